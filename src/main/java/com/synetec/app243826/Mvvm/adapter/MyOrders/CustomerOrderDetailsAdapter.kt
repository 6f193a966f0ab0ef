/*
 * Lists an order's line items, one row each, showing the item name, its quantity prefixed by "x "
 * and its total prefixed by the currency symbol held in Constants. updateOrdersDetails refills the
 * list passed in at construction and redraws every row.
 */
package com.synetec.app243826.Mvvm.adapter.MyOrders

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.Line_itemss
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.R

/**
 * The lines of one order: name, quantity and line total.
 */
class CustomerOrderDetailsAdapter(
    private val lineItems: ArrayList<Line_itemss>,
    internal var mContext: Context,
    var type: String
) : RecyclerView.Adapter<CustomerOrderDetailsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemName = itemView.findViewById<TextView>(R.id.itemName)
        var itemQuantity = itemView.findViewById<TextView>(R.id.itemQuantity)
        var itemPrice = itemView.findViewById<TextView>(R.id.itemPrice)

        @SuppressLint("SetTextI18n")
        fun bind(item: Line_itemss) {
            itemName.text = item.name
            // A quantity of 3 shows as "x 3".
            itemQuantity.text = "x " + item.quantity.toString()
            // No formatting is applied and the symbol always comes first, so a total of "12.50"
            // shows as that text right after the symbol.
            itemPrice.text = Constants.currencySymbol + item.total
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateOrdersDetails(newItems: List<Line_itemss>) {
        // Clears and refills the constructor's list in place instead of replacing it.
        lineItems.clear()
        lineItems.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.order_details_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(lineItems[position])
    }

    override fun getItemCount(): Int = lineItems.size
}
