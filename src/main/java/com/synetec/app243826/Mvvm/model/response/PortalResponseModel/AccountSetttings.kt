/*
 * Id paired with a value of any type, with no Gson annotations.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class AccountSetttings(
    val id: String? = "",
    val value: Any? = null
)
