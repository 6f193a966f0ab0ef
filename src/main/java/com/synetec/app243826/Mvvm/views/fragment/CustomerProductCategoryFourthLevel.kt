/*
 * Shows one level of a product-category tree and lets the user go deeper, open a product list or
 * open the cart. onCreateView reads the "name", "value" and "position" arguments and creates the
 * list adapter with this fragment as its click callback. It then styles the toolbar and cart badge
 * from the selected store's theme in _setUiColor, and fills the list in setListValue. setListValue
 * finds the entries to show by walking cached category JSON, using path indices stored in
 * NewSharedPreference. _categoryClickMethod either opens a product list or pushes
 * CustomerProductCategoryFifthLevel, and onResume recounts the Room cart rows to refresh the
 * badge.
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
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListFifthAdapter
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
import com.synetec.app243826.Utils.Helper.colorcodeverify

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements CategoryClickMethod so that the adapter built in onCreateView can report taps back to
 * _categoryClickMethod on this same instance.
 */
class CustomerProductCategoryFourthLevel : Fragment(), CategoryClickMethod {
    var _tootlbarHeading: TextView? = null
    var _categoryName: String? = null
    var _categoryValue: String? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _imageSearch: ImageView? = null
    var _recyclerProductCategory: RecyclerView? = null
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null
    var customerProductListCategoryListSecondAdapter: CustomeProductListFifthAdapter? = null
    var categoryClickMethod: CategoryClickMethod? = null
    /**
     * _categoryPosition is the raw "position" argument. _position and _categoryId are the integer
     * forms of "position" and "value"; setListValue uses them to pick and match a branch of the
     * category tree.
     */
    var _categoryPosition: String? = null
    var _position: Int? = null
    var _categoryId: Int? = null
    var relateBack: RelativeLayout? = null
    var baseStyle: BaseStyle? = null
    var relateCart: RelativeLayout? = null
    var cartMarker: TextView? = null
    var imageCartIcon: ImageView? = null
    /**
     * Rebuilt from the Room cart table on every onResume, and its size becomes the badge number.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    var _floatingMyApps: FloatingActionButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback handles Back only
        // while the fragment is started and is dropped when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object :
                OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                try {
                    // If popping throws, for example when the fragment is no longer attached and
                    // parentFragmentManager is unavailable, "pageTitle" is cleared and the whole
                    // activity finishes. The return then skips the removal step below.
                    parentFragmentManager.popBackStack()
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("pageTitle", "")
                        requireActivity().finish()
                    } catch (e: Exception) {

                    }
                    return
                }
                try {
                    parentFragmentManager.beginTransaction()
                            .remove(parentFragmentManager.findFragmentByTag("myordersfirst")!!)
                } catch (e: Exception) {
                }

            }
        })


    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View? = inflater.inflate(R.layout.activity_new_customer_product_category_first_level, container, false)
        // Stored so that the adapter's constructor receives this fragment as its click target.
        categoryClickMethod = this
        // Missing arguments or non-numeric strings throw here and are ignored, leaving the later
        // fields null. For example, "position" = "abc" leaves _position and _categoryId null. In
        // setListValue the term_id comparison then never matches, so the list stays empty.
        try {
            val bundle = arguments
            _categoryName = bundle!!.getString("name")
            _categoryValue = bundle.getString("value")
            _categoryPosition = bundle.getString("position")
            _position = _categoryPosition!!.toInt()
            _categoryId = _categoryValue!!.toInt()
        } catch (e: Exception) {
        }
        // The adapter starts with an empty list; setListValue fills it through updateAppList.
        val childrenes1s: MutableList<CustomerCategoryResponseModel.Childrenes1> =
                ArrayList()
        customerProductListCategoryListSecondAdapter = CustomeProductListFifthAdapter(
                childrenes1s,
                requireContext(),
                categoryClickMethod!!
        )
        // Order matters: _setUiColor binds _tootlbarHeading and _recyclerProductCategory, and
        // setListValue dereferences both.
        _setUiColor(view!!)
        setListValue()
        return view
    }


    /**
     * Binds the header views, colours them from the selected store's theme, decides whether the
     * cart entry is shown, and wires the back, cart and floating-button listeners. Most theme
     * lookups use !! outside any try, so a missing store, theme or settings object throws from
     * onCreateView.
     */
    private fun _setUiColor(view: View) {
        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)
        _relativeToolbar = view.findViewById(R.id.relative_toolbar)
        _imageBack = view.findViewById(R.id.image_back)
        _recyclerProductCategory = view.findViewById(R.id.recycler_product_category)
        relateCart = view.findViewById(R.id.relate_cart)
        cartMarker = view.findViewById(R.id.cart_marker)
        _imageSearch = view.findViewById(R.id.image_search)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        relateBack = view.findViewById(R.id.relate_back)
        // The toolbar back button repeats the logic of the back-press callback from onCreate: pop
        // this fragment, or finish the activity if popping fails.
        relateBack!!.setOnClickListener {
            try {
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()
                } catch (e: Exception) {

                }
                return@setOnClickListener
            }
            try {
                parentFragmentManager.beginTransaction()
                        .remove(parentFragmentManager.findFragmentByTag("myordersfirst")!!)
            } catch (e: Exception) {
            }
        }
        // The marker's background is wrapped with DrawableCompat so the tint applies on all API
        // levels. The tint is the theme's cart badge background colour, and the text colour below
        // is the badge text colour.
        var Drawable = DrawableCompat.wrap(cartMarker!!.getBackground()!!)
        DrawableCompat.setTint(
                Drawable, Color.parseColor(
                colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
        )
        )
        cartMarker!!.setTextColor(
                Color.parseColor(
                        colorcodeverify(
                                NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.app_settings!!.product_settings!!
                                        .cart_badge_counter_text_colour.toString()
                        )
                )
        )
        try {
            // Category names may carry HTML-escaped ampersands, so "&amp;" is shown as "&".
            _tootlbarHeading!!.setText(_categoryName!!.replace("&amp;", "&"))
        } catch (e: Exception) {
        }
        // header_primary_color paints the toolbar background. header_secondary_color is shared by
        // the back, cart and search icons and the title text. Color.parseColor throws
        // IllegalArgumentException for strings it cannot read.
        baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                        colorcodeverify(
                                baseStyle!!.header_primary_color.toString()
                        )
                )
        )
        Drawable = _imageBack!!.drawable
        Drawable.setTint(
                Color.parseColor(
                        colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                        )
                )
        )
        imageCartIcon!!.drawable.setTint(
                Color.parseColor(
                        colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                        )
                )
        )
        _imageSearch!!.drawable.setTint(
                Color.parseColor(
                        colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                        )
                )
        )
        _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                        colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                        )
                )
        )
        // The font file name is built from the theme: a header_font_name of "Sans" loads
        // assets/fonts/Sans.ttf. A missing asset throws and is ignored, so the title keeps its
        // default typeface.
        try {
            val fontsHeader: String = NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.base_style!!.header_font_name + ".ttf"
            val myFont: Typeface =
                    Typeface.createFromAsset(requireActivity().assets, "fonts/$fontsHeader")
            _tootlbarHeading!!.typeface = myFont
        } catch (e: Exception) {
        }
        // The cart is shown only with the badge enabled, no web view interface and login enabled
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                        .product_settings!!.enable_cart_badge != 0 && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 1
                && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
        ) {
            relateCart!!.visibility = View.VISIBLE
        } else {
            relateCart!!.visibility = View.GONE

        }
        try {
            relateCart!!.setOnClickListener {
                try {

                    Log.e("isStatusBottom", "true")
                    var isStatusBottom = ""
                    // After the loop, isStatusBottom holds the index of the last bottom-menu item
                    // whose item_type is "cart". For items [home, cart, account, cart] it ends as
                    // "3". With no cart item it stays "", which matches no branch below, so no
                    // menu item is checked.
                    for (i in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {

                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart") {
                            Log.e("isBottom", i.toString())
                            isStatusBottom = i.toString()
                        } else {
                            Log.e("isBottom", "2")
                        }
                    }

                    // Maps the cart's menu index to a bottom-navigation item and marks it checked;
                    // indices above 4 mark nothing. If the host is not a NewMainActivity, the cast
                    // throws ClassCastException and control moves to the catch below, which opens
                    // CustomerCartActivity instead.
                    when (isStatusBottom) {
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

                    // Sets "isBottom" to "1" before the cart fragment is pushed.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val fragment: Fragment
                    val fragmentManager: FragmentManager
                    val fragmentTransaction: FragmentTransaction
                    val extras = Bundle()
                    extras.putString("iv_back", "yes")
                    fragment = CustomerCartFragment()
                    // The nullable fragmentManager is forced with !!, so a detached fragment
                    // throws here and also ends in the activity fallback.
                    fragmentManager = this@CustomerProductCategoryFourthLevel.fragmentManager!!
                    fragment.setArguments(extras)
                    fragmentTransaction = fragmentManager.beginTransaction()
                    val backStackEntry = fragmentManager.getBackStackEntryCount()
                    fragmentTransaction.addToBackStack(null)
                    // Uses add rather than replace, so this fragment stays underneath the cart in
                    // homeContainer. Popping the back stack returns to this screen.
                    fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    try {

                        // In the fallback, the "iv_back" flag travels inside a Bundle under the
                        // "extra" key, not as a top-level intent extra.
                        val intent = Intent(context, CustomerCartActivity::class.java)
                        val extras = Bundle()
                        extras.putString("iv_back", "yes")
                        intent.putExtra("extra", extras)
                        startActivity(intent)

                    } catch (e: Exception) {

                    }
                }


            }
        } catch (e: java.lang.Exception) {
        }

        _floatingMyApps = view.findViewById(R.id._floatingMyApps)

        try {
            if (wacApp.IS_DEMO) {
                _floatingMyApps!!.visibility = View.GONE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }
        _floatingMyApps!!.setOnClickListener {
            val vibrator: Vibrator =
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(80)
            // With a portal session flagged, vibrates, starts the My Apps activity with CLEAR_TOP
            // and NEW_TASK, then finishes the current activity.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intentPortal = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                intentPortal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intentPortal)
                requireActivity().finish()
            } else {
                val intentPortal =
                        Intent(requireActivity(), Portal_Login_Activity::class.java)
                intentPortal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                requireActivity().finish()
            }
        }
    }




    /**
     * Rebuilds the list from the JSON cached under "productCategoryResponse". It follows the path
     * indices saved as "FirstStep", "positionc" and "thirdStep" by the earlier levels, then hands
     * the matching children to the adapter.
     */
    private fun setListValue() {
        _tootlbarHeading!!.setText(_categoryName)
        try {
            _tootlbarHeading!!.setText(_categoryName!!.replace("&amp;", "&"))
        } catch (e: java.lang.Exception) {
        }

        // Gson decodes the cached string into an array of top-level categories, and the array is
        // turned into a List to iterate.
        val productCategoryResponseModel =
                NewSharedPreference.getInstance().getString("productCategoryResponse")
        val categoryList = Gson().fromJson(
                productCategoryResponseModel,
                Array<CustomerCategoryResponseModel>::class.java
        ).toList()
        var catList: List<CustomerCategoryResponseModel.Childrenes1>? = null
        try {
            // For each top-level category, the third level is taken as
            // children[FirstStep].childrens[positionc].childrens1. Any null link or out-of-range
            // index throws, and the inner catch skips that category. When several categories
            // match, the last one wins.
            for (i in categoryList.indices) {
                try {
                    val thirdLevel = categoryList[i].children?.get(
                            NewSharedPreference.getInstance().getString("FirstStep").toInt()
                    )!!.childrens!![NewSharedPreference.getInstance()
                            .getString("positionc").toInt()].childrens1!!
                    // The matching test is boxed Integer.equals on the term_id at index thirdStep
                    // against _categoryId. For example, with FirstStep "0", positionc "2" and
                    // thirdStep "1", entry 1 must have term_id "57" to match _categoryId 57. A
                    // null _categoryId never matches.
                    if (Integer.valueOf(thirdLevel[NewSharedPreference.getInstance()
                                    .getString("thirdStep").toInt()].term_id).equals(_categoryId)
                    ) {
                        // On a match, the list shown is the childrens2 of the entry at _position
                        // in the same childrens1 list.
                        catList =
                                categoryList[i].children?.get(NewSharedPreference.getInstance().getString("FirstStep").toInt())!!.childrens!![NewSharedPreference.getInstance()
                                        .getString("positionc").toInt()]!!
                                        .childrens1!![_position!!].childrens2!!
                    }
                } catch (ex: java.lang.Exception) {
                }
            }
        } catch (e: java.lang.Exception) {
        }
        // When nothing matched, catList!! throws and is ignored, so the adapter keeps its empty
        // initial list.
        try {
            customerProductListCategoryListSecondAdapter!!.updateAppList(
                    catList!!, _position!!
            )
        } catch (e: java.lang.Exception) {
        }

        // The layout manager is assigned three times, and only the last one, a one-column
        // GridLayoutManager, stays. The divider decoration added here remains.
        if (_recyclerProductCategory != null) {
            _recyclerProductCategory!!.layoutManager = LinearLayoutManager(requireContext())
            _recyclerProductCategory!!.addItemDecoration(
                    DividerItemDecoration(
                            _recyclerProductCategory!!.context,
                            DividerItemDecoration.HORIZONTAL
                    )
            )

            _recyclerProductCategory!!.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            _recyclerProductCategory!!.setNestedScrollingEnabled(true)

            _recyclerProductCategory!!.layoutManager =
                    GridLayoutManager(requireContext(), 1)
            _recyclerProductCategory!!.adapter = customerProductListCategoryListSecondAdapter
        }


    }

    /**
     * Called by the adapter with a category id, a display name, a type and a position. Position 5
     * opens ProductListScreenFragment for that category id. Any other position records
     * "FourthStep" and pushes CustomerProductCategoryFifthLevel, passing the same string keys this
     * fragment reads from its own arguments.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {


        if (position == 5) {

            try {
                val intent = Bundle()
                intent.putString(Constants.TITLE, name.toString())
                intent.putInt(Constants.CATEGORY_ID, value)
                intent.putString(Constants.SECTION_NAME, "")
                val fragment: Fragment = ProductListScreenFragment()
                // Uses the nullable fragmentManager; a detached fragment makes the !! below throw,
                // and the catch drops the navigation silently.
                val fragmentManager1 = fragmentManager
                fragment!!.setArguments(intent)
                val fragmentTransaction: FragmentTransaction =
                        fragmentManager1!!.beginTransaction()
                val backStackEntry = fragmentManager1.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null)
                // The fragment is added to homeContainer above this one and placed on the back
                // stack, so Back returns to this level.
                fragmentTransaction.add(R.id.homeContainer, fragment, "OpenProduct")
                fragmentTransaction.commit()
            } catch (e: java.lang.Exception) {
            }

        } else {


            try {
                // Stores this level's position alongside "FirstStep", "positionc" and "thirdStep",
                // the path indices setListValue reads.
                NewSharedPreference.getInstance().putString("FourthStep", position.toString())
                val bundle = Bundle()
                bundle.putString(
                        "value",
                        value.toString()
                )
                bundle.putString("name", name)
                bundle.putString("type", type.toString())
                bundle.putString("position", position.toString())
                bundle.putString(Constants.SECTION_NAME, "")

                // The arguments match the keys read in onCreateView ("value", "name", "position")
                // and add "type" and an empty section name.
                var fragment: Fragment = CustomerProductCategoryFifthLevel()
                fragment!!.setArguments(bundle)
                var fragmentManager1 = fragmentManager
                val fragmentTransaction: FragmentTransaction =
                        fragmentManager1!!.beginTransaction()
                val backStackEntry = fragmentManager1.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(
                        R.id.homeContainer,
                        fragment,
                        "cartp"
                )
                fragmentTransaction.commit()
            } catch (e: java.lang.Exception) {
            }


        }
    }

    /**
     * Recounts the cart on each resume, so the badge reflects changes made on the cart screen or
     * elsewhere after returning.
     */
    override fun onResume() {
        super.onResume()

        getDataFromCartTable()

    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe() is discarded.
     */
    @SuppressLint("CheckResult")

    private fun getDataFromCartTable() {

        try {
            // Created in onResume on the main thread, so runnables posted to it run on the main
            // looper.
            val mHandler = Handler()
            val db: AppDataBase? = AppDataBase.getAppDatabase(requireContext())
            // The Room query runs on the io scheduler. doOnNext is placed before observeOn, so it
            // also runs there, which is why every view change is posted to mHandler.
            Observable.fromCallable { db?.roomDao()?.products }
                    .doOnNext { stringValue: List<CartTableEntity>? ->
                        mHandler.post {
                            arrCartData.clear()
                            // With an empty cart the loop body never runs, so the marker is
                            // hidden in the else branch.
                            if (stringValue!!.isNotEmpty()) {
                                for (ind: CartTableEntity in stringValue) {
                                    // Each row is copied field by field into a new CartTableEntity
                                    // before being added. The badge therefore counts rows, not
                                    // quantities: three rows give "3", whatever their
                                    // productQuantity.
                                    val teacher = CartTableEntity(
                                            ind.id,
                                            ind.productID,
                                            ind.productVariation,
                                            ind.productNanme,
                                            ind.productImage,
                                            ind.productPrice,
                                            ind.productSaleprice,
                                            ind.stockQuantity,
                                            ind.productManageStock,
                                            ind.productSoldIndividually,
                                            ind.productStatus,
                                            ind.productOnsale,
                                            ind.productQuantity,
                                            ind.productCategory,
                                            ind.productParent_id,
                                            ind.productRewards,
                                            ind.amsPriceToDisplay,
                                            ind.variationId,
                                            ind.status,
                                            ind.virtual,
                                            ind._productType,
                                            ind._amsDiscountPercentage,
                                            ind.regular_price,
                                            ind._productRating,
                                            ind._productDefault
                                    )
                                    val productPVariationR =
                                            Integer.parseInt(ind.productQuantity)


                                    arrCartData.add(teacher)
                                    Log.e(
                                            "string",
                                            arrCartData.toString()
                                    )

                                    // This check runs after each add, so the list is never empty
                                    // here. The marker is shown, and its text ends as the final
                                    // row count once the loop is done.
                                    if (arrCartData.isEmpty()) {
                                        cartMarker!!.visibility = View.GONE
                                    } else {

                                        cartMarker!!.visibility = View.VISIBLE

                                        cartMarker!!.setText(arrCartData.size.toString())
                                    }
                                }

                            } else {
                                cartMarker!!.visibility = View.GONE
                            }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object


}
