package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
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
 * The activity is its own View.OnClickListener, so one onClick method can serve every view that
 * registers this instance.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener{
    internal var payment_method = ""
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var progressbar: ProgressBar
    /**
     * Nullable with a false default, so null and false are separate states and callers must handle
     * both.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var woocommerce_enable_guest_checkout: Boolean? = false
    private var woocommerce_enable_checkout_login_reminder: Boolean? = false
    internal lateinit var addressCheckbox: CheckBox
    internal lateinit var checkboxBilingLay: LinearLayout
    internal lateinit var shippingAddText: TextView
    /**
     * Nullable rather than lateinit, unlike most views here, so each use needs a null check or
     * safe call.
     */
    internal var createAccount: CheckBox? = null
    internal var createAccountLinear: LinearLayout? = null
    internal lateinit var _llupdate: LinearLayout
    internal lateinit var shippingCheckLine: TextView
    internal lateinit var defaultCheckbox: CheckBox
    internal var selectedBillingCountry: View? = null
    internal var selectedBillingState: View? = null
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = arrayListOf()
    private var billingStateList: ArrayList<States> = arrayListOf()
    /**
     * Holds a String rather than a number, so comparisons against it must use string values such
     * as "2".
     */
    private var isStatus: String = "2"
    private var checkVirtual = false
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = arrayListOf()
    private var shippingStateList: ArrayList<States> = arrayListOf()
    internal var selectedShippingCountry: View? = null
    internal var selectedShippingState: View? = null
    internal lateinit var defaultLinear: LinearLayout
    /**
     * Nullable like createAccount, so each use needs a null check or safe call.
     */
    internal var shippingAddressParentLay: LinearLayout? = null

    /**
     * Created once per activity instance when the object is constructed and never reassigned,
     * though its contents may still change.
     */
    val applicableShippingReq = CustomerShippingRequest()
    private var arrCartData: ArrayList<CartTableEntity> = arrayListOf()

    private lateinit var _tootlbarHeading: TextView
    private lateinit var _relativeToolbar: RelativeLayout
    private lateinit var _imageBack: ImageView

    private var userId: String = ""
    private var shippingLName: String = ""
    private var shippingFName: String = ""
    private var addressonebilling: String = ""
    private var addressoneShipping: String = ""

    /**
     * Every lateinit view field must be bound before first access, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userProfileEmail: EditText

    lateinit var userProfilePhone: EditText
    lateinit var billingFirstName: EditText
    lateinit var billingLastName: EditText
    lateinit var billingCompany: EditText
    lateinit var selectBillingCountry: EditText
    lateinit var billingAddressLine2: EditText
    lateinit var billingAddressLine1: EditText
    lateinit var billingZipCode: EditText
    lateinit var billingState: EditText
    lateinit var selectBillingCity: EditText

    lateinit var shippingFirstName: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    lateinit var selectShippingCountry: EditText
    lateinit var shippingAddressLine1: EditText
    lateinit var shippingAddressLine2: EditText
    lateinit var shippingZipCode: EditText
    lateinit var shippingState: EditText
    lateinit var selectShippingCity: EditText

    lateinit var proceedToPayment: TextView
    lateinit var proceedToPaymentRelate: RelativeLayout

    internal var payment_method_title: String = ""

    private var billingCountryCode: String = ""
    private var shippingCountryCode: String = ""
    private var billingCountryName: String = ""
    private var shippingCountryName: String = ""
    // country code
    private var sendingBillingCountryCode: String = ""
    private var sendingShippingCoountryCode: String = ""

    private var billingStateCodes: String = ""
    private var shippingStateCode: String = ""
    private var billingStateName: String = ""
    private var shippingStateName: String = ""

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    /**
     * Same rule as masterCountryCodeListList: it must be assigned before the first read.
     */
    lateinit var wooCommerceSettingsList: List<SettingResponse>
    private lateinit var lan: String
    private lateinit var first: String
    private lateinit var second: String
    private lateinit var destination: String
    private var edit_profile: Boolean = false
    private var manage_method: Boolean = false
    private var countryDisable: Boolean = false
    private lateinit var baseStyle: BaseStyle
    private lateinit var mprogress: Progress

    private lateinit var relateBack: RelativeLayout

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

    private var billingFirstNames: String = ""
    private var billingLastNames: String = ""
    private var billingCompanys: String = ""
    private var billingEmails: String = ""
    private var billingPhones: String = ""
    private var billingStates: String = ""
    private var billingCountrys: String = ""
    private var billingAddressLine1s: String = ""
    private var billingAddressLine2s: String = ""
    private var billingCitys: String = ""
    private var billingZipCodes: String = ""

    private var shippingFirstNames: String = ""
    private var shippingLastNames: String = ""
    private var shippingCompanys: String = ""
    private var shipppingAddressLine1: String = ""
    private var shipppingAddressLine2: String = ""
    private var shipppingCity: String = ""
    private var shipppingPostCode: String = ""
    private var shipppingCountryCode: String = ""
    private var shipppingState: String = ""
    /**
     * Nullable Int that starts at 0, so reads must handle null as well as numeric values.
     */
    private var show_update_profile_toogle_on_checkout: Int? = 0

    private var show_payment_methods_screen_bool: Int? = 0

    /**
     * Declared lateinit, unlike the country and state lists above that start empty, so it must be
     * assigned before use.
     */
    lateinit var billingCountryList: ArrayList<String>


    companion object {
         // Lives in the companion object, so one value is shared by every instance of this
         // activity in the process and is not reset when a new instance is created.
         var selectedIndex = 0
         // These constants are private, so only code inside this class can use them.
         private const val SHIPPING_METHOD = "shipping_method"
         private const val SHIPPING_METHOD_TITLE = "shipping_method_title"
         private const val  SHIPPING_PRICE= "shipping_price"
         private const val  APPLICABLE_SHIPPING_REQ= "applicable_shipping_req"

        /*
        * PAYMENT EXTRA DATA
        * */
        val EXTRA = "extra"


        private const val COUNTRY_STATUS = "country_status"

        // check virtual
        private const val CHECK_VIRTUAL = "check_virtual"
    }

}
