package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.UtilsValidation
import com.synetec.app243826.Mvvm.viewmodel.SideMenuViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.synetec.app243826.R

/**
 * Side menu opened from the bottom navigation. The fragment itself is the click listener for every
 * adapter it builds and for the fixed rows, so all menu clicks arrive back in this class.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface,
    DefaultMenuClick {

    private lateinit var _recyclerMenu: RecyclerView
    private lateinit var _recyclerMenuCategory: RecyclerView
    private lateinit var _recyclerMenuData: RecyclerView
    private lateinit var _defaultFromrecyclerMenu: RecyclerView


    private lateinit var menuClickInterface: MenuClickInterface
    private lateinit var menuClickICategoryInterface: MenuClickICategoryInterface
    private lateinit var menuClickIncludeInterface: MenuClickIncludeInterface
    private lateinit var defaultMenuClick: DefaultMenuClick
    private lateinit var viewModel: SideMenuViewModel
    private lateinit var viewModelPost: BlogListViewModel
    private lateinit var viewModelPages: PageDetailsViewModel

    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>

    private lateinit var customerMenuListAdapter: CustomerMenuListAdapter
    private lateinit var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter
    private lateinit var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter
    private lateinit var arrayList: ArrayList<String>
    private lateinit var adapterDefaultMenu: CustomerDefaultMenuListAdapter

    private lateinit var _progressBar: ProgressBar
    /**
     * Query string of include[] pairs. It is appended to and never cleared.
     */
    private var finalvalue : String = ""
    /**
     * Value sent when no include list applies.
     */
    private var finalvalueBalnk : String = "include[]"
    /**
     * Status of the bottom-menu "main_menu" item. A value of 1 hides _relateSkip, and anything
     * else, including a failed read, shows it.
     */
    private var _crossVisible: Int? = 0

    private lateinit var _imageUser: ImageView

    private lateinit var _textVersionName: TextView
    private lateinit var _imageMyApps: ImageView
    private lateinit var _imageSetting: ImageView
    private lateinit var _imageCross: ImageView
    private lateinit var _imageShare: ImageView
    private lateinit var _imageEmail: ImageView
    private lateinit var _imageCall: ImageView
    private lateinit var _menuItemNameMyAccont: TextView
    private lateinit var _menuItemNameMyApps: TextView
    private lateinit var _menuItemNamesetting: TextView
    private lateinit var _menuItemName: TextView
    private lateinit var _menuItemNameBlog: TextView
    private lateinit var _menuItemShare: TextView
    private lateinit var _menuItemCall: TextView


    private lateinit var viewSeperator: View

    private lateinit var _linearblog: RelativeLayout
    private lateinit var _relativeCall: RelativeLayout
    private lateinit var _relativeEmail: RelativeLayout
    private lateinit var _relativeShare: RelativeLayout
    private lateinit var _relativeMenuBackground: RelativeLayout
    private lateinit var _relateSkip: RelativeLayout

    private lateinit var powered_text: TextView

    private lateinit var poweredLin: RelativeLayout

    private lateinit var mainLaymyaccount: LinearLayout
    private lateinit var mainLaysetting: LinearLayout
    private lateinit var mainLayMyApps: LinearLayout


    /**
     * Binds every view, sets click listeners, builds the adapters, and starts the menu load that
     * matches the store's theme settings. This must run before any observer callback or click,
     * because they use the lateinit fields set here.
     */
    private fun _iniytViews(view: View) {
        _menuItemNameMyAccont = view.findViewById(R.id._menuItemNameMyAccont)
        viewSeperator = view.findViewById(R.id.viewSeperator)
        _imageMyApps = view.findViewById(R.id._imageMyApps)
        _progressBar = view.findViewById(R.id._progressBar)
        _imageCall = view.findViewById(R.id._imageCall)
        _imageEmail = view.findViewById(R.id._imageEmail)
        _imageShare = view.findViewById(R.id._imageShare)
        _imageSetting = view.findViewById(R.id._imageSetting)
        _imageUser = view.findViewById(R.id._imageUser)
        _recyclerMenu = view.findViewById(R.id._recyclerMenu)
        _defaultFromrecyclerMenu = view.findViewById(R.id._defaultFromrecyclerMenu)
        _recyclerMenuCategory = view.findViewById(R.id._recyclerMenuCategory)
        _recyclerMenuData = view.findViewById(R.id._recyclerMenuData)
        _menuItemNameBlog = view.findViewById(R.id._menuItemNameBlog)
        _menuItemCall = view.findViewById(R.id._menuItemCall)
        _menuItemShare = view.findViewById(R.id._menuItemShare)
        _imageCross = view.findViewById(R.id._imageCross)
        _menuItemName = view.findViewById(R.id._menuItemName)
        _menuItemNamesetting = view.findViewById(R.id._menuItemNamesetting)
        _menuItemNameMyApps = view.findViewById(R.id._menuItemNameMyApps)
        _relateSkip = view.findViewById(R.id._relateSkip)
        poweredLin = view.findViewById(R.id._poweredLin)
        powered_text = view.findViewById(R.id.powered_text)
        _textVersionName = view.findViewById(R.id._textVersionName)

        _linearblog = view.findViewById(R.id._linearblog)
        mainLaymyaccount = view.findViewById(R.id.mainLaymyaccount)
        mainLaysetting = view.findViewById(R.id.mainLaysetting)
        mainLayMyApps = view.findViewById(R.id.mainLayMyApps)

        _relativeCall = view.findViewById(R.id._relativeCall)
        _relativeMenuBackground = view.findViewById(R.id._relativeMenuBackground)
        _relativeEmail = view.findViewById(R.id._relativeEmail)
        _relativeShare = view.findViewById(R.id._relativeShare)

        _linearblog.setOnClickListener(this)
        _relativeCall.setOnClickListener(this)
        _relativeEmail.setOnClickListener(this)
        _relativeShare.setOnClickListener(this)

        mainLaymyaccount.setOnClickListener(this)
        mainLayMyApps.setOnClickListener(this)
        mainLaysetting.setOnClickListener(this)
        _relateSkip.setOnClickListener(this)
        _imageUser.setOnClickListener(this)
        _imageSetting.setOnClickListener(this)
        _imageMyApps.setOnClickListener(this)

        // The ViewModels are scoped to the activity, so menu data loaded here is shared with other
        // fragments of the same activity and outlives this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity()).get(SideMenuViewModel::class.java)
        viewModelPages =
            ViewModelProvider(requireActivity()).get(PageDetailsViewModel::class.java)
        viewModelPost =
            ViewModelProvider(requireActivity()).get(BlogListViewModel::class.java)
        menuClickInterface = this@CustomerSideMenuFromBottomNaviagtionFragment
        menuClickIncludeInterface = this@CustomerSideMenuFromBottomNaviagtionFragment
        menuClickICategoryInterface = this@CustomerSideMenuFromBottomNaviagtionFragment
        // Adapters start with empty lists, and data arrives later through setUp* methods or
        // observers.
        customerMenuListAdapter =
            CustomerMenuListAdapter(ArrayList(), requireActivity(), menuClickInterface)
        customerMenuCategoryListAdapter = CustomerMenuCategoryListAdapter(
            ArrayList(),
            requireActivity(),
            menuClickICategoryInterface
        )
        customerMenuCategoryIncludeListAdapter = CustomerMenuIncludeListAdapter(
            ArrayList(),
            requireActivity(),
            menuClickIncludeInterface
        )
        arrayList = ArrayList()
        // If building the default menu adapter throws, it is only logged. adapterDefaultMenu then
        // stays uninitialised, and any later use of it will throw.
        try {
            defaultMenuClick = this@CustomerSideMenuFromBottomNaviagtionFragment;
            adapterDefaultMenu =
                CustomerDefaultMenuListAdapter(requireContext(), ArrayList(), defaultMenuClick)

        } catch (e: java.lang.Exception) {
            Log.e("Exception", e.toString())

        }

        try {
            // Service 2 skips all menu setup. Only the bottom-menu check at the end still decides
            // whether the skip row is shown.
            if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
            } else {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom"
                    )
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                        // service_type is turned into a string and any ".0" is removed before
                        // parsing, so a numeric value such as 3.0 parses as 3. Any other text
                        // makes toInt throw, and the exception is handled further out.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().replace(".0", "").toInt() <= 3) {
                            try {
                                // Cached JSON from shared preferences is shown first when it
                                // exists. The observer is still registered in every outcome, so
                                // fresh data can replace the cached list. If parsing fails, only
                                // the observer is set up.
                                customerSideMenuCategoryRespnse =
                                    Gson().fromJson(
                                        NewSharedPreference.getInstance()
                                            .getString("_menuCategoryData"),
                                        Array<CustomerSideMenuCategoryRespnse>::class.java
                                    ).toList()
                                Log.e(
                                    "customerSideMenuCategoryRespnse",
                                    customerSideMenuCategoryRespnse.toString()
                                )
                                // The null check is kept for safety, because Gson returns null for
                                // a missing or empty string and toList() then throws. That case
                                // ends up in the catch below.
                                if (customerSideMenuCategoryRespnse != null && !customerSideMenuCategoryRespnse.isEmpty()) {
                                    // In custom_pro mode nothing is shown or observed here, so the
                                    // category list stays empty.
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                        observeSideMenuCategoryLoadData()
                                        setUpMenu(customerSideMenuCategoryRespnse)
                                    }
                                } else {
                                    _progressBar.visibility = View.GONE
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                        observeSideMenuCategoryLoadData()
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                observeSideMenuCategoryLoadData()
                            }
                        }
                    }
                    // The same enable flag is checked twice; the inner check has no effect.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                            // include is turned into a string and its brackets are removed, so a
                            // list prints as comma-separated values. A null include throws through
                            // !!.
                            val stringArray =
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                                    .replace("[", "").replace("]", "").split(",")
                            Log.e("StringArray", stringArray.toString())
                            // split(",") always returns at least one element, even for an empty
                            // string, so this branch is never taken and finalvalueBalnk is never
                            // sent from here. An empty include list reaches the loop below as a
                            // single empty entry.
                            if (stringArray.isEmpty()) {
                                try {
                                    customerSideIncludeRespnse = Gson().fromJson(
                                        NewSharedPreference.getInstance()
                                            .getString("_menuIncludeData"),
                                        Array<CustomerSideMenuIncludeRespnse>::class.java
                                    ).toList()
                                    if (customerSideIncludeRespnse != null && !customerSideIncludeRespnse.isEmpty()) {
                                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                            observeSideMenuPagesLoadData(finalvalueBalnk)
                                            setUpLoadData(customerSideIncludeRespnse)
                                        }
                                    } else {
                                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                            observeSideMenuPagesLoadData(finalvalueBalnk)
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    observeSideMenuPagesLoadData(finalvalueBalnk)
                                }
                            } else {
                                // Builds a query fragment with one include[]=value& pair per
                                // entry, for example "[4, 9]" becomes "include[]=4&include[]= 9&".
                                // The space after each comma is kept and a trailing & is always
                                // left on the end.
                                for (e in stringArray.indices) {
                                    // finalvalue is a field and is never reset, so each call to
                                    // this method appends to whatever an earlier call or the
                                    // fallback block already built.
                                    finalvalue += "include[]=" + stringArray[e] + "&"
                                }
                                try {
                                    customerSideIncludeRespnse = Gson().fromJson(
                                        NewSharedPreference.getInstance()
                                            .getString("_menuIncludeData"),
                                        Array<CustomerSideMenuIncludeRespnse>::class.java
                                    ).toList()
                                    if (customerSideIncludeRespnse != null && !customerSideIncludeRespnse.isEmpty()) {
                                        observeSideMenuPagesLoadData(finalvalue)
                                        setUpLoadData(customerSideIncludeRespnse)
                                    } else {
                                        observeSideMenuPagesLoadData(finalvalue)
                                    }
                                } catch (e: java.lang.Exception) {
                                    observeSideMenuPagesLoadData(finalvalue)
                                }
                            }
                        }
                    }
                } else {
                    // The default menu needs the network. When offline, the no-internet screen is
                    // started instead, and the cached _menuData is not read at all.
                    if (UtilsValidation.isOnline(requireContext())) {
                        _progressBar.visibility = View.GONE
                        // Builds "menu_name=<items>" from default_menus. A list such as [a, b]
                        // gives "menu_name=a, b", keeping its spaces.
                        val menuName = "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                            .replace("[", "")
                            .replace("]", "");
                        try {
                            customerSideRespnse = Gson().fromJson(
                                NewSharedPreference.getInstance().getString("_menuData"),
                                Array<CustomerSideMenuRespnse>::class.java
                            ).toList()
                            if (customerSideRespnse != null && !customerSideRespnse.isEmpty()) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    setupMenuData(customerSideRespnse)
                                }
                            } else {
                                // The progress bar is already hidden just above, so this repeats
                                // that step.
                                _progressBar.visibility = View.GONE
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    observeLoadMenuData(menuName)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            observeLoadMenuData(menuName)
                        }
                    } else {
                        startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
                    }
                }
            }
        } catch (e: Exception) {
            // Second attempt without the service and custom_pro checks
            try {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom"
                    )
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().replace(".0", "").toInt() <= 3) {
                            try {
                                customerSideMenuCategoryRespnse =
                                    Gson().fromJson(
                                        NewSharedPreference.getInstance()
                                            .getString("_menuCategoryData"),
                                        Array<CustomerSideMenuCategoryRespnse>::class.java
                                    ).toList()
                                Log.e(
                                    "customerSideMenuCategoryRespnse",
                                    customerSideMenuCategoryRespnse.toString()
                                )
                                if (customerSideMenuCategoryRespnse != null && !customerSideMenuCategoryRespnse.isEmpty()) {
                                    observeSideMenuCategoryLoadData()
                                    setUpMenu(customerSideMenuCategoryRespnse)
                                } else {
                                    _progressBar.visibility = View.GONE
                                    observeSideMenuCategoryLoadData()
                                }
                            } catch (e: java.lang.Exception) {
                                observeSideMenuCategoryLoadData()
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                            val stringArray =
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                                    .replace("[", "").replace("]", "").split(",")
                            Log.e("StringArray", stringArray.toString())
                            if (stringArray.isEmpty()) {
                                try {
                                    customerSideIncludeRespnse = Gson().fromJson(
                                        NewSharedPreference.getInstance()
                                            .getString("_menuIncludeData"),
                                        Array<CustomerSideMenuIncludeRespnse>::class.java
                                    ).toList()
                                    if (customerSideIncludeRespnse != null && !customerSideIncludeRespnse.isEmpty()) {
                                        observeSideMenuPagesLoadData(finalvalueBalnk)
                                        setUpLoadData(customerSideIncludeRespnse)
                                    } else {
                                        observeSideMenuPagesLoadData(finalvalueBalnk)
                                    }
                                } catch (e: java.lang.Exception) {
                                    observeSideMenuPagesLoadData(finalvalueBalnk)
                                }
                            } else {
                                for (e in stringArray.indices) {
                                    finalvalue += "include[]=" + stringArray[e] + "&"
                                }
                                try {
                                    customerSideIncludeRespnse = Gson().fromJson(
                                        NewSharedPreference.getInstance()
                                            .getString("_menuIncludeData"),
                                        Array<CustomerSideMenuIncludeRespnse>::class.java
                                    ).toList()
                                    if (customerSideIncludeRespnse != null && !customerSideIncludeRespnse.isEmpty()) {
                                        observeSideMenuPagesLoadData(finalvalue)
                                        setUpLoadData(customerSideIncludeRespnse)
                                    } else {
                                        observeSideMenuPagesLoadData(finalvalue)
                                    }
                                } catch (e: java.lang.Exception) {
                                    observeSideMenuPagesLoadData(finalvalue)
                                }
                            }
                        }
                    }
                } else {
                    if (UtilsValidation.isOnline(requireContext())) {
                        _progressBar.visibility = View.GONE
                        val menuName = "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                            .replace("[", "")
                            .replace("]", "");
                        try {
                            customerSideRespnse = Gson().fromJson(
                                NewSharedPreference.getInstance().getString("_menuData"),
                                Array<CustomerSideMenuRespnse>::class.java
                            ).toList()
                            if (customerSideRespnse != null && !customerSideRespnse.isEmpty()) {
                                setupMenuData(customerSideRespnse)
                            } else {
                                _progressBar.visibility = View.GONE
                                observeLoadMenuData(menuName)
                            }
                        } catch (e: java.lang.Exception) {
                            observeLoadMenuData(menuName)
                        }
                    } else {
                        startActivity(Intent(requireContext(), NoInternetActivityNew::class.java))
                    }
                }
            } catch (e: Exception) {

            }
        }
        try {
            // The status of the last bottom-menu item with type "main_menu" wins. If no such item
            // exists, _crossVisible keeps its earlier value, which starts at 0.
            for (e in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![e].item_type == "main_menu"){
                    _crossVisible = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![e].status
                }
            }
        } catch (e: Exception) {
            // Any failure reading the bottom menu counts as "main menu not enabled", so the skip
            // row stays visible.
            _crossVisible = 0
        }

        // When the main menu is one of the active bottom tabs (status 1), the skip/close row is
        // hidden. The menu is reached from that tab, so the row is not needed.
        if (_crossVisible == 1) {
            _relateSkip.visibility = View.GONE

        } else {
            _relateSkip.visibility = View.VISIBLE

        }



    }

}
