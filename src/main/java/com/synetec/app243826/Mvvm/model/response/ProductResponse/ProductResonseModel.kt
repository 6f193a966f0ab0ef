/*
 * Maps one product object through Gson's SerializedName keys. Through the paging alias, it also
 * maps each paged item. Fields that the store may send in more than one JSON type are typed Any,
 * so readers must check their runtime type. The other fields are nullable or carry defaults.
 * Images, attributes, default attributes and meta data nest as their own types, and message holds
 * a top-level message string.
 */
package com.synetec.app243826.Mvvm.model.response.ProductResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.synetec.app243826.Mvvm.model.response.UserDetails.Meta_data

data class ProductResonseModel(
    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("type")
    @Expose
    var type: String? = null,
    @SerializedName("status")
    @Expose
    var status: Any = "",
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
    var price: String? = null,
    @SerializedName("regular_price")
    @Expose
    var regular_price: String? = null,
    @SerializedName("sale_price")
    @Expose
    var sale_price: String? = null,
    @SerializedName("ams_price_to_display")
    @Expose
    var ams_price_to_display: String? = null,
    @SerializedName("ams_product_discount_percentage")
    @Expose
    var ams_product_discount_percentage: Any? = null,
    @SerializedName("on_sale")
    @Expose
    var on_sale: Boolean = false,
    @SerializedName("purchasable")
    @Expose
    var purchasable: Any? = null,
    @SerializedName("virtual")
    @Expose
    var virtual: Any? = null,
    @SerializedName("tax_status")
    @Expose
    var tax_status: Any? = null,
    @SerializedName("manage_stock")
    @Expose
    var manage_stock: Any? = null,
    @SerializedName("stock_quantity")
    @Expose
    var stock_quantity: Any? = "",
    @SerializedName("stock_status")
    @Expose
    var stock_status: Any? = null,
    @SerializedName("backorders")
    @Expose
    var backorders: String? = null,
    @SerializedName("sold_individually")
    @Expose
    var sold_individually: Boolean = false,
    @SerializedName("parent_id")
    @Expose
    var parent_id: Int? = null,
    @SerializedName("categories")
    @Expose
    var categories: Any? = null,
    @SerializedName("related_ids")
    @Expose
    var related_ids: Any? = null,
    @SerializedName("average_rating")
    @Expose
    var average_rating: Any? = null,
    @SerializedName("rating_count")
    @Expose
    var rating_count: Any? = null,
    @SerializedName("external_url")
    @Expose
    var external_url: Any? = null,
    @SerializedName("button_text")
    @Expose
    var button_text: String? = null,
    @SerializedName("image")
    @Expose
    var image: Image? = null,
    @SerializedName("images")
    @Expose
    var images: List<Image>? = null,
    @SerializedName("attributes")
    @Expose
    var attributes: List<Attributes> = ArrayList(),
    @SerializedName("default_attributes")
    @Expose
    var default_attributes: List<default_attributes> = ArrayList(),
    @SerializedName("meta_data")
    @Expose
    var meta_data: List<Meta_data?>? = null,
    @SerializedName("message")
    @Expose
    var message: String? = null
) {
    // Image keeps only src; Gson skips the other keys of each image object.
    data class Image(
        @SerializedName("src")
        @Expose
        var src: String? = null
    )
}
