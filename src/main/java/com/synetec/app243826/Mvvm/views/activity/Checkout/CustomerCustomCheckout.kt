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
import java.util.ArrayList
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import android.app.Dialog
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import java.util.Arrays
import java.text.SimpleDateFormat
import java.util.Locale
import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.MenuItem
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.view.WindowManager
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.Utils.Helper.colorcodeverify
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.os.Build
import androidx.annotation.RequiresApi
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Utils.Const
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
import com.synetec.app243826.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import com.synetec.app243826.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity

/**
 * Html.fromHtml with a flags argument and Collection.stream, both used below, exist only from API
 * level 24, which is what VERSION_CODES.N names. The activity is its own click listener for the
 * back row, the default-address checkbox and the continue row, and onClick dispatches on the view
 * id. Most state lives in properties rather than in the views. The form is rebuilt from server
 * data, and the same properties are reassigned for every generated field, so a property usually
 * points at the last field of its kind.
 */
@RequiresApi(Build.VERSION_CODES.N)
@Suppress("UNCHECKED_CAST")
class CustomerCustomCheckout : AppCompatActivity() , View.OnClickListener {
    /*******************************IMPLEMENTING SIGN IN COOKIES VIEW MODELS***************************/
    /** user details and checkout details api viewModel.......................................**/
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel
    /**
     * Each view model is obtained in initViews through a ViewModelProvider bound to this activity,
     * so every observer registered below is tied to this activity's lifecycle and stops with it.
     * The user-details model serves both the profile fetch and the profile update. The register
     * and cookie models serve the sign-up path, and the remaining three serve field definitions,
     * shipping methods and order creation.
     */
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    private lateinit var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    /** user details and checkout details api viewModel.......................................**/

    /** Context ..........................................................**/
    private lateinit var context: Context

    /** Context ..........................................................**/

    /** Model .................................................**/
    private lateinit var customCheckoutData: CustomerCheckoutFields
    /**
     * Request object shared by the whole screen and created once, never replaced. onClick writes
     * the typed billing and shipping addresses into it, and the field listeners use its
     * billing.key/value and shipping.key/value as a scratch pair before copying into hashMap. It
     * travels as a Serializable extra to the additional-fields, shipping-method and payment
     * screens. Because empty inputs never overwrite its fields, values from an earlier tap of
     * continue stay in it until something non-empty replaces them.
     */
    val applicableShippingReq: CustomerShippingRequest = CustomerShippingRequest()
    /**
     * Filled by the shipping-method observer with the server's list. An empty list sends the
     * customer to the shipping-method screen, and its first entry is checked for the
     * zone-without-methods marker that lets checkout skip the method choice.
     */
    lateinit var shippingZoneMethodList : ArrayList<ShippingMethodsResponse>
    lateinit var shippingZoneMethods : ShippingMethodsResponse
    /**
     * conditionBillingFieldName and conditionBillingEnable are parallel to allBillingEdit. The
     * billing text builder appends to them, and to conditionvalue, conditionplaceholder and
     * conditionplacelabel, in the same step and only for enabled fields. Index i in any of these
     * lists therefore describes allBillingEdit[i], and onClick relies on that when it matches
     * typed text to names such as billing_email. Because only enabled fields are appended,
     * conditionBillingEnable holds only "true" entries.
     */
    lateinit var conditionBillingFieldName : ArrayList<String>
    lateinit var conditionBillingEnable : ArrayList<String>
    /**
     * Shipping counterparts of the billing lists above, parallel to allShippingEdit and to
     * shippingvalue, shippingplaceholder and shippingplacelabel. The shipping text builder appends
     * to all of them in one step for enabled fields, every time it runs.
     */
    lateinit var conditionShippingFieldName : ArrayList<String>
    lateinit var conditionShippingEnable : ArrayList<String>
    /**
     * Required flag of each enabled billing text field, kept as text. onClick treats "true" or "1"
     * as required, and anything else, including "false" or the text "null", as optional.
     */
    lateinit var conditionvalue : ArrayList<String>
    /**
     * Placeholder and label of each enabled billing text field, used only to word the
     * required-field message. A non-empty label is named first, then a non-empty placeholder, and
     * with both empty the message names no field at all.
     */
    lateinit var conditionplaceholder : ArrayList<String>
    lateinit var conditionplacelabel : ArrayList<String>
    /**
     * The rg_ lists describe billing radio fields. Unlike the text lists, they get an entry for
     * every radio field, enabled or not, because the radio builder appends before it looks at
     * enabled. onClick walks them only when the last billing radio group built has no checked
     * button.
     */
    lateinit var rg_conditionvalue : ArrayList<String>
    lateinit var rg_conditionplaceholder : ArrayList<String>
    lateinit var rg_conditionplacelabel : ArrayList<String>
    lateinit var rg_conditionBillingEnable : ArrayList<String>
    /**
     * The srg_ lists hold the same records for shipping radio fields. checkhoutShippingFields
     * appends to them each time it runs, and onClick reads them when the last shipping radio group
     * has nothing checked.
     */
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
    /**
     * Set to true in onClick right after a registration request starts. The user-details observer
     * checks it, so that the profile reload following a successful sign-up goes on to the
     * additional-fields screen or the shipping-method request instead of only refreshing stored
     * values.
     */
    private var edit_profile : Boolean = false
    /**
     * Value of the ship-to-destination store setting, read by getShhippingToDestination. Only
     * "shipping", "billing" and "billing_only" are stored, and anything else leaves it null.
     * checkhoutBillingFields uses it to hide the ship-to-different row, tick it and build the
     * shipping form, or leave it unticked.
     */
    private var destination : String? = null
    /**
     * _imageBack, _relativeToolbar and _tootlbarHeading are found in initViews and coloured by
     * setUiColor, so setUiColor has to run after initViews, as onCreate arranges.
     */
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Theme setting read in setLayout. A null or any non-zero value lets customers whose IS_GUEST
     * flag is true see the default-address row, already ticked, while zero hides that row for
     * everyone.
     */
    internal var show_update_profile_toogle_on_checkout : Int? = 0
    /**
     * These three flags mirror yes/no account settings and are filled by guestCheckoutDetails. A
     * setting that is missing, or whose value is not a String, leaves its flag false.
     * guestCheckoutDetails uses all three to show the create-account row, and onClick combines the
     * guest-checkout and registration flags to decide whether continuing registers a new customer
     * without asking.
     */
    var woocommerce_enable_myaccount_registration: Boolean? =false
    var woocommerce_enable_guest_checkout: Boolean? =false
    var woocommerce_enable_checkout_login_reminder : Boolean? =false
    /**
     * True when the cart has rows and none has virtual equal to Boolean.FALSE, so rows whose flag
     * is null also count as not false. It stays false for an empty cart or before the cart
     * callback runs. When true, the ship-to-different row is hidden, and the shipping-method
     * response leads straight to payment or order creation instead of the method list.
     */
    private var checkVirtual : Boolean= false
    /**
     * Customer id from the profile response. It is written into applicableShippingReq.userId in
     * onClick, saved under the "user_id" preference, and sent as customer_id when the order is
     * created on the "guest" path.
     */
    private var userId: String? =""
    /**
     * register_fname, register_email, register_phone and register_lname are copied in onClick from
     * the matching billing text fields and passed to observeRegisterCustomer. A field that is
     * empty or not in the form leaves its value as it was, which starts as an empty string.
     */
    private var register_fname : String =""
    private var register_email : String =""
    private var register_phone : String =""
    private var register_lname : String =""
    /**
     * Becomes true as soon as the checkout-fields response has any enabled additional field, and
     * is never set back to false. Together with a non-empty additional-field list it routes the
     * customer to the additional-fields screen instead of the shipping-method request.
     */
    var additional_ : Boolean? = false
    /** Boolean , string and integer.............................................**/

    var baseStyle : BaseStyle? = null
    /**
     * lan is the stored language code, which initViews and the cart callback split on "-" into
     * first and second. first alone picks text direction: "ar" and "fa", plus "iw" for billing
     * text fields, give right-to-left fields. A code without "-" makes reading the second part
     * throw, and the catch then sets first to the whole code, so "en" gives first "en" and second
     * null. A missing code leaves first null.
     */
    private var lan : String? =null
    private var first : String? =null
    private var second : String? =null
    /**
     * lin receives the billing heading, the billing fields, the shipping heading and the
     * ship-to-different row, while lins receives only the shipping fields. Clearing lins therefore
     * removes the shipping form without touching anything in the billing section.
     */
    private lateinit var lin: LinearLayout
    private lateinit var lins: LinearLayout
    private var main3: LinearLayout? = null


    /****************************Checkbox *********************************/

    lateinit var checkLinear : RelativeLayout
    /**
     * The ship-to-different checkbox. When ticked, onClick validates the shipping form and reads
     * it into applicableShippingReq.shipping; when unticked, onClick copies the billing values
     * there instead. requestUserDetails uses the same state to pick which shipping block goes into
     * the profile update.
     */
    var checkbox : CheckBox? = null
    lateinit var textCheckbox : TextView
    var relateBack : RelativeLayout? = null
    private lateinit var viewdivider : LinearLayout

    /****************************Checkbox *********************************/

    /*****************************MasterList Data........................***************************************/
    lateinit var masterCountryCodeListList : List<CustomerCountryDataResponse>
    /**
     * countryvalue, countryplaceholder and countryplacelabel get one entry per enabled billing
     * country field. onClick reads index 0 of countryvalue and countryplaceholder, so the first
     * such field decides whether an empty billing country stops the click.
     */
    lateinit var countryvalue : ArrayList<String>
    lateinit var countryplaceholder : ArrayList<String>
    lateinit var countryplacelabel : ArrayList<String>
    /**
     * Shipping country records, with one entry per enabled shipping country field added on every
     * build. Only index 0 is read in onClick, when the shipping country is empty.
     */
    lateinit var countryshippingvaluevalue : ArrayList<String>
    lateinit var countryshippingplaceholder : ArrayList<String>
    lateinit var countryshippingplacelabel : ArrayList<String>
    /**
     * Billing state records. statevaluevalue[0] decides in onClick whether an empty billing state
     * stops the click, and stateplacelabel[0] or stateplaceholder[0] words the message.
     */
    lateinit var statevaluevalue : ArrayList<String>
    lateinit var stateplaceholder : ArrayList<String>
    lateinit var stateplacelabel : ArrayList<String>
    /**
     * Shipping state records, read at index 0 by onClick when the shipping state field is empty
     * and the shipping form is in use.
     */
    lateinit var stateshippingvaluevalue : ArrayList<String>
    lateinit var stateshippingplaceholder : ArrayList<String>
    lateinit var stateshippingplacelabel : ArrayList<String>
    /**
     * Required flag, placeholder and label of each enabled shipping text field, kept parallel to
     * allShippingEdit and used for the shipping required-field messages.
     */
    lateinit var shippingvalue : ArrayList<String>
    lateinit var shippingplaceholder : ArrayList<String>
    lateinit var shippingplacelabel : ArrayList<String>
    /*****************************MasterList Data........................***************************************/

    /*****************************Validation........................***************************************/
    var hashMap : HashMap<String,String> = HashMap()
    /**
     * Adapter of the billing multi-select dialog. Its filter narrows the list as the search text
     * changes, and the OK handler reads items through it, so checked positions refer to the
     * filtered list shown at that moment.
     */
    var adapter: ArrayAdapter<String>? = null
    /**
     * Adapter set by onMultiSelectOpened for the shipping multi-select dialog; onMultiSelectOk
     * reads the checked items back through it.
     */
    var shippingAdapter: ArrayAdapter<String>? = null
    /**
     * billingCountryEdittext, shippingCountryEditText, shippingState and stateEditText each point
     * at the most recently built field of that kind. The country pickers change the state field's
     * focus rules through these properties, and onClick reads their text to look up country and
     * state codes. If no such field was built, reading one throws, and the surrounding catch skips
     * that step.
     */
    private lateinit var billingCountryEdittext: EditText
    private lateinit var shippingCountryEditText: EditText
    private lateinit var shippingState: EditText
    private lateinit var stateEditText: EditText
    /**
     * Views recorded when a picker opens. Each menu listener compares the tapped view's id with
     * the recorded one, which matches unless another field of the same kind was tapped and
     * recorded in between.
     */
    internal var selectedBillingCountry : View? =null
    internal var selectedShippingCountry : View? =null
    internal var selectedShippingState : View? =null
    internal var selectedBillingState : View? =null
    internal var mSelectView : View? =null
    internal var sSelectView : View? =null
    internal var billingSelectView : View? =null
    internal var shippingSelectView : View? =null
    /**
     * billingCountryCode and shippingCountryCode are set when a country is picked from a menu.
     * sendingBillingCountryCode and sendingShippingCoountryCode are recomputed in onClick from the
     * field text, and those two are the values that reach the request.
     */
    private var billingCountryCode : String? =""
    private var shippingCountryCode : String? =""
    /**
     * State codes resolved in onClick from the state text. When the chosen country has no state
     * list, the trimmed typed text is used as the code, and a name that matches no entry keeps the
     * previous value, which starts empty.
     */
    private var billingStateCodes : String? =""
    private var shippingStateCode : String? =""
    private var sendingBillingCountryCode : String =""
    private var sendingShippingCoountryCode : String? =""
    /**
     * Display names resolved from profile codes in observeUserDetails. They are used to prefill
     * the country and state fields for customers whose IS_GUEST flag is true.
     */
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
     * Every enabled billing text EditText in build order, kept parallel to the condition lists
     * above so that index i in each refers to the same field.
     */
    private var allBillingEdit: ArrayList<EditText> = ArrayList()
    private lateinit var billingTestingCheckbox : CheckBox
    private lateinit var billingRadioLabel: TextView
    private lateinit var billingHeading: TextView

    /****************************Validation........................**************************************/
    private lateinit var billingMultipleOptions : List<String>
    private lateinit var billingSingleOption : List<String>
    /**
     * Texts of the enabled billing text fields, collected in onClick after each one passes
     * validation. It is cleared at the start of each click, so its index lines up with
     * conditionBillingFieldName.
     */
    private var billingEdittextField : ArrayList<String> =ArrayList()
    /**
     * Last billing RadioGroup built. If the form has no billing radio field it stays
     * uninitialised, and onClick's radio check is then skipped by its catch.
     */
    private lateinit var rg: RadioGroup
    /**
     * Billing values copied from the profile response. They are used only to prefill billing
     * fields for customers whose IS_GUEST flag is true.
     */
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
    /**
     * Text of the radio button most recently checked in any billing radio group. A group that is
     * cleared keeps the previous text, which is then written again.
     */
    private var billingRadioString: String = ""
    /**
     * Set to "1" or "0" by onBillingCheckboxChanged and stored as that field's custom value.
     */
    private var billingTestingCheckboxString: String? = ""
    /*****************************Billing........................**************************************/

    /****************************shipping Validation........................**************************************/
    private var checkedValue: Boolean?=false
    /**
     * shippingEditext and the views below point at the last shipping field of each type built, and
     * every rebuild of the shipping form reassigns them.
     */
    private lateinit var shippingEditext : EditText
    private lateinit var shippingSelectField: EditText
    private lateinit var shippingMultiSelectEdittext: EditText
    private lateinit var shippingPassword : EditText
    private lateinit var shippingDate: EditText
    private lateinit var shippingTextArea: EditText
    /**
     * Every enabled shipping text EditText appended by the builder, parallel to
     * conditionShippingEnable, conditionShippingFieldName and the shipping* lists. onClick checks
     * them only when the ship-to-different box is ticked.
     */
    private var allShippingEdit: ArrayList<EditText> = ArrayList()
    private lateinit var shippingTestingCheckbox : CheckBox
    private lateinit var shippingRadioLabel: TextView
    private lateinit var shippingHeading: TextView
    /** shipping variables ...................................................**/
    private var shipRadioString : String = ""
    private var shippingTestingCheckboxString: String=""
    /**
     * Shipping values copied from the profile, used to prefill the shipping form for customers
     * whose IS_GUEST flag is true.
     */
    private var shippingFName: String?=""
    private var shippingLName: String?=""
    private var shipping_Company: String?=""
    private var shipping_address_1: String?=""
    private var shipping_address_2: String?=""
    private var shipping_city: String?=""
    private var shipping_postcode: String?=""
    private var shipping_country: String?="" /** Country name **/
    /** shipping variables ...................................................**/
    private lateinit var shippingMultipleOptions : List<String>
    private lateinit var shippingSingleOption : List<String>
    /**
     * Texts of the enabled shipping text fields, collected in onClick when the shipping form is in
     * use and matched to conditionShippingFieldName by index.
     */
    private var shippingEdittextField : ArrayList<String> =ArrayList()
    /*************shipping ************************/
    private lateinit var srg: RadioGroup


    /****************************shipping Validation........................**************************************/
    private var checkBoxVisible: String? = ""
    /**
     * The continue row, whose click runs validation and routing in onClick. conti_nue is its label
     * and gets the theme's button colours in setUiColor.
     */
    internal lateinit var conti_nueRelate : RelativeLayout
    internal lateinit var conti_nue : TextView
    /**
     * Copy of the cart rows read from the Room database, rebuilt on the main thread by
     * getDataFromCartTable. It supplies the line items for both the shipping-method request and
     * the create-order request.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Theme checkout setting. A value of 1 sends the no-method-choice path to the payment-methods
     * screen, and any other value creates the order directly from this screen.
     */
    private var show_payment_methods_screen_bool : Int? =0
    /**
     * States of the billing country currently chosen or prefilled. When empty, the country has no
     * state list, so the state field takes free text that is used as the code. Otherwise the state
     * is picked from a menu and translated back to its code in onClick.
     */
    private var billingStateList : ArrayList<States> = ArrayList()
    private var shippingStateList : ArrayList<States> = ArrayList()
    lateinit var billingCountryList : ArrayList<String>
    /**
     * Default-address checkbox, shown and pre-ticked only for customers whose IS_GUEST flag is
     * true, when the theme allows it. When ticked, continue first updates the saved profile with
     * the entered addresses.
     */
    internal lateinit var defaultCheckbox : CheckBox
    internal lateinit var defaultLinear : LinearLayout

    /************************** Country .............. ...........................................**/
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    /**
     * Store settings parsed from the "responseSettingData" preference.
     */
    lateinit var wooCommerceSettingsList : List<SettingResponse>
    /**
     * True when the ship-to-countries setting is "disabled". In that case the ship-to-different
     * row stays out, the order's shipping block is copied from billing, and the shipping-method
     * response leads straight to payment or order creation.
     */
    private var countryDisable : Boolean = false
    /**
     * Create-account row and its checkbox. guestCheckoutDetails shows the row for customers whose
     * IS_GUEST flag is false, and when the box is ticked, continue registers the customer before
     * going on.
     */
    internal var createAccountLinear: LinearLayout? = null
    internal lateinit var createAccount: CheckBox

    private lateinit var progressView: CheckBox



    /**
     * Order matters here. The layout must exist before initViews looks up views, and initViews
     * must find the toolbar views before setUiColor colours them. The loads started in initViews
     * deliver their data later through observers. getShhippingToDestination only sets destination,
     * which is read when the billing layout is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_checkout)

        // Resets the sign-up marker so that the profile observer goes on to request the checkout
        // fields. observeRegisterCustomer later sets it to "1", so the profile reload after a
        // sign-up does not request them a second time. Any preference failure is ignored.
        try {
            NewSharedPreference.getInstance()
                ?.putString("isSignUpOnScreen", "0" )
        }catch (ro:Exception){}

        // Custom enter and exit animations for the transition into this screen.
        overridePendingTransition(R.anim.enter, R.anim.exit)


        // Loader shown while checkout fields, shipping methods or the logged-in order request are
        // pending; the matching observers hide it again.
        mprogress = Progress(this)
        mprogress!!.setCancelable(false)

        // initViews must come first: it creates the lists and view models and finds the views that
        // setUiColor styles.
        initViews()
        setUiColor()
        getShhippingToDestination()
    }


    /**
     * Creates every parallel list, obtains the view models, splits the language code, finds the
     * static views, wires the click listeners and then starts the data loads. The cart load, the
     * profile fetch or the checkout-field request run asynchronously, while the country lists are
     * parsed synchronously at the end.
     */
    fun initViews() {


        // These lists are lateinit and are filled by the field builders that run from the
        // checkout-fields observer, so they must be created before that observer can fire.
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

        // All six view models come from the same provider scoped to this activity, so a
        // configuration change that recreates the activity gets the same instances back.
        checkoutFieldsViewModel = ViewModelProvider(this).get(CustomerCheckoutFieldsViewModel::class.java)
        createOrderViewModel = ViewModelProvider(this).get(CustomerCreateOrderViewModel::class.java)
        shippingMethodViewModel = ViewModelProvider(this).get(CustomerApplicableShippingMethodViewModel::class.java)
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        viewModelCookies = ViewModelProvider(this).get(CustomerAuthCookiesViewModel::class.java)

        // Splits the code here so the field builders have first; the cart callback repeats the
        // same split later with the same result.
        try {
            lan = NewSharedPreference.getInstance()?.getString(Constants.languageCode)
            val temp = lan?.split("-")
            first = temp!![0]
            second = temp[1]
        }catch (c:Exception) {
            first = lan
        }


        // Static views from the layout; the form fields themselves are created in code later.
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


        // All three share onClick, which dispatches on the clicked view's id.
        relateBack!!.setOnClickListener(this)
        defaultCheckbox?.setOnClickListener(this)
        conti_nueRelate?.setOnClickListener(this)


        // Read once from the selected store's theme. Each !! throws if any level of the chain is
        // missing, which would end onCreate with an exception.
        show_payment_methods_screen_bool = NewSharedPreference.getInstance()?.selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool


        // Starts the cart load. Besides filling arrCartData, its callback is where context and
        // checkVirtual are assigned, and the field builders and the layout read both later.
        getDataFromCartTable()
        // With IS_GUEST true, the profile is fetched first, and the request for checkout fields is
        // started from inside that observer. Otherwise the checkout fields are requested directly
        // and the form starts without prefilled values.
        if (NewSharedPreference.getInstance()?.getBoolean(Constants.IS_GUEST) == true)
        {
            getUserDetails()
        }
        else
        {
            getCheckoutDetails()
        }

        // Country lists are parsed synchronously from stored settings here; the profile observer
        // looks codes up in them when it fires.
        getCountryList()

    }

