/*
 * Holds two Int checkout switches, both defaulting to zero.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class CheckoutSettings(
    val show_payment_methods_screen_bool: Int? = 0,
    val show_update_profile_toogle_on_checkout: Int? = 0
)
