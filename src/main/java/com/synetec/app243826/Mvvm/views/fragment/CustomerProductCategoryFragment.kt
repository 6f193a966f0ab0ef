/*
 * Shows the store's top-level product categories in a one-column list, themes the toolbar from the
 * selected store, and turns category taps into deeper category or product-list screens stacked in
 * the activity's homeContainer. onCreateView shows a blocking progress dialog, builds the empty
 * adapter and starts the view model load. onViewCreated then reads cached dashboard JSON, wires
 * the floating button, banner ad and badge colours, settles the heading, and calls initView, which
 * sets toolbar colours, picks a back arrow or a hamburger, sets cart visibility and attaches click
 * handlers. Navigation state is shared with other screens through NewSharedPreference string flags
 * ("isBottom", "FromBottom", "from", "pageTitle"), which the back handler and the click handlers
 * read and write. Each onResume re-reads cart rows from the Room database to refresh the badge.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListCategoryFirstAdapter
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListSecondFirstAdapter
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListThirdFirstAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerCategoryViewModel
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.Mvvm.views.activity.ProductCategory.NewCustomerProductCategoryFirstLevel
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The fragment is its own CategoryClickMethod. onCreateView passes this into the first-level
 * adapter, so a tapped category row calls back into _categoryClickMethod below with the values the
 * adapter supplies.
 */
class CustomerProductCategoryFragment : Fragment(), CategoryClickMethod {
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    /**
     * Created with an empty list in onCreateView. The first category observer fills it through
     * updateAppList and the second attaches it to the RecyclerView, so the list stays empty until
     * the view model publishes.
     */
    var customerProductListCategoryFirstAdapter: CustomeProductListCategoryFirstAdapter? =
        null
    var customerProductListCategoryListSecondAdapter: CustomeProductListSecondFirstAdapter? =
        null
    var customerProductListCategoryListThirdAdapter: CustomeProductListThirdFirstAdapter? =
        null
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? =
        null
    /**
     * Set to this before the adapter is built, because the adapter constructor receives it with !!
     * and would throw a NullPointerException if it were still null.
     */
    var categoryClickMethod: CategoryClickMethod? = null
    var mFragment: Fragment? = null
    /**
     * Non-cancelable dialog shown in onCreateView. It is hidden when the view model's loading flag
     * turns false, when a category response arrives, or when attaching the list fails.
     */
    var mprogress: Progress? = null
    /**
     * Rebuilt from the Room rows on every getDataFromCartTable pass; its size is the number shown
     * on the cart badge.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    /**
     * Filled from the selected store theme at the start of initView. header_primary_color colours
     * the toolbar, and header_secondary_color tints the icons and the heading.
     */
    var baseStyle: BaseStyle? = null

    /**
     * Obtained in onCreateView and scoped to this fragment. observeLoadCategoryData uses it right
     * afterwards, so it must be assigned before that call.
     */
    private lateinit var viewModel: CustomerCategoryViewModel
    /**
     * Assigned only inside the try in onViewCreated. If the JSON cannot be parsed it stays
     * uninitialised, but it is read only inside that same try, so the failure is caught there.
     */
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    /**
     * Label of the dashboard item typed "product_categories", used as the heading when no back
     * arrow is requested. It stays "" when no item matches or parsing fails, and initView then
     * falls back to the product_categories string resource.
     */
    var _pageTitle: String = ""
    /**
     * Floating button that leaves the store for the portal screens; found and configured in
     * onViewCreated.
     */
    var _floatingMyApps: FloatingActionButton? = null

    companion object {
        /**
         * Returns a fragment with no arguments bundle, so later requireArguments() calls throw
         * IllegalStateException. Where those reads sit inside a try, the catch keeps or sets a
         * fallback heading.
         */
        fun newInstance(): Fragment {
            return CustomerProductCategoryFragment()
        }
    }

