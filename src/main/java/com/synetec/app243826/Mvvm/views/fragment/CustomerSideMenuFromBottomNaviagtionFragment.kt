/*
 * Builds the side menu screen that opens from the bottom navigation. It reads the selected store's
 * theme from NewSharedPreference, colours and labels the header rows, and fills up to four
 * recycler views from cached JSON or from SideMenuViewModel. _iniytViews runs once per view: it
 * binds the views, creates the adapters and view models, and decides which lists to load. onResume
 * runs on every return: it re-binds the custom_pro list, applies the stored language and
 * recomputes which header rows show. Taps on the adapters come back through menuClick,
 * menuClickInclude, menuClickCategoryInclude and defaultItemMenuClick, which add the chosen screen
 * on top of R.id.homeContainer or fall back to an activity. String flags written to
 * NewSharedPreference ("isBottom", "FromMenu", "FromBottom") link these steps to the back handler
 * registered in onCreate.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.services.AmsApi
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.SideMenuViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import java.util.ArrayList
import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.util.Locale
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.UtilsValidation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.synetec.app243826.Mvvm.utils.wacApp
import androidx.core.content.ContextCompat.startActivity
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.Utils.Const
import android.content.ActivityNotFoundException
import android.net.Uri
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.Settings.CustomerSettingsActivity
import androidx.core.content.ContextCompat
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import android.annotation.SuppressLint

/**
 * Side menu fragment opened from the bottom navigation.
 * It holds the companion factory, the views, adapters and state of the side menu,
 * and the back-press handling set up when the fragment is created.
 */
