package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

class CustomerCustomCheckout : AppCompatActivity(),  View.OnClickListener {


    private var createAccountLinear: LinearLayout? = null

    /**
     * These stay null until a matching setting with a String value is found. A null flag matches
     * no branch below, so visibility keeps whatever it had before.
     */
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_myaccount_registration: Boolean? = null


    // Reads the store's account settings and shows the create-account option to customers who are not guests.
    private fun guestCheckoutDetails()
    {
        // This throws if no store has been selected, and likewise if account_settings is null on
        // the next line. It has to run after a store is chosen.
        val new_response: DataStore = NewSharedPreference.getInstance().selectedNewStore!!


        val account_settings = new_response.account_settings!!
        for (data in account_settings) {
            // The setting id here is the signup-and-login-from-checkout key, though its result
            // goes into woocommerce_enable_myaccount_registration.
            if (data.id == "woocommerce_enable_signup_and_login_from_checkout" && data.value is String) {
                // Any string other than exactly "yes" counts as false, including "Yes" or an empty
                // string. If the same id appears more than once, the last entry wins.
                if (data.value == "yes") woocommerce_enable_myaccount_registration = true else woocommerce_enable_myaccount_registration = false
            }

        }

        // Each setting gets its own pass, so the three flags are read independently and their
        // order in the list does not matter.
        for (data in account_settings) {

            if (data.id == "woocommerce_enable_guest_checkout" && data.value is String)
            {
                if (data.value == "yes") woocommerce_enable_guest_checkout = true else woocommerce_enable_guest_checkout = false

            }
        }
        for (data in account_settings) {
            if (data.id == "woocommerce_enable_checkout_login_reminder" && data.value is String)
            {
                if (data.value == "yes") woocommerce_enable_checkout_login_reminder = true else woocommerce_enable_checkout_login_reminder = false

            }
        }

        // The seven branches that set visibility all do the same thing: show the create-account
        // layout when IS_GUEST is false, hide it otherwise. Only the all-false case, or any flag
        // still null, leaves visibility untouched.
        if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true ) {
            // createAccountLinear must already be assigned before this runs, or the !! throws.
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }

        else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false ) {
        }


    }







}
