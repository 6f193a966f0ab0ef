/*
 * Writes the preferences the network calls read, asks for the store's default settings, then
 * routes to the next screen. onCreate stores the store and portal links, the client credentials,
 * the parent credentials, the version and the device id, and resets the load flags before it calls
 * DefaultViewModel.defaultData, so that call goes out with them. Two observers wait for the
 * result. A stored model leads to setData and checkIntent; anything else, or a load error, leads
 * to showDefaultFail. Every path ends by finishing this activity, so back never returns to it.
 */
package com.synetec.app243826.Mvvm.views.activity.MainActivity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewConstants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.DefaultViewModel
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import com.synetec.app243826.Mvvm.views.activity.DefaultFailActivity
import com.synetec.app243826.R
import java.util.UUID

/**
 * The launcher. It points the app at the store the store_url setting names, loads the store's
 * settings with the default call, saves them with setData and routes on: the consent form, the
 * login screen or the main screen. A failed default call shows DefaultFailActivity.
 */
class NewStoreUrlActivity : BaseActivity() {

    /**
     * Set in onCreate before the observers are attached; it lives only as long as this activity.
     */
    private lateinit var viewModel: DefaultViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The route base must end with "/", and every call sends the client id, secret, app
        // version and device id.
        NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK, getString(R.string.store_url))
        // The portal link is rewritten on every start, just like the store link, so a changed
        // resource takes effect on the next launch.
        NewSharedPreference.getInstance().putString(Constants.AMS_LINK, getString(R.string.portal_url))
        // The first start, and a restart after the chosen store refused the app (HTTP 420, isFirstCallSync),
        // use the settings' store; other starts keep the site chosen in Settings.
        if (NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID) == "" ||
            NewSharedPreference.getInstance().getBoolean(Constants.isFirstCallSync)
        ) {
            // An empty client id means no store was ever saved. When a client id is already saved
            // and isFirstCallSync is false, the previously chosen store's credentials are kept.
            NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, getString(R.string.store_client_id))
            NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, getString(R.string.store_client_secret))
            // Cleared at once, so the settings' store is restored on just one start after a
            // refusal.
            NewSharedPreference.getInstance().putBoolean(Constants.isFirstCallSync, false)
        }
        // The parent credentials always go back to the settings' store, even when AMS_CLIENT_ID
        // keeps another site.
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID_PARENT, getString(R.string.store_client_id))
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET_PARENT, getString(R.string.store_client_secret))
        NewSharedPreference.getInstance().putString(Constants.VERSIONNAME, Constants.APP_CODE_VERSION)
        // The device id is written once and then kept for later starts. When ANDROID_ID is null, a
        // random UUID is used in its place.
        if (NewSharedPreference.getInstance().getString("UDID") == "") {
            NewSharedPreference.getInstance().putString(
                "UDID",
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: UUID.randomUUID().toString()
            )
        }
        // "0" lets the main screen load the countries, settings and menus of this start again.
        NewSharedPreference.getInstance().putString("isDefaultHitStatus", "0")
        // Clearing the cached model matters: otherwise a model from an earlier start could pass
        // the check in the storeDataModel observer even though this start's call failed.
        NewSharedPreference.getInstance().putString("ApiHitStatus", "0")
        NewSharedPreference.getInstance().putString("responseDefaultModel", "")

        viewModel = ViewModelProvider(this)[DefaultViewModel::class.java]
        // Started only after every preference above has been written.
        viewModel.defaultData()
        viewModel.storeDataModel.observe(this) { store: DataStore? ->
            // A refused store comes back as its error body, and the cached model stays empty.
            if (store != null && NewSharedPreference.getInstance().getString("responseDefaultModel") != "") {
                // setData runs first because checkIntent reads selectedNewStore back from
                // NewSharedPreference.
                setData(store)
                checkIntent()
            } else {
                showDefaultFail()
            }
        }
        // A null or false value is ignored; only true leads to the fail screen.
        viewModel.defaultLoadError.observe(this) { isError: Boolean? ->
            if (isError == true) {
                showDefaultFail()
            }
        }
    }

    private fun showDefaultFail() {
        // Both observers can fail in the same start, for example an error flag and a null store.
        // After the first call, finish() makes isFinishing true, so DefaultFailActivity opens only
        // once.
        if (!isFinishing) {
            startActivity(Intent(this, DefaultFailActivity::class.java))
            finish()
        }
    }

    /**
     * Routes as CustomerMultiSiteActivity.checkIntent does: the consent form while it must be
     * accepted and is not yet; the login screen when the store puts it first, the service is not
     * 2 and the user has not passed it (without the consent feature, a signed-in user skips it);
     * otherwise the main screen.
     */
    private fun checkIntent() {
        try {
            // Any missing part of this chain throws. The catch below turns that into the fail
            // screen rather than a crash.
            val store = NewSharedPreference.getInstance().selectedNewStore!!
            val consentForm = store.theme!!.subscription_add_ons!!.consent_form_feature!!
            var next: Class<*> = NewMainActivity::class.java
            // Example: status 1, form_bool 1 and consentCheck "0" opens the consent form. Once
            // consentCheck is "1", the checks below decide instead.
            if (consentForm.status == 1 && consentForm.data!!.form_bool == 1 &&
                NewSharedPreference.getInstance().getString(NewConstants.consentCheck) != "1"
            ) {
                next = NewConsentFormActvity::class.java
            } else if (store.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1 &&
                store.service != 2 &&
                !NewSharedPreference.getInstance().getBoolean(Constants.IS_NOT_FIRSTITME) &&
                (consentForm.status == 1 || !NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
            ) {
                // Example: is_login_first_screen 1, service 1, IS_NOT_FIRSTITME false, consent
                // status 0 and IS_GUEST true leaves next at NewMainActivity.
                next = NewCustomerLoginActivity::class.java
            }
            startActivity(Intent(this, next))
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            // Also reached when startActivity throws, so the user always leaves this screen.
            showDefaultFail()
        }
    }
}
