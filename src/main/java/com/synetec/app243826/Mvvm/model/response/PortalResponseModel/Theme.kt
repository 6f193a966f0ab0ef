/*
 * Bundles the theme's sections: base style, app settings, login screen, add-ons, dashboard,
 * monetization and a mode string. base_style, app_settings and app_monetization are non-null; the
 * others may be null.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class Theme(
    val base_style: BaseStyle = BaseStyle(),
    val app_settings: AppSettings = AppSettings(),
    val loginsignup_screen: LoginsignupScreen? = LoginsignupScreen(),
    val subscription_add_ons: SubscriptionAddOns? = SubscriptionAddOns(),
    val dashboard_screen: DashboardScreen? = DashboardScreen(),
    val app_monetization: AppMonetization = AppMonetization(),
    val mode: String? = ""
) {
    /**
     * These JvmName twins give Java a second accessor for each section without clashing with the
     * property getters.
     */
    @JvmName("base_style") fun getBase_style() = base_style
    @JvmName("app_settings") fun getApp_settings() = app_settings
    @JvmName("dashboard_screen") fun getDashboard_screen() = dashboard_screen
    @JvmName("app_monetization") fun getApp_monetization() = app_monetization
}
