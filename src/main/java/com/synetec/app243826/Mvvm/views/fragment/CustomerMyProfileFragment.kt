/*
 * Lets the customer edit their name and billing address and save them. onViewCreated builds the
 * billing country list from stored settings, binds and configures the shared layout, colors it,
 * and then loads the profile into the fields. Country and state are chosen from popups fed by
 * countryListBillingForPopup and billingStateList. The chosen names are turned back into codes
 * only when Save is pressed and validateEditProfile passes. observeEditProfile then sends the
 * update, stores the returned names and leaves through onBackFragment.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * My profile: the customer's name and billing address, loaded from and saved to the profile
 * routes. It shares fragment_customer_my_profile with the address screens and shows the profile
 * and billing blocks of it.
 */
class CustomerMyProfileFragment : Fragment(), View.OnClickListener {
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    private var baseStyle: BaseStyle? = null

    var _scrollView: ScrollView? = null
    var _linearMyAddress: LinearLayout? = null
    var shippingAddressParentLay: LinearLayout? = null
    var shippingBillingEditLay: LinearLayout? = null
    var _linearBillingNormalDetails: LinearLayout? = null
    /**
     * The stored language code and its parts split on "-"; for example, "pt-BR" gives first "pt"
     * and second "BR". Only first is used, to decide on right-to-left text.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    internal lateinit var userProfileFirstName: EditText
    internal lateinit var userProfileLastName: EditText
    internal lateinit var userProfileEmail: EditText
    internal lateinit var billingFirstName: EditText
    internal lateinit var billingLastName: EditText
    internal lateinit var billingCompany: EditText
    internal lateinit var billingEmail: EditText
    internal lateinit var billingPhone: EditText
    internal lateinit var billingAddressLine1: EditText
    internal lateinit var billingAddressLine2: EditText
    internal lateinit var billingZipCode: EditText
    internal lateinit var billingState: EditText
    internal lateinit var selectBillingCity: EditText
    internal lateinit var selectBillingCountry: EditText
    /**
     * The field last tapped to open the country or state popup, stored by onClick.
     */
    internal var selectedBillingState: View? = null
    internal var selectedBillingCountry: View? = null

    internal lateinit var saveAction: Button
    var mprogress: Progress? = null

    /**
     * States of the currently chosen country. When the list is empty, the state is typed freely
     * and its text is sent as the state code.
     */
    private var billingStateList: ArrayList<States> = arrayListOf()
    /**
     * Countries the store sells to, filled by getCountryList; it feeds the country popup and maps
     * names to codes and back.
     */
    private var countryListBillingForPopup = arrayListOf<CustomerCountryDataResponse>()

    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    /**
     * Parsed from preferences in observeCountryAndSettingsData and read by getCountryList.
     */
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>

    /**
     * The codes are what is sent on save; the names are what the country and state fields show.
     */
    private var billingCountryCode = ""
    private var billingCountryName = ""
    private var billingStateCodes = ""
    private var billingStateName = ""
    /**
     * "yes" when this form was opened over another screen; it decides whether back pops or
     * finishes.
     */
    private var bundleValue: String? = ""

    companion object {
        fun newInstance(): Fragment {
            return CustomerMyProfileFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_my_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Missing arguments make the !! throw; the catch leaves bundleValue unset, so back
            // closes the activity.
            bundleValue = arguments!!.getString("iv_back")
        } catch (e: Exception) {
        }
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        // Country data is loaded first so getUserDetails can show the stored country by name and
        // load its states.
        observeCountryAndSettingsData()
        initview(view)
        setUiColor()
        getUserDetails()
    }

