/*
 * Shows a paged list of either store products or posts of one content type in a RecyclerView,
 * under a themed toolbar with back, hamburger, search, cart and list/grid controls. onCreateView
 * reads the selected store's theme and the cached store settings from NewSharedPreference. It then
 * picks a listing URL from the launch bundle and several preference keys, and writes it under
 * Constants.finalUrl before attaching either the product or the post paging adapter and collecting
 * the matching view model flow. Navigation state lives in string flags such as FromBottom,
 * FromMenu, isBottom and from, which this fragment both writes and branches on. The companion
 * object keeps a static Context and FragmentManager, registered in onCreateView, that its static
 * click helpers use to add detail fragments on top; onResume refreshes the cart badge from the
 * Room cart table.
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
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.synetec.app243826.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.synetec.app243826.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.PostPaggingViewModel
import com.synetec.app243826.Mvvm.viewmodel.ProductPaggingViewModel
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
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
 * Hilt injects the two paging adapters before onCreateView attaches one of them; the two view
 * models come from the viewModels() delegate and are scoped to this fragment.
 */
@AndroidEntryPoint(Fragment::class)
class CustomerPostTypeFregment : Hilt_CustomerPostTypeFregment() {

    /**
     * The view fields stay null until onCreateView assigns them, and later code dereferences them
     * with !!, so none of them may be used before the layout is inflated.
     */
    var _floatingMyApps: FloatingActionButton? = null
    var _imageBack: ImageView? = null
    var _imageGridBy: ImageView? = null
    var _imageHamburger: ImageView? = null
    var _imageListBy: ImageView? = null
    var _imageSearch: ImageView? = null
    var _linearShortBy: LinearLayout? = null
    var _postProgress: ProgressBar? = null
    var _realtiveListImage: RelativeLayout? = null
    var _recyclerPosts: RecyclerView? = null
    var _relativeGridImage: RelativeLayout? = null
    var _relativeNoBlogFoundFound: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _searchIcon: ImageView? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Holds the bundle used to choose the listing URL: the hosting activity's "extra" intent
     * bundle when present, otherwise this fragment's arguments. _setUiColor also reassigns it to
     * the intent bundle alone.
     */
    var b: Bundle? = null
    /**
     * Filled by _setUiColor from the selected store's theme; its header colours tint the toolbar
     * and its icons.
     */
    var baseStyle: BaseStyle? = null
    var cartMarker: TextView? = null
    var imageCartIcon: ImageView? = null

    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    var relateBack: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var relativeSearch: RelativeLayout? = null
    /**
     * Set to true when the store's default catalog ordering setting is non-empty and to false when
     * it is empty, while the product URL is being built.
     */
    var valueStat = false
    /**
     * Rebuilt on the main thread by getDataFromCartTable on every resume; its size is the number
     * shown on the cart badge.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Id and display name of the term being listed. They become the tag or rest_base value and the
     * taxonomy_title in the URL, and the name becomes the toolbar heading. Both start empty, so a
     * URL built before they are set carries empty values.
     */
    var _pageId: String? = ""
    var _pageName: String? = ""
    /**
     * Layout style string: "list" gives a one-column grid and any other value two columns. It is
     * first taken from product_view_style and most URL branches then overwrite it with
     * posts_view_style.
     */
    var patterType: String? = ""
    /**
     * These four values are copied from the cached setting list and then stored under the matching
     * Constants keys; each stays empty when the list lacks that id or cannot be parsed.
     */
    var currencyPostion: String? = ""
    var priceDecimalDigit: String? = ""
    var taxDisplayInProductPrice: String? = ""
    var productReviewsOnOff: String? = ""
    /**
     * "1" marks a post listing rather than products; the search button reads it when tapped to
     * choose between blog search and product search.
     */
    var isBlog: String? = ""
    /**
     * The orderby and order query values derived from woocommerce_default_catalog_orderby. If the
     * setting list has no such entry, both stay empty and the URL gets "?order=&orderby=".
     */
    var orderBy: String? = ""
    var order_: String? = ""

    /**
     * Supplies the post PagingData flow, collected when post_type is anything other than
     * "product".
     */
    private val mainViewModel: PostPaggingViewModel by viewModels()

    /**
     * Supplies the product PagingData flow, collected when post_type is "product".
     */
    private val productViewModel: ProductPaggingViewModel by viewModels()

