/*
 * Bundles a Google sign-up profile with the user's IP, the Google id and both tokens into a
 * request body that Gson serializes.
 */
package com.synetec.app243826.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The keys are mixed, with imageUrl and googleId in camelCase and user_ip, access_token and
 * id_token in snake_case; renaming a property leaves its key unchanged, because only the
 * annotation sets it.
 */
data class RequestPortalGoogleSignUpModel(
        @SerializedName("name")
        @Expose
        private val name: String,

        @SerializedName("imageUrl")
        @Expose
        private val imageUrl: String,

        @SerializedName("user_ip")
        @Expose
        private val user_ip: String,

        @SerializedName("email")
        @Expose
        private val email: String,

        @SerializedName("googleId")
        @Expose
        private val googleId: String,

        @SerializedName("access_token")
        @Expose
        private val access_token: String,

        @SerializedName("id_token")
        @Expose
        private val id_token: String

)
