package com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * OAuth2 token request: the Google token goes out as the authorization "code".
 */
data class CustomerGoogleLogInRequest(
        @SerializedName("grant_type")
        @Expose
        private val grant_type: String,

        @SerializedName("code")
        @Expose
        private val google_token: String,

        @SerializedName("client_id")
        @Expose
        private val client_id: String,

        @SerializedName("client_secret")
        @Expose
        private val client_secret: String,

        @SerializedName("redirect_uri")
        @Expose
        private val redirect_uri: String
)
