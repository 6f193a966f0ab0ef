/*
 * Shows the details of one customer order: id, status, date, notes, billing and shipping contact
 * and address, the line items and the money totals. onViewCreated copies the order's fields from a
 * bundle into String properties and loads the cached country list. It then calls setData to read
 * the currency position and decimal count from the cached settings, initViews to bind the views
 * and render every section, and setUiColor to apply the store's header colors and font. All data
 * comes from bundles and NewSharedPreference JSON caches; no request is made here. The call order
 * matters because initViews formats prices with values that setData sets, and setUiColor needs
 * views that initViews binds.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.MyOrders.CustomerOrderDetailsAdapter
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.Line_items
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.Line_itemss
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Every view reference is null until initViews runs, and nearly every use goes through !!, so
 * touching a view before initViews throws NullPointerException.
 */
class CustomerOrderDetailsFragment : Fragment() {
    var adapter: CustomerOrderDetailsAdapter? = null
    private lateinit var recycler: RecyclerView
    var _tootlbarHeading: TextView? = null
    var lineItems: ArrayList<Line_items>? = null
    var relatesubTotal: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var baseStyle: BaseStyle? = null
    var _imageBack: ImageView? = null
    var orderidvalue: TextView? = null
    var orderDate: TextView? = null
    var orderStatus: TextView? = null
    var _textOrderNotes: TextView? = null
    var _llordernotes: LinearLayout? = null
    var _linearOrderNotes: LinearLayout? = null
    var emailId: TextView? = null
    var paymentmethodvalue: TextView? = null
    var billing: TextView? = null
    var billingName: TextView? = null
    var billingCompany: TextView? = null
    var billingEmail: TextView? = null
    var billingPhone: TextView? = null
    var shippingHeading: TextView? = null
    var shippingName: TextView? = null
    var shippingCompany: TextView? = null
    var billingAddress: TextView? = null
    var shippingAddress: TextView? = null
    var shippingSpace: TextView? = null
    var billingSpace: TextView? = null
    var discountTaxPrice: TextView? = null
    var discountTotalprice: TextView? = null
    var shippingTaxPrice: TextView? = null
    var totalShippingPrice: TextView? = null
    var cartTaxPrice: TextView? = null
    var totalTaxPrice: TextView? = null
    var totalPrice: TextView? = null
    var relateDiscount: RelativeLayout? = null
    var relateTotalDiscount: RelativeLayout? = null
    var relateShippingDiscount: RelativeLayout? = null
    var relateShippingTotalDiscount: RelativeLayout? = null
    var relateCartDiscount: RelativeLayout? = null
    var relateTotalTax: RelativeLayout? = null
    /**
     * Display names resolved in initViews from the cached country list. They stay empty when no
     * code matches; the state names then fall back to the raw state code.
     */
    private var billingCountryName = ""
    private var billingCountryCode = ""
    private var billingStateName = ""
    private var billingStateCode = ""
    private var shippingStateName = ""
    private var shippingCountryName = ""
    /**
     * Filled in initViews by appending each entry of masterCountryCodeListList, then searched one
     * entry at a time by decoded country code.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Replaced by the states list of the matched country. They stay empty when no country matches
     * or the country has no states, so the state code is then shown as received.
     */
    private var billingStateList = ArrayList<States>()
    private var shippingStateList = ArrayList<States>()
    /**
     * Filled from a bundle with getString(...).toString(). A missing key gives null, and
     * null.toString() in Kotlin is the text "null", so these fields never hold a Kotlin null after
     * loading. The == "" checks in initViews only hide a row for a truly empty string.
     */
    var order_ID = ""
    var status: String? = ""
    var createdDate: String? = ""
    var paymentMethod: String? = ""
    var email: String? = ""
    var name: String? = ""
    var billingCmpny: String? = ""
    var _bemail: String? = ""
    var _bphone: String? = ""
    var _address: String? = ""
    var _bstate: String? = ""
    var bcountry: String? = ""
    var bpostcode: String? = ""
    var sName: String? = ""
    var scompany: String? = ""
    var saddress: String? = ""
    var sstate: String? = ""
    var scountry: String? = ""
    var spostCode: String? = ""
    var discountTax: String? = ""
    var discountTotal: String? = ""
    var shippingTax: String? = ""
    var shippingTotal: String? = ""
    var cartTax: String? = ""
    var totalTax: String? = ""
    var subtotalprice: TextView? = null
    var _shippingid: TextView? = null
    var _subtotal: TextView? = null
    var _textDiscount: TextView? = null
    var _textTax: TextView? = null
    var total: String? = ""
    var _totalprice: Double = 0.00
    /**
     * The subtotal as text, made by Bundle.getDouble(...).toString(). A missing key gives 0.0 and
     * so "0.0", which skips the subtotal branch in initViews.
     */
    var _totalprices: String? = ""

