/*
 * Gson login body: username and password plus social id, login type and social access token, all
 * private non-null strings. The constructor requires every field, so a plain login without a
 * social id must still supply some string.
 */
package com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerLoginRegisterRequestModel(
        @SerializedName("username")
        @Expose
        private val username: String,

        @SerializedName("password")
        @Expose
        private val password: String,

        @SerializedName("social_id")
        @Expose
        private val social_id: String,

        @SerializedName("login_type")
        @Expose
        private val login_type: String,

        @SerializedName("social_access_token")
        @Expose
        private val social_access_token: String
)