    /**
     * Static state for the click helpers, which can be called without a fragment instance. They
     * need setFragment to have run first; before that, reading the lateinit manager throws and the
     * helper's own catch absorbs it, so the tap has no effect.
     */
    companion object {
        // Set by onCreateView to the hosting activity and replaced each time a view is created;
        // getAppContext throws if it is read before any assignment.
        private lateinit var context: Context
        // The FragmentManager this fragment was attached through; the static click helpers add
        // their detail fragments to it.
        private lateinit var manager: FragmentManager

        fun getAppContext(): Context {
            return context
        }

        // Writes the same single context field as setContexts below; onCreateView calls both.
        fun setContext(con: Context) {
            context = con
        }

        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        // Creates the fragment with no arguments, so URL selection then depends on the activity
        // intent bundle or on preference keys.
        fun newInstance(): CustomerPostTypeFregment {
            return CustomerPostTypeFregment()
        }

        fun setContexts(con: Context) {
            context = con
        }

        // Opens BottomProductDetailsFragment for one product. Every passed value is copied into
        // its arguments under fixed keys, isBottom is set to "5" and fromproduct to "1", and the
        // fragment is added on top of the home container. All parameters are non-null Strings, so
        // each toString() returns the value unchanged.
        fun _clickNormalProducts(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String,
            _stockQty: String,
            _backOrder: String,
            _ratingCount: String,
        ) {
            // Any failure, including the static manager not yet being set, is swallowed and no
            // detail screen appears.
            try {
                NewSharedPreference.instance.putString("isBottom", "5")
                val bundle = Bundle()
                // The key strings here, including the lowercase "_backorder" below, are the names
                // a reader of these arguments must use.
                bundle.putString("_productId", id.toString())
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
                bundle.putString(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                // These inner blocks only guard adding single keys; on failure _ratingCount and
                // _productImage fall back to an empty string.
                try {
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                } catch (_: Exception) {

                }
                try {
                    bundle.putString("_ratingCount", _ratingCount)
                } catch (e1: Exception) {
                    bundle.putString("_ratingCount", "")
                }
                try {
                    bundle.putString("_productImage", src.toString())
                } catch (e: Exception) {
                    bundle.putString("_productImage", "")
                }

                val fragment: Fragment = BottomProductDetailsFragment()

                run {

                    // Arguments are attached before the transaction commits, so the new fragment
                    // already has them when it is created.
                    fragment.arguments = bundle
                    val transaction: FragmentTransaction = manager.beginTransaction()

                    val count = manager.backStackEntryCount
                    // add() keeps the current fragment underneath in R.id.homeContainer, and
                    // addToBackStack(null) lets Back pop the detail screen off again.
                    transaction.addToBackStack(null)

                    NewSharedPreference.instance.putString("fromproduct", "1")
                    // The "OpenProduct1" tag lets other code look this detail fragment up with
                    // findFragmentByTag.
                    transaction.add(R.id.homeContainer, fragment, "OpenProduct1")
                    transaction.commit()
                }
            } catch (e: Exception) {

            }
        }

        // Opens CustomerBlogDetailsFragment for one post: the stored slug and itemId are cleared,
        // isBottom is set to "4", and the eight post fields are passed as string arguments under
        // their own names.
        fun _clickNormalPost(
            blogs: String,
            type: String,
            _blogId: String,
            body: String,
            categoryId: String,
            slug: String,
            image: String,
            date: String
        ) {
            // Failures are swallowed, leaving the screen unchanged apart from preference writes
            // already made.
            try {
                NewSharedPreference.instance.putString(Constants.slug, "")
                NewSharedPreference.instance.putString(Constants.itemId, "")
                NewSharedPreference.instance.putString("isBottom", "4")

                val bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())


                manager.beginTransaction()
                val fragment = CustomerBlogDetailsFragment()

                run {

                    fragment.arguments = bundle
                    val transaction: FragmentTransaction = manager.beginTransaction()

                    val count = manager.backStackEntryCount
                    // Shares the "isrepeat" tag with the fragment added by _clickPostWebViews.
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "isrepeat")
                    transaction.commit()
                }
            } catch (_: Exception) {

            }
        }

        // Opens CustomerPageDetailsCustomFragment for a link. It first clears six stored
        // navigation keys (slug, itemId, item_title, rest_base, item_name and post_type), so a
        // listing built afterwards reads empty values for them until they are set again, then sets
        // isBottom to "1".
        fun _clickProductWebViews(string: String) {
            try {
                NewSharedPreference.instance.putString(Constants.slug, "")
                NewSharedPreference.instance.putString(Constants.itemId, "")
                NewSharedPreference.instance.putString(Constants.item_title, "")
                NewSharedPreference.instance.putString(Constants.rest_base, "")
                NewSharedPreference.instance.putString(Constants.item_name, "")
                NewSharedPreference.instance.putString(Constants.post_type, "")
                NewSharedPreference.instance.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", string.toString())
                val fragment: Fragment = CustomerPageDetailsCustomFragment()
                fragment.arguments = bundle
                val fragmentTransaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                // "FirstFragment" is the same tag the cart and side menu transactions in this
                // fragment use.
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction.commit()
            } catch (e: Exception) {
                // Failures are only printed, so the tap has no visible effect.
                e.printStackTrace()
            }
        }

