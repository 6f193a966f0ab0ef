/*
 * Holds three nullable Int fields defaulting to 1, each also readable through an explicit getter.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class Web_view_settings(

    val show_domain: Int? = 1,

    val show_back_and_forth_arrows: Int? = 1,
    val show_options_shortcut: Int? = 1,


    ) {
    @JvmName("show_domain") fun getShow_domain() = show_domain
    @JvmName("show_back_and_forth_arrows") fun getShow_back_and_forth_arrows() = show_back_and_forth_arrows
    @JvmName("show_options_shortcut") fun getShow_options_shortcut() = show_options_shortcut
}
