package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.util.Log
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.utils.Tools
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import java.util.ArrayList

class CustomerNormalCheckoutEditShippingField: AppCompatActivity() ,
    View.OnClickListener {

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel

    private var mprogress: Progress? = null
    private var userId = ""

    private val applicableShippingReq = CustomerShippingRequest()
    private var billingFirstNames=""
    private var billingLastNames=""
    private var billingCompanys=""
    private var billingEmails=""
    private var billingPhones=""
    private var billingStates=""
    private var billingCountrys=""
    private var billingAddressLine1s=""
    private var billingAddressLine2s=""
    private var billingCitys=""
    private var billingZipCodes=""
    private  var isStatus:String?=null
    private fun validateCheckoutDetails(): Boolean {
        // Checks run in a fixed order and stop at the first failure, so only one field is flagged
        // and toasted per tap. Billing fields come first, and shipping fields are checked only
        // while the shipping section is shown.
        val isShippingVisible = shippingAddressParentLay!!.visibility == ViewGroup.VISIBLE
        val names = resources.getStringArray(R.array.membersPostType)

        // Backgrounds are reset before checking so a field flagged red on an earlier tap is
        // cleared once it is filled in.
        userProfileEmail.setBackgroundResource(R.drawable.edittext_white_bg)
        selectBillingCountry.setBackgroundResource(R.drawable.edittext_white_bg)
        selectShippingCountry.setBackgroundResource(R.drawable.edittext_white_bg)
        userProfilePhone.setBackgroundResource(R.drawable.edittext_white_bg)
        billingState.setBackgroundResource(R.drawable.edittext_white_bg)
        // Billing fields are rejected when empty or when they start with a space. A value of " x"
        // fails, while "x " passes because only the first character is tested.
        if (billingFirstName.text.toString().length <= 0 || billingFirstName.text.toString()[0] == ' ') {
            Constants.focusOnView(scrollView!!, billingFirstName)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[31])
            Tools.setEditTextFocusable(billingFirstName, names[31], R.string.red_btn_bg_color)
            return false
        } else if (billingLastName.text.toString().length <= 0 || billingLastName.text.toString()[0] == ' ') {
            Constants.focusOnView(scrollView!!, billingLastName)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[32])
            Tools.setEditTextFocusable(billingLastName, names[32], R.string.red_btn_bg_color)
            return false
        } else if (billingAddressLine1.text.toString().length <= 0 || billingAddressLine1.text.toString()[0] == ' ') {
            Constants.focusOnView(scrollView!!, billingAddressLine1)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[33])
            Tools.setEditTextFocusable(billingAddressLine1, names[33], R.string.red_btn_bg_color)
            return false
        } else if (billingAddressLine2.text.toString()
                .length <= 0 || billingAddressLine2.text.toString()[0] == ' '
        ) {
            Constants.focusOnView(scrollView!!, billingAddressLine2)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[34])
            Tools.setEditTextFocusable(billingAddressLine2, names[34], R.string.red_btn_bg_color)
            return false
        } else if (selectBillingCity.text.toString().length <= 0 || selectBillingCity.text.toString()[0] == ' ') {
            Constants.focusOnView(scrollView!!, selectBillingCity)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[35])
            Tools.setEditTextFocusable(selectBillingCity, names[35], R.string.red_btn_bg_color)
            return false
        } else if (billingZipCode.text.toString().length <= 0 || billingZipCode.text.toString()[0] == ' ') {
            Constants.focusOnView(scrollView!!, billingZipCode)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[36])
            Tools.setEditTextFocusable(billingZipCode, names[36], R.string.red_btn_bg_color)
            return false
        } else if (selectBillingCountry.text.toString().length <= 0 || selectBillingCountry.text.toString()[0] == ' ') {
            Constants.focusOnView(scrollView!!, selectBillingCountry)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[37])
            Tools.setEditTextFocusable(selectBillingCountry, names[37], R.string.red_btn_bg_color)
            return false
        } else if (!Patterns.EMAIL_ADDRESS.toRegex().matches(userProfileEmail.text.toString())) {
            Constants.focusOnView(scrollView!!, userProfileEmail)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[39])
            Tools.setEditTextFocusable(userProfileEmail, names[39], R.string.red_btn_bg_color)
            return false
        } else if (userProfilePhone.text.toString().length <= 0 || userProfilePhone.text.toString()[0] == ' ') {
            Constants.focusOnView(scrollView!!, userProfilePhone)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[40])
            Tools.setEditTextFocusable(userProfilePhone, names[40], R.string.red_btn_bg_color)
            return false
        } else if (billingState.text.toString().length <= 0 || billingState.text.toString()[0] == ' ') {
            Constants.focusOnView(scrollView!!, billingState)
            Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[42])
            Tools.setEditTextFocusable(billingState, names[42], R.string.red_btn_bg_color)
            return false
        } else if (isShippingVisible) {
            // Shipping fields are checked only for emptiness, so unlike the billing fields a
            // leading space is accepted.
            if (shippingFirstName.text.toString().length <= 0) {
                Constants.focusOnView(scrollView!!, shippingFirstName)
                Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[31])
                Tools.setEditTextFocusable(shippingFirstName, names[31], R.string.red_btn_bg_color)
                return false
            } else if (shippingLastName.text.toString().length <= 0) {
                Constants.focusOnView(scrollView!!, shippingLastName)
                Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[32])
                Tools.setEditTextFocusable(shippingLastName, names[32], R.string.red_btn_bg_color)
                return false
            } else if (shippingAddressLine1.text.toString().length <= 0) {
                Constants.focusOnView(scrollView!!, shippingAddressLine1)
                Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[33])
                Tools.setEditTextFocusable(shippingAddressLine1, names[33], R.string.red_btn_bg_color)
                return false
            } else if (shippingAddressLine2.text.toString().length <= 0) {
                Constants.focusOnView(scrollView!!, shippingAddressLine2)
                Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[34])
                Tools.setEditTextFocusable(shippingAddressLine2, names[34], R.string.red_btn_bg_color)
                return false
            } else if (selectShippingCity.text.toString().length <= 0) {
                Constants.focusOnView(scrollView!!, selectShippingCity)
                Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[35])
                Tools.setEditTextFocusable(selectShippingCity, names[35], R.string.red_btn_bg_color)
                return false
            } else if (shippingZipCode.text.toString().length <= 0) {
                Constants.focusOnView(scrollView!!, shippingZipCode)
                Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[36])
                Tools.setEditTextFocusable(shippingZipCode, names[36], R.string.red_btn_bg_color)
                return false
            } else if (selectShippingCountry.text.toString().length <= 0) {
                Constants.focusOnView(scrollView!!, selectShippingCountry)
                Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[37])
                Tools.setEditTextFocusable(selectShippingCountry, names[37], R.string.red_btn_bg_color)
                return false
            } else if (shippingState.text.toString().length <= 0) {
                Constants.focusOnView(scrollView!!, shippingState)
                Tools.showToast(this@CustomerNormalCheckoutEditShippingField, names[42])
                Tools.setEditTextFocusable(shippingState, names[42], R.string.red_btn_bg_color)
                return false
            } else {
                return true
            }
        } else {
            // With the shipping section hidden, any leftover shipping input is wiped so stale
            // values are not sent later.
            clearShippingValidation()
            return true
        }
    }

    /**
     * Empties every shipping input and restores its normal background. This runs when the shipping
     * section is hidden, either from validation or when the checkbox is unticked.
     */
    private fun clearShippingValidation() {
        shippingFirstName.text.clear()
        shippingLastName.text.clear()
        shippingAddressLine1.text.clear()
        shippingAddressLine2.text.clear()
        shippingZipCode.text.clear()
        selectShippingCity.text.clear()
        selectShippingCountry.text.clear()
        shippingState.text.clear()
        shippingFirstName.setBackgroundResource(R.drawable.edittext_white_bg)
        shippingLastName.setBackgroundResource(R.drawable.edittext_white_bg)
        shippingAddressLine1.setBackgroundResource(R.drawable.edittext_white_bg)
        shippingAddressLine2.setBackgroundResource(R.drawable.edittext_white_bg)
        shippingZipCode.setBackgroundResource(R.drawable.edittext_white_bg)
        selectShippingCity.setBackgroundResource(R.drawable.edittext_white_bg)
        selectShippingCountry.setBackgroundResource(R.drawable.edittext_white_bg)
        shippingState.setBackgroundResource(R.drawable.edittext_white_bg)
    }

    override fun onClick(view: View?) {
        // Cleared on every click, so it only holds a view while the billing country popup is the
        // latest thing tapped.
        selectedBillingCountry = null

        when (view!!.id) {
                R.id.addressCheckbox-> {
                // Ticking the checkbox shows the separate shipping form. Unticking hides it and
                // clears it, so validation and the request then skip shipping.
                if (addressCheckbox.isChecked) shippingAddressParentLay?.visibility =  View.VISIBLE
                else if (!addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility =  View.GONE
                    clearShippingValidation()
                }
            }
            R.id.selectBillingCountry-> {
                selectedBillingCountry = view
                showPopMenuBilling(view)
            }
            R.id.selectShippingCountry -> {
                selectedShippingCountry = view
                showPopMenuShipping(view)
            }
            R.id.shippingState -> {
                selectedShippingState = view
                showPopMenuShippingState(view)
            }
            R.id.billingState -> {
                selectedBillingState = view
                showPopMenuBillingState(view)
            }
            R.id.proceedToPaymentRelate -> {

                // The shipping part of the request is filled before validation runs, so it may
                // hold unvalidated text if validation later fails.
                if (shippingAddressParentLay?.visibility == ViewGroup.VISIBLE) {
                applicableShippingReq.userId= userId
                applicableShippingReq.shipping.run{
                    first_name=shippingFirstName.text.toString()
                    last_name=shippingLastName.text.toString()
                    company=shippingCompany.text.toString()
                    address_1=shippingAddressLine1.text.toString()
                    address_2=shippingAddressLine2.text.toString()
                    city=selectShippingCity.text.toString()
                }
                // With no state list for the chosen country, the typed state text is used as the
                // code. trim { it <= ' ' } strips spaces and control characters from both ends.
                if (shippingStateList.isEmpty()){
                    shippingStateCode = shippingState.text.toString().trim { it <= ' ' }
                }else {
                    // The whole list is scanned without stopping, so if two names match, the code
                    // of the last one wins. If nothing matches, shippingStateCode keeps whatever
                    // value it held before.
                    for(k in shippingStateList.indices){
                        // Names are compared after HTML decoding, because the popup shows decoded
                        // names and the field holds that decoded text.
                        if (Html.fromHtml(shippingStateList[k].name!!, Html.FROM_HTML_MODE_LEGACY).toString() == shippingState.text!!.toString().trim { it <= ' ' }){
                            shippingStateCode =
                                Html.fromHtml(shippingStateList[k].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }
                applicableShippingReq.shipping.run {
                    state =  shippingStateCode
                    postcode= shippingZipCode.text.toString()
                }
                // Maps the displayed country name back to its code. With no match,
                // sendingShippingCoountryCode keeps its previous value, which starts as an empty
                // string.
                for(i in countryListForShippingPopup.indices){
                    when(Html.fromHtml(countryListForShippingPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()){
                        selectShippingCountry.text.toString()->{
                            sendingShippingCoountryCode = Html.fromHtml(countryListForShippingPopup[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }

                applicableShippingReq.shipping.run {
                    country = sendingShippingCoountryCode
                }
            }

                applicableShippingReq.run {
                    // billingStateCodes is set in requestUserDetails, so on a first tap this may
                    // still be an empty string.
                    billing.state = billingStateCodes
                    billing.email = userProfileEmail.text.toString()
                }
            if(validateCheckoutDetails()) {
                // user is not in the guest flow
                if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    // Status "4" sends the user back to the address screen with the billing values
                    // this screen was given, plus the current shipping input. The screen is
                    // finished so it does not stay on the back stack.
                    if (isStatus=="4") {
                        val i = Intent(this, CustomerNormalCheckoutMYAddress::class.java)
                        val b = Bundle().apply {
                            putString("isFirstStep", "1")
                            putString("billingFirstName", billingFirstNames)
                            putString("billingLastName", billingLastNames)
                            putString("billingCompany", billingCompanys)
                            putString("billingEmail", billingEmails)
                            putString("billingPhone", billingPhones)
                            putString("billingState", billingStates)
                            putString("billingCountry", billingCountrys)
                            putString("billingAddressLine1", billingAddressLine1s)
                            putString("billingAddressLine2", billingAddressLine2s)
                            putString("billingCity", billingCitys)
                            putString("billingZipCode", billingZipCodes)
                            putString("shipppingFirstName", shippingFirstName.text.toString())
                            putString("shipppingLastName", shippingLastName.text.toString())
                            putString("shipppingCompany", shippingCompany.text.toString())
                            putString("shipppingAddressLine1", shippingAddressLine1.text.toString())
                            putString("shipppingAddressLine2", shippingAddressLine2.text.toString())
                            putString("shipppingCity", selectShippingCity.text.toString())
                            putString("shipppingPostCode", shippingZipCode.text.toString())
                            putString("shipppingCountryCode", shippingFirstName.text.toString())
                            putString("shipppingState", shippingState.text.toString())
                        }
                        i.putExtra("extra", b)
                        startActivity(i)
                        this@CustomerNormalCheckoutEditShippingField.finish()
                    } else {
                        val i = Intent(this, CustomerNormalCheckoutShippingFields::class.java)
                        val b = Bundle().apply {
                            // Here the billing values come from the live inputs and the resolved
                            // codes, not from the stored billing* fields.
                            putString("isFirstStep", "1")
                            putString("billingFirstName", billingFirstName.text.toString())
                            putString("billingLastName", billingLastName.text.toString())
                            putString("billingCompany", billingCompany.text!!.toString())
                            putString("billingEmail", userProfileEmail.text.toString())
                            putString("billingPhone", userProfilePhone.text.toString())
                            putString("billingState", billingStateCodes.toString())
                            putString("billingCountry", sendingBillingCountryCode)
                            putString("billingAddressLine1", billingAddressLine1.text.toString())
                            putString("billingAddressLine2", billingAddressLine2.text.toString())
                            putString("billingCity", selectBillingCity.text.toString())
                            putString("billingZipCode", billingZipCode.text.toString())

                        }
                        i.putExtra("extra", b)
                        startActivity(i)
                    }
                } else {
                    //for guest flow
                    mprogress!!.show()
                    requestUserDetails()

                }
            }
        }

            R.id.img_back ->{
                // Any exception while building the return intent still closes the screen, so the
                // back button never leaves the user stuck.
                try {
                    if(isStatus=="4"){
                        val i = Intent(this, CustomerNormalCheckoutMYAddress::class.java)
                        val b = Bundle().apply {
                            putString("isFirstStep", "1")
                            putString("billingFirstName", billingFirstNames)
                            putString("billingLastName", billingLastNames)
                            putString("billingCompany", billingCompanys)
                            putString("billingEmail", billingEmails)
                            putString("billingPhone", billingPhones)
                            putString("billingState", billingStates)
                            putString("billingCountry", billingCountrys)
                            putString("billingAddressLine1", billingAddressLine1s)
                            putString("billingAddressLine2", billingAddressLine2s)
                            putString("billingCity", billingCitys)
                            putString("billingZipCode", billingZipCodes)
                            putString("shipppingFirstName", shippingFirstName.text.toString())
                            putString("shipppingLastName", shippingLastName.text.toString())
                            putString("shipppingCompany", shippingCompany.text.toString())
                            putString("shipppingAddressLine1", shippingAddressLine1.text.toString())
                            putString("shipppingAddressLine2", shippingAddressLine2.text.toString())
                            putString("shipppingCity", selectShippingCity.text.toString())
                            putString("shipppingPostCode", shippingZipCode.text.toString())
                            putString("shipppingCountryCode", shippingFirstName.text.toString())
                            putString("shipppingState", shippingState.text.toString())
                        }
                        i.putExtra("extra", b)
                        startActivity(i)
                        this@CustomerNormalCheckoutEditShippingField.finish()
                    }else {
                        finish()
                    }
                }catch (exception:Exception){
                    finish()
                }
                // Slide animation for going back. It runs on every path after the screen starts
                // finishing.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    private var selectedShippingCountry: View? = null
    private var selectedBillingCountry: View? = null
    private var selectedShippingState: View? = null
    private var selectedBillingState: View? = null
    private var shippingAddressParentLay: LinearLayout? = null

    /**
     * Builds the shipping country popup from the fetched list. With one country or fewer, a single
     * fixed entry from resources is shown instead. Item ids are list indices, and the ordering
     * starts at Menu.FIRST.
     */
    fun showPopMenuShipping(v: View) {
        val activity = this
        val shipCountry = activity.resources?.getStringArray(R.array.shipCountry)
        val popMenu = PopupMenu(this, v)
        if (countryListForShippingPopup.size>1) {

            for(i in countryListForShippingPopup.indices){
                popMenu.menu.add(1, i, Menu.FIRST+i, Html.fromHtml( countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }else {
                popMenu.menu.add(1, 0, Menu.FIRST, shipCountry!![0])

        }
        // Items are added in code before the menu resource is inflated, so the menu holds both
        // sets.
        popMenu.isExpanded = true
        popMenu.inflate(R.menu.pop_menu_country)
        popMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                (v as EditText).setText(item.title)
                if (v.text.toString().isNotEmpty()) {
                    v.background = ContextCompat.getDrawable(activity, R.drawable.edittext_white_bg)
                }
                return true
            }

        })
        popMenu.show()
        //Updating Shipping state List
        val stateList = mutableListOf<CharSequence>()
        for(k in shippingStateList.indices){
            stateList.add(Html.fromHtml(shippingStateList[k].name,Html.FROM_HTML_MODE_LEGACY))
        }
            // A country change always clears the state field. With no state list, the field
            // becomes free text input without suggestions; otherwise the field is handed to
            // shippingState(null,null).
            if (shippingStateList.isEmpty()) {
                findViewById<EditText>(R.id.shippingState).setText("")
                shippingState.inputType =  InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            } else {
                findViewById<EditText>(R.id.shippingState).text = null
                shippingState(null,null)
            }
    }
    /**
     * Mirrors showPopMenuShipping for billing: the fetched countries, or one fixed entry from
     * resources when the list has one country or fewer.
     */
    fun showPopMenuBilling(v: View) {
        val activity = this
        val billCountry = activity.resources?.getStringArray(R.array.billCountry)
        val popMenu = PopupMenu(this, v)
        if (countryListBillingForPopup.size>1) {
            for(i in countryListBillingForPopup.indices){
                popMenu.menu.add(1,i,Menu.FIRST+i, Html.fromHtml(countryListBillingForPopup[i].name,Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }else {
            popMenu.menu.add(1, 0, Menu.FIRST, billCountry!![0])
        }
        popMenu.isExpanded = true
        popMenu.inflate(R.menu.pop_menu_country)
        popMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                (v as EditText).setText(item.title)
                if (v.text.toString().isNotEmpty()) {
                    v.background = ContextCompat.getDrawable(activity, R.drawable.edittext_white_bg)
                }
                return true
            }
        })
        popMenu.show()

        val stateList = mutableListOf<CharSequence>()
        for(k in billingStateList.indices){
            stateList.add(Html.fromHtml(billingStateList[k].name,Html.FROM_HTML_MODE_LEGACY))
        }

        // Clears the billing state on every country pick so a state from the previous country is
        // not kept.
        if (billingStateList.isEmpty()) {
            findViewById<EditText>(R.id.billingState).text = null
            billingState.inputType =  InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        } else {
            findViewById<EditText>(R.id.billingState).text = null
            billingState(null,null,null,null)
            }
    }

    /**
     * Lists the states already loaded for shipping. An empty list opens an empty popup, apart from
     * any items in the inflated menu.
     */
    private  fun showPopMenuShippingState(v: View){
        val statePop = PopupMenu(this, v)
        for (k in shippingStateList.indices) {
            statePop.menu.add(1, k, Menu.FIRST + k, Html.fromHtml(shippingStateList[k].name,Html.FROM_HTML_MODE_LEGACY))
        }
        statePop.inflate(R.menu.pop_menu_country)
        statePop.setOnMenuItemClickListener {
            (v as EditText).setText(it.title)
            v.background = ContextCompat.getDrawable(this, R.drawable.edittext_white_bg)
            true
        }
        statePop.show()
    }

    /**
     * Billing counterpart of showPopMenuShippingState; the item ids are indices into
     * billingStateList.
     */
    private fun showPopMenuBillingState(v: View) {
        val statePop = PopupMenu(this, v)
            for (k in billingStateList.indices) {
                statePop.menu.add(1, k, Menu.FIRST + k, Html.fromHtml(billingStateList[k].name,Html.FROM_HTML_MODE_LEGACY))
            }
        statePop.inflate(R.menu.pop_menu_country)
        statePop.setOnMenuItemClickListener {
            (v as EditText).setText(it.title)
            v.background = ContextCompat.getDrawable(this, R.drawable.edittext_white_bg)
            true
        }
        statePop.show()
    }

    private var billingCountryCode = ""
    private var shippingCountryCode = ""
    private var sendingBillingCountryCode = ""
    private var sendingShippingCoountryCode = ""
    private var billingStateCodes=""
    /**
     * These lateinit lists must be assigned before any popup, proceed or save path reads them, or
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var countryListForShippingPopup:ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListBillingForPopup:ArrayList<CustomerCountryDataResponse>
    private var shippingStateCode = ""
    private lateinit var billingStateList:ArrayList<States>
    private lateinit var shippingStateList:ArrayList<States>
    /**
     * Sends the profile update and finishes the screen on the first emission of userDetails_. Each
     * call registers another observer tied to this activity's lifecycle.
     */
    fun observeEditProfile (fName: String, lName: String, billing: Billing, shipping: Shipping, arrayList: ArrayList<String>) {
        userDetailsViewModel.sendUserDetails(fName,lName,billing,shipping,arrayList)
        userDetailsViewModel.userDetails_.observe(this){
           mprogress!!.hide()
            this.finish()
        }

    }

    /**
     * Resolves the display names for country and state back to their codes, then saves them as the
     * guest's profile.
     */
    fun requestUserDetails(){
        /*Save fields as user info*/
        val firstName= billingFirstName.text.toString()
        val lastName= billingLastName.text.toString()

        // As with shipping, the last matching country wins. Without a match, billingCountryCode
        // keeps its earlier value.
        countryListBillingForPopup.forEachIndexed { index, element ->
            when (Html.fromHtml( element.name, Html.FROM_HTML_MODE_LEGACY ).toString()) {
                selectBillingCountry.text.toString().trim { it <= ' ' } -> billingCountryCode= Html.fromHtml( element.code, Html.FROM_HTML_MODE_LEGACY ).toString()
            }
        }

        val billing: Billing
        // Same rule as for shipping: typed text when there is no state list, otherwise the code of
        // the matching name.
        if (billingStateList.isEmpty()){
            billingStateCodes = billingState.text.toString()
        }else {
            for(k in billingStateList.indices){
                if(Html.fromHtml( billingStateList[k].name, Html.FROM_HTML_MODE_LEGACY ).toString() == billingState.text.toString()){
                    billingStateCodes = Html.fromHtml( billingStateList[k].code, Html.FROM_HTML_MODE_LEGACY ).toString()
                }
            }
        }
        billing= Billing()

        countryListForShippingPopup.forEachIndexed { index, element ->
            when (Html.fromHtml( element.name, Html.FROM_HTML_MODE_LEGACY ).toString()) {
                selectShippingCountry.text.toString() -> shippingCountryCode= Html.fromHtml( element.code, Html.FROM_HTML_MODE_LEGACY ).toString()
            }
        }


        if (shippingStateList.isEmpty()){
            shippingStateCode = shippingState.text.toString()
        }else {
            for(k in shippingStateList.indices){
                if(Html.fromHtml( shippingStateList[k].name, Html.FROM_HTML_MODE_LEGACY ).toString() == shippingState.text.toString()){
                    shippingStateCode = Html.fromHtml( shippingStateList[k].code, Html.FROM_HTML_MODE_LEGACY ).toString()
                }
            }
        }

        val shipping= Shipping(shippingFirstName.text.toString(),shippingLastName.text.toString(),
            shippingCompany.text.toString(),shippingAddressLine1.text.toString(),shippingAddressLine2.text.toString(),selectShippingCity.text.toString(),
            shippingZipCode.text.toString(),shippingCountryCode,shippingStateCode,"","")
        var shippingDefault= Shipping()

        // When the shipping section is hidden, an empty Shipping is sent in place of the shipping
        // field values.
        if(shippingAddressParentLay!!.visibility== View.VISIBLE){
            observeEditProfile(
                firstName, lastName, billing, shipping,ArrayList()
            )
        }else{
            observeEditProfile(
                firstName, lastName, billing, shippingDefault,ArrayList()
            )
        }

    }

    /**
     * Registers a customer using the given name, email and phone, then marks the session as guest
     * and stores both tokens before loading the user details.
     */
    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String)
    {
        viewModelSignUp._customerRegister(fname,"",
            lname,email, "0",
            phone, "","")
        // A failure while storing the response is only logged, and the screen stays as it is.
        viewModelSignUp.customerRegisterResponse.observe(this){
            try {
                NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST,true)
                NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, it.refresh_token.toString())
                NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, it.access_token.toString())
                observeUserDetails()
            }catch (e:Exception){
                Log.e("SignUpApiError",e.toString())
            }
        }
    }


}
