package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerCartFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick,
    SearchItemClick {
    private var _imageGridBy: ImageView? = null
    private var _imageListBy: ImageView? = null
    private var _recyclerProducts: RecyclerView? = null

    companion object {
        private lateinit var manager: FragmentManager
    }

    private fun backClick(view: View) {
        try {
            // If popping fails, the page title is cleared and the hosting activity is finished, so
            // nothing after this runs.
            parentFragmentManager.popBackStack()

        } catch (e: Exception) {
            NewSharedPreference.getInstance()
                .putString("pageTitle", "")
            requireActivity().finish()
            return
        }

        try {
            // The transaction is built but never committed here, so these removals take effect
            // only if it is committed elsewhere.
            val transaction1: FragmentTransaction = parentFragmentManager.beginTransaction()
            val fragmentList: Fragment? = parentFragmentManager.findFragmentByTag("mycategory")
            val fragmentOrder: Fragment? = parentFragmentManager.findFragmentByTag("myorders")

            val fragmentOrderFirst: Fragment? = parentFragmentManager.findFragmentByTag("myordersfirst")
            val fragmentProduct: Fragment? = parentFragmentManager.findFragmentByTag("OpenProduct")
            val fragmentHome: Fragment? = parentFragmentManager.findFragmentByTag("FirstFragmentHome")
            // Each removal has its own guard so that a tag with no fragment skips only that
            // removal; the home removal is guarded only by the outer catch.
            try {
                transaction1.remove(fragmentList!!)
            } catch (e: Exception) {
            }
            try {
                transaction1.remove(fragmentOrder!!)
            } catch (e: Exception) {
            }
            try {
                transaction1.remove(fragmentOrderFirst!!)
            } catch (e: Exception) {
            }
            try {
                transaction1.remove(fragmentProduct!!)
            } catch (e: Exception) {
            }
            transaction1.remove(fragmentHome!!)
        } catch (e: Exception) {
        }
    }

    // Opens the cart as a web page when the store enables the web view interface,
    // otherwise as the native cart screen.
    private fun cartClick(p0: View?) {

        var isBottom: String = ""

        var data: String = ""
        try {
            val strCurrentLine1 = NewSharedPreference.getInstance()
                .getString("responseSettingData")
            var rootNode1 = Gson().fromJson(
                strCurrentLine1,
                Array<SettingResponse>::class.java
            )
            val settingList = rootNode1.toList()
            // If several settings share the id, the last match wins; if none does, data stays
            // empty and the web page opens with an empty link.
            for (p in 0 until settingList.size) {
                if (settingList[p].id.equals("ams_wc_cart_url")) {
                    data = "${settingList[p].value}"
                }
            }

        } catch (e: java.lang.Exception) {
            // Unreadable or absent settings JSON leaves the cart link empty instead of aborting
            // the click.
            data = ""

        }

        try {
            // Any missing link in this settings chain throws, and the outer catch then falls
            // through to the native cart, so a missing setting is treated the same as the web view
            // being disabled.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                    .app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
            ) {
                Log.e(
                    "ams_wc_cart_url",
                    data
                )
                try {

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("link", data)
                    val fragment = CustomerPageDetailsCustomFragment()
                    fragment.arguments = bundle

                    // This uses the companion-held manager, which is separate from the local
                    // manager used by the native cart path below; if it was never assigned, the
                    // access throws and the catch only prints the trace.
                    val transaction2: FragmentTransaction = manager!!.beginTransaction()
                    manager.backStackEntryCount
                    transaction2?.addToBackStack(null)
                    transaction2?.add(
                        R.id.homeContainer,
                        fragment,
                        "FirstFragment"
                    )?.commit()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }



                // Returning here keeps the native cart from also opening after the web page has
                // been added.
                return
            }
        } catch (e: java.lang.Exception) {

        }
        try {
            Log.e("isStatusBottom", "true")
            // Every item that is not the cart overwrites "from" with "post", so that preference is
            // set whenever the menu has at least one non-cart item.
            for (i in 0 until NewSharedPreference.getInstance()
                .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance()
                        .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i]
                        .item_type == "cart"
                ) {
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    Log.e("isBottom", i.toString())
                    isBottom = i.toString()

                } else {
                    NewSharedPreference.getInstance().putString("from", "post")
                    Log.e("isBottom", "2")
                }
            }
            // isBottom holds the index of the last bottom-menu item whose type is "cart", or stays
            // empty when none is; indexes 0 to 4 map to home, search, category, cart and account,
            // and any other value leaves the menu selection unchanged.
            when (isBottom) {
                "0" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_home).setChecked(true)
                }
                "1" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_search).setChecked(true)
                }
                "2" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_category).setChecked(true)
                }
                "3" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_cart).setChecked(true)
                }
                "4" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_account).setChecked(true)
                }

            }

            // Both cart paths set isBottom to "1" before adding their fragment to the back stack
            // under the tag "FirstFragment".
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val fragment = CustomerCartFragment()
            val manager = fragmentManager
            fragment.setArguments(bundle)
            val transaction1: FragmentTransaction = manager!!.beginTransaction()
            manager.backStackEntryCount
            transaction1?.addToBackStack(null)
            transaction1?.add(
                R.id.homeContainer,
                fragment, "FirstFragment"
            )?.commit()

        } catch (e: java.lang.Exception) {

        }

    }

    private fun listClick(view: View) {



        // The preference is written before being read back, so the list branch always runs here; a
        // single column gives the list layout.
        NewSharedPreference.getInstance().putString(Constants.patterType, "list")

        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                1
            )


        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                2
            )

        }

        // The layout manager swap changes item arrangement, and notifying the adapter rebinds rows
        // so each item can redraw for the new pattern.
        pagginProductAdapter.notifyDataSetChanged()
    }

    private fun gridClick(view: View) {


        // Storing "grid" makes the else branch run, giving two columns with the grid icon tinted
        // dark and the list icon greyed.
        NewSharedPreference.getInstance().putString(Constants.patterType, "grid")

        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                1
            )


        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                2
            )

        }

        pagginProductAdapter.notifyDataSetChanged()
    }

}
