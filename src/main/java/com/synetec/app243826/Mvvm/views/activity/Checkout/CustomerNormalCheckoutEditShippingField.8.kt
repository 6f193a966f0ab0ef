package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

@Suppress("DEPRECATION")
class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {

    private var clickFrom: String? = null
    var selectedBillingCountry: View? = null
    var selectedShippingCountry: View? = null
    var selectedBillingState: View? = null
    var selectedShippingState: View? = null

    private var shippingCountryCode: String = ""

    var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = arrayListOf()   // Shipping Country List For Popup
    var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = arrayListOf()     // Billing Country List For Popup
    var billingStateList: ArrayList<States> = arrayListOf()
    var shippingStateList: ArrayList<States> = arrayListOf()

    private var shippingAddressParentLay: LinearLayout? = null

    private var isStatus: String? = null
    private var userDefaultBillingState: String = ""
     var checkVirtual = false
    var countryDisable = false
   var paymentCode = ""
    companion object {
         var selectedIndex = 0
        /**
         * All these keys share the same empty-string value, so they cannot be told apart when used
         * as extras or preference keys.
         */
        val SHIPPING_METHOD : String = ""
        val SHIPPING_METHOD_TITLE: String = ""
        val SHIPPING_PRICE : String = ""
        val APPLICABLE_SHIPPING_REQ : String = ""
        val EXTRA : String = ""
        val COUNTRY_STATUS : String = ""
        val CHECK_VIRTUAL : String = ""
    }


