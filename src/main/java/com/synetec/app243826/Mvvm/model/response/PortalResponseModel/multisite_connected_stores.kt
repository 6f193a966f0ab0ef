/*
 * Describes one connected store entry for Gson, mapping each JSON key onto the mutable property of
 * the same name.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only is_parent lacks a default, so Kotlin code that constructs an entry must supply it. The
 * show_ flags default to 1 and the strings default to empty.
 */
data class multisite_connected_stores(
    @Expose @SerializedName("client_id") var client_id: String = "",
    @Expose @SerializedName("country_iso") var country_iso: String = "",
    @Expose @SerializedName("country_name") var country_name: String = "",
    @Expose @SerializedName("is_parent") var is_parent: Int,
    @Expose @SerializedName("show_site_url") var show_site_url: Int = 1,
    @Expose @SerializedName("show_app_name") var show_app_name: Int = 1,
    @Expose @SerializedName("app_name") var app_name: String = "",
    @Expose @SerializedName("show_country_name") var show_country_name: Int = 1,
    @Expose @SerializedName("show_country_flag") var show_country_flag: Int = 1,
    @Expose @SerializedName("client_secret") var client_secret: String = "",
    @Expose @SerializedName("store_url") var store_url: String = "",
    @Expose @SerializedName("plan") var plan: String = "",
)
