/*
 * Gson model of the checkout form: three lists of field definitions for billing, shipping and
 * additional data, plus one key/value pair.
 */
package com.synetec.app243826.Mvvm.model.response.CustomCheckout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All three lists start empty, so a missing key leaves an empty list rather than null.
 */
data class CustomerCheckoutFields(
    @SerializedName("checkout_billing_fields")
    @Expose
    var checkout_billing_fields: ArrayList<CheckoutAdditionalFields> = ArrayList(),
    @SerializedName("checkout_shipping_fields")
    @Expose
    var checkout_shipping_fields: ArrayList<CheckoutAdditionalFields> = ArrayList(),
    @SerializedName("checkout_additional_fields")
    @Expose
    var checkout_additional_fields: ArrayList<CheckoutAdditionalFields> = ArrayList(),
    @SerializedName("customcheckoutFieldChildBilling")
    @Expose
    var customcheckoutFieldChildBilling: CustomcheckoutFieldChildBilling = CustomcheckoutFieldChildBilling()
) {
    /**
     * Pair read from the "customcheckoutFieldChildBilling" key. It has the same shape as the
     * key/value in CustomerShippingRequest.Billing and defaults to empty strings.
     */
    data class CustomcheckoutFieldChildBilling(
        @SerializedName("key")
        @Expose
        var key: String = "",
        @SerializedName("value")
        @Expose
        var value: String = ""
    )
}
