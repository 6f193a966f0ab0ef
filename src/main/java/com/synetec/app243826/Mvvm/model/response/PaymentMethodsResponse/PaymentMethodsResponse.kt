/*
 * Gson model of one payment method: enabled flag, id and title. Enabled is a nullable Boolean, so
 * when it is absent it is null rather than false.
 */
package com.synetec.app243826.Mvvm.model.response.PaymentMethodsResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentMethodsResponse(
    @SerializedName("enabled")
    @Expose
    var enabled: Boolean? = null,
    @SerializedName("id")
    @Expose
    var id: String? = null,
    @SerializedName("title")
    @Expose
    var title: String? = null
)
