/*
 * Shows the third level of a cached product category tree and opens a product list when one of its
 * entries is tapped. onCreate reads the name, value and position extras, builds the adapter with
 * the activity as its click callback, fills the list, then themes the toolbar. setListValue finds
 * the chosen second-level child in the cached category JSON and passes that child's childrens to
 * the adapter. Taps come back through _categoryClickMethod, which records the choice in shared
 * preferences and starts ProductListScreen.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductCategory

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListThirdFirstAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import kotlinx.android.synthetic.main.activity_new_customer_product_category_first_level.*

class NewCustomerProductThirdLevel : AppCompatActivity(), CategoryClickMethod {
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null
    var categoryClickMethod: CategoryClickMethod? = null
    var customerProductListCategoryListSecondAdapter: CustomeProductListThirdFirstAdapter? = null
    var _categoryName: String? = null
    var _categoryValue: String? = null
    var _categoryPosition: String? = null
    var _categoryId: Int? = null
    var _position: Int? = null
    var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_customer_product_category_first_level)
        // Must be set before the adapter is built, because the adapter receives it through a
        // non-null assertion.
        categoryClickMethod = this
        _categoryName = intent.getStringExtra("name")
        _categoryValue = intent.getStringExtra("value")
        _categoryPosition = intent.getStringExtra("position")
        // The value and position extras must be present and numeric, or onCreate throws. For
        // example, value "57" and position "2" give _categoryId 57 and _position 2.
        _categoryId = _categoryValue!!.toInt()
        _position = _categoryPosition!!.toInt()
        // The adapter starts with an empty list, and setListValue supplies the real items
        // afterwards.
        customerProductListCategoryListSecondAdapter = CustomeProductListThirdFirstAdapter(
            ArrayList<CustomerCategoryResponseModel.Childrensss>(), this, categoryClickMethod!!
        )
        relateBack.setOnClickListener { finish() }
        setListValue()
        _setUiColor()
    }

    private fun _setUiColor() {
        _tootlbarHeading.text = _categoryName
        // The selected store and its theme must exist, or the assertions throw.
        val data = NewSharedPreference.getInstance().selectedNewStore!!
        baseStyle = data.theme!!.base_style
        // The primary header color paints the toolbar and status bar, and the secondary color
        // tints the icons and heading. parseColor throws IllegalArgumentException on text it
        // cannot parse.
        _relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
        _imageBack.drawable.setTint(
            Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        imageCartIcon.drawable.setTint(
            Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _imageSearch.drawable.setTint(
            Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _tootlbarHeading.setTextColor(
            Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

        //hide cart icon
        val newStoreData = NewSharedPreference.getInstance().selectedNewStore!!
        // The first matching condition decides. For example, enable_cart_badge 1,
        // enable_web_view_interface_bool 0 and disable_login_signup_module 1 fall through to the
        // final branch and hide the cart.
        if (newStoreData.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0) {
            relateCart.visibility = View.GONE
        } else if (newStoreData.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1) {
            relateCart.visibility = View.GONE
        } else if (newStoreData.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
            relateCart.visibility = View.VISIBLE
        } else {
            relateCart.visibility = View.GONE
        }

//hide search icon
        if (newStoreData.theme!!.app_settings!!.product_settings!!.show_product_search_bool != 1) {
            relativeSearch.visibility = View.GONE
        } else {
            relativeSearch.visibility = View.VISIBLE
        }


        // statusBarColor only takes effect with system bar backgrounds drawn and translucent
        // status cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

      try {
      relateCart.setOnClickListener { view ->
    try {
        val intent = Intent(
            this,
            CustomerCartActivity::class.java
        )
        // The cart screen reads this bundle from the "extra" key.
        val b = Bundle()
        b.putString("iv_back", "yes")
        intent.putExtra("extra", b)
        startActivity(intent)
    } catch (e: Exception) {
    }
}
      } catch (e: Exception) {
      }



    }

    private fun setListValue() {
        _tootlbarHeading.text = _categoryName

        // The category tree is read from the JSON array stored under "productCategoryResponse".
        val productListModel = NewSharedPreference.getInstance().getString("productCategoryResponse")
        val productCategoryRes =
            Gson().fromJson(productListModel, Array<CustomerCategoryResponseModel>::class.java).toList()

        var thirdLevelList: List<CustomerCategoryResponseModel.Childrensss>? = null
        try {
            // The loop does not stop at a match, so the last top-level category whose child at
            // _position has term_id equal to _categoryId supplies the list. A category with null
            // children throws, which ends the search and keeps any match already found.
            for (x in productCategoryRes.indices) {
                // Top-level categories with no child at index _position are skipped.
                if (productCategoryRes[x].children!!.getOrNull(_position!!)?.term_id == _categoryId) {
                    thirdLevelList = productCategoryRes[x].children?.get(_position!!)?.childrens
                }
            }
        } catch (e: Exception) {
        }
        try {
            // If no category matched, thirdLevelList is null and the assertion throws. The
            // exception is swallowed, so the adapter is never attached and the list stays empty.
            customerProductListCategoryListSecondAdapter!!.updateAppList(thirdLevelList!!,
                _position!!)
            if (_recyclerProductCategory != null) {
                _recyclerProductCategory.setLayoutManager(LinearLayoutManager(this))
                // Orientation 0 is DividerItemDecoration.HORIZONTAL.
                _recyclerProductCategory.addItemDecoration(DividerItemDecoration(_recyclerProductCategory.context, 0))
                _recyclerProductCategory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                _recyclerProductCategory.isNestedScrollingEnabled = true
                // This replaces both earlier layout managers, so the list is laid out as a
                // one-column grid.
                _recyclerProductCategory.layoutManager = GridLayoutManager(this, 1)
                _recyclerProductCategory.adapter = customerProductListCategoryListSecondAdapter
            }

        } catch (e: Exception) {
        }
    }

    // Only value (the category id) and name are used. The id is stored as a string under
    // "_productcategryId" and also passed as an int in the "extra" bundle.
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        val intent = Intent(this, ProductListScreen::class.java)
        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
        NewSharedPreference.getInstance().putString("_productcategryName", name)
        NewSharedPreference.getInstance().putString("_productcategryId", "" + value)
        val b = Bundle()
        b.putString(Constants.TITLE, name.toString())
        b.putInt(Constants.CATEGORY_ID, value)
        intent.putExtra("extra", b)
        startActivity(intent)
    }
}
