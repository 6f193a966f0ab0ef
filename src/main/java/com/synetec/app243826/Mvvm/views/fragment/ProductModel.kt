package com.synetec.app243826.Mvvm.views.fragment

/**
 * A product as the product page hands it to the add-to-cart listener: the chosen quantity and
 * variation with the prices and stock shown.
 */
data class ProductModel(
    var _amsDiscountPercent: String? = null,
    var _cartItemKey: String? = null,
    var _defaultVariationId: String? = null,
    var _productId: String? = null,
    var _quantity: String? = null,
    var _variationId: String? = null,
    var _productName: String? = null,
    var _productPrice: String? = null,
    var _productRegularPrice: String? = null,
    var _productSalePrice: String? = null,
    var _Vanual_product: String? = null,
    var _productImage: String? = null,
    var _productShortDescription: String? = null,
    var _stockStatus: String? = null,
    var _backorder: String? = null,
    var _stockQty: String? = null,
    var _attributes: List<Any>? = null,
    var _sku: String? = null,
    var _weight: String? = null,
    var _manageStocks: String? = null
)
