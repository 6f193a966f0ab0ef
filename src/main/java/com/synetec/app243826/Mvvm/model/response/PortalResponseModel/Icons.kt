/*
 * Holds three icon strings named light, regular and bold, each defaulting to empty.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class Icons(
    val light: String? = "",
    val regular: String? = "",
    val bold: String? = ""
)
