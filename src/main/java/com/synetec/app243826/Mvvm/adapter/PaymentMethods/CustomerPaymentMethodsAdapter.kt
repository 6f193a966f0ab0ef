/*
 * Shows the payment methods as a radio list whose titles are stripped of HTML markup.
 * selectedIndex is the only selection state. A tap stores the row's position, reports the method's
 * id and title to click.methodclick and redraws all rows, and each bind checks a row only when its
 * position equals selectedIndex.
 */
package com.synetec.app243826.Mvvm.adapter.PaymentMethods

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.synetec.app243826.Mvvm.presenter.PaymentMethodsClick
import com.synetec.app243826.R

/**
 * Radio list of the enabled payment gateways; a tap checks the row and reports its id and title.
 */
class CustomerPaymentMethodsAdapter(
    var list: ArrayList<PaymentMethodsResponse>,
    internal var context: Context,
    var click: PaymentMethodsClick
) : RecyclerView.Adapter<CustomerPaymentMethodsAdapter.ViewHolder>() {

    /**
     * -1 matches no position, so nothing is checked until the first tap.
     */
    var selectedIndex = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var methodRadio: RadioButton = itemView.findViewById(R.id.methodRadio)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.payment_methods_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val method = list[position]
        holder.methodRadio.text = Html.fromHtml(method.title.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
        holder.methodRadio.isChecked = position == selectedIndex
        holder.methodRadio.setOnClickListener {
            // adapterPosition is read at tap time, so it gives the row's current position, not the
            // one it had when bound.
            selectedIndex = holder.adapterPosition
            click.methodclick(method.id.toString(), method.title.toString())
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
