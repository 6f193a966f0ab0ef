/*
 * Draws one level of a category tree for any item type, reading each item through the termId,
 * termName and hasChildren functions, so one class serves every level. Each row shows the
 * HTML-decoded name and shows an arrow only when the item has children. A tap sends the term id,
 * the name, parentPosition and a code to categoryClickMethod. parentPosition is set by the
 * two-argument updateAppList, which lets the caller record which row of the level above opened
 * this one.
 */
package com.synetec.app243826.Mvvm.adapter.ProductCategory

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.R

/**
 * One level of the category tree, a row per category. A tap reports the term id and name with
 * code 5 when the category has no children (open its products), else with [parentCode] of the
 * row's position: by default the position, which the next level uses as the index into this
 * level's list.
 */
open class CategoryLevelAdapter<T>(
    var listCategory: MutableList<T>,
    var context: Context,
    var categoryClickMethod: CategoryClickMethod,
    private val termId: (T) -> Int,
    private val termName: (T) -> String?,
    private val hasChildren: (T) -> Boolean,
    private val parentCode: (Int) -> Int = { it }
) : RecyclerView.Adapter<CategoryLevelAdapter.AppListViewHolder>() {
    var parentPosition: Int = 0

    fun updateAppList(newAppList: List<T>) {
        listCategory.clear()
        listCategory.addAll(newAppList)
        notifyDataSetChanged()
    }

    // Sets parentPosition before the rows are redrawn, so taps on the new rows carry it.
    fun updateAppList(newAppList: List<T>, position: Int) {
        parentPosition = position
        updateAppList(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount() = listCategory.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val category = listCategory[position]
        // A null name shows as empty. Entities are decoded, so "Kids &amp; Toys" shows as "Kids &
        // Toys", and this decoded text is also what a tap reports.
        val name = Html.fromHtml(termName(category) ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        holder._menuItemName.text = name
        holder._dataItemArrow.visibility = if (hasChildren(category)) View.VISIBLE else View.GONE
        holder.parentLayout.setOnClickListener {
            // parentCode is applied to the row's position at tap time, while a row without
            // children always reports 5, whatever parentCode would return.
            categoryClickMethod._categoryClickMethod(termId(category), name, parentPosition,
                if (hasChildren(category)) parentCode(holder.adapterPosition) else 5)
        }
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _menuItemName: TextView = view.findViewById(R.id._menuItemName)!!
        var _dataItemArrow: ImageView = view.findViewById(R.id._dataItemArrow)!!
        var parentLayout: RelativeLayout = view.findViewById(R.id.parentLayout)!!
    }
}
