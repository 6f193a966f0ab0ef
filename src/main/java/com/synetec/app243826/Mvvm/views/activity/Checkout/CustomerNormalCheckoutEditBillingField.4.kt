package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.Utils.Helper

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {
    private var createAccountLinear: LinearLayout? = null
    /**
     * These three flags stay null until authConditions finds a matching String setting. They are
     * read only within that call.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null

    // Reads the store's account settings and decides whether guest user details are loaded.
    fun authConditions() {
        // A missing selected store or null account_settings throws here and is swallowed.
        // Everything down to the guest check is skipped, but getCountryList still runs after the
        // catch.
        try {
            val storeLevelValue = NewSharedPreference.getInstance().selectedNewStore!!
            val accountSettings = storeLevelValue.account_settings!!
            // The flag stays null when no entry has this id or its value is not a String. Any
            // String other than "yes" counts as false, and if the id repeats, the last matching
            // entry wins.
            for (storeSetting in accountSettings) {
                if (storeSetting.id == "woocommerce_enable_signup_and_login_from_checkout") {
                    if (storeSetting.value is String) {
                        if (storeSetting.value == "yes") {
                            woocommerce_enable_myaccount_registration = true
                        } else {
                            woocommerce_enable_myaccount_registration = false
                        }
                    }
                }
            }
            for (storeSetting in accountSettings) {
                if (storeSetting.id == "woocommerce_enable_guest_checkout") {
                    if (storeSetting.value is String) {
                        if (storeSetting.value == "yes") {
                            woocommerce_enable_guest_checkout = true
                        } else {
                            woocommerce_enable_guest_checkout = false
                        }
                    }
                }
            }
            for (storeSetting in accountSettings) {
                if (storeSetting.id == "woocommerce_enable_checkout_login_reminder") {
                    if (storeSetting.value is String) {
                        if (storeSetting.value == "yes") {
                            woocommerce_enable_checkout_login_reminder = true
                        } else {
                            woocommerce_enable_checkout_login_reminder = false
                        }
                    }
                }
            }
            // The eight branches cover every true/false mix of the three flags, and only the
            // all-false case leaves createAccountLinear as it was. If any flag is still null, no
            // branch matches, so the panel is untouched and guest details are not fetched.
            if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }
            // This runs whatever the flags are. Signed-in users never see the default,
            // shipping-check and update sections, while guests get the shipping check made
            // visible.
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE
                _llupdate.visibility = View.GONE
            } else {
                shippingCheckLine.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }
        // The country list loads even when reading the settings failed.
        getCountryList()
    }

    private fun getUserDetails() {
        // When offline, the no-internet screen opens and no fetch or observer is started. Nothing
        // retries it here.
        if (!Helper.isConnected(this@CustomerNormalCheckoutEditBillingField)) {
            startActivity(
                Intent(
                    this@CustomerNormalCheckoutEditBillingField, NoInternetActivityNew::class.java
                )
            )
        } else {
            observeUserDetails()
        }
    }

    /**
     * This must be assigned before observeUserDetails runs, or access throws. When reached through
     * authConditions, that exception is caught by its try.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    fun observeUserDetails() {
        Log.e("isHit","1")
        // The "profile" argument selects which details the view model fetches. Results arrive
        // through userDetails, not as a return value.
        userDetailsViewModel.fetchUserDetails("profile")
        // The observer is bound to this activity's lifecycle, and each call registers one more.
        // Null emissions are skipped.
        userDetailsViewModel.userDetails.observe(this) {
            it ?: return@observe
        }
    }
}
