/*
 * Shows a searchable list of the option labels of one filter attribute and closes when the user
 * taps back or the action button. onCreate parses the cached attribute JSON and, for the entry
 * whose id equals the intent's positionElement, copies each value's label and term_id into two
 * parallel lists. initViews hands those lists to CustomerBrandsAdpater, and setUiColor then
 * applies the selected store's theme. Typing in the SearchView and tapping the Clear text both
 * rebuild the same two lists from the parsed data and pass them to the adapter again. stringLabel
 * and term_id must stay index-aligned, because the adapter receives both lists together.
 */
package com.synetec.app243826.Mvvm.views.activity.FilterAndSort

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.FilterAndSort.CustomerBrandsAdpater
import com.synetec.app243826.Mvvm.model.CustomerExtraData
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.values
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerAttributesViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.util.Locale

/**
 * Implements OnQueryTextListener so the SearchView wired in initViews sends every text change to
 * onQueryTextChange.
 */
class CustomerBrandsActivity : AppCompatActivity(), SearchView.OnQueryTextListener {

    /**
     * Attribute id from the intent that selects which parsed entry's values are listed; initViews
     * asserts it is non-null, so the intent must carry it.
     */
    var positionElement: String? = null

    private lateinit var recycler: RecyclerView
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var brandAction: Button? = null
    var relateCart: RelativeLayout? = null
    var relateText: RelativeLayout? = null
    var positionSelected: String? = null
    private lateinit var viewModelAttributes: CustomerAttributesViewModel
    var label: String? = null
    var _imageCross: ImageView? = null
    var _imageBack: ImageView? = null
    var imageCartIcon: ImageView? = null
    var done: Button? = null
    var baseStyle: BaseStyle? = null
    var progress: ProgressBar? = null
    var _tootlbarHeading: TextView? = null
    var text: TextView? = null
    var SearchView: SearchView? = null
    var selectedFilterItems: ArrayList<String> = ArrayList()
    var selectedFilterName: ArrayList<String> = ArrayList()

    internal var optionsArrayList: ArrayList<CustomerExtraData>? = null

    var dataArrayList: ArrayList<CustomerExtraData>? = null
    var filterAttributeOptionsList: ArrayList<CustomerExtraData> = ArrayList()

    /**
     * Loaded from preferences only when a position was passed; only the id at that position is
     * read from it.
     */
    private var localFilterArrayList: ArrayList<CustomerExtraData> = ArrayList()
    var brandAdapter: CustomerBrandsAdpater? = null

    /**
     * Both branches of the parsing try/catch assign this, so it is always set before initViews and
     * the listeners read it.
     */
    lateinit var filterResponseModel: List<CustomerExtraData>
    var cal: values? = null
    private var id: String = ""

    /**
     * Holds the labels shown by the adapter; the entry at the same index in term_id is the
     * matching term id.
     */
    var stringLabel: ArrayList<String>? = null
    var term_id: ArrayList<String>? = null

    companion object {

        /**
         * Lives in the companion object, so every instance of this activity shares one value and
         * each onCreate overwrites it.
         */
        var position: Int? = 0
        var genericFilterDataArrayList: ArrayList<String>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_brands)

        try {
            // Attribute data comes from the JSON array cached in preferences under
            // "responseAttributesData". If it is absent or fails to parse, the list is left
            // empty and the screen shows no options.
            val movieListString: String? =
                NewSharedPreference.getInstance().getString("responseAttributesData")
            val gson = Gson()
            val filterResponseModel1 = gson.fromJson(
                movieListString,
                Array<CustomerExtraData>::class.java
            )
            filterResponseModel = filterResponseModel1.toList()
            Log.e("CustomerExtraData", filterResponseModel.toString())
        } catch (e: Exception) {
            filterResponseModel = emptyList()
        }

