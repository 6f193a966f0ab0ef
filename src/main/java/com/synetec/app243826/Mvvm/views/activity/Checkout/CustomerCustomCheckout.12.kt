package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/*
 * The checkout button click checks the billing, shipping and country or state inputs,
 * copies the entered values into the shipping request, and then either registers the
 * customer or moves on to the additional fields or the shipping method step.
 */
@RequiresApi(Build.VERSION_CODES.N)
class CustomerCustomCheckout  : AppCompatActivity(),
    View.OnClickListener {

    private lateinit var hashMap: HashMap<String, String>

    private lateinit var context: Context
    private lateinit var userId: String
    private lateinit var applicableShippingReq: CustomerShippingRequest

    private var manage_method: Boolean = false
    private var checkVirtual: Boolean = false
    private var countryDisable = false
    private lateinit var allBillingEdit: ArrayList<EditText>
    private lateinit var allShippingEdit: ArrayList<EditText>
    private var billingStateCodes: String? = null
    private var shippingStateCode: String? = null
    private var sendingBillingCountryCode: String? = null
    private var sendingShippingCoountryCode: String? = null
    private lateinit var customCheckoutData: CustomerCheckoutFields

    private var edit_profile:Boolean = false
    private lateinit var register_fname:String
    private lateinit var register_lname:String
    private lateinit var register_email:String
    private lateinit var register_phone:String
    private lateinit var checkbox: CheckBox


    private var woocommerce_enable_guest_checkout: Boolean ?= null
    private var woocommerce_enable_checkout_login_reminder: Boolean ?= null
    private var woocommerce_enable_myaccount_registration: Boolean ?= null

    private var additional_: Boolean? = null
    private lateinit var createAccount: CheckBox
    private lateinit var billingEdittextField : ArrayList<String>
    private lateinit var shippingEdittextField : ArrayList<String>

    private lateinit var stateEditText:EditText
    private lateinit var shippingState:EditText
    private lateinit var billingCountryEdittext: EditText
    private lateinit var shippingCountryEditText: EditText
    private lateinit var rg: RadioGroup
    private lateinit var srg: RadioGroup
    private lateinit var billingTextArea: EditText
    private lateinit var shippingTextArea: EditText
    private lateinit var billingPassword: EditText
    private lateinit var shippingPassword: EditText
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>

    private lateinit var billingStateList: ArrayList<States>
    private lateinit var shippingStateList: ArrayList<States>
    @SuppressLint("ResourceAsColor")
    override fun onClick(v: View) {
        when (v.id) {


            R.id.iv_back -> {
                finish()
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right)
            }

            R.id.conti_nueRelate -> {

                // Cleared on every click so values from an earlier attempt are not mixed into this
                // one. Rows are appended only for enabled fields, so its positions can differ from
                // the positions in allBillingEdit.
                billingEdittextField.clear()
                // Holds the raw text of every billing row, enabled or not, indexed the same way as
                // allBillingEdit.
                val editTextValuesTwo = Array(allBillingEdit.size){""}
                for(rowCount in 0 until allBillingEdit.size ){
                    editTextValuesTwo[rowCount] = allBillingEdit[rowCount].text.toString()

                    // The condition lists are read by the same index as allBillingEdit, so they
                    // must have one entry per edit text in the same order. A shorter list throws
                    // here, and that exception is not caught.
                    if(getConditionBillingEnable()[rowCount] == "true"){
                        // A field counts as required when its flag is the string "true" or "1".
                        // Any other value, including an empty string, lets an empty field through.
                        if(getConditionvalue()[rowCount] == "true" || getConditionvalue()[rowCount] == "1"){
                            // Only an exactly empty string fails. A value of only spaces passes,
                            // because it is not trimmed here.
                            if (editTextValuesTwo[rowCount] == "") {

                                // The message uses the label first, then the placeholder, then
                                // just the section name. For example, label "City" gives
                                // "_billing" + "City" + "is_required".
                                if (getConditionplacelabel()[rowCount] != "") {
                                    Toast.makeText(
                                        this,
                                        this.getString(R.string._billing) + getConditionplacelabel()[rowCount] + this.getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                else if(getConditionplaceholder()[rowCount] != ""){
                                    Toast.makeText(
                                        this,
                                        this.getString(R.string._billing) + getConditionplaceholder()[rowCount] + this.getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }else{ Toast.makeText(
                                    this,
                                    this.getString(R.string._billing) +this.getString(R.string.is_required),
                                    Toast.LENGTH_LONG
                                ).show()
                                }

                                // This ends the whole click handler, so nothing is copied and no
                                // navigation or API call happens until the field is filled.
                                return
                            }
                        }
                        // Only enabled rows are kept, in the same order as they appear on screen.
                        billingEdittextField.add(editTextValuesTwo[rowCount])
                        Log.e("BillingArray", billingEdittextField.toString())

                    }
                }

               // An exception anywhere in this radio group check is swallowed, and checkout goes
               // on as if no radio field were required.
               try {
                    // RadioGroup returns -1 when no button is checked. The required check runs
                    // only in that case, so any checked button satisfies every radio condition.
                    if (rg.checkedRadioButtonId == -1) {
                        // The loop stops at the first enabled and required radio condition. Only
                        // that field is named in the message before the handler returns.
                        for (rrg in 0 until getRg_conditionBillingEnable().size) {
                            if (getRg_conditionBillingEnable()[rrg] == "true") {
                                if (getRg_conditionvalue()[rrg] == "true" || getRg_conditionvalue()[rrg] == "1") {

                                    if (getRg_conditionplacelabel()[rrg] != "") {
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) + getRg_conditionplacelabel()[rrg] + this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    else if(getRg_conditionplaceholder()[rrg] != "") {
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) + getRg_conditionplaceholder()[rrg] + this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }else{
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) +this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    // Returning here leaves billingEdittextField filled from this
                                    // click. The next click clears it again at the top.
                                    return
                                }

                            }
                        }
                    }
                }catch (e : Exception){

                }

                // Each custom "text" field key receives the text of every non-empty billing edit
                // text in turn. The last non-empty edit text in allBillingEdit order is the value
                // that remains for each key. If every edit text is empty, the key is not written,
                // and any value from an earlier click stays in hashMap.
                try {
                    key@ for (i in 0 until allBillingEdit.size) {
                        kfor@ for (key in 0 until customCheckoutData.checkout_billing_fields.size) {
                            if (customCheckoutData.checkout_billing_fields[key].type == "text") {
                                if (customCheckoutData.checkout_billing_fields[key].custom == true) {
                                    if (allBillingEdit[i].text.length > 0) {
                                        // hashMap is keyed by the server field_name and is later
                                        // passed on unchanged to CustomerAdditionalFieldsActivity.
                                        hashMap[customCheckoutData.checkout_billing_fields[key].field_name] =
                                            allBillingEdit[i].text.toString()

                                        Log.e("BillingTextField", hashMap.keys.toString())

                                    }
                                }
                            }

                        }
                    }

                }catch (e : Exception){

                }
                // This one try covers the billing password and textarea fields, the shipping
                // custom fields, the shipping validation and the copying of billing values. An
                // exception in an earlier step skips everything after it inside this block.
                try {
                    key@ for (key in 0 until customCheckoutData.checkout_billing_fields.size) {
                        // A single password box and a single textarea box serve every custom field
                        // of that type. If there are two custom password fields, both get the same
                        // text.
                        if (customCheckoutData.checkout_billing_fields[key].type == "password") {
                            if (customCheckoutData.checkout_billing_fields[key].custom == true) {
                                // Empty input does not remove a key set on an earlier click, so
                                // the old value can still be sent.
                                if (billingPassword.text.length > 0) {
                                    hashMap[customCheckoutData.checkout_billing_fields[key].field_name] =
                                        billingPassword.text.toString()
                                }
                            }
                        }

                        if (customCheckoutData.checkout_billing_fields[key].type == "textarea") {
                            if (customCheckoutData.checkout_billing_fields[key].custom == true) {
                                if (billingTextArea.text.length > 0) {
                                    hashMap[customCheckoutData.checkout_billing_fields[key].field_name] =
                                        billingTextArea.text.toString()
                                }
                            }
                        }
                    }

                    // This uses the same nested pattern as the billing text fields. Each custom
                    // shipping "text" key ends with the last non-empty shipping edit text.
                    key@ for (i in 0 until allShippingEdit.size) {
                        kfor@ for (key in 0 until customCheckoutData.checkout_shipping_fields.size) {
                            if (customCheckoutData.checkout_shipping_fields[key].type == "text") {
                                if (customCheckoutData.checkout_shipping_fields[key].custom == true) {
                                    if (allShippingEdit[i].text.length > 0) {
                                        hashMap[customCheckoutData.checkout_shipping_fields[key].field_name] =
                                            allShippingEdit[i].text.toString()

                                        Log.e("ShippingTextField", hashMap.keys.toString())

                                    }
                                }
                            }

                        }
                    }
                    // The single shipping password and textarea boxes are shared by every custom
                    // field of their type, the same way as on the billing side.
                    key@ for (key in 0 until customCheckoutData.checkout_shipping_fields.size) {
                        if (customCheckoutData.checkout_shipping_fields[key].type == "password") {
                            if (customCheckoutData.checkout_shipping_fields[key].custom == true) {
                                if (shippingPassword.text.length > 0) {
                                    hashMap[customCheckoutData.checkout_shipping_fields[key].field_name] =
                                        shippingPassword.text.toString()
                                }
                            }
                        }

                        if (customCheckoutData.checkout_shipping_fields[key].type == "textarea") {
                            if (customCheckoutData.checkout_shipping_fields[key].custom == true) {
                                if (shippingTextArea.text.length > 0) {
                                    hashMap[customCheckoutData.checkout_shipping_fields[key].field_name] =
                                        shippingTextArea.text.toString()
                                }
                            }
                        }
                    }

                    // Shipping rows are checked and collected only when the checkbox is ticked.
                    // Otherwise shipping is filled from billing further down, and
                    // shippingEdittextField is left as it was.
                    if (checkbox.isChecked) {
                        // The shipping condition lists must line up index for index with
                        // allShippingEdit, the same way the billing lists do.
                        val editTextValuesForShipping = Array(allShippingEdit.size){""}
                        for(rowCount in 0 until allShippingEdit.size ){
                            editTextValuesForShipping[rowCount] = allShippingEdit[rowCount].text.toString()

                            // This follows the same rules as the billing rows. "true" or "1" makes
                            // a field required, and the message prefers label, then placeholder,
                            // then the section name alone.
                            if(getConditionShippingEnable()[rowCount] == "true"){
                                if(getShippingvalue()[rowCount] == "true" || getShippingvalue()[rowCount] == "1"){
                                    if (editTextValuesForShipping[rowCount] == "") {

                                        if (getShippingplacelabel()[rowCount] != "") {
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._shipping) + getShippingplacelabel()[rowCount] + this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }else if(getShippingplaceholder()[rowCount] != ""){
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._shipping) + getShippingplaceholder()[rowCount] + this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }else{ Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping) +this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                        }

                                        // Returning here ends the click before any billing value
                                        // has been copied into applicableShippingReq.
                                        return
                                    }
                                }
                                // This list is never cleared in the lines shown, so rows from an
                                // earlier click stay at the front of it.
                                shippingEdittextField.add(editTextValuesForShipping[rowCount])
                                Log.e("ShippingArray", shippingEdittextField.toString())

                            }
                        }
                    }
                    // This nested try swallows its own errors, so a failure in the shipping radio
                    // check does not skip the copying that follows.
                    try {
                        // This check uses srg, but its messages use the _billing prefix string,
                        // not _shipping.
                        if (srg.checkedRadioButtonId == -1) {
                            for (rrg in 0 until getSrg_conditionBillingEnable().size) {
                                if (getSrg_conditionBillingEnable()[rrg] == "true") {
                                    if (getSrg_conditionvalue()[rrg] == "true" || getSrg_conditionvalue()[rrg] == "1") {

                                        if (getSrg_conditionplacelabel()[rrg] != "") {
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._billing) + getSrg_conditionplacelabel()[rrg] + this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }else if(getSrg_conditionplaceholder()[rrg] != "") {
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._billing) + getSrg_conditionplaceholder()[rrg] + this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }else{
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._billing) +this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }
                                        return
                                    }

                                }
                            }
                        }
                    }catch (e: Exception){

                    }

                    // This loop only logs the keys. hashMap is not changed here.
                    for ((key, value) in hashMap) {
                        println(key)
                        Log.e("HashMap", key)
                    }

                    // userId is set before any field is copied, so the request always carries it,
                    // even when some field copying fails.
                    applicableShippingReq.userId = userId

                    // Each entry of billingEdittextField is matched against
                    // getConditionBillingFieldName() at the same position. The field names must
                    // therefore be in the order of the enabled rows.
                    for (ekey in 0 until billingEdittextField.size) {
                        // register_fname, register_lname, register_email and register_phone are
                        // set only from these matches. They are lateinit, so they must be assigned
                        // here, or earlier, before the registration calls below read them.
                        if (getConditionBillingFieldName()[ekey] == "billing_first_name") {
                            // Empty values are skipped, so a field that is optional and left blank
                            // keeps whatever value the request held before.
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.first_name = billingEdittextField[ekey]
                                register_fname = billingEdittextField[ekey]
                            }
                        }
                        if (getConditionBillingFieldName()[ekey] == "billing_last_name") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.last_name = billingEdittextField[ekey]
                                register_lname = billingEdittextField[ekey]
                            }
                        }
                        if (getConditionBillingFieldName()[ekey] == "billing_company") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.company = billingEdittextField[ekey]
                            }
                        }
                        if (getConditionBillingFieldName()[ekey] == "billing_address_1") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.address_1 = billingEdittextField[ekey]
                            }
                        }
                        if (getConditionBillingFieldName()[ekey] == "billing_address_2") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.address_2 = billingEdittextField[ekey]
                            }
                        }
                        if (getConditionBillingFieldName()[ekey] == "billing_city") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.city = billingEdittextField[ekey]
                            }
                        }
                        if (getConditionBillingFieldName()[ekey] == "billing_postcode") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.postcode = billingEdittextField[ekey]
                            }
                        }

                        if (getConditionBillingFieldName()[ekey] == "billing_email") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.email = billingEdittextField[ekey]
                                register_email = billingEdittextField[ekey]
                            }
                        }
                        if (getConditionBillingFieldName()[ekey] == "billing_phone") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.phone = billingEdittextField[ekey]
                                register_phone = billingEdittextField[ekey]
                            }
                        }

                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }

                // Country and state are resolved after the text rows because they come from popup
                // lists and not from the row arrays.
                try {
                    // A lateinit EditText can never be null once it is read, so this condition is
                    // always true when it is reached.
                    if(!billingCountryEdittext.equals(null)) {
                        if (billingCountryEdittext.text.toString() != "") {
                            for (j in 0 until countryListBillingForPopup.size) {
                                // Server names may contain HTML entities, so they are decoded
                                // before comparing with the text shown. The comparison is exact,
                                // not trimmed, and the last match in the list wins.
                                if (Html.fromHtml(countryListBillingForPopup[j].name,Html.FROM_HTML_MODE_LEGACY)
                                        .toString() == billingCountryEdittext.text.toString()
                                ) {
                                    // If no name matches, sendingBillingCountryCode and
                                    // billing.country keep their values from an earlier click.
                                    sendingBillingCountryCode = Html.fromHtml(countryListBillingForPopup[j].code,Html.FROM_HTML_MODE_LEGACY)
                                        .toString()
                                    applicableShippingReq.billing.country =
                                        sendingBillingCountryCode
                                }
                            }
                        } else {
                            // The empty-country check reads index 0 of the country flags. This
                            // assumes exactly one billing country condition, or at least that the
                            // first one is the one that applies.
                            if (getCountryvalue()[0] == "true" || getCountryvalue()[0] == "1"){
                                // The label message for an empty country is taken from
                                // getConditionplacelabel()[0], which is the first text row's label
                                // and not a country label.
                                if (getConditionplacelabel()[0] != "") {
                                    Toast.makeText(
                                        this,
                                        this.getString(R.string._billing) + getConditionplacelabel()[0] + this.getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                    // The label branch returns on its own. Without it, a
                                    // placeholder or generic toast would also be shown after this
                                    // one.
                                    return
                                }

                                if(getCountryplaceholder()[0] != ""){
                                    Toast.makeText(
                                        this,
                                        this.getString(R.string._billing) + getCountryplaceholder()[0] + this.getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }else{ Toast.makeText(
                                    this,
                                    this.getString(R.string._billing) +this.getString(R.string.is_required),
                                    Toast.LENGTH_LONG
                                ).show()
                                }
                                return
                            }

                            // This is reached only when the country is empty and not required. It
                            // compares names against an empty string, so it sets a code only if
                            // some decoded name is empty.
                            for (j in 0 until countryListBillingForPopup.size) {
                                if (Html.fromHtml(countryListBillingForPopup[j].name,Html.FROM_HTML_MODE_LEGACY)
                                        .toString() == billingCountryEdittext.text.toString()
                                ) {
                                    sendingBillingCountryCode = Html.fromHtml(countryListBillingForPopup[j].code,Html.FROM_HTML_MODE_LEGACY)
                                        .toString()
                                    applicableShippingReq.billing.country =
                                        sendingBillingCountryCode
                                }
                            }
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
                    // State is resolved after country, and only from the text in stateEditText.
                    // The state list is not filtered by the chosen country here.
                    try {
                        if(!stateEditText.equals(null)) {
                            if (stateEditText.text.toString() != "") {

                                // An empty state list means the country has no fixed states. In
                                // that case the trimmed typed text is sent as the state.
                                if (billingStateList.isEmpty()) {
                                    billingStateCodes = stateEditText.text.toString().trim()
                                }else {
                                    try {
                                        for (j in 0 until billingStateList.size) {
                                            // State names are matched after trimming the input,
                                            // while country names are matched without trimming.
                                            if (Html.fromHtml(
                                                    billingStateList[j].name,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString() == stateEditText.text.toString()
                                                    .trim()
                                            ) {
                                                // The state code is the decoded code of the last
                                                // list entry whose name matches. With no match,
                                                // billingStateCodes keeps its earlier value.
                                                billingStateCodes = Html.fromHtml(
                                                    billingStateList[j].code,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString()
                                                applicableShippingReq.billing.state =
                                                    billingStateCodes
                                            }

                                        }
                                    } catch (e: Exception) {
                                    }
                                }

                            }
                            else {

                                // Index 0 of the state flags decides whether an empty billing
                                // state is allowed.
                                if (getStatevaluevalue()[0] != "true" && getStatevaluevalue()[0] != "1") {
                                    // With an empty input and an empty list, billingStateCodes
                                    // becomes "". A state that is optional and left blank is
                                    // therefore sent as an empty string, not as null.
                                    if (billingStateList.isEmpty()) {
                                        billingStateCodes = stateEditText.text.toString().trim()
                                    } else {
                                        for (j in 0 until billingStateList.size) {
                                            if (Html.fromHtml(
                                                    billingStateList[j].name,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString() == stateEditText.text.toString()
                                                    .trim()
                                            ) {
                                                billingStateCodes = Html.fromHtml(
                                                    billingStateList[j].code,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString()
                                                applicableShippingReq.billing.state =
                                                    billingStateCodes
                                            }
                                        }
                                    }

                                } else {
                                    if (getStateplacelabel()[0] != "") {
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) + getStateplacelabel()[0] + this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    else if(getStateplaceholder()[0] != "") {
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) + getStateplaceholder()[0] + this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }else{
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) +this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    // This ends the click, so the shipping fields and navigation
                                    // are skipped until a state is chosen.
                                    return
                                }
                            }
                        }

                        // This always overwrites billing.state with billingStateCodes, including a
                        // value that came from free text with no list match.
                        applicableShippingReq.billing.state = billingStateCodes

                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                // An exception in this block is swallowed with no trace, and navigation below
                // still runs with whatever was copied so far.
                try {

                    // When the checkbox is ticked, the separate shipping inputs are used. When it
                    // is not, shipping is filled with the billing values.
                    if (checkbox.isChecked) {

                        applicableShippingReq.userId= userId

                        // shippingEdittextField entries are matched by position against
                        // getConditionShippingFieldName(). Shipping email and phone are not copied
                        // here.
                        for (ekey in 0 until shippingEdittextField.size) {
                            if (getConditionShippingFieldName()[ekey] == "shipping_first_name") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.first_name =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (getConditionShippingFieldName()[ekey] == "shipping_last_name") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.last_name =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (getConditionShippingFieldName()[ekey] == "shipping_company") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.company =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (getConditionShippingFieldName()[ekey] == "shipping_address_1") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.address_1 =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (getConditionShippingFieldName()[ekey] == "shipping_address_2") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.address_2 =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (getConditionShippingFieldName()[ekey] == "shipping_city") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.city = shippingEdittextField[ekey]
                                }
                            }
                            if (getConditionShippingFieldName()[ekey] == "shipping_postcode") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.postcode =
                                        shippingEdittextField[ekey]
                                }
                            }

                        }

                        try {
                            // An empty shipping state is rejected only when index 0 of the
                            // shipping state flags is "true" or "1".
                            if(shippingState.text.toString() == ""){

                                if(getStateshippingvaluevalue()[0] != "true" && getStateshippingvaluevalue()[0] != "1"){

                                    // With an empty input and an empty list, the shipping state
                                    // becomes "". With a list and empty input, it stays unchanged
                                    // unless a list name is empty.
                                    if (shippingStateList.isEmpty()) {
                                        shippingStateCode = shippingState.text.toString().trim()
                                    }
                                    else {
                                        for (j in 0 until shippingStateList.size) {
                                            if (Html.fromHtml(
                                                    shippingStateList[j].name,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString() == shippingState.text.toString()
                                                    .trim()
                                            ) {
                                                // This sets only shippingStateCode. The request
                                                // field is set once after both branches.
                                                shippingStateCode = Html.fromHtml(
                                                    shippingStateList[j].code,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString()
                                            }
                                        }

                                    }
                                }else{
                                    // Every branch returns, so a required shipping state that is
                                    // left empty always stops the click.
                                    if(getStateshippingplacelabel()[0] != ""){
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+getStateshippingplacelabel()[0]+
                                                    this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }else if(getStateshippingplaceholder()[0] != ""){
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+getStateshippingplaceholder()[0]+
                                                    this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }
                                    else{
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }

                                }

                            }
                            else {
                                if (shippingStateList.isEmpty()) {
                                    shippingStateCode = shippingState.text.toString().trim()
                                }
                                else {
                                    for (j in 0 until shippingStateList.size) {
                                        if (Html.fromHtml(
                                                shippingStateList[j].name,
                                                Html.FROM_HTML_MODE_LEGACY
                                            )
                                                .toString() == shippingState.text.toString()
                                                .trim()
                                        ) {
                                            shippingStateCode = Html.fromHtml(
                                                shippingStateList[j].code,
                                                Html.FROM_HTML_MODE_LEGACY
                                            )
                                                .toString()
                                        }
                                    }

                                }

                            }

                            // This runs only if no branch returned. It writes shippingStateCode,
                            // which may be left from an earlier click when nothing matched.
                            applicableShippingReq.shipping.state = shippingStateCode


                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                        try {
                            // Shipping country names are decoded and compared exactly. The last
                            // match in countryListForShippingPopup wins.
                            if (shippingCountryEditText.text.toString() != "") {
                                for (j in 0 until countryListForShippingPopup.size) {
                                    if (Html.fromHtml(
                                            countryListForShippingPopup[j].name,
                                            Html.FROM_HTML_MODE_LEGACY
                                        )
                                            .toString() == shippingCountryEditText.text.toString()
                                    ) {
                                        sendingShippingCoountryCode = Html.fromHtml(
                                            countryListForShippingPopup[j].code,
                                            Html.FROM_HTML_MODE_LEGACY
                                        ).toString()
                                    }
                                }
                            }
                            else {
                                // An empty shipping country is allowed only when index 0 of the
                                // flags is neither "true" nor "1". The loop then looks for a
                                // country with an empty name.
                                if(getCountryshippingvaluevalue()[0] != "true" && getCountryshippingvaluevalue()[0] != "1"){

                                    for (j in 0 until countryListForShippingPopup.size) {
                                        if (Html.fromHtml(
                                                countryListForShippingPopup[j].name,
                                                Html.FROM_HTML_MODE_LEGACY
                                            )
                                                .toString() == shippingCountryEditText.text.toString()
                                        ) {
                                            sendingShippingCoountryCode = Html.fromHtml(
                                                countryListForShippingPopup[j].code,
                                                Html.FROM_HTML_MODE_LEGACY
                                            ).toString()
                                        }
                                    }



                                }else{
                                    if(getCountryshippingplacelabel()[0] != ""){
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+getCountryshippingplacelabel()[0]+
                                                    this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }else if(getCountryshippingplaceholder()[0] != ""){
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+getCountryshippingplaceholder()[0]+
                                                    this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    } else{
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }
                                }
                            }

                            // With no match, the shipping country code from an earlier click is
                            // sent again.
                            applicableShippingReq.shipping.country = sendingShippingCoountryCode
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                    }
                    else {
                        // With the checkbox not ticked, shipping takes the billing name, company,
                        // address, city and postcode. Billing email and phone are not copied to
                        // shipping.
                        applicableShippingReq.userId= userId

                        for (ekey in 0 until billingEdittextField.size) {
                            if (getConditionBillingFieldName()[ekey] == "billing_first_name") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.first_name = billingEdittextField[ekey]
                                }
                            }
                            if (getConditionBillingFieldName()[ekey] == "billing_last_name") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.last_name = billingEdittextField[ekey]
                                }
                            }
                            if (getConditionBillingFieldName()[ekey] == "billing_company") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.company = billingEdittextField[ekey]
                                }
                            }
                            if (getConditionBillingFieldName()[ekey] == "billing_address_1") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.address_1 = billingEdittextField[ekey]
                                }
                            }
                            if (getConditionBillingFieldName()[ekey] == "billing_address_2") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.address_2 = billingEdittextField[ekey]
                                }
                            }
                            if (getConditionBillingFieldName()[ekey] == "billing_city") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.city = billingEdittextField[ekey]
                                }
                            }
                            if (getConditionBillingFieldName()[ekey] == "billing_postcode") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.postcode = billingEdittextField[ekey]
                                }
                            }

                        }

                        try {

                            // This matches the billing country again without an emptiness check.
                            // An empty billing country leaves the code as it was before.
                            for(j in 0 until  countryListBillingForPopup.size) {
                                if (Html.fromHtml(countryListBillingForPopup[j].name,Html.FROM_HTML_MODE_LEGACY).toString() == billingCountryEdittext.text.toString()) {
                                    sendingBillingCountryCode = Html.fromHtml(countryListBillingForPopup[j].code,Html.FROM_HTML_MODE_LEGACY).toString()
                                }
                            }

                            applicableShippingReq.shipping.country = sendingBillingCountryCode
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                        try {
                            // The shipping state is taken from the billing state input with the
                            // same rule. An empty list sends the trimmed text, and otherwise the
                            // last matching code is used.
                            if(billingStateList.isEmpty()){
                                billingStateCodes= stateEditText.text.toString().trim()
                            } else {

                                for(j in 0 until  billingStateList.size) {
                                    if (Html.fromHtml(billingStateList[j].name,Html.FROM_HTML_MODE_LEGACY).toString() == stateEditText.text.toString().trim()) {
                                        billingStateCodes = Html.fromHtml(billingStateList[j].code,Html.FROM_HTML_MODE_LEGACY).toString()
                                    }
                                }
                            }

                            applicableShippingReq.shipping.state = billingStateCodes
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                    }

                }catch (e : Exception){

                }
              // Users who are not guests go through the store's account settings. Guests go
              // straight to the default address or the next step.
              if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                  // Registration is forced whenever guest checkout is off and account registration
                  // is on. The login reminder flag does not change the result, because both of
                  // these branches do the same thing.
                  if(woocommerce_enable_checkout_login_reminder == true &&
                      woocommerce_enable_guest_checkout == false &&
                      woocommerce_enable_myaccount_registration == true
                  ){
                      // This reads the lateinit register_* fields. If the matching billing rows
                      // were empty or missing, they are still unset at this point.
                      observeRegisterCustomer(register_fname,register_lname,register_email,register_phone)
                      // edit_profile is set right after the registration call starts, not after it
                      // finishes.
                      edit_profile = true

                  } else if (woocommerce_enable_checkout_login_reminder == false &&
                      woocommerce_enable_guest_checkout == false &&
                      woocommerce_enable_myaccount_registration == true
                  ){
                      observeRegisterCustomer(register_fname,register_lname,register_email,register_phone)
                      edit_profile = true
                  } else{
                      // The remaining combinations, including any null setting, register only if
                      // the user ticked createAccount.
                      try {

                          if(createAccount.isChecked) {

                              observeRegisterCustomer(register_fname,register_lname,register_email,register_phone)
                              edit_profile = true

                          }else {
                              // The extra step runs only when there are additional fields and
                              // additional_ is not false. A null additional_ counts as allowed.
                              if (customCheckoutData.checkout_additional_fields.isNotEmpty() && additional_ != false) {
                                  try {
                                      // The "isClick" flag goes from "0" to "1" before starting
                                      // the activity, so repeated taps do not open the screen
                                      // twice. It must be set back to "0" elsewhere before this
                                      // path can run again.
                                      if(NewSharedPreference.getInstance().getString("isClick") == "0"){
                                          NewSharedPreference.getInstance().putString("isClick","1")
                                          val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                          val bundle = Bundle()
                                          // applicableShippingReq is passed as a Serializable in
                                          // the bundle under "extra", while hashMap is passed as
                                          // its own extra. Both keys must match what
                                          // CustomerAdditionalFieldsActivity reads.
                                          bundle.putSerializable("applicable_shipping_req",applicableShippingReq)
                                          bundle.putBoolean("country_status",countryDisable)
                                          bundle.putBoolean("manage_method",manage_method)
                                          bundle.putBoolean("check_virtual",checkVirtual)
                                          intent.putExtra("hashMap",hashMap)
                                          intent.putExtra("extra",bundle)
                                          startActivity(intent)
                                          Log.e("isOne","1")

                                      }
                                  }catch (e : Exception){
                                      // If reading or writing the preference throws, the
                                      // additional fields screen is opened anyway, without the
                                      // repeat-tap guard.
                                      val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                      val bundle = Bundle()
                                      bundle.putSerializable("applicable_shipping_req",applicableShippingReq)
                                      bundle.putBoolean("country_status",countryDisable)
                                      bundle.putBoolean("manage_method",manage_method)
                                      bundle.putBoolean("check_virtual",checkVirtual)
                                      intent.putExtra("hashMap",hashMap)
                                      intent.putExtra("extra",bundle)
                                      startActivity(intent)
                                      Log.e("isOne","1")

                                  }

                              }else {
                                  // With no additional fields, or with additional_ false, this
                                  // goes straight to the shipping method request.
                                  callShippingMethodApi()
                              }
                          }

                      }catch (e: Exception){

                      }
                  }
            }
              else {
                  // For guests, a ticked defaultCheckbox skips the form result and loads the user
                  // details instead. This needs a network connection.
                  if (defaultCheckbox.isChecked) {
                      if (!Helper.isConnected(this)) {
                          // When offline, this only opens the no-internet screen. The click does
                          // nothing else.
                          startActivity(Intent(this, NoInternetActivityNew::class.java))
                      } else {
                          requestUserDetails()

                      }
                  } else {
                      try {
                              // This follows the same route as for non-guests: the additional
                              // fields screen, guarded by "isClick", or otherwise the shipping
                              // method call.
                              if (customCheckoutData.checkout_additional_fields.isNotEmpty() && additional_ != false) {
                                  try {
                                      if(NewSharedPreference.getInstance().getString("isClick") == "0"){
                                          NewSharedPreference.getInstance().putString("isClick","1")
                                          val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)

                                          val bundle = Bundle()
                                          bundle.putSerializable("applicable_shipping_req",applicableShippingReq)
                                          bundle.putBoolean("country_status",countryDisable)
                                          bundle.putBoolean("manage_method",manage_method)
                                          bundle.putBoolean("check_virtual",checkVirtual)
                                          intent.putExtra("hashMap",hashMap)
                                          intent.putExtra("extra",bundle)
                                          startActivity(intent)

                                      }
                                  }catch (e : Exception){
                                      val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                      val bundle = Bundle()
                                      bundle.putSerializable("applicable_shipping_req",applicableShippingReq)
                                      bundle.putBoolean("country_status",countryDisable)
                                      bundle.putBoolean("manage_method",manage_method)
                                      bundle.putBoolean("check_virtual",checkVirtual)
                                      intent.putExtra("hashMap",hashMap)
                                      intent.putExtra("extra",bundle)
                                      startActivity(intent)

                                  }

                              }else {
                                callShippingMethodApi()
                              }


                      }catch (e: Exception){

                      }

                  }
              }


            }
        }
    }
}
