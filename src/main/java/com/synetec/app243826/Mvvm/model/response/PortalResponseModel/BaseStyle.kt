/*
 * Holds header colours, font and app name, plus button colour, text colour and label. All are
 * nullable strings that default to empty.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class BaseStyle(
    val header_primary_color: String? = "",
    val header_secondary_color: String? = "",
    val header_font_name: String? = "",
    val header_app_name: String? = "",
    val button_color: String? = "",
    val button_text_color: String? = "",
    val button_text: String? = ""
) {
    /**
     * Each function below repeats a property getter, so JvmName gives it the bare property name to
     * avoid a JVM clash. header_app_name and button_text get no such twin.
     */
    @JvmName("header_primary_color") fun getHeader_primary_color() = header_primary_color
    @JvmName("header_secondary_color") fun getHeader_secondary_color() = header_secondary_color
    @JvmName("header_font_name") fun getHeader_font_name() = header_font_name
    @JvmName("button_color") fun getButton_color() = button_color
    @JvmName("button_text_color") fun getButton_text_color() = button_text_color
}