        stringLabel = ArrayList()
        term_id = ArrayList()
        try {
            // A missing extra leaves 999 here, which initViews treats as "no stored filter to look
            // up".
            position = intent.getIntExtra("position", 999)
            positionElement = intent.getStringExtra("positionElement")
            positionSelected = intent.getStringExtra("positionSelected")
            label = intent.getStringExtra("label")
        } catch (e: Exception) {
        }

        // Appends values from every entry whose id matches, so two matching entries contribute all
        // their values. For example, values {Acme, 5} and {Zen, 9} give stringLabel ["Acme","Zen"]
        // and term_id ["5","9"].
        for (i in 0 until filterResponseModel.size) {

            if (filterResponseModel[i].id == positionElement) {

                for (j in 0 until filterResponseModel[i].value!!.size) {

                    stringLabel!!.add(filterResponseModel[i].value?.get(j)!!.label.toString())
                    term_id!!.add(filterResponseModel[i].value?.get(j)!!.term_id.toString())
                    Log.e("ArrayName", stringLabel.toString())
                }
            }
        }
        initViews()
        setUiColor()
    }

    fun initViews() {
        recycler = findViewById(R.id.recycler)
        _imageBack = findViewById(R.id.imageBack)
        viewModelAttributes = ViewModelProvider(this).get(CustomerAttributesViewModel::class.java)


        // The adapter starts with empty lists and is filled by getBrandsList just below; a missing
        // positionSelected reaches it as the text "null".
        brandAdapter =
            CustomerBrandsAdpater(this, ArrayList(), ArrayList(), positionElement!!, positionSelected.toString())

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = brandAdapter
        brandAdapter!!.getBrandsList(stringLabel!!,term_id!!)

        _relativeToolbar = findViewById(R.id.relativeToolbar)
        relateBack = findViewById(R.id.relateBack)
        relateCross = findViewById(R.id.relateCross)
        relateCart = findViewById(R.id.relateCart)
        _imageCross = findViewById(R.id.imageCross)
        imageCartIcon = findViewById(R.id.imageCartIcon)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        progress = findViewById(R.id.progress)
        done = findViewById(R.id.brandAction)


        relateBack!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.GONE

        // 999 is the default when no position came with the intent
        if (position != 999) {
            localFilterArrayList =
                NewSharedPreference.getInstance().customerFiltersArrayList
            _tootlbarHeading!!.text = label
            id = localFilterArrayList[position!!].id.toString()
            optionsArrayList = ArrayList()
        } else {
            _tootlbarHeading!!.text = label
        }
        relateText = findViewById(R.id.relateText)
        brandAction = findViewById(R.id.brandAction)
        text = findViewById(R.id.text)
        relateText!!.visibility = View.VISIBLE
        text!!.text = getString(R.string.clear)

        // Removes the stored filter array and refills both lists with every value of the matching
        // entry. This undoes any search prefix and shows the full list again.
        text!!.setOnClickListener {
            NewSharedPreference.getInstance().removeFilterArray()

            stringLabel!!.clear()
            term_id!!.clear()
            for (i in 0 until filterResponseModel.size) {

                if (filterResponseModel[i].id == positionElement) {

                    for (j in 0 until filterResponseModel[i].value!!.size) {

                        stringLabel!!.add(filterResponseModel[i].value?.get(j)!!.label.toString())
                        term_id!!.add(filterResponseModel[i].value?.get(j)!!.term_id.toString())
                        Log.e("ArrayName", stringLabel.toString())
                    }
                }
            }
            brandAdapter!!.notifyDataSetChanged()

            // The adapter receives the same list objects that were just refilled.
            brandAdapter!!.getBrandsList(stringLabel!!,term_id!!)
        }
        // Tapping the wider text container also removes the stored filter array.
        relateText!!.setOnClickListener {
            NewSharedPreference.getInstance().removeFilterArray()
            getBrandsList()
        }
        relateBack!!.setOnClickListener { finish() }
        brandAction!!.setOnClickListener { finish() }

        SearchView = findViewById(R.id.SearchView)
        // Expands the search field on open, so the user can type without tapping the icon first.
        SearchView!!.onActionViewExpanded()
        SearchView!!.queryHint = "Search"
        SearchView!!.setOnQueryTextListener(this)

        getBrandsList()
    }

    fun getBrandsList() {
        if (position != null) {
        }
    }

    /**
     * The whole body runs inside one try. The first failure, such as a missing store, theme or an
     * unparseable color, skips the styling after it and keeps the styling already applied. Each
     * color passes through Helper.colorcodeverify before parsing, except the button background
     * below.
     */
    fun setUiColor() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color.toString()))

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
                // The font name becomes an asset path, for example "Roboto" becomes
                // "fonts/Roboto.ttf". The inner try lets a missing font leave the default typeface
                // without stopping the remaining styling.
                val themeFontName: String =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf";
                val typeface = Typeface.createFromAsset(
                    assets,
                    "fonts/" + themeFontName
                )
                _tootlbarHeading!!.typeface = typeface
            } catch (e: Exception) {
            }
            text!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )

            val cornerRadius = 10f // set corner radius here
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = cornerRadius
            // button_color goes to Color.parseColor directly, so a value that cannot be parsed
            // ends setUiColor here.
            gradientDrawable.setColor(Color.parseColor(baseStyle!!.button_color))
            done!!.background = gradientDrawable

            done!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                    )
                )
            );
        } catch (e: Exception) {
        }
    }

    /**
     * Starts the fetch and registers three observers on this activity. Each call adds another set
     * of observers, so calling it repeatedly runs the handlers more than once.
     */
    fun observeAttributesData(value_: String) {


        viewModelAttributes.fetchAttributesData(value_)
        viewModelAttributes.loading.observe(this) { isLoading ->
            if (isLoading != null) {
            }
        }
        viewModelAttributes.error.observe(this) { isLoading ->
            if (isLoading != null) {
            }
        }
        // On each response, the observer re-attaches a vertical layout manager and the existing
        // adapter; the response value itself is not read.
        viewModelAttributes.attributesResponse.observe(this) { it ->
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recycler.adapter = brandAdapter
        }


    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

    }

    /**
     * Returning false leaves submit handling to the SearchView's default behaviour; filtering
     * happens only while typing.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Rebuilds both lists, keeping only values whose label begins with the query after its first
     * letter is upper-cased. For example, "acm" becomes "Acm" and matches "Acme". The match is
     * case-sensitive after that letter, so "aCME" becomes "ACME" and does not match "Acme". An
     * empty query matches every label. Any exception is swallowed and the method still returns
     * false.
     */
    override fun onQueryTextChange(newText: String?): Boolean {

        try {
            stringLabel!!.clear()
            term_id!!.clear()
            for (i in 0 until filterResponseModel.size) {

                if (filterResponseModel[i].id == positionElement) {

                    for (j in 0 until filterResponseModel[i].value!!.size) {

                        val capitalizedText = if (newText!!.isNotEmpty()) {
                            if (newText[0].isLowerCase()) {
                                newText[0].titlecase(Locale.getDefault()) + newText.substring(1)
                            } else {
                                newText[0].toString() + newText.substring(1)
                            }
                        } else {
                            newText // Return the original string if it's empty
                        }
                        // startsWith compares exact characters, so only the first letter is
                        // normalised.
                        if (filterResponseModel[i].value?.get(j)!!.label.toString().startsWith(capitalizedText)) {

                            stringLabel!!.add(filterResponseModel[i].value?.get(j)!!.label.toString())
                            term_id!!.add(filterResponseModel[i].value?.get(j)!!.term_id.toString())
                            Log.e("ArrayName", stringLabel.toString())
                        }
                        else {
                            Log.e("status", false.toString())
                        }
                        // This runs after each value is checked, so the adapter sees the list grow
                        // and the last call holds the complete filtered result.
                        brandAdapter!!.getBrandsList(stringLabel!!,term_id!!)

                    }
                }
            }
        } catch (e: Exception) {
        }


        return false
    }
}
