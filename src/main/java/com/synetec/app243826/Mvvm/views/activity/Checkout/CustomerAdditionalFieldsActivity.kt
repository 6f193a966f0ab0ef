/*
 * Collects extra order details at checkout and then moves the order forward. It shows either a
 * single order-comment box or, when the store's active plugins include "WooCommerce Checkout Field
 * Editor", a form built at run time from the checkout-fields response. onCreate finds the views
 * and reads the shipping request, flags and hashMap passed by the previous screen. It also loads
 * cart rows from Room to add up _priceTotal and paints the store theme. Each dynamic widget writes
 * its value into applicableShippingReq.additional and, for custom fields, into hashMap, which
 * later becomes the order's meta_data. On submit the activity opens the payment-methods or
 * shipping-methods screen, or fetches shipping methods itself and creates the order, ending on the
 * payment web view or the success screen.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Active_plugins
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity
import java.util.ArrayList
import java.util.HashMap
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Window
import android.view.WindowManager
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Utils.Helper
import android.content.res.ColorStateList
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.text.Html
import android.view.MenuItem
import android.widget.Button
import android.widget.ListView
import android.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import android.os.Handler
import com.synetec.app243826.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import androidx.lifecycle.Observer
import com.synetec.app243826.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.synetec.app243826.Utils.Const

/**
 * Implements View.OnClickListener only for the submit button, which is the one view registered
 * with this activity as its listener. Every other view gets its own lambda.
 */
class CustomerAdditionalFieldsActivity : AppCompatActivity(), View.OnClickListener {
    var _tootlbarHeading: TextView? = null
    var relateBack: RelativeLayout? = null
    private lateinit var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    private lateinit var applicableShippingReq: CustomerShippingRequest
    /**
     * The multi-select field whose dialog is open. showMultiSelectDialog sets it before the dialog
     * is shown.
     */
    internal var mSelectView: View? = null
    /**
     * The single-select field whose popup menu was opened last. showSelectFieldMenu sets it before
     * building the menu.
     */
    internal var additionalSelectView: View? = null
    private var orderComment: EditText? = null
    /**
     * Sum of productPrice over the cart rows, filled on the main thread by getDataFromCartTable.
     * Each row's price is added once, whatever its quantity, so rows priced "10.5" and "4" give
     * 14.5. A total of exactly 0.0 takes the free-order paths: handleCreateOrderResponse goes
     * straight to successpopup, and an empty shipping-method list creates the order without
     * opening the shipping-methods screen.
     */
    var _priceTotal: Double? = 0.0
    var mprogress: Progress? = null
    /**
     * Read from the incoming bundle. When true, observeCreateOrderData copies the billing address
     * into the shipping object and sends an empty shipping_lines array. In observeShippingData it
     * also skips the shipping-methods screen.
     */
    private var country_status = false
    internal lateinit var shippingZoneMethods: ShippingMethodsResponse
    internal lateinit var shippingZoneMethodList: ArrayList<ShippingMethodsResponse>
    /**
     * Read from the incoming bundle. When true, submit never asks for shipping methods: it either
     * opens the payment-methods screen or creates the order at once.
     */
    private var manage_method = false
    /**
     * Read from the incoming bundle and passed to the next screens. Like country_status, it
     * empties shipping_lines in the order and lets observeShippingData skip the shipping-methods
     * screen.
     */
    private var check_virtual = false
    /**
     * Language part of the stored language code, before the first "-". It drives the text
     * direction of the dynamic fields and the date picker style.
     */
    var first: String? = null
    /**
     * Region part of the stored language code, after the first "-". It stays null when the code
     * has no "-".
     */
    var second: String? = null
    var user_id: String? = null
    private lateinit var context: Context
    var baseStyle: BaseStyle? = null
    private var lin: LinearLayout? = null
    var lan: String? = null
    /**
     * Id of the order returned by the create-order call. It is used in the pay-for-order URL and
     * passed to the payment web view.
     */
    private var order_ID: String = ""
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Value of the woocommerce_ship_to_countries store setting, taken from cached JSON in
     * initViews. The value "disabled" makes observeCreateOrderData send an empty shipping object
     * and an empty shipping_lines array. An empty string, the fallback when parsing fails, counts
     * as not disabled.
     */
    var shippingvalue = ""
    /**
     * True when an active plugin is named exactly "WooCommerce Checkout Field Editor". It chooses
     * between the dynamic field form and the plain comment box, and on submit between the two ways
     * of collecting notes.
     */
    var wooCheckout: Boolean? = false
    private var orderNotes_text: TextView? = null
    private var textArea: EditText? = null
    var submit: TextView? = null
    /**
     * Nested store setting read in initViews. It stays 0 when any part of the chain is missing.
     * Only the value 1 routes submit, or a shipping response with no real methods, to the
     * payment-methods screen.
     */
    internal var show_payment_methods_screen_bool: Int? = 0
    private var orderLayout: RelativeLayout? = null
    private var _llbelowedittext: LinearLayout? = null
    /**
     * Copies of the Room cart rows. They supply the product lines for both the shipping-method
     * request and the create-order request.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Set by authConditions from the woocommerce_enable_signup_and_login_from_checkout account
     * setting, true only for the string "yes".
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    /**
     * Adapter of the multi-select dialog that is open. The dialog's OK handler reads the checked
     * items back through it.
     */
    var adapter: ArrayAdapter<String>? = null
    private var AdditionalPassword: EditText? = null
    private var additionalDate: EditText? = null
    private var additionalEditext: EditText? = null
    private var additionalHeading: TextView? = null
    private var additionalMultiSelectEditetext: EditText? = null
    /**
     * Options of the most recently built multi-select field. Each multiselect field overwrites it,
     * so after setLayout it holds the last one's options.
     */
    private var additionalMultipleOptions: List<String>? = null
    private var additionalRadioLabel: TextView? = null
    /**
     * Options of the most recently built select field. It is overwritten per field, like
     * additionalMultipleOptions.
     */
    private var additionalSingleOption: List<String>? = null
    private var additionalTestingCheckbox: CheckBox? = null
    private var additonalSelectField: EditText? = null
    /**
     * Checkout field definitions delivered by checkoutFieldsViewModel. setLayout, the field
     * listeners and onClick all index into its checkout_additional_fields list with the same
     * positions.
     */
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var customerNotes: String? = null
    /**
     * Map from a custom field's field_name to its entered value. It arrives through the "hashMap"
     * intent extra, is added to by every field listener, and is passed on to the next screen.
     * observeCreateOrderData turns it into meta_data. If the intent carries no map it stays null.
     */
    private var hashMap: HashMap<String, String>? = null
    /**
     * Every text area built by setLayout, in build order, including those for disabled fields.
     * onClick matches entry n to the n-th textarea field in checkout_additional_fields.
     */
    private var allAdditionalTextArea: ArrayList<EditText> = ArrayList()
    /**
     * EditTexts for "text" and "password" fields, keyed by the field's index in
     * checkout_additional_fields. They are stored before the enabled check, so disabled fields
     * have entries too.
     */
    private val additionalFieldInputs: HashMap<Int, EditText> = HashMap()
    /**
     * Text of the radio option checked most recently. It is shared by every radio group on the
     * screen.
     */
    private var additionalRadioString = ""
    private var additionalTestingCheckboxString = ""
    /**
     * Plugins of the selected store, scanned once in initViews to set wooCheckout.
     */
    private var activePlugins: List<Active_plugins>? = emptyList()

