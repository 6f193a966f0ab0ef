/*
 * Shows one store product and lets the user add it to the cart. getValueFromIntent copies the
 * argument bundle into fields. _checkCondition applies the stored WooCommerce and reward settings.
 * The view models then return the full product, its variations, related products and reviews, and
 * _displayProductData redraws the page from them. The cart lives in Room and is mirrored into the
 * companion's arrCartData, which _productAddFunction searches for duplicates before it writes a
 * row. Button taps send the local "AdDNotication" broadcast, and the receiver registered between
 * onStart and onStop runs onAddToCartClick or onCartIconClick on the topmost product page only.
 */
package com.synetec.app243826.Mvvm.views.fragment

import com.synetec.app243826.Mvvm.views.activity.MainActivity.BaseActivity
import android.content.IntentFilter
import android.content.BroadcastReceiver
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
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.core.content.ContextCompat.getColor
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.AppSettingModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.CurrencySingleTone
import com.synetec.app243826.Mvvm.utils.TemporaryStore
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.utils.wacUtility
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerReviewsProductActivity
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerWriteReviewActivity
import com.synetec.app243826.Mvvm.views.activity.ReactNativeActivity
import android.os.Vibrator
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager.LayoutParams
import android.view.animation.AnimationUtils
import com.synetec.app243826.Utils.Helper
import android.widget.Toast
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.RoomDatabase.DBUtility
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.navigation.fragment.findNavController
import com.synetec.app243826.Mvvm.model.response.Rewards.RewardRedeem
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.graphics.Paint
import com.synetec.app243826.RoomDatabase.RecentRoomDAO
import android.text.Html
import android.util.DisplayMetrics
import android.webkit.WebSettings
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.synetec.app243826.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.synetec.app243826.Mvvm.viewmodel.CustomerReviewsViewModel
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import java.text.DecimalFormat
import kotlin.math.ceil
import android.text.TextUtils
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.synetec.app243826.Mvvm.model.response.ProductResponse.Attributes
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.synetec.app243826.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import com.synetec.app243826.Mvvm.model.response.ProductResponse.default_attributes
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.VariationListFromBottom
import java.io.Serializable

