package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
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
import com.synetec.app243826.R
import android.os.Handler
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import com.google.gson.Gson
import android.text.InputType
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Utils.Const
import java.util.ArrayList
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.PopupMenu

@Suppress("DEPRECATION")
class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds the decoded display name of the shipping country, not its code; onClick and
     * requestUserDetails turn the name back into a code by scanning countryListForShippingPopup
     * for an entry with the same decoded name.
     */
    lateinit var selectShippingCountry: EditText
    internal var shippingAddressParentLay: LinearLayout? = null
    /**
     * onClick sets this to the tapped view just before showPopMenuBilling opens, and the popup
     * compares its own anchor id against it with !!, so it must be non-null by then. onClick
     * resets it to null at the start of every click.
     */
    internal var selectedBillingCountry: View? = null
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var defaultLinear: LinearLayout
    internal lateinit var billingContactLay: LinearLayout
    internal lateinit var defaultCheckbox: CheckBox
    internal lateinit var addressCheckbox: CheckBox
    lateinit var selectShippingCity: EditText
    lateinit var proceedToPayment: TextView
    lateinit var proceedToPaymentRelate: RelativeLayout
    lateinit var userProfileEmail: EditText
    lateinit var userProfilePhone: EditText
    /**
     * These three anchor views follow the same handshake as selectedBillingCountry, but onClick
     * does not reset them, so each keeps the last view tapped for its popup.
     */
    internal var selectedBillingState: View? = null
    internal var selectedShippingState: View? = null
    internal var selectedShippingCountry: View? = null
    lateinit var selectBillingCountry: EditText
    lateinit var selectBillingCity: EditText
    private lateinit var progressbar: ProgressBar
    /**
     * Parsed from the "responseSettingData" preference in getCountryList;
     * getShhippingToDestination parses the same JSON again on its own and does not read this
     * field.
     */
    lateinit var wooCommerceSettingsList: List<SettingResponse>
    private lateinit var relateBack: RelativeLayout
    internal lateinit var shippingAddText: TextView
    internal lateinit var shippingCheckLine: TextView
    /**
     * Every country from the "responseCountryData" preference, each with a code, a name and a list
     * of states; both popup lists are filtered selections taken from it.
     */
    lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var _scrollView: ScrollView
    private lateinit var _tootlbarHeading: TextView
    private lateinit var _relativeToolbar: RelativeLayout
    private lateinit var _imageBack: ImageView
    internal lateinit var _llupdateTop: LinearLayout
    internal lateinit var _llupdate: LinearLayout
    internal lateinit var _linearMain: LinearLayout
    private var baseStyle: BaseStyle? = null
    private var mprogress: Progress? = null
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    internal var createAccountLinear: LinearLayout? = null
    internal var createAccount: CheckBox? = null
    private var destination: String? = null
    private var first: String? = null
    private var second: String? = null
    private var lan: String? = null
    internal lateinit var _llhideline: LinearLayout
    /**
     * Set to true when the ship-to setting is "disabled"; validateCheckoutDetails reads it
     * together with checkVirtual to decide whether to check the shipping fields.
     */
    private var countryDisable: Boolean = false
    /**
     * Read only at the end of observeUserDetails(model); when true, that method stores the user id
     * and opens CustomerNormalCheckoutShippingFields once the form is filled.
     */
    private var edit_profile: Boolean = false
    /**
     * getCountryList sets this to true for the "disabled" ship-to value and to false for each
     * country copied in the empty-value case.
     */
    private var manage_method: Boolean = false
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var shippingState: EditText
    lateinit var shippingZipCode: EditText
    /**
     * Id of the last loaded profile, written to preferences under "user_id" and copied into
     * applicableShippingReq.userId; it stays empty until observeUserDetails(model) runs.
     */
    private var userId: String = ""
    /**
     * Code of the country last picked in the shipping popup; requestUserDetails recomputes it from
     * the visible country name before putting it into the Shipping object.
     */
    private var shippingCountryCode = ""

    lateinit var billingCountryList: ArrayList<String>

    /**
     * Collects both addresses for the next step. observeUserDetails(model) fills it from the
     * profile when the summary view is shown, and the proceed click overwrites its shipping part
     * from the form. Being a val, every fill changes the same instance.
     */
    val applicableShippingReq:CustomerShippingRequest= CustomerShippingRequest()
    /**
     * True when the cart has rows and none of them has virtual == false; it is set only inside the
     * callback posted by getDataFromCartTable. initViews hides the shipping section when it is
     * true.
     */
    private var checkVirtual:Boolean=false

    /**
     * The billing*s fields and the shippping* fields below hold the addresses received in the
     * "extra" bundle when isStatus is "4"; the billing ones are sent back unchanged to
     * CustomerNormalCheckoutMYAddress.
     */
    private var billingFirstNames: String = ""
    private var billingLastNames: String = ""
    private var billingCompanys: String = ""
    private var addressonebilling: String = ""
    private var billingEmails: String = ""
    private var billingPhones: String = ""
    private var billingStates: String = ""
    private var billingCountrys: String = ""
    private var billingAddressLine1s: String = ""
    private var billingAddressLine2s: String = ""
    private var billingCitys: String = ""
    private var billingZipCodes: String = ""
    private var addressoneShipping: String = ""
    private var shippingLName: String = ""
    private var shippingFName: String = ""
    private var shippingFirstNames: String = ""
    private var shippingLastNames: String = ""
    private var shippingCompanys: String = ""
    private var shipppingAddressLine1: String = ""
    private var shipppingAddressLine2: String = ""
    private var shipppingCity: String = ""
    private var shipppingPostCode: String = ""
    private var shipppingCountryCode: String = ""
    private var shipppingState: String = ""
    internal var payment_method: String = ""
    internal var payment_method_title: String = ""

    /**
     * Read from the selected store's checkout settings in initViews. The value 0, which is also
     * the fallback when any link of that settings chain is null, hides the set-default row and
     * both update rows.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0
    private var show_payment_methods_screen_bool: Int? = 0
    /**
     * authConditions sets each flag from the account_settings entry with the matching id: true for
     * the String "yes", false for any other String. An entry whose value is not a String leaves
     * the default false.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false

    /**
     * Billing state code that requestUserDetails resolves from the visible state name through
     * billingStateList, or the raw field text when that list is empty. The proceed click copies
     * whatever value it holds at that moment into applicableShippingReq.billing.state.
     */
    private var billingStateCodes: String = ""
    private var shippingStateCode: String = ""
    private var billingStateName: String = ""
    private var shippingStateName: String = ""
    private var billingCountryCode: String = ""
    private var billingCountryName: String = ""
    private var shippingCountryName: String = ""
    private var sendingBillingCountryCode: String = ""
    /**
     * Set in onClick from the shipping country name through countryListForShippingPopup; when no
     * name matches, it keeps the value from the previous click, empty at first.
     */
    private var sendingShippingCoountryCode: String = ""
    lateinit var billingState: EditText
    lateinit var billingCompany: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var billingZipCode: EditText

    /**
     * States of the billing country now chosen. An empty list means the country has no states and
     * the state field takes free text. showPopMenuBilling replaces it when a country is picked,
     * and observeUserDetails(model) sets it from the profile's country.
     */
    private var billingStateList = ArrayList<States>()
    /**
     * States of the shipping country now chosen, kept the same way as billingStateList by
     * showPopMenuShipping, the isStatus "4" prefill and observeUserDetails(model).
     */
    private var shippingStateList = ArrayList<States>()
    /**
     * Shipping countries that getCountryList adds according to the ship-to setting; the shipping
     * country popup and every shipping name-to-code lookup read from this list.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Billing countries filtered by the allowed-countries setting; when the ship-to value is empty
     * it is also the source of the shipping list.
     */
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Mode taken from the "isStatus" extra, default "2". onCreate fills the form from the bundle
     * for "4". observeUserDetails(model) fills the form for "1" and sets "0" in its other branch,
     * and "0" makes validateCheckoutDetails pass with no checks.
     */
    private var isStatus = "2"

    /**
     * Copies of the Room cart rows, rebuilt on the main thread each time the query emits;
     * checkVirtual is derived from it.
     */
    private var arrCartData = ArrayList<CartTableEntity>()

    companion object {
        private var selectedIndex: Int = 0

        private val  SHIPPING_METHOD = "shipping_method"
        private val SHIPPING_METHOD_TITLE = "shipping_method_title"
        private val  SHIPPING_PRICE = "shipping_price"
        private val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        private val  EXTRA = "extra"
        private val  COUNTRY_STATUS = "country_status"
        private val  CHECK_VIRTUAL = "check_virtual"
    }


    private var clickFrom: String? = null
    private var userDefaultBillingState: String = ""
   var paymentCode = ""

    /**
     * Order matters here. initViews binds the lateinit fields that every later step writes;
     * authConditions ends with getCountryList, whose shipping list the isStatus "4" prefill below
     * searches; setUiColor colours toolbar views that initViews has already bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        // The progress dialog cannot be dismissed by the user; the guest proceed path shows it,
        // and observeEditProfile hides it when the view model answers.
        mprogress = Progress(this@CustomerNormalCheckoutEditShippingField)
        mprogress!!.setCancelable(false)

        getDataFromCartTable()
        initViews()
        setUiColor()
        authConditions()

        // When the extra is missing, the null result fails Kotlin's non-null check on assignment
        // to the String field, and the catch puts back "2".
        try {
            isStatus = intent.getStringExtra("isStatus")
        } catch (e: Exception) {
            isStatus = "2"
        }

        // Any exception during the prefill, such as a missing "extra" bundle reaching !!, is
        // swallowed, and the fields keep what initViews and the settings steps left in them.
        try {
            // Edit mode: prefill the shipping form from the addresses passed in the "extra" bundle
            if (isStatus == "4") {
                _scrollView!!.visibility = View.VISIBLE
                shippingAddressParentLay!!.visibility = View.VISIBLE
                // The address summary block is hidden so that only the editable form shows in this
                // mode.
                val _linearMyAddress = findViewById<LinearLayout>(R.id._linearMyAddress)
                _linearMyAddress.visibility = View.GONE
                // The shipping keys below use the "shipppingX" spelling, so the sender must write
                // exactly those keys. A missing key gives the text "null", because toString() on a
                // null String? returns "null".
                val extra = intent.getBundleExtra("extra")!!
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

                // Scans every shipping country with countryCount kept in step with the loop index;
                // when several entries match, the last one sets the name and the state list.
                var countryCount = 0
                for (mainList in countryListForShippingPopup) {
                    // The code is decoded from HTML before comparing, so an entity such as "&amp;"
                    // becomes "&". The passed shipppingCountryCode is compared as plain text.
                    val shipppingCountryCodes = Html.fromHtml(mainList.code,0)
                    if (shipppingCountryCodes.toString() == shipppingCountryCode) {

                        val spannedName = Html.fromHtml(mainList.name,0)
                        shippingCountryName = spannedName.toString()
                        // A country with no states gets a new empty list, so the state field is
                        // later treated as free text rather than a popup choice.
                        if (countryListForShippingPopup[countryCount].states.isEmpty()) {
                            shippingStateList = ArrayList()
                        } else {
                            shippingStateList = countryListForShippingPopup[countryCount].states
                        }

                    }
                    countryCount += 1
                }

                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(shipppingAddressLine1)
                shippingAddressLine2.setText(shipppingAddressLine2)
                selectShippingCity.setText(shipppingCity)

                // Turns the stored state code into its display name. With no state list the stored
                // value is shown as is; otherwise it takes the decoded name of the entry whose
                // decoded code equals it, for example code "CA" with entry ("CA", "California")
                // gives "California". With no match the name keeps its earlier value, empty at
                // first.
                var stateCount = 0
                if (shippingStateList.isEmpty()) {
                    shippingStateName = shipppingState.toString()
                } else {
                    for (mainList in shippingStateList) {
                        if (Html.fromHtml(mainList.code,0).toString() == shipppingState) {
                            val spannedstate = Html.fromHtml(shippingStateList[stateCount].name,0)
                            shippingStateName = spannedstate.toString()
                        }
                        stateCount += 1
                    }
                }
                shippingState.setText(shippingStateName)
                shippingZipCode.setText(shipppingPostCode)

            }
        } catch (e: Exception) {

        }
    }

    /**
     * Checkout screen for editing the shipping and billing fields.
     */

    private fun getDataFromCartTable() {
        // Handler() with no looper binds to the thread that creates it, here the main thread from
        // onCreate, so the post moves the list update off the io thread where doOnNext runs.
        val handler = Handler()
        val db = AppDataBase.getAppDatabase(this)
        // subscribeOn runs both the query and doOnNext on Schedulers.io(); observeOn only affects
        // what follows it, and nothing subscribes with handlers, which is why the list work is
        // posted through the Handler instead.
        Observable.fromCallable<List<CartTableEntity>> { db?.roomDao()?.products }

            .doOnNext { tempData ->
                handler.post {

                    // The list is cleared before refilling so that a repeated emission does not
                    // add the same rows twice.
                    arrCartData.clear()
                    if (tempData.isNotEmpty()) {
                        for (cartTableDbArrayList in tempData) {
                            // A new entity is built from each row's fields in the constructor's
                            // positional order; a column added to CartTableEntity must be added
                            // here at the same position.
                            val cartTableEntity = CartTableEntity(
                                cartTableDbArrayList.id,
                                cartTableDbArrayList.productID,
                                cartTableDbArrayList.productVariation,
                                cartTableDbArrayList.productNanme,
                                cartTableDbArrayList.productImage,
                                cartTableDbArrayList.productPrice,
                                cartTableDbArrayList.productSaleprice,
                                cartTableDbArrayList.stockQuantity,
                                cartTableDbArrayList.productManageStock,
                                cartTableDbArrayList.productSoldIndividually,
                                cartTableDbArrayList.productStatus,
                                cartTableDbArrayList.productOnsale,
                                cartTableDbArrayList.productQuantity,
                                cartTableDbArrayList.productCategory,
                                cartTableDbArrayList.productParent_id,
                                cartTableDbArrayList.productRewards,
                                cartTableDbArrayList.amsPriceToDisplay,
                                cartTableDbArrayList.variationId,
                                cartTableDbArrayList.status,
                                cartTableDbArrayList.virtual,
                                cartTableDbArrayList._productType,
                                cartTableDbArrayList._amsDiscountPercentage,
                                cartTableDbArrayList.regular_price,
                                cartTableDbArrayList._productRating,
                                cartTableDbArrayList._productDefault
                            )

                            arrCartData.add(cartTableEntity)
                            // The cart counts as virtual only if no entry is marked non-virtual
                            if (arrCartData.isNotEmpty()) {
                                // Worked through: flags [true, false] give checkVirtual false and
                                // [true, true] give true. The test reruns after each added row, so
                                // the value left at the end reflects the whole list.
                                if (arrCartData.stream().anyMatch { o -> o.virtual == false }) {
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
     * Binds every view, reads language and checkout settings, and sets visibility by setting and
     * destination; it must run before anything that touches the lateinit EditTexts. Both view
     * models are scoped to this activity through ViewModelProvider(this).
     */
    fun initViews() {
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        try {
            // A code such as "en-US" splits into first "en" and second "US". A code without "-"
            // makes tempLang[1] throw, and the catch then keeps the whole code in first.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            var tempLang = lan!!.split("-")
            first = tempLang[0]
            second = tempLang[1]
        }catch (e: Exception) {
            first = lan
        }

        try {
            // Any null link in the store, theme, app_settings, checkout_settings chain throws at
            // !!, and the catch sets both settings to 0.
            show_payment_methods_screen_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        }catch (e: java.lang.Exception) {
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }

        // Reads destination before the views are bound; the value is only used at the end of this
        // method, after the views exist.
        getShhippingToDestination()
        _linearMain = findViewById(R.id._linearMain)
        _scrollView =findViewById(R.id._scrollView)
        billingContactLay = findViewById(R.id.billingContactLay)
        _llhideline = findViewById(R.id._llhideline)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id._imageBack)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.shippinAdd)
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
        _llupdateTop = findViewById(R.id._llupdateTop)
        // All three rows start visible with the checkbox ticked; a toggle setting of 0 then hides
        // them, but the checkbox stays ticked. authConditions later hides two of them again for
        // users not flagged IS_GUEST.
        defaultLinear.visibility = View.VISIBLE
        _llupdate.visibility = View.VISIBLE
        _llupdateTop.visibility = View.VISIBLE
        if(defaultLinear.visibility == View.VISIBLE){
            defaultCheckbox.setChecked(true);
        }
        if (show_update_profile_toogle_on_checkout != null) {
            if (show_update_profile_toogle_on_checkout == 0) {
                defaultLinear.visibility = View.GONE
                _llupdate.visibility = View.GONE
                _llupdateTop.visibility = View.GONE
            }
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
        // Only the address form is shown: the billing contact block and its divider are hidden,
        // and the scroll container and shipping form are made visible.
        _scrollView!!.visibility = View.VISIBLE
        shippingAddressParentLay!!.visibility = View.VISIBLE

        try {
            billingContactLay!!.visibility = View.GONE
            _llhideline!!.visibility = View.GONE
            _linearMain!!.visibility = View.VISIBLE
            shippingAddressParentLay!!.visibility = View.VISIBLE
            _scrollView!!.visibility = View.VISIBLE
        }catch (e: Exception) {

        }


        try {
            // Tapping the billing edit icon opens the billing editor; if the icon cannot be found
            // or bound, the exception is ignored and the screen works without it.
            findViewById<ImageView>(R.id._imageBillingAddressUpdate)
                .setOnClickListener{
                    updateBillingProfile()
                }
        }catch (e: Exception) {

        }


        // The codes "ar", "fa" and "iw" (Arabic, Persian and Hebrew) switch every form field to
        // right-to-left text direction.
        if (first!! == "ar" || first!! == "fa" || first!! == "iw") {
            shippingFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingLastName.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingLastName.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfileEmail.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingCompany.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfileEmail.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfilePhone.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectBillingCountry.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingAddressLine1.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingAddressLine2.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectBillingCity.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingState.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingZipCode.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingCompany.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectShippingCountry.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingAddressLine1.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingAddressLine2.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectShippingCity.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingState.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingZipCode.setTextDirection(View.TEXT_DIRECTION_RTL)
        }

        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)

        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it
        // to take effect. The country popups set isClickable back to true once a country is
        // picked.
        shippingState.setOnClickListener(this)
        shippingState.setClickable(false)
        billingState.setOnClickListener(this)
        billingState.setClickable(false)
        relateBack!!.setOnClickListener(this)
        if(checkVirtual) {
            shippingAddressParentLay?.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // destination comes from woocommerce_ship_to_destination. "billing_only" hides the whole
        // shipping section; "shipping" ticks the address checkbox and hides the form; "billing"
        // hides the checkbox row and unticks it. equals on the nullable String is null-safe, so
        // with no setting none of these apply.
        if(destination.equals("billing_only")) {
            shippingAddressParentLay?.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        if(destination.equals("shipping")) {
            addressCheckbox.setChecked(true);
            shippingAddressParentLay?.visibility = View.GONE
        }
        if(destination.equals("billing")) {
            checkboxBilingLay.visibility = View.GONE
            addressCheckbox.setChecked(false);
        }
    }


    // Reads the store's checkout account settings and adjusts the form for guest users.
     fun authConditions(){
        // Failures such as no selected store or a null account_settings are swallowed.
        // getCountryList still runs afterwards because it sits outside this try.
        try {
        val store = NewSharedPreference.getInstance().selectedNewStore!!
        val account_settings = store.account_settings!!

            // Three passes over account_settings, one per id. If an id appears more than once, the
            // last entry with a String value decides the flag.
            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                    if (setttings.value is String) {
                        if (setttings.value == "yes") {
                            woocommerce_enable_myaccount_registration = true
                        } else {
                            woocommerce_enable_myaccount_registration = false
                        }
                    }
                }
            }
            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_guest_checkout") {
                    if (setttings.value is String) {
                        if (setttings.value == "yes") {
                            woocommerce_enable_guest_checkout = true
                        } else {
                            woocommerce_enable_guest_checkout = false
                        }
                    }
                }
            }
            for (setttings in account_settings) {
                if (setttings.id == "woocommerce_enable_checkout_login_reminder") {
                    if (setttings.value is String) {
                        if (setttings.value == "yes") {
                            woocommerce_enable_checkout_login_reminder = true
                        } else {
                            woocommerce_enable_checkout_login_reminder = false
                        }
                    }
                }
            }

            // Every combination of the three flags fetches the profile for a user flagged
            // IS_GUEST, and every combination except all-false also hides the create-account row.
            if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                createAccountLinear!!.visibility = View.GONE
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    getUserDetails()
                }
            }
            // Users not flagged IS_GUEST lose the set-default row and the update row. The shipping
            // divider line is hidden in both cases.
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                defaultLinear.visibility = View.GONE
                shippingCheckLine.visibility = View.GONE
                _llupdate.visibility = View.GONE


            } else {
                shippingCheckLine.visibility = View.GONE
            }
        }catch (e:Exception){

        }
        // Built after the account settings so the country lists exist even when those settings
        // could not be read.
        getCountryList()
    }

    /**
     * With no connection it opens NoInternetActivityNew and skips the fetch; this activity stays
     * open underneath.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this)) {
            val intent = Intent(this, NoInternetActivityNew::class.java)
            startActivity(intent)
        } else {
            observeUserDetails()
        }
    }

    /**
     * This starts a "profile" details fetch and passes each emitted model to
     * observeUserDetails(model).
     */
    private fun updateBillingProfile() {
        // Opens CustomerNormalCheckoutEditBillingField with isStatus "1" and does not finish, so
        // this screen stays on the back stack.
        startActivity(Intent(this, CustomerNormalCheckoutEditBillingField::class.java).putExtra("isStatus", "1"))
    }

    /**
     * Starts the "profile" fetch, then observes the LiveData. Each call adds another observer
     * bound to this activity's lifecycle, and a LiveData that already holds a value hands it to a
     * new observer at once.
     */
    fun observeUserDetails() {
        Log.e("isHit", "1")
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this) {

                model ->
            observeUserDetails(model)

        }
    }

    // Fills the billing and shipping form fields from the loaded user details,
    // and shows or hides the address summary views.
    private fun observeUserDetails(userDetails: CustomerUserDetailsModel) {
        // toString() on a null id yields "null", and that text is what gets stored and later sent
        // as the user id.
        userId = userDetails.id.toString()
        // Any first name other than the empty string, including null, takes this branch, which
        // fills the form or the summary depending on isStatus. An empty first name takes the last
        // branch, which fills the form directly.
        if (userDetails.billing!!.first_name != "") {
            // isStatus "1" shows the editable form filled from the profile; any other value
            // switches to the summary view and records isStatus "0".
            if (isStatus == "1"){
                _scrollView!!.visibility = View.VISIBLE
                shippingAddressParentLay!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.GONE
                findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                NewSharedPreference.getInstance()?.putString( "user_id", userId)
                billingFirstName.setText(userDetails.billing!!.first_name.toString())
                billingLastName.setText(userDetails.billing!!.last_name.toString())
                billingCompany.setText(userDetails.billing!!.company.toString())
                userProfileEmail.setText(userDetails.billing!!.email.toString())

                userProfilePhone.setText(userDetails.billing!!.phone.toString())

                // Finds the profile's billing country among the billing popup countries by decoded
                // code, keeping its decoded name and states. With no match, billingCountryName
                // keeps its earlier value and billingStateList is not changed.
                for (countryDataPosition in 0..countryListBillingForPopup.size - 1) {
                    if (Html.fromHtml(countryListBillingForPopup.get(
                            countryDataPosition
                        ).code, 0).toString() == userDetails.billing!!.country.toString()
                    ) {
                        billingCountryName = Html.fromHtml(countryListBillingForPopup.get(
                            countryDataPosition
                        ).name, 0).toString()
                        billingStateList = if (countryListBillingForPopup.get(countryDataPosition).states.isEmpty()) {
                            ArrayList()
                        } else {
                            countryListBillingForPopup.get(
                                countryDataPosition
                            ).states
                        }
                    }
                }
                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText(userDetails.billing!!.address_1.toString())
                billingAddressLine2.setText(userDetails.billing!!.address_2.toString())
                selectBillingCity.setText(userDetails.billing!!.city.toString())
                // Same state mapping as in onCreate: the raw profile value when the country has no
                // state list, otherwise the decoded name of the entry whose code matches.
                if(billingStateList.isEmpty()){
                    billingStateName = userDetails.billing!!.state.toString()
                }else {
                    for (stateDataPosition in 0..billingStateList.size - 1) {
                        if (Html.fromHtml(billingStateList.get(stateDataPosition).code, 0).toString() == userDetails.billing!!.state.toString()) {
                            billingStateName =
                                Html.fromHtml(billingStateList.get(stateDataPosition).name, 0)
                                    .toString()
                        }
                    }
                }
                billingState.setText(billingStateName)
                billingZipCode.setText(userDetails.billing!!.postcode.toString())
                shippingFirstName.setText(userDetails.shipping!!.first_name.toString())
                shippingLastName.setText(userDetails.shipping!!.last_name.toString())
                shippingCompany.setText(userDetails.shipping!!.company.toString())
                // The shipping country and its state list are found the same way, this time from
                // countryListForShippingPopup.
                for (countryDataPosition in 0..countryListForShippingPopup.size - 1) {
                    if (Html.fromHtml(countryListForShippingPopup.get(
                            countryDataPosition
                        ).code, 0).toString() == userDetails.shipping!!.country.toString()
                    ) {
                        shippingCountryName =
                            Html.fromHtml(countryListForShippingPopup.get(countryDataPosition).name, 0)
                                .toString()
                        shippingStateList = if (countryListForShippingPopup.get(
                                countryDataPosition
                            ).states.isEmpty()
                        ) {
                            ArrayList()
                        } else {
                            countryListForShippingPopup.get(
                                countryDataPosition
                            ).states
                        }
                    }
                }
                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(userDetails.shipping!!.address_1.toString())
                shippingAddressLine2.setText(userDetails.shipping!!.address_2.toString())
                selectShippingCity.setText(userDetails.shipping!!.city.toString())
                if(shippingStateList.isEmpty()){
                  shippingStateName =  userDetails.shipping!!.state.toString()
                }else {
                    for (stateDataPosition in 0..shippingStateList.size - 1) {
                        if (Html.fromHtml(shippingStateList.get(stateDataPosition).code, 0).toString() == userDetails.shipping!!.state.toString()) {
                            shippingStateName =
                                Html.fromHtml(shippingStateList.get(stateDataPosition).name, 0)
                                    .toString()
                        }
                    }
                }
                shippingState.setText(shippingStateName)
                shippingZipCode.setText(userDetails.shipping!!.postcode.toString())

            }else{
                // Setting "0" here makes later validateCheckoutDetails calls return true without
                // checking any field.
                isStatus = "0"
                _scrollView!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id._linearMyAddress)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id._textShippingHeading)!!.setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading)!!.setText(R.string.billing)
                // Copies the whole profile into applicableShippingReq so the stored addresses go
                // with the request. The ?. calls skip a part that is null on the request, and a
                // null part of the profile throws at !! and ends the copy silently.
                try{
                    applicableShippingReq.userId = userId
                    applicableShippingReq.shipping?.first_name = userDetails.shipping!!.first_name.toString()
                    applicableShippingReq.shipping?.last_name = userDetails.shipping!!.last_name.toString()
                    applicableShippingReq.shipping?.company = userDetails.shipping!!.company.toString()
                    applicableShippingReq.shipping?.address_1 = userDetails.shipping!!.address_1.toString()
                    applicableShippingReq.shipping?.address_2 = userDetails.shipping!!.address_2.toString()
                    applicableShippingReq.shipping?.city = userDetails.shipping!!.city.toString()
                    applicableShippingReq.shipping?.postcode = userDetails.shipping!!.postcode.toString()
                    applicableShippingReq.shipping?.country = userDetails.shipping!!.country.toString()
                    applicableShippingReq.shipping?.state = userDetails.shipping!!.state.toString()
                    applicableShippingReq.billing?.first_name = userDetails.billing!!.first_name.toString()
                    applicableShippingReq.billing?.last_name = userDetails.billing!!.last_name.toString()
                    applicableShippingReq.billing?.company = userDetails.billing!!.company.toString()
                    applicableShippingReq.billing?.address_1 = userDetails.billing!!.address_1.toString()
                    applicableShippingReq.billing?.address_2 = userDetails.billing!!.address_2.toString()
                    applicableShippingReq.billing?.city = userDetails.billing!!.city.toString()
                    applicableShippingReq.billing?.postcode = userDetails.billing!!.postcode.toString()
                    applicableShippingReq.billing?.state = userDetails.billing!!.state.toString()
                    applicableShippingReq.billing?.email = userDetails.billing!!.email.toString()
                    applicableShippingReq.billing?.country = userDetails.billing!!.country.toString()
                    applicableShippingReq.billing?.phone = userDetails.billing!!.phone.toString()
                }catch (e:Exception){}
            }
            // Fills the summary labels. Each one is shown with its text when the value is not
            // empty and hidden when it is empty or reading it throws.
            try {
                try {
                    if (userDetails.billing!!.first_name.toString() != "" && userDetails.billing!!.first_name.toString() != null){
                        findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textCompleteName)!!.setText(
                            "${userDetails.billing!!.first_name.toString()} ${userDetails.billing!!.last_name}"
                        )
                    }else
                        findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                }catch (e: Exception){
                    findViewById<TextView>(R.id._textCompleteName)!!.visibility = View.GONE
                }
                try{
                    if (userDetails.email.toString() != "" && userDetails.email.toString() != null){
                        findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textbillingEmail)!!.setText("${userDetails.email.toString()}")
                    }else
                        findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE

                }catch (e: Exception){
                    findViewById<TextView>(R.id.textbillingEmail)!!.visibility = View.GONE
                }
                try{
                    if (userDetails.billing!!.company.toString() != "" && userDetails.billing!!.company.toString() != null){
                        findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textcompanyname)!!.setText("${userDetails.billing!!.company.toString()}")
                    }else
                        findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE

                }catch (e: Exception){
                    findViewById<TextView>(R.id._textcompanyname)!!.visibility = View.GONE
                }

                try{
                    if (userDetails.billing!!.phone.toString() != "" && userDetails.billing!!.phone.toString() != null){
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.setText("${userDetails.billing!!.phone.toString()}")
                    }else
                        findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE

                }catch (e: Exception){
                    findViewById<TextView>(R.id._textBillingPhoneNumber)!!.visibility = View.GONE
                }
            }catch (e: Exception){}

            // The country and state lookups run again here, outside the isStatus branch, so the
            // summary text has a country name even when the form was not filled.
            for (countryDataPosition in 0..countryListBillingForPopup.size - 1) {
                if (Html.fromHtml(countryListBillingForPopup.get(
                        countryDataPosition
                    ).code, 0).toString() == userDetails.billing!!.country.toString()
                ) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup.get(
                        countryDataPosition
                    ).name, 0).toString()
                    billingStateList = if (countryListBillingForPopup.get(countryDataPosition).states.isEmpty()) {
                        ArrayList()
                    } else {
                        countryListBillingForPopup.get(
                            countryDataPosition
                        ).states
                    }
                }
            }
            if(billingStateList.isEmpty()){
                billingStateName = userDetails.billing!!.state.toString()
            }else {
                for (stateDataPosition in 0..billingStateList.size - 1) {
                    if (Html.fromHtml(billingStateList.get(stateDataPosition).code, 0).toString() == userDetails.billing!!.state.toString()) {
                        billingStateName =
                            Html.fromHtml(billingStateList.get(stateDataPosition).name, 0)
                                .toString()
                    }
                }
            }
            // The summary lists the address lines, city and raw state value, then on a new line
            // the country name and postcode. A null part prints as "null" inside the template.
            try{findViewById<TextView>(R.id._textBillingAddress)!!.setText(
                "${userDetails.billing!!.address_1}, ${userDetails.billing!!.address_2}, ${userDetails.billing!!.city}, ${userDetails.billing!!.state}, \n${billingCountryName}, ${userDetails.billing!!.postcode}"
            )}catch (e: Exception){
                findViewById<TextView>(R.id._textBillingAddress)!!.visibility = View.GONE
            }
            for (countryDataPosition in 0..countryListForShippingPopup.size - 1) {
                if (Html.fromHtml(countryListForShippingPopup.get(
                        countryDataPosition
                    ).code, 0).toString() == userDetails.shipping!!.country.toString()
                ) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup.get(countryDataPosition).name, 0)
                            .toString()
                    shippingStateList = if (countryListForShippingPopup.get(
                            countryDataPosition
                        ).states.isEmpty()
                    ) {
                        ArrayList()
                    } else {
                        countryListForShippingPopup.get(
                            countryDataPosition
                        ).states
                    }
                }
            }
            try {
                if (userDetails.shipping!!.first_name != "" && userDetails.shipping!!.first_name != null){
                    findViewById<TextView>(R.id._textshippingname)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingname)!!.setText("${userDetails.shipping!!.first_name!!.toString()} ${userDetails.shipping!!.last_name}")
                }else
                    findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
            }catch (e: Exception){
                findViewById<TextView>(R.id._textshippingname)!!.visibility = View.GONE
            }
            try{
                if (userDetails.shipping!!.company != "" && userDetails.shipping!!.company != null){
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.setText(userDetails.shipping!!.company!!.toString())

                }else
                    findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE

            }catch (e: Exception){
                findViewById<TextView>(R.id._textshippingCompanyname)!!.visibility = View.GONE
            }
            // The shipping email label is always hidden, whatever the profile holds.
            try {
                findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
            }catch (e: Exception){
                findViewById<TextView>(R.id._textshippingEmail)!!.visibility = View.GONE
            }
            try{
                if (userDetails.shipping!!.phone != "" && userDetails.shipping!!.phone != null){
                    findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
                    findViewById<TextView>(R.id._textshippingphone)!!.setText(userDetails.shipping!!.phone!!.toString())
                }else
                    findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE

            }catch (e: Exception){
                findViewById<TextView>(R.id._textshippingphone)!!.visibility = View.GONE
            }
            if(shippingStateList.isEmpty()){
                shippingStateName =  userDetails.shipping!!.state.toString()
            }else {
                for (stateDataPosition in 0..shippingStateList.size - 1) {
                    if (Html.fromHtml(shippingStateList.get(stateDataPosition).code, 0).toString() == userDetails.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList.get(stateDataPosition).name, 0)
                                .toString()
                    }
                }
            }
            try{findViewById<TextView>(R.id._textshippingAddress)!!.setText(
                "${userDetails.shipping!!.address_1}, ${userDetails.shipping!!.address_2}, ${userDetails.shipping!!.city}, ${userDetails.shipping!!.state}, \n${shippingCountryName}, ${userDetails.shipping!!.postcode}"
            )}catch (e: Exception){
                findViewById<TextView>(R.id._textshippingAddress)!!.visibility = View.GONE
            }
            // The shipping state and postcode fields are written after both isStatus paths, so the
            // form holds them even while the summary is showing.
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(userDetails.shipping!!.postcode.toString())
        }else {

            // This branch is taken when the billing first name is the empty string: the form is
            // filled from the profile whatever isStatus is, and the summary labels are left
            // untouched.
            NewSharedPreference.getInstance()?.putString( "user_id", userId)
            billingFirstName.setText(userDetails.billing!!.first_name.toString())
            billingLastName.setText(userDetails.billing!!.last_name.toString())
            billingCompany.setText(userDetails.billing!!.company.toString())
            userProfileEmail.setText(userDetails.billing!!.email.toString())
            userProfilePhone.setText(userDetails.billing!!.phone.toString())
            for (countryDataPosition in 0..countryListBillingForPopup.size - 1) {
                if (Html.fromHtml(countryListBillingForPopup.get(
                        countryDataPosition
                    ).code, 0).toString() == userDetails.billing!!.country.toString()
                ) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup.get(
                        countryDataPosition
                    ).name, 0).toString()
                    billingStateList = if (countryListBillingForPopup.get(countryDataPosition).states.isEmpty()) {
                        ArrayList()
                    } else {
                        countryListBillingForPopup.get(
                            countryDataPosition
                        ).states
                    }
                }
            }
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(userDetails.billing!!.address_1.toString())
            billingAddressLine2.setText(userDetails.billing!!.address_2.toString())
            selectBillingCity.setText(userDetails.billing!!.city.toString())
            if(billingStateList.isEmpty()){
                billingStateName = userDetails.billing!!.state.toString()
            }else {
                for (stateDataPosition in 0..billingStateList.size - 1) {
                    if (Html.fromHtml(billingStateList.get(stateDataPosition).code, 0).toString() == userDetails.billing!!.state.toString()) {
                        billingStateName =
                            Html.fromHtml(billingStateList.get(stateDataPosition).name, 0)
                                .toString()
                    }
                }
            }
            billingState.setText(billingStateName)
            billingZipCode.setText(userDetails.billing!!.postcode.toString())
            shippingFirstName.setText(userDetails.shipping!!.first_name.toString())
            shippingLastName.setText(userDetails.shipping!!.last_name.toString())
            shippingCompany.setText(userDetails.shipping!!.company.toString())
            for (countryDataPosition in 0..countryListForShippingPopup.size - 1) {
                if (Html.fromHtml(countryListForShippingPopup.get(
                        countryDataPosition
                    ).code, 0).toString() == userDetails.shipping!!.country.toString()
                ) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup.get(countryDataPosition).name, 0)
                            .toString()
                    shippingStateList = if (countryListForShippingPopup.get(
                            countryDataPosition
                        ).states.isEmpty()
                    ) {
                        ArrayList()
                    } else {
                        countryListForShippingPopup.get(
                            countryDataPosition
                        ).states
                    }
                }
            }
            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(userDetails.shipping!!.address_1.toString())
            shippingAddressLine2.setText(userDetails.shipping!!.address_2.toString())
            selectShippingCity.setText(userDetails.shipping!!.city.toString())
            if(shippingStateList.isEmpty()){
                shippingStateName = userDetails.shipping!!.state.toString()
            }else {
                for (stateDataPosition in 0..shippingStateList.size - 1) {
                    if (Html.fromHtml(shippingStateList.get(stateDataPosition).code, 0).toString() == userDetails.shipping!!.state.toString()) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList.get(stateDataPosition).name, 0)
                                .toString()
                    }
                }
            }
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(userDetails.shipping!!.postcode.toString())

            // In this branch the user id is written to preferences again before the next step
            // opens with isFirstStep "1".
            if(edit_profile){
                NewSharedPreference.getInstance()?.putString( "user_id", userId)
                val intent = Intent(this,CustomerNormalCheckoutShippingFields::class.java)
                val bundle = Bundle()
                bundle.putString("isFirstStep","1")
                intent.putExtra("extra",bundle)
                startActivity(intent)
            }
        }

    }

    private fun getCountryList() {
        // Any parse failure or missing preference ends the build silently, leaving the lists as
        // they were at the point of failure; the billing list is reset to empty first.
        try {
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()

            val gson = Gson()
            // Gson returns null for a null string, so the toList() on the result throws and lands
            // in the catch.
            val response = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            wooCommerceSettingsList = response.toList()

            val countryResponse = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java
            )
            masterCountryCodeListList = countryResponse.toList()

            val masterCountryList = masterCountryCodeListList   // master list
            val woocommerceSetting = wooCommerceSettingsList

            //Billing
            val billing = ArrayList<SettingResponse>()
            // Each of these lists keeps every settings entry with the given id; the switch below
            // processes all of them in order.
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_allowed_countries")) {
                    billing.add(temp)
                }
            }
            val billingExclude = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_all_except_countries")) {
                    billingExclude.add(temp)
                }
            }
            val billingspecific = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_specific_allowed_countries")) {
                    billingspecific.add(temp)
                }
            }
            //Shipping
            val shippingStatus = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_ship_to_countries")) {
                    shippingStatus.add(temp)
                }
            }
            val shippingspecific = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_specific_ship_to_countries")) {
                    shippingspecific.add(temp)
                }
            }

            // Billing countries by the allowed value: "all" copies the master list; "all_except"
            // copies it and then removes the excluded codes; "specific" adds only the listed
            // codes, in master-list order. For master [A, B, C], except ["B"] gives [A, C] and
            // specific ["C", "A"] gives [A, C]. Any other value adds nothing.
            for (f in billing) {
                when ("${f.value}") {
                    "all" -> {
                        for (m in masterCountryList) {
                            countryListBillingForPopup.add(m)
                        }
                    }
                    "all_except" -> {
                        for (m in masterCountryList) {
                            countryListBillingForPopup.add(m)
                        }
                        for (b in billingExclude) {
                            // The setting value may be a list of codes or a single code; a value
                            // of any other type adds or removes nothing.
                            if (b.value is ArrayList<*>) {
                                for (code in b.value as ArrayList<String>) {
                                    // retainAll with a predicate keeps the entries for which it
                                    // returns true, so this drops each country whose code equals
                                    // the excluded one. Codes here are compared without HTML
                                    // decoding.
                                    countryListBillingForPopup.retainAll { it.code != code }
                                }
                            } else if (b.value is String) {
                                countryListBillingForPopup.retainAll { it.code != b.value }
                            }
                        }
                    }
                    "specific" -> {

                        for (b in billingspecific) {
                            if (b.value is ArrayList<*>) {
                                val codes = b.value as ArrayList<String>
                                for (country in masterCountryList) {
                                    for (code in codes) {
                                        if (country.code == code) {
                                            countryListBillingForPopup.add(country)
                                        }
                                    }
                                }
                            } else if (b.value is String) {

                                for (country in masterCountryList) {
                                    if (country.code == b.value) {
                                        countryListBillingForPopup.add(country)
                                    }
                                }
                            }
                        }
                    }
                }
            }


            // Shipping countries by the ship-to value: "" reuses the billing list built above,
            // "all" takes the master list, "specific" takes the listed codes, and "disabled" hides
            // the shipping part of the screen. Any other value leaves the list unchanged.
            for (countrydata in shippingStatus)
            {
                when ("${countrydata.value}")
                {
                    "" -> {
                        for (m in countryListBillingForPopup) {
                            manage_method = false
                            countryListForShippingPopup.add(m)
                        }
                    }

                    "all" ->{
                        for (m in masterCountryList) {
                            countryListForShippingPopup.add(m)

                        }
                    }
                    "specific" ->{
                        for (b in shippingspecific) {
                            if (b.value is ArrayList<*>) {
                                val codes = b.value as ArrayList<String>
                                for (country in masterCountryList) {
                                    for (code in codes) {
                                        if (country.code == code) {
                                            countryListForShippingPopup.add(country)
                                        }
                                    }
                                }
                            } else if (b.value is String) {

                                for (country in masterCountryList) {
                                    if (country.code == b.value) {
                                        countryListForShippingPopup.add(country)
                                    }
                                }
                            }
                        }

                    }
                    "disabled" -> {
                        countryDisable = true
                        manage_method = true

                        // These views can be touched here because getCountryList runs from
                        // authConditions, after initViews has bound the lateinit fields.
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout","true")

                    }
                }
            }

        } catch (e: Exception) {

        }
    }

    //Reads the shipping destination setting into destination.
    fun getShhippingToDestination(){

        // Parses the settings JSON again and keeps the last woocommerce_ship_to_destination value
        // among "billing_only", "shipping" and "billing". Any other value, or a parse failure,
        // leaves destination null.
        try {

            val gson = Gson()
            val response = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            val woocommerceSetting = response.toList()

            val shippingAddress = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id == "woocommerce_ship_to_destination") {
                    shippingAddress.add(temp)
                }
            }

            for (f in shippingAddress ){
               when ("${f.value}"){
                    "billing_only"->{
                        Log.e("shippingDestination","${f.value}")

                        destination = "${f.value}"
                    }
                    "shipping"->{
                        Log.e("shippingDestination","${f.value}")

                        destination = "${f.value}"
                    }
                    "billing"->{
                        Log.e("shippingDestination","${f.value}")
                        destination = "${f.value}"
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Colours the toolbar, back icon, proceed button and status bar from the store's base_style.
     * The header font is loaded from assets as "fonts/" plus header_font_name plus ".ttf", so a
     * name "Roboto" reads "fonts/Roboto.ttf".
     */
    fun setUiColor() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            val headerFontName = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name
            val headerFontFile = headerFontName+".ttf"
                // A missing font asset throws, and the catch skips the typeface, while the colours
                // already set on the toolbar stay in place.
                val headerTypeface:Typeface = Typeface.createFromAsset(assets, "fonts/$headerFontFile")
                _tootlbarHeading!!.setTypeface(headerTypeface)

        } catch (e: Exception) {
        }

        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))


        // The proceed button gets a rectangle background with a 10-pixel corner radius, filled
        // with button_color.
        val gdDefault = GradientDrawable()
        gdDefault.shape = GradientDrawable.RECTANGLE
        gdDefault.cornerRadius = 10f
        gdDefault.setColor(Color.parseColor(baseStyle!!.button_color))
        proceedToPayment.background = gdDefault
        proceedToPayment.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.button_text_color
                )
            )
        )

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to apply, and the
        // translucent-status flag is cleared so it does not override that colour.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color));

    }

    override fun onClick(view: View?) {
        // Reset on every click so that only a tap on the billing country field leaves it set for
        // showPopMenuBilling.
        selectedBillingCountry = null

        when (view!!.id) {
                // Unticking hides the shipping form and clears its error markers, so errors from
                // an earlier attempt do not show when it is opened again.
                R.id.addressCheckbox-> {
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

                // The shipping part of applicableShippingReq is refreshed only while the shipping
                // form is visible; otherwise it keeps whatever the profile load copied in.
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
                if (shippingStateList.isEmpty()){
                    // trim with it <= ' ' strips leading and trailing characters at or below the
                    // space character.
                    shippingStateCode = shippingState.text.toString().trim { it <= ' ' }
                }else {
                    // Maps the visible state name back to its code: field "California" with entry
                    // (name "California", code "CA") gives "CA". With no match, the code from the
                    // previous lookup stays.
                    for(k in shippingStateList.indices){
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
                // A when whose only branch is the field text works as an equality test on the
                // decoded country name; the last matching entry wins.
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

                // The billing state and email are copied whether or not the shipping form is
                // visible.
                applicableShippingReq.run {
                    billing.state = billingStateCodes
                    billing.email = userProfileEmail.text.toString()
                }
            // Moves on only when validation passes; on failure the errors set on the fields stay
            // and the screen does not change.
            if(validateCheckoutDetails()) {
                // user is not in the guest flow
                if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    // Mode "4" returns to CustomerNormalCheckoutMYAddress with the billing values
                    // received at start and the shipping values now in the form, then closes this
                    // screen.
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
                        // Every other mode opens CustomerNormalCheckoutShippingFields with the
                        // billing form values under the same keys; this screen stays open behind
                        // it.
                        val i = Intent(this, CustomerNormalCheckoutShippingFields::class.java)
                        val b = Bundle().apply {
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

            // In mode "4", going back hands the current shipping fields to
            // CustomerNormalCheckoutMYAddress the same way the proceed path does; any exception
            // falls back to a plain finish.
            R.id.img_back ->{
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
                // The slide animation plays the opposite direction from the enter animation set in
                // onCreate.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    /**
     * Sends the details through the view model, then hides the progress dialog and finishes this
     * screen whenever userDetails_ emits, whatever the response holds.
     */
    fun observeEditProfile (fName: String, lName: String, billing: Billing, shipping: Shipping, arrayList: ArrayList<String>) {
        userDetailsViewModel.sendUserDetails(fName,lName,billing,shipping,arrayList)
        userDetailsViewModel.userDetails_.observe(this){
           mprogress!!.hide()
            this.finish()
        }

    }

    fun requestUserDetails(){
        /*Save fields as user info*/
        val firstName= billingFirstName.text.toString()
        val lastName= billingLastName.text.toString()

        // Maps the visible billing country name to its decoded code; the last matching entry wins,
        // and with no match billingCountryCode keeps its earlier value.
        countryListBillingForPopup.forEachIndexed { index, element ->
            when (Html.fromHtml( element.name, Html.FROM_HTML_MODE_LEGACY ).toString()) {
                selectBillingCountry.text.toString().trim { it <= ' ' } -> billingCountryCode= Html.fromHtml( element.code, Html.FROM_HTML_MODE_LEGACY ).toString()
            }
        }

        val billing: Billing
        // The same name-to-code mapping for the billing state: the raw text when the country has
        // no states, otherwise the code of the entry whose decoded name equals the field.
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

        // Unlike the billing lookup, the shipping country text is compared without trimming, so a
        // trailing space in the field prevents a match.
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

        // Shipping is built by position: first and last name, company, two address lines, city,
        // postcode, country code and state code, followed by two empty strings.
        val shipping= Shipping(shippingFirstName.text.toString(),shippingLastName.text.toString(),
            shippingCompany.text.toString(),shippingAddressLine1.text.toString(),shippingAddressLine2.text.toString(),selectShippingCity.text.toString(),
            shippingZipCode.text.toString(),shippingCountryCode,shippingStateCode,"","")
        var shippingDefault= Shipping()

        // The form's address goes only while the form is visible; otherwise a default Shipping()
        // is sent in its place.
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
     * Registers the customer through viewModelSignUp. On response it stores IS_GUEST as true plus
     * the refresh and access tokens, then loads the profile; any exception while reading the
     * response is only logged.
     */
    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String)
    {
        viewModelSignUp._customerRegister(fname,"",
            lname,email, "0",
            phone, "","")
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


    /**************************
    Shipping validation
     **************************/
    private fun validateCheckoutDetails(): Boolean {
        // cancel: an empty field has already taken the focus
        var cancel = false
        var isValid = true
        // Mode "0" skips every check. The shipping checks run only when SHIPPING_ENABLE is stored
        // true, the address checkbox is ticked and the form is visible. Every empty field gets an
        // error, but only the first takes focus: empty last name and city flag both, focus the
        // last name and return false. Billing fields are not checked here.
        if (isStatus == "0") {
        } else if (NewSharedPreference.instance.getBoolean(Constants.SHIPPING_ENABLE) && addressCheckbox.isChecked && (shippingAddressParentLay != null && shippingAddressParentLay!!.visibility == View.VISIBLE)) {
            // The block runs unless countryDisable and checkVirtual are both true.
            if (countryDisable == false || checkVirtual == false) {
                if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                    shippingFirstName.requestFocus()
                    shippingFirstName.setError(getString(R.string.first_name))
                    cancel = true
                    isValid = false
                }
                if (TextUtils.isEmpty(shippingLastName.text.toString())) {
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
        return isValid
    }

    /*****************************
    For clear shipping validation
     *******************************/
    private fun clearShippingValidation() {
        // Setting error to null removes both the error icon and its message from each field.
        shippingFirstName.error = null
        shippingLastName.error = null
        shippingAddressLine1.error = null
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
        // Lists the decoded billing country names. Picking one clears the state field: with no
        // states it becomes a focusable free-text field, with states it stays non-focusable so a
        // tap opens the state popup.
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                popup.menu.add(Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }

        popup.setOnMenuItemClickListener { menuItem ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    // Items are matched by title, so two countries with the same decoded name both
                    // match and the later one's states win.
                    if (Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == menuItem.title) {
                        (v as EditText).setText(Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                        if (countryListBillingForPopup[i].states.isEmpty()) {
                            billingState.setText("")
                            billingState.isClickable = true
                            billingState.isEnabled = true
                            billingState.isFocusable = true
                            billingState.isFocusableInTouchMode = true
                            billingStateList = arrayListOf()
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
        // inflate adds the items of R.menu.comment_menu to the same menu, after the country names
        // added above.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /*****************************************
    Show the country list while shipping
    ******************************************/
    fun showPopMenuShipping(v: View) {
        // Works like the billing popup, but picking a country also records its decoded code in
        // shippingCountryCode.
        val popup = PopupMenu(this, v, Gravity.RIGHT)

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
                        shippingCountryCode = Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState.setText("")
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = true
                            shippingState.isFocusableInTouchMode = true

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
        // Lists the states of the chosen shipping country; with an empty shippingStateList the
        // menu holds only the items from comment_menu.
        val popup = PopupMenu(this, v, Gravity.RIGHT)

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
        // Lists the states of the chosen billing country and writes the picked name into the
        // billing state field; the code is resolved later in requestUserDetails.
        val popup = PopupMenu(this, v, Gravity.RIGHT)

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
        // Closes with the slide-out animation. Unlike the img_back branch, the mode "4" data is
        // not sent back to the address screen here.
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
