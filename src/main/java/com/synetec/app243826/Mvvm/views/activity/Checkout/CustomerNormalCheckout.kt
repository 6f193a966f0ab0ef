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

/**
 * Checkout screen that collects billing, shipping and contact fields for the cart; it receives its
 * own click events through View.OnClickListener.
 */
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener{
    lateinit var proceedToPayment : TextView
    /**
     * Nullable even though it starts as an empty list, so callers that read it still have to
     * handle null if it is replaced.
     */
    private var arrCartData : ArrayList<CartTableEntity>? = ArrayList()

    lateinit var proceedToPaymentRelate : RelativeLayout

    //checkbox create account customer
    internal var createAccountLinear: LinearLayout? = null
    internal var createAccount: CheckBox? = null

    /**
     * These hold whichever state or country view is currently selected; they stay null until the
     * user picks one.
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
    internal lateinit var addressCheckbox: CheckBox
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var selectBillingCity : EditText
    lateinit var billingZipCode : EditText
    lateinit var billingState: EditText

    // shipping details
    internal lateinit var defaultCheckbox : CheckBox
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
    internal lateinit var checkboxBilingLay: LinearLayout

    // user details
    lateinit var userProfileEmail : EditText
    lateinit var userProfilePhone : EditText

    /**
     * State lists are kept separately for billing and shipping so that changing one country never
     * overwrites the other address's choices.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    private var countryListForShippingPopup =
        ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup =
        ArrayList<CustomerCountryDataResponse>()

    private var relateBack: RelativeLayout? = null
    private var mprogress: Progress? = null
    /**
     * Nullable Boolean settings start as false, so a flag that is never loaded acts as disabled;
     * comparisons have to treat null as false.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var manage_method = false
    private var baseStyle: BaseStyle? = null
    private var userId : String = ""
    /**
     * Int flags start at 0 and can also be null, so checks should compare against an explicit
     * value and not rely on truthiness.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0
    private var show_payment_methods_screen_bool: Int? = 0
    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    /**
     * Stored as the string "0", not as a Boolean, so any comparison must be made against string
     * values.
     */
    var _sippingDisable = "0"
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false
    private var edit_profile = false
    private var destination: String? = null
    private var lan: String? = null
    lateinit var wooCommerceSettingsList: List<SettingResponse>
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var countryDisable = false
    private var checkVirtual: Boolean = false
    var viewModelSignUp: CustomerRegisterViewModel? = null
    lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>

    /**
     * Key names kept as constants so the writer and the reader of a value use the same spelling.
     */
    private val SHIPPING_METHOD = "shipping_method"
    private val SHIPPING_METHOD_TITLE = "shipping_method_title"
    private val SHIPPING_PRICE = "shipping_price"
    private val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
    private val EXTRA = "extra"
    private val COUNTRY_STATUS = "country_status"
    private val CHECK_VIRTUAL="check_virtual"

    val applicableShippingReq = CustomerShippingRequest()
    /**
     * These are lateinit, so reading either one before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var second : String
    private lateinit var first: String
    internal var payment_method = ""
    internal var payment_method_title = ""
    private var selectedIndex = 0
    /**
     * The country and state codes and names below start empty, so an empty string means nothing
     * has been picked yet.
     */
    private var billingCountryCode: String = ""

    private var shippingCountryCode: String = ""

    private var billingCountryName: String = ""

    private var shippingCountryName: String = ""
    private var billingStateCodes: String = ""
    private var sendingBillingCountryCode : String= ""
    private var sendingShippingCoountryCode : String= ""

    private var shippingStateCode: String = ""
    private var billingStateName: String = ""
    private var shippingStateName: String = ""
    /**
     * Starts at "2" and not null or empty, so status checks see that value until it is replaced.
     */
    private var isStatus: String? = "2"
    private var addressonebilling: String? = ""
    private var addressoneShipping: String? = ""
    private var shippingLName: String? = ""
    private var shippingFName: String? = ""

}
