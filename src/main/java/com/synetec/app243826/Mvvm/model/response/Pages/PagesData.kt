/*
 * Gson model of a page: id, link, date, and title and content objects.
 */
package com.synetec.app243826.Mvvm.model.response.Pages

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Link and date default to empty strings, so a missing key leaves "" rather than null. Id is Any.
 */
data class PagesData(
    @SerializedName("id")
    @Expose
    var id: Any? = null,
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
    var content: Rendered? = null
) {
    /**
     * Title and content wrapper; read rendered for the text.
     */
    data class Rendered(
        @SerializedName("rendered")
        @Expose
        var rendered: String? = null
    )
}
