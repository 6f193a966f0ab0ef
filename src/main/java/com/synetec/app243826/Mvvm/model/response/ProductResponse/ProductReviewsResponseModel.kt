/*
 * Holds one review entry: its date string, rating, text, reviewer and verified flag, read through
 * the SerializedName keys. rating is Any, so under Gson's default mapping a numeric 4 arrives as
 * the Double 4.0.
 */
package com.synetec.app243826.Mvvm.model.response.ProductResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductReviewsResponseModel(
    @SerializedName("date_created")
    @Expose
    var date_created: String? = null,
    @SerializedName("rating")
    @Expose
    var rating: Any? = null,
    @SerializedName("review")
    @Expose
    var review: String? = null,
    @SerializedName("reviewer")
    @Expose
    var reviewer: String? = null,
    @SerializedName("verified")
    @Expose
    var verified: Boolean? = null
)
