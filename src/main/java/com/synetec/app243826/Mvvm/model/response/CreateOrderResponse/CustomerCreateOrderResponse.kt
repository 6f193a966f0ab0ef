/*
 * Gson reply for a created order: id, order key, payment URL and status.
 */
package com.synetec.app243826.Mvvm.model.response.CreateOrderResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Id, key and URL are Any, so a JSON number such as id 42 arrives as the Double 42.0. Only status
 * is typed String.
 */
data class CustomerCreateOrderResponse(
    @SerializedName("id")
    @Expose
    var id: Any? = null,
    @SerializedName("order_key")
    @Expose
    var order_key: Any? = null,
    @SerializedName("order_checkout_payment_url")
    @Expose
    var order_checkout_payment_url: Any? = null,
    @SerializedName("status")
    @Expose
    var status: String? = null
)
