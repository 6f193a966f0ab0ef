package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

// The product rows of a home sale section are the product rows of the featured section.
typealias DashBoardSaleProductListAdapter = DashBoardFeaturePRoductAdapter
