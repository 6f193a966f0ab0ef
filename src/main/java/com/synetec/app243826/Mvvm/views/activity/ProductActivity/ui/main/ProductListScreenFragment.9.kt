package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.viewmodel.SettingViewModel
import com.synetec.app243826.Mvvm.views.fragment.BottomProductDetailsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.synetec.app243826.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ProductListScreenFragment : Fragment() , RemoveSearchItemClick, SearchItemClick {
    /**
     * Held in the companion, so one context and one manager are shared by every instance.
     * setFragment and setContext must run before the click helpers or getAppContext, or the
     * lateinit access throws.
     */
    companion object {
        private lateinit var context : Context
        private lateinit var manager : FragmentManager

        fun newInstance() : ProductListScreenFragment{
            return ProductListScreenFragment()
        }

        fun setFragment(manager: FragmentManager){
            this.manager = manager
        }

        fun getAppContext():Context{
            return this.context
        }

        fun setContext(con: Context){
            this.context = con
        }

        /**
         * Opens the product detail sheet over the list. Every value is passed on as a string under
         * a fixed bundle key, so the receiving fragment must read exactly these keys.
         */
        fun _clickNormalProduct(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String,
            _stockQty: String,_backOrder:String, _ratingCount: String)
        {
            try {
                // The flags are written before the transaction. A failed commit still leaves them
                // set, because the outer catch swallows the error without resetting them.
                NewSharedPreference.getInstance().putString("isBottom","1")
                NewSharedPreference.getInstance().putString("isProductListPage","1")
                val bundle = Bundle()
                bundle.putString("_productId","${id ?: ""}")
                bundle.putString("_productSalePrice","${sale_price ?: ""}")
                bundle.putString("_productPrice","${price ?: ""}")
                bundle.putString("_taxStatus","${tax_status ?: ""}")
                bundle.putString("_onSale","${on_sale ?: ""}")
                bundle.putString("_manageStock","${manage_stock ?: ""}")
                bundle.putString("_productAmsPrice","${ams_price_to_display ?: ""}")

                bundle.putString("_productName",(name ?: ""))
                bundle.putString("_productShortDescription","${short_description ?: ""}")
                bundle.putString("_relatedProductId","${related_ids ?: ""}")
                bundle.putString("_skuCode","${sku ?: ""}")
                bundle.putString("_mainDescription","${description ?: ""}")
                bundle.putString("_regularPrice","${regular_price ?: ""}")
                bundle.putString("_stockStatus","${stock_status ?: ""}")
                bundle.putString("_rating","${average_rating ?: ""}")
                bundle.putString("_productType","${type ?: ""}")
                bundle.putString("_amsDiscountPercent","${ams_product_discount_percentage ?: ""}")
                // This writes _productAmsPrice a second time with the same value, so the earlier
                // put has no effect.
                bundle.putString("_productAmsPrice","${ams_price_to_display ?: ""}")
                try {
                    bundle.putString("_stockQty","${_stockQty ?: ""}")
                    bundle.putString("_backorder","${_backOrder ?: ""}")
                }catch (e:Exception){

                }
                try {
                    bundle.putString("_ratingCount","${_ratingCount ?: ""}")
                }catch (e:Exception){
                    bundle.putString("_ratingCount","")
                }
                try {
                    bundle.putString("_productImage","${src ?: ""}")
                }catch (e:Exception){
                    bundle.putString("_productImage","")
                }

                val fragment: Fragment = BottomProductDetailsFragment()
                fragment.arguments = bundle
                val transaction = this.manager!!.beginTransaction()
                val index = this.manager.backStackEntryCount
                // add keeps the list fragment alive beneath the detail view, and the back stack
                // entry lets Back pop the detail view off it.
                transaction.addToBackStack(null)

                // The "OpenProduct" tag is how other code can find this detail fragment in
                // homeContainer.
                transaction.add(R.id.homeContainer, fragment, "OpenProduct")
                transaction.commit()

            }catch (e:Exception){

            }
        }

        /**
         * The whole string goes into the bundle as "link" for CustomerPageDetailsCustomFragment.
         * Errors are only printed, so the screen simply does not change if the transaction fails.
         */
        fun _clickProductWebView(string: String){
            try {
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bundle = Bundle()
                bundle.putString("link", """${string}""")
                val fragment: Fragment = CustomerPageDetailsCustomFragment()
                fragment.setArguments(bundle)

                val transaction = this.manager!!.beginTransaction()
                transaction.addToBackStack(null)
                val index = this.manager!!.backStackEntryCount
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    private var _productProgress : ProgressBar? = null
    private var _recyclerProducts : RecyclerView? = null

    private var settingviewModel: SettingViewModel? = null

    private var PAGE=1

    private var sectionName : String = ""
    private var title : String = ""

    private var categoryId : String = ""

    private var filterValue : String = ""

    private var sortType : String  = ""


    private var orderBy : String = ""
    private var order_ : String  = ""

    var stock_status = ""


    /**
     * Builds the product request URL from the saved filter and sort, stores it under
     * Constants.finalUrl, and starts collecting the matching flow.
     */
    private fun _setupFilterAndShorting(){

        // Sets load status "2" first, and the list stays hidden until results arrive.
        NewSharedPreference.getInstance().putString(Constants.isLoadStatus,"2")

        _recyclerProducts!!.visibility = View.GONE
        settingviewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        filterValue =NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED)?: ""
        // The sort choice is read and then cleared, so it applies to one load only.
        sortType =NewSharedPreference.getInstance()?.getString("shortingValue")?: ""
        NewSharedPreference.getInstance()?.putString("shortingValue", "")

        if(!Helper.isConnected(requireActivity())){
            startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
        }else{

            // Any filter value other than "price-desc" becomes ascending by price.
            if(filterValue.isNotBlank()){
                if(filterValue=="price"){
                    order_ = "asc"
                    orderBy = "price"
                }else if(filterValue=="price-desc"){
                    order_ = "desc"
                    orderBy = "price"
                }else{
                    order_ = "asc"
                    orderBy = "price"

                }
            }

            // The sort block runs after the filter block, so a non-blank sort overrides the
            // filter. Any sort key other than the two price keys is used directly as orderby with
            // descending order.
            if(sortType.isNotBlank()){
                if(sortType=="price"){
                    order_ = "asc"
                    orderBy = "price"
                }else if(sortType=="price-desc"){
                    order_ = "desc"
                    orderBy = "price"
                }else{
                    order_ = "desc"
                    orderBy = sortType

                }
            }

            // Only "featured_products" is handled among named sections. Any other non-empty
            // sectionName builds no URL and loads nothing.
            if (sectionName != "") {

                if(sectionName=="featured_products"){
                    PAGE=1

                    var _sortByQuery = ""
                    if(NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED) != null){
                        // The filter value is appended raw after "&", so it must already be a
                        // "key=value" pair.
                        _sortByQuery += "&" + NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED)
                    }

                    _productProgress!!.visibility = View.VISIBLE

                    // stock_status is concatenated without a separator, so it must be empty or
                    // start with "&". For example, with base B, order "desc" and orderBy "price",
                    // this gives "B?featured=1&order=desc&orderby=price" followed by any filter
                    // and stock suffix.
                    NewSharedPreference.getInstance()?.putString(Constants.finalUrl,NewSharedPreference.getInstance()?.getString(Constants.getCustomerSearchProductApi)+"?featured=1&order="+ order_ +"&orderby="+orderBy+_sortByQuery+stock_status)

                    Log.e("FinalProductUrl",NewSharedPreference.getInstance()?.getString(Constants.finalUrl).toString())
                    // "isSecond" picks which flow is collected. A value other than "1" or "2"
                    // starts neither.
                    if(NewSharedPreference.getInstance()?.getString("isSecond") == "1"){
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllDogs1.collectLatest {
                            }
                        }
                    }

                    if(NewSharedPreference.getInstance()?.getString("isSecond") == "2"){
                        lifecycleScope.launchWhenStarted {
                            mainViewModel.getAllDogs2.collectLatest {
                            }
                        }
                    }
                }

            } else {
                PAGE=1

                var _sortByQuery = ""
                if(NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED) != null){
                    _sortByQuery += "&" + NewSharedPreference.getInstance()?.getString(Constants.FILTERSELECTED)
                }


                _productProgress!!.visibility = View.VISIBLE

                // title and categoryId go into the query unencoded, so spaces or "&" in them
                // change the query.
                NewSharedPreference.getInstance()?.putString(Constants.finalUrl,NewSharedPreference.getInstance()?.getString(Constants.getCustomerSearchProductApi)+"?category="+ categoryId +"&category_title="+ title +"&order="+ order_ +"&orderby="+orderBy+_sortByQuery+stock_status)
                Log.e("FinalProductUrl",NewSharedPreference.getInstance()?.getString(Constants.finalUrl).toString())


                lifecycleScope.launchWhenStarted {
                    mainViewModel.getAllDogs2.collectLatest {

                    }

                }


                // The filter is cleared only on the category path. The featured path leaves it
                // saved for the next load.
                NewSharedPreference.getInstance()?.putString(Constants.FILTERSELECTED, "")
            }
        }
    }




    /**
     * Setting the JVM default locale and the resources configuration together means later resource
     * lookups and locale-dependent formatting both use the new language.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources = resources
        val displayMetrics = resources.displayMetrics

        Locale.setDefault(locale)

        val configuration = resources.configuration
        configuration.setLocale(locale)

        resources.updateConfiguration(configuration, displayMetrics)
    }


    /**
     * If a primary navigation fragment exists, it is removed. Otherwise the home fragment is added
     * again, but only when the user came from "home".
     */
    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance()?.putString("isBottom","0")
            val mFragmentManager = parentFragmentManager
            val fragmentTransaction = mFragmentManager.beginTransaction()
            val fragmentByTag: Fragment? = mFragmentManager.primaryNavigationFragment
            val OP = manager.findFragmentByTag("productH")
            if (fragmentByTag != null) {
                getParentFragmentManager().beginTransaction().remove(fragmentByTag).commit()
            }else {
                if(NewSharedPreference.getInstance().getString("from") == "home"){
                    val transaction = manager.beginTransaction()
                    val fragment: Fragment = CustomerHomeFragment()
                    transaction.add(R.id.homeContainer, fragment, "productH")
                    // Making home the primary navigation fragment is what lets the next back press
                    // find and remove it through the branch above.
                    transaction.setPrimaryNavigationFragment(fragment)
                    transaction.setReorderingAllowed(true)
                    // The commit runs immediately and tolerates a saved state, so the home
                    // fragment is present before this method returns.
                    transaction.commitNowAllowingStateLoss()
                }
            }
        }catch (e:Exception){
            // On any failure the page title is cleared and the activity is closed instead of
            // leaving a half-finished navigation.
            NewSharedPreference.getInstance()?.putString("pageTitle", "")
            requireActivity().finish()
        }

    }


    override fun remove(any: String) {

    }

    override fun searchClick(value_: String,text:String) {

    }
}
