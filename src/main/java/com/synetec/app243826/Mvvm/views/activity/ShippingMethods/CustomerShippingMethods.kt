/*
 * Lets the shopper pick a shipping method for the current cart, then either creates the order and
 * opens its payment page or passes the choice on to a payment-method screen. On start it reads the
 * cart rows from the Room table on an IO thread and posts them back to the main thread. It sums
 * their prices and, when rows exist, asks CustomerApplicableShippingMethodViewModel for the
 * methods that apply to the address passed in the launching intent. The adapter reports the tapped
 * method through methodclick, which fills the Iid, method_id, methodcost and methodtitle fields
 * that onClick and observeCreateOrderData read later. Orders go through
 * CustomerCreateOrderViewModel. Its response either finishes a zero-total order locally, clearing
 * the cart, or opens the payment webview once per order, guarded by the shared "isStatus"
 * preference.
 */
package com.synetec.app243826.Mvvm.views.activity.ShippingMethods

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.adapter.ShippingMethods.CustomerShippingMethodsAdapter
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.ShippingMethodsClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.synetec.app243826.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

/**
 * Implements ShippingMethodsClick so it can hand itself to the adapter as the selection callback,
 * and View.OnClickListener for the proceed button.
 */
class CustomerShippingMethods : AppCompatActivity(), View.OnClickListener, ShippingMethodsClick {

    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    internal lateinit var proceedToPayment: Button
    /**
     * Read from the store theme's checkout settings in initViews. Only the value 1 routes onClick
     * to the payment-method screen; null or any other value creates the order on this screen.
     */
    internal var show_payment_methods_screen_bool: Int? = 0
    /**
     * True only when the latest shipping response holds two or more free_shipping methods;
     * forwarded to the payment-method screen.
     */
    var free_shipping_: Boolean = false
    var baseStyle: BaseStyle? = null
    var user_id: String? = null
    internal lateinit var shippingOptionsList: RecyclerView
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    /**
     * Copies of the cart rows, filled on the main thread after the Room read; both the shipping
     * request and the order body are built from this list.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    internal lateinit var shippingZoneMethodList: ArrayList<ShippingMethodsResponse>
    internal lateinit var free_shippingArray: ArrayList<String>
    var clickFile: ShippingMethodsClick? = null
    /**
     * Selection written by methodclick. method_id stays "" until a method is tapped, and onClick
     * does nothing while it is "".
     */
    var Iid: String? = ""
    var method_id: String? = ""
    var mprogress: Progress? = null
    /**
     * Sum of each cart row's productPrice, added once per row; the create-order handler adds
     * methodcost to it to decide whether payment is needed.
     */
    var _priceTotal: Double? = 0.0
    var methodcost: Float? = null
    var methodtitle: String? = null

    private var applicableShippingReq: CustomerShippingRequest? = null
    /**
     * When true, the order's shipping address is copied from the billing address.
     */
    private var country_status: Boolean = false
    private var check_virtual: Boolean = false
    /**
     * Read from the intent's top-level extras rather than the bundle, and handed on the same way
     * to the payment-method screen.
     */
    private var hashMap: HashMap<String, String>? = null
    private var customerNotes: String? = ""

    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel

    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel

