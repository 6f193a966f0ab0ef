/*
 * Shows a paged list of store products for a search keyword, a named section (new, sale or
 * featured) or a category. The toolbar, cart badge, ad banners and sort/filter bars all follow the
 * selected store's theme in NewSharedPreference. onActivityCreated turns the stored settings JSON
 * into currency, tax, stock and default-ordering values. initRecyclerview then picks
 * getViewAllProducts or _setupFilterAndShorting, and each of those writes a query URL under
 * Constants.finalUrl before collecting a ProductPaggingViewModel flow into the injected
 * PagginProductAdapter. State moves through preference flags such as isBottom, FromBottom,
 * shortingValue and FILTERSELECTED. The companion's static openers work only after some instance
 * has run onCreateView and handed over its FragmentManager.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.synetec.app243826.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.services.ProductListService
import com.synetec.app243826.Mvvm.services.ProducySearchtViewModel
import com.synetec.app243826.Mvvm.services.ProducytViewModel
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.ProductPaggingViewModel
import com.synetec.app243826.Mvvm.viewmodel.SettingViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.content.Intent
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import java.util.ArrayList
import android.graphics.Color
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.AppSettings
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.ProductSettings
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Utils.Helper
import androidx.fragment.app.FragmentTransaction
import com.synetec.app243826.Mvvm.views.fragment.CustomerCartFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.synetec.app243826.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.graphics.drawable.DrawableCompat
import android.app.Activity
import android.os.Handler
import com.synetec.app243826.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.synetec.app243826.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.synetec.app243826.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductSearchFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.synetec.app243826.RoomDatabase.AppDataBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.ViewModelProvider
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.views.fragment.BottomProductDetailsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), SearchItemClick, RemoveSearchItemClick {

    /*-- Default Declaration Start --*/
    private var settingviewModel : SettingViewModel?=null
    lateinit var productSearchViewModel: ProducySearchtViewModel

    lateinit var productViewModel: ProducytViewModel
    private var viewModel: ProductViewModel?=null
    private var viewModelScroll: ProductViewModel?=null
    /**
     * Made visible when initRecyclerview starts. After that it follows the adapter's refresh
     * state: visible while refresh is Loading, gone otherwise.
     */
    var _productProgress: ProgressBar?=null
    /**
     * Bound in onCreateView. Its layout manager is swapped between one and two columns by
     * initRecyclerview and the list/grid handlers, while its adapter stays the same wrapped
     * PagginProductAdapter.
     */
    var _recyclerProducts : RecyclerView?=null
    /**
     * The list and grid icons are always tinted as a pair: the active style gets "#000000" and the
     * other gets "#8f98a3". This happens in onActivityCreated, listClick and gridClick.
     */
    var _imageListBy : ImageView? = null
    var _imageGridBy : ImageView? = null
    /**
     * Shown only when wacApp.IS_DEMO equals the Boolean true. Its click handler is set in
     * onViewCreated.
     */
    var _floatingMyApps : FloatingActionButton? = null
    var _relativeNoProductFound: RelativeLayout? = null
    var product_list_screen: RelativeLayout ?= null
    var mprogress: Progress ?=null
    var repoProductList: ProductListService ?= null
    var repoSearchProductList: ProductListService ?= null
    /**
     * Injected by Hilt. cardProductsAdapter below is only a getter returning this same instance,
     * so calls through either name act on one adapter.
     */
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    /**
     * Scoped to this fragment by viewModels(). Its getAllDogs, getAllDogs1 and getAllDogs2 flows
     * are collected only after the matching query URL has been stored under Constants.finalUrl.
     */
    private val mainViewModel: ProductPaggingViewModel by viewModels<ProductPaggingViewModel>()
    private val cardProductsAdapter: PagginProductAdapter get() = pagginProductAdapter
    /**
     * Built on first use, which needs the fragment attached to an activity. Inside
     * getViewAllProducts it is shown while a refresh is Loading and dismissed otherwise.
     */
    private val _dialogProgress: Progress by lazy { Progress(requireActivity()) }
    /**
     * Looked up again on every read, so it is null whenever the fragment has no view.
     */
    private val _noData: TextView? get() = view?.findViewById(R.id._noData)

    /*-- Default Declaration Ends --*/


    /*-- Variable Declaration Starts --*/
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var customerProductListAdapter : CustomerProductListAdapter?=null
    /**
     * Set from the store theme in the first try block of _setUiColor. The search field and
     * hamburger tints later read it, so they depend on that block having reached the assignment.
     */
    var baseStyle: BaseStyle ?=null

    /**
     * "list" gives a one-column grid in initRecyclerview. Any other value gives two columns,
     * including "grid" and the text "null" that toString yields for a missing product_view_style.
     */
    var patterType:String = "list"
    var first : Int=1
    /**
     * PAGE is reset to 1 each time _setupFilterAndShorting rebuilds a category or featured URL.
     */
    var PAGE: Int = 1
    var PER_PAGE: Int = 100

    var searchItemClick: SearchItemClick? = null
    var removeSearch: RemoveSearchItemClick? = null

    /**
     * The section key comes from the dashboard bundle, the fragment arguments or the chosen
     * bundle. getViewAllProducts starts a load for it only when it is "new_products",
     * "sale_products" or "featured_products"; an empty value selects the category path.
     */
    var sectionName: String? = ""
    var sectionNameLabel: String? = ""
    private var title:String = ""
    /**
     * The category id is kept as text. Bundle.getInt returns 0 for a missing key, so a bundle
     * without the id makes this "0", not empty.
     */
    private var categoryId:String = ""

    /**
     * Copied from Constants.FILTERSELECTED in _setupFilterAndShorting. Any non-blank value sets a
     * price ordering before the sort type is applied on top.
     */
    private var filterValue : String = ""
    /**
     * Copied from "shortingValue", which is then cleared in preferences. Each stored sort choice
     * is therefore consumed by one call of _setupFilterAndShorting.
     */
    internal var sortType:String = ""
    /**
     * orderBy and order_ are the orderby and order query values. onActivityCreated derives them
     * from the store's default catalog ordering. The new_products path, a filter or a sort can
     * later overwrite them.
     */
    var orderBy : String? =""
    var order_ : String? =""
    /**
     * Holds either an empty string or the ready-made suffix "&stock_status=instock". It is
     * appended directly onto URLs, so it must keep its leading ampersand.
     */
    var stock_status : String? =""
    var searchKeyword:String ?=""

    var isLoading : Boolean? = true
    var currentItems : Int? = 0
    var totalItems : Int? = 0
    var scrollOutItems : Int? = 0


    /**
     * The language code read from Constants.languageCode in onResume. It is split on "-" into
     * first_ and second_.
     */
    var lan : String?=null
    /**
     * Becomes true when the default catalog ordering setting is found with a non-empty value, and
     * false when it is found empty. It keeps its false start when the setting is absent.
     */
    var valueStat : Boolean = false


    /**
     * These price, tax, review and stock settings start as "left" or empty. Matching entries of
     * the settings JSON replace them in onActivityCreated, and whatever they then hold is written
     * to preferences.
     */
    var currencyPostion : String ="left"
    var priceDecimalDigit : String = ""
    var taxDisplayInProductPrice : String = ""
    var productReviewsOnOff : String = ""
    var _wooCommerceNotiFyStockFormat:String =""
    var _wooCommerceStockFormat : String =""
    /**
     * Set only when the chosen bundle carries a search keyword other than "" or "null". Any value
     * other than an empty string sends getViewAllProducts down the search path, ahead of section
     * and category.
     */
    var _searchKeyWord :String? = ""
    var _outOfStockCondition :String = ""
    var searchList: ArrayList<String>?=null
    var searchSelect: ArrayList<String>?=null

    var b: Bundle? = null
    /**
     * Read from the activity intent under Constants.DASHBOARD. When present, its section name and
     * label take precedence over the fragment arguments.
     */
    internal var dashboardBundle: Bundle? = null
    /**
     * first_ and second_ are the parts of the language code before and after "-". Only first_ is
     * passed on to applyLanguage.
     */
    var first_:String? = null
    var second_:String? = null
    var justArrayList: ArrayList<String> ?= null

    /**
     * Holds the Context and FragmentManager that onCreateView supplies. Both are lateinit, so a
     * static opener called before any instance has created its view throws, and its own catch
     * swallows the error.
     */
    companion object {
        private lateinit var context : Context
        private lateinit var manager : FragmentManager

        /**
         * Returns an instance with no arguments. For it, onActivityCreated's arguments!! throws
         * and is caught, so the title and section must come from the activity intent instead.
         */
        fun newInstance() : ProductListScreenFragment{
            return ProductListScreenFragment()
        }

        /**
         * Overwritten whenever an instance runs onCreateView. The static openers therefore add
         * screens through the manager of the most recently created list fragment.
         */
        fun setFragment(manager: FragmentManager){
            this.manager = manager
        }

        /**
         * Throws if no instance has run onCreateView yet, because the backing field is lateinit.
         */
        fun getAppContext():Context{
            return this.context
        }

        fun setContext(con: Context){
            this.context = con
        }

        /**
         * Opens the bottom product details screen for a tapped product. Every field is copied into
         * a Bundle under the keys that screen reads, and the screen is added over
         * R.id.homeContainer with tag "OpenProduct" and a back-stack entry. All parameters are
         * non-null Strings, so Kotlin rejects a null argument before the body runs; callers must
         * turn null values into text first.
         */
        fun _clickNormalProduct(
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
            _stockQty: String,_backOrder:String, _ratingCount: String)
        {
            try {
                // isBottom "1" is stored before the transaction. onActivityCreated treats isBottom
                // values "1", "2", "3" and "8" as meaning the fragment arguments hold the bundle
                // to read.
                NewSharedPreference.getInstance().putString("isBottom","1")
                NewSharedPreference.getInstance().putString("isProductListPage","1")
                val bundle = Bundle()
                bundle.putString("_productId","${id ?: ""}")
                bundle.putString("_productSalePrice","${sale_price ?: ""}")
                bundle.putString("_productPrice","${price ?: ""}")
                bundle.putString("_taxStatus","${tax_status ?: ""}")
                bundle.putString("_onSale","${on_sale ?: ""}")
                bundle.putString("_manageStock","${manage_stock ?: ""}")
                bundle.putString("_productAmsPrice","${ams_price_to_display ?: ""}")

                bundle.putString("_productName",(name ?: ""))
                bundle.putString("_productShortDescription","${short_description ?: ""}")
                bundle.putString("_relatedProductId","${related_ids ?: ""}")
                bundle.putString("_skuCode","${sku ?: ""}")
                bundle.putString("_mainDescription","${description ?: ""}")
                bundle.putString("_regularPrice","${regular_price ?: ""}")
                bundle.putString("_stockStatus","${stock_status ?: ""}")
                bundle.putString("_rating","${average_rating ?: ""}")
                bundle.putString("_productType","${type ?: ""}")
                bundle.putString("_amsDiscountPercent","${ams_product_discount_percentage ?: ""}")
                bundle.putString("_productAmsPrice","${ams_price_to_display ?: ""}")
                try {
                    bundle.putString("_stockQty","${_stockQty ?: ""}")
                    bundle.putString("_backorder","${_backOrder ?: ""}")
                }catch (e:Exception){

                }
                try {
                    bundle.putString("_ratingCount","${_ratingCount ?: ""}")
                }catch (e:Exception){
                    bundle.putString("_ratingCount","")
                }
                try {
                    bundle.putString("_productImage","${src ?: ""}")
                }catch (e:Exception){
                    bundle.putString("_productImage","")
                }

                val fragment: Fragment = BottomProductDetailsFragment()
                fragment.arguments = bundle
                // Uses the companion's manager. If onCreateView never set it, the lateinit read
                // throws and the outer catch drops the tap with no screen opened.
                val transaction = this.manager!!.beginTransaction()
                val index = this.manager.backStackEntryCount
                transaction.addToBackStack(null)

                // Added over the list rather than replacing it, so the list fragment keeps its
                // view and state underneath. The back handler in onCreateView later looks up this
                // same "OpenProduct" tag.
                transaction.add(R.id.homeContainer, fragment, "OpenProduct")
                transaction.commit()

            }catch (e:Exception){

            }
        }

        /**
         * Opens CustomerPageDetailsCustomFragment with the given text as its "link" argument. It
         * is added over R.id.homeContainer with tag "FirstFragment" and a back-stack entry, and
         * failures are only printed.
         */
        fun _clickProductWebView(string: String){
            try {
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bundle = Bundle()
                bundle.putString("link", """${string}""")
                val fragment: Fragment = CustomerPageDetailsCustomFragment()
                fragment.setArguments(bundle)

                val transaction = this.manager!!.beginTransaction()
                transaction.addToBackStack(null)
                val index = this.manager!!.backStackEntryCount
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * These instance fields share their names with the companion's. Inside instance methods the
     * bare names context and manager mean these fields, while ProductListScreenFragment.context
     * reaches the companion copy.
     */
    private lateinit var context: Context
    private lateinit var manager: FragmentManager

    /**
     * Inflates the layout, installs the back-press handler and binds the views that later
     * lifecycle steps use. It then hands the activity and its FragmentManager to the companion so
     * the static openers can run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.productlist_fragment, container, false)
        try {
            // A null anywhere in the store theme chain, or a host that is not NewMainActivity,
            // throws here and is swallowed. The bottom navigation then keeps whatever visibility
            // it had.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals("")
                && NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals(null)
            ) {

            } else {
                (activity as NewMainActivity?)!!.navigationView!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        try {
            // Registered with this fragment as lifecycle owner. The callback is active only while
            // the fragment is at least started, is removed when the fragment is destroyed, and
            // takes back presses ahead of callbacks added earlier.
            activity?.onBackPressedDispatcher?.addCallback(this, object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() { // Handle the back button event

                    try {
                        // When FromBottom is "1", the flag is cleared and the whole activity
                        // finishes instead of one fragment being popped. The next screen therefore
                        // starts without the flag.
                        if (NewSharedPreference.instance.getString("FromBottom") == "1") {
                            NewSharedPreference.instance.putString("FromBottom", "")
                            requireActivity().finish()
                        } else {
                            val manager1 = parentFragmentManager
                            try {
                                // popBackStack only queues the pop. If the fragment manager's
                                // state is already saved it throws, and the catch below clears
                                // pageTitle and finishes the activity.
                                manager1.popBackStack()
                                try {
                                    val transaction = manager1.beginTransaction()
                                    val brand = manager1.findFragmentByTag("mycategory")
                                    val brand2 = manager1.findFragmentByTag("myorders")
                                    val brand3 = manager1.findFragmentByTag("myordersfirst")
                                    val brand4 = manager1.findFragmentByTag("OpenProduct")
                                    val brand5 = manager1.findFragmentByTag("FirstFragmentHome")
                                    try {
                                        transaction.remove(brand!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(brand2!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(brand3!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(brand4!!)
                                    } catch (e: Exception) {
                                    }
                                    transaction.remove(brand5!!)
                                } catch (e: Exception) {
                                }
                            } catch (e: Exception) {
                                NewSharedPreference.instance.putString("pageTitle", "")
                                requireActivity().finish()
                            }
                        }
                    } catch (e: Exception) {
                        NewSharedPreference.instance.putString("pageTitle", "")
                        requireActivity().finish()
                    }

                }
            })
        } catch (e: Exception) {
        }
        NewSharedPreference.instance.removeFilterArray()
        searchList = ArrayList<String>()
        _recyclerProducts = view.findViewById(R.id._recyclerProducts)
        _relativeNoProductFound = view.findViewById(R.id._relativeNoProductFound)
        _productProgress = view.findViewById(R.id._productProgress)
        _imageListBy = view.findViewById(R.id._imageListBy)
        _imageGridBy = view.findViewById(R.id._imageGridBy)
        product_list_screen = view.findViewById(R.id.product_list_screen)
        // Setting a click listener makes the root clickable. Taps on empty parts of this fragment
        // are consumed here instead of reaching a fragment underneath it in the shared container.
        product_list_screen!!.setOnClickListener(View.OnClickListener {
            Log.e("nothing", "1")
        })
        // isSecond is reset to empty on every view creation. In the featured path,
        // _setupFilterAndShorting collects a flow only when isSecond is "1" or "2".
        NewSharedPreference.instance.putString("isSecond", "")
        try {
            // This assigns the instance field. The next line fills the companion copy, which the
            // search editor listener in _setUiColor casts to ProductListActivity.
            context = requireActivity()
            Companion.setContext(requireActivity())
            // requireFragmentManager returns the manager that holds this fragment. The static
            // openers therefore add their screens to the same container stack as this list.
            val manager = requireFragmentManager()
            Companion.setFragment(manager)
        } catch (e: Exception) {
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initialization callback is empty, and the banners below are requested without
        // waiting for it.
        MobileAds.initialize(requireContext()) {

        }
        // isLoadStatus starts at "0" for each new view. _setupFilterAndShorting raises it to "2".
        NewSharedPreference.instance.putString(Constants.isLoadStatus, "0")
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        _floatingMyApps!!.alpha = 0.7f
        // Vibrates for 80 ms, then opens the portal apps list when a portal session is stored, or
        // the portal login otherwise. CLEAR_TOP with NEW_TASK plus finish() means back does not
        // return to this activity.
        _floatingMyApps!!.setOnClickListener(View.OnClickListener {
            try {
                val vibrator: Vibrator =
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(80)
                if (NewSharedPreference.instance.getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val homeIntent: Intent =
                        Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    homeIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(homeIntent)
                    requireActivity().finish()
                } else {
                    val homeIntent: Intent =
                        Intent(requireActivity(), Portal_Login_Activity::class.java)
                    homeIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(homeIntent)
                    requireActivity().finish()
                }
            } catch (e: Exception) {
            }
        })
        try {
            if (wacApp.IS_DEMO.equals(true)) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
        try {

            // Only the first entry of product_categories_page_ads is used, and only when
            // product_categories_page_toggle is 1. Position "top" puts a banner in adViewTop,
            // "bottom" puts one in adViewBottom, and any other position shows no ad. An empty ad
            // list or a missing unit id throws and is printed.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization != null) {
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                            0
                        ).ad_position.equals("top")
                    ) {
                        // The size and unit id are both set before loadAd, as the ads library
                        // requires. A new AdView is built and added to its container on each view
                        // creation.
                        val adView = AdView(requireContext())
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(
                            NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                0
                            ).ad_unit_id!!
                        )
                        view.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    } else {
                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                0
                            ).ad_position.equals("bottom")
                        ) {

                            val adView = AdView(requireContext())
                            adView.setAdSize(AdSize.BANNER)
                            adView.setAdUnitId(
                                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                    0
                                ).ad_unit_id!!
                            )
                            view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                            val adRequest: AdRequest = AdRequest.Builder().build()
                            adView.loadAd(adRequest)


                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the bundle onActivityCreated settles on: the intent's "extra" bundle, or the fragment
     * arguments when isBottom is "1", "2", "3" or "8".
     */
    private var bundle: Bundle? = null

    // Reads the stored settings, sets the toolbar title and the view-style icons, wires the
    // click listeners and works out the default ordering and stock filter.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // A break anywhere in the store chain keeps the "list" default.
            val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = resStoreSelection!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!
            patterType = productSettings.product_view_style.toString()
        } catch (e: Exception) {

        }

        // res stays null when responseSettingData is missing or is not a JSON array of
        // SettingResponse. Every loop below then throws on res!! and is caught, so each setting
        // keeps its default.
        var res: List<SettingResponse>? = null

        try {
            val settingResponseModel =
                NewSharedPreference.getInstance().getString("responseSettingData")
            res = Gson().fromJson(
                settingResponseModel,
                Array<SettingResponse>::class.java
            ).toList()

        } catch (e: Exception) {

        }

        try {
            // Each loop scans the whole list and keeps the last entry whose id matches, so a
            // duplicated id resolves to its final value.
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_currency_pos")) {
                    currencyPostion = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = obj.value.toString()

                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_stock_format")) {
                    _wooCommerceStockFormat = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_notify_low_stock_amount")) {
                    _wooCommerceNotiFyStockFormat = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }

        try {
            val customerListResponseModel = ArrayList<ProductResonseModel>()
            val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = resStoreSelection!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!
            val patterType = productSettings.product_view_style.toString()

            customerProductListAdapter = CustomerProductListAdapter(customerListResponseModel, requireActivity(), patterType ,
                currencyPostion,priceDecimalDigit,taxDisplayInProductPrice,productReviewsOnOff)

        } catch (e: Exception) {

        }


        // The fragment registers itself for both callbacks, whose bodies at the end of the class
        // do nothing.
        removeSearch = this
        searchItemClick = this

        dashboardBundle =
            requireActivity().intent.getBundleExtra(Constants.DASHBOARD)

        if (null != dashboardBundle) {
            sectionName = dashboardBundle?.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle?.getString(Constants.SECTION_NAME_LABEL)
            // With a dashboard bundle, the label goes straight to the toolbar and to pageTitle.
            // The featured_products branch below reads pageTitle back as its heading.
            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = sectionNameLabel
            NewSharedPreference.getInstance().putString("pageTitle", sectionNameLabel.toString())

        } else {

            try {
                // Without a dashboard bundle, the label comes from the fragment arguments and
                // falls back to Constants.TITLE when the label key is missing. With no arguments
                // at all, arguments!! throws and the toolbar keeps its layout text.
                sectionName = arguments!!.getString(Constants.SECTION_NAME)
                sectionNameLabel = arguments!!.getString(Constants.SECTION_NAME_LABEL)

                if(sectionNameLabel == null)
                {
                    try {
                        sectionNameLabel = arguments!!.getString(Constants.TITLE)
                    }
                    catch (e : Exception){
                        sectionNameLabel = ""
                    }
                }

                requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = sectionNameLabel
                NewSharedPreference.getInstance()
                    .putString("pageTitle", sectionNameLabel.toString())

            } catch (e: Exception) {

            }

        }

        // "extra" is the same intent key that onSortWithExtrasClick and onFilterWithExtrasClick
        // use for the screens they start.
        bundle = requireActivity().intent.getBundleExtra("extra")

        try {
            if (NewSharedPreference.getInstance().getString("isBottom").equals("1"))
                bundle = arguments
            else if (NewSharedPreference.getInstance().getString("isBottom").equals("2"))
                bundle = arguments
            else if (NewSharedPreference.getInstance().getString("isBottom").equals("3"))
                bundle = arguments
            else if (NewSharedPreference.getInstance().getString("isBottom").equals("8"))
                bundle = arguments
        } catch (e: Exception) {
        }

        try {
            if (bundle != null) {
                try {
                    // getString(...).toString() turns a missing key into the text "null", which is
                    // why that text is excluded alongside "". A real keyword makes this a search
                    // list: title, category id and keyword all come from the bundle.
                    if (bundle!!.getString(Constants.searchKeyBoard).toString() != "" &&
                        bundle!!.getString(Constants.searchKeyBoard).toString() != "null"
                    ) {

                        title = Html.fromHtml(
                            bundle!!.getString(Constants.TITLE),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        // getInt returns 0 for a missing key, so categoryId becomes "0" and the
                        // Constants.itemId fallback in getViewAllProducts is skipped.
                        categoryId = bundle!!.getInt(Constants.CATEGORY_ID).toString()
                        requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                            bundle!!.getString(Constants.TITLE).toString()

                        try {
                            _searchKeyWord = bundle!!.getString(Constants.searchKeyBoard)
                        } catch (e: Exception) {
                            _searchKeyWord = ""
                        }

                    } else {

                        try {
                            val u = bundle!!.getString(Constants.sectionName)
                            // For featured_products the heading is the stored pageTitle. For any
                            // other section value, the bundle's title and category id are used.
                            // Any exception falls back to a title built from SECTION_NAME_LABEL
                            // plus the bundle's section name.
                            if (u == "featured_products") {
                                sectionName = bundle!!.getString(Constants.sectionName)
                                if (sectionName == "featured_products")
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                                        NewSharedPreference.getInstance().getString("pageTitle")
                            } else {
                                title = Html.fromHtml(
                                    bundle!!.getString(Constants.TITLE),
                                    Html.FROM_HTML_MODE_LEGACY
                                ).toString()
                                categoryId = bundle!!.getInt(Constants.CATEGORY_ID).toString()
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                            }

                        } catch (e: Exception) {
                            title = Html.fromHtml(
                                bundle!!.getString(Constants.SECTION_NAME_LABEL),
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                            sectionName = bundle!!.getString(Constants.sectionName)
                            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                        }

                    }
                } catch (e: Exception) {
                    title = Html.fromHtml(
                        bundle!!.getString(Constants.TITLE),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    categoryId = bundle!!.getInt(Constants.CATEGORY_ID).toString()
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                }
            }
        } catch (e: Exception) {
            try {
                title = Html.fromHtml(
                    bundle!!.getString(Constants.TITLE),
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                categoryId = bundle!!.getInt(Constants.CATEGORY_ID).toString()
                requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = title

            } catch (e: Exception) {

            }
        }

        // The back arrow goes through the dispatcher, so it runs the same callback onCreateView
        // registered for the system back button.
        requireView().findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {

            requireActivity().onBackPressedDispatcher.onBackPressed()
        }


        // A logged-in user goes to CartActivity, and anyone else goes to LoginScreenActivity.
        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.setOnClickListener {
            if (NewSharedPreference.getInstance().isLoggedIn) {
                var intent = Intent(
                    activity,
                    CartActivity::class.java
                )
                startActivity(intent)
            } else {
                var intent = Intent(
                    activity,
                    LoginScreenActivity::class.java
                )
                startActivity(intent)
            }
        }

        // Switching to list writes "list" into the stored store's product settings object, not
        // just into patterType, so later reads of product_view_style see the new style. The paging
        // adapter is notified after the layout manager changes, so its rows are rebuilt without
        // recreating the adapter.
        requireView().findViewById<RelativeLayout>(R.id._realtiveListImage)!!.setOnClickListener {

            val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = resStoreSelection!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!
            productSettings.product_view_style = "list"
            patterType = "list"

            val recycler = _recyclerProducts!!

            // The linear manager set here is replaced at once by listClick with a one-column
            // GridLayoutManager.
            val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            recycler.setLayoutManager(layoutManager)


            _imageListBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageGridBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

            listClick(it)

        }


        requireView().findViewById<RelativeLayout>(R.id._relativeGridImage)!!.setOnClickListener {

            val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = resStoreSelection!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!
            // Mirrors the list handler: the stored style becomes "grid", and gridClick then sets
            // the two-column layout and the tints again.
            productSettings.product_view_style = "grid"
            patterType = "grid"

            val recycler = _recyclerProducts!!

            val layoutManager = GridLayoutManager(requireActivity(), 2)
            recycler.setLayoutManager(layoutManager)



            _imageGridBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

            _imageListBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

            gridClick(it)

        }


        // _setUiColor runs before the catalog settings loop and the bar-visibility block below, so
        // that block decides last which bottom bars are shown.
        _setUiColor()

        var settingResponse: SettingResponse

        try {
            val iterator = res!!.iterator()
            loop@ while (true) {
                if (!iterator.hasNext()) break
                settingResponse = iterator.next()
                try {
                    // Worked cases for woocommerce_default_catalog_orderby: "price-desc" gives
                    // price/desc and "price" gives price/asc. "date", "rating", "popularity" or
                    // "menu_order" give that value with desc. Any other non-empty value gives
                    // popularity/desc, and an empty value also gives popularity/desc with
                    // valueStat false. If the setting is absent, both stay empty.
                    if (settingResponse.id.equals("woocommerce_default_catalog_orderby")) {
                        if (settingResponse.value != "") {
                            valueStat = true

                            if (settingResponse.value in arrayOf(
                                    "price",
                                    "date",
                                    "rating",
                                    "popularity",
                                    "menu_order",
                                    "price-desc"
                                )
                            ) {

                                if (settingResponse.value == "price-desc") {
                                    orderBy = "price"
                                    order_ = "desc"
                                } else if (settingResponse.value == "price") {
                                    orderBy = settingResponse.value as String
                                    order_ = "asc"
                                } else {
                                    orderBy = settingResponse.value as String
                                    order_ = "desc"
                                }

                            } else {
                                orderBy = "popularity"
                                order_ = "desc"
                            }

                        } else if (settingResponse.value == "") {
                            valueStat = false
                            orderBy = "popularity"
                            order_ = "desc"
                        }

                    }


                } catch (E: Exception) {

                }
            }


            // Shares the try with the ordering loop, so a null settings list skips both loops and
            // stock_status stays empty.
            val iterator1 = res.iterator()
            loop@ while (true) {
                if (!iterator1.hasNext()) break
                settingResponse = iterator1.next()
                try {
                    if (settingResponse.id.equals("woocommerce_hide_out_of_stock_items")) {

                        // "yes" adds the in-stock suffix. An empty value defers to the stored
                        // Constants.stockStatus flag, and "1" there adds the suffix. Any other
                        // value, such as "no", leaves stock_status empty.
                        if (settingResponse.value == "yes") {
                            stock_status = "&stock_status=instock"
                        }

                        else if (settingResponse.value == "") {
                            if(NewSharedPreference.getInstance().getString(Constants.stockStatus) == "1")
                            {
                                stock_status = "&stock_status=instock"
                            }
                            else{
                                stock_status = ""
                            }

                        }

                    }

                } catch (E: Exception) {

                }
            }
        }catch (e:Exception){

        }

        // show or hide the sort and filter bar

        try {
            var thems = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = thems!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!


            // A value of 1 shows the sort/filter bar. Any other value hides it and shows
            // _relativeBottom instead, and _linearBottom is hidden either way.
            if (productSettings.show_product_filter_and_sorting_bool == 1) {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.setVisibility(View.GONE);
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.setVisibility(View.VISIBLE);
            } else {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.setVisibility(View.GONE);
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.setVisibility(View.GONE);
                requireView().findViewById<RelativeLayout>(R.id._relativeBottom)!!.setVisibility(View.VISIBLE);
            }

        } catch (e: Exception) {

        }


        // The view style is read once more to set the icon tints. "grid" highlights the grid icon,
        // and every other value highlights the list icon.
        val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
        val theme: Theme = resStoreSelection!!.theme!!
        val appSettings: AppSettings = theme.app_settings!!
        val productSettings: ProductSettings = appSettings.product_settings!!
        patterType = productSettings.product_view_style.toString()

        if(patterType == "grid")
        {
            _imageGridBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        }
        else{
            _imageGridBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

            _imageListBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }




        // The parsed values are written under Constants keys together with the chosen patterType.
        // When a setting was missing, its default ("left" or empty) is what gets stored.
        NewSharedPreference.getInstance().putString(Constants.currencyPosition, currencyPostion)
        NewSharedPreference.getInstance().putString(Constants.priceDecimalDigit, priceDecimalDigit)
        NewSharedPreference.getInstance().putString(Constants.taxDisplayInProductPrice, taxDisplayInProductPrice)
        NewSharedPreference.getInstance().putString(Constants.productReviewsOnOff, productReviewsOnOff)
        NewSharedPreference.getInstance().putString(Constants.wooCommerceStockFormat, _wooCommerceStockFormat)
        NewSharedPreference.getInstance().putString(Constants.wooCommerceNotiFyStockFormat, _wooCommerceNotiFyStockFormat)
       NewSharedPreference.getInstance().putString(Constants.patterType, patterType)

        //to show out of stock

        try {
            // If show_out_of_stock_bool is null, !! throws and nothing is written, so any value
            // stored earlier remains.
            NewSharedPreference.getInstance().putString(Constants.showOutOfStock, NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!.toString())

        }
        catch (e : Exception){}

        try {
            NewSharedPreference.getInstance().putString(Constants.ddiscount_Badge_Text_Colour, NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour.toString())

            NewSharedPreference.getInstance().putString(Constants.discount_Badge_Bg_Colour, NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour.toString())


        }
        catch (e : Exception){

        }

        // Runs last, after orderBy, order_, stock_status, title and categoryId have their values,
        // because the URL builders read them.
        initRecyclerview()


    }

    /**
     * popBackStack only queues the pop. If it throws, pageTitle is cleared, the activity finishes,
     * and the method returns before the tag lookups.
     */
    private fun backClick(view: View) {
        try {
            parentFragmentManager.popBackStack()

        } catch (e: Exception) {
            NewSharedPreference.getInstance()
                .putString("pageTitle", "")
            requireActivity().finish()
            return
        }

        try {
            val transaction1: FragmentTransaction = parentFragmentManager.beginTransaction()
            val fragmentList: Fragment? = parentFragmentManager.findFragmentByTag("mycategory")
            val fragmentOrder: Fragment? = parentFragmentManager.findFragmentByTag("myorders")

            val fragmentOrderFirst: Fragment? = parentFragmentManager.findFragmentByTag("myordersfirst")
            val fragmentProduct: Fragment? = parentFragmentManager.findFragmentByTag("OpenProduct")
            val fragmentHome: Fragment? = parentFragmentManager.findFragmentByTag("FirstFragmentHome")
            try {
                transaction1.remove(fragmentList!!)
            } catch (e: Exception) {
            }
            try {
                transaction1.remove(fragmentOrder!!)
            } catch (e: Exception) {
            }
            try {
                transaction1.remove(fragmentOrderFirst!!)
            } catch (e: Exception) {
            }
            try {
                transaction1.remove(fragmentProduct!!)
            } catch (e: Exception) {
            }
            transaction1.remove(fragmentHome!!)
        } catch (e: Exception) {
        }
    }

    // Opens the cart as a web page when the store enables the web view interface,
    // otherwise as the native cart screen.
    private fun cartClick(p0: View?) {

        // Ends as the index, in text form, of the last bottom menu item whose type is "cart", or
        // empty when there is none.
        var isBottom: String = ""

        var data: String = ""
        // The cart page link is the value of the "ams_wc_cart_url" setting. If parsing fails it
        // stays empty, and the empty link is still passed on.
        try {
            val strCurrentLine1 = NewSharedPreference.getInstance()
                .getString("responseSettingData")
            var rootNode1 = Gson().fromJson(
                strCurrentLine1,
                Array<SettingResponse>::class.java
            )
            val settingList = rootNode1.toList()
            for (p in 0 until settingList.size) {
                if (settingList[p].id.equals("ams_wc_cart_url")) {
                    data = "${settingList[p].value}"
                }
            }

        } catch (e: java.lang.Exception) {
            data = ""

        }

        try {
            // With the web view interface flag at 1, the cart opens as a page in the shared
            // container and the method returns. For any other value, or if the read throws, the
            // native cart path below runs.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                    .app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
            ) {
                Log.e(
                    "ams_wc_cart_url",
                    data
                )
                try {

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("link", data)
                    val fragment = CustomerPageDetailsCustomFragment()
                    fragment.arguments = bundle

                    // The bare name manager here means the instance field, not the companion's
                    // manager.
                    val transaction2: FragmentTransaction = manager!!.beginTransaction()
                    manager.backStackEntryCount
                    transaction2?.addToBackStack(null)
                    transaction2?.add(
                        R.id.homeContainer,
                        fragment,
                        "FirstFragment"
                    )?.commit()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }



                return
            }
        } catch (e: java.lang.Exception) {

        }
        try {
            Log.e("isStatusBottom", "true")
            for (i in 0 until NewSharedPreference.getInstance()
                .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                // Every non-cart item writes "from" = "post". The flag is therefore set whenever
                // the menu has any non-cart item, even if a cart item is also found. A cart item
                // sets FromBottom "1", which the back handler from onCreateView reads.
                if (NewSharedPreference.getInstance()
                        .selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i]
                        .item_type == "cart"
                ) {
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    Log.e("isBottom", i.toString())
                    isBottom = i.toString()

                } else {
                    NewSharedPreference.getInstance().putString("from", "post")
                    Log.e("isBottom", "2")
                }
            }
            // Index "0" to "4" checks home, search, category, cart or account in the host's bottom
            // navigation. An empty or larger index checks nothing. For example, a cart item at
            // position 3 checks action_cart. The cast requires the host to be NewMainActivity.
            when (isBottom) {
                "0" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_home).setChecked(true)
                }
                "1" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_search).setChecked(true)
                }
                "2" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_category).setChecked(true)
                }
                "3" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_cart).setChecked(true)
                }
                "4" -> {
                    ((activity as NewMainActivity?)!!.navigationView)!!.getMenu()
                        .findItem(R.id.action_account).setChecked(true)
                }

            }

            NewSharedPreference.getInstance().putString("isBottom", "1")
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val fragment = CustomerCartFragment()
            // The native cart is added through this fragment's own manager with a back-stack
            // entry, tag "FirstFragment" and iv_back "yes".
            val manager = fragmentManager
            fragment.setArguments(bundle)
            val transaction1: FragmentTransaction = manager!!.beginTransaction()
            manager.backStackEntryCount
            transaction1?.addToBackStack(null)
            transaction1?.add(
                R.id.homeContainer,
                fragment, "FirstFragment"
            )?.commit()

        } catch (e: java.lang.Exception) {

        }

    }

    /**
     * Stores "list" under Constants.patterType and reads it back to choose the layout. "list"
     * gives one column with the list icon active; any other value gives two columns with the grid
     * icon active. notifyDataSetChanged then makes the adapter rebind every row.
     */
    private fun listClick(view: View) {



        NewSharedPreference.getInstance().putString(Constants.patterType, "list")

        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                1
            )


        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                2
            )

        }

        pagginProductAdapter.notifyDataSetChanged()
    }

    /**
     * Same scheme as listClick with "grid" stored. Since the stored value is not "list", the
     * two-column branch applies and the grid icon is made active.
     */
    private fun gridClick(view: View) {


        NewSharedPreference.getInstance().putString(Constants.patterType, "grid")

        if (NewSharedPreference.getInstance().getString(Constants.patterType) == "list") {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                1
            )


        } else {
            _imageGridBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
            _recyclerProducts!!.layoutManager = GridLayoutManager(
                requireActivity(),
                2
            )

        }

        pagginProductAdapter.notifyDataSetChanged()
    }

    // Sets up the product list and its paging adapter, then loads products,
    // applying a saved sort or filter when one exists.
    private fun initRecyclerview() {
        // The first two managers are replaced below by a GridLayoutManager chosen from patterType:
        // one column for "list", two for anything else.
        _recyclerProducts!!.layoutManager = LinearLayoutManager(requireActivity())
        _recyclerProducts!!.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is off, so the recycler scrolls by itself. The fixed size means
        // item-count changes from paging do not make it re-measure itself.
        _recyclerProducts!!.isNestedScrollingEnabled = false
        _recyclerProducts!!.visibility = View.VISIBLE
        _recyclerProducts!!.setHasFixedSize(true)
        if (patterType.equals("list")) {
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(
                    requireActivity(),
                    1,
                )
        } else {
            _recyclerProducts!!.layoutManager =
                GridLayoutManager(
                    requireActivity(),
                    2,
                )
        }
        // Wrapping adds LoaderStateAdapter rows for the prepend state above the items and the
        // append state below them. Both retry lambdas call retry on the same paging adapter.
        _recyclerProducts!!.adapter =
            pagginProductAdapter.withLoadStateHeaderAndFooter(
                header =
                    LoaderStateAdapter(
                        { pagginProductAdapter.retry() },
                    ),
                footer =
                    LoaderStateAdapter(
                        { pagginProductAdapter.retry() },
                    ),
            )
        _productProgress!!.visibility = View.VISIBLE
        // This collector lives as long as lifecycleScope. It keeps the progress bar in step with
        // every refresh, including later ones started by a sort or filter.
        lifecycleScope.launch {
            pagginProductAdapter.loadStateFlow.collect {
                _productProgress!!.visibility =
                    if (it.refresh is LoadState.Loading) View.VISIBLE else View.GONE
            }
        }
        try {
            // A stored sort ("shortingValue") or filter (Constants.FILTERSELECTED) routes the
            // first load through _setupFilterAndShorting; otherwise the plain list loads. Any
            // failure while checking falls back to the plain list.
            if (!NewSharedPreference.getInstance().getString("shortingValue")
                    .equals("")
            ) {
                _setupFilterAndShorting()
            } else if (!NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
                    .equals("")
            ) {
                _setupFilterAndShorting()
            } else {
                getViewAllProducts()
            }
        } catch (e: Exception) {
            getViewAllProducts()
        }
    }

    // Builds the product list URL for the current search, section or category,
    // sets which bottom bars are visible, then starts collecting the product flow.
    fun getViewAllProducts() {
        // The keyword has priority over section and category, and all three bottom bars are
        // hidden. The URL is the products API plus "?&search=", the keyword and
        // "&orderby=popularity". For example, keyword "shoe" gives
        // "<api>?&search=shoe&orderby=popularity". The keyword is inserted as is.
        if (_searchKeyWord != "") {
            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance()
                    .getString(Constants.getCustomerProductsApi) +
                        "?&search=" + _searchKeyWord
                        + "&orderby=popularity"
            )
            Log.e("_finalUrl",NewSharedPreference.getInstance().getString(Constants.finalUrl))
            // launchWhenStarted suspends the collection while the fragment is below STARTED.
            // collectLatest cancels the block for an older PagingData when a newer one arrives.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllDogs.collectLatest {
                        // submitData(lifecycle, ...) returns at once and ties the adapter's
                        // updates to the given lifecycle. _setupFilterAndShorting uses the
                        // suspending form instead.
                        pagingData ->
                    cardProductsAdapter.submitData(lifecycle, pagingData)

                    // A load-state collector is started for each PagingData received. It shows the
                    // dialog while refresh is Loading and dismisses it otherwise.
                    lifecycleScope.launch{

                        cardProductsAdapter.loadStateFlow.collect {
                            with (_dialogProgress) {
                                if (it.refresh is LoadState.Loading) {
                                    _dialogProgress.show()
                                } else {
                                    _dialogProgress.dismiss()
                                }
                            }

                            // Once refresh has finished with no items, the message depends on
                            // Constants.userSelectedLanguage: "ar" or "ur" get the fixed
                            // Arabic-script text, and every other language gets the English text.
                            // The recycler is then hidden. A non-empty result only hides the
                            // message and does not show the recycler again.
                            if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                    _noData!!.text = "للاسف ، لا يوجد منتج"
                                }else {
                                    _noData!!.text = "Sorry, there is no product"
                                }
                                _noData!!.visibility = View.VISIBLE
                                _recyclerProducts!!.visibility = View.GONE
                            } else {
                                _noData!!.visibility = View.GONE
                            }

                        }
                    }
                }
            }
        } else if (sectionName != "") {

            // new_products overrides the store default with orderby date and order desc. With
            // in-stock filtering on, this gives
            // "<api>?order=desc&orderby=date&stock_status=instock".
            if (sectionName == "new_products") {

                orderBy = "date"
                order_ = "desc"
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerProductsApi) +
                            "?order=" + order_ +
                            "&orderby=" + orderBy  + stock_status
                )
                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllDogs.collectLatest {
                            pagingData ->
                        cardProductsAdapter.submitData(lifecycle, pagingData)

                        lifecycleScope.launch{

                            cardProductsAdapter.loadStateFlow.collect {
                                with (_dialogProgress) {
                                    if (it.refresh is LoadState.Loading) {
                                        _dialogProgress.show()
                                    } else {
                                        _dialogProgress.dismiss()
                                    }
                                }

                                // Same empty-result handling as the search path.
                                if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                    if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                        _noData!!.text = "للاسف ، لا يوجد منتج"
                                    }else {
                                        _noData!!.text = "Sorry, there is no product"
                                    }
                                    _noData!!.visibility = View.VISIBLE
                                    _recyclerProducts!!.visibility = View.GONE
                                } else {
                                    _noData!!.visibility = View.GONE
                                }

                            }
                        }
                    }
                }
            } else if (sectionName == "sale_products") {
                // sale_products asks for on_sale=1 with the current orderBy and stock suffix but
                // no order parameter. For example, orderBy "popularity" without stock filtering
                // gives "<api>?on_sale=1&orderby=popularity".
                Log.e("Status1", "Done")
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                // The recycler stays hidden until the first PagingData arrives, when the collector
                // makes it visible.
                _recyclerProducts!!.visibility = View.GONE

                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerProductsApi) +
                            "?on_sale=1&orderby=" +
                            orderBy + stock_status
                )
                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllDogs.collectLatest {
                            pagingData ->
                        cardProductsAdapter.submitData(lifecycle, pagingData)
                        _recyclerProducts!!.visibility = View.VISIBLE

                        lifecycleScope.launch{

                            cardProductsAdapter.loadStateFlow.collect {
                                with (_dialogProgress) {
                                    if (it.refresh is LoadState.Loading) {
                                        _dialogProgress.show()
                                    } else {
                                        _dialogProgress.dismiss()
                                    }
                                }

                                if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                    if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                        _noData!!.text = "للاسف ، لا يوجد منتج"
                                    }else {
                                        _noData!!.text = "Sorry, there is no product"
                                    }
                                    _noData!!.visibility = View.VISIBLE
                                    _recyclerProducts!!.visibility = View.GONE
                                } else {
                                    _noData!!.visibility = View.GONE
                                }

                            }
                        }
                    }
                }
            } else if (sectionName == "featured_products") {
                // featured_products uses the search products API with featured=1 and the current
                // order and orderby, but without the stock suffix. The sort/filter bar follows
                // show_product_filter_and_sorting_bool.
                val _show_product_filter_and_sorting_bool: Int? =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool
                if (_show_product_filter_and_sorting_bool==1) {
                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                }
                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerSearchProductApi) + "?featured=1" +
                            "&order=" + order_ + "&orderby=" + orderBy
                )
                Log.e("_finalUrl",NewSharedPreference.getInstance().getString(Constants.finalUrl))
                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllDogs.collectLatest {
                        pagingData ->
                        cardProductsAdapter.submitData(lifecycle, pagingData)

                        lifecycleScope.launch{

                            cardProductsAdapter.loadStateFlow.collect {
                                with (_dialogProgress) {
                                    if (it.refresh is LoadState.Loading) {
                                        _dialogProgress.show()
                                    } else {
                                        _dialogProgress.dismiss()
                                    }
                                }

                                if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                    if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                        _noData!!.text = "للاسف ، لا يوجد منتج"
                                    }else {
                                        _noData!!.text = "Sorry, there is no product"
                                    }
                                    _noData!!.visibility = View.VISIBLE
                                    _recyclerProducts!!.visibility = View.GONE
                                } else {
                                    _noData!!.visibility = View.GONE
                                }

                            }
                        }
                    }
                }
            }
        } else {
            // With no keyword and an empty section, this is a category listing, and the
            // sort/filter bar follows the same store flag as above.
            val _show_product_filter_and_sorting_bool: Int? =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool
            if (_show_product_filter_and_sorting_bool==1) {
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
            } else {
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
            }

            // Only an empty categoryId falls back to the stored Constants.itemId; the "0" produced
            // by a missing bundle key does not.
            if (categoryId == "") {
                categoryId =
                    NewSharedPreference.getInstance()
                        .getString(Constants.itemId)!!
            }

            // For example, categoryId "15", title "Shoes", order desc, orderby popularity and no
            // stock suffix give
            // "<api>?category=15&category_title=Shoes&order=desc&orderby=popularity". The title is
            // inserted as is.
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance()
                    .getString(Constants.getCustomerSearchProductApi) +
                        "?category=" + categoryId +
                        "&category_title=" + title +
                        "&order=" + order_ +
                        "&orderby=" + orderBy  + stock_status
            )

            Log.e("FinalProductUrl",NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllDogs.collectLatest {
                        pagingData ->
                    cardProductsAdapter.submitData(lifecycle, pagingData)

                    lifecycleScope.launch{

                        cardProductsAdapter.loadStateFlow.collect {
                            with (_dialogProgress) {
                                if (it.refresh is LoadState.Loading) {
                                    _dialogProgress.show()
                                } else {
                                    _dialogProgress.dismiss()
                                }
                            }

                            if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                    _noData!!.text = "للاسف ، لا يوجد منتج"
                                }else {
                                    _noData!!.text = "Sorry, there is no product"
                                }
                                _noData!!.visibility = View.VISIBLE
                                _recyclerProducts!!.visibility = View.GONE
                            } else {
                                _noData!!.visibility = View.GONE
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the store theme to the toolbar, search field and cart badge, decides which of the
     * cart, search and sort/filter bars show, and wires the sort, filter and search controls. Most
     * styling blocks have their own try, so a missing theme value leaves only that block's views
     * unchanged.
     */
    private fun _setUiColor() {
        try {
            //toolbar
            val theme_detail: Theme = NewSharedPreference.instance.selectedNewStore!!.theme!!
            // The primary header colour goes to the toolbar background. The secondary colour goes
            // to the back, cart and search icons and to the heading text.
            this.baseStyle = theme_detail.base_style
            val relateToolbar: RelativeLayout =
                requireView().findViewById<View>(R.id._relativeToolbar) as RelativeLayout

            relateToolbar.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_primary_color.toString()
                    )
                )
            )
            val _imageBack = requireView().findViewById<View>(R.id._imageBack) as ImageView
            _imageBack.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            val imageCartIcon = requireView().findViewById<View>(R.id.imageCartIcon) as ImageView
            imageCartIcon.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            val _imageSearch = requireView().findViewById<View>(R.id._imageSearch) as ImageView
            _imageSearch.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            val _tootlbarHeading =
                requireView().findViewById<View>(R.id._tootlbarHeading) as TextView
            _tootlbarHeading.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
        } catch (e: Exception) {
        }

        try {
            val theme_detail: Theme = NewSharedPreference.instance.selectedNewStore!!.theme!!
            // The font is loaded from "fonts/<header_font_name>.ttf" in the app assets. A missing
            // file makes createFromAsset throw, and the heading keeps its default typeface.
            val fontName = theme_detail.base_style!!.header_font_name + ".ttf"
            val myFont: Typeface = Typeface.createFromAsset(
                requireActivity().assets, "fonts/$fontName"
            )

            val _tootlbarHeading =
                requireView().findViewById<View>(R.id._tootlbarHeading) as TextView
            _tootlbarHeading.setTypeface(myFont)
        } catch (e: Exception) {
        }

        val relateHamburger =
            requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout
        // The hamburger passes code 1 with an empty string to the hosting ProductListActivity.
        relateHamburger.setOnClickListener { view ->
            requireActivity().onResponse(1, "")
        }
        try {
            ////search
            val searchText = requireView().findViewById<View>(R.id.searchEdittext) as EditText
            // The search field's text, hint and clear icon all take the secondary header colour.
            searchText.setTextColor(
                Color.parseColor(Helper.colorcodeverify(this.baseStyle?.header_secondary_color))
            )
            val searchEdittext = requireView().findViewById<View>(R.id.searchEdittext) as EditText
            searchEdittext.setHintTextColor(
                Color.parseColor(Helper.colorcodeverify(this.baseStyle?.header_secondary_color))
            )
            val clearSearch = requireView().findViewById<View>(R.id.clearSearch) as ImageView
            clearSearch.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color))
            )
        } catch (e: Exception) {
        }

        //cart
        try {
            val markerCount = requireView().findViewById<View>(R.id.cartMarker) as TextView
            val bgShape = markerCount.background
            // The badge background is wrapped by DrawableCompat before tinting so the tint also
            // applies on older API levels.
            DrawableCompat.setTint(
                (DrawableCompat.wrap(bgShape)),
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            ) //Any color you want.

            (requireView().findViewById<View>(R.id.cartMarker) as TextView).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )
        } catch (e: Exception) {
        }

        try {
            // The cart icon is hidden unless enable_cart_badge is 1. With the badge on, a web view
            // flag of 0 shows it. Otherwise a disable_login_signup_module of 0 shows it, and
            // otherwise it shows only for a service_type from "1" to "3". For example, badge 1,
            // web view 1, login flag 1 and service_type 2 show it, while service_type 5 hides it.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                requireView().findViewById<View>(R.id.relateCart).visibility =
                    View.GONE
            } else {
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        // service_type is compared as text, so the bounds are lexicographic: "2"
                        // passes and "4" fails.
                        if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance.selectedNewStore!!.service_type.toString() <= "3") {
                            requireView().findViewById<View>(R.id.relateCart).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.relateCart).visibility =
                                View.GONE
                        }
                    } else {
                        requireView().findViewById<View>(R.id.relateCart).visibility =
                            View.VISIBLE
                    }
                } else {
                    requireView().findViewById<View>(R.id.relateCart).visibility =
                        View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }


