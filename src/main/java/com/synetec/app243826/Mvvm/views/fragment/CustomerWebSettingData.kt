/*
 * Holds optional theme colours as strings; the theme and both colours may be null.
 */
package com.synetec.app243826.Mvvm.views.fragment

/**
 * The web theme colours read with the product page's own look; unset unless that look is set.
 */
class CustomerWebSettingData {
    var theme: Theme? = null

    class Theme(var color: String? = null, var alpha_color: String? = null)
}
