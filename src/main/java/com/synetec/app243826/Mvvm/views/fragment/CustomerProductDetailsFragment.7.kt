package com.synetec.app243826.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.text.NumberFormat
import kotlin.math.ceil
import kotlin.math.floor

// This file is one part of the class CustomerProductDetailsFragment. This part fills the
// product views from a loaded product response: prices, sale and discount labels, stock
// status, the add-to-cart button, attributes and the price texts.
// Members used here and declared in other parts of the class:
//   val productResponseModel: ProductResonseModel
//   private fun _displayValue()
//   private fun setPrice(price: String)
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    private var _productExternalUrl: String? = null
    private var _pointsAndReward = false
    private var _productPrice: String? = null
    private var _productId: String? = null
    private var _productIdForSave: String? = null
    private var _variationId: String? = null
    private var _productParentId: String? = null
    private var _productCategory: String? = null
    private var _productStatus: String? = null
    private var _productDefault: String? = null
    private var _productPurchase: String? = null
    private var _productStock: String? = null
    private var _productBackOrder: String ? = null
    private var _productManageStock: String = "false"

    private var _wooCommerceStockFormat: String? = ""

    private var _productShortDescription: String? = null
    private var _mainDescription: String? = null
    private var _amsDiscountPercentage: String? = null
    private var _amsPriceDisplay: String? = null

    private var _productOnsale: String? = null
    private var _productSaleprice: String? = null
    private var _regularPrice: String = ""
    private var _productImage: String? = null
    private var _productStockQuantity: Int? = null
    private var _productSoldIndividualy: String? = null
    private var baseStyle: BaseStyle? = null
    private var priceDecimalDigit: String = "0"
    private var currencyPostion: String = "left"
    private var _virtual: String? = null
    private var _taxStatus: String? = null
    private var _productType: String? = null
    private val numberFormat = NumberFormat.getNumberInstance()
    private var _skuCode: String? = null
    private var _productCount: String? = null
    private var _productRewards: String? = null
    private var first: String? = null
    private var second: String? = null
    private var wcRewardEarnPointMessage: String? = null
    private var wcRewardPointRounding: String? = null
    private var _wooCommerceNotiFyStockFormat: String? = ""

    /**
     * Fills every product view from one loaded response. Later steps write to the same add-to-cart
     * button and stock card as earlier ones, so the last matching block decides what is shown. Any
     * exception in the main block skips all later steps, but _displayValue() still runs at the
     * end.
     */
    private fun _displayProductData(productItem: ProductResonseModel) {
        try {
            // priceDecimalDigit is a numeric string. If it does not parse as an Int, prices fall
            // back to two fraction digits. Min and max are set equal, so a value of 2 formats 5 as
            // "5.00".
            numberFormat.minimumFractionDigits = priceDecimalDigit.toInt()
            numberFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }
        try {
            if (_pointsAndReward) {
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility =
                    View.VISIBLE

                // Reward points are computed only when the product has no meta_data. Otherwise the
                // reward views are shown but their text is left as it was.
                if (productItem.meta_data.isNullOrEmpty()) {

                    // The price goes through String, then Float, then Double, so a price with a
                    // comma or an empty price throws here. The catch below then leaves the reward
                    // text unset.
                    val value = productItem.price.toString().toFloat().toDouble()
                    val divval = second!!.toDouble() / first!!.toDouble()
                    var points = (value / divval)

                    // Only the exact value "floor" rounds down. Any other value, including null,
                    // rounds up. With 4.6 points, floor gives 4.0 and ceil gives 5.0.
                    if (wcRewardPointRounding == "floor") {
                        points = floor(points)
                        _productRewards = points.toString()
                    } else {
                        points = ceil(points)
                        _productRewards = points.toString()
                    }

                    // The message template must contain {points} and/or {points_label}. A null
                    // message throws here and leaves the reward text unset.
                    var fullPointString = wcRewardEarnPointMessage!!

                    // The Double prints as "5.0", and removing ".0" shows "5". The points are
                    // wrapped in a green bold font tag.
                    fullPointString =
                        fullPointString.replace("{points}", "<font color=\"#58D16C\"><b>"+ points.toString().replace(".0","")+ "</b> </font>")

                    fullPointString =
                        fullPointString.replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>")

                    requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                        fullPointString

                    // This overwrites the plain text set just above. Html.fromHtml turns the font
                    // and bold tags into styled text.
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                        Html.fromHtml(fullPointString)

                }

            } else {
                // With points-and-rewards off, both reward views are hidden. Nothing else in the
                // reward block runs.
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility = View.GONE
            }
        } catch (ex: Exception) {
        }
        try {
            // The product id, the save id and the variation id all start as the same id.
            _productId = productItem.id.toString()
            _productIdForSave = productItem.id.toString()
            _variationId = productItem.id.toString()
            _productStatus = productItem.status.toString()
            // This stores the list's toString() form, not a parsed category.
            _productCategory = productItem.categories.toString()


            // parent_id.toString() gives the text "null" for a null id, and that text is not
            // blank. So only an empty or whitespace id is stored as "".
            if (productItem.parent_id.toString().isBlank()) {
                _productParentId = ""
            } else {
                _productParentId = productItem.parent_id.toString()
            }


            _productDefault = productItem.default_attributes.toString()
            // stock_status is compared below against "instock" and "outofstock".
            _productStock = productItem.stock_status.toString()

            try {
                // The shown price is taken from ams_price_to_display first, then sale_price, then
                // price. Commas are removed so the value can later parse as a number: "1,299.50"
                // becomes "1299.50". A null field turns into the text "null", which counts as not
                // blank.
                if (productItem.ams_price_to_display.toString().isNotBlank()) {
                    _productPrice = productItem.ams_price_to_display.toString().replace(",", "")
                } else if (productItem.sale_price.toString().isNotBlank()) {
                    _productPrice = productItem.sale_price.toString().replace(",", "")
                } else {
                    _productPrice = productItem.price.toString().replace(",", "")
                }
            } catch (e: Exception) {
                try {
                    _productPrice = productItem.price.toString().replace(",", "")
                } catch (e: Exception) {
                    _productPrice = productItem.price.toString().replace(",", "")
                }
            }

            _productBackOrder = productItem.backorders.toString()
            _productPurchase = productItem.purchasable.toString()
            try {
                if (productItem.external_url.toString().isBlank()) {
                    // A blank external URL is stored as the text "null", not as null or "".
                    _productExternalUrl = "null"
                } else {
                    _productExternalUrl = productItem.external_url.toString()
                }
            } catch (e: Exception) {
                _productExternalUrl = "null"
            }
            try {
                if (productItem.virtual.toString().isBlank()) {
                    _virtual = "false"
                } else {
                    _virtual = productItem.virtual.toString()
                }
            } catch (e: Exception) {
                _virtual = "false"
            }
            try {
                // A blank sale price becomes "0". This keeps the discount arithmetic below
                // parseable.
                if (productItem.sale_price.toString().isBlank()) {
                    _productSaleprice = "0"
                } else {
                    _productSaleprice = productItem.sale_price.toString()
                }
            } catch (e: Exception) {
                _productSaleprice = "0"
            }
            try {
                // A blank regular price becomes "0". It is used as the divisor in the discount
                // percentage.
                if (productItem.regular_price.toString().isBlank()) {
                    _regularPrice = "0"
                } else {
                    _regularPrice = productItem.regular_price.toString()
                }
            } catch (e: Exception) {
                _regularPrice = "0"
            }
            try {
                // A blank discount percentage is stored as "0", so after this step the field is
                // never empty.
                if (productItem.ams_product_discount_percentage.toString().isBlank()) {
                    _amsDiscountPercentage = "0"
                } else {
                    _amsDiscountPercentage =
                        productItem.ams_product_discount_percentage.toString()
                }
            } catch (e: Exception) {
                _amsDiscountPercentage = "0"
            }
            try {
                // The !! throws on a null ams_price_to_display, and the catch stores "0" for it.
                if (productItem.ams_price_to_display!!.toString().isBlank()) {
                    _amsPriceDisplay = "0"
                } else {
                    _amsPriceDisplay = productItem.ams_price_to_display.toString()
                }
            } catch (e: Exception) {
                _amsPriceDisplay = "0"
            }
            try {
                // equals(null) is true only when status is null. A missing status is stored as "".
                if (productItem.status.equals(null)) {
                    _productStatus = ""
                } else {
                    _productStatus = productItem.status.toString()
                }
            } catch (e: Exception) {
                _productStatus = ""
            }
            try {
                // A missing on_sale is stored as "false". The text is compared against "true" for
                // the sale label.
                if (productItem.on_sale.equals(null)) {
                    _productOnsale = "false"
                } else {
                    _productOnsale = productItem.on_sale.toString()
                }
            } catch (e: Exception) {
                _productOnsale = "false"
            }
            try {
                // The first gallery image is used when it has a src. Otherwise the single image
                // field is used. An empty or null gallery throws, and the catch also falls back to
                // image.
                if (productItem.images!![0].src.isNullOrBlank()) {
                    _productImage = productItem.image!!.src.toString()
                } else {
                    _productImage = productItem.images!![0].src.toString()
                }
            } catch (e: Exception) {
                _productImage = productItem.image!!.src.toString()
            }
            try {
                if (productItem.stock_quantity.equals(null)) {
                    // A missing or non-integer stock quantity becomes 10000. It is an Int, so
                    // "3.0" fails toInt() and also ends up as 10000.
                    _productStockQuantity = 10000
                } else {
                    _productStockQuantity = productItem.stock_quantity.toString().toInt()
                }
            } catch (e: Exception) {
                _productStockQuantity = 10000
            }
            try {
                if (productItem.sold_individually.equals(null)) {
                    _productSoldIndividualy = "false"
                } else {
                    _productSoldIndividualy = productItem.sold_individually.toString()
                }
            } catch (e: Exception) {
                _productSoldIndividualy = "false"
            }

            try {
               // Any null along this settings chain throws, and the catch hides the label. Every
               // path in this block leaves saleLabelRelatenew hidden.
               val show = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge
               if (show==1){
                   if (_productOnsale == "true") {
                       requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility =
                           View.GONE
                   } else {
                       requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility =
                           View.GONE }
                   }

            } catch (ex: Exception) { requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility = View.GONE }

            try {


                // This depends on _productType having been set before this call. It is not
                // assigned from productItem here.
                val status = _productType == "simple"


                 if (!status) {
                     // For non-simple products, the "%" off-label is shown first. It is replaced
                     // by the computed percentage only if the arithmetic below succeeds.
                     requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                     requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.VISIBLE)
                     requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                     try {
                         // The discount is 100 − sale/regular × 100, truncated toward zero by
                         // toInt(). Example: sale 75 and regular 100 give "25". Sale 66.5 and
                         // regular 100 give 33.5, which shows as "33".
                         val saleLabel = ((100 - ((_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100)).toInt()).toString().replace(".0","")


                         requireView().findViewById<TextView>(R.id.saleLabelnew).text = saleLabel.replace(".0","")+"%"
                         requireView().findViewById<TextView>(R.id.saleLabelnew)?.setVisibility(View.VISIBLE)
                         requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.GONE)
                     }
                     catch (ex: Exception) {
                         // When the prices do not parse, the plain "%" label is restored and the
                         // percentage label is hidden.
                         requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                         requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.VISIBLE)
                         requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                     }

               } else {

                // For simple products, the percentage is shown only when the store setting equals
                // 1. A null settings chain throws, and the outer catch leaves the labels
                // unchanged.
                val show_discount_percentage = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool
                 if (show_discount_percentage==1) {
                     try {
                         if (!_amsDiscountPercentage.toString().isEmpty()) {
                             // The same formula as for non-simple products: sale 40 and regular 50
                             // give 100 − 80 = "20%".
                             val saleLabel = ((100 - ((_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100)).toInt()).toString().replace(".0","")


                             requireView().findViewById<TextView>(R.id.saleLabelnew).text = saleLabel.replace(".0","")+"%"
                             requireView().findViewById<TextView>(R.id.saleLabelnew)?.setVisibility(View.VISIBLE)
                             requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.GONE)
                         } else {
                             requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                             requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.VISIBLE)
                             requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                         }
                     } catch (ex: Exception) {
                         requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                         requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.VISIBLE)
                         requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                     }
                 }else
                 {
                     // With the setting off, only the generic "%" label is shown.
                     requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                     requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.VISIBLE)
                     requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                 }
                    }

            } catch (ex: Exception) {
            }


            // For external products, the button uses the store's button_text. An empty button_text
            // is replaced by "Buy Product", and a null one throws at the !!.
            if (_productType == "external") {
                // _productExternalUrl was stored as "null" when blank, so this check sees a blank
                // value only if the field was never assigned.
                if (_productExternalUrl.isNullOrBlank()) {
                    requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                        View.GONE
                    requireView().findViewById<Button>(R.id._addToCartButton).text =
                        productItem.button_text.toString()
                    requireView().findViewById<Button>(R.id._addToCartButton).isClickable = false
                    requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = false
                    var buy = productItem.button_text!!
                    if (buy == "") {
                        requireView().findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                    }
                    val buttonBg = GradientDrawable()
                    buttonBg.shape = GradientDrawable.RECTANGLE
                    buttonBg.cornerRadius = 10f
                    // Color.parseColor throws on a null or malformed colour. That ends the main
                    // block and skips every later step.
                    buttonBg.setColor(Color.parseColor(baseStyle!!.button_color))
                    val slideUp: Animation =
                        AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                    requireView().findViewById<Button>(R.id._addToCartButton)
                        .startAnimation(slideUp)
                    requireView().findViewById<Button>(R.id._addToCartButton).background =
                        buttonBg
                    requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(
                        Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color))
                    )
                } else {
                    requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<Button>(R.id._addToCartButton).text =
                        productItem.button_text.toString()
                    requireView().findViewById<Button>(R.id._addToCartButton).isClickable = true
                    requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = true

                    val buttonBg = GradientDrawable()
                    buttonBg.shape = GradientDrawable.RECTANGLE
                    buttonBg.cornerRadius = 10f
                    buttonBg.setColor(Color.parseColor(baseStyle!!.button_color))
                    var buy = productItem.button_text!!
                    if (buy == "") {
                        requireView().findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                    }
                    val slideUp: Animation =
                        AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                    requireView().findViewById<Button>(R.id._addToCartButton)
                        .startAnimation(slideUp)
                    requireView().findViewById<Button>(R.id._addToCartButton).background =
                        buttonBg
                    requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(
                        Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color))
                    )
                }

            }

            // A "publish" status sets the button to the not-available text and disables it. The
            // purchasable and backorder blocks below can overwrite that.
            if (_productStatus == "publish") {
                requireView().findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id._addToCartButton).text =
                    getString(R.string.product_not_unavailable)
                requireView().findViewById<Button>(R.id._addToCartButton).isClickable = false
                requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = false

                val buttonBg = GradientDrawable()
                buttonBg.shape = GradientDrawable.RECTANGLE
                buttonBg.cornerRadius = 10f
                buttonBg.setColor(Color.parseColor(baseStyle!!.button_color))

                val slideUp: Animation =
                    AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                requireView().findViewById<Button>(R.id._addToCartButton).startAnimation(slideUp)
                requireView().findViewById<Button>(R.id._addToCartButton).background = buttonBg
                requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(
                    Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color))
                )
            }
            // Only purchasable products reach the in-stock and out-of-stock button states. Other
            // values leave the button as earlier steps set it.
            if (_productPurchase == "true") {
                if (_productStock == "instock") {
                    // An empty price shows the not-available text with the button disabled.
                    if (_productPrice == "") {
                        requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(R.id._addToCartButton).text =
                            getString(R.string.product_not_unavailable)
                        requireView().findViewById<Button>(R.id._addToCartButton).isClickable = false
                        requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = false

                        val buttonBg = GradientDrawable()
                        buttonBg.shape = GradientDrawable.RECTANGLE
                        buttonBg.cornerRadius = 10f
                        buttonBg.setColor(Color.parseColor(baseStyle!!.button_color))

                        val slideUp: Animation =
                            AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                        requireView().findViewById<Button>(R.id._addToCartButton)
                            .startAnimation(slideUp)
                        requireView().findViewById<Button>(R.id._addToCartButton).background =
                            buttonBg
                        requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(
                            Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color))
                        )
                    } else if (_productPrice?.toFloat() == 0.0f) {
                        requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(R.id._addToCartButton).text =
                            getString(R.string.add_to_cart)
                        requireView().findViewById<Button>(R.id._addToCartButton).isClickable = true
                        requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = true

                        val buttonBg = GradientDrawable()
                        buttonBg.shape = GradientDrawable.RECTANGLE
                        buttonBg.cornerRadius = 10f
                        buttonBg.setColor(Color.parseColor(baseStyle!!.button_color))

                        val slideUp: Animation =
                            AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                        requireView().findViewById<Button>(R.id._addToCartButton)
                            .startAnimation(slideUp)
                        requireView().findViewById<Button>(R.id._addToCartButton).background =
                            buttonBg
                        requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(
                            Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color))
                        )
                    } else {
                        requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(R.id._addToCartButton).text =
                            getString(R.string.add_to_cart)
                        requireView().findViewById<Button>(R.id._addToCartButton).isClickable = true
                        requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = true

                        val buttonBg = GradientDrawable()
                        buttonBg.shape = GradientDrawable.RECTANGLE
                        buttonBg.cornerRadius = 10f
                        buttonBg.setColor(Color.parseColor(baseStyle!!.button_color))

                        val slideUp: Animation =
                            AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                        requireView().findViewById<Button>(R.id._addToCartButton)
                            .startAnimation(slideUp)
                        requireView().findViewById<Button>(R.id._addToCartButton).background =
                            buttonBg
                        requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(
                            Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color))
                        )
                    }

                } else if (_productStock == "outofstock") {
                    // Out of stock disables the button but keeps it visible, with the out-of-stock
                    // text.
                    requireView().findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id._addToCartButton).text =
                        getString(R.string.outOfStock)
                    requireView().findViewById<Button>(R.id._addToCartButton).isClickable = false
                    requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = false
                }
            }

            // The backorder setting runs after the purchasable checks, so "notify", "yes" and "no"
            // all re-enable the button. "notify" also shows the backorder text on a green stock
            // card.
            if (_productBackOrder == "notify") {
                requireView().findViewById<Button>(R.id._addToCartButton).isClickable = true
                requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = true

                requireView().findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id._addToCartButton).text =
                    getString(R.string.add_to_cart)
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus)
                    .text = getString(R.string.back_order)
                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(
                    ContextCompat.getColor(
                        requireActivity().applicationContext,
                        R.color.callClr1
                    )
                )
                requireView().findViewById<CardView>(R.id._linearStockStatus)
                    .setBackgroundColor(resources.getColor(R.color.stockgreen))
            } else if (_productBackOrder == "yes") {
                // "yes" and "no" hide the stock card and enable add-to-cart. Other backorder
                // values leave the button as set above.
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                requireView().findViewById<Button>(R.id._addToCartButton).isClickable = true
                requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = true
                requireView().findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id._addToCartButton).text =
                    getString(R.string.add_to_cart)
            } else if (_productBackOrder == "no") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                requireView().findViewById<Button>(R.id._addToCartButton).isClickable = true
                requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = true
                requireView().findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id._addToCartButton).text =
                    getString(R.string.add_to_cart)
            }
            // Managing stock always re-enables the button with the add-to-cart text, overriding
            // the out-of-stock and not-available states above.
            if (_productManageStock == "true") {
                requireView().findViewById<Button>(R.id._addToCartButton).isClickable = true
                requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = true
                requireView().findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id._addToCartButton).text =
                    getString(R.string.add_to_cart)
                try {
                    var isStockVisible = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool
                    // A null show-out-of-stock setting counts as shown. The stock line is hidden
                    // only when the setting is a non-null value other than 1.
                    if (isStockVisible == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {

                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                            View.VISIBLE
                        // Backorder wins over stock status in choosing the stock text. "yes" hides
                        // the card instead of showing a text.
                        if (_productBackOrder == "notify") {
                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .text = getString(R.string.back_order)
                            requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(
                                requireActivity().resources.getColor(R.color.callClr1))
                        } else if (_productBackOrder == "yes") {
                            requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                                View.GONE
                        } else if (_productStock == "outofstock") {
                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .text = getString(R.string.outOfStock)
                            requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(requireActivity().resources.getColor(R.color.red))
                        } else {
                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .text = getString(R.string.in_stock)
                            requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(requireActivity().resources.getColor(R.color.callClr1))

                            Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat.toString())
                            Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat.toString())

                            // "no_amount" shows only the in-stock text. "low_amount" shows a count
                            // only at or below the notify threshold. Any other format shows the
                            // count before the text.
                            if (_wooCommerceStockFormat == "no_amount") {
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .text = getString(R.string.in_stock)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(
                                        requireActivity().resources.getColor
                                            (R.color.callClr1))
                            } else if (_wooCommerceStockFormat == "low_amount") {

                                // _productCount must be whole after removing ".0", and the
                                // threshold must be an Int. Example: count "3.0" and threshold "5"
                                // give "Only 3 Left". Count "8" with threshold "5" keeps the plain
                                // in-stock text. Parse failures end up in the empty catch.
                                if (_productCount.toString()
                                        .replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat!!.toInt()
                                ) {
                                    requireView().findViewById<TextView>(R.id._stockStatus)
                                        .text =
                                        ("Only " + _productCount.toString().replace(".0","") + " Left")
                                    requireView().findViewById<TextView>(R.id._stockStatus)
                                        .setTextColor(requireActivity().resources.getColor(R.color.callClr1))
                                }
                            } else if (_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount") {
                                // With no known format, the count is prefixed. Example: "12 "
                                // followed by the in-stock text. A null count shows as "null".
                                requireView().findViewById<TextView>(R.id._stockStatus).text =
                                    _productCount + " " + getString(R.string.in_stock)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(requireActivity().resources.getColor(R.color.callClr1))
                            }

                        }

                    }
                } catch (ex: Exception) {

                }

            }
            // This repeats the stock-text logic above, and also forces both the card and the text
            // visible first. When stock is not managed, both are hidden.
            if (_productManageStock == "true") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                try {
                    var isStockVisible = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool
                    if (isStockVisible == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {

                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                            View.VISIBLE
                        if (_productBackOrder == "notify") {
                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .text = getString(R.string.back_order)
                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .setTextColor(requireActivity().resources.getColor(R.color.callClr1))
                        } else if (_productBackOrder == "yes") {
                            requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                                View.GONE
                        } else if (_productStock == "outofstock") {
                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .text = getString(R.string.outOfStock)
                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .setTextColor(requireActivity().resources.getColor(R.color.red))
                        } else {
                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .text = getString(R.string.in_stock)
                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .setTextColor(requireActivity().resources.getColor(R.color.callClr1))

                            Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat.toString())
                            Log.e(
                                "_wooCommerceNotiFyStockFormat",
                                _wooCommerceNotiFyStockFormat.toString()
                            )

                            if (_wooCommerceStockFormat == "no_amount") {
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .text = getString(R.string.in_stock)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(
                                        requireActivity().resources.getColor
                                            (R.color.callClr1))
                            } else if (_wooCommerceStockFormat == "low_amount") {

                                if (_productCount.toString()
                                        .replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat!!.toInt()
                                ) {
                                    requireView().findViewById<TextView>(R.id._stockStatus)
                                        .text =
                                        ("Only " + _productCount.toString()
                                            .replace(".0", "") + " Left")
                                    requireView().findViewById<TextView>(R.id._stockStatus)
                                        .setTextColor(
                                            requireActivity().resources.getColor(
                                                R.color.callClr1
                                            )
                                        )
                                }
                            } else if (_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount") {
                                requireView().findViewById<TextView>(R.id._stockStatus).text =
                                    _productCount + " " + getString(R.string.in_stock)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(
                                        requireActivity().resources.getColor(
                                            R.color.callClr1
                                        )
                                    )
                            }

                        }
                    }
                } catch (ex: Exception) {

                }
            } else {
                // Without stock management, the stock card and text are hidden. The out-of-stock
                // block just below can show them again.
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.GONE
            }
            // Out of stock overrides everything above: red text on a red card, and the button
            // disabled with the out-of-stock text.
            if (_productStock == "outofstock") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus)
                    .text = getString(R.string.outOfStock)
                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(
                    ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
                )
                requireView().findViewById<CardView>(R.id._linearStockStatus)
                    .setBackgroundColor(resources.getColor(R.color.stockred))
                requireView().findViewById<Button>(R.id._addToCartButton)
                    .setBackgroundColor(resources.getColor(R.color.callClr1))
                requireView().findViewById<Button>(R.id._addToCartButton).text =
                    getString(R.string.out_of_stock)
                requireView().findViewById<Button>(R.id._addToCartButton).isClickable = false
                requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = false
            } else if ((_productManageStock == "true") && (_productStock != "outofstock")) {

                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus)
                    .text = getString(R.string.in_stock)
                requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(
                    ContextCompat.getColor(requireActivity().applicationContext, R.color.callClr1)
                )
                requireView().findViewById<CardView>(R.id._linearStockStatus)
                    .setBackgroundColor(resources.getColor(R.color.stockgreen))
            }
            // The external-product button rules are applied again after the stock blocks, so for
            // external products the URL check decides visibility and clickability last.
            if (_productType == "external") {
                if (_productExternalUrl.isNullOrBlank()) {
                    requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                        View.GONE
                    requireView().findViewById<Button>(R.id._addToCartButton).text =
                        productItem.button_text.toString()
                    requireView().findViewById<Button>(R.id._addToCartButton).isClickable = false
                    requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = false
                    var buy = productItem.button_text!!
                    if (buy == "") {
                        requireView().findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                    }
                } else {
                    requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<Button>(R.id._addToCartButton).text =
                        productItem.button_text.toString()
                    requireView().findViewById<Button>(R.id._addToCartButton).isClickable = true
                    requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = true
                    var buy = productItem.button_text!!
                    if (buy == "") {
                        requireView().findViewById<Button>(R.id._addToCartButton).text = "Buy Product"
                    }

                }
            } else {
                // For products that are not external, the out-of-stock state is reapplied here,
                // matching the block above.
                if (_productStock == "outofstock") {
                    requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._stockStatus).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._stockStatus)
                        .text = getString(R.string.outOfStock)
                    requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(
                        ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
                    )
                    requireView().findViewById<CardView>(R.id._linearStockStatus)
                        .setBackgroundColor(resources.getColor(R.color.stockred))
                    requireView().findViewById<Button>(R.id._addToCartButton)
                        .setBackgroundColor(resources.getColor(R.color.callClr1))
                    requireView().findViewById<Button>(R.id._addToCartButton).text =
                        getString(R.string.out_of_stock)
                    requireView().findViewById<Button>(R.id._addToCartButton).isClickable = false
                    requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = false
                } else if ((_productManageStock == "true") && (_productStock != "outofstock")) {

                    requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._stockStatus).visibility =
                        View.VISIBLE

                    try {
                        var isStockVisible = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool
                        // The same setting check as above: null counts as shown.
                        if (isStockVisible == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {

                            requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                                View.VISIBLE
                            if (_productBackOrder == "notify") {
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .text = getString(R.string.back_order)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(
                                        requireActivity().resources.getColor
                                        (R.color.callClr1))
                            } else if (_productBackOrder == "yes") {
                                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                                    View.GONE
                            } else if (_productStock == "outofstock") {
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .text = getString(R.string.outOfStock)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(
                                        requireActivity().resources.getColor
                                        (R.color.red))
                            } else {
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .text = getString(R.string.in_stock)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(
                                        requireActivity().resources.getColor
                                        (R.color.callClr1))

                                Log.e(
                                    "_wooCommerceStockFormat",
                                    _wooCommerceStockFormat.toString()
                                )
                                Log.e(
                                    "_wooCommerceNotiFyStockFormat",
                                    _wooCommerceNotiFyStockFormat.toString()
                                )

                                if (_wooCommerceStockFormat == "no_amount") {
                                    requireView().findViewById<TextView>(R.id._stockStatus)
                                        .text = getString(R.string.in_stock)
                                    requireView().findViewById<TextView>(R.id._stockStatus)
                                        .setTextColor(
                                            requireActivity().resources.getColor
                                            (R.color.callClr1)
                                        )
                                } else if (_wooCommerceStockFormat == "low_amount") {

                                    if (_productCount.toString()
                                            .replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat!!.toInt()
                                    ) {
                                        requireView().findViewById<TextView>(R.id._stockStatus)
                                            .text =
                                            ("Only " + _productCount.toString()
                                                .replace(".0", "") + " Left")
                                        requireView().findViewById<TextView>(R.id._stockStatus)
                                            .setTextColor(
                                                requireActivity().resources.getColor(
                                                    R.color.callClr1
                                                )
                                            )
                                    }
                                } else if (_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount") {
                                    requireView().findViewById<TextView>(R.id._stockStatus).text =
                                        _productCount + " " + getString(R.string.in_stock)
                                    requireView().findViewById<TextView>(R.id._stockStatus)
                                        .setTextColor(
                                            requireActivity().resources.getColor(
                                                R.color.callClr1
                                            )
                                        )
                                }

                            }

                        }
                    } catch (ex: Exception) {

                    }
                    // After the setting block, the text is always reset to the in-stock text on a
                    // green card. Any backorder, low-stock or count text from the block above is
                    // replaced.
                    requireView().findViewById<TextView>(R.id._stockStatus)
                        .text = getString(R.string.in_stock)
                    requireView().findViewById<TextView>(R.id._stockStatus).setTextColor(
                        ContextCompat.getColor(
                            requireActivity().applicationContext,
                            R.color.callClr1
                        )
                    )
                    requireView().findViewById<CardView>(R.id._linearStockStatus)
                        .setBackgroundColor(resources.getColor(R.color.stockgreen))
                }

            }
            try {

                // A setting of 1 hides the button whatever the stock rules decided, and any other
                // value shows it. This runs after all button steps, so it sets the final
                // visibility. A null settings chain gives a null value and so shows the button.
                val login_enable = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings?.disable_login_signup_module

                if (login_enable==1)
                {
                    requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                        View.GONE
                    Log.e("checkLoginEnable", login_enable.toString())

                }else
                {requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                    View.VISIBLE}
            } catch (ex: Exception) {

                // If reading the setting fails, the button is shown.
                requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                    View.VISIBLE

            }



            // A null attribute list throws here and skips the descriptions, the price and the
            // regular-price text.
            var allAttributes = productItem.attributes!!
            var attributes = allAttributes.filter { it.variation == true }

            // The table is cleared before it is refilled, so repeated calls do not stack rows.
            requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).removeAllViews()
            Log.e("default_attributes", productItem.default_attributes.toString())
            Log.e("attribute", productItem.attributes.toString())
            // Each entry's visible flag must be non-null, or the !! throws.
            for (i in 0 until productResponseModel.attributes!!.size) {
                productResponseModel.attributes!![i].visible!!.equals(true)
            }

            try {
                // A null sku is stored as the text "null", not as "".
                _skuCode = productItem.sku.toString()
            } catch (e: Exception) {
                _skuCode = ""
            }
            try {
                _productShortDescription = productItem.short_description.toString()
            } catch (e: Exception) {
                _productShortDescription = ""
            }

            try {
                _mainDescription = productItem.description.toString()
            } catch (e: Exception) {
                _mainDescription = ""
            }
            try {
                // The same precedence as _productPrice above, but the raw text is passed with
                // commas kept. If building it throws, the sale price is used.
                if (productItem.ams_price_to_display.toString().isNotBlank()) {
                    setPrice(productItem.ams_price_to_display.toString())
                } else if (productItem.sale_price.toString().isNotBlank()) {
                    setPrice(productItem.sale_price.toString())
                } else {
                    setPrice(productItem.price.toString())

                }
            } catch (e: Exception) {
                setPrice(productItem.sale_price.toString())
            }
            try {


                // A non-null on_sale that is not false shows the regular price with a
                // strike-through. Otherwise the regular price is hidden.
                if ((!productItem.on_sale!!.equals(false)) && (productItem.on_sale != null)) {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textRegularPrice).run {
                        paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG
                    }
                } else {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                        View.GONE
                }
                // Only "incl" and "excl" set the regular-price text. Any other tax status leaves
                // it unchanged.
                if (_taxStatus == "incl") {
                    if (productItem.regular_price.toString().isNotEmpty()) {
                        // The currency position decides where the symbol goes: "left" gives
                        // "$10.00", "right" gives "10.00$", and the "_space" variants add one
                        // space. An unknown position is treated as left.
                        if (currencyPostion == "left") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + numberFormat.format(
                                    productItem.regular_price.toString().toDouble()
                                ))
                        } else if (currencyPostion == "right") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (numberFormat.format(productItem.regular_price.toString().toDouble()) + Constants.currencySymbol)
                        } else if (currencyPostion == "right_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (numberFormat.format(productItem.regular_price.toString()
                                    .toDouble()) + ' ' + Constants.currencySymbol)
                        } else if (currencyPostion == "left_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + ' '
                                        + numberFormat.format(
                                    productItem.regular_price.toString().toDouble()
                                ))
                        } else {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + numberFormat.format(
                                    productItem.regular_price.toString().toDouble()
                                ))
                        }
                    }
                } else if (_taxStatus == "excl") {
                    if (productItem.regular_price.toString().isNotBlank()) {
                        // The regular price is scaled by the displayed-to-sale price ratio.
                        // Example: regular 100, ams 110, sale 80 gives 100 × 110 / 80 = 137.5. A
                        // sale price of 0 or a non-numeric field makes the text unusable or
                        // throws, and the catch leaves it unchanged.
                        val filterWithTax = ((productItem.regular_price
                            .toString().toDouble() * productItem.ams_price_to_display.toString()
                            .toDouble())
                                / productItem.sale_price.toString().toDouble())

                        if (currencyPostion == "left") {
                            // This branch writes a literal "$" rather than
                            // Constants.currencySymbol.
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                ("$" + numberFormat.format(filterWithTax))

                        } else if (currencyPostion == "right") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (numberFormat.format(filterWithTax) + "$")
                        } else if (currencyPostion == "right_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (numberFormat.format(filterWithTax) + " $")
                        } else if (currencyPostion == "left_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                ("$" + ' ' + numberFormat.format(filterWithTax))
                        } else {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                ("$" + numberFormat.format(filterWithTax))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } catch (e: Exception) {
            e.printStackTrace()

        }
        // This runs whether or not the block above threw, so the views it fills may reflect only
        // part of this product.
        _displayValue()
    }

}
