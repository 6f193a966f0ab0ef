/*
 * Shows one store product and lets the user add it to the cart. It reads the product id saved in
 * shared preferences under Constants.itemId, asks the details view model for that product, and
 * when the observed response arrives it fills the price, stock, badges, descriptions, images and
 * ratings through _displayProductData. Variable products also load their variations, and the
 * variation list adapter calls back into this fragment to open an option picker and to record the
 * chosen values; onResume applies a pending choice. Store settings, reward rules and theme colours
 * come from JSON and objects cached in NewSharedPreference. A chain of mutable fields carries the
 * displayed item's values from the display code to the add-to-cart click, which writes a
 * CartTableEntity to the Room cart table, reloads the cart on an IO thread to refresh the badge,
 * and then either opens the cart or shows a confirmation bottom sheet.
 */
package com.synetec.app243826.Mvvm.views.fragment

import androidx.fragment.app.DialogFragment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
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
import java.text.NumberFormat
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.CustomerProductWevView
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.R
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.findNavController
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Utils.Helper.colorcodeverify
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.bottom_menu_items
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import java.util.ArrayList
import android.widget.RatingBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.Rewards.RewardRedeem
import com.synetec.app243826.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import com.synetec.app243826.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.synetec.app243826.Mvvm.model.response.ProductResponse.Attributes
import com.synetec.app243826.Mvvm.model.response.ProductResponse.default_attributes
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import java.util.Locale
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.text.Html
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import kotlin.math.ceil
import kotlin.math.floor
import android.util.DisplayMetrics
import android.webkit.WebSettings
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.RoomDatabase.DBUtility
import android.content.Context
import android.os.Handler
import android.os.Vibrator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.VariationListNew
import com.synetec.app243826.RoomDatabase.RecentTableEntity
import java.io.Serializable

