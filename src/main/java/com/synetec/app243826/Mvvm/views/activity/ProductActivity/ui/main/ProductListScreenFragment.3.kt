package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.AppSettings
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.ProductSettings
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : BaseFragment(), RemoveSearchItemClick, SearchItemClick {

    private var customerProductListAdapter: CustomerProductListAdapter? = null
    /**
     * Set true only when the catalog orderby setting is non-empty, false when it is empty, and
     * left false when the setting is absent.
     */
    private var valueStat = false
    private var orderBy: String = ""
    private var order_: String = ""
    private var stock_status:String=""

    private var bundle: Bundle? = null
    private var dashboardBundle: Bundle? = null
    private var categoryId = ""
    private var title = ""
    var sectionName: String? = ""
    var sectionNameLabel: String? = ""
    var _wooCommerceStockFormat: String? = null
    var _wooCommerceNotiFyStockFormat: String? = null
    private var _imageListBy: ImageView? = null
    private var _imageGridBy: ImageView? = null
    private var _searchKeyWord: String? = null
    /**
     * "list" or "grid". It is reset from the stored product view style during setup and by the two
     * view-style clicks.
     */
    var patterType: String = "list"
    var currencyPostion: String? = null
    var priceDecimalDigit: String? = null
    var taxDisplayInProductPrice: String? = null
    var productReviewsOnOff: String? = null

    private lateinit var removeSearch: RemoveSearchItemClick
    private lateinit var searchItemClick: SearchItemClick

    // Reads the stored settings, sets the toolbar title and the view-style icons, wires the
    // click listeners and works out the default ordering and stock filter.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = resStoreSelection!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!
            patterType = productSettings.product_view_style.toString()
        } catch (e: Exception) {

        }

        var res: List<SettingResponse>? = null

        try {
            val settingResponseModel =
                NewSharedPreference.getInstance().getString("responseSettingData")
            // Gson returns null for a null or empty stored string, so .toList() throws, res stays
            // null, and every settings lookup below is skipped.
            res = Gson().fromJson(
                settingResponseModel,
                Array<SettingResponse>::class.java
            ).toList()

        } catch (e: Exception) {

        }

        // Each lookup scans the whole list, so if an id occurs more than once the last match wins.
        // A null res throws in res!! and leaves that field null.
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_currency_pos")) {
                    currencyPostion = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = obj.value.toString()

                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_tax_display_shop")) {
                    taxDisplayInProductPrice = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_enable_review_rating")) {
                    productReviewsOnOff = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_stock_format")) {
                    _wooCommerceStockFormat = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (obj in res!!) {
                if (obj.id.equals("woocommerce_notify_low_stock_amount")) {
                    _wooCommerceNotiFyStockFormat = obj.value.toString()
                }
            }
        } catch (e: Exception) {

        }

        // The adapter starts with an empty list; initRecyclerview is expected to fill it. It gets
        // the view style and the price settings read above, so those loops must run first. If the
        // store settings are missing, the adapter stays null.
        try {
            val customerListResponseModel = ArrayList<ProductResonseModel>()
            val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = resStoreSelection!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!
            // This local patterType shadows the field, so the field keeps the value set at the top
            // of the method.
            val patterType = productSettings.product_view_style.toString()

            customerProductListAdapter = CustomerProductListAdapter(customerListResponseModel, requireActivity(), patterType ,
                currencyPostion,priceDecimalDigit,taxDisplayInProductPrice,productReviewsOnOff)

        } catch (e: Exception) {

        }


        // The fragment acts as its own search listeners; these lateinit fields must be set before
        // any code reads them.
        removeSearch = this
        searchItemClick = this

        dashboardBundle =
            requireActivity().intent.getBundleExtra(Constants.DASHBOARD)

        // A DASHBOARD bundle on the activity intent takes priority over fragment arguments for the
        // section name and heading. Either path also stores the label as "pageTitle".
        if (null != dashboardBundle) {
            sectionName = dashboardBundle?.getString(Constants.SECTION_NAME)
            sectionNameLabel = dashboardBundle?.getString(Constants.SECTION_NAME_LABEL)
            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = sectionNameLabel
            NewSharedPreference.getInstance().putString("pageTitle", sectionNameLabel.toString())

        } else {

            try {
                sectionName = arguments!!.getString(Constants.SECTION_NAME)
                sectionNameLabel = arguments!!.getString(Constants.SECTION_NAME_LABEL)

                // When no section label is passed, TITLE is used as the label. If TITLE is also
                // missing, the label stays null.
                if(sectionNameLabel == null)
                {
                    try {
                        sectionNameLabel = arguments!!.getString(Constants.TITLE)
                    }
                    catch (e : Exception){
                        sectionNameLabel = ""
                    }
                }

                requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = sectionNameLabel
                NewSharedPreference.getInstance()
                    .putString("pageTitle", sectionNameLabel.toString())

            } catch (e: Exception) {

            }

        }

        // The "extra" bundle from the launching intent is the default source. For the isBottom
        // values "1", "2", "3" and "8" it is replaced by this fragment's arguments. Any other
        // value, or a failed read, keeps the intent bundle.
        bundle = requireActivity().intent.getBundleExtra("extra")

        try {
            if (NewSharedPreference.getInstance().getString("isBottom").equals("1"))
                bundle = arguments
            else if (NewSharedPreference.getInstance().getString("isBottom").equals("2"))
                bundle = arguments
            else if (NewSharedPreference.getInstance().getString("isBottom").equals("3"))
                bundle = arguments
            else if (NewSharedPreference.getInstance().getString("isBottom").equals("8"))
                bundle = arguments
        } catch (e: Exception) {
        }

        try {
            if (bundle != null) {
                try {
                    // getString(...).toString() turns a missing key into the text "null", so both
                    // "" and "null" count as no search keyword.
                    if (bundle!!.getString(Constants.searchKeyBoard).toString() != "" &&
                        bundle!!.getString(Constants.searchKeyBoard).toString() != "null"
                    ) {

                        title = Html.fromHtml(
                            bundle!!.getString(Constants.TITLE),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                        // CATEGORY_ID is read with getInt, so a missing key gives 0, which becomes
                        // "0", not an empty string.
                        categoryId = bundle!!.getInt(Constants.CATEGORY_ID).toString()
                        requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                            bundle!!.getString(Constants.TITLE).toString()

                        try {
                            _searchKeyWord = bundle!!.getString(Constants.searchKeyBoard)
                        } catch (e: Exception) {
                            _searchKeyWord = ""
                        }

                    } else {

                        try {
                            val u = bundle!!.getString(Constants.sectionName)
                            // For featured products the heading falls back to the "pageTitle"
                            // value stored earlier in this method from the section label, not to
                            // anything in this bundle.
                            if (u == "featured_products") {
                                sectionName = bundle!!.getString(Constants.sectionName)
                                if (sectionName == "featured_products")
                                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text =
                                        NewSharedPreference.getInstance().getString("pageTitle")
                            } else {
                                title = Html.fromHtml(
                                    bundle!!.getString(Constants.TITLE),
                                    Html.FROM_HTML_MODE_LEGACY
                                ).toString()
                                categoryId = bundle!!.getInt(Constants.CATEGORY_ID).toString()
                                requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                            }

                        } catch (e: Exception) {
                            title = Html.fromHtml(
                                bundle!!.getString(Constants.SECTION_NAME_LABEL),
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                            sectionName = bundle!!.getString(Constants.sectionName)
                            requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                        }

                    }
                } catch (e: Exception) {
                    title = Html.fromHtml(
                        bundle!!.getString(Constants.TITLE),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                    categoryId = bundle!!.getInt(Constants.CATEGORY_ID).toString()
                    requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = title
                }
            }
        } catch (e: Exception) {
            try {
                title = Html.fromHtml(
                    bundle!!.getString(Constants.TITLE),
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
                categoryId = bundle!!.getInt(Constants.CATEGORY_ID).toString()
                requireView().findViewById<TextView>(R.id._tootlbarHeading)!!.text = title

            } catch (e: Exception) {

            }
        }

        requireView().findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {

            checkWorkoutOrTraining()
        }


        requireView().findViewById<RelativeLayout>(R.id.relateCart)!!.setOnClickListener {
            if (NewSharedPreference.getInstance().isLoggedIn) {
                var intent = Intent(
                    activity,
                    CartActivity::class.java
                )
                startActivity(intent)
            } else {
                var intent = Intent(
                    activity,
                    LoginScreenActivity::class.java
                )
                startActivity(intent)
            }
        }

        // Switching to list writes "list" into the stored store's product settings object, not
        // just into patterType, so later reads of product_view_style see the new style. The same
        // adapter instance is reattached after the layout manager changes, so its rows are rebuilt
        // without recreating the adapter.
        requireView().findViewById<RelativeLayout>(R.id._realtiveListImage)!!.setOnClickListener {

            val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = resStoreSelection!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!
            productSettings.product_view_style = "list"
            patterType = "list"

            val recycler = requireView().findViewById<RecyclerView>(R.id._recylerProdouctListScreen)

            val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            recycler.setLayoutManager(layoutManager)


            _imageListBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageGridBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

            recycler.setAdapter(customerProductListAdapter)

        }


        // Switching to grid writes "grid" into the stored store's product settings object as well
        // as into patterType, so the read at the end of onActivityCreated and any later screen
        // reading the same object see the new style.
        requireView().findViewById<RelativeLayout>(R.id._relativeGridImage)!!.setOnClickListener {

            val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = resStoreSelection!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!
            productSettings.product_view_style = "grid"
            patterType = "grid"

            val recycler = requireView().findViewById<RecyclerView>(R.id._recylerProdouctListScreen)

            // Two columns in grid mode; list mode uses a vertical LinearLayoutManager instead.
            val layoutManager = GridLayoutManager(requireActivity(), 2)
            recycler.setLayoutManager(layoutManager)



            _imageGridBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))

            _imageListBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

            recycler.setAdapter(customerProductListAdapter)

        }


        // Must run before the icon tinting below only if it assigns _imageListBy and _imageGridBy.
        // Those are dereferenced with !! there and in the click handlers.
        _setUiColor()

        var settingResponse: SettingResponse

        // Maps woocommerce_default_catalog_orderby onto orderBy and order_. "price-desc" becomes
        // price/desc, "price" becomes price/asc, the other listed values keep their name with
        // desc, and any unlisted non-empty value or an empty value falls back to popularity/desc.
        // If the setting is absent, orderBy and order_ stay empty. A null res is caught by the
        // outer try, leaving both unset.
        try {
            val iterator = res!!.iterator()
            loop@ while (true) {
                if (!iterator.hasNext()) break
                settingResponse = iterator.next()
                try {
                    if (settingResponse.id.equals("woocommerce_default_catalog_orderby")) {
                        if (settingResponse.value != "") {
                            valueStat = true

                            if (settingResponse.value in arrayOf(
                                    "price",
                                    "date",
                                    "rating",
                                    "popularity",
                                    "menu_order",
                                    "price-desc"
                                )
                            ) {

                                if (settingResponse.value == "price-desc") {
                                    orderBy = "price"
                                    order_ = "desc"
                                } else if (settingResponse.value == "price") {
                                    orderBy = settingResponse.value as String
                                    order_ = "asc"
                                } else {
                                    orderBy = settingResponse.value as String
                                    order_ = "desc"
                                }

                            } else {
                                orderBy = "popularity"
                                order_ = "desc"
                            }

                        } else if (settingResponse.value == "") {
                            valueStat = false
                            orderBy = "popularity"
                            order_ = "desc"
                        }

                    }


                } catch (E: Exception) {

                }
            }


            // Reuses res after the ordering loop; by this point res is known non-null, because a
            // null res would already have thrown in res!! above.
            val iterator1 = res.iterator()
            loop@ while (true) {
                if (!iterator1.hasNext()) break
                settingResponse = iterator1.next()
                try {
                    if (settingResponse.id.equals("woocommerce_hide_out_of_stock_items")) {

                        // "yes" always filters to in-stock items. An empty value defers to the
                        // locally stored stockStatus flag, where only "1" filters. Any other value
                        // leaves stock_status as it was, which is empty unless set earlier.
                        if (settingResponse.value == "yes") {
                            // stock_status is stored with its leading "&" so it can be appended
                            // directly to a query string.
                            stock_status = "&stock_status=instock"
                        }

                        else if (settingResponse.value == "") {
                            if(NewSharedPreference.getInstance().getString(Constants.stockStatus) == "1")
                            {
                                stock_status = "&stock_status=instock"
                            }
                            else{
                                stock_status = ""
                            }

                        }

                    }

                } catch (E: Exception) {

                }
            }
        }catch (e:Exception){

        }

        // show or hide the sort and filter bar

        try {
            var thems = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = thems!!.theme!!
            val appSettings: AppSettings = theme.app_settings!!
            val productSettings: ProductSettings = appSettings.product_settings!!


            // Flag value 1 shows the sort and filter bar. Any other value hides it and shows
            // _relativeBottom instead. _linearBottom is hidden in both cases.
            if (productSettings.show_product_filter_and_sorting_bool == 1) {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.setVisibility(View.GONE);
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.setVisibility(View.VISIBLE);
            } else {
                requireView().findViewById<LinearLayout>(R.id._linearBottom)!!.setVisibility(View.GONE);
                requireView().findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.setVisibility(View.GONE);
                requireView().findViewById<RelativeLayout>(R.id._relativeBottom)!!.setVisibility(View.VISIBLE);
            }

        } catch (e: Exception) {

        }


        // Unlike the earlier reads, this one has no try, so a missing store, theme, app_settings
        // or product_settings throws here.
        val resStoreSelection = NewSharedPreference.getInstance().selectedNewStore
        val theme: Theme = resStoreSelection!!.theme!!
        val appSettings: AppSettings = theme.app_settings!!
        val productSettings: ProductSettings = appSettings.product_settings!!
        patterType = productSettings.product_view_style.toString()

        // Any style other than "grid", including "null" from a missing value, highlights the list
        // icon.
        if(patterType == "grid")
        {
            _imageGridBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
            _imageListBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))
        }
        else{
            _imageGridBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#8f98a3")))

            _imageListBy!!.drawable
                .setTint(Color.parseColor(Helper.colorcodeverify("#000000")))
        }




        // The values read above are stored so other screens can read them. Fields that were never
        // found are stored as null.
        NewSharedPreference.getInstance().putString(Constants.currencyPosition, currencyPostion)
        NewSharedPreference.getInstance().putString(Constants.priceDecimalDigit, priceDecimalDigit)
        NewSharedPreference.getInstance().putString(Constants.taxDisplayInProductPrice, taxDisplayInProductPrice)
        NewSharedPreference.getInstance().putString(Constants.productReviewsOnOff, productReviewsOnOff)
        NewSharedPreference.getInstance().putString(Constants.wooCommerceStockFormat, _wooCommerceStockFormat)
        NewSharedPreference.getInstance().putString(Constants.wooCommerceNotiFyStockFormat, _wooCommerceNotiFyStockFormat)
       NewSharedPreference.getInstance().putString(Constants.patterType, patterType)

        //to show out of stock

        try {
            // The !! sits after the safe-call chain, so any missing link throws and is caught, and
            // nothing is stored.
            NewSharedPreference.getInstance().putString(Constants.showOutOfStock, NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!.toString())

        }
        catch (e : Exception){}

        try {
            NewSharedPreference.getInstance().putString(Constants.ddiscount_Badge_Text_Colour, NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour.toString())

            NewSharedPreference.getInstance().putString(Constants.discount_Badge_Bg_Colour, NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour.toString())


        }
        catch (e : Exception){

        }

        // Runs last so that ordering, stock filter, view style and stored settings are already
        // set.
        initRecyclerview()


    }

    companion object {
        var context: Context? = null
    }

}
