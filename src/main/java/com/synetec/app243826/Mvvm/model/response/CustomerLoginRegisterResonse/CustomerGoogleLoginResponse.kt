/*
 * Gson reply holding an access token and an ID token, each null when its key is missing.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerGoogleLoginResponse(
    @SerializedName("access_token")
    @Expose
    var access_token: String? = null,
    @SerializedName("id_token")
    @Expose
    var id_token: String? = null
)
