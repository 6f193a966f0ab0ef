/*
 * Parses the side menu into a fixed three-level tree whose levels repeat the same string fields:
 * objects, type, url, object_id, post_content, title and post_date. Gson fills each level through
 * its own nested class and key: "children" at the top and "childrensss" one level down. The key
 * spellings must match the JSON exactly. Every field defaults to an empty string or an empty list,
 * so a leaf entry is one whose list is empty, not null.
 */
package com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A menu entry with two levels of sub-entries (children, then childrensss).
 */
data class CustomerSideMenuRespnse(
    @SerializedName("objects")
    @Expose
    var objects: String = "",
    @SerializedName("type")
    @Expose
    var type: String = "",
    @SerializedName("url")
    @Expose
    var url: String = "",
    @SerializedName("object_id")
    @Expose
    var object_id: String = "",
    @SerializedName("post_content")
    @Expose
    var post_content: String = "",
    @SerializedName("title")
    @Expose
    var title: String = "",
    @SerializedName("post_date")
    @Expose
    var post_date: String = "",
    @SerializedName("children")
    @Expose
    var children: List<Children> = ArrayList()
) {
    /**
     * A second-level entry. Its sub-list key is spelled childrensss, and the JSON must use that
     * exact spelling for the list to fill.
     */
    data class Children(
        @SerializedName("objects")
        @Expose
        var objects: String = "",
        @SerializedName("type")
        @Expose
        var type: String = "",
        @SerializedName("url")
        @Expose
        var url: String = "",
        @SerializedName("object_id")
        @Expose
        var object_id: String = "",
        @SerializedName("post_content")
        @Expose
        var post_content: String = "",
        @SerializedName("title")
        @Expose
        var title: String = "",
        @SerializedName("post_date")
        @Expose
        var post_date: String = "",
        @SerializedName("childrensss")
        @Expose
        var childrensss: List<Childrensss> = ArrayList()
    )

    /**
     * Third-level entries have no list of their own, so Gson ignores anything nested below them.
     */
    data class Childrensss(
        @SerializedName("objects")
        @Expose
        var objects: String = "",
        @SerializedName("type")
        @Expose
        var type: String = "",
        @SerializedName("url")
        @Expose
        var url: String = "",
        @SerializedName("object_id")
        @Expose
        var object_id: String = "",
        @SerializedName("post_content")
        @Expose
        var post_content: String = "",
        @SerializedName("title")
        @Expose
        var title: String = "",
        @SerializedName("post_date")
        @Expose
        var post_date: String = ""
    )
}
