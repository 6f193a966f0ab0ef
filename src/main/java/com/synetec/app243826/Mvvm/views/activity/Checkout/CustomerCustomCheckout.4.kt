package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    private lateinit var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel


    private var billing_FName: String? = null
    private var billing_LName: String? = null
    private var billing_Company: String? = null
    private var billing_Email: String? = null
    private var billing_Phone: String? = null
    private var billing_address_1: String? = null
    private var billing_address_2: String? = null
    private var billing_city: String? = null
    private var billing_postcode: String? = null
    private var billing_country: String? = null
    private var billingCountryName: String? = null
    private var billingStateName: String? = null
    private var shippingCountryName: String? = null
    private var shippingStateName: String? = null
    private var shippingFName: String? = null
    private var shippingLName: String? = null
    private var shipping_Company: String? = null
    private var shipping_address_1: String? = null
    private var shipping_address_2: String? = null
    private var shipping_city: String? = null
    private var shipping_postcode: String? = null
    private var shipping_country: String? = null
    private var billingStateList: ArrayList<States> = ArrayList()
    private var shippingStateList: ArrayList<States> = ArrayList()
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()

    private var checkLinear: RelativeLayout? = null

    private var checkbox: CheckBox? = null

    private var textCheckbox: TextView? = null
    private var edit_profile: Boolean = false
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var additional_: Boolean? = false
    private var checkVirtual: Boolean = false
    private var manage_method: Boolean = false
    private var countryDisable: Boolean = false
    private var show_update_profile_toogle_on_checkout: Int? = null
    private var mprogress: Progress? = null
    private val applicableShippingReq = CustomerShippingRequest()
    private var userId: String? = null
    private var checkedValue: Boolean? = false


    private var hashMap: HashMap<String, String>? = null


    private fun getUserDetails() {
        // Without a connection only the offline screen is started. The profile is not fetched and
        // nothing retries here once the connection returns.
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            observeUserDetails()
        }
    }

    fun observeUserDetails() {
        userDetailsViewModel.fetchUserDetails("profile")
        // A new observer is registered on every call, so calling this more than once makes each
        // later emission run this block once per registration. The billing and shipping "!!" calls
        // throw if the profile lacks either address.
        userDetailsViewModel.userDetails.observe(this, Observer { userDetails ->
            billing_FName = userDetails.billing!!.first_name.toString()
            billing_LName = userDetails.billing!!.last_name.toString()
            billing_Company = userDetails.billing!!.company.toString()
            billing_Email = userDetails.billing!!.email.toString()
            billing_address_1 = userDetails.billing!!.address_1.toString()
            billing_address_2 = userDetails.billing!!.address_2.toString()
            billing_city = userDetails.billing!!.city.toString()
            billing_postcode = userDetails.billing!!.postcode.toString()
            billing_country = userDetails.billing!!.country.toString()
            // When "isSignUpOnScreen" is "1" the fields are not fetched here. Any exception while
            // reading the preference falls through to fetching them, so a failed read behaves like
            // a normal checkout.
            try {
                val value = NewSharedPreference.getInstance().getString("isSignUpOnScreen")
                if (value == "1") {
                } else {
                    getCheckoutDetails()
                }
            } catch (e: Exception) {
                getCheckoutDetails()
            }

            // Resolve the billing country code to its display name and state list
            for (i in countryListBillingForPopup.indices) {
                // Country codes from the list may hold HTML entities, so both code and name are
                // decoded before comparing with the profile's plain code. If no entry matches,
                // billingCountryName keeps its earlier value and billingStateList is left
                // unchanged.
                if (Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == billing_country) {
                    billingCountryName =
                        Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("BILLINGCOUNTRYNAME", billingCountryName!!)
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup[i].states
                    }
                }
            }
            billing_Phone = userDetails.billing!!.phone.toString()
            val billing_state = userDetails.billing!!.state.toString()

            // An empty state list means the country has no predefined states, so the raw state
            // value from the profile is shown as the name. If the list is not empty but no code
            // matches, billingStateName is not updated.
            if (billingStateList.isEmpty()) {
                billingStateName = billing_state
            } else {
                for (j in billingStateList.indices) {
                    if (Html.fromHtml(billingStateList[j].code, Html.FROM_HTML_MODE_LEGACY).toString() == billing_state) {
                        billingStateName =
                            Html.fromHtml(billingStateList[j].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        Log.e("BILLINGSTATENAME", billingStateName!!)
                    }
                }
            }
            shippingFName = userDetails.shipping!!.first_name.toString()
            shippingLName = userDetails.shipping!!.last_name.toString()
            shipping_Company = userDetails.shipping!!.company.toString()
            shipping_address_1 = userDetails.shipping!!.address_1.toString()
            shipping_address_2 = userDetails.shipping!!.address_2.toString()
            shipping_city = userDetails.shipping!!.city.toString()
            shipping_postcode = userDetails.shipping!!.postcode.toString()
            shipping_country = userDetails.shipping!!.country.toString()

            // Resolve the shipping country code to its display name and state list
            for (i in countryListForShippingPopup.indices) {
                if (Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == shipping_country
                ) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("SHIPPINGCOUNTRYNAME", shippingCountryName!!)
                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    } else {
                        shippingStateList = countryListForShippingPopup[i].states
                    }
                }
            }

            val shipping_state = userDetails.shipping!!.state.toString()

            if (shippingStateList.isEmpty()) {
                shippingStateName = shipping_state
            } else {
                for (j in shippingStateList.indices) {
                    if (Html.fromHtml(shippingStateList[j].code, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == shipping_state
                    ) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList[j].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        Log.e("SHIPPINGSTATENAME", shippingStateName!!)
                    }
                }
            }
            userId = userDetails.id.toString()
            NewSharedPreference.getInstance().putString("user_id", userId)

            // For a non-guest user getCheckoutDetails runs a second time on the same emission,
            // after the try block above may already have called it. Each call starts a new fetch
            // and adds another observer on checkoutFieldsResponse.
            if (!(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))) {
                getCheckoutDetails()
            }
            if (edit_profile) {
                NewSharedPreference.getInstance().putString("user_id", userId)
                // customCheckoutData is set only by the checkout-fields observer. Reaching here
                // with edit_profile true before that response arrives throws. The
                // additional-fields screen is opened only if at least one field is enabled
                // (additional_ true).
                if (customCheckoutData!!.checkout_additional_fields.isNotEmpty() && additional_ != false) {
                    Log.e("isOne", "1")
                    try {
                        val value = NewSharedPreference.getInstance().getString("isClick")
                        // The "isClick" flag makes sure the additional-fields screen opens only
                        // once while it reads "0". It is set to "1" before startActivity, so a
                        // repeat emission does not launch it again.
                        if (value == "0") {
                            NewSharedPreference.getInstance().putString("isClick", "1")
                            val applicableShippingMethodsForAdditionalfields =
                                Intent(this, CustomerAdditionalFieldsActivity::class.java)
                            val bundle = Bundle()
                            // The bundle and the hashMap extra are read back by
                            // CustomerAdditionalFieldsActivity under these exact keys, so renaming
                            // any of them breaks that screen.
                            bundle.putSerializable("applicable_shipping_req", applicableShippingReq)
                            bundle.putBoolean("country_status", countryDisable)
                            bundle.putBoolean("manage_method", manage_method)
                            bundle.putBoolean("check_virtual", checkVirtual)
                            applicableShippingMethodsForAdditionalfields.putExtra("hashMap", hashMap)
                            applicableShippingMethodsForAdditionalfields.putExtra("extra", bundle)
                            startActivity(applicableShippingMethodsForAdditionalfields)
                        }
                    } catch (e: Exception) {
                        val applicableShippingMethodsForAdditionalfields =
                            Intent(this, CustomerAdditionalFieldsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("applicable_shipping_req", applicableShippingReq)
                        bundle.putBoolean("country_status", countryDisable)
                        bundle.putBoolean("manage_method", manage_method)
                        bundle.putBoolean("check_virtual", checkVirtual)
                        applicableShippingMethodsForAdditionalfields.putExtra("hashMap", hashMap)
                        applicableShippingMethodsForAdditionalfields.putExtra("extra", bundle)
                        startActivity(applicableShippingMethodsForAdditionalfields)
                    }
                } else {
                    callShippingMethodApi()
                }
            }
        })
    }


    private fun getCheckoutDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            mprogress!!.show()
            observeCheckoutFields("checkout-fields")
        }
    }

    fun observeCheckoutFields(value_: String) {
        checkoutFieldsViewModel.getCheckoutFields(value_)
        checkoutFieldsViewModel.checkoutFieldsResponse.observe(this,
            Observer { data ->
                customCheckoutData = data
                // additional_ only ever flips to true here. It stays true for later emissions even
                // if every field becomes disabled.
                for (i in customCheckoutData!!.checkout_additional_fields)
                    if (i.enabled == true) {
                        additional_ = true
                    }
                // hide() runs before setLayout, so the spinner is dismissed even if layout
                // building throws. That exception is swallowed, which can leave the form partly
                // built.
                try {
                    mprogress!!.hide()
                    setLayout()
                } catch (e: Exception) {

                }


            })

    }

    private fun setLayout() {
        guestCheckoutDetails()
        show_update_profile_toogle_on_checkout =
            NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout

        // The toggle is shown unless the store setting is exactly 0, so a missing setting (null)
        // counts as enabled. Even then it is visible only for guest users, and it starts checked.
        if (show_update_profile_toogle_on_checkout == null || show_update_profile_toogle_on_checkout != 0) {
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    defaultLinear.visibility = View.VISIBLE
                    defaultCheckbox.isChecked = true
            }else
                defaultLinear.visibility = View.GONE
        } else
            defaultLinear.visibility = View.GONE


        try {

            // A new checkbox row is built on every setLayout call, replacing the previous
            // references. Margins and padding are raw pixel values, not dp.
            checkLinear = RelativeLayout(this)

            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            params.setMargins(0, 30, 25, 30)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)

            val phone_params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            phone_params.setMargins(0, 30, 20, 0)

            checkbox = AppCompatCheckBox(this)

            checkbox!!.layoutParams = params

            textCheckbox = TextView(this)

            textCheckbox!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            // If the font asset is missing this throws, and the catch skips every following step.
            // checkbox may then be unset, and the "!!" below throws.
            val tf = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")

            textCheckbox!!.typeface = tf

            textCheckbox!!.text = getString(R.string.shipToDiffer)

            textCheckbox!!.setTextColor(Color.parseColor("#000000"))

            checkbox!!.setButtonDrawable(R.drawable.start_checkox)

            textCheckbox!!.setPadding(13, 30, 0, 0)

            textCheckbox!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The billing fields are built before the listener is attached, so setting up the form
        // does not trigger the shipping branch.
        checkhoutBillingFields()

        // Checked ("ship to a different address") builds the shipping fields with "1", unchecked
        // with "0". checkedValue mirrors the state for later reads.
        checkbox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {

                checkedValue = true
                checkhoutShippingFields("1")

            } else {

                checkedValue = false
                checkhoutShippingFields("0")

            }

        }
    }
}
