/*
 * Binds a setting's id, value and options through Gson. value and options are Any, so the shape of
 * the JSON decides their runtime type.
 */
package com.synetec.app243826.Mvvm.model.response.SettingResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One store setting; value is a String or a list of Strings.
 */
data class SettingResponse(
    @SerializedName("id")
    @Expose
    var id: String? = null,
    @SerializedName("value")
    @Expose
    var value: Any? = null,
    @SerializedName("options")
    @Expose
    var options: Any? = null
) {
    /**
     * The property getter already uses getValue(), so this twin is renamed to value() for Java.
     */
    @JvmName("value") fun getValue() = value
}
