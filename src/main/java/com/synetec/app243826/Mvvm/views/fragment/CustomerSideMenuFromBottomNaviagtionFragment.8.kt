package com.synetec.app243826.Mvvm.views.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.synetec.app243826.R

class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface,DefaultMenuClick

{
    override fun onClick(v: View?) {

        // Every id handled below is a view in this side menu; a null view throws here before any
        // branch runs.
        when (v!!.id) {


            // The stored portal session flag chooses the apps screen or the login screen. Both
            // paths finish the host activity, so going back does not return here.
            R.id._imageMyApps -> {
                val isPortalLogin = NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)
                if(isPortalLogin){
                    startActivity(Intent(requireActivity(), Portal_MyApps_Activity::class.java))

                    requireActivity().finish()
                }else{
                    startActivity(Intent(requireActivity(), Portal_Login_Activity::class.java))
                    requireActivity().finish()
                }

            }


            // The blog pager is added over homeContainer rather than replacing it, and pushed to
            // the back stack so Back returns to the screen underneath. "isBottom" is set to "1"
            // before the transaction.
            R.id._linearblog -> {

                try {

                    Log.e("isStatusBottom", "true");
                    NewSharedPreference.getInstance().putString("isBottom", "1")


                    val mBundle = Bundle()
                    // The pager reads the section title from this argument.
                    mBundle.putString(Constants.SECTION_NAME_LABEL, "Blogs")
                    val productFragment = CustomerBlogPaggereFregment()
                    val fragmentManager = fragmentManager

                    productFragment.arguments = mBundle
                    val ft = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, productFragment, "OpenBlog")
                    ft.commit()



                } catch (e: Exception) {
                }


            }
            R.id._imageSetting -> {

                var isBottom = ""

                try {
                    // Scans every bottom menu item and keeps the index of the last one whose type
                    // is "settings"; isBottom stays "" when none matches or when any link in the
                    // store settings chain is null.
                    for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                        .indices) {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                .app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                                .get(i).item_type == "settings"
                        ) {
                            Log.e("isBottom", i.toString());
                            isBottom = i.toString()
                        } else {
                            Log.e("isBottom", "2");
                        }
                    }
                    // Highlight the bottom navigation tab that holds the settings entry
                    when (isBottom) {
                        "0" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_home).setChecked(true)
                            }


                        }
                        "1" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_search).setChecked(true)
                            }


                        }
                        "2" -> {
                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_category)
                                    .setChecked(true)
                            }
                        }
                        "3" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_cart).setChecked(true)
                            }
                        }

                        "4" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_account)
                                    .setChecked(true)
                            }
                        }

                    }
                } catch (e: java.lang.Exception) {
                }

                // "FromBottom" is cleared first and set to "0" only when settings is not a bottom
                // tab, so a stale value from an earlier open never survives.
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isBottommenu", "1")
                    NewSharedPreference.getInstance().putString("from", "sidemenu")
                    val productFragment = CustomerSettingsFragment()
                    val fragmentManager = fragmentManager

                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    // Settings opened from the side menu without a matching bottom tab gets a back
                    // button through "iv_back"; when a tab holds settings, no arguments are set.
                    if (isBottom == "") {
                        NewSharedPreference.getInstance().putString("FromBottom", "0")
                        val mBundle = Bundle()
                        mBundle.putString("iv_back", "yes")

                        productFragment.setArguments(mBundle)

                    }

                    val ft = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, productFragment, "FirstFragment")
                    ft.commit()
                } catch (e: Exception) {

                    val intent = Intent(requireActivity(), CustomerSettingsActivity::class.java)
                    val extras = Bundle()
                    extras.putString("iv_back", "yes")

                    intent.putExtra("extra", extras)
                    startActivity(intent)

                }
            }
            R.id._imageUser -> {
                var isBottom = ""
                try {
                    // Same scan as for settings, but for "profile"; each match also writes
                    // "FromBottom" as "1", and nothing here resets it when there is no match.
                    for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                        .indices) {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                .app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                                .get(i).item_type == "profile"
                        ) {
                            Log.e("isBottom", i.toString());
                            isBottom = i.toString()

                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        } else {
                            Log.e("isBottom", "2");
                        }
                    }
                    // Highlight the bottom navigation tab that holds the profile entry
                    when (isBottom) {
                        "0" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_home).setChecked(true)
                            }


                        }
                        "1" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_search).setChecked(true)
                            }


                        }
                        "2" -> {
                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_category)
                                    .setChecked(true)
                            }
                        }
                        "3" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_cart).setChecked(true)
                            }
                        }

                        "4" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_account)
                                    .setChecked(true)
                            }
                        }

                    }
                } catch (e: java.lang.Exception) {
                }

                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("from", "sidemenu")
                    val productFragment = CustomerMyAccountFragment()
                    val fragmentManager = fragmentManager


                    // This check is the opposite of the settings branch: the account screen gets
                    // the back button only when profile is a bottom tab.
                    if (isBottom != "") {
                        val mBundle = Bundle()
                        mBundle.putString("iv_back", "yes")

                        productFragment.setArguments(mBundle)
                    }

                    val ft = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, productFragment, "FirstFragment")
                    ft.commit()
                } catch (e: Exception) {

                    val intent = Intent(requireActivity(), CustomerMyAccountActivity::class.java)
                    val extras = Bundle()
                    extras.putString("iv_back", "yes")

                    intent.putExtra("extra", extras)
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
            R.id._relativeCall -> {

                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. A null number becomes the text "null" after "tel:".
                val callIntent = Intent(Intent.ACTION_DIAL)
                try {
                    callIntent.data = Uri.parse(
                        "tel:" + NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!
                            .app_settings!!.app_business_details!!
                            .business_contact_phone
                    )
                    startActivity(callIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            R.id._relativeEmail -> {

                // The mailto: URI lets the device's mail app handle the address; as with the call
                // branch, only ActivityNotFoundException is caught.
                val intent = Intent(Intent.ACTION_VIEW)
                try {
                    intent.data = Uri.parse(
                        "mailto:" + NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!
                            .app_settings!!.app_business_details!!
                            .business_contact_email
                    )
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            // Skip closes the side menu: it pops the top back stack entry, then tries to drop the
            // home, orders and product fragments by tag. The transaction is never committed, so
            // those removals do not take effect. If anything throws, the whole activity is
            // finished instead.
            R.id._relateSkip -> {

                try {


                    NewSharedPreference.getInstance().putString("isBottom", "0")


                    val fragmentManager = parentFragmentManager

                    fragmentManager.popBackStack()

                    try {
                        val transaction = fragmentManager.beginTransaction()
                        val fragByTagThird = fragmentManager.findFragmentByTag("myorders")

                        val fragByTagFifth = fragmentManager.findFragmentByTag("OpenProduct")
                        val fragByTagSecond = fragmentManager.findFragmentByTag("FirstFragmentHome")

                        // Each removal is wrapped on its own so a missing home or orders fragment
                        // does not stop the next removal; the product fragment removal has no
                        // inner guard, so a missing one only ends the outer try.
                        try {
                            transaction.remove(fragByTagSecond!!)
                        } catch (e: Exception) {
                        }
                        try {
                            transaction.remove(fragByTagThird!!)
                        } catch (e: Exception) {
                        }
                        transaction.remove(fragByTagFifth!!)
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                    requireActivity().finish()
                }

            }
            R.id._relativeShare -> {


                // An empty share URL falls back to the Play Store page for this package. A null
                // URL does not equal "" and goes to the else branch, where toString() turns it
                // into "null".
                var shareBody = if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!
                        .app_settings!!
                        .general_settings!!
                        .app_share_url.equals("")
                ) {
                    "https://play.google.com/store/apps/details?id=" + (requireActivity()).packageName
                } else {
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!
                        .general_settings!!
                        .app_share_url.toString()
                }


                val sharingIntent = Intent(Intent.ACTION_SEND)
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open as its own document task
                // in recents.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                try {
                    startActivity(Intent.createChooser(sharingIntent, "Share via"))
                } catch (ex: ActivityNotFoundException) {
                    startActivity(Intent.createChooser(sharingIntent, "Share via"))
                }
            }

        }

    }
}
