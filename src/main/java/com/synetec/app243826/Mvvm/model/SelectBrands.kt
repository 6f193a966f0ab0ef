/*
 * Gson pair of a list id and a brand id, both non-null strings defaulting to empty.
 */
package com.synetec.app243826.Mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SelectBrands(
    @SerializedName("listId")
    @Expose
    var listId: String = "",
    @SerializedName("brandId")
    @Expose
    var brandId: String = ""
)
