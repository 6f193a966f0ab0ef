/*
 * Runs the checkout address step: it takes the billing and shipping values passed in the "extra"
 * bundle, shows them as a read-only summary, and fills an edit form whose country and state fields
 * pick from popup lists built out of cached store settings. onCreate starts a cart read, then
 * calls initViews, setUiColor and authConditions in that order, because the later two use views
 * that initViews binds. authConditions and onResume may fetch the profile through
 * CustomerUserDetailsViewModel, whose observer refills the form and turns stored codes into
 * display names. The proceed button copies the bundle values into applicableShippingReq and then
 * saves the profile, registers a customer first, or opens CustomerAdditionalFieldsActivity
 * directly, depending on IS_GUEST, two checkboxes and the store account settings. Several
 * observers can open that next screen, and the shared "isClick" preference lets only the first of
 * them through.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerNormalCheckoutMYAddress : AppCompatActivity(), View.OnClickListener {
    /**
     * Starts checked when its row is visible during initViews. On proceed with IS_GUEST true,
     * checked means the profile is saved through requestUserDetails before moving on; unchecked
     * means the next screen opens at once.
     */
    internal lateinit var defaultCheckbox: CheckBox
    /**
     * Read only on proceed with IS_GUEST false, and only after neither registration-required
     * settings combination matched; checked, it makes the activity register a customer before
     * continuing.
     */
    internal var createAccount: CheckBox? = null
    /**
     * These four hold the view that opened a popup. Each popup builder and its item listener
     * compare the tapped view's id with the stored one. onClick resets selectedBillingCountry to
     * null on every tap before deciding which one to set.
     */
    internal var selectedBillingCountry: View? = null
    internal var selectedShippingCountry: View? = null
    internal var selectedShippingState: View? = null
   internal var selectedBillingState: View? = null
    internal lateinit var addressCheckbox: CheckBox
    internal lateinit var proceedToPayment: TextView
    /**
     * Edit fields of the form. observeUserDetails fills them from the profile response, and
     * requestUserDetails reads the country and state text back to resolve codes.
     */
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCity: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var shippingZipCode: EditText
    lateinit var shippingCompany: EditText
    lateinit var shippingState: EditText
    lateinit var selectBillingCountry: EditText
    lateinit var selectBillingCity: EditText
    lateinit var billingState: EditText
    lateinit var billingZipCode: EditText
    lateinit var userProfileEmail: EditText
    lateinit var userProfilePhone: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Both ViewModels are created in initViews after the bundle parsing, outside its try block, so
     * they exist even when that parsing throws; the observe helpers below depend on them.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    /**
     * Filled from the profile response id by observeUserDetails and stored under "user_id"; it
     * stays empty until a profile response has arrived.
     */
    private var userId = ""
    private var shippingLName = ""
    private var shippingFName = ""
    private var addressonebilling = ""
    private var addressoneShipping = ""
    internal var payment_method = ""
    internal var payment_method_title = ""
    var baseStyle: BaseStyle? = null
    var relateBack: RelativeLayout? = null
    /**
     * Parsed from the cached "responseSettingData" JSON in getCountryList; the country filters
     * look their setting ids up in this list.
     */
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    /**
     * Set by getShhippingToDestination to "billing_only", "shipping" or "billing"; any other or
     * missing setting leaves it null, and then initViews changes no visibility on its account.
     */
    private var destination: String? = null
    var mprogress: Progress? = null
    /**
     * Code and name pairs resolved between popup display names and stored codes. The name fields
     * feed the summary text and the edit fields; requestUserDetails fills the code fields from
     * whatever the edit fields show at that moment.
     */
    private var billingCountryCode = ""
    private var shippingCountryCode = ""
    private var billingCountryName = ""
    private var shippingCountryName = ""
    private var sendingBillingCountryCode = ""
    private var sendingShippingCoountryCode = ""
    private var billingStateCodes = ""
    private var shippingStateCode = ""
    private var billingStateName = ""
    private var shippingStateName = ""
    /**
     * Filled on each proceed tap and put into the bundle for CustomerAdditionalFieldsActivity with
     * putSerializable. Being a val, the same instance is overwritten on every tap rather than
     * replaced.
     */
    val applicableShippingReq = CustomerShippingRequest()
    internal lateinit var defaultLinear: LinearLayout
    internal var shippingAddressParentLay: LinearLayout? = null
    internal lateinit var checkboxBilingLay: LinearLayout
    /**
     * Language code from preferences and its parts before and after the first hyphen; only first
     * is read afterwards, to choose right-to-left text direction.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    /**
     * Every country parsed from the cached "responseCountryData" JSON; the billing and shipping
     * popup lists hold entries taken from it.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal var createAccountLinear: LinearLayout? = null
    /**
     * Checkout options from the store theme, read in initViews. Any missing link in the settings
     * chain resets both to 0, and a 0 profile toggle hides the setDefault row.
     */
    internal var show_update_profile_toogle_on_checkout: Int? = 0
    internal var show_payment_methods_screen_bool: Int? = 0
    /**
     * Store account settings read in authConditions. Each starts false and changes only when its
     * setting's value is a String, so "yes" gives true, any other text gives false, and a
     * non-String value leaves false.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    /**
     * States of the country currently matched or picked. An empty list means the country has no
     * listed states; the state field then takes free text, and name-to-code lookups use the field
     * text unchanged.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    /**
     * Countries offered in the popups, rebuilt from scratch by each getCountryList call. The
     * shipping list may be copied from the billing list, so the billing list is always built
     * first.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    internal lateinit var proceedToPaymentRelate: RelativeLayout
    internal lateinit var shippingCheckLine: TextView
    internal lateinit var shippingAddText: TextView
    internal lateinit var billingCountryList: ArrayList<String>
    /**
     * Set true once a registration request is sent from the proceed button; the profile observer
     * then also opens the next screen after filling the fields.
     */
    private var edit_profile = false
    /**
     * Copy of the cart rows, refilled on the main thread by getDataFromCartTable.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    /**
     * Both are set true when the ship-to-countries setting is "disabled" and are passed on in the
     * bundle. manage_method is reset to false by the empty-value branch, and only when the billing
     * list has entries.
     */
    private var countryDisable = false
    private var manage_method = false
    /**
     * True only when the cart, as last read, has no row whose virtual value equals false; in that
     * case the shipping parts of the screen are hidden.
     */
    private var checkVirtual = false
    /**
     * Address values copied from the "extra" bundle in initViews. Each one calls toString on the
     * nullable result of getString, so a missing key becomes the text "null" rather than an empty
     * string. These, not the edit field contents, are what the proceed button and
     * requestUserDetails send.
     */
    var billingFirstNames = ""
    var billingLastNames = ""
    var billingCompanys = ""
    var billingEmails = ""
    var billingPhones = ""
    var billingStates = ""
    var billingCountrys = ""
    var billingAddressLine1s = ""
    var billingAddressLine2s = ""
    var billingCitys = ""
    var billingZipCodes = ""
    var shippingFirstNames = ""
    var shippingLastNames = ""
    var shippingCompanys = ""
    var shipppingAddressLine1 = ""
    var shipppingAddressLine2 = ""
    var shipppingCity = ""
    var shipppingPostCode = ""
    var shipppingCountryCode = ""
    var shipppingState = ""


    /**
     * Loads the cart rows from the Room database on an io thread and posts the UI work to the main
     * thread. The posted block copies each row, recomputes checkVirtual after every addition, and,
     * when the final value is true, hides the shipping section, its checkbox row, heading and
     * divider.
     */
    private fun getDataFromCartTable() {
        // Created while onCreate runs on the main thread, so it posts to the main looper; doOnNext
        // below runs on the io thread, where views must not be touched.
        val mHandler = Handler()
        val appDb = AppDataBase.getAppDatabase(this)
        // The query runs on the io scheduler given by subscribeOn; observeOn only affects steps
        // placed after doOnNext, and subscribe registers no handlers of its own.
        Observable.fromCallable {
            appDb?.roomDao()?.getProducts()
        }
            .doOnNext { products: List<CartTableEntity>? ->
                mHandler.post {
                    // Cleared first so that a repeated load does not append a second copy of the
                    // cart.
                    arrCartData.clear()
                    // products!! asserts that the query returned a list. An empty cart leaves
                    // arrCartData empty and checkVirtual at its current value.
                    if (products!!.isNotEmpty()) {
                        for (products1 in products) {
                            // Builds a new entity from every column of the row, with the arguments
                            // in the constructor's order.
                            val data = CartTableEntity(
                                products1.id,
                                products1.productID,
                                products1.productVariation,
                                products1.productNanme,
                                products1.productImage,
                                products1.productPrice,
                                products1.productSaleprice,
                                products1.stockQuantity,
                                products1.productManageStock,
                                products1.productSoldIndividually,
                                products1.productStatus,
                                products1.productOnsale,
                                products1.productQuantity,
                                products1.productCategory,
                                products1.productParent_id,
                                products1.productRewards,
                                products1.amsPriceToDisplay,
                                products1.variationId,
                                products1.status,
                                products1.virtual,
                                products1._productType,
                                products1._amsDiscountPercentage,
                                products1.regular_price,
                                products1._productRating,
                                products1._productDefault
                            )
                            arrCartData.add(data)
                            // Recomputed after each addition, so only the result after the last
                            // row counts. Example: rows with virtual true then false give true
                            // after the first pass and false after the second, so shipping stays
                            // visible.
                            if (arrCartData.isNotEmpty()) {
                                val list = arrCartData.stream()
                                    .anyMatch { element: CartTableEntity -> element.virtual == false }
                                if (list) {
                                    Log.e("VIRTUAL?", "IF")
                                    checkVirtual = false
                                } else {
                                    checkVirtual = true
                                    Log.e("VIRTUAL?", "ELSE")
                                }
                            }
                        }
                        // The posted block runs only after the current main-thread message, which
                        // includes all of onCreate, has finished, so the layouts used here have
                        // already been bound by initViews.
                        if (checkVirtual) {
                            shippingAddressParentLay?.visibility = View.GONE
                            checkboxBilingLay.visibility = View.GONE
                            shippingAddText.visibility = View.GONE
                            shippingCheckLine.visibility = View.GONE
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        // Resets the flag that guards the one-time launch of CustomerAdditionalFieldsActivity; the
        // observers open that screen only while it reads "0".
        NewSharedPreference.getInstance().putString("isClick", "0")
        overridePendingTransition(R.anim.enter, R.anim.exit)
        // Started first so the database read overlaps view setup; its results reach the UI only
        // after onCreate returns.
        getDataFromCartTable()
        // Must come before setUiColor and authConditions, which use the toolbar, checkbox and
        // layout views it binds; setUiColor reads _imageBack outside its try block.
        initViews()
        setUiColor()
        authConditions()
        try {
            // Created after authConditions; only the proceed button and the request observers call
            // show and hide on it.
            mprogress = Progress(this)
            mprogress!!.setCancelable(false)
        } catch (ex: Exception) {
        }
    }

    /**
     * Reads the bundle from the previous step, fills the read-only summary of both addresses,
     * binds every view and listener, and applies the visibility rules from store settings and the
     * ship-to destination. Everything up to the ViewModel creation sits in one try, so a missing
     * bundle skips the summary but not the view binding.
     */
    fun initViews() {
        try {
            // Builds the country lists before the code-to-name lookups below need them. On this
            // first call the shipping layouts are not bound yet; see the "disabled" branch in
            // getCountryList.
            getCountryList()
            // A missing "extra" bundle makes the assertion throw; the outer catch prints it, and
            // setup continues at the ViewModel lines.
            val bundle = intent.getBundleExtra("extra")
            val myKey = bundle!!.getString("isFirstStep")
            //LOGIN
            billingFirstNames = bundle.getString("billingFirstName").toString()
            billingLastNames = bundle.getString("billingLastName").toString()
            billingCompanys = bundle.getString("billingCompany").toString()
            billingEmails = bundle.getString("billingEmail").toString()
            billingPhones = bundle.getString("billingPhone").toString()
            billingStates = bundle.getString("billingState").toString()
            billingCountrys = bundle.getString("billingCountry").toString()
            billingAddressLine1s = bundle.getString("billingAddressLine1").toString()
            billingAddressLine2s = bundle.getString("billingAddressLine2").toString()
            billingCitys = bundle.getString("billingCity").toString()
            billingZipCodes = bundle.getString("billingZipCode").toString()
            shippingFirstNames = bundle.getString("shipppingFirstName").toString()
            shippingLastNames = bundle.getString("shipppingLastName").toString()
            shippingCompanys = bundle.getString("shipppingCompany").toString()
            shipppingAddressLine1 = bundle.getString("shipppingAddressLine1").toString()
            shipppingAddressLine2 = bundle.getString("shipppingAddressLine2").toString()
            shipppingCity = bundle.getString("shipppingCity").toString()
            shipppingPostCode = bundle.getString("shipppingPostCode").toString()
            shipppingCountryCode = bundle.getString("shipppingCountryCode").toString()
            shipppingState = bundle.getString("shipppingState").toString()
            Log.e("isFirstStep", myKey.toString())
            Log.e("isLoginDetails", "$billingFirstNames,$billingLastNames,$billingCompanys,$billingEmails,$billingPhones,$billingStates,$billingCountrys,$billingAddressLine1s,$billingAddressLine2s,$billingCitys,$billingZipCodes")
            Log.e("isLoginDetails1", "$shippingFirstNames,$shippingLastNames,$shippingCompanys,$shipppingAddressLine1,$shipppingAddressLine2,$shipppingCity,$shipppingCountryCode,$shipppingState")
            // With "1" the edit form's scroll view is hidden and the address summary is shown; any
            // other value leaves the layout as inflated.
            if (myKey == "1") {
                findViewById<View>(R.id._scrollView).visibility = View.GONE
                findViewById<View>(R.id._linearMyAddress).visibility = View.VISIBLE
                (findViewById<View>(R.id._textShippingHeading) as TextView).setText(R.string.shipping)
                (findViewById<View>(R.id._textBillingHeading) as TextView).setText(R.string.billing)
            }
            try {
                // Each summary row is shown with its value, or hidden when the value is empty. A
                // missing bundle key arrives as the text "null" and so counts as non-empty.
                if (billingFirstNames != "") {
                    (findViewById<View>(R.id._textCompleteName) as TextView).visibility = View.VISIBLE
                    (findViewById<View>(R.id._textCompleteName) as TextView).text =
                        "$billingFirstNames $billingLastNames"
                } else {
                    (findViewById<View>(R.id._textCompleteName) as TextView).visibility = View.GONE
                }
            } catch (exception: Exception) {
                (findViewById<View>(R.id._textCompleteName) as TextView).visibility = View.GONE
            }
            try {
                // Same show-or-hide rule for the billing company row.
                if (billingCompanys != "") {
                    (findViewById<View>(R.id._textcompanyname) as TextView).visibility =
                        View.VISIBLE
                    (findViewById<View>(R.id._textcompanyname) as TextView).text =
                        billingCompanys.toString()
                } else {
                    (findViewById<View>(R.id._textcompanyname) as TextView).visibility = View.GONE
                }
            } catch (exception: Exception) {
                (findViewById<View>(R.id._textcompanyname) as TextView).visibility = View.GONE
            }
            try {
                // Same rule for the billing email row.
                if (billingEmails.toString() != "") {
                    (findViewById<View>(R.id.textbillingEmail) as TextView).visibility = View.VISIBLE
                    (findViewById<View>(R.id.textbillingEmail) as TextView).text =
                        billingEmails.toString()
                } else {
                    (findViewById<View>(R.id.textbillingEmail) as TextView).visibility = View.GONE
                }
            } catch (exception: Exception) {
                (findViewById<View>(R.id.textbillingEmail) as TextView).visibility = View.GONE
            }
            try {
                // Same rule for the billing phone row.
                if (billingPhones.toString() != "") {
                    (findViewById<View>(R.id._textBillingPhoneNumber) as TextView).visibility =
                        View.VISIBLE
                    (findViewById<View>(R.id._textBillingPhoneNumber) as TextView).text =
                        billingPhones.toString()
                } else {
                    (findViewById<View>(R.id._textBillingPhoneNumber) as TextView).visibility =
                        View.GONE
                }
            } catch (exception: Exception) {
                (findViewById<View>(R.id._textBillingPhoneNumber) as TextView).visibility =
                    View.GONE
            }
            try {
                // This maps the stored billing country code to its display name and state list.
                // The names are HTML-decoded, so entities such as "&amp;" compare and show as
                // plain characters. If several entries match, the last one wins.
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == billingCountrys.toString()
                    ) {
                        billingCountryName =
                            Html.fromHtml(
                                countryListBillingForPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        billingStateList = if (countryListBillingForPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else {
                            countryListBillingForPopup[i].states
                        }
                    }
                }
                // Countries without listed states store free text, so the stored value is shown as
                // it is. Otherwise the stored code is matched; example: "CA" against an entry with
                // code "CA" and name "California" gives the name "California". No match leaves
                // billingStateName at its previous value.
                if (billingStateList.isEmpty()) {
                    billingStateName = billingStates.toString()
                } else {
                    for (j in billingStateList.indices) {
                        if (Html.fromHtml(
                                billingStateList[j].code,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString() == billingStates.toString()
                        ) {
                            billingStateName = Html.fromHtml(
                                billingStateList[j].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                            // Also rewrites billingStates with the decoded code, so any entities
                            // in it become plain characters before the value is sent on proceed.
                            billingStates = Html.fromHtml(
                                billingStateList[j].code,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }
            } catch (exception: Exception) {
            }
            try {
                (findViewById<View>(R.id._textBillingAddress) as TextView).text = "$billingAddressLine1s, $billingAddressLine2s, $billingCitys, $billingStateName, \n$billingCountryName, $billingZipCodes"
            } catch (exception: Exception) {
                (findViewById<View>(R.id._textBillingAddress) as TextView).visibility = View.GONE
            }
            try {
                // An empty shipping first name hides the whole shipping details block, not only
                // the name row.
                if (shippingFirstNames != "") {
                    (findViewById<View>(R.id._textshippingname) as TextView).visibility = View.VISIBLE
                    (findViewById<View>(R.id._textshippingname) as TextView).text =
                        "$shippingFirstNames $shippingLastNames"
                } else {
                    (findViewById<View>(R.id._textshippingname) as TextView).visibility = View.GONE
                    (findViewById<View>(R.id._linearShippingDeatils) as LinearLayout).visibility = View.GONE
                }
            } catch (exception: Exception) {
                (findViewById<View>(R.id._textshippingname) as TextView).visibility = View.GONE
            }
            try {
                if (shippingCompanys != "") {
                    (findViewById<View>(R.id._textshippingCompanyname) as TextView).visibility =
                        View.VISIBLE
                    (findViewById<View>(R.id._textshippingCompanyname) as TextView).text =
                        shippingCompanys.toString()
                } else {
                    (findViewById<View>(R.id._textshippingCompanyname) as TextView).visibility =
                        View.GONE
                }
            } catch (exception: Exception) {
                (findViewById<View>(R.id._textshippingCompanyname) as TextView).visibility =
                    View.GONE
            }
            // The shipping email and phone rows are hidden in both the normal and the exception
            // path, so this screen never shows them.
            try {
                (findViewById<View>(R.id._textshippingEmail) as TextView).visibility = View.GONE
            } catch (exception: Exception) {
                (findViewById<View>(R.id._textshippingEmail) as TextView).visibility = View.GONE
            }
            try {
                (findViewById<View>(R.id._textshippingphone) as TextView).visibility = View.GONE
            } catch (exception: Exception) {
                (findViewById<View>(R.id._textshippingphone) as TextView).visibility = View.GONE
            }
            try {
                // Same lookup as for billing, against the shipping country list. Unlike the
                // billing version it leaves shipppingState unchanged, so the stored value is sent
                // as received.
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(
                            countryListForShippingPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == shipppingCountryCode.toString()
                    ) {
                        shippingCountryName =
                            Html.fromHtml(
                                countryListForShippingPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        shippingStateList = if (countryListForShippingPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else {
                            countryListForShippingPopup[i].states
                        }
                    }
                }
                if (shippingStateList.isEmpty()) {
                    shippingStateName = shipppingState.toString()
                } else {
                    for (j in shippingStateList.indices) {
                        if (Html.fromHtml(
                                shippingStateList[j].code,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString() == shipppingState.toString()) {
                            shippingStateName = Html.fromHtml(
                                shippingStateList[j].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }
            } catch (exception: Exception) {
            }
            try {
                (findViewById<View>(R.id._textshippingAddress) as TextView).text = "$shipppingAddressLine1, $shipppingAddressLine2, $shipppingCity, $shippingStateName, \n$shippingCountryName, $shipppingPostCode"
            } catch (exception: Exception) {
                Log.e("exception", exception.toString())
                (findViewById<View>(R.id._textshippingAddress) as TextView).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Created outside the try above so they exist even when the bundle could not be read.
        userDetailsViewModel = ViewModelProvider(this)[CustomerUserDetailsViewModel::class.java]
        viewModelSignUp = ViewModelProvider(this)[CustomerRegisterViewModel::class.java]
        // Splits a code such as "pt-BR" into "pt" and "BR". A code without a hyphen, such as "ar",
        // makes lang[1] throw, and the catch keeps the whole code in first.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val lang = lan!!.split("-")
            first = lang[0]
            second = lang[1]
        } catch (e: Exception) {
            first = lan
        }

        // Any null link in the store, theme and settings chain throws and resets both values to 0,
        // which hides the setDefault row further down.
        try {
            this.show_payment_methods_screen_bool =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            this.show_update_profile_toogle_on_checkout =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        } catch (e: Exception) {
            this.show_payment_methods_screen_bool = 0
            this.show_update_profile_toogle_on_checkout = 0
        }
        // Read before the visibility rules at the end of this method, which compare destination
        // with its three known values.
        getShhippingToDestination()
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id.imageback)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.shippinAdd)
        // These layouts are used by authConditions and by the "disabled" branch of getCountryList,
        // so they have to be bound before either one runs its visibility rules.
        shippingAddressParentLay = findViewById(R.id.shippingAddressParentLay)
        createAccountLinear = findViewById(R.id.createAccountLinear)
        createAccount = findViewById(R.id.createAccountCheck)
        shippingAddText = findViewById(R.id.shippingAddText)
        shippingCheckLine = findViewById(R.id.shippingCheckLine)
        defaultLinear = findViewById(R.id.setDefault)
        checkboxBilingLay = findViewById(R.id.checkboxBilingLay)
        addressCheckbox = findViewById(R.id.addressCheckbox)
        defaultCheckbox = findViewById(R.id.setDefaultCheckbox)
        proceedToPayment = findViewById(R.id.proceedToPayment)
        proceedToPaymentRelate = findViewById(R.id.proceedToPaymentRelate)
        // The default box starts checked when its row is visible at this point. The check runs
        // before the profile toggle and authConditions can hide the row, so the box can stay
        // checked while hidden.
        if (defaultLinear.visibility == View.VISIBLE) {
            defaultCheckbox.isChecked = true
        }
        if (show_update_profile_toogle_on_checkout == 0) {
            defaultLinear.visibility = View.GONE
        }
        userProfilePhone = findViewById(R.id.userProfilePhone)
        userProfileEmail = findViewById(R.id.userProfileEmail)
        billingFirstName = findViewById(R.id.billingFirstName)
        billingLastName = findViewById(R.id.billingLastName)
        billingCompany = findViewById(R.id.company)
        billingAddressLine1 = findViewById(R.id.billingAddressLine1)
        billingAddressLine2 = findViewById(R.id.billingAddressLine2)
        selectBillingCity = findViewById(R.id.selectBillingCity)
        selectBillingCountry = findViewById(R.id.selectBillingCountry)
        billingState = findViewById(R.id.billingState)
        billingZipCode = findViewById(R.id.billingZipCode)
        shippingFirstName = findViewById(R.id.shippingFirstName)
        shippingLastName = findViewById(R.id.shippingLastName)
        shippingCompany = findViewById(R.id.companyShipping)
        shippingAddressLine1 = findViewById(R.id.shippingAddressLine1)
        shippingAddressLine2 = findViewById(R.id.shippingAddressLine2)
        selectShippingCity = findViewById(R.id.selectShippingCity)
        selectShippingCountry = findViewById(R.id.selectShippingCountry)
        shippingZipCode = findViewById(R.id.shippingZipCode)
        shippingState = findViewById(R.id.shippingState)
        // Arabic, Persian and the older code for Hebrew get right-to-left text in all address
        // fields.
        if (first!! == "ar" || first!! == "fa" || first!! == "iw") {
            shippingFirstName.textDirection = View.TEXT_DIRECTION_RTL
            shippingLastName.textDirection = View.TEXT_DIRECTION_RTL
            billingFirstName.textDirection = View.TEXT_DIRECTION_RTL
            billingLastName.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail.textDirection = View.TEXT_DIRECTION_RTL
            billingCompany.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail.textDirection = View.TEXT_DIRECTION_RTL
            userProfilePhone.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCountry.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCity.textDirection = View.TEXT_DIRECTION_RTL
            billingState.textDirection = View.TEXT_DIRECTION_RTL
            billingZipCode.textDirection = View.TEXT_DIRECTION_RTL
            shippingCompany.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCountry.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCity.textDirection = View.TEXT_DIRECTION_RTL
            shippingState.textDirection = View.TEXT_DIRECTION_RTL
            shippingZipCode.textDirection = View.TEXT_DIRECTION_RTL
        }
        // Every tap target below is routed through onClick, which tells them apart by view id.
        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so clickable is turned off after attaching
        // the listener. The country popups turn it back on once a country is picked.
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)


        if (checkVirtual) {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }

        // "billing_only" hides the shipping section together with its checkbox row, heading and
        // divider.
        if (destination == "billing_only") {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }

        // "shipping" shows the section with the box checked. "billing" shows the checkbox row
        // unchecked but leaves the section's visibility as it is.
        if (destination == "shipping") {
            checkboxBilingLay.visibility = View.VISIBLE
            addressCheckbox.isChecked = true
            shippingAddressParentLay?.visibility = View.VISIBLE
        }

        if (destination == "billing") {
            checkboxBilingLay.visibility = View.VISIBLE
            addressCheckbox.isChecked = false
        }
        // Opens the billing editor with every current value under the same keys this screen reads,
        // plus "isStatus" both as an extra and inside the bundle. It then finishes this screen, so
        // this screen is not left in the back stack.
        findViewById<View>(R.id._imageBillingAddressUpdate).setOnClickListener {
            val intent = Intent(this, CustomerNormalCheckoutEditBillingField::class.java)
            intent.putExtra("isStatus", "4")
            val bundle = Bundle()
            bundle.putString("isStatus", "4")
            bundle.putString("billingFirstName", billingFirstNames)
            bundle.putString("billingLastName", billingLastNames)
            bundle.putString("billingCompany", billingCompanys)
            bundle.putString("billingEmail", billingEmails)
            bundle.putString("billingPhone", billingPhones)
            bundle.putString("billingState", billingStates)
            bundle.putString("billingCountry", billingCountrys)
            bundle.putString("billingAddressLine1", billingAddressLine1s)
            bundle.putString("billingAddressLine2", billingAddressLine2s)
            bundle.putString("billingCity", billingCitys)
            bundle.putString("billingZipCode", billingZipCodes)
            bundle.putString("shipppingFirstName", shippingFirstNames)
            bundle.putString("shipppingLastName", shippingLastNames)
            bundle.putString("shipppingCompany", shippingCompanys)
            bundle.putString("shipppingAddressLine1", shipppingAddressLine1)
            bundle.putString("shipppingAddressLine2", shipppingAddressLine2)
            bundle.putString("shipppingCity", shipppingCity)
            bundle.putString("shipppingPostCode", shipppingPostCode)
            bundle.putString("shipppingCountryCode", shipppingCountryCode)
            bundle.putString("shipppingState", shipppingState)
            intent.putExtra("extra", bundle)
            startActivity(intent)
            finish()
        }
        // Same as the billing edit action, but opens the shipping editor.
        findViewById<View>(R.id._imageShippingAddressUpdate).setOnClickListener {
            val intent = Intent(this, CustomerNormalCheckoutEditShippingField::class.java)
            intent.putExtra("isStatus", "4")
            val bundle = Bundle()
            bundle.putString("isStatus", "4")
            bundle.putString("billingFirstName", billingFirstNames)
            bundle.putString("billingLastName", billingLastNames)
            bundle.putString("billingCompany", billingCompanys)
            bundle.putString("billingEmail", billingEmails)
            bundle.putString("billingPhone", billingPhones)
            bundle.putString("billingState", billingStates)
            bundle.putString("billingCountry", billingCountrys)
            bundle.putString("billingAddressLine1", billingAddressLine1s)
            bundle.putString("billingAddressLine2", billingAddressLine2s)
            bundle.putString("billingCity", billingCitys)
            bundle.putString("billingZipCode", billingZipCodes)
            bundle.putString("shipppingFirstName", shippingFirstNames)
            bundle.putString("shipppingLastName", shippingLastNames)
            bundle.putString("shipppingCompany", shippingCompanys)
            bundle.putString("shipppingAddressLine1", shipppingAddressLine1)
            bundle.putString("shipppingAddressLine2", shipppingAddressLine2)
            bundle.putString("shipppingCity", shipppingCity)
            bundle.putString("shipppingPostCode", shipppingPostCode)
            bundle.putString("shipppingCountryCode", shipppingCountryCode)
            bundle.putString("shipppingState", shipppingState)
            intent.putExtra("extra", bundle)
            startActivity(intent)
            finish()
        }

    }

     /**
      * Reads three account settings and decides whether the create-account row is shown and
      * whether the profile is fetched. Every branch below shows createAccountLinear when IS_GUEST
      * is false and hides it when true, except the all-false branch, which leaves it as inflated.
      * Every branch fetches the profile when IS_GUEST is true.
      */
     fun authConditions() {
        try {
            // The same settings list is scanned three times, once per id, and a later entry with
            // the same id overrides an earlier one. A null store or settings list throws and skips
            // the whole try, including the visibility rules at its end.
            for (i in  NewSharedPreference.getInstance().getSelectedNewStore()!!.account_settings!!) {
                if (i.id == "woocommerce_enable_signup_and_login_from_checkout") {
                    if (i.value is String) {
                        if (i.value == "yes") {
                            woocommerce_enable_myaccount_registration = true
                        } else {
                            woocommerce_enable_myaccount_registration = false
                        }
                    }
                }
            }

            for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.account_settings!!) {
                if (i.id == "woocommerce_enable_guest_checkout") {
                    if (i.value is String) {
                        if (i.value == "yes"
                        ) {
                            woocommerce_enable_guest_checkout = true
                        } else {
                            woocommerce_enable_guest_checkout = false
                        }
                    }
                }
            }

            for (i in  NewSharedPreference.getInstance().getSelectedNewStore()!!.account_settings!!) {
                if (i.id == "woocommerce_enable_checkout_login_reminder") {
                    if (i.value is String) {
                        if (i.value == "yes") {
                            woocommerce_enable_checkout_login_reminder = true
                        } else {
                            woocommerce_enable_checkout_login_reminder = false
                        }
                    }
                }
            }

            // Each flag is always true or false, so exactly one of the eight combinations matches.
            if ((woocommerce_enable_checkout_login_reminder == true) &&
                (woocommerce_enable_guest_checkout == true) &&
                (woocommerce_enable_myaccount_registration == true)
            ) {
                if (!NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    createAccountLinear!!.visibility = View.VISIBLE
                 } else {
                    createAccountLinear!!.visibility = View.GONE
                }

                if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    getUserDetails()
                }

            } else if ((woocommerce_enable_checkout_login_reminder == true) &&
                (woocommerce_enable_guest_checkout == true) &&
                (woocommerce_enable_myaccount_registration == false)
            ) {
                if (!NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    createAccountLinear!!.visibility = View.VISIBLE
                } else {
                    createAccountLinear!!.visibility = View.GONE
                }
                if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    getUserDetails()
                }

            } else if ((woocommerce_enable_checkout_login_reminder == false) &&
                (woocommerce_enable_guest_checkout == true) &&
                (woocommerce_enable_myaccount_registration == true)
            ) {
                if (!NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    createAccountLinear!!.visibility = View.VISIBLE
                } else {
                    createAccountLinear!!.visibility = View.GONE
                }
                if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    getUserDetails()
                }

            } else if ((woocommerce_enable_checkout_login_reminder == false) &&
                (woocommerce_enable_guest_checkout == true) &&
                (woocommerce_enable_myaccount_registration == false)
            ) {
                if (!NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    createAccountLinear!!.visibility = View.VISIBLE
                } else {
                    createAccountLinear!!.visibility = View.GONE
                }
                if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    getUserDetails()
                }

            } else if ((woocommerce_enable_checkout_login_reminder == true) &&
                (woocommerce_enable_guest_checkout == false) &&
                (woocommerce_enable_myaccount_registration == true)
            ) {
                if (!NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    createAccountLinear!!.visibility = View.VISIBLE
                } else {
                    createAccountLinear!!.visibility = View.GONE
                }
                if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    getUserDetails()
                }

            } else if ((woocommerce_enable_checkout_login_reminder == true) &&
                (woocommerce_enable_guest_checkout == false) &&
                (woocommerce_enable_myaccount_registration == false)
            ) {
                if (!NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    createAccountLinear!!.visibility = View.VISIBLE
                } else {
                    createAccountLinear!!.visibility = View.GONE
                }
                if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    getUserDetails()
                }

            } else if ((woocommerce_enable_checkout_login_reminder == false) &&
                (woocommerce_enable_guest_checkout == false) &&
                (woocommerce_enable_myaccount_registration == true)
            ) {
                if (!NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    createAccountLinear!!.visibility = View.VISIBLE
                } else {
                    createAccountLinear!!.visibility = View.GONE
                }
                if (NewSharedPreference.getInstance()
                        .getBoolean(Constants.IS_GUEST)
                ) {
                    getUserDetails()
                }
            }
            else if ((woocommerce_enable_checkout_login_reminder == false) &&
                (woocommerce_enable_guest_checkout == false) &&
                (woocommerce_enable_myaccount_registration == false)
            ) {
                if (NewSharedPreference.getInstance().getBoolean(
                        Constants.IS_GUEST
                    )
                ) {
                    getUserDetails()
                }
            }

            // With IS_GUEST false the setDefault row and the shipping check line are hidden;
            // otherwise the line is shown.
            if (!NewSharedPreference.getInstance()
                    .getBoolean(Constants.IS_GUEST)
            ) {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE
            } else {
                shippingCheckLine.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        // Rebuilds both country lists now that all views are bound, which lets the "disabled"
        // branch hide the shipping views this time. It runs even when the settings block above
        // threw.
        getCountryList()
    }

    /**
     * Fetches the profile only when there is a connection; otherwise it opens
     * NoInternetActivityNew and leaves the fields as they are. Called from authConditions and from
     * every onResume.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(
                Intent(
                    this,
                    NoInternetActivityNew::class.java
                )
            )
        } else {
            observeUserDetails()
        }
    }

    /**
     * Requests the "profile" details and attaches an observer that copies billing and shipping
     * into the edit fields, turning country and state codes into display names through the popup
     * lists. Each call attaches one more observer to the same LiveData.
     */
    fun observeUserDetails() {
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails
            .observe(this) { response ->
                userId = response.id.toString()
                // Stores the id as text under "user_id"; the same key is written again below when
                // edit_profile is set.
                NewSharedPreference.getInstance().putString("user_id", userId)
                billingFirstName.setText(response.billing!!.first_name.toString())
                billingLastName.setText(response.billing!!.last_name.toString())
                billingCompany.setText(response.billing!!.company.toString())
                userProfileEmail.setText(response.billing!!.email.toString())

                userProfilePhone.setText(response.billing!!.phone.toString())

                // If no country entry matches the response code, billingCountryName and
                // billingStateList keep the values left by initViews or an earlier response, and
                // those are shown.
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(
                            countryListBillingForPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString() == response.billing!!.country.toString()
                    ) {
                        billingCountryName =
                            Html.fromHtml(
                                countryListBillingForPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                        billingStateList = if (countryListBillingForPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else {
                            countryListBillingForPopup[i].states
                        }
                    }
                }
                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText(response.billing!!.address_1.toString())
                billingAddressLine2.setText(response.billing!!.address_2.toString())
                selectBillingCity.setText(response.billing!!.city.toString())

                // Same state rule as in initViews: free text when the country has no states,
                // otherwise the name of the entry whose decoded code equals the response state.
                if (billingStateList.isEmpty()) {
                    billingStateName = response.billing!!.state.toString()
                } else {
                    for (j in billingStateList.indices) {
                        if (Html.fromHtml(
                                billingStateList[j].code,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == response.billing!!.state.toString()
                        ) {
                            billingStateName =
                                Html.fromHtml(
                                    billingStateList[j].name,
                                    Html.FROM_HTML_MODE_LEGACY
                                ).toString()
                        }
                    }
                }
                billingState.setText(billingStateName)
                billingZipCode.setText(response.billing!!.postcode.toString())
                shippingFirstName.setText(response.shipping!!.first_name.toString())
                shippingLastName.setText(response.shipping!!.last_name.toString())
                shippingCompany.setText(response.shipping!!.company.toString())

                // Same country lookup against the shipping list. When nothing matches, the
                // previous shipping name and state list stay in place.
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(
                            countryListForShippingPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                            .toString() == response.shipping!!.country.toString()
                    ) {
                        shippingCountryName =
                            Html.fromHtml(
                                countryListForShippingPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString()
                        shippingStateList = if (countryListForShippingPopup[i].states.isEmpty()) {
                            ArrayList()
                        } else {
                            countryListForShippingPopup[i].states
                        }
                    }
                }
                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(response.shipping!!.address_1.toString())
                shippingAddressLine2.setText(response.shipping!!.address_2.toString())
                selectShippingCity.setText(response.shipping!!.city.toString())

                // Same state rule for shipping; the resulting name goes into the shipping state
                // field.
                if (shippingStateList.isEmpty()) {
                    shippingStateName = response.shipping!!.state.toString()
                } else {
                    for (j in shippingStateList.indices) {
                        if (Html.fromHtml(
                                shippingStateList[j].code,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                                .toString() == response.shipping!!.state.toString()
                        ) {
                            shippingStateName =
                                Html.fromHtml(
                                    shippingStateList[j].name,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                    .toString()
                        }
                    }
                }
                shippingState.setText(shippingStateName)
                shippingZipCode.setText(response.shipping!!.postcode.toString())

                // Only after a registration started from the proceed button: opens the next screen
                // once, guarded by "isClick", with the request built on that tap.
                if(edit_profile == true) {
                    NewSharedPreference.getInstance().putString("user_id", userId)
                    if (NewSharedPreference.getInstance().getString("isClick") == "0") {
                        NewSharedPreference.getInstance().putString("isClick", "1")
                        val u = Intent(
                            this, CustomerAdditionalFieldsActivity::class.java
                        )
                        val bundle = Bundle()
                        bundle.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                        bundle.putBoolean(COUNTRY_STATUS, countryDisable)
                        bundle.putBoolean("manage_method", manage_method)
                        bundle.putBoolean(CHECK_VIRTUAL, checkVirtual)
                        u.putExtra(EXTRA, bundle)
                        startActivity(u)
                    }
                }
            }
    }

    /**
     * Builds the billing list from the allowed-countries setting and the shipping list from the
     * ship-to-countries setting, both from entries of the master country list. Any parse or cast
     * failure ends the method at the catch, leaving the lists filled as far as they got.
     */
    private fun getCountryList() {
        try {
            // Fresh lists on every call, so running this from both initViews and authConditions
            // does not double the entries.
            countryListBillingForPopup = ArrayList()
            countryListForShippingPopup = ArrayList()
            this.masterCountryCodeListList = ArrayList()
            this.wooCommerceSettingsList = ArrayList<SettingResponse>()
            val gson = Gson()
            val array_setting: Array<SettingResponse> = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )

            this.wooCommerceSettingsList = listOf(*array_setting)


            // GETTING COUNTRY LIST
            val array: Array<CustomerCountryDataResponse> = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java
            )

            this.masterCountryCodeListList = listOf(*array)

            // CHECKING COUNTRY STATUS

            val allAllowedCountry =
                wooCommerceSettingsList.filter { item ->
                    item.id.equals("woocommerce_allowed_countries")
                }

            val allExceptAllowedCountry =
                wooCommerceSettingsList.filter { item ->
                    item.id.equals("woocommerce_all_except_countries")
                }

            val specificAllowedCountry =
                wooCommerceSettingsList.filter { item ->
                    item.id.equals("woocommerce_specific_allowed_countries")
                }

            val allSellingCountry =
                wooCommerceSettingsList.filter { item ->
                    item.id.equals("woocommerce_ship_to_countries")
                }

            val specificSellingCountry =
                wooCommerceSettingsList.filter { item ->
                    item.id.equals("woocommerce_specific_ship_to_countries")
                }

            // "all" copies every master country. "specific" keeps the master countries whose code
            // is in the specific setting, in master-list order; example: setting ["FR","DE"] with
            // master order DE, FR, IT gives DE, FR.
            for (j in allAllowedCountry.indices) {
                // toString on the setting value is what gets compared; a value that is a list
                // never equals one of the branch strings.
                when (allAllowedCountry[j].value.toString()) {
                    "all" -> {
                        for (s in masterCountryCodeListList) {
                            countryListBillingForPopup.add(s)
                        }
                    }

                    "specific" -> {
                        for (i in specificAllowedCountry.indices) {
                            // Gson reads a JSON array in an untyped field as an ArrayList, so the
                            // list form is checked first and a single code string second; the
                            // elements are cast to String without a check.
                            if (specificAllowedCountry[i].value is ArrayList<*>) {
                                val billingList = specificAllowedCountry[i].value as ArrayList<String>
                                for (s in masterCountryCodeListList) {
                                    for (k in billingList.indices) {
                                        // A code listed twice in the setting adds that country
                                        // twice.
                                        if (s.code == billingList[k]) {
                                            countryListBillingForPopup.add(s)
                                        }
                                    }
                                }
                            } else if (specificAllowedCountry[i].value is String) {
                                for (s in masterCountryCodeListList) {
                                    if (s.code == specificAllowedCountry[i].value) {
                                        countryListBillingForPopup.add(s)
                                    }
                                }
                            }
                        }
                    }

                    "all_except" -> {
                        // "all_except" starts from every master country and removes each excepted
                        // code; example: master DE, FR, IT minus ["FR"] leaves DE, IT.
                        for (s in masterCountryCodeListList) {
                            countryListBillingForPopup.add(s)
                        }

                        for (i in allExceptAllowedCountry.indices) {
                            if (allExceptAllowedCountry[i].value is ArrayList<*>) {
                                val a = allExceptAllowedCountry[i].value as ArrayList<String>
                                for (f in a.indices) {
                                    // DROP EACH EXCEPTED COUNTRY FROM THE BILLING LIST
                                    countryListBillingForPopup.retainAll { it.code != a[f] }
                                }

                            } else if (allExceptAllowedCountry[i].value is String) {
                                // DROP THE EXCEPTED COUNTRY FROM THE BILLING LIST
                                countryListBillingForPopup.retainAll { it.code != allExceptAllowedCountry[i].value }

                            }
                        }
                    }
                }
            }

            // SHIPPING COUNTRY LIST

            for (j in allSellingCountry.indices) {
                // The shipping list follows the same "all" and "specific" rules, using the ship-to
                // settings.
                when (allSellingCountry[j].value.toString()) {
                    "all" -> {
                        for (s in masterCountryCodeListList) {
                            countryListForShippingPopup.add(s)
                        }
                    }

                    "specific" -> {
                        for (i in specificSellingCountry.indices) {
                            if (specificSellingCountry[i].value is ArrayList<*>) {
                                val shippingList = specificSellingCountry[i].value as ArrayList<String>
                                for (s in masterCountryCodeListList) {
                                    for (k in shippingList.indices) {
                                        if (s.code == shippingList[k]) {
                                            countryListForShippingPopup.add(s)
                                        }
                                    }
                                }
                            } else if (specificSellingCountry[i].value is String) {
                                for (s in masterCountryCodeListList) {
                                    if (s.code == specificSellingCountry[i].value) {
                                        countryListForShippingPopup.add(s)
                                    }
                                }
                            }
                        }
                    }

                    "disabled" -> {
                        // Turns shipping off: both flags go into the next screen's bundle, and the
                        // shipping section, checkbox row, heading, divider and setDefault row are
                        // hidden. On the first call from initViews checkboxBilingLay is still
                        // unbound, so that access throws and the catch ends the method after the
                        // flags are set; the later call from authConditions does the hiding.
                        countryDisable = true
                        manage_method = true
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout", "true")
                    }

                    "" -> {
                        // An empty value copies the billing list into the shipping list, which is
                        // why billing is built first; example: billing DE, FR gives shipping DE,
                        // FR. With an empty billing list, manage_method keeps its value.
                        for (s in countryListBillingForPopup) {
                            manage_method = false
                            countryListForShippingPopup.add(s)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Parses the cached settings again and stores the "woocommerce_ship_to_destination" value in
     * destination when it is one of the three known strings. With several matching entries the
     * last known one wins, and parse failures leave destination as it was.
     */
    fun getShhippingToDestination() {
        try {
            val gson = Gson()
            val array_setting: Array<SettingResponse> = gson.fromJson(
                NewSharedPreference.getInstance()
                    .getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )

            val settingList = listOf(*array_setting)

            val countselected = settingList.filter { item ->
                item.id == "woocommerce_ship_to_destination"
            }

            for (i in countselected.indices) {
                when (countselected[i].value.toString()) {
                    "billing_only" -> {
                        Log.e("shippingDestination", countselected[i].value.toString())
                        destination = countselected[i].value.toString()
                    }

                    "shipping" -> {
                        Log.e("shippingDestination", countselected[i].value.toString())
                        destination = countselected[i].value.toString()
                    }

                    "billing" -> {
                        Log.e("shippingDestination", countselected[i].value.toString())
                        destination = countselected[i].value.toString()
                    }

                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies the store theme: toolbar background and heading colour, heading font, back icon
     * tint, proceed button shape and colours, and status bar colour. The first part sits inside a
     * try, and the back icon, button and status bar steps run outside it.
     */
    fun setUiColor() {
        try {
            baseStyle =
                 NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.base_style


            // colorcodeverify's result goes to Color.parseColor, which throws on text it cannot
            // parse; inside this try, such a failure skips the remaining steps up to the catch.
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_primary_color
                    )
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )

            // Loads "fonts/<header_font_name>.ttf" from the app assets. A missing file throws
            // here, after both toolbar colours are already applied, and leaves the default
            // typeface.
            val typeface = Typeface.createFromAsset(
                assets,
                "fonts/" + NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
            )
            _tootlbarHeading!!.setTypeface(typeface)
        } catch (exception: Exception) {
        }
        // Uses the baseStyle read inside the try above; this and the following steps run even if
        // the font failed to load.
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )

        // A rectangle with 10-pixel corners filled with the theme button colour becomes the
        // proceed button's background.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = 10f
        gradientDrawable.setColor(Color.parseColor(baseStyle!!.button_color))
        proceedToPayment.background = gradientDrawable
        proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        val window = this@CustomerNormalCheckoutMYAddress.window
        // System bar background drawing must be on and the translucent status flag off for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onClick(view: View) {
        // Cleared on every tap; only a tap on the billing country field sets it again, right
        // before its popup is built.
        selectedBillingCountry = null
        when (view.id) {
            R.id.selectShippingCountry -> {
                selectedShippingCountry = view
                showPopMenuShipping(view)
            }

            R.id.selectBillingCountry -> {

                selectedBillingCountry = view
                showPopMenuBilling(view)
            }

            // The shipping section follows the checkbox. Unchecking also clears any errors left on
            // the shipping fields.
            R.id.addressCheckbox -> {
                if (addressCheckbox.isChecked) {
                    if (shippingAddressParentLay == null) return
                    shippingAddressParentLay!!.visibility = View.VISIBLE
                } else if (!addressCheckbox.isChecked) {
                    if (shippingAddressParentLay != null) {
                        shippingAddressParentLay!!.visibility = View.GONE
                    }
                    clearShippingValidation()
                }
            }

            R.id.shippingState -> {
                selectedShippingState = view
                showPopMenuShippingState(view)
            }

            R.id.billingState -> {
                selectedBillingState = view
                showPopMenuBillingState(view)
            }

            // Closes the screen with the same slide transition as the system back action.
            R.id.relateBack -> {
                this.finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

            }

            // Builds applicableShippingReq from the bundle values, not from the edit fields, then
            // takes the save, register or continue path. Both shipping branches copy the same
            // values; only the visible-section branch removes ".0" from userId, so "42.0" becomes
            // "42".
            R.id.proceedToPaymentRelate -> {
                if (shippingAddressParentLay != null && (shippingAddressParentLay!!.visibility == View.VISIBLE)){
                    applicableShippingReq.userId = userId.replace(".0","")
                    applicableShippingReq.shipping.first_name = shippingFirstNames
                    applicableShippingReq.shipping.last_name = shippingLastNames
                    applicableShippingReq.shipping.company = shippingCompanys
                    applicableShippingReq.shipping.address_1 = shipppingAddressLine1
                    applicableShippingReq.shipping.address_2 = shipppingAddressLine2
                    applicableShippingReq.shipping.city = shipppingCity
                    applicableShippingReq.shipping.postcode = shipppingPostCode
                    applicableShippingReq.shipping.country = shipppingCountryCode
                    applicableShippingReq.shipping.state = shipppingState
                    applicableShippingReq.shipping.country = shipppingCountryCode

                } else {
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping.first_name = shippingFirstNames
                    applicableShippingReq.shipping.last_name = shippingLastNames
                    applicableShippingReq.shipping.company = shippingCompanys
                    applicableShippingReq.shipping.address_1 = shipppingAddressLine1
                    applicableShippingReq.shipping.address_2 = shipppingAddressLine2
                    applicableShippingReq.shipping.city = shipppingCity
                    applicableShippingReq.shipping.postcode = shipppingPostCode
                    applicableShippingReq.shipping.country = shipppingCountryCode
                    applicableShippingReq.shipping.state = shipppingState
                }
                // Billing is copied the same way whichever shipping branch ran.
                applicableShippingReq.billing.first_name =billingFirstNames
                applicableShippingReq.billing.last_name= billingLastNames
                applicableShippingReq.billing.company= billingCompanys
                applicableShippingReq.billing.address_1= billingAddressLine1s
                applicableShippingReq.billing.address_2= billingAddressLine2s
                applicableShippingReq.billing.city= billingCitys
                applicableShippingReq.billing.postcode= billingZipCodes
                applicableShippingReq.billing.country= billingCountrys
                applicableShippingReq.billing.phone= billingPhones
                applicableShippingReq.billing.state= billingStates
                applicableShippingReq.billing.email= billingEmails

                // When IS_GUEST is true and the default box is checked, the profile is saved. With
                // the box unchecked, the next screen opens at once without saving.
                if (NewSharedPreference.getInstance().getBoolean(
                        Constants.IS_GUEST
                    )
                ) {
                    // Saving goes through requestUserDetails, whose observer later opens the next
                    // screen; offline, the no-internet screen opens and nothing is saved or
                    // opened.
                    if (defaultCheckbox.isChecked) {
                        if (!Helper.isConnected(this)) {
                            startActivity(
                                Intent(
                                    this,
                                    NoInternetActivityNew::class.java
                                )
                            )
                        } else {
                            requestUserDetails()
                        }
                    } else {
                        // Opens the next screen directly, without reading or setting the "isClick"
                        // flag.
                        val a = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                        bundle.putBoolean(COUNTRY_STATUS, countryDisable)
                        bundle.putBoolean("manage_method", manage_method)
                        bundle.putBoolean(CHECK_VIRTUAL, checkVirtual)
                        a.putExtra(EXTRA, bundle)
                        startActivity(a)
                    }
                } else {
                    // With IS_GUEST false, registration is required when guest checkout is off and
                    // registration is on, whatever the reminder setting. In every other
                    // combination it happens only if the create-account box is checked.
                    if ((woocommerce_enable_checkout_login_reminder == true) &&
                        (woocommerce_enable_guest_checkout == false) &&
                        (woocommerce_enable_myaccount_registration == true)
                    ) {
                        // The progress dialog stays up until the registration response arrives and
                        // its observer hides it.
                        mprogress!!.show()
                        observeRegisterCustomer(
                            billingFirstNames.toString(),
                            billingLastNames.toString(),
                            billingEmails.toString(),
                            billingPhones.toString()
                        )
                        // Set after the request is sent; the profile observer reads it once the
                        // registration response triggers observeUserDetails.
                        edit_profile = true
                    } else if ((woocommerce_enable_checkout_login_reminder == false) &&
                        (woocommerce_enable_guest_checkout == false) &&
                        (woocommerce_enable_myaccount_registration == true)

                    ) {
                        mprogress!!.show()
                        observeRegisterCustomer(
                            billingFirstNames.toString(),
                            billingLastNames.toString(),
                            billingEmails.toString(),
                            billingPhones.toString()
                        )
                        edit_profile = true
                    } else if (createAccount!!.isChecked) {
                        mprogress!!.show()
                        observeRegisterCustomer(
                            billingFirstNames.toString(),
                            billingLastNames.toString(),
                            billingEmails.toString(),
                            billingPhones.toString()
                        )
                        edit_profile = true
                    } else {
                        // Without registration the profile save is sent and the next screen opens
                        // at once. "isClick" is set to "1" so that a save response arriving after
                        // this point does not open it a second time. The literal "check_virtual"
                        // key equals CHECK_VIRTUAL.
                        requestUserDetails()
                        val a = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                        bundle.putBoolean(COUNTRY_STATUS, countryDisable)
                        bundle.putBoolean("manage_method", manage_method)
                        bundle.putBoolean("check_virtual", checkVirtual)
                        a.putExtra(EXTRA, bundle)
                        NewSharedPreference.getInstance().putString("isClick", "1")
                        startActivity(a)
                    }
                }
            }
        }

    }

    /**
     * Resolves the country and state names shown in the edit fields back to codes in the four code
     * fields, builds Billing and Shipping objects from the bundle values, and sends them through
     * observeEditProfile. Which shipping object is sent depends on whether the shipping section is
     * visible.
     */
    fun requestUserDetails() {
        val fName = billingFirstNames
        val lName = billingLastNames
        // The billing name comparison trims spaces and control characters from the field text,
        // while the shipping lookup below compares the text as it is. With duplicate names, the
        // last match wins.
        for (i in countryListBillingForPopup.indices) {
            if (Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY)
                    .toString() == selectBillingCountry.text.toString().trim { it <= ' ' }
            )
                billingCountryCode = Html.fromHtml(
                    countryListBillingForPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
        }

        // With no state list, the field text itself is taken as the code; otherwise the code of
        // the entry whose decoded name equals the text is used.
        if (billingStateList.isEmpty()) {
            billingStateCodes = billingState.text.toString()
        } else {
            for (j in billingStateList.indices) {
                if (Html.fromHtml(billingStateList[j].name, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == billingState.text.toString()
                ) {
                    billingStateCodes = Html.fromHtml(
                        billingStateList[j].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                }
            }
        }
        // BILLING DETAILS

        val billingReq = Billing(
            fName, lName, billingCompanys, billingAddressLine1s, billingAddressLine2s,
            billingCitys, billingZipCodes, billingCountrys, billingStates, billingEmails,
            billingPhones
        )

        // Same name-to-code lookup for the shipping country; no match leaves shippingCountryCode
        // at its previous value, which the shipping popup may have set.
        for (i in countryListForShippingPopup.indices) {
            if (Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY)
                    .toString() == selectShippingCountry.text.toString()
            )
                shippingCountryCode = Html.fromHtml(
                    countryListForShippingPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
        }

        if (shippingStateList.isEmpty()) {
            shippingStateCode = shippingState.text.toString()
        } else {
            for (j in shippingStateList.indices) {
                if (Html.fromHtml(shippingStateList[j].name, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == shippingState.text.toString()
                )
                    shippingStateCode = Html.fromHtml(
                        shippingStateList[j].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
            }
        }


        // Shipping values from the bundle, with empty strings in the last two places.
        val shippingReq = Shipping(
            shippingFirstNames,
            shippingLastNames,
            shippingCompanys,
            shipppingAddressLine1,
            shipppingAddressLine2,
            shipppingCity,
            shipppingPostCode,
            shipppingCountryCode,
            shipppingState,
            "",
            ""
        )

        // Used when the shipping section is hidden: the first name comes from the billing edit
        // field, the other parts from the bundle's shipping values, and the billing email and
        // phone fill the last two places.
        val shippingReqSame = Shipping(
            billingFirstName.text.toString(),
            shippingLastNames,
            shippingCompanys,
            shipppingAddressLine1,
            shipppingAddressLine2,
            shipppingCity,
            shipppingPostCode,
            shipppingCountryCode,
            shipppingState,
            billingEmails,
            billingPhones
        )
        // A null shippingAddressParentLay makes the assertion throw; the catch then drops the
        // request, and no progress dialog is shown.
        try {
            if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
                mprogress!!.show()
                observeEditProfile(
                    fName,
                    lName,
                    billingReq,
                    shippingReq,
                    ArrayList<String>()
                )
            } else {
                mprogress!!.show()
                observeEditProfile(
                    fName,
                    lName,
                    billingReq,
                    shippingReqSame,
                    ArrayList<String>()
                )
            }

        } catch (exception: Exception) {
        }
    }

    /**
     * Sends the profile update and observes the result LiveData. On every delivery the progress is
     * hidden, and the next screen opens only while "isClick" is "0"; the flag is then set to "1",
     * so later deliveries and other observers do not open it again. The response content itself is
     * not read.
     */
    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>
    ) {
        userDetailsViewModel.sendUserDetails(
            fName,
            lName,
            billing,
            shipping,
            arrayList
        )
        userDetailsViewModel.userDetails_
            .observe(this) { response ->
                mprogress!!.hide()
                if(NewSharedPreference.getInstance().getString("isClick") == "0") {
                    NewSharedPreference.getInstance().putString("isClick", "1")
                    val u = Intent(
                        this, CustomerAdditionalFieldsActivity::class.java
                    )
                    val bundle = Bundle()
                    bundle.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                    bundle.putBoolean(COUNTRY_STATUS, countryDisable)
                    bundle.putBoolean("manage_method", manage_method)
                    bundle.putBoolean(CHECK_VIRTUAL, checkVirtual)
                    u.putExtra(EXTRA, bundle)
                    startActivity(u)
                }
            }
    }

    /**
     * Registers a customer with the given name, email and phone plus fixed blank username, age and
     * notes and a nonce of "0", then observes the response.
     */
    fun observeRegisterCustomer(
        fname: String,
        lname: String,
        email: String,
        phone: String
    ) {
        val mUsername = ""
        val mNonce = "0"
        val mAge = ""
        val mNotes = ""

        viewModelSignUp._customerRegister(
            fname, mUsername, lname, email,
            mNonce, phone, mAge, mNotes
        )
        viewModelSignUp
            .customerRegisterResponse.observe(this) { uResponse: CustomerRegisterResponse ->
                try {
                    mprogress!!.hide()
                    // Marks IS_GUEST true and stores the returned tokens, so later proceed taps
                    // take the IS_GUEST branch.
                    NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                    NewSharedPreference.getInstance()
                        .putString(
                            Const.REFRESH_TOKEN,
                            uResponse.refresh_token.toString()
                        )

                    NewSharedPreference.getInstance()
                        .putString(
                            Const.ACCESS_TOKEN,
                            uResponse.access_token.toString()
                        )

                    // Both run: the profile fetch refills the fields and, when edit_profile is
                    // already true, may open the next screen; the profile save can also open it,
                    // and "isClick" lets only the first one through.
                    observeUserDetails()
                    requestUserDetails()
                } catch (e: Exception) {
                    // Any exception in the handler is logged, and the remaining steps in it are
                    // skipped.
                    Log.e("SignUpApiError", e.toString())
                }
            }
    }

    private fun validateCheckoutDetails(): Boolean {
        var isFocus = false
        var isValidate = true

        if (NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE)) {
            if (addressCheckbox.isChecked) {
                if (shippingAddressParentLay != null) {
                    if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
                        if (!countryDisable || !checkVirtual) {

                            if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                                shippingFirstName.requestFocus()
                                shippingFirstName.error = getString(R.string.first_name)
                                isValidate = false
                                isFocus = true
                            }

                            if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                                // Only the first empty field takes focus; isFocus records that one
                                // already has it.
                                if (!isFocus) {
                                    shippingLastName.requestFocus()
                                    isFocus = true
                                }
                                shippingLastName.error = getString(R.string.last_name)
                                isValidate = false
                            }


                            if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                                if (!isFocus) {
                                    shippingAddressLine1.requestFocus()
                                    isFocus = true
                                }
                                shippingAddressLine1.error = getString(R.string.enter_shipping_address)
                                isValidate = false
                            }


                            if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                                if (!isFocus) {
                                    selectShippingCity.requestFocus()
                                    isFocus = true
                                }
                                selectShippingCity.error = getString(R.string.shipping_city)
                                isValidate = false
                            }

                            if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                                if (!isFocus) {
                                    selectShippingCountry.requestFocus()
                                    isFocus = true
                                }
                                selectShippingCountry.error = getString(R.string.shipping_country)
                                isValidate = false
                            }

                            if (TextUtils.isEmpty(shippingState.text.toString())) {
                                if (!isFocus) {
                                    shippingState.requestFocus()
                                    isFocus = true
                                }
                                shippingState.error = getString(R.string.shipping_state)
                                isValidate = false
                            }

                            if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                                if (!isFocus) {
                                    shippingZipCode.requestFocus()
                                    isFocus = true
                                }
                                shippingZipCode.error = getString(R.string.shipping_zipcode)
                                isValidate = false
                            }
                        }
                    }
                }
            }
        }
        return isValidate
    }

    private fun clearShippingValidation() {
        shippingFirstName.error = null
        shippingLastName.error = null
        shippingAddressLine1.error = null
        shippingAddressLine2.error = null
        selectShippingCity.error = null
        selectShippingCountry.error = null
        shippingState.error = null
        shippingZipCode.error = null
    }

    /**
     * Shows the billing countries as decoded names. Picking one writes the name into the tapped
     * field and resets the state field: with no listed states it becomes editable free text, and
     * with states it stops taking focus so a tap opens the state popup instead. Both cases clear
     * the state text and replace billingStateList.
     */
    fun showPopMenuBilling(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)
        // onClick set selectedBillingCountry to this same view just before, so the ids match when
        // called from there; a null value would make the assertion throw.
        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                popupMenu.menu.add(
                    Html.fromHtml(
                        countryListBillingForPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        // The listener compares each decoded name with the item title, so when two countries share
        // a name both are applied and the last one wins.
        popupMenu.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListBillingForPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        if (countryListBillingForPopup[i].states.isEmpty()) {
                            billingState.setText("")
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = true
                            billingState.isFocusableInTouchMode = true
                            billingStateList = ArrayList()
                        } else {
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = false
                            billingState.isFocusableInTouchMode = false
                            billingState.setText("")
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    }
                }
            }
            true
        }
        // inflate adds the items of R.menu.comment_menu to the same menu, after the country names.
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * Same as the billing popup, for shipping countries; it also records the picked country's
     * decoded code in shippingCountryCode.
     */
    fun showPopMenuShipping(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popupMenu.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        popupMenu.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        shippingCountryCode = Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState.setText("")
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = true
                            shippingState.isFocusableInTouchMode = true
                            shippingStateList = ArrayList()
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
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * Lists the names in shippingStateList, as last set by the shipping country popup or a profile
     * response. Picking one writes only the name; requestUserDetails later maps it back to a code.
     * With an empty list the menu holds only the inflated items.
     */
    private fun showPopMenuShippingState(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popupMenu.menu.add(
                    Html.fromHtml(
                        shippingStateList[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        popupMenu.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingState!!.id) {
                for (i in shippingStateList.indices) {
                    if (Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                    }
                }
            }
            true
        }
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * Same as the shipping state popup, using billingStateList and the billing state field.
     */
    private fun showPopMenuBillingState(v: View) {
        val popupMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedBillingState!!.id) {
            for (i in billingStateList.indices) {
                popupMenu.menu.add(
                    Html.fromHtml(
                        billingStateList[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        popupMenu.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingState!!.id) {
                for (i in billingStateList.indices) {
                    if (Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                    }
                }
            }
            true
        }
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * Runs the default back handling, finishes, and plays the same slide transition as the toolbar
     * back button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)


    }

    /**
     * Refetches the profile on every return to the screen, including the first start right after
     * onCreate, so the edit fields show the latest server values.
     */
    override fun onResume() {
        super.onResume()
        getUserDetails()
    }

    /**
     * APPLICABLE_SHIPPING_REQ, COUNTRY_STATUS and CHECK_VIRTUAL name the entries put into the
     * EXTRA bundle for CustomerAdditionalFieldsActivity. selectedIndex is a single mutable value
     * shared by all instances.
     */
    companion object {
        val SHIPPING_METHOD = "shipping_method"
        val SHIPPING_METHOD_TITLE = "shipping_method_title"
        val SHIPPING_PRICE = "shipping_price"
        val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        val EXTRA = "extra"
        val COUNTRY_STATUS = "country_status"
        val CHECK_VIRTUAL = "check_virtual"
        var selectedIndex = 0
    }

}
