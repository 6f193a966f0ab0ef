package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity
import java.util.HashMap

/**
 * This activity is also a View.OnClickListener, so it can be passed directly to setOnClickListener
 * on its own views.
 */
class CustomerCustomCheckout : AppCompatActivity() , View.OnClickListener {
    /*******************************IMPLEMENTING SIGN IN COOKIES VIEW MODELS***************************/
    /** user details and checkout details api viewModel.......................................**/
    private var viewModelCookies: CustomerAuthCookiesViewModel? = null
    /**
     * The view models start as null and are read through nullable types, so every use needs a null
     * check or safe call until one is assigned.
     */
    private var userDetailsViewModel: CustomerUserDetailsViewModel? = null
    private var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel? = null
    private var createOrderViewModel: CustomerCreateOrderViewModel? = null
    private var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel? = null
    private var viewModelSignUp: CustomerRegisterViewModel? = null
    /** user details and checkout details api viewModel.......................................**/

    /** Context ..........................................................**/
    private var context: Context? = null

    /** Context ..........................................................**/

    /** Model .................................................**/
    private lateinit var customCheckoutData: CustomerCheckoutFields
    /**
     * This is a val created with the activity, so one request object lasts the activity's whole
     * life and its fields are overwritten rather than the object being replaced.
     */
    val applicableShippingReq: CustomerShippingRequest = CustomerShippingRequest()
    /**
     * Reading any lateinit property below before it is assigned throws
     * UninitializedPropertyAccessException, not a null, so assignment has to come before the first
     * read.
     */
    lateinit var shippingZoneMethodList : ArrayList<ShippingMethodsResponse>
    lateinit var shippingZoneMethods : ShippingMethodsResponse
    lateinit var conditionBillingFieldName : ArrayList<String>
    lateinit var conditionBillingEnable : ArrayList<String>
    lateinit var conditionShippingFieldName : ArrayList<String>
    lateinit var conditionShippingEnable : ArrayList<String>
    /**
     * The value, placeholder and label lists are separate lists, and nothing here ties their sizes
     * or positions together.
     */
    lateinit var conditionvalue : ArrayList<String>
    lateinit var conditionplaceholder : ArrayList<String>
    lateinit var conditionplacelabel : ArrayList<String>
    lateinit var rg_conditionvalue : ArrayList<String>
    lateinit var rg_conditionplaceholder : ArrayList<String>
    lateinit var rg_conditionplacelabel : ArrayList<String>
    lateinit var rg_conditionBillingEnable : ArrayList<String>
    lateinit var srg_conditionvalue : ArrayList<String>
    lateinit var srg_conditionplaceholder : ArrayList<String>
    lateinit var srg_conditionplacelabel : ArrayList<String>
    lateinit var srg_conditionBillingEnable : ArrayList<String>
    /** Model .................................................**/

    /** Loader .........................**/
    private lateinit var mprogress : Progress
    /** Loader .........................**/

    /** Boolean , string and integer.............................................**/
    private var manage_method : Boolean = false
    private var edit_profile : Boolean = false
    private var destination : String? = null
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    /**
     * This nullable Int starts at 0 rather than null, so a check against 0 sees the default until
     * it is set.
     */
    internal var show_update_profile_toogle_on_checkout : Int? = 0
    /**
     * These WooCommerce flags are nullable but start as false, so null only appears if null is
     * assigned later.
     */
    var woocommerce_enable_myaccount_registration: Boolean? =false
    var woocommerce_enable_guest_checkout: Boolean? =false
    var woocommerce_enable_checkout_login_reminder : Boolean? =false
    /**
     * This is a plain Boolean, not nullable, and starts false.
     */
    private var checkVirtual : Boolean= false
    /**
     * The user and registration strings start as "" rather than null, so an empty check and a null
     * check give different results before assignment.
     */
    private var userId: String? =""
    private var register_fname : String? =""
    private var register_email : String? =""
    private var register_phone : String? =""
    private var register_lname : String? =""
    var additional_ : Boolean? = false
    /** Boolean , string and integer.............................................**/

    var baseStyle : BaseStyle? = null
    private var lan : String? =null
    private var first : String? =null
    private var second : String? =null
    private var lin: LinearLayout? = null
    private var lins: LinearLayout? = null
    private var main3: LinearLayout? = null


    /****************************Checkbox *********************************/

    var checkLinear : RelativeLayout? = null
    var checkbox : CheckBox? = null
    var textCheckbox : TextView? = null
    var relateBack : RelativeLayout? = null
    /**
     * Unlike the nullable checkbox views above, this divider is lateinit and throws if read before
     * it is bound.
     */
    private lateinit var viewdivider : LinearLayout

    /****************************Checkbox *********************************/

    /*****************************MasterList Data........................***************************************/
    lateinit var masterCountryCodeListList : List<CustomerCountryDataResponse>
    lateinit var countryvalue : ArrayList<String>
    lateinit var countryplaceholder : ArrayList<String>
    lateinit var countryplacelabel : ArrayList<String>
    lateinit var countryshippingvaluevalue : ArrayList<String>
    lateinit var countryshippingplaceholder : ArrayList<String>
    lateinit var countryshippingplacelabel : ArrayList<String>
    lateinit var statevaluevalue : ArrayList<String>
    lateinit var stateplaceholder : ArrayList<String>
    lateinit var stateplacelabel : ArrayList<String>
    lateinit var stateshippingvaluevalue : ArrayList<String>
    lateinit var stateshippingplaceholder : ArrayList<String>
    lateinit var stateshippingplacelabel : ArrayList<String>
    lateinit var shippingvalue : ArrayList<String>
    lateinit var shippingplaceholder : ArrayList<String>
    lateinit var shippingplacelabel : ArrayList<String>
    /*****************************MasterList Data........................***************************************/

