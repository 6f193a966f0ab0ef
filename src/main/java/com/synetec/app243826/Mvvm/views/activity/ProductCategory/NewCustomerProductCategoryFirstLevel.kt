/*
 * Shows the sub-categories of one product category picked on an earlier screen, and sends each tap
 * either to a product list or to a deeper category screen. onCreate reads the category id and name
 * from the intent, builds an empty adapter that reports taps back to this activity, themes the
 * toolbar and cart badge from the stored store theme, and then fills the list from category JSON
 * cached in shared preferences. Each onResume reads the cart table from the Room database on an IO
 * thread and posts the row count to the badge on the main thread. The adapter must exist before
 * setListValue runs, because that method pushes children into it.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductCategory

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.BlogCategory.CustomeBlogListCategorySecondAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel.Childrens
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_new_customer_product_category_first_level.*

class NewCustomerProductCategoryFirstLevel : AppCompatActivity(), CategoryClickMethod {


    // Set to this activity in onCreate and handed to the adapter, so taps on adapter items arrive
    // in _categoryClickMethod.
    var categoryClickMethod: CategoryClickMethod? = null

    // Filled from the intent extras "name" and "value"; _categoryId is "value" parsed to Int and
    // matched against each top-level term_id.
    var _categoryName : String? = null
    var _categoryId: Int? = null
    var _categoryValue: String? = null

    // Top-level categories decoded from the cached JSON; lateinit and assigned only in
    // setListValue.
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>

    var customerProductListCategoryListSecondAdapter: CustomeBlogListCategorySecondAdapter? = null

    // Children of the matching top-level category; stays null when no term_id equals _categoryId.
    var customerCategoryResponseModelSecond: List<Childrens>? = null

    var baseStyle : BaseStyle? = null

    // Rebuilt on every cart read; its size is the number shown on the cart badge.
    var arrCartData = ArrayList<CartTableEntity>()

    // Visible only when wacApp.IS_DEMO is true; any exception while checking hides it.
    var _floatingMyApps: FloatingActionButton? = null


    // Requires Lollipop because _setUiColor calls Drawable.setTint and sets window.statusBarColor.
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_customer_product_category_first_level)
        categoryClickMethod = this@NewCustomerProductCategoryFirstLevel

        _categoryName = intent.getStringExtra("name")
        _categoryValue = intent.getStringExtra("value")
        // A missing "value" extra fails at the !!, and a non-numeric string makes parseInt throw,
        // so callers must pass the id as a numeric string.
        _categoryId = Integer.parseInt(_categoryValue!!)


        // Starts with an empty list; setListValue replaces it through updateAppList once the
        // matching category is found.
        customerProductListCategoryListSecondAdapter = CustomeBlogListCategorySecondAdapter(
            ArrayList<Childrens>(),
            this@NewCustomerProductCategoryFirstLevel,
            categoryClickMethod!!
        )

        relateBack.setOnClickListener {
            finish()
        }
        // _setUiColor runs first, then setListValue sets the heading text again and binds the
        // list.
        _setUiColor()
        setListValue()

    }

    // Every color string from the theme goes through Helper.colorcodeverify before
    // Color.parseColor. A null theme, app_settings or product_settings throws at the !! chain.
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun _setUiColor() {
        // The badge background is wrapped with DrawableCompat so the tint applies on all API
        // levels.
        val drawable: Drawable = cartMarker!!.background
        val wrapDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(
            wrapDrawable,
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                )
            )
        )
        cartMarker!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                )
            )
        )


        _tootlbarHeading.text = _categoryName

        // Cached for the header colors below: the primary color paints the toolbar and status bar,
        // the secondary color paints the icons and title.
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

        _relativeToolbar.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color.toString()
                )
            )
        )
        _imageBack.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
            )
        )
        imageCartIcon.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
            )
        )
        _imageSearch.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
            )
        )
        _tootlbarHeading.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
            )
        )
        // The font path is built from the theme name, e.g. "Roboto" gives "fonts/Roboto.ttf"; if
        // the asset is missing, createFromAsset throws and the title keeps its default typeface.
        try {
            val customeFontName=
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name +".ttf"
            val font_btn = Typeface.createFromAsset(
                assets, "fonts/" + customeFontName
            )
            _tootlbarHeading!!.typeface = font_btn
        }catch (e:java.lang.Exception){

        }

        // The cart shows only when all three checks pass: badge enabled (not 0), web view
        // interface off (not 1) and login/signup module enabled (0).
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0 ||
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1
            || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0
        ) {
            relateCart!!.visibility = View.GONE
        } else {
            relateCart!!.visibility = View.VISIBLE
        }


        // statusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // translucent status is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

        try {
            relateCart!!.setOnClickListener {
                try {
                    // The cart screen receives an "extra" bundle with iv_back = "yes".
                    val i = Intent(this, CustomerCartActivity::class.java)
                    val b = Bundle()
                    b.putString("iv_back", "yes")
                    i.putExtra("extra", b)
                    startActivity(i)
                } catch (e: Exception) {

                }
            }
        }catch (e: Exception) {

        }

        _floatingMyApps = findViewById(R.id._floatingMyApps)
        try {
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        }
        catch (e: Exception){
            _floatingMyApps!!.visibility = View.GONE
        }

        // Vibrates for 80 ms, then opens the portal apps screen if a portal session flag is
        // stored, otherwise portal login. CLEAR_TOP plus NEW_TASK and finish() leave this screen.
        _floatingMyApps!!.setOnClickListener {

            // Vibrate for 80 milliseconds
            val v = (getSystemService(VIBRATOR_SERVICE) as Vibrator)
            v.vibrate(80)


            if(NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION) == true){
                val  i = Intent (this, Portal_MyApps_Activity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
                finish()
            }
            else{
                val  i = Intent (this, Portal_Login_Activity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
                finish()
            }
        }
    }

    // Decodes the "productCategoryResponse" JSON into the top-level list and finds the entry whose
    // term_id equals _categoryId. Its children go to the adapter; with no match, the list stays
    // empty.
    private fun setListValue(){

        _tootlbarHeading!!.visibility = View.VISIBLE
        _tootlbarHeading!!.text = _categoryName


        val json = NewSharedPreference.getInstance().getString("productCategoryResponse")

        val lists =
            Gson().fromJson(
                json,
                Array<CustomerCategoryResponseModel>::class.java
            ).toList()

        customerCategoryResponseModel = lists

        // Each match updates the adapter, so if term_ids repeat, the last matching entry's
        // children are shown. A null term_id throws at the !!.
        for(i in customerCategoryResponseModel.indices){

            if(customerCategoryResponseModel[i].term_id!! == _categoryId){

                customerCategoryResponseModelSecond = lists[i].children


                customerProductListCategoryListSecondAdapter!!.updateAppList(
                    customerCategoryResponseModelSecond!!
                )
            }
        }

        // layoutManager is assigned three times here. Only the last one, a one-column
        // GridLayoutManager, stays in effect, giving a single vertical column; the divider
        // decoration is kept.
        _recyclerProductCategory?.run {

            _recyclerProductCategory!!.layoutManager = LinearLayoutManager(this@NewCustomerProductCategoryFirstLevel)

            _recyclerProductCategory.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.HORIZONTAL
                )
            )

            _recyclerProductCategory!!.layoutManager = LinearLayoutManager(
                this@NewCustomerProductCategoryFirstLevel, RecyclerView.VERTICAL, false
            )

            _recyclerProductCategory!!.setNestedScrollingEnabled(true)


            this.layoutManager = GridLayoutManager(this@NewCustomerProductCategoryFirstLevel, 1)

            this.adapter = customerProductListCategoryListSecondAdapter
        }

    }
    // position 5 opens the product list for the tapped category. Any other position opens
    // NewCustomerProductSecondLevel with every value passed as a string, e.g. value=12,
    // name="Shoes", type=2, position=3 gives extras "12", "Shoes", "2", "3".
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {

        if (position == 5) {
            val intent_cart = Intent(this, ProductListScreen::class.java)

            // These preference keys record that the product list was reached from a category, and
            // which one, alongside the TITLE and CATEGORY_ID bundle.
            NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
            NewSharedPreference.getInstance().putString("_productcategryName", name)
            NewSharedPreference.getInstance().putString("_productcategryId", value.toString())
            val b = Bundle()
            b.putString(Constants.TITLE, name)
            b.putInt(Constants.CATEGORY_ID, value)
            intent_cart.putExtra("extra", b)

            startActivity(intent_cart)
        } else {

            val intent = Intent(this@NewCustomerProductCategoryFirstLevel, NewCustomerProductSecondLevel::class.java)
            intent.putExtra("value",value.toString())
            intent.putExtra("name",name)
            intent.putExtra("type",type.toString())
            intent.putExtra("position",position.toString())
            startActivity(intent)
        }

    }



    // Runs on every return to this screen, so the badge reflects cart changes made elsewhere.
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    // fromCallable queries the cart rows on an IO thread, and doOnNext runs on that same thread.
    // UI work is therefore posted to a Handler, which was created on the main thread because this
    // is called from onResume.
    private fun getDataFromCartTable() {
        try {
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(this)
            Observable.fromCallable {
                db?.roomDao()?.products
            }
                .doOnNext { t ->
                    mHandler.post(Runnable {
                        var entity: CartTableEntity
                        // Cleared first so rows from an earlier resume are not counted twice.
                        arrCartData.clear()
                        // An empty cart skips the loop entirely and hides cartMarker.
                        if (t!!.isNotEmpty()) {
                            for (i in t) {
                                // Copies each row field by field into a new CartTableEntity kept
                                // in arrCartData.
                                entity = CartTableEntity(
                                    i.id,
                                    i.productID,
                                    i.productVariation,
                                    i.productNanme,
                                    i.productImage,
                                    i.productPrice,
                                    i.productSaleprice,
                                    i.stockQuantity,
                                    i.productManageStock,
                                    i.productSoldIndividually,
                                    i.productStatus,
                                    i.productOnsale,
                                    i.productQuantity,
                                    i.productCategory,
                                    i.productParent_id,

                                    i.productRewards,
                                    i.amsPriceToDisplay,
                                    i.variationId,
                                    i.status,
                                    i.virtual,
                                    i._productType,
                                    i._amsDiscountPercentage,
                                    i.regular_price,
                                    i._productRating,
                                    i._productDefault
                                )
                                val string = i.productQuantity
                                val wordToCount = Integer.parseInt(string)

                                arrCartData.add(entity)
                                Log.e("string", arrCartData.toString())

                                // Updated inside the loop, so after the last row the badge shows
                                // the row count, e.g. 3 rows give "3". The count is rows, not
                                // summed quantities.
                                if (arrCartData.isEmpty()) cartMarker!!.visibility = View.GONE
                                else {
                                    cartMarker!!.visibility = View.VISIBLE
                                    cartMarker!!.text = arrCartData.size.toString()
                                }
                            }

                        } else {
                            // An empty cart hides the badge.
                            cartMarker!!.visibility = View.GONE
                        }
                    })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            // Exceptions thrown while setting up the query are only printed; the badge keeps its
            // previous state.
            e.printStackTrace()
        }
    }

}