    private var order_ID: String = ""
    /**
     * Set on the first order so the create-order observers are attached once. Otherwise every tap
     * would add another observer and each response would run the handler again.
     */
    private var createOrderObserved: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_shipping_methods_activity)
        try {
            // "isStatus" is set to "1" on every start and again before each order is created. The
            // order response handler checks it and flips it to "0" before opening the payment
            // webview, so each order opens the payment page at most once, even if the order
            // response LiveData delivers again.
            NewSharedPreference.instance.putString("isStatus", "1")
        } catch (e: Exception) {
        }

        mprogress = Progress(this)
        mprogress!!.setCancelable(false)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        // This only starts the async read. Its result is posted to the main looper, so it runs
        // after initViews and setUiColor return, which ensures applicableShippingReq and the views
        // are set before callShippingMethodApi uses them.
        getDataFromCartTable()
        initViews()
        setUiColor()
    }

    /**
     * Reads three checkout flags from the selected store's account_settings. A flag becomes true
     * only for the String "yes" and false for any other String. It keeps its previous value when
     * the id is missing or the value is not a String, and if an id appears more than once the last
     * match wins.
     */
    fun authConditions() {

        val store = NewSharedPreference.instance.selectedNewStore!!
        val setting = store.account_settings
        for (setttings in setting!!) {
            val value = setttings.value
            if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                if (value is String) {
                    woocommerce_enable_myaccount_registration = (value == "yes")
                }
            }
        }
        for (setttings in setting!!) {
            val value = setttings.value
            if (setttings.id == "woocommerce_enable_guest_checkout") {
                if (value is String) {
                    woocommerce_enable_guest_checkout = (value == "yes")
                }
            }
        }
        for (setttings in setting!!) {
            val value = setttings.value
            if (setttings.id == "woocommerce_enable_checkout_login_reminder") {
                if (value is String) {
                    woocommerce_enable_checkout_login_reminder = (value == "yes")
                }
            }
        }

        // Parses the cached settings JSON only to log the tax display setting; a failure while
        // reading or parsing leaves the list empty, so the loop below does nothing.
        var settingResponse: List<SettingResponse>? = null
        try {
            settingResponse = ArrayList<SettingResponse>()
            val response = NewSharedPreference.instance.getString("responseSettingData")
            val items: Array<SettingResponse> =
                Gson().fromJson(response, Array<SettingResponse>::class.java)
            settingResponse = items.toList()
        } catch (e: java.lang.Exception) {

        }


        try {
            for (i in 0 until settingResponse!!.size) {
                if (settingResponse[i].id.equals("woocommerce_tax_display_cart")) {
                    Log.e("priceIncludeOrExclude", settingResponse[i].value.toString())
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads every cart row on an IO thread. doOnNext runs on that IO thread because it sits before
     * observeOn, so the Handler, created on the main thread in onCreate, moves the list handling
     * to the main thread where fields and views are touched.
     */
    private fun getDataFromCartTable() {

        val handler = Handler()
        val mDatabase = AppDataBase.getAppDatabase(this)
        Observable.fromCallable(Callable<List<CartTableEntity>> {
            mDatabase?.roomDao()?.getProducts()
        })
            .doOnNext { t: List<CartTableEntity> ->
                handler.post {
                    // Clearing first keeps the list to exactly the rows of this read.
                    arrCartData.clear()
                    if (t.isNotEmpty()) {
                        for (data in t) {

                            // Each row is rebuilt field by field into a new CartTableEntity before
                            // being stored.
                            val products = CartTableEntity(
                                data.id,
                                data.productID,
                                data.productVariation,
                                data.productNanme,
                                data.productImage,
                                data.productPrice,
                                data.productSaleprice,
                                data.stockQuantity,
                                data.productManageStock,
                                data.productSoldIndividually,
                                data.productStatus,
                                data.productOnsale,
                                data.productQuantity,
                                data.productCategory,
                                data.productParent_id,
                                data.productRewards,
                                data.amsPriceToDisplay,
                                data.variationId,
                                data.status,
                                data.virtual,
                                data._productType,
                                data._amsDiscountPercentage,
                                data.regular_price,
                                data._productRating,
                                data._productDefault
                            )
                            arrCartData!!.add(products)
                            // Adds productPrice once per row, regardless of productQuantity: rows
                            // priced 10 and 5.5 give 15.5. A price that does not parse as a Double
                            // is logged and left out of the sum.
                            try {
                                val amsDiscountedPriceLocal = data.productPrice
                                _priceTotal = _priceTotal!! + amsDiscountedPriceLocal.toString().toDouble()
                                Log.e("finalresult", _priceTotal.toString())
                            } catch (e: Exception) {
                                Log.e("finalresult", "crash")
                            }
                        }
                        // The shipping request is sent only when the cart has at least one row;
                        // with an empty cart the proceed button stays unclickable.
                        if (arrCartData.isNotEmpty()) {
                            callShippingMethodApi()
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Creates both ViewModels and reads applicableShippingReq, country_status, check_virtual and
     * customerNotes from the bundle that CustomerNormalCheckout stores under its EXTRA key; both
     * must be ready before the cart result arrives.
     */
    fun initViews(){

        createOrderViewModel = ViewModelProvider(this).get(CustomerCreateOrderViewModel::class.java)
        shippingMethodViewModel = ViewModelProvider(this).get(CustomerApplicableShippingMethodViewModel::class.java)

        shippingZoneMethodList = ArrayList()
        clickFile = this
        authConditions()
        // selectedIndex is a companion field, so it outlives this activity; resetting it here
        // starts each visit at index 0.
        CustomerShippingMethodsActivity.selectedIndex = 0
        proceedToPayment = findViewById(R.id.proceedToPayment)

        proceedToPayment.setText(R.string.makePayment)
        _relativeToolbar = findViewById(R.id.relativeToolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id.imageBack)

        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.setText(
            this@CustomerShippingMethods.getString(R.string.shipping_method))
        shippingOptionsList = findViewById(R.id.shippingOptionsList)


        val extra = intent.getBundleExtra(CustomerNormalCheckout.EXTRA)
        if (extra != null) {
            applicableShippingReq = extra.getSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ) as CustomerShippingRequest
            country_status = extra.getBoolean(CustomerNormalCheckout.COUNTRY_STATUS)
            check_virtual = extra.getBoolean(CustomerNormalCheckout.CHECK_VIRTUAL)
            customerNotes = extra.getString("customer_notes")
            // hashMap comes from the intent's top-level extras, not from the bundle; a failed read
            // or cast leaves it null.
            try {
                hashMap =
                    intent.getSerializableExtra("hashMap") as HashMap<String, String>
            } catch (e: Exception) {
            }
        }

        val setting = NewSharedPreference.instance.selectedNewStore!!
        val theme = setting.theme
        show_payment_methods_screen_bool = theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool

        // setOnClickListener makes the view clickable, so setClickable(false) has to come after
        // it; the shipping response observer sets it back to true.
        proceedToPayment.setOnClickListener(this)

        //for creatoing order need isclickable false
        proceedToPayment.setClickable(false)

        //tool bar onclick
        relateBack!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

    }

    /**
     * Applies the store theme to toolbar, heading, back icon, button and status bar, passing every
     * colour through Helper.colorcodeverify before Color.parseColor.
     */
    fun setUiColor(){
        val setting = NewSharedPreference.instance.selectedNewStore!!
        val theme = setting.theme
        baseStyle = theme!!.base_style

        this@CustomerShippingMethods._relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color
                )
            )
        )
        this@CustomerShippingMethods._tootlbarHeading!!.setTextColor(Color.parseColor(
            Helper.colorcodeverify(baseStyle!!.header_secondary_color)))


        // Loads fonts/<header_font_name>.ttf from the assets; if that fails the heading keeps its
        // default typeface.
        try {
            val setting1 = NewSharedPreference.instance.selectedNewStore!!
            val theme1 = setting1.theme
            val baseStyle1 = theme1!!.base_style
            val customTypeface = baseStyle1!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(assets, "fonts/$customTypeface")
            this@CustomerShippingMethods._tootlbarHeading!!.typeface = typeface
        } catch (e: Exception) {
        }

        _imageBack!!.drawable.setTint(Color.parseColor(
            Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = 10f
        // Like the other colours, button_color goes through Helper.colorcodeverify before
        // parseColor.
        gradientDrawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.button_color)))
        proceedToPayment.setBackground(gradientDrawable)

        proceedToPayment.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

        val window = this.getWindow()
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )
        )

    }

    /**
     * Without a connection it opens NoInternetActivityNew and sends nothing. Otherwise the
     * progress dialog shown here is hidden by the shipping error or response observer.
     */
    private fun callShippingMethodApi() {

        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            try {
                mprogress!!.show()
                observeShippingData()
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Builds the address, free-shipping flag, guest value, coupons and cart items, starts the
     * shipping-method request, and attaches the observers that fill the list.
     */
    fun observeShippingData() {
        val params = JsonObject()
        try {
            // With "billing_only" set to "1" the billing address is sent, otherwise the shipping
            // address; postcode is added only when non-empty. An exception, such as a null
            // applicableShippingReq, leaves params holding only the fields added before it.
            if (NewSharedPreference.instance.getString("billing_only").equals("1")) {
                params.addProperty("first_name", applicableShippingReq!!.billing.first_name)
                params.addProperty("last_name", applicableShippingReq!!.billing.last_name)
                params.addProperty("address_1", applicableShippingReq!!.billing.address_1)
                params.addProperty("address_2", applicableShippingReq!!.billing.address_2)
                params.addProperty("city", applicableShippingReq!!.billing.city)
                params.addProperty("state", applicableShippingReq!!.billing.state)
                if (applicableShippingReq!!.billing.postcode.length > 0) {
                    params.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace("\\\\s+", "").trim())
                    Log.e("postalcode", applicableShippingReq!!.billing.postcode.replace("\\\\s+", "").trim())
                }
                params.addProperty("country", applicableShippingReq!!.billing.country)
            } else {
                params.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
                params.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
                params.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
                params.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
                params.addProperty("city", applicableShippingReq!!.shipping.city)
                params.addProperty("state", applicableShippingReq!!.shipping.state)
                if (applicableShippingReq!!.shipping.postcode.length > 0) {
                    params.addProperty("postcode", applicableShippingReq!!.shipping.postcode.replace("\\\\s+", "").trim())
                    Log.e("postalcode", applicableShippingReq!!.shipping.postcode.replace("\\\\s+", "").trim())
                }
                params.addProperty("country", applicableShippingReq!!.shipping.country)
            }

        } catch (e: Exception) {

        }

        // The coupon result's free_shipping counts only when its text is "true" in any letter
        // case; a missing coupon result throws and falls back to false.
        var snackBarResult = false
        try {
            val couponModel = NewSharedPreference.instance.getCouponAppliedResult()
            snackBarResult = couponModel!!.free_shipping.toString().toBoolean() ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            snackBarResult = false
        }

        // When the IS_GUEST preference is true the stored user_id is sent, otherwise "0".
        var guest = ""
        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
            guest = NewSharedPreference.instance.getString("user_id")
        } else {
            guest = "0"
        }
        val json_object_settings = JsonObject()
        val multicouponAppliedList: ArrayList<JsonObject> = ArrayList()
        if (NewSharedPreference.instance.getMultiCouponArrayList().size > 0) {
            try {
                // Each coupon gets its own JsonObject, so the list has one entry per applied
                // coupon.
                for (coupons in NewSharedPreference.instance.getMultiCouponArrayList()) {
                    val settings = JsonObject()
                    settings.addProperty("code", coupons.code)
                    settings.addProperty("amount", coupons.amount)
                    multicouponAppliedList.add(settings)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Each cart row becomes one item. product_id is the parent id unless it is "0" or the text
        // "null", in which case productID is used. variation_id is added only when variationId is
        // non-blank and differs from productID: parent "0", productID "10", variationId "11" gives
        // product 10 with variation 11.
        val itemList = JsonArray()
        for (i in arrCartData.indices) {

            val jObjProductData = JsonObject()
            if ((arrCartData.get(i).productParent_id != "0") && (arrCartData.get(i).productParent_id != "null")) {
                jObjProductData.addProperty(
                    "product_id",
                    arrCartData.get(i).productParent_id.toString()
                )
            } else {
                jObjProductData.addProperty(
                    "product_id",
                    arrCartData.get(i).productID.toString()
                )
            }
            try {
                if (!arrCartData.get(i).variationId.isNullOrBlank() && arrCartData.get(i).variationId != arrCartData.get(i).productID) {
                    jObjProductData.addProperty("variation_id", arrCartData.get(i).variationId.toString())
                }
            } catch (e: Exception) {
            }
            jObjProductData.addProperty("quantity", arrCartData.get(i).productQuantity)
            itemList.add(jObjProductData)
        }

        // The request starts before the observers are attached; LiveData still delivers its latest
        // value to a newly attached observer once the activity is at least started.
        shippingMethodViewModel.getShippingMethods(params, snackBarResult, guest, multicouponAppliedList, itemList)

        shippingMethodViewModel.loading.observe(this, {

        })

        shippingMethodViewModel.error.observe(this, {
            mprogress!!.hide()
        })

        shippingMethodViewModel.shippingMethodResponse.observe(this, {

            shippingZoneMethodList = ArrayList()
            free_shippingArray =ArrayList()
            // The delivered list replaces the previous one, and free_shippingArray is rebuilt on
            // every delivery.
            shippingZoneMethodList = it as ArrayList<ShippingMethodsResponse>
            for (method in shippingZoneMethodList) {
                if (method.method_id.equals("free_shipping")) {
                    free_shippingArray.add(method.method_id.toString())
                }
            }
            // One free_shipping method gives false and two give true, because the test is size >
            // 1.
            if (free_shippingArray.size > 1) {
                free_shipping_ = true
            } else {
                free_shipping_ = false
            }

            // An empty result hides the list and the button and asks the user to change the
            // address.
            if (shippingZoneMethodList.isEmpty()) {
                shippingOptionsList!!.visibility = View.GONE
                Toast.makeText(this,
                    this@CustomerShippingMethods.getString(R.string.change_your_address),
                    Toast.LENGTH_SHORT
                ).show()

                shippingOptionsList!!.visibility = View.GONE
                proceedToPayment!!.visibility = View.GONE


            } else {
                if (shippingZoneMethodList.size > 0) {

                    // Passing clickFile, which is this activity, lets the adapter report taps
                    // through methodclick.
                    val shippingMethodsAdapter =
                        CustomerShippingMethodsAdapter(shippingZoneMethodList, this, clickFile!!)
                    shippingOptionsList.layoutManager =
                        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    shippingOptionsList.adapter = shippingMethodsAdapter
                }
            }
            // The button becomes clickable once any response arrives, undoing the
            // setClickable(false) in initViews; it stays hidden when the list is empty.
            proceedToPayment.setClickable(true)

            if (shippingZoneMethodList.isNotEmpty()) {
                proceedToPayment!!.visibility = View.VISIBLE
            } else {
                Toast.makeText(this,
                    this@CustomerShippingMethods.getString(R.string.change_your_address),
                    Toast.LENGTH_SHORT
                ).show()
                shippingOptionsList!!.visibility = View.GONE
                proceedToPayment!!.visibility = View.GONE

            }

            mprogress!!.hide()

        })
    }

    /**
     * Builds the order JSON from the stored addresses, cart rows, reward points, selected shipping
     * method and coupons, and sends it. value_ is compared case-sensitively: onClick passes
     * "guest" when IS_GUEST is true and "GUEST" otherwise. "guest" sends user_id as customer_id
     * through getCreateOrder; "GUEST" sends 0 through getCreateGuestOrder.
     */
    fun observeCreateOrderData(value_: String) {

        val leadObject = JsonObject()
        val billing = JsonObject()
        val shipping = JsonObject()

        // The payment method is sent empty; the order is paid afterwards through its checkout URL
        // in the webview, or skipped when the total is zero.
        leadObject.addProperty("payment_method", "")
        leadObject.addProperty("payment_method_title", "")

        // Blank billing fields are omitted rather than sent as empty strings.
        if (applicableShippingReq!!.billing.first_name != "") {
            billing.addProperty("first_name", applicableShippingReq!!.billing.first_name)
        }
        if (applicableShippingReq!!.billing.last_name != "") {
            billing.addProperty("last_name", applicableShippingReq!!.billing.last_name)
        }
        if (applicableShippingReq!!.billing.company != "") {
            billing.addProperty("company", applicableShippingReq!!.billing.company)
        }
        if (applicableShippingReq!!.billing.address_1 != "") {
            billing.addProperty("address_1", applicableShippingReq!!.billing.address_1)
        }
        if (applicableShippingReq!!.billing.address_2 != "") {
            billing.addProperty("address_2", applicableShippingReq!!.billing.address_2)
        }
        if (applicableShippingReq!!.billing.city != "") {
            billing.addProperty("city", applicableShippingReq!!.billing.city)
        }
        if (applicableShippingReq!!.billing.state != "") {
            billing.addProperty("state", applicableShippingReq!!.billing.state)
        }
        if (applicableShippingReq!!.billing.postcode != "") {
            billing.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace("\\\\s+", "").trim())
        }
        if (applicableShippingReq!!.billing.country != "") {
            billing.addProperty("country", applicableShippingReq!!.billing.country)
        }
        if (applicableShippingReq!!.billing.email != "") {
            billing.addProperty("email", applicableShippingReq!!.billing.email)
        }
        if (applicableShippingReq!!.billing.phone != "") {
            billing.addProperty("phone", applicableShippingReq!!.billing.phone)
        }

        leadObject.add("billing", billing)


        try {
            // With country_status true, the shipping object copies the billing address without
            // email and phone; otherwise it comes from the shipping address. An exception here
            // sends whatever fields were already added.
            if (country_status) {
                if (applicableShippingReq!!.billing.first_name != "") {
                    shipping.addProperty("first_name", applicableShippingReq!!.billing.first_name)
                }
                if (applicableShippingReq!!.billing.last_name != "") {
                    shipping.addProperty("last_name", applicableShippingReq!!.billing.last_name)
                }
                if (applicableShippingReq!!.billing.company != "") {
                    shipping.addProperty("company", applicableShippingReq!!.billing.company)
                }
                if (applicableShippingReq!!.billing.address_1 != "") {
                    shipping.addProperty("address_1", applicableShippingReq!!.billing.address_1)
                }
                if (applicableShippingReq!!.billing.address_2 != "") {
                    shipping.addProperty("address_2", applicableShippingReq!!.billing.address_2)
                }
                if (applicableShippingReq!!.billing.city != "") {
                    shipping.addProperty("city", applicableShippingReq!!.billing.city)
                }
                if (applicableShippingReq!!.billing.state != "") {
                    shipping.addProperty("state", applicableShippingReq!!.billing.state)
                }
                if (applicableShippingReq!!.billing.postcode != "") {
                    shipping.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace("\\\\s+", "").trim())
                }
                if (applicableShippingReq!!.billing.country != "") {
                    shipping.addProperty("country", applicableShippingReq!!.billing.country)
                }
            } else {
                if (applicableShippingReq!!.shipping.first_name != "") {
                    shipping.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
                }
                if (applicableShippingReq!!.shipping.last_name != "") {
                    shipping.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
                }
                if (applicableShippingReq!!.shipping.company != "") {
                    shipping.addProperty("company", applicableShippingReq!!.shipping.company)
                }
                if (applicableShippingReq!!.shipping.address_1 != "") {
                    shipping.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
                }
                if (applicableShippingReq!!.shipping.address_2 != "") {
                    shipping.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
                }
                if (applicableShippingReq!!.shipping.city != "") {
                    shipping.addProperty("city", applicableShippingReq!!.shipping.city)
                }
                if (applicableShippingReq!!.shipping.state != "") {
                    shipping.addProperty("state", applicableShippingReq!!.shipping.state)
                }
                // length > 0 is the same test as the != "" used for the other fields.
                if (applicableShippingReq!!.shipping.postcode.length > 0) {
                    shipping.addProperty("postcode", applicableShippingReq!!.shipping.postcode.replace("\\\\s+", "").trim())
                }
                if (applicableShippingReq!!.shipping.country != "") {
                    shipping.addProperty("country", applicableShippingReq!!.shipping.country)
                }
            }

        } catch (e: Exception) {
        }

        leadObject.add("shipping", shipping)

        if (value_.equals("guest")) {
            leadObject.addProperty("customer_id", user_id)
        } else {
            leadObject.addProperty("customer_id", 0)
        }

        leadObject.addProperty("customer_note", customerNotes)


        val setting = NewSharedPreference.instance.selectedNewStore!!
        val currencyCode = setting.currency


        leadObject.addProperty("currency", currencyCode.toString())

        val lineItems = JsonArray()
        for (i in arrCartData.indices) {
            val json_object_product_data = JsonObject()
            if ((arrCartData.get(i).productParent_id != "0") && (arrCartData.get(i).productParent_id != "null")) {
                json_object_product_data.addProperty(
                    "product_id",
                    arrCartData.get(i).productParent_id.toString()
                )
            } else {
                json_object_product_data.addProperty(
                    "product_id",
                    arrCartData.get(i).productID.toString()
                )
            }
            try {
                if (!arrCartData.get(i).variationId.isNullOrBlank() && arrCartData.get(i).variationId != arrCartData.get(i).productID) {
                    json_object_product_data.addProperty(
                        "variation_id", arrCartData.get(i).variationId.toString())
                }
            } catch (e: Exception) {
            }
            json_object_product_data.addProperty("quantity", arrCartData.get(i).productQuantity)
            lineItems.add(json_object_product_data)
        }

        leadObject.add("line_items", lineItems)

        // meta_data is always sent. It holds the redeemed reward-points entry only when that
        // preference is non-empty; otherwise it is an empty array.
        val point = JsonArray()
        try {
            if (NewSharedPreference.instance.getString(Constants.rewardPointsToCalculate).length > 0) {
                val meta = JsonObject()
                meta.addProperty("key", "_ams_wc_points_redeemed")
                meta.addProperty("value", NewSharedPreference.instance.getString(Constants.rewardPointsToCalculate))
                point.add(meta)
            }
        } catch (e: Exception) {
        }
        leadObject.add("meta_data", point)

        // A single shipping line built from the method chosen through methodclick; total is
        // methodcost as text, so 5.0f becomes "5.0".
        val shipping_lines = JsonArray()

        val meta = JsonObject()

        meta.addProperty("method_id", method_id)
        meta.addProperty("method_title", methodtitle)
        meta.addProperty("total", methodcost.toString())
        meta.addProperty("instance_id", Iid)
        shipping_lines.add(meta)

        var addAsArray = JsonArray()

        // Both branches add the same shipping_lines, so the order carries a shipping line whatever
        // country_status and check_virtual are.
        if (!country_status && !check_virtual) {
            leadObject.add("shipping_lines", shipping_lines)
        } else {
            leadObject.add("shipping_lines", shipping_lines)
        }

        // Same coupon entries as in the shipping request: one object per applied coupon.
        val coupon = JsonArray()
        if (NewSharedPreference.instance.getMultiCouponArrayList().size > 0) {
            try {
                for (coupons in NewSharedPreference.instance.getMultiCouponArrayList()) {
                    val settings = JsonObject()
                    settings.addProperty("code", coupons.code)
                    settings.addProperty("amount", coupons.amount)
                    coupon.add(settings)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        leadObject.add("coupon_lines", coupon)

        NewSharedPreference.instance.putString("isStatus", "1")
        if (value_.equals("guest")) {
            createOrderViewModel.getCreateOrder(leadObject)
        } else {
            createOrderViewModel.getCreateGuestOrder(leadObject)
        }

        // Later calls reuse these observers, because the LiveData objects belong to the single
        // ViewModel instance created in initViews.
        if (!createOrderObserved) {
        createOrderObserved = true
        createOrderViewModel.loading.observe(this, {
            if (it == false) mprogress!!.hide()
        })

        createOrderViewModel.error.observe(this, {

        })

        createOrderViewModel.createOrderResponse.observe(this, {

            mprogress!!.hide()
            order_ID = it.id.toString()
            val order_key = it.order_key.toString()
            var checkOutUrl = it.order_checkout_payment_url.toString()

            // When the response has no payment URL, one is built from the store's site_url as
            // <site_url>/checkout/order-pay/<order id>/?pay_for_order=true&key=<order key>.
            if (checkOutUrl == "") {
                val setting = NewSharedPreference.instance.selectedNewStore!!
                val url = setting.site_url.toString()

                checkOutUrl = url + "/checkout/order-pay/" + order_ID + "/?pay_for_order=true&key=" + order_key
            }

        try {
            // A cart total plus shipping cost of exactly 0.0 skips payment: _priceTotal 0.0 with
            // methodcost 0f goes to successpopup. A null methodcost throws here, and the catch
            // drops the response without navigating.
            if (_priceTotal!!.plus(methodcost!!) == 0.0) {
                successpopup()
            } else {
                if (NewSharedPreference.instance.getString("isStatus").equals("1")) {

                    NewSharedPreference.instance.putString("isStatus", "0")

                    val intent = Intent(this@CustomerShippingMethods, CustomerPaymentWebviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("checkOutUrl", checkOutUrl)
                    bundle.putString("slug", this@CustomerShippingMethods.getString(R.string.onlyPayment))
                    bundle.putString("order_id", order_ID)
                    bundle.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)

                    // Coupon and reward-point preferences are cleared only on this path; the
                    // zero-total path leaves them as they are.
                    NewSharedPreference.instance.removeCoupon()
                    NewSharedPreference.instance.putString(Constants.rewardPointsToCalculate, "")
                    NewSharedPreference.instance.putString(Constants.rewardDiscountAmount, "")


                    intent.putExtra("extra", bundle)
                    startActivity(intent)

                }
            }
        } catch (e: Exception) {
        }

        })
        }
    }

    /**
     * Resets the shared selectedIndex so the next visit starts at the first method.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        CustomerShippingMethodsActivity.selectedIndex = 0
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Bundle keys for the payment-method screen; the class reads them through the
     * CustomerShippingMethodsActivity alias.
     */
    companion object {

        val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        val EXTRA = "extra"

        val SHIPPING_METHOD = "shipping_method"
        val SHIPPING_METHOD_ID = "shipping_method_id"
        val SHIPPING_METHOD_TITLE = "shipping_method_title"
        val SHIPPING_PRICE = "shipping_price"
        var selectedIndex = 0; //stores the index of selected method
    }


    /**
     * Only the proceed button is handled, and nothing happens until methodclick has set a
     * non-empty method_id.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.proceedToPayment) {
            Log.e("method_id", method_id.toString())
            try {
                if (method_id != "") {
                    mprogress!!.show()
                    // All three branches read the same "user_id" preference, so user_id ends up
                    // the same whatever the checkout flags are.
                    if ((woocommerce_enable_checkout_login_reminder == true) && (woocommerce_enable_guest_checkout == false) && (woocommerce_enable_myaccount_registration == true)) {
                        user_id = NewSharedPreference.instance.getString("user_id")
                    } else if ((woocommerce_enable_checkout_login_reminder == false) && (woocommerce_enable_guest_checkout == false) && (woocommerce_enable_myaccount_registration == true)) {
                        user_id = NewSharedPreference.instance.getString("user_id")
                    } else {
                        user_id = NewSharedPreference.instance.getString("user_id")
                    }

                    // show_payment_methods_screen_bool of 1 sends the choice to the payment-method
                    // screen; null or any other value creates the order here, after a connectivity
                    // check.
                    if ((show_payment_methods_screen_bool == null) || (show_payment_methods_screen_bool != 1)) {
                        if (!NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                            if (!Helper.isConnected(this)) {
                                startActivity(Intent(this, NoInternetActivityNew::class.java))
                            } else {
                                observeCreateOrderData("GUEST")
                            }
                        } else {
                            if (!Helper.isConnected(this)) {
                                startActivity(Intent(this, NoInternetActivityNew::class.java))
                            } else {
                                observeCreateOrderData("guest")
                            }
                        }
                    } else {
                        // The payment-method screen opens only when a method instance id was
                        // recorded. It receives the selection, the original request, the notes and
                        // free_shipping_ in the bundle, and hashMap as a top-level extra, as it
                        // was received.
                        if (!Iid!!.isNullOrEmpty()) {

                            mprogress!!.hide()

                            val intent = Intent(
                                this@CustomerShippingMethods,
                                CustomerPaymentMethodsActivity::class.java
                            )

                            val bundle =
                                Bundle()
                            bundle.putString(
                                CustomerShippingMethodsActivity.SHIPPING_METHOD,
                                Iid
                            )
                            bundle.putString(CustomerShippingMethodsActivity.SHIPPING_METHOD_ID, method_id)
                            bundle.putString(CustomerShippingMethodsActivity.SHIPPING_METHOD_TITLE, methodtitle)
                            bundle.putString(CustomerShippingMethodsActivity.SHIPPING_PRICE, methodcost.toString())
                            bundle.putSerializable(CustomerShippingMethodsActivity.APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                            bundle.putString("customer_notes", customerNotes)
                            bundle.putBoolean("free_shipping", free_shipping_)
                            intent.putExtra("hashMap", hashMap)
                            intent.putExtra(CustomerShippingMethodsActivity.EXTRA, bundle)
                            startActivity(intent)
                        }
                    }
                } else {
                    Log.e("method_id", method_id.toString())
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Called by the adapter when a method is tapped; the latest tap overwrites all four selection
     * fields that onClick and observeCreateOrderData read.
     */
    override fun methodclick(id: String, method_id_: String, cost: Float, title: String) {
        this.Iid = id
        this.method_id = method_id_
        this.methodcost = cost
        this.methodtitle = title

    }


    /**
     * Used for zero-total orders. It starts deleting the cart rows in the background, clears the
     * stored cart total, opens the success screen and finishes without waiting for the delete.
     */
    fun successpopup(){

        //for emptying cart data
        getDataFromCartTable_()
        NewSharedPreference.instance.putString(Constants.TOTAL_PRICE_OF_CART, "")

        val intent = Intent(this, CustomerOrderSuccessActivity::class.java)
        startActivity(intent)

        finish()
    }
    /**
     * Deletes every row of the cart table on an IO thread; the empty doOnNext ignores the result.
     */
    private fun getDataFromCartTable_() {

        val mDatabase = AppDataBase.getAppDatabase(this)
        Observable.fromCallable(Callable<Unit> {
            mDatabase?.roomDao()?.deleteTableCart()
        })
            .doOnNext { t: Unit ->
                ({
                })
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

}

/**
 * Lets the class and its companion keys be used under the Activity-suffixed name, as initViews,
 * onClick and onBackPressed do.
 */
typealias CustomerShippingMethodsActivity = CustomerShippingMethods
