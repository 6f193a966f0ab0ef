/*
 * Gson model of one dashboard section: item type, label, enable flag, position, style and a list
 * of values. Values merges product fields (prices, stock, SKU, ratings), post fields (rendered
 * title and content, blog images) and link fields (target_url, permalink). Any one item fills only
 * some of them and leaves the rest null or at its default. Rendered, BlogImages and Image are
 * small wrappers that Values nests.
 */
package com.synetec.app243826.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One dashboard section. Style is read by one adapter under that name: it returns style and has
 * no field of its own.
 */
data class DashboardResponseModel(
    @SerializedName("item_type")
    @Expose
    var item_type: String? = null,
    @SerializedName("label")
    @Expose
    var label: String? = null,
    @SerializedName("enable")
    @Expose
    var enable: Int? = null,
    @SerializedName("position")
    @Expose
    var position: Any? = null,
    @SerializedName("style")
    @Expose
    var style: Style? = null,
    @SerializedName("value")
    @Expose
    var value: List<Values>? = null
) {
    /**
     * JvmName gives Java callers a method named Style(); removing or renaming this property takes
     * that method away.
     */
    val Style: Style?
        @JvmName("Style") get() = style

    /**
     * JvmName shows these to Java as item_type() and label(), apart from the getters Kotlin
     * generates for the properties.
     */
    @JvmName("item_type") fun getItem_type() = item_type
    @JvmName("label") fun getLabel() = label

    /**
     * Link and date default to empty strings, not null. Price, stock and rating fields typed Any
     * take whatever JSON sends: "19.99" stays a String, while 3 becomes the Double 3.0.
     * Rating_count is an Int, so a fractional value there fails to parse.
     */
    data class Values(
        @SerializedName("id")
        @Expose
        var id: String? = null,
        @SerializedName("name")
        @Expose
        var name: String? = null,
        @SerializedName("slug")
        @Expose
        var slug: String? = null,
        @SerializedName("type")
        @Expose
        var type: String? = null,
        @SerializedName("link")
        @Expose
        var link: String = "",
        @SerializedName("date")
        @Expose
        var date: String = "",
        @SerializedName("permalink")
        @Expose
        var permalink: String? = null,
        @SerializedName("description")
        @Expose
        var description: String? = null,
        @SerializedName("short_description")
        @Expose
        var short_description: String? = null,
        @SerializedName("sku")
        @Expose
        var sku: String? = null,
        @SerializedName("price")
        @Expose
        var price: Any? = null,
        @SerializedName("regular_price")
        @Expose
        var regular_price: Any? = null,
        @SerializedName("sale_price")
        @Expose
        var sale_price: Any? = null,
        @SerializedName("ams_price_to_display")
        @Expose
        var ams_price_to_display: Any? = null,
        @SerializedName("ams_product_discount_percentage")
        @Expose
        var ams_product_discount_percentage: Any? = null,
        @SerializedName("on_sale")
        @Expose
        var on_sale: Any? = null,
        @SerializedName("tax_status")
        @Expose
        var tax_status: Any? = null,
        @SerializedName("manage_stock")
        @Expose
        var manage_stock: Any? = null,
        @SerializedName("stock_quantity")
        @Expose
        var stock_quantity: Any? = null,
        @SerializedName("stock_status")
        @Expose
        var stock_status: Any? = null,
        @SerializedName("backorders")
        @Expose
        var backorders: String? = null,
        @SerializedName("average_rating")
        @Expose
        var average_rating: Any? = null,
        @SerializedName("rating_count")
        @Expose
        var rating_count: Int? = null,
        @SerializedName("related_ids")
        @Expose
        var related_ids: Any? = null,
        @SerializedName("blog_categories")
        @Expose
        var blog_categories: Any? = null,
        @SerializedName("featured_image_src")
        @Expose
        var featured_image_src: String? = null,
        @SerializedName("image_src")
        @Expose
        var image_src: String? = null,
        @SerializedName("target_url")
        @Expose
        var target_url: String? = null,
        @SerializedName("blog_images")
        @Expose
        var blog_images: BlogImages? = null,
        @SerializedName("content")
        @Expose
        var content: Rendered? = null,
        @SerializedName("title")
        @Expose
        var title: Rendered? = null,
        @SerializedName("image")
        @Expose
        var image: Image? = null,
        @SerializedName("images")
        @Expose
        var images: List<Image>? = null
    )

    /**
     * Wrapper for title and content; the text sits under rendered, null when absent.
     */
    data class Rendered(
        @SerializedName("rendered")
        @Expose
        var rendered: String? = null
    )

    /**
     * Only the large image URL; Gson skips other keys.
     */
    data class BlogImages(
        @SerializedName("large")
        @Expose
        var large: String? = null
    )

    /**
     * One image reference holding just src; Values uses it for its single image and for its images
     * list.
     */
    data class Image(
        @SerializedName("src")
        @Expose
        var src: String? = null
    )
}
