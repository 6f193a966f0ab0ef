package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity
import java.text.NumberFormat

class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
        CustomerCartItemDeletePresenter,
        CustomerCartSetTotalFunction,
        CustomerCartSetTaxPresenter,DeleteCouponAndReward {

    private var _couponDiscount: RelativeLayout? = null
    private var _linearDivider: LinearLayout? = null
    private var _rewardBorderDisplay: RelativeLayout? = null

    private var arrCartData: ArrayList<CartTableEntity> = arrayListOf()
    private var _totalAmount: Double? = null
    private var _cartTax: Double? = null
    private var _amsPriceDisplay: Double? = null

    /**
     * Recomputes every cart figure from arrCartData on each call. The four accumulators are reset
     * first, so repeated calls never double-count. _couponSum and _rewardSum are only read here,
     * so they must be set before this runs for the discounts to show.
     */
    @SuppressLint("SetTextI18n")
    private fun _setCartTotal() {
        _totalAmount = 0.0
        _cartTax = 0.0
        _amsPriceDisplay = 0.0
        _totalReward = 0.0

        // Each line's errors are swallowed by the catch below, so an unparseable price or quantity
        // silently drops the rest of that line from the totals. Lines before and after it still
        // count.
        for (i in arrCartData.indices) {
            try {
                // The reward is added before any price parsing, so it survives even when the price
                // parse then fails. Example: quantity "2" with productRewards "5" adds 10.0.
                _totalReward += arrCartData[i].productQuantity.toDouble() * arrCartData[i].productRewards.toDouble()
                // In "excl" mode _totalAmount collects gross line totals and _amsPriceDisplay
                // collects the display-price line totals. Their difference becomes the tax.
                if (priceIncludeOrExclude == "excl") {
                    // A sale price of exactly "0" or "0.0" means no sale, so the regular price is
                    // used. Other zero spellings such as "0.00" fall through to the sale-price
                    // branch.
                    if (arrCartData[i].productSaleprice == "0" ||
                            arrCartData[i].productSaleprice == "0.0") {
                        // Thousands commas are stripped before parsing, so "1,299.50" with
                        // quantity 2 adds 2599.0.
                        _amsPriceDisplay = _amsPriceDisplay?.plus(arrCartData[i].amsPriceToDisplay.replace(",", "").toDouble()*
                                arrCartData[i].productQuantity.toDouble())
                        _totalAmount = _totalAmount?.plus(arrCartData[i].regular_price.replace(",", "").toDouble()*
                                arrCartData[i].productQuantity.toDouble())
                    } else {
                        _amsPriceDisplay = _amsPriceDisplay?.plus(arrCartData[i].amsPriceToDisplay.replace(",", "").toDouble()*
                                arrCartData[i].productQuantity.toDouble())
                        _totalAmount = _totalAmount?.plus(arrCartData[i].productSaleprice.replace(",", "").toDouble()*
                                arrCartData[i].productQuantity.toDouble())
                    }
                } else {
                    // The sale price is parsed here even when it is blank, so a blank sale price
                    // throws and that line adds nothing.
                    if (arrCartData[i].productSaleprice.isNullOrBlank() || arrCartData[i].productPrice == "0.0") {
                        _totalAmount = _totalAmount?.plus(arrCartData[i].productSaleprice.replace(",", "").toDouble()*
                                arrCartData[i].productQuantity.toDouble())
                    } else {
                        // Here the quantity turns a comma into a decimal point, unlike every other
                        // quantity parse in this loop, so "1,5" is read as 1.5.
                        _totalAmount = _totalAmount?.plus(arrCartData[i].productPrice.replace(",", "").toDouble()*
                                arrCartData[i].productQuantity.replace(",", ".").toDouble())
                    }
                }

            } catch (e: Exception) {

            }
        }
        // Tax exists only in "excl" mode. Example: gross 120.0 and display 100.0 give a _cartTax
        // of 20.0.
        if (priceIncludeOrExclude == "excl") {
            if (_totalAmount != 0.0) {
                _cartTax = _totalAmount!! - _amsPriceDisplay!!
                Log.e("_cartTax", _cartTax.toString())
            } else {
                _cartTax = 0.0
            }
            try {
                Log.e("_cartTax", _cartTax.toString())
                try {
                    // Any tax below 1, including a negative difference, is treated as no tax, so a
                    // gross of 100.5 against a display of 100.0 shows no tax row.
                    if (_cartTax!! < 1) {
                        Log.e("_cartTax1", _cartTax.toString())
                        _cartTax = 0.0
                    }
                } catch (e: Exception) {
                    _cartTax = 0.0
                }
                // These three blocks each set the same subtotal row. Only the last one decides the
                // outcome, and it shows the row when either the coupon or the reward is non-zero.
                // A null sum throws and hides the row.
                try {
                    if (_couponSum!! == 0.0) {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                        _couponDiscount!!.visibility = View.GONE
                    } else {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                }
                try {
                    if (_rewardSum!! == 0.0) {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                    } else {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                }

                try {
                    if (_couponSum!! == 0.0) {
                        if (_rewardSum!! != 0.0) {
                            view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                        }
                    } else {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                }
                // With no tax, the tax row is hidden and the subtotal is hidden first. The coupon
                // and reward checks below then re-apply, so a discount can still bring the
                // subtotal back.
                if (_cartTax!! == 0.0) {
                    view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeCartTaxAmt).visibility = View.GONE
                    try {
                        // The alternate divider and _linearDivider are always toggled opposite to
                        // each other. If _linearDivider is null, only the first one changes, and
                        // the error is logged.
                        view!!.findViewById<LinearLayout>(R.id._linearDividerHIdeSubtotal)!!.let {
                            it.visibility = View.VISIBLE
                            _linearDivider!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        Log.e("exception", e.toString())
                    }
                    try {
                        if (_couponSum!! == 0.0) {
                            view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                        } else {
                            view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                    }
                    try {
                        if (_rewardSum!! == 0.0) {
                            view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                        } else {
                            view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                    }
                    try {
                        if (_couponSum!! == 0.0) {
                            if (_rewardSum!! != 0.0) {
                                view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                            }
                        } else {
                            view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                    }
                } else {
                    view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                    view!!.findViewById<RelativeLayout>(R.id._relativeCartTaxAmt).visibility = View.VISIBLE
                    try {
                        view!!.findViewById<LinearLayout>(R.id._linearDividerHIdeSubtotal)!!.let {
                            it.visibility = View.GONE
                            _linearDivider!!.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        Log.e("exception", e.toString())
                    }
                }
                // currencyPostion sets where the symbol sits on the subtotal. An unknown value
                // falls back to the "left" layout. The tax text always puts the symbol on the left
                // with a "+".
                if (currencyPostion == "left") {
                    // In "excl" mode the subtotal shows the pre-tax display amount, not
                    // _totalAmount.
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = Constants.currencySymbol + format.format(_amsPriceDisplay!!)
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                } else if (currencyPostion == "right") {
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = format.format(_amsPriceDisplay!!) + Constants.currencySymbol
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                } else if (currencyPostion == "right_space") {
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = format.format(_amsPriceDisplay!!) + " " + Constants.currencySymbol
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                } else if (currencyPostion == "left_space") {
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = Constants.currencySymbol + " " + format.format(_amsPriceDisplay!!)
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                } else {
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = Constants.currencySymbol + format.format(_amsPriceDisplay!!)
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                }
            } catch (e: Exception) {
            }
        } else {
            // In inclusive mode the tax row is always hidden. The subtotal then depends only on
            // the coupon and reward checks below, and it shows _totalAmount.
            try {
                view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeCartTaxAmt).visibility = View.GONE
                try {
                    view!!.findViewById<LinearLayout>(R.id._linearDividerHIdeSubtotal)!!.let {
                        it.visibility = View.VISIBLE
                        _linearDivider!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    Log.e("exception", e.toString())
                }
                Log.e("_cartTax", _cartTax.toString())
                try {
                    if (_couponSum!! == 0.0) {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                        _couponDiscount!!.visibility = View.GONE
                    } else {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                }
                try {
                    if (_rewardSum!! == 0.0) {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                    } else {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                }
                try {
                    if (_couponSum!! == 0.0) {
                        if (_rewardSum!! != 0.0) {
                            view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                        }
                    } else {
                        view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    view!!.findViewById<RelativeLayout>(R.id._relativeSubTotalAmt).visibility = View.GONE
                }
                if (currencyPostion == "left") {
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = Constants.currencySymbol + format.format(_totalAmount!!)
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                } else if (currencyPostion == "right") {
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = format.format(_totalAmount!!) + Constants.currencySymbol
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                } else if (currencyPostion == "right_space") {
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = format.format(_totalAmount!!) + " " + Constants.currencySymbol
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                } else if (currencyPostion == "left_space") {
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = Constants.currencySymbol + " " + format.format(_totalAmount!!)
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                } else {
                    view!!.findViewById<TextView>(R.id._textPriceSubTotal).text = Constants.currencySymbol + format.format(_totalAmount!!)
                    view!!.findViewById<TextView>(R.id._textPriceCartTax).text = "+" + Constants.currencySymbol + format.format(_cartTax!!)
                }
            } catch (e: Exception) {
            }
        }

        // Any null discount sum makes the final total throw. The outer catch then leaves the
        // previous _textPrice text untouched.
        try {
            var rewardDiscountAmount: Double? = 0.0
            try {
                // A null _rewardSum is treated as not equal to 0.0, so it takes this branch. The
                // !! then throws, and the catch hides the reward border.
                if (_rewardSum != 0.0) {
                    // rewardDiscountAmount and couponDiscountAmount are only computed and logged.
                    // The shown text below uses total_finalAmount instead.
                    rewardDiscountAmount = _totalAmount!! - _rewardSum!!
                    _rewardBorderDisplay!!.visibility = View.VISIBLE
                } else {
                    rewardDiscountAmount = _totalAmount
                    _rewardBorderDisplay!!.visibility = View.GONE
                }
                Log.e("rewardDiscountAmount", rewardDiscountAmount.toString())
            } catch (e: Exception) {
                rewardDiscountAmount = _totalAmount
                _rewardBorderDisplay!!.visibility = View.GONE
                Log.e("rewardDiscountAmount", rewardDiscountAmount.toString())
            }
            var couponDiscountAmount = 0.0
            try {
                // toString() on a Double, even on null, never gives a blank string, so both
                // branches are the same and the condition has no effect.
                couponDiscountAmount = if (_couponSum.toString().isNotBlank()) {
                    _totalAmount!! - _couponSum!!
                } else {
                    _totalAmount!! - _couponSum!!
                }
            } catch (e: Exception) {

            }
            var total_finalAmount = 0.0

            total_finalAmount = if (_couponSum.toString().isNotBlank()) {
                _totalAmount!! - _couponSum!!
            } else {
                _totalAmount!! - _couponSum!!
            }

            // The same always-true check applies, so the final total is always gross minus reward
            // minus coupon. Example: 120.0 - 10.0 - 5.0 gives 115.0. In "excl" mode that gross
            // already includes tax.
            if (_rewardSum.toString().isNotBlank()) {
                total_finalAmount = if (_rewardSum.toString().isNotBlank()) {
                    _totalAmount!! - _rewardSum!! - _couponSum!!
                } else {
                    _totalAmount!!
                }

                // The same symbol placement rules as the subtotal apply here, and unknown values
                // fall back to the left layout.
                if (currencyPostion == "left") {
                    view!!.findViewById<TextView>(R.id._textPrice).text = Constants.currencySymbol + format.format(total_finalAmount)
                } else if (currencyPostion == "right") {
                    view!!.findViewById<TextView>(R.id._textPrice).text = format.format(total_finalAmount) + Constants.currencySymbol
                } else if (currencyPostion == "right_space") {
                    view!!.findViewById<TextView>(R.id._textPrice).text = format.format(total_finalAmount) + " " + Constants.currencySymbol
                } else if (currencyPostion == "left_space") {
                    view!!.findViewById<TextView>(R.id._textPrice).text = Constants.currencySymbol + " " + format.format(total_finalAmount)
                } else {
                    view!!.findViewById<TextView>(R.id._textPrice).text = Constants.currencySymbol + format.format(total_finalAmount)
                }
            }
        } catch (e: Exception) {

        }

        // This runs even after a failed total. first and second are lateinit, so it throws if they
        // were never assigned.
        _setRewards(_totalReward, first, second)

    } // for set Cart Total

    private var _couponSum: Double? = null  // for coupon apply
    private var _rewardSum: Double? = null //for reward level
    private var _totalReward: Double = 0.0
    private lateinit var currencyPostion: String
    private lateinit var priceIncludeOrExclude: String
    private lateinit var first: String
    private lateinit var second: String
    /**
     * The default-locale NumberFormat controls the grouping and decimal marks in every shown
     * amount. These can differ from the comma-stripping parse above.
     */
    private val format: NumberFormat = NumberFormat.getNumberInstance()
}
