/*
 * Shows product attributes as a filter list for one category or for featured products, and turns
 * the user's saved choices into a query fragment kept in NewSharedPreference. onCreate reads the
 * title and category id from the "extra" bundle, binds the views, applies theme colors, then asks
 * CustomerAttributesViewModel for the attributes. The response observer fills the adapter, hides
 * the progress bar and stores the list in NewSharedPreference. On each resume the stored
 * selections are rebuilt into the FILTERSELECTED string. The clear actions empty that state and
 * fetch again, while apply and back only close the screen.
 */
package com.synetec.app243826.Mvvm.views.activity.FilterAndSort

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.FilterAndSort.CustomerFilterListAdapter
import com.synetec.app243826.Mvvm.model.CustomerExtraData
import com.synetec.app243826.Mvvm.model.SelectBrands
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerAttributesViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerFilterActivity : AppCompatActivity() {

    private lateinit var viewModelAttributes: CustomerAttributesViewModel
    /**
     * Holds the "extra" bundle from the launching intent; it stays null when no bundle was passed.
     */
    var b: android.os.Bundle? = null
    var baseStyle: BaseStyle? = null

     var _relativeToolbar: RelativeLayout? = null
     var _imageCross: ImageView? = null
     var _imageBack: ImageView? = null
     var imageCartIcon: ImageView? = null
     var _tootlbarHeading: TextView? = null
     var relateCross: RelativeLayout? = null
     var relateBack: RelativeLayout? = null
     var relateCart: RelativeLayout? = null
     var relateText: RelativeLayout? = null
     var text: TextView? = null
    private lateinit var filter_recycler: RecyclerView
    var progress: ProgressBar? = null
    var applyFilter: Button? = null
    var filterAdapter: CustomerFilterListAdapter? = null
    /**
     * Set from the bundle's TITLE after HTML decoding; the value "featured_products" switches the
     * request to the featured query.
     */
    private var title = ""
    /**
     * Kept as the decimal text of the bundle's int, so a missing CATEGORY_ID reads as 0 and gives
     * "category=0".
     */
    private var categoryId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_filter)
        b = intent.getBundleExtra("extra")
        // Without a bundle, title and categoryId stay empty, so the request becomes
        // "ams-product-attributes?category=" with no id.
        if(b!=null){
            // Html.fromHtml turns entities in the title, such as "&amp;", into plain characters
            // before it is compared with "featured_products".
            title = Html.fromHtml(b!!.getString(Constants.TITLE), 0).toString()
            categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
        }
        // initView must run first: it sets the lateinit view model and recycler that setUiColor
        // and observeAttributesData use.
        initView()
        setUiColor()
        // The bar stays visible until the attributes observer sets it to GONE.
        progress!!.visibility = View.VISIBLE
        // If the first request throws, the category query is tried once more; a second failure
        // just ends onCreate.
        try {
            if (title == "featured_products"){
                observeAttributesData("ams-product-attributes?featured=featured")
            } else {
                observeAttributesData("ams-product-attributes?category=$categoryId")
            }
        } catch (e: Exception) {
            try {
                observeAttributesData("ams-product-attributes?category=$categoryId")
            }catch (e: Exception) {
                return
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getValueFromSelectedFilter() {
        val list: ArrayList<String> = ArrayList()
        val list2 = ArrayList<String>()
        var filterValue = ""

        val customerSelectBrandArrayList: ArrayList<SelectBrands>? = NewSharedPreference.getInstance().getCustomerSelectBrandArrayList()
        if (customerSelectBrandArrayList == null) {
            filterValue = ""
        } else {
            // Entries with an empty listId are dropped, and groupBy keeps the order in which each
            // listId first appears while putting its entries next to each other. For example,
            // (color,5), (size,2), (color,7) becomes color:[5,7], size:[2], which builds
            // "&filter[color]=5,7&filter[size]=2".
            for (select in customerSelectBrandArrayList.filter { it.listId.toString() != "" }.groupBy { it.listId }.values.flatten()) {
                val brand: String = select.brandId.toString()
                // `list` records the listIds already opened, so each later brand of the same
                // listId is only appended after a comma.
                if (list.contains(select.listId)) {
                    Log.e("Check1", select.listId)
                    filterValue += "," + brand
                } else {
                    list.add(select.listId)
                    filterValue += "&filter[" + select.listId + "]=" + brand
                }
                Log.e("peint", list.toString())
            }
        }

        var brand: String = ""
        var slugName: String = ""
        for (select in customerSelectBrandArrayList.orEmpty()) {
            slugName = "[" + select.listId + "]"
            if (brand == "") {
                brand = select.brandId
            } else {
                brand = brand + "," + select.brandId
            }
        }
        Log.e("slugName", slugName )
        Log.e("slugId", brand )
        Log.e("slugFilter", "&filter" + slugName + "=" + brand )
        Log.e("finalFilter", "&filter" + slugName + "=" + brand)

        // Overwrites the stored string on every call, so removing all selections leaves it empty.
        NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, filterValue)
        Log.e("finalFilter1", NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED))

    }

    /**
     * Binds the views, creates the view model and adapter, and wires the toolbar and button
     * listeners; it must run before any fetch.
     */
    fun initView() {
        viewModelAttributes = ViewModelProvider(this)[CustomerAttributesViewModel::class.java]
        // The adapter starts empty and is filled later through getFilterList in the attributes
        // observer.
        filterAdapter= CustomerFilterListAdapter(this, ArrayList())
        _relativeToolbar = findViewById(R.id.toolbar)
        relateBack = findViewById(R.id.relateBack)
        relateCross = findViewById(R.id.relateCross)
        relateCart = findViewById(R.id.relateCart)
        relateText = findViewById(R.id.relateText)
        _imageCross = findViewById(R.id.imageCross)
        // The cross icon and its container are hidden, so back is the only toolbar navigation on
        // this screen.
        _imageCross!!.setVisibility(View.GONE)
        _imageBack = findViewById(R.id.imageBack)
        imageCartIcon = findViewById(R.id.imageCartIcon)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        text = findViewById(R.id.text)
        filter_recycler = findViewById(R.id.filter_recycler)
        progress = findViewById(R.id.progressFilter)
        applyFilter = findViewById(R.id.applyFilter)
        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.GONE
        _tootlbarHeading!!.text = getString(R.string.filter)
        relateText!!.setVisibility(View.VISIBLE)
        text!!.setText(getString(R.string.clear))
        // Tapping the container drops the saved selections and empties FILTERSELECTED. The text
        // view's own listener also clears the sort value.
        relateText!!.setOnClickListener(View.OnClickListener {
            Log.e("AfterClear", "1")
            NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            NewSharedPreference.getInstance().removeFilterArray()
            try {
                if (title == "featured_products"){
                    observeAttributesData("ams-product-attributes?featured=featured")
                } else {
                    observeAttributesData("ams-product-attributes?category=$categoryId")
                }
            } catch (e: Exception) {
                try {
                    observeAttributesData("ams-product-attributes?category=$categoryId")
                }catch (e: Exception) {
                    return@OnClickListener
                }
            }
        })

        relateBack!!.setOnClickListener(View.OnClickListener {
            this.finish()
        })
        // Apply does nothing beyond closing; the selections are whatever NewSharedPreference
        // already holds.
        applyFilter!!.setOnClickListener(View.OnClickListener {
            this.finish()
        })

        text!!.setOnClickListener(View.OnClickListener {
            Log.e("AfterClear", "1")
            NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            NewSharedPreference.getInstance().putString("shortingValue", "")
            NewSharedPreference.getInstance().removeFilterArray()
            try {
                if (title == "featured_products"){
                    observeAttributesData("ams-product-attributes?featured=featured")
                } else {
                    observeAttributesData("ams-product-attributes?category=$categoryId")
                }
            } catch (e: Exception) {
                try {
                    observeAttributesData("ams-product-attributes?category=$categoryId")
                }catch (e: Exception) {
                    return@OnClickListener
                }
            }
        })

    }


    @SuppressLint("SetTextI18n")
    fun setUiColor() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            val window: Window = this.window
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The theme strings pass through Helper.colorcodeverify before Color.parseColor, which
            // throws on text it cannot read.
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color.toString()))
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
            _imageCross!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            try {
                // The font is loaded from assets at fonts/<header_font_name>.ttf; its own try lets
                // a missing font skip only the typeface and not the remaining colors.
                val fontname = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
                val typeface = Typeface.createFromAsset(assets, "fonts/$fontname")
                _tootlbarHeading!!.setTypeface(typeface)
            } catch (ignored: java.lang.Exception) {
            }
            text!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            // GradientDrawable takes the radius in pixels, so the rounding is 10 pixels at any
            // screen density.
            shape.cornerRadius = 10f
            shape.setColor(Color.parseColor(baseStyle!!.button_color))
            applyFilter!!.background = shape
            applyFilter!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Starts the request for the given query path, then observes the view model's LiveData with
     * this activity as lifecycle owner. Only the attributes response drives the UI.
     */
    fun observeAttributesData(value_: String) {
        viewModelAttributes.fetchAttributesData(value_)

        viewModelAttributes.loading.observe(this, Observer<Boolean> {
            if (it != null) {
            }
        })
        viewModelAttributes.error.observe(this, Observer<Boolean> {
            if (it != null) {
            }
        })
        viewModelAttributes.attributesResponse.observe(this, Observer {
            filter_recycler.setLayoutManager(LinearLayoutManager(this))
            // This vertical, non-reversed layout manager replaces the one set on the line above.
            filter_recycler.setLayoutManager(
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            filter_recycler.setAdapter(filterAdapter)
            val arrayList=ArrayList<CustomerExtraData>()
            arrayList.clear()
            // The cast requires the response to be an ArrayList of CustomerExtraData; any other
            // type throws ClassCastException inside the observer.
            val filterlist = it  as ArrayList<CustomerExtraData>
            filterAdapter!!.getFilterList(filterlist)
            progress!!.visibility = View.GONE
            // The same list is saved to NewSharedPreference after the adapter receives it.
            NewSharedPreference.getInstance().customerFiltersArrayList = filterlist
        })
    }

    /**
     * This also runs after the first onCreate, so FILTERSELECTED is rebuilt from the stored
     * selections before the attributes arrive. The adapter refresh redraws rows with what it
     * already holds.
     */
    override fun onResume() {
        super.onResume()
        filterAdapter!!.notifyDataSetChanged()
        getValueFromSelectedFilter()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this@CustomerFilterActivity.finish()
    }
}
