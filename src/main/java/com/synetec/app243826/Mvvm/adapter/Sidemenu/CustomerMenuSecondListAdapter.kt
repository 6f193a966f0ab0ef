/*
 * Drives the second level of the customer side menu, where each row shows one Children item styled
 * from the stored header colours. A tap on a row with no childrensss goes straight to
 * menuClickInterface.menuClick with that item's fields. A tap on a row with childrensss flips the
 * row's nested RecyclerView and its arrows, then builds a fresh CustomerMenuThirdListAdapter for
 * those children. bind resets each row to collapsed, so a recycled holder does not carry over
 * another row's expanded state.
 */
package com.synetec.app243826.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerMenuSecondListAdapter(
    var listCities: ArrayList<CustomerSideMenuRespnse.Children>,
    var context: Context,
    var int: Int,
    val menuClickInterface: MenuClickInterface
) :
    RecyclerView.Adapter<CustomerMenuSecondListAdapter.AppListViewHolder>() {
    /**
     * Holds only the third-level adapter built by the latest parent-row tap; each tap replaces it,
     * while rows opened earlier keep their own adapters.
     */
    var customerMenuSecondListAdapter: CustomerMenuThirdListAdapter? = null
    var stringStatus: String? = null
    var statusPosition: String? = "0"
    /**
     * Appends rather than replaces, so passing the same items twice shows them twice. It calls no
     * notify method, so items added after layout appear only once the caller notifies the adapter.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuRespnse.Children>) {
        listCities.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int = listCities.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        var data: CustomerSideMenuRespnse.Children = listCities[position]

        data.let {
            holder.bind(it)
        }
        holder.mainLay.setOnClickListener {
            // Leaf items open directly; items with children toggle their sub-list
            if (listCities[position].childrensss.isEmpty()) {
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
                // Arrows are chosen from the list's visibility before the flip below: a visible
                // list gets the down arrow and a hidden one gets the up arrow, so the arrow
                // matches the state after the click.
                if (holder._recyclerMenu.isVisible) {
                    holder._dataItemupArrow.visibility = GONE
                    holder._dataItemArrow.visibility = VISIBLE
                } else {
                    holder._dataItemupArrow.visibility = VISIBLE
                    holder._dataItemArrow.visibility = GONE
                    holder.dataItemName.resources.getDrawable(R.drawable.ic_menuup)
                }
                var isStatusOpen: Boolean? = holder._recyclerMenu.isVisible
                Log.e("isStatusOpen", isStatusOpen.toString())
                // Because bind hides the nested list, the first tap on a freshly bound parent row
                // expands it.
                if (holder._recyclerMenu.isVisible) {
                    holder._recyclerMenu.visibility = GONE
                } else {
                    holder._recyclerMenu.visibility = VISIBLE
                    holder._recyclerMenu.visibility = VISIBLE
                }
                stringStatus = "2"
                statusPosition = position.toString()
                // Runs on collapse as well as expand, so every tap on a parent row swaps in a new
                // nested adapter holding the same children.
                setDataRecyclerView(holder, position)
            }
        }
    }


    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _dataItemupArrow = view.findViewById<ImageView>(R.id._dataItemupArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var progressdrawable = getProgressDrawable(view.context)
        /**
         * Hiding the nested list and the up arrow first is what makes a reused holder start
         * collapsed.
         */
        fun bind(portalAppModel: CustomerSideMenuRespnse.Children) {
            _recyclerMenu.visibility = GONE
            _dataItemupArrow.visibility = GONE
            // Any failure here, such as an unparsable colour string, is swallowed, leaving the
            // row partly styled instead of crashing the menu; a null store theme skips only the
            // arrow tint.
            try {
                val param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // setMargins takes pixels, so this 30 px left indent changes in physical size with
                // screen density.
                param.setMargins(30, 0, 0, 0)
                dataItemName.setLayoutParams(param)
                try {
                    // The arrow tint comes from the selected store's theme, while the title colour
                    // below comes from the HeaderSecondaryColor string. Both pass through
                    // Helper.colorcodeverify before Color.parseColor.
                    _dataItemArrow.setColorFilter(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!
                                    .theme!!.base_style!!.header_secondary_color
                            )
                        )
                    )
                } catch (e: Exception) {
                }

                dataItemName.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance()
                                .getString("HeaderSecondaryColor")
                        )
                    )
                )
                dataItemName.text = Html.fromHtml(portalAppModel.title)
                // The down arrow appears only on rows that can expand, matching the leaf test in
                // the click listener.
                if (portalAppModel.childrensss.isEmpty()) {
                    _dataItemArrow.visibility = GONE
                } else {
                    _dataItemArrow.visibility = VISIBLE
                }
                ll_sideline.visibility = GONE

            } catch (e: Exception) {

            }
        }

    }

    /**
     * Builds an empty third-level adapter and attaches it with a vertical LinearLayoutManager,
     * then appends the item's childrensss. The append happens before the next layout pass, so the
     * children show without a notify call.
     */
    private fun setDataRecyclerView(holder: AppListViewHolder, position: Int) {
        customerMenuSecondListAdapter =
            CustomerMenuThirdListAdapter(
                ArrayList(),
                context,
                1,
                menuClickInterface
            )
        holder._recyclerMenu.apply {
            layoutManager = LinearLayoutManager(holder._recyclerMenu.context)
            layoutManager =
                LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = true
            adapter = customerMenuSecondListAdapter
        }
        customerMenuSecondListAdapter!!.updateAppList(listCities[position].childrensss)

    }

}
