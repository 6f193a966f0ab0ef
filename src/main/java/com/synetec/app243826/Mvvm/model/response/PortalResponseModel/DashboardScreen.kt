/*
 * Holds dashboard switches as Ints beside two strings naming HTML classes and ids. Each defaults
 * to 0 or empty.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class DashboardScreen(
    val hide_html_element_by_class: String? = "",
    val hide_html_element_by_id: String? = "",
    val is_enable_header: Int? = 0,
    val is_enable_posts_search: Int? = 0,
    val is_enable_products_search: Int? = 0,
    val show_web_view_header: Int? = 0,
    val show_web_view_header_footer: Int? = 0
) {
    /**
     * A property whose name starts with "is" keeps that name as its JVM getter. These twins
     * therefore take a trailing underscore so they don't clash with it.
     */
    @JvmName("is_enable_posts_search_") fun is_enable_posts_search() = is_enable_posts_search
    @JvmName("is_enable_products_search_") fun is_enable_products_search() = is_enable_products_search
}
