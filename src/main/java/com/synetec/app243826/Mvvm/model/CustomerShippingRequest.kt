/*
 * Tree of Serializable address data: a user id plus billing, shipping and additional parts, each
 * created empty by default. Every nested class implements java.io.Serializable because Java
 * serialization of the outer object fails if any field's type is not serializable, so a new nested
 * type must keep that interface.
 */
package com.synetec.app243826.Mvvm.model

import java.io.Serializable

/**
 * The addresses a checkout screen has gathered, passed on in a bundle ("applicable_shipping_req").
 * key/value carry one custom checkout field.
 */
data class CustomerShippingRequest(
    var userId: String? = "",
    var billing: Billing = Billing(),
    var shipping: Shipping = Shipping(),
    var additional: Additional = Additional()
) : Serializable {

    /**
     * All fields default to empty strings except state, which may be null; only billing carries
     * email and phone.
     */
    data class Billing(
        var first_name: String = "",
        var last_name: String = "",
        var company: String = "",
        var address_1: String = "",
        var address_2: String = "",
        var city: String = "",
        var state: String? = "",
        var postcode: String = "",
        var country: String = "",
        var email: String = "",
        var phone: String = "",
        var key: String = "",
        var value: String = ""
    ) : Serializable

    /**
     * Same address layout as Billing but without email and phone, and here both state and country
     * are nullable.
     */
    data class Shipping(
        var first_name: String = "",
        var last_name: String = "",
        var company: String = "",
        var address_1: String = "",
        var address_2: String = "",
        var city: String = "",
        var state: String? = "",
        var postcode: String = "",
        var country: String? = "",
        var key: String = "",
        var value: String = ""
    ) : Serializable

    /**
     * Only a key/value pair, both defaulting to empty strings.
     */
    data class Additional(
        var key: String = "",
        var value: String = ""
    ) : Serializable
}
