package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerVerifyCartItemViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity
import java.text.NumberFormat
import java.util.Locale

class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
    CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter,
    DeleteCouponAndReward {

    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    private var _totalAmount: Double? = 0.0
    private var currencyPostion: String? = null
    private val format: NumberFormat = NumberFormat.getInstance();
    var _couponSum: Double? = 0.0
    var _rewardSum: Double? = 0.0
    private var _couponDiscount: RelativeLayout? = null
    private var _minusAmmount: Double? = null
    private var _discountAmount: TextView? = null



    private var _pointsAndReward = false
    private lateinit var verifyCartItemViewModel: CustomerVerifyCartItemViewModel
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    private var lan: String? = null
    private var first_: String? = null
    private var second_: String? = null
    private var _textRewardPoint:TextView? = null
    private var wcRewardEarnPointMessage:String? =null
    private var _rewardBorderDisplay: RelativeLayout? = null
    private var rewardsAmount: TextView? = null

    private fun applyLanguage(activity: Activity, languageCode: String) {
        try {
           // "pt-br" gets the explicit country locale pt_BR. Every other code builds a
           // language-only Locale from languageCode.
           if(lan=="pt-br"){
               val locale = Locale("pt", "BR")
               Locale.setDefault(Locale("pt", "BR"))
               val resources: Resources = resources
               val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
               val configuration: Configuration = resources.getConfiguration()
               configuration.setLocale(locale)
               resources.updateConfiguration(configuration, displayMetrics)
               // The views are re-initialised after the configuration update so that strings are
               // read again in the new locale.
               _iniytViews(requireView())
           }else{
               val locale = Locale(languageCode)
               Locale.setDefault(locale)
               val resources: Resources = resources
               val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
               val configuration: Configuration = resources.getConfiguration()
               configuration.setLocale(locale)
               resources.updateConfiguration(configuration, displayMetrics)
               _iniytViews(requireView())
           }
        } catch (e: Exception) {
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val resources: Resources = resources
            val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
            val configuration: Configuration = resources.getConfiguration()
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)
            _iniytViews(requireView())
        }
    }

    override fun onResume() {
        super.onResume()
        // The cart rows are loaded first, because the reward visibility below and the verify call
        // at the end both depend on arrCartData.
        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code such as "pt-br" splits into "pt" and "br". A code without a hyphen throws on
            // splitLang[1], and the catch then uses the whole stored code as the language.
            val splitLang=lan!!.split("-")
            first_ = splitLang[0]
            second_ = splitLang[1]

        } catch (e: Exception) {
            first_ = lan
        }
        // first_ holds only the language part, so "pt-br" arrives here as "pt". The exact lan ==
        // "pt-br" check inside applyLanguage is what selects the Brazilian locale.
        applyLanguage(context as Activity, first_!!)
        try {
            try {
                _couponSum = NewSharedPreference.getInstance().getString(Constants.COUPON_SUM)
                    .toDouble()
            } catch (e: Exception) {
                _couponSum = 0.0
            }
            try {
                _rewardSum = NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount)
                    .toDouble()
            } catch (e: Exception) {
                _rewardSum = 0.0
            }
            // A zero coupon sum hides both the discount row and the subtotal row. The total is
            // recomputed in both branches.
            if (_couponSum == 0.0) {
                _couponDiscount!!.visibility = View.GONE
                val _subTotalRel =
                    view!!.findViewById<View>(R.id._relativeSubTotalAmt) as RelativeLayout
                _subTotalRel.visibility = View.GONE
                _setCartTotal()
            } else {
                try {
                    Log.e("_couponSum", _couponSum.toString())
                    _minusAmmount = _totalAmount!! - _couponSum!!
                    _discountAmount!!.text = _minusAmmount!!.toString()
                    // Currency placement: "left" gives -$5, "right" gives -5$, and the "_space"
                    // variants add a space between symbol and amount. Any other value is treated
                    // like "left".
                    if (currencyPostion == "left") {
                        _discountAmount!!.text = "-" + Constants.currencySymbol + format.format(_couponSum!!)
                    } else if (currencyPostion == "right") {
                        _discountAmount!!.text = "-" + format.format(_couponSum!!) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        _discountAmount!!.text = "-" + format.format(_couponSum!!) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        _discountAmount!!.text = "-" + Constants.currencySymbol + " " + format.format(_couponSum!!)
                    } else {
                        _discountAmount!!.text = "-" + Constants.currencySymbol + format.format(_couponSum!!)
                    }
                    _couponDiscount!!.visibility = View.VISIBLE
                    val _subTotalRel =
                        view!!.findViewById<View>(R.id._relativeSubTotalAmt) as RelativeLayout
                    _subTotalRel.visibility = View.VISIBLE
                    _setCartTotal()
                } catch (e: Exception) {
                }
            }
            try {
                // A nonzero reward discount shows the deduction. Otherwise the redeem controls
                // appear only when rewards are enabled and the cart has items.
                if(_rewardSum != 0.0) {
                    Log.e("_couponSum", _couponSum.toString())
                    if (currencyPostion == "left") {
                        rewardsAmount!!.text = "-" + Constants.currencySymbol + format.format(_rewardSum!!)
                    } else if (currencyPostion == "right") {
                        rewardsAmount!!.text = "-" + format.format(_rewardSum!!) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        rewardsAmount!!.text = "-" + format.format(_rewardSum!!) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        rewardsAmount!!.text = "-" + Constants.currencySymbol + " " + format.format(_rewardSum!!)
                    } else {
                        rewardsAmount!!.text = "-" + Constants.currencySymbol + format.format(_rewardSum!!)
                    }
                    rewardsAmount!!.visibility = View.VISIBLE
                    _rewardBorderDisplay!!.visibility = View.VISIBLE
                }else {
                    rewardsAmount!!.visibility = View.GONE
                    _rewardBorderDisplay!!.visibility = View.GONE
                    if (_pointsAndReward) {
                        if (arrCartData.isEmpty() != true) {
                            Log.e("ArraySize", arrCartData.toString())
                            // The redeem row is shown only when IS_GUEST is true, while the points
                            // text and card show for every user.
                            if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                                _relativeRedeemReward!!.visibility = View.VISIBLE
                            }
                            _textRewardPoint!!.visibility = View.VISIBLE
                            _relativeCard!!.visibility = View.VISIBLE
                        }

                    } else {
                        _relativeRedeemReward!!.visibility = View.INVISIBLE
                        _textRewardPoint!!.visibility = View.GONE
                        _relativeCard!!.visibility = View.INVISIBLE
                    }

                }

            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        // The cart is verified only when it has at least one row.
        if(arrCartData.size > 0) {
                observeVerifyCartItem()
            }

    }

    private var _relativeRedeemReward: RelativeLayout? = null
    private var _relativeCard:RelativeLayout? = null


    override fun onClick(p0: View?) {

        if (p0!!.id == R.id.relateText) {
            try {
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                NewSharedPreference.getInstance()!!.putString(Constants.location, "cart")
                NewSharedPreference.getInstance()!!.putString("from", "cart")
                val profle: Fragment = CustomerSigninFragment()
                val transaction =
                    fragmentManager!!.beginTransaction()
                val count = fragmentManager!!.backStackEntryCount
                transaction.addToBackStack(null)
                // This hides a newly created instance, not the one on screen, so the visible cart
                // is not hidden by this transaction.
                transaction.hide(CustomerCartFragment())
                transaction.add(R.id.homeContainer, profle, "OpenBlog")
                transaction.commit()
            } catch (e: Exception) {
            }

        }
    }

    fun observeVerifyCartItem() {
        try {
            val outer = JsonArray()
            var product = JsonObject()
            val final_json = JsonObject()
            // One line item per cart row; variations are sent under their parent product id
            for (i in 0 until arrCartData.size) {
                // A parent id of "0" or the literal string "null" marks a simple product, sent
                // under its own id with no variation_id. Any other value sends the parent as
                // product_id and this row's id as variation_id.
                if (arrCartData!![i].productParent_id != "0" && arrCartData!![i].productParent_id != "null") {
                    product.addProperty("product_id", arrCartData!![i].productParent_id)
                    product.addProperty("variation_id", arrCartData!![i].productID)
                }else{
                    product.addProperty("product_id", arrCartData!![i].productID)
                }
                product.addProperty("quantity", arrCartData!![i].productQuantity)
                outer.add(product)
                // A fresh object per row is needed because JsonArray.add keeps the reference, so
                // reusing one object would make every line item show the last row's values.
                product = JsonObject()
            }
                final_json.add("line_items", outer)
                Log.e("final objcet ", final_json.toString())
                verifyCartItemViewModel.verifyCartItem(final_json)
                // The observers use the activity as lifecycle owner, so each call adds further
                // observers that live as long as the activity, not this fragment.
                verifyCartItemViewModel.getLoading().observe(requireActivity(), { loading ->
                    onVerifyCartLoading(loading)
                })
                verifyCartItemViewModel.getError().observe(requireActivity(), { error ->
                    onVerifyCartError(error)
                })
                verifyCartItemViewModel.getVerifyCartResponse().observe(requireActivity(), { item ->
                    onVerifyCartResponse(item)
                })

        } catch (e: Exception) {
        }

    }

    fun getUserDetails() {
        viewModelUserDetails.fetchUserDetails("profile")
        // The user-details observer is also tied to the activity lifecycle, so repeated calls
        // stack observers.
        viewModelUserDetails.getUserDetails().observe(requireActivity(), { model ->
            saveUserDetails(model)
        })
    }

    private fun saveUserDetails(it: CustomerUserDetailsModel) {
        try {
            NewSharedPreference.getInstance().putString(
                Constants.email, it.email.toString()
            )
            NewSharedPreference.getInstance().putString(
                Constants.customerId, it.id.toString()
            )
            NewSharedPreference.getInstance().putString(
                Constants.name, it.first_name.toString()
            )
            NewSharedPreference.getInstance().putString(
                Constants.lname, it.last_name.toString()
            )
            // The reward balance is saved in its own try, so a failure there does not undo the
            // email, id and name already stored.
            try {
                NewSharedPreference.getInstance().putString(
                    Constants.rewardPoints, it.ams_rewards_points_balance.toString()
                )
                Log.e("reward", it.ams_rewards_points_balance.toString())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun _setRewards(rewardValue: Double,lab: String, msg: String){
        var rewardPoint = ""
        try{
            // Points are rounded to a whole number, so 12.6 becomes "13". The string fallback
            // keeps the raw double when rounding fails.
            rewardPoint = Math.round(rewardValue).toString()
        }catch(_e: Exception){
            try{
                rewardPoint = rewardValue.toString()
            }catch (e: Exception){
                return
            }
        }
        try{
            val str = wcRewardEarnPointMessage
            // The message is first reduced to plain text, and then {points} and {points_label} are
            // replaced with bold black HTML before it is parsed again. The replace(".0", "")
            // removes every ".0" in the text, not just a trailing one.
            var replaced_str = Html.fromHtml(str, 0).toString().replace("{points}", "<font color=\"#000000\"><strong>"+rewardPoint.replace(".0", "")+"</strong> </font>")
            replaced_str= replaced_str.replace("{points_label}", "<font  color=\"#000000\"><strong>${"Points"}</strong> </font>")
            Log.e("replacedPoints_label",replaced_str.toString())
            Log.e("replacedPoints_label",replaced_str.toString())
            _textRewardPoint!!.text = Html.fromHtml(replaced_str, 0)
        }catch(e: Exception){ }
    }


    /**
     * Any item deletion clears the stored reward discount, the points to calculate and the coupon,
     * because their amounts were computed for the previous cart contents.
     */
    override fun CartItemDelete(status: String) {
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
        NewSharedPreference.getInstance().removeCoupon()
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM,"")
        _couponSum = 0.0
        _rewardSum = 0.0
        _couponSum = 0.0
        _rewardSum = 0.0
        // The cart is reloaded before the total is recomputed, so the total reflects the cart
        // without the deleted item.
        getDataFromCartTable()
        _setCartTotal()
    }

}
