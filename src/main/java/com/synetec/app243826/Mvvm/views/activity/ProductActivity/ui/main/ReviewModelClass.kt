/*
 * Gives the product reviews response model a second name in this package.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel

typealias ReviewModelClass = ProductReviewsResponseModel
