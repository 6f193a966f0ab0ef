/*
 * Shows one level of a product category tree that is cached as JSON in shared preferences, as a
 * single-column list. onCreate first reads the name, value and position extras into the private
 * fields, then creates an empty adapter. setListValue finds the matching child category and fills
 * the adapter, and _setUiColor applies the selected store's theme and decides whether the cart and
 * demo buttons appear. The adapter reports taps back through _categoryClickMethod, which opens
 * either the product list or the next category level. setListValue and _setUiColor both read the
 * extras, so those must be stored before either runs.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductCategory

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListThirdFirstAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * Implements CategoryClickMethod so that it can pass itself to the adapter as the tap callback.
 */
class NewCustomerProductSecondLevel : AppCompatActivity(), CategoryClickMethod {

    /**
     * Created empty in onCreate, and its rows are supplied later by updateAppList in setListValue.
     */
    var customerProductListCategoryListSecondAdapter: CustomeProductListThirdFirstAdapter? = null
    var categoryClickMethod: CategoryClickMethod? = null
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null
    var baseStyle: BaseStyle? = null
    private var _categoryName: String? = null
    private var _categoryValue: String? = null
    private var _categoryPosition: String? = null
    /**
     * Parsed from the "value" extra, then compared with each candidate child's term_id.
     */
    private var _categoryId: Int? = null
    /**
     * Parsed from the "position" extra, and used as the index into each top-level category's
     * children.
     */
    private var _position: Int? = null
    private var _floatingMyApps: FloatingActionButton? = null

