/*
 * Wraps a single logo string that defaults to empty.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class LoginLogo(
    val logo: String? = ""
)
