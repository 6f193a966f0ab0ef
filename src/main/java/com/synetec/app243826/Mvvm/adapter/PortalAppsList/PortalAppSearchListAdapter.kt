/*
 * Displays portal apps as rows with an image and a name, backed by a mutable list that the caller
 * grows or replaces through updateAppList. Each row, when tapped, hands its item's client_id,
 * client_secret and app_name to the PortalAppListClick callback. The adapter, the view holder and
 * the list work together this way: the list supplies the count and the data, and each holder
 * caches its views once and fills them on bind.
 */
package com.synetec.app243826.Mvvm.adapter.PortalAppsList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.synetec.app243826.Mvvm.presenter.AppsLoadMore
import com.synetec.app243826.Mvvm.presenter.PortalAppListClick
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.R

class PortalAppSearchListAdapter (
    var listCities : ArrayList<PortalAppListResponseModel.Data>,
    var context: Context,
    var appsLoadMore:AppsLoadMore,
    var _portalAppClick: PortalAppListClick
    ) : RecyclerView.Adapter<PortalAppSearchListAdapter.AppListViewHolder>() {
    // first == 4 replaces the current list instead of appending to it
    fun updateAppList(newAppList: List<PortalAppListResponseModel.Data>, first: Int) {
        if (first == 4) {
            listCities.clear()
        }
        // When first is not 4 the new items are appended, so 10 shown items plus 5 new ones gives
        // 15 rows.
        listCities.addAll(newAppList)
        // There is no diffing, so every visible row is rebound after each update.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_infulate_portalapplist,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(listCities.get(position))
        // The listener is set again on every bind. It reads the list when the row is tapped, using
        // the position from this bind, so it sends the item at that index.
        holder.llapplist.setOnClickListener {
            _portalAppClick._portalAppListClickListner(listCities.get(position).client_id,listCities.get(position).client_secret,listCities.get(position).app_name)
        }

    }


    /**
     * Looks up the row's views once per holder, so rebinding reuses them without searching the
     * layout again.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _portalappImage: ImageView
        var _portalappName: TextView
        var llapplist: LinearLayout
        var progressdrawable: CircularProgressDrawable

        init {
            _portalappImage = view.findViewById(R.id._portalappImage)
            _portalappName = view.findViewById(R.id._portalappName)
            llapplist = view.findViewById(R.id.llapplist)

            progressdrawable = getProgressDrawable(view.context)
        }

        /**
         * Loads the app image from its URL through loadImage and shows the app name.
         */
        fun bind(portalAppModel: PortalAppListResponseModel.Data) {
            _portalappImage.loadImage(portalAppModel.image)
            _portalappName.text =portalAppModel.app_name
        }
    }


}
