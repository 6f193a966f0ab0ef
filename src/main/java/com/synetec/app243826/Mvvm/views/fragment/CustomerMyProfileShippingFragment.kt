/*
 * Shows and edits the customer's shipping address, using store settings and country data cached in
 * NewSharedPreference, the profile fetched through CustomerUserDetailsViewModel, and an update
 * sent back through the same view model. onViewCreated fixes the call order: the cached data is
 * parsed and filtered into country lists, then views are bound and themed, then the profile is
 * loaded. The loader needs the filtered lists to turn stored country and state codes into display
 * names. Country and state fields open PopupMenus, and picking a country swaps in that country's
 * state list and changes how the state field takes input. Saving checks the shipping fields, turns
 * the shown country and state names back into codes, and sends either the shipping or the billing
 * form, depending on whether the shipping section is visible.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * Implements View.OnClickListener only for the four country and state picker fields, which all
 * route through onClick; the back row and the save button use their own lambdas.
 */
class CustomerMyProfileShippingFragment  : Fragment(), View.OnClickListener {
    var _imageBack : ImageView? =null
    var relateBack : RelativeLayout? =null
    var _relativeToolbar : RelativeLayout? =null
    var _tootlbarHeading : TextView? =null
    /**
     * Read from the selected store's theme in setUiColor and used for every colour applied to the
     * toolbar and the save button.
     */
    private var baseStyle: BaseStyle? = null

    var _scrollView : ScrollView? =null
    var _linearMyAddress: LinearLayout? = null
    internal lateinit var shippingAddressParentLay: LinearLayout
    var shippingBillingEditLay: LinearLayout? = null
    var _linearBillingNormalDetails: LinearLayout? = null
    /**
     * Language code read from preferences in initview and split at the hyphen; only first is
     * checked, to choose right-to-left text direction.
     */
    var lan: String?=null
    var first: String?=null
    var second: String?=null
    internal lateinit var userProfileFirstName: EditText
    internal lateinit var userProfileLastName: EditText
    internal lateinit var userProfilePhone: EditText
    internal lateinit var userProfileEmail: EditText
    internal lateinit var billingFirstName: EditText
    internal lateinit var billingLastName: EditText
    internal lateinit var billingCompany: EditText
    internal lateinit var billingEmail: EditText
    internal lateinit var billingPhone: EditText
    internal lateinit var shipping_Company: EditText
    internal lateinit var billingAddressLine1: EditText
    internal lateinit var billingAddressLine2: EditText
    internal lateinit var billingZipCode: EditText
    internal lateinit var shippingZipCode: EditText
    internal lateinit var shippingState: EditText
    internal lateinit var billingState: EditText
    internal lateinit var shippingFirstName: EditText
    internal lateinit var shippingLastName: EditText
    internal lateinit var shippingAddressLine1: EditText
    internal lateinit var shippingAddressLine2: EditText
    internal lateinit var selectShippingCity: EditText
    internal lateinit var selectShippingCountry: EditText
    internal lateinit var selectBillingCity: EditText
    internal lateinit var selectBillingCountry: EditText
    internal lateinit var billingEditLay : LinearLayout
    /**
     * Each holds the view last clicked for its picker; the popup builders and their item listeners
     * compare the clicked view's id against these.
     */
    internal var selectedShippingCountry: View? = null
    internal var selectedShippingState: View? = null
    internal var selectedBillingState: View? = null
    internal var selectedBillingCountry: View? = null

    internal lateinit var saveAction : Button
    /**
     * Set to an empty list in initview and not filled by the code here.
     */
    internal lateinit var billingCountryList:ArrayList<String>
    var mprogress: Progress? = null

    /**
     * States of the billing country currently chosen; an empty list means the country has none and
     * the billing state is typed as free text.
     */
    private var billingStateList:ArrayList<States> = arrayListOf()
    /**
     * Same role as billingStateList for the shipping side; on save it decides whether the shipping
     * state text is a name to look up or is sent as the code itself.
     */
    private var shippingStateList:ArrayList<com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States> = arrayListOf()
    /**
     * Countries offered in the shipping and billing pickers, filtered from the master country list
     * by the store settings in getCountryList.
     */
    private var countryListForShippingPopup = arrayListOf<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = arrayListOf<CustomerCountryDataResponse>()

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    /**
     * Both are assigned empty lists before parsing in observeCountryAndSettingsData, so they are
     * initialized even when the cached JSON fails to parse.
     */
    internal lateinit var wooCommerceSettingsList : List<SettingResponse>
    internal lateinit var masterCountryCodeListList : List<CustomerCountryDataResponse>

