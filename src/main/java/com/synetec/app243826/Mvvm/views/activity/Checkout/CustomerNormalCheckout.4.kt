package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.Utils.Helper
import java.util.ArrayList

class CustomerNormalCheckout: AppCompatActivity(),View.OnClickListener {

    private var createAccountLinear: LinearLayout? = null
    private var mprogress: Progress? = null
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private var woocommerce_enable_myaccount_registration:Boolean? =null
    private var woocommerce_enable_guest_checkout:Boolean? =null
    private var woocommerce_enable_checkout_login_reminder:Boolean? =null

    fun authConditions(){
        try {
            // Read the sign-up, guest and login-reminder options from the selected store's account settings
            val newStore = NewSharedPreference.getInstance().selectedNewStore!!

            // Each setting is treated as on only when its value is exactly the String "yes"; any
            // other String turns it off.
            for(accountSetting in newStore.account_settings!!){

                if(accountSetting.id.equals("woocommerce_enable_signup_and_login_from_checkout")){

                    val yes="yes"
                    if(accountSetting.value is String){
                        if(((accountSetting.value.toString()).equals(yes))){
                            woocommerce_enable_myaccount_registration=true

                        }
                        else{

                            woocommerce_enable_myaccount_registration=false

                        }
                    }

                }

            }

            for(accountSetting in newStore.account_settings!!){

                if(accountSetting.id.equals("woocommerce_enable_guest_checkout")){
                    val yes="yes"
                    if(accountSetting.value is String){
                        if(((accountSetting.value.toString()).equals(yes))){
                            woocommerce_enable_guest_checkout=true

                        }
                        else{

                            woocommerce_enable_guest_checkout=false

                        }
                    }

                }
            }


            for(accountSetting in newStore.account_settings!!){

                if(accountSetting.id.equals("woocommerce_enable_checkout_login_reminder")){
                    val yes="yes"
                    if(accountSetting.value is String) {
                        if (((accountSetting.value.toString()).equals(yes))) {
                            woocommerce_enable_checkout_login_reminder = true

                        } else {

                            woocommerce_enable_checkout_login_reminder = false

                        }
                    }

                }
            }
            // The three settings stay null when their setting id is absent or its value is not a
            // String; then no branch below matches, so getUserDetails is not called here even for
            // a guest.
            if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true){


                // In every branch except the all-false one the create-account row is hidden, so
                // guest checkout alone never decides its visibility here.
                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()



            }

            else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false){


                // Only when all three settings are false does the create-account row keep its
                // current visibility.
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }




            // This runs after the branches above and decides the default and shipping rows from
            // the guest flag alone, independent of the store settings.
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
            {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE

            }
            else{

                shippingCheckLine.visibility = View.VISIBLE
            }

        } catch (e: Exception) {

        }

        getCountryList()

    }
    private fun getUserDetails() {
        // Without a connection the no-internet screen is opened and no user details are requested.
        if (!Helper.isConnected(this)) {
            val intent = Intent(this, NoInternetActivityNew::class.java)
            startActivity(intent)
        } else {

            // Guests are checked again here because this method is private and assumes nothing
            // about its caller.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
            {
                try{
                    // Showing the progress can throw, for example after the activity has gone; the
                    // failure is ignored so the fetch still starts.
                    mprogress?.show()
                }
                catch(e:Exception){

                }

                observeUserDetails()
            }
        }

    }
    fun observeUserDetails()
    {

        Log.e("isHit", "1")
        // The fetch is started before the observer is attached; a LiveData observer still receives
        // the latest value once the activity is active.
        userDetailsViewModel.fetchUserDetails("profile")
        // A new observer is added on every call, so calling this more than once makes each result
        // reach several observers.
        userDetailsViewModel.userDetails.observe(this) {
            Log.e("isHit", "2")
            mprogress?.removeProgressDialog()
            // A null requestIsSuccessful throws here, inside the observer, and is not caught.
            if (it.requestIsSuccessful!!) {
                try{
                    mprogress?.hide()
                }
                catch(e:Exception){

                }

                try {

                    // If the stored details array cannot be read or used, the adapter is shown
                    // with an empty list instead, with the same response.
                    showUserDetailsAdapter(
                        this,
                        NewSharedPreference.getInstance().uerDetailsArray,
                        it
                    )
                } catch (e: Exception) {
                    showUserDetailsAdapter(this, ArrayList(), it)
                }

            } else {
                try{
                    mprogress?.hide()
                }
                catch(e:Exception){

                }

            }


        }

    }


}
