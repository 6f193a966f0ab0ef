package com.synetec.app243826.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.bottom_menu_items
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import java.util.ArrayList

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    // Marks the cart entry of the bottom menu as checked and opens the cart over the product details.
    private fun setUiColor(view: View) {
        // Any exception, including a null anywhere in the store theme chain, is swallowed, so the
        // cart then does not open and nothing is reported.
        try {
            Log.e("isStatusBottom", "true")
            var positionBottom = ""
            val bottom_menu_items: ArrayList<bottom_menu_items> =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
            // An empty menu list skips the loop and leaves positionBottom empty, so nothing is
            // checked but the cart still opens.
            for (i in 0 until bottom_menu_items.size) {
                val selectedStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
                // The store is read again on each pass, so the check always reads the current
                // stored value rather than the list captured above.
                if (selectedStore.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                        .get(i).item_type == "cart") {
                    Log.e("isBottom", i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    positionBottom = i.toString()
                } else {
                    // Each non-cart item overwrites "from" with "post", so the flag is set
                    // whenever the menu holds any non-cart item, whatever its position.
                    NewSharedPreference.getInstance().putString("from", "post")
                }
            }
            // positionBottom keeps the index of the last "cart" item in the list; indexes above 4,
            // or no cart item at all, leave every menu entry unchecked.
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
            // The transaction is added to the back stack, so pressing back removes the cart and
            // returns to the hidden screen.
            val transaction1: FragmentTransaction = fragmentManager!!.beginTransaction()
            fragmentManager.getBackStackEntryCount()
            transaction1.addToBackStack(null)
            transaction1.add(R.id.homeContainer, fragment, "Opencartfromproduct")
            // oldfragment is a new instance that is never added to this manager, so this hide acts
            // on no fragment already on screen.
            transaction1.hide(oldfragment)
            transaction1.commit()
        } catch (e: Exception) {

        }
    }


}
