/*
 * Wraps a single background string that defaults to empty.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class LoginBackground(
    val background: String? = ""
)
