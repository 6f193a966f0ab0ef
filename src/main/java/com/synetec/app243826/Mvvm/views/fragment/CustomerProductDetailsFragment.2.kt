package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.synetec.app243826.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.synetec.app243826.Mvvm.views.activity.CustomerProductWevView
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.R

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem,
	VariationCondition {


	var _virtual : String? = null
	var _amsDiscountPercentage : String? = null
	var _productRating : String? = null
	var _productDefault : String? = null
	var _productStock : String? = null
	var _productBackOrder : String? = null
	var _productPurchase : String? = null
	var _amsPriceDisplay: String? = null
	private var _productId: String? = null
	private var _productType: String? = null
	private var _productExternalUrl: String? = null
	private var addVariationItem: OpenVariationItem? = null
	private var variationCondition: VariationCondition? = null
	var baseStyle: BaseStyle? = null
	var lan: String? = null
	var showOutOfStockCOndition: Int? = null
	var first_: String? = ""
	var _ratingCount: String? = ""
	var second_: String? = ""
	private var avrgRarting = ""
	private var reviewCount = ""
	private var viewModelProductDetails: CustomerProductDetailsViewModel? =
		null
	private var viewModelRelatedProductList: CustomerRelatedProductListViewModel? =
		null
	private var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? =
		null
	private var customerNewProductDetailsReview: CustomerNewProductDetailsReview? =
		null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}


	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(
			R.layout.activity_customer_product_details,
			container,
			false
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		try {
			// The cached product detail and attribute data are emptied before this product loads,
			// so values from a previously viewed product are not read.
			NewSharedPreference.getInstance().putString("_productDetailsData", "")
			NewSharedPreference.getInstance().putString("_productAttributeData", "")
		} catch (e: Exception) {
			e.printStackTrace()
		}

		requireView().findViewById<RelativeLayout>(R.id._relativeBackDetails)
			.setOnClickListener { requireActivity().finish() }
		try {

			val scrollView : NestedScrollView = requireView().findViewById(R.id._nestedScrollView)
			// Any downward scroll shows the compact toolbar and the cart icon and hides the
			// floating back and cart buttons. Returning to the very top (scrollY of 0) reverses
			// this. Exceptions are swallowed so a scroll event can never crash the screen.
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
		// The compact toolbar starts hidden to match the top-of-page state the scroll listener
		// expects.
		requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).visibility = View.GONE
		addVariationItem = this
		variationCondition = this
		val productRelatedList = ArrayList<ProductResonseModel>()
		customerRelatedProductListAdapter =
			CustomerRelatedProductListAdapter(productRelatedList, requireActivity())
		val productReviews = ArrayList<ProductReviewsResponseModel>()
		// When the product type is external, the add-to-cart button opens the external link in a
		// web view, but only if the URL is not empty. Any other type adds the product to the cart.
		// If the check itself throws, the code still falls back to adding the product, so a tap
		// always ends in one of those two actions.
		customerNewProductDetailsReview =
			CustomerNewProductDetailsReview(productReviews, requireActivity())

		try {
			// Any failure here is ignored, leaving both view models null. Every later call through
			// ?. then does nothing.
			viewModelRelatedProductList = ViewModelProviders.of(this)[CustomerRelatedProductListViewModel::class.java]
			viewModelProductDetails = ViewModelProviders.of(this)[CustomerProductDetailsViewModel::class.java]
		} catch (ignore: Exception) {

		}


		getValueFromIntent()
		try {
			// The language code is split on "-" into two parts. For example, "en-US" gives first_
			// = "en" and second_ = "US". A code with no "-" throws on split[1], and first_ is then
			// set to the whole code while second_ keeps whatever value it held before. A null code
			// throws at the !! and also leaves first_ null.
			lan =
				NewSharedPreference.getInstance().getString(Constants.languageCode)
			val split = lan!!.split("-")
			first_ = split[0]
			second_ = split[1]
		} catch (ignore: Exception) {
			first_ = lan
		}

		_checkCondition(view)

		// If no item id is stored, the !! throws and is swallowed. In that case no product details
		// are requested and the screen stays unpopulated.
		try {
			_productId = NewSharedPreference.getInstance()
				.getString(Constants.itemId)
			Log.e("_productId", _productId!!)
			observeProductDetailsLoadData(_productId!!, view)
		} catch (ignore: Exception) {

		}

		requireView().findViewById<Button>(R.id._addToCartButton).setOnClickListener {
			// reset reward and coupon state for the cart
			try {
				// Pending reward and coupon values are cleared before any cart action, so the cart
				// starts with no discount applied.
				NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
				NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
				NewSharedPreference.getInstance().removeCoupon()
				NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
			}catch (igonre:java.lang.Exception){}
			try {
				// A null product type is not equal to "external", so a null type takes the
				// add-to-cart path.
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

		requireView().findViewById<TextView>(R.id._textSeeAllReviews).setOnClickListener {

			// Focusing the reviews section makes the scroll view scroll it into view.
			val sc = view.findViewById<NestedScrollView>(R.id._nestedScrollView)
			(requireView().findViewById(R.id._relativeReviewsMain) as RelativeLayout).parent
				.requestChildFocus(requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain),
					requireView().findViewById<RelativeLayout>(R.id._relativeReviewsMain)
				)
		}
		// These extras carry the product id and the cached rating and review count. They hold
		// empty strings until those values are filled in.
		requireView().findViewById<TextView>(R.id._textSeeAllReviewsForDetails).setOnClickListener {
			val intent = Intent(requireActivity(), CustomerProductReviewDetails::class.java)
			val extras = Bundle()
			extras.putString(Constants.PRODUCT_ID, _productId.toString())
			extras.putString(Constants.AVERAGE_RATING, avrgRarting)
			extras.putString(Constants.totalReviews, reviewCount)
			intent.putExtra(Constants.EXTRAS, extras)

			startActivity(intent)
		}

		requireView().findViewById<LinearLayout>(R.id.ll_writeReview).setOnClickListener {
			val intent = Intent(requireActivity(), CustomerProductWriteARivewActivity::class.java)
			intent.putExtra("_productId", _productId.toString())
			startActivity(intent)
		}

		// A full-screen video from the description web view is shown in place of the scroll view,
		// and the scroll view is restored when the video closes. The container stays VISIBLE only
		// between these two callbacks.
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

		setUiColor()

		// clear the image maps of a previously shown product
		CustomerProductDetailsActivity.map.clear()
		CustomerProductDetailsActivity.mapVariation.clear()

		requireView().findViewById<ViewPager2>(R.id._productDetailsViewPager).setOnClickListener {
		}

		setUiColor()

	}

	/**
	 * Product details are reloaded for the given id with the stored token and language. This
	 * throws if the id or token is null, and it does nothing if the view model failed to
	 * initialize.
	 */
	override fun toAddVariationItem(_productId: String?) {
		viewModelProductDetails?.getProductDetailsData(
			_productId!!,
			NewSharedPreference.getInstance().getString(Constants.token)!!,
			lan.toString()
		)
	}

	/**
	 * This performs the same reload as toAddVariationItem.
	 */
	override fun toIncrementSelectedItem(_productId: String?) {
		viewModelProductDetails?.getProductDetailsData(
			_productId!!,
			NewSharedPreference.getInstance().getString(Constants.token)!!,
			lan.toString()
		)
	}

	/**
	 * When data is true, the button is shown with the styled label for external products, hidden
	 * for products that are out of stock, and shown otherwise. A false or null value always hides
	 * it. If baseStyle is null, the !! throws and is swallowed, which leaves the button in its
	 * previous state.
	 */
	override fun value(data: Boolean?) {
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

}
