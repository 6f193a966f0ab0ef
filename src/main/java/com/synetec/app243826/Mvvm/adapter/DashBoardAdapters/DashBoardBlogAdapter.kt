/*
 * Renders dashboard blog sections in a RecyclerView: each DashboardResponseModel becomes a card
 * with a heading, a "view all" button and a nested grid of its category entries. onBindViewHolder
 * styles the card from the item's style colors and hides empty or "Uncategorized" sections. It
 * then builds a new DashBoardBlogCategoryListAdapter for the grid, and bind routes the button
 * click to ClickHomeBlogCategory.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlogCategory
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class DashBoardBlogAdapter(
    var listCities: ArrayList<DashboardResponseModel>,
    var context: Context,
    var clickHomeBlogCategory: ClickHomeBlogCategory
): RecyclerView.Adapter<DashBoardBlogAdapter.AppListViewHolder>() {

    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    var dashBoardBlogCategoryListAdapter: DashBoardBlogCategoryListAdapter? = null
    /**
     * Drops every existing entry and keeps only the given model, so getItemCount returns 1
     * afterwards.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        Log.e("checksize", listCities.toString())
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata = view.findViewById<RecyclerView>(R.id.pagesdata)
        /**
         * Looks up the same view id as _relativeSectionCategory, so both fields refer to one
         * layout; the background set through this field and the visibility set through the other
         * apply to the same view.
         */
        var _relativeDasboardAllPages = view.findViewById<RelativeLayout>(R.id._relativeSectionCategory)
        var _textCategoryHeading = view.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeProductAllCategory = view.findViewById<RelativeLayout>(R.id._relativeProductAllCategory)
        var _viewAllIconN = view.findViewById<ImageView>(R.id._viewAllIconN)
        var _relativeSectionCategory = view.findViewById<RelativeLayout>(R.id._relativeSectionCategory)

        fun bind(
            portaldashboardModel: DashboardResponseModel,
            context: Context,
            clickHomeBlogCategory: ClickHomeBlogCategory
        ) {
            // The listener is set again on each bind, replacing the one from a recycled holder's
            // earlier item. At click time, value!! throws if the model's value is null.
            _relativeProductAllCategory.setOnClickListener {
                // Passes the name of this section's first category entry, or "null" when it has none.
                clickHomeBlogCategory.clickHomeBlogCategory("yes", "b", portaldashboardModel.label.toString(), portaldashboardModel.value!!.firstOrNull()?.name.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_dashboard_category_products,
            parent, false
        )
        return AppListViewHolder(inflatedView)
    }



    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {


            // Reset to visible first because a recycled holder may still be hidden from an earlier
            // section.
            holder._relativeSectionCategory.visibility = View.VISIBLE
            if(listCities[position].value!!.isEmpty()){
                holder._relativeSectionCategory.visibility = View.GONE
            }

            // If this lookup throws, the catch keeps the section visible.
            try {
                // Hides the section when its first category entry is "Uncategorized".
                if(listCities[position].value!!.firstOrNull()?.name == "Uncategorized"){
                    holder._relativeSectionCategory.visibility = View.GONE
                }
            }catch (e:Exception){
                holder._relativeSectionCategory.visibility = View.VISIBLE
            }


            // An exception from Color.parseColor here is swallowed by the outer catch. The button
            // background and icon tint are then left as they were, but the heading and grid code
            // below still runs.
            var gradientDrawable  =  GradientDrawable()
            gradientDrawable.shape = GradientDrawable.OVAL
            gradientDrawable.cornerRadius = 10f
            // Unlike the heading and background colors below, these strings are parsed without
            // Helper.colorcodeverify.
            gradientDrawable.setColor(Color.parseColor(listCities!![position].style!!.section_button_color.toString()))
            holder._relativeProductAllCategory.background = gradientDrawable

            val drawable: Drawable = holder._viewAllIconN.getDrawable()
            drawable.setTint(Color.parseColor(listCities!![position].style!!.section_button_text_color.toString()))

            } catch (e: Exception){

        }


        // These lines sit outside the try, so a parse failure or a null style throws out of
        // onBindViewHolder.
        holder._textCategoryHeading.text = listCities[position].label.toString()
        holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_heading_color.toString())))

        holder._relativeDasboardAllPages.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_bg_color.toString())))


        // This value sets both the nested adapter's column count and the grid's span count; toInt
        // throws if it cannot be converted.
        val blog_categories_columns = listCities[position].style!!.blog_categories_columns
        val blog_categories_text_color = listCities[position].style!!.blog_categories_text_color.toString()
        val blog_categories_bg_color = listCities[position].style!!.blog_categories_bg_color.toString()
        val blog_categories_shape = listCities[position].style!!.blog_categories_shape.toString()
        // A new adapter is made on every bind and stored in the shared field, so the field only
        // refers to the adapter from the most recent bind.
        dashBoardBlogCategoryListAdapter = DashBoardBlogCategoryListAdapter(ArrayList(), context, blog_categories_text_color, blog_categories_bg_color, blog_categories_shape ,blog_categories_columns!!.toInt())
        // layoutManager is assigned three times; only the last one, the GridLayoutManager, stays
        // in effect.
        holder.pagesdata.apply {
            layoutManager = LinearLayoutManager(holder.pagesdata.context)
            layoutManager = LinearLayoutManager(holder.pagesdata.context, LinearLayoutManager.VERTICAL, false)
            // With nested scrolling off, the grid scrolls together with the outer list instead of
            // on its own.
            holder.pagesdata.isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(holder.pagesdata.context, blog_categories_columns.toInt())

        }
        holder.pagesdata.adapter = dashBoardBlogCategoryListAdapter
        // The adapter starts with an empty list and is filled with the section's category entries
        // after it is attached.
        dashBoardBlogCategoryListAdapter!!.updateAppList(listCities[position].value!!)

        val portaldashboardModel: DashboardResponseModel = listCities[position]
        holder.bind(portaldashboardModel, context,clickHomeBlogCategory);
    }


}
