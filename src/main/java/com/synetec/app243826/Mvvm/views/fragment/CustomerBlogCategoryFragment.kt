/*
 * Shows a list of blog categories and sends taps on them to other blog screens, with the header
 * styled from the theme of the store saved in NewSharedPreference. onCreateView reads the
 * launching intent, may add a banner ad, shows the progress indicator, creates the ViewModel and
 * an empty adapter, starts the category load and reads the Room cart table for the badge.
 * onViewCreated then calls initView, which colours the toolbar and picks the heading, back button,
 * hamburger and cart visibility from intent extras and from the preference flags "isBottom" and
 * "FromMenu". When the category response arrives, one observer fills the adapter and a second
 * attaches the RecyclerView and hides the progress. The preference keys "isBottom", "FromBottom"
 * and "from" are read and written here and shared with the fragments this one opens into
 * R.id.homeContainer.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.synetec.app243826.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Acts as its own CategoryClickMethod, so the adapter's item taps come back into
 * _categoryClickMethod on this fragment.
 */
class CustomerBlogCategoryFragment : Fragment(), CategoryClickMethod {
    /**
     * Built in onCreateView with an empty list, refilled through updateAppList on every category
     * response, and attached to the RecyclerView by the second response observer.
     */
    var cutomerBlogCategoryFirstAdapter: CustomeBlogListCategoryFirstAdapter? = null
    /**
     * Shown just before the category load starts and made non-cancelable, so it stays until the
     * second response observer hides it, which it does both on success and when that observer
     * throws.
     */
    var mprogress: Progress? = null
    /**
     * Fragment-scoped through ViewModelProviders.of(this), so the same instance and its LiveData
     * survive a configuration change of this fragment.
     */
    private lateinit var viewModel: CustomerBlogCategoryViewModel
    /**
     * The "categories" bundle taken from the hosting activity's intent, not from the fragment
     * arguments; it is null when the activity was started without that extra.
     */
    internal var b: Bundle? = null
    /**
     * The "iv_back" value from that bundle; only the exact string "yes" selects the back-button
     * toolbar layout in initView, and the empty default sends initView down the preference-driven
     * branches.
     */
    private var bundleValue: String? = ""
    /**
     * Heading text used when bundleValue is "yes", and also in the empty-label branch when the
     * "FromMenu" preference is "1".
     */
    private var _sectionName: String? = ""
    /**
     * Read from the fragment arguments only when the intent bundle is null; otherwise it keeps its
     * empty default. initView treats "" as a case of its own, and a null read from a missing key
     * is not equal to "", so it follows the non-empty branches.
     */
    var sectionNameLabel: String? = ""
    /**
     * Rebuilt from the Room cart rows on each read; its size, not the sum of quantities, is the
     * number shown on the cart badge.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    var categoryClickMethod: CategoryClickMethod? = null
    /**
     * Theme header style of the selected store, cached in initView and used for the toolbar
     * background, icon tints and heading colour.
     */
    var baseStyle: BaseStyle? = null


    companion object {
        /**
         * Returns an instance with no arguments, so when the intent bundle is also missing, the
         * arguments!! read in onCreateView throws and sectionNameLabel falls back to "".
         */
        fun newInstance(): Fragment {
            return CustomerBlogCategoryFragment()
        }

    }

