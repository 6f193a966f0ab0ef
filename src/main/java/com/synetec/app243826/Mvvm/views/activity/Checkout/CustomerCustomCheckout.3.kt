package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity

/**
 * Delivery step of checkout. It loads the cart, fetches either user details for a guest or
 * checkout details otherwise, and builds the billing and shipping country pickers from the stored
 * store settings.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    var mprogress: Progress? = null

    private var relateBack: RelativeLayout? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _imageBack: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var lin: LinearLayout? = null
    private var lins: LinearLayout? = null
    private var createAccountLinear: LinearLayout? = null
    private var createAccount: CheckBox? = null

    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    internal lateinit var billingCountryList: ArrayList<String>

    /**
     * Both lists are filled by getCountryList. Shipping may end up as a copy of billing or stay
     * empty when shipping is disabled.
     */
    private var countryListForShippingPopup : ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var countryListBillingForPopup : ArrayList<CustomerCountryDataResponse> = ArrayList()

    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    var lan: String? = ""
    var first: String? = "en"
    var second: String? = ""

    private var countryDisable = false
    private var manage_method = false
    private var checkBoxVisible: String? = null
    private var show_payment_methods_screen_bool: Int? = null

    private lateinit var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_checkout)

        // The sign-up flag is reset to "0" every time this screen opens, and any failure to write
        // it is ignored so the checkout still loads.
        try {
            NewSharedPreference.getInstance()
                ?.putString("isSignUpOnScreen", "0" )
        }catch (ro:Exception){}

        overridePendingTransition(R.anim.enter, R.anim.exit)


        mprogress = Progress(this)
        // The progress dialog cannot be dismissed by the user while a request is running.
        mprogress!!.setCancelable(false)

        initViews()
        setUiColor()
        getShhippingToDestination()
    }


    fun initViews() {



        // These lists are created before any request is started, so callbacks that fill them never
        // see an uninitialised list.
        conditionvalue = ArrayList()
        conditionplaceholder= ArrayList()
        conditionplacelabel= ArrayList()
        countryvalue = ArrayList()
        countryplaceholder= ArrayList()
        countryplacelabel= ArrayList()

        conditionBillingEnable= ArrayList()
        conditionBillingFieldName= ArrayList()
        conditionShippingEnable= ArrayList()
        conditionShippingFieldName= ArrayList()

        stateplacelabel = ArrayList()
        stateplaceholder = ArrayList()
        statevaluevalue = ArrayList()

        countryshippingplacelabel = ArrayList()
        countryshippingplaceholder = ArrayList()
        countryshippingvaluevalue = ArrayList()

        shippingvalue = ArrayList()
        shippingplaceholder= ArrayList()
        shippingplacelabel= ArrayList()

        stateshippingvaluevalue = ArrayList()
        stateshippingplaceholder = ArrayList()
        stateshippingplacelabel = ArrayList()

        rg_conditionBillingEnable= ArrayList()
        rg_conditionvalue= ArrayList()
        rg_conditionplacelabel= ArrayList()
        rg_conditionplaceholder= ArrayList()

        srg_conditionBillingEnable= ArrayList()
        srg_conditionvalue= ArrayList()
        srg_conditionplacelabel= ArrayList()
        srg_conditionplaceholder= ArrayList()

        // The view models are scoped to this activity, so they survive configuration changes and
        // are shared by every call made here.
        checkoutFieldsViewModel = ViewModelProvider(this).get(CustomerCheckoutFieldsViewModel::class.java)
        createOrderViewModel = ViewModelProvider(this).get(CustomerCreateOrderViewModel::class.java)
        shippingMethodViewModel = ViewModelProvider(this).get(CustomerApplicableShippingMethodViewModel::class.java)
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        viewModelCookies = ViewModelProvider(this).get(CustomerAuthCookiesViewModel::class.java)

        // The stored language code is split on "-". For example, "en-US" gives first = "en" and
        // second = "US". A code with no dash makes temp[1] throw, so first takes the whole code
        // and second keeps its previous value. A null code also lands in the catch, which sets
        // first to null.
        try {
            lan = NewSharedPreference.getInstance()?.getString(Constants.languageCode)
            val temp = lan?.split("-")
            first = temp!![0]
            second = temp[1]
        }catch (c:Exception) {
            first = lan
        }



        conti_nue = findViewById(R.id.conti_nue)
        conti_nueRelate = findViewById(R.id.conti_nueRelate)

        _relativeToolbar = findViewById(R.id.relative_toolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id.imageBack)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        lin = findViewById(R.id.main)
        lins = findViewById(R.id.main2)
        defaultLinear = findViewById(R.id.setDefault)
        createAccountLinear = findViewById(R.id.createAccountLinear)
        createAccount = findViewById(R.id.createAccountCheck)
        defaultCheckbox = findViewById(R.id.setDefaultCheckbox)


        _tootlbarHeading!!.text = getString(R.string.delivery)


        relateBack!!.setOnClickListener(this)
        defaultCheckbox?.setOnClickListener(this)
        conti_nueRelate?.setOnClickListener(this)




        // This chain of !! throws if the selected store or any of its nested settings is missing.
        // Nothing here catches it, so onCreate fails in that case.
        show_payment_methods_screen_bool = NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool


        getDataFromCartTable()
        // Guest sessions call getUserDetails and other sessions call getCheckoutDetails. The two
        // branches never both run.
        if (NewSharedPreference.getInstance()?.getBoolean(Constants.IS_GUEST) == true)
        {
            getUserDetails()
        }
        else
        {
            getCheckoutDetails()
        }

        // This runs after the shipping and checkout requests are started. It reads only the stored
        // preference strings, not their results.
        getCountryList()

    }

    // Builds the billing and shipping country lists from the stored WooCommerce settings.
    private fun getCountryList(){
        // Everything is inside one try, so any failure stops the build silently. That includes
        // missing stored JSON, where fromJson returns null and toList throws. Whatever was added
        // before the failure stays in the lists.
        try {
            // The billing list is rebuilt from empty on each call. The shipping list is not reset
            // here.
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            var gson = Gson()



            wooCommerceSettingsList = gson.fromJson(NewSharedPreference.getInstance()?.getString("responseSettingData"),
                Array<SettingResponse>::class.java).toList()

            masterCountryCodeListList = gson.fromJson(NewSharedPreference.getInstance()?.getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java).toList()



            val allCountries =  masterCountryCodeListList

            val settingList = wooCommerceSettingsList
            // Each setting is picked by its id string. Several entries with the same id would each
            // be processed and append again.
            val selling_location = settingList.filter { it.id.equals("woocommerce_allowed_countries") }
            val except = settingList.filter { it.id.equals("woocommerce_all_except_countries") }
            val specific = settingList.filter { it.id.equals("woocommerce_specific_allowed_countries") }

            //Shipping
            val shipping_location = settingList.filter { it.id.equals("woocommerce_ship_to_countries") }
            val shippingSpecific = settingList.filter { it.id.equals("woocommerce_specific_ship_to_countries") }

            for (each in selling_location) {
                when (each.value.toString()) {
                    "all" -> {
                        for (cl in allCountries) {
                            countryListBillingForPopup.add(cl)
                        }
                    }
                    "all_except" -> {
                        for (cl in allCountries) {
                            countryListBillingForPopup.add(cl)
                        }
                        for (cl in except) {
                            if (cl.value is ArrayList<*>) {
                                for (code in cl.value as ArrayList<String>) {
                                    // retainAll keeps only the entries whose code differs from
                                    // this one, so it removes every match, including duplicates.
                                    countryListBillingForPopup.retainAll { it.code != code }
                                }
                            } else if (cl.value is String) {
                                countryListBillingForPopup.retainAll { it.code != cl.value }
                            }
                        }
                    }
                    "specific" -> {
                        // The outer loop runs over the master list, so the result follows
                        // master-list order rather than the order of the configured codes. A code
                        // listed twice adds its country twice. A code that is not in the master
                        // list is skipped.
                        for (cl in specific) {
                            if (cl.value is ArrayList<*>) {
                                val codes = cl.value as ArrayList<String>
                                for (cl2 in allCountries) {
                                    for (cl1 in codes) {
                                        if (cl2.code == cl1) {
                                            countryListBillingForPopup.add(cl2)
                                        }
                                    }
                                }
                            } else if (cl.value is String) {
                                for (cl2 in allCountries) {
                                    if (cl2.code == cl.value) {
                                        countryListBillingForPopup.add(cl2)
                                    }
                                }
                            }
                        }

                    }
                }
            }

            // The shipping loop must come after the billing loop, because the "" case below copies
            // the finished billing list.
            for (each in shipping_location) {
                when (each.value.toString()) {

                    "all" -> {
                        for (cl in allCountries) {
                            countryListForShippingPopup.add(cl)
                        }
                    }
                    "specific" -> {
                        for (cl in shippingSpecific) {
                            if (cl.value is ArrayList<*>) {
                                val codes = cl.value as ArrayList<String>
                                for (cl2 in allCountries) {
                                    for (cl1 in codes) {
                                        if (cl2.code == cl1) {
                                            countryListForShippingPopup.add(cl2)
                                        }
                                    }
                                }
                            } else if (cl.value is String) {
                                for (cl2 in allCountries) {
                                    if (cl2.code == cl.value) {
                                        countryListForShippingPopup.add(cl2)
                                    }
                                }
                            }
                        }

                    }
                    "" -> {
                        for (cl in countryListBillingForPopup) {
                            countryListForShippingPopup.add(cl)
                        }
                    }
                    "disabled" -> {
                        countryDisable = true
                        manage_method = true
                        checkhoutShippingFields("0")
                        checkBoxVisible = "1"
                        defaultLinear?.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout", "true")
                    }
                }
            }
        }catch (c : Exception){}
    }
}
