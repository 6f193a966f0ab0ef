/*
 * JSON request body assembled from ready-made Gson trees.
 */
package com.synetec.app243826.Mvvm.model.request.ApplicableShippingMethodsRequest

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson writes the shipping object, the free-shipping flag, customer id, coupon line objects and
 * the line-item array under snake_case keys. All fields are private vals, so everything must be
 * built before construction and nothing can be read back.
 */
data class ShippingMethodsRequest(
        @SerializedName("shipping")
        @Expose
        private val shipping: JsonObject,

        @SerializedName("free_shipping")
        @Expose
        private val free_shipping: Boolean,

        @SerializedName("customer_id")
        @Expose
        private val customer_id: String,

        @SerializedName("coupon_lines")
        @Expose
        private val coupon_lines: ArrayList<JsonObject>,

        @SerializedName("line_items")
        @Expose
        private val line_items: JsonArray
)
