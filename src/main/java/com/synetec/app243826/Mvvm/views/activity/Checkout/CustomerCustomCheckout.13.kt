package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import java.util.ArrayList

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel
    private val applicableShippingReq: CustomerShippingRequest = CustomerShippingRequest()
    private var checkVirtual = false
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var shippingCountryCode: String? = null
    private var shippingState: EditText? = null
    private var shippingStateList: ArrayList<States>? = null
    private var countryDisable = false
    private var manage_method = false
    private var selectedShippingCountry: View? = null
    private var checkbox: CheckBox? = null
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var context: Context? = null
    private var additional_: Boolean? = null


    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {


        // Only names, email and phone are sent; the other arguments stay empty or "0".
        viewModelSignUp._customerRegister(fname, "", lname, email, "0", phone, "","")
        viewModelSignUp.customerRegisterResponse.observe(
            this
        ) { customerRegisterResponse: CustomerRegisterResponse ->
            try {
                // An empty token_type is read as a failed registration, so the cleaned error text
                // is shown and no token or guest flag is stored.
                if (customerRegisterResponse.token_type.toString() == "") {

                    // The "Error:" prefix and the email-exists tag are stripped so only readable
                    // text reaches the toast; any other tags stay in the message.
                    val errornew = customerRegisterResponse.error.toString().replace("Error:", "").replace("[registration-error-email-exists]", "")

                    Toast.makeText(this, errornew, Toast.LENGTH_SHORT).show()
                    return@observe
                } else {

                    // The tokens are saved as a guest session before the user details request, so
                    // that request can use the fresh access token.
                    NewSharedPreference.getInstance().putBoolean(
                        Constants.IS_GUEST, true
                    )
                    NewSharedPreference.getInstance().putString(
                        Const.REFRESH_TOKEN,
                        customerRegisterResponse.refresh_token.toString()
                    )
                    NewSharedPreference.getInstance().putString(
                        Const.ACCESS_TOKEN,
                        customerRegisterResponse.access_token.toString()
                    )
                    try {
                        // The flag is stored as the string "1", not a boolean.
                        NewSharedPreference.getInstance().putString("isSignUpOnScreen","1")
                    }catch (e:Exception){}

                    observeUserDetails()

                }
            } catch (e: Exception) {
                Log.e("SignUpApiError", e.toString())
                // A failure while reading the response is reported the same way as a rejected
                // registration, and the cookie fetch below is skipped by the return.
                val errornew = customerRegisterResponse.error.toString().replace("Error:", "").replace("[registration-error-email-exists]", "")
                Toast.makeText(this, errornew, Toast.LENGTH_SHORT).show()
                return@observe
            }
            try {
                // Auth cookies are requested only after a registration whose response could be
                // read, including one shown as rejected, and after the tokens are stored on
                // success.
                observeAuthCookies()
            } catch (e: Exception) {}

        }
    }

    private fun observeAuthCookies() {

        try {
            viewModelCookies.fetchCookies("auth-cookies")
            // The error observer is attached before the response observer, so a failed cookie
            // request reaches its own handler and stores nothing.
            viewModelCookies.defaultError.observe(this, ::observeAuthCookiesError)
            // Each field is stored as its string form, so a null field is saved as the text
            // "null".
            viewModelCookies.cookiesResponse.observe(this) { cookiesResponse: CustomerAuthCookiesResponse ->

                NewSharedPreference.getInstance().putString(
                    Const.expiration,
                    cookiesResponse.expiration.toString()
                )
                NewSharedPreference.getInstance().putString(
                    Const.cookie_hash,
                    cookiesResponse.cookie_hash.toString()
                )
                NewSharedPreference.getInstance().putString(
                    Const.wordpress_logged_in_,
                    cookiesResponse.wordpress_logged_in_.toString()
                )
                NewSharedPreference.getInstance()
                    .putString(Const.wordpress_, cookiesResponse.wordpress_.toString())

            }
        } catch (e: Exception) {
        }
    }

    fun requestUserDetails() {

        val firstName = applicableShippingReq.billing.first_name
        val lastName = applicableShippingReq.billing.last_name
        val billing = Billing(
            applicableShippingReq.billing.first_name,
            applicableShippingReq.billing.last_name,
            applicableShippingReq.billing.company,
            applicableShippingReq.billing.address_1,
            applicableShippingReq.billing.address_2,
            applicableShippingReq.billing.city,
            applicableShippingReq.billing.postcode.replace("\\s+".toRegex(), "").trim(),
            applicableShippingReq.billing.country,
            applicableShippingReq.billing.state,
            applicableShippingReq.billing.email,
            applicableShippingReq.billing.phone
        )
        // The shipping address carries no email or phone, so those two values go as empty strings.
        val shipping = Shipping(
            applicableShippingReq.shipping.first_name,
            applicableShippingReq.shipping.last_name,
            applicableShippingReq.shipping.company,
            applicableShippingReq.shipping.address_1,
            applicableShippingReq.shipping.address_2,
            applicableShippingReq.shipping.city,
            applicableShippingReq.shipping.postcode,
            applicableShippingReq.shipping.country,
            applicableShippingReq.shipping.state,
            "",
            ""
        )
        // This copy fills the shipping address from billing, including the cleaned postcode, email
        // and phone.
        val shipping1 = Shipping(
            applicableShippingReq.billing.first_name,
            applicableShippingReq.billing.last_name,
            applicableShippingReq.billing.company,
            applicableShippingReq.billing.address_1,
            applicableShippingReq.billing.address_2,
            applicableShippingReq.billing.city,
            applicableShippingReq.billing.postcode.replace("\\s+".toRegex(), "").trim(),
            applicableShippingReq.billing.country,
            applicableShippingReq.billing.state,
            applicableShippingReq.billing.email,
            applicableShippingReq.billing.phone
        )

        try {
            // A checked box sends the separately entered shipping address; unchecked, shipping
            // repeats billing. A null checkbox throws and is swallowed, so no update is sent.
            if (checkbox!!.isChecked == true) {
                observeEditProfile(firstName, lastName, billing, shipping, ArrayList())

            } else {
                observeEditProfile(firstName, lastName, billing, shipping1, ArrayList())

            }
        } catch (e: Exception) {
        }


    }

    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>
    ) {

        // Each call adds another observer on the same LiveData, so a repeated checkout may run the
        // handler below more than once per response.
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(
            this
        ) { customerUserDetailsModel: CustomerUserDetailsModel? ->


            if (customCheckoutData!!.checkout_additional_fields.isNotEmpty() && additional_ != false) {
                try {
                    // "isClick" acts as a once-only latch: it must be "0" to open the screen, and
                    // is set to "1" before starting it so repeated observer calls do not open it
                    // twice.
                    if (NewSharedPreference.getInstance().getString("isClick").equals("0")) {
                        NewSharedPreference.getInstance().putString("isClick", "1")
                        val ingentToOne: Intent =
                            Intent(this, CustomerAdditionalFieldsActivity::class.java)
                        val mBundle = Bundle()
                        mBundle.putSerializable(
                            CustomerNormalCheckoutMYAddress.APPLICABLE_SHIPPING_REQ,
                            applicableShippingReq
                        )
                        // These flags carry this screen's country, method and virtual-order state
                        // into the additional fields screen under the keys it reads.
                        mBundle.putBoolean("country_status", countryDisable)
                        mBundle.putBoolean("manage_method", manage_method)
                        mBundle.putBoolean("check_virtual", checkVirtual)
                        ingentToOne.putExtra("extra", mBundle)
                        startActivity(ingentToOne)
                        Log.e("isOne", "1")

                    }
                } catch (e: java.lang.Exception) {
                    // If reading the latch throws, the screen is opened anyway without setting the
                    // latch.
                    val ingentToOne: Intent =
                        Intent(this, CustomerAdditionalFieldsActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putSerializable(
                        CustomerNormalCheckoutMYAddress.APPLICABLE_SHIPPING_REQ,
                        applicableShippingReq
                    )
                    mBundle.putBoolean("country_status", countryDisable)
                    mBundle.putBoolean("manage_method", manage_method)
                    mBundle.putBoolean("check_virtual", checkVirtual)
                    ingentToOne.putExtra("extra", mBundle)
                    startActivity(ingentToOne)
                    Log.e("isOne", "1")

                }
            } else {
                // With no extra fields, the flow goes straight to the shipping method lookup.
                callShippingMethodApi()
            }
        }

    }

    fun showPopMenuShipping(v: View) {
        // Gravity.RIGHT anchors the menu to the right edge of the tapped field.
        val popupMenu = PopupMenu(context!!, v, Gravity.RIGHT)
        // Country entries are added only when the tapped view is the shipping country field; any
        // other view gets only the inflated menu items.
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                // Country names are HTML-decoded before display, so a title can be matched against
                // the decoded name later.
                popupMenu.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup[i].name!!,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }

        }
        popupMenu.setOnMenuItemClickListener {

            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    // The selected item is matched by its decoded name, so two countries with the
                    // same decoded name would both be applied, and the last one wins.
                    if (Html.fromHtml(
                            countryListForShippingPopup[i].name!!,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == it.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup[i].name!!,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        // The country code is decoded the same way as the name before it is kept
                        // for the shipping request.
                        shippingCountryCode = Html.fromHtml(
                            countryListForShippingPopup[i].code!!,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()

                        // Without a state list the state is typed in; otherwise it is picked from the list
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState!!.setText("")
                            shippingState!!.isClickable = true
                            shippingState!!.isEnabled = true
                            shippingState!!.isFocusable = true
                            shippingState!!.isFocusableInTouchMode = true
                            shippingStateList = ArrayList()
                        } else {
                            shippingState!!.isClickable = true
                            shippingState!!.isEnabled = true
                            // With a state list, focus is turned off so the field cannot be typed
                            // into and works only as a tap target for picking a state.
                            shippingState!!.isFocusable = false
                            shippingState!!.isFocusableInTouchMode = false
                            // The old state is cleared whenever the country changes, so a state
                            // from the previous country is never kept.
                            shippingState!!.setText("")
                            shippingStateList = countryListForShippingPopup[i].states
                        }
                    }
                }


            }


            true
        }
        // The menu resource is inflated after the country items are added, so its entries come
        // after them.
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    private fun callShippingMethodApi() {

        if (Helper.isConnected(this)) {
            // The load status is reset to "0" before the shipping data request starts.
            NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")
            observeShippingData()
        } else {
            // With no connection, the no-internet screen opens and no shipping request is made.
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        }


    }
}
