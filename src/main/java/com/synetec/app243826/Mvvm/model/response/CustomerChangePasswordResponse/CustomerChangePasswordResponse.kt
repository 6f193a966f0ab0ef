/*
 * Holds the server's reply to a customer password change, filled in by Gson from JSON keys named
 * in each SerializedName annotation.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerChangePasswordResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and absent keys
 * stay as empty strings. "ID" and "id" are separate keys with separate fields. id and roles are
 * typed Any?, so they take any JSON shape, for example a number arrives as Double.
 */
data class CustomerChangePasswordResponse (

        @SerializedName("ID") @Expose
        var ID: String? = "",
        @SerializedName("user_login") @Expose
        var user_login: String? = "",
        @SerializedName("user_pass") @Expose
        var user_pass: String? = "",
        @SerializedName("user_nicename") @Expose
        var user_nicename: String? = "",
        @SerializedName("user_email") @Expose
        var user_email: String? = "",
        @SerializedName("user_url") @Expose
        var user_url: String? = "",
        @SerializedName("user_registered") @Expose
        var user_registered: String? = "",
        @SerializedName("user_activation_key") @Expose
        var user_activation_key: String? = "",
        @SerializedName("user_status") @Expose
        var user_status: String? = "",
        @SerializedName("display_name") @Expose
        var display_name: String? = "",
        @SerializedName("id") @Expose

        var id: Any? = "",
        @SerializedName("first_name") @Expose

        var first_name: String? = "",
        @SerializedName("last_name") @Expose

        var last_name: String? = "",
        @SerializedName("roles") @Expose
        var roles: Any? = ""
)
