/*
 * Gson model of one shipping method: id, title, method id and cost.
 */
package com.synetec.app243826.Mvvm.model.response.ApplicableShippingMethodsResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Cost is typed Any, so Gson yields a Double for a JSON number and a String for a string.
 */
data class ShippingMethodsResponse(
    @SerializedName("id")
    @Expose
    var id: String? = null,
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("method_id")
    @Expose
    var method_id: String? = null,
    @SerializedName("cost")
    @Expose
    var cost: Any? = null
) {
    /**
     * JvmName shows these to Java as id(), title() and cost(), apart from the getters Kotlin makes
     * for the properties.
     */
    @JvmName("id") fun getId() = id
    @JvmName("title") fun getTitle() = title
    @JvmName("cost") fun getCost() = cost
}
