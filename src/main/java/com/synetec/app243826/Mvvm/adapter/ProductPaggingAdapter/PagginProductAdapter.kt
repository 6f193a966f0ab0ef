/*
 * Binds paged products into the same cards as the related-product list. Diff matches items by id
 * and skips rebinding when the old and new items are equal. Every bind reads the currency
 * position, decimal digits, tax display and review settings again from NewSharedPreference under
 * their Constants keys, so a value stored there shows on the next bind. A tap opens the product
 * through openProductDetails.
 */
package com.synetec.app243826.Mvvm.adapter.ProductPaggingAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.synetec.app243826.Mvvm.adapter.ProductList.openProductDetails
import com.synetec.app243826.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

import javax.inject.Inject

/**
 * Paged product cards; the price and review settings come from what the list screen stored.
 */
class PagginProductAdapter @Inject constructor() :
    PagingDataAdapter<ProductPaggingResonseModel, CustomerRelatedProductListAdapter.AppListViewHolder>(Diff()) {

    class Diff : DiffUtil.ItemCallback<ProductPaggingResonseModel>() {
        override fun areItemsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerRelatedProductListAdapter.AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_related_product_list, parent, false)
        return CustomerRelatedProductListAdapter.AppListViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomerRelatedProductListAdapter.AppListViewHolder, position: Int) {
        // Placeholders that are not loaded yet come back as null and are left unbound.
        val product = getItem(position) ?: return
        val preference = NewSharedPreference.getInstance()
        // The card gets the row view's own context, because the adapter is built with no arguments
        // and holds no activity.
        holder.bind(product, preference.getString(Constants.currencyPosition), preference.getString(Constants.priceDecimalDigit),
            preference.getString(Constants.taxDisplayInProductPrice), preference.getString(Constants.productReviewsOnOff),
            holder.itemView.context)
        holder._linearProductList.setOnClickListener { openProductDetails(product) }
    }
}
