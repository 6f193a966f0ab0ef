/*
 * Shows the list screen for a bottom-navigation item: onCreateView reads the item's type, slug,
 * name and rest base from NewSharedPreference and starts the matching ViewModel fetch, and that
 * fetch's observer binds its adapter and layout manager to the shared _postRecyclerView. The
 * toolbar adds keyword search with a saved history, a list/grid toggle, a cart badge reloaded from
 * the cart table on each resume, and cart, side-menu and back actions that stack fragments into
 * R.id.homeContainer or start activities. String flags in NewSharedPreference carry navigation
 * state between click paths, the back callback and the observers. The companion's static helpers
 * need onCreateView to set its FragmentManager first.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import com.synetec.app243826.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import com.synetec.app243826.Mvvm.adapter.PostAndTaxonomy.BottomSearchListAdapter
import com.synetec.app243826.Mvvm.adapter.PostAndTaxonomy.CustomeTagListCategoryAdapter
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.synetec.app243826.Mvvm.adapter.Search.CustomerSearchAdapter
import com.synetec.app243826.Mvvm.model.response.BottomSearchListData
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.Pages.PagesData
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.synetec.app243826.Mvvm.viewmodel.ProductPaggingViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogCategory.NewCustomerBlogCategoryFirstLevel
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.synetec.app243826.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductViewModel
import com.synetec.app243826.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements the five click interfaces itself, so it passes itself as the callback to every
 * adapter it builds and to the search history adapter.
 */
