/*
 * Holds a customer profile update body that Gson turns into JSON under the snake_case keys set by
 * each SerializedName annotation.
 */
package com.synetec.app243826.Mvvm.model.request.EditProfile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping

/**
 * Every field defaults to null, so a caller sets only what changes, and Gson leaves null fields
 * out unless it is built with serializeNulls; Billing and Shipping reuse the response types.
 */
data class CustomerEditProfileRequest(
    @SerializedName("first_name")
    @Expose
    var first_name: Any? = null,
    @SerializedName("last_name")
    @Expose
    var last_name: Any? = null,
    @SerializedName("billing")
    @Expose
    var billing: Billing? = null,
    @SerializedName("shipping")
    @Expose
    var shipping: Shipping? = null,
    @SerializedName("meta_data")
    @Expose
    var meta_data: ArrayList<String>? = null)
