/*
 * Holds post search and web-view switches as Ints and a view-style string.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class PostSettings(
    val enable_post_search: Int? = 0,
    val enable_web_view_interface_bool: Int? = 0,
    val posts_view_style: String? = ""
)
