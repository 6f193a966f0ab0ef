/*
 * Shows the store's home dashboard. It parses the dashboard JSON cached in shared preferences,
 * hands each section to the adapter for its item_type, and places enabled sections into thirteen
 * numbered heading-and-list slots by their position. With no cache, or on a swipe refresh,
 * DashboardViewModel fetches again, and its observer may add a banner ad and rerun setup. Taps
 * reach the click interfaces the fragment implements and open screens by adding fragments to
 * R.id.homeContainer on the back stack, with activities as fallbacks. onCreate must store the
 * listeners and the static manager before the view is built.
 */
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
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.google.gson.Gson
import java.util.Collections
import kotlin.collections.toList
import kotlin.text.equals
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.MobileAds
import com.synetec.app243826.Mvvm.utils.wacApp
import android.content.Intent
import com.synetec.app243826.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.synetec.app243826.Utils.Helper
import android.app.Activity
import android.os.Vibrator
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleOwner
import java.util.Locale
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.FragmentTransaction
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.synetec.app243826.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import android.widget.Toast
import com.synetec.app243826.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.synetec.app243826.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity

// Home screen fragment. Its companion holds the shared state and the helpers
// that open product, blog and page screens in the home container.
private typealias MainActivity = NewMainActivity

/**
 * Implements every home click interface itself. onCreate stores this instance in the matching
 * listener fields, and initAdapters passes those fields to the adapters with !!. The fields must
 * therefore be set before onViewCreated runs, which the fragment lifecycle order provides.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog,
    ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    /**
     * Section adapters. initAdapters creates each one with an empty list. setupHome or
     * setupHomefor fill them through updateAppList, and onDashBoardDataSet picks one per slot by
     * the section's item_type.
     */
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
    /**
     * Every web_view section is passed to this one adapter. Two enabled web_view sections at
     * different positions therefore put the same adapter into both lists.
     */
    var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null
    var adapterCartListing: DashBoardCartListAdapter? = null

    /**
     * Listener fields. After onCreate they all point at this fragment. initAdapters dereferences
     * them with !!, so an instance whose onCreate has not run throws there, outside any try.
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

    private lateinit var recyclerView3: RecyclerView
    /**
     * Parsed dashboard sections. The index i given to onDashBoardDataSet and
     * onDashBoardDataSetforone points into this list, so it must hold the same parse the caller is
     * looping over. initAdapters, setupHome and setupHomefor each reassign it.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * Raw language code read in onResume, for example "pt-br". applyLanguage compares this whole
     * string, while other codes reach the locale through first.
     */
    var lan: String? = null
    private lateinit var recyclerView4: RecyclerView
    private lateinit var recyclerView5: RecyclerView

    /**
     * Toolbar views. initViews finds them and sets their visibility; setUiColor colours them from
     * the store's base style.
     */
    var relativeSearch: RelativeLayout? = null
    var _searchIcon: ImageView? = null
    var relateHamburger: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    var relateClick: RelativeLayout? = null
    /**
     * Powered-by row. onViewCreated sets it to GONE in every branch, the catches included.
     */
    var poweredLin: RelativeLayout? = null
    private lateinit var nested: NestedScrollView


    private lateinit var facebook: ImageView
    private lateinit var twitter: ImageView
    private lateinit var instagram: ImageView
    private lateinit var pintrest: ImageView
    private var tumbLr: ImageView? = null
    private lateinit var youtube: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var googlePlus: ImageView
    private lateinit var socialIconLinear: LinearLayout
    private lateinit var _view6: View
    private lateinit var _text7: TextView
    private lateinit var _view7: View
    private lateinit var _text8: TextView
    /**
     * Scoped to this fragment through ViewModelProvider(this). Each fetch started by
     * observeDashBaordData goes through this instance.
     */
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var _swipeRefresh: SwipeRefreshLayout
    var _tootlbarHeading: TextView? = null
    /**
     * Progress dialog created and made non-cancelable in onCreateView. It stays null if that
     * creation fails.
     */
    var mprogress: Progress? = null
    private lateinit var _text1: TextView
    private lateinit var _text2: TextView
    var baseStyle: BaseStyle? = null
    var relateBack: RelativeLayout? = null
    private lateinit var _text4: TextView
    private lateinit var _text5: TextView
    private lateinit var _text6: TextView
    var imageCartIcon: ImageView? = null
    /**
     * Set to true once onViewCreated has applied cached data. observeDashboardData logs it, and
     * both of its branches run the same steps.
     */
    var setup_home: Boolean? = false
    var relateCart: RelativeLayout? = null
    private lateinit var _view1: View
    /**
     * Timer and its task for the periodic refresh check. onCreate schedules the task and onDestroy
     * cancels the timer and drops it.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. The timer task posts its work here, which moves the adapter calls
     * off the timer thread.
     */
    val handler = Handler()
    private lateinit var recyclerView1: RecyclerView
    private lateinit var _view2: View
    private lateinit var recyclerView2: RecyclerView
    private lateinit var _view3: View
    private lateinit var _view4: View
    private lateinit var _view5: View
    /**
     * Language and region parts of lan, split on "-". For "pt-br", first is "pt" and second is
     * "br". For "en" there is no second part: the catch in onResume sets first to the whole code,
     * and second keeps its old value.
     */
    var second: String? = null
    var first: String? = null
    var _productProgress: ProgressBar? = null
    private lateinit var recyclerView6: RecyclerView
    private lateinit var recyclerView7: RecyclerView
    private lateinit var recyclerView8: RecyclerView
    private lateinit var recyclerView9: RecyclerView
    private lateinit var viewModel: PageDetailsViewModel
    /**
     * Gets a "1" for each enabled section seen by the counting passes; the separators are hidden
     * only when exactly one "1" is present. onCreateView creates a fresh list, and nothing here
     * clears it, so every later pass adds to the entries already there.
     */
    var arrayListenable: ArrayList<String>? = null
    var isStatus: String = "1"
    private lateinit var _text11: TextView
    private lateinit var recyclerView12: RecyclerView
    private lateinit var _text12: TextView
    private lateinit var recyclerView13: RecyclerView
    private lateinit var _text13: TextView
    /**
     * blogTitle, blogValue and blogId hold the arguments of the last adapterClickBlog call.
     */
    var blogTitle: String = ""
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Copy of the cart table rows. Each reload rebuilds it from scratch, and its size, not the sum
     * of quantities, is the badge count.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    private lateinit var _text9: TextView
    private lateinit var recyclerView11: RecyclerView
    private lateinit var _text10: TextView
    private lateinit var recyclerView10: RecyclerView
    var blogValue: String = ""
    var blogId: String = ""
    private lateinit var _text3: TextView

    private lateinit var blogViewModel: BlogListViewModel
    var priceIncludeOrExclude: String = "0"
    var shimmer_view_container: ShimmerFrameLayout? = null
    /**
     * Count of bottom menu items as text, set in onCreate. It stays "" if any level of the store
     * chain is null. The click handlers parse it, and "" makes Integer.parseInt throw, which sends
     * them down their catch path.
     */
    private var bottomsize: String = ""
    /**
     * Separator views. setupHome and setupHomefor hide all of them together when only one section
     * is enabled.
     */
    private lateinit var _view9: View
    private lateinit var _view8: View
    private lateinit var _view10: View
    private lateinit var _view11: View
    private lateinit var _view12: View

    /**
     * Static state shared by all instances. Each instance's onCreate overwrites context and
     * manager, and each onViewCreated overwrites cartMarker with its own badge view.
     */
    companion object {
        /**
         * Badge view of the most recent home view. onHiddenChanged updates it and getCartMarker
         * returns it; it is null until an onViewCreated has run.
         */
        private var cartMarker: TextView? = null
        /**
         * Set from onCreate. getAppContext throws UninitializedPropertyAccessException if called
         * before any setContext.
         */
        private lateinit var context: Context
        /**
         * FragmentManager that onCreate takes from requireFragmentManager. Every static helper
         * below adds its screen through it, so a helper called before any home onCreate throws
         * inside its own try and opens nothing.
         */
        private lateinit var manager: FragmentManager
        /**
         * Returns null until some instance has run onViewCreated.
         */
        fun getCartMarker(): TextView? {
            return cartMarker
        }

            /**
             * Returns the activity stored by the latest onCreate. It throws if setContext has not
             * run yet.
             */
            public fun getAppContext(): Context {
                return context
            }

            /**
             * Called from onCreate with the host activity, which also assigns the same field
             * directly.
             */
            fun setContext(con: Context) {
                context = con
            }

            /**
             * The parameter shadows the property, so this.manager is needed to reach the companion
             * field.
             */
            fun setFragment(manager: FragmentManager) {
                this.manager = manager
            }

            /**
             * Returns a fresh instance with no arguments bundle. Everything the fragment needs
             * comes from shared preferences, not from arguments.
             */
            public fun newInstance(): Fragment {
                return CustomerHomeFragment()
            }

            /**
             * Opens BottomProductDetailsFragment over the home container for one product. Every
             * argument is copied into the bundle under its own key, so the details screen gets the
             * product without another lookup. Any failure, including a manager that was never set,
             * is swallowed and nothing opens.
             */
            fun _clickNormalProduct(id: String, sale_price: String, price: String, on_sale: String, tax_status: String, manage_stock: String, ams_price_to_display: String, name: String, short_description: String, related_ids: String, sku: String, description: String, regular_price: String, stock_status: String, average_rating: String, type: String, ams_product_discount_percentage: String, src: String, _stockQty: String, _backOrder: String, _ratingCount: String) {
                try {
                    // Clears the bottom-menu origin and the selected item id, then sets isBottom
                    // to "1". The open handlers in this class write these same values before
                    // adding a screen.
                    NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                    NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")

                    // Bundle keys such as _productId and _productSalePrice are the names under
                    // which the details fragment receives each value.
                    val bundle = Bundle()
                    try {
                        bundle.putString("_productId", id.toString())
                    } catch (ee: Exception) {
                        bundle.putString("_productId", id.toString())
                    }
                    bundle.putString("_productSalePrice", sale_price.toString())
                    bundle.putString("_productPrice", price.toString())
                    bundle.putString("_taxStatus", tax_status.toString())
                    bundle.putString("_onSale", on_sale.toString())
                    bundle.putString("_manageStock", manage_stock.toString())
                    bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                    bundle.putString("_productName", name.toString())
                    bundle.putString("_productShortDescription", short_description.toString())
                    bundle.putString("_relatedProductId", related_ids.toString())
                    bundle.putString("_skuCode", sku.toString())
                    bundle.putString("_mainDescription", description.toString())
                    bundle.putString("_regularPrice", regular_price.toString())
                    bundle.putString("_stockStatus", stock_status.toString())
                    bundle.putString("_rating", average_rating.toString())
                    bundle.putString("_productType", type.toString())
                    bundle.putString("_amsDiscountPercent", ams_product_discount_percentage.toString())
                    bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                    try {
                        bundle.putString("_stockQty", _stockQty.toString())
                        bundle.putString("_backorder", _backOrder.toString())
                    } catch (e: Exception) {
                    }
                    try {
                        bundle.putString("_ratingCount", _ratingCount)
                    } catch (e: Exception) {
                        bundle.putString("_ratingCount", "")
                    }

                    try {
                        bundle.putString("_productImage", src.toString())
                    } catch (e: Exception) {
                        bundle.putString("_productImage", "")
                    }

                    // Sets from to "homepro", a different value from the "home" that the list and
                    // search handlers write, so the details screen can tell a product tap from
                    // home apart.
                    NewSharedPreference.getInstance()!!.putString("from", "homepro")
                    val cartfragment: Fragment = BottomProductDetailsFragment()
                    val fragment: Fragment = CustomerHomeFragment()
                    val fragmentManager: FragmentManager = manager
                    cartfragment.arguments = bundle
                    // add keeps the home view in the container beneath the new screen, and
                    // addToBackStack(null) records the transaction as an unnamed back stack entry.
                    val transaction = fragmentManager.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.hide(fragment)
                    // Tag "OpenProduct" lets other code find this screen with findFragmentByTag.
                    transaction.add(R.id.homeContainer, cartfragment, "OpenProduct")
                    transaction.commit()
                } catch (e: Exception) {

                }
            }

            /**
             * Opens CustomerBlogDetailsFragment for one blog post, with every field of the post in
             * the bundle, tagged "cartp" on the back stack. It writes the same three preference
             * keys as the product helper but does not change from.
             */
            fun _clickNormalBlog( blogs: String, type: String, _blogId: String, body: String, slug: String, categoryId: String, image: String, date: String) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                val cartfragment: Fragment = CustomerBlogDetailsFragment()
                cartfragment.arguments = bundle
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, cartfragment, "cartp")
                transaction.commit()
               } catch (e: Exception) {

               }
            }
            /**
             * Opens CustomerPageDetailsCustomFragment with only a link argument, tagged
             * "OpenBlog". It is meant for pages shown as web content.
             */
            fun _clickPageEnableWebview(link: String) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link.toString())
                val cartfragment: Fragment = CustomerPageDetailsCustomFragment()
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                cartfragment.setArguments(bundle)
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                transaction.commit()
               } catch (e: Exception) {

               }
            }
            /**
             * type "1" opens the link in CustomerPageDetailsCustomFragment. Any other value, for
             * example "2", opens CustomerBlogDetailsCustomFragment and also sets isClick to "1",
             * which onResume resets to "0".
             */
            fun _clickPostEnableWebview(link: String, type: String) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                // An exact string match: "01" or " 1" take the other branch.
                if (type.equals("1")) {
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("link", link.toString())
                    val cartfragment: Fragment = CustomerPageDetailsCustomFragment()
                    val transaction = manager.beginTransaction()
                    val count = manager.backStackEntryCount
                    cartfragment.setArguments(bundle)
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                    transaction.commit()
                } else {
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                    NewSharedPreference.getInstance()!!.putString("isClick","1")
                    val bundle = Bundle()
                    bundle.putString("link", link.toString())
                    val cartfragment: Fragment = CustomerBlogDetailsCustomFragment()
                    val transaction = manager.beginTransaction()
                    val count = manager.backStackEntryCount
                    cartfragment.setArguments(bundle)
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                    transaction.commit()
                }
               } catch (e: Exception) {

               }
            }
            /**
             * Opens the native page screen. The title goes in under "slug" and the content under
             * "body", the same keys _clickNormalBlog uses for a post's slug and body.
             */
            fun _clickPageEnableNativeview(link: String, title: String, content: String, date: String, id: String) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("slug", title)
                bundle.putString("body", content)
                bundle.putString("date", date)
                bundle.putString("page_id", id)
                val cartfragment: Fragment = CustomerPageDetailsFragment()
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                cartfragment.setArguments(bundle)
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                transaction.commit()
               } catch (e: Exception) {
               }
            }
            /**
             * Opens the blog pager fragment for one category, passing the label, name, sticky flag
             * and category id under the Constants keys that the pager reads.
             */
            fun _clickBlogCategory(sectionName: String, sectionNameLable: String, categoriesId: String, sticky: Boolean) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLable)
                bundle.putString(Constants.SECTION_NAME, sectionName)
                bundle.putBoolean(Constants.STICKY, sticky)
                bundle.putString(Constants.CATEGORIES_ID, categoriesId)
                val cartfragment: Fragment = CustomerBlogPaggereFregment()
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                cartfragment.setArguments(bundle)
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                transaction.commit()
               } catch (e: Exception) {

               }
            }
    }




    /**
     * Registers the back handler, points the listener fields at this fragment, stores the static
     * context and manager, reads the bottom menu size and starts the periodic timer. All of this
     * happens before onCreateView, and the later methods rely on each step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("isActive", "1")
        // Tied to this fragment's lifecycle, so the callback is only active while the fragment is
        // at least started. While it is active, Back clears FromBottom and finishes the host
        // activity.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    NewSharedPreference.getInstance()?.putString("FromBottom", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                    //catch the exception
                }
            }
        })
        try {
            // Writes isOrder as "5" on every create; a failure is ignored.
            NewSharedPreference.getInstance()?.putString("isOrder", "5")
        } catch (e: Exception) {

        }

        // These assignments must come before initAdapters, which passes each field to an adapter
        // constructor with !!.
        pageClick = this
        blogClick = this
        categoryClick = this
        saleProductClick = this
        cartCLick = this
        webviewclickAdapter = this
        blogListCLick = this
        clickHomePagesMore = this
        clickHomeBlog = this
        clickIndividualProductCategory = this
        try {
            // The direct assignment and setContext store the same activity. The fragment manager
            // saved here is the one that holds this fragment, so the static helpers add their
            // screens to the same container.
            Companion.context = requireActivity()
            setContext(requireActivity())
            setFragment(requireFragmentManager())
        } catch (e: Exception) {
            //catch the exception
        }
        try {

            // Any null among the store, theme, settings, bottom menu or item list throws here, and
            // bottomsize stays "". A menu of 4 items gives "4".
            val newDataResult = NewSharedPreference.getInstance()?.selectedNewStore
            val   dataSize=newDataResult!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size

            bottomsize = dataSize.toString()
            Log.e("bottomSize", bottomsize)
        } catch (e: Exception) {
            //catch the exception
        }
        try {
            // Run the timer task right away and then every 10 seconds
            timer = Timer()
            // Must run before schedule, since schedule needs the task this creates. A null task
            // would make schedule throw, which the catch swallows, and no refresh would run.
            initializeTimerTask()
            // Runs the task at once, then every 10000 ms (10 seconds). The task is created on a
            // java.util.Timer thread, so it cannot touch views directly. onDestroy cancels the
            // timer, so it stops when this fragment is destroyed.
            timer!!.schedule(timerTask, 0, 10000)
        } catch (e: Exception) {
            //catch the exception
        }
    }


    /**
     * Inflates the layout and resets the navigation keys. Views are looked up in onViewCreated, so
     * nothing here touches a child view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_customer_home, container, false)
        try {
            // Clears the saved slug, REST base, item name, post type and item id together with
            // FromBottom. A screen opened earlier from here therefore leaves no selection behind
            // when home is rebuilt.
            NewSharedPreference.getInstance()?.putString("FromBottom", "")
            NewSharedPreference.getInstance()?.putString(Constants.slug, "")
            NewSharedPreference.getInstance()?.putString(Constants.rest_base, "")
            NewSharedPreference.getInstance()?.putString(Constants.item_name, "")
            NewSharedPreference.getInstance()?.putString(Constants.post_type, "")
            NewSharedPreference.getInstance()?.putString(Constants.itemId, "")
        } catch (e: Exception) {
            //catch the exception
        }

        try {
            // A new list for each created view, so the enabled count starts empty each time the
            // view is rebuilt, including after onHiddenChanged re-attaches the fragment.
            arrayListenable = ArrayList()
        } catch (e: Exception) {
            //catch the exception
        }

        try {
            // The cast throws when the context is not a FragmentActivity, leaving mprogress null.
            // The dialog is only created and made non-cancelable here, not shown.
            mprogress = Progress(context as FragmentActivity)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {
            //catch the exception
        }


        return view
    }

    /**
     * Only logs before and after the superclass call; the behaviour is unchanged.
     */
    override fun setHasOptionsMenu(hasMenu: Boolean) {
        Log.e("Resume", "1")
        super.setHasOptionsMenu(hasMenu)
        Log.e("Resume", "1")
    }

    /**
     * Logging wrapper around the superclass call, as above.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        Log.e("Resume", "1")
        super.setMenuVisibility(menuVisible)
        Log.e("Resume", "1")
    }

    /**
     * Logging wrapper; the visibility hint is handled by the superclass.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("Resume", "1")
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("Resume", "1")
    }

    /**
     * Applies the cached dashboard: it parses the JSON, fills the section adapters, places
     * sections into slots, hides separators for a single section, shows social icons and turns off
     * nested scrolling. It reads only shared preferences, so the JSON must be cached before it is
     * called.
     */
    fun setupHome() {

        // Needs a non-empty JSON array under "responseDashBoardData". Gson returns null for an
        // empty or null string, and toList() on that throws here, outside any try, so the
        // exception reaches the caller.
        dashboardResponseModel =
            Gson().fromJson(NewSharedPreference.instance.getString("responseDashBoardData"), Array<DashboardResponseModel>::class.java).toList()
        // One try covers the whole loop. The main_banner, new_pages, cart and
        // recently_viewed_products branches have no inner try, so a failure there skips every
        // later section in this pass, while the other types catch their own failures.
        try {
            for (i in dashboardResponseModel.indices) {
                // Each section is tested against every type in turn. For example, a section with
                // item_type "sale_products" and a non-empty value reaches only
                // dashBoardSaleProductAdapter.
                if(dashboardResponseModel[i].item_type.toString()=="main_banner") {
                    dashBoardBannerAdapter!!.updateAppList(dashboardResponseModel[i])
                }
                if(dashboardResponseModel[i].item_type.toString()=="new_pages") {
                    dashBoardAllPagesAdapter!!.updateAppList(dashboardResponseModel[i])
                }
                if(dashboardResponseModel[i].item_type.toString()=="featured_products") {
                    try {
                        // value!! throws on a null value, and the inner catch swallows it, so a
                        // section without a value is left out of its adapter and the loop goes on.
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardFeaturesAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="sale_products") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardSaleProductAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="new_blogs") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardNewBlogAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="blog_categories") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardBlogAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="product_categories") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            // updateAppList runs once for each entry whose slug is not
                            // "uncategorized", each time with the whole section and its label. A
                            // section with entries a, uncategorized and b calls it twice with the
                            // same data.
                            for (j in dashboardResponseModel[i].value!!.indices) {
                                if (!dashboardResponseModel[i].value!![j].slug.equals("uncategorized")){
                                    dashboardProductCategoryAdapter!!.updateAppList(
                                        dashboardResponseModel[i],
                                        dashboardResponseModel[i].label.toString()
                                    )
                                }
                            }
                        }
                    }catch (e:Exception){

                    }
                }
                // sticky_blogs sections go to the popular blog adapter, with the same empty-value
                // rule as the other guarded types.
                if(dashboardResponseModel[i].item_type.toString()=="sticky_blogs") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardPopularBlogAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="blog_banner") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardBlogBannerListAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="new_products") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardNewProductListAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                // Every web_view section is added to the one shared web view adapter.
                if(dashboardResponseModel[i].item_type.toString()=="web_view") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="cart") {
                    dashBoardCartAdapter!!.updateAppList(dashboardResponseModel[i])
                }
                if (dashboardResponseModel[i].item_type.toString() == "recently_viewed_products") {
                    dashBoardRecentViewAdapter!!.updateAppList(dashboardResponseModel[i])
                }
            }
        }catch (e:Exception ){
            e.printStackTrace()
        }
        // Placement runs only after every adapter has been filled. A null or non-numeric position
        // throws, is logged, and only that section is skipped.
        for (i in dashboardResponseModel.indices) {
            try {
                Log.e("firstposition", dashboardResponseModel[i].position!!.toString())
                onDashBoardDataSet(dashboardResponseModel[i].position!!.toString(), i, requireActivity())
            } catch (e: Exception) {
                Log.e("Fail", "FailHpo Gya")
            }
        }
        try {
            // Only enable == 1 adds an entry, and a null enable is skipped by the outer check.
            // With sections enabled 1, 0 and 1, two entries are added and the separators stay as
            // they are.
            for (i in dashboardResponseModel.indices) {
                if(dashboardResponseModel[i].enable!=null)
                if(dashboardResponseModel[i].enable==1){
                    arrayListenable!!.add(dashboardResponseModel[i].enable.toString())
                }
            }
            // With only one enabled section the separators are hidden
            if (Collections.frequency(arrayListenable, "1")==1){
                _view1.visibility = View.GONE
                _view2.visibility = View.GONE
                _view3.visibility = View.GONE
                _view4.visibility = View.GONE
                _view5.visibility = View.GONE
                _view6.visibility = View.GONE
                _view7.visibility = View.GONE
                _view8.visibility = View.GONE
                _view9.visibility = View.GONE
                _view10.visibility = View.GONE
                _view11.visibility = View.GONE
                _view12.visibility = View.GONE
            }
        }catch (e:Exception){

        }
        try {
            // Each chain throws on any null level, which skips all of the social setup below, so
            // no icon is shown and no click is bound.
            val facebookstr =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
            val googlestr =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.google
            // Facebook's handler takes no link at all.
            val twitterstr =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.twitter
            val instagramstr =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.instagram
            val pintreststr =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.pintrest
            val youtubestr =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.youtube
            val linkedinstr =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.linkedin
            // An icon is shown for any link other than the empty string, and socialIconLinear
            // becomes visible with the first one. Icons whose link is "" keep the visibility the
            // layout gave them.
            if (!facebookstr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                facebook.visibility = View.VISIBLE
            }
            if (!googlestr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                googlePlus.visibility = View.VISIBLE
            }
            if (!twitterstr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                twitter.visibility = View.VISIBLE
            }
            if (!instagramstr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }
            if (!instagramstr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }
            if (!pintreststr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                pintrest.visibility = View.VISIBLE
            }
            if (!youtubestr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                youtube.visibility = View.VISIBLE
            }
            if (!linkedinstr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                linkdIn.visibility = View.VISIBLE
            }
            // Apart from the first, each handler receives the link string read above, so a change
            // to the stored store reaches the icons only when setup runs again.
            facebook.setOnClickListener { onFacebookClick(it) }
            linkdIn.setOnClickListener { onLinkedinClick(it, linkedinstr) }
            instagram.setOnClickListener { onInstagramClick(it, instagramstr) }
            twitter.setOnClickListener { onTwitterClick(it, twitterstr) }
            pintrest.setOnClickListener { onPinterestClick(it, pintreststr) }
            youtube.setOnClickListener { onYoutubeClick(it, youtubestr) }
        } catch (e: Exception) {

        }
        Log.e("DoneYet", "Done")
        // With nested scrolling off, these lists do not take part in nested scrolling, so the
        // outer NestedScrollView handles the page's scrolling and flings as one surface.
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
    }

    // ===================================================
    // SOCIAL LINK CLICKS
    // ===================================================

    /**
     * Opens the selected store's Facebook link in a custom tab
     */
    private fun onFacebookClick(view: View) {
        // Reads the link from the selected store again on each tap instead of taking it as a
        // parameter. Any null in the chain, or a failed launch, ends in the catch, which prints
        // the trace and opens nothing.
        try {
            val tabsIntent = CustomTabsIntent.Builder().build()
            tabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Opens the link given by setupHome in a custom tab. Uri.parse throws on a null link, and the
     * empty catch swallows it, so that tap does nothing.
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

    /**
     * Same launch as the linkedin handler, for the instagram link read in setupHome.
     */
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

    /**
     * Same launch for the twitter link; failures are silent.
     */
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

    /**
     * Same launch for the pintrest link; a null or unusable link opens nothing.
     */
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

    /**
     * Same launch for the youtube link, with the same silent catch.
     */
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

    /**
     * Variant of setupHome used when exactly one section is enabled. Only web_view sections reach
     * an adapter and only they are placed, through onDashBoardDataSetforone, and every social icon
     * opens its link through onInstaWebView.
     */
    fun setupHomefor()
{
        // Like setupHome, this needs a non-empty cached array. An empty string gives a null array,
        // and toList() throws to the caller.
        val responseDashBoardData = NewSharedPreference.getInstance().getString("responseDashBoardData")
        val itemModel = Gson().fromJson(responseDashBoardData, Array<DashboardResponseModel>::class.java)
        dashboardResponseModel = itemModel.toList()
try {
    for (i in dashboardResponseModel.indices){
        if (dashboardResponseModel[i].item_type.toString().equals("web_view")) {
            try {
                val value = dashboardResponseModel[i].value
                // value!! throws on a null value and the inner catch skips that section; an empty
                // list is also left out.
                if (!value!!.isEmpty()) {
                    dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[i])
                }
            }catch (e:Exception){}
        }
    }

}catch (e:Exception){
    e.printStackTrace()
}
        for ( i in dashboardResponseModel.indices){

             try {
                 Log.e("firstposition",dashboardResponseModel[i].position!!.toString())
                 // Each section is placed in turn. A null or non-numeric position, or a null type
                 // or enable on a web_view section, is logged and only that section is skipped.
                 onDashBoardDataSetforone(dashboardResponseModel[i].position!!.toString(),i,requireActivity())
                }catch (e:Exception){
                    Log.e("Fail","FailHpo Gya")
               }
            }

            try{
            for (i in dashboardResponseModel.indices){
                    // A null enable compares as not equal to 1, so no separate null check is
                    // needed here.
                    if (dashboardResponseModel[i].enable == 1) {
                        arrayListenable!!.add(dashboardResponseModel[i].enable.toString())
                    }
                }

            // with only one enabled section the dividers are hidden
            if (Collections.frequency(arrayListenable, "1") == 1) {
                _view1.visibility = View.GONE
                _view2.visibility = View.GONE
                _view3.visibility = View.GONE
                _view4.visibility = View.GONE
                _view5.visibility = View.GONE
                _view6.visibility = View.GONE
                _view7.visibility = View.GONE
                _view8.visibility = View.GONE
                _view9.visibility = View.GONE
                _view10.visibility = View.GONE
                _view11.visibility = View.GONE
                _view12.visibility = View.GONE

            }
      }


            catch (e:Exception){}
      try {
          // Any null in these chains throws before any icon is shown or any listener is bound.
          val appSocialLinksFb = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
          val appSocialLinksGoogle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.google
          var appSocialLinksTwitter = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.twitter
          var appSocialLinksInsta = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.instagram
          var appSocialLinksPinterest = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.pintrest
          var appSocialLinksUtube = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.youtube
          var appSocialLinksLinkedin = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.linkedin

          if (!appSocialLinksFb.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              facebook.visibility = View.VISIBLE
          }
          if (!appSocialLinksGoogle.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              googlePlus.visibility = View.VISIBLE
          }
          if (!appSocialLinksTwitter.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              twitter.visibility = View.VISIBLE
          }
          if (!appSocialLinksInsta.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              instagram.visibility = View.VISIBLE
          }
          if (!appSocialLinksInsta.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              instagram.visibility = View.VISIBLE
          }
          if (!appSocialLinksPinterest.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              pintrest.visibility = View.VISIBLE
          }
          if (!appSocialLinksUtube.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              youtube.visibility = View.VISIBLE
          }
          if (!appSocialLinksLinkedin.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              linkdIn.visibility = View.VISIBLE
          }

       // Each icon opens the link captured in this call through onInstaWebView, so an icon shown
       // for a link keeps that link until setup runs again.
       facebook.setOnClickListener {


           onInstaWebView(appSocialLinksFb)}
       linkdIn.setOnClickListener {  onInstaWebView(appSocialLinksLinkedin)}
       instagram.setOnClickListener {  onInstaWebView(appSocialLinksInsta)}
       twitter.setOnClickListener {  onInstaWebView(appSocialLinksTwitter)}
       pintrest.setOnClickListener {  onInstaWebView(appSocialLinksPinterest)}
       youtube.setOnClickListener {  onInstaWebView(appSocialLinksUtube)}


      }catch (e:Exception){}

        Log.e("DoneYet","Done")

    // Turned off again after placement, since onDashBoardDataSetforone turns nested scrolling on
    // for each web view list it fills and then off.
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


    }

    // Click handlers that open the store's social media links in a custom tab.

    private fun openFacebookLinkInTab(view: View) {
        // Same lookup and launch as onFacebookClick, reading the link from the selected store at
        // tap time; the catch prints the trace.
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook))
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * Takes the link as a non-null String, unlike the on...Click handlers, so a caller holding a
     * nullable link must check it before calling. A launch failure is swallowed.
     */
    private fun openLinkedinLinkInTab(linkedin: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity(),
               Uri.parse(linkedin))

        }
        catch (ex: Exception){

        }


    }

    /**
     * Same launch as openLinkedinLinkInTab, for the instagram link.
     */
    private fun openInstagramLinkInTab(instagram: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(instagram))

        }
        catch (ex: Exception){

        }


    }

    /**
     * Same launch for the twitter link; nothing is shown if it fails.
     */
    private fun openTwitterLinkInTab(twitter: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(twitter))

        }
        catch (ex: Exception){

        }


    }

    /**
     * Same launch for the pintrest link.
     */
    private fun openPinterestLinkInTab(pintrest: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(pintrest))

        }
        catch (ex: Exception){

        }

    }

    /**
     * Same launch for the youtube link, with a silent catch.
     */
    private fun openYoutubeLinkInTab(youtube: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(youtube))

        }
        catch (ex: Exception){

        }


    }


    /**
     * Order matters. initAdapters finds the list and slot views and may run setupHome; initViews
     * finds the toolbar views; setUiColor colours those toolbar views. Running setUiColor before
     * initViews makes its first !! throw, and its try then skips all colouring.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapters(view)
        initViews(view)
        setUiColor()

    }

    /**
     * Builds the view models and adapters, finds the slot views, wires scrolling and refresh, then
     * either fetches the dashboard or applies the cached one. The adapters and every text,
     * separator and list view are created or found before setupHome is reached below.
     */
    private fun initAdapters(view: View) {
        // Starts the mobile ads SDK on every view creation. The callback only logs each adapter's
        // status.
        MobileAds.initialize(requireContext()) { status ->
            Log.e("statusu", status.adapterStatusMap.toString())
        }
        // All three view models are scoped to this fragment, so they survive view re-creation and
        // end with the fragment.
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        blogViewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        // Every adapter starts with an empty list and the host activity. A listener field that
        // onCreate did not set makes its !! throw here, outside any try.
        dashBoardBannerAdapter = DashBoardBannerAdapter(ArrayList<DashboardResponseModel>(), requireActivity())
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
        // Empty until setupHome or setupHomefor parse the cache, so nothing can be placed before
        // one of them runs.
        dashboardResponseModel = ArrayList<DashboardResponseModel>()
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

        // Shows the bottom navigation while scrollY is not decreasing and hides it when it
        // decreases; the single jump from 0 straight to 44 also hides it. For example 100 to 150
        // shows it and 150 to 100 hides it. The cast throws if the host is not NewMainActivity.
        nested.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (oldScrollY <= scrollY && !(oldScrollY == 0 && scrollY == 44)) {
                (activity as MainActivity).showBottomNav()
            } else {
                (activity as MainActivity).hideBottomNav()
            }
        })
        // The refresh spinner stops at once and the shimmer stands in as the loading sign.
        // observeDashBaordData then fetches, and observeDashboardData hides the shimmer when data
        // arrives.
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

        // Hidden to start with; the cache check below shows it only when there is nothing cached
        // to apply.
        shimmer_view_container!!.visibility = View.GONE


        // Any non-empty cache is applied at once, without waiting for a fetch, so what appears
        // first is the data stored by the last fetch.
        val responseData = NewSharedPreference.getInstance().getString("responseDashBoardData")
        Log.e("AsyncDahsboard", responseData.toString())
        // No cached dashboard yet: show the shimmer and load the dashboard data
        if (responseData == "") {
            shimmer_view_container!!.visibility = View.VISIBLE
            shimmer_view_container!!.startShimmer()
            observeDashBaordData()
        } else {
            // Loads the cart badge before the sections are placed.
            getDataFromCartTable()
            try {
                // isBottom values "0", "1" and "5" go straight to setupHome. Any other value, such
                // as "2", first counts the enabled sections to choose between the single-section
                // setup and the full one.
                if (NewSharedPreference.getInstance().getString("isBottom") == "0" ||
                    NewSharedPreference.getInstance().getString("isBottom") == "1" ||
                    NewSharedPreference.getInstance().getString("isBottom") == "5"
                ) {
                    setupHome()
                    Log.e("avilable", "3")
                } else {
                    val dashboardResponseModel = Gson().fromJson(
                        NewSharedPreference.getInstance().getString("responseDashBoardData")
                        , Array<DashboardResponseModel>::class.java
                    )
                    this.dashboardResponseModel = dashboardResponseModel.toList()
                    for (i in this.dashboardResponseModel.indices) {
                        // A null enable is added as the string "null", which never counts as "1".
                        // These entries stay in arrayListenable, so the setup chosen below counts
                        // them again along with its own.
                        arrayListenable!!.add(this.dashboardResponseModel[i].enable.toString())
                    }
                    // Example: sections enabled 1, 0 and 1 give two occurrences and the full
                    // setupHome, while a single 1 takes setupHomefor with the product progress bar
                    // shown.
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
                        // A failure anywhere in the choice falls back to the full setupHome. If
                        // that call also throws, the outer catch tries setupHome once more, and a
                        // further failure leaves this method.
                        Log.e("avilable", "4")
                        setupHome()
                    }
                }
            } catch (e: Exception) {
                Log.e("avilable", "5")
                setupHome()
            }

            // Marks the cached data as applied; observeDashboardData reads this flag when the next
            // fetch arrives.
            setup_home = true;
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
        // Stores this view's badge in the static field that getCartMarker and onHiddenChanged use.
        cartMarker = view.findViewById(R.id.cartMarker)

        try {

            // Every branch and both catches set the row to GONE, whatever the white label status
            // or the stored client id.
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

        // Loads the badge again after the header lookups. On the cached path this is the second
        // load within the same call.
        getDataFromCartTable()

        try {

            // Logs the stored client id; a failed read is ignored.
            Log.e("_clientId",NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
        }catch (e:Exception){}
    }


    // Swipe-to-refresh is only enabled while the page is scrolled to the top
    private fun onHomeScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The try covers a call made before initAdapters has set _swipeRefresh, which would
        // otherwise throw for an uninitialized property.
        try {
            if (scrollY > 0) {
                _swipeRefresh.isEnabled = false
            } else {
                _swipeRefresh.isEnabled = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Marks setup as done, hides the product progress bar and starts a fetch; observeDashboardData
     * hides the bar again when the data arrives.
     */
    private fun finishHomeSetup() {
        setup_home = true
        _productProgress!!.visibility = View.GONE
        observeDashBaordData()
    }

    /**
     * Starts a fresh fetch without showing the shimmer, unlike the swipe refresh path.
     */
    private fun reloadDashboard() {
        observeDashBaordData()
    }

    /**
     * Finds the toolbar views, applies the store's header, menu, search and cart settings, and
     * binds the toolbar clicks. applyLanguage calls it again on every resume, so each step must
     * tolerate running twice: visibility is set anew and each setOnClickListener replaces the
     * earlier listener.
     */
    private fun initViews(view: View) {
        _relativeToolbar = view.findViewById(R.id.relative_toolbar)

        relateBack = view.findViewById(R.id.relate_back)
        relateHamburger = view.findViewById(R.id.relate_hamburger)
        relativeSearch = view.findViewById(R.id.relative_search)
        relateCart = view.findViewById(R.id.relate_cart)
        relateClick = view.findViewById(R.id.relate_click)
        _searchIcon = view.findViewById(R.id.imgSearchIcon)
        imageCartIcon = view.findViewById(R.id.image_cart_icon)
        _imageHamburger = view.findViewById(R.id.image_hamburger)

        _tootlbarHeading = view.findViewById(R.id.tootlbar_heading)
        // The heading starts out non-clickable; only the demo flag below turns its profile tap on.
        _tootlbarHeading!!.isClickable = false
        _tootlbarHeading!!.isEnabled = false


        try {
            // is_enable_header 0 hides the whole toolbar and any other number shows it. A null
            // anywhere in the chain throws, and the toolbar keeps the visibility it already had.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_header == 0) {
                _relativeToolbar!!.visibility = View.GONE
            } else {
                _relativeToolbar!!.visibility = View.VISIBLE
            }
        } catch (e: Exception ) {
            e.printStackTrace()
        }


        // Home is the root screen, so the back control is always hidden here.
        relateBack!!.visibility = View.GONE


        try {
            // An empty menu_type leaves the hamburger as it is and gives relateClick new layout
            // params with left 20 and top 40 pixel margins. Any other menu_type shows the
            // hamburger.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == "" ) {

                    val params = _tootlbarHeading!!.layoutParams as? ViewGroup.MarginLayoutParams
                    _tootlbarHeading!!.layoutParams = params

                    val relativeParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    relativeParams.setMargins(20,40, 0, 0)
                    relateClick!!.layoutParams = relativeParams

            } else {
                relateHamburger!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }


        try {
            // Either flag at 1 shows the search icon, and onSearchClick checks the products flag
            // before the posts flag, in the same order. Both at 0, or any other mix, hides it.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1)
            {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search ==1)
            {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                relativeSearch!!.visibility = View.GONE
            }else{
                relativeSearch!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        try {
            // enable_cart_badge must be 1 before anything else is tested. Then a service_type in
            // range, a login module that is not disabled, or a web view interface that is off each
            // decide the cart icon, and a service of 2 hides it in each case.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1)
            {
                // service_type is turned into text, so the bounds compare by characters: "2" falls
                // inside the range, and so does "10", because "10" sorts after "1" and before "3".
                if ( "${NewSharedPreference.instance.selectedNewStore!!.service_type}" >="1" &&  "${NewSharedPreference.instance.selectedNewStore!!.service_type}" <="3") {
                    if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                    if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                    // This test repeats the first condition, which has already failed whenever
                    // this branch runs, so here the cart keeps its current visibility.
                    if ( "${NewSharedPreference.instance.selectedNewStore!!.service_type}" >="1" &&  "${NewSharedPreference.instance.selectedNewStore!!.service_type}" <="3") {
                        if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                            relateCart!!.visibility = View.GONE
                        } else {
                            relateCart!!.visibility = View.VISIBLE
                        }
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                }
            }
            else {
                relateCart!!.visibility = View.GONE
            }
        } catch (ex: Exception) {
        }

        relateHamburger!!.setOnClickListener {
            onHamburgerClick(it)
        }

        relativeSearch!!.setOnClickListener {
            onSearchClick(it)
        }


        relateCart!!.setOnClickListener {
            onCartClick(it)
        }


        // The demo build enables the heading so that its tap reaches onProfileClick; every other
        // build keeps it disabled.
        if (wacApp.IS_DEMO) {
            _tootlbarHeading!!.isClickable = true
            _tootlbarHeading!!.isEnabled = true
        } else {
            _tootlbarHeading!!.isClickable = false
            _tootlbarHeading!!.isEnabled = false
        }


        // Bound in every build, but a disabled view does not deliver clicks, so the listener only
        // fires in the demo build.
        _tootlbarHeading!!.setOnClickListener {
            onHeadingClick(it)
        }


    }

    /**
     * Opens the side menu fragment over home. It first finds the bottom menu entry whose item_type
     * is "main_menu" and checks the navigation item at that index, so the bar shows the menu tab
     * as selected. Its only caller passes this fragment as host.
     */
    private fun onBottomMenuClick(host: CustomerHomeFragment, view: View){
        try {
            var isBottom =""
            val selectedStore = NewSharedPreference.getInstance().selectedNewStore!!
            // The loop keeps the last match and sets FromBottom to "0" for every match. With no
            // match, isBottom stays "" and no tab is checked.
            for (i in selectedStore.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices){
                if (selectedStore.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type=="main_menu"){
                    Log.e("isBottom",i.toString())
                    NewSharedPreference.getInstance().putString("FromBottom","0")
                    isBottom = i.toString()
                }
                else{
                    Log.e("isBottom","2")
                }

            }
            // Mark the bottom navigation item at the main menu's position as checked
            when (isBottom) {
                "0" -> {
                    // Indexes 0 to 4 map to home, search, category, cart and account in that
                    // order. An index of 5 or more matches no branch and leaves the bar unchanged.
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                }
                "1" -> {
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                }
                "2" -> {
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_category).setChecked(true)

                }
                "3" -> {
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                }
                "4" -> {
                    var navigationView = host.getActivity() as NewMainActivity?
                    navigationView!!.navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                }

            }
        }
        catch (e:Exception){

        }
        try {
            // Sets from to "home" and isBottom to "1" before adding the side menu on the back
            // stack with the tag "FirstFragmentHome".
            NewSharedPreference.getInstance().putString("from", "home")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            val someFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            // host.fragmentManager is the manager holding the host; it is null once the host is
            // detached, and the !! then throws into the empty catch.
            val transaction = host.fragmentManager!!.beginTransaction()
            val count = host.fragmentManager!!.backStackEntryCount
            val fragment: Fragment = someFragment
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
            transaction.commit()
        }
        catch (e:Exception){

        }
    }

    /**
     * Opens product search when is_enable_products_search is 1, otherwise post search when
     * is_enable_posts_search is 1, otherwise nothing. The product path adds a fragment, then falls
     * back to a replace, then to an activity. The post path falls straight back to its activity.
     */
    private fun onSearchClick(host: CustomerHomeFragment, view: View){
        try {
            val selectedStore = NewSharedPreference.getInstance().selectedNewStore!!
            if (selectedStore.theme!!.dashboard_screen!!.is_enable_products_search==1){
                try {
                    Log.e("isStatusBottom","true")
                    // Marks the origin as home and the menu as the entry point before the search
                    // screen is created, so the preference values are already in place when it
                    // starts.
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    NewSharedPreference.getInstance().putString("from", "home")
                    val ft = host.requireFragmentManager()
                    var mFragmentTransaction1 = ft.beginTransaction()
                    var bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment : Fragment = CustomerProductSearchFragment()
                    fragment.setArguments(bundle)
                    var mFragmentManager = host.fragmentManager
                    var mFragmentTransaction = mFragmentManager!!.beginTransaction()
                    val count = mFragmentManager.backStackEntryCount
                    mFragmentTransaction.addToBackStack(null)
                    mFragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    mFragmentTransaction.commit()
                }
                catch (e:Exception){
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        var bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        val someFragment: Fragment = CustomerProductSearchFragment()
                        someFragment.setArguments(bundle)
                        val transaction = host.fragmentManager!!.beginTransaction()
                        val count = host.fragmentManager!!.backStackEntryCount
                        val fragment: Fragment = someFragment
                        transaction.addToBackStack(null)
                        // replace removes the fragments currently in homeContainer, this one
                        // included, whereas the first attempt adds the search screen on top of
                        // them.
                        transaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.commit()
                    }
                    catch (e:Exception){
                        // Last resort: the search activity gets the same iv_back argument wrapped
                        // in a bundle under "extra", and the keyboard is closed.
                        val i = Intent(host.requireActivity(), CustomerProductSearchActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        i.putExtra("extra",bundle)
                        host.startActivity(i)
                        Helper.closeKeyboard(host.requireActivity())
                    }
                }

            }
            else{
                // Post search is tried only when product search is off. With both off, this method
                // does nothing.
                if (selectedStore.theme!!.dashboard_screen!!.is_enable_posts_search==1){
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        NewSharedPreference.getInstance().putString("from", "home")
                        val ft = host.requireFragmentManager()
                        var mFragmentTransaction1 = ft.beginTransaction()
                        var bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        val fragment : Fragment = CustomerBlogSearchFragment()
                        fragment.setArguments(bundle)
                        var mFragmentManager = host.fragmentManager
                        var mFragmentTransaction = mFragmentManager!!.beginTransaction()
                        val count = mFragmentManager.backStackEntryCount
                        mFragmentTransaction.addToBackStack(null)
                        mFragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                        mFragmentTransaction.commit()
                    }
                    catch (e:Exception){
                        // The activity fallback for post search passes the same bundle under
                        // "extra" and closes the keyboard.
                        val i = Intent(host.requireActivity(), CustomerBlogSearchActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        i.putExtra("extra",bundle)
                        host.startActivity(i)
                        Helper.closeKeyboard(host.requireActivity())

                    }
                }
            }
        }
        catch (e:Exception){

        }
    }


    /**
     * Opens the cart as a web page at the ams_wc_cart_url setting when
     * enable_web_view_interface_bool is 1. Otherwise it opens CustomerCartFragment with the bottom
     * menu's cart tab checked.
     */
    fun onCartClick(v: View) {
        var ams_wc_cart_url = ""
        try {
            // The settings JSON is a list of id and value pairs. The last entry with id
            // "ams_wc_cart_url" wins, and a parse failure leaves the URL empty.
            val responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
            val ob = Gson().fromJson<Array<SettingResponse>>(responseSettingData, Array<SettingResponse>::class.java)
            val listSize = ob.toList()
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
        // i stays null if any level of the chain is null, and null is not 1, so the native cart
        // path runs.
        try {
            val j = NewSharedPreference.getInstance().selectedNewStore!!
            i = j.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool
        }catch (ex: Exception){

        }
                // With the web interface on, the link may be "" when the setting was missing, and
                // the fragment gets it as it is. This path adds through the static manager, while
                // the native path uses this fragment's own manager.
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
                        // The last bottom menu item whose item_type is "cart" sets the tab index,
                        // and FromBottom becomes "1" for each match.
                        for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "cart"){
                                NewSharedPreference.getInstance().putString("FromBottom","1")
                                Log.e("isBottom",i.toString())
                                list_i = i.toString()
                            }else{
                                Log.e("isBottom","2")

                            }
                        }

                        // Same index-to-tab mapping as the other handlers; no cart entry leaves
                        // list_i empty and the bar unchanged.
                        when (list_i) {
                            "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                            "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                            "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                            "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                            "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                        }
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("from","home")
                    val beginTransaction = requireFragmentManager().beginTransaction()
                    val fragObj = CustomerCartFragment()

                    val bdl = Bundle()
                    bdl.putString("iv_back", "yes")
                     fragObj.arguments = bdl
                    // fragmentManager!! throws when this fragment is detached, and the empty catch
                    // then opens nothing.
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager!!.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragObj, "FirstFragment")
                    transaction.commit()
                    }catch (ex: Exception){

                    }
                }
    }

    /**
     * Reached through the heading tap, which only the demo flag enables. It vibrates for 80 ms,
     * then opens the apps list when a portal session is stored, or the login screen when not, in
     * which case it also finishes the host activity.
     */
    fun onProfileClick(v:View){
        try {
            val vm = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vm.vibrate(80)

            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                startActivity(Intent(requireActivity(), Portal_MyApps_Activity::class.java))
            } else {
                startActivity(Intent(requireActivity(),Portal_Login_Activity::class.java))
                (context as Activity).finish()
            }
        }
        catch (e:Exception){        }

    }

    /**
     * Colours the header from base_style: the primary colour for the toolbar and its three icon
     * areas, and the secondary colour for the heading text and icon tints, plus the badge colours,
     * app name and font. One outer try covers it all, so a colour string that Color.parseColor
     * rejects stops every later step.
     */
    fun setUiColor() {
        try {
            // The base style is kept in a field, while the badge colours and font below are read
            // from the store again.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            );
            relateHamburger!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            );
            relativeSearch!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            );
            relateCart!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            );

            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            );
            val drawable: Drawable
            // The badge is looked up again in this view rather than through the static field, so
            // it is this view's badge that gets coloured.
            val cartMarker = requireView().findViewById<TextView>(R.id.cartMarker)
            var unwrappedDrawable: Drawable = cartMarker.background;
            // DrawableCompat.wrap lets setTint work on the badge background across API levels; the
            // tint is applied to the wrapped drawable.
            drawable = DrawableCompat.wrap(unwrappedDrawable);

            // The badge tint has its own try so that a missing badge setting only skips the
            // tint; the text colour, heading and icon tints below still run.
            try {
                DrawableCompat.setTint(
                    drawable,
                    Color.parseColor(
                        Helper.colorcodeverify(NewSharedPreference
                            .getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour
                            .toString())
                    )
                );

            } catch (e: java.lang.Exception) {
            }

            // The badge text colour lies outside the inner try, so a bad text colour stops the
            // heading text, font and icon tints below.
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference
                            .getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour
                            .toString()
                    )
                )
            )
            // header_app_name!! throws on a null name, which also skips the font and icon tints
            // that follow.
            _tootlbarHeading!!.text = baseStyle!!.header_app_name!!.toString()

            try {
                // The font file is fonts/<header_font_name>.ttf in the assets. A missing file
                // throws and is caught, and the heading keeps its current font.
                val typeface = Typeface.createFromAsset(
                    requireContext().assets,
                    "fonts/" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
                )
                _tootlbarHeading!!.typeface = typeface;
            } catch (e: java.lang.Exception) {
            }

            // The three icon tints run in order, so a missing drawable on one icon throws and
            // stops the tints after it.
            _searchIcon!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            );
            imageCartIcon!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            );
            _imageHamburger!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            );

        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * Resets the cart and click markers, refreshes the cart and recent lists and the badge, then
     * applies the saved language, which also reruns initViews.
     */
    override fun onResume() {
        super.onResume()
        Log.e("Resume", "1")
        try {
            // isClick goes back to "0" on every resume, undoing the "1" that
            // _clickPostEnableWebview writes for blog links.
            NewSharedPreference.getInstance().putString("isCart", "")
            NewSharedPreference.getInstance().putString("isClick", "0")
        } catch (e: Exception) {
        }
        // These !! rely on initAdapters having run, which onResume always follows for a fragment
        // that has a view.
        dashBoardCartAdapter!!.notifyDataSetChanged()
        dashBoardRecentViewAdapter!!.notifyDataSetChanged()
        getDataFromCartTable()
        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)!!);
        } catch (e: java.lang.Exception) {
        }
        try {
            // A code with a region, such as "pt-br", splits into "pt" and "br". A code without
            // "-", such as "en", has one part, so data[1] throws and the catch sets first to the
            // whole code.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val data = lan!!.split("-")
            first = data[0]
            second = data[1]
        } catch (e: Exception) {
            first = lan
        }

        // Needs a stored language code. With none, lan and first stay null, and first!! throws
        // here, outside any try.
        applyLanguage(
            requireActivity(),
            first!!
        )

    }

    /**
     * Cancelling stops later runs of the timer task. A run already posted to handler is not
     * removed by this.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    /**
     * Sets the process default locale and the resource configuration, then reruns initViews so the
     * toolbar views are found and set up again. Only the exact code "pt-br" gets a region; any
     * other code uses first alone, so "fr-ca" becomes plain "fr" and "pt-BR" becomes "pt".
     */
    private fun applyLanguage(activity: Activity, language: String) {
        try {

            if (lan == "pt-br") {
                val locale = Locale("pt", "BR")
                val resources = resources
                val displayMetrics = resources.displayMetrics
                Locale.setDefault(locale)
                val configuration = resources.configuration
                configuration.setLocale(locale)
                // Text already set on views is not changed by this call; only later resource
                // lookups, such as those in initViews, use the new locale.
                resources.updateConfiguration(configuration, displayMetrics)
                initViews(requireView())
            } else {
                val locale = Locale(language)
                val resources = resources
                val displayMetrics = resources.displayMetrics
                Locale.setDefault(locale)
                val configuration = resources.configuration
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, displayMetrics)
                initViews(requireView())
            }


        } catch (f: Exception) {
            // The catch repeats the path without a region. A second failure here, such as
            // requireView with no view, leaves the method.
            val locale = Locale(language)
            val resources = resources
            val displayMetrics = resources.displayMetrics
            Locale.setDefault(locale)
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)
            initViews(requireView())

        }
    }

    /**
     * Asks the view model to fetch on every call. The first call for a view also attaches the
     * observers, and each later emission of dashboardResponseModel reaches dashboardresponseData.
     */
    private fun observeDashBaordData() {
        try {
            dashboardViewModel.fetchDashBoardData()
            // The observers use this fragment's view as lifecycle owner and are registered once
            // per view. Each call still fetches again.
            if (!dashboardViewModel.dashboardResponseModel.hasObservers()) {
            // The error and loading observers have empty bodies.
            dashboardViewModel.defaultLoadError.observe(viewLifecycleOwner) { isError ->

            }
            dashboardViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            }

            dashboardViewModel.dashboardResponseModel
                .observe(viewLifecycleOwner) { dashboardResponseModel ->
                    val model = dashboardViewModel.dashboardResponseModel.value
                    dashboardresponseData(model!!)
                }
            }
        } catch (e: Exception) {
        }
    }

    // Handles loaded dashboard data: hides the loading views, places the
    // top or bottom banner ad when enabled, and runs the home setup.
    private fun observeDashboardData(it: List<*>) {
        // The list is only logged. The sections shown come from the cached JSON that setupHome
        // parses, so a fetch result changes the screen only through that cache.
        Log.e("respect", it.toString())
        // Both loading signs are hidden as soon as any data arrives, before the ad and setup
        // steps.
        shimmer_view_container!!.visibility = View.GONE
        _productProgress!!.visibility = View.GONE

        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                // The ad is placed only when the dashboard toggle equals 1 and neither ad container
                // holds a banner yet; null or any other value leaves the page without an ad.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle != null
                    && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle ==1
                    && requireView().findViewById<RelativeLayout>(R.id.adViewTop).childCount == 0
                    && requireView().findViewById<RelativeLayout>(R.id.adViewBottom).childCount == 0) {

                    // Only the first ad entry is used. An empty ad list throws, and the outer
                    // catch then runs setupHome.
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_monetization?.android?.dashboard_page_ads!![0].ad_position.equals("top")) {

                        // A new AdView is added only while both containers are empty, so repeated
                        // data emissions, such as after a swipe refresh, do not stack banners.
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
            // Both branches run the same steps, so setup_home only changes the log line above.
            if (setup_home==false){
                _productProgress!!.visibility = View.GONE

                try {
                    // setupHome runs only when isBottom is not "0", "1" or "5". Many open handlers
                    // in this class set it to "1", so after such a navigation a fresh fetch only
                    // updates the ad and the loading views.
                    if (NewSharedPreference.getInstance().getString("isBottom") != "0" &&
                        NewSharedPreference.getInstance().getString("isBottom") != "1" &&
                        NewSharedPreference.getInstance().getString("isBottom") != "5"
                    ){
                        setupHome()
                    }
                } catch (e: Exception) {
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
            // Any failure above, from the store chain to a missing ad container, still ends in a
            // full setupHome.
            setupHome()

            e.printStackTrace()
        }


        // Stops the refresh spinner in every case, including after the catch.
        _swipeRefresh.isRefreshing = false
    }



    // Fills the dashboard web-view section for the given position, then turns off nested scrolling
    // on each list, stops the loading shimmer and adds a banner ad at the top or bottom when
    // monetization asks for it.
    private fun onDashBoardDataSetforone(position: String, i: Int, activity: Activity) {
        // position.toInt() throws on a non-numeric value, which the caller logs. Values outside 1
        // to 13 match no block, and only the common steps at the end run.
        if (position.toInt() == 1) {
            // item_type!! and enable!! throw on null, which also reaches the caller's log. Types
            // other than web_view are ignored here.
            if (dashboardResponseModel[i].item_type!! == "web_view") {
                if (dashboardResponseModel[i].enable!! == 1) {

                    // The heading text is set but the heading stays hidden. The list gets
                    // dashBoardWebViewAdapter with a vertical LinearLayoutManager; the first
                    // manager assigned is replaced at once by the second.
                    _text1.visibility = View.GONE
                    _text1.text = "${dashboardResponseModel[i].label}"
                    recyclerView1.visibility = View.VISIBLE
                    recyclerView1.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        layoutManager = LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                        // Turned on here, but turned off again for every list at the end of this
                        // method.
                        isNestedScrollingEnabled = true
                        adapter = dashBoardWebViewAdapter
                    }


                }
            }


        }
        // Position 2 fills _text2 and recyclerView2 in the same way. Each later block maps
        // position n to _textn and recyclerViewn.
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
        // Slot 7 follows the same pattern with the shared web view adapter.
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
        // Slots 10 to 13 repeat the same steps for the last four views.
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
        // Slot 13 is the last one; a position of 14 or more places nothing.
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


        // Resets nested scrolling for all thirteen lists, the one just filled included, so the
        // outer scroll view handles scrolling.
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
        // Stops and hides the shimmer on every call, including calls on the cached path, where no
        // fetch has run.
        shimmer_view_container!!.stopShimmer()
        shimmer_view_container!!.visibility = View.GONE

        try {
            // Banners appear only when a monetization block exists, dashboard_page_toggle is
            // exactly 1 and neither ad container holds a banner yet. A null android section or
            // store here throws and is caught.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_toggle == 1
                && requireView().findViewById<RelativeLayout>(R.id.adViewTop).childCount == 0
                && requireView().findViewById<RelativeLayout>(R.id.adViewBottom).childCount == 0
            ) {

                // Reads only the first ad entry. An empty list throws, and the catch prints it.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                        "top"
                    )
                ) {

                    // A new AdView is created only while both containers are empty, so repeated
                    // calls do not stack more banners in the same slot.
                    val adView = AdView(requireActivity())
                    // adUnitId is set through the property here, while observeDashboardData calls
                    // setAdUnitId; both set the same value.
                    adView.apply {
                        setAdSize(AdSize.BANNER)
                        adUnitId =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_unit_id!!
                    }
                    requireView().findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)

                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.dashboard_page_ads!![0].ad_position.equals(
                        "bottom"
                    )
                ) {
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
            e.printStackTrace()
        }

    }

    /**
     * Only the value "page" does anything. It asks PageDetailsViewModel to fetch with a query
     * built by concatenation: id "12" and title "About" give
     * "page_id=12&page_title=About&include[]=12". The values are not encoded, and this method only
     * starts the fetch.
     */
    override fun adapterClick(value:String,id:String,title:String) {
        when(value){
            "page"->{
                viewModel.fetchPageData_("page_id="+id+"&page_title="+title+"&include[]="+id)
            }
        }
    }

    /**
     * Stores the three arguments before the check, so they hold the last tap even for values other
     * than "blog". "blog" then fetches with a query of the same shape as adapterClick, using
     * blog_id and blog_title.
     */
    override fun adapterClickBlog(value:String,id:String,title:String) {
        blogValue=value
        blogId=id
        blogTitle=title
        when(value){
            "blog"->{
                blogViewModel.fetchBlogData("blog_id="+blogId+"&blog_title="+blogTitle+"&include[]="+blogId)
            }
        }
    }

    /**
     * Reads all cart rows from the local database on an io thread, then rebuilds arrCartData and
     * the badge through mHandler on the thread that called this method.
     */
    private fun getDataFromCartTable() {
        try {
            // Created on the calling thread. The callers in onViewCreated and onResume run on the
            // main thread, so the badge update posted here runs there too.
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            // doOnNext sits before observeOn, so it runs on the io thread. Posting to mHandler is
            // what moves the view work to the main thread.
            Observable.fromCallable<List<CartTableEntity>?> { db?.roomDao()?.products }
                .doOnNext { products ->
                    mHandler.post(Runnable {
                        // Cleared first, so each reload replaces the list instead of adding to it.
                        arrCartData.clear()
                        if (products!!.isNotEmpty()) {
                            for (i in products.indices) {
                                // Each row is copied field by field into a new entity in the same
                                // constructor order.
                                val responseModel = CartTableEntity(
                                    products[i].id,
                                    products[i].productID,
                                    products[i].productVariation,
                                    products[i].productNanme,
                                    products[i].productImage,
                                    products[i].productPrice,
                                    products[i].productSaleprice,
                                    products[i].stockQuantity,
                                    products[i].productManageStock,
                                    products[i].productSoldIndividually,
                                    products[i].productStatus,
                                    products[i].productOnsale,
                                    products[i].productQuantity,
                                    products[i].productCategory,
                                    products[i].productParent_id,
                                    products[i].productRewards,
                                    products[i].amsPriceToDisplay,
                                    products[i].variationId,
                                    products[i].status,
                                    products[i].virtual,
                                    products[i]._productType,
                                    products[i]._amsDiscountPercentage,
                                    products[i].regular_price,
                                    products[i]._productRating,
                                    products[i]._productDefault
                                )
                                // The parsed number is not stored. A quantity that is not an
                                // integer throws here.
                                Integer.parseInt(products[i].productQuantity)
                                arrCartData.add(responseModel)
                                Log.e("string", java.lang.String.valueOf(arrCartData))
                                // The badge shows the number of rows, not the sum of quantities:
                                // rows with quantities 3 and 1 show "2". It is updated on each
                                // pass of the loop and ends at the full count.
                                if (arrCartData.isEmpty()) {
                                    view!!.findViewById<TextView>(R.id.cartMarker)!!.visibility = View.GONE
                                } else {
                                    try {
                                        view!!.findViewById<TextView>(R.id.cartMarker)!!.visibility = View.VISIBLE
                                        view!!.findViewById<TextView>(R.id.cartMarker)!!.text =
                                            java.lang.String.valueOf(
                                                arrCartData.size
                                            )
                                    } catch (e: java.lang.Exception) {
                                    }
                                }
                            }
                        }
                        // An empty table skips the loop, so the badge is hidden here instead.
                        if (arrCartData.isEmpty()) {
                            view?.findViewById<TextView>(R.id.cartMarker)?.visibility = View.GONE
                        }
                    })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Opens CustomerProductCategoryFragment with the section label from dashboard. iv_back is
     * ignored and "yes" is always passed. First it checks the bottom tab for the product category
     * entry that has no individual item selected.
     */
    override fun clickHOmeProductCategory(iv_back:String,dashboard: String) {

        try {
            NewSharedPreference.getInstance()
                .putString("FromBottom", "")
            NewSharedPreference.getInstance()
                .putString(Constants.itemId,"")
            var isBottom = "true"
            Log.e("isStatusBottom", isBottom)
            var isBottomPosition = ""

            // The last entry with slug "product_cat" or item_type "product_categories", and an
            // empty invidual_selected_item_id, gives the tab index. Entries that point at an
            // individual category do not count.
            for(i in 0 until NewSharedPreference.getInstance().selectedNewStore!!
                .theme!!.app_settings!!
                .app_bottom_menu!!.bottom_menu_items!!.size
            ){
                if (NewSharedPreference.getInstance()
                        .selectedNewStore!!
                        .theme!!.app_settings!!
                        .app_bottom_menu!!.bottom_menu_items!![i].slug=="product_cat"||NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!.app_settings!!
                            .app_bottom_menu!!.bottom_menu_items!![i].item_type=="product_categories") {
                    if ( NewSharedPreference.getInstance()
                            .selectedNewStore!!
                            .theme!!.app_settings!!
                            .app_bottom_menu!!.bottom_menu_items!![i].invidual_selected_item_id==""){
                        Log.e("isBottom",i.toString())
                        isBottomPosition=i.toString()}
                }
                else
                {
                    Log.e("isBottom","2")
                }
            }
            if (isBottomPosition != null) {
                // Same index-to-tab mapping as the other handlers; an index of 5 or more, or "",
                // checks nothing.
                when (isBottomPosition) {
                    "0" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_home).isChecked = true

                    }
                    "1" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_search).isChecked = true

                    }
                    "2" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_category).isChecked = true

                    }
                    "3" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_cart).isChecked = true

                    }
                    "4" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_account).isChecked = true

                    }
                    else -> {
                    }
                }
            }
            // With no matching tab, the category screen opens as a home child with from set to
            // "home". With a matching tab, from is cleared and FromBottom is set to "1".
            when(isBottomPosition){
                ("")->{
                    NewSharedPreference.getInstance()
                        .putString("from","home")
                }
                else->{
                    NewSharedPreference.getInstance()
                        .putString("from","")
                    NewSharedPreference.getInstance()
                        .putString("FromBottom", "1")
                }
            }
            NewSharedPreference.getInstance()
                .putString("isBottom", "1")
            var fragmentManager = requireFragmentManager()
            var newFragment: Fragment? = null
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            var bundle = Bundle()
            bundle.putString("iv_back","yes")
            bundle.putString(Constants.SECTION_NAME_LABEL,dashboard)
            newFragment = CustomerProductCategoryFragment()
            val fragmentManager1: FragmentManager? = this.fragmentManager
            newFragment.setArguments(bundle)
            val transaction1: FragmentTransaction = fragmentManager1!!.beginTransaction()
            val count = fragmentManager1.backStackEntryCount
            transaction1.addToBackStack(null)
            // Added through this fragment's own manager, with the tag "myordersfirst".
            transaction1.add(R.id.homeContainer, newFragment, "myordersfirst")
            transaction1.commit()
        } catch (e: Exception) {
        }
    }

    /*
     * Home screen fragment. Its tap handlers send home screen sale products, cart and
     * blog entries to a fragment or an activity.
     */

    override fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String) {
        // type "1" is the sale list and "2" the featured list. "3" writes "featuresProduct" in its
        // fragment path and "_saleproduct" in its activity paths. Any other type does nothing.
        if (type == "1") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                // _productClickOnDashBoard is set to "_saleproduct" before the fragment is
                // created, and again in the activity fallback.
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle1 = Bundle()
                bundle1.putString(Constants.sectionName, sectionName.toString())
                bundle1.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                NewSharedPreference.getInstance().putString("from", "home")
                val manager = parentFragmentManager
                manager.beginTransaction()
                val bundle = Bundle()
                // The fragment gets the name under Constants.sectionName, while the activity
                // fallbacks use Constants.SECTION_NAME inside a bundle stored under
                // Constants.DASHBOARD.
                bundle.putString(Constants.sectionName, sectionName.toString())
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                val fragment: Fragment = ProductListScreenFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (w: Exception) {
                // Any failure in the fragment path, including a detached fragment, opens
                // ProductListScreen instead.
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME, sectionName)
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                intent.putExtra(Constants.DASHBOARD, bundle)
                startActivity(intent)
            }
        } else if (type == "2") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                // A missing or non-numeric bottom menu size ends in the activity fallback below
                if (Integer.parseInt(bottomsize!!) >= 0) {
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.sectionName, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    val fragment: Fragment = ProductListScreenFragment()
                    fragment.arguments = bundle
                    val fragmentManager = fragmentManager
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                } else {
                    val intent = Intent(context, ProductListScreen::class.java)
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                    intent.putExtra(Constants.DASHBOARD, bundle)
                    startActivity(intent)
                }
            } catch (w: Exception) {
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME, sectionName.toString())
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                intent.putExtra(Constants.DASHBOARD, bundle)
                startActivity(intent)
            }
        } else if (type == "3") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                // Same rule as type "2": a parsed count opens the fragment, and "" reaches the
                // activity through the catch.
                if (Integer.parseInt(bottomsize!!) >= 0) {
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.sectionName, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    val fragment: Fragment = ProductListScreenFragment()
                    fragment.arguments = bundle
                    val fragmentManager = fragmentManager
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                } else {
                    val intent = Intent(context, ProductListScreen::class.java)
                    // The fragment path tags this list "featuresProduct", while both activity
                    // paths tag it "_saleproduct".
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    intent.putExtra(Constants.DASHBOARD, bundle)
                    startActivity(intent)
                }
            } catch (w: Exception) {
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME, sectionName.toString())
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                intent.putExtra(Constants.DASHBOARD, bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * A bottomsize of 1 or more opens CustomerCartFragment with the cart tab checked, and "0"
     * opens CustomerCartActivity. "" makes the parse throw, and the empty catch opens nothing.
     */
    override fun clickHomeCart(iv_back: String, dashboard: String) {
        try {
            if (Integer.parseInt(bottomsize!!) >= 1) {
                Log.e("isStatusBottom", "true")
               var isBottom = ""
                // Find the position of the cart entry in the bottom menu
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart") {
                     Log.e("isBottom", i.toString())
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                // Same index-to-tab mapping; no cart entry leaves isBottom "" and the bar
                // unchanged.
                when (isBottom) {
                    "0" -> {
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1" -> {
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_search).isChecked = true
                    }
                    "2" -> {
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_category).isChecked = true
                    }
                    "3" -> {
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4" -> {
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                // Added through this fragment's manager, with the tag "FirstFragment" and a back
                // stack entry.
                val fragment: Fragment = CustomerCartFragment()
                fragment.arguments = bundle
                val fragmentManager = fragmentManager
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } else {
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Types "1", "2" and "3" open the same blog pager fragment with the label and sticky flag.
     * They differ only in the activity fallback, which sets _blogClickOnDashBoard to "_newBlog"
     * for "1" and "_popularBlog" for "2", and leaves it unchanged for "3". Other types do nothing.
     */
    override fun clickHomeBlog(sectionNameLbel: String, sticky: Boolean, type: String) {
        if (type == "1") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                bundle.putBoolean(Constants.STICKY, sticky)
                NewSharedPreference.getInstance().putString("from", "home")
                val fragment: Fragment = CustomerBlogPaggereFregment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "mycategory")
                transaction.commit()
            } catch (e: Exception) {
                try {
                    // Image_src is set to "0" only on the activity path.
                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    val intent = Intent(context, CustomerBlogListActivity::class.java)
                    NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_newBlog")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    intent.putExtra("blogs", bundle)
                    startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        } else if (type == "2") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                bundle.putBoolean(Constants.STICKY, sticky)
                NewSharedPreference.getInstance().putString("from", "home")
                NewSharedPreference.getInstance().putString("from", "home")
                val fragment: Fragment = CustomerBlogPaggereFregment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "mycategory")
                transaction.commit()
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    val intent = Intent(context, CustomerBlogListActivity::class.java)
                    NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_popularBlog")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    intent.putExtra("blogs", bundle)
                    startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        } else if (type == "3") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                bundle.putBoolean(Constants.STICKY, sticky)
                NewSharedPreference.getInstance().putString("from", "home")
                NewSharedPreference.getInstance().putString("from", "home")
                val fragment: Fragment = CustomerBlogPaggereFregment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "mycategory")
                transaction.commit()
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    val intent = Intent(context, CustomerBlogListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    intent.putExtra("blogs", bundle)
                    startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        }
    }


    /**
     * With one or more bottom menu items, the all-pages fragment is added through the static
     * manager. With "0", or a bottomsize that does not parse, the all-pages activity opens with
     * its bundle under "all_pages". Neither path sets the navigation preference keys.
     */
    override fun clickHomePageMore(iv_back: String, dashboard: String) {
        try{
            if(Integer.parseInt(bottomsize!!) >= 1){
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val fragment = CustomerAllPagesFragment()
                val fragmentManager = manager
                fragment.setArguments(bundle)
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentManager.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                fragmentTransaction.commit()
            }else{
                try{
                    val intent = Intent(this.context, CustomerAllPagesActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("all_pages", bundle)
                    startActivity(intent)
                }catch (e: Exception){

                }
            }

        }catch (e: Exception){
            try{

                val intent = Intent(this.context, CustomerAllPagesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("all_pages", bundle)
                startActivity(intent)
            }catch (e: Exception){

            }
        }
    }

    /**
     * Same pattern as clickHOmeProductCategory, but the tab is the last bottom entry whose slug is
     * "category", and the screen is CustomerBlogCategoryFragment added through the static manager.
     * With "0" or a bottomsize that does not parse, the category activity opens instead.
     */
    override fun clickHomeBlogCategory(
        iv_back: String,
        dashboard: String,
        sectionNameLabel: String,
        sectionName: String
    ) {
        try{
            if(Integer.parseInt(bottomsize!!) >= 1){
                Log.e("isStatusBottom","true")
                var isBottom = ""
                val str =  NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
                // Find the bottom menu position of the "category" entry
                for (x in 0 .. str -1){
                    // The loop covers every index; an empty menu gives the range 0 .. -1, which
                    // runs no pass and leaves isBottom "".
                    if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(x).slug.equals("category")){
                        isBottom = x.toString()
                        Log.e("isBottom",x.toString())
                    }else{
                        Log.e("isBottom","2")
                    }
                }
                if(isBottom.equals("0")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }else if(isBottom.equals("1")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }else if(isBottom.equals("2")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }else if(isBottom.equals("3")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }else if(isBottom.equals("4")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
                // No category tab keeps from as "home"; a matching tab clears from and sets
                // FromBottom to "1".
                if(isBottom.equals("")){
                    NewSharedPreference.getInstance().putString("from","home")
                }else{
                    NewSharedPreference.getInstance().putString("from","")
                    NewSharedPreference.getInstance().putString("FromBottom","1")
                }
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                bundle.putString(Constants.SECTION_NAME, sectionName)
                val fragment= CustomerBlogCategoryFragment()
                val fragmentManager = manager
                fragment.setArguments(bundle)
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentManager.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                fragmentTransaction.commit()
            }else{
                try{
                    // The activity gets the label, name and iv_back inside a bundle under
                    // "categories".
                    val intent = Intent(this.context, CustomerBlogCategoryActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                    bundle.putString(Constants.SECTION_NAME, sectionName)
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("categories", bundle)

                    startActivity(intent)
                }catch(e: Exception){

                }
            }
        }catch(e: Exception){
            try{
                val intent = Intent(this.context, CustomerBlogCategoryActivity::class.java)
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                bundle.putString(Constants.SECTION_NAME, sectionName)
                bundle.putString("iv_back", "yes")
                intent.putExtra("categories", bundle)

                startActivity(intent)
            }catch(e: Exception){

            }
        }
    }

    /**
     * Opens the product list for one category id with an empty section name. On failure it opens
     * ProductListScreen with the title and id under "extra", without the section name.
     */
    override fun clickProductCategory(title: String, categoryId: Int) {
        try{
            Log.e("isStatusBottom","true")
            NewSharedPreference.getInstance().putString("isBottom","1")

            val args = Bundle()
            NewSharedPreference.getInstance().putString("FromBottom","")
            NewSharedPreference.getInstance().putString(Constants.itemId,"")
            NewSharedPreference.getInstance().putString("from","home")
            val _rabFragmentManager = requireFragmentManager()
            val _rabFragmentTransaction = _rabFragmentManager.beginTransaction()
            val args1 = Bundle()
            args1.putString(Constants.TITLE, title)
            args1.putInt(Constants.CATEGORY_ID, categoryId)
            args1.putString(Constants.SECTION_NAME, "")
            NewSharedPreference.getInstance().putString("isBottom","1")
            val _rabFragment = ProductListScreenFragment()
            val fragmentManager = fragmentManager!!
            _rabFragment.setArguments(args1)
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentManager.getBackStackEntryCount()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, _rabFragment, "FirstFragment")
            fragmentTransaction.commit()
        }catch (e: Exception){
            try{
                val intent = Intent(this.context, ProductListScreen::class.java)
                val args1 = Bundle()
                args1.putString(Constants.TITLE,title)
                args1.putInt(Constants.CATEGORY_ID, categoryId)
                intent.putExtra("extra", args1)
                startActivity(intent)
            }catch (e: Exception){

            }

        }
    }

    /**
     * When the fragment is shown again, it rebuilds its own view and the "home" fragment's view
     * through detach and attach, hides the badge, and reloads the cart rows to set the badge
     * again. When it is hidden, it only logs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            try{
                // Re-attach this fragment and the home fragment to refresh their views
                if (fragmentManager!=null){
                    fragmentManager?.beginTransaction()?.let {
                        it.detach(this)
                    }?.attach(this)?.commit()
                }
                val homeFragment: Fragment?

                val fragmentTag = "home"
                // No fragment tagged "home" in the static manager makes !! throw, and the catch
                // skips the badge reload that follows.
                homeFragment = manager.findFragmentByTag(fragmentTag)
                val ft = manager.beginTransaction()
                ft.detach(homeFragment!!)
                ft.attach(homeFragment)
                ft.commit()
                // The static badge is hidden first and shown again only if the reload finds rows.
                cartMarker!!.visibility = View.GONE
                val mHandler = Handler()
                // Uses the static context from onCreate to open the database.
                val db = AppDataBase.getAppDatabase(CustomerHomeFragment.context)
                // Reload the cart items from the local database to update the cart badge
                Observable.fromCallable {
                    db?.roomDao()?.getProducts()
                }
                    .doOnNext { products: List<CartTableEntity>? ->
                        mHandler.post {
                            arrCartData.clear()
                            if (products!!.isNotEmpty()) {
                                for (i in products.indices) {
                                    val product = CartTableEntity(
                                        products[i].id,
                                        products[i].productID,
                                        products[i].productVariation,
                                        products[i].productNanme,
                                        products[i].productImage,
                                        products[i].productPrice,
                                        products[i].productSaleprice,
                                        products[i].stockQuantity,
                                        products[i].productManageStock,
                                        products[i].productSoldIndividually,
                                        products[i].productStatus,
                                        products[i].productOnsale,
                                        products[i].productQuantity,
                                        products[i].productCategory,
                                        products[i].productParent_id,
                                        products[i].productRewards,
                                        products[i].amsPriceToDisplay,
                                        products[i].variationId,
                                        products[i].status,
                                        products[i].virtual,
                                        products[i]._productType,
                                        products[i]._amsDiscountPercentage,
                                        products[i].regular_price,
                                        products[i]._productRating,
                                        products[i]._productDefault
                                    )

                                    // Same row copy and badge count as getDataFromCartTable,
                                    // written through the static cartMarker: rows with quantities
                                    // 3 and 1 show "2".
                                    val qty = products[i].productQuantity
                                    Integer.parseInt(qty)
                                    arrCartData.add(product)
                                    Log.e("string", arrCartData.toString())
                                    if (arrCartData.isEmpty()) {
                                        cartMarker!!.visibility = View.GONE
                                    } else {
                                        cartMarker!!.visibility = View.VISIBLE
                                        cartMarker!!.text = arrCartData.size.toString()
                                    }
                                }
                            }

                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }catch (e: Exception){
                e.printStackTrace()
            }
            Log.e("isHidden","1")
        }else{
            Log.e("isHidden","2")
        }
    }

    /**
     * Opens any link from the web view adapter in CustomerBlogDetailsCustomFragment over home,
     * without touching the navigation preference keys. A detached fragment makes !! throw, and the
     * catch only logs.
     */
    override fun _ClickMethod(value: String) {
        try {
            val bundle = Bundle()
            bundle.putString("link",value.toString())
            val fragment = CustomerBlogDetailsCustomFragment()
            val fragmentManager = fragmentManager!!
            fragment.arguments = bundle
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
            fragmentTransaction.commit()
        }catch (e: Exception){
            Log.e("crash",e.toString())
        }

    }

    /**
     * Must run before onCreate schedules the timer. Each call replaces timerTask, so a call after
     * scheduling does not change the task the timer is already running.
     */
    fun initializeTimerTask() {
        try{
            // Refreshes the dashboard lists when a product was added to the recent items
            timerTask = object : TimerTask() {
                override fun run() {
                    // run executes on the timer's thread. Posting moves the preference check and
                    // the adapter calls to handler's looper.
                    handler.post {
                        // The flag is reset before the refresh, so each "1" causes one refresh. If
                        // it is set at 3 s, the 10 s tick sees it, and later ticks do nothing
                        // until it is set again.
                        if(NewSharedPreference.getInstance().getString("ProductAdddedInRecent")=="1"){
                            NewSharedPreference.getInstance().putString("ProductAdddedInRecent","0")
                            dashBoardCartAdapter!!.notifyDataSetChanged()
                            dashBoardRecentViewAdapter!!.notifyDataSetChanged()
                        }

                    }
                }
            }
        }catch(e: Exception){
            Toast.makeText(requireContext(),"Catch",Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Shared launcher for setupHomefor's icons. A null url throws in Uri.parse, and the empty
     * catch leaves the tap with no effect.
     */
    private fun onInstaWebView(url: String?) {
        try {
            val tabsIntent = CustomTabsIntent.Builder().build()
            tabsIntent.launchUrl(requireActivity(), Uri.parse(url))
        } catch (e: Exception) {
        }
    }

    /**
     * Puts the section at index i of the dashboard into the numbered slot (1 to 13) its position
     * names, with the section adapter setupHome filled for its item_type, as
     * onDashBoardDataSetforone does for a web view. A disabled section leaves its slot hidden.
     */
    private fun onDashBoardDataSet(position: String, i: Int, activity: Activity) {
        // Index 0 of each array is slot 1, so position "4" gives slot 3 and fills _text4 and
        // recyclerView4.
        val texts = arrayOf(_text1, _text2, _text3, _text4, _text5, _text6, _text7, _text8, _text9, _text10, _text11, _text12, _text13)
        val lists = arrayOf(
            recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6, recyclerView7,
            recyclerView8, recyclerView9, recyclerView10, recyclerView11, recyclerView12, recyclerView13
        )
        val slot = position.toInt() - 1
        // Positions below 1 or above 13, and any enable other than 1, return early. A null enable
        // makes !! throw to the caller, which logs it.
        if (slot !in lists.indices || dashboardResponseModel[i].enable!! != 1) {
            return
        }
        // Unknown item types get no adapter and leave the slot as it is; item_type!! throws on
        // null.
        val sectionAdapter: RecyclerView.Adapter<*>? = when (dashboardResponseModel[i].item_type!!) {
            "main_banner" -> dashBoardBannerAdapter
            "new_pages" -> dashBoardAllPagesAdapter
            "featured_products" -> dashBoardFeaturesAdapter
            "sale_products" -> dashBoardSaleProductAdapter
            "new_products" -> dashBoardNewProductListAdapter
            "product_categories" -> dashboardProductCategoryAdapter
            "new_blogs" -> dashBoardNewBlogAdapter
            "blog_categories" -> dashBoardBlogAdapter
            "sticky_blogs" -> dashBoardPopularBlogAdapter
            "blog_banner" -> dashBoardBlogBannerListAdapter
            "web_view" -> dashBoardWebViewAdapter
            "cart" -> dashBoardCartAdapter
            "recently_viewed_products" -> dashBoardRecentViewAdapter
            else -> null
        }
        if (sectionAdapter == null) {
            return
        }
        // The section adapters draw their own heading, so the slot's label stays hidden.
        texts[slot].visibility = View.GONE
        texts[slot].text = "${dashboardResponseModel[i].label}"
        lists[slot].visibility = View.VISIBLE
        // The layout manager uses the activity passed in, and adapter instances are shared, so two
        // sections of the same type at different positions show the same adapter.
        lists[slot].apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = sectionAdapter
        }
    }

    /**
     * Delegates with this fragment as host.
     */
    private fun onHamburgerClick(view: View) = onBottomMenuClick(this, view)

    /**
     * One-parameter overload bound in initViews; the two-parameter version does the work.
     */
    private fun onSearchClick(view: View) = onSearchClick(this, view)

    /**
     * The heading tap goes to the profile flow, which only the demo flag enables.
     */
    private fun onHeadingClick(view: View) = onProfileClick(view)

    /**
     * Passes the observed list on to observeDashboardData, which only logs it.
     */
    private fun dashboardresponseData(model: List<DashboardResponseModel>) = observeDashboardData(model)
}
