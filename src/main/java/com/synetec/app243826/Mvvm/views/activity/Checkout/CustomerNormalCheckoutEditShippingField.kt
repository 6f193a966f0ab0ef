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

/**
 * Registers itself as a View.OnClickListener, so every view wired to this activity routes its
 * clicks through a single onClick, which has to tell them apart by view.
 */
class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {

    lateinit var selectShippingCountry: EditText
    /**
     * Unlike the lateinit views, these views are nullable, so every use needs a null check or a
     * safe call.
     */
    internal var shippingAddressParentLay: LinearLayout? = null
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
    internal var selectedBillingState: View? = null
    internal var selectedShippingState: View? = null
    internal var selectedShippingCountry: View? = null
    lateinit var selectBillingCountry: EditText
    lateinit var selectBillingCity: EditText
    private lateinit var progressbar: ProgressBar
    /**
     * Reading this or masterCountryCodeListList before it is assigned throws
     * UninitializedPropertyAccessException, so any access must come after the settings and country
     * data are set.
     */
    lateinit var wooCommerceSettingsList: List<SettingResponse>
    private lateinit var relateBack: RelativeLayout
    internal lateinit var shippingAddText: TextView
    internal lateinit var shippingCheckLine: TextView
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
    private var viewModelSignUp: CustomerRegisterViewModel? = null
    private var userDetailsViewModel: CustomerUserDetailsViewModel? = null
    internal var createAccountLinear: LinearLayout? = null
    internal var createAccount: CheckBox? = null
    private var destination: String? = null
    private var first: String? = null
    private var second: String? = null
    private var lan: String? = null
    internal lateinit var _llhideline: LinearLayout
    /**
     * These Booleans start false, so each behaviour stays off unless it is switched on explicitly.
     */
    private var countryDisable: Boolean = false
    private var edit_profile: Boolean = false
    private var manage_method: Boolean = false
    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var shippingState: EditText
    lateinit var shippingZipCode: EditText
    /**
     * Text values default to "" instead of null, so an empty string stands for "not yet filled"
     * and reads need no null handling.
     */
    private var userId: String = ""
    private var shippingCountryCode = ""

    lateinit var billingCountryList: ArrayList<String>

    /**
     * Declared as a val and built once, so this request object stays the same for the life of the
     * activity. Changes must set its fields rather than replace it.
     */
    val applicableShippingReq:CustomerShippingRequest= CustomerShippingRequest()
    private var checkVirtual:Boolean=false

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
     * These flags are nullable yet start at 0 or false, so a null only appears if one is assigned
     * later. Checks should treat null the same as off.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0
    private var show_payment_methods_screen_bool: Int? = 0
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false

    private var billingStateCodes: String = ""
    private var shippingStateCode: String = ""
    private var billingStateName: String = ""
    private var shippingStateName: String = ""
    private var billingCountryCode: String = ""
    private var billingCountryName: String = ""
    private var shippingCountryName: String = ""
    private var sendingBillingCountryCode: String = ""
    private var sendingShippingCoountryCode: String = ""
    lateinit var billingState: EditText
    lateinit var billingCompany: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var billingZipCode: EditText

    /**
     * These lists start empty rather than lateinit, so they can be read or iterated before any
     * country or state data has loaded without throwing.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Held as a String, not an Int, so comparisons must be made against the text "2", not the
     * number.
     */
    private var isStatus = "2"

    private var arrCartData = ArrayList<CartTableEntity>()

    companion object {
        // Lives in the companion object, so the value is shared by every instance of this activity
        // and survives the activity being recreated while the process lives. A fresh screen
        // therefore starts from whatever index was last stored, not from 0.
        private var selectedIndex: Int = 0

        // These keys are private, so only this class can read or write extras and saved values
        // under them. Any caller outside must use the same literal strings.
        private val  SHIPPING_METHOD = "shipping_method"
        private val SHIPPING_METHOD_TITLE = "shipping_method_title"
        private val  SHIPPING_PRICE = "shipping_price"
        private val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        private val  EXTRA = "extra"
        private val  COUNTRY_STATUS = "country_status"
        private val  CHECK_VIRTUAL = "check_virtual"
    }
}
