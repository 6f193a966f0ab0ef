/*
 * Holds one metadata entry parsed by Moshi; display_key and display_value are Any?, accepting any
 * JSON value type.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerMyOrders

import com.squareup.moshi.Json

data class Meta_data(
    @Json(name = "id")
    var id: String? = null,
    @Json(name = "key")
    var key: String? = null,
    @Json(name = "display_key")
    var display_key: Any? = null,
    @Json(name = "display_value")
    var display_value: Any? = null
)
