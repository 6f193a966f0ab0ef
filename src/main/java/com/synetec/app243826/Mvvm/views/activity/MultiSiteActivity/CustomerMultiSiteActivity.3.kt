package com.synetec.app243826.Mvvm.views.activity.MultiSiteActivity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.presenter.MultiSiteSelect
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewConstants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.Utils.Const
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class CustomerMultiSiteActivity : AppCompatActivity(), MultiSiteSelect, View.OnClickListener {
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null

    // Routes to the consent form, the login screen or the main screen,
    // depending on the selected store's settings and the stored user state.
    internal fun checkIntent() {

        // Any missing link in the selectedNewStore chain throws at its !! and lands in the outer
        // catch, where nothing is started and this activity stays open.
        try {
            // Consent status 1 turns the consent feature on. Any other status skips consent
            // entirely and uses the guest-aware routing further down.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                // form_bool 1 means the form must be accepted before continuing. Other values
                // route as if consent were not needed, but without the IS_GUEST check.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                    // consentCheck "1" marks consent as already given. Any other value, including
                    // the "" written by logoutdata, sends the user to the consent form.
                    if (NewSharedPreference.getInstance().getString(NewConstants.consentCheck)
                            == "1"
                    ) {
                        // When login is not the first screen, the user goes straight to the main
                        // screen whatever the stored login state.
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1
                        ) {
                            // This inner try only guards the service lookup and routing. If it
                            // throws, the catch repeats the IS_NOT_FIRSTITME decision without the
                            // service check.
                            try {
                                // Service 2 goes to the main screen without looking at the stored
                                // login state.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    // IS_NOT_FIRSTITME true sends the user to the main screen, and
                                    // false sends them to login.
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME)
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@CustomerMultiSiteActivity,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@CustomerMultiSiteActivity,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()


                                    }
                                }
                            } catch (e: Exception) {
                                // Same IS_NOT_FIRSTITME decision as the try branch, reached when
                                // the service lookup fails.
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()


                                }
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()

                        }
                    } else {
                        // Consent is required but not yet recorded, so the consent form comes
                        // before any login or main screen.
                        startActivity(
                            Intent(
                                this@CustomerMultiSiteActivity,
                                NewConsentFormActvity::class.java
                            )
                        )
                        finish()

                    }
                } else {
                    // Consent feature on but the form not required: same routing as the consented
                    // path above.
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1
                    ) {
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()


                                }

                            }
                        } catch (e: Exception) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_NOT_FIRSTITME)
                            ) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewCustomerLoginActivity::class.java
                                    )
                                )
                                finish()


                            }

                        }
                    } else {
                        startActivity(
                            Intent(
                                this@CustomerMultiSiteActivity,
                                NewMainActivity::class.java
                            )
                        )
                        finish()

                    }
                }
            } else {
                // Consent feature off: same routing, except that a stored guest flag skips the
                // login screen.
                if (NewSharedPreference.getInstance()
                        .selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1
                ) {
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        } else {
                            // IS_GUEST is read only in this branch. Guests always reach the main
                            // screen, and non-guests fall through to the IS_NOT_FIRSTITME check.
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()


                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }

                        }
                    } catch (e: Exception) {
                        // Same guest and IS_NOT_FIRSTITME decision as the try branch, reached when
                        // the service lookup fails.
                        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_NOT_FIRSTITME)
                            ) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewCustomerLoginActivity::class.java
                                    )
                                )
                                finish()


                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }

                    }
                } else {
                    startActivity(
                        Intent(
                            this@CustomerMultiSiteActivity,
                            NewMainActivity::class.java
                        )
                    )
                    finish()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        // A code without a "-" part falls back to the whole stored code
        try {
            // Example: "en-US" gives first "en" and second "US". With "en", splitted[1] throws and
            // first becomes "en" through the catch.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val splitted = lan!!.split("-")
            first = splitted[0]
            second = splitted[1]
        } catch (e: Exception) {
            first = lan
        }
        // Runs on every resume, so a language changed on another screen is applied when the user
        // returns here.
        applyLanguage(this@CustomerMultiSiteActivity, first!!)
    }

    /**
     * Only the language part is passed in, so the Locale carries no region even when second was
     * parsed.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Updates both the JVM default locale and this activity's resources, so formatting calls
        // and string lookups agree.
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
        // initview runs after the configuration update so that views are built with strings in the
        // new locale.
        initview()
    }

    /**
     * Clears both cart tables off the main thread. The method returns before the deletes finish.
     */
    private fun getDataFromCartTable() {
        Handler()
        var db: AppDataBase? = AppDataBase.getAppDatabase(this)

        // This delete and the one below run as separate subscriptions on the io scheduler, so
        // their relative order is not fixed.
        Observable.fromCallable {
            // Runs on the background thread
            db?.roomDao()?.deleteTableCart()
        }.doOnNext { result ->
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()

        // recentRoomDao gets its own deleteTableCart call, which is a separate table from the
        // roomDao cart.
        Observable.fromCallable {
            // Runs on the background thread
            db?.recentRoomDao()?.deleteTableCart()
        }.doOnNext { result ->

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()


    }

    /**
     * Resets the stored session to a logged-out state. Values are overwritten with "" or false
     * rather than removed, so later getString calls return "".
     */
    fun logoutdata() {
        // "LanguageCheck" is reset to "0" on logout.
        NewSharedPreference.getInstance().putString("LanguageCheck", "0")
        // The cart deletions are only started here. The preference writes below do not wait for
        // them.
        getDataFromCartTable()
        NewSharedPreference.getInstance().removeSearchData()
        NewSharedPreference.getInstance().removeBlogSearchData()

        NewSharedPreference.getInstance().putString("responseDefaultModel", "")
        NewSharedPreference.getInstance().putString("responseDashBoardData", "")
        NewSharedPreference.getInstance().putString("responseSettingData", "")
        // With IS_GUEST false, checkIntent's consent-off branch no longer skips login for this
        // device.
        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
        // Both the literal "refresh_token" key and Const.REFRESH_TOKEN are cleared below. Keep the
        // two in step if either key changes.
        NewSharedPreference.getInstance().putString("refresh_token", "")
        NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, "")
        // Clearing consentCheck makes checkIntent show the consent form again when the selected
        // store requires it.
        NewSharedPreference.getInstance().putString(NewConstants.consentCheck, "")

        NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, "")
        // Reward, discount and coupon totals are cleared so they do not carry into the next
        // session.
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate,"")
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")

        NewSharedPreference.getInstance().putString(Constants.name, "")
        NewSharedPreference.getInstance().putString(Constants.lname, "")
        NewSharedPreference.getInstance().putString("user_id", "")

        NewSharedPreference.getInstance().putString("Atributes", "")


        // These four values make up the stored web login cookie state and are cleared together
        // with the tokens.
        NewSharedPreference.getInstance().putString(Const.expiration, "")
        NewSharedPreference.getInstance().putString(Const.cookie_hash, "")
        NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
        NewSharedPreference.getInstance().putString(Const.wordpress_, "")


    }



}
