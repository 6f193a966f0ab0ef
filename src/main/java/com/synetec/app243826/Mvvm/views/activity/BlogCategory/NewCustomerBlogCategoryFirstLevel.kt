/*
 * Shows the child categories of one blog category and opens the blog list for whichever child is
 * tapped. onCreate reads the category name and id from the intent and builds the adapter with this
 * activity as its click callback. It then themes the toolbar and cart badge from the selected
 * store's settings, and fills the list from the blog category JSON cached in shared preferences.
 * The adapter has to exist before setListValue runs, because that method pushes the matching
 * children into it. Each onResume re-reads the cart table on an IO thread and updates the badge on
 * the main thread.
 */
package com.synetec.app243826.Mvvm.views.activity.BlogCategory

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListSecondFirstAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.Callable

import kotlinx.android.synthetic.main.activity_new_customer_product_category_first_level.*

class NewCustomerBlogCategoryFirstLevel : AppCompatActivity(), CategoryClickMethod {

    // Holds this activity so the adapter can call back into _categoryClickMethod when a child row
    // is tapped.
    var categoryClickMethod: CategoryClickMethod? = null
    lateinit var customerCategoryResponseModel : List<CustomerCategoryResponseModel>
    // Parsed from the "value" extra; it stays null if that extra is missing or not numeric.
    var _categoryId:Int?=null
    var _categoryName:String?=null
    var _categoryValue:String?=null

