package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {


    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null
    private var checkVirtual: Boolean = false

    private var show_payment_methods_screen_bool: Int? = null
    private var show_update_profile_toogle_on_checkout: Int? = null


    // "1" when the store only collects a billing address
    private var _sippingDisable = "0"
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var relateBack: RelativeLayout? = null
    private var shippingAddressParentLay: LinearLayout? = null
    private var createAccountLinear: LinearLayout? = null
    private var createAccount: CheckBox? = null


    /**
     * Init Views
     */
    fun initViews() {

        // The billing contact block may be absent from some layouts; the empty catch lets init
        // continue.
        try {
            findViewById<LinearLayout>(R.id.billingContactLay).visibility = LinearLayout.VISIBLE
        } catch (e: Exception) {
        }


        // ViewModels are scoped to this activity, so they survive configuration changes together
        // with it.
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code without "-" (e.g. "en") makes temp[1] throw; the catch then keeps the whole
            // code in first, so "en" gives first = "en" and second stays null. A null preference
            // also lands in the catch with first = null, which later fails at the RTL check.
            var temp = lan!!.split("-")
            first = temp[0]
            second = temp[1]
        } catch (e: Exception) {
            first = lan
        }
        try {
            // Any missing link in the store settings chain throws here, and both flags fall back
            // to 0, which hides the set-default row below.
            show_payment_methods_screen_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        } catch (e: Exception) {
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }

        // Must run before the destination checks at the end of this method, which read destination
        // with case-sensitive equals; a null destination matches none of them and leaves both
        // address sections visible.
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
        // This reads the visibility from the layout before the settings check below can hide it,
        // so the checkbox is pre-checked whenever the layout shows the row, even if it is then
        // hidden.
        if (defaultLinear.visibility == LinearLayout.VISIBLE) {
            defaultCheckbox.isChecked = true
        }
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
            // Both edit icons are optional in the layout; a missing view makes findViewById return
            // null and the catch skips wiring it.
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


        // first must be non-null by this point; "ar", "fa" and "iw" switch every address field to
        // right-to-left input regardless of the text they hold.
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
        // The state fields keep a click listener but are made non-clickable, so they only react
        // once something sets isClickable back to true.
        shippingState.setOnClickListener(this)
        shippingState.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)

        // Virtual carts hide the shipping section the same way as "billing_only", but without
        // writing the preference or changing _sippingDisable.
        if (checkVirtual) {
            if (shippingAddressParentLay != null) {
                shippingAddressParentLay!!.visibility = LinearLayout.GONE
            }
            checkboxBilingLay.visibility = LinearLayout.GONE
            shippingAddText.visibility = LinearLayout.GONE
            shippingCheckLine.visibility = LinearLayout.GONE
        }

        // "billing_only" hides every shipping part and stores the flag in preferences so other
        // screens can read it; the flag is only ever set to "1" here, never cleared.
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
            checkboxBilingLay.visibility = LinearLayout.GONE
            addressCheckbox.isChecked = true
            if (shippingAddressParentLay != null) {
                shippingAddressParentLay!!.visibility = LinearLayout.GONE
            }

        }
        // With "billing" the checkbox is forced off but the shipping form stays visible, so both
        // addresses are entered separately.
        if (destination.equals("billing", ignoreCase = false)) {
            checkboxBilingLay.visibility = LinearLayout.GONE
            addressCheckbox.isChecked = false
        }

    }

    private var destination: String? = null

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel

    internal lateinit var defaultLinear: LinearLayout
    internal lateinit var checkboxBilingLay: LinearLayout

    lateinit var userProfilePhone: EditText
    lateinit var userProfileEmail: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var selectShippingCity: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var shippingZipCode: EditText

    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var selectBillingCity: EditText
    lateinit var selectBillingCountry: EditText
    lateinit var billingState: EditText
    lateinit var billingZipCode: EditText

    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var shippingState: EditText


    internal lateinit var addressCheckbox: CheckBox
    internal lateinit var defaultCheckbox: CheckBox
    internal lateinit var proceedToPayment: TextView
    internal lateinit var proceedToPaymentRelate: RelativeLayout
    internal lateinit var shippingAddText: TextView
    internal lateinit var shippingCheckLine: TextView


}
