package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.synetec.app243826.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.RoomDatabase.RecentTableEntity
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Bottom-sheet product detail screen. All product fields start null or empty and are filled from
 * the product response, so every reader must cope with null until that has happened.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    lateinit var settingResponse: List<SettingResponse>
    internal lateinit var viewProductRow1: View
    var _productImage: String? = null
    lateinit var docPaths: ArrayList<String>
    var _productId: String? = null
    var _productName: String? = null
    var _productPrice: String? = null
    var _productPricePrivew: String? = null
    var _productSaleprice: String? = null
    var _productSalePricePrivew: String? = null
    var _productStatus: String? = null
    var _productType: String? = null
    var _productOnsale: String? = null
    private var _productDefault: String? = null
    var _productParentId: String? = null
    private var _productPurchase: String? = null
    private var _productStock: String? = null
    var _productManageStock: String? = null
    var _productReviewsOnOff: String? = null
    var _productStockQuantity: Int? = null
    var _productQuantity: String? = null
    var _variationId: String? = null
    var _skuCode: String? = null
    private var _productRating: String? = null
    var _productShortDescription: String? = null
    var _mainDescription: String? = null
    var _productVariation: String? = null
    var _virtual: String? = null
    var _productSoldIndividualy: String? = null
    private var _productBackOrder: String? = null
    var _taxStatus: String? = null
    var _relatedProductId: kotlin.String? = null
    var _productCount: kotlin.String? = null
    private lateinit var _textMainDescription: TextView
    private lateinit var _viewMainDescription: View
    private var _relativeBackDetails: RelativeLayout? = null
    private lateinit var _relativeToolbar: RelativeLayout
    private lateinit var _productRatingStar: RatingBar
    private lateinit var _textRatingCoount: TextView
    private lateinit var _textAvrageRating: TextView
    private lateinit var _relativeStar: RelativeLayout
    private lateinit var _addToCartButton: Button
    var _defaultProductId: String? = null
    private var _additionalInfoTable: LinearLayout? = null
    private var _relativeLayoutadditionInfo: RelativeLayout? = null
    var _lineraRelativeProduct: LinearLayout? = null
    var _textRelatedProduct: TextView? = null
    var _productExternalUrl: String? = null
    private var _productReviews: RecyclerView? = null
    var _showRelatedProduct: Int? = null
    private var _relativeRatingSection: RelativeLayout? = null
    private lateinit var _relativeRatingSectionheader: RelativeLayout
    private lateinit var _productRecentlyView: RecyclerView
    private var _nestedScrollView: NestedScrollView? = null
    private var _floatingMyApps: FloatingActionButton? = null
    private var _textReviews: TextView? = null
    private var _textSeeAllReviews: TextView? = null
    private var _textSeeAllReviewsForDetails: TextView? = null
    private var _webViewLongDescription: WebView? = null
    private var _relativeReviewsMain: RelativeLayout? = null
    private var _imageBack: ImageView? = null
    private var _imageBack1: ImageView? = null
    var averageRating: String? = null
    var avrgRarting: String? = null
    var _productAmsPrice: kotlin.String? = null
    var _showAdditionalInfo: Int? = null
    private var _amsPriceDisplay: kotlin.String? = null
    var _amsDiscountPercentage: kotlin.String? = null
    lateinit var productResponseModel: ProductResonseModel

    private  var _viewReviewsroduct: View? = null
    var _viewRelatedProduct: View? = null
    var ll_writeReview: LinearLayout? = null



    var userRating: RatingBar? = null

    var _ratingDisplay: String? = null
    var variationCondition: VariationCondition? = null
    var main_solidIn: String? = ""
    var rewardRatio: String? = null
    var maxPointsDiscount: String? = null
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    private var lan: String? = null
    private var viewModelProductDetails: CustomerProductDetailsViewModel? = null
    /**
     * Starts as "1" rather than null, so before any settings response arrives the reviews section
     * is treated as switched on.
     */
    var _productReviewsOnOffApi: String? = "1"
    var reviewCount: String? = null
    var productReviewsOnOff: String? = null
    var wcRewardEarnPointMessage: String? = null
    var wcRewardPointRounding: String? = null
    var productMaxDiscount: String? = null

    private var relateCart: RelativeLayout ?= null
    private var relateClick: RelativeLayout ?= null
    private var relativeCartProductDeils: RelativeLayout ?= null
    var first: String? = null
    private var first_: String? = null
    var second: String? = null
    private var second_: String? = null

    var minPointsDiscount: String? = null
    var redeemPointsRedemption: String? = null
    /**
     * Defaults to "left" so that price formatting has a position to use when the settings response
     * does not give one.
     */
    var currencyPostion: String = "left"
    /**
     * Kept as a string like the other settings values. It must be converted to a number before it
     * can be used as a count of decimal places.
     */
    var priceDecimalDigit: String = "0"
    /**
     * These four hold the currency placement variants. They start empty so that concatenating them
     * into a price string never yields "null".
     */
    var cuurencyPostionLeft: String = ""
    var cuurencyPostionRight: String = ""
    var cuurencyPostionLeftWithSpace: String = ""
    var cuurencyPostionRightWithSpace: String = ""
    var _regularPrice: String = ""
    var _productRewards: String? = null
    var _pointsAndReward: Boolean = false
    /**
     * Locale.ENGLISH fixes the decimal separator to "." and the grouping separator to ",". Prices
     * formatted here therefore do not change with the device locale, so 1234.5 always reads
     * "1,234.5".
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    private var viewModelRelatedProductList: CustomerRelatedProductListViewModel? = null

    private var newcartIcon: RelativeLayout? = null
    private var newBackArrow: RelativeLayout? = null
    private var imageCartIcon: ImageView? = null
    private var imageCartIcon1: ImageView? = null

    var _productIdForSave: String? = null

    /**
     * Starts at 0 rather than null. Code that reads it cannot tell "no variation chosen" apart
     * from an id of 0.
     */
    var _productIdForVariation: Int? = 0



    var variationValueArray: ArrayList<String> = ArrayList()
    var variationHeadingArray: ArrayList<String> = ArrayList()
    var variationArrayValue: ArrayList<String> = ArrayList()
    var _productIdForReview: String? = null
    /**
     * Initialised to false, so reading it before any choice has been made gives a definite answer
     * instead of null.
     */
    var _moveToDialogOrCart: Boolean? = false
    var _wooCommerceNotiFyStockFormat = ""
    var _wooCommerceStockFormat = ""
    var addVariationItem: OpenVariationItem? = null
    /**
     * Starts at 0 until the store settings supply a value for the out-of-stock display rule.
     */
    private var showOutOfStockCOndition: Int? = 0

    var _productCategory: String? = null

    private var iv_allreviews: ImageView? = null
    private var iv_seeAllReviewsDetails: ImageView? = null
    private var baseStyle: BaseStyle? = null
    /**
     * Empty rather than null so that it can be placed straight into a text view.
     */
    private var _ratingCount: String = ""

    // State shared by all instances of this fragment
    companion object {
        /**
         * Companion fields live once per process and are shared by every instance of this
         * fragment. A second instance overwrites the first one's views and data.
         */
        var cartMarker: TextView? = null
        var cartMarker1: TextView? = null
        /**
         * The view and context references here outlive the fragment's own view. They must be
         * reassigned each time a view is created, or they will point at a destroyed layout.
         */
        private var _relativeCart: RelativeLayout? = null
        private var manager: FragmentManager? = null
        private var context: Context? = null
        /**
         * Shared copies of the cart and recent-item rows. Every instance sees the same lists, so
         * clearing them affects all instances.
         */
        var arrCartData = ArrayList<CartTableEntity>()
        var arrRecentData = ArrayList<RecentTableEntity>()
        /**
         * Keyed by an integer index, so a second put with the same key replaces the earlier value
         * rather than adding another entry.
         */
        var map = HashMap<Int, String>()
        var mapVariation = HashMap<Int, String>()
        private var defaultArray = ArrayList<String>()
        /**
         * Starts empty so that appending selected variation values to it never begins with "null".
         */
        private var _VariationValue = ""
    }
}
