/*
 * Shows a "sort by" screen whose options come from cached store settings. When the user picks one,
 * it stores the choice and swaps itself for ProductListScreenFragment. onCreateView first reads
 * title, category and section values from a bundle. It then calls initView, which builds the
 * option list and registers this fragment as the adapter's SortClick callback, and then
 * setUiColor, which themes the toolbar. The adapter calls sortClick(id) back, and that repacks the
 * saved values for the product list.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.FilterAndSort.CustomerSortAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.SortClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * Implements SortClick so CustomerSortAdapter can report the chosen option back to this fragment.
 */
class CustomerShortingFragment : Fragment(), SortClick {

    private lateinit var sort_recycler: RecyclerView
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var relateCross: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var _imageCross: ImageView? = null
    var imageCartIcon: ImageView? = null
    var _tootlbarHeading: TextView? = null
    private var title = ""
    var b: Bundle? = null
    var baseStyle: BaseStyle? = null
    /**
     * Held as text and turned back into an Int when building the navigation bundle. If no bundle
     * was read it stays empty, so toInt throws there and the surrounding catch ends that handler
     * without navigating.
     */
    private var categoryId = ""
    private var sectionName: String? = ""
    private var SECTION_NAME_LABEL: String? = ""
    var sortClick: SortClick? = null
    var adapter: CustomerSortAdapter? = null
    /**
     * Labels parsed from the settings JSON, sorted and then handed to the adapter.
     */
    internal var sortTypeArrayList: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_customer_sort, container, false)
        try {
            // If the host is not a NewMainActivity or has no navigation view, the cast or !!
            // throws and the catch skips hiding it.
            val mainActivity = (activity as NewMainActivity?)!!
            mainActivity.navigationView!!.visibility = View.GONE
        } catch (e: Exception) {
        }

        // The activity intent's "extra" bundle takes priority, and the fragment's own arguments
        // are used only when it is absent.
        b = requireActivity().intent.getBundleExtra("extra")
        if (b == null) {
            try {
                b = arguments
                // Html.fromHtml turns markup and entities into plain text, for example "Shoes
                // &amp; Bags" becomes "Shoes & Bags".
                title = Html.fromHtml(
                    b!!.getString(Constants.TITLE),
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                // getInt returns 0 for a missing key, so categoryId becomes "0" rather than
                // staying empty.
                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
            } catch (e: Exception) {
            }

        }

        // Reads title and category from whichever bundle was found. For an arguments bundle this
        // repeats the reads above with the same result.
        if (b != null) {
            try {
                title = Html.fromHtml(
                    b!!.getString(Constants.TITLE),
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
            } catch (e: java.lang.Exception) {

            }
        }
        // With no bundle, b!! throws here and both section values keep their initial empty
        // strings.
        try {
            sectionName = b!!.getString(Constants.SectionName)
            SECTION_NAME_LABEL = b!!.getString(Constants.SECTION_NAME_LABEL)
        } catch (e: Exception) {
        }

        // initView must run first because setUiColor tints and styles the views it looks up.
        initView(view)
        setUiColor()

        return view
    }

    @SuppressLint("SetTextI18n")
    fun initView(view: View) {
        sortClick = this
        var sortTypeDataArrayList: ArrayList<String> = ArrayList()
        // The adapter starts with an empty list, and the parsed labels are passed in through
        // updateSortList at the end of this method.
        adapter = CustomerSortAdapter(sortTypeDataArrayList, sortClick!!)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        relateBack = view.findViewById(R.id.relate_back)
        _imageBack = view.findViewById(R.id._imageBack)
        relateCross = view.findViewById(R.id.relate_cross)
        relateCart = view.findViewById(R.id.relate_cart)
        _imageCross = view.findViewById(R.id._imageCross)
        imageCartIcon = view.findViewById(R.id.imageCartIcon)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        sort_recycler = view.findViewById(R.id.sort_recycler)

        // Only the back control is shown. The cross button is hidden, though its click handler
        // below is still registered.
        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.GONE
        _tootlbarHeading!!.text = getString(R.string.sortBy)


        // Builds the same bundle as sortClick and opens the product list, but stores no sort
        // value.
        relateCross!!.setOnClickListener {
            try {
                val bundle = Bundle()
                bundle.putString(Constants.TITLE, title.toString())
                bundle.putString(Constants.SectionName, "")
                bundle.putString(Constants.SECTION_NAME, "")
                bundle.putInt(Constants.CATEGORY_ID, categoryId.toInt())

                try {
                    bundle.putString(Constants.SectionName, sectionName)
                } catch (e: java.lang.Exception) {

                }
                try {
                    bundle.putString(Constants.SECTION_NAME_LABEL, SECTION_NAME_LABEL)
                } catch (e: java.lang.Exception) {

                }
                // Sets the same "isBottom" preference value that sortClick writes before showing
                // the product list.
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val fragments = CustomerShortingFragment()
                val home: Fragment = ProductListScreenFragment()
                val fm: FragmentManager? = fragmentManager
                home.arguments = bundle
                val ft = fm!!.beginTransaction()
                fm.backStackEntryCount
                ft.addToBackStack(null)
                ft.remove(fragments).commit()
                ft.add(R.id.homeContainer, home, "FirstFragment")
                ft.commit()
            } catch (e: Exception) {

            }
        }

        try {
            // A missing or malformed settings string makes Gson or response.toList() throw, and
            // the catch leaves sortTypeArrayList empty.
            val responseSettingData: String =
                NewSharedPreference.getInstance().getString("responseSettingData")
            val response = Gson().fromJson(
                responseSettingData,
                Array<SettingResponse>::class.java
            )
            for (settingResponse in response.toList()) {
                // Only the catalog ordering setting supplies labels, and any other settings
                // entries are ignored.
                if (settingResponse.id == "woocommerce_default_catalog_orderby") {
                    // Clearing first means a repeated matching entry replaces the list instead of
                    // appending duplicates.
                    sortTypeArrayList.clear()
                    // Strip the map braces, then the "key=" prefix of each entry
                    val keyValuePairs = settingResponse.options.toString()
                        .replace("{", "").replace("}", "")
                        .split(",")

                    // Relies on position: entries must arrive in the order price, date, rating,
                    // popularity, menu_order. With the text "{price=Low to high, date=Newest}",
                    // stripping braces and splitting gives "price=Low to high" and " date=Newest",
                    // which become "Low to high" and " Newest" (the leading space is kept). Fewer
                    // than five pieces throws inside the try and leaves the earlier labels in
                    // place.
                    sortTypeArrayList.add(
                        keyValuePairs[0].replace(
                            "price=",
                            ""
                        )
                    )
                    sortTypeArrayList.add(keyValuePairs[1].replace("date=", ""))
                    sortTypeArrayList.add(
                        keyValuePairs[2].replace(
                            "rating=",
                            ""
                        )
                    )
                    sortTypeArrayList.add(
                        keyValuePairs[3].replace(
                            "popularity=",
                            ""
                        )
                    )
                    sortTypeArrayList.add(
                        keyValuePairs[4].replace(
                            "menu_order=",
                            ""
                        )
                    )
                    // This fixed label is appended even though the settings do not supply it.
                    sortTypeArrayList.add("Sort by price (desc)")

                }
            }
        } catch (e: Exception) {
        }
        sort_recycler.layoutManager = LinearLayoutManager(requireActivity())
        sort_recycler.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // Sorting ignores the settings order. A label that keeps a leading space from the split
        // sorts ahead of letters, so " Newest" comes before "Low to high".
        sortTypeArrayList.sortWith(String.CASE_INSENSITIVE_ORDER)
        sort_recycler.adapter = adapter
        adapter!!.updateSortList(sortTypeArrayList)

    }

    /**
     * Colours come from the selected store's base_style and pass through Helper.colorcodeverify
     * before Color.parseColor. The first failure, such as a missing theme or an unparsable colour,
     * skips every later step in this block.
     */
    fun setUiColor() {
        try {
            val theme = NewSharedPreference.getInstance().selectedNewStore!!.theme!!
            baseStyle = theme.base_style
            val window = requireActivity().window
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS with the translucent flag cleared lets the
            // statusBarColor set below take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val drawable = _imageBack!!.drawable
            drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(baseStyle?.header_primary_color.toString())
            )
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_primary_color.toString()
                    )
                )
            )
            val drawableC = _imageCross!!.drawable
            drawableC.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
        } catch (e: java.lang.Exception) {
        }
        // The font runs in its own try so a colour failure above does not stop it. It expects an
        // asset at fonts/<header_font_name>.ttf.
        try {
            val theme = NewSharedPreference.getInstance().selectedNewStore!!.theme!!
            val baseStyle = theme.base_style!!
            val fontFamily = baseStyle.header_font_name + ".ttf"
            val typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/$fontFamily")
            _tootlbarHeading!!.typeface = typeface
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The adapter calls this with the chosen option. The value is saved under "shortingValue"
     * before the product list is opened with the same title, category and section values.
     */
    override fun sortClick(id: String) {
        try {
            NewSharedPreference.getInstance().putString("shortingValue", id)
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, title.toString())
            bundle.putString(Constants.SectionName, "")
            bundle.putString(Constants.SECTION_NAME, "")
            // An empty categoryId throws here, so the outer catch drops the whole navigation,
            // including the earlier preference write.
            bundle.putInt(Constants.CATEGORY_ID, categoryId.toInt())
            try {
                bundle.putString(Constants.SectionName, sectionName)
            } catch (e: java.lang.Exception) {

            }
            try {
                bundle.putString(Constants.SECTION_NAME_LABEL, SECTION_NAME_LABEL)
            } catch (e: java.lang.Exception) {

            }
            NewSharedPreference.getInstance().putString("isBottom", "1")

            // Removes this fragment and adds the product list to homeContainer in one back-stack
            // transaction, so Back reverses both steps and shows this screen again.
            val home: Fragment = ProductListScreenFragment()
            val fragments = this
            val fm: FragmentManager? = fragmentManager
            home.arguments = bundle
            val ft = fm!!.beginTransaction()
            fm.backStackEntryCount
            ft.addToBackStack(null)
            ft.remove(fragments)
            ft.add(R.id.homeContainer, home, "FirstFragment")
            ft.commit()

        } catch (e: java.lang.Exception) {

        }

    }

    companion object
}
