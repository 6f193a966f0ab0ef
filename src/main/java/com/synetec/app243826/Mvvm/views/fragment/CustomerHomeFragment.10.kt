package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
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
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.R

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
    ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    /**
     * Both are shared across all instances; manager must be assigned before onCartClick takes the
     * web view branch, or the lateinit access throws.
     */
    companion object {
        lateinit var manager: FragmentManager
        var context: Context? = null
    }



    fun onCartClick(v: View) {
        var ams_wc_cart_url = ""
        try {
            val responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            // The stored settings are a JSON array of id/value pairs; if the key is absent or the
            // JSON doesn't parse, the catch below leaves the URL empty.
            val ob = Gson().fromJson<Array<SettingResponse>>(responseSettingData, Array<SettingResponse>::class.java)
            val listSize = ob.toList()
            // No break, so if "ams_wc_cart_url" appears more than once the last match wins.
            for (i in listSize.indices) {
                if (listSize[i]?.id == "ams_wc_cart_url"){
                    ams_wc_cart_url = listSize[i].value.toString()
                }
            }
        }catch (ex: Exception){
            ams_wc_cart_url = ""
        }
        // a failed settings lookup falls through to the cart screen
        var i: Int? = null
        try {
            // Any null along this settings chain throws, is swallowed, and leaves i null, which
            // takes the native cart branch.
            val j = NewSharedPreference.getInstance().selectedNewStore!!
            i = j.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool
        }catch (ex: Exception){

        }
                // Only an exact 1 opens the cart URL in the in-app web view; 0, any other value,
                // or a missing setting (i stays null) shows the native cart screen instead.
                if (i == 1) {
                    //1 =on
                    //0 = off
                    Log.e("ams_wc_cart_url", ams_wc_cart_url)
                    try {
                        NewSharedPreference.getInstance().putString("isBottom","1")
                        val nextFrag = CustomerBlogDetailsCustomFragment()
                        val bundle = Bundle()
                        bundle.putString("link", ams_wc_cart_url)
                        nextFrag.arguments=bundle
                        val transaction = manager.beginTransaction()
                        val count = manager.backStackEntryCount
                        // Added on top of homeContainer rather than replacing it, so Back pops
                        // this screen and shows the home content again.
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, nextFrag, "FirstFragment")
                        transaction.commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        Log.e("isStatusBottom","true")
                        var list_i = ""
                        // Scans every bottom menu item and keeps the index of the last one whose
                        // type is "cart", so that tab can be highlighted.
                        for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "cart"){
                                NewSharedPreference.getInstance().putString("FromBottom","1")
                                Log.e("isBottom",i.toString())
                                list_i = i.toString()
                            }else{
                                Log.e("isBottom","2")

                            }
                        }

                        // The index is matched as a string to a fixed slot order of home, search,
                        // category, cart, account; an index above 4 or no cart item ("") leaves
                        // the bottom menu selection unchanged.
                        when (list_i) {
                            "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                            "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                            "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                            "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                            "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                        }
                    // These flags are read elsewhere to tell that the cart was opened from the
                    // home screen via the bottom menu path.
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("from","home")
                    val beginTransaction = requireFragmentManager().beginTransaction()
                    val fragObj = CustomerCartFragment()

                    val bdl = Bundle()
                    // Tells the cart screen to show its back button, since it sits on the back
                    // stack above home.
                    bdl.putString("iv_back", "yes")
                     fragObj.arguments = bdl
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager!!.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragObj, "FirstFragment")
                    transaction.commit()
                    }catch (ex: Exception){

                    }
                }
    }
    fun onProfileClick(v:View){
        try {
            val vm = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // A short 80 ms haptic tap on the profile button.
            vm.vibrate(80)

            // An active portal session goes to the app list; otherwise the login screen opens and
            // the current activity is finished so Back does not return here.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                startActivity(Intent(requireActivity(), Portal_MyApps_Activity::class.java))
            } else {
                startActivity(Intent(requireActivity(),Portal_Login_Activity::class.java))
                (context as Activity).finish()
            }
        }
        catch (e:Exception){        }

    }
}