    /*****************************Validation........................***************************************/
    var hashMap : HashMap<String,String> = HashMap()
    var adapter: ArrayAdapter<String>? = null
    var shippingAdapter: ArrayAdapter<String>? = null
    private lateinit var billingCountryEdittext: EditText
    private lateinit var shippingCountryEditText: EditText
    private lateinit var shippingState: EditText
    private lateinit var stateEditText: EditText
    internal var selectedBillingCountry : View? =null
    internal var selectedShippingCountry : View? =null
    internal var selectedShippingState : View? =null
    internal var selectedBillingState : View? =null
    internal var mSelectView : View? =null
    internal var sSelectView : View? =null
    internal var billingSelectView : View? =null
    internal var shippingSelectView : View? =null
    /**
     * The code and name strings start as "" rather than null, so code that compares against ""
     * will see them as unset.
     */
    private var billingCountryCode : String? =""
    private var shippingCountryCode : String? =""
    private var billingStateCodes : String? =""
    private var shippingStateCode : String? =""
    private var sendingBillingCountryCode : String? =""
    private var sendingShippingCoountryCode : String? =""
    private var billingCountryName : String? =""
    private var billingStateName : String? =""
    private var shippingCountryName : String? =""
    private var shippingStateName : String? =""
    /*****************************Validation........................***************************************/


    /*****************************Billing Validation........................***************************************/

    private lateinit var billingEditext : EditText
    private lateinit var billingMultiSelectEditetext : EditText
    private lateinit var billingSelectEditText : EditText
    private lateinit var billingPassword : EditText
    private lateinit var billingDate: TextView
    private lateinit var billingTextArea: EditText
    /**
     * This list is nullable but created empty, so it is non-null until null is assigned.
     */
    private var allBillingEdit: ArrayList<EditText>? = ArrayList()
    private lateinit var billingTestingCheckbox : CheckBox
    private lateinit var billingRadioLabel: TextView
    private lateinit var billingHeading: TextView

    /****************************Validation........................**************************************/
    private lateinit var billingMultipleOptions : List<String>
    private lateinit var billingSingleOption : List<String>
    private var billingEdittextField : ArrayList<String>? =ArrayList()
    private lateinit var rg: RadioGroup
    private var billing_FName: String? =""
    private var billing_LName: String? =""
    private var billing_Company: String? =""
    private var billing_Email: String? =""
    private var billing_Phone: String? =""
    private var billing_address_1: String? =""
    private var billing_address_2: String? =""
    private var billing_city: String? =""
    private var billing_postcode: String? =""
    private var billing_country: String? =""
    private var billingRadioString: String? = ""
    private var billingTestingCheckboxString: String? = ""
    /*****************************Billing........................**************************************/

    /****************************shipping Validation........................**************************************/
    private var checkedValue: Boolean?=false
    private lateinit var shippingEditext : EditText
    private lateinit var shippingSelectField: EditText
    private lateinit var shippingMultiSelectEdittext: EditText
    private lateinit var shippingPassword : EditText
    private lateinit var shippingDate: EditText
    private lateinit var shippingTextArea: EditText
    private var allShippingEdit: ArrayList<EditText>? = ArrayList()
    private lateinit var shippingTestingCheckbox : CheckBox
    private lateinit var shippingRadioLabel: TextView
    private lateinit var shippingHeading: TextView
    /** shipping variables ...................................................**/
    private var shipRadioString : String = ""
    private var shippingTestingCheckboxString: String?=""
    private var shippingFName: String?=""
    private var shippingLName: String?=""
    private var shipping_Company: String?=""
    private var shipping_address_1: String?=""
    private var shipping_address_2: String?=""
    private var shipping_city: String?=""
    private var shipping_postcode: String?=""
    /**
     * The shipping country holds a name, which is a separate field from shippingCountryCode above.
     */
    private var shipping_country: String?="" /** Country name **/
    /** shipping variables ...................................................**/
    private lateinit var shippingMultipleOptions : List<String>
    private lateinit var shippingSingleOption : List<String>
    private var shippingEdittextField : ArrayList<String>? =ArrayList()
    /*************shipping ************************/
    private lateinit var srg: RadioGroup


    /****************************shipping Validation........................**************************************/
    private var checkBoxVisible: String? = ""
    internal lateinit var conti_nueRelate : RelativeLayout
    internal lateinit var conti_nue : TextView
    /**
     * The cart list starts as an empty ArrayList of CartTableEntity, so iterating it before
     * assignment runs zero times.
     */
    private var arrCartData: ArrayList<CartTableEntity>? = ArrayList()
    private var show_payment_methods_screen_bool : Int? =0
    /**
     * The state lists are nullable but start empty, so code that replaces them with null needs a
     * safe call afterwards.
     */
    private var billingStateList : ArrayList<States>? = ArrayList()
    private var shippingStateList : ArrayList<States>? = ArrayList()
    lateinit var billingCountryList : ArrayList<String>
    internal lateinit var defaultCheckbox : CheckBox
    internal lateinit var defaultLinear : LinearLayout

    /************************** Country .............. ...........................................**/
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>? = ArrayList()
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>? = ArrayList()
    lateinit var wooCommerceSettingsList : List<SettingResponse>
    /**
     * The country lock flag is a plain Boolean and starts false.
     */
    private var countryDisable : Boolean = false
    /**
     * The create-account views are nullable and stay null until they are bound.
     */
    internal var createAccountLinear: LinearLayout? = null
    internal var createAccount: CheckBox? = null
    /************************** Country .............. ...........................................**/




    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }
}
