/*
 * Gson model of a category tree built from six linked types, each level read from its own key.
 * Top.children feeds Childrens, whose childrens feeds Childrensss, whose childrens1 feeds
 * Childrenes, whose childrens2 feeds Childrenes1, whose childrens3 feeds the leaf Childrenes2.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A category with its sub-category tree, five levels deep.
 */
data class CustomerCategoryResponseModel(
    @SerializedName("term_id")
    @Expose
    var term_id: Int? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("id")
    @Expose
    var id: Any? = null,
    @SerializedName("children")
    @Expose
    var children: List<Childrens>? = null
) {
    /**
     * First sub-level. From here down term_id is a non-null Int defaulting to 0, while the top
     * level's term_id is nullable and defaults to null.
     */
    data class Childrens(
        @SerializedName("term_id")
        @Expose
        var term_id: Int = 0,
        @SerializedName("name")
        @Expose
        var name: String? = null,
        @SerializedName("childrens")
        @Expose
        var childrens: List<Childrensss>? = null
    )

    /**
     * Its children sit under "childrens1", not "childrens", so the JSON key changes at this depth.
     */
    data class Childrensss(
        @SerializedName("term_id")
        @Expose
        var term_id: Int = 0,
        @SerializedName("name")
        @Expose
        var name: String? = null,
        @SerializedName("childrens1")
        @Expose
        var childrens1: List<Childrenes>? = null
    )

    /**
     * Children are read from "childrens2".
     */
    data class Childrenes(
        @SerializedName("term_id")
        @Expose
        var term_id: Int = 0,
        @SerializedName("name")
        @Expose
        var name: String? = null,
        @SerializedName("childrens2")
        @Expose
        var childrens2: List<Childrenes1>? = null
    )

    /**
     * Children are read from "childrens3".
     */
    data class Childrenes1(
        @SerializedName("term_id")
        @Expose
        var term_id: Int = 0,
        @SerializedName("name")
        @Expose
        var name: String? = null,
        @SerializedName("childrens3")
        @Expose
        var childrens3: List<Childrenes2>? = null
    )

    /**
     * Leaf level with no child list, so Gson skips any deeper categories in the JSON.
     */
    data class Childrenes2(
        @SerializedName("term_id")
        @Expose
        var term_id: Int = 0,
        @SerializedName("name")
        @Expose
        var name: String? = null
    )
}
