/*
 * Describes a post type by its slug, its taxonomy names and its rest_base string.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class PostTypes(
    val slug: String? = "",
    val taxonomies: List<String>? = ArrayList(),
    val rest_base: String? = ""
)
