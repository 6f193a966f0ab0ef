/*
 * Runs the app's main screen: a bottom navigation bar with five fixed slots, set up from the
 * selected store's theme in NewSharedPreference, above a container (R.id.homeContainer) that holds
 * the chosen item's screen. onCreate resets preference flags, subscribes to a messaging topic, and
 * starts view-model loads whose observers set "ApiHitStatus" to "1". It then builds the bar in
 * initview and colors it in setUiColor, in that order. A tap maps the slot to its
 * bottom_menu_items entry, and openBottomItem picks a fragment from item_type, slug, post_type and
 * item id, storing the item's fields first. onResume and onRestart reapply the stored language.
 */
package com.synetec.app243826.Mvvm.views.activity.MainActivity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Utils
import com.synetec.app243826.Mvvm.viewmodel.CustomerCountryDataViewModel
import com.synetec.app243826.Mvvm.viewmodel.DefaultViewModel
import com.synetec.app243826.Mvvm.viewmodel.RewardViewModel
import com.synetec.app243826.Mvvm.viewmodel.SettingViewModel
import com.synetec.app243826.Mvvm.viewmodel.SideMenuViewModel
import com.synetec.app243826.R
import dagger.hilt.android.AndroidEntryPoint
import android.app.AlertDialog
import android.content.Intent
import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Utils.Helper
import java.util.Locale
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.synetec.app243826.Mvvm.utils.NewConstants
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerAllPagesFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogDetailsCustomFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerCartFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerChatFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerMyAccountFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerPageDetailsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerPostTypeFregment
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductCategoryFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductDetailsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductSearchFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerSettingsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerWebviewFragment
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Vibrator
import androidx.constraintlayout.widget.ConstraintLayout
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.databinding.ActivityNewMainBinding
import android.view.MenuItem
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.bottom_menu_items
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse

/**
 * Hilt injects this activity. Because BaseActivity is named in the annotation,
 * Hilt_NewMainActivity takes BaseActivity as its parent, so this class inherits from it;
 * applyLanguage and setData come from that chain. The class also acts as the bar's item-selected
 * listener.
 */
@AndroidEntryPoint(BaseActivity::class)
class NewMainActivity : Hilt_NewMainActivity(), BottomNavigationView.OnNavigationItemSelectedListener {


    /**
     * Language code that onResume reads from Constants.languageCode, for example "en-GB". It is
     * then split into first and second.
     */
    var lan: String? = null

    /**
     * Query text that onCreate passes unchanged to observeSideMenuPagesLoadData: the "include[]"
     * key with nothing after the brackets.
     */
    var finalvalueBalnk: kotlin.String = "include[]"

    /**
     * Set to true in onCreate only when the store's active_plugins contain a plugin named exactly
     * "WooCommerce Points and Rewards". Only then is the reward view model created and observed.
     */
    public var wooRewardsPoints: Boolean? = false

    /**
     * Slot number of the last selected tab, from 0 to 4. Only onNavigationItemSelected writes it,
     * because of the private setter below, but any caller can read it.
     */
    public var _intPosition: Int = 0
        private set
    /**
     * The four lateinit view models below are assigned at the start of onCreate, before any
     * observe function uses them.
     */
    private lateinit var viewModelCountry: CustomerCountryDataViewModel
    private lateinit var viewModelSideMenu: SideMenuViewModel
    /**
     * Assigned only in _getCouponRewardData, so it stays uninitialized when the rewards plugin is
     * absent. Reading it in that case throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardViewModel: RewardViewModel
    private lateinit var settingviewModel: SettingViewModel
    private lateinit var viewModel: DefaultViewModel
    /**
     * Renames the JVM getter of this property. Without it, the property's getter and the explicit
     * getNavigationView() below would both compile to getNavigationView() and clash.
     */
    @get:JvmName("navigationView")
    lateinit var navigationView: BottomNavigationView
    /**
     * Floating button found in initview and drawn at 70% opacity. setUiColor shows it only when
     * wacApp.IS_DEMO is true. A click vibrates the device and leaves for a portal screen.
     */
    var _floatingMyApps: FloatingActionButton? = null
    /**
     * Language part of lan, for example "en" from "en-GB". It is passed to applyLanguage.
     */
    var first: String? = null
    /**
     * Region part of lan, for example "GB" from "en-GB". It stays at its previous value when the
     * code has no region.
     */
    var second: String? = null
    var _framentStatus: String? = null
    var notificationsBadge: View? = null
    /**
     * Set from theme.base_style in setUiColor. Its header_primary_color colors the status bar.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * Icon folder shared by all slots while initview runs. It is reassigned only for the icon
     * types "light", "regular" and "bold", so an item with any other type reuses the folder set
     * for an earlier item, or "" for the first one.
     */
    var icon_path: String? = ""
    /**
     * Divider above the bar. It is hidden and shown together with navigationView.
     */
    var navigation_line: TextView? = null

    /**
     * The order matters here: preference resets, the topic subscription, the view models, the data
     * loads, then initview and setUiColor, then the rewards check and the screen-height store.
     * Each risky block has its own try, so a missing store or theme skips only that block.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initview, which finds the bar, its divider and the floating button in
        // this layout.
        setContentView(R.layout.activity_new_main)
        // Clears the checkout and order flags to "" each time this activity is created.
        NewSharedPreference.getInstance().putString("isFinalcheckout", "")
        NewSharedPreference.getInstance().putString("isOrder", "")
        // The topic is the package name with "-android" appended. For a package named
        // com.example.shop, the device subscribes to "com.example.shop-android".
        var strTopic = applicationContext.packageName
        strTopic = "$strTopic-android"
        Log.e("PackageName", strTopic)
        // Subscribing runs in the background, and its result is neither awaited nor checked here.
        Firebase.messaging.subscribeToTopic(strTopic)


        try {
            // Clears the "isBottom" flag. Any failure in the preference call is ignored.
            NewSharedPreference.getInstance().putString("isBottom", "")
        } catch (e: Exception) {
        }
        // ViewModelProvider(this) scopes each view model to this activity, so the same instances
        // survive configuration changes.
        viewModelCountry = ViewModelProvider(this)[CustomerCountryDataViewModel::class.java]
        viewModelSideMenu = ViewModelProvider(this)[SideMenuViewModel::class.java]
        settingviewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        viewModel = ViewModelProvider(this)[DefaultViewModel::class.java]
        try {
            // The store is loaded only when "isDefaultHitStatus" is exactly "0". Values such as
            // "1" or "" skip the load. If reading the flag throws, the catch loads the store
            // anyway.
            if (NewSharedPreference.getInstance().getString("isDefaultHitStatus") == "0") {
                observeViewModel()
            }
        } catch (_: Exception) {
            observeViewModel()
        }

        try {

            // This compares text, not numbers, character by character. A service_type of "1", "2"
            // or "3" takes the first branch, while "4" or "5" goes to the else branch, which loads
            // countries only.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.service_type.toString() < "4"
            ) {
                // The extra loads run only while "ApiHitStatus" is "0". Every observer below
                // writes "1" when its data arrives, so later launches skip these loads until
                // something resets the flag.
                if (NewSharedPreference.getInstance().getString("ApiHitStatus") == "0") {
                    observeCountryData("countries")
                    observeSettingData()
                    observeSideMenuCategoryLoadData()
                    // The query is "menu_name=" plus the default_menus text with its square
                    // brackets removed. A value whose toString is "[main, footer]" becomes
                    // "menu_name=main, footer".
                    observeLoadMenuData(
                        "menu_name=" + NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                            .replace("[", "").replace("]", "")
                    )


                    observeSideMenuPagesLoadData(finalvalueBalnk)
                }
            } else {
                // Stores at service_type "4" or above skip the settings and menu loads and fetch
                // countries alone.
                observeCountryData("countries")
            }

        } catch (e: Exception) {
        }


        // setUiColor reads navigationView, navigation_line and _floatingMyApps, which initview
        // assigns, so this call order must stay.
        initview()
        setUiColor()

        try {
            // Goes through the whole plugin list without stopping early, so a repeated plugin name
            // simply sets the flag again. With no store, the empty catch leaves the flag false.
            for (activePlugin in NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.active_plugins) {
                if (activePlugin.name == "WooCommerce Points and Rewards") {
                    wooRewardsPoints = true
                }
            }
        } catch (e: Exception) {
        }
        if (wooRewardsPoints == true) {
            _getCouponRewardData()
        }

        try {
            // Saves the screen height from Utils.getScreenHeight under Constants.screenSize,
            // replacing any earlier value.
            NewSharedPreference.getInstance().putInt(Constants.screenSize, Utils.getScreenHeight(this))
        } catch (e: Exception) {
        }
    }

    /**
     * This is the only place rewardViewModel is created. Its observers are registered right after,
     * so the load starts only for stores with the rewards plugin.
     */
    private fun _getCouponRewardData() {
        rewardViewModel = ViewModelProvider(this).get(RewardViewModel::class.java)
        observeRewardsData()

    }


