/*
 * Holds one bottom-menu entry's settings as an immutable, Serializable value. Fields absent at
 * construction take defaults: empty strings, zero, protocol "1" and a new WebViewSettings.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Java serialization fails unless the non-null WebViewSettings object is itself Serializable.
 */
data class bottom_menu_items(
        val status: Int = 0,
        val item_name: String? = "",
        val post_type: String? = "",
        val item_type: String = "",
        val web_view_url: String = "",
        val item_icon: String = "",
        val item_icon_type: String = "",
        val is_default: Int = 0,
        val item_position: Int = 0,
        val slug: String = "",
        val rest_base: String = "",
        val subdropValue: String = "",
        val app_header: String = "",
        val website_footer: String = "",
        val website_header: String = "",
        val hide_html_element_by_class: String = "",
        val hide_html_element_by_id: String = "",
        val item_id: String = "",
        val invidual_selected_item_id: String = "",
        val item_title: String = "",
        val web_view_protocol:String?="1",
        val web_view_settings:WebViewSettings?= WebViewSettings()
) : Serializable {
    @JvmName("item_type") fun getItem_type() = item_type
}
