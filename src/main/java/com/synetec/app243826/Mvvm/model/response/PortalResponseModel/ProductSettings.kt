/*
 * Holds the product view style, badge colours and Int display switches. product_view_style is the
 * only var, so it is the one field that can change after construction.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class ProductSettings(
    var product_view_style: String? = "",
    val cart_badge_counter_bg_colour: String? = "",
    val cart_badge_counter_text_colour: String? = "",
    val discount_badge_bg_colour: String? = "",
    val discount_badge_text_colour: String? = "",
    val enable_cart_badge: Int? = 0,
    val enable_discount_badge: Int? = 0,
    val enable_web_view_interface_bool: Int? = 0,
    val show_additional_information_bool: Int? = 0,
    val show_discount_percentage_bool: Int? = 0,
    val show_out_of_stock_bool: Int? = 0,
    val show_product_filter_and_sorting_bool: Int? = 0,
    val show_product_search_bool: Int? = 0,
    val show_related_products_bool: Int? = 0
)
