/*
 * Pairs a nullable status Int with a nullable DataWhiteLabelFeature payload, both given non-null
 * defaults.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class WhiteLabelFeature(
    val data: DataWhiteLabelFeature? = DataWhiteLabelFeature(),
    val status: Int? = 0
)
