/*
 * Lists saved search terms, one row per string, and passes taps back through two callbacks.
 * Tapping a row reports the term to SearchItemClick, and tapping the clear area reports it to
 * RemoveSearchItemClick. The adapter never changes arrayList itself, so any removal has to happen
 * in the owner of the callback.
 */
package com.synetec.app243826.Mvvm.adapter.Search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.R

class CustomerSearchAdapter(val arrayList: List<String>, var searchItemClick: SearchItemClick, var removeSearchItemClick: RemoveSearchItemClick) : RecyclerView.Adapter<CustomerSearchAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infulate_searchhistory, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val value = arrayList[position]
        holder.text_search.text = value

        // Listeners are set again on each bind and capture this row's term, so a recycled holder
        // reports the term it currently shows.
        holder.rv_clickcard.setOnClickListener(View.OnClickListener {
            searchItemClick.searchClick("1", value)

        })


        // The term itself, not its position, identifies which entry to remove.
        holder.iv_clearRelate.setOnClickListener(View.OnClickListener {
            removeSearchItemClick.remove(value)
        })


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text_search: TextView = itemView.findViewById(R.id.text_search)!!
        var rv_clickcard: RelativeLayout = itemView.findViewById(R.id.rv_clickcard)!!
        var iv_clear: ImageView = itemView.findViewById(R.id.iv_clear)!!
        var iv_clearRelate: RelativeLayout = itemView.findViewById(R.id.iv_clearRelate)!!
    }
}
