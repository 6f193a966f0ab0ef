/*
 * Gson model pairing an id with a list of values; both stay null when absent.
 */
package com.synetec.app243826.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerExtraData(
    @SerializedName("id")
    @Expose
    var id: String? = null,
    @SerializedName("value")
    @Expose
    var value: List<values>? = null
)
