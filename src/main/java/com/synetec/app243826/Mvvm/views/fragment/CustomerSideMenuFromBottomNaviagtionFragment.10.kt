package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.R

// Handles menu-item clicks: picks the screen to open for a bottom or side menu item,
// stores the related preferences, and syncs the bottom navigation selection.
@SuppressLint("ValidFragment")
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {


    /**
     * Opens the screen for a tapped menu item inside R.id.homeContainer and stores what that
     * screen reads back from NewSharedPreference. item_type picks the branch. slug and post_type
     * refine it. invidual_selected_item_id decides whether a single item or a list opens. The
     * whole body sits in one try with an empty catch, so any failure leaves the current screen
     * showing.
     */
    override fun defaultItemMenuClick(
        item_type: String,
        slug: String,
        post_type: String,
        invidual_selected_item_id: String,
        item_title: String,
        rest_base: String,
        item_name: String
    ) {

        // A null anywhere in the stored store/theme chain, a detached fragment, or an activity
        // that is not NewMainActivity ends up here. Nothing opens, and no error reaches the
        // caller.
        try {

            // Clears the flag first, so a value left by an earlier tap never carries over.
            // Branches that need it ("profile", product lists, pages) set it again below.
            NewSharedPreference.getInstance().putString("FromBottom", "")


            when (item_type) {

                "home" -> {

                    val fragment = CustomerHomeFragment()
                    // getFragmentManager() is null while the fragment is detached. The !! then
                    // throws, which the outer catch swallows, so the tap does nothing.
                    val manager = getFragmentManager()!!
                    val ft = manager.beginTransaction()
                    // Each screen goes on the back stack, so Back pops it and shows the screen
                    // underneath again.
                    ft.addToBackStack(null);
                    // add() stacks the new fragment on top of whatever is already in
                    // homeContainer. The earlier fragments stay attached underneath it.
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }

                "settings" -> {

                    val fragment: Fragment = CustomerSettingsFragment()
                    val manager = getFragmentManager()!!

                    val bundle = Bundle()
                    // "yes" asks the opened screen for a back arrow, since it is reached from the
                    // menu and not from a tab.
                    bundle.putString("iv_back", "yes")
                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()

                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "OpenBlog")
                    ft.commit()


                }

                "post_categories" -> {

                    // Set before the screen is created, so the screen finds "1" as soon as it
                    // reads the flag.
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val fragment: Fragment = CustomerBlogCategoryFragment()
                    val manager = getFragmentManager()!!

                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                    bundle.putString(Constants.SECTION_NAME, item_name)
                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()

                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "OpenBlog")
                    ft.commit()


                }

                "main_menu" -> {

                    // Opens a fresh instance of this same menu fragment.
                    val fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                    val manager = getFragmentManager()!!
                    val ft = manager.beginTransaction()
                    ft.addToBackStack(null);
                    // replace() takes out the fragments currently in homeContainer. Because of
                    // addToBackStack, Back puts them back.
                    ft.replace(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }


                "pages" -> {

                    val bundle = Bundle()

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    // An empty "iv_back" here, unlike the "yes" in the other branches, so the
                    // pages screen gets no back-arrow request.
                    bundle.putString("iv_back", "")
                    bundle.putString("itemname", item_name)
                    val fragment = CustomerAllPagesFragment()
                    val manager = getFragmentManager()!!

                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()

                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "OpenBlog")
                    ft.commit()



                }


                "product_search", "post_search" -> {

                    // "isBottom", "FromMenu" and "from" are all written before the search screen
                    // is created, so it reads them on its first load.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    NewSharedPreference.getInstance().putString("from", "home")

                    // requireFragmentManager() throws IllegalStateException when the fragment is
                    // detached. The outer catch absorbs it, the same way the !! calls in other
                    // branches end.
                    val manager = requireFragmentManager()

                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment: Fragment = CustomerBlogSearchFragment()
                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()
                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    ft.commit()
                }

                "orders" -> {

                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    val fragment = CustomerMyOrdersFragment()
                    val manager = getFragmentManager()
                    val ft = manager!!.beginTransaction()
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }

                "profile" -> {

                    // Stays "" when no bottom-menu item has item_type "profile". That empty value
                    // also decides whether a back arrow is requested below.
                    var itemPosition = ""
                    // Highlights the bottom navigation tab that points at the profile screen.
                    try {
                        // Scans every bottom-menu item, and the last index whose item_type is
                        // "profile" wins. Example: items [home, profile, cart, profile] give "3".
                        // A null anywhere in the store chain throws into the empty catch, so no
                        // tab is checked and "FromBottom" keeps the "" set at the top.
                        for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                            if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "profile") {
                                Log.e("isBottom", i.toString())
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                itemPosition = i.toString()
                            } else {
                                Log.e("isBottom", "2")
                            }
                        }
                        // Tab indexes 0 to 4 map in order to home, search, category, cart and
                        // account. Any other index checks no tab, but "FromBottom" was still set
                        // to "1" in the loop.
                        when (itemPosition) {
                            "0" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_home
                                ).setChecked(true)
                            }
                            "1" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_search
                                ).setChecked(true)
                            }
                            "2" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_category
                                ).setChecked(true)
                            }
                            "3" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_cart
                                ).setChecked(true)
                            }
                            "4" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_account
                                ).setChecked(true)
                            }
                        }
                    } catch (e: Exception) {
                    }

                    val fragment: Fragment
                    val from = "sidemenu"
                    // If this write fails, the account screen still opens, because the error is
                    // caught here and not in the outer try.
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("from", from)

                    } catch (e: Exception) {
                    }
                    fragment = CustomerMyAccountFragment()
                    val manager = getFragmentManager()
                    val ft = manager!!.beginTransaction()

                    // A back arrow is requested only when the profile screen also appears in the
                    // bottom menu, that is, when itemPosition was found above.
                    if (itemPosition != "") {
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        fragment.arguments = bundle
                    }
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }

                "cart" -> {

                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment = CustomerCartFragment()
                    val manager = getFragmentManager()
                    fragment.arguments = bundle
                    val ft = manager!!.beginTransaction()
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }

                "product_categories" -> {

                    NewSharedPreference.getInstance().putString("from", "home")
                    val fragment: Fragment = CustomerProductCategoryFragment()
                    // requireFragmentManager() is used here as well, so a detached fragment throws
                    // and is caught by the outer catch.
                    val manager = requireFragmentManager()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()
                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, fragment, "myorders")
                    ft.commit()

                }



                "post_type" -> {
                    // This inner try swallows failures in any post_type sub-branch, so the outer
                    // catch is never reached from here.
                    try {
                        // A non-zero id means a single item was picked.
                        var _itemId = 0.0
                        // Example: "42" gives 42.0. "" is skipped and stays 0.0. Text that is not
                        // a number, such as "abc", throws inside this try and also stays 0.0. Any
                        // 0.0 result leads to the list screens below, not to a single item.
                        try {
                            if (!invidual_selected_item_id.equals("")) {
                                _itemId = invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                        }
                        // Posts are checked first. A call with post_type "posts" and slug
                        // "product" therefore opens the post screens, not the product ones.
                        if (post_type.equals("posts") || slug.equals("post")) {

                            if (_itemId != 0.0) {
                                // A null in the store chain throws here, before any preference is
                                // written, and the empty catch above ends the tap.
                                val storeData =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.app_settings!!.post_settings!!

                                // Here the flag is compared with the Int 1. Any other value,
                                // including 0, opens the built-in detail screen.
                                if (storeData.enable_web_view_interface_bool != 1) {

                                    // Every key is written before the detail fragment is created,
                                    // because that screen reads slug, id, title, rest_base, name
                                    // and post_type from NewSharedPreference rather than from
                                    // arguments.
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fragment = CustomerBlogDetailsFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()

                                } else {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fragment = CustomerBlogDetailsCustomFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()
                                }

                            } else {
                                // No id means a list of this post type. Constants.itemId and
                                // item_title are not written, so they keep whatever an earlier tap
                                // stored.
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base.toString())
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                Log.e(
                                    "testRestbase1",
                                    NewSharedPreference.getInstance().getString(Constants.rest_base)
                                )
                                val fregment: Fragment = CustomerPostTypeFregment()
                                val manager = getFragmentManager()!!
                                val ft = manager.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                ft.commit()

                            }

                        } else if (post_type.equals("product") || slug.equals("product")) {
                            // Reached only when the posts test above failed, and either post_type
                            // is "product" or slug is "product".
                            if (_itemId != 0.0) {

                                val storeData =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.app_settings!!.product_settings!!
                                // For products the comparison is reversed: 1 opens the custom
                                // detail screen, and anything else opens the product detail
                                // screen.
                                if (storeData.enable_web_view_interface_bool == 1) {

                                    // A failure inside this try only prints a stack trace. Later
                                    // branches do not do that.
                                    try {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)
                                        val fragment = CustomerBlogDetailsCustomFragment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                        ft.commit()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    // "10" marks a product detail screen opened from the menu. It
                                    // is distinct from the "1" and "" values written elsewhere.
                                    NewSharedPreference.getInstance().putString("FromBottom", "10")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fragment = CustomerProductDetailsFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()

                                }

                            } else {

                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                // The product list path sets "FromBottom" to "1". The post and
                                // page list paths clear it to "".
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fregment = CustomerPostTypeFregment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                ft.commit()


                            }
                        } else if (slug.equals("page") || post_type.equals("page")) {
                            if (_itemId != 0.0) {

                                val storeData =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.app_settings!!.cms_settings!!

                                // In cms_settings the flag is compared with the String "1". The
                                // post and product checks compare with the Int 1.
                                if (storeData.enable_web_view_interface_bool == "1") {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fragment = CustomerBlogDetailsCustomFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()

                                } else {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fragment = CustomerPageDetailsFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()
                                }
                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                try {
                                    var itemPosition: String = ""
                                    // Same last-match scan as in "profile". This time a bottom
                                    // item counts only when both item_type is "post_type" and slug
                                    // is "page".
                                    for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                                        if (!(NewSharedPreference.getInstance()
                                                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "post_type" && NewSharedPreference.getInstance()
                                                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug =="page")) {
                                            Log.e("isBottom", "2")
                                        }
                                        else
                                        {
                                            Log.e("isBottom", i.toString())
                                            itemPosition =i.toString()
                                        }
                                    }
                                    when (itemPosition) {
                                        "0" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_home
                                            ).setChecked(true)
                                        }
                                        "1" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_search
                                            ).setChecked(true)
                                        }
                                        "2" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_category
                                            ).setChecked(true)
                                        }
                                        "3" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_cart
                                            ).setChecked(true)
                                        }
                                        "4" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_account
                                            ).setChecked(true)
                                        }
                                    }
                                    // "12" records that the pages list is also a bottom tab. The
                                    // else branch resets it to "".
                                    if (itemPosition !=""){
                                        NewSharedPreference.getInstance().putString("FromBottom", "12")

                                    }
                                    else{  NewSharedPreference.getInstance().putString("FromBottom","")

                                    }
                                } catch (ex: Exception) { }
                                val fragment = CustomerAllPagesFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()

                            }
                        } else {
                            // Any other post type with an id always opens the custom detail
                            // screen, whatever the web-view settings are.
                            if (_itemId != 0.0) {

                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.itemId, invidual_selected_item_id)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_title, item_title)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fragment = CustomerBlogDetailsCustomFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()

                            } else if (post_type.equals("media")) {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.itemId, invidual_selected_item_id)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_title, item_title)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fregment = CustomerPostTypeFregment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                ft.commit()

                            } else {
                                // The item type is stored as "post_type" before the screen is
                                // created, because that screen reads Constants.bottomItemType to
                                // choose what to list.
                                NewSharedPreference.getInstance()
                                    .putString(Constants.bottomItemType, "post_type")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                Log.e(
                                    "itemType2",
                                    NewSharedPreference.getInstance().getString(Constants.bottomItemType)
                                )
                                val fragment = CustomerBottomPostsAndTaxnomyFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()
                            }
                        }
                    } catch (e: Exception) {

                    }
                }

                "taxonomy" -> {

                    // Conditions are tried in order, and only the first match runs.
                    when {
                        slug.equals("category") -> {

                            // The same id parsing as in "post_type": empty or non-numeric text
                            // leaves 0.0, which means the list view.
                            var _itemId = 0.0
                            try {
                                if (!invidual_selected_item_id.equals("")) {
                                    _itemId = invidual_selected_item_id.toDouble()
                                    Log.e("_itemId", _itemId.toString())
                                }
                            } catch (e: Exception) {
                            }
                            if (_itemId != 0.0) {

                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                // bottomItemType is stored as "post_type" even though the menu
                                // item is a taxonomy.
                                NewSharedPreference.getInstance()
                                    .putString(Constants.bottomItemType, "post_type")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.itemId, invidual_selected_item_id)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_title, item_title)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fregment = CustomerBlogPaggereFregment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                ft.commit()
                            } else {
                                // With no id, the category list opens with item_name as both the
                                // section label and the section name.
                                val bundle = Bundle()
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                                bundle.putString(Constants.SECTION_NAME, item_name)
                                val fragment = CustomerBlogCategoryFragment()
                                fragment!!.arguments = bundle
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()
                            }

                        }

                        slug.equals("product") -> {
                            CustomerProductSearchFragment()
                        }

                        slug.equals("product_cat") -> {

                            var _itemId = 0.0
                            try {
                                if (!invidual_selected_item_id.equals("")) {
                                    _itemId = invidual_selected_item_id.toDouble()
                                    Log.e("_itemId", _itemId.toString())
                                }
                            } catch (e: Exception) {
                            }
                            if (_itemId != 0.0) {

                                // Unlike the other single-taxonomy paths, which clear "FromBottom"
                                // to "", this one sets it to "1".
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance()
                                    .putString(Constants.bottomItemType, "post_type")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.itemId, invidual_selected_item_id)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_title, item_title)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fragment = ProductListScreenFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()
                            } else {
                                // Only the section label is passed here. The blog category branch
                                // above also passes Constants.SECTION_NAME.
                                val bundle = Bundle()
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                                val fragment = CustomerProductCategoryFragment()
                                fragment.arguments = bundle
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()
                            }
                        }

                        else -> {

                            var _itemId = 0.0
                            try {
                                if (!invidual_selected_item_id.equals("")) {
                                    _itemId = invidual_selected_item_id.toDouble()
                                    Log.e("_itemId", _itemId.toString())
                                }
                            } catch (e: Exception) {
                            }
                            if (_itemId != 0.0) {

                                // These four slugs all store the same keys and open the same
                                // post-type list. Any other slug falls through to a post detail
                                // screen chosen by post_settings.
                                when (slug) {
                                    "product_tag" -> {

                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.bottomItemType, "post_type")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)

                                        val fregment = CustomerPostTypeFregment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                        ft.commit()
                                    }
                                    "post_tag" -> {

                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.bottomItemType, "post_type")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)

                                        val fregment = CustomerPostTypeFregment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                        ft.commit()
                                    }
                                    "course_topic" -> {

                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.bottomItemType, "post_type")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)

                                        val fregment = CustomerPostTypeFregment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                        ft.commit()
                                    }
                                    "course_cat" -> {

                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.bottomItemType, "post_type")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)

                                        val fregment = CustomerPostTypeFregment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                        ft.commit()
                                    }
                                    else -> {
                                        val storeData =
                                            NewSharedPreference.getInstance().getSelectedNewStore()!!
                                                .theme!!.app_settings!!.post_settings!!
                                        // The same Int check as for posts: 1 opens the custom
                                        // detail screen, and anything else opens the built-in one.
                                        if (storeData.enable_web_view_interface_bool != 1) {

                                            NewSharedPreference.getInstance().putString("FromBottom", "")
                                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.slug, slug)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.itemId, invidual_selected_item_id)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.item_title, item_title)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.rest_base, rest_base)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.item_name, item_name)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.post_type, post_type)
                                            val fragment = CustomerBlogDetailsFragment()
                                            val manager = getFragmentManager()
                                            val ft = manager!!.beginTransaction()
                                            ft.addToBackStack(null);
                                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                            ft.commit()

                                        } else {
                                            NewSharedPreference.getInstance().putString("FromBottom", "")
                                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.slug, slug)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.itemId, invidual_selected_item_id)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.item_title, item_title)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.rest_base, rest_base)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.item_name, item_name)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.post_type, post_type)
                                            val fragment = CustomerBlogDetailsCustomFragment()
                                            val manager = getFragmentManager()
                                            val ft = manager!!.beginTransaction()
                                            ft.addToBackStack(null);
                                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                            ft.commit()
                                        }
                                    }
                                }
                            } else {

                                // Here the raw item_type ("taxonomy") is stored as bottomItemType,
                                // not "post_type", so the opened screen can tell taxonomy lists
                                // from post-type lists.
                                NewSharedPreference.getInstance()
                                    .putString(Constants.bottomItemType, item_type)
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                Log.e(
                                    "itemType2",
                                    NewSharedPreference.getInstance().getString(Constants.bottomItemType)
                                )
                                val fragment = CustomerBottomPostsAndTaxnomyFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()

                            }
                        }
                    }
                }

                "search" -> {

                    // Slugs other than product, post and product_cat fall through to the generic
                    // list, which is given "search" as its bottomItemType.
                    when {
                        slug.equals("product") -> {
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            val fragment = CustomerProductSearchFragment()
                            val manager = getFragmentManager()
                            val ft = manager!!.beginTransaction()
                            ft.addToBackStack(null);
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }
                        slug.equals("post") -> {
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            val fragment = CustomerBlogSearchFragment()
                            val manager = getFragmentManager()
                            val ft = manager!!.beginTransaction()
                            ft.addToBackStack(null);
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }

                        slug.equals("product_cat") -> {
                            // Opens without arguments, so no "iv_back" reaches this screen.
                            val fragment: Fragment = CustomerProductCategoryFragment()
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            val manager = getFragmentManager()
                            val ft = manager!!.beginTransaction()
                            ft.addToBackStack(null);
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }
                        else -> {
                            NewSharedPreference.getInstance().putString(Constants.bottomItemType, item_type)
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            NewSharedPreference.getInstance().putString(Constants.slug, slug)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                            NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                            NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                            Log.e(
                                    "itemType2",
                                    NewSharedPreference.getInstance().getString(Constants.bottomItemType)
                            )
                            val fragment = CustomerBottomPostsAndTaxnomyFragment()
                            val manager = getFragmentManager()
                            val ft = manager!!.beginTransaction()
                            ft.addToBackStack(null);
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }
                    }
                }

            }
        } catch (e: Exception) {
        }

    }




    override fun SettingsBottomClick(item_type: String, slug: String, post_type: String) {
        if (item_type.equals("main_menu")) {
        } else if (item_type.equals("post_categories")) {

        } else if (item_type.equals("pages")) {
        } else if (item_type.equals("search")) {


        } else if (item_type.equals("taxonomy")) {


        } else if (item_type.equals("post_type")) {

        } else {

        }
    }

    /**
     * Every time this screen returns to the front, it clears the title and shows the bottom
     * navigation again. If the host is not NewMainActivity, the cast fails and the error is
     * ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            (activity as NewMainActivity).setTitle("")
            (activity as NewMainActivity).showBottomNavigation()

        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
    }


    companion object {
        /**
         * Takes no arguments and returns a new instance each time.
         */
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }


}
