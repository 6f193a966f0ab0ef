/*
 * Maps a customer's id, email, names, billing and shipping blocks, points balance and success flag
 * through Gson. id and the points balance are Any, so a numeric 42 arrives as the Double 42.0 and
 * prints as "42.0". Convert it before using it as a whole number.
 */
package com.synetec.app243826.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerUserDetailsModel(
        @SerializedName("id")
        @Expose
        var id: Any? = null,
        @SerializedName("email")
        @Expose
        var email: String? = null,
        @SerializedName("first_name")
        @Expose
        var first_name: String? = null,
        @SerializedName("last_name")
        @Expose
        var last_name: String? = null,
        @SerializedName("billing")
        @Expose
        var billing: Billing? = null,
        @SerializedName("shipping")
        @Expose
        var shipping: Shipping? = null,
        @SerializedName("ams_rewards_points_balance")
        @Expose
        var ams_rewards_points_balance: Any? = null,
        @SerializedName("requestIsSuccessful")
        @Expose
        var requestIsSuccessful: Boolean? = null
)
