/*
 * Shows the child categories of one blog category as a single-column list, together with a cart
 * badge and a toolbar coloured from the selected store's theme. onCreateView may add a banner ad
 * and reads "iv_back" and "value" from the host intent and the fragment arguments. It then decodes
 * the cached category JSON and hands the children of the category whose term_id matches value to
 * the adapter. Last, it starts an Rx query of the cart table whose result is posted to the main
 * thread to update the badge, and onDestroyView disposes that query. onViewCreated then runs
 * initView, which tints the views and decides whether back, hamburger and cart are shown; tapping
 * a child adds CustomerBlogPaggereFregment over homeContainer.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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
import com.synetec.app243826.Mvvm.adapter.BlogCategory.CustomeBlogListCategorySecondAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.RoomDatabase.RoomDAO
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Utils.Helper.colorcodeverify

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_customer_blog_category.view.*

class CustomerBlogCategoryFirstFragment : Fragment(), CategoryClickMethod {
    private var viewModel: CustomerBlogCategoryViewModel? = null
    var _customerBlogCategoryData: RecyclerView? = null

    // Starts with an empty list and is filled in onCreateView with the children of the matching
    // parent category.
    var cutomerBlogCategoryFirstAdapter: CustomeBlogListCategorySecondAdapter? = null
    // Set to this fragment and passed to the adapter, so item taps come back to
    // _categoryClickMethod.
    var categoryClickMethod: CategoryClickMethod? = null
    // Assigned in onCreateView from the cached JSON; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    // Built as non-cancelable and hidden straight away, because the list comes from preferences
    // rather than from a network call.
    var mprogress: Progress? = null
    // Kept so onDestroyView can stop the cart query once the view is gone.
    private var cartDisposable: Disposable? = null

        // Rebuilt on every cart query; its size is the number shown on the cart badge.
        var arrCartData: java.util.ArrayList<CartTableEntity> = java.util.ArrayList()

    companion object {
        // Returns an instance with no arguments, so reading arguments in onCreateView throws and
        // the catch leaves bundleValue and value as they were.
        fun newInstance(): Fragment {
            return CustomerBlogCategoryFirstFragment()
        }
    }

    // "yes" means the screen was opened as a sub-screen with a back button; any other value takes
    // the top-level tab layout in initView.
    private var bundleValue : String ? = ""
    // Holds the parent category's term_id as a string and selects which category's children are
    // listed.
    private var value : String ? = ""

    var baseStyle: BaseStyle? = null
    // Bundle stored under the "categories" key of the host activity's intent.
    internal var b: Bundle? = null
    var _floatingMyApps: FloatingActionButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_customer_blog_category, container, false)

        // The SDK is initialised before any AdView is built, with an empty completion callback.
        MobileAds.initialize(
            requireContext()
        ) { }

        // Only the first entry of blog_categories_page_ads is used: "top" goes into adViewTop,
        // "bottom" into adViewBottom, and any other position adds no ad. A null anywhere in the
        // chain or an empty list throws, the catch logs it, and the screen loads without an ad.
        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_toggle == 1) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_position == "top") {
                        val mAdView = AdView(requireContext())
                        mAdView.adSize = AdSize.BANNER
                        mAdView.adUnitId =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_unit_id!!
                        view.adViewTop.addView(mAdView)
                        val adRequest = AdRequest.Builder().build()
                        mAdView.loadAd(adRequest)
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_position == "bottom") {
                        val mAdView = AdView(requireContext())
                        mAdView.adSize = AdSize.BANNER
                        mAdView.adUnitId =
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.blog_categories_page_ads!![0].ad_unit_id!!
                        view.adViewBottom.addView(mAdView)
                        val adRequest = AdRequest.Builder().build()
                        mAdView.loadAd(adRequest)
                    }
                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

        // The intent bundle sets bundleValue first. Fragment arguments read below override it, and
        // getString returns null for a missing key, so arguments without "iv_back" clear the value
        // taken from the intent.
        b = requireActivity().getIntent().getBundleExtra("categories")
        if (b != null) {
            bundleValue = b!!.getString("iv_back")
        }

        try {
            val bundle: Bundle? = this.arguments
            bundleValue = bundle!!.getString("iv_back")
            value = bundle!!.getString("value")
        } catch (e : Exception){

        }
        _customerBlogCategoryData = view.findViewById(R.id._customerHomeCategoryData)
        // Progress needs the hosting FragmentActivity, so the context is cast to it.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)

        viewModel = ViewModelProviders.of(this).get(CustomerBlogCategoryViewModel::class.java)
        categoryClickMethod = this
        cutomerBlogCategoryFirstAdapter = CustomeBlogListCategorySecondAdapter(
            java.util.ArrayList<CustomerCategoryResponseModel.Childrens>(),
            requireContext(),
            categoryClickMethod!!
        )

        mprogress!!.hide()
        // Reads the category tree as a JSON array cached under the "blogCategoryResponse"
        // preference key.
        val productData: String? = NewSharedPreference.getInstance().getString("blogCategoryResponse")
        customerCategoryResponseModel = (Gson().fromJson(productData, Array<CustomerCategoryResponseModel>::class.java)).toList()
    // Compares each top-level term_id as a string with value, so value "12" picks the entry whose
    // term_id is 12 and passes its children to the adapter. children!! throws if that entry has no
    // children list.
    for (i in customerCategoryResponseModel.indices){
        if(customerCategoryResponseModel[i].term_id!!.toString() == value){
            cutomerBlogCategoryFirstAdapter!!.updateAppList(customerCategoryResponseModel[i].children!!)
        }

    }
        // The layout manager is set three times and only the last one stays in effect; a
        // GridLayoutManager with span 1 gives a single vertical column.
        if (_customerBlogCategoryData != null) {
            _customerBlogCategoryData!!.setLayoutManager(LinearLayoutManager(requireContext()))
            _customerBlogCategoryData!!.addItemDecoration(
                DividerItemDecoration(
                    _customerBlogCategoryData!!.getContext(),
                    DividerItemDecoration.HORIZONTAL
                )
            )
            _customerBlogCategoryData!!.setLayoutManager(
                LinearLayoutManager(
                    _customerBlogCategoryData!!.getContext(),
                    LinearLayoutManager.VERTICAL, false
                )
            )
            _customerBlogCategoryData!!.setNestedScrollingEnabled(true)
            _customerBlogCategoryData!!.setLayoutManager(
                GridLayoutManager(
                    _customerBlogCategoryData!!.getContext(),
                    1
                )
            )
            _customerBlogCategoryData!!.setAdapter(cutomerBlogCategoryFirstAdapter)

        }
        // Started after the list is set up; the badge is filled in asynchronously when the query
        // returns.
        getDataFromCartTable()
        return view
    }


    // The Handler is created here on the main thread, so its posts run there. subscribeOn moves
    // the DAO call to the io scheduler, and because doOnNext comes before observeOn it also runs
    // on that io thread. For that reason every view change is wrapped in mHandler.post rather than
    // relying on observeOn.
    private fun getDataFromCartTable() {
        val mHandler = Handler()
        val db =
            AppDataBase.getAppDatabase(requireActivity())
        cartDisposable = Observable.fromCallable {
            if (db != null) {
                val dao: RoomDAO? = db.roomDao()
                if (dao != null) {
                    return@fromCallable dao.products
                }
            }
            null
        }
            .doOnNext {
                mHandler.post {
                    val v = view ?: return@post
                    // Cleared before each refill so that repeated queries don't add rows twice; an
                    // empty result leaves the badge untouched.
                    arrCartData.clear()
                    if (!it!!.isEmpty()) {
                        for (listValues in it) {
                            // Each DAO row is copied field by field into a new CartTableEntity
                            // before being added to arrCartData.
                            val list = CartTableEntity(

                                listValues.id,
                                listValues.productID,
                                listValues.productVariation,
                                listValues.productNanme,
                                listValues.productImage,
                                listValues.productPrice,
                                listValues.productSaleprice,
                                listValues.stockQuantity,
                                listValues.productManageStock,
                                listValues.productSoldIndividually,
                                listValues.productStatus,
                                listValues.productOnsale,
                                listValues.productQuantity,
                                listValues.productCategory,
                                listValues.productParent_id,
                                listValues.productRewards,
                                listValues.amsPriceToDisplay,
                                listValues.variationId,
                                listValues.status,
                                listValues.getVirtual(),
                                listValues.get_productType(),
                                listValues.get_amsDiscountPercentage(),
                                listValues.getRegular_price(),
                                listValues.get_productRating(),
                                listValues.get_productDefault()
                            )

                            val currentObject =
                                list.productQuantity.toInt()
                            arrCartData.add(list)
                            Log.e("string", arrCartData.toString())
                            // The badge is updated inside the loop; after each add the list is
                            // non-empty, so it ends up showing the number of rows. Three rows show
                            // "3" even if their quantities are larger.
                            if (arrCartData.isEmpty()) {
                                // The posted block returns early if the fragment's view is
                                // already destroyed, for example when the user leaves before
                                // the query finishes.
                                v.cartMarker.visibility = View.GONE
                            } else {
                                v.cartMarker.visibility = View.VISIBLE
                                v.cartMarker.text = "" + arrCartData.size
                            }
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    override fun onDestroyView() {
        // Disposing stops a pending emission, and the view check in the posted block covers any
        // post already queued.
        cartDisposable?.dispose()
        cartDisposable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned, so requireView() inside initView has a view to
        // return.
        initView(view)

    }

    // Each colour string from the store theme is passed through colorcodeverify and then
    // Color.parseColor before it is applied.
    fun initView(v: View) {
        _floatingMyApps = requireView()._floatingMyApps
        // Makes the My Apps button partly transparent.
        _floatingMyApps!!.alpha = .7f

        val unwrappedDrawable3: Drawable = requireView().cartMarker.getBackground()
        // The drawable is wrapped so that DrawableCompat.setTint also tints the badge background
        // on older API levels.
        val wrappedDrawable3 = DrawableCompat.wrap(unwrappedDrawable3)
        // Like the other colours, the badge background colour is passed through colorcodeverify
        // before parseColor.
        DrawableCompat.setTint(
            wrappedDrawable3,
            Color.parseColor(colorcodeverify(java.lang.String.valueOf(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour))
            )
        )

        requireView().cartMarker.setTextColor(Color.parseColor(colorcodeverify(java.lang.String.valueOf(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour
        ))))
        // Kept in a field because the header primary colour and the header secondary colour both
        // come from this style.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        requireView()._relativeToolbar.setBackgroundColor(Color.parseColor(colorcodeverify(java.lang.String.valueOf(
            baseStyle!!.getHeader_primary_color()))))
        requireView()._imageBack.getDrawable().setTint(Color.parseColor(
            colorcodeverify(java.lang.String.valueOf(
                        baseStyle!!.header_secondary_color))))
        requireView().imageCartIcon.getDrawable().setTint(Color.parseColor(colorcodeverify(java.lang.String.valueOf(
                    baseStyle!!.header_secondary_color))))
        requireView()._imageSearch.getDrawable().setTint(Color.parseColor(colorcodeverify(java.lang.String.valueOf(
                    baseStyle!!.header_secondary_color))))
        requireView()._tootlbarHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(java.lang.String.valueOf(
                        baseStyle!!.header_secondary_color))))






        // In the sub-screen layout the back button is shown and the heading is fixed. The cart is
        // shown when enable_cart_badge is 1 and either the web view flag is 0 or
        // disable_login_signup_module is 0. When both flags are nonzero, the cart depends on
        // service_type.
        if (bundleValue == "yes"){
            requireView().relateBack.visibility = View.VISIBLE
            requireView()._tootlbarHeading.text = getString(R.string.blog_categories)
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        // The comparison is on strings, not numbers: "2" lies in range, and so
                        // does "10", because "10" sorts after "1" and before "3".
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().compareTo("1") >= 0 && (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString().compareTo("3") <= 0)) {
                            requireView().relateCart.visibility = View.VISIBLE
                        } else {
                            requireView().relateCart.visibility = View.GONE
                        }
                    }else{
                        requireView().relateCart.visibility = View.VISIBLE
                    }

                }else{
                    requireView().relateCart.visibility = View.VISIBLE
                }
            } else {
                requireView().relateCart.visibility = View.GONE
            }
        }else{
            // In the top-level tab layout, the heading becomes the name of an active bottom menu
            // item whose item_type contains "post_categories". If several match, the last one
            // wins; if none match, the heading keeps its layout text.
            var bottom_menu_items = NewSharedPreference
                .getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items

            for ( i in bottom_menu_items!!){
                if (i.item_type!!.contains("post_categories")){
                    if (i.status == 1){
                        requireView()._tootlbarHeading.text = i.item_name.toString()
                    }
                }
            }


            // The hamburger is shown only when menu_type is neither empty nor null; a null fails
            // the inner check.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                if( NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                    requireView().relateHamburger.visibility = View.VISIBLE
                }else{
                    requireView().relateHamburger.visibility = View.GONE
                }
            }else{
                requireView().relateHamburger.visibility = View.GONE
            }



            // In this branch the cart is visible unless enable_cart_badge is not 1, the web view
            // flag is nonzero and disable_login_signup_module is 1.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                    if ((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 1)) {
                        requireView().relateCart.visibility = View.VISIBLE
                    } else {
                        requireView().relateCart.visibility = View.GONE
                    }
                } else {
                    requireView().relateCart.visibility = View.VISIBLE
                }
            } else {
                requireView().relateCart.visibility = View.VISIBLE
            }

            requireView().relateBack.visibility = View.GONE
        }





        requireView().relateBack.setOnClickListener {
            try {
                // Pops this fragment, which _categoryClickMethod-style add transactions put on the
                // back stack; any exception is ignored.
                this.parentFragmentManager.popBackStack()

            } catch (e: Exception) {
            }
        }

        requireView().relateHamburger.setOnClickListener {
        }
        try {
            // Opens the cart with "iv_back" set to "yes" inside the "extra" bundle, so the cart
            // screen is opened as a sub-screen.
            requireView().relateCart.setOnClickListener {
                try {
                    val mIntent = Intent(context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    mIntent.putExtra("extra", bundle)
                    startActivity(mIntent)
                } catch (e: Exception) {

                }
            }
        }catch (e:Exception){

        }

        // Each branch and the catch set GONE, so the button stays hidden after initView.
        try {
            if (wacApp.IS_DEMO == true){
                _floatingMyApps!!.visibility = View.GONE
            }
            else {
                _floatingMyApps!!.visibility = View.GONE

            }
        } catch (e: Exception){
            _floatingMyApps!!.visibility = View.GONE

        }


        // This would replace the whole task with the My Apps portal, because of CLEAR_TOP and
        // NEW_TASK, and then finish the current activity.
        _floatingMyApps!!.setOnClickListener(View.OnClickListener {
            val mIntent = Intent(requireContext(), Portal_MyApps_Activity::class.java)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mIntent)
            requireActivity().finish()
        })



    }

    // value is the tapped child's term id and is passed as CATEGORIES_ID, while name fills both
    // the section name and the section label. Two preference flags are stored first, before the
    // post list fragment is created and shown.
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        val bundle = Bundle()
        bundle.putString(Constants.SECTION_NAME, name)
        bundle.putString(Constants.SECTION_NAME_LABEL, name)
        bundle.putString(Constants.CATEGORIES_ID, value.toString())
        bundle.putBoolean(Constants.STICKY, false)
        NewSharedPreference.getInstance().putString("from", "post")
        NewSharedPreference.getInstance().putString("isBottom", "2")
        val fragmentManager = requireFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        val productListFragment = CustomerBlogPaggereFregment()
        val fragmentManager1 = getFragmentManager()
        productListFragment.setArguments(bundle)
        val fragmentTransaction1 =  fragmentManager1!!.beginTransaction()
        val count = fragmentManager1.getBackStackEntryCount()
        // The list fragment is added rather than replaced and goes on the back stack, so Back
        // removes it and this fragment appears again.
        fragmentTransaction1.addToBackStack(null)
        // Added to homeContainer under the "OpenCategoryBlog" tag.
        fragmentTransaction1.add(R.id.homeContainer, productListFragment, "OpenCategoryBlog")
        fragmentTransaction1.commit()
    }

}