    /**************************
    Shipping validation
     **************************/
    private fun validateCheckoutDetails(): Boolean {
        // cancel: an empty field has already taken the focus
        var cancel = false
        // isValid is the result; cancel only records whether focus has already been moved to an
        // earlier empty field.
        var isValid = true
        // When isStatus is "0" nothing is checked and the method returns true, so shipping fields
        // are skipped entirely.
        if (isStatus == "0") {
        } else if (NewSharedPreference.instance.getBoolean(Constants.SHIPPING_ENABLE) && addressCheckbox.isChecked && (shippingAddressParentLay != null && shippingAddressParentLay!!.visibility == View.VISIBLE)) {
            // Fields are checked unless both countryDisable and checkVirtual are true; either flag
            // alone being false is enough to validate.
            if (countryDisable == false || checkVirtual == false) {
                if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                    shippingFirstName.requestFocus()
                    shippingFirstName.setError(getString(R.string.first_name))
                    cancel = true
                    isValid = false
                }
                if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                    // Only the first empty field in this order takes focus; later empty fields
                    // still get their error text, so every missing field is marked in one pass.
                    if(!cancel){
                        shippingLastName.requestFocus()
                        cancel = true
                    }
                    shippingLastName.setError(getString(R.string.last_name))
                    cancel = true
                    isValid = false
                }
                if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                    if(!cancel){
                        shippingAddressLine1.requestFocus()
                        cancel = true
                    }
                    shippingAddressLine1.setError(getString(R.string.enter_shipping_address))
                    cancel = true
                    isValid = false
                }
                if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                    if(!cancel){
                        selectShippingCity.requestFocus()
                        cancel = true
                    }
                    selectShippingCity.setError(getString(R.string.shipping_city))
                    cancel = true
                    isValid = false
                }
                if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                    if(!cancel){
                        selectShippingCountry.requestFocus()
                        cancel = true
                    }
                    selectShippingCountry.setError(getString(R.string.shipping_country))
                    cancel = true
                    isValid = false
                }
                if (TextUtils.isEmpty(shippingState.text.toString())) {
                    if(!cancel){
                        shippingState.requestFocus()
                        cancel = true
                    }
                    shippingState.setError(getString(R.string.shipping_state))
                    cancel = true
                    isValid = false
                }
                if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                    if(!cancel){
                        shippingZipCode.requestFocus()
                        cancel = true
                    }
                    shippingZipCode.setError(getString(R.string.shipping_zipcode))
                    cancel = true
                    isValid = false
                }
            }
        }
        // Returns true when the shipping block is not enabled, the checkbox is unchecked, or the
        // shipping layout is absent or not visible.
        return isValid
    }

    /*****************************
    For clear shipping validation
     *******************************/
    private fun clearShippingValidation() {
        shippingFirstName.error = null
        shippingLastName.error = null
        shippingAddressLine1.error = null
        // Line 2 is cleared here although validation never sets an error on it, so stale errors
        // from elsewhere are also removed.
        shippingAddressLine2.error = null
        selectShippingCity.error = null
        selectShippingCountry.error = null
        shippingState.error = null

        shippingZipCode.error = null
    }

    /********************************
    For the country for Billing Address
    ********************************/
    fun showPopMenuBilling(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        // selectedBillingCountry must be set before this is called, otherwise the non-null
        // assertion throws; the same holds inside the click listener.
        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                popup.menu.add(Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }

        popup.setOnMenuItemClickListener { menuItem ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    // Menu titles are the HTML-decoded names, so the comparison must decode the
                    // same way; two countries with the same decoded name would both match and the
                    // last one wins.
                    if (Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                        // A country without states leaves the state field editable for free text;
                        // with states the field stays clickable but not focusable, so input comes
                        // only from the state popup.
                        if (countryListBillingForPopup[i].states.isEmpty()) {
                            billingState.setText("")
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = true
                            billingState.isFocusableInTouchMode = true
                            // The state list is replaced on every country pick so the state popup
                            // never shows states from a previously chosen country.
                            billingStateList = arrayListOf()
                        } else {
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = false
                            billingState.isFocusableInTouchMode = false
                            // The old state is cleared whenever the country changes, since it may
                            // not belong to the new country.
                            billingState.setText("")
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    }
                }
            }
            // Returning true marks the click as handled whether or not any name matched.
            true
        }
        // Resource items are inflated after the country names are added, so they appear alongside
        // them in the same menu.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /*****************************************
    Show the country list while shipping
    ******************************************/
    fun showPopMenuShipping(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        // If v is not the stored shipping country view, the popup shows only the items inflated
        // from the menu resource and clicks change nothing.
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popup.menu.add(Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }

        popup.setOnMenuItemClickListener { menuItem ->  // Menu Item Click Listener
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                        // The country code is kept alongside the displayed name; it is only
                        // updated when a name matches, so an unmatched title leaves the previous
                        // code in place.
                        shippingCountryCode = Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState.setText("")
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = true
                            shippingState.isFocusableInTouchMode = true

                            // An empty list here makes the shipping state popup open with no
                            // items.
                            shippingStateList = arrayListOf()
                        } else {
                            shippingState.isClickable = true
                            shippingState.isEnabled = true

                            shippingState.isFocusable = false
                            shippingState.isFocusableInTouchMode = false
                            shippingState.setText("")

                            shippingStateList = countryListForShippingPopup[i].states
                        }
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /********************************
    Show the state pop up of the country
    ***********************************/
    private fun showPopMenuShippingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        // The state popup lists whatever shippingStateList holds at the time it opens, which is
        // set by the last shipping country pick.
        if (v.id == selectedShippingState!!.id) {  // if shipping state is selected
            for (i in shippingStateList.indices) {      // Shipping state List Looping
                popup.menu.add(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())   // Adding Items
            }
        }

        popup.setOnMenuItemClickListener { menuItem ->  // Menu Item Click Listener
            if (v.id == selectedShippingState!!.id) {       // if Shipping State Is Selected
                for (i in shippingStateList.indices) {   // Loop Shipping State List
                    if (Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {  // Checking Passed title Is Equal To Any of List Item
                        (v as EditText).setText(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())  // Settings State in Editext while Shipping
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /******************************
    Show the state pop up of Billing address
    ******************************/
    private fun showPopMenuBillingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        // Same as the shipping state popup but reads billingStateList, filled by
        // showPopMenuBilling.
        if (v.id == selectedBillingState!!.id) {    // if billing id is passed
            for (i in billingStateList.indices) {    // Looping Billing State List
                popup.menu.add(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())    // Adding items
            }
        }

        popup.setOnMenuItemClickListener { menuItem ->     // Item Click Listener
            if (v.id == selectedBillingState!!.id) {        // if Billing State ID is Passed
                for (i in billingStateList.indices) {     // Looping Billing State List
                    if (Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /********************
    Handle Back Button Click
    *******************************/
    override fun onBackPressed() {
        super.onBackPressed()
        // finish() follows super.onBackPressed() so the activity closes, and the transition
        // override must come after finish to apply to this exit.
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
