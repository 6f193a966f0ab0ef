/*
 * Plain holder for optional product-page settings. Every field and nested object starts null, so
 * each level must be checked before use.
 */
package com.synetec.app243826.Mvvm.views.fragment

/**
 * The product page's own look (toolbar theme, add-to-cart button, back icon). The store's settings
 * carry none, so product_details stays null and the page uses the store theme.
 */
class CustomerProductSettingData {
    var product_details: ProductDetails? = null

    class ProductDetails(
        var theme_status: Int? = null,
        var addtocart_button_status: Int? = null,
        var back: Back? = null
    )

    class Back(var has_icon: Int? = null)
}
