/*
 * Lets a shopper pick a payment gateway for the current cart, then turns the cart, addresses,
 * shipping choice, coupons and reward points into a create-order request. Shipping details arrive
 * in an intent bundle, and gateways are fetched through a view model for the chosen shipping
 * method, while cart rows are copied from the Room cart table into memory at start. The list
 * adapter reports the picked gateway back through methodclick, and the pay button then builds the
 * order JSON and sends it through a second view model. The response either ends at the success
 * screen with the cart table cleared, for cod, or opens the payment web view at the order's
 * checkout URL.
 */
package com.synetec.app243826.Mvvm.views.activity.PaymentMethods

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.adapter.PaymentMethods.CustomerPaymentMethodsAdapter
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.PaymentMethodsClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerPaymentMethodsViewModel
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.synetec.app243826.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Screen state lives in fields. onCreate fills the shipping and pay_order values, methodclick sets
 * the gateway, and observeCreateOrderData reads all of them when the button is pressed. The class
 * is its own click listener and its own PaymentMethodsClick, which the list adapter calls.
 */
@Suppress("DEPRECATION")
class CustomerPaymentMethodsActivity : AppCompatActivity(), View.OnClickListener ,
    PaymentMethodsClick{
    /**
     * Theme style read from the selected store in setUiColor; null until then.
     */
    var baseStyle : BaseStyle? = null

    /**
     * Read from the shipping bundle; when true, shipping_free_method joins the method id and the
     * method with a colon.
     */
    var free_shipping:Boolean=false
    /**
     * Set from the CHECK_VIRTUAL bundle flag in getArguments.
     */
    private var check_virtual:Boolean=false

    /**
     * Account flags filled by authConditions; each stays false unless a matching setting with a
     * String value is found.
     */
    var woocommerce_enable_myaccount_registration:Boolean?=false
    var woocommerce_enable_guest_checkout:Boolean?=false
    var woocommerce_enable_checkout_login_reminder:Boolean?=false
    var makePaymentBtn: Button? = null
    var user_id:String?=null
    /**
     * These start as empty strings, but Bundle.getString returns null for a missing key, so after
     * getArguments they may be null; the shipping line code checks each for null before adding it.
     */
    private var shipping_method: String? = ""
    private var shipping_free_method: String? = ""
    private var shipping_free_method_: String? = ""
    private var shipping_free_method__: String? = ""
    private var shipping_method_title: String? = ""
    private var shipping_price: String? = ""
    private var checkoutClass: String? = ""
    private var shipping_method_id: String? = ""
    private var customerNotes: String? = ""
    private var order_key: String? = ""
    private var currency: String? = ""
    private var callingClass: String? = ""

    /**
     * Id of the order returned by the server, kept as text for the payment web view.
     */
    private var order_ID: String?=""
    /**
     * Gateway id and title chosen in the list through methodclick; while the id is empty the pay
     * button does nothing.
     */
    internal var payment_method: String = ""
    internal var payment_method_title: String = ""
    internal lateinit var paymentObj: PaymentMethodsResponse

    /**
     * Filled only from the pay_order bundle; a non-empty order_id decides whether onClick shows
     * the progress dialog before sending the order.
     */
    var order_id: String? = ""
        internal set
    var total: String? = ""
        internal set
    var total_items: String? = ""
        internal set
    var progressbarPayment:ProgressBar? = null
    var mprogress: Progress? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Full gateway list from the last response, enabled and disabled; only the enabled ones reach
     * the adapter.
     */
    internal lateinit var paymentObjArrayList: ArrayList<PaymentMethodsResponse>
    var clickFile: PaymentMethodsClick? = null
    var paymentListView: RecyclerView? = null
    private  var hashMap: HashMap<String, String?>? = null
    /**
     * In-memory copies of the cart rows, refilled on the main thread by getDataFromCartTable and
     * read when line_items are built.
     */
    var arrCartData : ArrayList<CartTableEntity> =  ArrayList()
    /**
     * When true, the order's shipping address is copied from the billing fields instead of the
     * shipping fields.
     */
    private var country_status:Boolean=false
    private lateinit var paymentOptionViewModel: CustomerPaymentMethodsViewModel
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    /**
     * Billing and shipping addresses from the previous screen; every address field in the order
     * body is read from it, so it must be set before the pay button is used.
     */
    private var applicableShippingReq: CustomerShippingRequest? = null
    /**
     * Makes sure the create-order observers are attached once per activity even if the button is
     * pressed several times; LiveData would call each extra observer on every response and start
     * the payment screen more than once.
     */
    private var createOrderObserved: Boolean = false
    /**
     * Call order matters: getArguments fills the shipping id used in the gateway query, and
     * initViews creates the view models and finds the views that getPaymentOptions and setUiColor
     * use. The pay_order bundle only feeds the pay button, so reading it after the request starts
     * is enough.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_payment_methods)
        // Non-cancelable dialog shared by the gateway and order requests; it is hidden when either
        // loading flag turns false or a response arrives.
        mprogress = Progress(this)
        mprogress!!.setCancelable(false)
        overridePendingTransition(R.anim.enter, R.anim.exit);
        getArguments()
        authConditions()
        initViews()
        getPaymentOptions()
        // An existing order passed as pay_order supplies id, key, total, currency, item count and
        // calling class; without it these fields stay empty strings.
        if (intent.getBundleExtra("pay_order") != null) {
            val bundle = intent.getBundleExtra("pay_order")
            order_id = bundle!!.getString("order_id")
            order_key = bundle.getString("order_key")
            total = bundle.getString("total_amount")
            currency = bundle.getString("currency")
            total_items = bundle.getString("total_item")
            callingClass = bundle.getString("calling_class")
        }
        try {
            // A missing or mistyped extra is swallowed here and hashMap stays null.
            hashMap = intent.getSerializableExtra("hashMap") as HashMap<String, String?>?
        } catch (e: Exception) {
        }
        setUiColor()
        // Starts the asynchronous cart read; arrCartData stays empty until its result is posted
        // back.
        getDataFromCartTable()
    }

    /**
     * Scans the selected store's account settings three times, once per flag. A setting whose
     * value is the String yes sets its flag true, any other String sets it false, and a value that
     * is not a String leaves the flag as it was. If an id appears more than once, the last String
     * entry wins. A store without account settings throws here because of the non-null assertions.
     */
    fun authConditions(){
        val newstore_  = NewSharedPreference.getInstance().getSelectedNewStore()
        val account_settings = newstore_!!.account_settings!!
        for (setttings in account_settings){
            if (setttings.id == "woocommerce_enable_signup_and_login_from_checkout") {
                if(setttings.value is String){
                    if (setttings.value.equals("yes")) {
                        woocommerce_enable_myaccount_registration = true
                    } else woocommerce_enable_myaccount_registration = false
                }
            }
        }

        for (setttings in account_settings){
            if (setttings.id == "woocommerce_enable_guest_checkout") {
                if(setttings.value is String){
                    if (setttings.value.equals("yes")) {
                        woocommerce_enable_guest_checkout = true
                    } else woocommerce_enable_guest_checkout = false
                }
            }
        }

        for (setttings in account_settings){
            if (setttings.id == "woocommerce_enable_checkout_login_reminder") {
                if(setttings.value is String){
                    if (setttings.value.equals("yes")) {
                        woocommerce_enable_checkout_login_reminder = true
                    } else woocommerce_enable_checkout_login_reminder = false
                }
            }
        }
    }

    /**
     * Reads everything from the CustomerShippingMethods EXTRA bundle; with no bundle, all shipping
     * fields keep their defaults and applicableShippingReq stays null.
     */
    private fun getArguments() {
        val bundle = intent.getBundleExtra(CustomerShippingMethods.EXTRA)
       if(bundle!=null) {
           shipping_method = bundle.getString(CustomerShippingMethods.SHIPPING_METHOD)
           shipping_method_id = bundle.getString(CustomerShippingMethods.SHIPPING_METHOD_ID)
           shipping_method_title = bundle.getString(CustomerShippingMethods.SHIPPING_METHOD_TITLE)
           free_shipping = bundle.getBoolean("free_shipping")
           shipping_price = bundle.getString(CustomerShippingMethods.SHIPPING_PRICE)
           checkoutClass = bundle.getString("checkout")
           country_status = bundle.getBoolean(CustomerNormalCheckout.COUNTRY_STATUS)
           check_virtual = bundle.getBoolean(CustomerNormalCheckout.CHECK_VIRTUAL)
           customerNotes = bundle.getString("customer_notes")
           Log.e("COUNTRYSTATUS",country_status.toString())
           // The cast is to a non-null type, so whenever the bundle exists it must carry this
           // request; a missing entry throws here.
           applicableShippingReq =
               bundle.getSerializable(CustomerShippingMethods.APPLICABLE_SHIPPING_REQ) as CustomerShippingRequest

           // Example: id flat_rate and method 3 give flat_rate:3 when free_shipping is true, and
           // plain flat_rate otherwise.
           if (free_shipping){
               shipping_free_method = shipping_method_id + ":" + shipping_method
           }else{

               shipping_free_method = shipping_method_id
           }
       }
    }

    /**
     * Must run before getPaymentOptions and setUiColor, which use the view models and views found
     * here. clickFile is this activity, handed to the adapter so that a row tap reaches
     * methodclick.
     */
    fun initViews(){
        clickFile = this
        createOrderViewModel = ViewModelProvider(this).get(CustomerCreateOrderViewModel::class.java)
        paymentOptionViewModel = ViewModelProvider(this).get(CustomerPaymentMethodsViewModel::class.java)
        makePaymentBtn = findViewById(R.id.makePaymentBtn)
        makePaymentBtn!!.setText(R.string.makePayment)
        _relativeToolbar = findViewById(R.id.relateToolBack)
        relateBack  = findViewById(R.id.relate_back_images)
        _imageBack  = findViewById(R.id.image_back)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)


        _tootlbarHeading!!.text = getString(R.string.paymentopt)
        paymentListView = findViewById(R.id.paymentListView)
        progressbarPayment = findViewById(R.id.progressbarPayment)
        makePaymentBtn!!.setOnClickListener(this)
        // The toolbar back area closes the screen with the same slide-out animation as the back
        // key.
        relateBack!!.setOnClickListener {
            finish()
            overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun setUiColor() {
        val newStore = NewSharedPreference.getInstance().getSelectedNewStore()
        baseStyle = newStore!!.theme!!.base_style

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

        // The font is looked up in assets as fonts/ plus header_font_name plus .ttf; if it cannot
        // be loaded, createFromAsset throws and the heading keeps its default typeface.
        try {
            val custom_font = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
            val tf = Typeface.createFromAsset(assets, "fonts/$custom_font")
            _tootlbarHeading!!.setTypeface(tf)
        }catch (e:java.lang.Exception){

        }
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )


        // A rounded rectangle with a 10-pixel radius replaces the button's default background so
        // the button takes the theme colour.
        val normal = GradientDrawable()
        normal.shape = GradientDrawable.RECTANGLE
        normal.cornerRadius =10.0f
        normal.setColor(Color.parseColor(baseStyle!!.button_color)) //background color for normal state
        makePaymentBtn!!.background = normal
        makePaymentBtn!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

        val window: Window = window
        // Drawing system bar backgrounds and clearing translucency are needed for statusBarColor
        // to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
    /**
     * Leaves with the same slide-out animation as the toolbar back area.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        super.onBackPressed()
        finish()
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }
    /**
     * Without a connection the no-internet screen opens and no request is sent; nothing here
     * retries, because this runs only from onCreate.
     */
    private fun getPaymentOptions() {
        if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {
            startActivity(
                Intent(
                    this@CustomerPaymentMethodsActivity,
                    NoInternetActivityNew::class.java
                )
            )
        } else {
            mprogress!!.show()
            observePaymentOptionsData()
        }
    }
    /**
     * The gateway endpoint comes from preferences and is queried with the chosen shipping method,
     * so id flat_rate and method 5 append ?shipping_method=flat_rate:5. Observers are attached on
     * every call, so this is meant to run once, from getPaymentOptions.
     */
    fun observePaymentOptionsData(){
        paymentOptionViewModel.getPaymentMethods(NewSharedPreference.getInstance().getString(Constants.getPaymentGateWayApi)+"?shipping_method="+shipping_method_id+":"+shipping_method)
        // Only a false loading value hides the dialog; the response observer below hides it as
        // well.
        paymentOptionViewModel.loading.observe(this){
            if (it == false) mprogress!!.hide()
        }
        paymentOptionViewModel.error.observe(this){

        }
        // Each response builds a new adapter from only the gateways whose enabled flag is true; a
        // null enabled counts as disabled. The list stays hidden until the first response arrives.
        paymentOptionViewModel.paymentOtionsResponse.observe(this){

            mprogress!!.hide()
            paymentListView!!.visibility= View.VISIBLE
            paymentObjArrayList = ArrayList()
            paymentObjArrayList = it as ArrayList<PaymentMethodsResponse>
            val arrayList= paymentObjArrayList.filter { it -> it.enabled == true } as ArrayList<PaymentMethodsResponse>
            var adapter = CustomerPaymentMethodsAdapter(arrayList, this@CustomerPaymentMethodsActivity,clickFile!!)
            paymentListView!!.layoutManager = LinearLayoutManager(this@CustomerPaymentMethodsActivity, RecyclerView.VERTICAL, false)
            paymentListView!!.adapter = adapter
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.makePaymentBtn -> {
                if (payment_method!="") {
                    // Every branch reads the same user_id preference, so the three account flags
                    // do not change the value here.
                    if(woocommerce_enable_checkout_login_reminder==true && woocommerce_enable_guest_checkout==false && woocommerce_enable_myaccount_registration==true) {
                        user_id = NewSharedPreference.getInstance().getString("user_id")
                    }
                    else if(woocommerce_enable_checkout_login_reminder==false && woocommerce_enable_guest_checkout==false && woocommerce_enable_myaccount_registration==true) {
                        user_id = NewSharedPreference.getInstance().getString("user_id")
                    }
                    else{
                        user_id= NewSharedPreference.getInstance().getString("user_id")
                    }
                    // With no order_id from pay_order, the progress dialog is shown first; with
                    // one, the same new order request is sent without showing it.
                    if (order_id.equals("")) {
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                // Connectivity is checked again at tap time, and the no-internet
                                // screen opens instead of sending.
                                if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {

                                    startActivity(
                                        Intent(
                                            this@CustomerPaymentMethodsActivity,
                                            NoInternetActivityNew::class.java
                                        )
                                    )
                                } else {
                                    mprogress!!.show()
                                    observeCreateOrderData("GUEST")
                                }
                            } else {

                                if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {

                                    startActivity(
                                        Intent(
                                            this@CustomerPaymentMethodsActivity,
                                            NoInternetActivityNew::class.java
                                        )
                                    )
                                } else {
                                    mprogress!!.show()
                                    observeCreateOrderData("guest")
                                }
                            }
                    } else {
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {

                                    startActivity(
                                        Intent(
                                            this@CustomerPaymentMethodsActivity,
                                            NoInternetActivityNew::class.java
                                        )
                                    )
                                } else {
                                    observeCreateOrderData("GUEST")
                                }
                            } else {

                                if (!Helper.isConnected(this@CustomerPaymentMethodsActivity)) {

                                    startActivity(
                                        Intent(
                                            this@CustomerPaymentMethodsActivity,
                                            NoInternetActivityNew::class.java
                                        )
                                    )
                                } else {
                                    observeCreateOrderData("guest")
                                }
                            }
                    }
                }}

        }
    }
    /**
     * Reads every cart row from Room on the io scheduler, then posts to a main-thread Handler that
     * clears arrCartData and refills it with new CartTableEntity copies of each row. Clearing
     * before filling keeps repeated calls from duplicating items. An order built before this
     * finishes uses whatever arrCartData holds at that moment.
     */
    private fun getDataFromCartTable() {
        // Created on the main thread from onCreate, so the posted work runs on the main looper.
        val handler = Handler()
        val db = AppDataBase.getAppDatabase(this@CustomerPaymentMethodsActivity)
        Observable.fromCallable<List<CartTableEntity>> { (db?.roomDao())!!.products }.doOnNext {
            handler.post(Runnable {
                arrCartData.clear()
                // An empty cart leaves arrCartData empty, and the order then goes out with no line
                // items.
                if (!it.isEmpty()) {
                    for (entity in it) {
                        val data_ = entity
                        val poductEntityList = CartTableEntity(
                            data_.id,
                            data_.productID,
                            data_.productVariation,
                            data_.productNanme,
                            data_.productImage,
                            data_.productPrice,
                            data_.productSaleprice,
                            data_.stockQuantity,
                            data_.productManageStock,
                            data_.productSoldIndividually,
                            data_.productStatus,
                            data_.productOnsale,
                            data_.productQuantity,
                            data_.productCategory,
                            data_.productParent_id,
                            data_.productRewards,
                            data_.amsPriceToDisplay,
                            data_.variationId,
                            data_.status,
                            data_.virtual,
                            data_._productType,
                            data_._amsDiscountPercentage,
                            data_.regular_price,
                            data_._productRating,
                            data_._productDefault
                        )
                        arrCartData.add(poductEntityList)
                    }
                }
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Builds the order JSON from payment method and title, billing and shipping objects from
     * applicableShippingReq, customer id, note, currency, line items, reward meta data, one
     * shipping line and coupon lines. It sends the order and attaches the response observers once.
     * value_ guest sends the stored user id through getCreateOrder; any other value sends
     * customer_id 0 through getCreateGuestOrder.
     */
    fun observeCreateOrderData(value_:String){
        val order = JsonObject()
        val billing = JsonObject()
        val shipping = JsonObject()

        order.addProperty("payment_method", payment_method)

        if(payment_method == "cod") {
        }
        order.addProperty("payment_method_title", payment_method_title)
        Log.e("payment_method_title", payment_method_title.toString())

        // Billing fields are added only when they differ from the empty string, so a blank field
        // is left out instead of being sent empty; a null field passes the check, and Gson's
        // addProperty records it as JSON null.
        if (applicableShippingReq!!.billing.first_name!="") {
            billing.addProperty("first_name", applicableShippingReq!!.billing.first_name)
        }

        if (applicableShippingReq!!.billing.last_name!="") {
            billing.addProperty("last_name", applicableShippingReq!!.billing.last_name)
        }

        if (applicableShippingReq!!.billing.company!="") {
            billing.addProperty("company", applicableShippingReq!!.billing.company)
        }

        if (applicableShippingReq!!.billing.address_1!="") {
            billing.addProperty("address_1", applicableShippingReq!!.billing.address_1)
        }

        if (applicableShippingReq!!.billing.address_2!="") {
            billing.addProperty("address_2", applicableShippingReq!!.billing.address_2)
        }
        if (applicableShippingReq!!.billing.city!="") {
            billing.addProperty("city", applicableShippingReq!!.billing.city)
        }

        if (applicableShippingReq!!.billing.state!="") {
            billing.addProperty("state", applicableShippingReq!!.billing.state)
        }

        if (applicableShippingReq!!.billing.postcode!="") {
            billing.addProperty("postcode", applicableShippingReq!!.billing.postcode)
        }

        if (applicableShippingReq!!.billing.country!="") {
            billing.addProperty("country", applicableShippingReq!!.billing.country)
        }
        if (applicableShippingReq!!.billing.email!="") {
            billing.addProperty("email", applicableShippingReq!!.billing.email)
        }

        if (applicableShippingReq!!.billing.phone!="") {
            billing.addProperty("phone", applicableShippingReq!!.billing.phone)
        }
        order.add("billing", billing)

        // With country_status set, shipping copies the billing address without email and phone;
        // otherwise it uses the separate shipping address.
        if (country_status) {

            if (applicableShippingReq!!.billing.first_name!="") {
                shipping.addProperty("first_name", applicableShippingReq!!.billing.first_name)
            }

            if (applicableShippingReq!!.billing.last_name!="") {
                shipping.addProperty("last_name", applicableShippingReq!!.billing.last_name)
            }

            if (applicableShippingReq!!.billing.company!="") {
                shipping.addProperty("company", applicableShippingReq!!.billing.company)
            }

            if (applicableShippingReq!!.billing.address_1!="") {
                shipping.addProperty("address_1", applicableShippingReq!!.billing.address_1)
            }

            if (applicableShippingReq!!.billing.address_2!="") {
                shipping.addProperty("address_2", applicableShippingReq!!.billing.address_2)
            }
            if (applicableShippingReq!!.billing.city!="") {
                shipping.addProperty(
                    "city",
                    applicableShippingReq!!.billing.city
                )
            }

            if (applicableShippingReq!!.billing.state!="") {
                shipping.addProperty("state", applicableShippingReq!!.billing.state)
            }

            if (applicableShippingReq!!.billing.postcode!="") {
                shipping.addProperty("postcode", applicableShippingReq!!.billing.postcode)
            }

            if (applicableShippingReq!!.billing.country!="") {
                shipping.addProperty("country", applicableShippingReq!!.billing.country)
            }
        }

        else
        {
            if (applicableShippingReq!!.shipping.first_name!="") {

                shipping.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
            }

            if (applicableShippingReq!!.shipping.last_name!="") {
                shipping.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
            }

            if (applicableShippingReq!!.shipping.company!="") {
                shipping.addProperty("company", applicableShippingReq!!.shipping.company)
            }

            if (applicableShippingReq!!.shipping.address_1!="") {
                shipping.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
            }

            if (applicableShippingReq!!.shipping.address_2!="") {
                shipping.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
            }
            if (applicableShippingReq!!.shipping.city!="") {
                shipping.addProperty(
                    "city",
                    applicableShippingReq!!.shipping.city
                )
            }

            if (applicableShippingReq!!.shipping.state!="") {
                shipping.addProperty("state", applicableShippingReq!!.shipping.state)
            }

            // Postcode is tested by length, which gives the same result as the empty-string checks
            // for any non-null value.
            if (applicableShippingReq!!.shipping.postcode.length>0) {
                shipping.addProperty("postcode", applicableShippingReq!!.shipping.postcode)
            }

            if (applicableShippingReq!!.shipping.country!="") {
                shipping.addProperty("country", applicableShippingReq!!.shipping.country)

            }


        }
        order.add("shipping", shipping)

        // Example: value_ guest with a stored user_id of 17 gives customer_id 17; GUEST gives
        // customer_id 0.
        if (value_=="guest") {
            order.addProperty("customer_id", user_id)
        } else {
            order.addProperty("customer_id", 0)
        }
        order.addProperty("customer_note", customerNotes)
        // Currency goes through toString, so it is always sent as text, taken from the selected
        // store instead of the pay_order currency field.
        order.addProperty("currency",  NewSharedPreference.getInstance().getSelectedNewStore()!!.currency.toString())


        val line_items = JsonArray()
        for (g in arrCartData.indices) {
            val line_item = JsonObject()
            // A row whose parent id is neither 0 nor the text null is ordered under its parent, so
            // parent 15 with product 22 gives product_id 15; otherwise product_id is the row's own
            // id.
            if (arrCartData[g].productParent_id != "0" && arrCartData[g].productParent_id != "null") {
                line_item.addProperty("product_id", arrCartData[g].productParent_id.toString())
            } else {
                line_item.addProperty("product_id", arrCartData[g].productID.toString())
            }
            // variation_id is added only when present and different from the product id, so
            // variation 22 with product 22 is left out.
            if (!arrCartData[g].variationId.isNullOrBlank()) {
                try {
                    if (arrCartData[g].variationId.toString() != arrCartData[g].productID.toString()) {
                        line_item.addProperty(
                            "variation_id",
                            arrCartData[g].variationId.toString()
                        )
                    }
                } catch (e:Exception){
                    e.printStackTrace()
                }

            }

            line_item.addProperty("quantity", arrCartData[g].productQuantity)
            line_items.add(line_item)
        }
        order.add("line_items", line_items)
        // Reward points saved under rewardPointsToCalculate go in as a single meta item keyed
        // _ams_wc_points_redeemed. An empty value gives an empty meta_data array, and a failure
        // while reading the store leaves meta_data out entirely.
        try {
            val metaData = JsonArray()
            val newstore  = NewSharedPreference.getInstance().getSelectedNewStore()
            newstore!!.active_plugins
            try {
                if (NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate).length > 0) {
                    val meta_item = JsonObject()
                    meta_item.addProperty("key", "_ams_wc_points_redeemed")
                    meta_item.addProperty("value", NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate))
                    metaData.add(meta_item)
                }
            } catch (e :java.lang.Exception){

            }

            order.add("meta_data", metaData)
        } catch (e: Exception) {
        }

        // A single shipping line is built from the stored shipping values and always added as
        // shipping_lines.
        val shipping_lines = JsonArray()
        val shipping_line = JsonObject()


        // Without a method id, method_id falls back to shipping_method; otherwise it gets
        // shipping_method_id. instance_id below gets shipping_method, so a null method leaves out
        // both keys when there is no id.
        if (shipping_method_id==null || shipping_method_id!!.isEmpty()){
            if (shipping_method!=null) {
                shipping_line.addProperty("method_id", shipping_method)
            }

        }else{

            if (shipping_method_id!=null) {
                shipping_line.addProperty("method_id", shipping_method_id)
            }

        }
        // method_title and total are added only when non-null; total carries the shipping price
        // text as received.
        if (shipping_method_title!=null) {
            shipping_line.addProperty("method_title", shipping_method_title)
        }

        if (shipping_price!=null) {
            shipping_line.addProperty("total", shipping_price)
        }

        if (shipping_method!=null) {
            shipping_line.addProperty("instance_id", shipping_method)
        }


        if (shipping_lines.isJsonObject) {
            shipping_lines.add(shipping_line)
        } else {
            shipping_lines.add(shipping_line)
            Log.e("NahiHOga", "Na Ho payega")
        }
        if (country_status || check_virtual) {
            order.add("shipping_lines", shipping_lines)
        } else {
            order.add("shipping_lines", shipping_lines)
        }
        // Each stored coupon becomes a code and amount object. A failure inside the loop keeps the
        // coupons added before it, and coupon_lines is still sent, possibly empty.
        try {
            val coupon_data = JsonArray()

            if (NewSharedPreference.getInstance().getMultiCouponArrayList().size > 0) {
                try {
                    for (s in NewSharedPreference.getInstance().getMultiCouponArrayList()) {
                        val coupon_one = JsonObject()
                        coupon_one.addProperty("code", s!!.code)
                        coupon_one.addProperty("amount", s!!.amount)
                        coupon_data.add(coupon_one)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            order.add("coupon_lines", coupon_data)
        } catch (e: Exception) {
        }

        // The request is sent on every call, but observers are attached only on the first.
        val isGuestUser = value_ == "guest"
        if (isGuestUser) {
            createOrderViewModel.getCreateOrder(order)
        } else {
            createOrderViewModel.getCreateGuestOrder(order)
        }

        if (!createOrderObserved) {
        createOrderObserved = true
        createOrderViewModel.loading.observe(this)
        {
            if (it == false) mprogress!!.hide()
        }
        createOrderViewModel.error.observe(this){

        }
        // For cod the order counts as complete and successpopup runs; any other gateway opens the
        // web view to pay.
        createOrderViewModel.createOrderResponse.observe(this){
            mprogress!!.hide()
            if (payment_method=="cod"){
                successpopup()
            }else {
                order_ID = it.id.toString()
                var order_key = it.order_key.toString()

                var checkOutUrl =it.order_checkout_payment_url.toString()
                // An empty checkout URL in the response is replaced by the store's order-pay page;
                // for order 42 the path ends in checkout/order-pay/42/ and the query carries
                // pay_for_order=true and key set to the response's order key.
                if(checkOutUrl == ""){
                    checkOutUrl = NewSharedPreference.getInstance().getSelectedNewStore()!!.site_url.toString()+"/checkout/order-pay/$order_ID/?pay_for_order=true&key=$order_key"
                }

                val paymentIntent = Intent(this@CustomerPaymentMethodsActivity, CustomerPaymentWebviewActivity::class.java)
                val bundle = Bundle()
                bundle.putString("checkOutUrl", checkOutUrl)
                bundle.putString("slug", getString(R.string.onlyPayment))
                bundle.putString("order_id", order_ID)
                bundle.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
                // Coupons and reward values are cleared before paying, so a return to checkout
                // starts without them; the cod path clears only the cart table and the stored
                // total.
                NewSharedPreference.getInstance().removeCoupon()
                NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
                NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
                NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
                paymentIntent.putExtra("extra", bundle)
                startActivity(paymentIntent)
            }

        }
        }
    }

    /**
     * Called by the adapter when a row is picked; the last pick wins and is what the pay button
     * sends.
     */
    override fun methodclick(id: String, title: String) {
        try {
            payment_method_title = title
            payment_method = id
            Log.e("payment_method_title",payment_method_title+id)
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Runs only on the cod path. It starts deleting the cart table, blanks the stored cart total,
     * opens the success screen and finishes this activity without waiting for the delete to end.
     */
    fun successpopup() {
        getDataFromCartTable_()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART, "")
        val orderIntent = Intent(
            this@CustomerPaymentMethodsActivity,
            CustomerOrderSuccessActivity::class.java
        )

        startActivity(orderIntent)
        finish()
    }

    /**
     * Deletes every row in the cart table on the io scheduler; nothing runs when it completes.
     */
    private fun getDataFromCartTable_() {
        val db = AppDataBase.getAppDatabase(this@CustomerPaymentMethodsActivity)
        Observable.fromCallable<Unit> {
            (db?.roomDao())!!.deleteTableCart()
        }.doOnNext {
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe()
    }
}
