/*
 * Pairs a LoginBackground with a LoginLogo, each defaulting to an instance with empty strings.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class LoginRegister(
    val loginBackground: LoginBackground? = LoginBackground(),
    val loginLogo: LoginLogo? = LoginLogo()
)
