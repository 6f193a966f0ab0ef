package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    companion object {
        private var manager: FragmentManager? = null
    }

    // Checks the bottom navigation entry at the position of the cart menu item and opens the cart
    // on top of this screen; falls back to the cart activity if that fails.
    private fun onSetUiColorClick11(v: View) {
        try {
            Log.e("isStatusBottom", "true")
            var st = ""

            // Only the last entry whose item_type is "cart" decides st; with no such entry st
            // stays empty and no menu item gets checked.
            for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                        i
                    ).item_type.equals("cart")
                ) {
                    Log.e("isBottom", "" + i)
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    st = "" + i

                } else {
                    // This is written once for every entry that is not the cart, so it repeats
                    // when the menu has several.
                    NewSharedPreference.getInstance().putString("from", "post")
                }
            }

            // Positions 0 to 4 map to the five fixed menu ids; a cart at position 5 or later
            // checks nothing.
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

            // These flags are written before the transaction, so they stay set even if opening the
            // cart fails below.
            NewSharedPreference.getInstance().putString("isBottom", "1")
            NewSharedPreference.getInstance().putString("isCart", "1")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val manager = requireFragmentManager()
            val ft = manager.beginTransaction()
            val args = Bundle()

            // The cart fragment reads "iv_back" from its arguments; the activity fallback passes
            // the same key, but wrapped in a Bundle under "extra".
            args.putString("iv_back", "yes")

            val fragment = CustomerCartFragment()
            val fragmentHome = BottomProductDetailsFragment()
            val fm = fragmentManager
            fragment.arguments = args
            val ft1 = fm!!.beginTransaction()
            val count = fm.backStackEntryCount
            // Being on the back stack lets Back remove the cart and return to this screen.
            ft1.addToBackStack("notdone")
            ft1.add(R.id.homeContainer, fragment, "Opencartfromproduct")
            ft1.hide(fragmentHome)
            ft1.commit()
        } catch (e: Exception) {
            // Any exception above lands here, such as a null theme setting, a host that is not
            // NewMainActivity, or a missing fragment manager.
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

    /**
     * This always opens the cart activity, with no bottom menu or flag handling.
     */
    private fun onSetUiColorClick12(v: View) {
        run {
            val intent = Intent(requireActivity(), CustomerCartActivity::class.java)
            val args = Bundle()
            args.putString("iv_back", "yes")
            intent.putExtra("extra", args)
            startActivity(intent)
        }
    }

    private fun onSetUiColorClick13(v: View) {
        run {
            val intent = Intent(requireActivity(), CustomerCartActivity::class.java)
            val args = Bundle()
            args.putString("iv_back", "yes")
            intent.putExtra("extra", args)
            startActivity(intent)
        }
    }

}
