package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

/**
 * Every section defaults to an empty instance, so a no-arg AppSettings() has no null sections, but
 * nullable fields may still be set to null explicitly.
 */
data class AppSettings(
    val general_settings: GeneralSettings = GeneralSettings(),
    val app_social_links:AppsSocialLinks? = AppsSocialLinks(),
    val web_view_settings:Web_view_settings? = Web_view_settings(),
    val product_settings: ProductSettings = ProductSettings(),
    val cms_settings: CMSSettings? = CMSSettings(),
    val post_settings: PostSettings? = PostSettings(),
    val checkout_settings: CheckoutSettings? = CheckoutSettings(),
    val app_business_details: AppBusinessDetails? = AppBusinessDetails(),
    val android_permissions: AndroidPermission? = AndroidPermission(),
    val menu: Menu = Menu(),
    val app_bottom_menu: AppBottomMenu = AppBottomMenu()
) {
    @JvmName("web_view_settings") fun getWeb_view_settings() = web_view_settings
    @JvmName("android_permissions") fun getAndroid_permissions() = android_permissions
    @JvmName("app_bottom_menu") fun getApp_bottom_menu() = app_bottom_menu
}
