/*
 * Holds the bottom menu's item list and its style. The style is a set of colour strings plus an
 * Int switch for showing item text, each defaulting to empty or 0.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class AppBottomMenu(
    val bottom_menu_items: ArrayList<bottom_menu_items> = ArrayList(),
    val bottom_menu_style: BottomMenuStyle? = BottomMenuStyle()
) {
    /**
     * The list property's JVM getter already takes the name getBottom_menu_items, so JvmName moves
     * this twin to bottom_menu_items() for Java. Both return the same list.
     */
    @JvmName("bottom_menu_items") fun getBottom_menu_items() = bottom_menu_items

    data class BottomMenuStyle(
        val bottom_menu_bg_colour: String? = "",
        val bottom_menu_border_colour: String? = "",
        val bottom_menu_icon_and_text_colour: String? = "",
        val bottom_menu_selected_item_colour: String? = "",
        val bottom_menu_show_text: Int? = 0
    )
}
