/*
 * Holds the styling options of one dashboard section as Gson reads them from JSON, each snake_case
 * key mapped to the property of the same name. Keys missing from the JSON leave their property
 * null, since every constructor parameter defaults to null. Properties typed Any? take whatever
 * Gson's default untyped handling builds: a JSON string becomes String, true becomes Boolean, and
 * any number becomes Double, so a height of 120 arrives as 120.0. Readers of those fields must
 * check the runtime type before using the value.
 */
package com.synetec.app243826.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Int? fields accept only whole JSON numbers; a value like 2.5 makes Gson throw rather than
 * round it. Every field is a mutable var, so code holding an instance can change it after parsing.
 * Because this is a data class, equals and hashCode compare all properties, so two sections with
 * identical styling are equal.
 */
data class Style(
    @SerializedName("view_type")
    @Expose
    var view_type: Any? = null,
    @SerializedName("main_banner_text_align")
    @Expose
    var main_banner_text_align: String? = null,
    @SerializedName("section_button_text_color")
    @Expose
    var section_button_text_color: Any? = null,
    @SerializedName("layout")
    @Expose
    var layout: Any? = null,
    @SerializedName("color")
    @Expose
    var color: Any? = null,
    @SerializedName("height")
    @Expose
    var height: Any? = null,
    @SerializedName("width")
    @Expose
    var width: Any? = null,
    @SerializedName("view_more")
    @Expose
    var view_more: Any? = null,
    @SerializedName("main_banner_solid_color")
    @Expose
    var main_banner_solid_color: Any? = null,
    @SerializedName("main_banner_text")
    @Expose
    var main_banner_text: Any? = null,
    @SerializedName("main_banner_font_name")
    @Expose
    var main_banner_font_name: String? = null,
    @SerializedName("main_banner_font_size")
    @Expose
    var main_banner_font_size: Any? = null,
    @SerializedName("main_banner_font_color")
    @Expose
    var main_banner_font_color: Any? = null,
    @SerializedName("product_categories_type")
    @Expose
    var product_categories_type: Int? = null,
    @SerializedName("categories_text_bg_color")
    @Expose
    var categories_text_bg_color: Any? = null,
    @SerializedName("categories_text_font_color")
    @Expose
    var categories_text_font_color: String? = null,
    @SerializedName("categories_solid_bg_color")
    @Expose
    var categories_solid_bg_color: String? = null,
    @SerializedName("categories_solid_text_color")
    @Expose
    var categories_solid_text_color: Any? = null,
    @SerializedName("product_categories_shape")
    @Expose
    var product_categories_shape: Any? = null,
    @SerializedName("product_categories_columns")
    @Expose
    var product_categories_columns: Int? = null,
    @SerializedName("show_product_category_name")
    @Expose
    var show_product_category_name: Int? = null,
    @SerializedName("section_bg_color")
    @Expose
    var section_bg_color: Any? = null,
    @SerializedName("section_heading_color")
    @Expose
    var section_heading_color: Any? = null,
    @SerializedName("section_button_color")
    @Expose
    var section_button_color: Any? = null,
    @SerializedName("show_web_view_header_footer")
    @Expose
    var show_web_view_header_footer: Any? = null,
    @SerializedName("blog_categories_bg_color")
    @Expose
    var blog_categories_bg_color: Any? = null,
    @SerializedName("blog_categories_text_color")
    @Expose
    var blog_categories_text_color: Any? = null,
    @SerializedName("blog_categories_shape")
    @Expose
    var blog_categories_shape: Any? = null,
    @SerializedName("blog_categories_columns")
    @Expose
    var blog_categories_columns: Int? = null,
) : Serializable
