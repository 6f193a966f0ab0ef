package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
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
import com.synetec.app243826.R

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {
    lateinit var userProfilePhone: EditText
    lateinit var userProfileEmail: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCity: EditText
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var selectBillingCity: EditText
    lateinit var billingZipCode: EditText
    lateinit var shippingZipCode: EditText
    private var userId = ""
    private var billingCountryName = ""
    private var shippingCountryName = ""
    private var billingStateName = ""
    private var shippingStateName = ""
    private lateinit var billingStateList: ArrayList<States>
    private lateinit var shippingStateList: ArrayList<States>
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    private var isStatus: String? = null
    private var edit_profile: Boolean = false
    private val applicableShippingReq = CustomerShippingRequest()

    /**
     * Fills the checkout screen from the user's saved details. There are three paths: an empty
     * billing first name fills the edit form, isStatus "1" shows the edit form, and any other
     * isStatus shows the saved-address summary. Every path dereferences model.billing and
     * model.shipping with !!, so a model lacking either throws before or during filling unless the
     * failure falls inside one of the try blocks.
     */
    private fun observeUserDetails(activity: CustomerNormalCheckoutEditBillingField, model: CustomerUserDetailsModel) {

        activity.userId = model.id.toString()
        // An empty billing first name is treated as having no saved address, so the else branch
        // fills the form directly and may move on to the shipping step. A null first name does not
        // count as empty and takes this branch.
        if (model.billing!!.first_name != "") {
            // Kotlin's nullable equals returns false when isStatus is null, so an unset status
            // leads to the summary path, not the form.
            if (activity.isStatus.equals("1")) {
                activity.findViewById<ScrollView>(R.id._scrollView).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id._linearMyAddress).visibility = View.GONE
                activity.findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                activity.findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)

                // The user id is stored before any field is filled, so it is already stored if a
                // later !! throws.
                NewSharedPreference.getInstance().putString("user_id", activity.userId)

                activity.billingFirstName.setText(model.billing!!.first_name.toString())
                activity.billingLastName.setText(model.billing!!.last_name.toString())
                activity.billingCompany.setText(model.billing!!.company.toString())
                activity.userProfileEmail.setText(model.billing!!.email.toString())
                activity.userProfilePhone.setText(model.billing!!.phone.toString())

                // There is no break, so if several entries share a code, the last match sets the
                // name and state list. If no entry matches, billingCountryName and
                // billingStateList keep their previous values. billingStateList is lateinit, so it
                // must have been assigned earlier, or the isEmpty check below throws
                // UninitializedPropertyAccessException.
                for (i in 0 until activity.countryListBillingForPopup.size) {
                    // Codes and names from the country list are HTML-decoded before comparison and
                    // display, so an entity such as &amp; matches the plain text held in the
                    // model.
                    if (Html.fromHtml(activity.countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == model.billing!!.country.toString()
                    ) {
                        activity.billingCountryName = Html.fromHtml(
                            activity.countryListBillingForPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        // A country without states gets a fresh empty list, which makes the state
                        // lookup below fall back to the raw state value from the model.
                        if (activity.countryListBillingForPopup[i].states.isEmpty()) {
                            activity.billingStateList = ArrayList()
                        } else {
                            activity.billingStateList = activity.countryListBillingForPopup[i].states
                        }
                    }
                }
                activity.selectBillingCountry.setText(activity.billingCountryName)
                activity.billingAddressLine1.setText(model.billing!!.address_1.toString())
                activity.billingAddressLine2.setText(model.billing!!.address_2.toString())
                activity.selectBillingCity.setText(model.billing!!.city.toString())

                // With no state list the raw model value is shown as is. With a list, only a
                // matching code replaces billingStateName. An unmatched code leaves the previous
                // name, which starts as "".
                if (activity.billingStateList.isEmpty()) {
                    activity.billingStateName = model.billing!!.state.toString()
                } else {
                    for (i in 0 until activity.billingStateList.size) {
                        if (Html.fromHtml(activity.billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                                .toString() == model.billing!!.state.toString()
                        ) {
                            activity.billingStateName = Html.fromHtml(
                                activity.billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }
                activity.billingState.setText(activity.billingStateName)
                activity.billingZipCode.setText(model.billing!!.postcode.toString())
                activity.shippingFirstName.setText(model.shipping!!.first_name.toString())
                activity.shippingLastName.setText(model.shipping!!.last_name.toString())
                activity.shippingCompany.setText(model.shipping!!.company.toString())


                // This uses the same matching rules as the billing country loop: the last match
                // wins, and no match leaves the earlier values untouched.
                for (i in 0 until activity.countryListForShippingPopup.size) {
                    if (Html.fromHtml(activity.countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == model.shipping!!.country.toString()
                    ) {
                        activity.shippingCountryName = Html.fromHtml(
                            activity.countryListForShippingPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (activity.countryListForShippingPopup[i].states.isEmpty()) {
                            activity.shippingStateList = ArrayList()
                        } else {
                            activity.shippingStateList = activity.countryListForShippingPopup[i].states
                        }
                    }
                }
                activity.selectShippingCountry.setText(activity.shippingCountryName)
                activity.shippingAddressLine1.setText(model.shipping!!.address_1.toString())
                activity.shippingAddressLine2.setText(model.shipping!!.address_2.toString())
                activity.selectShippingCity.setText(model.shipping!!.city.toString())

                // Shipping state is resolved the same way as billing state, by list lookup when
                // the country has states and by the raw value otherwise.
                if (activity.shippingStateList.isEmpty()) {
                    activity.shippingStateName = model.shipping!!.state.toString()
                } else {
                    for (i in 0 until activity.shippingStateList.size) {
                        if (Html.fromHtml(activity.shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                                .toString() == model.shipping!!.state.toString()
                        ) {
                            activity.shippingStateName =
                                Html.fromHtml(activity.shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }
                activity.shippingState.setText(activity.shippingStateName)
                activity.shippingZipCode.setText(model.shipping!!.postcode.toString())
            } else {

                // Show the saved-address summary and copy the user's addresses into the request
                activity.isStatus = "0"
                // The summary path hides the editable scroll form and shows the saved-address card
                // instead. Both headings are set on every path, so they never keep stale text.
                activity.findViewById<ScrollView>(R.id._scrollView).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id._linearMyAddress).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                activity.findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)
                // The request copies raw codes for country and state, not the display names
                // resolved above. If shipping or billing is null, the !! throws and the empty
                // catch swallows it. Fields assigned before the throw stay set, so the request can
                // be left partly filled.
                try {
                    activity.applicableShippingReq.userId = activity.userId
                    activity.applicableShippingReq.shipping.first_name =
                        model.shipping!!.first_name.toString()
                    activity.applicableShippingReq.shipping.last_name =
                        model.shipping!!.last_name.toString()
                    activity.applicableShippingReq.shipping.company =
                        model.shipping!!.company.toString()
                    activity.applicableShippingReq.shipping.address_1 =
                        model.shipping!!.address_1.toString()
                    activity.applicableShippingReq.shipping.address_2 =
                        model.shipping!!.address_2.toString()
                    activity.applicableShippingReq.shipping.city =
                        model.shipping!!.city.toString()
                    activity.applicableShippingReq.shipping.postcode =
                        model.shipping!!.postcode.toString()
                    activity.applicableShippingReq.shipping.country =
                        model.shipping!!.country.toString()
                    activity.applicableShippingReq.shipping.state =
                        model.shipping!!.state.toString()

                    // Billing also carries email and phone, which the shipping part of the request
                    // does not receive here.
                    activity.applicableShippingReq.billing.first_name =
                        model.billing!!.first_name.toString()
                    activity.applicableShippingReq.billing.last_name =
                        model.billing!!.last_name.toString()
                    activity.applicableShippingReq.billing.company =
                        model.billing!!.company.toString()
                    activity.applicableShippingReq.billing.address_1 =
                        model.billing!!.address_1.toString()
                    activity.applicableShippingReq.billing.address_2 =
                        model.billing!!.address_2.toString()
                    activity.applicableShippingReq.billing.city =
                        model.billing!!.city.toString()
                    activity.applicableShippingReq.billing.postcode =
                        model.billing!!.postcode.toString()
                    activity.applicableShippingReq.billing.state =
                        model.billing!!.state.toString()
                    activity.applicableShippingReq.billing.email =
                        model.billing!!.email.toString()
                    activity.applicableShippingReq.billing.country =
                        model.billing!!.country.toString()
                    activity.applicableShippingReq.billing.phone =
                        model.billing!!.phone.toString()
                } catch (e: Exception) {

                }
            }

            // Each summary row has its own try, so a failure in one row only hides that row. The
            // outer try keeps any remaining failure from stopping the address and shipping
            // sections that follow.
            try {
                try {
                    if (model.billing!!.first_name.toString() != "") {
                        if (model.billing!!.first_name.toString() != null) {
                            activity.findViewById<TextView>(R.id._textCompleteName).visibility =
                                View.VISIBLE
                            // The full name is built by concatenation. For example, "Ann" and
                            // "Lee" give "Ann Lee". A null last_name is rendered by Kotlin as the
                            // text "null".
                            activity.findViewById<TextView>(R.id._textCompleteName).text =
                                model.billing!!.first_name.toString() + " " + model.billing!!.last_name

                        } else {
                            activity.findViewById<TextView>(R.id._textCompleteName).visibility =
                                View.GONE
                        }
                    } else {
                        activity.findViewById<TextView>(R.id._textCompleteName).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    activity.findViewById<TextView>(R.id._textCompleteName).visibility = View.GONE
                }

                /*customer email id */
                try {
                    // This row reads the account-level model.email, not billing.email, which is
                    // the value used for the edit field and the request.
                    if (model.email.toString() != "" && model.email.toString() != null) {
                        activity.findViewById<TextView>(R.id.textbillingEmail).visibility =
                            View.VISIBLE
                        activity.findViewById<TextView>(R.id.textbillingEmail).text =
                            model.email.toString()
                    } else {
                        activity.findViewById<TextView>(R.id.textbillingEmail).visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    activity.findViewById<TextView>(R.id.textbillingEmail).visibility = View.GONE
                }
                /*customer company name */
                try {
                    // The billing company row is shown only for a non-empty value. Otherwise, or
                    // on any exception, it is hidden.
                    if (model.billing!!.company.toString() != "") {
                        if (model.billing!!.company.toString() != null) {
                            activity.findViewById<TextView>(R.id._textcompanyname).visibility =
                                View.VISIBLE
                            activity.findViewById<TextView>(R.id._textcompanyname).text =
                                model.billing!!.company.toString()

                        } else {
                            activity.findViewById<TextView>(R.id._textcompanyname).visibility =
                                View.GONE
                        }
                    } else {
                        activity.findViewById<TextView>(R.id._textcompanyname).visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    activity.findViewById<TextView>(R.id._textcompanyname).visibility = View.GONE
                }
                try {
                    if (model.billing!!.phone.toString() != "") {
                        if (model.billing!!.phone.toString() != null) {
                            activity.findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                                View.VISIBLE
                            activity.findViewById<TextView>(R.id._textBillingPhoneNumber).text =
                                model.billing!!.phone.toString()
                        } else {
                            activity.findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                                View.GONE
                        }
                    } else {
                        activity.findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    activity.findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                        View.GONE
                }
            } catch (e: Exception) {

            }

            // The country and state lookups run again here on every summary-capable path,
            // including after the form branch. Only the resolved country name is used in the
            // address text below, so this pass keeps billingCountryName current for that text.
            for (i in 0 until activity.countryListBillingForPopup.size) {
                if (Html.fromHtml(activity.countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == model.billing!!.country.toString()
                ) {
                    activity.billingCountryName = Html.fromHtml(
                        activity.countryListBillingForPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (activity.countryListBillingForPopup[i].states.isEmpty()) {
                        activity.billingStateList = ArrayList()
                    } else {
                        activity.billingStateList = activity.countryListBillingForPopup[i].states
                    }
                }
            }

            if (activity.billingStateList.isEmpty()) {
                activity.billingStateName = model.billing!!.state.toString()
            } else {
                for (i in 0 until activity.billingStateList.size) {
                    if (Html.fromHtml(activity.billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == model.billing!!.state.toString()
                    ) {
                        activity.billingStateName = Html.fromHtml(
                            activity.billingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }

            /*customer address */
            try {
                // The address mixes the raw state value with the resolved country name, and empty
                // parts still keep their separators. For example, address_1 "1 Main St", an empty
                // address_2, city "Springfield", state "CA", country name X and postcode "12345"
                // give "1 Main St, , Springfield, CA, \nX, 12345". If no country matched, the
                // country slot is whatever billingCountryName already held.
                activity.findViewById<TextView>(R.id._textBillingAddress).text = model.billing!!.address_1.toString() + ", " + model.billing!!.address_2.toString() + ", " + model.billing!!.city.toString() + ", " + model.billing!!.state.toString() + ", \n" +"" + activity.billingCountryName + ", " + model.billing!!.postcode

             } catch (e: Exception) {
                activity.findViewById<TextView>(R.id._textBillingAddress).visibility = View.GONE
            }


            // This resolves the shipping country name used in the shipping address text, with the
            // same last-match-wins rule.
            for (i in 0 until activity.countryListForShippingPopup.size) {
                if (Html.fromHtml(activity.countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == model.shipping!!.country.toString()
                ) {
                    activity.shippingCountryName = Html.fromHtml(
                        activity.countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (activity.countryListForShippingPopup[i].states.isEmpty()) {
                        activity.shippingStateList = ArrayList()
                    } else {
                        activity.shippingStateList = activity.countryListForShippingPopup[i].states
                    }
                }
            }

            try {
                // The shipping rows compare the nullable fields directly, so a null first name
                // skips the empty check and reaches the null check, which hides the row.
                if (model.shipping!!.first_name != "") {
                    if (model.shipping!!.first_name != null) {
                        activity.findViewById<TextView>(R.id._textshippingname).visibility =
                            View.VISIBLE
                        // For example, "Ann" and "Lee" give "Ann Lee". A null last_name appears as
                        // the text "null".
                        activity.findViewById<TextView>(R.id._textshippingname).text =
                            model.shipping!!.first_name!!.toString() + " " + model.shipping!!.last_name

                    } else {
                        activity.findViewById<TextView>(R.id._textshippingname).visibility =
                            View.GONE
                    }
                } else {
                    activity.findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
                }
            } catch (e: Exception) {
                activity.findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
            }
            /*customer shipping company name */
            try {
                if (model.shipping!!.company != "") {
                    if (model.shipping!!.company != null) {
                        activity.findViewById<TextView>(R.id._textshippingCompanyname).visibility =
                            View.VISIBLE
                        activity.findViewById<TextView>(R.id._textshippingCompanyname).text =
                            model.shipping!!.company!!.toString()
                    } else {
                        activity.findViewById<TextView>(R.id._textshippingCompanyname).visibility =
                            View.GONE
                    }
                } else {
                    activity.findViewById<TextView>(R.id._textshippingCompanyname).visibility =
                        View.GONE
                }
            } catch (e: Exception) {
                activity.findViewById<TextView>(R.id._textshippingCompanyname).visibility =
                    View.GONE
            }
            /*customer shipping email */
            try {
                // The shipping email row is hidden on every path, and the catch does the same.
                activity.findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            } catch (e: Exception) {
                activity.findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            }
            /*customer shipping phone */
            try {
                if (model.shipping!!.phone != "") {
                    if (model.shipping!!.phone != null) {
                        activity.findViewById<TextView>(R.id._textshippingphone).visibility =
                            View.GONE
                        activity.findViewById<TextView>(R.id._textshippingphone).text =
                            model.shipping!!.phone!!.toString()
                    } else {
                        activity.findViewById<TextView>(R.id._textshippingphone).visibility =
                            View.GONE
                    }
                } else {
                    activity.findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
                }
            } catch (e: Exception) {
                activity.findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
            }
            // The shipping state name is resolved here so that the form's state field, set below,
            // shows a display name where one is available.
            if (activity.shippingStateList.isEmpty()) {
                activity.shippingStateName = model.shipping!!.state.toString()
            } else {
                for (i in 0 until activity.shippingStateList.size) {
                    if (Html.fromHtml(activity.shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == model.shipping!!.state.toString()
                    ) {
                        activity.shippingStateName =
                            Html.fromHtml(activity.shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
            }
            /*customer shipping address */
            try {
                // This uses the same format as the billing address: raw state, resolved shipping
                // country name, and separators kept for empty parts.
                activity.findViewById<TextView>(R.id._textshippingAddress).text = model.shipping!!.address_1.toString() + ", " + model.shipping!!.address_2.toString() + ", " + model.shipping!!.city.toString() + ", " + model.shipping!!.state.toString() + ", \n" + "" + activity.shippingCountryName + ", "+ model.shipping!!.postcode

            } catch (e: Exception) {
                activity.findViewById<TextView>(R.id._textshippingAddress).visibility = View.GONE
            }
            // The summary path also writes the shipping state and postcode into the form fields,
            // even though the form is hidden in that view.
            activity.shippingState.setText(activity.shippingStateName)
            activity.shippingZipCode.setText(model.shipping!!.postcode.toString())
        } else {


            // This is the path for no saved billing first name. The form is filled from whatever
            // the model holds, so empty strings stay empty. A null field's toString() becomes the
            // text "null", and a null billing or shipping object throws here with no catch.
            NewSharedPreference.getInstance().putString("user_id", activity.userId)

            activity.billingFirstName.setText(model.billing!!.first_name.toString())
            activity.billingLastName.setText(model.billing!!.last_name.toString())
            activity.billingCompany.setText(model.billing!!.company.toString())
            activity.userProfileEmail.setText(model.billing!!.email.toString())
            activity.userProfilePhone.setText(model.billing!!.phone.toString())

            // This is the same country and state resolution as in the form branch above. It has
            // the same lateinit precondition on billingStateList and shippingStateList when no
            // country code matches.
            for (i in 0 until activity.countryListBillingForPopup.size) {
                if (Html.fromHtml(activity.countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == model.billing!!.country.toString()
                ) {
                    activity.billingCountryName = Html.fromHtml(
                        activity.countryListBillingForPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (activity.countryListBillingForPopup[i].states.isEmpty()) {
                        activity.billingStateList = ArrayList()
                    } else {
                        activity.billingStateList = activity.countryListBillingForPopup[i].states
                    }
                }
            }
            // An unmatched country leaves this field with the previous name, which starts as "".
            activity.selectBillingCountry.setText(activity.billingCountryName)
            activity.billingAddressLine1.setText(model.billing!!.address_1.toString())
            activity.billingAddressLine2.setText(model.billing!!.address_2.toString())
            activity.selectBillingCity.setText(model.billing!!.city.toString())

            if (activity.billingStateList.isEmpty()) {
                activity.billingStateName = model.billing!!.state.toString()
            } else {
                for (i in 0 until activity.billingStateList.size) {
                    if (Html.fromHtml(activity.billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == model.billing!!.state.toString()
                    ) {
                        activity.billingStateName = Html.fromHtml(
                            activity.billingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }
            activity.billingState.setText(activity.billingStateName)
            activity.billingZipCode.setText(model.billing!!.postcode.toString())
            // Shipping fields are filled only after all billing fields, so a failure on billing
            // leaves the shipping part of the form untouched.
            activity.shippingFirstName.setText(model.shipping!!.first_name.toString())
            activity.shippingLastName.setText(model.shipping!!.last_name.toString())
            activity.shippingCompany.setText(model.shipping!!.company.toString())


            for (i in 0 until activity.countryListForShippingPopup.size) {
                if (Html.fromHtml(activity.countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == model.shipping!!.country.toString()
                ) {
                    activity.shippingCountryName = Html.fromHtml(
                        activity.countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (activity.countryListForShippingPopup[i].states.isEmpty()) {
                        activity.shippingStateList = ArrayList()
                    } else {
                        activity.shippingStateList = activity.countryListForShippingPopup[i].states
                    }
                }
            }
            activity.selectShippingCountry.setText(activity.shippingCountryName)
            activity.shippingAddressLine1.setText(model.shipping!!.address_1.toString())
            activity.shippingAddressLine2.setText(model.shipping!!.address_2.toString())
            activity.selectShippingCity.setText(model.shipping!!.city.toString())

            if (activity.shippingStateList.isEmpty()) {
                activity.shippingStateName = model.shipping!!.state.toString()
            } else {
                for (i in 0 until activity.shippingStateList.size) {
                    if (Html.fromHtml(activity.shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == model.shipping!!.state.toString()
                    ) {
                        activity.shippingStateName =
                            Html.fromHtml(activity.shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
            }
            activity.shippingState.setText(activity.shippingStateName)
            activity.shippingZipCode.setText(model.shipping!!.postcode.toString())
            // When editing the profile, the screen goes straight to the shipping fields step
            // instead of waiting for user input. The bundle is passed under the key "extra" with
            // isFirstStep set to "1", and user_id is stored again first so the next screen can
            // read it.
            if (activity.edit_profile) {
                NewSharedPreference.getInstance().putString("user_id", activity.userId)
                val intent =
                    Intent(activity, CustomerNormalCheckoutShippingFields::class.java)
                val b = Bundle()
                b.putString("isFirstStep", "1")
                intent.putExtra("extra", b)
                activity.startActivity(intent)
            }
        }
    }
}
