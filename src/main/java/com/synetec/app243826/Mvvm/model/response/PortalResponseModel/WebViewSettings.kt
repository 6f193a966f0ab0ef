/*
 * Immutable holder of three nullable Int fields and two nullable String fields, made Serializable
 * so Java object serialization can write it.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class WebViewSettings(
    val show_app_header: Int? = 0,
    val show_web_view_footer: Int? = 0,
    val show_web_view_header: Int? = 0,
val hide_html_element_by_class: String? = "" ,
    val hide_html_element_by_id: String? = ""
) : Serializable
