package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R

// Cart screen: view lookup and setup, and the click handlers for the bottom menu,
// checkout and reward removal.
class CustomerCartFragment : Fragment(),
    View.OnClickListener,
    CustomerCartPresenter,
    CustomerCartItemDeletePresenter,
    CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter,DeleteCouponAndReward {
    private var _nestedCartData: NestedScrollView? = null
    private var _relativeRecentProduct: RelativeLayout? = null
    private var _btnCheckOut: Button? = null
    private var _textTotal: TextView? = null
    private var _discountAmount: TextView? = null
    private var _removeDiscount: TextView? = null
    private var _linearEmptyCart: LinearLayout? = null
    private var _textRewardPoint: TextView? = null
    private var _applyCoupon: RelativeLayout? = null
    private var _imageHamburger: ImageView? = null
    private var _imageBack: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var _cartItemsRecyclerView: RecyclerView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _imageRemoveCoupon: ImageView? = null
    private var _relativeCartLIst: RelativeLayout? = null
    private var _relativeRedeemReward: RelativeLayout? = null
    private var _relativeCard: RelativeLayout? = null
    private var _imageRemoveReward: ImageView? = null
    private var rewardsAmount: TextView? = null
    private var _rewardSum: Double? = 0.0
    private var progressbar: ProgressBar? = null
    private var pagesdata: RecyclerView? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null
    private var signInRelate:RelativeLayout?=null
    private var wooCheckout: Boolean? = false
    private var relateBack:RelativeLayout?=null
    private var relateHamburger:RelativeLayout?=null
    private var cartApplyCoupon:TextView?=null
    private var rewards_text:TextView?=null
    private var cartRewardText:TextView?=null
    private var removeRewards:TextView?=null
    private var _rewardBorderDisplay:RelativeLayout?=null
    private var _textCategoryHeading:TextView?=null
    private var poweredLin:RelativeLayout?=null
    private var textSubTotal:TextView?=null
    private var textCartText:TextView?=null
    private var _couponDiscount:RelativeLayout?=null
    private var _couponDiscountText:TextView?=null

    private fun openHomeFromBottomMenu(view: View)
    {
        try {
            // To check which bottom menu is main-menu.

            var isBottomMenuIs:String=""

            // Takes the index of the last bottom-menu item whose item_type is "main_menu"; a later
            // match overwrites an earlier one. Any null link in the store, theme or settings chain
            // throws here, and the catch below then skips the highlighting.
            for (x in 0 until
                    (NewSharedPreference.getInstance().selectedNewStore)!!
                        .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if((NewSharedPreference.getInstance().selectedNewStore)!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![x]
                        .item_type== "main_menu"){

                    Log.e("isBottom",x.toString())
                    isBottomMenuIs=x.toString()
                    // "FromBottom" is set to "0" only when a main-menu item exists; with no match
                    // the stored value is left as it was.
                    NewSharedPreference.getInstance().putString("FromBottom","0")

                }else {
                    Log.e("isBottom","2")
                }

            }



            //  Highlight the matching bottom navigation icon.

            when (isBottomMenuIs) {

                "0"->{

                    // This cast only succeeds when the host activity is NewMainActivity; any other
                    // host throws, and the outer catch drops the highlight step.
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
            // "isBottom" is set to "1" before the side menu opens, so the side-menu fragment can
            // tell it was reached from the bottom menu.
            NewSharedPreference.getInstance().putString("isBottom","1")
            val fragment_customer_side_menu_bottom_naviagtion =
                CustomerSideMenuFromBottomNaviagtionFragment()
            // fragmentManager may be null once the fragment is detached; the !! then throws, and
            // the catch falls back to starting CustomerSideMenuActivity instead.
            val fm = fragmentManager
            val ft = fm!!.beginTransaction()
            fm.backStackEntryCount
            // The menu is added over the current fragment on the back stack, so Back removes the
            // side menu and shows the cart again.
            ft.addToBackStack(null)
            // add is used, not replace, so the cart fragment stays underneath the side menu in
            // homeContainer.
            ft.add(R.id.homeContainer, fragment_customer_side_menu_bottom_naviagtion, "FirstFragment")
            ft.commit()
        }catch (ex:Exception){

            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }
    }

    private fun openCheckout(view: View)
    {
        // The login check runs only when all three checkout flags are exactly false. Any null flag
        // skips it and goes straight to checkout, so checkout is allowed until the store settings
        // are loaded.
        if(
                woocommerce_enable_guest_checkout== false&&
                woocommerce_enable_checkout_login_reminder== false&&
                woocommerce_enable_myaccount_registration == false
        ){

            // Checkout is blocked, with a toast, only when the IS_GUEST preference reads false.
            if(!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){

                Toast.makeText(context, getString(R.string.must_be_login), Toast.LENGTH_SHORT).show()
            }else  {
                // Only wooCheckout == true opens the custom checkout; both false and null open the
                // normal checkout.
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

            // Same choice as above, made without any login check.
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

    private fun _iniytViews(view: View) {

        removeRewards=view.findViewById(R.id.removeRewards)
        pagesdata = view.findViewById(R.id.pagesdata)
        _imageRemoveReward=view.findViewById(R.id._imageRemoveReward)
        _rewardBorderDisplay=view.findViewById(R.id._rewardBorderDisplay)
        rewardsAmount=view.findViewById(R.id.rewardsAmount)
        // The labels are set in code from string resources, so the text shown comes from these
        // resources and not from the layout.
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
        // The checkout button is enabled again each time the views are bound, so a disabled state
        // from earlier does not carry over.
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
        // signInText is not declared among the fields listed above this method.
        signInText = view.findViewById(R.id.text)
        signInText!!.setText(R.string._signin)
        // The sign-in row is handled by this fragment's onClick.
        signInRelate!!.setOnClickListener(this)



        // Removing a reward clears both reward preferences, hides the reward row and sets
        // _rewardSum to zero before the total is computed again, so the new total leaves out the
        // reward.
        _imageRemoveReward!!.setOnClickListener {

            // These are set to an empty string, not removed, so readers of these keys must treat
            // "" as meaning no reward.
            NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
            NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
            _rewardBorderDisplay!!.visibility=View.GONE
            _rewardSum=0.0
            _setCartTotal()
        }

        // Runs only after every view reference above has been assigned, since the check may use
        // them.
        _checkCondition()
    }

}
