/*
 * Holds eight nullable link strings, each defaulting to an empty string, so a no-arg instance
 * holds no nulls.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class AppsSocialLinks(
    val facebook: String? = "",
    val twitter: String? = "",
    val google: String? = "",
    val instagram: String? = "",
    val pintrest: String? = "",
    val youtube: String? = "",
    val linkedin: String? = "",
    val tumblr: String? = "",
)
