/*
 * Shows the shopping cart. Cart rows are read from the local Room cart table on an RxJava io
 * thread, posted back to the main thread and copied into arrCartData. They are then handed to
 * CustomerCartListAdapter and used to choose between the cart layout and the empty-cart layout
 * with recently viewed products. _setCartTotal turns arrCartData, plus the coupon and reward
 * amounts that onResume reads from NewSharedPreference, into the subtotal, tax and final price
 * texts, then fills the reward-points message. Store settings cached as JSON are parsed by
 * _checkCondition during _iniytViews, so views must be looked up before totals are formatted.
 * Back, home, sign-in and side-menu handling push or pop fragments on the shared fragment manager
 * and steer each other through the preference keys "isBottom", "FromBottom" and "from".
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.Cart.CustomerCartListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewProductListAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.Rewards.RewardRedeem
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerVerifyCartItemViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.RoomDatabase.RecentTableEntity
import java.text.NumberFormat
import java.util.Locale
import android.app.Activity
import android.util.Log
import androidx.activity.OnBackPressedCallback
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.R
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import kotlinx.coroutines.launch
import android.os.Vibrator
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.CouponAndReward.CustomerCouponActivity
import com.synetec.app243826.Mvvm.views.activity.CouponAndReward.CustomerRewardActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.res.Configuration
import android.content.res.Resources
import android.text.Html
import android.util.DisplayMetrics
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The fragment passes itself to CustomerCartListAdapter as all five callback interfaces; only
 * CartItemDelete and cancelClick do work, and the other three callbacks have empty bodies.
 * View.OnClickListener serves the sign-in bar, whose id is the only one onClick checks.
 */
