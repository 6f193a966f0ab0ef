/*
 * Lets a customer enter or confirm a shipping address during checkout, using billing details
 * passed in through the launching intent's "extra" bundle. onCreate first starts an asynchronous
 * read of the Room cart table, then binds views in initViews, styles them in setUiColor, and
 * finally runs authConditions, which may fetch the saved profile and always ends in
 * getCountryList. Both of those touch bound views, so initViews must run before them. Store
 * settings cached as JSON in NewSharedPreference decide which countries each picker offers and
 * whether the shipping section shows. Pressing proceed fills applicableShippingReq and opens
 * CustomerNormalCheckoutMYAddress with billing and shipping strings.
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

/**
 * The activity is its own View.OnClickListener, so every view registered in initViews is routed
 * through the single onClick switch on view id; a new clickable field needs both a registration
 * there and a branch there.
 */
class CustomerNormalCheckoutShippingFields : AppCompatActivity(), View.OnClickListener {

    /**
     * Billing and contact inputs. observeUserDetails fills them from the saved profile and
     * requestUserDetails reads them back, but the proceed path in onClick uses the billing strings
     * from the intent extras, not these fields.
     */
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var userProfilePhone: EditText
    lateinit var userProfileEmail: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var selectBillingCountry: EditText
    lateinit var selectBillingCity: EditText
    lateinit var billingState: EditText
    lateinit var billingZipCode: EditText
    /**
     * Shipping inputs. onClick reads them only while shippingAddressParentLay is visible, and
     * validateCheckoutDetails checks them for emptiness under the same condition.
     */
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCity: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var shippingZipCode: EditText
    lateinit var shippingState: EditText
    /**
     * Both view models are obtained in initViews from a ViewModelProvider scoped to this activity,
     * so any use before initViews has run throws an uninitialized-property error.
     */
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    /**
     * Country picker sources built by getCountryList from store settings. The billing list is
     * replaced with a fresh list at the start of every getCountryList call; the shipping list is
     * only appended to there, so it grows if that method runs more than once.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Parsed copies of the cached settings and country JSON. getCountryList assigns both, so
     * reading them before that call throws.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    internal lateinit var billingCountryList: ArrayList<String>
    /**
     * Profile id taken from observeUserDetails. It stays empty until that fetch answers, and
     * onClick copies whatever it holds into applicableShippingReq.
     */
    private var userId: String = ""
    private var shippingLName: String = ""
    private var shippingFName: String = ""
    /**
     * Language code from preferences, split on dashes: "ar-SA" gives first "ar" and second "SA".
     * Only first is used, to pick right-to-left text for "ar", "fa" and "iw".
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    /**
     * Read only by observeUserDetails. There it must be true, together with isClick "0", before
     * that method opens CustomerAdditionalFieldsActivity.
     */
    private var edit_profile:Boolean = false
    /**
     * Set by getCountryList: true when shipping countries are "disabled", false when they mirror
     * billing (empty value). It is forwarded as "manage_method" to
     * CustomerAdditionalFieldsActivity.
     */
    private var manage_method:Boolean = false
    /**
     * Value of woocommerce_ship_to_destination. getShhippingToDestination sets it only for
     * "billing", "shipping" or "billing_only"; for any other value it stays null, and initViews
     * then applies none of its destination branches.
     */
    private var destination:String?= null
    private var addressonebilling: String = ""
    private var addressoneShipping: String = ""
    internal var payment_method: String = ""
    internal var payment_method_title: String = ""
    internal lateinit var shippingAddText: TextView
    internal lateinit var shippingCheckLine: TextView
    internal var shippingAddressParentLay: LinearLayout? = null

    /**
     * Scratch values for turning displayed country and state names into the codes sent onward.
     * Each conversion loop overwrites one only on a match, so a failed match keeps whatever an
     * earlier call left, starting from the empty string.
     */
    private var billingCountryCode: String = ""
    private var shippingCountryCode: String = ""
    private var billingCountryName: String = ""
    private var shippingCountryName: String = ""
    private var sendingBillingCountryCode: String = ""
    private var sendingShippingCoountryCode: String = ""
    private var billingStateCodes: String = ""
    private var shippingStateCode: String = ""
    private var billingStateName: String = ""
    private var shippingStateName: String = ""
    /**
     * Request assembled in place on each proceed tap. observeUserDetails and observeEditProfile
     * put it in a bundle as a Serializable under APPLICABLE_SHIPPING_REQ;
     * CustomerNormalCheckoutMYAddress instead gets its values as separate strings.
     */
    val applicableShippingReq = CustomerShippingRequest()
    /**
     * Becomes true only when the cart has rows and no row has virtual == false. When true, every
     * shipping view is hidden. An empty cart leaves it false.
     */
    private var checkVirtual = false
    /**
     * Set by onClick just before a state popup opens. Those popups compare view ids against these
     * fields inside their click listeners, so the fields must be set before the popup is shown.
     */
    internal var selectedBillingState: View? = null
    internal var selectedShippingState: View? = null

    /**
     * Plain accessor pair for the cart copy; the setter swaps in a different list that
     * getDataFromCartTable would then clear and refill.
     */
    fun getArrCartData(): ArrayList<CartTableEntity> {
        return arrCartData
    }

    fun setArrCartData(arrCartData: ArrayList<CartTableEntity>) {
        this.arrCartData = arrCartData
    }
    /**
     * Copy of the Room cart rows, refilled on the main thread by getDataFromCartTable and used to
     * decide checkVirtual.
     */
    private var arrCartData = ArrayList<CartTableEntity>()

    /**
     * Bundle keys. observeUserDetails and observeEditProfile write "country_status" and
     * "check_virtual" as literals that equal COUNTRY_STATUS and CHECK_VIRTUAL, so changing only
     * the constants does not change what they send.
     */
    companion object {
        val SHIPPING_METHOD = "shipping_method"
        val SHIPPING_METHOD_TITLE = "shipping_method_title"
        val SHIPPING_PRICE = "shipping_price"
        val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        var selectedIndex = 0
        val EXTRA = "extra"
        val COUNTRY_STATUS = "country_status"
        val CHECK_VIRTUAL= "check_virtual"
    }

    /**
     * Toolbar views bound in initViews and coloured in setUiColor. setUiColor dereferences them
     * with !!, so they must be bound first.
     */
    private var _relativeToolbar: RelativeLayout? = null
    fun get_relativeToolbar(): RelativeLayout? {
        return _relativeToolbar
    }

