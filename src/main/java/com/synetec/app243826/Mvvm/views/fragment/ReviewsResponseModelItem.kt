/*
 * Gives the reviews response record the names that the review list code uses, so one object serves
 * both. Extra read-only properties and setters map onto the record's own fields.
 */
package com.synetec.app243826.Mvvm.views.fragment

import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel

/** A product review as the reviews route returns it. */
typealias ReviewsResponseModelItem = ProductReviewsResponseModel

/** The review list shown on the product page holds the same review records. */
typealias CustomerReviewModel = ProductReviewsResponseModel

/** The reviews route sends no avatars or rating images. */
val ProductReviewsResponseModel.reviewer_avatar_urls: Map<String, String>? get() = null
val ProductReviewsResponseModel.ratting_image: String? get() = null

/**
 * These setters write straight into the record: text goes to review, user name to reviewer, date
 * to date_created and rating to rating. The two image setters keep nothing.
 */
fun ProductReviewsResponseModel.setmReviewTextMessage(value: String?) { review = value }
fun ProductReviewsResponseModel.setmReviewUserName(value: String?) { reviewer = value }
fun ProductReviewsResponseModel._setUserImage(value: String?) {}
fun ProductReviewsResponseModel._setDate(value: String?) { date_created = value }
fun ProductReviewsResponseModel.setmReviewImage(value: String?) {}
/**
 * Takes Any? and stores it unchanged, so rating holds whatever type the caller passes.
 */
fun ProductReviewsResponseModel.setmReviewRating(value: Any?) { rating = value }
fun ProductReviewsResponseModel.setReviews(value: String?) { reviewer = value }
