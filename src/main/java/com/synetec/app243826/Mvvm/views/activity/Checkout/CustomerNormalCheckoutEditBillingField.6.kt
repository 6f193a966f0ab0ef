package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Utils.Helper

/**
 * Billing and shipping country lists for checkout, built from the settings and country arrays
 * cached in NewSharedPreference rather than fetched here.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {

    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    private var baseStyle: BaseStyle? = null
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var countryDisable = false
    private var destination: String? = null
    private var manage_method = false

    /**
     * Any parse or cast failure is swallowed, leaving the popup lists as filled so far, possibly
     * empty.
     */
    private fun getCountryList() {
        try {
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            val gson = Gson()
            val dataSettingList = gson.fromJson(
                NewSharedPreference.instance.getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            // A missing cached settings string makes fromJson return null, so toList throws and no
            // list is built.
            wooCommerceSettingsList = dataSettingList.toList()
            val json1 = gson.fromJson(
                NewSharedPreference.instance.getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java
            )
            masterCountryCodeListList = json1.toList()

            val countryList = masterCountryCodeListList
            val settingList: List<SettingResponse> = wooCommerceSettingsList
            //---- Billing Country------
            val woocommerce_allowed_countries = ArrayList<SettingResponse>()
            // Each setting id may match several entries; every match is applied in turn, so
            // duplicates add countries twice.
            settingList.filterTo(woocommerce_allowed_countries) {
                it.id.equals("woocommerce_allowed_countries")
            }
            val woocommerce_all_except_countries = ArrayList<SettingResponse>()
            settingList.filterTo(woocommerce_all_except_countries) {
                it.id.equals("woocommerce_all_except_countries")
            }
            val woocommerce_specific_allowed_countries = ArrayList<SettingResponse>()
            settingList.filterTo(woocommerce_specific_allowed_countries) {
                it.id.equals("woocommerce_specific_allowed_countries")
            }
            //--------Ship to Country
            val woocommerce_ship_to_countries = ArrayList<SettingResponse>()
            settingList.filterTo(woocommerce_ship_to_countries) {
                it.id.equals("woocommerce_ship_to_countries")
            }
            val woocommerce_specific_ship_to_countries = ArrayList<SettingResponse>()
            settingList.filterTo(woocommerce_specific_ship_to_countries) {
                it.id.equals("woocommerce_specific_ship_to_countries")
            }
            for (item in woocommerce_allowed_countries) {
                // The value is compared through string templating, so a null value becomes "null"
                // and matches no branch.
                when ("${item.value}") {
                    "all" -> {
                        for (country in countryList) {
                            countryListBillingForPopup.add(country)
                        }
                    }
                    "all_except" -> {
                        // All countries are copied first, then excluded codes are removed, so
                        // exclusions always win over the full list.
                        for (country in countryList) {
                            countryListBillingForPopup.add(country)
                        }
                        // Drop the excluded country codes
                        for (country in woocommerce_all_except_countries) {
                            // An excluded value may be a list of codes or one code; any other type
                            // leaves the list unfiltered.
                            if (country.value is ArrayList<*>) {
                                val countryValues = country.value as ArrayList<String>
                                for (countryCode in countryValues) {
                                    // One pass per excluded code; a code not in the list removes
                                    // nothing.
                                    countryListBillingForPopup.retainAll { it.code != countryCode }
                                }
                            } else if (country.value is String) {
                                countryListBillingForPopup.retainAll {
                                    it.code != country.value
                                }
                            }
                        }
                    }
                    "specific" -> {
                        for (country in woocommerce_specific_allowed_countries) {
                            if (country.value is ArrayList<*>) {
                                val countryValues = country.value as ArrayList<String>
                                // Outer loop runs over the master list, so the result keeps master
                                // order rather than the order of the setting values.
                                for (countryCode in countryList) {
                                    for (countryName in countryValues) {
                                        if (countryCode.code == countryName) {
                                            countryListBillingForPopup.add(countryCode)

                                        }
                                    }
                                }
                            } else if (country.value is String) {
                                countryList.forEach {
                                    if (it.code == country.value) {
                                        countryListBillingForPopup.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //Ship to countries
            for (item in woocommerce_ship_to_countries) {
                // Runs after billing is built, because the empty-value branch copies the finished
                // billing list.
                when ("${item.value}") {
                    "all" -> {
                        for (country in countryList) {
                            countryListForShippingPopup.add(country)
                        }
                    }
                    "specific" -> {
                        for (country in woocommerce_specific_ship_to_countries) {
                            if (country.value is ArrayList<*>) {
                                val countryValues = country.value as ArrayList<String>
                                for (countryCode in countryList) {
                                    for (countryName in countryValues) {
                                        if (countryCode.code == countryName) {
                                            countryListForShippingPopup.add(countryCode)
                                        }
                                    }
                                }
                            } else if (country.value is String) {
                                countryList.forEach {
                                    if (it.code == country.value) {
                                        countryListForShippingPopup.add(it)
                                    }
                                }
                            }
                        }
                    }
                    "disabled" -> {
                        // Shipping is turned off entirely: the flags are set and every
                        // shipping-related view is hidden.
                        countryDisable = true
                        manage_method = true
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout", "true")
                    }
                    "" -> {
                        // Shipping falls back to the billing countries
                        for (country in countryListBillingForPopup) {
                            // Set inside the loop, so with an empty billing list manage_method
                            // keeps its earlier value.
                            manage_method = false
                            countryListForShippingPopup.add(country)
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Stores the ship-to destination; only "shipping", "billing" and "billing_only" are accepted,
     * otherwise destination stays unchanged. With several matching settings the last one wins.
     */
    fun getShhippingToDestination() {
        try {
            val gson = Gson()

            val dataSettingList = gson.fromJson(
                NewSharedPreference.instance.getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            // Throws on a missing cached settings string; the catch leaves destination as it was.
            val today = dataSettingList.toList()

            val woocommerceShipToDestination = ArrayList<SettingResponse>()
            today.filterTo(woocommerceShipToDestination) {
                it.id == "woocommerce_ship_to_destination"
            }

            for (item in woocommerceShipToDestination) {
                when ("${item.value}") {
                    "shipping" -> {
                        Log.e("shippingDestination", "${item.value}")
                        destination = "${item.value}"
                    }
                    "billing" -> {
                        Log.e("shippingDestination", "${item.value}")
                        destination = "${item.value}"
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination", "${item.value}")
                        destination = "${item.value}"

                    }
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Applies the stored theme colors and header font to the toolbar, back icon, payment button
     * and status bar.
     */
    fun setUiColor() {
        try {

            // Failures inside this try, such as no selected store or a missing font asset, are
            // swallowed, so the toolbar may keep default styling.
            val dataBaseResponse = NewSharedPreference.instance.getSelectedNewStore()!!
            val theme = dataBaseResponse.theme!!
            baseStyle = theme.base_style

            // Helper.colorcodeverify is applied before parsing; Color.parseColor throws on a
            // string it cannot read.
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

            val dataBase = NewSharedPreference.instance.getSelectedNewStore()!!
            val theme1 = dataBase.theme!!
            // The font file is expected at assets/fonts/<header_font_name>.ttf.
            val font_name = theme1.base_style!!.header_font_name + ".ttf"
            val face =
                Typeface.createFromAsset(this!!.getAssets(), "fonts/$font_name")
            _tootlbarHeading!!.typeface = face
        } catch (e: Exception) {

        }

        // Outside the try, so a null baseStyle or _imageBack throws here and is not caught.
        val drawable = _imageBack!!.getDrawable()
        drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color)
            )
        )


        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 10f
        // This color is parsed without colorcodeverify, unlike the others.
        shape.setColor(Color.parseColor(baseStyle!!.button_color))
        proceedToPayment.background = shape
        proceedToPayment.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle?.button_text_color)
            )
        )
        val window = this.window
        // Both flag changes are needed for statusBarColor to take effect on the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(getBaseStyle()?.header_primary_color))
    }
}