    //Setting observers
    private fun observeSettingData() {
        // The fetch starts before the observers attach. LiveData hands its latest value to an
        // observer once this activity is started, so a result set in between is still delivered.
        settingviewModel.fetchSetingData()
        // Forwards every emitted list, null included, to onSettingListLoaded.
        settingviewModel.customerSettingModel.observe(this) { dataList ->
            onSettingListLoaded(
                dataList
            )
        }
        // The error and loading observers keep the LiveData watched but take no action on either
        // value.
        settingviewModel.defaultLoadError.observe(this) { isError: Boolean? ->
            if (isError != null) if (isError) {
            }
        }
        settingviewModel.loading.observe(this) { isLoading: Boolean? ->
            if (isLoading != null) if (isLoading) {
            } else {
            }
        }
        // A second observer on the same LiveData. Each emission, of any value, sets "ApiHitStatus"
        // to "1" so the next onCreate skips these loads.
        settingviewModel.customerSettingModel.observe(this) { storeData ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (_: java.lang.Exception) {
            }
        }
    }

    //Side menu category observers
    private fun observeSideMenuCategoryLoadData() {
        // Requests the side menu categories with an empty argument.
        viewModelSideMenu.sideMenuCatgeGoryData("")
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this) { dataList ->
            onCategoryListLoaded(
                dataList
            )
        }
        // The three side-menu load functions share these defaultLoadError and loading LiveData.
        // Each call adds another pair of observers, and all of them are removed when this activity
        // is destroyed.
        viewModelSideMenu.defaultLoadError.observe(this) { isError: Boolean? ->
            if (isError != null) if (isError) {
            }
        }
        viewModelSideMenu.loading.observe(this) { isLoading: Boolean? ->
            if (isLoading != null) if (isLoading) {
            } else {
            }
        }
        // Same flag write as in observeSettingData: any category emission marks the loads as done.
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this) { storeData ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (_: java.lang.Exception) {
            }
        }
    }


    //Side menu Menu observers
    private fun observeLoadMenuData(menuValue: String) {
        // menuValue carries the "menu_name=..." text that onCreate builds from default_menus.
        viewModelSideMenu.menuLoadData(menuValue)
        viewModelSideMenu.customeSideMenuResponseModel.observe(this) { dataList ->
            onMenuListLoaded(
                dataList
            )
        }
        viewModelSideMenu.defaultLoadError.observe(this) { isError: Boolean? ->
            if (isError != null) if (isError) {
            }
        }
        viewModelSideMenu.loading.observe(this) { isLoading: Boolean? ->
            if (isLoading != null) if (isLoading) {
            } else {
            }
        }
        viewModelSideMenu.customeSideMenuResponseModel.observe(this) { storeData ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (_: java.lang.Exception) {
            }
        }
    }


    //Side menu Pages observers
    private fun observeSideMenuPagesLoadData(finalvalues: String) {
        // finalvalues is the "include[]" query from finalvalueBalnk.
        viewModelSideMenu.sideMenuIncludeData(finalvalues)
        viewModelSideMenu.customerSideMenuIncludeRespnse.observe(this) { dataList ->
            onPagesListLoaded(
                dataList
            )
        }
        viewModelSideMenu.defaultLoadError.observe(this) { isError: Boolean? ->
            if (isError != null) if (isError) {
            }
        }
        viewModelSideMenu.loading.observe(this) { isLoading: Boolean? ->
            if (isLoading != null) if (isLoading) {
            } else {
            }
        }
        viewModelSideMenu.customerSideMenuIncludeRespnse.observe(this) { storeData ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (_: java.lang.Exception) {
            }
        }
    }


    /**
     * Runs only through the "isDefaultHitStatus" check in onCreate. It starts the store load and
     * forwards each emitted store to onStoreDataChanged.
     */
    private fun observeViewModel() {
        viewModel.defaultData()
        viewModel.storeDataModel.observe(this) { store: DataStore? ->
            onStoreDataChanged(
                store
            )
        }
    }

    private fun onStoreDataChanged(store: DataStore?) {
        // Null emissions are dropped by ?.let. A non-null store goes to setData.
        store?.let { setData(it) }
    }

    // The view models cache each list in preferences themselves; the screen has nothing more to
    // do with them here.
    private fun onSettingListLoaded(dataList: List<SettingResponse>?) {
    }

    private fun onCategoryListLoaded(dataList: List<CustomerSideMenuCategoryRespnse>?) {
    }

    private fun onMenuListLoaded(dataList: List<CustomerSideMenuRespnse>?) {
    }

    private fun onPagesListLoaded(dataList: List<CustomerSideMenuIncludeRespnse>?) {
    }

    //Country observers
    private fun observeCountryData(value: String) {
        // Any country emission sets "ApiHitStatus" to "1", as the other observers do. That lets
        // the else branch of onCreate, which loads only countries, also mark the loads as done.
        viewModelCountry.fetchCountryData(value)
        viewModelCountry.countryResponse.observe(this) { storeData ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (_: java.lang.Exception) {
            }
        }
    }

    /**
     * A tab opens the screen of the bottom menu item at its slot: home 0, search 1, category 2,
     * cart 3 and account 4, as initview lays them out.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Maps the tapped item to its slot. action_home and any unknown id fall to 0. For example,
        // tapping action_cart sets slot 3.
        _intPosition = when (item.itemId) {
            R.id.action_search -> 1
            R.id.action_category -> 2
            R.id.action_cart -> 3
            R.id.action_account -> 4
            else -> 0
        }
        // Opens every configured item whose item_position equals the slot. If two items share a
        // position, both transactions are committed, and the later one ends up in the container.
        try {
            for (bottom_menu_items_list in NewSharedPreference.getInstance().getSelectedNewStore()!!
                .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                if (bottom_menu_items_list.item_position == _intPosition) {
                    openBottomItem(bottom_menu_items_list)
                }
            }
        } catch (e: Exception) {
        }
        // Returning true tells the bar to show the tapped item as selected, even when no item
        // matched or loading failed.
        return true
    }

    // Tapping the tab that is already open leaves its screen as it is. The bar starts with its
    // first slot selected, so selecting the default home item at the start comes here: it opens
    // the item's screen while the container holds none.
    private fun onBottomItemReselected(activity: NewMainActivity, item: MenuItem) {
        // findFragmentById returns whatever fragment currently sits in R.id.homeContainer. A
        // non-null result means a screen is already shown.
        if (supportFragmentManager.findFragmentById(R.id.homeContainer) == null) onNavigationItemSelected(item)
    }

    private fun onFloatingMyAppsClick(activity: NewMainActivity, view: View) {
        // The click only delegates to onVibrateClick, which vibrates and then finishes this
        // activity.
        onVibrateClick(view)
    }

    /**
     * Explicit getter for the bar. It throws UninitializedPropertyAccessException if called before
     * initview has run.
     */
    fun getNavigationView(): BottomNavigationView = navigationView

    // The bar comes back only when it has a tab to show; with one screen or none it stays hidden.
    fun showBottomNav() {
        // hasVisibleItems is false while every slot is hidden, as after the single-item and
        // fallback paths of initview.
        if (navigationView.menu.hasVisibleItems()) {
            navigationView.visibility = View.VISIBLE
            navigation_line?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the bar and its divider together, with GONE, so the container can take their space.
     */
    fun hideBottomNav() {
        navigationView.visibility = View.GONE
        navigation_line?.visibility = View.GONE
    }

    /**
     * Alias of showBottomNav with the same visibility rule.
     */
    fun showBottomNavigation() = showBottomNav()


    private lateinit var binding: ActivityNewMainBinding
    private var selectedNewStore: DataStore? = null

    var popupView: View? = null
    private var constraintLayoutPopUp: ConstraintLayout? = null

    private var apiResponse: MutableList<HomeMenuMapNew?>? = null

    /**
     * Read once, when the activity object is constructed and before onCreate. Later changes to the
     * stored URL are not seen through this property.
     */
    val selectedDataURL: String? = NewSharedPreference.getInstance().selectedDataURL

    private fun observeRewardsData() {
        // Starts the reward load. Each emitted value is logged under the tag "TAG1".
        rewardViewModel._reedemRewardData()
        rewardViewModel._rewardRedeem.observe(this) {
            Log.e("TAG1", "observedRewardsData: $it")
        }
        // These observers keep the error, loading and redeem LiveData watched, but their bodies
        // only evaluate the value.
        rewardViewModel.defaultLoadError.observe(this) {
            it
        }
        rewardViewModel.loading.observe(this){
            it
        }
        rewardViewModel._rewardRedeem.observe(this) {
            it
        }
    }

    /**
     * Runs on every return to the foreground. It clears "isClick", checks the connection, and
     * reapplies the stored language.
     */
    override fun onResume() {
        super.onResume()
        NewSharedPreference.getInstance().putString("isClick","")
        try {
            // Without a connection it opens NoInternetActivityNew. This activity is not finished,
            // so it is still there underneath when the user comes back.
            if(!Helper.isConnected(this)){
                startActivity(Intent(this,NoInternetActivityNew::class.java))
            }
            try {
                // Splitting "en-GB" on "-" gives first "en" and second "GB". For "en" the split
                // has one part, so reading index 1 throws and the catch below keeps "en" as it is.
                lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                val detailCheck = lan!!.split("-")
                first = detailCheck[0]
                second = detailCheck[1]
            } catch (e: Exception) {
                // No region part: use the stored code as it is
                first = lan
            }
            // If lan was null, first is null too. first!! then throws, the outer catch swallows
            // it, and no language is applied.
            applyLanguage(this, first!!)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a Locale from the code (for example "en"), makes it the JVM default, and writes it
     * into the resources configuration. Only resources loaded after this see the new locale.
     */
    override fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        val conf: Configuration = resources.configuration
        conf.setLocale(locale)
        resources.updateConfiguration(conf, displayMetrics)

        // "LanguageCheck" set to "0" means the language has just changed. The flag is cleared at
        // once, and initview runs again so the bar's layout and selection are rebuilt.
        val languageCheck = NewSharedPreference.getInstance().getString("LanguageCheck")
        if (languageCheck == "0") {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            initview()
        }
    }

    /**
     * onRestart runs before onStart and onResume. When it finds "LanguageCheck" at "0", it clears
     * the flag and relaunches, so applyLanguage in the following onResume no longer sees "0".
     */
    override fun onRestart() {
        super.onRestart()
        val languageCheck = NewSharedPreference.getInstance().getString("LanguageCheck")
        if (languageCheck == "0") {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            // Starts a fresh copy of this activity with the same intent after finishing this one,
            // so onCreate runs again under the new locale.
            val intent = intent
            finish()
            startActivity(intent)
        }
    }

    /**
     * Builds the bar from theme.app_settings.app_bottom_menu. Every slot starts hidden. The bar is
     * then hidden when the menu is absent, shows one screen without a bar when exactly one item is
     * enabled, or shows each enabled item in its slot. Every failure falls back to the home
     * screen. It can run more than once: from onCreate and from applyLanguage.
     */
    private fun initview() {
        navigationView = findViewById(R.id.navigation)
        _floatingMyApps = findViewById(R.id._floatingMyApps)
        _floatingMyApps!!.setAlpha(0.7f)
        navigation_line = findViewById(R.id.navigation_line)
        // Both listeners are set before any slot is selected below, so selecting the default item
        // reaches onNavigationItemSelected or onBottomItemReselected.
        navigationView!!.setOnNavigationItemSelectedListener(this)
        navigationView!!.setOnItemReselectedListener { item -> onBottomItemReselected(this, item) }
        // All five slots start hidden. Only enabled items from the configuration are shown again
        // further down.
        navigationView!!.getMenu().findItem(R.id.action_home)
            .setVisible(false)
        navigationView!!.getMenu().findItem(R.id.action_search)
            .setVisible(false)
        navigationView!!.getMenu().findItem(R.id.action_category)
            .setVisible(false)
        navigationView!!.getMenu().findItem(R.id.action_cart)
            .setVisible(false)
        navigationView!!.getMenu().findItem(R.id.action_account)
            .setVisible(false)
        try {
            // bottom_menu_show_text equal to 1 shows titles under the icons, and any other value
            // hides them. A missing style throws, and the catch leaves the bar's current label
            // mode.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_show_text == 1
            ) {
                navigationView!!.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED)
            } else {
                navigationView!!.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED)
            }
        } catch (e: Exception) {
        }
        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.equals("") && NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.equals(null)
            ) {
                // In this branch there is no bar: the bar and divider are hidden, the top ad
                // container is shown, and the home screen is placed directly.
                navigationView!!.setVisibility(View.GONE)
                navigation_line!!.setVisibility(View.GONE)
                val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                relabottom.visibility = View.VISIBLE
                // The tag check stops a second home fragment from being added when initview runs
                // again or after restored fragments come back. commitNowAllowingStateLoss runs at
                // once and does not throw after the state was saved.
                if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.homeContainer,
                            CustomerHomeFragment.newInstance(),
                            NewConstants.customerHomeFragment
                        )
                        .commitNowAllowingStateLoss()
                }
            } else {
                // Counts enabled items, those with status 1. For example, statuses 1, 0, 1, 1, 0
                // give a count of 3.
                var count = 0
                for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].status == 1
                    ) {
                        count += 1
                    }
                }
                Log.e("count", count.toString())
                if (count == 1) {
                    // A single enabled item: hide the bar and open the screen of that item
                    try {
                        // ADJUST_RESIZE shrinks the window when the keyboard opens. This is set
                        // only on the single-item path.
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        navigationView!!.setVisibility(View.GONE)
                        navigation_line!!.setVisibility(View.GONE)
                        // Home is placed first and at once. openBottomItem below then commits its
                        // own transaction, which runs later and replaces home, or is added over it
                        // for "profile" and "post_categories" items.
                        if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                            supportFragmentManager
                                .beginTransaction()
                                .replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment.newInstance(),
                                    NewConstants.customerHomeFragment
                                )
                                .commitNowAllowingStateLoss()
                        }
                        // Only the enabled item is opened, wherever it sits.
                        for (bottom_menu_items_list in NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                            if (bottom_menu_items_list.status == 1) {
                                openBottomItem(bottom_menu_items_list)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // Here count is 0 or at least 2. Each item is laid into the slot given by its
                    // item_position, so a list order of cart first and home second still puts home
                    // in slot 0.
                    for (bottom_menu_items_list in NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                    ) {
                        // The try is per item, so an exception stops only the remaining setup of
                        // that item, and the loop goes on with the next one.
                        try {
                            val item_position = bottom_menu_items_list.item_position
                            // Positions outside 0 to 4 match the empty else branch and are
                            // skipped.
                            when (item_position) {
                                0 -> {
                                    // The slot is shown first and hidden again in the else branch
                                    // below when status is not 1. For example, an item at position
                                    // 0 with status 0 ends hidden.
                                    navigationView!!.getMenu().findItem(R.id.action_home)
                                        .setVisible(true)
                                    if (bottom_menu_items_list.status == 1) {
                                        if (bottom_menu_items_list.is_default == 1) {
                                            // Selecting a slot acts like a tap. It reaches
                                            // onNavigationItemSelected, or onBottomItemReselected
                                            // when the slot is already checked, which opens the
                                            // default item's screen.
                                            navigationView!!.setSelectedItemId(R.id.action_home)
                                        }
                                        // The bar shows item_name as the slot's label, replacing
                                        // the title from the menu resource.
                                        navigationView!!.getMenu().findItem(R.id.action_home)
                                            .setTitle(bottom_menu_items_list.item_name)
                                        // The icon folder follows item_icon_type. With "bold", the
                                        // address becomes aws_url, "/", the store's icons.bold
                                        // folder, "/", then item_icon.
                                        if (bottom_menu_items_list.item_icon_type == "light") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.light
                                        } else if (bottom_menu_items_list.item_icon_type == "regular") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.regular
                                        } else if (bottom_menu_items_list.item_icon_type == "bold") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.bold
                                        }
                                        // This looks up the same bar that navigationView holds.
                                        // menuItem is captured so the Glide callback sets this
                                        // slot's icon.
                                        val menu = findViewById<BottomNavigationView>(R.id.navigation).menu
                                        val menuItem = menu.findItem(R.id.action_home)
                                        // Glide loads the image in the background, tied to this
                                        // activity's lifecycle. Until it arrives, or if it fails,
                                        // the slot keeps the icon from the menu resource.
                                        Glide.with(this@NewMainActivity)
                                            .asBitmap()
                                            .load(
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url + "/" + icon_path + "/" + bottom_menu_items_list.item_icon
                                            )
                                            .into(object : CustomTarget<Bitmap>() {
                                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                    // BitmapDrawable with resources gives the bitmap the
                                                    // screen density. The bar still applies the tint
                                                    // list from setUiColor to this icon.
                                                    menuItem.icon = BitmapDrawable(resources, resource)
                                                }

                                                override fun onLoadCleared(placeholder: Drawable?) {
                                                }
                                            })
                                    } else {
                                        navigationView!!.getMenu().findItem(R.id.action_home)
                                            .setVisible(false)
                                    }
                                }

                                // Slot 1 follows the slot 0 steps with action_search: show, select
                                // if default, then title and icon or hide.
                                1 -> {
                                    navigationView!!.getMenu().findItem(R.id.action_search)
                                        .setVisible(true)
                                    if (bottom_menu_items_list.status == 1) {
                                        if (bottom_menu_items_list.is_default == 1) {
                                            navigationView!!.setSelectedItemId(R.id.action_search)
                                        }
                                        navigationView!!.getMenu().findItem(R.id.action_search)
                                            .setTitle(bottom_menu_items_list.item_name)
                                        if (bottom_menu_items_list.item_icon_type == "light") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.light
                                        } else if (bottom_menu_items_list.item_icon_type == "regular") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.regular
                                        } else if (bottom_menu_items_list.item_icon_type == "bold") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.bold
                                        }
                                        val menu = findViewById<BottomNavigationView>(R.id.navigation).menu
                                        val menuItem = menu.findItem(R.id.action_search)
                                        Glide.with(this@NewMainActivity)
                                            .asBitmap()
                                            .load(
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url + "/" + icon_path + "/" + bottom_menu_items_list.item_icon
                                            )
                                            .into(object : CustomTarget<Bitmap>() {
                                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                    menuItem.icon = BitmapDrawable(resources, resource)
                                                }

                                                override fun onLoadCleared(placeholder: Drawable?) {
                                                }
                                            })
                                    } else {
                                        navigationView!!.getMenu().findItem(R.id.action_search)
                                            .setVisible(false)
                                    }
                                }

                                // Slot 2 follows the same steps with action_category.
                                2 -> {
                                    navigationView!!.getMenu().findItem(R.id.action_category)
                                        .setVisible(true)
                                    if (bottom_menu_items_list.status == 1) {
                                        if (bottom_menu_items_list.is_default == 1) {
                                            navigationView!!.setSelectedItemId(R.id.action_category)
                                        }
                                        navigationView!!.getMenu().findItem(R.id.action_category)
                                            .setTitle(bottom_menu_items_list.item_name)
                                        if (bottom_menu_items_list.item_icon_type == "light") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.light
                                        } else if (bottom_menu_items_list.item_icon_type == "regular") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.regular
                                        } else if (bottom_menu_items_list.item_icon_type == "bold") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.bold
                                        }
                                        val menu = findViewById<BottomNavigationView>(R.id.navigation).menu
                                        val menuItem = menu.findItem(R.id.action_category)
                                        Glide.with(this@NewMainActivity)
                                            .asBitmap()
                                            .load(
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url + "/" + icon_path + "/" + bottom_menu_items_list.item_icon
                                            )
                                            .into(object : CustomTarget<Bitmap>() {
                                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                    menuItem.icon = BitmapDrawable(resources, resource)
                                                }

                                                override fun onLoadCleared(placeholder: Drawable?) {
                                                }
                                            })
                                    } else {
                                        navigationView!!.getMenu().findItem(R.id.action_category)
                                            .setVisible(false)
                                    }
                                }

                                // Slot 3 follows the same steps with action_cart.
                                3 -> {
                                    navigationView!!.getMenu().findItem(R.id.action_cart)
                                        .setVisible(true)
                                    if (bottom_menu_items_list.status == 1) {
                                        if (bottom_menu_items_list.is_default == 1) {
                                            navigationView!!.setSelectedItemId(R.id.action_cart)
                                        }
                                        navigationView!!.getMenu().findItem(R.id.action_cart)
                                            .setTitle(bottom_menu_items_list.item_name)
                                        if (bottom_menu_items_list.item_icon_type == "light") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.light
                                        } else if (bottom_menu_items_list.item_icon_type == "regular") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.regular
                                        } else if (bottom_menu_items_list.item_icon_type == "bold") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.bold
                                        }
                                        val menu = findViewById<BottomNavigationView>(R.id.navigation).menu
                                        val menuItem = menu.findItem(R.id.action_cart)
                                        Glide.with(this@NewMainActivity)
                                            .asBitmap()
                                            .load(
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url + "/" + icon_path + "/" + bottom_menu_items_list.item_icon
                                            )
                                            .into(object : CustomTarget<Bitmap>() {
                                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                    menuItem.icon = BitmapDrawable(resources, resource)
                                                }

                                                override fun onLoadCleared(placeholder: Drawable?) {
                                                }
                                            })
                                    } else {
                                        navigationView!!.getMenu().findItem(R.id.action_cart)
                                            .setVisible(false)
                                    }
                                }

                                // Slot 4 follows the same steps with action_account.
                                4 -> {
                                    navigationView!!.getMenu().findItem(R.id.action_account)
                                        .setVisible(true)
                                    if (bottom_menu_items_list.status == 1) {
                                        if (bottom_menu_items_list.is_default == 1) {
                                            navigationView!!.setSelectedItemId(R.id.action_account)
                                        }
                                        navigationView!!.getMenu().findItem(R.id.action_account)
                                            .setTitle(bottom_menu_items_list.item_name)
                                        if (bottom_menu_items_list.item_icon_type == "light") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.light
                                        } else if (bottom_menu_items_list.item_icon_type == "regular") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.regular
                                        } else if (bottom_menu_items_list.item_icon_type == "bold") {
                                            icon_path =
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.icons!!.bold
                                        }
                                        val menu = findViewById<BottomNavigationView>(R.id.navigation).menu
                                        val menuItem = menu.findItem(R.id.action_account)
                                        Glide.with(this@NewMainActivity)
                                            .asBitmap()
                                            .load(
                                                NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url + "/" + icon_path + "/" + bottom_menu_items_list.item_icon
                                            )
                                            .into(object : CustomTarget<Bitmap>() {
                                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                    menuItem.icon = BitmapDrawable(resources, resource)
                                                }

                                                override fun onLoadCleared(placeholder: Drawable?) {
                                                }
                                            })
                                    } else {
                                        navigationView!!.getMenu().findItem(R.id.action_account)
                                            .setVisible(false)
                                    }
                                }

                                else -> {}
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // If no slot ended up visible, for example when every item has status 0, the
                    // layout falls back to the no-bar case: bar hidden, top ads shown, and home
                    // placed once.
                    if (!(navigationView!!.getMenu().findItem(R.id.action_home).isVisible()
                                || navigationView!!.getMenu().findItem(R.id.action_cart).isVisible()
                                || navigationView!!.getMenu().findItem(R.id.action_account).isVisible()
                                || navigationView!!.getMenu().findItem(R.id.action_category).isVisible()
                                || navigationView!!.getMenu().findItem(R.id.action_search).isVisible())
                    ) {
                        navigationView!!.setVisibility(View.GONE)
                        navigation_line!!.setVisibility(View.GONE)
                        val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                        relabottom.visibility = View.VISIBLE
                        if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                            supportFragmentManager
                                .beginTransaction()
                                .replace(
                                    R.id.homeContainer,
                                    CustomerHomeFragment.newInstance(),
                                    NewConstants.customerHomeFragment
                                )
                                .commitNowAllowingStateLoss()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while reading the configuration lands here, such as no store or a null
            // bottom_menu_items. Unlike the other no-bar paths, this one leaves adViewTop as it
            // is.
            navigationView!!.setVisibility(View.GONE)
            navigation_line!!.setVisibility(View.GONE)
            if (supportFragmentManager.findFragmentByTag(NewConstants.customerHomeFragment) == null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.homeContainer,
                        CustomerHomeFragment.newInstance(),
                        NewConstants.customerHomeFragment
                    )
                    .commitNowAllowingStateLoss()
            }
        }
        // Set after every branch, fallbacks included, so the floating button always responds once
        // initview has finished.
        _floatingMyApps!!.setOnClickListener { view -> onFloatingMyAppsClick(this, view) }
    }


    /**
     * Opens the screen of one bottom menu item in R.id.homeContainer, by its item_type and slug.
     */
    private fun openBottomItem(bottom_menu_items_list: bottom_menu_items) {
        // Only "home" and "main_menu" items show the top and bottom ad containers. Every other
        // item type hides both before its screen opens.
        if (bottom_menu_items_list.item_type == "home") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.VISIBLE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.VISIBLE
            val fragment: Fragment = CustomerHomeFragment()
            // commit() schedules the change instead of running it at once. Unlike the
            // commitNowAllowingStateLoss calls in initview, it throws IllegalStateException when
            // called after the activity's state was saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, fragment, "home")
                .commit()
        } else if (bottom_menu_items_list.item_type == "cart") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerCartFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "cart")
                .commit()
        } else if (bottom_menu_items_list.item_type == "pages") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerAllPagesFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "allpages")
                .commit()
        } else if (bottom_menu_items_list.item_type == "settings") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerSettingsFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "settings")
                .commit()
        } else if (bottom_menu_items_list.item_type == "profile") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerMyAccountFragment()
            // "profile" uses add instead of replace, so the account screen is stacked over the
            // current fragment. A later replace on this container removes both.
            supportFragmentManager.beginTransaction()
                .add(R.id.homeContainer, cart, "myaccount")
                .commit()
        } else if (bottom_menu_items_list.item_type == "product_categories") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerProductCategoryFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "productcategory")
                .commit()
        } else if (bottom_menu_items_list.item_type == "product_search") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerProductSearchFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "productsearch")
                .commit()
        } else if (bottom_menu_items_list.item_type == "post_categories") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerBlogCategoryFragment()
            // "post_categories" is also added over the current fragment, with an empty tag,
            // instead of replacing it.
            supportFragmentManager.beginTransaction()
                .add(R.id.homeContainer, cart, "")
                .commit()
        } else if (bottom_menu_items_list.item_type == "post_search") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerBlogSearchFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "blogsearch")
                .commit()
        } else if (bottom_menu_items_list.item_type == "orders") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerMyOrdersFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "myorders")
                .commit()
        } else if (bottom_menu_items_list.item_type == "web_view") {
            // The header flag is read with !! before any view changes. Missing web_view_settings
            // throws NullPointerException to the caller, and both callers catch it.
            val appStatusBar = bottom_menu_items_list.web_view_settings!!.show_app_header!!
            Log.e("appStatusBar", appStatusBar.toString())
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val args = Bundle()
            if (bottom_menu_items_list.web_view_protocol.toString() == "0") {
                args.putString("url", "http://" + bottom_menu_items_list.web_view_url)
                // The header, footer and hidden-element settings are passed as the text of each
                // value, under the keys the web view fragment receives in its arguments.
                args.putString("showheader", bottom_menu_items_list.web_view_settings!!.show_app_header!!.toString())
                args.putString("showwebsiteheader", bottom_menu_items_list.web_view_settings!!.show_web_view_header!!.toString())
                args.putString("showwebsitefooter", bottom_menu_items_list.web_view_settings!!.show_web_view_footer!!.toString())
                args.putString("elementbyclass", bottom_menu_items_list.web_view_settings!!.hide_html_element_by_class!!.toString())
                args.putString("elementbyid", bottom_menu_items_list.web_view_settings!!.hide_html_element_by_id!!.toString())
            } else {
                args.putString("url", "https://" + bottom_menu_items_list.web_view_url)
                args.putString("showheader", bottom_menu_items_list.web_view_settings!!.show_app_header!!.toString())
                args.putString("showwebsiteheader", bottom_menu_items_list.web_view_settings!!.show_web_view_header!!.toString())
                args.putString("showwebsitefooter", bottom_menu_items_list.web_view_settings!!.show_web_view_footer!!.toString())
                args.putString("elementbyclass", bottom_menu_items_list.web_view_settings!!.hide_html_element_by_class!!.toString())
                args.putString("elementbyid", bottom_menu_items_list.web_view_settings!!.hide_html_element_by_id!!.toString())
            }
            val cart: Fragment = CustomerWebviewFragment()
            cart.setArguments(args)
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "webview")
                .commit()
        } else if (bottom_menu_items_list.item_type == "main_menu") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.VISIBLE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.VISIBLE
            val cart: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "main_menu")
                .commit()
        } else if (bottom_menu_items_list.item_type == "chat") {
            val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
            relabottom.visibility = View.GONE
            val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
            relaBottom.visibility = View.GONE
            val cart: Fragment = CustomerChatFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, cart, "chat")
                .commit()
        } else if (bottom_menu_items_list.item_type == "post_type") {
            // post_type items split three ways. If post_type is "posts" or slug is "post", they go
            // to the blog branch further down. If post_type or slug is "product", they go to the
            // product branch. If slug or post_type is "page", they go to the page branch.
            // Otherwise, as with post_type "event", they stay in the custom post type path here.
            if ((bottom_menu_items_list.post_type != "posts") && (bottom_menu_items_list.slug != "post")) {
                if ((bottom_menu_items_list.post_type != "product") && (bottom_menu_items_list.slug != "product")) {
                    if (!((bottom_menu_items_list.slug == "page") || (bottom_menu_items_list.post_type == "page"))) {
                        var isEmpty: Boolean
                        // invidual_selected_item_id is read as a number. "" leaves 0.0, "42" gives
                        // 42.0, and text such as "abc" throws NumberFormatException, which the
                        // catch turns into 0.0. Only a non-zero result counts as a chosen item;
                        // "0" counts as none.
                        var _itemId = 0.0
                        try {
                            if (!(bottom_menu_items_list.invidual_selected_item_id == "")) {
                                _itemId =
                                    bottom_menu_items_list.invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                        }
                        isEmpty = (_itemId == 0.0)
                        if (!isEmpty) {
                            // With a chosen item, "FromBottom" is set to "1" and the item's slug,
                            // id, title, rest_base, name and post_type are stored before its
                            // details screen opens. item_name and post_type use !!, so a null
                            // there throws before anything is committed.
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                            NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                            NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                            NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                            val relabottom =
                                findViewById<RelativeLayout>(R.id.adViewTop)
                            relabottom.visibility = View.GONE
                            val relaBottom =
                                findViewById<RelativeLayout>(R.id.adViewBottom)
                            relaBottom.visibility = View.GONE
                            val fragment: Fragment =
                                CustomerBlogDetailsCustomFragment()
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.homeContainer,
                                    fragment,
                                    "blogcategory"
                                )
                                .commit()
                        } else {
                            // With no chosen item, a "media" post type opens the post type list
                            // with the same stored fields as above.
                            if (bottom_menu_items_list.post_type == "media") {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                                NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                                NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                                NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                                NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                                NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                                val relabottom =
                                    findViewById<RelativeLayout>(R.id.adViewTop)
                                relabottom.visibility = View.GONE
                                val relaBottom =
                                    findViewById<RelativeLayout>(R.id.adViewBottom)
                                relaBottom.visibility = View.GONE
                                val fregment: Fragment =
                                    CustomerPostTypeFregment()
                                supportFragmentManager.beginTransaction()
                                    .replace(
                                        R.id.homeContainer,
                                        fregment,
                                        "postFrag"
                                    )
                                    .commit()
                            } else {
                                // Any other custom post type without a chosen item sets
                                // bottomItemType to "post_type". It does not write "FromBottom" or
                                // an item id before opening the posts-and-taxonomy screen.
                                NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                                NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                                NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                                NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                                NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                                Log.e(
                                    "itemType2",
                                    NewSharedPreference.getInstance().getString(
                                        Constants.bottomItemType
                                    )
                                )
                                val relabottom =
                                    findViewById<RelativeLayout>(R.id.adViewTop)
                                relabottom.visibility = View.GONE
                                val relaBottom =
                                    findViewById<RelativeLayout>(R.id.adViewBottom)
                                relaBottom.visibility = View.GONE
                                val fragment: Fragment =
                                    CustomerBottomPostsAndTaxnomyFragment()
                                supportFragmentManager.beginTransaction()
                                    .replace(
                                        R.id.homeContainer,
                                        fragment,
                                        "postTaxnomy"
                                    )
                                    .commit()
                            }
                        }
                    } else {
                        // Page branch. The item id is parsed by the same rules as above.
                        var _itemId = 0.0
                        try {
                            if (!(bottom_menu_items_list.invidual_selected_item_id == "")) {
                                _itemId =
                                    bottom_menu_items_list.invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                        }
                        val isEmpty = (_itemId == 0.0)
                        if (!isEmpty) {
                            // For pages, the web-view switch comes from cms_settings and is
                            // compared with the text "1". A value of "1" opens the custom details
                            // screen, and anything else opens CustomerPageDetailsFragment.
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                    .theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1"
                            ) {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                                NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                                NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                                NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                                NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                                NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                                val relabottom =
                                    findViewById<RelativeLayout>(R.id.adViewTop)
                                relabottom.visibility = View.GONE
                                val relaBottom =
                                    findViewById<RelativeLayout>(R.id.adViewBottom)
                                relaBottom.visibility = View.GONE
                                val fragment: Fragment =
                                    CustomerBlogDetailsCustomFragment()
                                supportFragmentManager.beginTransaction()
                                    .replace(
                                        R.id.homeContainer,
                                        fragment,
                                        "postFrag"
                                    )
                                    .commit()
                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                                NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                                NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                                NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                                NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                                NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                                val relabottom =
                                    findViewById<RelativeLayout>(R.id.adViewTop)
                                relabottom.visibility = View.GONE
                                val relaBottom =
                                    findViewById<RelativeLayout>(R.id.adViewBottom)
                                relaBottom.visibility = View.GONE
                                val fragment: Fragment =
                                    CustomerPageDetailsFragment()
                                supportFragmentManager.beginTransaction()
                                    .replace(
                                        R.id.homeContainer,
                                        fragment,
                                        "postFrag"
                                    )
                                    .commit()
                            }
                        } else {
                            // A page item with no chosen page opens the list of all pages, without
                            // storing an item id or title.
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                            NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                            val relabottom =
                                findViewById<RelativeLayout>(R.id.adViewTop)
                            relabottom.visibility = View.GONE
                            val relaBottom =
                                findViewById<RelativeLayout>(R.id.adViewBottom)
                            relaBottom.visibility = View.GONE
                            val fregment: Fragment = CustomerAllPagesFragment()
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.homeContainer,
                                    fregment,
                                    "allpages"
                                )
                                .commit()
                        }
                    }
                } else {
                    // Product branch. A chosen product id opens the product details screen under
                    // the tag "postFrag12", and no id opens the post type list.
                    var _itemId = 0.0
                    try {
                        if (!(bottom_menu_items_list.invidual_selected_item_id == "")) {
                            _itemId =
                                bottom_menu_items_list.invidual_selected_item_id.toDouble()
                            Log.e("_itemId", _itemId.toString())
                        }
                    } catch (e: Exception) {
                    }
                    val isEmpty = (_itemId == 0.0)
                    if (!isEmpty) {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                        NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                        val relabottom =
                            findViewById<RelativeLayout>(R.id.adViewTop)
                        relabottom.visibility = View.GONE
                        val relaBottom =
                            findViewById<RelativeLayout>(R.id.adViewBottom)
                        relaBottom.visibility = View.GONE
                        val fragment: Fragment = CustomerProductDetailsFragment()
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.homeContainer,
                                fragment,
                                "postFrag12"
                            )
                            .commit()
                    } else {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                        NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                        val relabottom =
                            findViewById<RelativeLayout>(R.id.adViewTop)
                        relabottom.visibility = View.GONE
                        val relaBottom =
                            findViewById<RelativeLayout>(R.id.adViewBottom)
                        relaBottom.visibility = View.GONE
                        val fregment: Fragment = CustomerPostTypeFregment()
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.homeContainer,
                                fregment,
                                "postFrag"
                            )
                            .commit()
                    }
                }
            } else {
                // Blog post branch. Here the web-view switch comes from post_settings and is
                // compared with the number 1.
                var _itemId = 0.0
                try {
                    if (!(bottom_menu_items_list.invidual_selected_item_id == "")) {
                        _itemId =
                            bottom_menu_items_list.invidual_selected_item_id.toDouble()
                        Log.e("_itemId", _itemId.toString())
                    }
                } catch (e: Exception) {
                }
                val isEmpty = (_itemId == 0.0)
                if (!isEmpty) {
                    val enable_web_view_interface_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool
                    // Only the value 1 picks the custom details screen. A null or any other value
                    // picks CustomerBlogDetailsFragment.
                    if ((enable_web_view_interface_bool == 1) && (enable_web_view_interface_bool != null)) {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                        NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                        val relabottom =
                            findViewById<RelativeLayout>(R.id.adViewTop)
                        relabottom.visibility = View.GONE
                        val relaBottom =
                            findViewById<RelativeLayout>(R.id.adViewBottom)
                        relaBottom.visibility = View.GONE
                        val fragment: Fragment =
                            CustomerBlogDetailsCustomFragment()
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.homeContainer,
                                fragment,
                                "postFrag"
                            )
                            .commit()
                    } else {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                        NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                        val relabottom =
                            findViewById<RelativeLayout>(R.id.adViewTop)
                        relabottom.visibility = View.GONE
                        val relaBottom =
                            findViewById<RelativeLayout>(R.id.adViewBottom)
                        relaBottom.visibility = View.GONE
                        val fragment: Fragment = CustomerBlogDetailsFragment()
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.homeContainer,
                                fragment,
                                "postFrag"
                            )
                            .commit()
                    }
                } else {
                    // A post item with no chosen post opens the post type list, storing the same
                    // fields minus the item id and title.
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                    NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                    NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                    NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                    val relabottom =
                        findViewById<RelativeLayout>(R.id.adViewTop)
                    relabottom.visibility = View.GONE
                    val relaBottom =
                        findViewById<RelativeLayout>(R.id.adViewBottom)
                    relaBottom.visibility = View.GONE
                    val fregment: Fragment = CustomerPostTypeFregment()
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.homeContainer,
                            fregment,
                            "postFrag"
                        )
                        .commit()
                }
            }
        } else if (bottom_menu_items_list.item_type == "taxonomy") {
            // taxonomy items branch on slug. "product" opens product search. "category" and
            // "product_cat" open either the chosen term's listing or their category list. Tag-like
            // slugs with an id open the post type list. Any other slug opens details by id, or the
            // posts-and-taxonomy screen.
            if (bottom_menu_items_list.slug == "product") {
                val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                relabottom.visibility = View.GONE
                val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                relaBottom.visibility = View.GONE
                val shareFragment: Fragment = CustomerProductSearchFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.homeContainer, shareFragment, "productsearch")
                    .commit()
            } else if (bottom_menu_items_list.slug == "category") {
                var _itemId = 0.0
                try {
                    if (!(bottom_menu_items_list.invidual_selected_item_id == "")) {
                        _itemId =
                            bottom_menu_items_list.invidual_selected_item_id.toDouble()
                        Log.e("_itemId", _itemId.toString())
                    }
                } catch (e: Exception) {
                }
                val isEmpty = (_itemId == 0.0)
                if (!isEmpty) {
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    // A chosen category stores bottomItemType "post_type" together with
                    // "FromBottom" and the item fields before the blog pager opens.
                    NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                    NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                    NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                    NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                    NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                    NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                    NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                    val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                    relabottom.visibility = View.GONE
                    val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                    relaBottom.visibility = View.GONE
                    val fregment: Fragment = CustomerBlogPaggereFregment()
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.homeContainer,
                            fregment,
                            "blogcategory"
                        )
                        .commit()
                } else {
                    // With no chosen category, only the item's name is passed, under
                    // Constants.SECTION_NAME_LABEL, as the category screen's heading argument.
                    val bundle = Bundle()
                    bundle.putString(
                        Constants.SECTION_NAME_LABEL,
                        bottom_menu_items_list.item_name
                    )
                    val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                    relabottom.visibility = View.GONE
                    val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                    relaBottom.visibility = View.GONE
                    val fragment: Fragment = CustomerBlogCategoryFragment()
                    fragment.setArguments(bundle)
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.homeContainer,
                            fragment,
                            "blogcategory"
                        )
                        .commit()
                }
            } else if (bottom_menu_items_list.slug == "product_cat") {
                var _itemId = 0.0
                try {
                    if (!(bottom_menu_items_list.invidual_selected_item_id == "")) {
                        _itemId =
                            bottom_menu_items_list.invidual_selected_item_id.toDouble()
                        Log.e("_itemId", _itemId.toString())
                    }
                } catch (e: Exception) {
                }
                val isEmpty = (_itemId == 0.0)
                if (!isEmpty) {
                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                    NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                    NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                    NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                    NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                    NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                    NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                    NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                    val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                    relabottom.visibility = View.GONE
                    val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                    relaBottom.visibility = View.GONE
                    // A chosen product category opens ProductListScreenFragment under the
                    // "blogcategory" tag, which the blog pager above also uses.
                    val fragment: Fragment = ProductListScreenFragment()
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.homeContainer,
                            fragment,
                            "blogcategory"
                        )
                        .commit()
                } else {
                    val bundle = Bundle()
                    bundle.putString(
                        Constants.SECTION_NAME_LABEL,
                        bottom_menu_items_list.item_name
                    )
                    val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                    relabottom.visibility = View.GONE
                    val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                    relaBottom.visibility = View.GONE
                    val productCategoryFregment: Fragment = CustomerProductCategoryFragment()
                    productCategoryFregment.setArguments(bundle)
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.homeContainer,
                            productCategoryFregment,
                            "productcategory"
                        )
                        .commit()
                }
            } else {
                var _itemId = 0.0
                try {
                    if (!(bottom_menu_items_list.invidual_selected_item_id == "")) {
                        _itemId =
                            bottom_menu_items_list.invidual_selected_item_id.toDouble()
                        Log.e("_itemId", _itemId.toString())
                    }
                } catch (e: Exception) {
                }
                val isEmpty = (_itemId == 0.0)
                if (!isEmpty) {
                    // "post_tag", "product_tag", "course_topic" and "course_cat" with a chosen
                    // term all store the same fields and open CustomerPostTypeFregment.
                    if (bottom_menu_items_list.slug == "post_tag") {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                        NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                        NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                        val relabottom =
                            findViewById<RelativeLayout>(R.id.adViewTop)
                        relabottom.visibility = View.GONE
                        val relaBottom =
                            findViewById<RelativeLayout>(R.id.adViewBottom)
                        relaBottom.visibility = View.GONE
                        val fregment: Fragment = CustomerPostTypeFregment()
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.homeContainer,
                                fregment,
                                "blogcategory"
                            )
                            .commit()
                    } else if (bottom_menu_items_list.slug == "product_tag") {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                        NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                        NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                        val relabottom =
                            findViewById<RelativeLayout>(R.id.adViewTop)
                        relabottom.visibility = View.GONE
                        val relaBottom =
                            findViewById<RelativeLayout>(R.id.adViewBottom)
                        relaBottom.visibility = View.GONE
                        val fregment: Fragment = CustomerPostTypeFregment()
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.homeContainer,
                                fregment,
                                "blogcategory"
                            )
                            .commit()
                    } else if (bottom_menu_items_list.slug == "course_topic") {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                        NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                        NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                        val relabottom =
                            findViewById<RelativeLayout>(R.id.adViewTop)
                        relabottom.visibility = View.GONE
                        val relaBottom =
                            findViewById<RelativeLayout>(R.id.adViewBottom)
                        relaBottom.visibility = View.GONE
                        val fregment: Fragment = CustomerPostTypeFregment()
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.homeContainer,
                                fregment,
                                "blogcategory"
                            )
                            .commit()
                    } else if (bottom_menu_items_list.slug == "course_cat") {
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        NewSharedPreference.getInstance().putString(Constants.bottomItemType, "post_type")
                        NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                        NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                        NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                        NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                        NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                        NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                        val relabottom =
                            findViewById<RelativeLayout>(R.id.adViewTop)
                        relabottom.visibility = View.GONE
                        val relaBottom =
                            findViewById<RelativeLayout>(R.id.adViewBottom)
                        relaBottom.visibility = View.GONE
                        val fregment: Fragment = CustomerPostTypeFregment()
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.homeContainer,
                                fregment,
                                "blogcategory"
                            )
                            .commit()
                    } else {
                        // Other taxonomies with a chosen term pick their details screen by the
                        // post_settings switch, the same way as the blog post branch.
                        val enable_web_view_interface_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool
                        if ((enable_web_view_interface_bool == 1) && (enable_web_view_interface_bool != null)) {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                            NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                            NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                            NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                            val relabottom =
                                findViewById<RelativeLayout>(R.id.adViewTop)
                            relabottom.visibility = View.GONE
                            val relaBottom =
                                findViewById<RelativeLayout>(R.id.adViewBottom)
                            relaBottom.visibility = View.GONE
                            val fragment: Fragment =
                                CustomerBlogDetailsCustomFragment()
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.homeContainer,
                                    fragment,
                                    "postFrag"
                                )
                                .commit()
                        } else {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            NewSharedPreference.getInstance().putString(Constants.slug, bottom_menu_items_list.slug)
                            NewSharedPreference.getInstance().putString(Constants.itemId, bottom_menu_items_list.invidual_selected_item_id)
                            NewSharedPreference.getInstance().putString(Constants.item_title, bottom_menu_items_list.item_title)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, bottom_menu_items_list.rest_base)
                            NewSharedPreference.getInstance().putString(Constants.item_name, bottom_menu_items_list.item_name!!)
                            NewSharedPreference.getInstance().putString(Constants.post_type, bottom_menu_items_list.post_type!!)
                            val relabottom =
                                findViewById<RelativeLayout>(R.id.adViewTop)
                            relabottom.visibility = View.GONE
                            val relaBottom =
                                findViewById<RelativeLayout>(R.id.adViewBottom)
                            relaBottom.visibility = View.GONE
                            val fregment: Fragment = CustomerBlogDetailsFragment()
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.homeContainer,
                                    fregment,
                                    "postFrag"
                                )
                                .commit()
                        }
                    }
                } else {
                    // With no chosen term, bottomItemType becomes this item's own item_type,
                    // "taxonomy", and not the "post_type" stored elsewhere. "FromBottom" is not
                    // written on this path.
                    NewSharedPreference.getInstance().putString(
                        Constants.bottomItemType,
                        bottom_menu_items_list.item_type
                    )
                    NewSharedPreference.getInstance().putString(
                        Constants.slug,
                        bottom_menu_items_list.slug
                    )
                    NewSharedPreference.getInstance().putString(
                        Constants.rest_base,
                        bottom_menu_items_list.rest_base
                    )
                    NewSharedPreference.getInstance().putString(
                        Constants.item_name,
                        bottom_menu_items_list.item_name!!
                    )
                    NewSharedPreference.getInstance().putString(
                        Constants.post_type,
                        bottom_menu_items_list.post_type!!
                    )
                    Log.e(
                        "itemType2",
                        NewSharedPreference.getInstance().getString(
                            Constants.bottomItemType
                        )
                    )
                    val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                    relabottom.visibility = View.GONE
                    val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                    relaBottom.visibility = View.GONE
                    val fragment: Fragment = CustomerBottomPostsAndTaxnomyFragment()
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.homeContainer,
                            fragment,
                            "postTaxnomy"
                        )
                        .commit()
                }
            }
        } else if (bottom_menu_items_list.item_type == "search") {
            // search items branch on slug: "product", "post" and "product_cat" open their own
            // screens, and other slugs go to the posts-and-taxonomy screen.
            if (bottom_menu_items_list.slug == "product") {
                val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                relabottom.visibility = View.GONE
                val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                relaBottom.visibility = View.GONE
                val shareFragment: Fragment = CustomerProductSearchFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.homeContainer, shareFragment, "productsearch")
                    .commit()
            } else if (bottom_menu_items_list.slug == "post") {
                val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                relabottom.visibility = View.GONE
                val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                relaBottom.visibility = View.GONE
                val shareFragment: Fragment = CustomerBlogSearchFragment()
                // Blog search is committed under the "productsearch" tag, so a lookup by that tag
                // can return either search screen.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.homeContainer, shareFragment, "productsearch")
                    .commit()
            } else if (bottom_menu_items_list.slug == "product_cat") {
                val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                relabottom.visibility = View.GONE
                val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                relaBottom.visibility = View.GONE
                val shareFragment: Fragment = CustomerProductCategoryFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.homeContainer, shareFragment, "productcategory")
                    .commit()
            } else {
                // Other search slugs store bottomItemType "search", from item_type, with the slug,
                // rest_base, name and post_type, then open the posts-and-taxonomy screen.
                NewSharedPreference.getInstance().putString(
                    Constants.bottomItemType,
                    bottom_menu_items_list.item_type
                )
                NewSharedPreference.getInstance().putString(
                    Constants.slug,
                    bottom_menu_items_list.slug
                )
                NewSharedPreference.getInstance().putString(
                    Constants.rest_base,
                    bottom_menu_items_list.rest_base
                )
                NewSharedPreference.getInstance().putString(
                    Constants.item_name,
                    bottom_menu_items_list.item_name!!
                )
                NewSharedPreference.getInstance().putString(
                    Constants.post_type,
                    bottom_menu_items_list.post_type!!
                )
                Log.e(
                    "itemType2",
                    NewSharedPreference.getInstance().getString(
                        Constants.bottomItemType
                    )
                )
                val relabottom = findViewById<RelativeLayout>(R.id.adViewTop)
                relabottom.visibility = View.GONE
                val relaBottom = findViewById<RelativeLayout>(R.id.adViewBottom)
                relaBottom.visibility = View.GONE
                val fragment: Fragment = CustomerBottomPostsAndTaxnomyFragment()
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.homeContainer,
                        fragment,
                        "postTaxnomy"
                    )
                    .commit()
            }
        }
    }

    private fun onVibrateClick(view: View) {
        Log.e("demo","1")
        // Vibrates for 80 milliseconds. The platform requires the VIBRATE permission for this
        // call.
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        v.vibrate(80)
        // With a portal session stored, the button leads to Portal_MyApps_Activity, and otherwise
        // to Portal_Login_Activity. This activity finishes in both cases.
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)){
            Log.e("demo","1")
            val intent = Intent(this, Portal_MyApps_Activity::class.java)
            // CLEAR_TOP removes any activities above an existing copy of the target in its task,
            // so the portal screen comes back to the top instead of being stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent)
            finish()
        }else{
            Log.e("demo","2")
            val intent = Intent(this, Portal_Login_Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent)
            finish()
        }
    }

    /**
     * Colors the bar, its divider and the status bar from the theme, then sets the floating
     * button's visibility. The two parts have separate try blocks, so a bad color still lets the
     * button's visibility be set.
     */
    private fun setUiColor() {


        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            // Setting color for Bottom menu's icon and text
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_and_text_colour)),
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_item_colour))
            )
            val myList = ColorStateList(states, colors)
            // The same state list colors both the icons, including those loaded by Glide, and the
            // labels.
            navigationView!!.itemIconTintList = myList
            navigationView!!.itemTextColor = myList


            // Setting color for Bottom menu's background
            navigationView!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour
                    )
                )
            )


            // Setting color for Bottom menu's divider line
            navigation_line!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour
                    )
                )
            )


            // Setting color for status bar
            val window = window
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for statusBarColor to take effect. The
            // translucent status flag is cleared so the color is drawn solid.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            try {
                val decorView = window.decorView
                // The light status bar flag makes the status bar icons dark. Assigning
                // systemUiVisibility replaces any flags set there before.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


        }catch (e : Exception){

        }


        try{
            // wacApp.IS_DEMO decides whether the floating button appears at all. If reading it
            // throws, the button is hidden.
            if(wacApp.IS_DEMO) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE

            }
        }catch (e: Exception){
            _floatingMyApps!!.visibility = View.GONE
        }

    }

}
