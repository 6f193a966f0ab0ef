/*
 * Renders the newest-blog dashboard section as a RecyclerView row: a styled heading, a round arrow
 * button and a nested horizontal list of blog entries. updateAppList swaps in one section model,
 * and onBindViewHolder reads that model's style colors, builds a fresh DashBoardNewBLogListAdapter
 * and fills it with the section's values. Tapping the arrow writes two keys to NewSharedPreference
 * and then calls ClickHomeBlog.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlog
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/*This is the Newest Blog Dashboard*/
class DashBoardNewBlogAdapter(
    var listCities: ArrayList<DashboardResponseModel>,
    var context: Context,
    var adapterClick: BlogClickInterface,
    var clickhomeBlog: ClickHomeBlog
) :
    RecyclerView.Adapter<DashBoardNewBlogAdapter.AppListViewHolder>() {
    lateinit var settingResponse: List<SettingResponse>
    var dashBoardNewBLogListAdapter: DashBoardNewBLogListAdapter? = null
    var pageTitle: String? = null
    /**
     * Clears the list and adds the single given model, so getItemCount becomes 1; the log can
     * safely read index 0 because addAll has just filled it.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        Log.e("LabeBlogs",listCities[0].label.toString())
    }

    /**
     * Holds the views of new_infulate_dashboard_new_blog_adapter that onBindViewHolder styles and
     * fills.
     */
    class AppListViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        var pagesdata = view.findViewById<RecyclerView>(R.id.pagesdata)
        var _textCategoryHeading = view.findViewById<TextView>(R.id._textCategoryHeading)
        var _relativeArraow = view.findViewById<RelativeLayout>(R.id._relativeArraow)
        var _relativeSectionCategory =
            view.findViewById<RelativeLayout>(R.id._relativeSectionCategory)
        var _viewAllIconN = view.findViewById<ImageView>(R.id._viewAllIconN)
        fun bind(
            portaldashboardModel: DashboardResponseModel,
            context: Context,
        ) {

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AppListViewHolder {
        // Inflates with the parent for layout params but does not attach, since RecyclerView
        // attaches the row itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_new_blog_adapter, parent, false)
        return AppListViewHolder(v)
    }
    override fun getItemCount(): Int {
        return listCities.size
    }
    override fun onBindViewHolder(
        holder: AppListViewHolder,
        position: Int,
    ) {
        // Hides the whole section when it has no blog values; value must be non-null or the !!
        // throws.
        if (listCities[position].value!!.size != 0) {
            listCities[position].value!!.size
            holder._relativeSectionCategory.visibility = View.VISIBLE
        } else {
            holder._relativeSectionCategory.visibility = View.GONE
        }
        // Color.parseColor throws IllegalArgumentException on a malformed string, and this catch
        // lets binding go on to the heading and background, though any styling after the failed
        // parse in this block is skipped.
        try {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL

            drawable.cornerRadius = 10f
            drawable.setColor(
                Color.parseColor(listCities[position].style!!.section_button_color.toString())
            )
            holder._relativeArraow.background = drawable
            val drawable2=holder._viewAllIconN.drawable
            drawable2.setTint(Color.parseColor(listCities[position].style!!.section_button_text_color.toString()))
        } catch (e: Exception) {
        }
        // Heading and background colors pass through Helper.colorcodeverify before
        // Color.parseColor, unlike the arrow colors in the try block above.
        holder._textCategoryHeading.text = listCities[position].label.toString()
        holder._textCategoryHeading.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(listCities[position].style!!.section_heading_color.toString())
            )
        )
        holder._relativeSectionCategory.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    listCities[position].style!!.section_bg_color
                        .toString()
                )
            )
        )
       // A new nested adapter is made on every bind, and the field keeps only the latest one, so
       // it points at whichever section was bound last.
       dashBoardNewBLogListAdapter = DashBoardNewBLogListAdapter(
            ArrayList(),
            context, adapterClick
        )
        val pagesdata = holder.pagesdata
        holder.pagesdata.setLayoutManager(LinearLayoutManager(pagesdata.context))
        // This horizontal manager replaces the vertical one set just before, so the nested list
        // scrolls sideways.
        holder.pagesdata.setLayoutManager(
            LinearLayoutManager(pagesdata.context, LinearLayoutManager.HORIZONTAL, false)
        )
        holder.pagesdata.setNestedScrollingEnabled(false)
        pagesdata.adapter = dashBoardNewBLogListAdapter
        // The nested adapter starts with an empty list, so this call gives it exactly this
        // section's values.
        dashBoardNewBLogListAdapter!!.updateAppList(listCities[position].value!!)
        holder._relativeArraow.setOnClickListener {
            // Both keys are written before clickHomeBlog runs, so code it triggers already sees
            // them set.
            NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_newBlog")
            NewSharedPreference.getInstance().putString("Image_src", "0")
            // Passes the section label, true only when item_type is "sticky_blogs", and the fixed
            // string "1".
            clickhomeBlog.clickHomeBlog(
                listCities[position].label.toString(), listCities[position].item_type
                    .toString() == "sticky_blogs", "1"
            )

        }
        holder.bind(listCities[position], context)
    }

}
