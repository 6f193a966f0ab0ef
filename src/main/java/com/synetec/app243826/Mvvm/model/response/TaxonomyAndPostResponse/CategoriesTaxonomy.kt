/*
 * Reads a taxonomy term's Int id plus a name and title typed Any, which hold whichever JSON type
 * arrives.
 */
package com.synetec.app243826.Mvvm.model.response.TaxonomyAndPostResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoriesTaxonomy(
    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("name")
    @Expose
    var name: Any? = null,
    @SerializedName("title")
    @Expose
    var title: Any? = null
)
