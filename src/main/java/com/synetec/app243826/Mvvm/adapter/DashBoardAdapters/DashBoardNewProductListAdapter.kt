package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

// The home "new products" section is shown as the featured products section is: same constructor,
// updateAppList and click (clickHomeSaleProduct with the section's item_type).
typealias DashBoardNewProductListAdapter = DashBoardFeaturesAdapter
