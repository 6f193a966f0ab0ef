/*
 * Drives the third and deepest level of the side-menu category tree.
 * CustomerMenuCategoryListSecondAdapter creates it with an empty list for each tapped parent row
 * and fills it through updateAppList. Every row is a leaf: a tap always reports the item's name
 * and term_id through menuClickInterface, and no deeper list is opened.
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

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerMenuCategoryListThirdAdapter(
    var listCities: ArrayList<CustomerSideMenuCategoryRespnse.Children.Childrenss>,
    var context: Context, val menuClickInterface: MenuClickICategoryInterface
) :

    RecyclerView.Adapter<CustomerMenuCategoryListThirdAdapter.AppListViewHolder>() {
    var customerMenuSecondListThirdAdapter: CustomerMenuCategoryListThirdAdapter? = null
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"

    /**
     * Appends to the list and keeps any earlier items. The second-level adapter calls it once,
     * right after creating this adapter.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuCategoryRespnse.Children.Childrenss>) {
        listCities.addAll(newAppList)
    }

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
     * No childrens check is made here, because Childrenss items have no further level in this
     * adapter.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val itemposition = listCities.get(position)
        holder.bind(itemposition)

        // The listener is replaced on each bind. It looks up the item by the position captured at
        // that bind.
        holder.mainLay.setOnClickListener {
            menuClickInterface.menuClickCategoryInclude(
                listCities.get(position).name,
                listCities.get(position).term_id
            )
        }
    }

    /**
     * The holder finds the same view IDs as the second level because both levels inflate
     * new_infulate_menuitem.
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
         * The same theme lookup as the second level applies here: it throws if no store, theme or
         * base_style is selected, or if the colour string cannot be parsed.
         */
        fun bind(portalAppModel: CustomerSideMenuCategoryRespnse.Children.Childrenss) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            layoutParams.setMargins(0, 0, 0, 0)
            dataItemName.layoutParams = layoutParams
            // Only the text is tinted, because the arrow is hidden on this level.
            dataItemName!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                    )
                )
            )
            // Html.fromHtml renders markup and entities in the name, so "&amp;" shows as "&".
            dataItemName.text = (Html.fromHtml(portalAppModel.name))
            ll_sideline.visibility = View.GONE

            // The arrow is always hidden, since rows on this level never expand.
            _dataItemArrow.visibility = View.GONE
        }
    }
}
