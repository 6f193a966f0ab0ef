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

class CustomerAdditionalFieldsActivity : AppCompatActivity(), View.OnClickListener {
    var _tootlbarHeading: TextView? = null
    var relateBack: RelativeLayout? = null
    private lateinit var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    private lateinit var applicableShippingReq: CustomerShippingRequest
    internal var mSelectView: View? = null
    internal var additionalSelectView: View? = null
    private var orderComment: EditText? = null
    var _priceTotal: Double? = 0.0
    var mprogress: Progress? = null
    private var country_status = false
    internal lateinit var shippingZoneMethods: ShippingMethodsResponse
    internal lateinit var shippingZoneMethodList: ArrayList<ShippingMethodsResponse>
    private var manage_method = false
    private var check_virtual = false
    var first: String? = null
    var second: String? = null
    var user_id: String? = null
    private lateinit var context: Context
    var baseStyle: BaseStyle? = null
    private var lin: LinearLayout? = null
    var lan: String? = null
    private var order_ID: String = ""
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var shippingvalue = ""
    var wooCheckout: Boolean? = false
    private var orderNotes_text: TextView? = null
    private var textArea: EditText? = null
    var submit: TextView? = null
    internal var show_payment_methods_screen_bool: Int? = 0
    private var orderLayout: RelativeLayout? = null
    private var _llbelowedittext: LinearLayout? = null
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    var adapter: ArrayAdapter<String>? = null
    private var AdditionalPassword: EditText? = null
    private var additionalDate: EditText? = null
    private var additionalEditext: EditText? = null
    private var additionalHeading: TextView? = null
    private var additionalMultiSelectEditetext: EditText? = null
    private var additionalMultipleOptions: List<String>? = null
    private var additionalRadioLabel: TextView? = null
    private var additionalSingleOption: List<String>? = null
    private var additionalTestingCheckbox: CheckBox? = null
    private var additonalSelectField: EditText? = null
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var customerNotes: String? = null
    private var hashMap: HashMap<String, String>? = null
    private var allAdditionalTextArea: ArrayList<EditText> = ArrayList()
    private var additionalRadioString = ""
    private var additionalTestingCheckboxString = ""
    private var activePlugins: List<Active_plugins>? = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_additional_fields)
        try {
            // A failure to build the progress dialog is swallowed, so mprogress can still be null
            // later.
            mprogress = Progress(this)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {
        }
        overridePendingTransition(R.anim.enter, R.anim.exit)
        try {
            // This flag is written on every opening of the screen, before any view is set up.
            NewSharedPreference.getInstance().putString("isDone", "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initViews()

        // The cart rows are read after initViews(), so the view fields and the settings above are
        // already set when they are used.
        getDataFromCartTable()
        setUiColor()

    }

    fun initViews() {
        context = this
        checkoutFieldsViewModel =
            ViewModelProvider(this)[CustomerCheckoutFieldsViewModel::class.java]
        createOrderViewModel = ViewModelProvider(this)[CustomerCreateOrderViewModel::class.java]
        shippingMethodViewModel =
            ViewModelProvider(this)[CustomerApplicableShippingMethodViewModel::class.java]


        shippingZoneMethodList = ArrayList()
        authConditions()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code such as "en-US" gives first = "en" and second = "US". A bare "en" has no
            // second part, so the index throws and the catch keeps the whole code in first. If the
            // code is null, first becomes null and the direction switch below throws.
            val splitLan = lan!!.split("-")
            first = splitLan[0]
            second = splitLan[1]
        } catch (e: Exception) {
            first = lan

        }
        _relativeToolbar = findViewById(R.id._relative_toolbar)
        // Views are looked up only after authConditions() and the language split have run, so
        // neither of those may touch these views.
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

        relateBack!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        submit!!.setOnClickListener(this)

        try {
            // The store theme chain may be incomplete. In that case the previous value, 0 by
            // default, is kept.
            show_payment_methods_screen_bool =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool

        } catch (e: Exception) {
        }

        try {
            val bundle = intent.getBundleExtra("extra")
            // The bundle is optional. If it or the request is missing, the catch leaves
            // applicableShippingReq uninitialised and the flags false, so a later read of that
            // field throws.
            applicableShippingReq = bundle!!.getSerializable("applicable_shipping_req") as CustomerShippingRequest
            country_status = bundle.getBoolean("country_status")

            manage_method = bundle.getBoolean("manage_method")

            check_virtual = bundle.getBoolean("check_virtual")
        } catch (ignored: Exception) {
        }

        try {
            // If the extra is absent or not a HashMap, hashMap stays null and the error is
            // ignored.
            hashMap = intent.getSerializableExtra("hashMap") as HashMap<String, String>
        } catch (e: Exception) {
        }

        // This runs outside any try, so a missing selected store or a null plugin list crashes
        // onCreate.
        activePlugins = NewSharedPreference.getInstance().getSelectedNewStore()!!.active_plugins
        for (item in activePlugins!!) {
            // The match is exact and case-sensitive on the plugin name. Any entry with that name
            // turns on remote checkout fields.
            if (item.name.equals("WooCommerce Checkout Field Editor")) {
                wooCheckout = true
            }
        }
        // With the field editor active, the form comes from getCheckoutDetails(). Otherwise only
        // the built-in order comment area is shown.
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
                // The stored settings are parsed as a JSON array. A missing or malformed value
                // leaves shipping empty, so shippingvalue stays "".
                val array = gson.fromJson(json, Array<SettingResponse>::class.java)
                shipping =
                    array.toList()
            } catch (e: Exception) {
            }

            // If several entries share this id, the last one wins.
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
     * finish() is called again after super so the slide-out animation below matches the one used
     * by the toolbar back button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

    }
}
