package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {
    // Toolbar
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null

    // Shipping
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText

    internal lateinit var proceedToPayment: TextView
    internal lateinit var proceedToPaymentRelate: RelativeLayout

    var baseStyle: BaseStyle? = null

    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>

    lateinit var arrCartData: ArrayList<CartTableEntity>

    // Billing
    private lateinit var billingStateList: ArrayList<States>
    internal lateinit var billingCountryList: ArrayList<String>
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>

    // Account user
    internal var show_update_profile_toogle_on_checkout: Int? = null

    // Payment Method
    internal var show_payment_methods_screen_bool: Int? = null

    // Guest
    var woocommerce_enable_myaccount_registration: Boolean? = null
    var woocommerce_enable_guest_checkout: Boolean? = null
    var woocommerce_enable_checkout_login_reminder: Boolean? = null
    var isStatus: String? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    // Progress
    var mprogress: Progress? = null
    var progressbar: ProgressBar? = null

    /**
     * These hold the display names that were resolved from the codes. They start empty, so a code
     * that is not found shows a blank field.
     */
    private var billingCountryName: String = ""
    private var billingStateName: String = ""
    /**
     * This is the only nullable field in the group. The others are non-null Strings that start
     * empty.
     */
    var billingFirstNames: String? = ""
    var billingLastNames: String = ""
    var billingCompanys: String = ""
    var billingEmails: String = ""
    var billingPhones: String = ""
    var billingStates: String = ""
    var billingCountrys: String = ""
    var billingAddressLine1s: String = ""
    var billingAddressLine2s: String = ""
    var billingCitys: String = ""
    var billingZipCodes: String = ""
    var shippingFirstNames: String = ""
    var shippingLastNames: String = ""
    var shippingCompanys: String = ""
    var shipppingAddressLine1: String = ""
    var shipppingAddressLine2: String = ""
    var shipppingCity: String = ""
    var shipppingPostCode: String = ""
    var shipppingCountryCode: String = ""
    var shipppingState: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        mprogress = Progress(this@CustomerNormalCheckoutEditBillingField)
        // The progress dialog cannot be cancelled, which keeps the user on the screen until the
        // work it covers has finished.
        mprogress!!.setCancelable(false)
        // The cart data is loaded before initViews and the other setup calls, so they can rely on
        // it being in place.
        getDataFromCartTable()
        initViews()
        setUiColor()
        // authConditions runs before the intent is read, so it cannot depend on isStatus.
        authConditions()

        // getStringExtra returns null rather than throwing when the key is missing, so isStatus is
        // usually null there and "2" is only the fallback for an exception.
        try {
            isStatus = intent.getStringExtra("isStatus")
            Log.e("isStatus",isStatus.toString())
        }catch (ex:java.lang.Exception){
            isStatus = "2"
        }
        try {
            // Status "4": prefill the billing form from the data passed in by the previous screen
            if (isStatus == "4")
            {
                // The "extra" bundle must be present when the status is "4". Without it this
                // throws, and the catch skips all of the prefill.
                val extras = intent.getBundleExtra("extra")!!
                // getString returns null for a missing key, and toString turns that into the text
                // "null". An absent extra therefore shows "null" in the field instead of leaving
                // it empty.
                billingFirstNames = extras.getString("billingFirstName").toString()
                billingLastNames = extras.getString("billingLastName").toString()
                billingCompanys = extras.getString("billingCompany").toString()
                billingEmails = extras.getString("billingEmail").toString()
                billingPhones = extras.getString("billingPhone").toString()
                billingStates = extras.getString("billingState").toString()
                billingCountrys = extras.getString("billingCountry").toString()
                billingAddressLine1s = extras.getString("billingAddressLine1").toString()
                billingAddressLine2s = extras.getString("billingAddressLine2").toString()
                billingCitys = extras.getString("billingCity").toString()
                billingZipCodes = extras.getString("billingZipCode").toString()
                shippingFirstNames = extras.getString("shipppingFirstName").toString()
                shippingLastNames = extras.getString("shipppingLastName").toString()
                shippingCompanys = extras.getString("shipppingCompany").toString()
                shipppingAddressLine1 = extras.getString("shipppingAddressLine1").toString()
                shipppingAddressLine2 = extras.getString("shipppingAddressLine2").toString()
                shipppingCity = extras.getString("shipppingCity").toString()
                shipppingPostCode = extras.getString("shipppingPostCode").toString()
                shipppingCountryCode = extras.getString("shipppingCountryCode").toString()
                shipppingState = extras.getString("shipppingState").toString()
                getBillingFirstName().setText(billingFirstNames)
                getBillingLastName().setText(billingLastNames)
                getBillingCompany().setText(billingCompanys)
                getUserProfileEmail().setText(billingEmails)
                getUserProfilePhone().setText(billingPhones)
                // The country list is scanned in full with no break, so when several entries share
                // a code the last match sets the name and the state list.
                for (i in 0 until countryListBillingForPopup.size) {
                    // Both the code and the name are run through Html.fromHtml before they are
                    // used, so codes that hold HTML entities still compare equal to the plain code
                    // that was passed in.
                    if (Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == billingCountrys) {
                        billingCountryName = Html.fromHtml(
                            countryListBillingForPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        val states: List<States> = countryListBillingForPopup[i].states
                        if (states.isEmpty()) {
                            billingStateList = java.util.ArrayList()
                        } else {
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    }
                }
                getSelectBillingCountry().setText(billingCountryName)
                getBillingAddressLine1().setText(billingAddressLine1s)
                getBillingAddressLine2().setText(billingAddressLine2s)
                getSelectBillingCity().setText(billingCitys)
                // If no country matched, billingStateList may never have been assigned, and this
                // read throws. The catch below then silently drops the rest of the prefill,
                // leaving the state and zip fields blank.
                if (billingStateList.isEmpty()) {
                    // When the country has no state list, the raw state value is shown as it is,
                    // because there is no code to look up.
                    billingStateName = billingStates
                } else {
                    for (i in 0 until billingStateList.size) {
                        if (Html.fromHtml(
                                billingStateList.get(i).code,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString() == billingStates
                        ) {
                            billingStateName = Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }
                getBillingState().setText(billingStateName)
                getBillingZipCode().setText(billingZipCodes)
            }
        }catch (ex:Exception){

        }
    }


    }
