/*
 * Gson sign-up body with name, email, owner, password, the user's IP and country. All are private
 * non-null strings, so every value must be known before construction.
 */
package com.synetec.app243826.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestSignUpModel(
        @SerializedName("name")
        @Expose
        private val name: String,

        @SerializedName("email")
        @Expose
        private val email: String,

        @SerializedName("owner")
        @Expose
        private val owner: String,

        @SerializedName("password")
        @Expose
        private val password: String,

        @SerializedName("user_ip")
        @Expose
        private val user_ip: String,

        @SerializedName("user_country")
        @Expose
        private val user_country: String
)
