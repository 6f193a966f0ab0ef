/*
 * Shows a list of pages inside the home container, with a themed toolbar, optional banner ads and
 * a cart badge. onViewCreated picks the data source. It fetches the pages list through
 * BlogListViewModel when the post type is "pages" or the "isBottom"/"FromBottom" flags are "1".
 * Otherwise it parses the dashboard JSON cached in NewSharedPreference and binds its "new_pages"
 * entries to a second adapter. Toolbar text, button visibility and colours come from the selected
 * store's theme and from string flags that other screens also read and write. The companion object
 * holds a FragmentManager that onViewCreated stores, and its static methods use it to push detail
 * fragments, so setFragment must run before them. onResume recounts the cart rows in the Room
 * database for the badge.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapterAllPages
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Acts as its own PageClickInterface for both adapters; adapterClick only records the clicked
 * value, id and title and starts no navigation.
 */
class CustomerAllPagesFragment : Fragment(), PageClickInterface {
    /**
     * Toolbar view references stay null until initViews binds them, so setUiColor has to run after
     * initViews, as onViewCreated does.
     */
    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    var _tootlbarHeading: TextView? = null

    /**
     * Adapter for the list fetched from BlogListViewModel; observeTaxonomyListData fills it and
     * attaches it to the RecyclerView.
     */
    private var dashBoardAllPagesAdapterFromBottom: DashBoardAllPagesDataAdapterFromBottomAllPages? =
        null
    /**
     * Adapter for "new_pages" entries taken from the cached dashboard JSON; used only when
     * onViewCreated does not take the fetch path.
     */
    private var dashBoardAllPagesAdapter: DashBoardAllPagesAdapterAllPages? = null
    var mFragment: Fragment? = null
    var imageCartIcon: ImageView? = null
    var cartMarker: TextView? = null
    /**
     * pageValue, pageId and pageTitle are filled by adapterClick from the adapters' callbacks.
     */
    private var pageValue = ""
    private var pageId = ""
    var pageTitle = ""

