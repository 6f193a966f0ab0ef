/*
 * Holds app-wide Int switches for sharing, login, signup, guest browsing and social login, plus
 * the share and terms page URLs. Each defaults to 0 or an empty string.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class GeneralSettings(
    val app_share_allowed_bool: Int? = 0,
    val app_share_url: String? = "",
    val disable_login_signup_module: Int? = 0,
    val guest_browsing_allowed_bool: Int? = 0,
    val is_login_first_screen: Int? = 0,
    val social_login_fb_allowed_bool: Int? = 0,
    val social_login_google_allowed_bool: Int? = 0,
    val user_registration_allowed_bool: Int? = 0,
    val website_terms_conditions_page_url: String? = ""
)
