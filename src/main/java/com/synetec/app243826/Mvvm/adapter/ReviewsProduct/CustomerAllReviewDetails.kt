/*
 * Lets code refer to CustomerNewProductDetailsReview by a second name, CustomerAllReviewDetails.
 */
package com.synetec.app243826.Mvvm.adapter.ReviewsProduct

typealias CustomerAllReviewDetails = CustomerNewProductDetailsReview
