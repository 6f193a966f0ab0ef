package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.R

/**
 * Checkout step for editing billing details, with an optional separate shipping address. All taps
 * route through onClick, and every branch reads widget text directly, so the views must already be
 * inflated before a click arrives.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener{
        private var mprogress: Progress? = null
        private var selectedBillingCountry: View? = null
        private var selectedBillingState: View? = null
        private var selectedShippingCountry: View? = null
        private var selectedShippingState: View? = null
        private var shippingAddressParentLay: LinearLayout? = null
        private var userId: String = ""
        private var sendingBillingCountryCode: String = ""
        private var sendingShippingCoountryCode: String = ""
        private var billingStateCodes: String = ""
        private var shippingStateCode: String = ""


        /**
         * One request object is reused across taps. A later tap overwrites its fields rather than
         * starting fresh, so values from an earlier shipping pass stay on it if the shipping
         * section is later hidden.
         */
        private val applicableShippingReq = CustomerShippingRequest()

        /**
         * These shipping fields are only ever forwarded in the bundle when returning to the
         * address screen. Nothing shown here assigns them, so they carry whatever they hold,
         * initially empty strings.
         */
        private var shippingFirstNames: String = ""
        private var shippingLastNames: String = ""
        private var shippingCompanys: String = ""
        private var shipppingAddressLine1: String = ""
        private var shipppingAddressLine2: String = ""
        private var shipppingCity: String = ""
        private var shipppingPostCode: String = ""
        private var shipppingCountryCode: String = ""
        private var shipppingState: String = ""


        /**
         * Declared lateinit. Any branch that iterates these lists throws if it runs before they
         * are assigned, which means proceeding to payment needs them populated first.
         */
        private lateinit var billingStateList: ArrayList<States>
        private lateinit var shippingStateList: ArrayList<States>
        private lateinit var countryListForShippingPopup:ArrayList<CustomerCountryDataResponse>
        private lateinit var countryListBillingForPopup:ArrayList<CustomerCountryDataResponse>
        /**
         * The value "4" selects the flow that returns to the address screen instead of going
         * forward to the shipping screen.
         */
        private var isStatus: String?=null

        override fun onClick(v: View?) {
                // This is reset on every click. Only the selectBillingCountry branch sets it
                // again, so after any other tap it holds null.
                selectedBillingCountry=null
                // This is a non-null assertion. A null view throws here before any branch runs.
                val viewId = v!!.id

                when (viewId) {
                        R.id.billingState -> {
                                selectedBillingState=v
                                v?.let {
                                        showPopMenuBillingState(it)
                                }



                        }

                        R.id.addressCheckbox -> {


                                // The checkbox drives whether the separate shipping section is
                                // shown. Later, in the proceed branch, that visibility is what
                                // decides whether shipping fields are read at all.
                                if (addressCheckbox.isChecked){
                                        shippingAddressParentLay?.visibility=View.VISIBLE
                                } else if(!addressCheckbox.isChecked){
                                        shippingAddressParentLay?.visibility=View.GONE
                                        // When the shipping section is hidden, its validation
                                        // state is cleared, so errors on fields the user can no
                                        // longer see do not block checkout.
                                        clearShippingValidation()
                                }


                        }

                        R.id.selectShippingCountry -> {

                                selectedShippingCountry=v
                                v?.let {
                                        showPopMenuShipping(it)
                                }
                        }

                        R.id.shippingState -> {

                                selectedShippingState=v
                                v?.let {
                                        showPopMenuShippingState(it)
                                }
                        }

                        R.id.selectBillingCountry -> {
                                selectedBillingCountry=v
                                v?.let {
                                        showPopMenuBilling(it)
                                }

                        }

                        R.id.imgBack -> {
                                try {
                                        // In status "4" the screen sends the current billing
                                        // values, plus the stored shipping values, back to the
                                        // address screen. Any other status just closes the screen.
                                        if (isStatus == "4") {

                                                val intent = Intent(this,
                                                        CustomerNormalCheckoutMYAddress::class.java)
                                                val bundle = Bundle()
                                                bundle.putString("isFirstStep","1")

                                                //billing start
                                                bundle.putString("billingFirstName",  billingFirstName.text.toString())
                                                bundle.putString("billingLastName",   billingLastName.text.toString())
                                                bundle.putString("billingCompany",  billingCompany.text.toString())
                                                bundle.putString("billingEmail",    userProfileEmail.text.toString())
                                                bundle.putString("billingPhone",   userProfilePhone.text.toString())
                                                bundle.putString("billingState",   billingStateCodes.toString())
                                                bundle.putString("billingCountry",  sendingBillingCountryCode)
                                                bundle.putString("billingAddressLine1",   billingAddressLine1.text.toString())
                                                bundle.putString("billingAddressLine2",    billingAddressLine2.text.toString())
                                                bundle.putString("billingCity",   selectBillingCity.text.toString())
                                                bundle.putString("billingZipCode",  billingZipCode.text.toString())

                                                //billing end
                                                //shiiping start

                                                bundle.putString("shipppingFirstName",  shippingFirstNames)
                                                bundle.putString("shipppingLastName",   shippingLastNames)
                                                bundle.putString("shipppingCompany",   shippingCompanys)
                                                bundle.putString("shipppingAddressLine1",  shipppingAddressLine1)

                                                bundle.putString("shipppingAddressLine2",  shipppingAddressLine2)
                                                bundle.putString("shipppingCity",  shipppingCity)
                                                bundle.putString("shipppingPostCode",   shipppingPostCode)
                                                bundle.putString("shipppingCountryCode",   shipppingCountryCode)
                                                bundle.putString("shipppingState", shipppingState)
                                                //shipping end



                                                intent.putExtra("extra",bundle)
                                                startActivity(intent)
                                                finish()
                                                // The second finish() repeats the first. Once
                                                // finishing has started, calling it again has no
                                                // further effect.
                                                finish()

                                        }else{
                                                finish()
                                        }
                                }catch (e:Exception){
                                        finish()
                                }

                                // The slide animation runs on every back path, including the
                                // failure path, because it sits outside the try block.
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

                        }

                        R.id.proceedToPaymentRelate -> {
                                //if shipping is not equal to billing
                                if (shippingAddressParentLay?.visibility==View.VISIBLE) {
                                        applicableShippingReq.userId=userId
                                        applicableShippingReq.shipping.first_name = shippingFirstName.text.toString()
                                        applicableShippingReq.shipping.last_name = shippingLastName.text.toString()
                                        applicableShippingReq.shipping.company = shippingCompany.text.toString()
                                        applicableShippingReq.shipping.address_1 = shippingAddressLine1.text.toString()
                                        applicableShippingReq.shipping.address_2 = shippingAddressLine2.text.toString()
                                        applicableShippingReq.shipping.city = selectShippingCity.text.toString()
                                        // An empty state list means the chosen country has no
                                        // predefined states. The typed text is then sent as the
                                        // state value itself.
                                        if (shippingStateList.isEmpty()){
                                                shippingStateCode = shippingState.text.toString().trim()
                                        }else {
                                                // State names may contain HTML entities, so each
                                                // name is decoded before being compared with the
                                                // field text. The loop does not break, so if several
                                                // names match, the last match's code wins. If none
                                                // match, the code from an earlier pass is kept.
                                                for (i in shippingStateList.indices) {
                                                        val text = Html.fromHtml(shippingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                                                        if (text==shippingState.text.trim().toString()){

                                                                shippingStateCode =  Html.fromHtml(shippingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()

                                                        }
                                                }

                                        }


                                        applicableShippingReq.shipping.state = shippingStateCode
                                        applicableShippingReq.shipping.postcode = shippingZipCode.text.toString()


                                        // This maps the displayed country name back to its code in
                                        // the same way. If nothing matches,
                                        // sendingShippingCoountryCode keeps its previous value,
                                        // which starts as an empty string.
                                        for (i in countryListForShippingPopup.indices) {
                                                val text = Html.fromHtml(countryListForShippingPopup[i].name!!,
                                                        Html.FROM_HTML_MODE_LEGACY).toString()
                                                if (text==selectShippingCountry.text.toString()){

                                                        sendingShippingCoountryCode =  Html.fromHtml(countryListForShippingPopup[i].code!!,Html.FROM_HTML_MODE_LEGACY).toString()

                                                }

                                        }

                                        applicableShippingReq.shipping.country = sendingShippingCoountryCode        //most probably shiiping country code

                                }
                                else{
                                        // With no separate shipping section, the billing country
                                        // and state codes are resolved here. They are resolved
                                        // again unconditionally below, so this pass only repeats
                                        // that work.
                                        for (i in countryListBillingForPopup.indices) {
                                                val text = Html.fromHtml(countryListBillingForPopup[i].name!!,
                                                        Html.FROM_HTML_MODE_LEGACY).toString()
                                                if (text==selectBillingCountry.text.toString()){

                                                        // Unlike the other lookups, code is passed here
                                                        // without a non-null assertion.
                                                        sendingBillingCountryCode =  Html.fromHtml(countryListBillingForPopup[i].code,Html.FROM_HTML_MODE_LEGACY).toString()

                                                }

                                        }

                                        if (billingStateList.isEmpty()){
                                                billingStateCodes = billingState.text.toString().trim()
                                        }else {
                                                for (i in billingStateList.indices) {
                                                    val state = Html.fromHtml(billingStateList[i].name!!,
                                                            Html.FROM_HTML_MODE_LEGACY).toString()

                                                        // The field text is trimmed before comparing, but
                                                        // the decoded list name is not. A name with
                                                        // surrounding spaces therefore never matches.
                                                        if (state==billingState.text.toString().trim()){

                                                                billingStateCodes =  Html.fromHtml(billingStateList[i].code!!,Html.FROM_HTML_MODE_LEGACY).toString()

                                                        }

                                                }

                                        }

                                }





                                // Billing fields are always copied, whether or not a separate
                                // shipping address is in use.
                                applicableShippingReq.billing.first_name=billingFirstName.text.toString()
                                applicableShippingReq.billing.last_name=billingLastName.text.toString()
                                applicableShippingReq.billing.company=billingCompany.text.toString()
                                applicableShippingReq.billing.address_1=billingAddressLine1.text.toString()
                                applicableShippingReq.billing.address_2=billingAddressLine2.text.toString()
                                applicableShippingReq.billing.city=selectBillingCity.text.toString()
                                applicableShippingReq.billing.postcode=billingZipCode.text.toString()


                                // The billing country code is resolved by matching decoded names
                                // against the displayed text. The last match wins, and if there is
                                // no match the previous code is kept.
                                for (i in countryListBillingForPopup.indices) {
                                        val text = Html.fromHtml(countryListBillingForPopup[i].name!!,
                                                Html.FROM_HTML_MODE_LEGACY).toString()
                                        if (text==selectBillingCountry.text.toString()){

                                                sendingBillingCountryCode =  Html.fromHtml(countryListBillingForPopup[i].code!!,Html.FROM_HTML_MODE_LEGACY).toString()

                                        }

                                }

                                applicableShippingReq.billing.country=sendingBillingCountryCode
                                applicableShippingReq.billing.phone=userProfilePhone.text.toString()

                                // The billing state follows the same rule as shipping: free text
                                // when the list is empty, otherwise the code of the name that
                                // matches.
                                if (billingStateList.isEmpty()){
                                        billingStateCodes = billingState.text.toString().trim()
                                }else {
                                        for (i in billingStateList.indices) {
                                                val state = Html.fromHtml(billingStateList[i].name!!,
                                                        Html.FROM_HTML_MODE_LEGACY).toString()

                                                if (state==billingState.text.toString().trim()){

                                                        billingStateCodes =  Html.fromHtml(billingStateList[i].code!!,Html.FROM_HTML_MODE_LEGACY).toString()

                                                }

                                        }

                                }

                                applicableShippingReq.billing.state=billingStateCodes
                                applicableShippingReq.billing.email=userProfileEmail.text.toString()

                                // Validation runs only after the request has been filled. A
                                // failure returns without navigating, but the request keeps the
                                // values assigned above.
                                if (!validateCheckoutDetails()) {
                                        return
                                }

                                // Guests go through a user-details request behind a progress
                                // indicator instead of navigating straight away. mprogress is
                                // asserted non-null here, so it must have been created before this
                                // branch runs.
                                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){

                                        mprogress!!.show()
                                        requestUserDetails()


                                }else{

                                        // The same status "4" check as the back button. Here it
                                        // runs only after validation passes, and it returns to the
                                        // address screen with the same bundle keys.
                                        if (isStatus == "4") {

                                                val intent = Intent(this,
                                                        CustomerNormalCheckoutMYAddress::class.java)
                                                val bundle = Bundle()
                                                bundle.putString("isFirstStep","1")

                                                //billing start
                                                bundle.putString("billingFirstName",  billingFirstName.text.toString())
                                                bundle.putString("billingLastName",   billingLastName.text.toString())
                                                bundle.putString("billingCompany",  billingCompany.text.toString())
                                                bundle.putString("billingEmail",    userProfileEmail.text.toString())
                                                bundle.putString("billingPhone",   userProfilePhone.text.toString())
                                                bundle.putString("billingState",   billingStateCodes.toString())
                                                bundle.putString("billingCountry",  sendingBillingCountryCode)
                                                bundle.putString("billingAddressLine1",   billingAddressLine1.text.toString())
                                                bundle.putString("billingAddressLine2",    billingAddressLine2.text.toString())
                                                bundle.putString("billingCity",   selectBillingCity.text.toString())
                                                bundle.putString("billingZipCode",  billingZipCode.text.toString())

                                                //billing end
                                                //shiiping start

                                                bundle.putString("shipppingFirstName",  shippingFirstNames)
                                                bundle.putString("shipppingLastName",   shippingLastNames)
                                                bundle.putString("shipppingCompany",   shippingCompanys)
                                                bundle.putString("shipppingAddressLine1",  shipppingAddressLine1)

                                                bundle.putString("shipppingAddressLine2",  shipppingAddressLine2)
                                                bundle.putString("shipppingCity",  shipppingCity)
                                                bundle.putString("shipppingPostCode",   shipppingPostCode)
                                                bundle.putString("shipppingCountryCode",   shipppingCountryCode)
                                                bundle.putString("shipppingState", shipppingState)
                                                //shipping end

                                                intent.putExtra("extra",bundle)
                                                startActivity(intent)
                                                finish()


                                        }else {

                                                // Every other status goes forward to the shipping
                                                // fields screen. The bundle carries billing values
                                                // only, and this screen is not finished, so it stays
                                                // on the back stack.
                                                val intent = Intent(this,
                                                        CustomerNormalCheckoutShippingFields::class.java)

                                                val bundle = Bundle()

                                                bundle.putString(
                                                        "isFirstStep",
                                                        "1"
                                                )
                                                bundle.putString(
                                                        "billingFirstName",
                                                        billingFirstName.text.toString()
                                                )
                                                bundle.putString(
                                                        "billingLastName",
                                                        billingLastName.text.toString()
                                                )
                                                bundle.putString(
                                                        "billingCompany",
                                                        billingCompany.text.toString()
                                                )
                                                bundle.putString(
                                                        "billingEmail",
                                                        userProfileEmail.text.toString()
                                                )
                                                bundle.putString(
                                                        "billingPhone",
                                                        userProfilePhone.text.toString()
                                                )
                                                bundle.putString(
                                                        "billingState",
                                            billingStateCodes.toString()
                                                )
                                                bundle.putString(
                                                        "billingCountry",
                                            sendingBillingCountryCode
                                                )
                                                bundle.putString(
                                                        "billingAddressLine1",
                                                        billingAddressLine1.text.toString()
                                                )
                                                bundle.putString(
                                                        "billingAddressLine2",
                                                        billingAddressLine2.text.toString()
                                                )
                                                bundle.putString(
                                                        "billingCity",
                                                        selectBillingCity.text.toString()
                                                )
                                                bundle.putString(
                                                        "billingZipCode",
                                                        billingZipCode.text.toString()
                                                )

                                                // The receiving screen reads all values from the
                                                // nested "extra" bundle, not from top-level intent
                                                // extras.
                                                intent.putExtra("extra",bundle)
                                                startActivity(intent)


                                    }
                                }
                        }
                }
        }

}
