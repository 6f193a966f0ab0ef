package com.synetec.app243826.Mvvm.model.response.CustomCheckout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One checkout field definition, used for the billing, shipping and additional lists alike.
 */
data class CheckoutAdditionalFields(
    @SerializedName("field_name")
    @Expose
    var field_name: String = "",
    @SerializedName("label")
    @Expose
    var label: String? = null,
    @SerializedName("placeholder")
    @Expose
    var placeholder: String? = null,
    @SerializedName("type")
    @Expose
    var type: String? = null,
    @SerializedName("field_type")
    @Expose
    var field_type: String? = null,
    @SerializedName("autocomplete")
    @Expose
    var autocomplete: String? = null,
    @SerializedName("enabled")
    @Expose
    var enabled: Boolean? = null,
    @SerializedName("custom")
    @Expose
    var custom: Boolean? = null,
    @SerializedName("required")
    @Expose
    var required: Any? = null,
    @SerializedName("options")
    @Expose
    var options: List<String>? = null,
    @SerializedName("value")
    @Expose
    var value: String? = null,
    @SerializedName("visibility")
    @Expose
    var visibility: String? = null
)
