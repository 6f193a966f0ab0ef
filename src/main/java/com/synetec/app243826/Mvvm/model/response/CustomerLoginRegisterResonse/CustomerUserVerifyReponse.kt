/*
 * Gson reply carrying only a display name, typed Any and null when absent.
 */
package com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerUserVerifyReponse(
    @SerializedName("display_name")
    @Expose
    var display_name: Any? = null
)
