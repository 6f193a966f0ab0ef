package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.synetec.app243826.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.ProductResponse.Attributes
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import java.text.NumberFormat
import java.util.Locale

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    private var _addToCartButton: Button? = null
    private var _additionalInfoTable: LinearLayout? = null
    private var _amsDiscountPercentage: String? = null
    private var _amsPriceDisplay: String? = null
    private var _pointsAndReward: Boolean = false
    private var _productBackOrder: String? = null
    private var _productCategory: String? = null
    private var _productCount: String? = null
    private var _productDefault: String? = null
    private var _productExternalUrl: String? = null
    private var _productId: String? = null
    private var _productIdForSave: String? = null
    private var _productImage: String? = null
    private var _productManageStock: String? = null
    private var _productOnsale: String? = null
    private var _productParentId: String? = null
    private var _productPrice: String? = null
    private var _productPurchase: String? = null
    private var _productRewards: String? = null
    private var _productSaleprice: String? = null
    private var _productSoldIndividualy: String? = null
    private var _productStatus: String? = null
    private var _productStock: String? = null
    private var _productStockQuantity: Int? = null
    private var _productType: String? = null
    private var _taxStatus: String? = null
    private var _variationId: String? = null
    private var _virtual: String? = null
    private var baseStyle: BaseStyle? = null
    lateinit var docPaths: ArrayList<String>
    private var first: String? = null
    private var second: String? = null
    private var wcRewardEarnPointMessage: String? = null
    private var wcRewardPointRounding: String? = null
    private var main_solidIn = ""
    private var currencyPostion = "left"
    private var _wooCommerceNotiFyStockFormat = ""
    private var _wooCommerceStockFormat = ""
    private var priceDecimalDigit = "0"
    private var _regularPrice = ""
    private val f: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)

    // Fills the product details screen from a product response: prices, rewards, stock and
    // button states, discount labels, additional attributes and the image pager.
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun _displayProductData(it: ProductResonseModel) {
        try {
            // priceDecimalDigit sets both the minimum and maximum fraction digits, so every price
            // shows exactly that many decimals. With "2", a price of 5 becomes "5.00" and 5.129
            // becomes "5.13". A value that is not a number falls back to two decimals.
            f.minimumFractionDigits = priceDecimalDigit.toInt()
            f.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            f.minimumFractionDigits = 2
            f.maximumFractionDigits = 2
        }

        try {
            if (_pointsAndReward) {
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility =
                    View.VISIBLE
                if (it.meta_data.isNullOrEmpty()) {
                    // No meta data means the points come from the product price. The divisor is
                    // second / first. With first = 1, second = 2 and a price of 10, the result is
                    // 10 / 2 = 5 points.
                    val pointPrice = it.price!!.toString().toFloat().toDouble()
                    val args =
                        pointPrice / (second!!.toDouble() / first!!.toDouble())
                    // "floor" rounds down. Anything else rounds to the nearest whole number with
                    // Math.round, so 4.5 becomes 5.
                    val roundPointValue = if (wcRewardPointRounding == "floor") {
                        kotlin.math.floor(args).toString()
                    } else {
                        Math.round(args).toString()
                    }

                    // This branch keeps the rounded string in _productRewards. The two meta data
                    // branches keep the unrounded args instead.
                    _productRewards = roundPointValue
                    // wcRewardEarnPointMessage must contain the {points} and {points_label}
                    // placeholders for the count and label to appear. Replacing ".0" removes the
                    // trailing fraction that floor(...).toString() leaves, so 5.0 shows as 5.
                    val text: String = wcRewardEarnPointMessage!!.replace(
                        "{points}", "<font color=\"#58D16C\"><b>" + roundPointValue.toString()
                            .replace(".0", "") + "</b> </font>"
                    ).replace("{points_label}", "<font color=\"#58D16C\"><b>Points</b></font>")
                    // The first assignment is overwritten at once by the Html.fromHtml version,
                    // which turns the font and bold tags into styled text.
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text = text
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                        Html.fromHtml(text)


                } else {
                    var ispointavailable: Boolean = false
                    var valuesofpts = ""
                    // A later "_wc_points_earned" entry wins over an earlier one, because the loop
                    // does not stop at the first match.
                    for (i in it.meta_data!!.indices) {
                        if (it.meta_data!![i]!!.key!!.toString() == "_wc_points_earned") {
                            ispointavailable = true
                            valuesofpts =
                                it.meta_data!![i]!!.value.toString()
                        }
                    }

                    if (ispointavailable) {
                        // The stored points value is put through the same second / first
                        // conversion as a price. A value that is not numeric throws, and the catch
                        // below leaves the reward views as they are.
                        val pointPrice = valuesofpts.toFloat().toDouble()
                        val args =
                            pointPrice / (second!!.toDouble() / first!!.toDouble())
                        val roundPointValue = if (wcRewardPointRounding == "floor") {
                            kotlin.math.floor(args).toString()
                        } else {
                            Math.round(args).toString()
                        }
                        _productRewards = args.toString()
                        val text: String = wcRewardEarnPointMessage!!.replace(
                            "{points}", "<font color=\"#58D16C\"><b>" + roundPointValue.toString()
                                .replace(".0", "") + "</b> </font>"
                        ).replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>")
                        requireView().findViewById<TextView>(R.id._textRewardPoint).text = text
                        requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                            Html.fromHtml(text)

                    } else {
                        // When meta data exists but has no points entry, the price is used. The
                        // non-floor rounding here is Math.ceil, so 4.1 becomes 5, not 4.
                        val pointPrice = it.price!!.toString().toFloat().toDouble()
                        val args =
                            pointPrice / (second!!.toDouble() / first!!.toDouble())
                        val roundPointValue = if (wcRewardPointRounding == "floor") {
                            kotlin.math.floor(args).toString()
                        } else {
                            Math.ceil(args).toString()
                        }
                        _productRewards = args.toString()
                        val text: String = wcRewardEarnPointMessage!!.replace(
                            "{points}", "<font color=\"#58D16C\"><b>" + roundPointValue.toString()
                                .replace(".0", "") + "</b> </font>"
                        ).replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>")
                        requireView().findViewById<TextView>(R.id._textRewardPoint).text = text
                        requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                            Html.fromHtml(text)

                    }


                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility = View.GONE
            }

        } catch (e: Exception) {
        }

        try {
            _productId = it.id.toString()
            _productIdForSave = it.id.toString()
            // All three ids start as the product's own id. For a simple product the variation id
            // equals the product id.
            _variationId = it.id.toString()
            _productStatus = it.status.toString()
            _productManageStock = it.manage_stock.toString()
            _productCategory = it.categories.toString()
            _productParentId = if (it.parent_id.toString().isBlank()) {
                ""
            } else {
                it.parent_id.toString()
            }
            _productDefault = it.default_attributes.toString()
            _productStock = it.stock_status.toString()
            try {
                // The price is only replaced when one of the cached price fields already holds a
                // value. On a first load with all three empty or null, _productPrice keeps its
                // previous value.
                if ((_productPrice != "" && _productPrice != null) ||
                    (_regularPrice != "" && _regularPrice != null) ||
                    (_productSaleprice != "" && _productSaleprice != null)
                ) {
                    _productPrice = if (it.ams_price_to_display.toString().isNotBlank()) {
                        it.ams_price_to_display.toString().replace(",", ".")
                    } else if (it.sale_price.toString().isNotBlank()) {
                        it.sale_price.toString().replace(",", ".")
                    } else {
                        it.price.toString().replace(",", ".")
                    }

                }

            } catch (ex: Exception) {
                try {
                    _productPrice = if (it.ams_price_to_display.toString().isNotBlank()) {
                        it.ams_price_to_display.toString().replace(",", ".")
                    } else if (it.sale_price.toString().isNotBlank()) {
                        it.sale_price.toString().replace(",", ".")
                    } else {
                        it.price.toString().replace(",", ".")
                    }

                } catch (ex: Exception) {
                    try {
                        _productPrice =
                            it.price.toString().replace(",", ".")

                    } catch (ex: Exception) {

                        _productPrice =
                            it.price.toString().replace(",", ".")
                    }
                }

            }
            _productBackOrder = it.backorders.toString()
            _productPurchase = it.purchasable.toString()

            _productExternalUrl = try {
                if (it.external_url.toString().isBlank()) {
                    "null"
                } else {
                    it.external_url.toString()
                }

            } catch (e: Exception) {
                "null"
            }

            _virtual = try {
                if (it.virtual.toString().isBlank()) {
                    "false"
                } else {
                    it.virtual.toString()
                }
            } catch (e: Exception) {
                "false"
            }
            try {
                _productSaleprice = if (it.sale_price.toString().isBlank()) {
                    ""
                } else {
                    it.sale_price.toString()
                }
            } catch (e: Exception) {
                // On a failure the sale price falls back to "0", but a blank value becomes "".
                // Code that parses the result must handle both.
                _productSaleprice = "0"

            }
            try {
                _regularPrice = if (it.regular_price.toString().isBlank()) {
                    ""
                } else {
                    it.regular_price.toString()
                }
            } catch (e: Exception) {
                _regularPrice = "0"

            }
            try {

                _amsDiscountPercentage =
                    if (it.ams_product_discount_percentage.toString().isBlank()) {
                        "0"
                    } else {
                        it.ams_product_discount_percentage.toString()
                    }

            } catch (e: Exception) {
                _amsDiscountPercentage = "0"
            }
            try {
                // The !! makes a null ams_price_to_display throw, and the catch then stores "0"
                // rather than "".
                _amsPriceDisplay = if (it.ams_price_to_display!!.toString().isBlank()) {
                    ""
                } else {
                    it.ams_price_to_display.toString()
                }

            } catch (e: Exception) {
                _amsPriceDisplay = "0"
            }


            try {
                if (it.status == null) {
                    _productStatus = ""
                } else {
                    _productStatus = it.status.toString()
                }
            } catch (e: Exception) {
                _productStatus = ""
            }
            try {
                if (it.on_sale == null) {
                    _productOnsale = "false"
                } else {
                    _productOnsale = it.on_sale.toString()
                }
            } catch (e: Exception) {
                _productOnsale = "false"
            }

            try {
                // The first gallery image is preferred. It falls back to the single image field
                // when that entry is blank or the gallery is missing or empty.
                _productImage = if (it.images!![0].src.isNullOrBlank()) {
                    it.image!!.src.toString()
                } else {
                    it.images!![0].src.toString()
                }
            } catch (e: Exception) {
                _productImage = it.image!!.src.toString()
            }

            try {
                // The main image is removed and then inserted at index 0. It ends up first in the
                // pager, and only its first copy is removed before reinserting.
                docPaths.remove(it.image!!.src.toString())
                docPaths.add(0, it.image!!.src.toString())
                val dotsIndicator = requireView().findViewById<SpringDotsIndicator>(R.id._productDetailsDots)
                val tabLayout =
                    requireView().findViewById<TabLayout>(R.id.tab_layoutProduct)
                val viewpager = requireView().findViewById<ViewPager2>(R.id._productDetailsViewPager)
                val wormDotsIndicatorPagerAdapter =
                    DotIndicatorPager2Adapter(docPaths, requireContext(), "1000")
                wormDotsIndicatorPagerAdapter.notifyDataSetChanged()
                viewpager.adapter = wormDotsIndicatorPagerAdapter
                if (docPaths.isEmpty()) {
                    requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.VISIBLE
                } else {
                    viewpager.visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.GONE
                }
                // With a single image the dots are hidden and no mediator is attached. An empty
                // list also takes the else branch and attaches indicators to an empty pager.
                if (docPaths.size == 1) {
                    dotsIndicator.visibility = View.GONE
                } else {
                    dotsIndicator.setViewPager2(viewpager)
                    val tabLayoutMediator = TabLayoutMediator(tabLayout, viewpager,
                        TabLayoutMediator.TabConfigurationStrategy { tab, position -> })
                    tabLayoutMediator.attach()
                }
            } catch (e: Exception) {
            }


            try {
                // toString() never returns null, so this check is always false. A null
                // stock_quantity throws at the !! and the catch sets 10000. A non-integer string
                // such as "5.0" also ends at 10000.
                _productStockQuantity = if (it.stock_quantity!!.toString() == null) {
                    10000
                } else {
                    it.stock_quantity.toString().toInt()
                }
            } catch (e: Exception) {
                _productStockQuantity = 10000
            }

            try {
                // toString() is never null here either. A null sold_individually reaches the catch
                // and becomes "false", and main_solidIn keeps its previous value.
                if (it.sold_individually!!.toString() == null) {
                    _productSoldIndividualy = "false"
                } else {
                    main_solidIn = it.sold_individually.toString()
                    _productSoldIndividualy = it.sold_individually.toString()
                }
            } catch (e: Exception) {
                _productSoldIndividualy = "false"
            }


            try {
                // Both branches hide the sale label, so the badge stays hidden whatever the sale
                // state is.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge == 1) {
                    if (_productOnsale == "true") {
                        requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility =
                            View.GONE
                    }
                }
            } catch (e: Exception) {
                requireView().findViewById<RelativeLayout>(R.id.saleLabelRelatenew).visibility =
                    View.GONE
            }


            try {
                val issimpleproduct = _productType == "simple"
                // The percentage is computed for every non-simple type. For sale 75 and regular
                // 100 it gives 100 - 75 = 25 and shows "25%". A blank price fails to parse and the
                // plain "%" label is shown.
                if (!issimpleproduct) {
                    requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                    requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    try {
                        val discountPrise =
                            (100.0 - ((_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100.0)).toInt()
                                .toString().replace(".0", "")
                        requireView().findViewById<TextView>(R.id.saleLabelnew).text =
                            discountPrise.toString()
                                .replace(".0", "") + "%"
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE
                    } catch (e: java.lang.Exception) {
                        requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    }
                } else {
                    // For simple products the computed percentage is shown only when
                    // show_discount_percentage_bool is exactly 1. Otherwise only "%" is shown.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool !=1) {
                        requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    } else {
                        try {
                            // _amsDiscountPercentage is never empty after the loading above ("0"
                            // at minimum), so this branch always computes from sale and regular
                            // price.
                            if (_amsDiscountPercentage.toString().isNotEmpty()) {
                                val discountPrise =
                                (100.0 - ((_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100.0)).toInt()
                                    .toString().replace(".0", "")
                                requireView().findViewById<TextView>(R.id.saleLabelnew).text =
                                    discountPrise.toString()
                                        .replace(".0", "") + "%"
                                requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                                requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {
                            requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                            requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
            }


            // The external button is styled here, but the publish, purchasable, backorder and
            // stock checks below can override it. The external check near the end reapplies the
            // text and state.
            if (_productType == "external") {
                if (_productExternalUrl.isNullOrBlank()) {
                    _addToCartButton!!.visibility = View.GONE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                    if (it.button_text!! == "") {
                        _addToCartButton!!.text = "Buy Product"
                    }
                    var shape: GradientDrawable = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = 10.0f
                    // Color.parseColor throws on a null or malformed button_color. That aborts the
                    // rest of the outer try, including price display.
                    shape.setColor(Color.parseColor(baseStyle!!.button_color))
                    val slideAnimation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.add_to_cart_slide_up)
                    _addToCartButton!!.startAnimation(slideAnimation)
                    _addToCartButton!!.background = shape
                    _addToCartButton!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.button_text_color
                            )
                        )
                    )
                } else {
                    _addToCartButton!!.visibility = View.VISIBLE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = true
                    _addToCartButton!!.isEnabled = true
                    var shape: GradientDrawable = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = 10.0f
                    shape.setColor(Color.parseColor(baseStyle!!.button_color))
                    if (it.button_text!! == "") {
                        _addToCartButton!!.text = "Buy Product"
                    }
                    val slideAnimation =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.add_to_cart_slide_up)
                    _addToCartButton!!.startAnimation(slideAnimation)

                    _addToCartButton!!.background = shape
                    _addToCartButton!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.button_text_color
                            )
                        )
                    )
                }
            }


            // A product with status "publish" is marked as unavailable and disabled here. The
            // purchasable, backorder and stock checks that follow can enable it again.
            if (_productStatus == "publish") {
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.product_not_unavailable)
                _addToCartButton!!.isClickable = false
                _addToCartButton!!.isEnabled = false
                var shape: GradientDrawable = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = 10.0f
                shape.setColor(Color.parseColor(baseStyle!!.button_color))
                val slideAnimation =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.add_to_cart_slide_up)
                _addToCartButton!!.startAnimation(slideAnimation)
                _addToCartButton!!.background = shape
                _addToCartButton!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.button_text_color
                        )
                    )
                )

            }

            // The last matching block wins. Purchasable sets the base state, then backorder,
            // manage stock, out of stock and external can each overwrite the button.
            if (_productPurchase!! == "true") { // add to cart button is visible or not
                if (_productStock == "instock") {
                    // An empty price means an in-stock product still cannot be bought.
                    if (_productPrice == "") { // add to cart button is visible or not
                        _addToCartButton!!.visibility = View.VISIBLE
                        _addToCartButton!!.text = getString(R.string.product_not_unavailable)
                        _addToCartButton!!.isClickable = false
                        _addToCartButton!!.isEnabled = false
                        var shape: GradientDrawable = GradientDrawable()
                        shape.shape = GradientDrawable.RECTANGLE
                        shape.cornerRadius = 10.0f
                        shape.setColor(Color.parseColor(baseStyle!!.button_color))
                        val slideAnimation =
                            AnimationUtils.loadAnimation(requireContext(), R.anim.add_to_cart_slide_up)
                        _addToCartButton!!.startAnimation(slideAnimation)
                        _addToCartButton!!.background = shape
                        _addToCartButton!!.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    baseStyle?.button_text_color
                                )
                            )
                        )
                    } else { // add to cart button is visible or not
                        // Both branches set the same enabled "add to cart" state, so a zero price
                        // is still addable. A non-numeric price throws here.
                        if (_productPrice?.toFloat() == 0f) {
                            _addToCartButton!!.visibility = View.VISIBLE
                            _addToCartButton!!.text = getString(R.string.add_to_cart)
                            _addToCartButton!!.isClickable = true
                            _addToCartButton!!.isEnabled = true
                            var shape: GradientDrawable = GradientDrawable()
                            shape.shape = GradientDrawable.RECTANGLE
                            shape.cornerRadius = 10.0f
                            shape.setColor(Color.parseColor(baseStyle!!.button_color))
                            val slideAnimation =
                                AnimationUtils.loadAnimation(requireContext(), R.anim.add_to_cart_slide_up)
                            _addToCartButton!!.startAnimation(slideAnimation)
                            _addToCartButton!!.background = shape
                            _addToCartButton!!.setTextColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        baseStyle?.button_text_color
                                    )
                                )
                            )
                        } else {
                            _addToCartButton!!.visibility = View.VISIBLE
                            _addToCartButton!!.text = getString(R.string.add_to_cart)
                            _addToCartButton!!.isClickable = true
                            _addToCartButton!!.isEnabled = true
                            var shape: GradientDrawable = GradientDrawable()
                            shape.shape = GradientDrawable.RECTANGLE
                            shape.cornerRadius = 10.0f
                            shape.setColor(Color.parseColor(baseStyle!!.button_color))
                            val slideAnimation =
                                AnimationUtils.loadAnimation(requireContext(), R.anim.add_to_cart_slide_up)
                            _addToCartButton!!.startAnimation(slideAnimation)
                            _addToCartButton!!.background = shape
                            _addToCartButton!!.setTextColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        baseStyle?.button_text_color
                                    )
                                )
                            )
                        }
                    }
                } else if (_productStock == "outofstock") {
                    _addToCartButton!!.visibility = View.VISIBLE
                    _addToCartButton!!.text = getString(R.string.outOfStock)
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                    _addToCartButton!!.setBackgroundColor(resources.getColor(R.color.secondary_color_login))
                    _addToCartButton!!.text = getString(R.string.out_of_stock)
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                }
            }

            // "notify" allows ordering and shows the back order note on a green card. "yes" and
            // "no" only enable the button and hide the card. Any stock state set above is
            // overridden.
            if (_productBackOrder == "notify") {
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).text =
                    getString(R.string.back_order)

                requireView().findViewById<TextView>(R.id._stockStatus)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.callClr1))
                requireView().findViewById<CardView>(R.id._linearStockStatus)
                    .setBackgroundColor(resources.getColor(R.color.stockgreen))
            } else if (_productBackOrder == "yes") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)
            } else if (_productBackOrder == "no") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)
            }

            if (_productManageStock!! == "true") {
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)
                try {
                    // A null setting counts as enabled, so the stock label shows unless
                    // show_out_of_stock_bool is set to something other than 1.
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {

                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                            View.VISIBLE
                        if (_productBackOrder == "notify") {
                            requireView().findViewById<TextView>(R.id._stockStatus).text =
                                getString(R.string.back_order)

                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .setTextColor(resources.getColor(R.color.callClr1))
                        } else if (_productBackOrder == "yes") {
                            requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                                View.GONE
                        } else {
                            if (_productStock == "outofstock") {
                                requireView().findViewById<TextView>(R.id._stockStatus).text =
                                    getString(R.string.outOfStock)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(resources.getColor(R.color.red))
                            } else {
                                requireView().findViewById<TextView>(R.id._stockStatus).text =
                                    getString(R.string.in_stock)

                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(resources.getColor(R.color.callClr1))
                                Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                if (_wooCommerceStockFormat == "no_amount") {
                                    requireView().findViewById<TextView>(R.id._stockStatus).text =
                                        getString(R.string.in_stock)
                                    requireView().findViewById<TextView>(R.id._stockStatus)
                                        .setTextColor(resources.getColor(R.color.callClr1))
                                } else if (_wooCommerceStockFormat == "low_amount") {

                                    // "low_amount" shows "Only N Left" once the count is at or
                                    // below the notify threshold, so 3 with a threshold of 5 shows
                                    // "Only 3 Left". A ".0" suffix is stripped before toInt. A
                                    // non-numeric count or threshold throws, and the catch keeps
                                    // the plain in-stock text.
                                    if (_productCount.toString()
                                            .replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat.toInt()
                                    ) {
                                        requireView().findViewById<TextView>(R.id._stockStatus).text =
                                            "Only " + _productCount.toString()
                                                .replace(".0", "") + " Left"
                                        requireView().findViewById<TextView>(R.id._stockStatus)
                                            .setTextColor(resources.getColor(R.color.callClr1))
                                    }
                                } else {
                                    // Any other format shows the full count before the in-stock
                                    // text, for example "7 In stock".
                                    if (_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount") {
                                        requireView().findViewById<TextView>(R.id._stockStatus).text =
                                            "$_productCount ${getString(R.string.in_stock)}"
                                        requireView().findViewById<TextView>(R.id._stockStatus)
                                            .setTextColor(resources.getColor(R.color.callClr1))
                                    }
                                }
                            }
                        }


                    }
                } catch (e: Exception) {
                }
            }


            // This block forces the stock card and text visible whenever stock is managed. Without
            // managed stock both are hidden, even after the texts set above.
            if (_productManageStock!! == "true") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                try {
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                            View.VISIBLE
                        // only the in-stock text is set here; the other states keep their current text
                        if (_productBackOrder == "notify") {
                        } else if (_productBackOrder == "yes") {
                            requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                                View.GONE
                        } else {
                            if (_productStock == "outofstock") {
                            } else {
                                requireView().findViewById<TextView>(R.id._stockStatus).text =
                                    getString(R.string.in_stock)

                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(resources.getColor(R.color.callClr1))
                                Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                if (_wooCommerceStockFormat == "no_amount") {
                                } else if (_wooCommerceStockFormat == "low_amount") {
                                    if (_productCount.toString()
                                            .replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat.toInt()
                                    ) {
                                    }
                                } else {
                                    if (_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount") {
                                    }
                                }
                            }
                        }


                    }
                } catch (e: Exception) {
                }


            } else {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.GONE
            }

            // Out of stock disables the button and turns the card red whatever the earlier blocks
            // decided. Managed in-stock items get a green card.
            if (_productStock == "outofstock") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                    View.VISIBLE

                requireView().findViewById<CardView>(R.id._linearStockStatus)
                    .setBackgroundColor(resources.getColor(R.color.stockred))
                _addToCartButton!!.setBackgroundColor(resources.getColor(R.color.secondary_color_login))
                _addToCartButton!!.text = getString(R.string.out_of_stock)
                _addToCartButton!!.isClickable = false
                _addToCartButton!!.isEnabled = false
            } else if (_productManageStock!! == "true" && _productStock != "outofstock") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                    View.VISIBLE

                requireView().findViewById<CardView>(R.id._linearStockStatus)
                    .setBackgroundColor(resources.getColor(R.color.stockgreen))
            }

            // External products end the chain: their button rules win over the out-of-stock
            // handling in the else branches. An external product that is out of stock keeps its
            // buy button.
            if (_productType == "external") {
                if (_productExternalUrl.isNullOrBlank()) {
                    _addToCartButton!!.visibility = View.GONE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = false
                    _addToCartButton!!.isEnabled = false
                    if (it.button_text!! == "") {
                        _addToCartButton!!.text = "Buy Product"
                    }
                } else {
                    _addToCartButton!!.visibility = View.VISIBLE
                    _addToCartButton!!.text = it.button_text.toString()
                    _addToCartButton!!.isClickable = true
                    _addToCartButton!!.isEnabled = true
                    if (it.button_text!! == "") {
                        _addToCartButton!!.text = "Buy Product"
                    }
                }
            } else if (_productStock == "outofstock") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).text =
                    getString(R.string.outOfStock)
                requireView().findViewById<TextView>(R.id._stockStatus)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.red))

                requireView().findViewById<CardView>(R.id._linearStockStatus)
                    .setBackgroundColor(resources.getColor(R.color.stockred))
                _addToCartButton!!.setBackgroundColor(resources.getColor(R.color.secondary_color_login))
                _addToCartButton!!.text = getString(R.string.out_of_stock)
                _addToCartButton!!.isClickable = false
                _addToCartButton!!.isEnabled = false

            } else if (_productManageStock!! == "true" && _productStock != "outofstock") {
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.VISIBLE
                try {
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                            View.VISIBLE
                        if (_productBackOrder == "notify") {
                            requireView().findViewById<TextView>(R.id._stockStatus).text =
                                getString(R.string.back_order)

                            requireView().findViewById<TextView>(R.id._stockStatus)
                                .setTextColor(resources.getColor(R.color.callClr1))
                        } else if (_productBackOrder == "yes") {
                            requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                                View.GONE
                        } else {
                            if (_productStock == "outofstock") {
                                requireView().findViewById<TextView>(R.id._stockStatus).text =
                                    getString(R.string.outOfStock)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(resources.getColor(R.color.red))
                            } else {
                                Log.e("_wooCommerceStockFormat", _wooCommerceStockFormat)
                                Log.e("_wooCommerceNotiFyStockFormat", _wooCommerceNotiFyStockFormat)
                                if (_wooCommerceStockFormat == "no_amount") {
                                    requireView().findViewById<TextView>(R.id._stockStatus).text =
                                        getString(R.string.in_stock)
                                    requireView().findViewById<TextView>(R.id._stockStatus)
                                        .setTextColor(resources.getColor(R.color.callClr1))
                                } else if (_wooCommerceStockFormat == "low_amount") {
                                    if (_productCount.toString()
                                            .replace(".0", "").toInt() <= _wooCommerceNotiFyStockFormat.toInt()
                                    ) {
                                        requireView().findViewById<TextView>(R.id._stockStatus).text =
                                            "Only " + _productCount.toString()
                                                .replace(".0", "") + " Left"

                                        requireView().findViewById<TextView>(R.id._stockStatus)
                                            .setTextColor(resources.getColor(R.color.callClr1))
                                    }
                                } else {
                                    if (_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount") {
                                        requireView().findViewById<TextView>(R.id._stockStatus).text =
                                            "$_productCount ${getString(R.string.in_stock)}"
                                        requireView().findViewById<TextView>(R.id._stockStatus)
                                            .setTextColor(resources.getColor(R.color.callClr1))
                                    }
                                }
                            }
                        }


                    }

                } catch (e: Exception) {
                }


                requireView().findViewById<CardView>(R.id._linearStockStatus)
                    .setBackgroundColor(resources.getColor(R.color.stockgreen))
            }

            try {
                val disableLoginSignup =
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings?.disable_login_signup_module
                // Only disable_login_signup_module == 1 hides the cart button. Null, other values
                // or a failed lookup leave it visible, overriding any visibility set earlier.
                if (disableLoginSignup == null || disableLoginSignup != 1) {
                    _addToCartButton!!.visibility = View.VISIBLE
                } else {
                    _addToCartButton!!.visibility = View.GONE
                    Log.e("checkLoginEnable", disableLoginSignup.toString())
                }
            } catch (ex: Exception) {
                _addToCartButton!!.visibility = View.VISIBLE
            }

            // get only variation data from attributes array
            val list: List<Attributes> = it.attributes!!.asIterable().filter { f ->
                f.variation == true
            }

            //////////////////////////// additional information area Start ///////////////////////////////////////

            _additionalInfoTable!!.removeAllViews()
            Log.e("default_attributes", it.default_attributes.toString())
            Log.e("attribute", it.attributes.toString())
            // The additional info table reads productResponseModel, not the it parameter. Only
            // attributes marked visible are listed, each with its options joined by commas, such
            // as "Red,Blue".
            for (item in productResponseModel.attributes!!.indices) {
                // A null visible flag throws here and skips the price display below through the
                // outer catch.
                if (productResponseModel.attributes!![item].visible!!) {
                    addPropertyForAdditionalInfo(
                        productResponseModel.attributes!![item].name!!,
                        if (productResponseModel.attributes!![item].options == null) "" else TextUtils.join(
                            ",",
                            productResponseModel.attributes!![item].options!!
                        )
                    )
                }
            }


            //////////////////////////// additional information area end ///////////////////////////////////////

            try {
                if (it.ams_price_to_display.toString().isNotBlank()) {
                    setPrice(it.ams_price_to_display.toString())
                } else if (it.sale_price.toString().isNotBlank()) {
                    setPrice(it.sale_price.toString())
                } else {
                    setPrice(it.price.toString())
                }

            } catch (ex: Exception) {
                setPrice(it.sale_price.toString())
            }

            try {
                // The !! runs before the null check, so a null on_sale throws. The catch below
                // then leaves the regular price view unchanged.
                if (it.on_sale!! == false || it.on_sale == null) {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags =
                        requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                // Only "incl" and "excl" show a regular price. Any other tax status leaves the
                // text as it was.
                if (_taxStatus == "incl") {
                    if (it.regular_price.toString().isNotEmpty()) {
                        if (currencyPostion == "left") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + f.format(
                                    it.regular_price.toString().toDouble()
                                ).toString())


                        } else if (currencyPostion == "right") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (f.format(
                                    it.regular_price.toString().toDouble()
                                ).toString() + Constants.currencySymbol)


                        } else if (currencyPostion == "right_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (f.format(
                                    it.regular_price.toString().toDouble()
                                ).toString() + " " + Constants.currencySymbol)


                        } else if (currencyPostion == "left_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + " " + f.format(
                                    it.regular_price.toString().toDouble()
                                ).toString())

                        } else {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + f.format(
                                    it.regular_price.toString().toDouble()
                                ).toString())

                        }
                    }
                } else if (_taxStatus == "excl") {
                    if (it.regular_price.toString().isNotBlank()) {
                        // The excl regular price is scaled by the ratio of displayed to sale
                        // price. With regular 100, display 88 and sale 80 it gives 100 * 88 / 80 =
                        // 110. A zero sale price yields Infinity, and an empty one throws.
                        val value: Double =
                            (it.regular_price!!.toString().toDouble() * it.ams_price_to_display!!.toString()
                                .toDouble()) / it.sale_price.toString().toDouble()
                        if (currencyPostion == "left") {
                            // The excl branch always uses "$" rather than
                            // Constants.currencySymbol.
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                ("$" + f.format(
                                    value
                                ).toString())
                        } else if (currencyPostion == "right") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (f.format(
                                    value
                                ).toString() + "$")
                        } else if (currencyPostion == "right_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (f.format(
                                    value
                                ).toString() + " $")
                        } else if (currencyPostion == "left_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                ("$ " + f.format(
                                    value
                                ).toString())
                        } else {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                ("$" + f.format(
                                    value
                                ).toString())
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These run even when the display above failed, because every failure is caught earlier.
        _displayValue()
        _addRecentViewProduct(it)

    }

}
