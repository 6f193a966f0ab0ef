package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

/**
 * Acts as the click target for every dashboard section adapter; each implemented interface is one
 * kind of tap the home page forwards here.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory,WebviewclickAdapter {

    /**
     * Nullable because it is looked up from the layout; the banner step below dereferences it with
     * !!, so it must be bound before any dashboard data arrives.
     */
    private var shimmer_view_container: ShimmerFrameLayout? = null
    /**
     * Each _textN / recyclerViewN pair is one numbered dashboard slot, 1 to 13; a position string
     * from the server picks which pair gets filled.
     */
    private lateinit var _text1: TextView
    private lateinit var recyclerView1: RecyclerView

    private lateinit var _text2: TextView
    private lateinit var recyclerView2: RecyclerView

    private lateinit var _text3: TextView
    private lateinit var recyclerView3: RecyclerView

    private lateinit var _text4: TextView
    private lateinit var recyclerView4: RecyclerView

    private lateinit var _text5: TextView
    private lateinit var recyclerView5: RecyclerView

    private lateinit var _text6: TextView
    private lateinit var recyclerView6: RecyclerView

    private lateinit var _text7: TextView
    private lateinit var recyclerView7: RecyclerView

    private lateinit var _text8: TextView
    private lateinit var recyclerView8: RecyclerView

    private lateinit var _text9: TextView
    private lateinit var recyclerView9: RecyclerView

    private lateinit var _text10: TextView
    private lateinit var recyclerView10: RecyclerView

    private lateinit var _text11: TextView
    private lateinit var recyclerView11: RecyclerView

    private lateinit var _text12: TextView
    private lateinit var recyclerView12: RecyclerView

    private lateinit var _text13: TextView
    private lateinit var recyclerView13: RecyclerView


    // Fills the dashboard web-view section for the given position, then turns off nested scrolling
    // on each list, stops the loading shimmer and adds a banner ad at the top or bottom when
    // monetization asks for it.
    private fun onDashBoardDataSetforone(position: String, i: Int, activity: Activity) {
        // position must parse as an integer, or toInt() throws NumberFormatException before any
        // slot is touched; values outside 1..13 match no branch and leave every slot as it was.
        if (position.toInt() == 1) {
            // item_type and enable are both forced with !!, so a record missing either field
            // throws NullPointerException here. A disabled or non-web_view record leaves the slot
            // hidden.
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {

                    // The label is written even though the heading stays hidden, so a later change
                    // that shows the heading will already have the right text.
                    _text1.visibility = View.GONE
                    _text1.text = "${dashboardResponseModel[i].label}"
                    recyclerView1.visibility = View.VISIBLE
                    recyclerView1.apply {
                        // The second assignment replaces this one straight away, so the slot
                        // always ends up with a vertical, non-reversed list.
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        // Enabled here for every filled slot, but the loop after the branches
                        // turns nested scrolling off on all thirteen lists, so false is what
                        // stays.
                        isNestedScrollingEnabled = true
                        // Every web_view slot shares the same adapter instance, so two slots
                        // enabled at once show identical content.
                        adapter = dashBoardWebViewAdapter
                    }


                }
            }


        }
        // Slots 2 to 13 repeat the slot 1 steps on their own view pair; a change to one branch has
        // to be copied to the rest to keep the slots consistent.
        if (position.toInt() == 2) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {

                    _text2.visibility = View.GONE
                    _text2.text = "${dashboardResponseModel[i].label}"
                    recyclerView2.visibility = View.VISIBLE
                    recyclerView2.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter

                    }


                }
            }


        }
        if (position.toInt() == 3) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {

                    _text3.visibility = View.GONE
                    _text3.text = "${dashboardResponseModel[i].label}"
                    recyclerView3.visibility = View.VISIBLE
                    recyclerView3.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter
                    }


                }
            }


        }
        if (position.toInt() == 4) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {

                    _text4.visibility = View.GONE
                    _text4.text = "${dashboardResponseModel[i].label}"
                    recyclerView4.visibility = View.VISIBLE
                    recyclerView4.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter

                    }


                }
            }
        }
        if (position.toInt() == 5) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {


                    _text5.visibility = View.GONE
                    _text5.text = "${dashboardResponseModel[i].label}"
                    recyclerView5.visibility = View.VISIBLE
                    recyclerView5.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter

                    }


                }
            }


        }
        if (position.toInt() == 6) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {


                    _text6.visibility = View.GONE
                    _text6.text = "${dashboardResponseModel[i].label}"
                    recyclerView6.visibility = View.VISIBLE
                    recyclerView6.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter

                    }


                }
            }


        }
        if (position.toInt() == 7) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {
                    _text7.visibility = View.GONE
                    _text7.text = "${dashboardResponseModel[i].label}"
                    recyclerView7.visibility = View.VISIBLE
                    recyclerView7.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter
                    }
                }
            }


        }
        if (position.toInt() == 8) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {

                    _text8.visibility = View.GONE
                    _text8.text = "${dashboardResponseModel[i].label}"
                    recyclerView8.visibility = View.VISIBLE
                    recyclerView8.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter
                    }


                }
            }


        }
        if (position.toInt() == 9) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {

                    _text9.visibility = View.GONE
                    _text9.text = "${dashboardResponseModel[i].label}"
                    recyclerView9.visibility = View.VISIBLE
                    recyclerView9.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter
                    }


                }
            }


        }
        if (position.toInt() == 10) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {
                    _text10.visibility = View.GONE
                    _text10.text = "${dashboardResponseModel[i].label}"
                    recyclerView10.visibility = View.VISIBLE
                    recyclerView10.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter
                    }


                }
            }


        }
        if (position.toInt() == 11) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {
                    _text11.visibility = View.GONE
                    _text11.text = "${dashboardResponseModel[i].label}"
                    recyclerView11.visibility = View.VISIBLE
                    recyclerView11.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter
                    }


                }
            }


        }
        if (position.toInt() == 12) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {
                    _text12.visibility = View.GONE
                    _text12.text = "${dashboardResponseModel[i].label}"
                    recyclerView12.visibility = View.VISIBLE
                    recyclerView12.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter
                    }


                }
            }


        }
        if (position.toInt() == 13) {
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {
                    _text13.visibility = View.GONE
                    _text13.text = "${dashboardResponseModel[i].label}"
                    recyclerView13.visibility = View.VISIBLE
                    recyclerView13.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter

                    }


                }
            }


        }
        Log.e("DoneYet", "Done")


        // Runs whatever the position was, including one that filled nothing. All thirteen lists
        // must already be bound, or the lateinit access throws
        // UninitializedPropertyAccessException.
        recyclerView1.isNestedScrollingEnabled = false
        recyclerView2.isNestedScrollingEnabled = false
        recyclerView3.isNestedScrollingEnabled = false
        recyclerView4.isNestedScrollingEnabled = false
        recyclerView5.isNestedScrollingEnabled = false
        recyclerView6.isNestedScrollingEnabled = false
        recyclerView7.isNestedScrollingEnabled = false
        recyclerView8.isNestedScrollingEnabled = false
        recyclerView9.isNestedScrollingEnabled = false
        recyclerView10.isNestedScrollingEnabled = false
        recyclerView11.isNestedScrollingEnabled = false
        recyclerView12.isNestedScrollingEnabled = false
        recyclerView13.isNestedScrollingEnabled = false
        // The shimmer is stopped and hidden after the first call of this method. Later calls do
        // the same thing again with no further effect.
        shimmer_view_container!!.stopShimmer()
        shimmer_view_container!!.visibility = View.GONE

        // Any failure while reading the monetization settings or building the ad lands in the
        // catch below, so a missing field or an empty ad list leaves the page without a banner and
        // does not crash it.
        try {
            // Banners appear only when a monetization block exists and dashboard_page_toggle is
            // exactly 1. A null android section or store here throws and is caught.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle == 1
            ) {

                // Only the first entry of dashboard_page_ads is read. An empty list throws
                // IndexOutOfBoundsException, which the catch absorbs, so no ad is shown.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                        "top"
                    )
                ) {

                    // A new AdView is created on every call and added to the container without
                    // clearing it, so repeated calls stack more banners in the same slot.
                    val adView = AdView(requireActivity())
                    adView.apply {
                        // The size and unit id must both be set before loadAd; the Mobile Ads SDK
                        // refuses to load an AdView that lacks either one.
                        setAdSize(AdSize.BANNER)
                        adUnitId =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!
                    }
                    // requireView() throws IllegalStateException once the fragment's view is gone,
                    // for example when data arrives after onDestroyView; the catch then absorbs
                    // it.
                    requireView().findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)

                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                        "bottom"
                    )
                ) {
                    // Mirrors the top banner but goes into adViewBottom, so each call places at
                    // most one banner, in one container.
                    val adView2 = AdView(requireActivity())
                    adView2.apply {
                        setAdSize(AdSize.BANNER)
                        adUnitId =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!
                    }


                    // Add the AdView to the view hierarchy
                    requireView().findViewById<RelativeLayout>(R.id.adViewBottom)
                        .addView(adView2)

                    val adRequest = AdRequest.Builder().build()
                    adView2.loadAd(adRequest)
                }
            }
        } catch (e: Exception) {
            // The failure is only printed, and the shimmer was already hidden above, so the page
            // still shows whatever slots were filled.
            e.printStackTrace()
        }

    }
}
