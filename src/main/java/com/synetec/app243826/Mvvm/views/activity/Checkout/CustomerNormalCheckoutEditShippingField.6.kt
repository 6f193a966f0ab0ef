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

class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener {
    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    var baseStyle: BaseStyle? = null
    private var countryDisable: Boolean = false
    private var destination: String? = null
    private var manage_method: Boolean = false
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()

    private fun getCountryList() {
        try {
            // The lists are reset on each call so a repeat call does not append duplicates.
            // countryListForShippingPopup is not reset here, so calling this twice doubles its
            // entries.
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()

            val gson = Gson()
            val response = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            wooCommerceSettingsList = response.toList()

            val countryResponse = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java
            )
            masterCountryCodeListList = countryResponse.toList()

            // Every branch below filters or copies from this full country list, so it must be
            // loaded before the branches run.
            val masterCountryList = masterCountryCodeListList   // master list
            val woocommerceSetting = wooCommerceSettingsList

            //Billing
            val billing = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_allowed_countries")) {
                    billing.add(temp)
                }
            }
            val billingExclude = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_all_except_countries")) {
                    billingExclude.add(temp)
                }
            }
            val billingspecific = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_specific_allowed_countries")) {
                    billingspecific.add(temp)
                }
            }
            //Shipping
            val shippingStatus = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_ship_to_countries")) {
                    shippingStatus.add(temp)
                }
            }
            val shippingspecific = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id.equals("woocommerce_specific_ship_to_countries")) {
                    shippingspecific.add(temp)
                }
            }

            // Billing countries come from the allowed-countries setting: "all" copies the master
            // list, "all_except" copies it then drops excluded codes, and "specific" keeps only
            // listed codes. Any other value leaves the billing list empty.
            for (f in billing) {
                when ("${f.value}") {
                    "all" -> {
                        for (m in masterCountryList) {
                            countryListBillingForPopup.add(m)
                        }
                    }
                    "all_except" -> {
                        for (m in masterCountryList) {
                            countryListBillingForPopup.add(m)
                        }
                        // The exclude value may arrive from Gson as a list of codes or as a single
                        // code string, so both shapes are handled. A code that matches no country
                        // removes nothing.
                        for (b in billingExclude) {
                            if (b.value is ArrayList<*>) {
                                for (rbe in b.value as ArrayList<String>) {
                                    // retainAll with a not-equal test removes every entry with
                                    // that code. For example, a master list of five countries with
                                    // an exclude list of two present codes leaves three.
                                    countryListBillingForPopup.retainAll { it.code != rbe }
                                }
                            } else if (b.value is String) {
                                countryListBillingForPopup.retainAll { it.code != b.value }
                            }
                        }
                    }
                    "specific" -> {

                        for (b in billingspecific) {
                            if (b.value is ArrayList<*>) {
                                val codes = b.value as ArrayList<String>
                                // The outer loop runs over the master list, so the result follows
                                // master-list order rather than the order of the configured codes.
                                // A code listed twice adds its country twice.
                                for (sab0 in masterCountryList) {
                                    for (rbe in codes) {
                                        if (sab0.code == rbe) {
                                            countryListBillingForPopup.add(sab0)
                                        }
                                    }
                                }
                            } else if (b.value is String) {

                                for (tyre in masterCountryList) {
                                    if (tyre.code == b.value) {
                                        countryListBillingForPopup.add(tyre)
                                    }
                                }
                            }
                        }
                    }
                }
            }



            // The shipping list depends on the billing list built above, because an empty ship-to
            // value copies the billing countries. This block must therefore stay after the billing
            // loop.
            for (countrydata in shippingStatus)
            {
                when ("${countrydata.value}")
                {
                    "" -> {
                        for (m in countryListBillingForPopup) {
                            // This is set inside the loop, so when the billing list is empty
                            // manage_method keeps its previous value.
                            manage_method = false
                            countryListForShippingPopup.add(m)
                        }
                    }

                    "all" ->{
                        for (m in masterCountryList) {
                            countryListForShippingPopup.add(m)

                        }
                    }
                    "specific" ->{
                        for (b in shippingspecific) {
                            if (b.value is ArrayList<*>) {
                                val codes = b.value as ArrayList<String>
                                for (sab0 in masterCountryList) {
                                    for (rbe in codes) {
                                        if (sab0.code == rbe) {
                                            countryListForShippingPopup.add(sab0)
                                        }
                                    }
                                }
                            } else if (b.value is String) {

                                for (tyre in masterCountryList) {
                                    if (tyre.code == b.value) {
                                        countryListForShippingPopup.add(tyre)
                                    }
                                }
                            }
                        }

                    }
                    "disabled" -> {
                        countryDisable = true
                        manage_method = true

                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout","true")

                    }
                }
            }

        } catch (e: Exception) {

        }
    }
    //Reads the shipping destination setting into destination.
    fun getShhippingToDestination(){

        try {

            val gson = Gson()
            val response = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            val woocommerceSetting = response.toList()

            val shippingAddress = ArrayList<SettingResponse>()
            for (temp in woocommerceSetting) {
                if (temp.id == "woocommerce_ship_to_destination") {
                    shippingAddress.add(temp)
                }
            }

            // Only the three known values are stored, so any other value leaves destination
            // unchanged. With several matching entries, the last one wins.
            for (f in shippingAddress ){
               when ("${f.value}"){
                    "billing_only"->{
                        Log.e("shippingDestination","${f.value}")

                        destination = "${f.value}"
                    }
                    "shipping"->{
                        Log.e("shippingDestination","${f.value}")

                        destination = "${f.value}"
                    }
                    "billing"->{
                        Log.e("shippingDestination","${f.value}")
                        destination = "${f.value}"
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
    fun setUiColor() {
        // If anything in the store theme is missing, the rest of this block is skipped. In that
        // case baseStyle can stay null and the later !! calls throw outside the try.
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            val fontStyleMAxxx = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name
            // The font file name is the theme's header font name plus ".ttf", looked up under the
            // assets fonts folder; a missing file throws and the heading keeps its default
            // typeface.
            val headerFontxxxx = fontStyleMAxxx+".ttf"
                val custom_fontxxxx:Typeface = Typeface.createFromAsset(assets, "fonts/$headerFontxxxx")
                _tootlbarHeading!!.setTypeface(custom_fontxxxx)

        } catch (e: Exception) {
        }

        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))


        val gdDefault = GradientDrawable()
        gdDefault.shape = GradientDrawable.RECTANGLE
        gdDefault.cornerRadius = 10f
        // button_color is parsed directly, without going through Helper.colorcodeverify like the
        // other colors, so it must already be in a format Color.parseColor accepts.
        gdDefault.setColor(Color.parseColor(baseStyle!!.button_color))
        proceedToPayment.background = gdDefault
        proceedToPayment.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.button_text_color
                )
            )
        )

        // The status bar color set below takes effect only with system-bar backgrounds drawn and
        // translucent status cleared.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color));

    }
}
