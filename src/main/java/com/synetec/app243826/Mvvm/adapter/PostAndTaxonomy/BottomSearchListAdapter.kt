/*
 * Shows BottomSearchListData items as rows in a RecyclerView, each row's text being the item's
 * title with HTML markup turned into plain text. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder hides the row's arrow icon and passes the item at that position to the holder's
 * bind. updateAppList adds to the same list that getItemCount and onBindViewHolder read.
 */
package com.synetec.app243826.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.BottomSearchListData
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.R

class BottomSearchListAdapter
    (var listCities: ArrayList<BottomSearchListData>
    ,var context: Context,
     var categoryClickMethod: CategoryClickMethod)
    : RecyclerView.Adapter<BottomSearchListAdapter.AppListViewHolder>() {
    var stringStatus:String?="2"
    var statusPosition:String?="0"
    fun updateAppList(newAppList: List<BottomSearchListData>) {
        // New items are appended after the existing ones, so repeated calls grow the list: 5 items
        // plus 3 new gives a count of 8.
        listCities.addAll(newAppList)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        return AppListViewHolder(
            view
        )
    }
    override fun getItemCount() = listCities.size
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Every bind sets the arrow's visibility again, so a reused row that showed the arrow
        // before still has it hidden.
        holder._dataItemArrow.visibility = View.GONE
        val cityModel = listCities[position]
        holder.bind(cityModel)
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _menuItemName= view.findViewById<TextView>(R.id._menuItemName)
        var _dataItemArrow=view.findViewById<ImageView>(R.id._dataItemArrow)
        var _relativeCategoryClick= view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)
        fun bind(portalAppModel: BottomSearchListData) {
            var  titelResult =""
            try {
                // An empty title leaves the row blank. Otherwise markup is turned into plain text,
                // so "<b>Shoes</b>" shows as "Shoes". If the conversion throws, the row is also
                // blank.
                if (portalAppModel.title.toString().isNotEmpty()){
                    titelResult=Html.fromHtml(portalAppModel.title.toString()).toString()
                }
            }catch (e:Exception){
                titelResult=""
            }

            _menuItemName.text=titelResult
        }
    }
}
