/*
 * Holds eleven shipping fields for Gson, each keyed to its JSON name through @SerializedName and
 * marked @Expose so it is kept even by a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.synetec.app243826.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is Any? and defaults to null, so an absent key stays null and Gson picks the
 * runtime type, such as String for text or Double for a number.
 */
data class Shipping(
        @SerializedName("first_name")
        @Expose
        var first_name: Any? = null,
        @SerializedName("last_name")
        @Expose
        var last_name: Any? = null,
        @SerializedName("company")
        @Expose
        var company: Any? = null,
        @SerializedName("address_1")
        @Expose
        var address_1: Any? = null,
        @SerializedName("address_2")
        @Expose
        var address_2: Any? = null,
        @SerializedName("city")
        @Expose
        var city: Any? = null,
        @SerializedName("postcode")
        @Expose
        var postcode: Any? = null,
        @SerializedName("country")
        @Expose
        var country: Any? = null,
        @SerializedName("state")
        @Expose
        var state: Any? = null,
        @SerializedName("email")
        @Expose
        var email: Any? = null,
        @SerializedName("phone")
        @Expose
        var phone: Any? = null
)
