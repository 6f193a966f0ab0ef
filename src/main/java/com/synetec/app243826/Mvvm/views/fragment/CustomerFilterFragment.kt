/*
 * Shows a filter screen of product attributes for one category or for the featured list, and turns
 * the brand selections held in NewSharedPreference into a filter query string. onCreateView reads
 * the title and category id, then calls initView, setUiColor and a first fetch, in that order,
 * because the later two use the views and the view model that initView sets up.
 * observeAttributesData asks the activity-scoped view model for attributes and binds the response
 * to the list adapter. Clear taps wipe the stored selections and fetch again. Apply replaces this
 * screen with the product list, back pops it, and each resume rebuilds the stored query from the
 * current selections.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import java.util.ArrayList

class CustomerFilterFragment : Fragment() {

    companion object {}

    /**
     * Holds the bundle from the activity intent's "extra" key when present, otherwise this
     * fragment's arguments.
     */
    var b: Bundle? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _imageCross: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var baseStyle: BaseStyle? = null
    private lateinit var viewModelAttributes: CustomerAttributesViewModel
    var filterAdapter: CustomerFilterListAdapter? = null
    /**
     * HTML-decoded title; the exact value "featured_products" switches every fetch to the featured
     * query instead of the category query.
     */
    private var title = ""
    var relateCart: RelativeLayout? = null
    var relateText: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var imageCartIcon: ImageView? = null
    var text: TextView? = null
    var progress: ProgressBar? = null
    var applyFilter: Button? = null
    /**
     * Category id kept as text; Bundle.getInt gives 0 for a missing key, so a bundle without it
     * yields "0", while a failed read leaves it empty.
     */
    private var categoryId: String = ""
    /**
     * Filled only when the data comes from the fragment arguments; with an intent bundle it stays
     * empty and is passed on as such.
     */
    private var SECTION_NAME_LABEL: String = ""
    private lateinit var filter_recycler:RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView: View =
            inflater.inflate(R.layout.activity_customer_filter, container, false)

        // Hides the host's navigation view; a host that is not NewMainActivity, or has no
        // navigation view, throws here and the screen goes on without hiding anything.
        try {
            val activity = activity as NewMainActivity?
            val navigationView = activity!!.navigationView
            navigationView!!.visibility = View.GONE
        } catch (exception: Exception) {

        }

        // The intent bundle wins over the fragment arguments, so arguments are read only when the
        // activity carries no "extra" bundle.
        b = requireActivity().intent.getBundleExtra("extra")

        try {
            if (b != null) {
                title =  Html.fromHtml(b!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()
                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
            } else {
                // If there are no arguments either, b!! throws, the exception is swallowed, and
                // title and categoryId stay empty.
                b = this.arguments
                title =  Html.fromHtml(b!!.getString(Constants.TITLE), Html.FROM_HTML_MODE_LEGACY).toString()
                categoryId = b!!.getInt(Constants.CATEGORY_ID).toString()
                SECTION_NAME_LABEL = b!!.getString(Constants.SECTION_NAME_LABEL).toString()

            }
        } catch (ignored: Exception) {

        }



        // setUiColor is outside any try, so a store without a theme or base style stops view
        // creation here.
        initView(rootView)
        setUiColor()
        try {
            // Picks the query, for example categoryId "12" gives
            // "ams-product-attributes?category=12".
            if(title=="featured_products"){
                observeAttributesData("ams-product-attributes?featured=featured")
            }else{
                observeAttributesData("ams-product-attributes?category="+categoryId)
            }
        } catch (e: java.lang.Exception) {
            try{
                observeAttributesData("ams-product-attributes?category="+categoryId)
            }catch (exception: Exception){

            }
        }

        return rootView
    }

    fun initView(view: View) {
        // Scoped to the activity, so its LiveData and last response outlive this fragment and are
        // shared with other fragments of that activity.
        viewModelAttributes = ViewModelProvider(requireActivity())[CustomerAttributesViewModel::class.java]
        // Starts empty; the list arrives in the attributesResponse observer.
        filterAdapter = CustomerFilterListAdapter(requireActivity(), ArrayList<CustomerExtraData>())
        _relativeToolbar = view.findViewById(R.id.ll_header)
        relateCross = view.findViewById(R.id.rightcross)
        relateCart = view.findViewById(R.id.relate_cart)
        relateText = view.findViewById(R.id.relateText)
        _imageCross = view.findViewById(R.id.right_cross)
        _imageCross!!.visibility = View.GONE
        _imageBack = view.findViewById(R.id.image_back)
        imageCartIcon = view.findViewById(R.id.iv_cart)
        _tootlbarHeading = view.findViewById(R.id.tv_heading)
        relateBack = view.findViewById(R.id.relateBack)
        relateCross = view.findViewById(R.id.rightcross)
        text = view.findViewById(R.id.text)
        filter_recycler = view.findViewById(R.id.filter_recycler)
        progress = view.findViewById(R.id.progressFilter)
        applyFilter = view.findViewById(R.id.applyFilter)

        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.GONE
        _tootlbarHeading!!.text = getString(R.string.filter)
        relateText!!.visibility = View.VISIBLE
        text!!.text = getString(R.string.clear)
        // The progress bar stays up until the first response is bound, and an error leaves it
        // showing because the error observer does nothing.
        progress!!.visibility = View.VISIBLE
        // Clears only the stored filter array and refetches; unlike the text tap below, it leaves
        // FILTERSELECTED and the sorting value as they are.
        relateText!!.setOnClickListener {
            Log.e("AfterClear", "1")
            NewSharedPreference.getInstance().removeFilterArray()
            try {
                if(title=="featured_products"){
                    observeAttributesData("ams-product-attributes?featured=featured")
                }else{
                    observeAttributesData("ams-product-attributes?category="+categoryId)
                }
            } catch (e: java.lang.Exception) {
                try{
                    observeAttributesData("ams-product-attributes?category="+categoryId)
                }catch (exception: Exception){

                }

            }
        }

        relateBack!!.setOnClickListener {
            try {
                val args = Bundle()
                args.putString(Constants.TITLE, title.toString())
                args.putString(Constants.SECTION_NAME, "")
                // With an empty categoryId, toInt throws, the outer catch swallows it, and the
                // back tap does nothing.
                args.putInt(Constants.CATEGORY_ID, categoryId.toInt())
                try {
                    args.putString(Constants.sectionName, title.toString())
                } catch (exception: Exception) {

                }
                try {
                    args.putString(Constants.SECTION_NAME_LABEL, SECTION_NAME_LABEL)
                } catch (e: java.lang.Exception) {
                    args.putString(Constants.SECTION_NAME_LABEL, "")
                }
                // The "isBottom" flag is written just before popping, so whatever screen is
                // revealed can read it.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val fm: FragmentManager = parentFragmentManager
                fm.popBackStack()
            } catch (exception: Exception) {

            }
        }

        applyFilter!!.setOnClickListener {
            try {
                val args = Bundle()
                args.putString(Constants.TITLE, title.toString())
                args.putString(Constants.SECTION_NAME, "")
                // As with back, an empty categoryId makes toInt throw and Apply silently does
                // nothing.
                args.putInt(Constants.CATEGORY_ID, categoryId.toInt())
                try {
                    args.putString(Constants.sectionName, title.toString())
                } catch (exception: Exception) {

                }
                try {
                    args.putString(Constants.SECTION_NAME_LABEL, SECTION_NAME_LABEL)
                } catch (e: java.lang.Exception) {
                    args.putString(Constants.SECTION_NAME_LABEL, "")
                }
                val fragment: Fragment = ProductListScreenFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = args
                val transaction = fragmentManager!!.beginTransaction()
                fragmentManager.backStackEntryCount
                // Adding to the back stack lets back on the product list return to this filter
                // screen.
                transaction.addToBackStack(null)
                transaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (exception: Exception) {

            }
        }
        // Wipes the stored query string, the sorting value and the filter array, then reloads the
        // attributes for the same category or featured list.
        text!!.setOnClickListener {
            Log.e("AfterClear", "1")
            NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, "")
            NewSharedPreference.getInstance().putString("shortingValue", "")
            NewSharedPreference.getInstance().removeFilterArray()
            try {
                if(title=="featured_products"){
                    observeAttributesData("ams-product-attributes?featured=featured")
                }else{
                    observeAttributesData("ams-product-attributes?category="+categoryId)
                }
            } catch (e: java.lang.Exception) {
                try{
                    observeAttributesData("ams-product-attributes?category="+categoryId)
                }catch (exception: Exception){

                }
            }
        }
    }

    fun setUiColor() {
        // A selected store with a theme must already be stored; the !! chain throws otherwise.
        val store = NewSharedPreference.getInstance().selectedNewStore
        baseStyle = store!!.theme!!.base_style
        val window = requireActivity().window
        // The status bar colour set below only takes effect when the window draws system bar
        // backgrounds and the status bar is not translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Helper.colorcodeverify is applied before every parseColor, including the button background.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color.toString()))
        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color.toString()
                )
            )
        )
        _imageCross!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        _imageBack!!.drawable.setTint(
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
        try {
            val store1 = NewSharedPreference.getInstance().selectedNewStore
            // Local that shadows the field; only the header font name is read from it.
            val baseStyle = store1!!.theme!!.base_style
            val custom_font = baseStyle!!.header_font_name + ".ttf"
            // Loads fonts/<header_font_name>.ttf from the assets; a missing font keeps the default
            // typeface because the exception is swallowed.
            val tf =
                Typeface.createFromAsset(requireActivity().assets, "fonts/$custom_font")
            _tootlbarHeading!!.typeface = tf
        } catch (e: Exception) {

        }
        text!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )

        // A rounded rectangle with a 10 px corner radius, filled with the theme's button colour,
        // becomes the Apply button background.
        val gradientDrawable = GradientDrawable()

        // Set the shape of the drawable to a rectangle
        gradientDrawable.shape = GradientDrawable.RECTANGLE

