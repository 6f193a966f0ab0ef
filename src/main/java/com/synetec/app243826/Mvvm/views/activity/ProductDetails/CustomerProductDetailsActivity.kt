package com.synetec.app243826.Mvvm.views.activity.ProductDetails

/** The product details screen opened by intent; it hosts CustomerProductDetailsFragment. */
typealias CustomerProductDetailsActivity = CustomerProductDetailsAllPageBottomBar
