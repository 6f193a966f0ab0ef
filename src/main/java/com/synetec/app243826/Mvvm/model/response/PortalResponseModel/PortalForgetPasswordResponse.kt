/*
 * Carries the reply's "message" string, which stays null when the key is absent.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PortalForgetPasswordResponse {
    @Expose @SerializedName("message") var message: String? = null
}
