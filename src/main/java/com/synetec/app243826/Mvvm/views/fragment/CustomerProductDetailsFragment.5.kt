package com.synetec.app243826.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.synetec.app243826.Mvvm.model.response.Rewards.RewardRedeem
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.synetec.app243826.R

class CustomerProductDetailsFragment :
    Fragment(),
    OpenVariationItem,
    VariationCondition
{
    private var _relatedProductId: String? = null
    private var _ratingDisplay: String? = null
    private var _showRelatedProduct: Int? = null
    private var _textRelatedProduct: TextView? = null
    private var _productId: String? = null
    private var _productReviewsOnOff: String? = null
    private var _productReviewsOnOffApi: String = "1"
    private var _taxStatus: String? = null
    private var _moveToDialogOrCart: Boolean? = null
    private var currencyPostion: String = "left"
    private var priceDecimalDigit: String = "0"
    private var redeemPointsRedemption: String? = null
    private var maxPointsDiscount: String? = null
    private var minPointsDiscount: String? = null
    private var productMaxDiscount: String? = null
    private var wcRewardPointRounding: String? = null
    private var rewardRatio: String? = null
    private var wcRewardEarnPointMessage: String? = null
    private var first: String? = null
    private var second: String? = null
    private var _pointsAndReward: Boolean = false
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null

    // Reads the saved store settings and reward data, then shows or hides the
    // review, rating and related-product sections accordingly.
    private fun _checkCondition(view: View) {

        try {
            // Reset first so a failed parse leaves an empty list instead of stale settings from an
            // earlier call.
            settingResponse = arrayListOf()
            val _responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            val _configSettings: Array<SettingResponse> = Gson().fromJson(_responseSettingData, Array<SettingResponse>::class.java)
            val _settingResponse: List<SettingResponse> = _configSettings.toList()
            // Any null in this chain throws, which lands in the catch and hides related products
            // by setting the flag to 0; settingResponse then keeps the empty list, so every later
            // settings lookup finds nothing and keeps its default.
            _showRelatedProduct = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            settingResponse = _settingResponse

        } catch (e: Exception) {
            _showRelatedProduct = 0
        }
        try {
            val _responseRewardRedeemData = NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel")
            val _customerRewardRedeemModel: RewardRedeem = Gson().fromJson(_responseRewardRedeemData, RewardRedeem::class.java)

            redeemPointsRedemption = _customerRewardRedeemModel.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = _customerRewardRedeemModel.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = _customerRewardRedeemModel.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = _customerRewardRedeemModel.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding = _customerRewardRedeemModel.wc_points_rewards_earn_points_rounding.toString()
            rewardRatio = _customerRewardRedeemModel.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage = _customerRewardRedeemModel.wc_points_rewards_single_product_message.toString()
            // The ratio must hold exactly one ":"; a value such as "1:10" gives first "1" and
            // second "10". Without a colon the destructuring throws and the outer catch skips the
            // plugin check, leaving _pointsAndReward unchanged.
            val (one, two) = rewardRatio!!.split(":")
            first = one
            second = two
            Log.e("redeemPointsRedemption", redeemPointsRedemption.toString())



            try {
                val data = NewSharedPreference.getInstance().selectedNewStore!!
                for (i  in 0 until data.active_plugins.size) {
                    // Matching is by the exact plugin name string, so any difference in spelling
                    // or case leaves points and rewards off.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.active_plugins[i].name == "WooCommerce Points and Rewards") {
                        _pointsAndReward = true
                    }
                }
            } catch (e: Exception) {
                // Any failure here, including a null selected store, is treated as the plugin
                // being absent.
                _pointsAndReward = false
            }
        } catch (e: Exception) {
        }
        try {
            // When a key appears more than once, the last match wins, because each loop keeps
            // overwriting the same field.
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_enable_reviews")) {
                    _productReviewsOnOff = settingResponse[i].value.toString()
                    Log.e("ReviewOnOFf", _productReviewsOnOff.toString())
                }
            }
        } catch (e: Exception) {
            Log.e("woocommerce_enable_reviews", e.toString())
        }
        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_enable_review_rating")) {
                    _ratingDisplay = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        // This loop and the next have no try, so an exception from these comparisons propagates
        // out of _checkCondition.
        for (i in 0 until settingResponse.size) {
            if (settingResponse[i].id == "woocommerce_tax_display_shop") {
                _taxStatus = settingResponse[i].value.toString()
                Log.e("taxStatusShop", _taxStatus.toString())
            }
        }
        for (i in 0 until settingResponse.size) {
            if (settingResponse[i].id == "woocommerce_cart_redirect_after_add") {
                // Only the exact strings "yes" and "no" set the flag; any other value leaves it
                // null.
                if (settingResponse[i].value == "yes") {
                    _moveToDialogOrCart = true
                    Log.e("_moveToDialogOrCart", "True")
                } else if (settingResponse[i].value == "no") {
                    _moveToDialogOrCart = false
                    Log.e("_moveToDialogOrCart", "No")
                }
            }
        }

        try {
            if (_productReviewsOnOff == "yes") {
                requireView().findViewById<View>(R.id._viewReviewsroduct).visibility = View.VISIBLE
                requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRatingCoount).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.VISIBLE
                if (_productReviewsOnOffApi == "1") {
                    // Set before loading so later calls to _checkCondition never request the same
                    // reviews again; "1" means not yet requested, "2" means requested.
                    _productReviewsOnOffApi = "2"
                    try {
                        _productId = NewSharedPreference.getInstance().getString(Constants.itemId)
                    } catch (e: Exception) {
                    }
                    // Loads page "1" with "3" reviews for the current item; a missing item id
                    // makes the !! throw, and the catch at the end of this block then leaves the
                    // rating section untouched.
                    observeLoadReviewsLoadData("1", "3", _productId!!)
                }
            } else {
                requireView().findViewById<View>(R.id._viewReviewsroduct).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.GONE
                requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._textRatingCoount).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeStar).visibility = View.GONE
            }

            // Runs even when reviews are off, so the review load happens exactly once per
            // fragment; the "2" marker stops the call in the "yes" branch above from repeating it.
            // If reviews were off, _productId was never read from preferences here, so the !!
            // throws and the outer catch skips every visibility change that follows.
            if (_productReviewsOnOffApi == "1") {
                _productReviewsOnOffApi = "2"
                observeLoadReviewsLoadData("1", "3", _productId!!)
            }
            if (_productReviewsOnOff == "yes") {
                if (_ratingDisplay == "yes") {
                    requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textRatingCoount).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textAvrageRating).visibility = View.VISIBLE

                    requireView().findViewById<RecyclerView>(R.id._productReviews).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_writeReview).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textReviews).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSection).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSectionheader).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.VISIBLE

                } else {
                    // The cast requires both "see all" texts to sit inside a RelativeLayout;
                    // otherwise it throws and the catch skips the remaining hide/show calls.
                    val layouParams = requireView().findViewById<TextView>(R.id._textSeeAllReviews).layoutParams as RelativeLayout.LayoutParams
                    val layouParams2 = requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).layoutParams as RelativeLayout.LayoutParams
                    // With ratings hidden, the "see all" links are pinned to the parent's start
                    // edge instead of their usual position.
                    layouParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    layouParams2.addRule(RelativeLayout.ALIGN_PARENT_START)
                    requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id._textRatingCoount).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id._textAvrageRating).visibility = View.GONE
                    requireView().findViewById<RatingBar>(R.id.userRating).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id._productReviews).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_writeReview).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textReviews).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSection).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeRatingSectionheader).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
        try {

            // A null flag throws here and the catch leaves both related-product sections as laid
            // out in XML; 1 shows them, any other value hides them.
            if (_showRelatedProduct!! == 1) {

                requireView().findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility = View.VISIBLE
                // Looked up through the view passed in, not requireView(), so it follows whatever
                // root the caller supplies.
                _textRelatedProduct = view.findViewById<TextView>(R.id._textRelatedProduct)
                _textRelatedProduct!!.visibility = View.GONE
                requireView().findViewById<View>(R.id._viewRelatedProduct).visibility = View.VISIBLE
                _textRelatedProduct!!.setText(R.string.realateTxt)
                // Requires a related product id already set; a null id throws after the section
                // was made visible, so the section shows with no data.
                observeLoadRelatedProductData(_relatedProductId!!)
            } else {
                requireView().findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility = View.GONE
                _textRelatedProduct = view.findViewById<TextView>(R.id._textRelatedProduct)
                _textRelatedProduct!!.visibility = View.GONE
                requireView().findViewById<View>(R.id._viewRelatedProduct).visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    // Each call adds new observers tied to the activity lifecycle rather than the fragment's, so
    // repeated calls stack up duplicate observers that outlive this fragment.
    private fun observeLoadRelatedProductData(_relatedProductId: String) {

        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId)
        viewModelRelatedProductList.get_relatedProductResponseViewModel().observe(requireActivity(), Observer {
                list ->
            list?.let {
                // The adapter must exist before data arrives; if it is null, this callback throws.
                customerRelatedProductListAdapter!!.updateAppList(it)
            }
        })


        viewModelRelatedProductList.getDefaultLoadError().observe(requireActivity(), Observer { errorVal ->
            errorVal?.let {
                errorVal
            }
        })

        viewModelRelatedProductList.getLoading().observe(requireActivity(), Observer { loadingVal ->
            loadingVal?.let {
                loadingVal
            }
        })
        // A second observer on the same LiveData attaches the adapter to the list each time data
        // arrives; the first observer fills the adapter. The horizontal manager set on the next
        // line replaces the vertical one assigned just before it.
        viewModelRelatedProductList.get_relatedProductResponseViewModel().observe(requireActivity(), Observer { products ->
            try {
                // requireView() throws once the fragment's view is gone, while the activity-scoped
                // observer can still fire; the catch only logs that case.
                val recycl = requireView().findViewById<RecyclerView>(R.id._productRecentlyView)
                if (recycl != null) {
                    requireView().findViewById<RecyclerView>(R.id._productRecentlyView).layoutManager = LinearLayoutManager(requireActivity())
                    requireView().findViewById<RecyclerView>(R.id._productRecentlyView).layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                    requireView().findViewById<RecyclerView>(R.id._productRecentlyView).isNestedScrollingEnabled = true
                    recycl.adapter = customerRelatedProductListAdapter
                }

            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        })
    }

}
