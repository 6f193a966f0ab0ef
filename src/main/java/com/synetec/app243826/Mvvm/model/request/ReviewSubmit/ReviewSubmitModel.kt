/*
 * Gson body carrying a product id, a rating, the reviewer's name and email, and the review text.
 */
package com.synetec.app243826.Mvvm.model.request.ReviewSubmit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Rating is a String, so a numeric rating must be converted by the caller before construction.
 */
data class ReviewSubmitModel(
        @SerializedName("product_id")
        @Expose
        private val product_id: String,

        @SerializedName("rating")
        @Expose
        private val rating: String,

        @SerializedName("reviewer")
        @Expose
        private val reviewer: String,

        @SerializedName("reviewer_email")
        @Expose
        private val reviewer_email: String,

        @SerializedName("review")
        @Expose
        private val review: String
)
