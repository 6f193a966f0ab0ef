/*
 * Backs a RecyclerView list of DashboardResponseModel.Values, inflating
 * new_infulate_dashboard_popular_blog_list for each row and handing each value with the context to
 * the view holder's bind. updateAppList appends rather than replaces, so repeated calls keep
 * adding entries and getItemCount grows with them. The constructor's string and PageClickInterface
 * are kept as public fields.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.R

/*This is the Popular Blog Adapter*/
class DashBoardPlopulatBlogListAdapter(
    var listCities: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var value_: String,
    var pageClick:PageClickInterface
) :
    RecyclerView.Adapter<DashBoardPlopulatBlogListAdapter.AppListViewHolder>() {
    lateinit var settingResponse: List<SettingResponse>
    var dashBoardAllPagesDataAdapter: DashBoardPlopulatBlogListAdapter? = null
    var pageTitle: String? = null
    var clickMore=""

    /**
     * Appends to the current list; an empty input leaves the count unchanged, and calling twice
     * with the same list doubles its entries.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        listCities.addAll(newAppList)
    }

    /**
     * Looks up the title text and the two container layouts once per inflated row, so binding does
     * not repeat findViewById.
     */
    class AppListViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        var _textPageTitleName = view.findViewById<TextView>(R.id._textPageTitleName)
        var _linear1 = view.findViewById<LinearLayout>(R.id._linear1)
        var _linearPages = view.findViewById<RelativeLayout>(R.id._linearPages)
        fun bind(
            portaldashboardModel: DashboardResponseModel.Values?,context: Context,
        ) {
        }
    }

    /**
     * Inflates with the parent for layout params but does not attach, since RecyclerView adds the
     * row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AppListViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_popular_blog_list, parent, false)
        return AppListViewHolder(v)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    /**
     * Each position maps directly to the same index in listCities, which getItemCount sizes.
     */
    override fun onBindViewHolder(
        holder: AppListViewHolder,
        position: Int,
    ) {
        holder.bind(listCities[position],context)
    }
}
