package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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

class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {


    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    private var shippingCountryName: String = ""
    private var shippingStateName: String = ""
    var mprogress: Progress? = null
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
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
    internal var show_update_profile_toogle_on_checkout: Int? = null
    internal var show_payment_methods_screen_bool: Int? = null
    var woocommerce_enable_myaccount_registration: Boolean? = null
    var woocommerce_enable_guest_checkout: Boolean? = null
    var woocommerce_enable_checkout_login_reminder: Boolean? = null
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    private lateinit var shippingStateList: ArrayList<States>
    internal lateinit var billingCountryList: ArrayList<String>
    lateinit var billingZipCode: EditText
    lateinit var billingState: EditText
    internal lateinit var proceedToPayment: TextView
    internal lateinit var proceedToPaymentRelate: RelativeLayout
    var progressbar: ProgressBar? = null
    private var shippingAddressParentLay: LinearLayout? = null
    var isStatus: String? = null
    var baseStyle: BaseStyle? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        mprogress = Progress(this@CustomerNormalCheckoutEditShippingField)
        // The dialog can't be dismissed by back or outside taps; only code can close it.
        mprogress!!.setCancelable(false)

        getDataFromCartTable()
        // Views must exist before the edit branch calls setText on the lateinit fields and uses
        // shippingAddressParentLay.
        initViews()
        setUiColor()
        authConditions()

        // getStringExtra returns null rather than throwing when the key is absent, so a missing
        // extra leaves isStatus null and skips the edit branch. The "2" fallback applies only if
        // reading the intent throws.
        try {
            isStatus = intent.getStringExtra("isStatus")
        } catch (e: Exception) {
            isStatus = "2"
        }

        // Every step below shares one try. The first exception, such as a missing "extra" bundle
        // hitting !!, ends the prefill silently, and fields not yet filled stay as they were.
        try {
            // Edit mode: prefill the shipping form from the addresses passed in the "extra" bundle
            if (isStatus == "4") {
                // Edit mode shows the form directly and hides the saved-address section.
                _scrollView!!.visibility = View.VISIBLE
                shippingAddressParentLay!!.visibility = View.VISIBLE
                val _linearMyAddress = findViewById<LinearLayout>(R.id._linearMyAddress)
                _linearMyAddress.visibility = View.GONE
                val extra = intent.getBundleExtra("extra")!!
                // Kotlin's toString on a null String gives the text "null". A key missing from the
                // bundle therefore stores and shows "null" rather than an empty string.
                billingFirstNames = extra.getString("billingFirstName").toString()
                billingLastNames = extra.getString("billingLastName").toString()
                billingCompanys = extra.getString("billingCompany").toString()
                billingEmails = extra.getString("billingEmail").toString()
                billingPhones = extra.getString("billingPhone").toString()
                billingStates = extra.getString("billingState").toString()
                billingCountrys = extra.getString("billingCountry").toString()
                billingAddressLine1s = extra.getString("billingAddressLine1").toString()
                billingAddressLine2s = extra.getString("billingAddressLine2").toString()
                billingCitys = extra.getString("billingCity").toString()
                billingZipCodes = extra.getString("billingZipCode").toString()

                // These keys are spelled "shippping" with three p's, so the sender must use the
                // exact same spelling.
                shippingFirstNames = extra.getString("shipppingFirstName").toString()
                shippingLastNames = extra.getString("shipppingLastName").toString()
                shippingCompanys = extra.getString("shipppingCompany").toString()
                shipppingAddressLine1 = extra.getString("shipppingAddressLine1").toString()
                shipppingAddressLine2 = extra.getString("shipppingAddressLine2").toString()
                shipppingCity = extra.getString("shipppingCity").toString()
                shipppingPostCode = extra.getString("shipppingPostCode").toString()
                shipppingCountryCode = extra.getString("shipppingCountryCode").toString()
                shipppingState = extra.getString("shipppingState").toString()

                shippingFirstName.setText(shippingFirstNames)
                shippingLastName.setText(shippingLastNames)
                shippingCompany.setText(shippingCompanys)

                var countryCount = 0
                // The loop never breaks, so if several entries share a code the last match sets
                // the name and state list. countryCount always equals the index of mainList.
                for (mainList in countryListForShippingPopup) {
                    // The code is decoded from HTML before comparing, so an entity such as "&amp;"
                    // becomes "&". The passed shipppingCountryCode is compared as plain text.
                    val shipppingCountryCodes = Html.fromHtml(mainList.code,0)
                    if (shipppingCountryCodes.toString() == shipppingCountryCode) {

                        val spannedName = Html.fromHtml(mainList.name,0)
                        shippingCountryName = spannedName.toString()
                        // A matched country with no states gets a fresh empty list. The empty list
                        // later makes the raw state value show as the state name.
                        if (countryListForShippingPopup[countryCount].states.isEmpty()) {
                            shippingStateList = ArrayList()
                        } else {
                            shippingStateList = countryListForShippingPopup[countryCount].states
                        }

                    }
                    countryCount += 1
                }

                // If no country matched, shippingCountryName keeps its last value and
                // shippingStateList is never assigned. The shippingStateList check below then
                // throws and stops the prefill, leaving state and zip unfilled.
                getSelectShippingCountry().setText(shippingCountryName)
                getShippingAddressLine1().setText(shipppingAddressLine1)
                getShippingAddressLine2().setText(shipppingAddressLine2)
                getSelectShippingCity().setText(shipppingCity)

                var stateCount = 0
                // Without a state list there is nothing to map a code to a name, so the passed
                // value is shown as it is.
                if (shippingStateList.isEmpty()) {
                    shippingStateName = shipppingState.toString()
                } else {
                    for (mainList in shippingStateList) {
                        // As with countries, there is no break: the last state whose decoded code
                        // matches wins. If none matches, shippingStateName keeps its previous
                        // value.
                        if (Html.fromHtml(mainList.code,0).toString() == shipppingState) {
                            val spannedstate = Html.fromHtml(shippingStateList[stateCount].name,0)
                            shippingStateName = spannedstate.toString()
                        }
                        stateCount += 1
                    }
                }
                getShippingState().setText(shippingStateName)
                getShippingZipCode().setText(shipppingPostCode)

            }
        } catch (e: Exception) {

        }
    }

}
