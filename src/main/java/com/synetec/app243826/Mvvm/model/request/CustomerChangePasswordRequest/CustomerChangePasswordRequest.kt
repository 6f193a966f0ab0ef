/*
 * Gson request body holding the old password, the new one and its confirmation, all private
 * non-null strings set only through the constructor.
 */
package com.synetec.app243826.Mvvm.model.request.CustomerChangePasswordRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerChangePasswordRequest(
        @SerializedName("old_pass")
        @Expose
        private val old_pass: String,

        @SerializedName("new_pass")
        @Expose
        private val new_pass: String,

        @SerializedName("cnfrm_pass")
        @Expose
        private val cnfrm_pass: String
)
