/*
 * Supplies the deepest level of the customer side menu, which CustomerMenuSecondListAdapter uses
 * as the adapter of an expanded row's nested list. Every row is a leaf: bind styles it with the
 * stored header colours and the HTML-rendered title, and any tap hands that Childrensss item's
 * fields to menuClickInterface.menuClick. Items arrive through updateAppList after construction
 * and are appended to listCities without a notify call.
 */
package com.synetec.app243826.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerMenuThirdListAdapter(
    var listCities: ArrayList<CustomerSideMenuRespnse.Childrensss>,
    var context: Context,
    var int: Int,
    val menuClickInterface: MenuClickInterface
) :
    RecyclerView.Adapter<CustomerMenuThirdListAdapter.AppListViewHolder>() {
    var customerMenuSecondListAdapter: CustomerMenuThirdListAdapter? = null
    var stringStatus: String? = null
    var statusPosition: String? = "0"

    /**
     * Appends, so duplicates repeat. The second-level adapter calls this right after attaching the
     * adapter, before the nested list lays out.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuRespnse.Childrensss>) {
        listCities.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int = listCities.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        var data: CustomerSideMenuRespnse.Childrensss = listCities[position]

        data.let {
            holder.bind(it)
        }
        // Unlike the second level, nothing checks for children here, so every tap opens the item
        // directly.
        holder.mainLay.setOnClickListener {
            menuClickInterface.menuClick(
                listCities[position].objects,
                listCities[position].type,
                listCities[position].url,
                listCities[position].object_id,
                listCities[position].post_content,
                listCities[position].title,
                listCities[position].post_date
            )
        }
    }


    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var progressdrawable = getProgressDrawable(view.context)
        /**
         * Unlike the second-level bind, nothing here is wrapped in try. A null store, theme or
         * base_style throws at the !!, and a colour string that Color.parseColor rejects throws
         * IllegalArgumentException; either one stops the bind.
         */
        fun bind(portalAppModel: CustomerSideMenuRespnse.Childrensss) {
            val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // This is the same 30 px left indent as the second level, counted in pixels whatever
            // the screen density.
            param.setMargins(30, 0, 0, 0)
            dataItemName.setLayoutParams(param)
            _dataItemArrow.setColorFilter(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!.base_style!!.header_secondary_color
                    )
                )
            )

            dataItemName.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance()
                            .getString("HeaderSecondaryColor")
                    )
                )
            )
            ll_sideline.visibility = GONE
            // The arrow is tinted above but always hidden, since rows at this level never expand.
            _dataItemArrow.visibility = GONE
            dataItemName.text = Html.fromHtml(portalAppModel.title)
        }

    }


}
