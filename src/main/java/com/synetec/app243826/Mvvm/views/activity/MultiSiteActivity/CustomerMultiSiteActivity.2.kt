package com.synetec.app243826.Mvvm.views.activity.MultiSiteActivity

import android.text.Html
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.presenter.MultiSiteSelect
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress

/**
 * Activity that applies the chosen store's settings. It implements MultiSiteSelect and
 * View.OnClickListener, and this method copies a DataStore into NewSharedPreference so later
 * screens can read theme values, client credentials and API routes.
 */
class CustomerMultiSiteActivity : AppCompatActivity(), MultiSiteSelect, View.OnClickListener {

    /**
     * Holds the DataStore read back from the "responseDefaultModel" preference, not the one passed
     * to saveStoreSettings(). The credential and multisite checks below read from this copy.
     */
    private var store: DataStore? = null
    private var mprogress: Progress? = null
    /**
     * Set from is_login_first_screen of the stored copy, after the theme values are saved.
     */
    private var IS_WP_SKIP_LOGIN: Int? = 0


    // Saves the store settings and API routes into preferences, then moves on to the next screen.
    private fun saveStoreSettings(store: DataStore) {
        // This runs outside every try block, so a null mprogress throws out of the method before
        // anything is saved.
        mprogress!!.hide()
        try {
            var gson = Gson()
            val res = NewSharedPreference.instance.getString("responseDefaultModel")
            // From here on, this.store is the copy read from preferences. The theme values below
            // are read from the store parameter, while the multisite and currency checks read the
            // copy through selectedNewStore.
            this.store = gson.fromJson(res, DataStore::class.java)
            // Every put in this block depends on a chain of !! calls. The first missing node
            // throws, which skips every later put in the block, while the puts that already ran
            // stay saved. Moving a line up or down changes which keys survive a partial theme.
            try {
                NewSharedPreference.instance.selectedNewStore = this.store

                // A status of null is saved as the text "null", because toString() on a nullable
                // value returns "null" rather than throwing.
                NewSharedPreference.instance.putString(
                    "ConsentForm",
                    store.theme!!.subscription_add_ons!!.consent_form_feature!!.status.toString()
                )
                NewSharedPreference.instance.putString(
                    "ButtonTextColor",
                    store.theme!!.loginsignup_screen!!.login_screen_button_text_color.toString()
                )
                NewSharedPreference.instance.putString(
                    "ButtonColor",
                    store.theme!!.loginsignup_screen!!.login_screen_button_color.toString()
                )
                NewSharedPreference.instance.putString(
                    "ConsentFormTitle",
                    store.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_title.toString()
                )
                NewSharedPreference.instance.putString(
                    "ConsentFormDescription",
                    store.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_description.toString()
                )
                NewSharedPreference.instance.putString(
                    "PrimaryColor",
                    store.theme!!.loginsignup_screen!!.login_screen_primary_color!!.toString()
                )
                NewSharedPreference.instance.putString(
                    "SecondaryColor",
                    store.theme!!.loginsignup_screen!!.login_screen_secondary_color!!.toString()
                )
                NewSharedPreference.instance.putString(
                    "LoginBackGroundColor",
                    store.theme!!.loginsignup_screen!!.login_screen_bg_color!!.toString()
                )

                NewSharedPreference.instance.putString(
                    "LoginBackGroundImage",
                    store.theme!!.loginsignup_screen!!.login_screen_bg_image!!.toString()
                )

                // This value comes from aws_directory, not theme. If aws_directory is null, the
                // exception still skips every later theme key in this block.
                NewSharedPreference.instance.putString(
                    "LoginScreenBackground",
                    store.aws_directory!!.loginRegister!!.loginBackground!!.background.toString()
                )
                NewSharedPreference.instance.putString(
                    "LoginScreenAppId",
                    store.theme!!.loginsignup_screen!!.app_id!!.toString()
                )
                NewSharedPreference.instance.putString("AwsUrl", store.aws_url!!.toString())
                NewSharedPreference.instance.putString(
                    "UserId",
                    store.theme!!.loginsignup_screen!!.user_id.toString()
                )
                NewSharedPreference.instance.putString(
                    "LoginOpacityColor",
                    store.theme!!.loginsignup_screen!!.opacity_color.toString()
                )
                NewSharedPreference.instance.putString(
                    "LoginOpacityPercent",
                    store.theme!!.loginsignup_screen!!.opacity_percent.toString()
                )
                NewSharedPreference.instance.putString(
                    "AppLogoImage",
                    store.theme!!.loginsignup_screen!!.login_screen_app_logo_image.toString()
                )
                NewSharedPreference.instance.putString(
                    "AppLogoText",
                    store.theme!!.loginsignup_screen!!.login_screen_app_logo_text.toString()
                )
                NewSharedPreference.instance.putString(
                    "AppLogoTextColor",
                    store.theme!!.loginsignup_screen!!.login_screen_app_logo_text_color.toString()
                )

                NewSharedPreference.instance.putString(
                    "AppLogo",
                    store.aws_directory!!.loginRegister!!.loginLogo!!.logo.toString()
                )

                NewSharedPreference.instance.putString(
                    "LoginPageDisplay",
                    store.theme!!.app_settings!!.general_settings!!.is_login_first_screen.toString()
                )

                NewSharedPreference.instance.putString(
                    "DisPlaySkip",
                    store.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool.toString()
                )

                NewSharedPreference.instance.putString(
                    "FaceBookAllowed",
                    store.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool.toString()
                )

                NewSharedPreference.instance.putString(
                    "GoogleAllowed",
                    store.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool.toString()
                )

                NewSharedPreference.instance.putString(
                    "RegistrationAllowed",
                    store.theme!!.app_settings!!.general_settings!!.user_registration_allowed_bool.toString()
                )

                NewSharedPreference.instance.putString(
                    "CustomerTermsAndCondition",
                    store.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
                )

                // The same disable_login_signup_module value is also saved under
                // "DisableLoginSignUpModule" further down. Both keys are written from one source,
                // so they always hold the same text.
                NewSharedPreference.instance.putString(
                    "SignInUpModule",
                    store.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
                )

                // The same app_share_allowed_bool value is also saved under "AppShareOption"
                // further down.
                NewSharedPreference.instance.putString(
                    "DisplayShareOption",
                    store.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
                )

                NewSharedPreference.instance.putString(
                    "DisplayShareUrl",
                    store.theme!!.app_settings!!.general_settings!!.app_share_url.toString()
                )

                NewSharedPreference.instance.putString(
                    "HeaderPrimaryColor",
                    store.theme!!.base_style!!.header_primary_color.toString()
                )

                NewSharedPreference.instance.putString(
                    "HeaderSecondaryColor",
                    store.theme!!.base_style!!.header_secondary_color.toString()
                )

                NewSharedPreference.instance.putString(
                    "DisableLoginSignUpModule",
                    store.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
                )

                NewSharedPreference.instance.putString(
                    "AppShareOption",
                    store.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
                )

                NewSharedPreference.instance.putString(
                    "AppBusinessEmail",
                    store.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString()
                )
                NewSharedPreference.instance.putString(
                    "AppBusinessCall",
                    store.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString()
                )

                // Plain toString() is used here, so a null service type is saved as "null" instead
                // of throwing.
                NewSharedPreference.instance.putString(
                    "ServiceType",
                    store.service_type.toString()
                )

                NewSharedPreference.instance.putString(
                    "StoreAuthorization",
                    store.store_authorization.toString()
                )
                NewSharedPreference.instance.putString(
                    "MenuType",
                    store.theme!!.app_settings!!.menu!!.menu_type.toString()
                )

                // The two trailing !! make a null enable or include flag throw, which drops every
                // menu key after it.
                NewSharedPreference.instance.putString(
                    "CustomMenuCategories",
                    store.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable!!.toString()
                )
                NewSharedPreference.instance.putString(
                    "CustomMenuCategoriesPages",
                    store.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                )

                NewSharedPreference.instance.putString(
                    "CustomMenuBlog",
                    store.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable!!.toString()
                )

                NewSharedPreference.instance.putString(
                    "CustomMenuCategoriesPagesEnable",
                    store.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable!!.toString()
                )

                NewSharedPreference.instance.putString(
                    "DefaultMenu",
                    store.theme!!.app_settings!!.menu!!.default_menus.toString().toString()
                )


            } catch (e: Exception) {

            }
            // This has its own try so the bottom menu is still saved when an earlier theme field
            // is missing. The whole menu object is stored in its toString() form.
            try {

                NewSharedPreference.instance.putString(
                    "BottomMenuItem",
                    store.theme!!.app_settings!!.app_bottom_menu!!.toString()
                )
            } catch (e: Exception) {

            }
            // selectedNewStore is assigned again here because the first assignment sits inside the
            // inner try and may not run. Everything below reads selectedNewStore, so it must be
            // set first.
            NewSharedPreference.instance.selectedNewStore = this.store
            // A null currency_symbol becomes the text "null" rather than an exception.
            val currencySymbol = NewSharedPreference.instance.selectedNewStore!!.currency_symbol.toString()
            NewSharedPreference.instance.putString(Constants.currencySymbolKey, currencySymbol)
            // The raw symbol is kept in preferences, and the HTML-decoded form is cached in
            // Constants. For example, the stored text "&#36;" becomes "$" in
            // Constants.currencySymbol.
            Constants.currencySymbol =
                Html.fromHtml(NewSharedPreference.instance.getString(Constants.currencySymbolKey))
                    .toString()
            // Shipping is switched on for every store that reaches this point, whatever the theme
            // says.
            NewSharedPreference.instance.putBoolean(Constants.SHIPPING_ENABLE, true)
            IS_WP_SKIP_LOGIN =
                this.store!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen

            // If the client id already saved in preferences belongs to one of the connected
            // stores, the current credentials are kept. With an empty list, any() is false and the
            // else branch runs.
            if (NewSharedPreference.instance.selectedNewStore!!.multisite_connected_store.any {
                    it.client_id == (NewSharedPreference.instance.getString(
                        Constants.AMS_CLIENT_ID
                    ))
                }) {
                // "continue" and IsChecked=false are written before checkIntent() in every branch,
                // so these keys are already set when it runs.
                NewSharedPreference.instance.putString(
                    Constants.multi_continue,
                    "continue"
                )
                NewSharedPreference.instance.putBoolean(
                    Constants.IsChecked,
                    false
                )
                checkIntent()
            } else {
                // A status of 1 means the parent store's credentials replace the saved ones. Any
                // other status restores the *_PARENT credentials instead.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.subscription_add_ons!!.multisite_support_feature!!.status == 1) {
                    // checkIntent() runs once for each item with is_parent == 1. It runs twice if
                    // two items are marked as parent, and never if none is marked, because this
                    // branch has no fallback.
                    for (item in NewSharedPreference.instance.selectedNewStore!!.multisite_connected_store!!) {
                        if ((item.is_parent == 1)) {
                            NewSharedPreference.instance.putString(
                                Constants.AMS_CLIENT_ID,
                                item.client_id.toString()
                            )
                            NewSharedPreference.instance.putString(
                                Constants.AMS_CLIENT_SECRET,
                                item.client_secret.toString()
                            )
                            NewSharedPreference.instance.putString(
                                Constants.multi_continue,
                                "continue"
                            )
                            NewSharedPreference.instance.putBoolean(
                                Constants.IsChecked,
                                false
                            )
                            checkIntent()
                        }
                    }
                } else {

                    // The saved parent credentials are copied back as the active client id and
                    // secret.
                    NewSharedPreference.instance.putString(
                        Constants.AMS_CLIENT_ID,
                        NewSharedPreference.instance.getString(Constants.AMS_CLIENT_ID_PARENT)
                    )
                    NewSharedPreference.instance.putString(
                        Constants.AMS_CLIENT_SECRET,
                        NewSharedPreference.instance.getString(Constants.AMS_CLIENT_SECRET_PARENT)
                    )
                    NewSharedPreference.instance.putString(
                        Constants.multi_continue,
                        "continue"
                    )
                    NewSharedPreference.instance.putBoolean(
                        Constants.IsChecked,
                        false
                    )
                    checkIntent()

                }
            }

        } catch (e: Exception) {
            // A failure anywhere above is only printed. Navigation through checkIntent() may then
            // not happen, but the route section below still runs.
            e.printStackTrace()

        }
        // API routes are written after checkIntent() has already been called above. Each route is
        // base URL + "/" + route; for example, base "B" with route "login" gives "B/login". If no
        // rule matches, that key keeps whatever value it held before.
        try {
            // toString() turns a null field into "null". A null base URL therefore passes the !=
            // "" checks, and "null/route" would be saved.
            val apiV2Status = store.api_v2_status.toString()
            val apiV1Status = store.api_v1_status.toString()
            val apiV2bseUrl = store.api_v2_baseurl.toString()
            val apiV1bseUrl = store.api_v1_baseurl.toString()
            // Only the v2 status is logged, under the tag "apiV2Status".
            Log.e("apiV2Status", apiV2Status)
            // The v2 base URL is used only when v2 is on and its URL is non-empty. Otherwise the
            // whole v1 branch below decides every route.
            if (apiV2Status == "1" && apiV2bseUrl != "") {
                // Here we will manage api_v2

                if (store.api_version_info.api_ams_wc_login.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_login.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getLoginApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_login.v2_route
                        )
                    } else {
                        // The v2 route is enabled but empty, so the v1 route is joined to the v2
                        // base URL instead.
                        if (store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getLoginApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_login.v1_route
                            )
                        }
                    }
                } else {
                    // v2 is disabled for this endpoint, but the v1 route is still prefixed with
                    // the v2 base URL, because the whole branch is on v2.
                    if (store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getLoginApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_login.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_register.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_register.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getRegisterApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_register.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getRegisterApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_register.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getRegisterApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_register.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.dashBoardApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.dashBoardApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.dashBoardApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_countries.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCountryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_countries.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCountryApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCountryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPaymentGateWayApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getPaymentGateWayApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPaymentGateWayApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_all_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSettingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_settings.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerSettingApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSettingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getApplicableShippingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getApplicableShippingApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getApplicableShippingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyCartItemApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getVerifyCartItemApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyCartItemApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_order_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getOrderDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_order_details.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getOrderDetailsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getOrderDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateGuestOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCreateGuestOrderApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateGuestOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_post_create_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_order.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCreateOrderApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_orders.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getMyOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_orders.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getMyOrderApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getMyOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_coupon.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.couponApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_coupon.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.couponApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.couponApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_menu.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_menu.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerSideMenuApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_all_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerGetAllCategoryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_categories.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerGetAllCategoryApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerGetAllCategoryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_blogs.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getBlogsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_blogs.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getBlogsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getBlogsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                        )
                    }
                }

                // The pages route is written twice: under getPagesApi here and under
                // customerSideMenuPagesApi in the next block. Both keys get the same URL.
                if (store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPagesApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getPagesApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPagesApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuPagesApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerSideMenuPagesApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuPagesApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getAllBlogCategoryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getAllBlogCategoryApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getAllBlogCategoryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerRewardsSettingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerRewardsSettingApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerRewardsSettingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getEffectiveDiscountApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getEffectiveDiscountApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getEffectiveDiscountApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomPostApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomPostDetailsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_verify_user.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyUserApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_verify_user.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getVerifyUserApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyUserApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                        )
                    }
                }

                // The user-profile route fills both getUserProfileApi and getUserProfileDetailsApi
                // from the same source.
                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getUserProfileApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getUserProfileDetailsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserAuthApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getUserAuthApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserAuthApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserChangePasswordApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getUserChangePasswordApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserChangePasswordApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                        )
                    }
                }


                if (store.api_version_info.api_ams_wc_get_logout.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.logoutApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_logout.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.logoutApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.logoutApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCheckOutFieldApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCheckOutFieldApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCheckOutFieldApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerForgetPasswordApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerForgetPasswordApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerForgetPasswordApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_products.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_products.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerProductsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                        )
                    }
                }

                // The product-reviews route is stored here under getCustomerProductReviewApi and
                // again under getCustomerReviewApi further down.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerProductReviewApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_search_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSearchProductApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_search_products.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerSearchProductApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSearchProductApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_product_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_details.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerDetailsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerReviewApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewStarRating,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerProductReviewStarRating,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewStarRating,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                        )
                    }
                }
                if (store.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerProductSubmitReviewApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                        )
                    }
                }
            } else {
                // This fallback is used when the v2 status is not "1" or the v2 URL is empty. Only
                // v1 routes are considered, with no v2 lookup. If v1 is also off, no route keys
                // are written, and earlier values stay in place.
                if (apiV1Status == "1" && apiV1bseUrl != "") {
                    // The rule is the same for every endpoint below: save the v1 route only when
                    // its status is 1 and it is non-empty.
                    if (store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getLoginApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_login.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getRegisterApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_register.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.dashBoardApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCountryApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPaymentGateWayApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSettingApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getApplicableShippingApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyCartItemApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getOrderDetailsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateGuestOrderApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateOrderApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getMyOrderApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.couponApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerGetAllCategoryApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getBlogsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPagesApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }

                    // The same pages route goes under customerSideMenuPagesApi as well as
                    // getPagesApi, matching the v2 branch.
                    if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuPagesApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getAllBlogCategoryApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerRewardsSettingApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                        )
                    }


                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getEffectiveDiscountApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostDetailsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyUserApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                    // The profile details key reuses the user-profile route, as in the v2 branch.
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileDetailsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserAuthApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserChangePasswordApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                        )
                    }


                    if (store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.logoutApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCheckOutFieldApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerForgetPasswordApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSearchProductApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerDetailsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                        )
                    }
                    // The review key reuses the product-reviews route already stored under
                    // getCustomerProductReviewApi.
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerReviewApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewStarRating,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                        )
                    }

                }
            }
        } catch (e: Exception) {

        }
    }


}
