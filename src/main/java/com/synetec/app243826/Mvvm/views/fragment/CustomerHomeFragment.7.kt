package com.synetec.app243826.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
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
import com.synetec.app243826.Mvvm.viewmodel.DashboardViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.synetec.app243826.R
import java.util.Collections

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory, WebviewclickAdapter {


    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var viewModel: PageDetailsViewModel
    private lateinit var dashBoardBannerAdapter: DashBoardBannerAdapter
    private lateinit var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter
    private lateinit var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter
    private lateinit var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter
    private lateinit var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter
    private lateinit var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter
    private lateinit var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter
    private lateinit var dashBoardCartAdapter: DashBoardCartAdapter
    private lateinit var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter
    private lateinit var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter
    private lateinit var dashBoardBlogAdapter: DashBoardBlogAdapter
    private lateinit var dashBoardWebViewAdapter: DashBoardWebViewAdapter
    private lateinit var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter
    private lateinit var blogViewModel: BlogListViewModel
    private lateinit var recyclerView1: RecyclerView
    private lateinit var recyclerView7: RecyclerView
    private lateinit var recyclerView2: RecyclerView
    private lateinit var recyclerView3: RecyclerView
    private lateinit var recyclerView4: RecyclerView
    private lateinit var recyclerView5: RecyclerView
    private lateinit var recyclerView6: RecyclerView
    private lateinit var recyclerView8: RecyclerView
    private lateinit var recyclerView9: RecyclerView
    private lateinit var recyclerView10: RecyclerView
    private lateinit var recyclerView11: RecyclerView
    private lateinit var recyclerView12: RecyclerView
    private lateinit var recyclerView13: RecyclerView
    private var arrayListenable: ArrayList<String>? = null

    private lateinit var _text1: TextView
    private lateinit var _text2: TextView
    private lateinit var _text3: TextView
    private lateinit var _text4: TextView
    private lateinit var _text5: TextView
    private lateinit var _text6: TextView
    private lateinit var _text7: TextView
    private lateinit var _text8: TextView
    private lateinit var _text9: TextView
    private lateinit var _text10: TextView
    private lateinit var _text11: TextView
    private lateinit var _text12: TextView
    private lateinit var _text13: TextView


    private lateinit var _view1: View
    private lateinit var _view2: View
    private lateinit var _view3: View
    private lateinit var _view4: View
    private lateinit var _view5: View
    private lateinit var _view6: View
    private lateinit var _view7: View
    private lateinit var _view8: View
    private lateinit var _view9: View
    private lateinit var _view10: View
    private lateinit var _view11: View
    private lateinit var _view12: View

    private var poweredLin: RelativeLayout? = null
    private lateinit var nested: NestedScrollView

    private lateinit var socialIconLinear: LinearLayout
    private lateinit var facebook: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var instagram: ImageView
    private lateinit var twitter: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var youtube: ImageView
    private lateinit var tumbLr: ImageView
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    private var _productProgress: ProgressBar? = null


    private var saleProductClick: ClickHomeSaleProductCategory? = null
    private var cartCLick: ClickHomeCart? = null
    private var blogClick: BlogClickInterface? = null
    private var blogListCLick: ClickHomeBlog? = null
    private var clickHomeBlog: ClickHomeBlogCategory? = null
    private var categoryClick: ClickHomeProductCategory? = null
    private var clickHomePagesMore: ClickHomePageMore? = null
    private var clickIndividualProductCategory: ClickIndividualProductCategory? = null
    private var pageClick: PageClickInterface? = null
    private var shimmer_view_container: ShimmerFrameLayout? = null
    private var setup_home: Boolean? = false

    private fun initAdapters(view: View) {
        // Mobile Ads is initialized every time the adapters are set up. The callback only logs the
        // status map of each adapter.
        MobileAds.initialize(requireContext()) { status ->
            Log.e("statusu", status.adapterStatusMap.toString())
        }
        // ViewModels are scoped to this fragment, so they last only as long as it does and are not
        // shared with the activity.
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        blogViewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        dashBoardBannerAdapter = DashBoardBannerAdapter(ArrayList<DashboardResponseModel>(), requireActivity())
        // Adapters take the fragment's listeners through !!. Every click field must be assigned
        // before initAdapters runs, or a NullPointerException ends the setup here. These adapters
        // are also built before any view lookup.
        dashBoardAllPagesAdapter =
            DashBoardAllPagesAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), "dashboard", pageClick!!, clickHomePagesMore!!)
        dashBoardFeaturesAdapter = DashBoardFeaturesAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), saleProductClick!!)
        dashBoardSaleProductAdapter = DashBoardSaleProductAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), saleProductClick!!)
        dashBoardNewBlogAdapter = DashBoardNewBlogAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), blogClick!!, blogListCLick!!)
        dashBoardCartAdapter = DashBoardCartAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), blogClick!!, cartCLick!!)
        dashBoardRecentViewAdapter = DashBoardRecentViewAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), blogClick!!)
        dashBoardBlogAdapter = DashBoardBlogAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), clickHomeBlog!!)
        dashBoardPopularBlogAdapter = DashBoardPopularBlogAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), blogClick!!, blogListCLick!!)
        dashBoardBlogBannerListAdapter = DashBoardBlogBannerListAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), blogListCLick!!)
        dashBoardNewProductListAdapter = DashBoardNewProductListAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), saleProductClick!!)
        dashBoardNewProductListAdapter = DashBoardNewProductListAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), saleProductClick!!)
        dashboardProductCategoryAdapter =
            DashBoardProductCategoryAdapter(ArrayList<DashboardResponseModel>(), requireActivity(), categoryClick!!, clickIndividualProductCategory!!)
        dashBoardWebViewAdapter = DashBoardWebViewAdapter(ArrayList<DashboardResponseModel>(), requireActivity())
        // Resets the stored section list to empty before the cached or fetched data is read. The
        // shimmer is looked up right after this, so it can be hidden below.
        setDashboardResponseModel(ArrayList<DashboardResponseModel>())
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container)
        recyclerView9 = view.findViewById(R.id.recyclerView9)
        recyclerView1 = view.findViewById(R.id.recyclerView1)
        recyclerView2 = view.findViewById(R.id.recyclerView2)
        recyclerView3 = view.findViewById(R.id.recyclerView3)
        recyclerView4 = view.findViewById(R.id.recyclerView4)
        recyclerView5 = view.findViewById(R.id.recyclerView5)
        recyclerView6 = view.findViewById(R.id.recyclerView6)
        recyclerView7 = view.findViewById(R.id.recyclerView7)
        recyclerView8 = view.findViewById(R.id.recyclerView8)
        recyclerView10 = view.findViewById(R.id.recyclerView10)
        recyclerView11 = view.findViewById(R.id.recyclerView11)
        recyclerView12 = view.findViewById(R.id.recyclerView12)
        recyclerView13 = view.findViewById(R.id.recyclerView13)
        _swipeRefresh = view.findViewById(R.id._swipeRefresh)
        nested = view.findViewById(R.id.nested)
        _productProgress = view.findViewById(R.id._productProgress)

        // Bottom nav is shown while scrolling down or holding still (oldScrollY <= scrollY) and
        // hidden when scrolling up. The single jump from 0 to 44 is excluded from the "show"
        // branch, so that exact first move hides the nav instead.
        nested.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (oldScrollY <= scrollY && !(oldScrollY == 0 && scrollY == 44)) {
                (activity as MainActivity).showBottomNav()
            } else {
                (activity as MainActivity).hideBottomNav()
            }
        })
        // The pull indicator is cleared at once, and the shimmer shows the reload instead.
        // observeDashBaordData() is called again on every pull.
        _swipeRefresh.setOnRefreshListener {
            _swipeRefresh.isRefreshing = false
            shimmer_view_container!!.visibility = View.VISIBLE
            shimmer_view_container!!.startShimmer()
            observeDashBaordData()
        }
        _text1 = view.findViewById(R.id._text1)
        _text2 = view.findViewById(R.id._text2)
        _text3 = view.findViewById(R.id._text3)
        _text4 = view.findViewById(R.id._text4)
        _text5 = view.findViewById(R.id._text5)
        _text6 = view.findViewById(R.id._text6)
        _text7 = view.findViewById(R.id._text7)
        _text8 = view.findViewById(R.id._text8)
        _text9 = view.findViewById(R.id._text9)
        _text10 = view.findViewById(R.id._text10)
        _text11 = view.findViewById(R.id._text11)
        _text12 = view.findViewById(R.id._text12)
        _text13 = view.findViewById(R.id._text13)



        _view1 = view.findViewById(R.id._view1)
        _view2 = view.findViewById(R.id._view2)
        _view3 = view.findViewById(R.id._view3)
        _view4 = view.findViewById(R.id._view4)
        _view5 = view.findViewById(R.id._view5)
        _view6 = view.findViewById(R.id._view6)
        _view7 = view.findViewById(R.id._view7)
        _view8 = view.findViewById(R.id._view8)
        _view9 = view.findViewById(R.id._view9)
        _view10 = view.findViewById(R.id._view10)
        _view11 = view.findViewById(R.id._view11)
        _view12 = view.findViewById(R.id._view12)

        socialIconLinear = view.findViewById(R.id.socialIconLinear)
        facebook = view.findViewById(R.id.facebook)
        googlePlus = view.findViewById(R.id.googlePlus)
        linkdIn = view.findViewById(R.id.linkdIn)
        nested = view.findViewById(R.id.nested)
        instagram = view.findViewById(R.id.instagram)
        twitter = view.findViewById(R.id.twitter)
        pintrest = view.findViewById(R.id.pintrest)
        youtube = view.findViewById(R.id.youtube)
        tumbLr = view.findViewById(R.id.tumbLr)
        googlePlus = view.findViewById(R.id.googlePlus)

        // Starts with the shimmer hidden. It is shown again only when nothing is cached or on
        // pull-to-refresh.
        shimmer_view_container!!.visibility = View.GONE


        // A cached dashboard JSON decides the path. An empty string means nothing is stored yet,
        // so the data is loaded with the shimmer showing. Any other value, null included, takes
        // the cached branch.
        val responseData = NewSharedPreference.getInstance().getString("responseDashBoardData")
        Log.e("AsyncDahsboard", responseData.toString())
        // No cached dashboard yet: show the shimmer and load the dashboard data
        if (responseData == "") {
            shimmer_view_container!!.visibility = View.VISIBLE
            shimmer_view_container!!.startShimmer()
            observeDashBaordData()
        } else {
            // Only the cached path reads the cart table here. The unconditional call further down
            // runs it a second time on this path.
            getDataFromCartTable()
            try {
                // When "isBottom" is "0", "1" or "5" the cached JSON is never parsed here;
                // setupHome() runs directly. Any other value, including null, goes on to parse the
                // cached dashboard.
                if (NewSharedPreference.getInstance().getString("isBottom") == "0" ||
                    NewSharedPreference.getInstance().getString("isBottom") == "1" ||
                    NewSharedPreference.getInstance().getString("isBottom") == "5"
                ) {
                    setupHome()
                    Log.e("avilable", "3")
                } else {
                    // Gson parses the cached dashboard as a JSON array. A malformed string throws
                    // here and falls through to the outer catch, which still calls setupHome(). A
                    // string that parses to null makes toList() throw and ends the same way.
                    val dashboardResponseModel = Gson().fromJson(
                        NewSharedPreference.getInstance().getString("responseDashBoardData")
                        , Array<DashboardResponseModel>::class.java
                    )
                    setDashboardResponseModel(dashboardResponseModel.toList())
                    for (i in getDashboardResponseModel().indices) {
                        // arrayListenable starts as null and is not assigned in this method. If it
                        // is still null here, the !! throws, the outer catch logs "5" and
                        // setupHome() runs instead.
                        arrayListenable!!.add(getDashboardResponseModel()[i].enable.toString())
                    }
                    // Counts sections whose enable value turns into the string "1". With enables
                    // [1, 0, 1] the count is 2 and setupHome() runs. Only a count of exactly 1
                    // shows the product progress bar and calls setupHomefor().
                    val occurrences = Collections.frequency(arrayListenable, "1")
                    Log.e("occurrences1", occurrences.toString())
                    try {
                        if (occurrences == 1) {
                            Log.e("avilable", "1")
                            _productProgress!!.visibility = View.VISIBLE
                            setupHomefor()
                        } else {
                            Log.e("avilable", "2")
                            setupHome()
                        }
                    } catch (e: Exception) {
                        Log.e("avilable", "4")
                        setupHome()
                    }
                }
            } catch (e: Exception) {
                Log.e("avilable", "5")
                setupHome()
            }

            setup_home = true;
            // setup_home is set to true just before this, so the check after 10000 ms always
            // passes. The delayed block then does nothing.
            Handler().postDelayed({
                if (setup_home == true) {
                    try {
                        if (setup_home == true) {
                        }
                    } catch (e: Exception) {
                    }
                }
            }, 10000)
        }

        poweredLin = view.findViewById(R.id.rlPoweredBy)
        // cartMarker lives in the companion object, so it is shared by every instance of this
        // fragment. It keeps the view from the most recently created one.
        cartMarker = view.findViewById(R.id.cartMarker)

        try {

            // The !! chain throws if the store, theme, add-ons or white-label status is null. The
            // outer catch turns that into hiding the powered-by bar. Every branch below sets GONE,
            // so the bar ends up hidden whatever these values are.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature!!.status!! == 0) {
                try {
                    if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) == null || NewSharedPreference.getInstance()
                            .getString(Constants.INTENT_AMS_CLIENT_ID) == ""
                    ) poweredLin!!.visibility =
                        View.GONE
                    else poweredLin!!.visibility =
                        View.GONE
                } catch (e: Exception) {
                    poweredLin!!.visibility = View.GONE
                }
            } else {
                poweredLin!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            poweredLin!!.visibility = View.GONE
        }

        // Runs on both paths, so the cart table is read once or twice depending on the cache.
        getDataFromCartTable()

        try {

            // Only logs the client id. The catch swallows any exception thrown while reading or
            // logging it.
            Log.e("_clientId",NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        }catch (e:Exception){}
    }

    /**
     * cartMarker is static so other code can reach the cart badge without going through this
     * fragment instance.
     */
    companion object {
        private var cartMarker: TextView? = null
    }
}
