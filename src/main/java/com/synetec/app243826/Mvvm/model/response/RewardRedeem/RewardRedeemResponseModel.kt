/*
 * Reads the effective discount as a Double. message and errors are Any, so each holds whatever
 * JSON type the reply sent, whether a string, list or map.
 */
package com.synetec.app243826.Mvvm.model.response.RewardRedeem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RewardRedeemResponseModel(
    @SerializedName("effective_discount_value")
    @Expose
    var effective_discount_value: Double? = null,
    @SerializedName("message")
    @Expose
    var message: Any? = null,
    @SerializedName("errors")
    @Expose
    var errors: Any? = null
)