    fun observeCountryAndSettingsData() {
        try {
            // Both lateinit lists get empty values first, so they are initialized even when a
            // parse below throws and the catch ends the method.
            masterCountryCodeListList = arrayListOf()
            wooCommerceSettingsList = arrayListOf()

            val gsonNavigation = Gson()
            wooCommerceSettingsList = gsonNavigation.fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java).toList()
            masterCountryCodeListList = gsonNavigation.fromJson(NewSharedPreference.getInstance().getString("responseCountryData"), Array<CustomerCountryDataResponse>::class.java).toList()
            // Runs only after both parses succeed.
            getCountryList()
        } catch (e: Exception) {
        }
    }

    /**
     * The billing countries the store sells to: all, all but the excepted ones, or the specific
     * ones.
     */
    private fun getCountryList() {
        val masterList = masterCountryCodeListList
        // The three settings are picked by id; each allowed entry then adds countries according to
        // its value.
        val masterAllowedCountryCode = wooCommerceSettingsList.filter { it.id == "woocommerce_allowed_countries" }
        val masterExceptCountryCode = wooCommerceSettingsList.filter { it.id == "woocommerce_all_except_countries" }
        val masterSpecificCountryCode = wooCommerceSettingsList.filter { it.id == "woocommerce_specific_allowed_countries" }

        // Rebuilt from scratch on each call, so repeated calls do not pile up entries.
        countryListBillingForPopup = arrayListOf()
        for (masterEachItem in masterAllowedCountryCode) {
            when (masterEachItem.value.toString()) {
                "all" -> {
                    countryListBillingForPopup.addAll(masterList)
                }
                "all_except" -> {
                    // The full master list is copied and then passed through retainAll with
                    // CustomerMyProfileFragmentCountryFilter for each code in a list, or
                    // CustomerMyProfileFragmentCountryCheck for a single value.
                    countryListBillingForPopup.addAll(masterList)
                    for (eachItemExceptCountry in masterExceptCountryCode) {
                        if (eachItemExceptCountry.value is ArrayList<*>) {
                            for (exceptValue in eachItemExceptCountry.value as ArrayList<String>) {
                                countryListBillingForPopup.retainAll(CustomerMyProfileFragmentCountryFilter(exceptValue))
                            }
                        } else if (eachItemExceptCountry.value is String) {
                            countryListBillingForPopup.retainAll(CustomerMyProfileFragmentCountryCheck(eachItemExceptCountry))
                        }
                    }
                }
                "specific" -> {
                    // Example: "specific" with a list of codes adds each master country whose code
                    // is in it, in master-list order; a single string adds only the country with
                    // that exact code.
                    for (eachItemSpecificCountry in masterSpecificCountryCode) {
                        if (eachItemSpecificCountry.value is ArrayList<*>) {
                            val specificValues = eachItemSpecificCountry.value as ArrayList<String>
                            for (eachCountry in masterList) {
                                if (specificValues.contains(eachCountry.code)) {
                                    countryListBillingForPopup.add(eachCountry)
                                }
                            }
                        } else if (eachItemSpecificCountry.value is String) {
                            for (eachCountry in masterList) {
                                if (eachCountry.code == eachItemSpecificCountry.value) {
                                    countryListBillingForPopup.add(eachCountry)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds every field, sets the text direction and wires the country and state popups, back and
     * save.
     */
    fun initview(v: View) {
        shippingAddressParentLay = v.findViewById(R.id.shippingAddressParentLay)
        _linearMyAddress = v.findViewById(R.id._linearMyAddress)
        shippingBillingEditLay = v.findViewById(R.id.shippingBillingEditLay)
        _linearBillingNormalDetails = v.findViewById(R.id._linearBillingNormalDetails)
        _scrollView = v.findViewById(R.id._scrollView)

        // The profile block and the billing block of the shared layout are shown here.
        _linearMyAddress!!.visibility = View.GONE
        shippingAddressParentLay!!.visibility = View.GONE
        _linearBillingNormalDetails!!.visibility = View.VISIBLE
        shippingBillingEditLay!!.visibility = View.VISIBLE
        _scrollView!!.visibility = View.VISIBLE

        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // Example: "ar" splits into one part, so reading index 1 throws after first is already
            // "ar", and the catch sets first to "ar" again. A null code throws at the !! and
            // leaves first null, so text stays left to right.
            val languageCode: List<String> = lan!!.split("-")
            first = languageCode[0]
            second = languageCode[1]
        } catch (e: Exception) {
            first = lan
        }

        _imageBack = v.findViewById(R.id._imageBack)
        relateBack = v.findViewById(R.id.relateBack)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.my_profle)

        userProfileFirstName = v.findViewById(R.id.userProfileFirstName)
        userProfileLastName = v.findViewById(R.id.userProfileLastName)
        userProfileEmail = v.findViewById(R.id.userProfileEmail)

        billingFirstName = v.findViewById(R.id.billingFirstName)
        billingLastName = v.findViewById(R.id.billingLastName)
        billingCompany = v.findViewById(R.id.company)
        billingEmail = v.findViewById(R.id.billingEmail)
        billingPhone = v.findViewById(R.id.billingPhone)
        selectBillingCountry = v.findViewById(R.id.selectBillingCountry)
        billingAddressLine1 = v.findViewById(R.id.billingAddressLine1)
        billingAddressLine2 = v.findViewById(R.id.billingAddressLine2)
        selectBillingCity = v.findViewById(R.id.selectBillingCity)
        billingState = v.findViewById(R.id.billingState)
        billingZipCode = v.findViewById(R.id.billingZipCode)
        saveAction = v.findViewById(R.id.saveAction)

        // Only the "ar" and "fa" language codes switch these fields to right-to-left.
        if (first == "ar" || first == "fa") {
            for (field in arrayOf(userProfileFirstName, userProfileLastName, userProfileEmail, billingFirstName,
                    billingLastName, billingCompany, billingEmail, billingPhone, selectBillingCountry,
                    billingAddressLine1, billingAddressLine2, selectBillingCity, billingState, billingZipCode)) {
                field.setTextDirection(View.TEXT_DIRECTION_RTL)
            }
        }
        selectBillingCountry.setOnClickListener(this)
        billingState.setOnClickListener(this)
        // This must follow setOnClickListener, which marks a view clickable. The state field stays
        // unclickable until a country is picked from the popup.
        billingState.isClickable = false
        relateBack!!.setOnClickListener {
            onBackFragment()
        }
        saveAction.setOnClickListener {
            if (validateEditProfile()) {
                // The trim predicate drops every character up to ' ', so control characters at
                // either end are removed along with spaces.
                val userFirstName = userProfileFirstName.text.toString().trim { it <= ' ' }
                val userLastName = userProfileLastName.text.toString().trim { it <= ' ' }

                // The shown country name is matched back to its code; when no name matches, the
                // code set at load or by the popup is kept.
                for (eachCountry in countryListBillingForPopup) {
                    if (Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == selectBillingCountry.text.toString().trim { it <= ' ' }
                    ) {
                        billingCountryCode = Html.fromHtml(eachCountry.code, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
                // Without a state list, the typed text is sent as the code. Otherwise the shown
                // name is matched back to its code, and an unmatched name keeps the earlier code.
                if (billingStateList.isEmpty()) {
                    billingStateCodes = billingState.text.toString().trim { it <= ' ' }
                } else {
                    for (eachState in billingStateList) {
                        if (Html.fromHtml(eachState.name, Html.FROM_HTML_MODE_LEGACY)
                                .toString() == billingState.text.toString().trim { it <= ' ' }
                        ) {
                            billingStateCodes = Html.fromHtml(eachState.code, Html.FROM_HTML_MODE_LEGACY).toString()
                        }
                    }
                }

                val update_Billing = Billing(
                    billingFirstName.text.toString().trim { it <= ' ' },
                    billingLastName.text.toString().trim { it <= ' ' },
                    billingCompany.text.toString().trim { it <= ' ' },
                    billingAddressLine1.text.toString().trim { it <= ' ' },
                    billingAddressLine2.text.toString().trim { it <= ' ' },
                    selectBillingCity.text.toString().trim { it <= ' ' },
                    billingZipCode.text.toString().trim { it <= ' ' },
                    billingCountryCode,
                    billingStateCodes, billingEmail.text.toString().trim { it <= ' ' },
                    billingPhone.text.toString().trim { it <= ' ' }
                )
                // The shipping object is sent empty, so the stored shipping address stays as it is.
                mprogress!!.show()
                observeEditProfile(userFirstName, userLastName, update_Billing, Shipping(), arrayListOf())
            }
        }
    }

    /**
     * Opened over another screen ("iv_back" = "yes") it pops back to it; opened alone in
     * CustomerMyProfileActivity it closes the activity.
     */
    private fun onBackFragment() {
        try {
            if (bundleValue == "yes") {
                parentFragmentManager.popBackStack()
            } else {
                (context as Activity?)!!.finish()
            }
        } catch (ex: Exception) {
            (context as Activity?)!!.finish()
        }
    }

    /**
     * Checks every required field instead of stopping at the first, so all errors show at once,
     * while focus goes to the first failing field. Example: an empty profile last name and an
     * empty city both get errors, focus lands on the last name, and false is returned.
     */
    private fun validateEditProfile(): Boolean {
        var cancel = false
        val required = arrayOf(
            userProfileFirstName to R.string.first_name,
            userProfileLastName to R.string.last_name,
            billingFirstName to R.string.first_name,
            billingLastName to R.string.last_name,
            selectBillingCountry to R.string.billing_country,
            billingAddressLine1 to R.string.billing_address,
            selectBillingCity to R.string.blilling_city,
            billingState to R.string.billing_state,
            billingZipCode to R.string.billing_zipcode,
            billingPhone to R.string.enter_phonenumber
        )
        for ((field, message) in required) {
            if (TextUtils.isEmpty(field.text.toString().trim { it <= ' ' })) {
                if (!cancel) {
                    field.requestFocus()
                    cancel = true
                }
                field.error = getString(message)
            }
        }
        // The billing email is judged by Helper.isValidEmailCom rather than by emptiness; the
        // profile email field is not among the checks.
        if (!Helper.isValidEmailCom(billingEmail.text.toString().trim { it <= ' ' })) {
            if (!cancel) {
                billingEmail.requestFocus()
                cancel = true
            }
            billingEmail.error = getString(R.string.valid_email)
        }
        return !cancel
    }

    /**
     * One try covers the whole method, so a failure at any step, such as an unparsable color,
     * leaves every later step undone. The font load has its own try, so a missing font file does
     * not stop the colors.
     */
    fun setUiColor() {
        try {
            val newStore = NewSharedPreference.getInstance().selectedNewStore!!
            val theme: Theme = newStore.theme!!
            baseStyle = theme.base_style

            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            try {
                val typeface = Typeface.createFromAsset(
                    requireContext().assets,
                    "fonts/" + baseStyle!!.header_font_name + ".ttf"
                )
                _tootlbarHeading!!.typeface = typeface
            } catch (e: Exception) {
            }
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            // The save button gets a rectangle with 10-pixel corners filled with the theme's
            // button color.
            gradientDrawable.cornerRadius = 10f
            gradientDrawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.button_color)))
            saveAction.setBackground(gradientDrawable)
            saveAction.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the country and state fields to their popups and remembers which field was tapped.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.selectBillingCountry -> {
                selectedBillingCountry = view
                showPopMenuBilling(view)
            }
            R.id.billingState -> {
                selectedBillingState = view
                showPopMenuBillingState(view)
            }
        }
    }

    /**
     * Lists every allowed country by its decoded name. The tapped title is matched back to a
     * country, so when two countries share a name, the last one is used.
     */
    fun showPopMenuBilling(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        for (eachCountry in countryListBillingForPopup) {
            popup.menu.add(Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString())
        }
        popup.setOnMenuItemClickListener {
            for (eachCountry in countryListBillingForPopup) {
                if (Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString() == it.title) {
                    (v as EditText).setText(Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString())
                    billingCountryCode = Html.fromHtml(eachCountry.code, Html.FROM_HTML_MODE_LEGACY).toString()
                    // A country without states takes the state as typed text; one with states
                    // offers them in a popup.
                    billingState.setText("")
                    billingState.isClickable = true
                    billingState.isEnabled = true
                    billingState.isFocusable = eachCountry.states.isEmpty()
                    billingState.isFocusableInTouchMode = eachCountry.states.isEmpty()
                    billingStateList = eachCountry.states
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Offers the current country's states; picking one only sets the field's text, and the code is
     * looked up again on save.
     */
    private fun showPopMenuBillingState(v: View) {
        val popup = PopupMenu(requireActivity(), v, Gravity.RIGHT)
        for (eachItem in billingStateList) {
            popup.menu.add(Html.fromHtml(eachItem.name, Html.FROM_HTML_MODE_LEGACY).toString())
        }
        popup.setOnMenuItemClickListener {
            for (eachItem in billingStateList) {
                if (Html.fromHtml(eachItem.name, Html.FROM_HTML_MODE_LEGACY).toString() == it.title) {
                    (v as EditText).setText(Html.fromHtml(eachItem.name, Html.FROM_HTML_MODE_LEGACY).toString())
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    /**
     * Fills every field from the "profile" reply; the email is shown but disabled, and a null
     * billing object is treated as an empty Billing.
     */
    private fun getUserDetails() {
        mprogress!!.show()
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(
            viewLifecycleOwner,
            Observer<CustomerUserDetailsModel> { userDetailsModel: CustomerUserDetailsModel ->
                mprogress!!.hide()
                userProfileFirstName.setText(userDetailsModel.first_name ?: "")
                userProfileLastName.setText(userDetailsModel.last_name ?: "")
                userProfileEmail.setText(userDetailsModel.email ?: "")
                userProfileEmail.isEnabled = false

                val billingData = userDetailsModel.billing ?: Billing()
                billingFirstName.setText((billingData.first_name ?: "").toString())
                billingLastName.setText((billingData.last_name ?: "").toString())
                billingCompany.setText((billingData.company ?: "").toString())
                billingEmail.setText((billingData.email ?: "").toString())
                billingPhone.setText((billingData.phone ?: "").toString())

                // Example: a stored code found in countryListBillingForPopup shows that country's
                // decoded name and loads its states into billingStateList. An unmatched code is
                // shown as the code, and the state list is left as it was.
                billingCountryCode = (billingData.country ?: "").toString()
                // Without the store's country list the stored code is shown as it is.
                billingCountryName = billingCountryCode
                for (eachCountry in countryListBillingForPopup) {
                    if (Html.fromHtml(eachCountry.code, Html.FROM_HTML_MODE_LEGACY).toString() == billingCountryCode) {
                        billingCountryName = Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString()
                        billingStateList = eachCountry.states
                    }
                }
                selectBillingCountry.setText(billingCountryName)
                billingAddressLine1.setText((billingData.address_1 ?: "").toString())
                billingAddressLine2.setText((billingData.address_2 ?: "").toString())
                selectBillingCity.setText((billingData.city ?: "").toString())

                // The state is shown by name when its code is in the loaded state list, otherwise
                // as stored.
                billingStateName = (billingData.state ?: "").toString()
                for (eachState in billingStateList) {
                    if (Html.fromHtml(eachState.code, Html.FROM_HTML_MODE_LEGACY).toString() == billingData.state.toString()) {
                        billingStateName = Html.fromHtml(eachState.name, Html.FROM_HTML_MODE_LEGACY).toString()
                    }
                }
                billingState.setText(billingStateName)
                billingState.isFocusable = billingStateList.isEmpty()
                billingZipCode.setText((billingData.postcode ?: "").toString())
            })
    }

    /**
     * Sends the update; the reply is the saved profile, whose names are kept for the account screen
     * before this screen closes.
     */
    fun observeEditProfile(fName: String, lName: String, billing: Billing, shipping: Shipping, arrayList: ArrayList<String>) {
        userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
        // The progress dialog shown before the call is hidden only when a reply arrives on
        // userDetails_.
        userDetailsViewModel.userDetails_.observe(viewLifecycleOwner,
            Observer<CustomerUserDetailsModel> {
                mprogress!!.hide()
                NewSharedPreference.getInstance().putString(Constants.name, it.first_name.toString())
                NewSharedPreference.getInstance().putString(Constants.lname, it.last_name.toString())
                Toast.makeText(requireContext(), "Profile Update Successfully", Toast.LENGTH_SHORT).show()
                // When this form was opened from the address screen, popping back fires that
                // screen's back-stack listener, which reloads the addresses.
                onBackFragment()
            })
    }
}
