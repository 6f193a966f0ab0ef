package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardCartListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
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
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.DashboardViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * The fragment implements every home click interface itself, so one instance can be handed to each
 * dashboard adapter as its listener.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null
    var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    var dashBoardCartAdapter: DashBoardCartAdapter? = null
    var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null
    var adapterCartListing: DashBoardCartListAdapter? = null

    /**
     * These listener fields are nullable and start null, so a callback through one does nothing
     * until it is assigned.
     */
    var webviewclickAdapter: WebviewclickAdapter? = null
    var pageClick: PageClickInterface? = null
    var blogClick: BlogClickInterface? = null
    var categoryClick: ClickHomeProductCategory? = null
    var saleProductClick: ClickHomeSaleProductCategory? = null
    var cartCLick: ClickHomeCart? = null
    var blogListCLick: ClickHomeBlog? = null
    var clickHomePagesMore: ClickHomePageMore? = null
    var clickHomeBlog: ClickHomeBlogCategory? = null
    var clickIndividualProductCategory: ClickIndividualProductCategory? = null

    private var recyclerView3: RecyclerView? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so any
     * access must come after the dashboard list has been set.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    var lan: String? = null
    private var recyclerView4: RecyclerView? = null
    private var recyclerView5: RecyclerView? = null

    var relativeSearch: RelativeLayout? = null
    var _searchIcon: ImageView? = null
    var relateHamburger: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    var relateClick: RelativeLayout? = null
    var poweredLin: RelativeLayout? = null
    private var nested: NestedScrollView? = null


    private var facebook: ImageView? = null
    private var twitter: ImageView? = null
    private var instagram: ImageView? = null
    private var pintrest: ImageView? = null
    private var tumbLr: ImageView? = null
    private var youtube: ImageView? = null
    private var linkdIn: ImageView? = null
    private var googlePlus: ImageView? = null
    private var socialIconLinear: LinearLayout? = null
    private var _view6: View? = null
    private var _text7: TextView? = null
    private var _view7: View? = null
    private var _text8: TextView? = null
    private var dashboardViewModel: DashboardViewModel? = null
    private var _swipeRefresh: SwipeRefreshLayout? = null
    var _tootlbarHeading: TextView? = null
    var mprogress: Progress? = null
    private var _text1: TextView? = null
    private var _text2: TextView? = null
    var baseStyle: BaseStyle? = null
    var relateBack: RelativeLayout? = null
    private var _text4: TextView? = null
    private var _text5: TextView? = null
    private var _text6: TextView? = null
    var imageCartIcon: ImageView? = null
    /**
     * Nullable with a false default, so a check must tell null apart from false instead of relying
     * on a plain boolean test.
     */
    var setup_home: Boolean? = false
    var relateCart: RelativeLayout? = null
    private var _view1: View? = null
    /**
     * A Timer runs its TimerTask on its own background thread, so view updates from the task must
     * be posted through the handler below.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment and
     * throws if that thread has none.
     */
    val handler = Handler()
    private var recyclerView1: RecyclerView? = null
    private var _view2: View? = null
    private var recyclerView2: RecyclerView? = null
    private var _view3: View? = null
    private var _view4: View? = null
    private var _view5: View? = null
    var second: String? = null
    var first: String? = null
    var _productProgress: ProgressBar? = null
    private var recyclerView6: RecyclerView? = null
    private var recyclerView7: RecyclerView? = null
    private var recyclerView8: RecyclerView? = null
    private var recyclerView9: RecyclerView? = null
    private var viewModel: PageDetailsViewModel? = null
    /**
     * Null until assigned, which is a different state from an empty list, so callers must handle
     * both.
     */
    var arrayListenable: ArrayList<String>? = null
    /**
     * Status is kept as a string with a default of "1", so comparisons must be string comparisons,
     * not numeric ones.
     */
    var isStatus: String = "1"
    private var _text11: TextView? = null
    private var recyclerView12: RecyclerView? = null
    private var _text12: TextView? = null
    private var recyclerView13: RecyclerView? = null
    private var _text13: TextView? = null
    /**
     * Starts as an empty string rather than null, so an unset title reads as blank text.
     */
    var blogTitle: String = ""
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Never null and starts empty, so cart code can iterate it before any cart rows have loaded.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    private var _text9: TextView? = null
    private var recyclerView11: RecyclerView? = null
    private var _text10: TextView? = null
    private var recyclerView10: RecyclerView? = null
    /**
     * Both blog fields default to empty strings, so an unset id or value is an empty string, not
     * null.
     */
    var blogValue: String = ""
    var blogId: String = ""
    private var _text3: TextView? = null

    private var blogViewModel: BlogListViewModel? = null
    /**
     * Price inclusion is a string flag defaulting to "0" and is compared as text.
     */
    var priceIncludeOrExclude: String = "0"
    var shimmer_view_container: ShimmerFrameLayout? = null
    /**
     * Defaults to an empty string, yet the type still allows null, so readers must handle both.
     */
    var bottomsize: String? = ""
    private var _view9: View? = null
    private var _view8: View? = null
    private var _view10: View? = null
    private var _view11: View? = null
    private var _view12: View? = null

    /**
     * Companion members are shared by every instance of this fragment. The last instance to write
     * a field wins, and the stored Context, FragmentManager and TextView stay reachable after the
     * fragment that set them is gone.
     */
    companion object {
        var cartMarker: TextView? = null
        var context: Context? = null
        var manager: FragmentManager? = null
    }
}
