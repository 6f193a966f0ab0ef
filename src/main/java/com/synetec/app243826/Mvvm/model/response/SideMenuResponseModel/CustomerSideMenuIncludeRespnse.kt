/*
 * Holds an included page's id, link, date, title and content. Title and content each wrap a
 * rendered string.
 */
package com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * title may be null, but content defaults to an empty Rendered, so only title needs a null check
 * when its key is missing.
 */
data class CustomerSideMenuIncludeRespnse(
    @SerializedName("id")
    @Expose
    var id: String = "",
    @SerializedName("link")
    @Expose
    var link: String = "",
    @SerializedName("date")
    @Expose
    var date: String = "",
    @SerializedName("title")
    @Expose
    var title: Rendered? = null,
    @SerializedName("content")
    @Expose
    var content: Rendered = Rendered()
) {
    data class Rendered(
        @SerializedName("rendered")
        @Expose
        var rendered: String = ""
    )
}
