/*
 * Shows the child categories of one product category as a single-column list and sends taps deeper
 * into the catalogue. onCreateView reads the name, value and position strings from the arguments
 * and builds the adapter with this fragment as its click callback. It then binds and themes the
 * toolbar from the selected store, and setListValue picks the matching child list out of the
 * cached category JSON. Taps come back through _categoryClickMethod, which adds a product list or
 * a third-level category fragment on top of R.id.homeContainer. onResume reloads the cart table on
 * an IO thread and sets the badge count on the main thread.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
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
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListThirdFirstAdapter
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

import java.util.ArrayList

/**
 * Implements CategoryClickMethod so it can hand itself to the adapter, and the adapter's row taps
 * come back into _categoryClickMethod below.
 */
class CustomerProductCategorySecondLevel : Fragment(), CategoryClickMethod {

    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var customerCategoryResponseModelSecond:  List<CustomerCategoryResponseModel.Childrens>? = null
    /**
     * Created in onCreateView with an empty list, then filled by setListValue through
     * updateAppList.
     */
    var customerProductListCategoryListSecondAdapter: CustomeProductListThirdFirstAdapter? = null
    var baseStyle: BaseStyle? = null

    var _recyclerProductCategory: RecyclerView? = null
    var categoryClickMethod: CategoryClickMethod? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageSearch: ImageView? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _floatingMyApps: FloatingActionButton? = null
    /**
     * The three strings come straight from the fragment arguments and stay null when the arguments
     * or a key are missing.
     */
    var _categoryName: String? = null
    var _categoryValue: String? = null
    var _categoryPosition: String? = null
    /**
     * _position and _categoryId are the parsed forms of the "position" and "value" strings, and
     * they stay null when parsing fails.
     */
    var _position: Int? = null
    var _categoryId: Int? = null
    var relateCart: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var cartMarker: TextView? = null
    /**
     * Rebuilt from the cart table on every onResume, and its size is the number shown on the
     * badge.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var imageCartIcon:ImageView? = null

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner means the callback only takes back
        // presses while the fragment is at least started, and it is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                try {
                    // parentFragmentManager throws when the fragment is not attached, which sends
                    // control to the catch that clears pageTitle and finishes the activity
                    // instead.
                    val fm: FragmentManager = parentFragmentManager
                    fm.popBackStack()
                }catch (E: Exception){
                    try {
                        NewSharedPreference.getInstance().putString("pageTitle", "")
                        requireActivity().finish()

                    }catch (e:Exception){
                    }
                    // Returning here means the tag lookup below only runs after a successful pop
                    // request.
                    return
                }
                // findFragmentByTag returns null when no fragment carries the "myordersfirst" tag;
                // the !! then throws inside runCatching, which swallows it.
                kotlin.runCatching {
                    val fm: FragmentManager = parentFragmentManager
                    val ft = fm.beginTransaction()
                    val savedFragment = fm.findFragmentByTag("myordersfirst")
                    ft.remove(savedFragment!!)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )
            : View? {
        val view = inflater.inflate(R.layout.activity_new_customer_product_category_first_level, container, false)
        // The fragment is its own click callback, and this field is what the adapter constructor
        // receives.
        categoryClickMethod = this
        // All parsing shares one try, so a failure stops the remaining steps. For example,
        // position "2" and value "57" give _position 2 and _categoryId 57, but a non-numeric value
        // leaves _categoryId null while _position is already set.
        try {
            val bundle = arguments
            _categoryName = bundle!!.getString("name")
            _categoryValue = bundle.getString("value")
            _categoryPosition = bundle.getString("position")
            _position = Integer.parseInt(_categoryPosition!!)
            _categoryId = Integer.parseInt(_categoryValue!!)
        } catch (e: Exception) {
        }
        try {
            // A null _position is written as the text "null", because toString on a nullable Int
            // returns that text.
            NewSharedPreference.getInstance().putString("_position",_position.toString())

        }catch (e:Exception){
        }

        customerProductListCategoryListSecondAdapter =
            CustomeProductListThirdFirstAdapter(
                arrayListOf(),
                requireContext(),
                categoryClickMethod!!
            )
        // _setUiColor must run before setListValue, because setListValue uses the heading and
        // RecyclerView that _setUiColor looks up.
        _setUiColor(view)
        setListValue()
        return view
    }



    /**
     * Binds the toolbar, cart and list views, wires the back and cart clicks, and applies the
     * store theme. The theme chain is read with !! outside any try, so a store without a theme,
     * app settings or product settings throws out of onCreateView.
     */
    private fun _setUiColor(view: View?) {
        _tootlbarHeading = view!!.findViewById(R.id.toolbarHeading)
        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        _imageBack = view.findViewById(R.id.imageBack)
        _recyclerProductCategory = view.findViewById(R.id.recyclerProductCategory)
        relateCart = view.findViewById(R.id.rl_cart)
        cartMarker = view.findViewById(R.id.cart_marker)
        _imageSearch = view.findViewById(R.id.imageSearch)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        relateBack = view.findViewById(R.id.rlBack)
        // Same steps as the back-press callback in onCreate, so the toolbar back button and the
        // system back key behave alike.
        relateBack!!.setOnClickListener {
            try {
                val fm: FragmentManager = parentFragmentManager
                fm.popBackStack()
            }catch (E: Exception){
                try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()

                }catch (e:Exception){
                }
                return@setOnClickListener
            }
            kotlin.runCatching {
                val fm: FragmentManager = parentFragmentManager
                val ft = fm.beginTransaction()
                val savedFragment = fm.findFragmentByTag("myordersfirst")
                ft.remove(savedFragment!!)
            }
        }
        // The badge background and the badge text both go through Helper.colorcodeverify.
        // Color.parseColor throws on a string it cannot read, and this call is not wrapped in a try.
        DrawableCompat.setTint(
            DrawableCompat.wrap(cartMarker!!.background),
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                )
            )
        )
        // The badge count text gets its own theme colour, separate from the badge background
        // tinted above.
        cartMarker!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!
                        .cart_badge_counter_text_colour.toString()
                )
            )
        )
        try {
            // The category name can carry the HTML entity "&amp;", so it is shown as a plain "&".
            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;","&")
        }catch (e:Exception){

        }
        // Kept in a field because the toolbar colours below read header_primary_color and
        // header_secondary_color from it.
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // The primary header colour fills the toolbar, and the secondary colour tints the back,
        // cart and search icons and the heading text.
        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    "${baseStyle!!.header_primary_color}"
                )
            )
        )
        _imageBack!!.drawable
            .setTint(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))
        imageCartIcon!!.drawable
            .setTint(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))
        _imageSearch!!.drawable
            .setTint(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify("${baseStyle!!.header_secondary_color}")))
        try {
            // The font is loaded from assets as fonts/<header_font_name>.ttf, so a name of
            // "Roboto" loads fonts/Roboto.ttf. When no such asset exists, createFromAsset throws
            // and the heading keeps its default typeface.
            val custom_font: String =NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name.toString() + ".ttf"
            val _regularTypeface = Typeface.createFromAsset(requireActivity().assets, "fonts/$custom_font")
            _tootlbarHeading!!.typeface =_regularTypeface

        }catch (e:Exception){}
        // Any one of three settings hides the cart: a badge flag of 0, a web view flag of 1, or a
        // non-zero disable_login_signup_module. For example, values 1, 0 and 0 show the cart,
        // while 1, 1 and 0 hide it.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0 ||
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1 ||
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0
        ) {
            relateCart!!.visibility = View.GONE
        } else {
            relateCart!!.visibility = View.VISIBLE
        }

        try {
            relateCart!!.setOnClickListener {
                // Stays empty when no setting with the id "ams_wc_cart_url" is found, and the web
                // view fragment then gets an empty link.
                var ams_wc_cart_url: String=""

                try {
                    var settingData: List<SettingResponse> = mutableListOf()

                    try {
                        // The settings are kept as a cached JSON array string, so a missing or
                        // unreadable value leaves settingData empty and the loop below does
                        // nothing.
                        val response = NewSharedPreference.getInstance()
                            .getString("responseSettingData")

                        val gson = Gson()
                        val obj: Array<SettingResponse> = gson.fromJson(
                            response,
                            Array<SettingResponse>::class.java
                        )

                        settingData = obj.toList()
                    } catch (e: Exception) {
                    }
                    // The loop does not stop at the first hit, so when several entries share the
                    // id, the last one supplies the URL.
                    for (i in settingData.indices) {
                        if (settingData[i].id.equals("ams_wc_cart_url")) {
                            ams_wc_cart_url = settingData[i].value.toString()
                        }


                    }
                } catch (e: Exception) {
                }

                try {

                    // When the web view interface flag is 1, the cart opens as a web page at the
                    // cart URL. Any other value opens the native cart fragment.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1) {
                        Log.e("ams_wc_cart_url", ams_wc_cart_url)

                        try {
                            NewSharedPreference.getInstance().putString("isBottom", "1")
                            val bundle: Bundle = Bundle()
                            val fragment: Fragment = CustomerPageDetailsCustomFragment()

                            bundle.putString(
                                "link", ams_wc_cart_url
                            )
                            fragment.setArguments(bundle)
                            // The !! throws when the fragment is detached, and the catch just
                            // below only prints the stack trace.
                            val fm: FragmentManager = fragmentManager!!

                            var ft = fm.beginTransaction()
                            val count = fm.backStackEntryCount
                            // add, rather than replace, keeps this fragment underneath, and the
                            // back-stack entry lets back remove only the new fragment.
                            ft.addToBackStack(null)
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    } else {

                        try {
                            Log.e("isStatusBottom","true")

                            var isBottom=""

                            // Scans every bottom menu item and keeps the index of the last one
                            // whose item_type is "cart", as a string, or "" when none is.
                            for(i2 in 0 until  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i2].item_type=="cart"){

                                    Log.e("isBottom",i2.toString())

                                    isBottom=i2.toString()
                                }else{
                                    Log.e("isBottom","2")
                                }

                            }

                            // Check the bottom menu entry at the cart's position
                            when(isBottom){
                                "0"->{
                                    // Indexes 0 to 4 check the home, search, category, cart and
                                    // account items in that order. An index of 5 or more, or an
                                    // empty string, matches no branch and checks nothing.
                                    val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                    bottomNavigationView.getMenu().findItem(R.id.action_home).setChecked(true)

                                }
                                "1"->{
                                    val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                    bottomNavigationView.getMenu().findItem(R.id.action_search).setChecked(true)

                                }
                                "2"->{
                                    val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                    bottomNavigationView.getMenu().findItem(R.id.action_category).setChecked(true)

                                }
                                "3"->{
                                    val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                    bottomNavigationView.getMenu().findItem(R.id.action_cart).setChecked(true)

                                }
                                "4"->{
                                    val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                    bottomNavigationView.getMenu().findItem(R.id.action_account).setChecked(true)

                                }


                            }





                            // "FromBottom" is "1" when the bottom menu has a cart entry and "3"
                            // when it has none, which tells later screens how the cart was
                            // reached.
                            if(isBottom!=""){
                                NewSharedPreference.getInstance().putString("FromBottom","1")



                            }else{
                                NewSharedPreference.getInstance().putString("FromBottom","3")


                            }

                            NewSharedPreference.getInstance().putString("isBottom", "1")

                            val bundle: Bundle = Bundle()
                            val fragment: Fragment = CustomerCartFragment()
                            // The "iv_back" argument with the value "yes" is handed to the cart
                            // fragment as a plain string.
                            bundle.putString("iv_back", "yes")
                            NewSharedPreference.getInstance().putString("isBottom", "1")
                            fragment.setArguments(bundle)

                            val fm: FragmentManager = fragmentManager!!

                            var ft = fm.beginTransaction()
                            val count = fm.backStackEntryCount
                            ft.addToBackStack(null)
                            ft.add(R.id.homeContainer, fragment, "FirstFragment")
                            ft.commit()
                        }catch (e:Exception){


                        }
                    }

                }catch (e:Exception){
                    // Runs when the web view check above throws, for example on a null
                    // product_settings, and opens the native cart with the same steps as the else
                    // branch.
                    try {
                        Log.e("isStatusBottom","true")

                        var isBottom=""

                        for(i2 in 0 until  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                            if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i2].item_type=="cart"){

                                Log.e("isBottom",i2.toString())

                                isBottom=i2.toString()
                            }else{
                                Log.e("isBottom","2")
                            }

                        }

                        // Same index-to-menu-item mapping as the first path: 0 home, 1 search, 2
                        // category, 3 cart, 4 account.
                        when(isBottom){
                            "0"->{
                                val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                bottomNavigationView.getMenu().findItem(R.id.action_home).setChecked(true)

                            }
                            "1"->{
                                val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                bottomNavigationView.getMenu().findItem(R.id.action_search).setChecked(true)

                            }
                            "2"->{
                                val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                bottomNavigationView.getMenu().findItem(R.id.action_category).setChecked(true)

                            }
                            "3"->{
                                val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                bottomNavigationView.getMenu().findItem(R.id.action_cart).setChecked(true)

                            }
                            "4"->{
                                val bottomNavigationView: BottomNavigationView = (activity as NewMainActivity?)!!.getNavigationView()!!

                                bottomNavigationView.getMenu().findItem(R.id.action_account).setChecked(true)

                            }


                        }




                        // As in the first path, "1" records that the cart sits in the bottom menu
                        // and "3" that it does not.
                        if(isBottom!=""){
                            NewSharedPreference.getInstance().putString("FromBottom","1")



                        }else{
                            NewSharedPreference.getInstance().putString("FromBottom","3")


                        }

                        NewSharedPreference.getInstance().putString("isBottom", "1")

                        val bundle: Bundle = Bundle()
                        val fragment: Fragment = CustomerCartFragment()
                        bundle.putString("iv_back", "yes")
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        fragment.setArguments(bundle)

                        val fm: FragmentManager = fragmentManager!!

                        var ft = fm.beginTransaction()
                        val count = fm.backStackEntryCount
                        ft.addToBackStack(null)
                        ft.add(R.id.homeContainer, fragment, "FirstFragment")
                        ft.commit()
                    }catch (e:Exception){


                    }
                }
            }


        } catch (e: java.lang.Exception) {
        }
        // This lookup happens after the theming above, so a throw in the theme code stops before
        // the floating button is bound or given a listener.
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        try {
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.GONE
            } else {
                _floatingMyApps!!.visibility = View.GONE

            }
        } catch (e: java.lang.Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }
        _floatingMyApps!!.setOnClickListener {
            // A tap vibrates for 80 milliseconds before choosing a screen by the stored portal
            // session flag.
            val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE)
            (vibrator as Vibrator).vibrate(80)
            // With a portal session, the My Apps activity starts with CLEAR_TOP and NEW_TASK, and
            // the current activity is finished.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                requireActivity().finish()
            } else {
                val intent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                requireActivity().finish()
            }
        }
    }


    /**
     * Fills the adapter with the child list that matches _position and _categoryId, then attaches
     * it to the RecyclerView.
     */
    private fun setListValue() {
        // The raw name is set first, so the heading still shows something when the replace below
        // throws on a null name.
        _tootlbarHeading!!.text = _categoryName

        try {
            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;","&")
        }catch (e:Exception){

        }
        var secondChildArray: List<CustomerCategoryResponseModel.Childrensss>? = null

        // The category tree is read from a cached JSON string. This parse sits outside any try, so
        // unreadable JSON throws out of onCreateView.
        val response = NewSharedPreference.getInstance().getString("productCategoryResponse")
        val gson = Gson()
        val obj: Array<CustomerCategoryResponseModel> = gson.fromJson(response, Array<CustomerCategoryResponseModel>::class.java)
        val settingData: List<CustomerCategoryResponseModel> = obj.toList()
        try {
            // For each top-level category, the child at index _position is checked against
            // _categoryId, and a match supplies that child's childrens list. For example, with
            // _position 2 and _categoryId 57, the entry whose children[2].term_id is "57" wins. A
            // later match overwrites an earlier one, and an index out of range is caught per entry
            // so the loop goes on.
            for (i in settingData.indices) {
                try {

                    if (settingData[i].children?.get(_position!!)!!.term_id.toInt().equals(_categoryId)) {
                        secondChildArray=settingData[i].children?.get(_position!!)?.childrens



                    }

                }catch (e:Exception){
                }

            }
        }catch (e:Exception){

        }
        try {
            // When nothing matched, secondChildArray is null and the !! throws into the catch,
            // which leaves the adapter with its empty starting list.
            customerProductListCategoryListSecondAdapter!!.updateAppList(secondChildArray!!,_position!!)

        }catch (e:java.lang.Exception){


        }

        // The layout manager is set three times and only the last one counts: a GridLayoutManager
        // with span 1, which lays out one item per row.
        if (_recyclerProductCategory != null) {


            _recyclerProductCategory!!.layoutManager = LinearLayoutManager(requireContext())
            _recyclerProductCategory!!.addItemDecoration(DividerItemDecoration(_recyclerProductCategory!!.context, DividerItemDecoration.HORIZONTAL))
            _recyclerProductCategory!!.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            _recyclerProductCategory!!.isNestedScrollingEnabled = true
            _recyclerProductCategory!!.layoutManager = GridLayoutManager(requireContext(), 1)

            _recyclerProductCategory!!.adapter  = customerProductListCategoryListSecondAdapter

        }
    }

    /**
     * The adapter passes position 5 for the product-list case. That opens
     * ProductListScreenFragment with the name as title and the value as category id. Any other
     * position opens CustomerProductCategoryThirdLevel, with value, name, type and position all
     * passed as strings.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        val bundle: Bundle
        // Integer.valueOf boxes the int, and equals compares it with the boxed 5, so this is a
        // plain check that position is 5.
        if (Integer.valueOf(position).equals(5)) {
            try {
                bundle = Bundle()
                val fragment: Fragment = ProductListScreenFragment()
                bundle.putString(Constants.TITLE, name.toString())
                bundle.putInt(Constants.CATEGORY_ID, value)
                bundle.putString(Constants.SECTION_NAME, "")
                val fm: FragmentManager? = getFragmentManager()
                fragment.setArguments(bundle)
                var ft = fm!!.beginTransaction()
                val count = fm.backStackEntryCount
                ft.addToBackStack(null)
                // The product list is added under the tag "OpenProduct", on top of this fragment,
                // with a back-stack entry so back returns here.
                ft.add(R.id.homeContainer, fragment, "OpenProduct")
                ft.commit()
            }catch (e:Exception){}
        } else {
            try {
                // "positionc" stores the tapped position in the shared preferences before the
                // third level opens.
                NewSharedPreference.getInstance().putString("positionc",position.toString())
                bundle = Bundle()
                val fragment: Fragment = CustomerProductCategoryThirdLevel()
                bundle.putString("value", value.toString())
                bundle.putString("name", name)
                bundle.putString("type", type.toString())
                bundle.putString("position", position.toString())
                bundle.putString(Constants.SECTION_NAME, "")
                val fm: FragmentManager? = getFragmentManager()
                fragment.setArguments(bundle)
                var ft = fm!!.beginTransaction()
                val count = fm.backStackEntryCount
                ft.addToBackStack(null)
                // The third level is added under the tag "cartp", and this fragment stays
                // underneath it.
                ft.add(R.id.homeContainer, fragment, "cartp")
                ft.commit()
            }catch (e:Exception){}

        }

    }
    /**
     * The badge is refreshed on every resume, so it reflects cart changes made on screens opened
     * from here.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }
    /**
     * Reads every cart row with Room on an IO thread and updates the badge. doOnNext sits before
     * observeOn, so it runs on the IO thread, and the view changes are posted through a Handler
     * instead.
     */
    @SuppressLint("CheckResult")
   private fun getDataFromCartTable(){
        try {
            // A Handler built without a looper binds to the calling thread's looper, which is the
            // main thread here because onResume calls this method.
            val mHandler: Handler? = Handler()
            var db: AppDataBase? = AppDataBase.getAppDatabase(requireContext())
            Observable
                .fromCallable {
                    // With no database the callable gives null, and no rows reach the badge code.
                    if (db != null) {
                        db.roomDao()?.getProducts()
                    } else {
                        null
                    }
                }
                .doOnNext {
                    mHandler?.post {

                        // Clearing first keeps repeated resumes from adding the same rows again,
                        // and the badge is hidden until a row proves the cart is not empty.
                        arrCartData.clear()
                        this.cartMarker!!.visibility = View.GONE
                        // An empty table skips the loop entirely, so the badge stays hidden.
                        if (it!!.isNotEmpty()) {
                            for (i in it) {
                                // Each Room row is copied field by field into a new
                                // CartTableEntity before it is added to arrCartData.
                                val cartDataModel = CartTableEntity(
                                    id = i.id,
                                    productID = i.productID,
                                    productVariation = i.productVariation,
                                    productNanme = i.productNanme,
                                    productImage = i.productImage,
                                    productPrice = i.productPrice,
                                    productSaleprice = i.productSaleprice,
                                    stockQuantity = i.stockQuantity,
                                    productManageStock = i.productManageStock,
                                    productSoldIndividually = i.productSoldIndividually,
                                    productStatus = i.productStatus,
                                    productOnsale = i.productOnsale,
                                    productQuantity = i.productQuantity,
                                    productCategory = i.productCategory,
                                    productParent_id = i.productParent_id,
                                    productRewards = i.productRewards,
                                    amsPriceToDisplay = i.amsPriceToDisplay,
                                    variationId = i.variationId,
                                    status = i.status,
                                    virtual = i.virtual,
                                    _productType = i._productType,
                                    _amsDiscountPercentage = i._amsDiscountPercentage,
                                    regular_price = i.regular_price,
                                    _productRating = i._productRating,
                                    _productDefault =i._productDefault
                                )
                                val qty: Int =Integer.parseInt(i.productQuantity)
                                arrCartData.add(cartDataModel)
                                Log.e("string",arrCartData.toString())
                                if(arrCartData.isEmpty()){
                                    this.cartMarker!!.visibility = View.GONE
                                }
                                else{
                                    this.cartMarker!!.visibility = View.VISIBLE
                                    // The badge counts cart rows, not units. For example, two rows
                                    // with quantities 3 and 1 show "2".
                                    this.cartMarker!!.text = arrCartData.size.toString()

                                }
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }catch (e:Exception){
            // Only failures while building the chain land here, such as requireContext on a
            // detached fragment. Errors raised later inside the stream do not pass through this
            // catch.
            e.printStackTrace()
        }

    }


}
