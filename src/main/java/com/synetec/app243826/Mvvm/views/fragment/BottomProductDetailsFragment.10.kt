package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Active_plugins
import com.synetec.app243826.Mvvm.model.response.Rewards.RewardRedeem
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Product detail screen shown from a bottom sheet. It reads product fields from the fragment
 * arguments and store settings from shared preferences, then sets review, related-product and
 * add-to-cart views to match.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    companion object{
        private var context: Context?=null
    }
    private lateinit var _productReviews: RecyclerView
    private var _productName: String? = null
    private var _productShortDescription: String? = null
    private var _ratingDisplay: String? = null
    private var _productReviewsOnOff: String? = null
    private var _mainDescription: String? = null
    private var _textReviews: TextView? = null
    private var _textAvrageRating: TextView? = null
    private var _textRatingCoount: TextView? = null
    private var _textSeeAllReviews: TextView? = null
    private var _textSeeAllReviewsForDetails: TextView? = null
    private lateinit var _relativeReviewsMain: RelativeLayout
    private lateinit var _relativeRatingSection: RelativeLayout
    private lateinit var _relativeRatingSectionheader: RelativeLayout
    private lateinit var _relativeStar: RelativeLayout
    private var rewardRatio: String? = null
    private lateinit var iv_seeAllReviewsDetails: ImageView
    private lateinit var ll_writeReview: LinearLayout
    private lateinit var userRating: RatingBar
    private var _productReviewsOnOffApi: String? = "1"
    private var currencyPostion: String? ="left"
    private var priceDecimalDigit: String? ="0"
    private var _taxStatus: String? = null
    private var _regularPrice: String = "";
    private var _relatedProductId: String ?= null
    private var _defaultProductId: String?=null
    private lateinit var _lineraRelativeProduct:LinearLayout
    private lateinit var _productRatingStar: RatingBar
    private lateinit var _textRelatedProduct: TextView
    private lateinit var _viewRelatedProduct: View
    private lateinit var _viewReviewsroduct: View
    private var _pointsAndReward: Boolean = false
    private var wcRewardPointRounding: String? =null
    private var redeemPointsRedemption: String? =null
    private var maxPointsDiscount: String? =null
    private var minPointsDiscount: String? =null
    private var productMaxDiscount: String? =null
    private var wcRewardEarnPointMessage: String? =null
    private var first: String? = null
    private var second: String? = null
    private var _showRelatedProduct: Int? = null
    private var _moveToDialogOrCart: Boolean? = null
    private var _ratingCount: String?=null
    /**
     * Applies the cached store settings to the views. Each block has its own try, so a failure in
     * one leaves its fields at their defaults and the later blocks still run.
     */
    private fun _checkCondition(){
        try {
            settingResponse = ArrayList<SettingResponse>()
            val responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            val data = Gson().fromJson(responseSettingData, Array<SettingResponse>::class.java)
            val toList = data.toList()
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            // Any null in this chain throws before settingResponse is assigned on the next line.
            // The catch then hides related products, and settingResponse stays the empty list, so
            // none of the setting loops below find a match.
            _showRelatedProduct=selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            this.settingResponse = toList
        }catch (e:Exception){
            _showRelatedProduct=0
        }

        try {
            val responseData = NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel")
            val data = Gson().fromJson(responseData, RewardRedeem::class.java)
            val toList = data
            redeemPointsRedemption=toList.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount=toList.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount=toList.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount=toList.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding=toList.wc_points_rewards_earn_points_rounding.toString()
            rewardRatio=toList.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage=toList.wc_points_rewards_single_product_message.toString()
             // The ratio is expected as "points:amount", for example "10:1" gives first "10" and
             // second "1". If there is no colon, index 1 throws and the outer catch skips the
             // plugin check, so _pointsAndReward keeps its previous value.
             first = rewardRatio!!.split(":")[0]
             second = rewardRatio!!.split(":")[1]
            Log.e("redeemPointsRedemption",redeemPointsRedemption.toString())
            try {
                val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore

                for (i in 0 until selectedNewStore!!.active_plugins.size){
                    val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
                    // The plugin is detected only by an exact match on its display name.
                    if ((selectedNewStore!!.active_plugins[i] as Active_plugins).name=="WooCommerce Points and Rewards"){
                        _pointsAndReward=true
                    }
                }
            }catch (e:Exception){
                _pointsAndReward=false
            }
        }catch (e:Exception){

        }

//        1-Review on Off
        try {
            // If an id appears more than once, the last entry in the list wins. The same holds for
            // each lookup loop below.
            for (i in 0 until settingResponse.size){
                if (settingResponse[i].id.equals("woocommerce_enable_reviews")){
                    _productReviewsOnOff=settingResponse[i].value.toString()
                    Log.e("ReviewOnOFf",_productReviewsOnOff.toString())
                }
            }
        }catch (e:Exception){
            Log.e("woocommerce_enable_reviews",e.toString())
        }

        //      2-Review Display on enable Rating and Count
        try {
            for (i in 0 until settingResponse.size){
                if (settingResponse[i].id.equals("woocommerce_enable_review_rating")){
                    _ratingDisplay=settingResponse[i].value.toString()
                }
            }
        }catch (e:Exception){
        }

        //      2-Currency Position get
        try {
            for (i in 0 until settingResponse.size){
                if (settingResponse[i].id.equals("woocommerce_currency_pos")){
                    currencyPostion=settingResponse[i].value.toString()
                }
            }
        }catch (e:Exception){

        }
        //      2-Price Digit
        try {
            for (i in 0 until settingResponse.size){
                if (settingResponse[i].id.equals("woocommerce_price_num_decimals")){
                    priceDecimalDigit=settingResponse[i].value.toString()
                }
            }
        }catch (e:Exception){
        }

        //      2-Price Tax Display on Shop
        for (i in 0 until settingResponse.size){
            if (settingResponse[i].id=="woocommerce_tax_display_shop"){
                _taxStatus=settingResponse[i].value.toString()
                Log.e("taxStatusShop",_taxStatus.toString())
            }
        }

        //      2-Move to Dialog Or Cart Page
        for (i in 0 until settingResponse.size){
            if (settingResponse[i].id=="woocommerce_cart_redirect_after_add"){
                // Any value other than "yes" or "no" leaves _moveToDialogOrCart as it was. If it
                // is still null, the add-to-cart click navigates to the cart page.
                if (settingResponse[i].value=="yes")
                {
                    _moveToDialogOrCart=true
                    Log.e("_moveToDialogOrCart","True")
                }
                else if (settingResponse[i].value=="no")
                {
                    _moveToDialogOrCart=false
                    Log.e("_moveToDialogOrCart","No")
                }
            }
        }
        try {
            if (_productReviewsOnOff=="yes"){
                _viewReviewsroduct.visibility=View.VISIBLE
                _productRatingStar.visibility=View.VISIBLE
                _textRatingCoount!!.visibility=View.VISIBLE
                _relativeReviewsMain.visibility=View.VISIBLE
                // The "1" to "2" switch makes the first page of reviews load only once per
                // fragment instance, even though both branches below can request it.
                if (_productReviewsOnOffApi=="1")
                {
                    _productReviewsOnOffApi="2"
                    observeLoadReviewsLoadData("1","3",_productId!!)
                }

            }
            else{
                _viewReviewsroduct.visibility=View.GONE
                _relativeReviewsMain.visibility=View.GONE
                _productRatingStar.visibility=View.GONE
                _textRatingCoount!!.visibility=View.GONE
                _relativeStar.visibility=View.GONE
            }
            // The load also runs when reviews are disabled, unless the block above has already run
            // it.
            if (_productReviewsOnOffApi=="1")
            {
                _productReviewsOnOffApi="2"
                observeLoadReviewsLoadData("1","3",_productId!!)
            }


            if (_productReviewsOnOff=="yes") {
                if (_ratingDisplay=="yes"){
                    _productRatingStar.visibility=View.VISIBLE
                    _textRatingCoount!!.visibility=View.VISIBLE
                    _textAvrageRating!!.visibility=View.VISIBLE
                    _productReviews.visibility=View.VISIBLE
                    _textSeeAllReviewsForDetails!!.visibility=View.VISIBLE
                    iv_seeAllReviewsDetails.visibility=View.VISIBLE
                    ll_writeReview.visibility=View.VISIBLE
                    _textReviews!!.visibility=View.GONE
                    _relativeRatingSection.visibility=View.VISIBLE
                    _relativeRatingSectionheader.visibility=View.VISIBLE
                    _relativeReviewsMain.visibility=View.VISIBLE

                }else{


                    // With star ratings hidden, both "see all" labels are pinned to the start edge
                    // so they do not sit beside an empty rating area.
                    val layoutParams: RelativeLayout.LayoutParams =  _textSeeAllReviews!!.getLayoutParams() as RelativeLayout.LayoutParams
                    val layoutParams2 : RelativeLayout.LayoutParams =  _textSeeAllReviewsForDetails!!.getLayoutParams() as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_START);

                    _productRatingStar.visibility=View.GONE
                    _textRatingCoount!!.visibility=View.GONE
                    _textAvrageRating!!.visibility=View.GONE
                    userRating.visibility=View.GONE
                    _productReviews.visibility=View.VISIBLE
                    ll_writeReview.visibility=View.VISIBLE
                    _textSeeAllReviewsForDetails!!.visibility=View.VISIBLE
                    iv_seeAllReviewsDetails.visibility=View.VISIBLE
                    _textReviews!!.visibility=View.GONE
                    _relativeRatingSection.visibility=View.VISIBLE
                    _relativeRatingSectionheader.visibility=View.VISIBLE
                    _relativeReviewsMain.visibility=View.VISIBLE
                }
            }
        }catch (e:Exception){
        }
        //      Related Products

        try {
            // show_related_products_bool is stored as an Int, and only 1 shows the section. If
            // _relatedProductId is null, the !! throws and the catch leaves the section visible
            // but empty.
            if (_showRelatedProduct!!.equals(1)){
                _lineraRelativeProduct.visibility=View.VISIBLE
                _textRelatedProduct.visibility=View.GONE
                _viewRelatedProduct.visibility=View.VISIBLE
                _textRelatedProduct.setText(R.string.realateTxt)
                observeLoadRelatedProductData(_relatedProductId!!)
            }else{
                _lineraRelativeProduct.visibility=View.GONE
                _textRelatedProduct.visibility=View.GONE
                _viewRelatedProduct.visibility=View.GONE
            }
        }catch (e:Exception){

        }
    }
    private var _productId:String?=null;
    private lateinit var _productManageStock:String
    private var _skuCode: String? = null
    private var _productSalePricePrivew:String?=null
    private var _productPricePrivew:String?=null
    private var _productAmsPrice:String?=null
    private var _productIdForReview: String? = null
    /**
     * Copies the product fields from the fragment arguments into fields and locals, sets the price
     * display, and then configures the cart buttons.
     */
    private fun getValueFromIntent() {
        var _onSale: String? = null;
        var _productType: String? = null;
        var _productImage: String? = null;
        var _rating: String? = null;
        var _amsDiscountPercent: String? = null;
        var _stockStatus: String? = null;
        var _stockQty: String? = null;
        var _backorder: String? = null;

        try {
            val bundle = arguments
            try {
                // A missing "_manageStock" key makes !! throw, and the catch stores "false". The
                // check below never sees null.
                _productManageStock = bundle!!.getString("_manageStock")!!
                if (_productManageStock.equals(null)) {
                    _productManageStock = "false"
                } else {
                    _productManageStock = _productManageStock
                }
            }catch (e:Exception){
                _productManageStock = "false"
            }
            // The product id is stored three times. _productIdForReview and _defaultProductId keep
            // the original value if _productId is changed later.
            _productIdForReview=bundle!!.getString("_productId")
            _amsDiscountPercent = bundle.getString("_amsDiscountPercent")
           try {
               _productType = bundle.getString("_productType")

           }catch (e:Exception)
           {

           }
            _onSale = bundle.getString("_onSale")
            _productSalePricePrivew = bundle.getString("_productSalePrice")
            _productPricePrivew = bundle.getString("_productPrice")
            _productAmsPrice = bundle.getString("_productAmsPrice")
            _productId = bundle.getString("_productId")
            _defaultProductId=bundle.getString("_productId")
            _taxStatus=bundle.getString("_taxStatus")
            // Thousand separators are removed so the value can be parsed, for example "1,299.00"
            // becomes "1299.00". A missing key throws here and skips the rest of this block.
            _regularPrice = bundle.getString("_regularPrice")!!.toString().replace(",","")
            Log.e("ProductId",_regularPrice.toString())
            _mainDescription = bundle.getString("_mainDescription")
            _skuCode = bundle.getString("_skuCode")
            _productName = bundle.getString("_productName")
            _productShortDescription = bundle.getString("_productShortDescription")
            _stockStatus = bundle.getString("_stockStatus")
            try {
            _stockQty = bundle.getString("_stockQty")
            }catch (e:Exception){
                _stockQty = ""
            }
            try {
                _backorder = bundle.getString("_backorder")
            }catch (e:Exception){
                _backorder = ""
            }
            try {
                _ratingCount = bundle.getString("_ratingCount")
            }catch (e:Exception){
                _ratingCount = ""
            }
            _productImage = bundle.getString("_productImage")
            _rating = bundle.getString("_rating")
            // A missing id list becomes the text "null". Brackets are stripped from list text, so
            // "[12, 15]" becomes "12, 15".
            _relatedProductId = bundle.getString("_relatedProductId").toString().replace("[","").replace("]","")
                   try {
                       // The AMS price is used first when it is present. Otherwise the preview
                       // price is used, even if it is blank. A null AMS price throws and lands in
                       // the catch, which also uses the preview price.
                       if (_productAmsPrice!!.toString().isNotBlank() && _productAmsPrice!!.toString().isNotEmpty())
                       {
                           setPrice(_productAmsPrice!!.toString())
                       }
                       else{
                           if (_productPricePrivew.toString().isNotBlank())
                           {
                               setPrice(_productPricePrivew.toString())
                           }
                           else{
                               setPrice(_productPricePrivew.toString())
                           }
                       }

                   }catch (e:Exception){
                       setPrice(_productPricePrivew.toString())
                   }


                    // This call needs all five values to be non-null. If any is null, the outer
                    // catch skips the regular-price display without any notice.
                    _displayRegularPrice(_onSale!!,_regularPrice.replace(",",""),_productAmsPrice!!,_productSalePricePrivew!!,_taxStatus!!)

        } catch (e: Exception) {
        }
        try {
            // The no-arg Handler binds to the looper of the thread that creates it. Work posted
            // through it runs on that thread, not on the io thread that runs doOnNext.
            var mainThreadHandler: Handler = Handler()
            val db = AppDataBase.getAppDatabase(requireContext()!!)
            // doOnNext is placed before observeOn, so the cart query and this callback both run on
            // Schedulers.io().
            Observable.fromCallable { db!!.addToCart().all }.doOnNext {
                // This branch runs when the cart has no row for this product id, including when
                // the cart is empty.
                if (it.filter { it.productId == _productId }.isNullOrEmpty() || it.isNullOrEmpty()) {
                    mainThreadHandler.postDelayed(Runnable {
                        // Variable products start with add-to-cart disabled. The variation button
                        // is shown so a variation is picked first.
                        if (_productType == "variable") {
                            _SelectVariationButton.visibility = View.VISIBLE
                            _addToCartButton.text = getString(R.string.add_to_cart)
                            _addToCartButton.visibility = View.VISIBLE
                            _addToCartButton.isEnabled = false
                            _addToCartButton.setBackgroundResource(R.drawable.disable_button_corner)
                            // Reviews page "2" is requested in every not-in-cart branch, in
                            // addition to page "1" requested in _checkCondition.
                            observeLoadReviewsLoadData("2","3",_productId!!)
                        } else {
                            if (_stockStatus == "instock")
                            {
                                observeLoadReviewsLoadData("2","3",_productId!!)
                                _addToCartButton.visibility = View.VISIBLE
                                _SelectVariationButton.visibility = View.GONE
                                _addToCartButton.isEnabled = true
                                _addToCartButton.setBackgroundResource(R.drawable.button_corner_dark_corner)
                                _addToCartButton.text = getString(R.string.add_to_cart)
                                _addToCartButton.setOnClickListener {
                                    try {
                                        // The button is disabled before the work starts so a
                                        // double tap does not add the item twice.
                                        _addToCartButton.isEnabled=false
                                        // Simple products are added with quantity "1" and
                                        // variation ids "0". Any null among the !! fields throws,
                                        // and the catch shows the stock toast.
                                        val productModel = ProductModel(
                                            _amsDiscountPercent = _amsDiscountPercent!!,
                                            _cartItemKey = _productId,
                                            _defaultVariationId = "0",
                                            _productId = _productId,
                                            _quantity = "1",
                                            _variationId = "0",
                                            _productName = _productName,
                                            _productPrice = _productAmsPrice!!,
                                            _productRegularPrice = _regularPrice,
                                            _productSalePrice = _productSalePricePrivew!!,
                                            _Vanual_product = _productType!!,
                                            _productImage = _productImage!!,
                                            _productShortDescription = _productShortDescription,
                                            _stockStatus = _stockStatus,
                                            _backorder = _backorder,
                                            _stockQty = _stockQty,
                                            _attributes = emptyList(),
                                            _sku = _skuCode,
                                            _weight = "0",
                                            _manageStocks =_productManageStock
                                        )
                                        // The listener is optional. If it is unset, nothing is
                                        // added, but navigation still happens.
                                        _onItemClickListener?.addtoCartClickListener(productModel, "1", this@BottomProductDetailsFragment)
                                        // Only an explicit "yes" redirect setting opens the
                                        // dialog. false or null goes to the cart page.
                                        if (_moveToDialogOrCart == true) {
                                            val cartDailog = CartDailog()
                                            val fm: FragmentManager = this@BottomProductDetailsFragment!!.parentFragmentManager
                                            cartDailog.show(fm, "Select Dialog Box")
                                        } else {
                                            this@BottomProductDetailsFragment!!.findNavController().navigate(R.id.action_bottomProductDetailsFragment_to_addtoCartFragment2)
                                        }
                                    } catch (e: Exception) {
                                        Toast.makeText(requireContext(), "OOps! Something went wrong, Please check product stock.", Toast.LENGTH_LONG).show()
                                    }
                                }
                            }
                            else{
                                observeLoadReviewsLoadData("2","3",_productId!!)
                                _addToCartButton.visibility = View.VISIBLE
                                _SelectVariationButton.visibility = View.GONE
                                _addToCartButton.isEnabled = false
                                _addToCartButton.setBackgroundResource(R.drawable.disable_button_corner)
                                _addToCartButton.text = "OUT OF STOCK"
                            }
                        }
                    }, 0)
                }
                else {
                    // More than one cart row for the same product id is treated as several
                    // variations already in the cart. The variation button becomes a disabled
                    // "already exists" label.
                    if (it.filter { it.productId == _productId }.size > 1) {
                        _addToCartButton.visibility = View.VISIBLE
                        _SelectVariationButton.visibility = View.VISIBLE
                        _SelectVariationButton.text = getString(R.string.already_exist_on_cart)
                        _addToCartButton.text = getString(R.string.go_to_cart)

                                    _SelectVariationButton.setBackgroundResource(R.drawable.disable_button_corner)
                                    _addToCartButton.setBackgroundResource(R.drawable.button_corner_dark_corner)

                        // The empty listener replaces any earlier click handler so the label does
                        // nothing when tapped.
                        _SelectVariationButton.setOnClickListener {

                        }
                        _addToCartButton.setOnClickListener {
                            _addToCartButton.isEnabled=false
                            this@BottomProductDetailsFragment.findNavController()
                                .navigate(R.id.action_bottomProductDetailsFragment_to_addtoCartFragment2)
                        }
                    }
                    else {
                        _SelectVariationButton.setOnClickListener {
                        }
                        // With exactly one cart row, the main button becomes "go to cart" when the
                        // product is in stock. Otherwise it is shown as a disabled out-of-stock
                        // button.
                        if (_stockStatus== "instock")
                        {
                            _addToCartButton.visibility = View.VISIBLE
                            _SelectVariationButton.visibility = View.GONE
                            _addToCartButton.isEnabled=true
                            _addToCartButton.setBackgroundResource(R.drawable.button_corner_dark_corner)
                            _addToCartButton.text = getString(R.string.go_to_cart)
                            _addToCartButton.setOnClickListener {
                                _addToCartButton.isEnabled=false
                                this@BottomProductDetailsFragment.findNavController().navigate(R.id.action_bottomProductDetailsFragment_to_addtoCartFragment2)
                            }

                        }
                        else{
                            _addToCartButton.visibility = View.VISIBLE
                            _SelectVariationButton.visibility = View.GONE
                            _addToCartButton.isEnabled=false
                            _addToCartButton.setBackgroundColor(resources.getColor(R.color.tax_button))
                            _addToCartButton.setTextColor(resources.getColor(R.color.color_gray))
                            _addToCartButton.text = "OUT OF STOCK"
                        }
                    }
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

        }catch (e:Exception){
            Log.e("LISTDATA","Catch")
        }


}
}
