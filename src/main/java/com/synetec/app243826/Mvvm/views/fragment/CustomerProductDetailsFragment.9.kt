package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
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
import com.synetec.app243826.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.synetec.app243826.R
import java.text.NumberFormat
import java.util.Locale

// Price formatting, the additional information rows, and the observers that
// fill the review list.
// Used here, declared in other parts:
//   internal lateinit var viewProductRow1: View
//   var settingResponse: List<SettingResponse>
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    private var currencyPostion: String = "left"
    private var _showAdditionalInfo: Int? = null
    private var _showRelatedProduct: Int? = null
    private var _wooCommerceNotiFyStockFormat: String = ""
    private var _wooCommerceStockFormat: String = ""
    private var priceDecimalDigit: String = "0"
    private var cuurencyPostionLeft: String = ""
    private var cuurencyPostionRight: String = ""
    private var cuurencyPostionLeftWithSpace: String = ""
    private var cuurencyPostionRightWithSpace: String = ""
    private val numberFormat = NumberFormat.getNumberInstance()
    private var _productPrice: String? = null
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null


    /**
     * Reloads the store settings from preferences on every call, then formats price by the decimal
     * count and currency position found there. Any failure while reading settings is swallowed and
     * the earlier field values are kept.
     */
    private fun setPrice(price: String) {
        try {

            settingResponse = arrayListOf()
            val response = NewSharedPreference.getInstance().getString("responseSettingData")
            // Gson returns null for a null or empty stored string, so toList() throws and the
            // outer catch skips all of the settings below.
            val list: List<SettingResponse> =
                Gson().fromJson(response, Array<SettingResponse>::class.java).toList()


            // Any missing link in this chain throws and skips the rest of the settings block,
            // including the currency position.
            _showRelatedProduct =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            _showAdditionalInfo =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_additional_information_bool!!

            // The loops below scan the whole list without breaking, so if an id repeats, its last
            // entry wins.
            settingResponse = list

            try {
                for (nums in settingResponse.indices) {
                    if (settingResponse[nums].id == "woocommerce_price_num_decimals") {
                        priceDecimalDigit = settingResponse[nums].value.toString()
                    }
                }
            } catch (e: Exception) {
            }
            try {
                for (nums in list.indices) {
                    if (list[nums].id == "woocommerce_stock_format") {
                        _wooCommerceStockFormat = list[nums].value.toString()
                    }
                }
            } catch (e: Exception) {
            }
            try {
                for (nums in list.indices) {
                    if (list[nums].id == "woocommerce_notify_low_stock_amount") {
                        _wooCommerceNotiFyStockFormat = list[nums].value.toString()
                    }
                }
            } catch (e: Exception) {
            }


            for (nums in settingResponse.indices) {
                if (settingResponse[nums].id == "woocommerce_currency_pos") {
                    currencyPostion = settingResponse[nums].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // priceDecimalDigit stays "0" unless the setting was found, so a missing setting gives
        // whole numbers. Only a value that does not parse as an Int falls back to two digits. With
        // "2", 1234.5 formats as "1,234.50" in an English locale.
        try {
            numberFormat.minimumFractionDigits = priceDecimalDigit.toInt()
            numberFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }

        requireView().findViewById<TextView>(R.id._textPrice).text = ""
        cuurencyPostionLeftWithSpace = ""
        cuurencyPostionRightWithSpace = ""
        cuurencyPostionLeft = ""
        cuurencyPostionRight = ""

        try {
            // A non-numeric price throws here, and the catch leaves the price text empty, as
            // cleared above.
            val displayNumber: String = numberFormat.format(price.toDouble())

            when (currencyPostion) {
                "left" -> {
                    cuurencyPostionLeft = Constants.currencySymbol + displayNumber
                }

                "right" -> {
                    cuurencyPostionRight = displayNumber + Constants.currencySymbol
                }

                "right_space" -> {
                    // "right_space" fills the field named LeftWithSpace, and "left_space" fills
                    // RightWithSpace. The text comes out correctly because all four fields are
                    // concatenated in a fixed order.
                    cuurencyPostionLeftWithSpace = displayNumber + " " + Constants.currencySymbol
                }

                "left_space" -> {
                    cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + displayNumber
                }


            }

            // Exactly one of the four strings was set above and the others were cleared before the
            // try, so the concatenation is just the formatted price. An unknown position value
            // leaves all four empty and the price text blank.
            requireView().findViewById<TextView>(R.id._textPrice).text = cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace

            // Strips the grouping commas so the stored price can be parsed as a number again, e.g.
            // "1,234.50" becomes "1234.50". This assumes the default locale groups with commas;
            // locales that group with other characters keep them.
            _productPrice = displayNumber.replace(",", "")

            Log.e("TestPrice", requireView().findViewById<TextView>(R.id._textPrice).text.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one "key: value" row to the additional info table. Rows whose key is NETWORK or
     * MERCHANT, in any case, are never shown.
     */
    @SuppressLint("SetTextI18n")
    private fun addPropertyForAdditionalInfo(key: String, value: String) {
        // A new row view is inflated on every call, so each call appends its own row and nothing
        // here de-duplicates keys.
        viewProductRow1 =
            LayoutInflater.from(requireActivity()).inflate(R.layout.additional_info_data, null)
        val viewUnderLine = LayoutInflater.from(requireActivity()).inflate(R.layout.underline, null)

        when (key.uppercase(Locale.getDefault())) {
            "NETWORK",
            "MERCHANT" -> {

            }

            else -> {

                run {

                    val string = "$key: "

                    val spannable = SpannableString(string)

                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireActivity().applicationContext,
                                R.color.varientDescClr
                            )
                        ), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    viewProductRow1.findViewById<TextView>(R.id.value).text = spannable

                    val valueString = value
                    // Adds a space after each comma so list values read as "a, b". The
                    // spannableValue below is built from the raw value and is never attached.
                    val displayedPrice = valueString.replace(",", ", ")

                    val spannableValue: Spannable = SpannableString(valueString)

                    spannableValue.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireActivity().applicationContext,
                                R.color.varientDescClr
                            )
                        ), 0, spannableValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    viewProductRow1.findViewById<TextView>(R.id.value)
                        .append(((Html.fromHtml(" $displayedPrice", 0)).toString()))
                    requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.VISIBLE
                    // Null means the setting was never loaded, and that is treated as showing the
                    // section. Only a loaded value other than 1 hides it.
                    if (_showAdditionalInfo != 1 && _showAdditionalInfo != null) {
                        requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.GONE
                    } else {
                        // An empty key hides the whole table, including rows that earlier calls
                        // already added.
                        if (key != "") {
                            requireView().findViewById<TextView>(R.id._textHeadingAdditionalInfo).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id._textHeadingAdditionalInfo).setText(R.string.addTxt)
                            requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.VISIBLE

                            requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).addView(viewProductRow1)

                        } else {
                            requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.GONE
                        }
                    }


                }
            }
        }

    }

    /**
     * Requests one page of reviews and registers observers on the shared LiveData. Calling this
     * again adds more observers, because each registration is kept alongside the earlier ones.
     */
    private fun observeLoadReviewsLoadData(page: String, perPage: String, productId: String) {


        viewModelRelatedProductList._reviewsProductLoadData(page, perPage, productId)


        // The observers are tied to the activity's lifecycle, not the fragment's, so they can fire
        // after this fragment's view is gone. requireView() then throws, and only the second
        // observer catches that.
        viewModelRelatedProductList.get_reviewsProductResponseViewModel().observe(
            requireActivity()
        ) { i ->
            if (i != null) {
                // The adapter must be created before the first response arrives, or the !! throws.
                customerNewProductDetailsReview!!.updateAppList(i)
            }
        }

        viewModelRelatedProductList.getDefaultLoadError().observe(
            requireActivity()
        ) { _: Boolean? ->

        }

        viewModelRelatedProductList.getLoading().observe(
            requireActivity()
        ) { _: Boolean? ->

        }


        // This is a second observer on the same LiveData. It runs after the adapter update above
        // and only attaches the adapter or hides the "see all" links.
        viewModelRelatedProductList.get_reviewsProductResponseViewModel().observe(
            requireActivity()
        ) { productReviewsResponseModelItem ->


            try {

                // A null response throws here and is caught, so the links keep their previous
                // visibility.
                if (productReviewsResponseModelItem.isEmpty()) {
                    requireView().findViewById<TextView>(R.id._textSeeAllReviews).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility = View.GONE

                } else {

                    val productReviews = requireView().findViewById<RecyclerView>(R.id._productReviews)
                    if (productReviews != null) {
                        requireView().findViewById<RecyclerView>(R.id._productReviews).layoutManager =
                            LinearLayoutManager(requireActivity())
                        // This replaces the layout manager set on the line above. The final one is
                        // vertical and not reversed.
                        requireView().findViewById<RecyclerView>(R.id._productReviews).layoutManager =
                            LinearLayoutManager(
                                requireActivity(),
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        requireView().findViewById<RecyclerView>(R.id._productReviews).isNestedScrollingEnabled = true
                        productReviews.adapter = customerNewProductDetailsReview
                    }
                }


            } catch (ex: Exception) {
                Log.e("Testaw", "$ex")
            }
        }
    }
}
