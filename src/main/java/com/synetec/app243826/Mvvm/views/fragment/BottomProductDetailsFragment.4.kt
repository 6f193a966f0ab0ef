package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.synetec.app243826.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.synetec.app243826.Mvvm.model.response.AppSettingModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.CurrencySingleTone
import com.synetec.app243826.Mvvm.utils.InternetConnection
import com.synetec.app243826.Mvvm.utils.MapperUtils
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.TemporaryStore
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.utils.wacUtility
import com.synetec.app243826.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerReviewsProductActivity
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerWriteReviewActivity
import com.synetec.app243826.Mvvm.views.activity.ReactNativeActivity
import com.synetec.app243826.R
import java.util.ArrayList
import java.util.HashMap

/**
 * Product details screen shown as a fragment. It also acts as its own variation callbacks
 * (OpenVariationItem, VariationCondition). Most steps sit in try blocks, so a failure in one
 * section skips that section and the rest of the screen still builds.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    /**
     * These fields are static, so every instance of this fragment shares them and they outlive any
     * single view. Each new onCreateView overwrites them.
     */
    companion object {
        private var _relativeCart: RelativeLayout? = null
        private var cartMarker: TextView? = null
        private var cartMarker1: TextView? = null
        private var context: Context? = null
        private var manager: FragmentManager? = null
        /**
         * Emptied on every onCreateView, so entries never carry over from a previously shown
         * product.
         */
        private var map: HashMap<Int, String> = HashMap()
    }

    var _nestedScrollView: NestedScrollView? = null
    private var iv_allreviews: ImageView? = null
    private var iv_seeAllReviewsDetails: ImageView? = null
    private var userRating: RatingBar? = null
    private var _textAvrageRating: TextView? = null
    private var _relativeStar: RelativeLayout? = null
    private var _textRatingCoount: TextView? = null
    private var _productRatingStar: RatingBar? = null
    private var _viewReviewsroduct: View? = null

    private var _textSeeAllReviews: TextView? = null
    private var _textSeeAllReviewsForDetails: TextView? = null
    private var _textReviews: TextView? = null
    private var _relativeReviewsMain: RelativeLayout? = null
    private var _viewMainDescription: View? = null
    private var _relativeRatingSection: RelativeLayout? = null
    private var _relativeRatingSectionheader: RelativeLayout? = null

    private var first_: String? = null
    private var second_: String? = null
    private var lan: String? = null

    private var imageCartIcon: ImageView? = null
    private var imageCartIcon1: ImageView? = null


    private var _productId: String? = null
    private var addVariationItem: OpenVariationItem? = null
    private var variationCondition: VariationCondition? = null

    private var _additionalInfoTable: LinearLayout? = null
    private var _relativeLayoutadditionInfo: RelativeLayout? = null

    private var _relativeBackDetails: RelativeLayout? = null

    private var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    private var viewModelProductDetails: CustomerProductDetailsViewModel? = null

    private var _textMainDescription: TextView? = null
    private var _webViewLongDescription: WebView? = null
    private var _addToCartButton: Button? = null

    private var viewModelRelatedProductList: CustomerRelatedProductListViewModel? = null
    private var _productRecentlyView: RecyclerView? = null
    private var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    private var _lineraRelativeProduct: LinearLayout? = null
    private var _viewRelatedProduct: View? = null
    private var _textRelatedProduct: TextView? = null

    private var _relativeToolbar: RelativeLayout? = null
    private var _imageBack: ImageView? = null
    private var _imageBack1: ImageView? = null
    private var newBackArrow: RelativeLayout? = null
    private var relativeCartProductDeils: RelativeLayout? = null
    private var newcartIcon: RelativeLayout? = null
    private var relateCart: RelativeLayout?  = null
    private var relateClick: RelativeLayout?  = null

    private var _floatingMyApps: FloatingActionButton? = null
    private var _productReviews: RecyclerView? = null
    private var ll_writeReview: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_customer_product_details, container, false)
        try {
             // Fragment manager and context are stored statically before any view lookup. The
             // empty catch means a failure here does not stop the view from being built.
             Companion!!.setFragment(requireFragmentManager())
            BottomProductDetailsFragment.context = requireActivity()
            Companion!!.setContext(requireActivity())
            map.clear()
        } catch (e: Exception) {

        }

        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        cartMarker = view.findViewById(R.id.cartMarker)
        cartMarker1 = view.findViewById(R.id.cartMarker1)
        relateCart = view.findViewById(R.id.relateCart)
        // The cart icons are shown only when the cart badge is enabled and the store's service allows a cart
        try {



            // The cart icons are controlled by the cart badge flag first. When the badge is off,
            // both icons are hidden whatever the service settings say.
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1){

                // service_type is compared as text, not as a number, so the check is
                // lexicographic. "2" passes, "0" and "4" fail, but "10" and "25" also pass because
                // they sort between "1" and "3".
                if (NewSharedPreference!!.instance!!.selectedNewStore!!.service_type.toString() >= "1"
                    && NewSharedPreference!!.instance!!.selectedNewStore!!.service_type.toString() <= "3"){
                    // A store with service 2 never shows the cart icons in any of the branches
                    // below.
                    if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                        relateCart!!.visibility =View.GONE
                        // newcartIcon is only looked up from the layout further down, so at this
                        // point it is still null. The !! throws into the outer catch once
                        // relateCart has been set, which means only relateCart's visibility takes
                        // effect from this block.
                        newcartIcon!!.visibility = View.GONE
                    }else{
                        relateCart!!.visibility =View.VISIBLE
                        newcartIcon!!.visibility = View.VISIBLE
                    }
                }else{

                    try {
                        // This branch is reached only when service_type falls outside the "1".."3"
                        // text range. If that check fails and the web view interface flag is 0,
                        // neither icon is touched.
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
                                // With the web view interface enabled, the cart icons stay hidden.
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
        // Turning off nested scrolling stops this scroll view from passing scroll to a parent, so
        // scrollY in the listener below reflects only this content.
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
            // Starts the document path list empty for each new view. An exception here is ignored.
            setDocPaths(ArrayList<String>())
        }catch (e:Exception){
        }
        try {
            _floatingMyApps = view.findViewById(R.id._floatingMyApps)
            // Semi-transparent, but every branch below ends with the button hidden. The click
            // handler only matters if something else makes it visible.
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
                // The product id and product list are read from static fields on
                // CustomerProductDetailsActivity, not from this fragment. A null id throws here.
                intent.putExtra("_productId", CustomerProductDetailsActivity._productId!!)
                val json = Gson().toJson(CustomerProductDetailsActivity._productListData)
                intent.putExtra("productList", json)
                startActivity(intent)
            }
        }catch (e:Exception){
        }

        // The toolbar starts hidden. The scroll listener is the only place in this file that shows
        // it again, once scrollY passes 400.
        _relativeToolbar!!.visibility = View.GONE
        try {
            // The toolbar state follows four scroll bands. 0..100 and 101..280 keep it hidden.
            // 281..400 recolours it while still hidden. Above 400 it shows with the alpha colour.
            // Nothing changes while Constants._isScrollEnable is false.
            _nestedScrollView!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                try {
                    if (Constants._isScrollEnable) {
                        if (scrollY <= 100) {
                            _relativeToolbar!!.visibility = View.GONE
                            imageCartIcon!!.visibility = View.GONE
                            _imageBack1!!.isClickable = false
                            _imageBack1!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE
                            _imageBack!!.isClickable = true
                            // Both branches hide the cart icons, so at this scroll depth they are
                            // always hidden, whatever the service value.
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
                            val backgroundImage = _relativeToolbar!!.background as ColorDrawable

                            // Without product detail settings, the toolbar and status bar return
                            // to the colours saved in TemporaryStore, and the rest of the UI
                            // colours are reapplied.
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
                                // parseColor throws on a malformed theme colour. The listener's
                                // catch then skips the remaining visibility changes for this
                                // scroll event.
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


                            // Past 400 the toolbar takes a translucent colour built from the
                            // theme's alpha_color.
                            if (CustomerProductSettingData().product_details == null) {
                                //if data is coming null
                                var alpha_color_ = "#80"
                                try {
                                    alpha_color_ = CurrencySingleTone.getInstance()!!
                                        .themeSettingModel!!.data!!.theme!!.alpha_color.toString()
                                } catch (e: Exception) {
                                    alpha_color_ = "#80"
                                }
                                try {
                                    // The "#" in the alpha string is replaced by the stored
                                    // toolbar colour. For example, alpha "#80" with toolbar
                                    // "#123456" gives "#12345680". If the result cannot be parsed,
                                    // the catch leaves the toolbar colour unchanged.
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

                                // Both branches set a white status bar. The version check does not
                                // change the result.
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

                            _relativeToolbar!!.visibility = View.VISIBLE
                            _imageBack1!!.isClickable = true
                            _imageBack1!!.visibility = View.VISIBLE

                            // This flag is cleared after one pass, so the cart icon set-up below
                            // runs only on the first scroll past 400 after something sets it true.
                            // Later scrolls go to the else branch.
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
                                    // For add-to-cart status 1 or 0, and whichever back icon is
                                    // configured, the outcome is the same: the icons hide for
                                    // service 2 and show otherwise.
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
             // Clears the cached details and attribute data so the previous product's values are
             // not read while this one loads.
             NewSharedPreference.instance.putString("_productDetailsData", "")
             NewSharedPreference.instance.putString("_productAttributeData", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        _relativeBackDetails!!.setOnClickListener {
            try {

                try {
                    // Toolbar colours are restored first, then back is pressed 500 ms later. If
                    // this fragment is detached by then, requireActivity throws inside the delayed
                    // block, which has no catch of its own.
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
        relativeCartProductDeils!!.setOnClickListener {
            // The receiver reads the action from the "AdDNoticationData" preference, so the value
            // must be written before the broadcast is sent. "ShoppingCart" opens the cart.
            val addIntent = Intent("AdDNotication")
            NewSharedPreference.instance.putString("AdDNoticationData", "ShoppingCart")
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(addIntent)

        }
        relateClick!!.setOnClickListener {
            val addIntent = Intent("AdDNotication")
            NewSharedPreference.instance.putString("AdDNoticationData", "ShoppingCart")
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(addIntent)

        }
        // The fragment registers itself as its own variation listener and condition.
        addVariationItem = this
        variationCondition = this
        // Both adapters start with empty lists.
        customerRelatedProductListAdapter = CustomerRelatedProductListAdapter(ArrayList<ProductResonseModel>(), requireContext())
        customerNewProductDetailsReview = CustomerNewProductDetailsReview(ArrayList<ProductReviewsResponseModel>(), requireContext())
        try {
            viewModelRelatedProductList = ViewModelProviders.of(this).get(CustomerRelatedProductListViewModel::class.java)
            viewModelProductDetails = ViewModelProviders.of(this).get(CustomerProductDetailsViewModel::class.java)
        } catch (e: Exception) {
        }

        // Must run before observeProductDetailsLoadData: _productId is only set here, and the !!
        // below throws if the activity had no id.
        getValueFromIntent()
        try {
            lan = NewSharedPreference.instance.getString(Constants.languageCode)
            // A code such as "en-US" gives first_ "en" and second_ "US". A code without "-", such
            // as "en", fails on split[1]; first_ then holds the whole code and second_ stays null.
            val split = lan!!.split("-")
            first_ = split[0]
            second_ = split[1]
        }catch (e:Exception){
            first_ = lan

        }

        _checkCondition()
        observeProductDetailsLoadData(_productId!!, view)
        _addToCartButton!!.setOnClickListener {
            // For service 2 stores, a button still reading "Add to Cart" does nothing. Any other
            // text sends the "Add" broadcast.
            if (NewSharedPreference!!.instance!!.selectedNewStore!!.service == 2){
                if (_addToCartButton!!.text.toString() == "Add to Cart"){
                    return@setOnClickListener

                }
            }

                        try {
                            val addIntent = Intent("AdDNotication")
                            // Same preference-then-broadcast order as the cart clicks, with the
                            // action "Add".
                            NewSharedPreference.instance.putString("AdDNoticationData", "Add")
                            LocalBroadcastManager.getInstance(requireActivity())
                                .sendBroadcast(addIntent)
                        } catch (e: Exception) {
                        }




        }
        _textSeeAllReviews!!.setOnClickListener {
            try {
                // The link is disabled for 1500 ms so repeated taps cannot open the reviews screen
                // more than once.
                _textSeeAllReviews!!.isEnabled = false
                val intent = Intent(requireContext(), CustomerReviewsProductActivity::class.java)
                val json = Gson().toJson(ReviewsProductData)
                // The id is refreshed from the activity's static field before launching, and that
                // value replaces the one set by the details observer.
                _productId = CustomerProductDetailsActivity._productId!!
                intent.putExtra("productReviewData", json)
                intent.putExtra(Constants._productId, _productId)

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
                _textSeeAllReviewsForDetails!!.isEnabled = false
                val intent = Intent(requireContext(), CustomerReviewsProductActivity::class.java)
                val json = Gson().toJson(ReviewsProductData)
                _productId = CustomerProductDetailsActivity._productId!!
                intent.putExtra("productReviewData", json)
                intent.putExtra(Constants._productId, _productId)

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
                ll_writeReview!!.isEnabled = false
                val intent = Intent(requireContext(), CustomerWriteReviewActivity::class.java)
                val json = Gson().toJson(ReviewsProductData)
                _productId = CustomerProductDetailsActivity._productId!!
                intent.putExtra("productReviewData", json)
                intent.putExtra(Constants._productId, _productId)
                intent.putExtra("isComesFrom", "productDetails")
                // These flags bring an existing write-review activity to the front instead of
                // stacking another, and mark the launch as coming from history.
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
            // Full-screen video from the description replaces the scroll view. The player view is
            // added to the container that is shown in its place.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                _nestedScrollView!!.visibility = View.GONE
                this@BottomProductDetailsFragment.view!!.findViewById<FrameLayout>(R.id._productDetailsViewContainers).visibility = View.VISIBLE
                this@BottomProductDetailsFragment.view!!.findViewById<FrameLayout>(R.id._productDetailsViewContainers).addView(view)
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            // Restores the scroll view and hides the container. The custom view added on show is
            // not removed here.
            override fun onHideCustomView() {
                super.onHideCustomView()
                _nestedScrollView!!.visibility = View.VISIBLE
                this@BottomProductDetailsFragment.view!!.findViewById<FrameLayout>(R.id._productDetailsViewContainers).visibility = View.GONE
            }
        }
        // Colours are applied after every view lookup, because _setUiColor dereferences those
        // views with !!.
        _setUiColor()
        // Clears the activity's shared variation maps so selections from a previously viewed
        // product are dropped.
        CustomerProductDetailsActivity.map.clear()
        CustomerProductDetailsActivity.mapVariation.clear()
        return view
    }

    /**
     * Applies theme colours to the section backgrounds, headings, rating bars and add-to-cart
     * button. Any colour string that parseColor cannot read throws out of the unguarded parts of
     * this method.
     */
    private fun _setUiColor(){

        _relativeCart!!.setBackgroundColor(Color.parseColor(InternetConnection.Companion.getFillColor()))
        _additionalInfoTable!!.setBackgroundColor(Color.parseColor(InternetConnection.Companion.getFillColor()))
        _relativeLayoutadditionInfo!!.setBackgroundColor(Color.parseColor(InternetConnection.Companion.getFillColor()))
        _relativeRatingSection!!.setBackgroundColor(Color.parseColor(InternetConnection.Companion.getFillColor()))
        _relativeRatingSectionheader!!.setBackgroundColor(Color.parseColor(InternetConnection.Companion.getFillColor()))
        _relativeStar!!.setBackgroundColor(Color.parseColor(InternetConnection.Companion.getFillColor()))
        _relativeReviewsMain!!.setBackgroundColor(Color.parseColor(InternetConnection.Companion.getFillColor()))

        _textMainDescription!!.setTextColor(Color.parseColor(InternetConnection.Companion.getTheamColor()))
        _textReviews!!.setTextColor(Color.parseColor(InternetConnection.Companion.getTheamColor()))
        _textAvrageRating!!.setTextColor(Color.parseColor(InternetConnection.Companion.getTheamColor()))
        _textRatingCoount!!.setTextColor(Color.parseColor(InternetConnection.Companion.getTheamColor()))
        _textRelatedProduct!!.setTextColor(Color.parseColor(InternetConnection.Companion.getTheamColor()))

        _textSeeAllReviews!!.setTextColor(Color.parseColor(InternetConnection.Companion.getTheamColor()))
        _textSeeAllReviewsForDetails!!.setTextColor(Color.parseColor(InternetConnection.Companion.getTheamColor()))

        iv_allreviews!!.setColorFilter(Color.parseColor(InternetConnection.Companion.getTheamColor()))
        iv_seeAllReviewsDetails!!.setColorFilter(Color.parseColor(InternetConnection.Companion.getTheamColor()))
        userRating!!.progressTintList = ColorStateList.valueOf(Color.parseColor(InternetConnection.Companion.getTheamColor()))
        _productRatingStar!!.progressTintList = ColorStateList.valueOf(Color.parseColor(InternetConnection.Companion.getTheamColor()))

        val appSettingModel: AppSettingModel? = MapperUtils.getAppSettingModel()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window: Window = requireActivity().window
                // The status bar takes the app theme colour. If the settings are missing or the
                // colour is invalid, it falls back to the green resource. Both version branches
                // make the same call.
                window.setStatusBarColor(Color.parseColor(appSettingModel!!.data!!.theme!!.color))
            } else {
                val window: Window = requireActivity().window
                window.setStatusBarColor(Color.parseColor(appSettingModel!!.data!!.theme!!.color))
            }
        } catch (e: Exception) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window: Window = requireActivity().window
                // set the color
                window.setStatusBarColor(getColor(requireActivity(),R.color.green))
            } else {
                val window: Window = requireActivity().window
                window.setStatusBarColor(getColor(requireActivity(),R.color.green))
            }
        }

        // A custom theme keeps the average rating white unless the product type is "simple". A
        // non-custom light theme uses the app theme colour for it instead.
        if (InternetConnection.Companion.getWebSettingData()!!.theme!!.custom == 1) {
            if (InternetConnection.Companion.getWebSettingData()!!.theme!!.mode == "dark") {
                _textAvrageRating!!.visibility = View.VISIBLE
                _textRatingCoount!!.setTextColor(Color.parseColor("#808080"))

                if (InternetConnection.Companion.getVartualsType() == "simple") {

                }else  {
                    _textAvrageRating!!.setTextColor(Color.parseColor("#FFFFFF"))
                }
            } else {
                _textAvrageRating!!.visibility = View.VISIBLE
                _textRatingCoount!!.setTextColor(Color.parseColor("#808080"))

                if (InternetConnection.Companion.getVartualsType() == "simple") {

                }else  {
                    _textAvrageRating!!.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        }else{
            if (NewSharedPreference!!.instance!!.selectedNewStore!!.theme!!.mode == "light") {
                _textAvrageRating!!.visibility = View.VISIBLE
                _textRatingCoount!!.setTextColor(Color.parseColor("#808080"))
                if (InternetConnection.Companion.getVartualsType() == "simple") {

                }else  {
                    _textAvrageRating!!.setTextColor(Color.parseColor(appSettingModel!!.data!!.theme!!.color))
                }
            } else {
                _textAvrageRating!!.visibility = View.VISIBLE
                _textRatingCoount!!.setTextColor(Color.parseColor("#808080"))
                if (InternetConnection.Companion.getVartualsType() == "simple") {

                } else {
                    _textAvrageRating!!.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        }
             // "single" uses the colours configured for the overlay. Any other type tints the
             // button with the theme colour and picks the text colour from the theme mode.
             if (appSettingModel!!.product_settings!!.add_to_cart_overlay.color_type == "single") {
                    _addToCartButton!!.background.setTint(Color.parseColor(appSettingModel!!.product_settings!!.add_to_cart_overlay.single_color))
                    _addToCartButton!!.setTextColor(Color.parseColor(appSettingModel!!.product_settings!!.add_to_cart_overlay.text_color))
                } else {
                     try {
                         _addToCartButton!!.background.setTint(Color.parseColor(InternetConnection.Companion.getTheamColor()))
                         if (InternetConnection.Companion.getWebSettingData()!!.theme!!.custom == 1) {
                             _addToCartButton!!.setTextColor(Color.parseColor(InternetConnection.Companion.getWebSettingData()!!.theme!!.add_to_cart_txt_color))
                         }else{
                             if (NewSharedPreference!!.instance!!.selectedNewStore!!.theme!!.mode == "light") {
                                 _addToCartButton!!.setTextColor(Color.parseColor("#FFFFFF"))
                             } else {
                                 _addToCartButton!!.setTextColor(Color.parseColor("#000000"))
                             }
                         }

                     }catch (_:Exception){}
                }

    }

    private fun _checkCondition(){
        if (Constants.PRODUCT_TYPE == "VariableVariation"){
        }
        else if (Constants.PRODUCT_TYPE == "variation"){
        }
        else if (Constants.PRODUCT_TYPE == "grouped"){
        }
        else if (Constants.PRODUCT_TYPE == "bundle"){
        }
        else if (Constants.PRODUCT_TYPE == "external"){
        }
        else{
        }
    }


    /**
     * Leaves _productId unchanged, possibly null, when the activity's static id is null.
     */
    private fun getValueFromIntent() {
        try {
            _productId = CustomerProductDetailsActivity._productId!!
        } catch (e: Exception) {
        }
    }


    @SuppressLint("SetTextI18n")
    private fun observeProductDetailsLoadData(productId: String, view: View) {
        try {
            iv_allreviews!!.visibility = View.VISIBLE
            // The observer is tied to the activity's lifecycle, not the fragment's view, so it can
            // fire after this view is gone. The catches then absorb the resulting null views.
            viewModelProductDetails!!.getProjectDetails(productId).observe(requireActivity()) { productDetails ->
                try {
                    // The id from the response replaces the one passed in.
                    _productId = productDetails!!.data.id.toString()
                    _textMainDescription!!.visibility = View.VISIBLE
                    _viewMainDescription!!.visibility = View.VISIBLE
                    _webViewLongDescription!!.settings.javaScriptEnabled = true
                    // JavaScript is enabled before the HTML description is loaded. If any part
                    // fails, the description heading and divider are hidden.
                    _webViewLongDescription!!.webViewClient = CustomerProductDetailsActivity.CustomWebViewClient(this)
                    _webViewLongDescription!!.loadData(productDetails.data.longDescription, "text/html; charset=utf-8", "UTF-8")
                } catch (e: Exception) {
                    _viewMainDescription!!.visibility = View.GONE
                    _textMainDescription!!.visibility = View.GONE
                }

                try{
                    var image0 = ""
                    try {
                        // images.isEmpty() runs before the null check, so a null list throws
                        // first. The catch then also falls back to the placeholder image.
                        if (productDetails!!.data.images.isEmpty() || productDetails.data.images == null) {
                            image0 = InternetConnection.getPlacholderImage()
                        } else {
                            image0 = productDetails!!.data.images[0].link.toString()
                        }
                    }catch (e:Exception){
                        image0 = InternetConnection.getPlacholderImage()
                    }

                    // An empty string skips loading, so the image view keeps whatever it showed
                    // before.
                    if (image0 != "" || image0 == null) {

                        Glide.with(requireActivity())
                            .load(image0)
                            .placeholder(R.drawable.place_holder_image)
                            .error(R.drawable.place_holder_image)
                            .dontTransform()
                            .priority(Priority.HIGH)
                            .into(CustomerProductDetailsActivity._productImage!!)
                    }
                }catch (e:Exception){
                }

            }

        } catch (e: Exception) {
        }
    }













}
