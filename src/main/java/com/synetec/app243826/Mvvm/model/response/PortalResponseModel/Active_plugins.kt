/*
 * Name, title and plugin strings, each defaulting to empty.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class Active_plugins(
    val name: String? = "",
    val title: String? = "",
    val plugin: String? = ""
)
