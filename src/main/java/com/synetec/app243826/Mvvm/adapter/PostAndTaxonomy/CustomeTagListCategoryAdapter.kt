/*
 * Shows CategoriesTaxonomy entries as rows whose text is the entry's name, or its title when the
 * name is empty, with HTML turned into plain text. The adapter inflates each row and hides its
 * arrow, then the holder's bind picks the text and sets a click listener. A click on a row's
 * parentLayout passes the entry's id and name to CustomerBottomPostsAndTaxnomyFragment._clickTag,
 * which is called through the class and not through an instance.
 */
package com.synetec.app243826.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod
import com.synetec.app243826.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import com.synetec.app243826.R

class CustomeTagListCategoryAdapter
    (var listCities: ArrayList<CategoriesTaxonomy>
    ,var context: Context,
     var categoryClickMethod: CategoryClickMethod)
    : RecyclerView.Adapter<CustomeTagListCategoryAdapter.AppListViewHolder>() {
    var stringStatus:String?="2"
    var statusPosition:String?="0"
    fun updateAppList(newAppList: List<CategoriesTaxonomy>) {
        // New entries go after the existing ones, so the item count becomes the old size plus the
        // size of newAppList.
        listCities.addAll(newAppList)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        return AppListViewHolder(
            view
        )
    }
    override fun getItemCount() = listCities.size
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Every bind sets this again, so a reused row never keeps an arrow it showed before.
        holder._dataItemArrow.visibility = View.GONE
        val cityModel = listCities[position]
        holder.bind(cityModel,context)
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var categoryTaxonomy      : List<CategoriesTaxonomy>
        var _menuItemName= view.findViewById<TextView>(R.id._menuItemName)
        var _dataItemArrow=view.findViewById<ImageView>(R.id._dataItemArrow)
        var parentLayout= view.findViewById<RelativeLayout>(R.id.parentLayout)
        var _relativeCategoryClick= view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)
        fun bind(portalAppModel: CategoriesTaxonomy, context: Context) {
            var  titelResult :String?=null
            try {
                // The name is used first, and the title only when the name is empty. For example,
                // a name of "" and a title of "Tea &amp; Cake" shows "Tea & Cake".
                if ( portalAppModel.name.toString().isNotEmpty()){
                    titelResult=Html.fromHtml(portalAppModel.name.toString()).toString()
                }else{
                    titelResult=Html.fromHtml(portalAppModel.title?.toString()).toString()
                }
            }catch (e:Exception){
                // fall back to the raw title
                if (portalAppModel.title != null){
                    // If the conversion above threw, the title's raw text is used as the input for
                    // a second fromHtml call.
                    titelResult=portalAppModel.title.toString()
                }
                // This runs even when the title is null, in which case an empty string is
                // passed to fromHtml.
                titelResult=Html.fromHtml(titelResult ?: "").toString()
            }


            // Each bind replaces the previous listener, so a reused row reports the id and name of
            // the entry now bound to it.
            parentLayout.setOnClickListener {
               try {
                   // An Exception thrown by _clickTag, or while building its arguments, is caught
                   // and dropped, so a tap that fails does nothing.
                   CustomerBottomPostsAndTaxnomyFragment._clickTag(portalAppModel.id.toString(), portalAppModel.name.toString())
               }catch (e:Exception){}
            }

            // The text is set after the listener, from the value chosen by the try or catch branch
            // above.
            _menuItemName.text=titelResult


        }
    }
}