//        product_settings
        try {
            // When filtering and sorting is not 1, _relativeBottom stays as a thin strip. Its
            // LayoutParams height is set to 10, which is pixels, not dp.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool != 1) {
                (requireView().findViewById<View>(R.id._linearBottom) as LinearLayout).visibility =
                    View.GONE
                (requireView().findViewById<View>(R.id._relativeBottom) as RelativeLayout).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                    View.GONE
                val relparams: RelativeLayout.LayoutParams =
                    (requireView().findViewById<View>(R.id._relativeBottom) as RelativeLayout).layoutParams as RelativeLayout.LayoutParams
                relparams.height = 10
            } else {
                (requireView().findViewById<View>(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(R.id._linearBottom) as LinearLayout).visibility =
                    View.GONE
            }
        } catch (e: Exception) {
        }
        try {
            // The search bar shows only when show_product_search_bool is 1. The FromBottom branch
            // at the end of this method can set its visibility again.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool != 1) {
                (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                    View.GONE
            } else {
                (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                    View.VISIBLE
            }
        } catch (e: Exception) {
        }

        (requireView().findViewById<View>(R.id.sortLay) as LinearLayout).setOnClickListener { view ->
            //short by
            ShortByDilogFragment(requireActivity()).show(
                requireActivity().supportFragmentManager, ""
            )
        }
        (requireView().findViewById<View>(R.id._imageShortBy) as ImageView).setOnClickListener { view ->
            //short by
            ShortByDilogFragment(requireActivity()).show(
                requireActivity().supportFragmentManager, ""
            )
        }
        (requireView().findViewById<View>(R.id.filterLay) as LinearLayout).setOnClickListener { view ->
            //Filter by
            FilterByDilogFragment(requireActivity()).show(
                requireActivity().supportFragmentManager, ""
            )
        }
        (requireView().findViewById<View>(R.id._imageFilterBy) as ImageView).setOnClickListener { view ->
            //Filter by
            FilterByDilogFragment(requireActivity()).show(
                requireActivity().supportFragmentManager, ""
            )
        }

        (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).setOnClickListener { view ->
            if ((requireView().findViewById<View>(R.id.searchEdittext) as EditText).getText()
                    .toString().length > 0
            ) {
                (requireView().findViewById<View>(R.id.clearSearch) as ImageView).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(R.id.imageUnderSearch) as ImageView).visibility =
                    View.GONE
                (activity as ProductListActivity).productListApi(
                    "",
                    (requireView().findViewById<View>(R.id.searchEdittext) as EditText).getText().toString()
                )
            } else {
                //toast.. please enter something
                Helper.commonToast(
                    requireActivity().resources.getString(R.string.please_enter_something_for_search)
                )
            }
        }

        (requireView().findViewById<View>(R.id.searchEdittext) as EditText).setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the IME search action is handled, and empty text shows a toast. The host is
                // reached through the companion context, which must be a ProductListActivity for
                // the cast to succeed.
                if (v.text.toString().length > 0) {
                    (ProductListScreenFragment.context as ProductListActivity).productListApi("", v.text.toString())
                } else {
                    //toast.. please enter something
                    Helper.commonToast(
                        v.resources.getString(R.string.please_enter_something_for_search)
                    )
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }

        (requireView().findViewById<View>(R.id.clearSearchRelate) as RelativeLayout).setOnClickListener { view ->
            (requireView().findViewById<View>(R.id.searchEdittext) as EditText).setText("")
            (requireView().findViewById<View>(R.id.clearSearch) as ImageView).visibility =
                View.GONE
            (requireView().findViewById<View>(R.id.imageUnderSearch) as ImageView).visibility =
                View.VISIBLE
            (activity as ProductListActivity).productListApi("", "")
        }

    // Runs only when FromBottom is "1" and Constants.itemId is not empty. The heading becomes the
    // stored item_name, and the hamburger, back, cart and search controls are set again by rules
    // that can override those above. Either branch stores isProductListPage "1".
    try {
        if (NewSharedPreference.instance.getString("FromBottom") == "1" && NewSharedPreference.instance.getString(
                Constants.itemId
            ) != ""
        ) {
            NewSharedPreference.instance.putString("isProductListPage", "1")
            try {
                val fontName = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
                val myFont: Typeface = Typeface.createFromAsset(
                    requireContext().assets, "fonts/$fontName"
                )
                (requireView().findViewById<View>(R.id._tootlbarHeading) as TextView).setTypeface(
                    myFont
                )
                (requireView().findViewById<View>(R.id._tootlbarHeading) as TextView).text =
                    NewSharedPreference.instance.getString(Constants.item_name)
            } catch (e: Exception) {
            }

            // These badge lines have no try of their own. A null in the product_settings chain
            // ends this whole branch at the outer catch.
            val markerCount = requireView().findViewById<View>(R.id.cartMarker) as TextView
            val bgShape = markerCount.background
            DrawableCompat.setTint(
                (DrawableCompat.wrap(bgShape)),
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            ) //Any color you want.

            (requireView().findViewById<View>(R.id.cartMarker) as TextView).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )
            // The tint reads baseStyle from the first try of this method. If that was never set,
            // baseStyle!! throws and the outer catch skips the rest of this branch.
            val _imageHamburger =
                requireView().findViewById<View>(R.id._imageHamburger) as ImageView
            _imageHamburger.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color))
            )

            //hamburger & arrow
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "" && NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                try {
                    // With a menu type set, FromMenu "1" hides the hamburger and leaves the back
                    // arrow. Any other value, or a failed read, shows the hamburger and hides the
                    // back arrow. With no menu type, the hamburger is hidden.
                    if (NewSharedPreference.instance.getString("FromMenu") == "1") {
                        (requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout).visibility =
                            View.GONE
                    } else {
                        (requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout).visibility =
                            View.VISIBLE
                        (requireView().findViewById<View>(R.id.relateBack) as RelativeLayout).visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    (requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout).visibility =
                        View.VISIBLE
                    (requireView().findViewById<View>(R.id.relateBack) as RelativeLayout).visibility =
                        View.GONE
                }
            } else {
                (requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout).visibility =
                    View.GONE
            }
            //cart
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                    View.GONE
            } else {
                // In this branch, a service_type from "1" to "3" is checked first and shows the
                // cart. Otherwise a login flag of 0 shows it. With a login flag other than 0, a
                // web view flag other than 0 hides the cart, and a web view flag of 0 leaves the
                // earlier visibility as it was.
                if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance.selectedNewStore!!.service_type.toString() <= "3") {
                    (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                        View.VISIBLE
                } else {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                            (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                                View.GONE
                        } else {
                            if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance.selectedNewStore!!.service_type.toString() <= "3") {
                                (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                                    View.VISIBLE
                            }
                        }
                    } else {
                        (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                            View.VISIBLE
                    }
                }
            }

            //searchTab
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search != 1) {
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search != 1) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search != 0) {

                    } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search != 0) {

                    } else {
                        (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                            View.GONE
                        // Nothing follows this block in the method, so returning here has the same
                        // effect as falling through.
                        return
                    }
                    (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                        View.GONE
                } else {
                    (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                        View.VISIBLE
                }
            } else {
                (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                    View.VISIBLE
            }
        } else {
            NewSharedPreference.instance.putString("isProductListPage", "1")
        }
    } catch (e:Exception){}

}

    /**
     * Checks the bottom navigation item that matches the menu entry, then opens the side menu over
     * the shared container. Positions 0 to 4 map to home, search, category, cart and account; with
     * no match, nothing is checked. The two parts have separate tries, so a failure in the first
     * still lets the menu open.
     */
    internal fun onSideMenuClick(view: View) {
        try
        {
            var py = "";
            val data = NewSharedPreference.getInstance().getSelectedNewStore();
            // position of the "main_menu" entry in the bottom navigation
            for (j in data?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.indices) {
                val datas = NewSharedPreference.getInstance().getSelectedNewStore();
                if (datas?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.get(j).item_type == "main_menu") {
                    Log.e("isBottom", j.toString())
                    py =j.toString();
                }else{
                    Log.e("isBottom", "2")
                }
            }
            when(py){
                "0"-> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }
                "1"->{
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }
                "2"->{
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }
                "3"->{
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4"->{
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
            }
        }
        catch (e:Exception)
        {

        }
        // The side menu is added, not replaced, with a back-stack entry and tag "FirstFragment",
        // after isBottom is set to "1".
        try {
            NewSharedPreference.getInstance().putString("isBottom","1");
            val addFragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val fragmentManager = fragmentManager
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            fragmentManager.getBackStackEntryCount()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, addFragment, "FirstFragment")
            fragmentTransaction.commit()
        }
        catch (e:Exception)
        {

        }
    }

    /**
     * Starts the sort screen with no extras. If the first start throws, the same start is tried
     * once more without a catch.
     */
    private fun onSortClick(view: View) {
        try {
            startActivity(Intent(requireActivity(), CustomerSortActivity::class.java))
        }catch(e:Exception)
        {
            startActivity(Intent(requireActivity(), CustomerSortActivity::class.java))
        }
    }

    /**
     * Starts the sort screen with the current title, category id, section name and label in a
     * bundle under "extra", the key onActivityCreated reads back. categoryId is parsed as an Int:
     * "15" is sent as 15, and "" or any non-numeric text as 0.
     */
    internal fun onSortWithExtrasClick(view: View) {
        try {
                val bundle = Bundle()
                bundle.putString(Constants.TITLE,title!!.toString())
                try {
                    bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(categoryId!!))
                } catch (e:Exception) {
                    bundle.putInt(Constants.CATEGORY_ID, 0)
                }

                try {
                    bundle.putString(Constants.sectionName, sectionName)
                    bundle.putString(Constants.SECTION_NAME_LABEL,sectionNameLabel)
                }catch (e:Exception){}

                NewSharedPreference.getInstance().putString("isBottom","1");
                val intent = Intent(requireActivity(), CustomerSortActivity::class.java)
                intent.putExtra("extra", bundle)
                startActivity(intent)
        }
        catch (e:Exception)
        {
            // The fallback sends the same bundle without the label, and it also finishes this
            // activity after starting the sort screen.
            val intent = Intent(requireActivity(), CustomerSortActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.TITLE,title!!.toString())
            try {
                bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(categoryId!!))
            } catch (e:Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, sectionName)
            }catch (e:Exception){}

            intent.putExtra("extra", bundle)
            startActivity(intent)
            requireActivity().finish()
        }
    }


    private fun onFilterClick(view: View) {
        startActivity(Intent(requireActivity(), CustomerFilterActivity::class.java))
    }

    /**
     * Starts the filter screen with a bundle of the same shape under "extra". An empty title is
     * replaced by the section name, and a non-numeric category id is sent as 0.
     */
    internal fun onFilterWithExtrasClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.TITLE,title!!.toString())
        if (title=="")
        {
            bundle.putString(Constants.TITLE,sectionName)
        }
        try {
            bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(categoryId!!))
        }catch (e:Exception)
        {
            bundle.putInt(Constants.CATEGORY_ID,0)
        }

        try {
            bundle.putString(Constants.SECTION_NAME_LABEL,sectionNameLabel)
        }catch (e:Exception){
            bundle.putString(Constants.SECTION_NAME_LABEL,"0")

        }
        try {
            NewSharedPreference.getInstance().putString("isBottom","1");
            val intent = Intent(requireActivity(), CustomerFilterActivity::class.java)
            intent.putExtra("extra", bundle)
            startActivity(intent)
        }
        catch (e:Exception)
        {

        }

    }

    /**
     * Adds the product search fragment over the shared container with iv_back "yes" and tag
     * "Porductcart". If that throws, it starts the search activity with the same flag and closes
     * the keyboard.
     */
    private fun onSearchClick(view: View) {
        try {
            Log.e("isStatusBottom", "true")

            NewSharedPreference.getInstance().putString("isBottom","1")
            val bundle = Bundle()
            bundle.putString("iv_back", "yes");
            val productCartFragment = CustomerProductSearchFragment()
            val fragmentManager = fragmentManager
            productCartFragment.setArguments(bundle)
            val fragmentTransaction = fragmentManager!!.beginTransaction()

            fragmentManager.getBackStackEntryCount()
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.homeContainer, productCartFragment, "Porductcart")
            fragmentTransaction.commit()
           }
        catch (e: Exception) {
            try {
                val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)

                val bundle = Bundle()
                bundle.putString("iv_back", "yes");
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity())
            } catch (e1: Exception) {
            }

        }
    }

    /**
     * Only empties the field. Unlike the clearSearchRelate listener, it does not swap the icons or
     * reload the list.
     */
    private fun onClearSearchClick(view: View) {
        val searchEdittext = requireView().findViewById<EditText>(R.id.searchEdittext)
        searchEdittext.setText("")
    }

    /**
     * Reads all cart rows from the Room table on an IO thread and shows their count on the cart
     * badge, or hides the badge when there are none.
     */
    private fun getDataFromCartTable() {
        try {
            // The Handler binds to the calling thread's looper, which is the main thread when
            // onResume calls this. doOnNext sits upstream of observeOn and so runs on the IO
            // thread, which is why the view work is posted through this Handler.
            val mainHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            Observable.fromCallable{db?.roomDao()?.products}
                .doOnNext{
                    mainHandler.post {
                        // The list is cleared first, so the badge equals the number of rows read;
                        // for example, 3 rows show "3". Each row is copied field by field into a
                        // new CartTableEntity.
                        arrCartData.clear()
                        if (it != null && it.size > 0) {
                            for (item in it){
                                val cart = CartTableEntity(item.id,item.productID,
                                    item.productVariation,item.productNanme,item.productImage,item.productPrice,item.productSaleprice,
                                    item.stockQuantity,item.productManageStock,item.productSoldIndividually,item.productStatus,
                                    item.productOnsale,item.productQuantity,item.productCategory,item.productParent_id,
                                    item.productRewards,item.amsPriceToDisplay,item.variationId,item.status,
                                    item.virtual,item._productType,item._amsDiscountPercentage,item.regular_price,
                                    item._productRating,item._productDefault)

                                arrCartData.add(cart)

                                // The badge is rewritten after each add, so the last pass leaves
                                // the full count.
                                if (arrCartData.isEmpty()) {
                                    requireView().findViewById<TextView>(R.id.cartMarker).setVisibility(View.GONE)
                                } else{
                                    try {
                                        requireView().findViewById<TextView>(R.id.cartMarker).setVisibility(View.VISIBLE)
                                        requireView().findViewById<TextView>(R.id.cartMarker).setText(arrCartData.size.toString())
                                    }
                                    catch (e:Exception)
                                    {
                                        e.printStackTrace()
                                    }
                                }
                            }

                        } else {
                            // The safe calls on view keep this branch from failing after the
                            // fragment has lost its view.
                            view?.findViewById<TextView>(R.id.cartMarker)?.setVisibility(View.GONE)
                        }}
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Every time the screen resumes, a stored sort or filter is applied again, the cart badge is
     * refreshed and the saved language is applied.
     */
    override fun onResume() {
        super.onResume()
        Log.e("isResume", "1")
        try {
            // _setupFilterAndShorting clears "shortingValue", so a sort stored once is applied
            // once. Constants.FILTERSELECTED is cleared only on the category path, so on the
            // featured path a filter is applied again on each resume.
            if (NewSharedPreference.getInstance().getString("shortingValue") != "") {
                _setupFilterAndShorting()
            } else if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != "") {
                _setupFilterAndShorting()
            }
        }
    catch (e:Exception)
    {
    }
        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // For example, "en-US" gives first_ "en" and second_ "US". A code without "-", such as
            // "en", throws on index 1, and the catch sets first_ to the whole code.
            val stringList: List<String> = lan!!.split("-")
            first_ = stringList[0]
            second_ = stringList[1]
        }catch (e:Exception){
            first_=lan
        }
        applyLanguage(requireActivity(), first_!!)
    }


    /**
     * Rebuilds the product URL from the stored filter and sort, then collects getAllDogs1 or
     * getAllDogs2 into the adapter. The recycler is hidden until the first PagingData arrives.
     * With no connection, only the no-internet screen is started and no URL is built.
     */
    private fun _setupFilterAndShorting(){

        NewSharedPreference.getInstance().putString(Constants.isLoadStatus,"2")

        _recyclerProducts!!.visibility = View.GONE
        // ViewModelProvider(this) returns the same SettingViewModel instance for this fragment on
        // every call.
        settingviewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        filterValue =NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED)?: ""
        sortType =NewSharedPreference.getInstance()?.getString("shortingValue")?: ""
        // The sort choice is consumed here, so later calls see an empty "shortingValue" until
        // another sort is stored.
        NewSharedPreference.getInstance()?.putString("shortingValue", "")

        if(!Helper.isConnected(requireActivity())){
            startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
        }else{

            // Any non-blank filter sets a price order: "price-desc" gives desc, and every other
            // value gives asc. The sort then overrides it: "price" gives asc, "price-desc" gives
            // desc, and anything else becomes orderby with desc. For example, filter "price-desc"
            // with sort "date" ends as orderby date, order desc.
            if(filterValue.isNotBlank()){
                if(filterValue=="price"){
                    order_ = "asc"
                    orderBy = "price"
                }else if(filterValue=="price-desc"){
                    order_ = "desc"
                    orderBy = "price"
                }else{
                    order_ = "asc"
                    orderBy = "price"

                }
            }

            if(sortType.isNotBlank()){
                if(sortType=="price"){
                    order_ = "asc"
                    orderBy = "price"
                }else if(sortType=="price-desc"){
                    order_ = "desc"
                    orderBy = "price"
                }else{
                    order_ = "desc"
                    orderBy = sortType

                }
            }

            // Among named sections, only featured_products is handled here; other names build no
            // URL and start no collection.
            if (sectionName != "") {

                if(sectionName=="featured_products"){
                    PAGE=1

                    var _sortByQuery = ""
                    // Whatever FILTERSELECTED holds is appended after an ampersand, so an empty
                    // filter still adds a bare "&" to the query.
                    if(NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED) != null){
                        _sortByQuery += "&" + NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED)
                    }

                    // Shown directly here. The load-state collector from initRecyclerview hides it
                    // once refresh is no longer Loading.
                    _productProgress!!.visibility = View.VISIBLE

                    NewSharedPreference.getInstance()?.putString(Constants.finalUrl,NewSharedPreference.getInstance()?.getString(Constants.getCustomerSearchProductApi)+"?featured=1&order="+ order_ +"&orderby="+orderBy+_sortByQuery+stock_status)

                    Log.e("FinalProductUrl",NewSharedPreference.getInstance()?.getString(Constants.finalUrl).toString())
                    // isSecond decides the flow: "1" collects getAllDogs1, "2" collects
                    // getAllDogs2, and any other value starts no collection for featured products.
                    if(NewSharedPreference.getInstance()?.getString("isSecond") == "1"){
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllDogs1.collectLatest {
                                _recyclerProducts!!.visibility = View.VISIBLE
                                // This is the suspending submitData, so collectLatest cancels it
                                // when a newer PagingData arrives.
                                cardProductsAdapter.submitData(it)
                            }
                        }
                    }

                    if(NewSharedPreference.getInstance()?.getString("isSecond") == "2"){
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllDogs2.collectLatest {
                                _recyclerProducts!!.visibility = View.VISIBLE
                                cardProductsAdapter.submitData(it)
                            }
                        }
                    }
                }

            } else {
                // Both this category path and the featured path reset PAGE to 1 before building
                // their URL.
                PAGE=1

                var _sortByQuery = ""
                if(NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED) != null){
                    _sortByQuery += "&" + NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED)
                }


                _productProgress!!.visibility = View.VISIBLE

                // For example, categoryId "15", title "Shoes", sort "price", an empty filter and
                // no stock suffix give
                // "<api>?category=15&category_title=Shoes&order=asc&orderby=price&".
                NewSharedPreference.getInstance()?.putString(Constants.finalUrl,NewSharedPreference.getInstance()?.getString(Constants.getCustomerSearchProductApi)+"?category="+ categoryId +"&category_title="+ title +"&order="+ order_ +"&orderby="+orderBy+_sortByQuery+stock_status)
                Log.e("FinalProductUrl",NewSharedPreference.getInstance()?.getString(Constants.finalUrl).toString())


                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllDogs2.collectLatest {
                        _recyclerProducts!!.visibility = View.VISIBLE
                        cardProductsAdapter.submitData(it)
                    }

                }


                // The filter is cleared only after the URL has been stored with it, so a later
                // onResume on this path will not apply it again.
                NewSharedPreference.getInstance()?.putString(Constants.FILTERSELECTED, "")
            }
        }
    }




    /**
     * Sets the default Locale and updates the fragment's resources configuration to a locale built
     * from the language code alone. For example, "ar" affects resource lookups made after this
     * call.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources = resources
        val displayMetrics = resources.displayMetrics

        Locale.setDefault(locale)

        val configuration = resources.configuration
        configuration.setLocale(locale)

        resources.updateConfiguration(configuration, displayMetrics)
    }


    /**
     * Stores isBottom "0", then removes the parent manager's primary navigation fragment if there
     * is one. Otherwise, when "from" is "home", it adds CustomerHomeFragment tagged "productH" as
     * the new primary navigation fragment. Any failure clears pageTitle and finishes the activity.
     */
    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance()?.putString("isBottom","0")
            val mFragmentManager = parentFragmentManager
            val fragmentTransaction = mFragmentManager.beginTransaction()
            val fragmentByTag: Fragment? = mFragmentManager.primaryNavigationFragment
            val OP = manager.findFragmentByTag("productH")
            if (fragmentByTag != null) {
                getParentFragmentManager().beginTransaction().remove(fragmentByTag).commit()
            }else {
                if(NewSharedPreference.getInstance().getString("from") == "home"){
                    val transaction = manager.beginTransaction()
                    val fragment: Fragment = CustomerHomeFragment()
                    transaction.add(R.id.homeContainer, fragment, "productH")
                    transaction.setPrimaryNavigationFragment(fragment)
                    transaction.setReorderingAllowed(true)
                    // commitNowAllowingStateLoss runs the transaction synchronously and does not
                    // throw when state is already saved. It cannot be used with addToBackStack,
                    // and this transaction adds no back-stack entry.
                    transaction.commitNowAllowingStateLoss()
                }
            }
        }catch (e:Exception){
            NewSharedPreference.getInstance()?.putString("pageTitle", "")
            requireActivity().finish()
        }

    }


    /**
     * Empty body: a RemoveSearchItemClick call that reaches this fragment changes nothing.
     */
    override fun remove(any: String) {

    }

    /**
     * Empty body: a SearchItemClick call that reaches this fragment changes nothing.
     */
    override fun searchClick(value_: String,text:String) {

    }
}