/**
 * Acts as its own OpenVariationItem and VariationCondition: onViewCreated stores this in
 * addVariationItem and variationCondition, and setVariationAdapter passes both to the variation
 * list adapter, which then calls valueAddVariation and selectVariation. Nearly all product state
 * lives in the mutable fields below. _displayProductData and setPrice write them and the
 * add-to-cart click reads them, so a click before the details response has arrived finds most of
 * them still null.
 */
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Parsed again from the cached _productDetailsData JSON by the details observer, the variation
     * observer and onResume; setVariationAdapter and the variation matching read its attributes
     * and default_attributes. As a lateinit property, reading it before the first assignment
     * throws, and the surrounding try blocks catch that.
     */
    lateinit var productResponseModel: ProductResonseModel
    private lateinit var viewModelProductDetails : CustomerProductDetailsViewModel
    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel
    /**
     * Holds the row most recently inflated by addPropertyForAdditionalInfo; each call replaces it
     * with a new row before filling it and appending it to the table.
     */
    internal lateinit var viewProductRow1: View

    /**
     * Copied from the displayed item's id by _displayProductData. After a variation match it
     * therefore holds that variation's id, which is stored as variationId in a new cart row.
     */
    var _variationId: String? = null
    /**
     * Average rating text from the details response, passed to the review details screen together
     * with reviewCount.
     */
    var avrgRarting: String? = null
    var _ratingCount = ""
    var _skuCode: String? = null
    var _productParentId: String? = null
    var _productIdForReview: String? = null
    /**
     * In-memory copy of every Room cart row, cleared and refilled on the main thread by
     * getDataFromCart. _productAddFunction scans it to refuse duplicates or to raise a quantity,
     * so it reflects only the rows present when the last asynchronous reload finished.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    var _productIdForSave: String? = null
    var _productPrice: String? = null
    var _productSaleprice: String? = null
    /**
     * Regular price as text; _displayProductData writes "0" when the product has none, and the
     * discount badge divides the sale price by this value.
     */
    var _regularPrice = ""
    var _defaultProductId: String? = null
    var _productShortDescription: String? = null
    var _productName: String? = null
    var _mainDescription: String? = null
    var _productType: String? = null
    var _productVariation: String? = null
    var _productStatus: String? = null
    var _productCategory: String? = null
    var _productImage: String? = null
    /**
     * 1 shows the related-products section. The value comes from the theme's
     * show_related_products_bool and is forced to 0 when the cached settings cannot be read.
     */
    var _showRelatedProduct: Int? = null
    /**
     * Guard for the single review request: _checkCondition switches it to "2" before calling
     * observeLoadReviewsLoadData, so later calls on the same instance do not request the first
     * page again.
     */
    var _productReviewsOnOffApi: String? = "1"
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    /**
     * Text flag compared with "true" by the stock-label blocks and the quantity cap. In this class
     * only the variable-subscription path of the details observer assigns it, so other product
     * types keep "false".
     */
    var _productManageStock: String? = "false"
    /**
     * Available quantity that caps cart quantities when stock is managed; 10000 is used when the
     * stock count is missing or cannot be read as an integer.
     */
    var _productStockQuantity: Int? = null
    var _productOnsale: String? = null
    var _productSoldIndividualy: String? = null
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    /**
     * Stock quantity text from the details response, read by the low-stock label; values such as
     * "5.0" lose their ".0" before being parsed there.
     */
    var _productCount: String? = null
    var _showAdditionalInfo: Int? = null
    /**
     * True only when the selected store lists an active plugin with the exact points-and-rewards
     * name and the reward settings were parsed first; _displayProductData then shows the
     * earned-points message.
     */
    var _pointsAndReward = false
    var _relatedProductId: String? = null
    var _textRelatedProduct: TextView? = null
    /**
     * Value of the woocommerce_enable_review_rating setting; "yes" shows the stars, count and
     * average inside an enabled review section.
     */
    var _ratingDisplay: String? = null
    var _productExternalUrl: String? = null
    var _productRewards: String? = null
    var _productSalePricePrivew: String? = null
    var _productPricePrivew: String? = null
    var _productId: String? = null
    var _productDefault: String? = null
    var rewardRatio: String? = null
    var reviewCount: String? = null
    var minPointsDiscount: String? = null
    var maxPointsDiscount: String? = null
    var redeemPointsRedemption: String? = null
    var productReviewsOnOff: String? = null
    private var _productPurchase: String? = null
    /**
     * Where the currency symbol goes relative to the number. The woocommerce_currency_pos setting
     * replaces this default with "left", "right", "left_space" or "right_space"; any other text
     * gives the plain left layout for the regular price and an empty price in setPrice.
     */
    var currencyPostion: String = "left"
    private var _productRating: String? = null
    private var baseStyle: BaseStyle? = null
    var averageRating: String? = null
    private var _productStock: String? = null
    /**
     * first and second are the two sides of the reward earn ratio "a:b" after splitting on the
     * colon; earned points work out as price × first ÷ second.
     */
    var first: String? = null
    /**
     * first_ and second_ are the parts of the language code before and after the hyphen, e.g.
     * "en-US" gives "en" and "US". first_ decides whether description pages are laid out right to
     * left.
     */
    private var first_: String? = null
    private var second_: String? = null
    var second: String? = null
    private var _virtual: String? = null
    private var _productBackOrder: String? = null
    private var lan: String? = null

    /**
     * Rounding rule for earned points: "floor" rounds down and any other value rounds up.
     */
    var wcRewardPointRounding: String? = null
    var productMaxDiscount: String? = null
    /**
     * Value of woocommerce_tax_display_shop; "incl" shows the regular price as stored, "excl"
     * scales it by the ratio of AMS price to sale price.
     */
    var _taxStatus: String? = null

    var _productAmsPrice: String? = null
    /**
     * Both are stored as "0" when the item has no value, before they are copied into cart rows.
     */
    private var _amsDiscountPercentage: String? = null
    private var _amsPriceDisplay: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Template for the earned-points message, containing {points} and {points_label} placeholders
     * that _displayProductData fills.
     */
    var wcRewardEarnPointMessage: String? = null
    var _productQuantity: String? = null
    /**
     * Chooses what follows a successful add. true adds the cart fragment over this page, and false
     * vibrates and shows the confirmation bottom sheet. It is set from
     * woocommerce_cart_redirect_after_add and by the variation callbacks.
     */
    var _moveToDialogOrCart: Boolean? = false
    /**
     * Value of woocommerce_enable_reviews; only "yes" shows the review section and its controls.
     */
    var _productReviewsOnOff: String? = null


    /**
     * Low-stock threshold and stock display format, read from woocommerce_notify_low_stock_amount
     * and woocommerce_stock_format. setPrice fills both, so they stay empty until the first price
     * has been shown.
     */
    var _wooCommerceNotiFyStockFormat: String = ""
    var _wooCommerceStockFormat: String = ""
    /**
     * Theme's show_out_of_stock_bool as an integer, stored by setUiColor. A missing or non-numeric
     * value leaves the previous value, which starts at 0.
     */
    private var showOutOfStockCOndition: Int? = 0

    var addVariationItem: OpenVariationItem? = null
    var variationCondition: VariationCondition? = null
    /**
     * Id whose variation list is loaded: the product's own id when parent_id is 0, otherwise its
     * parent's id. For example, a variation 205 of product 200 loads the variations of 200.
     */
    var _productIdForVariation: Int? = 0
    /**
     * Three parallel lists filled in call order by selectVariation: the chosen values, their
     * attribute headings, and "Heading: Value" pairs. The pairs are joined into the
     * productVariation text of a cart row. The values are checked for the choose-option prompt
     * before a variable product may be added.
     */
    var variationValueArray = ArrayList<String>()
    var variationHeadingArray: ArrayList<String> = java.util.ArrayList<String>()
    var variationArrayValue: ArrayList<String> = java.util.ArrayList<String>()

    companion object {
        private var map = HashMap<Int, String>()
        private var mapVariation = HashMap<Int, String>()
        private var defaultArray = ArrayList<String>()
        private var _VariationValue: String = ""
        fun newInstance(): Fragment{
            return CustomerProductDetailsFragment()
        }
    }

    /**
     * Number of decimal places from woocommerce_price_num_decimals, kept as text; when it does not
     * parse as an integer, the formatter uses 2 places.
     */
    var priceDecimalDigit:String = "0"
    /**
     * Four price strings rebuilt by setPrice. All four are cleared, then only the one for the
     * current currency position is filled, and the price view shows their concatenation.
     * "right_space" fills cuurencyPostionLeftWithSpace and "left_space" fills
     * cuurencyPostionRightWithSpace; because the four are simply joined, only the resulting text
     * matters.
     */
    var cuurencyPostionLeft:String = ""
    var cuurencyPostionRight:String = ""
    var cuurencyPostionLeftWithSpace:String = ""
    var cuurencyPostionRightWithSpace:String = ""

    /**
     * Shared default-locale formatter whose fraction digits are set by _displayProductData and
     * setPrice before formatting. Grouping and decimal marks follow the device locale, e.g. 1234.5
     * with two digits shows "1,234.50" on an English device.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()

    /**
     * Overwrites the redirect choice that _cartRedirectionFunction reads after an add.
     */
    fun onVariationClick(b: Boolean) {
        _moveToDialogOrCart = b
    }

    /**
     * Same effect as onVariationClick: the flag decides between opening the cart and showing the
     * confirmation sheet after an add.
     */
    fun variationCondition(b: Boolean) {
        _moveToDialogOrCart = b
    }


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}


	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(
			R.layout.activity_customer_product_details,
			container,
			false
		)
	}

	/**
	 * Sets up the page in a fixed order. Cached JSON is blanked, listeners and adapters are wired,
	 * the view models are obtained, the language code is split, and _checkCondition applies the
	 * store settings. Only then is the product requested, because the display code relies on the
	 * flags, currency position and language read first.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		try {
			// Blanks the cached product and attribute JSON that the observers and onResume parse,
			// so data from a previously shown product is not matched against this one.
			NewSharedPreference.getInstance().putString("_productDetailsData", "")
			NewSharedPreference.getInstance().putString("_productAttributeData", "")
		} catch (e: Exception) {
			e.printStackTrace()
		}

		// The back control closes the whole host activity rather than popping this fragment.
		requireView().findViewById<RelativeLayout>(R.id._relativeBackDetails)
			.setOnClickListener { requireActivity().finish() }
		try {

			// Swaps toolbars with the scroll position. Once the content has scrolled (scrollY
			// above 0), the solid toolbar and its cart icon appear and the floating back and cart
			// buttons hide. Back at the top, the floating buttons return and the toolbar hides.
			val scrollView : NestedScrollView = requireView().findViewById(R.id._nestedScrollView)
			scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
				try {
					if (scrollY > 0) {
						Log.e("Scroll","0")
						requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).visibility = View.VISIBLE
						requireView().findViewById<ImageView>(R.id.imageCartIcon).visibility = View.VISIBLE
						requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE

						//hide toolbar button
						requireView().findViewById<RelativeLayout>(R.id.newBackArrow).visibility = View.GONE
						requireView().findViewById<RelativeLayout>(R.id.newcartIcon).visibility = View.GONE
						requireView().findViewById<RelativeLayout>(R.id.newcartIcon).visibility = View.GONE
					} else {
						Log.e("Scroll","1")
						requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).visibility = View.GONE
						//show toolbar buttons
						requireView().findViewById<RelativeLayout>(R.id.newBackArrow).visibility = View.VISIBLE
						requireView().findViewById<RelativeLayout>(R.id.newcartIcon).visibility = View.VISIBLE
						requireView().findViewById<RelativeLayout>(R.id.newcartIcon).visibility = View.VISIBLE
					}
				} catch (e: java.lang.Exception) { }
			}
		} catch (e: java.lang.Exception) { }
		// Starts hidden to match the unscrolled position; the scroll listener shows it later.
		requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).visibility = View.GONE
		// Registered before any variation adapter is built, because setVariationAdapter asserts
		// that both are non-null.
		addVariationItem = this
		variationCondition = this
		// Both adapters start empty; the related-product and review observers fill them later
		// through updateAppList.
		val productRelatedList = ArrayList<ProductResonseModel>()
		customerRelatedProductListAdapter =
			CustomerRelatedProductListAdapter(productRelatedList, requireActivity())
		val productReviews = ArrayList<ProductReviewsResponseModel>()
		customerNewProductDetailsReview =
			CustomerNewProductDetailsReview(productReviews, requireActivity())

		try {
			// Both view models are scoped to this fragment and survive configuration changes. A
			// failure here is swallowed and leaves the lateinit properties unset, so every later
			// access to them throws.
			viewModelRelatedProductList = ViewModelProviders.of(this)[CustomerRelatedProductListViewModel::class.java]
			viewModelProductDetails = ViewModelProviders.of(this)[CustomerProductDetailsViewModel::class.java]
		} catch (ignore: Exception) {

		}


		getValueFromIntent()
		try {
			// The stored language code is split on the hyphen, so "en-US" yields "en" and "US". A
			// code without a hyphen, such as "en", has no second part: split[1] throws and the
			// catch keeps the whole code in first_. A null code leaves first_ null.
			lan =
				NewSharedPreference.getInstance().getString(Constants.languageCode)
			val split = lan!!.split("-")
			first_ = split[0]
			second_ = split[1]
		} catch (ignore: Exception) {
			first_ = lan
		}

		// Reads store settings, reward rules and review flags before the product arrives, so the
		// display code finds the currency position, tax mode and redirect choice already set.
		// _productId is still null at this point, which affects the review request inside this
		// call.
		_checkCondition(view)

		try {
			// The product id comes from shared preferences under Constants.itemId, not from
			// fragment arguments. A missing id makes the !! in the log call throw, and no product
			// is requested.
			_productId = NewSharedPreference.getInstance()
				.getString(Constants.itemId)
			Log.e("_productId", _productId!!)
			observeProductDetailsLoadData(_productId!!, view)
		} catch (ignore: Exception) {

		}

		// Each click first resets the reward and coupon values, so an earlier discount is not
		// carried into the new cart. An external product with a URL opens it in the in-app web
		// view. Every other type, and any exception while deciding, goes to _productAddFunction.
		requireView().findViewById<Button>(R.id._addToCartButton).setOnClickListener {
			// reset reward and coupon state for the cart
			try {
				NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
				NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
				NewSharedPreference.getInstance().removeCoupon()
				NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
			}catch (igonre:java.lang.Exception){}
			try {
				if (_productType == "external") {
					if (_productExternalUrl != "") {
						val myIntent =
							Intent(requireActivity(), CustomerProductWevView::class.java)
						val myBundle = Bundle()
						myBundle.putString("link", _productExternalUrl)
						myIntent.putExtra("extra", myBundle)
						startActivity(Intent(myIntent))
					}
				} else {
					_productAddFunction()
				}
			} catch (ignore: Exception) {
				_productAddFunction()
			}

		}

		// Scrolls the review block into view by asking its parent to bring it into focus, without
		// leaving the page.
		requireView().findViewById<TextView>(R.id._textSeeAllReviews).setOnClickListener {

			val sc = view.findViewById<NestedScrollView>(R.id._nestedScrollView)
			(requireView().findViewById(R.id._relativeReviewsMain) as RelativeLayout).parent
				.requestChildFocus(requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain),
					requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain)
				)
		}
		// Passes the product id, average rating and total review count to the review list screen.
		// _productId.toString() sends the text "null" if no product has been loaded yet.
		requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).setOnClickListener {
			val intent = Intent(requireActivity(), CustomerProductReviewDetails::class.java)
			val extras = Bundle()
			extras.putString(Constants.PRODUCT_ID, _productId.toString())
			extras.putString(Constants.AVERAGE_RATING, avrgRarting)
			extras.putString(Constants.totalReviews, reviewCount)
			intent.putExtra(Constants.EXTRAS, extras)

			startActivity(intent)
		}

		// Opens the review form for the current product id, sent as text.
		requireView().findViewById<LinearLayout>(R.id.ll_writeReview).setOnClickListener {
			val intent = Intent(requireActivity(), CustomerProductWriteARivewActivity::class.java)
			intent.putExtra("_productId", _productId.toString())
			startActivity(intent)
		}

		// Lets videos in the long description go fullscreen. The web view hands over its
		// fullscreen view, which is shown in a separate container while the scroll view is hidden;
		// onHideCustomView shows the scroll view again and hides the container.
		requireView().findViewById<WebView>(R.id._webViewLongDescription).webChromeClient = object : WebChromeClient(){


			override fun onShowCustomView(view: View, callback: CustomViewCallback) {
				super.onShowCustomView(view, callback)
				requireView().findViewById<NestedScrollView>(R.id._nestedScrollView).visibility = View.GONE
				requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers).visibility = View.VISIBLE

				requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers).addView(view)

			}

			override fun onJsAlert(
				view: WebView?,
				url: String?,
				message: String?,
				result: JsResult?
			): Boolean {
				return super.onJsAlert(view, url, message, result)
			}

			override fun onHideCustomView() {
				super.onHideCustomView()
				requireView().findViewById<NestedScrollView>(R.id._nestedScrollView).visibility = View.VISIBLE
				requireView().findViewById<FrameLayout>(R.id._productDetailsViewContainers).visibility = View.GONE

			}
		}

		// Applies the theme colours, menu icon, cart-badge rules and cart-icon click handling from
		// the selected store.
		setUiColor()

		// clear the image maps of a previously shown product
		CustomerProductDetailsActivity.map.clear()
		CustomerProductDetailsActivity.mapVariation.clear()

		requireView().findViewById<ViewPager2>(R.id._productDetailsViewPager).setOnClickListener {
		}

		setUiColor()

	}

	/**
	 * Requests the product's details again for the given id; the observers registered in
	 * observeProductDetailsLoadData receive the new response. The !! on the id and on the stored
	 * token throw when either is missing.
	 */
	fun toAddVariationItem(_productId: String?) {
		viewModelProductDetails?.getProductDetailsData(
			_productId!!,
			NewSharedPreference.getInstance().getString(Constants.token)!!,
			lan.toString()
		)
	}

	/**
	 * Same request as toAddVariationItem: it reloads the details for the given product id.
	 */
	fun toIncrementSelectedItem(_productId: String?) {
		viewModelProductDetails?.getProductDetailsData(
			_productId!!,
			NewSharedPreference.getInstance().getString(Constants.token)!!,
			lan.toString()
		)
	}

	/**
	 * With true, the add button is shown with the theme's button text, except for an out-of-stock
	 * item, where it is hidden; external products always show it. With false or null, the button
	 * is hidden.
	 */
	fun value(data: Boolean?) {
		if (data == true) {
			try {
				if (_productType == "external") {
					requireView().findViewById<Button>(R.id._addToCartButton).text =
						baseStyle!!.button_text
					requireView().findViewById<Button>(R.id._addToCartButton).visibility =
						View.VISIBLE
				} else if (_productStock == "outofstock") {
					requireView().findViewById<Button>(R.id._addToCartButton).visibility =
						View.GONE
				} else {
					requireView().findViewById<Button>(R.id._addToCartButton).visibility =
						View.VISIBLE
					requireView().findViewById<Button>(R.id._addToCartButton).text =
						baseStyle!!.button_text
				}
			} catch (ignore: Exception) {

			}

		} else {
			goneButton()
		}
	}

	private fun goneButton() {
		requireView().findViewById<Button>(R.id._addToCartButton).visibility = View.GONE
	}

	override fun onDestroy() {
		super.onDestroy()
	}

    /**
     * Reads base_style from the selected store theme and styles the add button, icons and cart
     * badge. Color.parseColor throws on text it cannot read, and the first parses here sit outside
     * any try, so the theme's colour strings must be valid.
     */
    private fun setUiColor() {
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // Rounded rectangle with a 10 px corner radius, filled with the theme's button colour;
        // _displayProductData rebuilds the same shape for the button.
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        gd.cornerRadius = 10f
        gd.setColor(Color.parseColor(baseStyle!!.button_color))
        val aniSlide: Animation =
            AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
        requireView().findViewById<Button>(R.id._addToCartButton).startAnimation(aniSlide)
        requireView().findViewById<Button>(R.id._addToCartButton).background = gd
        requireView().findViewById<Button>(R.id._addToCartButton)
            .setTextColor(Color.parseColor(colorcodeverify(baseStyle?.button_text_color)))
        requireView().findViewById<ImageView>(R.id._imageBack1).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        requireView().findViewById<ImageView>(R.id.imageCartIcon1).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )

        // The first back icon is reused as a menu icon that opens the side menu.
        requireView().findViewById<ImageView>(R.id._imageBack1).setImageResource(R.drawable.ic_hamburg);
        requireView().findViewById<ImageView>(R.id._imageBack1).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerSideMenuActivity::class.java
                )
            )
        }
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != ""
            && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null
        ) {
            requireView().findViewById<ImageView>(R.id._imageBack1)
                .visibility = View.GONE;
            requireView().findViewById<RelativeLayout>(R.id._relativeBackDetails)
                .visibility = View.GONE;
        } else {
            requireView().findViewById<ImageView>(R.id._imageBack1)
                .visibility = View.GONE;
            requireView().findViewById<RelativeLayout>(R.id._relativeBackDetails)
                .visibility = View.GONE;
        }
        requireView().findViewById<ImageView>(R.id.imageCartIcon1).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // The cart badge depends on the badge flag, the web view interface, the login module and the service type
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
            // With the badge flag at 1, a web view interface flag of 0 or a login module flag of 0
            // shows the badge outright. Otherwise the badge shows only when the service type,
            // compared as text, lies between "1" and "3": "2" shows it and "4" hides it. A badge
            // flag other than 1 hides it.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == null || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == null || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString() <= "3") {
                        requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils)
                            .visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils)
                            .visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils)
                        .visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                    View.VISIBLE
            }

        } else {
            requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                View.GONE
        }
        // Stored for the stock rules; a missing or non-numeric setting throws inside the try and
        // leaves the previous value.
        try {
            showOutOfStockCOndition =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_out_of_stock_bool.toString()
                    .toInt()
        } catch (e: Exception) {
        }

        // The cart icon checks three cases in order. If the home data reports no active products,
        // a snackbar shows the out-of-stock label and nothing opens. A guest, in a store whose
        // service type is between "1" and "3" as text and where login is not disabled, goes to the
        // login screen. Everyone else gets the cart activity.
        requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils)
            .setOnClickListener(View.OnClickListener {



                if (NewSharedPreference.getInstance().homeDataResponse!!.data!!.active_product_Bool == 0 || NewSharedPreference.getInstance().homeDataResponse!!.data!!.active_product_Bool == null) {
                    Helper.showMessageSnack(
                        requireView(),
                        NewSharedPreference.getInstance().homeDataResponse!!.data!!.labels!!.out_of_stock
                    )
                    return@OnClickListener
                } else if (NewSharedPreference.getInstance().logindata == null
                    && (NewSharedPreference.getInstance().selectedNewStore!!.service_type?.compareTo(
                        "1"
                    )!! >= 0 && (NewSharedPreference.getInstance().selectedNewStore!!.service_type?.compareTo(
                        "3"
                    )!! <= 0)) && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 1
                ) {
                    // Any open partial dialog is closed before navigating to login.
                    if (latestEtPartialFragment != null) {
                        latestEtPartialFragment!!.dismiss()
                    }
                    findNavController().navigate(
                        CustomerProductDetailsFragmentDirections.actionProductDetailsFragmentToLoginandSignupActivity(
                            0
                        )
                    )
                } else {
                    addToCart()
                }


            })



        // Colours the discount badge text and backgrounds from the product settings; a missing or
        // unreadable colour stops the rest of this block, and the layout's own colours remain.
        try {


            val offLabel: TextView = requireView().findViewById(R.id.offLabelnew)
            offLabel.setTextColor(
                Color.parseColor(
                    colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            )
            val saleLabelnew: TextView = requireView().findViewById(R.id.saleLabelnew)
            saleLabelnew.setTextColor(
                Color.parseColor(
                    colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            )
            requireView().findViewById<ImageView>(R.id.image_backgroundnew).drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                    )
                )
            )
            requireView().findViewById<ImageView>(R.id.image_backgroundbordernew).drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            )

        } catch (e: Exception) {
        }


        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature!!.status == 0) {
                try {
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.INTENT_AMS_CLIENT_ID) != null && NewSharedPreference.getInstance()
                            .getString(Constants.INTENT_AMS_CLIENT_ID) != ""
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                        View.GONE
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.GONE

            }

        } catch (e: Exception) {
            requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.GONE

        }


    }

    // Marks the cart entry of the bottom menu as checked and opens the cart over the product details.
    private fun setUiColor(view: View) {
        try {
            Log.e("isStatusBottom", "true")
            var positionBottom = ""
            val bottom_menu_items: ArrayList<bottom_menu_items> =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
            // positionBottom ends as the index of the last cart entry in the bottom menu; each
            // other entry writes "from" = "post" to the preferences on every pass.
            for (i in 0 until bottom_menu_items.size) {
                val selectedStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                if (selectedStore.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                        .get(i).item_type == "cart") {
                    Log.e("isBottom", i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    positionBottom = i.toString()
                } else {
                    NewSharedPreference.getInstance().putString("from", "post")
                }
            }
            // Only indexes 0 to 4 have a menu item to check. A cart entry at another index, or no
            // cart entry at all, checks nothing, but the cart still opens below.
            when (positionBottom) {
                "0" -> {
                    (activity_2 as NewMainActivity?)!!.navigationView!!.getMenu().findItem(R.id.action_home)
                        .setChecked(true)

                }
                "1" -> {
                    (activity_2 as NewMainActivity?)!!.navigationView!!.getMenu().findItem(R.id.action_search).setChecked(true)
                }
                "2" -> {
                    (activity_2 as NewMainActivity?)!!.navigationView!!.getMenu().findItem(R.id.action_category)
                        .setChecked(true)
                }
                "3" -> {
                    (activity_2 as NewMainActivity?)!!.navigationView!!.getMenu().findItem(R.id.action_cart).setChecked(true)
                }
                "4" -> {
                    (activity_2 as NewMainActivity?)!!.navigationView!!.getMenu().findItem(R.id.action_account)
                        .setChecked(true)
                }
            }
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val manager: FragmentManager = requireFragmentManager()
            manager.beginTransaction()

            val extras = Bundle()
            extras.putString("iv_back", "yes")
            val fragment: Fragment = CustomerCartFragment()
            val oldfragment: Fragment = BottomProductDetailsFragment()
            val fragmentManager: FragmentManager? = getFragmentManager()
            fragment.arguments = extras
            // Adds the cart fragment into homeContainer over the current content under the tag
            // "Opencartfromproduct" and records the step on the back stack, so back returns to
            // this page.
            val transaction1: FragmentTransaction = fragmentManager!!.beginTransaction()
            fragmentManager.getBackStackEntryCount()
            transaction1.addToBackStack(null)
            transaction1.add(R.id.homeContainer, fragment, "Opencartfromproduct")
            transaction1.hide(oldfragment)
            transaction1.commit()
        } catch (e: Exception) {

        }
    }

    // Reads the saved store settings and reward data, then shows or hides the
    // review, rating and related-product sections accordingly.
    private fun _checkCondition(view: View) {

        try {
            // Cleared first, so the lookups below see an empty list rather than an uninitialised
            // lateinit when the JSON is missing or unreadable. A null related-products flag also
            // throws here, after parsing but before the assignment, which leaves settingResponse
            // empty and related products off.
            settingResponse = arrayListOf()
            val _responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            val _configSettings: Array<SettingResponse> = Gson().fromJson(_responseSettingData, Array<SettingResponse>::class.java)
            val _settingResponse: List<SettingResponse> = _configSettings.toList()
            _showRelatedProduct = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            settingResponse = _settingResponse

        } catch (e: Exception) {
            _showRelatedProduct = 0
        }
        try {
            // Reward rules come from cached JSON. The earn ratio must have the form "a:b", because
            // the destructuring takes the parts on either side of the colon. A ratio without a
            // colon throws, which skips the plugin check, so _pointsAndReward stays false.
            val _responseRewardRedeemData = NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel")
            val _customerRewardRedeemModel: RewardRedeem = Gson().fromJson(_responseRewardRedeemData, RewardRedeem::class.java)

            redeemPointsRedemption = _customerRewardRedeemModel.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = _customerRewardRedeemModel.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = _customerRewardRedeemModel.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = _customerRewardRedeemModel.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding = _customerRewardRedeemModel.wc_points_rewards_earn_points_rounding.toString()
            rewardRatio = _customerRewardRedeemModel.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage = _customerRewardRedeemModel.wc_points_rewards_single_product_message.toString()
            val (one, two) = rewardRatio!!.split(":")
            first = one
            second = two
            Log.e("redeemPointsRedemption", redeemPointsRedemption.toString())



            try {
                val data = NewSharedPreference.getInstance().selectedNewStore!!
                // Scans the store's active plugins for the points plugin by its exact name.
                for (i  in 0 until data.active_plugins.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.active_plugins[i].name == "WooCommerce Points and Rewards") {
                        _pointsAndReward = true
                    }
                }
            } catch (e: Exception) {
                _pointsAndReward = false
            }
        } catch (e: Exception) {
        }
        try {
            // Each lookup scans the whole settings list, and the last entry with a matching id
            // wins; if the id is absent, the earlier value stays.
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
        // These two scans run outside any try; they rely on settingResponse being a list, which
        // the reset at the top of this method ensures.
        for (i in 0 until settingResponse.size) {
            if (settingResponse[i].id == "woocommerce_tax_display_shop") {
                _taxStatus = settingResponse[i].value.toString()
                Log.e("taxStatusShop", _taxStatus.toString())
            }
        }
        // The cart redirect setting "yes" opens the cart after an add and "no" shows the
        // confirmation sheet; any other value keeps the current choice.
        for (i in 0 until settingResponse.size) {
            if (settingResponse[i].id == "woocommerce_cart_redirect_after_add") {
                if (settingResponse[i].value == "yes") {
                    _moveToDialogOrCart = true
                    Log.e("_moveToDialogOrCart", "True")
                } else if (settingResponse[i].value == "no") {
                    _moveToDialogOrCart = false
                    Log.e("_moveToDialogOrCart", "No")
                }
            }
        }

        // With reviews enabled, the review section is shown and the first review page is requested
        // once; otherwise every review control is hidden.
        try {
            if (_productReviewsOnOff == "yes") {
                requireView().findViewById<View>(R.id._viewReviewsroduct).visibility = View.VISIBLE
                requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRatingCoount).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.VISIBLE
                if (_productReviewsOnOffApi == "1") {
                    _productReviewsOnOffApi = "2"
                    try {
                        // The id is read again from preferences because this method runs before
                        // onViewCreated stores _productId.
                        _productId = NewSharedPreference.getInstance().getString(Constants.itemId)
                    } catch (e: Exception) {
                    }
                    // Requests page 1 with 3 reviews per page.
                    observeLoadReviewsLoadData("1", "3", _productId!!)
                }
            } else {
                requireView().findViewById<View>(R.id._viewReviewsroduct).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain).visibility = View.GONE
                requireView().findViewById<RatingBar>(R.id._productRatingStar).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._textRatingCoount).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id._relativeStar).visibility = View.GONE
            }

            // Runs only when the branch above did not switch the guard, that is, with reviews off.
            // It uses _productId as it stands, which is still null on the call from onViewCreated,
            // so the !! throws and the catch skips the rest of this block.
            if (_productReviewsOnOffApi == "1") {
                _productReviewsOnOffApi = "2"
                observeLoadReviewsLoadData("1", "3", _productId!!)
            }
            // With ratings enabled, the stars, count and average show. With ratings off, the
            // review links move to the start of their row and the star widgets are hidden, while
            // the review list and the write-review control stay visible.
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
                    val layouParams = requireView().findViewById<TextView>(R.id._textSeeAllReviews).layoutParams as RelativeLayout.LayoutParams
                    val layouParams2 = requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).layoutParams as RelativeLayout.LayoutParams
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

            // The section heading is hidden in both branches; only the list area and its divider
            // follow the setting.
            if (_showRelatedProduct!! == 1) {

                requireView().findViewById<LinearLayout>(R.id._lineraRelativeProduct).visibility = View.VISIBLE
                _textRelatedProduct = view.findViewById<TextView>(R.id._textRelatedProduct)
                _textRelatedProduct!!.visibility = View.GONE
                requireView().findViewById<View>(R.id._viewRelatedProduct).visibility = View.VISIBLE
                _textRelatedProduct!!.setText(R.string.realateTxt)
                // The related ids are set, and the list loaded, when the product's details arrive;
                // until then the id is null and this throws after the section was made visible.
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

    // Each call adds new observers tied to the fragment's view lifecycle; they are removed when
    // the view is destroyed.
    private fun observeLoadRelatedProductData(_relatedProductId: String) {

        // Starts the related-products request for the comma-joined ids.
        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId)
        // Each list emitted for the related products replaces the shared adapter's items.
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(viewLifecycleOwner, Observer {
                list ->
            list?.let {
                customerRelatedProductListAdapter!!.updateAppList(it)
            }
        })


        viewModelRelatedProductList.defaultLoadError.observe(viewLifecycleOwner, Observer { errorVal ->
            errorVal?.let {
                errorVal
            }
        })

        viewModelRelatedProductList.loading.observe(viewLifecycleOwner, Observer { loadingVal ->
            loadingVal?.let {
                loadingVal
            }
        })
        // On every emission, the same adapter is attached to the _productRecentlyView recycler as
        // a horizontal list.
        viewModelRelatedProductList._relatedProductResponseViewModel.observe(viewLifecycleOwner, Observer { products ->
            try {
                // Any failure while attaching the adapter is only logged.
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


    /**
     * These observers are bound to the fragment's view lifecycle. Every call adds another set of
     * observers, and they stay registered until the fragment's view is destroyed.
     */
    private fun observeProductDetailsLoadData(productId: String, view: View) {

        // Starts the details request; the response arrives through
        // _relatedProductDetailsResponseViewModel.
        viewModelProductDetails
            ._productDetailsLoadData(productId)
        viewModelProductDetails._relatedProductDetailsResponseViewModel
            .observe(viewLifecycleOwner) {
            }

        viewModelProductDetails.defaultLoadError.observe(viewLifecycleOwner) { isError ->
            if (isError != null) {

            }
        }

        viewModelProductDetails.loading.observe(viewLifecycleOwner
        ) { isLoading ->
            if (isLoading != null) {
            }
        }
        // Main handler for a details response. It collects image URLs, records ids and counts,
        // parses the cached product JSON again, chooses between direct display and variation
        // matching by product type, and then sets the rating views and the image pager. The type
        // and rating steps each catch their own failures, so a bad value there still lets the
        // images show.
        viewModelProductDetails._relatedProductDetailsResponseViewModel.observe(
            viewLifecycleOwner){
            val images: ArrayList<String> = ArrayList()
            try {
                if (it.equals(null)){
                } else {
                    // Image URLs are kept in response order; a null images list throws and skips
                    // the whole response.
                    for ( i in 0 until it.images!!.size){
                        images.add(it.images!![i].src.toString())
                    }
                    try {
                        // A parent_id of 0 marks a product that is not itself a variation.
                        if (it.parent_id!! == 0){

                            _productIdForVariation = it.id!!
                        } else {
                            _productIdForVariation = it.parent_id
                        }
                        // The related products' ids, joined as the include parameter takes them
                        // (for example "102,113"); a product with none loads no related list.
                        _relatedProductId = (it.related_ids as? List<*>)?.joinToString(",") { id -> ((id as? Number)?.toLong() ?: id).toString() }
                        // Related products load only when the theme enables them and the product
                        // has at least one related id.
                        if (_showRelatedProduct == 1 && !_relatedProductId.isNullOrEmpty()) observeLoadRelatedProductData(_relatedProductId!!)
                        _productName = it.name.toString()

                        try {
                            // Stock quantity as text; a missing value becomes the text "null",
                            // which later fails the integer parse in the low-stock label.
                            _productCount = it.stock_quantity.toString()
                        }catch (e:Exception){
                        }

                        _productType = it.type.toString()
                        avrgRarting = it.average_rating.toString()
                        reviewCount = it.rating_count.toString()

                        val productDetails = "_productDetailsData"
                        val productDetailsdata: String? =
                            NewSharedPreference.getInstance().getString(productDetails)
                        val gson = Gson()
                        // The details parsed from the cached JSON replace productResponseModel;
                        // its attributes and default_attributes drive the variation adapter.
                        val productData = gson.fromJson(productDetailsdata, ProductResonseModel::class.java)

                        productResponseModel = productData

                        // A variable product with no default attributes shows its own data at
                        // once. With defaults, display waits for the variation list so the default
                        // variation can be matched. In both cases earlier selections are cleared,
                        // the variation adapter is rebuilt, and the variations of the parent id
                        // are requested.
                        if (it.type.toString() == "variable"){


                            if (productResponseModel.default_attributes!!.isEmpty()){

                                _displayProductData(it)

                            }

                            variationValueArray.clear()
                            variationHeadingArray.clear()
                            variationArrayValue.clear()

                            setVariationAdapter(
                                productResponseModel.attributes,
                                productResponseModel.default_attributes
                            )
                            // Each call registers further observers, which stay until the
                            // fragment's view is destroyed.
                            observeProductList(_productIdForVariation.toString())
                        }
                        // This test is separate from the one above, so its else branch runs for
                        // every type other than variable-subscription, including simple, external
                        // and variable.
                        if(it.type.toString() == "variable-subscription"){

                            // For a variable subscription, the stock-managed flag is also taken
                            // from the response, falling back to "false", before the product's own
                            // data is shown when there are no defaults.
                            if (productResponseModel.default_attributes!!.isEmpty()){
                                try {
                                    _productManageStock = it.manage_stock.toString()
                                    if (_productManageStock.equals(null)) {
                                        _productManageStock = "false"
                                    }
                                }catch (e:Exception){
                                    _productManageStock = "false"
                                }
                                _displayProductData(it)

                            }
                            variationValueArray.clear()
                            variationHeadingArray.clear()
                            variationArrayValue.clear()

                            setVariationAdapter(
                                productResponseModel.attributes,
                                productResponseModel.default_attributes
                            )
                            observeProductList(_productIdForVariation.toString())
                        }else{
                            _displayProductData(it)
                        }
                    }
                    catch (e:Exception){
                        Log.e("WhyCrashProduct", e.toString())
                        e.printStackTrace()
                    }

                    try {
                            _productRating = it.average_rating.toString()
                            if (!_productRating!!.equals(0.00)) {
                                // Rating and count are parsed to floats for the star bars; a
                                // non-numeric value throws and skips the rating views.
                                val rating: Float = it.average_rating.toString().toFloat()
                                val ratingCount: Float = it.rating_count.toString().toFloat()
                                val avrageRating : TextView = requireView().findViewById(R.id._textAvrageRating)
                                // Shows the average with its decimal part, e.g. 4.5 appears as
                                // "4.5" and 4 as "4.0".
                                val replaceRating = rating.toDouble().toString().replace(".00",".0")
                                avrageRating.setText(replaceRating)
                                val productRatingStar : RatingBar = requireView().findViewById(R.id._productRatingStar)
                                productRatingStar.setRating(rating)
                                val ratingCountWithBraces: TextView = requireView().findViewById(R.id._textRatingCoount)
                                // The count is shown in parentheses without its decimal part, e.g.
                                // 12.0 becomes "(12)".
                                val replaceCount = "(" + ratingCount.toString().replace(".0","") + ")"
                                ratingCountWithBraces.setText(replaceCount)
                                val userRating: RatingBar = requireView().findViewById(R.id.userRating)
                                userRating.setRating(rating)

                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val springDotsIndicator =
                        view.findViewById<SpringDotsIndicator>(R.id._productDetailsDots)
                    val viewPager = view.findViewById<ViewPager2>(R.id._ProductDetailsViewPager)
                    // The pager adapter receives all collected URLs. With no images the
                    // placeholder image shows; with exactly one, the dot indicator hides; with
                    // more, the indicator is bound to the pager.
                    val detailsAdapter =
                        DotIndicatorPager2Adapter(images, requireActivity(), "1000")
                    viewPager.currentItem = 4
                    viewPager.adapter = detailsAdapter
                    if (images.isEmpty()){
                        requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.VISIBLE
                    }else{
                        viewPager.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.GONE
                    }
                    if (images.size == 1) {
                        springDotsIndicator.visibility = View.GONE
                    } else {
                        springDotsIndicator.setViewPager2(viewPager)
                    }
                    Log.e("detailsAdapter",viewPager.toString())
                }

            }catch (e: Exception) {
                Log.e("Testaw",e.toString())
            }



        }
    }

    /**
     * Builds the variation list from the attributes and defaults. It passes this fragment as both
     * callbacks and the map held by CustomerProductDetailsActivity, which onViewCreated cleared
     * for the new product. Any failure is swallowed and leaves the list without a new adapter.
     */
    private fun setVariationAdapter(attribute: List<Attributes>?, defaultAttribute: List<default_attributes>?){
        try {
            requireView().findViewById<RecyclerView>(R.id._recyclerVariation).visibility =
                View.VISIBLE
            val adapter = CustomerVariationListAdapter(
                attribute,
                defaultAttribute,
                addVariationItem!!,
                requireActivity(),
                CustomerProductDetailsActivity.map,
                variationCondition!!
            )
            requireView().findViewById<RecyclerView>(R.id._recyclerVariation).layoutManager = LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL,false)
            requireView().findViewById<RecyclerView>(R.id._recyclerVariation).adapter = adapter

        }catch (e:Exception){
        }
    }

    /**
     * Requests the variations of the given parent id and registers the observer that picks which
     * variation to display.
     */
    private fun observeProductList(_productId: String) {

        viewModelProductDetails
            ._productVariationListDetailsLoadData(_productId)
        viewModelProductDetails._attributesResponseViewModel
            .observe(viewLifecycleOwner) {
            }
        viewModelProductDetails.defaultLoadError.observe(viewLifecycleOwner) { isError ->
            if (isError != null) {
            }
        }
        viewModelProductDetails.loading.observe(viewLifecycleOwner
        ) { isLoading ->
            if (isLoading != null) {
            }
        }
        // Picks the variation to display by matching attribute options against the product's
        // default option. Both sides are normalised the same way: dots and hyphens become spaces,
        // parentheses are dropped and letters are upper-cased. So "Large (2-Pack)" and "large
        // 2.pack" both become "LARGE 2 PACK".
        viewModelProductDetails._attributesResponseViewModel.observe(
            viewLifecycleOwner){

            try {
                // The product details are parsed again from the cached JSON on every variations
                // emission.
                val productDetails = "_productDetailsData"
                val productDetailsdata: String? =
                    NewSharedPreference.getInstance().getString(productDetails)
                val gson = Gson()
                val productData =
                    gson.fromJson(productDetailsdata, ProductResonseModel::class.java)

                productResponseModel = productData

                // The last default option, normalised for comparison with the variation options
                var newOptions: String? = null
                // Only the last default attribute survives this loop, so a product with defaults
                // Colour red and Size large is matched on "LARGE" alone.
                for (i in productResponseModel.default_attributes!!.indices) {
                    newOptions =
                        productResponseModel.default_attributes!![i]!!.option.toString().replace(".", " ")
                            .replace("-", " ")
                            .replace("(", "")
                            .replace(")", "")
                            .uppercase(Locale.ROOT)
                }

                // Every variation with any attribute equal to that option is displayed in turn, so
                // with several matches the last one fills the page. With no defaults, newOptions
                // is null and the parent product is displayed once for each attribute of each
                // variation.
                for (i in 0 until it.size) {
                    if (it[i]!!.attributes!!.isNotEmpty()) {
                        for (j in 0 until it[i]!!.attributes!!.size) {
                            val oldoptions = it[i]!!.attributes!![j]!!.option.toString()
                                .replace(".", " ")
                                .replace("-", " ")
                                .replace("(", "")
                                .replace(")", "")
                                .uppercase(Locale.ROOT)
                            if (oldoptions == newOptions){
                                _displayProductData(it[i]!!)
                            }
                            if (newOptions==null){
                                _displayProductData(productResponseModel)
                            }

                        }
                    }
                }
            }catch (e:Exception){
                Log.e("Testaw",e.toString())
            }
        }
    }

    /**
     * Fills the page from one product or variation. It sets the formatter's decimals and the
     * reward message, and copies the item's values into the fields that _productAddFunction later
     * writes to the cart. Then a series of button and stock blocks runs, where later blocks
     * override the visibility, text and enabled state set by earlier ones. It shows the price and
     * regular price and ends with _displayValue for name, SKU and descriptions.
     */
    private fun _displayProductData(productItem: ProductResonseModel) {
        try {
            // priceDecimalDigit "2" gives exactly two decimals; text that is not an integer gives
            // two as well.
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

                // Points are computed only for items whose meta_data is null or empty; otherwise
                // the reward section shows with whatever text it already holds.
                if (productItem.meta_data.isNullOrEmpty()) {

                    // Points are the price divided by second ÷ first. With ratio "1:2" and price
                    // 25, the divisor is 2 and the points are 12.5, shown as 12 with "floor"
                    // rounding and 13 otherwise.
                    val value = productItem.price.toString().toFloat().toDouble()
                    val divval = second!!.toDouble() / first!!.toDouble()
                    var points = (value / divval)

                    if (wcRewardPointRounding == "floor") {
                        points = floor(points)
                        _productRewards = points.toString()
                    } else {
                        points = ceil(points)
                        _productRewards = points.toString()
                    }

                    var fullPointString = wcRewardEarnPointMessage!!

                    // The number is wrapped in green bold font tags and its trailing ".0" removed,
                    // e.g. 13.0 shows as 13.
                    fullPointString =
                        fullPointString.replace("{points}", "<font color=\"#58D16C\"><b>"+ points.toString().replace(".0","")+ "</b> </font>")

                    fullPointString =
                        fullPointString.replace("{points_label}", "<font color=\"#58D16C\"><b>points</b></font>")

                    requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                        fullPointString

                    // Html.fromHtml turns the font and bold tags into styled text.
                    requireView().findViewById<TextView>(R.id._textRewardPoint).text =
                        Html.fromHtml(fullPointString)

                }

            } else {
                requireView().findViewById<RelativeLayout>(R.id._relativeReward).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id._textRewardPoint).visibility = View.GONE
            }
        } catch (ex: Exception) {
        }
        try {
            // The item's own id becomes the product, save and variation id, so for a matched
            // variation all three name the variation.
            _productId = productItem.id.toString()
            _productIdForSave = productItem.id.toString()
            _variationId = productItem.id.toString()
            _productStatus = productItem.status.toString()
            _productCategory = productItem.categories.toString()


            // toString() on a null parent_id gives the text "null", which is not blank and is kept
            // as it is.
            if (productItem.parent_id.toString().isBlank()) {
                _productParentId = ""
            } else {
                _productParentId = productItem.parent_id.toString()
            }


            _productDefault = productItem.default_attributes.toString()
            _productStock = productItem.stock_status.toString()

            // Cart price in priority order: the AMS display price, then the sale price, then the
            // plain price, with commas stripped, e.g. "1,299.00" becomes "1299.00". toString() on
            // a null field gives "null", which is not blank, so a null AMS price still takes the
            // first branch. setPrice later replaces this value when the chosen price parses as a
            // number.
            try {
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
                // A blank external URL is stored as the text "null"; _productAddFunction treats
                // exactly that text as having no link.
                if (productItem.external_url.toString().isBlank()) {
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
            // Blank sale, regular, discount and AMS prices are stored as "0", so the cart row and
            // the badge arithmetic get a number for them.
            try {
                if (productItem.sale_price.toString().isBlank()) {
                    _productSaleprice = "0"
                } else {
                    _productSaleprice = productItem.sale_price.toString()
                }
            } catch (e: Exception) {
                _productSaleprice = "0"
            }
            try {
                if (productItem.regular_price.toString().isBlank()) {
                    _regularPrice = "0"
                } else {
                    _regularPrice = productItem.regular_price.toString()
                }
            } catch (e: Exception) {
                _regularPrice = "0"
            }
            try {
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
                if (productItem.ams_price_to_display!!.toString().isBlank()) {
                    _amsPriceDisplay = "0"
                } else {
                    _amsPriceDisplay = productItem.ams_price_to_display.toString()
                }
            } catch (e: Exception) {
                _amsPriceDisplay = "0"
            }
            try {
                if (productItem.status.equals(null)) {
                    _productStatus = ""
                } else {
                    _productStatus = productItem.status.toString()
                }
            } catch (e: Exception) {
                _productStatus = ""
            }
            try {
                if (productItem.on_sale.equals(null)) {
                    _productOnsale = "false"
                } else {
                    _productOnsale = productItem.on_sale.toString()
                }
            } catch (e: Exception) {
                _productOnsale = "false"
            }
            try {
                // The first gallery image is preferred. When its source is blank, or the gallery
                // is empty and indexing throws, the product's single image is used.
                if (productItem.images!![0].src.isNullOrBlank()) {
                    _productImage = productItem.image!!.src.toString()
                } else {
                    _productImage = productItem.images!![0].src.toString()
                }
            } catch (e: Exception) {
                _productImage = productItem.image!!.src.toString()
            }
            try {
                // An unknown or unparsable stock count becomes 10000, the value the quantity cap
                // in _productAddFunction compares against.
                if (productItem.stock_quantity == null) {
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


                // Non-simple items show the discount percentage computed from sale and regular
                // price and truncated to a whole number: sale 80 and regular 120 give 100 − 66.67
                // = 33.33, shown as "33%". When either price does not parse, a bare "%" label
                // shows instead.
                val status = _productType == "simple"


                 if (!status) {
                     requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                     requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.VISIBLE)
                     requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                     try {
                         val saleLabel = ((100 - ((_productSaleprice!!.toDouble() / _regularPrice.toDouble()) * 100)).toInt()).toString().replace(".0","")


                         requireView().findViewById<TextView>(R.id.saleLabelnew).text = saleLabel.replace(".0","")+"%"
                         requireView().findViewById<TextView>(R.id.saleLabelnew)?.setVisibility(View.VISIBLE)
                         requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.GONE)
                     }
                     catch (ex: Exception) {
                         requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                         requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.VISIBLE)
                         requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                     }

               } else {

                // Simple items show the same computed percentage only when the theme's
                // show_discount_percentage_bool is 1; otherwise, or when a price fails to parse,
                // the bare "%" label shows.
                val show_discount_percentage = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool
                 if (show_discount_percentage==1) {
                     try {
                         if (!_amsDiscountPercentage.toString().isEmpty()) {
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
                     requireView().findViewById<TextView>(R.id.offLabelnew).text = "%"
                     requireView().findViewById<TextView>(R.id.offLabelnew)?.setVisibility(View.VISIBLE)
                     requireView().findViewById<TextView>(R.id.saleLabelnew).visibility = View.GONE
                 }
                    }

            } catch (ex: Exception) {
            }


            // From here the add button is set by a series of independent blocks, and the last
            // block that runs decides its state. They cover external type, publish status,
            // purchasable stock, backorders, managed stock, out of stock, external type again and
            // the login setting. An external item with a URL shows the item's button text, or "Buy
            // Product" when that text is empty.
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
            // A purchasable item in stock with an empty price shows the unavailable text and a
            // disabled button; a zero or any other price enables the add-to-cart text. A
            // purchasable item that is out of stock gets a disabled out-of-stock button.
            if (_productPurchase == "true") {
                if (_productStock == "instock") {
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
                    requireView().findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id._addToCartButton).text =
                        getString(R.string.outOfStock)
                    requireView().findViewById<Button>(R.id._addToCartButton).isClickable = false
                    requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = false
                }
            }

            // Backorder "notify" enables the button and shows the back-order badge on green; "yes"
            // and "no" enable the button and hide the badge.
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
            // Managed stock turns the add button on with the add-to-cart text before the badge
            // text is chosen.
            if (_productManageStock == "true") {
                requireView().findViewById<Button>(R.id._addToCartButton).isClickable = true
                requireView().findViewById<Button>(R.id._addToCartButton).isEnabled = true
                requireView().findViewById<Button>(R.id._addToCartButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id._addToCartButton).text =
                    getString(R.string.add_to_cart)
                // When show_out_of_stock_bool is 1 or unset, the badge text is chosen in this
                // order: back-order notice, hidden when backorders are allowed, red out-of-stock,
                // or in stock shaped by the stock format. "low_amount" shows "Only 3 Left" for
                // count 3 and threshold 5. Formats other than "no_amount" and "low_amount" show
                // the count before the in-stock text. setPrice fills format and threshold only
                // after these blocks, so a page's first display sees both empty and takes that
                // last branch.
                try {
                    var isStockVisible = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool
                    if (isStockVisible == 1 || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {

                        requireView().findViewById<CardView>(R.id._linearStockStatus).visibility =
                            View.VISIBLE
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

                            if (_wooCommerceStockFormat == "no_amount") {
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .text = getString(R.string.in_stock)
                                requireView().findViewById<TextView>(R.id._stockStatus)
                                    .setTextColor(
                                        requireActivity().resources.getColor
                                            (R.color.callClr1))
                            } else if (_wooCommerceStockFormat == "low_amount") {

                                // Count and threshold are parsed as integers after removing ".0",
                                // e.g. "3.0" becomes 3; a count of "null" throws, and the catch
                                // keeps the in-stock text set just above.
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
            // Applies the managed-stock badge rules again and, when stock is not managed, hides
            // the badge and its text.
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
                requireView().findViewById<CardView>(R.id._linearStockStatus).visibility = View.GONE
                requireView().findViewById<TextView>(R.id._stockStatus).visibility = View.GONE
            }
            // Out of stock overrides the earlier blocks: a red badge, out-of-stock button text on
            // the callClr1 background, and a disabled button. A managed item that is in stock gets
            // the green in-stock badge instead.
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
            // Running the external rules again after the stock blocks leaves an external item with
            // its own button text rather than a stock-derived one.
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
                // Other types get the out-of-stock and managed-stock badge rules once more; this
                // is the last block that sets the stock badge.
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
            // Decides visibility last. With the login/signup module disabled (flag 1), the add
            // button is hidden whatever the blocks above chose. Otherwise, or when the setting
            // cannot be read, it is shown, which keeps a disabled out-of-stock button visible.
            try {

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

                requireView().findViewById<Button>(R.id._addToCartButton).visibility =
                    View.VISIBLE

            }



            var allAttributes = productItem.attributes!!
            var attributes = allAttributes.filter { it.variation == true }

            // Removes rows left from a previously displayed item before any additional information
            // is added.
            requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).removeAllViews()
            Log.e("default_attributes", productItem.default_attributes.toString())
            Log.e("attribute", productItem.attributes.toString())
            for (i in 0 until productResponseModel.attributes!!.size) {
                productResponseModel.attributes!![i].visible!!.equals(true)
            }

            try {
                // A null text field becomes the text "null" through toString(); the catch branches
                // handle only exceptions.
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
            // Shows the price with the same priority as the cart price; if that throws, the sale
            // price is tried.
            try {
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


                // The regular price is struck through only when on_sale is true. A null on_sale
                // fails the !! before the null test, and the catch then skips setting the regular
                // price text as well.
                if ((!productItem.on_sale!!.equals(false)) && (productItem.on_sale != null)) {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                        View.VISIBLE
                    // Adds the strike-through flag to the view's existing paint flags.
                    requireView().findViewById<TextView>(R.id._textRegularPrice).run {
                        paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG
                    }
                } else {
                    requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                        View.GONE
                }
                // When shop prices include tax ("incl"), the regular price is formatted as stored.
                // With "excl" it is scaled by the ratio of AMS price to sale price: regular 100,
                // AMS 110 and sale 90 give 122.22 with two decimals. A blank sale or AMS price
                // throws here, and the catch keeps the previous text.
                if (_taxStatus == "incl") {
                    if (productItem.regular_price.toString().isNotEmpty()) {
                        // The symbol is placed according to woocommerce_currency_pos; an unknown
                        // position puts it on the left without a space.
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
                        val filterWithTax = ((productItem.regular_price
                            .toString().toDouble() * productItem.ams_price_to_display.toString()
                            .toDouble())
                                / productItem.sale_price.toString().toDouble())

                        if (currencyPostion == "left") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + numberFormat.format(filterWithTax))

                        } else if (currencyPostion == "right") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (numberFormat.format(filterWithTax) + Constants.currencySymbol)
                        } else if (currencyPostion == "right_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (numberFormat.format(filterWithTax) + " " + Constants.currencySymbol)
                        } else if (currencyPostion == "left_space") {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + ' ' + numberFormat.format(filterWithTax))
                        } else {
                            requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                                (Constants.currencySymbol + numberFormat.format(filterWithTax))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } catch (e: Exception) {
            e.printStackTrace()

        }
        _displayValue()
    }
    /**
     * Shows the SKU, the decoded name and both descriptions, then reloads the cart rows so the
     * badge and the duplicate checks catch up.
     */
    private fun _displayValue() {

        try {
            // Only an exactly empty SKU hides the line; any other text shows after the "SKU: "
            // prefix.
            if (_skuCode == "") {
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility =
                    View.GONE
            } else {
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._textSkuCode).text =
                    "SKU: " + _skuCode
            }
        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id._textSkuCode).visibility =
                View.GONE
        }

        // The name arrives HTML-encoded, so entities are decoded for display, e.g. "Tea &amp;
        // Cake" shows as "Tea & Cake".
        _productName = Html.fromHtml(_productName, 0).toString()
        _productShortDescription = _productShortDescription
        this.requireView().findViewById<TextView>(R.id._textProductName).text = _productName
        if (_productShortDescription.isNullOrBlank()) {
            requireView().findViewById<WebView>(R.id._webViewShortDescription).visibility =
                View.GONE
        } else {
            setUpShortDescriptionWebViewData()
        }
        // A blank long description hides its divider and heading but still loads the web view,
        // which then shows an empty body.
        if (_mainDescription.isNullOrBlank()) {
            requireView().findViewById<View>(R.id._viewMainDescription).visibility = View.GONE
            requireView().findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            requireView().findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            setUpMainDescriptionWebViewData()
        } else {
            requireView().findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            requireView().findViewById<TextView>(R.id._textMainDescription).setText(R.string.description)
            setUpMainDescriptionWebViewData()
        }

        getDataFromCart()
    }
    /**
     * Wraps the long description in a styled HTML page and loads it into its web view. JavaScript
     * is enabled for embedded media. Videos are fixed to a third of the screen width minus 10 px,
     * e.g. 350 px on a 1080 px wide display, and images, tables and frames are capped at the page
     * width.
     */
    private fun setUpMainDescriptionWebViewData() {

        requireView().findViewById<WebView>(R.id._webViewLongDescription).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id._webViewLongDescription).settings.textSize = WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = (displayMetrics.widthPixels / 3)-10
        Log.e("screen width ",widthPixels.toString())
        // Body text size comes from Helper.getPixelsForDp for 6 and is written into the CSS as
        // pixels.
        var textFont=6
        val textPixels = Helper.getPixelsForDp(resources,textFont)

        var head = "<head><style>"
        head += "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}"
        head += ".wp-video-shortcode video{width:"+widthPixels+"px !important;}"
        head += "a{text-decoration:none !important;color: #192f6b;} "
        head += "video{width:"+widthPixels+"px !important;}td{max-width: 100% !important; height:auto;}"
        head +="table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:"+textPixels+"px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head>";
        if (!_mainDescription.isNullOrBlank()) {

            requireView().findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            requireView().findViewById<WebView>(R.id._webViewLongDescription).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE

        }
            // Pages for Arabic, Persian and Hebrew (code "iw") are wrapped in a right-to-left html
            // element; first_ must be non-null here, or the !! throws.
            if  (first_!! != "ar" && first_!! != "fa" && first_!! != "iw"){
                // Renaming every href to h leaves links without a target, e.g. <a href="x">
                // becomes <a h="x">. The regex removes bracketed shortcode text such as "[gallery
                // ids=1]".
                var mainText=_mainDescription!!.replace("href","h")
                mainText=mainText.replace(Regex("\\[[^\\]]+\\]"),"")
                val html = "<html>${head}<body>${mainText}</body></html>"
                requireView().findViewById<WebView>(R.id._webViewLongDescription).loadDataWithBaseURL(
                    null,
                    html,
                    "text/html",
                    "UTF-8",
                    null
                )
            }else {
                var mainText=_mainDescription!!.replace("href","h")
                mainText=mainText.replace(Regex("\\[[^\\]]+\\]"),"")
                val html2 = "<html dir=\"rtl\" lang=\"\">${head}<body>${mainText}</body></html>"
                requireView().findViewById<WebView>(R.id._webViewLongDescription).loadDataWithBaseURL(
                    null,
                    html2,
                    "text/html",
                    "UTF-8",
                    null
                )
            }


    }

    /**
     * Builds the same styled page as for the long description, from the short description with
     * surrounding whitespace trimmed.
     */
    private fun setUpShortDescriptionWebViewData() {
        requireView().findViewById<WebView>(R.id._webViewShortDescription).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id._webViewShortDescription).settings.textSize = WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = (displayMetrics.widthPixels / 3)-10
        Log.e("screen width ",widthPixels.toString())
        var textFont=6
        val textPixels = Helper.getPixelsForDp(resources,textFont)

        var head = "<head><style>"
        head += "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}"
        head += ".wp-video-shortcode video{width:"+widthPixels+"px !important;}"
        head += "a{text-decoration:none !important;color: #192f6b;} "
        head += "video{width:"+widthPixels+"px !important;}td{max-width: 100% !important; height:auto;}"
        head +="table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:"+textPixels+"px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head>";
        var shortDescription = _productShortDescription!!
        var list = returnsubstring(shortDescription)
        for (value in list) {
            shortDescription = shortDescription.replace(value, "")
        }

        if (first_!! != "ar" && first_!! != "fa" && first_!! != "iw") {

            var mainText = _productShortDescription!!.replace("href", "h")
            mainText = mainText.replace(Regex("\\[[^\\]]+\\]"), "")
            val html2 = "<html>${head}<body>${mainText.trim()}</body></html>"
            requireView().findViewById<WebView>(R.id._webViewShortDescription).loadDataWithBaseURL(
                null,
                html2,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            var mainText = _productShortDescription!!.replace("href", "h")
            mainText = mainText.replace(Regex("\\[[^\\]]+\\]"), "")
            val html2 = "<html dir=\"rtl\" lang=\"\">${head}<body>${mainText.trim()}</body></html>"
            requireView().findViewById<WebView>(R.id._webViewShortDescription).loadDataWithBaseURL(
                null,
                html2,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    // Collects every "[...]" fragment, pairing the n-th '[' with the n-th ']'.
    fun returnsubstring(bodydata: String): ArrayList<String> {
        // Lists the positions of every '[' and every ']', in text order.
        var startindex = ArrayList<Int>()
        var endindex = ArrayList<Int>()

        var substringData: String
        var newarray = ArrayList<String>()

        try {
            for (i in 0 until bodydata.length) {
                if (bodydata[i].toString() == "[") {
                    try {
                        startindex.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (bodydata[i].toString() == "]") {
                    try {
                        endindex.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Pairs brackets by position: "a [x] b [yz]" gives starts 2 and 8 and ends 4 and 11,
            // so "[x]" and "[yz]". With more '[' than ']', the missing end index throws, and the
            // catch returns the fragments paired up to that point.
            for (i in 0 until (startindex.size)) {
                substringData = bodydata.substring(startindex[i], endindex[i] + 1)
                newarray.add(substringData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newarray
    }


    /**
     * Reads the cached settings again for decimals, stock format, low-stock threshold and currency
     * position, then formats the given price into the price view and stores a plain copy in
     * _productPrice for the cart. The theme flags for related products and additional information
     * are read first with !!, so a null flag throws before the lookups and keeps the earlier
     * values.
     */
    private fun setPrice(price: String) {
        try {

            settingResponse = arrayListOf()
            val response = NewSharedPreference.getInstance().getString("responseSettingData")
            val list: List<SettingResponse> =
                Gson().fromJson(response, Array<SettingResponse>::class.java).toList()


            _showRelatedProduct =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_related_products_bool!!
            _showAdditionalInfo =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_additional_information_bool!!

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

        try {
            numberFormat.minimumFractionDigits = priceDecimalDigit.toInt()
            numberFormat.maximumFractionDigits = priceDecimalDigit.toInt()
        } catch (e: Exception) {
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }

        // The view and the four parts are cleared first, so a price that fails to parse leaves the
        // price blank instead of showing the previous item's value.
        requireView().findViewById<TextView>(R.id._textPrice).text = ""
        cuurencyPostionLeftWithSpace = ""
        cuurencyPostionRightWithSpace = ""
        cuurencyPostionLeft = ""
        cuurencyPostionRight = ""

        try {
            // Price "1234.5" with two decimals and position "left_space" gives the symbol, a space
            // and "1,234.50" on an English-locale device. Only one of the four parts is filled, so
            // the view shows just that one; an unknown position leaves the price blank.
            val displayNumber: String = numberFormat.format(price.toDouble())

            when (currencyPostion) {
                "left" -> {
                    cuurencyPostionLeft = Constants.currencySymbol + displayNumber
                }

                "right" -> {
                    cuurencyPostionRight = displayNumber + Constants.currencySymbol
                }

                "right_space" -> {
                    cuurencyPostionLeftWithSpace = displayNumber + " " + Constants.currencySymbol
                }

                "left_space" -> {
                    cuurencyPostionRightWithSpace = Constants.currencySymbol + " " + displayNumber
                }


            }

            requireView().findViewById<TextView>(R.id._textPrice).text = cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace

            // The stored price has no grouping and a dot decimal separator whatever the device
            // locale, so it can be parsed as a number again, e.g. "1234.50".
            _productPrice = NumberFormat.getNumberInstance(Locale.ROOT).apply {
                isGroupingUsed = false
                minimumFractionDigits = numberFormat.minimumFractionDigits
                maximumFractionDigits = numberFormat.maximumFractionDigits
            }.format(price.toDouble())

            Log.e("TestPrice", requireView().findViewById<TextView>(R.id._textPrice).text.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends one "key: value" row to the additional information table. Keys NETWORK and MERCHANT,
     * in any letter case, add nothing. The value has its HTML removed and a space after each
     * comma, so "Red,Blue" shows as "Red, Blue". A _showAdditionalInfo other than 1 and not null
     * hides the whole table, and so does an empty key.
     */
    @SuppressLint("SetTextI18n")
    private fun addPropertyForAdditionalInfo(key: String, value: String) {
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
                    // The table is made visible first, then hidden again if the setting or the key
                    // calls for it.
                    requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.VISIBLE
                    if (_showAdditionalInfo != 1 && _showAdditionalInfo != null) {
                        requireView().findViewById<LinearLayout>(R.id._additionalInfoTable).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id._relativeLayoutadditionInfo).visibility = View.GONE
                    } else {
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

    private fun observeLoadReviewsLoadData(page: String, perPage: String, productId: String) {


        // Requests the given page of reviews for the product; the call from _checkCondition asks
        // for page 1 with 3 per page.
        viewModelRelatedProductList._reviewsProductLoadData(page, perPage, productId)


        // The observers are tied to the fragment's view lifecycle, so they stop when the view is
        // destroyed.
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(
            viewLifecycleOwner
        ) { i ->
            if (i != null) {
                // Each non-null review list replaces the adapter's items.
                customerNewProductDetailsReview!!.updateAppList(i)
            }
        }

        viewModelRelatedProductList.defaultLoadError.observe(
            viewLifecycleOwner
        ) { _: Boolean? ->

        }

        viewModelRelatedProductList.loading.observe(
            viewLifecycleOwner
        ) { _: Boolean? ->

        }


        // An empty list hides both see-all links; otherwise the review adapter is attached as a
        // vertical list on every emission.
        viewModelRelatedProductList._reviewsProductResponseViewModel.observe(
            viewLifecycleOwner
        ) { productReviewsResponseModelItem ->


            try {

                if (productReviewsResponseModelItem.isEmpty()) {
                    requireView().findViewById<TextView>(R.id._textSeeAllReviews).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).visibility = View.GONE

                } else {

                    val productReviews = requireView().findViewById<RecyclerView>(R.id._productReviews)
                    if (productReviews != null) {
                        requireView().findViewById<RecyclerView>(R.id._productReviews).layoutManager =
                            LinearLayoutManager(requireActivity())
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

    // Opens the external link of the product, or adds the product to the cart following the
    // rules of its type and of the sold-individually setting.
    private fun _productAddFunction() {
        // A missing reward value is stored as "0", so the cart row gets a number.
        if (_productRewards==null || _productRewards=="null"){
            _productRewards="0"
        }
        // Any value other than the "null" text opens the link in the custom page activity instead
        // of adding to the cart, whatever the type; before any product has been displayed, the !!
        // throws.
        if (_productExternalUrl!! != "null") {
            val extraIntent = Bundle()
            val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
            extraIntent.putString("link",_productExternalUrl.toString())
            intent.putExtra("extra",extraIntent)
            startActivity(Intent(intent))
        } else {
            // A variable product cannot be added while any selected value equals the choose-option
            // prompt text.
            if (_productType == "variable") {
                if (variationValueArray!!.contains(resources.getString(R.string.choose_option_))) {
                    Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.choose_option_),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Sold individually: any cart row with this product id blocks the add;
                    // otherwise a new row with quantity 1 is written.
                    if (_productSoldIndividualy == "true") {
                        var flagValue = true
                        for (i in 0 until arrCartData.size) {
                            try {
                                if (arrCartData[i].getProductID() == _productId) {
                                    flagValue = false
                                    break
                                } else {
                                    flagValue = true
                                }
                            } catch (e: Exception) {
                            }
                        }
                        if (flagValue) {
                            // New rows use id 0, while a quantity increase reuses the existing
                            // row's id. The variation text is the joined "Heading: Value" list, so
                            // ["Colour: Red", "Size: L"] becomes "Colour: Red, Size: L".
                            val data = CartTableEntity(
                                id = 0,
                                productID = _productId!!,
                                productVariation = variationArrayValue!!.toString()
                                    .replace("[", "").replace("]", ""),
                                productNanme = _productName!!,
                                productImage = _productImage!!,
                                productPrice = _productPrice!!.replace(",",""),
                                productSaleprice = _productSaleprice!!.replace(",",""),
                                stockQuantity = _productStockQuantity!!.toString(),
                                productManageStock = _productManageStock!!,
                                productSoldIndividually = _productSoldIndividualy!!,
                                productStatus = _productStatus!!,
                                productOnsale = _productOnsale!!.toBoolean(),
                                productQuantity = "1",
                                productCategory = _productCategory.toString(),
                                productParent_id = _productParentId!!,
                                productRewards = _productRewards!!,
                                amsPriceToDisplay = _amsPriceDisplay!!.replace(",",""),
                                variationId = _variationId!!,
                                productStatus2 = _productStatus.toString(),
                                virtual = _virtual.toBoolean(),
                                _productType = _productType.toString(),
                                _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                                regular_price = _regularPrice!!.replace(",",""),
                                _productRating = "$_productRating,$_ratingCount",
                                _productDefault = _defaultProductId.toString()
                            )
                            _cartRedirectionFunction()
                            DBUtility.addUpdateCartTable(data, requireActivity())
                            getDataFromCart()
                        }
                    } else if (_productSoldIndividualy == "false") {
                        // Not sold individually: a row with the same id and the same variation
                        // text is rebuilt with its quantity plus one and its own row id; otherwise
                        // a new row with quantity 1 is written. With managed stock, a new quantity
                        // above the stock count blocks the add: 2 in the cart and stock 2 gives 3,
                        // and nothing is written.
                        var data: CartTableEntity? = null
                        var flagValue = true
                        try {
                             data = CartTableEntity(
                                id = 0,
                                productID = _productId!!,
                                productVariation = variationArrayValue!!.toString()
                                    .replace("[", "").replace("]", ""),
                                productNanme = _productName!!,
                                productImage = _productImage!!,
                                productPrice = _productPrice!!.replace(",",""),
                                productSaleprice = _productSaleprice!!.replace(",",""),
                                stockQuantity = _productStockQuantity!!.toString(),
                                productManageStock = _productManageStock!!,
                                productSoldIndividually = _productSoldIndividualy!!,
                                productStatus = _productStatus!!,
                                productOnsale = _productOnsale!!.toBoolean(),
                                productQuantity = "1",
                                productCategory = _productCategory.toString(),
                                productParent_id = _productParentId!!,
                                productRewards = _productRewards!!,
                                amsPriceToDisplay = _amsPriceDisplay!!.replace(",",""),
                                variationId = _variationId!!,
                                productStatus2 = _productStatus.toString(),
                                virtual = _virtual.toBoolean(),
                                _productType = _productType.toString(),
                                _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                                regular_price = _regularPrice!!.replace(",",""),
                                _productRating = "$_productRating,$_ratingCount",
                                _productDefault = _defaultProductId.toString()
                            )

                            // An empty cart means the prebuilt new row is written as it is.
                            if (arrCartData.isEmpty()) {
                                flagValue = true
                            } else {
                                // flagValue is reassigned for every cart row until the matching
                                // row is found, which ends the loop. data keeps the matching row
                                // it was rebuilt from.
                                for (i in 0 until arrCartData.size) {
                                    try {
                                        // Joins the current selection the same way as in new rows,
                                        // so it can be compared with the stored variation text.
                                        val obtainedData: String = variationArrayValue.toString()
                                            .replace("[", "").replace("]", "")
                                        if (arrCartData[i].getProductID() == _productId) {
                                            if (arrCartData[i].getProductVariation() == obtainedData) {
                                                val setData =
                                                    arrCartData[i].getProductQuantity().toInt() + 1
                                                data = CartTableEntity(
                                                    id = arrCartData[i].getId(),
                                                    productID = arrCartData[i].getProductID()!!,
                                                    productVariation = arrCartData[i].getProductVariation()!!.toString()
                                                        .replace("[", "").replace("]", ""),
                                                    productNanme = arrCartData[i].getProductNanme()!!,
                                                    productImage = arrCartData[i].getProductImage()!!,
                                                    productPrice = arrCartData[i].getProductPrice()!!.replace(",",""),
                                                    productSaleprice = arrCartData[i].getProductSaleprice()!!.replace(",",""),
                                                    stockQuantity = arrCartData[i].getStockQuantity()!!,
                                                    productManageStock = arrCartData[i].getProductManageStock()!!,
                                                    productSoldIndividually = arrCartData[i].getProductSoldIndividually()!!,
                                                    productStatus = arrCartData[i].getProductStatus()!!,
                                                    productOnsale = arrCartData[i].getProductOnsale(),
                                                    productQuantity = setData.toString(),
                                                    productCategory = arrCartData[i].getProductCategory().toString(),
                                                    productParent_id = arrCartData[i].getProductParent_id()!!,
                                                    productRewards = arrCartData[i].getProductRewards(),
                                                    amsPriceToDisplay = arrCartData[i].getAmsPriceToDisplay().toString().replace(",",""),
                                                    variationId = arrCartData[i].getVariationId()!!,
                                                    productStatus2 = arrCartData[i].getProductStatus().toString(),
                                                    virtual = arrCartData[i].getVirtual(),
                                                    _productType = arrCartData[i].get_productType().toString(),
                                                    _amsDiscountPercentage = arrCartData[i].get_amsDiscountPercentage().toString(),
                                                    regular_price = arrCartData[i].getRegular_price()!!.replace(",","").toString(),
                                                    _productRating = arrCartData[i].get_productRating()+","+_ratingCount,
                                                    _productDefault = arrCartData[i].get_productDefault().toString()
                                                )

                                                if (_productManageStock == "true") {
                                                    if (setData > _productStockQuantity!!) {
                                                        flagValue = false
                                                    } else {
                                                        flagValue = true
                                                    }
                                                } else {
                                                    flagValue = true
                                                }
                                                break
                                            } else {
                                                flagValue = true
                                            }
                                        } else {
                                            flagValue = true
                                        }
                                    } catch (e: Exception) {
                                        // A failure on one row blocks the add unless a later,
                                        // non-matching row sets the flag back to true.
                                        flagValue = false
                                    }
                                }
                            }
                            // Only a clear flag writes the row; the cart is then reloaded and the
                            // redirect follows.
                            if (flagValue) {
                                DBUtility.addUpdateCartTable(data!!, requireActivity())
                                getDataFromCart()
                                _cartRedirectionFunction()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (_productType == "simple") {
                // Simple products follow the same sold-individually rule as variable ones and
                // store an empty variation text.
                if (_productSoldIndividualy == "true") {
                    var flagValue = true
                    for (i in 0 until arrCartData.size) {
                        try {
                            if (arrCartData[i].getProductID() == _productId) {
                                flagValue = false
                                break
                            } else {
                                flagValue = true
                            }
                        } catch (e: Exception) {
                        }
                    }
                    if (flagValue) {
                        val data =
                            CartTableEntity(
                                id = 0,
                                productID = _productId!!,
                                productVariation = "",
                                productNanme = _productName!!,
                                productImage = _productImage!!,
                                productPrice = _productPrice!!,
                                productSaleprice = _productSaleprice!!,
                                stockQuantity = _productStockQuantity!!.toString(),
                                productManageStock = _productManageStock!!,
                                productSoldIndividually = _productSoldIndividualy!!,
                                productStatus = _productStatus!!,
                                productOnsale = _productOnsale!!.toBoolean(),
                                productQuantity = "1",
                                productCategory = _productCategory.toString(),
                                productParent_id = _productParentId!!,
                                productRewards = _productRewards!!,
                                amsPriceToDisplay = _amsPriceDisplay.toString(),
                                variationId = _variationId!!,
                                productStatus2 = _productStatus.toString(),
                                virtual = _virtual.toBoolean(),
                                _productType = _productType.toString(),
                                _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                                regular_price = _regularPrice!!.replace(",","").toString(),
                                _productRating = "$_productRating,$_ratingCount",
                                _productDefault = _defaultProductId.toString()
                            )
                        DBUtility.addUpdateCartTable(data, requireActivity())

                        _cartRedirectionFunction()
                        getDataFromCart()
                    }
                } else if (_productSoldIndividualy == "false") {
                    // Simple products not sold individually: every row with this product id,
                    // whatever its variation text, is rebuilt with quantity plus one. The loop
                    // does not stop at the first match, so the last matching row is the one
                    // written, and rows with other ids leave the flag unchanged.
                    var data:CartTableEntity?=null
                    var flagValue = true
                    try {
                      if (_productRewards==null || _productRewards=="null"){
                          _productRewards="0"
                      }
                      data = CartTableEntity(
                            id = 0,
                            productID = _productId!!,
                            productVariation = variationArrayValue!!.toString()
                                .replace("[", "").replace("]", ""),
                            productNanme = _productName!!,
                            productImage = _productImage!!,
                            productPrice = _productPrice!!.replace(",","")!!,
                            productSaleprice = _productSaleprice!!.replace(",",""),
                            stockQuantity = _productStockQuantity!!.toString(),
                            productManageStock = _productManageStock!!,
                            productSoldIndividually = _productSoldIndividualy!!,
                            productStatus = _productStatus!!,
                            productOnsale = _productOnsale!!.toBoolean(),
                            productQuantity = "1",
                            productCategory = _productCategory.toString(),
                            productParent_id = _productParentId!!,
                            productRewards = _productRewards!!,
                            amsPriceToDisplay = _amsPriceDisplay!!.replace(",",""),
                            variationId = _variationId!!,
                            productStatus2 = _productStatus.toString(),
                            virtual = _virtual.toBoolean(),
                            _productType = _productType.toString(),
                            _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                            regular_price = _regularPrice!!.replace(",","")!!,
                            _productRating = "$_productRating,$_ratingCount",
                            _productDefault = _defaultProductId.toString()
                        )

                        if (arrCartData.isEmpty()) {

                            flagValue = true
                        } else {
                            for (i in 0 until arrCartData.size) {
                                try {
                                    if (arrCartData[i].getProductID() == _productId) {
                                        val setData =
                                            arrCartData[i].getProductQuantity().toInt() + 1
                                        data = CartTableEntity(
                                            id = arrCartData[i].getId(),
                                            productID = arrCartData[i].getProductID()!!,
                                            productVariation = arrCartData[i].getProductVariation()!!.toString()
                                                .replace("[", "").replace("]", ""),
                                            productNanme = arrCartData[i].getProductNanme()!!,
                                            productImage = arrCartData[i].getProductImage()!!,
                                            productPrice = arrCartData[i].getProductPrice()!!.replace(",",""),
                                            productSaleprice = arrCartData[i].getProductSaleprice()!!.replace(",",""),
                                            stockQuantity = arrCartData[i].getStockQuantity()!!,
                                            productManageStock = arrCartData[i].getProductManageStock()!!,
                                            productSoldIndividually = arrCartData[i].getProductSoldIndividually()!!,
                                            productStatus = arrCartData[i].getProductStatus()!!,
                                            productOnsale = arrCartData[i].getProductOnsale(),
                                            productQuantity = setData.toString(),
                                            productCategory = arrCartData[i].getProductCategory().toString(),
                                            productParent_id = arrCartData[i].getProductParent_id()!!,
                                            productRewards = arrCartData[i].getProductRewards(),
                                            amsPriceToDisplay = arrCartData[i].getAmsPriceToDisplay().toString().replace(",",""),
                                            variationId = arrCartData[i].getVariationId()!!,
                                            productStatus2 = arrCartData[i].getProductStatus().toString(),
                                            virtual = arrCartData[i].getVirtual(),
                                            _productType = arrCartData[i].get_productType().toString(),
                                            _amsDiscountPercentage = arrCartData[i].get_amsDiscountPercentage().toString(),
                                            regular_price = arrCartData[i].getRegular_price()!!.replace(",","").toString(),
                                            _productRating = arrCartData[i].get_productRating().toString(),
                                            _productDefault = arrCartData[i].get_productDefault().toString()
                                        )
                                        // A quantity above the stock count blocks the add only
                                        // when stock is managed.
                                        if (_productManageStock == "true") {
                                            if (setData > _productStockQuantity!!) {
                                                flagValue = false
                                            } else {
                                                flagValue = true
                                            }
                                        } else {
                                            flagValue = true
                                        }
                                    }
                                } catch (e: Exception) {
                                    flagValue = false
                                }
                            }
                        }
                        if (flagValue) {

                            DBUtility.addUpdateCartTable(data!!, requireActivity())
                            getDataFromCart()
                            _cartRedirectionFunction()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Any other type allows one row per product id; an existing row blocks the add.
                var flagValue = true
                for (i in 0 until arrCartData.size) {
                    try {

                        if (arrCartData[i].getProductID() == _productId) {
                            flagValue = false
                            break
                        } else {
                            flagValue = true
                        }
                    } catch (e: Exception) {

                    }
                }
                if (flagValue) {
                    val data =
                        CartTableEntity(
                            id = 0,
                            productID = _productId!!,
                            productVariation = "",
                            productNanme = _productName!!,
                            productImage = _productImage!!,
                            productPrice = _productPrice!!.replace(",",""),
                            productSaleprice = _productSaleprice!!.replace(",",""),
                            stockQuantity = _productStockQuantity!!.toString(),
                            productManageStock = _productManageStock!!,
                            productSoldIndividually = _productSoldIndividualy!!,
                            productStatus = _productStatus!!,
                            productOnsale = _productOnsale!!.toBoolean(),
                            productQuantity = "1",
                            productCategory = _productCategory.toString(),
                            productParent_id = _productParentId!!,
                            productRewards = _productRewards!!,
                            amsPriceToDisplay = _amsPriceDisplay.toString().replace(",",""),
                            variationId = _variationId!!,
                            productStatus2 = _productStatus.toString(),
                            virtual = _virtual.toBoolean(),
                            _productType = _productType.toString(),
                            _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                            regular_price = _regularPrice!!.replace(",","").toString(),
                            _productRating = "$_productRating,$_ratingCount",
                            _productDefault = _defaultProductId.toString()
                        )
                    DBUtility.addUpdateCartTable(data, requireActivity())
                    _cartRedirectionFunction()
                    getDataFromCart()
                }
            }
        }
    }

    /**
     * Reloads all cart rows on an IO thread, then refreshes arrCartData and the cart badge on the
     * main thread. The work is asynchronous, so code that runs right after a call still sees the
     * previous arrCartData.
     */
    private fun getDataFromCart() {
        // Created on the main thread, so its posts run there. doOnNext comes before observeOn and
        // therefore runs on the IO thread, which is why the view work is posted through this
        // handler.
        val mainHandler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())

        Observable
            .fromCallable<List<CartTableEntity>?> {
                if (db != null) db.roomDao()?.products else null
            }
            .doOnNext { resultList ->
                mainHandler.post {
                    // The view may be gone by the time the read finishes; then nothing is updated.
                    if (view == null) return@post
                    arrCartData.clear()
                    // An empty cart skips the loop and hides the badge.
                    if (resultList!!.isNotEmpty()) {
                        // The badge shows the number of rows, not the total quantity: one product
                        // with quantity 3 and another with quantity 1 show "2".
                        for (result in resultList) {
                            val customDataModel = CartTableEntity(result.id,
                                result.productID,
                                result.productVariation,
                                result.productNanme,
                                result.productImage,
                                result.productPrice,
                                result.productSaleprice,
                                result.stockQuantity,
                                result.productManageStock,
                                result.productSoldIndividually,
                                result.productStatus,
                                result.productOnsale,
                                result.productQuantity,
                                result.productCategory,
                                result.productParent_id,
                                result.productRewards,
                                result.amsPriceToDisplay,
                                result.variationId,
                                result.status,
                                result.virtual,
                                result.get_productType(),
                                result.get_amsDiscountPercentage(),
                                result.regular_price.toString(),
                                result.get_productRating(),
                                result.get_productDefault()
                            )
                            arrCartData.add(customDataModel)
                            if (arrCartData.isEmpty()) {
                                (view!!.findViewById(R.id.cartMarker1) as TextView).visibility =
                                    View.GONE
                                (view!!.findViewById(R.id._relativeCart) as RelativeLayout).visibility =
                                    View.GONE
                            } else {
                                (view!!.findViewById(R.id.cartMarker1) as TextView).visibility =
                                    View.VISIBLE
                                (view!!.findViewById(R.id._relativeCart) as RelativeLayout).visibility =
                                    View.VISIBLE
                                (view!!.findViewById(R.id.cartMarker1) as TextView).text =
                                    arrCartData.size.toString()
                            }
                        }
                    } else {
                        (view!!.findViewById(R.id.cartMarker1) as TextView).visibility = View.GONE
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Runs after a successful add. With the redirect flag set, the cart fragment is added over
     * this page and the cart entry of the host's bottom navigation is checked. Otherwise the
     * device vibrates and a bottom sheet offers to open the cart. The cast to NewMainActivity
     * throws inside any other host, and the catch then leaves the page as it is.
     */
    private fun _cartRedirectionFunction() {
        if (_moveToDialogOrCart!!) {
            // Move to cart
            try {
                Log.e("isStatusBottom", "true")
                var isBottom = ""
                // The last cart entry in the bottom menu decides which navigation item is checked,
                // as in setUiColor(view).
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore
                        ?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.size) {
                    val sMenuItems = NewSharedPreference.getInstance().selectedNewStore!!
                        .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i)
                    if (sMenuItems.item_type == "cart") {
                        Log.e("isBottom", "" + i)
                        isBottom = i.toString()
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                    } else {
                        NewSharedPreference.getInstance().putString("from", "post")
                    }
                }
                when (isBottom) {
                    "0" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home)
                                .isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search)
                                .isChecked = true
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category)
                                .isChecked = true
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart)
                                .isChecked = true
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account)
                                .isChecked = true
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val mFragmentManager = requireFragmentManager()
                mFragmentManager.beginTransaction()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val fragobj = CustomerCartFragment()
                val mFragmentTransaction = fragmentManager!!
                val fromfragobj: Fragment = BottomProductDetailsFragment()
                fragobj.arguments = bundle
                val fragmentTransaction: FragmentTransaction =
                    mFragmentTransaction.beginTransaction()
                val count: Int = mFragmentTransaction.backStackEntryCount
                // The back stack entry here is named "notdone", while the bottom sheet's path
                // below adds an unnamed entry.
                fragmentTransaction.addToBackStack("notdone")
                fragmentTransaction.add(R.id.homeContainer, fragobj,
                    "Opencartfromproduct")
                fragmentTransaction.hide(fromfragobj)
                fragmentTransaction.commit()
            } catch (e: Exception) {
                // Do nothing
            }
        } else {
            // Vibrates for 80 ms to confirm the add before the sheet appears.
            val vibs: Vibrator =
                requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibs.vibrate(80)
            // The sheet's layout must contain all four views, since each lookup is asserted
            // non-null.
            val bottomDialog = BottomSheetDialog(requireContext())
            bottomDialog.setContentView(R.layout.bottom_dialog)
            val iv_cross = bottomDialog.findViewById<ImageView>(R.id.iv_cross)!!
            val _relateSkip = bottomDialog.findViewById<RelativeLayout>(R.id._relateSkip)!!
            val snackGoToCart = bottomDialog.findViewById<Button>(R.id.snackGoToCart)!!
            val cartMessage = bottomDialog.findViewById<TextView>(R.id.cartMessage)!!
            cartMessage.setText(R.string.productAdded)
            snackGoToCart.setText(R.string.view_cart)
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = 10f
            gradientDrawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            snackGoToCart.background = gradientDrawable
            snackGoToCart.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            // The view-cart button dismisses the sheet and opens the cart the same way as the
            // redirect path above.
            snackGoToCart.setOnClickListener {
                try {
                    bottomDialog.dismiss()
                    Log.e("isStatusBottom", "true")
                    var isBottom = ""
                    for (i in 0 until NewSharedPreference.getInstance().selectedNewStore
                            ?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.size) {
                        val sMenuItems = NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i)
                        if (sMenuItems.item_type == "cart") {
                            Log.e("isBottom", "" + i)
                            isBottom = i.toString()
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        } else {
                            NewSharedPreference.getInstance().putString("from", "post")
                        }
                    }
                    when (isBottom) {
                        "0" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home)
                                .isChecked = true
                        }
                        "1" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search)
                                .isChecked = true
                        }
                        "2" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category)
                                .isChecked = true
                        }
                        "3" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart)
                                .isChecked = true
                        }
                        "4" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account)
                                .isChecked = true
                        }
                    }
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val mFragmentManager = requireFragmentManager()
                    mFragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragobj = CustomerCartFragment()
                    val mFragmentTransaction = fragmentManager!!
                    val fromfragobj: Fragment = BottomProductDetailsFragment()
                    fragobj.arguments = bundle
                    val fragmentTransaction: FragmentTransaction =
                        mFragmentTransaction.beginTransaction()
                    val count: Int = mFragmentTransaction.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(R.id.homeContainer, fragobj,
                        "Opencartfromproduct")
                    fragmentTransaction.hide(fromfragobj)
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    // Do nothing
                }
            }
            // Both the cross and the skip area only dismiss the sheet.
            iv_cross.setOnClickListener { bottomDialog.dismiss() }
            _relateSkip.setOnClickListener { bottomDialog.dismiss() }
            requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
            bottomDialog.show()
        }
    }

    /**
     * Stores a snapshot of the product in the recent-items table. Every argument passed with !!
     * must be non-null, or the call throws before anything is stored.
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
        // The main description is stored as the entity's highlight text.
        val _highLightData = _mainDescription!!.toString()

        // The leading 0 is passed as the entity's first field, so Room generates the row's ID.
        val request = RecentTableEntity(
            0,
            _productId!!,
            _onSale,
            _productSalePrice!!,
            _productPrice,
            _productAmsPrice!!,
            _taxStatus!!,
            _regularPrice!!,
            _highLightData,
            _skuCode,
            _productName,
            _shortDescription,
            _relatedProductid,
            _stockStatus,
            _productImage,
            _rating,
            _productType,
            _amsDiscountPercent,
            _backorder!!,
            _stockQty!!,
            _ratingCount!!
        )
        Log.e("AlexRating",_ratingCount.toString())
        DBUtility.addUpdateRecentTable(request, requireActivity())
    }

    /**
     * When CustomerProductDetailsActivity._VariationValue holds a pending value, this parses the
     * cached details again, clears selections and rebuilds the variation list for variable
     * products. It then displays each cached variation whose attribute option equals the value
     * exactly, letter case included. Finally the cart rows are reloaded; a failure earlier in this
     * block skips that reload as well.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (CustomerProductDetailsActivity._VariationValue != ""){
                val mPrefs = NewSharedPreference.getInstance().getString("_productDetailsData")
                val gson = Gson()
                val productType = gson.fromJson(mPrefs,ProductResonseModel::class.java)
                productResponseModel = productType
                variationValueArray.clear()
                variationHeadingArray.clear()
                variationArrayValue.clear()
                try {
                    // to get Product Type

                    if ("${productType.type}" == "variable") {
                        setVariationAdapter(
                            productResponseModel!!.attributes,
                            productResponseModel!!.default_attributes
                        )
                    }
                }catch (e: Exception){

                }

                Log.e("variationArrayValue", variationArrayValue.toString())




                Log.e("map", CustomerProductDetailsActivity._VariationValue)



                // Cached variations are matched here on exact option text, without the
                // normalisation used in observeProductList.
                val mPrefs2 = NewSharedPreference.getInstance().getString("_productAttributeData")
                val gson2 = Gson()
                val productType2 = gson2.fromJson(mPrefs2,Array<ProductResonseModel>::class.java)
                val productList = productType2.toList()
                for(it in productList.indices){
                    for (ii in productType2[it].attributes!!.indices){
                        if (productType2[it].attributes!![ii].option.equals(CustomerProductDetailsActivity._VariationValue,false)){
                            _displayProductData(productType2[it])
                        }else{
                            Log.e("Change","Not Change Anything")
                        }
                    }
                }
            }
            getDataFromCart()
        }catch (e: Exception){

        }
    }

    /**
     * Opens the option picker for the attribute at position any. Options are collected from the
     * cached variations, taking each one's option at that position once, in first-seen order:
     * variations Red/S, Red/M and Blue/S at position 0 give Red, Blue. A variation without
     * attributes replaces the list with the adapter's options. Any failure, such as missing JSON,
     * also falls back to them.
     */
    override fun valueAddVariation(
        string: String,
        any: Int,
        option: ArrayList<String>?,
        _defaultValue: String
    ) {
        try {
            var newStringArray: ArrayList<String>? = ArrayList<String>()
            try {
                val mPrefs2 = NewSharedPreference.getInstance().getString("_productAttributeData")
                val gson2 = Gson()
                val productType2 = gson2.fromJson(mPrefs2, Array<ProductResonseModel>::class.java)
                val productList = productType2.toList()

                for (it in productList.indices) {
                    if (productList[it].attributes!!.isEmpty()) {
                        newStringArray = option
                    } else {
                        for (ii in productList[it].attributes!!.indices) {
                            if (productList[it].attributes!!.isEmpty()) {
                                newStringArray = option
                            } else {
                                // Reads the option at the picker's position in each variation; a
                                // variation with fewer attributes throws, and the whole list falls
                                // back to the adapter's options.
                                if (newStringArray!!.contains("${productList[it].attributes!![any].option}")) {
                                    Log.e("No Applicable", "Not")
                                } else {
                                    newStringArray.add("${productList[it].attributes!![any].option}")
                                }
                            }
                            Log.e("ReviewMatch", newStringArray.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                newStringArray = option
            }

            Log.e("option", option.toString())
            val intent = Intent(requireActivity(), VariationListNew::class.java)
            // The list is sent as a Serializable extra, and the position, default value and
            // heading are sent as text.
            intent.putExtra("option", newStringArray as Serializable?)
            Log.e("optioon", newStringArray.toString())
            intent.putExtra("_variationPosition", any.toString())
            intent.putExtra("_defaultValue", _defaultValue.toString())
            intent.putExtra("_heading", string.toString())
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records one chosen value: the raw value, its heading, and a display pair with the value's
     * first letter upper-cased, so "red" under "Colour" adds "Colour: Red". Values accumulate
     * until a details or variation reload, or onResume, clears the lists.
     */
    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second", value.toString())
        Log.e("second1", position.toString())
        Log.e("second2", variationHeading.toString())
        try {
            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            variationArrayValue.add(variationHeading + ": " + value.capitalize())
            Log.e("variationMapList", variationValueArray.toString() + "")
        } catch (e: Exception) {
            Log.e("second3", "faile")
        }
    }

    private fun getValueFromIntent() {}

    private fun cartRedirectionFunction44(bottomSheetDialog:BottomSheetDialog) {
        requireActivity().overridePendingTransition(R.anim.slide_uppp,R.anim.stay)
        bottomSheetDialog.dismiss()
    }

    private fun cartRedirectionFunction45(bottomSheetDialog:BottomSheetDialog) {
        requireActivity().overridePendingTransition(R.anim.slide_uppp,R.anim.stay)
        bottomSheetDialog.dismiss()
    }

    // Names the page's cart and variation code uses, joined to this page's own.
    private var latestEtPartialFragment: DialogFragment? = null
    /**
     * Host activity as used by setUiColor(view), which casts it to NewMainActivity.
     */
    private val activity_2 get() = activity
    /**
     * Lets an Int be compared with text by comparing its decimal string character by character: 2
     * against "1" is positive and 2 against "3" is negative, and 10 against "3" is also negative.
     */
    private fun Int.compareTo(other: String) = toString().compareTo(other)

    /**
     * Forwards only the product id to the details load, so the token and language arguments do not
     * change the request.
     */
    private fun CustomerProductDetailsViewModel.getProductDetailsData(productId: String, token: String, language: String) =
        _productDetailsLoadData(productId)

    // The cart page, opened from the cart icon.
    private fun addToCart() {
        // Starts the cart activity with an "iv_back" = "yes" entry in the "extra" bundle.
        val intent = Intent(requireActivity(), com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity::class.java)
        val extras = Bundle()
        extras.putString("iv_back", "yes")
        intent.putExtra("extra", extras)
        startActivity(intent)
    }
}