class CustomerBottomPostsAndTaxnomyFragment : Fragment(),
    BlogClickInterface, CategoryClickMethod, PageClickInterface,RemoveSearchItemClick,SearchItemClick {
    /**
     * Results list shared by every data source here: each observer that renders swaps in its own
     * adapter and layout manager, so whichever response arrives last decides what is shown.
     */
    var _postRecyclerView: RecyclerView? = null
    var clearSearch: ImageView? = null
    var _imageSearch: ImageView? = null
    /**
     * Last submitted search text, kept untrimmed. The observers append it to the stored history
     * only when it is not empty.
     */
    var searchKeyword: String? = ""
    var relateCart: RelativeLayout? = null
    /**
     * Holds the saved search history. It is shown while the user types and hidden once a taxonomy
     * or pages result renders.
     */
    var history_recyclerpost: RecyclerView? = null
    var removeSearch: RemoveSearchItemClick? = null
    /**
     * Scratch list that remove() rebuilds from the stored history, minus the entry being deleted,
     * before binding it to the history adapter.
     */
    var justArrayList: ArrayList<String>? = null
    /**
     * Working copy of the stored history that remove() trims and writes back to
     * NewSharedPreference.
     */
    var searchSelect: ArrayList<String>? = null
    var relativeSearch: RelativeLayout? = null
    var _linearShortBy: LinearLayout? = null
    var relateBack: RelativeLayout? = null
    var relateClick: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var _realtiveListImageBlog: RelativeLayout? = null
    var _relativeGridImageBlog: RelativeLayout? = null
    var _imageListByBlog: ImageView? = null
    var _imageGridByBlog: ImageView? = null
    var searchRelate: RelativeLayout? = null
    var clearSearchRelate: RelativeLayout? = null
    var searchEdittext: EditText? = null
    var _relativeNoProductFound: RelativeLayout? = null
    var cutomerBlogCategoryFirstAdapter: CustomeBlogListCategoryFirstAdapter? = null
    var cutomerTagListAdapter: CustomeTagListCategoryAdapter? = null
    /**
     * Scoped to this fragment by ViewModelProvider(this). It serves only the product search branch
     * taken when the slug is "product".
     */
    private lateinit var _productviewModel: ProductViewModel
    private val productViewModel by viewModels<ProductPaggingViewModel>()
    private var baseStyle: BaseStyle? = null
    var _tootlbarHeading: TextView? = null
    var _imageHamburger: ImageView? = null
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var categoryClickMethod: CategoryClickMethod? = null
    /**
     * Defaults to "left". It is overwritten only if the parsed settings array contains an entry
     * with id "woocommerce_currency_pos".
     */
    var currencyPostion: String = "left"
    /**
     * These three keep their empty defaults unless the settings JSON has the matching WooCommerce
     * entry. All are handed unchanged to CustomerProductListAdapter.
     */
    var priceDecimalDigit: String = ""
    var taxDisplayInProductPrice: String = ""
    var productReviewsOnOff: String = ""
    /**
     * Reloaded from NewSharedPreference.getSearchBlogArrayList() each time a result renders, so it
     * always mirrors the persisted history rather than an in-memory list.
     */
    var searchList: ArrayList<String>? = null

    //blog
    var customerBlogListAdapter: CustomerBlogListAdapter? = null
    var customerProductListAdapter: CustomerProductListAdapter? = null

    private lateinit var viewModelPost: BlogListViewModel

    private lateinit var viewModel: CustomerBlogCategoryViewModel
    var mprogress: Progress? = null

    var imageCartIcon: ImageView? = null
    var _rv_vlivk: RelativeLayout? = null
    var cartMarker: TextView? = null
    /**
     * Rebuilt from the cart table on every onResume. Its size, which is the number of cart rows
     * and not the summed quantities, is what cartMarker shows.
     */
    var arrCartData: ArrayList<CartTableEntity> = java.util.ArrayList()

    var adapterClick: BlogClickInterface? = null
    private var dashBoardAllPagesAdapterFromBottom: DashBoardAllPagesDataAdapterFromBottomAllPages? =
        null
    /**
     * pageValue, pageId and pageTitle are written only by adapterClick, which the pages adapter
     * calls through pageClick.
     */
    private var pageValue = ""
    private var pageId = ""
    private var pageClick: PageClickInterface? = null
    var customerbottomSearchListAdapter: BottomSearchListAdapter? = null
    var searchItemClick: SearchItemClick? = null
    /**
     * _itemName, _slug, _restBase, _itemType and _postType are read from NewSharedPreference in
     * onCreateView. The dispatch at the end of onCreateView uses _itemType and _slug to choose the
     * fetch.
     */
    var _itemName: String? = ""
    var _slug: String? = ""
    var _restBase: String? = ""
    /**
     * Either "list" or "grid" as read from post_settings.posts_view_style. It is re-read inside
     * the taxonomy and search observers, so a toggle tap does not change it.
     */
    var patterType: String = "list"
    var _itemType: String? = ""
    var _postType: String? = ""
    var pageTitle: String = ""

    /**
     * Static state is shared by every instance. Each onCreateView overwrites the context and
     * manager, so the helpers always act on the most recently created view's FragmentManager.
     */
    companion object {
        /**
         * lateinit, so getAppContext throws UninitializedPropertyAccessException until setContext
         * has run at least once.
         */
        private lateinit var context: Context
        fun getAppContext(): Context {
            return context
        }

        fun setContext(con: Context) {
            context = con
        }

        /**
         * Set from requireFragmentManager() in onCreateView. The _click helpers below read it, and
         * any exception they raise is swallowed by their own catch.
         */
        private lateinit var manager: FragmentManager
        fun setFragment(manager: FragmentManager) {
            CustomerBottomPostsAndTaxnomyFragment.manager = manager
        }

        /**
         * Opens CustomerPostTypeFregment for a tapped tag. FromMenu "1" and FromBottom "3" are
         * written before adding it, so a later back press skips the "1"/"2" branch of the back
         * callback and pops the stack.
         */
        fun _clickTag(id: String, name: String) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("FromMenu", "1")
                NewSharedPreference.getInstance().putString("FromBottom", "3")
                var bundle = Bundle()
                bundle.putString(Constants.getID(), id.toString())
                bundle.putString(Constants.getCATEGORY_NAME(), name.toString())
                NewSharedPreference.getInstance().putString("from", "post")
                bundle.putString("iv_back", "yes")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                // The fragment is added on top of this one, not swapped in, so this screen stays
                // alive underneath. The tag "myorders" is what the back callback looks up to
                // remove it.
                var fragment = CustomerPostTypeFregment()
                fragment.arguments = bundle
                val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
                manager.getBackStackEntryCount()
                // With the transaction on the back stack, one popBackStack() from the back
                // callback undoes this add.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.homeContainer, fragment, "myorders")
                    .commit()
            } catch (e: Exception) {
            }

        }

        /**
         * Opens CustomerBlogDetailsFragment for a tapped post. The eight strings go into the
         * Bundle unchanged under keys matching their parameter names.
         */
        fun _clickNormalBlog(

            blogs: String,

            type: String,
            _blogId: String,
            body: String,
            slug: String,
            categoryId: String,
            image: String,
            date: String,
        ) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                var fragment = com.synetec.app243826.Mvvm.views.fragment.CustomerBlogDetailsFragment()
                fragment.arguments = bundle
                val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
                manager.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null);
                // The tag "OpenBlog" is the one the back callback tries to remove after popping
                // the stack.
                fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                    .commit()
            } catch (e: Exception) {

            }
        }

        /**
         * Opens CustomerBlogDetailsCustomFragment with the given string under the "link" key,
         * tagged "FirstFragment", stacked above this screen.
         */
        fun _clickPostWebViews(string: String) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString("link", string.toString())
                var fragmentTransaction = manager.beginTransaction()
                var sf = manager.findFragmentByTag("searchH")
                val arguments = Bundle()
                var fragment = CustomerBlogDetailsCustomFragment()
                fragment.arguments = bundle
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                // From this first commit on, every later call on the same transaction lands in the
                // surrounding catch, which discards the exception.
                fragmentTransaction.commit()
                fragmentTransaction.setPrimaryNavigationFragment(fragment);
                fragmentTransaction.setReorderingAllowed(true);
                fragmentTransaction.commitNowAllowingStateLoss();
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Registers the back handling for as long as this fragment is alive. The callback is created
     * enabled, so it handles back presses in place of the activity's default while this fragment
     * is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // FromBottom is "1" or "2" only after the cart or hamburger click paths.
                        // Example: the cart is a bottom-menu item, so FromBottom is "1". With
                        // FromMenu "1" the stack is popped; otherwise the flag is cleared and the
                        // host activity finishes.
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "1" || NewSharedPreference.getInstance()
                                .getString("FromBottom") == "2"
                        ) {
                            if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {


                                // parentFragmentManager is the manager that holds the fragments
                                // the helpers add to R.id.homeContainer, so the pop removes the
                                // most recent of them.
                                val manager: FragmentManager = parentFragmentManager
                                manager.popBackStack()
                                val trans: FragmentTransaction = manager.beginTransaction()
                                val fragment = manager.findFragmentByTag("OpenBlog")
                                val fragment1 = manager.findFragmentByTag("myorders")
                                try {
                                    // A missing "OpenBlog" fragment makes this !! throw, and the
                                    // inner catch absorbs it. A missing "myorders" fragment on the
                                    // next line falls to the outer catch, after popBackStack has
                                    // already run.
                                    trans.remove(fragment!!)
                                } catch (e: Exception) {
                                }
                                trans.remove(fragment1!!)

                            } else {
                                // Cleared before finishing, so a later screen that reads
                                // FromBottom does not take this branch again.
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            }
                        } else {
                            // Reached for any other FromBottom value, including "3" from _clickTag
                            // and an empty value. It performs the same pop-and-remove sequence as
                            // the FromMenu branch.
                            val manager: FragmentManager = parentFragmentManager
                            manager.popBackStack()
                            val trans: FragmentTransaction = manager.beginTransaction()
                            val fragment = manager.findFragmentByTag("OpenBlog")
                            val fragment1 = manager.findFragmentByTag("myorders")
                            try {
                                trans.remove(fragment!!)
                            } catch (e: Exception) {
                            }
                            trans.remove(fragment1!!)
                        }

                    } catch (e: java.lang.Exception) {
                    }

                }
            })
    }

    /**
     * Builds the whole screen in one pass. It finds the views, wires the listeners, creates the
     * ViewModels and adapters with empty lists, reads settings, then chooses the initial fetch
     * from _itemType and _slug. setUiColor runs last and can override visibility set earlier.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = inflater.inflate(
            R.layout.fragment_customer_bottom_posts_and_taxnomy,
            container,
            false
        )
        try {
            // Publishes this instance's activity and FragmentManager to the companion before any
            // tag or blog click can reach the static helpers.
            CustomerBottomPostsAndTaxnomyFragment.setContext(requireActivity())
            CustomerBottomPostsAndTaxnomyFragment.setFragment(
                requireFragmentManager()
            )
        } catch (e: Exception) {
        }
        // removeSearch and searchItemClick point at this fragment and are handed to
        // CustomerSearchAdapter in remove(), so history taps come back to searchClick and remove.
        removeSearch = this
        Log.e("media0", "1")
        searchItemClick = this
        searchSelect = ArrayList()
        searchList = ArrayList()
        justArrayList = ArrayList<String>()
        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        relateBack = view.findViewById(R.id.relateBack)
        relateClick = view.findViewById(R.id.relateClick)
        // Hidden by default. The menu_type check further down is what decides whether the back
        // button or the hamburger shows.
        relateBack!!.visibility = View.GONE
        clearSearchRelate = view.findViewById(R.id.clearSearchRelate)
        searchRelate = view.findViewById(R.id.searchRelate)
        _linearShortBy = view.findViewById(R.id._linearShortBy)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        history_recyclerpost = view.findViewById(R.id.history_recyclerpost)
        _realtiveListImageBlog = view.findViewById(R.id._realtiveListImageBlog)
        _relativeGridImageBlog = view.findViewById(R.id._relativeGridImageBlog)
        _imageListByBlog = view.findViewById(R.id._imageListByBlog)
        _imageGridByBlog = view.findViewById(R.id._imageGridByBlog)
        _imageSearch = view.findViewById(R.id._imageSearch)
        searchEdittext = view.findViewById(R.id.searchEdittext)

        // Only afterTextChanged does work. The clear button is visible exactly while the field
        // holds at least one character.
        searchEdittext!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                Log.e("test1", "1")
                if (searchEdittext!!.length() == 0) {
                    Log.e("test1", "2")
                    clearSearchRelate!!.setVisibility(View.GONE)
                } else {
                    Log.e("test1", "2")
                    clearSearchRelate!!.setVisibility(View.VISIBLE)
                }


            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        clearSearch = view.findViewById(R.id.clearSearch)
        // "isSearch" is written by setUiColor. With "0" the search opens inline inside this
        // fragment; otherwise it starts the product search activity, or else the post search
        // activity, depending on which dashboard flag equals 1.
        relativeSearch!!.setOnClickListener {
            try {
                if (NewSharedPreference.getInstance().getString("isSearch") == "0") {

                    // Inline search mode hides the heading, search icon, cart and results, and
                    // shows the history list and an empty, focused input with the keyboard.
                    _tootlbarHeading!!.visibility = View.GONE
                    relativeSearch!!.visibility = View.GONE
                    relateCart!!.visibility = View.GONE
                    _postRecyclerView!!.visibility = View.GONE
                    history_recyclerpost!!.visibility = View.VISIBLE
                    searchRelate!!.visibility = View.VISIBLE
                    searchEdittext!!.hint = getString(R.string.type_your_keyword)
                    searchEdittext!!.setText("")
                    searchEdittext!!.requestFocus()
                    setRecyclerData()
                    Helper.showKeyboard(requireActivity())
                } else {
                    // The != null test stops the == 1 comparison from being reached with a missing
                    // value. Product search wins when both flags are 1; if neither is 1, the tap
                    // does nothing.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()
                            ?.getTheme()?.getDashboard_screen()
                            ?.is_enable_products_search() != null && NewSharedPreference.getInstance()
                            .getSelectedNewStore()
                            ?.getTheme()?.getDashboard_screen()?.is_enable_products_search() == 1
                    ) {
                        val intent =
                            Intent(requireActivity(), CustomerProductSearchActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                        Helper.closeKeyboard(requireActivity())
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()
                            ?.getTheme()?.getDashboard_screen()
                            ?.is_enable_posts_search() != null && NewSharedPreference.getInstance()
                            .getSelectedNewStore()
                            ?.getTheme()?.getDashboard_screen()?.is_enable_posts_search() == 1
                    ) {
                        val intent =
                            Intent(requireActivity(), CustomerBlogSearchActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                        Helper.closeKeyboard(requireActivity())
                    }

                }
            } catch (e: Exception) {
            }


        }

        // List toggle: tints the list icon black and the grid icon grey, and switches to a
        // one-column grid. It stores "list" under "PatternType" and has the blog adapter rebind
        // every row.
        _realtiveListImageBlog!!.setOnClickListener {
            _imageGridByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#DADDE1")))
            _imageListByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _postRecyclerView!!.layoutManager =
                GridLayoutManager(requireActivity(), 1)
            NewSharedPreference.getInstance().putString("PatternType", "list")
            customerBlogListAdapter!!.notifyDataSetChanged()
        }
        // Grid toggle mirrors the list toggle with two columns and "grid". It changes neither
        // patterType nor the posts_view_style setting, so the next taxonomy result resets the
        // layout from the settings.
        _relativeGridImageBlog!!.setOnClickListener {
            _imageGridByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#DADDE1")))
            _postRecyclerView!!.layoutManager =
                GridLayoutManager(requireActivity(), 2)
            NewSharedPreference.getInstance().putString("PatternType", "grid")
            customerBlogListAdapter!!.notifyDataSetChanged()
        }
        imageCartIcon = view.findViewById(R.id.imageCartIcon)

        relateCart = view.findViewById<View>(R.id.relateCart) as RelativeLayout?
        try {
            // Giving the view a click listener makes it clickable, so it consumes taps that would
            // otherwise reach views beneath it, such as a screen stacked under this one.
            _rv_vlivk = view.findViewById<View>(R.id._rv_vlivk) as RelativeLayout?
            _rv_vlivk!!.setOnClickListener {

            }
        } catch (e: Exception) {
        }
        // Opens the cart. It first marks the bottom-navigation entry whose configured item_type is
        // "cart", then sets FromBottom to "1" if such an entry exists or to "2" if not. It then
        // stacks CustomerCartFragment above this screen.
        relateCart!!.setOnClickListener {
            try {
                Log.e("isStatusBottom", "true")
                var isBottom = ""

                // Scans every bottom menu item. Later matches overwrite earlier ones, so the last
                // "cart" entry wins. Example: items [home, blog, cart] give isBottom "2".
                for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .getTheme()?.getApp_settings()?.getApp_bottom_menu()?.bottom_menu_items!!.size) {

                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()
                            ?.getApp_settings()?.getApp_bottom_menu()?.bottom_menu_items!![i].item_type == "cart") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                // Maps the position, not the item type, to a menu id. Index "2" checks
                // action_category whatever that slot holds, and an index above "4" or no match
                // checks nothing.
                when (isBottom) {
                    "0" -> {
                        // The safe cast yields null outside NewMainActivity, and the !! then
                        // throws. That sends control to the catch, which starts
                        // CustomerCartActivity instead of adding the fragment.
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                            true
                    }
                    "1" -> {
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                            true
                    }
                    "2" -> {
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                            true
                    }
                    "3" -> {
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                            true
                    }
                    "4" -> {
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                            true
                    }
                    else -> {

                    }
                }

                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString("iv_back", "yes")
                if (isBottom != "") {

                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                } else {

                    NewSharedPreference.getInstance().putString("FromBottom", "2")
                }
                NewSharedPreference.getInstance().putString("from", "post")
                var fragment = CustomerCartFragment()
                // getFragmentManager() is the manager this fragment was added to, so the cart
                // lands in the same container and on the same back stack as the static helpers
                // use.
                val manager: FragmentManager = getFragmentManager()!!
                fragment.arguments = bundle
                val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
                manager.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    .commit()
            } catch (e: Exception) {
                // Fallback for any failure in the lookup or transaction, such as a missing store
                // or a host that is not NewMainActivity. The nested try retries the same activity
                // launch once.
                try {
                    val intent = Intent(context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e: Exception) {
                    try {
                        val intent = Intent(context, CustomerCartActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                    }
                }
            }

        }

        // With FromMenu "1" this goes through the dispatcher, so the onCreate callback handles it.
        // Otherwise, or if that throws, the host activity is finished directly.
        relateBack!!.setOnClickListener {
            try {
                if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                    requireActivity().onBackPressed()
                } else {
                    (context as Activity).finish()
                }
            } catch (e: Exception) {
                (context as Activity).finish()
            }
        }
        // Opens the side menu. It uses the same index lookup as the cart path but matches
        // item_type "main_menu", so a matching entry is checked in the bottom navigation bar.
        relateHamburger =
            view.findViewById<View>(R.id.relateHamburger) as RelativeLayout?
        relateHamburger!!.setOnClickListener {
            // The lookup has its own try, so a missing store or host only skips the menu
            // highlight. FromBottom and the fragment transaction below still run with whatever
            // isBottom was reached.
            var isBottom = ""
            try {
                for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .getTheme()?.getApp_settings()?.getApp_bottom_menu()?.bottom_menu_items!!.size) {

                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()
                            ?.getApp_settings()?.getApp_bottom_menu()?.bottom_menu_items!![i].item_type == "main_menu") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                when (isBottom) {
                    "0" -> {
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1" -> {
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                            true
                    }
                    "2" -> {
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                            true
                    }
                    "3" -> {
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4" -> {
                        val activity = activity as? NewMainActivity
                        activity!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                            true
                    }
                    else -> {

                    }
                }
            } catch (e: java.lang.Exception) {

            }
            try {
                // Same rule as the cart path: "1" when the side menu is a bottom-navigation entry,
                // "2" otherwise. The back callback reads this value.
                if (isBottom != "") {

                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                } else {

                    NewSharedPreference.getInstance().putString("FromBottom", "2")
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")
                // Stacked with the tag "FirstFragment", the same tag the cart and web-view paths
                // use, so a lookup by that tag finds whichever was added last.
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fragmentManager = fragmentManager
                val fragmentTransaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment").commit()
            } catch (e: Exception) {
                // Fallback when the transaction fails, for example when the fragment is not
                // attached: the side menu opens as its own activity.
                startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
            }

        }
        cartMarker = view.findViewById<View>(R.id.cartMarker) as TextView?

        relateHamburger!!.visibility = View.VISIBLE
        _tootlbarHeading = view.findViewById<View>(R.id._tootlbarHeading) as TextView?
        _imageHamburger = view.findViewById<View>(R.id._imageHamburger) as ImageView?
        _imageBack = view.findViewById<View>(R.id._imageBack) as ImageView?

        mprogress = Progress(context as FragmentActivity)
        // mprogress is shown before each fetch and hidden by that fetch's observer, or in the
        // product path also by the loading observer.
        mprogress!!.setCancelable(true)
        pageClick = this

        _postRecyclerView = view.findViewById(R.id._postRecyclerView)
        _relativeNoProductFound = view.findViewById(R.id._relativeNoProductFound)

        adapterClick = this
        categoryClickMethod = this

        // All three ViewModels are scoped to this fragment, so they are recreated with it and do
        // not share data with other screens.
        _productviewModel = ViewModelProvider(this).get(ProductViewModel::class.java)
        viewModel =
            ViewModelProvider(this).get(CustomerBlogCategoryViewModel::class.java)
        viewModelPost = ViewModelProvider(this).get(BlogListViewModel::class.java)
        // Every adapter starts empty and receives data only through updateAppList or
        // updateBlogList calls in the observers. The list adapters are given this fragment as
        // their click callback.
        dashBoardAllPagesAdapterFromBottom = DashBoardAllPagesDataAdapterFromBottomAllPages(
            ArrayList<PagesData>(),
            requireActivity(),
            "allpages",
            pageClick!!
        )


        //blogCategroy
        cutomerBlogCategoryFirstAdapter = CustomeBlogListCategoryFirstAdapter(
            java.util.ArrayList<CustomerCategoryResponseModel>(), requireContext(),
            categoryClickMethod!!
        )
        //TagList
        cutomerTagListAdapter = CustomeTagListCategoryAdapter(
            ArrayList<CategoriesTaxonomy>(), requireContext(),
            categoryClickMethod!!
        )




        // post_settings is read with !! outside any try, so onCreateView throws if the selected
        // store has no post settings.
        patterType =
        NewSharedPreference.getInstance()?.getSelectedNewStore()?.theme?.app_settings?.post_settings!!.posts_view_style.toString()

        // Only the exact value "grid" highlights the grid icon. Any other style highlights the
        // list icon, although the taxonomy observer lays out unknown styles as two columns.
        if (patterType.equals("grid")) {
            _imageGridByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#DADDE1")))
        } else {
            _imageGridByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#DADDE1")))
            _imageListByBlog!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }
        // These keys are read once per view creation, so a change in NewSharedPreference takes
        // effect only when the view is rebuilt.
        _itemType = NewSharedPreference.getInstance().getString(Constants.getBottomItemType());
        _itemType =
            NewSharedPreference.getInstance().getString(Constants.getBottomItemType());
        _postType = NewSharedPreference.getInstance().getString(Constants.getPost_type());
        _itemName = NewSharedPreference.getInstance().getString(Constants.getItem_name());
        _slug = NewSharedPreference.getInstance().getString(Constants.getSlug());
        // The heading shows the bottom item's name until a search replaces it with the search
        // results title.
        _tootlbarHeading!!.text = _itemName

        // search from the keyboard's search action
        searchEdittext!!.setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Handles only the keyboard's search key and returns true so the keyboard does not
                // process it further. Any other action returns false and keeps default handling.
                _postRecyclerView!!.visibility = View.VISIBLE

                history_recyclerpost!!.visibility = View.VISIBLE

                performSearch()
                return@OnEditorActionListener true
            }
            false
        })

        // Resets the field to an empty Editable. The TextWatcher would hide the clear button
        // anyway, but it is hidden here directly as well.
        clearSearchRelate!!.setOnClickListener {
            searchEdittext!!.text = Editable.Factory.getInstance().newEditable("")
            clearSearchRelate!!.visibility = View.GONE
        }
        // A non-empty menu_type enables navigation buttons. Opened from a menu (FromMenu "1"), the
        // screen shows back, otherwise the hamburger. A null or empty menu_type hides all three,
        // and a failed flag read falls back to the hamburger.
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != "" && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null) {
            try {
                if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                    relateHamburger!!.visibility = View.GONE
                    relateBack!!.visibility = View.VISIBLE
                    relateClick!!.visibility = View.VISIBLE
                } else {
                    relateHamburger!!.visibility = View.VISIBLE
                    relateHamburger!!.visibility = View.VISIBLE
                    _imageHamburger!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                relateHamburger!!.visibility = View.VISIBLE
                relateHamburger!!.visibility = View.VISIBLE
                _imageHamburger!!.visibility = View.VISIBLE
            }
        } else {
            relateHamburger!!.visibility = View.GONE
            relateBack!!.visibility = View.GONE
            relateClick!!.visibility = View.GONE
        }


        // Settings are a JSON array stored under "responseSettingData" and parsed with Gson into
        // SettingResponse objects. Missing or malformed JSON leaves the list empty, and the four
        // fields below keep their defaults.
        var currencyWise = listOf<SettingResponse>()
        try {
            val resp =
                NewSharedPreference.getInstance().getString("responseSettingData")
            val gson = Gson()
            val prContent: Array<SettingResponse> =
                gson.fromJson(resp, Array<SettingResponse>::class.java)
            currencyWise = prContent.toList()
        } catch (e: Exception) {
        }

        // Each setting has its own loop and try, so a failure reading one leaves the others
        // intact. Example: an entry {id "woocommerce_price_num_decimals", value 2} sets
        // priceDecimalDigit to "2"; the last matching entry wins.
        try {
            for (i in currencyWise.indices) {
                if (currencyWise?.get(i)?.id.equals("woocommerce_currency_pos")) {
                    currencyPostion = currencyWise.get(i)?.getValue().toString()!!
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in currencyWise.indices) {
                if (currencyWise?.get(i)?.id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = currencyWise.get(i)?.getValue().toString()!!

                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in currencyWise.indices) {
                if (currencyWise?.get(i)?.id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = currencyWise.get(i)?.getValue().toString()!!
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in currencyWise.indices) {
                if (currencyWise?.get(i)?.id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = currencyWise.get(i)?.getValue().toString()!!
                }
            }
        } catch (e: Exception) {
        }
        // The product adapter takes the display settings just parsed plus product_view_style.
        // product_settings is read with !! outside a try, so a store without product settings
        // makes onCreateView throw.
        customerProductListAdapter = CustomerProductListAdapter(
            java.util.ArrayList<ProductResonseModel>(),
            requireActivity(),
            NewSharedPreference.getInstance()?.getSelectedNewStore()?.theme?.app_settings?.product_settings!!.product_view_style.toString(),
            currencyPostion,
            priceDecimalDigit,
            taxDisplayInProductPrice,
            productReviewsOnOff
        )





        Log.e("_itemType", _itemType!!)
        Log.e(
            "_itemType1",
            NewSharedPreference.getInstance().getString(Constants.getBottomItemType())
        )
        // The rest base is the path prefix for every fetch here. Searches append "?search=" and
        // the keyword to it.
        _restBase = NewSharedPreference.getInstance().getString(Constants.getRest_base());


        // The adapter receives patterType once, at construction. Later layout changes reach it
        // only through the notifyDataSetChanged calls in the toggles.
        customerBlogListAdapter = CustomerBlogListAdapter(
            ArrayList<BlogListResponseModel>(),
            requireContext(),
            patterType,
            adapterClick!!
            )

        customerbottomSearchListAdapter = BottomSearchListAdapter(
            java.util.ArrayList<BottomSearchListData>(), requireContext(),
            categoryClickMethod!!
        )

        // Chooses the initial fetch for a post-type item: "post" and any unknown slug load posts
        // from "<rest base>?", "page" loads the tag-style list, and "product" runs the product
        // search. Example: a rest base of "news" requests "news?".
        if (_itemType == "post_type") {
            if (_slug == "post") {
                mprogress!!.show()
                observeTaxonomyListData("${_restBase!!}?")
            } else if (_slug == "page") {
                mprogress!!.show()
                fetchTaxonomyCategoryList(_restBase!!)

            } else if (_slug == "product") {
                mprogress!!.show()
                observeSearchProductList(_restBase!!)
            } else {
                mprogress!!.show()
                observeTaxonomyListData("${_restBase!!}?")
            }
        }

        // Taxonomy items hide the sort bar and load the category list from the bare rest base.
        if (_itemType == "taxonomy") {
            _linearShortBy!!.visibility = View.GONE

            mprogress!!.show()

            fetchTaxonomyCategoryList(_restBase!!)
        }


        // Search items fetch nothing up front. They show only the focused input and wait for the
        // keyboard search key or a history tap.
        if (_itemType == "search") {
            _linearShortBy!!.visibility = View.GONE
            _tootlbarHeading!!.visibility = View.GONE
            searchRelate!!.visibility = View.VISIBLE

            relateCart!!.visibility = View.GONE
            searchEdittext!!.hint = getString(R.string.type_your_keyword)
            searchEdittext!!.requestFocus()

        }




        // Runs after all views and fields are set, because it tints them and may change cart,
        // search and heading visibility decided above.
        setUiColor()

        return view
    }

    /**
     * Observers are bound to the fragment view's lifecycle. Each call first drops the set added
     * by the previous call.
     */
    private fun observeTaxonomyListData(value_: String) {
        viewModelPost.taxonomyResponseModel.removeObservers(viewLifecycleOwner)
        viewModelPost.defaultLoadError.removeObservers(viewLifecycleOwner)
        viewModelPost.loading.removeObservers(viewLifecycleOwner)
        // The request starts before the new observers attach, which is fine for LiveData: a value
        // already posted is delivered to an observer as soon as it starts observing.
        viewModelPost.fetchTaxonomyList(value_)
        viewModelPost.taxonomyResponseModel.observe(viewLifecycleOwner, Observer {
        })

        viewModelPost.defaultLoadError.observe(viewLifecycleOwner, Observer { defaultLoadError ->
        })

        viewModelPost.loading.observe(viewLifecycleOwner, Observer { loading ->
            if (loading != null) {
            }
        })

        // Renders only while the shared "isStatus" flag reads "1". After rendering it writes "0",
        // so later emissions are skipped until that flag is set to "1" again.
        viewModelPost.taxonomyResponseModel.observe(viewLifecycleOwner, Observer { postsList ->
            try {
                // The spinner hides before the "isStatus" check, so it closes even when the result
                // is skipped.
                mprogress!!.hide()
                if (NewSharedPreference.getInstance().getString("isStatus") != "1") {
                       return@Observer
                }
                Log.e("FinalSize", postsList.size.toString())

                _postRecyclerView!!.visibility = View.VISIBLE
                history_recyclerpost!!.visibility = View.GONE

                NewSharedPreference.getInstance().putString("isStatus", "0")
                // The adapter receives the new posts before it is attached below, so the first
                // layout already shows them.
                customerBlogListAdapter!!.updateBlogList(postsList);
                // The two LinearLayoutManager assignments are replaced by the GridLayoutManager
                // set below, so only the last assignment decides the layout.
                _postRecyclerView?.let { rv ->
                    _postRecyclerView!!.layoutManager =
                        LinearLayoutManager(requireActivity())
                    _postRecyclerView!!.layoutManager = LinearLayoutManager(
                        requireActivity(),
                        RecyclerView.VERTICAL,
                        false
                    )
                    _postRecyclerView!!.isNestedScrollingEnabled = true
                    // Re-read on every result. "list" gives one column; "grid" and any other value
                    // give two columns, and "PatternType" is stored to match. Example: a style of
                    // "slider" gets two columns and "grid".
                    patterType =
                    NewSharedPreference.getInstance()?.getSelectedNewStore()?.theme?.app_settings?.post_settings!!.posts_view_style.toString()
                    if (patterType.equals("list")) {
                        rv.layoutManager = GridLayoutManager(requireActivity(), 1)
                        NewSharedPreference.getInstance().putString("PatternType", "list")
                    } else if (patterType.equals("grid")) {
                        NewSharedPreference.getInstance().putString("PatternType", "grid")
                        rv.layoutManager = GridLayoutManager(requireActivity(), 2)

                    } else {
                        NewSharedPreference.getInstance().putString("PatternType", "grid")
                        rv.layoutManager = GridLayoutManager(requireActivity(), 2)
                    }
                    rv.adapter = customerBlogListAdapter
                }


            } catch (e: Exception) {
                // Returning here also skips the history update below, so a keyword is saved only
                // when its result rendered.
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
                return@Observer
            }
            try {
                // Runs only when searchKeyword is not empty: the stored history is reloaded, the
                // keyword is appended, and the list is written back.
                if (searchKeyword != "") {
                    searchList =
                        NewSharedPreference.getInstance().getSearchBlogArrayList();

                    if (!searchList!!.equals(searchKeyword)) {
                        searchList!!.add(searchKeyword.toString());
                        NewSharedPreference.getInstance()
                            .setSearchBlogArrayList(searchList!!);
                    }
                }
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Its observers use the host activity as lifecycle owner and nothing removes them, so they
     * stay registered until the activity is destroyed, and each call adds another set.
     */
    private fun observeSearchListData(value_: String) {
        viewModelPost.fetchSearchList(value_)
        // The first observer loads rows into the search adapter, and the second sets a grid layout
        // and attaches that adapter. Both run on each emission.
        viewModelPost.searchListResponseModel.observe(requireActivity(), Observer { _searchList ->
            try {
                customerbottomSearchListAdapter!!.updateAppList(_searchList)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        viewModelPost.defaultLoadError.observe(requireActivity(), Observer { defaultLoadError ->
        })

        viewModelPost.loading.observe(requireActivity(), Observer { loading ->
            if (loading != null) {
            }
        })

        viewModelPost.searchListResponseModel.observe(requireActivity(), Observer { postsList ->
            try {
                mprogress!!.hide()


                _postRecyclerView?.let { rv ->


                    _postRecyclerView!!.layoutManager =
                        LinearLayoutManager(requireActivity())
                    _postRecyclerView!!.layoutManager = LinearLayoutManager(
                        requireActivity(),
                        RecyclerView.VERTICAL,
                        false
                    )
                    _postRecyclerView!!.isNestedScrollingEnabled = true
                    patterType =
                    NewSharedPreference.getInstance()?.getSelectedNewStore()?.theme?.app_settings?.post_settings!!.posts_view_style.toString()
                    // The column rule matches the taxonomy observer: one column for "list", two
                    // for everything else. Unlike that observer, it does not write "PatternType".
                    if (patterType.equals("list")) {
                        rv.layoutManager = GridLayoutManager(requireActivity(), 1)

                    } else if (patterType.equals("grid")) {

                        rv.layoutManager = GridLayoutManager(requireActivity(), 2)

                    } else {

                        rv.layoutManager = GridLayoutManager(requireActivity(), 2)

                    }

                    rv.adapter = customerbottomSearchListAdapter

                }


            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString());
            }
        })
    }

    /**
     * Loads the tag/category list for taxonomy items and for the "page" slug. Like the search
     * list, its observers are tied to the activity lifecycle and accumulate across calls.
     */
    private fun fetchTaxonomyCategoryList(value: String) {
        viewModelPost.fetchTaxonomyCategoryList(value)
        viewModelPost.taxonomyTagsResponseModel.observe(
            requireActivity(),
            Observer { _searchList ->
                try {
                    cutomerTagListAdapter!!.updateAppList(_searchList)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })

        viewModelPost.defaultLoadError.observe(requireActivity(), Observer { defaultLoadError ->
        })

        viewModelPost.loading.observe(requireActivity(), Observer { loading ->
            if (loading != null) {
            }
        })

        // Always uses a single column whatever the view style, and replaces any adapter a previous
        // response had attached.
        viewModelPost.taxonomyTagsResponseModel.observe(requireActivity(), Observer { _searchList ->
            try {
                mprogress!!.hide()


                _postRecyclerView?.let { rv ->


                    _postRecyclerView!!.layoutManager =
                        LinearLayoutManager(requireActivity())
                    _postRecyclerView!!.layoutManager = LinearLayoutManager(
                        requireActivity(),
                        RecyclerView.VERTICAL,
                        false
                    )
                    _postRecyclerView!!.isNestedScrollingEnabled = true

                    rv.layoutManager = GridLayoutManager(requireActivity(), 1)

                    rv.adapter = cutomerTagListAdapter

                }


            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString());
            }
        })
    }

    /**
     * Requests the category tree from CustomerBlogCategoryViewModel. A null response is skipped by
     * the first observer but still triggers the layout code in the second.
     */
    private fun observeLoadCategoryData() {
        viewModel.categoryLoadData()
        viewModel.customerCategoryRespnse.observe(requireActivity(), Observer { _searchList ->
            if (_searchList != null) {
                try {
                    cutomerBlogCategoryFirstAdapter!!.updateAppList(_searchList)
                } catch (e: Exception) {
                }
            }
        })

        viewModel.defaultLoadError.observe(requireActivity(), Observer { defaultLoadError ->
        })

        viewModel.loading.observe(requireActivity(), Observer { loading ->
            if (loading != null) {
            }
        })
        viewModel.customerCategoryRespnse.observe(requireActivity(), Observer { postsList ->
            try {
                _postRecyclerView?.let { rv ->
                    _postRecyclerView!!.layoutManager =
                        LinearLayoutManager(requireContext())
                    // Each emission adds another divider decoration; decorations stay on the
                    // RecyclerView until it is removed.
                    _postRecyclerView!!.addItemDecoration(
                        DividerItemDecoration(
                            rv.context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )

                    _postRecyclerView!!.layoutManager = LinearLayoutManager(
                        requireContext(),
                        RecyclerView.VERTICAL,
                        false
                    )
                    _postRecyclerView!!.isNestedScrollingEnabled = true
                    rv.layoutManager = GridLayoutManager(requireContext(), 1)
                    rv.adapter = cutomerBlogCategoryFirstAdapter
                }
                // The spinner hides whether the layout code succeeds or fails.
                mprogress!!.hide()

            } catch (e: Exception) {
                mprogress!!.hide()
                Log.e("Testaw", e.toString())
            }
        })
    }

    /**
     * Category tap callback from the tag, category and search adapters. Position 5 opens
     * CustomerBlogListActivity for that category; any other position opens the first-level
     * category screen with all four arguments as strings. Example: value 12, name "News", position
     * 5 gives a blog list with categories id "12".
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        if (Integer.valueOf(position).equals(5)) {
            val intent = Intent(context, CustomerBlogListActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.getSECTION_NAME(), name)
            bundle.putString(Constants.getSECTION_NAME_LABEL(), name)
            bundle.putString(Constants.getCATEGORIES_ID(), value.toString())
            // The name goes in as both section name and label, and sticky is fixed to false, so
            // the list shows the category's posts without the sticky filter flag.
            bundle.putBoolean(Constants.getSTICKY(), false)

            intent.putExtra(
                "blogs",
                bundle

            )
            requireContext().startActivity(intent);
        } else {
            // The numbers travel as strings here, so the receiving screen has to parse them back.
            val intent = Intent(context, NewCustomerBlogCategoryFirstLevel::class.java)
            intent.putExtra("value", value.toString())
            intent.putExtra("name", name)
            intent.putExtra("type", type.toString())
            intent.putExtra("position", position.toString())
            startActivity(intent)
        }

    }

    /**
     * Runs the product search for the rest base. The adapter is filled with page index 0, and a
     * non-empty result shows two columns with divider decorations on both axes.
     */
    private fun observeSearchProductList(value: String) {
        _productviewModel.fetchSearchPortalAppList(value)
        // The !! throws on a null list. LiveData does not catch it, so the exception propagates
        // out of the observer callback.
        _productviewModel.portalAppListResponseModel.observe(requireActivity(),
            Observer { _searchList ->
                customerProductListAdapter!!.updateAppList(_searchList!!, 0)
            })

        _productviewModel.defaultLoadError.observe(requireActivity(),
            Observer { defaultLoadError ->
            })

        _productviewModel.loading.observe(requireActivity(), Observer { loading ->
            if (loading != null) {
                // A search that failed without a reply ends the spinner.
                if (!loading) mprogress!!.hide()
            }
        })

        _productviewModel.portalAppListResponseModel.observe(
            requireActivity(),
            Observer { postsList ->
                try {
                    // An empty or null result only hides the spinner. The RecyclerView keeps
                    // whatever adapter it had, and the no-results view is not shown.
                    if (postsList == null || postsList.isEmpty()) {
                        mprogress!!.hide()
                    } else {
                        try {
                            // Each non-empty emission adds one horizontal and one vertical
                            // divider, so repeated results stack further decorations on the same
                            // list.
                            _postRecyclerView!!.addItemDecoration(
                                DividerItemDecoration(
                                    _postRecyclerView!!.context,
                                    DividerItemDecoration.HORIZONTAL
                                ).apply {
                                    setDrawable(
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.divideshape
                                        )!!
                                    )
                                }
                            )
                            _postRecyclerView!!.addItemDecoration(
                                DividerItemDecoration(
                                    _postRecyclerView!!.context,
                                    DividerItemDecoration.VERTICAL
                                ).apply {
                                    setDrawable(
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.divideshape
                                        )!!
                                    )
                                }
                            )
                            mprogress!!.hide()

                            _postRecyclerView?.let { rv ->

                                _postRecyclerView!!.layoutManager =
                                    LinearLayoutManager(requireActivity())
                                _postRecyclerView!!.layoutManager = LinearLayoutManager(
                                    requireActivity(),
                                    RecyclerView.VERTICAL,
                                    false
                                )

                                rv.layoutManager = GridLayoutManager(requireActivity(), 2)
                                _postRecyclerView!!.isNestedScrollingEnabled = true

                                rv.adapter = customerProductListAdapter

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("BlogAdapterError", e.toString())
                        }
                    }
                } catch (e: Exception) {
                    mprogress!!.hide()
                }
            })
    }

    /**
     * Applies the store theme and decides cart and search availability. Everything sits in one
     * try, so a missing theme stops all later steps, including the search-mode layout at the end.
     */
    private fun setUiColor() {
        try {
            baseStyle =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
            if (baseStyle != null) {
                // The header secondary color tints the cart, hamburger, back and search icons and
                // the heading text. The header primary color fills the toolbar.
                imageCartIcon!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color.toString()
                        )
                    )
                )
                _relativeToolbar!!.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_primary_color
                        )
                    )
                )
                _tootlbarHeading!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_secondary_color
                        )
                    )
                )
                _imageHamburger!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                _imageSearch!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                // Clears any tint or color filter on the clear-search icon so it shows the
                // drawable's own colors, whatever header color is applied to the other icons.
                try {
                    clearSearch!!.setImageResource(R.drawable.ic_crossnew)
                    clearSearch!!.drawable.setTintList(null)
                    clearSearch!!.setColorFilter(null)
                    clearSearch!!.clearColorFilter()
                } catch (e: Exception) {
                }
                // The badge count is colored from cart_badge_counter_text_colour in product
                // settings, independent of the header colors.
                cartMarker!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )
                // cart icon visibility depends on the badge flag, the service type and the login module
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                    // service_type is compared as text, not as a number, so "2" falls inside the
                    // "1".."3" range and "4" does not.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString() >= "1" && NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString() <= "3") {
                        relateCart!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                        relateCart!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString() >= "1" && NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString() <= "3") {
                            relateCart!!.visibility = View.VISIBLE
                        }
                    } else {
                        relateCart!!.visibility = View.GONE
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                }
                // "isSearch" is "1" when product or post search is enabled on the dashboard and
                // "0" otherwise, including when reading the flags fails. The search icon's click
                // handler reads it.
                try {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search() == 1) {
                        NewSharedPreference.getInstance().putString("isSearch", "1")
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search() == 1) {
                        NewSharedPreference.getInstance().putString("isSearch", "1")
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search() == 0 && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search() == 0) {
                        NewSharedPreference.getInstance().putString("isSearch", "0")
                    } else {
                        NewSharedPreference.getInstance().putString("isSearch", "0")
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString("isSearch", "0")
                }
            }
            // Re-applies search mode after theming and also hides the search icon, which the
            // earlier block in onCreateView left visible.
            if (_itemType == "search") {
                _tootlbarHeading!!.visibility = View.GONE
                searchRelate!!.visibility = View.VISIBLE
                relateCart!!.visibility = View.GONE
                searchEdittext!!.hint = getString(R.string.type_your_keyword)
                relativeSearch!!.visibility = View.GONE
                searchEdittext!!.requestFocus()
            }
        } catch (e: Exception) {

        }


    }

    /**
     * Submits the typed keyword. Pages are searched through the pages endpoint, product searches
     * from a search item open ProductListScreen, and everything else runs a taxonomy search on
     * "<rest base>?search=<keyword>".
     */
    private fun performSearch() {
        try {
            // Blank or whitespace-only input does nothing. The keyword is stored untrimmed, so "
            // tea " is sent with its spaces.
            if (searchEdittext!!.text.toString().trim() != "") {
                searchKeyword = searchEdittext!!.text.toString()

                // The blog adapter is emptied before the request so rows from the previous search
                // do not stay visible while the new one loads.
                customerBlogListAdapter!!.updateBlogList(ArrayList<BlogListResponseModel>())
                customerBlogListAdapter!!.removeAll()
                _tootlbarHeading!!.visibility = View.VISIBLE

                // When the badge is enabled and the web-view interface flag is 1, the cart hides.
                // With the badge enabled and that flag off, visibility is left as it was. With the
                // badge disabled, the cart hides.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 0) {
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
                    ) {

                        relateCart!!.visibility = View.GONE
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
                    ) {
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                }
                Helper.closeKeyboard(context as Activity)
                // Sets "isStatus" to "0" before the request, and the result observers render only
                // when it reads "1".
                NewSharedPreference.getInstance().putString("isStatus", "0")
                // Api call to search call
                try {
                    // The pages path is just "?search=" and the keyword, with no rest base prefix.
                    // Example: "shoes" requests "?search=shoes".
                    if (NewSharedPreference.getInstance().getString(Constants.getPost_type()) == "pages") {
                        mprogress!!.show()
                        observePagesListData("?search=" + searchKeyword)
                        return
                    }
                } catch (e: Exception) {
                    // If reading the post type throws, the search falls back to the taxonomy
                    // endpoint without showing the spinner.
                    observeTaxonomyListData(_restBase!! + "?search=" + searchKeyword)
                    return
                }

                // Product searches started from a search item are not fetched here. The keyword
                // and the "Search results" title go to ProductListScreen inside the "extra"
                // bundle.
                if (NewSharedPreference.getInstance()
                        .getString(Constants.getBottomItemType()) == "search" && NewSharedPreference.getInstance()
                        .getString(Constants.getSlug()) == "product") {
                    if (searchEdittext!!.text.toString().trim() != "") {
                        clearSearchRelate!!.visibility = View.VISIBLE
                        searchKeyword = searchEdittext!!.text.toString()
                    }
                    Helper.closeKeyboard(context as Activity)
                    val intentL = Intent(requireActivity(), ProductListScreen::class.java)
                    var bundle = Bundle()
                    bundle.putString(
                        Constants.getTITLE(),
                        getString(R.string.search_results)
                    )
                    bundle.putString(
                        Constants.getSearchKeyBoard(),
                        searchKeyword!!.toString()
                    )
                    intentL.putExtra("extra", bundle)
                    startActivity(intentL);
                    return
                }
                mprogress!!.show()

                // The keyword is concatenated as typed. Example: rest base "news" and keyword "red
                // tea" give "news?search=red tea".
                observeTaxonomyListData(_restBase!! + "?search=" + searchKeyword)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Same observer pattern as observeTaxonomyListData: the view-lifecycle observers from the
     * previous call are dropped first, and rendering is gated on "isStatus" being "1".
     */
    private fun observePagesListData(value_: String) {
        viewModelPost.pagesDataResponseModel.removeObservers(viewLifecycleOwner)
        viewModelPost.defaultLoadError.removeObservers(viewLifecycleOwner)
        viewModelPost.loading.removeObservers(viewLifecycleOwner)
        viewModelPost.fetchPagesList(value_)
        viewModelPost.pagesDataResponseModel.observe(viewLifecycleOwner, Observer {
        })

        viewModelPost.defaultLoadError.observe(viewLifecycleOwner, Observer { defaultLoadError ->
        })

        viewModelPost.loading.observe(viewLifecycleOwner, Observer { loading ->
            if (loading != null) {
            }
        })

        viewModelPost.pagesDataResponseModel.observe(viewLifecycleOwner, Observer { _searchList ->
            try {

                mprogress!!.hide()
                if (NewSharedPreference.getInstance().getString("isStatus") != "1") {
                    return@Observer
                }
                _postRecyclerView!!.visibility = View.VISIBLE
                history_recyclerpost!!.visibility = View.GONE

                NewSharedPreference.getInstance().putString("isStatus", "0")
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString());
                return@Observer
            }
            try {
                // An empty page list shows the no-results view in place of the list. Otherwise the
                // view is hidden and the pages adapter is attached.
                if (_searchList.size == 0) {
                    _relativeNoProductFound!!.visibility = View.VISIBLE
                    _postRecyclerView!!.visibility = View.GONE
                } else {
                    _relativeNoProductFound!!.visibility = View.GONE
                    // The pages adapter was built in onCreateView with this fragment as its click
                    // callback, so a page tap comes back to adapterClick.
                    dashBoardAllPagesAdapterFromBottom!!.updateAppList(_searchList)

                    _postRecyclerView?.let { rv ->

                        _postRecyclerView!!.layoutManager =
                            LinearLayoutManager(requireActivity())
                        _postRecyclerView!!.layoutManager = LinearLayoutManager(
                            requireActivity(),
                            RecyclerView.VERTICAL,
                            false
                        )
                        _postRecyclerView!!.isNestedScrollingEnabled = true

                        rv.adapter = dashBoardAllPagesAdapterFromBottom

                    }
                    // The keyword enters history only for non-empty results, unlike the taxonomy
                    // observer, which saves it for any rendered result.
                    if (searchKeyword != "") {
                        searchList =
                            NewSharedPreference.getInstance().getSearchBlogArrayList();

                        if (!searchList!!.equals(searchKeyword)) {
                            searchList!!.add(searchKeyword.toString());
                            NewSharedPreference.getInstance()
                                .setSearchBlogArrayList(searchList!!);
                        }
                    }
                }
            } catch (e: Exception) {
            }
        })
    }


    /**
     * Records the tapped page's value, id and title.
     */
    override fun adapterClick(value: String, id: String, title: String) {
        pageValue = value
        pageId = id
        pageTitle = title
    }

    override fun adapterClickBlog(value: String, id: String, title: String) {

    }

    /**
     * Reloads the cart badge. The table is read on an IO thread, and the UI update is posted to a
     * Handler created on the calling thread, the main thread when called from onResume.
     */
    private fun getDataFromCartTable() {
        val handler = Handler()
        val finalObject = AppDataBase.getAppDatabase(requireActivity())
        // fromCallable runs the read on the Schedulers.io thread set by subscribeOn. doOnNext also
        // runs on that thread, because observeOn is applied after it, which is why the UI work
        // goes through the Handler.
        Observable.fromCallable {
            var productTable: List<CartTableEntity>? = null
            if (finalObject != null) {
                productTable = finalObject.roomDao()?.products
            }
            productTable
        }
            .doOnNext { cartArray ->
            handler.post(Runnable {
                kotlin.run {
                    // The list and badge are reset first, so an emptied cart leaves the badge
                    // hidden and no stale count.
                    arrCartData.clear()
                    cartMarker!!.visibility = View.GONE
                    // An empty cart skips the loop, so the badge stays hidden.
                    if (cartArray!!.isNotEmpty()) {
                        for (gg in cartArray) {
                            // Each row is copied field by field into a new CartTableEntity before
                            // being kept in arrCartData.
                            var product_price1 = CartTableEntity(
                                gg.id,
                                gg.productID,
                                gg.productVariation,
                                gg.productNanme,
                                gg.productImage,
                                gg.productPrice,
                                gg.productSaleprice,
                                gg.stockQuantity,
                                gg.productManageStock,
                                gg.productSoldIndividually,
                                gg.productStatus,
                                gg.productOnsale,
                                gg.productQuantity,
                                gg.productCategory,
                                gg.productParent_id,
                                gg.productRewards,
                                gg.amsPriceToDisplay,
                                gg.variationId,
                                gg.status,
                                gg.virtual,
                                gg._productType,
                                gg._amsDiscountPercentage,
                                gg.regular_price,
                                gg._productRating,
                                gg._productDefault
                            )
                            var Quantity = gg.productQuantity
                            var QuantityInt = Quantity.toInt()

                            arrCartData.add(product_price1)
                            Log.e("string", arrCartData.toString());
                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility = View.GONE
                            } else {
                                // The badge counts rows, not quantities. Example: two rows with
                                // quantities 3 and 1 show "2".
                                cartMarker!!.visibility = View.VISIBLE
                                cartMarker!!.text = arrCartData.size.toString()
                            }
                        }
                    }
                }
            })

        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Refreshing on every resume keeps the badge current after returning from the cart or a
     * product screen that changed it.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * History delete callback from CustomerSearchAdapter. It removes every stored copy of `any`,
     * saves the result, and rebinds the history list.
     */
    override fun remove(any: String) {
        try {
            justArrayList!!.clear()

            // Worked trace: stored ["tea","cake","tea"] and remove("tea"). The loop runs three
            // times, each time removing the first "tea" from searchSelect, which ends as ["cake"].
            // justArrayList also ends as ["cake"].
            searchSelect =
                NewSharedPreference.getInstance().getSearchBlogArrayList()
            // Indexed over a copy: searchSelect shrinks inside the loop.
            val stored = ArrayList(searchSelect!!)
            for (i in stored.indices) {
                try {


                    // Adding each entry and then removing the first occurrence of `any` keeps
                    // every other entry and drops each copy of `any` as it arrives.
                    justArrayList!!.add(stored[i])
                    justArrayList!!.remove(any)

                } catch (e: Exception) {
                    e.printStackTrace()

                }
                // The trimmed list is written back on every iteration, so the stored history ends
                // without `any` once the loop finishes.
                searchSelect!!.remove(any);
                NewSharedPreference.getInstance().setSearchBlogArrayList(searchSelect!!)
            }

            justArrayList!!.distinct()

            // Passing through a HashSet removes duplicates, but HashSet iteration order is
            // unspecified, so the rebuilt history may not keep its saved order.
            val newList: ArrayList<String> = ArrayList(HashSet(justArrayList!!))
            // A fresh adapter and layout manager are bound on each delete, with this fragment as
            // both tap and delete callback.
            var adapterHistory: CustomerSearchAdapter = CustomerSearchAdapter(
                newList,
                searchItemClick!!,
                removeSearch!!
            )
            history_recyclerpost!!.layoutManager =
                LinearLayoutManager(context as Activity, RecyclerView.VERTICAL, false)
            history_recyclerpost!!.adapter = adapterHistory
        } catch (e: Exception) {
        }
    }


    /**
     * History tap callback: only value_ "1" acts. It runs the tapped text as a search, using the
     * pages endpoint when the post type is "pages" and the taxonomy endpoint otherwise.
     */
    override fun searchClick(value_: String, text: String) {
        try {
            if (value_ == "1") {
                searchKeyword = text
                searchRelate!!.visibility = View.GONE
                history_recyclerpost!!.visibility = View.GONE
                _tootlbarHeading!!.visibility = View.VISIBLE
                _tootlbarHeading!!.text = getString(R.string.search_results)

                // Unlike performSearch, this path can also show the cart: with the badge on and
                // the web-view flag off, the cart shows if the login/signup module is enabled and
                // hides if it is not.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 0) {
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
                    ) {

                        relateCart!!.visibility = View.GONE
                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
                    ) {

                        relateCart!!.visibility = View.VISIBLE
                    } else {

                        relateCart!!.visibility = View.GONE
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                }

                // The search icon reappears only when post search is enabled in post settings, so
                // the user can start another search from the results.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                    relativeSearch!!.visibility = View.VISIBLE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }
                Helper.closeKeyboard(context as Activity)
                NewSharedPreference.getInstance().putString("isStatus", "0")

                // The history list ends visible here. The taxonomy and pages observers hide it
                // once a result renders.
                history_recyclerpost!!.visibility = View.VISIBLE

                try {
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.getPost_type()) == "pages"
                    ) {
                        mprogress!!.show()
                        // The pages search here prefixes the rest base read from
                        // NewSharedPreference, giving "<rest base>?search=<keyword>", unlike the
                        // bare "?search=" used in performSearch.
                        observePagesListData(
                            NewSharedPreference.getInstance()
                                .getString(Constants.getRest_base())!! + "?search=" + searchKeyword
                        )
                    } else {
                        mprogress!!.show()
                        observeTaxonomyListData(_restBase!! + "?search=" + searchKeyword)
                    }
                } catch (e: Exception) {
                    // If the post-type read or the pages call throws, the search falls back to the
                    // taxonomy endpoint without showing the spinner.
                    observeTaxonomyListData(_restBase!! + "?search=" + searchKeyword)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun setRecyclerData() {
    }
}