    /**
     * shippingCountryCode is written by the shipping country popup and again on save, while the
     * *Name fields are written when the profile is loaded and then shown in the country and state
     * fields.
     */
    private var billingCountryCode = ""
    private var shippingCountryCode = ""
    private var billingCountryName = ""
    private var shippingCountryName = ""
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    private var billingStateName = ""
    private var shippingStateName = ""
    /**
     * Set by getCountryList when the ship-to setting is "disabled"; initview reads it to hide the
     * shipping section.
     */
    private var countryDisable: Boolean = false
    internal var updatedShippingAddress: String = ""
    internal var updatedBillingAddress: String = ""

    private var userFirstName = ""
    private var userLastName = ""
    private var userEmail = ""

    private var billing_FirstName = ""
    private var billing_LastName = ""
    private var billing_Email = ""
    private var billing_Company = ""
    private var billing_Phone = ""
    private var billing_Country = ""

    private var billingAdd_one = ""
    private var billingAdd_two = ""
    private var billing_City = ""
    private var billing_State = ""
    private var billing_Postal = ""

    private var shipping_FirstName = ""
    private var shipping_LastName = ""
    private var shipping_Email = ""
    private var shipping_company = ""
    private var shipping_Phone = ""
    private var shipping_Country = ""

    private var shippingAdd_one = ""
    private var shippingAdd_two = ""
    private var shipping_City = ""
    private var shipping_State = ""
    private var shipping_Postal = ""

    companion object {
        fun newInstance(): Fragment {
            return CustomerMyProfileShippingFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_my_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress dialog is created first because getUserDetails shows it straight away, and
        // it is made non-cancelable so it stays until the profile arrives.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        // Runs before initview so that countryDisable is already known when initview sets the
        // shipping section's visibility; getUserDetails runs last because it needs the view model
        // made in initview and the filtered country lists.
        observeCountryAndSettingsData()
        initview(view)
        setUiColor()
        getUserDetails()
    }

    /**
     * Parses the cached settings and country JSON, then builds the picker lists; any failure is
     * swallowed and leaves both lists empty, so the pickers then offer no countries.
     */
    fun observeCountryAndSettingsData(){
        try {
            // Pre-assigns empty lists so the lateinit fields are initialized even if a parse below
            // throws.
            masterCountryCodeListList = arrayListOf()
            wooCommerceSettingsList = arrayListOf()

            val gsonNavigation = Gson()
            // Settings are parsed before countries, so a bad country cache still leaves the
            // settings list filled, but getCountryList is skipped because the exception jumps past
            // it.
            wooCommerceSettingsList = gsonNavigation.fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java).toList()
            masterCountryCodeListList = gsonNavigation.fromJson(NewSharedPreference.getInstance().getString("responseCountryData"), Array<CustomerCountryDataResponse>::class.java).toList()
            getCountryList()

        } catch (e: Exception) {

        }
    }

