/*
 * Gson model for a named default attribute and its chosen option, each read from JSON.
 */
package com.synetec.app243826.Mvvm.model.response.ProductResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class default_attributes(
    @SerializedName("option")
    @Expose
    var option: String? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null
)
