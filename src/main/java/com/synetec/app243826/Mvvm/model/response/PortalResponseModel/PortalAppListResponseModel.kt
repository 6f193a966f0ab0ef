/*
 * Gson binds the top-level "data" array to a list of app entries. Each entry has a name, an image,
 * a client id and a client secret.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PortalAppListResponseModel {
    /**
     * This stays null, not an empty list, until a parse sets it, so readers must check it.
     */
    @Expose @SerializedName("data") var data: List<Data>? = null

    /**
     * Data has no SerializedName annotations, so its JSON keys are its property names.
     */
    data class Data(
        val app_name: String = "",
        val image: String? = "",
        val client_id: String = "",
        val client_secret: String = ""
    )
}
