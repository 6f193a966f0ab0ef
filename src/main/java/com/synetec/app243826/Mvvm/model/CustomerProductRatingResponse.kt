/*
 * Gson model of rating counts for one product: one string per star level from five down to one,
 * plus a total.
 */
package com.synetec.app243826.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every count is a nullable String, so a missing key stays null and callers must parse the numbers
 * themselves.
 */
data class CustomerProductRatingResponse(
    @SerializedName("five_star_ratings")
    @Expose
    var five_star_ratings: String? = null,
    @SerializedName("four_star_ratings")
    @Expose
    var four_star_ratings: String? = null,
    @SerializedName("three_star_ratings")
    @Expose
    var three_star_ratings: String? = null,
    @SerializedName("two_star_ratings")
    @Expose
    var two_star_ratings: String? = null,
    @SerializedName("one_star_ratings")
    @Expose
    var one_star_ratings: String? = null,
    @SerializedName("total_star_ratings")
    @Expose
    var total_star_ratings: String? = null
)
