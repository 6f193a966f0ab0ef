package com.synetec.app243826.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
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
import com.synetec.app243826.R

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {


    private var setup_home : Boolean? = false
    private var _productProgress: ProgressBar? = null
    private lateinit var _swipeRefresh: SwipeRefreshLayout

    private var shimmer_view_container: ShimmerFrameLayout? = null

    // Handles loaded dashboard data: hides the loading views, places the
    // top or bottom banner ad when enabled, and runs the home setup.
    private fun observeDashboardData(it: List<*>) {
        Log.e("respect", it.toString())
        // Both views must already be bound, because the non-null assertions throw before the try
        // block can catch anything.
        shimmer_view_container!!.visibility = View.GONE
        _productProgress!!.visibility = View.GONE

        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                // The ad is placed only when the dashboard toggle equals 1; null or any other
                // value leaves the page without an ad.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle != null
                    && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle ==1) {

                    // Only the first entry of dashboard_page_ads decides the position; a position
                    // other than "top" or "bottom" places no ad.
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_monetization?.android?.dashboard_page_ads!![0].ad_position.equals("top")) {

                        // A new AdView is added on every call, so repeated data emissions, such as
                        // after a swipe refresh, can stack several banners in the same container.
                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_monetization?.android?.dashboard_page_ads!![0].ad_unit_id!!)
                        requireView().findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_monetization?.android?.dashboard_page_ads!![0].ad_position.equals("bottom")) {

                        val adView = AdView(requireActivity())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_monetization?.android?.dashboard_page_ads!![0].ad_unit_id!!)
                        requireView().findViewById<RelativeLayout>(R.id.adViewBottom)
                            .addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    }

                }

            }


            Log.e("setup",setup_home.toString())
            // Both branches do the same work, so setup_home being true, false or null does not
            // change the outcome here.
            if (setup_home==false){
                _productProgress!!.visibility = View.GONE

                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") != "0" &&
                        NewSharedPreference.getInstance().getString("isBottom") != "1" &&
                        NewSharedPreference.getInstance().getString("isBottom") != "5"
                    ){
                        setupHome()
                    }
                } catch (e: Exception) {
                    // If reading "isBottom" throws, the home is set up anyway; only the stored
                    // values "0", "1" and "5" skip setupHome().
                    setupHome()
                }

            }else{
                _productProgress!!.visibility = View.GONE

                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") != "0" &&
                        NewSharedPreference.getInstance().getString("isBottom") != "1" &&
                        NewSharedPreference.getInstance().getString("isBottom") != "5"
                    ){
                        setupHome()
                    }
                } catch (e: Exception) {
                    setupHome()
                }
            }
        } catch (e: Exception) {
            // Any exception thrown above, including a null store, theme or monetization setting or
            // an empty ad list, still ends in setupHome(), so the home content loads even when ad
            // placement fails.
            setupHome()

            e.printStackTrace()
        }


        // Runs on every path, so the refresh spinner always stops once data arrives.
        _swipeRefresh.isRefreshing = false
    }

}
