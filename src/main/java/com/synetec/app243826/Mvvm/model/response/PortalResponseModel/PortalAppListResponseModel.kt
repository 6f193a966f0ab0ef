package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

class PortalAppListResponseModel {

    data class Data(
        val app_name: String = "",
        val image: String? = "",
        val client_id: String = "",
        val client_secret: String = ""
    )
}
