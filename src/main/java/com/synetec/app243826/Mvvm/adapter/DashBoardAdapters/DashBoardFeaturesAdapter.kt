/*
 * Shows dashboard sections in a RecyclerView, each row with a colored heading, a "view all" button
 * and a nested vertical list of that section's products. onBindViewHolder styles the row from the
 * section's style colors, creates a fresh DashBoardFeaturePRoductAdapter for the nested list and
 * fills it with the section's value. ViewHolder.bind then attaches the button to the
 * ClickHomeSaleProductCategory callback. updateAppList replaces the whole list with one section.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.ClickHomeSaleProductCategory
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class DashBoardFeaturesAdapter(var listCities: ArrayList<DashboardResponseModel>,
                               var context: Context,
                               var featureProductClick: ClickHomeSaleProductCategory
) :
    RecyclerView.Adapter<DashBoardFeaturesAdapter.AppListViewHolder>() {
    /**
     * Holds only the nested adapter created for the most recently bound row, since every bind
     * replaces it.
     */
    var dashBoardFeaturePRoductAdapter: DashBoardFeaturePRoductAdapter? = null
    lateinit var settingResponse: List<SettingResponse>
    var pageTitle: String? = null
    /**
     * After this call the list holds exactly one section. No change notification is sent here, so
     * the RecyclerView shows the new section only once it is notified or rebound.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        Log.e("checksize", "" + listCities.toString());
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_features_products, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount() = listCities.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        var value=listCities[position].value

        // A null value throws at the !! here. An empty list hides the sale product block, and one
        // or more items show it.
        if (value!!.isEmpty()) {
            holder._relativeSaleProduct.visibility = View.GONE
        } else {
            holder._relativeSaleProduct.visibility = View.VISIBLE
        }
        // A null style or an unparsable color string is swallowed here. In that case a recycled
        // row keeps the background and tint from its previous binding.
        try {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.OVAL
            gradientDrawable.cornerRadius = 10f
            gradientDrawable.setColor(Color.parseColor(listCities[position].style!!.section_button_color.toString()))
            holder._relativeFeatureProduct.background = gradientDrawable
            holder._viewAllIcons.drawable.setTint(Color.parseColor(listCities[position].style!!.section_button_text_color.toString()))

        } catch (e: Exception) {
        }
        holder._textCategoryHeading.text = listCities[position].label.toString()
        // These parses sit outside the try above, so a null style throws here instead of being
        // ignored.
        holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_heading_color.toString())))
        holder._relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_bg_color.toString())))
        dashBoardFeaturePRoductAdapter=DashBoardFeaturePRoductAdapter(ArrayList(),context)
        holder.pagesdata.apply {
            // The count check stops a recycled row from gaining one more divider each time it is
            // rebound.
            if (itemDecorationCount == 0) {
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(ContextCompat.getDrawable(context, R.drawable.divideshape)!!)
                })
            }
            layoutManager = LinearLayoutManager(context)
            // This assignment replaces the one before it, so the list lays out vertically and not
            // reversed.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // With nested scrolling off, the inner list moves with the outer list rather than
            // scrolling by itself.
            isNestedScrollingEnabled=false
            adapter = dashBoardFeaturePRoductAdapter
        }

        // The nested adapter is filled only after it is attached, and it gets the same value list
        // that was checked for emptiness above.
        dashBoardFeaturePRoductAdapter!!.updateAppList(listCities[position].value!!)
        holder.bind(listCities[position],context,featureProductClick)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata: RecyclerView = itemView.findViewById(R.id.pagesdata)
        var _relativeSectionCategory: RelativeLayout =
            itemView.findViewById(R.id._relativeSectionCategory)
        var _textCategoryHeading: TextView = itemView.findViewById(R.id._textCategoryHeading)
        var _relativeFeatureProduct: RelativeLayout = itemView.findViewById(R.id._relativeFeatureProduct)
        var _viewAllIcons: ImageView = itemView.findViewById(R.id._viewAllIcons)
        var _relativeSaleProduct: RelativeLayout = itemView.findViewById(R.id._relativeSaleProduct)


        /**
         * The listener captures this row's model, so a click reports that section's item_type and
         * label along with the fixed "2".
         */
        fun bind(
             portaldashboardModel:DashboardResponseModel,
             context: Context,
             featureProductClick: ClickHomeSaleProductCategory) {
            _relativeFeatureProduct.setOnClickListener {
                featureProductClick.clickHomeSaleProduct(portaldashboardModel.item_type.toString(),portaldashboardModel.label.toString(),"2")
            }
        }
    }

}
