/*
 * Gson sign-up body with names, password, email, phone, a register type and social id and token.
 */
package com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Constructor order is first_name, password, last_name, and so on, with password second between
 * the two names, so positional callers must follow it exactly. Every field is a required non-null
 * string.
 */
data class CustomerRegisterRequestModel(
        @SerializedName("first_name")
        @Expose
        private val first_name: String,

        @SerializedName("password")
        @Expose
        private val password: String,

        @SerializedName("last_name")
        @Expose
        private val last_name: String,

        @SerializedName("email")
        @Expose
        private val email: String,

        @SerializedName("register_type")
        @Expose
        private val register_type: String,

        @SerializedName("phone")
        @Expose
        private val phone: String,

        @SerializedName("social_id")
        @Expose
        private val social_id: String,

        @SerializedName("social_access_token")
        @Expose
        private val social_access_token: String
)
