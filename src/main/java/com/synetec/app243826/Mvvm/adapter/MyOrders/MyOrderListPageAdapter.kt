/*
 * Binds paged orders into rows of the customer order list. Paging hands items to the adapter
 * through getItem, and Diff decides which rows changed by comparing ids and then whole objects.
 * Each row is drawn by CustomerMyOrdersListAdapter.ViewHolder from a CustomerMyOrdersModel built
 * out of the paged order, with this adapter acting as its CancelClick. A tap gathers the billing
 * and shipping details, formats names and addresses with the private helpers, and passes them with
 * the order's totals to CustomerMyOrdersFragment.OrderClick.
 */
package com.synetec.app243826.Mvvm.adapter.MyOrders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.synetec.app243826.Mvvm.presenter.CancelClick
import com.synetec.app243826.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.synetec.app243826.R

import javax.inject.Inject

/**
 * Paged orders of the signed-in customer. A row is CustomerMyOrdersListAdapter's, bound with the
 * fragment's activity (its pay button starts an activity from it); a tap opens the order's details
 * through CustomerMyOrdersFragment.OrderClick.
 */
class MyOrderListPageAdapter @Inject constructor() :
    PagingDataAdapter<CustomerMyOrdersPaggerModel, CustomerMyOrdersListAdapter.ViewHolder>(Diff()), CancelClick {

    /**
     * Two items are the same row when their ids match, and a row whose old and new objects are
     * equal is not rebound.
     */
    class Diff : DiffUtil.ItemCallback<CustomerMyOrdersPaggerModel>() {
        override fun areItemsTheSame(oldItem: CustomerMyOrdersPaggerModel, newItem: CustomerMyOrdersPaggerModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CustomerMyOrdersPaggerModel, newItem: CustomerMyOrdersPaggerModel): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerMyOrdersListAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.my_orders_list_item, parent, false)
        return CustomerMyOrdersListAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomerMyOrdersListAdapter.ViewHolder, position: Int) {
        // getItem returns null for a position whose data is not loaded yet (a placeholder), and
        // such a row is left as it was.
        val order = getItem(position) ?: return
        // A missing total becomes an empty string in the model; the other fields are passed on
        // unchanged.
        holder.bind(
            CustomerMyOrdersModel(order.id, order.status, order.total ?: "", order.date_created, order.order_key,
                order.date_paid, order.payment_method, order.line_items),
            CustomerMyOrdersFragment.appContext, this
        )
        holder._linearOrderList.setOnClickListener {
            val billing = order.billing
            val shipping = order.shipping
            // The subtotal is summed from the line items' subtotal strings, and any that is
            // missing or not a number counts as 0, so "12.50", "abc" and "7" give 19.5.
            var subtotal = 0.0
            for (item in order.line_items ?: listOf()) {
                subtotal += item.subtotal?.toDoubleOrNull() ?: 0.0
            }
            CustomerMyOrdersFragment.OrderClick(
                order.id.toString(),
                order.status ?: "",
                order.date_created ?: "",
                billing?.email?.toString() ?: "",
                order.payment_method_title ?: "",
                order.line_items,
                name(billing?.first_name, billing?.last_name),
                billing?.company?.toString() ?: "",
                billing?.email?.toString() ?: "",
                billing?.phone?.toString() ?: "",
                address(billing?.address_1, billing?.address_2, billing?.city),
                billing?.state?.toString() ?: "",
                billing?.country?.toString() ?: "",
                billing?.postcode?.toString() ?: "",
                name(shipping?.first_name, shipping?.last_name),
                shipping?.company?.toString() ?: "",
                address(shipping?.address_1, shipping?.address_2, shipping?.city),
                shipping?.state?.toString() ?: "",
                shipping?.country?.toString() ?: "",
                shipping?.postcode?.toString() ?: "",
                order.discount_tax ?: "",
                order.discount_total ?: "",
                order.shipping_tax ?: "",
                order.shipping_total ?: "",
                order.cart_tax ?: "",
                order.total_tax ?: "",
                order.total ?: "",
                subtotal,
                order.customer_note ?: ""
            )
        }
    }

    override fun cancelClick(orderId: String) {
    }

    /**
     * Joins the non-empty first and last names with a space: a null first name and "X" give "X",
     * and both missing give an empty string.
     */
    private fun name(first: Any?, last: Any?): String {
        return listOf(first, last).map { it?.toString() ?: "" }.filter { it != "" }.joinToString(" ")
    }

    /**
     * Joins the non-empty parts with ", ", so ("a1", null, "c") gives "a1, c", and all-empty parts
     * give an empty string.
     */
    private fun address(vararg parts: Any?): String {
        return parts.map { it?.toString() ?: "" }.filter { it != "" }.joinToString(", ")
    }
}
