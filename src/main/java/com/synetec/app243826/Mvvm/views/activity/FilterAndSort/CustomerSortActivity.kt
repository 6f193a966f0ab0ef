/*
 * Shows a list of sort options for customer product listings, saves the one tapped in shared
 * preferences and closes. onCreate first writes a default product-list URL to preferences and
 * starts collecting the view model's flow. It then reads title, category id and section name from
 * the "extra" bundle, builds the list and applies the store's theme. initView takes the sort
 * labels from the cached settings JSON, sorts them case-insensitively and hands them to
 * CustomerSortAdapter, which calls sortClick with the chosen label.
 */
package com.synetec.app243826.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.adapter.FilterAndSort.CustomerSortAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.SortClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.ProductPaggingViewModel
import com.synetec.app243826.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(AppCompatActivity::class)
class CustomerSortActivity : Hilt_CustomerSortActivity(), SortClick
{
    var adapter: CustomerSortAdapter? = null
    var _imageCross: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var b: Bundle? = null
    var baseStyle: BaseStyle? = null
    private lateinit var sort_recycler: RecyclerView
    var relateBack: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var imageCartIcon: ImageView? = null
    var sortClick: SortClick? = null
    // Labels shown in the list, rebuilt from settings in initView.
    internal var sortTypeArrayList = ArrayList<String>()
    private var title = ""
    private var sectionName: String? = ""
    private var categoryId = ""
    private val mainViewModel : ProductPaggingViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_sort)
        try {
            // Resets Constants.finalUrl to the customer search API with featured=1 and empty order
            // and orderby parameters before any sort is chosen.
            NewSharedPreference.getInstance()
                    .putString(
                            Constants.finalUrl,
                            NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) + "?featured=1&order=&orderby="
                    )
            // The collector body is empty, so emitted values are received and discarded while the
            // activity is started.
            lifecycleScope.launchWhenStarted {
                mainViewModel.getAllDogs1.collectLatest {

                }
            }
        }catch (e: Exception){

        }

        b = intent.getBundleExtra("extra")
        if (b != null) {
            // The title is parsed from HTML so entities become plain text. The category id is read
            // as an Int and stored as text, so a missing key gives "0".
            title = Html.fromHtml(b!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()
            categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
        }
        // b can still be null here; the catch then leaves sectionName as "".
        try {
            sectionName = b!!.getString(Constants.sectionName)
        } catch (e: Exception) {
        }
        initView()
        setUiColor()
    }


    fun initView() {
        sortClick = this
        // The adapter starts empty and gets its data from updateSortList at the end of initView.
        adapter = CustomerSortAdapter(ArrayList(), sortClick!!)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        relateBack = findViewById(R.id.relateBack)
        relateCross = findViewById(R.id.relateCross)
        relateCart = findViewById(R.id.relateCart)
        _imageCross = findViewById(R.id._imageCross)
        imageCartIcon = findViewById(R.id.imgCart)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        sort_recycler = findViewById(R.id.sort_recycler)
        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.VISIBLE
        _imageCross!!.visibility = View.GONE
        _tootlbarHeading!!.text = getString(R.string.sortBy)
        relateCross!!.setOnClickListener {
            finish()
        }
        try {
            // Settings are cached as a JSON array of SettingResponse, and only the entry with id
            // woocommerce_default_catalog_orderby supplies labels.
            val data = NewSharedPreference.getInstance().getString("responseSettingData")
            val model = Gson().fromJson(data, Array<SettingResponse>::class.java)
            for (item in model.toList()) {
                if (item.id == "woocommerce_default_catalog_orderby") {
                    sortTypeArrayList.clear()
                    // options come as a map string like "{price=..., date=..., ...}"
                    val temp = item.options.toString().replace("{", "").replace("}", "").split(",")
                    // Labels are taken by position, not by key. For "{price=A, date=B, rating=C,
                    // popularity=D, menu_order=E}" this gives "A", " B", " C", " D" and " E",
                    // keeping the space after each comma. With fewer than five parts the index
                    // throws before any add, and the catch leaves the list empty.
                    val temp1 = temp[0].replace("price=", "")
                    val temp2 = temp[1].replace("date=", "")
                    val temp3 = temp[2].replace("rating=", "")
                    val temp4 = temp[3].replace("popularity=", "")
                    val temp5 = temp[4].replace("menu_order=", "")
                    sortTypeArrayList.add(temp1)
                    sortTypeArrayList.add(temp2)
                    sortTypeArrayList.add(temp3)
                    sortTypeArrayList.add(temp4)
                    sortTypeArrayList.add(temp5)
                    // A sixth fixed label is appended that does not come from settings.
                    sortTypeArrayList.add("Sort by price (desc)")
                }
            }
        } catch (e: Exception) {
        }
        sort_recycler.layoutManager = LinearLayoutManager(this)
        // Replaces the layout manager set on the line above.
        sort_recycler!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Sorting runs after all labels are added, so the list is alphabetical rather than in
        // settings order. Labels with a leading space sort ahead of the first label, because a
        // space orders before letters.
        Collections.sort(sortTypeArrayList, String.CASE_INSENSITIVE_ORDER)
        sort_recycler!!.adapter = adapter
        adapter!!.updateSortList(sortTypeArrayList)
    }

    fun setUiColor() {
        // Needs a selected store with a theme. Unlike the font step, these lines have no try, so a
        // null here throws out of onCreate.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The header primary color sets both the status bar and the toolbar. The secondary color
        // tints the close and back icons and the heading text.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify((baseStyle?.header_primary_color).toString()))
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
        _imageCross!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        (findViewById<View>(R.id._imageBack) as ImageView).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        try {
            // The font file is assets/fonts/<header_font_name>.ttf. If it is missing, the
            // exception is ignored and the heading keeps its current typeface.
            val header_fontfs: Typeface = Typeface.createFromAsset(assets, "fonts/" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf")
            _tootlbarHeading!!.typeface = header_fontfs
        } catch (ignored: java.lang.Exception) {
        }
    }

    // Toggles "isSecond": "1" becomes "2", and any other value, including none, becomes "1". It
    // then stores the tapped label as "shortingValue" and closes.
    override fun sortClick(id: String) {
        try {
            if (NewSharedPreference.getInstance().getString("isSecond").equals("1")) {
                NewSharedPreference.getInstance().putString("isSecond", "2")
            } else {
                NewSharedPreference.getInstance().putString("isSecond", "1")
            }

        } catch (e: Exception) {
        }
        NewSharedPreference.getInstance().putString("shortingValue", id);
        Log.e("shotingvalue",
              NewSharedPreference.getInstance().getString("shortingValue").toString())
        finish()
    }

    // Leaving by back does not write "shortingValue", so any sort saved earlier stays in
    // preferences.
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


}
