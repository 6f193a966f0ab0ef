/*
 * Shows the customer's orders in a RecyclerView fed by an injected paging adapter. It themes the
 * toolbar and buttons from the selected store, and sends order taps to a detail screen.
 * onCreateView puts the host activity and key views into companion fields so that the static
 * OrderClick can reach them later. onViewCreated then reads the "iv_back"/"status" bundle, runs
 * initview to wire the adapter, listeners and paging collection, and runs setUiColor. onResume
 * either shows the empty panel with a login button or fetches orders through the view models,
 * depending on the IS_GUEST flag. String flags in NewSharedPreference such as "isBottom",
 * "FromBottom", "FromMenu" and "isLoadStatus" tie back navigation and bottom-menu state to other
 * screens.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.synetec.app243826.Mvvm.adapter.MyOrders.CustomerMyOrdersListAdapter
import com.synetec.app243826.Mvvm.adapter.MyOrders.MyOrderListPageAdapter
import com.synetec.app243826.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.Line_itemss
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CancelClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerAttributesViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerMyOrdersViewModel
import com.synetec.app243826.Mvvm.viewmodel.MyOrderPaggingViewModel
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerMyOrdersFragment : Hilt_CustomerMyOrdersFragment(), CancelClick {
    /**
     * Scoped to this fragment by viewModels(); its getAllMyOrder flow is collected into
     * myOrderListPageAdapter in initview and in onRecreate.
     */
    private val myOrderPaggingViewModel: MyOrderPaggingViewModel by viewModels()
    /**
     * Assigned in initview; observeMyOrderListData and observeMyOrderScrollListData both use it,
     * so they must only run after initview.
     */
    private lateinit var viewModelOrderList: CustomerMyOrdersViewModel
    /**
     * Assigned in initview and used by observeAttributesData, which getMyOrders calls from
     * onResume after the view exists.
     */
    private lateinit var viewModelAttributes: CustomerAttributesViewModel
   /**
    * Required by CancelClick; the body is empty, so a cancel routed to this fragment changes
    * nothing here.
    */
   override fun cancelClick(orderId: String) {

   }
    /**
     * Holds the host activity's "extra" bundle when present, otherwise this fragment's arguments;
     * chosen in onViewCreated.
     */
    internal var bundle: Bundle? = null
    /**
     * Value of "iv_back": "yes" shows the back button with a fixed heading and skips the empty
     * panel in onResume; in the system back handler, "" finishes the activity while any other
     * value pops the back stack.
     */
    private var bundleValue: String? = ""
    /**
     * When "1", both the toolbar back button and onBackPressed leave through NewMainActivity
     * instead of popping or finishing.
     */
    private var status: String? = ""
    var order_id: String = ""
    var pos = 0

    /**
     * Wrapped with loader header and footer in initview; the same instance receives every
     * PagingData emitted by myOrderPaggingViewModel.
     */
    @Inject
    lateinit var myOrderListPageAdapter: MyOrderListPageAdapter
    /**
     * The scroll listener on this view decides when the next page is requested.
     */
    var _nestedOrderScroll: NestedScrollView? = null
    /**
     * Made visible when a scroll load starts and hidden when the order view model reports loading
     * == false.
     */
    var _progressBarLoadMoreOrderList: ImageView? = null

    /**
     * true means another page may be requested; it turns false when a scroll load starts and back
     * to true when that load ends, so one scroll cannot start two loads.
     */
    var isLoading: Boolean? = true
    /**
     * These three are refreshed from the LinearLayoutManager on each bottom-reached scroll, before
     * the next-page test.
     */
    var currentItems: Int? = 0
    var totalItems: Int? = 0
    var scrollOutItems: Int? = 0

    var mprogress: Progress? = null
    private var viewModelOrderScrollList: CustomerMyOrdersViewModel? = null

    var myOrderListAdapter: CustomerMyOrdersListAdapter? = null

    var cancelClick: CancelClick? = null

    var viewlatest: View? = null
    /**
     * Set by setUiColor from the store theme; onResume reads its button_color with !!, so
     * setUiColor must have run first, which onViewCreated ensures before the first onResume.
     */
    private var baseStyle: BaseStyle? = null

    /**
     * Companion fields are shared by every instance; each onCreateView overwrites context and the
     * views, so OrderClick and appContext act on the most recently created fragment view.
     */
    companion object {
        /**
         * lateinit, so reading appContext before any onCreateView throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: Context
        var myOrdersRecyclerView: RecyclerView? = null
        var progress: ProgressBar? = null
        /**
         * Fetched from the same ViewModelProvider owner and class as viewModelAttributes, so it is
         * the same ViewModel instance.
         */
        private var viewModelAttributesafterLogin: CustomerAttributesViewModel? = null
        val appContext: Context
            get() = context
        var noOrderLay: LinearLayout? = null

        /**
         * Creates the fragment with no arguments, so onViewCreated falls back to the host intent's
         * "extra" bundle or leaves the defaults.
         */
        fun newInstance(): Fragment = CustomerMyOrdersFragment()

        /**
         * Set through setFragment from onViewCreated; OrderClick's fragment path dereferences it,
         * so a call before any view is created throws and ends in the empty catch.
         */
        private lateinit var manager: FragmentManager

        fun setFragment(manager: FragmentManager) {
            Companion.manager = manager
        }

        /**
         * Opens the detail screen for one order, copying every field into a Bundle; the activity
         * or fragment path is chosen by the "isFinalcheckout" preference.
         */
        @SuppressLint("UseRequireInsteadOfGet")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        fun OrderClick(
            id: String,
            status: String,
            createdDate: String,
            email: String,
            paymentMethod: String,
            line_items: List<Line_itemss>?,
            name: String,
            billingCompany: String,
            _bemail: String,
            _bphone: String,
            _address: String,
            _bstate: String,
            bcountry: String,
            bpostcode: String,
            shippingName: String,
            scompany: String,
            saddress: String,
            sstate: String,
            scountry: String,
            spostCode: String,
            discountTax: String,
            discountTotal: String,
            shippingTax: String,
            shippingTotal: String,
            cartTax: String,
            totalTax: String,
            total: String,
            _totalprice: Double,
            notes: String
        ) {

            // If anything in the chosen path throws, the catch repeats the fragment path; a second
            // failure is swallowed, so a tap can end with no screen opened.
            try {
                // "1" starts CustomerMyOrderDetailsActivity and marks "isOrder"; any other value,
                // including a missing one, adds CustomerOrderDetailsFragment to the stack instead.
                if (NewSharedPreference.getInstance().getString("isFinalcheckout") == "1") {
                    NewSharedPreference.getInstance().putString("isOrder", "1")

                    // The companion context is the activity stored in onCreateView, so
                    // startActivity on it needs no FLAG_ACTIVITY_NEW_TASK.
                    val intent = Intent(context, CustomerMyOrderDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("orderId", id)
                    bundle.putString("status", status)
                    bundle.putString("createdDate", createdDate)
                    bundle.putString("email", email)
                    bundle.putString("paymentMethod", paymentMethod)
                    bundle.putString("name", name)
                    bundle.putString("billingCompany", billingCompany)
                    bundle.putString("_bemail", _bemail)
                    bundle.putString("_bphone", _bphone)
                    bundle.putString("_address", _address)
                    bundle.putString("_bstate", _bstate)
                    bundle.putString("bcountry", bcountry)
                    bundle.putString("bpostcode", bpostcode)
                    bundle.putString("shippingName", shippingName)
                    bundle.putString("scompany", scompany)
                    bundle.putString("saddress", saddress)
                    bundle.putString("sstate", sstate)
                    bundle.putString("scountry", scountry)
                    bundle.putString("spostCode", spostCode)
                    bundle.putString("discountTax", discountTax)
                    bundle.putString("discountTotal", discountTotal)
                    bundle.putString("shippingTax", shippingTax)
                    bundle.putString("shippingTotal", shippingTotal)
                    bundle.putString("cartTax", cartTax)
                    bundle.putString("totalTax", totalTax)
                    bundle.putString("total", total)
                    // The only non-string entry; a reader must fetch it with getDouble under
                    // "_totalprice".
                    bundle.putDouble("_totalprice", _totalprice)
                    bundle.putString("notes", notes)
                    // Line items are not put in the bundle; their toString() text goes to
                    // preference "value", and a null list is stored as the text "null".
                    NewSharedPreference.getInstance().putString("value", line_items.toString())
                    // The whole bundle travels under the single extra key "extra", not as separate
                    // intent extras.
                    intent.putExtra("extra", bundle)
                    appContext.startActivity(intent)
                } else {
                    // Marks a screen opened over the bottom menu; the system back handler resets
                    // "isBottom" to "0".
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val fragment: Fragment
                    val bundle = Bundle()
                    bundle.putString("orderId", id)
                    bundle.putString("status", status)
                    bundle.putString("createdDate", createdDate)
                    bundle.putString("email", email)
                    bundle.putString("paymentMethod", paymentMethod)
                    bundle.putString("name", name)
                    bundle.putString("billingCompany", billingCompany)
                    bundle.putString("_bemail", _bemail)
                    bundle.putString("_bphone", _bphone)
                    bundle.putString("_address", _address)
                    bundle.putString("_bstate", _bstate)
                    bundle.putString("bcountry", bcountry)
                    bundle.putString("bpostcode", bpostcode)
                    bundle.putString("shippingName", shippingName)
                    bundle.putString("scompany", scompany)
                    bundle.putString("saddress", saddress)
                    bundle.putString("sstate", sstate)
                    bundle.putString("scountry", scountry)
                    bundle.putString("spostCode", spostCode)
                    bundle.putString("discountTax", discountTax)
                    bundle.putString("discountTotal", discountTotal)
                    bundle.putString("shippingTax", shippingTax)
                    bundle.putString("shippingTotal", shippingTotal)
                    bundle.putString("cartTax", cartTax)
                    bundle.putString("totalTax", totalTax)
                    bundle.putString("total", total)
                    bundle.putDouble("_totalprice", _totalprice)
                    bundle.putString("notes", notes)
                    NewSharedPreference.getInstance().putString("value", line_items.toString())

                    // Uses add rather than replace, so the order list stays under the detail view
                    // and comes back when the entry is popped.
                    fragment = CustomerOrderDetailsFragment()
                    fragment.arguments = bundle
                    // The tag "FirstFragment" is what the back handlers later look up with
                    // findFragmentByTag.
                    manager.beginTransaction().let { transaction ->
                        val count = manager.getBackStackEntryCount()
                        transaction.addToBackStack(null).add(
                            R.id.homeContainer,
                            fragment, "FirstFragment"
                        ).commit()
                    }

                }
            } catch (e: Exception) {
                // Fallback for a failure in either path above, such as an uninitialised context or
                // manager; it only tries the fragment route.
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val fragment: Fragment
                    val bundle = Bundle()
                    bundle.putString("orderId", id)
                    bundle.putString("status", status)
                    bundle.putString("createdDate", createdDate)
                    bundle.putString("email", email)
                    bundle.putString("paymentMethod", paymentMethod)
                    bundle.putString("name", name)
                    bundle.putString("billingCompany", billingCompany)
                    bundle.putString("_bemail", _bemail)
                    bundle.putString("_bphone", _bphone)
                    bundle.putString("_address", _address)
                    bundle.putString("_bstate", _bstate)
                    bundle.putString("bcountry", bcountry)
                    bundle.putString("bpostcode", bpostcode)
                    bundle.putString("shippingName", shippingName)
                    bundle.putString("scompany", scompany)
                    bundle.putString("saddress", saddress)
                    bundle.putString("sstate", sstate)
                    bundle.putString("scountry", scountry)
                    bundle.putString("spostCode", spostCode)
                    bundle.putString("discountTax", discountTax)
                    bundle.putString("discountTotal", discountTotal)
                    bundle.putString("shippingTax", shippingTax)
                    bundle.putString("shippingTotal", shippingTotal)
                    bundle.putString("cartTax", cartTax)
                    bundle.putString("totalTax", totalTax)
                    bundle.putString("total", total)
                    bundle.putDouble("_totalprice", _totalprice)
                    bundle.putString("notes", notes)
                    NewSharedPreference.getInstance().putString("value", line_items.toString())

                    fragment = CustomerOrderDetailsFragment()
                    fragment.arguments = bundle
                    manager.beginTransaction().let { transaction ->
                        val count = manager.getBackStackEntryCount()
                        transaction.addToBackStack(null).add(
                            R.id.homeContainer,
                            fragment, "FirstFragment"
                        ).commit()
                    }
                } catch (e2: Exception) {
                }
            }
        }
    }

    /**
     * Registers the system back behaviour; it is bound to this fragment's lifecycle, so it only
     * takes effect while the fragment is at least STARTED.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so _page, isLoading and the other
        // fields survive a rotation.
        retainInstance = true
        // Enabled from the start, so the host's default back handling is bypassed while this
        // fragment is started.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                try {
                    // Clears the bottom-overlay mark before deciding how to leave.
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    // Not opened from the bottom menu: the parent manager's back stack is popped;
                    // if no "FirstFragment" is found, first!! throws after the pop and the outer
                    // catch hides it.
                    if (NewSharedPreference.getInstance().getString("FromBottom") != "1") {
                        val manager = parentFragmentManager
                        manager.popBackStack()
                        val transaction = manager.beginTransaction()
                        val first = manager.findFragmentByTag("FirstFragment")
                        transaction.remove(first!!)
                    } else {
                        try {
                            // arguments!! throws when the fragment has no arguments; the catch
                            // keeps whatever onViewCreated already put in bundleValue.
                            bundleValue = arguments!!.getString("iv_back")
                        } catch (e: Exception) {
                        }
                        try {
                            // Only an empty string finishes the activity; null and any other value
                            // pop the back stack, e.g. "yes" pops and null pops too.
                            if (bundleValue == "") {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            } else {
                                val manager = parentFragmentManager
                                manager.popBackStack()
                            }
                        } catch (e2: Exception) {
                            // If popping or finishing throws, the flag is cleared and the activity
                            // finish is tried once more.
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            requireActivity().finish()
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        })
    }

    /**
     * Must run before initview, which dereferences the companion myOrdersRecyclerView with !!.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewlatest = inflater.inflate(R.layout.fragment_customer_my_orders, container, false)
        // Stores the activity, not the application, so OrderClick can start activities from it
        // without extra flags.
        Companion.context = requireActivity()
        progress = viewlatest!!.findViewById(R.id.progress)
        noOrderLay = viewlatest!!.findViewById(R.id.noOrderLay)
        myOrdersRecyclerView = viewlatest!!.findViewById(R.id.myOrdersRecyclerView)

        return viewlatest
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity's "extra" bundle wins; fragment arguments are only read when the
        // intent has none.
        bundle = requireActivity().intent.getBundleExtra("extra")

        try {
            // Publishes this fragment's manager for the static OrderClick; a failure is ignored
            // and leaves the previous manager, if any.
            setFragment(requireFragmentManager())
        } catch (e: Exception) {
        }

        if (bundle != null) {
            bundleValue = bundle!!.getString("iv_back")
            status = bundle!!.getString("status")
        } else {
            try {
                // With null arguments, bundle!! throws and is caught, so bundleValue and status
                // keep their initial "" values.
                bundle = arguments
                bundleValue = bundle!!.getString("iv_back")
                status = bundle!!.getString("status")
            } catch (e: Exception) {
            }
        }
        // initview must come first: setUiColor tints views that initview looks up, and a null
        // there would abort all styling through its catch.
        initview(view)
        setUiColor()
    }

    var _imageBack: ImageView? = null
    var _imageHamburger: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _textNoOrderFound: TextView? = null
    var btn_login: TextView? = null
    var btn_addtoCart: TextView? = null
    private var animationUp: Animation? = null
    private var animationDown: Animation? = null
    /**
     * Page 1 is the first page; each scroll load adds one, so the first scroll load asks for
     * "?page=2&per_page=50" with the default limit.
     */
    var _page: Int? = 1
    var _limit: Int? = 50

    internal lateinit var myOrdersLay: SwipeRefreshLayout

    /**
     * Binds views, view models, adapter and listeners; it assumes onCreateView has already filled
     * the companion view fields.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun initview(v: View) {
        try {
            NewSharedPreference.getInstance().putString("isVisible", "1")

        } catch (e: java.lang.Exception) {
        }
        // Reset to "0" on each view setup; scroll loads set it to "2".
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "0")
        cancelClick = this
        viewModelOrderList = ViewModelProvider(this).get(CustomerMyOrdersViewModel::class.java)
        viewModelAttributes = ViewModelProvider(this).get(CustomerAttributesViewModel::class.java)
        // Same owner and class as the line above, so both fields hold one instance.
        viewModelAttributesafterLogin =
            ViewModelProvider(this).get(CustomerAttributesViewModel::class.java)
        _imageBack = v.findViewById(R.id.iv_back)
        _progressBarLoadMoreOrderList = v.findViewById(R.id._progressBarLoadMoreOrderList)
        _imageHamburger = v.findViewById(R.id.iv_hamburgerMyOrderList)
        relateBack = v.findViewById(R.id.relateBack)
        relateHamburger = v.findViewById(R.id.relateHamburger)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeadingShoppingCartDetails)
        _nestedOrderScroll = v.findViewById(R.id._nestedOrderScroll)
        btn_login = v.findViewById(R.id.btn_login)
        btn_addtoCart = v.findViewById(R.id.btn_addtoCart)
        _textNoOrderFound = v.findViewById(R.id._textNoOrderFound)

        // Must stay a LinearLayoutManager, because the scroll listener casts the layout manager to
        // that type.
        myOrdersRecyclerView!!.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Paging's withLoadStateHeaderAndFooter returns a ConcatAdapter with loader rows at both
        // ends; their retry lambda asks the paging adapter to reload a failed page.
        myOrdersRecyclerView!!.adapter =
            myOrderListPageAdapter.withLoadStateHeaderAndFooter(
                header = LoaderStateAdapter {
                    myOrderListPageAdapter.retry()
                },
                footer = LoaderStateAdapter {
                    myOrderListPageAdapter.retry()
                })


        try {
            // The order API path from preferences is saved again with a trailing "?" under
            // finalUrl before the paging flow starts.
            val sitePath = NewSharedPreference.getInstance().getString(Constants.getMyOrderApi)
            NewSharedPreference.getInstance().putString(Constants.finalUrl, "$sitePath?")
            Log.e("_finalUrl", sitePath)
            // launchWhenStarted pauses collection below STARTED, and collectLatest cancels a
            // pending submitData when newer PagingData arrives.
            lifecycleScope.launchWhenStarted {
                myOrderPaggingViewModel.getAllMyOrder.collectLatest {
                    myOrderListPageAdapter.submitData(it)
                }
            }

        } catch (e: Exception) {
            Log.e("inner","2")

        }

        // With status "1" the app restarts at NewMainActivity and this activity finishes;
        // otherwise both FromBottom branches pop the parent back stack the same way.
        relateBack!!.setOnClickListener {
            if (status == "1") {
                val intent = Intent(getContext(), NewMainActivity::class.java)
                try {
                    intent.putExtra("FromReservation", "1")

                } catch (e: Exception) {
                }
                // CLEAR_TOP with NEW_TASK brings an existing NewMainActivity forward and drops the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                requireActivity().finish()
            } else {
                // The same pop-and-look-up as the system back handler; a missing "FirstFragment"
                // throws after the pop and is swallowed.
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                        val manager = parentFragmentManager
                        manager.popBackStack()
                        val transaction = manager.beginTransaction()
                        val first = manager.findFragmentByTag("FirstFragment")
                        transaction.remove(first!!)
                    } else {
                        val manager = parentFragmentManager
                        manager.popBackStack()
                        val transaction = manager.beginTransaction()
                        val first = manager.findFragmentByTag("FirstFragment")
                        transaction.remove(first!!)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // "yes" means the list was opened as a child screen: back button and fixed heading, and
        // the bottom-menu lookup is skipped.
        if (bundleValue == "yes") {
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.text = this.resources.getString(R.string.myOrders)
        } else {
            try {
                // Uses the name of an enabled bottom item whose type contains "orders"; with
                // several matches the last one wins, and with none the layout's heading stays.
                for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                    if (i.item_type!!.contains("orders") &&
                        i.status == 1
                    ) {
                        _tootlbarHeading!!.text = i.item_name.toString()
                    }
                }
                relateBack!!.visibility = View.GONE
                // The hamburger shows only when menu_type is neither empty nor null and "FromMenu"
                // is not "1"; a null anywhere in the theme chain throws into the outer catch,
                // leaving the earlier visibility settings.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                        try {
                            // Opened from the side menu: the back button replaces the hamburger
                            // and the heading reverts to the fixed string.
                            if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                                relateBack!!.visibility = View.VISIBLE
                                relateHamburger!!.visibility = View.GONE
                                _tootlbarHeading!!.text =
                                    this.resources.getString(R.string.myOrders)

                            } else {
                                relateHamburger!!.visibility = View.VISIBLE
                            }
                        } catch (e: java.lang.Exception) {
                            relateHamburger!!.visibility = View.VISIBLE
                        }
                    } else {
                        relateHamburger!!.visibility = View.GONE
                    }
                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
            }
        }
        // First checks the bottom navigation item that matches the "main_menu" slot, then opens
        // the side menu over the current screen.
        relateHamburger!!.setOnClickListener {
            try {
                var isBottom: String? = ""
                // isBottom ends as the index of the last "main_menu" item, or "" if there is none.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }

                // Index 0 to 4 checks home, search, category, cart or account; for example
                // "main_menu" at index 2 checks action_category, and any other value checks
                // nothing.
                when (isBottom) {
                    "0" -> {
                        // The cast throws ClassCastException when the host is not NewMainActivity;
                        // the catch skips the highlight, but the side menu still opens.
                        val mainActivity: NewMainActivity = activity as NewMainActivity
                        mainActivity.navigationView!!.menu.findItem(R.id.action_home).isChecked = true

                    }
                    "1" -> {
                        val mainActivity: NewMainActivity = activity as NewMainActivity
                        mainActivity.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                            true

                    }
                    "2" -> {
                        val mainActivity: NewMainActivity = activity as NewMainActivity
                        mainActivity.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                            true

                    }
                    "3" -> {
                        val mainActivity: NewMainActivity = activity as NewMainActivity
                        mainActivity.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true

                    }
                    "4" -> {
                        val mainActivity: NewMainActivity = activity as NewMainActivity
                        mainActivity.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                            true

                    }
                }
            } catch (e: Exception) {

            }
            // Added on top with tag "FirstFragment" and "isBottom" set to "1", so the back
            // handlers treat it like the other overlays.
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val fragment: Fragment
                fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fragmentManager: FragmentManager? = fragmentManager
                fragmentManager!!.beginTransaction().let { transaction ->
                    val count: Int = fragmentManager.getBackStackEntryCount()
                    transaction.addToBackStack(null).add(R.id.homeContainer, fragment, "FirstFragment")
                        .commit()
                }
            } catch (e: Exception) {
                // Fallback when there is no fragment manager or the transaction throws: the side
                // menu opens as its own activity.
                startActivity(
                    Intent(
                        requireActivity(),
                        CustomerSideMenuActivity::class.java
                    )
                )
            }
        }

        // Restarts the app at NewMainActivity as a fresh task and finishes this one.
        btn_addtoCart!!.setOnClickListener {
            val intent = Intent(requireActivity(), NewMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            // addFlags accumulates, so the intent ends with CLEAR_TOP, NEW_TASK and CLEAR_TASK
            // together.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            requireActivity().finish()
        }

        // Paging on scroll is done here because the list sits inside a NestedScrollView.
        _nestedOrderScroll!!.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

                // The last child is the scroll content; the null check skips the test while it has
                // no children.
                if (v.getChildAt(v.childCount - 1) != null) {

                    // Bottom reached while moving down: for content 3000 px high in a 1200 px
                    // viewport, any downward scroll with scrollY of 1800 or more qualifies.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {

                        val linearLayoutManager: LinearLayoutManager = myOrdersRecyclerView!!.layoutManager as LinearLayoutManager
                        currentItems = linearLayoutManager.childCount
                        totalItems = linearLayoutManager.itemCount
                        scrollOutItems = linearLayoutManager.findFirstVisibleItemPosition()
                        // Next-page trigger: the visible count plus the first visible position
                        // reaches the total. Example: 10 visible starting at 40 with 50 total
                        // gives 50 <= 50. isLoading stays false until that load ends.
                        if (totalItems!! <= currentItems!! + scrollOutItems!! && isLoading == true) {

                            // Turns off the RecyclerView's nested scrolling each time a load is
                            // triggered.
                            ViewCompat.setNestedScrollingEnabled(myOrdersRecyclerView!!, false)
                            viewModelOrderScrollList = ViewModelProvider(this@CustomerMyOrdersFragment).get(CustomerMyOrdersViewModel::class.java)

                            // Closes the gate before the request, so further scroll events cannot
                            // start a second load while this one runs.
                            isLoading = false

                            // _page grows by one per triggered load and is never reset in this
                            // code.
                            _page=_page!!+1
                            _progressBarLoadMoreOrderList!!.visibility=View.VISIBLE
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus,"2")
                            // Builds the URL from the saved API path, for example
                            // "…?page=3&per_page=50" on the second scroll load.
                            observeMyOrderScrollListData(
                                NewSharedPreference.getInstance()
                                    .getString(Constants.getMyOrderApi) + "?page=" + _page.toString() + "&per_page=" + _limit
                                    .toString()
                            )
                        }
                    }
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
    }

    /**
     * Runs on every return to the screen, so orders are fetched again each time in the IS_GUEST
     * branch.
     */
    override fun onResume() {
        super.onResume()

        Log.e("isResume", "1")

        // When IS_GUEST is false and the screen is not a "yes" child, the list is hidden and the
        // empty panel with a login button is shown instead.
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
        {
            if (bundleValue!="yes")
            {
                btn_addtoCart!!.visibility = View.GONE
                _nestedOrderScroll!!.visibility = View.GONE
                // Looked up again from requireView(), which is the same view the companion
                // noOrderLay points to.
                val layout: LinearLayout = requireView().findViewById(R.id.noOrderLay)
                layout.visibility = View.VISIBLE
                btn_login!!.visibility = View.VISIBLE

                val drawable: GradientDrawable = GradientDrawable()
                drawable.setShape(GradientDrawable.RECTANGLE)
                drawable.setCornerRadius(10f)
                drawable.setColor(Color.parseColor(baseStyle!!.button_color))
                btn_addtoCart!!.background = drawable
                btn_login!!.background = drawable

                btn_addtoCart!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                btn_login!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                try {
                    _textNoOrderFound!!.text =
                        this.resources.getString(R.string.noordefound) // Empty orderlist
                    btn_login!!.text = this.resources.getString(R.string.Login)
                } catch (e: java.lang.Exception) {
                }
                // Sets "from", "isBottom" to "5" and "bottom" to "bottom", then adds
                // CustomerSigninFragment over homeContainer with the shared "FirstFragment" tag.
                btn_login!!.setOnClickListener {
                    try {
                        NewSharedPreference.getInstance().putString("from","myorders")
                        NewSharedPreference.getInstance().putString("isBottom", "5")
                        NewSharedPreference.getInstance().putString("bottom","bottom")
                        val fragment: Fragment
                        val fragment1:Fragment
                        fragment = CustomerSigninFragment()
                        fragment1=CustomerMyOrdersFragment()

                        val fragmentManager: FragmentManager? = fragmentManager
                        fragmentManager!!.beginTransaction().let { transaction ->
                            val count: Int = fragmentManager.getBackStackEntryCount()
                            transaction
                                .addToBackStack(null).add(R.id.homeContainer, fragment, "FirstFragment").hide(fragment1)
                        .addToBackStack(null)
                                .commit()

                        }
                    } catch (e: Exception) {

                    }
                }

            }
        }
        else
        {
            // Every other case fetches the order list for the current _page.
            getMyOrders()
        }
    }

    /**
     * Offline opens NoInternetActivityNew and fetches nothing; online, attributes are requested
     * once and then the current page of orders.
     */
    private fun getMyOrders() {

        if (!Helper.isConnected(requireContext())) {
            startActivity(Intent(getContext(), NoInternetActivityNew::class.java))
        } else {

            // The "Atributes" flag is saved as "hit" after the first request, so later resumes and
            // other screens skip the attributes call.
            if (NewSharedPreference.getInstance().getString("Atributes") != "hit") {
                observeAttributesData("products/attributes")
                NewSharedPreference.getInstance().putString("Atributes","hit")
            }

            // Uses the current _page, so after some scroll loads a resume asks for that later page
            // rather than page 1.
            observeMyOrderListData(
                NewSharedPreference.getInstance()
                    .getString(Constants.getMyOrderApi) + "?page=" + _page.toString() + "&per_page=" + _limit
                    .toString()
            )
        }
    }

    /**
     * Same steps as getMyOrders, but the connectivity check and the intent use the companion
     * appContext instead of this fragment's context.
     */
    private fun getMyOrdersafterLogin() {
        if (!Helper.isConnected(appContext)) {
            startActivity(Intent(appContext, NoInternetActivityNew::class.java))
        } else {
            if (NewSharedPreference.getInstance().getString("Atributes") != "hit") {
                observeAttributesData("products/attributes")
                NewSharedPreference.getInstance().putString("Atributes","hit")
            }

            observeMyOrderListData(
                NewSharedPreference.getInstance()
                    .getString(Constants.getMyOrderApi) + "?page=" + _page.toString() + "&per_page=" + _limit
                    .toString()
            )
        }
    }

    /**
     * Starts the fetch, then observes with the activity as lifecycle owner; the observer is empty,
     * and each call adds one more.
     */
    fun observeAttributesData(value_: String) {
        viewModelAttributes.fetchAttributesData(value_)
        viewModelAttributes.attributesResponse.observe(
            requireActivity()

        ) { }
    }



    /**
     * Only errorLoading has an effect here: any non-null value, true or false, hides the companion
     * progress bar; the other observers are empty.
     */
    fun observeMyOrderListData(value_: String) {
        viewModelOrderList.fetchMyOrders(value_)
        viewModelOrderList.myOrdersResponse
            .observe(requireActivity()) { }
        viewModelOrderList.loading.observe(requireActivity()) { }

        // Observed with the activity as owner, so these observers stay registered until the
        // activity is destroyed.
        viewModelOrderList.errorLoading
            .observe(requireActivity()) { aBoolean: Boolean? ->
                if (aBoolean != null) {
                    progress!!.visibility = View.GONE
                }
            }

        viewModelOrderList.myOrdersResponse
            .observe(requireActivity()) { }
    }

    /**
     * Used for scroll-triggered pages; it only reacts to loading, reopening the isLoading gate
     * when a load ends.
     */
    fun observeMyOrderScrollListData(value_: String) {
        viewModelOrderList.fetchMyOrdersScroll(value_)
        viewModelOrderList.myOrdersResponse
            .observe(requireActivity()) { }
        // When the load ends, with a reply or an error, the spinner hides and the next scroll to
        // the bottom may load again.
        viewModelOrderList.loading.observe(requireActivity()) {
            // Only false ends the load; true and null leave the gate closed and the spinner
            // visible.
            if (it == false) {
                isLoading = true
                _progressBarLoadMoreOrderList!!.visibility = View.GONE
            }
        }

        viewModelOrderList.errorLoading
            .observe(requireActivity()) { }

        viewModelOrderList.myOrdersResponse
            .observe(requireActivity()) { }
    }

    /**
     * With status "1" NewMainActivity is started before the finish; otherwise only the host
     * activity finishes, and a non-Activity context makes the cast throw.
     */
    fun onBackPressed() {

        if (status == "1") {
            startActivity(Intent(getContext(), NewMainActivity::class.java))
            requireActivity().finish()
        } else {
            (getContext() as Activity?)!!.finish()
        }
    }

    /**
     * Colours go through Helper.colorcodeverify before Color.parseColor; any null in the theme or
     * any unparsable colour aborts the rest of the styling through the outer catch.
     */
    @SuppressLint("SuspiciousIndentation")
    fun setUiColor() {
        try {
            baseStyle =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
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
            _imageHamburger!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            // The font has its own try, so a missing font file leaves the default typeface but the
            // buttons are still styled.
            try {
                // Resolves "fonts/<header_font_name>.ttf" in the assets; a null name becomes
                // "fonts/null.ttf", fails to load and is caught.
                val foundfont =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
                val typeface: Typeface = Typeface.createFromAsset(
                    requireActivity().assets,
                    "fonts/" + foundfont
                )
                _tootlbarHeading!!.typeface = typeface
            } catch (e: java.lang.Exception) {
            }


            // One rounded rectangle with a 10f corner radius serves as the background of both
            // buttons.
            val drawable: GradientDrawable = GradientDrawable()
            drawable.setShape(GradientDrawable.RECTANGLE)
            drawable.setCornerRadius(10f)
            drawable.setColor(Color.parseColor(baseStyle!!.button_color))
            btn_addtoCart!!.background = drawable
            btn_login!!.background = drawable


            btn_addtoCart!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            btn_login!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            _textNoOrderFound!!.setText(resources.getString(R.string.noordefound)) // Empty orderlist
            // The default label is the "gohome" string; the empty-panel path in onResume overrides
            // it with the Login string.
            btn_login!!.text = resources.getString(R.string.gohome)
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Logs and shows a long toast with "1" whenever the host changes this fragment's menu
     * visibility.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun setMenuVisibility(menuVisible: Boolean) {
        Log.e("isVisible", "1")
        Toast.makeText(requireContext(),"1",Toast.LENGTH_LONG).show()
    }

    /**
     * Same log and toast as setMenuVisibility, run whenever the user-visible hint changes.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("isVisible", "1")
        Toast.makeText(requireContext(),"1",Toast.LENGTH_LONG).show()
    }

    /**
     * Only logs the new hidden state; the list is not reloaded when the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("hidden", hidden.toString())
    }

    /**
     * Sets the login button to the "gohome" text in both branches; when IS_GUEST is true it also
     * rebinds the adapter and restarts the paging collection as initview does.
     */
    private fun onRecreate(context: Context) {
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
        {
            btn_login!!.text = appContext.resources.getString(R.string.gohome)
        }
        else
        {
            btn_login!!.text = appContext.resources.getString(R.string.gohome)

            try {
                // A fresh LinearLayoutManager and a wrapped adapter replace the ones set in
                // initview, keeping the cast in the scroll listener valid.
                myOrdersRecyclerView!!.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                myOrdersRecyclerView!!.adapter =
                    myOrderListPageAdapter.withLoadStateHeaderAndFooter(
                        header = LoaderStateAdapter {
                            myOrderListPageAdapter.retry()
                        },
                        footer = LoaderStateAdapter {
                            myOrderListPageAdapter.retry()
                        })

                val sitePath = NewSharedPreference.getInstance().getString(Constants.getMyOrderApi)
                NewSharedPreference.getInstance().putString(Constants.finalUrl, "$sitePath?")
                Log.e("_finalUrl", sitePath)
                lifecycleScope.launchWhenStarted {
                    myOrderPaggingViewModel.getAllMyOrder.collectLatest {
                        myOrderListPageAdapter.submitData(it)
                    }
                }

            } catch (e: Exception) {
                Log.e("inner","2")

            }

        }
    }


}
