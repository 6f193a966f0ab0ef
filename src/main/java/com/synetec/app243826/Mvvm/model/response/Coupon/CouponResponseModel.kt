/*
 * Gson model of a coupon: code, amount, discount type, description, spending and usage limits,
 * free shipping, email restrictions and users.
 */
package com.synetec.app243826.Mvvm.model.response.Coupon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Most numeric fields are typed Any, so Gson gives a Double for JSON numbers: usage_limit 5
 * arrives as 5.0. A quoted value stays a String, as amount always does. Email_restrictions and
 * used_by default to empty lists, so a missing key leaves an empty list, not null.
 */
data class CouponResponseModel(
    @SerializedName("id")
    @Expose
    var id: Any? = null,
    @SerializedName("code")
    @Expose
    var code: String? = null,
    @SerializedName("amount")
    @Expose
    var amount: String? = null,
    @SerializedName("discount_type")
    @Expose
    var discount_type: String? = null,
    @SerializedName("description")
    @Expose
    var description: String? = null,
    @SerializedName("minimum_amount")
    @Expose
    var minimum_amount: Any? = null,
    @SerializedName("maximum_amount")
    @Expose
    var maximum_amount: Any? = null,
    @SerializedName("usage_count")
    @Expose
    var usage_count: Any? = null,
    @SerializedName("usage_limit")
    @Expose
    var usage_limit: Any? = null,
    @SerializedName("usage_limit_per_user")
    @Expose
    var usage_limit_per_user: Any? = null,
    @SerializedName("limit_usage_to_x_items")
    @Expose
    var limit_usage_to_x_items: Any? = null,
    @SerializedName("free_shipping")
    @Expose
    var free_shipping: Any? = null,
    @SerializedName("email_restrictions")
    @Expose
    var email_restrictions: List<String> = ArrayList(),
    @SerializedName("used_by")
    @Expose
    var used_by: List<Any> = ArrayList()
)
