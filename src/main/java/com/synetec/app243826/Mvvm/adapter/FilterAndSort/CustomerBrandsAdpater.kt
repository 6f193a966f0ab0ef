/*
 * Lists the terms of one attribute as check boxes on the filter screen and keeps the ticks in the
 * shared customerSelectBrandArrayList, which CustomerFilterListAdapter reads to show the picks for
 * each attribute. labelList and termIdList run in parallel: entry i of one matches entry i of the
 * other.
 */
package com.synetec.app243826.Mvvm.adapter.FilterAndSort

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.SelectBrands
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

/**
 * The terms of one attribute as check boxes. Ticking one stores SelectBrands(attribute id, term
 * id) in the saved selection, unticking removes it.
 */
class CustomerBrandsAdpater(
    var activity: Activity,
    var labelList: ArrayList<String>,
    var termIdList: ArrayList<String>,
    var positionElement: String,
    var positionSelected: String
) : RecyclerView.Adapter<CustomerBrandsAdpater.ViewHolder>() {

    fun getBrandsList(labels: ArrayList<String>, termIds: ArrayList<String>) {
        // Both lists are copied and must be the same length; rows are counted from labelList, so a
        // shorter termIdList throws when binding.
        labelList = ArrayList(labels)
        termIdList = ArrayList(termIds)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infulate_brands_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = labelList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val termId = termIdList[position]
        val selectBrand = SelectBrands(positionElement, termId)
        // The listener is removed first because setting isChecked on a recycled box would
        // otherwise fire the previous row's listener and change the saved selection.
        holder._checkBrand.setOnCheckedChangeListener(null)
        holder._checkBrand.text = labelList[position]
        // The tick is read from the saved selection on every bind, so a recycled row shows its own
        // term's state and not the previous one's.
        holder._checkBrand.isChecked = NewSharedPreference.getInstance().customerSelectBrandArrayList.contains(selectBrand)
        holder._checkBrand.setOnCheckedChangeListener { _, isChecked ->
            val selected = NewSharedPreference.getInstance().customerSelectBrandArrayList
            // Each change removes the pair first and adds it back only when ticked, so the list is
            // rewritten the same way for a tick and an untick.
            selected.remove(selectBrand)
            if (isChecked) selected.add(selectBrand)
            NewSharedPreference.getInstance().customerSelectBrandArrayList = selected
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _checkBrand: CheckBox = view.findViewById(R.id._checkBrand)!!
    }
}
