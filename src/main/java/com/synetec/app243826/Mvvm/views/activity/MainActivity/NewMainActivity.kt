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

@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity(), BottomNavigationView.OnNavigationItemSelectedListener {


    var lan: String? = null

    /**
     * This is the default include filter for the pages request made in onCreate.
     */
    var finalvalueBalnk: kotlin.String = "include[]"

    public var wooRewardsPoints: Boolean? = false

    /**
     * Only this class can change the position, but other code can read it.
     */
    public var _intPosition: Int = 0
        private set
    private lateinit var viewModelCountry: CustomerCountryDataViewModel
    private lateinit var viewModelSideMenu: SideMenuViewModel
    private lateinit var rewardViewModel: RewardViewModel
    private lateinit var settingviewModel: SettingViewModel
    private lateinit var viewModel: DefaultViewModel
    var navigationView: BottomNavigationView? = null
    var _floatingMyApps: FloatingActionButton? = null
    var first: String? = null
    var second: String? = null
    var _framentStatus: String? = null
    var notificationsBadge: View? = null
    private var baseStyle: BaseStyle? = null
    var icon_path: String? = ""
    var navigation_line: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_main)
        // The checkout and order flags are cleared on every start so that a finished flow is not
        // resumed.
        NewSharedPreference.getInstance().putString("isFinalcheckout", "")
        NewSharedPreference.getInstance().putString("isOrder", "")
        // The topic is the package name plus "-android", for example "com.example.shop-android",
        // so each app build receives only its own pushes.
        var strTopic = applicationContext.packageName
        strTopic = "$strTopic-android"
        Log.e("PackageName", strTopic)
        Firebase.messaging.subscribeToTopic(strTopic)


        try {
            NewSharedPreference.getInstance().putString("isBottom", "")
        } catch (e: Exception) {
        }
        viewModelCountry = ViewModelProvider(this)[CustomerCountryDataViewModel::class.java]
        viewModelSideMenu = ViewModelProvider(this)[SideMenuViewModel::class.java]
        settingviewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        viewModel = ViewModelProvider(this)[DefaultViewModel::class.java]
        try {
            // Store defaults load only when "isDefaultHitStatus" is exactly "0". Any other stored
            // value skips the load.
            if (NewSharedPreference.getInstance().getString("isDefaultHitStatus") == "0") {
                observeViewModel()
            }
        } catch (_: Exception) {
            // If reading the flag fails, the defaults are loaded anyway rather than left missing.
            observeViewModel()
        }

        try {

            // The service type is compared as text, character by character, not as a number, so
            // "3" passes and "4" or "5" do not. Any null along the chain throws and is swallowed
            // below, which skips every load in this block.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.service_type.toString() < "4"
            ) {
                // The side menu, settings and country loads run only while "ApiHitStatus" is "0".
                // Each observer below sets it to "1" when its data arrives, so these loads are not
                // repeated on a later launch.
                if (NewSharedPreference.getInstance().getString("ApiHitStatus") == "0") {
                    observeCountryData("countries")
                    observeSettingData()
                    observeSideMenuCategoryLoadData()
                    // The default menu list prints as "[a, b]". Removing the brackets leaves "a,
                    // b", so the query becomes "menu_name=a, b".
                    observeLoadMenuData(
                        "menu_name=" + NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                            .replace("[", "").replace("]", "")
                    )


                    // "include[]" is passed as the default filter for the side-menu pages request.
                    observeSideMenuPagesLoadData(finalvalueBalnk)
                }
            } else {
                observeCountryData("countries")
            }

        } catch (e: Exception) {
        }



        // The views are set up after the loads have started. Their observers deliver results on
        // the main thread, so they cannot run before this method returns.
        initview()
        setUiColor()

        // Any missing store or plugin list leaves wooRewardsPoints false, which turns off the
        // rewards fetch.
        try {
            for (activePlugin in NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.active_plugins) {
                if (activePlugin.name == "WooCommerce Points and Rewards") {
                    wooRewardsPoints = true
                }
            }
        } catch (e: Exception) {
        }
        // The null check is not enough here, because the flag is a nullable Boolean and can be
        // null.
        if (wooRewardsPoints == true) {
            _getCouponRewardData()
        }

        try {
            // The screen height is cached in preferences so that later screens can read it without
            // a Context.
            NewSharedPreference.getInstance().putInt(Constants.screenSize, Utils.getScreenHeight(this))
        } catch (e: Exception) {
        }
    }

    /**
     * The rewards ViewModel is created only here. Any use of rewardViewModel before this runs
     * throws, because the lateinit field is not yet set.
     */
    private fun _getCouponRewardData() {
        rewardViewModel = ViewModelProvider(this).get(RewardViewModel::class.java)
        observeRewardsData()

    }


    //Setting observers
    private fun observeSettingData() {
        settingviewModel.fetchSetingData()
        settingviewModel.customerSettingModel.observe(this) { dataList ->
            onSettingListLoaded(
                dataList
            )
        }
        settingviewModel.defaultLoadError.observe(this) { isError: Boolean? ->
            if (isError != null) if (isError) {
            }
        }
        settingviewModel.loading.observe(this) { isLoading: Boolean? ->
            if (isLoading != null) if (isLoading) {
            } else {
            }
        }
        // This is a second observer on the same LiveData. Its only job is to mark the API as hit
        // once settings arrive. The list itself is handled by the observer above.
        settingviewModel.customerSettingModel.observe(this) { storeData ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (_: java.lang.Exception) {
            }
        }
    }

    //Side menu category observers
    private fun observeSideMenuCategoryLoadData() {
        viewModelSideMenu.sideMenuCatgeGoryData("")
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this) { dataList ->
            onCategoryListLoaded(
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
        // Any category response, including an empty one, sets the flag.
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this) { storeData ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (_: java.lang.Exception) {
            }
        }
    }


    //Side menu Menu observers
    private fun observeLoadMenuData(menuValue: String) {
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
     * The store observer stays bound to this activity's lifecycle, and each emission is passed on
     * to onStoreDataChanged.
     */
    private fun observeViewModel() {
        viewModel.defaultData()
        viewModel.storeDataModel.observe(this) { store: DataStore ->
            onStoreDataChanged(
                store
            )
        }
    }

}
