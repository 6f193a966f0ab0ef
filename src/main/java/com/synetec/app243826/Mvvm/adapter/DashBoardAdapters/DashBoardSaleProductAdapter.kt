/*
 * Binds dashboard sale-product sections to a RecyclerView, one row per DashboardResponseModel.
 * Each bind hides the row when its value list is empty, or otherwise colors the view-all button
 * from the model's Style, and then sets the heading and background colors. It builds a fresh
 * DashBoardSaleProductListAdapter for the row's nested two-column grid, resets that grid's divider
 * decorations and hands it the model's values. The view holder wires the view-all button to
 * ClickHomeSaleProductCategory with the model's item type and label.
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
import com.synetec.app243826.Mvvm.presenter.ClickHomeSaleProductCategory
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class DashBoardSaleProductAdapter(var listCities: ArrayList<DashboardResponseModel>,
                                  var context: Context,
                                  var saleProductClick: ClickHomeSaleProductCategory
                                  )
    : RecyclerView.Adapter<DashBoardSaleProductAdapter.AppListViewHolder>()
{

    var dashBoardSaleProductListAdapter: DashBoardSaleProductListAdapter? = null
    var pageTitle:String? = null
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Replaces the whole list with the single given model, so getItemCount returns 1 afterwards;
     * for example, a list of three sections shrinks to one.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        Log.e("checksize",listCities.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_features_products, parent, false)

        return AppListViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            // An empty value list hides the section. Any exception in this block, such as
            // parseColor rejecting a Style color string, is caught and ignored, so the rest of the
            // bind still runs.
            if (listCities[position].value!!.isEmpty()) {
                holder._relativeSaleProduct.visibility=View.GONE
            }
            else{
                holder._relativeSaleProduct.visibility=View.VISIBLE
                val shape =GradientDrawable()
                shape.shape = GradientDrawable.OVAL
                shape.cornerRadius = 10f
                shape.setColor(Color.parseColor(listCities[position].Style!!.section_button_color.toString()))
                holder._relativeFeatureProduct.background=shape
                holder._viewAllIcons.drawable.setTint(Color.parseColor(listCities[position].Style!!.section_button_text_color.toString()))
            }
        }
        catch (e:Exception)
        {

        }

        holder._textCategoryHeading.text=listCities[position].label.toString()
        // Heading and section background colors go through Helper.colorcodeverify before parsing,
        // and unlike the block above these calls are outside the try.
        holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(listCities[position].Style!!.section_heading_color.toString())))
        holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(listCities[position].Style!!.section_bg_color.toString())))

        // A new child adapter is made on every bind, so this field only refers to the adapter of
        // the most recently bound row.
        dashBoardSaleProductListAdapter= DashBoardSaleProductListAdapter(ArrayList(),context)
        // layoutManager for layout format specification
        holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)
        // Each layout manager assignment replaces the previous one; only the two-column
        // GridLayoutManager set after the dividers stays in effect.
        holder.pagesdata.layoutManager = LinearLayoutManager(
            holder.pagesdata.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // With nested scrolling off, the inner grid does not scroll on its own and leaves
        // scrolling to the outer list.
        holder.pagesdata.isNestedScrollingEnabled = false
        var dividerItemDecoration =
            DividerItemDecoration(holder.pagesdata.context, DividerItemDecoration.HORIZONTAL)
        val customDrawable =
            ContextCompat.getDrawable(holder.pagesdata.context, R.drawable.divideshape)
        dividerItemDecoration.setDrawable(customDrawable!!)
        // Decorations from an earlier bind are removed first, so a recycled holder keeps only
        // these two dividers.
        while (holder.pagesdata.itemDecorationCount > 0) {
            holder.pagesdata.removeItemDecorationAt(0)
        }
        holder.pagesdata.addItemDecoration(dividerItemDecoration)

        // A vertical divider with the same drawable joins the horizontal one, so grid cells are
        // separated in both directions.
        dividerItemDecoration =
            DividerItemDecoration(holder.pagesdata.context, DividerItemDecoration.VERTICAL)
        val customDrawableVertical =
            ContextCompat.getDrawable(holder.pagesdata.context, R.drawable.divideshape)
        dividerItemDecoration.setDrawable(customDrawableVertical!!)
        holder.pagesdata.addItemDecoration(dividerItemDecoration)
        holder.pagesdata.layoutManager = GridLayoutManager(holder.pagesdata.context, 2)

        holder.pagesdata.adapter = dashBoardSaleProductListAdapter
        dashBoardSaleProductListAdapter!!.updateAppList(listCities[position].value!!)

        holder.bind(listCities[position], context,saleProductClick)
    }

    class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var pagesdata =itemView.findViewById<RecyclerView>(R.id.pagesdata)
        var _viewAllIcons=itemView.findViewById<ImageView>(R.id._viewAllIcons)
        var _textCategoryHeading=itemView.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeFeatureProduct=itemView.findViewById<RelativeLayout>(R.id._relativeFeatureProduct)
        var _relativeSectionCategory=itemView.findViewById<RelativeLayout>(R.id._relativeSectionCategory)
        var _relativeSaleProduct=itemView.findViewById<RelativeLayout>(R.id._relativeSaleProduct)

        /**
         * Called on every bind, so the click listener is replaced and always captures the model
         * currently shown in this holder.
         */
        fun bind(portaldashboardModel:  DashboardResponseModel, context: Context,saleProductClick: ClickHomeSaleProductCategory) {
            _relativeFeatureProduct.setOnClickListener(View.OnClickListener {
                // The click always passes "1" as the third argument, alongside the section's item
                // type and label.
                saleProductClick.clickHomeSaleProduct(portaldashboardModel.item_type.toString(),portaldashboardModel.label.toString(),"1")
            })
        }
    }
}
