/*
 * Drives the second level of a side-menu category tree. Each row shows one Children's name.
 * Tapping a row with no childrens reports its name and term_id through menuClickInterface. Tapping
 * a row that has childrens toggles that row's nested RecyclerView and fills it with a fresh
 * CustomerMenuCategoryListThirdAdapter built from those childrens. Text and arrow colours come
 * from the selected store's theme, so bind needs a selected store with a theme and base_style
 * before any row is shown.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerMenuCategoryListSecondAdapter(
    var listCities: ArrayList<CustomerSideMenuCategoryRespnse.Children>,
    var context: Context, val menuClickInterface: MenuClickICategoryInterface
) :

    RecyclerView.Adapter<CustomerMenuCategoryListSecondAdapter.AppListViewHolder>() {
    /**
     * Set on each tap of a row that has childrens: stringStatus is reset to "2" and statusPosition
     * holds the tapped position as a string, so tapping row 3 stores "3".
     */
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    /**
     * Replaced on every expanding or collapsing tap, so it refers only to the nested adapter of
     * the row tapped last.
     */
    var customerMenuSecondListThirdAdapter: CustomerMenuCategoryListThirdAdapter? = null

    /**
     * Appends to the existing list, so calling it twice with the same items shows them twice.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuCategoryRespnse.Children>) {
        listCities.addAll(newAppList)
    }

    /**
     * Both menu levels inflate this same layout, so each holder carries its own nested
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_infulate_menuitem,
                parent,
                false
            )
        )
    }


    override fun getItemCount() = listCities.count()

    /**
     * The click listener is set again on every bind and replaces the one from the row's earlier
     * use.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val itemposition = listCities.get(position)
        holder.bind(itemposition)
        holder.mainLay.setOnClickListener {

            // An empty childrens list marks a leaf category, which is reported at once instead of
            // expanding.
            if (listCities.get(position).childrens.isEmpty()) {
                menuClickInterface.menuClickCategoryInclude(
                    listCities.get(position).name,
                    listCities.get(position).term_id
                )
            } else {
                // Toggle the nested sub-category list
                if (holder._recyclerMenu.visibility == View.VISIBLE) {
                    holder._recyclerMenu.visibility = View.GONE

                } else {
                    holder._recyclerMenu.visibility = View.VISIBLE
                }

                // These steps run on collapse as well as on expand, so the nested list is rebuilt
                // even when it is being hidden.
                stringStatus = "2"
                statusPosition = position.toString()
                setDataRecyclerView(holder, position, menuClickInterface)
            }
        }
    }

    /**
     * Builds a new third-level adapter with an empty list and then appends the row's childrens.
     * The nested list therefore shows exactly that row's children and never keeps items from an
     * earlier tap.
     */
    private fun setDataRecyclerView(
        holder: CustomerMenuCategoryListSecondAdapter.AppListViewHolder,
        position: Int, menuClickInterface: MenuClickICategoryInterface
    ) {
        customerMenuSecondListThirdAdapter =
            CustomerMenuCategoryListThirdAdapter(ArrayList(), context, menuClickInterface)

        holder._recyclerMenu.layoutManager = LinearLayoutManager(holder._recyclerMenu.context)
        holder._recyclerMenu.layoutManager =
            LinearLayoutManager(holder._recyclerMenu.context, LinearLayoutManager.VERTICAL, false)
        holder._recyclerMenu.isNestedScrollingEnabled = true
        holder._recyclerMenu.adapter = customerMenuSecondListThirdAdapter
        // The adapter is assigned just above, so it is non-null here.
        customerMenuSecondListThirdAdapter!!.updateAppList(listCities.get(position).childrens)

    }


    /**
     * Views are looked up once per holder; bind collapses the nested list so rows recycled
     * between categories start closed.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)


        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)


        /**
         * Created once per holder from the view's context.
         */
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)


        /**
         * Resets the margins and the WRAP_CONTENT size on every bind, so a recycled row does not
         * keep layout values from its earlier use.
         */
        fun bind(portalAppModel: CustomerSideMenuCategoryRespnse.Children) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            layoutParams.setMargins(0, 0, 0, 0)
            dataItemName.layoutParams = layoutParams
            // The !! chain throws if no store is selected or its theme or base_style is null.
            // Color.parseColor throws IllegalArgumentException if the returned string is not a
            // colour it can parse.
            _dataItemArrow!!.setColorFilter(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                    )
                )
            )
            dataItemName!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                    )
                )
            )
            // Html.fromHtml renders markup and entities in the name, so "A &amp; B" shows as "A &
            // B".
            dataItemName.text = (Html.fromHtml(portalAppModel.name))
            ll_sideline.visibility = View.GONE
            _recyclerMenu.visibility = View.GONE

            // The arrow appears only on rows that can expand.
            if (portalAppModel.childrens.isEmpty()) {
                _dataItemArrow.visibility = View.GONE
            } else {
                _dataItemArrow.visibility = View.VISIBLE
            }
        }
    }
}
