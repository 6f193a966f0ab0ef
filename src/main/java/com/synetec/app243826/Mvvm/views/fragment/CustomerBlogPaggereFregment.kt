/*
 * Shows a paged list of blog posts and decides which posts to request from the entry point it was
 * opened with. onCreateView reads values from the host activity's intent bundles, the fragment
 * arguments and shared-preference flags. It stores a posts URL under Constants.finalUrl, themes
 * the header from the selected store, then collects the post view model's paging flow into
 * PagginPostAdapter. Toolbar buttons open the cart, side menu or search as fragments in
 * R.id.homeContainer, falling back to activities when that fails. The companion's static helpers
 * open post details using a Context and FragmentManager that setContexts and setFragment must
 * store first, and onResume refreshes the cart badge from Room.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.synetec.app243826.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.synetec.app243826.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.viewmodel.PostPaggingViewModel
import com.synetec.app243826.Mvvm.viewmodel.ProductPaggingViewModel
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt injects the two lateinit adapters when the fragment attaches, so they are ready before
 * onCreateView reads them. Both view models are scoped to this fragment through viewModels(), so
 * each new instance gets its own.
 */
@AndroidEntryPoint(Fragment::class)
class CustomerBlogPaggereFregment : Hilt_CustomerBlogPaggereFregment() {
    var _postProgress: ProgressBar? = null
    var _recyclerPosts: RecyclerView? = null

    var _relativeGridImage: RelativeLayout? = null
    var _realtiveListImage: RelativeLayout? = null
    var _linearShortBy: LinearLayout? = null
    var _imageGridBy: ImageView? = null
    var _imageListBy: ImageView? = null
    var _imageHamburger: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    var cartMarker: TextView? = null
    /**
     * Rebuilt from the Room cart table on every resume; its size is the number written into the
     * cart badge.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList<CartTableEntity>()
    var relateBack: RelativeLayout? = null
    var _relativeNoBlogFoundFound: RelativeLayout? = null
    var _searchIcon: ImageView? = null
    var relateHamburger: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var imageCartIcon: ImageView? = null
    var _imageSearch: ImageView? = null
    var relateClick: RelativeLayout? = null
    /**
     * The bundle whose keys drive the URL choice. It comes from the intent's "blogs" extra, else
     * from "extra", and may be replaced by the fragment arguments depending on the "isBottom"
     * flag. While it stays null, only the bottom-menu URL branch can store a URL.
     */
    var b: Bundle? = null

    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter
    private val productViewModel: ProductPaggingViewModel by viewModels()
    var _pageId: String? = ""
    var _pageName: String? = ""
    /**
     * Starts as the store's product view style and is overwritten by the post view style in each
     * blog branch. After the URL is chosen, "list" gives one column and any other value, including
     * the "null" that toString yields for a missing setting, gives two.
     */
    var patterType: String? = ""
    var currencyPostion: String? = ""
    var priceDecimalDigit: String? = ""
    var taxDisplayInProductPrice: String? = ""
    var productReviewsOnOff: String? = ""
    /**
     * Filled by setUiColor; the bottom-menu block in onCreateView dereferences it with !!, so
     * setUiColor has to run before that block.
     */
    var baseStyle: BaseStyle? = null
    var page_id: String? = ""
    var rest_base: String? = ""
    var object_: String? = ""
    /**
     * Shown in the toolbar after HTML entities are stripped, and appended as category_title in one
     * category URL.
     */
    var title: String? = ""
    /**
     * Placed after "/?&categories=" when the bundle holds Constants.CATEGORIES_ID.
     */
    var CATEGORIES_ID: String? = ""
    /**
     * An empty keyword sends the URL choice to the sticky, category or plain list branches. A
     * non-empty one builds a search URL. A missing key in the bundle leaves it null rather than
     * empty, which does not match "".
     */
    var _searchKeyword: String? = ""
    /**
     * Bundle.getBoolean returns false for a missing key, so only a bundle that explicitly stores
     * true selects the sticky URL.
     */
    var STICKY: Boolean? = false
    var searchList: ArrayList<String>? = null
    var relateCart: RelativeLayout? = null
    /**
     * Set to "1" by the URL branches that load posts. The search button reads it when tapped,
     * after onCreateView has finished, so it picks post search for "1" and product search
     * otherwise.
     */
    var isBlog: String? = ""
    var relativeSearch: RelativeLayout? = null

