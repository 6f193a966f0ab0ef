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

/**
 * This is the shipping-field edit screen of normal checkout. Its form is shaped by the store's
 * checkout account settings and by whether the user is a guest.
 */
class CustomerNormalCheckoutEditShippingField : AppCompatActivity(),
    View.OnClickListener {
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null
    private var createAccountLinear: LinearLayout? = null

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    // Reads the store's checkout account settings and adjusts the form for guest users.
     fun authConditions(){
        // Any exception here, such as no selected store or null account_settings, is swallowed and
        // skips the rest of this block, but getCountryList below still runs.
        try {
        val store = NewSharedPreference.getInstance().selectedNewStore!!
        val account_settings = store.account_settings!!

            // Any value other than "yes" counts as false. If an id appears more than once, the
            // last String entry wins. A non-String value leaves the flag as it was.
            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                    if (setttings.value is String) {
                        if (setttings.value == "yes") {
                            woocommerce_enable_myaccount_registration = true
                        } else {
                            woocommerce_enable_myaccount_registration = false
                        }
                    }
                }
            }
            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_guest_checkout") {
                    if (setttings.value is String) {
                        if (setttings.value == "yes") {
                            woocommerce_enable_guest_checkout = true
                        } else {
                            woocommerce_enable_guest_checkout = false
                        }
                    }
                }
            }
            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_checkout_login_reminder") {
                    if (setttings.value is String) {
                        if (setttings.value == "yes") {
                            woocommerce_enable_checkout_login_reminder = true
                        } else {
                            woocommerce_enable_checkout_login_reminder = false
                        }
                    }
                }
            }

            // Each flag is null if its setting is missing or not a String. Null equals neither
            // true nor false, so no branch matches, the row keeps its visibility and no details
            // are fetched. When all three flags are set, the create-account row is hidden unless
            // all three are false. Guest users fetch details in every combination.
            if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }
            // Non-guest users lose the default, shipping-check and update rows. Guests only lose
            // the shipping-check row.
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE
                _llupdate.visibility = View.GONE


            } else {
                shippingCheckLine.visibility = View.GONE
            }
        }catch (e:Exception){

        }
        // This runs whether or not the block above threw.
        getCountryList()
    }

    /**
     * This fetches user details only when a connection is available.
     */
    private fun getUserDetails() {
        // When offline, the no-internet screen opens and nothing is fetched. The user is not
        // retried automatically.
        if (!Helper.isConnected(this)) {
            val intent = Intent(this, NoInternetActivityNew::class.java)
            startActivity(intent)
        } else {
            observeUserDetails()
        }
    }
    /**
     * This starts a "profile" details fetch and passes each emitted model to
     * observeUserDetailsLambda5.
     */
    fun observeUserDetails() {
        Log.e("isHit", "1")
        userDetailsViewModel.fetchUserDetails("profile")
        // The observer is bound to this activity's lifecycle and receives the result of the fetch
        // started just above. Each call to this method adds another observer.
        userDetailsViewModel.userDetails.observe(this) {

                model ->
            observeUserDetailsLambda5(this@CustomerNormalCheckoutEditShippingField,model)

        }
    }
}