    /**
     * Registers a back handler owned by this fragment: it is active while the fragment is started
     * and removed when the fragment is destroyed, and while active it replaces the default back
     * behaviour. Based on the FromBottom and from preference flags, it either finishes the whole
     * activity or pops the back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // FromBottom "1" is the value the cart click in initView stores when the
                        // cart has its own bottom tab, and here it finishes the activity outright.
                        // The flag is cleared first so it does not carry over to the next back
                        // check.
                        if (NewSharedPreference.instance.getString("FromBottom").equals("1")) {
                            try {
                                NewSharedPreference.instance.putString("FromBottom", "")
                                requireActivity().finish()
                            } catch (e: Exception) {
                            }
                        } else {
                            try {

                                // Opened from a non-home bottom tab: leave the screen instead of popping
                                if (NewSharedPreference.instance.getString("FromBottom")
                                        .equals("0")
                                    && !NewSharedPreference.instance.getString("from")
                                        .equals("home")
                                ) {
                                    try {
                                        NewSharedPreference.instance.putString("FromBottom", "")
                                        requireActivity().finish()
                                    } catch (e: Exception) {
                                    }
                                } else {
                                    // isBottom is reset to "0" before popping so the flag no
                                    // longer claims a bottom-tab context once this screen is
                                    // popped; the final block below writes it again.
                                    NewSharedPreference.instance.putString("isBottom", "0")

                                    // popBackStack only schedules the pop of the top entry, which
                                    // runs asynchronously. When parentFragmentManager throws
                                    // because the fragment is detached, the catch clears pageTitle
                                    // and finishes the activity, and if even that throws it hands
                                    // the press to onBackFragment. fm is null on that path, so the
                                    // tag lookup below is skipped.
                                    val fm = try {
                                        val manager = parentFragmentManager
                                        manager.popBackStack()
                                        manager
                                    } catch (e: Exception) {
                                        try {
                                            NewSharedPreference.instance.putString("pageTitle", "")
                                            requireActivity().finish()
                                        } catch (e: Exception) {
                                            onBackFragment()
                                        }
                                        null
                                    }
                                    // Runs only when the pop was scheduled and looks up the
                                    // fragment tagged "myordersfirst". A missing tag makes the !!
                                    // throw, which the empty catch absorbs.
                                    if (fm != null) {
                                        try {
                                            val trans: FragmentTransaction = fm.beginTransaction()
                                            val fragment =
                                                fm.findFragmentByTag("myordersfirst")
                                            trans.remove(fragment!!)

                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            } catch (Ex: Exception) {
                                // Any failure while choosing a branch falls back to clearing
                                // FromBottom and finishing the activity.
                                try {
                                    try {
                                        NewSharedPreference.instance.putString("FromBottom", "")
                                        requireActivity().finish()
                                    } catch (e: Exception) {
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }

                    } catch (Ex: Exception) {
                        // If an exception escapes the whole decision, the handler returns before
                        // the isBottom reset below.
                        return
                    }
                    // Reached after every branch that did not escape, including those that just
                    // finished the activity, so isBottom is "0" afterwards in each of those cases.
                    try {
                        Log.e("frombottom", NewSharedPreference.instance.getString("FromBottom"))
                        NewSharedPreference.instance.putString("isBottom", "0")
                        Log.e("frombottom", NewSharedPreference.instance.getString("FromBottom"))
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * Last-resort path, used when finishing the activity throws: it hands the press to the
     * activity's onBackPressed.
     */
    private fun onBackFragment() {
        requireActivity().onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the framework adds the returned view to container itself.
        val view = inflater.inflate(R.layout.fragment_customer_product_category, container, false)
        // Casts the context to FragmentActivity, so this fragment must be hosted by one or the
        // cast throws ClassCastException. The dialog is non-cancelable, so the user cannot dismiss
        // it before the load reports back.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        categoryClickMethod = this
        // Scoped to this fragment, so the same view model instance survives a view recreation or
        // configuration change while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(CustomerCategoryViewModel::class.java)
        // Starts with an empty ArrayList; the rows arrive later from the view model through
        // updateAppList.
        customerProductListCategoryFirstAdapter =
            CustomeProductListCategoryFirstAdapter(
                ArrayList(),
                requireContext(),
                categoryClickMethod!!
            )
        // Showing the dialog can fail when the host window is not ready. The failure is ignored,
        // and the observers still hide the dialog later.
        try {
            mprogress!!.show()
        } catch (e: Exception) {
        }

        // Starts the load and registers the observers before the view is returned. LiveData
        // delivers only once the view lifecycle is at least STARTED, which is after onViewCreated,
        // so the requireView() calls inside the observers find the inflated layout.
        observeLoadCategoryData()


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The completion listener is empty, and the banner set-up below does not wait for
        // initialisation to finish.
        MobileAds.initialize(
            requireContext()
        ) { }

        try {
            // The dashboard items are cached as a JSON array string, which Gson maps to an array
            // and then to a list. Any failure in this block, such as a missing or malformed
            // string, leaves _pageTitle empty.
            val dashData = NewSharedPreference.instance.getString("responseDashBoardData")
            val gson = Gson()
            dashboardResponseModel =
                (gson.fromJson<Array<DashboardResponseModel>>(
                    dashData,
                    Array<DashboardResponseModel>::class.java
                )).toList()

            // The loop does not stop at the first match, so the last matching item wins: items
            // labelled "Shop" and then "Browse" give "Browse". A null label becomes the string
            // "null" through toString().
            for (i in dashboardResponseModel.indices) {
                run {
                    if (dashboardResponseModel[i].item_type.toString()
                            .equals("product_categories")
                    ) {
                        _pageTitle = dashboardResponseModel[i].label.toString()

                    }
                }
            }
        } catch (e: java.lang.Exception) {
            _pageTitle = ""
        }
        try {
            // Drawn at 70% opacity. A tap vibrates for 80 ms, then opens the portal My Apps screen
            // when a portal session is stored and the portal login screen otherwise, clearing the
            // task top and finishing this activity either way. A missing view makes the !! throw,
            // and the listener is then never attached.
            _floatingMyApps = view.findViewById(R.id._floatingMyApps)
            _floatingMyApps!!.alpha = 0.7f
            _floatingMyApps!!.setOnClickListener {
                val vibrator =
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(80)
                if (NewSharedPreference.instance.getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val i = Intent(
                        requireActivity(),
                        Portal_MyApps_Activity::class.java
                    )
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(i)
                    requireActivity().finish()
                } else {
                    val i = Intent(
                        requireActivity(),
                        Portal_Login_Activity::class.java
                    )
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(i)
                    requireActivity().finish()
                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {

            // A banner is added only when product_categories_page_toggle is 1. Only the first
            // entry of product_categories_page_ads is read, and its ad_position picks the top or
            // bottom container, so any other value adds no ad. A missing field or an empty ad list
            // throws inside this try, which also skips the badge tint below because both share it.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization != null) {
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle?.let {
                    if (it == 1) {
                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_position == "top") {
                            val adView = AdView(requireContext())
                            adView.setAdSize(AdSize.BANNER)
                            adView.setAdUnitId(
                                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_unit_id!!
                            )
                            val layout = requireView().findViewById<RelativeLayout>(R.id.adViewTop)
                            layout.addView(adView)
                            val adRequest = AdRequest.Builder().build()
                            adView.loadAd(adRequest)
                        } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_position == "bottom") {
                            val adView = AdView(requireContext())
                            adView.setAdSize(AdSize.BANNER)
                            adView.setAdUnitId(
                                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!![0].ad_unit_id!!
                            )
                            val layout =
                                requireView().findViewById<RelativeLayout>(R.id.adViewBottom)
                            layout.addView(adView)
                            val adRequest = AdRequest.Builder().build()
                            adView.loadAd(adRequest)
                        }
                    }
                }
            }

            // The badge background is wrapped and tinted with the theme's badge colour.
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // lands in the catch.
            var cartCountutlet = requireView().findViewById<TextView>(R.id.cartMarker)
            val drawable = cartCountutlet!!.background
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(
                wrappedDrawable,
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            )
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The hosting activity's intent may carry a "dashboard" bundle. The let on a nullable
        // receiver runs in both cases, so the explicit null check inside is what picks the branch.
        dashboardBundle = requireActivity().intent.getBundleExtra("dashboard")

        dashboardBundle.let {
            if (dashboardBundle != null) {


                // Only the back-arrow flag comes from the activity bundle; the heading is left to
                // initView.
                bundleValue = dashboardBundle!!.getString("iv_back");
            } else {
                try {
                    // Both branches set the heading from the arguments in the same way. Only the
                    // isBottom "1" branch also reads iv_back, so otherwise bundleValue keeps its
                    // earlier value ("" on first use) and initView takes the no-back branch.
                    if (NewSharedPreference.instance.getString("isBottom").equals("1")) {
                        bundleValue = requireArguments().getString("iv_back");
                        try {


                            // A missing label gives null, and setText(null) shows an empty heading
                            // rather than throwing.
                            sectionNameLabel =
                                requireArguments().getString(Constants.SECTION_NAME_LABEL);
                            Log.e("sectionNameLabelname", sectionNameLabel.toString());
                            requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                .setText(sectionNameLabel);
                        } catch (e: java.lang.Exception) {
                        }
                    } else {
                        try {


                            sectionNameLabel =
                                requireArguments().getString(Constants.SECTION_NAME_LABEL);
                            Log.e("sectionNameLabelname", sectionNameLabel.toString());
                            requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                .setText(sectionNameLabel);

                        } catch (e: java.lang.Exception) {
                        }

                    }
                } catch (e: java.lang.Exception) {
                    // Reached when the preference read itself fails; sets the heading the same way
                    // as the branches above.
                    try {


                        sectionNameLabel =
                            requireArguments().getString(Constants.SECTION_NAME_LABEL);
                        Log.e("sectionNameLabelname", sectionNameLabel.toString());
                        requireView().findViewById<TextView>(R.id._tootlbarHeading)
                            .setText(sectionNameLabel);
                    } catch (e: java.lang.Exception) {
                    }
                }

            }
        }



        // Runs last so that bundleValue and sectionNameLabel, settled above, drive the toolbar
        // set-up.
        initView(view);
    }


    /**
     * Themes the toolbar, then chooses between a back arrow and a hamburger, sets the heading,
     * shows or hides the cart icon, and wires the back, hamburger and cart clicks, all through
     * requireView().
     */
    fun initView(v: View) {
        try {

            // Any null in the theme chain, or a colour that cannot be parsed, stops the rest of
            // this block, so the remaining icons keep their layout colours.
            baseStyle =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style

            requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                .setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_primary_color.toString()
                        )
                    )
                )
            // The back, cart and search icons and the heading all share header_secondary_color,
            // while the toolbar background uses header_primary_color.
            requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )

        } catch (e: java.lang.Exception) {

        }
        try {

            // The font file is header_font_name plus ".ttf" under assets/fonts, so "Heading" loads
            // "fonts/Heading.ttf" and a null name gives "null.ttf". createFromAsset throws when
            // the file is missing, and the heading then keeps its default typeface.
            val font = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf";
            val typeface =
                Typeface.createFromAsset(
                    requireContext().resources.assets,
                    "fonts/${font}"
                )
            requireView().findViewById<TextView>(R.id._tootlbarHeading).setTypeface(typeface)
        } catch (e: java.lang.Exception) {
        }

        // bundleValue is "yes" when the caller asked for a back arrow. The arrow is shown first,
        // and the bottom-menu loop below may hide it again in favour of the hamburger.
        // String?.equals treats a null bundleValue as unequal, so null takes the else branch.
        if (bundleValue.equals("yes")) {
            requireView().findViewById<RelativeLayout>(R.id.relateBack).setVisibility(View.VISIBLE)
            // Re-reads iv_back from the arguments. When the "yes" came from the activity's
            // dashboard bundle, this overwrites it with the argument value.
            bundleValue = requireArguments().getString("iv_back");
            try {
                sectionNameLabel = requireArguments().getString(Constants.SECTION_NAME_LABEL);
                Log.e("sectionNameLabelname", sectionNameLabel.toString());
                // A missing label gives null and an empty heading. Only an exception, such as
                // absent arguments, switches the heading to the string resource.
                requireView().findViewById<TextView>(R.id._tootlbarHeading).setText(sectionNameLabel);
            } catch (e: java.lang.Exception) {
                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                    .setText(getString(R.string.product_categories))
            }

            try {
                // Walks every bottom-menu item. The product category tab is matched either by slug
                // "product_cat" with an empty invidual_selected_item_id or by item_type
                // "product_categories". A "product_cat" item with a non-empty id falls through to
                // the item_type test, and only items with status 1 change anything.
                for (element in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                    if (element.slug == "product_cat" && element.invidual_selected_item_id == "") {
                        if (element.status == 1) {
                            if (element.invidual_selected_item_id == "") {
                                bundleValue = requireArguments().getString("iv_back");
                                try {
                                    sectionNameLabel =
                                        requireArguments().getString(Constants.SECTION_NAME_LABEL);
                                    Log.e("sectionNameLabelname", sectionNameLabel.toString());
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                        .setText(sectionNameLabel);
                                } catch (e: java.lang.Exception) {
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                        .setText(getString(R.string.product_categories))
                                }
                            }

                            // When menu_type is set (neither "" nor null), the hamburger replaces
                            // the back arrow, and both isBottom branches do the same. With no
                            // menu_type, this slug branch leaves the back arrow visible, whereas
                            // the item_type branch below hides it.
                            try {

                                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                                        if (NewSharedPreference.instance.getString("isBottom")
                                                .equals("1")
                                        ) {
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<ImageView>(R.id._imageHamburger)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<RelativeLayout>(R.id.relateBack)
                                                .setVisibility(View.GONE)
                                        } else {
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<ImageView>(R.id._imageHamburger)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<RelativeLayout>(R.id.relateBack)
                                                .setVisibility(View.GONE)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }

                    } else if (element.item_type == "product_categories") {
                        if (element.status == 1) {
                            if (element.invidual_selected_item_id == "") {
                                bundleValue = requireArguments().getString("iv_back");
                                try {
                                    sectionNameLabel =
                                        requireArguments().getString(Constants.SECTION_NAME_LABEL);
                                    Log.e("sectionNameLabelname", sectionNameLabel.toString());
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                        .setText(sectionNameLabel);
                                } catch (e: java.lang.Exception) {
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                        .setText(getString(R.string.product_categories))
                                }
                            }

                            // Example: status 1 with menu_type "" hides the back arrow and leaves
                            // the hamburger at its layout visibility.
                            try {

                                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                                        if (NewSharedPreference.instance.getString("isBottom")
                                                .equals("1")
                                        ) {
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<ImageView>(R.id._imageHamburger)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<RelativeLayout>(R.id.relateBack)
                                                .setVisibility(View.GONE)
                                        } else {
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<ImageView>(R.id._imageHamburger)
                                                .setVisibility(View.VISIBLE)
                                            requireView().findViewById<RelativeLayout>(R.id.relateBack)
                                                .setVisibility(View.GONE)
                                        }
                                    } else {
                                        requireView().findViewById<RelativeLayout>(R.id.relateBack)
                                            .setVisibility(View.GONE)
                                    }
                                } else {

                                    requireView().findViewById<RelativeLayout>(R.id.relateBack)
                                        .setVisibility(View.GONE)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        } else {

            // Without a back request, the heading comes from the dashboard label with the
            // product_categories string as fallback, and the back arrow is hidden for every
            // matching item. The hamburger appears only when menu_type is set. If no bottom-menu
            // item matches, the heading keeps whatever onViewCreated set.
            for (element in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                if (element.slug == "product_cat") {
                    run {
                        try {
                            if (_pageTitle != "" && _pageTitle != null) {
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                    .setText(_pageTitle)
                            } else {
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                    .setText(getString(R.string.product_categories))
                            }
                        } catch (e: java.lang.Exception) {
                            requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                .setText(getString(R.string.product_categories))
                        }
                        try {
                            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger)
                                        .setVisibility(View.VISIBLE)
                                    requireView().findViewById<ImageView>(R.id._imageHamburger)
                                        .setVisibility(View.VISIBLE)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                        }
                        requireView().findViewById<RelativeLayout>(R.id.relateBack)
                            .setVisibility(View.GONE)
                    }
                } else if (element.item_type == "product_categories") {
                    run {
                        try {

                            if (_pageTitle != "" && _pageTitle != null) {
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                    .setText(_pageTitle)

                            } else {
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                    .setText(getString(R.string.product_categories))
                            }
                        } catch (e: java.lang.Exception) {
                            requireView().findViewById<TextView>(R.id._tootlbarHeading)
                                .setText(getString(R.string.product_categories))
                        }
                        try {
                            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger)
                                        .setVisibility(View.VISIBLE)
                                    requireView().findViewById<ImageView>(R.id._imageHamburger)
                                        .setVisibility(View.VISIBLE)
                                } else {
                                    // No side menu: shift the heading area to the left edge
                                    val params = RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT
                                    )
                                    // setMargins takes pixels, so 20 and 40 are not scaled for
                                    // screen density. The fresh params also replace any layout
                                    // rules relateClick had from its XML.
                                    params.setMargins(20, 40, 0, 0)
                                    requireView().findViewById<RelativeLayout>(R.id.relateClick).layoutParams = params
                                }
                            } else {
                                // No side menu: shift the heading area to the left edge
                                val params = RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT
                                )
                                params.setMargins(20, 40, 0, 0)
                                requireView().findViewById<RelativeLayout>(R.id.relateClick).layoutParams = params
                            }
                        } catch (e: java.lang.Exception) {
                        }
                        requireView().findViewById<RelativeLayout>(R.id.relateBack)
                            .setVisibility(View.GONE)
                    }
                }
            }
        }
        // Cart icon is shown only when the badge is enabled and the store setup allows a cart
        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge!! != 1) {
            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                View.GONE
        } else {
            // With the badge enabled, the icon is shown directly when the web view interface is
            // explicitly 0, or when disable_login_signup_module is explicitly 0. Otherwise
            // visibility depends on service_type.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!! != 0) {
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!! != 0) {
                    // service_type is compared as a string, so the test is lexicographic: "2" lies
                    // between "1" and "3" and shows the icon, while "4" or "0" hide it. A null
                    // service_type becomes "null", which sorts after "3" and hides the icon.
                    if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString().compareTo("1") >= 0 && NewSharedPreference.instance.selectedNewStore!!.service_type.toString().compareTo(
                            "3"
                        ) <= 0
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.GONE
                    }
                } else {

                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                        View.VISIBLE
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                    View.VISIBLE
            }
        }
        // Uses the same pop sequence as the system back handler but without its FromBottom checks.
        // isBottom goes to "0" and the top back-stack entry is scheduled for popping; a detached
        // fragment instead clears pageTitle and finishes the activity.
        requireView().findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {
            NewSharedPreference.instance.putString("isBottom", "0")
            val fm = try {
                val manager = parentFragmentManager
                manager.popBackStack()
                manager
            } catch (e: Exception) {
                try {
                    NewSharedPreference.instance.putString("pageTitle", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                    onBackFragment()
                }
                return@setOnClickListener
            }
            try {
                val trans: FragmentTransaction = fm.beginTransaction()
                val fragment =
                    fm.findFragmentByTag("myordersfirst")
                trans.remove(fragment!!)

            } catch (e: java.lang.Exception) {
            }
        }

        // Opens the side menu on top of this screen and marks as checked the bottom tab that owns
        // the main menu.
        requireView().findViewById<RelativeLayout>(R.id.relateHamburger)
            .setOnClickListener { v ->
                try {
                    var statusInt = ""

                    // The loop keeps the last match: main_menu items at indices 1 and 3 leave
                    // statusInt "3" and check action_cart. An index above 4, or no match (""),
                    // checks nothing.
                    for (i in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "main_menu") {
                            Log.e("isBottom", i.toString())
                            statusInt = i.toString()
                        } else {
                            Log.e("isBottom", "2")


                        }
                    }

                    // Highlight the bottom navigation tab that holds the main menu
                    if (statusInt != null) {
                        // The cast requires NewMainActivity as host. Any other host throws
                        // ClassCastException, which the catch swallows, and the side menu still
                        // opens below.
                        when (statusInt) {
                            "0" -> {
                                (activity as NewMainActivity).navigationView!!.menu
                                    .findItem(R.id.action_home).setChecked(true)
                            }
                            "1" -> {
                                (activity as NewMainActivity).navigationView!!.menu
                                    .findItem(R.id.action_search).setChecked(true)
                            }
                            "2" -> {
                                (activity as NewMainActivity).navigationView!!.menu
                                    .findItem(R.id.action_category).setChecked(true)
                            }
                            "3" -> {
                                (activity as NewMainActivity).navigationView!!.menu
                                    .findItem(R.id.action_cart).setChecked(true)
                            }
                            "4" -> {
                                (activity as NewMainActivity).navigationView!!.menu
                                    .findItem(R.id.action_account).setChecked(true)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
                // The side-menu fragment is added over this one in homeContainer rather than
                // replacing it, with a back-stack entry so that popping removes it.
                // fragmentManager is the nullable form of parentFragmentManager; when it is null,
                // the !! throws and the catch starts CustomerSideMenuActivity instead.
                try {
                    NewSharedPreference.instance.putString("isBottom", "1")
                    run {
                        NewSharedPreference.instance.putString("isBottom", "1")
                        val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                        val fm: FragmentManager = fragmentManager!!
                        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                        fm.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        fragmentTransaction.commit()

                    }
                } catch (e: Exception) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            CustomerSideMenuActivity::class.java
                        )
                    )
                }
            }
        try {
            // The cart click first looks up the cart page URL, then opens either that page in a
            // page-details fragment or the native cart fragment. Each step fails quietly into an
            // empty catch.
            requireView().findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
                try {
                    var urlModel = ""
                    try {
                        // The settings are cached as a JSON array string. urlModel ends up as the
                        // value of the last entry whose id is "ams_wc_cart_url" and stays "" when
                        // none matches or parsing fails; a null value becomes the string "null".
                        var responseSettingData: List<SettingResponse> = ArrayList()
                        try {
                            val settingData =
                                NewSharedPreference.instance.getString("responseSettingData")
                            val gson = Gson()
                            responseSettingData =
                                (gson.fromJson<Array<SettingResponse>>(
                                    settingData,
                                    Array<SettingResponse>::class.java
                                )).toList()

                        } catch (e: java.lang.Exception) {
                        }
                        for (i in responseSettingData.indices) {

                            if (responseSettingData[i].id.equals("ams_wc_cart_url")) {
                                urlModel = responseSettingData[i].value.toString()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        urlModel = ""
                    }

                    try {
                        // Web view stores open the shop's cart page instead of the native cart
                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != null && NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!! == 1) {

                            Log.e("ams_wc_cart_url", urlModel.toString())
                            try {
                                NewSharedPreference.instance.putString("isBottom", "1")

                                // The URL goes to the page fragment under "link". The return below
                                // skips the native cart path entirely, even when the URL is "".
                                var bundle = Bundle()
                                bundle.putString(
                                    "link",
                                    urlModel.toString()
                                )
                                val fragment: Fragment = CustomerPageDetailsCustomFragment()
                                fragment.setArguments(bundle)
                                val fm: FragmentManager = fragmentManager!!
                                val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                                fm.backStackEntryCount
                                fragmentTransaction.addToBackStack(null)
                                fragmentTransaction.add(
                                    R.id.homeContainer,
                                    fragment,
                                    "FirstFragment"
                                )
                                fragmentTransaction.commit()


                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            return@setOnClickListener
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        Log.e("isStatusBottom", true.toString())
                        var statusInt = ""
                        // Same last-match scan as the hamburger, here for the tab typed "cart";
                        // the matched index selects which navigation item is checked.
                        for (i in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart") {
                                Log.e("isBottom", i.toString())
                                statusInt = i.toString()
                            } else {
                                Log.e("isBottom", "2")


                            }
                        }

                        // Highlight the bottom navigation tab that holds the cart
                        if (statusInt != null) {
                            when (statusInt) {
                                "0" -> {
                                    (activity as NewMainActivity).navigationView!!.menu
                                        .findItem(R.id.action_home).setChecked(true)
                                }
                                "1" -> {
                                    (activity as NewMainActivity).navigationView!!.menu
                                        .findItem(R.id.action_search).setChecked(true)
                                }
                                "2" -> {
                                    (activity as NewMainActivity).navigationView!!.menu
                                        .findItem(R.id.action_category).setChecked(true)
                                }
                                "3" -> {
                                    (activity as NewMainActivity).navigationView!!.menu
                                        .findItem(R.id.action_cart).setChecked(true)
                                }
                                "4" -> {
                                    (activity as NewMainActivity).navigationView!!.menu
                                        .findItem(R.id.action_account).setChecked(true)
                                }
                            }
                        }

                        // With a cart tab, say at index 3, statusInt is "3" and FromBottom becomes
                        // "1", which this fragment's back handler treats as "finish the activity".
                        // With no cart tab, statusInt stays "" and FromBottom becomes "3", which
                        // matches neither "1" nor "0" there, so back pops instead.
                        if (statusInt != "") {
                            NewSharedPreference.instance.putString("FromBottom", "1")
                        } else {
                            NewSharedPreference.instance.putString("FromBottom", "3")
                        }

                        NewSharedPreference.instance.putString("isBottom", "1")
                        var bundle = Bundle()
                        // iv_back "yes" is the value that initView here treats as a request for a
                        // back arrow; the cart fragment receives it as an argument.
                        bundle.putString("iv_back", "yes")

                        NewSharedPreference.instance.putString("isBottom", "1")

                        // Added over this screen in homeContainer under the tag "FirstFragment",
                        // the same tag the side-menu and page fragments use, with a back-stack
                        // entry so that popping removes it.
                        val fragment: Fragment = CustomerCartFragment()
                        fragment.setArguments(bundle)
                        val fm: FragmentManager = fragmentManager!!
                        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                        fm.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        fragmentTransaction.commit()

                    } catch (e: Exception) {
                    }

                } catch (e: java.lang.Exception) {
                }

            }
        } catch (e: java.lang.Exception) {
        }
        // Applies the same cart-icon visibility rules as the block above, this time inside a try,
        // so a missing settings section is caught here.
        try {

            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge!! != 1) {
                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                    View.GONE
            } else {
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!! != 0) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!! != 0) {
                        if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString().compareTo(
                                "1"
                            ) >= 0 && NewSharedPreference.instance.selectedNewStore!!.service_type.toString().compareTo(
                                "3"
                            ) <= 0
                        ) {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                View.GONE
                        }
                    } else {

                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.VISIBLE
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                        View.VISIBLE
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * "yes", taken from the dashboard bundle or the iv_back argument, makes initView start with a
     * back arrow. The initial "" and any null both lead to the no-back branch.
     */
    private var bundleValue: String? = ""
    /**
     * Heading text taken from the Constants.SECTION_NAME_LABEL argument; it may be null.
     */
    private var sectionNameLabel: String? = ""
    /**
     * The "dashboard" extra of the hosting activity's intent, read once in onViewCreated.
     */
    internal var dashboardBundle: Bundle? = null
    internal var b: Bundle? = null


    /**
     * Triggers the load, then registers two observers on the category response: one hands the list
     * to the adapter, and the other sets up the RecyclerView and hides the dialog. Errors reach an
     * empty observer, so the dialog is hidden only by the loading flag or by a response arriving.
     */
    private fun observeLoadCategoryData() {
        viewModel.categoryLoadData()
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner, { defaultResponse ->
            if (defaultResponse != null) {
                try {
                    // Null responses are skipped here; the adapter takes the new list through
                    // updateAppList.
                    customerProductListCategoryFirstAdapter!!.updateAppList(defaultResponse)
                } catch (e: java.lang.Exception) {

                }
            }

        })
        viewModel.defaultLoadError.observe(viewLifecycleOwner, {
        })
        // Only an explicit false hides the dialog; true or null leaves it as it is.
        viewModel.loading.observe(viewLifecycleOwner, {
            if (it != null) {
                if (it == false) {
                    mprogress!!.hide()
                }
            }
        })
        // Runs on every response, including null, hiding the dialog and attaching the adapter.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner, { defaultResponse ->
            try {

                mprogress!!.hide()


                // findViewById returns null when the id is missing, which this check handles. The
                // layout manager is set three times, and the last one, a GridLayoutManager with
                // one span, is the one used, so the list shows a single column.
                if (requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory) != null) {
                    requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory)!!
                        .layoutManager = LinearLayoutManager(requireContext())
                    requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory)
                        .addItemDecoration(
                            DividerItemDecoration(
                                requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory).context,
                                DividerItemDecoration.HORIZONTAL
                            )
                        )
                    val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory)!!.layoutManager =
                        linearLayoutManager
                    requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory)!!
                        .isNestedScrollingEnabled = true
                    requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory)!!.layoutManager =
                        GridLayoutManager(requireContext(), 1)
                    requireView().findViewById<RecyclerView>(R.id._recyclerProductCategory)!!
                        .adapter = customerProductListCategoryFirstAdapter
                }

            } catch (e: Exception) {
                // Any failure while configuring the list still hides the dialog and logs the
                // exception.
                mprogress!!.hide()
                Log.e("Testaw", e.toString())
            }
        })
    }

    /**
     * Routes a category tap by its position code. Code 5 opens the product list for that category
     * id with its name as the title, code 6 opens the product list with no arguments, and any
     * other code opens the first-level subcategory screen for value and name. Each screen is added
     * over this one in homeContainer with a back-stack entry.
     */
    override fun _categoryClickMethod(
        value: Int, name: String, type: Int,
        poitions: Int
    ) {
        if (Integer.valueOf(poitions).equals(5)) {
            try {

                // The shared flags are reset before the list opens: FromBottom "" (so a later back
                // press here pops rather than finishes), itemId "", from "home" and isBottom "1".
                NewSharedPreference.instance.putString("FromBottom", "")
                NewSharedPreference.instance.putString(Constants.itemId, "")
                NewSharedPreference.instance.putString("from", "home")
                NewSharedPreference.instance.putString("isBottom", "1")
                var bundle = Bundle()
                // The category id goes in as an Int under CATEGORY_ID, with the name as TITLE and
                // an empty SECTION_NAME.
                bundle.putString(Constants.TITLE, name.toString())
                bundle.putInt(Constants.CATEGORY_ID, value)
                bundle.putString(Constants.SECTION_NAME, "")
                val fragment: Fragment = ProductListScreenFragment()
                val fm: FragmentManager? = fragmentManager
                fragment.setArguments(bundle)
                val fragmentTransaction: FragmentTransaction = fm!!.beginTransaction()
                fm.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(
                    R.id.homeContainer,
                    fragment,
                    "FirstFragmentHome"
                )
                fragmentTransaction.commit()

            } catch (e: java.lang.Exception) {

            }

        } else if (Integer.valueOf(poitions).equals(6)) {
            // Added under the tag "mycategory" with no arguments bundle.
            val fragment: Fragment = ProductListScreenFragment()
            val fm: FragmentManager = fragmentManager!!
            val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
            fm.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(
                R.id.homeContainer,
                fragment,
                "mycategory"
            )
            fragmentTransaction.commit()

        } else {
            try {
                // The subcategory screen gets the id as a string under "value" and the name under
                // "name". If the fragment route throws, the same two extras go to
                // NewCustomerProductCategoryFirstLevel as an activity instead.
                var bundle = Bundle()
                bundle.putString("value", value.toString())
                bundle.putString("name", name)
                NewSharedPreference.instance.putString("isBottom", "1")
                val fragment: Fragment = CustomerProductCategoryFirstLevel()
                fragment.setArguments(bundle)
                val fm: FragmentManager = fragmentManager!!
                val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                fm.backStackEntryCount
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(
                    R.id.homeContainer,
                    fragment,
                    "mycategory"
                )
                fragmentTransaction.commit()
            } catch (e: Exception) {
                val intent = Intent(requireContext(), NewCustomerProductCategoryFirstLevel::class.java)
                intent.putExtra("value", value.toString())
                intent.putExtra("name", name)
                startActivity(intent)
            }

        }


    }

    /**
     * Runs each time the fragment resumes, for example when the activity returns to the
     * foreground, so the badge is re-read from the database.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * Reads the cart rows from Room on an io thread and posts the badge update to the main thread.
     */
    private fun getDataFromCartTable() {
        try {
            // Handler() with no looper binds to the calling thread's looper. Called from onResume,
            // this is the main looper, so posted blocks run on the UI thread.
            val uiHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())


            // Read the cart rows off the main thread, then refresh the badge on the UI thread
            Observable.fromCallable {


                // With no database, the callable returns null instead of a list.
                if (db != null) {
                    return@fromCallable db.roomDao()?.getProducts()
                }
                return@fromCallable null
            }
                .doOnNext { productDetailsList ->

                    uiHandler.post {

                        // This block goes through uiHandler because doOnNext sits before observeOn
                        // and therefore runs on the io thread. The list is cleared first so each
                        // pass counts from zero instead of adding to the previous total.
                        arrCartData.clear()
                        // Every pass of this loop re-reads the whole row list, so the badge ends
                        // up showing the final row count; with zero rows the loop body never runs
                        // and the badge is hidden after the loop.
                        for (i in productDetailsList!!.indices) {

                            // Each row is copied field by field into a new CartTableEntity before
                            // it is stored in arrCartData.
                            val cartData = CartTableEntity(
                                productDetailsList[i].id,
                                productDetailsList[i].productID,
                                productDetailsList[i].productVariation,
                                productDetailsList[i].productNanme,
                                productDetailsList[i].productImage,
                                productDetailsList[i].productPrice,
                                productDetailsList[i].productSaleprice,
                                productDetailsList[i].stockQuantity,
                                productDetailsList[i].productManageStock,
                                productDetailsList[i].productSoldIndividually,
                                productDetailsList[i].productStatus,
                                productDetailsList[i].productOnsale,
                                productDetailsList[i].productQuantity,
                                productDetailsList[i].productCategory,
                                productDetailsList[i].productParent_id,
                                productDetailsList[i].productRewards,
                                productDetailsList[i].amsPriceToDisplay,
                                productDetailsList[i].variationId,
                                productDetailsList[i].status,
                                productDetailsList[i].virtual,
                                productDetailsList[i]._productType,
                                productDetailsList[i]._amsDiscountPercentage,
                                productDetailsList[i].regular_price,
                                productDetailsList[i]._productRating,
                                productDetailsList[i]._productDefault
                            )
                            // Each quantity must parse as an integer. The first one that does not
                            // ends the posted block at once, so later rows are not counted and the
                            // badge keeps the count reached so far: with quantities "2", "x", "1"
                            // the badge shows 1.
                            try {
                                Integer.parseInt(productDetailsList[i].productQuantity)
                            } catch (e: NumberFormatException) {
                                return@post
                            }
                            arrCartData.add(cartData)
                            Log.e("string", arrCartData.toString())
                            if (arrCartData.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                    View.GONE
                            } else {

                                // The text is the running count, for example "3" after the third
                                // row.
                                try {
                                    requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.cartMarker)
                                        .setText(arrCartData.size.toString())
                                } catch (Ex: Exception) {
                                }

                            }
                        }
                        // Hides the badge when no rows were added, which covers an empty table. A
                        // bad quantity on the first row returns before this check, leaving the
                        // badge as the previous pass left it.
                        if (arrCartData.isEmpty()) {
                            try {
                                requireView().findViewById<TextView>(R.id.cartMarker).visibility =
                                    View.GONE
                            } catch (Ex: Exception) {
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            // Failures while starting the read, such as requireActivity() on a detached fragment,
            // are logged, and the badge is left unchanged.
            e.printStackTrace()
        }
    }
}
