/*
 * Gson model of one blog post: id, date, link, slug, categories, image and media fields, a
 * message, and title and content wrapped in objects.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Id and categories are Any, so JSON numbers arrive as Doubles and arrays as lists. All other
 * fields are nullable strings or objects.
 */
data class BlogListResponseModel(
    @SerializedName("id")
    @Expose
    var id: Any? = null,
    @SerializedName("date")
    @Expose
    var date: String? = null,
    @SerializedName("link")
    @Expose
    var link: String? = null,
    @SerializedName("slug")
    @Expose
    var slug: String? = null,
    @SerializedName("categories")
    @Expose
    var categories: Any? = null,
    @SerializedName("featured_image_src")
    @Expose
    var featured_image_src: String? = null,
    @SerializedName("mime_type")
    @Expose
    var mime_type: String? = null,
    @SerializedName("source_url")
    @Expose
    var source_url: String? = null,
    @SerializedName("message")
    @Expose
    var message: String? = null,
    @SerializedName("title")
    @Expose
    var title: Rendered? = null,
    @SerializedName("content")
    @Expose
    var content: Rendered? = null,
    @SerializedName("blog_images")
    @Expose
    var blog_images: BlogImages? = null
) {
    /**
     * JvmName shows this to Java as link(), apart from the getLink() getter Kotlin generates for
     * the property.
     */
    @JvmName("link") fun getLink() = link

    /**
     * Title and content are nested objects; read rendered for the text, which may be null.
     */
    data class Rendered(
        @SerializedName("rendered")
        @Expose
        var rendered: String? = null
    )

    /**
     * Only the large image URL is mapped; Gson skips any other keys in the object.
     */
    data class BlogImages(
        @SerializedName("large")
        @Expose
        var large: String? = null
    )
}