    /**
     * Set first to an empty ArrayList in onViewCreated, before the parse is attempted. The
     * lateinit property is therefore initialized before initViews reads it, even when parsing
     * fails.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    /**
     * Shared formatter for every price that initViews parses. The English locale uses '.' for
     * decimals and ',' for grouping, so 1234.5 prints as "1,234.50" once setData fixes both
     * fraction-digit limits at 2.
     */
    val f: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    /**
     * Number of decimal places. setData overwrites it from the settings cache; it stays 2 when no
     * such setting exists.
     */
    var decimal: Int? = 2
    /**
     * Placement of the currency symbol. initViews knows "left", "right", "left_space" and
     * "right_space"; any other value is rendered the same as "left".
     */
    var currencyposition = "left"
    var notes: String? = ""

    companion object {
        /**
         * Creates the fragment with no arguments. The order fields must then come from the
         * activity's extra bundle, or from arguments set before the view is created.
         */
        fun newInstance(): Fragment = CustomerOrderDetailsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; the child views are looked up later in initViews.
        return inflater.inflate(R.layout.fragment_customer_order_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order details come from the activity's "extra" bundle when opened as an order,
        // otherwise (or if that bundle is missing) from the fragment arguments.
        try {
            // When the activity has no "extra" bundle, extras!! throws, and control moves to the
            // catch block that reads the fragment arguments instead.
            val extras = requireActivity().intent.getBundleExtra("extra")
            order_ID = extras!!.getString("orderId").toString()
            // The isOrder preference picks the source: "1" reads every field from the activity
            // bundle, and any other value reads the fragment arguments.
            if (NewSharedPreference.getInstance().getString("isOrder") == "1") {

                arguments.let {
                    val extras2 = requireActivity().intent.getBundleExtra("extra")
                    order_ID = extras2!!.getString("orderId").toString()
                    val extras3 = requireActivity().intent.getBundleExtra("extra")
                    status = extras3!!.getString("status").toString()
                    val extras4 = requireActivity().intent.getBundleExtra("extra")
                    createdDate = extras4!!.getString("createdDate").toString()
                    val extras5 = requireActivity().intent.getBundleExtra("extra")
                    paymentMethod = extras5!!.getString("paymentMethod").toString()
                    val extras6 = requireActivity().intent.getBundleExtra("extra")
                    email = extras6!!.getString("email").toString()
                    val extras7 = requireActivity().intent.getBundleExtra("extra")
                    name = extras7!!.getString("name").toString()
                    val extras8 = requireActivity().intent.getBundleExtra("extra")
                    billingCmpny = extras8!!.getString("billingCompany").toString()
                    val extras9 = requireActivity().intent.getBundleExtra("extra")
                    _bphone = extras9!!.getString("_bphone").toString()
                    val extras10 = requireActivity().intent.getBundleExtra("extra")
                    _bemail = extras10!!.getString("_bemail").toString()
                    val extras11 = requireActivity().intent.getBundleExtra("extra")
                    _address = extras11!!.getString("_address").toString()
                    val extras12 = requireActivity().intent.getBundleExtra("extra")
                    _bstate = extras12!!.getString("_bstate").toString()
                    val extras13 = requireActivity().intent.getBundleExtra("extra")
                    bcountry = extras13!!.getString("bcountry").toString()
                    val extras14 = requireActivity().intent.getBundleExtra("extra")
                    bpostcode = extras14!!.getString("bpostcode").toString()
                    val extras15 = requireActivity().intent.getBundleExtra("extra")
                    sName = extras15!!.getString("shippingName").toString()
                    val extras16 = requireActivity().intent.getBundleExtra("extra")
                    scompany = extras16!!.getString("scompany").toString()
                    val extras17 = requireActivity().intent.getBundleExtra("extra")
                    saddress = extras17!!.getString("saddress").toString()
                    val extras18 = requireActivity().intent.getBundleExtra("extra")
                    sstate = extras18!!.getString("sstate").toString()
                    val extras19 = requireActivity().intent.getBundleExtra("extra")
                    scountry = extras19!!.getString("scountry").toString()
                    val extras20 = requireActivity().intent.getBundleExtra("extra")
                    spostCode = extras20!!.getString("spostCode").toString()
                    val extras21 = requireActivity().intent.getBundleExtra("extra")
                    discountTax = extras21!!.getString("discountTax").toString()
                    val extras22 = requireActivity().intent.getBundleExtra("extra")
                    discountTotal = extras22!!.getString("discountTotal").toString()
                    val extras23 = requireActivity().intent.getBundleExtra("extra")
                    shippingTax = extras23!!.getString("shippingTax").toString()
                    val extras24 = requireActivity().intent.getBundleExtra("extra")
                    shippingTotal = extras24!!.getString("shippingTotal").toString()
                    val extras25 = requireActivity().intent.getBundleExtra("extra")
                    cartTax = extras25!!.getString("cartTax").toString()
                    val extras26 = requireActivity().intent.getBundleExtra("extra")
                    totalTax = extras26!!.getString("totalTax").toString()
                    val extras27 = requireActivity().intent.getBundleExtra("extra")
                    total = extras27!!.getString("total").toString()
                    val extras28 = requireActivity().intent.getBundleExtra("extra")
                    // getDouble returns 0.0 for a missing key, so _totalprices becomes "0.0" here
                    // and never a null-derived "null".
                    _totalprices = extras28!!.getDouble("_totalprice").toString()
                    val extras = requireActivity().intent.getBundleExtra("extra")
                    notes = extras!!.getString("notes").toString()
                }


            }
            else
            {
                // When arguments is null, every field keeps its initial empty string, and
                // initViews hides the rows that check for "".
                arguments?.let {
                    order_ID = it.getString("orderId").toString()
                    status = it.getString("status").toString()
                    createdDate = it.getString("createdDate").toString()
                    paymentMethod = it.getString("paymentMethod").toString()
                    email = it.getString("email").toString()
                    name = it.getString("name").toString()
                    billingCmpny = it.getString("billingCompany").toString()
                    _bphone = it.getString("_bphone").toString()
                    _bemail = it.getString("_bemail").toString()
                    _address = it.getString("_address").toString()
                    _bstate = it.getString("_bstate").toString()
                    bcountry = it.getString("bcountry").toString()
                    bpostcode = it.getString("bpostcode").toString()
                    sName = it.getString("shippingName").toString()
                    scompany = it.getString("scompany").toString()
                    saddress = it.getString("saddress").toString()
                    sstate = it.getString("sstate").toString()
                    scountry = it.getString("scountry").toString()
                    spostCode = it.getString("spostCode").toString()
                    discountTax = it.getString("discountTax").toString()
                    discountTotal = it.getString("discountTotal").toString()
                    shippingTax = it.getString("shippingTax").toString()
                    shippingTotal = it.getString("shippingTotal").toString()
                    cartTax = it.getString("cartTax").toString()
                    totalTax = it.getString("totalTax").toString()
                    total = it.getString("total").toString()
                    _totalprices = it.getDouble("_totalprice").toString()
                    notes = it.getString("notes").toString()
                }
            }
        } catch (e: Exception) {
            // Reached when the activity bundle is missing or any read in the try throws. Fields
            // copied before the failure keep their values unless arguments exist, in which case
            // they are overwritten here.
            arguments?.let {
                order_ID = it.getString("orderId").toString()
                status = it.getString("status").toString()
                createdDate = it.getString("createdDate").toString()
                paymentMethod = it.getString("paymentMethod").toString()
                email = it.getString("email").toString()
                name = it.getString("name").toString()
                billingCmpny = it.getString("billingCompany").toString()
                _bphone = it.getString("_bphone").toString()
                _bemail = it.getString("_bemail").toString()
                _address = it.getString("_address").toString()
                _bstate = it.getString("_bstate").toString()
                bcountry = it.getString("bcountry").toString()
                bpostcode = it.getString("bpostcode").toString()
                sName = it.getString("shippingName").toString()
                scompany = it.getString("scompany").toString()
                saddress = it.getString("saddress").toString()
                sstate = it.getString("sstate").toString()
                scountry = it.getString("scountry").toString()
                spostCode = it.getString("spostCode").toString()
                discountTax = it.getString("discountTax").toString()
                discountTotal = it.getString("discountTotal").toString()
                shippingTax = it.getString("shippingTax").toString()
                shippingTotal = it.getString("shippingTotal").toString()
                cartTax = it.getString("cartTax").toString()
                totalTax = it.getString("totalTax").toString()
                total = it.getString("total").toString()
                _totalprices = it.getDouble("_totalprice").toString()
                notes = it.getString("notes").toString()
            }
        }

        // If the cached country JSON is missing or unparsable, masterCountryCodeListList stays
        // empty; the addresses then show no country name and the rest is rendered as usual.
        try {
            masterCountryCodeListList = ArrayList()
            val gson = Gson()
            val json =
                NewSharedPreference.getInstance().getString("responseCountryData")
            // For a null or empty cached string, Gson returns null and .toList() then throws. The
            // catch below swallows this, leaving the empty list assigned just above.
            masterCountryCodeListList =
                gson.fromJson(json, Array<CustomerCountryDataResponse>::class.java).toList()
        } catch (e: Exception) {

        }


        // Must come before initViews. It sets currencyposition and the fraction digits of f, and
        // every price text in initViews reads both.
        setData()

        initViews(view)
        // Runs last because it colors _relativeToolbar, _imageBack and _tootlbarHeading, which
        // initViews binds.
        setUiColor()
    }

    /**
     * Binds all views, fills the item list from the cached orders and writes every text. Small
     * sections sit in their own try blocks, so a failure there skips only that section. Anything
     * else failing inside the large outer try stops all rendering after that point. The back
     * listener is attached after the outer try, so it is set even when rendering fails.
     */
    fun initViews(v: View) {
        _imageBack = v.findViewById(R.id._imageBack)
        relateBack = v.findViewById(R.id.relateBack)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        billingSpace = v.findViewById(R.id.billingSpace)
        relateDiscount = v.findViewById(R.id.relateDiscount)
        relateTotalDiscount = v.findViewById(R.id.relateTotalDiscount)
        relateShippingDiscount = v.findViewById(R.id.relateShippingDiscount)
        relatesubTotal = v.findViewById(R.id.relatesubTotal)
        subtotalprice = v.findViewById(R.id.subtotalprice)
        relateShippingTotalDiscount = v.findViewById(R.id.relateShippingTotalDiscount)
        relateCartDiscount = v.findViewById(R.id.relateCartDiscount)
        relateTotalTax = v.findViewById(R.id.relateTotalTax)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        orderidvalue = v.findViewById(R.id.orderidvalue)
        orderStatus = v.findViewById(R.id.orderStatus)
        orderDate = v.findViewById(R.id.orderDate)
        _textOrderNotes = v.findViewById(R.id._textOrderNotes)
        _linearOrderNotes = v.findViewById(R.id._linearOrderNotes)
        _llordernotes = v.findViewById(R.id._llordernotes)
        emailId = v.findViewById(R.id.emailId)
        paymentmethodvalue = v.findViewById(R.id.paymentmethodvalue)
        recycler = v.findViewById(R.id.recycler)
        billing = v.findViewById(R.id.billing)
        billingName = v.findViewById(R.id.billingName)
        billingCompany = v.findViewById(R.id.billingCompany)
        billingEmail = v.findViewById(R.id.billingEmail)
        billingPhone = v.findViewById(R.id.billingPhone)
        billingAddress = v.findViewById(R.id.billingAddress)
        shippingHeading = v.findViewById(R.id.shippingHeading)
        shippingName = v.findViewById(R.id.shippingName)
        shippingCompany = v.findViewById(R.id.shippingCompany)
        shippingAddress = v.findViewById(R.id.shippingAddress)
        shippingSpace = v.findViewById(R.id.shippingSpace)
        discountTaxPrice = v.findViewById(R.id.discountTaxPrice)
        discountTotalprice = v.findViewById(R.id.discountTotalprice)
        shippingTaxPrice = v.findViewById(R.id.shippingTaxPrice)
        totalShippingPrice = v.findViewById(R.id.totalShippingPrice)
        cartTaxPrice = v.findViewById(R.id.cartTaxPrice)
        totalTaxPrice = v.findViewById(R.id.totalTaxPrice)
        totalPrice = v.findViewById(R.id.totalPrice)

        // The four row labels are set inside their own try, so a missing label view only leaves
        // the labels at their layout defaults.
        try {
            _textDiscount = v.findViewById(R.id._textDiscount)
            _shippingid = v.findViewById(R.id._shippingid)
            _subtotal = v.findViewById(R.id._subtotal)
            _textTax = v.findViewById(R.id._textTax)

            _textDiscount!!.text = resources.getString(R.string.discount)
            _subtotal!!.text = resources.getString(R.string.subtotal)
            _shippingid!!.text = resources.getString(R.string._shipping)
            _textTax!!.text = resources.getString(R.string.tax)
        } catch (e: Exception) {

        }


        val list = ArrayList<Line_itemss>()

        // Created with an empty list; its items are supplied further down by updateOrdersDetails
        // once the matching cached order is found.
        adapter = CustomerOrderDetailsAdapter(list, requireContext(), "1")
        _tootlbarHeading!!.text = resources.getString(R.string.myOrdersDetails)

        try {

            // Fill the item list from the cached order matching this order id
            val gson = Gson()
            val json =
                NewSharedPreference.getInstance().getString("responseOrdersData")
            // Parses every cached order page model. A null cached string makes toList throw, which
            // skips all rendering down to the outer catch.
            val loginModel =
                gson.fromJson(json, Array<CustomerMyOrdersPaggerModel>::class.java).toList()
            val pageSet = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            recycler.layoutManager = pageSet
            recycler.adapter = adapter
            var i = 0

            while (i < loginModel.size) {

                // order_ID.toInt() throws NumberFormatException for non-numeric text, for example
                // "null" from a missing key. That jumps to the outer catch and leaves the whole
                // page unrendered.
                if (loginModel[i].id == order_ID.toInt()) {
                    // Every cached order whose id matches calls updateOrdersDetails, so when ids
                    // repeat the last match decides the list. line_items!! throws when the
                    // matching order has no items.
                    adapter!!.updateOrdersDetails(loginModel[i].line_items!!)
                }
                i++
            }

            orderidvalue!!.text = order_ID
            // Statuses with a localized string get that string and a color, and the others in the
            // chain show the raw status in red. A status that matches nothing leaves the layout's
            // default text unchanged.
            if (status == Const.PENDING)
            {
                orderStatus!!.text = getString(R.string.pending)
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            }
            else if (status== Const.COMPLETED)
            {
                orderStatus!!.text = getString(R.string.completed)
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.stock))
            }
            else if (status == Const.PROCESSING)
            {
                orderStatus!!.text = getString(R.string.processing)
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.processing))
            }
            else if (status== Const.ANY)
            {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            }
            else if (status==Const.ONHOLD)
            {
                orderStatus!!.text = getString(R.string.on_hold)
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            }
            else if (status==Const.CANCELLED)
            {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            }
            else if (status==Const.REFUNDED)
            {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            }
            else if (status==Const.FAILED)
            {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            }
            else if (status==Const.TRASH)
            {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            }

            // Checked after the chain rather than inside it, so when status is "shipped" this
            // block sets the raw text in red.
            if (status == "shipped")
            {
                orderStatus!!.text = status
                orderStatus!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            }


            try {
                val selectedNewStore: DataStore? =
                    NewSharedPreference.getInstance().getSelectedNewStore()
                // The stored timestamp separates date and time with 'T'. That is replaced with a
                // space before Helper.exactDateFormat applies the store's date_format. A missing
                // store or date leaves the date view unchanged.
                orderDate!!.text = Helper.exactDateFormat(
                    selectedNewStore!!.date_format,
                    createdDate!!.replace("T", " ")
                )
            } catch (e: java.lang.Exception) {
            }

            try {
                // Only an exactly empty string hides both notes containers. A missing key produced
                // "null", which is shown as a note.
                if (notes == "") {

                    _linearOrderNotes!!.visibility = View.GONE
                    _llordernotes!!.visibility = View.GONE

                } else {

                    _linearOrderNotes!!.visibility = View.VISIBLE
                    _llordernotes!!.visibility = View.VISIBLE
                    _textOrderNotes!!.text = notes

                }
            }catch (e: java.lang.Exception) {

            }

            emailId!!.text = email
            paymentmethodvalue!!.text = paymentMethod

            try {
                // Each billing contact field has its own try. When the value is empty the row is
                // hidden; otherwise the value is shown as received.
                if (name == "") {

                    billingName!!.visibility = View.GONE

                } else {

                    billingName!!.text = name.toString()

                }
            }catch (e: java.lang.Exception) {

            }

            try {
                if (billingCmpny == "") {

                    billingCompany!!.visibility = View.GONE

                } else {

                    billingCompany!!.text = billingCmpny

                }
            }catch (e: java.lang.Exception) {

            }

            try {
                if (_bemail == "") {

                    billingEmail!!.visibility = View.GONE

                } else {

                    billingEmail!!.text = _bemail

                }
            }catch (e: java.lang.Exception) {

            }

            try {
                if (_bphone == "") {

                    billingPhone!!.visibility = View.GONE

                } else {

                    billingPhone!!.text = _bphone

                }
            }catch (e: java.lang.Exception) {

            }



            // Both search lists start as identical copies of the master list. They stay empty when
            // the country cache could not be parsed.
            for (i in masterCountryCodeListList.indices) {
                countryListBillingForPopup.add(masterCountryCodeListList[i])
            }
            for (i in masterCountryCodeListList.indices) {
                countryListForShippingPopup.add(masterCountryCodeListList[i])
            }



            // Resolve billing country and state codes to display names
            for (i in countryListBillingForPopup.indices) {
                // Cached codes may contain HTML entities, so they are decoded before comparing
                // them with the plain code from the bundle. When several entries match, the last
                // one sets the name and the states list.
                if (Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString().equals(bcountry)
                ) {
                    billingCountryName = Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY)
                        .toString()
                    Log.e("BILLINGCOUNTRYNAME", billingCountryName)
                    Log.e(
                        "BillingCountryCode1",
                        Html.fromHtml(countryListBillingForPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                    )

                    if (countryListBillingForPopup[i].states.isEmpty()) {
                        billingStateList = ArrayList<States>()
                    }
                    else
                    {
                        // Points at the matched country's own States list instead of copying it.
                        billingStateList = countryListBillingForPopup[i].states
                    }

                }
            }

            // Searches whatever list the country step left. If no country matched, this is still
            // the initial empty list, and no state name is found.
            for (i in 0 until billingStateList.size) {
                if (Html.fromHtml(billingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        .equals(_bstate)
                ) {
                    billingStateName =
                        Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("BILLINGSTATENAME", billingStateName)
                }
            }

            // Falls back to the raw code. For example, _bstate "XY" with no matching state shows
            // "XY" in the address.
            if (billingStateName.isEmpty())
            {
                billingStateName = _bstate!!
                Log.e("BILLINGSTATENAME1", _bstate)
            }

            try {
                if (_address == "") {

                    billingAddress!!.visibility = View.GONE

                } else {

                    // Joins address, state, country and postcode with ", ". An unresolved country
                    // leaves an empty segment, e.g. "1 Main St, XY, , 12345".
                    billingAddress!!.text =
                        _address + ", " + billingStateName + ", " + billingCountryName + ", " + bpostcode

                }
            }catch (e: java.lang.Exception) {

            }


            try {
                // The shipping name and company follow the same hide-when-empty rule as the
                // billing fields.
                if (sName!! == "") {

                    shippingName!!.visibility = View.GONE

                } else {

                    shippingName!!.text = sName

                }
            }catch (e: java.lang.Exception) {

            }

            try {
                if (scompany == "") {

                    shippingCompany!!.visibility = View.GONE

                } else {

                    shippingCompany!!.text = scompany

                }
            }catch (e: java.lang.Exception) {

            }

            // Resolve shipping country and state codes to display names
            for (i in countryListForShippingPopup.indices) {

                // Resolves the shipping country and state the same way as billing, comparing
                // against scountry and sstate.
                if (Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY)
                        .toString().equals(scountry)
                ) {
                    shippingCountryName = Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY)
                        .toString()
                    Log.e("SHIPPINGCOUNTRYNAME", shippingCountryName)



                    if (countryListForShippingPopup[i].states.isEmpty()) {
                        shippingStateList = ArrayList<States>()
                    }
                    else
                    {
                        shippingStateList = countryListForShippingPopup[i].states
                    }


                }
            }

            for (i in 0 until shippingStateList.size) {
                if (Html.fromHtml(shippingStateList[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        .equals(sstate)
                ) {
                    shippingStateName =
                        Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    Log.e("SHIPPINGSTATENAME", shippingStateName)
                }
            }


            if (shippingStateName.isEmpty())
            {
                shippingStateName = sstate!!
                Log.e("SHIPPINGSTATENAME1", sstate)
            }
            // Unlike the billing address, this block has no try of its own. An exception here goes
            // straight to the outer catch and stops all the totals below.
            if (saddress == "") {

                shippingAddress!!.visibility = View.GONE

            } else {

                shippingAddress!!.text =
                    saddress + ", " + shippingStateName + ", " +
                            shippingCountryName + ", " + spostCode

            }


            // Only the exact text "0.0" takes the empty branch. Any other string, including "0" or
            // "0.00", takes the else branch.
            if (discountTax == "0.0"){

            }else{
                relateDiscount!!.visibility = View.GONE
                // The symbol comes before the amount for "left", after it for "right", and the
                // _space forms add one space between them. Here discountTax is inserted
                // unformatted, exactly as received.
                if (currencyposition == "left") {
                    discountTaxPrice!!.text =
                        Constants.currencySymbol + discountTax
                } else if (currencyposition == "right") {
                    discountTaxPrice!!.text =
                        discountTax + Constants.currencySymbol
                } else if (currencyposition == "right_space") {
                    discountTaxPrice!!.text =
                        discountTax + " " + Constants.currencySymbol
                } else if (currencyposition == "left_space") {
                    discountTaxPrice!!.text =
                        Constants.currencySymbol + " " + discountTax
                } else {
                    discountTaxPrice!!.text =
                        Constants.currencySymbol + discountTax
                }
            }

            Log.e("discountTotal", discountTotal.toString())

            // The discount total row is shown in both cases
            if (discountTotal == "0.0"){

                relateTotalDiscount!!.visibility = View.VISIBLE

                if (currencyposition == "left") {
                    discountTotalprice!!.text =
                        Constants.currencySymbol + discountTotal
                } else if (currencyposition == "right") {
                    discountTotalprice!!.text =
                        discountTotal + Constants.currencySymbol
                } else if (currencyposition == "right_space") {
                    discountTotalprice!!.text =
                        discountTotal + " " + Constants.currencySymbol
                } else if (currencyposition == "left_space") {
                    discountTotalprice!!.text =
                        Constants.currencySymbol + " " + discountTotal
                } else {
                    discountTotalprice!!.text =
                        Constants.currencySymbol + discountTotal
                }

            }
            else{
                relateTotalDiscount!!.visibility = View.VISIBLE

                if (currencyposition == "left") {
                    discountTotalprice!!.text =
                        Constants.currencySymbol + discountTotal
                } else if (currencyposition == "right") {
                    discountTotalprice!!.text =
                        discountTotal + Constants.currencySymbol
                } else if (currencyposition == "right_space") {
                    discountTotalprice!!.text =
                        discountTotal + " " + Constants.currencySymbol
                } else if (currencyposition == "left_space") {
                    discountTotalprice!!.text =
                        Constants.currencySymbol + " " + discountTotal
                } else {
                    discountTotalprice!!.text =
                        Constants.currencySymbol + discountTotal
                }
                }

            if (shippingTax == "0.0"){

            }else{
                relateShippingDiscount!!.visibility = View.GONE

                if (currencyposition == "left") {
                    // With two decimals and a symbol "$", a shippingTax of "5" renders as "$5.00".
                    shippingTaxPrice!!.text =
                        Constants.currencySymbol + f.format(shippingTax!!.toDouble())
                } else if (currencyposition == "right") {
                    shippingTaxPrice!!.text =
                        f.format(shippingTax!!.toDouble()) + Constants.currencySymbol
                } else if (currencyposition == "right_space") {
                    shippingTaxPrice!!.text =
                        f.format(shippingTax!!.toDouble()) + " " + Constants.currencySymbol
                } else if (currencyposition == "left_space") {
                    shippingTaxPrice!!.text =
                        Constants.currencySymbol + " " + f.format(shippingTax!!.toDouble())
                } else {
                    shippingTaxPrice!!.text =
                        Constants.currencySymbol + f.format(shippingTax!!.toDouble())
                }

            }

            if (_totalprices == "0.0"){

            }else{
                relatesubTotal!!.visibility = View.VISIBLE


                if (currencyposition == "left") {
                    subtotalprice!!.text =
                        Constants.currencySymbol + f.format(_totalprices!!.toDouble())
                } else if (currencyposition == "right") {
                    subtotalprice!!.text =
                        f.format(_totalprices!!.toDouble()) + Constants.currencySymbol
                } else if (currencyposition == "right_space") {
                    subtotalprice!!.text =
                        f.format(_totalprices!!.toDouble()) + " " + Constants.currencySymbol
                } else if (currencyposition == "left_space") {
                    subtotalprice!!.text =
                        Constants.currencySymbol + " " + f.format(_totalprices!!.toDouble())
                } else {
                    subtotalprice!!.text =
                        Constants.currencySymbol + f.format(_totalprices!!.toDouble())
                }

            }

            // The shipping total row is shown in both cases
            if (shippingTotal == "0.0"){

                relateShippingTotalDiscount!!.visibility = View.VISIBLE

                if (currencyposition == "left") {
                    // The zero and non-zero branches are identical, so a shippingTotal of "0.0"
                    // still renders, e.g. "$0.00" with two decimals.
                    totalShippingPrice!!.text =
                        Constants.currencySymbol + f.format(shippingTotal!!.toDouble())
                } else if (currencyposition == "right") {
                    totalShippingPrice!!.text =
                        f.format(shippingTotal!!.toDouble()) + Constants.currencySymbol
                } else if (currencyposition == "right_space") {
                    totalShippingPrice!!.text =
                        f.format(shippingTotal!!.toDouble()) + " " + Constants.currencySymbol
                } else if (currencyposition == "left_space") {
                    totalShippingPrice!!.text =
                        Constants.currencySymbol + " " + f.format(shippingTotal!!.toDouble())
                } else {
                    totalShippingPrice!!.text =
                        Constants.currencySymbol + f.format(shippingTotal!!.toDouble())
                }
            }
            else{
                relateShippingTotalDiscount!!.visibility = View.VISIBLE
                if (currencyposition == "left") {
                    totalShippingPrice!!.text =
                        Constants.currencySymbol + f.format(shippingTotal!!.toDouble())
                } else if (currencyposition == "right") {
                    totalShippingPrice!!.text =
                        f.format(shippingTotal!!.toDouble()) + Constants.currencySymbol
                } else if (currencyposition == "right_space") {
                    totalShippingPrice!!.text =
                        f.format(shippingTotal!!.toDouble()) + " " + Constants.currencySymbol
                } else if (currencyposition == "left_space") {
                    totalShippingPrice!!.text =
                        Constants.currencySymbol + " " + f.format(shippingTotal!!.toDouble())
                } else {
                    totalShippingPrice!!.text =
                        Constants.currencySymbol + f.format(shippingTotal!!.toDouble())
                }
            }

                // The cart tax and total tax use the same "0.0" test and the same placement rules
                // as the rows above.
                if (cartTax == "0.0"){

                }else{
                    relateCartDiscount!!.visibility = View.GONE

                    if (currencyposition == "left") {
                        cartTaxPrice!!.text = Constants.currencySymbol + f.format(cartTax!!.toDouble())
                    } else if (currencyposition == "right") {
                        cartTaxPrice!!.text = f.format(cartTax!!.toDouble()) + Constants.currencySymbol
                    } else if (currencyposition == "right_space") {
                        cartTaxPrice!!.text =
                            f.format(cartTax!!.toDouble()) + " " + Constants.currencySymbol
                    } else if (currencyposition == "left_space") {
                        cartTaxPrice!!.text = Constants.currencySymbol + " " + f.format(cartTax!!.toDouble())
                    } else {
                        cartTaxPrice!!.text = Constants.currencySymbol + f.format(cartTax!!.toDouble())
                    }

                }

                if (totalTax == "0.0"){

                }else{
                    relateTotalTax!!.visibility = View.VISIBLE

                    if (currencyposition == "left") {
                        totalTaxPrice!!.text =
                            Constants.currencySymbol + f.format(totalTax!!.toDouble())
                    } else if (currencyposition == "right") {
                        totalTaxPrice!!.text = f.format(totalTax!!.toDouble()) + Constants.currencySymbol
                    } else if (currencyposition == "right_space") {
                        totalTaxPrice!!.text =
                            f.format(totalTax!!.toDouble()) + " " + Constants.currencySymbol
                    } else if (currencyposition == "left_space") {
                        totalTaxPrice!!.text =
                            Constants.currencySymbol + " " + f.format(totalTax!!.toDouble())
                    } else {
                        totalTaxPrice!!.text = Constants.currencySymbol + f.format(totalTax!!.toDouble())
                    }

                }



            // The grand total is always written. For example, "1234.5" with right_space and two
            // decimals renders "1,234.50 " followed by the symbol.
            if (currencyposition == "left") {
                totalPrice!!.text = Constants.currencySymbol +  f.format(total!!.toDouble())
            } else if (currencyposition == "right") {
                totalPrice!!.text = f.format(total!!.toDouble())  + Constants.currencySymbol
            } else if (currencyposition == "right_space") {
                totalPrice!!.text = f.format(total!!.toDouble())  + " " + Constants.currencySymbol
            } else if (currencyposition == "left_space") {
                totalPrice!!.text = Constants.currencySymbol + " " +  f.format(total!!.toDouble())
            } else {
                totalPrice!!.text = Constants.currencySymbol +  f.format(total!!.toDouble())
            }

        } catch (e: Exception) {
            // Catches anything thrown between loading the order list and writing the totals. Rows
            // not yet written keep their layout defaults.
            e.printStackTrace()
        }
        relateBack!!.setOnClickListener {
            try {
                // When the isFinalcheckout preference is "1", the host activity is finished.
                // Otherwise, or if that step throws, the parent fragment manager pops its back
                // stack.
                if (NewSharedPreference.getInstance().getString("isFinalcheckout") == "1")
                {
                    (context as Activity).finish()

                }
                else{
                    parentFragmentManager.popBackStack()
                }
            }
            catch (e: Exception)
            {
                parentFragmentManager.popBackStack()
            }

        }

    }


    /**
     * Applies the selected store's header colors and font. The color part is not wrapped in a try,
     * so it requires a selected store with a theme and base style. Each color string passes
     * through Helper.colorcodeverify before Color.parseColor.
     */
    fun setUiColor() {
        val selectedNewStore =
            NewSharedPreference.getInstance().getSelectedNewStore()
        val theme: Theme = selectedNewStore!!.theme!!

        baseStyle = theme.base_style
        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )
        )
        // The back icon's drawable and the title text both use the header secondary color.
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        _tootlbarHeading!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        try {

            val selectedNewStore: DataStore =
                NewSharedPreference.getInstance().getSelectedNewStore()!!


            val theme: Theme = selectedNewStore.theme!!

            val baseStyle: BaseStyle = theme.base_style!!

            // The font file is the header font name plus ".ttf", loaded from assets/fonts. A
            // missing asset throws, is swallowed, and leaves the default typeface.
            val fontStyle: String = baseStyle.header_font_name + ".ttf"

            val tf: Typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/$fontStyle")

            _tootlbarHeading!!.typeface = tf

        } catch (e: java.lang.Exception) {

        }
    }


    /**
     * Reads the currency position and the number of decimals from the cached settings list, then
     * fixes the formatter's fraction digits. Only String values are used, and when a key appears
     * more than once the last entry wins. If anything throws before the last two lines, f keeps
     * NumberFormat's defaults, which show at most three decimals with no padding, so 12.5 stays
     * "12.5".
     */
    fun setData() {
        try {

            val gson = Gson()
            val json = NewSharedPreference.getInstance().getString("responseSettingData")
            val op = gson.fromJson(json, Array<SettingResponse>::class.java).toList()

            for (i in op.indices){
                if (op[i].id == "woocommerce_currency_pos") {
                    if (op[i].value is String) {
                        val `val`: String = op[i].value as String
                        // Lowercased so the value matches the lowercase placement names that
                        // initViews compares against.
                        currencyposition = `val`.lowercase(Locale.ROOT)
                    }
                }
            }

            for (i in op.indices){
                if (op[i].id == "woocommerce_price_num_decimals") {
                    if (op[i].value is String) {
                        val `val`: String = op[i].value as String
                        // A non-numeric value throws in toInt. That skips setting f below, and
                        // decimal keeps its earlier value.
                        decimal = `val`.lowercase(Locale.ROOT).toInt()
                    }
                }
            }


            // Setting both bounds to the same count fixes the shown decimals. For example, with 0,
            // 12.5 prints as "12" under NumberFormat's default half-even rounding, and with 3,
            // 1234.5 prints as "1,234.500".
            f.minimumFractionDigits = decimal!!
            f.maximumFractionDigits = decimal!!

        } catch (e: Exception) {
        }
    }

}