// Set the radius to create rounded corners
        gradientDrawable.cornerRadius = 10f

// Set the background color
        gradientDrawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.button_color.toString())))
        applyFilter!!.background = gradientDrawable
        // The text colour is read again from the stored store rather than from the cached
        // baseStyle.
        applyFilter!!.setTextColor( Color.parseColor(Helper.colorcodeverify(
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)
        ))
    }

    /**
     * Each call starts a fetch and replaces this view's observers, which are tied to the
     * fragment view's lifecycle, so repeated clear taps do not stack up callbacks.
     */
    fun observeAttributesData(value_:String){
        // The fetch starts before the old observers are removed, and LiveData hands its current
        // value to a newly active observer, so a list fetched earlier can be bound before this
        // fetch completes.
        viewModelAttributes.fetchAttributesData(value_)
        viewModelAttributes.loading.removeObservers(viewLifecycleOwner)
        viewModelAttributes.error.removeObservers(viewLifecycleOwner)
        viewModelAttributes.attributesResponse.removeObservers(viewLifecycleOwner)
        // The loading and error observers are empty; only the response observer changes the
        // screen.
        viewModelAttributes.loading.observe(viewLifecycleOwner) { isLoading ->
        }
        viewModelAttributes.error.observe(viewLifecycleOwner) { errorMessage ->
        }
        viewModelAttributes.attributesResponse.observe(viewLifecycleOwner) { items ->
            filter_recycler.layoutManager = LinearLayoutManager(requireActivity())
            filter_recycler.layoutManager = LinearLayoutManager(
                requireActivity(),
                LinearLayoutManager.VERTICAL,
                false
            )
            filter_recycler.adapter = filterAdapter
            ArrayList<Any>().clear()
            // The response must be an ArrayList of CustomerExtraData, or this cast throws inside
            // the observer.
            val filterItems = items as ArrayList<CustomerExtraData>
            filterAdapter!!.getFilterList(filterItems)
            progress!!.visibility = View.GONE
            // The same list is also stored in preferences after it is handed to the adapter.
            NewSharedPreference.getInstance().setCustomerFiltersArrayList(filterItems)
        }
    }

    override fun onResume() {
        super.onResume()
        super.onResume()
        // filterAdapter is created in initView during onCreateView, so it exists by the first
        // resume.
        filterAdapter!!.notifyDataSetChanged()
        getValueFromSelectedFilter()
    }

    /**
     * Builds one "&filter[listId]=ids" parameter per distinct listId and stores the result under
     * FILTERSELECTED.
     */
    private fun getValueFromSelectedFilter() {
        var filterSelected = ""
        var findslug1 = ""
        var findslug = ""
        val iDList = ArrayList<String>()
        ArrayList<String>()
        val selectedBrandArrayList: ArrayList<SelectBrands>? = NewSharedPreference.getInstance().customerSelectBrandArrayList
        if (selectedBrandArrayList != null) {
            val filteredCartItemsQTY = selectedBrandArrayList
                .filter { it.listId.toString()!="" }
            for (itemsSelectbrands in filteredCartItemsQTY) {
                val brandId = itemsSelectbrands.brandId.toString()
                // A listId seen before inserts ",brandId" at the end of that listId's parameter,
                // wherever it sits in the string built so far.
                if (iDList.contains(itemsSelectbrands.listId)) {
                    Log.e("Check1", itemsSelectbrands.listId)
                    val key = "&filter[${itemsSelectbrands.listId}]="
                    // For example, with (5,1), (7,2), (5,3) the string is
                    // "&filter[5]=1&filter[7]=2" when the third entry arrives; start is 11, the
                    // next "&" is at 12, and the result is "&filter[5]=1,3&filter[7]=2".
                    val start = findslug1.indexOf(key) + key.length
                    // When this listId's parameter is the last one, there is no later "&", so the
                    // id is appended at the end of the string.
                    val end = findslug1.indexOf("&", start).let { if (it == -1) findslug1.length else it }
                    findslug1 = findslug1.substring(0, end) + ",$brandId" + findslug1.substring(end)
                } else {
                    iDList.add(itemsSelectbrands.listId)
                    findslug1 = "$findslug1&filter[${itemsSelectbrands.listId}]=$brandId"
                }
                Log.e("peint", iDList.toString())
            }
        }
        // This second pass feeds only the log lines below. A null stored list is treated as
        // empty. findslug keeps just the last listId, while
        // filterSelected joins every brandId, empty listIds included.
        for (itemsSelectbrands1 in NewSharedPreference.getInstance().customerSelectBrandArrayList.orEmpty()) {
            findslug = "["+itemsSelectbrands1.listId+"]"
            if(filterSelected==""){
                filterSelected = "${itemsSelectbrands1.brandId}"
            }else {
                filterSelected = "$filterSelected,${itemsSelectbrands1.brandId}"
            }
        }

        Log.e("slugName", findslug.toString())
        Log.e("slugId", filterSelected.toString())
        Log.e("slugFilter","&filter$findslug=$filterSelected")
        Log.e("finalFilter", "&filter$findslug=$filterSelected")
        // Written even when empty, so with no stored selections the saved filter is reset to an
        // empty string.
        NewSharedPreference.getInstance().putString(Constants.FILTERSELECTED, findslug1)
        Log.e(
            "finalFilter1",
            NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
        )
    }
}
