/*
 * Wraps one page value, which Gson sends as a JSON string under the key page.
 */
package com.synetec.app243826.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestOtpModel(

        @SerializedName("page")
        @Expose
        private val page: String


) {}
