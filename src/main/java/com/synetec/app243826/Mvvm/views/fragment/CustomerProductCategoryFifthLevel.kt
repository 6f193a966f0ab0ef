/*
 * Shows one level of a cached product category tree as a list, with a themed toolbar, a cart
 * shortcut with a count badge, and back handling. When the view is built, the fragment reads the
 * category id and position from its arguments. It parses the category JSON cached in
 * NewSharedPreference and walks down that tree using index keys stored in the same preferences.
 * The children of the matching node go to the adapter. Taps on rows come back through
 * _categoryClickMethod, which stacks either a product list or another instance of this fragment on
 * homeContainer. On every resume the cart badge is refreshed from the Room cart table.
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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListSixAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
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

/**
 * Acts as its own CategoryClickMethod, so the adapter reports row taps back to
 * _categoryClickMethod on this instance.
 */
class CustomerProductCategoryFifthLevel : Fragment() ,
    CategoryClickMethod {

    var _recyclerProductCategory: RecyclerView? = null
    var _tootlbarHeading: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var cartMarker: TextView? = null
    /**
     * The name, value and position strings are copied from the fragment arguments in onCreateView;
     * the heading shows the name with "&amp;" unescaped.
     */
    var _categoryName: String? = null
    var _categoryValue: String? = null
    var _categoryPosition: String? = null
    var categoryClickMethod: CategoryClickMethod? = null
    var _imageSearch: ImageView? = null
    var baseStyle: BaseStyle? = null
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? =
        null
    var customerProductListCategoryListSecondAdapter: CustomeProductListSixAdapter? = null
    /**
     * These are parsed from the "position" and "value" argument strings. Either stays null if its
     * string is missing or not numeric, for example "abc".
     */
    var _position: Int? = null
    var _categoryId: Int? = null
    var _floatingMyApps: FloatingActionButton? = null

    var imageCartIcon: ImageView? = null
    var relateCart: RelativeLayout? = null
    var relateBack: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner ties the callback to the fragment's
        // lifecycle. When several instances of this screen are stacked, the most recently added
        // enabled callback takes the press.
        activity?.onBackPressedDispatcher?.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle back button press
                try {
                    // Pops this screen off the parent manager's back stack. If getting the manager
                    // or popping throws, the outer catch clears the page title and finishes the
                    // hosting activity instead.
                    val fragmentManager = parentFragmentManager
                    fragmentManager.popBackStack() // Pop the current fragment
                    try {
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.remove(fragmentManager.findFragmentByTag("myordersfirst")!!)
                    } catch (e: java.lang.Exception) {
                    }
                } catch (e: java.lang.Exception) {
                    // Nothing to pop: close the hosting activity
                    try {
                        // The stored page title is cleared before finishing, so the next screen
                        // does not read this screen's title from preferences.
                        NewSharedPreference.getInstance().putString("pageTitle", "")
                        requireActivity().finish()
                        return
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.activity_new_customer_product_category_first_level,
            container,
            false
        )

        // The adapter below receives this reference. Arguments are then parsed in order, so a
        // failure at one step leaves later fields null; for example, a non-numeric position also
        // leaves _categoryId null.
        categoryClickMethod = this
        try {
            val bendal = arguments
            _categoryName = bendal!!.getString("name")
            _categoryValue = bendal.getString("value")
            _categoryPosition = bendal.getString("position")
            _position = _categoryPosition!!.toInt()
            _categoryId = _categoryValue!!.toInt()
        } catch (e: Exception) {
        }

        //setup Adapter
        customerProductListCategoryListSecondAdapter = CustomeProductListSixAdapter(
            ArrayList(),
            requireContext(), categoryClickMethod!!
        )

        // The adapter must exist before setListValue, because that method fills it and attaches
        // it. The views must be found in _setUiColor before setListValue touches the heading and
        // the list.
        _setUiColor(view)
        setListValue()

        return view
    }

    private fun _setUiColor(view: View) {
        // Every view field below comes from this inflated layout, so the fields belong to the
        // current view instance only.
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        _imageBack = view.findViewById(R.id._imageBack)
        _recyclerProductCategory = view.findViewById(R.id._recyclerProductCategory)
        relateCart = view.findViewById(R.id.relateCart)
        cartMarker = view.findViewById(R.id.cartMarker)
        _imageSearch = view.findViewById(R.id._imageSearch)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        relateBack = view.findViewById(R.id.relateBack)

        // Does the same as the system back callback registered in onCreate, so the toolbar back
        // area and the device back key behave alike.
        relateBack!!.setOnClickListener {

            try {
                val fragmentManager = parentFragmentManager
                fragmentManager.popBackStack() // Pop the current fragment
                try {
                    val fragmentTransaction: FragmentTransaction =
                        fragmentManager.beginTransaction()
                    fragmentTransaction.remove(fragmentManager.findFragmentByTag("myordersfirst")!!)
                } catch (e: java.lang.Exception) {
                }
            } catch (e: java.lang.Exception) {
                // Nothing to pop: close the hosting activity
                try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()
                    return@setOnClickListener
                } catch (e: java.lang.Exception) {
                }
            }
        }

        // The badge background is wrapped before tinting, so the tint also works on older drawable
        // types. Like the other colours, this one is normalised with Helper.colorcodeverify.
        DrawableCompat.setTint(
            DrawableCompat.wrap(cartMarker!!.background),
            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
        )
        // The theme chain is dereferenced with !! outside any catch. This screen therefore
        // requires the selected store to have theme, app_settings and product_settings set before
        // the view is created.
        cartMarker!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))

        try {
            // Category names arrive HTML-escaped, so "Bath &amp; Body" is shown as "Bath & Body".
            _tootlbarHeading!!.setText(_categoryName!!.replace("&amp;", "&"))
        } catch (e: java.lang.Exception) {
        }

        // The header primary colour fills the toolbar. The secondary colour tints the back, cart
        // and search icons and the heading text.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))

        // The drawable is tinted in place rather than wrapped first, unlike the badge background
        // above.
        _imageBack!!.drawable.setTint(
            Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString()))
        )
        imageCartIcon!!.drawable.setTint(
            Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString()))
        )
        _imageSearch!!.drawable.setTint(
            Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString()))
        )
        _tootlbarHeading!!.setTextColor(
            Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString()))
        )


        // The font file is resolved as assets/fonts/<header_font_name>.ttf; for example, "Lato"
        // becomes "fonts/Lato.ttf". If the asset is missing, the exception is swallowed and the
        // default typeface stays.
        try {
            // Typeface
            val closeFontName: String? =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name
            val closeTf: String = "$closeFontName.ttf"
            val custom_font = Typeface.createFromAsset(requireActivity().assets, "fonts/$closeTf")
            _tootlbarHeading!!.setTypeface(custom_font)
        } catch (e: java.lang.Exception) {

        }
        // The cart shortcut is hidden when the badge is disabled (0) or the web view interface
        // flag is 1. Otherwise it is shown only if the login and signup module is not disabled
        // (0).
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0
            || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
        ) {
            relateCart!!.visibility = View.GONE
        } else {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                relateCart!!.visibility = View.VISIBLE
            } else {
                relateCart!!.visibility = View.GONE
            }
        }

        try {
            relateCart!!.setOnClickListener {

                try {
                    var name = ""
                    Log.e("isStatusBottom", "true")
                    // Scans every bottom menu item and keeps the index of the last one whose
                    // item_type is "cart" as a string. It stays "" if no item matches, and then no
                    // menu item is checked.
                    for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                        .app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!
                                .app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type.equals("cart")
                        ) {
                            Log.e("isBottom", i.toString())
                            name = i.toString()
                        } else {
                            Log.e("isBottom", "2")
                        }
                    }
                    // The cart's menu index is mapped to a fixed menu id. For example, items
                    // [home, search, cart] give "2", which checks action_category. An index above
                    // 4 checks nothing.
                    when (name) {
                        "0" -> {
                            val mActivity1: NewMainActivity =
                                requireActivity() as NewMainActivity
                            val navView: BottomNavigationView =
                                mActivity1.getNavigationView()!!
                            navView.menu.findItem(R.id.action_home).isChecked = true
                        }

                        "1" -> {
                            val mActivity1: NewMainActivity =
                                requireActivity() as NewMainActivity
                            val navView: BottomNavigationView =
                                mActivity1.getNavigationView()!!
                            navView.menu.findItem(R.id.action_search).isChecked = true
                        }

                        "2" -> {
                            val mActivity1: NewMainActivity =
                                requireActivity() as NewMainActivity
                            val navView: BottomNavigationView =
                                mActivity1.getNavigationView()!!
                            navView.menu.findItem(R.id.action_category).isChecked = true
                        }

                        "3" -> {
                            val mActivity1: NewMainActivity =
                                requireActivity() as NewMainActivity
                            val navView: BottomNavigationView =
                                mActivity1.getNavigationView()!!
                            navView.menu.findItem(R.id.action_cart).isChecked = true
                        }

                        "4" -> {
                            val mActivity1: NewMainActivity =
                                requireActivity() as NewMainActivity
                            val navView: BottomNavigationView =
                                mActivity1.getNavigationView()!!
                            navView.menu.findItem(R.id.action_account).isChecked = true
                        }
                    }
                    // Flags in preferences that the cart was opened from here. It then adds
                    // CustomerCartFragment on top of homeContainer with a back-stack entry, so
                    // back returns to this list.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val secondFragment = CustomerCartFragment()
                    val bendal = Bundle()
                    bendal.putString("iv_back", "yes")
                    secondFragment.arguments = bendal
                    val myFragmentManager = fragmentManager
                    val myFragmentTransaction = myFragmentManager!!.beginTransaction()
                    myFragmentManager.backStackEntryCount
                    if (myFragmentTransaction != null) {
                        myFragmentTransaction.addToBackStack(null)
                        myFragmentTransaction.add(R.id.homeContainer, secondFragment, "FirstFragment")
                        myFragmentTransaction.commit()
                    }

                } catch (e: java.lang.Exception) {
                    // Fall back to the standalone cart screen
                    try {
                        // Reached when any earlier step throws, such as a host that is not
                        // NewMainActivity or a missing navigation view. The same "iv_back" flag is
                        // passed inside the "extra" bundle.
                        val intent = Intent(context, CustomerCartActivity::class.java)
                        val bendal = Bundle()
                        bendal.putString("iv_back", "yes")
                        intent.putExtra("extra", bendal)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        try {
            // The My Apps button ends up hidden in every branch, including when reading the demo
            // flag throws.
            if (wacApp.IS_DEMO.equals(true)) {
                _floatingMyApps!!.isVisible = false
            } else {
                _floatingMyApps!!.isVisible = false
            }
        } catch (e: Exception) {
            _floatingMyApps!!.isVisible = false
        }
        // Vibrates for 80 ms. With a portal session it opens Portal_MyApps_Activity as a new
        // cleared task and finishes the host; otherwise it finishes the hosting activity.
        _floatingMyApps!!.setOnClickListener {
            val vib = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vib.vibrate(80)
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                startActivity(intent)
                requireActivity().finish()
            } else {
                val intent = Intent(requireActivity(), Portal_Login_Activity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                requireActivity().finish()
            }
        }
    }

    /**
     * Fills the list from the cached category JSON and configures the RecyclerView. It depends on
     * _categoryId and _position being parsed and on the views found by _setUiColor.
     */
    private fun setListValue() {

        // The raw name is set first, so the heading still shows something if unescaping throws. If
        // the name is null, the heading is left as that raw value.
        _tootlbarHeading!!.text = _categoryName

        try {
            _tootlbarHeading!!.setText(_categoryName!!.replace("&amp;", "&"))
        } catch (e: java.lang.Exception) {
        }

        val json: String? =
            NewSharedPreference.getInstance().getString("productCategoryResponse")
        val gson = Gson()

        // This expects the category array to be cached under "productCategoryResponse"; the parse
        // and toList are not inside a catch.
        val arrayCustomerCategoryResponseModel =
            gson.fromJson(
                json,
                Array<CustomerCategoryResponseModel>::class.java
            )
        val customerCategoryResponseModel =
            arrayCustomerCategoryResponseModel.toList()

        var customerCategoryResponseModelFive: List<CustomerCategoryResponseModel.Childrenes1>? =
            null
        var customerCategoryResponseModelThree: List<CustomerCategoryResponseModel.Childrenes2>? =
            null
        // Each top-level entry is walked by the stored indices:
        // children[FirstStep].childrens[positionc].childrens1[thirdStep].childrens2. For example,
        // "0", "2" and "1" reach children[0].childrens[2].childrens1[1]. A null link or an
        // out-of-range index throws, and that entry is skipped.
        for (i in 0 until customerCategoryResponseModel.size) {
            try {
                customerCategoryResponseModelFive =
                    customerCategoryResponseModel[i].children?.get(Integer.parseInt(
                        NewSharedPreference.getInstance().getString("FirstStep")
                    ))!!.childrens!!.get(
                        Integer.parseInt(
                            NewSharedPreference.getInstance().getString("positionc")
                        )
                    ).childrens1!!.get(Integer.parseInt(NewSharedPreference.getInstance().getString("thirdStep")))
                        .childrens2!!
                // Only the node at index FourthStep is compared with this screen's category id. If
                // several top-level entries match, the last one wins.
                if (customerCategoryResponseModelFive!!.get(
                        Integer.parseInt(
                            NewSharedPreference.getInstance().getString("FourthStep")
                        )
                    ).term_id.equals(_categoryId)
                ) {
                    // The children shown on this screen are read from the node matched above.
                    customerCategoryResponseModelThree =
                        customerCategoryResponseModelFive!!.get(
                            Integer.parseInt(
                                NewSharedPreference.getInstance().getString("FourthStep")
                            )
                        ).childrens3!!
                }
            } catch (e: java.lang.Exception) {
            }
        }
        // If no node matched, the !! throws, and the adapter keeps the empty list it was created
        // with. The screen then shows no rows.
        try {
            customerProductListCategoryListSecondAdapter!!.updateAppList(
                customerCategoryResponseModelThree!!, _position!!
            )

        } catch (e: java.lang.Exception) {
        }
        // The layout manager is replaced more than once below; only the last assignment stays in
        // effect.
        if (_recyclerProductCategory != null) {
            //use a linear layout manager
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
            _recyclerProductCategory!!.isNestedScrollingEnabled = true
            val mLayoutManager1: RecyclerView.LayoutManager =
                GridLayoutManager(requireContext(), 1)
            // A single-column GridLayoutManager is the one finally in use, so rows still stack
            // vertically.
            _recyclerProductCategory!!.setLayoutManager(mLayoutManager1)
            _recyclerProductCategory!!.adapter = customerProductListCategoryListSecondAdapter
        }
    }

    /**
     * Handles a row tap from the adapter. Both branches add a new fragment on top of homeContainer
     * instead of replacing this one. Because each is also put on the back stack, back pops to this
     * list.
     */
    override fun _categoryClickMethod(
        value: Int,
        name: String,
        type: Int,
        position: Int
    ) {
        try {
            // A tapped position of 5 opens the product list for that category id. For example,
            // value 812 with name "Shoes" opens ProductListScreenFragment titled "Shoes".
            if (Integer.valueOf(position).equals(5)) {
                val bendal = Bundle()
                bendal.putString(Constants.TITLE, "" + name)
                bendal.putInt(Constants.CATEGORY_ID, value)
                bendal.putString(Constants.SECTION_NAME, "")
                val secondFragment = ProductListScreenFragment()
                val myFragmentManager = fragmentManager
                secondFragment.arguments = bendal
                val myFragmentTransaction = myFragmentManager!!.beginTransaction()
                myFragmentManager.backStackEntryCount
                if (myFragmentTransaction != null) {
                    myFragmentTransaction.addToBackStack(null)
                    myFragmentTransaction.add(R.id.homeContainer, secondFragment, "OpenProduct")
                    myFragmentTransaction.commit()
                }
            } else {
                // Any other position opens another instance of this same screen. Its arguments are
                // passed as strings, so the new instance re-parses "value" and "position" in its
                // own onCreateView.
                val bendal = Bundle()
                bendal.putString("value", "" + value)
                bendal.putString("name", "" + name)
                bendal.putString("type", "" + type)
                bendal.putString("position", "" + position)
                bendal.putString(Constants.SECTION_NAME, "")
                val secondFragment = CustomerProductCategoryFifthLevel()
                val myFragmentManager = fragmentManager
                secondFragment.arguments = bendal
                val myFragmentTransaction = myFragmentManager!!.beginTransaction()
                myFragmentManager.backStackEntryCount
                if (myFragmentTransaction != null) {
                    myFragmentTransaction.addToBackStack(null)
                    myFragmentTransaction.add(R.id.homeContainer, secondFragment, "cartp")
                    myFragmentTransaction.commit()
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Holds copies of the cart rows from the last read. It is cleared at the start of each
     * refresh, so rows are not added twice across resumes.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    /**
     * The badge is refreshed on every resume, so items added on a screen stacked above show up
     * when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    /**
     * Reads all cart rows on the io scheduler. The badge is then updated on the main thread
     * through the Handler, because doOnNext runs before observeOn and so still runs on the io
     * thread.
     */
    private fun getDataFromCartTable() {
        try {
            // Created in onResume, this Handler binds to the main looper. Posts to it are what
            // make the badge changes safe to touch views.
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireContext())
            Observable.fromCallable<List<CartTableEntity>> {
                db?.roomDao()
                    ?.getProducts()
            }
                .doOnNext(object : io.reactivex.functions.Consumer<List<CartTableEntity>> {
                    override fun accept(t: List<CartTableEntity>) {
                        // Runs on the main thread. The badge ends up showing the number of cart
                        // rows, not the summed quantities; for example, 3 rows with quantities 2,
                        // 1 and 5 show "3".
                        mHandler.post {
                            arrCartData.clear()
                            if (t.isNotEmpty()) {
                                for (item in t) {
                                    // Each row is copied field by field into a new entity before
                                    // it is stored in arrCartData.
                                    val _cartDataAMS: CartTableEntity = CartTableEntity(
                                        item.id,
                                        item.productID,
                                        item.productVariation,
                                        item.productNanme,
                                        item.productImage,
                                        item.productPrice,
                                        item.productSaleprice,
                                        item.stockQuantity,
                                        item.productManageStock,
                                        item.productSoldIndividually,
                                        item.productStatus,
                                        item.productOnsale,
                                        item.productQuantity,
                                        item.productCategory,
                                        item.productParent_id,
                                        item.productRewards,
                                        item.amsPriceToDisplay,
                                        item.variationId,
                                        item.status,
                                        item.virtual,
                                        item._productType,
                                        item._amsDiscountPercentage,
                                        item.regular_price,
                                        item._productRating,
                                        item._productDefault
                                    )
                                    _cartDataAMS.productQuantity.toInt()
                                    arrCartData!!.add(_cartDataAMS)
                                    Log.e("string", arrCartData.toString())
                                    // The badge is updated after every row, so its final text
                                    // equals the full row count once the loop ends.
                                    if (arrCartData!!.isEmpty()) {
                                        cartMarker!!.visibility = View.GONE
                                    } else {
                                        cartMarker!!.visibility = View.VISIBLE
                                        cartMarker!!.text = arrCartData!!.size.toString()
                                    }
                                }

                            } else {
                                // An empty cart table hides the badge completely instead of
                                // showing "0".
                                cartMarker!!.visibility = View.GONE
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: java.lang.Exception) {
            // Only exceptions thrown while setting up the chain land here, such as requireContext
            // on a detached fragment; they are logged and the badge is left unchanged.
            e.printStackTrace()
        }


    }

    companion object

}
