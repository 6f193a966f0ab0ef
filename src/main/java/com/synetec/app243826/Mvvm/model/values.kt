/*
 * Pairs a label string with a term_id typed Any, whose runtime type follows the JSON.
 */
package com.synetec.app243826.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class values(
    @SerializedName("label")
    @Expose
    var label: String? = null,
    @SerializedName("term_id")
    @Expose
    var term_id: Any? = null
)
