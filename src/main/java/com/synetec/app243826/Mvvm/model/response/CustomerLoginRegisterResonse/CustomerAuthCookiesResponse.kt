/*
 * Gson model of auth cookie data: a hash, an expiration and two cookie values. Their JSON keys end
 * in an underscore exactly as written, and every field is a String that stays null when absent.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerAuthCookiesResponse(
    @SerializedName("cookie_hash")
    @Expose
    var cookie_hash: String? = null,
    @SerializedName("expiration")
    @Expose
    var expiration: String? = null,
    @SerializedName("wordpress_")
    @Expose
    var wordpress_: String? = null,
    @SerializedName("wordpress_logged_in_")
    @Expose
    var wordpress_logged_in_: String? = null
)
