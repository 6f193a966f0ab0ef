/*
 * Holds the appearance settings for a login and signup screen: background image and color,
 * primary, secondary and button colors, logo text, font and image, opacity, and app and user ids.
 * It implements java.io.Serializable, so instances can be written with Java object serialization.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Every property is nullable and has a default, so a call can leave any of them out. Colors
 * default to hex strings such as "#FFFFFF", the logo font size is a string with a unit ("20px"),
 * and the ids default to 0.
 */
data class LoginsignupScreen(
    val login_screen_bg_image: String? = "",
    val login_screen_original_bg_image: String? = "",
    val login_screen_bg_color: String? = "",
    val login_screen_low_resolution_image: String? = "",
    val login_screen_primary_color: String? = "#FFFFFF",
    val login_screen_secondary_color: String? = "#94b4ff",
    val login_screen_button_color: String? = "#FFFFFF",
    val login_screen_button_text_color: String? = "#000000",
    val login_screen_app_logo_text: String? = "WAC",
    val login_screen_app_logo_text_color: String? = "#FFFFFF",
    val login_screen_app_logo_text_font: String? = "Poppins-SemiBold",
    val login_screen_app_logo_text_font_size: String? = "20px",
    val login_screen_app_logo_image: String? = "ams_1580730310849_2140.png",
    val login_screen_original_app_logo: String? = "",
    val login_screen_secondary_color_v2: String? = "#000000",
    val login_screen_primary_color_v2: String? = "#000000",
    val login_signup_screen_text: String? = "#000000",
    val login_signup_screen_text_color: String? = "#000000",
    val login_signup_screen_text_font_family: String? = "",
    val login_signup_screen_text_font_size: String? = "",
    val social_icons_button_shape: String? = "",
    val login_screen_app_logo_alignment: String? = "",
    val app_id: Int? = 0,
    val user_id: Int? = 0,
    val opacity_percent: String? = "",
    val opacity_color: String? = "",
):Serializable
