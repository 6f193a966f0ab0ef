package com.synetec.app243826.Mvvm.views.fragment

import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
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

class CustomerHomeFragment : Fragment(), PageClickInterface,
    BlogClickInterface, ClickHomeProductCategory, ClickHomeSaleProductCategory,
    ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory, WebviewclickAdapter {

    // ===================================================
    // SOCIAL LINK CLICKS
    // ===================================================

    /**
     * Opens the selected store's Facebook link in a custom tab
     */
    private fun onFacebookClick(view: View) {
        // Any failure while building or launching the tab, such as a null link or no browser to
        // handle it, is caught so a social click can never crash the home screen.
        try {
            val tabsIntent = CustomTabsIntent.Builder().build()
            tabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
                )
            )
        } catch (e: Exception) {
            // Only this handler logs its failure; the other social handlers drop the exception
            // silently.
            e.printStackTrace()
        }

    }
    /**
     * Unlike the Facebook handler, the link comes from the caller rather than from the stored
     * preference, so a null or blank value just fails inside the try.
     */
    private fun onLinkedinClick(view: View, linkedin: String?) {
        try {
            val tabsIntent = CustomTabsIntent.Builder().build()
            tabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(linkedin)
            )
        } catch (e: Exception) {
        }

    }

    private fun onInstagramClick(view: View, instagram: String?) {
        try {
            val tabsIntent = CustomTabsIntent.Builder().build()
            tabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(instagram)
            )
        } catch (e: Exception) {
        }

    }

    private fun onTwitterClick(view: View, twitter: String?) {
        try {
            val tabsIntent = CustomTabsIntent.Builder().build()
            tabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(twitter)
            )
        } catch (e: Exception) {
        }
    }

    private fun onPinterestClick(view: View, pintrest: String?) {
        try {
            val tabsIntent = CustomTabsIntent.Builder().build()
            tabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(pintrest)
            )
        } catch (e: Exception) {
        }

    }

    private fun onYoutubeClick(view: View, youtube: String?) {
        try {
            val tabsIntent = CustomTabsIntent.Builder().build()
            tabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(youtube)
            )
        } catch (e: Exception) {
        }
    }
}