    /**
     * Builds the billing and shipping picker lists from the master country list, steered by
     * setting entries chosen by id; each setting's value may hold a single string or a list of
     * country codes, and both forms are handled.
     */
    private fun getCountryList(){
        val masterList = masterCountryCodeListList
        val masterAllowedCountryCode = wooCommerceSettingsList.filter { it.id == "woocommerce_allowed_countries" }
        val masterExceptCountryCode = wooCommerceSettingsList.filter { it.id == "woocommerce_all_except_countries" }
        val masterSpecificCountryCode = wooCommerceSettingsList.filter { it.id == "woocommerce_specific_allowed_countries" }

        val masterCountryCodeShipList = wooCommerceSettingsList.filter { it.id == "woocommerce_ship_to_countries" }
        val masterSpecificShipCountry = wooCommerceSettingsList.filter { it.id == "woocommerce_specific_ship_to_countries" }

        // Only the billing list is reset here; the shipping list is appended to below.
        countryListBillingForPopup = arrayListOf()
        // -----------------------------billing------------------------------------------------//
        for (masterEachItem in masterAllowedCountryCode)
        {
            // The setting value is compared as a string, so "all", "all_except" and "specific"
            // pick the branch and any other value adds no billing countries.
            when(masterEachItem.value.toString())
            {
                "all" -> {
                    for (eachItem1 in masterList)
                    {
                        countryListBillingForPopup.add(eachItem1)
                    }
                }
                "all_except"->{
                    // "all_except" starts from every master country and then narrows the list with
                    // retainAll, which keeps only elements also present in the collection passed
                    // to it.
                    for (eachItem1 in masterList)
                    {
                        countryListBillingForPopup.add(eachItem1)
                    }
                    for (eachItemExceptCountry in masterExceptCountryCode){
                        // A list value is applied one code at a time, each call narrowing the list
                        // further; a plain string value is applied once, with the whole setting
                        // item passed in.
                        if (eachItemExceptCountry.value is ArrayList<*>)
                        {
                            for (exceptValue in eachItemExceptCountry.value as ArrayList<String>){
                                countryListBillingForPopup.retainAll(CustomerMyProfileShippingFragmentCountryFilter(exceptValue))
                            }
                        }else if(eachItemExceptCountry.value is String){
                            countryListBillingForPopup.retainAll(CustomerMyProfileShippingFragmentCountryCheck(eachItemExceptCountry))
                        }
                    }
                }
                "specific"->{
                    // The outer loop walks the master list, so the result keeps master-list order
                    // rather than setting order: with codes ["US","CA"] and master [CA, MX, US],
                    // the list becomes [CA, US]. A code repeated in the setting adds its country
                    // twice.
                    for (eachItemSpecificCountry in masterSpecificCountryCode){
                        if (eachItemSpecificCountry.value is ArrayList<*>)
                        {
                            val specificValues = eachItemSpecificCountry.value as ArrayList<String>
                            for (eachCountry in masterList){
                                for (specificValue in specificValues)
                                {
                                   if (eachCountry.code == specificValue){
                                       countryListBillingForPopup.add(eachCountry)
                                   }
                                }
                            }
                        }else if(eachItemSpecificCountry.value is String){
                            for (eachCountry in masterList){
                                if (eachCountry.code == eachItemSpecificCountry.value){
                                    countryListBillingForPopup.add(eachCountry)
                                }
                            }
                        }
                    }
                }
            }
        }
        // -----------------------------Shipping------------------------------------------------//
        for (masterEachItemShip in masterCountryCodeShipList){
            // Shipping mode comes from the ship-to setting; any value other than the four handled
            // here adds no shipping countries.
            when(masterEachItemShip.value.toString()){
                "disabled" ->{
                    // When this runs from onViewCreated the layout is not bound yet, so the
                    // visibility assignment throws and is swallowed; countryDisable is set first
                    // so that initview can apply it later.
                    try {
                        countryDisable = true
                        shippingAddressParentLay.visibility = View.GONE
                    }catch (e: Exception){

                    }
                }
                "specific" ->{
                    for (eachItemSpecificShipCountry in masterSpecificShipCountry){
                        if (eachItemSpecificShipCountry.value is ArrayList<*>)
                        {
                            val specificValuesShip = eachItemSpecificShipCountry.value as ArrayList<String>
                            for (eachCountry in masterList){
                                for (specificValueShip in specificValuesShip)
                                {
                                    if (eachCountry.code == specificValueShip){
                                        countryListForShippingPopup.add(eachCountry)
                                    }
                                }
                            }
                        }else if(eachItemSpecificShipCountry.value is String){
                            for (eachCountry in masterList){
                                if (eachCountry.code == eachItemSpecificShipCountry.value){
                                    countryListForShippingPopup.add(eachCountry)
                                }
                            }
                        }
                    }
                }
                "" ->{
                    // An empty ship-to value reuses the billing list, which works only because the
                    // billing loop above has already filled it.
                    for (eacCountry in countryListBillingForPopup){
                        countryListForShippingPopup.add(eacCountry)
                    }
                }
                "all" ->{
                    for (eacCountry in masterList){
                        countryListForShippingPopup.add(eacCountry)
                    }
                }
            }
        }
    }

