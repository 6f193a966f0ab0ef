/*
 * Four permission switches for camera, contacts, location and microphone, each a nullable Int
 * defaulting to 0.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class AndroidPermission(
    val is_enable_camera_permission: Int? = 0,
    val is_enable_contacts_permission: Int? = 0,
    val is_enable_location_permission: Int? = 0,
    val is_enable_microphone_permission: Int? = 0
) {
    /**
     * To Java these appear with a trailing underscore, such as is_enable_camera_permission_().
     * Each returns the same value as its property, so a null from JSON passes through unchanged.
     */
    @JvmName("is_enable_camera_permission_") fun is_enable_camera_permission() = is_enable_camera_permission
    @JvmName("is_enable_contacts_permission_") fun is_enable_contacts_permission() = is_enable_contacts_permission
    @JvmName("is_enable_location_permission_") fun is_enable_location_permission() = is_enable_location_permission
    @JvmName("is_enable_microphone_permission_") fun is_enable_microphone_permission() = is_enable_microphone_permission
}
