package com.synetec.app243826.Mvvm.model.response.CustomerMyOrders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The order list reply; stored as JSON under "responseOrdersData" and read back as
 * CustomerMyOrdersPaggerModel, so the keys match that class.
 */
data class CustomerMyOrdersModel(
        @SerializedName("id")
        @Expose
        var id: Int? = 0,
        @SerializedName("status")
        @Expose
        var status: String? = "",
        @SerializedName("total")
        @Expose
        var total: String = "",
        @SerializedName("date_created")
        @Expose
        var date_created: String? = "",
        @SerializedName("order_key")
        @Expose
        var order_key: String? = "",
        @SerializedName("date_paid")
        @Expose
        var date_paid: String? = "",
        @SerializedName("payment_method")
        @Expose
        var payment_method: String? = "",
        @SerializedName("line_items")
        @Expose
        var line_items: List<Line_itemss>? = null
)
