/*
 * Lays out dashboard data as vertical rows, each holding a nested RecyclerView driven by a
 * DashBoardAllPagesDataAdapterAllPages. That inner adapter receives the context, the value_ string
 * and the page-click callback. updateAppList leaves exactly one model in listCities. Each
 * onBindViewHolder then creates a new inner adapter and hands it that model's value list.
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
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.R

class DashBoardAllPagesAdapterAllPages(var listCities:ArrayList<DashboardResponseModel>,
                                        var context: Context,var value_: String,var pageClick:PageClickInterface) :
    RecyclerView.Adapter<DashBoardAllPagesAdapterAllPages.AppListViewHolder>() {
    /**
     * Holds whichever inner adapter the most recent bind created. Binding another row overwrites
     * it.
     */
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterAllPages? = null


    lateinit var settingResponse:List<SettingResponse>
    var pageTitle: String?=null
    /**
     * Replaces the whole list with the single newAppList, giving a count of 1. No notify call is
     * made here.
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
            // Each bind gets its own inner adapter with an empty list, so rows never share inner
            // items.
            dashBoardAllPagesDataAdapter =DashBoardAllPagesDataAdapterAllPages(ArrayList(),context,value_,pageClick)

            holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)
            // This vertical, non-reversed manager overrides the default one assigned just before,
            // and it is the one pagesdata uses.
            holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context, LinearLayoutManager.VERTICAL, false)
            holder.pagesdata.isNestedScrollingEnabled = true

            holder.pagesdata.adapter = dashBoardAllPagesDataAdapter

            // A null value on the model throws from the !!. The catch below ignores it, and
            // pagesdata stays empty for that row.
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
