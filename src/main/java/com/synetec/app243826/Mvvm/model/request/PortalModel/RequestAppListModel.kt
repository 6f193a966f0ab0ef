/*
 * Carries paging and search input for an app list request, which Gson writes as limit, page and
 * search_field.
 */
package com.synetec.app243826.Mvvm.model.request.PortalModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so after construction only Gson's reflection, toString and equals read
 * them.
 */
data class RequestAppListModel(
        @SerializedName("limit")
        @Expose
        private val limit: Int,

        @SerializedName("page")
        @Expose
        private val page: Int,

        @SerializedName("search_field")
        @Expose
        private val search_field: String
)