    /**
     * Companion state is static, so every instance shares it and the last fragment to call
     * setFragment or setContext decides which manager and context are used.
     */
    companion object {
        /**
         * Reading this before setFragment throws UninitializedPropertyAccessException; both
         * navigation methods catch it, so the click then does nothing.
         */
        private lateinit var manager: FragmentManager
        private var context: Context? = null
        fun newInstance(): Fragment {
            return CustomerAllPagesFragment()
        }

        /**
         * Stores the activity passed in by onViewCreated.
         */
        fun setContext(con: Context) {
            context = con
        }

        fun setFragment(manager: FragmentManager) {
            CustomerAllPagesFragment.manager = manager
        }

        /**
         * Opens a link in CustomerPageDetailsCustomFragment. It adds the fragment over
         * homeContainer instead of replacing, so this list stays underneath, and pushes a back
         * stack entry so one pop removes it. The "OpenBlog" tag is the one the back handlers here
         * look up.
         */
        fun _clickPageEnableWebview(
            link: String
        ) {
            try {
                // Stored before the transaction so that screens reading "isBottom", such as
                // initViews here, see "1" when they are next created.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link.toString())
                val fr = CustomerPageDetailsCustomFragment()
                fr.arguments = bundle
                val ft: FragmentTransaction = manager.beginTransaction()
                val count: Int = manager.getBackStackEntryCount()
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fr, "OpenBlog")
                ft.commit()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens CustomerPageDetailsFragment with the page data as arguments, tagged
         * "FirstFragment" and added over homeContainer with a back stack entry. Any failure is
         * swallowed without a log.
         */
        fun _clickPageEnableNativeview(
            link: String,
            title: String,
            content: String,
            date: String,
            id: String
        ) {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                var bundle = Bundle()
                bundle.putString("link", link)
                // The title is stored under the key "slug", not "title".
                bundle.putString("slug", title)
                bundle.putString("body", content)
                bundle.putString("date", date)
                bundle.putString("page_id", id)
                var fr = CustomerPageDetailsFragment()
                fr.arguments = bundle
                val ft: FragmentTransaction = manager.beginTransaction()
                val count: Int = manager.getBackStackEntryCount()
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fr, "FirstFragment")
                ft.commit()
            } catch (e: java.lang.Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback starts enabled and is tied to this fragment's lifecycle in the addCallback
        // call below, so it intercepts back only while the fragment is at least started.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        var fragmentManager: FragmentManager = parentFragmentManager
                        // With nothing stacked, the callback disables itself and re-dispatches, so
                        // the next enabled callback or the activity's default back handling runs
                        // instead of this one again. It re-enables afterwards for later presses.
                        if (fragmentManager.backStackEntryCount == 0) {
                            isEnabled = false
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                            return
                        }
                        // popBackStack is asynchronous and removes the most recent entry, such as
                        // a detail fragment added by the companion methods. If no "OpenBlog"
                        // fragment exists, the !! throws and the catch ignores it.
                        fragmentManager.popBackStack()
                        val ft: FragmentTransaction = fragmentManager.beginTransaction()
                        val detailPage: Fragment? = fragmentManager.findFragmentByTag("OpenBlog")
                        ft.remove(detailPage!!)
                    } catch (e: java.lang.Exception) {
                    }
                }

            }
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    /**
     * Pops one entry from the fragment's manager when any exist; with an empty stack it does
     * nothing.
     */
    private fun onBackFragment() {
        var fm: FragmentManager = fragmentManager!!
        if (fm.getBackStackEntryCount() > 0) {
            Log.i("MainActivity", "popping backstack")
            fm.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout holds the toolbar views, the pagesdata RecyclerView and the
        // adViewTop/adViewBottom containers used below.
        return inflater.inflate(R.layout.fragment_customer_all_pages, container, false)
    }

    /**
     * Holds "iv_back" from the host activity's "all_pages" extra; the value "yes" makes initViews
     * show the back button with the all-pages title.
     */
    private var bundleValue: String? = ""

    /**
     * The order of steps matters. Ads come first, then intent extras and companion state, then
     * progress, view models and adapters, then initViews and setUiColor. The data source is chosen
     * last, because both data paths use the adapters and the progress dialog created above.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Only the first entry of page_lists_ads is read. Its ad_position decides the
            // container: exactly "top" or "bottom" (case-sensitive, since ignoreCase is false),
            // otherwise no ad. An empty list or a null ad_unit_id throws, the catch logs it, and
            // no ad is added.
            if (NewSharedPreference.getInstance().selectedNewStore.theme.app_monetization != null) {
                if (NewSharedPreference.getInstance().selectedNewStore.theme.app_monetization.android.page_lists_toggle == 1) {
                    if (NewSharedPreference.getInstance().selectedNewStore.theme.app_monetization.android.page_lists_ads.get(
                            0
                        ).ad_position.equals("top", false)
                    ) {
                        var adView: AdView? = AdView(requireActivity())
                        adView?.setAdSize(AdSize.BANNER)
                        adView?.setAdUnitId(
                            NewSharedPreference.getInstance().selectedNewStore.theme.app_monetization.android.page_lists_ads.get(
                                0
                            ).ad_unit_id!!
                        )
                        val lllAdView = view.findViewById(R.id.adViewTop) as RelativeLayout
                        lllAdView.addView(adView)
                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView?.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance().selectedNewStore.theme.app_monetization.android.page_lists_ads.get(
                            0
                        ).ad_position.equals("bottom", false)
                    ) {
                        var adView: AdView? = AdView(requireActivity())
                        adView?.setAdSize(AdSize.BANNER)
                        adView?.setAdUnitId(
                            NewSharedPreference.getInstance().selectedNewStore.theme.app_monetization.android.page_lists_ads.get(
                                0
                            ).ad_unit_id!!
                        )
                        val lllAdView = view.findViewById(R.id.adViewBottom) as RelativeLayout
                        lllAdView.addView(adView)
                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView?.loadAd(adRequest)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reads from the host activity's intent, not from this fragment's arguments; a missing
        // extra leaves bundleValue as "".
        val args = requireActivity().intent.getBundleExtra("all_pages")
        if (args != null) {
            bundleValue = args.getString("iv_back")
        }
        try {
            // Gives the static navigation methods this fragment's own FragmentManager, which is
            // the one its transactions belong to.
            setContext(requireActivity())
            setFragment(requireFragmentManager())

        } catch (e: Exception) {
        }
        try {
            // If this block throws, the adapters stay null and the later !! uses in initViews'
            // paths and the observers throw inside their own catches.
            mprogress = Progress(context as FragmentActivity)
            mprogress!!.setCancelable(true)
            viewModelPost = ViewModelProvider(this)[BlogListViewModel::class.java]
            pageClick = this
            viewModel = ViewModelProvider(this).get(PageDetailsViewModel::class.java)

            // Both adapters start empty and are filled later by updateAppList, from the cached
            // dashboard or from the LiveData.
            dashBoardAllPagesAdapter =
                DashBoardAllPagesAdapterAllPages(ArrayList<DashboardResponseModel>(), requireActivity(), "allpages",pageClick!!)
            dashBoardAllPagesAdapterFromBottom =
                DashBoardAllPagesDataAdapterFromBottomAllPages(
                    ArrayList(),
                    requireActivity(),
                    "allpages",
                    pageClick!!
                )


        } catch (e: java.lang.Exception) {
            e.printStackTrace()


        }

        initViews(view)
        setUiColor()
        // If showing the pages list fails, the stored dashboard data is shown instead
        val responseDashBoardData = try {
            // The return inside the try exits onViewCreated, so the cached path below runs only
            // when no fetch was started. For example, post_type "posts" with isBottom "2" and
            // FromBottom "2" falls through to the cached JSON.
            if (NewSharedPreference.getInstance().getString(Constants.post_type) == "pages") {
                mprogress!!.show()
                observeTaxonomyListData("")
                return
            } else {
                if (NewSharedPreference.getInstance().getString("isBottom") == "1" || NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                    mprogress!!.show()
                    observeTaxonomyListData("")
                    return
                }
            }
            NewSharedPreference.getInstance().getString("responseDashBoardData")
        } catch (e: Exception) {
            NewSharedPreference.getInstance().getString("responseDashBoardData")
        }
        // If the JSON is null or malformed, the parse throws and dashboardResponseModel stays
        // uninitialized. The .size read below then throws inside its own try, and no adapter is
        // attached.
        val gson = Gson()
        try {
            val model = gson.fromJson(
                responseDashBoardData,
                Array<DashboardResponseModel>::class.java
            )
            dashboardResponseModel = model.toList()
        } catch (_: Exception) {
        }

        var dataNew: DashboardResponseModel? = null
        try {
            // Each entry whose item_type is "new_pages" is passed to the adapter in order. The
            // string template turns a null item_type into "null", so such entries never match.
            val size = dashboardResponseModel.size
            for (i in 0..size - 1) {
                if ("${dashboardResponseModel[i].item_type}" == "new_pages") {
                    dataNew = dashboardResponseModel[i]
                    dashBoardAllPagesAdapter!!.updateAppList(dataNew)
                }
            }
            view.findViewById<RecyclerView>(R.id.pagesdata)
                .setLayoutManager(LinearLayoutManager(requireContext()))
            // This replaces the layout manager set on the previous line with a vertical,
            // non-reversed one.
            view.findViewById<RecyclerView>(R.id.pagesdata)
                .layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            view.findViewById<RecyclerView>(R.id.pagesdata).isNestedScrollingEnabled =
                true
            view.findViewById<RecyclerView>(R.id.pagesdata)
                .setAdapter(dashBoardAllPagesAdapter)
        }catch (e:Exception){

        }


    }


    /**
     * Binds the toolbar views, then sets the title, back button and hamburger by priority.
     * bundleValue "yes" comes first, then isBottom "1", then isBottom "2", then any other value.
     * After that it applies badge colours, cart visibility and click listeners.
     */
    fun initViews(v: View) {
        _relativeToolbar = v.findViewById(R.id.relate_toolbar)
        cartMarker = v.findViewById(R.id.cart_marker)
        relateBack = v.findViewById(R.id.relateBack)
        relateHamburger = v.findViewById(R.id.relateHamburger)
        relateCart = v.findViewById(R.id.relateCart)
        _imageBack = v.findViewById(R.id.iv_back)
        _imageHamburger = v.findViewById(R.id.iv_hamburger)
        imageCartIcon = v.findViewById(R.id.iv_cart)
        _tootlbarHeading = v.findViewById(R.id.tv_custom_toolbar)

         if(bundleValue=="yes"){
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.text = resources.getString(R.string.all_pages)
        }else if(NewSharedPreference.getInstance().getString("isBottom") == "1"){
            try {
                // arguments!! throws when the fragment was created without arguments, for example
                // through newInstance. That sends control into the catch, which derives the title
                // from the bottom menu instead.
                bundleValue = arguments!!.getString("iv_back")
                var exitsVal = try {
                    arguments!!.getString("itemname")
                }catch (e:Exception) { "" }

                // A missing or blank "itemname" falls back to the all-pages string.
                if(exitsVal.isNullOrBlank()){
                    _tootlbarHeading!!.text = resources.getString(R.string.all_pages)
                }else{
                    _tootlbarHeading!!.text =  exitsVal
                }

                relateBack!!.visibility = View.VISIBLE
            }catch (e:Exception){
                // Scans all bottom menu items without breaking, so a later item can overwrite the
                // title an earlier one set. For example, [page with status 1, home] with
                // FromBottom "1" first shows the page item's name, then the stored
                // Constants.item_name.
                var bottombar = NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.app_bottom_menu.bottom_menu_items
                for (i in bottombar){
                    if(i.slug == "page"){
                       if(i.status==1){
                           _tootlbarHeading!!.text = i.item_name.toString()
                           // Hamburger rule: if menu_type is empty or null, it is hidden. If
                           // FromMenu is "1", it is visible only when FromBottom is "12".
                           // Otherwise it is visible. For example, FromMenu "1" with FromBottom
                           // "1" hides it.
                           if(NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.menu.menu_type!="" && NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.menu.menu_type!=null){
                               try {
                                   if( NewSharedPreference.getInstance().getString("FromMenu") =="1"){
                                       if(NewSharedPreference.getInstance().getString("FromBottom") =="12"){
                                           relateHamburger!!.visibility = View.VISIBLE
                                       }else{
                                           relateHamburger!!.visibility = View.GONE
                                       }
                                   }else{
                                       relateHamburger!!.visibility = View.VISIBLE
                                   }
                               }catch (e:Exception){
                                   relateHamburger!!.visibility = View.VISIBLE
                               }
                           }else{
                               relateHamburger!!.visibility = View.GONE
                           }
                           relateBack!!.visibility = View.GONE
                       }
                    }else{
                        try {
                            if( NewSharedPreference.getInstance().getString("FromBottom") =="1"){
                                _tootlbarHeading!!.text = NewSharedPreference.getInstance().getString(
                                    Constants.item_name)
                            }
                        }catch (e:Exception){

                        }
                    }

                }
            }

        }else if( NewSharedPreference.getInstance().getString("isBottom") == "2"){
            try {

                // The same scan as the isBottom "1" fallback. Here any exception in the loop is
                // swallowed, keeping whatever the views showed so far.
                var bottombar = NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.app_bottom_menu.bottom_menu_items
                for (i in bottombar){
                    if(i.slug == "page"){
                        if(i.status==1){
                            _tootlbarHeading!!.text = i.item_name.toString()
                            if(NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.menu.menu_type!="" && NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.menu.menu_type!=null){
                                try {
                                    if( NewSharedPreference.getInstance().getString("FromMenu") =="1"){
                                        if(NewSharedPreference.getInstance().getString("FromBottom") =="12"){
                                            relateHamburger!!.visibility = View.VISIBLE
                                        }else{
                                            relateHamburger!!.visibility = View.GONE
                                        }
                                    }else{
                                        relateHamburger!!.visibility = View.VISIBLE
                                    }
                                }catch (e:Exception){
                                    relateHamburger!!.visibility = View.VISIBLE
                                }
                            }else{
                                relateHamburger!!.visibility = View.GONE
                            }

                            relateBack!!.visibility = View.GONE
                        }
                    }else{
                        try {
                            if( NewSharedPreference.getInstance().getString("FromBottom") =="1"){
                                _tootlbarHeading!!.text = NewSharedPreference.getInstance().getString(
                                    Constants.item_name)
                            }
                        }catch (e:Exception){

                        }
                    }

                }
            }catch (e:Exception){

            }

        } else{
            try {
                var bottombar = NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.app_bottom_menu.bottom_menu_items
                for (i in bottombar){
                    // This branch also requires invidual_selected_item_id to be "". A page item
                    // bound to one specific page takes the else branch and sets no page title.
                    if(i.slug == "page" && i.invidual_selected_item_id==""){
                        if(i.status==1){

                            _tootlbarHeading!!.text = i.item_name.toString()
                            if(NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.menu.menu_type!="" && NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.menu.menu_type!=null){
                                try {
                                    if( NewSharedPreference.getInstance().getString("FromMenu") =="1"){
                                        if(NewSharedPreference.getInstance().getString("FromBottom") =="12"){
                                            relateHamburger!!.visibility = View.VISIBLE
                                        }else{
                                            relateHamburger!!.visibility = View.GONE
                                        }
                                    }else{
                                        relateHamburger!!.visibility = View.VISIBLE
                                    }
                                }catch (e:Exception){
                                    relateHamburger!!.visibility = View.VISIBLE
                                }
                            }else{
                                relateHamburger!!.visibility = View.GONE
                            }

                            relateBack!!.visibility = View.GONE
                        }
                    }else{
                        try {
                            if( NewSharedPreference.getInstance().getString("FromBottom") =="1"){
                                _tootlbarHeading!!.text = NewSharedPreference.getInstance().getString(
                                    Constants.item_name)
                            }
                        }catch (e:Exception){

                        }
                    }

                }
            }catch (e:Exception){

            }
        }




        try {
            // The badge background is tinted in place through the wrapped drawable. A missing
            // setting throws, and the default background is kept.
            val unwrappedDrawable: Drawable = cartMarker!!.background
            val wrappedDrawable: Drawable = DrawableCompat.wrap(unwrappedDrawable)
            DrawableCompat.setTint(
                wrappedDrawable,
                Color.parseColor(
                    Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.product_settings.cart_badge_counter_bg_colour.toString())
                )
            )
        } catch (e: Exception) {
        }
        // The badge text colour comes from the theme; an invalid colour throws and keeps the
        // layout's colour.
        try {
            cartMarker!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.product_settings.cart_badge_counter_text_colour.toString())
                )
            )
        } catch (e: Exception) {
        }
        // Cart button rules: enable_cart_badge other than 1 hides it, and
        // enable_web_view_interface_bool equal to 0 shows it. Otherwise it shows if
        // disable_login_signup_module is 0, or if service_type falls between "1" and "3". That
        // last test compares strings, so "2" shows the button while "0" or "4" hides it.
        try {
            if (NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.product_settings.enable_cart_badge != 1) {
                relateCart!!.visibility = View.GONE
            } else {
                if (NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.product_settings.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.general_settings.disable_login_signup_module == 0) {
                        relateCart!!.visibility = View.VISIBLE
                    } else {
                        if ("${NewSharedPreference.getInstance().selectedNewStore.service_type}".compareTo(
                                "1"
                            ) >= 0
                            && "${NewSharedPreference.getInstance().selectedNewStore.service_type}".compareTo(
                                "3"
                            ) <= 0
                        ) {
                            relateCart!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    }

                } else {
                    relateCart!!.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }


        // Back pops the parent manager's newest entry; a missing "OpenBlog" fragment makes the !!
        // throw, which is ignored.
        relateBack!!.setOnClickListener {

            var fragmentManager: FragmentManager = parentFragmentManager
            fragmentManager.popBackStack()
            val ft: FragmentTransaction = fragmentManager.beginTransaction()
            val detailFragment: Fragment? = fragmentManager.findFragmentByTag("OpenBlog")

            try {
                ft.remove(detailFragment!!)
            } catch (e: java.lang.Exception) {

            }

        }
        // Finds the bottom menu index whose item_type is "main_menu". The last match wins, and
        // only indices 0 to 4 mark a tab in NewMainActivity's navigation. For example, a match at
        // index 2 checks action_category and writes FromBottom "1"; no match writes "2".
        relateHamburger!!.setOnClickListener {

            try {
               var checkboolean = ""
                var dataStore =NewSharedPreference.getInstance().selectedNewStore
                    var i = 0
                    val l = dataStore.theme.app_settings.app_bottom_menu.bottom_menu_items.size
                    while (i < l) {
                        dataStore =
                            NewSharedPreference.getInstance().selectedNewStore
                        if( dataStore.theme.app_settings.app_bottom_menu.bottom_menu_items[i].item_type == "main_menu"){
                            Log.e("isBottom", i.toString())
                            checkboolean =i.toString()
                        }else{
                            Log.e("isBottom", "2")
                        }


                        i++
                    }

                // If the host activity is not NewMainActivity, the cast throws, control jumps to
                // the catch, and FromBottom is left unchanged.
                when(checkboolean){
                    "0"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_search).isChecked = true
                    }
                    "2"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_category).isChecked = true
                    }
                    "3"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_account).isChecked = true
                    }
                }




                if(checkboolean!=""){
                    NewSharedPreference.getInstance().putString("FromBottom","1")
                }else{
                    NewSharedPreference.getInstance().putString("FromBottom","2")
                }




            }catch (e:Exception){

            }

            // Adds the side menu fragment over homeContainer with a back stack entry. If the
            // manager is unavailable, the !! throws and the side menu opens as
            // CustomerSideMenuActivity instead.
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fragmentManager = fragmentManager
                val fragmentTransaction: FragmentTransaction? =
                    fragmentManager?.beginTransaction()
                val count: Int = fragmentManager!!.getBackStackEntryCount()
                fragmentTransaction!!.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction.commit()
            } catch (e: java.lang.Exception) {
                startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
            }
        }
        // Works like the hamburger click but looks for the "cart" item. It then opens
        // CustomerCartFragment with "iv_back" set to "yes" and sets "isBottom" to "1" and "from"
        // to "post" in preferences.
        relateCart!!.setOnClickListener {

            try {
                Log.e("isStatusBottom", "true")
                var checkboolean = ""
                var dataStore =NewSharedPreference.getInstance().selectedNewStore
                var i = 0
                val l = dataStore.theme.app_settings.app_bottom_menu.bottom_menu_items.size
                while (i < l) {
                    dataStore =
                        NewSharedPreference.getInstance().selectedNewStore
                    if( dataStore.theme.app_settings.app_bottom_menu.bottom_menu_items[i].item_type == "cart"){
                        Log.e("isBottom", i.toString())
                        checkboolean =i.toString()
                    }else{
                        Log.e("isBottom", "2")
                    }


                    i++
                }

                when(checkboolean){
                    "0"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_search).isChecked = true
                    }
                    "2"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_category).isChecked = true
                    }
                    "3"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4"->{
                        (activity as NewMainActivity).navigationView.menu.findItem(R.id.action_account).isChecked = true
                    }
                }

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val java_arguments = Bundle()
                    java_arguments.putString("iv_back","yes" )
                // The bottom nav cast above runs before this write. If it throws, the whole
                // fragment path is skipped and the activity fallback runs.
                if(checkboolean!=""){
                    NewSharedPreference.getInstance().putString("FromBottom","1")
                }else{
                    NewSharedPreference.getInstance().putString("FromBottom","2")
                }

                    NewSharedPreference.getInstance().putString("from","post" )
                    val fragment: Fragment = CustomerCartFragment()
                    val fragmentManager = fragmentManager
                    fragment.arguments = java_arguments

                    val fragmentTransaction: FragmentTransaction? =
                        fragmentManager?.beginTransaction()
                    val count: Int = fragmentManager!!.getBackStackEntryCount()

                    fragmentTransaction!!.addToBackStack(null)
                    fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    fragmentTransaction.commit()
            }catch (e:Exception){
                // Fallback: starts CustomerCartActivity with the same "iv_back" flag inside an
                // "extra" bundle; a second identical attempt runs if the first throws.
                try {
                    val intent =
                        Intent(context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                }catch (e:Exception){
                    try {
                        val intent =
                            Intent(context, CustomerCartActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                    }catch (e:Exception){

                    }
                }
            }









        }


        // Re-applies the same cart visibility rules as above; with unchanged preferences it gives
        // the same result.
        try {
            if (NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.product_settings.enable_cart_badge != 1) {
                relateCart!!.visibility = View.GONE
            } else {
                if (NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.product_settings.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.general_settings.disable_login_signup_module == 0) {
                        relateCart!!.visibility = View.VISIBLE
                    } else {
                        if ("${NewSharedPreference.getInstance().selectedNewStore.service_type}".compareTo(
                                "1"
                            ) >= 0
                            && "${NewSharedPreference.getInstance().selectedNewStore.service_type}".compareTo(
                                "3"
                            ) <= 0
                        ) {
                            relateCart!!.visibility = View.VISIBLE
                        } else {
                            relateCart!!.visibility = View.GONE
                        }
                    }
                } else {
                    relateCart!!.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies the header primary colour to the toolbar and its three button containers, the
     * secondary colour to the heading text and icons, and the theme font to the heading. Each try
     * block stops at its first failure. For example, an invalid primary colour leaves the
     * containers and heading text in their layout colours.
     */
    fun setUiColor() {
        try {
            // Stored in a field so the icon-tinting block can reuse it. If this line throws,
            // baseStyle stays null and the icons' !! uses throw, leaving them untinted.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore.theme.base_style

            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            )


            relateHamburger!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            )
            relateBack!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            )
            relateCart!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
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
        } catch (e: java.lang.Exception) {

        }
        try {

            val theme: Theme =
                NewSharedPreference.getInstance().selectedNewStore.theme
            // A header_font_name of X loads "fonts/X.ttf" from the app assets; a missing file or
            // null context throws, and the default typeface stays.
            val baseFont = theme.base_style.header_font_name.toString() + ".ttf"
            val tf =
                Typeface.createFromAsset(context!!.getAssets(), "fonts/$baseFont")
            _tootlbarHeading!!.typeface = tf

        } catch (e: java.lang.Exception) {

        }
        try {
            //icon colors
            _imageBack!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            imageCartIcon!!.drawable.setTint(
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

        } catch (e: java.lang.Exception) {

        }
    }


    /**
     * Created in onViewCreated, shown when a fetch starts and hidden by the second
     * pagesDataResponseModel observer.
     */
    var mprogress: Progress? = null
    private lateinit var viewModelPost: BlogListViewModel
    private var pageClick: PageClickInterface? = null
    private var viewModel: PageDetailsViewModel? = null
    /**
     * Set only when the cached JSON parses; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * Only records the click; nothing in this class reads these values.
     */
    override fun adapterClick(value: String, id: String, title: String) {
        pageValue = value
        pageId = id
        pageTitle = title
    }

    var baseStyle: BaseStyle? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    /**
     * Recounting on every resume keeps the badge current after the cart changes on another screen.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * Starts the fetch, then registers observers tied to the view's lifecycle. Two observers share
     * pagesDataResponseModel: one feeds the adapter, the other hides progress and attaches it.
     * Each call adds another set of observers; onViewCreated calls this once per view, always with
     * "".
     */
    private fun observeTaxonomyListData(
        value_: String
    ) {
        // The observers below are bound to the fragment view's lifecycle.
        // The view access is still null-checked.
        viewModelPost.fetchPagesList(value_)
        viewModelPost.pagesDataResponseModel.observe(viewLifecycleOwner, Observer {
            try {

                dashBoardAllPagesAdapterFromBottom!!.updateAppList(it)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })

        viewModelPost.defaultLoadError.observe(viewLifecycleOwner, Observer {
            if (it == true) {
            } else {
            }
        })

        viewModelPost.loading.observe(viewLifecycleOwner, Observer {
            if (it == true) {
            } else {
            }
        })
        viewModelPost.pagesDataResponseModel.observe(viewLifecycleOwner, Observer {
            try {
                mprogress!!.hide()
                // view!! throws if the view is already gone, and the catch logs it instead of
                // binding.
                if (view!!.findViewById<RecyclerView>(R.id.pagesdata) != null) {
                    view!!.findViewById<RecyclerView>(R.id.pagesdata)
                        .setLayoutManager(LinearLayoutManager(requireActivity()))
                    view!!.findViewById<RecyclerView>(R.id.pagesdata)
                        .layoutManager = LinearLayoutManager(
                        requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    view!!.findViewById<RecyclerView>(R.id.pagesdata)
                        .isNestedScrollingEnabled = true

                    view!!.findViewById<RecyclerView>(R.id.pagesdata)
                        .setAdapter(dashBoardAllPagesAdapterFromBottom)
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e("BlogAdapterError", e.toString())
            }
        })


    }


    /**
     * Rebuilt from scratch on each load, so its size equals the number of cart rows read.
     */
    var arrCartData = ArrayList<CartTableEntity>()

    /**
     * The Room query and doOnNext both run on the io scheduler, since doOnNext sits upstream of
     * observeOn. The Handler, created on the main thread from onResume, posts the list rebuild and
     * badge update back to that thread where views may be touched.
     */
    private fun getDataFromCartTable() {
        try {
            val mainHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            Observable.fromCallable {
                db.roomDao().products
            }
                .doOnNext { ds: List<CartTableEntity?> ->
                    mainHandler.post {
                        arrCartData.clear()
                        if (ds.isNotEmpty()) {
                            for (i in ds) {
                                // Each row is copied field by field into a new CartTableEntity, so
                                // arrCartData holds its own objects rather than the rows Room
                                // returned.
                                val cartTableEntity = CartTableEntity(
                                    i!!.id,
                                    i.productID,
                                    i.productVariation,
                                    i.productNanme,
                                    i.productImage,
                                    i.productPrice,
                                    i.productSaleprice,
                                    i.stockQuantity,
                                    i.productManageStock,
                                    i.productSoldIndividually,
                                    i.productStatus,
                                    i.productOnsale,
                                    i.productQuantity,
                                    i.productCategory,
                                    i.productParent_id,
                                    i.productRewards,
                                    i.amsPriceToDisplay,
                                    i.variationId,
                                    i.status,
                                    i.virtual,
                                    i._productType,
                                    i._amsDiscountPercentage,
                                    i.regular_price,
                                    i._productRating,
                                    i._productDefault
                                )
                                arrCartData.add(cartTableEntity)
                            }
                        }

                        // An empty cart hides the badge; otherwise it shows the row count, for
                        // example three rows show "3".
                        if (arrCartData.isEmpty()) {
                            cartMarker?.visibility = View.GONE
                        } else {
                            cartMarker!!.visibility = View.VISIBLE
                            cartMarker!!.text = "${arrCartData.size}"
                        }
                    }
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
