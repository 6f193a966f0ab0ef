/*
 * Gson sign-up reply with the same fields and keys as the login reply: tokens, token type, message
 * and error. All are typed Any and null when absent.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerRegisterResponse(
    @SerializedName("access_token")
    @Expose
    var access_token: Any? = null,
    @SerializedName("refresh_token")
    @Expose
    var refresh_token: Any? = null,
    @SerializedName("token_type")
    @Expose
    var token_type: Any? = null,
    @SerializedName("message")
    @Expose
    var message: Any? = null,
    @SerializedName("error")
    @Expose
    var error: Any? = null
)