    /**
     * Runs initViews before getDataFromCartTable and setUiColor, because setUiColor styles the
     * toolbar and submit views that initViews looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_additional_fields)
        try {
            // If Progress cannot be created, mprogress stays null. Every later show or hide is
            // wrapped in try/catch for that reason.
            mprogress = Progress(this)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {
        }
        overridePendingTransition(R.anim.enter, R.anim.exit)
        try {
            // Marks this visit so the shipping-methods screen may be opened once.
            // observeShippingData checks for "1" and changes it to "2".
            NewSharedPreference.getInstance().putString("isDone", "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initViews()

        getDataFromCartTable()
        setUiColor()

    }

    /**
     * Does all one-time setup in order. It creates the three view models, reads the account flags,
     * splits the language code, finds the views, reads the bundle, intent extras and plugin list,
     * then starts the checkout-fields request or shows the plain comment box. Last, it reads the
     * ship-to-countries setting.
     */
    fun initViews() {
        context = this
        checkoutFieldsViewModel =
            ViewModelProvider(this)[CustomerCheckoutFieldsViewModel::class.java]
        createOrderViewModel = ViewModelProvider(this)[CustomerCreateOrderViewModel::class.java]
        shippingMethodViewModel =
            ViewModelProvider(this)[CustomerApplicableShippingMethodViewModel::class.java]


        // shippingZoneMethodList is lateinit, so it gets an empty list here before any shipping
        // response arrives.
        shippingZoneMethodList = ArrayList()
        // authConditions runs before submit can be pressed, so the three flags onClick checks are
        // already set.
        authConditions()
        try {
            // Splits a code such as "en-US" into first "en" and second "US". A code without "-",
            // such as "en", makes splitLan[1] throw, and the catch leaves first as the whole code.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val splitLan = lan!!.split("-")
            first = splitLan[0]
            second = splitLan[1]
        } catch (e: Exception) {
            first = lan

        }
        _relativeToolbar = findViewById(R.id._relative_toolbar)
        relateBack = findViewById(R.id.rlaBack)
        _imageBack = findViewById(R.id._image_back)
        _tootlbarHeading = findViewById(R.id._txt_toolbar_heading)
        _tootlbarHeading!!.text = getString(R.string.additionalInfo)
        submit = findViewById(R.id.submit)
        lin = findViewById(R.id.main)
        orderLayout = findViewById(R.id.commentRelate)
        _llbelowedittext = findViewById(R.id._llbelowedittext)
        orderComment = findViewById(R.id.orderComment)
        // Right-to-left text for Arabic, Persian and Hebrew
        when (first!!) {
            "ar", "fa", "iw" -> orderComment!!.textDirection =
                View.TEXT_DIRECTION_RTL

            else -> orderComment!!.textDirection =
                View.TEXT_DIRECTION_LTR
        }

        orderNotes_text = findViewById(R.id.orderNotes_text)

        orderComment!!.setHint(R.string.extra_order_comments)
        orderNotes_text!!.setText(R.string.order_comments)

        // The toolbar back area closes the screen with the same reverse slide as the system back
        // button.
        relateBack!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        submit!!.setOnClickListener(this)

        try {
            // Every link in the chain is force-unwrapped. A missing theme, app_settings or
            // checkout_settings throws into the empty catch and leaves the default 0.
            show_payment_methods_screen_bool =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool

        } catch (e: Exception) {
        }

        try {
            // The previous screen puts its data in a nested Bundle under "extra". If that bundle
            // or its shipping request is missing, applicableShippingReq stays uninitialised and
            // the three flags stay false.
            val bundle = intent.getBundleExtra("extra")
            applicableShippingReq = bundle!!.getSerializable("applicable_shipping_req") as CustomerShippingRequest
            country_status = bundle.getBoolean("country_status")

            manage_method = bundle.getBoolean("manage_method")

            check_virtual = bundle.getBoolean("check_virtual")
        } catch (ignored: Exception) {
        }

        try {
            // The unchecked cast gives back the map the previous screen filled. A missing or
            // different extra leaves hashMap null.
            hashMap = intent.getSerializableExtra("hashMap") as HashMap<String, String>
        } catch (e: Exception) {
        }

        // The loop does not stop at the first match. Any plugin entry with the exact name turns
        // wooCheckout on.
        activePlugins = NewSharedPreference.getInstance().getSelectedNewStore()!!.active_plugins
        for (item in activePlugins!!) {
            if (item.name.equals("WooCommerce Checkout Field Editor")) {
                wooCheckout = true
            }
        }
        // With the plugin, the form is built once the checkout-fields response arrives. Without
        // it, the static comment area and its helper layout are shown and used on submit.
        if (wooCheckout == true) {
            getCheckoutDetails()
        } else {
            orderLayout!!.visibility = View.VISIBLE
            _llbelowedittext!!.visibility = View.VISIBLE


        }
        try {
            var shipping: List<SettingResponse> = ArrayList()
            try {
                val json = NewSharedPreference.getInstance()
                    .getString("responseSettingData")
                val gson = Gson()
                // The settings are cached as a JSON array string. A missing or malformed value
                // throws, leaving the list empty and shippingvalue at its initial "".
                val array = gson.fromJson(json, Array<SettingResponse>::class.java)
                shipping =
                    array.toList()
            } catch (e: Exception) {
            }

            // If several settings share the id, the last one read wins.
            for (i in shipping.indices) {
                if ((shipping[i]).id.equals("woocommerce_ship_to_countries")
                ) {
                    shippingvalue =
                        (shipping[i]).value.toString()
                    Log.e("shipppingvalue", shippingvalue)
                }
            }
        } catch (e: Exception) {
            shippingvalue = ""

        }

    }

