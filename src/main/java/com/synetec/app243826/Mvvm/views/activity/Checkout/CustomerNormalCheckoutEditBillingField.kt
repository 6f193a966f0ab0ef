/*
 * Shows and edits the billing and shipping addresses for checkout, filling the form from intent
 * extras or a fetched user profile and handing the result to the next screen or the profile
 * service. onCreate binds the views, applies theme colors and reads the store account settings. It
 * then builds the billing and shipping country lists from settings JSON cached in shared
 * preferences, and only after that maps passed-in country and state codes to display names. Popups
 * let the user pick a country and then a state by decoded name. On proceed, names are mapped back
 * to codes, the form is validated, and the isStatus extra decides which screen or call comes next.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity
import android.os.Bundle
import android.text.Html
import android.util.Log
import com.synetec.app243826.R
import android.content.Intent
import android.os.Handler
import androidx.lifecycle.ViewModelProvider
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Utils.Helper
import android.widget.ScrollView
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import com.google.gson.Gson
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.PopupMenu
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Utils.Const
import java.util.ArrayList

/**
 * One onClick serves every registered view and dispatches on the view id. The popup helpers read
 * the selected* view fields that onClick sets just before calling them.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener{
    internal var payment_method = ""
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var progressbar: ProgressBar
    /**
     * These three flags are set by authConditions from the store account settings: the text "yes"
     * gives true and any other string gives false. They stay false when a setting is missing or
     * its value is not a string.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false
    internal lateinit var addressCheckbox: CheckBox
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var shippingAddText: TextView
    internal var createAccount: CheckBox? = null
    internal var createAccountLinear: LinearLayout? = null
    internal lateinit var _llupdate: LinearLayout
    internal lateinit var shippingCheckLine: TextView
    internal lateinit var defaultCheckbox: CheckBox
    /**
     * Holds the view that opened the billing country popup. onClick sets it back to null on every
     * click, and showPopMenuBilling dereferences it with !!, so that popup must be opened through
     * onClick, which assigns it first.
     */
    internal var selectedBillingCountry: View? = null
    internal var selectedBillingState: View? = null
    /**
     * Billing countries allowed by the store settings, filled once by getCountryList. It supplies
     * the popup titles and every name-to-code lookup. When the ship-to setting is empty it is also
     * copied into the shipping list.
     */
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = arrayListOf()
    /**
     * States of the billing country picked last. An empty list means the state is typed as free
     * text, and that text is then sent as the state code.
     */
    private var billingStateList: ArrayList<States> = arrayListOf()
    /**
     * Mode read from the "isStatus" extra, with "2" when it is absent. "4" prefills billing from
     * the "extra" bundle and later returns to CustomerNormalCheckoutMYAddress. "1" shows the edit
     * form once the profile loads. The profile observer sets "0" when the profile has a billing
     * first name and the mode is not "1", and validateCheckoutDetails then accepts the form
     * without checking it.
     */
    private var isStatus: String = "2"
    /**
     * Cart flag: false while any cart row has virtual == false, true when the cart rows read so
     * far are all otherwise. It starts false and is written on the main thread once the cart has
     * been read.
     */
    private var checkVirtual = false
    /**
     * Shipping countries allowed by the store settings. getCountryList appends to this list
     * without clearing it first.
     */
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = arrayListOf()
    private var shippingStateList: ArrayList<States> = arrayListOf()
    internal var selectedShippingCountry: View? = null
    internal var selectedShippingState: View? = null
    internal lateinit var defaultLinear: LinearLayout
    internal var shippingAddressParentLay: LinearLayout? = null

    /**
     * Request object filled from the fetched profile in summary mode, and from the form on every
     * proceed tap. The form values are written before validation runs, so a failed validation
     * still leaves the latest form values here.
     */
    val applicableShippingReq = CustomerShippingRequest()
    private var arrCartData: ArrayList<CartTableEntity> = arrayListOf()

    private lateinit var _tootlbarHeading: TextView
    private lateinit var _relativeToolbar: RelativeLayout
    private lateinit var _imageBack: ImageView

    /**
     * Taken from the profile id in the observer, stored in shared preferences under "user_id", and
     * copied into applicableShippingReq.
     */
    private var userId: String = ""
    private var shippingLName: String = ""
    private var shippingFName: String = ""
    private var addressonebilling: String = ""
    private var addressoneShipping: String = ""

    lateinit var userProfileEmail: EditText

    lateinit var userProfilePhone: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var selectBillingCountry: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingZipCode: EditText
    lateinit var billingState: EditText
    lateinit var selectBillingCity: EditText

    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var shippingZipCode: EditText
    lateinit var shippingState: EditText
    lateinit var selectShippingCity: EditText

    lateinit var proceedToPayment: TextView
    lateinit var proceedToPaymentRelate: RelativeLayout

    internal var payment_method_title: String = ""

    /**
     * Country codes resolved from the selected names: the billing one in requestUserDetails, and
     * the shipping one in the shipping popup and again in requestUserDetails.
     */
    private var billingCountryCode: String = ""
    private var shippingCountryCode: String = ""
    private var billingCountryName: String = ""
    private var shippingCountryName: String = ""
    // country code
    private var sendingBillingCountryCode: String = ""
    /**
     * Shipping country code resolved on proceed by matching the shipping country text against
     * decoded names; it keeps its previous value when no name matches.
     */
    private var sendingShippingCoountryCode: String = ""

    /**
     * Billing state code resolved from the state text on proceed or in requestUserDetails, and
     * then sent in the next screen's bundle. It keeps its last value when the text matches no
     * state name in a non-empty list.
     */
    private var billingStateCodes: String = ""
    private var shippingStateCode: String = ""
    private var billingStateName: String = ""
    private var shippingStateName: String = ""

    /**
     * Parsed from the cached "responseCountryData" JSON in getCountryList; every country list here
     * is filtered from it.
     */
    lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    lateinit var wooCommerceSettingsList: List<SettingResponse>
    /**
     * lan is the stored language code. first is the part before the first "-" and decides
     * right-to-left text direction in initViews.
     */
    private lateinit var lan: String
    private lateinit var first: String
    private lateinit var second: String
    /**
     * Value of the woocommerce_ship_to_destination setting, one of "shipping", "billing" or
     * "billing_only". initViews uses it to choose which shipping controls stay visible.
     */
    private lateinit var destination: String
    /**
     * Read in the profile observer's empty-billing-name branch; when true, that branch starts
     * CustomerNormalCheckoutShippingFields.
     */
    private var edit_profile: Boolean = false
    /**
     * Both are set by the "disabled" ship-to setting. countryDisable is combined with checkVirtual
     * to decide whether the shipping fields are validated.
     */
    private var manage_method: Boolean = false
    private var countryDisable: Boolean = false
    private lateinit var baseStyle: BaseStyle
    private lateinit var mprogress: Progress

    private lateinit var relateBack: RelativeLayout

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    /**
     * Billing values taken from the "extra" bundle in mode "4". They fill the form fields in
     * onCreate.
     */
    private var billingFirstNames: String = ""
    private var billingLastNames: String = ""
    private var billingCompanys: String = ""
    private var billingEmails: String = ""
    private var billingPhones: String = ""
    private var billingStates: String = ""
    private var billingCountrys: String = ""
    private var billingAddressLine1s: String = ""
    private var billingAddressLine2s: String = ""
    private var billingCitys: String = ""
    private var billingZipCodes: String = ""

    /**
     * Shipping values taken from the "extra" bundle in mode "4". They are not shown in the form
     * and are passed on unchanged in the bundles built on back and proceed.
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
     * Checkout setting from the selected store theme. The value 0, which is also used when the
     * setting cannot be read, hides the default-address row and _llupdate.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0

    /**
     * Checkout setting from the selected store theme, read in initViews; it falls back to 0 when
     * any part of the settings chain is missing.
     */
    private var show_payment_methods_screen_bool: Int? = 0

    lateinit var billingCountryList: ArrayList<String>


    /**
     * Keys for extras and bundles. EXTRA has the same text as the literal "extra" key used with
     * the intents in this class.
     */
    companion object {
         var selectedIndex = 0
         private const val SHIPPING_METHOD = "shipping_method"
         private const val SHIPPING_METHOD_TITLE = "shipping_method_title"
         private const val  SHIPPING_PRICE= "shipping_price"
         private const val  APPLICABLE_SHIPPING_REQ= "applicable_shipping_req"

        /*
        * PAYMENT EXTRA DATA
        * */
        val EXTRA = "extra"


        // Extra key for the country status.
        private const val COUNTRY_STATUS = "country_status"

        // check virtual
        private const val CHECK_VIRTUAL = "check_virtual"
    }


    /**
     * The call order matters. initViews binds every view before setUiColor and authConditions
     * touch them, and authConditions ends by building the country lists, which the mode "4" block
     * below needs to turn codes into names. getDataFromCartTable only starts an asynchronous read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        mprogress = Progress(this@CustomerNormalCheckoutEditBillingField)
        // Not cancelable, so the user cannot dismiss the progress dialog while requestUserDetails
        // is sending the profile.
        mprogress!!.setCancelable(false)
        getDataFromCartTable()
        initViews()
        setUiColor()
        authConditions()

        try {
            // getStringExtra returns null for a missing extra. Assigning that to this non-null
            // String makes Kotlin throw, and the catch then restores "2".
            isStatus = intent.getStringExtra("isStatus")
            Log.e("isStatus",isStatus.toString())
        }catch (ex:java.lang.Exception){
            isStatus = "2"
        }
        try {
            // Status "4": prefill the billing form from the data passed in by the previous screen
            if (isStatus == "4")
            {
                // The !! throws when the bundle is missing, and the empty catch below then leaves
                // the whole form unfilled.
                val extras = intent.getBundleExtra("extra")!!
                // For a key missing from the bundle, getString gives null and toString() turns it
                // into the text "null", which is what then shows in the field.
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
                billingFirstName.setText(billingFirstNames)
                billingLastName.setText(billingLastNames)
                billingCompany.setText(billingCompanys)
                userProfileEmail.setText(billingEmails)
                userProfilePhone.setText(billingPhones)
                // Each country code is HTML-decoded before it is compared with the passed code. If
                // several countries match, the last one wins, and it also supplies the state list
                // used just below.
                for (i in 0 until countryListBillingForPopup.size) {
                    if (Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == billingCountrys) {
                        billingCountryName = Html.fromHtml(
                            countryListBillingForPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        val states: List<States> = countryListBillingForPopup[i].states
                        // Starting a fresh list for a country without states makes the state
                        // lookup below show the passed value unchanged.
                        if (states.isEmpty()) {
                            billingStateList = java.util.ArrayList()
                        } else {
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    }
                }
                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText(billingAddressLine1s)
                billingAddressLine2.setText(billingAddressLine2s)
                selectBillingCity.setText(billingCitys)
                // Example: with billingStates "CA" and a list holding code "CA" named
                // "California", the field shows "California". If the list is empty it shows "CA".
                // If nothing matches it keeps the previous name, "" at first.
                if (billingStateList.isEmpty()) {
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
                billingState.setText(billingStateName)
                billingZipCode.setText(billingZipCodes)
            }
        }catch (ex:Exception){

        }
    }

    /**
     * Reads the cart rows from Room and decides whether the cart needs shipping, storing the
     * answer in checkVirtual for later validation.
     */
    private fun getDataFromCartTable() {

        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(this)

        // fromCallable runs the query on the io scheduler. doOnNext sits before observeOn, so it
        // runs on that io thread too, which is why the work is posted to mHandler, created on the
        // main thread in onCreate.
        Observable.fromCallable { db?.roomDao()?.products }
            .doOnNext { lstlist: List<CartTableEntity>? ->
                mHandler.post {
                    arrCartData.clear()

                    if (lstlist!!.isNotEmpty()) {
                        for (entity in lstlist) {
                            // Each row is copied field by field into a new CartTableEntity before
                            // it is added to arrCartData.
                            val entity1 = CartTableEntity(
                                entity.id,
                                entity.productID,
                                entity.productVariation,
                                entity.productNanme,
                                entity.productImage,
                                entity.productPrice,
                                entity.productSaleprice,
                                entity.stockQuantity,
                                entity.productManageStock,
                                entity.productSoldIndividually,
                                entity.productStatus,
                                entity.productOnsale,
                                entity.productQuantity,
                                entity.productCategory,
                                entity.productParent_id,
                                entity.productRewards,
                                entity.amsPriceToDisplay,
                                entity.variationId,
                                entity.status,
                                entity.virtual,
                                entity._productType,
                                entity._amsDiscountPercentage,
                                entity.regular_price,
                                entity._productRating,
                                entity._productDefault
                            )
                            arrCartData.add(entity1)
                            // The flag is worked out again after every row, so the last pass
                            // decides it. Rows with virtual true then false give false; rows all
                            // true give true. An empty cart skips the loop and leaves checkVirtual
                            // unchanged.
                            if (arrCartData.isNotEmpty()) {
                                // Any non-virtual product means the order needs shipping
                                if (arrCartData.stream().anyMatch { obj: CartTableEntity -> obj.virtual == false }) {
                                    Log.e("VIRTUAL?", "IF")
                                    checkVirtual = false
                                } else {
                                    checkVirtual = true
                                    Log.e("VIRTUAL?", "ELSE")
                                }
                            }
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Binds every view, reads the language and checkout settings, wires the click listeners, and
     * hides shipping controls according to the ship-to destination. It must run before setUiColor
     * and authConditions, which use the bound views.
     */
    fun initViews() {
        try {
            // The billing contact block is always made visible; a failed lookup is ignored.
            val infoOfPickUp: LinearLayout = this.findViewById(R.id.billingContactLay)
            infoOfPickUp.visibility = View.VISIBLE
        } catch (e: Exception) {

        }
        userDetailsViewModel =
            ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        // Example: "ar-SA" gives first "ar" and second "SA". "en" has no "-", so reading index 1
        // throws, and the catch sets first to the whole code "en".
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            first = lan!!.split("-").toMutableList()[0]
            second = lan!!.split("-").toMutableList()[1]
        } catch (e: Exception) {
            first = lan
        }
        try {
            // Any null link in the store, theme or settings chain throws at a !!, and both flags
            // fall back to 0.
            show_payment_methods_screen_bool =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        } catch (e: Exception) {
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }
        // Sets destination from the cached settings; it has to run before destination is read
        // further down in this method.
        getShhippingToDestination()
        _relativeToolbar = findViewById(R.id.toolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id.imageBack)
        _tootlbarHeading = this.findViewById(R.id.toolbarHeading)
        _tootlbarHeading!!.text = getString(R.string.billingAdd)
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
        progressbar = findViewById(R.id.progressbar)

        defaultLinear = findViewById(R.id.setDefault)
        _llupdate = findViewById(R.id._llupdate)

        defaultLinear.visibility = View.VISIBLE
        _llupdate.visibility = View.VISIBLE
        // The row was made visible just above, so the default checkbox always starts checked, even
        // when the next block hides the row.
        if(defaultLinear.visibility == View.VISIBLE)
        {
            defaultCheckbox.isChecked = true
        }

        if (show_update_profile_toogle_on_checkout != null && show_update_profile_toogle_on_checkout == 0) {
            defaultLinear.visibility = View.GONE
            _llupdate.visibility = View.GONE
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

        try {
            // Opens another instance of this activity in mode "1", which shows the editable form
            // once the profile loads.
            findViewById<ImageView>(R.id._imageBillingAddressUpdate)
                .setOnClickListener {
                    startActivity(
                        Intent(
                            this@CustomerNormalCheckoutEditBillingField,
                            CustomerNormalCheckoutEditBillingField::class.java
                        ).putExtra("isStatus", "1")
                    )
                }
        } catch (e: Exception) {

        }
        // Right-to-left languages
        if (first!! == "ar" || first!! == "fa" || first!! == "iw") {

            shippingFirstName!!.textDirection = View.TEXT_DIRECTION_RTL
            shippingLastName!!.textDirection = View.TEXT_DIRECTION_RTL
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
        // The city fields are registered too, but onClick has no branch for their ids, so a tap on
        // them only clears selectedBillingCountry.
        selectShippingCity!!.setOnClickListener(this)
        selectShippingCountry!!.setOnClickListener(this)

        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)

        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so isClickable is set back to false only
        // after the listener is attached. The country popups make the state fields clickable
        // again.
        shippingState.setOnClickListener(this)
        shippingState!!.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)
        // When checkVirtual is true at this point, the shipping section, its checkbox row, its
        // heading and its divider are all hidden.
        if (checkVirtual) {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // "billing_only" hides every shipping control. "shipping" checks addressCheckbox but hides
        // the shipping form. "billing" leaves the box unchecked and the form in place. Any other
        // value changes nothing here.
        if (destination == "billing_only") {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        } else if (destination == "shipping") {
            checkboxBilingLay.visibility = View.GONE
            addressCheckbox.isChecked = true
            shippingAddressParentLay?.visibility = View.GONE
        } else if (destination == "billing") {
            checkboxBilingLay.visibility = View.GONE
            addressCheckbox.isChecked = false
        }

    }

    // Reads the store's account settings and decides whether guest user details are loaded.
    fun authConditions() {
        // Any exception in this block, such as a missing store or account settings list, skips the
        // rest of the block, but getCountryList below still runs.
        try {
            val storeLevelValue = NewSharedPreference.getInstance().selectedNewStore!!
            val accountSettings = storeLevelValue.account_settings!!
            // Each of the three loops scans the whole settings list, so if an id appears more than
            // once, its last string value wins.
            for (storeSetting in accountSettings) {
                if (storeSetting.id == "woocommerce_enable_signup_and_login_from_checkout") {
                    if (storeSetting.value is String) {
                        if (storeSetting.value == "yes") {
                            woocommerce_enable_myaccount_registration = true
                        } else {
                            woocommerce_enable_myaccount_registration = false
                        }
                    }
                }
            }
            for (storeSetting in accountSettings) {
                if (storeSetting.id == "woocommerce_enable_guest_checkout") {
                    if (storeSetting.value is String) {
                        if (storeSetting.value == "yes") {
                            woocommerce_enable_guest_checkout = true
                        } else {
                            woocommerce_enable_guest_checkout = false
                        }
                    }
                }
            }
            for (storeSetting in accountSettings) {
                if (storeSetting.id == "woocommerce_enable_checkout_login_reminder") {
                    if (storeSetting.value is String) {
                        if (storeSetting.value == "yes") {
                            woocommerce_enable_checkout_login_reminder = true
                        } else {
                            woocommerce_enable_checkout_login_reminder = false
                        }
                    }
                }
            }
            // The three flags are never null, so exactly one branch matches. Across all eight
            // branches, the create-account row is hidden unless all three flags are false, and
            // getUserDetails runs whenever the stored IS_GUEST flag is true.
            if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }
            // When IS_GUEST is false, the default-address row, the shipping divider and _llupdate
            // are hidden; when it is true, only the divider is shown.
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE
                _llupdate.visibility = View.GONE
            } else {
                shippingCheckLine.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }
        // Called outside the try, so the country lists are built even when reading the account
        // settings failed.
        getCountryList()
    }

    /**
     * Without a connection it opens NoInternetActivityNew and does not fetch anything; otherwise
     * it starts the profile fetch.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this@CustomerNormalCheckoutEditBillingField)) {
            startActivity(
                Intent(
                    this@CustomerNormalCheckoutEditBillingField, NoInternetActivityNew::class.java
                )
            )
        } else {
            observeUserDetails()
        }
    }

    /**
     * Asks the view model for the "profile" details, then fills the screen from each non-null
     * value the userDetails LiveData delivers.
     */
    fun observeUserDetails() {
        Log.e("isHit","1")
        userDetailsViewModel.fetchUserDetails("profile")
        // The observer is tied to this activity's lifecycle. Each call to this method attaches one
        // more observer to the same LiveData.
        userDetailsViewModel.userDetails.observe(this) {
            it ?: return@observe
            observeUserDetails(this, it)
        }
    }

    /**
     * Fills the screen from a fetched profile. The country lists are read here to turn codes into
     * names, so those lists must already be built when this runs. A non-empty billing first name
     * leads either to the edit form (mode "1") or to the saved-address summary. An empty one fills
     * the form and may move on.
     */
    private fun observeUserDetails(activity: CustomerNormalCheckoutEditBillingField, model: CustomerUserDetailsModel) {

        activity.userId = model.id.toString()
        if (model.billing!!.first_name != "") {
            // Mode "1" shows the scrollable form and hides the saved-address summary.
            if (activity.isStatus.equals("1")) {
                activity.findViewById<ScrollView>(R.id._scrollView).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id._linearMyAddress).visibility = View.GONE
                activity.findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                activity.findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)

                NewSharedPreference.getInstance().putString("user_id", activity.userId)

                activity.billingFirstName.setText(model.billing!!.first_name.toString())
                activity.billingLastName.setText(model.billing!!.last_name.toString())
                activity.billingCompany.setText(model.billing!!.company.toString())
                activity.userProfileEmail.setText(model.billing!!.email.toString())
                activity.userProfilePhone.setText(model.billing!!.phone.toString())

                // Last match wins. A country with no states leaves an empty state list, so the raw
                // state value from the model is shown.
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

                // With no state list, the model's state text is shown as is; otherwise the state
                // name whose decoded code equals it is shown.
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
            } else {

                // Show the saved-address summary and copy the user's addresses into the request
                activity.isStatus = "0"
                activity.findViewById<ScrollView>(R.id._scrollView).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id._linearMyAddress).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                activity.findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)
                // Any null billing or shipping object stops the copy at that point, and the fields
                // copied so far stay in the request.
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

            // Fills the saved-address summary for both modes. Each line is hidden when its value
            // is empty or reading it throws.
            try {
                try {
                    if (model.billing!!.first_name.toString() != "") {
                        if (model.billing!!.first_name.toString() != null) {
                            activity.findViewById<TextView>(R.id._textCompleteName).visibility =
                                View.VISIBLE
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
                    // The email line comes from the profile's top-level email, not from the
                    // billing email.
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

            // The billing country and state are looked up again here because the summary text
            // below needs billingCountryName.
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
                // Example: "1 Main St", an empty second line, "Springfield", state "IL", country
                // name "United States" and postcode "62701" give "1 Main St, , Springfield, IL, "
                // then a new line with "United States, 62701". The state appears as the raw model
                // value, not billingStateName.
                activity.findViewById<TextView>(R.id._textBillingAddress).text = model.billing!!.address_1.toString() + ", " + model.billing!!.address_2.toString() + ", " + model.billing!!.city.toString() + ", " + model.billing!!.state.toString() + ", \n" +"" + activity.billingCountryName + ", " + model.billing!!.postcode

             } catch (e: Exception) {
                activity.findViewById<TextView>(R.id._textBillingAddress).visibility = View.GONE
            }


            // Same last-match lookup as for billing. It fills shippingCountryName and
            // shippingStateList for the shipping summary and the state field.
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
                if (model.shipping!!.first_name != "") {
                    if (model.shipping!!.first_name != null) {
                        activity.findViewById<TextView>(R.id._textshippingname).visibility =
                            View.VISIBLE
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
                // The shipping email line is hidden on every path.
                activity.findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            } catch (e: Exception) {
                activity.findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            }
            /*customer shipping phone */
            try {
                // Both branches set the shipping phone line to GONE, so it stays hidden even when
                // a phone number is present and its text is set.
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
                activity.findViewById<TextView>(R.id._textshippingAddress).text = model.shipping!!.address_1.toString() + ", " + model.shipping!!.address_2.toString() + ", " + model.shipping!!.city.toString() + ", " + model.shipping!!.state.toString() + ", \n" + "" + activity.shippingCountryName + ", "+ model.shipping!!.postcode

            } catch (e: Exception) {
                activity.findViewById<TextView>(R.id._textshippingAddress).visibility = View.GONE
            }
            // The shipping state and postcode fields are filled on both paths of the
            // non-empty-name branch.
            activity.shippingState.setText(activity.shippingStateName)
            activity.shippingZipCode.setText(model.shipping!!.postcode.toString())
        } else {


            // Empty billing first name: the form is filled straight from the model, and the
            // summary is left untouched.
            NewSharedPreference.getInstance().putString("user_id", activity.userId)

            activity.billingFirstName.setText(model.billing!!.first_name.toString())
            activity.billingLastName.setText(model.billing!!.last_name.toString())
            activity.billingCompany.setText(model.billing!!.company.toString())
            activity.userProfileEmail.setText(model.billing!!.email.toString())
            activity.userProfilePhone.setText(model.billing!!.phone.toString())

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
            // When edit_profile is set, the flow moves on to CustomerNormalCheckoutShippingFields
            // with isFirstStep "1".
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


    /**
     * Builds the billing and shipping country lists from the settings and country JSON cached in
     * shared preferences. Any exception, such as missing JSON, leaves the lists as far as they
     * were filled.
     */
    private fun getCountryList() {
        try {
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            val gson = Gson()
            // Parsed again on every call from the "responseSettingData" preference string.
            val dataSettingList = gson.fromJson(
                NewSharedPreference.instance.getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            wooCommerceSettingsList = dataSettingList.toList()
            val json1 = gson.fromJson(
                NewSharedPreference.instance.getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java
            )
            masterCountryCodeListList = json1.toList()

            val countryList = masterCountryCodeListList
            val settingList: List<SettingResponse> = wooCommerceSettingsList
            //---- Billing Country------
            val woocommerce_allowed_countries = ArrayList<SettingResponse>()
            // Each filter keeps every setting with that id, so a repeated id is acted on once per
            // copy.
            settingList.filterTo(woocommerce_allowed_countries) {
                it.id.equals("woocommerce_allowed_countries")
            }
            val woocommerce_all_except_countries = ArrayList<SettingResponse>()
            settingList.filterTo(woocommerce_all_except_countries) {
                it.id.equals("woocommerce_all_except_countries")
            }
            val woocommerce_specific_allowed_countries = ArrayList<SettingResponse>()
            settingList.filterTo(woocommerce_specific_allowed_countries) {
                it.id.equals("woocommerce_specific_allowed_countries")
            }
            //--------Ship to Country
            val woocommerce_ship_to_countries = ArrayList<SettingResponse>()
            settingList.filterTo(woocommerce_ship_to_countries) {
                it.id.equals("woocommerce_ship_to_countries")
            }
            val woocommerce_specific_ship_to_countries = ArrayList<SettingResponse>()
            settingList.filterTo(woocommerce_specific_ship_to_countries) {
                it.id.equals("woocommerce_specific_ship_to_countries")
            }
            // "${item.value}" turns the value into text, so a null value becomes "null" and
            // matches no case.
            for (item in woocommerce_allowed_countries) {
                when ("${item.value}") {
                    "all" -> {
                        for (country in countryList) {
                            countryListBillingForPopup.add(country)
                        }
                    }
                    "all_except" -> {
                        // Example: "all_except" with value ["US", "CA"] starts from every country
                        // and then removes those two codes. retainAll with != keeps every other
                        // country.
                        for (country in countryList) {
                            countryListBillingForPopup.add(country)
                        }
                        // Drop the excluded country codes
                        for (country in woocommerce_all_except_countries) {
                            if (country.value is ArrayList<*>) {
                                val countryValues = country.value as ArrayList<String>
                                for (countryCode in countryValues) {
                                    countryListBillingForPopup.retainAll { it.code != countryCode }
                                }
                            } else if (country.value is String) {
                                countryListBillingForPopup.retainAll {
                                    it.code != country.value
                                }
                            }
                        }
                    }
                    "specific" -> {
                        // The outer loop walks the master list, so the result follows the master
                        // order rather than the setting's order. A code listed twice in the
                        // setting is added twice.
                        for (country in woocommerce_specific_allowed_countries) {
                            if (country.value is ArrayList<*>) {
                                val countryValues = country.value as ArrayList<String>
                                for (countryCode in countryList) {
                                    for (countryName in countryValues) {
                                        if (countryCode.code == countryName) {
                                            countryListBillingForPopup.add(countryCode)

                                        }
                                    }
                                }
                            } else if (country.value is String) {
                                countryList.forEach {
                                    if (it.code == country.value) {
                                        countryListBillingForPopup.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //Ship to countries
            for (item in woocommerce_ship_to_countries) {
                // Runs after the billing block because the "" case copies the billing list.
                when ("${item.value}") {
                    "all" -> {
                        for (country in countryList) {
                            countryListForShippingPopup.add(country)
                        }
                    }
                    "specific" -> {
                        for (country in woocommerce_specific_ship_to_countries) {
                            if (country.value is ArrayList<*>) {
                                val countryValues = country.value as ArrayList<String>
                                for (countryCode in countryList) {
                                    for (countryName in countryValues) {
                                        if (countryCode.code == countryName) {
                                            countryListForShippingPopup.add(countryCode)
                                        }
                                    }
                                }
                            } else if (country.value is String) {
                                countryList.forEach {
                                    if (it.code == country.value) {
                                        countryListForShippingPopup.add(it)
                                    }
                                }
                            }
                        }
                    }
                    "disabled" -> {
                        // "disabled" sets both flags and hides the shipping section, its checkbox
                        // row, its heading, its divider and the default-address row. It relies on
                        // initViews having bound those views.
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
                        // Shipping falls back to the billing countries
                        for (country in countryListBillingForPopup) {
                            // manage_method is set once per copied country, so an empty billing
                            // list leaves it unchanged.
                            manage_method = false
                            countryListForShippingPopup.add(country)
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Reads woocommerce_ship_to_destination from the cached settings into destination. A value
     * other than the three handled below is ignored, and a parse failure is swallowed.
     */
    fun getShhippingToDestination() {
        try {
            val gson = Gson()

            val dataSettingList = gson.fromJson(
                NewSharedPreference.instance.getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            val today = dataSettingList.toList()

            val woocommerceShipToDestination = ArrayList<SettingResponse>()
            today.filterTo(woocommerceShipToDestination) {
                it.id == "woocommerce_ship_to_destination"
            }

            // If the setting appears more than once, the last recognised value wins.
            for (item in woocommerceShipToDestination) {
                when ("${item.value}") {
                    "shipping" -> {
                        Log.e("shippingDestination", "${item.value}")
                        destination = "${item.value}"
                    }
                    "billing" -> {
                        Log.e("shippingDestination", "${item.value}")
                        destination = "${item.value}"
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination", "${item.value}")
                        destination = "${item.value}"

                    }
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Applies the selected store's header, button and status bar colors and the header font. It
     * needs the toolbar views bound by initViews.
     */
    fun setUiColor() {
        try {

            val dataBaseResponse = NewSharedPreference.instance.getSelectedNewStore()!!
            val theme = dataBaseResponse.theme!!
            baseStyle = theme.base_style

            // Colors are passed through Helper.colorcodeverify before Color.parseColor.
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            val dataBase = NewSharedPreference.instance.getSelectedNewStore()!!
            val theme1 = dataBase.theme!!
            // Example: header_font_name "Roboto" loads "fonts/Roboto.ttf" from the assets. A
            // missing asset throws, and the catch leaves the default typeface.
            val font_name = theme1.base_style!!.header_font_name + ".ttf"
            val face =
                Typeface.createFromAsset(this!!.getAssets(), "fonts/$font_name")
            _tootlbarHeading!!.typeface = face
        } catch (e: Exception) {

        }

        // These lines are outside the try and use baseStyle, which is assigned inside it.
        val drawable = _imageBack!!.getDrawable()
        drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color)
            )
        )


        // The button background is a rectangle with 10-pixel rounded corners, colored from
        // button_color parsed directly without colorcodeverify.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 10f
        shape.setColor(Color.parseColor(baseStyle!!.button_color))
        proceedToPayment.background = shape
        proceedToPayment.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle?.button_text_color)
            )
        )
        // Drawing the system bar background and clearing translucency are both needed for
        // statusBarColor to show.
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }


        /**
         * Dispatches every registered view by id. The popup branches record the tapped view first
         * because the popup helpers compare against it.
         */
        override fun onClick(v: View?) {
                // Cleared on every click. Only the billing country branch sets it again, just
                // before showing its popup.
                selectedBillingCountry=null
                val viewId = v!!.id

                when (viewId) {
                        R.id.billingState -> {
                                selectedBillingState=v
                                v?.let {
                                        showPopMenuBillingState(it)
                                }


                        }

                        // Unchecking hides the shipping form and clears its error markers, so
                        // errors left from an earlier validation do not remain on hidden fields.
                        R.id.addressCheckbox -> {


                                if (addressCheckbox.isChecked){
                                        shippingAddressParentLay?.visibility=View.VISIBLE
                                } else if(!addressCheckbox.isChecked){
                                        shippingAddressParentLay?.visibility=View.GONE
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

                        // Mode "4" returns to CustomerNormalCheckoutMYAddress with the current
                        // billing form and the shipping values received in onCreate. Every other
                        // mode just closes, and any exception also closes.
                        R.id.imgBack -> {
                                try {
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
                                                // The state and country codes here are the ones
                                                // resolved at the last proceed tap, or empty if
                                                // proceed was never tapped.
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
                                                finish()

                                        }else{
                                                finish()
                                        }
                                }catch (e:Exception){
                                        finish()
                                }

                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

                        }

                        // Turns the form into applicableShippingReq, validates it, then either
                        // sends the profile for an IS_GUEST user or starts the next screen with a
                        // Bundle.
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
                                        // Example: with a state named "California" with code "CA"
                                        // in the list, the text "California " is trimmed and gives
                                        // "CA". With no list, the trimmed text itself is used as
                                        // the code.
                                        if (shippingStateList.isEmpty()){
                                                shippingStateCode = shippingState.text.toString().trim()
                                        }else {
                                                for (i in shippingStateList.indices) {
                                                        val text = Html.fromHtml(shippingStateList[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                                                        if (text==shippingState.text.trim().toString()){

                                                                shippingStateCode =  Html.fromHtml(shippingStateList[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()

                                                        }
                                                }

                                        }


                                        applicableShippingReq.shipping.state = shippingStateCode
                                        applicableShippingReq.shipping.postcode = shippingZipCode.text.toString()


                                        // Matches the country by its decoded name; the last match
                                        // wins, and with no match the previous code is kept.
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
                                        // With the shipping form hidden, only the billing codes
                                        // are resolved here; they are resolved again right below.
                                        for (i in countryListBillingForPopup.indices) {
                                                val text = Html.fromHtml(countryListBillingForPopup[i].name!!,
                                                        Html.FROM_HTML_MODE_LEGACY).toString()
                                                if (text==selectBillingCountry.text.toString()){

                                                        sendingBillingCountryCode =  Html.fromHtml(countryListBillingForPopup[i].code,Html.FROM_HTML_MODE_LEGACY).toString()

                                                }

                                        }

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

                                }


                                // The billing part is filled on every proceed tap, whether or not
                                // the shipping form is visible.
                                applicableShippingReq.billing.first_name=billingFirstName.text.toString()
                                applicableShippingReq.billing.last_name=billingLastName.text.toString()
                                applicableShippingReq.billing.company=billingCompany.text.toString()
                                applicableShippingReq.billing.address_1=billingAddressLine1.text.toString()
                                applicableShippingReq.billing.address_2=billingAddressLine2.text.toString()
                                applicableShippingReq.billing.city=selectBillingCity.text.toString()
                                applicableShippingReq.billing.postcode=billingZipCode.text.toString()


                                for (i in countryListBillingForPopup.indices) {
                                        val text = Html.fromHtml(countryListBillingForPopup[i].name!!,
                                                Html.FROM_HTML_MODE_LEGACY).toString()
                                        if (text==selectBillingCountry.text.toString()){

                                                sendingBillingCountryCode =  Html.fromHtml(countryListBillingForPopup[i].code!!,Html.FROM_HTML_MODE_LEGACY).toString()

                                        }

                                }

                                applicableShippingReq.billing.country=sendingBillingCountryCode
                                applicableShippingReq.billing.phone=userProfilePhone.text.toString()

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

                                // On failure the method returns, leaving the error markers set and
                                // the request filled.
                                if (!validateCheckoutDetails()) {
                                        return
                                }

                                // For an IS_GUEST user the progress dialog stays up until the
                                // profile update answers, and observeEditProfile then closes this
                                // screen.
                                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){

                                        mprogress!!.show()
                                        requestUserDetails()


                                }else{

                                        // Mode "4" goes back to the address screen and finishes
                                        // this one. Other modes open the shipping-fields screen
                                        // and keep this one open.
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

                                                // This bundle carries only the billing values and
                                                // isFirstStep; the shipping values are not included.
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

                                                intent.putExtra("extra",bundle)
                                                startActivity(intent)


                                    }
                                }
                        }
                }
        }

  /**
   * Resolves the billing and shipping codes from the form and sends the details through
   * observeEditProfile.
   */
  fun requestUserDetails() {
    val firstName = billingFirstName.text.toString()
    val lastName = billingLastName.text.toString()

    // The country text is trimmed before it is compared, but the state text below is not, so a
    // trailing space leaves the state unmatched.
    for (i in countryListBillingForPopup.indices) {
      if (Html.fromHtml(
            countryListBillingForPopup[i].name,
            Html.FROM_HTML_MODE_LEGACY
          ).toString() == selectBillingCountry.text.toString().trim()
      ) {
        billingCountryCode = Html.fromHtml(
          countryListBillingForPopup[i].code,
          Html.FROM_HTML_MODE_LEGACY
        ).toString()
      }
    }
    if (billingStateList.isEmpty()) {
      billingStateCodes = billingState.text.toString()
    } else {
      for (i in billingStateList.indices) {
        if (Html.fromHtml(
            billingStateList[i].name,
            Html.FROM_HTML_MODE_LEGACY
          ).toString() == billingState.text.toString()
        ) {
          billingStateCodes = Html.fromHtml(
            billingStateList[i].code,
            Html.FROM_HTML_MODE_LEGACY
          ).toString()
        }
      }
    }

    // Built from the form values in the order shown; the country and state are the codes just
    // resolved.
    val billingDetails = Billing(
      billingFirstName.text.toString(),
      billingLastName.text.toString(),
      billingCompany.text.toString(),
      billingAddressLine1.text.toString(),
      billingAddressLine2.text.toString(),
      selectBillingCity.text.toString(),
      billingZipCode.text.toString(),
      billingCountryCode,
      billingStateCodes,
      userProfileEmail.text.toString(),
      userProfilePhone.text.toString()
    )

    // Stores the shipping country code and shipping state code in fields, resolved the same way as
    // the billing ones.
    for (i in countryListForShippingPopup.indices) {

      if (Html.fromHtml(
          countryListForShippingPopup[i].name,
          Html.FROM_HTML_MODE_LEGACY
        ).toString() == selectShippingCountry.text.toString()
      ) {
        shippingCountryCode = Html.fromHtml(
          countryListForShippingPopup[i].code,
          Html.FROM_HTML_MODE_LEGACY
        ).toString()
      }
    }
    if (shippingStateList.isEmpty()) {
      shippingStateCode = shippingState.text.toString()
    } else {
      for (i in shippingStateList.indices) {
        if (Html.fromHtml(
            shippingStateList[i].name,
            Html.FROM_HTML_MODE_LEGACY
          ).toString() == shippingState.text.toString()
        ) {
          shippingStateCode = Html.fromHtml(
            shippingStateList[i].code,
            Html.FROM_HTML_MODE_LEGACY
          ).toString()
        }
      }
    }

    // The branch follows the shipping form's visibility; each branch passes a Shipping created
    // with no arguments.
    val shippingDetails = Shipping()
    val shippingFailed = Shipping()
    if (shippingAddressParentLay!!.visibility == View.VISIBLE) {

      observeEditProfile(firstName, lastName, billingDetails, shippingDetails, ArrayList())
    } else {
      observeEditProfile(firstName, lastName, billingDetails, shippingFailed, ArrayList())
    }
  }

  /**
   * Sends the names, billing, shipping and an empty list through sendUserDetails. On the first
   * value from userDetails_ it hides the progress dialog and closes the screen.
   */
  fun observeEditProfile(
    fName: String,
    lName: String,
    billing: Billing,
    shipping: Shipping,
    arrayList: ArrayList<String>
  ) {
    userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
    userDetailsViewModel.userDetails_.observe(this) { _: CustomerUserDetailsModel ->
      mprogress!!.hide()
      finish()
    }
  }

  /**
   * Registers a customer through the sign-up view model with fixed values for the other arguments.
   * On a response it stores IS_GUEST as true and saves the refresh and access tokens, then loads
   * the profile.
   */
  fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {
    viewModelSignUp._customerRegister(
      fname,
      "",
      lname, email, "0", phone, "", ""
    )
    viewModelSignUp.customerRegisterResponse.observe(
        this
    ) { response: CustomerRegisterResponse ->
      try {
        // The tokens are saved before observeUserDetails is called, so the profile fetch runs
        // after they are stored.
        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
        NewSharedPreference.getInstance().putString(
            Const.REFRESH_TOKEN,
          response.refresh_token.toString()
        )
        NewSharedPreference.getInstance()
          .putString(Const.ACCESS_TOKEN, response.access_token.toString())
        observeUserDetails()
      } catch (e: Exception) {
        Log.e("SignUpApiError", e.toString())
      }
    }
  }

  // Marks every empty or invalid field; focus goes to the first one found.
  private fun validateCheckoutDetails(): Boolean {
    // cancel becomes true for any failed check; focusview remembers the first failing field so
    // that later checks do not take the focus.
    var cancel = false
    var focusview: View? = null
    // Mode "0", set when the profile summary is shown, accepts the form without any checks.
    if (isStatus == "0") {
      return true
    } else {
      // Shipping fields are checked only when the SHIPPING_ENABLE preference is true, the address
      // box is checked and the shipping form is visible.
      if (NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE) && addressCheckbox.isChecked) {
        if (shippingAddressParentLay != null) {
          if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
            // The shipping checks are skipped only when both countryDisable and checkVirtual are
            // true.
            if (!countryDisable || !checkVirtual) {
              if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                shippingFirstName.requestFocus()
                cancel = true
                focusview = shippingFirstName
                shippingFirstName.error = getString(R.string.first_name)
              }
              if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                cancel = true
                if (focusview == null) {
                  shippingLastName.requestFocus()
                  focusview = shippingLastName
                }
                shippingLastName.error = getString(R.string.last_name)
              }
              if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                cancel = true
                if (focusview == null) {
                  shippingAddressLine1.requestFocus()
                  focusview = shippingAddressLine1
                }
                shippingAddressLine1.error =
                  getString(R.string.enter_shipping_address)
              }
              if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                cancel = true
                if (focusview == null) {
                  selectShippingCity.requestFocus()
                  focusview = selectShippingCity
                }
                selectShippingCity.error = getString(R.string.shipping_city)
              }
              if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                cancel = true
                if (focusview == null) {
                  selectShippingCountry.requestFocus()
                  focusview = selectShippingCountry
                }
                selectShippingCountry.error = getString(R.string.shipping_country)
              }
              if (TextUtils.isEmpty(shippingState.text.toString())) {
                cancel = true
                if (focusview == null) {
                  shippingState.requestFocus()
                  focusview = shippingState
                }
                shippingState.error = getString(R.string.shipping_state)
              }
              if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                cancel = true
                if (focusview == null) {
                  shippingZipCode.requestFocus()
                  focusview = shippingZipCode
                }
                shippingZipCode.error = getString(R.string.shipping_zipcode)
              }
            }
          }
        }
      }

      if (TextUtils.isEmpty(billingFirstName.text.toString())) {
        cancel = true
        if (focusview == null) {
          billingFirstName.requestFocus()
          focusview = billingFirstName
        }
        billingFirstName.error = getString(R.string.first_name)
      }
      if (TextUtils.isEmpty(billingLastName.text.toString())) {
        cancel = true
        if (focusview == null) {
          billingLastName.requestFocus()
          focusview = billingLastName
        }
        billingLastName.error = getString(R.string.last_name)
      }
      // The trimmed email is checked with Helper.isValidEmailCom rather than just for emptiness.
      if (!Helper.isValidEmailCom(userProfileEmail.text.toString().trim())) {
        cancel = true
        if (focusview == null) {
          userProfileEmail.requestFocus()
          focusview = userProfileEmail
        }
        userProfileEmail.error = getString(R.string.valid_email)
      }
      if (TextUtils.isEmpty(userProfilePhone.text.toString())) {
        cancel = true
        if (focusview == null) {
          userProfilePhone.requestFocus()
          focusview = userProfilePhone
        }
        userProfilePhone.error = getString(R.string.enter_phonenumber)
      }
      // Accepts 5 to 15 characters. An empty phone fails both checks, so the length message
      // replaces the empty-field message; "1234" fails only this check.
      if (userProfilePhone.text.toString().length > 15 || userProfilePhone.text.toString().length < 5) {
        cancel = true
        if (focusview == null) {
          userProfilePhone.requestFocus()
          focusview = userProfilePhone
        }
        userProfilePhone.error = getString(R.string.valid_phone_number)
      }
      if (TextUtils.isEmpty(billingAddressLine1.text.toString())) {
        cancel = true
        if (focusview == null) {
          billingAddressLine1.requestFocus()
          focusview = billingAddressLine1
        }
        billingAddressLine1.error = getString(R.string.billing_address)
      }
      if (TextUtils.isEmpty(selectBillingCity.text.toString())) {
        cancel = true
        if (focusview == null) {
          selectBillingCity.requestFocus()
          focusview = selectBillingCity
        }
        selectBillingCity.error = getString(R.string.blilling_city)
      }
      if (TextUtils.isEmpty(selectBillingCountry.text.toString())) {
        cancel = true
        if (focusview == null) {
          selectBillingCountry.requestFocus()
          focusview = selectBillingCountry
        }
        selectBillingCountry.error = getString(R.string.billing_country)
      }
      if (TextUtils.isEmpty(billingState.text.toString())) {
        cancel = true
        if (focusview == null) {
          billingState.requestFocus()
          focusview = billingState
        }
        billingState.error = getString(R.string.billing_state)
      }
      // An empty postcode sets its error and returns false at once without setting cancel. It
      // takes the focus only if no earlier field failed.
      if (TextUtils.isEmpty(billingZipCode.text.toString())) {
        if (focusview == null) {
          billingZipCode.requestFocus()
        }
        billingZipCode.error = getString(R.string.billing_zipcode)
        return false
      }
    }

    // True only when every check above passed.
    return !cancel
  }

  /**
   * Sets the error of every shipping field to null, which removes the markers left by
   * validateCheckoutDetails.
   */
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
   * Lists the billing countries by decoded name. Picking one writes the name into the field,
   * clears the billing state and sets up the state field for the chosen country.
   */
  fun showPopMenuBilling(v: View) {
    val popUpCatList = PopupMenu(this, v, Gravity.RIGHT)
    // onClick assigns selectedBillingCountry just before calling this, so the ids match on that
    // path.
    if (v.id == selectedBillingCountry!!.id) {
      for (i in countryListBillingForPopup.indices) {
        val mm = countryListBillingForPopup[i]
        popUpCatList.menu.add(
          Html.fromHtml(
            mm.name,
            Html.FROM_HTML_MODE_LEGACY
          ).toString()
        )
      }
    }
    popUpCatList.setOnMenuItemClickListener { item ->
      if (v.id == selectedBillingCountry!!.id) {
        for (i in countryListBillingForPopup.indices) {
          if (Html.fromHtml(
              countryListBillingForPopup[i].name,
              Html.FROM_HTML_MODE_LEGACY
            ).toString() == item.title
          ) {
            (v as EditText).setText(
              Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
            )
            // Without states the state field becomes editable and focusable. With states it stays
            // clickable but not focusable, so a tap reaches onClick and opens the state popup
            // instead of the keyboard. The code is not stored here; it is resolved from the name
            // on proceed.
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
    // inflate appends the items of R.menu.comment_menu after the names added above. Picking an
    // item whose title matches no country name changes nothing.
    popUpCatList.inflate(R.menu.comment_menu)
    popUpCatList.show()
  }


    /**
     * Lists the shipping countries by decoded name. Picking one writes the name, stores
     * shippingCountryCode and resets the shipping state field and list.
     */
    private fun showPopMenuShipping(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedShippingCountry!!.id) {
            for (i in 0 until countryListForShippingPopup.size) {
                popup.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }


        // Compares the item title with each decoded name; the last match wins.
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in 0 until countryListForShippingPopup.size) {
                    if (Html.fromHtml(
                            countryListForShippingPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )

                        // The code is HTML-decoded the same way as the name. For example, "&amp;"
                        // becomes "&".
                        shippingCountryCode = Html.fromHtml(
                            countryListForShippingPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()

                        // Without a state list the state is typed in; otherwise it is picked from a popup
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
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Lists the states of the shipping country chosen last. If that country has no states, the
     * popup holds only the inflated menu items.
     */
    private fun showPopMenuShippingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedShippingState!!.id) {

            for (i in 0 until shippingStateList.size) {
                popup.menu.add(
                    Html.fromHtml(
                        shippingStateList[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }


        // Only the state name goes into the field. Its code is resolved on proceed by matching
        // this name.
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingState!!.id) {
                for (i in 0 until shippingStateList.size) {
                    if (Html.fromHtml(
                            shippingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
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
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Lists the states of the billing country chosen last, built the same way as the shipping
     * state popup.
     */
    private fun showPopMenuBillingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedBillingState!!.id) {

            for (i in 0 until billingStateList.size) {
                popup.menu.add(
                    Html.fromHtml(
                        billingStateList[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }


        // Writes the chosen decoded name into the billing state field; billingStateCodes is worked
        // out from it on proceed.
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingState!!.id) {
                for (i in 0 until billingStateList.size) {
                    if (Html.fromHtml(
                            billingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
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
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * super.onBackPressed already finishes the activity by default; the slide animation is then
     * applied for the exit.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

}