class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
        CustomerCartItemDeletePresenter,CustomerCartSetTotalFunction,
    CustomerCartSetTaxPresenter,DeleteCouponAndReward {

    /**
     * Label of the last cached dashboard item whose item_type is "recently_viewed_products", set
     * in onCreate. It stays "" when the cache is missing or does not parse, and it is shown as the
     * heading over recently viewed products when the cart is empty.
     */
    private var _headingName: String = ""
    var _imageHamburger : ImageView? = null

    // Customer cart data
    var arrCartData = ArrayList<CartTableEntity>()

    // Recently view data
    var arrCartDataRecent = ArrayList<RecentTableEntity>()

    // Cart products to verify
    var cartproductverify = ArrayList<VerifyCartItem>()

    /**
     * Both ViewModels are scoped to this fragment and created in onCreateView. They must exist
     * before _iniytViews runs, because _checkCondition may call getUserDetails, which uses
     * viewModelUserDetails.
     */
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    private lateinit var verifyCartItemViewModel: CustomerVerifyCartItemViewModel
    // Global declaration
    var mFragment: Fragment? = null

    private var bundle: Bundle? = null
    /**
     * Sum of price times quantity over arrCartData, rebuilt from 0.0 on every _setCartTotal call;
     * it is also sent as a string to the coupon screen. Which price is summed depends on
     * priceIncludeOrExclude and on the row's sale price.
     */
    var _totalAmount: Double? = 0.0
    /**
     * Only computed in "excl" mode, as _totalAmount minus _amsPriceDisplay, and forced to 0.0 when
     * that difference is below 1. In the other mode it stays 0.0 and the tax row is hidden.
     */
    var _cartTax: Double? = 0.0
    /**
     * In "excl" mode, the sum of amsPriceToDisplay times quantity, shown as the subtotal; for
     * example, rows of 8.00 × 2 and 4.50 × 1 give 20.5.
     */
    var _amsPriceDisplay: Double? = 0.0
    /**
     * Currency symbol placement read from the store settings. _setCartTotal and onResume handle
     * "left", "right", "left_space" and "right_space"; any other value is formatted the same way
     * as "left".
     */
    var currencyPostion = "left"
    /**
     * Index, as a string, of the bottom-menu item whose item_type is "home", found in
     * onCreateView. It stays "" when the theme chain holds a null or no item matches. It is
     * separate from the preference key of the same spelling, which holds flags such as "0", "1"
     * and "4".
     */
    private var isBottom = ""
    /**
     * Tax display setting. Only the value "excl" selects the exclusive branch of _setCartTotal;
     * any other value, including this default "0", takes the inclusive branch. The adapter
     * receives the value current when it is built in onCreateView, after _checkCondition has
     * loaded it.
     */
    var priceIncludeOrExclude = "0"
    /**
     * Number of fraction digits applied to format as both minimum and maximum. The default 0 shows
     * whole numbers, and a setting that is not an integer string leaves the count unchanged.
     */
    var priceDecimalDigit: Int = 0
    /**
     * Set to true when an active plugin's path matches the checkout field editor plugin;
     * openCheckout then starts CustomerCustomCheckout instead of CustomerNormalCheckout. Nothing
     * in this class sets it back to false.
     */
    private var wooCheckout: Boolean? = false
    /**
     * The three account flags start false and are set by _checkCondition from account_settings
     * entries whose value is a String: "yes" gives true, and any other string gives false. They
     * decide whether openCheckout requires a login and whether the sign-in bar shows.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    var productMaxDiscount: String? = null
    /**
     * Value of the "iv_back" extra from the activity's "extra" bundle. "yes" makes the toolbar
     * show the back button and the cart title instead of the bottom-menu label.
     */
    private var bundleValue = ""

    /**
     * first_ and second_ hold the language code split at "-". "pt-br" gives "pt" and "br", while a
     * code without a dash leaves first_ equal to the whole code.
     */
    var first_: String? = null
    var second_: String? = null
    /**
     * first and second hold the earn-points ratio split at ":", so "1:10" gives "1" and "10";
     * _setCartTotal passes them on to _setRewards.
     */
    var first: String? = null
    var second: String? = null

    // Format number
    private val format = NumberFormat.getNumberInstance(Locale.ENGLISH)

    // Reward amount
    var _couponSum: Double? = 0.0
    /**
     * Reward discount read in onResume from the rewardDiscountAmount preference, with the same 0.0
     * fallback. It is subtracted together with the coupon from the final price.
     */
    var _rewardSum: Double? = 0.0
    var rewards_text: TextView? =null
    /**
     * These reward settings are copied as strings from the cached RewardRedeem JSON in
     * _checkCondition; a null field becomes "null" through toString. wcRewardEarnPointMessage is
     * the template that _setRewards fills.
     */
    var wcRewardEarnPointMessage: String? = null
    var wcRewardPointRounding: String? = null
    var redeemPointsRedemption: String? = null
    /**
     * Turns true when the store lists an active plugin with the points-and-rewards name, and
     * controls whether the reward card and points text are shown. Apart from the default, only
     * true is ever assigned in this class.
     */
    var _pointsAndReward: Boolean = false
    var maxPointsDiscount: String? = null
    var minPointsDiscount: String? = null

    /**
     * State kept in the companion is shared by every instance. onCreateView stores the activity
     * and its fragment manager here, and _iniytViews stores the sign-in text view, so the most
     * recently created view wins.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    companion object {
        /**
         * Set by setFragment from onCreateView. Reading it before any cart view has been created
         * throws UninitializedPropertyAccessException; _clickNormalProduct catches that exception,
         * while getManger passes it to its caller.
         */
        private lateinit var manager: FragmentManager
        private var context: Context? = null
        private var signInText: TextView? = null

        fun getManger(): FragmentManager? {
            return manager
        }
        fun getSignInText(): TextView? {
            return this.signInText
        }

        fun setSignInText(signInText: TextView?) {
            this.signInText = signInText
        }

        fun setContext(con: Context) {
            context = con
        }

        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        /**
         * Returns a new instance without arguments; the toolbar mode then comes from the
         * activity's "extra" bundle and from preferences.
         */
        fun newIntance(): Fragment {
            return CustomerCartFragment()
        }

        /**
         * Opens product details from static code. Every product field is copied into a Bundle as a
         * string, and a BottomProductDetailsFragment carrying it is added on top of homeContainer
         * with the tag "FirstFragment" and a back-stack entry. It depends on manager, so a cart
         * view must have been created first; any failure, including that one, ends the method
         * silently without navigating.
         */
        fun _clickNormalProduct(
            id: String, sale_price: String, price: String, on_sale: String,
            tax_status: String, manage_stock: String, ams_price_to_display: String, name: String,
            short_description: String, related_ids: String, sku: String, description: String, regular_price: String,
            stock_status: String, average_rating: String, type: String, ams_product_discount_percentage: String,
            src: String,_stockQty:String,_backOrder:String,_ratingCount:String
        ) {
            try {
                // Sets the "isBottom" preference to "1" before navigating; onBackFragment and
                // onCreateView test for that value.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val sendDataBundle = Bundle()
                sendDataBundle.putString("_productId", id.toString())
                sendDataBundle.putString("_productSalePrice", sale_price.toString())
                sendDataBundle.putString("_productPrice", price.toString())
                sendDataBundle.putString("_taxStatus", tax_status.toString())
                sendDataBundle.putString("_onSale", on_sale.toString())
                sendDataBundle.putString("_manageStock", manage_stock.toString())
                sendDataBundle.putString(
                    "_productAmsPrice",
                    ams_price_to_display.toString()
                )
                sendDataBundle.putString("_productName", name.toString())
                sendDataBundle.putString(
                    "_productShortDescription",
                    short_description.toString()
                )
                sendDataBundle.putString("_relatedProductId", related_ids.toString())
                sendDataBundle.putString("_skuCode", sku.toString())
                sendDataBundle.putString("_mainDescription", description.toString())
                sendDataBundle.putString("_regularPrice", regular_price.toString())
                sendDataBundle.putString("_stockStatus", stock_status.toString())
                sendDataBundle.putString("_rating", average_rating.toString())
                sendDataBundle.putString("_productType", type.toString())
                sendDataBundle.putString(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                // Same key as above with the same value, so the bundle keeps a single entry for
                // it.
                sendDataBundle.putString(
                    "_productAmsPrice",
                    ams_price_to_display.toString()
                )
                try {
                    sendDataBundle.putString("_stockQty", _stockQty.toString())
                    sendDataBundle.putString("_backorder", _backOrder.toString())
                } catch (e: java.lang.Exception) {

                }
                try {
                    sendDataBundle.putString("_ratingCount", _ratingCount)
                } catch (e: java.lang.Exception) {
                    sendDataBundle.putString("_ratingCount", "")

                }
                try {
                    sendDataBundle!!.putString("_productImage", src.toString())
                } catch (e: java.lang.Exception) {
                    sendDataBundle!!.putString("_productImage", "")
                }
                val fragment= BottomProductDetailsFragment()
                fragment.arguments=sendDataBundle
                // add keeps the screens below alive under the new fragment, and addToBackStack
                // lets one back press pop it again.
                var trans = manager.beginTransaction()
                var count = manager.backStackEntryCount
                trans.addToBackStack(null)
                trans.add(R.id.homeContainer, fragment!!, "FirstFragment")
                trans.commit()
            } catch (e: java.lang.Exception) {

            }

        }
    }

    lateinit var rewardResponse: RewardRedeem
    /**
     * Theme style assigned in _setButtonColor; cancelClick reads it again to colour the dialog's
     * button.
     */
    private lateinit var baseStyle: BaseStyle

    // Dashboard Recently view product adapter
    private var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null
    lateinit var dashboardResponseModel: List<DashboardResponseModel>

    var _minusAmmount : Double? = null
    /**
     * Reward points earned by the cart: the sum of quantity × productRewards per row, rebuilt in
     * _setCartTotal and rounded in _setRewards.
     */
    var _totalReward :Double = 0.0
    /**
     * Cached store settings, a list of id/value pairs parsed in _checkCondition. It is set to an
     * empty list before parsing, so the loops there still run when the cache is missing.
     */
    lateinit var settingResponse: List<SettingResponse>

    var _textCategoryHeading: TextView? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _imageRemoveCoupon: ImageView? = null


    var _applyCoupon: RelativeLayout? = null
    var _couponDiscount: RelativeLayout? = null
    var _nestedCartData: NestedScrollView? = null
    private var _linearDivider: LinearLayout? = null
    var _relativeFinalAmmountLayout: LinearLayout? = null
    var _linearEmptyCart: LinearLayout? = null // Empty cart layout
    var _couponDiscountText: TextView? = null
    var _discountAmount: TextView? = null
    var _textTotal: TextView? = null
    var _relativeCard: RelativeLayout? = null
    var _relativeCartLIst: RelativeLayout? = null
    var _cartItemsRecyclerView: RecyclerView? = null
    var _btnCheckOut: Button? = null
    var _relativeToolbar: RelativeLayout? = null
    var _textRewardPoint : TextView? = null
    var _rewardBorderDisplay : RelativeLayout? = null
    var relateBack : RelativeLayout? = null
    var  _relativeRecentProduct:RelativeLayout? = null
    // Textview
    var textCartText: TextView? = null
    var cartRewardText: TextView? = null
    var rewardsAmount: TextView? = null
    var removeRewards: TextView? = null
    var cartApplyCoupon: TextView? = null
    var _removeDiscount: TextView? = null
    var textSubTotal: TextView? = null
    var signInRelate: RelativeLayout? = null
    var relateHamburger : RelativeLayout?=null
    var pagesdata: RecyclerView? = null
    var _imageRemoveReward : ImageView? = null
    var progressbar : ProgressBar? =null
    var _relativecart: RelativeLayout? = null
    var _relativeRedeemReward: RelativeLayout? = null
    var shopNow: Button? = null

    // Layout
    var poweredLin: RelativeLayout? = null
    var adapterCartListing : CustomerCartListAdapter? = null
    var lan : String? = null

    // Presenters
    var customerCartPresenter: CustomerCartPresenter? = null
    var deleteCouponAndReward: DeleteCouponAndReward? = null
    var customerCartItemDeletePresenter: CustomerCartItemDeletePresenter? = null
    var customerCartSetTotalFunction: CustomerCartSetTotalFunction? = null
    var customerCartSetTaxPresenter: CustomerCartSetTaxPresenter? = null


    /**
     * Read-only aliases for the view fields. Each access reads the backing field, so the aliases
     * follow the new views when applyLanguage re-runs _iniytViews. relative_final_ammount is
     * assigned only after _iniytViews, in onCreateView.
     */
    private val linearEmptyCart: LinearLayout? get() = _linearEmptyCart
    private val nestedCartData: NestedScrollView? get() = _nestedCartData
    private val btnCheckOut: Button? get() = _btnCheckOut
    private val relativeCard:RelativeLayout? get() = _relativeCard
    private val txt_category_heading:TextView? get() = _textCategoryHeading
    private val relativeCartLIst:RelativeLayout? get() = _relativeCartLIst
    private val relativeRecentProduct:RelativeLayout? get() = _relativeRecentProduct
    private val relativeRedeemReward:RelativeLayout? get() = _relativeRedeemReward
    private val relative_final_ammount: LinearLayout? get() = _relativeFinalAmmountLayout
    private val txt_reward_point:TextView? get() = _textRewardPoint

    /**
     * Registers the back handler and reads the recently-viewed heading. No view exists yet, so
     * only preferences and fields are touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and created enabled. While the
        // fragment is started, it takes every back press in place of the default behaviour, so any
        // navigation has to happen inside it.
        activity?.onBackPressedDispatcher
            ?.addCallback(this@CustomerCartFragment, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "0")
                        // When "FromBottom" is "1", the "from" preference picks the route: "post"
                        // pops one entry, and any other value clears "FromBottom" and finishes the
                        // whole host activity.
                        if (NewSharedPreference.getInstance()
                                .getString("FromBottom").equals("1")
                        ) {
                            if (NewSharedPreference.getInstance()
                                    .getString("from").equals("post")
                            ) {
                                try {
                                    if (NewSharedPreference.getInstance()
                                            .getString("FromBottom").equals("3")
                                    ) {
                                        NewSharedPreference.getInstance()
                                            .putString("FromBottom", "1")
                                    }
                                    // parentFragmentManager throws IllegalStateException when the
                                    // fragment is not attached. Here that exception is caught, and
                                    // the back press is consumed without navigating.
                                    val fm = parentFragmentManager
                                    fm.popBackStack()
                                    val transaction =
                                        fm.beginTransaction()
                                    val openWebView =
                                        fm.findFragmentByTag("Opencartfromproduct")
                                    val openProductDetails =
                                        fm.findFragmentByTag("FirstFragment")
                                    try {
                                        transaction.remove(openProductDetails!!)
                                    } catch (ignored: Exception) {
                                    }
                                    transaction.remove(openWebView!!)
                                } catch (ignored: Exception) {
                                }
                            } else {
                                // Clears "FromBottom" and closes the host activity, leaving the
                                // cart together with everything stacked in that activity.
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            }
                        } else {
                            // For any other "FromBottom" value, "3" is rewritten to "1" and then
                            // one back-stack entry is popped. Only if this whole block throws does
                            // it fall back to onBackFragment.
                            try {
                                if (NewSharedPreference.getInstance()
                                        .getString("FromBottom").equals("3")
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                }
                                val fm = parentFragmentManager
                                fm.popBackStack()
                                val transaction =
                                    fm.beginTransaction()
                                val openWebView =
                                    fm.findFragmentByTag("Opencartfromproduct")
                                val openProductDetails =
                                    fm.findFragmentByTag("FirstFragment")
                                try {
                                    transaction.remove(openProductDetails!!)
                                } catch (ignored: Exception) {
                                }
                                try {
                                    transaction.remove(openWebView!!)
                                } catch (ignored: Exception) {
                                }
                            } catch (ignored: Exception) {
                                // Falls back to the plain back navigation when the fragments cannot be handled
                                onBackFragment()
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
            })
        // Takes the heading of the recently viewed products from the cached dashboard data
        try {
            // If the cached dashboard JSON is missing or malformed, Gson or toList throws. The
            // catch then leaves _headingName as "" and dashboardResponseModel uninitialized;
            // nothing else in this class reads dashboardResponseModel.
            var responseDashBoardlist =
                NewSharedPreference.getInstance().getString("responseDashBoardData")

            dashboardResponseModel = Gson().fromJson<Array<DashboardResponseModel>>(responseDashBoardlist, Array<DashboardResponseModel>::class.java).toList()
            for( data in dashboardResponseModel){
                // When several items have this type, the last one's label is kept.
                if(data.getItem_type().toString() == "recently_viewed_products"){
                    Log.e("Heading",data.getLabel().toString())
                    _headingName = data.getLabel().toString()
                }
            }
        }catch (e : Exception){
        }

    }

    /**
     * Plain back navigation: every branch pops one back-stack entry and leaves "isBottom" as "",
     * and for "1" and "4" the value passes through "0" first. If the pop throws, for example
     * because the fragment has no fragment manager, the host activity is finished instead.
     */
    private fun onBackFragment() {

        try{
            if (NewSharedPreference.getInstance().getString("isBottom") == "1"){
                NewSharedPreference.getInstance().putString("isBottom","0")
                NewSharedPreference.getInstance().putString("isBottom","")
                val fm = parentFragmentManager
                fm.popBackStack()
            }
            else if (NewSharedPreference.getInstance().getString("isBottom") == "4"){
                NewSharedPreference.getInstance().putString("isBottom","0")
                NewSharedPreference.getInstance().putString("isBottom","")
                val fm = parentFragmentManager
                fm.popBackStack()
            }
            else{
                NewSharedPreference.getInstance().putString("isBottom","")
                val fm = parentFragmentManager
                fm.popBackStack()
            }
        }catch (e:Exception){
            (context as Activity).finish()
        }
    }

    // Cart screen: wires the toolbar, buttons and cart list,
    // and sets up the presenters and the recycler view.

    @SuppressLint("MissingInflatedId", "StringFormatInvalid")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_customer_cart, container, false)
        try {
            Log.e("demo", "2")
            // Fills the companion so static callers such as _clickNormalProduct can reach the
            // current activity and fragment manager. requireFragmentManager throws when the
            // fragment is not attached, and the catch ignores that.
            Companion.context = requireActivity()
            Companion.context = requireActivity()
            Companion.setFragment(requireFragmentManager())
        } catch (e: Exception) {

        }

        try {
            // Remember the position of the home item in the bottom menu
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                val itemName = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type
                if (itemName == "home") {
                    Log.e("isBottom", i.toString())

                    isBottom = i.toString()
                } else {
                    Log.e("isBottom", "2")
                }
            }
        }catch (e:Exception){

        }

        try {

            // Only logs the "status" entry of the activity's "extra" bundle; a missing bundle or
            // entry throws, and the catch logs "Not". The bundle is read again from the intent
            // further down.
            val bundleDoctor = requireActivity().intent.getBundleExtra("extra")
            bundle = bundleDoctor
            Log.e("statuscart",bundleDoctor!!.getString("status").toString())
        }catch (e:Exception){
            Log.e("statuscart","Not")
        }


        _linearDivider = root.findViewById(R.id._linearDivider)

        _relativecart = root.findViewById(R.id._relativecart)
        // Setting a listener makes the container clickable, so taps on it are consumed here and
        // only logged.
        _relativecart!!.setOnClickListener {
            Log.e("done", "1")
        }

        shopNow = root.findViewById(R.id.shopNow)
        // The empty-cart "shop now" button takes the same path as the home item: it resets
        // navigation state and shows CustomerHomeFragment.
        shopNow!!.setOnClickListener {
            onHomeClick()
        }

        viewModelUserDetails =
            ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)

        verifyCartItemViewModel =
            ViewModelProvider(this).get(CustomerVerifyCartItemViewModel::class.java)

        // Placeholder adapter with an empty list; getDataFromRecentTable replaces it when there
        // are recently viewed products.
        dashBoardNewBLogListAdapter = DashBoardRecentViewProductListAdapter(ArrayList<RecentTableEntity>(), requireActivity(), "")

        bundle = requireActivity().intent.getBundleExtra("extra")

        // bundleValue becomes "yes" only when the activity was started with an "extra" bundle
        // holding "iv_back" = "yes".
        if (bundle!=null){

            bundleValue = bundle!!.getString("iv_back")


        }

        try {
            Log.e("_clientId",NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))

        }catch (e:Exception){

        }

        // _iniytViews must run before the listeners below, which dereference its view fields with
        // !!. It also runs _checkCondition, which loads the settings used by the adapter and the
        // totals.
        _iniytViews(root)
        _applyCoupon!!.setOnClickListener {
            onCouponClick()
        }
        _relativeRedeemReward!!.setOnClickListener {
            onRewardClick()
        }
        // Toolbar mode. An "iv_back" extra of "yes" shows the back button and the cart title.
        // Otherwise, the fragment's own arguments may switch on the back button, and an enabled
        // bottom-menu cart item supplies the heading and chooses between hamburger and back.
        if(bundleValue.equals("yes")){
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.setText(R.string.cart)
        }
        else {

            try {
                if (NewSharedPreference.getInstance().getString("isBottom")=="1"){
                    // When arguments is null this throws before the back button is made visible,
                    // and the catch skips the rest of the block.
                    bundleValue = arguments!!.getString("iv_back")
                    relateBack!!.visibility = View.VISIBLE
                    _tootlbarHeading!!.setText(R.string.cart)
                }

            }catch (e:Exception){

            }

            try {


                // This loop runs after the block above, so an enabled cart item in the bottom menu
                // overrides the back-button choice made there. The heading comes from item_name; a
                // non-empty menu_type shows the hamburger, and otherwise the back button shows.
                for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                    if (i.item_type.contains("cart") && i.status == 1) {


                        _tootlbarHeading!!.text = i.item_name.toString()

                        relateBack!!.visibility = View.GONE

                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "" && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null){
                            relateHamburger!!.visibility=View.VISIBLE
                            relateBack!!.visibility = View.GONE
                        }
                        else{
                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                        }

                    }
                }
            }catch (e:Exception){

            }

    }

        // The toolbar back button follows the same preference rules as the dispatcher callback
        // registered in onCreate.
        relateBack!!.setOnClickListener {
            onBackClick()
        }
        _imageRemoveCoupon!!.setOnClickListener {
            onRemoveCouponClick()
        }

        // The hamburger opens CustomerCartActivity as a separate activity, with context cast to
        // FragmentActivity.
        relateHamburger!!.setOnClickListener {
            (context as FragmentActivity).startActivity(Intent(context,CustomerCartActivity::class.java))
        }
        // Runs after _iniytViews, and after shopNow is found above, because it styles the toolbar,
        // both buttons and the sign-in text.
        _setButtonColor()


        // This layout is not looked up in _iniytViews. It is assigned here, before
        // getDataFromCartTable, whose posted block changes its parameters and visibility.
        _relativeFinalAmmountLayout = root.findViewById(R.id._relativeFinalAmmountLayout)

        // The fragment registers itself for every adapter callback, so row deletions and
        // coupon/reward cancel requests from the list arrive in CartItemDelete and cancelClick.
        customerCartPresenter = this
        deleteCouponAndReward = this
        customerCartItemDeletePresenter = this
        customerCartSetTotalFunction = this
        customerCartSetTaxPresenter = this

        // Starts with an empty list; getDataFromCartTable supplies rows through updateData.
        // priceIncludeOrExclude is passed by value at this point, after _checkCondition has read
        // it.
        adapterCartListing = CustomerCartListAdapter(
            ArrayList<CartTableEntity>(),
            requireActivity(),
            customerCartPresenter!!,
            customerCartItemDeletePresenter!!,
            customerCartSetTotalFunction!!,
            customerCartSetTaxPresenter!!,
            priceIncludeOrExclude!!,
            deleteCouponAndReward!!
        )

        if (_cartItemsRecyclerView != null) {
            _cartItemsRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
            // The second assignment replaces the first, so the list uses a vertical, non-reversed
            // layout.
            _cartItemsRecyclerView!!.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            _cartItemsRecyclerView!!.isNestedScrollingEnabled = true
            _cartItemsRecyclerView!!.adapter = adapterCartListing!!
        }

        // First load of the cart rows. onResume starts another load when the fragment resumes, so
        // on first display the table is read twice, and the later posted block decides the final
        // layout.
        getDataFromCartTable()

        _btnCheckOut!!.setOnClickListener {
            openCheckout(it)
        }

         return root
    }

    // Click handlers for the cart's buttons: the bottom-navigation and back behaviour,
    // coupon and reward navigation, and removing an applied coupon.

    private fun onHomeClick() {
        // Vibrates for 80 milliseconds as touch feedback before navigating.
        val v = requireActivity()
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        v.vibrate(80)
        // isbottom reflects whether the "isBottom" preference is "1"; it is not the isBottom
        // field, which holds the index of the home item.
        var isbottom = false
        if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
            isbottom = true
        }

        try {
            if (isbottom) {
                // The stored index picks the navigation item by position, in the order home,
                // search, category, cart, account; with the home item at index 2, action_category
                // is checked. Any other value leaves the checked item unchanged.
                if (isBottom == "0") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                        true
                } else if (isBottom == "1") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                        true
                } else if (isBottom == "2") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true
                } else if (isBottom == "3") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                        true
                } else if (isBottom == "4") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true
                }
                // Resets the preference to "0" before leaving the cart.
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val manager = requireFragmentManager()
                val transaction = manager.beginTransaction()
                val primaryNavigationFragment = manager.primaryNavigationFragment
                if (primaryNavigationFragment != null) {
                    try {
                        transaction.remove(primaryNavigationFragment)
                    } catch (e: Exception) {
                    }
                }
                // When the cart was opened from "myorders", one back-stack entry is popped instead
                // of opening home.
                if (NewSharedPreference.getInstance().getString("from") == "myorders") {
                    parentFragmentManager.popBackStack()
                    val transaction1 = parentFragmentManager.beginTransaction()
                    val Opencartfromproduct =
                        parentFragmentManager.findFragmentByTag("Opencartfromproduct")
                    val FirstFragment = parentFragmentManager.findFragmentByTag("FirstFragment")

                    try {
                        transaction1.remove(Opencartfromproduct!!)
                    } catch (e: Exception) {

                    }
                    transaction1.remove(FirstFragment!!)


                } else {

                    val currentFragment = manager.findFragmentByTag("home")
                    if (isBottom == "0") {
                        val activity = activity as NewMainActivity?
                        activity!!.navigationView!!.menu.findItem(R.id.action_home)
                            .isChecked = true
                    } else if (isBottom == "1") {
                        val activity = activity as NewMainActivity?
                        activity!!.navigationView!!.menu.findItem(R.id.action_search)
                            .isChecked = true
                    } else if (isBottom == "2") {
                        val activity = activity as NewMainActivity?
                        activity!!.navigationView!!.menu.findItem(R.id.action_category)
                            .isChecked = true
                    } else if (isBottom == "3") {
                        val activity = activity as NewMainActivity?
                        activity!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                            true
                    } else if (isBottom == "4") {
                        val activity = activity as NewMainActivity?
                        activity!!.navigationView!!.menu.findItem(R.id.action_account)
                            .isChecked = true
                    }
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    // Otherwise a fresh CustomerHomeFragment is shown. popBackStack with null and
                    // POP_BACK_STACK_INCLUSIVE clears the whole stack; because it is queued before
                    // commit, the new fragment is added afterwards to an empty stack with its own
                    // entry.
                    val fragment: Fragment =
                        CustomerHomeFragment()
                    val fragmentManager = fragmentManager
                    val transaction1 = fragmentManager!!.beginTransaction()
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    transaction1.addToBackStack(null)
                    transaction1.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction1.commit()

                }


            } else {

                // Same navigation when the preference is not "1", without the "myorders" check.
                if (isBottom == "0") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                        true
                } else if (isBottom == "1") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                        true
                } else if (isBottom == "2") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                        true
                } else if (isBottom == "3") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                        true
                } else if (isBottom == "4") {
                    val activity = activity as NewMainActivity?
                    activity!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                        true
                }
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val fragment: Fragment = CustomerHomeFragment()
                val fragmentManager = fragmentManager
                val transaction = fragmentManager!!.beginTransaction()
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()


            }
        } catch (e: Exception) {
        }
    }

    private fun onCouponClick() {
        // Passes the current total to the coupon screen through toString, so 45.5 becomes "45.5".
        val intent = Intent(requireContext(), CustomerCouponActivity::class.java)
        intent.putExtra("_totalAmmount", _totalAmount.toString())
        startActivity(intent)
    }

    private fun onRewardClick() {
        // When IS_GUEST is true, the reward screen opens directly. When it is false, a
        // CustomerSigninFragment is pushed with "cart" recorded under "from" and the location key.
        // If that transaction throws, the login activity is started instead.
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            startActivity(Intent(requireContext(), CustomerRewardActivity::class.java))
        } else {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("from", "cart")
                NewSharedPreference.getInstance().putString(Constants.location, "cart")
                val fragment: Fragment = CustomerSigninFragment()
                val fragmentManager = fragmentManager

                val transaction = fragmentManager!!.beginTransaction()
                val backStackCount = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.hide(CustomerCartFragment())
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
                startActivity(
                    Intent(
                        context,
                        NewCustomerLoginActivity::class.java
                    )
                )
                NewSharedPreference.getInstance().putString(Constants.location, "cart")
                Helper.closeKeyboard(context as Activity)

            }
        }
    }

    /**
     * Mirrors the back-press callback from onCreate. "FromBottom" = "1" with "from" = "post" pops
     * one entry; "1" with any other "from" clears the flag and finishes the activity; any other
     * value pops one entry after rewriting "3" to "1".
     */
    private fun onBackClick() {
        try {
            // The "isBottom" preference is reset to "0" before any route is taken.
            NewSharedPreference.getInstance().putString("isBottom", "0")
            try {

                if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                    // Failures while leaving this way are ignored without falling back
                    try {
                        if (NewSharedPreference.getInstance().getString("from") == "post") {


                            if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                            }
                            parentFragmentManager.popBackStack()
                            val transaction1 = parentFragmentManager.beginTransaction()
                            val Opencartfromproduct =
                                parentFragmentManager.findFragmentByTag("Opencartfromproduct")
                            val FirstFragment = parentFragmentManager.findFragmentByTag("FirstFragment")

                            try {
                                transaction1.remove(FirstFragment!!)
                            } catch (e: Exception) {
                            }
                            transaction1.remove(Opencartfromproduct!!)


                        } else {
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            requireActivity().finish()
                        }
                    } catch (e: Exception) {
                    }
                    return
                } else {
                    // Same rewrite of "3" to "1" as in the dispatcher callback, followed by a
                    // single pop.
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "3") {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                    }
                    parentFragmentManager.popBackStack()
                    val transaction1 = parentFragmentManager.beginTransaction()
                    val Opencartfromproduct =
                        parentFragmentManager.findFragmentByTag("Opencartfromproduct")
                    val FirstFragment = parentFragmentManager.findFragmentByTag("FirstFragment")

                    try {
                        transaction1.remove(FirstFragment!!)
                    } catch (e: Exception) {
                    }
                    try {
                        transaction1.remove(Opencartfromproduct!!)
                    } catch (e: Exception) {
                    }
                    return
                }
            } catch (e: Exception) {
            }
            // Only reached when the navigation above failed
            onBackFragment()
        } catch (e: Exception) {
        }

    }

    /**
     * Acts only when at least one coupon is stored. It clears the stored coupons and COUPON_SUM,
     * hides the coupon row, zeroes _couponSum and recomputes, so the final price then subtracts
     * only any reward. With no stored coupon, the click does nothing.
     */
    private fun onRemoveCouponClick() {
        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
            Log.e("CheckSize", "1")
            NewSharedPreference.getInstance().removeCoupon()
            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
            _couponDiscount!!.visibility = View.GONE
            _couponSum = 0.0
            _setCartTotal()
        }


    }

    // Cart screen: view lookup and setup, and the click handlers for the bottom menu,
    // checkout and reward removal.

    private fun openHomeFromBottomMenu(view: View)
    {
        // Finds the bottom-menu item of type "main_menu", checks the navigation item at that
        // position and sets "FromBottom" to "0". It then pushes
        // CustomerSideMenuFromBottomNaviagtionFragment, and if that transaction throws,
        // CustomerSideMenuActivity is started instead.
        try {
            // To check which bottom menu is main-menu.

            var isBottomMenuIs:String=""

            // If several items are "main_menu", the index of the last one is kept. With none,
            // isBottomMenuIs stays "" and no navigation item is checked.
            for (x in 0 until
                    (NewSharedPreference.getInstance().selectedNewStore)!!
                        .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if((NewSharedPreference.getInstance().selectedNewStore)!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![x]
                        .item_type== "main_menu"){

                    Log.e("isBottom",x.toString())
                    isBottomMenuIs=x.toString()
                    NewSharedPreference.getInstance().putString("FromBottom","0")

                }else {
                    Log.e("isBottom","2")
                }

            }


            //  Highlight the matching bottom navigation icon.

            when (isBottomMenuIs) {

                "0"->{

                    // Positions 0 to 4 map to home, search, category, cart and account, in that
                    // order; other positions match no branch.
                    val bottomNavigationView =
                        (activity as NewMainActivity?)!!.navigationView!!
                    bottomNavigationView.menu.findItem(R.id.action_home).isChecked = true

                }
                "1"->{

                    val bottomNavigationView =
                        (activity as NewMainActivity?)!!.navigationView!!
                    bottomNavigationView.menu.findItem(R.id.action_search).isChecked = true

                }

                "2"->{

                    val bottomNavigationView =
                        (activity as NewMainActivity?)!!.navigationView!!
                    bottomNavigationView.menu.findItem(R.id.action_category).isChecked = true

                }
                "3"->{

                    val bottomNavigationView =
                        (activity as NewMainActivity?)!!.navigationView!!
                    bottomNavigationView.menu.findItem(R.id.action_cart).isChecked = true

                }
                "4"->{

                    val bottomNavigationView =
                        (activity as NewMainActivity?)!!.navigationView!!
                    bottomNavigationView.menu.findItem(R.id.action_account).isChecked = true

                }

            }

        }catch (ex:Exception){

        }
        //  Open SideMenu

        try{
            // Marks the side menu as pushed from a bottom screen, the value that onBackFragment
            // and onCreateView test for.
            NewSharedPreference.getInstance().putString("isBottom","1")
            val fragment_customer_side_menu_bottom_naviagtion =
                CustomerSideMenuFromBottomNaviagtionFragment()
            val fm = fragmentManager
            val ft = fm!!.beginTransaction()
            fm.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fragment_customer_side_menu_bottom_naviagtion, "FirstFragment")
            ft.commit()
        }catch (ex:Exception){

            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }
    }

    /**
     * A login is required only when all three account flags are false: then IS_GUEST must be true,
     * otherwise a toast is shown and nothing opens. If any flag is true, checkout opens regardless
     * of IS_GUEST. wooCheckout picks the custom or the normal checkout activity.
     */
    private fun openCheckout(view: View)
    {
        if(
                woocommerce_enable_guest_checkout== false&&
                woocommerce_enable_checkout_login_reminder== false&&
                woocommerce_enable_myaccount_registration == false
        ){

            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){

                Toast.makeText(context, getString(R.string.must_be_login), Toast.LENGTH_SHORT).show()
            }else  {
                if (wooCheckout == true) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            CustomerCustomCheckout::class.java
                        )
                    )
                }else{
                    startActivity(
                        Intent(
                            requireActivity(),
                            CustomerNormalCheckout::class.java
                        )
                    )
                }

            }
        }else{

            if (wooCheckout == true) {
                startActivity(
                    Intent(
                        requireActivity(),
                        CustomerCustomCheckout::class.java
                    )
                )
            }else{

                startActivity(
                    Intent(
                        requireActivity(),
                        CustomerNormalCheckout::class.java
                    )
                )
            }


        }
    }

    /**
     * Looks up the views, sets their texts from string resources, wires the sign-in bar and reward
     * removal, and finishes with _checkCondition. applyLanguage calls it again after changing the
     * locale, so these texts are reloaded in the new language; each call also re-reads the
     * settings and may fetch the user details again.
     */
    private fun _iniytViews(view: View) {

        removeRewards=view.findViewById(R.id.removeRewards)
        pagesdata = view.findViewById(R.id.pagesdata)
        _imageRemoveReward=view.findViewById(R.id._imageRemoveReward)
        _rewardBorderDisplay=view.findViewById(R.id._rewardBorderDisplay)
        rewardsAmount=view.findViewById(R.id.rewardsAmount)
        removeRewards!!.setText(R.string.remove)
        _cartItemsRecyclerView = view.findViewById(R.id._cartItemsRecyclerView)
        progressbar = view.findViewById(R.id.progressbar)
        rewards_text = view.findViewById(R.id.rewards_text)
        rewards_text!!.setText(R.string.rewards)
        _discountAmount = view.findViewById(R.id._discountAmount)
        _couponDiscountText= view.findViewById(R.id._couponDiscountText)
        _couponDiscount=view.findViewById(R.id._couponDiscount)
        _couponDiscountText!!.setText(R.string.coupon_discount)
        _removeDiscount = view.findViewById(R.id._removeDiscount)
        _imageRemoveCoupon=view.findViewById(R.id._imageRemoveCoupon)
        cartRewardText = view.findViewById(R.id.cartRewardText)
        cartApplyCoupon = view.findViewById(R.id.cartApplyCoupon)
        textCartText = view.findViewById(R.id.textCartText)
        _textTotal = view.findViewById(R.id._textTotal)
        textSubTotal = view.findViewById(R.id.textSubTotal)
        cartRewardText!!.setText(R.string.redeem_rewards)
        cartApplyCoupon!!.setText(R.string.apply_coupon)
        textSubTotal!!.setText(R.string.subtotal)
        textCartText!!.setText(R.string.cart_tax)
        _textTotal!!.setText(R.string.order_total)
        _removeDiscount!!.setText(R.string.remove)
        _linearEmptyCart = view.findViewById(R.id._linearEmptyCart)
        _textCategoryHeading = view.findViewById(R.id._textCategoryHeading)
        _relativeRecentProduct = view.findViewById(R.id._relativeRecentProduct)
        _nestedCartData = view.findViewById(R.id._nestedCartData)
        _relativeCartLIst = view.findViewById(R.id._relativeCartLIst)
        _btnCheckOut = view.findViewById(R.id._btnCheckOut)
        // The checkout button is re-enabled on every call, so a re-run from applyLanguage restores
        // it as well.
        _btnCheckOut!!.isEnabled = true
        _btnCheckOut!!.isClickable = true
        _textRewardPoint = view.findViewById(R.id._textRewardPoint)
        _relativeCard = view.findViewById(R.id._relativeCard)
        poweredLin  = view.findViewById(R.id.textPowered)
        _relativeRedeemReward = view.findViewById(R.id._relativeRedeemReward)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        relateBack=view.findViewById(R.id.relateBack)
        relateHamburger=view.findViewById(R.id.relateHamburger)
        _imageBack = view.findViewById(R.id._imageBack)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _applyCoupon = view.findViewById(R.id._applyCoupon)
        signInRelate = view.findViewById(R.id.relateText)
        // signInText lives in the companion object.
        signInText = view.findViewById(R.id.text)
        signInText!!.setText(R.string._signin)
        // Clicks on the sign-in bar go to onClick, which checks for this view's id.
        signInRelate!!.setOnClickListener(this)


        // Removing the reward clears the stored reward amount and points, hides the reward row and
        // zeroes _rewardSum before recomputing, so the final price then subtracts only the coupon.
        _imageRemoveReward!!.setOnClickListener {

            NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
            NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
            _rewardBorderDisplay!!.visibility=View.GONE
            _rewardSum=0.0
            _setCartTotal()
        }

        // Runs last, after every view it touches, such as signInRelate and poweredLin, has been
        // looked up.
        _checkCondition()
    }

    /**
     * All styling sits in one try, so a null theme field or an unparsable colour stops at that
     * point, and the later steps, including the checkout and shop-now texts, are skipped.
     */
    private fun _setButtonColor() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            // Header colours pass through Helper.colorcodeverify before Color.parseColor, which
            // throws IllegalArgumentException on an unknown colour string.
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

            try {
                // The font file is header_font_name plus ".ttf" in the assets' fonts folder. A
                // missing file only leaves the default typeface, because this inner try catches
                // the error.
                val text1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
                val normal = Typeface.createFromAsset(requireContext().assets, "fonts/$text1")
                _tootlbarHeading!!.typeface = normal
            } catch (e: Exception) {
            }

            signInText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            // One GradientDrawable instance becomes the background of both buttons; its
            // cornerRadius is in pixels.
            val buttonBackground = GradientDrawable()
            buttonBackground.shape = GradientDrawable.RECTANGLE
            buttonBackground.cornerRadius = 10F
            buttonBackground.setColor(Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color))

            _btnCheckOut!!.background = buttonBackground
            shopNow!!.background = buttonBackground
            _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
            shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
            _btnCheckOut!!.setText(R.string.checkout)
            shopNow!!.setText(R.string.shopNow);
        } catch (e: Exception) {
        }
    }

    // Reads the cached settings, reward rules and store plugins, then decides whether the sign-in bar shows.
    private fun _checkCondition() {
        try {
            // The empty list is assigned first, so settingResponse is initialized even when the
            // cached JSON is missing or invalid; the loops below then find nothing and keep their
            // defaults.
            settingResponse = ArrayList<SettingResponse>()
            val strPro = NewSharedPreference.getInstance().getString("responseSettingData")
            settingResponse = Gson().fromJson<Array<SettingResponse>>(strPro, Array<SettingResponse>::class.java).toList()
        } catch (e: Exception) {
        }
        try {
            // Reward settings come from the cached RewardRedeem JSON; a parse failure keeps the
            // previous values of every reward field.
            val strResponse = NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel")
            val redeemModel: RewardRedeem = Gson().fromJson(strResponse, RewardRedeem::class.java)
            redeemPointsRedemption = redeemModel.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = redeemModel.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = redeemModel.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = redeemModel.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding = redeemModel.wc_points_rewards_earn_points_rounding.toString()
            val wcRewardEarnPointRatio: String? = redeemModel.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage = redeemModel.wc_points_rewards_earn_points_message.toString()
            // The ratio is split at ":", so "1:10" gives first "1" and second "10". Without a
            // colon, parts[1] throws after first has already been set, and second keeps its
            // earlier value.
            val parts: List<String> = wcRewardEarnPointRatio!!.split(":")
            first = parts[0]
            second = parts[1]
        } catch (e: Exception) {
        }

        try {
            // Each active plugin is matched by exact name; a store without the plugin leaves
            // _pointsAndReward at its current value.
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.active_plugins.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.active_plugins.get(i).name.equals("WooCommerce Points and Rewards")) {
                    _pointsAndReward = true
                }
            }
        } catch (e: Exception) {
        }

        try {
            poweredLin!!.visibility = View.GONE
        } catch (e: Exception) {
        }

        // Each setting is read in its own try, so a failure in one loop does not stop the others.
        // When an id appears more than once, the last value wins, and a null id throws and ends
        // that loop early.
        try {
            for (x in settingResponse.indices) {
                if (settingResponse.get(x).id!!.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse.get(x).value.toString()
                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            for (x in settingResponse.indices) {
                if (settingResponse.get(x).id!!.equals("woocommerce_price_num_decimals")) {
                    // toInt accepts only an integer string: "2" gives 2, while "2.0" throws and
                    // keeps the previous digit count.
                    priceDecimalDigit = settingResponse.get(x).value.toString().toInt()
                }
            }
        } catch (e: java.lang.Exception) {
        }
        try {
            for (x in settingResponse.indices) {
                if (settingResponse.get(x).id!!.equals("woocommerce_tax_display_cart")) {
                    priceIncludeOrExclude = settingResponse.get(x).value.toString()
                    Log.e("priceIncludeOrExclude", priceIncludeOrExclude!!)
                }
            }
        } catch (e: java.lang.Exception) {
        }
        // Minimum and maximum are the same, so every amount shows exactly that many digits: with
        // 2, the value 5.0 prints "5.00" and 1234.567 prints "1,234.57".
        format.setMinimumFractionDigits(priceDecimalDigit);
        format.setMaximumFractionDigits(priceDecimalDigit);
        try {
            val active_plugins = NewSharedPreference.getInstance().selectedNewStore?.active_plugins
            for (active_plugin in active_plugins!!) {
                // The plugin path must match exactly for the custom checkout to be chosen.
                if (active_plugin.plugin!!.equals("woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php")) {
                    wooCheckout = true
                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            val account_settings = NewSharedPreference.getInstance().selectedNewStore!!.account_settings
            for (responsePortal in account_settings!!) {
                // Only String values are considered: "yes" sets the flag true, any other string
                // sets it false, and a missing entry keeps the current value.
                if (responsePortal.id.equals("woocommerce_enable_signup_and_login_from_checkout") && responsePortal.value is String) {
                    if (responsePortal.value.equals("yes")) {
                        woocommerce_enable_myaccount_registration = true
                    } else {
                        woocommerce_enable_myaccount_registration = false
                    }
                }
            }
            for (responsePortal in account_settings) {
                if (responsePortal.id.equals("woocommerce_enable_guest_checkout") && responsePortal.value is String) {
                    if (responsePortal.value.equals("yes")) {
                        woocommerce_enable_guest_checkout = true
                    } else {
                        woocommerce_enable_guest_checkout = false
                    }
                }
            }
            for (responsePortal in account_settings) {
                if (responsePortal.id.equals("woocommerce_enable_checkout_login_reminder") && responsePortal.value is String) {
                    if (responsePortal.value.equals("yes")) {
                        woocommerce_enable_checkout_login_reminder = true
                    } else {
                        woocommerce_enable_checkout_login_reminder = false
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }

        // The eight branches cover every combination of the three flags. Worked through, the
        // sign-in bar is visible only when IS_GUEST is false and the login-reminder flag is true.
        // Whenever IS_GUEST is true, the bar is hidden and getUserDetails fetches the profile. The
        // registration and guest-checkout flags do not change the outcome here.
        if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                try {
                    signInRelate!!.visibility = View.GONE
                    getUserDetails()
                } catch (e: Exception) {
                }
            }
        } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        }


        Log.e("arrCartData", arrCartData.toString())
    }

    // Loads the cart rows from the database and updates the cart screen with them.
    private fun getDataFromCartTable() {
        // Handler() binds to the current thread's Looper; the callers run on the main thread, so
        // the block posted below runs there.
        var handler: Handler? = Handler()
        var db: AppDataBase? = AppDataBase.getAppDatabase(requireActivity())

        // fromCallable runs the DAO query on Schedulers.io(). doOnNext sits before observeOn, so
        // it also runs on the io thread, which is why the UI work is posted through the handler.
        Observable.fromCallable {
            db?.roomDao()?.products
        }
            .doOnNext { arrData ->
                handler?.post {
                    // The list is cleared and rebuilt each time, so rows removed from the table
                    // disappear here as well.
                    arrCartData.clear()
                    if (arrData!!.isNotEmpty()) {
                        for (item in arrData) {

                            // Each row is copied field by field into a new CartTableEntity.
                            var obj = CartTableEntity(
                                item.id,
                                item.productID,
                                item.productVariation,
                                item.productNanme,
                                item.productImage,
                                item.productPrice,
                                item.productSaleprice,
                                item.stockQuantity,
                                item.productManageStock,
                                item.productSoldIndividually,
                                item.productStatus,
                                item.productOnsale,
                                item.productQuantity,
                                item.productCategory,
                                item.productParent_id,
                                item.productRewards,
                                item.amsPriceToDisplay,
                                item.variationId,
                                item.status,item.virtual,item._productType,item._amsDiscountPercentage,item.regular_price,item._productRating,item._productDefault
                            )

                            Integer.parseInt(item.productQuantity)

                            arrCartData.add(obj)
                            Log.e("string",arrCartData.toString())
                            // Adapter update, layout choice and _setCartTotal run inside the loop
                            // after each added row, so with three rows they run three times; the
                            // last pass, with the full list, decides the shown values.
                            adapterCartListing!!.updateData(arrCartData)

                            if (arrCartData.isEmpty()) {
                                nestedCartData!!.visibility = View.GONE
                                try {
                                    linearEmptyCart!!.visibility = View.VISIBLE
                                } catch (E: java.lang.Exception) {

                                }

                                txt_category_heading!!.visibility = View.VISIBLE
                                txt_category_heading!!.text = _headingName
                                relativeRecentProduct!!.visibility = View.VISIBLE
                                txt_reward_point!!.visibility = View.GONE
                                relativeCard!!.visibility = View.GONE
                                relativeCartLIst!!.visibility = View.GONE
                                relativeRedeemReward!!.visibility = View.INVISIBLE
                                val params = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,  // Width
                                    ViewGroup.LayoutParams.MATCH_PARENT  // Height
                                )
                                params.setMargins(0, 100, 0, 0)
                                relative_final_ammount!!.layoutParams = params
                                relative_final_ammount!!.visibility = View.GONE
                                btnCheckOut!!.visibility = View.GONE
                                if (_pointsAndReward) {
                                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                        relativeRedeemReward!!.visibility = View.VISIBLE
                                    } else {
                                        relativeRedeemReward!!.visibility = View.VISIBLE
                                    }
                                    txt_reward_point!!.visibility = View.VISIBLE
                                    relativeCard!!.visibility = View.VISIBLE
                                } else {
                                    relativeRedeemReward!!.visibility = View.INVISIBLE
                                    val params = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,  // Width
                                        ViewGroup.LayoutParams.MATCH_PARENT  // Height
                                    )
                                    params.setMargins(0, 100, 0, 0)
                                    relative_final_ammount!!.layoutParams = params
                                    txt_reward_point!!.visibility = View.GONE
                                    relativeCard!!.visibility = View.GONE
                                }

                            } else {
                                // With the points-and-rewards plugin active, the redeem row,
                                // points text and reward card are shown for both values of
                                // IS_GUEST. Otherwise the redeem row is INVISIBLE, which keeps its
                                // space, and a top margin is set on the totals layout.
                                if (_pointsAndReward) {
                                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                        relativeRedeemReward!!.visibility = View.VISIBLE
                                    } else {
                                        relativeRedeemReward!!.visibility = View.VISIBLE
                                    }
                                    txt_reward_point!!.visibility = View.VISIBLE
                                    relativeCard!!.visibility = View.VISIBLE
                                } else {

                                    try {
                                        relativeRedeemReward!!.visibility = View.INVISIBLE
                                        val params = LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,  // Width
                                            ViewGroup.LayoutParams.MATCH_PARENT  // Height
                                        )
                                        // One row gives a top margin of 120 and more rows give
                                        // 100; LayoutParams margins are in pixels.
                                        if(arrCartData.size ==1) {
                                            params.setMargins(0, 120, 0, 0)
                                        }else{
                                            params.setMargins(0, 100, 0, 0)
                                        }
                                        relative_final_ammount!!.layoutParams = params
                                        txt_reward_point!!.visibility = View.GONE
                                        relativeCard!!.visibility = View.GONE
                                    }catch (E:java.lang.Exception){

                                    }


                                }
                                try {
                                    linearEmptyCart!!.visibility = View.GONE
                                    txt_category_heading!!.visibility = View.GONE
                                    relativeRecentProduct!!.visibility = View.GONE
                                    nestedCartData!!.visibility = View.VISIBLE
                                    relativeCartLIst!!.visibility = View.VISIBLE
                                    relative_final_ammount!!.visibility = View.VISIBLE
                                    btnCheckOut!!.visibility = View.VISIBLE
                                }catch (e:Exception){

                                }

                            }

                        _setCartTotal();
                        }
                        // The progress bar is shown here and hidden again by the verify-cart
                        // loading, error and response handlers.
                        progressbar!!.visibility = View.VISIBLE

                        try {
                            // rvForOneProduct is shown only for a single row; with two or more
                            // rows, both of these views are hidden.
                            if (arrCartData.size > 1) {
                                view!!.findViewById<RelativeLayout>(R.id.rvForOneProduct)!!.visibility = View.GONE
                                view!!.findViewById<RelativeLayout>(R.id.rvForOnePlus)!!.visibility = View.GONE
                            } else {
                                view!!.findViewById<RelativeLayout>(R.id.rvForOneProduct)!!.visibility = View.VISIBLE
                                view!!.findViewById<RelativeLayout>(R.id.rvForOnePlus)!!.visibility = View.GONE
                            }
                        } catch (e: Exception) {

                        }
                        // The verify request is built from the rows just loaded.
                        observeVerifyCartItem()

                    } else {

                        try {
                            // Empty table: the recently viewed products are loaded into
                            // arrCartDataRecent, and the empty-cart layout with its heading
                            // replaces the list, totals, reward row and checkout button.
                            getDataFromRecentTable(requireContext(),arrCartDataRecent)
                        }catch (e:Exception){

                        }
                        try {
                            linearEmptyCart!!.visibility = View.VISIBLE
                        }catch (e:Exception){

                        }
                        txt_category_heading!!.visibility = View.VISIBLE
                        txt_category_heading!!.text = _headingName
                        relativeRecentProduct!!.visibility = View.VISIBLE
                        nestedCartData!!.visibility = View.GONE
                        txt_reward_point!!.visibility = View.GONE
                        relativeCard!!.visibility = View.GONE
                        relativeCartLIst!!.visibility = View.GONE
                        relativeRedeemReward!!.visibility = View.GONE
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,  // Width
                            ViewGroup.LayoutParams.MATCH_PARENT  // Height
                        )
                        params.setMargins(0, 100, 0, 0)
                        relative_final_ammount!!.layoutParams = params
                        relative_final_ammount!!.visibility = View.GONE
                        btnCheckOut!!.visibility = View.GONE
                    }

                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }

    /**
     * Recomputes every amount from arrCartData and the coupon and reward sums, updates the
     * subtotal, tax and total rows, then fills the reward message. In "excl" mode, each row adds
     * its regular price (when the sale price is "0" or "0.0") or its sale price, times quantity,
     * to _totalAmount, and amsPriceToDisplay times quantity to _amsPriceDisplay. Example: regular
     * 10.00 × 2 with ams 8.00, plus sale 5 × 1 with ams 4.50, gives total 25, subtotal 20.5 and
     * tax 4.5.
     */
    @SuppressLint("SetTextI18n")
    private fun _setCartTotal() {
        // All accumulators start from zero, so repeated calls do not add up.
        _totalAmount = 0.0
        _cartTax = 0.0
        _amsPriceDisplay = 0.0
        _totalReward = 0.0

        for (i in arrCartData.indices) {
            try {
                // Points, prices and quantity share one try per row, so a value that does not
                // parse skips the whole row, its points included.
                _totalReward += arrCartData[i].productQuantity.toDouble() * arrCartData[i].productRewards.toDouble()
                if (priceIncludeOrExclude == "excl") {
                    // Only the strings "0" and "0.0" count as no sale. Any other sale price that
                    // does not parse, such as "", throws below and skips the row.
                    if (arrCartData[i].productSaleprice == "0" ||
                            arrCartData[i].productSaleprice == "0.0") {
                        // Commas are removed before parsing, so "1,299.00" becomes 1299.0.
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
                    // The sale price is used only when it is present and the price is "0.0";
                    // otherwise the regular price is used.
                    if (!arrCartData[i].productSaleprice.isNullOrBlank() && arrCartData[i].productPrice == "0.0") {
                        _totalAmount = _totalAmount?.plus(arrCartData[i].productSaleprice.replace(",", "").toDouble()*
                                arrCartData[i].productQuantity.toDouble())
                    } else {
                        // Here the quantity's commas become dots instead of being removed, so
                        // "2,5" parses as 2.5. Example: price "12" with quantity "3" adds 36.
                        _totalAmount = _totalAmount?.plus(arrCartData[i].productPrice.replace(",", "").toDouble()*
                                arrCartData[i].productQuantity.replace(",", ".").toDouble())
                    }
                }

            } catch (e: Exception) {

            }
        }
        if (priceIncludeOrExclude == "excl") {
            // A zero total gives zero tax. Otherwise tax is total minus subtotal, and anything
            // below 1, negative values included, drops to 0.0; for example, 0.75 becomes 0.
            if (_totalAmount != 0.0) {
                _cartTax = _totalAmount!! - _amsPriceDisplay!!
                Log.e("_cartTax", _cartTax.toString())
            } else {
                _cartTax = 0.0
            }
            try {
                Log.e("_cartTax", _cartTax.toString())
                try {
                    if (_cartTax!! < 1) {
                        Log.e("_cartTax1", _cartTax.toString())
                        _cartTax = 0.0
                    }
                } catch (e: Exception) {
                    _cartTax = 0.0
                }
                try {
                    // The three tries settle the subtotal row: it ends visible when the coupon or
                    // the reward is non-zero and hidden when both are zero. A zero coupon also
                    // hides the coupon row.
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
                // Zero tax hides the tax row and applies the same coupon/reward rule to the
                // subtotal row, while non-zero tax shows both rows. The two dividers are swapped
                // so only one of them is visible.
                if (_cartTax!! == 0.0) {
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
                // Only the subtotal follows currencyPostion; in every branch the tax text reads
                // "+" followed by the symbol on the left. With "right_space" and two digits, 20.5
                // shows as "20.50", then a space and the symbol.
                if (currencyPostion == "left") {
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
            // Inclusive mode hides the tax row and shows _totalAmount, not the display-price sum,
            // in the subtotal row; the same coupon/reward rule decides that row's visibility.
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

        // The final price subtracts both discounts: a total of 36 with reward 5 and coupon 3 shows
        // 28. A null coupon or reward makes !! throw, and the catch leaves the previous price
        // text.
        try {
            var rewardDiscountAmount: Double? = 0.0
            try {
                // The reward row is shown when _rewardSum is a non-zero number;
                // rewardDiscountAmount is only logged.
                if (_rewardSum != 0.0) {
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

            if (_rewardSum.toString().isNotBlank()) {
                total_finalAmount = if (_rewardSum.toString().isNotBlank()) {
                    _totalAmount!! - _rewardSum!! - _couponSum!!
                } else {
                    _totalAmount!!
                }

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

        // This runs even after a failed total.
        _setRewards(_totalReward, first, second)

    } // for set Cart Total

    /**
     * Switches the resource locale and re-runs _iniytViews so the texts set in code are loaded
     * again. An lan of "pt-br" maps to the pt/BR locale; any other code uses languageCode alone,
     * so "en-us" becomes plain "en". Any failure repeats the plain-language path.
     */
    private fun applyLanguage(activity: Activity, languageCode: String) {
        try {
           if(lan=="pt-br"){
               val locale = Locale("pt", "BR")
               // Locale.setDefault also changes the process-wide default locale; format is pinned
               // to ENGLISH and is not affected.
               Locale.setDefault(Locale("pt", "BR"))
               val resources: Resources = resources
               val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
               val configuration: Configuration = resources.getConfiguration()
               configuration.setLocale(locale)
               // updateConfiguration changes this fragment's resources in place, so later
               // getString and setText calls use the new locale.
               resources.updateConfiguration(configuration, displayMetrics)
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

    /**
     * Order matters here. The cart reload starts asynchronously, then the language is applied,
     * which re-runs _iniytViews and _checkCondition; next the coupon and reward sums are read and
     * shown, and finally the verify request is sent. The totals computed here use the rows already
     * in arrCartData, and the reload's posted block recomputes them when the new rows arrive.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code without "-", such as "en", makes splitLang[1] throw, and the catch then sets
            // first_ to the whole code.
            val splitLang=lan!!.split("-")
            first_ = splitLang[0]
            second_ = splitLang[1]

        } catch (e: Exception) {
            first_ = lan
        }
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
            // A zero coupon hides the coupon row and the subtotal row before the totals are
            // recomputed.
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
                    if (currencyPostion == "left") {
                        // Discounts are shown with a leading "-": coupon 3 with two digits and
                        // "left" gives "-", the symbol and "3.00".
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
                // A non-zero reward shows its amount and row. With no reward, and with the plugin
                // active and rows present, the points text and card are shown, and the redeem row
                // only when IS_GUEST is true. With the plugin inactive, those views become
                // INVISIBLE and keep their space.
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
        // Checks the rows present now, which may still be the previous load's rows, since the
        // reload above is asynchronous.
        if(arrCartData.size > 0) {
                observeVerifyCartItem()
            }

    }


    /**
     * Only the sign-in bar is handled. "isBottom" becomes "1", "cart" is recorded as location and
     * origin, and CustomerSigninFragment is added over the cart with the tag "OpenBlog" and a
     * back-stack entry. A null view makes p0!! throw outside the try.
     */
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
                transaction.hide(CustomerCartFragment())
                transaction.add(R.id.homeContainer, profle, "OpenBlog")
                transaction.commit()
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Builds the verify payload {"line_items":[...]} with one object per row. A variation row with
     * productID "57", parent "12" and quantity "2" gives
     * {"product_id":"12","variation_id":"57","quantity":"2"}; a row whose parent is "0" or "null"
     * sends only its own id. All values are added as strings, and loading, error and response are
     * observed with the activity as lifecycle owner.
     */
    fun observeVerifyCartItem() {
        try {
            val outer = JsonArray()
            var product = JsonObject()
            val final_json = JsonObject()
            // One line item per cart row; variations are sent under their parent product id
            for (i in 0 until arrCartData.size) {
                if (arrCartData!![i].productParent_id != "0" && arrCartData!![i].productParent_id != "null") {
                    product.addProperty("product_id", arrCartData!![i].productParent_id)
                    product.addProperty("variation_id", arrCartData!![i].productID)
                }else{
                    product.addProperty("product_id", arrCartData!![i].productID)
                }
                product.addProperty("quantity", arrCartData!![i].productQuantity)
                outer.add(product)
                // A fresh JsonObject for each row keeps the array from holding the same object
                // several times.
                product = JsonObject()
            }
                final_json.add("line_items", outer)
                Log.e("final objcet ", final_json.toString())
                // The request is sent before the observers are attached. LiveData hands its latest
                // value to an observer when that observer becomes active, so a value already set
                // is still received.
                verifyCartItemViewModel.verifyCartItem(final_json)
                verifyCartItemViewModel.loading.observe(requireActivity(), { loading ->
                    onVerifyCartLoading(loading)
                })
                verifyCartItemViewModel.error.observe(requireActivity(), { error ->
                    onVerifyCartError(error)
                })
                verifyCartItemViewModel.verifyCartResponse.observe(requireActivity(), { item ->
                    onVerifyCartResponse(item)
                })

        } catch (e: Exception) {
        }

    }

    /**
     * Shows the progress bar only when loading is true; null and false hide it.
     */
    private fun onVerifyCartLoading(loading: Boolean?) {
        progressbar?.visibility = if (loading == true) View.VISIBLE else View.GONE
    }

    private fun onVerifyCartError(error: Boolean?) {
        progressbar?.visibility = View.GONE
    }

    /**
     * The response content is not read here; it only ends the loading state.
     */
    private fun onVerifyCartResponse(item: VerifyCartItem?) {
        progressbar?.visibility = View.GONE
    }

    /**
     * Requests the "profile" details and stores each delivered model through saveUserDetails; the
     * observer is owned by the activity's lifecycle.
     */
    fun getUserDetails() {
        viewModelUserDetails.fetchUserDetails("profile")
        viewModelUserDetails.userDetails.observe(requireActivity(), { model ->
            saveUserDetails(model)
        })
    }

    /**
     * Copies the email, id, first and last name, and reward-points balance into preferences;
     * toString turns a null field into the text "null".
     */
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

    /**
     * Rounds the points with Math.round, so 12.5 gives 13 and 12.4 gives 12, then fills the
     * earn-points template. {points} and {points_label} are replaced with bold black markup for
     * the number and for "Points", and the result is parsed as HTML into _textRewardPoint.
     */
    private fun _setRewards(rewardValue: Double,lab: String?, msg: String?){
        var rewardPoint = ""
        try{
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
            // The first Html.fromHtml turns the stored template into plain text, so only the
            // inserted markup is rendered by the second call; flag 0 is the legacy mode.
            var replaced_str = Html.fromHtml(str, 0).toString().replace("{points}", "<font color=\"#000000\"><strong>"+rewardPoint.replace(".0", "")+"</strong> </font>")
            replaced_str= replaced_str.replace("{points_label}", "<font  color=\"#000000\"><strong>${"Points"}</strong> </font>")
            Log.e("replacedPoints_label",replaced_str.toString())
            Log.e("replacedPoints_label",replaced_str.toString())
            _textRewardPoint!!.text = Html.fromHtml(replaced_str, 0)
        }catch(e: Exception){ }
    }


    /**
     * Called by the adapter after a row is deleted. The stored reward and coupon are cleared in
     * preferences and fields, then the cart is reloaded and the totals recomputed. _setCartTotal
     * here still sees the old rows; the reload's posted block recomputes with the new ones.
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
        getDataFromCartTable()
        _setCartTotal()
    }

    /**
     * Shows a bottom sheet before discounts are dropped. alertStatus is "1" when only a reward is
     * stored, "2" when only a coupon is stored, "3" when both are, and "" when neither is, in
     * which case the layout's own text stays.
     */
    override fun cancelClick() {
        var alertStatus=""
        try {
            if (!NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).isNullOrBlank()) {
                // Reward Exists Code
                alertStatus="1"
            }
            if (!NewSharedPreference.getInstance().getString(Constants.COUPON_SUM).isNullOrBlank()){
                // Coupon Exists Code
                alertStatus="2"
            }
            if (!NewSharedPreference.getInstance().getString(Constants.COUPON_SUM).isNullOrBlank() &&
                !NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).isNullOrBlank()){
                // Coupon And Reward Exists Code
                alertStatus="3"
            }

        }catch (e:java.lang.Exception){

        }

        val bottomsheetDialog = BottomSheetDialog(requireContext())
        bottomsheetDialog.setContentView(R.layout.cart_bottom_dialog)
        var crossIcon = bottomsheetDialog.findViewById<ImageView>(R.id.iv_cross)
        val gotButton = bottomsheetDialog.findViewById<Button>(R.id.gotIt)
        val alertText = bottomsheetDialog.findViewById<TextView>(R.id.alert_text)

        if (alertStatus=="1"){
            alertText!!.text=getString(R.string.applied_rewards_remove)
        }else if (alertStatus=="2"){
            alertText!!.text=getString(R.string.applied_coupon_remove)
        }else if (alertStatus=="3"){
           alertText!!.text=getString(R.string.applied_coupon_rewards_remove)
        }


        gotButton!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
        gotButton!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        // Confirming clears both stored discounts in preferences, then zeroes and hides only the
        // fields named by alertStatus before recomputing and closing the sheet; the cross icon
        // only closes it.
        gotButton!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
            NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
            NewSharedPreference.getInstance().removeCoupon()
            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
            if (alertStatus=="1"){
                _rewardBorderDisplay!!.visibility=View.GONE
                _rewardSum=0.0
            }
            if (alertStatus=="2"){
                _couponDiscount!!.visibility=View.GONE
                _couponSum=0.0
            }
            if (alertStatus=="3"){
                _couponDiscount!!.visibility=View.GONE
                _couponSum=0.0
                _rewardBorderDisplay!!.visibility=View.GONE
                _rewardSum=0.0
            }
            _setCartTotal()
            bottomsheetDialog?.dismiss()
        }
        crossIcon!!.setOnClickListener {
            bottomsheetDialog?.dismiss()
        }
        bottomsheetDialog.show()

    }

    /**
     * Same pattern as getDataFromCartTable: the query runs on the io thread, and the handler posts
     * the UI work to the main thread. Inside this method, the parameter arrCartData is the
     * caller's recent list and hides the cart field of the same name.
     */
    private fun getDataFromRecentTable(context: Context, arrCartData: ArrayList<RecentTableEntity>) {
        try {
            var handler: Handler = Handler()
            val db = AppDataBase.getAppDatabase(context)
            Observable.fromCallable { db?.recentRoomDao()?.getProductsRecent() }
                .doOnNext { dataList ->
                    handler.post {
                        arrCartData.clear()
                        if (dataList!!.isNotEmpty()) {
                            dataList.forEach {
                                arrCartData.add(
                                    RecentTableEntity(
                                        it.id,
                                        it.productID,
                                        it._onSale,
                                        it._productSalePrice,
                                        it._productPrice,
                                        it._productAmsPrice,
                                        it._taxStatus,
                                        it._regularPrice,
                                        it._mainDescription,
                                        it._skuCode,
                                        it._productName,
                                        it._productShortDescription,
                                        it._relatedProductId,
                                        it._stockStatus,
                                        it._productImage,
                                        it._rating,
                                        it._productType,
                                        it._amsDiscountPercent,
                                        it.backorder,
                                        it.stockQty,
                                        it.ratingValue
                                    )
                                )
                            }
                        }
                        // With no recent products, the heading is hidden and the empty-cart layout
                        // is stretched to fill its parent.
                        if (arrCartData.isEmpty()) {
                            _textCategoryHeading!!.visibility=View.GONE
                            try {
                                _linearEmptyCart!!.setLayoutParams(
                                    RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                )
                            } catch (e: Exception) {

                            }
                        } else {
                            // Show the most recently viewed products first
                            arrCartData.reverse()
                            try {
                                _textCategoryHeading!!.visibility=View.VISIBLE
                                _textCategoryHeading!!.text=_headingName
                                val dataStore:ArrayList<RecentTableEntity> = ArrayList<RecentTableEntity>()
                                // A new adapter is built with an empty list on every load and then
                                // receives the reversed rows through updateData.
                                dashBoardNewBLogListAdapter =
                                    DashBoardRecentViewProductListAdapter(
                                        dataStore,
                                        requireActivity()
                                        , ""
                                    )

                                pagesdata?.apply {
                                    pagesdata!!.apply {
                                        layoutManager =
                                            LinearLayoutManager(context)

                                    }
                                    // This horizontal manager replaces the vertical one set just
                                    // above, and nested scrolling is turned off for the list.
                                    pagesdata!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                                    pagesdata!!.setNestedScrollingEnabled(false)
                                    adapter = dashBoardNewBLogListAdapter
                                    dashBoardNewBLogListAdapter!!.updateData(arrCartData)
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Runs when a hide/show transaction shows the cart again. With IS_GUEST true, only the sign-in
     * text is hidden; the bar itself keeps its visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    signInText!!.visibility = View.GONE
                }
                Log.e("demo", "3")
            } catch (e: Exception) {

            }
        }
    }

    /**
     * These adapter callbacks have empty bodies; this fragment computes totals and tax itself in
     * _setCartTotal from arrCartData.
     */
    override fun Cart(s: String) {
    }

    override fun cartSetTotal(db: Double, totalAmountRewards: Double) {
    }

    override fun setCartTax(tax: Double, total: Double) {
    }

}
