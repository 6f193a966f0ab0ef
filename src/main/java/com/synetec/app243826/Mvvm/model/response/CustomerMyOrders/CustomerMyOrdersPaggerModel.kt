/*
 * Holds one customer order as decoded by Moshi from JSON, with each property bound to its
 * snake_case key through @Json. Nested billing and shipping blocks map onto the Billing and
 * Shipping types, and the order's items become a list of Line_itemss. Money totals, dates and the
 * payment URL stay as raw strings, so any formatting or arithmetic must parse them first.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerMyOrders

import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.squareup.moshi.Json

/**
 * Every property is a nullable var with a default (0, "" or null), so a caller can build an empty
 * instance with no arguments. Because the types are nullable, a JSON null is kept as null and is
 * not swapped for the default, so readers must handle null and the default alike.
 * prices_include_tax is typed Any?, so it takes whatever JSON type arrives, such as a boolean, and
 * must be type-checked before use.
 */
data class CustomerMyOrdersPaggerModel(@Json(name = "id") var id: Int? = 0,
                                       @Json(name = "parent_id") var parent_id: Int? = 0,
                                       @Json(name = "status") var status: String? = "",
                                       @Json(name = "currency") var currency: String? = "",
                                       @Json(name = "version") var version: String? = "",
                                       @Json(name = "prices_include_tax") var prices_include_tax: Any? = "",
                                       @Json(name = "date_created") var date_created: String? = "",
                                       @Json(name = "date_modified") var date_modified: String? = "",
                                       @Json(name = "discount_total") var discount_total: String? = "",
                                       @Json(name = "discount_tax") var discount_tax: String? = "",
                                       @Json(name = "shipping_total") var shipping_total: String? = "",
                                       @Json(name = "shipping_tax") var shipping_tax: String? = "",
                                       @Json(name = "cart_tax") var cart_tax: String? = "",
                                       @Json(name = "total") var total: String? = "",
                                       @Json(name = "total_tax") var total_tax: String? = "",
                                       @Json(name = "customer_id") var customer_id: Int? = 0,
                                       @Json(name = "order_key") var order_key: String? = "",
                                       @Json(name = "billing") var billing: Billing? = null,
                                       @Json(name = "shipping") var shipping: Shipping? = null,
                                       @Json(name = "payment_method") var payment_method: String? = "",
                                       @Json(name = "payment_method_title") var payment_method_title: String? = "",
                                       @Json(name = "customer_note") var customer_note: String? = "",
                                       @Json(name = "date_paid") var date_paid: String? = "",
                                       @Json(name = "date_created_gmt") var date_created_gmt: String? = "",
                                       @Json(name = "date_modified_gmt") var date_modified_gmt: String? = "",
                                       @Json(name = "order_checkout_payment_url") var order_checkout_payment_url: String? = "",
                                       @Json(name = "currency_symbol") var currency_symbol: String? = "",
                                       @Json(name = "line_items") var line_items: List<Line_itemss>? = null) {}