    // Children of the top-level category whose term_id equals _categoryId; stays null when no
    // category matches.
    var customerCategoryResponseModelSecond : List<CustomerCategoryResponseModel.Childrens>?=null
    var customerProductListCategoryListSecondAdapter: CustomeProductListSecondFirstAdapter? = null
    var baseStyle: BaseStyle? = null
    // Rebuilt on every resume; its size, not the summed quantities, is the number shown on the
    // cart badge.
    var arrCartData = ArrayList<CartTableEntity?>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_customer_product_category_first_level)
        categoryClickMethod = this

        // A missing or non-numeric "value" makes toInt throw before the adapter is built, so
        // _categoryId and the adapter both stay null and no category can match in setListValue.
        try {
            _categoryName = intent.getStringExtra("name") // get category name and id from previous activity
            _categoryValue = intent.getStringExtra("value")
            // For example a "value" extra of "12" gives _categoryId 12, which setListValue
            // compares against each term_id.
            _categoryId = _categoryValue!!.toInt()

            customerProductListCategoryListSecondAdapter = CustomeProductListSecondFirstAdapter(
                ArrayList(),
                this,
                categoryClickMethod!!
            )
        } catch (e: Exception) {

        }



        relateBack.setOnClickListener { finish() }
        // Theming runs before the list is filled; both methods set the toolbar heading to
        // _categoryName.
        _setUiColor()
        setListValue()
    }



    @SuppressLint("RestrictedApi")
    private fun _setUiColor() {
        // Wrapping the background lets it take a tint on older API levels; the tint color comes
        // from the store theme through colorcodeverify.
        val drawable = DrawableCompat.wrap(cartMarker.background)
        DrawableCompat.setTint(
            drawable,
            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()))
        )

        cartMarker.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))
        _tootlbarHeading!!.text = _categoryName

        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

        _relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

        _imageSearch!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(  baseStyle!!.header_secondary_color.toString())))

        // The cart icon shows only when the badge is enabled (not 0), the web view interface flag
        // is not 1 and disable_login_signup_module is 0; for example 1, 0, 0 shows it and any
        // other path hides it.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0){
            relateCart!!.visibility = View.GONE
        }else{
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1){
                relateCart!!.visibility = View.GONE
            }else{
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0){
                    relateCart!!.visibility = View.VISIBLE
                }else{
                    relateCart!!.visibility = View.GONE
                }
            }
        }

        // Search is shown only when show_product_search_bool is exactly 1; any other value hides
        // it.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == 1){
            relativeSearch!!.visibility = View.VISIBLE
        }else{
            relativeSearch!!.visibility = View.GONE
        }


        // Drawing system bar backgrounds and clearing the translucent flag let the statusBarColor
        // set next take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

        try{
            relateCart.setOnClickListener {
                try {
                    val intent = Intent(this, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    // The cart screen gets "iv_back" set to "yes", wrapped in a bundle under the
                    // "extra" key.
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e: java.lang.Exception) {

                }
            }
        }catch (e:Exception){

        }
    }


    private fun setListValue() {
        _tootlbarHeading!!.visibility = View.VISIBLE
        _tootlbarHeading!!.text = _categoryName

        val gson = Gson()
        // The cached string is parsed as an array of top-level blog categories, each carrying its
        // own children list.
        val asJson1Store: String = NewSharedPreference.getInstance().getString("blogCategoryResponse") // get data from shared preference
        val news1: Array<CustomerCategoryResponseModel> = gson.fromJson<Array<CustomerCategoryResponseModel>>(asJson1Store, Array<CustomerCategoryResponseModel>::class.java)

        customerCategoryResponseModel = news1.toList()

        // Every entry is scanned; if several share the id, each match overwrites the list and
        // pushes it again, so the last match is what shows.
        for (j in 0 until customerCategoryResponseModel.size) {
            // term_id!! throws if any entry scanned has no term_id.
            if (customerCategoryResponseModel[j].term_id!! == _categoryId) {
                customerCategoryResponseModelSecond = customerCategoryResponseModel[j].children
                // The matched category's children must be non-null here, or the !! throws.
                customerProductListCategoryListSecondAdapter!!.updateAppList(customerCategoryResponseModelSecond!!)

            }
        }

        // Each layoutManager assignment replaces the previous one, so only the one-column
        // GridLayoutManager set last is used, while the divider decoration stays attached.
        if (_recyclerProductCategory != null) {
            _recyclerProductCategory!!.layoutManager = LinearLayoutManager(this)

            _recyclerProductCategory!!.addItemDecoration(
                DividerItemDecoration(
                    _recyclerProductCategory!!.context,
                    DividerItemDecoration.HORIZONTAL
                )
            )

            _recyclerProductCategory!!.layoutManager =
                LinearLayoutManager(this, LinearLayout.VERTICAL, false)
            _recyclerProductCategory!!.isNestedScrollingEnabled = true

            _recyclerProductCategory!!.layoutManager = GridLayoutManager(this, 1)
            _recyclerProductCategory!!.adapter = customerProductListCategoryListSecondAdapter

        }

    }

    // value is the tapped child's id, passed on as a string under CATEGORIES_ID; name fills both
    // the section name and its label.
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        val intent = Intent(this, CustomerBlogListActivity::class.java)
        val bundle = Bundle()
        bundle.putString(Constants.SECTION_NAME, name)
        bundle.putString(Constants.SECTION_NAME_LABEL, name)
        bundle.putString(
            Constants.CATEGORIES_ID,
            value.toString()
        ) // id of the clicked category

        // All arguments travel in one bundle stored under the "blogs" key of the intent.
        bundle.putBoolean(Constants.STICKY, false)
        intent.putExtra("blogs", bundle)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume lets the badge reflect cart changes made on other screens,
        // such as the cart activity opened from here.
        getDataFromCartTable()
    }

    private fun getDataFromCartTable() {
        try {
            // Created on the main thread in onResume, so posting to it moves the list and badge
            // work off the IO thread that runs doOnNext.
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(this)
            // subscribeOn puts the getProducts query and doOnNext on an IO thread; all UI work
            // goes through mHandler rather than through the subscriber.
            Observable.fromCallable(Callable { db?.roomDao()?.getProducts() }).doOnNext { list ->
                mHandler.post {

                    // Clearing first stops repeated resumes from adding the same rows again.
                    arrCartData.clear()
                    if (list!!.isNotEmpty()) {
                        // Each row is copied field by field into a new CartTableEntity; two rows
                        // of quantity 3 each still give a badge of 2.
                        for (i in list) {
                            // copy each cart row
                            var cartTableEntity: CartTableEntity? = CartTableEntity(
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
                            var count: Int = i.productQuantity.toInt()
                            arrCartData!!.add(cartTableEntity)
                            Log.e("string", arrCartData.toString())
                        }
                    }
                    // An empty cart hides the badge instead of showing 0.
                    if(arrCartData.isEmpty()){
                        cartMarker.visibility = View.GONE
                    }else{
                        cartMarker.visibility = View.VISIBLE
                        cartMarker.text  = arrCartData.size.toString()
                    }
                }


            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()

        } catch (e: Exception) {
            // Only exceptions thrown while building or subscribing to the stream land here and are
            // printed.
            e.printStackTrace()
        }
    }

}
