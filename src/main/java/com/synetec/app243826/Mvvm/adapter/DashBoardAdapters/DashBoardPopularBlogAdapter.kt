/*
 * Renders each dashboard section as a row that holds a heading, a round "view all" arrow and a
 * nested two-column grid of blog items. The rows come from listCities, which updateAppList fills
 * with one model. onBindViewHolder styles the row from the model's style colors. It then builds a
 * fresh DashBoardPopularBlogListAdapter for the inner RecyclerView and passes it the model's value
 * list. A tap on the arrow stores two preference strings and then hands the section label and a
 * sticky flag to clickhomeBlog.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlog
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class DashBoardPopularBlogAdapter(
    var listCities: ArrayList<DashboardResponseModel>,
    var context: Context,
    var adapterClick: BlogClickInterface,
    var clickhomeBlog: ClickHomeBlog,
   ) :

RecyclerView.Adapter<DashBoardPopularBlogAdapter.AppListViewHolder>() {
    lateinit var settingResponse :List<SettingResponse>

    var pageTitle: String? = null
    /**
     * Clears and refills the same ArrayList object the caller passed in, so afterwards it holds
     * exactly one section and getItemCount returns 1.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        Log.e("checksize", listCities.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_all_pages, parent, false)
        return AppListViewHolder(view)
    }

    var dashBoardPopularBlogListAdapter: DashBoardPopularBlogListAdapter? = null
    override fun getItemCount(): Int = listCities.size
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // A null style (through !!) or a color string that parseColor rejects throws here, and the
        // empty catch drops it. The arrow then keeps whatever background and tint the recycled
        // holder already had.
        try {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.OVAL
            // cornerRadius only affects RECTANGLE shapes, so with OVAL this value does not change
            // the drawing.
            gradientDrawable.cornerRadius = 10f
            gradientDrawable.setColor(Color.parseColor("${listCities[position].style!!.section_button_color}"))
            holder._relativeArraow.background = gradientDrawable
            holder._viewAllIcon.drawable.setTint(Color.parseColor("${listCities[position].style!!.section_button_text_color}"))

        }catch (e:Exception){

        }
        try {
            // An empty value list hides the whole section. A list with one or more items shows it.
            if (listCities[position]!!.value!!.isEmpty()) {
                holder._relativeDasboardAllPages!!.visibility = View.GONE
            } else {
                holder._relativeDasboardAllPages!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            holder._relativeDasboardAllPages!!.visibility = View.VISIBLE

        }


        // The string template turns a null label into the text "null".
        holder._textCategoryHeading.text = "${listCities[position].label}"

        // Each color passes through Helper.colorcodeverify before parseColor. Unlike the arrow
        // block, this is not wrapped in try, so a parse failure is thrown out of onBindViewHolder.
        listCities[position].style?.let { style ->
            holder._textCategoryHeading.setTextColor(
                Color.parseColor(Helper.colorcodeverify("${style.section_heading_color}"))
            )
            holder._relativeDasboardAllPages.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "${
                            style.section_bg_color
                        }"
                    )
                )
            )
        }


        // A new inner adapter is created on every bind. The field therefore always points to the
        // adapter of the row bound most recently, not to any particular row's adapter.
        dashBoardPopularBlogListAdapter =
            DashBoardPopularBlogListAdapter(
                ArrayList(),
                context,
                adapterClick)
        val pagesdata = holder.pagesdata
        holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)
        holder.pagesdata.layoutManager = LinearLayoutManager(
            holder.pagesdata.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        holder.pagesdata.setNestedScrollingEnabled(false)
        // Holders are recycled, so decorations are cleared first. Without this, every rebind would
        // stack two more dividers onto the grid.
        while (pagesdata.itemDecorationCount > 0) pagesdata.removeItemDecorationAt(0)
        // pagesdata.findViewById(R.id.pagesdata) finds the view itself because its own id matches.
        // Together with the next divider, this draws lines in both directions between grid cells.
        var dividerItemDecoration = DividerItemDecoration(
            pagesdata.findViewById<RecyclerView>(R.id.pagesdata).context,
            LinearLayoutManager.HORIZONTAL
        )
        // The !! throws if the divideshape drawable cannot be loaded.
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                pagesdata.context,
                R.drawable.divideshape
            )!!
        )
        pagesdata.findViewById<RecyclerView>(R.id.pagesdata)
            .addItemDecoration(dividerItemDecoration)

        dividerItemDecoration = DividerItemDecoration(
            pagesdata.findViewById<RecyclerView>(R.id.pagesdata).context,
            LinearLayoutManager.VERTICAL
        )
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                pagesdata.context,
                R.drawable.divideshape
            )!!
        )
        pagesdata.findViewById<RecyclerView>(R.id.pagesdata)
            .addItemDecoration(dividerItemDecoration)

        holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)
        holder.pagesdata.layoutManager = LinearLayoutManager(
            holder.pagesdata.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // This reverses the setNestedScrollingEnabled(false) call above, so nested scrolling ends
        // up enabled.
        holder.pagesdata.setNestedScrollingEnabled(true)
        // This replaces both LinearLayoutManagers set earlier, so the items are laid out in a grid
        // of 2 columns.
        pagesdata.layoutManager = GridLayoutManager(pagesdata.context,2)
        pagesdata.adapter = dashBoardPopularBlogListAdapter
        // Skipped if this model's value is null; the null case above left the section visible.
        listCities[position].value?.let {
            dashBoardPopularBlogListAdapter!!.updateBlogList(
                it
            )
        }


        // position is captured when the row is bound. The listener reads the label and item_type
        // of listCities at that index when the user taps.
        holder._relativeArraow.setOnClickListener {



               NewSharedPreference.getInstance().putString("_blogClickOnDashBoard","_popularBlog")
            NewSharedPreference.getInstance().putString("Image_src","0")


            // sticky is true only when item_type is exactly "sticky_blogs". A null item_type
            // becomes the string "null", which gives false.
            clickhomeBlog.clickHomeBlog(
                sectionNameLbel ="${listCities[position].label}",
                sticky = "${listCities[position].item_type}" == "sticky_blogs" ,
                "2"
            )
        }
        holder.bind(listCities[position], context)
    }

    /**
     * Looks up the row's views once, when the row is inflated. onBindViewHolder then reuses them
     * each time the holder is recycled.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var pagesdata = view.findViewById<RecyclerView>(R.id.pagesdata)
        var _relativeDasboardAllPages =
            view.findViewById<RelativeLayout>(R.id._relativeDasboardAllPages)
        var _textCategoryHeading = view.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeArraow = view.findViewById<RelativeLayout>(R.id._relativeArraow)
        var _viewAllIcon = view.findViewById<ImageView>(R.id._viewAllIcon)

        fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {

        }
    }
}
