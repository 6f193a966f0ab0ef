package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

// Checkout screen: collects the billing and shipping form values, checks them,
// and sends the customer details and registration requests.
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private var countryListBillingForPopup=ArrayList<CustomerCountryDataResponse>()
    private var countryListForShippingPopup=ArrayList<CustomerCountryDataResponse>()
    private var shippingAddressParentLay: LinearLayout? = null

    private var checkVirtual = false
    private var countryDisable = false

    private var isStatus: String?=null

    private var manage_method = false

    private var billingCountryCode = ""
    private var shippingCountryCode = ""
    private var billingStateCodes =""
    private var shippingStateCode =""

    private val applicableShippingReq= CustomerShippingRequest()

    private lateinit var billingStateList :ArrayList<States>
    private lateinit var shippingStateList :ArrayList<States>

    fun requestUserDetails() {
        val fName = billingFirstName.text.toString()
        val lName = billingLastName.text.toString()
        for (i in 0 until countryListBillingForPopup.size) {
            // Every entry is scanned with no break, so if two entries decode to the same name the
            // last match wins; when none matches, billingCountryCode keeps the value from the
            // previous call rather than being cleared.
            if (Html.fromHtml(countryListBillingForPopup.get(i).name, 0).toString() == selectBillingCountry.text.toString().trim()) {
                 billingCountryCode =Html.fromHtml(countryListBillingForPopup.get(i).code, 0).toString()
            }
        }
        // An empty state list means the country has no predefined states, so the typed text is
        // sent as the state code; otherwise the decoded name must match the field exactly, with no
        // trim, or the code from an earlier call stays in place.
        if (billingStateList.isEmpty()){
            billingStateCodes = billingState.text.toString()
        }else{
            for (k in 0 until billingStateList.size){
                if (Html.fromHtml(billingStateList[k].name, 0).toString() == billingState.text.toString()){
                    billingStateCodes  =Html.fromHtml(billingStateList[k].code, 0).toString()
                }

            }
        }
        val billing = Billing(billingFirstName.text.toString(), billingLastName.text.toString(),
            billingCompany.text.toString(),
            billingAddressLine1.text.toString(), billingAddressLine2.text.toString(),
            selectBillingCity.text.toString(),
            billingZipCode.text.toString(), billingCountryCode,
            billingStateCodes,userProfileEmail.text.toString(),userProfilePhone.text.toString())
        for (i in 0 until countryListForShippingPopup.size) {
            // Unlike the billing lookup, the shipping country text is not trimmed before
            // comparison, so surrounding spaces in the field mean no match and the previous
            // shippingCountryCode is reused.
            if (Html.fromHtml(countryListForShippingPopup.get(i).name, 0).toString() == selectShippingCountry.text.toString()) {
                shippingCountryCode = Html.fromHtml(countryListForShippingPopup.get(i).code, 0).toString()
            }
        }
        if (shippingStateList.isEmpty()){
            shippingStateCode = shippingState.text.toString()
        }else{
            for (k in 0 until shippingStateList.size){
                if (Html.fromHtml(shippingStateList[k].name, 0).toString() == shippingState.text.toString()){
                    shippingStateCode =Html.fromHtml(shippingStateList[k].code, 0).toString()
                }

            }
        }
        val shipping = Shipping(shippingFirstName.text.toString(), shippingLastName.text.toString(),
            shippingCompany.text.toString(),
            shippingAddressLine1.text.toString(), shippingAddressLine2.text.toString(),
            selectShippingCity.text.toString(),
            shippingZipCode.text.toString(), shippingCountryCode,
            shippingStateCode,"","")

        // Shipping built from the billing fields, used when the separate shipping section is
        // hidden, so the request still carries a full shipping address; it also carries email and
        // phone, which the visible-form shipping object leaves empty.
        val shipping2 = Shipping(billingFirstName.text.toString(), billingLastName.text.toString(),
            billingCompany.text.toString(),
            billingAddressLine1.text.toString(), billingAddressLine2.text.toString(),
            selectBillingCity.text.toString(),
            billingZipCode.text.toString(), billingCountryCode,
            billingStateCodes,userProfileEmail.text.toString(),userProfilePhone.text.toString())

        // Throws if shippingAddressParentLay was never assigned, because of the non-null
        // assertion.
        if (shippingAddressParentLay!!.visibility == View.VISIBLE){
            observeEditProfile(fName,lName,billing,shipping, arrayListOf())
        }else{
            observeEditProfile(fName,lName,billing,shipping2, arrayListOf())
        }

    }

    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>,

    ) {
        userDetailsViewModel.sendUserDetails(
            fName,
            lName,
            billing,
            shipping, arrayList
        )
        // A new observer is registered on every call, so calling this more than once in the same
        // activity adds another observer and can open CustomerAdditionalFieldsActivity again for
        // each emitted value.
        userDetailsViewModel.userDetails_.observe(this) {
            val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
            val bundle = Bundle()
            // The next screen reads these flags from the "extra" bundle, so the keys must stay in
            // step with CustomerAdditionalFieldsActivity.
            bundle.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
            bundle.putBoolean("country_status", countryDisable)
            bundle.putBoolean("manage_method", manage_method)
            bundle.putBoolean("check_virtual", checkVirtual)
            intent.putExtra("extra", bundle)
            startActivity(intent)
            Log.e("isOne","1")
        }
    }

    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {
        // Only first name, last name, email and phone come from the caller; the other arguments
        // are sent as fixed empty strings and "0".
        viewModelSignUp._customerRegister(fname, "", lname, email, "0", phone, "", "")
        // Each call adds another observer on customerRegisterResponse, so repeated registration
        // attempts run the token storage and observeUserDetails once per observer.
        viewModelSignUp.customerRegisterResponse.observe(this) { response ->
            try {
                // The guest flag is written before the tokens, so if storing a token throws, the
                // flag stays set while the tokens may be missing; the exception is only logged.
                NewSharedPreference.getInstance().putBoolean(
                    Constants.IS_GUEST,
                    true
                )
                NewSharedPreference.getInstance()
                    .putString(
                        Const.REFRESH_TOKEN,
                        response.refresh_token.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        Const.ACCESS_TOKEN,
                        response.access_token.toString()
                    )
                // Runs only after both tokens are stored, so the details request that follows can
                // use the new access token.
                observeUserDetails()
            } catch (e: Exception) {
                Log.e("SignUpApiError", e.toString())
            }
        }
    }

    /**
     * Checks every field and marks each empty one with an error, but moves focus only to the first
     * failing field, tracked by isFirstValidated; returns true only when every checked field
     * passed.
     */
    private fun validateCheckoutDetails(): Boolean {
        var isAllValidated = true
        var isFirstValidated = false
        // When isStatus is "0" no field is checked and the result is always true.
        if (isStatus != "0") {
            // Shipping fields are checked only when shipping is enabled in preferences, the
            // address checkbox is ticked, the shipping section is visible, and not both
            // countryDisable and checkVirtual are set.
            if (NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE) && addressCheckbox.isChecked) {

                if (shippingAddressParentLay != null && shippingAddressParentLay?.visibility == View.VISIBLE && (!countryDisable || !checkVirtual)) {
                    //shipping address

                    // first name
                    if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                        if (!isFirstValidated) {
                            shippingFirstName.requestFocus()
                            isFirstValidated = true
                        }

                        shippingFirstName.error = getString(R.string.first_name)
                        isAllValidated = false
                    }
                    // last name
                    if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                        if (!isFirstValidated) {
                            shippingLastName.requestFocus()
                            isFirstValidated = true
                        }

                        shippingLastName.error = getString(R.string.last_name)
                        isAllValidated = false
                    }
                    // shipping address
                    if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                        if (!isFirstValidated) {
                            shippingAddressLine1.requestFocus()
                            isFirstValidated = true
                        }

                        shippingAddressLine1.error = getString(R.string.enter_shipping_address)
                        isAllValidated = false
                    }
                    // shipping city
                    if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                        if (!isFirstValidated) {
                            selectShippingCity.requestFocus()
                            isFirstValidated = true
                        }

                        selectShippingCity.error = getString(R.string.shipping_city)
                        isAllValidated = false
                    }
                    // shipping country
                    if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                        if (!isFirstValidated) {
                            selectShippingCountry.requestFocus()
                            isFirstValidated = true
                        }

                        selectShippingCountry.error = getString(R.string.shipping_country)
                        isAllValidated = false
                    }
                    // shipping state
                    if (TextUtils.isEmpty(shippingState.text.toString())) {
                        if (!isFirstValidated) {
                            shippingState.requestFocus()
                            isFirstValidated = true
                        }

                        shippingState.error = getString(R.string.shipping_state)
                        isAllValidated = false
                    }
                    // pin code
                    if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                        if (!isFirstValidated) {
                            shippingZipCode.requestFocus()
                            isFirstValidated = true
                        }

                        shippingZipCode.error = getString(R.string.shipping_zipcode)
                        isAllValidated = false
                    }
                }

            }

            // billing first name
            if (TextUtils.isEmpty(billingFirstName.text.toString())) {
                if (!isFirstValidated) {
                    billingFirstName.requestFocus()
                    isFirstValidated = true
                }

                billingFirstName.error = getString(R.string.first_name)
                isAllValidated = false
            }
            // billing last name
            if (TextUtils.isEmpty(billingLastName.text.toString())) {
                if (!isFirstValidated) {
                    billingLastName.requestFocus()
                    isFirstValidated = true
                }

                billingLastName.error = getString(R.string.last_name)
                isAllValidated = false
            }
            //  Email
            if (!Helper.isValidEmailCom(userProfileEmail.text.toString().trim())) {
                if (!isFirstValidated) {
                    userProfileEmail.requestFocus()
                    isFirstValidated = true
                }

                userProfileEmail.error = getString(R.string.valid_email)
                isAllValidated = false
            }
            //  Phone Number
            if (TextUtils.isEmpty(userProfilePhone.text.toString())) {
                if (!isFirstValidated) {
                    userProfilePhone.requestFocus()
                    isFirstValidated = true
                }

                userProfilePhone.error = getString(R.string.enter_phonenumber)
                isAllValidated = false
            }
            //  Valid Phone Number
            if (userProfilePhone.text.toString().length > 15 || userProfilePhone.text.toString().length < 5) {
                if (!isFirstValidated) {
                    userProfilePhone.requestFocus()
                    isFirstValidated = true
                }

                userProfilePhone.error = getString(R.string.valid_phone_number)
                isAllValidated = false
            }

            // billing address
            if (TextUtils.isEmpty(billingAddressLine1.text.toString())) {
                if (!isFirstValidated) {
                    billingAddressLine1.requestFocus()
                    isFirstValidated = true
                }

                billingAddressLine1.error = getString(R.string.billing_address)
                isAllValidated = false
            }
            // billing city
            if (TextUtils.isEmpty(selectBillingCity.text.toString())) {
                if (!isFirstValidated) {
                    selectBillingCity.requestFocus()
                    isFirstValidated = true
                }

                selectBillingCity.error = getString(R.string.blilling_city)
                isAllValidated = false
            }
            // billing country
            if (TextUtils.isEmpty(selectBillingCountry.text.toString())) {
                if (!isFirstValidated) {
                    selectBillingCountry.requestFocus()
                    isFirstValidated = true
                }

                selectBillingCountry.error = getString(R.string.billing_country)
                isAllValidated = false
            }
            // billing state
            if (TextUtils.isEmpty(billingState.text.toString())) {
                if (!isFirstValidated) {
                    billingState.requestFocus()
                    isFirstValidated = true
                }

                billingState.error = getString(R.string.billing_state)
                isAllValidated = false
            }
            // pin code
            if (TextUtils.isEmpty(billingZipCode.text.toString())) {
                // This branch returns right away and does not set isFirstValidated, unlike the
                // others; it is the last check, so nothing after it is skipped.
                if (!isFirstValidated) {
                    billingZipCode.requestFocus()

                }

                billingZipCode.error = getString(R.string.billing_zipcode)
                return false
            }

        }
        return isAllValidated
    }


}
