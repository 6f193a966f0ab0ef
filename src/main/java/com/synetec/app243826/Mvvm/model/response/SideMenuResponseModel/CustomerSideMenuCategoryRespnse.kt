/*
 * Describes a category tree three levels deep. Top entries list "children", those entries list
 * "childrens", and Childrenss entries end the tree with no list of their own. Each level holds a
 * name and a term_id, which are non-null and empty by default. Gson drops any nesting in the JSON
 * below the third level.
 */
package com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerSideMenuCategoryRespnse(
    @SerializedName("name")
    @Expose
    var name: String = "",
    @SerializedName("term_id")
    @Expose
    var term_id: String = "",
    @SerializedName("children")
    @Expose
    var children: List<Children> = ArrayList()
) {
    data class Children(
        @SerializedName("name")
        @Expose
        var name: String = "",
        @SerializedName("term_id")
        @Expose
        var term_id: String = "",
        @SerializedName("childrens")
        @Expose
        var childrens: List<Childrenss> = ArrayList()
    ) {
        data class Childrenss(
            @SerializedName("name")
            @Expose
            var name: String = "",
            @SerializedName("term_id")
            @Expose
            var term_id: String = ""
        )
    }
}
