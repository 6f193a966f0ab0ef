/*
 * Carries the email, password and user IP for a sign-in call as a Gson-serialized body.
 */
package com.synetec.app243826.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All three are required non-null Strings with no defaults.
 */
data class RequestSignInModel(
        @SerializedName("email")
        @Expose
        private val email: String,

        @SerializedName("password")
        @Expose
        private val password: String,

        @SerializedName("user_ip")
        @Expose
        private val user_ip: String
)
