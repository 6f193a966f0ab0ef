package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    companion object {
        private var context: Context? = null
    }

    // Back-press handling: selects the matching bottom tab and shows the screen to return to.
    private fun onBackFragment() {

        try {
            // The "isCart" flag is cleared before any lookup, so if a later step throws, the next
            // back press does not take the cart path again.
            if (NewSharedPreference.instance.getString("isCart") == "1") {
                try {
                    NewSharedPreference.instance.putString("isCart","0")
                    var isBottomSelected =""
                    val contact = NewSharedPreference.instance.selectedNewStore
                    val theme = contact!!.theme
                    val app_setting = theme!!.app_settings
                    val bottom_menu = app_setting!!.app_bottom_menu
                    val menuList =
                        bottom_menu!!.bottom_menu_items!!
                    // The loop does not stop at the first match, so the last "cart" entry wins. If
                    // no entry matches, the tag stays "" and no tab is checked.
                    for (i in 0 until menuList.size) {
                        // The item list is read again on every pass, but the loop bound comes from
                        // the first read.
                        val contact = NewSharedPreference.instance.selectedNewStore
                        val theme = contact!!.theme
                        val app_setting = theme!!.app_settings
                        val bottom_menu = app_setting!!.app_bottom_menu
                        val menuList1 =
                            bottom_menu!!.bottom_menu_items!!

                        if (menuList1[i].item_type == "cart")
                        {
                            Log.e("isBottom",i.toString())
                            isBottomSelected= i.toString()
                        }
                        else{
                            Log.e("isBottom","2")

                        }
                    }

                    // The tab is picked by position, not by type. For example, with items [home,
                    // search, cart], "cart" is index 2, so action_category is checked. Indexes of
                    // 5 and above check nothing.
                    when (isBottomSelected)
                    {
                        "0"->  {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_home)
                            menuItem.setChecked(true)
                        }
                        "1"-> {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_search)
                            menuItem.setChecked(true)
                        }
                        "2"->  {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_category)
                            menuItem.setChecked(true)
                        }
                        "3"-> {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                            menuItem.setChecked(true)
                        }
                        "4"-> {
                            val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                            val menuItem = bottomNav.menu.findItem(R.id.action_account)
                            menuItem.setChecked(true)
                        }
                    }

                    // Setting "isBottom" to "1" means the next back press from this screen takes
                    // the home branch.
                    NewSharedPreference.instance.putString("isBottom","1")
                    val bundle = Bundle()
                    // This tells the cart screen to show its back control.
                    bundle.putString("iv_back", "yes")
                    val cartFragment = CustomerCartFragment()
                    val productDetailsFragment = BottomProductDetailsFragment()
                    cartFragment.arguments = bundle
                    val manager: FragmentManager = getFragmentManager()!!
                    val ft: FragmentTransaction = manager.beginTransaction()
                    manager.backStackEntryCount
                    ft.addToBackStack(null)
                    // The cart screen is added to the back stack, so back from the cart returns to
                    // the previous entry instead of closing the activity.
                    ft.replace(R.id.homeContainer, cartFragment, "FirstFragment")
                    ft.hide(productDetailsFragment)
                    ft.commit()
                }
                catch (e:java.lang.Exception)
                {

                }
                // This returns even if the cart steps threw, so the cart path never reaches the
                // second attempt below.
                return
            }
            else
            {
                try {
                    // "isBottom" picks the screen to return to: "1" is home, "3" is the category
                    // list, "5" is the post-type list. Any other value finishes the host activity.
                    if (NewSharedPreference.instance.getString("isBottom") == "1")
                    {
                        var isBottomSelected =""
                        val contact = NewSharedPreference.instance.selectedNewStore
                        val theme = contact!!.theme
                        val app_setting = theme!!.app_settings
                        val bottom_menu = app_setting!!.app_bottom_menu
                        val menuList =
                            bottom_menu!!.bottom_menu_items!!
                        for (i in 0 until menuList.size) {
                            // Each item has its own try, so one item that throws is skipped and
                            // the scan goes on.
                            try {
                                val contact = NewSharedPreference.instance.selectedNewStore
                                val theme = contact!!.theme
                                val app_setting = theme!!.app_settings
                                val bottom_menu = app_setting!!.app_bottom_menu
                                val menuList1 =
                                    bottom_menu!!.bottom_menu_items!!

                                // Matching is by item_type here, but by slug in the "3" and "5"
                                // branches.
                                if (menuList1[i].item_type == "home")
                                {
                                    Log.e("isBottom",i.toString())
                                    isBottomSelected= i.toString()
                                }
                                else{
                                    Log.e("isBottom","2")

                                }
                            }
                            catch (e: Exception)
                            {

                            }
                        }

                        when (isBottomSelected)
                        {
                            "0"->  {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_home)
                                menuItem.setChecked(true)
                            }
                            "1"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_search)
                                menuItem.setChecked(true)
                            }
                            "2"->  {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_category)
                                menuItem.setChecked(true)
                            }
                            "3"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                                menuItem.setChecked(true)
                            }
                            "4"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_account)
                                menuItem.setChecked(true)
                            }
                        }

                        // "isBottom" is reset to "0" before the commit, so a repeated back press
                        // from the next screen falls through to finishing the activity.
                        NewSharedPreference.instance.putString("isBottom","0")
                        val fragment_home = CustomerHomeFragment()
                        val manager: FragmentManager = getFragmentManager()!!
                        val ft: FragmentTransaction = manager.beginTransaction()
                        // Popping inclusively with a null name clears the whole back stack. The
                        // pop is queued before the commit, so home replaces the container contents
                        // after the stack is emptied.
                        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        ft.addToBackStack(null)
                        ft.replace(R.id.homeContainer, fragment_home, "FirstFragment")
                        ft.commit()
                        // Returning here keeps the second attempt from running after this path
                        // succeeds.
                        return
                    }
                    else if (NewSharedPreference.instance.getString("isBottom") == "3")
                    {
                            var isBottomSelected =""
                            val contact = NewSharedPreference.instance.selectedNewStore
                            val theme = contact!!.theme
                            val app_setting = theme!!.app_settings
                            val bottom_menu = app_setting!!.app_bottom_menu
                            val menuList =
                                bottom_menu!!.bottom_menu_items!!
                            for (i in 0 until menuList.size) {
                                val contact = NewSharedPreference.instance.selectedNewStore
                                val theme = contact!!.theme
                                val app_setting = theme!!.app_settings
                                val bottom_menu = app_setting!!.app_bottom_menu
                                val menuList1 =
                                    bottom_menu!!.bottom_menu_items!!

                                // Both the "3" and "5" branches look for the "product_cat" slug.
                                // Only the screen they open differs.
                                if (menuList1[i].slug == "product_cat")
                                {
                                    Log.e("isBottom",i.toString())
                                    isBottomSelected= i.toString()
                                }
                                else{
                                    Log.e("isBottom","2")

                                }
                            }

                            when (isBottomSelected)
                            {
                                "0"->  {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_home)
                                    menuItem.setChecked(true)
                                }
                                "1"-> {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_search)
                                    menuItem.setChecked(true)
                                }
                                "2"->  {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_category)
                                    menuItem.setChecked(true)
                                }
                                "3"-> {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                                    menuItem.setChecked(true)
                                }
                                "4"-> {
                                    val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                    val menuItem = bottomNav.menu.findItem(R.id.action_account)
                                    menuItem.setChecked(true)
                                }
                            }

                            NewSharedPreference.instance.putString("isBottom","0")
                            val fragment_home = CustomerProductCategoryFragment()
                            val manager: FragmentManager = getFragmentManager()!!
                            val ft: FragmentTransaction = manager.beginTransaction()
                            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            // This uses add without addToBackStack, so the category screen is not
                            // on the back stack. A back press there is handled by its own logic,
                            // not by popping.
                            ft.add(R.id.homeContainer, fragment_home, "FirstFragment")
                            ft.commit()
                            // This is reached only if nothing above threw. On an exception, the
                            // catch below swallows it and control drops into the second attempt.
                            return

                    }
                    else if (NewSharedPreference.instance.getString("isBottom") == "5")
                    {
                        var isBottomSelected =""
                        val contact = NewSharedPreference.instance.selectedNewStore
                        val theme = contact!!.theme
                        val app_setting = theme!!.app_settings
                        val bottom_menu = app_setting!!.app_bottom_menu
                        val menuList =
                            bottom_menu!!.bottom_menu_items!!
                        for (i in 0 until menuList.size) {
                            val contact = NewSharedPreference.instance.selectedNewStore
                            val theme = contact!!.theme
                            val app_setting = theme!!.app_settings
                            val bottom_menu = app_setting!!.app_bottom_menu
                            val menuList1 =
                                bottom_menu!!.bottom_menu_items!!

                            if (menuList1[i].slug == "product_cat")
                            {
                                Log.e("isBottom",i.toString())
                                isBottomSelected= i.toString()
                            }
                            else{
                                Log.e("isBottom","2")

                            }
                        }

                        when (isBottomSelected)
                        {
                            "0"->  {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_home)
                                menuItem.setChecked(true)
                            }
                            "1"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_search)
                                menuItem.setChecked(true)
                            }
                            "2"->  {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_category)
                                menuItem.setChecked(true)
                            }
                            "3"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                                menuItem.setChecked(true)
                            }
                            "4"-> {
                                val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                                val menuItem = bottomNav.menu.findItem(R.id.action_account)
                                menuItem.setChecked(true)
                            }
                        }

                        NewSharedPreference.instance.putString("isBottom","0")
                        // The post-type screen is added the same way as the category screen: the
                        // stack is cleared first and the screen is not pushed.
                        val fragment_home = CustomerPostTypeFregment()
                        val manager: FragmentManager = getFragmentManager()!!
                        val ft: FragmentTransaction = manager.beginTransaction()
                        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        ft.add(R.id.homeContainer, fragment_home, "FirstFragment")
                        ft.commit()
                        return

                    }

                    else
                    {
                        (context as Activity).finish()
                        // This return matters only because the second attempt follows. Without it,
                        // the activity would be finished and then its navigation would run again.
                        return
                    }
                }
                catch (e: java.lang.Exception)
                {

                }
            }

        }
        catch (e: java.lang.Exception)
        {

        }
        // The first attempt failed: run the same navigation once more.
        try {
            // This block runs only when the first attempt threw before returning, for example when
            // a `!!` met a null store, theme, settings or menu. Its steps match the first
            // attempt's non-cart branches.
            if (NewSharedPreference.instance.getString("isBottom") == "1")
            {
                // Any `!!` that fails in this block ends it silently through the catch at the
                // bottom, so back does nothing visible.
                var isBottomSelected =""
                val contact = NewSharedPreference.instance.selectedNewStore
                val theme = contact!!.theme
                val app_setting = theme!!.app_settings
                val bottom_menu = app_setting!!.app_bottom_menu
                val menuList =
                    bottom_menu!!.bottom_menu_items!!
                // As above, each menu item gets its own try, so a bad item does not stop the scan.
                for (i in 0 until menuList.size) {
                    try {
                        val contact = NewSharedPreference.instance.selectedNewStore
                        val theme = contact!!.theme
                        val app_setting = theme!!.app_settings
                        val bottom_menu = app_setting!!.app_bottom_menu
                        val menuList1 =
                            bottom_menu!!.bottom_menu_items!!

                        if (menuList1[i].item_type == "home")
                        {
                            Log.e("isBottom",i.toString())
                            isBottomSelected= i.toString()
                        }
                        else{
                            Log.e("isBottom","2")

                        }
                    }
                    catch (e: Exception)
                    {

                    }
                }

                // The "1" branch searches for item_type "home", and the found position is again
                // mapped onto the fixed tab ids.
                when (isBottomSelected)
                {
                    "0"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_home)
                        menuItem.setChecked(true)
                    }
                    "1"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_search)
                        menuItem.setChecked(true)
                    }
                    "2"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_category)
                        menuItem.setChecked(true)
                    }
                    "3"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                        menuItem.setChecked(true)
                    }
                    "4"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_account)
                        menuItem.setChecked(true)
                    }
                }

                // The flag is cleared here as well, so a back press after this path either
                // finishes the activity or is handled by the next screen.
                NewSharedPreference.instance.putString("isBottom","0")
                val fragment_home = CustomerHomeFragment()
                val manager: FragmentManager = getFragmentManager()!!
                val ft: FragmentTransaction = manager.beginTransaction()
                // Popping first and then pushing leaves a back stack of exactly one entry: this
                // home screen.
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                ft.addToBackStack(null)
                ft.replace(R.id.homeContainer, fragment_home, "FirstFragment")
                ft.commit()
            }
            else if (NewSharedPreference.instance.getString("isBottom") == "3")
            {
                // The category fallback does the same as the "3" branch above: it finds the slug,
                // checks the matching tab, clears the stack and adds the category screen without
                // pushing it.
                var isBottomSelected =""
                val contact = NewSharedPreference.instance.selectedNewStore
                val theme = contact!!.theme
                val app_setting = theme!!.app_settings
                val bottom_menu = app_setting!!.app_bottom_menu
                val menuList =
                    bottom_menu!!.bottom_menu_items!!
                for (i in 0 until menuList.size) {
                    val contact = NewSharedPreference.instance.selectedNewStore
                    val theme = contact!!.theme
                    val app_setting = theme!!.app_settings
                    val bottom_menu = app_setting!!.app_bottom_menu
                    val menuList1 =
                        bottom_menu!!.bottom_menu_items!!

                    if (menuList1[i].slug == "product_cat")
                    {
                        Log.e("isBottom",i.toString())
                        isBottomSelected= i.toString()
                    }
                    else{
                        Log.e("isBottom","2")

                    }
                }

                when (isBottomSelected)
                {
                    "0"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_home)
                        menuItem.setChecked(true)
                    }
                    "1"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_search)
                        menuItem.setChecked(true)
                    }
                    "2"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_category)
                        menuItem.setChecked(true)
                    }
                    "3"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                        menuItem.setChecked(true)
                    }
                    "4"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_account)
                        menuItem.setChecked(true)
                    }
                }

                NewSharedPreference.instance.putString("isBottom","0")
                val fragment_home = CustomerProductCategoryFragment()
                val manager: FragmentManager = getFragmentManager()!!
                val ft: FragmentTransaction = manager.beginTransaction()
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                // With add, and no replace or addToBackStack, any view still in homeContainer
                // after the pop stays under the category screen.
                ft.add(R.id.homeContainer, fragment_home, "FirstFragment")
                ft.commit()

            }
            else if (NewSharedPreference.instance.getString("isBottom") == "5")
            {
                // The post-type fallback does the same as the "5" branch above, with
                // CustomerPostTypeFregment as the target.
                var isBottomSelected =""
                val contact = NewSharedPreference.instance.selectedNewStore
                val theme = contact!!.theme
                val app_setting = theme!!.app_settings
                val bottom_menu = app_setting!!.app_bottom_menu
                val menuList =
                    bottom_menu!!.bottom_menu_items!!
                for (i in 0 until menuList.size) {
                    val contact = NewSharedPreference.instance.selectedNewStore
                    val theme = contact!!.theme
                    val app_setting = theme!!.app_settings
                    val bottom_menu = app_setting!!.app_bottom_menu
                    val menuList1 =
                        bottom_menu!!.bottom_menu_items!!

                    if (menuList1[i].slug == "product_cat")
                    {
                        Log.e("isBottom",i.toString())
                        isBottomSelected= i.toString()
                    }
                    else{
                        Log.e("isBottom","2")

                    }
                }

                when (isBottomSelected)
                {
                    "0"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_home)
                        menuItem.setChecked(true)
                    }
                    "1"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_search)
                        menuItem.setChecked(true)
                    }
                    "2"->  {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_category)
                        menuItem.setChecked(true)
                    }
                    "3"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_cart)
                        menuItem.setChecked(true)
                    }
                    "4"-> {
                        val bottomNav: BottomNavigationView = (activity as NewMainActivity).getNavigationView()!!
                        val menuItem = bottomNav.menu.findItem(R.id.action_account)
                        menuItem.setChecked(true)
                    }
                }

                NewSharedPreference.instance.putString("isBottom","0")
                val fragment_home = CustomerPostTypeFregment()
                val manager: FragmentManager = getFragmentManager()!!
                val ft: FragmentTransaction = manager.beginTransaction()
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                // The post-type screen is added over whatever stays in homeContainer, and the back
                // stack is left empty.
                ft.add(R.id.homeContainer, fragment_home, "FirstFragment")
                ft.commit()

            }

            else
            {
                (context as Activity).finish()
            }
        }
        catch (e: java.lang.Exception)
        {

        }
    }
}