    fun get_categoryName():String?{
        return _categoryName
    }
    fun set_categoryName(value:String?){
        this._categoryName = value
    }
    fun get_categoryValue():String?{
        return _categoryValue
    }
    fun set_categoryValue(value:String?){
        this._categoryValue = value
    }
    fun get_categoryPosition():String?{
        return _categoryPosition
    }
    fun set_categoryPosition(value:String?){
        this._categoryPosition = value
    }
    fun get_categoryId():Int?{
        return _categoryId
    }
    fun set_categoryId(value:Int?){
        this._categoryId = value
    }
    fun get_position():Int?{
        return _position
    }
    fun set_position(value:Int?){
        this._position = value
    }
    fun get_floatingMyApps():FloatingActionButton?{
        return _floatingMyApps
    }
    fun set_floatingMyApps(value:FloatingActionButton?){
        this._floatingMyApps = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_customer_product_category_first_level)
        categoryClickMethod = this
        set_categoryName(intent.getStringExtra("name"))
        set_categoryValue(intent.getStringExtra("value"))
        set_categoryPosition(intent.getStringExtra("position"))
        // A missing extra makes !! throw, and a non-numeric one makes toInt throw
        // NumberFormatException, so the screen cannot start without both numbers.
        set_categoryId(get_categoryValue()!!.toInt())
        set_position(get_categoryPosition()!!.toInt())
        // The adapter starts with an empty ArrayList so the RecyclerView can be bound even when no
        // matching children are found.
        customerProductListCategoryListSecondAdapter = CustomeProductListThirdFirstAdapter(ArrayList(),this@NewCustomerProductSecondLevel,categoryClickMethod!!)
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener(){
            finish()
        }
        setListValue()
        _setUiColor()
    }

    private fun _setUiColor() {
        findViewById<TextView>(R.id._tootlbarHeading).text = get_categoryName()
        val storeData = NewSharedPreference.getInstance().getSelectedNewStore()!!
        baseStyle = storeData.theme!!.base_style
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, and these
        // calls are not guarded. The primary header color paints the toolbar background, and the
        // secondary color tints the back, cart and search icons and the heading text.
        findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
        findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        findViewById<ImageView>(R.id._imageSearch).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        try {
            // The font file name is built as fonts/<header_font_name>.ttf. If the asset cannot be
            // loaded, the exception is swallowed and the heading keeps its default typeface.
            val tf = Typeface.createFromAsset(assets, "fonts/" + baseStyle!!.header_font_name + ".ttf")
            findViewById<TextView>(R.id._tootlbarHeading).typeface = tf
        } catch (e:Exception) {
        }

        // Cart icon is shown only when the store settings allow it
        val store_data = NewSharedPreference.getInstance().getSelectedNewStore()!!
        // The cart is visible only when enable_cart_badge is not 0, enable_web_view_interface_bool
        // is not 1, and disable_login_signup_module is exactly 0. For example, badge 1, web view 0
        // and login flag 0 show it, while the same values with the login flag null hide it.
        val enable_cart_badge = store_data!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge
        if (enable_cart_badge == 0) {
            findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
        } else {

            val enable_web_view_interface_bool = store_data!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool
            if (enable_web_view_interface_bool == 1) {
                findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
            } else {
                val disable_login_signup_module = store_data!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module
                if (disable_login_signup_module == null || disable_login_signup_module != 0) {
                    findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                }
            }
        }
        // The window must draw system bar backgrounds and must not be translucent for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        try {
            findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
                try {
                    val i = Intent(this@NewCustomerProductSecondLevel, CustomerCartActivity::class.java)
                    val b = Bundle()
                    // The cart screen receives a Bundle under the key "extra" that holds iv_back
                    // set to "yes".
                    b.putString("iv_back", "yes")
                    i.putExtra("extra", b)
                    startActivity(i)
                }catch (e:Exception) {
                }
            }
        }catch (e:Exception){

        }
        set_floatingMyApps(findViewById<FloatingActionButton>(R.id._floatingMyApps))
        try {
            // The My Apps button is shown only when wacApp.IS_DEMO is true. Any exception while
            // deciding this falls back to hiding it.
            if (wacApp.IS_DEMO) {
                get_floatingMyApps()!!.visibility = View.VISIBLE
            } else {
                get_floatingMyApps()!!.visibility = View.GONE
            }
        } catch (e:Exception) {
            get_floatingMyApps()!!.visibility = View.GONE

        }

        get_floatingMyApps()!!.setOnClickListener(View.OnClickListener {
            run {
                val int = Intent(this, Portal_MyApps_Activity::class.java)
                // The portal screen is opened with NEW_TASK and CLEAR_TOP, and finish then closes
                // this screen as well.
                int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(int)
                finish()

            }
        })
    }

    private fun setListValue() {
        findViewById<TextView>(R.id._tootlbarHeading).text = get_categoryName()
        val productCategoryResponse =
            NewSharedPreference.getInstance().getString("productCategoryResponse")
        val gson = Gson()
        // The cached string is expected to be a JSON array of top-level categories.
        val array = gson.fromJson(productCategoryResponse, Array<CustomerCategoryResponseModel>::class.java)
        val list1 = array.toList()
        var tempList:List<CustomerCategoryResponseModel.Childrensss>?= null
        try {
            // Every top-level category is checked at the same child index, and the loop never
            // breaks, so the last match wins. For example, with position 2 and categoryId 15, any
            // entry whose children[2].term_id is 15 supplies children[2].childrens. An entry with
            // fewer than three children throws, the exception is swallowed, and the loop moves on.
            for (index in 0 until list1.size) {
                try {
                    if(list1.get(index).children?.get(get_position()!!)!!.term_id==get_categoryId()){
                        tempList = list1.get(index).children?.get(get_position()!!)?.childrens
                    }
                } catch (e:Exception) {
                }
            }
        } catch (e:Exception) {
        }
        try {
            // If nothing matched, tempList is null and !! throws. That exception is caught, so the
            // adapter keeps its empty list and the screen shows no rows.
            customerProductListCategoryListSecondAdapter!!.updateAppList(tempList!!,get_position()!!)
        } catch (e:Exception) {
        }
        // The layout manager is assigned three times, and only the last assignment takes effect: a
        // GridLayoutManager with a span of 1, which gives one vertical column. The divider uses
        // orientation 0, which is DividerItemDecoration.HORIZONTAL.
        val recyclerProductCategory = findViewById<RecyclerView>(R.id._recyclerProductCategory)
        if (recyclerProductCategory != null) {
            recyclerProductCategory.layoutManager = LinearLayoutManager(
                this@NewCustomerProductSecondLevel
            )
            recyclerProductCategory.addItemDecoration(DividerItemDecoration(recyclerProductCategory.getContext(), 0))
            recyclerProductCategory.layoutManager = LinearLayoutManager(this@NewCustomerProductSecondLevel, LinearLayoutManager.VERTICAL, false)
            recyclerProductCategory.isNestedScrollingEnabled = true
            recyclerProductCategory.layoutManager = GridLayoutManager(this@NewCustomerProductSecondLevel, 1)
            recyclerProductCategory.adapter = customerProductListCategoryListSecondAdapter
        }
    }
    /**
     * The adapter calls this method when a row is tapped. A position of exactly 5 opens
     * ProductListScreen. Before it does, the category name and id are saved under the _product*
     * preference keys, and the title and id are passed in a Bundle under "extra". Any other
     * position opens NewCustomerProductThirdLevel with value, name, type and position all as
     * string extras. That is the same string form this screen reads its own extras in.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        if (position == 5) {
            val i = Intent(this@NewCustomerProductSecondLevel,
                    ProductListScreen::class.java)
            NewSharedPreference.getInstance()
                    .putString("_productClickOnDashBoard", "catergory")
            NewSharedPreference.getInstance()
                    .putString("_productcategryName", name)
            NewSharedPreference.getInstance().putString("_productcategryId", value.toString())
            val b = Bundle()
            b.putString(Constants.TITLE, name.toString())
            b.putInt(Constants.CATEGORY_ID, value)
            i.putExtra("extra", b)
            startActivity(i)
        } else {
            val i = Intent(this@NewCustomerProductSecondLevel,
                    NewCustomerProductThirdLevel::class.java)
            i.putExtra("value", value.toString())
            i.putExtra("name", name)
            i.putExtra("type", type.toString())
            i.putExtra("position", position.toString())
            startActivity(i)
        }
    }
}
