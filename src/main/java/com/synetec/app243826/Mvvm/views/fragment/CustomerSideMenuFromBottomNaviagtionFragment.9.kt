package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const

/**
 * Only menuClickInclude and menuClickCategoryInclude do any work; the other callbacks are left
 * empty.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    override fun onFirstLoadPostUI() {

    }


    private fun onBackFragment() {
        try {
            // "isBottom" is reset to "0" before the visible fragment is removed, so it already
            // holds that value when the removal runs.
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fragmentManager = requireFragmentManager()
            fragmentManager.beginTransaction()
            val visibleFragment = fragmentManager.primaryNavigationFragment
            if (visibleFragment != null) {
                requireFragmentManager().beginTransaction().remove(visibleFragment).commit()
            }
        } catch (e: Exception) {
            (context as Activity).finish()
        }
    }
    override fun onClick(v: View?) {}
    override fun menuClick(result: Any?,newStore: DataStore?) {}
    override fun menuClickInclude(link: String, slug: String, body: String, date: String, page_id: String) {
        // Each link in this chain is forced non-null, so a missing store, theme, app_settings or
        // cms_settings throws before either path runs.
        val setings = NewSharedPreference.getInstance().getSelectedNewStore()!!
        val themes = setings.theme!!
        val appsetings = themes.app_settings!!
        val cms = appsetings.cms_settings!!
        // The setting is compared to the string "1", so any other value, including an empty one,
        // selects the native page-details path.
        if (cms.enable_web_view_interface_bool=="1") {
            try {
                // Each navigation path stores a different "isBottom" marker ("1" for pages, "8"
                // for categories, "0" on back) before it opens its screen.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val args =
                    Bundle()
                args.putString("link", link.toString())
                val fragment: Fragment =
                    CustomerPageDetailsCustomFragment()
                val fragmentManager = getFragmentManager()
                fragment.arguments = args
                val transaction =
                    fragmentManager!!.beginTransaction()
                fragmentManager.backStackEntryCount
                // The page is added on top of homeContainer and put on the back stack, so the back
                // button pops it and leaves the fragment underneath in place.
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (e: java.lang.Exception) {
                // If the fragment transaction throws (for example when there is no fragment
                // manager), the page opens as a separate activity that only receives the link.
                try {
                    val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java);
                    var b = Bundle();
                    b.putString("link", link);
                    intent.putExtra("extra", b);
                    ContextCompat.startActivity(requireActivity(), Intent(intent), b);
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val args =
                    Bundle()
                args.putString("link", link)
                args.putString("slug", slug)
                args.putString("body", body)
                args.putString("date", date)
                args.putString("page_id", page_id)
                val fragment: Fragment =
                    CustomerPageDetailsFragment()
                val fragmentManager = getFragmentManager()
                fragment.arguments = args
                val transaction =
                    fragmentManager!!.beginTransaction()
                fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (e: Exception) {
                val intent = Intent(requireActivity(), CustomerPageDetailsActivity::class.java);
                var b = Bundle();
                b.putString("link", link);
                b.putString("page_id", page_id);
                b.putString("slug", slug);
                b.putString("date", date);
                b.putString("body", body);
                intent.putExtra("extra", b);
                startActivity(Intent(intent));
            }
        }
    }

    override fun menuClickCategoryInclude(name: String, termId: String) {
        try {
            val bundle = Bundle()
            NewSharedPreference.getInstance().putString("isBottom","8")
            bundle.putString(Constants.TITLE, name.toString())
            // A termId that is not a plain integer throws NumberFormatException here, and the
            // catch block below calls toInt() again, so the same input also fails in the fallback.
            bundle.putInt(Constants.CATEGORY_ID, termId.toInt())
            bundle.putString(Constants.SECTION_NAME, "")
            val fragment: Fragment = ProductListScreenFragment()
            val fragmentManager = getFragmentManager()
            fragment.arguments = bundle
            val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
            fragmentManager.backStackEntryCount
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
            transaction.commit()
        } catch (e: Exception) {
            val intent = Intent(requireActivity(), ProductListScreen::class.java)
            val b = Bundle()
            b.putString(Constants.TITLE, name)
            b.putInt(Constants.CATEGORY_ID, termId.toInt())
            intent.putExtra(Const.extra, b)
            startActivity(intent)
            // The fallback ends the host activity after starting the product list, so going back
            // from that list does not return here.
            requireActivity().finish()
        }
    }


}
