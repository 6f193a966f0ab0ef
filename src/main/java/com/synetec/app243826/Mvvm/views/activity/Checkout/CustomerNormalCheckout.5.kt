package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.R

/**
 * Checkout screen that shows the customer's saved billing and shipping addresses, either as an
 * editable form or as a read-only summary, depending on isStatus and whether billing details
 * exist.
 */
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {
    private var isStatus: String? = null
    private lateinit var countryListForShippingPopup: java.util.ArrayList<CustomerCountryDataResponse>
    private lateinit var billingStateList: java.util.ArrayList<States>
    private lateinit var countryListBillingForPopup: java.util.ArrayList<CustomerCountryDataResponse>
    private lateinit var shippingStateList: java.util.ArrayList<States>
    private var billingCountryName:String=""
    private var shippingCountryName:String=""
    private var billingStateName:String=""
    private var shippingStateName:String=""
    private var _tootlbarHeading: TextView? = null
    private var edit_profile = false
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCity: EditText
    lateinit var shippingZipCode: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var userProfileEmail: EditText
    lateinit var userProfilePhone: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var selectBillingCity: EditText
    lateinit var billingZipCode: EditText
    private var userId:String=""
    private var mprogress: Progress? = null
    private val applicableShippingReq = CustomerShippingRequest()

    // Fills the checkout form fields and the address summary views from the loaded customer details.
    private fun onUserDetailsLoaded(customer: CustomerUserDetailsModel) {
        try {


            // The progress indicator is hidden first. Any failure, including a null mprogress, is
            // ignored so that filling the fields still goes ahead.
            mprogress!!.hide()


        } catch (e: Exception) {
        }
        // userId is taken from the customer and saved to preferences as "user_id" in several
        // branches. Later screens read that saved value.
        userId=customer.id.toString()
        Log.e("USERID",userId)
        // An empty billing first name is the only test for whether the customer has billing
        // details. Empty goes to the else branch, which fills the form directly. A null billing
        // object throws here before any branch runs.
        if (customer.billing!!.first_name != "") {
            if (isStatus == "1") {
                findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)
                findViewById<LinearLayout>(R.id._linearMyAddress).visibility = View.GONE

                findViewById<ScrollView>(R.id._scrollView).visibility = View.VISIBLE

                NewSharedPreference.getInstance().putString("user_id", userId)
                billingFirstName.setText(customer.billing!!.first_name.toString())
                billingLastName.setText(customer.billing!!.last_name.toString())
                billingCompany.setText(customer.billing!!.company.toString())
                userProfileEmail.setText(customer.billing!!.email.toString())
                userProfilePhone.setText(customer.billing!!.phone.toString())


                // The first loop that assigns billingStateList. The state lookup below reads that
                // lateinit list, so if no country code matches, it throws
                // UninitializedPropertyAccessException. Country codes are decoded from HTML before
                // comparing, so entity-escaped codes still match the customer's raw code.
                for (i in countryListBillingForPopup.indices) {
                    val code = Html.fromHtml(
                        countryListBillingForPopup[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    // There is no break on a match, so if codes are duplicated, the last matching
                    // country wins for both the name and the state list.
                    if (code ==  customer.billing!!.country.toString()) {
                        billingCountryName = Html.fromHtml(
                            countryListBillingForPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (countryListBillingForPopup[i].states.isEmpty()) {
                            billingStateList = java.util.ArrayList()
                        } else {
                            billingStateList =
                                countryListBillingForPopup[i].states
                        }

                    }
                }
                getSelectBillingCountry().setText(billingCountryName)
                billingAddressLine1.setText(customer.billing!!.address_1.toString())
                billingAddressLine2.setText(customer.billing!!.address_2.toString())
                selectBillingCity.setText(customer.billing!!.city.toString())

                // A country without states keeps the customer's raw state value, usually a code. A
                // country with states shows the matching state's decoded name instead. If nothing
                // matches, billingStateName keeps its earlier value, which starts as "".
                if (billingStateList.isEmpty()) {
                    billingStateName = customer.billing!!.state.toString()
                } else {
                    for (i in billingStateList.indices) {
                        val code = Html.fromHtml(
                            billingStateList[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (code == customer.billing!!.state.toString()) {
                            billingStateName = Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }
                getBillingState().setText(billingStateName)
                billingZipCode.setText(customer.billing!!.postcode.toString())

                shippingFirstName.setText(customer.shipping!!.first_name.toString())
                shippingLastName.setText(customer.shipping!!.last_name.toString())
                shippingCompany.setText(customer.shipping!!.company.toString())

                for (i in countryListForShippingPopup.indices) {
                    val code = Html.fromHtml(
                        countryListForShippingPopup[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code ==
                    customer.shipping!!.country.toString()) {
                        shippingCountryName = Html.fromHtml(
                            countryListForShippingPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()

                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingStateList = java.util.ArrayList()
                        } else {
                            shippingStateList =
                                countryListForShippingPopup[i].states
                        }
                    }
                }

                getSelectShippingCountry().setText(shippingCountryName)
                shippingAddressLine1.setText(customer.shipping!!.address_1.toString())
                shippingAddressLine2.setText(customer.shipping!!.address_2.toString())
                selectShippingCity.setText(customer.shipping!!.city.toString())

                if (shippingStateList.isEmpty()) {
                    shippingStateName = customer.shipping!!.state.toString()
                } else {
                    for (i in shippingStateList.indices) {
                        val code = Html.fromHtml(
                            shippingStateList[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (code == customer.shipping!!.state.toString()) {
                            shippingStateName = Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }

                getShippingState().setText(shippingStateName)
                shippingZipCode.setText(customer.shipping!!.postcode.toString())
            } else {
                // When isStatus is not "1", it is forced to "0" and the screen switches to the
                // summary view. The loaded addresses are also copied into applicableShippingReq so
                // they can be sent without the form being edited.
                isStatus="0"
                _tootlbarHeading!!.setText("My Address")
                findViewById<ScrollView>(R.id._scrollView).visibility = View.GONE
                findViewById<LinearLayout>(R.id._linearMyAddress).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)

                // Any exception in this block, such as a null shipping or billing member on the
                // request, is swallowed. The copy then stops partway, leaving
                // applicableShippingReq only partly filled.
                try {
                    applicableShippingReq.userId=userId
                    applicableShippingReq.shipping!!.first_name =
                        customer.shipping!!.first_name.toString()
                    applicableShippingReq.shipping!!.last_name =
                        customer.shipping!!.last_name.toString()
                    applicableShippingReq.shipping!!.company =
                        customer.shipping!!.company.toString()
                    applicableShippingReq.shipping!!.address_1 =
                        customer.shipping!!.address_1.toString()
                    applicableShippingReq.shipping!!.address_2 =
                        customer.shipping!!.address_2.toString()
                    applicableShippingReq.shipping!!.city = customer.shipping!!.city.toString()
                    applicableShippingReq.shipping!!.postcode =
                        customer.shipping!!.postcode.toString()
                    applicableShippingReq.shipping!!.country =
                        customer.shipping!!.country.toString()
                    applicableShippingReq.shipping!!.state = customer.shipping!!.state.toString()

                    applicableShippingReq.billing!!.first_name =
                        customer.billing!!.first_name.toString()
                    applicableShippingReq.billing!!.last_name =
                        customer.billing!!.last_name.toString()
                    applicableShippingReq.billing!!.company = customer.billing!!.company.toString()
                    applicableShippingReq.billing!!.address_1 =
                        customer.billing!!.address_1.toString()
                    applicableShippingReq.billing!!.address_2 =
                        customer.billing!!.address_2.toString()
                    applicableShippingReq.billing!!.city = customer.billing!!.city.toString()
                    applicableShippingReq.billing!!.postcode =
                        customer.billing!!.postcode.toString()
                    applicableShippingReq.billing!!.state = customer.billing!!.state.toString()
                    applicableShippingReq.billing!!.email = customer.billing!!.email.toString()
                    applicableShippingReq.billing!!.country = customer.billing!!.country.toString()
                    applicableShippingReq.billing!!.phone = customer.billing!!.phone.toString()

                } catch (e: java.lang.Exception) {
                }

            }
            // These lookups run in both the "1" and other isStatus cases, so the summary views are
            // filled even when the form is shown. Each field has its own try, so a failure on one
            // field hides only that view.
            try {
                try {
                    // The null check after toString() never changes the result, because toString()
                    // does not return null. A null first name gives "null" and is shown as that
                    // text.
                    if (customer.billing!!.first_name.toString()!="" && customer.billing!!.first_name.toString()!=null) {
                        findViewById<TextView>(R.id._textCompleteName).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id._textCompleteName).setText(
                            customer.billing!!.first_name.toString() + " " + customer.billing!!.last_name
                        )
                    }
                    else
                    {
                        findViewById<TextView>(R.id._textCompleteName).visibility =
                            View.GONE
                    }
                }catch (e:Exception){
                    findViewById<TextView>(R.id._textCompleteName).visibility =
                        View.GONE
                }
                try {
                    if (customer.email.toString()!="" && customer.email.toString()!=null) {
                        findViewById<TextView>(R.id.textbillingEmail).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.textbillingEmail)
                            .setText(customer.email.toString())
                    }
                    else
                    {
                        findViewById<TextView>(R.id.textbillingEmail).visibility =
                            View.GONE
                    }

                }catch (e:Exception)
                {
                    findViewById<TextView>(R.id.textbillingEmail).visibility =
                        View.GONE
                }
                try {
                    if (customer.billing!!.company.toString()!="" && customer.billing!!.company.toString()!=null) {
                        findViewById<TextView>(R.id._textcompanyname).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id._textcompanyname)
                            .setText(customer.billing!!.company.toString())
                    }
                    else
                    {
                        findViewById<TextView>(R.id._textcompanyname).visibility =
                            View.GONE
                    }

                }catch (e:Exception)
                {
                    findViewById<TextView>(R.id._textcompanyname).visibility =
                        View.GONE
                }
                try {
                    if (customer.billing!!.phone.toString()!="" && customer.billing!!.phone.toString()!=null) {
                        findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id._textBillingPhoneNumber)
                            .setText(customer.billing!!.phone.toString())
                    }
                    else
                    {
                        findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                            View.GONE
                    }

                }catch (e:Exception)
                {
                    findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                        View.GONE
                }
            } catch (e: Exception) {
            }

            // Repeats the country and state resolution from the "1" branch. In the other case the
            // form branch did not run, so this loop is the first place billingCountryName and
            // billingStateList are set. The billing summary below depends on it.
            for (i in countryListBillingForPopup.indices) {
                val code = Html.fromHtml(
                    countryListBillingForPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (code ==  customer.billing!!.country.toString()) {
                    billingCountryName = Html.fromHtml(
                        countryListBillingForPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = java.util.ArrayList()
                    } else {
                        billingStateList =
                            countryListBillingForPopup[i].states
                    }

                }
            }

            if (billingStateList.isEmpty()) {
                billingStateName = customer.billing!!.state.toString()
            } else {
                for (i in billingStateList.indices) {
                    val code = Html.fromHtml(
                        billingStateList[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code == customer.billing!!.state.toString()) {
                        billingStateName = Html.fromHtml(
                            billingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }

            try {
                // Builds a comma-separated address that skips empty parts. For example, address_1
                // "5 Oak St", city "Leeds", country "United Kingdom" and postcode "LS1" give "5
                // Oak St, Leeds, United Kingdom, LS1". If address_1 is empty but a later part is
                // present, the text starts with ", ". The raw billing state is used here, not
                // billingStateName.
                var billingAddress = ""
                if (customer.billing!!.address_1.toString() != "") {
                    billingAddress = customer.billing!!.address_1.toString()
                }
                if (customer.billing!!.address_2.toString() != "") {
                    billingAddress += ", " + customer.billing!!.address_2
                }
                if (customer.billing!!.city.toString() != "") {
                    billingAddress += ", " + customer.billing!!.city
                }
                if (customer.billing!!.state.toString() != "") {
                    // Note that this appends customer.billing.state, the stored value, not the
                    // resolved name.
                    billingAddress += ", " + customer.billing!!.state
                }
                if (billingCountryName.toString() != "") {
                    billingAddress += ", " + billingCountryName
                }
                if (customer.billing!!.postcode.toString() != "") {
                    billingAddress += ", " + customer.billing!!.postcode
                }

                findViewById<TextView>(R.id._textBillingAddress).setText(billingAddress)

            } catch (e: Exception) {
                findViewById<TextView>(R.id._textBillingAddress).visibility = View.GONE
            }

            // Shipping country resolution for the summary. It also initialises shippingStateList,
            // which the state lookup further down reads.
            for (i in countryListForShippingPopup.indices) {
                val code = Html.fromHtml(
                    countryListForShippingPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (code ==
                    customer.shipping!!.country.toString()
                ) {
                    shippingCountryName = Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()

                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = java.util.ArrayList()
                    } else {
                        shippingStateList =
                            countryListForShippingPopup[i].states
                    }
                }
            }

            try {
                if (customer.shipping!!.first_name != "" && customer.shipping!!.first_name != null) {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingname).setText(
                        customer.shipping!!.first_name.toString() + " " +
                                customer.shipping!!.last_name.toString())
                }
                else
                {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
                    // If there is no shipping first name, the whole shipping details block is
                    // hidden, not only the name line.
                    findViewById<LinearLayout>(R.id._linearShippingDeatils).visibility = View.GONE
                }
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
            }
            try {
                if (customer.shipping!!.company != "" && customer.shipping!!.company != null) {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingCompanyname).setText(
                        customer.shipping!!.company!!.toString())
                }
                else
                {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.GONE
                }
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.GONE
            }
            // The shipping email view is always hidden. Both the try and the catch set GONE.
            try {
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            }
            try {
                // Whichever way this condition goes, the shipping phone view ends up GONE. The
                // text is set but never becomes visible.
                if (customer.shipping!!.phone != "" && customer.shipping!!.phone != null) {
                    findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
                    findViewById<TextView>(R.id._textshippingphone).setText(
                        customer.shipping!!.phone!!.toString())
                }
                else
                {
                    findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
                }
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
            }

            if (shippingStateList.isEmpty()) {
                shippingStateName = customer.shipping!!.state.toString()
            } else {
                for (i in shippingStateList.indices) {
                    val code = Html.fromHtml(
                        shippingStateList[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code == customer.shipping!!.state.toString()) {
                        shippingStateName = Html.fromHtml(
                            shippingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }

            try {
                // Unlike the billing summary, this always joins all parts, so empty fields leave
                // empty parts between the separators. For example, an empty address_2 gives "5 Oak
                // St, , Leeds, ...". A line break comes before the country.
                findViewById<TextView>(R.id._textshippingAddress).setText(
                        customer.shipping!!.address_1.toString() + ", "
                                + customer.shipping!!.address_2.toString() + ", "
                                + customer.shipping!!.city.toString() + ", "
                                + customer.shipping!!.state.toString() + ", \n"
                                + shippingCountryName + ", " + customer.shipping!!.postcode
                )
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingAddress).visibility = View.GONE
            }

            // The form's shipping state and zip are set in both cases, including when the form is
            // hidden.
            getShippingState().setText(shippingStateName)
            shippingZipCode.setText(customer.shipping!!.postcode.toString())


        } else {


            // There are no billing details, so the form is filled directly and the screen layout
            // is not changed. userId has already been set from customer.id above.
            NewSharedPreference.getInstance().putString("user_id", userId)
            billingFirstName.setText(customer.billing!!.first_name.toString())
            billingLastName.setText(customer.billing!!.last_name.toString())
            billingCompany.setText(customer.billing!!.company.toString())
            userProfileEmail.setText(customer.billing!!.email.toString())
            userProfilePhone.setText(customer.billing!!.phone.toString())


            for (i in countryListBillingForPopup.indices) {
                val code = Html.fromHtml(
                    countryListBillingForPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (code ==  customer.billing!!.country.toString()) {
                    billingCountryName = Html.fromHtml(
                        countryListBillingForPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = java.util.ArrayList()
                    } else {
                        billingStateList =
                            countryListBillingForPopup[i].states
                    }

                }
            }
            getSelectBillingCountry().setText(billingCountryName)
            billingAddressLine1.setText(customer.billing!!.address_1.toString())
            billingAddressLine2.setText(customer.billing!!.address_2.toString())
            selectBillingCity.setText(customer.billing!!.city.toString())

            if (billingStateList.isEmpty()) {
                billingStateName = customer.billing!!.state.toString()
            } else {
                for (i in billingStateList.indices) {
                    val code = Html.fromHtml(
                        billingStateList[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code == customer.billing!!.state.toString()) {
                        billingStateName = Html.fromHtml(
                            billingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }
            getBillingState().setText(billingStateName)
            billingZipCode.setText(customer.billing!!.postcode.toString())

            shippingFirstName.setText(customer.shipping!!.first_name.toString())
            shippingLastName.setText(customer.shipping!!.last_name.toString())
            shippingCompany.setText(customer.shipping!!.company.toString())

            // Same country lookup as for billing. shippingStateList must be set by a match here or
            // earlier, or the isEmpty check below throws.
            for (i in countryListForShippingPopup.indices) {
                val code = Html.fromHtml(
                    countryListForShippingPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (code ==
                    customer.shipping!!.country.toString()
                ) {
                    shippingCountryName = Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()

                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = java.util.ArrayList()
                    } else {
                        shippingStateList =
                            countryListForShippingPopup[i].states
                    }
                }
            }

            getSelectShippingCountry().setText(shippingCountryName)
            shippingAddressLine1.setText(customer.shipping!!.address_1.toString())
            shippingAddressLine2.setText(customer.shipping!!.address_2.toString())
            selectShippingCity.setText(customer.shipping!!.city.toString())

            if (shippingStateList.isEmpty()) {
                shippingStateName = customer.shipping!!.state.toString()
            } else {
                for (i in shippingStateList.indices) {
                    val code = Html.fromHtml(
                        shippingStateList[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code == customer.shipping!!.state.toString()) {
                        shippingStateName = Html.fromHtml(
                            shippingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }

            getShippingState().setText(shippingStateName)
            shippingZipCode.setText(customer.shipping!!.postcode.toString())

            // With edit_profile set, the flow moves straight on to the shipping fields screen
            // after the form is filled. The "1" isFirstStep flag is sent inside a nested Bundle
            // under the key "extra", not as a top-level extra.
            if(edit_profile){

                NewSharedPreference.getInstance().putString("user_id", userId)

                val intent =
                    Intent(this, CustomerNormalCheckoutShippingFields::class.java)

                val bundle = Bundle()
                bundle.putString("isFirstStep", "1")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }
        }
    }
}