    fun set_relativeToolbar(_relativeToolbar: RelativeLayout?) {
        this._relativeToolbar = _relativeToolbar
    }

    private var relateBack: RelativeLayout? = null

    fun getRelateBack(): RelativeLayout? {
        return relateBack
    }

    fun setRelateBack(relateBack: RelativeLayout?) {
        this.relateBack = relateBack
    }

    private var _imageBack: ImageView? = null

    fun get_imageBack(): ImageView? {
        return _imageBack
    }

    fun set_imageBack(view: ImageView?) {
        this._imageBack = view
    }

    private var _tootlbarHeading: TextView? = null

    fun get_tootlbarHeading(): TextView? {
        return _tootlbarHeading
    }

    fun set_tootlbarHeading(view: TextView?) {
        this._tootlbarHeading = view
    }
    /**
     * Theme style of the selected store, loaded at the start of setUiColor and used there for the
     * toolbar, back icon, button and status bar colours.
     */
    private var baseStyle: BaseStyle? = null

    fun getBaseStyle(): BaseStyle? {
        return baseStyle
    }

    fun setBaseStyle(baseStyle: BaseStyle?) {
        this.baseStyle = baseStyle
    }

    /**
     * Anchor views of the country popups. onClick sets selectedBillingCountry to null before every
     * dispatch, so it is non-null only right after a tap on the billing country field.
     */
    internal var selectedShippingCountry: View? = null
    internal var selectedBillingCountry: View? = null
    /**
     * States of the chosen country. An empty list means the country has no predefined states: the
     * state field then takes free text, and conversions use the typed text as the code.
     */
    private var shippingStateList: ArrayList<States> = ArrayList()
    private var billingStateList: ArrayList<States> = ArrayList()
    /**
     * Store checkout setting read in initViews. A value of 0, which is also the fallback when any
     * part of the settings path is missing, hides the set-default row.
     */
    internal var show_update_profile_toogle_on_checkout: Int? = 0
    internal var createAccountLinear:LinearLayout? = null
    internal var createAccount: CheckBox? = null
    /**
     * Checkout account flags set by authConditions from the store's account_settings. Only the
     * string value "yes" makes a flag true.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    fun getWoocommerce_enable_myaccount_registration(): Boolean? {
        return woocommerce_enable_myaccount_registration
    }
    fun setWoocommerce_enable_myaccount_registration(woocommerce_enable_myaccount_registration: Boolean?) {
        this.woocommerce_enable_myaccount_registration = woocommerce_enable_myaccount_registration
    }
    private var woocommerce_enable_guest_checkout: Boolean? = false
    fun getWoocommerce_enable_guest_checkout(): Boolean? {
        return woocommerce_enable_guest_checkout
    }
    fun setWoocommerce_enable_guest_checkout(woocommerce_enable_guest_checkout: Boolean?) {
        this.woocommerce_enable_guest_checkout = woocommerce_enable_guest_checkout
    }
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false
    fun getWoocommerce_enable_checkout_login_reminder(): Boolean? {
        return woocommerce_enable_checkout_login_reminder
    }
    fun setWoocommerce_enable_checkout_login_reminder(woocommerce_enable_checkout_login_reminder: Boolean?) {
        this.woocommerce_enable_checkout_login_reminder = woocommerce_enable_checkout_login_reminder
    }
    /**
     * Store checkout setting read in initViews; it falls back to 0 when any node on the settings
     * path is missing.
     */
    internal var show_payment_methods_screen_bool: Int? = 0
    /**
     * True when the shipping countries setting is "disabled". It is forwarded as "country_status",
     * and when checkVirtual is also true validateCheckoutDetails skips the shipping checks.
     */
    private var countryDisable = false
    /**
     * Billing details taken from the intent's "extra" bundle in initViews. A missing key becomes
     * the four-letter string "null", because toString is called on a null String. A missing bundle
     * leaves all of them empty.
     */
    var billingFirstNames = ""
    var billingLastNames = ""
    var billingCompanys = ""
    var billingAddressLine1s = ""
    var billingAddressLine2s = ""
    var billingCitys = ""
    var billingZipCodes = ""
    var billingEmails = ""
    var billingPhones = ""
    var billingStates = ""
    var billingCountrys = ""

