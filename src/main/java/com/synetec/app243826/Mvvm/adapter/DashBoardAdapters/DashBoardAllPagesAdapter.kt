/*
 * Shows dashboard data as vertical rows, each holding a nested RecyclerView filled by a
 * DashBoardAllPagesDataAdapter. updateAppList swaps the backing list for a single
 * DashboardResponseModel, so the outer list normally has one row. onBindViewHolder builds a fresh
 * inner adapter for that row and passes it the model's value list, along with the context, the
 * value_ string and both click callbacks.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.ClickHomePageMore
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.R

class DashBoardAllPagesAdapter(var listCities:ArrayList<DashboardResponseModel>,
                               var context: Context,var value_: String,var pageClick: PageClickInterface,var clickHomePageMore: ClickHomePageMore) :
    RecyclerView.Adapter<DashBoardAllPagesAdapter.AppListViewHolder>() {
    /**
     * Points to the inner adapter made in the latest onBindViewHolder call. Each bind replaces it,
     * so with several rows it refers only to the last row bound.
     */
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapter? = null


    lateinit var settingResponse:List<SettingResponse>
    var pageTitle: String?=null
    /**
     * Clears listCities and refills it with newAppList alone, so getItemCount becomes 1. This
     * method makes no notify call.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        Log.e("checksize",listCities.toString())
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_bottom_all_pages, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            holder._textCategoryHeading.visibility= View.GONE
            holder._relativeArraow.visibility= View.GONE
            // The new inner adapter starts with an empty list on every bind, so a recycled holder
            // does not keep items from a row it showed earlier.
            dashBoardAllPagesDataAdapter =DashBoardAllPagesDataAdapter(ArrayList(),context,value_,pageClick,clickHomePageMore)

            holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)
            // Only this vertical, non-reversed manager stays on pagesdata, because it replaces the
            // one set on the line above.
            holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context, LinearLayoutManager.VERTICAL, false)
            holder.pagesdata.isNestedScrollingEnabled = true

            holder.pagesdata.adapter = dashBoardAllPagesDataAdapter

                // If value is null, the !! throws. The empty catch below swallows it, and the row
                // keeps its empty inner adapter.
                dashBoardAllPagesDataAdapter!!.updateAppList(listCities[position].value!!)

                holder.bind(listCities[position], context)

        } catch (e: Exception) {
        }

    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata = view.findViewById<RecyclerView>(R.id.pagesdata)
        var _relativeDasboardAllPages = view.findViewById<RelativeLayout>(R.id._relativeDasboardAllPages)
        var _textCategoryHeading = view.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeArraow = view.findViewById<RelativeLayout>(R.id._relativeArraow)

        fun bind(portaldashboardModel: DashboardResponseModel,context: Context) {

        }
    }

}
