/*
 * Shows the filter attributes, each with the labels already picked for it, read from the
 * customerSelectBrandArrayList that CustomerBrandsAdpater edits. A tap opens
 * CustomerBrandsActivity for that attribute along with its current picks. The selection is read at
 * bind time, so new picks show only after a rebind, for example through getFilterList.
 */
package com.synetec.app243826.Mvvm.adapter.FilterAndSort

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.CustomerExtraData
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.FilterAndSort.CustomerBrandsActivity
import com.synetec.app243826.R

/**
 * One row per product attribute with the labels picked for it; a tap opens the attribute's terms
 * in CustomerBrandsActivity.
 */
class CustomerFilterListAdapter(var activity: Activity, var filterList: ArrayList<CustomerExtraData>) :
    RecyclerView.Adapter<CustomerFilterListAdapter.ViewHolder>() {

    fun getFilterList(newFilterList: ArrayList<CustomerExtraData>) {
        filterList = ArrayList(newFilterList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infulate_filter_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = filterList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attribute = filterList[position]
        // Picks are matched to this attribute by listId, giving its chosen term ids as strings.
        val selected = NewSharedPreference.getInstance().customerSelectBrandArrayList
            .filter { it.listId == attribute.id }.map { it.brandId }
        holder._textFilterName.text = attribute.id
        // term_id is compared as text, so a term_id of 12 matches a stored brandId of "12"; a null
        // value list or no picks leave the line empty.
        holder._textFilterSelected.text = attribute.value.orEmpty()
            .filter { selected.contains(it.term_id.toString()) }
            .joinToString(", ") { it.label.toString() }
        holder._relativeFilterItem.setOnClickListener {
            val intent = Intent(activity, CustomerBrandsActivity::class.java)
            // positionElement and label both carry the attribute id, and positionSelected holds
            // the picked ids joined by commas, such as "12,15", or an empty string when nothing is
            // picked.
            intent.putExtra("position", position)
            intent.putExtra("positionElement", attribute.id)
            intent.putExtra("positionSelected", selected.joinToString(","))
            intent.putExtra("label", attribute.id)
            activity.startActivity(intent)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _relativeFilterItem: View = view.findViewById(R.id._relativeFilterItem)!!
        var _textFilterName: TextView = view.findViewById(R.id._textFilterName)!!
        var _textFilterSelected: TextView = view.findViewById(R.id._textFilterSelected)!!
    }
}