    /**
     * The back callback is registered with this fragment as lifecycle owner, so the dispatcher
     * uses it only while the fragment is started and drops it when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // A "FromBottom" value of "1" or "2" means the screen should close its whole
                    // activity on back; the flag is cleared first so the next screen does not
                    // inherit it.
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1" || NewSharedPreference.getInstance().getString(
                            "FromBottom") == "2") {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        requireActivity().finish()
                    }else{
                        // Any other value pops the top back-stack entry of the parent manager;
                        // popBackStack is queued and runs asynchronously, and any exception in
                        // this block is swallowed so back does nothing.
                        val fragmentManager: FragmentManager? = parentFragmentManager
                        fragmentManager!!.popBackStack()
                        val fm: FragmentManager? = fragmentManager
                        val ft: FragmentTransaction = fm!!.beginTransaction()
                        val fr = fm.findFragmentByTag("OpenBlog")
                        ft.remove(fr!!)
                    }
                } catch (e: Exception) {
                }
                }

        })
    }


    /**
     * Handles back when the screen was reached from the bottom bar: highlights the bottom item at
     * the home entry's position, clears the whole back stack and adds a fresh
     * CustomerHomeFragment; otherwise it finishes the activity.
     */
    private fun onBackFragment() {
        if (NewSharedPreference.getInstance()
                .getString("isBottom") == "1"
        ) {
            // Check the bottom navigation tab that holds the home item
            var GetDay = ""
            // Every item is checked and a later match overwrites an earlier one, so the last index
            // whose item_type is "home" wins; with no match GetDay stays "".
            for (i in NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                            i).item_type == "home"
                ) {
                    Log.e("isBottom", i.toString())
                    GetDay = i.toString()
                } else {
                    Log.e("isBottom", "2")
                }
            }
            if (GetDay != null) {
                // The mapping is by position in the bottom bar, not by type: if "home" sits at
                // index 1, GetDay is "1" and action_search is the item checked. Indices above 4 or
                // an empty GetDay match no case and change nothing.
                when (GetDay) {
                    "0" -> (activity as NewMainActivity?)!!.navigationView!!
                        .menu.findItem(R.id.action_home)
                        .isChecked = true

                    "1" -> (activity as NewMainActivity?)!!.navigationView!!
                        .menu.findItem(R.id.action_search)
                        .isChecked = true

                    "2" -> (activity as NewMainActivity?)!!.navigationView!!
                        .menu.findItem(R.id.action_category)
                        .isChecked = true

                    "3" -> (activity as NewMainActivity?)!!.navigationView!!
                        .menu.findItem(R.id.action_cart)
                        .isChecked = true

                    "4" -> (activity as NewMainActivity?)!!.navigationView!!
                        .menu.findItem(R.id.action_account)
                        .isChecked = true
                }
            }
            // Resets "isBottom" to "0" before leaving, so screens created after this do not take
            // the bottom-bar branches.
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val homeFragmnet: Fragment = CustomerHomeFragment()
            val fm: FragmentManager = fragmentManager!!
            val transaction: FragmentTransaction = fm.beginTransaction()
            // Passing null with POP_BACK_STACK_INCLUSIVE empties the entire back stack; the new
            // home transaction is then added on its own entry.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            transaction.addToBackStack(null)
            transaction.add(com.synetec.app243826.R.id.homeContainer, homeFragmnet, "FirstFragment")
            transaction.commit()
        } else {
            (context as Activity?)!!.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =
            inflater.inflate(com.synetec.app243826.R.layout.fragment_customer_blog_category, container, false)
        // Starts the Mobile Ads SDK before any AdView is created; the completion listener is
        // empty, and the load request below is issued without waiting for it.
        MobileAds.initialize(requireContext()) { }

        try {
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_monetization != null
            ) {
                // Ads on this page need the Android blog-categories toggle to be exactly 1; a null
                // toggle or any other number shows no banner.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.blog_categories_page_toggle != null && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.blog_categories_page_toggle == 1) {

                    // Only the first entry of blog_categories_page_ads is used. Its ad_position
                    // "top" puts the banner in adViewTop, "bottom" in adViewBottom, and any other
                    // value, including null, adds nothing; an empty list or missing field throws
                    // and is only printed.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!!.get(
                            0).ad_position.equals("top")
                    ) {
                        val adView = AdView(requireContext())
                        // Size and unit id must both be set before loadAd, since an AdView cannot
                        // load without them.
                        adView.adSize = AdSize.BANNER
                        adView.adUnitId =
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!!.get(
                                0).ad_unit_id!!
                        val container: RelativeLayout =
                            view.findViewById(com.synetec.app243826.R.id.adViewTop)
                        container.addView(adView)

                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)


                    } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!!.get(
                            0).ad_position.equals(
                            "bottom")
                    ) {
                        val adView2 = AdView(requireContext())
                        adView2.adSize = AdSize.BANNER

                        adView2.adUnitId =
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!!.get(
                                0).ad_unit_id!!

                        val container2: RelativeLayout =
                            view.findViewById(com.synetec.app243826.R.id.adViewBottom)
                        container2.addView(adView2)
                        val adRequest2 = AdRequest.Builder().build()
                        adView2.loadAd(adRequest2)


                    }

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The extras come from the activity intent, so every instance hosted by that activity sees
        // the same bundle.
        b = requireActivity().intent.getBundleExtra("categories")
        if (b != null) {
            bundleValue = b!!.getString("iv_back")
        }
        // With the bundle present, _sectionName gets its SECTION_NAME_LABEL and sectionNameLabel
        // stays "". With it null, b!! throws, the label is read from arguments instead, and a null
        // arguments object (as from newInstance) leaves it "".
        try {
            _sectionName =
                b!!.getString(Constants.SECTION_NAME_LABEL)
        } catch (e: Exception) {
            try {
                sectionNameLabel =
                    arguments!!.getString(Constants.SECTION_NAME_LABEL)

                Log.e("sectionNameLabelname", sectionNameLabel.toString())
            } catch (e: Exception) {
                sectionNameLabel = ""
            }

        }

        // The cast assumes the fragment is attached to a FragmentActivity; the progress object is
        // built from that context.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)

        viewModel =
            ViewModelProviders.of(this).get(CustomerBlogCategoryViewModel::class.java)
        // This fragment is handed to the adapter as its click target, so adapter taps land in
        // _categoryClickMethod.
        categoryClickMethod = this
        cutomerBlogCategoryFirstAdapter =
            CustomeBlogListCategoryFirstAdapter(
                ArrayList(),
                requireContext(),
                categoryClickMethod!!
            )

        // Shown before observing starts so the second response observer, which is what hides it,
        // always runs after it is visible.
        mprogress!!.show()
        Log.e("ITEMCOUBT", cutomerBlogCategoryFirstAdapter!!.itemCount.toString())
        // Starts the load and registers the observers, then reads the cart; the two run
        // independently and either may finish first.
        observeLoadCategoryData()

        getDataFromCartTable()

        return view
    }

    /**
     * Reads all Room cart rows off the main thread and rebuilds arrCartData and the cart badge
     * count on the main thread.
     */
    private fun getDataFromCartTable() {
        // Created here without a looper argument, so it binds to the calling thread's looper;
        // onCreateView runs on the main thread, which makes its posts land there.
        val mainThreadHandler = Handler()
        val dataBase = AppDataBase.getAppDatabase(requireActivity())
        // subscribeOn(Schedulers.io()) places both the Room query and doOnNext on the IO thread;
        // only the Handler post reaches the UI, and the observeOn only affects the empty
        // subscribe.
        Observable.fromCallable {
            dataBase?.roomDao()?.products
        }.doOnNext { o ->
            mainThreadHandler.post {
                // The screen may have been left before the read finished; then there is no badge.
                if (view == null) return@post
                // Cleared on each read so repeated reads replace the list instead of adding to it.
                arrCartData.clear()
                // The DAO result is cast to a list of nullable rows; each row is then dereferenced
                // with !!.
                val arrCartDataLocalTable = o as List<CartTableEntity?>
                if (arrCartDataLocalTable.isNotEmpty()){
                    for (cartPojo in arrCartDataLocalTable){

                        // Builds a new CartTableEntity from every column of the row, in the
                        // constructor's order, so arrCartData holds its own objects.
                        val addCart = CartTableEntity(
                            cartPojo!!.id,
                            cartPojo.productID,
                            cartPojo.productVariation,
                            cartPojo.productNanme,
                            cartPojo.productImage,
                            cartPojo.productPrice,
                            cartPojo.productSaleprice,
                            cartPojo.stockQuantity,
                            cartPojo.productManageStock,
                            cartPojo.productSoldIndividually,
                            cartPojo.productStatus,
                            cartPojo.productOnsale,
                            cartPojo.productQuantity,
                            cartPojo.productCategory,
                            cartPojo.productParent_id,
                            cartPojo.productRewards,
                            cartPojo.amsPriceToDisplay,
                            cartPojo.variationId,
                            cartPojo.status,
                            cartPojo.virtual,
                            cartPojo._productType,
                            cartPojo._amsDiscountPercentage,
                            cartPojo.regular_price,
                            cartPojo._productRating,
                            cartPojo._productDefault
                        )

                        cartPojo.productQuantity.toInt()
                        arrCartData.add(addCart)

                        Log.e("string",arrCartData.toString())
                        // Runs once per row, so after the loop the badge shows the row count:
                        // three rows give the text "3". An empty table skips the loop, and the
                        // badge keeps whatever visibility the layout gave it.
                        if (arrCartData.isEmpty()){
                            requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                        }else{
                            requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.VISIBLE

                            requireView().findViewById<TextView>(R.id.cartMarker).text = arrCartData.size.toString()

                        }
                    }

                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * initView runs here, after onCreateView has returned the view, so its requireView calls find
     * the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Styles the toolbar, decides which toolbar controls are shown, then wires the back, hamburger
     * and cart clicks; each section is in its own try so a failure in one does not stop the next.
     */
    fun initView(v: View) {

        try {

            // Color.parseColor throws on a string it cannot parse; that exception skips every
            // later step in this try, so a bad badge colour also leaves the header uncoloured.
            var unwrappedDrawable = requireView().findViewById<TextView>(R.id.cartMarker).background
            var wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)

            // Like the other colours, this one is normalised with Helper.colorcodeverify.
            DrawableCompat.setTint(
                wrappedDrawable,
                Color.parseColor( Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
            )

            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(Color.parseColor(Helper.colorcodeverify(
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())));

            // Both header colours come from base_style: the primary one fills the toolbar
            // background, and the secondary one tints the back, cart and search icons and colours
            // the heading.
            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
            requireView().findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
            requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            requireView().findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        } catch (e: Exception) {
        }


        try {
            // The font file name is header_font_name plus ".ttf", loaded from assets/fonts; a
            // missing asset or a null setting throws, is caught, and the heading keeps its default
            // typeface.
            val fontStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name +".ttf"
            val font: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$fontStyle")
            requireView().findViewById<TextView>(R.id._tootlbarHeading).typeface = font
        } catch (e: Exception) {
        }
        try {
            // The intent extra "iv_back" equal to "yes" takes precedence over every preference
            // flag: the back control is shown and the heading is _sectionName.
            if (bundleValue.equals("yes")) {
                requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._tootlbarHeading).text = _sectionName
                // Cart visibility checks run in this order: the badge setting must be exactly 1,
                // then the web-view flag, then the login-module flag, then the service type.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null ||
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                        View.GONE
                } else {
                    if ( NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!=null &&
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0){
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.GONE
                    }else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!=null
                        &&
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==0){
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.GONE
                    }else {

                        // service_type is compared as text, not as a number: "10" is not below "1"
                        // and sorts before "3", so "10" falls in the same range as "2".
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString()
                                .compareTo("1") >= 0
                            &&
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString()
                                .compareTo("3") <= 0
                        ) {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                View.GONE
                        }

                    }

                }

            } else {
                // Without the "yes" extra, the "isBottom" preference picks the branch; only the
                // exact string "1" takes this one.
                if (NewSharedPreference.getInstance()
                        .getString("isBottom") == "1"
                ) {

                    // An empty label shows the back control and a blank heading first; a matching
                    // bottom-bar entry below then overwrites both.
                    if (sectionNameLabel == "") {
                        requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                            sectionNameLabel
                        requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility =
                            View.VISIBLE
                        for ((index, item) in NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.withIndex()
                        ) {
                            // Only a bottom item with slug "category" and status 1 applies; if
                            // several match, the last one's settings stand.
                            if (item.slug == "category" && item.status == 1) {

                                // The heading becomes the bottom bar's own item_name, replacing
                                // the blank label.
                                requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                                    item!!.item_name.toString()
                                // The hamburger is only considered when menu_type is neither ""
                                // nor null; otherwise it is hidden.
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != ""&&NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null
                                ) {
                                    try {
                                        // "FromMenu" equal to "1" hides the hamburger and puts
                                        // _sectionName back as the heading; if reading the
                                        // preference throws, the hamburger is shown.
                                        if (NewSharedPreference.getInstance().getString("FromMenu")=="1"){
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.GONE
                                            requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                                                _sectionName


                                        }else{
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.VISIBLE
                                        }

                                    } catch (e:Exception){
                                        requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                            View.VISIBLE
                                    }
                                } else {
                                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                        View.GONE
                                }

                                // Here a badge setting of 1 is checked first, and the login-module
                                // test looks for 1, not 0 as in the "yes" branch.
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null &&
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
                                ) {
                                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                        View.GONE
                                } else {
                                    if ( NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!=null &&
                                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0){
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!=null
                                        &&
                                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==1){
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }else{

                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }

                                }
                                // Hidden last, so for a matching category item the earlier
                                // back-control setting is overridden.
                                requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility =
                                    View.GONE

                            }
                        }
                    } else {
                        // Non-empty label: each bottom item is visited, and the heading ends as
                        // sectionNameLabel on every path; the back control is not shown in this
                        // branch.
                        for ((index, item) in NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.withIndex()
                        ) {

                            if (item.slug == "category") {

                                // A category item with status other than 1 changes nothing,
                                // leaving the heading from whichever item set it before.
                                if (item.status == 1) {

                                    requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                                        sectionNameLabel
                                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != ""&&NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null
                                    ) {

                                        try {
                                            if (NewSharedPreference.getInstance().getString("FromMenu")=="1"){
                                                requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                    View.GONE

                                            }else{

                                                requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                    View.VISIBLE
                                            }

                                        } catch (e:Exception){
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.VISIBLE
                                        }

                                    } else {
                                        requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                            View.GONE
                                    }
                                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null &&
                                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
                                    ) {
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    } else {
                                        if ( NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!=null &&
                                            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0){
                                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                View.GONE
                                        }else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!=null
                                            &&
                                            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==1){
                                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                View.GONE
                                        }else{

                                            requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                                     View.GONE
                                        }

                                    }
                                    requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility =
                                        View.GONE

                                }
                            } else {
                                // Items that are not "category" also set the heading to
                                // sectionNameLabel, so a bar with no category entry still gets a
                                // heading.
                                requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                                    sectionNameLabel
                            }
                        }
                    }
                } else {
                    // Any "isBottom" value other than "1", including "0", "2" or empty, comes
                    // here; the sub-branches repeat the empty and non-empty label cases above.
                    if (sectionNameLabel == "") {
                        requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                            sectionNameLabel
                        requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility =
                            View.VISIBLE

                        for ((index, item) in NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.withIndex()
                        ) {

                            if (item.slug == "category" && item.status == 1) {

                                requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                                    item!!.item_name.toString()
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != ""&&NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null
                                ) {

                                    try {
                                        if (NewSharedPreference.getInstance().getString("FromMenu")=="1"){
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.GONE
                                        }else{
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.VISIBLE
                                        }

                                    } catch (e:Exception){
                                        requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                            View.VISIBLE
                                    }

                                } else {
                                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                        View.GONE
                                }
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null &&
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
                                ) {
                                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                        View.GONE
                                } else {
                                    if ( NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!=null &&
                                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0){
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!=null
                                        &&
                                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==1){
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }else{
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }
                                }
                                requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility =
                                    View.GONE


                            }
                        }
                    } else {


                        // Unlike the "isBottom" equal "1" branch, items that are not a category
                        // with status 1 leave the heading untouched here, so it keeps the layout's
                        // text.
                        for ((index, item) in NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.withIndex()
                        ) {

                            if (item.slug == "category" && item.status == 1) {
                                requireView().findViewById<TextView>(R.id._tootlbarHeading).text =
                                    sectionNameLabel
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != ""&&NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null
                                ) {

                                    try {
                                        if (NewSharedPreference.getInstance().getString("FromMenu")=="1"){
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.GONE
                                        }else{
                                            requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                                View.VISIBLE
                                        }

                                    } catch (e:Exception){
                                        requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                            View.VISIBLE
                                    }

                                } else {
                                    requireView().findViewById<RelativeLayout>(R.id.relateHamburger).visibility =
                                        View.GONE
                                }
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null &&
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1
                                ) {
                                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                        View.GONE
                                } else {
                                    if ( NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!=null &&
                                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0){
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!=null
                                        &&
                                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==1){
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }else{
                                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                                            View.GONE
                                    }
                                }
                                requireView().findViewById<RelativeLayout>(R.id.relateBack).visibility =
                                    View.GONE

                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        // The back control pops the parent manager's top entry; popping is queued, and errors are
        // swallowed.
        requireView().findViewById<RelativeLayout>(R.id.relateBack)
            .setOnClickListener {
                try {
                    val fragmentManager: FragmentManager? = parentFragmentManager
                    fragmentManager!!.popBackStack()
                    val fm: FragmentManager? = fragmentManager
                    val ft: FragmentTransaction = fm!!.beginTransaction()
                    val fr = fm.findFragmentByTag("OpenBlog")
                    ft.remove(fr!!)
                } catch (e: Exception) {
                }
            }
        // Highlights the bottom item at the main-menu entry's position, then opens the side menu.
        requireView().findViewById<RelativeLayout>(R.id.relateHamburger).setOnClickListener {
            try {
                // Check the bottom navigation tab that holds the main menu item
                var GetDay = ""
                // As in the other scans, the last index whose item_type is "main_menu" wins, and
                // positions 0 to 4 map to the five bottom-bar items by place.
                for (i in NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                                i).item_type == "main_menu"
                    ) {
                        Log.e("isBottom", i.toString())
                        GetDay = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                if (GetDay != null) {
                    // A host that is not NewMainActivity makes this cast throw; the catch below
                    // skips the highlight, and the side menu still opens.
                    when (GetDay) {
                        "0" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_home)
                            .isChecked = true

                        "1" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_search)
                            .isChecked = true

                        "2" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_category)
                            .isChecked = true

                        "3" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_cart)
                            .isChecked = true

                        "4" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_account)
                            .isChecked = true
                    }
                }
            } catch (e: Exception) {
            }
            try {
                // "isBottom" is set to "1" before opening, so the side-menu fragment sees the
                // bottom-bar flow.
                NewSharedPreference.getInstance()
                    .putString("isBottom", "1")
                val sideMenuFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fm: FragmentManager = fragmentManager!!
                val ft: FragmentTransaction = fm.beginTransaction()
                fm.getBackStackEntryCount()
                ft.addToBackStack(null)
                // add, not replace, keeps this fragment underneath; popping the back-stack entry
                // removes the side menu and returns here.
                ft.add(R.id.homeContainer, sideMenuFragment, "FirstFragment")
                ft.commit()
            } catch (e: java.lang.Exception) {
                // If the fragment route throws, for example with a null fragmentManager, the side
                // menu opens as its own activity instead.
                startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
            }
        }
        try {
            // Highlights the bottom item at the cart entry's position, then opens the cart inside
            // homeContainer, or as an activity if that fails.
            requireView().findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
                try {
                    Log.e("isStatusBottom", "true")
                    // Check the bottom navigation tab that holds the cart item
                    var GetDay = ""
                    for (i in NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                        if (NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                                    i).item_type == "cart"
                        ) {
                            Log.e("isBottom", i.toString())
                            GetDay = i.toString()
                        } else {
                            Log.e("isBottom", "2")
                        }
                    }
                    if (GetDay != null) {
                        when (GetDay) {
                            "0" -> (activity as NewMainActivity?)!!.navigationView!!
                                .menu.findItem(R.id.action_home)
                                .isChecked = true

                            "1" -> (activity as NewMainActivity?)!!.navigationView!!
                                .menu.findItem(R.id.action_search)
                                .isChecked = true

                            "2" -> (activity as NewMainActivity?)!!.navigationView!!
                                .menu.findItem(R.id.action_category)
                                .isChecked = true

                            "3" -> (activity as NewMainActivity?)!!.navigationView!!
                                .menu.findItem(R.id.action_cart)
                                .isChecked = true

                            "4" -> (activity as NewMainActivity?)!!.navigationView!!
                                .menu.findItem(R.id.action_account)
                                .isChecked = true
                        }
                    }
                    // The cart fragment gets "iv_back" set to "yes", the same key this screen
                    // reads to show its own back control.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val categoryBundle = Bundle()
                    categoryBundle.putString("iv_back", "yes")
                    val cartFragment: Fragment = CustomerCartFragment()
                    cartFragment.arguments = categoryBundle
                    val fm: FragmentManager = fragmentManager!!
                    val ft: FragmentTransaction = fm.beginTransaction()
                    fm.getBackStackEntryCount()
                    ft.addToBackStack(null)
                    // replace removes the current occupant of homeContainer from view;
                    // addToBackStack lets back restore it.
                    ft.replace(R.id.homeContainer, cartFragment, "FirstFragment")
                    ft.commit()

                } catch (e: java.lang.Exception) {
                    try {
                        // The activity route sends the same "iv_back" flag, wrapped in a bundle
                        // under the intent extra "extra"; if launching throws, the inner try
                        // repeats the launch and a second failure is swallowed.
                        val intent = Intent(context, CustomerCartActivity::class.java)
                        val catBundle = Bundle()
                        catBundle.putString("iv_back", "yes")
                        intent.putExtra("extra", catBundle)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        try {
                            val intent = Intent(context, CustomerCartActivity::class.java)
                            val catBundle = Bundle()
                            catBundle.putString("iv_back", "yes")
                            intent.putExtra("extra", catBundle)
                            startActivity(intent)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Runs after all the branch logic and click wiring, so whatever it sets for relateCart is
        // the visibility that remains.
        try{
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null ||
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1
            ) {
                requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                    View.GONE
            } else {
                if ( NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool!=null &&
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==0){
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                        View.GONE
                }else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!=null
                    &&
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==0){
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                        View.GONE
                }else {

                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString()
                            .compareTo("1") >= 0
                        &&
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString()
                            .compareTo("3") <= 0
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).visibility =
                            View.GONE
                    }

                }
            }        }catch (e:Exception){}
    }


    /**
     * Triggers the category load and observes the ViewModel's LiveData with the view lifecycle, so
     * the observers stop when the view is destroyed and get the latest value again if the view is
     * rebuilt.
     */
    private fun observeLoadCategoryData() {

        // The load is requested before the observers are attached; LiveData still delivers a value
        // set in between once an observer becomes active.
        viewModel.categoryLoadData()
        // Registered first, so on each emission the adapter gets the new data before the second
        // observer attaches the RecyclerView; null responses are skipped here.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner) {
            if (it != null) {
                try {
                    cutomerBlogCategoryFirstAdapter!!.updateAppList(it)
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
                if (it) {


                } else {


                }

            }
        }

        // This observer runs on every emission, null included, and always ends by hiding the
        // progress, either after setting up the list or in the catch.
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner) {
            try {
                // requireView throws once the view is gone; the catch still hides the progress and
                // logs the error.
                if (requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData) != null) {

                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).layoutManager =
                        LinearLayoutManager(requireContext())

                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).addItemDecoration(
                        androidx.recyclerview.widget.DividerItemDecoration(
                            requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).context,
                            androidx.recyclerview.widget.DividerItemDecoration.HORIZONTAL
                        )
                    )
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).layoutManager =
                        LinearLayoutManager(
                            requireContext(),
                            LinearLayoutManager.VERTICAL, false
                        )
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData)
                        .setNestedScrollingEnabled(true)
                    // Of the layout managers assigned above, this one-column GridLayoutManager is
                    // the one left in place.
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData)
                        .layoutManager = GridLayoutManager(requireContext(), 1)
                    // The adapter is attached after its data was updated by the first observer, so
                    // the list draws with the current items.
                    requireView().findViewById<RecyclerView>(R.id._customerBlogCategoryData).adapter =
                        cutomerBlogCategoryFirstAdapter
                }

                mprogress!!.hide()
            } catch (e: Exception) {
                mprogress!!.hide()
                Log.e("Testaw", e.toString())
            }

        }

    }

    /**
     * Called by the adapter for a tapped category with its id, name, type and position; position 5
     * opens a paged blog list, and any other position opens the next category level.
     */
    override fun _categoryClickMethod(
        value: Int,
        name: String,
        type: Int,
        position: Int
    ) {

        // Position 5 is taken from the adapter's argument as is; any other value, including
        // negatives, goes to the else branch.
        if (position == 5) {

            try {
                // These item keys are cleared so the next screen does not reuse the previous
                // item's id, title, base, name or post type.
                NewSharedPreference.getInstance().putString(Constants.itemId,"")
                NewSharedPreference.getInstance().putString(Constants.item_title,"")
                NewSharedPreference.getInstance().putString(Constants.rest_base,"")
                NewSharedPreference.getInstance().putString(Constants.item_name,"")
                NewSharedPreference.getInstance().putString(Constants.post_type,"")

                // Check the bottom navigation tab that holds the category item
                var GetDay = ""
                // The loop uses orEmpty, so a missing list means no iterations, GetDay stays ""
                // and "isBottom" is not written.
                for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu?.bottom_menu_items.orEmpty().indices) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                            i).slug == "category"
                    ) {
                        Log.e("isBottom", i.toString())
                        GetDay = i.toString()
                        // "isBottom" is rewritten for every item, so its final value comes from
                        // the last item only: for [home, category, cart] it ends as "1", and for
                        // [home, cart, category] it ends as "2".
                        NewSharedPreference.getInstance().putString("isBottom", "2")
                    } else {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                    }
                }

                if (GetDay != null) {
                    when (GetDay) {
                        "0" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_home)
                            .isChecked = true

                        "1" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_search)
                            .isChecked = true

                        "2" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_category)
                            .isChecked = true

                        "3" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_cart)
                            .isChecked = true

                        "4" -> (activity as NewMainActivity?)!!.navigationView!!
                            .menu.findItem(R.id.action_account)
                            .isChecked = true
                    }
                }

                // The tapped name goes in as both SECTION_NAME and SECTION_NAME_LABEL, and the id
                // goes in as text under CATEGORIES_ID; STICKY is false.
                val cartBundle = Bundle()
                cartBundle.putString(
                    Constants.SECTION_NAME,
                    name
                )
                cartBundle.putString(
                    Constants.SECTION_NAME_LABEL,
                    name
                )
                cartBundle.putString(
                    Constants.CATEGORIES_ID,
                    value.toString()
                )
                cartBundle.putBoolean(Constants.STICKY, false)
                // "from" set to "post" is a shared preference value, so it persists for any later
                // screen that reads it.
                NewSharedPreference.getInstance().putString("from", "post")
                requireFragmentManager().beginTransaction()
                val cartNavigationFragment: Fragment =
                    CustomerBlogPaggereFregment()
                val fm: FragmentManager = fragmentManager!!
                cartNavigationFragment.arguments = cartBundle
                val ft: FragmentTransaction = fm.beginTransaction()
                fm.getBackStackEntryCount()
                ft.addToBackStack(null)
                // Added over this fragment with the tag "OpenCategoryBlog"; back pops it and shows
                // this list again. Errors in this path are swallowed.
                ft.add(
                    R.id.homeContainer,
                    cartNavigationFragment,
                    "OpenCategoryBlog"
                )
                ft.commit()
            } catch (e: Exception) {
            }
        } else {
            // This path clears "FromBottom" and the slug too, so back on the next screen does not
            // finish the activity through the "FromBottom" check.
            NewSharedPreference.getInstance().putString("FromBottom", "")
            NewSharedPreference.getInstance().putString(Constants.slug, "")
            NewSharedPreference.getInstance().putString(Constants.itemId,"")
            NewSharedPreference.getInstance().putString(Constants.item_title,"")
            NewSharedPreference.getInstance().putString(Constants.rest_base,"")
            NewSharedPreference.getInstance().putString(Constants.item_name,"")
            NewSharedPreference.getInstance().putString(Constants.post_type,"")

            requireFragmentManager().beginTransaction()
            val catCate: Fragment = CustomerBlogCategoryFirstFragment()
            val FM: FragmentManager = fragmentManager!!
            val cartBundle = Bundle()
            // All four click values travel as strings under "value", "name", "type" and
            // "position", plus "iv_back" set to "yes", so the next screen shows a back control.
            cartBundle.putString("value", value.toString())
            cartBundle.putString("name", name.toString())
            cartBundle.putString("type", type.toString())
            cartBundle.putString("position", position.toString())
            cartBundle.putString("iv_back", "yes")
            catCate.arguments = cartBundle
            val FT: FragmentTransaction = FM.beginTransaction()
            FM.getBackStackEntryCount()
            FT.addToBackStack(null)
            // Added under the tag "OpenCategoryBlog1" with its own back-stack entry; this path has
            // no try, so an exception here reaches the adapter's call.
            FT.add(R.id.homeContainer, catCate, "OpenCategoryBlog1")
            FT.commit()
        }


    }


}
