package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import com.synetec.app243826.R

/**
 * Product details screen shown from the bottom menu. It switches between a toolbar and floating
 * buttons as the page scrolls, and routes cart, review and external-link actions.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    private var newcartIcon: RelativeLayout? = null
    private var newBackArrow: RelativeLayout? = null
    private var avrgRarting: String? = ""
    private var reviewCount: String? = ""
    private var _relativeToolbar: RelativeLayout? = null
    private var _relativeReviewsMain: RelativeLayout? = null
    private var _productType: String? = null
    private var _productExternalUrl: String? = null
    private var _productIdForReview: String? = null

    /**
     * Shared by every instance through the companion object, so the values are not tied to one
     * fragment's lifecycle.
     */
    companion object {
        private var context: Context? = null
        private var manager: FragmentManager? = null
    }

    /**
     * Vibrates the device, then checks the portal session.
     * With a portal session it opens the portal apps list,
     * otherwise it opens the portal login screen; the current activity is finished either way.
     * */
    private fun onPortalIconClick(owner: BottomProductDetailsFragment, view: View) {
        // Short 80 ms vibration as touch feedback before leaving the screen.
        val vb = owner.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vb.vibrate(80)
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
            val portalIntent = Intent(owner.requireContext(), Portal_MyApps_Activity::class.java)
            // CLEAR_TOP with NEW_TASK reuses an existing portal activity and drops the screens
            // above it. Finishing the host activity afterwards keeps the user from coming back to
            // it.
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
        // The views stay null until they are bound. A scroll event before that throws on !!, the
        // exception is swallowed, and visibility is left unchanged.
        try {
            // Any offset past the very top counts as scrolled, so the toolbar appears after a 1 px
            // scroll and hides only when scrollY returns to 0.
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

    private fun onBackArrowClick(owner: BottomProductDetailsFragment, view: View) {
        // Cleared first so that this flag no longer reports bottom-menu mode, even if the pop
        // below fails.
        NewSharedPreference.getInstance().putString("isBottom", "0")
        try {
            val fm = owner.parentFragmentManager
            // popBackStack is asynchronous, so the tag lookups below still find the fragments
            // being popped.
            fm.popBackStack()
            val ft = fm.beginTransaction()
            val openProduct = fm.findFragmentByTag("OpenProduct")
            val openProduct1 = fm.findFragmentByTag("OpenProduct1")
            val homepro = fm.findFragmentByTag("homepro")
            // Each removal has its own try, so a missing "OpenProduct" or "homepro" does not skip
            // the others. A missing "OpenProduct1" throws into the outer catch.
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
            // After the loop, pos holds the index of the last item whose type is "cart". Every
            // other item writes "from" = "post". If there is no cart item, pos stays "" and no
            // menu entry is checked. A null anywhere in the settings chain throws and falls back
            // to the cart activity.
            for (z in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![z].item_type == "cart") {
                    Log.e("isBottom", z.toString() + "")
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    pos = z.toString() + ""
                } else {
                    NewSharedPreference.getInstance().putString("from", "post")
                }
            }
            // Bottom menu positions 0 to 4 map to home, search, category, cart and account. A cart
            // at index 5 or later checks nothing.
            when (pos) {
                "0" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                "1" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                "2" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                "3" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                "4" -> (owner.activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
            }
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
            // Named back-stack entry, so back closes the cart and returns to this product.
            transaction.addToBackStack("notdone")
            transaction.add(R.id.homeContainer, newFragment2, "Opencartfromproduct")
            transaction.hide(hiddenFragment)
            transaction.commit()
        } catch (e: Exception) {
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
            // Reward and coupon values are reset before the cart changes, so the totals are worked
            // out again instead of reusing a discount from the previous cart.
            NewSharedPreference.getInstance().putString(Constants.RewardDiscountAmount, "")
            NewSharedPreference.getInstance().putString(Constants.RewardPointsToCalculate, "")
            NewSharedPreference.getInstance().removeCoupon()
            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
        } catch (e: Exception) {
        }
        try {
            // equals on a nullable String is null-safe. A null product type is not "external", so
            // the product is added normally.
            if (owner._productType.equals("external")) {
                // An empty link opens nothing and adds nothing. A null link is not equal to "", so
                // the link screen still opens, with a null "link".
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
                        // Added to the back stack without a name, so back returns to the product
                        // page.
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, newFragment, "FirstFragment")
                        transaction.commit()
                    } catch (e: Exception) {
                    }
                }
            } else {
                owner._productAddFunction()
            }
        } catch (e: Exception) {
            // If deciding the product type fails, the product is still added to the cart.
            owner._productAddFunction()
        }
    }

    // Scrolls the page to the reviews section
    private fun onScrollToReviews(v: View, owner: BottomProductDetailsFragment, writeReview: View) {
        val nestedScrollView: NestedScrollView = v.findViewById(R.id.nestedscrollview)
        // Asking the parent to focus the reviews block makes the enclosing scroll view scroll
        // until that block is visible.
        owner._relativeReviewsMain!!.parent.requestChildFocus(owner._relativeReviewsMain, owner._relativeReviewsMain)
    }

    // Opens the screen that lists all reviews of this product

    private fun onReviewsClick(owner: BottomProductDetailsFragment, initsnack: View) {
        val rating = Intent(owner.requireActivity(), CustomerProductReviewDetails::class.java)
        val rating_bundle = Bundle()
        // A null id becomes the text "null" here, not an empty value.
        rating_bundle.putString(Constants.PRODUCT_ID, owner._productIdForReview.toString() + "")
        rating_bundle.putString(Constants.AVERAGE_RATING, owner.avrgRarting)
        rating_bundle.putString(Constants.totalReviews, owner.reviewCount)

        rating.putExtra(Constants.EXTRAS, rating_bundle)
        owner.startActivity(rating)
    }

    // Opens the screen for writing a review of this product

    private fun onWriteReviewClick(owner: BottomProductDetailsFragment, initsnack: View) {
        val writeReviewIntent = Intent(owner.requireActivity(), CustomerProductWriteARivewActivity::class.java)
        // The review screen reads the id under the key "_productId", not under
        // Constants.PRODUCT_ID.
        writeReviewIntent.putExtra("_productId", owner._productIdForReview.toString() + "")
        owner.startActivity(writeReviewIntent)
    }
}
