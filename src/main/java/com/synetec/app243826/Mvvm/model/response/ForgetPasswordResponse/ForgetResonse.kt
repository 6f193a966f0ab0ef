/*
 * Gson reply holding one message typed Any, null when absent.
 */
package com.synetec.app243826.Mvvm.model.response.ForgetPasswordResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForgetResonse(
    @SerializedName("message")
    @Expose
    var message: Any? = null
)
