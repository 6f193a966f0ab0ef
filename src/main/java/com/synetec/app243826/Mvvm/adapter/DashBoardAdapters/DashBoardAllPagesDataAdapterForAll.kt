/*
 * Shows a list of page entries as tappable title rows inside a RecyclerView, mostly from
 * onBindViewHolder. Each bind reads the stored language code to pick the title's text direction.
 * When value_ is "allpages", it also fills the title from the entry's rendered HTML and hides
 * _linear1 on the last row. A tap on a row whose title equals the "more" string opens
 * CustomerAllPagesActivity. Any other tap reports the page through pageClick and opens one of two
 * detail screens, chosen by the selected store's CMS web-view setting. updateAppList grows the
 * same listCities that every bind reads.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel.Values
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.synetec.app243826.R

class DashBoardAllPagesDataAdapterForAll(
    var listCities: ArrayList<Values>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface
) :

    RecyclerView.Adapter<DashBoardAllPagesDataAdapterForAll.AppListViewHolder>() {

    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterForAll? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    var pageTitle: String? = null
    /**
     * Set to "1" once a "more" row is tapped and never reset here.
     */
    var clickMore = ""
    lateinit var settingResponse: List<SettingResponse>


    /**
     * Appends in place and leaves any change notification to the caller, so new rows appear only
     * after the caller refreshes the adapter.
     */
    fun updateAppList(newAppList: List<Values>) {
        listCities.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // inflate the layout file
        val gameListItemBinding =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_dashboard_all_pages_data, parent, false)
        return AppListViewHolder(gameListItemBinding)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    /**
     * Language parts are recomputed on every bind. For example, "en-US" splits into first "en" and
     * second "US". A code without a hyphen, such as "ar", throws on index 1, and the catch keeps
     * the whole code in first.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, @SuppressLint("RecyclerView") position: Int) {
        try {
            lan = NewSharedPreference.instance.getString(Constants.languageCode)
            val splicingStr = lan!!.split("-")
            first = splicingStr[0]
            second = splicingStr[1]
        } catch (e: Exception) {
            first = lan
        }
        // "ar" and "fa" get right-to-left titles, and every other language gets left-to-right.
        if (first!! != "ar") {
            when (first!!) {
                "fa" -> holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
                else -> holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
            }
        } else
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL


        // Outside "allpages" mode the title text is not set here, so the row keeps whatever text
        // its view already holds.
        if (value_ == "allpages") {
            // With 5 entries, only position 4 hides _linear1.
            if (position == listCities.size - 1) {
                holder._linear1.visibility = View.GONE
            } else {
                holder._linear1.visibility = View.VISIBLE
            }
            // Html.fromHtml turns the rendered markup into plain text, so "&amp;" displays as "&".
            holder._textPageTitleName.text = Html.fromHtml(listCities.get(position).title?.rendered.toString()).toString()
        }
        // The row counts as the "more" link purely by comparing its displayed title with the
        // localized string.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more))
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"));

        // The listener captures the position from this bind and uses it to index listCities when
        // tapped.
        holder._linearPages.setOnClickListener {
            if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
                clickMore = "1"
                var i = Intent(context, CustomerAllPagesActivity::class.java)
                var b = Bundle()
                b.putString("iv_back", "yes")
                i.putExtra("all_pages", b)
                context.startActivity(i)
            } else {
                // The page id and raw rendered title go to pageClick before the detail screen
                // starts, and the title must be non-null.
                pageClick.adapterClick(
                    "page", listCities.get(position).id.toString(),
                    listCities.get(position).title!!.rendered.toString()
                )
                // A non-null setting other than "1" leads to the full detail screen, while "1" or
                // null leads to the link-only screen. The store, theme, app_settings and
                // cms_settings must all be non-null or this line throws.
                if (NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool !=
                    "1" && NewSharedPreference.instance.getSelectedNewStore()!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != null
                ) {
                    try {
                        val intent_album_view_activity =
                            Intent(context, CustomerPageDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("link", listCities.get(position).link)
                        bundle.putString(
                            "slug",
                            listCities.get(position).title!!.rendered.toString()
                        )
                        bundle.putString(
                            "body",
                            listCities.get(position).content!!.rendered.toString()
                        )
                        bundle.putString("date", listCities.get(position).date)
                        bundle.putString("page_id", listCities.get(position).id.toString())
                        intent_album_view_activity.putExtra("extra", bundle)
                        // The same bundle travels as the "extra" intent extra and as the
                        // start-options argument. A failed launch is only printed, never rethrown.
                        ContextCompat.startActivity(context, Intent(intent_album_view_activity), bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        // This screen receives only the page link.
                        val intent_album_view_activity =
                            Intent(context, CustomerCustomPageDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("link", listCities.get(position).link.toString())
                        intent_album_view_activity.putExtra("extra", bundle)
                        ContextCompat.startActivity(context, Intent(intent_album_view_activity), bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // bind has no body, so all row content is set by the code above.
        holder.bind(listCities.get(position), context)
    }

    /**
     * Looks up the row's views once per holder so rebinding reuses them.
     */
    class AppListViewHolder(binding: View) :
        RecyclerView.ViewHolder(binding) {
        var _textPageTitleName =
            binding.findViewById<TextView>(R.id._textPageTitleName)
        var _linear1 =
            binding.findViewById<LinearLayout>(R.id._linear1)
        var arrow = binding.findViewById<RelativeLayout>(R.id.arrow)
        var _linearPages = binding.findViewById<RelativeLayout>(R.id._linearPages)

        fun bind(
            portaldashboardModel: Values?, context: Context
        ) {
        }
    }
}
