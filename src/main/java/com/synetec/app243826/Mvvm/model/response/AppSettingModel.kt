/*
 * Gson model of app settings: a theme under "data" and an add-to-cart overlay under
 * "product_settings".
 */
package com.synetec.app243826.Mvvm.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both top-level parts default to null, so check them before reading the theme or overlay.
 */
data class AppSettingModel(
    @SerializedName("data")
    @Expose
    var data: Data? = null,
    @SerializedName("product_settings")
    @Expose
    var product_settings: ProductSettings? = null
) {
    data class Data(
        @SerializedName("theme")
        @Expose
        var theme: Theme? = null
    )

    /**
     * Colors arrive as raw strings; nothing here parses or checks them.
     */
    data class Theme(
        @SerializedName("color")
        @Expose
        var color: String? = null,
        @SerializedName("alpha_color")
        @Expose
        var alpha_color: String? = null
    )

    /**
     * Starts with an empty AddToCartOverlay. When product_settings arrives without its overlay
     * key, that key yields an overlay with null strings rather than null itself.
     */
    data class ProductSettings(
        @SerializedName("add_to_cart_overlay")
        @Expose
        var add_to_cart_overlay: AddToCartOverlay = AddToCartOverlay()
    )

    /**
     * Color type, single color and text color are all nullable and null when absent.
     */
    data class AddToCartOverlay(
        @SerializedName("color_type")
        @Expose
        var color_type: String? = null,
        @SerializedName("single_color")
        @Expose
        var single_color: String? = null,
        @SerializedName("text_color")
        @Expose
        var text_color: String? = null
    )
}
