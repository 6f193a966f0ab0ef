/*
 * Lists variation strings as checkable rows and reports a tapped row's string through
 * VariationItemClick. onBindViewHolder compares each row's text with _defaultValue and stores the
 * result in the shared status field. It then passes that value to the holder's bind, where false
 * means checked.
 */
package com.synetec.app243826.Mvvm.adapter.ProductVariation

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.presenter.VariationItemClick
import com.synetec.app243826.R

class CustomeProductVariationAdapter(
    var listCities: ArrayList<String>,
    var variationItemClick: VariationItemClick,
    var context: Context,
    var _defaultValue: String,
) : RecyclerView.Adapter<CustomeProductVariationAdapter.AppListViewHolder>() {

    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    val positions: Int? = 0
    /**
     * One field is shared by all rows and overwritten on every bind, so it only carries the
     * comparison result to holder.bind for the row being bound.
     */
    var status: Boolean = true

    /**
     * Clears and refills the same ArrayList the adapter reads from; the RecyclerView shows the new
     * rows only once it is notified of the change.
     */
    fun updateAppList(newAppList: ArrayList<String>, i: Int) {
        listCities.clear()

        listCities.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val binding: View =
            LayoutInflater.from(parent.context).inflate(R.layout.variation_item, parent, false)
        return AppListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.variation.text = listCities[position].toString()
        try {
            Log.e("FirstChar", listCities[position].toString().capitalize())
        } catch (e: Exception) {

        }

        if (_defaultValue == "" && _defaultValue == null) {
            status = true
        } else if (holder.variation.text.toString() == _defaultValue) {
            status = false
        } else {
            status = true
        }

        // The listener captures this bind's position, so a tap checks this row's box and reports
        // listCities at that index.
        holder._linearVariationLayout.setOnClickListener {
            holder.checkbox_variation.isChecked = true
            variationItemClick.adapterClick(listCities[position].toString())
        }
        holder.bind(status)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var variation = itemView.findViewById<TextView>(R.id.variation)
        var relativeView = itemView.findViewById<RelativeLayout>(R.id.relativeView)


        var _linearVariationLayout =
            itemView.findViewById<LinearLayout>(R.id._linearVariationLayout)

        var checkbox_variation = itemView.findViewById<CheckBox>(R.id.checkbox_variation)

        // A false status marks the default variation, which is shown checked
        fun bind(status: Boolean) {
            if (status == false) {
                checkbox_variation.isChecked = true
            } else {
                checkbox_variation.isChecked = false

            }

        }
    }
}
