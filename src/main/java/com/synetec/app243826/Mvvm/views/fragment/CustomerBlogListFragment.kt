/*
 * Shows a list of blog posts, with an optional banner ad, inside a Hilt-injected fragment.
 * onViewCreated reads the theme's ad settings and the host activity's "blogs" bundle, then calls
 * initViews. initViews sets up the recycler and, for sticky requests, feeds a paging flow from
 * PostPaggingViewModel into the injected paging adapter. The other observer methods pass LiveData
 * from BlogListViewModel to customerBlogListAdapter, gated by a load-status flag kept in
 * NewSharedPreference. The bundle must be read before initViews runs, because initViews
 * dereferences b with !!.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import com.synetec.app243826.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.synetec.app243826.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.synetec.app243826.Mvvm.adapter.Search.CustomerSearchAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.AppsLoadMore
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.utils.RecyclerViewLoadMoreScroll
import com.synetec.app243826.Mvvm.viewmodel.PostPaggingViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

/**
 * Extends the Hilt base class named in the annotation, so paggingPostAdapter is injected before
 * any lifecycle method here runs. It also receives blog clicks, search clicks, search-history
 * removals and load-more callbacks through the four interfaces.
 */
@AndroidEntryPoint(Fragment::class)
class CustomerBlogListFragment : Hilt_CustomerBlogListFragment(), BlogClickInterface,
    RemoveSearchItemClick, SearchItemClick,
    AppsLoadMore {
    /**
     * Created in onViewCreated with ViewModelProvider(this), so it is scoped to this fragment and
     * survives configuration changes; adapterClickBlog and the observer methods all depend on it
     * being set first.
     */
    private lateinit var viewModel: BlogListViewModel
    /**
     * Read by observeBlogListScrollData; as a lateinit field it must be assigned before that
     * method runs, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModelBlogSearch: BlogListViewModel

    /**
     * Holds the "blogs" bundle from the host activity's intent; initViews calls b!!.containsKey,
     * so it must be non-null by then.
     */
    var b: Bundle? = null
    var searchItemClick: SearchItemClick? = null
    private var baseStyle: BaseStyle? = null
    var customerBlogListAdapter: CustomerBlogListAdapter? = null
    var adapterClick: BlogClickInterface? = null
    var loadMore: AppsLoadMore? = null
    var searchKeyword: String? = null
    var arrCartData = ArrayList<CartTableEntity>()
    /**
     * Decides the column count: "list" gives one column, any other value gives two.
     */
    var patterType: String = "list"
    var mprogress: Progress? = null
    lateinit var mLayoutManager: RecyclerView.LayoutManager
    var blogValue: String = ""
    var blogId: String = ""
    var blogTitle: String = ""
    var searchSelect: ArrayList<String>? = null
    var searchList: ArrayList<String>? = null
    var justArrayList: ArrayList<String>? = null
    var removeSearch: RemoveSearchItemClick? = null
    internal var PAGE = 1
    internal var PER_PAGE = 20
    var page_id: String? = ""
    var rest_base: String? = ""
    var object_: String? = ""
    var title: String? = ""
    var CATEGORIES_ID: String? = ""
    /**
     * Bundle.getBoolean returns false when the key is absent, so a bundle without STICKY never
     * takes the paging branch in initViews.
     */
    var STICKY: Boolean? = false
    lateinit var scrollListener: RecyclerViewLoadMoreScroll
    /**
     * Set back to true by the observers once a load-more response has been applied.
     */
    var isLoading: Boolean? = true
    var currentItems: Int? = 0
    var totalItems: Int? = 0
    var scrollOutItems: Int? = 0
    var recycler: RecyclerView? = null


    /**
     * Provided by Hilt; initViews wraps it with load-state header and footer adapters before
     * attaching it.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter
    /**
     * The viewModels() delegate creates this lazily on first access, scoped to the fragment.
     */
    private val mainViewModel: PostPaggingViewModel by viewModels()
    var recyclerPost: RecyclerView? = null

    companion object {
        /**
         * Takes no arguments because the fragment reads its inputs from the host activity's
         * intent, not from fragment arguments.
         */
        fun newInstance(): Fragment = CustomerBlogListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_customer_blog_list, container, false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NewSharedPreference.getInstance()!!.putString("PatternType", "")
        // Every step of the settings chain uses !!, so any missing level throws; the catch logs it
        // and the screen simply shows no ad.
        try {
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization !=null){
                // Ads are placed only when the toggle equals exactly 1.
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_lists_page_toggle!=null &&
                    NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_lists_page_toggle == 1){
                    // Only the first entry of blog_lists_page_ads is read. Its position picks the
                    // top or bottom container, and any other value adds no ad.
                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_lists_page_ads!!.get(0).ad_position.equals("top")){
                        // Size and unit id are set before loadAd, since an AdView cannot load
                        // without both.
                        val mAdView = AdView(requireActivity())
                        mAdView.adSize = AdSize.BANNER

                        mAdView.adUnitId = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_lists_page_ads!!.get(0).ad_unit_id!!
                        val adViewTop: RelativeLayout = view.findViewById(R.id.adViewTop)
                        adViewTop.addView(mAdView)
                        val adRequest = AdRequest.Builder().build()
                        mAdView.loadAd(adRequest)
                    }else if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_lists_page_ads!!.get(0).ad_position.equals("bottom")){
                        val mAdView = AdView(requireActivity())
                        mAdView.adSize = AdSize.BANNER
                        mAdView.adUnitId = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_lists_page_ads!!.get(0).ad_unit_id!!
                        val adViewBottom: RelativeLayout = view.findViewById(R.id.adViewBottom)
                        adViewBottom.addView(mAdView)
                        val adRequest = AdRequest.Builder().build()
                        mAdView.loadAd(adRequest)
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // The host activity passes its data under the "blogs" key; when that key is missing, every
        // field here keeps its default.
        b = requireActivity().intent.getBundleExtra("blogs")
        if (b != null) {
            title = b!!.getString(Constants.SECTION_NAME_LABEL)
            CATEGORIES_ID = b!!.getString(Constants.CATEGORIES_ID)
            STICKY = b!!.getBoolean(Constants.STICKY)
            page_id = b!!.getString("page_id")
            rest_base = b!!.getString("rest_base")
            object_ = b!!.getString("object")
        }
        // Assumes the fragment's context is a FragmentActivity; the cast throws otherwise.
        mprogress = Progress(context as FragmentActivity)
        viewModel = ViewModelProvider(this)[BlogListViewModel::class.java]
        // Must follow the bundle read above, since initViews branches on b and STICKY.
        initViews(view)
        setUiColor()

    }


    /**
     * Called from onResume on every return to the screen; it currently has an empty body.
     */
    private fun getDataFromCartTable() {
    }

    override fun searchClick(value_: String, text: String) {
    }

    /**
     * Required by AppsLoadMore; has an empty body here.
     */
    override fun _loadmore(value: Int) {}
    /**
     * Builds the post list. It picks the column count from the theme's post view style and
     * attaches the paging adapter. Then it chooses the data path: the taxonomy case only shows the
     * progress dialog, and the sticky case stores a URL and starts collecting paged data.
     */
    private fun initViews(view: View) {
        recycler = view.findViewById(R.id.recycler)
        // If posts_view_style is null, toString yields "null", which is not "list" and so gives
        // two columns.
        patterType =
            NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
        // recycler and recyclerPost refer to the same view, so layout changes made through either
        // one affect both.
        recyclerPost = view.findViewById(R.id.recycler)
        recyclerPost!!.setHasFixedSize(true)
        if (patterType == "list") {
            recyclerPost!!.setLayoutManager(GridLayoutManager(requireActivity(), 1))
        } else {
            recyclerPost!!.setLayoutManager(GridLayoutManager(requireActivity(), 2))
        }

        // withLoadStateHeaderAndFooter returns a ConcatAdapter that shows a LoaderStateAdapter
        // above and below the items; tapping retry in either one re-runs the failed page load.
        recyclerPost!!.adapter =
            paggingPostAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter { paggingPostAdapter.retry() },
                footer = LoaderStateAdapter { paggingPostAdapter.retry() }
            )

        // Resets the load-status flag to "0"; the observers only apply a response when this flag
        // reads "1", and they set it back to "0" afterwards.
        NewSharedPreference.getInstance()!!.putString(Constants.isLoadStatus(), "0")

        // Shows the progress dialog only; the taxonomy and blog observers hide it when a response
        // arrives.
        if (b!!.containsKey("taxonomy")) {
            mprogress!!.show()

        } else if (STICKY!!) {
            // STICKY is true in this branch, so the stored URL is always the blogs API plus
            // "/?&sticky=true"; for example, "X" becomes "X/?&sticky=true".
            NewSharedPreference.getInstance()!!.putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance()!!.getString(Constants.getBlogsApi) + "/?&sticky=" + STICKY
            )
            Log.e("FINALURL", NewSharedPreference.getInstance()!!.getString(Constants.finalUrl))
            // launchWhenStarted suspends collection while the fragment is below STARTED.
            // collectLatest cancels the previous submitData when a new PagingData arrives, so only
            // the newest generation feeds the adapter.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllPostType.collectLatest {
                    recyclerPost!!.setVisibility(View.VISIBLE)
                    // Sets the list visible again after 3000 ms on the main looper, on top of the
                    // immediate call above.
                    Handler().postDelayed({
                        recyclerPost!!.setVisibility(View.VISIBLE)
                    }, 3000)
                    // submitData suspends while this PagingData generation is active, which is why
                    // it runs inside the coroutine.
                    paggingPostAdapter.submitData(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * Tints the grid and list toggle icons: the active layout's icon is black (#000000) and the
     * other is grey (#8f98a3), each colour passed through Helper.colorcodeverify before parsing.
     */
    private fun _setCategoryListAdapter() {
        if (patterType == "grid") {
            requireView().findViewById<ImageView>(R.id._imageGridByBlog)
                .getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            requireView().findViewById<ImageView>(R.id._imageListByBlog)
                .getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        } else {
            requireView().findViewById<ImageView>(R.id._imageGridByBlog)
                .getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            requireView().findViewById<ImageView>(R.id._imageListByBlog)
                .getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }
    }

    /**
     * Records the clicked blog and acts only when value is "blog". Offline, it opens
     * NoInternetActivityNew; online, it builds a query string, so blogId "12" with title "News"
     * gives "blog_id=12&blog_title=News&include[]=12".
     */
    override fun adapterClickBlog(value: String, blogId: String, title: String) {
        blogValue = value
        this.blogId = blogId
        blogTitle = title
        if (value == "blog") {
            if (!Helper.isConnected(requireActivity())) {
                startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
            } else {
                viewModel.fetchBlogData(
                    "blog_id=" + this.blogId + "&blog_title=" + blogTitle + "&include[]=" + this.blogId
                )
            }
        }
    }

    fun setUiColor() {
    }

    /**
     * Rebuilds the search-history list without the entry any. Each pass copies the saved entry at
     * index i into justArrayList, removes any from both lists and writes searchSelect back to
     * preferences. An error while copying is caught inside the loop, so the loop keeps going.
     */
    override fun remove(any: String) {
        try {
            justArrayList!!.clear()
            searchSelect = NewSharedPreference.getInstance()!!.searchBlogArrayList
            // indices is taken from the saved list once, when the loop starts, and is not
            // recomputed as entries are removed.
            for (i in NewSharedPreference.getInstance()!!.searchBlogArrayList!!.indices) {
                try {
                    justArrayList!!.add(searchSelect!![i])
                    justArrayList!!.remove(any)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                searchSelect!!.remove(any)
                NewSharedPreference.getInstance()!!.searchBlogArrayList = searchSelect!!
            }
            justArrayList!!.distinct()
            // Copying through a HashSet removes duplicates but does not keep the original order.
            val unique: List<String> = java.util.ArrayList<String>(HashSet<String>(justArrayList!!))

            // Builds a new adapter on every removal, with this fragment's click and remove
            // callbacks, and swaps it in along with a fresh vertical layout manager.
            val adapter = CustomerSearchAdapter(unique, searchItemClick!!, removeSearch!!)
            requireView().findViewById<RecyclerView>(R.id.history_recycler)?.layoutManager =
                LinearLayoutManager(getContext() as Activity, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.history_recycler)?.adapter = adapter
        } catch (e: Exception) {
        }
    }


    /**
     * Starts the taxonomy fetch, then registers observers with the activity as lifecycle owner, so
     * they stay active as long as the activity does. LiveData still delivers the latest value to
     * observers added after the fetch.
     */
    private fun observeTaxonomyListData(value_: String) {
        viewModel.fetchTaxonomyList(value_)
        viewModel.taxonomyResponseModel.observe(
            requireActivity(), Observer { response ->
                try {
                    // The first observer only passes the response to the adapter; any exception,
                    // such as a null adapter, is logged.
                    customerBlogListAdapter!!.updateBlogList(response!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        viewModel.defaultLoadError.observe(requireActivity()) { }
        viewModel.loading.observe(requireActivity()) {  }
        viewModel.taxonomyResponseModel.observe(
            requireActivity(), Observer { response ->
                try {
                    mprogress!!.hide()
                    // Later assignments replace earlier ones, so only the last layout manager
                    // takes effect: one column for "list", two for "grid" or any other style.
                    recycler!!.layoutManager = LinearLayoutManager(requireActivity())
                    recycler!!.layoutManager = LinearLayoutManager(
                        requireActivity(), RecyclerView.VERTICAL, false
                    )
                    recycler!!.isNestedScrollingEnabled = (true)
                    patterType =
                        NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                    if (patterType == "list") {
                        recycler!!.layoutManager =
                            GridLayoutManager(requireActivity(), 1)
                    } else if (patterType == "grid") {
                        recycler!!.layoutManager =
                            GridLayoutManager(requireActivity(), 2)
                    } else {
                        recycler!!.layoutManager =
                            GridLayoutManager(requireActivity(), 2)
                    }
                    recycler!!.adapter = customerBlogListAdapter
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("BlogAdapterError", e.toString())
                }
            })
    }

    /**
     * Starts a blog list fetch and observes its results. The first callback applies a response
     * only when the load-status flag reads "1", then sets it back to "0", so each load-more
     * request updates the adapter once.
     */
    private fun observeBlogListData(value_: String) {
        viewModel.fetchBlogList(value_)
        viewModel.blogListResponseModel.observe(requireActivity()) {}
        viewModel.defaultLoadError.observe(requireActivity()) { }
        viewModel.loading.observe(requireActivity()) {  }
        viewModel.blogListResponseModel.observe(
            requireActivity(), Observer { response ->
                try {
                    mprogress!!.hide()
                    if (recycler != null) {
                        if (NewSharedPreference.getInstance()!!.getString(Constants.isLoadStatus()) == "1") {
                            NewSharedPreference.getInstance()!!
                                .putString(Constants.isLoadStatus(), "0")
                            isLoading = true
                            requireView().findViewById<ImageView>(R.id._progressBarLoadMoreBlog).setVisibility(
                                View.GONE
                            )
                            customerBlogListAdapter!!.updateBlogList(response!!)
                            customerBlogListAdapter!!.notifyDataSetChanged()
                            recycler!!.isNestedScrollingEnabled = (true)
                        }
                    }
                } catch (e: Exception) {
                    // On failure, both the progress dialog and the load-more spinner are hidden,
                    // so the screen does not stay busy.
                    mprogress!!.hide()
                    requireView().findViewById<ImageView>(R.id._progressBarLoadMoreBlog).setVisibility(
                        View.GONE
                    )
                }
                try {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibility(
                        View.GONE
                    )
                    // scrollListener is lateinit; if it was never assigned, this throws and the
                    // catch below logs it, which also skips the history update.
                    scrollListener.setLoaded()
                    customerBlogListAdapter!!.notifyDataSetChanged()
                    // Kotlin's nullable equals treats null as unequal to "", so a null keyword
                    // also enters this branch; the "" + prefix turns it into a string before it is
                    // stored.
                    if (!searchKeyword.equals("")) {
                        searchList = NewSharedPreference.getInstance()!!.searchBlogArrayList
                        // Adds the keyword to the saved history only if it is not already there,
                        // so the history holds no duplicates.
                        if (!(searchList!!.contains(searchKeyword))) {
                            searchList!!.add("" + searchKeyword)
                            NewSharedPreference.getInstance()!!.searchBlogArrayList = searchList!!
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("BlogAdapterError", e.toString())
                }
            })
    }

    /**
     * Works the same way as observeBlogListData, but fetches through fetchBlogListScroll and
     * observes viewModelBlogSearch instead of viewModel.
     */
    private fun observeBlogListScrollData(value_: String) {
        viewModelBlogSearch.fetchBlogListScroll(value_)
        viewModelBlogSearch.blogListResponseModel.observe(requireActivity()) {}
        viewModelBlogSearch.defaultLoadError.observe(requireActivity()) { }
        viewModelBlogSearch.loading.observe(requireActivity()) {  }
        viewModelBlogSearch.blogListResponseModel.observe(
            requireActivity(), Observer { response ->
                try {
                    mprogress!!.hide()
                    if (recycler != null) {
                        if (NewSharedPreference.getInstance()!!.getString(Constants.isLoadStatus()) == "1") {
                            NewSharedPreference.getInstance()!!
                                .putString(Constants.isLoadStatus(), "0")
                            isLoading = true
                            requireView().findViewById<ImageView>(R.id._progressBarLoadMoreBlog).setVisibility(
                                View.GONE
                            )
                            // Applied only when the load-status flag reads "1", the same gate the
                            // first-page observer uses.
                            customerBlogListAdapter!!.updateBlogList(response!!)
                            customerBlogListAdapter!!.notifyDataSetChanged()
                            recycler!!.isNestedScrollingEnabled = (true)
                        }
                    }
                } catch (e: Exception) {
                    mprogress!!.hide()
                    requireView().findViewById<ImageView>(R.id._progressBarLoadMoreBlog).setVisibility(
                        View.GONE
                    )
                }
                try {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibility(
                        View.GONE
                    )
                    scrollListener.setLoaded()
                    customerBlogListAdapter!!.notifyDataSetChanged()
                    if (!searchKeyword.equals("")) {
                        searchList = NewSharedPreference.getInstance()!!.searchBlogArrayList
                        if (!(searchList!!.contains(searchKeyword))) {
                            searchList!!.add("" + searchKeyword)
                            NewSharedPreference.getInstance()!!.searchBlogArrayList = searchList!!
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("BlogAdapterError", e.toString())
                }
            })
    }


}
