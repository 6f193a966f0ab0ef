/*
 * Shows the shipping methods as radio rows with the HTML-stripped title and the cost. The
 * selection lives in the static CustomerShippingMethods.selectedIndex, so this adapter shares it
 * with that screen. A tap sets it, reports the method and redraws every row. Binding the checked
 * row reports it too, so a selection made before the rows appear reaches the listener without a
 * tap.
 */
package com.synetec.app243826.Mvvm.adapter.ShippingMethods

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.synetec.app243826.Mvvm.presenter.ShippingMethodsClick
import com.synetec.app243826.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import com.synetec.app243826.R

/**
 * Radio list of the shipping methods that apply to the address; the checked row is
 * CustomerShippingMethods.selectedIndex and is reported through methodclick.
 */
class CustomerShippingMethodsAdapter(
    var list: ArrayList<ShippingMethodsResponse>,
    internal var context: Context,
    var click: ShippingMethodsClick
) : RecyclerView.Adapter<CustomerShippingMethodsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var methodRadio: RadioButton = itemView.findViewById(R.id.methodRadio)
        var methodCost: TextView = itemView.findViewById(R.id.methodCost)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.shipping_methods_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val method = list[position]
        holder.methodRadio.text = Html.fromHtml(method.title.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
        // A null cost shows as empty text.
        holder.methodCost.text = method.cost?.toString() ?: ""
        holder.methodRadio.isChecked = position == CustomerShippingMethods.selectedIndex
        if (holder.methodRadio.isChecked) {
            sendClick(method)
        }
        holder.methodRadio.setOnClickListener {
            CustomerShippingMethods.selectedIndex = holder.adapterPosition
            sendClick(method)
            notifyDataSetChanged()
        }
    }

    /**
     * Sends id, method_id, title and the cost parsed as a Float. A missing or non-numeric cost is
     * sent as 0, so "4.50" gives 4.5 and "free" gives 0.
     */
    private fun sendClick(method: ShippingMethodsResponse) {
        click.methodclick(
            method.id.toString(),
            method.method_id.toString(),
            method.cost?.toString()?.toFloatOrNull() ?: 0f,
            method.title.toString()
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
