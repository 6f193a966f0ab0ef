package com.synetec.app243826.ModelClasses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A coupon applied to the cart: discount is the amount it takes off, as text.
 */
data class MultipleCoupons(
    @SerializedName("code")
    @Expose
    var code: String? = null,
    @SerializedName("amount")
    @Expose
    var amount: String? = null,
    @SerializedName("id")
    @Expose
    var id: Any? = null,
    @SerializedName("discount")
    @Expose
    var discount: String? = null,
    @SerializedName("description")
    @Expose
    var description: String? = null
)