        // Opens CustomerBlogDetailsCustomFragment for a link in two phases. The first phase resets
        // stored navigation keys; the second sets isBottom "1", FromBottom "2" and from
        // "bottompost" and adds the fragment. If the first phase throws, the method returns
        // without navigating.
        fun _clickPostWebViews(string: String) {
            try {
                NewSharedPreference.instance.putString(Constants.slug, "")
                NewSharedPreference.instance.putString(Constants.itemId, "")
                NewSharedPreference.instance.putString(Constants.rest_base, "")
                // item_name and post_type are kept only when FromMenu is "1"; otherwise they are
                // cleared. If reading FromMenu throws, they are cleared anyway.
                try {
                    if (NewSharedPreference.instance.getString("FromMenu") != "1") {
                        NewSharedPreference.instance.putString(Constants.item_name, "")
                        NewSharedPreference.instance.putString(Constants.post_type, "")
                    }
                } catch (e: Exception) {
                    NewSharedPreference.instance.putString(Constants.item_name, "")
                    NewSharedPreference.instance.putString(Constants.post_type, "")
                }

            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            try {
                NewSharedPreference.instance.putString("isBottom", "1")
                // FromBottom "2" is one of the values that the Back handling and the header logic
                // in _setUiColor branch on.
                NewSharedPreference.instance.putString("FromBottom", "2")
                val bundle = Bundle()
                bundle.putString("link", string.toString())
                NewSharedPreference.instance.putString("from", "bottompost")
                manager.beginTransaction()
                val fragment = CustomerBlogDetailsCustomFragment()
                run {

                    fragment.arguments = bundle
                    val transaction: FragmentTransaction = manager.beginTransaction()
                    val count = manager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "isrepeat")
                    transaction.commit()
                }
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Registers a Back handler tied to this fragment's lifecycle, so it intercepts Back only while
     * the fragment is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Three cases on FromBottom and FromMenu. When FromBottom is neither "1" nor
                    // "2", the top back stack entry is popped. When it is "1" or "2" and FromMenu
                    // is "1", FromMenu is reset to "0" and the stack is popped. Otherwise
                    // FromBottom is cleared and the whole activity finishes. Any exception is
                    // swallowed.
                    if (NewSharedPreference.instance.getString("FromBottom") != "1" &&
                        NewSharedPreference.instance.getString("FromBottom") != "2"
                    ) {
                        val mFragmentManager = parentFragmentManager
                        mFragmentManager.popBackStack()
                        val fragmentTransaction = mFragmentManager.beginTransaction()
                        val blogFragment = mFragmentManager.findFragmentByTag("OpenBlog")
                        val ordersFragment = mFragmentManager.findFragmentByTag("myorders")
                        try {
                            fragmentTransaction.remove(blogFragment!!)
                        } catch (e: Exception) {
                        }
                        fragmentTransaction.remove(ordersFragment!!)
                    } else if (NewSharedPreference.instance.getString("FromMenu") == "1") {
                        NewSharedPreference.instance.putString("FromMenu", "0")
                        val mFragmentManager = parentFragmentManager
                        mFragmentManager.popBackStack()
                        val fragmentTransaction = mFragmentManager.beginTransaction()
                        val blogFragment = mFragmentManager.findFragmentByTag("OpenBlog")
                        val ordersFragment = mFragmentManager.findFragmentByTag("myorders")
                        try {
                            fragmentTransaction.remove(blogFragment!!)
                        } catch (e: Exception) {
                        }
                        fragmentTransaction.remove(ordersFragment!!)
                    } else {
                        NewSharedPreference.instance.putString("FromBottom", "")
                        requireActivity().finish()
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Inflates the layout, wires every toolbar listener, applies theme colours, reads store
     * settings, chooses and stores the listing URL, then attaches the matching paging adapter. The
     * order matters: _setUiColor and the URL step both read FromBottom, which this method writes
     * first.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_customer_post_type_fregment, container, false)
        _postProgress = view.findViewById(R.id._postProgress)
        // FromBottom is set to "1" before _setUiColor runs, so the first header block there takes
        // its "1" branch on this call.
        NewSharedPreference.instance.putString("FromBottom", "1")
        NewSharedPreference.instance.putString("isVisible", "1")
        try {
            Log.e("testRestbase", NewSharedPreference.instance.getString(Constants.rest_base))
            // Registers the activity and this fragment's manager in the companion object; until
            // this runs, the static click helpers do nothing. A failure here is swallowed and the
            // view is still built.
            setContexts(requireActivity())
            setContexts(requireActivity())
            setContext(requireActivity())
            setFragment(requireFragmentManager())
        } catch (e: Exception) {
        }
        _searchIcon = view.findViewById(2131361894)
        relateBack = view.findViewById(2131363726)
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        _recyclerPosts = view.findViewById(R.id._recyclerPosts)
        _imageListBy = view.findViewById(2131361889)
        _imageGridBy = view.findViewById(2131361886)
        _relativeNoBlogFoundFound = view.findViewById(R.id._relativeNoBlogFoundFound)
        _realtiveListImage = view.findViewById(R.id._realtiveListImageBlog)
        _linearShortBy = view.findViewById(R.id._linearShortBy)
        _relativeGridImage = view.findViewById(R.id._relativeGridImageBlog)
        _imageHamburger = view.findViewById(2131361887)
        _tootlbarHeading = view.findViewById(2131362216)
        _relativeToolbar = view.findViewById(2131362109)
        imageCartIcon = view.findViewById(2131362975)
        _imageSearch = view.findViewById(2131361894)
        cartMarker = view.findViewById(2131362504)
        _imageBack = view.findViewById(2131361874)
        relateCart = view.findViewById(2131363728)
        relativeSearch = view.findViewById(2131363753)

        // Back arrow handling, split on FromMenu. With FromMenu "1", the back stack is popped once
        // and then the same three cases as the system Back handler run. Otherwise the hosting
        // activity is finished first, and those three cases run after it.
        relateBack!!.setOnClickListener {
            try {
                if (NewSharedPreference.instance.getString("FromMenu") == "1") {
                    // This pop happens before the case split, and the first case below pops again,
                    // so two entries are requested when FromBottom is neither "1" nor "2".
                    parentFragmentManager.popBackStack()
                    if (NewSharedPreference.instance.getString("FromBottom") != "1" &&
                        NewSharedPreference.instance.getString("FromBottom") != "2"
                    ) {
                        val mFragmentManager = parentFragmentManager
                        mFragmentManager.popBackStack()
                        val fragmentTransaction = mFragmentManager.beginTransaction()
                        val blogFragment = mFragmentManager.findFragmentByTag("OpenBlog")
                        val ordersFragment = mFragmentManager.findFragmentByTag("myorders")
                        try {
                            fragmentTransaction.remove(blogFragment!!)
                        } catch (e: Exception) {
                        }
                        fragmentTransaction.remove(ordersFragment!!)
                    } else if (NewSharedPreference.instance.getString("FromMenu") == "1") {
                        // Inside this outer branch FromMenu is already known to be "1", so this
                        // case runs whenever FromBottom is "1" or "2": FromMenu becomes "0" and a
                        // second pop follows.
                        NewSharedPreference.instance.putString("FromMenu", "0")
                        val mFragmentManager = parentFragmentManager
                        mFragmentManager.popBackStack()
                        val fragmentTransaction = mFragmentManager.beginTransaction()
                        val blogFragment = mFragmentManager.findFragmentByTag("OpenBlog")
                        val ordersFragment = mFragmentManager.findFragmentByTag("myorders")
                        try {
                            fragmentTransaction.remove(blogFragment!!)
                        } catch (e: Exception) {
                        }
                        fragmentTransaction.remove(ordersFragment!!)
                    } else {
                        NewSharedPreference.instance.putString("FromBottom", "")
                        requireActivity().finish()
                    }
                } else {
                    (this.context as Activity).finish()
                    if (NewSharedPreference.instance.getString("FromBottom") != "1" &&
                        NewSharedPreference.instance.getString("FromBottom") != "2"
                    ) {
                        val mFragmentManager = parentFragmentManager
                        mFragmentManager.popBackStack()
                        val fragmentTransaction = mFragmentManager.beginTransaction()
                        val blogFragment = mFragmentManager.findFragmentByTag("OpenBlog")
                        val ordersFragment = mFragmentManager.findFragmentByTag("myorders")
                        try {
                            fragmentTransaction.remove(blogFragment!!)
                        } catch (e: Exception) {
                        }
                        fragmentTransaction.remove(ordersFragment!!)
                    } else if (NewSharedPreference.instance.getString("FromMenu") == "1") {
                        NewSharedPreference.instance.putString("FromMenu", "0")
                        val mFragmentManager = parentFragmentManager
                        mFragmentManager.popBackStack()
                        val fragmentTransaction = mFragmentManager.beginTransaction()
                        val blogFragment = mFragmentManager.findFragmentByTag("OpenBlog")
                        val ordersFragment = mFragmentManager.findFragmentByTag("myorders")
                        try {
                            fragmentTransaction.remove(blogFragment!!)
                        } catch (e: Exception) {
                        }
                        fragmentTransaction.remove(ordersFragment!!)
                    } else {
                        NewSharedPreference.instance.putString("FromBottom", "")
                        requireActivity().finish()
                    }
                }
            } catch (e: Exception) {
            }
        }

        // Opens the cart on top of this listing. It first finds where the bottom menu holds its
        // "cart" item, so the matching navigation entry can be checked. It then records in
        // FromBottom whether the cart was found there ("1") or not ("3").
        relateCart!!.setOnClickListener {
            try {
                Log.e("isStatusBottom", "true")
                var position = ""
                // position ends as the index, as a string, of the last item whose item_type is
                // "cart", or stays empty when there is none. Each non-matching item writes
                // from="post", and a match writes FromBottom="1" straight away. A null anywhere in
                // the store theme chain throws into the catch below, which opens
                // CustomerCartActivity instead.
                for (i in 0 until NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart") {
                        Log.e("isBottom", i.toString())
                        NewSharedPreference.instance.putString("FromBottom", "1")
                        position = i.toString()
                    } else {
                        NewSharedPreference.instance.putString("from", "post")
                        Log.e("isBottom", "2")
                    }
                }
                // Highlight the bottom navigation entry that holds the cart
                when (position) {
                    "0" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                    }
                    "2" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                    }
                    "3" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                NewSharedPreference.instance.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                // Example: bottom items home, search, cart, account give position "2". That checks
                // R.id.action_category in the when above and sets FromBottom to "1". Indices of 5
                // or more check no entry.
                if (position != "") {
                    NewSharedPreference.instance.putString("FromBottom", "1")
                } else {
                    NewSharedPreference.instance.putString("FromBottom", "3")
                }
                NewSharedPreference.instance.putString("from", "post")
                // The cart fragment gets iv_back="yes" and is added over this one with the tag
                // "FirstFragment", through this fragment's own fragmentManager rather than the
                // static one.
                val fragment: Fragment = CustomerCartFragment()
                val manager = fragmentManager
                fragment.arguments = bundle
                val transaction: FragmentTransaction = manager!!.beginTransaction()
                val count = manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
                // Fallback when the in-place transaction fails, for example when fragmentManager
                // is null: start CustomerCartActivity with the same iv_back flag wrapped in an
                // "extra" bundle. A second identical attempt follows if starting it throws.
                try {
                    val intent = Intent(this.context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e1: Exception) {
                    try {
                        val intent = Intent(this.context, CustomerCartActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                    } catch (e2: Exception) {
                    }
                }
            }
        }

        // List toggle: writes "list" to Constants.patterType and reads it back. On "list" it greys
        // the grid icon, blackens the list icon and switches to a one-column grid. The else branch
        // runs only if the stored value reads back differently.
        _realtiveListImage!!.setOnClickListener {
            NewSharedPreference.instance.putString(Constants.patterType, "list")
            if (NewSharedPreference.instance.getString(Constants.patterType) == "list") {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }
            // Asks the product adapter to rebind all its rows after the layout manager change.
            pagginProductAdapter.notifyDataSetChanged()
        }

        // Grid toggle, mirroring the list toggle: it writes "grid", so the else branch normally
        // runs, giving a black grid icon, a grey list icon and two columns.
        _relativeGridImage!!.setOnClickListener {
            NewSharedPreference.instance.putString(Constants.patterType, "grid")
            if (NewSharedPreference.instance.getString(Constants.patterType) == "list") {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            } else {
                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
            }
            pagginProductAdapter.notifyDataSetChanged()
        }

        // Hamburger handler. Like the cart handler, it finds the bottom item of type "main_menu"
        // (the last match wins) and checks the matching navigation entry. It sets FromBottom to
        // "1" when found or "2" when not; errors in this lookup are swallowed, so the menu still
        // opens.
        relateHamburger = view.findViewById(2131363733)
        relateHamburger!!.setOnClickListener {
            try {
                var position = ""
                for (i in 0 until NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                        Log.e("isBottom", i.toString())
                        position = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                // Highlight the bottom navigation entry that holds the main menu
                when (position) {
                    "0" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                    }
                    "2" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                    }
                    "3" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4" -> {
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                if (position != "") {
                    NewSharedPreference.instance.putString("FromBottom", "1")
                } else {
                    NewSharedPreference.instance.putString("FromBottom", "2")
                }
            } catch (e: Exception) {
            }
            // Adds CustomerSideMenuFromBottomNaviagtionFragment over this screen with isBottom
            // "4"; if the transaction cannot be made, CustomerSideMenuActivity is started instead.
            try {
                NewSharedPreference.instance.putString("isBottom", "4")
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val manager = fragmentManager
                val transaction: FragmentTransaction = manager!!.beginTransaction()
                val count = manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception) {
                startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
            }
        }

        // Theme colours and header visibility are applied only after all the views above are
        // bound, because _setUiColor dereferences them with !!.
        _setUiColor()
        // Initial layout manager; the adapter set-up at the end of this method replaces it with a
        // one- or two-column GridLayoutManager.
        _recyclerPosts!!.layoutManager = LinearLayoutManager(requireActivity())

        // Search opens blog search when isBlog is "1", and product search only when product search
        // is enabled in the store's product settings; otherwise the tap does nothing. Both paths
        // set isBottom "1", FromMenu "1" and from "post", and add the search fragment with the tag
        // "searchH".
        relativeSearch!!.setOnClickListener {
            if (isBlog == "1") {
                try {
                    NewSharedPreference.instance.putString("isBottom", "1")
                    NewSharedPreference.instance.putString("FromMenu", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    NewSharedPreference.instance.putString("from", "post")
                    val mFragmentManager = requireFragmentManager()!!
                    mFragmentManager.beginTransaction()
                    val fragment: Fragment = CustomerBlogSearchFragment()
                    val manager = fragmentManager
                    fragment.arguments = bundle
                    val transaction: FragmentTransaction = manager!!.beginTransaction()
                    val count = manager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "searchH")
                    transaction.commit()
                } catch (e: Exception) {
                }
            } else if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                try {
                    NewSharedPreference.instance.putString("isBottom", "1")
                    NewSharedPreference.instance.putString("FromMenu", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    NewSharedPreference.instance.putString("from", "post")
                    val mFragmentManager = parentFragmentManager
                    mFragmentManager.beginTransaction()
                    mFragmentManager.findFragmentByTag("searchH")
                    val fragment = CustomerProductSearchFragment()
                    val manager = fragmentManager
                    fragment.arguments = bundle
                    val transaction: FragmentTransaction = manager!!.beginTransaction()
                    val count = manager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "searchH")
                    transaction.commit()
                } catch (e: Exception) {
                }
            }
        }

        _recyclerPosts!!.visibility = View.VISIBLE

        // Starting style comes from the product settings, with matching icon tints; most URL
        // branches below overwrite patterType with posts_view_style and retint the icons.
        patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.product_view_style.toString()
        if (patterType.equals("grid")) {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }

        // The cached settings JSON is parsed into a list of SettingResponse. If the string is
        // missing or malformed, list stays null, every lookup below fails into its own catch, and
        // the four values stay empty.
        var list: List<SettingResponse>? = null
        try {
            val response = NewSharedPreference.instance.getString("responseSettingData")
            val gson = Gson()
            list = gson.fromJson(response, Array<SettingResponse>::class.java).toList()
        } catch (e: Exception) {
        }
        try {
            // Each scan keeps the value of the last entry whose id matches, so a duplicate id
            // later in the list wins.
            for (i in 0 until list!!.size) {
                if (list[i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = list[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until list!!.size) {
                if (list[i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = list[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until list!!.size) {
                if (list[i].id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = list[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until list!!.size) {
                if (list[i].id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = list[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            // Stores the four settings and the current style for readers of these keys. Each !!
            // here is on a field that starts as "" and is only ever set from toString(), so it
            // holds a value.
            NewSharedPreference.instance.putString(Constants.currencyPosition, currencyPostion!!)
            NewSharedPreference.instance.putString(Constants.priceDecimalDigit, priceDecimalDigit!!)
            NewSharedPreference.instance.putString(Constants.taxDisplayInProductPrice, taxDisplayInProductPrice!!)
            NewSharedPreference.instance.putString(Constants.productReviewsOnOff, productReviewsOnOff!!)
            NewSharedPreference.instance.putString(Constants.patterType, patterType!!)
        } catch (e: Exception) {
        }

        // Work out which listing URL to load and store it as the final URL
        try {
            // The activity's "extra" intent bundle takes priority over this fragment's arguments.
            // When both are missing, the branches below depend on post_type, slug, FromBottom and
            // related preference keys.
            b = requireActivity().intent.getBundleExtra("extra")
            if (b == null) {
                b = arguments
            }
            if (b != null) {
                if (b != null) {
                    // With a bundle, slug "product_tag" means a product tag listing and any other
                    // slug means a post listing by taxonomy term. Both take the id and the name
                    // from the bundle under Constants.ID and Constants.CATEGORY_NAME.
                    if (NewSharedPreference.instance.getString(Constants.slug) == "product_tag") {
                        if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                            relativeSearch!!.visibility = View.VISIBLE
                        } else {
                            relativeSearch!!.visibility = View.GONE
                        }
                        patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                        if (patterType.equals("grid")) {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        } else {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        }
                        // Html.fromHtml with flags 0 turns HTML entities in the id into plain
                        // text, so "5&amp;6" becomes "5&6" before it goes into the query string.
                        _pageId = Html.fromHtml(b!!.getString(Constants.ID), 0).toString()
                        _pageName = b!!.getString(Constants.CATEGORY_NAME).toString()
                        _tootlbarHeading!!.text = _pageName
                        NewSharedPreference.instance.putString("FromBottom", "1")
                        // Example: id "12" and name "Sale" give <products
                        // api>?tag=12&taxonomy_title=Sale; the values are concatenated as they
                        // are.
                        val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomerProductsApi) +
                                "?tag=" + _pageId + "&taxonomy_title=" + _pageName
                        Log.e("FINALURL", finalUrl.toString())
                        NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                    } else {
                        // Every post branch sets isBlog to "1", which later sends the search
                        // button to blog search. The search and style lookups sit in their own
                        // try, so a missing post_settings does not stop the URL from being built.
                        isBlog = "1"
                        try {
                            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility = View.VISIBLE
                            } else {
                                relativeSearch!!.visibility = View.GONE
                            }
                            patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType.equals("grid")) {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }
                        } catch (e: Exception) {
                        }
                        _pageId = Html.fromHtml(b!!.getString(Constants.ID), 0).toString()
                        _pageName = b!!.getString(Constants.CATEGORY_NAME).toString()
                        _tootlbarHeading!!.text = _pageName
                        NewSharedPreference.instance.putString("FromBottom", "1")
                        // Example: post_type "recipes", rest_base "course", id "7" and name
                        // "Soups" give <custom post api>/recipes?course=7&taxonomy_title=Soups.
                        val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomPostApi) + "/" +
                                NewSharedPreference.instance.getString(Constants.post_type) + "?" +
                                NewSharedPreference.instance.getString(Constants.rest_base) + "=" + _pageId +
                                "&taxonomy_title=" + _pageName
                        Log.e("FINALURL", finalUrl.toString())
                        NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                    }
                } else {
                    if (NewSharedPreference.instance.getString(Constants.slug) == "product_tag") {
                        if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                            relativeSearch!!.visibility = View.VISIBLE
                        } else {
                            relativeSearch!!.visibility = View.GONE
                        }
                        patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                        if (patterType.equals("grid")) {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        } else {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        }
                        NewSharedPreference.instance.putString("FromBottom", "1")
                        val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomerProductsApi) +
                                "?tag=" + _pageId + "&taxonomy_title=" + _pageName
                        Log.e("FINALURL", finalUrl.toString())
                        NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                    } else {
                        isBlog = "1"
                        try {
                            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility = View.VISIBLE
                            } else {
                                relativeSearch!!.visibility = View.GONE
                            }
                            patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType.equals("grid")) {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }
                        } catch (e: Exception) {
                        }
                        val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomPostApi) + "/" +
                                NewSharedPreference.instance.getString(Constants.post_type) + "?" +
                                NewSharedPreference.instance.getString(Constants.slug) + "=" + _pageId
                        Log.e("FINALURL1", finalUrl.toString())
                        NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                    }
                }
            } else if (NewSharedPreference.instance.getString(Constants.post_type) == "product") {
                // Without a bundle and with post_type "product", the chosen style is written back
                // as "grid" or "list" here, and product search visibility follows the product
                // settings.
                patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                if (patterType.equals("grid")) {
                    NewSharedPreference.instance.putString(Constants.patterType, "grid")
                    _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                    _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                } else {
                    NewSharedPreference.instance.putString(Constants.patterType, "list")
                    _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                    _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                }
                if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                    relativeSearch!!.visibility = View.VISIBLE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }
                // A product tag reached without a bundle reads its id and title from itemId and
                // item_title in the preferences instead of from arguments.
                if (NewSharedPreference.instance.getString(Constants.slug) == "product_tag") {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                        relativeSearch!!.visibility = View.VISIBLE
                    } else {
                        relativeSearch!!.visibility = View.GONE
                    }
                    _pageId = NewSharedPreference.instance.getString(Constants.itemId)
                    _pageName = NewSharedPreference.instance.getString(Constants.item_title)
                    _tootlbarHeading!!.text = _pageName
                    NewSharedPreference.instance.putString("FromBottom", "1")
                    val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomerProductsApi) +
                            "?tag=" + _pageId + "&taxonomy_title=" + _pageName
                    Log.e("FINALURL", finalUrl.toString())
                    NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                } else {
                    // Map the store's default catalog ordering to order/orderby query values
                    for (response in list!!) {
                        try {
                            if (response.id == "woocommerce_default_catalog_orderby") {
                                if (response.value != "") {
                                    valueStat = true
                                    // Examples: "price-desc" gives orderby price with order desc;
                                    // "price" gives price asc; "date" gives date desc. A value
                                    // outside the six listed ones, such as "title", gives
                                    // popularity desc, as does an empty value. An exception on a
                                    // single entry is swallowed and the scan moves on.
                                    if (response.value !in arrayOf("price", "date", "rating", "popularity", "menu_order", "price-desc")) {
                                        orderBy = "popularity"
                                        order_ = "desc"
                                    } else {
                                        when (response.value) {
                                            "price-desc" -> {
                                                orderBy = "price"
                                                order_ = "desc"
                                            }
                                            "price" -> {
                                                orderBy = response.value as String
                                                order_ = "asc"
                                            }
                                            else -> {
                                                orderBy = response.value as String
                                                order_ = "desc"
                                            }
                                        }
                                    }
                                } else if (response.value == "") {
                                    valueStat = false
                                    orderBy = "popularity"
                                    order_ = "desc"
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // If the settings list was null, the loop above has already thrown, and the
                    // outermost catch builds <products api>? instead of this URL.
                    val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomerProductsApi) +
                            "?order=" + order_ + "&orderby=" + orderBy
                    Log.e("FINALURL", finalUrl.toString())
                    NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                }
            } else if (NewSharedPreference.instance.getString(Constants.post_type) == "media") {
                // post_type "media" lists media items with no filter: the URL is <custom post
                // api>/media? with nothing after the question mark.
                isBlog = "1"
                try {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                        relativeSearch!!.visibility = View.VISIBLE
                    } else {
                        relativeSearch!!.visibility = View.GONE
                    }
                    patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                    if (patterType.equals("grid")) {
                        NewSharedPreference.instance.putString(Constants.patterType, "grid")
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                    } else {
                        NewSharedPreference.instance.putString(Constants.patterType, "list")
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                    }
                } catch (e: Exception) {
                }
                val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomPostApi) + "/" +
                        NewSharedPreference.instance.getString(Constants.post_type) + "?"
                Log.e("FINALURL", finalUrl.toString())
                NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
            } else {
                // Remaining post types without a bundle: FromBottom "2" and "1" build the same
                // term-filtered URL, while any other value falls back to the default blog listing.
                try {
                    if (NewSharedPreference.instance.getString("FromBottom") == "2") {
                        isBlog = "1"
                        try {
                            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility = View.VISIBLE
                            } else {
                                relativeSearch!!.visibility = View.GONE
                            }
                            patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType.equals("grid")) {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }
                        } catch (e: Exception) {
                        }
                        // Unlike the bundle branch, the term id and title here come from itemId
                        // and item_name in the preferences, with rest_base as the parameter name.
                        val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomPostApi) + "/" +
                                NewSharedPreference.instance.getString(Constants.post_type) + "?" +
                                NewSharedPreference.instance.getString(Constants.rest_base) + "=" +
                                NewSharedPreference.instance.getString(Constants.itemId) + "&taxonomy_title=" +
                                NewSharedPreference.instance.getString(Constants.item_name)
                        Log.e("FINALURL", finalUrl.toString())
                        NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                    } else if (NewSharedPreference.instance.getString("FromBottom") == "1") {
                        isBlog = "1"
                        try {
                            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility = View.VISIBLE
                            } else {
                                relativeSearch!!.visibility = View.GONE
                            }
                            patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType.equals("grid")) {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }
                        } catch (e: Exception) {
                        }
                        val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomPostApi) + "/" +
                                NewSharedPreference.instance.getString(Constants.post_type) + "?" +
                                NewSharedPreference.instance.getString(Constants.rest_base) + "=" +
                                NewSharedPreference.instance.getString(Constants.itemId) + "&taxonomy_title=" +
                                NewSharedPreference.instance.getString(Constants.item_name)
                        Log.e("FINALURL", finalUrl.toString())
                        NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                    } else {
                        isBlog = "1"
                        try {
                            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                                relativeSearch!!.visibility = View.VISIBLE
                            } else {
                                relativeSearch!!.visibility = View.GONE
                            }
                            patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                            if (patterType.equals("grid")) {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            } else {
                                _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                                _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            }
                        } catch (e: Exception) {
                        }
                        // Default blog listing with no filter: <blogs api>/?.
                        val finalUrl = NewSharedPreference.instance.getString(Constants.getBlogsApi) + "/?"
                        Log.e("FINALURL", finalUrl.toString())
                        NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                    }
                } catch (e: Exception) {
                    // If reading FromBottom or anything above throws, the same default blog
                    // listing is used.
                    isBlog = "1"
                    try {
                        if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                            relativeSearch!!.visibility = View.VISIBLE
                        } else {
                            relativeSearch!!.visibility = View.GONE
                        }
                        patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                        if (patterType.equals("grid")) {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        } else {
                            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        }
                    } catch (e1: Exception) {
                    }
                    val finalUrl = NewSharedPreference.instance.getString(Constants.getBlogsApi) + "/?"
                    Log.e("FINALURL", finalUrl.toString())
                    NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
                }
            }
        } catch (e: Exception) {
            // Outermost fallback for any exception during URL selection, such as no attached
            // activity or a null settings list. Products get <products api>?, and every other type
            // gets <custom post api>/? with no post type segment.
            if (NewSharedPreference.instance.getString(Constants.post_type) == "product") {
                if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1) {
                    relativeSearch!!.visibility = View.VISIBLE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }
                val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomerProductsApi) + "?"
                Log.e("FINALURL", finalUrl.toString())
                NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
            } else {
                isBlog = "1"
                try {
                    if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_post_search == 1) {
                        relativeSearch!!.visibility = View.VISIBLE
                    } else {
                        relativeSearch!!.visibility = View.GONE
                    }
                    patterType = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.posts_view_style.toString()
                    if (patterType.equals("grid")) {
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                    } else {
                        _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
                        _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
                    }
                } catch (e1: Exception) {
                }
                val finalUrl = NewSharedPreference.instance.getString(Constants.getCustomPostApi) + "/?"
                Log.e("FINALURL", finalUrl.toString())
                NewSharedPreference.instance.putString(Constants.finalUrl, finalUrl)
            }
        }

        // post_type "product" selects the product adapter and product view model; every other
        // value uses the post adapter and post view model, whichever URL was stored above.
        if (NewSharedPreference.instance.getString(Constants.post_type) == "product") {
            _recyclerPosts!!.apply {
                // setHasFixedSize(true) tells RecyclerView that adapter changes do not change its
                // own size, so item updates need not relayout the list view itself.
                setHasFixedSize(true)
                // Example: patterType "list" stores "list" and uses one column; "grid" or any
                // other value stores "grid" and uses two columns. Either way, the
                // LinearLayoutManager set earlier is replaced.
                if (patterType.equals("list")) {
                    NewSharedPreference.instance.putString(Constants.patterType, "list")
                    _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                } else {
                    NewSharedPreference.instance.putString(Constants.patterType, "grid")
                    _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                }
                // withLoadStateHeaderAndFooter wraps the paging adapter in a ConcatAdapter whose
                // header and footer show prepend and append load state; both retry buttons call
                // retry() on the same paging adapter.
                adapter = pagginProductAdapter.withLoadStateHeaderAndFooter(
                    LoaderStateAdapter { pagginProductAdapter.retry() },
                    LoaderStateAdapter { pagginProductAdapter.retry() }
                )
            }
            // launchWhenStarted runs the collection only while the fragment is at least started,
            // and collectLatest cancels an unfinished submitData when a newer PagingData arrives.
            lifecycleScope.launchWhenStarted {
                productViewModel.getAllDogs.collectLatest { pagingData ->
                    pagginProductAdapter.submitData(pagingData)
                }
            }
        } else {
            // Post listings get the same fixed size and one- or two-column rule as products, keyed
            // on the same patterType value.
            _recyclerPosts!!.apply {
                setHasFixedSize(true)
                if (patterType.equals("list")) {
                    NewSharedPreference.instance.putString(Constants.patterType, "list")
                    _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                } else {
                    NewSharedPreference.instance.putString(Constants.patterType, "grid")
                    _recyclerPosts!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                }
                adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
                    LoaderStateAdapter { paggingPostAdapter.retry() },
                    LoaderStateAdapter { paggingPostAdapter.retry() }
                )
            }
            // getAllPostType from the post view model supplies each PagingData generation, and
            // submitData feeds it into the post adapter.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllPostType.collectLatest { pagingData ->
                    paggingPostAdapter.submitData(pagingData)
                }
            }
        }
        return view
    }

    /**
     * Applies the store's header colours, cart badge colours and header font, decides whether the
     * cart button shows, and picks which of the hamburger and back arrow appear. It needs every
     * toolbar view bound and reads FromBottom, FromMenu and the activity intent.
     */
    private fun _setUiColor() {
        // Requires a selected store whose theme is set; the !! chain throws otherwise.
        baseStyle = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.base_style
        // The header secondary colour tints icons and heading text, and the primary colour fills
        // the toolbar and search area. Each value passes through Helper.colorcodeverify before
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

        // Like the other colours, this one is normalised with Helper.colorcodeverify.
        val badgeDrawable = DrawableCompat.wrap(cartMarker!!.background)
        // The badge background is wrapped with DrawableCompat so the tint applies through the
        // compat wrapper on every API level.
        DrawableCompat.setTint(
            badgeDrawable,
            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
        )
        cartMarker!!.setTextColor(
            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()))
        )

        // Cart button rules: hidden unless enable_cart_badge is 1. After that it is shown for
        // service_type "1" to "3", or when disable_login_signup_module is 0. With the web view
        // interface switched off, the service_type range test decides; in the remaining case it is
        // hidden.
        if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
            // service_type is compared as a string, so the range test is lexicographic: "2"
            // passes, "4" fails, and "10" passes because it sorts between "1" and "3".
            if (NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() >= "1" &&
                NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() <= "3"
            ) {
                relateCart!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                relateCart!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                if (NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() >= "1" &&
                    NewSharedPreference.instance.getSelectedNewStore()!!.service_type.toString() <= "3"
                ) {
                    relateCart!!.visibility = View.VISIBLE
                }
            } else {
                relateCart!!.visibility = View.GONE
            }
        } else {
            relateCart!!.visibility = View.GONE
        }

        try {
            // Example: header_font_name "Header" loads fonts/Header.ttf from the app assets. A
            // missing asset throws, the catch absorbs it, and the heading keeps its existing
            // typeface.
            val foundfont = NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(requireContext()!!.assets, "fonts/" + foundfont)
            _tootlbarHeading!!.typeface = typeface
        } catch (e: Exception) {
        }

        // First header block. With FromBottom "1", as onCreateView sets it just before this call,
        // the FAB, back arrow and back image are hidden and the heading shows item_name. A
        // menu_type that is neither empty nor null then shows the hamburger, unless FromMenu is
        // "1", which swaps it for the back arrow.
        if (NewSharedPreference.instance.getString("FromBottom") == "1") {
            _floatingMyApps!!.visibility = View.GONE
            relateBack!!.visibility = View.GONE
            _tootlbarHeading!!.text = NewSharedPreference.instance.getString(Constants.item_name)
            _imageBack!!.visibility = View.GONE
            // menu_type is compared with "" first and null second; null passes the first test, so
            // both checks are needed to hide the hamburger for either value.
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                    try {
                        if (NewSharedPreference.instance.getString("FromMenu") == "1") {
                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                            _imageBack!!.visibility = View.VISIBLE
                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        relateHamburger!!.visibility = View.VISIBLE
                        relateBack!!.visibility = View.GONE
                    }
                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {
                relateHamburger!!.visibility = View.GONE
            }
        } else {
            // Any other FromBottom value shows the back image and hides the hamburger.
            _imageBack!!.visibility = View.VISIBLE
            relateHamburger!!.visibility = View.GONE
        }

        // Second header block, applied after the first so it can override it. FromBottom "2"
        // repeats the rules above. Otherwise an activity "extra" bundle or FromMenu "1" shows the
        // back arrow and hides the hamburger; when neither holds, the first block's result stays.
        if (NewSharedPreference.instance.getString("FromBottom") == "2") {
            _floatingMyApps!!.visibility = View.GONE
            relateBack!!.visibility = View.GONE
            _tootlbarHeading!!.text = NewSharedPreference.instance.getString(Constants.item_name)
            _imageBack!!.visibility = View.GONE
            if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                    try {
                        if (NewSharedPreference.instance.getString("FromMenu") == "1") {
                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                            _imageBack!!.visibility = View.VISIBLE
                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        relateHamburger!!.visibility = View.VISIBLE
                        relateBack!!.visibility = View.GONE
                    }
                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {
                relateHamburger!!.visibility = View.GONE
            }
        } else {
            try {
                // This overwrites b with the intent bundle alone. If requireActivity() throws, the
                // catch hides the hamburger, back arrow and back image together.
                b = requireActivity().intent.getBundleExtra("extra")
                if (b != null) {
                    relateHamburger!!.visibility = View.GONE
                    relateBack!!.visibility = View.VISIBLE
                    _imageBack!!.visibility = View.VISIBLE
                } else if (NewSharedPreference.instance.getString("FromMenu") == "1") {
                    relateHamburger!!.visibility = View.GONE
                    relateBack!!.visibility = View.VISIBLE
                    _imageBack!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                relateHamburger!!.visibility = View.GONE
                relateBack!!.visibility = View.GONE
                _imageBack!!.visibility = View.GONE
            }
        }
    }

    /**
     * Counts cart rows for the badge. The Room query runs on an IO thread through
     * Observable.fromCallable, and the result is handed to a Handler created on the calling
     * thread, which rebuilds arrCartData and updates cartMarker there.
     */
    private fun getDataFromCartTable() {
        // Handler() binds to the looper of the thread that calls this method; onResume runs on the
        // main thread, so the badge updates are posted there.
        var mHandler: Handler? = Handler()
        var db: AppDataBase? = AppDataBase.getAppDatabase(requireActivity())
        // subscribeOn(Schedulers.io()) moves the callable off the main thread.
        // observeOn(mainThread) comes after doOnNext, so doOnNext itself still runs on the IO
        // thread and reaches the UI only through the Handler post.
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }.doOnNext { list ->
            mHandler?.post {
                // Clearing first makes each refresh reflect only the current table contents, not
                // an accumulation across resumes.
                arrCartData.clear()
                // An empty table hides the badge; otherwise it is updated inside the loop.
                if (list!!.isNotEmpty()) {
                    for (entity in list) {
                        // Each row is copied field by field into a new CartTableEntity, so
                        // arrCartData holds its own objects rather than those the query returned.
                        val cartEntity = CartTableEntity(
                            entity.id, entity.productID, entity.productVariation, entity.productNanme,
                            entity.productImage, entity.productPrice, entity.productSaleprice,
                            entity.stockQuantity, entity.productManageStock, entity.productSoldIndividually,
                            entity.productStatus, entity.productOnsale, entity.productQuantity,
                            entity.productCategory, entity.productParent_id, entity.productRewards,
                            entity.amsPriceToDisplay, entity.variationId, entity.status, entity.virtual,
                            entity._productType, entity._amsDiscountPercentage, entity.regular_price,
                            entity._productRating, entity._productDefault
                        )
                        entity.productQuantity.toInt()
                        arrCartData.add(cartEntity)
                        Log.e("string", arrCartData.toString())
                        // The badge is refreshed after each add, so it ends at the row count:
                        // three rows show "1", then "2", then "3".
                        if (arrCartData.isEmpty()) {
                            cartMarker!!.visibility = View.GONE
                        } else {
                            cartMarker!!.visibility = View.VISIBLE
                            cartMarker!!.text = arrCartData.size.toString()
                        }
                    }
                } else {
                    cartMarker!!.visibility = View.GONE
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a screen opened over this one re-reads the
        // cart table and updates the badge.
        getDataFromCartTable()
    }
}
