/*
 * Displays side menu entries in a RecyclerView, one row per entry, and forwards a tapped row's
 * link, title, content, date and id to MenuClickIncludeInterface. Each row's title is rendered
 * from HTML in the selected store's header colour. The adapter reads from a single ArrayList that
 * updateAppList refills in place. updateAppList sends no change notification, so the rows refresh
 * only when the caller notifies the adapter.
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
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerMenuIncludeListAdapter(listCities: ArrayList<CustomerSideMenuIncludeRespnse>,context: Context,menuClickIncludeInterface: MenuClickIncludeInterface) :
    RecyclerView.Adapter<CustomerMenuIncludeListAdapter.AppListViewHolder>() {
    /**
     * The empty default is replaced in init by the constructor's list, so the adapter and the
     * caller hold the same list instance.
     */
    var listCities : ArrayList<CustomerSideMenuIncludeRespnse> = ArrayList()
    var context : Context
    val menuClickIncludeInterface: MenuClickIncludeInterface

var customerMenuSecondListAdapter: CustomerMenuSecondListAdapter?= null

    var stringStatus: String? = "2"
    var statusPosition: String? = "0"


    init {
        this.listCities = listCities
        this.context = context
        this.menuClickIncludeInterface = menuClickIncludeInterface
    }

    /**
     * Because the list is cleared before copying, passing the adapter's own listCities empties it:
     * clear() runs first, then addAll adds nothing.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuIncludeRespnse>) {
        listCities.clear()
        listCities.addAll(newAppList)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)
        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)

        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)

        var progressdrawable = getProgressDrawable(view.context)


        // Tints the title and arrow with the selected store's header colour, then hides the side line and arrow
        fun bind(portalAppModel: CustomerSideMenuIncludeRespnse, context: Context) {

            // A missing title throws inside this block and is swallowed, leaving the row with
            // whatever the recycled view last showed; a missing store theme or colour skips only the tint.
            try {


                try {
                    // If colorcodeverify's result cannot be parsed, Color.parseColor throws into
                    // the inner catch, and the text keeps the colour from its layout.
                    dataItemName.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                    _dataItemArrow.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)))
                } catch (e: Exception) {
                }

                // When rendered is null, Kotlin's toString() on null returns the text "null", so
                // the row shows that word instead of failing.
                dataItemName.setText(Html.fromHtml(portalAppModel.title!!.rendered.toString()))


               val font = ResourcesCompat.getFont(context, R.font.poppinssemibold)
                dataItemName.setTypeface(font)


                ll_sideline.visibility=View.GONE
                _dataItemArrow.visibility=View.GONE

            } catch (e: Exception) {
            }


        }
    }

    /**
     * Each row is inflated from new_infulate_menuitem without being attached, which lets the
     * RecyclerView add it later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_menuitem, parent, false)
        )
    }

    override fun getItemCount() = listCities.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val o = listCities[position]


        holder.bind(o, context)



        // The listener captures the bound position and reads the list only at tap time. After
        // updateAppList, a row that has not been rebound reports whichever entry now sits at that
        // index.
        holder.mainLay.setOnClickListener {

            // A null title or rendered throws here at tap time, because this code is outside
            // bind's catch blocks.
            menuClickIncludeInterface.menuClickInclude(listCities[position].link, listCities[position].title!!.rendered!!,listCities[position].content.rendered,listCities[position].date,listCities[position].id)


        }


    }
}
