/*
 * Gson holder of one message typed Any, so a string or an object both parse.
 */
package com.synetec.app243826.Mvvm.model.response.Coupon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CouponMessageResponseModel(
    @SerializedName("message")
    @Expose
    var message: Any? = null
)
