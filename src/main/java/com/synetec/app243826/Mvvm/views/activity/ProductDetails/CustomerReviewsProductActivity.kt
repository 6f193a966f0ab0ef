/*
 * Gives the product review details screen a second name in the product details package.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductDetails

import com.synetec.app243826.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails

typealias CustomerReviewsProductActivity = CustomerProductReviewDetails
