/*
 * Single-field Gson request body carrying an email, private and fixed at construction.
 */
package com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerForgetPaaawordRequestModel(
        @SerializedName("email")
        @Expose
        private val email: String
)
