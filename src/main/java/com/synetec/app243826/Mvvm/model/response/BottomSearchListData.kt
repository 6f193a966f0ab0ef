package com.synetec.app243826.Mvvm.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson holder of one title, typed Any so any JSON value fits.
 */
data class BottomSearchListData(
    @SerializedName("title")
    @Expose
    var title: Any? = null
)
