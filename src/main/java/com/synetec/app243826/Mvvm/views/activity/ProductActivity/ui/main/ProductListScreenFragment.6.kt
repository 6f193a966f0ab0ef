package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProductListScreenFragment : BaseFragment(), RemoveSearchItemClick , SearchItemClick{
    private var _recyclerProducts: RecyclerView? = null
    /**
     * A non-empty sectionName selects one of the fixed section queries. Unknown names set no URL
     * and start no collection.
     */
    private var sectionName: String = ""
    private var title: String = ""
    private var categoryId: String = ""
    /**
     * orderBy, order_ and stock_status default to "", so each adds nothing to the URL unless set.
     */
    private var orderBy: String = ""
    private var order_: String = ""
    private var stock_status: String = ""
    private var _searchKeyWord: String? = ""

    // Builds the product list URL for the current search, section or category,
    // sets which bottom bars are visible, then starts collecting the product flow.
    fun getViewAllProducts() {
        // Branch priority is search keyword, then section, then category. A null keyword is not
        // equal to "" and so also takes this branch.
        if (_searchKeyWord != "") {
            view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
            // The target URL is written to preferences before the product flow is collected.
            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance()
                    .getString(Constants.getCustomerProductsApi) +
                        "?&search=" + _searchKeyWord
                        + "&orderby=popularity"
            )
            // This logs the full request URL, including the search text.
            Log.e("_finalUrl",NewSharedPreference.getInstance().getString(Constants.finalUrl))
            lifecycleScope.launchWhenStarted {
                // collectLatest cancels the work for the previous PagingData as soon as a newer
                // one is emitted.
                getMainViewModel().getAllDogs.collectLatest {
                        pagingData ->
                    cardProductsAdapter.submitData(pagingData)

                    // This collector is launched in lifecycleScope rather than inside the
                    // collectLatest block, so a new paging emission does not cancel it.
                    lifecycleScope.launch{

                        cardProductsAdapter.loadStateFlow.collect {
                            // The progress dialog tracks only the refresh state, so loads from
                            // appending further pages do not show it.
                            with (_dialogProgress) {
                                if (it.refresh is LoadState.Loading) {
                                    _dialogProgress.show()
                                } else {
                                    _dialogProgress.dismiss()
                                }
                            }

                            // The empty message appears only once the refresh has finished with no
                            // rows. The else branch hides the message but never makes the list
                            // visible again.
                            if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                // Arabic and Urdu users get the Arabic message. Any other stored
                                // language, or none, gets the English one.
                                if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                    _noData!!.text = "للاسف ، لا يوجد منتج"
                                }else {
                                    _noData!!.text = "Sorry, there is no product"
                                }
                                _noData!!.visibility = View.VISIBLE
                                _recyclerProducts!!.visibility = View.GONE
                            } else {
                                _noData!!.visibility = View.GONE
                            }

                        }
                    }
                }
            }
        } else if (sectionName != "") {

            if (sectionName == "new_products") {

                // New products are always sorted newest first, overriding any orderBy and order_
                // values set earlier.
                orderBy = "date"
                order_ = "desc"
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerProductsApi) +
                            "?order=" + order_ +
                            "&orderby=" + orderBy  + stock_status
                )
                lifecycleScope.launchWhenStarted {
                    getMainViewModel().getAllDogs.collectLatest {
                            pagingData ->
                        cardProductsAdapter.submitData(pagingData)

                        lifecycleScope.launch{

                            cardProductsAdapter.loadStateFlow.collect {
                                with (_dialogProgress) {
                                    if (it.refresh is LoadState.Loading) {
                                        _dialogProgress.show()
                                    } else {
                                        _dialogProgress.dismiss()
                                    }
                                }

                                if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                    if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                        _noData!!.text = "للاسف ، لا يوجد منتج"
                                    }else {
                                        _noData!!.text = "Sorry, there is no product"
                                    }
                                    _noData!!.visibility = View.VISIBLE
                                    _recyclerProducts!!.visibility = View.GONE
                                } else {
                                    _noData!!.visibility = View.GONE
                                }

                            }
                        }
                    }
                }
            } else if (sectionName == "sale_products") {
                // This debug log marks entry into the sale section.
                Log.e("Status1", "Done")
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                // The list starts hidden in the sale section before any data is loaded.
                _recyclerProducts!!.visibility = View.GONE

                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerProductsApi) +
                            "?on_sale=1&orderby=" +
                            orderBy + stock_status
                )
                lifecycleScope.launchWhenStarted {
                    getMainViewModel().getAllDogs.collectLatest {
                            pagingData ->
                        cardProductsAdapter.submitData(pagingData)

                        lifecycleScope.launch{

                            cardProductsAdapter.loadStateFlow.collect {
                                with (_dialogProgress) {
                                    if (it.refresh is LoadState.Loading) {
                                        _dialogProgress.show()
                                    } else {
                                        _dialogProgress.dismiss()
                                    }
                                }

                                if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                    if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                        _noData!!.text = "للاسف ، لا يوجد منتج"
                                    }else {
                                        _noData!!.text = "Sorry, there is no product"
                                    }
                                    _noData!!.visibility = View.VISIBLE
                                    _recyclerProducts!!.visibility = View.GONE
                                } else {
                                    _noData!!.visibility = View.GONE
                                }

                            }
                        }
                    }
                }
            } else if (sectionName == "featured_products") {
                // Every link of this settings chain is force-unwrapped, so a store without theme
                // or product settings throws here.
                val _show_product_filter_and_sorting_bool: Int? =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool
                // The sort/filter bar is shown only when the store setting is exactly 1. A null or
                // any other value hides it.
                if (_show_product_filter_and_sorting_bool==1) {
                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                }
                NewSharedPreference.getInstance().putString(
                    Constants.finalUrl,
                    NewSharedPreference.getInstance()
                        .getString(Constants.getCustomerSearchProductApi) + "?featured=1" +
                            "&order=" + order_ + "&orderby=" + orderBy
                )
                Log.e("_finalUrl",NewSharedPreference.getInstance().getString(Constants.finalUrl))
                lifecycleScope.launchWhenStarted {
                    getMainViewModel().getAllDogs.collectLatest {
                        pagingData ->
                        cardProductsAdapter.submitData(pagingData)

                        lifecycleScope.launch{

                            cardProductsAdapter.loadStateFlow.collect {
                                with (_dialogProgress) {
                                    if (it.refresh is LoadState.Loading) {
                                        _dialogProgress.show()
                                    } else {
                                        _dialogProgress.dismiss()
                                    }
                                }

                                if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                    if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                        _noData!!.text = "للاسف ، لا يوجد منتج"
                                    }else {
                                        _noData!!.text = "Sorry, there is no product"
                                    }
                                    _noData!!.visibility = View.VISIBLE
                                    _recyclerProducts!!.visibility = View.GONE
                                } else {
                                    _noData!!.visibility = View.GONE
                                }

                            }
                        }
                    }
                }
            }
        } else {
            // Category listings read the same sort/filter setting as the featured section.
            val _show_product_filter_and_sorting_bool: Int? =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool
            if (_show_product_filter_and_sorting_bool==1) {
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.VISIBLE
            } else {
                view!!.findViewById<LinearLayout>(R.id._relativeShortAndFilter)!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id._linearBottom)!!.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id._relativeBottom)!!.visibility = View.GONE
            }

            // With no category set on the fragment, the id falls back to the stored item id. The
            // !! throws if that preference is absent.
            if (categoryId == "") {
                // The fallback is written back to the field, so later calls reuse it instead of
                // rereading the preference.
                categoryId =
                    NewSharedPreference.getInstance()
                        .getString(Constants.itemId)!!
            }

            NewSharedPreference.getInstance().putString(
                Constants.finalUrl,
                NewSharedPreference.getInstance()
                    .getString(Constants.getCustomerSearchProductApi) +
                        "?category=" + categoryId +
                        "&category_title=" + title +
                        "&order=" + order_ +
                        "&orderby=" + orderBy  + stock_status
            )

            Log.e("FinalProductUrl",NewSharedPreference.getInstance().getString(Constants.finalUrl).toString())
            lifecycleScope.launchWhenStarted {
                getMainViewModel().getAllDogs.collectLatest {
                        pagingData ->
                    cardProductsAdapter.submitData(pagingData)

                    lifecycleScope.launch{

                        cardProductsAdapter.loadStateFlow.collect {
                            with (_dialogProgress) {
                                if (it.refresh is LoadState.Loading) {
                                    _dialogProgress.show()
                                } else {
                                    _dialogProgress.dismiss()
                                }
                            }

                            if (it.refresh !is LoadState.Loading && cardProductsAdapter.itemCount < 1) {
                                if(NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ar" || NewSharedPreference.getInstance().getString(Constants.userSelectedLanguage)=="ur") {

                                    _noData!!.text = "للاسف ، لا يوجد منتج"
                                }else {
                                    _noData!!.text = "Sorry, there is no product"
                                }
                                _noData!!.visibility = View.VISIBLE
                                _recyclerProducts!!.visibility = View.GONE
                            } else {
                                _noData!!.visibility = View.GONE
                            }

                        }
                    }
                }
            }
        }
    }


}
