package com.synetec.app243826.Mvvm.views.fragment

import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel

/** A related product as the products route returns it. */
typealias RelatedProductResponseModelModel = ProductResonseModel
