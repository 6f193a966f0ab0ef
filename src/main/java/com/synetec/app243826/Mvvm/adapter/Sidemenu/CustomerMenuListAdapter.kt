/*
 * Shows the top-level entries of the customer side menu in a RecyclerView, each with a title,
 * theme-coloured text and arrows, and a nested list for its children. onCreateViewHolder inflates
 * a row, AppListViewHolder.bind styles it and collapses its nested list, and onBindViewHolder
 * attaches a click handler. Clicking an entry with no children passes its fields to
 * MenuClickInterface.menuClick. Clicking an entry with children toggles the nested list and its
 * arrows, then setDataRecyclerView builds a fresh CustomerMenuSecondListAdapter holding that
 * entry's children. The nested adapters get the same click interface, so clicks on child items
 * also go to that callback.
 */
package com.synetec.app243826.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import java.util.ArrayList

class CustomerMenuListAdapter(
    var listCities: ArrayList<CustomerSideMenuRespnse>,
    var context: Context,
    val menuClickInterface: MenuClickInterface,
) : RecyclerView.Adapter<CustomerMenuListAdapter.AppListViewHolder>() {

    /**
     * Replaced on every toggle click by setDataRecyclerView, so it refers only to the child
     * adapter built most recently, for whichever row was clicked last.
     */
    var customerMenuSecondListAdapter: CustomerMenuSecondListAdapter? = null

    /**
     * Appends to listCities in place without removing or filtering entries, so passing the same
     * items twice lists each of them twice.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuRespnse>) {
        listCities.addAll(newAppList)
    }

    /**
     * Looks up each child view once per inflated row, so binding a recycled row reuses these
     * references.
     */
    class AppListViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)

        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _dataItemupArrow = view.findViewById<ImageView>(R.id._dataItemupArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)


        var progressdrawable = view.context.getProgressDrawable()

        /**
         * Theme colours come from the selected store's header_secondary_color. Any null in that
         * chain, or a value Color.parseColor rejects, throws into the empty catch, which skips
         * only the colours for this row.
         */
        fun bind(portalAppModel: CustomerSideMenuRespnse, context: Context) {

            try {
                dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference
                    .getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                _dataItemArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference
                    .getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                _dataItemupArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference
                    .getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
            } catch (e: Exception) {
            }

            // Html.fromHtml renders markup in the title as styled text. An exception here skips
            // only the rest of this block, so the font and side line can stay as they were while
            // the colour and arrow steps still run.
            try {
                dataItemName.text = Html.fromHtml(portalAppModel.title)

                // For semi bold
                val typeface =
                    ResourcesCompat.getFont(context, R.font.poppinssemibold)

                dataItemName.typeface = typeface
                ll_sideline.visibility = View.GONE

            } catch (e: Exception) {
            }

            // Each bind resets the row to collapsed, so a recycled holder never shows the expanded
            // state of an item it held before. The down arrow appears only when children is
            // non-empty, which marks the row as expandable.
            try {
                _recyclerMenu.visibility = View.GONE
                _dataItemupArrow.visibility = View.GONE
                if (portalAppModel.children.isEmpty()) {
                    _dataItemArrow.visibility = View.GONE
                } else {
                    _dataItemArrow.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Each toggle click sets stringStatus to "2" and statusPosition to the clicked position as
     * text, so position 3 gives "3". No code in this file reads either value.
     */
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {

        return AppListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_menuitem, parent, false)
        )
    }

    override fun getItemCount() = listCities.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {


        // The click handler below captures this bind-time position, not the holder's current
        // adapter position.
        val appListmodel: CustomerSideMenuRespnse = listCities[position]
        holder.bind(appListmodel, context)

        try {
            holder.mainLay.setOnClickListener {

                try {
                    // An empty children list marks a leaf entry, and the click goes straight to
                    // the menu callback.
                    if (listCities[position].children.isEmpty()) {
                        menuClickInterface.menuClick(
                            listCities[position].objects,
                            listCities[position].type,
                            listCities[position].url,
                            listCities[position].object_id,
                            listCities[position].post_content,
                            listCities[position].title,
                            listCities[position].post_date
                        )
                    } else {
                        // toggle the child menu
                        try {
                            // Flips the row's state. If the nested list is showing, it is hidden
                            // and the down arrow returns; otherwise the list and the up arrow are
                            // shown.
                            if (holder._recyclerMenu.visibility == View.VISIBLE) {
                                holder._dataItemupArrow.visibility = View.GONE
                                holder._dataItemArrow.visibility = View.VISIBLE
                                holder._recyclerMenu.visibility = View.GONE
                            } else {
                                holder._dataItemupArrow.visibility = View.VISIBLE
                                holder._dataItemArrow.visibility = View.GONE
                                holder._recyclerMenu.visibility = View.VISIBLE
                            }
                            stringStatus = "2"
                            statusPosition = position.toString()
                            // Runs on both expand and collapse, so a new child adapter is built
                            // and filled from listCities on every toggle.
                            setDataRecyclerView(holder, position)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    // If the leaf branch throws, for example when position is no longer in range
                    // or menuClick fails, the handler falls back to the same toggle used for
                    // entries with children.
                    try {
                        if (holder._recyclerMenu.visibility == View.VISIBLE) {
                            holder._dataItemupArrow.visibility = View.GONE
                            holder._dataItemArrow.visibility = View.VISIBLE
                            holder._recyclerMenu.visibility = View.GONE
                        } else {
                            holder._dataItemupArrow.visibility = View.VISIBLE
                            holder._dataItemArrow.visibility = View.GONE
                            holder._recyclerMenu.visibility = View.VISIBLE
                        }
                        stringStatus = "2"
                        statusPosition = position.toString()
                        setDataRecyclerView(holder, position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {

        }


    }


    /**
     * Creates a child adapter with an empty list, the constant 1 and the shared callback, attaches
     * it to the row's nested RecyclerView, and only then gives it the children.
     */
    private fun setDataRecyclerView(
        holder: AppListViewHolder,
        position: Int
    ) {

        // Recycler view for the child menu items
        customerMenuSecondListAdapter = CustomerMenuSecondListAdapter(
            ArrayList(),
            context,
            1,
            menuClickInterface
        )

        holder._recyclerMenu.layoutManager = LinearLayoutManager(
            holder._recyclerMenu.context
        )
        // Replaces the manager set just above; the nested list keeps this vertical, non-reversed
        // layout.
        holder._recyclerMenu.layoutManager = LinearLayoutManager(
            holder._recyclerMenu.context, LinearLayoutManager.VERTICAL, false
        )
        holder._recyclerMenu.isNestedScrollingEnabled = true
        holder._recyclerMenu.adapter = customerMenuSecondListAdapter
        // Children are added after the adapter is attached, so the nested list displays
        // listCities[position].children as the source currently holds them.
        customerMenuSecondListAdapter!!.updateAppList(listCities[position].children)
    }


}
