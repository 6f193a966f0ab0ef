/*
 * Lists the connected stores, and each row shows the name, URL and country only where the store's
 * matching show flag equals 1. A row is ticked when its client_id equals the client id stored
 * under AMS_CLIENT_ID. A tap saves the store's app_name as siteName, passes client_id and
 * client_secret to siteClick.selectSite, then redraws all rows, so the tick follows whatever
 * client id is stored by then.
 */
package com.synetec.app243826.Mvvm.adapter.MultiSiteList

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.multisite_connected_stores
import com.synetec.app243826.Mvvm.presenter.MultiSiteSelect
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

/**
 * Rows of the connected stores; the row whose client id is the active one is ticked, and a tap
 * stores the site's name and hands its credentials to siteClick.
 */
class CustomerMultisiteAdapter(
    private val mContext: Activity, private val siteList: ArrayList<multisite_connected_stores?>,
    var siteClick: MultiSiteSelect
) : RecyclerView.Adapter<CustomerMultisiteAdapter.ViewHolder>() {

    /**
     * Clears and refills the same list object the adapter was built with, so a caller holding that
     * list sees the new contents too.
     */
    fun updateMultiList(siteList_: MutableList<multisite_connected_stores>) {
        siteList.clear()
        siteList.addAll(siteList_)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.multisite_items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every entry must be non-null by the time its row is bound; the !! throws otherwise.
        val model = siteList[position]!!
        holder.siteName!!.text = model.app_name
        holder.siteName!!.visibility = if (model.show_app_name == 1) View.VISIBLE else View.GONE
        holder.siteUrl!!.text = model.store_url.replace("https://", "").replace("http://", "")
        holder.siteUrl!!.visibility = if (model.show_site_url == 1) View.VISIBLE else View.GONE
        holder.siteCountry!!.text = model.country_name
        holder.siteCountry!!.visibility = if (model.show_country_name == 1) View.VISIBLE else View.GONE
        holder.checkbox!!.isChecked =
            NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID) == model.client_id
        holder.mainLin!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.siteName, model.app_name)
            siteClick.selectSite(model.client_id, model.client_secret)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return siteList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var siteName: TextView? = itemView.findViewById(R.id.siteItemName)
        var siteUrl: TextView? = itemView.findViewById(R.id.siteItemUrl)
        var siteCountry: TextView? = itemView.findViewById(R.id.siteItemCountry)
        var checkbox: CheckBox? = itemView.findViewById(R.id.siteItemCheck)
        var mainLin: LinearLayout? = itemView.findViewById(R.id.siteItemLin)
    }
}
