package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlog
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlogCategory
import com.synetec.app243826.Mvvm.presenter.ClickHomeCart
import com.synetec.app243826.Mvvm.presenter.ClickHomePageMore
import com.synetec.app243826.Mvvm.presenter.ClickHomeProductCategory
import com.synetec.app243826.Mvvm.presenter.ClickHomeSaleProductCategory
import com.synetec.app243826.Mvvm.presenter.ClickIndividualProductCategory
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.presenter.WebviewclickAdapter
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

 class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory, ClickHomeSaleProductCategory,
        ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
        ClickHomeBlogCategory, ClickIndividualProductCategory,
        WebviewclickAdapter {

    var manager: FragmentManager? = null

    private fun onBottomMenuClick(host: CustomerHomeFragment, view: View){
        try {
            // Stays "" when no bottom menu item has item_type "main_menu", so no navigation item
            // is checked. With several matches the last index wins.
            var isBottom =""
            // Any missing link in this chain throws, and the empty catch below skips all of the
            // menu checking. The side menu is still opened by the second try block.
            val selectedStore = NewSharedPreference.getInstance().selectedNewStore!!
            for (i in selectedStore.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices){
                // The loop records the position of the main menu item, e.g. a match at index 3
                // sets isBottom to "3" and checks the cart item below. Indices above 4 match no
                // branch.
                if (selectedStore.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type=="main_menu"){
                    Log.e("isBottom",i.toString())
                    // Written for every matching item, not only the last one.
                    NewSharedPreference.getInstance().putString("FromBottom","0")
                    isBottom = i.toString()
                }
                else{
                    // Items whose item_type is not "main_menu" only log; they never change
                    // isBottom.
                    Log.e("isBottom","2")
                }

            }
            // Mark the bottom navigation item at the main menu's position as checked
            when (isBottom) {
                "0" -> {
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                }
                "1" -> {
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                }
                "2" -> {
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_category).setChecked(true)

                }
                "3" -> {
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                }
                "4" -> {
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                }

            }
        }
        catch (e:Exception){

        }
        // Kept in its own try so a failure while checking the navigation item does not stop the
        // side menu from opening.
        try {
            // These flags are written before the transaction, so they are already set if the
            // commit then fails.
            NewSharedPreference.getInstance().putString("from", "home")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val someFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val transaction = host.fragmentManager!!.beginTransaction()
            val count = host.fragmentManager!!.backStackEntryCount
            val fragment: Fragment = someFragment
            transaction.addToBackStack(null)
            // add keeps the current fragment under the new one in homeContainer, and
            // addToBackStack lets Back return to it.
            transaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
            transaction.commit()
        }
        catch (e:Exception){

        }
    }

    private fun onSearchClick(host: CustomerHomeFragment, view: View){
        try {
            val selectedStore = NewSharedPreference.getInstance().selectedNewStore!!
            // Product search wins over post search: posts are searched only when products search
            // is not enabled. When neither is enabled, the click does nothing.
            if (selectedStore.theme!!.dashboard_screen!!.is_enable_products_search==1){
                try {
                    Log.e("isStatusBottom","true")
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    NewSharedPreference.getInstance().putString("from", "home")
                    // requireFragmentManager throws when the host is not attached, which sends
                    // control to the replace fallback below. The transaction begun from it is
                    // never committed.
                    val ft = host.requireFragmentManager()
                    var mFragmentTransaction1 = ft.beginTransaction()
                    var bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment : Fragment = CustomerProductSearchFragment()
                    fragment.setArguments(bundle)
                    var mFragmentManager = host.fragmentManager
                    var mFragmentTransaction = mFragmentManager!!.beginTransaction()
                    val count = mFragmentManager.backStackEntryCount
                    mFragmentTransaction.addToBackStack(null)
                    mFragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    mFragmentTransaction.commit()
                }
                catch (e:Exception){
                    // The first fallback replaces the container's content instead of adding on
                    // top. It sets only isBottom, not FromMenu or from.
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        var bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        val someFragment: Fragment = CustomerProductSearchFragment()
                        someFragment.setArguments(bundle)
                        val transaction = host.fragmentManager!!.beginTransaction()
                        val count = host.fragmentManager!!.backStackEntryCount
                        val fragment: Fragment = someFragment
                        transaction.addToBackStack(null)
                        transaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    }
                    catch (e:Exception){
                        // This is the last resort when both fragment transactions fail. The same
                        // "iv_back" bundle is nested under the "extra" key rather than passed as
                        // separate extras.
                        val i = Intent(host.requireActivity(), CustomerProductSearchActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        i.putExtra("extra",bundle)
                        host.startActivity(i)
                        // The keyboard is closed after the activity has been started.
                        Helper.closeKeyboard(host.requireActivity())
                    }
                }

            }
            else{
                // Post search has one fallback only: when the fragment transaction fails, it goes
                // straight to CustomerBlogSearchActivity.
                if (selectedStore.theme!!.dashboard_screen!!.is_enable_posts_search==1){
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString("from", "home")
                        val ft = host.requireFragmentManager()
                        var mFragmentTransaction1 = ft.beginTransaction()
                        var bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        val fragment : Fragment = CustomerBlogSearchFragment()
                        fragment.setArguments(bundle)
                        var mFragmentManager = host.fragmentManager
                        var mFragmentTransaction = mFragmentManager!!.beginTransaction()
                        val count = mFragmentManager.backStackEntryCount
                        mFragmentTransaction.addToBackStack(null)
                        mFragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                        mFragmentTransaction.commit()
                    }
                    catch (e:Exception){
                        val i = Intent(host.requireActivity(), CustomerBlogSearchActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        i.putExtra("extra",bundle)
                        host.startActivity(i)
                        Helper.closeKeyboard(host.requireActivity())

                    }
                }
            }
        }
        catch (e:Exception){

        }
    }
}