    // Builds the billing and shipping country lists from the stored WooCommerce settings.
    private fun getCountryList(){
        // Everything runs inside one try. If either preference is missing or malformed, parsing
        // throws, the billing picker list stays empty and no error is shown.
        try {
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            var gson = Gson()


            // Gson reads each JSON array into a typed array before it is turned into a list. The
            // checks below allow for a setting's value arriving either as an ArrayList or as a
            // String.
            wooCommerceSettingsList = gson.fromJson(NewSharedPreference.getInstance()?.getString("responseSettingData"),
                Array<SettingResponse>::class.java).toList()

            masterCountryCodeListList = gson.fromJson(NewSharedPreference.getInstance()?.getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java).toList()


            val allCountries =  masterCountryCodeListList

            val settingList = wooCommerceSettingsList
            // Each filter keeps the settings with one id. There is normally one entry, but the
            // loops below handle any number, and a missing setting leaves the list empty so no
            // branch runs.
            val selling_location = settingList.filter { it.id.equals("woocommerce_allowed_countries") }
            val except = settingList.filter { it.id.equals("woocommerce_all_except_countries") }
            val specific = settingList.filter { it.id.equals("woocommerce_specific_allowed_countries") }

            //Shipping
            val shipping_location = settingList.filter { it.id.equals("woocommerce_ship_to_countries") }
            val shippingSpecific = settingList.filter { it.id.equals("woocommerce_specific_ship_to_countries") }

            // Selling-location rule. "all" copies every country; "all_except" copies every country
            // and then removes the excepted codes; "specific" keeps only the listed codes.
            // Example: countries with codes A, B and C and an except value of [B] leave A and C.
            // Any other value adds nothing, so the billing picker stays empty.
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
                                    // retainAll with a not-equal test removes every country
                                    // carrying this code, and the loop repeats that for each
                                    // excepted code.
                                    countryListBillingForPopup.retainAll { it.code != code }
                                }
                            } else if (cl.value is String) {
                                countryListBillingForPopup.retainAll { it.code != cl.value }
                            }
                        }
                    }
                    "specific" -> {
                        // The outer loop runs over all countries, so the result follows the master
                        // list's order rather than the order of the codes. A code listed twice
                        // adds its country twice.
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

            // Ship-to rule. "all" and "specific" work as for billing, while "" reuses the billing
            // list, which is why the billing loop has to run first. "disabled" turns the shipping
            // form off.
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
                        // Disabled shipping: countryDisable and manage_method travel to the next
                        // screens, checkBoxVisible keeps the ship-to-different row out, and the
                        // default-address row is hidden. This runs inside initViews, before any
                        // checkout-field definitions have arrived.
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


    /**
     * Starts the profile fetch only when online. Offline, the no-internet screen opens, and
     * because the checkout fields are requested from inside the profile observer, the form is not
     * requested on this path.
     */
    private fun getUserDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            observeUserDetails()
        }
    }

    /**
     * Requests the profile and registers an observer that copies billing and shipping values,
     * resolves country and state codes to display names, stores the user id and, after a sign-up,
     * continues the checkout. It is called from getUserDetails and again from the registration
     * observer, and each call adds another observer to the same LiveData.
     */
    fun observeUserDetails() {
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(this, Observer { userDetails ->
            billing_FName = userDetails.billing!!.first_name.toString()
            billing_LName = userDetails.billing!!.last_name.toString()
            billing_Company = userDetails.billing!!.company.toString()
            billing_Email = userDetails.billing!!.email.toString()
            billing_address_1 = userDetails.billing!!.address_1.toString()
            billing_address_2 = userDetails.billing!!.address_2.toString()
            billing_city = userDetails.billing!!.city.toString()
            billing_postcode = userDetails.billing!!.postcode.toString()
            billing_country = userDetails.billing!!.country.toString()
            // isSignUpOnScreen is "0" on a normal visit, so the checkout fields are requested
            // here. After a sign-up it is "1", and the form already on screen is kept instead. If
            // reading the preference fails, the fields are requested anyway.
            try {
                val value = NewSharedPreference.getInstance().getString("isSignUpOnScreen")
                if (value == "1") {
                } else {
                    getCheckoutDetails()
                }
            } catch (e: Exception) {
                getCheckoutDetails()
            }

            // Resolve the billing country code to its display name and state list
            for (i in countryListBillingForPopup.indices) {
                // Codes and names pass through Html.fromHtml, so entities such as &amp; compare
                // and display as plain characters. The loop has no break, so if two entries share
                // a code the last one wins, and no match leaves billingCountryName and
                // billingStateList unchanged.
                if (Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString() == billing_country) {
                    billingCountryName =
                        Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("BILLINGCOUNTRYNAME", billingCountryName!!)
                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = ArrayList()
                    } else {
                        billingStateList = countryListBillingForPopup[i].states
                    }
                }
            }
            billing_Phone = userDetails.billing!!.phone.toString()
            val billing_state = userDetails.billing!!.state.toString()

            // Without a state list, the profile's raw state value is shown as typed text. With
            // one, the matching entry's decoded name is shown, and an unmatched code leaves
            // billingStateName as it was, initially empty.
            if (billingStateList.isEmpty()) {
                billingStateName = billing_state
            } else {
                for (j in billingStateList.indices) {
                    if (Html.fromHtml(billingStateList[j].code, Html.FROM_HTML_MODE_LEGACY).toString() == billing_state) {
                        billingStateName =
                            Html.fromHtml(billingStateList[j].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        Log.e("BILLINGSTATENAME", billingStateName!!)
                    }
                }
            }
            // Shipping values follow the same rules as billing but are looked up in the shipping
            // picker list, which can differ from the billing one.
            shippingFName = userDetails.shipping!!.first_name.toString()
            shippingLName = userDetails.shipping!!.last_name.toString()
            shipping_Company = userDetails.shipping!!.company.toString()
            shipping_address_1 = userDetails.shipping!!.address_1.toString()
            shipping_address_2 = userDetails.shipping!!.address_2.toString()
            shipping_city = userDetails.shipping!!.city.toString()
            shipping_postcode = userDetails.shipping!!.postcode.toString()
            shipping_country = userDetails.shipping!!.country.toString()

            // Resolve the shipping country code to its display name and state list
            for (i in countryListForShippingPopup.indices) {
                if (Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString() == shipping_country
                ) {
                    shippingCountryName =
                        Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("SHIPPINGCOUNTRYNAME", shippingCountryName!!)
                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = ArrayList()
                    } else {
                        shippingStateList = countryListForShippingPopup[i].states
                    }
                }
            }

            val shipping_state = userDetails.shipping!!.state.toString()

            // Same fallback as billing: the raw state value when the country has no states, the
            // decoded name of the matching entry otherwise.
            if (shippingStateList.isEmpty()) {
                shippingStateName = shipping_state
            } else {
                for (j in shippingStateList.indices) {
                    if (Html.fromHtml(shippingStateList[j].code, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == shipping_state
                    ) {
                        shippingStateName =
                            Html.fromHtml(shippingStateList[j].name, Html.FROM_HTML_MODE_LEGACY).toString()
                        Log.e("SHIPPINGSTATENAME", shippingStateName!!)
                    }
                }
            }
            // The id is also written to the "user_id" preference, which observeShippingData reads
            // as the customer id.
            userId = userDetails.id.toString()
            NewSharedPreference.getInstance().putString("user_id", userId)

            // Requests the checkout fields when IS_GUEST is false. The registration observer sets
            // IS_GUEST to true before calling this method, so the reload after a sign-up skips
            // this request.
            if (!(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))) {
                getCheckoutDetails()
            }
            // edit_profile is set when continue starts a registration, so this block resumes the
            // checkout once the new customer's profile is back. It goes to the additional-fields
            // screen when any additional field is enabled, and to the shipping-method request
            // otherwise.
            if (edit_profile) {
                NewSharedPreference.getInstance().putString("user_id", userId)
                if (customCheckoutData!!.checkout_additional_fields.isNotEmpty() && additional_ != false) {
                    Log.e("isOne", "1")
                    try {
                        // onResume resets isClick to "0", and it is set to "1" before the screen
                        // starts, so repeated observer callbacks open the screen only once per
                        // resume. Trace: resume gives "0", the first callback sets "1" and starts
                        // the screen, and a second callback sees "1" and does nothing. If reading
                        // the preference throws, the catch starts the screen regardless.
                        val value = NewSharedPreference.getInstance().getString("isClick")
                        if (value == "0") {
                            NewSharedPreference.getInstance().putString("isClick", "1")
                            val applicableShippingMethodsForAdditionalfields =
                                Intent(this, CustomerAdditionalFieldsActivity::class.java)
                            val bundle = Bundle()
                            // The request and the three flags go into a bundle under "extra", and
                            // hashMap travels separately under "hashMap".
                            bundle.putSerializable("applicable_shipping_req", applicableShippingReq)
                            bundle.putBoolean("country_status", countryDisable)
                            bundle.putBoolean("manage_method", manage_method)
                            bundle.putBoolean("check_virtual", checkVirtual)
                            applicableShippingMethodsForAdditionalfields.putExtra("hashMap", hashMap)
                            applicableShippingMethodsForAdditionalfields.putExtra("extra", bundle)
                            startActivity(applicableShippingMethodsForAdditionalfields)
                        }
                    } catch (e: Exception) {
                        val applicableShippingMethodsForAdditionalfields =
                            Intent(this, CustomerAdditionalFieldsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("applicable_shipping_req", applicableShippingReq)
                        bundle.putBoolean("country_status", countryDisable)
                        bundle.putBoolean("manage_method", manage_method)
                        bundle.putBoolean("check_virtual", checkVirtual)
                        applicableShippingMethodsForAdditionalfields.putExtra("hashMap", hashMap)
                        applicableShippingMethodsForAdditionalfields.putExtra("extra", bundle)
                        startActivity(applicableShippingMethodsForAdditionalfields)
                    }
                } else {
                    callShippingMethodApi()
                }
            }
        })
    }


    /**
     * Shows the loader and requests the definitions; the observer hides the loader again. Offline,
     * the no-internet screen opens instead and the loader is not shown.
     */
    private fun getCheckoutDetails() {
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            mprogress!!.show()
            observeCheckoutFields("checkout-fields")
        }
    }

    /**
     * Registers an observer on the checkout-fields response. Each response replaces
     * customCheckoutData, may switch additional_ on, and builds the layout through setLayout.
     * Exceptions from setLayout are swallowed, so a failure there leaves a partly built form
     * without any message.
     */
    fun observeCheckoutFields(value_: String) {
        checkoutFieldsViewModel.getCheckoutFields(value_)
        checkoutFieldsViewModel.checkoutFieldsResponse.observe(this,
            Observer { data ->
                customCheckoutData = data
                // A single enabled additional field is enough to set additional_.
                for (i in customCheckoutData!!.checkout_additional_fields)
                    if (i.enabled == true) {
                        additional_ = true
                    }
                try {
                    mprogress!!.hide()
                    setLayout()
                } catch (e: Exception) {

                }


            })

    }

    /**
     * Runs once per checkout-fields response. It applies the account settings, decides the
     * default-address row, prepares the ship-to-different checkbox views, builds the billing
     * section, and only then attaches the checkbox listener.
     */
    private fun setLayout() {
        guestCheckoutDetails()
        show_update_profile_toogle_on_checkout =
            NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout

        // Trace: a theme value of null or 1 shows the row, ticked, for customers whose IS_GUEST
        // flag is true and hides it for others. A value of 0 hides it for everyone.
        if (show_update_profile_toogle_on_checkout == null || show_update_profile_toogle_on_checkout != 0) {
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    defaultLinear.visibility = View.VISIBLE
                    // Pre-ticked, so unless the customer unticks it, continue updates the saved
                    // profile before moving on.
                    defaultCheckbox.isChecked = true
            }else
                defaultLinear.visibility = View.GONE
        } else
            defaultLinear.visibility = View.GONE


        try {

            // The ship-to-different row is assembled here but added to lin only at the end of
            // checkhoutBillingFields, so it appears below the billing fields and the shipping
            // heading.
            checkLinear = RelativeLayout(this)

            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            // Margins and padding here are raw pixels, so the spacing changes with screen density.
            params.setMargins(0, 30, 25, 30)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)

            val phone_params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            phone_params.setMargins(0, 30, 20, 0)

            checkbox = AppCompatCheckBox(this)

            checkbox!!.layoutParams = params

            textCheckbox = TextView(this)

            textCheckbox!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            // If the font asset is missing, the exception is caught and printed, and the checkbox
            // and text created above stay in place with default styling.
            val tf = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")

            textCheckbox!!.typeface = tf

            textCheckbox!!.text = getString(R.string.shipToDiffer)

            textCheckbox!!.setTextColor(Color.parseColor("#000000"))

            checkbox!!.setButtonDrawable(R.drawable.start_checkox)

            textCheckbox!!.setPadding(13, 30, 0, 0)

            textCheckbox!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Billing has to be built after the checkbox views exist, because the builder adds them to
        // the layout at its end.
        checkhoutBillingFields()

        // Attached only after checkhoutBillingFields returns, so ticking the box from code inside
        // that method does not fire this listener. A tick builds the shipping form with status
        // "1", and an untick calls the builder with "0".
        checkbox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {

                checkedValue = true
                checkhoutShippingFields("1")

            } else {

                checkedValue = false
                checkhoutShippingFields("0")

            }

        }
    }


    // Reads the store's account settings and shows the create-account option to customers who are not guests.
    private fun guestCheckoutDetails()
    {
        // The three settings are read in separate passes. Only String values count: "yes" gives
        // true, and any other string gives false.
        val new_response: DataStore = NewSharedPreference.getInstance().selectedNewStore!!


        val account_settings = new_response.account_settings!!
        for (data in account_settings) {
            if (data.id == "woocommerce_enable_signup_and_login_from_checkout" && data.value is String) {
                if (data.value == "yes") woocommerce_enable_myaccount_registration = true else woocommerce_enable_myaccount_registration = false
            }

        }

        for (data in account_settings) {

            if (data.id == "woocommerce_enable_guest_checkout" && data.value is String)
            {
                if (data.value == "yes") woocommerce_enable_guest_checkout = true else woocommerce_enable_guest_checkout = false

            }
        }
        for (data in account_settings) {
            if (data.id == "woocommerce_enable_checkout_login_reminder" && data.value is String)
            {
                if (data.value == "yes") woocommerce_enable_checkout_login_reminder = true else woocommerce_enable_checkout_login_reminder = false

            }
        }

        // Every branch except the all-false one does the same thing: the create-account row is
        // shown when IS_GUEST is false and hidden when it is true. With all three flags false, its
        // visibility is left as the layout declares it.
        if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }

        else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true ) {
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) createAccountLinear!!.visibility = View.VISIBLE else  createAccountLinear!!.visibility = View.GONE
        }
        else if(woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false ) {
        }


    }



    // Builds the shipping form from the checkout field definitions; any status other than "1" clears the form.
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun checkhoutShippingFields(status: String) {
        try {
            // Each definition is tested against every type in turn, and a type not listed here
            // gets no view. For most types the view is built even for disabled fields but attached
            // to lins only when the field is enabled.
            if (customCheckoutData.checkout_shipping_fields.size > 0) {
                for (i in customCheckoutData.checkout_shipping_fields.indices) {
                    //Edittext
                    if (customCheckoutData.checkout_shipping_fields[i].type == "text") {
                        // Text field structure: a RelativeLayout holds a TextInputLayout, which
                        // floats the hint, around a plain EditText, and a 5-pixel divider View
                        // follows.
                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        shippingEditext = EditText(this)
                        // Right-to-left text and right gravity for "ar" and "fa"; every other
                        // language, and a null first, gets left-to-right.
                        when (first) {
                            "ar","fa" -> {
                                shippingEditext.textDirection = View.TEXT_DIRECTION_RTL
                                shippingEditext.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingEditext.textDirection = View.TEXT_DIRECTION_LTR
                                shippingEditext.gravity = Gravity.LEFT
                            }
                        }
                        // context is assigned only in the cart callback of getDataFromCartTable,
                        // so this builder depends on that callback having run with a non-empty
                        // cart. Otherwise this line throws, and the outer catch ends the build.
                        shippingEditext.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        shippingEditext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

                        shippingEditext.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        // Only enabled fields are registered, and all six lists receive their
                        // entry together, which keeps index i in each list pointing at the same
                        // field.
                        if (customCheckoutData.checkout_shipping_fields[i].enabled ==true){
                            allShippingEdit.add(shippingEditext)


                            conditionShippingEnable.add(customCheckoutData.checkout_shipping_fields[i].enabled!!.toString())
                            conditionShippingFieldName.add(customCheckoutData.checkout_shipping_fields[i].field_name!!.toString())
                            shippingvalue.add(customCheckoutData.checkout_shipping_fields[i].required!!.toString())
                            shippingplaceholder.add(customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString())
                            shippingplacelabel.add(customCheckoutData.checkout_shipping_fields[i].label!!.toString())
                        }
                        // Hint rule: with both label and placeholder empty, a built-in string is
                        // chosen by field name; otherwise the label is used, or the placeholder
                        // when the label is empty. Example: label "" and placeholder "Street" give
                        // the hint "Street".
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                            && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                        ) {
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_first_name") {
                                shippingEditext.hint = getString(R.string.userFullFName)
                                Unit.toString()
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_last_name") {
                                shippingEditext.hint = getString(R.string.userFullLName)
                                Unit.toString()
                            }

                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_company") {
                                shippingEditext.hint = getString(R.string.companyOption)
                                Unit.toString()
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_address_1") {
                                shippingEditext.hint = getString(R.string.addressLine1)
                                Unit.toString()
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_address_2") {
                                shippingEditext.hint = getString(R.string.addressLin2)
                                Unit.toString()
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_city") {
                                shippingEditext.hint = getString(R.string.city)
                                Unit.toString()
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_postcode") {
                                shippingEditext.hint = getString(R.string.zipCode)
                                Unit.toString()
                                // Postcodes get the all-caps keyboard flag, both here and in the
                                // prefill branch below.
                                shippingEditext.inputType =
                                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                            }
                        }else{
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                shippingEditext.hint = customCheckoutData.checkout_shipping_fields[i].placeholder
                            }else{
                                shippingEditext.hint = customCheckoutData.checkout_shipping_fields[i].label
                            }
                        }
                        // For customers whose IS_GUEST flag is true, the profile's shipping values
                        // are prefilled by field name; everyone else starts with an empty field.
                        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)){
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_first_name") {
                                shippingEditext.setText(shippingFName)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_last_name") {
                                shippingEditext.setText(shippingLName)
                            }

                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_company") {
                                shippingEditext.setText(shipping_Company)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_address_1") {
                                shippingEditext.setText(shipping_address_1)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_address_2") {
                                shippingEditext.setText(shipping_address_2)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_city") {
                                shippingEditext.setText(shipping_city)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_postcode") {
                                shippingEditext.setText(shipping_postcode)
                                shippingEditext.inputType =
                                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

                            }
                        }else {
                            shippingEditext.setText("")
                        }
                        shippingEditext.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingEditext.setTextColor(Color.parseColor("#000000"))
                        shippingEditext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        // A definition whose autocomplete hint is "tel" gets the phone keypad.
                        // This assignment comes last, so it replaces the postcode input type if
                        // both apply.
                        if (customCheckoutData.checkout_shipping_fields[i].autocomplete == "tel"){
                            shippingEditext.inputType = InputType.TYPE_CLASS_PHONE
                        }
                        // Removing the EditText background drops its underline; the divider View
                        // below supplies the separator.
                        shippingEditext.background = null
                        txtLay.addView(shippingEditext)
                        myLayout.addView(txtLay)


                        // The divider is 5 pixels high and light grey, and is added after the
                        // field only for enabled fields.
                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                            lins.addView(myLayout)
                            lins.addView(view)

                        }
                        if (status!="1") {

                            lins.removeAllViews()
                        }
                    }
                    //country
                    if (customCheckoutData.checkout_shipping_fields[i].type == "country") {
                        // Country fields are built only when enabled. Their required flag, label
                        // and placeholder are recorded for onClick, which reads index 0.
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            val myLayout = RelativeLayout(this)
                            val paramsLay =
                                RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT
                                )
                            paramsLay.setMargins(0, 30, 0, 0)
                            myLayout.layoutParams = paramsLay

                            val txtLay = TextInputLayout(this)
                            txtLay.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            txtLay.defaultHintTextColor =
                                ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                            countryshippingvaluevalue.add(
                                customCheckoutData.checkout_shipping_fields[i].required!!.toString()
                            )
                            countryshippingplacelabel.add(
                                customCheckoutData.checkout_shipping_fields[i].label!!.toString()
                            )
                            countryshippingplaceholder.add(
                                customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString()
                            )
                            // The property points at the last country field built.
                            shippingCountryEditText = EditText(this)
                            when (first) {
                                "ar","fa" -> {
                                    shippingCountryEditText.gravity = Gravity.RIGHT
                                    shippingCountryEditText.textDirection =
                                        View.TEXT_DIRECTION_RTL
                                    shippingCountryEditText.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.downnn_orange, 0, 0, 0
                                    )
                                }
                                else -> {
                                    shippingCountryEditText.gravity = Gravity.LEFT
                                    shippingCountryEditText.textDirection =
                                        View.TEXT_DIRECTION_LTR
                                    shippingCountryEditText.setCompoundDrawablesWithIntrinsicBounds(
                                        0, 0, R.drawable.downnn_orange, 0
                                    )
                                }
                            }

                            shippingCountryEditText.typeface = Typeface.createFromAsset(
                                context.assets,
                                "fonts/" + "Poppins-Regular.ttf"
                            )
                            shippingCountryEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            shippingCountryEditText.importantForAccessibility =
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            // Falls back to the built-in country string when label and placeholder
                            // are both empty, and otherwise prefers the label.
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                                && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                            ) {
                                shippingCountryEditText.hint = getString(R.string.country)
                                Unit.toString()
                            } else {
                                if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                    shippingCountryEditText.hint =
                                        customCheckoutData.checkout_shipping_fields[i].placeholder
                                } else {
                                    shippingCountryEditText.hint =
                                        customCheckoutData.checkout_shipping_fields[i].label
                                }
                            }
                            if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                                if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_country") {
                                    shippingCountryEditText.setText(shippingCountryName)
                                }
                            }else {
                                shippingCountryEditText.setText("")
                            }
                            shippingCountryEditText.setHintTextColor(Color.parseColor("#BBC3DB"))
                            shippingCountryEditText.setTextColor(Color.parseColor("#000000"))
                            shippingCountryEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                            // Not focusable, so a tap opens the picker through the click listener
                            // instead of bringing up the keyboard.
                            shippingCountryEditText.isFocusable = false
                            shippingCountryEditText.background = null
                            txtLay.addView(shippingCountryEditText)
                            myLayout.addView(txtLay)
                            if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                                lins.addView(myLayout)
                            }
                            val view = View(this)
                            view.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                5
                            )
                            view.setBackgroundColor(Color.parseColor("#F3F5FC"))

                            // Opens the country picker.
                            shippingCountryEditText.setOnClickListener{
                                onShippingCountryClicked(this, it)
                            }


                            if (status=="1") {
                                lins.addView(view)
                            }else{
                                lins.removeAllViews()
                            }
                        }
                    }
                    //statedata
                    if (customCheckoutData.checkout_shipping_fields[i].type == "state") {
                        // State fields follow the country pattern: they are built only when
                        // enabled, their records are kept for onClick, and they are not focusable,
                        // so a tap opens the state menu of the chosen shipping country.
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            val myLayout = RelativeLayout(this)
                            val paramsLay =
                                RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT
                                )
                            paramsLay.setMargins(0, 30, 0, 0)
                            myLayout.layoutParams = paramsLay

                            val txtLay = TextInputLayout(this)
                            txtLay.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            txtLay.defaultHintTextColor =
                                ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                            stateshippingvaluevalue.add(customCheckoutData.checkout_shipping_fields[i].required!!.toString())
                            stateshippingplacelabel.add(customCheckoutData.checkout_shipping_fields[i].label!!.toString())
                            stateshippingplaceholder.add(customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString())
                            shippingState = EditText(this)
                            when (first) {
                                "ar","fa" -> {
                                    shippingState.gravity = Gravity.RIGHT
                                    shippingState.textDirection = View.TEXT_DIRECTION_RTL
                                    shippingState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange,0, 0, 0)
                                }
                                else -> {
                                    shippingState.gravity = Gravity.LEFT
                                    shippingState.textDirection = View.TEXT_DIRECTION_LTR
                                    shippingState.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.downnn_orange, 0)
                                }
                            }

                            shippingState.typeface = Typeface.createFromAsset(
                                context.assets,
                                "fonts/" + "Poppins-Regular.ttf"
                            )
                            shippingState.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            shippingState.importantForAccessibility =
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                                && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                            ) {
                                shippingState.hint = getString(R.string.state)
                                Unit.toString()
                            }else {
                                if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                    shippingState.hint =
                                        customCheckoutData.checkout_shipping_fields[i].placeholder
                                } else {
                                    shippingState.hint =
                                        customCheckoutData.checkout_shipping_fields[i].label
                                }
                            }
                            // Prefill uses the state name resolved from the profile in
                            // observeUserDetails.
                            if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                                if (customCheckoutData.checkout_shipping_fields[i].field_name!! == "shipping_state") {
                                    shippingState.setText(shippingStateName)
                                }
                            }else {
                                shippingState.setText("")
                            }
                            shippingState.setHintTextColor(Color.parseColor("#BBC3DB"))
                            shippingState.setTextColor(Color.parseColor("#000000"))
                            shippingState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                            shippingState.isFocusable = false
                            shippingState.background = null
                            txtLay.addView(shippingState)
                            myLayout.addView(txtLay)
                            if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                                lins.addView(myLayout)

                            }
                            val view = View(this)
                            view.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                5
                            )
                            view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                            // Opens the state picker.
                            shippingState.setOnClickListener{
                                onShippingStateClicked(this, it)
                            }

                            if (status == "1") {
                                lins.addView(view)
                            }else{
                                lins.removeAllViews()
                            }
                        }
                    }

                    //multiSelectoption
                    if (customCheckoutData.checkout_shipping_fields[i].type == "multiselect") {
                        // The options are cast unchecked to List<String>, which the class-level
                        // suppression allows. shippingMultipleOptions keeps the options of the
                        // last multi-select built, and those are what the dialog lists.
                        shippingMultipleOptions = customCheckoutData.checkout_shipping_fields[i].options as List<String>
                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        shippingMultiSelectEdittext = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingMultiSelectEdittext.gravity = Gravity.RIGHT
                                shippingMultiSelectEdittext.textDirection =
                                    View.TEXT_DIRECTION_RTL
                                shippingMultiSelectEdittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange,0, 0, 0)
                            }
                            else -> {
                                shippingMultiSelectEdittext.gravity = Gravity.LEFT
                                shippingMultiSelectEdittext.textDirection =
                                    View.TEXT_DIRECTION_LTR
                                shippingMultiSelectEdittext.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.downnn_orange, 0)
                            }
                        }
                        shippingMultiSelectEdittext.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        shippingMultiSelectEdittext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingMultiSelectEdittext.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // Unlike text fields, multi-select fields have no built-in hint: the label
                        // is used, or the placeholder when the label is empty.
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingMultiSelectEdittext.hint =
                                customCheckoutData.checkout_shipping_fields[i].placeholder!!
                        } else {
                            shippingMultiSelectEdittext.hint =
                                customCheckoutData.checkout_shipping_fields[i].label!!
                        }
                        shippingMultiSelectEdittext.setText("")
                        shippingMultiSelectEdittext.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingMultiSelectEdittext.setTextColor(Color.parseColor("#000000"))
                        shippingMultiSelectEdittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        shippingMultiSelectEdittext.isFocusable = false
                        shippingMultiSelectEdittext.background = null
                        txtLay.addView(shippingMultiSelectEdittext)
                        myLayout.addView(txtLay)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                            lins.addView(myLayout)

                        }


                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        // A tap opens the multi-select dialog for i, the index in
                        // checkout_shipping_fields and not a position among the visible fields.
                        shippingMultiSelectEdittext.setOnClickListener {
                            onMultiSelectOpened(this, i, it)
                        }
                        if (status == "1") {
                            lins.addView(view)
                        }else{
                            lins.removeAllViews()
                        }
                    }
                    //selectDet
                    if (customCheckoutData.checkout_shipping_fields[i].type == "select") {
                        // Select fields open a popup of their options on tap; the EditText is not
                        // focusable, so it cannot be typed into.
                        Log.e("SelectPosition", i.toString())
                        shippingSingleOption = customCheckoutData.checkout_shipping_fields[i].options as List<String>
                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        shippingSelectField = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingSelectField.textDirection = View.TEXT_DIRECTION_RTL
                                shippingSelectField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange,0, 0, 0)
                                shippingSelectField.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingSelectField.gravity = Gravity.LEFT
                                shippingSelectField.textDirection = View.TEXT_DIRECTION_LTR
                                shippingSelectField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.downnn_orange, 0)
                            }
                        }
                        shippingSelectField.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        shippingSelectField.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingSelectField.hint = customCheckoutData.checkout_shipping_fields[i].placeholder
                        } else {
                            shippingSelectField.hint = customCheckoutData.checkout_shipping_fields[i].label
                        }
                        shippingSelectField.setText("")
                        shippingSelectField.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingSelectField.setTextColor(Color.parseColor("#000000"))
                        shippingSelectField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        shippingSelectField.isFocusable = false
                        shippingSelectField.background = null
                        txtLay.addView(shippingSelectField)
                        myLayout.addView(txtLay)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled==true) {
                            lins.addView(myLayout)

                        }


                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        // A tap opens the option menu for i, the raw index in
                        // checkout_shipping_fields.
                        shippingSelectField.setOnClickListener {
                            onShippingSelectClicked(this, i, i, it)
                        }
                        if (status == "1") {
                            lins.addView(view)
                        }else{
                            lins.removeAllViews()
                        }
                    }

                    //RadioButtonType
                    if (customCheckoutData.checkout_shipping_fields[i].type == "radio") {
                        // Radio fields become a vertical layout with a label and a RadioGroup
                        // holding one button per option. The srg_ records are appended whether the
                        // field is enabled or not.
                        val myLayout = LinearLayout(this)
                        myLayout.orientation = LinearLayout.VERTICAL
                        val paramsLay = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        paramsLay.setMargins(20, 30, 20, 20)
                        myLayout.layoutParams = paramsLay

                        shippingRadioLabel = TextView(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingRadioLabel.textDirection = View.TEXT_DIRECTION_RTL
                                shippingRadioLabel.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingRadioLabel.textDirection = View.TEXT_DIRECTION_LTR
                                shippingRadioLabel.gravity = Gravity.LEFT
                            }
                        }


                        srg_conditionBillingEnable.add(customCheckoutData.checkout_shipping_fields[i].enabled.toString())
                        srg_conditionvalue.add(customCheckoutData.checkout_shipping_fields[i].required.toString())
                        srg_conditionplacelabel.add(customCheckoutData.checkout_shipping_fields[i].label.toString())
                        srg_conditionplaceholder.add(customCheckoutData.checkout_shipping_fields[i].placeholder.toString())
                        shippingRadioLabel.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        shippingRadioLabel.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingRadioLabel.text = customCheckoutData.checkout_shipping_fields[i].label
                        shippingRadioLabel.setTextColor(Color.parseColor("#000000"))
                        shippingRadioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                        myLayout.addView(shippingRadioLabel)

                        // One slot per option; the loop below fills every slot before the group is
                        // attached.
                        val rb = arrayOfNulls<RadioButton>(customCheckoutData.checkout_shipping_fields[i].options!!.size)

                        srg = RadioGroup(this) //create the RadioGroup
                        srg.orientation = RadioGroup.VERTICAL

                        for (j in customCheckoutData.checkout_shipping_fields[i].options!!.indices) {

                            rb[j] = RadioButton(this)
                            rb[j]!!.text = customCheckoutData.checkout_shipping_fields[i].options!![j].toString()

                            rb[j]!!.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                            // Button ids are j + 100, giving 100, 101 and so on for every group.
                            // Two radio fields therefore hand out the same ids, so the lookup by
                            // id below searches only the group that fired.
                            rb[j]!!.id = j + 100

                            rb[j]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                            srg.addView(rb[j]) //the RadioButtons are added to the radioGroup instead of the layout
                        }

                        myLayout.addView(srg)

                        // This listener only shows a toast with the chosen button's text and the
                        // field's label.
                        srg.setOnCheckedChangeListener { group, checkedId ->
                            val radio: RadioButton = group.findViewById(checkedId)
                            val label: String = customCheckoutData.checkout_shipping_fields[i].label.toString()
                            Toast.makeText(
                                applicationContext, radio.text.toString() + " " + label,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                            lins.addView(myLayout)


                        }
                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        if (status=="1") {
                            lins.addView(view)
                        }else{
                            lins.removeAllViews()

                        }


                    }


                    //CheckboxType

                    if (customCheckoutData.checkout_shipping_fields[i].type == "checkbox") {

                        // Checkbox fields reassign the shared checkLinear and textCheckbox
                        // properties to their own views, which the ship-to-different row also
                        // uses.
                        checkLinear = RelativeLayout(this)
                        val layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.setMargins(0, 50, 25, 30)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)

                        val radioParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // The text's 100-pixel right margin leaves room for the checkbox, which is
                        // aligned to the end of its parent.
                        radioParams.setMargins(0, 0, 100, 0)

                        shippingTestingCheckbox = AppCompatCheckBox(this)
                        shippingTestingCheckbox.layoutParams = layoutParams
                        textCheckbox = TextView(this)
                        textCheckbox.layoutParams = radioParams
                        textCheckbox.typeface =
                            Typeface.createFromAsset(assets, "fonts/" + "Poppins-Regular.ttf")
                        textCheckbox.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            textCheckbox.text = customCheckoutData.checkout_shipping_fields[i].placeholder!!
                        } else {
                            textCheckbox.text = customCheckoutData.checkout_shipping_fields[i].label!!
                        }

                        textCheckbox.setTextColor(Color.parseColor("#000000"))
                        shippingTestingCheckbox.setButtonDrawable(R.drawable.start_checkox)
                        textCheckbox.setPadding(0, 100, 0, 0)
                        textCheckbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)


                        checkLinear.addView(shippingTestingCheckbox)
                        checkLinear.addView(textCheckbox)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            lins.addView(checkLinear)

                        }


                        // On tick, the listener shows the field's label in a toast; nothing is
                        // stored for this field here.
                        shippingTestingCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                            val label: String =
                                customCheckoutData.checkout_shipping_fields[i].label.toString()
                            if (isChecked) {
                                Toast.makeText(
                                    applicationContext, label.toString(),
                                    Toast.LENGTH_LONG
                                ).show()
                            }


                        }

                        val view = View(this)

                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }


                    }
                    //DateType
                    if (customCheckoutData.checkout_shipping_fields[i].type == "date") {
                        // Date fields open a DatePickerDialog starting at today and write the date
                        // as day-month-year without zero padding. monthOfYear is zero-based, hence
                        // the + 1, so picking day 5 of the third month writes "5-3-" followed by
                        // the year.
                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        shippingDate = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                // This builder sets layoutDirection rather than textDirection,
                                // unlike the other shipping field types.
                                shippingDate.layoutDirection = View.LAYOUT_DIRECTION_RTL
                                shippingDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calendar,0, 0, 0)
                                shippingDate.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingDate.gravity = Gravity.LEFT
                                shippingDate.layoutDirection = View.LAYOUT_DIRECTION_LTR
                                shippingDate.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.calendar, 0)
                            }
                        }
                        shippingDate.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        shippingDate.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingDate.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingDate.hint =

                                customCheckoutData.checkout_shipping_fields[i].placeholder
                        } else {
                            shippingDate.hint =

                                customCheckoutData.checkout_shipping_fields[i].label
                        }


                        shippingDate.setText("")
                        shippingDate.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingDate.setTextColor(Color.parseColor("#000000"))
                        shippingDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        shippingDate.isFocusable = false
                        shippingDate.background = null
                        txtLay.addView(shippingDate)
                        myLayout.addView(txtLay)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                            lins.addView(myLayout)

                        }


                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        shippingDate.setOnClickListener {
                            val calendar = Calendar.getInstance()
                            val dpd = DatePickerDialog(context,
                                R.style.DialogStyle,
                                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->


                                    shippingDate.setText(
                                        "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                                    )

                                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                            dpd.show()

                        }
                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }
                    }
                    //Password

                    if (customCheckoutData.checkout_shipping_fields[i].type == "password") {

                        // Password fields combine the text class with the password variation, so
                        // input is masked. onClick collects shippingPassword's text for custom
                        // password fields.
                        val myLayout = RelativeLayout(this)
                        val paramsLay = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        txtLay.typeface = Typeface.createFromAsset(assets, "fonts/" + "Poppins-Regular.ttf")

                        shippingPassword = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingPassword.textDirection = View.TEXT_DIRECTION_RTL
                                shippingPassword.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingPassword.textDirection = View.TEXT_DIRECTION_LTR
                                shippingPassword.gravity = Gravity.LEFT
                            }

                        }

                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty() ) {
                            shippingPassword.hint = customCheckoutData.checkout_shipping_fields[i].placeholder
                        }else {
                            shippingPassword.hint = customCheckoutData.checkout_shipping_fields[i].label
                        }
                        shippingPassword.setText("")
                        shippingPassword.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingPassword.setTextColor(Color.parseColor("#000000"))
                        shippingPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)

                        // The password variation only masks input when combined with
                        // TYPE_CLASS_TEXT, which is why both flags are set.
                        shippingPassword.inputType =
                            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT

                        shippingPassword.typeface = Typeface.createFromAsset(assets, "fonts/" + "Poppins-Regular.ttf")
                        shippingPassword.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingPassword.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        shippingPassword.background = null
                        txtLay.addView(shippingPassword)

                        myLayout.addView(txtLay)


                        if (customCheckoutData.checkout_shipping_fields[i].enabled==true) {
                            lins.addView(myLayout)

                        }


                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))

                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }
                    }

                    //Textare

                    if (customCheckoutData.checkout_shipping_fields[i].type == "textarea") {

                        // Textarea fields are attached to lins whether or not they are enabled,
                        // and onClick reads the last one built through shippingTextArea.
                        val myLayout = RelativeLayout(this)
                        val paramsLay = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        shippingTextArea = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingTextArea.textDirection = View.TEXT_DIRECTION_RTL
                                shippingTextArea.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingTextArea.textDirection = View.TEXT_DIRECTION_LTR
                                shippingTextArea.gravity = Gravity.LEFT
                            }
                        }

                        shippingTextArea.typeface = Typeface.createFromAsset(assets, "fonts/" + "Poppins-Regular.ttf")
                        shippingTextArea.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingTextArea.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingTextArea.hint =

                                customCheckoutData.checkout_shipping_fields[i].placeholder
                        } else {
                            shippingTextArea.hint =

                                customCheckoutData.checkout_shipping_fields[i].label
                        }


                        shippingTextArea.setText("")
                        // Gravity TOP replaces the direction gravity set above, so text starts at
                        // the top of the three visible lines. Longer input grows the field up to
                        // 50 lines and then scrolls inside it.
                        shippingTextArea.gravity = Gravity.TOP
                        shippingTextArea.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingTextArea.setTextColor(Color.parseColor("#000000"))
                        shippingTextArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        shippingTextArea.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        shippingTextArea.setSingleLine(false)
                        shippingTextArea.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                        shippingTextArea.setLines(3)
                        shippingTextArea.maxLines = 50
                        shippingTextArea.isVerticalScrollBarEnabled = true
                        shippingTextArea.movementMethod = ScrollingMovementMethod.getInstance()
                        shippingTextArea.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
                        shippingTextArea.background = null
                        txtLay.addView(shippingTextArea)

                        myLayout.addView(txtLay)


                        lins.addView(myLayout)

                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }
                    }

                    //Heading

                    if (customCheckoutData.checkout_shipping_fields[i].type == "heading") {

                        // Headings are plain text attached whether or not they are enabled; they
                        // take no input and leave no record for onClick.
                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        paramsLay.setMargins(10, 30, 0, 30)
                        myLayout.layoutParams = paramsLay
                        shippingHeading = TextView(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingHeading.textDirection = View.TEXT_DIRECTION_RTL
                                shippingHeading.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingHeading.textDirection = View.TEXT_DIRECTION_LTR
                                shippingHeading.gravity = Gravity.LEFT
                            }
                        }
                        shippingHeading.typeface = Typeface.createFromAsset(assets, "fonts/" + "Poppins-Medium.ttf")
                        shippingHeading.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingHeading.text =

                                customCheckoutData.checkout_shipping_fields[i].placeholder

                        } else {
                            shippingHeading.text = customCheckoutData.checkout_shipping_fields[i].label
                            }
                        shippingHeading.setTextColor(Color.parseColor("#000000"))
                        shippingHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                        myLayout.addView(shippingHeading)

                        lins.addView(myLayout)

                        val view = View(this)
                        view.layoutParams =
                            LinearLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                5
                            )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }
                    }

                }
            }


        } catch (e: Exception) {
        }
    }

    /*
     * Handlers for the custom shipping fields: country and state pickers, the multi-select dialog,
     * the option picker and the radio group.
     */

    private fun onShippingCountryClicked(checkout: CustomerCustomCheckout, view: View?) {
        // Records the tapped field and shows the shipping country menu, which fills the field,
        // stores the code and resets the state field.
        checkout.selectedShippingCountry = view
        checkout.showPopMenuShipping(view!!)
    }

    /**
     * Lists the decoded state names of the shipping country picked last. The menu listener matches
     * the chosen title back to an entry and writes that name into the tapped field; with no break,
     * duplicate names end on the last match. An empty shippingStateList gives a menu with no state
     * entries.
     */
    private fun onShippingStateClicked(checkout: CustomerCustomCheckout, view: View?) {
        checkout.selectedShippingState = view
        val popUpShippingState = PopupMenu(checkout.context!!, view!!, Gravity.RIGHT)
        if (view.id == checkout.selectedShippingState!!.id) {
            for (i in 0 until checkout.shippingStateList.size) {
                popUpShippingState.menu.add(
                    Html.fromHtml(checkout.shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                )
            }
        }
        popUpShippingState.setOnMenuItemClickListener { item ->
            if (view.id == checkout.selectedShippingState!!.id) {
                for (i in 0 until checkout.shippingStateList.size) {
                    if (Html.fromHtml(checkout.shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == item.title
                    ) {
                        val radioButton = view as EditText
                        radioButton.setText(
                            Html.fromHtml(checkout.shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                        )
                    }
                }
            }
            true
        }
        // inflate adds the comment_menu resource's items to the same menu, after the names added
        // above.
        popUpShippingState.inflate(R.menu.comment_menu)
        popUpShippingState.show()
    }

    /**
     * Opens a searchable multi-choice list of shippingMultipleOptions. OK writes the checked items
     * into shippingMultiSelectEdittext and records them for field i, and Cancel only dismisses.
     */
    private fun onMultiSelectOpened(checkout: CustomerCustomCheckout, i: Int, sSelectView: View?) {
        checkout.sSelectView = sSelectView
        val dialog = Dialog(checkout)
        dialog.setContentView(R.layout.multi_select_dialog)
        dialog.setCancelable(true)
        dialog.show()

        val search: SearchView = dialog.findViewById(R.id.search)
        val listView: ListView = dialog.findViewById(R.id.list)
        val ok: Button = dialog.findViewById(R.id.ok)
        val typeface1: Typeface = Typeface.createFromAsset(
            checkout.assets, "fonts/Poppins-Regular.ttf"
        )
        ok.typeface = typeface1
        val cancel: Button = dialog.findViewById(R.id.cancel)
        cancel.typeface = typeface1

        search.isActivated = true
        search.queryHint = checkout.getString(R.string.type_your_keyword)
        // first!! throws when no language code was stored, since first is then null.
        if (checkout.first!! == "ar") {
            search.textDirection = View.TEXT_DIRECTION_RTL
        } else if (checkout.first!! == "fa") {
            search.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            search.textDirection = View.TEXT_DIRECTION_LTR
        }
        search.onActionViewExpanded()
        search.isIconified = false
        search.isFocusable = false
        search.requestFocusFromTouch()

        // The adapter is stored as checkout.shippingAdapter, because onMultiSelectOk reads the
        // checked items back through it.
        checkout.shippingAdapter =
            ShippingOptionsAdapter(checkout, typeface1, checkout.shippingMultipleOptions!!)

        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.adapter = checkout.shippingAdapter
        search.setOnQueryTextListener(ShippingQueryListener(checkout, listView))

        cancel.setOnClickListener { view -> onMultiSelectCancel(dialog, view) }

        ok.setOnClickListener { view ->
            onMultiSelectOk(
                listView, checkout, i, dialog, view
            )
        }
    }

    private fun onMultiSelectCancel(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun onMultiSelectOk(
        listView: ListView,
        checkout: CustomerCustomCheckout,
        i: Int,
        dialog: Dialog,
        view: View
    ) {
        // checkedItemPositions maps list positions to their checked state and can hold false
        // entries for items that were unticked, hence the valueAt test. Example: options A, B and
        // C with A and C ticked give [A, C], which Arrays.toString prints as "[A, C]", and
        // stripping the brackets leaves "A, C".
        val checked = listView.checkedItemPositions
        val selectedItems: MutableList<String?> = ArrayList()
        for (i in 0 until checked.size()) {
            val key = checked.keyAt(i)
            if (checked.valueAt(i)) {
                selectedItems.add(checkout.shippingAdapter!!.getItem(key))
            }
        }
        val result = selectedItems.toTypedArray()
        val first = Arrays.toString(result)
        Log.e("SelectedString", first)
        checkout.shippingMultiSelectEdittext!!.setText(
            first.replace("[", "").replace("]", "")
        )
        // The field at raw index i gives the key. The value reaches hashMap only for custom fields
        // with a non-empty selection.
        checkout.applicableShippingReq.shipping.key =
            checkout.customCheckoutData!!.checkout_shipping_fields!![i].field_name!!
        checkout.applicableShippingReq.shipping.value = checkout.shippingMultiSelectEdittext!!.text.toString()
        if (checkout.customCheckoutData!!.checkout_shipping_fields!![i].custom == true) {
            if (checkout.shippingMultiSelectEdittext!!.text.toString() != "") {
                checkout.hashMap[checkout.applicableShippingReq.shipping.key] =
                    checkout.applicableShippingReq.shipping.value!!
            }
        }
        val str = java.lang.StringBuilder()
        str.append(checked)
        dialog.dismiss()
    }

    /**
     * integer and i carry the same raw index from the caller: integer selects the options shown,
     * and i the field name and custom flag recorded.
     */
    private fun onShippingSelectClicked(
        checkout: CustomerCustomCheckout,
        integer: Int,
        i: Int,
        shippingSelectView: View?
    ) {
        checkout.shippingSelectView = shippingSelectView
        val popUpShippingSelect = PopupMenu(checkout.context!!, shippingSelectView!!, Gravity.RIGHT)
        if (shippingSelectView.id == checkout.shippingSelectView!!.id) {
            for (i2 in 0 until checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!!.size) {
                popUpShippingSelect.menu.add(
                    Html.fromHtml(
                        checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!![i2].toString(),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        // On a pick, the decoded option text goes into the field, and for custom fields with a
        // non-empty value it also goes into hashMap under the field name.
        popUpShippingSelect.setOnMenuItemClickListener { item ->
            if (shippingSelectView.id == checkout.shippingSelectView!!.id) {
                for (i2 in 0 until checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!!.size) {
                    if (Html.fromHtml(
                            checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!![i2].toString(),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        val radioButton = shippingSelectView as EditText
                        radioButton.setText(
                            Html.fromHtml(
                                checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!![i2].toString(),
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        checkout.applicableShippingReq.shipping.key =
                            checkout.customCheckoutData!!.checkout_shipping_fields!![i].field_name!!
                        checkout.applicableShippingReq.shipping.value = radioButton.text.toString()
                        if (checkout.customCheckoutData!!.checkout_shipping_fields!![i].custom == true) {
                            if (radioButton.text.toString() != "") {
                                checkout.hashMap[checkout.applicableShippingReq.shipping.key] =
                                    checkout.applicableShippingReq.shipping.value!!
                            }
                        }
                    }
                }
            }
            true
        }
        popUpShippingSelect.inflate(R.menu.comment_menu)
        popUpShippingSelect.show()
    }

    /**
     * Records the checked shipping radio text. An id of -1 means the group was cleared, and
     * shipRadioString then keeps its previous text, which is written again. hashMap gets the value
     * only for custom fields with non-empty text.
     */
    @SuppressLint("SetTextI18n")
    private fun onShippingRadioChecked(
        checkout: CustomerCustomCheckout,
        i: Int,
        group: RadioGroup,
        i1: Int
    ) {
        if (i1 != -1) {
            val radioButton = checkout.findViewById<RadioButton>(i1)
            checkout.shipRadioString = radioButton.text.toString()
        }

        checkout.applicableShippingReq.shipping.key =
            checkout.customCheckoutData!!.checkout_shipping_fields!![i].field_name!!
        checkout.applicableShippingReq.shipping.value = checkout.shipRadioString!!.toString()
        if (checkout.customCheckoutData!!.checkout_shipping_fields!![i].custom == true) {
            if (checkout.shipRadioString.toString() != "") {
                checkout.hashMap[checkout.applicableShippingReq.shipping.key] =
                    checkout.applicableShippingReq.shipping.value!!
            }
        }
    }

    /**
     * Handlers for custom checkout shipping fields: a checkbox change listener and a date picker
     * that fills the shipping date field.
     */

    private fun checkhoutShippingFields() {

        // Walks the shipping definitions by field_type. Checkbox entries get a listener on
        // progressView that stores "1" or "0", and visible date entries get a click listener on
        // shippingDate that prepares a picker. Both write the field name and value into
        // applicableShippingReq.shipping, and into hashMap for custom fields.
        for ( index in customCheckoutData!!.checkout_shipping_fields.indices) {

               if (customCheckoutData!!.checkout_shipping_fields[index].field_type== "checkbox"){

                   // Checkbox values are stored as "1" and "0", and for custom fields they are
                   // written to hashMap even when unticked.
                   progressView.setOnCheckedChangeListener { buttonView, isChecked ->
                       if (isChecked) {
                           shippingTestingCheckboxString = "1"
                           applicableShippingReq.shipping.key = customCheckoutData!!.checkout_shipping_fields[index].field_name!!
                           applicableShippingReq.shipping.value = shippingTestingCheckboxString.toString()

                           if(customCheckoutData!!.checkout_shipping_fields[index].custom==true){
                               hashMap.put(applicableShippingReq.shipping.key, applicableShippingReq.shipping.value)
                           }


                       }    else{
                           shippingTestingCheckboxString = "0"
                           applicableShippingReq.shipping.key = customCheckoutData!!.checkout_shipping_fields[index].field_name!!
                           applicableShippingReq.shipping.value = shippingTestingCheckboxString.toString()

                           if(customCheckoutData!!.checkout_shipping_fields[index].custom==true){
                               hashMap.put(applicableShippingReq.shipping.key, applicableShippingReq.shipping.value)
                           }

                       }

                   }

               }

               else if (customCheckoutData!!.checkout_shipping_fields[index].field_type== "date"){

                   if (customCheckoutData!!.checkout_shipping_fields[index].visibility=="visible"){

                       // The first click installs the date picker on the shipping date field
                       shippingDate!!.setOnClickListener {

                           val c = Calendar.getInstance()

                           val dateSetListener =
                                   DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                                       c.set(Calendar.YEAR, year)
                                       c[Calendar.MONTH] = monthOfYear
                                       c[Calendar.DAY_OF_MONTH] = dayOfMonth
                                       // Locale.US fixes English month names whatever the device
                                       // language, so day 5 of the third month gives "05 March, "
                                       // followed by the year.
                                       val myFormat = "dd MMMM, yyyy"
                                       val sdf = SimpleDateFormat(myFormat, Locale.US)
                                       shippingDate!!.setText(sdf.format(c.time))
                                       applicableShippingReq.shipping.key= customCheckoutData!!.checkout_shipping_fields[index].field_name!!
                                       applicableShippingReq.shipping.value= shippingDate!!.text.toString()

                                       if(customCheckoutData!!.checkout_shipping_fields[index].custom==true){
                                           if (shippingDate!!.text.toString() != "") {
                                               hashMap.put(applicableShippingReq.shipping.key, applicableShippingReq.shipping.value)
                                           }
                                       }

                                   }

                           // c is captured by both the date listener and this click listener, so
                           // each reopened picker starts at the last chosen date.
                           shippingDate!!.setOnClickListener{
                               DatePickerDialog(this, dateSetListener, c[Calendar.YEAR],
                                       c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]).show()
                           }

                       }

                   }
               }
        }
    }


    // Billing Layout
    private fun checkhoutBillingFields() {
        // Adds the billing heading first, then one view per billing definition in server order,
        // then the shipping heading, and finally the ship-to-different row, handled according to
        // destination, the virtual cart flag and disabled shipping.
        val linearHeading = LinearLayout(this)
        val textHeading = TextView(this)
        // FILL_PARENT is the older name for MATCH_PARENT and has the same value.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(10,30,10,0)
        linearHeading.setLayoutParams(params)
        textHeading.text = getString(R.string.billingAdd)

        textHeading.setTypeface(
            Typeface.createFromAsset(
                context.getAssets(),
                "fonts/Poppins-SemiBold.ttf"
            )
        )
        textHeading.setTextColor(Color.parseColor("#000000"))

        textHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        linearHeading.addView(textHeading)
        lin.addView(linearHeading)
        try {
            // One try covers the whole loop and the shipping heading, so an exception on any field
            // stops the rest of the billing form and the shipping heading from being built,
            // without any message.
            val checkout_billing_fieldSize = customCheckoutData.checkout_billing_fields.size
            for(position in 0 until checkout_billing_fieldSize){
                Log.e("Posittion",position.toString())
                /** Billing Filed Edit Text**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("text")){

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingEditext = EditText(this)

                    // Billing text fields also treat "iw" as right-to-left, while the other
                    // billing field types check only "ar" and "fa".
                    if(first.equals("ar") || first.equals("fa") || first.equals("iw")){
                        billingEditext.textDirection = View.TEXT_DIRECTION_RTL
                        billingEditext.gravity = Gravity.RIGHT

                    }
                    else{
                        billingEditext.textDirection = View.TEXT_DIRECTION_LTR
                        billingEditext.gravity = Gravity.LEFT

                    }

                    billingEditext.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Regular.ttf"
                        )
                    )
                    billingEditext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingEditext.importantForAccessibility =View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    // A null in any of these values throws at its !!, and the catch shows a "Fail"
                    // toast instead of stopping the build.
                    try {
                        if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                            allBillingEdit.add(billingEditext)
                            conditionBillingEnable.add(customCheckoutData.checkout_billing_fields.get(position).enabled!!.toString())
                            conditionBillingFieldName.add(customCheckoutData.checkout_billing_fields.get(position).field_name!!.toString())
                            conditionvalue.add(customCheckoutData.checkout_billing_fields.get(position).required!!.toString())
                            conditionplaceholder.add(customCheckoutData.checkout_billing_fields.get(position).placeholder!!.toString())
                            conditionplacelabel.add(customCheckoutData.checkout_billing_fields.get(position).label!!.toString())
                        }
                        Log.e("Demeee",conditionvalue.toString())
                        Log.e("Demeee1",conditionplaceholder.toString())
                    }catch (e : Exception){
                        Toast.makeText(this,"Fail", Toast.LENGTH_LONG).show()
                    }

                    // Same hint rule as the shipping builder, with built-in strings also for phone
                    // and email.
                    if((customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0) && (customCheckoutData.checkout_billing_fields.get(position).placeholder!!.length == 0)){
                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_first_name")){
                            billingEditext.hint = getString(R.string.userFullFName)
                        }
                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_last_name")){
                            billingEditext.hint = getString(R.string.userFullLName)
                        }


                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_company")){
                            billingEditext.hint = getString(R.string.companyOption)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_address_1")){
                            billingEditext.hint = getString(R.string.addressLine1)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_address_2")){
                            billingEditext.hint = getString(R.string.addressLin2)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_city")){
                            billingEditext.hint = getString(R.string.city)


                        }


                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_postcode")){
                            billingEditext.hint = getString(R.string.zipCode)
                            billingEditext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_phone")){
                            billingEditext.hint = getString(R.string.Phone)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_email")){
                            billingEditext.hint = getString(R.string.email)
                        }

                    } else {


                        if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                            billingEditext.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                            Log.e("toString", customCheckoutData.checkout_billing_fields.get(position).label!!.toString())
                        }

                        else {
                            billingEditext.hint = customCheckoutData.checkout_billing_fields.get(position).label
                        }


                    }

                    // Guest checkout prefills the saved billing details
                    if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_first_name")){
                            billingEditext.setText(billing_FName)
                        }
                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_last_name")){
                            billingEditext.setText(billing_LName)
                        }


                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_company")){
                            billingEditext.setText(billing_Company)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_address_1")){
                            billingEditext.setText(billing_address_1)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_address_2")){
                            billingEditext.setText(billing_address_2)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_city")){
                            billingEditext.setText(billing_city)
                        }


                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_postcode")){
                            billingEditext.setText(billing_postcode)
                            billingEditext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_phone")){
                            billingEditext.setText(billing_Phone)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_email")){
                            billingEditext.setText(billing_Email)
                        }

                    }else{
                        billingEditext.setText("")
                    }
                    billingEditext.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingEditext.setTextColor(Color.parseColor("#000000"))
                    billingEditext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

                    // A "tel" autocomplete hint gives the phone keypad and comes after the
                    // postcode setting, so it wins if both apply.
                    if(customCheckoutData.checkout_billing_fields.get(position).autocomplete == "tel"){
                        billingEditext.inputType = InputType.TYPE_CLASS_PHONE
                    }

                    billingEditext.setBackground(null)
                    textInputBilling.addView(billingEditext)
                    try {
                        billingEditext.hint.toString()
                    }catch (e : Exception){

                    }

                    rel.addView(textInputBilling)
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // Only enabled text fields are attached, and only those were registered above,
                    // so the on-screen order matches allBillingEdit.
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                        lin.addView(line)
                    }

                }
                /** **/

                /** Billing Country Edit text **/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("country")){

                    // Billing country fields exist only when enabled; the divider further down is
                    // added in every case.
                    if( customCheckoutData.checkout_billing_fields.get(position).enabled == true){

                        val rel = RelativeLayout(this)
                        val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        reparams.setMargins(0,30,0,0)
                        rel.setLayoutParams(reparams)
                        val textInputBilling = TextInputLayout(this)
                        val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textInputBilling.setLayoutParams(textInputParam)
                        textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                        billingCountryEdittext = EditText(this)

                        if(first.equals("ar") || first.equals("fa")){
                            billingCountryEdittext.textDirection = View.TEXT_DIRECTION_RTL
                            billingCountryEdittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange, 0, 0, 0)
                            billingCountryEdittext.gravity = Gravity.RIGHT

                        } else{
                            billingCountryEdittext.textDirection = View.TEXT_DIRECTION_LTR
                            billingCountryEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downnn_orange, 0)
                            billingCountryEdittext.gravity = Gravity.LEFT

                        }

                        billingCountryEdittext.setTypeface(
                            Typeface.createFromAsset(
                                context.getAssets(),
                                "fonts/Poppins-Light.ttf"
                            )
                        )

                        billingCountryEdittext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        billingCountryEdittext.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // Records for onClick, which reads the first country field's required flag
                        // and placeholder.
                        countryvalue.add(customCheckoutData.checkout_billing_fields.get(position).required!!.toString())
                        countryplacelabel.add(customCheckoutData.checkout_billing_fields.get(position).label!!)
                        countryplaceholder.add(customCheckoutData.checkout_billing_fields.get(position).placeholder!!)


                        if((customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0) && (customCheckoutData.checkout_billing_fields.get(position).placeholder!!.length == 0)){
                            billingCountryEdittext.hint = getString(R.string.country)
                        } else {

                            if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                                billingCountryEdittext.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                            }

                            else {
                                billingCountryEdittext.hint = customCheckoutData.checkout_billing_fields.get(position).label
                            }


                        }


                        if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                            if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_country")){
                                billingCountryEdittext.setText(billingCountryName)
                            }
                        }else{
                            billingCountryEdittext.setText("")
                        }


                        // Not focusable, so tapping opens the country menu instead of the
                        // keyboard.
                        billingCountryEdittext.isFocusable = false
                        billingCountryEdittext.setHintTextColor(Color.parseColor("#BBC3DB"))
                        billingCountryEdittext.setTextColor(Color.parseColor("#000000"))
                        billingCountryEdittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        billingCountryEdittext.setBackground(null)
                        textInputBilling.addView(billingCountryEdittext)
                        rel.addView(textInputBilling)
                        if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                            lin.addView(rel)
                        }
                        val line = View(this)
                        val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                        line.setLayoutParams(lineParams)
                        line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                        lin.addView(line)

                        // A tap clears the definition's stored value and then walks
                        // conditionBillingEnable to decide whether the country menu opens. The
                        // menu opens only for the field named billing_country.
                        billingCountryEdittext.setOnClickListener {
                            customCheckoutData.checkout_billing_fields.get(position).value = ""
                            var checkBilling = false
                            var conditionBillingField = false
                            if(conditionBillingEnable!!.isNotEmpty()) {
                                val size = conditionBillingEnable!!.size
                                for(i in 0 until size){
                                    if (conditionBillingEnable!!.get(i).equals("true")) {
                                        conditionBillingField = true
                                    } else {
                                        conditionBillingField = false
                                        checkBilling = conditionBillingField
                                        break
                                    }
                                }
                            }
                            if(conditionBillingField == false){
                                if(checkBilling == false){
                                    if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_country")){
                                        showBillingCountryMenu(it)
                                    }

                                }
                            }
                        }
                    }
                }
                /** **/

                /** Billing State Edit text **/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("state")){
                    // Billing state fields exist only when enabled; their records go to the state
                    // lists read at index 0 in onClick.
                    if( customCheckoutData.checkout_billing_fields.get(position).enabled == true){

                        val rel = RelativeLayout(this)
                        val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        reparams.setMargins(0,30,0,0)
                        rel.setLayoutParams(reparams)
                        val textInputBilling = TextInputLayout(this)
                        val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textInputBilling.setLayoutParams(textInputParam)
                        textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                        stateEditText = EditText(this)

                        if(first.equals("ar") || first.equals("fa")){
                            stateEditText.textDirection = View.TEXT_DIRECTION_RTL
                            stateEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange, 0, 0, 0)
                            stateEditText.gravity = Gravity.RIGHT

                        } else{
                            stateEditText.textDirection = View.TEXT_DIRECTION_LTR
                            stateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downnn_orange, 0)
                            stateEditText.gravity = Gravity.LEFT

                        }

                        stateEditText.setTypeface(
                            Typeface.createFromAsset(
                                context.getAssets(),
                                "fonts/Poppins-Light.ttf"
                            )
                        )

                        stateEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        stateEditText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // The required flag, label and placeholder are appended only here, after
                        // the enabled check above.
                        statevaluevalue.add(customCheckoutData.checkout_billing_fields.get(position).required!!.toString())
                        stateplacelabel.add(customCheckoutData.checkout_billing_fields.get(position).label!!)
                        stateplaceholder.add(customCheckoutData.checkout_billing_fields.get(position).placeholder!!)

                        if((customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0) && (customCheckoutData.checkout_billing_fields.get(position).placeholder!!.length == 0)){
                            stateEditText.hint = getString(R.string.state)
                        } else {

                            if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                                stateEditText.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                            }

                            else {
                                stateEditText.hint = customCheckoutData.checkout_billing_fields.get(position).label
                            }


                        }


                        if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                            if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_state")){
                                stateEditText.setText(billingStateName)
                            }
                        }else{
                            stateEditText.setText("")
                        }


                        stateEditText.setHintTextColor(Color.parseColor("#BBC3DB"))
                        stateEditText.setTextColor(Color.parseColor("#000000"))
                        stateEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        stateEditText.setBackground(null)
                        textInputBilling.addView(stateEditText)
                        rel.addView(textInputBilling)
                        if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                            lin.addView(rel)
                        }
                        val line = View(this)
                        val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                        line.setLayoutParams(lineParams)
                        line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                        lin.addView(line)

                        // Opens the state list of the chosen country.
                        stateEditText.setOnClickListener {
                            showBillingStateMenu(it)
                        }
                    }
                }
                /** **/

                /** Billing MultiSelect field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("multiselect")){
                    // Billing multi-select: the options are kept in billingMultipleOptions, and a
                    // tap opens a bottom sheet with those options and the placeholder.
                    billingMultipleOptions = customCheckoutData.checkout_billing_fields.get(position).options as List<String>

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingMultiSelectEditetext = EditText(this)

                    if(first.equals("ar") || first.equals("fa")){
                        billingMultiSelectEditetext.textDirection = View.TEXT_DIRECTION_RTL
                        billingMultiSelectEditetext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downnn_orange, 0)
                        billingMultiSelectEditetext.gravity = Gravity.RIGHT

                    } else{
                        billingMultiSelectEditetext.textDirection = View.TEXT_DIRECTION_LTR
                        billingMultiSelectEditetext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange, 0, 0, 0)
                        billingMultiSelectEditetext.gravity = Gravity.LEFT

                    }

                    billingMultiSelectEditetext.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )

                    billingMultiSelectEditetext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingMultiSelectEditetext.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingMultiSelectEditetext.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingMultiSelectEditetext.hint = customCheckoutData.checkout_billing_fields.get(position).label
                    }


                    billingMultiSelectEditetext.setText("")


                    billingMultiSelectEditetext.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingMultiSelectEditetext.setTextColor(Color.parseColor("#000000"))
                    billingMultiSelectEditetext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingMultiSelectEditetext.isFocusable = false
                    billingMultiSelectEditetext.setBackground(null)
                    textInputBilling.addView(billingMultiSelectEditetext)
                    rel.addView(textInputBilling)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                    // The tap clears the stored value and then applies the same
                    // conditionBillingEnable walk as the country field before opening the sheet.
                    billingMultiSelectEditetext.setOnClickListener {
                        customCheckoutData.checkout_billing_fields.get(position).value = ""
                        var checkBilling = false
                        var conditionBillingField = false
                        if(conditionBillingEnable!!.isNotEmpty()) {
                            val size = conditionBillingEnable!!.size
                            for(i in 0 until size){
                                if (conditionBillingEnable!!.get(i).equals("true")) {
                                    conditionBillingField = true
                                } else {
                                    conditionBillingField = false
                                    checkBilling = conditionBillingField
                                    break
                                }
                            }
                        }
                        if(conditionBillingField == false){
                            if (checkBilling == false){
                                // BottomSheetDialog receives the options and the placeholder, and
                                // its callback's third argument is the chosen list. Example:
                                // picking A and B gives "A,B", joined without spaces, while an
                                // empty pick clears both the field and the stored value.
                                BottomSheetDialog(context,billingMultipleOptions, customCheckoutData.checkout_billing_fields.get(position).placeholder)  { position_operations, s, stringList ->
                                    if (stringList.isEmpty()){
                                        billingMultiSelectEditetext.setText("");
                                        customCheckoutData.customcheckoutFieldChildBilling.value = ""
                                        applicableShippingReq.billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                                        applicableShippingReq.billing.value = customCheckoutData.customcheckoutFieldChildBilling.value
                                    }
                                    else{
                                        val str = TextUtils.join(",", stringList)
                                        billingMultiSelectEditetext.setText(str)
                                        customCheckoutData.customcheckoutFieldChildBilling.value = str.toString()
                                        applicableShippingReq.billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                                        applicableShippingReq.billing.value = customCheckoutData.customcheckoutFieldChildBilling.value
                                    }

                                    // The value reaches hashMap only when the key is neither
                                    // billing_company nor empty, and both the value and
                                    // customcheckoutFieldChildBilling.key are non-empty. Unlike
                                    // the other billing listeners, this path does not test the
                                    // custom flag.
                                    if(applicableShippingReq.billing.key.equals("billing_company") == false && applicableShippingReq.billing.key.equals("") == false){
                                        if (customCheckoutData.customcheckoutFieldChildBilling.value.toString() != "" && applicableShippingReq.billing.key != "" && customCheckoutData.customcheckoutFieldChildBilling.key != ""){
                                            hashMap.put(applicableShippingReq.billing.key, applicableShippingReq.billing.value)
                                        }
                                    }
                                }.show()
                            }
                        }

                    }

                }
                /** **/

                /** Billing Select field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("select")){
                    // Billing select fields show a popup of their options on tap and record the
                    // pick.
                    Log.e("SelectPosition",position.toString())
                    billingSingleOption = customCheckoutData.checkout_billing_fields.get(position).options as List<String>

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingSelectEditText = EditText(this)
                    if(first.equals("ar") || first.equals("fa")){
                        billingSelectEditText.textDirection = View.TEXT_DIRECTION_RTL
                        billingSelectEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange, 0, 0, 0)
                        billingSelectEditText.gravity = Gravity.RIGHT

                    } else{
                        billingSelectEditText.textDirection = View.TEXT_DIRECTION_LTR
                        billingSelectEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downnn_orange, 0)
                        billingSelectEditText.gravity = Gravity.LEFT

                    }
                    billingSelectEditText.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )

                    billingSelectEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingSelectEditText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingSelectEditText.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder!!
                    }

                    else {
                        billingSelectEditText.hint = customCheckoutData.checkout_billing_fields.get(position).label!!
                    }
                    billingSelectEditText.setText("")


                    billingSelectEditText.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingSelectEditText.setTextColor(Color.parseColor("#000000"))
                    billingSelectEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingSelectEditText.isFocusable = false
                    billingSelectEditText.setBackground(null)
                    textInputBilling.addView(billingSelectEditText)
                    rel.addView(textInputBilling)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                    // Same gate as the country field; when it passes, the options popup lists this
                    // field's options and records the pick.
                    billingSelectEditText.setOnClickListener {
                        customCheckoutData.checkout_billing_fields.get(position).value = ""
                        var checkBilling = false
                        var conditionBillingField = false
                        if(conditionBillingEnable!!.isNotEmpty()) {
                            val size = conditionBillingEnable!!.size
                            for(i in 0 until size){
                                if (conditionBillingEnable!!.get(i).equals("true")) {
                                    conditionBillingField = true
                                } else {
                                    conditionBillingField = false
                                    checkBilling = conditionBillingField
                                    break
                                }
                            }
                        }
                        if(conditionBillingField == false) {
                            if(checkBilling == false){

                                // The option menu lists this field's options.
                                showBillingOptionsMenu(position, position, it)
                            }
                        }
                    }
                }
                /** **/

                /** Billing Radio Field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("radio")) {

                    // Billing radio: the label prefers the placeholder and falls back to the
                    // label, the reverse of the other billing types.
                    val linearTextt = LinearLayout(this)
                    linearTextt.setOrientation(LinearLayout.VERTICAL)
                    val paramsTextt = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT
                    )
                    // A 100-pixel top margin separates the radio block from the field above it.
                    paramsTextt.setMargins(20, 100, 20, 40)
                    linearTextt.setLayoutParams(paramsTextt)
                    billingRadioLabel = TextView(this)

                    if (first.equals("ar") || first.equals("fa")){
                        billingRadioLabel.textDirection = View.TEXT_DIRECTION_RTL
                        billingRadioLabel.gravity = Gravity.RIGHT

                    } else{
                        billingRadioLabel.textDirection= View.TEXT_DIRECTION_LTR
                        billingRadioLabel.gravity = Gravity.LEFT

                    }
                    billingRadioLabel.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-SemiBold.ttf"
                        )
                    )
                    if(customCheckoutData.checkout_billing_fields.get(position).placeholder!!.length == 0){
                        billingRadioLabel.text = customCheckoutData.checkout_billing_fields.get(position).label
                    } else{
                        billingRadioLabel.text = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    rg_conditionBillingEnable.add(customCheckoutData.checkout_billing_fields.get(position).enabled.toString())
                    rg_conditionvalue.add(customCheckoutData.checkout_billing_fields.get(position).required.toString())
                    rg_conditionplacelabel.add(customCheckoutData.checkout_billing_fields.get(position).label.toString())
                    rg_conditionplaceholder.add(customCheckoutData.checkout_billing_fields.get(position).placeholder.toString())

                    billingRadioLabel.setTextColor(Color.parseColor("#000000"))
                    billingRadioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
                    linearTextt.addView(billingRadioLabel)
                    val rgs = arrayOfNulls<RadioButton>(customCheckoutData.checkout_billing_fields.get(position).options!!.size)
                    rg = RadioGroup(this) //create the RadioGroup
                    linearTextt.setOrientation(LinearLayout.VERTICAL)
                    val paramss = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT)
                    paramss.setMargins(0,0,0,0)
                    rg.setLayoutParams(paramss)
                    rg.orientation = RadioGroup.VERTICAL
                    customCheckoutData.checkout_billing_fields.get(position).options!!.forEachIndexed { index, s ->
                        rgs[index] = RadioButton(this)
                        rgs[index]!!.text = customCheckoutData.checkout_billing_fields.get(position).options!!.get(index)!!.toString()
                        val typeface = Typeface.createFromAsset(
                            assets,
                            "fonts/Poppins-Regular.ttf"
                        )
                        rgs[index]!!.typeface = typeface
                        // Ids start at 100 in every group, as in the shipping builder. minHeight
                        // is 120 pixels, and the right-to-left layout direction puts the button
                        // after its text.
                        rgs[index]!!.id = index+100
                        rgs[index]!!.minHeight = 120
                        rgs[index]!!.layoutParams = paramss
                        rgs[index]!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        rgs[index]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP,13F)

                        rg.addView(rgs[index])
                        //the RadioButtons are added to the radioGroup instead of the layout
                    }
                    linearTextt.addView(rg)//you add the whole RadioGroup to the layout
                    // checkedId is -1 when the group is cleared, and the previous
                    // billingRadioString is then kept and written again. The value goes to hashMap
                    // only for custom fields with non-empty text.
                    rg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) { // This will get the radiobutton in the radiogroup that is checked
                            if (checkedId != -1)
                            {
                                val radio: RadioButton = group!!.findViewById(checkedId!!)
                                billingRadioString = radio!!.text.toString()
                                Log.e("BillingRadioString",billingRadioString)
                            }
                            else
                            {
                                Log.e("BillingRadioString","Nothing")
                            }
                            applicableShippingReq.billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                            applicableShippingReq.billing.value = billingRadioString.toString()
                            if(customCheckoutData.checkout_billing_fields.get(position).custom == true && billingRadioString.toString() != ""){
                                hashMap.put(applicableShippingReq.billing.key, applicableShippingReq.billing.value)
                            }
                        }
                    })
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(linearTextt)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin.addView(line)
                }
                /** **/

                /** Billing Checkbox Field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("checkbox")){
                    // Billing checkbox fields use the label, or the placeholder, as the checkbox's
                    // own text, and a change stores the checked state as the value.
                    val linCheckbox = LinearLayout(this)
                    val paramsCheckbox = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    paramsCheckbox.setMargins(0, 20, 20, 20)
                    linCheckbox.setLayoutParams(paramsCheckbox)
                    billingTestingCheckbox = AppCompatCheckBox(this)

                    if(first.equals("ar") || first.equals("fa")){
                        billingTestingCheckbox.layoutDirection  = View.LAYOUT_DIRECTION_RTL
                        billingTestingCheckbox.gravity = Gravity.RIGHT

                    } else{
                        billingTestingCheckbox.layoutDirection  = View.LAYOUT_DIRECTION_LTR
                        billingTestingCheckbox.gravity = Gravity.RIGHT


                    }
                    billingTestingCheckbox.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                    val typeface_start = Typeface.createFromAsset(
                        assets,
                        "fonts/Poppins-Light.ttf"
                    )

                    billingTestingCheckbox.setTypeface(typeface_start)
                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingTestingCheckbox.text = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    } else{
                        billingTestingCheckbox.text = customCheckoutData.checkout_billing_fields.get(position).label
                    }
                    billingTestingCheckbox.setTextColor(Color.parseColor("#000000"))
                    billingTestingCheckbox.setButtonDrawable(R.drawable.start_checkox)
                    billingTestingCheckbox.setPadding(40, 0, 20, 0)
                    billingTestingCheckbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    billingTestingCheckbox.setGravity(Gravity.CENTER_VERTICAL);
                    linCheckbox.addView(billingTestingCheckbox)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(linCheckbox)
                    }

                    // Both branches store isChecked as text, so the value is "true" or "false".
                    // hashMap gets it for custom fields whose checkbox text is non-empty, so an
                    // untick replaces an earlier "true".
                    billingTestingCheckbox.setOnCheckedChangeListener { compoundButton, isChecked ->
                        if (isChecked) {
                            applicableShippingReq.billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                            applicableShippingReq.billing.value = isChecked.toString()
                            if(customCheckoutData.checkout_billing_fields.get(position).custom == true && billingTestingCheckbox.text.toString() != ""){
                                hashMap.put(applicableShippingReq.billing.key, applicableShippingReq.billing.value)
                            }
                        } else{
                            applicableShippingReq.billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                            applicableShippingReq.billing.value = isChecked.toString()
                            if(customCheckoutData.checkout_billing_fields.get(position).custom == true && billingTestingCheckbox.text.toString() != ""){
                                hashMap.put(applicableShippingReq.billing.key, applicableShippingReq.billing.value)
                            }
                        }
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin.addView(line)
                }
                /** **/

                /** Billing Date field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("date")){

                    // Billing date fields open a picker starting at today and write the date as
                    // yyyy-MM-dd, so day 5 of the third month gives the year followed by "-03-05".
                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingDate = EditText(this)

                    if(first.equals("ar") || first.equals("fa")){
                        billingDate.textDirection = View.TEXT_DIRECTION_RTL
                        billingDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calendar, 0, 0, 0)
                        billingDate.gravity = Gravity.RIGHT

                    } else{
                        billingDate.textDirection = View.TEXT_DIRECTION_LTR
                        billingDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.calendar, 0)
                        billingDate.gravity = Gravity.LEFT

                    }

                    billingDate.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )

                    billingDate.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingDate.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingDate.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingDate.hint = customCheckoutData.checkout_billing_fields.get(position).label
                    }


                    billingDate.setText("")


                    billingDate.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingDate.setTextColor(Color.parseColor("#000000"))
                    billingDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingDate.isFocusable = false
                    billingDate.setBackground(null)
                    textInputBilling.addView(billingDate)
                    rel.addView(textInputBilling)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                    // The tap clears the definition's stored value first. The request and hashMap
                    // are updated only for custom fields once a non-empty date has been written.
                    billingDate.setOnClickListener {
                        customCheckoutData.checkout_billing_fields.get(position).value = ""
                        val cal = Calendar.getInstance()

                        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            cal.set(Calendar.YEAR, year)
                            cal.set(Calendar.MONTH, monthOfYear)
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                            val myFormat = "yyyy-MM-dd"
                            val sdf = SimpleDateFormat(myFormat, Locale.US)
                            billingDate.setText(sdf.format(cal.getTime()))
                            if(customCheckoutData.checkout_billing_fields.get(position).custom == true && billingDate.text.toString() != ""){
                                applicableShippingReq.billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                                applicableShippingReq.billing.value = billingDate.text.toString()
                                hashMap.put(applicableShippingReq.billing.key, applicableShippingReq.billing.value)
                            }

                        }
                        DatePickerDialog(
                            this@CustomerCustomCheckout, dateSetListener,
                            // set DatePickerDialog to point to today's date when it loads up
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH),
                        ).show()
                    }
                }

                /** **/

                /** Billing Password Field **/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("password")){

                    // Billing password: input is masked, and onClick stores billingPassword's text
                    // for custom password fields when it is non-empty.
                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    textInputBilling.setTypeface(
                        Typeface.createFromAsset(
                            getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )
                    billingPassword = EditText(this)

                    if(first.equals("ar") || first.equals("fa")){
                        billingPassword.textDirection = View.TEXT_DIRECTION_RTL
                        billingPassword.gravity = Gravity.RIGHT

                    } else{
                        billingPassword.textDirection = View.TEXT_DIRECTION_LTR
                        billingPassword.gravity = Gravity.LEFT

                    }

                    billingPassword.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )

                    billingPassword.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingPassword.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingPassword.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingPassword.hint = customCheckoutData.checkout_billing_fields.get(position).label
                    }


                    billingPassword.setText("")


                    billingPassword.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingPassword.setTextColor(Color.parseColor("#000000"))
                    billingPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // Text class plus password variation masks the input; the typeface is then set
                    // again, because changing the input type can reset it.
                    billingPassword.inputType= InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    billingPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Light.ttf"))
                    billingPassword.setBackground(null)
                    textInputBilling.addView(billingPassword)
                    rel.addView(textInputBilling)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)
                }
                /** **/

                /** Billing TextArea Field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("textarea")){

                    // Billing textarea fields are attached whether or not they are enabled, and
                    // onClick reads billingTextArea for custom textarea fields.
                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingTextArea = EditText(this)

                    if(first.equals("ar") || first.equals("fa")){
                        billingTextArea.textDirection = View.TEXT_DIRECTION_RTL
                        billingTextArea.gravity = Gravity.RIGHT

                    } else{
                        billingTextArea.textDirection = View.TEXT_DIRECTION_LTR
                        billingTextArea.gravity = Gravity.LEFT

                    }

                    billingTextArea.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )
                    billingTextArea.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingTextArea.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingTextArea.hint = customCheckoutData.checkout_billing_fields.get(position).label
                    }
                    billingTextArea.setText("")

                    billingTextArea.gravity = Gravity.TOP
                    billingTextArea.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingTextArea.setTextColor(Color.parseColor("#000000"))
                    billingTextArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

                    billingTextArea.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                    billingTextArea.setSingleLine(false)
                    billingTextArea.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION)
                    billingTextArea.setLines(3)
                    billingTextArea.setMaxLines(50)
                    billingTextArea.setVerticalScrollBarEnabled(true)
                    billingTextArea.setMovementMethod(ScrollingMovementMethod.getInstance())
                    billingTextArea.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
                    billingTextArea.setBackground(null)
                    textInputBilling.addView(billingTextArea)
                    rel.addView(textInputBilling)
                    lin.addView(rel)
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                }
                /** **/

                /** Billing Heading Field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("heading")){

                    // Billing headings are display-only text, attached whether or not they are
                    // enabled.
                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(10,30,0,30)
                    rel.setLayoutParams(reparams)
                    billingHeading = TextView(this)
                    if(first.equals("ar") || first.equals("fa")){
                        billingHeading.textDirection = View.TEXT_DIRECTION_RTL
                        billingHeading.gravity = Gravity.RIGHT

                    } else{
                        billingHeading.textDirection = View.TEXT_DIRECTION_LTR
                        billingHeading.gravity = Gravity.LEFT

                    }
                    billingHeading.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Medium.ttf"
                        )
                    )
                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingHeading.text = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingHeading.text = customCheckoutData.checkout_billing_fields.get(position).label
                    }

                    billingHeading.setTextColor(Color.parseColor("#000000"))
                    billingHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    rel.addView(billingHeading)
                    lin.addView(rel)
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                }
                /** **/
            }

            // Shipping Heading
            val linearShipping = LinearLayout(this)
            View(this)
            val textShipping = TextView(this)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(10,40,10,0)
            linearShipping.setLayoutParams(params)
            textShipping.text = getString(R.string.shippinAdd)

            textShipping.setTypeface(
                Typeface.createFromAsset(
                    context.getAssets(),
                    "fonts/Poppins-SemiBold.ttf"
                )
            )
            textShipping.setTextColor(Color.parseColor("#000000"))

            textShipping.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            linearShipping.addView(textShipping)
            lin.addView(linearShipping)

        } catch (ex: Exception){

        }

        // The ship-to-different row is added unless checkBoxVisible is "1", which getCountryList
        // sets when shipping countries are disabled.
        if (!checkBoxVisible.equals("1")) {
            checkLinear.addView(checkbox)
            checkLinear.addView(textCheckbox)
            lin.addView(checkLinear)
        }
        // "billing_only", an all-virtual cart or disabled shipping hide the row. "shipping" ticks
        // the box and builds the shipping form at once, "billing" leaves it unticked, and a null
        // destination changes nothing. checkVirtual holds its final value only once the cart
        // callback has run, and since the listener is attached later, setting isChecked does not
        // build the form twice.
        if (destination.equals("billing_only") || checkVirtual || countryDisable) {
            checkBoxVisible = "1"
            checkLinear.visibility = View.GONE
        } else if (destination.equals("shipping")) {
            checkBoxVisible = "0"
            checkbox!!.isChecked = true
            checkhoutShippingFields("1")
        } else if (destination.equals("billing")) {
            checkBoxVisible = "0"
        }
    }

    /**
     * Opens a popup of the billing picker's decoded country names, anchored at the tapped field;
     * onBillingCountrySelected handles the choice.
     */
    private fun showBillingCountryMenu(view: View?) {
        selectedBillingCountry = view
        val menu = PopupMenu(context!!, view!!, Gravity.RIGHT)
        if (view.id == selectedBillingCountry!!.id) {
            for (i in 0 until countryListBillingForPopup.size) {
                menu.menu.add(
                    Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                )
            }
        }
        menu.setOnMenuItemClickListener { item -> onBillingCountrySelected(view, item) }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * Matches the chosen title back to an entry by decoded name, fills the field and stores its
     * code, then reconfigures the state field. It becomes free text when the country has no states
     * and menu-driven otherwise, and either way its text is cleared so a state from the previous
     * country cannot remain.
     */
    private fun onBillingCountrySelected(view: View, item: MenuItem): Boolean {
        if (view.id == selectedBillingCountry!!.id) {
            for (i in 0 until countryListBillingForPopup.size) {
                if (Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString() == item.title) {
                    val text = view as EditText
                    text.setText(
                        Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                    )
                    // If no billing state field was built, the stateEditText accesses below throw,
                    // and the catch leaves billingStateList unchanged.
                    billingCountryCode =
                        Html.fromHtml(countryListBillingForPopup[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                    try {
                        if (countryListBillingForPopup[i].states.isEmpty()) {
                            // No states for this country: the state field becomes free text
                            stateEditText!!.setText("")
                            stateEditText!!.isClickable = true
                            stateEditText!!.isEnabled = true
                            stateEditText!!.isFocusable = true
                            stateEditText!!.isFocusableInTouchMode = true
                            billingStateList = ArrayList()
                        } else {
                            // States are picked from a popup menu instead of typed
                            stateEditText!!.isClickable = true
                            stateEditText!!.isEnabled = true
                            stateEditText!!.isFocusable = false
                            stateEditText!!.isFocusableInTouchMode = false
                            stateEditText!!.setText("")
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return true
    }

    /**
     * Lists the states of the last chosen billing country; an empty billingStateList gives no
     * state entries.
     */
    private fun showBillingStateMenu(view: View?) {
        selectedBillingState = view
        val menu = PopupMenu(context!!, view!!, Gravity.RIGHT)
        if (view.id == selectedBillingState!!.id) {
            for (i in 0 until billingStateList.size) {
                menu.menu.add(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        menu.setOnMenuItemClickListener { item -> onBillingStateSelected(view, item) }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * Writes the decoded state name into the field. onClick later looks the code up from this
     * name.
     */
    private fun onBillingStateSelected(view: View, item: MenuItem): Boolean {
        if (view.id == selectedBillingState!!.id) {
            for (i in 0 until billingStateList.size) {
                if (Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == item.title) {
                    (view as EditText).setText(
                        Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    )
                }
            }
        }
        return true
    }

    /**
     * Searchable multi-choice dialog for billing options. The result is recorded under the billing
     * definition at index.
     */
    private fun showBillingMultiSelectDialog(index: Int, view: View?) {
        mSelectView = view
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.multi_select_dialog)
        dialog.setCancelable(true)
        dialog.show()
        val searchView = dialog.findViewById<View>(R.id.search) as SearchView
        val list: ListView = dialog.findViewById(R.id.list)
        val ok: Button = dialog.findViewById(R.id.ok)
        val typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
        ok.typeface = typeface
        val cancel: Button = dialog.findViewById(R.id.cancel)
        cancel.typeface = typeface
        searchView.isActivated = true
        searchView.queryHint = getString(R.string.type_your_keyword)
        // Right-to-left search input for Arabic and Persian
        if (first!! != "ar") {
            if (first!! != "fa") {
                searchView.textDirection = View.TEXT_DIRECTION_LTR
            } else {
                searchView.textDirection = View.TEXT_DIRECTION_RTL
            }
        } else {
            searchView.textDirection = View.TEXT_DIRECTION_RTL
        }
        searchView.onActionViewExpanded()
        searchView.isIconified = false
        searchView.isFocusable = false
        searchView.requestFocusFromTouch()
        // The adapter overrides getView only to apply the font. Rows of
        // simple_list_item_multiple_choice are CheckedTextView, a TextView subclass, so the cast
        // holds.
        adapter = object : ArrayAdapter<String>(
            this@CustomerCustomCheckout,
            android.R.layout.simple_list_item_multiple_choice,
            billingMultipleOptions!!
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = super.getView(position, convertView, parent) as TextView
                itemView.typeface = typeface
                return itemView
            }
        }
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = adapter
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filtering changes which items the adapter exposes, so checked positions and
                // getItem refer to the filtered list.
                adapter?.filter?.filter(newText)
                return false
            }
        })
        cancel.setOnClickListener { dialog.dismiss() }
        ok.setOnClickListener {
            // Checked items are copied into an array and printed by Arrays.toString, and stripping
            // the brackets gives, for example, "A, C" for A and C.
            val checkedItemPositions: SparseBooleanArray = list.checkedItemPositions
            val selected = ArrayList<String?>()
            for (i in 0 until checkedItemPositions.size()) {
                val keyAt = checkedItemPositions.keyAt(i)
                if (checkedItemPositions.valueAt(i)) {
                    selected.add(adapter!!.getItem(keyAt))
                }
            }
            val ss = arrayOfNulls<String>(selected.size)
            for (i in 0 until selected.size) {
                ss[i] = selected[i]
            }
            val s = Arrays.toString(ss)
            Log.e("SelectedString", s)
            billingMultiSelectEditetext!!.setText(s.replace("[", "").replace("]", ""))
            applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[index].field_name!!
            applicableShippingReq.billing.value = billingMultiSelectEditetext!!.text.toString()
            // Stored in hashMap only for custom fields with a non-empty result.
            if (customCheckoutData!!.checkout_billing_fields[index].custom == true) {
                if (billingMultiSelectEditetext!!.text.toString() != "") {
                    hashMap.put(applicableShippingReq.billing.key, applicableShippingReq.billing.value)
                }
            }
            "$checkedItemPositions"
            dialog.dismiss()
        }
    }

    /**
     * position selects the options listed and index the field name recorded; the caller passes the
     * same value for both.
     */
    private fun showBillingOptionsMenu(position: Int?, index: Int, view: View?) {
        billingSelectView = view
        val menu = PopupMenu(context!!, view!!, Gravity.RIGHT)
        if (view.id == billingSelectView!!.id) {
            val options = customCheckoutData!!.checkout_billing_fields[position!!].options!!
            for (i in 0 until options.size) {
                menu.menu.add(
                    Html.fromHtml(
                        customCheckoutData!!.checkout_billing_fields[position].options!![i].toString(),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        menu.setOnMenuItemClickListener { item -> onBillingOptionSelected(view, position, index, item) }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    /**
     * The chosen option is matched back by decoded text, written into the field, and recorded in
     * hashMap for custom fields with non-empty text.
     */
    private fun onBillingOptionSelected(view: View, position: Int?, index: Int, item: MenuItem): Boolean {
        if (view.id == billingSelectView!!.id) {
            val options = customCheckoutData!!.checkout_billing_fields[position!!].options!!
            for (i in 0 until options.size) {
                if (Html.fromHtml(
                        customCheckoutData!!.checkout_billing_fields[position].options!![i].toString(),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString() == item.title
                ) {
                    val text = view as EditText
                    text.setText(
                        Html.fromHtml(
                            customCheckoutData!!.checkout_billing_fields[position].options!![i].toString(),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    )
                    applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[index].field_name!!
                    applicableShippingReq.billing.value = text.text!!.toString()
                    if (customCheckoutData!!.checkout_billing_fields[index].custom == true) {
                        if (text.text!!.toString() != "") {
                            hashMap.put(applicableShippingReq.billing.key, applicableShippingReq.billing.value)
                        }
                    }
                }
            }
        }
        return true
    }

    // Billing-field listeners, the cart loading, the shipping destination lookup and the UI colour setup.

    /*-----Billing checkbox listener: stores "1"/"0" for the field at the given position-----*/
    private fun onBillingCheckboxChanged(position: Int, isChecked: Boolean) {
        if (isChecked) {
            billingTestingCheckboxString = "1"
        } else {
            billingTestingCheckboxString = "0"
        }
        // For custom fields the value is written whether the box is ticked or not, so an untick
        // stores "0" instead of removing the key.
        applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[position].field_name!!
        applicableShippingReq.billing.value = billingTestingCheckboxString!!.toString()
        if (customCheckoutData!!.checkout_billing_fields[position].custom == true) {
            hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
        }
    }

    /*-----Billing date field: attaches a date picker to the billing date view-----*/
    private fun onBillingDateFieldClicked(position: Int) {
        val calendar = Calendar.getInstance()
        val dateListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // Locale.US keeps English month names, so day 5 of the third month gives "05 March, "
            // and the year. The calendar is captured by the listener, so a reopened picker starts
            // at the last chosen date.
            val format = SimpleDateFormat("dd MMMM, yyyy", Locale.US)
            billingDate!!.text = format.format(calendar.time)
            applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[position].field_name!!
            applicableShippingReq.billing.value = billingDate!!.text.toString()
            if (customCheckoutData!!.checkout_billing_fields[position].custom == true) {
                if (billingDate!!.text.toString() != "") {
                    hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
                }
            }
        }
        // This only installs the click listener; the picker opens on a later tap of billingDate.
        billingDate!!.setOnClickListener {
            DatePickerDialog(
                this,
                dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    /*-----To Populate values-----*/
    private fun getDataFromCartTable() {
        // The no-argument Handler binds to the calling thread's looper, the main thread when
        // called from initViews, so posted work runs there. The query runs on an io scheduler, and
        // doOnNext posts the copy to the main thread; subscribe has no consumer, so all the work
        // happens in doOnNext.
        val uiHandler = Handler()
        val db = AppDataBase.getAppDatabase(this)
        Observable.fromCallable {
            db?.roomDao()?.products
        }.doOnNext {
            uiHandler.post {
                // Cleared before copying so that a repeated load does not duplicate rows.
                arrCartData.clear()
                if (!it.isNullOrEmpty()) {
                    for (i in it.indices) {
                        val data = it[i]
                        // Each row is copied field by field into a new entity.
                        val tempPost = CartTableEntity(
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
                        arrCartData.add(tempPost)
                        // Runs once per copied row, so context, checkVirtual and the language
                        // split are recomputed each time, and the last pass sees the whole cart.
                        // context is assigned only here, and only when the cart has rows.
                        if (arrCartData.isNotEmpty()) {
                            context = this
                            billingCountryList = ArrayList()
                            // Example: rows with virtual TRUE and FALSE contain a FALSE, so
                            // checkVirtual is false; rows that are all TRUE or null give true.
                            if (arrCartData.stream().anyMatch { item: CartTableEntity -> item.virtual == java.lang.Boolean.FALSE }) {
                                Log.e("VIRTUAL?", "IF")
                                checkVirtual = false
                            } else {
                                checkVirtual = true
                                Log.e("VIRTUAL?", "ELSE")
                            }
                            try {
                                lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                                val parts = lan!!.split("-").toTypedArray()
                                first = parts[0]
                                second = parts[1]
                            } catch (ex: Exception) {
                                first = lan
                            }
                        }
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /*-----To Show Shipping Address Backend Setting Values-----*/
    fun getShhippingToDestination() {
        // Reads the ship-to-destination setting from the stored settings. A parse failure or an
        // unknown value leaves destination null.
        try{
            val gson = Gson()
            val jsonObject: String? = NewSharedPreference.getInstance().getString("responseSettingData")
            val data = gson.fromJson<Array<SettingResponse>>(jsonObject, Array<SettingResponse>::class.java)
            val data1 = data.toList()
            val currencyData = data1.filter { settingData: SettingResponse -> settingData.id == "woocommerce_ship_to_destination" }
            // If several entries carry this id, the last accepted value wins.
            for (i in currencyData) {
                val value = i.value.toString()
                when(value){
                    "shipping" -> {
                        Log.e("shippingDestination", value)
                        destination = value;
                    }
                    "billing" -> {
                        Log.e("shippingDestination", value)
                        destination = value;
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination", value)
                        destination = value;
                    }
                }
            }
        }
        catch (ignored : Exception){
        }
    }

    /*-----To Set UI Color from Backend-----*/
    fun setUiColor() {
        // Colours the toolbar, back icon, continue button and status bar from the selected store's
        // base style. A missing store or base style throws at the !! here.
        val newStoreData: DataStore? = NewSharedPreference.getInstance().selectedNewStore
        baseStyle = newStoreData!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(colorcodeverify(baseStyle!!.header_primary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(colorcodeverify(baseStyle!!.header_secondary_color)))
        try {
            val selectedStore: DataStore? = NewSharedPreference.getInstance().selectedNewStore
            // The header font is loaded from assets by the theme's font name plus ".ttf"; a
            // missing file leaves the default font.
            val custom = Typeface.createFromAsset(assets, "fonts/" + selectedStore!!.theme!!.base_style!!.header_font_name + ".ttf")
            _tootlbarHeading!!.typeface = custom
        } catch (e: java.lang.Exception) {
        }
        _imageBack!!.drawable.setTint(Color.parseColor(colorcodeverify(baseStyle!!.header_secondary_color)))
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 10f
        // The continue background is a rectangle with a 10-pixel corner radius in the theme's
        // button colour.
        shape.setColor(Color.parseColor(baseStyle!!.button_color))
        conti_nue.background = shape
        conti_nue.setTextColor(Color.parseColor(colorcodeverify(baseStyle?.button_text_color)))
        val window = window
        // The status bar colour only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
        // and FLAG_TRANSLUCENT_STATUS is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(colorcodeverify(baseStyle?.header_primary_color))
    }

    /*-----Back button-----*/
    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // The slide animation set here replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /*
     * The checkout button click checks the billing, shipping and country or state inputs,
     * copies the entered values into the shipping request, and then either registers the
     * customer or moves on to the additional fields or the shipping method step.
     */

    @SuppressLint("ResourceAsColor")
    override fun onClick(v: View) {
        // Only the iv_back and conti_nueRelate ids have branches; other ids fall through and
        // nothing happens.
        when (v.id) {


            R.id.iv_back -> {
                finish()
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right)
            }

            R.id.conti_nueRelate -> {

                // Billing text validation: each registered field that is required and empty stops
                // the click with a message. Example: three fields, with first name required,
                // company optional and city marked "1"; an empty city shows the billing prefix,
                // the city label and the required suffix, and nothing after it runs. The message
                // names the label, else the placeholder, else no field.
                billingEdittextField.clear()
                val editTextValuesTwo = Array(allBillingEdit.size){""}
                for(rowCount in 0 until allBillingEdit.size ){
                    editTextValuesTwo[rowCount] = allBillingEdit[rowCount].text.toString()

                    if(conditionBillingEnable[rowCount] == "true"){
                        if(conditionvalue[rowCount] == "true" || conditionvalue[rowCount] == "1"){
                            if (editTextValuesTwo[rowCount] == "") {

                                if (conditionplacelabel[rowCount] != "") {
                                    Toast.makeText(
                                        this,
                                        this.getString(R.string._billing) + conditionplacelabel[rowCount] + this.getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                else if(conditionplaceholder[rowCount] != ""){
                                    Toast.makeText(
                                        this,
                                        this.getString(R.string._billing) + conditionplaceholder[rowCount] + this.getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }else{ Toast.makeText(
                                    this,
                                    this.getString(R.string._billing) +this.getString(R.string.is_required),
                                    Toast.LENGTH_LONG
                                ).show()
                                }

                                return
                            }
                        }
                        // Collected values keep the index of allBillingEdit, which the mapping
                        // further down pairs with conditionBillingFieldName.
                        billingEdittextField.add(editTextValuesTwo[rowCount])
                        Log.e("BillingArray", billingEdittextField.toString())

                    }
                }

               // If no billing radio field exists, reading rg throws and the catch skips this
               // check. When the last group has nothing checked, the loop stops at the first
               // enabled, required entry of the rg_ lists and shows its message.
               try {
                    if (rg.checkedRadioButtonId == -1) {
                        for (conditionIndex in 0 until rg_conditionBillingEnable.size) {
                            if (rg_conditionBillingEnable[conditionIndex] == "true") {
                                if (rg_conditionvalue[conditionIndex] == "true" || rg_conditionvalue[conditionIndex] == "1") {

                                    if (rg_conditionplacelabel[conditionIndex] != "") {
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) + rg_conditionplacelabel[conditionIndex] + this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    else if(rg_conditionplaceholder[conditionIndex] != "") {
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) + rg_conditionplaceholder[conditionIndex] + this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }else{
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) +this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    return
                                }

                            }
                        }
                    }
                }catch (e : Exception){

                }

                try {
                    // Writes typed text into hashMap under the names of custom billing text
                    // definitions, skipping EditTexts that are empty.
                    key@ for (i in 0 until allBillingEdit.size) {
                        kfor@ for (key in 0 until customCheckoutData.checkout_billing_fields.size) {
                            if (customCheckoutData.checkout_billing_fields[key].type == "text") {
                                if (customCheckoutData.checkout_billing_fields[key].custom == true) {
                                    if (allBillingEdit[i].text.length > 0) {
                                        hashMap[customCheckoutData.checkout_billing_fields[key].field_name] =
                                            allBillingEdit[i].text.toString()

                                        Log.e("BillingTextField", hashMap.keys.toString())

                                    }
                                }
                            }

                        }
                    }

                }catch (e : Exception){

                }
                // Password and textarea values come from the last billing field built of each
                // type, and are stored only when non-empty.
                try {
                    key@ for (key in 0 until customCheckoutData.checkout_billing_fields.size) {
                        if (customCheckoutData.checkout_billing_fields[key].type == "password") {
                            if (customCheckoutData.checkout_billing_fields[key].custom == true) {
                                if (billingPassword.text.length > 0) {
                                    hashMap[customCheckoutData.checkout_billing_fields[key].field_name] =
                                        billingPassword.text.toString()
                                }
                            }
                        }

                        if (customCheckoutData.checkout_billing_fields[key].type == "textarea") {
                            if (customCheckoutData.checkout_billing_fields[key].custom == true) {
                                if (billingTextArea.text.length > 0) {
                                    hashMap[customCheckoutData.checkout_billing_fields[key].field_name] =
                                        billingTextArea.text.toString()
                                }
                            }
                        }
                    }

                    // Shipping text values go into hashMap in the same way, under the names of
                    // custom shipping text definitions.
                    key@ for (i in 0 until allShippingEdit.size) {
                        kfor@ for (key in 0 until customCheckoutData.checkout_shipping_fields.size) {
                            if (customCheckoutData.checkout_shipping_fields[key].type == "text") {
                                if (customCheckoutData.checkout_shipping_fields[key].custom == true) {
                                    if (allShippingEdit[i].text.length > 0) {
                                        hashMap[customCheckoutData.checkout_shipping_fields[key].field_name] =
                                            allShippingEdit[i].text.toString()

                                        Log.e("ShippingTextField", hashMap.keys.toString())

                                    }
                                }
                            }

                        }
                    }
                    key@ for (key in 0 until customCheckoutData.checkout_shipping_fields.size) {
                        if (customCheckoutData.checkout_shipping_fields[key].type == "password") {
                            if (customCheckoutData.checkout_shipping_fields[key].custom == true) {
                                if (shippingPassword.text.length > 0) {
                                    hashMap[customCheckoutData.checkout_shipping_fields[key].field_name] =
                                        shippingPassword.text.toString()
                                }
                            }
                        }

                        if (customCheckoutData.checkout_shipping_fields[key].type == "textarea") {
                            if (customCheckoutData.checkout_shipping_fields[key].custom == true) {
                                if (shippingTextArea.text.length > 0) {
                                    hashMap[customCheckoutData.checkout_shipping_fields[key].field_name] =
                                        shippingTextArea.text.toString()
                                }
                            }
                        }
                    }

                    // Shipping text validation runs only when the ship-to-different box is ticked,
                    // using the same required rule and message order as billing.
                    if (checkbox!!.isChecked) {
                        val editTextValuesForShipping = Array(allShippingEdit.size){""}
                        for(rowCount in 0 until allShippingEdit.size ){
                            editTextValuesForShipping[rowCount] = allShippingEdit[rowCount].text.toString()

                            if(conditionShippingEnable[rowCount] == "true"){
                                if(shippingvalue[rowCount] == "true" || shippingvalue[rowCount] == "1"){
                                    if (editTextValuesForShipping[rowCount] == "") {

                                        if (shippingplacelabel[rowCount] != "") {
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._shipping) + shippingplacelabel[rowCount] + this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }else if(shippingplaceholder[rowCount] != ""){
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._shipping) + shippingplaceholder[rowCount] + this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }else{ Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping) +this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                        }

                                        return
                                    }
                                }
                                shippingEdittextField.add(editTextValuesForShipping[rowCount])
                                Log.e("ShippingArray", shippingEdittextField.toString())

                            }
                        }
                    }
                    // If no shipping radio field was built, reading srg throws and this check is
                    // skipped.
                    try {
                        if (srg.checkedRadioButtonId == -1) {
                            for (conditionIndex in 0 until srg_conditionBillingEnable.size) {
                                if (srg_conditionBillingEnable[conditionIndex] == "true") {
                                    if (srg_conditionvalue[conditionIndex] == "true" || srg_conditionvalue[conditionIndex] == "1") {

                                        if (srg_conditionplacelabel[conditionIndex] != "") {
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._billing) + srg_conditionplacelabel[conditionIndex] + this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }else if(srg_conditionplaceholder[conditionIndex] != "") {
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._billing) + srg_conditionplaceholder[conditionIndex] + this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }else{
                                            Toast.makeText(
                                                this,
                                                this.getString(R.string._billing) +this.getString(R.string.is_required),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }
                                        return
                                    }

                                }
                            }
                        }
                    }catch (e: Exception){

                    }

                    for ((key, value) in hashMap) {
                        println(key)
                        Log.e("HashMap", key)
                    }

                    // The request carries the profile's user id, which is empty until a profile
                    // has been loaded.
                    applicableShippingReq.userId = userId

                    // Maps the collected billing texts to request fields by name, and empty text
                    // leaves the previous value. Example: names [billing_first_name,
                    // billing_email] with texts ["X", ""] set first_name to "X" and leave email as
                    // it was. The register_* values are captured in the same pass.
                    for (ekey in 0 until billingEdittextField.size) {
                        if (conditionBillingFieldName[ekey] == "billing_first_name") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.first_name = billingEdittextField[ekey]
                                register_fname = billingEdittextField[ekey]
                            }
                        }
                        if (conditionBillingFieldName[ekey] == "billing_last_name") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.last_name = billingEdittextField[ekey]
                                register_lname = billingEdittextField[ekey]
                            }
                        }
                        if (conditionBillingFieldName[ekey] == "billing_company") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.company = billingEdittextField[ekey]
                            }
                        }
                        if (conditionBillingFieldName[ekey] == "billing_address_1") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.address_1 = billingEdittextField[ekey]
                            }
                        }
                        if (conditionBillingFieldName[ekey] == "billing_address_2") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.address_2 = billingEdittextField[ekey]
                            }
                        }
                        if (conditionBillingFieldName[ekey] == "billing_city") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.city = billingEdittextField[ekey]
                            }
                        }
                        if (conditionBillingFieldName[ekey] == "billing_postcode") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.postcode = billingEdittextField[ekey]
                            }
                        }

                        if (conditionBillingFieldName[ekey] == "billing_email") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.email = billingEdittextField[ekey]
                                register_email = billingEdittextField[ekey]
                            }
                        }
                        if (conditionBillingFieldName[ekey] == "billing_phone") {
                            if (billingEdittextField[ekey].length > 0) {
                                applicableShippingReq.billing.phone = billingEdittextField[ekey]
                                register_phone = billingEdittextField[ekey]
                            }
                        }

                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }

                // Billing country: the typed name is matched to a picker entry by decoded name,
                // and that entry's code is stored. If the field is empty and the first country
                // record is required, a message is shown and the click stops. If no billing
                // country field was built, the access throws and the catch skips this step.
                try {
                    if(!billingCountryEdittext.equals(null)) {
                        if (billingCountryEdittext.text.toString() != "") {
                            for (j in 0 until countryListBillingForPopup.size) {
                                if (Html.fromHtml(countryListBillingForPopup[j].name,Html.FROM_HTML_MODE_LEGACY)
                                        .toString() == billingCountryEdittext.text.toString()
                                ) {
                                    sendingBillingCountryCode = Html.fromHtml(countryListBillingForPopup[j].code,Html.FROM_HTML_MODE_LEGACY)
                                        .toString()
                                    applicableShippingReq.billing.country =
                                        sendingBillingCountryCode
                                }
                            }
                        } else {
                            if (countryvalue[0] == "true" || countryvalue[0] == "1"){
                                if (conditionplacelabel[0] != "") {
                                    Toast.makeText(
                                        this,
                                        this.getString(R.string._billing) + conditionplacelabel[0] + this.getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                    return
                                }

                                if(countryplaceholder[0] != ""){
                                    Toast.makeText(
                                        this,
                                        this.getString(R.string._billing) + countryplaceholder[0] + this.getString(R.string.is_required),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }else{ Toast.makeText(
                                    this,
                                    this.getString(R.string._billing) +this.getString(R.string.is_required),
                                    Toast.LENGTH_LONG
                                ).show()
                                }
                                return
                            }

                            // Reached only when the empty field is optional. An empty name matches
                            // no entry, so the country code is left unchanged.
                            for (j in 0 until countryListBillingForPopup.size) {
                                if (Html.fromHtml(countryListBillingForPopup[j].name,Html.FROM_HTML_MODE_LEGACY)
                                        .toString() == billingCountryEdittext.text.toString()
                                ) {
                                    sendingBillingCountryCode = Html.fromHtml(countryListBillingForPopup[j].code,Html.FROM_HTML_MODE_LEGACY)
                                        .toString()
                                    applicableShippingReq.billing.country =
                                        sendingBillingCountryCode
                                }
                            }
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
                    // Billing state: typed text is used directly when the country has no state
                    // list, and is matched by decoded name to a code otherwise. An empty required
                    // state stops the click with a message. If no billing state field was built,
                    // the catch skips the whole step.
                    try {
                        if(!stateEditText.equals(null)) {
                            if (stateEditText.text.toString() != "") {

                                // Free-text state: the trimmed text itself becomes the code.
                                if (billingStateList.isEmpty()) {
                                    billingStateCodes = stateEditText.text.toString().trim()
                                }else {
                                    try {
                                        for (j in 0 until billingStateList.size) {
                                            if (Html.fromHtml(
                                                    billingStateList[j].name,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString() == stateEditText.text.toString()
                                                    .trim()
                                            ) {
                                                billingStateCodes = Html.fromHtml(
                                                    billingStateList[j].code,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString()
                                                applicableShippingReq.billing.state =
                                                    billingStateCodes
                                            }

                                        }
                                    } catch (e: Exception) {
                                    }
                                }

                            }
                            else {

                                // An optional empty state resolves the same way, which for free
                                // text gives an empty code.
                                if (statevaluevalue[0] != "true" && statevaluevalue[0] != "1") {
                                    if (billingStateList.isEmpty()) {
                                        billingStateCodes = stateEditText.text.toString().trim()
                                    } else {
                                        for (j in 0 until billingStateList.size) {
                                            if (Html.fromHtml(
                                                    billingStateList[j].name,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString() == stateEditText.text.toString()
                                                    .trim()
                                            ) {
                                                billingStateCodes = Html.fromHtml(
                                                    billingStateList[j].code,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString()
                                                applicableShippingReq.billing.state =
                                                    billingStateCodes
                                            }
                                        }
                                    }

                                } else {
                                    if (stateplacelabel[0] != "") {
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) + stateplacelabel[0] + this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    else if(stateplaceholder[0] != "") {
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) + stateplaceholder[0] + this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }else{
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._billing) +this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    return
                                }
                            }
                        }

                        // Assigned on every path that does not return, so an empty optional state
                        // sends the last resolved code, which starts empty.
                        applicableShippingReq.billing.state = billingStateCodes

                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                try {

                    // When ticked, the shipping block comes from the shipping form, resolved like
                    // billing. When unticked, it is copied from the billing texts, country and
                    // state.
                    if (checkbox!!.isChecked) {

                        applicableShippingReq.userId= userId

                        for (ekey in 0 until shippingEdittextField.size) {
                            if (conditionShippingFieldName[ekey] == "shipping_first_name") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.first_name =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (conditionShippingFieldName[ekey] == "shipping_last_name") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.last_name =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (conditionShippingFieldName[ekey] == "shipping_company") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.company =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (conditionShippingFieldName[ekey] == "shipping_address_1") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.address_1 =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (conditionShippingFieldName[ekey] == "shipping_address_2") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.address_2 =
                                        shippingEdittextField[ekey]
                                }
                            }
                            if (conditionShippingFieldName[ekey] == "shipping_city") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.city = shippingEdittextField[ekey]
                                }
                            }
                            if (conditionShippingFieldName[ekey] == "shipping_postcode") {
                                if (shippingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.postcode =
                                        shippingEdittextField[ekey]
                                }
                            }

                        }

                        // Shipping state: an empty required field stops the click, an empty
                        // optional field resolves like free text, and filled text is matched to a
                        // code when the country has states.
                        try {
                            if(shippingState.text.toString() == ""){

                                if(stateshippingvaluevalue[0] != "true" && stateshippingvaluevalue[0] != "1"){

                                    if (shippingStateList.isEmpty()) {
                                        shippingStateCode = shippingState.text.toString().trim()
                                    }
                                    else {
                                        for (j in 0 until shippingStateList.size) {
                                            if (Html.fromHtml(
                                                    shippingStateList[j].name,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString() == shippingState.text.toString()
                                                    .trim()
                                            ) {
                                                shippingStateCode = Html.fromHtml(
                                                    shippingStateList[j].code,
                                                    Html.FROM_HTML_MODE_LEGACY
                                                )
                                                    .toString()
                                            }
                                        }

                                    }
                                }else{
                                    if(stateshippingplacelabel[0] != ""){
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+stateshippingplacelabel[0]+
                                                    this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }else if(stateshippingplaceholder[0] != ""){
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+stateshippingplaceholder[0]+
                                                    this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }
                                    else{
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }

                                }

                            }
                            else {
                                // Filled state: free text when the shipping country has no list,
                                // otherwise the code of the entry whose decoded name matches the
                                // trimmed text.
                                if (shippingStateList.isEmpty()) {
                                    shippingStateCode = shippingState.text.toString().trim()
                                }
                                else {
                                    for (j in 0 until shippingStateList.size) {
                                        if (Html.fromHtml(
                                                shippingStateList[j].name,
                                                Html.FROM_HTML_MODE_LEGACY
                                            )
                                                .toString() == shippingState.text.toString()
                                                .trim()
                                        ) {
                                            shippingStateCode = Html.fromHtml(
                                                shippingStateList[j].code,
                                                Html.FROM_HTML_MODE_LEGACY
                                            )
                                                .toString()
                                        }
                                    }

                                }

                            }

                            // Only reached when no return happened above.
                            applicableShippingReq.shipping.state = shippingStateCode


                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                        // Shipping country: a filled field is matched by decoded name to its code,
                        // while an empty field either stops the click, when required, or leaves
                        // the previous code.
                        try {
                            if (shippingCountryEditText.text.toString() != "") {
                                for (j in 0 until countryListForShippingPopup.size) {
                                    if (Html.fromHtml(
                                            countryListForShippingPopup[j].name,
                                            Html.FROM_HTML_MODE_LEGACY
                                        )
                                            .toString() == shippingCountryEditText.text.toString()
                                    ) {
                                        sendingShippingCoountryCode = Html.fromHtml(
                                            countryListForShippingPopup[j].code,
                                            Html.FROM_HTML_MODE_LEGACY
                                        ).toString()
                                    }
                                }
                            }
                            else {
                                if(countryshippingvaluevalue[0] != "true" && countryshippingvaluevalue[0] != "1"){

                                    for (j in 0 until countryListForShippingPopup.size) {
                                        if (Html.fromHtml(
                                                countryListForShippingPopup[j].name,
                                                Html.FROM_HTML_MODE_LEGACY
                                            )
                                                .toString() == shippingCountryEditText.text.toString()
                                        ) {
                                            sendingShippingCoountryCode = Html.fromHtml(
                                                countryListForShippingPopup[j].code,
                                                Html.FROM_HTML_MODE_LEGACY
                                            ).toString()
                                        }
                                    }


                                }else{
                                    if(countryshippingplacelabel[0] != ""){
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+countryshippingplacelabel[0]+
                                                    this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }else if(countryshippingplaceholder[0] != ""){
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+countryshippingplaceholder[0]+
                                                    this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    } else{
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string._shipping)+this.getString(R.string.is_required),
                                            Toast.LENGTH_LONG).show()
                                        return
                                    }
                                }
                            }

                            // The resolved code, or the previous value when nothing matched, goes
                            // into the request.
                            applicableShippingReq.shipping.country = sendingShippingCoountryCode
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                    }
                    else {
                        // Unticked: billing texts are copied into the shipping block by field
                        // name, again skipping empty values.
                        applicableShippingReq.userId= userId

                        for (ekey in 0 until billingEdittextField.size) {
                            if (conditionBillingFieldName[ekey] == "billing_first_name") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.first_name = billingEdittextField[ekey]
                                }
                            }
                            if (conditionBillingFieldName[ekey] == "billing_last_name") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.last_name = billingEdittextField[ekey]
                                }
                            }
                            if (conditionBillingFieldName[ekey] == "billing_company") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.company = billingEdittextField[ekey]
                                }
                            }
                            if (conditionBillingFieldName[ekey] == "billing_address_1") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.address_1 = billingEdittextField[ekey]
                                }
                            }
                            if (conditionBillingFieldName[ekey] == "billing_address_2") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.address_2 = billingEdittextField[ekey]
                                }
                            }
                            if (conditionBillingFieldName[ekey] == "billing_city") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.city = billingEdittextField[ekey]
                                }
                            }
                            if (conditionBillingFieldName[ekey] == "billing_postcode") {
                                if (billingEdittextField[ekey].length > 0) {
                                    applicableShippingReq.shipping.postcode = billingEdittextField[ekey]
                                }
                            }

                        }

                        try {

                            // The billing country is looked up by name again, so an empty or
                            // unmatched field leaves the previous code.
                            for(j in 0 until  countryListBillingForPopup.size) {
                                if (Html.fromHtml(countryListBillingForPopup[j].name,Html.FROM_HTML_MODE_LEGACY).toString() == billingCountryEdittext.text.toString()) {
                                    sendingBillingCountryCode = Html.fromHtml(countryListBillingForPopup[j].code,Html.FROM_HTML_MODE_LEGACY).toString()
                                }
                            }

                            applicableShippingReq.shipping.country = sendingBillingCountryCode
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                        try {
                            // Billing state copied the same way: free text when there is no list,
                            // otherwise the code of the matching name.
                            if(billingStateList.isEmpty()){
                                billingStateCodes= stateEditText.text.toString().trim()
                            } else {

                                for(j in 0 until  billingStateList.size) {
                                    if (Html.fromHtml(billingStateList[j].name,Html.FROM_HTML_MODE_LEGACY).toString() == stateEditText.text.toString().trim()) {
                                        billingStateCodes = Html.fromHtml(billingStateList[j].code,Html.FROM_HTML_MODE_LEGACY).toString()
                                    }
                                }
                            }

                            applicableShippingReq.shipping.state = billingStateCodes
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                    }

                }catch (e : Exception){

                }
              // For customers whose IS_GUEST flag is false: when guest checkout is off and
              // registration is on, continuing always registers, whatever the login-reminder
              // setting. Otherwise a ticked create-account box registers, and an unticked one goes
              // to additional fields or shipping methods. edit_profile lets the profile observer
              // resume the checkout after sign-up.
              if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                  if(woocommerce_enable_checkout_login_reminder == true &&
                      woocommerce_enable_guest_checkout == false &&
                      woocommerce_enable_myaccount_registration == true
                  ){
                      // This reads the register_* fields. If the matching billing rows were empty
                      // or missing, they are still empty at this point.
                      observeRegisterCustomer(register_fname,register_lname,register_email,register_phone)
                      edit_profile = true

                  } else if (woocommerce_enable_checkout_login_reminder == false &&
                      woocommerce_enable_guest_checkout == false &&
                      woocommerce_enable_myaccount_registration == true
                  ){
                      observeRegisterCustomer(register_fname,register_lname,register_email,register_phone)
                      edit_profile = true
                  } else{
                      // createAccount is found in initViews, so this read does not throw; the try
                      // guards the routing calls below.
                      try {

                          if(createAccount.isChecked) {

                              observeRegisterCustomer(register_fname,register_lname,register_email,register_phone)
                              edit_profile = true

                          }else {
                              // Additional fields are shown when the list is non-empty and at
                              // least one is enabled; the isClick switch limits this to one start
                              // per resume.
                              if (customCheckoutData.checkout_additional_fields.isNotEmpty() && additional_ != false) {
                                  try {
                                      if(NewSharedPreference.getInstance().getString("isClick") == "0"){
                                          NewSharedPreference.getInstance().putString("isClick","1")
                                          val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                          val bundle = Bundle()
                                          bundle.putSerializable("applicable_shipping_req",applicableShippingReq)
                                          bundle.putBoolean("country_status",countryDisable)
                                          bundle.putBoolean("manage_method",manage_method)
                                          bundle.putBoolean("check_virtual",checkVirtual)
                                          intent.putExtra("hashMap",hashMap)
                                          intent.putExtra("extra",bundle)
                                          startActivity(intent)
                                          Log.e("isOne","1")

                                      }
                                  }catch (e : Exception){
                                      val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                      val bundle = Bundle()
                                      bundle.putSerializable("applicable_shipping_req",applicableShippingReq)
                                      bundle.putBoolean("country_status",countryDisable)
                                      bundle.putBoolean("manage_method",manage_method)
                                      bundle.putBoolean("check_virtual",checkVirtual)
                                      intent.putExtra("hashMap",hashMap)
                                      intent.putExtra("extra",bundle)
                                      startActivity(intent)
                                      Log.e("isOne","1")

                                  }

                              }else {
                                  callShippingMethodApi()
                              }
                          }

                      }catch (e: Exception){

                      }
                  }
            }
              else {
                  // For customers whose IS_GUEST flag is true: a ticked default-address box
                  // updates the saved profile first, and its observer then routes onward.
                  // Otherwise the checkout goes straight to additional fields or shipping methods.
                  if (defaultCheckbox.isChecked) {
                      if (!Helper.isConnected(this)) {
                          startActivity(Intent(this, NoInternetActivityNew::class.java))
                      } else {
                          requestUserDetails()

                      }
                  } else {
                      // Same routing as the not-ticked branch above, without the registration
                      // step.
                      try {
                              if (customCheckoutData.checkout_additional_fields.isNotEmpty() && additional_ != false) {
                                  try {
                                      if(NewSharedPreference.getInstance().getString("isClick") == "0"){
                                          NewSharedPreference.getInstance().putString("isClick","1")
                                          val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)

                                          val bundle = Bundle()
                                          bundle.putSerializable("applicable_shipping_req",applicableShippingReq)
                                          bundle.putBoolean("country_status",countryDisable)
                                          bundle.putBoolean("manage_method",manage_method)
                                          bundle.putBoolean("check_virtual",checkVirtual)
                                          intent.putExtra("hashMap",hashMap)
                                          intent.putExtra("extra",bundle)
                                          startActivity(intent)

                                      }
                                  }catch (e : Exception){
                                      val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                      val bundle = Bundle()
                                      bundle.putSerializable("applicable_shipping_req",applicableShippingReq)
                                      bundle.putBoolean("country_status",countryDisable)
                                      bundle.putBoolean("manage_method",manage_method)
                                      bundle.putBoolean("check_virtual",checkVirtual)
                                      intent.putExtra("hashMap",hashMap)
                                      intent.putExtra("extra",bundle)
                                      startActivity(intent)

                                  }

                              }else {
                                callShippingMethodApi()
                              }


                      }catch (e: Exception){

                      }

                  }
              }


            }
        }
    }


    /**
     * Registers the customer through the view model with the billing names, email and phone, and
     * observes the result. Each call adds another observer to the same LiveData.
     */
    fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {


        viewModelSignUp._customerRegister(fname, "", lname, email, "0", phone, "","")
        viewModelSignUp.customerRegisterResponse.observe(
            this
        ) { customerRegisterResponse: CustomerRegisterResponse ->
            try {
                // An empty token_type marks failure: the error text is shown after removing two
                // fixed markers, and the observer stops. On success IS_GUEST becomes true, the
                // tokens are saved, isSignUpOnScreen is set to "1", and the profile is fetched
                // again, which resumes the checkout through edit_profile.
                if (customerRegisterResponse.token_type.toString() == "") {

                    val errornew = customerRegisterResponse.error.toString().replace("Error:", "").replace("[registration-error-email-exists]", "")

                    Toast.makeText(this, errornew, Toast.LENGTH_SHORT).show()
                    return@observe
                } else {

                    // From here on the customer counts as having an account for every IS_GUEST
                    // check on this screen.
                    NewSharedPreference.getInstance().putBoolean(
                        Constants.IS_GUEST, true
                    )
                    NewSharedPreference.getInstance().putString(
                        Const.REFRESH_TOKEN,
                        customerRegisterResponse.refresh_token.toString()
                    )
                    NewSharedPreference.getInstance().putString(
                        Const.ACCESS_TOKEN,
                        customerRegisterResponse.access_token.toString()
                    )
                    try {
                        NewSharedPreference.getInstance().putString("isSignUpOnScreen","1")
                    }catch (e:Exception){}

                    observeUserDetails()

                }
            } catch (e: Exception) {
                Log.e("SignUpApiError", e.toString())
                val errornew = customerRegisterResponse.error.toString().replace("Error:", "").replace("[registration-error-email-exists]", "")
                Toast.makeText(this, errornew, Toast.LENGTH_SHORT).show()
                return@observe
            }
            // Auth cookies are fetched only after a successful registration, because both failure
            // paths return before this point.
            try {
                observeAuthCookies()
            } catch (e: Exception) {}

        }
    }

    /**
     * Requests the cookies and stores the expiration, the hash and both login cookie values in
     * preferences. Errors go to onAuthCookiesState, which does nothing.
     */
    private fun observeAuthCookies() {

        try {
            viewModelCookies.fetchCookies("auth-cookies")
            viewModelCookies.defaultError.observe(this, ::onAuthCookiesState)
            viewModelCookies.cookiesResponse.observe(this) { cookiesResponse: CustomerAuthCookiesResponse ->

                NewSharedPreference.getInstance().putString(
                    Const.expiration,
                    cookiesResponse.expiration.toString()
                )
                NewSharedPreference.getInstance().putString(
                    Const.cookie_hash,
                    cookiesResponse.cookie_hash.toString()
                )
                NewSharedPreference.getInstance().putString(
                    Const.wordpress_logged_in_,
                    cookiesResponse.wordpress_logged_in_.toString()
                )
                NewSharedPreference.getInstance()
                    .putString(Const.wordpress_, cookiesResponse.wordpress_.toString())

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the profile update from the request. \s+ removes all whitespace from the billing
     * postcode, so "12 34" becomes "1234", and the names sent are the billing first and last
     * names.
     */
    fun requestUserDetails() {

        val firstName = applicableShippingReq.billing.first_name
        val lastName = applicableShippingReq.billing.last_name
        // Billing carries email and phone; the shipping block built from the shipping form leaves
        // both empty.
        val billing = Billing(
            applicableShippingReq.billing.first_name,
            applicableShippingReq.billing.last_name,
            applicableShippingReq.billing.company,
            applicableShippingReq.billing.address_1,
            applicableShippingReq.billing.address_2,
            applicableShippingReq.billing.city,
            applicableShippingReq.billing.postcode.replace("\\s+".toRegex(), "").trim(),
            applicableShippingReq.billing.country,
            applicableShippingReq.billing.state,
            applicableShippingReq.billing.email,
            applicableShippingReq.billing.phone
        )
        val shipping = Shipping(
            applicableShippingReq.shipping.first_name,
            applicableShippingReq.shipping.last_name,
            applicableShippingReq.shipping.company,
            applicableShippingReq.shipping.address_1,
            applicableShippingReq.shipping.address_2,
            applicableShippingReq.shipping.city,
            applicableShippingReq.shipping.postcode,
            applicableShippingReq.shipping.country,
            applicableShippingReq.shipping.state,
            "",
            ""
        )
        val shipping1 = Shipping(
            applicableShippingReq.billing.first_name,
            applicableShippingReq.billing.last_name,
            applicableShippingReq.billing.company,
            applicableShippingReq.billing.address_1,
            applicableShippingReq.billing.address_2,
            applicableShippingReq.billing.city,
            applicableShippingReq.billing.postcode.replace("\\s+".toRegex(), "").trim(),
            applicableShippingReq.billing.country,
            applicableShippingReq.billing.state,
            applicableShippingReq.billing.email,
            applicableShippingReq.billing.phone
        )

        try {
            // Ticked: shipping comes from the shipping form. Unticked: shipping1 mirrors billing,
            // including email and phone.
            if (checkbox!!.isChecked == true) {
                observeEditProfile(firstName, lastName, billing, shipping, ArrayList())

            } else {
                observeEditProfile(firstName, lastName, billing, shipping1, ArrayList())

            }
        } catch (e: Exception) {
        }


    }

    /**
     * Sends the profile update and, when the response arrives, routes to additional fields or the
     * shipping-method request. Unlike the other routes, the additional-fields intent here carries
     * no hashMap extra.
     */
    fun observeEditProfile(
        fName: String,
        lName: String,
        billing: Billing,
        shipping: Shipping,
        arrayList: ArrayList<String>
    ) {

        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        userDetailsViewModel.userDetails_.observe(
            this
        ) { customerUserDetailsModel: CustomerUserDetailsModel? ->


            if (customCheckoutData!!.checkout_additional_fields.isNotEmpty() && additional_ != false) {
                // The isClick switch limits the screen to one start per resume; a failed
                // preference read starts it anyway.
                try {
                    if (NewSharedPreference.getInstance().getString("isClick").equals("0")) {
                        NewSharedPreference.getInstance().putString("isClick", "1")
                        val additionalFieldsIntent: Intent =
                            Intent(this, CustomerAdditionalFieldsActivity::class.java)
                        val mBundle = Bundle()
                        mBundle.putSerializable(
                            CustomerNormalCheckoutMYAddress.APPLICABLE_SHIPPING_REQ,
                            applicableShippingReq
                        )
                        mBundle.putBoolean("country_status", countryDisable)
                        mBundle.putBoolean("manage_method", manage_method)
                        mBundle.putBoolean("check_virtual", checkVirtual)
                        additionalFieldsIntent.putExtra("extra", mBundle)
                        startActivity(additionalFieldsIntent)
                        Log.e("isOne", "1")

                    }
                } catch (e: java.lang.Exception) {
                    val additionalFieldsIntent: Intent =
                        Intent(this, CustomerAdditionalFieldsActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putSerializable(
                        CustomerNormalCheckoutMYAddress.APPLICABLE_SHIPPING_REQ,
                        applicableShippingReq
                    )
                    mBundle.putBoolean("country_status", countryDisable)
                    mBundle.putBoolean("manage_method", manage_method)
                    mBundle.putBoolean("check_virtual", checkVirtual)
                    additionalFieldsIntent.putExtra("extra", mBundle)
                    startActivity(additionalFieldsIntent)
                    Log.e("isOne", "1")

                }
            } else {
                callShippingMethodApi()
            }
        }

    }

    /**
     * Shows the shipping picker's decoded country names. On a pick it fills the field, stores the
     * code, and resets the shipping state field so it matches the new country.
     */
    fun showPopMenuShipping(v: View) {
        val popupMenu = PopupMenu(context!!, v, Gravity.RIGHT)
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popupMenu.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup[i].name!!,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }

        }
        popupMenu.setOnMenuItemClickListener {

            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    if (Html.fromHtml(
                            countryListForShippingPopup[i].name!!,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == it.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup[i].name!!,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        // The code is stored separately from the shown name; onClick recomputes
                        // the code from the name anyway.
                        shippingCountryCode = Html.fromHtml(
                            countryListForShippingPopup[i].code!!,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()

                        // Without a state list the state is typed in; otherwise it is picked from the list
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState!!.setText("")
                            shippingState!!.isClickable = true
                            shippingState!!.isEnabled = true
                            shippingState!!.isFocusable = true
                            shippingState!!.isFocusableInTouchMode = true
                            shippingStateList = ArrayList()
                        } else {
                            shippingState!!.isClickable = true
                            shippingState!!.isEnabled = true
                            shippingState!!.isFocusable = false
                            shippingState!!.isFocusableInTouchMode = false
                            shippingState!!.setText("")
                            shippingStateList = countryListForShippingPopup[i].states
                        }
                    }
                }


            }


            true
        }
        popupMenu.inflate(R.menu.comment_menu)
        popupMenu.show()
    }

    /**
     * Requests shipping methods when online, or opens the no-internet screen otherwise.
     */
    private fun callShippingMethodApi() {

        if (Helper.isConnected(this)) {
            // The response observer acts only when the load-status preference reads "1", and
            // writes "0" straight away, so each "1" leads to one navigation.
            NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")
            observeShippingData()
        } else {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        }


    }


    // Requests the applicable shipping methods and routes the customer to the next screen
    // once the result arrives.
    fun observeShippingData() {
        // Builds the shipping-method request from the shipping address, the coupons, the
        // free-shipping flag, the customer id and the cart line items. It then registers
        // observers, of which only the response observer acts.
        mprogress!!.show()
        val jsonObject = JsonObject()
        jsonObject.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
        jsonObject.addProperty("last_name", applicableShippingReq.shipping.last_name)
        jsonObject.addProperty("address_1", applicableShippingReq.shipping.address_1)
        jsonObject.addProperty("address_2", applicableShippingReq.shipping.address_2)
        jsonObject.addProperty("city", applicableShippingReq.shipping.city)
        jsonObject.addProperty("state", applicableShippingReq.shipping.state)
        // The postcode is sent only when non-empty, with plain spaces removed.
        if (applicableShippingReq.shipping.postcode.isNotEmpty()) {
            jsonObject.addProperty("postcode", applicableShippingReq.shipping.postcode.replace(" ", ""))
        }
        jsonObject.addProperty("country", applicableShippingReq.shipping.country)

        // Free shipping comes from the applied coupon result, and any failure to read it, such as
        // no coupon, means false.
        var freeShipping: Boolean
        try {
            freeShipping =
                    NewSharedPreference.getInstance().couponAppliedResult!!.free_shipping.toString().toBoolean()
        } catch (e: Exception) {
            freeShipping = false
            e.printStackTrace()
        }
        // This local shadows the userId property: it takes the "user_id" preference when IS_GUEST
        // is true and "0" otherwise.
        var userId: String
        userId = if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            (NewSharedPreference.getInstance().getString("user_id"))
        } else {
            (0).toString()
        }

        val obj = JsonObject()

        val multiCouponArray = ArrayList<JsonObject>()
        // Each stored coupon becomes its own object with code and amount.
        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {

            try {
                for (coupons in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val obj = JsonObject()
                    obj.addProperty("code", coupons.code)
                    obj.addProperty("amount", coupons.amount)
                    multiCouponArray.add(obj)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        val lineItemsArray = JsonArray()


        // Line items use the parent id when it is neither "0" nor "null", else the product id, and
        // add variation_id only when it is non-blank and differs from the product id. Example:
        // parent "0", product "34" and variation "56" give product_id "34" and variation_id "56";
        // variation "34" would be left out.
        for (i in 0 until arrCartData.size) {
            val lineItemsObject = JsonObject()

            if (arrCartData[i].productParent_id != "0" && arrCartData[i].productParent_id != "null") {
                lineItemsObject.addProperty("product_id", arrCartData[i].productParent_id.toString())
            } else {
                lineItemsObject.addProperty("product_id", arrCartData[i].productID.toString())
            }

            try {
                if (!arrCartData[i].variationId.isNullOrBlank()) {
                    if (arrCartData[i].variationId != arrCartData[i].productID) {
                        lineItemsObject.addProperty("variation_id", arrCartData[i].variationId.toString())
                    }
                }
            } catch (e: Exception) {

            }

            lineItemsObject.addProperty("quantity", arrCartData[i].productQuantity)

            lineItemsArray.add(lineItemsObject)

        }


        // The loading and error observers registered after this call do nothing.
        shippingMethodViewModel.getShippingMethods(jsonObject,
                freeShipping, userId, multiCouponArray, lineItemsArray)
        shippingMethodViewModel.loading.observe(this, Observer { loading ->
        })

        shippingMethodViewModel.error.observe(this, Observer { error ->
        })
        // Runs only when the load-status preference reads "1", and resets it to "0" first so that
        // one result causes one navigation.
        shippingMethodViewModel.shippingMethodResponse.observe(this, Observer { shippingMethod ->
            if (NewSharedPreference.getInstance().getString(Constants.isLoadStatus()) == "1") {
                NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "0")
                shippingZoneMethodList = ArrayList()
                shippingZoneMethodList = shippingMethod as ArrayList<ShippingMethodsResponse>
                mprogress!!.hide()
                // Three outcomes. An empty list opens the shipping-method screen. A first entry
                // with id "0" and the fixed no-methods title, or disabled shipping, or an
                // all-virtual cart skips the method choice, because && binds tighter than ||. Any
                // other list opens the method screen.
                if (shippingZoneMethodList.isEmpty()) {
                    val intent = Intent(this, CustomerShippingMethods::class.java)
                    val b = Bundle()
                    b.putSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                    b.putBoolean("country_status", countryDisable)
                    b.putBoolean("check_virtual", checkVirtual)
                    b.putString("customer_notes", "")

                    intent.putExtra("hashMap", hashMap)
                    intent.putExtra(CustomerNormalCheckout.EXTRA, b)
                    startActivity(intent)
                } else if (shippingZoneMethodList[0].getId() == "0" && shippingZoneMethodList[0].getTitle().equals(
                                "zone_zero_with_no_shipping_methods",
                                ignoreCase = false
                        ) || countryDisable
                        || checkVirtual
                ) {
                    // Without the payment-methods screen the order is created here: "GUEST" when
                    // IS_GUEST is false, "guest" when it is true.
                    if (show_payment_methods_screen_bool != 1) {
                        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            if (!Helper.isConnected(this))
                                startActivity(Intent(this, NoInternetActivityNew::class.java))
                            else
                                observeCreateOrderData("GUEST")
                        } else {
                            if (!Helper.isConnected(this@CustomerCustomCheckout))
                                startActivity(Intent(this@CustomerCustomCheckout, NoInternetActivityNew::class.java))
                            else
                                observeCreateOrderData("guest")
                        }
                    } else { // Task do here when payment method check
                        // Payment-methods path: the method at CustomerNormalCheckout.selectedIndex
                        // supplies the id, title and cost passed on.
                        val intent = Intent(this, CustomerPaymentMethodsActivity::class.java)
                        val b = Bundle()
                        b.putString(CustomerNormalCheckout.SHIPPING_METHOD, shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].getId())
                        b.putString(CustomerNormalCheckout.SHIPPING_METHOD_TITLE, shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].getTitle())
                        b.putString(CustomerNormalCheckout.SHIPPING_PRICE, shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].getCost()!!.toString())
                        b.putSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                        b.putString("checkout", "checkoutClass")
                        b.putBoolean("country_status", countryDisable)
                        b.putBoolean("check_virtual", checkVirtual)
                        b.putString("customer_notes", "")
                        intent.putExtra("hashMap", hashMap)
                        intent.putExtra(CustomerNormalCheckout.EXTRA, b)
                        startActivity(intent)
                    }

                } else {
                    val intent = Intent(this, CustomerShippingMethods::class.java)
                    Log.e("textCheck", "1")

                    val b = Bundle()
                    b.putSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                    b.putBoolean("country_status", countryDisable)
                    b.putBoolean("check_virtual", checkVirtual)
                    b.putString("customer_notes", "")

                    intent.putExtra("hashMap", hashMap)
                    intent.putExtra(CustomerNormalCheckout.EXTRA, b)
                    startActivity(intent)
                }
            }


        })
    }

    // Builds the create-order request from the address and cart data and hands it to the view model.
    // Empty address fields are left out of the request.
    fun observeCreateOrderData(value_: String) {
        // Builds the create-order JSON: an empty payment method, billing and shipping blocks that
        // leave out empty fields, customer id, currency, line items, meta data, shipping lines and
        // coupons.
        val orderReq = JsonObject()
        val billing = JsonObject()
        val shipping = JsonObject()
        orderReq.addProperty("payment_method", "")
        orderReq.addProperty("payment_method_title", "")

        // Each billing value is added only when not empty, and the postcode has plain spaces
        // removed.
        if (applicableShippingReq!!.billing.first_name != "") {
            billing.addProperty("first_name", applicableShippingReq.billing.first_name)
        }
        if (applicableShippingReq.billing.last_name != "") {
            billing.addProperty("last_name", applicableShippingReq.billing.last_name)
        }
        if (applicableShippingReq.billing.company != "") {
            billing.addProperty("company", applicableShippingReq.billing.company)
        }
        if (applicableShippingReq.billing.address_1 != "") {
            billing.addProperty("address_1", applicableShippingReq.billing.address_1)
        }
        if (applicableShippingReq.billing.address_2 != "") {
            billing.addProperty("address_2", applicableShippingReq.billing.address_2)
        }
        if (applicableShippingReq.billing.city != "") {
            billing.addProperty("city", applicableShippingReq.billing.city)
        }
        if (applicableShippingReq.billing.state != "") {
            billing.addProperty("state", applicableShippingReq.billing.state)
        }
        if (applicableShippingReq.billing.postcode != "") {
            billing.addProperty("postcode", applicableShippingReq.billing.postcode.replace(" ", ""))
        }
        if (applicableShippingReq.billing.country != "") {
            billing.addProperty("country", applicableShippingReq.billing.country)
        }
        if (applicableShippingReq.billing.email != "") {
            billing.addProperty("email", applicableShippingReq.billing.email)
        }
        var tempTel = applicableShippingReq.billing.phone
        if (tempTel != "") {
            billing.addProperty("phone", tempTel)
        }
        orderReq.add("billing", billing)

        // With disabled shipping, the shipping block is copied from billing.
        if (countryDisable) {
            if (applicableShippingReq.billing.first_name != "") {
                shipping.addProperty("first_name", applicableShippingReq.billing.first_name)
            }
            if (applicableShippingReq.billing.last_name != "") {
                shipping.addProperty("last_name", applicableShippingReq.billing.last_name)
            }
            if (applicableShippingReq.billing.company != "") {
                shipping.addProperty("company", applicableShippingReq.billing.company)
            }
            if (applicableShippingReq.billing.address_1 != "") {
                shipping.addProperty("address_1", applicableShippingReq.billing.address_1)
            }
            if (applicableShippingReq.billing.address_2 != "") {
                shipping.addProperty("address_2", applicableShippingReq.billing.address_2)
            }
            if (applicableShippingReq.billing.city != "") {
                shipping.addProperty("city", applicableShippingReq.billing.city)
            }
            if (applicableShippingReq.billing.state != "") {
                shipping.addProperty("state", applicableShippingReq.billing.state)
            }
            if (applicableShippingReq.billing.postcode != "") {
                shipping.addProperty(
                    "postcode",
                    applicableShippingReq.billing.postcode.replace(" ", "")
                )
            }
            if (applicableShippingReq.billing.country != "") {
                shipping.addProperty("country", applicableShippingReq.billing.country)
            }
        } else {
            if (applicableShippingReq.shipping.first_name != "") {
                shipping.addProperty("first_name", applicableShippingReq.shipping.first_name)
            }
            if (applicableShippingReq.shipping.last_name != "") {
                shipping.addProperty("last_name", applicableShippingReq.shipping.last_name)
            }
            if (applicableShippingReq.shipping.company != "") {
                shipping.addProperty("company", applicableShippingReq.shipping.company)
            }
            if (applicableShippingReq.shipping.address_1 != "") {
                shipping.addProperty("address_1", applicableShippingReq.shipping.address_1)
            }
            if (applicableShippingReq.shipping.address_2 != "") {
                shipping.addProperty("address_2", applicableShippingReq.shipping.address_2)
            }
            if (applicableShippingReq.shipping.city != "") {
                shipping.addProperty("city", applicableShippingReq.shipping.city)
            }
            if (applicableShippingReq.shipping.state != "") {
                shipping.addProperty("state", applicableShippingReq.shipping.state)
            }
            if (applicableShippingReq.shipping.postcode.isNotEmpty()) {
                shipping.addProperty(
                    "postcode",
                    applicableShippingReq.shipping.postcode.replace(" ", "")
                )
            }
            if (applicableShippingReq.shipping.country != "") {
                shipping.addProperty("country", applicableShippingReq.shipping.country)
            }
        }
        orderReq.add("shipping", shipping)

        // Compared case-sensitively: "guest" sends the profile user id and uses getCreateOrder,
        // and any other text, such as "GUEST", sends 0 and uses getCreateGuestOrder.
        if (value_ == "guest") {
            orderReq.addProperty("customer_id", userId)
        } else {
            orderReq.addProperty("customer_id", 0)
        }

        orderReq.addProperty("customer_note", "")
        // Currency comes from the selected store; a missing store throws at the !!.
        orderReq.addProperty(
            "currency",
            NewSharedPreference.getInstance().selectedNewStore!!
                .currency.toString()
        )


        val jsonArray = JsonArray()

        // Line items follow the same parent-id and variation-id rules as the shipping-method
        // request.
        for (i in arrCartData.indices) {
            val jsonCreateOrderReq = JsonObject()

            if (arrCartData[i].productParent_id != "0" && arrCartData[i].productParent_id != "null") {
                jsonCreateOrderReq.addProperty(
                    "product_id",
                    arrCartData[i].productParent_id.toString()
                )
            } else {
                jsonCreateOrderReq.addProperty(
                    "product_id",
                    arrCartData[i].productID.toString()
                )
            }

            try {
                if (!arrCartData[i].variationId.isNullOrBlank() && arrCartData[i].variationId != arrCartData[i].productID) {
                    jsonCreateOrderReq.addProperty(
                        "variation_id",
                        arrCartData[i].variationId.toString()
                    )
                }
            } catch (e: Exception) {
            }

            jsonCreateOrderReq.addProperty("quantity", arrCartData[i].productQuantity)

            Log.e("jsonItem", jsonCreateOrderReq.toString())
            Log.e("cartProduct", jsonArray.toString())
            jsonArray.add(jsonCreateOrderReq)
        }
        orderReq.add("line_items", jsonArray)

        val metaData = JsonArray()
        val activePlugins = NewSharedPreference.getInstance().selectedNewStore!!
            .active_plugins
        // hashMap entries become meta_data key/value pairs for each active plugin whose name
        // equals the fixed name string, and they are not added when no plugin matches.
        for (plugin in activePlugins) {
            if (plugin.name == "WooCommerce Checkout Field Editor") {
                for ((key, value) in hashMap!!) {
                    val jsonObjectCheckoutEditor = JsonObject()
                    jsonObjectCheckoutEditor.addProperty("key", key)
                    jsonObjectCheckoutEditor.addProperty("value", value)
                    metaData.add(jsonObjectCheckoutEditor)
                }
            }
        }

        // Stored reward points, when present, are added as one more meta_data entry under a fixed
        // key.
        if (NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate)
                .isNotEmpty()
        ) {
            val jsonObjectRewardPoint = JsonObject()
            jsonObjectRewardPoint.addProperty("key", "_ams_wc_points_redeemed")
            jsonObjectRewardPoint.addProperty(
                "value",
                NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate)
            )
            metaData.add(jsonObjectRewardPoint)
        }
        orderReq.add("meta_data", metaData)

        val shippingLines = JsonArray()


        val jsonObjectProcessingFee = JsonArray()

        when {
            !countryDisable && !checkVirtual -> {
                orderReq.add("shipping_lines", shippingLines)
            }
            else -> {
                orderReq.add("shipping_lines", shippingLines)
            }
        }

        val couponArray = JsonArray()
        if (NewSharedPreference.getInstance()
                .multiCouponArrayList.size > 0
        ) {
            try {
                val couponReq = JsonObject()
                for (coupons in NewSharedPreference.getInstance()
                    .multiCouponArrayList) {
                    couponReq.addProperty("code", coupons.code)
                    couponReq.addProperty("amount", coupons.amount)
                }
                couponArray.add(couponReq)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        orderReq.add("coupon_lines", couponArray)

        // Only the "guest" path shows the loader, and the response observer below hides it.
        if (value_ == "guest") {
            mprogress!!.show()
            createOrderViewModel.getCreateOrder(orderReq)
        } else {
            createOrderViewModel.getCreateGuestOrder(orderReq)
        }

        createOrderViewModel.loading.observe(this, Observer { b: Boolean ->
            b?.let { isLoading ->

            }
        })


        createOrderViewModel.error.observe(this, Observer { b: Boolean ->
            b?.let { error ->

            }
        })

        // The response observer only hides the loader when it is showing.
        createOrderViewModel.createOrderResponse.observe(this, Observer { it ->
            it?.let { response ->
                if (mprogress!!.isShowing) {
                    mprogress!!.hide()
                }
            }
        })


    }

    /**
     * Opens the payment web view for a created order and clears the applied coupons and reward
     * values.
     */
    private fun onCreateOrderData(response: CustomerCreateOrderResponse) {
        mprogress!!.hide()
        val id = response.id.toString()
        val order_key = response.order_key.toString()
        val checkout_payment_url = response.order_checkout_payment_url.toString()
        var checkOutUrl = checkout_payment_url
        // An empty payment URL from the response is replaced by the store's order-pay page for
        // this order and key; a non-empty one is used as it is.
        if (checkout_payment_url == "") {
            val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
            checkOutUrl =
                "${selectedNewStore!!.site_url}/checkout/order-pay/${id}/?pay_for_order=true&key=${order_key}" // Construct the checkout URL using the order ID and key
        }

        val fpaymentIntent = Intent(this, CustomerPaymentWebviewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("checkOutUrl", checkOutUrl) // Pass the checkout URL to the payment screen
        bundle.putString("slug", getString(R.string.onlyPayment))
        bundle.putString("order_id", id)
        bundle.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
        // Coupons and reward values are cleared before the payment screen opens, so they do not
        // carry into the next order.
        NewSharedPreference.getInstance().removeCoupon()
        NewSharedPreference.getInstance()
            .putString(Constants.rewardPointsToCalculate, "")
        NewSharedPreference.getInstance()
            .putString(Constants.rewardDiscountAmount, "")
        fpaymentIntent.putExtra("extra", bundle)
        startActivity(fpaymentIntent)
    }

    private fun onCreateOrderError(state: Boolean?) {}

    private fun onCreateOrderLoadingState(isLoading: Boolean?) {}

    private fun onShippingError(state: Boolean?) {}

    private fun onShippingLoadingState(isLoading: Boolean?) {}

    override fun onResume() {
        super.onResume()
        // Resets the one-shot switch, so the next route to the additional-fields screen can start
        // it again.
        NewSharedPreference.getInstance().putString("isClick", "0")
    }

    private fun onAuthCookiesState(state: Boolean?) {}
}
