/*
 * Sends one email address as the body of a forgotten-password request.
 */
package com.synetec.app243826.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson writes it under the key email.
 */
data class RequestPortalForgetPasswordModel(
        @SerializedName("email")
        @Expose
        private val email: String
)
