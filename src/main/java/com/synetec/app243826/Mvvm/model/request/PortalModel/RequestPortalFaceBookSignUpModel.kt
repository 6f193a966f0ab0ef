/*
 * Gathers a Facebook sign-up profile, its access token, and the user's IP and country into one
 * request body that Gson serializes.
 */
package com.synetec.app243826.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All seven fields are required non-null private Strings, so each must be given at construction
 * and nothing reads them back except reflection, toString or equals.
 */
data class RequestPortalFaceBookSignUpModel(
        @SerializedName("email")
        @Expose
        private val email: String,

        @SerializedName("imageUrl")
        @Expose
        private val imageUrl: String,

        @SerializedName("name")
        @Expose
        private val name: String,

        @SerializedName("id")
        @Expose
        private val id: String,

        @SerializedName("access_token")
        @Expose
        private val access_token: String,

        @SerializedName("user_ip")
        @Expose
        private val user_ip: String,
        @SerializedName("user_country")
        @Expose
        private val user_country: String

)
