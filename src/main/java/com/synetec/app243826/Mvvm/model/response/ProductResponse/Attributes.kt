/*
 * Describes one product attribute: its name, one chosen option, the full list of options, and the
 * variation and visible flags.
 */
package com.synetec.app243826.Mvvm.model.response.ProductResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * options is the only non-null field here; it stays an empty list when the key is absent.
 */
data class Attributes(
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("option")
    @Expose
    var option: String? = null,
    @SerializedName("options")
    @Expose
    var options: ArrayList<String> = ArrayList(),
    @SerializedName("variation")
    @Expose
    var variation: Boolean? = null,
    @SerializedName("visible")
    @Expose
    var visible: Boolean? = null
)
