/*
 * Builds a side menu screen whose lists and fixed entries all follow the selected store's theme
 * settings in NewSharedPreference. onCreate inflates the layout, then initview creates the view
 * models and three list adapters and picks a menu source: category and page lists for a "custom"
 * menu type, a named default menu otherwise, and nothing when service is 2. Each source first
 * shows a cached JSON copy and then asks SideMenuViewModel to load; observers fill the adapters
 * and attach them to their RecyclerViews. onResume applies the stored language and then shows or
 * hides the fixed entries. Row taps come back through the three menu click interfaces, and taps on
 * fixed entries come back through onClick; both open other screens.
 */
package com.synetec.app243826.Mvvm.views.activity.SideMenu

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.services.AmsApi
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.UtilsValidation
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.viewmodel.SideMenuViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.synetec.app243826.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper
import kotlinx.android.synthetic.main.new_activity_new_side_menu.*

import java.util.Locale

/**
 * The activity is its own click target for every list adapter and for the fixed views, so all
 * navigation from this screen starts in menuClick, menuClickInclude, menuClickCategoryInclude or
 * onClick.
 */
class CustomerSideMenuActivity : AppCompatActivity(), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface {
    /**
     * Raw language code read from preferences in onResume, for example "en-US"; it is split into
     * first and second.
     */
    var lan: String? = null
    var _textVersionName: TextView? = null
    var _imageCross: ImageView? = null
    var _imageUser: ImageView? = null
    var _imageSetting: ImageView? = null
    var _imageMyApps: ImageView? = null
    private var baseStyle: BaseStyle? = null
    /**
     * Part of lan before the first "-", or the whole of lan when it has no "-"; passed to
     * applyLanguage, so it must be non-null by then.
     */
    var first: String? = null
    /**
     * Part of lan after the first "-"; it is only set when the code has one.
     */
    var second: String? = null
    var arrayList: ArrayList<String>? = null
    var _linearblog: RelativeLayout? = null
    var mainLaymyaccount: LinearLayout? = null
    var _relateSkip: RelativeLayout? = null
    var _relativeCall: RelativeLayout? = null
    var _relativeEmail: RelativeLayout? = null
    var _relativeMenuBackground: RelativeLayout? = null
    var _relativeShare: RelativeLayout? = null
    var powered_text: TextView? = null
    var poweredLin: RelativeLayout? = null
    /**
     * Supplies the menu, category and include LiveData and the load calls; created in initview, so
     * every observe helper must run after initview has begun.
     */
    private lateinit var viewModel: SideMenuViewModel
    /**
     * Used only to call fetchPageData_ when a page row is tapped, just before the page screen
     * opens.
     */
    private lateinit var viewModelPages: PageDetailsViewModel
    /**
     * Used only to call fetchBlogData when a post row is tapped, just before the post screen
     * opens.
     */
    private lateinit var viewModelPost: BlogListViewModel
    /**
     * Assigned only when the cached default menu parses; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    /**
     * Adapter for the default menu list; it starts empty and is filled either from the cache in
     * setupMenuData or by the observer in observeLoadMenuData.
     */
    var customerMenuListAdapter: CustomerMenuListAdapter? = null
    /**
     * Adapter for the category list; filled by setUpMenu from the cache or by the category
     * observer.
     */
    var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    /**
     * Adapter for the included pages list shown in _recyclerMenuData; filled by setUpLoadData or
     * by the include observer.
     */
    var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null
    /**
     * These three hold this activity, typed as each callback interface, so they can be handed to
     * the adapter constructors; they are set before the adapters are built.
     */
    var menuClickInterface: MenuClickInterface? = null
    var menuClickICategoryInterface: MenuClickICategoryInterface? = null
    var menuClickIncludeInterface: MenuClickIncludeInterface? = null
    var amsApi: AmsApi? = null
    var mainLayMyApps: LinearLayout? = null
    var mainLaysetting: LinearLayout? = null
    /**
     * Both lists are assigned only after a successful cache parse in initview.
     */
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>
    /**
     * Query text made of "include[]=<id>&" pieces. initview, setUpMenu and the category observer
     * all append to it and nothing resets it, so it keeps growing for the life of the activity.
     */
    var finalvalue: String = ""
    /**
     * Query sent for included pages when the split include list is empty.
     */
    var finalvalueBalnk: String = "include[]"
    /**
     * setContentView must come first because initview and setUiColor reach views through synthetic
     * accessors. initview ends by calling views(), which binds the nullable fields that setUiColor
     * colours, so setUiColor has to stay after initview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_new_side_menu)
        initview()
        setUiColor()
    }

    /**
     * Creates the view models and adapters, chooses which menu data to show, and finally binds and
     * wires the fixed views. The choice is made twice: if the first attempt throws, the catch
     * repeats it without the service check, and a second failure is swallowed.
     */
    private fun initview() {
        // All three view models are scoped to this activity, so they keep their LiveData across
        // configuration changes of this screen.
        viewModel = ViewModelProviders.of(this).get(SideMenuViewModel::class.java)
        viewModelPages = ViewModelProvider(this).get(PageDetailsViewModel::class.java)
        viewModelPost = ViewModelProvider(this).get(BlogListViewModel::class.java)

        // The interface fields are set before the adapters are built because the constructors
        // receive them with !!.
        menuClickInterface = this
        menuClickIncludeInterface = this
        menuClickICategoryInterface = this
        // Adapters start with empty lists; updateAppList later replaces the contents with cached
        // or loaded data.
        customerMenuListAdapter = CustomerMenuListAdapter(arrayListOf(), this, menuClickInterface!!)
        customerMenuCategoryListAdapter = CustomerMenuCategoryListAdapter(arrayListOf(), this, menuClickICategoryInterface!!)
        customerMenuCategoryIncludeListAdapter = CustomerMenuIncludeListAdapter(arrayListOf(), this, menuClickIncludeInterface!!)
        arrayList = ArrayList()

        try {
            // For service 2 no list is filled and only the fixed entries from views() and
            // defalutMenuCondition appear.
            if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                // no side menu data is loaded for this service
            } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == "custom") {
                // In a custom menu, categories are shown only when custom_menu_categories is
                // enabled and the service type is 3 or lower.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                    // service_type is printed and ".0" is removed before parsing, so a printed 3.0
                    // becomes "3" and then 3. A printed value that still is not an integer throws
                    // NumberFormatException here, outside the inner try, and the outer catch takes
                    // over.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().replace(".0", "").toInt() <= 3) {
                        try {
                            // Cached category JSON stored under "_menuCategoryData". If it is
                            // absent or malformed, the parse below throws and the catch falls back
                            // to a fresh load.
                            var customerSideRespnseData = NewSharedPreference.getInstance().getString("_menuCategoryData")
                            val gson = Gson()
                            // Gson reads a JSON array into an Array, which is then copied into a
                            // List for the adapter.
                            customerSideMenuCategoryRespnse = gson.fromJson(customerSideRespnseData, Array<CustomerSideMenuCategoryRespnse>::class.java).toList()
                            Log.e("customerSideMenuCategoryRespnse", customerSideMenuCategoryRespnse.toString())
                            // With an empty cache the spinner stays up until the category observer
                            // hides it.
                            if (customerSideMenuCategoryRespnse.isEmpty() || customerSideMenuCategoryRespnse == null) {
                                _progressBar.visibility = View.VISIBLE
                                observeSideMenuCategoryLoadData()
                            } else {
                                // With a filled cache the list is shown at once by setUpMenu while
                                // a fresh load also starts; the observer registered here later
                                // replaces the adapter contents. setUpMenu also appends include
                                // pieces to finalvalue.
                                observeSideMenuCategoryLoadData()
                                setUpMenu(customerSideMenuCategoryRespnse)
                            }
                        } catch (e: Exception) {
                            observeSideMenuCategoryLoadData()
                        }
                    }
                }
                // The pages section does not depend on the categories section, so a custom menu
                // can fill both RecyclerViews.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                        // include is printed and its brackets are stripped, then the text is split
                        // on commas. For example, a list that prints as [12, 15] becomes "12, 15"
                        // and then ["12", " 15"]; the second element keeps its leading space.
                        val include = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!
                        val string = include.toString().replace("[", "").replace("]", "")
                        val StringArray: List<String> = string.split(",")
                        Log.e("StringArray", StringArray.toString())

                        // split on a non-empty string gives at least one element. A printed []
                        // leaves "", which splits into [""], so the loop below then builds
                        // "include[]=&".
                        if (StringArray.isEmpty()) {
                            try {
                                // Cached page JSON under "_menuIncludeData" follows the same rule:
                                // show it if it is non-empty, and load in every case.
                                var customerSideInclude = NewSharedPreference.getInstance().getString("_menuIncludeData")
                                val gson = Gson()
                                customerSideIncludeRespnse = gson.fromJson(customerSideInclude, Array<CustomerSideMenuIncludeRespnse>::class.java).toList()
                                if (customerSideIncludeRespnse.isEmpty() || customerSideIncludeRespnse == null) {
                                    observeSideMenuPagesLoadData(finalvalueBalnk)
                                } else {
                                    observeSideMenuPagesLoadData(finalvalueBalnk)
                                    setUpLoadData(customerSideIncludeRespnse)
                                }
                            } catch (e: Exception) {
                                observeSideMenuPagesLoadData(finalvalueBalnk)
                            }
                        } else {
                            // Each element adds "include[]=<element>&". With ["12", " 15"] this
                            // appends "include[]=12&include[]= 15&". If setUpMenu has already run,
                            // finalvalue already holds the same pieces, so the query carries each
                            // id twice.
                            for (i in StringArray.indices) {
                                val cardName = "include[]=" + StringArray[i] + "&"
                                finalvalue += cardName
                            }
                            try {
                                var customerSideInclude = NewSharedPreference.getInstance().getString("_menuIncludeData")
                                val gson = Gson()
                                customerSideIncludeRespnse = gson.fromJson(customerSideInclude, Array<CustomerSideMenuIncludeRespnse>::class.java).toList()
                                if (customerSideIncludeRespnse.isEmpty() || customerSideIncludeRespnse == null) {
                                    // The current finalvalue text is passed by value, so pieces
                                    // the category observer appends later do not change this
                                    // request.
                                    observeSideMenuPagesLoadData(finalvalue)
                                } else {
                                    observeSideMenuPagesLoadData(finalvalue)
                                    setUpLoadData(customerSideIncludeRespnse)
                                }
                            } catch (e: Exception) {
                                observeSideMenuPagesLoadData(finalvalue)
                            }
                        }

                    }
                }
            } else {
                // Default menu type: without a connection, the no-internet screen opens and no
                // menu is shown, even if a cached copy exists.
                if (!UtilsValidation.isOnline(this)) {
                    startActivity(
                        Intent(
                            this,
                            NoInternetActivityNew::class.java
                        )
                    )
                } else {
                    // The spinner is shown before the cache is read; setupMenuData hides it, and
                    // when a load is needed the observers in observeLoadMenuData hide it.
                    _progressBar.visibility = View.VISIBLE
                    // The query is "menu_name=" followed by default_menus with its brackets
                    // removed; a list that prints as [main, footer] gives "menu_name=main,
                    // footer".
                    val menu_name = "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString().replace("[", "").replace("]", "")
                    try {
                        // Unlike the custom branch, a non-empty cached default menu is shown
                        // without starting a network load.
                        var customerSideRespnseData = NewSharedPreference.getInstance().getString("_menuData")
                        val gson = Gson()
                        customerSideRespnse = gson.fromJson(customerSideRespnseData, Array<CustomerSideMenuRespnse>::class.java).toList()
                        if (customerSideRespnse.isEmpty() || customerSideRespnse == null) {
                            _progressBar.visibility = View.VISIBLE
                            observeLoadMenuData(menu_name)
                        } else {
                            setupMenuData(customerSideRespnse)
                        }
                    } catch (e: Exception) {
                        observeLoadMenuData(menu_name)
                    }
                }
            }


        } catch (e: Exception) {
            // Fallback path after any exception above. It repeats the custom and default choices
            // without the service 2 check, so a store whose first pass failed part-way can
            // register observers and append to finalvalue a second time. Anything thrown here is
            // ignored.
            try {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == "custom") {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                        // Same integer parse as the first pass; an unparsable service type throws
                        // into the empty catch, so neither list loads.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().replace(".0", "").toInt() <= 3) {
                            try {
                                var customerSideRespnseData = NewSharedPreference.getInstance().getString("_menuCategoryData")
                                val gson = Gson()
                                customerSideMenuCategoryRespnse = gson.fromJson(customerSideRespnseData, Array<CustomerSideMenuCategoryRespnse>::class.java).toList()
                                Log.e("customerSideMenuCategoryRespnse", customerSideMenuCategoryRespnse.toString())
                                if (customerSideMenuCategoryRespnse.isEmpty() || customerSideMenuCategoryRespnse == null) {
                                    _progressBar.visibility = View.VISIBLE
                                    observeSideMenuCategoryLoadData()
                                } else {
                                    observeSideMenuCategoryLoadData()
                                    setUpMenu(customerSideMenuCategoryRespnse)
                                }
                            } catch (e: Exception) {
                                observeSideMenuCategoryLoadData()
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                            val include = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!
                            val string = include.toString().replace("[", "").replace("]", "")
                            val StringArray: List<String> = string.split(",")
                            Log.e("StringArray", StringArray.toString())

                            if (StringArray.isEmpty()) {
                                try {
                                    var customerSideInclude = NewSharedPreference.getInstance().getString("_menuIncludeData")
                                    val gson = Gson()
                                    customerSideIncludeRespnse = gson.fromJson(customerSideInclude, Array<CustomerSideMenuIncludeRespnse>::class.java).toList()
                                    if (customerSideIncludeRespnse.isEmpty() || customerSideIncludeRespnse == null) {
                                        observeSideMenuPagesLoadData(finalvalueBalnk)
                                    } else {
                                        observeSideMenuPagesLoadData(finalvalueBalnk)
                                        setUpLoadData(customerSideIncludeRespnse)
                                    }
                                } catch (e: Exception) {
                                    observeSideMenuPagesLoadData(finalvalueBalnk)
                                }
                            } else {
                                for (i in StringArray.indices) {
                                    val cardName = "include[]=" + StringArray[i] + "&"
                                    finalvalue += cardName
                                }
                                try {
                                    var customerSideInclude = NewSharedPreference.getInstance().getString("_menuIncludeData")
                                    val gson = Gson()
                                    customerSideIncludeRespnse = gson.fromJson(customerSideInclude, Array<CustomerSideMenuIncludeRespnse>::class.java).toList()
                                    if (customerSideIncludeRespnse.isEmpty() || customerSideIncludeRespnse == null) {
                                        observeSideMenuPagesLoadData(finalvalue)
                                    } else {
                                        observeSideMenuPagesLoadData(finalvalue)
                                        setUpLoadData(customerSideIncludeRespnse)
                                    }
                                } catch (e: Exception) {
                                    observeSideMenuPagesLoadData(finalvalue)
                                }
                            }

                        }
                    }
                } else {

                    // The offline check is repeated here, so the no-internet screen can also open
                    // from the fallback path.
                    if (!UtilsValidation.isOnline(this)) {
                        startActivity(
                            Intent(
                                this,
                                NoInternetActivityNew::class.java
                            )
                        )
                    } else {
                        _progressBar.visibility = View.VISIBLE
                        val menu_name = "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString().replace("[", "").replace("]", "")
                        try {
                            var customerSideRespnseData = NewSharedPreference.getInstance().getString("_menuData")
                            val gson = Gson()
                            customerSideRespnse = gson.fromJson(customerSideRespnseData, Array<CustomerSideMenuRespnse>::class.java).toList()
                            if (customerSideRespnse.isEmpty() || customerSideRespnse == null) {
                                _progressBar.visibility = View.VISIBLE
                                observeLoadMenuData(menu_name)
                            } else {
                                setupMenuData(customerSideRespnse)
                            }
                        } catch (e: Exception) {
                            observeLoadMenuData(menu_name)
                        }
                    }
                }

            } catch (e: Exception) {
            }
        }


        // Binding happens after the menu setup because the code above reaches the lists only
        // through synthetic accessors; setUiColor, which runs next in onCreate, depends on the
        // fields bound here.
        views()
    }

    /**
     * Shows a menu list that is already parsed and hides the spinner. The ?.let skips everything
     * if the synthetic RecyclerView resolves to null.
     */
    private fun setupMenuData(customerSideRespnse: List<CustomerSideMenuRespnse>) {
        try {
            _progressBar.visibility = View.GONE
            _recyclerMenu?.let {
                _progressBar.visibility = View.GONE
                _recyclerMenu.apply {
                    // The layout manager is assigned three times in a row. Only the last one, a
                    // GridLayoutManager with span count 1, stays in effect and lays the items out
                    // in one column.
                    layoutManager = LinearLayoutManager(this@CustomerSideMenuActivity)
                    // Each call adds another decoration; decorations are not cleared, so repeated
                    // calls on the same RecyclerView stack them.
                    addItemDecoration(DividerItemDecoration(it.context, RecyclerView.HORIZONTAL))
                    val manager = LinearLayoutManager(this@CustomerSideMenuActivity, LinearLayoutManager.VERTICAL, false)
                    _recyclerMenu.layoutManager = manager
                    _recyclerMenu.isNestedScrollingEnabled = true
                    layoutManager = GridLayoutManager(this@CustomerSideMenuActivity, 1)
                    // The list is handed to the adapter before the adapter is attached, so the
                    // first layout already has the items.
                    customerMenuListAdapter!!.updateAppList(customerSideRespnse)
                    adapter = customerMenuListAdapter
                }
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
    }

    /**
     * Same setup as setupMenuData, for the included pages RecyclerView. It does not touch the
     * spinner; the include observer hides it.
     */
    private fun setUpLoadData(customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>) {
        try {
            _recyclerMenuData?.let {
                _recyclerMenuData.apply {
                    layoutManager = LinearLayoutManager(this@CustomerSideMenuActivity)
                    addItemDecoration(DividerItemDecoration(it.context, RecyclerView.HORIZONTAL))
                    val manager = LinearLayoutManager(this@CustomerSideMenuActivity, LinearLayoutManager.VERTICAL, false)
                    _recyclerMenuData.layoutManager = manager
                    _recyclerMenuData.isNestedScrollingEnabled = true
                    layoutManager = GridLayoutManager(this@CustomerSideMenuActivity, 1)
                    customerMenuCategoryIncludeListAdapter!!.updateAppList(customerSideIncludeRespnse)
                    adapter = customerMenuCategoryIncludeListAdapter
                }
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
    }

    /**
     * Shows the cached categories and then appends the include pieces to finalvalue. If
     * custom_menu_pages or include is null, the !! throws after the list is already shown, and the
     * error is only logged.
     */
    private fun setUpMenu(customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>) {
        try {
            _recyclerMenuCategory?.let {
                _recyclerMenuCategory.apply {
                    layoutManager = LinearLayoutManager(this@CustomerSideMenuActivity)
                    addItemDecoration(DividerItemDecoration(it.context, RecyclerView.HORIZONTAL))
                    val manager = LinearLayoutManager(this@CustomerSideMenuActivity, LinearLayoutManager.VERTICAL, false)
                    _recyclerMenuCategory.layoutManager = manager
                    _recyclerMenuCategory.isNestedScrollingEnabled = true
                    layoutManager = GridLayoutManager(this@CustomerSideMenuActivity, 1)
                    customerMenuCategoryListAdapter!!.updateAppList(customerSideMenuCategoryRespnse)
                    adapter = customerMenuCategoryListAdapter
                }
            }
            val include = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!
            val string = include.toString().replace("[", "").replace("]", "")
            val StringArray: List<String> = string.split(",")
            Log.e("StringArray", StringArray.toString())
            // Same piece building as in initview, so a filled category cache adds one copy of
            // every include piece before the pages section adds another.
            for (i in StringArray.indices) {
                val cardName = "include[]=" + StringArray[i] + "&"
                finalvalue += cardName
            }
        } catch (e: Exception) {
            Log.e("Testaw", e.toString())
        }
    }

    /**
     * Binds the fixed views by id and registers this activity as their click listener. It runs
     * from initview and again from applyLanguage on every resume; setting a listener again
     * replaces the previous one, so repeats are harmless. A missing id makes the !! calls throw.
     */
    private fun views() {
        _imageCross = findViewById(R.id._imageCross)
        _imageMyApps = findViewById(R.id._imageMyApps)
        _imageUser = findViewById(R.id._imageUser)
        _imageSetting = findViewById(R.id._imageSetting)
        _relateSkip = findViewById(R.id._relateSkip)
        poweredLin = findViewById(R.id.poweredLin)
        powered_text = findViewById(R.id.powered_text)
        _textVersionName = findViewById(R.id._textVersionName)
        _linearblog = findViewById(R.id._linearblog)
        mainLaymyaccount = findViewById(R.id.mainLaymyaccount)
        mainLaysetting = findViewById(R.id.mainLaysetting)
        mainLayMyApps = findViewById(R.id.mainLayMyApps)
        _relativeCall = findViewById(R.id._relativeCall)
        _relativeMenuBackground = findViewById(R.id._relativeMenuBackground)
        _relativeEmail = findViewById(R.id._relativeEmail)
        _relativeShare = findViewById(R.id._relativeShare)

        // Eleven views get this listener, but onClick has no branch for mainLaymyaccount,
        // mainLaysetting or mainLayMyApps, so taps there do nothing.
        _linearblog!!.setOnClickListener(this)
        _relativeCall!!.setOnClickListener(this)
        _relativeEmail!!.setOnClickListener(this)
        _relativeShare!!.setOnClickListener(this)
        mainLaymyaccount!!.setOnClickListener(this)
        _imageUser!!.setOnClickListener(this)
        _imageSetting!!.setOnClickListener(this)
        mainLayMyApps!!.setOnClickListener(this)
        _imageMyApps!!.setOnClickListener(this)
        mainLaysetting!!.setOnClickListener(this)
        _relateSkip!!.setOnClickListener(this)
    }

    /**
     * The language code is read and applied on every resume, and then the fixed entries are shown
     * or hidden again, so changes made on other screens appear when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        try {
            //getting language code
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // "en-US" splits into ["en", "US"], giving first "en" and second "US". "en" alone
            // makes ary[1] throw, and the catch sets first to the whole code "en". A null code
            // also lands in the catch and leaves first null.
            val ary = lan!!.split("-".toRegex()).toTypedArray()
            first = ary[0]
            second = ary[1]
        } catch (e: Exception) {
            first = lan
        }
        // first!! requires a stored language code; this call sits outside the try. applyLanguage
        // rebinds the views before defalutMenuCondition uses them.
        applyLanguage(this@CustomerSideMenuActivity, first!!)
        defalutMenuCondition()
    }

    /**
     * Sets the process default Locale and updates this activity's resource configuration. Only
     * strings resolved afterwards use the new language, such as the labels in
     * defalutMenuCondition; text set earlier in setUiColor keeps the locale that was current at
     * that time.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        /*Change app language*/
        val locale = Locale(language)
        val resources = resources
        val dm = resources.displayMetrics
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, dm)
        // Rebinds the fixed views so the nullable fields are set before defalutMenuCondition reads
        // them.
        views()
    }

    /**
     * Colours the status bar, the menu background, the labels and the icons from the store base
     * style. Every colour passes through Helper.colorcodeverify and then Color.parseColor, which
     * throws for text it cannot read. Any exception ends the method silently, so views that come
     * after the failing step keep their layout colours and text.
     */
    private fun setUiColor() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            val window: Window = getWindow()
            // Android draws a custom status bar colour only when the window draws system bar
            // backgrounds and the translucent status flag is cleared, so both flags are set before
            // setStatusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            _relativeMenuBackground!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            // Version label text is the localized prefix followed directly by
            // Constants.APP_CODE_VERSION, with no separator added.
            _textVersionName!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION
            _textVersionName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // Header primary colour is used for backgrounds and header secondary colour for every
            // text and icon tint, so the two should contrast.
            _menuItemName.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemCall.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemShare.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNamesetting.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNameBlog.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNameMyAccont.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNameMyApps.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageShare.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCall.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageEmail.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCross!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageMyApps!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageUser!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageSetting!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // background?.setTint is skipped when a view has no background drawable. The
            // getBackground() call below has no null check, so a missing background throws into
            // the catch.
            _relateSkip!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageMyApps!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // Alpha runs from 0 to 255, so 61 leaves the skip button background about 24% opaque
            // (61 / 255 ≈ 0.24).
            _relateSkip!!.getBackground().setAlpha(61)


            // These labels are set last, so an earlier colour parse failure also leaves them with
            // their layout text.
            _menuItemShare.text = getString(R.string.share)
            _menuItemCall.text = getString(R.string.call)
            _menuItemName.text = getString(R.string.userEmail)
            _menuItemNameBlog.text = getString(R.string.Blogs)

        } catch (e: Exception) {
        }
    }


    /**
     * Shows or hides each fixed entry from the store settings. Most sections have their own try,
     * so a missing setting affects only its own entry. The share, email and call checks at the end
     * are outside any try and need general_settings and app_business_details to be present.
     */
    private fun defalutMenuCondition() {
        //My Apps button show or hide
        if (wacApp.IS_DEMO) {
            // The My Apps row and icon appear only in the demo build flag.
            mainLayMyApps!!.visibility = View.VISIBLE
            _imageMyApps!!.visibility = View.VISIBLE
        } else {
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.GONE
        }
        try {
            //blog tab show or hide
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable == true) {
                // The blog entry follows custom_menu_blogs.enable; a missing setting leaves its
                // visibility unchanged.
                _linearblog!!.visibility = View.VISIBLE
            } else {
                _linearblog!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
        try {
            // enable powered_by
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature?.status == 0) {
                try {
                    if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) == null) {
                        poweredLin!!.visibility = View.VISIBLE
                        powered_text!!.setText(R.string.powered_by)
                    } else if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) == "") {
                        poweredLin!!.visibility = View.VISIBLE
                        powered_text!!.setText(R.string.powered_by)
                    } else {
                        poweredLin!!.visibility = View.GONE
                        powered_text!!.setText(R.string.powered_by)
                    }
                } catch (e: Exception) {
                    // If reading the client id throws, the powered-by row is shown.
                    poweredLin!!.visibility = View.VISIBLE
                }
            } else {
                poweredLin!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
        try {
            // "0" means the login and signup module is enabled, so the account entry is offered;
            // any other printed value takes the settings path further down.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!!.toString() == "0") {
                // service_type is compared as printed text here, so only a value that prints
                // exactly as "4" or "5" takes this path; a value printed as "4.0" does not.
                if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString() == "4" || NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString() == "5") {
                    // With store_authorization "2", _imageSetting visibility is left unchanged,
                    // while the other branches make it visible.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.store_authorization.toString() == "2") {
                        mainLaymyaccount!!.visibility = View.VISIBLE
                        _imageUser!!.visibility = View.VISIBLE
                        mainLaysetting!!.visibility = View.GONE
                        try {
                            // Only guests with a stored first name get a greeting. For name "Ann"
                            // and lname "Lee" the label becomes the localized hi text followed by
                            // " Ann Lee". A non-guest, or a guest without a name, gets the
                            // myAccount text.
                            var name = NewSharedPreference.getInstance().getString(Constants.name)
                            var lname = NewSharedPreference.getInstance().getString(Constants.lname)
                            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {

                                if (name.length == 0) {
                                    _menuItemNameMyAccont.text = getString(R.string.myAccount)

                                } else {
                                    _menuItemNameMyAccont.text = getString(R.string.hi) + " " + name + " " + lname
                                }
                            } else {

                                _menuItemNameMyAccont.text = getString(R.string.myAccount)

                            }
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                        // This line runs after the greeting logic, so the label finally shows
                        // header_app_name. If header_app_name is null, the !! throws into the
                        // outer catch after the greeting has already been set.
                        _menuItemNameMyAccont.text = baseStyle!!.header_app_name!!.toString()
                    } else {
                        mainLaymyaccount!!.visibility = View.VISIBLE
                        _imageUser!!.visibility = View.VISIBLE
                        mainLaysetting!!.visibility = View.GONE
                        _imageSetting!!.visibility = View.VISIBLE
                    }
                } else {
                    // Service types other than 4 and 5 always show the account row and both icons,
                    // whatever the authorization.
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE
                    mainLaysetting!!.visibility = View.GONE
                    _imageSetting!!.visibility = View.VISIBLE
                    try {
                        var name = NewSharedPreference.getInstance().getString(Constants.name)
                        var lname = NewSharedPreference.getInstance().getString(Constants.lname)
                        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {

                            if (name.length == 0) {
                                _menuItemNameMyAccont.text = getString(R.string.myAccount)

                            } else {
                                _menuItemNameMyAccont.text = getString(R.string.hi) + " " + name + " " + lname
                            }
                        } else {

                            _menuItemNameMyAccont.text = getString(R.string.myAccount)

                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                    // As in the branch above, the app name replaces the greeting text set just
                    // before.
                    _menuItemNameMyAccont.text = baseStyle!!.header_app_name!!.toString()
                }
            } else {
                // Login disabled: the settings row and icon are shown and the profile icon is
                // hidden.
                mainLaysetting!!.visibility = View.VISIBLE
                _imageSetting!!.visibility = View.VISIBLE
                //profile tab hide
                _imageUser!!.visibility = View.GONE
                try {
                    val apps = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                    // If any enabled bottom menu item has an item_type containing "settings", the
                    // side menu row is hidden because settings is already reachable from the
                    // bottom bar.
                    for (bottom_menu_items in apps!!) {
                        if (bottom_menu_items!!.status == 1 && bottom_menu_items.item_type.contains("settings")) {
                            mainLaysetting!!.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    // This check comes after the bottom menu loop, so for service 2 the settings
                    // row is shown even when the bottom bar has a settings item.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                        mainLaysetting!!.visibility = View.VISIBLE

                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // If baseStyle is still null because setUiColor failed early, the !! throws here
                // into the outer catch, and the settings label keeps its layout text.
                _menuItemNamesetting.text = baseStyle!!.header_app_name!!.toString()
            }

        } catch (e: Exception) {
        }
        //share button show or hide
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool!!.toString() == "0") {
            _relativeShare!!.visibility = View.GONE
        } else {
            _relativeShare!!.visibility = View.VISIBLE
        }
        //Email button shw or hide
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString() == "") {
            _relativeEmail!!.visibility = View.GONE
        } else {
            _relativeEmail!!.visibility = View.VISIBLE
        }
        //call button show or hide
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString() == "") {
            _relativeCall!!.visibility = View.GONE
        } else {
            _relativeCall!!.visibility = View.VISIBLE
        }
        //showing current version name
        _textVersionName!!.visibility = View.VISIBLE
    }

    /**
     * Opens the screen for a default menu row. type chooses the family ("taxonomy", "custom" or
     * "post_type") and objects chooses the target within it; any other type does nothing. id is
     * passed on as text in most bundles.
     */
    override fun menuClick(objects: String, type: String, url: String, id: String, body: String, title: String, date: String) {
        when (type) {
            "taxonomy" -> {
                // WordPress-style post categories open the blog list. "Image_src" is stored as "0"
                // here and "1" for other taxonomies, and the blog list reads it from preferences
                // rather than from the bundle.
                if (objects == "category") {
                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    val intent = Intent(applicationContext, CustomerBlogListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME, title)
                    bundle.putString(Constants.SECTION_NAME_LABEL, title)
                    bundle.putString(Constants.CATEGORIES_ID, id.toString())
                    bundle.putBoolean(Constants.STICKY, false)
                    intent.putExtra("blogs", bundle)
                    startActivity(intent)

                } else if (objects == "product_cat") {

                    // Product categories need a numeric id; a non-numeric id such as "abc" makes
                    // toInt throw, and the catch opens the same list with category id 0.
                    try {
                        val intent = Intent(this, ProductListScreen::class.java)
                        val bundle = Bundle()
                        val categoryId = id.toString()
                        bundle.putString(Constants.TITLE, title)
                        bundle.putInt(Constants.CATEGORY_ID, categoryId.toInt())
                        intent.putExtra(Const.extra, bundle)
                        startActivity(intent)
                    } catch (e: Exception) {

                        val intent = Intent(this, ProductListScreen::class.java)
                        val bundle = Bundle()
                        bundle.putString(Constants.TITLE, title)
                        bundle.putInt(Constants.CATEGORY_ID, 0)
                        intent.putExtra(Const.extra, bundle)
                        startActivity(intent)
                    }
                } else {
                    var restbase: String? = ""
                    // Finds the post type whose taxonomies include objects and uses its rest_base.
                    // The loop does not stop at a match, so the last matching post type wins, and
                    // with no match restbase stays "".
                    for (ass in NewSharedPreference.getInstance().selectedNewStore!!.post_types!!) {
                        if (ass!!.taxonomies!!.contains(objects)) {
                            restbase = ass.rest_base
                        }
                    }
                    try {
                        NewSharedPreference.getInstance().putString("Image_src", "1")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val intent1 = Intent(applicationContext, CustomerBlogListActivity::class.java)
                    val bundle1 = Bundle()
                    bundle1.putString(Constants.SECTION_NAME, title)
                    bundle1.putString(Constants.SECTION_NAME_LABEL, title)
                    bundle1.putString(Constants.CATEGORIES_ID, id.toString())
                    bundle1.putBoolean(Constants.STICKY, false)
                    bundle1.putString("taxonomy", url);
                    bundle1.putString("page_id", id.toString())
                    bundle1.putString("rest_base", restbase)
                    bundle1.putString("object", objects)
                    bundle1.putString("body", body)
                    // Every value for the blog list is packed in one Bundle under the "blogs"
                    // extra, matching the category branch above.
                    intent1.putExtra("blogs", bundle1)
                    startActivity(intent1)

                }

            }
            "custom" -> {
                try {
                    val intent1 = Intent(this, CustomerCustomPageDetailsActivity::class.java)
                    val bundle1 = Bundle()
                    // A url that contains "http" anywhere is opened as it is; otherwise it is
                    // treated as relative and appended to the store home_url, so "/about" becomes
                    // home_url followed by "/about".
                    if (url.contains("http")) {
                        bundle1.putString("link", url)
                        intent1.putExtra("extra", bundle1)
                        // The link travels in the "extra" Bundle; the second argument is the
                        // options Bundle of startActivity, which receives the same object.
                        startActivity(intent1, bundle1)
                    } else {
                        bundle1.putString("link", NewSharedPreference.getInstance().selectedNewStore!!.home_url + url)
                        intent1.putExtra("extra", bundle1)
                        startActivity(intent1, bundle1)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
            "post_type" -> {
                when (objects) {
                    "post" -> {
                        // The blog fetch starts before navigation and its result is not observed
                        // here. For id "7" and title "News" the query is
                        // "blog_id=7&blog_title=News&include[]=7"; the title is inserted as it is.
                        viewModelPost.fetchBlogData("blog_id=" + id + "&blog_title=" + title + "&include[]=" + id)
                        // Post settings compare the web view flag with the number 0, while page
                        // settings below compare with the text "0".
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 0) {

                            val intent = Intent(applicationContext, CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("blogs", url)
                            bundle.putString("page_id", id.toString())
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(intent)

                        } else {
                            try {
                                val intent1 = Intent(this, CustomerCustomBlogDetailsActivity::class.java)
                                val bundle1 = Bundle()
                                bundle1.putString("link", url)
                                intent1.putExtra("extra", bundle1)
                                startActivity(intent1, bundle1)

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                        }
                    }

                    "page" -> {

                        // Starts the page fetch, with the same query shape as for posts, and then
                        // opens either the native page screen or the web view depending on
                        // cms_settings.
                        viewModelPages.fetchPageData_("page_id=${id}&page_title=${title}&include[]=${id}")

                        // Only the exact text "0" opens the native page screen; any other value,
                        // including null, opens the web view.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "0") {

                            val intent = Intent(applicationContext, CustomerPageDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", url)
                            bundle.putString("page_id", id.toString())
                            bundle.putString("slug", title)
                            bundle.putString("date", date)
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(intent)

                        } else {
                            try {
                                val intent1 = Intent(this, CustomerCustomPageDetailsActivity::class.java)
                                val bundle1 = Bundle()
                                bundle1.putString("link", url)
                                intent1.putExtra("extra", bundle1)
                                startActivity(intent1, bundle1)

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }

                    }

                    "product" -> {
                        // Products open the native detail screen with the id as "var_id" and the
                        // type "menu" when the product web view flag is 0; otherwise the link
                        // opens in the custom blog web view.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                            val intent = Intent(this, CustomerProductDetailsActivity::class.java)
                            try {
                                intent.putExtra("var_id", id.toString())
                                intent.putExtra("type", "menu")

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            startActivity(intent)
                        } else {
                            try {
                                val intent1 = Intent(this, CustomerCustomBlogDetailsActivity::class.java)
                                val bundle1 = Bundle()
                                bundle1.putString("link", url)
                                intent1.putExtra("extra", bundle1)
                                startActivity(intent1, bundle1)

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                    else -> {
                        // Any other post type is treated as a custom post: the native blog detail
                        // screen gets the url under "custom_post" plus the object name, or the
                        // link opens in the web view.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 0) {

                            val intent = Intent(applicationContext, CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("custom_post", url)
                            bundle.putString("page_id", id.toString())
                            bundle.putString("object", objects)
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(intent)

                        } else {
                            try {
                                val intent1 = Intent(this, CustomerCustomBlogDetailsActivity::class.java)
                                val bundle1 = Bundle()
                                bundle1.putString("link", url)
                                intent1.putExtra("extra", bundle1)
                                startActivity(intent1, bundle1)

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }


                        }
                    }
                }


            }
        }
    }

    /**
     * Requests the default menu and registers observers for it. LiveData delivers its latest value
     * to observers added later, so registering after the request still receives the result, but
     * only once the activity is started. Each call adds new observers, so calling it twice makes
     * every callback run twice.
     */
    private fun observeLoadMenuData(menuValue: String) {
        viewModel.menuLoadData(menuValue)
        // The first observer fills the adapter. Observers on the same LiveData are notified in the
        // order they were added, so it runs before the second observer below.
        viewModel.customeSideMenuResponseModel.observe(this) {
            it?.let {
                try {
                    _progressBar.visibility = View.VISIBLE
                    customerMenuListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                }
            }
        }
        // The error and loading observers are registered but take no action.
        viewModel.defaultLoadError.observe(this, { isError ->
            isError?.let { }
        })

        viewModel.loading.observe(this, { isLoading ->
            isLoading?.let {
                if (!isLoading) {
                } else {
                }
            }
        })
        // Runs after the adapter update, hides the spinner that the first observer just showed,
        // and attaches the adapter. It also runs for a null value, because it has no null check.
        viewModel.customeSideMenuResponseModel.observe(this) { customeSideMenuResponseModel ->
            try {
                _progressBar.visibility = View.GONE
                _recyclerMenu?.let {
                    _progressBar.visibility = View.GONE
                    _recyclerMenu.apply {
                        layoutManager = LinearLayoutManager(this@CustomerSideMenuActivity)
                        addItemDecoration(DividerItemDecoration(it.context, RecyclerView.HORIZONTAL))
                        val manager = LinearLayoutManager(this@CustomerSideMenuActivity, LinearLayoutManager.VERTICAL, false)
                        _recyclerMenu.layoutManager = manager
                        _recyclerMenu.isNestedScrollingEnabled = true
                        layoutManager = GridLayoutManager(this@CustomerSideMenuActivity, 1)
                        adapter = customerMenuListAdapter
                    }
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Requests categories with an empty argument and fills the category adapter through the same
     * two-observer pattern as observeLoadMenuData.
     */
    private fun observeSideMenuCategoryLoadData() {
        viewModel.sideMenuCatgeGoryData("")
        viewModel.customerSideMenuCategoryRespnse.observe(this) {
            it?.let {
                try {
                    customerMenuCategoryListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                }
            }
        }
        viewModel.defaultLoadError.observe(this, { isError ->
            isError?.let { }
        })

        viewModel.loading.observe(this, { isLoading ->
            isLoading?.let {
                if (!isLoading) {
                } else {
                }
            }
        })
        // Each emission also appends the include pieces to finalvalue again. Page requests that
        // were already sent are not affected, because they received the text at call time.
        viewModel.customerSideMenuCategoryRespnse.observe(this) {
            _progressBar.visibility = View.GONE
            try {
                _recyclerMenuCategory?.let {
                    _recyclerMenuCategory.apply {
                        layoutManager = LinearLayoutManager(this@CustomerSideMenuActivity)
                        addItemDecoration(DividerItemDecoration(it.context, RecyclerView.HORIZONTAL))
                        val manager = LinearLayoutManager(this@CustomerSideMenuActivity, LinearLayoutManager.VERTICAL, false)
                        _recyclerMenuCategory.layoutManager = manager
                        _recyclerMenuCategory.isNestedScrollingEnabled = true
                        layoutManager = GridLayoutManager(this@CustomerSideMenuActivity, 1)
                        adapter = customerMenuCategoryListAdapter
                    }
                }
                val include = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!
                val string = include.toString().replace("[", "").replace("]", "")
                val StringArray: List<String> = string.split(",")
                Log.e("StringArray", StringArray.toString())
                for (i in StringArray.indices) {
                    val cardName = "include[]=" + StringArray[i] + "&"
                    finalvalue += cardName
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * The parameter shadows the finalvalue field, so this method sends exactly the query it is
     * given, for example "include[]=12&" or "include[]".
     */
    private fun observeSideMenuPagesLoadData(finalvalue: String) {
        viewModel.sideMenuIncludeData(finalvalue)
        viewModel.customerSideMenuIncludeRespnse.observe(this) {
            it?.let {
                try {
                    customerMenuCategoryIncludeListAdapter!!.updateAppList(it)
                } catch (e: Exception) {
                }
            }
        }
        viewModel.defaultLoadError.observe(this, { isError ->
            isError?.let { }
        })

        viewModel.loading.observe(this, { isLoading ->
            isLoading?.let {
                if (!isLoading) {
                } else {
                }
            }
        })
        // The second observer hides the spinner and attaches the include adapter after the first
        // observer has filled it.
        viewModel.customerSideMenuIncludeRespnse.observe(this) {
            try {
                _progressBar.visibility = View.GONE
                _recyclerMenuData?.let {
                    _recyclerMenuData.apply {
                        layoutManager = LinearLayoutManager(this@CustomerSideMenuActivity)
                        addItemDecoration(DividerItemDecoration(it.context, RecyclerView.HORIZONTAL))
                        val manager = LinearLayoutManager(this@CustomerSideMenuActivity, LinearLayoutManager.VERTICAL, false)
                        _recyclerMenuData.layoutManager = manager
                        _recyclerMenuData.isNestedScrollingEnabled = true
                        layoutManager = GridLayoutManager(this@CustomerSideMenuActivity, 1)
                        adapter = customerMenuCategoryIncludeListAdapter
                    }
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Handles taps on the fixed entries. My Apps, user and category taps close this menu after
     * opening the next screen, while settings, blog, share, call and email leave it open
     * underneath.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id._imageMyApps -> {
                // A short 80 ms vibration confirms the tap; Vibrator.vibrate needs the VIBRATE
                // permission.
                val vibe = this.getSystemService(VIBRATOR_SERVICE) as Vibrator
                vibe.vibrate(80)

                // An open portal session goes to the app list; otherwise the portal login opens.
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val intent = Intent(this, Portal_MyApps_Activity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    startActivity(Intent(this, Portal_Login_Activity::class.java))
                    finish()
                }
            }
            R.id._imageUser -> {
                val intent = Intent(this, CustomerMyAccountActivity::class.java)
                val bundle = Bundle()
                // "iv_back" "yes" in the "extra" Bundle is passed to the account and settings
                // screens.
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
                finish()
            }
            R.id._imageSetting -> {
                val intent = Intent(this, CustomerSettingsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }
            R.id._relateSkip -> {
                finish()
            }
            R.id._linearblog -> {
                val intent = Intent(applicationContext, CustomerBlogListActivity::class.java)
                val bundle = Bundle()
                // The label is the fixed English text "Blogs", not a localized string.
                bundle.putString(Constants.SECTION_NAME_LABEL, "Blogs")
                intent.putExtra("blogs", bundle)
                startActivity(intent)

            }
            R.id._relativeShare -> {
                // An empty share URL setting falls back to the Play Store listing built from this
                // app's package name; any other value is shared as it is.
                val shareAppLink: String =
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_url.equals("")) {
                        "https://play.google.com/store/apps/details?id=$packageName"
                    } else {
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_url.toString()
                    }
                val share = Intent(Intent.ACTION_SEND)
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the chooser open in its own document task
                // instead of on top of this screen.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, shareAppLink)
                try {
                    startActivity(Intent.createChooser(share, "Share via"))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent.createChooser(share, "Share via"))
                }
            }
            R.id._relativeCall -> try {
                // ACTION_DIAL only fills the dialer with the number and does not place the call,
                // so no CALL_PHONE permission is needed. Without a dialer the exception is printed
                // and nothing happens.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone)
                startActivity(callIntent)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
            R.id._relativeEmail -> try {
                // A mailto: URI with ACTION_VIEW lets the system pick an app that handles that
                // scheme, such as an email app.
                val emailIntent = Intent(Intent.ACTION_VIEW)
                emailIntent.data = Uri.parse("mailto:" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email)
                startActivity(emailIntent)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Opens an included page row. Only the exact text "1" opens the web view here, while the page
     * branch of menuClick opens the native screen only for "0". A value such as "2" therefore
     * opens the native screen here but the web view from menuClick.
     */
    override fun menuClickInclude(link: String, slug: String, body: String, date: String, page_id: String) {
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1") {
            try {
                val intent1 = Intent(this, CustomerCustomPageDetailsActivity::class.java)
                val bundle1 = Bundle()
                bundle1.putString("link", link)
                intent1.putExtra("extra", bundle1)
                startActivity(intent1, bundle1)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        } else {
            val intent = Intent(applicationContext, CustomerPageDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("link", link)
            bundle.putString("page_id", page_id)
            bundle.putString("slug", slug)
            bundle.putString("date", date)
            bundle.putString("body", body)
            intent.putExtra("extra", bundle)
            startActivity(intent)
        }
    }

    /**
     * Opens the product list for a category row and then closes the menu. termId must be numeric:
     * unlike the product_cat branch in menuClick, there is no fallback to 0, so a non-numeric id
     * throws NumberFormatException out of the click.
     */
    override fun menuClickCategoryInclude(name: String, termId: String) {
        val intent = Intent(this, ProductListScreen::class.java)
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, name)
        bundle.putInt(Constants.CATEGORY_ID, termId.toInt())
        intent.putExtra(Const.extra, bundle)
        startActivity(intent)
        finish()
    }
}
