/*
 * Runs a checkout step: a billing and shipping address form, or a read-only address summary, whose
 * values go to the next checkout activity. onCreate reads the cart from Room off the main thread
 * to learn whether every item is virtual. It then binds and themes the views, and authConditions
 * reads account settings, may request the customer profile and builds the billing and shipping
 * country lists from cached settings JSON. The profile reply fills the form or summary from those
 * lists, and the country pickers swap in each country's state list. Proceed turns chosen names
 * back into codes, validates, and starts the next activity with a bundle under "extra".
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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
import android.os.Handler
import android.util.Log
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Utils.Helper
import java.util.ArrayList
import android.text.Html
import android.widget.ScrollView
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import com.google.gson.Gson
import android.content.Context
import android.text.TextUtils
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Utils.Const
import android.view.Gravity
import androidx.appcompat.widget.PopupMenu

/**
 * One activity-wide click listener: every clickable field, the checkbox, the proceed row and the
 * back area register this instance, and onClick tells them apart by view id.
 */
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener{
    lateinit var proceedToPayment : TextView
    /**
     * Fresh copies of the Room cart rows, rebuilt on the main thread by getDataFromCartTable. They
     * are read here to decide whether every cart item is virtual.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    lateinit var proceedToPaymentRelate : RelativeLayout

    //checkbox create account customer
    internal var createAccountLinear: LinearLayout? = null
    internal var createAccount: CheckBox? = null

    /**
     * The view that opened each pop-up. onClick records it just before the matching showPopMenu
     * call, and both the pop-up builder and its item listener compare the anchor's id against it
     * with !!. onClick clears selectedBillingCountry at the start of every click.
     */
    internal var selectedShippingState: View ? = null
    internal var selectedBillingState: View ? = null
    internal var selectedBillingCountry: View ? = null
    internal var selectedShippingCountry: View ? = null

    // billing details
    lateinit var billingCountryList: ArrayList<String>
    lateinit var selectBillingCountry: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    /**
     * Checked means a separate shipping address. onClick shows or hides the shipping section from
     * it, and validation looks at shipping fields only while it is checked.
     */
    internal lateinit var addressCheckbox: CheckBox
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var selectBillingCity : EditText
    lateinit var billingZipCode : EditText
    lateinit var billingState: EditText

    // shipping details
    internal lateinit var defaultCheckbox : CheckBox
    /**
     * The set-default row and its checkbox. The box starts checked when the row is visible in the
     * layout. The row is hidden when the store's update-profile toggle is 0 or when the IS_GUEST
     * preference is false.
     */
    internal lateinit var defaultLinear : LinearLayout
    internal lateinit var shippingCheckLine: TextView
    lateinit var shippingFirstName : EditText
    lateinit var shippingLastName : EditText
    lateinit var shippingCompany : EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCountry : EditText
    internal lateinit var shippingAddText : TextView
    lateinit var shippingState : EditText
    lateinit var selectShippingCity : EditText
    lateinit var shippingZipCode : EditText
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    internal var shippingAddressParentLay: LinearLayout? = null
    /**
     * Row holding addressCheckbox. It is hidden for every ship-to-destination rule, for a
     * "disabled" ship-to setting and for an all-virtual cart.
     */
    internal lateinit var checkboxBilingLay: LinearLayout

    // user details
    lateinit var userProfileEmail : EditText
    lateinit var userProfilePhone : EditText

    /**
     * State lists for the currently chosen billing and shipping countries. The country pop-ups and
     * onUserDetailsLoaded swap them in. An empty list means the country has no predefined states,
     * and the state field text is then sent as typed instead of being mapped to a code.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    /**
     * Countries offered in the shipping and billing pickers, built by getCountryList from the
     * cached store settings. They also map a stored country code to its display name, and a chosen
     * name back to its code.
     */
    private var countryListForShippingPopup =
        ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup =
        ArrayList<CustomerCountryDataResponse>()

    private var relateBack: RelativeLayout? = null
    private var mprogress: Progress? = null
    /**
     * The three store account options read by authConditions (this one, guest checkout and login
     * reminder). Each becomes true only when the matching setting's value is the String "yes".
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    /**
     * Set to true only by the "disabled" ship-to-countries case. It is passed on as
     * "manage_method" to CustomerAdditionalFieldsActivity.
     */
    private var manage_method = false
    private var baseStyle: BaseStyle? = null
    private var userId : String = ""
    /**
     * Read from the selected store's checkout settings in initViews. A value of 0 hides the
     * set-default row, and 0 is also the fallback when any link in that settings chain is null.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0
    private var show_payment_methods_screen_bool: Int? = 0
    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    /**
     * Becomes "1" once the shipping section is hidden because the cart is all virtual, the ship-to
     * destination is "billing_only" or shipping countries are "disabled". When IS_GUEST is false,
     * proceed then goes to CustomerNormalCheckoutMYAddress with blank shipping values instead of
     * to the shipping fields screen.
     */
    var _sippingDisable = "0"
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false
    private var edit_profile = false
    /**
     * Holds the woocommerce_ship_to_destination value when it is "billing", "shipping" or
     * "billing_only". It stays null otherwise, and initViews then applies none of the destination
     * rules.
     */
    private var destination: String? = null
    private var lan: String? = null
    lateinit var wooCommerceSettingsList: List<SettingResponse>
    private var woocommerce_enable_guest_checkout: Boolean? = false
    /**
     * True when the ship-to-countries setting is "disabled". It is sent forward as
     * "country_status" and, together with checkVirtual, decides whether shipping fields are
     * validated.
     */
    private var countryDisable = false
    /**
     * True once the cart holds at least one item and every item is virtual. The cart read sets it
     * asynchronously, after onCreate has returned.
     */
    private var checkVirtual: Boolean = false
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>

    /**
     * Same strings as the companion keys. Inside the class body an unqualified name resolves to
     * these instance values before the companion ones.
     */
    private val SHIPPING_METHOD = "shipping_method"
    private val SHIPPING_METHOD_TITLE = "shipping_method_title"
    private val SHIPPING_PRICE = "shipping_price"
    private val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
    private val EXTRA = "extra"
    private val COUNTRY_STATUS = "country_status"
    private val CHECK_VIRTUAL="check_virtual"

    /**
     * Request object passed as a Serializable to CustomerAdditionalFieldsActivity. In summary mode
     * its billing and shipping parts are copied from the profile. Its shipping part is overwritten
     * from the form whenever proceed runs with the shipping section visible.
     */
    val applicableShippingReq = CustomerShippingRequest()
    private lateinit var second : String
    private lateinit var first: String
    internal var payment_method = ""
    internal var payment_method_title = ""
    private var selectedIndex = 0
    /**
     * Country and state codes and names are kept as fields because several methods fill and read
     * them. A lookup that finds no match leaves the previous value in place rather than clearing
     * it.
     */
    private var billingCountryCode: String = ""

    private var shippingCountryCode: String = ""

    private var billingCountryName: String = ""

    private var shippingCountryName: String = ""
    private var billingStateCodes: String = ""
    /**
     * Codes resolved in onClick from the visible country names and put into the next step's bundle
     * or request. They are kept apart from billingCountryCode and shippingCountryCode, which the
     * pickers and requestUserDetails set.
     */
    private var sendingBillingCountryCode : String= ""
    private var sendingShippingCoountryCode : String= ""

    private var shippingStateCode: String = ""
    private var billingStateName: String = ""
    private var shippingStateName: String = ""
    /**
     * Mode flag read from the "isStatus" extra in onCreate. "1" makes the profile reply fill the
     * editable form. "0" is set when the reply switches to the summary, and it makes validation
     * pass without checks. Intent.getStringExtra returns null for a missing extra, so a screen
     * started without it holds null, not "2".
     */
    private var isStatus: String? = "2"
    private var addressonebilling: String? = ""
    private var addressoneShipping: String? = ""
    private var shippingLName: String? = ""
    private var shippingFName: String? = ""


    private var isFirstStep = "0"

    /**
     * Order matters here. initViews must bind the views before setUiColor and authConditions touch
     * them. getCountryList, reached from authConditions, fills the country lists before any
     * profile reply can be delivered. The cart read only starts here; its result is posted back to
     * the main thread and applied after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        // The progress dialog is optional. If it cannot be built, mprogress stays null, and later
        // calls reach it through ?. or inside a try block.
        try {
            mprogress = Progress(this)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {
        }
        this.overridePendingTransition(R.anim.enter, R.anim.exit)
            getDataFromCartTable()
            initViews()
            setUiColor()
            authConditions()
        // Read last, after authConditions may already have requested the profile. The reply is
        // handled on the main thread only after onCreate finishes, so it sees this value.
        try {
                    isStatus = intent.getStringExtra("isStatus")
                } catch (e: Exception) {
                    "2".also { isStatus = it }
                }

    }

    /**
     * Loads the cart rows from Room on an io-scheduler thread. doOnNext sits before observeOn, so
     * it still runs on that background thread. That is why its body is posted through a Handler
     * created here on the main thread. The posted block cannot run until onCreate returns, so the
     * lateinit shipping views it hides are already bound.
     */
    private fun getDataFromCartTable() {
        val handler = Handler()
        val db: AppDataBase? = AppDataBase.getAppDatabase(this)
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }
            .doOnNext { list ->
                handler.post {
                    // Cleared first so a repeated read does not append duplicate rows.
                    arrCartData.clear()
                    if (list!!.isNotEmpty()) {

                        for (i in list.indices) {
                            // Copies every column of the row into a new entity; the arguments must
                            // follow the constructor's parameter order.
                            val entity = CartTableEntity(
                                list[i].id,
                                list.get(i).productID,
                                list.get(i).productVariation,
                                list.get(i).productNanme,
                                list.get(i).productImage,
                                list.get(i).productPrice,
                                list.get(i).productSaleprice,
                                list.get(i).stockQuantity,
                                list.get(i).productManageStock,
                                list.get(i).productSoldIndividually,
                                list.get(i).productStatus,
                                list.get(i).productOnsale,
                                list.get(i).productQuantity,
                                list.get(i).productCategory,
                                list.get(i).productParent_id,
                                list.get(i).productRewards,
                                list.get(i).amsPriceToDisplay,
                                list.get(i).variationId,
                                list.get(i).status,
                                list.get(i).virtual,
                                list.get(i)._productType,
                                list.get(i)._amsDiscountPercentage,
                                list.get(i).regular_price,
                                list.get(i)._productRating,
                                list.get(i)._productDefault,

                                )

                            arrCartData.add(entity)
                        }
                            
                            // This check runs after the loop, so the decision is made once from
                            // the whole cart.
                            if (arrCartData.isNotEmpty()) {
                                // Example: items marked virtual true and false mean a non-virtual
                                // item exists, so checkVirtual is false; items all true give
                                // checkVirtual true. An empty cart never reaches this block and
                                // leaves checkVirtual false.
                                val hasNonVirtualItem= arrCartData.stream().anyMatch { it.virtual==false }
                                if (hasNonVirtualItem)
                                {
                                    Log.e("VIRTUAL?","IF")
                                    checkVirtual=false
                                }
                                else
                                {

                                    checkVirtual=true
                                    Log.e("VIRTUAL?","ELSE")
                                }
                                // For an all-virtual cart this hides the shipping section, the
                                // same-address checkbox row and the shipping captions, and sets
                                // _sippingDisable, which proceed reads when IS_GUEST is false.
                                if (checkVirtual)
                                {
                                    _sippingDisable="1"
                                    shippingAddressParentLay?.visibility = View.GONE
                                    checkboxBilingLay.visibility = View.GONE
                                    shippingAddText.visibility = View.GONE
                                    shippingCheckLine.visibility = View.GONE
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
     * Init Views
     */
    fun initViews() {

        // Binds every view, applies store and language settings to them and registers this
        // activity as their click listener. It must run before any method that touches the
        // lateinit views.
        try {
            findViewById<LinearLayout>(R.id.billingContactLay).visibility = LinearLayout.VISIBLE
        } catch (e: Exception) {
        }


        // ViewModelProvider(this) gives the same view model instances across configuration changes
        // of this activity. Both must exist before authConditions or onResume ask for the profile.
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code without "-" (e.g. "en") makes temp[1] throw; the catch then keeps the whole
            // code in first, so "en" gives first = "en" and second stays null. A null preference
            // also lands in the catch with first = "".
            var temp = lan!!.split("-")
            first = temp[0]
            second = temp[1]
        } catch (e: Exception) {
            first = lan ?: ""
        }
        try {
            // Both values come from one !! chain through the selected store's theme. A null
            // anywhere throws, and the catch then treats both options as off (0).
            show_payment_methods_screen_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        } catch (e: Exception) {
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }

        // Only sets destination here. The destination rules are applied further down, once the
        // views are bound.
        getShhippingToDestination()


        _relativeToolbar = findViewById(R.id.including_toolbar)
        relateBack = findViewById(R.id._relateBackPressed)
        _imageBack = findViewById(R.id._imageBack)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.setText(getString(R.string.billingAdd))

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
        // Runs before the check below, so it tests the row's initial visibility from the layout.
        // The checkbox starts checked whenever the row starts visible, even if the next lines hide
        // it.
        if (defaultLinear.visibility == LinearLayout.VISIBLE) {
            defaultCheckbox.isChecked = true
        }
        // Example: a store whose checkout settings lack the toggle falls into the catch above with
        // 0, so the set-default row is hidden.
        if (show_update_profile_toogle_on_checkout == 0) {
            defaultLinear.visibility = LinearLayout.GONE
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
            // Both edit icons open a separate editing screen with isStatus "1". If an icon is
            // absent from the layout, findViewById returns null and the call throws, which the
            // catch ignores.
            findViewById<ImageView>(R.id._imageBillingAddressUpdate).setOnClickListener { view ->
                startActivity(
                        Intent(
                                this,
                                CustomerNormalCheckoutEditBillingField::class.java
                        ).putExtra("isStatus", "1")
                )
            }
        } catch (e: Exception) {

        }
        try {

            findViewById<ImageView>(R.id._imageShippingAddressUpdate).setOnClickListener { view ->
                startActivity(Intent(this, CustomerNormalCheckoutEditShippingField::class.java).putExtra("isStatus", "1"))
            }
        } catch (e: Exception) {

        }


        // Right-to-left text for the Arabic (ar), Persian (fa) and Hebrew (iw) language codes. For
        // example, a stored "ar-SA" gives first = "ar", and every form field switches direction.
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

        // All of these share onClick, which dispatches on view id.
        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so the state fields are made unclickable
        // again right after it. The country pop-ups set isClickable back to true once a country
        // has been chosen.
        shippingState.setOnClickListener(this)
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)

        if (checkVirtual) {
            if (shippingAddressParentLay != null) {
                shippingAddressParentLay!!.visibility = LinearLayout.GONE
            }
            checkboxBilingLay.visibility = LinearLayout.GONE
            shippingAddText.visibility = LinearLayout.GONE
            shippingCheckLine.visibility = LinearLayout.GONE
        }

        // String?.equals is null-safe, so a null destination matches none of these checks.
        // "billing_only" hides the whole shipping section and records the choice in shared
        // preferences under "billing_only".
        if (destination.equals("billing_only", ignoreCase = false)) {
            _sippingDisable = "1"
            NewSharedPreference.getInstance().putString("billing_only", "1")
            if (shippingAddressParentLay != null) {
                shippingAddressParentLay!!.visibility = LinearLayout.GONE
            }
            checkboxBilingLay.visibility = LinearLayout.GONE
            shippingAddText.visibility = LinearLayout.GONE
            shippingCheckLine.visibility = LinearLayout.GONE
        }
        /**
         * Shipping to destination check
         * */
        if (destination.equals("shipping", ignoreCase = false)) {
            // With "shipping", addressCheckbox is forced on, but its row and the shipping section
            // are hidden. Proceed therefore takes its hidden-section branch.
            checkboxBilingLay.visibility = LinearLayout.GONE
            addressCheckbox.isChecked = true
            if (shippingAddressParentLay != null) {
                shippingAddressParentLay!!.visibility = LinearLayout.GONE
            }

        }
        // With "billing", the checkbox row is hidden and the box unchecked, leaving the shipping
        // section at its layout visibility.
        if (destination.equals("billing", ignoreCase = false)) {
            checkboxBilingLay.visibility = LinearLayout.GONE
            addressCheckbox.isChecked = false
        }

    }

    /**
     * Decides from three account settings of the selected store whether the create-account row
     * shows and whether the profile is requested, then builds the country lists. An exception
     * inside the try, such as a missing store or settings list, skips the remaining visibility
     * rules. getCountryList still runs because it sits outside the try.
     */
    fun authConditions(){
        try {
            // Read the sign-up, guest and login-reminder options from the selected store's account settings
            val newStore = NewSharedPreference.getInstance().selectedNewStore!!

            // Each of the three loops scans the whole settings list for one id. Only String values
            // count: "yes" gives true and any other string gives false. A missing or non-String
            // setting leaves the flag at false, and if an id appears more than once the last one
            // wins.
            for(accountSetting in newStore.account_settings!!){

                if(accountSetting.id.equals("woocommerce_enable_signup_and_login_from_checkout")){

                    val yes="yes"
                    if(accountSetting.value is String){
                        if(((accountSetting.value.toString()).equals(yes))){
                            woocommerce_enable_myaccount_registration=true

                        }
                        else{

                            woocommerce_enable_myaccount_registration=false

                        }
                    }

                }

            }

            for(accountSetting in newStore.account_settings!!){

                if(accountSetting.id.equals("woocommerce_enable_guest_checkout")){
                    val yes="yes"
                    if(accountSetting.value is String){
                        if(((accountSetting.value.toString()).equals(yes))){
                            woocommerce_enable_guest_checkout=true

                        }
                        else{

                            woocommerce_enable_guest_checkout=false

                        }
                    }

                }
            }


            for(accountSetting in newStore.account_settings!!){

                if(accountSetting.id.equals("woocommerce_enable_checkout_login_reminder")){
                    val yes="yes"
                    if(accountSetting.value is String) {
                        if (((accountSetting.value.toString()).equals(yes))) {
                            woocommerce_enable_checkout_login_reminder = true

                        } else {

                            woocommerce_enable_checkout_login_reminder = false

                        }
                    }

                }
            }
            // The eight branches cover every true/false combination of the three flags. Seven of
            // them hide the create-account row; the all-false case leaves it at its layout
            // visibility. Every branch requests the profile when IS_GUEST is true, so the flags
            // decide only the create-account row.
            if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true){


                createAccountLinear!!.visibility=View.GONE

                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }

            else if (woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false){


                if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                    getUserDetails()


            }


            // With IS_GUEST false, the set-default row and the shipping caption line are hidden;
            // with it true, the caption is shown. The "disabled" ship-to case in getCountryList
            // and the posted cart result both run after this, so either can hide the caption
            // again.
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

        getCountryList()

    }

    /**
     * Without a connection it opens the no-internet screen and requests nothing. Otherwise it
     * shows the progress dialog and subscribes to the profile, but only while IS_GUEST is true.
     * This check matters for the call from onResume, which does not pass through authConditions.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this)) {
            val intent = Intent(this, NoInternetActivityNew::class.java)
            startActivity(intent)
        } else {

            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
            {
                try{
                    mprogress?.show()
                }
                catch(e:Exception){

                }

                observeUserDetails()
            }
        }

    }

    /**
     * Starts the profile fetch, then observes userDetails with this activity as lifecycle owner.
     * Each call registers one more observer, and both onCreate and onResume can reach here. A
     * reply may therefore run the handler more than once, and onUserDetailsLoaded has to tolerate
     * being repeated.
     */
    fun observeUserDetails()
    {

        Log.e("isHit", "1")
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this) {
            Log.e("isHit", "2")
            mprogress?.removeProgressDialog()
            // The store's profile reply carries requestIsSuccessful; a reply without it would throw here.
            if (it.requestIsSuccessful!!) {
                try{
                    mprogress?.hide()
                }
                catch(e:Exception){

                }

                // Errors while filling the screen are swallowed. A field that throws leaves the
                // form only partly filled, but the screen stays usable.
                try {
                    onUserDetailsLoaded(it)
                } catch (e: Exception) {
                }

            } else {
                try{
                    mprogress?.hide()
                }
                catch(e:Exception){

                }

            }


        }

    }


    // Fills the checkout form fields and the address summary views from the loaded customer details.
    private fun onUserDetailsLoaded(customer: CustomerUserDetailsModel) {
        // There are three outcomes. With a billing first name and isStatus "1", the editable form
        // is shown and filled. With a billing first name and any other isStatus, the screen
        // switches to the read-only summary and isStatus becomes "0". With an empty billing first
        // name, the form is filled without changing the layout. The country and state lists must
        // already be built, since names are looked up in them.
        try {


            mprogress!!.hide()


        } catch (e: Exception) {
        }
        // The customer id is kept as text for the request object and saved under "user_id" in
        // shared preferences.
        userId=customer.id.toString()
        Log.e("USERID",userId)
        // Only an empty string counts as missing; a null first name also takes this branch.
        if (customer.billing!!.first_name != "") {
            if (isStatus == "1") {
                findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)
                findViewById<LinearLayout>(R.id._linearMyAddress).visibility = View.GONE

                findViewById<ScrollView>(R.id._scrollView).visibility = View.VISIBLE

                NewSharedPreference.getInstance().putString("user_id", userId)
                billingFirstName.setText(customer.billing!!.first_name.toString())
                billingLastName.setText(customer.billing!!.last_name.toString())
                billingCompany.setText(customer.billing!!.company.toString())
                userProfileEmail.setText(customer.billing!!.email.toString())
                userProfilePhone.setText(customer.billing!!.phone.toString())


                // Maps the stored billing country code to its display name and state list.
                // Example: billing country "IN" matches the entry whose decoded code is "IN"; its
                // decoded name fills the country field, and its states become billingStateList.
                // With no match, billingCountryName and billingStateList keep their previous
                // values.
                for (i in countryListBillingForPopup.indices) {
                    val code = Html.fromHtml(
                        countryListBillingForPopup[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code ==  customer.billing!!.country.toString()) {
                        billingCountryName = Html.fromHtml(
                            countryListBillingForPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (countryListBillingForPopup[i].states.isEmpty()) {
                            billingStateList = java.util.ArrayList()
                        } else {
                            billingStateList =
                                countryListBillingForPopup[i].states
                        }

                    }
                }
                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText(customer.billing!!.address_1.toString())
                billingAddressLine2.setText(customer.billing!!.address_2.toString())
                selectBillingCity.setText(customer.billing!!.city.toString())

                // An empty state list means the country has no fixed states, so the stored value
                // is shown as it is. Otherwise the stored code is turned into the decoded name of
                // the entry with that code, for example "MH" becomes that entry's name. An
                // unmatched code leaves billingStateName unchanged.
                if (billingStateList.isEmpty()) {
                    billingStateName = customer.billing!!.state.toString()
                } else {
                    for (i in billingStateList.indices) {
                        val code = Html.fromHtml(
                            billingStateList[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (code == customer.billing!!.state.toString()) {
                            billingStateName = Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }
                billingState.setText(billingStateName)
                billingZipCode.setText(customer.billing!!.postcode.toString())

                // Shipping fields are filled the same way from customer.shipping, with their own
                // country and state lookups against the shipping lists.
                shippingFirstName.setText(customer.shipping!!.first_name.toString())
                shippingLastName.setText(customer.shipping!!.last_name.toString())
                shippingCompany.setText(customer.shipping!!.company.toString())

                for (i in countryListForShippingPopup.indices) {
                    val code = Html.fromHtml(
                        countryListForShippingPopup[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code ==
                    customer.shipping!!.country.toString()) {
                        shippingCountryName = Html.fromHtml(
                            countryListForShippingPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()

                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingStateList = java.util.ArrayList()
                        } else {
                            shippingStateList =
                                countryListForShippingPopup[i].states
                        }
                    }
                }

                selectShippingCountry.setText(shippingCountryName)
                shippingAddressLine1.setText(customer.shipping!!.address_1.toString())
                shippingAddressLine2.setText(customer.shipping!!.address_2.toString())
                selectShippingCity.setText(customer.shipping!!.city.toString())

                if (shippingStateList.isEmpty()) {
                    shippingStateName = customer.shipping!!.state.toString()
                } else {
                    for (i in shippingStateList.indices) {
                        val code = Html.fromHtml(
                            shippingStateList[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (code == customer.shipping!!.state.toString()) {
                            shippingStateName = Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }

                shippingState.setText(shippingStateName)
                shippingZipCode.setText(customer.shipping!!.postcode.toString())
            } else {
                // Summary mode: "0" makes validateCheckoutDetails skip every check. With the
                // form's scroll view hidden, proceed for an IS_GUEST user goes straight to
                // CustomerAdditionalFieldsActivity with applicableShippingReq.
                isStatus="0"
                _tootlbarHeading!!.setText("My Address")
                findViewById<ScrollView>(R.id._scrollView).visibility = View.GONE
                findViewById<LinearLayout>(R.id._linearMyAddress).visibility = View.VISIBLE
                findViewById<TextView>(R.id._textShippingHeading).setText(R.string.shipping)
                findViewById<TextView>(R.id._textBillingHeading).setText(R.string.billing)

                // Copies the whole stored profile into the request that proceed sends from summary
                // mode. The !! on the request's shipping or billing part throws if that part is
                // null, and the catch then leaves the rest of the copy undone.
                try {
                    applicableShippingReq.userId=userId
                    applicableShippingReq.shipping!!.first_name =
                        customer.shipping!!.first_name.toString()
                    applicableShippingReq.shipping!!.last_name =
                        customer.shipping!!.last_name.toString()
                    applicableShippingReq.shipping!!.company =
                        customer.shipping!!.company.toString()
                    applicableShippingReq.shipping!!.address_1 =
                        customer.shipping!!.address_1.toString()
                    applicableShippingReq.shipping!!.address_2 =
                        customer.shipping!!.address_2.toString()
                    applicableShippingReq.shipping!!.city = customer.shipping!!.city.toString()
                    applicableShippingReq.shipping!!.postcode =
                        customer.shipping!!.postcode.toString()
                    applicableShippingReq.shipping!!.country =
                        customer.shipping!!.country.toString()
                    applicableShippingReq.shipping!!.state = customer.shipping!!.state.toString()

                    applicableShippingReq.billing!!.first_name =
                        customer.billing!!.first_name.toString()
                    applicableShippingReq.billing!!.last_name =
                        customer.billing!!.last_name.toString()
                    applicableShippingReq.billing!!.company = customer.billing!!.company.toString()
                    applicableShippingReq.billing!!.address_1 =
                        customer.billing!!.address_1.toString()
                    applicableShippingReq.billing!!.address_2 =
                        customer.billing!!.address_2.toString()
                    applicableShippingReq.billing!!.city = customer.billing!!.city.toString()
                    applicableShippingReq.billing!!.postcode =
                        customer.billing!!.postcode.toString()
                    applicableShippingReq.billing!!.state = customer.billing!!.state.toString()
                    applicableShippingReq.billing!!.email = customer.billing!!.email.toString()
                    applicableShippingReq.billing!!.country = customer.billing!!.country.toString()
                    applicableShippingReq.billing!!.phone = customer.billing!!.phone.toString()

                } catch (e: java.lang.Exception) {
                }

            }
            // Summary lines: each line is shown with its value when non-empty and hidden
            // otherwise. A failure reading a value hides only that line.
            try {
                try {
                    if (customer.billing!!.first_name.toString()!="" && customer.billing!!.first_name.toString()!=null) {
                        findViewById<TextView>(R.id._textCompleteName).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id._textCompleteName).setText(
                            customer.billing!!.first_name.toString() + " " + customer.billing!!.last_name
                        )
                    }
                    else
                    {
                        findViewById<TextView>(R.id._textCompleteName).visibility =
                            View.GONE
                    }
                }catch (e:Exception){
                    findViewById<TextView>(R.id._textCompleteName).visibility =
                        View.GONE
                }
                try {
                    // The email line reads the customer's top-level email, not the billing email.
                    if (customer.email.toString()!="" && customer.email.toString()!=null) {
                        findViewById<TextView>(R.id.textbillingEmail).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.textbillingEmail)
                            .setText(customer.email.toString())
                    }
                    else
                    {
                        findViewById<TextView>(R.id.textbillingEmail).visibility =
                            View.GONE
                    }

                }catch (e:Exception)
                {
                    findViewById<TextView>(R.id.textbillingEmail).visibility =
                        View.GONE
                }
                try {
                    if (customer.billing!!.company.toString()!="" && customer.billing!!.company.toString()!=null) {
                        findViewById<TextView>(R.id._textcompanyname).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id._textcompanyname)
                            .setText(customer.billing!!.company.toString())
                    }
                    else
                    {
                        findViewById<TextView>(R.id._textcompanyname).visibility =
                            View.GONE
                    }

                }catch (e:Exception)
                {
                    findViewById<TextView>(R.id._textcompanyname).visibility =
                        View.GONE
                }
                try {
                    if (customer.billing!!.phone.toString()!="" && customer.billing!!.phone.toString()!=null) {
                        findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id._textBillingPhoneNumber)
                            .setText(customer.billing!!.phone.toString())
                    }
                    else
                    {
                        findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                            View.GONE
                    }

                }catch (e:Exception)
                {
                    findViewById<TextView>(R.id._textBillingPhoneNumber).visibility =
                        View.GONE
                }
            } catch (e: Exception) {
            }

            // The lookups are repeated here so that the summary branch also has a country name and
            // state list, since the form filling above did not run in that branch.
            for (i in countryListBillingForPopup.indices) {
                val code = Html.fromHtml(
                    countryListBillingForPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (code ==  customer.billing!!.country.toString()) {
                    billingCountryName = Html.fromHtml(
                        countryListBillingForPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = java.util.ArrayList()
                    } else {
                        billingStateList =
                            countryListBillingForPopup[i].states
                    }

                }
            }

            if (billingStateList.isEmpty()) {
                billingStateName = customer.billing!!.state.toString()
            } else {
                for (i in billingStateList.indices) {
                    val code = Html.fromHtml(
                        billingStateList[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code == customer.billing!!.state.toString()) {
                        billingStateName = Html.fromHtml(
                            billingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }

            // Builds the one-line billing summary, skipping empty parts. Example: address_1 "12
            // Main St", address_2 "", city "Pune", state "MH", country name "India" and postcode
            // "411001" give "12 Main St, Pune, MH, India, 411001". The state appears as its stored
            // code, not the looked-up name.
            try {
                var billingAddress = ""
                if (customer.billing!!.address_1.toString() != "") {
                    billingAddress = customer.billing!!.address_1.toString()
                }
                if (customer.billing!!.address_2.toString() != "") {
                    billingAddress += ", " + customer.billing!!.address_2
                }
                if (customer.billing!!.city.toString() != "") {
                    billingAddress += ", " + customer.billing!!.city
                }
                if (customer.billing!!.state.toString() != "") {
                    billingAddress += ", " + customer.billing!!.state
                }
                if (billingCountryName.toString() != "") {
                    billingAddress += ", " + billingCountryName
                }
                if (customer.billing!!.postcode.toString() != "") {
                    billingAddress += ", " + customer.billing!!.postcode
                }

                findViewById<TextView>(R.id._textBillingAddress).setText(billingAddress)

            } catch (e: Exception) {
                findViewById<TextView>(R.id._textBillingAddress).visibility = View.GONE
            }

            for (i in countryListForShippingPopup.indices) {
                val code = Html.fromHtml(
                    countryListForShippingPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (code ==
                    customer.shipping!!.country.toString()
                ) {
                    shippingCountryName = Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()

                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = java.util.ArrayList()
                    } else {
                        shippingStateList =
                            countryListForShippingPopup[i].states
                    }
                }
            }

            // An empty or null shipping first name hides the shipping name and the whole shipping
            // details block of the summary.
            try {
                if (customer.shipping!!.first_name != "" && customer.shipping!!.first_name != null) {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingname).setText(
                        customer.shipping!!.first_name.toString() + " " +
                                customer.shipping!!.last_name.toString())
                }
                else
                {
                    findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
                    findViewById<LinearLayout>(R.id._linearShippingDeatils).visibility = View.GONE
                }
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingname).visibility = View.GONE
            }
            try {
                if (customer.shipping!!.company != "" && customer.shipping!!.company != null) {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id._textshippingCompanyname).setText(
                        customer.shipping!!.company!!.toString())
                }
                else
                {
                    findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.GONE
                }
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingCompanyname).visibility = View.GONE
            }
            try {
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingEmail).visibility = View.GONE
            }
            try {
                if (customer.shipping!!.phone != "" && customer.shipping!!.phone != null) {
                    findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
                    findViewById<TextView>(R.id._textshippingphone).setText(
                        customer.shipping!!.phone!!.toString())
                }
                else
                {
                    findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
                }
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingphone).visibility = View.GONE
            }

            // Same state lookup as for billing, against the shipping country's states; with no
            // match, shippingStateName keeps its previous value.
            if (shippingStateList.isEmpty()) {
                shippingStateName = customer.shipping!!.state.toString()
            } else {
                for (i in shippingStateList.indices) {
                    val code = Html.fromHtml(
                        shippingStateList[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code == customer.shipping!!.state.toString()) {
                        shippingStateName = Html.fromHtml(
                            shippingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }

            // Unlike the billing summary, every part is joined whether empty or not, with a line
            // break before the country name. For example, an empty address_2 leaves ", , " in the
            // text.
            try {
                findViewById<TextView>(R.id._textshippingAddress).setText(
                        customer.shipping!!.address_1.toString() + ", "
                                + customer.shipping!!.address_2.toString() + ", "
                                + customer.shipping!!.city.toString() + ", "
                                + customer.shipping!!.state.toString() + ", \n"
                                + shippingCountryName + ", " + customer.shipping!!.postcode
                )
            }catch (e:Exception)
            {
                findViewById<TextView>(R.id._textshippingAddress).visibility = View.GONE
            }

            // The shipping state and zip fields are set in both billing-name cases, even when the
            // form is hidden.
            shippingState.setText(shippingStateName)
            shippingZipCode.setText(customer.shipping!!.postcode.toString())


        } else {


            // No billing first name: the form is filled with whatever the profile holds and the
            // layout stays as it is, so the missing fields are completed in the editable form.
            NewSharedPreference.getInstance().putString("user_id", userId)
            billingFirstName.setText(customer.billing!!.first_name.toString())
            billingLastName.setText(customer.billing!!.last_name.toString())
            billingCompany.setText(customer.billing!!.company.toString())
            userProfileEmail.setText(customer.billing!!.email.toString())
            userProfilePhone.setText(customer.billing!!.phone.toString())


            for (i in countryListBillingForPopup.indices) {
                val code = Html.fromHtml(
                    countryListBillingForPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (code ==  customer.billing!!.country.toString()) {
                    billingCountryName = Html.fromHtml(
                        countryListBillingForPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = java.util.ArrayList()
                    } else {
                        billingStateList =
                            countryListBillingForPopup[i].states
                    }

                }
            }
            selectBillingCountry.setText(billingCountryName)
            billingAddressLine1.setText(customer.billing!!.address_1.toString())
            billingAddressLine2.setText(customer.billing!!.address_2.toString())
            selectBillingCity.setText(customer.billing!!.city.toString())

            if (billingStateList.isEmpty()) {
                billingStateName = customer.billing!!.state.toString()
            } else {
                for (i in billingStateList.indices) {
                    val code = Html.fromHtml(
                        billingStateList[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code == customer.billing!!.state.toString()) {
                        billingStateName = Html.fromHtml(
                            billingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }
            billingState.setText(billingStateName)
            billingZipCode.setText(customer.billing!!.postcode.toString())

            shippingFirstName.setText(customer.shipping!!.first_name.toString())
            shippingLastName.setText(customer.shipping!!.last_name.toString())
            shippingCompany.setText(customer.shipping!!.company.toString())

            for (i in countryListForShippingPopup.indices) {
                val code = Html.fromHtml(
                    countryListForShippingPopup[i].code,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                if (code ==
                    customer.shipping!!.country.toString()
                ) {
                    shippingCountryName = Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()

                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = java.util.ArrayList()
                    } else {
                        shippingStateList =
                            countryListForShippingPopup[i].states
                    }
                }
            }

            selectShippingCountry.setText(shippingCountryName)
            shippingAddressLine1.setText(customer.shipping!!.address_1.toString())
            shippingAddressLine2.setText(customer.shipping!!.address_2.toString())
            selectShippingCity.setText(customer.shipping!!.city.toString())

            if (shippingStateList.isEmpty()) {
                shippingStateName = customer.shipping!!.state.toString()
            } else {
                for (i in shippingStateList.indices) {
                    val code = Html.fromHtml(
                        shippingStateList[i].code,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    if (code == customer.shipping!!.state.toString()) {
                        shippingStateName = Html.fromHtml(
                            shippingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    }
                }
            }

            shippingState.setText(shippingStateName)
            shippingZipCode.setText(customer.shipping!!.postcode.toString())

            if(edit_profile){

                NewSharedPreference.getInstance().putString("user_id", userId)

                val intent =
                    Intent(this, CustomerNormalCheckoutShippingFields::class.java)

                val bundle = Bundle()
                bundle.putString("isFirstStep", "1")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }
        }
    }


    /**
     * Builds the billing picker list from woocommerce_allowed_countries and the shipping picker
     * list from woocommerce_ship_to_countries. Both come from the country list and settings cached
     * as JSON in shared preferences. An absent or unparsable cache throws here, and the catch
     * keeps whatever was built so far, possibly empty lists.
     */
    private fun getCountryList() {
        try {
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            var gson: Gson = Gson()
            var settingRes = gson.fromJson(
                NewSharedPreference.instance.getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            wooCommerceSettingsList = settingRes.toList()

            var res = gson.fromJson(
                NewSharedPreference.instance.getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java
            )
            masterCountryCodeListList = res.toList()

            // billing country Filer
            var allowCountries =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_allowed_countries") }

            var woocommerceSpecificAllowedCountries =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_specific_allowed_countries") }

            var allCountryApi = masterCountryCodeListList


            var woocommerceAllExceptCountries =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_all_except_countries") }

            var shipToCountry =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_ship_to_countries") }


            var woocommerceSpecificShiptoCountries =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_specific_ship_to_countries") }


            // Billing list rules: "all" takes every country, and "all_except" takes every country
            // and then removes each excluded code. "specific" keeps only the listed codes, and any
            // other value leaves the list empty. The exclusion and inclusion settings may hold a
            // list of codes or a single code string; both forms are handled.
            for (data in allowCountries) {
                when (data.value.toString()) {
                    "all" -> {
                        for (country in allCountryApi) {

                            countryListBillingForPopup.add(country)
                        }
                    }
                    "all_except" -> {
                        for (country in allCountryApi) {
                            countryListBillingForPopup.add(country)
                        }
                        // drop the excluded countries again
                        for (data in woocommerceAllExceptCountries) {
                            if (data.value is ArrayList<*>) {
                                var countries = data.value as ArrayList<String>
                                for (code in countries) {
                                    // retainAll with the condition "code differs" removes every
                                    // entry carrying that code. Example: all_except with
                                    // ["US","CA"] starts from the full list, then drops the US
                                    // entry and then the CA entry.
                                    countryListBillingForPopup.retainAll { it.code != code }
                                }
                            } else if (data.value is String) {
                                countryListBillingForPopup.retainAll { it.code != data.value }
                            }
                        }
                    }
                    "specific" -> {
                        for (data1 in woocommerceSpecificAllowedCountries) {
                            if (data1.value is ArrayList<*>) {
                                var countries = data1.value as ArrayList<String>

                                // Countries are added in the order of the master list, not of the
                                // setting, and a code listed twice adds its country twice.
                                // Example: a setting of ["US","IN"] with India before the United
                                // States in the master list puts India first.
                                for (data in allCountryApi) {
                                    countries.forEach { namberCount ->
                                        if (data.code == namberCount) {
                                            countryListBillingForPopup.add(data)

                                        }
                                    }
                                }
                            } else if (data1.value is String) {
                                for (data in allCountryApi) {

                                    if (data.code == data1.value) {
                                        countryListBillingForPopup.add(data)
                                    }
                                }
                            }
                        }
                    }
                }
            }


            // Shipping list rules: "" ships to the billing countries, and "all" takes every
            // country. "disabled" hides every shipping part, sets countryDisable and
            // manage_method, and leaves the shipping list empty. "specific" works like the billing
            // case. The shipping list is not cleared first; onCreate reaches this method once.
            for (shipto in shipToCountry) {
                when (shipto.value.toString()) {
                            "" -> {
                                for (data in countryListBillingForPopup) {
                                    manage_method = false
                                    countryListForShippingPopup.add(data)
                                }
                            }
                            "disabled" -> {
                                // These views are already bound because authConditions runs after
                                // initViews. The caption hidden here stays hidden even though
                                // authConditions showed it just before.
                                _sippingDisable = "1"
                                countryDisable = true
                                manage_method = true
                                shippingAddressParentLay?.setVisibility(View.GONE)
                                checkboxBilingLay?.setVisibility(View.GONE)
                                shippingAddText?.setVisibility(View.GONE)
                                shippingCheckLine?.setVisibility(View.GONE)
                                defaultLinear?.setVisibility(View.GONE)

                                Log.e("COUNTRYSTATUSCheckout", countryDisable.toString())
                            }
                            "all" -> {
                                for (country in allCountryApi) {
                                    countryListForShippingPopup.add(country)

                                }

                            }
                            "specific" -> {

                                for (specificShipTo in woocommerceSpecificShiptoCountries) {
                                    if (specificShipTo.value is ArrayList<*>) {
                                        var countries =
                                            specificShipTo.value as ArrayList<String>

                                        for (data in allCountryApi) {
                                            countries.forEach { namberCount ->
                                                if (data.code == namberCount) {
                                                    countryListForShippingPopup.add(data)
                                                }
                                            }
                                        }
                                    } else if (specificShipTo.value is String) {
                                        for (data in allCountryApi) {
                                            if (data.code == specificShipTo.value) {
                                                countryListForShippingPopup.add(data)
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
            }
         catch (ex: Exception) {

        }
    }

    /**
     * Reads woocommerce_ship_to_destination from the cached settings JSON into destination. Only
     * "billing", "shipping" and "billing_only" are kept. Any other value, a missing setting or a
     * parse failure leaves destination null, and if the setting appears twice, the last recognised
     * value wins.
     */
    fun getShhippingToDestination(){
        try {
            val gson: Gson = Gson()
            val settingRes = gson.fromJson(
                NewSharedPreference.instance.getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            val object11 = settingRes.toList()
            var shipToDestination =
                object11.filter { it.id == "woocommerce_ship_to_destination" }

            for (allow in shipToDestination) {
                when (allow.value.toString()) {
                    "billing" -> {
                        var shippingDestination = allow.value.toString()
                        Log.e("shippingDestination", shippingDestination)

                        this.destination = shippingDestination


                    }
                    "shipping" -> {
                        var shippingDestination = allow.value.toString()
                        Log.e("shippingDestination", shippingDestination)

                        this.destination = shippingDestination

                    }
                    "billing_only" -> {
                        var shippingDestination = allow.value.toString()
                        Log.e("shippingDestination", shippingDestination)
                        this.destination=shippingDestination
                    }
                }
            }
        }catch (e:Exception){

        }
    }

    /**
     * Colors the toolbar, heading, back arrow, proceed button and status bar from the selected
     * store's base style, and loads the heading font from assets. The two try blocks fail
     * independently. A missing font file keeps the colors already set in the first block, while a
     * bad color string in the second stops the remaining steps of that block.
     */
    fun setUiColor() {

        try {
            var demoShopDataModel = NewSharedPreference.instance.getSelectedNewStore()
            baseStyle = demoShopDataModel!!.theme!!.base_style

            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_primary_color)
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )


            var _new_theme =
                NewSharedPreference.instance.getSelectedNewStore()!!.theme

            // The font path is the theme's header font name plus ".ttf" under the assets fonts
            // folder; for example, "Roboto" becomes "fonts/Roboto.ttf".
            var _header_font_name = _new_theme!!.base_style!!.header_font_name + ".ttf"

            val typeface: Typeface =
                Typeface.createFromAsset(this.getAssets(), "fonts/" + _header_font_name)
            _tootlbarHeading!!.setTypeface(typeface)
        } catch (ex: Exception) {

        }

        try {
            // Depends on baseStyle being assigned in the block above. If that block failed before
            // assigning it, the !! calls here throw and nothing in this block is applied.
            var back_drawable = _imageBack!!.drawable
            back_drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )

            // A rounded rectangle in the button color. setCornerRadius takes pixels, so the 10
            // gives smaller-looking corners on denser screens.
            val roundedCorner = GradientDrawable()
            roundedCorner.shape = GradientDrawable.RECTANGLE
            roundedCorner.setCornerRadius(10f)
            roundedCorner.setColor(Color.parseColor(baseStyle!!.button_color))

            proceedToPayment!!.background = roundedCorner
            proceedToPayment!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle?.button_text_color)
                )
            )
            val window = this@CustomerNormalCheckout.getWindow()
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, hence the two flag calls before it.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val baseStyle = baseStyle
            window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        } catch (ex: Exception) {

        }
    }

    // Checkout screen: reads the billing and shipping form fields, resolves state and
    // country codes, and starts the next checkout step.


    companion object {
        /**
         * Opens this screen with the given bundle under the "extra" key; a null context starts
         * nothing.
         */
        fun start(
                context: Context?,
                bundle: Bundle?
        ) {
            context?.startActivity(
                    Intent(
                            context,
                            CustomerNormalCheckout::class.java
                    ).apply {
                        putExtra("extra", bundle)
                    }
            )
        }
        /**
         * Bundle keys for the checkout steps; the same-named instance fields hold the same
         * strings. selectedIndex here is a single value shared by all instances.
         */
        val SHIPPING_METHOD: String = "shipping_method"
        val SHIPPING_METHOD_TITLE: String = "shipping_method_title"
        val SHIPPING_PRICE: String = "shipping_price"
        val APPLICABLE_SHIPPING_REQ: String = "applicable_shipping_req"
        val EXTRA: String = "extra"
        var selectedIndex = 0
        val COUNTRY_STATUS: String = "country_status"
        val CHECK_VIRTUAL: String = "check_virtual"
    }


    /**
     * selectedBillingCountry is cleared at the start of every click and set again only when the
     * billing country field itself is tapped.
     */
    override fun onClick(v: View?) {
        selectedBillingCountry = null
        when (v!!.id) {
            // When checked, the checkbox shows the shipping section. Unchecking hides it and
            // clears its error markers, so hidden fields keep no stale messages.
            R.id.addressCheckbox -> {
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                } else {
                    shippingAddressParentLay?.visibility = View.GONE
                    clearShippingValidation()
                }
            }


            // Recorded before the pop-up opens, because both the pop-up's builder and its item
            // listener read selectedBillingCountry with !!.
            R.id.selectBillingCountry -> {
                selectedBillingCountry = v
                showPopMenuBilling(v)
            }
            R.id.billingState -> {
                selectedBillingState = v
                showPopMenuBillingState(v)
            }

            R.id.selectShippingCountry -> {
                selectedShippingCountry = v
                showPopMenuShipping(v)
            }

            R.id.shippingState -> {
                selectedShippingState = v
                showPopMenuShippingState(v)
            }

            // Proceed turns the visible country and state names into codes, validates, then picks
            // the next screen from IS_GUEST, _sippingDisable and whether the form is shown. With
            // the shipping section visible, its fields are first copied into
            // applicableShippingReq.
            R.id.proceedToPaymentRelate -> {
                if (shippingAddressParentLay?.visibility == View.VISIBLE) {
                    applicableShippingReq.userId=userId
                    applicableShippingReq.shipping.first_name=shippingFirstName.text.toString()
                    applicableShippingReq.shipping.last_name=shippingLastName.text.toString()
                    applicableShippingReq.shipping.company=(shippingCompany.text.toString())
                    applicableShippingReq.shipping.address_1=shippingAddressLine1.text.toString()
                    applicableShippingReq.shipping.address_2=shippingAddressLine2.text.toString()
                    applicableShippingReq.shipping.city=selectShippingCity.text.toString()

                    if(shippingStateList.isEmpty()){
                        // Without a predefined state list, the typed state is sent as it is,
                        // trimmed of spaces and control characters.
                        shippingStateCode = shippingState.text.toString().trim { it <= ' ' }

                    }else {
                        for (i in 0 until shippingStateList.size) {
                            // Names are compared after HTML decoding, so an entity such as "&amp;"
                            // in the list matches the plain "&" shown in the field. The loop does
                            // not stop at the first match, so the last matching entry sets the
                            // code.
                            if (Html.fromHtml(
                                            shippingStateList[i].name!!,
                                            Html.FROM_HTML_MODE_LEGACY
                                    ).toString() ==
                                    shippingState.text!!.toString().trim { it <= ' ' }
                            ) {

                                shippingStateCode = Html.fromHtml(
                                        shippingStateList[i].code!!,
                                        Html.FROM_HTML_MODE_LEGACY
                                ).toString()
                            }
                        }
                    }
                    applicableShippingReq.shipping.state= shippingStateCode
                    applicableShippingReq.shipping.postcode=shippingZipCode.text.toString()

                    // Example: field text "India" matches the entry whose decoded name is "India"
                    // and gives its decoded code. With no match, sendingShippingCoountryCode keeps
                    // its earlier value.
                    for (i in 0 until countryListForShippingPopup.size) {
                        if (Html.fromHtml(
                                        countryListForShippingPopup[i].name!!,
                                        Html.FROM_HTML_MODE_LEGACY
                                ).toString() ==
                                selectShippingCountry.text.toString()
                        ) {
                            sendingShippingCoountryCode = Html.fromHtml(
                                    countryListForShippingPopup[i].code!!,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                    applicableShippingReq.shipping.country = sendingShippingCoountryCode
                }  else {
                    // With the shipping section hidden, only the billing codes are resolved here.
                    // The same billing lookups then run again right after this if/else, for both
                    // cases.
                    for (i in 0 until countryListBillingForPopup.size) {
                        if (Html.fromHtml(
                                        countryListBillingForPopup[i].name!!,
                                        Html.FROM_HTML_MODE_LEGACY
                                ).toString() ==
                                selectBillingCountry.text.toString()
                        ) {
                            sendingBillingCountryCode = Html.fromHtml(
                                    countryListBillingForPopup[i].code,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()

                        }
                    }
                    if(billingStateList.isEmpty()){
                        billingStateCodes = billingState.text.toString().trim { it <= ' ' }

                    }else {
                        try {

                            for (i in 0 until billingStateList.size) {
                                if (Html.fromHtml(
                                                billingStateList[i].name!!,
                                                Html.FROM_HTML_MODE_LEGACY
                                        ).toString() ==
                                        billingState.text.toString().trim { it <= ' ' }
                                ) {

                                    billingStateCodes = Html.fromHtml(
                                            billingStateList[i].code!!,
                                            Html.FROM_HTML_MODE_LEGACY
                                    ).toString()
                                }
                            }
                        }catch (e:Exception){

                        }
                    }
                }


                // Runs for both branches, so the billing country and state codes are resolved on
                // every proceed before the bundle is built.
                for (i in 0 until countryListBillingForPopup.size) {
                    if (Html.fromHtml(
                                    countryListBillingForPopup[i].name!!,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString() ==
                            selectBillingCountry.text.toString()
                    ) {
                        sendingBillingCountryCode = Html.fromHtml(
                                countryListBillingForPopup[i].code!!,
                                Html.FROM_HTML_MODE_LEGACY
                        ).toString()

                    }
                }
                if(billingStateList.isEmpty()){
                    billingStateCodes = billingState.text.toString().trim { it <= ' ' }

                }else {
                    for (i in 0 until billingStateList.size) {
                        if (Html.fromHtml(
                                        billingStateList[i].name!!,
                                        Html.FROM_HTML_MODE_LEGACY
                                ).toString() ==
                                billingState.text.toString().trim { it <= ' ' }
                        ) {
                            billingStateCodes = Html.fromHtml(
                                    billingStateList[i].code!!,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }
                // A failed validation leaves error markers on the fields and starts nothing.
                if (validateCheckoutDetails()) {

                    // IS_GUEST false: with shipping disabled, the billing values go to
                    // CustomerNormalCheckoutMYAddress with every shipping key set to "". Otherwise
                    // they go to CustomerNormalCheckoutShippingFields for the shipping step. Key
                    // spellings such as "shipppingFirstName" must match what the receiving screen
                    // reads.
                    if (!NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_GUEST)
                    ) {
                        try {
                            if(_sippingDisable=="1"){
                                val intent = Intent(this, CustomerNormalCheckoutMYAddress::class.java)
                                val bundle = Bundle()
                                bundle.putString("isFirstStep", "1")
                                bundle.putString("billingFirstName", billingFirstName.text.toString())
                                bundle.putString("billingLastName", billingLastName.text.toString())
                                bundle.putString("billingCompany", billingCompany.text!!.toString())
                                bundle.putString("billingEmail", userProfileEmail.text.toString())
                                bundle.putString("billingPhone", userProfilePhone.text.toString())
                                bundle.putString("billingState", billingStateCodes.toString())
                                bundle.putString("billingCountry", sendingBillingCountryCode)
                                bundle.putString(
                                        "billingAddressLine1",
                                        billingAddressLine1.text.toString()
                                )
                                bundle.putString(
                                        "billingAddressLine2",
                                        billingAddressLine2.text.toString()
                                )
                                bundle.putString("billingCity", selectBillingCity.text.toString())
                                bundle.putString("billingZipCode", billingZipCode.text.toString())
                                bundle.putString("shipppingFirstName", "")
                                bundle.putString("shipppingLastName", "")
                                bundle.putString("shipppingCompany", "")
                                bundle.putString("shipppingAddressLine1","" )

                                bundle.putString("shipppingAddressLine2", "")
                                bundle.putString("shipppingCity", "")
                                bundle.putString("shipppingPostCode", "")
                                bundle.putString("shipppingCountryCode", "")
                                bundle.putString("shipppingState", "")
                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                            }else {
                            val intent = Intent(this, CustomerNormalCheckoutShippingFields::class.java)
                            val bundle = Bundle()
                            bundle.putString("isFirstStep", "1")
                            bundle.putString("billingFirstName", billingFirstName.text.toString())
                            bundle.putString("billingLastName", billingLastName.text.toString())
                            bundle.putString("billingCompany", billingCompany.text!!.toString())
                            bundle.putString("billingEmail", userProfileEmail.text.toString())
                            bundle.putString("billingPhone", userProfilePhone.text.toString())
                            bundle.putString("billingState", billingStateCodes.toString())
                            bundle.putString("billingCountry", sendingBillingCountryCode)
                            bundle.putString(
                                    "billingAddressLine1",
                                    billingAddressLine1.text.toString()
                            )
                            bundle.putString(
                                    "billingAddressLine2",
                                    billingAddressLine2.text.toString()
                            )
                            bundle.putString("billingCity", selectBillingCity.text.toString())
                            bundle.putString("billingZipCode", billingZipCode.text.toString())
                            intent.putExtra("extra", bundle)
                                startActivity(intent)
                            }
                        }catch(e:Exception){

                        }
                    } else {
                        // IS_GUEST true: a visible scroll view means the editable form is shown,
                        // so its billing values go to the shipping fields screen. A hidden one
                        // means summary mode, where the profile-filled applicableShippingReq goes
                        // to CustomerAdditionalFieldsActivity.
                        val view =
                                findViewById<ScrollView>(R.id._scrollView)
                        if (view.visibility == View.VISIBLE) {
                            val intent = Intent(
                                    this,
                                    CustomerNormalCheckoutShippingFields::class.java
                            )
                            val bundle = Bundle()
                            bundle.putString("isFirstStep", "1")
                            bundle.putString("billingFirstName", billingFirstName.text.toString())
                            bundle.putString("billingLastName", billingLastName.text.toString())
                            bundle.putString("billingCompany", billingCompany.text!!.toString())
                            bundle.putString("billingEmail", userProfileEmail.text.toString())
                            bundle.putString("billingPhone", userProfilePhone.text.toString())
                            bundle.putString("billingState", billingStateCodes.toString())
                            bundle.putString("billingCountry", sendingBillingCountryCode)
                            bundle.putString(
                                    "billingAddressLine1",
                                    billingAddressLine1.text.toString()
                            )
                            bundle.putString(
                                    "billingAddressLine2",
                                    billingAddressLine2.text.toString()
                            )
                            bundle.putString("billingCity", selectBillingCity.text.toString())
                            bundle.putString("billingZipCode", billingZipCode.text.toString())
                            intent.putExtra("extra", bundle)
                            startActivity(intent)

                        } else {
                            // mprogress!! throws when the dialog could not be built; the catch
                            // repeats the same navigation so the next screen still opens.
                            try {
                                mprogress!!.hide()
                                val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable(CustomerNormalCheckoutMYAddress.APPLICABLE_SHIPPING_REQ,applicableShippingReq)
                                bundle.putBoolean("country_status",countryDisable)
                                bundle.putBoolean("manage_method",manage_method)
                                bundle.putBoolean("check_virtual",checkVirtual)
                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                                Log.e("isOne", "1")

                            } catch (e: Exception) {
                                val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable(CustomerNormalCheckoutMYAddress.APPLICABLE_SHIPPING_REQ,applicableShippingReq)
                                bundle.putBoolean("country_status",countryDisable)
                                bundle.putBoolean("manage_method",manage_method)
                                bundle.putBoolean("check_virtual",checkVirtual)
                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                                Log.e("isOne", "1")
                            }
                        }
                    }
                }
            }
            // The toolbar back area closes the screen with the same slide-out animation as the
            // system back button.
            R.id.ivBackGoShopping, R.id._relateBackPressed -> {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

        }
    }

    // Checkout screen: collects the billing and shipping form values, checks them,
    // and sends the customer details and registration requests.

    fun requestUserDetails() {
        // Builds Billing and Shipping models from the form and hands them to observeEditProfile.
        // Names are mapped to codes by the same comparison as proceed; flag 0 for Html.fromHtml
        // equals FROM_HTML_MODE_LEGACY. Unmatched names keep the previous code.
        val fName = billingFirstName.text.toString()
        val lName = billingLastName.text.toString()
        for (i in 0 until countryListBillingForPopup.size) {
            if (Html.fromHtml(countryListBillingForPopup.get(i).name, 0).toString() == selectBillingCountry.text.toString().trim()) {
                 billingCountryCode =Html.fromHtml(countryListBillingForPopup.get(i).code, 0).toString()
            }
        }
        if (billingStateList.isEmpty()){
            billingStateCodes = billingState.text.toString()
        }else{
            for (k in 0 until billingStateList.size){
                if (Html.fromHtml(billingStateList[k].name, 0).toString() == billingState.text.toString()){
                    billingStateCodes  =Html.fromHtml(billingStateList[k].code, 0).toString()
                }

            }
        }
        val billing = Billing(billingFirstName.text.toString(), billingLastName.text.toString(),
            billingCompany.text.toString(),
            billingAddressLine1.text.toString(), billingAddressLine2.text.toString(),
            selectBillingCity.text.toString(),
            billingZipCode.text.toString(), billingCountryCode,
            billingStateCodes,userProfileEmail.text.toString(),userProfilePhone.text.toString())
        for (i in 0 until countryListForShippingPopup.size) {
            if (Html.fromHtml(countryListForShippingPopup.get(i).name, 0).toString() == selectShippingCountry.text.toString()) {
                shippingCountryCode = Html.fromHtml(countryListForShippingPopup.get(i).code, 0).toString()
            }
        }
        if (shippingStateList.isEmpty()){
            shippingStateCode = shippingState.text.toString()
        }else{
            for (k in 0 until shippingStateList.size){
                if (Html.fromHtml(shippingStateList[k].name, 0).toString() == shippingState.text.toString()){
                    shippingStateCode =Html.fromHtml(shippingStateList[k].code, 0).toString()
                }

            }
        }
        val shipping = Shipping(shippingFirstName.text.toString(), shippingLastName.text.toString(),
            shippingCompany.text.toString(),
            shippingAddressLine1.text.toString(), shippingAddressLine2.text.toString(),
            selectShippingCity.text.toString(),
            shippingZipCode.text.toString(), shippingCountryCode,
            shippingStateCode,"","")

        // A shipping copy of the billing address. It passes the email and phone fields where the
        // visible-section Shipping passes empty strings.
        val shipping2 = Shipping(billingFirstName.text.toString(), billingLastName.text.toString(),
            billingCompany.text.toString(),
            billingAddressLine1.text.toString(), billingAddressLine2.text.toString(),
            selectBillingCity.text.toString(),
            billingZipCode.text.toString(), billingCountryCode,
            billingStateCodes,userProfileEmail.text.toString(),userProfilePhone.text.toString())

        // The shipping section's visibility decides whether the typed shipping address or the
        // billing copy is sent as the shipping address.
        if (shippingAddressParentLay!!.visibility == View.VISIBLE){
            observeEditProfile(fName,lName,billing,shipping, arrayListOf())
        }else{
            observeEditProfile(fName,lName,billing,shipping2, arrayListOf())
        }

    }

    /**
     * Sends the edited profile and, on every emission of userDetails_, opens
     * CustomerAdditionalFieldsActivity with applicableShippingReq and the country, method and
     * virtual flags. The emitted value is not read, and the request object is whatever was last
     * filled, not the Billing and Shipping just sent.
     */
    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>,

    ) {
        userDetailsViewModel.sendUserDetails(
            fName,
            lName,
            billing,
            shipping, arrayList
        )
        userDetailsViewModel.userDetails_.observe(this) {
            val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(APPLICABLE_SHIPPING_REQ, applicableShippingReq)
            bundle.putBoolean("country_status", countryDisable)
            bundle.putBoolean("manage_method", manage_method)
            bundle.putBoolean("check_virtual", checkVirtual)
            intent.putExtra("extra", bundle)
            startActivity(intent)
            Log.e("isOne","1")
        }
    }

    /**
     * Registers a customer through the sign-up view model. On a reply it sets IS_GUEST to true,
     * stores the refresh and access tokens, then observes the profile. Unlike getUserDetails, it
     * shows no progress dialog and checks no connection. An exception while storing is logged, and
     * the profile is then not requested.
     */
    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {
        viewModelSignUp._customerRegister(fname, "", lname, email, "0", phone, "", "")
        viewModelSignUp.customerRegisterResponse.observe(this) { response ->
            try {
                NewSharedPreference.getInstance().putBoolean(
                    Constants.IS_GUEST,
                    true
                )
                NewSharedPreference.getInstance()
                    .putString(
                        Const.REFRESH_TOKEN,
                        response.refresh_token.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        Const.ACCESS_TOKEN,
                        response.access_token.toString()
                    )
                observeUserDetails()
            } catch (e: Exception) {
                Log.e("SignUpApiError", e.toString())
            }
        }
    }

    /**
     * Marks every empty or invalid field with an error message and moves focus to the first one.
     * It checks all fields, so the user sees every problem at once, and returns whether all
     * passed.
     */
    private fun validateCheckoutDetails(): Boolean {
        var isAllValidated = true
        var isFirstValidated = false
        // In summary mode (isStatus "0") every check is skipped and the method returns true; a
        // null isStatus still runs the checks.
        if (isStatus != "0") {
            if (NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE) && addressCheckbox.isChecked) {

                // Shipping fields are checked only when the SHIPPING_ENABLE preference is on,
                // addressCheckbox is checked and the section is visible. They are skipped only
                // when countryDisable and checkVirtual are both true.
                if (shippingAddressParentLay != null && shippingAddressParentLay?.visibility == View.VISIBLE && (!countryDisable || !checkVirtual)) {
                    //shipping address

                    // first name
                    if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                        if (!isFirstValidated) {
                            shippingFirstName.requestFocus()
                            isFirstValidated = true
                        }

                        shippingFirstName.error = getString(R.string.first_name)
                        isAllValidated = false
                    }
                    // last name
                    if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                        if (!isFirstValidated) {
                            shippingLastName.requestFocus()
                            isFirstValidated = true
                        }

                        shippingLastName.error = getString(R.string.last_name)
                        isAllValidated = false
                    }
                    // shipping address
                    if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                        if (!isFirstValidated) {
                            shippingAddressLine1.requestFocus()
                            isFirstValidated = true
                        }

                        shippingAddressLine1.error = getString(R.string.enter_shipping_address)
                        isAllValidated = false
                    }
                    // shipping city
                    if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                        if (!isFirstValidated) {
                            selectShippingCity.requestFocus()
                            isFirstValidated = true
                        }

                        selectShippingCity.error = getString(R.string.shipping_city)
                        isAllValidated = false
                    }
                    // shipping country
                    if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                        if (!isFirstValidated) {
                            selectShippingCountry.requestFocus()
                            isFirstValidated = true
                        }

                        selectShippingCountry.error = getString(R.string.shipping_country)
                        isAllValidated = false
                    }
                    // shipping state
                    if (TextUtils.isEmpty(shippingState.text.toString())) {
                        if (!isFirstValidated) {
                            shippingState.requestFocus()
                            isFirstValidated = true
                        }

                        shippingState.error = getString(R.string.shipping_state)
                        isAllValidated = false
                    }
                    // pin code
                    if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                        if (!isFirstValidated) {
                            shippingZipCode.requestFocus()
                            isFirstValidated = true
                        }

                        shippingZipCode.error = getString(R.string.shipping_zipcode)
                        isAllValidated = false
                    }
                }

            }

            // billing first name
            if (TextUtils.isEmpty(billingFirstName.text.toString())) {
                if (!isFirstValidated) {
                    billingFirstName.requestFocus()
                    isFirstValidated = true
                }

                billingFirstName.error = getString(R.string.first_name)
                isAllValidated = false
            }
            // billing last name
            if (TextUtils.isEmpty(billingLastName.text.toString())) {
                if (!isFirstValidated) {
                    billingLastName.requestFocus()
                    isFirstValidated = true
                }

                billingLastName.error = getString(R.string.last_name)
                isAllValidated = false
            }
            //  Email
            if (!Helper.isValidEmailCom(userProfileEmail.text.toString().trim())) {
                if (!isFirstValidated) {
                    userProfileEmail.requestFocus()
                    isFirstValidated = true
                }

                userProfileEmail.error = getString(R.string.valid_email)
                isAllValidated = false
            }
            //  Phone Number
            if (TextUtils.isEmpty(userProfilePhone.text.toString())) {
                if (!isFirstValidated) {
                    userProfilePhone.requestFocus()
                    isFirstValidated = true
                }

                userProfilePhone.error = getString(R.string.enter_phonenumber)
                isAllValidated = false
            }
            //  Valid Phone Number
            if (userProfilePhone.text.toString().length > 15 || userProfilePhone.text.toString().length < 5) {
                if (!isFirstValidated) {
                    userProfilePhone.requestFocus()
                    isFirstValidated = true
                }

                userProfilePhone.error = getString(R.string.valid_phone_number)
                isAllValidated = false
            }

            // billing address
            if (TextUtils.isEmpty(billingAddressLine1.text.toString())) {
                if (!isFirstValidated) {
                    billingAddressLine1.requestFocus()
                    isFirstValidated = true
                }

                billingAddressLine1.error = getString(R.string.billing_address)
                isAllValidated = false
            }
            // billing city
            if (TextUtils.isEmpty(selectBillingCity.text.toString())) {
                if (!isFirstValidated) {
                    selectBillingCity.requestFocus()
                    isFirstValidated = true
                }

                selectBillingCity.error = getString(R.string.blilling_city)
                isAllValidated = false
            }
            // billing country
            if (TextUtils.isEmpty(selectBillingCountry.text.toString())) {
                if (!isFirstValidated) {
                    selectBillingCountry.requestFocus()
                    isFirstValidated = true
                }

                selectBillingCountry.error = getString(R.string.billing_country)
                isAllValidated = false
            }
            // billing state
            if (TextUtils.isEmpty(billingState.text.toString())) {
                if (!isFirstValidated) {
                    billingState.requestFocus()
                    isFirstValidated = true
                }

                billingState.error = getString(R.string.billing_state)
                isAllValidated = false
            }
            // pin code
            if (TextUtils.isEmpty(billingZipCode.text.toString())) {
                if (!isFirstValidated) {
                    billingZipCode.requestFocus()

                }

                billingZipCode.error = getString(R.string.billing_zipcode)
                // Unlike the other checks, a missing zip code returns false at once; it is the
                // last check, so no later field is skipped.
                return false
            }

        }
        return isAllValidated
    }

    /**
     * Removes the error markers on the shipping fields, including the second address line, which
     * validateCheckoutDetails does not mark.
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
     * Lists the decoded shipping country names in a pop-up anchored to the field. Picking a name
     * writes it into the field, stores its code in shippingCountryCode, clears the state field and
     * loads the country's states. With no states the state field accepts typing; otherwise it is
     * filled only from the state pop-up. If two entries share a decoded name, the later one's code
     * and states win.
     */
    fun showPopMenuShipping(v: View) {
        val popup: PopupMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popup.menu.add("" + Html.fromHtml(countryListForShippingPopup[i].name, 0))
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if ("" + Html.fromHtml(countryListForShippingPopup[i].name, 0) == item.title) {
                        (v as EditText).setText(
                            "" + Html.fromHtml(
                                countryListForShippingPopup[i].name, 0
                            )
                        )
                        shippingCountryCode =
                            "" + Html.fromHtml(countryListForShippingPopup[i].code, 0)
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState.setText("")
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = true
                            shippingState.isFocusableInTouchMode = true
                            shippingStateList = ArrayList()
                        } else {
                            // States are picked from a pop-up list, so the field takes no typing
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
     * Offers the current shippingStateList, and an empty list offers no state items. Choosing one
     * only sets the field text; proceed maps that name to its code.
     */
    private fun showPopMenuShippingState(v: View) {
        val popup: PopupMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popup.menu.add("" + Html.fromHtml(shippingStateList[i].name, 0))
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingState!!.id) {
                for (i in shippingStateList.indices) {
                    if ("" + Html.fromHtml(shippingStateList[i].name, 0) == item.title) {
                        (v as EditText).setText("" + Html.fromHtml(shippingStateList[i].name, 0))
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Works like the shipping country pop-up, but the chosen code is not stored here. Proceed and
     * requestUserDetails look the code up again from the field text.
     */
    fun showPopMenuBilling(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                popup.menu.add("" + Html.fromHtml(countryListBillingForPopup[i].name, 0))
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    if (Html.fromHtml(countryListBillingForPopup[i].name, 0).toString() == item.title) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListBillingForPopup[i].name, 0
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
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Offers the current billingStateList. Choosing one only sets the field text, and the name is
     * turned into a code at proceed.
     */
    private fun showPopMenuBillingState(v: View) {
        val popup: PopupMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedBillingState!!.id) {
            for (i in billingStateList.indices) {
                popup.menu.add("" + Html.fromHtml(billingStateList[i].name, 0))
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingState!!.id) {
                for (i in billingStateList.indices) {
                    if ("" + Html.fromHtml(billingStateList[i].name, 0) == item.title) {
                        (v as EditText).setText("" + Html.fromHtml(billingStateList[i].name, 0))
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Closes with the same slide-out animation as the toolbar back area.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Requests the profile each time the screen returns to the foreground, for example after an
     * edit screen closes, so the form and summary are filled again. On first start this follows
     * the request from authConditions, so with IS_GUEST true the profile is fetched twice.
     */
    override fun onResume() {
        super.onResume()
        getUserDetails()
        NewSharedPreference.getInstance().putString("isClick", "0")
    }

}