@SuppressLint("ValidFragment")
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    /**
     * Factory that returns a fresh instance with no arguments. Nothing in this class reads its own
     * arguments, so all input comes from NewSharedPreference and the activity-scoped view models.
     */
    companion object {
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }

    /**
     * Filled by onResume from the stored language code split at the hyphen. For "pt-BR", first is
     * "pt" and second is "BR". Only first is passed to applyLanguage.
     */
    var first: String? = null
    var second: String? = null
    /**
     * Query string of "include[]=<page>&" pairs. The page loop in _iniytViews, setUpMenu and the
     * category observer each append to what is already here. observeSideMenuPagesLoadData then
     * sends the result to SideMenuViewModel.sideMenuIncludeData.
     */
    var finalvalue: String = ""
    /**
     * Sent as the whole query by the branches that handle an empty include list, in place of
     * finalvalue.
     */
    var finalvalueBalnk: String = "include[]"

    /**
     * Filled by Gson from cached JSON under the preference keys _menuData, _menuCategoryData and
     * _menuIncludeData. Being lateinit, each one throws UninitializedPropertyAccessException if it
     * is read before its branch in _iniytViews has assigned it.
     */
    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>
    var amsApi: AmsApi? = null
    var arrayList: ArrayList<String>? = null

    /**
     * Created in _iniytViews with empty lists. They get their rows later through updateAppList,
     * either from the cache via setUpMenu or setUpLoadData, or from the view model observers.
     */
    var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null

    /**
     * _iniytViews sets all four to this fragment and hands them to the adapters. Taps on list rows
     * therefore come back into the override methods of this class.
     */
    private lateinit var menuClickInterface: MenuClickInterface
    private lateinit var menuClickIncludeInterface: MenuClickIncludeInterface
    private lateinit var menuClickICategoryInterface: MenuClickICategoryInterface
    private lateinit var defaultMenuClick: DefaultMenuClick

    /**
     * Raw language code read in onResume before it is split into first and second.
     */
    var lan: String? = null
    /**
     * Its background drawable, if any, is tinted with header_secondary_color in setUiColor.
     */
    var viewSeperator: View? = null

    /**
     * Used only for the custom_pro_menus list. onResume binds it to adapterDefaultMenu and makes
     * it the only visible list when menu_type is custom_pro.
     */
    var _defaultFromrecyclerMenu: RecyclerView? = null
    /**
     * Created in _iniytViews with this fragment as its DefaultMenuClick, so its taps arrive in
     * defaultItemMenuClick.
     */
    var adapterDefaultMenu: CustomerDefaultMenuListAdapter? = null
    //powered
    var poweredLin: RelativeLayout? = null
    /**
     * Text set to the powered-by string by defalutMenuCondition in the white-label case. Its
     * container poweredLin is hidden in both branches there.
     */
    var powered_text: TextView? = null
    /**
     * The skip/close row. Its click pops the back stack, and it is hidden when _crossVisible ends
     * as 1.
     */
    private lateinit var _relateSkip: RelativeLayout
    var _imageCross: ImageView? = null
    //Setting
    private lateinit var mainLaysetting: LinearLayout
    //my accout
    private lateinit var mainLaymyaccount: LinearLayout
    /**
     * Hidden in both branches of defalutMenuCondition. Only the My Apps icon can show, and only
     * when wacApp.IS_DEMO is true.
     */
    private lateinit var mainLayMyApps: LinearLayout
    /**
     * Bound to customerMenuListAdapter. It is filled by setupMenuData or by the observers of
     * observeLoadMenuData on the non-custom menu path.
     */
    var _recyclerMenu: RecyclerView? = null
    /**
     * Painted with header_primary_color in setUiColor.
     */
    var _relativeMenuBackground: RelativeLayout? = null
    private lateinit var _imageUser: ImageView
    var _menuItemName: TextView? = null
    private lateinit var _imageSetting: ImageView
    var _imageShare: ImageView? = null
    var _imageEmail: ImageView? = null
    var _imageCall: ImageView? = null
    /**
     * Ends as the status of the last main_menu entry in the bottom menu items, or 0 when the
     * lookup throws. The value 1 hides _relateSkip.
     */
    var _crossVisible: Int? = 0
    private lateinit var _imageMyApps: ImageView
    /**
     * setupMenuData and the observers hide it once a list is bound. The first observer in
     * observeLoadMenuData sets it visible when it pushes data, and the second observer hides it
     * again.
     */
    private lateinit var _progressBar: ProgressBar
    var _textVersionName: TextView? = null
    var _menuItemNameMyApps: TextView? = null
    var _menuItemNameMyAccont: TextView? = null
    var _menuItemNamesetting: TextView? = null
    var _menuItemCall: TextView? = null
    /**
     * Included-pages list, bound to customerMenuCategoryIncludeListAdapter by setUpLoadData and by
     * the page observer.
     */
    var _recyclerMenuData: RecyclerView? = null
    var _menuItemNameBlog: TextView? = null
    /**
     * Blog row, shown only when custom_menu_blogs.enable is true. Its click adds
     * CustomerBlogPaggereFregment under tag "OpenBlog".
     */
    private lateinit var _linearblog: RelativeLayout
    var customerMenuListAdapter: CustomerMenuListAdapter? = null
    private lateinit var _relativeShare: RelativeLayout
    var _menuItemShare: TextView? = null
    /**
     * Category list, bound to customerMenuCategoryListAdapter by setUpMenu and by the category
     * observer.
     */
    var _recyclerMenuCategory: RecyclerView? = null
    private lateinit var _relativeEmail: RelativeLayout
    private lateinit var _relativeCall: RelativeLayout


    /**
     * Set by setUiColor. defalutMenuCondition reads header_app_name from it; onCreateView calls
     * setUiColor before onResume runs defalutMenuCondition, so the style is in place first unless
     * setUiColor threw early.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * All three are taken from the activity's ViewModelProvider in _iniytViews. They are shared
     * with other fragments of the same activity and outlive this fragment's view.
     */
    private lateinit var viewModel: SideMenuViewModel
    private lateinit var viewModelPages: PageDetailsViewModel
    private lateinit var viewModelPost: BlogListViewModel
   /**
    * Registers the back handler with this fragment as lifecycle owner. The dispatcher calls it
    * only while the fragment is at least started and removes it when the fragment is destroyed. A
    * callback added later by another screen takes priority over it.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // The handler body is a lambda with OnBackPressedCallback as receiver. The anonymous
            // callback below only forwards to it.
            var predicate: OnBackPressedCallback.() -> Unit = {
                try {
                    // In this class, FromBottom is set to "0" by the settings icon when settings
                    // is not in the bottom menu. It is set to "1" by the profile paths and some
                    // defaultItemMenuClick branches. Those two values finish the whole activity;
                    // "", "10", "12" or any other value take the pop branch.
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "0" || NewSharedPreference.getInstance()
                            .getString("FromBottom") == "1"
                    ) {
                        // Cleared before finishing so the value does not apply again the next time
                        // it is read.
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        requireActivity().finish()
                    } else {
                        // popBackStack is queued, not run at once, so the tag lookups below still
                        // see the fragments that are currently added.
                        val fm: FragmentManager = parentFragmentManager
                        fm.popBackStack()

                        try {
                            // This transaction collects the looked-up fragments; the catch at the
                            // end of the block ends it quietly if a lookup fails.
                            val ft: FragmentTransaction = fm.beginTransaction()

                            // Find the fragment by tag
                            val fragmentMyOrders: Fragment? = fm.findFragmentByTag("myorders")
                            // These tags match names used in this class: product categories are
                            // added as "myorders" and the search screen as "FirstFragmentHome".
                            // "OpenProduct" is not used as a tag here.
                            val fragmentOpenProduct: Fragment? = fm.findFragmentByTag("OpenProduct")

                            // Remove the fragments
                            try {
                                val fragmentHome: Fragment? = fm.findFragmentByTag("FirstFragmentHome")
                                // checkNotNull throws IllegalStateException for a missing
                                // fragment. The empty catch turns that into a skip, so a missing
                                // home fragment does not stop the next lookups.
                                checkNotNull(fragmentHome)
                                ft.remove(fragmentHome)
                            } catch (e: Exception) {

                            }
                            // Same skip-on-missing rule for the "myorders" fragment.
                            try {
                                checkNotNull(fragmentMyOrders)
                                ft.remove(fragmentMyOrders)
                            } catch (e: Exception) {

                            }

                            // Unlike the two checks above, this one has no try of its own. A
                            // missing "OpenProduct" fragment goes to the catch just below, which
                            // ends the block with no effect.
                            checkNotNull(fragmentOpenProduct)
                            ft.remove(fragmentOpenProduct)
                        } catch (e: Exception) {

                        }
                    }
                }catch (e:Exception)
                {
                    // Any exception in the branch above lands here, for example from the
                    // preference store or from parentFragmentManager when detached. pageTitle is
                    // cleared and the host activity is finished.
                    try {
                        NewSharedPreference.getInstance().putString("pageTitle","")
                        requireActivity().finish()
                    }catch (e:Exception){}
                }
            }

            // Enabled from the start. When activity is null, the safe calls skip registration
            // without error.
            activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                   predicate.invoke(this)
                }
            })
        } catch (ex: Exception) {

        }
    }

    /**
     * Inflates the side menu, binds views and loads data through _iniytViews, then styles it.
     * setUiColor must come after _iniytViews because it writes to the views found there.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.new_activity_new_side_menu, container, false)
        _iniytViews(view)

        this.setUiColor()


        return view
    }

    /**
     * Paints the header with header_primary_color and every label, icon and tint with
     * header_secondary_color. Each colour first goes through Helper.colorcodeverify and then
     * Color.parseColor, which throws IllegalArgumentException on a string it cannot read. With one
     * catch for the whole method, a failure at any step leaves all later steps undone, including
     * the label texts at the end.
     */
    private fun setUiColor() {
        try{
            // A null store or theme throws here. Nothing is styled, and baseStyle stays null for
            // defalutMenuCondition as well.
            val result = NewSharedPreference.getInstance().selectedNewStore!!.theme
            this.baseStyle = result!!.base_style

            // Only the header background uses the primary colour; every other colour in this
            // method is the secondary one.
            _relativeMenuBackground!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_primary_color
                    )
                )
            )
            // Localised version label followed by Constants.APP_CODE_VERSION, set once per view.
            _textVersionName!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION
            _textVersionName!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemName!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemCall!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemShare!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemNamesetting!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemNameBlog!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemNameMyAccont!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemNameMyApps!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            // Icons are tinted with setColorFilter, so their drawables keep their shape and take
            // the secondary colour.
            _imageShare!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCall!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageEmail!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCross!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // The safe call skips views without a background drawable.
            _relateSkip!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            viewSeperator!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageUser!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageSetting!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageMyApps!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // Drawable alpha runs from 0 to 255, so 61 leaves the tinted skip background about 24
            // percent opaque.
            _relateSkip!!.background.alpha = 61
            // These labels are read from resources when the view is created. applyLanguage runs
            // later, in onResume, so on the first show they use whatever locale the resources
            // already had.
            _menuItemShare!!.text = resources.getString(R.string.share)
            _menuItemCall!!.text = resources.getString(R.string.call)
            _menuItemName!!.text = resources.getString(R.string.userEmail)
            _menuItemNameBlog!!.text = resources.getString(R.string.Blogs)
        }catch (e:Exception){}


    }


    /**
     * Sets the process-wide default Locale and this fragment's Resources configuration to the
     * given language. Later getString calls in defalutMenuCondition then resolve in that language.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Locale.setDefault changes the default for the whole process, not only for this screen.
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        // updateConfiguration pushes the new locale into the Resources object returned by
        // resources, which is the one getString reads from.
        resources.updateConfiguration(configuration, displayMetrics)
    }


    /**
     * Runs each time the screen comes back, unlike _iniytViews, which runs once per view. It
     * re-binds the custom_pro list, resets FromMenu, applies the stored language, recomputes the
     * header rows and asks a NewMainActivity host to show its bottom navigation.
     */
    override fun onResume() {
        super.onResume()
        try {
            // The list is bound whenever custom_pro_menus is non-empty. The visibility switch
            // inside happens only when menu_type is also custom_pro.
            if( NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!.isNotEmpty())
            {
                try {
                 // A null anywhere in this chain skips only the visibility switch; the binding
                 // below still runs.
                 if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() == "custom_pro")
                   {
                       // With custom_pro, the three lists set up in _iniytViews are hidden and
                       // only the default recycler shows.
                       _recyclerMenuData!!.visibility=View.GONE
                       _recyclerMenuCategory!!.visibility=View.GONE
                       _recyclerMenu!!.visibility=View.GONE
                       _defaultFromrecyclerMenu!!.visibility=View.VISIBLE
                   }
                }catch (e:Exception){}

                 // The current store list is re-read on every resume, so changes to the stored
                 // store show up when the screen returns.
                 var result = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!
                val linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                // A new LinearLayoutManager is attached on each resume. adapterDefaultMenu must
                // exist already; it is created in _iniytViews, and if that creation failed this
                // line throws into the surrounding catch.
                _defaultFromrecyclerMenu!!.layoutManager = linearLayoutManager
                _defaultFromrecyclerMenu!!.adapter = adapterDefaultMenu
                // Hands the whole custom_pro list to the adapter through its multi-list update.
                adapterDefaultMenu!!.updateMultiList(result)
            }
        }catch (e:Exception){}

        try{
            // Reset to "0" whenever the side menu returns. Several branches that open screens from
            // here set it to "1".
            NewSharedPreference.getInstance().putString("FromMenu","0")
        }catch (e:Exception){}
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // Worked example: "pt-BR" gives parts "pt" and "BR". A code without a hyphen, such as
            // "en", gives one part, so parts[1] throws and the catch keeps the whole code in
            // first.
            val parts: List<String> = lan!!.split("-")
            first = parts[0] // Part before the seperator
            second = parts[1] // Part after the seperator
        } catch (e: java.lang.Exception) {
            // A missing code also ends here, because lan!! throws, and first is then null.
            first = lan
        }
        // Requires a stored language code so that first is not null. Running it before
        // defalutMenuCondition makes that method's getString calls use the chosen language.
        applyLanguage(requireActivity(), first!!)
        defalutMenuCondition()
        // The host must be a NewMainActivity for the title to be cleared and the bottom navigation
        // shown. Another host type throws ClassCastException, which is ignored.
        try {
            (activity as NewMainActivity).setTitle("")
            (activity as NewMainActivity).showBottomNavigation()

        } catch (e: Exception) {
        }
    }



    /**
     * Binds every view, wires the click listeners, obtains the view models and creates the
     * adapters, then chooses which lists to load from the store theme. The order matters: the
     * loading block at the end calls setUpMenu, setUpLoadData, setupMenuData and the observe
     * methods, and all of these use the views, adapters and view models assigned first.
     */
    private fun _iniytViews(view: View) {
        // The lateinit views must be found here before setUiColor or defalutMenuCondition touch
        // them. A missing id leaves a nullable field null, and a lateinit field gets null in a
        // non-null type.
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
        // Recycler for the custom_pro list; onResume attaches its layout manager and adapter.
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
        // Found here and used by the visibility rule for _crossVisible at the end of this method.
        _relateSkip = view.findViewById(R.id._relateSkip)
        poweredLin = view.findViewById(R.id._poweredLin)
        powered_text = view.findViewById(R.id.powered_text)
        _textVersionName = view.findViewById(R.id._textVersionName)

        // These rows are shown or hidden by defalutMenuCondition on each resume; here they only
        // get their click listener.
        _linearblog = view.findViewById(R.id._linearblog)
        mainLaymyaccount = view.findViewById(R.id.mainLaymyaccount)
        mainLaysetting = view.findViewById(R.id.mainLaysetting)
        mainLayMyApps = view.findViewById(R.id.mainLayMyApps)

        _relativeCall = view.findViewById(R.id._relativeCall)
        _relativeMenuBackground = view.findViewById(R.id._relativeMenuBackground)
        _relativeEmail = view.findViewById(R.id._relativeEmail)
        _relativeShare = view.findViewById(R.id._relativeShare)

        // Every clickable row and icon shares this fragment as listener, and onClick tells them
        // apart by view id.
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

        // Scoped to the activity. If one of its LiveData already holds a value, this fragment's
        // new observers receive it once the view lifecycle is started.
        viewModel = ViewModelProviders.of(requireActivity()).get(SideMenuViewModel::class.java)
        viewModelPages =
            ViewModelProvider(requireActivity()).get(PageDetailsViewModel::class.java)
        // The page and post view models are only asked to fetch data from menuClick; their results
        // are not observed in this class.
        viewModelPost =
            ViewModelProvider(requireActivity()).get(BlogListViewModel::class.java)
        // Must be assigned before the adapters below are built, since each adapter takes one of
        // these as its click callback.
        menuClickInterface = this@CustomerSideMenuFromBottomNaviagtionFragment
        menuClickIncludeInterface = this@CustomerSideMenuFromBottomNaviagtionFragment
        menuClickICategoryInterface = this@CustomerSideMenuFromBottomNaviagtionFragment
        // Each adapter starts empty. Data arrives later through updateAppList from the cache or
        // the view model.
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
        // Only the default adapter creation is guarded. If it throws, adapterDefaultMenu stays
        // null and onResume's custom_pro binding throws into its own catch.
        try {
            defaultMenuClick = this@CustomerSideMenuFromBottomNaviagtionFragment;
            adapterDefaultMenu =
                CustomerDefaultMenuListAdapter(requireContext(), ArrayList(), defaultMenuClick)

        } catch (e: java.lang.Exception) {
            Log.e("Exception", e.toString())

        }

        try {
            // When service equals 2, none of the three lists is loaded. For other values,
            // menu_type picks between the custom category and page lists and the default menu
            // list.
            if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
            } else {
                // menu_type "custom" loads categories and included pages. Any other value,
                // including custom_pro, goes to the default-menu branch further down. There the
                // custom_pro checks skip setupMenuData and, for an empty cached list, the network
                // load.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom"
                    )
                ) {
                    // The category list loads only when custom_menu_categories.enable is true and
                    // the service type check below passes.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                        // service_type is read from its string form with ".0" removed: a stored
                        // 3.0 becomes "3" and then 3, and only values up to 3 load categories. A
                        // fractional value such as 2.5 keeps its text, toInt throws, and control
                        // leaves this whole block for the catch below.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().replace(".0", "").toInt() <= 3) {
                            try {
                                // Gson returns null for a missing or empty cached string, and
                                // toList on that null throws. The catch below therefore treats
                                // "nothing cached" the same as a parse failure and loads from the
                                // view model.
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
                                    // A non-empty cache is shown at once through setUpMenu. The
                                    // observer is still registered, so data from the view model
                                    // later replaces it. For custom_pro, neither step runs.
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                        observeSideMenuCategoryLoadData()
                                        setUpMenu(customerSideMenuCategoryRespnse)
                                    }
                                } else {
                                    _progressBar.visibility = View.GONE
                                    // An empty cached list starts the network load, unless the
                                    // menu type is custom_pro.
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                        observeSideMenuCategoryLoadData()
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                // With no usable cache, the categories are requested from the view
                                // model and bound when they arrive.
                                observeSideMenuCategoryLoadData()
                            }
                        }
                    }
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                        // The inner check repeats the outer one, so both pass or fail together.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable == true) {
                            // include is a list whose toString form is stripped of brackets and
                            // split on commas. Worked example: ["12", "34"] prints as "[12, 34]",
                            // becomes "12, 34", and splits into "12" and " 34"; the second keeps
                            // its leading space.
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
                                    // With a cached page list and a non-custom_pro menu, the
                                    // cached pages are bound now and the request with
                                    // finalvalueBalnk is sent as well.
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
                                    // A missing or unreadable cache still sends the request with
                                    // finalvalueBalnk.
                                    observeSideMenuPagesLoadData(finalvalueBalnk)
                                }
                            } else {
                                // Each entry adds one pair. For the example above, finalvalue
                                // gains "include[]=12&include[]= 34&", placed after any pairs
                                // setUpMenu has already added.
                                for (e in stringArray.indices) {
                                    finalvalue += "include[]=" + stringArray[e] + "&"
                                }
                                try {
                                    // Cached pages are shown at once if present. The request with
                                    // finalvalue is sent in every case, including a missing cache.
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
                    // The default-menu path checks connectivity first. When offline it starts
                    // NoInternetActivityNew and loads nothing.
                    if (UtilsValidation.isOnline(requireContext())) {
                        _progressBar.visibility = View.GONE
                        // Worked example: if default_menus prints as "[main, footer]", menuName
                        // becomes "menu_name=main, footer".
                        val menuName = "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                            .replace("[", "")
                            .replace("]", "");
                        try {
                            customerSideRespnse = Gson().fromJson(
                                NewSharedPreference.getInstance().getString("_menuData"),
                                Array<CustomerSideMenuRespnse>::class.java
                            ).toList()
                            // A non-empty cached list is shown with setupMenuData and no request
                            // is made. Only an empty, missing or unreadable cache calls
                            // observeLoadMenuData.
                            if (customerSideRespnse != null && !customerSideRespnse.isEmpty()) {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    setupMenuData(customerSideRespnse)
                                }
                            } else {
                                _progressBar.visibility = View.GONE
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() != "custom_pro") {
                                    observeLoadMenuData(menuName)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            // This catch calls observeLoadMenuData whatever the menu type,
                            // custom_pro included.
                            observeLoadMenuData(menuName)
                        }
                    } else {
                        // Starts NoInternetActivityNew on top; this fragment stays as it is, with
                        // its lists empty.
                        startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
                    }
                }
            }
        } catch (e: Exception) {
            // Second attempt without the service and custom_pro checks
            try {
                // This fallback repeats the branching without the service gate and without the
                // custom_pro checks, so a cached list is bound even for custom_pro.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type.equals(
                        "custom"
                    )
                ) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable == true) {
                        // Uses the same service_type parse as the first attempt.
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
                            // Same bracket-strip-and-split as the first attempt, giving the same
                            // leading-space entries.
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
                                // Appends to finalvalue again, after whatever the first attempt
                                // and setUpMenu may already have added before the exception.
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
                    // Same offline check; when offline, NoInternetActivityNew is started with the
                    // context rather than the activity.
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
            // Scans every bottom menu item. With several main_menu entries, the last one's status
            // is kept: statuses 0 and then 1 leave _crossVisible at 1.
            for (e in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![e].item_type == "main_menu"){
                    _crossVisible = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![e].status
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a missing bottom menu, resets the value to 0, which keeps the
            // skip row visible.
            _crossVisible = 0
        }

        // Only the value 1 hides the skip row. 0, null or any other status shows it.
        if (_crossVisible == 1) {
            _relateSkip.visibility = View.GONE

        } else {
            _relateSkip.visibility = View.VISIBLE

        }


    }


    /**
     * Binds a cached default menu list to _recyclerMenu. Of the three layoutManager assignments,
     * only the last one, a one-column GridLayoutManager, stays in effect. The adapter gets its
     * data before it is attached.
     */
    private fun setupMenuData(customerSideRespnse: List<CustomerSideMenuRespnse>) {

        try {
            _progressBar!!.visibility = View.GONE

            // Skips the binding when the recycler was not found in the layout; the progress bar
            // has already been hidden.
            if (_recyclerMenu != null) {

                _progressBar!!.visibility = View.GONE
                _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())
                // Adds one DividerItemDecoration each time the method runs on the same recycler.
                _recyclerMenu!!.addItemDecoration(DividerItemDecoration(_recyclerMenu!!.context, DividerItemDecoration.HORIZONTAL))
                _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                _recyclerMenu!!.isNestedScrollingEnabled = true
                _recyclerMenu!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                // The list is pushed into the adapter before it is attached, so the first layout
                // already shows the rows.
                customerMenuListAdapter!!.updateAppList(customerSideRespnse)
                _recyclerMenu!!.adapter = customerMenuListAdapter
            }

        } catch (e:Exception) {
            Log.e("Testaw", e.toString());

        }
    }


    /**
     * Same binding as setupMenuData, for included pages on _recyclerMenuData. It returns at once
     * when that view was not found.
     */
    private fun setUpLoadData(customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>) {
        if (_recyclerMenuData == null) return
        try {

            _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity())
            _recyclerMenuData!!.addItemDecoration(DividerItemDecoration(_recyclerMenuData!!.context, DividerItemDecoration.HORIZONTAL))
            _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            _recyclerMenuData!!.isNestedScrollingEnabled = true
            _recyclerMenuData!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            // Any failure in binding is swallowed, and the list then keeps whatever the adapter
            // held before.
            customerMenuCategoryIncludeListAdapter!!.updateAppList(customerSideIncludeRespnse)
            _recyclerMenuData!!.adapter = customerMenuCategoryIncludeListAdapter


        } catch (e:Exception) {
        }
    }

    /**
     * Binds the category list to _recyclerMenuCategory, then appends one include pair per custom
     * menu page to finalvalue. A throw while binding returns before the appending. A missing
     * recycler does not throw, so the pairs are still appended.
     */
    private fun setUpMenu(customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>) {

        try {

            if (_recyclerMenuCategory != null) {

                _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity())
                _recyclerMenuCategory!!.addItemDecoration(DividerItemDecoration(_recyclerMenuCategory!!.context, DividerItemDecoration.HORIZONTAL))
                _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                _recyclerMenuCategory!!.isNestedScrollingEnabled = true
                _recyclerMenuCategory!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                customerMenuCategoryListAdapter!!.updateAppList(customerSideMenuCategoryRespnse)
                _recyclerMenuCategory!!.adapter = customerMenuCategoryListAdapter

            }


        } catch (e:Exception) {
            // The early return is what keeps finalvalue unchanged when binding fails.
            Log.e("Testaw", e.toString());
            return
        }

        // Appends an "include[]=<page>&" query part for each custom menu page of the selected store
        try {
                var datastorefirst= NewSharedPreference.getInstance().selectedNewStore!!

                // Reads the page list straight from the stored store. A null in the chain throws
                // into the empty catch and nothing is appended.
                val includes: List<String> = datastorefirst.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!

                // Worked example: ["12", "34"] splits into "12" and " 34", so the loop below adds
                // "include[]=12&include[]= 34&".
                val str = includes.toString().replace("[", "").replace("]", "").split(",")
                Log.e("StringArray", str.toString())

                for (i in str.indices) {
                    val name = str[i]
                    val finalvalues="include[]=${name}&"
                    finalvalue+=finalvalues
                }

        } catch (e:Exception) {
        }

    }

    /**
     * Side menu fragment. Shows or hides side menu entries and sets their
     * labels based on the stored theme and settings.
     */


    private fun defalutMenuCondition() {
        // The My Apps row stays hidden in both branches. Demo builds show only the My Apps icon,
        // and set its label.
        if (wacApp.IS_DEMO == true) {
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.VISIBLE
            _menuItemNameMyApps!!.setText(R.string.my_apps_side_menu)
        } else {
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.GONE
        }


        try {
            // The blog row follows custom_menu_blogs.enable. A null anywhere in the chain leaves
            // the row as the layout or an earlier resume left it.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!
                            .theme!!
                            .app_settings!!
                            .menu!!
                            .custom_menu_blogs!!
                            .enable == true) {
                _linearblog!!.visibility = View.VISIBLE
            } else {
                _linearblog!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            // A status equal to 0 counts as white label. A null white_label_feature gives null,
            // which is not 0. Both branches hide poweredLin; only the white-label branch sets the
            // powered-by text.
            val isWhiteLabel = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature?.status == 0
            val status = isWhiteLabel
            if (status) {
                poweredLin!!.visibility = View.GONE
                powered_text!!.setText(R.string.powered_by)
            } else {
                poweredLin!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            // disable_login_signup_module is compared after toInt().toString(), so any value whose
            // toInt is 0 takes the account branch. Any other value shows settings instead.
            val disableLoginSignupModule = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module
            if (disableLoginSignupModule!!.toInt().toString() == "0") {
                // For service_type "4" or "5", store_authorization decides whether the settings
                // icon is made visible. Every other type goes to the outer else, which shows the
                // account row and the settings icon.
                if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.service_type.toString() == "4") ||
                        (NewSharedPreference.getInstance()!!.selectedNewStore!!.service_type.toString() == "5")) {
                    // With store_authorization "2", the settings icon keeps its current
                    // visibility. The else branch makes it visible.
                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.store_authorization.toString() == "2") {

                        //SHOW MY ACCOUNT
                        mainLaymyaccount!!.visibility = View.VISIBLE
                        _imageUser!!.visibility = View.VISIBLE
                        mainLaysetting!!.visibility = View.GONE

                        try {
                            // A guest with a stored first name gets the R.string.hi greeting
                            // followed by first and last name. A guest without a name, and any
                            // non-guest, gets the My Account string.
                            val _name: String = NewSharedPreference.getInstance().getString(Constants.name)
                            val _laName: String = NewSharedPreference.getInstance().getString(Constants.lname)
                            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                //Guest = true then this condition
                                if (_name.length == 0) {
                                    _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                                } else {
                                    _menuItemNameMyAccont!!.text = getString(R.string.hi).toString() + " " + _name + " " + _laName
                                }
                            } else {
                                _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This runs after the guest logic, so the text left showing is the theme's
                        // header_app_name. If baseStyle is null, the !! throws into the outer
                        // catch and the row keeps the guest-logic text.
                        _menuItemNameMyAccont!!.text = baseStyle!!.header_app_name!!.toString()

                    } else {

                        //SHOW MY ACCOUNT
                        mainLaymyaccount!!.visibility = View.VISIBLE
                        // The second path shows the account row and both icons but sets no label
                        // here.
                        _imageUser!!.visibility = View.VISIBLE
                        mainLaysetting!!.visibility = View.GONE
                        _imageSetting!!.visibility = View.VISIBLE

                    }

                } else {

                    //SHOW MY ACCOUNT
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE
                    mainLaysetting!!.visibility = View.GONE
                    _imageSetting!!.visibility = View.VISIBLE

                    // Same guest-name rule as the authorized branch above.
                    try {
                        val _name: String = NewSharedPreference.getInstance().getString(Constants.name)
                        val _laName: String = NewSharedPreference.getInstance().getString(Constants.lname)
                        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            //Guest = true then this condition
                            if (_name.length == 0) {
                                _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                            } else {
                                _menuItemNameMyAccont!!.text = getString(R.string.hi).toString() + " " + _name + " " + _laName
                            }
                        } else {
                            _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // As above, header_app_name replaces the guest-logic label whenever baseStyle
                    // is set.
                    _menuItemNameMyAccont!!.text = baseStyle!!.header_app_name!!.toString()

                }
            } else {

                //SHOW SETTING
                mainLaysetting!!.visibility = View.VISIBLE
                _imageSetting!!.visibility = View.VISIBLE
                _imageUser!!.visibility = View.GONE
                // if setting remove from main menu than show remaining what ever in main menu from bottom

                try {
                    // If the bottom menu has an active item (status 1) whose item_type contains
                    // "settings", the side menu row is hidden again.
                    NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.forEach {
                        if (it.status == 1 && it.item_type.contains("settings")) {
                            mainLaysetting!!.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                }
                // The label comes from header_app_name, so it depends on setUiColor having set
                // baseStyle.
                _menuItemNamesetting!!.text = baseStyle!!.header_app_name!!.toString()

            }
        } catch (e: Exception) {
        }

        // The share row hides when app_share_allowed_bool converts to 0; any other number shows
        // it.
        try {
            //share
            if (NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!
                            .app_settings!!
                            .general_settings!!
                            .app_share_allowed_bool!!.toInt().toString() == "0") {
                _relativeShare!!.visibility = View.GONE
            } else {
                _relativeShare!!.visibility = View.VISIBLE
            }

            //email
            if (NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!
                            .app_settings!!
                            .app_business_details!!
                            .business_contact_email.toString() == "") {
                // The email and call rows hide only for an empty string. A null value prints as
                // "null" through toString and so shows the row.
                _relativeEmail!!.visibility = View.GONE
            } else {
                _relativeEmail!!.visibility = View.VISIBLE
            }

            //call
            if (NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!
                            .app_settings!!
                            .app_business_details!!
                            .business_contact_phone.toString() == "") {
                _relativeCall!!.visibility = View.GONE
            } else {
                _relativeCall!!.visibility = View.VISIBLE
            }

            // The version label is shown only after all three row checks pass without a throw.
            _textVersionName!!.visibility = View.VISIBLE


        } catch (e: Exception) {

        }


    }


    // Opens the screen for a clicked menu item according to its type and object.
    override fun menuClick(
        objects: String,
        type: String,
        url: String,
        id: String,
        body: String,
        title: String,
        date: String
    ) {
        // Chooses a screen by type and then by objects. Most targets are added on top of
        // R.id.homeContainer with a back-stack entry. When the transaction throws, for example
        // because fragmentManager is null once detached, the matching activity is started instead.
        when (type) {
            "taxonomy" -> {
                when (objects) {
                    "category" -> {
                        try {
                            // isBottom is written before each screen opens. This branch writes
                            // "1", and the product category branch writes "8".
                            NewSharedPreference.getInstance()
                                .putString("isBottom", "1")
                            val count = 0
                            // The id string is passed through unchanged as the category id.
                            val mediaCount = id.toString()
                            val bundle = Bundle()
                            bundle.putString(Constants.SECTION_NAME, title)
                            bundle.putString(Constants.SECTION_NAME_LABEL, title)
                            bundle.putString(Constants.CATEGORIES_ID, mediaCount)
                            bundle.putBoolean(Constants.STICKY, false)
                            val fragmentNewsTab: CustomerBlogPaggereFregment =
                                CustomerBlogPaggereFregment()
                            // fragmentManager is the deprecated nullable getter; the !! below
                            // throws when detached, which sends control to the empty catch.
                            val fragMentManager = fragmentManager;
                            fragmentNewsTab.arguments = bundle
                            val transaction = fragMentManager!!.beginTransaction()
                            val count1 = fragMentManager.backStackEntryCount
                            // add keeps this side menu underneath and still started, so its back
                            // callback stays registered. Popping the entry returns to it.
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                            transaction.commit()
                        } catch (e: Exception) {
                        }
                    }
                    "product_cat" -> {
                        try {
                            NewSharedPreference.getInstance()
                                .putString("isBottom", "8")
                            val count = 0
                            val mediaCount = id.toString()
                            val bundle = Bundle()
                            bundle.putString(Constants.TITLE, title.toString())
                            // parseInt needs a numeric id. "15" gives 15; a non-numeric id throws
                            // and control moves to the ProductListScreen fallback.
                            bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(mediaCount))
                            bundle.putString(Constants.SECTION_NAME, "")


                            val productListScreenFragment: ProductListScreenFragment =
                                ProductListScreenFragment()
                            val fragMentManager = fragmentManager
                            productListScreenFragment.arguments = bundle
                            val transaction = fragMentManager!!.beginTransaction()
                            val count1 = fragMentManager.backStackEntryCount
                            transaction.addToBackStack(null)
                            // The product list is tagged "FirstFragment", like most screens opened
                            // from this menu.
                            transaction.add(R.id.homeContainer, productListScreenFragment, "FirstFragment")
                            transaction.commit()
                        } catch (e: java.lang.Exception) {
                            // The fallback passes the same title and id in a Bundle under
                            // Const.extra.
                            val intent = Intent(requireActivity(), ProductListScreen::class.java)
                            val bundle = Bundle()
                            val count = 0
                            val mediaCount: String = id.toString()
                            bundle.putString(Constants.TITLE, title)
                            bundle.putInt(Constants.CATEGORY_ID, mediaCount.toInt())
                            intent.putExtra(Const.extra, bundle)
                            startActivity(intent)
                        }
                    }
                    else -> {
                        var rest_base: String? = ""
                        // Looks for the post type whose taxonomies contain objects. The last match
                        // wins, and with no match rest_base stays empty.
                        for (postType in NewSharedPreference.getInstance()
                            .selectedNewStore!!.post_types) {
                            if (postType.taxonomies!!.contains(objects)) {
                                rest_base = postType.rest_base
                            }
                        }
                        // Other taxonomies open CustomerBlogListActivity without trying a
                        // fragment. The taxonomy url, id, rest_base, object name and body travel
                        // in the "blogs" Bundle.
                        val intent = Intent(requireActivity(), CustomerBlogListActivity::class.java)
                        try {
                            NewSharedPreference.getInstance()
                                .putString("Image_src", "1")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val bundle = Bundle()
                        bundle.putString(Constants.SECTION_NAME, title)
                        bundle.putString(Constants.SECTION_NAME_LABEL, title)
                        bundle.putString(Constants.CATEGORIES_ID, id.toString())
                        bundle.putBoolean(Constants.STICKY, false)
                        bundle.putString("taxonomy", url)
                        bundle.putString("page_id", id.toString())
                        bundle.putString("rest_base", rest_base)
                        bundle.putString("object", objects)
                        bundle.putString("body", body)
                        intent.putExtra("blogs", bundle)
                        startActivity(intent);
                    }
                }
            }
            "custom" -> try {
                // Custom links open CustomerPageDetailsCustomFragment with only the link.
                NewSharedPreference.getInstance()
                    .putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", url)
                val fragmentNewsTab: CustomerPageDetailsCustomFragment =
                    CustomerPageDetailsCustomFragment()
                val fragMentManager = fragmentManager;
                fragmentNewsTab.arguments = bundle
                val transaction = fragMentManager!!.beginTransaction()
                val count1 = fragMentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                transaction.commit()
            } catch (e: Exception) {
                try {
                    val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", url)
                    intent.putExtra("extra", bundle)
                    // This is ContextCompat.startActivity, whose third argument is the options
                    // Bundle. The link reaches the activity through the "extra" extra set above.
                    startActivity(requireActivity(), Intent(intent), bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "post_type" -> {
                when (objects) {
                    "post" -> {
                        // Worked example: id "7" and title "About" send
                        // "blog_id=7&blog_title=About&include[]=7". The fetch starts before the
                        // screen is chosen.
                        viewModelPost.fetchBlogData("blog_id=" + id + "&blog_title=" + title + "&include[]=" + id)
                        // Any post web-view flag other than 0 opens the custom page fragment with
                        // the link. The value 0 opens CustomerBlogDetailsActivity with the url, id
                        // and body.
                        if (NewSharedPreference.getInstance().selectedNewStore!!
                                .theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 0
                        ) {
                            try {
                                NewSharedPreference.getInstance()
                                    .putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                val fragmentNewsTab: CustomerPageDetailsCustomFragment =
                                    CustomerPageDetailsCustomFragment()
                                val fragMentManager = fragmentManager;
                                fragmentNewsTab.arguments = bundle
                                val transaction = fragMentManager!!.beginTransaction()
                                val count1 = fragMentManager.backStackEntryCount
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent(
                                        requireActivity(),
                                        CustomerCustomBlogDetailsActivity::class.java
                                    )
                                    val bundle = Bundle()
                                    bundle.putString("link", url)
                                    intent.putExtra("extra", bundle)
                                    startActivity(requireActivity(), Intent(intent), bundle)
                                } catch (e: Exception) {
                                }
                            }
                        } else {
                            // The native post screen gets the url under "blogs", which is the key
                            // this path uses instead of "link".
                            val intent = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("blogs", url)
                            bundle.putString("page_id", id.toString())
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(intent);
                        }
                    }
                    "page" -> {
                        // Pages use the same query shape: id "9" and title "Terms" give
                        // "page_id=9&page_title=Terms&include[]=9".
                        viewModelPages.fetchPageData_("page_id=" + id + "&page_title=" + title + "&include[]=" + id)
                        // Here "0" opens CustomerPageDetailsFragment with link, slug (the title),
                        // body, date and page_id; any other value opens the custom fragment with
                        // the link only. menuClickInclude tests for "1" instead, so a value that
                        // is neither sends pages to different fragments on the two paths.
                        if (NewSharedPreference.getInstance().selectedNewStore!!
                                .theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals("0")
                        ) {
                            try {
                                NewSharedPreference.getInstance()
                                    .putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                bundle.putString("slug", title)
                                bundle.putString("body", body)
                                bundle.putString("date", date)
                                bundle.putString("page_id", id.toString())
                                val cpdfrgment = CustomerPageDetailsFragment()
                                val frgment = fragmentManager;
                                cpdfrgment.arguments = bundle
                                val transaction: FragmentTransaction = frgment!!.beginTransaction()
                                val stackEntryCount: Int = frgment!!.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, cpdfrgment, "FirstFragment")
                                transaction.commit();
                            } catch (e: Exception) {
                                // The fallback activity gets the same five values under "extra".
                                val intent = Intent(requireActivity(),
                                    CustomerPageDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                bundle.putString("page_id", id.toString())
                                bundle.putString("slug", title)
                                bundle.putString("date", date)
                                bundle.putString("body", body)
                                intent.putExtra("extra", bundle)
                                startActivity(intent);

                            }
                        } else {
                            try {
                                NewSharedPreference.getInstance()
                                    .putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                val fragmentNewsTab: CustomerPageDetailsCustomFragment =
                                    CustomerPageDetailsCustomFragment()
                                val fragMentManager = fragmentManager;
                                fragmentNewsTab.arguments = bundle
                                val transaction = fragMentManager!!.beginTransaction()
                                val count1 = fragMentManager.backStackEntryCount
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                                transaction.commit()

                            } catch (e: Exception) {
                                val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                intent.putExtra("extra", bundle)
                                startActivity(requireActivity(), Intent(intent), bundle)
                            }
                        }
                    }
                    "product" -> {
                        // Products open CustomerCustomBlogDetailsActivity with the link when the
                        // product web-view flag is not 0. Otherwise they open
                        // CustomerProductDetailsActivity with the id as var_id and type "menu". No
                        // fragment is tried on this path.
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!
                                .product_settings!!.enable_web_view_interface_bool != 0
                        ) {
                            try {
                                val intent =
                                    Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                intent.putExtra("extra", bundle)
                                startActivity(requireActivity(), Intent(intent), bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            val intent = Intent(
                                requireActivity(), CustomerProductDetailsActivity::class.java)
                            try {
                                intent.putExtra("var_id", id.toString())
                                intent.putExtra("type", "menu")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            startActivity(intent);
                        }
                    }
                    else -> {
                        // Other post types follow the post settings flag as "post" does. The
                        // native path passes the url as custom_post, together with the object
                        // name.
                        if (NewSharedPreference.getInstance().selectedNewStore!!
                                .theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 0
                        ) {
                            try {
                                NewSharedPreference.getInstance()
                                    .putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                val fragmentNewsTab: CustomerPageDetailsCustomFragment =
                                    CustomerPageDetailsCustomFragment()
                                val fragMentManager = fragmentManager;
                                fragmentNewsTab.arguments = bundle
                                val transaction = fragMentManager!!.beginTransaction()
                                val count1 = fragMentManager.backStackEntryCount
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent(
                                        requireActivity(),
                                        CustomerCustomBlogDetailsActivity::class.java
                                    )
                                    val bundle = Bundle()
                                    bundle.putString("link", url)
                                    intent.putExtra("extra", bundle)
                                    startActivity(requireActivity(), Intent(intent), bundle)
                                } catch (e: Exception) {
                                }
                            }
                        } else {
                            val intent = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("custom_post", url)
                            bundle.putString("page_id", id.toString())
                            bundle.putString("object", objects)
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    // Observers that load the side menu list, the category list and the
    // included pages list into their recycler views.


    private fun observeLoadMenuData(menuValue: String) {
        // Starts the request, then observes the result. The LiveData belongs to the
        // activity-scoped view model, so a value it already holds reaches both observers below
        // once the view is started.
        viewModel.menuLoadData(menuValue)
        // The observer is tied to the fragment's view lifecycle, so it is removed when this view
        // is destroyed.
        viewModel.customeSideMenuResponseModel.observe(viewLifecycleOwner) { it ->
            it?.let { menuValue ->
                try {
                    // This first observer pushes each non-null list into customerMenuListAdapter.
                    _progressBar!!.visibility = View.VISIBLE
                    customerMenuListAdapter!!.updateAppList(menuValue)
                } catch (e: Exception) {

                }
            }
        }
        viewModel.defaultLoadError.observe(viewLifecycleOwner) { it ->
            it?.let {
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            it?.let {
                it.equals(false)
            }
        }

        // This second observer hides the progress bar and attaches the adapter to _recyclerMenu.
        viewModel.customeSideMenuResponseModel.observe(viewLifecycleOwner) { menuValue ->
            try {
                _progressBar!!.visibility = View.GONE
                _recyclerMenu?.let { rcView ->
                    _progressBar!!.visibility = View.GONE
                    _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerMenu!!.addItemDecoration(
                        DividerItemDecoration(
                            rcView.context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    _recyclerMenu!!.isNestedScrollingEnabled = true
                    // rcView and _recyclerMenu are the same view. The one-column grid set here is
                    // the manager that stays.
                    rcView.layoutManager = GridLayoutManager(requireActivity(), 1)
                    rcView.adapter = customerMenuListAdapter
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Asks the view model for categories with an empty query, then works like observeLoadMenuData.
     * One observer fills customerMenuCategoryListAdapter; the other attaches that adapter and
     * extends finalvalue.
     */
    private fun observeSideMenuCategoryLoadData() {
        viewModel.sideMenuCatgeGoryData("")
        viewModel.customerSideMenuCategoryRespnse.observe(viewLifecycleOwner) { it ->
            it?.let { menuValue ->
                try {
                    customerMenuCategoryListAdapter!!.updateAppList(menuValue)
                } catch (e: Exception) {

                }
            }
        }
        viewModel.defaultLoadError.observe(viewLifecycleOwner) {
            it?.let {
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            it?.let {
                it.equals(false)
            }
        }


        // Every emission appends one include pair per custom menu page. Two emissions with pages
        // ["5"] add "include[]=5&include[]=5&" to finalvalue.
        viewModel.customerSideMenuCategoryRespnse.observe(viewLifecycleOwner) { menuValue ->
            _progressBar!!.visibility = View.GONE
            try {
                _recyclerMenuCategory?.let { rcView ->
                    _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerMenuCategory!!.addItemDecoration(
                        DividerItemDecoration(
                            rcView.context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    _recyclerMenuCategory!!.isNestedScrollingEnabled = true
                    rcView.layoutManager = GridLayoutManager(requireActivity(), 1)
                    rcView.adapter = customerMenuCategoryListAdapter
                }

                // Read from the stored store on each emission, so the pairs follow the current
                // page list.
                val pages = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!
                val stringArray: List<String> = pages.toString().replace("[", "").replace("]", "").split(",")
                Log.e("StringArray", stringArray.toString())
                for (i in 0 until stringArray.size) {
                    val stringValue = "include[]=${stringArray[i]}&"
                    finalvalue += stringValue
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Sends finalvalues, for example "include[]=12&include[]= 34&", to sideMenuIncludeData. The
     * result is bound to _recyclerMenuData the same way the other observe methods bind theirs.
     */
    private fun observeSideMenuPagesLoadData(finalvalues: String) {
        viewModel.sideMenuIncludeData(finalvalues)
        viewModel.customerSideMenuIncludeRespnse.observe(viewLifecycleOwner) { it ->
            it?.let { menuValue ->
                try {
                    customerMenuCategoryIncludeListAdapter!!.updateAppList(menuValue)
                } catch (e: Exception) {

                }
            }
        }
        viewModel.defaultLoadError.observe(viewLifecycleOwner) { it ->
            it?.let {
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            it?.let {
                it.equals(false)
            }
        }
        viewModel.customerSideMenuIncludeRespnse.observe(viewLifecycleOwner) { menuValue ->
            try {
                _progressBar!!.visibility = View.GONE
                _recyclerMenuData?.let { rcView ->
                    _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity())
                    _recyclerMenuData!!.addItemDecoration(
                        DividerItemDecoration(
                            rcView.context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    _recyclerMenuData!!.isNestedScrollingEnabled = true
                    rcView.layoutManager = GridLayoutManager(requireActivity(), 1)
                    rcView.adapter = customerMenuCategoryIncludeListAdapter
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * Handles taps on the rows and icons by view id; v must not be null. Rows that open a screen
     * write the NewSharedPreference flags first, then add a fragment on top of R.id.homeContainer.
     */
    override fun onClick(v: View?) {

        when (v!!.id) {


            R.id._imageMyApps -> {
                // A saved portal session opens Portal_MyApps_Activity, otherwise
                // Portal_Login_Activity. In both cases the host activity is finished, so back does
                // not return here.
                val isPortalLogin = NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)
                if(isPortalLogin){
                    startActivity(Intent(requireActivity(), Portal_MyApps_Activity::class.java))

                    requireActivity().finish()
                }else{
                    startActivity(Intent(requireActivity(), Portal_Login_Activity::class.java))
                    requireActivity().finish()
                }

            }


            R.id._linearblog -> {

                try {

                    Log.e("isStatusBottom", "true");
                    NewSharedPreference.getInstance().putString("isBottom", "1")


                    val mBundle = Bundle()
                    // The blog pager opens with the fixed label "Blogs" and no category id.
                    mBundle.putString(Constants.SECTION_NAME_LABEL, "Blogs")
                    val productFragment = CustomerBlogPaggereFregment()
                    val fragmentManager = fragmentManager

                    productFragment.arguments = mBundle
                    val ft = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, productFragment, "OpenBlog")
                    ft.commit()


                } catch (e: Exception) {
                }


            }
            R.id._imageSetting -> {

                // Ends as the index, as a string, of the last bottom menu item whose item_type is
                // exactly "settings", or empty when there is none.
                var isBottom = ""

                try {
                    for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                        .indices) {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                .app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                                .get(i).item_type == "settings"
                        ) {
                            Log.e("isBottom", i.toString());
                            isBottom = i.toString()
                        } else {
                            Log.e("isBottom", "2");
                        }
                    }
                    // Highlight the bottom navigation tab that holds the settings entry
                    when (isBottom) {
                        "0" -> {

                            // A host of another type throws ClassCastException into the catch
                            // below. Only indexes 0 to 4 have a tab to check, so a settings item
                            // at index 5 changes no tab.
                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_home).setChecked(true)
                            }


                        }
                        "1" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_search).setChecked(true)
                            }


                        }
                        "2" -> {
                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_category)
                                    .setChecked(true)
                            }
                        }
                        "3" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_cart).setChecked(true)
                            }
                        }

                        "4" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_account)
                                    .setChecked(true)
                            }
                        }

                    }
                } catch (e: java.lang.Exception) {
                }

                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isBottommenu", "1")
                    NewSharedPreference.getInstance().putString("from", "sidemenu")
                    val productFragment = CustomerSettingsFragment()
                    val fragmentManager = fragmentManager

                    // FromBottom is cleared, then set to "0" only when settings is not in the
                    // bottom menu. In that case settings opens with iv_back "yes", and the next
                    // back press reaching the onCreate callback finishes the activity.
                    NewSharedPreference.getInstance().putString("FromBottom", "")
                    if (isBottom == "") {
                        NewSharedPreference.getInstance().putString("FromBottom", "0")
                        val mBundle = Bundle()
                        mBundle.putString("iv_back", "yes")

                        productFragment.setArguments(mBundle)

                    }

                    val ft = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    ft.addToBackStack(null)
                    // Settings is tagged "FirstFragment"; none of the back handlers in this class
                    // look that tag up.
                    ft.add(R.id.homeContainer, productFragment, "FirstFragment")
                    ft.commit()
                } catch (e: Exception) {

                    // When the transaction throws, CustomerSettingsActivity opens with iv_back
                    // "yes" and the host activity stays open.
                    val intent = Intent(requireActivity(), CustomerSettingsActivity::class.java)
                    val extras = Bundle()
                    extras.putString("iv_back", "yes")

                    intent.putExtra("extra", extras)
                    startActivity(intent)

                }
            }
            R.id._imageUser -> {
                // Same search, for a "profile" item; finding one also sets FromBottom to "1".
                // Unlike the settings path, FromBottom is not cleared first, so when no profile
                // item exists any earlier value remains.
                var isBottom = ""
                try {
                    for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                        .indices) {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                                .app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                                .get(i).item_type == "profile"
                        ) {
                            Log.e("isBottom", i.toString());
                            isBottom = i.toString()

                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        } else {
                            Log.e("isBottom", "2");
                        }
                    }
                    // Highlight the bottom navigation tab that holds the profile entry
                    when (isBottom) {
                        "0" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_home).setChecked(true)
                            }


                        }
                        "1" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_search).setChecked(true)
                            }


                        }
                        "2" -> {
                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_category)
                                    .setChecked(true)
                            }
                        }
                        "3" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_cart).setChecked(true)
                            }
                        }

                        "4" -> {

                            val activity = hostActivity() as NewMainActivity?

                            if (activity != null) {
                                val navigationView: BottomNavigationView =
                                    activity.navigationView!!
                                navigationView.menu.findItem(R.id.action_account)
                                    .setChecked(true)
                            }
                        }

                    }
                } catch (e: java.lang.Exception) {
                }

                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("from", "sidemenu")
                    val productFragment = CustomerMyAccountFragment()
                    val fragmentManager = fragmentManager


                    // iv_back "yes" is passed only when profile is in the bottom menu. The
                    // settings path does the opposite and passes it only when settings is absent.
                    if (isBottom != "") {
                        val mBundle = Bundle()
                        mBundle.putString("iv_back", "yes")

                        productFragment.setArguments(mBundle)
                    }

                    val ft = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, productFragment, "FirstFragment")
                    ft.commit()
                } catch (e: Exception) {

                    // The fallback opens CustomerMyAccountActivity and finishes the host activity.
                    val intent = Intent(requireActivity(), CustomerMyAccountActivity::class.java)
                    val extras = Bundle()
                    extras.putString("iv_back", "yes")

                    intent.putExtra("extra", extras)
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
            R.id._relativeCall -> {

                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed.
                val callIntent = Intent(Intent.ACTION_DIAL)
                try {
                    callIntent.data = Uri.parse(
                        "tel:" + NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!
                            .app_settings!!.app_business_details!!
                            .business_contact_phone
                    )
                    startActivity(callIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            R.id._relativeEmail -> {

                // ACTION_VIEW on a mailto: URI hands the address to an email app. Without one,
                // ActivityNotFoundException is caught and only logged.
                val intent = Intent(Intent.ACTION_VIEW)
                try {
                    intent.data = Uri.parse(
                        "mailto:" + NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!
                            .app_settings!!.app_business_details!!
                            .business_contact_email
                    )
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            R.id._relateSkip -> {

                try {


                    // Closing the menu sets isBottom to "0" and pops the parent manager's top
                    // back-stack entry. If popping throws, the host activity is finished instead.
                    NewSharedPreference.getInstance().putString("isBottom", "0")


                    val fragmentManager = parentFragmentManager

                    fragmentManager.popBackStack()

                    try {
                        val transaction = fragmentManager.beginTransaction()
                        // These lookups use the same tags as the onCreate back handler. The first
                        // two are skipped by their own catch when missing; a missing "OpenProduct"
                        // ends the block through the outer catch.
                        val fragByTagThird = fragmentManager.findFragmentByTag("myorders")

                        val fragByTagFifth = fragmentManager.findFragmentByTag("OpenProduct")
                        val fragByTagSecond = fragmentManager.findFragmentByTag("FirstFragmentHome")

                        try {
                            transaction.remove(fragByTagSecond!!)
                        } catch (e: Exception) {
                        }
                        try {
                            transaction.remove(fragByTagThird!!)
                        } catch (e: Exception) {
                        }
                        transaction.remove(fragByTagFifth!!)
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                    requireActivity().finish()
                }

            }
            R.id._relativeShare -> {


                // An empty app_share_url falls back to a store listing link built from this app's
                // package name. Any other value is shared as it is.
                var shareBody = if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!
                        .app_settings!!
                        .general_settings!!
                        .app_share_url.equals("")
                ) {
                    "https://play.google.com/store/apps/details?id=" + (requireActivity()).packageName
                } else {
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!
                        .general_settings!!
                        .app_share_url.toString()
                }


                // Plain-text ACTION_SEND wrapped in a chooser titled "Share via".
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                try {
                    startActivity(Intent.createChooser(sharingIntent, "Share via"))
                } catch (ex: ActivityNotFoundException) {
                    startActivity(Intent.createChooser(sharingIntent, "Share via"))
                }
            }

        }

    }


    fun onFirstLoadPostUI() {

    }


    /**
     * Returns the attached activity or null. Callers cast it with as NewMainActivity?, so a null
     * host skips the tab update.
     */
    private fun hostActivity() = activity

    /**
     * Sets isBottom to "0" and removes the manager's primary navigation fragment when one is set.
     * If any step throws, the host activity is finished.
     */
    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fragmentManager = requireFragmentManager()
            fragmentManager.beginTransaction()
            val visibleFragment = fragmentManager.primaryNavigationFragment
            if (visibleFragment != null) {
                requireFragmentManager().beginTransaction().remove(visibleFragment).commit()
            }
        } catch (e: Exception) {
            (context as Activity).finish()
        }
    }

    fun menuClick(result: Any?,newStore: DataStore?) {}

    /**
     * Opens an included page tapped in the pages list. Requires a selected store with theme,
     * app_settings and cms_settings, since the !! chain throws otherwise. A cms flag equal to "1"
     * opens CustomerPageDetailsCustomFragment with the link; any other value, null included, opens
     * CustomerPageDetailsFragment with link, slug, body, date and page_id.
     */
    override fun menuClickInclude(link: String, slug: String, body: String, date: String, page_id: String) {
        val setings = NewSharedPreference.getInstance().getSelectedNewStore()!!
        val themes = setings.theme!!
        val appsetings = themes.app_settings!!
        val cms = appsetings.cms_settings!!
        if (cms.enable_web_view_interface_bool=="1") {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val args =
                    Bundle()
                args.putString("link", link.toString())
                val fragment: Fragment =
                    CustomerPageDetailsCustomFragment()
                val fragmentManager = getFragmentManager()
                fragment.arguments = args
                val transaction =
                    fragmentManager!!.beginTransaction()
                fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                transaction.commit()
            } catch (e: java.lang.Exception) {
                try {
                    val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java);
                    var b = Bundle();
                    b.putString("link", link);
                    intent.putExtra("extra", b);
                    // ContextCompat.startActivity takes the Bundle as options. The link reaches
                    // the activity through the "extra" extra.
                    ContextCompat.startActivity(requireActivity(), Intent(intent), b);
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val args =
                    Bundle()
                args.putString("link", link)
                args.putString("slug", slug)
                args.putString("body", body)
                args.putString("date", date)
                args.putString("page_id", page_id)
                val fragment: Fragment =
                    CustomerPageDetailsFragment()
                val fragmentManager = getFragmentManager()
                fragment.arguments = args
                val transaction =
                    fragmentManager!!.beginTransaction()
                fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "OpenBlog")
                // Both page screens are tagged "OpenBlog", like the other page and link screens
                // opened from this menu.
                transaction.commit()
            } catch (e: Exception) {
                // The native fallback carries all five values under "extra" and leaves the host
                // activity open.
                val intent = Intent(requireActivity(), CustomerPageDetailsActivity::class.java);
                var b = Bundle();
                b.putString("link", link);
                b.putString("page_id", page_id);
                b.putString("slug", slug);
                b.putString("date", date);
                b.putString("body", body);
                intent.putExtra("extra", b);
                startActivity(Intent(intent));
            }
        }
    }

    /**
     * Opens the product list for a tapped category with isBottom set to "8". termId must parse as
     * an Int. The fallback starts ProductListScreen with the same title and id and finishes the
     * host activity.
     */
    override fun menuClickCategoryInclude(name: String, termId: String) {
        try {
            val bundle = Bundle()
            NewSharedPreference.getInstance().putString("isBottom","8")
            bundle.putString(Constants.TITLE, name.toString())
            bundle.putInt(Constants.CATEGORY_ID, termId.toInt())
            bundle.putString(Constants.SECTION_NAME, "")
            val fragment: Fragment = ProductListScreenFragment()
            val fragmentManager = getFragmentManager()
            fragment.arguments = bundle
            val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
            fragmentManager.backStackEntryCount
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, fragment, "FirstFragment")
            transaction.commit()
        } catch (e: Exception) {
            val intent = Intent(requireActivity(), ProductListScreen::class.java)
            val b = Bundle()
            b.putString(Constants.TITLE, name)
            b.putInt(Constants.CATEGORY_ID, termId.toInt())
            intent.putExtra(Const.extra, b)
            startActivity(intent)
            requireActivity().finish()
        }
    }

    // Handles menu-item clicks: picks the screen to open for a bottom or side menu item,
    // stores the related preferences, and syncs the bottom navigation selection.


    override fun defaultItemMenuClick(
        item_type: String,
        slug: String,
        post_type: String,
        invidual_selected_item_id: String,
        item_title: String,
        rest_base: String,
        item_name: String
    ) {

        // Every branch runs inside this try, so any throw, such as getFragmentManager()!! on a
        // detached fragment, ends the click with nothing opened.
        try {

            // With FromBottom cleared, the onCreate back callback pops rather than finishes,
            // unless a branch below sets it to "1". The values "10" and "12" written below also
            // lead to popping.
            NewSharedPreference.getInstance().putString("FromBottom", "")


            when (item_type) {

                "home" -> {

                    // Home is added on top under tag "FirstFragment", leaving this menu beneath
                    // it.
                    val fragment = CustomerHomeFragment()
                    val manager = getFragmentManager()!!
                    val ft = manager.beginTransaction()
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }

                "settings" -> {

                    val fragment: Fragment = CustomerSettingsFragment()
                    val manager = getFragmentManager()!!

                    val bundle = Bundle()
                    // Settings opened from a menu item always gets iv_back "yes", unlike the
                    // settings icon in onClick, which passes it only when settings is missing from
                    // the bottom menu.
                    bundle.putString("iv_back", "yes")
                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()

                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "OpenBlog")
                    ft.commit()


                }

                "post_categories" -> {

                    // Post categories open with item_name as both section name and label.
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val fragment: Fragment = CustomerBlogCategoryFragment()
                    val manager = getFragmentManager()!!

                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                    bundle.putString(Constants.SECTION_NAME, item_name)
                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()

                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "OpenBlog")
                    ft.commit()


                }

                "main_menu" -> {

                    // Unlike the other branches, this uses replace: every fragment currently in
                    // homeContainer is removed and a fresh side menu is shown, with the
                    // replacement recorded on the back stack.
                    val fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                    val manager = getFragmentManager()!!
                    val ft = manager.beginTransaction()
                    ft.addToBackStack(null);
                    ft.replace(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }


                "pages" -> {

                    val bundle = Bundle()

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    // The pages list gets an empty iv_back and the item name under "itemname".
                    bundle.putString("iv_back", "")
                    bundle.putString("itemname", item_name)
                    val fragment = CustomerAllPagesFragment()
                    val manager = getFragmentManager()!!

                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()

                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "OpenBlog")
                    ft.commit()


                }


                "product_search", "post_search" -> {

                    // Both search item types open CustomerBlogSearchFragment.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    NewSharedPreference.getInstance().putString("from", "home")

                    val manager = requireFragmentManager()

                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment: Fragment = CustomerBlogSearchFragment()
                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()
                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null)
                    // Tagged "FirstFragmentHome", one of the tags the back handlers look up.
                    ft.add(R.id.homeContainer, fragment, "FirstFragmentHome")
                    ft.commit()
                }

                "orders" -> {

                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                    // Orders open with FromMenu set to "1" and no arguments.
                    val fragment = CustomerMyOrdersFragment()
                    val manager = getFragmentManager()
                    val ft = manager!!.beginTransaction()
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }

                "profile" -> {

                    // Ends as the bottom-tab index of the last "profile" item, or empty. A match
                    // also sets FromBottom to "1", which makes the onCreate back callback finish
                    // the activity.
                    var itemPosition = ""
                    // Highlights the bottom navigation tab that points at the profile screen.
                    try {
                        for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                            if (NewSharedPreference.getInstance()
                                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "profile") {
                                Log.e("isBottom", i.toString())
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                itemPosition = i.toString()
                            } else {
                                Log.e("isBottom", "2")
                            }
                        }
                        // Casting with as NewMainActivity throws for another host type and jumps
                        // to the catch. Indexes above 4 leave every tab unchanged.
                        when (itemPosition) {
                            "0" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_home
                                ).setChecked(true)
                            }
                            "1" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_search
                                ).setChecked(true)
                            }
                            "2" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_category
                                ).setChecked(true)
                            }
                            "3" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_cart
                                ).setChecked(true)
                            }
                            "4" -> {
                                (activity as NewMainActivity).navigationView!!.menu.findItem(
                                    R.id.action_account
                                ).setChecked(true)
                            }
                        }
                    } catch (e: Exception) {
                    }

                    val fragment: Fragment
                    val from = "sidemenu"
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        NewSharedPreference.getInstance().putString("from", from)

                    } catch (e: Exception) {
                    }
                    fragment = CustomerMyAccountFragment()
                    val manager = getFragmentManager()
                    val ft = manager!!.beginTransaction()

                    // iv_back "yes" goes only to a profile screen that is also in the bottom menu.
                    if (itemPosition != "") {
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        fragment.arguments = bundle
                    }
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }

                "cart" -> {

                    // Cart always opens with iv_back "yes" and no FromMenu change.
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragment = CustomerCartFragment()
                    val manager = getFragmentManager()
                    fragment.arguments = bundle
                    val ft = manager!!.beginTransaction()
                    ft.addToBackStack(null);
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()

                }

                "product_categories" -> {

                    NewSharedPreference.getInstance().putString("from", "home")
                    val fragment: Fragment = CustomerProductCategoryFragment()
                    val manager = requireFragmentManager()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    fragment.arguments = bundle
                    val ft = manager.beginTransaction()
                    val entryCount = manager.backStackEntryCount
                    ft.addToBackStack(null)
                    // Tagged "myorders", the name the back handlers look up for this screen.
                    ft.add(R.id.homeContainer, fragment, "myorders")
                    ft.commit()

                }


                "post_type" -> {
                    // A single item is picked when invidual_selected_item_id is non-empty and
                    // parses as a number other than zero. Example: "12" gives 12.0 and a detail
                    // screen; "", "0" or "abc" leave 0.0 and a list screen.
                    try {
                        // A non-zero id means a single item was picked.
                        var _itemId = 0.0
                        try {
                            if (!invidual_selected_item_id.equals("")) {
                                _itemId = invidual_selected_item_id.toDouble()
                                Log.e("_itemId", _itemId.toString())
                            }
                        } catch (e: Exception) {
                        }
                        // For posts, detail screens follow
                        // post_settings.enable_web_view_interface_bool: 1 opens
                        // CustomerBlogDetailsCustomFragment, and any other value opens
                        // CustomerBlogDetailsFragment.
                        if (post_type.equals("posts") || slug.equals("post")) {

                            if (_itemId != 0.0) {
                                val storeData =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.app_settings!!.post_settings!!

                                if (storeData.enable_web_view_interface_bool != 1) {

                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    // The detail fragment gets no arguments. Before it is added,
                                    // the item's slug, id, title, rest_base, name and post type
                                    // are stored in NewSharedPreference under the Constants keys.
                                    val fragment = CustomerBlogDetailsFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()

                                } else {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fragment = CustomerBlogDetailsCustomFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()
                                }

                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base.toString())
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                Log.e(
                                    "testRestbase1",
                                    NewSharedPreference.getInstance().getString(Constants.rest_base)
                                )
                                // The list path stores no itemId or item_title, so those keys keep
                                // whatever an earlier click wrote.
                                val fregment: Fragment = CustomerPostTypeFregment()
                                val manager = getFragmentManager()!!
                                val ft = manager.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                ft.commit()

                            }

                        } else if (post_type.equals("product") || slug.equals("product")) {
                            if (_itemId != 0.0) {

                                val storeData =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.app_settings!!.product_settings!!
                                // As for posts, 1 opens CustomerBlogDetailsCustomFragment. Any
                                // other value opens CustomerProductDetailsFragment with FromBottom
                                // set to "10", which the back callback treats like any value other
                                // than "0" or "1".
                                if (storeData.enable_web_view_interface_bool == 1) {

                                    try {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)
                                        val fragment = CustomerBlogDetailsCustomFragment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                        ft.commit()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    NewSharedPreference.getInstance().putString("FromBottom", "10")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fragment = CustomerProductDetailsFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()

                                }

                            } else {

                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                // The product list path sets FromBottom to "1", so the next back
                                // press reaching this fragment's callback finishes the activity.
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fregment = CustomerPostTypeFregment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                ft.commit()


                            }
                        } else if (slug.equals("page") || post_type.equals("page")) {
                            if (_itemId != 0.0) {

                                val storeData =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.app_settings!!.cms_settings!!

                                // Pages compare the cms flag with the string "1": a match opens
                                // the custom fragment, anything else CustomerPageDetailsFragment.
                                if (storeData.enable_web_view_interface_bool == "1") {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fragment = CustomerBlogDetailsCustomFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()

                                } else {
                                    NewSharedPreference.getInstance().putString("FromBottom", "")
                                    NewSharedPreference.getInstance().putString("FromMenu", "1")
                                    NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.itemId, invidual_selected_item_id)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_title, item_title)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.rest_base, rest_base)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.item_name, item_name)
                                    NewSharedPreference.getInstance()
                                        .putString(Constants.post_type, post_type)
                                    val fragment = CustomerPageDetailsFragment()
                                    val manager = getFragmentManager()
                                    val ft = manager!!.beginTransaction()
                                    ft.addToBackStack(null);
                                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                    ft.commit()
                                }
                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                try {
                                    var itemPosition: String = ""
                                    // Finds the last bottom item that is a post_type with slug
                                    // "page". When there is one, its tab is checked and FromBottom
                                    // becomes "12"; otherwise FromBottom is cleared.
                                    for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                                        if (!(NewSharedPreference.getInstance()
                                                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "post_type" && NewSharedPreference.getInstance()
                                                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].slug =="page")) {
                                            Log.e("isBottom", "2")
                                        }
                                        else
                                        {
                                            Log.e("isBottom", i.toString())
                                            itemPosition =i.toString()
                                        }
                                    }
                                    when (itemPosition) {
                                        "0" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_home
                                            ).setChecked(true)
                                        }
                                        "1" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_search
                                            ).setChecked(true)
                                        }
                                        "2" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_category
                                            ).setChecked(true)
                                        }
                                        "3" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_cart
                                            ).setChecked(true)
                                        }
                                        "4" -> {
                                            (activity as NewMainActivity).navigationView!!.menu.findItem(
                                                R.id.action_account
                                            ).setChecked(true)
                                        }
                                    }
                                    if (itemPosition !=""){
                                        NewSharedPreference.getInstance().putString("FromBottom", "12")

                                    }
                                    else{  NewSharedPreference.getInstance().putString("FromBottom","")

                                    }
                                } catch (ex: Exception) { }
                                // The page list is added whether or not the tab lookup above
                                // threw.
                                val fragment = CustomerAllPagesFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()

                            }
                        } else {
                            // Any other post type with an item id opens
                            // CustomerBlogDetailsCustomFragment without checking the post settings
                            // flag.
                            if (_itemId != 0.0) {

                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.itemId, invidual_selected_item_id)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_title, item_title)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fragment = CustomerBlogDetailsCustomFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()

                            } else if (post_type.equals("media")) {
                                // media without an item id opens CustomerPostTypeFregment with the
                                // id and title stored as well.
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.itemId, invidual_selected_item_id)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_title, item_title)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fregment = CustomerPostTypeFregment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                ft.commit()

                            } else {
                                // Other post types without an id store bottomItemType "post_type"
                                // and open CustomerBottomPostsAndTaxnomyFragment; FromBottom stays
                                // cleared.
                                NewSharedPreference.getInstance()
                                    .putString(Constants.bottomItemType, "post_type")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                Log.e(
                                    "itemType2",
                                    NewSharedPreference.getInstance().getString(Constants.bottomItemType)
                                )
                                val fragment = CustomerBottomPostsAndTaxnomyFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()
                            }
                        }
                    } catch (e: Exception) {

                    }
                }

                "taxonomy" -> {

                    // Each slug case parses the item id the same way as the post_type branch: a
                    // non-zero number picks one term, and anything else picks the term list.
                    when {
                        // category with an id opens CustomerBlogPaggereFregment with no arguments
                        // and the item data only in the stored keys. Without an id,
                        // CustomerBlogCategoryFragment gets item_name as both section name and
                        // label.
                        slug.equals("category") -> {

                            var _itemId = 0.0
                            try {
                                if (!invidual_selected_item_id.equals("")) {
                                    _itemId = invidual_selected_item_id.toDouble()
                                    Log.e("_itemId", _itemId.toString())
                                }
                            } catch (e: Exception) {
                            }
                            if (_itemId != 0.0) {

                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance()
                                    .putString(Constants.bottomItemType, "post_type")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.itemId, invidual_selected_item_id)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_title, item_title)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fregment = CustomerBlogPaggereFregment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                ft.commit()
                            } else {
                                val bundle = Bundle()
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                                bundle.putString(Constants.SECTION_NAME, item_name)
                                val fragment = CustomerBlogCategoryFragment()
                                fragment!!.arguments = bundle
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()
                            }

                        }

                        slug.equals("product") -> {
                            CustomerProductSearchFragment()
                        }

                        slug.equals("product_cat") -> {

                            var _itemId = 0.0
                            try {
                                if (!invidual_selected_item_id.equals("")) {
                                    _itemId = invidual_selected_item_id.toDouble()
                                    Log.e("_itemId", _itemId.toString())
                                }
                            } catch (e: Exception) {
                            }
                            // product_cat with an id sets FromBottom to "1" and opens
                            // ProductListScreenFragment with no arguments. Without an id,
                            // CustomerProductCategoryFragment gets item_name as its label.
                            if (_itemId != 0.0) {

                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance()
                                    .putString(Constants.bottomItemType, "post_type")
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.itemId, invidual_selected_item_id)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_title, item_title)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                val fragment = ProductListScreenFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()
                            } else {
                                val bundle = Bundle()
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                bundle.putString(Constants.SECTION_NAME_LABEL, item_name)
                                val fragment = CustomerProductCategoryFragment()
                                fragment.arguments = bundle
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()
                            }
                        }

                        else -> {

                            var _itemId = 0.0
                            try {
                                if (!invidual_selected_item_id.equals("")) {
                                    _itemId = invidual_selected_item_id.toDouble()
                                    Log.e("_itemId", _itemId.toString())
                                }
                            } catch (e: Exception) {
                            }
                            if (_itemId != 0.0) {

                                // product_tag, post_tag, course_topic and course_cat store the
                                // same values and open CustomerPostTypeFregment. Other slugs pick
                                // a post detail fragment by
                                // post_settings.enable_web_view_interface_bool, where 1 gives the
                                // custom one.
                                when (slug) {
                                    "product_tag" -> {

                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.bottomItemType, "post_type")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)

                                        val fregment = CustomerPostTypeFregment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                        ft.commit()
                                    }
                                    "post_tag" -> {

                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.bottomItemType, "post_type")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)

                                        val fregment = CustomerPostTypeFregment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                        ft.commit()
                                    }
                                    "course_topic" -> {

                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.bottomItemType, "post_type")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)

                                        val fregment = CustomerPostTypeFregment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                        ft.commit()
                                    }
                                    "course_cat" -> {

                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        NewSharedPreference.getInstance().putString("FromMenu", "1")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.bottomItemType, "post_type")
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.slug, slug)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.itemId, invidual_selected_item_id)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_title, item_title)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.rest_base, rest_base)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.item_name, item_name)
                                        NewSharedPreference.getInstance()
                                            .putString(Constants.post_type, post_type)

                                        val fregment = CustomerPostTypeFregment()
                                        val manager = getFragmentManager()
                                        val ft = manager!!.beginTransaction()
                                        ft.addToBackStack(null);
                                        ft.add(R.id.homeContainer, fregment, "FirstFragment")
                                        ft.commit()
                                    }
                                    else -> {
                                        val storeData =
                                            NewSharedPreference.getInstance().getSelectedNewStore()!!
                                                .theme!!.app_settings!!.post_settings!!
                                        if (storeData.enable_web_view_interface_bool != 1) {

                                            NewSharedPreference.getInstance().putString("FromBottom", "")
                                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.slug, slug)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.itemId, invidual_selected_item_id)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.item_title, item_title)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.rest_base, rest_base)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.item_name, item_name)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.post_type, post_type)
                                            val fragment = CustomerBlogDetailsFragment()
                                            val manager = getFragmentManager()
                                            val ft = manager!!.beginTransaction()
                                            ft.addToBackStack(null);
                                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                            ft.commit()

                                        } else {
                                            NewSharedPreference.getInstance().putString("FromBottom", "")
                                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.slug, slug)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.itemId, invidual_selected_item_id)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.item_title, item_title)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.rest_base, rest_base)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.item_name, item_name)
                                            NewSharedPreference.getInstance()
                                                .putString(Constants.post_type, post_type)
                                            val fragment = CustomerBlogDetailsCustomFragment()
                                            val manager = getFragmentManager()
                                            val ft = manager!!.beginTransaction()
                                            ft.addToBackStack(null);
                                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                            ft.commit()
                                        }
                                    }
                                }
                            } else {

                                // Term lists without an id store item_type, here "taxonomy", as
                                // bottomItemType before CustomerBottomPostsAndTaxnomyFragment is
                                // added.
                                NewSharedPreference.getInstance()
                                    .putString(Constants.bottomItemType, item_type)
                                NewSharedPreference.getInstance().putString(Constants.slug, slug)
                                NewSharedPreference.getInstance().putString("FromMenu", "1")
                                NewSharedPreference.getInstance()
                                    .putString(Constants.rest_base, rest_base)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                                NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                                Log.e(
                                    "itemType2",
                                    NewSharedPreference.getInstance().getString(Constants.bottomItemType)
                                )
                                val fragment = CustomerBottomPostsAndTaxnomyFragment()
                                val manager = getFragmentManager()
                                val ft = manager!!.beginTransaction()
                                ft.addToBackStack(null);
                                ft.add(R.id.homeContainer, fragment, "FirstFragment")
                                ft.commit()

                            }
                        }
                    }
                }

                "search" -> {

                    // For search, product, post and product_cat open their own search or category
                    // screens. Any other slug stores item_type "search" as bottomItemType and
                    // opens CustomerBottomPostsAndTaxnomyFragment.
                    when {
                        slug.equals("product") -> {
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            val fragment = CustomerProductSearchFragment()
                            val manager = getFragmentManager()
                            val ft = manager!!.beginTransaction()
                            ft.addToBackStack(null);
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }
                        slug.equals("post") -> {
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            val fragment = CustomerBlogSearchFragment()
                            val manager = getFragmentManager()
                            val ft = manager!!.beginTransaction()
                            ft.addToBackStack(null);
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }

                        slug.equals("product_cat") -> {
                            // The product category screen opens here with no arguments, unlike the
                            // product_categories branch, which passes iv_back "yes".
                            val fragment: Fragment = CustomerProductCategoryFragment()
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            val manager = getFragmentManager()
                            val ft = manager!!.beginTransaction()
                            ft.addToBackStack(null);
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }
                        else -> {
                            NewSharedPreference.getInstance().putString(Constants.bottomItemType, item_type)
                            NewSharedPreference.getInstance().putString("FromMenu", "1")
                            NewSharedPreference.getInstance().putString(Constants.slug, slug)
                            NewSharedPreference.getInstance().putString(Constants.rest_base, rest_base)
                            NewSharedPreference.getInstance()
                                    .putString(Constants.item_name, item_name)
                            NewSharedPreference.getInstance()
                                    .putString(Constants.post_type, post_type)
                            Log.e(
                                    "itemType2",
                                    NewSharedPreference.getInstance().getString(Constants.bottomItemType)
                            )
                            val fragment = CustomerBottomPostsAndTaxnomyFragment()
                            val manager = getFragmentManager()
                            val ft = manager!!.beginTransaction()
                            ft.addToBackStack(null);
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }
                    }
                }

            }
        } catch (e: Exception) {
        }

    }


    fun SettingsBottomClick(item_type: String, slug: String, post_type: String) {
        if (item_type.equals("main_menu")) {
        } else if (item_type.equals("post_categories")) {

        } else if (item_type.equals("pages")) {
        } else if (item_type.equals("search")) {


        } else if (item_type.equals("taxonomy")) {


        } else if (item_type.equals("post_type")) {

        } else {

        }
    }

    override fun onPause() {
        super.onPause()
    }

}