/**
 * Implements OpenVariationItem and VariationCondition, so the variation adapter built in
 * setVariationAdapter calls back into this page: valueAddVariation opens the option picker and
 * selectVariation records a choice. Most product state lives in nullable String fields.
 * getValueFromIntent fills them from the arguments, and _displayProductData overwrites them from
 * each server response it draws.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    /**
     * WooCommerce settings parsed from the JSON stored under "responseSettingData".
     * _checkCondition and setPrice each parse it again and scan it by id. When parsing fails it
     * stays an empty list, so those scans find nothing and every setting keeps its field default.
     */
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Last row inflated by addPropertyForAdditionalInfo. It is reassigned for every attribute,
     * just before that row is added to _additionalInfoTable.
     */
    internal lateinit var viewProductRow1: View
    var _productImage: String? = null
    /**
     * Image URLs for the product pager. onCreateView creates the list,
     * observeProductDetailsLoadData refills it from each response, and _displayProductData moves
     * the main image to the front.
     */
    lateinit var docPaths: ArrayList<String>
    /**
     * Starts as the id from the arguments and is replaced by the id of whatever response
     * _displayProductData last drew, which for a variable product can be a variation. Cart
     * duplicate checks and the cart row use this value.
     */
    var _productId: String? = null
    var _productName: String? = null
    var _productPrice: String? = null
    /**
     * Price preview from the arguments, used until the full product arrives; it is also stored
     * with the recently viewed entry.
     */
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
    /**
     * Stock count compared with the cart quantity when manage stock is on. _displayProductData
     * sets 10000 when the response has no count that parses as a whole number.
     */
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
    /**
     * Related product ids from the arguments with the list brackets removed, e.g. "[12, 34]"
     * becomes "12, 34"; this text is sent as is to the related product request.
     */
    var _relatedProductId: kotlin.String? = null
    /**
     * Stock quantity text from the response. The "Only N Left" and "N in stock" labels show it
     * after ".0" is removed.
     */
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
    /**
     * Keeps the id the page was opened with, even after _productId switches to a variation; every
     * cart row stores it as _productDefault.
     */
    var _defaultProductId: String? = null


    private lateinit var _additionalInfoTable: LinearLayout
    private lateinit var _relativeLayoutadditionInfo: RelativeLayout
    private lateinit var _lineraRelativeProduct:LinearLayout
    private lateinit var _textRelatedProduct: TextView
    /**
     * External link of the product. _displayProductData writes the text "null" when the response
     * has none, and _productAddFunction treats any other value as a link to open instead of adding
     * to the cart.
     */
    var _productExternalUrl: String? = null
    private lateinit var _productReviews: RecyclerView
    /**
     * A value of 1 shows the related products section; _checkCondition falls back to 0 when the
     * settings cannot be read.
     */
    var _showRelatedProduct: Int? = null
    private lateinit var _relativeRatingSection: RelativeLayout
    private lateinit var _relativeRatingSectionheader: RelativeLayout
    private lateinit var _productRecentlyView: RecyclerView
    private var _nestedScrollView: NestedScrollView? = null
    private var _floatingMyApps: FloatingActionButton? = null
    private var _textReviews: TextView? = null
    private var _textSeeAllReviews: TextView? = null
    private var _textSeeAllReviewsForDetails: TextView? = null
    private var _webViewLongDescription: WebView? = null
    private lateinit var _relativeReviewsMain: RelativeLayout
    private var _imageBack: ImageView? = null
    private var _imageBack1: ImageView? = null
    var averageRating: String? = null
    /**
     * Average rating text from the response; it is passed to the reviews screens together with
     * reviewCount.
     */
    var avrgRarting: String? = null
    var _productAmsPrice: kotlin.String? = null
    /**
     * Store flag for the additional information block. In addPropertyForAdditionalInfo, null or 1
     * shows the rows and any other value hides the section.
     */
    var _showAdditionalInfo: Int? = null
    /**
     * Display price from the response. When it is not blank, setPrice shows it instead of the
     * price passed in; a null value makes setPrice use the passed price.
     */
    private var _amsPriceDisplay: kotlin.String? = null
    var _amsDiscountPercentage: kotlin.String? = null
    lateinit var productResponseModel: ProductResonseModel

    private lateinit var _viewReviewsroduct: View
    private lateinit var _viewRelatedProduct: View
    private lateinit var ll_writeReview: LinearLayout



    private lateinit var userRating: RatingBar

    /**
     * Value of the woocommerce_enable_review_rating setting. "yes" shows stars, count and average
     * in the reviews section; any other value keeps the review list and hides the ratings.
     */
    var _ratingDisplay: String? = null
    var variationCondition: VariationCondition? = null
    /**
     * Text form of sold_individually from the response. "true" forces _productSoldIndividualy to
     * "true" at the start of every cart add.
     */
    var main_solidIn: String? = ""
    /**
     * Points ratio from the reward settings in "first:second" form. _checkCondition splits it into
     * first and second, e.g. "1:10" gives "1" and "10"; a ratio without ":" makes that split
     * throw.
     */
    var rewardRatio: String? = null
    var maxPointsDiscount: String? = null
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    private var lan: String? = null
    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    /**
     * Starts at "1" and becomes "2" after the first reviews request in _checkCondition, so that
     * method asks for reviews at most once per page.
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
    /**
     * Language part of the stored language code, e.g. "en" from "en-US". "ar", "fa" and "iw"
     * switch the SKU text, the descriptions and the additional info rows to right-to-left.
     */
    private var first_: String? = null
    var second: String? = null
    private var second_: String? = null

    var minPointsDiscount: String? = null
    var redeemPointsRedemption: String? = null
    /**
     * Value of woocommerce_currency_pos. "left", "right", "left_space" and "right_space" decide
     * where Constants.currencySymbol goes. The regular price labels place any other value as
     * "left", while setPrice fills none of its four strings for it.
     */
    var currencyPostion: String = "left"
    /**
     * Number of price decimals as text, from woocommerce_price_num_decimals. A value that does not
     * parse makes both formatters fall back to 2 fraction digits.
     */
    var priceDecimalDigit: String = "0"
    /**
     * setPrice clears all four strings and then fills only the one for currencyPostion; the price
     * label shows their concatenation.
     */
    var cuurencyPostionLeft: String = ""
    var cuurencyPostionRight: String = ""
    var cuurencyPostionLeftWithSpace: String = ""
    var cuurencyPostionRightWithSpace: String = ""
    /**
     * Regular price with thousands commas removed, e.g. "1,299.00" becomes "1299.00".
     * _productAddFunction turns an empty value into "0" before it builds a cart row.
     */
    var _regularPrice: String = ""
    /**
     * Points the product earns, stored in cart rows. null or the text "null" becomes "0" before a
     * cart add.
     */
    var _productRewards: String? = null
    /**
     * True when the store's active plugins include one named "WooCommerce Points and Rewards"; it
     * enables the reward points line in _displayProductData.
     */
    var _pointsAndReward: Boolean = false
    /**
     * English-locale formatter used by setPrice and _displayRegularPrice, so prices use "." for
     * decimals and "," for grouping whatever the device language, e.g. 1299.5 with 2 digits gives
     * "1,299.50".
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null

    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel

    private var newcartIcon: RelativeLayout? = null
    private var newBackArrow: RelativeLayout? = null
    private var imageCartIcon: ImageView? = null
    private var imageCartIcon1: ImageView? = null

    var _productIdForSave: String? = null

    /**
     * Id used to request the variation list: the product's own id when parent_id is 0, otherwise
     * the parent's id.
     */
    var _productIdForVariation: Int? = 0



    /**
     * Chosen option values in the order selectVariation received them. _productAddFunction refuses
     * a variable product while this list still holds the "choose an option" text.
     */
    var variationValueArray: ArrayList<String> = ArrayList()
    var variationHeadingArray: ArrayList<String> = ArrayList()
    /**
     * Entries such as "Color: Red". They are joined without brackets into the cart row's variation
     * text, e.g. "Color: Red, Size: M", and matched against existing rows the same way.
     */
    var variationArrayValue: ArrayList<String> = ArrayList()
    var _productIdForReview: String? = null
    /**
     * Set from woocommerce_cart_redirect_after_add. "yes" makes it true and the cart opens after
     * an add; "no" makes it false and a bottom sheet appears instead.
     */
    var _moveToDialogOrCart: Boolean? = false
    /**
     * Low stock threshold from woocommerce_notify_low_stock_amount, compared with the stock count
     * when the stock format is "low_amount".
     */
    var _wooCommerceNotiFyStockFormat = ""
    /**
     * Value of woocommerce_stock_format. "no_amount" shows only the in-stock text, "low_amount"
     * shows the count at or under the threshold, and any other value shows the count with the
     * in-stock text.
     */
    var _wooCommerceStockFormat = ""
    var addVariationItem: OpenVariationItem? = null
    /**
     * show_out_of_stock_bool from the store settings, read in _setUiColor; a value that cannot be
     * read keeps 0.
     */
    private var showOutOfStockCOndition: Int? = 0

    var _productCategory: String? = null

    private var iv_allreviews: ImageView? = null
    private lateinit var iv_seeAllReviewsDetails: ImageView
    private var baseStyle: BaseStyle? = null
    /**
     * Rating count from the arguments; it is stored beside the rating in cart rows and recently
     * viewed rows.
     */
    private var _ratingCount: String = ""

    // State shared by all instances of this fragment
    companion object {
        /**
         * Badge views of the page that most recently ran onCreateView; each new page overwrites
         * them, and onHiddenChanged writes the cart counts into them.
         */
        var cartMarker: TextView? = null
        var cartMarker1: TextView? = null
        /**
         * Cart container, assigned in onCreateView and hidden or shown together with the badges.
         */
        private var _relativeCart: RelativeLayout? = null
        /**
         * Manager recorded by onCreateView. clickNormalProduct uses it, so a page must have
         * created its view first, or the lateinit access throws and nothing opens.
         */
        private lateinit var manager: FragmentManager
        /**
         * Context recorded in onCreateView; onHiddenChanged opens the database with it.
         */
        private lateinit var context: Context
        /**
         * Cart rows as last read from Room by getDataFromCart or onHiddenChanged.
         * _productAddFunction searches this list for duplicates, so it is only as fresh as the
         * last read.
         */
        var arrCartData = ArrayList<CartTableEntity>()
        var arrRecentData = ArrayList<RecentTableEntity>()
        /**
         * Variation choices handed to CustomerVariationListAdapter. onCreateView clears it for
         * every new page.
         */
        var map = HashMap<Int, String>()
        var mapVariation = HashMap<Int, String>()
        private var defaultArray = ArrayList<String>()
        /**
         * Option text chosen on another screen. When it is not empty, onResume redraws the cached
         * variation whose attribute option equals it exactly.
         */
        var _VariationValue = ""
        fun newInstance(): Fragment = BottomProductDetailsFragment()
        fun setFragment(manager: FragmentManager) {
            BottomProductDetailsFragment.manager = manager
        }

        fun getAppContext(): Context {
            return context
        }

        fun setContext(con: Context) {
            context = con
        }

        /**
         * Opens a new product page over the current one from a list item's fields. The bundle keys
         * match the ones getValueFromIntent reads. It sets "isBottom" to "1" and "from" to
         * "homepro", then adds the page to homeContainer with tag "webview" and a back stack
         * entry. Any failure, including an unset manager, is swallowed and nothing opens.
         */
        fun clickNormalProduct(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String,
            _stockQty: String,
            _backOrder: String,
            _ratingCount: String
        ) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                try {
                    bundle.putString("_productId", id.toString())
                } catch (e: Exception) {
                    bundle.putString("_productId", id.toString())
                }
                bundle.putString("_productSalePrice", sale_price.toString())
                bundle.putString("_productPrice", price.toString())
                bundle.putString("_taxStatus", tax_status.toString())
                bundle.putString("_onSale", on_sale.toString())
                bundle.putString("_manageStock", manage_stock.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                bundle.putString("_productName", name.toString())
                bundle.putString("_productShortDescription", short_description.toString())
                bundle.putString("_relatedProductId", related_ids.toString())
                bundle.putString("_skuCode", sku.toString())
                bundle.putString("_mainDescription", description.toString())
                bundle.putString("_regularPrice", regular_price.toString())
                bundle.putString("_stockStatus", stock_status.toString())
                bundle.putString("_rating", average_rating.toString())
                bundle.putString("_productType", type.toString())
                bundle.putString("_amsDiscountPercent", ams_product_discount_percentage.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                try {
                    // The keys "_stockQty" and "_backorder" are spelled exactly as
                    // getValueFromIntent reads them; a mismatch would silently leave those values
                    // null.
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                } catch (ex: Exception) {
                }
                try {
                    bundle.putString("_ratingCount", _ratingCount)
                } catch (ex: Exception) {
                    bundle.putString("_ratingCount", "")
                }
                try {
                    bundle.putString("_productImage", src.toString())
                } catch (ex: Exception) {
                    bundle.putString("_productImage", "")
                }
                NewSharedPreference.getInstance().putString("from", "homepro")
                val bottomProductDetailsFragment: Fragment = BottomProductDetailsFragment()
                val fragmentManager = manager
                bottomProductDetailsFragment.arguments = bundle
                val ft = fragmentManager.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                // add keeps the current page in the container beneath the new one, and the back
                // stack entry lets a back press pop just the new page.
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, bottomProductDetailsFragment, "webview")
                ft.commit()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Registers a back press callback owned by this fragment, so the callback is active only while
     * the fragment is at least started and is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Pops the top back stack entry first, then looks up pages by tag for
                        // removal: "homepro" and "webview" when "isBottom" is "1", otherwise
                        // "OpenProduct", "OpenProduct1" and "webview". A missing required tag
                        // makes the !! throw, and the outer catch ends the handler.
                        parentFragmentManager.popBackStack()
                        with((parentFragmentManager).beginTransaction())
                        {
                            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                                val frg3 =
                                    (parentFragmentManager).findFragmentByTag("homepro")
                                val frg2 =
                                    (parentFragmentManager).findFragmentByTag("webview")
                                try {
                                    this.remove(frg3!!)
                                } catch (e: Exception) {
                                }
                                this.remove(frg2!!)
                            } else {
                                val frg =
                                    (parentFragmentManager).findFragmentByTag("OpenProduct")
                                val frg1 =
                                    (parentFragmentManager).findFragmentByTag("OpenProduct1")
                                val frg2 =
                                    (parentFragmentManager).findFragmentByTag("webview")
                                try {
                                    this.remove(frg!!)
                                } catch (e: Exception) {
                                }
                                try {
                                    this.remove(frg2!!)
                                } catch (e: Exception) {
                                }
                                this.remove(frg1!!)
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            })
    }

    // Back-press handling: selects the matching bottom tab and shows the screen to return to.
    private fun onBackFragment() {

        // Three flows pick the destination. "isCart" at "1" returns to the cart. Otherwise
        // "isBottom" at "1", "3" or "5" rebuilds the home page, the category list or the post type
        // list, and any other value finishes the activity. Each flow first checks the bottom
        // navigation item that belongs to its destination.
        try {
            if (NewSharedPreference.instance.getString("isCart") == "1") {
                try {
                    NewSharedPreference.instance.putString("isCart","0")
                    var isBottomSelected =""
                    // Reads the store's bottom menu to find the cart entry. The loop keeps the
                    // last index whose item_type is "cart", so with two cart entries the later one
                    // wins.
                    val contact = NewSharedPreference.instance.selectedNewStore
                    val theme = contact!!.theme
                    val app_setting = theme!!.app_settings
                    val bottom_menu = app_setting!!.app_bottom_menu
                    val menuList =
                        bottom_menu!!.bottom_menu_items!!
                    for (i in 0 until menuList.size) {
                        val contact = NewSharedPreference.instance.selectedNewStore
                        val theme = contact!!.theme
                        val app_setting = theme!!.app_settings
                        val bottom_menu = app_setting!!.app_bottom_menu
                        val menuList1 =
                            bottom_menu!!.bottom_menu_items!!

                        if (menuList1[i].item_type == "cart")
                        {
                            Log.e("isBottom",i.toString())
                            isBottomSelected= i.toString()
                        }
                        else{
                            Log.e("isBottom","2")

                        }
                    }

                    // The menu position is mapped to fixed item ids, e.g. position 3 checks
                    // R.id.action_cart. No match leaves isBottomSelected empty, and positions
                    // above 4 check nothing.
                    when (isBottomSelected)
                    {
                        "0"->  {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_home)
                            menuItem.setChecked(true)
                        }
                        "1"-> {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_search)
                            menuItem.setChecked(true)
                        }
                        "2"->  {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_category)
                            menuItem.setChecked(true)
                        }
                        "3"-> {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                            menuItem.setChecked(true)
                        }
                        "4"-> {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_account)
                            menuItem.setChecked(true)
                        }
                    }

                    // After the flags are reset, the cart page replaces the container content with
                    // an "iv_back" argument of "yes", and its back stack entry lets back return
                    // here.
                    NewSharedPreference.instance.putString("isBottom","1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val cartFragment = CustomerCartFragment()
                    val productDetailsFragment = BottomProductDetailsFragment()
                    cartFragment.arguments = bundle
                    val manager: FragmentManager = getFragmentManager()!!
                    val ft: FragmentTransaction = manager.beginTransaction()
                    manager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.replace(R.id.homeContainer, cartFragment, "FirstFragment")
                    ft.hide(productDetailsFragment)
                    ft.commit()
                }
                catch (e:java.lang.Exception)
                {

                }
                // The cart flow returns here even after its own catch, so it never reaches the
                // second attempt at the end of the method.
                return
            }
            else
            {
                try {
                    // Home flow: looks for the menu item whose item_type is "home". Each item is
                    // checked inside its own try, so one bad entry does not stop the scan.
                    if (NewSharedPreference.instance.getString("isBottom") == "1")
                    {
                        var isBottomSelected =""
                        val contact = NewSharedPreference.instance.selectedNewStore
                        val theme = contact!!.theme
                        val app_setting = theme!!.app_settings
                        val bottom_menu = app_setting!!.app_bottom_menu
                        val menuList =
                            bottom_menu!!.bottom_menu_items!!
                        for (i in 0 until menuList.size) {
                            try {
                                val contact = NewSharedPreference.instance.selectedNewStore
                                val theme = contact!!.theme
                                val app_setting = theme!!.app_settings
                                val bottom_menu = app_setting!!.app_bottom_menu
                                val menuList1 =
                                    bottom_menu!!.bottom_menu_items!!

                                if (menuList1[i].item_type == "home")
                                {
                                    Log.e("isBottom",i.toString())
                                    isBottomSelected= i.toString()
                                }
                                else{
                                    Log.e("isBottom","2")

                                }
                            }
                            catch (e: Exception)
                            {

                            }
                        }

                        when (isBottomSelected)
                        {
                            "0"->  {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_home)
                                menuItem.setChecked(true)
                            }
                            "1"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_search)
                                menuItem.setChecked(true)
                            }
                            "2"->  {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_category)
                                menuItem.setChecked(true)
                            }
                            "3"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                                menuItem.setChecked(true)
                            }
                            "4"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_account)
                                menuItem.setChecked(true)
                            }
                        }

                        NewSharedPreference.instance.putString("isBottom","0")
                        val fragment_home = CustomerHomeFragment()
                        val manager: FragmentManager = getFragmentManager()!!
                        val ft: FragmentTransaction = manager.beginTransaction()
                        // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE clears every
                        // entry. The pop and the commit are both queued and run in that order, so
                        // the home page lands on an empty stack with one new entry.
                        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        ft.addToBackStack(null)
                        ft.replace(R.id.homeContainer, fragment_home, "FirstFragment")
                        ft.commit()
                        return
                    }
                    else if (NewSharedPreference.instance.getString("isBottom") == "3")
                    {
                            // Category flow: the menu item is matched by slug "product_cat" rather
                            // than item_type. After the stack is cleared, the category page is
                            // added without a back stack entry.
                            var isBottomSelected =""
                            val contact = NewSharedPreference.instance.selectedNewStore
                            val theme = contact!!.theme
                            val app_setting = theme!!.app_settings
                            val bottom_menu = app_setting!!.app_bottom_menu
                            val menuList =
                                bottom_menu!!.bottom_menu_items!!
                            for (i in 0 until menuList.size) {
                                val contact = NewSharedPreference.instance.selectedNewStore
                                val theme = contact!!.theme
                                val app_setting = theme!!.app_settings
                                val bottom_menu = app_setting!!.app_bottom_menu
                                val menuList1 =
                                    bottom_menu!!.bottom_menu_items!!

                                if (menuList1[i].slug == "product_cat")
                                {
                                    Log.e("isBottom",i.toString())
                                    isBottomSelected= i.toString()
                                }
                                else{
                                    Log.e("isBottom","2")

                                }
                            }

                            when (isBottomSelected)
                            {
                                "0"->  {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_home)
                                    menuItem.setChecked(true)
                                }
                                "1"-> {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_search)
                                    menuItem.setChecked(true)
                                }
                                "2"->  {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_category)
                                    menuItem.setChecked(true)
                                }
                                "3"-> {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                                    menuItem.setChecked(true)
                                }
                                "4"-> {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_account)
                                    menuItem.setChecked(true)
                                }
                            }

                            NewSharedPreference.instance.putString("isBottom","0")
                            val fragment_home = CustomerProductCategoryFragment()
                            val manager: FragmentManager = getFragmentManager()!!
                            val ft: FragmentTransaction = manager.beginTransaction()
                            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            ft.add(R.id.homeContainer, fragment_home, "FirstFragment")
                            ft.commit()
                            return

                    }
                    else if (NewSharedPreference.instance.getString("isBottom") == "5")
                    {
                        // Flow "5" matches the same "product_cat" slug as flow "3", but it opens
                        // the post type list.
                        var isBottomSelected =""
                        val contact = NewSharedPreference.instance.selectedNewStore
                        val theme = contact!!.theme
                        val app_setting = theme!!.app_settings
                        val bottom_menu = app_setting!!.app_bottom_menu
                        val menuList =
                            bottom_menu!!.bottom_menu_items!!
                        for (i in 0 until menuList.size) {
                            val contact = NewSharedPreference.instance.selectedNewStore
                            val theme = contact!!.theme
                            val app_setting = theme!!.app_settings
                            val bottom_menu = app_setting!!.app_bottom_menu
                            val menuList1 =
                                bottom_menu!!.bottom_menu_items!!

                            if (menuList1[i].slug == "product_cat")
                            {
                                Log.e("isBottom",i.toString())
                                isBottomSelected= i.toString()
                            }
                            else{
                                Log.e("isBottom","2")

                            }
                        }

                        when (isBottomSelected)
                        {
                            "0"->  {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_home)
                                menuItem.setChecked(true)
                            }
                            "1"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_search)
                                menuItem.setChecked(true)
                            }
                            "2"->  {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_category)
                                menuItem.setChecked(true)
                            }
                            "3"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                                menuItem.setChecked(true)
                            }
                            "4"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_account)
                                menuItem.setChecked(true)
                            }
                        }

                        NewSharedPreference.instance.putString("isBottom","0")
                        val fragment_home = CustomerPostTypeFregment()
                        val manager: FragmentManager = getFragmentManager()!!
                        val ft: FragmentTransaction = manager.beginTransaction()
                        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        ft.add(R.id.homeContainer, fragment_home, "FirstFragment")
                        ft.commit()
                        return

                    }

                    else
                    {
                        (context as Activity).finish()
                        return
                    }
                }
                catch (e: java.lang.Exception)
                {

                }
            }

        }
        catch (e: java.lang.Exception)
        {

        }
        // The first attempt failed: run the same navigation once more.
        try {
            // Reached only after an exception escaped the first attempt, for example from a null
            // theme in the store settings. It repeats the home, category and post type flows and
            // the finish, but not the cart flow.
            if (NewSharedPreference.instance.getString("isBottom") == "1")
            {
                var isBottomSelected =""
                val contact = NewSharedPreference.instance.selectedNewStore
                val theme = contact!!.theme
                val app_setting = theme!!.app_settings
                val bottom_menu = app_setting!!.app_bottom_menu
                val menuList =
                    bottom_menu!!.bottom_menu_items!!
                for (i in 0 until menuList.size) {
                    try {
                        val contact = NewSharedPreference.instance.selectedNewStore
                        val theme = contact!!.theme
                        val app_setting = theme!!.app_settings
                        val bottom_menu = app_setting!!.app_bottom_menu
                        val menuList1 =
                            bottom_menu!!.bottom_menu_items!!

                        if (menuList1[i].item_type == "home")
                        {
                            Log.e("isBottom",i.toString())
                            isBottomSelected= i.toString()
                        }
                        else{
                            Log.e("isBottom","2")

                        }
                    }
                    catch (e: Exception)
                    {

                    }
                }

                when (isBottomSelected)
                {
                    "0"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_home)
                        menuItem.setChecked(true)
                    }
                    "1"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_search)
                        menuItem.setChecked(true)
                    }
                    "2"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_category)
                        menuItem.setChecked(true)
                    }
                    "3"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                        menuItem.setChecked(true)
                    }
                    "4"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_account)
                        menuItem.setChecked(true)
                    }
                }

                NewSharedPreference.instance.putString("isBottom","0")
                val fragment_home = CustomerHomeFragment()
                val manager: FragmentManager = getFragmentManager()!!
                val ft: FragmentTransaction = manager.beginTransaction()
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                ft.addToBackStack(null)
                ft.replace(R.id.homeContainer, fragment_home, "FirstFragment")
                ft.commit()
            }
            else if (NewSharedPreference.instance.getString("isBottom") == "3")
            {
                var isBottomSelected =""
                val contact = NewSharedPreference.instance.selectedNewStore
                val theme = contact!!.theme
                val app_setting = theme!!.app_settings
                val bottom_menu = app_setting!!.app_bottom_menu
                val menuList =
                    bottom_menu!!.bottom_menu_items!!
                for (i in 0 until menuList.size) {
                    val contact = NewSharedPreference.instance.selectedNewStore
                    val theme = contact!!.theme
                    val app_setting = theme!!.app_settings
                    val bottom_menu = app_setting!!.app_bottom_menu
                    val menuList1 =
                        bottom_menu!!.bottom_menu_items!!

                    if (menuList1[i].slug == "product_cat")
                    {
                        Log.e("isBottom",i.toString())
                        isBottomSelected= i.toString()
                    }
                    else{
                        Log.e("isBottom","2")

                    }
                }

                when (isBottomSelected)
                {
                    "0"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_home)
                        menuItem.setChecked(true)
                    }
                    "1"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_search)
                        menuItem.setChecked(true)
                    }
                    "2"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_category)
                        menuItem.setChecked(true)
                    }
                    "3"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                        menuItem.setChecked(true)
                    }
                    "4"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_account)
                        menuItem.setChecked(true)
                    }
                }

                NewSharedPreference.instance.putString("isBottom","0")
                val fragment_home = CustomerProductCategoryFragment()
                val manager: FragmentManager = getFragmentManager()!!
                val ft: FragmentTransaction = manager.beginTransaction()
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                ft.add(R.id.homeContainer, fragment_home, "FirstFragment")
                ft.commit()

            }
            else if (NewSharedPreference.instance.getString("isBottom") == "5")
            {
                var isBottomSelected =""
                val contact = NewSharedPreference.instance.selectedNewStore
                val theme = contact!!.theme
                val app_setting = theme!!.app_settings
                val bottom_menu = app_setting!!.app_bottom_menu
                val menuList =
                    bottom_menu!!.bottom_menu_items!!
                for (i in 0 until menuList.size) {
                    val contact = NewSharedPreference.instance.selectedNewStore
                    val theme = contact!!.theme
                    val app_setting = theme!!.app_settings
                    val bottom_menu = app_setting!!.app_bottom_menu
                    val menuList1 =
                        bottom_menu!!.bottom_menu_items!!

                    if (menuList1[i].slug == "product_cat")
                    {
                        Log.e("isBottom",i.toString())
                        isBottomSelected= i.toString()
                    }
                    else{
                        Log.e("isBottom","2")

                    }
                }

                when (isBottomSelected)
                {
                    "0"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_home)
                        menuItem.setChecked(true)
                    }
                    "1"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_search)
                        menuItem.setChecked(true)
                    }
                    "2"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_category)
                        menuItem.setChecked(true)
                    }
                    "3"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                        menuItem.setChecked(true)
                    }
                    "4"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_account)
                        menuItem.setChecked(true)
                    }
                }

                NewSharedPreference.instance.putString("isBottom","0")
                val fragment_home = CustomerPostTypeFregment()
                val manager: FragmentManager = getFragmentManager()!!
                val ft: FragmentTransaction = manager.beginTransaction()
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                ft.add(R.id.homeContainer, fragment_home, "FirstFragment")
                ft.commit()

            }

            else
            {
                (context as Activity).finish()
            }
        }
        catch (e: java.lang.Exception)
        {

        }
    }

    /**
     * Builds the page: looks up views, sets listeners, reads arguments through getValueFromIntent,
     * applies store settings through _checkCondition and starts the product request. The order
     * matters, because _productId must come from the arguments before _checkCondition and
     * observeProductDetailsLoadData use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_customer_product_details, container, false)
        try {
             // Records this manager and the activity in the companion, so the static
             // clickNormalProduct can open another product and onHiddenChanged can open the
             // database.
             Companion!!.setFragment(requireFragmentManager())
            BottomProductDetailsFragment.context = requireActivity()
            Companion!!.setContext(requireActivity())
            // Clears the variation selections shared by all pages, so choices made for an earlier
            // product do not appear on this one.
            map.clear()
        } catch (e: Exception) {

        }

        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        cartMarker = view.findViewById(R.id.cartMarker)
        cartMarker1 = view.findViewById(R.id.cartMarker1)
        relateCart = view.findViewById(R.id.relateCart)
        // The cart icons are shown only when the cart badge is enabled and the store's service allows a cart
        try {



            // The cart icons need enable_cart_badge at 1. A service type of 1 to 3, compared as
            // text (2 gives "2"), shows them unless service is 2. Outside that range, a login
            // module value of 0 does the same, a web view interface other than 0 hides them, and a
            // web view interface of 0 leaves them unchanged. A badge setting other than 1 hides
            // both.
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1){

                if (NewSharedPreference!!.instance!!.selectedNewStore!!.service_type.toString() >= "1"
                    && NewSharedPreference!!.instance!!.selectedNewStore!!.service_type.toString() <= "3"){
                    if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                        relateCart!!.visibility =View.GONE
                        newcartIcon!!.visibility = View.GONE
                    }else{
                        relateCart!!.visibility =View.VISIBLE
                        newcartIcon!!.visibility = View.VISIBLE
                    }
                }else{

                    try {
                        if (NewSharedPreference!!.instance!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                            if (NewSharedPreference!!.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                                if (NewSharedPreference!!.instance!!.selectedNewStore!!.service_type.toString() >= "1"
                                    && NewSharedPreference!!.instance!!.selectedNewStore!!.service_type.toString() <= "3"){
                                    if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                        relateCart!!.visibility =View.GONE
                                        newcartIcon!!.visibility = View.GONE
                                    }else{
                                        relateCart!!.visibility =View.VISIBLE
                                        newcartIcon!!.visibility = View.VISIBLE
                                    }
                                }

                            }else{
                                relateCart!!.visibility =View.GONE
                                newcartIcon!!.visibility = View.GONE
                            }
                        }else{
                            if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                relateCart!!.visibility =View.GONE
                                newcartIcon!!.visibility = View.GONE
                            }else{
                                relateCart!!.visibility =View.VISIBLE
                                newcartIcon!!.visibility = View.VISIBLE
                            }
                        }
                    }catch (_:Exception){

                    }
                }
            }else{
                relateCart!!.visibility =View.GONE
                newcartIcon!!.visibility = View.GONE
            }


        }catch (e:Exception){
        }
        _nestedScrollView = view.findViewById(R.id._nestedScrollView)
        // The outer scroll view does not take part in nested scrolling; the review and related
        // lists enable it on themselves when they get their adapters.
        _nestedScrollView!!.isNestedScrollingEnabled= false
        _relativeCart = view.findViewById(R.id._relativeCart)
        _additionalInfoTable = view.findViewById(R.id._additionalInfoTable)
        _relativeLayoutadditionInfo = view.findViewById(R.id._relativeLayoutadditionInfo)
        _relativeBackDetails = view.findViewById(R.id._relativeBackDetails)
        relateClick = view.findViewById(R.id.relateClick)
        _textSeeAllReviews = view.findViewById(R.id._textSeeAllReviews)
        _textSeeAllReviewsForDetails = view.findViewById(R.id._textSeeAllReviewsForDetails)
        ll_writeReview = view.findViewById(R.id.ll_writeReview)
        _webViewLongDescription = view.findViewById(R.id._webViewLongDescription)
        iv_seeAllReviewsDetails = view.findViewById(R.id.iv_seeAllReviewsDetails)
        iv_allreviews = view.findViewById(R.id.iv_allreviews)
        _productReviews = view.findViewById(R.id._productReviews)
        _viewMainDescription = view.findViewById(R.id._viewMainDescription)
        _textMainDescription = view.findViewById(R.id._textMainDescription)
        _textReviews = view.findViewById(R.id._textReviews)
        _relativeRatingSection = view.findViewById(R.id._relativeRatingSection)
        _relativeRatingSectionheader = view.findViewById(R.id._relativeRatingSectionheader)
        _relativeReviewsMain = view.findViewById(R.id._relativeReviewsMain)
        _viewReviewsroduct = view.findViewById(R.id._viewReviewsroduct)
        _productRatingStar = view.findViewById(R.id._productRatingStar)
        _textRatingCoount = view.findViewById(R.id._textRatingCoount)
        _relativeStar = view.findViewById(R.id._relativeStar)
        _textAvrageRating = view.findViewById(R.id._textAvrageRating)
        userRating = view.findViewById(R.id.userRating)
        _addToCartButton = view.findViewById(R.id._addToCartButton)
        _imageBack = view.findViewById(R.id._imageBack)
        _imageBack1 = view.findViewById(R.id._imageBack1)
        imageCartIcon1 = view.findViewById(R.id.imageCartIcon1)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        relativeCartProductDeils = view.findViewById(R.id.relativeCartProductDeils)
        _lineraRelativeProduct = view.findViewById(R.id._lineraRelativeProduct)
        _viewRelatedProduct = view.findViewById(R.id._viewRelatedProduct)
        _productRecentlyView = view.findViewById(R.id._productRecentlyView)
        newBackArrow = view.findViewById(R.id.newBackArrow)
        newcartIcon = view.findViewById(R.id.newcartIcon)
        _textRelatedProduct = view.findViewById(R.id._textRelatedProduct)



        try {
            // Created here, before any request, so observeProductDetailsLoadData can clear and
            // refill it.
            docPaths = ArrayList<String>()
        }catch (e:Exception){
        }
        try {
            _floatingMyApps = view.findViewById(R.id._floatingMyApps)
            // The if, the else and the catch all leave the floating button hidden. Its click
            // handler would open the React Native screen with the product id and the product list
            // as JSON.
            _floatingMyApps!!.alpha = 0.7f
            try {
                if (wacApp.IS_DEMO) {
                    _floatingMyApps!!.visibility = View.GONE
                } else {
                    _floatingMyApps!!.visibility = View.GONE
                }
            }catch (e:Exception){
                _floatingMyApps!!.visibility = View.GONE
            }
            _floatingMyApps!!.setOnClickListener {
                val intent = Intent(requireContext(), ReactNativeActivity::class.java)
                // The product list is read from a static field on CustomerProductDetailsActivity.
                intent.putExtra("_productId", _productId)
                val json = Gson().toJson(CustomerProductDetailsActivity._productListData)
                intent.putExtra("productList", json)
                startActivity(intent)
            }
        }catch (e:Exception){
        }

        // The toolbar starts hidden; the scroll listener below shows it only past 400 px of
        // scroll.
        _relativeToolbar!!.visibility = View.GONE
        try {
            _nestedScrollView!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                try {
                    // Constants._isScrollEnable gates every toolbar change. Up to 280 px the
                    // floating back arrow stays and every cart icon is hidden. From 281 to 400 px
                    // the toolbar is recoloured without changing its visibility. Beyond 400 px the
                    // toolbar appears in its alpha colour.
                    if (Constants._isScrollEnable) {
                        if (scrollY <= 100) {
                            _relativeToolbar!!.visibility = View.GONE
                            imageCartIcon!!.visibility = View.GONE
                            _imageBack1!!.isClickable = false
                            _imageBack1!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE
                            _imageBack!!.isClickable = true
                            // Both branches hide the cart icons, so at this scroll depth the
                            // service value leads to the same result.
                            if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                relateCart!!.visibility =View.GONE
                                newcartIcon!!.visibility = View.GONE
                            }else{
                                relateCart!!.visibility =View.GONE
                                newcartIcon!!.visibility = View.GONE
                            }

                        } else if (scrollY <= 280) {
                            _relativeToolbar!!.visibility = View.GONE
                            imageCartIcon!!.visibility = View.GONE
                            _imageBack1!!.isClickable = false
                            _imageBack1!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE
                            _imageBack!!.isClickable = true
                            if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                relateCart!!.visibility =View.GONE
                                newcartIcon!!.visibility = View.GONE
                            }else{
                                relateCart!!.visibility =View.GONE
                                newcartIcon!!.visibility = View.GONE
                            }

                        } else if (scrollY <= 400) {
                            // The toolbar background must be a ColorDrawable. Any other drawable
                            // makes this cast throw, and the catch below skips the rest of the
                            // update for this scroll event.
                            val backgroundImage = _relativeToolbar!!.background as ColorDrawable

                            // Without product detail settings, the stored temporary status bar,
                            // toolbar and bottom navigation colours are applied and _setUiColor
                            // then repaints the theme. With settings, both theme_status branches
                            // paint the toolbar and status bar in the web theme colour.
                            if (CustomerProductSettingData().product_details == null) {
                                wacUtility().applyToolbarStatusBarWithScrollChange(
                                    requireActivity(),
                                    _relativeToolbar,
                                    NewSharedPreference.instance
                                        .getTemporaryStore(TemporaryStore.temporaryStatusbar),
                                    NewSharedPreference.instance
                                        .getTemporaryStore(TemporaryStore.temporaryToolbar)
                                )
                                wacUtility().applyToolbarStatusBarBottomNavChange(
                                    requireActivity(),
                                    NewSharedPreference.instance
                                        .getTemporaryStore(TemporaryStore.bottom_makeVisible),
                                    NewSharedPreference.instance
                                        .getTemporaryStore(TemporaryStore.temporaryStatusbar),
                                    NewSharedPreference.instance
                                        .getTemporaryStore(TemporaryStore.temporaryToolbar)
                                )
                                _setUiColor()
                            } else if (CustomerProductSettingData().product_details!!.theme_status == 0) {
                                _relativeToolbar!!.setBackgroundColor(Color.parseColor(CustomerWebSettingData().theme!!.color))
                                wacUtility().applyToolbarStatusBarChange(
                                    requireActivity(),
                                    CustomerWebSettingData().theme!!.color
                                )
                            } else {
                                _relativeToolbar!!.setBackgroundColor(Color.parseColor(CustomerWebSettingData().theme!!.color))
                                wacUtility().applyToolbarStatusBarChange(
                                    requireActivity(),
                                    CustomerWebSettingData().theme!!.color
                                )
                            }
                            imageCartIcon!!.visibility = View.GONE
                            _imageBack1!!.isClickable = false
                            _imageBack1!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE
                            _imageBack!!.isClickable = true
                            if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                relateCart!!.visibility =View.GONE
                                newcartIcon!!.visibility = View.GONE
                            }else{
                                relateCart!!.visibility =View.GONE
                                newcartIcon!!.visibility = View.GONE
                            }

                        } else {


                            if (CustomerProductSettingData().product_details == null) {
                                //if data is coming null
                                var alpha_color_ = "#80"
                                try {
                                    alpha_color_ = CurrencySingleTone.getInstance()!!
                                        .themeSettingModel!!.data!!.theme!!.alpha_color.toString()
                                } catch (e: Exception) {
                                    alpha_color_ = "#80"
                                }
                                // The "#" of the alpha colour string is replaced by the stored
                                // toolbar colour text, e.g. "#80" with "#1A2B3C" becomes
                                // "#1A2B3C80". The result colours the toolbar and status bar, and
                                // a parse failure leaves both unchanged.
                                try {
                                    val newDefaultColorCode = alpha_color_.replace(
                                        "#",
                                        NewSharedPreference.instance
                                            .getTemporaryStore(TemporaryStore.temporaryToolbar)
                                    )
                                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(newDefaultColorCode))
                                    wacUtility().applyToolbarStatusBarChange(
                                        requireActivity(),
                                        newDefaultColorCode
                                    )
                                } catch (_: Exception) {
                                }
                            } else if (CustomerProductSettingData().product_details!!.theme_status == 0) {
                                _relativeToolbar!!.setBackgroundColor(Color.parseColor(CustomerWebSettingData().theme!!.alpha_color))
                                wacUtility().applyToolbarStatusBarChange(
                                    requireActivity(),
                                    CustomerWebSettingData().theme!!.alpha_color
                                )
                            } else {
                                _relativeToolbar!!.setBackgroundColor(Color.parseColor(CustomerWebSettingData().theme!!.alpha_color))

                                // Both version branches give a white status bar; the toolbar keeps
                                // the alpha colour from the web theme.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    val window: Window = requireActivity().window
                                    window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(requireActivity(),
                                        R.color.white
                                    ))
                                } else {
                                    val window: Window = requireActivity().window
                                    window.setStatusBarColor(getColor(requireActivity(),
                                        R.color.white
                                    ))
                                }
                            }

                            // Past 400 px the toolbar is shown with its own back arrow,
                            // _imageBack1, which becomes clickable.
                            _relativeToolbar!!.visibility = View.VISIBLE
                            _imageBack1!!.isClickable = true
                            _imageBack1!!.visibility = View.VISIBLE

                            // Constants.productDeatilsAddtoCartCondition makes this a one-shot
                            // block. The first deep scroll decides cart icon visibility from the
                            // product settings and resets the flag. Later deep scrolls take the
                            // else branch, which shows the icons unless service is 2.
                            if (Constants.productDeatilsAddtoCartCondition) {
                                if (CustomerProductSettingData().product_details==null) {
                                    if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                        relateCart!!.visibility =View.GONE
                                        newcartIcon!!.visibility = View.GONE
                                    }else{
                                        relateCart!!.visibility =View.VISIBLE
                                        newcartIcon!!.visibility = View.VISIBLE
                                    }

                                    imageCartIcon!!.visibility = View.GONE
                                    _imageBack!!.isClickable = false
                                    _imageBack!!.visibility = View.GONE
                                    Constants.productDeatilsAddtoCartCondition = false
                                }else{
                                    // For addtocart_button_status 1 or 0, both has_icon branches
                                    // give the same result: the icons show unless service is 2,
                                    // and the flag is reset. Any other status hides the top cart
                                    // icon, hides the rest only for service 2 and leaves the flag
                                    // set.
                                    if (CustomerProductSettingData().product_details!!.addtocart_button_status == 1) {
                                        //Back icon
                                        if (CustomerProductSettingData().product_details!!.back!!.has_icon==1) {
                                            if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                                relateCart!!.visibility =View.GONE
                                                newcartIcon!!.visibility = View.GONE
                                            }else{
                                                relateCart!!.visibility =View.VISIBLE
                                                newcartIcon!!.visibility = View.VISIBLE
                                            }
                                        }else{
                                            if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                                relateCart!!.visibility =View.GONE
                                                newcartIcon!!.visibility = View.GONE
                                            }else{
                                                relateCart!!.visibility =View.VISIBLE
                                                newcartIcon!!.visibility = View.VISIBLE
                                            }

                                        }
                                        Constants.productDeatilsAddtoCartCondition = false
                                    }else{
                                        if (CustomerProductSettingData().product_details!!.addtocart_button_status == 0) {
                                            //Back icon
                                            if (CustomerProductSettingData().product_details!!.back!!.has_icon==1) {
                                                if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                                    relateCart!!.visibility =View.GONE
                                                    newcartIcon!!.visibility = View.GONE
                                                }else{
                                                    relateCart!!.visibility =View.VISIBLE
                                                    newcartIcon!!.visibility = View.VISIBLE
                                                }

                                            }else{
                                                if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                                    relateCart!!.visibility =View.GONE
                                                    newcartIcon!!.visibility = View.GONE
                                                }else{
                                                    relateCart!!.visibility =View.VISIBLE
                                                    newcartIcon!!.visibility = View.VISIBLE
                                                }

                                            }

                                            Constants.productDeatilsAddtoCartCondition = false
                                        }
                                        else{
                                            imageCartIcon!!.visibility = View.GONE
                                            if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                                relateCart!!.visibility =View.GONE
                                                newcartIcon!!.visibility = View.GONE
                                            }

                                        }



                                    }
                                }



                            } else {
                                if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                                    relateCart!!.visibility =View.GONE
                                    newcartIcon!!.visibility = View.GONE
                                }else{
                                    relateCart!!.visibility =View.VISIBLE
                                    newcartIcon!!.visibility = View.VISIBLE
                                }

                            }
                        }
                    }
                } catch (e: Exception) {
                }
            })
        }catch (e:Exception){
        }

        try {
             // Empties the cached product and variation JSON, so observeProductDetailsLoadData,
             // observeProductList and onResume only parse data stored after this point. An empty
             // string parses to null, and their catches then skip the update.
             NewSharedPreference.instance.putString("_productDetailsData", "")
             NewSharedPreference.instance.putString("_productAttributeData", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        _relativeBackDetails!!.setOnClickListener {
            try {

                try {
                    // Waits 500 ms, restores the stored status bar and toolbar colours, then calls
                    // onBackPressed, which reaches the callback registered in onCreate through the
                    // dispatcher. If posting throws, the same steps run at once.
                    Handler(Looper.getMainLooper()).postDelayed({
                        wacUtility().applyToolbarStatusBarWithScrollChange(
                            requireActivity(),
                            _relativeToolbar,
                            NewSharedPreference.instance.getTemporaryStore(TemporaryStore.temporaryStatusbar),
                            NewSharedPreference.instance.getTemporaryStore(TemporaryStore.temporaryToolbar))

                        requireActivity().onBackPressed()
                    }, 500)
                }catch (e:Exception){
                    wacUtility().applyToolbarStatusBarWithScrollChange(
                        requireActivity(),
                        _relativeToolbar,
                        NewSharedPreference.instance.getTemporaryStore(TemporaryStore.temporaryStatusbar),
                        NewSharedPreference.instance.getTemporaryStore(TemporaryStore.temporaryToolbar))
                    requireActivity().onBackPressed()
                }



            }catch (_:Exception){}
        }
        // Stores "ShoppingCart" as the action and broadcasts "AdDNotication"; the topmost page's
        // receiver then runs onCartIconClick. If _setUiColor gets that far, it sets its own
        // listener on this view and replaces this one.
        relativeCartProductDeils!!.setOnClickListener {
            val addIntent = Intent("AdDNotication")
            NewSharedPreference.instance.putString("AdDNoticationData", "ShoppingCart")
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(addIntent)

        }
        // relateClick keeps this broadcast handler, because _setUiColor sets no listener on it.
        relateClick!!.setOnClickListener {
            val addIntent = Intent("AdDNotication")
            NewSharedPreference.instance.putString("AdDNoticationData", "ShoppingCart")
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(addIntent)

        }
        // The page itself takes the variation callbacks: valueAddVariation opens the option screen
        // and selectVariation records a choice.
        addVariationItem = this
        variationCondition = this
        // Both adapters start empty. The related product and review observers fill them when their
        // data arrives.
        customerRelatedProductListAdapter = CustomerRelatedProductListAdapter(ArrayList<ProductResonseModel>(), requireContext())
        customerNewProductDetailsReview = CustomerNewProductDetailsReview(ArrayList<ProductReviewsResponseModel>(), requireContext())
        try {
            // Both view models are scoped to this fragment, so each product page keeps its own
            // request state.
            viewModelRelatedProductList = ViewModelProviders.of(this).get(CustomerRelatedProductListViewModel::class.java)
            viewModelProductDetails = ViewModelProviders.of(this).get(CustomerProductDetailsViewModel::class.java)
        } catch (e: Exception) {
        }

        // Must run before _checkCondition and observeProductDetailsLoadData, which read _productId
        // and _relatedProductId from the arguments. A missing product id makes the !! on the
        // request call throw out of onCreateView.
        getValueFromIntent()
        try {
            // Splits the stored language code on "-": "en-US" gives "en" and "US". A code without
            // a dash throws on split[1], and the catch keeps the whole code as first_.
            lan = NewSharedPreference.instance.getString(Constants.languageCode)
            val split = lan!!.split("-")
            first_ = split[0]
            second_ = split[1]
        }catch (e:Exception){
            first_ = lan

        }

        _checkCondition()
        observeProductDetailsLoadData(_productId!!, view)
        _addToCartButton!!.setOnClickListener {
            // For service 2, a tap while the label reads "Add to Cart" does nothing. Otherwise the
            // tap stores "Add" and broadcasts "AdDNotication", and the receiver runs
            // onAddToCartClick. The cart check posted by getValueFromIntent may replace this
            // listener later.
            if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                if (_addToCartButton!!.text.toString() == "Add to Cart"){
                    return@setOnClickListener

                }
            }

                        try {
                            val addIntent = Intent("AdDNotication")
                            NewSharedPreference.instance.putString("AdDNoticationData", "Add")
                            LocalBroadcastManager.getInstance(requireActivity())
                                .sendBroadcast(addIntent)
                        } catch (e: Exception) {
                        }




        }
        _textSeeAllReviews!!.setOnClickListener {
            try {
                // The label is disabled for 1.5 s after a tap, so a double tap cannot open the
                // reviews screen twice. The reviews data goes as JSON next to the id, rating and
                // count from reviewsBundle.
                _textSeeAllReviews!!.isEnabled = false
                val intent = Intent(requireContext(), CustomerReviewsProductActivity::class.java)
                val json = Gson().toJson(ReviewsProductData)
                intent.putExtra("productReviewData", json)
                intent.putExtra(Constants.EXTRAS, reviewsBundle())

                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.enter, R.anim.exit)
                Handler(Looper.getMainLooper()).postDelayed({
                    _textSeeAllReviews!!.isEnabled = true
                }, 1500)
            }catch (e:Exception){
            }


        }

        _textSeeAllReviewsForDetails!!.setOnClickListener {
            try {
                // Same behaviour as the label above, for the see-all link inside the ratings
                // header.
                _textSeeAllReviewsForDetails!!.isEnabled = false
                val intent = Intent(requireContext(), CustomerReviewsProductActivity::class.java)
                val json = Gson().toJson(ReviewsProductData)
                intent.putExtra("productReviewData", json)
                intent.putExtra(Constants.EXTRAS, reviewsBundle())

                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.enter, R.anim.exit)
                Handler(Looper.getMainLooper()).postDelayed({
                    _textSeeAllReviewsForDetails!!.isEnabled = true
                }, 1500)
            }catch (e:Exception){
            }


        }
        ll_writeReview!!.setOnClickListener {
            try {
                // Opens the write-review screen with the product id and "isComesFrom" set to
                // "productDetails". It is disabled for 1.5 s against double taps.
                ll_writeReview!!.isEnabled = false
                val intent = Intent(requireContext(), CustomerWriteReviewActivity::class.java)
                val json = Gson().toJson(ReviewsProductData)
                intent.putExtra("productReviewData", json)
                intent.putExtra(Constants._productId, _productId)
                intent.putExtra("isComesFrom", "productDetails")
                val flags = Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                intent.addFlags(flags)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.enter, R.anim.exit)
                Handler(Looper.getMainLooper()).postDelayed({
                    ll_writeReview!!.isEnabled = true
                }, 1500)
            }catch (e:Exception){
            }


        }


        _webViewLongDescription!!.webChromeClient = object : WebChromeClient() {
            // Full-screen video from the description: the scroll view is hidden and the player
            // view is placed in _productDetailsViewContainers. onHideCustomView brings the scroll
            // view back and hides that container.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                _nestedScrollView!!.visibility = View.GONE
                this@BottomProductDetailsFragment.view!!.findViewById<FrameLayout>(R.id._productDetailsViewContainers).visibility = View.VISIBLE
                this@BottomProductDetailsFragment.view!!.findViewById<FrameLayout>(R.id._productDetailsViewContainers).addView(view)
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                _nestedScrollView!!.visibility = View.VISIBLE
                this@BottomProductDetailsFragment.view!!.findViewById<FrameLayout>(R.id._productDetailsViewContainers).visibility = View.GONE
            }
        }
        // Empties the variation maps kept in CustomerProductDetailsActivity's companion, so a
        // selection made there is not carried into this page.
        CustomerProductDetailsActivity.map.clear()
        CustomerProductDetailsActivity.mapVariation.clear()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colours are applied once the view exists, because _setUiColor dereferences the looked-up
        // views with !! and reads others through requireView().
        _setUiColor()
    }

    // Applies the theme colours to the toolbar, cart icons, badges and buttons, then shows or
    // hides the cart and powered-by views according to the store settings.
    private fun _setUiColor() {
        try {
            // Every colour below comes from the store's base_style. An unparseable button_color
            // ends the method at the outer catch, before the badge colours and the powered-by
            // settings are applied.
            baseStyle =
                NewSharedPreference.instance!!.selectedNewStore!!.theme!!.base_style

            // The status bar colour only takes effect while the window draws system bar
            // backgrounds and the translucent status flag is cleared, which these two calls
            // ensure.
            requireActivity().getWindow()
                .addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            requireActivity().window.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS);


            requireActivity().window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )


            // Assigning systemUiVisibility replaces every other flag with the light status bar
            // flag, which asks for dark status bar icons.
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            // Create a GradientDrawable object
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE // Rectangle shape
            gradientDrawable.cornerRadius = 10f // Corner radius in pixels

            gradientDrawable.setColor(Color.parseColor(baseStyle!!.button_color))

// Inflate the animation
            val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)

// Start the animation
            _addToCartButton!!.startAnimation(animation)
            _addToCartButton!!.setBackground(gradientDrawable)
            _addToCartButton!!.setTextColor(
                Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color))
            )



            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_primary_color.toString()
                    )
                )
            )

            _imageBack!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )

            imageCartIcon!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )

            // relateCart is shown first, and the settings below may hide it. With the badge on,
            // service type 1 to 3 or a login module of 0 shows it unless service is 2. A login
            // module other than 0 with a web view interface of 0 changes nothing. Any other case,
            // or the badge off, hides both icons.
            relateCart!!.visibility = View.VISIBLE
            try {

                if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                    if (NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() <= "3") {
                        if (NewSharedPreference.instance!!.selectedNewStore!!.service == 2) {
                            relateCart!!.visibility = View.GONE
                            newcartIcon!!.visibility = View.GONE
                        } else {
                            relateCart!!.visibility = View.VISIBLE
                            newcartIcon!!.visibility = View.VISIBLE
                        }
                    } else if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                        if (NewSharedPreference.instance!!.selectedNewStore!!.service == 2) {
                            relateCart!!.visibility = View.GONE
                            newcartIcon!!.visibility = View.GONE
                        } else {
                            relateCart!!.visibility = View.VISIBLE
                            newcartIcon!!.visibility = View.VISIBLE
                        }
                    } else if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {

                        if (NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() <= "3") {
                            if (NewSharedPreference.instance!!.selectedNewStore!!.service == 2) {
                                relateCart!!.visibility = View.GONE
                                newcartIcon!!.visibility = View.GONE
                            } else {
                                relateCart!!.visibility = View.VISIBLE
                                newcartIcon!!.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        relateCart!!.visibility = View.GONE
                        newcartIcon!!.visibility = View.GONE
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                    newcartIcon!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            // _imageBack1 and imageCartIcon1 get a fixed "#000" tint instead of the header colour
            // used for the other icons.
            _imageBack1!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000"
                    )
                )
            )

            imageCartIcon1!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000"
                    )
                )
            )

            imageCartIcon!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )


            // Both badge texts take cart_badge_counter_text_colour, passed through
            // Helper.colorcodeverify like the other colours.
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )

            requireView().findViewById<TextView>(R.id.cartMarker1).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )
            requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )


            // Add to cart marker
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                // relativeCartProductDeils needs the badge setting at 1. Then a web view interface
                // of 0, a login module of 0 or a service type of 1 to 3 shows it, and anything
                // else hides it.
                if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                    relativeCartProductDeils!!.visibility = View.VISIBLE
                } else if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                    relativeCartProductDeils!!.visibility = View.VISIBLE
                } else if (NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() <= "3") {
                    relativeCartProductDeils!!.visibility = View.VISIBLE
                } else {
                    relativeCartProductDeils!!.visibility = View.GONE
                }
            } else {
                relativeCartProductDeils!!.visibility = View.GONE

            }



            // A missing or non-numeric value keeps the previous showOutOfStockCOndition.
            try {
                showOutOfStockCOndition =
                    NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_out_of_stock_bool.toString()
                        .toInt()

            } catch (e: Exception) {

            }


            // The floating cart icon gets an empty click handler.
            newcartIcon!!.setOnClickListener {
            }

            // Opens the cart as a WebviewFragment through the base activity, replacing the
            // broadcast listener set in onCreateView. imageCartIcon1 opens the same fragment type
            // with "More", and relateCart opens it with "Cart".
            relativeCartProductDeils!!.setOnClickListener {
                BaseActivity.getInstance()!!.addReplaceFragment(
                    WebviewFragment(
                        1,
                        "Cart"
                    ), WebviewFragment::class.java.name
                )
            }
            imageCartIcon1!!.setOnClickListener {
                BaseActivity.getInstance()!!.addReplaceFragment(
                    WebviewFragment(1, "More"),
                    WebviewFragment::class.java.name
                )

            }

            relateCart!!.setOnClickListener {
                BaseActivity.getInstance()!!.addReplaceFragment(
                    WebviewFragment(
                        1,
                        "Cart"
                    ), WebviewFragment::class.java.name
                )
            }

        } catch (e: Exception) {
            // An exception anywhere above skips the discount badge and powered-by settings below.
            return
        }



        try {
            // Discount badge text and border use discount_badge_text_colour, and the badge
            // background uses discount_badge_bg_colour; any failure leaves the layout colours.
            requireView().findViewById<TextView>(R.id.offLabelnew).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            );
            requireView().findViewById<TextView>(R.id.saleLabelnew).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            );
            requireView().findViewById<ImageView>(R.id.image_backgroundnew).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                    )
                )
            );
            requireView().findViewById<ImageView>(R.id.image_backgroundbordernew).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            );
        } catch (e: Exception) {
        }
        try {
            // Every branch, both catches included, hides poweredLin; only the checks that lead
            // there differ.
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature!!.status!! == 0) {
                try {
                    if (NewSharedPreference.instance?.getString(Constants.INTENT_AMS_CLIENT_ID) == null || NewSharedPreference.instance?.getString(
                            Constants.INTENT_AMS_CLIENT_ID
                        ) == ""
                    ) {

                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                            View.GONE
                        );
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                            View.GONE
                        );
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                        View.GONE
                    );
                }

            } else {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                    View.GONE
                );
            }
        } catch (e: Exception) {
            try {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                    View.GONE
                )
            } catch (e: Exception) {

            }
        }

    }
    /**
     * Applies store settings to the page. It reads the WooCommerce settings and reward rules from
     * shared preferences, shows or hides the review and related product sections, and starts the
     * first reviews and related product requests. It must run after getValueFromIntent, because it
     * reads _productId and _relatedProductId.
     */
    private fun _checkCondition(){
        try {
            // settingResponse is reset before parsing. If the JSON is missing, the scans below
            // iterate an empty list and every setting keeps its field default.
            settingResponse = ArrayList<SettingResponse>()
            val responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            val data = Gson().fromJson(responseSettingData, Array<SettingResponse>::class.java)
            val toList = data.toList()
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            _showRelatedProduct=selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            this.settingResponse = toList
        }catch (e:Exception){
            _showRelatedProduct=0
        }

        try {
            // Reward rules are parsed from "CustomerRewardRedeemModel". A failure before the
            // plugin scan, such as a ratio without ":", leaves _pointsAndReward false and the
            // points fields parsed so far.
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
             first = rewardRatio!!.split(":")[0]
             second = rewardRatio!!.split(":")[1]
            Log.e("redeemPointsRedemption",redeemPointsRedemption.toString())
            try {
                val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore

                // Scans the active plugins for the points plugin; a failure during the scan resets
                // _pointsAndReward to false.
                for (i in 0 until selectedNewStore!!.active_plugins.size){
                    val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
                    if (selectedNewStore!!.active_plugins[i].name=="WooCommerce Points and Rewards"){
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
            // Each scan runs over the whole list, so if an id appeared twice the later value would
            // win.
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
            // These two scans are outside any try. settingResponse cannot be null here, because it
            // was assigned an empty list first.
            if (settingResponse[i].id=="woocommerce_tax_display_shop"){
                _taxStatus=settingResponse[i].value.toString()
                Log.e("taxStatusShop",_taxStatus.toString())
            }
        }

        //      2-Move to Dialog Or Cart Page
        for (i in 0 until settingResponse.size){
            // Only "yes" and "no" change _moveToDialogOrCart; any other value leaves it false.
            if (settingResponse[i].id=="woocommerce_cart_redirect_after_add"){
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
            // With reviews enabled, the reviews section is shown, and on the first call page 1
            // with 3 reviews per page is requested.
            if (_productReviewsOnOff=="yes"){
                _viewReviewsroduct.visibility=View.VISIBLE
                _productRatingStar.visibility=View.VISIBLE
                _textRatingCoount!!.visibility=View.VISIBLE
                _relativeReviewsMain.visibility=View.VISIBLE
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
            // When reviews are disabled the flag is still "1" here, so page 1 is requested in that
            // case too. With reviews enabled this check finds "2" and does nothing.
            if (_productReviewsOnOffApi=="1")
            {
                _productReviewsOnOffApi="2"
                observeLoadReviewsLoadData("1","3",_productId!!)
            }


            if (_productReviewsOnOff=="yes") {
                // Rating display "yes" shows stars, count and average. Otherwise the see-all
                // labels move to the start of their row and the ratings are hidden, while the
                // review list stays.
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
            // Shows the related section only when _showRelatedProduct is 1 and requests the ids
            // from the arguments; the heading text is set but stays hidden. A null id list throws
            // after the section is already visible.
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
    /**
     * Copies the argument bundle into fields, shows the preview price and regular price, then
     * reads the Room cart on a background thread to set the add-to-cart and select-variation
     * buttons. The locals declared first shadow same-named fields, and the posted button handlers
     * capture them.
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
                // The !! throws when "_manageStock" is missing, and the catch turns that into
                // "false".
                _productManageStock = bundle!!.getString("_manageStock")!!
                if (_productManageStock.equals(null)) {
                    _productManageStock = "false"
                } else {
                    _productManageStock = _productManageStock
                }
            }catch (e:Exception){
                _productManageStock = "false"
            }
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
            // _productId and _defaultProductId both start with the argument id; only _productId is
            // later replaced by the response id.
            _productId = bundle.getString("_productId")
            _defaultProductId=bundle.getString("_productId")
            _taxStatus=bundle.getString("_taxStatus")
            // getString returns null for a missing key, and the !! then ends the whole argument
            // copy. Commas are removed, e.g. "1,299.00" becomes "1299.00".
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
            // A missing key gives the text "null", not a null value, because toString is applied
            // before the brackets are removed.
            _relatedProductId = bundle.getString("_relatedProductId").toString().replace("[","").replace("]","")
                   try {
                       // Uses the AMS display price when it has text, otherwise the plain price
                       // preview; any failure tries the preview once more.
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


                    // Each !! requires its argument; a missing on-sale, AMS, sale or tax value
                    // skips the regular price label and the _displayValue call inside it.
                    _displayRegularPrice(_onSale!!,_regularPrice.replace(",",""),_productAmsPrice!!,_productSalePricePrivew!!,_taxStatus!!)

        } catch (e: Exception) {
        }
        try {
            // Handler() binds to the calling thread's looper. This runs on the main thread, so the
            // button updates posted below run there too.
            var mainThreadHandler: Handler = Handler()
            val db = AppDataBase.getAppDatabase(requireContext()!!)
            // Reads every cart row on an io thread. If no row has this product id, the buttons
            // follow type and stock. If one or more rows have it, the button switches to going to
            // the cart.
            Observable.fromCallable { db!!.roomDao().products }.doOnNext {
                if (it.filter { it.productID == _productId }.isNullOrEmpty() || it.isNullOrEmpty()) {
                    mainThreadHandler.postDelayed(Runnable {
                        // A variable product shows the select-variation button and a disabled
                        // add-to-cart button with the disabled background.
                        if (_productType == "variable") {
                            _SelectVariationButton.visibility = View.VISIBLE
                            _addToCartButton.text = getString(R.string.add_to_cart)
                            _addToCartButton.visibility = View.VISIBLE
                            _addToCartButton.isEnabled = false
                            _addToCartButton.setBackgroundResource(R.drawable.disable_button_corner)
                            // Reviews page "1" is requested again in every not-in-cart branch;
                            // the list shows only the latest page, so a later page would replace it.
                            observeLoadReviewsLoadData("1","3",_productId!!)
                        } else {
                            // Only "instock" enables the button; every other stock status gets a
                            // disabled "OUT OF STOCK" button.
                            if (_stockStatus == "instock")
                            {
                                observeLoadReviewsLoadData("1","3",_productId!!)
                                _addToCartButton.visibility = View.VISIBLE
                                _SelectVariationButton.visibility = View.GONE
                                _addToCartButton.isEnabled = true
                                _addToCartButton.setBackgroundResource(R.drawable.button_corner_dark_corner)
                                _addToCartButton.text = getString(R.string.add_to_cart)
                                // This listener replaces the broadcast listener set in
                                // onCreateView, and the button disables itself on tap so a second
                                // add cannot start. The ProductModel is built from argument
                                // values, but addtoCartClickListener passes only the fragment on,
                                // so onAddToCartClick works from the fields.
                                _addToCartButton.setOnClickListener {
                                    try {
                                        _addToCartButton.isEnabled=false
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
                                        _onItemClickListener?.addtoCartClickListener(productModel, "1", this@BottomProductDetailsFragment)
                                        // Only an explicit "no" redirect setting opens the
                                        // dialog. true or null goes to the cart page.
                                        if (_moveToDialogOrCart == false) {
                                            val cartDailog = CartDailog()
                                            val fm: FragmentManager = this@BottomProductDetailsFragment!!.parentFragmentManager
                                            cartDailog.show(fm, "Select Dialog Box")
                                        } else {
                                            this@BottomProductDetailsFragment!!.findNavController().navigate(R.id.action_bottomProductDetailsFragment_to_addtoCartFragment2)
                                        }
                                    } catch (e: Exception) {
                                        // A missing argument makes a !! in the ProductModel throw,
                                        // which ends in this toast.
                                        Toast.makeText(requireContext(), "OOps! Something went wrong, Please check product stock.", Toast.LENGTH_LONG).show()
                                    }
                                }
                            }
                            else{
                                observeLoadReviewsLoadData("1","3",_productId!!)
                                _addToCartButton.visibility = View.VISIBLE
                                _SelectVariationButton.visibility = View.GONE
                                _addToCartButton.isEnabled = false
                                _addToCartButton.setBackgroundResource(R.drawable.disable_button_corner)
                                _addToCartButton.text = "OUT OF STOCK"
                            }
                        }
                    }, 0)
                }
                else mainThreadHandler.post {
                    // More than one row with this product id, e.g. two variations, shows both
                    // buttons, with the "already exists" text and a go-to-cart button.
                    if (it.filter { it.productID == _productId }.size > 1) {
                        _addToCartButton.visibility = View.VISIBLE
                        _SelectVariationButton.visibility = View.VISIBLE
                        _SelectVariationButton.text = getString(R.string.already_exist_on_cart)
                        _addToCartButton.text = getString(R.string.go_to_cart)

                                    _SelectVariationButton.setBackgroundResource(R.drawable.disable_button_corner)
                                    _addToCartButton.setBackgroundResource(R.drawable.button_corner_dark_corner)

                        _SelectVariationButton.setOnClickListener {

                        }
                        _addToCartButton.setOnClickListener {
                            _addToCartButton.isEnabled=false
                            this@BottomProductDetailsFragment.findNavController()
                                .navigate(R.id.action_bottomProductDetailsFragment_to_addtoCartFragment2)
                        }
                    }
                    else {
                        // Exactly one row: in stock shows a go-to-cart button, any other status a
                        // grey disabled "OUT OF STOCK".
                        _SelectVariationButton.setOnClickListener {
                        }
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


    /**
     * Requests the product and redraws when the response LiveData emits. The observers use the
     * activity as lifecycle owner, so they stay until the activity is destroyed, and every call
     * adds a new set. For variable products it also builds the variation list from the cached
     * "_productDetailsData" JSON and starts the variation request.
     */
    private fun observeProductDetailsLoadData(productIdParm: String, view: View) {
        viewModelProductDetails._productDetailsLoadData(productIdParm)
        viewModelProductDetails._relatedProductDetailsResponseViewModel.observe(requireActivity()) {
        }
        viewModelProductDetails.defaultLoadError.observe(requireActivity()) {
        }
        viewModelProductDetails.loading.observe(requireActivity()) {
        }
        viewModelProductDetails._relatedProductDetailsResponseViewModel.observe(requireActivity()) {
            try {
                // A null emission leaves the page unchanged.
                if (it.equals(null)) {
                    return@observe
                }
                // docPaths is rebuilt from the response images in their order. A null images list
                // throws, and the catch skips the whole redraw.
                docPaths.clear()
                for(i in 0..it.images!!.size-1){
                    docPaths.add(it.images!![i].src.toString())
                }


                try {
                    // A parent_id of 0 means the product is its own parent; otherwise the parent
                    // id is used for the variation request. A null parent_id throws and skips the
                    // type handling below.
                    if (it.parent_id!! == 0){
                        this._productIdForVariation = it.id!!
                    }else{
                        this._productIdForVariation = it.parent_id
                    }


                    this._productName = it.name.toString()
                    try {

                        this._productCount = it.stock_quantity.toString()
                    }catch (e:Exception){

                    }
                    try {
                        this._productShortDescription = it.short_description
                        this._mainDescription = it.description
                    }catch (e:java.lang.Exception){

                    }
                    this._productType = it.type.toString()
                    this.avrgRarting = it.average_rating.toString()
                    this.reviewCount= it.rating_count.toString()
                    // The full product is read back from the shared preference cache, not from the
                    // emitted response, so this step needs the cache to hold this product. With an
                    // empty cache the cast fails and the type handling is skipped.
                    var productObject: ProductResonseModel = Gson().fromJson(
                        NewSharedPreference.getInstance().getString("_productDetailsData"),
                        ProductResonseModel::class.java
                    ) as ProductResonseModel
                    this.productResponseModel=productObject
                    // A variable product without default attributes is drawn from the parent
                    // response at once. In every case the choice arrays are cleared before the
                    // variation adapter is rebuilt.
                    if(it.type.toString()=="variable"){
                        if(productResponseModel.default_attributes!!.isEmpty()){
                            _displayProductData(it)
                        }
                        variationValueArray.clear()
                        variationHeadingArray.clear()
                        variationArrayValue.clear()
                        setVariationAdapter(productResponseModel.attributes,productResponseModel.default_attributes)
                        observeProductList(_productIdForVariation.toString())
                    }
                    // This if/else is separate from the "variable" check above, so every type
                    // other than "variable-subscription", "variable" included, is drawn by the
                    // else branch.
                    if(it.type.toString()=="variable-subscription"){
                        if(productResponseModel.default_attributes!!.isEmpty()){
                            _displayProductData(it)
                        }
                        variationValueArray.clear()
                        variationHeadingArray.clear()
                        variationArrayValue.clear()
                        setVariationAdapter(productResponseModel.attributes,productResponseModel.default_attributes)
                        observeProductList(_productIdForVariation.toString())
                    } else {
                       _displayProductData(it)
                    }

                }catch (e:Exception){
                    Log.e("WhyCrashProduct",e.toString())
                    e.printStackTrace()
                }

                try {
                    // Runs for every response, because the String rating never equals the Double
                    // 0.0. For an average of 3.67 and 12 ratings, the label shows "3.7", the stars
                    // show 3.67 and the count shows "(12)".
                    _productRating=it.average_rating.toString()
                    if(!_productRating!!.equals(0.0)){
                        val production_avgRatingRaw = it.average_rating.toString()
                        val production_avgRating =   production_avgRatingRaw.toFloat()
                        val RatingCount=it.rating_count.toString().toFloat()
                        val ceil=ceil(production_avgRating)
                        var productRatingValue = ""
                        try{
                            val df = DecimalFormat("0.0")
                            productRatingValue = df.format(production_avgRating)
                        }catch (_: java.lang.Exception){

                        }

                        _textAvrageRating!!.text=productRatingValue.replace(".00",".0")
                        _productRatingStar!!.rating=production_avgRating.toFloat()
                        _textRatingCoount!!.text="("+RatingCount.toString().replace(".0","")+")"

                        userRating!!.rating=production_avgRating
                    }
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }
                val viewPager = view.findViewById<ViewPager2>(R.id.view_pager)
                val tabLayoutProduct = view.findViewById<TabLayout>(R.id.tab_layoutProduct)
                val viewPagerDotIndecator = view.findViewById<SpringDotsIndicator>(R.id._productDetailsDots)
                // This pager is R.id.view_pager; _displayProductData later fills a different
                // pager, R.id._productDetailsViewPager, from the same docPaths.
                val viewPagerAdapter = DotIndicatorPager2Adapter(docPaths, requireActivity(), "1000")
                viewPager.setCurrentItem(4)
                viewPager.adapter = viewPagerAdapter
                // With no images the default image shows. A single image whose src was null is
                // stored as "null", the list prints as "[null]", and the default image shows then
                // too.
                if(docPaths.isEmpty()){
                    requireView().findViewById<ImageView>(R.id.imageDefault).visibility=View.VISIBLE
                    viewPager.visibility=View.GONE
                }else{
                    viewPager.visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imageDefault).visibility=View.GONE
                }
                try {
                   if( docPaths.toString().equals("[null]")){
                       requireView().findViewById<ImageView>(R.id.imageDefault).visibility=View.VISIBLE
                       viewPager.visibility=View.GONE
                       tabLayoutProduct.visibility=View.GONE
                   }
                }catch (e:java.lang.Exception){
                    Log.e("docspath1", "docPaths.toString()")
                }
                // The dots and the tab indicator are attached only when there is more than one
                // image.
                if (docPaths.size == 1) {
                    viewPagerDotIndecator.visibility = View.GONE
                } else {
                    viewPagerDotIndecator.setViewPager2(viewPager)
                    try {
                        TabLayoutMediator(tabLayoutProduct, viewPager
                        ) { _, _ ->
                        }.attach()
                    }catch (e:java.lang.Exception){}
                }
                Log.e("detailsAdapter", viewPager.toString())


            }catch (e:Exception){
                Log.e("Testaw",e.toString())
            }


        }
    }

    /**
     * Vibrates the device, then checks the portal session.
     * With a portal session it opens the portal apps list,
     * otherwise it opens the portal login screen; the current activity is finished either way.
     * */
    private fun onPortalIconClick(owner: BottomProductDetailsFragment, view: View) {
        val vb = owner.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Vibrates for 80 ms through the single-argument vibrate call, before the portal session
        // flag is read.
        vb.vibrate(80)
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
            val portalIntent = Intent(owner.requireContext(), Portal_MyApps_Activity::class.java)
            portalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            owner.startActivity(portalIntent)
            (owner.context as Activity).finish()
        } else {
            val portalIntent = Intent(owner.requireContext(), Portal_Login_Activity::class.java)
            portalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            owner.startActivity(portalIntent)
            (owner.context as Activity).finish()
        }
    }

    // Shows the toolbar once the content is scrolled and the floating back and cart buttons at the top
    private fun onNestedScrollChanged(owner: BottomProductDetailsFragment, view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        try {
            // Any offset above 0, even 1 px, switches to the toolbar; only the very top brings
            // back the floating back arrow and cart icon.
            if (scrollY > 0) {
                Log.e("Scroll", "0")
                owner._relativeToolbar!!.visibility = View.VISIBLE
                owner.newBackArrow!!.visibility = View.GONE
                owner.newcartIcon!!.visibility = View.GONE
            } else {
                Log.e("Scroll", "1")
                owner._relativeToolbar!!.visibility = View.GONE
                owner.newBackArrow!!.visibility = View.VISIBLE
                owner.newcartIcon!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets "isBottom" to "0", pops the top back stack entry, then prepares a transaction that
     * removes the "OpenProduct", "OpenProduct1" and "homepro" pages. A missing "OpenProduct1"
     * makes the last remove throw, and the catch swallows it.
     */
    private fun onBackArrowClick(owner: BottomProductDetailsFragment, view: View) {
        NewSharedPreference.getInstance().putString("isBottom", "0")
        try {
            val fm = owner.parentFragmentManager
            fm.popBackStack()
            val ft = fm.beginTransaction()
            val openProduct = fm.findFragmentByTag("OpenProduct")
            val openProduct1 = fm.findFragmentByTag("OpenProduct1")
            val homepro = fm.findFragmentByTag("homepro")
            try {
                ft.remove(openProduct!!)
            } catch (e: Exception) {
            }
            try {
                ft.remove(homepro!!)
            } catch (e: Exception) {
            }
            ft.remove(openProduct1!!)
        } catch (e: Exception) {
        }
    }

    // Marks the cart entry of the bottom menu and opens the cart on top of the product screen
    private fun onCartIconClick(owner: BottomProductDetailsFragment, view: View) {
        try {
            Log.e("isStatusBottom", true.toString())
            var pos = ""
            // Every menu item is visited: non-cart items write "from" as "post", cart items write
            // "FromBottom" as "1", and the last cart position is kept.
            for (z in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![z].item_type == "cart") {
                    Log.e("isBottom", z.toString() + "")
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    pos = z.toString() + ""
                } else {
                    NewSharedPreference.getInstance().putString("from", "post")
                }
            }
            when (pos) {
                "0" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                "1" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                "2" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                "3" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                "4" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
            }
            // onBackFragment checks "isBottom" and "isCart" at "1" to send a later back press to
            // the cart.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val manager = owner.requireFragmentManager()!!
            manager.beginTransaction()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val newFragment2: Fragment = CustomerCartFragment()
            val hiddenFragment: Fragment = BottomProductDetailsFragment()
            val fragmentManager = owner.fragmentManager
            newFragment2.arguments = bundle
            val transaction = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            // The cart is added over this page with back stack name "notdone" and tag
            // "Opencartfromproduct", so a back press pops the cart alone.
            transaction.addToBackStack("notdone")
            transaction.add(R.id.homeContainer, newFragment2, "Opencartfromproduct")
            transaction.hide(hiddenFragment)
            transaction.commit()
        } catch (e: Exception) {
            // If anything above fails, for example when the host activity is not a
            // NewMainActivity, the cart opens as CustomerCartActivity with the "iv_back" flag
            // inside the "extra" bundle.
            try {
                val intent = Intent(owner.context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                owner.startActivity(intent)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Same steps as onBackArrowClick, for the toolbar's back arrow: "isBottom" becomes "0", one
     * entry is popped and the tagged pages are queued for removal.
     */
    private fun onToolbarBackClick(owner: BottomProductDetailsFragment, view: View) {
        NewSharedPreference.getInstance().putString("isBottom", "0")
        try {
            val fm = owner.parentFragmentManager
            fm.popBackStack()
            val ft = fm.beginTransaction()
            val openProduct = fm.findFragmentByTag("OpenProduct")
            val openProduct1 = fm.findFragmentByTag("OpenProduct1")
            val homepro = fm.findFragmentByTag("homepro")
            try {
                ft.remove(openProduct!!)
            } catch (e: Exception) {
            }
            try {
                ft.remove(homepro!!)
            } catch (e: Exception) {
            }
            ft.remove(openProduct1!!)
        } catch (e: Exception) {
        }
    }

    // Clears rewards and coupon, then adds the product to the cart;
    // external products open their link instead
    private fun onAddToCartClick(owner: BottomProductDetailsFragment, view: View) {
        try {
            // Every add first empties the stored reward discount, the reward points to calculate,
            // the coupon and the coupon sum.
            NewSharedPreference.getInstance().putString(Constants.RewardDiscountAmount, "")
            NewSharedPreference.getInstance().putString(Constants.RewardPointsToCalculate, "")
            NewSharedPreference.getInstance().removeCoupon()
            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
        } catch (e: Exception) {
        }
        try {
            // External products open their link in CustomerBlogDetailsCustomFragment, added over
            // this page with a back stack entry and slug "1"; an empty link does nothing.
            if (owner._productType.equals("external")) {
                if (!owner._productExternalUrl.equals("")) {
                    try {
                        val bundle = Bundle()
                        bundle.putString("link", owner._productExternalUrl)
                        bundle.putString("slug", "1")
                        val newFragment: Fragment = CustomerBlogDetailsCustomFragment()
                        val fragmentManager = owner.fragmentManager
                        newFragment.arguments = bundle
                        val transaction = fragmentManager!!.beginTransaction()
                        val count = fragmentManager.backStackEntryCount
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, newFragment, "FirstFragment")
                        transaction.commit()
                    } catch (e: Exception) {
                    }
                }
            } else {
                // All other types go through _productAddFunction, which needs _displayProductData
                // to have filled the fields it reads with !!.
                owner._productAddFunction()
            }
        } catch (e: Exception) {
            // If deciding the product type fails, adding the product is tried once more.
            try {
                owner._productAddFunction()
            } catch (ignored: Exception) {
            }
        }
    }

    // Scrolls the page to the reviews section
    private fun onScrollToReviews(v: View, owner: BottomProductDetailsFragment, writeReview: View) {
        val nestedScrollView: NestedScrollView = v.findViewById(R.id.nestedscrollview)
        // requestChildFocus on the section's parent asks the scroll container above to bring the
        // reviews section into view.
        owner._relativeReviewsMain!!.parent.requestChildFocus(owner._relativeReviewsMain, owner._relativeReviewsMain)
    }

    // The product id, average rating and review count, as the reviews screen reads them
    private fun reviewsBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(Constants.PRODUCT_ID, _productId)
        bundle.putString(Constants.AVERAGE_RATING, avrgRarting)
        bundle.putString(Constants.totalReviews, reviewCount)
        return bundle
    }

    // Opens the screen that lists all reviews of this product

    private fun onReviewsClick(owner: BottomProductDetailsFragment, initsnack: View) {
        val rating = Intent(owner.requireActivity(), CustomerProductReviewDetails::class.java)
        val rating_bundle = Bundle()
        // Uses the argument id rather than the response id, so a page showing a variation still
        // opens the reviews of the product it was opened for; a null id is sent as "null".
        rating_bundle.putString(Constants.PRODUCT_ID, owner._productIdForReview.toString() + "")
        rating_bundle.putString(Constants.AVERAGE_RATING, owner.avrgRarting)
        rating_bundle.putString(Constants.totalReviews, owner.reviewCount)

        rating.putExtra(Constants.EXTRAS, rating_bundle)
        owner.startActivity(rating)
    }

    // Opens the screen for writing a review of this product

    private fun onWriteReviewClick(owner: BottomProductDetailsFragment, initsnack: View) {
        val writeReviewIntent = Intent(owner.requireActivity(), CustomerProductWriteARivewActivity::class.java)
        writeReviewIntent.putExtra("_productId", owner._productIdForReview.toString() + "")
        owner.startActivity(writeReviewIntent)
    }

    // Checks the bottom navigation entry at the position of the cart menu item and opens the cart
    // on top of this screen; falls back to the cart activity if that fails.
    private fun openCartOverProduct(v: View) {
        try {
            Log.e("isStatusBottom", "true")
            var st = ""

            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                        i
                    ).item_type.equals("cart")
                ) {
                    Log.e("isBottom", "" + i)
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    st = "" + i

                } else {
                    NewSharedPreference.getInstance().putString("from", "post")
                }
            }

            when (st) {
                "0" -> (activity as NewMainActivity?)!!.navigationView!!
                    .menu.findItem(R.id.action_home).setChecked(true)
                "1" -> (activity as NewMainActivity?)!!.navigationView!!
                    .menu.findItem(R.id.action_search).setChecked(true)
                "2" -> (activity as NewMainActivity?)!!.navigationView!!
                    .menu.findItem(R.id.action_category).setChecked(true)
                "3" -> (activity as NewMainActivity?)!!.navigationView!!
                    .menu.findItem(R.id.action_cart).setChecked(true)
                "4" -> (activity as NewMainActivity?)!!.navigationView!!
                    .menu.findItem(R.id.action_account).setChecked(true)

            }

            // Same flag and transaction steps as onCartIconClick, using this fragment's own
            // managers instead of an owner parameter.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val manager = requireFragmentManager()
            val ft = manager.beginTransaction()
            val args = Bundle()

            args.putString("iv_back", "yes")

            val fragment = CustomerCartFragment()
            val fragmentHome = BottomProductDetailsFragment()
            val fm = fragmentManager
            fragment.arguments = args
            val ft1 = fm!!.beginTransaction()
            val count = fm.backStackEntryCount
            ft1.addToBackStack("notdone")
            ft1.add(R.id.homeContainer, fragment, "Opencartfromproduct")
            ft1.hide(fragmentHome)
            ft1.commit()
        } catch (e: Exception) {
            try {
                val intent = Intent(context, CustomerCartActivity::class.java)
                val args = Bundle()
                args.putString("iv_back", "yes")
                intent.putExtra("extra", args)
                startActivity(intent)
            } catch (o: Exception) {
            }
        }

    }

    private fun onSetUiColorClick12(v: View) {
        // Opens the cart activity; the "iv_back" flag travels inside the "extra" bundle, as in the
        // other cart fallbacks.
        run {
            val intent = Intent(requireActivity(), CustomerCartActivity::class.java)
            val args = Bundle()
            args.putString("iv_back", "yes")
            intent.putExtra("extra", args)
            startActivity(intent)
        }
    }

    private fun onSetUiColorClick13(v: View) {
        // Same as onSetUiColorClick12: opens CustomerCartActivity with "iv_back" set to "yes" in
        // the "extra" bundle.
        run {
            val intent = Intent(requireActivity(), CustomerCartActivity::class.java)
            val args = Bundle()
            args.putString("iv_back", "yes")
            intent.putExtra("extra", args)
            startActivity(intent)
        }
    }

    /**
     * Writes the current product into the Room cart. Empty prices and rewards are normalised
     * first, and a real external link opens a page instead. Variable and simple products each have
     * a sold-individually path that refuses a second row and a normal path that raises a matching
     * row's quantity within stock. Other types are added once. Duplicates are looked up in
     * arrCartData, so this relies on the last cart read.
     */
    private fun _productAddFunction() {
        // Empty sale and regular prices become "0", so a cart row never stores an empty price.
        if (_productSaleprice == "")
            _productSaleprice = "0"
        if (_regularPrice == "")
            _regularPrice = "0"
        try {
            // main_solidIn "true" forces the flag; otherwise _productSoldIndividualy keeps the
            // value _displayProductData set.
            if (main_solidIn == "true") {
                _productSoldIndividualy = "true"
            }
        } catch (e: Exception) {
            _productSoldIndividualy = "false"
        }
        if (_productRewards == null || _productRewards == "null")
            _productRewards = "0"
        // _displayProductData stores the text "null" when there is no external link, so any other
        // value opens the link in CustomerCustomPageDetailsActivity instead of adding. If that
        // method never ran, the field is null and the !! throws to the caller.
        if (_productExternalUrl!! != "null") {
            val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
            val b = Bundle()
            b.putString("link", _productExternalUrl.toString())
            intent.putExtra("extra", b)
            startActivity(Intent(intent))
        } else {
            if (_productType.equals("variable")) {
                // A heading whose value is still the "choose an option" text blocks the add with a
                // toast.
                if (variationValueArray.contains(resources.getString(R.string.choose_option_))) {
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.choose_option_),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    //Product Type Variable and sold individually is true.
                    if (_productSoldIndividualy.equals("true")) {
                        var condition = 1
                        // Any cart row with the same _productId blocks a sold-individually
                        // product, whatever its variation.
                        for (i in 0 until arrCartData.size) {
                            try {
                                if (arrCartData[i].getProductID() == _productId) {
                                    condition = 0
                                    Toast.makeText(
                                        requireContext(),
                                        "You cannot add another" + _productName + "to your cart.",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    break
                                }
                            } catch (e: Exception) {
                            }
                        }
                        if (condition == 1) {
                            // Row id 0 lets the table assign one. Decimal commas become dots, e.g.
                            // "12,50" becomes "12.50", while commas in the display and regular
                            // prices are dropped, e.g. "1,299.00" becomes "1299.00". Rating and
                            // count are stored together, e.g. "4.50,12".
                            val _productTableEntity = CartTableEntity(
                                0,
                                _productId!!,
                                variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                                _productName!!,
                                _productImage!!,
                                _productPrice!!.replace(",", "."),
                                _productSaleprice!!.replace(",", "."),
                                _productStockQuantity!!.toString(),
                                _productManageStock!!,
                                _productSoldIndividualy!!,
                                _productStatus!!,
                                _productOnsale!!.toBoolean(),
                                "1",
                                _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay!!.replace(",", "").toString(),
                                _variationId!!,
                                _productStatus.toString(),
                                _virtual.toBoolean(),
                                _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",", "").toString(),
                                "${this._productRating},${_ratingCount}",
                                _productDefault = _defaultProductId.toString()
                            )

                            // getDataFromCart is called on both sides of the write. Each call
                            // reads the table on an io thread, so only the later call can see the
                            // new row.
                            _cartRedirectionFunction()
                            getDataFromCart()
                            DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                            getDataFromCart()
                        }
                    } else if (_productSoldIndividualy.equals("false")) {
                        var condition = 1
                        var checkCondition = false
                        try {
                            // A new row with quantity "1" is prepared first; it is replaced below
                            // when a matching row exists.
                            var _productTableEntity = CartTableEntity(
                                0,
                                _productId!!,
                                variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                                _productName!!,
                                _productImage!!,
                                _productPrice!!.replace(",", "."),
                                _productSaleprice!!.replace(",", "."),
                                _productStockQuantity!!.toString(),
                                _productManageStock!!,
                                _productSoldIndividualy!!,
                                _productStatus!!,
                                _productOnsale!!.toBoolean(),
                                "1",
                                _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay!!.replace(",", "").toString(),
                                _variationId!!,
                                _productStatus.toString(),
                                _virtual.toBoolean(),
                                _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",", "").toString(),
                                "${this._productRating},${_ratingCount}",
                                _productDefault = _defaultProductId.toString()

                            )
                            checkCondition = true
                            if (!arrCartData.isEmpty()) {
                                for (i in 0 until arrCartData.size) {
                                    try {
                                        // A cart row with the same product and variation gets its quantity raised by one
                                        if (arrCartData[i].getProductID() == _productId) {
                                            if (arrCartData[i].getProductVariation() == variationArrayValue.toString().replace("[", "").replace("]", "")) {
                                                // The new quantity is the stored quantity plus one.
                                                // With manage stock on it may not exceed
                                                // _productStockQuantity: stock 3 with 3 in the cart
                                                // gives 4, which blocks the write with condition 2.
                                                // The matched row keeps its id and stored fields,
                                                // and its rating text gets the current count
                                                // appended.
                                                val qty = arrCartData[i].getProductQuantity().toInt() + 1

                                                _productTableEntity = CartTableEntity(
                                                    arrCartData[i].getId(),
                                                    arrCartData[i].getProductID()!!,
                                                    arrCartData[i].getProductVariation()!!.toString()
                                                        .replace("[", "").replace("]", ""),
                                                    arrCartData[i].getProductNanme()!!,
                                                    arrCartData[i].getProductImage()!!,
                                                    arrCartData[i].getProductPrice()!!.replace(",", ""),
                                                    arrCartData[i].getProductSaleprice()!!.replace(",", ""),
                                                    arrCartData[i].getStockQuantity()!!,
                                                    arrCartData[i].getProductManageStock()!!,
                                                    arrCartData[i].getProductSoldIndividually()!!,
                                                    arrCartData[i].getProductStatus()!!,
                                                    arrCartData[i].getProductOnsale()!!,
                                                    qty.toString(),
                                                    arrCartData[i].getProductCategory().toString(),
                                                    arrCartData[i].getProductParent_id()!!,
                                                    arrCartData[i].getProductRewards(),
                                                    arrCartData[i].getAmsPriceToDisplay().toString()
                                                        .replace(",", ""),
                                                    arrCartData[i].getVariationId()!!,
                                                    arrCartData[i].getProductStatus().toString(),
                                                    arrCartData[i].getVirtual(),
                                                    arrCartData[i].get_productType().toString(),
                                                    arrCartData[i].get_amsDiscountPercentage().toString(),
                                                    arrCartData[i].getRegular_price()!!.replace(",", "")
                                                        .toString(),
                                                    "${arrCartData[i].get_productRating()},${_ratingCount}",
                                                    arrCartData[i].get_productDefault().toString()
                                                )
                                                if (_productManageStock.equals("true")) {
                                                    if (qty > _productStockQuantity!!) {
                                                        checkCondition = false
                                                        condition = 2
                                                    } else {
                                                        checkCondition = true
                                                    }
                                                } else {
                                                    checkCondition = true
                                                }
                                                // The loop stops at the first row with the same
                                                // product and variation text.
                                                break
                                            } else {
                                                checkCondition = true
                                            }
                                        } else {
                                            checkCondition = true
                                        }
                                    } catch (e: Exception) {
                                        // A row that fails to read clears the flag, but a later
                                        // row can set it again.
                                        checkCondition = false
                                    }
                                }
                            } else {
                                checkCondition = true
                                condition = 1
                            }

                            // The flag decides: true writes the row, refreshes the badge and
                            // redirects; condition 2 shows the stock message; anything else does
                            // nothing.
                            if (checkCondition == true) {
                                DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                                getDataFromCart()
                                _cartRedirectionFunction()
                            } else {
                                if (condition == 2) {
                                    Toast.makeText(
                                        requireActivity(),
                                        "You cannot add that amount to the cart — we have ${_productStockQuantity} in stock and you already have${_productStockQuantity}in your cart.",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (_productType.equals("simple")) {
                if (_productSoldIndividualy.equals("true")) {
                    var condition = 1
                    for (i in 0 until arrCartData.size) {
                        try {
                            if (arrCartData[i].getProductID() == _productId) {
                                condition = 0
                                Toast.makeText(
                                    requireContext(),
                                    "You cannot add another" + _productName + "to your cart.",
                                    Toast.LENGTH_LONG
                                ).show()
                                break
                            }
                        } catch (e: Exception) {
                        }
                    }
                    if (condition == 1) {
                        // This path stores the prices as they are, without the comma replacement
                        // the other paths apply.
                        val _productTableEntity = CartTableEntity(
                            0,
                            _productId!!,
                            "",
                            _productName!!,
                            _productImage!!,
                            _productPrice!!,
                            _productSaleprice!!,
                            _productStockQuantity!!.toString(),
                            _productManageStock!!,
                            _productSoldIndividualy!!,
                            _productStatus!!,
                            _productOnsale!!.toBoolean(),
                            "1",
                            _productCategory.toString(),
                            _productParentId!!,
                            _productRewards!!,
                            _amsPriceDisplay.toString(),
                            _variationId!!,
                            _productStatus.toString(),
                            _virtual.toBoolean(),
                            _productType.toString(),
                            _amsDiscountPercentage.toString(),
                            _regularPrice!!.replace(",", "").toString(),
                            "${this._productRating},${_ratingCount}",
                            _productDefault = _defaultProductId.toString()
                        )

                        DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                        _cartRedirectionFunction()
                        getDataFromCart()
                    }
                } else if (_productSoldIndividualy.equals("false")) {
                    var condition = 1
                    var checkCondition = false
                    try {
                        if (_productRewards == null || _productRewards == "null") {
                            _productRewards = "0"
                        }
                        var _productTableEntity = CartTableEntity(
                            0,
                            _productId!!,
                            variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                            _productName!!,
                            _productImage!!,
                            _productPrice!!.replace(",", "."),
                            _productSaleprice!!.replace(",", "."),
                            _productStockQuantity!!.toString(),
                            _productManageStock!!,
                            _productSoldIndividualy!!,
                            _productStatus!!,
                            _productOnsale!!.toBoolean(),
                            "1",
                            _productCategory.toString(),
                            _productParentId!!,
                            _productRewards!!,
                            _amsPriceDisplay!!.replace(",", "").toString(),
                            _variationId!!,
                            _productStatus.toString(),
                            _virtual.toBoolean(),
                            _productType.toString(),
                            _amsDiscountPercentage.toString(),
                            _regularPrice!!.replace(",", "").toString(),
                            "${this._productRating},${_ratingCount}",
                            _productDefault = _defaultProductId.toString()
                        )
                        checkCondition = true
                        if (!arrCartData.isEmpty()) {
                            for (i in 0 until arrCartData.size) {
                                try {
                                    // Any row with the same product id matches, with no variation
                                    // check, and the loop does not stop, so the last matching row
                                    // decides the quantity.
                                    if (arrCartData[i].getProductID() == _productId) {
                                        var qty = 0;
                                        checkCondition = true
                                        if (checkCondition) {
                                            qty = (arrCartData[i].getProductQuantity().toInt() + 1)
                                        }
                                        // This update keeps the stored rating text, unlike the
                                        // variable path.
                                        _productTableEntity = CartTableEntity(
                                            arrCartData[i].getId(),
                                            arrCartData[i].getProductID()!!,
                                            arrCartData[i].getProductVariation()!!.toString()
                                                .replace("[", "").replace("]", ""),
                                            arrCartData[i].getProductNanme()!!,
                                            arrCartData[i].getProductImage()!!,
                                            arrCartData[i].getProductPrice()!!.replace(",", ""),
                                            arrCartData[i].getProductSaleprice()!!.replace(",", ""),
                                            arrCartData[i].getStockQuantity()!!,
                                            arrCartData[i].getProductManageStock()!!,
                                            arrCartData[i].getProductSoldIndividually()!!,
                                            arrCartData[i].getProductStatus()!!,
                                            arrCartData[i].getProductOnsale()!!,
                                            qty.toString(),
                                            arrCartData[i].getProductCategory().toString(),
                                            arrCartData[i].getProductParent_id()!!,
                                            arrCartData[i].getProductRewards(),
                                            arrCartData[i].getAmsPriceToDisplay().toString()
                                                .replace(",", ""),
                                            arrCartData[i].getVariationId()!!,
                                            arrCartData[i].getProductStatus().toString(),
                                            arrCartData[i].getVirtual(),
                                            arrCartData[i].get_productType().toString(),
                                            arrCartData[i].get_amsDiscountPercentage().toString(),
                                            arrCartData[i].getRegular_price()!!.replace(",", "")
                                                .toString(),
                                            arrCartData[i].get_productRating().toString(),
                                            arrCartData[i].get_productDefault().toString()
                                        )
                                        if (_productManageStock.equals("true")) {
                                            if (qty > _productStockQuantity!!) {
                                                checkCondition = false
                                                condition = 2
                                            } else {
                                                checkCondition = true
                                            }
                                        } else {
                                            checkCondition = true
                                        }

                                    }
                                } catch (e: Exception) {
                                    checkCondition = false
                                }
                            }
                        } else {
                            checkCondition = true
                            condition = 1
                        }

                        // When the stock check fails, nothing is written and no message is shown.
                        if (checkCondition == true) {
                            DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                            getDataFromCart()
                            _cartRedirectionFunction()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Any other product type is added once with quantity "1"; an existing row with the
                // same id blocks it without a message.
                var condition = 1
                for (i in 0 until arrCartData.size) {
                    try {
                        if (arrCartData[i].getProductID() == _productId) {
                            condition = 0
                            break
                        }
                    } catch (e: Exception) {
                    }
                }
                if (condition == 1) {
                    val _productTableEntity = CartTableEntity(
                        0,
                        _productId!!,
                        "",
                        _productName!!,
                        _productImage!!,
                        _productPrice!!.replace(",", "."),
                        _productSaleprice!!.replace(",", "."),
                        _productStockQuantity!!.toString(),
                        _productManageStock!!,
                        _productSoldIndividualy!!,
                        _productStatus!!,
                        _productOnsale!!.toBoolean(),
                        "1",
                        _productCategory.toString(),
                        _productParentId!!,
                        _productRewards!!,
                        _amsPriceDisplay.toString().replace(",", ""),
                        _variationId!!,
                        _productStatus.toString(),
                        _virtual.toBoolean(),
                        _productType.toString(),
                        _amsDiscountPercentage.toString(),
                        _regularPrice!!.replace(",", "").toString(),
                        "${this._productRating},${_ratingCount}",
                        _productDefault = _defaultProductId.toString()
                    )

                    DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                    _cartRedirectionFunction()
                    getDataFromCart()
                }
            }
        }
    }

    // Either opens the cart on top of this screen, or shows a bottom sheet
    // that offers to go to the cart.
    private fun _cartRedirectionFunction() {
        // true, from a "yes" redirect setting, opens the cart at once; false shows the bottom
        // sheet below.
        if (_moveToDialogOrCart!!) {

            try {
                Log.e("isStatusBottom", "true")
                var check: String = ""
                // Checks the bottom navigation item at the cart's menu position, as
                // onCartIconClick does, then adds the cart with tag "Opencartfromproduct" over
                // this page.
                val ms = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size

                for (i in 0 until ms)
                {

                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals("cart"))
                    {
                        Log.e("isBottom",i.toString())
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        check = i.toString()
                    }
                    else
                    {
                        NewSharedPreference.getInstance().putString("from", "post")
                    }


                }

                when (check)
                {
                    "0" ->
                    {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_home).setChecked(true)
                    }
                    "1" ->
                    {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_search).setChecked(true)

                    }
                    "2" ->
                    {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_category).setChecked(true)

                    }
                    "3" ->
                    {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_cart).setChecked(true)

                    }
                    "4" ->
                    {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_account).setChecked(true)

                    }

                }

                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val manager: FragmentManager = requireFragmentManager()
                manager.beginTransaction()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val mCartFragment: Fragment = CustomerCartFragment()
                val homeFragment: Fragment = BottomProductDetailsFragment()
                val manager1: FragmentManager = fragmentManager!!
                mCartFragment.setArguments(bundle)
                val ft: FragmentTransaction = manager1.beginTransaction()
                manager1.backStackEntryCount
                ft.addToBackStack("notdone")
                ft.add(R.id.homeContainer, mCartFragment, "Opencartfromproduct")
                ft.hide(homeFragment)
                ft.commit()

            } catch (e: java.lang.Exception) {

                // Falls back to CustomerCartActivity when the transaction or the navigation lookup
                // fails.
                try {
                    val cartIntent = Intent(context, CustomerCartActivity::class.java)
                    val extras = Bundle()
                    extras.putString("iv_back", "yes")
                    cartIntent.putExtra("extra", extras)
                    startActivity(cartIntent)


                } catch (c: java.lang.Exception) {

                }
            }
        } else {

            // Vibrates for 80 ms, then shows a bottom sheet from bottom_dialog with the "product
            // added" text and a view-cart button in the theme button colours.
            val vb = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vb.vibrate(80)

            val bottomSheetDialog = BottomSheetDialog(requireContext())
            bottomSheetDialog.setContentView(R.layout.bottom_dialog)
            val view =
                bottomSheetDialog.findViewById<View>(R.id.iv_cross) as ImageView?
            val layout =
                bottomSheetDialog.findViewById<View>(R.id._relateSkip) as RelativeLayout?
            try {
                layout!!.setBackgroundResource(R.drawable.roundedclose)
            } catch (e: java.lang.Exception) {
            }
            val btnGoCart =
                bottomSheetDialog.findViewById<View>(R.id.snackGoToCart) as Button?
            val message =
                bottomSheetDialog.findViewById<View>(R.id.cartMessage) as TextView?
            message!!.setText(R.string.productAdded)

            btnGoCart!!.setText(R.string.view_cart)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = 10f

            drawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            btnGoCart.background = drawable
            btnGoCart.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))


            // The view-cart button dismisses the sheet and opens the cart with the same steps as
            // the redirect branch above.
            btnGoCart.setOnClickListener {

                try {
                    bottomSheetDialog.dismiss()
                    Log.e("isStatusBottom", "true")
                    var check: String = ""
                    val ms = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size

                    for (i in 0 until ms)
                    {

                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals("cart"))
                        {
                            Log.e("isBottom",i.toString())
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            check = i.toString()
                        }
                        else
                        {
                            NewSharedPreference.getInstance().putString("from", "post")
                        }


                    }

                    when (check)
                    {
                        "0" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_home).setChecked(true)
                        }
                        "1" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_search).setChecked(true)

                        }
                        "2" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_category).setChecked(true)

                        }
                        "3" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_cart).setChecked(true)

                        }
                        "4" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_account).setChecked(true)

                        }

                    }

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val manager: FragmentManager = requireFragmentManager()
                    manager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val mCartFragment: Fragment = CustomerCartFragment()
                    val homeFragment: Fragment = BottomProductDetailsFragment()
                    val manager1: FragmentManager = fragmentManager!!
                    mCartFragment.setArguments(bundle)
                    val ft: FragmentTransaction = manager1.beginTransaction()
                    manager1.backStackEntryCount
                    ft.addToBackStack("notdone")
                    ft.add(R.id.homeContainer, mCartFragment, "Opencartfromproduct")
                    ft.hide(homeFragment)
                    ft.commit()

                } catch (e: java.lang.Exception) {

                    try {
                        val intent = Intent(context, CustomerCartActivity::class.java)
                        val extras = Bundle()
                        extras.putString("iv_back", "yes")
                        intent.putExtra("extra", extras)
                        startActivity(intent)


                    } catch (c: java.lang.Exception) {

                    }
                }


            }
            // The close icon and the skip area only dismiss the sheet; the transition override is
            // applied to the activity.
            view!!.setOnClickListener {
                requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
                bottomSheetDialog.dismiss()

            }
            layout!!.setOnClickListener {
                requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
                bottomSheetDialog.dismiss()
            }
            requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
            bottomSheetDialog.show()
        }


    }


    // Reads the recently viewed products from the local database
    private fun getRecentProducts(db: AppDataBase?): List<RecentTableEntity>? {
        val recentRoomDAO: RecentRoomDAO? = db?.recentRoomDao()
        return recentRoomDAO?.getProductsRecent()
    }

    // Stores the current product in the recent list unless it is already there
    private fun onRecentProductsLoaded(
        mHandler: Handler?,
        _onSale: String?,
        _stockStatus: String?,
        _productImage: String?,
        _rating: String?,
        _productType: String?,
        _amsDiscountPercent: String?,
        _backorder: String?,
        _stockQty: String?,
        list: List<RecentTableEntity>?
    ) {
        mHandler?.post {
            // Runs on the handler's thread. The match uses _productIdForReview, the argument id,
            // so a page that switched to a variation still matches the product it was opened with.
            val getSingleData =
                list!!.find { it.productID == _productIdForReview }
            Log.e("LISTDATA", getSingleData.toString())
            Log.e("LISTDATA", _productIdForReview.toString())
            if (list.isNotEmpty()) {
                val getProductData =
                    list.find { it.productID == _productIdForReview }
                try {
                    // A found row means nothing is saved. When none is found, the !! throws and
                    // the catch saves the product.
                    if (getProductData!!.productID == _productIdForReview) {

                    } else {
                        NewSharedPreference.getInstance()
                            .putString("ProductAdddedInRecent", "1")
                        Log.e("DataAdd", "2")
                        // Stock status and manage stock are stored together, e.g. "instock,true".
                        _saveDataForRecentViewProduct(
                            _productIdForReview,
                            _onSale,
                            _productSalePricePrivew,
                            _productPricePrivew,
                            _productAmsPrice,
                            _taxStatus,
                            _regularPrice,
                            _mainDescription,
                            _skuCode,
                            _productName,
                            _productShortDescription,
                            _relatedProductId,
                            "$_stockStatus,$_productManageStock",
                            _productImage,
                            _rating,
                            _productType,
                            _amsDiscountPercent,
                            _backorder!!,
                            _stockQty!!,
                            _ratingCount!!
                        )
                    }
                } catch (e: Exception) {
                    if (getProductData == null) {
                        Log.e("DataAdd", "2")
                        NewSharedPreference.getInstance()
                            .putString("ProductAdddedInRecent", "1")
                        _saveDataForRecentViewProduct(
                            _productIdForReview,
                            _onSale,
                            _productSalePricePrivew,
                            _productPricePrivew,
                            _productAmsPrice,
                            _taxStatus,
                            _regularPrice,
                            _mainDescription,
                            _skuCode,
                            _productName,
                            _productShortDescription,
                            _relatedProductId,
                            "$_stockStatus,$_productManageStock",
                            _productImage,
                            _rating,
                            _productType,
                            _amsDiscountPercent,
                            _backorder!!,
                            _stockQty!!,
                            _ratingCount!!
                        )
                    }
                }
            } else {
                // An empty recent list always leads to a save.
                Log.e("DataAdd", "2")
                NewSharedPreference.getInstance()
                    .putString("ProductAdddedInRecent", "1")
                _saveDataForRecentViewProduct(
                    _productIdForReview,
                    _onSale,
                    _productSalePricePrivew,
                    _productPricePrivew,
                    _productAmsPrice,
                    _taxStatus,
                    _regularPrice,
                    _mainDescription,
                    _skuCode,
                    _productName,
                    _productShortDescription,
                    _relatedProductId,
                    "$_stockStatus,$_productManageStock",
                    _productImage,
                    _rating,
                    _productType,
                    _amsDiscountPercent,
                    _backorder!!,
                    _stockQty!!,
                    _ratingCount!!

                )
            }
        }
    }

    /**
     * Builds a RecentTableEntity from the given values and writes it through
     * DBUtility.addUpdateRecentTable. A null product id, description, sale price, AMS price, tax
     * status, regular price, backorder, stock quantity or rating count makes a !! throw, and
     * nothing is saved.
     */
    private fun _saveDataForRecentViewProduct(
        _productId: String?,
        _onSale: String?,
        _productSalePrice: String?,
        _productPrice: String?,
        _productAmsPrice: String?,
        _taxStatus: String?,
        _regularPrice: String?,
        _mainDescription: String?,
        _skuCode: String?,
        _productName: String?,
        _shortDescription: String?,
        _relatedProductid: String?,
        _stockStatus: String?,
        _productImage: String?,
        _rating: String?,
        _productType: String?,
        _amsDiscountPercent: String?,
        _backorder: String?,
        _stockQty: String?,
        _ratingCount: String?
    ) {
        try {
            val descriptionHTML = _mainDescription!!.toString()
            // The first argument is 0, so Room generates the row's ID.
            val recentTableEntity = RecentTableEntity(
                0,
                _productId!!,
                _onSale,
                _productSalePrice!!,
                _productPrice,
                _productAmsPrice!!,
                _taxStatus!!,
                _regularPrice!!,
                descriptionHTML, _skuCode,
                _productName, _shortDescription, _relatedProductid, _stockStatus,
                _productImage, _rating, _productType, _amsDiscountPercent, _backorder!!, _stockQty!!, _ratingCount!!
            )
            Log.e("AlexRating", _ratingCount.toString())
            DBUtility.addUpdateRecentTable(recentTableEntity, requireActivity())

        } catch (e: Exception) {

        }
    }

    /**
     * Shows the struck-through regular price from the argument values, formatted by currency
     * position, then calls _displayValue. Any _onSale other than "false" counts as on sale.
     */
    private fun _displayRegularPrice(
        _onSale: String
        , _regularPrice: String, _productAmsPrice: String?
        , _productSalePricePrivew: String, _taxStatus: String
    ) {
        try {
            if (_onSale.toString() != "false" && _onSale != null) {
                requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags =
                    requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                    View.GONE
            }


            if (_taxStatus == "incl") {
                if (_regularPrice.toString().isNullOrEmpty()) {

                } else {
                    // With symbol "$", position "left", a regular price of "1299.5" and 2
                    // decimals, the label reads "$1,299.50"; "right_space" gives "1,299.50 $". A
                    // value that does not parse throws, the label keeps its text, and
                    // _displayValue still runs.
                    if (currencyPostion == "left") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    } else if (currencyPostion == "right") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            ) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            ) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + " " + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    } else {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    }
                }
            } else if (_taxStatus == "excl") {
                // Prices excluding tax derive the label from the AMS and sale prices instead of
                // the regular price.
                if (_regularPrice.toString().isNullOrBlank()) {

                } else {
                    var _productRegularPrice =
                        (_productAmsPrice!!.toString().toDouble() * _productAmsPrice.toString().toDouble()) / _productSalePricePrivew.toString()
                            .toDouble()

                    if (currencyPostion == "left") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _productRegularPrice
                            )
                    } else if (currencyPostion == "right") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _productRegularPrice
                            ) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _productRegularPrice
                            ) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + " " + numberFormat.format(
                                _productRegularPrice
                            )
                    } else {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _productRegularPrice
                            )
                    }
                }
            } else {
                // Any other tax setting formats the regular price the same way as "incl".
                if (_regularPrice.toString().isNullOrEmpty()) {

                } else {
                    if (currencyPostion == "left") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    } else if (currencyPostion == "right") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            ) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            ) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + " " + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    } else {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        _displayValue()
    }


    /**
     * Fills SKU, name and both descriptions, then refreshes the cart badge. _displayRegularPrice
     * and _displayProductData both call it, so it runs again for every product or variation drawn.
     */
    private fun _displayValue(){
        try {
            // An empty SKU hides the line. Right-to-left languages put the label after the code,
            // e.g. "AB-1 :SKU", and others put it before, "SKU: AB-1". A null first_ throws, and
            // the catch hides the line.
            if(_skuCode == ""){
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility = View.GONE
            }
            else if(first_!!.equals("ar") || first_!!.equals("fa") || first_!!.equals("iw")){
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._textSkuCode).text = "$_skuCode :SKU"
            }
            else{
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._textSkuCode).text = "SKU: $_skuCode"
            }
        }
        catch (e:Exception){
            requireView().findViewById<TextView>(R.id._textSkuCode).visibility = View.GONE
        }

        // Decodes HTML entities so the name shows as plain text, e.g. "Tea &amp; Cake" becomes
        // "Tea & Cake".
        _productName = Html.fromHtml(_productName, Html.FROM_HTML_MODE_LEGACY).toString()
        _productShortDescription =_productShortDescription

        //Set Product Name
        requireView().findViewById<TextView>(R.id._textProductName).text = _productName

        // A blank short description hides its web view; otherwise its HTML page is built and
        // loaded.
        if (_productShortDescription.isNullOrBlank()) {
            requireView().findViewById<WebView>(R.id._webViewShortDescription).visibility = View.GONE
        } else {
            setUpShortDescriptionWebViewData()
        }

        //Set Product Main Description
        if (_mainDescription.isNullOrBlank()) {
            _viewMainDescription!!.visibility = View.GONE
            _textMainDescription!!.visibility = View.GONE
            _textMainDescription!!.visibility = View.GONE
            setUpMainDescriptionWebViewData()
        } else {
            _viewMainDescription!!.visibility = View.VISIBLE
            _textMainDescription!!.visibility = View.GONE
            _textMainDescription!!.setText(R.string.description)
            setUpMainDescriptionWebViewData()
        }
        getDataFromCart()
    }

    /**
     * Wraps the description in an HTML page with fixed CSS and loads it into
     * _webViewLongDescription with JavaScript enabled.
     */
    private fun setUpMainDescriptionWebViewData() {
        _webViewLongDescription!!.settings.javaScriptEnabled = true
        _webViewLongDescription!!.settings.textSize = WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Videos are sized to a third of the screen width minus 10, e.g. 1080 px gives 350 px. The
        // body font size is the pixel value Helper.getPixelsForDp returns for 7 dp.
        val width = displayMetrics.widthPixels / 3 - 10

        Log.e("screen width ",width.toString())

        var screenDensity = Helper.getPixelsForDp(resources, 7)

        if (_mainDescription.isNullOrBlank()) {
            _textMainDescription!!.visibility = View.GONE
            _webViewLongDescription!!.visibility = View.GONE
            _viewMainDescription!!.visibility = View.GONE
        } else {
            _textMainDescription!!.visibility = View.GONE
            _webViewLongDescription!!.visibility = View.VISIBLE
            _viewMainDescription!!.visibility = View.VISIBLE
        }

        var htmlData = ""

        // Right-to-left languages get an RTL document; links are neutralised and [shortcode] tags stripped
        if(first_!!.equals("ar") || first_!!.equals("fa") || first_!!.equals("iw")) {
            // Every "href" becomes "h", so <a href="x">text</a> keeps its text but has no link
            // target, and bracket segments such as "[gallery]" are removed by the regex.
            htmlData = "<html dir=\"rtl\" lang=\"\">" +
                    "<head>" +
                    "<style>" +
                    "@font-face{" +
                    "font-family:Poppins-Light;" +
                    " src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{width:" + width + "px !important;}" +
                    "a{text-decoration:none !important;color: #192f6b;}" +
                    " video{width:" + width + "px !important;}" +
                    "td{max-width: 100% !important; height:auto;}" +
                    "table{max-width: 100% !important; height:auto;}" +
                    "tbody{max-width: 100% !important; height:auto; }" +
                    "img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}" +
                    "object{max-width:100%;height:auto}" +
                    "iframe{width:100% !important;}" +
                    "object{max-width: 100% !important;height:auto;}" +
                    "body{font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + screenDensity + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style>" +
                    "</head>" +
                    "<body>" + _mainDescription!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
        }
        else{
            // Same page without the rtl attribute, for left-to-right languages.
            htmlData = "<html>" +
                    "<head>" +
                    "<style>" +
                    "@font-face{" +
                    "font-family:Poppins-Light;" +
                    " src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{width:" + width + "px !important;}" +
                    "a{text-decoration:none !important;color: #192f6b;}" +
                    " video{width:" + width + "px !important;}" +
                    "td{max-width: 100% !important; height:auto;}" +
                    "table{max-width: 100% !important; height:auto;}" +
                    "tbody{max-width: 100% !important; height:auto; }" +
                    "img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}" +
                    "object{max-width:100%;height:auto}" +
                    "iframe{width:100% !important;}" +
                    "object{max-width: 100% !important;height:auto;}" +
                    "body{font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + screenDensity + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style>" +
                    "</head>" +
                    "<body>" + _mainDescription!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
        }
        _webViewLongDescription!!.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
    }

    /**
     * Builds the same HTML wrapper for the short description, with the text trimmed after the href
     * and bracket replacements.
     */
    private fun setUpShortDescriptionWebViewData() {
        requireView().findViewById<WebView>(R.id._webViewShortDescription).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id._webViewShortDescription).settings.textSize = WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels / 3 - 10

        Log.e("screen width ",width.toString())

        val screenDensity = Helper.getPixelsForDp(resources, 7)

        var _productShortDescriptionData: String? = null
        _productShortDescriptionData = _productShortDescription
        // returnsubstring's segments are removed from a copy, _productShortDescriptionData, while
        // the page below is built from _productShortDescription with the regex.
        var substrings = returnsubstring(_productShortDescriptionData!!)

        for (_substring in substrings) {  _productShortDescriptionData = _productShortDescriptionData!!.replace(_substring,"")     }

        var htmlData = ""

        if(first_!!.equals("ar") || first_!!.equals("fa") || first_!!.equals("iw")) {
            htmlData = "<html dir=\"rtl\" lang=\"\">" +
                                            "<head>" +
                                            "<style>" +
                                            "@font-face{" +
                                                "font-family:Poppins-Light;" +
                                                " src: url('file:///android_asset/fonts/Poppins-Light.ttf');" +
                                            "}" +
                                            ".wp-video-shortcode video{width:" + width + "px !important;}" +
                                            "a{text-decoration:none !important;color: #192f6b;}" +
                                            " video{width:" + width + "px !important;}" +
                                            "td{max-width: 100% !important; height:auto;}" +
                                            "table{max-width: 100% !important; height:auto;}" +
                                            "tbody{max-width: 100% !important; height:auto; }" +
                                            "img{max-width:100% !important;height:auto}" +
                                            "image{width:100% !important;height:auto}" +
                                            "object{max-width:100%;height:auto}" +
                                            "iframe{width:100% !important;}" +
                                            "object{max-width: 100% !important;height:auto;}" +
                                            "body{font-family:Poppins-Light !important;" +
                                            "font-weight: Light;" +
                                            "color: #333333;" +
                                            "font-size:" + screenDensity + "px !important;}" +
                                            "ul{padding-left:15px!important}" +
                                            "div{max-width: 100%;height: auto;}" +
                                            "</style>" +
                                            "</head>" +
                                            "<body>" + _productShortDescription!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "").trim() + "</body></html>"
        }
        else{
            htmlData = "<html>" +
                                            "<head>" +
                                            "<style>" +
                                            "@font-face{" +
                                                "font-family:Poppins-Light;" +
                                                " src: url('file:///android_asset/fonts/Poppins-Light.ttf');" +
                                            "}" +
                                            ".wp-video-shortcode video{width:" + width + "px !important;}" +
                                            "a{text-decoration:none !important;color: #192f6b;}" +
                                            " video{width:" + width + "px !important;}" +
                                            "td{max-width: 100% !important; height:auto;}" +
                                            "table{max-width: 100% !important; height:auto;}" +
                                            "tbody{max-width: 100% !important; height:auto; }" +
                                            "img{max-width:100% !important;height:auto}" +
                                            "image{width:100% !important;height:auto}" +
                                            "object{max-width:100%;height:auto}" +
                                            "iframe{width:100% !important;}" +
                                            "object{max-width: 100% !important;height:auto;}" +
                                            "body{font-family:Poppins-Light !important;" +
                                            "font-weight: Light;" +
                                            "color: #333333;" +
                                            "font-size:" + screenDensity + "px !important;}" +
                                            "ul{padding-left:15px!important}" +
                                            "div{max-width: 100%;height: auto;}" +
                                            "</style>" +
                                            "</head>" +
                                            "<body>" + _productShortDescription!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "").trim() + "</body></html>"
        }
        requireView().findViewById<WebView>(R.id._webViewShortDescription).loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)

    }

    // Collects every bracketed "[...]" segment, pairing opening and closing brackets by their order
    fun returnsubstring(bodydata: String): ArrayList<String> {
        val beforesub= bodydata
        var openArray: ArrayList<Int> = ArrayList()
        var closeArray: ArrayList<Int> = ArrayList()
        var substringArray: ArrayList<String> = ArrayList()

        try {
            for ((index, value) in bodydata.withIndex()) {
                if (value.toString() == "[") {
                    try {
                        openArray.add(index)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (value.toString() == "]") {
                    try {
                        closeArray.add(index)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Openings and closings are paired by their order in the two lists. "x[a]y[b]" gives
            // openings 1 and 4 and closings 3 and 6, so "[a]" and "[b]". Nested "[a[b]]" pairs 0
            // with 4 and 2 with 5. An opening without a closing makes the index throw, and the
            // segments found so far are returned.
            for (index in openArray.indices) {
                val result = beforesub.substring(openArray[index], closeArray[index] + 1)
                substringArray.add(result)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return substringArray
    }

    /**
     * Requests the related products by their id list and shows them in a horizontal list. The
     * observers are tied to the activity, so each call adds another pair.
     */
    private fun observeLoadRelatedProductData(_relatedProductId: String) {
        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId)

        viewModelRelatedProductList._relatedProductResponseViewModel
            .observe(this@BottomProductDetailsFragment.requireActivity(), Observer<List<RelatedProductResponseModelModel>?>() {
                it?.let {
                    customerRelatedProductListAdapter!!.updateAppList(it)
                }
            })

        viewModelRelatedProductList.defaultLoadError.observe(this@BottomProductDetailsFragment.requireActivity(), Observer<Boolean?>() { isError ->
            isError?.let { if (it) { } }
        })

        viewModelRelatedProductList.loading.observe(this@BottomProductDetailsFragment.requireActivity(), Observer<Boolean?>() { isLoading ->
            isLoading?.let { if (it) { } }
        })


        viewModelRelatedProductList._relatedProductResponseViewModel
            .observe(this@BottomProductDetailsFragment.requireActivity(), Observer<List<RelatedProductResponseModelModel>?>() {
                try {
                    val recentlyView = _productRecentlyView
                    if (recentlyView != null) {

                        // The first layout manager is replaced at once by a horizontal one, and
                        // the adapter is attached again on every emission.
                        _productRecentlyView!!.layoutManager = LinearLayoutManager(requireActivity())
                        _productRecentlyView!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                        _productRecentlyView!!.isNestedScrollingEnabled  = true
                        recentlyView.adapter = customerRelatedProductListAdapter
                    }
                }
                catch (e:Exception){
                    Log.e("Testaw",e.toString())
                }
            })
    }

    /**
     * Requests one page of reviews and shows it in a horizontal list. Earlier observers on the
     * view lifecycle are removed first, so repeated calls from _checkCondition and
     * getValueFromIntent leave a single set of observers.
     */
    private fun observeLoadReviewsLoadData(page: String, perPage: String, productId: String) {

        viewModelRelatedProductList._reviewsProductLoadData(page, perPage, productId)

        viewModelRelatedProductList._reviewsProductResponseViewModel.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.defaultLoadError.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList.loading.removeObservers(viewLifecycleOwner)
        viewModelRelatedProductList._reviewsProductResponseViewModel
            .observe(viewLifecycleOwner, Observer<List<ReviewsResponseModelItem>?>() {
                // A non-empty page shows the reviews section and the write-review row; an empty or
                // null page hides them.
                if (!it.isNullOrEmpty()){
                    _llReviews!!.visibility = View.VISIBLE
                    _txtReviews!!.visibility = View.VISIBLE
                    _llYourReviews!!.visibility = View.VISIBLE

                }
                else{
                    _llReviews!!.visibility = View.GONE
                    _txtReviews!!.visibility = View.GONE
                    _llYourReviews!!.visibility = View.GONE

                }
            })

        viewModelRelatedProductList.defaultLoadError.observe(viewLifecycleOwner, Observer<Boolean?>() { isError ->
            isError?.let { if (it) { } }
        })

        viewModelRelatedProductList.loading.observe(viewLifecycleOwner, Observer<Boolean?>() { isLoading ->
            isLoading?.let { if (it) { } }
        })


        viewModelRelatedProductList._reviewsProductResponseViewModel
            .observe(viewLifecycleOwner, Observer<List<ReviewsResponseModelItem>?>() {
                try {
                    // Each emission rebuilds reviews from scratch. Avatars come from the "48"
                    // entry of reviewer_avatar_urls, and a null map gives an empty image.
                    reviews.clear()
                    if (it != null) {
                        for (i in 0..it.size -1) {

                            var userImage: String? = null

                            if (it[i].reviewer_avatar_urls != null) {
                                userImage = it[i].reviewer_avatar_urls!!["48"]
                            }
                            else
                            {
                                userImage = ""
                            }


                            val review = CustomerReviewModel()
                            review.setmReviewTextMessage(it[i].review)
                            review.setmReviewUserName(it[i].reviewer)
                            review._setUserImage(userImage)
                            review._setDate(it[i].date_created)
                            review.setmReviewImage(it[i].ratting_image)
                            review.setmReviewRating(it[i].rating)
                            review.setReviews(it[i].reviewer)
                            reviews!!.add(review)
                        }
                        get_reviewsRecyclerView()!!.layoutManager = LinearLayoutManager(requireActivity())
                        get_reviewsRecyclerView()!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                        get_reviewsRecyclerView()!!.isNestedScrollingEnabled  = true
                        get_reviewsRecyclerView()!!.adapter=getReviewListAdapter()
                        getReviewListAdapter()!!.updateAppList(reviews)
                    }

                }
                catch (e:Exception){
                    Log.e("Testaw",e.toString())
                }
            })
    }




    /**
     * Overload that loads reviews through CustomerReviewsViewModel into
     * customerNewProductDetailsReview as a vertical list. An empty result hides both see-all links
     * and their icons. The observers use the activity lifecycle.
     */
    private fun observeLoadReviewsLoadData(productIdParm: String,token: String) {

        val viewModelGetReviews = ViewModelProvider(this).get(CustomerReviewsViewModel::class.java)
        viewModelGetReviews._reviewsLoadData(productIdParm,token)
        viewModelGetReviews.reviewsAllProduct.observe(requireActivity()) {
            if (it != null) {
                customerNewProductDetailsReview!!.updateAppList(it)
            }
        }
        viewModelGetReviews.defaultLoadError.observe(requireActivity()) {
        }
        viewModelGetReviews.loading.observe(requireActivity()) {
        }
        viewModelGetReviews.reviewsAllProduct.observe(requireActivity()){
            try {
                if(it.isNotEmpty()){
                    val reviewsView = _productReviews
                    if(reviewsView!=null ){
                        _productReviews!!.layoutManager= LinearLayoutManager(requireActivity())

                        _productReviews!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                        _productReviews!!.isNestedScrollingEnabled=true
                        reviewsView.adapter = customerNewProductDetailsReview
                    }
                }else{
                    _textSeeAllReviews!!.visibility=View.GONE
                    iv_allreviews!!.visibility=View.GONE
                    _textSeeAllReviewsForDetails!!.visibility=View.GONE
                    iv_seeAllReviewsDetails!!.visibility=View.GONE
                }
            }catch (e:java.lang.Exception){
                Log.e("Testaw",e.toString())
            }

        }


    }
    /**
     * Formatter for _displayProductData; its fraction digits are set again at the start of each
     * call.
     */
    private val f: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)

    // Fills the product details screen from a product response: prices, rewards, stock and
    // button states, discount labels, additional attributes and the image pager.
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun _displayProductData(it: ProductResonseModel) {
        try {
            // "2" shows 12.5 as "12.50"; a value that is not a number falls back to 2 digits.
            f.minimumFractionDigits = priceDecimalDigit.toInt()
            f.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            f.minimumFractionDigits = 2
            f.maximumFractionDigits = 2
        }

        try {
            // Points are the price divided by (second / first) of the ratio: with "1:10" and a
            // price of 50, 50 / (10 / 1) = 5. "floor" rounds down, and any other rounding value
            // rounds to the nearest whole number here.
            if (_pointsAndReward) {
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility =
                    View.VISIBLE
                if (it.meta_data.isNullOrEmpty()) {
                    val pointPrice = it.price!!.toString().toFloat().toDouble()
                    val args =
                        pointPrice / (second!!.toDouble() / first!!.toDouble())
                    val roundPointValue = if (wcRewardPointRounding == "floor") {
                        kotlin.math.floor(args).toString()
                    } else {
                        Math.round(args).toString()
                    }

                    // This branch stores the rounded points; the two branches below store the
                    // unrounded quotient.
                    _productRewards = roundPointValue
                    // The template's {points} and {points_label} are replaced with bold coloured
                    // HTML and rendered through Html.fromHtml; a value such as "5.0" shows as "5".
                    val text: String = wcRewardEarnPointMessage!!.replace(
                        "{points}", "<font color=\"#58D16C\"><b>" + roundPointValue.toString()
                            .replace(".0", "") + "</b> </font>"
                    ).replace("{points_label}", "<font color=\"#58D16C\"><b>Points</b></font>")
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text = text
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                        Html.fromHtml(text)


                } else {
                    var ispointavailable: Boolean = false
                    var valuesofpts = ""
                    // A meta entry "_wc_points_earned" replaces the price as the base, and the
                    // last such entry wins.
                    for (i in it.meta_data!!.indices) {
                        if (it.meta_data!![i]!!.key!!.toString() == "_wc_points_earned") {
                            ispointavailable = true
                            valuesofpts =
                                it.meta_data!![i]!!.value.toString()
                        }
                    }

                    if (ispointavailable) {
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
                        val pointPrice = it.price!!.toString().toFloat().toDouble()
                        val args =
                            pointPrice / (second!!.toDouble() / first!!.toDouble())
                        // Without that entry the price is the base, and non-"floor" rounding goes
                        // up, e.g. 4.2 shows as 5.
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
            // From here the fields describe the response being drawn, which may be a variation;
            // _variationId takes the same id.
            _productId = it.id.toString()
            _productIdForSave = it.id.toString()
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
                // When the price, the regular price or the sale price has text, _productPrice
                // becomes the AMS display price, else the sale price, else the price, with decimal
                // commas turned into dots. Each catch retries with fewer fallbacks.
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

            // A missing link is stored as the text "null", the marker _productAddFunction checks.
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
            // Blank sale and regular prices become ""; _productAddFunction later turns "" into
            // "0".
            try {
                _productSaleprice = if (it.sale_price.toString().isBlank()) {
                    ""
                } else {
                    it.sale_price.toString()
                }
            } catch (e: Exception) {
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
            // A null AMS price makes the !! throw, and "0" is stored.
            try {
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
                // Cart image: the first gallery image, or the main image when that src is blank or
                // the gallery is missing.
                _productImage = if (it.images!![0].src.isNullOrBlank()) {
                    it.image!!.src.toString()
                } else {
                    it.images!![0].src.toString()
                }
            } catch (e: Exception) {
                _productImage = it.image!!.src.toString()
            }

            try {
                // Moves the main image to the front of docPaths: [b, a] with main image a becomes
                // [a, b].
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
                // The dots and tabs are attached only when there is more than one image.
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
                // A null count throws on the !! and gives 10000; so does a value that does not
                // parse as a whole number.
                _productStockQuantity = if (it.stock_quantity!!.toString() == null) {
                    10000
                } else {
                    it.stock_quantity.toString().toInt()
                }
            } catch (e: Exception) {
                _productStockQuantity = 10000
            }

            try {
                // A null value throws and gives "false"; otherwise main_solidIn and the flag both
                // take the text.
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
                // Every branch, the catch included, hides the sale ribbon.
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
                // Non-simple products show the percentage off, truncated: a sale price of 75 and a
                // regular price of 100 give 100 - 75 = "25%". An empty or invalid price falls back
                // to a plain "%" label.
                val issimpleproduct = _productType == "simple"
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
                    // Simple products show the percentage only when show_discount_percentage_bool
                    // is 1 and _amsDiscountPercentage has text; otherwise they show the plain "%"
                    // label.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool !=1) {
                        requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                        requireView().findViewById<TextView>(R.id.offLabelnew).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                    } else {
                        try {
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


            // The button state is decided in passes: external product, publish status, purchasable
            // and stock, backorders, managed stock, out of stock, a final external pass and the
            // login setting. Each later pass overwrites what an earlier one set.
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


            // A "publish" status sets the unavailable text and disables the button; the passes
            // below may set both again.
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

            // Purchasable and in stock: an empty price shows the unavailable text, while a zero
            // price and any other price both enable add to cart.
            if (_productPurchase!! == "true") { // add to cart button is visible or not
                if (_productStock == "instock") {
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

            // A backorder value of "notify", "yes" or "no" enables the button again; "notify" also
            // shows the back order label on a green card.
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

            // With managed stock, the label follows backorders, stock and the stock format, as
            // long as show_out_of_stock_bool is 1 or missing. For "low_amount", a count of "3.0"
            // becomes "3", and with a threshold of 5 the label reads "Only 3 Left"; above the
            // threshold it keeps the in-stock text.
            if (_productManageStock!! == "true") {
                _addToCartButton!!.isClickable = true
                _addToCartButton!!.isEnabled = true
                _addToCartButton!!.visibility = View.VISIBLE
                _addToCartButton!!.text = getString(R.string.add_to_cart)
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
                                    // Any other format puts the count text in front of the
                                    // in-stock string, e.g. "12 " followed by that string.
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


            // Managed stock shows the stock card and label; otherwise both are hidden.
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

            // Out of stock shows a red card and disables the button; only the external pass below
            // can enable it again.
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

            // Final pass: external products show their button_text, or "Buy Product" when it is
            // empty, and are enabled only with a link. For other products, stock decides again.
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
                // A login module value of 1 hides the button; null, 0 or any other value shows it.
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
            // Rebuilds the additional info rows from productResponseModel, the cached parent
            // product, not from the response being drawn. Only visible attributes are listed, with
            // options joined by ",", e.g. "Red,Blue". If productResponseModel was never set, the
            // access throws and the price steps below are skipped.
            for (item in productResponseModel.attributes!!.indices) {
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
                // setPrice gets the AMS display price, else the sale price, else the price.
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
                // A null on_sale makes the !! throw and skips the regular price label.
                if (it.on_sale!! == false || it.on_sale == null) {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags =
                        requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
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
                        // For prices excluding tax, the regular price is scaled by the
                        // display-to-sale ratio: a regular price of 100, an AMS price of 88 and a
                        // sale price of 80 give 100 × 88 / 80 = 110.
                        val value: Double =
                            (it.regular_price!!.toString().toDouble() * it.ams_price_to_display!!.toString()
                                .toDouble()) / it.sale_price.toString().toDouble()
                        if (currencyPostion == "left") {
                            // The excl branch uses Constants.currencySymbol as well.
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + f.format(
                                    value
                                ).toString())
                        } else if (currencyPostion == "right") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (f.format(
                                    value
                                ).toString() + Constants.currencySymbol)
                        } else if (currencyPostion == "right_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (f.format(
                                    value
                                ).toString() + " " + Constants.currencySymbol)
                        } else if (currencyPostion == "left_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + " " + f.format(
                                    value
                                ).toString())
                        } else {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + f.format(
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
        // Runs even after a failure above: SKU, name and descriptions are drawn again and the
        // product is saved to the recent list.
        _displayValue()
        _addRecentViewProduct(it)

    }
    /**
     * Puts price in the main price label, using the store settings, and stores the shown value in
     * _productPrice. Each call reads the settings again for decimals, stock format, low stock
     * threshold and currency position. getView() must be non-null: before the view exists, the !!
     * on the label throws to the caller.
     */
    private fun setPrice(price: String){
        try {
            settingResponse = ArrayList()
            val _settingData: String? = NewSharedPreference.getInstance().getString("responseSettingData" )
            val response = Gson().fromJson(_settingData, Array<SettingResponse>::class.java)
            val responseFinal: List<SettingResponse> = response.toList()
            // These two reads use !!, so a missing setting ends the settings block and the earlier
            // values stay.
            _showRelatedProduct = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!.toInt()
           _showAdditionalInfo = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_additional_information_bool!!.toInt()
            settingResponse = responseFinal
            try {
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
            // A non-blank _amsPriceDisplay wins over the price passed in; a null one throws, and
            // the passed price is used.
            if (_amsPriceDisplay!!.isBlank()) {
                price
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
                // decimals and 12.5 give "$12.50". Grouping commas from the English formatter are kept.
                cuurencyPostionLeft = Constants.currencySymbol + numberFormat.format(dataPrice!!.toDouble()).toString()
            } else if (currencyPostion == "right") {
                cuurencyPostionRight = numberFormat.format(dataPrice!!.toDouble()).toString() + Constants.currencySymbol
            } else if (currencyPostion == "right_space") {
                cuurencyPostionLeftWithSpace = numberFormat.format(dataPrice!!.toDouble()).toString() + " " + Constants.currencySymbol
            } else if (currencyPostion == "left_space") {
                cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + numberFormat.format(dataPrice!!.toDouble()).toString()
            }
            try {
                // The label is hidden only when the price, regular price and sale price are all
                // empty; otherwise it shows the combined position strings.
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
            // _productPrice keeps the shown value, which _productAddFunction stores in the cart
            // row.
            this._productPrice = dataPrice.toString()

        } catch (abs: java.lang.Exception) {
            abs.printStackTrace()
        }
    }
    /**
     * Shows the variation list, one row per attribute with its defaults, with this page as both
     * callbacks and the shared map for selections. Any failure, such as a missing view, leaves the
     * list as it was.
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

    /**
     * Adds one "name: options" row to the additional info table. The keys NETWORK and MERCHANT, in
     * any letter case, are skipped.
     */
    private fun addPropertyForAdditionalInfo(key:String, value:String) {
        viewProductRow1 =
            LayoutInflater.from(requireContext()).inflate(R.layout.additional_info_data, null)
        LayoutInflater.from(requireActivity()).inflate(R.layout.underline, null)
        when (key.uppercase()) {
            "NETWORK", "MERCHANT" -> return
        }
        // Right-to-left languages show "value : name" and others "name: value". Commas in the
        // appended part gain a space, e.g. "Red,Blue" becomes "Red, Blue", and
        // Html.fromHtml(...).toString() decodes entities in that part.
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

        // Rows are added only when _showAdditionalInfo is null or 1 and the key is not empty;
        // otherwise the table and its section are hidden.
        if (_showAdditionalInfo == null || _showAdditionalInfo == 1) {

            if (key != ""){
                view!!.findViewById<TextView>(R.id._textHeadingAdditionalInfo).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id._textHeadingAdditionalInfo).setText(R.string.addTxt)
                _additionalInfoTable.visibility = View.VISIBLE
                _relativeLayoutadditionInfo.visibility = View.VISIBLE
                _relativeLayoutadditionInfo.visibility = View.VISIBLE
                _additionalInfoTable.addView(viewProductRow1)
                try {


                val _languageParts = NewSharedPreference.getInstance()!!.getString(Constants.languageCode)!!.split("-")
                val _language: String = _languageParts[0]
                // a code without a region part falls back to left-to-right
                val _region: String = _languageParts[1]

                // Right-to-left languages inherit the parent's layout direction; every other
                // language is forced left-to-right.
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
     * Opens VariationListFromBottom for the attribute at position any. The options offered are the
     * values at that position across the cached variations in "_productAttributeData", without
     * duplicates: variations with Red, Blue and Red give [Red, Blue]. If the cache cannot be read,
     * the options passed in are used.
     */
    override fun valueAddVariation(string: String, any: Int, option: ArrayList<String>?, _defaultValue:String) {
        try {
            var options: ArrayList<String>? = option
            try {
                val _getGlobalProductVariationData: String? = NewSharedPreference.getInstance().getString("_productAttributeData")
                val product = Gson().fromJson(_getGlobalProductVariationData, Array<ProductResonseModel>::class.java)
                val model: List<ProductResonseModel> = product.toList()

                options = ArrayList()
                for (r in model.indices) {
                    // A variation without attributes switches back to the passed-in list, and
                    // later variations add their values to it.
                    if (model[r].attributes!!.isEmpty()) {
                        options = option
                    } else {
                        for (j in model[r].attributes!!.indices) {
                            if (model[r].attributes!!.isEmpty()) {
                                options = option
                            } else {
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
                options = option
            }
            Log.e("option", option.toString())
            val i = Intent(requireActivity(), VariationListFromBottom::class.java)
            i.putExtra("option", options as Serializable?)
            Log.e("optioon",options.toString())
            i.putExtra("_variationPosition", any.toString())
            i.putExtra("_defaultValue", _defaultValue)
            i.putExtra("_heading", string)
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override
    /**
     * When the page becomes visible again, it reloads manage stock from the arguments and recounts
     * the cart from Room. The badge shows the number of rows, not the quantity: rows of 3 items
     * and 1 item show "2".
     */
    fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("hello","onResume")
        if (!hidden) {
            try {
            // The !! throws for a missing argument, and the catch uses "false".
            _productManageStock = arguments!!.getString("_manageStock")
            if (_productManageStock!!.equals(null)) {
                _productManageStock = "false"
            } else {
                _productManageStock = _productManageStock
            }
            }catch (e:Exception){
                _productManageStock ="false"
            }
            Log.e("_productManageStock", _productManageStock.toString())
            try {
                // The badges start hidden and come back only when the table has rows.
                cartMarker!!.visibility = View.GONE
                cartMarker1!!.visibility = View.GONE
                _relativeCart!!.visibility = View.GONE
                val handler = Handler()
                // Opens the database with the context the last onCreateView stored in the
                // companion.
                val db: AppDataBase? = AppDataBase.getAppDatabase(BottomProductDetailsFragment.context)

                // Rows are read on an io thread and copied into arrCartData on the handler's
                // thread. That is the main thread, because Handler() binds to the caller's looper.
                Observable.fromCallable { db?.roomDao()?.products }.doOnNext { db_: List<CartTableEntity?>? ->
                    val runnable = Runnable {
                        arrCartData.clear()
                        if (db_!!.isNotEmpty()) {
                            for (cartRow in db_) {
                                val cartDataString = CartTableEntity(
                                    cartRow!!.id,
                                    cartRow.productID,
                                    cartRow.productVariation,
                                    cartRow.productNanme,
                                    cartRow.productImage,
                                    cartRow.productPrice,
                                    cartRow.productSaleprice,
                                    cartRow.stockQuantity,
                                    cartRow.productManageStock,
                                    cartRow.productSoldIndividually,
                                    cartRow.productStatus,
                                    cartRow.productOnsale,
                                    cartRow.productQuantity,
                                    cartRow.productCategory,
                                    cartRow.productParent_id,
                                    cartRow.productRewards,
                                    cartRow.amsPriceToDisplay,
                                    cartRow.variationId,
                                    cartRow.status,
                                    cartRow.virtual,
                                    cartRow._productType,
                                    cartRow._amsDiscountPercentage,
                                    cartRow.regular_price,
                                    cartRow._productRating,
                                    cartRow._productDefault,
                                )
                                cartRow.productQuantity.toInt()
                                arrCartData.add(cartDataString)
                                Log.e("arraycartdate", arrCartData.size.toString())
                                Log.e("string", arrCartData.toString())
                                if (arrCartData.isEmpty()) {
                                    cartMarker!!.visibility = View.GONE
                                    cartMarker1!!.visibility = View.GONE
                                    _relativeCart!!.visibility = View.GONE
                                } else {
                                    cartMarker!!.visibility = View.VISIBLE
                                    cartMarker1!!.visibility = View.VISIBLE
                                    _relativeCart!!.visibility = View.VISIBLE
                                    cartMarker!!.text = arrCartData.size.toString()
                                    cartMarker1!!.text = arrCartData.size.toString()
                                }
                            }
                        }
                    }
                    handler.post(runnable)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

            }catch (e:Exception){
                e.printStackTrace()
                Log.e("isHidden", "crash")
            }
            Log.e("isHidden", "1")
        }else{
            Log.e("isHidden", "2")
        }
    }

    /**
     * Draws a chosen variation after the user returns from the option screen, then refreshes the
     * cart badge.
     */
    override fun onResume() {
        super.onResume()
        Log.e("state","1")
        try {

            // A non-empty _VariationValue rebuilds the variation list from the cached parent, then
            // draws every cached variation whose attribute option equals it, case-sensitively.
            // With several matches, the last one drawn stays on screen.
            if (_VariationValue != "") {
                productResponseModel = Gson().fromJson(
                    NewSharedPreference.getInstance().getString("_productDetailsData"),
                    ProductResonseModel::class.java
                )
                //Variation
                variationValueArray.clear()
                variationHeadingArray.clear()
                variationArrayValue.clear()
                try {
                    if (productResponseModel.type.toString() == "variable") {
                        setVariationAdapter(productResponseModel.attributes, productResponseModel.default_attributes)
                    }
                } catch (e: Exception) {
                }
                Log.e("variationArrayValue", variationArrayValue.toString())
                Log.e("map", _VariationValue)
                val profiles = Gson().fromJson(
                    NewSharedPreference.getInstance().getString("_productAttributeData"),
                    Array<ProductResonseModel>::class.java
                ).toList()
                for (i in profiles.indices) {
                    for (z in 0 until profiles[i].attributes!!.size) {
                        if (profiles[i].attributes!![z].option.equals(_VariationValue, ignoreCase = false)) {
                            _displayProductData(profiles[i])
                        } else {
                            Log.e("Change", "Not Change Anything")
                        }
                    }
                }
            }
            getDataFromCart()
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the variations of the given product and draws the one that matches the default
     * attribute. The observers use the activity lifecycle.
     */
    private fun observeProductList(_productId:String) {
        viewModelProductDetails._productVariationListDetailsLoadData(_productId)
        viewModelProductDetails._attributesResponseViewModel
            .observe(requireActivity()) { list -> onProductListLoaded(list) }
        viewModelProductDetails.defaultLoadError.observe(requireActivity()) { b ->
            b?.let {
            }
        }

        viewModelProductDetails.loading.observe(requireActivity()) { b ->
            b?.let {
            }
        }
        viewModelProductDetails._attributesResponseViewModel
            .observe(requireActivity()) { list ->
                try {
                    val profiles = Gson().fromJson(
                        NewSharedPreference.getInstance().getString("_productDetailsData"),
                        ProductResonseModel::class.java
                    )
                    productResponseModel = profiles

                    //Default Attribute
                    var defaultAttribute: String? = null
                    // Normalises each default option: dots and dashes become spaces, parentheses
                    // are removed and letters are upper-cased, e.g. "Large (x-l)" becomes "LARGE X
                    // L". Only the last default attribute is kept.
                    for (i in 0 until productResponseModel.default_attributes!!.size) {
                        val oString = "${ productResponseModel.default_attributes!![i].option}"
                            .replace(".", " ")
                            .replace("-", " ")
                            .replace("(", "")
                            .replace(")", "")
                            .uppercase(Locale.ROOT)

                        defaultAttribute = oString
                    }


                    // A variation without attributes draws list[0]. Otherwise each attribute is
                    // normalised the same way, and a match with the default draws that variation;
                    // with no default, the parent is drawn once per attribute.
                    for (i in list.indices) {
                        if (list[i]!!.attributes!!.isEmpty()) {
                            _displayProductData(list[0])
                        } else {
                            for (z in 0 until list[i]!!.attributes!!.size) {
                                val oString = "${list[i]!!.attributes!![z]!!.option}"
                                    .replace(".", " ")
                                    .replace("-", " ")
                                    .replace("(", "")
                                    .replace(")", "")
                                    .uppercase(Locale.ROOT)
                                if (oString == defaultAttribute) {
                                    _displayProductData(list[i])
                                }
                                if (defaultAttribute == null){
                                    _displayProductData(productResponseModel)
                                }

                            }
                        }

                    }
                } catch (e: Exception) {
                    Log.e("Testaw", e.toString())
                }
            }
    }

    /**
     * Records a choice from the variation list: the value, the heading, and "heading: Value" with
     * a capital first letter, e.g. ("red", "Color") adds "Color: Red". Entries are only appended;
     * the arrays are cleared when the product or a variation list is drawn again.
     */
    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second",value)
        Log.e("second1",position.toString())
        Log.e("second2",variationHeading)
        try {

            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            variationArrayValue.add( variationHeading + ": "+value.capitalize())
        }catch (e:Exception){
            Log.e("second3","faile")
        }

    }

    //Get Data from DataBase
    private fun getDataFromCart(){
        // Handler() binds to the calling thread's looper, so callers must be on the main thread.
        // The table is read on an io thread, arrCartData is rebuilt, and the badges show the row
        // count as each row is added.
        val handler = Handler()
        val db: AppDataBase? = AppDataBase.getAppDatabase(requireContext())

        Observable.fromCallable { db?.roomDao()?.products }.doOnNext { db_: List<CartTableEntity?>? ->
            val runnable = Runnable {
                arrCartData.clear()
                if (!db_!!.isEmpty()) {
                    for (cartRow in db_) {
                        try {
                        val cartDataString = CartTableEntity(
                            cartRow!!.id,
                            cartRow.productID,
                            cartRow.productVariation,
                            cartRow.productNanme,
                            cartRow.productImage,
                            cartRow.productPrice,
                            cartRow.productSaleprice,
                            cartRow.stockQuantity,
                            cartRow.productManageStock,
                            cartRow.productSoldIndividually,
                            cartRow.productStatus,
                            cartRow.productOnsale,
                            cartRow.productQuantity,
                            cartRow.productCategory,
                            cartRow.productParent_id,
                            cartRow.productRewards,
                            cartRow.amsPriceToDisplay,
                            cartRow.variationId,
                            cartRow.status,
                            cartRow.virtual,
                            cartRow._productType,
                            cartRow._amsDiscountPercentage,
                            cartRow.regular_price.toString(),
                            cartRow._productRating,
                            cartRow._productDefault,
                        )
                        arrCartData.add(cartDataString)

                        if (arrCartData.isEmpty()) {
                            requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                View.GONE
                            relateCart!!.visibility = View.GONE
                        } else {
                            requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                View.VISIBLE
                            relateCart!!.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.cartMarker1).text = arrCartData.size.toString()
                            requireView().findViewById<TextView>(R.id.cartMarker).text = arrCartData.size.toString()
                        }

                    }catch (e:Exception){

                    }
                }

                } else {
                    // An empty table hides only the two badge texts; _relativeCart and relateCart
                    // keep their state.
                    try {
                        requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                    } catch (e: Exception) {
                    }
                }

            }

            handler.post(runnable)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun _addRecentViewProduct(it:ProductResonseModel){
        // Saves the shown product in the recently viewed table unless it is there already.
        val handler = Handler(Looper.getMainLooper())
        val db = AppDataBase.getAppDatabase(requireContext())
        // With no observeOn, doOnNext runs on the io thread, and onRecentProductsLoaded posts its
        // work to the main looper. A missing DAO gives an empty list, which leads to a save.
        Observable.fromCallable { getRecentProducts(db) ?: emptyList() }
            .doOnNext { list ->
                onRecentProductsLoaded(handler, it.on_sale.toString(), it.stock_status.toString(),
                    it.images?.firstOrNull()?.src.toString(), it.average_rating.toString(), it.type.toString(),
                    it.ams_product_discount_percentage.toString(), it.backorders.toString(),
                    it.stock_quantity.toString().replace(".0", ""), list)
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

        private fun onProductDetailsLoaded(it: ProductResonseModel?) {
        }

        private fun onProductDetailsTabConfigured(tab: TabLayout.Tab, position: Int) {
        }

        /**
         * Called by observeProductList's first variation observer. It has no body, so only the
         * second observer handles the list.
         */
        private fun onProductListLoaded(it: List<*>?) {
        }

    private fun getDataFromRecentProduct() {
    }

    // Names the product page's review, variation and cart code uses, joined to this page's views
    // and to its own add-to-cart and cart handlers.
    private val _SelectVariationButton: Button get() = requireView().findViewById(R.id._SelectVariationButton)!!
    /**
     * Aliases for the reviews section views that observeLoadReviewsLoadData shows and hides
     * together.
     */
    private val _llReviews: RelativeLayout get() = _relativeReviewsMain
    private val _txtReviews: TextView? get() = _textReviews
    private val _llYourReviews: LinearLayout get() = ll_writeReview
    /**
     * Review rows for the horizontal list, rebuilt on every reviews emission.
     */
    private val reviews = ArrayList<CustomerReviewModel>()
    private fun get_reviewsRecyclerView() = _productReviews
    private fun getReviewListAdapter() = customerNewProductDetailsReview
    private var ReviewsProductData: Any? = null
    /**
     * This page itself, so the add-to-cart handler in getValueFromIntent reaches
     * addtoCartClickListener below.
     */
    private val _onItemClickListener: BottomProductDetailsFragment get() = this

    /**
     * Ignores productModel and quantity and runs onAddToCartClick for the given fragment, so the
     * add always uses that fragment's fields.
     */
    fun addtoCartClickListener(productModel: ProductModel, quantity: String, fragment: BottomProductDetailsFragment) {
        onAddToCartClick(fragment, fragment.requireView())
    }

    // The add-to-cart and cart buttons announce "AdDNotication" with the action stored in
    // "AdDNoticationData"; the product page on top carries it out.
    private val addNotificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Several product pages can be stacked and started at once, each with its own
            // receiver, so only the last BottomProductDetailsFragment in the parent's list acts.
            // The action comes from shared preferences, so a sender must store it before
            // broadcasting.
            if (parentFragmentManager.fragments.lastOrNull { it is BottomProductDetailsFragment } !== this@BottomProductDetailsFragment) return
            when (NewSharedPreference.instance.getString("AdDNoticationData")) {
                "Add" -> onAddToCartClick(this@BottomProductDetailsFragment, requireView())
                "ShoppingCart" -> onCartIconClick(this@BottomProductDetailsFragment, requireView())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so a page only hears the broadcast while it
        // is started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(addNotificationReceiver, IntentFilter("AdDNotication"))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(addNotificationReceiver)
        super.onStop()
    }
}
