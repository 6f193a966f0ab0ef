/*
 * Gson country record with code, name and its states.
 */
package com.synetec.app243826.Mvvm.model.response.CountryDataResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * States defaults to an empty list, so a missing key gives no states rather than null.
 */
data class CustomerCountryDataResponse(
    @SerializedName("code")
    @Expose
    var code: String? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("states")
    @Expose
    var states: ArrayList<States> = ArrayList()
)
