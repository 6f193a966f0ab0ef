/*
 * Carries the business contact email and phone, both defaulting to empty strings.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class AppBusinessDetails(
    val business_contact_email: String? = "",
    val business_contact_phone: String? = ""
)
