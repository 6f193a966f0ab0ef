/*
 * Holds fixed string values under one object. The first two are read-only vals; the rest are vars
 * and can be reassigned at runtime.
 */
package com.synetec.app243826.Mvvm.utils

object NewConstants {

    val SELECTED_NEW_STORE="selected_store_AMS3.0"
    val SELECTED_SETTING_RESPONSE="selected_setting_ams"

   var customerHomeFragment = "customer_home_fragment"

    var customerSignInFrag = "customerSignInFrag"
    var customerForgotFrag = "customerForgotFrag"
     var newSiteName ="newSiteName"
    var consentCheck = "consentCheck"
}
