/*
 * Shows the signed-in customer's billing and shipping addresses as text in the shared profile
 * layout, each with an edit link. onViewCreated builds the country list from stored settings first
 * and then requests the profile. addressText turns each address into lines and maps the country
 * code to a name. The edit links add a form over this screen on the back stack. A back-stack
 * listener reloads the profile when the stack shrinks back to its size at view creation, and
 * onDestroyView removes that listener again.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * My address: the billing and shipping addresses from the profile, each with an edit link that
 * opens its form (the profile form for billing, CustomerMyProfileShippingFragment for shipping)
 * over this screen. The addresses are read again when the form closes.
 */
class CustomerMyAddressFragment : Fragment() {
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    private var baseStyle: BaseStyle? = null

    var _linearMyAddress: LinearLayout? = null
    var billingAddressText: TextView? = null
    var shippingAddressText: TextView? = null
    var billingAddressEdit: TextView? = null
    var shippingAddressEdit: TextView? = null
    /**
     * Progress dialog created in onViewCreated, shown for each profile request and hidden when the
     * reply arrives.
     */
    var mprogress: Progress? = null

    /**
     * Used only to turn country codes into names; while it is empty, codes are shown as they are.
     */
    private var countryList = arrayListOf<CustomerCountryDataResponse>()
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    /**
     * The address text last shown in each block, rebuilt every time the profile arrives.
     */
    internal var updatedShippingAddress: String = ""
    internal var updatedBillingAddress: String = ""
    /**
     * "yes" when this screen was opened over another one, so back pops instead of finishing the
     * activity.
     */
    private var bundleValue: String? = ""
    /**
     * Kept so onDestroyView can remove the exact listener that initview added.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    companion object {
        fun newInstance(): Fragment {
            return CustomerMyAddressFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_my_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Without arguments the !! throws and the catch leaves bundleValue as it was, so back
            // then finishes the activity.
            bundleValue = arguments!!.getString("iv_back")
        } catch (e: Exception) {
        }
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        // The country list is built before the profile is requested, so addressText can name
        // countries when the reply arrives.
        getCountryList()
        initview(view)
        setUiColor()
        getUserDetails()
    }

    /**
     * The countries the store sells to, for showing country names: all, all but the excepted ones,
     * or the specific ones.
     */
    private fun getCountryList() {
        try {
            val gson = Gson()
            // Both lists are parsed from JSON stored in preferences; a missing or broken value
            // throws, and the catch leaves countryList as it was.
            val settings = gson.fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java).toList()
            val masterList = gson.fromJson(NewSharedPreference.getInstance().getString("responseCountryData"), Array<CustomerCountryDataResponse>::class.java).toList()
            countryList = arrayListOf()
            // One pass per woocommerce_allowed_countries entry; a value other than "all",
            // "all_except" or "specific" adds nothing.
            for (allowed in settings.filter { it.id == "woocommerce_allowed_countries" }) {
                when (allowed.value.toString()) {
                    "all" -> countryList.addAll(masterList)
                    "all_except" -> {
                        // The master list is copied in full and then passed through retainAll with
                        // CustomerMyAddressFragmentCountryFilter for each excepted code in a list,
                        // or CustomerMyAddressFragmentCountryCheck for a single value.
                        countryList.addAll(masterList)
                        for (except in settings.filter { it.id == "woocommerce_all_except_countries" }) {
                            if (except.value is ArrayList<*>) {
                                for (exceptValue in except.value as ArrayList<String>) {
                                    countryList.retainAll(CustomerMyAddressFragmentCountryFilter(exceptValue))
                                }
                            } else if (except.value is String) {
                                countryList.retainAll(CustomerMyAddressFragmentCountryCheck(except))
                            }
                        }
                    }
                    "specific" -> {
                        for (specific in settings.filter { it.id == "woocommerce_specific_allowed_countries" }) {
                            // The specific setting may be a list of codes or a single code; a
                            // master country is added when its code is in the list or equals the
                            // string.
                            countryList.addAll(masterList.filter {
                                (specific.value is ArrayList<*> && (specific.value as ArrayList<*>).contains(it.code)) || it.code == specific.value
                            })
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Hides the edit parts of the shared layout, binds the toolbar and both address blocks, and
     * wires back, the two edit links and the reload on return.
     */
    fun initview(v: View) {
        _linearMyAddress = v.findViewById(R.id._linearMyAddress)
        // Only the address summary of the shared layout is shown here.
        _linearMyAddress!!.visibility = View.VISIBLE
        v.findViewById<View>(R.id._linearBillingNormalDetails).visibility = View.GONE
        v.findViewById<View>(R.id.shippingBillingEditLay).visibility = View.GONE
        v.findViewById<View>(R.id.shippingAddressParentLay).visibility = View.GONE
        v.findViewById<Button>(R.id.saveAction).visibility = View.GONE

        _imageBack = v.findViewById(R.id._imageBack)
        relateBack = v.findViewById(R.id.relateBack)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.myaddress)
        billingAddressText = v.findViewById(R.id.billingAddressText)
        shippingAddressText = v.findViewById(R.id.shippingAddressText)
        billingAddressEdit = v.findViewById(R.id.billingAddressEdit)
        shippingAddressEdit = v.findViewById(R.id.shippingAddressEdit)

        // A bundleValue of "yes" pops back to the screen underneath; any other value, or a pop
        // that throws, finishes the host activity.
        relateBack!!.setOnClickListener {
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
        billingAddressEdit!!.setOnClickListener {
            openEditFragment(CustomerMyProfileFragment())
        }
        shippingAddressEdit!!.setOnClickListener {
            openEditFragment(CustomerMyProfileShippingFragment())
        }
        // When an edit form closes, this screen is on top again and shows the saved addresses.
        val fragmentManager = parentFragmentManager
        // The count is captured once, when the view is created. Example: with 1 entry here,
        // opening a form makes it 2, and popping back to 1 triggers a reload. isAdded keeps a late
        // callback from reloading after the fragment has gone.
        val backStackCount = fragmentManager.backStackEntryCount
        backStackListener = FragmentManager.OnBackStackChangedListener {
            if (fragmentManager.backStackEntryCount == backStackCount && isAdded) {
                getUserDetails()
            }
        }
        fragmentManager.addOnBackStackChangedListener(backStackListener!!)
    }

    /**
     * The form is added over this screen, in the container that holds it, under the "onCLick" tag
     * the forms remove themselves by.
     */
    private fun openEditFragment(fragment: Fragment) {
        // The "iv_back" = "yes" argument makes the form pop back here when it closes instead of
        // finishing the activity, as CustomerMyProfileFragment.onBackFragment does.
        val bundle = Bundle()
        bundle.putString("iv_back", "yes")
        fragment.arguments = bundle
        // add keeps this view alive underneath, and addToBackStack makes back remove only the
        // form, which fires the listener set in initview.
        parentFragmentManager.beginTransaction()
            .addToBackStack(null)
            .add((requireView().parent as View).id, fragment, "onCLick")
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener here matters because getUserDetails observes with
        // viewLifecycleOwner, which cannot be obtained once the view is gone.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
    }

    /**
     * The font file fonts/<header_font_name>.ttf is loaded in its own try, so a missing font keeps
     * the default typeface but still lets the colors be applied.
     */
    fun setUiColor() {
        try {
            // A missing store or theme throws here and leaves the whole toolbar uncolored.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            try {
                _tootlbarHeading!!.typeface = Typeface.createFromAsset(
                    requireContext().assets,
                    "fonts/" + baseStyle!!.header_font_name + ".ttf"
                )
            } catch (e: Exception) {
            }
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the "profile" route and shows the progress dialog until the reply arrives; both
     * address blocks are rebuilt from that reply.
     */
    private fun getUserDetails() {
        mprogress!!.show()
        userDetailsViewModel.fetchUserDetails("profile")
        userDetailsViewModel.userDetails.observe(
            viewLifecycleOwner,
            Observer<CustomerUserDetailsModel> { userDetailsModel: CustomerUserDetailsModel ->
                mprogress!!.hide()
                updatedBillingAddress = addressText(userDetailsModel.billing)
                updatedShippingAddress = addressText(userDetailsModel.shipping)
                billingAddressText!!.text = updatedBillingAddress
                shippingAddressText!!.text = updatedShippingAddress
            })
    }

    /**
     * One line per part: name, company, street lines, city with postcode, state, country name; empty
     * parts are left out.
     */
    private fun addressText(address: Shipping?): String {
        // Example: first_name "X" with a null last_name gives "X ", which trim turns into "X".
        // City "Y" with postcode "123" gives "Y 123". Empty parts are filtered out, so no blank
        // lines appear, and a null address gives no text at all.
        if (address == null) {
            return ""
        }
        // The code stays as it is when no country in countryList matches; a match is replaced by
        // its decoded name, and the last match wins.
        var countryName = (address.country ?: "").toString()
        for (eachCountry in countryList) {
            if (eachCountry.code == countryName) {
                countryName = Html.fromHtml(eachCountry.name, Html.FROM_HTML_MODE_LEGACY).toString()
            }
        }
        return listOf(
            "${address.first_name ?: ""} ${address.last_name ?: ""}".trim(),
            (address.company ?: "").toString(),
            (address.address_1 ?: "").toString(),
            (address.address_2 ?: "").toString(),
            "${address.city ?: ""} ${address.postcode ?: ""}".trim(),
            (address.state ?: "").toString(),
            countryName
        ).filter { it.isNotEmpty() }.joinToString("\n")
    }
}
