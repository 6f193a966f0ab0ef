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

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    private var baseStyle: BaseStyle? = null
    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    private var manage_method: Boolean = false
    private var countryDisable: Boolean = false
    private var destination: String? = null
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()


    /**
     * Builds the billing and shipping country lists from the cached store settings and country
     * data. Any parse failure leaves the lists partly filled, since the exception is swallowed.
     */
    private fun getCountryList() {
        try {
            // The billing list is rebuilt from scratch on each call, but the shipping list is not,
            // so calling this twice appends duplicate shipping countries.
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            var gson: Gson = Gson()
            // A missing or malformed cached setting string makes fromJson return null or throw,
            // and the catch below turns either into an early exit.
            var settingRes = gson.fromJson(
                NewSharedPreference.instance.getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            wooCommerceSettingsList = settingRes.toList()

            var res = gson.fromJson(
                NewSharedPreference.instance.getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java
            )
            masterCountryCodeListList = res.toList()

            // billing country Filer
            var allowCountries =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_allowed_countries") }

            var woocommerceSpecificAllowedCountries =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_specific_allowed_countries") }

            var allCountryApi = masterCountryCodeListList


            var woocommerceAllExceptCountries =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_all_except_countries") }

            var shipToCountry =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_ship_to_countries") }


            var woocommerceSpecificShiptoCountries =
                wooCommerceSettingsList.filter { it.id.equals("woocommerce_specific_ship_to_countries") }



            // Every setting with this id is applied in turn, so duplicate settings add countries
            // more than once; with no such setting the billing list stays empty.
            for (data in allowCountries) {
                when (data.value.toString()) {
                    "all" -> {
                        for (country in allCountryApi) {

                            countryListBillingForPopup.add(country)
                        }
                    }
                    "all_except" -> {
                        for (country in allCountryApi) {
                            countryListBillingForPopup.add(country)
                        }
                        // drop the excluded countries again
                        for (data in woocommerceAllExceptCountries) {
                            // The excluded-countries setting may arrive as a list of codes or as a
                            // single code string, so both shapes are handled; any other shape
                            // excludes nothing.
                            if (data.value is ArrayList<*>) {
                                var countries = data.value as ArrayList<String>
                                for (cun in countries) {
                                    // retainAll keeps only entries whose code differs from the
                                    // excluded one, so each pass removes one excluded country; an
                                    // excluded code absent from the list leaves it unchanged.
                                    countryListBillingForPopup.retainAll { it.code != cun }
                                }
                            } else if (data.value is String) {
                                countryListBillingForPopup.retainAll { it.code != data.value }
                            }
                        }
                    }
                    "specific" -> {
                        for (data1 in woocommerceSpecificAllowedCountries) {
                            if (data1.value is ArrayList<*>) {
                                var countries = data1.value as ArrayList<String>

                                // Matching walks the master list, so the result follows
                                // master-list order rather than the order of the configured codes,
                                // and codes missing from the master list are dropped silently.
                                for (data in allCountryApi) {
                                    countries.forEach { namberCount ->
                                        if (data.code == namberCount) {
                                            countryListBillingForPopup.add(data)

                                        }
                                    }
                                }
                            } else if (data1.value is String) {
                                for (data in allCountryApi) {

                                    if (data.code == data1.value) {
                                        countryListBillingForPopup.add(data)
                                    }
                                }
                            }
                        }
                    }
                }
            }


            for (shipto in shipToCountry) {
                when (shipto.value.toString()) {
                            "" -> {
                                for (data in countryListBillingForPopup) {
                                    manage_method = false
                                    countryListForShippingPopup.add(data)
                                }
                            }
                            "disabled" -> {
                                set_sippingDisable("1")
                                countryDisable = true
                                manage_method = true
                                shippingAddressParentLay?.setVisibility(View.GONE)
                                checkboxBilingLay?.setVisibility(View.GONE)
                                shippingAddText?.setVisibility(View.GONE)
                                shippingCheckLine?.setVisibility(View.GONE)
                                defaultLinear?.setVisibility(View.GONE)

                                Log.e("COUNTRYSTATUSCheckout", countryDisable.toString())
                            }
                            "all" -> {
                                for (country in allCountryApi) {
                                    countryListForShippingPopup.add(country)

                                }

                            }
                            "specific" -> {

                                for (specificShipTo in woocommerceSpecificShiptoCountries) {
                                    if (specificShipTo.value is ArrayList<*>) {
                                        var countries =
                                            specificShipTo.value as ArrayList<String>

                                        for (data in allCountryApi) {
                                            countries.forEach { namberCount ->
                                                if (data.code == namberCount) {
                                                    countryListForShippingPopup.add(data)
                                                }
                                            }
                                        }
                                    } else if (specificShipTo.value is String) {
                                        for (data in allCountryApi) {
                                            if (data.code == specificShipTo.value) {
                                                countryListForShippingPopup.add(data)
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
            }
         catch (ex: Exception) {

        }
    }

    /**
     * Copies woocommerce_ship_to_destination into destination only when it is billing, shipping or
     * billing_only; other values leave destination unchanged.
     */
    fun getShhippingToDestination(){
        try {
            val gson: Gson = Gson()
            val settingRes = gson.fromJson(
                NewSharedPreference.instance.getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            val object11 = settingRes.toList()
            var shipToDestination =
                object11.filter { it.id == "woocommerce_ship_to_destination" }

            // When several matching settings exist, the last recognised one wins.
            for (allow in shipToDestination) {
                when (allow.value.toString()) {
                    "billing" -> {
                        var shippingDestination = allow.value.toString()
                        Log.e("shippingDestination", shippingDestination)

                        this.destination = shippingDestination


                    }
                    "shipping" -> {
                        var shippingDestination = allow.value.toString()
                        Log.e("shippingDestination", shippingDestination)

                        this.destination = shippingDestination

                    }
                    "billing_only" -> {
                        var shippingDestination = allow.value.toString()
                        Log.e("shippingDestination", shippingDestination)
                        this.destination=shippingDestination
                    }
                }
            }
        }catch (e:Exception){

        }
    }

    /**
     * Applies the selected store theme to the toolbar, back icon, payment button and status bar.
     * The two try blocks are separate so a failure in toolbar styling still lets the button and
     * status bar be styled.
     */
    fun setUiColor() {

        try {
            var demoShopDataModel = NewSharedPreference.instance.getSelectedNewStore()
            // baseStyle is assigned here and read by the second block; if this line throws,
            // baseStyle stays null and the second block stops at its first use.
            baseStyle = demoShopDataModel!!.theme!!.base_style

            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_primary_color)
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )


            var _new_theme =
                NewSharedPreference.instance.getSelectedNewStore()!!.theme

            // The font file name is the theme header font name plus .ttf, looked up under the
            // assets fonts folder; a missing asset throws and the toolbar keeps its default
            // typeface.
            var _header_font_name = _new_theme!!.base_style!!.header_font_name + ".ttf"

            val typeface: Typeface =
                Typeface.createFromAsset(this.getAssets(), "fonts/" + _header_font_name)
            _tootlbarHeading!!.setTypeface(typeface)
        } catch (ex: Exception) {

        }

        try {
            var back_drawable = _imageBack!!.drawable
            back_drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )

            val roundedCorner = GradientDrawable()
            roundedCorner.shape = GradientDrawable.RECTANGLE
            roundedCorner.setCornerRadius(10f)
            // The button colour is parsed without colorcodeverify, so a value that parseColor
            // rejects aborts the rest of this block, including the status bar colour.
            roundedCorner.setColor(Color.parseColor(baseStyle!!.button_color))

            proceedToPayment!!.background = roundedCorner
            proceedToPayment!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle?.button_text_color)
                )
            )
            val window = this@CustomerNormalCheckout.getWindow()
            // Drawing system bar backgrounds and clearing translucent status are both needed for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // This local shadows the field, so the status bar colour comes from getBaseStyle
            // rather than the theme read at the top.
            val baseStyle = getBaseStyle()
            window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        } catch (ex: Exception) {

        }
    }


}
