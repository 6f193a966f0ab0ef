package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.CouponAndReward.CustomerCouponActivity
import com.synetec.app243826.Mvvm.views.activity.CouponAndReward.CustomerRewardActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

// Click handlers for the cart's buttons: the bottom-navigation and back behaviour,
// coupon and reward navigation, and removing an applied coupon.
class CustomerCartFragment : Fragment(), View.OnClickListener,
    CustomerCartPresenter, CustomerCartSetTaxPresenter,
    DeleteCouponAndReward, CustomerCartItemDeletePresenter,
    CustomerCartSetTotalFunction {

    private var _totalAmount: Double? = null
    private var _couponSum: Double? = null
    private var _couponDiscount: RelativeLayout? = null
    private var isBottom: String? = null

    /**
     * Both "isBottom" values matter here: the stored preference decides which branch runs, while
     * the field isBottom picks which bottom-navigation item is checked. Any value outside "0".."4"
     * checks no item but still resets the preference and navigates.
     */
    private fun onHomeClick() {
        val v = requireActivity()
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        v.vibrate(80)
        var isbottom = false
        // Any stored value other than "1", including a missing one, takes the plain path that
        // rebuilds the home screen.
        if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
            isbottom = true
        }

        // Every failure inside, such as a null activity, navigation view or fragment manager, is
        // swallowed, so the click may then do nothing beyond the vibration.
        try {
            if (isbottom) {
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
                // Resetting to "0" keeps a later click from taking this branch again until
                // something sets the flag back to "1".
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val manager = requireFragmentManager()
                // This transaction is never committed, so removing the primary navigation fragment
                // here has no effect.
                val transaction = manager.beginTransaction()
                val primaryNavigationFragment = manager.primaryNavigationFragment
                if (primaryNavigationFragment != null) {
                    try {
                        transaction.remove(primaryNavigationFragment)
                    } catch (e: Exception) {
                    }
                }
                if (NewSharedPreference.getInstance().getString("from") == "myorders") {
                    // popBackStack is asynchronous; the fragments looked up just after may still
                    // be present and are found by tag rather than by stack position.
                    parentFragmentManager.popBackStack()
                    val transaction1 = parentFragmentManager.beginTransaction()
                    val Opencartfromproduct =
                        parentFragmentManager.findFragmentByTag("Opencartfromproduct")
                    val FirstFragment = parentFragmentManager.findFragmentByTag("FirstFragment")

                    try {
                        transaction1.remove(Opencartfromproduct!!)
                    } catch (e: Exception) {

                    }
                    // Unlike the line above, a missing "FirstFragment" throws here and is caught
                    // by the outer handler. transaction1 is not committed.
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
                    val fragment: Fragment =
                        CustomerHomeFragment()
                    val fragmentManager = fragmentManager
                    val transaction1 = fragmentManager!!.beginTransaction()
                    // Clearing the whole back stack inclusively before adding the new home
                    // fragment leaves home as the only entry, so back from home does not return to
                    // the cart.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    transaction1.addToBackStack(null)
                    // The tag "FirstFragment" is the one other handlers look up to remove this
                    // fragment later.
                    transaction1.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction1.commit()

                }


            } else {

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
        val intent = Intent(requireContext(), CustomerCouponActivity::class.java)
        // A null _totalAmount is sent as the text "null", not as an absent extra.
        intent.putExtra("_totalAmmount", _totalAmount.toString())
        startActivity(intent)
    }

    private fun onRewardClick() {
        // A guest session opens rewards directly; otherwise the sign-in fragment is shown inside
        // the cart's container.
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            startActivity(Intent(requireContext(), CustomerRewardActivity::class.java))
        } else {
            try {
                // These preference values tell the sign-in screen it was entered from the cart
                // with the bottom flag set to "1".
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("from", "cart")
                NewSharedPreference.getInstance().putString(Constants.location, "cart")
                val fragment: Fragment = CustomerSigninFragment()
                val fragmentManager = fragmentManager

                val transaction = fragmentManager!!.beginTransaction()
                val backStackCount = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                // A fresh CustomerCartFragment is hidden here, not this instance, so the visible
                // cart stays shown under the sign-in fragment.
                transaction.hide(CustomerCartFragment())
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
                // If the in-place fragment route throws, for example with no fragment manager,
                // sign-in falls back to a separate activity.
                startActivity(
                    Intent(
                        context,
                        NewCustomerLoginActivity::class.java
                    )
                )
                NewSharedPreference.getInstance().putString(Constants.location, "cart")
                // The companion context is used here; if it was never assigned, this throws from
                // inside the catch and is not handled.
                Helper.closeKeyboard(context as Activity)

            }
        }
    }

    private fun onBackClick() {
        try {
            // Resetting the flag first means a later home click takes the rebuild path even if the
            // navigation below fails.
            NewSharedPreference.getInstance().putString("isBottom", "0")
            try {

                if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                    // Failures while leaving this way are ignored without falling back
                    try {
                        // Only a "post" origin pops back within the fragments; any other origin
                        // clears "FromBottom" and finishes the whole activity.
                        if (NewSharedPreference.getInstance().getString("from") == "post") {


                            // Never true here: the enclosing branch requires "FromBottom" to be
                            // "1".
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
                            // If "Opencartfromproduct" is absent, this throws and is caught just
                            // below without any fallback. transaction1 is not committed.
                            transaction1.remove(Opencartfromproduct!!)


                        } else {
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            requireActivity().finish()
                        }
                    } catch (e: Exception) {
                    }
                    return
                } else {
                    // A "FromBottom" of "3" is turned into "1", so the next back press takes the
                    // branch above.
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
                    // Both removals are guarded on their own, so this path returns even when
                    // neither tagged fragment exists, and onBackFragment is skipped.
                    return
                }
            } catch (e: Exception) {
            }
            // Only reached when the navigation above failed
            onBackFragment()
        } catch (e: Exception) {
        }

    }

    private fun onRemoveCouponClick() {
        // With no stored coupons the click does nothing, and the coupon row keeps its current
        // visibility.
        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
            Log.e("CheckSize", "1")
            NewSharedPreference.getInstance().removeCoupon()
            // The stored sum is cleared to an empty string, while the in-memory sum becomes 0.0;
            // readers of COUPON_SUM must treat an empty value as no discount.
            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
            _couponDiscount!!.visibility = View.GONE
            _couponSum = 0.0
            // The total is recomputed only after _couponSum is zeroed, so the removed discount is
            // no longer subtracted.
            _setCartTotal()
        }


    }

    companion object {
        /**
         * These fields are static and outlive any one fragment instance; whatever set them last is
         * what getManger and the reward fallback see.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context

        @SuppressLint("StaticFieldLeak")
        private var manager: FragmentManager? = null

        fun getManger(): FragmentManager? {
            return manager
        }
    }
}
