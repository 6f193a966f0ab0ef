/*
 * Shows sort option labels in a list and turns a tapped label into the key that sortClick
 * receives. To find the key, it reads the settings JSON cached under responseSettingData and takes
 * the woocommerce_default_catalog_orderby entry. It then matches the label against the values of
 * that entry's options map. updateSortList swaps in a copied list and redraws every row.
 */
package com.synetec.app243826.Mvvm.adapter.FilterAndSort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.SortClick
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

/**
 * The sort labels of woocommerce_default_catalog_orderby. A tap reports the option's key (price,
 * date, rating, popularity, menu_order, or price-desc for the added "Sort by price (desc)").
 */
class CustomerSortAdapter(var sortList: ArrayList<String>, var sortClick: SortClick) :
    RecyclerView.Adapter<CustomerSortAdapter.ViewHolder>() {

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter.
     */
    fun updateSortList(newSortList: ArrayList<String>) {
        sortList = ArrayList(newSortList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infulate_sort_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = sortList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val label = sortList[position]
        holder._textSortName.text = label
        holder._relativeSortItem.setOnClickListener { sortClick.sortClick(sortKey(label)) }
    }

    /**
     * Matching trims both sides, so an option value " Sort by date" matches the label "Sort by
     * date" and yields its key. If no value matches, the settings are absent, or reading them
     * throws, the label itself is returned as the key.
     */
    private fun sortKey(label: String): String {
        if (label == "Sort by price (desc)") return "price-desc"
        try {
            val settings = Gson().fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java)
            for (setting in settings) {
                if (setting.id == "woocommerce_default_catalog_orderby") {
                    for ((key, value) in setting.options as Map<*, *>) {
                        if (value.toString().trim() == label.trim()) return key.toString()
                    }
                }
            }
        } catch (e: Exception) {
        }
        return label
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _relativeSortItem: View = view.findViewById(R.id._relativeSortItem)!!
        var _textSortName: TextView = view.findViewById(R.id._textSortName)!!
    }
}
