/*
 * Maps one line item of a customer order from JSON: Moshi reads each property from the key named
 * in its @Json annotation, and Serializable lets whole instances go through Java serialization.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerMyOrders

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Absent keys leave the defaults. price and variation_id are Any?, so any JSON value type fits.
 * meta_data uses the UserDetails Meta_data class, not this package's.
 */
data class Line_itemss(
    @Json(name = "total")
    var total: String? = "",
    @Json(name = "subtotal_tax")
    var subtotal_tax: String? = "",
    @Json(name = "product_id")
    var product_id: Int? = 0,
    @Json(name = "ams_order_thumbnail")
    var ams_order_thumbnail: String? = "",
    @Json(name = "sku")
    var sku: String? = "",
    @Json(name = "subtotal")
    var subtotal: String? = "",
    @Json(name = "meta_data")
    var meta_data: List<com.synetec.app243826.Mvvm.model.response.UserDetails.Meta_data>? = null,
    @Json(name = "id")
    var id: Int? = 0,
    @Json(name = "price")
    var price: Any? = null,
    @Json(name = "tax_class")
    var tax_class: String? = "",
    @Json(name = "name")
    var name: String? = "",
    @Json(name = "quantity")
    var quantity: Int? = 0,
    @Json(name = "variation_id")
    var variation_id: Any? = null,
    @Json(name = "total_tax")
    var total_tax: String? = "",
    @Json(name = "currency_symbol")
    var currency_symbol: String? = "",
    @Json(name = "currency")
    var currency: String? = ""
) : Serializable
