/*
 * Renders a dashboard section of product categories: a heading, a view-all button and a nested
 * grid of categories, all coloured from the model's style. updateAppList replaces the list with a
 * single model and stores the heading text. onBindViewHolder then reads that model's style, builds
 * a child DashBoardProductCategoryListAdapter from it and attaches it to a grid. View-all clicks
 * go to ClickHomeProductCategory, and per-category clicks go through the child adapter to
 * ClickIndividualProductCategory. updateAppList must run before binding, because bind dereferences
 * _typeHeading with !!.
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

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.ClickHomeProductCategory
import com.synetec.app243826.Mvvm.presenter.ClickIndividualProductCategory
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class DashBoardProductCategoryAdapter(
    var listCities: ArrayList<DashboardResponseModel>,
    var context: Context,
    var clickHomeProductCategory: ClickHomeProductCategory,
    var clickIndividualProductCategory: ClickIndividualProductCategory,
) : RecyclerView.Adapter<DashBoardProductCategoryAdapter.AppListViewHolder>() {

    lateinit var settingResponse: List<SettingResponse>

    var pageTitle: String? = null
    /**
     * Heading text set by updateAppList. It is shown as the section title and passed to the
     * view-all callback.
     */
    var _typeHeading: String? = null

    /**
     * Holds the child adapter from the most recent bind. It is replaced on every bind.
     */
    var dashBoardProductCategoryListAdapter: DashBoardProductCategoryListAdapter? =
        null


    /**
     * Clears the list and adds exactly one model, so getItemCount returns 1 afterwards whatever
     * was there before.
     */
    fun updateAppList(newAppList: DashboardResponseModel, string: String) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        this._typeHeading = string
        Log.e("checksize", listCities.toString())

    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var pagesdata: RecyclerView = view.findViewById(R.id.pagesdata)

        var _textCategoryHeading: TextView = view.findViewById(R.id._textCategoryHeading)

        var _relativeSectionCategory: RelativeLayout =
            view.findViewById(R.id._relativeSectionCategory)

        var _relativeProductAllCategory: RelativeLayout =
            view.findViewById(R.id._relativeProductAllCategory)

        var _viewAllIcon: ImageView = view.findViewById(R.id._viewAllIconN)

        fun bind(
            portaldashboardModel: DashboardResponseModel,
            context: Context,
            clickHomeProductCategory: ClickHomeProductCategory,
            _typeHeading: String
        ) {



            // Sends "yes" and the heading to the callback. Any exception the callback throws is
            // swallowed.
            _relativeProductAllCategory.setOnClickListener {
                try {

                    clickHomeProductCategory.clickHOmeProductCategory("yes", _typeHeading)
                } catch (e: Exception) {
                }
            }

        }

    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashBoardProductCategoryAdapter.AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_category_products, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: DashBoardProductCategoryAdapter.AppListViewHolder, position: Int) {
        // A model with an empty value list hides the whole section at the else branch. A null
        // value list throws here, outside any try.
        if(listCities[position].value!!.size!=0){
            // Any value whose slug is not "uncategorized" makes the section visible and styles the
            // button; every such value repeats the same styling. If all values are
            // "uncategorized", visibility is left as the holder already had it.
            for (j in 0 until listCities[position].value!!.size) {
                if(listCities[position].value!![j].slug!="uncategorized"){
                    holder._relativeSectionCategory.visibility = View.VISIBLE
                    try {
                        val shape = GradientDrawable()
                        shape.shape = GradientDrawable.OVAL
                        shape.cornerRadius = 10f

                        // parseColor throws on a malformed colour string. The catch then leaves
                        // the button with its previous background and tint.
                        shape.setColor(Color.parseColor(listCities[position].style!!.section_button_color.toString()))
                        holder._relativeProductAllCategory.background =
                            shape
                        holder._viewAllIcon.getDrawable()
                            .setTint(Color.parseColor(listCities[position].style!!.section_button_text_color.toString()))

                    } catch (e: Exception) {

                    }
                }
            }

            try {
                holder._textCategoryHeading.setText(_typeHeading)

                // The heading and background colours pass through Helper.colorcodeverify before
                // parsing, unlike the button colours above.
                holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_heading_color.toString())))

                holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_bg_color.toString())))

                // A null column count, shape type or name flag throws NPE at its !!. The catch
                // below then stops the bind before the grid is attached.
                var columns: Int = listCities[position].style!!.product_categories_columns!!
                var color: String = listCities[position].style!!.categories_text_font_color.toString()
                var textcolor: String = listCities[position].style!!.categories_solid_text_color.toString()
                var backgroud: String = listCities[position].style!!.categories_solid_bg_color.toString()
                var shape: String = listCities[position].style!!.product_categories_shape.toString()
                var showproductname: Int = listCities[position].style!!.show_product_category_name!!
                var type: Int = listCities[position].style!!.product_categories_type!!
                // The child adapter starts with an empty list and is filled at the updateAppList
                // call below, after it has been attached.
                dashBoardProductCategoryListAdapter =
                    DashBoardProductCategoryListAdapter(
                        ArrayList(),
                        context,
                        color,
                        backgroud,
                        shape, columns, type, showproductname, textcolor,clickIndividualProductCategory
                    )

                // The layout manager is assigned three times, and only the last, the
                // GridLayoutManager, stays in effect. For example, columns = 3 lays out three
                // categories per row.
                holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)
                holder.pagesdata.layoutManager = LinearLayoutManager(
                    holder.pagesdata.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                // With nested scrolling off, the grid scrolls with the outer list instead of on
                // its own.
                holder.pagesdata.isNestedScrollingEnabled = false

                holder.pagesdata.layoutManager =
                    GridLayoutManager(holder.pagesdata.context, columns)

                holder.pagesdata.adapter = dashBoardProductCategoryListAdapter

                dashBoardProductCategoryListAdapter!!.updateAppList(listCities[position].value!!)


                // Runs last, so the view-all listener is attached only if every step before it
                // succeeded.
                holder.bind(listCities[position], context,clickHomeProductCategory,_typeHeading!!)

            }

            catch (e: Exception) {
                // Any failure above leaves the row partly styled and without a grid or click
                // listener.
                e.printStackTrace()
            }
        }
        else{
            holder._relativeSectionCategory.visibility = View.GONE
        }
    }


}
