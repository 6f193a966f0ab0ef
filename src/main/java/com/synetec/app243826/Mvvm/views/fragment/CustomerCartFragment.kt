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

/**
 * Screen for the customer cart; it implements its own presenter interfaces, so the fragment can
 * serve as the callback target for cart loading, item deletion, totals, tax and coupon or reward
 * removal.
 */
class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
        CustomerCartItemDeletePresenter,CustomerCartSetTotalFunction,
    CustomerCartSetTaxPresenter,DeleteCouponAndReward {

    private var _headingName: String = ""
    var _imageHamburger : ImageView? = null

    // Customer cart data
    var arrCartData = ArrayList<CartTableEntity>()

    // Recently view data
    var arrCartDataRecent = ArrayList<RecentTableEntity>()

    // Cart products to verify
    var cartproductverify = ArrayList<VerifyCartItem>()

    private var viewModelUserDetails: CustomerUserDetailsViewModel? = null
    private var verifyCartItemViewModel: CustomerVerifyCartItemViewModel? = null
    // Global declaration
    var mFragment: Fragment? = null

    private var bundle: Bundle? = null
    /**
     * Nullable with a zero start, so a total read before any calculation gives 0.0 rather than
     * null.
     */
    var _totalAmount: Double? = 0.0
    var _cartTax: Double? = 0.0
    var _amsPriceDisplay: Double? = 0.0
    /**
     * Holds "left" until changed; the currency symbol is placed on that side of the amount.
     */
    var currencyPostion = "left"
    private var isBottom = ""
    /**
     * Kept as a string flag, starting at "0", rather than a Boolean.
     */
    var priceIncludeOrExclude = "0"
    /**
     * Starts at zero, so amounts show with no fractional digits until a value is assigned.
     */
    var priceDecimalDigit: Int = 0
    private var wooCheckout: Boolean? = false
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var woocommerce_enable_guest_checkout: Boolean? = false
    var woocommerce_enable_checkout_login_reminder: Boolean? = false
    var productMaxDiscount: String? = null
    private var bundleValue = ""

    var first_: String? = null
    var second_: String? = null
    var first: String? = null
    var second: String? = null

    // Format number
    private val format = NumberFormat.getNumberInstance(Locale.ENGLISH)

    // Reward amount
    var _couponSum: Double? = 0.0
    var _rewardSum: Double? = 0.0
    var rewards_text: TextView? =null
    var wcRewardEarnPointMessage: String? = null
    var wcRewardPointRounding: String? = null
    var redeemPointsRedemption: String? = null
    var _pointsAndReward: Boolean = false
    var maxPointsDiscount: String? = null
    var minPointsDiscount: String? = null

    companion object {
        /**
         * Held in the companion object, so these are shared by every instance of this fragment and
         * outlive any single one; a view or context stored here stays reachable after the
         * fragment's view is destroyed.
         */
        private var manager: FragmentManager? = null
        private var context: Context? = null
        private var signInText: TextView? = null
    }

    /**
     * Lateinit: reading this before it is assigned throws UninitializedPropertyAccessException, so
     * it must be set before any reward amount is shown.
     */
    lateinit var rewardResponse: RewardRedeem
    private lateinit var baseStyle: BaseStyle

    // Dashboard Recently view product adapter
    private var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null
    /**
     * Lateinit, so it must be assigned before the recently viewed adapter reads it.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>

    /**
     * Null rather than zero at the start, so "no deduction computed yet" is distinct from a
     * deduction of 0.0.
     */
    var _minusAmmount : Double? = null
    /**
     * Non-null, unlike the other sums, so it can be added to directly without a null check.
     */
    var _totalReward :Double = 0.0
    /**
     * Lateinit, so it must be assigned before any currency or decimal setting is read from it.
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

}
