/*
 * Shows the subcategories of one product category and routes taps on them, on the cart icon and on
 * the floating button to other screens. The category name and numeric value come from the fragment
 * arguments, or from the host activity's intent if that fails. The value is matched against the
 * category tree cached as JSON under "productCategoryResponse", and that category's children are
 * fed to the list adapter. The toolbar, cart badge and icons take their colors and font from the
 * selected store's theme. onResume recounts the Room cart table for the badge. onCreateView binds
 * the views in _setUiColor before setListValue, which dereferences the heading and the recycler.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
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
import androidx.annotation.RequiresApi
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.BlogCategory.CustomeBlogListCategorySecondAdapter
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
import com.synetec.app243826.Mvvm.views.activity.ProductCategory.NewCustomerProductSecondLevel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements CategoryClickMethod so the list adapter can report taps back to this fragment through
 * _categoryClickMethod.
 */
class CustomerProductCategoryFirstLevel : Fragment(), CategoryClickMethod {
    /**
     * Rebuilt from the cart table on each refresh. Its size is the number shown on the badge.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var cartMarker: TextView? = null
    /**
     * Parsed from _categoryValue and compared with each cached category's term_id to find the
     * children to list.
     */
    var _categoryId: Int? = null
    var _categoryValue: String? = null
    var _categoryName: String? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    var _imageSearch: ImageView? = null
    var _recyclerProductCategory: RecyclerView? = null
    var relateCart: RelativeLayout? = null
    /**
     * Assigned in setListValue, so reading it earlier throws an uninitialized-property exception.
     */
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    /**
     * Children of the matched category. It stays null when no term_id matches, and the adapter
     * then keeps its empty list.
     */
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null
    var customerProductListCategoryListSecondAdapter: CustomeBlogListCategorySecondAdapter? = null
    /**
     * Holds this fragment. It is set in onCreateView before the adapter is built, because the
     * adapter constructor takes it with !!.
     */
    var categoryClickMethod: CategoryClickMethod? = null
    var _floatingMyApps: FloatingActionButton? = null
    var baseStyle: BaseStyle? = null
    var relateBack: RelativeLayout? = null
    var imageCartIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner ties the callback to the fragment's
        // lifecycle. It resets "isBottom" to "0" before popping, and any failure is ignored.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "0")
                        parentFragmentManager.popBackStack()
                    } catch (e: java.lang.Exception) { }
                }
            })
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view =
            inflater.inflate(R.layout.activity_new_customer_product_category_first_level, container, false)

        categoryClickMethod = this

        try
        {
            // With no arguments, b!! throws. A value that is not an integer makes toInt throw too.
            // Either way control moves to the intent fallback below.
            val b = arguments
            _categoryName = b!!.getString("name")
            _categoryValue = b!!.getString("value")
            _categoryId = _categoryValue!!.toInt()
        }
        catch (e : Exception)
        {
            // This fallback has no catch of its own, so a missing or non-numeric "value" extra
            // throws out of onCreateView.
            _categoryName = requireActivity().getIntent().getStringExtra("name")
            _categoryValue = requireActivity().getIntent().getStringExtra("value")
            _categoryId = _categoryValue!!.toInt()
        }

        try
        {
            // The adapter starts with an empty list and is filled by updateAppList in
            // setListValue. If construction throws, the field stays null.
            customerProductListCategoryListSecondAdapter =
                CustomeBlogListCategorySecondAdapter(ArrayList(), requireContext(), categoryClickMethod!!)
        }
        catch (e: Exception)
        {
        }

        // Views must be bound before setListValue runs, since it uses _tootlbarHeading and
        // _recyclerProductCategory.
        _setUiColor(view)
        setListValue()

        return view
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun _setUiColor(view: View)
    {
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        _imageBack = view.findViewById(R.id._imageBack)
        _recyclerProductCategory = view.findViewById(R.id._recyclerProductCategory)
        relateCart = view.findViewById(R.id.relateCart)
        cartMarker = view.findViewById(R.id.cartMarker)
        _imageSearch = view.findViewById(R.id._imageSearch)
        imageCartIcon = view.findViewById(R.id._imageCartIcon)
        relateBack = view.findViewById(R.id.relateBack)


        // Back tap first tries to pop this fragment. If popping throws, "pageTitle" is cleared,
        // the host activity is finished and the listener returns early.
        relateBack!!.setOnClickListener(View.OnClickListener {
            try
            {
                parentFragmentManager.popBackStack()
            }
            catch (e : Exception)
            {
                try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                }
                return@OnClickListener
            }
            try {
                val fragment = parentFragmentManager
                    .findFragmentByTag("myordersfirst")!!
                parentFragmentManager
                    .beginTransaction()
                    .remove(fragment)
            } catch (e2: Exception) {
            }
        })

        // The badge background and text colors come from the product settings. Color.parseColor
        // throws on a string it cannot parse, and these calls are not inside a try.
        DrawableCompat.wrap(cartMarker!!.background).apply {
            DrawableCompat.setTint(
                this, Color.parseColor(Helper.colorcodeverify("" + NewSharedPreference.getInstance()
                    .selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour))
            )
        }
        cartMarker!!.setTextColor(Color.parseColor(Helper.colorcodeverify("" + NewSharedPreference.getInstance()
            .selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour)))

        try {
            // Encoded ampersands in the name are shown plainly, for example "Tea &amp; Coffee"
            // becomes "Tea & Coffee".
            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
        } catch (e: Exception) {
        }
        // Cached for the header styling below. The primary color fills the toolbar; the secondary
        // color tints the back, cart and search icons and colors the heading text.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    "" + baseStyle!!.header_primary_color
                )
            )
        )
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    "" + baseStyle!!.header_secondary_color
                )
            )
        )
        imageCartIcon!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    "" + baseStyle!!.header_secondary_color
                )
            )
        )
        _imageSearch!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    "" + baseStyle!!.header_secondary_color
                )
            )
        )
        _tootlbarHeading!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    "" + baseStyle!!.header_secondary_color
                )
            )
        )

        try {
            // The font name becomes an asset path. For example, "Roboto" gives "fonts/Roboto.ttf".
            // A missing asset throws and the heading keeps its default typeface.
            val font_family = baseStyle!!.header_font_name + ".ttf"
            val tf = Typeface.createFromAsset(requireActivity().assets, "fonts/$font_family")
            _tootlbarHeading!!.typeface = tf
        } catch (e: Exception) {
        }

        // The cart icon is shown only with the badge enabled, no web view cart and login enabled
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!
                .enable_cart_badge == 0)
        {
            relateCart!!.visibility = View.GONE
        }
        else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!
                .enable_web_view_interface_bool == 1)
        {
            relateCart!!.visibility = View.GONE
        }
        else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!
                .disable_login_signup_module == 0)
        {
            relateCart!!.visibility = View.VISIBLE
        }
        else
        {
            // Example: with the badge enabled, the web-view flag at 0 and
            // disable_login_signup_module at 1, the cart icon is hidden here.
            relateCart!!.visibility = View.GONE
        }

        try
        {
            relateCart!!.setOnClickListener {
                // Stays "" unless the stored settings contain an entry with id "ams_wc_cart_url".
                var link = ""
                try
                {
                    var responseSettingData: List<SettingResponse> = java.util.ArrayList<SettingResponse>()
                    try {
                        // A missing or unparsable "responseSettingData" string makes fromJson or
                        // toList throw. The exception is swallowed and the list stays empty.
                        val responseSetting = NewSharedPreference.getInstance().getString("responseSettingData")
                        responseSettingData = Gson().fromJson(
                            responseSetting,
                            Array<SettingResponse>::class.java
                        ).toList()
                    } catch (e: Exception) {
                    }
                    // Scans every entry without breaking, so if several entries have the id, the
                    // last one supplies the link.
                    for (j in responseSettingData.indices)
                    {
                        if (responseSettingData[j].id == "ams_wc_cart_url") {
                            link = "" + responseSettingData[j].value
                        }
                    }
                }
                catch (e: Exception)
                {
                    link = ""
                }

                var isWebViewCart = false
                try
                {
                    // Read again at tap time. It defaults to false when any part of the settings
                    // chain is null.
                    isWebViewCart = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!
                            .enable_web_view_interface_bool == 1
                }
                catch (e : Exception)
                {
                }

                // The web-view cart opens CustomerPageDetailsCustomFragment with the link in its
                // arguments. It is added over homeContainer with a back-stack entry, so Back
                // returns here. Without the setting, the link passed is "".
                if (isWebViewCart)
                {
                    Log.e("ams_wc_cart_url", link)
                    try
                    {
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        var bundle = Bundle()
                        bundle.putString("link", "" + link)
                        val newFragment = CustomerPageDetailsCustomFragment()
                        newFragment.setArguments(bundle)
                        val transaction = getFragmentManager()!!.beginTransaction()
                        getFragmentManager()!!.getBackStackEntryCount()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, newFragment, "FirstFragment")
                        transaction.commit()
                    }
                    catch (e : Exception)
                    {
                        e.printStackTrace()
                    }
                }
                else
                {
                    try
                    {
                        Log.e("isStatusBottom", "true")
                        var isBottom = ""
                        // Finds the index of the bottom-menu item whose item_type is "cart". The
                        // last match wins and is kept as a string. For example, items [home,
                        // search, cart] give "2".
                        for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!
                            .bottom_menu_items!!.size)
                        {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!
                                    .bottom_menu_items!![i].item_type == "cart"
                            )
                            {
                                isBottom = "" + i
                                Log.e("isBottom", "" + i)
                            }
                            else
                            {
                                Log.e("isBottom", "2")
                            }
                        }
                        // The index picks the menu item to check by position alone. With the cart
                        // item at index 2, action_category is checked. Indices above 4, or no cart
                        // item, check nothing.
                        when (isBottom) {
                            "0" -> {
                                // The cast throws if the host is not NewMainActivity. The outer
                                // catch swallows it, and the cart screen is then not opened.
                                var activity: NewMainActivity = getActivity() as NewMainActivity
                                activity.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                                    true
                            }
                            "1" -> {
                                var activity: NewMainActivity = getActivity() as NewMainActivity
                                activity.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                                    true
                            }
                            "2" -> {
                                var activity: NewMainActivity = getActivity() as NewMainActivity
                                activity.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                                    true
                            }
                            "3" -> {
                                var activity: NewMainActivity = getActivity() as NewMainActivity
                                activity.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                                    true
                            }
                            "4" -> {
                                var activity: NewMainActivity = getActivity() as NewMainActivity
                                activity.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                                    true
                            }
                        }
                        // "FromBottom" becomes "1" when a cart entry exists in the bottom menu and
                        // "3" when none does.
                        if (isBottom != "") {
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        } else {
                            NewSharedPreference.getInstance().putString("FromBottom", "3")
                        }
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        var bundle = Bundle()
                        // The cart fragment receives "iv_back" = "yes" in its arguments.
                        bundle.putString("iv_back", "yes")
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val newFragment = CustomerCartFragment()
                        newFragment.setArguments(bundle)
                        // add, not replace, keeps this fragment alive beneath the cart screen. The
                        // back-stack entry lets Back remove the cart.
                        val transaction = getFragmentManager()!!.beginTransaction()
                        getFragmentManager()!!.getBackStackEntryCount()
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, newFragment, "FirstFragment")
                        transaction.commit()
                    }
                    catch (e : Exception)
                    { }
                }
            }
        }
        catch (e : Exception)
        {
        }


        _floatingMyApps = view.findViewById(R.id._floatingMyApps)

        try
        {
            // The button is hidden in both branches and in the catch. Its click listener is still
            // attached below.
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.GONE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        }
        catch (e: Exception)
        {
            _floatingMyApps!!.visibility = View.GONE
        }

        _floatingMyApps!!.setOnClickListener {
            // Vibrates for 80 ms. It then opens the portal apps screen when a portal session flag
            // is stored, or the portal login screen otherwise. Either way the intent clears the
            // top and starts a new task, and the current activity finishes.
            val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(80)
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                requireActivity().finish()
            } else {
                val mainIntent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(mainIntent)
                requireActivity().finish()
            }
        }
    }

    private fun setListValue()
    {
        // Sets the heading text again, in case the earlier attempt failed.
        _tootlbarHeading!!.visibility = View.VISIBLE
        try {
            _tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
        } catch (e: Exception) { }

        // Requires "productCategoryResponse" to hold a JSON array of categories. A missing value
        // makes fromJson return null and toList throw, with no catch here.
        val responseCategoryData =
            NewSharedPreference.getInstance().getString("productCategoryResponse")
        customerCategoryResponseModel = Gson().fromJson(
            responseCategoryData,
            Array<CustomerCategoryResponseModel>::class.java
        ).toList()

        // Linear scan with no break. Each match replaces the adapter's data. For example, a value
        // of "15" gives _categoryId 15, so the children of the category whose term_id is 15 are
        // listed. A null term_id throws at the !!.
        for (i in 0 until customerCategoryResponseModel.size) {
            if (customerCategoryResponseModel[i].term_id!! == _categoryId) {
                customerCategoryResponseModelSecond =
                    customerCategoryResponseModel[i].children
                customerProductListCategoryListSecondAdapter!!.updateAppList(customerCategoryResponseModelSecond!!)
            }
        }

        if (_recyclerProductCategory != null) {
            // The layout manager is assigned three times. Only the last one, a one-column grid,
            // stays in effect, so the children appear as a single vertical column.
            _recyclerProductCategory!!.setLayoutManager(LinearLayoutManager(requireContext()))
            _recyclerProductCategory!!.addItemDecoration(
                DividerItemDecoration(
                    _recyclerProductCategory!!.getContext(),
                    DividerItemDecoration.HORIZONTAL
                )
            )
            _recyclerProductCategory!!.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            _recyclerProductCategory!!.setNestedScrollingEnabled(true)
            _recyclerProductCategory!!.layoutManager = GridLayoutManager(requireContext(), 1)
            // Attaches the adapter that was filled above. The adapter was created in onCreateView,
            // so attaching it here does not change its data.
            _recyclerProductCategory!!.setAdapter(customerProductListCategoryListSecondAdapter)
        }
    }

    /**
     * Called by the adapter when a child category is tapped. The value is the category id, and
     * position decides which screen opens.
     */
    override fun _categoryClickMethod(
        value: Int,
        name: String,
        type: Int,
        position: Int
    ) {
        // A position of exactly 5 opens the product list for this category id. The title and an
        // empty section name are passed, and the fragment is added over homeContainer with tag
        // "OpenProduct".
        if (position == 5) {
            val bundle = Bundle()
            bundle.putString(Constants.TITLE,name)
            bundle.putInt(Constants.CATEGORY_ID,value)
            bundle.putString(Constants.SECTION_NAME,"".toString())
            val newFragment: Fragment = ProductListScreenFragment()
            val transaction = fragmentManager!!.beginTransaction()
            fragmentManager?.getBackStackEntryCount()
            newFragment.arguments = bundle
            transaction.addToBackStack(null)
            transaction.add(R.id.homeContainer, newFragment,"OpenProduct")
            transaction.commit()
        }
        else
        {
            try
            {
                val bundle = Bundle()
                // Saves the tapped position as "FirstStep". The next level then gets value, type
                // and position as strings under the same "value" and "name" keys this fragment
                // reads itself.
                NewSharedPreference.getInstance().putString("FirstStep",position.toString())
                bundle.putString("value", value.toString())
                bundle.putString("name",name)
                bundle.putString("type",type.toString())
                bundle.putString("position",position.toString())
                bundle.putString(Constants.SECTION_NAME,"".toString())
                val newFragment: Fragment = CustomerProductCategorySecondLevel()
                // fragmentManager!! throws when the fragment is detached. In that case the catch
                // starts NewCustomerProductSecondLevel as an activity with the same values as
                // intent extras.
                val transaction = fragmentManager!!.beginTransaction()
                fragmentManager?.getBackStackEntryCount()
                newFragment.arguments = bundle
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, newFragment,"cartp")
                transaction.commit()
            }
            catch (e : Exception)
            {
                val intent = Intent(requireContext(), NewCustomerProductSecondLevel::class.java)
                intent.putExtra("value",value.toString())
                intent.putExtra("name",name)
                intent.putExtra("type",type.toString())
                intent.putExtra("position",position.toString())
                startActivity(intent)
            }
        }
    }

    companion object
    {

    }

    /**
     * The cart badge is recounted each time this fragment resumes.
     */
    override fun onResume()
    {
        super.onResume()

        getDataFromCartTable()
    }

    /**
     * Reads every cart row on an io thread. The Handler is created on the thread that calls
     * onResume, so the badge updates are posted to that thread's looper.
     */
    private fun getDataFromCartTable() {
        try {
            val handler = Handler()
            val db = AppDataBase.getAppDatabase(requireContext())

            // Both db and the dao are called with ?., so a null database makes the callable return
            // null instead of a list.
            Observable.fromCallable {
                db?.roomDao()?.products
            }
                .doOnNext { students ->
                    handler.post {
                        // The list is cleared before refilling so the count never accumulates
                        // across refreshes.
                        arrCartData!!.clear()
                        if (students!!.isNotEmpty()) {
                            for (i in students) {
                                // Copies each row field by field into a new CartTableEntity, which
                                // is what arrCartData holds.
                                var user = CartTableEntity(i.id, i.productID, i.productVariation, i.productNanme, i.productImage, i.productPrice, i.productSaleprice, i.stockQuantity, i.productManageStock, i.productSoldIndividually, i.productStatus, i.productOnsale, i.productQuantity, i.productCategory, i.productParent_id, i.productRewards, i.amsPriceToDisplay, i.variationId, i.status, i.virtual, i._productType,i._amsDiscountPercentage,i.regular_price,i._productRating,i._productDefault)
                                i.productQuantity.toInt()
                                arrCartData!!.add(user)
                                Log.e("string", arrCartData.toString())
                                // The list is non-empty right after each add, so the badge is
                                // shown. After the last row its text equals the row count. For
                                // example, 3 rows show "3".
                                if (arrCartData!!.isEmpty()){
                                    cartMarker!!.visibility = View.GONE
                                }else{
                                    cartMarker!!.visibility = View.VISIBLE
                                    cartMarker!!.setText(""+arrCartData!!.size)
                                }
                            }
                        } else {
                            // An empty cart table hides the badge.
                            cartMarker?.visibility = View.GONE
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

        }catch (e : Exception)
        {
            // Only exceptions thrown while building the stream, such as requireContext on a
            // detached fragment, reach this catch.
            e.printStackTrace()
        }
    }
}
