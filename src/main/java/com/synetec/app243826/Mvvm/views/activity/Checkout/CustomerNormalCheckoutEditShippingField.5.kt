package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {

    private var userId = ""
    private var shippingAddressParentLay: LinearLayout? = null

    private var billingCountryName = ""
    private var shippingCountryName = ""
    private var billingStateName = ""
    private var shippingStateName = ""
    var edit_profile = false


    private val applicableShippingReq = CustomerShippingRequest()


    var billingStateList: ArrayList<States> = ArrayList()
    var shippingStateList: ArrayList<States> = ArrayList()
    var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    lateinit var shippingFirstName:EditText
    lateinit var shippingLastName:EditText
    lateinit var shippingCompany:EditText
    lateinit var userProfileEmail:EditText
    lateinit var userProfilePhone:EditText
    lateinit var shippingAddressLine1:EditText
    lateinit var shippingAddressLine2:EditText
    lateinit var shippingZipCode:EditText
    lateinit var selectShippingCity:EditText

    lateinit var billingFirstName:EditText
    lateinit var billingLastName:EditText
    lateinit var billingCompany:EditText
    lateinit var billingAddressLine1:EditText
    lateinit var billingAddressLine2:EditText
    lateinit var billingZipCode:EditText
    lateinit var selectBillingCity:EditText

    var isStatus: String? = null

    // Fills the billing and shipping form fields from the loaded user details,
    // and shows or hides the address summary views.
    private fun observeUserDetails(userDetails: CustomerUserDetailsModel) {
        userId = userDetails.id.toString()
        // An empty billing first name is taken to mean no saved address yet. That case skips the
        // summary views and fills the edit form directly, so the user starts from whatever partial
        // data exists.
        if (userDetails.billing!!.first_name != "") {
            // Only the exact string "1" shows the editable form. Any other value, including null,
            // falls to the summary branch, which then forces isStatus to "0".
            if (isStatus == "1"){
                _scrollView!!.visibility = View.VISIBLE
                shippingAddressParentLay!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.GONE
                findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                NewSharedPreference.getInstance()?.putString( "user_id", userId)
                billingFirstName.setText(userDetails.billing!!.first_name.toString())
                billingLastName.setText(userDetails.billing!!.last_name.toString())
                billingCompany.setText(userDetails.billing!!.company.toString())
                userProfileEmail.setText(userDetails.billing!!.email.toString())

                userProfilePhone.setText(userDetails.billing!!.phone.toString())

                // Country codes from the popup list are HTML-decoded before being compared with
                // the stored code. If several entries match, the last one wins. If none match,
                // billingCountryName and billingStateList keep their previous values, which start
                // as "" and an empty list.
                for (countryDataPosition in 0..countryListBillingForPopup.size - 1) {
                    if (Html.fromHtml(countryListBillingForPopup.get(
                            countryDataPosition
                        ).code, 0).toString() == userDetails.billing!!.country.toString()
                    ) {
                        billingCountryName = Html.fromHtml(countryListBillingForPopup.get(
                            countryDataPosition
                        ).name, 0).toString()
                        // An empty states list is swapped for a new ArrayList. Otherwise the
                        // country's own list is used, and the state lookup below reads from it.
                        billingStateList = if (countryListBillingForPopup.get(countryDataPosition).states.isEmpty()) {
                            ArrayList()
                        } else {
                            countryListBillingForPopup.get(
                                countryDataPosition
                            ).states
                        }
                    }
                }
                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText(userDetails.billing!!.address_1.toString())
                billingAddressLine2.setText(userDetails.billing!!.address_2.toString())
                selectBillingCity.setText(userDetails.billing!!.city.toString())
                // With no known states for the country, the raw stored state value is shown as is.
                // Otherwise it is replaced by the decoded state name whose code matches. If no
                // code matches, billingStateName keeps its previous value.
                if(billingStateList.isEmpty()){
                    billingStateName = userDetails.billing!!.state.toString()
                }else {
                    for (stateDataPosition in 0..billingStateList.size - 1) {
                        if (Html.fromHtml(billingStateList.get(stateDataPosition).code, 0).toString() == userDetails.billing!!.state.toString()) {
                            billingStateName =
                                Html.fromHtml(billingStateList.get(stateDataPosition).name, 0)
                                    .toString()
                        }
                    }
                }
                billingState.setText(billingStateName)
                billingZipCode.setText(userDetails.billing!!.postcode.toString())
                shippingFirstName.setText(userDetails.shipping!!.first_name.toString())
                shippingLastName.setText(userDetails.shipping!!.last_name.toString())
                shippingCompany.setText(userDetails.shipping!!.company.toString())
                // This is the same lookup as for billing but against the shipping country list, so
                // the two addresses may resolve against different country sets.
                for (countryDataPosition in 0..countryListForShippingPopup.size - 1) {
                    if (Html.fromHtml(countryListForShippingPopup.get(
                            countryDataPosition
                        ).code, 0).toString() == userDetails.shipping!!.country.toString()
                    ) {
                        shippingCountryName =
                            Html.fromHtml(countryListForShippingPopup.get(countryDataPosition).name, 0)
                                .toString()
                        shippingStateList = if (countryListForShippingPopup.get(
                                countryDataPosition
                            ).states.isEmpty()
                        ) {
                            ArrayList()
                        } else {
                            countryListForShippingPopup.get(
                                countryDataPosition
                            ).states
                        }
                    }
                }
                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(userDetails.shipping!!.address_1.toString())
                shippingAddressLine2.setText(userDetails.shipping!!.address_2.toString())
                selectShippingCity.setText(userDetails.shipping!!.city.toString())
                // This follows the same rule as billing: the raw state value when the country has
                // no states, otherwise the matching decoded name.
                if(shippingStateList.isEmpty()){
                  shippingStateName =  userDetails.shipping!!.state.toString()
                }else {
                    for (stateDataPosition in 0..shippingStateList.size - 1) {
                        if (Html.fromHtml(shippingStateList.get(stateDataPosition).code, 0).toString() == userDetails.shipping!!.state.toString()) {
                            shippingStateName =
                                Html.fromHtml(shippingStateList.get(stateDataPosition).name, 0)
                                    .toString()
                        }
                    }
                }
                shippingState.setText(shippingStateName)
                shippingZipCode.setText(userDetails.shipping!!.postcode.toString())

            }else{
                // Forcing "0" keeps later checks of isStatus consistent with the summary layout
                // now shown, even when isStatus was null before.
                isStatus = "0"
                _scrollView!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                // This copies the loaded addresses into the request used for the shipping call.
                // The shipping and billing parts are written only when they are non-null, because
                // of the safe calls. Any exception is swallowed, so the request may be left partly
                // filled rather than aborting the screen.
                try{
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping?.first_name = userDetails.shipping!!.first_name.toString()
                    applicableShippingReq.shipping?.last_name = userDetails.shipping!!.last_name.toString()
                    applicableShippingReq.shipping?.company = userDetails.shipping!!.company.toString()
                    applicableShippingReq.shipping?.address_1 = userDetails.shipping!!.address_1.toString()
                    applicableShippingReq.shipping?.address_2 = userDetails.shipping!!.address_2.toString()
                    applicableShippingReq.shipping?.city = userDetails.shipping!!.city.toString()
                    applicableShippingReq.shipping?.postcode = userDetails.shipping!!.postcode.toString()
                    applicableShippingReq.shipping?.country = userDetails.shipping!!.country.toString()
                    applicableShippingReq.shipping?.state = userDetails.shipping!!.state.toString()
                    // Only the billing part carries email and phone. Shipping gets neither here.
                    applicableShippingReq.billing?.first_name = userDetails.billing!!.first_name.toString()
                    applicableShippingReq.billing?.last_name = userDetails.billing!!.last_name.toString()
                    applicableShippingReq.billing?.company = userDetails.billing!!.company.toString()
                    applicableShippingReq.billing?.address_1 = userDetails.billing!!.address_1.toString()
                    applicableShippingReq.billing?.address_2 = userDetails.billing!!.address_2.toString()
                    applicableShippingReq.billing?.city = userDetails.billing!!.city.toString()
                    applicableShippingReq.billing?.postcode = userDetails.billing!!.postcode.toString()
                    applicableShippingReq.billing?.state = userDetails.billing!!.state.toString()
                    applicableShippingReq.billing?.email = userDetails.billing!!.email.toString()
                    applicableShippingReq.billing?.country = userDetails.billing!!.country.toString()
                    applicableShippingReq.billing?.phone = userDetails.billing!!.phone.toString()
                }catch (e:Exception){}
            }
            // Each summary line has its own try block, so a failure in one hides only that view
            // and the rest still render.
            try {
                try {
                    // The name line is built as "first last", for example "Ana Lopez". If
                    // last_name is null, the template prints the word "null".
                    if (userDetails.billing!!.first_name.toString() != "" && userDetails.billing!!.first_name.toString() != null){
                        findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textCompleteName)!!.setText(
                            "${userDetails.billing!!.first_name.toString()} ${userDetails.billing!!.last_name}"
                        )
                    }else
                        findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                }catch (e: Exception){
                    findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                }
                try{
                    // The email shown here comes from the user record itself, not from the billing
                    // address.
                    if (userDetails.email.toString() != "" && userDetails.email.toString() != null){
                        findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textbillingEmail)!!.setText("${userDetails.email.toString()}")
                    }else
                        findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE

                }catch (e: Exception){
                    findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE
                }
                try{
                    if (userDetails.billing!!.company.toString() != "" && userDetails.billing!!.company.toString() != null){
                        findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textcompanyname)!!.setText("${userDetails.billing!!.company.toString()}")
                    }else
                        findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE

                }catch (e: Exception){
                    findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE
                }

                try{
                    if (userDetails.billing!!.phone.toString() != "" && userDetails.billing!!.phone.toString() != null){
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.setText("${userDetails.billing!!.phone.toString()}")
                    }else
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE

                }catch (e: Exception){
                    findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE
                }
            }catch (e: Exception){}

            // The country lookup is repeated here because the summary branch did not run the
            // lookup inside the isStatus == "1" block. It must run before the billing address text
            // below, which uses billingCountryName.
            for (countryDataPosition in 0..countryListBillingForPopup.size - 1) {
                if (Html.fromHtml(countryListBillingForPopup.get(
                        countryDataPosition
                    ).code, 0).toString() == userDetails.billing!!.country.toString()
                ) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup.get(
                        countryDataPosition
                    ).name, 0).toString()
                    billingStateList = if (countryListBillingForPopup.get(countryDataPosition).states.isEmpty()) {
                        ArrayList()
                    } else {
                        countryListBillingForPopup.get(
                            countryDataPosition
                        ).states
                    }
                }
            }
            // The state name is resolved again so that billingStateName matches the country just
            // found, whichever branch ran above.
            if(billingStateList.isEmpty()){
                billingStateName = userDetails.billing!!.state.toString()
            }else {
                for (stateDataPosition in 0..billingStateList.size - 1) {
                    if (Html.fromHtml(billingStateList.get(stateDataPosition).code, 0).toString() == userDetails.billing!!.state.toString()) {
                        billingStateName =
                            Html.fromHtml(billingStateList.get(stateDataPosition).name, 0)
                                .toString()
                    }
                }
            }
            // The summary uses the raw stored state value, not billingStateName, with the country
            // name on a second line. For example: "12 Main St, Apt 4, Springfield, CA, \nUnited
            // States, 90001". Empty parts still leave their commas in place.
            try{findViewById<TextView>(R.id._textBillingAddress)!!.setText(
                "${userDetails.billing!!.address_1}, ${userDetails.billing!!.address_2}, ${userDetails.billing!!.city}, ${userDetails.billing!!.state}, \n${billingCountryName}, ${userDetails.billing!!.postcode}"
            )}catch (e: Exception){
                findViewById<TextView>(R.id._textBillingAddress)!!.visibility = View.GONE
            }
            // The shipping country lookup is repeated for the same reason as billing.
            // shippingCountryName must be set before the shipping address summary is built.
            for (countryDataPosition in 0..countryListForShippingPopup.size - 1) {
                if (Html.fromHtml(countryListForShippingPopup.get(
                        countryDataPosition
                    ).code, 0).toString() == userDetails.shipping!!.country.toString()
                ) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup.get(countryDataPosition).name, 0)
                            .toString()
                    shippingStateList = if (countryListForShippingPopup.get(
                            countryDataPosition
                        ).states.isEmpty()
                    ) {
                        ArrayList()
                    } else {
                        countryListForShippingPopup.get(
                            countryDataPosition
                        ).states
                    }
                }
            }
            try {
                // The shipping name line uses the same "first last" format as billing. If
                // first_name is empty or null, the view is hidden.
                if (userDetails.shipping!!.first_name != "" && userDetails.shipping!!.first_name != null){
                    findViewById<TextView>(R.id._textshippingname)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingname)!!.setText("${userDetails.shipping!!.first_name!!.toString()} ${userDetails.shipping!!.last_name}")
                }else
                    findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
            }catch (e: Exception){
                findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
            }
            try{
                if (userDetails.shipping!!.company != "" && userDetails.shipping!!.company != null){
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.setText(userDetails.shipping!!.company!!.toString())

                }else
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE

            }catch (e: Exception){
                findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE
            }
            // The shipping email view is always hidden, because shipping data is not shown with an
            // email in this screen.
            try {
                findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
            }catch (e: Exception){
                findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
            }
            try{
                // In the shown code, the phone view ends up hidden on every path. Only its text is
                // updated when a phone exists.
                if (userDetails.shipping!!.phone != "" && userDetails.shipping!!.phone != null){
                    findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                    findViewById<TextView>(R.id._textshippingphone)!!.setText(userDetails.shipping!!.phone!!.toString())
                }else
                    findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE

            }catch (e: Exception){
                findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
            }
            // The resolved shipping state name is written into the form field below, even though
            // the summary line uses the raw value.
            if(shippingStateList.isEmpty()){
                shippingStateName =  userDetails.shipping!!.state.toString()
            }else {
                for (stateDataPosition in 0..shippingStateList.size - 1) {
                    if (Html.fromHtml(shippingStateList.get(stateDataPosition).code, 0).toString() == userDetails.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList.get(stateDataPosition).name, 0)
                                .toString()
                    }
                }
            }
            // This uses the same layout as the billing summary: the raw state value and the
            // resolved shipping country name on the second line.
            try{findViewById<TextView>(R.id._textshippingAddress)!!.setText(
                "${userDetails.shipping!!.address_1}, ${userDetails.shipping!!.address_2}, ${userDetails.shipping!!.city}, ${userDetails.shipping!!.state}, \n${shippingCountryName}, ${userDetails.shipping!!.postcode}"
            )}catch (e: Exception){
                findViewById<TextView>(R.id._textshippingAddress)!!.visibility = View.GONE
            }
            // The shipping state and zip fields are set on both isStatus paths. This keeps the
            // edit form in step with the summary if the user switches to editing.
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(userDetails.shipping!!.postcode.toString())
        }else {

            // This stores the user id before the form is filled. Other screens can then read
            // "user_id" from preferences even when no address is saved yet.
            NewSharedPreference.getInstance()?.putString( "user_id", userId)
            billingFirstName.setText(userDetails.billing!!.first_name.toString())
            billingLastName.setText(userDetails.billing!!.last_name.toString())
            billingCompany.setText(userDetails.billing!!.company.toString())
            userProfileEmail.setText(userDetails.billing!!.email.toString())
            userProfilePhone.setText(userDetails.billing!!.phone.toString())
            // This is the same lookup as above. With no saved billing address the stored country
            // is often empty, so usually nothing matches and the country field keeps its earlier
            // value.
            for (countryDataPosition in 0..countryListBillingForPopup.size - 1) {
                if (Html.fromHtml(countryListBillingForPopup.get(
                        countryDataPosition
                    ).code, 0).toString() == userDetails.billing!!.country.toString()
                ) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup.get(
                        countryDataPosition
                    ).name, 0).toString()
                    billingStateList = if (countryListBillingForPopup.get(countryDataPosition).states.isEmpty()) {
                        ArrayList()
                    } else {
                        countryListBillingForPopup.get(
                            countryDataPosition
                        ).states
                    }
                }
            }
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(userDetails.billing!!.address_1.toString())
            billingAddressLine2.setText(userDetails.billing!!.address_2.toString())
            selectBillingCity.setText(userDetails.billing!!.city.toString())
            // An empty state list shows the raw stored state value. Otherwise the decoded name for
            // the matching code is shown.
            if(billingStateList.isEmpty()){
                billingStateName = userDetails.billing!!.state.toString()
            }else {
                for (stateDataPosition in 0..billingStateList.size - 1) {
                    if (Html.fromHtml(billingStateList.get(stateDataPosition).code, 0).toString() == userDetails.billing!!.state.toString()) {
                        billingStateName =
                            Html.fromHtml(billingStateList.get(stateDataPosition).name, 0)
                                .toString()
                    }
                }
            }
            billingState.setText(billingStateName)
            billingZipCode.setText(userDetails.billing!!.postcode.toString())
            shippingFirstName.setText(userDetails.shipping!!.first_name.toString())
            shippingLastName.setText(userDetails.shipping!!.last_name.toString())
            shippingCompany.setText(userDetails.shipping!!.company.toString())
            // The shipping country is resolved against the shipping list, not the billing list.
            for (countryDataPosition in 0..countryListForShippingPopup.size - 1) {
                if (Html.fromHtml(countryListForShippingPopup.get(
                        countryDataPosition
                    ).code, 0).toString() == userDetails.shipping!!.country.toString()
                ) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup.get(countryDataPosition).name, 0)
                            .toString()
                    shippingStateList = if (countryListForShippingPopup.get(
                            countryDataPosition
                        ).states.isEmpty()
                    ) {
                        ArrayList()
                    } else {
                        countryListForShippingPopup.get(
                            countryDataPosition
                        ).states
                    }
                }
            }
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(userDetails.shipping!!.address_1.toString())
            shippingAddressLine2.setText(userDetails.shipping!!.address_2.toString())
            selectShippingCity.setText(userDetails.shipping!!.city.toString())
            // This follows the same state rule as billing: raw value when the country has no
            // states, otherwise the matching decoded name.
            if(shippingStateList.isEmpty()){
                shippingStateName = userDetails.shipping!!.state.toString()
            }else {
                for (stateDataPosition in 0..shippingStateList.size - 1) {
                    if (Html.fromHtml(shippingStateList.get(stateDataPosition).code, 0).toString() == userDetails.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList.get(stateDataPosition).name, 0)
                                .toString()
                    }
                }
            }
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(userDetails.shipping!!.postcode.toString())

            // Only in edit-profile mode does this screen move on by itself, opening the shipping
            // fields screen as the first step. The user id is stored again just before leaving, so
            // the next screen can read it.
            if(edit_profile){
                NewSharedPreference.getInstance()?.putString( "user_id", userId)
                val intent = Intent(this,CustomerNormalCheckoutShippingFields::class.java)
                val bundle = Bundle()
                // The flag is wrapped in a Bundle under the key "extra". The receiving screen has
                // to read that bundle first and then "isFirstStep" inside it, not read the flag as
                // a top-level extra.
                bundle.putString("isFirstStep","1")
                intent.putExtra("extra",bundle)
                startActivity(intent)
            }
        }

    }

}
