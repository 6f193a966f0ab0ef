/*
 * Holds a store's portal configuration decoded from a JSON response with Gson. Annotated
 * properties take their JSON key from @SerializedName, while unannotated ones such as taxonomies,
 * theme and blog_id match on their own property names. Values typed Any take whatever JSON type
 * arrives, so callers must check the runtime type before use. Nested types such as Theme,
 * Taxonomie and PostTypes hold the sub-objects.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties with no default, such as currency_symbol, aws_url, active_plugins and post_types,
 * must be passed when the class is built in Kotlin. The rest fall back to 0, empty strings, empty
 * lists, new nested objects or null. For a key like ams_url the Kotlin name Ams_url differs in
 * case, so the annotation sets the mapping.
 */
data class DataStore(

    @SerializedName("ams_url")
    @Expose
    var Ams_url: Any = 0,

    @SerializedName("error")
    @Expose
    var error: Any = 0,

    @SerializedName("store_id")
    @Expose
    var Store_id: Any = "",

    @SerializedName("ams_users_can_register")
    @Expose
    var ams_users_can_register: Boolean = false,

    @SerializedName("service")
    @Expose
    var service: Int = 0,

    @SerializedName("service_type")
    @Expose
    var service_type: Int = 0,

    @SerializedName("api_enabled")
    @Expose
    var api_enabled: Any = "",

    @SerializedName("home_url")
    @Expose
    var home_url: String = "",

    @SerializedName("language")
    @Expose
    var language: Any = "",

    @SerializedName("site_url")
    @Expose
    var site_url: Any = "",

    @SerializedName("currency")
    @Expose
    var currency: Any = "",

    @SerializedName("currency_symbol")
    @Expose
    var currency_symbol: String,

    @SerializedName("aws_url")
    @Expose
    var aws_url: String,

    @SerializedName("store_authorization")
    @Expose
    var store_authorization: Int,

    @SerializedName("active_plugins")
    @Expose
    var active_plugins: List<Active_plugins>,

    @SerializedName("pages")
    @Expose
    var page: List<pages>,

    @SerializedName("multisite_connected_stores")
    @Expose
    var multisite_connected_store: ArrayList<multisite_connected_stores>,

    var taxonomies: Taxonomie? = Taxonomie(),
    var payment_success_callback_urls: List<String>? = ArrayList(),
    val payment_fail_callback_urls: List<String>? = ArrayList(),
    val aws_directory: AwsDirectories? = AwsDirectories(),
    var theme: Theme = Theme(),
    var api_version_info: ApiVersionInfo = ApiVersionInfo(),
    val account_settings: ArrayList<AccountSetttings>? = null,

    @SerializedName("post_types")
    @Expose
    var post_types: ArrayList<PostTypes>,

    @SerializedName("api_v1_baseurl")
    @Expose
    var api_v1_baseurl: Any = 0,

    @SerializedName("api_v1_status")
    @Expose
    var api_v1_status: Int = 0,

    @SerializedName("api_v2_baseurl")
    @Expose
    var api_v2_baseurl: Any = 0,

    @SerializedName("api_v2_status")
    @Expose
    var api_v2_status: Int = 0,

    @SerializedName("date_format")
    @Expose
    var date_format: String = "F j, Y",

    @SerializedName("time_format")
    @Expose
    var time_format: String = "g:i a",

    var blog_id: String? = null,
    var timeSlot: Int? = null,
    var translation_strings: Any? = null
) {
    // Each property already has a JVM getter named getX, so a function with that same name would
    // clash on the JVM. @JvmName gives each of these four functions its own JVM name. Kotlin
    // callers still call getTheme() and the others and get the property value.
    @JvmName("theme") fun getTheme() = theme
    @JvmName("home_url") fun getHome_url() = home_url
    @JvmName("multisite_connected_store") fun getMultisite_connected_store() = multisite_connected_store
    @JvmName("translation_strings") fun getTranslation_strings() = translation_strings
}
