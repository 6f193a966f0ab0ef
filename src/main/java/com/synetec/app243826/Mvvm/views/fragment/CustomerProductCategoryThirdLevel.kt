/*
 * Shows the third level of a product category tree as a one-column list and routes taps on its
 * rows to a product list or to a fourth-level category screen. The category name, id and position
 * come from the fragment arguments. The rows come from the cached category JSON in shared
 * preferences, walked with the indexes stored under "FirstStep" and "positionc". The toolbar
 * colours, font and cart button are taken from the selected store theme, and the cart badge is
 * recounted from the Room cart table on every resume. onCreateView must call _setUiColor before
 * setListValue, because setListValue uses the views that _setUiColor looks up.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListFourthAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerProductCategoryThirdLevel : Fragment(), CategoryClickMethod {
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    var _recyclerProductCategory: RecyclerView? = null
    /**
     * Category id as the string passed in the "value" argument; it is parsed into _categoryId,
     * which setListValue compares against term_id.
     */
    var _categoryValue: String? = null
    var _categoryName: String? = null
    /**
     * Raw "position" argument; parsed into _position, which is handed to the adapter along with
     * the rows.
     */
    var _categoryPosition: String? = null
    var _categoryId: Int? = null
    var _position: Int? = null
    var _floatingMyApps: FloatingActionButton? = null

    var imageCartIcon: ImageView? = null
    var _imageSearch: ImageView? = null
    var relateBack: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var cartMarker: TextView? = null
    var baseStyle: BaseStyle? = null
    /**
     * Copy of the cart table rows; its size is shown on the badge, and getDataFromCartTable clears
     * and refills it on every resume.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var categoryClickMethod: CategoryClickMethod? = null

    /**
     * Created in onCreateView with an empty list; setListValue loads the matching children into it
     * and attaches it to the RecyclerView.
     */
    var customerProductListCategoryListSecondAdapter: CustomeProductListFourthAdapter? = null

    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null

    companion object {

    }

    /**
     * Registers a back handler tied to this fragment's lifecycle, so it is only active while the
     * fragment is at least started and it goes away with the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {

                        // getParentFragmentManager throws IllegalStateException when the fragment
                        // is not attached; the outer catch then clears "pageTitle" and finishes
                        // the host activity.
                        val fragmentManager = getParentFragmentManager()
                        fragmentManager.popBackStack()
                        try {
                            val fm: FragmentManager = getParentFragmentManager()
                            val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                            // The cast throws when no fragment is tagged "myordersfirst"; the
                            // inner catch swallows that, and the back-stack pop has already
                            // happened by then.
                            val checkFragment: Fragment =
                                fm.findFragmentByTag("myordersfirst") as Fragment
                            fragmentTransaction.remove(checkFragment)
                        } catch (e: Exception) {
                        }
                    } catch (e: Exception) {
                        try {
                            NewSharedPreference.getInstance().putString("pageTitle", "")
                            requireActivity().finish()
                        } catch (e: Exception) {
                        }
                    }
                }
            })

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the first-level category layout, so the view ids looked up in _setUiColor must
        // exist in that layout.
        val view: View =
            inflater.inflate(R.layout.activity_new_customer_product_category_first_level, container, false)



        // This fragment is the adapter's click receiver, so taps on rows arrive in
        // _categoryClickMethod.
        categoryClickMethod = this

        try {

            // Missing arguments or non-numeric strings throw here and are swallowed. Because
            // "position" is parsed first, a bad position also leaves _categoryId null, so no row
            // can match in setListValue. Example: value "42" and position "3" give _categoryId 42
            // and _position 3.
            val bundle = arguments!!

            _categoryName = bundle.getString("name");
            _categoryValue = bundle.getString("value");
            _categoryPosition=bundle.getString("position");
            _position= Integer.parseInt(_categoryPosition!!)
            _categoryId= Integer.parseInt(_categoryValue!!)

        }catch (e:Exception){

        }

        // The adapter starts empty so it exists before setListValue fills it; the !! holds because
        // categoryClickMethod was set just above.
        customerProductListCategoryListSecondAdapter =
            CustomeProductListFourthAdapter(
                ArrayList(),
                requireContext(),
                categoryClickMethod!!
            )
        _setUiColor(view)
        setListValue()
        return view
    }




    /**
     * Looks up the views, wires the back and cart buttons, and applies the theme. Every !! on
     * selectedNewStore, theme, app_settings and product_settings that sits outside a try throws
     * straight out of onCreateView when that part of the store theme is null.
     */
    private fun _setUiColor(view: View) {
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)

        _imageBack = view.findViewById(R.id._imageBack)
        _recyclerProductCategory = view.findViewById(R.id._recyclerProductCategory)

        relateCart = view.findViewById(R.id.relateCart)
        cartMarker = view.findViewById(R.id.cartMarker)

        _imageSearch = view.findViewById(R.id._imageSearch)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        relateBack = view.findViewById(R.id.relateBack)

        // Does the same as the system back handler in onCreate: it pops the parent back stack, or
        // clears "pageTitle" and finishes the activity when that throws.
        relateBack!!.setOnClickListener { v: View? ->
            try {

                val fragmentManager = parentFragmentManager
                fragmentManager.popBackStack()
                try {
                    val fm: FragmentManager = parentFragmentManager
                    val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                    val checkFragment: Fragment =
                        fm.findFragmentByTag("myordersfirst") as Fragment
                    fragmentTransaction.remove(checkFragment)
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                }
            }
        }

        // Setup cartMarker badge background color
        val drawable: Drawable = cartMarker!!.background
        // The badge background is wrapped before tinting, so the tint goes through DrawableCompat.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and this
        // call is not inside a try.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(
            Helper.colorcodeverify(
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())))
        // Setup cartMarker badge text color
        cartMarker!!.setTextColor(Color.parseColor(
            Helper.colorcodeverify(
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

        try {
            // Category names may arrive HTML-escaped, so "&amp;" is turned back into "&" for
            // display.
            _tootlbarHeading!!.setText(_categoryName!!.replace("&amp;", "&"));
        } catch (e: Exception) {

        }
        // colorchange
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // The header primary colour fills the toolbar; the header secondary colour tints the back,
        // cart and search icons and the title text below.
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        // Typeface
        try {
            // The font file is resolved as "fonts/" plus the theme's header_font_name plus ".ttf",
            // so "Roboto" loads assets/fonts/Roboto.ttf. A missing asset throws, is caught, and
            // the title keeps its default typeface.
            val fontName =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/" + fontName)
            _tootlbarHeading!!.setTypeface(typeface)
        } catch (e: Exception) {
        }




        // The cart button is hidden when the badge is disabled (0) or the web view interface is on
        // (1). Otherwise it is shown only if disable_login_signup_module is 0. Example: badge 1,
        // web view 0, disable login 1 hides it.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0
            || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.
            enable_web_view_interface_bool == 1) {
            relateCart!!.visibility = View.GONE
        } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
            relateCart!!.visibility = View.VISIBLE
        } else {
            relateCart!!.visibility = View.GONE
        }



        try {
            // On a tap, the cart URL is taken from the cached "responseSettingData" JSON array as
            // the value of the entry whose id is "ams_wc_cart_url". If several entries match, the
            // last one wins; if parsing fails, the list stays empty and url stays "".
            relateCart!!.setOnClickListener(View.OnClickListener {
                var url = ""
                try {
                    var settingResponse: List<SettingResponse> = ArrayList<SettingResponse>()
                    try {
                        val student =
                            NewSharedPreference.getInstance().getString("responseSettingData")
                        val gson = Gson()
                        val array: Array<SettingResponse> =
                            gson.fromJson(student, Array<SettingResponse>::class.java)
                        settingResponse = array.toList()
                    } catch (e: Exception) {
                    }
                    for (i in settingResponse.indices) {
                        if (settingResponse[i].id.equals("ams_wc_cart_url")) {
                            url = settingResponse[i].value.toString()
                        }
                    }
                } catch (e: Exception) {
                    url = ""
                }
                // The cart screen is opened whenever the web view setting can't be read
                var isWebView = false
                try {
                    isWebView = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
                } catch (e: java.lang.Exception) {
                }
                // In web view mode, the cart URL opens in CustomerPageDetailsCustomFragment. It is
                // added on top of homeContainer and goes on the back stack, so back returns here.
                if (isWebView) {

                    Log.e("ams_wc_cart_url", url)

                    try {

                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString("link", url)
                        val fragobj: Fragment = CustomerPageDetailsCustomFragment()
                        fragobj.arguments = bundle
                        val fragmentManager = this.getFragmentManager()!!
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentManager.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragobj, "FirstFragment")
                        fragmentTransaction.commit()


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {

                        Log.e("isStatusBottom", "true")
                        var isBottom = ""
                        // Finds the bottom-menu index of the item whose item_type is "cart"; the
                        // last match wins, and it is kept as a string so the when below can
                        // compare it.
                        for (j in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                                    .get(j).item_type == "cart") {
                                Log.e("isBottom", j.toString())
                                isBottom = j.toString()

                            } else {
                                Log.e("isBottom", "2")
                            }
                        }
                        // Indexes "0" to "4" check the home, search, category, cart and account
                        // menu items in that order. Any other index, or no cart item at all,
                        // leaves the bottom navigation selection unchanged.
                        when (isBottom) {
                            "0" -> {
                                (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                                    true
                            }
                            "1" -> {
                                (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                                    true
                            }
                            "2" -> {
                                (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                                    true
                            }
                            "3" -> {
                                (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                                    true
                            }
                            "4" -> {
                                (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                                    true
                            }
                        }
                        // "FromBottom" is set to "1" when the bottom menu has a cart item and to
                        // "3" when it has none, so a menu with the cart at index 3 stores "1".
                        if (isBottom != "") {
                            NewSharedPreference.getInstance().putString("FromBottom",
                                "1")
                        } else {
                            NewSharedPreference.getInstance().putString("FromBottom",
                                "3")
                        }
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        // The native cart screen is given iv_back "yes" and is added over
                        // homeContainer on the back stack, tagged "FirstFragment" like the web
                        // view path.
                        val fragobj: Fragment = CustomerCartFragment()
                        fragobj.arguments = bundle
                        val fragmentManager1: FragmentManager? = this.getFragmentManager()
                        val fragmentTransaction: FragmentTransaction =
                            fragmentManager1!!.beginTransaction()
                        fragmentManager1.backStackEntryCount
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.add(R.id.homeContainer, fragobj, "FirstFragment")
                        fragmentTransaction.commit()



                    } catch (e: java.lang.Exception) {
                    }
                }

            })
        } catch (e: java.lang.Exception) {
        }

        _floatingMyApps = view.findViewById(R.id._floatingMyApps)

        try {
            // Both branches and the catch hide the button, so it stays hidden whatever IS_DEMO
            // holds, and its click listener below cannot fire from the UI.
            if (wacApp.IS_DEMO) {
                _floatingMyApps!!.visibility = View.GONE
            } else {
                // Hide Apps button
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }

        // Vibrates for 80 ms, then opens the portal apps screen when a portal session flag is
        // stored, or the portal login screen otherwise. It starts a new task with the top cleared
        // and finishes the current activity.
        _floatingMyApps!!.setOnClickListener { view: View? ->
            val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(80)
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                requireActivity().finish()
            } else {
                val intent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                requireActivity().finish()
            }
        }

    }

    /**
     * Finds this level's child rows in the cached category tree and binds them to the
     * RecyclerView. When nothing matches, the list stays empty and no error is shown.
     */
    private fun setListValue() {

        // The heading is set once raw and then again with "&amp;" decoded. If the name is null,
        // the second step throws and is ignored.
        _tootlbarHeading!!.text = _categoryName

        try {
            _tootlbarHeading!!.setText(_categoryName!!.replace("&amp;", "&"));
        } catch (e: java.lang.Exception) {

        }


        // Stays null unless a second-level entry whose term_id equals _categoryId is found below.
        var child: List<CustomerCategoryResponseModel.Childrenes>? = null

        // This parse is outside any try, so malformed JSON, or a null result assigned to the
        // non-null array, throws out of onCreateView.
        val student =
            NewSharedPreference.getInstance().getString("productCategoryResponse")
        val gson = Gson()
        val array: Array<CustomerCategoryResponseModel> =
            gson.fromJson(student, Array<CustomerCategoryResponseModel>::class.java)
        val settingResponse: List<CustomerCategoryResponseModel> = array.toList()

        try {
            val sizeParent = settingResponse.size

            // For each top-level category, the walk goes to
            // children["FirstStep"].childrens["positionc"]. A missing index, a null list or a
            // non-numeric preference throws and skips only that category through the inner catch.
            for (j in 0 until sizeParent) {
                try {
                    val childrenlistSecond = settingResponse[j].children
                    val childrensSecond =
                        childrenlistSecond?.get(Integer.parseInt(NewSharedPreference.getInstance()
                            .getString("FirstStep")))!!.childrens!!

                    val childrensModel1 =
                        childrensSecond[Integer.parseInt(NewSharedPreference.getInstance()
                            .getString("positionc"))]!!

                    // Example: with FirstStep "0", positionc "2" and _categoryId 42, a top-level
                    // category whose children[0].childrens[2] has term_id "42" matches. A later
                    // match overwrites an earlier one.
                    if (Integer.valueOf(childrensModel1.term_id) == _categoryId) {
                        val childrenlistSecond1 = settingResponse[j].children
                        // This block only logs the children of children[1].childrens[_position];
                        // any failure is ignored and has no effect on child.
                        try {
                            val childrensSecond1 =
                                childrenlistSecond1?.get(1)!!.childrens!!

                            val childrenSecond2 = childrensSecond1.get(_position!!)!!


                            Log.e("childres", childrenSecond2.childrens1.toString())
                        } catch (e: java.lang.Exception) {
                        }

                        // Walks the same FirstStep/positionc path again to the entry that matched
                        // above and takes its childrens1 list as this screen's rows.
                        val childrenlistSecond2 = settingResponse[j].children
                        val childrensSecond2 =
                            childrenlistSecond2?.get(Integer.parseInt(NewSharedPreference.getInstance()
                                .getString("FirstStep")))!!.childrens!!

                        val childrensModel11 =
                            childrensSecond2[Integer.parseInt(NewSharedPreference.getInstance()
                                .getString("positionc"))]!!

                        child = childrensModel11.childrens1

                    }


                } catch (e: java.lang.Exception) {
                }
            }

        } catch (e: java.lang.Exception) {

        }

        try {
            // child!! throws when no entry matched; the catch then leaves the adapter with its
            // initial empty list.
            customerProductListCategoryListSecondAdapter!!.updateAppList(
                child!!,
                _position!!
            )
        } catch (e: java.lang.Exception) {

        }

        // The layout manager is replaced twice more below. Only the final one-column
        // GridLayoutManager stays, while the horizontal divider decoration remains attached.
        if (_recyclerProductCategory != null) {
            _recyclerProductCategory!!.setLayoutManager(
                LinearLayoutManager(
                    requireContext()
                )
            )
            _recyclerProductCategory!!.addItemDecoration(
                DividerItemDecoration(
                    _recyclerProductCategory!!.getContext(), DividerItemDecoration.HORIZONTAL
                )
            )
            _recyclerProductCategory!!.setLayoutManager(
                LinearLayoutManager(
                    requireContext(),
                    GridLayoutManager.VERTICAL,
                    false
                )
            )
            _recyclerProductCategory!!.isNestedScrollingEnabled = true
            _recyclerProductCategory!!.setLayoutManager(GridLayoutManager(requireContext(), 1))
            // The adapter already holds its rows at this point, so the list shows as soon as it is
            // attached.
            _recyclerProductCategory!!.setAdapter(customerProductListCategoryListSecondAdapter)
        }
    }

    /**
     * Called by the adapter when a row is tapped. A position of 5 opens the product list for that
     * category id. Any other position opens the fourth category level, with every argument passed
     * as a string.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position:Int) {
        try {


            if (position==5){
                // The product list gets the row name as its title, the row value as the category
                // id and an empty section name. It is added over homeContainer under the tag
                // "OpenProduct".
                var bundle = Bundle();
                bundle.putString(Constants.TITLE, name.toString());
                bundle.putInt(Constants.CATEGORY_ID, value);
                bundle.putString(Constants.SECTION_NAME, "");
                var fragobj: Fragment = ProductListScreenFragment();
                var fragmentManager: FragmentManager? = getFragmentManager()
                fragobj.arguments = bundle
                var fragmentTransaction: FragmentTransaction =
                    fragmentManager!!.beginTransaction();
                fragmentManager!!.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.homeContainer, fragobj, "OpenProduct")
                fragmentTransaction.commit()
            }else{
                // Example: value 57, type 1 and position 2 produce arguments "57", "1" and "2",
                // and "thirdStep" is stored as "2" in shared preferences before the fourth level
                // is added.
                var bundle = Bundle()
                bundle.putString("value", value.toString())
                bundle.putString("name", name)
                bundle.putString("type", type.toString())
                bundle.putString("position", position.toString())
                bundle.putString(Constants.SECTION_NAME, "")
                NewSharedPreference.getInstance().putString("thirdStep",position.toString())

                var fragobj: Fragment = CustomerProductCategoryFourthLevel()
                var fragmentManager: FragmentManager? = getFragmentManager()
                fragobj.arguments = bundle
                var fragmentTransaction: FragmentTransaction =
                    fragmentManager!!.beginTransaction();
                fragmentManager!!.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.homeContainer, fragobj, "cartp")
                fragmentTransaction.commit()

            }




        }catch (e:java.lang.Exception){

        }
    }

    /**
     * The badge is recounted on every resume, so it reflects cart changes made on screens pushed
     * above this one.
     */
    override fun onResume() {
        super.onResume()

        getDataFromCartTable()
    }

    /**
     * The database read runs on the io scheduler. doOnNext is placed before the scheduler
     * operators, so it runs on that io thread as well, which is why the view updates are posted
     * through a Handler created on the main thread in onResume.
     */
    private fun getDataFromCartTable() {
        try {
            var mHandler: Handler? = Handler()
            var db: AppDataBase? = null
            db = AppDataBase.getAppDatabase(requireContext())

            Observable.fromCallable {
                db?.roomDao()?.products

            }.doOnNext {

                mHandler?.post(Runnable {
                    // The list is rebuilt from scratch on every resume so the badge count matches
                    // the table. An empty result hides the badge.
                    arrCartData.clear()
                    // An empty cart hides the badge; the loop below does not run in that case.
                    if (it!!.isEmpty()) {
                        cartMarker!!.visibility = View.GONE
                    }
                    if (it!!.isNotEmpty()) {
                        // Each row is copied into a new CartTableEntity. The badge is updated
                        // after every add, so its final text equals the number of rows: three rows
                        // show "3", whatever their quantities are.
                        it.forEachIndexed { index, row ->

                            val arrLocal = CartTableEntity(
                                row.id,
                                row.productID,
                                row.productVariation,
                                row.productNanme,
                                row.productImage,
                                row.productPrice,
                                row.productSaleprice,
                                row.stockQuantity,
                                row.productManageStock,
                                row.productSoldIndividually,
                                row.productStatus,
                                row.productOnsale,
                                row.productQuantity,
                                row.productCategory,
                                row.productParent_id,
                                row.productRewards,
                                row.amsPriceToDisplay,
                                row.variationId,
                                row.status,
                                row.virtual,
                                row._productType,
                                row._amsDiscountPercentage,
                                row.regular_price,
                                row._productRating,
                                row._productDefault,
                            )
                            var qty: Int = row.productQuantity.toString().toInt()
                            arrCartData.add(arrLocal)
                            Log.e("string", arrCartData.toString())


                            if (arrCartData.isEmpty()) {
                                cartMarker!!.visibility = View.GONE
                            } else {
                                cartMarker!!.visibility = View.VISIBLE
                                cartMarker!!.text = arrCartData.size.toString()
                            }
                        }
                    }
                })

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