    /**
     * Receives the PagingData emitted by mainViewModel and is wrapped with load-state header and
     * footer adapters before being attached to the RecyclerView.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter
    private val mainViewModel: PostPaggingViewModel by viewModels()

    var _floatingMyApps: FloatingActionButton? = null

    /**
     * Process-wide static state, shared by every instance of this fragment and by callers of the
     * static helpers. It keeps whatever was stored last.
     */
    companion object {
        /**
         * Read only by _clickProductWebViews. Being lateinit, it throws if read before
         * setContexts, and that helper catches and prints the error.
         */
        private lateinit var context: Context
        /**
         * Used by both fragment-opening helpers. If setFragment has not been called yet, the
         * lateinit read throws and the helper's catch drops the navigation silently.
         */
        private lateinit var manager: FragmentManager

        /**
         * Creates the fragment without arguments, so the branches that read getArguments find null
         * and keep the intent bundle instead.
         */
        fun newInstance(): CustomerBlogPaggereFregment {
            return CustomerBlogPaggereFregment()
        }

        fun setContexts(con: Context) {
            context = con
        }

        fun setFragment(manager: FragmentManager) {
            CustomerBlogPaggereFregment.manager = manager
        }

        /**
         * Opens a post's details on top of this list: it clears two shared-preference keys, writes
         * a flag, packs the post fields into a bundle and adds the details fragment to
         * R.id.homeContainer on the back stack.
         */
        public fun _clickNormalPost(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            categoryId: String,
            slug: String,
            image: String,
            date: String
        ) {
            try {
                // Emptying Constants.itemId means a list created later will not take the
                // bottom-menu URL branch, which requires a non-empty itemId, until something
                // writes the key again.
                NewSharedPreference.getInstance().putString(Constants.slug, "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString("isBottom", "4")
                // Each argument is stored under a key equal to its parameter name, except the
                // bundle key "_blogId", which keeps the leading underscore.
                val mBundle = Bundle()
                mBundle.putString("blogs", blogs.toString())
                mBundle.putString("type", type.toString())
                mBundle.putString("_blogId", _blogId.toString())
                mBundle.putString("body", body.toString())
                mBundle.putString("slug", slug.toString())
                mBundle.putString("categoryId", categoryId.toString())
                mBundle.putString("image", image.toString())
                mBundle.putString("date", date.toString())
                val ft = manager.beginTransaction()
                val detailsFragment =
                    CustomerBlogDetailsFragment()
                val manager = manager
                detailsFragment.arguments = mBundle
                // Only this transaction is committed. It is added to the back stack, so one back
                // press removes the details fragment again.
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                transaction.addToBackStack(null)
                // add rather than replace leaves this list's view in the container beneath the
                // details, so popping the entry shows the list again without rebuilding it.
                transaction.add(
                    R.id.homeContainer,
                    detailsFragment,
                    "isrepeat"
                )
                // commit is asynchronous and throws IllegalStateException after the activity has
                // saved its state. That exception lands in the empty catch, so the tap then does
                // nothing.
                transaction.commit()
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Opens a post link in CustomerBlogDetailsCustomFragment after clearing per-item
         * shared-preference keys. Failures in the clearing stage print a stack trace and stop
         * before any navigation.
         */
        public fun _clickPostWebViews(string: String) {
            try {
                NewSharedPreference.getInstance().putString(Constants.slug, "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                NewSharedPreference.getInstance().putString(Constants.rest_base, "")
                try {
                    // When "FromMenu" is "1" the item name and post type are kept; any other
                    // value, or a read that throws, clears both.
                    if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                    } else {
                        NewSharedPreference.getInstance().putString(Constants.item_name, "")
                        NewSharedPreference.getInstance().putString(Constants.post_type, "")
                    }
                } catch (e: java.lang.Exception) {
                    NewSharedPreference.getInstance().putString(Constants.item_name, "")
                    NewSharedPreference.getInstance().putString(Constants.post_type, "")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // Returning here skips the navigation block, so a preference failure leaves the
                // user on the list.
                return
            }

            try {
                // These flags are written before the fragment is created, so they are already set
                // whatever the transaction does afterwards.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val mBundle = Bundle()
                mBundle.putString("link", string.toString())
                NewSharedPreference.getInstance().putString("from", "bottompost")
                NewSharedPreference.getInstance().putString("FromBottom", "2")
                val ft = manager.beginTransaction()
                // The link is the only argument, stored under "link"; the fragment is added above
                // this list and recorded on the back stack like the normal post details.
                val detailsFragment =
                    CustomerBlogDetailsCustomFragment()
                val manager = manager
                detailsFragment.arguments = mBundle
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(
                    R.id.homeContainer,
                    detailsFragment,
                    "isrepeat"
                )
                transaction.commit()
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Starts CustomerCustomPageDetailsActivity with the link wrapped in a bundle stored under
         * the "extra" key of the intent.
         */
        public fun _clickProductWebViews(string: String) {
            try {
                val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                val b = Bundle()
                b.putString("link", string)
                intent.putExtra("extra", b)
                // Uses the static context, so the activity starts from whatever Context
                // setContexts stored last; a failure is printed and ignored.
                ContextCompat.startActivity(context, Intent(intent), b)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * Registers a back handler tied to this fragment's lifecycle: it is dispatched only while the
     * fragment is at least STARTED and is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val manager: FragmentManager
                    try {
                        // Written on every back press before anything else, even when the press
                        // ends up handled by the activity.
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        manager = parentFragmentManager
                        // With an empty back stack there is nothing to pop. Disabling the callback
                        // first lets the activity's onBackPressed reach the next handler or the
                        // activity's default instead of coming back here, and re-enabling keeps it
                        // active for later presses.
                        if (manager.backStackEntryCount == 0) {
                            isEnabled = false
                            requireActivity().onBackPressed()
                            isEnabled = true
                            return
                        }
                        // popBackStack is asynchronous, so the entry is removed on the next frame
                        // of the fragment manager's work, not on this line.
                        manager.popBackStack()
                    } catch (e: Exception) {
                        // parentFragmentManager throws when the fragment is not attached; the
                        // press is then handed to the activity unchanged.
                        requireActivity().onBackPressed()
                        return
                    }
                    try {
                        val transaction = manager.beginTransaction()
                        val fragmentToRemove =
                            manager.findFragmentByTag("FirstFragment")
                        transaction.remove(fragmentToRemove!!)
                    } catch (e: Exception) {
                    }
                }
            }
        )
    }

    private fun onBackFragment() {
        try {
            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {

                var _currentIs: String = ""
                for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "home"
                    ) {
                        _currentIs =
                            i.toString()
                        Log.e("isBottom", i.toString())
                    } else {
                        Log.e("isBottom", "2")
                    }

                }

                when {
                    _currentIs.equals("0") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_home).setChecked(true)
                    }
                    _currentIs.equals("1") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_search).setChecked(true)
                    }
                    _currentIs.equals("2") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_category).setChecked(true)
                    }
                    _currentIs.equals("3") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_cart).setChecked(true)
                    }
                    _currentIs.equals("4") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_account).setChecked(true)
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val f = CustomerHomeFragment()
                val manager = this!!.fragmentManager
                val transaction = manager!!.beginTransaction()
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.addToBackStack(null)
                transaction.replace(R.id.homeContainer, f, "FirstFragment")
                transaction.commit()
            }

            if (NewSharedPreference.getInstance().getString("isBottom") == "2") {
                var _currentIs: String = ""
                for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "category"
                    ) {
                        _currentIs =
                            i.toString()
                        Log.e("isBottom", i.toString())
                    } else {
                        Log.e("isBottom", "2")
                    }

                }

                when {
                    _currentIs.equals("0") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_home).setChecked(true)
                    }
                    _currentIs.equals("1") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_search).setChecked(true)
                    }
                    _currentIs.equals("2") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_category).setChecked(true)
                    }
                    _currentIs.equals("3") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_cart).setChecked(true)
                    }
                    _currentIs.equals("4") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_account).setChecked(true)
                    }
                }

                NewSharedPreference.getInstance().putString("isBottom", "0")
                val f = CustomerBlogCategoryFragment()
                val manager = this!!.fragmentManager
                val transaction = manager!!.beginTransaction()
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.addToBackStack(null)
                transaction.replace(R.id.homeContainer, f, "FirstFragment")
                transaction.commit()


            } else {
                requireActivity().onBackPressed()
            }
        } catch (e: Exception) {
            (context as Activity).finish()
        }

    }

    /**
     * Inflates the layout, binds views, wires toolbar actions, resolves the entry arguments,
     * builds the posts URL and starts collecting pages. The steps run in that order because later
     * ones read fields set by earlier ones.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_customer_post_type_fregment, container, false)
        _postProgress = rootView.findViewById(R.id._postProgress) as ProgressBar
        // Sets the shared "isVisible" flag to "1" each time the view is created; this fragment
        // never clears it.
        NewSharedPreference.getInstance().putString("isVisible", "1")
        try {

            // Hands the activity and the fragment manager to CustomerPostTypeFregment's static
            // setters; any failure is ignored and the list still loads.
            CustomerPostTypeFregment.setContexts(requireActivity())
            CustomerPostTypeFregment.setContext(requireActivity())
            val fm = requireFragmentManager()
            CustomerPostTypeFregment.setFragment(fm)

        } catch (e: Exception) {
        }

        // _searchIcon and _imageSearch both bind the same _imageSearchType view, so tinting either
        // changes one icon.
        _searchIcon = rootView.findViewById(R.id._imageSearchType) as ImageView
        searchList = ArrayList<String>()
        _recyclerPosts = rootView.findViewById(R.id._recyclerPosts) as RecyclerView
        _floatingMyApps =
            rootView.findViewById(R.id._floatingMyApps) as FloatingActionButton
        // The My Apps button is drawn at 70% opacity.
        _floatingMyApps!!.alpha = 0.7f

        _imageListBy = rootView.findViewById(R.id._imageListTypeProduct) as ImageView
        _relativeNoBlogFoundFound =
            rootView.findViewById(R.id._relativeNoBlogFoundFound) as RelativeLayout
        _imageGridBy = rootView.findViewById(R.id._imageGridType) as ImageView
        _realtiveListImage = rootView.findViewById(R.id._realtiveListImageBlog) as RelativeLayout
        _linearShortBy = rootView.findViewById(R.id._linearShortBy) as LinearLayout
        _relativeGridImage = rootView.findViewById(R.id._relativeGridImageBlog) as RelativeLayout
        _imageHamburger = rootView.findViewById(R.id._imageHamburger) as ImageView
        _tootlbarHeading = rootView.findViewById(R.id._tootlbarHeading) as TextView
        _relativeToolbar = rootView.findViewById(R.id._relativeToolbar) as RelativeLayout
        imageCartIcon = rootView.findViewById(R.id.imageCartIcon) as ImageView
        _imageSearch = rootView.findViewById(R.id._imageSearchType) as ImageView
        relateClick = rootView.findViewById(R.id.relateClick) as RelativeLayout
        cartMarker = rootView.findViewById(R.id.cartMarker) as TextView
        _imageBack = rootView.findViewById(R.id._imageBack) as ImageView
        relateCart = rootView.findViewById(R.id.relateCart) as RelativeLayout
        relateBack = rootView.findViewById(R.id.relateBack) as RelativeLayout
        relativeSearch = rootView.findViewById(R.id.relativeSearch) as RelativeLayout

        // Opens Portal_MyApps_Activity in a new task with CLEAR_TOP and finishes the current
        // activity, so back does not return to this list.
        _floatingMyApps!!.setOnClickListener {
            val intent =
                Intent(requireContext(), Portal_MyApps_Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            requireActivity().finish()
        }

        // Every branch here, including the catch, sets the button to GONE, so it ends hidden
        // whatever IS_DEMO holds.
        try {
            if (wacApp.IS_DEMO.equals(true)) {
                _floatingMyApps!!.visibility = View.GONE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }
        // Opens the cart. It first marks the bottom-navigation item that corresponds to the
        // store's "cart" menu entry, then replaces the content with CustomerCartFragment, and
        // falls back to CustomerCartActivity when any step throws.
        relateCart!!.setOnClickListener {


            try {
                Log.e("isStatusBottom", "true")
                var _currentIs: String = ""
                // Scans the store's bottom menu for items whose item_type is "cart". Each match
                // overwrites _currentIs, so the last matching position wins, and with no match it
                // stays empty.
                for (i in
                0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart"
                    ) {
                        _currentIs =
                            i.toString()
                        Log.e("isBottom", i.toString())
                    } else {
                        Log.e("isBottom", "2")
                    }

                }

                when {
                    // The position, not the type, selects the menu id: position 3 checks
                    // action_cart and position 0 checks action_home. A position above 4 or an
                    // empty result checks nothing. The cast throws ClassCastException when the
                    // host is not NewMainActivity, which sends the tap to the activity fallback.
                    _currentIs.equals("0") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_home).setChecked(true)
                    }
                    _currentIs.equals("1") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_search).setChecked(true)
                    }
                    _currentIs.equals("2") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_category).setChecked(true)
                    }
                    _currentIs.equals("3") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_cart).setChecked(true)
                    }
                    _currentIs.equals("4") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_account).setChecked(true)
                    }
                }

                // The cart fragment gets "iv_back" set to "yes" in its arguments.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val b = Bundle()
                b.putString("iv_back", "yes")

                // replace removes this list's view from R.id.homeContainer; the back-stack entry
                // lets a back press restore it. The tag "FirstFragment" is the one the back
                // handler looks up.
                val f = CustomerCartFragment()
                f.arguments = b
                val manager = this.fragmentManager
                val transaction = manager!!.beginTransaction()
                val count = manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.replace(R.id.homeContainer, f, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
                try {
                    // Reached when the store settings are missing, the host is not NewMainActivity
                    // or the transaction fails; the activity receives the same "iv_back" bundle
                    // under the "extra" key.
                    val i = Intent(context, CustomerCartActivity::class.java)
                    val b = Bundle()
                    b.putString("iv_back", "yes")
                    i.putExtra("extra", b)
                    startActivity(i)
                } catch (e: Exception) {
                    try {
                        val i = Intent(context, CustomerCartActivity::class.java)
                        val b = Bundle()
                        b.putString("iv_back", "yes")
                        i.putExtra("extra", b)
                        startActivity(i)
                    } catch (e: Exception) {
                    }
                }


            }

        }

        // Switches the list to one column: it stores "list" under Constants.patterType and then
        // branches on the value it just stored.
        _realtiveListImage!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.patterType, "list")
            // Because "list" was just written, this branch is taken: the grid icon turns grey, the
            // list icon black and the layout manager gets one span.
            if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
                _imageGridBy!!.getDrawable().setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#8f98a3"
                        )
                    )
                )
                _imageListBy!!.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerPosts!!.setLayoutManager(
                    GridLayoutManager(
                        requireActivity(),
                        1
                    )
                )
            } else {
                _imageGridBy!!.getDrawable().setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#000000"
                        )
                    )
                )
                _imageListBy!!.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.setLayoutManager(
                    GridLayoutManager(
                        requireActivity(),
                        2
                    )
                )
            }
            // A new layout manager was installed, and notifyDataSetChanged makes the adapter
            // rebind every visible item so the views match the new span count.
            paggingPostAdapter.notifyDataSetChanged()
        }
        // Switches the list to two columns by storing "grid" and branching on the stored value.
        // With "grid" stored, the else branch runs: black grid icon, grey list icon, two spans.
        _relativeGridImage!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
            if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
                _imageGridBy!!.getDrawable().setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#8f98a3"
                        )
                    )
                )
                _imageListBy!!.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerPosts!!.setLayoutManager(
                    GridLayoutManager(
                        requireActivity(),
                        1
                    )
                )
            } else {
                _imageGridBy!!.getDrawable().setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#000000"
                        )
                    )
                )
                _imageListBy!!.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.setLayoutManager(
                    GridLayoutManager(
                        requireActivity(),
                        2
                    )
                )
            }
            // Forces all visible items to rebind under the two-column layout manager.
            paggingPostAdapter.notifyDataSetChanged()
        }

        relateHamburger = rootView.findViewById(R.id.relateHamburger) as RelativeLayout
        // Opens the side menu. It first marks the bottom-navigation item for the store's
        // "main_menu" entry using the same position-to-menu-id mapping as the cart button.
        relateHamburger!!.setOnClickListener {
            try {
                var _currentIs: String = ""
                for (i in
                0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu"
                    ) {
                        _currentIs =
                            i.toString()
                        Log.e("isBottom", i.toString())
                    } else {
                        Log.e("isBottom", "2")
                    }

                }

                when {
                    _currentIs.equals("0") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_home).setChecked(true)
                    }
                    _currentIs.equals("1") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_search).setChecked(true)
                    }
                    _currentIs.equals("2") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_category).setChecked(true)
                    }
                    _currentIs.equals("3") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_cart).setChecked(true)
                    }
                    _currentIs.equals("4") -> {
                        val nv: BottomNavigationView? =
                            (activity as NewMainActivity?)!!.navigationView
                        nv!!.menu.findItem(R.id.action_account).setChecked(true)
                    }
                }
            } catch (e: Exception) {
            }
            // A separate try lets navigation happen even when marking the bottom-navigation item
            // failed.
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val f = CustomerSideMenuFromBottomNaviagtionFragment()
                val manager = this!!.fragmentManager
                val transaction = manager!!.beginTransaction()
                val count = manager.backStackEntryCount
                transaction.addToBackStack(null)
                // The side menu is added over the list rather than replacing it, and it goes on
                // the back stack, so back removes it and shows the list that stayed underneath.
                transaction.add(R.id.homeContainer, f, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
                // If the fragment transaction throws, the side menu opens as
                // CustomerSideMenuActivity instead.
                val intent =
                    Intent(requireActivity(), CustomerSideMenuActivity::class.java)
                startActivity(intent)
            }
        }
        // Resolves the entry data in order: the intent's "blogs" bundle, else its "extra" bundle,
        // then overrides from the fragment arguments chosen by the "isBottom" flag.
        try {
            val intent = requireActivity().getIntent()
            val data = intent!!.getBundleExtra("blogs")
            b = data
            // A "blogs" bundle supplies the title, category id, sticky flag and page fields;
            // _searchKeyword keeps its initial "" so the URL choice later skips the search branch.
            if (b != null) {
                title = b!!.getString(Constants.SECTION_NAME_LABEL)
                CATEGORIES_ID = b!!.getString(Constants.CATEGORIES_ID)
                STICKY = b!!.getBoolean(Constants.STICKY)
                page_id = b!!.getString("page_id")
                rest_base = b!!.getString("rest_base")
                object_ = b!!.getString("object")
            } else {
                try {
                    // The "extra" bundle supplies a title under Constants.TITLE and a search
                    // keyword. If it is missing, b!! throws and the keyword is reset to "".
                    b = requireActivity().getIntent().getBundleExtra("extra")
                    title = b!!.getString(Constants.TITLE)
                    _searchKeyword = b!!.getString(Constants.searchKeyBoard)
                } catch (e: Exception) {
                    _searchKeyword = ""
                }
            }

            try {
                // For "isBottom" "1" or "2", the fragment arguments take over the title, sticky
                // flag and category id.
                if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                    val args = getArguments()
                    // b is assigned before args!! is checked, so when there are no arguments b
                    // keeps the intent bundle, the throw is caught, and the intent values stay in
                    // effect.
                    b = args ?: b
                    title = args!!.getString(Constants.SECTION_NAME_LABEL)
                    STICKY = args.getBoolean(Constants.STICKY)
                    CATEGORIES_ID = args.getString(Constants.CATEGORIES_ID)
                } else if (NewSharedPreference.getInstance().getString("isBottom") == "2") {
                    val args = getArguments()
                    b = args ?: b
                    title = args!!.getString(Constants.SECTION_NAME_LABEL)
                    STICKY = args.getBoolean(Constants.STICKY)
                    CATEGORIES_ID = args.getString(Constants.CATEGORIES_ID)

                } else if (NewSharedPreference.getInstance().getString("isBottom") == "3") {
                    // For "isBottom" "3", the fragment arguments replace b and supply a title and
                    // search keyword; null arguments throw inside the catch and leave the intent
                    // values.
                    getArguments()
                    b = getArguments()
                    title = b!!.getString(Constants.TITLE)
                    _searchKeyword = b!!.getString(Constants.searchKeyBoard)
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            // Reached only when the first lookups throw, for example when the activity has no
            // intent; it retries with the "extra" bundle.
            try {
                b = requireActivity().getIntent().getBundleExtra("extra")
                title = b!!.getString(Constants.TITLE)
                _searchKeyword = b!!.getString(Constants.searchKeyBoard)
            } catch (e: Exception) {
                _searchKeyword = ""
            }
        }

        // Runs after the entry data is read because it writes title into the toolbar and checks b
        // for a "taxonomy" key.
        setUiColor()

        // Temporary manager; the layout manager is replaced with a one- or two-span
        // GridLayoutManager once the view style is known.
        _recyclerPosts!!.setLayoutManager(LinearLayoutManager(requireActivity()))

        // Opens search. isBlog is read when the button is tapped, so the URL branches later in
        // onCreateView decide whether post or product search opens.
        relativeSearch!!.setOnClickListener {
            // Post search opens only when the store's enable_post_search is 1; otherwise the tap
            // does nothing.
            if (isBlog == "1") {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                ) {
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val b2 = Bundle()
                        b2.putString("iv_back", "yes")
                        NewSharedPreference.getInstance().putString("from", "post")

                        val manager = parentFragmentManager
                        val ft = manager.beginTransaction()

                        val d1 = Bundle()

                        // The post search fragment is added over the list under the tag
                        // "FirstFragmentsearc" and placed on the back stack, so back returns to
                        // the list.
                        val f1 = CustomerBlogSearchFragment()
                        val manager1 = fragmentManager
                        val transaction1: FragmentTransaction = manager1!!.beginTransaction()
                        val count2 = manager1.backStackEntryCount
                        transaction1.addToBackStack(null)
                        transaction1.add(
                            R.id.homeContainer,
                            f1,
                            "FirstFragmentsearc"
                        )
                        transaction1.commit()


                    } catch (e: java.lang.Exception) {
                    }
                }
            } else {
                // Product search opens only when show_product_search_bool is 1.
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1
                ) {

                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                        val b2 = Bundle()
                        b2.putString("iv_back", "yes")
                        NewSharedPreference.getInstance().putString("from", "post")

                        val manager = parentFragmentManager
                        val ft = manager.beginTransaction()

                        val f = manager.findFragmentByTag("searchH")
                        val d = Bundle()

                        val f1 = CustomerProductSearchFragment()
                        // The product search fragment gets "iv_back" set to "yes" and is added
                        // over the list under the tag "allpages".
                        f1.arguments = b2
                        ft.add(R.id.homeContainer, f1, "allpages")

                        // Makes the search fragment the primary navigation fragment.
                        // commitNowAllowingStateLoss runs the transaction at once and cannot be
                        // combined with addToBackStack, so this addition has no back-stack entry.
                        ft.setPrimaryNavigationFragment(f1)
                        ft.setReorderingAllowed(true)
                        ft.commitNowAllowingStateLoss()

                    } catch (e: java.lang.Exception) {
                    }

                }
            }
        }
        // Applies only to a list opened from the bottom menu with a non-empty item id. It sets the
        // header from the stored item name, colours the cart badge and chooses between the
        // hamburger and back controls.
        try {
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance()
                    .getString(Constants.itemId) != ""
            ) {
                try {

                    // The header font file is the store's header_font_name plus ".ttf" inside the
                    // app's fonts assets; a name "Header" loads "fonts/Header.ttf". A missing file
                    // makes createFromAsset throw, and the default font stays.
                    val availableItemfont =
                        "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name}.ttf"


                    val fontsource = "fonts/$availableItemfont"
                    val find_price = Typeface.createFromAsset(requireContext().assets, fontsource)
                    _tootlbarHeading!!.typeface = find_price
                    // The heading shows the bottom-menu item name from shared preferences instead
                    // of the bundle title that setUiColor wrote.
                    _tootlbarHeading!!.text =
                        NewSharedPreference.getInstance().getString(Constants.item_name)
                } catch (e: Exception) {
                }

                // The badge background is wrapped with DrawableCompat so the tint applies on every
                // API level; a colour string Color.parseColor rejects throws into the outer catch
                // and skips the rest of this block.
                cartMarker!!.background.let { background ->
                    val coloredBackground = DrawableCompat.wrap(background)
                    DrawableCompat.setTint(
                        coloredBackground,
                        Color.parseColor(
                            Helper.colorcodeverify(NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
                        )
                    )
                }
                cartMarker!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )

                _imageBack!!.visibility = View.GONE
                // baseStyle comes from setUiColor; if it is still null, the NPE leaves this block
                // at this point, with the back icon already hidden.
                _imageHamburger!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )

                // With no menu type configured there is no side menu, so the back icon shows in
                // place of the hamburger.
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type == "" || NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type == null
                ) {
                    relateHamburger!!.visibility = View.GONE
                    _imageBack!!.visibility = View.VISIBLE

                } else {
                    try {
                        // When the list was reached from the menu ("FromMenu" is "1"), the back
                        // icon replaces the hamburger; otherwise, or if reading the flag throws,
                        // the hamburger shows and both back controls are hidden.
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            relateHamburger!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE

                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.GONE
                            _imageBack!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        relateHamburger!!.visibility = View.VISIBLE
                        relateBack!!.visibility = View.GONE
                        _imageBack!!.visibility = View.GONE
                    }

                }

                // The cart button is hidden in every case except one: the badge is enabled,
                // service_type lies outside "1".."3", disable_login_signup_module is not 0 and
                // enable_web_view_interface_bool is 0. In that case it keeps the visibility set in
                // the layout.
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
                ) {
                    // service_type is compared as a string, lexicographically: "2" is inside the
                    // range and "4" is outside, but "10" also counts as inside because "10" sorts
                    // before "3".
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.service_type.toString().compareTo("1") >= 0 && NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.service_type.toString()
                            .compareTo("3") <= 0
                    ) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        if (NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
                        ) {
                            relateCart!!.visibility = View.GONE
                        } else {
                            if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0
                            ) {
                                if (NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.service_type.toString().compareTo(
                                            "1"
                                        ) >= 0 && NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.service_type.toString()
                                        .compareTo(
                                            "3"
                                        ) <= 0
                                ) {
                                    relateCart!!.visibility = View.GONE
                                }
                            } else {
                                relateCart!!.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
        // The list is made visible before any data arrives; pages fill it once collection starts.
        _recyclerPosts!!.visibility = View.VISIBLE

        try {
            // The product view style is the default; the blog URL branches below replace it with
            // the post view style.
            patterType =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()
        } catch (e: Exception) {
        }

        try {
            val _f_id = NewSharedPreference.getInstance().getString(Constants.slug)
            Log.e("GridByPost", _f_id)

        } catch (e: Exception) {
        }
        // Tints the toggles for the default style: "grid" makes the grid icon black and the list
        // icon grey, and any other value does the reverse.
        if (patterType.equals("grid")) {
            _imageGridBy!!.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

        } else {
            _imageGridBy!!.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

        }
        // Build the posts URL from the entry point (bottom menu item, sticky, category or search)
        try {
            // Priority of sources for the posts URL: a bottom-menu entry with a non-empty itemId
            // wins, then the bundle, where an empty search keyword falls through to sticky, then
            // the category id, then the bare list; a non-empty keyword builds a search URL instead.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance()
                    .getString(Constants.itemId) != ""
            ) {
                // A bottom-menu list is a post list, so search opens post search and shows only
                // when post search is enabled.
                isBlog = "1"
                try {
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                    ) {
                        relativeSearch!!.visibility = View.VISIBLE
                    } else {
                        relativeSearch!!.visibility = View.GONE
                    }
                    // The post view style replaces the product style here; it decides the icon
                    // tints now and the span count after the URL is stored.
                    patterType =
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                    if (patterType.equals("grid")) {
                        _imageGridBy!!.getDrawable()
                            .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        _imageListBy!!.getDrawable()
                            .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

                    } else {
                        _imageGridBy!!.getDrawable()
                            .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        _imageListBy!!.getDrawable()
                            .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

                    }
                } catch (e: Exception) {
                }
                // Joins the API base, the item id and the item name without encoding. Item id "12"
                // and name "News" give "<api>/?&categories=12&taxonomy_title=News".
                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl, NewSharedPreference.getInstance()
                        .getString(Constants.getBlogsApi) + "/?&categories=" + NewSharedPreference.getInstance()
                        .getString(Constants.itemId) + "&taxonomy_title=" + NewSharedPreference.getInstance()
                        .getString(Constants.item_name)
                )
                Log.e(
                    "FINALURLDirect", NewSharedPreference.getInstance().getString(Constants.finalUrl)
                )


            } else {
                // With no bundle and no bottom-menu entry, no URL is written, so
                // Constants.finalUrl keeps the value stored by the last list that wrote one.
                if (b != null) {
                    try {
                        if (_searchKeyword == "") {
                            // The sticky branch stores only the URL: isBlog stays as it was and
                            // patterType keeps the product view style, so the search button
                            // follows the product path.
                            if (STICKY!!) {
                                // STICKY is true here, so the URL always ends in "/?&sticky=true".
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl, NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?&sticky=" + STICKY
                                )
                                Log.e(
                                    "FINALURL",
                                    NewSharedPreference.getInstance().getString(Constants.finalUrl)
                                )
                                Log.e(
                                    "FINALURL",
                                    NewSharedPreference.getInstance().getString(Constants.finalUrl)
                                )
                            } else if (b!!.containsKey(Constants.CATEGORIES_ID)) {
                                // A bundle that holds the category key, even with a null value,
                                // takes this branch; a null id is written as the text "null" in
                                // the URL.
                                isBlog = "1"
                                try {
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                                    ) {
                                        relativeSearch!!.visibility = View.VISIBLE
                                    } else {
                                        relativeSearch!!.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                }
                                patterType =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                                if (patterType.equals("grid")) {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

                                } else {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

                                }
                                // Category id "7" gives "<api>/?&categories=7"; this branch does
                                // not append the title.
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl,
                                    NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?&categories=" + CATEGORIES_ID
                                )
                                Log.e(
                                    "FINALURL",
                                    NewSharedPreference.getInstance().getString(Constants.finalUrl)
                                )
                            } else {
                                // With no keyword, no sticky flag and no category, the whole post
                                // list is requested.
                                isBlog = "1"
                                try {
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                                    ) {
                                        relativeSearch!!.visibility = View.VISIBLE
                                    } else {
                                        relativeSearch!!.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                }
                                patterType =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                                if (patterType.equals("grid")) {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

                                } else {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

                                }
                                // The plain list URL is the API base followed by "/?".
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl,
                                    NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?"
                                )
                                Log.e(
                                    "FINALURL",
                                    NewSharedPreference.getInstance().getString(Constants.finalUrl)
                                )
                            }
                        } else {
                            // Any non-empty keyword, or a null one, builds a search URL with the
                            // post view style and post search settings.
                            isBlog = "1"
                            try {
                                if (NewSharedPreference.getInstance()
                                        .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                                ) {
                                    relativeSearch!!.visibility = View.VISIBLE
                                } else {
                                    relativeSearch!!.visibility = View.GONE
                                }
                            } catch (e: Exception) {
                            }
                            patterType =
                                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType.equals("grid")) {
                                _imageGridBy!!.getDrawable()
                                    .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.getDrawable()
                                    .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

                            } else {
                                _imageGridBy!!.getDrawable()
                                    .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.getDrawable()
                                    .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

                            }
                            // Keyword "tea" gives "<api>/?&search=tea"; the keyword is appended as
                            // it is, without encoding.
                            NewSharedPreference.getInstance().putString(
                                Constants.finalUrl, NewSharedPreference.getInstance()
                                    .getString(Constants.getBlogsApi) + "/?&search=" + _searchKeyword
                            )
                        }
                    } catch (e: Exception) {
                        // Runs when the main branch throws, for example when post_settings is null
                        // at the view-style read. It repeats the same choice, and a second throw
                        // falls to the outer catch, which stores the plain list URL.
                        if (_searchKeyword == "") {
                            if (STICKY!!) {
                                isBlog = "1"
                                try {
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                                    ) {
                                        relativeSearch!!.visibility = View.VISIBLE
                                    } else {
                                        relativeSearch!!.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                }
                                patterType =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                                if (patterType.equals("grid")) {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

                                } else {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

                                }
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl,
                                    NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?&sticky=" + STICKY
                                )
                                Log.e(
                                    "FINALURL",
                                    NewSharedPreference.getInstance().getString(Constants.finalUrl)
                                )
                            } else if (b!!.containsKey(Constants.CATEGORIES_ID)) {
                                isBlog = "1"
                                try {
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                                    ) {
                                        relativeSearch!!.visibility = View.VISIBLE
                                    } else {
                                        relativeSearch!!.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                }
                                patterType =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                                if (patterType.equals("grid")) {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

                                } else {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

                                }
                                // Unlike the main branch, this category URL also carries the
                                // title: id "7" and title "News" give
                                // "<api>/?&categories=7&category_title=News".
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl,
                                    NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?&categories=" + CATEGORIES_ID + "&category_title=" + title
                                )
                                Log.e(
                                    "FINALURL",
                                    NewSharedPreference.getInstance().getString(Constants.finalUrl)
                                )
                            } else {
                                isBlog = "1"
                                try {
                                    if (NewSharedPreference.getInstance()
                                            .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                                    ) {
                                        relativeSearch!!.visibility = View.VISIBLE
                                    } else {
                                        relativeSearch!!.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                }
                                patterType =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                                if (patterType.equals("grid")) {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

                                } else {
                                    _imageGridBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                    _imageListBy!!.getDrawable()
                                        .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

                                }
                                NewSharedPreference.getInstance().putString(
                                    Constants.finalUrl,
                                    NewSharedPreference.getInstance()
                                        .getString(Constants.getBlogsApi) + "/?"
                                )
                                Log.e(
                                    "FINALURL",
                                    NewSharedPreference.getInstance().getString(Constants.finalUrl)
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while choosing leaves a plain list request, so the view model always
            // finds a URL after a failure here.
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "/?"
            )
        }
        // Pages change the adapter's contents but not the RecyclerView's own size, so it can skip
        // re-measuring itself on each update.
        _recyclerPosts!!.setHasFixedSize(true)
        // The chosen style is saved under Constants.patterType so the list and grid toggles read
        // the current value; "list" gives one span and any other value gives two.
        if (patterType == "list") {
            NewSharedPreference.getInstance().putString(Constants.patterType, "list")
            _recyclerPosts!!.setLayoutManager(GridLayoutManager(requireActivity(), 1))
        } else {
            NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
            _recyclerPosts!!.setLayoutManager(GridLayoutManager(requireActivity(), 2))
        }
        val adapter = paggingPostAdapter
        // withLoadStateHeaderAndFooter joins the adapter with two LoaderStateAdapters that show
        // the prepend and append load states; their retry action asks paggingPostAdapter to repeat
        // the failed load.
        _recyclerPosts!!.setAdapter(adapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { paggingPostAdapter.retry() },
            footer = LoaderStateAdapter { paggingPostAdapter.retry() }
        ))
        // Logs the URL the view model is about to read, which helps tell which entry branch ran.
        Log.e("_finalBlogUrl", NewSharedPreference.getInstance().getString(Constants.finalUrl))
        // The paging flow is collected only while the view is at least STARTED, and
        // collectLatest drops an in-flight submit when a newer PagingData arrives; the view model
        // reads Constants.finalUrl, so every branch above must have stored it before this point.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mainViewModel.getAllPostType.collectLatest {
                paggingPostAdapter.submitData(it)
            }
        }
        return rootView
    }

    /**
     * Themes the toolbar from the selected store and sets the cart and search visibility. It also
     * installs the back button's click handler, so it must run after the views are bound and after
     * b is resolved.
     */
    fun setUiColor() {
        try {
            // The title can carry HTML entities; fromHtml turns it into plain text, and a null
            // title is shown as empty.
            _tootlbarHeading!!.setText(Html.fromHtml(title ?: "", 0).toString())
            // Caches the store's base style in a field so later code in onCreateView can reuse the
            // header colours.
            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
            // All header colours share one try, so an unparsable colour or a missing style skips
            // the colouring steps that follow it; the title has already been set by then.
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_primary_color.toString()
                    )
                )
            )
            _imageBack!!.getDrawable()
                .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            imageCartIcon!!.getDrawable()
                .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            _imageSearch!!.getDrawable()
                .setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        } catch (e: Exception) {
        }
        try {
            // Same font rule as the bottom-menu block: header_font_name plus ".ttf" under fonts in
            // assets, with a missing file leaving the default font.
            val availableItemfont =
                "${NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name}.ttf"


            val fontsource = "fonts/$availableItemfont"
            val find_price = Typeface.createFromAsset(requireContext().assets, fontsource)

            _tootlbarHeading!!.typeface = find_price
        } catch (e: Exception) {
        }
        try {
            // Same cart visibility rule as the bottom-menu block in onCreateView, applied here for
            // every entry path.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
            ) {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.service_type.toString().compareTo("1") >= 0 && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.service_type.toString()
                        .compareTo("3") <= 0
                ) {
                    relateCart!!.visibility = View.GONE
                } else {
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
                    ) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        if (NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0
                        ) {
                            if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.service_type.toString().compareTo("1") >= 0 && NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.service_type.toString()
                                    .compareTo("3") <= 0
                            ) {
                                relateCart!!.visibility = View.GONE
                            }
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    }

                }
            } else {
                relateCart!!.visibility = View.GONE
            }

            // The badge colours come from product_settings; if they cannot be read or parsed, the
            // catch hides the cart button altogether.
            cartMarker!!.background.let { background ->
                val coloredBackground = DrawableCompat.wrap(background)
                DrawableCompat.setTint(
                    coloredBackground,
                    Color.parseColor(
                        Helper.colorcodeverify(NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
                    )
                )
            }
            cartMarker!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )

        } catch (e: Exception) {
            relateCart!!.visibility = View.GONE
        }
        try {
            // A bundle holding a "taxonomy" key hides search. A null b throws here and leaves the
            // search button's visibility as the layout set it, until the URL branches adjust it.
            if (b!!.containsKey("taxonomy")) {
                relativeSearch!!.visibility = View.GONE
            } else {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1
                ) {
                    relativeSearch!!.visibility = View.VISIBLE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
        // The toolbar back button writes "isBottom" as "1" and pops one entry from the parent back
        // stack.
        relateBack!!.setOnClickListener {

            val manager: FragmentManager
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                manager = parentFragmentManager
                manager.popBackStack()
            } catch (e: Exception) {
                // If the fragment is detached and parentFragmentManager throws, the press goes to
                // the activity's back handling instead.
                requireActivity().onBackPressed()
                return@setOnClickListener
            }
            try {
                val transaction = manager.beginTransaction()
                val fragmentToRemove = manager.findFragmentByTag("OpenCategoryBlog")
                val fragmentToRemove2 = manager.findFragmentByTag("mycategory")

                try {
                    transaction.remove(fragmentToRemove!!)
                } catch (e: Exception) {
                }

                transaction.remove(fragmentToRemove2!!)
            } catch (e: Exception) {
            }
        }


    }

    /**
     * Reads cart rows on the IO thread and updates the badge on the main thread; with an empty
     * cart the badge is hidden.
     */
    private fun getDataFromCartTable() {
        // The Handler uses the looper of the calling thread, the main thread when called from
        // onResume. subscribeOn(Schedulers.io()) runs both the query and doOnNext on an IO thread,
        // and observeOn after doOnNext does not move doOnNext, so the badge updates are posted
        // through this handler.
        val handler = Handler()
        //1. Get database instance
        val db: AppDataBase? = AppDataBase.getAppDatabase(requireActivity())
        //2. Get interface object
        Observable.fromCallable { db?.roomDao()?.getProducts() }
            .doOnNext { `object` ->
                handler.post {
                    // Cleared on each read so the list mirrors the table instead of accumulating
                    // rows across resumes.
                    arrCartData.clear()
                    // An empty result hides the badge; otherwise each row is copied field by field
                    // into a new CartTableEntity.
                    if (`object`!!.isNotEmpty()) {
                        for (item in `object`) {
                            val data = CartTableEntity(
                                item.id,
                                item.productID,
                                item.productVariation,
                                item.productNanme,
                                item.productImage,
                                item.productPrice,
                                item.productSaleprice,
                                item.stockQuantity,
                                item.productManageStock,
                                item.productSoldIndividually,
                                item.productStatus,
                                item.productOnsale,
                                item.productQuantity,
                                item.productCategory,
                                item.productParent_id,
                                item.productRewards,
                                item.amsPriceToDisplay,
                                item.variationId,
                                item.status,
                                item.virtual,
                                item._productType,
                                item._amsDiscountPercentage,
                                item.regular_price,
                                item._productRating,
                                item._productDefault,
                            )

                            val _productQuantity = item.productQuantity.toInt()

                            // The badge is updated after every added row, so three rows show "1",
                            // "2" and then "3". It counts rows, not quantities: two rows with
                            // quantities 3 and 1 show "2".
                            arrCartData.add(data)
                            Log.e(
                                "string",
                                arrCartData.toString()
                            )

                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility = View.GONE
                            } else {
                                cartMarker!!.visibility = View.VISIBLE
                                cartMarker!!.setText(arrCartData.size.toString())
                            }
                        }

                    } else {
                        // No cart rows means no badge.
                        cartMarker!!.visibility = View.GONE
                    }
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Refreshes the cart badge every time the fragment resumes, so changes made in the cart screen
     * show when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

}