    /**
     * The order matters. The cart read is queued first, initViews binds views that setUiColor and
     * authConditions touch, and authConditions ends by building the country pickers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        // Started first, but its result is posted back to the main looper. It therefore runs after
        // onCreate returns, by which time initViews has bound the views it may hide.
        getDataFromCartTable()
        initViews()
        setUiColor()
        authConditions()
    }
    /**
     * Loads cart rows from Room on an io thread, then on the main thread copies them into
     * arrCartData and sets checkVirtual. If every item is virtual, it hides the shipping section.
     */
    private fun getDataFromCartTable() {
        // Created on the calling main thread, so blocks posted to it run on the main looper where
        // touching views is allowed.
        val mHandler = Handler()
        val db: AppDataBase? = AppDataBase.getAppDatabase(this)
        // subscribeOn moves the DAO call to the io scheduler. All the work happens in doOnNext,
        // and subscribe() with no arguments only triggers the chain and discards the value.
        Observable.fromCallable { db?.roomDao()?.products }
            .doOnNext { responseitem ->
                mHandler.post {
                    // Cleared first so a repeated read replaces the rows instead of duplicating
                    // them.
                    arrCartData.clear()
                    if (responseitem!!.isNotEmpty()) {
                        // Each row is copied field by field into a new CartTableEntity, so
                        // arrCartData holds its own objects rather than the DAO's.
                        responseitem.forEach { cartItem ->
                            arrCartData.add(
                                CartTableEntity(
                                    cartItem.id,
                                    cartItem.productID,
                                    cartItem.productVariation,
                                    cartItem.productNanme,
                                    cartItem.productImage,
                                    cartItem.productPrice,
                                    cartItem.productSaleprice,
                                    cartItem.stockQuantity,
                                    cartItem.productManageStock,
                                    cartItem.productSoldIndividually,
                                    cartItem.productStatus,
                                    cartItem.productOnsale,
                                    cartItem.productQuantity,
                                    cartItem.productCategory,
                                    cartItem.productParent_id,
                                    cartItem.productRewards,
                                    cartItem.amsPriceToDisplay,
                                    cartItem.variationId,
                                    cartItem.status,
                                    cartItem.virtual,
                                    cartItem._productType,
                                    cartItem._amsDiscountPercentage,
                                    cartItem.regular_price,
                                    cartItem._productRating,
                                    cartItem._productDefault
                                )
                            )
                            // Re-evaluated after every added row, so after the last row it
                            // reflects the whole cart. Example: virtual flags true, false, true
                            // give false; flags true, null give true, because null never equals
                            // false.
                            if (arrCartData.isNotEmpty()) {
                                if (arrCartData.any { it.virtual == false }) {
                                    Log.e("VIRTUAL?","IF")
                                    checkVirtual = false
                                } else {
                                    checkVirtual = true
                                    Log.e("VIRTUAL?","ELSE")
                                }
                            }
                        }
                        // Repeats the hiding done in initViews. initViews checked checkVirtual
                        // before this posted block had run, so there it usually still saw false.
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

    /**
     * Reads the billing extras, loads language and checkout settings, binds every view, wires
     * click listeners, and applies the virtual-cart and ship-to-destination visibility rules.
     */
    fun initViews() {
        try {
            // !! turns a missing bundle into an exception caught below. In that case every billing
            // string stays empty and billingContactLay stays visible.
            val extra = intent.getBundleExtra("extra")!!
            val isFirstStep = extra.getString("isFirstStep")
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
            Log.e("isFirstStep", isFirstStep.toString())
            Log.e(
                "isLoginDetails",
                billingFirstNames + "," + billingLastNames + "," + billingCompanys + "," + billingEmails + "," +
                        billingPhones + "," + billingStates + "," + billingCountrys + "," + billingAddressLine1s + "," +
                        billingAddressLine2s + "," + billingCitys + "," + billingZipCodes
            )
            // A value of "1" hides the billing contact layout. onClick sends "1" under this key
            // when it opens the next screen.
            if (isFirstStep == "1") {
                findViewById<LinearLayout>(R.id.billingContactLay).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        // Any failure falls back to first holding the whole code. For example "en" has no second
        // part, so lanArray[1] throws and first becomes "en".
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val lanArray = lan!!.split("-")
            first = lanArray[0]
            second = lanArray[1]
        } catch (e: Exception) {
            first = lan
        }
        try{
            // Both checkout settings sit under the selected store's theme; any missing node
            // throws, and both then default to 0.
            show_payment_methods_screen_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        }
        catch(e:Exception){
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }
        // Must run before the destination checks at the end of this method, which read
        // destination.
        getShhippingToDestination()
        _relativeToolbar = findViewById(R.id.toolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id.imageBack)
        _tootlbarHeading = findViewById<View>(R.id.tootlbarHeading) as TextView
        _tootlbarHeading!!.setText(getString(R.string.shippinAdd))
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
        // The set-default box is ticked whenever its row starts visible. The next block may then
        // hide the row, leaving it ticked but unseen.
        if (defaultLinear.visibility==View.VISIBLE) defaultCheckbox.setChecked(true)
        try {
            if (show_update_profile_toogle_on_checkout != null && show_update_profile_toogle_on_checkout == 0) {
                defaultLinear.visibility = View.GONE
            }
            Log.e("show_update_profile_toogle_on_checkout",show_update_profile_toogle_on_checkout.toString())
        } catch (e: Exception) {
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

        // Right-to-left text direction for Arabic, Persian and the "iw" code. first must be
        // non-null here.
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
        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so clickable is turned off only after it. A
        // country chosen in a popup makes the state field clickable again.
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)
        // Usually still false at this point, because the cart result is posted later;
        // getDataFromCartTable repeats this hiding once it knows.
        if(checkVirtual){
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // "billing_only" hides every shipping view. "shipping" shows the section with the checkbox
        // ticked. "billing" shows the checkbox unticked and leaves the section as the layout set
        // it. equals on a null destination is false, so a null value applies none of these.
        if(destination.equals("billing_only")){
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        if(destination.equals("shipping")){
            checkboxBilingLay.visibility = View.VISIBLE
            addressCheckbox.setChecked(true)
            shippingAddressParentLay?.visibility = View.VISIBLE
        }
        if(destination.equals("billing")){
            checkboxBilingLay.visibility = View.VISIBLE
            addressCheckbox.setChecked(false)
        }
    }

    /**
     * Reads three checkout account flags, decides whether the create-account row shows, fetches
     * the profile when the IS_GUEST preference is true, sets the shipping check line and
     * set-default row, then builds the country pickers.
     */
    fun authConditions() {
        // An exception, such as a missing store or missing account_settings, skips the rest of
        // this block, but getCountryList below still runs.
        try {
            // Each loop scans every account setting. A non-string value leaves the flag unchanged,
            // and if an id appears twice the last entry wins.
            NewSharedPreference.getInstance().getSelectedNewStore()!!.account_settings!!.forEach { it1 ->
                if (it1.id.equals("woocommerce_enable_signup_and_login_from_checkout")) {
                    when (it1.value) {
                        is String -> {
                            when (it1.value) {
                                "yes" -> this.woocommerce_enable_myaccount_registration = true
                                else -> this.woocommerce_enable_myaccount_registration = false
                            }
                        }
                    }
                }
            }
            NewSharedPreference.getInstance().getSelectedNewStore()!!.account_settings!!.forEach { it1 ->
                if (it1.id.equals("woocommerce_enable_guest_checkout")) {
                    when (it1.value) {
                        is String -> {
                            when (it1.value) {
                                "yes" -> this.woocommerce_enable_guest_checkout = true
                                else -> this.woocommerce_enable_guest_checkout = false
                            }
                        }
                    }
                }
            }
            NewSharedPreference.getInstance().getSelectedNewStore()!!.account_settings!!.forEach { it1 ->
                if (it1.id.equals("woocommerce_enable_checkout_login_reminder")) {
                    when (it1.value) {
                        is String -> {
                            when (it1.value) {
                                "yes" -> this.woocommerce_enable_checkout_login_reminder = true
                                else -> this.woocommerce_enable_checkout_login_reminder = false
                            }
                        }
                    }
                }
            }
            // Of the eight flag combinations, every one except all-false hides the create-account
            // row. Every branch fetches the profile when IS_GUEST is true. A null flag, possible
            // through the public setters, matches no branch.
            if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                getUserDetails()
            } else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                getUserDetails()
            } else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                getUserDetails()
            } else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                getUserDetails()
            } else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                getUserDetails()
            } else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                getUserDetails()
            } else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                getUserDetails()
            } else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                getUserDetails()
            }

           // IS_GUEST false hides the set-default row and the shipping check line; true shows the
           // line.
           if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
           {
               defaultLinear.visibility = View.GONE
               shippingCheckLine.visibility = View.GONE
           }
            else{
                shippingCheckLine.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        // Runs last: its "disabled" branch hides views bound in initViews, and the billing picker
        // it builds is what observeUserDetails searches.
        getCountryList()
    }

    /**
     * Without a connection it opens NoInternetActivityNew and skips the fetch; nothing here
     * retries afterwards.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this))
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        else
            observeUserDetails()
    }

    /**
     * Requests the "profile" details and fills both address forms from the answer. Each call adds
     * another observer to userDetails, so later emissions run every observer added; the isClick
     * gate keeps the hand-off to one launch per resume.
     */
    fun observeUserDetails() {
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this, {
            userId = it.id.toString()
            // Stored under "user_id" so later screens can read the same id.
            NewSharedPreference.getInstance().putString("user_id", userId)
            val billing = it.billing!!
            billingFirstName.setText(billing.first_name.toString())
            billingLastName.setText(billing.last_name.toString())
            billingCompany.setText(billing.company.toString())
            userProfileEmail.setText(billing.email.toString())
            userProfilePhone.setText(billing.phone.toString())
            // Country codes are HTML-decoded before comparison. Example: billing.country "US"
            // matching a list entry whose code is "US" sets the displayed name from that entry and
            // takes its states. With no match, billingCountryName keeps its previous value, empty
            // at first.
            for (i in countryListBillingForPopup.indices) {
                val code: String =
                    Html.fromHtml(countryListBillingForPopup[i].code, 0).toString()
                if (code == billing.country.toString()) {
                    billingCountryName = Html.fromHtml(
                        countryListBillingForPopup[i].name,
                        0
                    ).toString()
                    billingStateList = if (countryListBillingForPopup[i].states.isEmpty()) {
                        ArrayList()
                    } else {
                        countryListBillingForPopup[i].states
                    }
                }
            }
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(billing.address_1.toString())
            billingAddressLine2.setText(billing.address_2.toString())
            selectBillingCity.setText(billing.city.toString())
            // With no state list the stored state is shown as it is. Otherwise its code is turned
            // into a decoded name, and an unmatched code leaves billingStateName unchanged.
            if (billingStateList.isEmpty()) {
                billingStateName = billing.state.toString()
            } else {
                for (i in billingStateList.indices) {
                    val code: String =
                        Html.fromHtml(billingStateList[i].code, 0).toString()
                    if (code == billing.state.toString()) {
                        billingStateName = Html.fromHtml(billingStateList[i].name, 0).toString()
                    }
                }
            }
            billingState.setText(billingStateName)
            billingZipCode.setText(billing.postcode.toString())
            val shipping = it.shipping!!
            shippingFirstName.setText(shipping.first_name.toString())
            shippingLastName.setText(shipping.last_name.toString())
            shippingCompany.setText(shipping.company.toString())
            // Same lookup as billing, but searched in the shipping picker, which can differ from
            // the billing picker when ship-to countries are restricted.
            for (i in countryListForShippingPopup.indices) {
                val code: String =
                    Html.fromHtml(countryListForShippingPopup[i].code, 0).toString()
                if (code == shipping.country.toString()) {
                    shippingCountryName = Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        0
                    ).toString()
                    shippingStateList = if (countryListForShippingPopup[i].states.isEmpty()) {
                        ArrayList()
                    } else {
                        countryListForShippingPopup[i].states
                    }
                }
            }
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(shipping.address_1.toString())
            shippingAddressLine2.setText(shipping.address_2.toString())
            selectShippingCity.setText(shipping.city.toString())
            if (shippingStateList.isEmpty()) {
                shippingStateName = shipping.state.toString()
            } else {
                for (i in shippingStateList.indices) {
                    val code: String =
                        Html.fromHtml(shippingStateList[i].code, 0).toString()
                    if (code == shipping.state.toString()) {
                        shippingStateName = Html.fromHtml(shippingStateList[i].name, 0).toString()
                    }
                }
            }
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(shipping.postcode.toString())
            // isClick is reset to "0" in onResume and set to "1" before launching, so repeated
            // emissions or observers start CustomerAdditionalFieldsActivity only once until this
            // screen resumes again.
            if(edit_profile&& NewSharedPreference.getInstance().getString("isClick") == "0") {
                NewSharedPreference.getInstance().putString("isClick", "1")
                NewSharedPreference.getInstance().putString("user_id", userId)
                val intent =
                    Intent(
                        this@CustomerNormalCheckoutShippingFields,
                        CustomerAdditionalFieldsActivity::class.java
                    )
                val bundle = Bundle()
                bundle.putSerializable(
                    APPLICABLE_SHIPPING_REQ,
                    applicableShippingReq
                )
                bundle.putBoolean("country_status", countryDisable)
                bundle.putBoolean("manage_method", manage_method)
                bundle.putBoolean("check_virtual", checkVirtual)
                intent.putExtra(EXTRA, bundle)
                startActivity(intent)
            }
        })
    }

    /**
     * Builds both country pickers from cached JSON. The billing picker follows
     * woocommerce_allowed_countries plus its except or specific lists; the shipping picker follows
     * woocommerce_ship_to_countries plus its specific list.
     */
    private fun getCountryList() {
        try{
            // Resets the billing list and both parsed lists so a rebuild starts empty.
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            val gson = Gson()
            // Both JSON strings come from preferences under "responseSettingData" and
            // "responseCountryData". A missing or malformed string throws, and the empty catch
            // leaves the pickers as built up to that point.
            wooCommerceSettingsList =
                gson.fromJson<Array<SettingResponse>>(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java)
                    .toList()
            masterCountryCodeListList = gson.fromJson<Array<CustomerCountryDataResponse>>(
                NewSharedPreference.getInstance().getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java
            ).toList()
            val allCountryList = masterCountryCodeListList
            val allWooCommerceSettingsList = wooCommerceSettingsList
            // Each filter collects every setting with that id; a setting that is absent simply
            // leaves its loop below with nothing to do.
            val filtered = allWooCommerceSettingsList.filter { s -> s.id.equals("woocommerce_allowed_countries") }
            val filteredAllExcept = allWooCommerceSettingsList.filter { s -> s.id.equals("woocommerce_all_except_countries") }
            val filteredSpecific = allWooCommerceSettingsList.filter { s -> s.id.equals("woocommerce_specific_allowed_countries") }
            val filteredShip = allWooCommerceSettingsList.filter { s -> s.id.equals("woocommerce_ship_to_countries") }
            val filteredShipSpecific = allWooCommerceSettingsList.filter { s -> s.id.equals("woocommerce_specific_ship_to_countries") }
            // Allowed countries
            filtered.forEach {
                when (it.value.toString()) {
                    "all" -> {
                        allCountryList.forEach { it1 -> countryListBillingForPopup.add(it1) }
                    }
                    "all_except" -> {
                        // Starts from every country, then removes each excluded code; the
                        // exclusion value may be a list of codes or a single code. Example: ["US",
                        // "CA"] keeps all countries except those two.
                        allCountryList.forEach { it1 -> countryListBillingForPopup.add(it1) }
                        filteredAllExcept.forEach { it2 ->
                            when (it2.value) {
                                is ArrayList<*> -> {
                                    (it2.value as ArrayList<String>).forEach { it3 ->
                                        countryListBillingForPopup.retainAll { country -> country.code != it3 }
                                    }
                                }
                                is String -> {
                                    countryListBillingForPopup.retainAll { country -> country.code != it2.value }
                                }
                            }
                        }
                    }
                    "specific" -> {
                        // Adds only the listed codes. The master list is the outer loop, so the
                        // picker follows master order, not list order: listing ["US", "CA"]
                        // against a master order CA, US gives CA, US.
                        filteredSpecific.forEach {
                            when (it.value) {
                                is ArrayList<*> -> {
                                    allCountryList.forEach { countryItem -> (it.value as ArrayList<String>).forEach { s -> if (countryItem.code == s) countryListBillingForPopup.add(countryItem) } }
                                }
                                is String -> {
                                    allCountryList.forEach { countryItem -> if (countryItem.code == it.value) countryListBillingForPopup.add(countryItem) }
                                }
                            }
                        }
                    }
                }
            }
            // Shipping countries
            filteredShip.forEach {
                when (it.value.toString()) {
                    "all" -> {
                        allCountryList.forEach { it1 -> countryListForShippingPopup.add(it1) }
                    }

                    "" -> {
                        countryListBillingForPopup.forEach {
                            manage_method=false
                            countryListForShippingPopup.add(it)
                        }
                    }

                    "disabled" -> {
                        // Shipping to countries is switched off. The flag is forwarded as
                        // "country_status", every shipping view is hidden, and the shipping picker
                        // stays empty.
                        countryDisable = true
                        manage_method=true
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout","true")
                    }

                    "specific" -> {
                        filteredShipSpecific.forEach {
                            when (it.value) {
                                is ArrayList<*> -> {
                                    allCountryList.forEach { countryItem -> (it.value as ArrayList<String>).forEach { s -> if (countryItem.code == s) countryListForShippingPopup.add(countryItem) } }
                                }
                                is String -> {
                                    allCountryList.forEach { countryItem -> if (countryItem.code == it.value) countryListForShippingPopup.add(countryItem) }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (e:Exception){
        }
    }

    /**
     * Reads the cached woocommerce_ship_to_destination setting into destination. A parse failure
     * or an unknown value leaves destination as it was, null at first.
     */
    fun getShhippingToDestination(){
        try{
            val wooCommerceSettingsList =
                Gson().fromJson<Array<SettingResponse>>(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java).toList()
            val filteredShippingToDestination = wooCommerceSettingsList.filter { it.id == "woocommerce_ship_to_destination" }
            filteredShippingToDestination.forEach {
                when (it.value.toString()) {
                    "billing" -> {
                        Log.e("shippingDestination",it.value.toString())
                        destination = it.value.toString()
                    }
                    "shipping" -> {
                        Log.e("shippingDestination",it.value.toString())
                        destination = it.value.toString()
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination",it.value.toString())
                        destination = it.value.toString()
                    }
                }
            }
        }
        catch(e:Exception){
        }
    }
    /**
     * Applies the store theme: toolbar background and heading colour, heading font, back icon
     * tint, a rounded proceed button, and the status bar colour.
     */
    fun setUiColor() {
        // A failure here, including a missing font asset, skips the remaining lines of this block
        // only; the lines after the block still run.
        try {
            this.baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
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
            // The font file is looked up under assets as "fonts/<header_font_name>.ttf";
            // createFromAsset throws if it is absent.
            val myfont = baseStyle!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(assets, "fonts/$myfont")
            _tootlbarHeading!!.typeface = typeface
        } catch (e: java.lang.Exception) {
        }
        // Outside the try, so these lines need baseStyle to have loaded above.
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // A rectangle with a 10-pixel corner radius filled with the button colour becomes the
        // proceed button background.
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        gd.cornerRadius = 10f
        gd.setColor(Color.parseColor(baseStyle!!.button_color))
        proceedToPayment.background = gd
        proceedToPayment.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.button_text_color
                )
            )
        )
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // statusBarColor to take effect.
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(
            Helper.colorcodeverify(
                baseStyle?.header_primary_color
            )
        )
    }

    /**
     * Bound in initViews; getDataFromCartTable's posted block and getCountryList touch some of
     * these, which is why both run only after initViews.
     */
    internal lateinit var addressCheckbox: CheckBox
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var defaultCheckbox: CheckBox
    internal lateinit var defaultLinear: LinearLayout
    internal lateinit var proceedToPayment: TextView
    internal lateinit var proceedToPaymentRelate: RelativeLayout

    /**
     * Dispatches by view id: the shipping checkbox, the four picker fields, back, and proceed.
     * Proceed builds the request, validates it, and opens the next screen.
     */
    override fun onClick(v: View?) {
        // Cleared on every click, so the billing country popup's id match succeeds only for the
        // tap that just set it.
        selectedBillingCountry = null
        when (v!!.id) {
            R.id.addressCheckbox -> {
                // Unticking hides the shipping section and removes its error marks, so a later
                // proceed treats the shipping address as the billing address.
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                } else {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }
            R.id.billingState -> {
                selectedBillingState = v
                showPopMenuBillingState(v)
            }
            R.id.proceedToPaymentRelate -> {
                when {
                    // Visibility of the shipping section, not the checkbox state, decides which
                    // address becomes the shipping part of the request.
                    shippingAddressParentLay?.visibility == View.VISIBLE -> {
                        applicableShippingReq.userId = userId
                        applicableShippingReq.shipping.first_name = shippingFirstName.text.toString()
                        applicableShippingReq.shipping.last_name = shippingLastName.text.toString()
                        applicableShippingReq.shipping.company = shippingCompany.text.toString()
                        applicableShippingReq.shipping.address_1 = shippingAddressLine1.text.toString()
                        applicableShippingReq.shipping.address_2 = shippingAddressLine2.text.toString()
                        applicableShippingReq.shipping.city = selectShippingCity.text.toString()
                        // A country without a state list uses the trimmed typed text. Otherwise
                        // the displayed name maps to its code, for example "Ontario" to "ON" if
                        // the list holds that pair; with no match the previous shippingStateCode
                        // is sent.
                        if (shippingStateList.isEmpty()) {
                            shippingStateCode = shippingState.text.toString().trim()
                        } else {
                            for (i in 0 until shippingStateList.size) {
                                val stateCodeName =
                                    Html.fromHtml(shippingStateList[i].name!!, 0).toString()
                                if (stateCodeName == shippingState.text.toString().trim()) {
                                    shippingStateCode =
                                        Html.fromHtml(shippingStateList[i].code!!, 0).toString()
                                }
                            }
                        }
                        applicableShippingReq.shipping.state = shippingStateCode
                        applicableShippingReq.shipping.postcode =
                            shippingZipCode.text.toString()
                        // The displayed country name is matched against decoded names in the
                        // shipping picker. With no match, sendingShippingCoountryCode keeps its
                        // previous value, empty at first.
                        for (i in 0 until countryListForShippingPopup.size) {
                            val countryName: String =
                                Html.fromHtml(countryListForShippingPopup[i].name!!, 0).toString()
                            if (countryName == selectShippingCountry.text.toString()) {
                                sendingShippingCoountryCode =
                                    Html.fromHtml(countryListForShippingPopup[i].code!!, 0).toString()
                            }
                        }
                        applicableShippingReq.shipping.country = sendingShippingCoountryCode
                    }
                    else -> {
                        applicableShippingReq.userId = userId
                        applicableShippingReq.shipping.first_name = billingFirstNames
                        applicableShippingReq.shipping.last_name = billingLastNames
                        applicableShippingReq.shipping.company = billingCompanys
                        applicableShippingReq.shipping.address_1 = billingAddressLine1s
                        applicableShippingReq.shipping.address_2 = billingAddressLine2s
                        applicableShippingReq.shipping.city = billingCitys
                        applicableShippingReq.shipping.postcode = billingZipCodes
                        // billingCountrys is compared against codes, so it must hold a country
                        // code. The code is kept only if the billing picker offers it; otherwise
                        // the previous sendingBillingCountryCode, empty at first, is sent.
                        for (i in 0 until countryListBillingForPopup.size) {
                            val countryCodeName =
                                Html.fromHtml(countryListBillingForPopup[i].code!!, 0).toString()
                            if (countryCodeName == billingCountrys) {
                                sendingBillingCountryCode =
                                    Html.fromHtml(countryListBillingForPopup[i].code, 0).toString()
                            }
                        }
                        applicableShippingReq.shipping.country = sendingBillingCountryCode
                        // billingStates is compared against state codes of billingStateList. That
                        // list is filled only by observeUserDetails or the billing country popup,
                        // so when it is empty the raw trimmed value is used.
                        if (billingStateList.isEmpty()) {
                            billingStateCodes =
                                this.billingStates.toString().trim()
                        } else {
                            for (i in 0 until billingStateList.size) {
                                val stateCodeName =
                                    Html.fromHtml(billingStateList[i].code!!, 0).toString()
                                if (stateCodeName == this.billingStates.trim()) {
                                    billingStateCodes =
                                        Html.fromHtml(billingStateList[i].code!!, 0).toString()
                                }
                            }
                        }
                        applicableShippingReq.shipping.state = billingStateCodes
                    }
                }
                // The billing part is always filled from the intent extras, whichever branch
                // produced the shipping part.
                applicableShippingReq.billing.first_name = billingFirstNames
                applicableShippingReq.billing.last_name = billingLastNames
                applicableShippingReq.billing.company = billingCompanys
                applicableShippingReq.billing.address_1 = billingAddressLine1s
                applicableShippingReq.billing.address_2 = billingAddressLine2s
                applicableShippingReq.billing.city = billingCitys
                applicableShippingReq.billing.postcode = billingZipCodes
                for (i in 0 until countryListBillingForPopup.size) {
                    val countryCodeName =
                        Html.fromHtml(countryListBillingForPopup[i].code!!, 0).toString()
                    if (countryCodeName == billingCountrys) {
                        sendingBillingCountryCode =
                            Html.fromHtml(countryListBillingForPopup[i].code!!, 0).toString()
                    }
                }
                applicableShippingReq.billing.country = sendingBillingCountryCode
                applicableShippingReq.billing.phone = billingPhones
                if (billingStateList.isEmpty()) {
                    billingStateCodes =
                        this.billingStates.toString().trim()
                } else {
                    for (i in 0 until billingStateList.size) {
                        val stateCodeName =
                            Html.fromHtml(billingStateList[i].code!!, 0).toString()
                        if (stateCodeName == this.billingStates.trim()) {
                            billingStateCodes =
                                Html.fromHtml(billingStateList[i].code!!, 0).toString()
                        }
                    }
                }
                applicableShippingReq.billing.state = this.billingStates
                applicableShippingReq.billing.email = billingEmails
                // Navigation happens only when validation passes. Failing fields get error marks
                // and focus instead.
                if (validateCheckoutDetails()) {
                    val intent = Intent(
                        this@CustomerNormalCheckoutShippingFields,
                        CustomerNormalCheckoutMYAddress::class.java
                    )
                    val bundle = Bundle()
                    // The billing keys mirror those read in initViews, so the next screen hides
                    // its billing contact layout in the same way.
                    bundle.putString("isFirstStep", "1")
                    bundle.putString("billingFirstName", billingFirstNames)
                    bundle.putString("billingLastName", billingLastNames)
                    bundle.putString("billingCompany", billingCompanys)
                    bundle.putString("billingEmail", billingEmails)
                    bundle.putString("billingPhone", billingPhones)
                    bundle.putString("billingState", this.billingStates)
                    bundle.putString("billingCountry", billingCountrys)
                    bundle.putString("billingAddressLine1", billingAddressLine1s)
                    bundle.putString("billingAddressLine2", billingAddressLine2s)
                    bundle.putString("billingCity", billingCitys)
                    bundle.putString("billingZipCode", billingZipCodes)
                    // Shipping keys are spelled "shippping..." with three p's; a receiver has to
                    // use exactly these keys.
                    bundle.putString("shipppingFirstName", applicableShippingReq.shipping.first_name)
                    bundle.putString("shipppingLastName", applicableShippingReq.shipping.last_name)
                    bundle.putString("shipppingCompany", applicableShippingReq.shipping.company)
                    bundle.putString("shipppingAddressLine1", applicableShippingReq.shipping.address_1)
                    bundle.putString("shipppingAddressLine2", applicableShippingReq.shipping.address_2)
                    bundle.putString("shipppingCity", applicableShippingReq.shipping.city)
                    bundle.putString("shipppingPostCode", applicableShippingReq.shipping.postcode)
                    bundle.putString("shipppingCountryCode", applicableShippingReq.shipping.country)
                    bundle.putString("shipppingState", applicableShippingReq.shipping.state)
                    intent.putExtra(EXTRA, bundle)
                    startActivity(intent)
                }
            }
            // Closes this screen with a slide-back animation, the same as onBackPressed.
            R.id.relateBack -> {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
            // The anchor view is recorded before the popup opens because the popup matches ids
            // against it.
            R.id.selectBillingCountry -> {
                selectedBillingCountry = v
                showPopMenuBilling(v)
            }
            R.id.selectShippingCountry -> {
                selectedShippingCountry = v
                showPopMenuShipping(v)
            }
            R.id.shippingState -> {
                selectedShippingState = v
                showPopMenuShippingState(v)
            }
        }
    }

    /**
     * Builds a profile update from the on-screen fields, turning displayed country and state names
     * into codes, and sends it through observeEditProfile. If the shipping section is hidden, the
     * billing fields are sent as the shipping address.
     */
    fun requestUserDetails() {
        val firstName: String = billingFirstName.text.toString()
        val lastName: String = billingLastName.text.toString()
        // Compares trimmed text with decoded names; with no match billingCountryCode keeps its
        // previous value.
        for (i in 0 until countryListBillingForPopup.size) {
            val countryName1 = Html.fromHtml(countryListBillingForPopup[i].name, 0).toString()
            if (countryName1 == selectBillingCountry.text.toString().trim()) {
                billingCountryCode =
                    Html.fromHtml(countryListBillingForPopup[i].code, 0).toString()
            }
        }
        // Free-text state when the chosen country has no list; otherwise the displayed name is
        // turned into its code.
        if (billingStateList.isEmpty()) {
            billingStateCodes = billingState.text.toString()
        } else {
            for (i in 0 until billingStateList.size) {
                val stateCodeName1 = Html.fromHtml(billingStateList[i].name, 0).toString()
                if (stateCodeName1 == billingState.text.toString()) {
                    billingStateCodes =
                        Html.fromHtml(billingStateList[i].code, 0).toString()
                }
            }
        }
        val objBilling = Billing(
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
        // Shipping country lookup compares the untrimmed text, unlike the billing lookup above.
        for (i in 0 until countryListForShippingPopup.size) {
            val countryName = Html.fromHtml(countryListForShippingPopup[i].name, 0).toString()
            if (countryName == selectShippingCountry.text.toString()) {
                shippingCountryCode =
                    Html.fromHtml(countryListForShippingPopup[i].code, 0).toString()
            }
        }
        if (shippingStateList.isEmpty()) {
            shippingStateCode = shippingState.text.toString()
        } else {
            for (i in 0 until shippingStateList.size) {
                val stateCodeName = Html.fromHtml(shippingStateList[i].name, 0).toString()
                if (stateCodeName == shippingState.text.toString()) {
                    shippingStateCode =
                        Html.fromHtml(shippingStateList[i].code, 0).toString()
                }
            }
        }
        val objShipping = Shipping(
            shippingFirstName.text.toString(),
            shippingLastName.text.toString(),
            shippingCompany.text.toString(),
            shippingAddressLine1.text.toString(),
            shippingAddressLine2.text.toString(),
            selectShippingCity.text.toString(),
            shippingZipCode.text.toString(),
            shippingCountryCode,
            shippingStateCode,
            "",
            ""
        )
        // Billing values in Shipping form, sent as the shipping address when the shipping section
        // is hidden.
        val objShipping1 = Shipping(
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
        if (shippingAddressParentLay!!.visibility==View.VISIBLE) {
            observeEditProfile(firstName, lastName, objBilling, objShipping, ArrayList())
        }
        else{
            observeEditProfile(firstName, lastName, objBilling, objShipping1, ArrayList())
        }
    }

    /**
     * Sends the profile update and opens CustomerAdditionalFieldsActivity when userDetails_
     * answers. Each call adds a new observer, and the isClick gate limits launches to one per
     * resume.
     */
    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>
    ) {
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(this@CustomerNormalCheckoutShippingFields, {
            if(NewSharedPreference.getInstance().getString("isClick") == "0")
            {
                NewSharedPreference.getInstance().putString("isClick", "1")
                NewSharedPreference.getInstance().putString("user_id", userId)
                val intent = Intent(
                    this@CustomerNormalCheckoutShippingFields,
                    CustomerAdditionalFieldsActivity::class.java
                )
                val bundle = Bundle()
                bundle.putSerializable(
                    APPLICABLE_SHIPPING_REQ,
                    applicableShippingReq
                )
                // Passes countryDisable, manage_method and checkVirtual so the next screen knows
                // whether shipping was disabled or the cart is all virtual.
                bundle.putBoolean("country_status", countryDisable)
                bundle.putBoolean("manage_method", manage_method)
                bundle.putBoolean("check_virtual", checkVirtual)
                intent.putExtra(EXTRA, bundle)
                startActivity(intent)
            }
        })
    }

    /**
     * Registers a customer with the given name, email and phone; the other arguments are fixed. On
     * success it stores IS_GUEST true and both tokens, then loads the profile through
     * observeUserDetails.
     */
    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {
        viewModelSignUp._customerRegister(
            fname, "", lname,
            email, "0", phone, "", ""
        )
        viewModelSignUp.customerRegisterResponse.observe(
            this@CustomerNormalCheckoutShippingFields, { customerRegisterResponse: CustomerRegisterResponse ->
                try {
                    // Tokens are saved before observeUserDetails so the profile request that
                    // follows can use them. Any exception is only logged.
                    NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                    NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, customerRegisterResponse.refresh_token.toString())
                    NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, customerRegisterResponse.access_token.toString())
                    observeUserDetails()
                } catch (e: Exception) {
                    Log.e("SignUpApiError", e.toString())
                }
            })
    }

    /**
     * Returns true when checkout may continue. Shipping fields are checked only when the
     * SHIPPING_ENABLE preference is true, the checkbox is ticked, the section is visible, and it
     * is not both country-disabled and all-virtual.
     */
    private fun validateCheckoutDetails(): Boolean {
        var cancel = true

        if(NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE)&&addressCheckbox.isChecked) {

            if (shippingAddressParentLay?.visibility == View.VISIBLE && !(countryDisable && checkVirtual)){
                var focusView: View? = null

                if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                    shippingFirstName.requestFocus()
                    shippingFirstName.error = getString(R.string.first_name)
                    focusView = shippingFirstName
                    cancel = false
                }

                if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                    if (focusView == null) {
                        shippingLastName.requestFocus()
                        focusView = shippingLastName
                    }
                    shippingLastName.error = getString(R.string.last_name)
                    cancel = false
                }

                if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                    if (focusView == null) {
                        shippingAddressLine1.requestFocus()
                        focusView = shippingAddressLine1
                    }
                    shippingAddressLine1.error = getString(R.string.enter_shipping_address)
                    cancel = false
                }

                if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                    if (focusView == null) {
                        selectShippingCity.requestFocus()
                        focusView = selectShippingCity
                    }
                    selectShippingCity.error = getString(R.string.shipping_city)
                    cancel = false
                }

                if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                    if (focusView == null) {
                        selectShippingCountry.requestFocus()
                        focusView = selectShippingCountry
                    }
                    selectShippingCountry.error = getString(R.string.shipping_country)
                    cancel = false
                }

                if (TextUtils.isEmpty(shippingState.text.toString())) {
                    if (focusView == null) {
                        shippingState.requestFocus()
                        focusView = shippingState
                    }
                    shippingState.error = getString(R.string.shipping_state)
                    cancel = false
                }

                if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                    if (focusView == null) {
                        shippingZipCode.requestFocus()
                        focusView = shippingZipCode
                    }
                    shippingZipCode.error = getString(R.string.shipping_zipcode)
                    cancel = false
                }

            }
        }

        return cancel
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
     * Shows the billing countries as decoded names. Picking one sets the field, resets the state
     * field, and loads that country's states into billingStateList.
     */
    fun showPopMenuBilling(v: View) {
        val menu = PopupMenu(this, v, 5)
        when (v.id) {
            // Called only from onClick right after selectedBillingCountry was set to v, so this
            // branch matches then.
            selectedBillingCountry!!.id -> {
                for (i in 0 until countryListBillingForPopup.size) {
                    menu.menu.add(
                        Html.fromHtml(countryListBillingForPopup[i].name, 0).toString()
                    )
                }
            }
        }
        menu.setOnMenuItemClickListener { item ->
            when (v.id) {
                selectedBillingCountry!!.id -> {
                    for (i in 0 until countryListBillingForPopup.size) {
                        // Items are matched back to countries by decoded name; if two countries
                        // share a name, the later one wins.
                        if (Html.fromHtml(
                                countryListBillingForPopup[i].name,
                                0
                            ).toString() == item.title
                        ) {
                            (v as EditText).setText(
                                Html.fromHtml(
                                    countryListBillingForPopup[i].name,
                                    0
                                ).toString()
                            )
                            // No states: the state field takes free text and is focusable. With
                            // states: it is not focusable, so taps open the state popup. Either
                            // way the old state text is cleared.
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
            }
            true
        }
        // Inflating comment_menu adds that resource's items after the country items already added.
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * Same as the billing popup, but it also stores the chosen shipping country's code in
     * shippingCountryCode.
     */
    fun showPopMenuShipping(v: View) {
        val menu = PopupMenu(this, v, 5)
        when (v.id) {
            selectedShippingCountry!!.id -> {
                for (i in 0 until countryListForShippingPopup.size) {
                    menu.menu.add(
                        Html.fromHtml(countryListForShippingPopup[i].name, 0).toString()
                    )
                }
            }
        }
        menu.setOnMenuItemClickListener { item ->
            when (v.id) {
                selectedShippingCountry!!.id -> {
                    for (i in 0 until countryListForShippingPopup.size) {
                        if (Html.fromHtml(
                                countryListForShippingPopup[i].name,
                                0
                            ).toString() == item.title
                        ) {
                            (v as EditText).setText(
                                Html.fromHtml(
                                    countryListForShippingPopup[i].name,
                                    0
                                ).toString()
                            )
                            shippingCountryCode = Html.fromHtml(
                                countryListForShippingPopup[i].code,
                                0
                            ).toString()
                            // Same state-field switch as billing: free text when the country has
                            // no states, popup-only otherwise.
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
            }
            true
        }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * Lists the decoded state names of the chosen shipping country. Picking one sets only the
     * text; onClick turns the name into a code on proceed.
     */
    private fun showPopMenuShippingState(v: View) {
        val menu = PopupMenu(this, v, 5)
        when (v.id) {
            selectedShippingState!!.id -> {
                for (i in 0 until shippingStateList.size) {
                    menu.menu.add(Html.fromHtml(shippingStateList[i].name, 0).toString())
                }
            }
        }

        menu.setOnMenuItemClickListener { item ->
            when (v.id) {
                selectedShippingState!!.id -> {
                    for (i in 0 until shippingStateList.size) {
                        if (Html.fromHtml(
                                shippingStateList[i].name, 0
                            ).toString() == item.title
                        ) {
                            (v as EditText).setText(
                                Html.fromHtml(
                                    shippingStateList[i].name, 0
                                ).toString()
                            )
                        }
                    }
                }
            }
            true
        }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * Billing counterpart of showPopMenuShippingState, working from billingStateList.
     */
    private fun showPopMenuBillingState(v: View) {
        val menu = PopupMenu(this, v, 5)
        when (v.id) {
            selectedBillingState!!.id -> {
                for (i in 0 until billingStateList.size) {
                    menu.menu.add(Html.fromHtml(billingStateList[i].name, 0).toString())
                }
            }
        }

        menu.setOnMenuItemClickListener { item ->
            when (v.id) {
                selectedBillingState!!.id -> {
                    for (i in 0 until billingStateList.size) {
                        if (Html.fromHtml(
                                billingStateList[i].name, 0
                            ).toString() == item.title
                        ) {
                            (v as EditText).setText(
                                Html.fromHtml(
                                    billingStateList[i].name, 0
                                ).toString()
                            )
                        }
                    }
                }
            }
            true
        }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }


    /**
     * Ends this screen with the reverse slide animation instead of the default transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Re-arms the isClick gate each time the screen resumes, so one more hand-off to
     * CustomerAdditionalFieldsActivity can happen after returning here.
     */
    override fun onResume() {
        super.onResume()
        NewSharedPreference.getInstance().putString("isClick", "0")
    }
}
