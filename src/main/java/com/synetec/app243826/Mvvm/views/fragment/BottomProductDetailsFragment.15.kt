package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import com.synetec.app243826.Mvvm.model.response.ProductResponse.Attributes
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.default_attributes
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.VariationListFromBottom
import com.synetec.app243826.R
import java.io.Serializable
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Bottom panel of the product details screen. It shows the formatted price, the variation pickers
 * and the additional-information rows, and it receives variation clicks through OpenVariationItem.
 */
class BottomProductDetailsFragment : Fragment() , OpenVariationItem, VariationCondition {

    var _showRelatedProduct: Int?= null
    var _showAdditionalInfo: Int?= null


    private lateinit var _additionalInfoTable: LinearLayout
    private lateinit var _relativeLayoutadditionInfo: RelativeLayout
    private var _productPrice : String? = null
    private var _productSaleprice : String? = null
    private var currencyPostion = "left"
    private var _wooCommerceNotiFyStockFormat = ""
    private var _wooCommerceStockFormat = ""
    private var priceDecimalDigit = "0"
    private var cuurencyPostionLeft = ""
    private var cuurencyPostionRight = ""
    private var cuurencyPostionLeftWithSpace = ""
    private var cuurencyPostionRightWithSpace = ""
    private var _regularPrice = ""
    private var addVariationItem: OpenVariationItem? = null
    private var variationCondition: VariationCondition? = null
    private var first_: String? = null

    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    private var _amsPriceDisplay: String?= null
    /**
     * Reads the store settings, then writes the formatted price into _textPrice. An empty price
     * string, or one that will not parse, leaves _textPrice empty but still laid out.
     */
    private fun setPrice(price: String){
        try {
            // Any null along the shared-preference chains below throws into the outer catch. The
            // settings read after that point keep their previous values, so currencyPostion stays
            // "left" and the decimal count stays "0".
            settingResponse = ArrayList()
            val _settingData: String? = NewSharedPreference.getInstance().getString("responseSettingData" )
            val response = Gson().fromJson(_settingData, Array<SettingResponse>::class.java)
            val responseFinal: List<SettingResponse> = response.toList()
            _showRelatedProduct = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!.toInt()
           _showAdditionalInfo = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_additional_information_bool!!.toInt()
            settingResponse = responseFinal
            try {
                // Every matching entry overwrites the last, so when an id repeats, the last entry
                // in the list wins.
                for (j in settingResponse.indices) {
                    if (settingResponse[j].id.equals("woocommerce_price_num_decimals")) {
                        priceDecimalDigit = settingResponse[j].value.toString()
                    }
                }
            } catch (ad: java.lang.Exception) {
            }

            try {
                for (j in responseFinal.indices) {
                    if (responseFinal[j].id.equals("woocommerce_stock_format")) {
                        _wooCommerceStockFormat = responseFinal[j].value.toString()
                    }
                }
            } catch (ad: java.lang.Exception) {
            }

            try {
                for (j in responseFinal.indices) {
                    if (responseFinal[j].id.equals("woocommerce_notify_low_stock_amount")) {
                        _wooCommerceNotiFyStockFormat =
                            (responseFinal[j].value.toString())
                    }
                }
            } catch (ad: java.lang.Exception) {
            }
            //Setting multiple currency
            for (j in settingResponse.indices) {
                if (settingResponse[j].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = (settingResponse[j].value.toString())
                }
            }
        }catch (abs:java.lang.Exception){

        }
        try {
            // A non-numeric decimal setting drops to the catch, which fixes both limits at 2
            // digits. With "2" and a price of 12.5, format gives "12.50".
            numberFormat.minimumFractionDigits = priceDecimalDigit.toInt()
            numberFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }

        view!!.findViewById<TextView>(R.id._textPrice).text = ""
        cuurencyPostionLeftWithSpace = ""
        cuurencyPostionRightWithSpace = ""
        cuurencyPostionLeft = ""
        cuurencyPostionRight = ""

        var dataPrice: String?
        dataPrice = try {
            if (_amsPriceDisplay!!.isBlank()) {
                ""
            } else {
                _amsPriceDisplay.toString()
            }
        } catch (e: Exception) {
            try {
               price.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }

        try {
            if (currencyPostion == "left") {
                // Exactly one of the four position strings is filled and the other three stay "",
                // so concatenating all four shows a single price. For example, symbol "$", 2
                // decimals and 12.5 give "$12.50". Commas from the English formatter become dots.
                cuurencyPostionLeft = Constants.currencySymbol + numberFormat.format(dataPrice!!.toDouble()).toString().replace(",", ".")
            } else if (currencyPostion == "right") {
                cuurencyPostionRight = numberFormat.format(dataPrice!!.toDouble()).toString().replace(",", ".") + Constants.currencySymbol
            } else if (currencyPostion == "right_space") {
                cuurencyPostionLeftWithSpace = numberFormat.format(dataPrice!!.toDouble()).toString().replace(",", ".") + " " + Constants.currencySymbol
            } else if (currencyPostion == "left_space") {
                cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + numberFormat.format(dataPrice!!.toDouble()).toString().replace(",", ".")
            }
            try {
                // The price view is hidden only when all three stored prices are null or empty. If
                // any one of them has a value, it is shown.
                val productPrice: Boolean = _productPrice == "" || _productPrice == null
                val reqularPrice: Boolean = _regularPrice == "" || _regularPrice == null
                val salePrice: Boolean = _productSaleprice == "" || _productSaleprice == null

                if (productPrice && reqularPrice && salePrice) {
                    view!!.findViewById<TextView>(R.id._textPrice).visibility = View.GONE

                } else {
                    view!!.findViewById<TextView>(R.id._textPrice).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id._textPrice).text = cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                }
            } catch (e: Exception) {
                try {
                    view!!.findViewById<TextView>(R.id._textPrice).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id._textPrice).text = cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                } catch (e: Exception) {
                    view!!.findViewById<TextView>(R.id._textPrice).text = cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                }
            }
            // Keeps the value that was displayed, so the next emptiness check sees it.
            this._productPrice = dataPrice.toString()

        } catch (abs: java.lang.Exception) {
            abs.printStackTrace()
        }
    }
    /**
     * The adapter shares the companion map of chosen options and reports picks back through this
     * fragment. A null listener throws, and the catch swallows it, so the list is shown but has no
     * adapter.
     */
    private fun setVariationAdapter(attribute:List<Attributes>, default_value:List<default_attributes>){
        try{
            view!!.findViewById<RecyclerView>(R.id._recyclerVariation).visibility =View.VISIBLE
            val adapter = CustomerVariationListAdapter(attribute,default_value,addVariationItem!!, requireActivity(), map, variationCondition!!)
            view!!.findViewById<RecyclerView>(R.id._recyclerVariation).layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            view!!.findViewById<RecyclerView>(R.id._recyclerVariation).adapter = adapter
        }catch (e: Exception){
        }
    }

    private fun addPropertyForAdditionalInfo(key:String, value:String) {
        // Inflated before the key filter, so filtered keys still create a view that is then
        // discarded.
        viewProductRow1 =
            LayoutInflater.from(requireContext()).inflate(R.layout.additional_info_data, null)
        LayoutInflater.from(requireActivity()).inflate(R.layout.underline, null)
        // The comparison ignores case, so "network" and "Merchant" also produce no row.
        when (key.uppercase()) {
            "NETWORK", "MERCHANT" -> return
        }
        // first_ must be set before this runs. If it is null, the !! throws out of the method.
        if (first_!! == "ar" || first_ == "fa" || first_ == "iw"){
            val spannableString1 = SpannableString("$value : ")
            spannableString1.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorBlack
                    )
                ), 0, spannableString1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            (viewProductRow1.findViewById<View>(R.id.valueAdditional) as TextView).text = spannableString1

            val keyValue = SpannableString(key)
            keyValue.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorBlack
                    )
                ), 0, keyValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            (viewProductRow1.findViewById<View>(R.id.valueAdditional) as TextView).append(
                Html.fromHtml(
                    " " + keyValue.toString().replace(",", ", "), Html.FROM_HTML_MODE_LEGACY
                ).toString()
            )
            _additionalInfoTable.visibility = View.VISIBLE

        } else {
            val _key: SpannableString = SpannableString("$key: ")

            _key.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(),R.color.colorBlack)), 0, _key.length , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            (viewProductRow1.findViewById<View>(R.id.valueAdditional) as TextView).text = _key

            val _value = SpannableString(value)
            _value.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorBlack
                    )
                ),
                0,
                _value.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            (viewProductRow1.findViewById<View>(R.id.valueAdditional) as TextView).append(
                Html.fromHtml(
                    " " + _value.toString()
                        .replace(",", ", "), Html.FROM_HTML_MODE_LEGACY
                ).toString()
            )
            _additionalInfoTable.visibility = View.VISIBLE

        }

        // A null setting counts as enabled, so rows show unless the setting is explicitly
        // something other than 1.
        if (_showAdditionalInfo == null || _showAdditionalInfo == 1) {

            // An empty key hides the whole section, including any rows already added.
            if (key != ""){
                view!!.findViewById<TextView>(R.id._textHeadingAdditionalInfo).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id._textHeadingAdditionalInfo).setText(R.string.addTxt)
                _additionalInfoTable.visibility = View.VISIBLE
                _relativeLayoutadditionInfo.visibility = View.VISIBLE
                _relativeLayoutadditionInfo.visibility = View.VISIBLE
                _additionalInfoTable.addView(viewProductRow1)
                try {


                // Layout direction is chosen from the saved language code, not from first_. A
                // missing code throws into the catch, which forces left-to-right.
                val _languageParts = NewSharedPreference.getInstance()!!.getString(Constants.languageCode)!!.split("-")
                val _language: String = _languageParts[0]
                // a code without a region part falls back to left-to-right
                val _region: String = _languageParts[1]

                if (_language=="ar" || _language=="fa" || _language=="iw"){
                    (viewProductRow1.findViewById<View>(R.id._linearAdd) as LinearLayout).layoutDirection = View.LAYOUT_DIRECTION_INHERIT
                }else{
                    (viewProductRow1.findViewById<View>(R.id._linearAdd) as LinearLayout).layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
            }catch (e:Exception){
                (viewProductRow1.findViewById<View>(R.id._linearAdd) as LinearLayout).layoutDirection = View.LAYOUT_DIRECTION_LTR
            }

            }else{
                _additionalInfoTable.visibility = View.GONE
                _relativeLayoutadditionInfo.visibility = View.GONE
                //Additional Info
            }
        }else {
            _additionalInfoTable.visibility = View.GONE
            _relativeLayoutadditionInfo.visibility = View.GONE
            //Additional Info
        }
    }

    /**
     * Collects the distinct option values at position any across every cached product, then opens
     * the picker screen with them.
     */
    override fun valueAddVariation(string: String, any: Int, option: ArrayList<String>?, _defaultValue:String) {
        try {
            var options: ArrayList<String>? = option
            try {
                val _getGlobalProductVariationData: String? = NewSharedPreference.getInstance().getString("_productAttributeData")
                val product = Gson().fromJson(_getGlobalProductVariationData, Array<ProductResonseModel>::class.java)
                val model: List<ProductResonseModel> = product.toList()

                // Starts a fresh list, so only options found in the cached products are sent. A
                // product with no attributes resets the list to the caller's option.
                options = ArrayList()
                for (r in model.indices) {
                    if (model[r].attributes!!.isEmpty()) {
                        options = option
                    } else {
                        for (j in model[r].attributes!!.indices) {
                            if (model[r].attributes!!.isEmpty()) {
                                options = option
                            } else {
                                // The attribute is indexed by the variation position, not by j. A
                                // product with fewer attributes throws, and the catch falls back
                                // to the caller's option list.
                                if (options!!.contains(model[r].attributes!![any].option.toString())) {
                                    Log.e("No Applicable", "Not")
                                } else {
                                    options.add(model[r].attributes!![any].option.toString())
                                }
                            }
                            Log.e("ReviewMatch",options.toString())

                        }
                    }
                }

            } catch (e: Exception) {
                // Also covers a missing or unparsable cache, because fromJson on null gives null
                // and toList then throws.
                options = option
            }
            Log.e("option", option.toString())
            val i = Intent(requireActivity(), VariationListFromBottom::class.java)
            // ArrayList is Serializable, so the list travels as an extra. A null list sends a null
            // extra.
            i.putExtra("option", options as Serializable?)
            Log.e("optioon",options.toString())
            // The position is sent as a string, not an int, and the receiving screen reads it back
            // in that form.
            i.putExtra("_variationPosition", any.toString())
            i.putExtra("_defaultValue", _defaultValue)
            i.putExtra("_heading", string)
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private lateinit var context: Context
        /**
         * Lives in the companion, so selected options persist across fragment instances and are
         * shared by every adapter built here.
         */
        private var map = HashMap<Int, String>()
    }

}
