/*
 * Gson fills access_token and message from the signup reply; both stay null when their key is
 * absent.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SignUpResponse {
    @Expose @SerializedName("access_token") var access_token: String? = null
    @Expose @SerializedName("message") var message: String? = null
}
