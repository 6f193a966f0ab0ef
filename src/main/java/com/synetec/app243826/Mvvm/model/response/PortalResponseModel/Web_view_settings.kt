package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

/**
 * Unlike WebViewSettings, these flags default to 1 when absent, not 0.
 */
data class Web_view_settings(

    val show_domain: Int? = 1,

    val show_back_and_forth_arrows: Int? = 1,
    val show_options_shortcut: Int? = 1,


    )
