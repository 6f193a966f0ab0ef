/*
 * Holds one key and value entry of meta data. It is Serializable, so a list of these entries can
 * go through Java serialization when value holds serializable objects.
 */
package com.synetec.app243826.Mvvm.model.response.UserDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Meta_data(
        @SerializedName("id")
        @Expose
        var id: Any? = null,
        @SerializedName("key")
        @Expose
        var key: String? = null,
        @SerializedName("value")
        @Expose
        var value: Any? = null
) : Serializable