    /**
     * Finishes and plays the reverse slide so back navigation looks the same as the toolbar back
     * area.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

    }

    /**
     * With no connection it opens the no-internet screen and builds no fields. On return the form
     * stays empty, because nothing here asks again.
     */
    private fun getCheckoutDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            observeCheckoutFields("checkout-fields")
        }
    }

    /**
     * Reads three account settings of the selected store into Boolean flags, each with its own
     * pass over the list. A flag becomes true only for the string "yes" and false for any other
     * string. Null ids, null values and non-string values leave the flag unchanged. If several
     * entries share an id, the last one decides. Any exception, such as a missing store, leaves
     * all three at false.
     */
    fun authConditions() {
        try {
            val newStore =
                NewSharedPreference.getInstance().selectedNewStore
            val account_settings = newStore!!.account_settings

            account_settings?.let {
                for (setttings in it) {
                    if (setttings.id != null) {
                        if (setttings.id.equals("woocommerce_enable_signup_and_login_from_checkout")) {
                            if (setttings.value != null) {
                                if (setttings.value is String) {
                                    val value = setttings.value

                                    if (value == "yes") {
                                        woocommerce_enable_myaccount_registration = true
                                    } else {
                                        woocommerce_enable_myaccount_registration = false
                                    }
                                }
                            }
                        }
                    }
                }

                for (setttings in it) {
                    if (setttings.id != null) {
                        if (setttings.id.equals("woocommerce_enable_guest_checkout")) {
                            if (setttings.value != null) {
                                if (setttings.value is String) {
                                    val value = setttings.value

                                    if (value == "yes") {
                                        woocommerce_enable_guest_checkout = true
                                    } else {
                                        woocommerce_enable_guest_checkout = false
                                    }
                                }
                            }
                        }
                    }
                }
                for (setttings in it) {
                    if (setttings.id != null) {
                        if (setttings.id.equals("woocommerce_enable_checkout_login_reminder")) {
                            if (setttings.value != null) {
                                if (setttings.value is String) {
                                    val value = setttings.value

                                    if (value == "yes") {
                                        woocommerce_enable_checkout_login_reminder = true
                                    } else {
                                        woocommerce_enable_checkout_login_reminder = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Colours the toolbar, title, back icon, submit button and status bar from the store's
     * base_style. It needs initViews to have found those views first. The store and theme are
     * force-unwrapped with no catch, so a store without a theme fails here.
     */
    fun setUiColor() {
        val newStore =
            NewSharedPreference.getInstance().selectedNewStore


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
        // Apply the store's header font from the bundled assets, if present
        try {
            // Builds the path "fonts/" plus the header font name plus ".ttf". If the asset is
            // missing, createFromAsset throws and the title keeps its layout font.
            val foundfont =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(assets, "fonts/" + foundfont)
            _tootlbarHeading!!.typeface = typeface
        } catch (e: Exception) {
        }
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // Submit gets a rectangle background with 10px corners in the store's button colour. This
        // replaces any background the layout gave it.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = 10f
        gradientDrawable.setColor(Color.parseColor(baseStyle!!.button_color))
        submit!!.setBackground(gradientDrawable)
        submit!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.button_text_color
                )
            )
        )


        val window: Window = window
        // Status bar colouring needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent
        // flag cleared. Without both, statusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(
            Helper.colorcodeverify(
                baseStyle?.header_primary_color
            )
        )

    }

    /**
     * Starts the request and then observes the response LiveData. Each emission, including one
     * already held when observing starts, calls setLayout. setLayout appends to lin and never
     * removes earlier views.
     */
    fun observeCheckoutFields(value_: String) {
        checkoutFieldsViewModel.getCheckoutFields(value_)
        checkoutFieldsViewModel.checkoutFieldsResponse.observe(this,
            { customCheckoutData ->
                this.customCheckoutData = customCheckoutData ?: null
                // A null response still reaches setLayout, whose first force-unwrap of
                // customCheckoutData throws.
                setLayout()
            })
    }


    // Builds the views for every additional checkout field according to its type
    private fun setLayout() {
        // Walks the field definitions in order and appends each field's views to lin. Each type
        // has its own if-block, so a field builds at most one widget, and an unknown type builds
        // nothing. Apart from the textarea label, views are added only when enabled is true, but
        // the 5px divider after each built field is always added.
        for (i in 0 until customCheckoutData!!.checkout_additional_fields!!.size) {
            // A fresh val per iteration, so each listener created below keeps its own field index,
            // not the last value of i.
            val x = i
            // Logs the index of every field processed, whatever its type.
            Log.e("Posittion", x.toString())

            // Textarea fields get a separate label row above a borderless multi-line box.
            if (customCheckoutData!!.checkout_additional_fields!!.get(i).type.equals("textarea")) {
                val chececkoutContainer = LinearLayout(this)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(10, 40, 0, 0)
                chececkoutContainer.setLayoutParams(params)
                val orderNote = TextView(this)
                // An empty label falls back to the string resource. Otherwise the label is shown
                // upper-cased in the default locale.
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.length == 0) {
                    orderNote.setText(R.string.order_comments)
                    Unit.toString().uppercase(Locale.getDefault())
                } else {
                    orderNote.text = customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.uppercase(
                        Locale.getDefault()
                    )
                }
                orderNote.typeface = Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                orderNote.setTextColor(Color.parseColor("#BBC3DB"))
                orderNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                chececkoutContainer.addView(orderNote)
                // The label row is added before the enabled check, so a disabled textarea still
                // shows its label.
                this.lin!!.addView(chececkoutContainer)
                val allTExt = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 0, 0, 0)
                allTExt.setLayoutParams(params1)
                textArea = EditText(this)
                // Only Arabic and Persian language codes make the dynamic fields right to left.
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    textArea!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                } else {
                    textArea!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                }
                textArea!!.setTypeface(Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf"))
                textArea!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                // Added to the list whether or not the field is enabled, so list position n always
                // matches the n-th textarea definition that onClick looks for.
                allAdditionalTextArea.add(textArea!!)
                // The default hint is used only when label and placeholder are both empty. In
                // every other case the placeholder is used, even when it is empty and only the
                // label has text.
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.length == 0 && customCheckoutData!!.checkout_additional_fields!!.get(
                        i
                    ).placeholder!!.length == 0
                ) {
                    textArea!!.hint = getString(R.string.extra_order_comments)
                    Unit.toString()
                } else {
                    textArea!!.hint = customCheckoutData!!.checkout_additional_fields!!.get(i).placeholder!!
                }
                textArea!!.setText("")
                textArea!!.gravity = Gravity.TOP
                textArea!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                textArea!!.setTextColor(Color.parseColor("#000000"))
                textArea!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // A multi-line text class plus IME_FLAG_NO_ENTER_ACTION makes Enter insert a line
                // break, not submit. The box shows 3 lines, grows to 50, and scrolls inside itself
                // past that.
                textArea!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                textArea!!.setSingleLine(false)
                textArea!!.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION)
                textArea!!.setLines(3)
                textArea!!.setMaxLines(50)
                textArea!!.setVerticalScrollBarEnabled(true)
                textArea!!.setMovementMethod(ScrollingMovementMethod.getInstance())
                textArea!!.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
                textArea!!.setBackground(null)
                allTExt.addView(textArea)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).enabled == true) {
                    lin!!.addView(allTExt)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            // Text fields sit inside a TextInputLayout, so their hint floats above the entry once
            // typing starts.
            if (customCheckoutData!!.checkout_additional_fields!!.get(i).type.equals("text")) {
                val allTExt = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 30, 0, 0)
                allTExt.setLayoutParams(params1)
                val orderNote = TextInputLayout(this)
                orderNote.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                orderNote.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                additionalEditext = EditText(this)
                // Indexed by the field position i, not by a running count. onClick looks it up
                // with the same position.
                additionalFieldInputs[i] = additionalEditext!!
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalEditext!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                } else {
                    additionalEditext!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                }
                additionalEditext!!.setTypeface(Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf"))
                additionalEditext!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                additionalEditext!!.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                // The label becomes the hint, and the placeholder is used only when the label is
                // empty.
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.length == 0) {
                    additionalEditext!!.hint = customCheckoutData!!.checkout_additional_fields!!.get(
                        i
                    ).placeholder!!
                } else {
                    additionalEditext!!.hint = customCheckoutData!!.checkout_additional_fields!!.get(
                        i
                    ).label!!
                }
                additionalEditext!!.setText("")
                additionalEditext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                additionalEditext!!.setTextColor(Color.parseColor("#000000"))
                additionalEditext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // An autocomplete value of "tel" switches to the phone keypad. All other values
                // keep the default text input.
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).autocomplete == "tel") {
                    additionalEditext!!.inputType = InputType.TYPE_CLASS_PHONE
                }
                additionalEditext!!.setBackground(null)
                orderNote.addView(additionalEditext!!)
                allTExt.addView(orderNote)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).enabled == true) {
                    lin!!.addView(allTExt)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            // Multi-select fields show a read-only box that opens a checklist dialog when tapped.
            if (customCheckoutData!!.checkout_additional_fields!!.get(i).type == "multiselect") {
                additionalMultipleOptions =
                    customCheckoutData!!.checkout_additional_fields!!.get(i).options as List<String>
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 30, 0, 0)
                highlightsRel.setLayoutParams(params1)
                val orderNote = TextInputLayout(this)
                orderNote.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                orderNote.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                additionalMultiSelectEditetext = EditText(this)
                // The drop-down arrow goes on the left for right-to-left languages and on the
                // right otherwise, so it sits at the end of the text.
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalMultiSelectEditetext!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                    additionalMultiSelectEditetext!!.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.downnn_orange,
                        0,
                        0,
                        0
                    )
                } else {
                    additionalMultiSelectEditetext!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                    additionalMultiSelectEditetext!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.downnn_orange,
                        0
                    )
                }
                additionalMultiSelectEditetext!!.setTypeface(
                    Typeface.createFromAsset(
                        context!!.assets,
                        "fonts/Poppins-Light.ttf"
                    )
                )
                additionalMultiSelectEditetext!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                additionalMultiSelectEditetext!!
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.length == 0) {
                    additionalMultiSelectEditetext!!.hint =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).placeholder!!
                } else {
                    additionalMultiSelectEditetext!!.hint =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).label!!
                }
                additionalMultiSelectEditetext!!.setText("")
                additionalMultiSelectEditetext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                additionalMultiSelectEditetext!!.setTextColor(Color.parseColor("#000000"))
                additionalMultiSelectEditetext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // Not focusable, so a tap fires the click listener instead of opening the
                // keyboard. The text can only be set by the dialog.
                additionalMultiSelectEditetext!!.isFocusable = false
                additionalMultiSelectEditetext!!.background = null
                orderNote.addView(additionalMultiSelectEditetext!!)
                highlightsRel.addView(orderNote)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
                // The captured index x tells the dialog which field's options to list and which
                // field_name to store under.
                additionalMultiSelectEditetext!!.setOnClickListener(View.OnClickListener { mSelectView ->
                    showMultiSelectDialog(this, x, mSelectView)
                })
            }
            // Select fields open a popup menu of options when tapped and show the chosen option as
            // text.
            if (customCheckoutData!!.checkout_additional_fields!!.get(i).type == "select") {
                Log.e("SelectPosition", x.toString())
                additionalSingleOption =
                    customCheckoutData!!.checkout_additional_fields!!.get(i).options as List<String>
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 30, 0, 0)
                highlightsRel.setLayoutParams(params1)
                val orderNote = TextInputLayout(this)
                orderNote.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                orderNote.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                additonalSelectField = EditText(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additonalSelectField!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                    additonalSelectField!!.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.downnn_orange,
                        0,
                        0,
                        0
                    )
                } else {
                    additonalSelectField!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                    additonalSelectField!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.downnn_orange,
                        0
                    )
                }
                additonalSelectField!!.setTypeface(
                    Typeface.createFromAsset(
                        context!!.assets,
                        "fonts/Poppins-Light.ttf"
                    )
                )
                additonalSelectField!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                additonalSelectField!!
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.length == 0) {
                    additonalSelectField!!.hint =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).placeholder!!
                } else {
                    additonalSelectField!!.hint =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).label!!
                }
                additonalSelectField!!.setText("")
                additonalSelectField!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                additonalSelectField!!.setTextColor(Color.parseColor("#000000"))
                additonalSelectField!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // Not focusable, so a tap opens the popup menu and the box can't be typed in.
                additonalSelectField!!.isFocusable = false
                additonalSelectField!!.background = null
                orderNote.addView(additonalSelectField!!)
                highlightsRel.addView(orderNote)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
                // The same captured index is passed for both index arguments of showSelectFieldMenu.
                additonalSelectField!!.setOnClickListener(View.OnClickListener { additionalSelectView ->
                    showSelectFieldMenu(
                            this,
                            x,
                            x,
                            additionalSelectView
                    )
                })
            }
            // Radio fields build a caption plus a vertical RadioGroup with one button per option.
            // The checked option is written into the request and, for custom fields, into hashMap.
            if (customCheckoutData!!.checkout_additional_fields!!.get(i).type == "radio") {
                val children = LinearLayout(this)
                children.orientation = LinearLayout.VERTICAL
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                params.setMargins(20, 100, 20, 40)
                children.setLayoutParams(params)
                additionalRadioLabel = TextView(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalRadioLabel!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                    additionalRadioLabel!!.gravity = Gravity.RIGHT
                } else {
                    additionalRadioLabel!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                    additionalRadioLabel!!.gravity = Gravity.LEFT
                }
                additionalRadioLabel!!.typeface = Typeface.createFromAsset(
                    context!!.assets,
                    "fonts/Poppins-SemiBold.ttf"
                )
                // Unlike the other field types, the placeholder wins here and the label is shown
                // only when the placeholder is empty.
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).placeholder!!.length == 0) {
                    additionalRadioLabel!!.text =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).label
                } else {
                    additionalRadioLabel!!.text =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).placeholder
                }
                additionalRadioLabel!!.setTextColor(Color.parseColor("#000000"))
                additionalRadioLabel!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
                children.addView(additionalRadioLabel!!)
                // One slot per option, filled in the loop below.
                val radioButtons =
                    arrayOfNulls<RadioButton>(customCheckoutData!!.checkout_additional_fields!!.get(i).options!!.size)
                val rdogrp = RadioGroup(this)
                children.orientation = LinearLayout.VERTICAL
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, 0, 0)
                rdogrp.setLayoutParams(lp)
                rdogrp.orientation = RadioGroup.VERTICAL
                for (j in 0 until customCheckoutData!!.checkout_additional_fields!!.get(i).options!!.size) {
                    radioButtons[j] = RadioButton(this)
                    // Each option is shown with toString(), whatever type the parsed option holds.
                    radioButtons[j]!!.text =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).options!!.get(
                            j
                        ).toString()
                    val typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                    radioButtons[j]!!.typeface = typeface
                    // Ids start at 100, so options 0, 1 and 2 get 100, 101 and 102. No option ever
                    // gets -1, which RadioGroup reports when nothing is checked. Groups of
                    // different fields reuse these ids.
                    radioButtons[j]!!.id = j + 100
                    radioButtons[j]!!.layoutParams = lp
                    // Every button is laid out right to left whatever the language, so the circle
                    // sits on the right of its text.
                    radioButtons[j]!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                    radioButtons[j]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                    rdogrp.addView(radioButtons[j])
                }
                children.addView(rdogrp)
                // The checked button is looked up by id within the group that fired, and its text
                // becomes the chosen value.
                rdogrp.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                        if (checkedId != -1) {
                            val btn = group.findViewById<View>(checkedId) as RadioButton
                            additionalRadioString = btn.text!!.toString()
                            Log.e("BillingRadioString", additionalRadioString)
                        } else {
                            Log.e("BillingRadioString", "Nothing")
                        }
                        // The key and value are written even when the check is cleared. In that
                        // case the value is the previous selection, since additionalRadioString is
                        // not reset.
                        applicableShippingReq!!.additional!!.key =
                            customCheckoutData!!.checkout_additional_fields!!.get(x).field_name!!
                        applicableShippingReq!!.additional!!.value = additionalRadioString.toString()
                        // Only custom fields with a non-empty selection reach hashMap. A failed
                        // put, for example a null map, is ignored.
                        if (customCheckoutData!!.checkout_additional_fields!!.get(
                                x
                            ).custom == true
                        ) {
                            if (additionalRadioString.toString() != "") {
                                try {
                                    hashMap!!.put(
                                        applicableShippingReq!!.additional!!.key!!,
                                        applicableShippingReq!!.additional!!.value!!
                                    )
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                })
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).enabled == true) {
                    lin!!.addView(children)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            // Checkbox fields put the box at the parent's end and the caption beside it. The
            // caption's 100px end margin keeps its text from running under the box.
            if (customCheckoutData!!.checkout_additional_fields!!.get(i).type == "checkbox") {
                val highlightsRel = RelativeLayout(this)
                val calculateParam = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                calculateParam.setMargins(0, 50, 25, 30)
                calculateParam.addRule(RelativeLayout.ALIGN_PARENT_END)
                val calculateParam1 = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                calculateParam1.setMargins(0, 0, 100, 0)
                additionalTestingCheckbox = AppCompatCheckBox(this)
                additionalTestingCheckbox!!.layoutParams = calculateParam
                val orderNote = TextView(this)
                orderNote.layoutParams = calculateParam1
                orderNote.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                orderNote.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                // The label is shown, and the placeholder is used only when the label is empty.
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.length == 0) {
                    orderNote.text =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).placeholder
                } else {
                    orderNote.text =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).label
                }
                orderNote.setTextColor(Color.parseColor("#000000"))
                additionalTestingCheckbox!!.setButtonDrawable(R.drawable.start_checkox)
                orderNote.setPadding(0, 25, 0, 0)
                orderNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
                highlightsRel.addView(orderNote)
                highlightsRel.addView(additionalTestingCheckbox!!)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                // Every check change goes to onCheckboxFieldChanged with the captured index, which
                // stores "1" or "0" for that field.
                additionalTestingCheckbox!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                    onCheckboxFieldChanged(
                        this,
                        x,
                        buttonView,
                        isChecked
                    )
                })
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            // Date fields show a read-only box with a calendar icon at the text's end.
            // openDateFieldPicker fills it in.
            if (customCheckoutData!!.checkout_additional_fields!!.get(i).type == "date") {
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 10, 0, 0)
                highlightsRel.setLayoutParams(params1)
                val orderNote = TextInputLayout(this)
                orderNote.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                orderNote.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                additionalDate = EditText(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalDate!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                    additionalDate!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calendar, 0, 0, 0)
                } else {
                    additionalDate!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                    additionalDate!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.calendar, 0)
                }
                additionalDate!!.setTypeface(Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf"))
                additionalDate!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                additionalDate!!
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.length == 0) {
                    additionalDate!!.hint =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).placeholder!!
                } else {
                    additionalDate!!.hint =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).label!!
                }
                additionalDate!!.setText("")
                additionalDate!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                additionalDate!!.setTextColor(Color.parseColor("#000000"))
                additionalDate!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // The date field is not focusable, so a tap goes to openDateFieldPicker instead of the
                // keyboard. Its text is set only from code.
                additionalDate!!.isFocusable = false
                additionalDate!!.background = null
                orderNote.addView(additionalDate!!)
                highlightsRel.addView(orderNote)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
                // Each tap opens a new picker for the captured field index. The tapped view is the
                // box that receives the formatted date.
                additionalDate!!.setOnClickListener(View.OnClickListener { v -> openDateFieldPicker(this, x, v) })
            }
            // Password fields are text fields with masked input. onClick reads them through
            // additionalFieldInputs.
            if (customCheckoutData!!.checkout_additional_fields!!.get(i).type == "password") {
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 30, 0, 0)
                highlightsRel.setLayoutParams(params1)
                val textInputLayout = TextInputLayout(this)
                textInputLayout.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                textInputLayout.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                textInputLayout.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                AdditionalPassword = EditText(this)
                // Kept under the field's index so onClick can find this password box later.
                additionalFieldInputs[i] = AdditionalPassword!!
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    AdditionalPassword!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                } else {
                    AdditionalPassword!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                }
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.length == 0) {
                    AdditionalPassword!!.hint =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).placeholder!!
                } else {
                    AdditionalPassword!!.hint =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).label!!
                }
                AdditionalPassword!!.setText("")
                AdditionalPassword!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                AdditionalPassword!!.setTextColor(Color.parseColor("#000000"))
                AdditionalPassword!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // TYPE_TEXT_VARIATION_PASSWORD must be combined with TYPE_CLASS_TEXT to mask the
                // characters.
                AdditionalPassword!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                AdditionalPassword!!.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                AdditionalPassword!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                AdditionalPassword!!
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                AdditionalPassword!!.background = null
                textInputLayout.addView(AdditionalPassword!!)
                highlightsRel.addView(textInputLayout)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            // Headings only show text. They store no value and have no listener.
            if (customCheckoutData!!.checkout_additional_fields!!.get(i).type == "heading") {
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(10, 30, 0, 30)
                highlightsRel.setLayoutParams(params1)
                additionalHeading = TextView(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalHeading!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                } else {
                    additionalHeading!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                }
                additionalHeading!!.setTypeface(
                    Typeface.createFromAsset(
                        context!!.assets,
                        "fonts/Poppins-Medium.ttf"
                    )
                )
                additionalHeading!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).label!!.length == 0) {
                    additionalHeading!!.text =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).placeholder
                } else {
                    additionalHeading!!.text =
                        customCheckoutData!!.checkout_additional_fields!!.get(i).label
                }
                additionalHeading!!.setTextColor(Color.parseColor("#000000"))
                additionalHeading!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                highlightsRel.addView(additionalHeading!!)
                if (customCheckoutData!!.checkout_additional_fields!!.get(i).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
        }
    }


    /**
     * Opens a searchable checklist of one field's options. OK joins the checked items into
     * comma-separated text, writes it to the tapped box and to applicableShippingReq.additional,
     * and for custom fields with a non-empty result also to hashMap. Cancel, or dismissing the
     * dialog, changes nothing.
     */
    @SuppressLint("RtlHardcoded")
    private fun showMultiSelectDialog(
        activity: CustomerAdditionalFieldsActivity,
        i: Int,
        mSelectView: View
    ) {
        // Remembered on the activity before the dialog opens. The OK handler writes to the
        // parameter it closes over.
        activity.mSelectView = mSelectView

        val d = Dialog(activity)
        d.setContentView(R.layout.multi_select_dialog)
        d.setCancelable(true)
        d.show()

        // The search box, list and buttons are taken from the dialog layout after show(), once its
        // views are inflated.
        val editText = d.findViewById<SearchView>(R.id.search)!!
        val lv = d.findViewById<ListView>(R.id.list)
        val ok: Button = d.findViewById(R.id.ok)
        val myTypeface = Typeface.createFromAsset(activity.assets, "fonts/Poppins-Regular.ttf")
        ok.typeface = myTypeface

        val cancel: Button = d.findViewById(R.id.cancel)
        cancel.typeface = myTypeface

        editText.isActivated = true
        editText.queryHint = activity.getString(R.string.type_your_keyword)
        when (activity.first!!) {
            "ar", "fa" -> {
                editText.textDirection = View.TEXT_DIRECTION_RTL
            }
            else -> {
                editText.textDirection = View.TEXT_DIRECTION_LTR
            }
        }
        // The search view opens already expanded, not as an icon. It is not focusable until
        // touched.
        editText.onActionViewExpanded()
        editText.isIconified = false
        editText.isFocusable = false
        editText.requestFocusFromTouch()

        // A new adapter is built for every opening, over this field's options, so the checked
        // state never carries over between openings.
        activity.adapter =
            SetLayoutOptionsAdapter(
                activity,
                myTypeface,
                activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options as List<String>
            )

        // Multiple choice mode makes the ListView keep checkedItemPositions, which OK reads.
        lv.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        lv.adapter = activity.adapter

        // Search text goes to the query listener, which is given the activity and the list.
        editText
            .setOnQueryTextListener(SetLayoutQueryListener(
                activity,
                lv
            ))

        cancel.setOnClickListener { d.dismiss() }

        ok.setOnClickListener {
            // checkedItemPositions maps a list position to its checked state. Only positions whose
            // value is true are collected, each looked up through the adapter.
            val sparseBooleanArray = lv.checkedItemPositions
            val selectPlaceUnpackList: MutableList<String?> = ArrayList()
            for (i in 0 until sparseBooleanArray.size()) {
                val key = sparseBooleanArray.keyAt(i)
                if (sparseBooleanArray.valueAt(i)) {
                    selectPlaceUnpackList.add(activity.adapter!!.getItem(key))
                }
            }
            val toUpdate: Array<String?> =
                arrayOfNulls(selectPlaceUnpackList.size)
            for (j in toUpdate.indices) {
                toUpdate[j] = selectPlaceUnpackList[j]
            }
            // Arrays.toString gives "[Red, Blue]". Removing the brackets leaves "Red, Blue". With
            // nothing checked the result is an empty string.
            val SelectedString = Arrays.toString(toUpdate)

            Log.e("SelectedString", SelectedString)
            (mSelectView as EditText).setText(SelectedString.replace("[", "").replace("]", ""))
            activity.applicableShippingReq!!.additional.key =
                activity.customCheckoutData!!.checkout_additional_fields!![i]!!.field_name!!
            activity.applicableShippingReq!!.additional.value =
            mSelectView.text.toString()
            // An empty result still sets additional.key and additional.value but is not put in
            // hashMap.
            if (activity.customCheckoutData!!.checkout_additional_fields!![i]!!.custom == true && (mSelectView.text.toString()!= "")) {
                activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
            }
            StringBuilder().append(sparseBooleanArray)
            d.dismiss()
        }
    }


    /**
     * Shows a popup menu of one field's options anchored on the tapped box. Picking an option
     * shows its plain text in the box and stores it. The options come from index i, while the
     * field_name and custom flag come from i1. The only caller passes the same index for both.
     */
    @SuppressLint("RtlHardcoded")
    private fun showSelectFieldMenu(
        activity: CustomerAdditionalFieldsActivity,
        i: Int,
        i1: Int,
        it: View?
    ) {
        activity.additionalSelectView = it
        val menu = PopupMenu(activity, it!!, Gravity.RIGHT)
        if (it.id == activity.additionalSelectView!!.id) {
            for (j in 0 until activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!!.size) {
                // Each option is turned from HTML into plain text for its menu title. An option
                // like "A &amp; B" appears as "A & B".
                menu.menu.add(
                    Html.fromHtml(
                        activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!![j].toString(),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }

        menu.setOnMenuItemClickListener { item: MenuItem ->
            if (it.id == activity.additionalSelectView!!.id) {
                for (j in 0 until activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!!.size) {
                    // The clicked title is matched by decoding each option again and comparing it
                    // with the title, so the stored text equals what the user saw.
                    if (Html.fromHtml(
                            activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!![j].toString(),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (it as EditText).setText(Html.fromHtml(activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!![j].toString(),
                            Html.FROM_HTML_MODE_LEGACY).toString())
                        activity.applicableShippingReq!!.additional.key = activity.customCheckoutData!!.checkout_additional_fields!![i1]!!.field_name!!
                        activity.applicableShippingReq!!.additional.value = it.text!!.toString()
                        if (activity.customCheckoutData!!.checkout_additional_fields!![i1]!!.custom == true) {
                            if (it.text.toString() != "") {
                                try {
                                    activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
                                } catch (ignore: Exception) {
                                }
                            }
                        }
                    }
                }
            }
            // Returning true marks the click as handled for every item.
            true
        }

        // Items from R.menu.comment_menu are added after the option items built above.
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }


    /**
     * Stores "1" when the box is checked and "0" when cleared, under the field's name in
     * applicableShippingReq.additional. For custom fields it also stores the value in hashMap. A
     * null custom flag, or a null hashMap, throws into the empty catch after key and value are
     * already set.
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private fun onCheckboxFieldChanged(
        activity: CustomerAdditionalFieldsActivity,
        i: Int,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        try {
            if (isChecked) {
                activity.additionalTestingCheckboxString = "1"
                activity.applicableShippingReq!!.additional.key =
                    activity.customCheckoutData!!.checkout_additional_fields!![i]!!.field_name!!
                activity.applicableShippingReq!!.additional.value = activity.additionalTestingCheckboxString.toString()
                if (activity.customCheckoutData!!.checkout_additional_fields!![i]!!.custom!!) {
                    activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
                }
            } else {
                activity.additionalTestingCheckboxString = "0"
                activity.applicableShippingReq!!.additional.key =
                    activity.customCheckoutData!!.checkout_additional_fields!![i]!!.field_name!!
                activity.applicableShippingReq!!.additional.value = activity.additionalTestingCheckboxString.toString()
                if (activity.customCheckoutData!!.checkout_additional_fields!![i]!!.custom!!) {
                    activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
                }
            }
        } catch (i: Exception) {
        }
    }


    /**
     * Opens a date picker for the date field at idx and writes the chosen date into the tapped
     * box, the shipping request and, for custom fields, hashMap.
     */
    private fun openDateFieldPicker(
        activity: CustomerAdditionalFieldsActivity,
        idx: Int,
        it: View?
    ) {
        // A single calendar is shared by the listener and the picker opened on this tap. Each
        // tap makes a new calendar, so the picker opens on today's date.
        val myCalendar = Calendar.getInstance()
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar[Calendar.YEAR] = year
                // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored
                // unchanged. The MM pattern then shows it plus one.
                myCalendar[Calendar.MONTH] = monthOfYear
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                val myFormat = "dd/MM/yyyy"
                // The fixed dd/MM/yyyy pattern with Locale.US gives ASCII digits in every app
                // language.
                val sdf = SimpleDateFormat(myFormat, Locale.US)
                (it as EditText).setText(sdf.format(myCalendar.time))
                activity.applicableShippingReq!!.additional.key =
                    activity.customCheckoutData!!.checkout_additional_fields!![idx]!!.field_name!!
                activity.applicableShippingReq!!.additional.value = it.text!!.toString()
                // A null custom flag throws here, after the key and value are already written.
                if (activity.customCheckoutData!!.checkout_additional_fields!![idx]!!.custom!!) {
                    activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
                }
            }
        // Calling this method opens the picker for the tapped date field.
        run {
            val datePickerDialog = DatePickerDialog(
                activity,
                dateSetListener,
                // set DatePickerDialog to point to today's date when it loads up
                myCalendar[Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]
            )
            // For Arabic and Persian, the calendar grid is hidden before showing, so the dialog
            // shows only its picker controls.
            when (activity.first!!) {
                "ar", "fa" -> {
                    datePickerDialog.datePicker.calendarViewShown = false
                    datePickerDialog.show()
                }
                else -> {
                    datePickerDialog.show()
                }
            }
        }
    }



    /**
     * Reads all cart rows from Room on an io thread and rebuilds arrCartData and _priceTotal on
     * the main thread. The work is posted through a Handler because doOnNext runs on the io
     * thread; observeOn comes after it in the chain. The Handler is made in onCreate, so it posts
     * to the main looper.
     */
    private fun getDataFromCartTable() {
        val mhandler = Handler()
        val db = AppDataBase.getAppDatabase(this)
        val observable = Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }
        observable.doOnNext { given0 ->
            mhandler.post(
                Runnable {
                    // The list is cleared before each rebuild. _priceTotal is only ever added to,
                    // starting from its initial 0.0.
                    arrCartData.clear()
                    if (!given0!!.isEmpty()) {
                        for (i in given0.indices) {
                            // Copies each row field by field, in constructor order, into a new
                            // entity kept in memory.
                            arrCartData.add(
                                CartTableEntity(
                                    given0[i].id,

                                    given0[i].productID,
                                    given0[i].productVariation,

                                    given0[i].productNanme,
                                    given0[i].productImage,
                                    given0[i].productPrice,
                                    given0[i].productSaleprice,

                                    given0[i].stockQuantity,
                                    given0[i].productManageStock,

                                    given0[i].productSoldIndividually,
                                    given0[i].productStatus,
                                    given0[i].productOnsale,
                                    given0[i].productQuantity,
                                    given0[i].productCategory,
                                    given0[i].productParent_id,
                                    given0[i].productRewards,
                                    given0[i].amsPriceToDisplay,
                                    given0[i].variationId,

                                    given0[i].status,
                                    given0[i].virtual,
                                    given0[i]._productType,
                                    given0[i]._amsDiscountPercentage,
                                    given0[i].regular_price,
                                    given0[i]._productRating,
                                    given0[i]._productDefault
                                )
                            )

                            val qty: Int = given0[i].productQuantity.toInt()
                            Log.e("string", arrCartData.toString())
                            try {
                                // A price that doesn't parse as a number leaves the total
                                // unchanged but the row is still kept in arrCartData.
                                val ptototal: Double = given0[i].productPrice.toDouble()
                                _priceTotal = _priceTotal!! + ptototal
                                Log.e("finalresult", _priceTotal.toString())
                            } catch (e: Exception) {
                                Log.e("finalresult", "crash")

                            }
                        }
                    }
                })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Handles submit: it reads user_id, collects the order notes and custom field values, then
     * chooses the next step from manage_method, show_payment_methods_screen_bool and the guest
     * flag.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.submit -> {
                // Every combination of the three account flags reads the same stored user_id.
                if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                    user_id = NewSharedPreference.getInstance().getString("user_id")
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                    user_id = NewSharedPreference.getInstance().getString("user_id")
                } else {
                    user_id = NewSharedPreference.getInstance().getString("user_id")
                }

                // With the plugin, notes come from the dynamic text areas and custom values are
                // gathered into hashMap. Without it, the static comment box supplies the notes.
                if (wooCheckout == true) {
                    try {
                        // textArea holds the last textarea built, so customerNotes is that box's
                        // text. With no textarea field it is null, the call throws, and
                        // customerNotes keeps its previous value.
                        customerNotes = textArea!!.text.toString()
                    } catch (e: Exception) {
                    }

                    // Each non-empty text area is written under the custom textarea field it was
                    // built for, matched by its order among the textarea fields.
                    for (i in 0 until allAdditionalTextArea.size) {
                        for (j in 0 until customCheckoutData!!.checkout_additional_fields.size) {
                            // The take(j).count test finds the textarea definition with exactly i
                            // textareas before it. With fields [text, textarea, textarea], list
                            // entry 1 matches j = 2.
                            if (customCheckoutData!!.checkout_additional_fields[j].type == "textarea" && customCheckoutData!!.checkout_additional_fields.take(j).count { it.type == "textarea" } == i) {
                                if (customCheckoutData!!.checkout_additional_fields[j].custom == true) {
                                    // Empty boxes are skipped, so a value already in hashMap for
                                    // that field stays unchanged.
                                    if (allAdditionalTextArea[i].text.toString().isNotEmpty()) {
                                        hashMap!![customCheckoutData!!.checkout_additional_fields[j].field_name!!] =
                                                allAdditionalTextArea[i].text.toString()
                                    }

                                }
                            }

                        }


                    }

                    try {
                        // Password and text fields each read the EditText built for that
                        // field.
                        for (i in 0 until customCheckoutData!!.checkout_additional_fields.size) {
                            if (customCheckoutData!!.checkout_additional_fields[i].type == "password") {
                                if (customCheckoutData!!.checkout_additional_fields[i].custom == true) {
                                    // Only non-empty entries are written to hashMap, keyed by the
                                    // field's field_name.
                                    if (additionalFieldInputs[i]!!.text.toString().isNotEmpty()) {
                                        hashMap!![customCheckoutData!!.checkout_additional_fields[i].field_name!!] =
                                                additionalFieldInputs[i]!!.text.toString()
                                    }
                                }
                            }
                            if (customCheckoutData!!.checkout_additional_fields[i].type == "text") {
                                try {
                                    if (customCheckoutData!!.checkout_additional_fields[i].custom == true) {
                                        if (additionalFieldInputs[i]!!.text.toString().isNotEmpty()) {
                                            hashMap!![customCheckoutData!!.checkout_additional_fields[i].field_name!!] =
                                                    additionalFieldInputs[i]!!.text.toString()
                                        }
                                    }

                                } catch (e: Exception) {
                                }
                            }

                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // Strips leading and trailing characters up to ' ' from the order comment
                    var intputvalue1 = orderComment!!.text.toString()
                    var start = 0
                    var end = intputvalue1.length - 1
                    var shouldTrim = true
                    while (start <= end) {
                        val charAtStart = intputvalue1[if (shouldTrim) start else end]
                        // Codes 0 to 32 all count as blank, so tabs and line breaks are stripped
                        // as well as spaces.
                        val isWhitespace = charAtStart.toInt() <= 32
                        if (shouldTrim) {
                            if (isWhitespace) {
                                start++
                            } else {
                                shouldTrim = false
                            }
                        } else {
                            if (!isWhitespace) {
                                break
                            }
                            end--
                        }
                    }
                    // For "  note  ", start stops at 2 and end at 5, giving "note". An empty or
                    // all-blank comment gives "".
                    customerNotes = intputvalue1.subSequence(start, end + 1).toString()
                }


                try {
                    // Three routes: manage_method with the payment-methods setting at 1 opens that
                    // screen with everything collected. manage_method alone creates the order
                    // here. Otherwise the shipping methods are fetched first.
                    if (manage_method == true && show_payment_methods_screen_bool == 1) {
                        val intent = Intent(this, CustomerPaymentMethodsActivity::class.java)
                        val bundle = Bundle()
                        // The payment-methods screen receives the same bundle keys this screen was
                        // given, plus "checkout", the notes and the hashMap extra.
                        bundle.putSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                        bundle.putString("checkout", "checkoutClass")
                        bundle.putBoolean("country_status", country_status)
                        bundle.putBoolean("check_virtual", check_virtual)
                        bundle.putString("customer_notes", customerNotes)
                        intent.putExtra("hashMap", hashMap)
                        intent.putExtra(CustomerNormalCheckout.EXTRA, bundle)
                        startActivity(intent)
                    } else {
                        if (manage_method == true) {
                            // When the guest preference is false the order is created with
                            // "GUEST". When it is true, "guest" is used. observeCreateOrderData
                            // uses that string to pick the customer_id and the view-model call.
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                try {
                                    mprogress!!.show()
                                } catch (e: Exception) {
                                }
                                observeCreateOrderData("GUEST")

                            } else {
                                try {
                                    mprogress!!.show()
                                } catch (e: Exception) {
                                }
                                observeCreateOrderData("guest")
                            }
                        } else {
                            callShippingMethodApi()
                        }
                    }
                } catch (e: Exception) {
                }


            }


        }
    }

    /**
     * With no connection it opens the no-internet screen and sends nothing. Otherwise it shows
     * progress and starts the shipping-method request.
     */
    private fun callShippingMethodApi() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            try {
                mprogress!!.show()
            } catch (e: Exception) {
            }
            observeShippingData()
        }
    }

    private fun showDatePicker(calendar: Calendar, position: Int) {
        val onDateSetListener =
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, monthOfYear)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val myFormat = "dd MMMM, yyyy"
                    val sdf: SimpleDateFormat = SimpleDateFormat(myFormat, Locale.US)
                    additionalDate!!.setText(sdf.format(calendar.time))
                    applicableShippingReq!!.additional.key =
                            customCheckoutData!!.checkout_additional_fields.get(position).field_name!!
                    applicableShippingReq!!.additional.value = additionalDate!!.text.toString()
                    try {
                        if (customCheckoutData!!.checkout_additional_fields.get(position).custom==true){
                            if (additionalDate!!.text.toString()!=""){
                                hashMap!![applicableShippingReq!!.additional.key!!] =
                                        applicableShippingReq!!.additional.value!!
                            }
                        }
                    } catch (e: Exception) {
                    }

                }

        DatePickerDialog(
                this,
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show()

    }

    // Checkout step that builds the shipping request payload, fetches the applicable shipping
    // methods and routes the user to the next checkout screen.

    fun observeShippingData() {
        // The address sent with the shipping-method request. It comes from billing when the
        // billing_only preference is "1", and from shipping otherwise. An exception part-way
        // leaves the object with only the properties added so far.
        val billingObject = JsonObject()
        try {
            if (NewSharedPreference.instance!!.getString("billing_only") == "1") {
                billingObject.addProperty(
                    "first_name",
                    applicableShippingReq!!.billing.first_name
                )
                billingObject.addProperty(
                    "last_name",
                    applicableShippingReq!!.billing.last_name
                )
                billingObject.addProperty(
                    "address_1",
                    applicableShippingReq!!.billing.address_1
                )
                billingObject.addProperty(
                    "address_2",
                    applicableShippingReq!!.billing.address_2
                )
                billingObject.addProperty("city", applicableShippingReq!!.billing.city)
                billingObject.addProperty(
                    "state",
                    applicableShippingReq!!.billing.state
                )
                // Postcode is sent only when non-empty. The other address properties are always
                // added.
                if (applicableShippingReq!!.billing.postcode.length > 0) {
                    billingObject.addProperty(
                        "postcode",
                        applicableShippingReq!!.billing.postcode.replace(
                            "\\\\s+",
                            "",
                            false
                        ).trim()
                    )
                    Log.e(
                        "postalcode",
                        applicableShippingReq!!.billing.postcode.replace(
                            "\\\\s+",
                            "",
                            false
                        ).trim()
                    )
                }
                billingObject.addProperty(
                    "country",
                    applicableShippingReq!!.billing.country
                )
            } else {

                billingObject.addProperty(
                    "first_name",
                    applicableShippingReq!!.shipping.first_name
                )
                billingObject.addProperty(
                    "last_name",
                    applicableShippingReq!!.shipping.last_name
                )
                billingObject.addProperty(
                    "address_1",
                    applicableShippingReq!!.shipping.address_1
                )
                billingObject.addProperty(
                    "address_2",
                    applicableShippingReq!!.shipping.address_2
                )
                billingObject.addProperty("city", applicableShippingReq!!.shipping.city)
                billingObject.addProperty(
                    "state",
                    applicableShippingReq!!.shipping.state
                )
                if (applicableShippingReq!!.shipping.postcode.length > 0) {
                    billingObject.addProperty(
                        "postcode",
                        applicableShippingReq!!.shipping.postcode.replace(
                            "\\\\s+",
                            "",
                            false
                        ).trim()
                    )


                    Log.e(
                        "postalcode",
                        applicableShippingReq!!.shipping.postcode.replace(
                            "\\\\s+",
                            "",
                            false
                        ).trim()
                    )
                }
                billingObject.addProperty(
                    "country",
                    applicableShippingReq!!.shipping.country
                )
            }
        } catch (e: java.lang.Exception) {
        }


        // Free shipping is true only if the applied coupon's free_shipping value reads as "true",
        // case ignored. A missing coupon result or any other value gives false.
        val is_free_shipping: Boolean = try {
            NewSharedPreference.instance!!.couponAppliedResult!!.free_shipping.toString().toBoolean()
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
        var customerId: String? = "0"
        // The stored user_id is sent when the guest preference is true. Otherwise the customer id
        // is "0".
        if (NewSharedPreference.instance!!.getBoolean(Constants.IS_GUEST) == true) {
            customerId =
                NewSharedPreference.instance!!.getString("user_id")
        } else {
            customerId = "0"
        }

        val metaDataObj: JsonObject = JsonObject()

        /** MULTI COUPONS **/
        val coupon_lines_obj_array = ArrayList<JsonObject>()
        // Each stored coupon becomes a code and amount object for the shipping-method request.
        if (NewSharedPreference.instance!!.multiCouponArrayList.size > 0) {
            try {
                for (coupons in NewSharedPreference.instance!!.multiCouponArrayList) {
                    val json_obj = JsonObject()
                    json_obj.addProperty("code", coupons.code)
                    json_obj.addProperty("amount", coupons.amount)
                    coupon_lines_obj_array.add(json_obj)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        val products = JsonArray()

        arrCartData!!.let {
            for (i in it.indices) {

                val productsInnerObject = JsonObject()
                // A parent id other than "0" or "null" marks a variation row, so product_id
                // carries the parent.
                if (it[i].productParent_id != "0" && it[i].productParent_id != "null") {
                    // variation product: send the parent product id
                    productsInnerObject.addProperty("product_id",
                        it[i].productParent_id.toString())
                } else {
                    productsInnerObject.addProperty("product_id", it[i].productID.toString())
                }
                try {
                    // variation_id is added only when it is non-blank and differs from productID.
                    // A row whose variationId equals its productID sends none.
                    if (!it[i].variationId.isNullOrBlank() &&
                        it[i].variationId != it[i].productID) {
                        productsInnerObject.addProperty(
                            "variation_id",
                            it[i].variationId.toString()
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                productsInnerObject.addProperty("quantity", it[i].productQuantity)
                products.add(productsInnerObject)

            }
        }

        // The value the LiveData already holds is captured before the request. Observing replays
        // that value at once, and the observer below ignores it, so only a response to this
        // request is acted on.
        val staleShippingResponse = shippingMethodViewModel.shippingMethodResponse.value
        shippingMethodViewModel.getShippingMethods(
            billingObject,
            is_free_shipping,
            customerId,
            coupon_lines_obj_array,
            products
        )

        shippingMethodViewModel.loading.observe(this) { shipingMethodLoading ->
        }


        shippingMethodViewModel.error.observe(this) { integer -> }

        // Earlier response observers are removed so repeated submits don't stack handlers that
        // would each navigate.
        shippingMethodViewModel.shippingMethodResponse.removeObservers(this)
        shippingMethodViewModel.shippingMethodResponse.observe(this) { shippingMethodsResponses ->
            if (shippingMethodsResponses === staleShippingResponse) return@observe
            shippingZoneMethodList = arrayListOf<ShippingMethodsResponse>()
            // The new response replaces the list. Its first entry and
            // CustomerNormalCheckout.selectedIndex are read below.
            shippingZoneMethodList = shippingMethodsResponses as ArrayList<ShippingMethodsResponse>
            try {
                mprogress!!.hide()
            } catch (e: java.lang.Exception) {
            }

            // No methods at all: a non-zero cart total still opens the shipping-methods screen. A
            // zero total creates the order directly, subject to the connection check.
            if (shippingZoneMethodList.isEmpty()) {

                try {
                    if (_priceTotal != 0.0) {
                        val intent =  Intent(
                            this,
                            CustomerShippingMethods::class.java
                        )
                        val bundle =  Bundle()
                        bundle.putSerializable(
                            CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ,
                            applicableShippingReq
                        )
                         bundle.putBoolean("country_status",
                             country_status)
                         bundle.putBoolean("check_virtual",
                             check_virtual)

                         bundle.putString("customer_notes",
                            customerNotes)
                        intent.putExtra("hashMap",
                            hashMap)
                        intent.putExtra(CustomerNormalCheckout.EXTRA, bundle)
                        startActivity(intent)
                    } else {
                        if (!NewSharedPreference.instance!!.getBoolean(
                                Constants.IS_GUEST)) {
                            if (!Helper.isConnected(this)) {
                                val i = Intent(
                                    this,
                                    NoInternetActivityNew::class.java
                                )
                                startActivity(i)
                            } else {
                                try {
                                    mprogress!!.show()
                                } catch (e: java.lang.Exception) {
                                }
                                observeCreateOrderData("GUEST")
                            }
                        } else {
                            if (!Helper.isConnected(this)) {
                                val i = Intent(
                                    this,
                                    NoInternetActivityNew::class.java
                                )
                                startActivity(i)
                            } else {
                                try {
                                    mprogress!!.show()
                                } catch (e: java.lang.Exception) {
                                }
                                observeCreateOrderData("guest")
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                }

            } else if (shippingZoneMethodList.get(0).id.equals("0") &&
                    shippingZoneMethodList.get(0).title.equals("zone_zero_with_no_shipping_methods") ||
                    country_status || check_virtual) {
                // The test reads as (id "0" and title "zone_zero_with_no_shipping_methods") or
                // country_status or check_virtual. In any of these cases the shipping step is
                // skipped. A payment-methods setting other than 1 creates the order here. A
                // setting of 1 opens the payment-methods screen with the method picked by
                // CustomerNormalCheckout.selectedIndex.
                if (show_payment_methods_screen_bool != 1) {
                    if (!NewSharedPreference.instance!!.getBoolean(Constants.IS_GUEST)) {
                        if (!Helper.isConnected(this)) {
                            val i = Intent(
                                this,
                                NoInternetActivityNew::class.java
                            )
                            startActivity(i)
                        } else {
                            try {
                                mprogress!!.show()
                            } catch (e: java.lang.Exception) {
                            }
                            observeCreateOrderData("GUEST")
                        }
                    } else {
                        if (!Helper.isConnected(this)) {
                            val i = Intent(
                                this,
                                NoInternetActivityNew::class.java
                            )
                            startActivity(i)
                        } else {
                            try {
                                mprogress!!.show()
                            } catch (e: java.lang.Exception) {
                            }
                            observeCreateOrderData("guest")
                        }
                    }
                } else {
                    val intent = Intent(
                        this,
                        CustomerPaymentMethodsActivity::class.java
                    )
                    val bundle =  Bundle()
                    bundle.putString(
                        CustomerNormalCheckout.SHIPPING_METHOD,
                        shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].id
                    )
                    bundle.putString(
                        CustomerNormalCheckout.SHIPPING_METHOD_TITLE,
                        shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].title
                    )
                    // cost is force-unwrapped, so the selected method must have a cost.
                    bundle.putString(
                        CustomerNormalCheckout.SHIPPING_PRICE,
                        shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].cost!!.toString()
                    )
                    bundle.putSerializable(
                        CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ,
                        applicableShippingReq
                    )
                    bundle.putString("checkout", "checkoutClass")
                     bundle.putBoolean("country_status",
                         country_status)
                     bundle.putBoolean("check_virtual",
                         check_virtual)

                     bundle.putString("customer_notes",
                        customerNotes)
                    intent.putExtra("hashMap",
                        hashMap)
                    intent.putExtra(CustomerNormalCheckout.EXTRA, bundle)
                    startActivity(intent)
                }
            } else {
                // The shipping-methods screen opens only while isDone is "1". Setting it to "2"
                // keeps a second response from opening it again until onCreate or onResume resets
                // the flag.
                val isDone: String? = NewSharedPreference.instance!!.getString("isDone")
                if (isDone == "1") {
                    NewSharedPreference.instance!!.putString("isDone", "2")
                    val intent =
                        Intent(
                            this,
                            CustomerShippingMethods::class.java
                        )
                    val bundle =  Bundle()
                    bundle.putSerializable(
                        CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ,
                        applicableShippingReq
                    )
                     bundle.putBoolean("country_status",
                         country_status)
                     bundle.putBoolean("check_virtual",
                         check_virtual)

                     bundle.putString("customer_notes",
                        customerNotes)
                    intent.putExtra("hashMap",
                        hashMap)
                    intent.putExtra(CustomerNormalCheckout.EXTRA, bundle)
                    startActivity(intent)
                }


            }
        }


    }


    /**
     * Builds the create-order request from the billing, shipping, line item, meta data and coupon
     * data, sends it to the view model and observes the loading, error and response results.
     */
    fun observeCreateOrderData(value_: String) {
        // Builds the order JSON sent to the create-order call. The payment method is left empty,
        // and every address property is added only when it is not an empty string.
        val order = JsonObject()
        val billingData = JsonObject()
        val shippingData = JsonObject()
        order.addProperty("payment_method", "")
        order.addProperty("payment_method_title", "")

        if (applicableShippingReq.billing.first_name != "") {
            billingData.addProperty("first_name", applicableShippingReq.billing.first_name)
        }
        if (applicableShippingReq.billing.last_name != "") {
            billingData.addProperty("last_name", applicableShippingReq.billing.last_name)
        }
        if (applicableShippingReq.billing.company != "") {
            billingData.addProperty("company", applicableShippingReq.billing.company)
        }
        if (applicableShippingReq.billing.address_1 != "") {
            billingData.addProperty("address_1", applicableShippingReq.billing.address_1)
        }
        if (applicableShippingReq.billing.address_2 != "") {
            billingData.addProperty("address_2", applicableShippingReq.billing.address_2)
        }
        if (applicableShippingReq.billing.city != "") {
            billingData.addProperty("city", applicableShippingReq.billing.city)
        }
        if (applicableShippingReq.billing.state != "") {
            billingData.addProperty("state", applicableShippingReq.billing.state)
        }
        if (applicableShippingReq.billing.postcode != "") {
            billingData.addProperty(
                "postcode",
                applicableShippingReq.billing.postcode.replace("\\\\s+", "").trim()
            )
        }
        if (applicableShippingReq.billing.country != "") {
            billingData.addProperty("country", applicableShippingReq.billing.country)
        }
        if (applicableShippingReq.billing.email != "") {
            billingData.addProperty("email", applicableShippingReq.billing.email)
        }
        if (applicableShippingReq.billing.phone != "") {
            billingData.addProperty("phone", applicableShippingReq.billing.phone)
        }
        order.add("billing", billingData)

        // When shipping is "disabled", the shipping object is sent empty.
        if (shippingvalue != "disabled") {
            // With country_status, the shipping object repeats the billing address, without email
            // and phone.
            if (country_status) {
                if (applicableShippingReq.billing.first_name != "") {
                    shippingData.addProperty("first_name", applicableShippingReq.billing.first_name)
                }
                if (applicableShippingReq.billing.last_name != "") {
                    shippingData.addProperty("last_name", applicableShippingReq.billing.last_name)
                }
                if (applicableShippingReq.billing.company != "") {
                    shippingData.addProperty("company", applicableShippingReq.billing.company)
                }
                if (applicableShippingReq.billing.address_1 != "") {
                    shippingData.addProperty(
                        "address_1",
                        applicableShippingReq.billing.address_1
                    )
                }
                if (applicableShippingReq.billing.address_2 != "") {
                    shippingData.addProperty(
                        "address_2",
                        applicableShippingReq.billing.address_2
                    )
                }
                if (applicableShippingReq.billing.city != "") {
                    shippingData.addProperty("city", applicableShippingReq.billing.city)
                }
                if (applicableShippingReq.billing.state != "") {
                    shippingData.addProperty("state", applicableShippingReq.billing.state)
                }
                if (applicableShippingReq.billing.postcode != "") {
                    shippingData.addProperty(
                        "postcode",
                        applicableShippingReq.billing.postcode.replace("\\\\s+", "").trim()
                    )
                }
                if (applicableShippingReq.billing.country != "") {
                    shippingData.addProperty("country", applicableShippingReq.billing.country)
                }
            } else {
                if (applicableShippingReq.shipping.first_name != "") {
                    shippingData.addProperty("first_name", applicableShippingReq.shipping.first_name)
                }
                if (applicableShippingReq.shipping.last_name != "") {
                    shippingData.addProperty("last_name", applicableShippingReq.shipping.last_name)
                }
                if (applicableShippingReq.shipping.company != "") {
                    shippingData.addProperty("company", applicableShippingReq.shipping.company)
                }
                if (applicableShippingReq.shipping.address_1 != "") {
                    shippingData.addProperty(
                        "address_1",
                        applicableShippingReq.shipping.address_1
                    )
                }
                if (applicableShippingReq.shipping.address_2 != "") {
                    shippingData.addProperty(
                        "address_2",
                        applicableShippingReq.shipping.address_2
                    )
                }
                if (applicableShippingReq.shipping.city != "") {
                    shippingData.addProperty("city", applicableShippingReq.shipping.city)
                }
                if (applicableShippingReq.shipping.state != "") {
                    shippingData.addProperty("state", applicableShippingReq.shipping.state)
                }
                if (applicableShippingReq.shipping.postcode.length > 0) {
                    shippingData.addProperty(
                        "postcode",
                        applicableShippingReq.shipping.postcode.replace("\\\\s+", "").trim()
                    )
                }
                if (applicableShippingReq.shipping.country != "") {
                    shippingData.addProperty("country", applicableShippingReq.shipping.country)
                }
            }
        }
        order.add("shipping", shippingData)

        // "guest" sends the stored user_id as customer_id. Any other value sends 0.
        if (value_ == "guest") {
            order.addProperty("customer_id", user_id)
        } else {
            order.addProperty("customer_id", 0)
        }

        // customerNotes may be null here, which Gson adds as a JSON null.
        order.addProperty("customer_note", customerNotes)
        order.addProperty("currency", NewSharedPreference.getInstance().selectedNewStore!!.currency.toString())

        val lineItems = JsonArray()
        for (i in arrCartData.indices) {
            val lineItem = JsonObject()
            // A parent id of 0, or the text "null", marks a standalone product, so its own id is
            // sent; any other value means the cart row is a variation and the parent product id
            // goes in product_id instead.
            if (arrCartData[i].productParent_id == "null" || arrCartData[i].productParent_id.toInt() == 0) {
                lineItem.addProperty("product_id", arrCartData[i].productID.toString())
            } else {
                lineItem.addProperty("product_id", arrCartData[i].productParent_id.toString())
            }
            // Here any non-blank variationId is sent, even one equal to productID, unlike the
            // shipping-method request.
            if (arrCartData[i].variationId?.isNotBlank() == true) {
                lineItem.addProperty("variation_id", arrCartData[i].variationId.toString())
            }
            lineItem.addProperty("quantity", arrCartData[i].productQuantity)
            lineItems.add(lineItem)
        }
        order.add("line_items", lineItems)

        val metaArray = JsonArray()
        val active_plugins = NewSharedPreference.getInstance().selectedNewStore!!
        // Each hashMap entry becomes a key/value meta item. This happens once for every active
        // plugin entry named "WooCommerce Checkout Field Editor", so a store with no such plugin
        // sends none of the collected custom values.
        for (n in active_plugins.active_plugins) {
            if (n.name == "WooCommerce Checkout Field Editor") {
                for ((key, value) in hashMap!!) {
                    val metaItem = JsonObject()
                    metaItem.addProperty("key", key)
                    metaItem.addProperty("value", value)
                    metaArray.add(metaItem)
                }
            }
        }
        // Redeemed reward points are added as one more meta item when the stored value is
        // non-empty.
        if(NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate).length >0 ) {
            val metaItem = JsonObject()
            metaItem.addProperty("key", "_ams_wc_points_redeemed")
            metaItem.addProperty(
                "value",
                NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate)
            )
            metaArray.add(metaItem)


        }
        order.add("meta_data", metaArray)

        // One shipping line with every property empty is prepared. It is sent unless shipping is
        // disabled, country_status is set or check_virtual is set; those cases send an empty
        // array.
        val shippingLinesArray = JsonArray()
        val shippingLine = JsonObject()
        shippingLine.addProperty("method_id", "")
        shippingLine.addProperty("method_title", "")
        shippingLine.addProperty("total", "")
        shippingLine.addProperty("instance_id", "")

        shippingLinesArray.add(shippingLine)


        val shippingLinesArray2 = JsonArray()
        if (shippingvalue == "disabled") {
            order.add("shipping_lines", shippingLinesArray2)
        } else if (country_status || check_virtual) {
            order.add("shipping_lines", shippingLinesArray2)
        } else {
            order.add("shipping_lines", shippingLinesArray)
        }
        // add coupon lines
        val couponArray = JsonArray()
        // Coupons are sent as code and amount pairs, the same as in the shipping-method request.
        if (NewSharedPreference.getInstance().multiCouponArrayList.size>0) {
            try {
                for (n in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val couponObject = JsonObject()
                    couponObject.addProperty("code", n.code)
                    couponObject.addProperty("amount", n.amount)
                    couponArray.add(couponObject)
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        order.add("coupon_lines", couponArray)

        // Captured before the call so the observer below skips the response LiveData already held,
        // the same way observeShippingData does.
        val staleOrderResponse = createOrderViewModel.createOrderResponse.value
        // "guest" calls getCreateOrder. Every other value calls getCreateGuestOrder.
        if (value_ == "guest") {
            createOrderViewModel.getCreateOrder(order)
        } else {
            createOrderViewModel.getCreateGuestOrder(order)

        }

        // Observers are attached for this activity each time this method runs. Repeated calls add
        // further loading and error observers; the response observer is replaced.
        createOrderViewModel.loading.observe(this, Observer { isLoading ->
        })
        createOrderViewModel.error.observe(this, Observer { isError ->
        })
        createOrderViewModel.createOrderResponse.removeObservers(this)
        createOrderViewModel.createOrderResponse.observe(
            this,
            Observer { response_new ->

                if (response_new != null && response_new !== staleOrderResponse) {
                    handleCreateOrderResponse(this, response_new)
                }

            })

    }

    /**
     * Hides the progress dialog, then finishes the order flow. A zero cart total goes to
     * successpopup. Otherwise the payment URL is taken from the response, or built from the
     * store's site_url plus /checkout/order-pay/, the order id, and pay_for_order and key query
     * parameters. Coupons and the two reward preferences are cleared before the payment web view
     * opens.
     */
    private fun handleCreateOrderResponse(
        activity: CustomerAdditionalFieldsActivity,
        response: CustomerCreateOrderResponse
    ) {
        try {
            activity.mprogress!!.hide()
        } catch (e: Exception) {
        }

        try {
            if (activity._priceTotal == 0.0) {
                // No payment is needed, so the cart is cleared and the success screen replaces
                // this one.
                activity.successpopup()
            } else {
                activity.order_ID = response.id.toString()
                val order_key = response.order_key.toString()

                var checkOutUrl = response.order_checkout_payment_url.toString()
                if (checkOutUrl == "") {
                    checkOutUrl =
                        NewSharedPreference.getInstance().selectedNewStore!!.site_url.toString() + "/checkout/order-pay/" + activity.order_ID + "/?pay_for_order=true&key=" + order_key
                }

                // The payment web view receives the URL, the order id and the calling-class marker
                // in a nested bundle under "extra". This activity stays on the back stack.
                val intent = Intent(activity, CustomerPaymentWebviewActivity::class.java)
                val b = Bundle()
                b.putString("checkOutUrl", checkOutUrl)
                b.putString("slug", activity.getString(R.string.onlyPayment))
                b.putString("order_id", activity.order_ID)
                b.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
                NewSharedPreference.getInstance().removeCoupon()
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardPointsToCalculate, "")
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardDiscountAmount, "")


                intent.putExtra("extra", b)
                activity.startActivity(intent)
            }

        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen allows the shipping-methods screen to be opened once more.
        NewSharedPreference.getInstance().putString("isDone", "1")

    }

    /**
     * Empties the Room cart in the background, blanks the stored cart total, then opens the
     * success screen and finishes this one.
     */
    fun successpopup() {
        getDataFromCartTable_()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART, "")
        val intent = Intent(this, CustomerOrderSuccessActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Deletes every cart row on an io thread. The result goes to onCartCleared on the main thread.
     */
    private fun getDataFromCartTable_() {
        var db: AppDataBase?

        db = AppDataBase.getAppDatabase(this)

        Observable.fromCallable {
            db?.let {
                it.roomDao()?.deleteTableCart()
            }
        }
            .doOnNext(::onCartCleared)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe() // Call subscribe() to trigger the emission of data
    }

    private fun onCartCleared(unit: Unit?) {
    }


    private fun onShippingStatusA(status: Boolean?) {

    }

    private fun onShippingStatusB(status: Boolean?) {

    }

    private fun onCreateOrderStatusA(status: Boolean?) {

    }

    private fun onCreateOrderStatusB(status: Boolean?) {

    }
}
