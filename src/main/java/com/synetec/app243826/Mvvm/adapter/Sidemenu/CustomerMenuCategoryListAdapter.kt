/*
 * Shows top-level side-menu categories in a RecyclerView, with each row's text and arrows tinted
 * from the selected store's theme. Tapping a row with no children reports its name and term_id to
 * the MenuClickICategoryInterface. Tapping a row with children instead toggles a nested list
 * inside that row, filled by a new CustomerMenuCategoryListSecondAdapter holding that category's
 * children. Every bind resets the row to collapsed, so an expanded row shows as collapsed once it
 * is recycled and rebound.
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
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * listCities is held by reference, so updateAppList changes the same ArrayList object the caller
 * passed in.
 */
class CustomerMenuCategoryListAdapter (
    var listCities: ArrayList<CustomerSideMenuCategoryRespnse>,var context: Context,val menuClickInterface : MenuClickICategoryInterface
) :
    RecyclerView.Adapter<CustomerMenuCategoryListAdapter.AppListViewHolder>() {
    /**
     * setDataRecyclerView replaces this on every tap of a row with children, so it refers only to
     * the adapter built by the latest such tap.
     */
    var customerMenuSecondListAdapter: CustomerMenuCategoryListSecondAdapter? = null
    /**
     * Each tap on a row with children sets stringStatus to "2" and statusPosition to the tapped
     * position as text, for example "3" for the fourth row.
     */
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    /**
     * Empties the list and then copies in newAppList in order, so passing an empty list leaves no
     * rows.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuCategoryRespnse>) {
        listCities.clear()
        listCities.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val data = listCities[position]
        holder.bind(data,context)

        // The listener looks up listCities[position] when the click happens, using the position
        // captured when the row was bound.
        holder.mainLay.setOnClickListener {
            // A category with no children is reported as a selection and never expands.
            if (listCities[position].children.isEmpty()){
                menuClickInterface.menuClickCategoryInclude(listCities[position].name,listCities[position].term_id)
            }else {
                // Toggle the sub-category list and its arrows
                if (holder._recyclerMenu.getVisibility() == View.VISIBLE) {
                    holder._dataItemupArrow.visibility = View.GONE
                    holder._dataItemArrow.visibility = View.VISIBLE
                    holder._recyclerMenu.visibility = View.GONE
                } else {
                    holder._dataItemupArrow.visibility = View.VISIBLE
                    holder._dataItemArrow.visibility = View.GONE
                    holder.dataItemName.resources.getDrawable(R.drawable.ic_menuup)
                    holder._recyclerMenu.visibility = View.VISIBLE
                }
                // These steps run on both expand and collapse, so collapsing also rebuilds the
                // now-hidden nested list.
                stringStatus = "2"
                statusPosition = position.toString()
                setDataRecyclerView(holder, position, menuClickInterface)

            }


        }

        listCities.size
    }

    /**
     * Builds a second-level adapter with an empty list, attaches it to the row's nested
     * RecyclerView and then loads the children of the category at position.
     */
    private fun setDataRecyclerView(
        holder: AppListViewHolder,
        position: Int,
        menuClickInterface: MenuClickICategoryInterface
    ) {
        customerMenuSecondListAdapter = CustomerMenuCategoryListSecondAdapter(ArrayList(),context,menuClickInterface)
        val recyclerView = holder._recyclerMenu

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // This vertical, non-reversed manager replaces the one set just above and is the one in
        // effect.
        holder._recyclerMenu.layoutManager = LinearLayoutManager(
            recyclerView.context, LinearLayoutManager.VERTICAL, false
        )
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = customerMenuSecondListAdapter
        // The !! holds because the field was assigned at the start of this same call.
        customerMenuSecondListAdapter!!.updateAppList(listCities[position].children)

    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)

        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var _dataItemupArrow = view.findViewById<ImageView>(R.id._dataItemupArrow)

        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)

        fun bind(portalAppModel: CustomerSideMenuCategoryRespnse,context: Context) {


  // The colour is the store's header_secondary_color passed through Helper.colorcodeverify and
  // then Color.parseColor. The !! chain throws if no store, theme or base_style is set, and
  // parseColor throws on a string it cannot parse.
  dataItemName.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance()
      .getSelectedNewStore()!!.theme!!.base_style!!.header_secondary_color)))
            _dataItemArrow.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.base_style!!.header_secondary_color)))
            _dataItemupArrow.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.base_style!!.header_secondary_color)))
            // Html.fromHtml renders any markup or entities in the category name instead of showing
            // them as raw text.
            dataItemName.text = Html.fromHtml(portalAppModel.name)

            dataItemName.typeface = ResourcesCompat.getFont(context, R.font.poppinssemibold)

            ll_sideline.visibility = View.GONE
            // Each bind starts collapsed: the up arrow and the sub-list are hidden.
            _dataItemupArrow.visibility = View.GONE
            _recyclerMenu.visibility = View.GONE
            // Only categories with children show the down arrow, so leaf rows show no arrow at
            // all.
            if (portalAppModel.children.isEmpty()) {
                _dataItemArrow.visibility = View.GONE
            } else {
                _dataItemArrow.visibility = View.VISIBLE
            }

        }

    }
}
