/*
 * Describes a menu: a type string, an untyped default_menus value, enable switches for pages,
 * categories and blogs, and a list of custom_pro_menus entries.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class Menu(
    val menu_type: String? = "",
    val default_menus: Any? = null,
    val custom_menu_pages: CustomMenuPages? = CustomMenuPages(),
    val custom_menu_categories: CustomMenu? = CustomMenu(),
    val custom_menu_blogs: CustomMenu? = CustomMenu(),
    val custom_pro_menus: ArrayList<custom_pro_menus>? = ArrayList()
) {
    /**
     * The category switch and the blog switch both use this one type, so a field added here
     * appears on both.
     */
    data class CustomMenu(
        val enable: Boolean? = false
    )

    /**
     * include lists the page entries as strings and starts empty.
     */
    data class CustomMenuPages(
        val enable: Boolean? = false,
        val include: List<String>? = ArrayList()
    )
}
