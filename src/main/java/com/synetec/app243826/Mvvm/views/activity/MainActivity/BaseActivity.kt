/*
 * setData works in a fixed order. First the saved default model is parsed and may raise the
 * stored-failure dialog. Then theme values from the passed store are copied to preference keys.
 * Next the saved model becomes the selected store and supplies the currency symbol and the
 * language. Last, one URL per endpoint is stored for the chosen API version. Apart from the first
 * parse, each stage catches its own exceptions, so a failure ends only that stage. applyLanguage
 * changes the default locale and this activity's configuration, and onCreate and onDestroy keep
 * the static instance pointing at the newest live screen.
 */
package com.synetec.app243826.Mvvm.views.activity.MainActivity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import java.util.Locale

/**
 * Base of the start screens, NewStoreUrlActivity and NewMainActivity: both save the store
 * settings of the default call with setData. The last one created is reachable through
 * getInstance() for screens that open a fragment in the main container.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * lan holds the full language code, and first and second hold the parts before and after the
     * first dash. These are fields rather than locals, so a value from an earlier call can remain
     * when a branch leaves one unset.
     */
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null

    // Saves the portal store settings into preferences, applies the app language and
    // stores the endpoint URL of each API.
    protected fun setData(store: DataStore) {
        // If nothing has been saved under "responseDefaultModel", Gson returns null for empty
        // input. selectedNewStore then becomes null, the currency lookup throws and is caught, and
        // the language block is skipped by its outer catch.
        var defaultModel =
            NewSharedPreference.getInstance().getString("responseDefaultModel")
        // Parsed before anything else and outside every try. Empty text gives null, but malformed
        // text makes Gson throw out of setData before any key below is written.
        val defaultStore = Gson().fromJson(
            defaultModel,
            DataStore::class.java
        )
        // This try covers only the dialog, so an exception while building or showing it still lets
        // the preference writes below run.
        try {
            // The dialog appears only when the saved fail code is exactly "HTTP 420" and a fail
            // message is stored. show() does not block, so the rest of setData still runs while
            // the dialog is on screen.
            if (NewSharedPreference.getInstance().getString(Constants.defaultFailCode) == "HTTP 420" && NewSharedPreference.getInstance()
                    .getString(Constants.defaultFail) != ""
            ) {
                // The positive button is the only way this dialog moves on to the store URL
                // screen. An exception inside the button handler is swallowed and leaves the user
                // on the current screen.
                var builder = AlertDialog.Builder(this)
                // The title is fixed text, while the message is the stored defaultFail text and
                // the button label comes from the ok string resource.
                builder.setTitle("Error").setMessage(
                    NewSharedPreference.getInstance().getString(Constants.defaultFail)
                ).setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                    try {
                        dialog.dismiss()
                        // Inside this lambda, this is still the activity, so the intent is built
                        // from the activity and started from it.
                        var intent = Intent(
                            this,
                            NewStoreUrlActivity::class.java
                        )
                        // The first-sync flag is set before the store URL screen starts, so that
                        // screen can read it on launch.
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.isFirstCallSync, true)
                        startActivity(intent)
                        // finishAffinity closes every activity in this task, so back navigation
                        // cannot return to a screen built from the rejected store.
                        finishAffinity()
                    } catch (e: Exception) {

                    }

                }.show()
            }
        } catch (e: Exception) {

        }


        // selectedNewStore is set from the saved "responseDefaultModel" JSON, not from the store
        // parameter. The currency symbol and the language code below therefore come from that
        // saved model, while the theme keys and API URLs come from store.
        NewSharedPreference.getInstance().selectedNewStore = defaultStore
        // ConsentForm sits in its own try, outside the runCatching group. A missing theme,
        // subscription_add_ons or consent_form_feature leaves the earlier value, while status goes
        // through toString() without !!, so a null status is written as "null".
        try {
            NewSharedPreference.getInstance()
                .putString("ConsentForm", store.theme!!.subscription_add_ons!!.consent_form_feature!!.status.toString())
        } catch (e: Exception) {

        }

        // Each theme key is written on its own, so a null in one !! chain skips only that key,
        // and the later keys are still written.
        try {
            // runCatching returns a failed Result that nothing reads, so the enclosing try never
            // sees these failures. For ButtonTextColor, a missing theme or loginsignup_screen
            // skips the key, but the colour has no !!, so a null colour is written as "null".
            runCatching { NewSharedPreference.getInstance().putString(
                "ButtonTextColor",
                store.theme!!.loginsignup_screen!!.login_screen_button_text_color.toString()
            )
            }
            // ButtonColor follows the same rule: only the two parents are checked, and the colour
            // itself is stored through toString().
            runCatching { NewSharedPreference.getInstance().putString(
                "ButtonColor",
                store.theme!!.loginsignup_screen!!.login_screen_button_color.toString()
            )
            }
            // The title needs theme, subscription_add_ons, consent_form_feature and data all
            // present; if any one is missing, the earlier ConsentFormTitle is kept.
            runCatching { NewSharedPreference.getInstance().putString(
                "ConsentFormTitle",
                store.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_title.toString()
            )
            }
            // This uses the same parent chain as the title, so the two consent texts are always
            // either both written or both skipped.
            runCatching { NewSharedPreference.getInstance().putString(
                "ConsentFormDescription",
                store.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_description.toString()
            )
            }
            // Unlike the button colours, the primary colour has !! on the value as well, so a null
            // colour skips the key instead of storing "null".
            runCatching { NewSharedPreference.getInstance().putString(
                "PrimaryColor",
                store.theme!!.loginsignup_screen!!.login_screen_primary_color!!.toString()
            )
            }
            // SecondaryColor also has !! on the value, so a null keeps the value stored by an
            // earlier call.
            runCatching { NewSharedPreference.getInstance().putString(
                "SecondaryColor",
                store.theme!!.loginsignup_screen!!.login_screen_secondary_color!!.toString()
            )
            }
            // A null background colour skips the key, as with the two colours above.
            runCatching { NewSharedPreference.getInstance().putString(
                "LoginBackGroundColor",
                store.theme!!.loginsignup_screen!!.login_screen_bg_color!!.toString()
            )
            }
            // The background image also has !! on its value, so LoginBackGroundImage is only
            // overwritten by the text of a non-null image value.
            runCatching { NewSharedPreference.getInstance().putString(
                "LoginBackGroundImage",
                store.theme!!.loginsignup_screen!!.login_screen_bg_image!!.toString()
            )
            }
            // This path goes through aws_directory rather than theme. A missing loginRegister or
            // loginBackground skips the key, and a null background is written as "null".
            runCatching { NewSharedPreference.getInstance().putString(
                "LoginScreenBackground",
                store.aws_directory!!.loginRegister!!.loginBackground!!.background.toString()
            )
            }
            // The app id goes through toInt() before being stored as a string, so the stored text
            // has no fractional part.
            runCatching { NewSharedPreference.getInstance().putString(
                "LoginScreenAppId",
                store.theme!!.loginsignup_screen!!.app_id!!.toInt().toString()
            )
            }
            // A null aws_url skips only this key.
            runCatching { NewSharedPreference.getInstance().putString("AwsUrl", store.aws_url!!.toString()) }
            // user_id has no !!, so a null id is stored as "null".
            runCatching { NewSharedPreference.getInstance().putString(
                "UserId",
                store.theme!!.loginsignup_screen!!.user_id.toString()
            )
            }
            // LoginOpacityColor and LoginOpacityPercent store their values through toString(), so
            // a number is kept in its text form.
            runCatching { NewSharedPreference.getInstance().putString(
                "LoginOpacityColor",
                store.theme!!.loginsignup_screen!!.opacity_color.toString()
            )
            }
            // The percent is stored as text, so it must be parsed back before it can be used as a
            // number.
            runCatching { NewSharedPreference.getInstance().putString(
                "LoginOpacityPercent",
                store.theme!!.loginsignup_screen!!.opacity_percent.toString()
            )
            }
            // The three logo keys from here read loginsignup_screen values without !!, so a null
            // value is written as "null".
            runCatching { NewSharedPreference.getInstance().putString(
                "AppLogoImage",
                store.theme!!.loginsignup_screen!!.login_screen_app_logo_image.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "AppLogoText",
                store.theme!!.loginsignup_screen!!.login_screen_app_logo_text.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "AppLogoTextColor",
                store.theme!!.loginsignup_screen!!.login_screen_app_logo_text_color.toString()
            )
            }
            // AppLogo reads aws_directory as LoginScreenBackground does; both are skipped when
            // aws_directory or loginRegister is missing.
            runCatching { NewSharedPreference.getInstance().putString(
                "AppLogo",
                store.aws_directory!!.loginRegister!!.loginLogo!!.logo.toString()
            )
            }
            // The general_settings keys from here need theme, app_settings and general_settings.
            // One missing parent skips every one of them, each in its own runCatching.
            runCatching { NewSharedPreference.getInstance().putString(
                "LoginPageDisplay",
                store.theme!!.app_settings!!.general_settings!!.is_login_first_screen.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "DisPlaySkip",
                store.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "FaceBookAllowed",
                store.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "GoogleAllowed",
                store.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "RegistrationAllowed",
                store.theme!!.app_settings!!.general_settings!!.user_registration_allowed_bool.toString()
            )
            }
            // The terms page URL is stored through toString() as well, so an absent URL reads back
            // as "null", not as "".
            runCatching { NewSharedPreference.getInstance().putString(
                "CustomerTermsAndCondition",
                store.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
            )
            }
            // "SignInUpModule" and "DisableLoginSignUpModule" below are both written from
            // disable_login_signup_module. Readers of either key get the same value.
            runCatching { NewSharedPreference.getInstance().putString(
                "SignInUpModule",
                store.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
            )
            }
            // "DisplayShareOption" and "AppShareOption" below both hold app_share_allowed_bool.
            runCatching { NewSharedPreference.getInstance().putString(
                "DisplayShareOption",
                store.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
            )
            }
            // DisplayShareUrl comes from the same general_settings as the share flags, so it is
            // skipped together with them.
            runCatching { NewSharedPreference.getInstance().putString(
                "DisplayShareUrl",
                store.theme!!.app_settings!!.general_settings!!.app_share_url.toString()
            )
            }
            // The header colours use base_style, a parent separate from app_settings; a missing
            // base_style skips only these two keys.
            runCatching { NewSharedPreference.getInstance().putString(
                "HeaderPrimaryColor",
                store.theme!!.base_style!!.header_primary_color.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "HeaderSecondaryColor",
                store.theme!!.base_style!!.header_secondary_color.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "DisableLoginSignUpModule",
                store.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "AppShareOption",
                store.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
            )
            }
            // The business contact keys need app_business_details. If it is missing, email and
            // phone are skipped, and the general_settings keys above are unaffected.
            runCatching { NewSharedPreference.getInstance().putString(
                "AppBusinessEmail",
                store.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "AppBusinessCall",
                store.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString()
            )
            }

            // service_type and store_authorization use toString() without !!. A null value is
            // stored as the text "null" rather than skipping the key.
            runCatching { NewSharedPreference.getInstance().putString(
                "ServiceType",
                store.service_type.toString()
            )
            }

            runCatching { NewSharedPreference.getInstance().putString(
                "StoreAuthorization",
                store.store_authorization.toString()
            )
            }

            // MenuType needs the menu object, and so do the five menu keys after it, so a missing
            // menu skips all six. BottomMenuItem reads app_bottom_menu instead.
            runCatching { NewSharedPreference.getInstance().putString(
                "MenuType",
                store.theme!!.app_settings!!.menu!!.menu_type.toString()
            )
            }
            // These menu flags use !! on each value. A missing enable or include flag skips only
            // that key.
            runCatching { NewSharedPreference.getInstance().putString(
                "CustomMenuCategories",
                store.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable!!.toString()
            )
            }
            // custom_menu_pages supplies two keys: include goes to CustomMenuCategoriesPages and
            // enable goes to CustomMenuCategoriesPagesEnable.
            runCatching { NewSharedPreference.getInstance().putString(
                "CustomMenuCategoriesPages",
                store.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "CustomMenuBlog",
                store.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable!!.toString()
            )
            }
            runCatching { NewSharedPreference.getInstance().putString(
                "CustomMenuCategoriesPagesEnable",
                store.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable!!.toString()
            )
            }
            // default_menus has no !!, so a missing value is stored as "null", while a missing
            // flag in the menu keys above skips its key.
            runCatching { NewSharedPreference.getInstance().putString(
                "DefaultMenu",
                store.theme!!.app_settings!!.menu!!.default_menus.toString()
            )
            }
            // The bottom menu object is stored through toString(), not serialized as JSON, so
            // readers get whatever text that object's toString() produces.
            runCatching { NewSharedPreference.getInstance().putString(
                "BottomMenuItem",
                store.theme!!.app_settings!!.app_bottom_menu!!.toString()
            )
            }
        } catch (e: Exception) {

        }
        try {
            // The currency symbol is read from selectedNewStore, the saved default model. If that
            // model is null, the stack trace is printed and the previously stored symbol is kept.
            NewSharedPreference.getInstance().putString(
                Constants.currencySymbolKey,
                NewSharedPreference.getInstance()
                    .selectedNewStore!!.currency_symbol.toString()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Html.fromHtml decodes entities in the stored symbol. For example, "&#36;" becomes "$"
        // before it is kept in Constants.currencySymbol.
        Constants.currencySymbol =
                    Html.fromHtml(
                        NewSharedPreference.getInstance()
                            .getString(Constants.currencySymbolKey)
                    ).toString()

        // Shipping is marked enabled on every call, whatever the store data says.
        NewSharedPreference.getInstance().putBoolean(Constants.SHIPPING_ENABLE, true)

        // The whole language stage shares this try. Its first line needs the saved model's theme
        // and subscription_add_ons, so a saved model without them applies no language at all, not
        // even the stored languageCode.
        try {
            // This is the object set just above: its stored JSON still equals storeJson, so
            // loadStore hands it back without parsing again.
            var language = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.language_support_feature
            var status: Boolean
            // Language support counts as on only when the feature exists and its status is exactly
            // 1. Any other value takes the last branch, which reapplies the stored code.
            if (language!=null && language.status==1) {
                status=true
            }else {
                status=false
            }
            // All three paths end in applyLanguage with the part of a code before its first dash.
            // They differ only in where the code comes from and whether it is saved.
            if (status) {
                // A store language is derived only when no language code has been saved yet. A
                // code chosen earlier is never overwritten here.
                if (NewSharedPreference.getInstance().getString(Constants.languageCode).isEmpty()) {
                // selectedNewStore has already passed !! at the top of this stage, so it is not
                // null here. The code is saved before it is split, so a code without a dash is
                // stored even though parts[1] then throws.
                try {

                        // Underscores become dashes, so "en_US" becomes "en-US", which gives first
                        // = "en" and second = "US".
                        lan = NewSharedPreference.getInstance()
                            .selectedNewStore!!.language.toString().replace("_", "-")
                        // For "zh-TW" the code "ab" is saved and applied in place of the split
                        // parts.
                        if (lan.equals("zh-TW")) {
                            // With "ab" saved, later calls find languageCode non-empty and take
                            // the stored-code branch, applying "ab" instead of reading the store
                            // language again.
                            NewSharedPreference.getInstance()
                                .putString(Constants.languageCode, "ab")
                            first = "ab"

                        } else {
                            // The whole code is saved, dash included: for "en-US" the preference
                            // holds "en-US", while only "en" is applied.
                            NewSharedPreference.getInstance().putString(
                                Constants.languageCode,
                                lan!!
                            )
                            // A code without a dash, such as "fr", makes parts[1] throw. The catch
                            // then sets first to the whole code, so "fr" is still applied.
                            var parts: List<String> = lan!!.split("-")
                            first = parts[0]
                            // second is filled but not used elsewhere in setData; only first is
                            // passed to applyLanguage.
                            second = parts[1]

                        }
                    }
                    catch (e: Exception) {
                        first = lan

                    }
                    // If lan was null, first!! throws here. The outer catch swallows it, so no
                    // language is applied.
                    applyLanguage(this, first!!)
                } else {
                // languageCode is non-empty here. Example: the saved "ab" from the zh-TW case has
                // no dash, so parts[1] throws and the catch applies "ab".
                try {
                        // This branch reapplies the previously saved code, using the same dash
                        // split and fallback as above.
                        lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                        // getString never returns null, so lan!! always succeeds on this line.
                        var parts: List<String> = lan!!.split("-")
                        first = parts[0]
                        // For a code like "en", first is already "en" from the line above when
                        // this index throws, and the catch assigns the same text.
                        second = parts[1]

                    }
                    catch (e: Exception) {
                        first = lan

                    }
                    // first cannot be null here: it comes from parts[0] or from lan, and both come
                    // from getString.
                    applyLanguage(this, first!!)
                }
            }else {
                // With language support off, the stored code is reapplied. On a first run nothing
                // is stored, so lan is "", split gives [""], and first ends as "".
                try {
                    lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                    var parts: List<String> = lan!!.split("-")
                    first = parts[0]
                    second = parts[1]

                }
                catch (e: Exception) {
                    first = lan

                }
                // This is the only applyLanguage call with its own try, so a failure here does not
                // skip anything after it in the language block.
                try {
                    // For first "", applyLanguage builds a locale with an empty language and
                    // applies it like any other code.
                    applyLanguage(this, first!!)
                }catch (e:Exception) {

                }

            }
        } catch (e: Exception) {

        }

        // From here on, each endpoint URL is written to preferences only when its rule matches. No
        // key is ever cleared, so an endpoint that matches no rule keeps whatever URL was stored
        // before.
        try {
            // The status is compared as text, so only a value whose toString() is exactly "1"
            // selects the v2 set; a null status becomes "null" and does not.
            var api_v2_status =
                store.api_v2_status.toString()//if v2 status is 1 then v2 status & v2 route if value is empty or not exist then v1 status & v1 route else if v1 status is 1 & v1 route exist(not empty))
            // Read the same way, and checked only when the v2 check fails.
            var api_v1_status = store.api_v1_status.toString()//if v2 status is 0 then v1 status & v1 route (if v1 status is 1 & v1 route exist(not empty))
            var api_v2_baseurl = store.api_v2_baseurl.toString()
            // A null v1 base URL also becomes "null" and passes the v1 check, so its routes are
            // joined behind "null/".
            var api_v1_baseurl = store.api_v1_baseurl.toString()
            // The v2 status is logged before any URL is written, so the log shows which set was
            // chosen.
            Log.e("apiV2Status", api_v2_status)
            // The v2 set is chosen when api_v2_status is the string "1" and the v2 base URL is not
            // empty. Because of toString(), a null base URL becomes "null", which is not "" and
            // passes this check. The v1 set is considered only when this check fails.
            if (api_v2_status == 1.toString() && api_v2_baseurl != "") {
                // For each endpoint in the v2 set, the v2 route is used when its status is 1 and
                // the route is not empty. If its status is 1 but the route is empty, the v1 route
                // is used when the v1 status is 1. If its status is not 1, the v1 route is also
                // used under the same condition. Either way the base is always api_v2_baseurl, so
                // base "b" and route "r" give "b/r".
                if (store.api_version_info.api_ams_wc_login.v2_status != null && store.api_version_info.api_ams_wc_login.v2_status == 1) {
                    // A null route is not "", so it would be joined as "b/null".
                    if (store.api_version_info.api_ams_wc_login.v2_route != "") {
                        // Worked case: v2_status 1 and v2_route "r2" store "b/r2" under
                        // getLoginApi; on this path the v1 fields of login are not read.
                        NewSharedPreference.getInstance().putString(
                            Constants.getLoginApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_login.v2_route
                        )
                    } else {
                        // The v1 route is joined to the v2 base URL here, not to api_v1_baseurl.
                        if (store.api_version_info.api_ams_wc_login.v1_status != null && store.api_version_info.api_ams_wc_login.v1_status == 1) {
                            // Reached only when v2_status is 1 and v2_route is exactly "": with
                            // v1_status 1 and v1_route "r1", getLoginApi becomes "b/r1".
                            if (store.api_version_info.api_ams_wc_login.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getLoginApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_login.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // This branch takes every v2_status other than 1, including null, 0 and 2; the
                    // v1 route is then the only source for getLoginApi.
                    if (store.api_version_info.api_ams_wc_login.v1_status != null && store.api_version_info.api_ams_wc_login.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_login.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getLoginApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_login.v1_route
                            )
                        }
                    }
                }
                // getRegisterApi. Worked case: v2_status 0, v1_status 1 and v1_route "g1" go to
                // the else branch below and store "b/g1".
                if (store.api_version_info.api_ams_wc_register.v2_status != null && store.api_version_info.api_ams_wc_register.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_register.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getRegisterApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_register.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_register.v1_status != null && store.api_version_info.api_ams_wc_register.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_register.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getRegisterApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_register.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // If v1_status is also 0 or null, nothing is written here. getRegisterApi then
                    // keeps the URL stored by an earlier call, or reads as "" if none was ever
                    // stored.
                    if (store.api_version_info.api_ams_wc_register.v1_status != null && store.api_version_info.api_ams_wc_register.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_register.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getRegisterApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_register.v1_route
                            )
                        }
                    }
                }
                // dashBoardApi. If api_ams_wc_get_async_dashboard itself is null, reading its
                // status throws. The outer catch then ends the URL stage, so this key and every
                // later key keep their old values, and isDefaultHitStatus is not written.
                if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.dashBoardApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.dashBoardApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Worked case for this branch: v2_status null, v1_status 1 and v1_route ""
                    // fail the route check and leave dashBoardApi as it was.
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.dashBoardApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                            )
                        }
                    }
                }
                // getCountryApi. Worked case: v2_status 1, v2_route "", v1_status 1 and v1_route
                // "c1" pass through the nested v1 check and store "b/c1".
                if (store.api_version_info.api_ams_wc_get_countries.v2_status != null && store.api_version_info.api_ams_wc_get_countries.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCountryApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v2_route
                        )
                    } else {
                        // This nested check mirrors the else branch below: both write "b/" plus
                        // v1_route and differ only in how they are reached.
                        if (store.api_version_info.api_ams_wc_get_countries.v1_status != null && store.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCountryApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_countries.v1_status != null && store.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCountryApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                            )
                        }
                    }
                }
                // getPaymentGateWayApi. The three write sites in a block sit in exclusive
                // branches, so the key is written at most once per call.
                if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getPaymentGateWayApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v2_route
                        )
                    } else {
                        // With v2 on but v2_route "" and v1_status 0, nothing is written for
                        // payment gateways, even though v2 was enabled for them.
                        if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getPaymentGateWayApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getPaymentGateWayApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                            )
                        }
                    }
                }
                // getCustomerSettingApi is decided only from api_ams_wc_get_all_settings; no other
                // endpoint's status affects it.
                if (store.api_version_info.api_ams_wc_get_all_settings.v2_status != null && store.api_version_info.api_ams_wc_get_all_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerSettingApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_all_settings.v1_status != null && store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerSettingApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Worked case: v2_status 2 is not 1, so with v1_status 1 and v1_route "s1" the
                    // key becomes "b/s1".
                    if (store.api_version_info.api_ams_wc_get_all_settings.v1_status != null && store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerSettingApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                            )
                        }
                    }
                }
                // getApplicableShippingApi. When v2_status and v1_status are both 1 and v2_route
                // is non-empty, v1_route is never consulted.
                if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getApplicableShippingApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route
                        )
                    } else {
                        // Example: v2_route "", v1_status 1 and v1_route "sh" store "b/sh".
                        if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getApplicableShippingApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getApplicableShippingApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                            )
                        }
                    }
                }
                // getVerifyCartItemApi. Routes are joined as given: a v2_route of "/cart" gives
                // "b//cart", since one "/" is added and nothing is trimmed.
                if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getVerifyCartItemApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getVerifyCartItemApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Worked case: v2_status 0 with v1_status 0 writes nothing, so a verify-cart
                    // URL from an earlier call stays.
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getVerifyCartItemApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                            )
                        }
                    }
                }
                // getOrderDetailsApi. Readers of the key get "" only if no call has ever written
                // it, because getString defaults to "" and no key is removed here.
                if (store.api_version_info.api_ams_wc_get_order_details.v2_status != null && store.api_version_info.api_ams_wc_get_order_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getOrderDetailsApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_order_details.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_order_details.v1_status != null && store.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getOrderDetailsApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status null, v1_status 1 and v1_route "od" give "b/od".
                    if (store.api_version_info.api_ams_wc_get_order_details.v1_status != null && store.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getOrderDetailsApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                            )
                        }
                    }
                }
                // getCreateGuestOrderApi is resolved separately from getCreateOrderApi below, so
                // one may be written while the other keeps its earlier value.
                if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateGuestOrderApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                        )
                    } else {
                        // Only an exactly empty v2_route reaches this line; a route of " " is not
                        // "" and is joined as it is.
                        if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCreateGuestOrderApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCreateGuestOrderApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                            )
                        }
                    }
                }
                // getCreateOrderApi. Example: with v2_status 1, v2_route "" and v1_status null,
                // the nested check fails and the key is not written.
                if (store.api_version_info.api_ams_wc_post_create_order.v2_status != null && store.api_version_info.api_ams_wc_post_create_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateOrderApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_create_order.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_create_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCreateOrderApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example with v2 off: v1_status 1 and v1_route "co" give "b/co".
                    if (store.api_version_info.api_ams_wc_post_create_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCreateOrderApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                            )
                        }
                    }
                }
                // getMyOrderApi comes from api_ams_wc_get_orders, a different endpoint from the
                // order details block above.
                if (store.api_version_info.api_ams_wc_get_orders.v2_status != null && store.api_version_info.api_ams_wc_get_orders.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getMyOrderApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_orders.v1_status != null && store.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getMyOrderApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0, v1_status 1 and v1_route "" write nothing for
                    // getMyOrderApi.
                    if (store.api_version_info.api_ams_wc_get_orders.v1_status != null && store.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getMyOrderApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                            )
                        }
                    }
                }
                // couponApi. Worked case: base "b", v2_status 0, v1_status 1 and v1_route "cp"
                // store "b/cp", because the v2 set was chosen for the whole store.
                if (store.api_version_info.api_ams_wc_get_coupon.v2_status != null && store.api_version_info.api_ams_wc_get_coupon.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.couponApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v2_route
                        )
                    } else {
                        // A v1_status of null or 0 leaves couponApi unwritten here, even though v2
                        // was on for the coupon endpoint.
                        if (store.api_version_info.api_ams_wc_get_coupon.v1_status != null && store.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.couponApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_coupon.v1_status != null && store.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.couponApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                            )
                        }
                    }
                }
                // customerSideMenuApi comes from api_ams_wc_get_menu; the side menu pages key is
                // filled later from the pages endpoint, not from this one.
                if (store.api_version_info.api_ams_wc_get_menu.v2_status != null && store.api_version_info.api_ams_wc_get_menu.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerSideMenuApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_menu.v1_status != null && store.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerSideMenuApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0, v1_status 1 and v1_route "m1" give "b/m1".
                    if (store.api_version_info.api_ams_wc_get_menu.v1_status != null && store.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerSideMenuApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                            )
                        }
                    }
                }
                // customerGetAllCategoryApi. Example: v2_status 1 and v2_route "cat" give "b/cat",
                // whatever the v1 fields hold.
                if (store.api_version_info.api_ams_wc_get_all_categories.v2_status != null && store.api_version_info.api_ams_wc_get_all_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerGetAllCategoryApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v2_route
                        )
                    } else {
                        // Example: v2_route "" with v1_status 0 leaves the categories URL from an
                        // earlier call in place.
                        if (store.api_version_info.api_ams_wc_get_all_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerGetAllCategoryApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerGetAllCategoryApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                            )
                        }
                    }
                }
                // getBlogsApi. Blog posts and blog categories come from two separate endpoints, so
                // the two keys can resolve to different routes.
                if (store.api_version_info.api_ams_wc_get_blogs.v2_status != null && store.api_version_info.api_ams_wc_get_blogs.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getBlogsApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_blogs.v1_status != null && store.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getBlogsApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status null, v1_status 1 and v1_route "bl" give "b/bl".
                    if (store.api_version_info.api_ams_wc_get_blogs.v1_status != null && store.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getBlogsApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                            )
                        }
                    }
                }
                // getPagesApi. Example: v2_status 1 and v2_route "p2" store "b/p2" here, and the
                // block after this one stores the same text under customerSideMenuPagesApi.
                if (store.api_version_info.api_ams_wc_get_pages.v2_status != null && store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getPagesApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getPagesApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // With v2 off and v1_status 1, v1_route "p1" gives "b/p1" for getPagesApi.
                    if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getPagesApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                            )
                        }
                    }
                }
                // The pages route is written a second time under customerSideMenuPagesApi, so both
                // keys always hold the same URL.
                if (store.api_version_info.api_ams_wc_get_pages.v2_status != null && store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerSideMenuPagesApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerSideMenuPagesApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Same fields and branches as the getPagesApi block, so a skip there is also a
                    // skip here.
                    if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerSideMenuPagesApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                            )
                        }
                    }
                }
                // getAllBlogCategoryApi. Example: v2_status null counts as off, so v1_status 1
                // with v1_route "bc" gives "b/bc".
                if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getAllBlogCategoryApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route
                        )
                    } else {
                        // An empty v2_route with v1_status 1 but v1_route "" writes nothing for
                        // blog categories.
                        if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getAllBlogCategoryApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getAllBlogCategoryApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                            )
                        }
                    }
                }
                // customerRewardsSettingApi comes from api_ams_wc_get_pr_settings; the effective
                // discount key below has its own status pair.
                if (store.api_version_info.api_ams_wc_get_pr_settings.v2_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerRewardsSettingApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerRewardsSettingApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0, v1_status 1 and v1_route "rw" give "b/rw".
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerRewardsSettingApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                            )
                        }
                    }
                }
                // getEffectiveDiscountApi. With both statuses 0 the key is not written, so a URL
                // stored on an earlier launch stays in use.
                if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getEffectiveDiscountApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route
                        )
                    } else {
                        // Example: v2_status 1, v2_route "", v1_status 1 and v1_route "ed" give
                        // "b/ed".
                        if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getEffectiveDiscountApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getEffectiveDiscountApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                            )
                        }
                    }
                }
                // getCustomPostApi and getCustomPostDetailsApi are resolved separately, so one may
                // end on its v2 route while the other uses its v1 route.
                if (store.api_version_info.api_ams_wc_get_custom_posts.v2_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomPostApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomPostApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0 with v1_route "" leaves the custom posts URL unchanged.
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomPostApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                            )
                        }
                    }
                }
                // getCustomPostDetailsApi. Worked case: v2_status 1, v2_route "", v1_status 1 and
                // v1_route "d1" store "b/d1".
                if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomPostDetailsApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomPostDetailsApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 2, v1_status 1 and v1_route "d1" also give "b/d1", this
                    // time through the else branch.
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomPostDetailsApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                            )
                        }
                    }
                }
                // getVerifyUserApi. If api_ams_wc_verify_user is null, reading its status throws,
                // and the profile, auth, password, logout and all later keys keep their old
                // values.
                if (store.api_version_info.api_ams_wc_verify_user.v2_status != null && store.api_version_info.api_ams_wc_verify_user.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getVerifyUserApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_verify_user.v1_status != null && store.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getVerifyUserApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0, v1_status 1 and v1_route "vu" give "b/vu".
                    if (store.api_version_info.api_ams_wc_verify_user.v1_status != null && store.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getVerifyUserApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                            )
                        }
                    }
                }
                // getUserProfileApi. Example: v2_status 1 and v2_route "u2" give "b/u2"; the next
                // block writes the same text under getUserProfileDetailsApi.
                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status != null && store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserProfileApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserProfileApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // With v2 off, v1_status 1 and v1_route "u1" give "b/u1" here and in the next
                    // block.
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserProfileApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                            )
                        }
                    }
                }
                // The user profile route also fills getUserProfileDetailsApi, so it matches
                // getUserProfileApi.
                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status != null && store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserProfileDetailsApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserProfileDetailsApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Same branch as above, so a skip for getUserProfileApi is also a skip here.
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserProfileDetailsApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                            )
                        }
                    }
                }
                // getUserAuthApi comes from api_ams_wc_get_user_auth_cookies. Example: v2_status 0
                // and v1_status 0 leave it unwritten.
                if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserAuthApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route
                        )
                    } else {
                        // Example: v2_route "", v1_status 1 and v1_route "au" give "b/au".
                        if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserAuthApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserAuthApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                            )
                        }
                    }
                }
                // getUserChangePasswordApi. Only a v2_status equal to 1 picks the v2 route; 2 or
                // -1 go to the else branch, as 0 does.
                if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserChangePasswordApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getUserChangePasswordApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status -1, v1_status 1 and v1_route "pw" give "b/pw".
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserChangePasswordApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                            )
                        }
                    }
                }
                // logoutApi. Endpoints are resolved one by one, so logout can use its v2 route
                // while login uses a v1 route, both behind the v2 base.
                if (store.api_version_info.api_ams_wc_get_logout.v2_status != null && store.api_version_info.api_ams_wc_get_logout.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.logoutApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v2_route
                        )
                    } else {
                        // Example: v2_route "" with v1_status null leaves logoutApi as it was.
                        if (store.api_version_info.api_ams_wc_get_logout.v1_status != null && store.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.logoutApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_logout.v1_status != null && store.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.logoutApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                            )
                        }
                    }
                }
                // getCheckOutFieldApi. Worked case: v2_status 0, v1_status 1 and v1_route "" fail
                // the last check, and the key is left unwritten.
                if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCheckOutFieldApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCheckOutFieldApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0, v1_status 1 and v1_route "cf" give "b/cf".
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCheckOutFieldApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                            )
                        }
                    }
                }
                // customerForgetPasswordApi comes from api_ams_wc_post_send_password_reset_link,
                // with the same order of checks.
                if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerForgetPasswordApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route
                        )
                    } else {
                        // Example: v2_route "", v1_status 1 and v1_route "rs" give "b/rs".
                        if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.customerForgetPasswordApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerForgetPasswordApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                            )
                        }
                    }
                }
                // getCustomerProductsApi. Example: v2_status 1 and v2_route "prod" give "b/prod";
                // search and product details below have their own statuses.
                if (store.api_version_info.api_ams_wc_get_products.v2_status != null && store.api_version_info.api_ams_wc_get_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_products.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductsApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_products.v1_status != null && store.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductsApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status null, v1_status 1 and v1_route "pr" give "b/pr".
                    if (store.api_version_info.api_ams_wc_get_products.v1_status != null && store.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductsApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                            )
                        }
                    }
                }
                // getCustomerProductReviewApi. The same review endpoint is checked again later for
                // getCustomerReviewApi, after the search and product details blocks.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductReviewApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductReviewApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0, v1_status 1 and v1_route "rv" give "b/rv" here and in
                    // the later review block.
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductReviewApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                            )
                        }
                    }
                }
                // getCustomerSearchProductApi. Example: v2_status null, v1_status 1 and v1_route
                // "sr" give "b/sr".
                if (store.api_version_info.api_ams_wc_get_search_products.v2_status != null && store.api_version_info.api_ams_wc_get_search_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerSearchProductApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_search_products.v2_route
                        )
                    } else {
                        // Example: v2_status 1, v2_route "" and v1_status 0 leave the search URL
                        // unchanged.
                        if (store.api_version_info.api_ams_wc_get_search_products.v1_status != null && store.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerSearchProductApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                                )
                            }
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_search_products.v1_status != null && store.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerSearchProductApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                            )
                        }
                    }
                }
                // getCustomerDetailsApi is filled from the api_ams_wc_get_product_details fields.
                if (store.api_version_info.api_ams_wc_get_product_details.v2_status != null && store.api_version_info.api_ams_wc_get_product_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerDetailsApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_details.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_details.v1_status != null && store.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerDetailsApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0, v1_status 1 and v1_route "pd" give "b/pd".
                    if (store.api_version_info.api_ams_wc_get_product_details.v1_status != null && store.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerDetailsApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                            )
                        }
                    }
                }
                // The product reviews route fills getCustomerReviewApi as well as
                // getCustomerProductReviewApi above, with the same value.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerReviewApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerReviewApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Same branch as the getCustomerProductReviewApi block, so both keys are
                    // written or skipped together.
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerReviewApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                            )
                        }
                    }
                }


                // getCustomerProductReviewStarRating has its own endpoint, separate from both
                // review keys. Example: v2_status 1, v2_route "", v1_status 1 and v1_route "st"
                // give "b/st".
                if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductReviewStarRating,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductReviewStarRating,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0 and v1_status 0 leave the star rating URL unchanged.
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductReviewStarRating,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                            )
                        }
                    }
                }

                // getCustomerProductSubmitReviewApi is the last key of the v2 set; after it,
                // control skips the v1 set and reaches the isDefaultHitStatus write.
                if (store.api_version_info.api_ams_wc_post_product_reviews.v2_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                            if (store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                                NewSharedPreference.getInstance().putString(
                                    Constants.getCustomerProductSubmitReviewApi,
                                    api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                                )
                            }
                        }
                    }
                } else {
                    // Example: v2_status 0, v1_status 1 and v1_route "sv" give "b/sv".
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                        if (store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductSubmitReviewApi,
                                api_v2_baseurl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                            )
                        }
                    }
                }
            } else if (api_v1_status == 1.toString() && api_v1_baseurl != "") {
                // In the v1 set only v1 routes are checked, and they are always joined to
                // api_v1_baseurl. A v2 route is never used here.
                if (store.api_version_info.api_ams_wc_login.v1_status != null && store.api_version_info.api_ams_wc_login.v1_status == 1) {
                    // Worked case: api_v1_baseurl "a", v1_status 1 and v1_route "r1" store "a/r1"
                    // under getLoginApi; v2_status and v2_route are not read in this set.
                    if (store.api_version_info.api_ams_wc_login.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getLoginApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_login.v1_route
                        )
                    }
                }
                // getRegisterApi. With v1_status 0 or null, or v1_route "", the key keeps its
                // earlier value; this set has no fallback route.
                if (store.api_version_info.api_ams_wc_register.v1_status != null && store.api_version_info.api_ams_wc_register.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_register.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getRegisterApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_register.v1_route
                        )
                    }
                }
                // dashBoardApi. Example: v1_status 1 and v1_route "dash" give "a/dash".
                if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status != null && store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.dashBoardApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                        )
                    }
                }
                // getCountryApi. Keys come in the same order as in the v2 set, so a null endpoint
                // object stops the same later keys in either set.
                if (store.api_version_info.api_ams_wc_get_countries.v1_status != null && store.api_version_info.api_ams_wc_get_countries.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCountryApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                        )
                    }
                }
                // getPaymentGateWayApi. Example: v1_status 2 is not 1, so nothing is written.
                if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status != null && store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getPaymentGateWayApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                        )
                    }
                }
                // getCustomerSettingApi. A null v1_route passes the "" check and is joined as
                // "a/null".
                if (store.api_version_info.api_ams_wc_get_all_settings.v1_status != null && store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerSettingApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                        )
                    }
                }
                // getApplicableShippingApi. Example: v1_status 1 and v1_route "sh" give "a/sh".
                if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status != null && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getApplicableShippingApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                        )
                    }
                }
                // getVerifyCartItemApi. A URL written by an earlier v2 call stays here whenever
                // this v1 check fails.
                if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status != null && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getVerifyCartItemApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                        )
                    }
                }
                // getOrderDetailsApi. Example: a v1_status of null leaves the earlier value.
                if (store.api_version_info.api_ams_wc_get_order_details.v1_status != null && store.api_version_info.api_ams_wc_get_order_details.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getOrderDetailsApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                        )
                    }
                }
                // getCreateGuestOrderApi and getCreateOrderApi below are resolved separately, as
                // in the v2 set.
                if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateGuestOrderApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                        )
                    }
                }
                // getCreateOrderApi. Example: v1_status 1 and v1_route "co" give "a/co".
                if (store.api_version_info.api_ams_wc_post_create_order.v1_status != null && store.api_version_info.api_ams_wc_post_create_order.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateOrderApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                        )
                    }
                }
                // getMyOrderApi. Example: a v1_route of "" writes nothing, whatever v1_status is.
                if (store.api_version_info.api_ams_wc_get_orders.v1_status != null && store.api_version_info.api_ams_wc_get_orders.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getMyOrderApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                        )
                    }
                }
                // couponApi. Unlike every write in the v2 set, the base here is api_v1_baseurl, so
                // "a" and "cp" give "a/cp".
                if (store.api_version_info.api_ams_wc_get_coupon.v1_status != null && store.api_version_info.api_ams_wc_get_coupon.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.couponApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                        )
                    }
                }
                // customerSideMenuApi. Example: v1_status 1 and v1_route "m1" give "a/m1".
                if (store.api_version_info.api_ams_wc_get_menu.v1_status != null && store.api_version_info.api_ams_wc_get_menu.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerSideMenuApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                        )
                    }
                }
                // customerGetAllCategoryApi. Example: a v1_status of null fails the check, so the
                // key keeps its stored value.
                if (store.api_version_info.api_ams_wc_get_all_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerGetAllCategoryApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                        )
                    }
                }
                // getBlogsApi. Example: v1_status 1 and v1_route "bl" give "a/bl".
                if (store.api_version_info.api_ams_wc_get_blogs.v1_status != null && store.api_version_info.api_ams_wc_get_blogs.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getBlogsApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                        )
                    }
                }
                // getPagesApi. Example: v1_route "pg" gives "a/pg", and the next block stores the
                // same text for the side menu pages.
                if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getPagesApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }
                // As in the v2 set, the pages route fills both the pages key and the side menu
                // pages key.
                if (store.api_version_info.api_ams_wc_get_pages.v1_status != null && store.api_version_info.api_ams_wc_get_pages.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerSideMenuPagesApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }
                // getAllBlogCategoryApi is resolved from its own endpoint, independently of the
                // blogs route above.
                if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status != null && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getAllBlogCategoryApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                        )
                    }
                }
                // customerRewardsSettingApi. Example: v1_status 1 and v1_route "rw" give "a/rw".
                if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status != null && store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerRewardsSettingApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                        )
                    }
                }
                // getEffectiveDiscountApi. Example: v1_status 1 with v1_route "" writes nothing.
                if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status != null && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getEffectiveDiscountApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                        )
                    }
                }
                // getCustomPostApi. Example: v1_status 1 and v1_route "po" give "a/po".
                if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status != null && store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomPostApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                        )
                    }
                }
                // getCustomPostDetailsApi. Example: v1_status 0 leaves the details URL from an
                // earlier call.
                if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status != null && store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomPostDetailsApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                        )
                    }
                }
                // getVerifyUserApi. A null api_ams_wc_verify_user throws here, and the outer catch
                // skips the remaining v1 keys and isDefaultHitStatus.
                if (store.api_version_info.api_ams_wc_verify_user.v1_status != null && store.api_version_info.api_ams_wc_verify_user.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getVerifyUserApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                        )
                    }
                }
                // getUserProfileApi. Example: v1_route "me" gives "a/me", which is written again
                // under getUserProfileDetailsApi just below.
                if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserProfileApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }
                // This mirrors the v2 set: getUserProfileDetailsApi gets the same URL as
                // getUserProfileApi.
                if (store.api_version_info.api_ams_wc_get_user_profile.v1_status != null && store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserProfileDetailsApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }
                // getUserAuthApi. Example: v1_status 1 and v1_route "au" give "a/au".
                if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status != null && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserAuthApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                        )
                    }
                }
                // getUserChangePasswordApi. Example: v1_status -1 is not 1, so the key is left as
                // stored.
                if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status != null && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserChangePasswordApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                        )
                    }
                }
                // logoutApi. When this check fails, a logout URL stored by an earlier call,
                // possibly built from a v2 route, stays in use.
                if (store.api_version_info.api_ams_wc_get_logout.v1_status != null && store.api_version_info.api_ams_wc_get_logout.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.logoutApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                        )
                    }
                }
                // getCheckOutFieldApi. Example: v1_status 1 and v1_route "cf" give "a/cf".
                if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status != null && store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCheckOutFieldApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                        )
                    }
                }
                // customerForgetPasswordApi. Example: a v1_status of null leaves it unwritten.
                if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status != null && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerForgetPasswordApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                        )
                    }
                }
                // getCustomerProductsApi. Example: v1_route "products" with v1_status 1 gives
                // "a/products".
                if (store.api_version_info.api_ams_wc_get_products.v1_status != null && store.api_version_info.api_ams_wc_get_products.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductsApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                        )
                    }
                }
                // getCustomerProductReviewApi; getCustomerReviewApi gets the same URL a few blocks
                // later.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductReviewApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }
                // getCustomerSearchProductApi. Example: v1_status 1 and v1_route "sr" give "a/sr".
                if (store.api_version_info.api_ams_wc_get_search_products.v1_status != null && store.api_version_info.api_ams_wc_get_search_products.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerSearchProductApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                        )
                    }
                }
                // getCustomerDetailsApi comes from the api_ams_wc_get_product_details fields.
                // Example: v1_route "pd" gives "a/pd".
                if (store.api_version_info.api_ams_wc_get_product_details.v1_status != null && store.api_version_info.api_ams_wc_get_product_details.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerDetailsApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                        )
                    }
                }
                // getCustomerReviewApi repeats the product reviews URL stored just above.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerReviewApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }
                // getCustomerProductReviewStarRating. Example: v1_status 0 leaves the earlier star
                // rating URL.
                if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status != null && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductReviewStarRating,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                        )
                    }
                }
                // getCustomerProductSubmitReviewApi is the last key of the v1 set; the
                // isDefaultHitStatus write follows.
                if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status != null && store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            api_v1_baseurl + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                        )
                    }
                }
            }

            // isDefaultHitStatus is set to "1" only if everything in this try ran without
            // throwing. It is still set when neither version's status is "1" and no URL was
            // written. A null api_version_info, or any other exception earlier in the block, skips
            // it.
            try {
                NewSharedPreference.getInstance().putString("isDefaultHitStatus", "1")
            }
            catch (e: Exception) {

            }

        }
        catch (e: Exception) {

        }

    }

    /**
     * Because the method is open, setData's three calls reach a subclass override if there is one.
     * The locale is built from the language part alone: "en" gives a locale with language "en" and
     * no country.
     */
    protected open fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        // Locale.setDefault is process-wide, so code elsewhere that formats with the default
        // locale also follows this language.
        Locale.setDefault(locale)
        val conf = resources.configuration
        conf.setLocale(locale)
        // The changed configuration is pushed back with the current display metrics, so later
        // lookups on these resources pick strings for the new locale.
        resources.updateConfiguration(conf, resources.displayMetrics)
    }

    /**
     * Replaces the fragment in homeContainer and records the step under tag, so Back restores the
     * previous fragment. The current layout must contain homeContainer, and commit() must run
     * before the activity saves its state, or it throws.
     */
    fun addReplaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.homeContainer, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new screen takes over the reference, so getInstance() returns the most recently
        // created BaseActivity that is still alive, which is not always the one in front.
        instance = this
    }

    override fun onDestroy() {
        // Cleared only when no newer screen has taken over, so destroying an older screen leaves
        // the newer reference in place.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    companion object {
        private var instance: BaseActivity? = null

        /**
         * Returns null before the first BaseActivity is created and after the tracked one is
         * destroyed, so callers must check for null.
         */
        fun getInstance(): BaseActivity? = instance
    }
}