    /**
     * Binds the form views, sets section visibility, creates the view model, applies right-to-left
     * direction for some languages and wires the pickers, the back row and the save button.
     */
    fun initview(v: View){
        shippingAddressParentLay = v.findViewById(R.id.shippingAddressParentLay)
        _linearMyAddress = v.findViewById(R.id._linearMyAddress)

        shippingBillingEditLay = v.findViewById(R.id.shippingBillingEditLay)

        _linearBillingNormalDetails = v.findViewById(R.id._linearBillingNormalDetails)
        _scrollView = v.findViewById(R.id._scrollView)

        // Only the shipping and billing edit forms are used on this screen, so the address summary
        // and the plain billing details are hidden.
        _linearMyAddress!!.visibility = View.GONE
        _linearBillingNormalDetails!!.visibility = View.GONE

        shippingAddressParentLay.visibility = if (countryDisable) View.GONE else View.VISIBLE
        _scrollView!!.visibility = View.VISIBLE


        shippingBillingEditLay!!.visibility = View.GONE

        // The view model is scoped to this fragment, so a new instance of the screen gets its own
        // view model.
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        try {
            // For "ar-SA" this gives first "ar" and second "SA"; for "fa", with no hyphen, reading
            // index 1 throws, and the catch sets first back to the whole code "fa".
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)!!
            val languageCode: List<String> = lan!!.split("-")
            first = languageCode[0]
            second = languageCode[1]
        } catch (e: Exception) {
            first = lan
        }

        billingCountryList = arrayListOf()

