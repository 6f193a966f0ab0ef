/*
 * Holds a web-view interface flag typed as a String, defaulting to empty.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class CMSSettings(
    val enable_web_view_interface_bool: String? = ""
)