        _imageBack = v.findViewById(R.id._imageBack)
        relateBack = v.findViewById(R.id.relateBack)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.shippinAdd)

        userProfileFirstName = v.findViewById(R.id.userProfileFirstName)
        userProfileLastName = v.findViewById(R.id.userProfileLastName)
        userProfileEmail = v.findViewById(R.id.userProfileEmail)

        billingCompany = v.findViewById(R.id.company)
        billingEmail = v.findViewById(R.id.billingEmail)
        billingPhone = v.findViewById(R.id.billingPhone)

        shipping_Company = v.findViewById(R.id.companyShipping)

        selectShippingCity = v.findViewById(R.id.selectShippingCity)
        selectShippingCountry = v.findViewById(R.id.selectShippingCountry)

        billingZipCode = v.findViewById(R.id.billingZipCode)
        shippingZipCode = v.findViewById(R.id.shippingZipCode)

        shippingState = v.findViewById(R.id.shippingState)
        billingState = v.findViewById(R.id.billingState)

        selectBillingCity = v.findViewById(R.id.selectBillingCity)
        selectBillingCountry = v.findViewById(R.id.selectBillingCountry)
        saveAction = v.findViewById(R.id.saveAction)

        shippingFirstName = v.findViewById(R.id.shippingFirstName)
        shippingLastName = v.findViewById(R.id.shippingLastName)

        shippingAddressLine1 = v.findViewById(R.id.shippingAddressLine1)
        shippingAddressLine2 = v.findViewById(R.id.shippingAddressLine2)
        billingAddressLine1 = v.findViewById(R.id.billingAddressLine1)
        billingAddressLine2 = v.findViewById(R.id.billingAddressLine2)

        billingFirstName = v.findViewById(R.id.billingFirstName)
        billingLastName = v.findViewById(R.id.billingLastName)
        billingEditLay = v.findViewById(R.id.billingAddressLay)

        // Arabic and Persian get right-to-left text direction on every text field in the form.
        if (first!! == "ar" || first!! == "fa" ) {
            shippingFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingLastName.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingLastName.setTextDirection(View.TEXT_DIRECTION_RTL)

            userProfileFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfileLastName.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfileEmail.setTextDirection(View.TEXT_DIRECTION_RTL)

            billingCompany.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingEmail.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingPhone.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectBillingCountry.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingAddressLine1.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingAddressLine2.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectBillingCity.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingState.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingZipCode.setTextDirection(View.TEXT_DIRECTION_RTL)

            shipping_Company.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectShippingCountry.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingAddressLine1.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingAddressLine2.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectShippingCity.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingState.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingZipCode.setTextDirection(View.TEXT_DIRECTION_RTL)
        }
        // The state fields are made non-clickable right after their listener is added, because
        // setOnClickListener turns clickable on; choosing a country in a popup turns it back on.
        selectShippingCountry.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        selectBillingCountry.setOnClickListener(this)
        // Pops the back stack to leave this screen; the lookup of the "onCLick" tagged fragment
        // has its failures swallowed, and if the outer block throws, the hosting activity is
        // finished.
        relateBack!!.setOnClickListener {
            try {
                val fragmentManager = parentFragmentManager
                fragmentManager.popBackStack()
                val transaction = fragmentManager.beginTransaction()
                val fragment = fragmentManager.findFragmentByTag("onCLick")
                try {
                    transaction.remove(fragment!!)
                } catch (w: Exception) {}
            } catch (ex: Exception) {
                (context as Activity?)!!.finish()
            }
        }
        // Save does nothing unless the shipping fields pass validation; otherwise it turns the
        // chosen names back into codes, builds both address payloads and sends one of them.
        saveAction.setOnClickListener {
            if(validateEditProfile()) {
                val userFirstName = userProfileFirstName.text.toString().trim { it <= ' ' }
                val userLastName = userProfileLastName.text.toString().trim { it <= ' ' }

                // Looks for the country whose decoded name equals the trimmed field text; if
                // several match the last wins, and if none match shippingCountryCode keeps the
                // value set by the popup or the empty start value.
                for (eachCountry in countryListForShippingPopup) {
                    if (Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == selectShippingCountry.text.toString().trim { it <= ' ' }
                    ) {
                        shippingCountryCode =
                            Html.fromHtml(eachCountry.code, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                    }
                }

                // With no state list the typed text is sent as the state code; otherwise the code
                // of the state whose name matches the text is used, and with no match the previous
                // code is kept.
                if (shippingStateList.isEmpty()) {
                    shippingStateCode = shippingState.text.toString().trim { it <= ' ' }
                } else {
                    for (eachState in shippingStateList) {
                        if (Html.fromHtml(eachState.name, Html.FROM_HTML_MODE_LEGACY)
                                .toString() == shippingState.text.toString().trim { it <= ' ' }
                        ) {
                            shippingStateCode =
                                Html.fromHtml(eachState.code, Html.FROM_HTML_MODE_LEGACY)
                                    .toString()
                        }
                    }
                }

                // Passed with its default construction, so the billing argument of the update
                // carries none of the billing form's fields.
                val billing = Billing()


                // Arguments are positional: names, company, two address lines, city, postcode,
                // country code and state code; the two trailing slots are empty here, while the
                // billing variant below fills them with email and phone.
                val update_Shipping = Shipping(
                    shippingFirstName.text.toString().trim { it <= ' ' },
                    shippingLastName.text.toString().trim { it <= ' ' },
                    shipping_Company.text.toString().trim { it <= ' ' }, shippingAddressLine1.text.toString()
                        .trim { it <= ' ' }, shippingAddressLine2.text.toString().trim { it <= ' ' },
                    selectShippingCity.text.toString().trim { it <= ' ' },
                    shippingZipCode.text.toString().trim { it <= ' ' },
                    shippingCountryCode,
                    shippingStateCode, "", ""
                )
                // The billing form is packed into the same Shipping type, because
                // observeEditProfile takes that type in its shipping slot.
                val update_Billing = Shipping(
                    billingFirstName.text.toString().trim { it <= ' ' }, billingLastName.text.toString()
                        .trim { it <= ' ' },
                    billingCompany.text.toString().trim { it <= ' ' }, billingAddressLine1.text.toString()
                        .trim { it <= ' ' },
                    billingAddressLine2.text.toString().trim { it <= ' ' },
                    selectBillingCity.text.toString().trim { it <= ' ' },
                    billingZipCode.text.toString().trim { it <= ' ' },
                    billingCountryCode,
                    billingStateCodes, billingEmail.text.toString().trim { it <= ' ' },
                    billingPhone.text.toString().trim { it <= ' ' }
                )
                try {
                    // Section visibility picks the payload: with shipping shown, the shipping form
                    // is sent; with it hidden (shipping disabled), the billing form goes in its
                    // place.
                    if (shippingAddressParentLay.visibility == View.VISIBLE) {
                        mprogress!!.show()
                        observeEditProfile(
                            userFirstName, userLastName, billing, update_Shipping, arrayListOf()
                        )
                    } else {
                        mprogress!!.show()
                        observeEditProfile(
                            userFirstName, userLastName, billing, update_Billing, arrayListOf()
                        )
                    }
                } catch (e: Exception) {

                }
            }
        }
    }



    /**
     * Checks only the shipping fields. Every empty field gets its error text, but focus moves only
     * to the first empty one, in form order. Example: with last name and zip code empty, both show
     * errors, focus lands on last name, and the result is false.
     */
    private fun validateEditProfile() : Boolean {
        var cancel = false

        // The first name check sets cancel without testing it because it is the first check, so it
        // always takes focus when empty.
        if (TextUtils.isEmpty(shippingFirstName.text.toString().trim { it <= ' ' })) {
            shippingFirstName.requestFocus()
            shippingFirstName.error = getString(R.string.first_name)
            cancel = true
        }
        if (TextUtils.isEmpty(shippingLastName.text.toString().trim { it <= ' ' })) {
            if (!cancel){
                shippingLastName.requestFocus()
                cancel = true
            }
            shippingLastName.error = getString(R.string.last_name)
        }
        if (TextUtils.isEmpty(selectShippingCountry.text.toString().trim { it <= ' ' })) {
            if (!cancel){
                selectShippingCountry.requestFocus()
                cancel = true
            }
            selectShippingCountry.error = getString(R.string.shipping_country)
        }

        if (TextUtils.isEmpty(shippingAddressLine1.text.toString().trim { it <= ' ' })) {
            if (!cancel){
                shippingAddressLine1.requestFocus()
                cancel = true
            }
            shippingAddressLine1.error = getString(R.string.enter_shipping_address)
        }

        if (TextUtils.isEmpty(selectShippingCity.text.toString().trim { it <= ' ' })) {
            if (!cancel){
                selectShippingCity.requestFocus()
                cancel = true
            }
            selectShippingCity.error = getString(R.string.shipping_city)
        }

        if (TextUtils.isEmpty(shippingState.text.toString().trim { it <= ' ' })) {
            if (!cancel){
                shippingState.requestFocus()
                cancel = true
            }
            shippingState.error = getString(R.string.shipping_state)
        }

        if (TextUtils.isEmpty(shippingZipCode.text.toString().trim { it <= ' ' })) {
            if (!cancel){
                shippingZipCode.requestFocus()
                cancel = true
            }
            shippingZipCode.error = getString(R.string.shipping_zipcode)
        }

        return !cancel
    }

    /**
     * Applies the selected store's theme to the toolbar and the save button; colour strings go
     * through Helper.colorcodeverify before Color.parseColor, and a missing store or theme throws
     * at the !! before any colour is applied.
     */
    fun setUiColor() {
        val newStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = newStore.theme!!
        baseStyle = theme.base_style

        _tootlbarHeading!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )

        // Loads the header font from assets at "fonts/<header_font_name>.ttf"; if it is missing or
        // cannot be read, the heading keeps its default typeface.
        try {
            val newStore = NewSharedPreference.getInstance().selectedNewStore!!
            val theme = newStore.theme!!
            val baseStyle = theme.base_style!!
            val typeface = Typeface.createFromAsset(
                requireContext().assets,
                "fonts/" + baseStyle.header_font_name + ".ttf"
            )
            _tootlbarHeading!!.typeface = typeface
        } catch (e: Exception) {
        }

        // Tints the back arrow with the same secondary header colour as the heading text.
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color
                )
            )
        )
        // The save button gets a rectangle with 10-pixel rounded corners in the theme button
        // colour, replacing its default background.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = 10f
        gradientDrawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.button_color)))
        saveAction.setBackground(gradientDrawable)
        saveAction.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.button_text_color
                )
            )
        )
    }

    /**
     * Routes taps on the four picker fields to their popups and records the tapped view for the
     * popup to compare against.
     */
    override fun onClick(view: View?) {
        // The billing country selection is cleared on every tap, so it is set only while the
        // billing country field is the one tapped.
        selectedBillingCountry = null
        when (view!!.id){
            R.id.selectBillingCountry -> {
                selectedBillingCountry = view
                showPopMenuBilling(view)
            }
            R.id.selectShippingCountry ->{
                selectedShippingCountry = view
                showPopMenuShipping(view)
            }
            R.id.billingState ->{
                selectedBillingState = view
                showPopMenuBillingState(view)
            }
            R.id.shippingState ->{
                selectedShippingState = view
                showPopMenuShippingState(view)
            }
        }
    }

    /**
     * Lists the billing countries by decoded name and, on selection, writes the name into the
     * field and replaces the billing state list with that country's states.
     */
    fun showPopMenuBilling(v: View) {
        // Gravity.RIGHT anchors the popup to the right edge of the tapped field.
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        when {
            v.id == selectedBillingCountry!!.id -> {
                for (eachCountry in countryListBillingForPopup) {
                    popup.menu.add(Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString())
                }
            }
        }
        popup.setOnMenuItemClickListener {
            when {
                v.id == selectedBillingCountry!!.id -> {
                    for (eachCountry in countryListBillingForPopup) {
                        // The menu title is matched back to a country by the same decoded name
                        // used to build the menu, since only the title is stored in the menu item.
                        if (Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString() == it.title) {
                            (v as EditText).setText(Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString())
                            // A country with no states leaves the state field typeable as free
                            // text; a country with states makes the field non-focusable, so a tap
                            // opens the state popup instead of the keyboard. In both cases the old
                            // state text is cleared.
                            if(eachCountry.states.isEmpty()){
                                billingState.setText("")
                                billingState.isClickable = true
                                billingState.isEnabled = true
                                billingState.isFocusable = true
                                billingState.isFocusableInTouchMode = true
                                billingStateList = arrayListOf()
                            }else{
                                billingState.isClickable = true
                                billingState.isEnabled = true
                                billingState.isFocusable = false
                                billingState.isFocusableInTouchMode = false
                                billingState.setText("")
                                billingStateList =eachCountry.states
                            }
                        }
                    }
                }

            }
            true
        }
        // comment_menu is inflated after the country items are added, so its entries follow them
        // in the popup.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Same flow as the billing popup, but over the shipping list; it also records the picked
     * country's code at once.
     */
    fun showPopMenuShipping(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        when {
            v.id == selectedShippingCountry!!.id -> {
                for (eachCountry in countryListForShippingPopup) {
                    popup.menu.add(Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString())
                }
            }
        }
        popup.setOnMenuItemClickListener {
            when {
                v.id == selectedShippingCountry!!.id -> {
                    for (eachCountry in countryListForShippingPopup) {
                        if (Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString() == it.title) {
                            (v as EditText).setText(Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString())
                            // Stores the code right away; save looks the code up again from the
                            // field text, so both paths give the same code when the name matches.
                            shippingCountryCode = Html.fromHtml(eachCountry.code, Html.FROM_HTML_MODE_LEGACY).toString()
                            if(eachCountry.states.isEmpty()){
                                shippingState.setText("")
                                shippingState.isClickable = true
                                shippingState.isEnabled = true
                                shippingState.isFocusable = true
                                shippingState.isFocusableInTouchMode = true
                                shippingStateList = arrayListOf()
                            }else{
                                shippingState.isClickable = true
                                shippingState.isEnabled = true
                                shippingState.isFocusable = false
                                shippingState.isFocusableInTouchMode = false
                                shippingState.setText("")
                                shippingStateList =eachCountry.states
                            }
                        }
                    }
                }

            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Offers the states of the shipping country last chosen or loaded; an empty list gives a popup
     * with no state entries.
     */
    private fun showPopMenuShippingState(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        when {
            v.id == selectedShippingState!!.id -> {
                for (eachItem in shippingStateList) {
                    popup.menu.add(Html.fromHtml(eachItem.name,Html.FROM_HTML_MODE_LEGACY).toString())
                }
            }

        }
        popup.setOnMenuItemClickListener {
            when {
                v.id == selectedShippingState!!.id -> {
                    for (eachItem in shippingStateList) {
                        // Only the displayed name is written here; save turns it into a state code
                        // by matching the name against shippingStateList.
                        if (Html.fromHtml(eachItem.name,Html.FROM_HTML_MODE_LEGACY).toString() == it.title)
                        {
                            (v as EditText).setText(Html.fromHtml(eachItem.name,Html.FROM_HTML_MODE_LEGACY).toString())

                        }
                    }
                }

            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Same as the shipping state popup, over billingStateList.
     */
    private fun showPopMenuBillingState(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        when {
            v.id == selectedBillingState!!.id -> {
                for (eachItem in billingStateList) {
                    popup.menu.add(Html.fromHtml(eachItem.name,Html.FROM_HTML_MODE_LEGACY).toString())
                }
            }

        }
        popup.setOnMenuItemClickListener {
            when {
                v.id == selectedBillingState!!.id -> {
                    for (eachItem in billingStateList) {
                        if (Html.fromHtml(eachItem.name,Html.FROM_HTML_MODE_LEGACY).toString() == it.title)
                        {
                            (v as EditText).setText(Html.fromHtml(eachItem.name,Html.FROM_HTML_MODE_LEGACY).toString())

                        }
                    }
                }

            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Shows the progress dialog, asks the view model for the "profile" details and fills every
     * form field from each emission, turning stored country and state codes into display names.
     */
    private fun getUserDetails() {
        mprogress!!.show()
        userDetailsViewModel.fetchUserDetails("profile")
        // The observer is tied to the activity's lifecycle rather than the fragment view's, so it
        // stays registered while the activity lives.
        userDetailsViewModel.userDetails.observe(
            requireActivity(),
            Observer<CustomerUserDetailsModel> { userDetailsModel: CustomerUserDetailsModel ->
                userProfileFirstName.setText(userDetailsModel.first_name.toString())
                userProfileLastName.setText(userDetailsModel.last_name.toString())
                userProfileEmail.setText(userDetailsModel.email.toString())

                val billingData = userDetailsModel.billing!!
                billingFirstName.setText(billingData.first_name.toString())
                billingLastName.setText(billingData.last_name.toString())
                billingCompany.setText(billingData.company.toString())
                billingEmail.setText(billingData.email.toString())
                billingPhone.setText(billingData.phone.toString())

                // Matches the stored country code against the filtered billing list; a country not
                // in that list leaves billingCountryName at its previous value, empty at first,
                // and keeps the old state list.
                for (eachCountry in countryListBillingForPopup) {
                    if (Html.fromHtml(eachCountry.code, Html.FROM_HTML_MODE_LEGACY).toString() == billingData.country.toString()) {
                        billingCountryName = Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (eachCountry.states.isEmpty()) {
                            billingStateList = arrayListOf()
                        } else {
                            billingStateList = eachCountry.states
                        }
                    }
                }

                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText(billingData.address_1.toString())
                billingAddressLine2.setText(billingData.address_2.toString())
                selectBillingCity.setText(billingData.city.toString())

                // Without a state list the raw stored state is shown; with one, the stored code is
                // mapped to its name. Example: stored "CA" shows the name of the state whose code
                // is "CA", and an unknown code keeps the previous name.
                if (billingStateList.isEmpty()) {
                    billingStateName = billingData.state.toString()
                } else {
                    for (eachState in billingStateList) {
                        if (Html.fromHtml(eachState.code, Html.FROM_HTML_MODE_LEGACY).toString() == billingData.state.toString()) {
                            billingStateName = Html.fromHtml(eachState.name, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }

                billingState.setText(billingStateName)
                billingZipCode.setText(billingData.postcode.toString())

                // A null billing or shipping block throws at its !! inside the observer, before
                // the progress dialog is hidden below.
                val shippingData = userDetailsModel.shipping!!
                shippingFirstName.setText(shippingData.first_name.toString())
                shippingLastName.setText(shippingData.last_name.toString())
                shipping_Company.setText(shippingData.company.toString())

                // Same code-to-name mapping as the billing side, but over the shipping list, which
                // also sets the state list the state popup and save will use.
                for (eachCountry in countryListForShippingPopup) {
                    if (Html.fromHtml(eachCountry.code, Html.FROM_HTML_MODE_LEGACY).toString() == shippingData.country.toString()) {
                        shippingCountryName = Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (eachCountry.states.isEmpty()) {
                            shippingStateList = arrayListOf()
                        } else {
                            shippingStateList = eachCountry.states
                        }
                    }
                }

                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(shippingData.address_1.toString())
                shippingAddressLine2.setText(shippingData.address_2.toString())
                selectShippingCity.setText(shippingData.city.toString())

                if (shippingStateList.isEmpty()) {
                    shippingStateName = shippingData.state.toString()
                } else {
                    for (eachState in shippingStateList) {
                        if (Html.fromHtml(eachState.code, Html.FROM_HTML_MODE_LEGACY).toString() == shippingData.state.toString()) {
                            shippingStateName = Html.fromHtml(eachState.name, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }

                shippingState.setText(shippingStateName)
                shippingZipCode.setText(shippingData.postcode.toString())
                // Hidden only after every field is filled, so the form cannot be edited while it
                // is still being populated.
                mprogress!!.hide()
        })
    }

    /**
     * Each call sends the update and replaces the view-owned observer on userDetails_ added by
     * the previous call. Every emission shows the toast and pops the back stack, and any failure
     * finishes the activity.
     */
    fun observeEditProfile(fName : String, lName : String, billing : Billing, shipping : Shipping, arrayList : ArrayList<String> ) {
        userDetailsViewModel.userDetails_.removeObservers(viewLifecycleOwner)
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(viewLifecycleOwner,
            Observer<CustomerUserDetailsModel> {
                try {
                    mprogress!!.hide()
                    Toast.makeText(requireContext(), "Profile Update Successfully", Toast.LENGTH_SHORT).show()
                    val fragmentManager = parentFragmentManager
                    fragmentManager.popBackStack()
                    val transaction = fragmentManager.beginTransaction()
                    val fragment = fragmentManager.findFragmentByTag("onCLick")
                    try {
                        transaction.remove(fragment!!)
                    } catch (w: Exception) {

                    }
                } catch (ex: Exception) {
                    (context as Activity?)!!.finish()
                }
            })
    }


}
