/*
 * Shows a list of pages as RecyclerView rows, each with a title decoded from HTML and set
 * left-to-right or right-to-left from the stored language code. Tapping a row either opens
 * CustomerAllPagesActivity, when the row's text equals the "more" string resource, or reports the
 * page to PageClickInterface and then opens it in CustomerAllPagesFragment. The fragment shows it
 * natively or in a web view, chosen by the selected store's CMS setting. listCities is shared by
 * updateAppList and binding, and every row reads its data from it by position.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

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

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.Pages.PagesData
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerAllPagesFragment
import com.synetec.app243826.R

/**
 * value_ decides whether titles are filled in at all; pageClick receives every tap on a non-"more"
 * row.
 */
class DashBoardAllPagesDataAdapterFromBottomAllPages(
    var listCities: ArrayList<PagesData>,
    var context: Context,
    var value_: String,
    var pageClick: PageClickInterface
) : RecyclerView.Adapter<DashBoardAllPagesDataAdapterFromBottomAllPages.AppListViewHolder>() {

    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterFromBottomAllPages?=null
    /**
     * Rewritten on every bind from the language preference: first holds the part before the
     * hyphen, second the part after it.
     */
    var first: String? = null
    var second: String? = null
    var lan: String? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Set to "1" when the "more" row is tapped; nothing shown here resets it.
     */
    var clickMore: String = ""

    /**
     * Empties and refills the same list instance the adapter reads, so callers holding listCities
     * see the new contents too.
     */
    fun updateAppList(newAppList: List<PagesData>) {
        listCities.clear()
        listCities.addAll(newAppList)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _textPageTitleName = view.findViewById<TextView>(R.id._textPageTitleName)
        var _linear1 = view.findViewById<LinearLayout>(R.id._linear1)
        var arrow = view.findViewById<RelativeLayout>(R.id.arrow)
        var _linearPages = view.findViewById<RelativeLayout>(R.id._linearPages)

        fun bind(portaldashboardModel: PagesData, context: Context) {
        }
    }

    /**
     * Each row inflates new_infulate_dashboard_all_pages_data without attaching it, leaving
     * attachment to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_dashboard_all_pages_data,
            parent, false
        )

        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        try {
            // A code such as "en-US" splits into first "en" and second "US". A code with no
            // hyphen, such as "ar", makes str[1] throw, and the catch below keeps the whole code
            // in first.
            lan = NewSharedPreference.getInstance()!!.getString(Constants.languageCode)
            var str = lan!!.split("-")
            first = str[0]
            second = str[1]
        } catch (e: Exception) {
            first = lan
        }
        // Right-to-left text for Arabic and Farsi, left-to-right otherwise
        if (first!!.equals("ar")) {
            holder._textPageTitleName.setTextDirection(4)

        } else if (first!!.equals("fa")) {
            holder._textPageTitleName.setTextDirection(4)
        } else {
            holder._textPageTitleName.setTextDirection(3)
        }

        // Titles are set only for the "allpages" mode. Html.fromHtml turns the rendered HTML into
        // plain text, so "News &amp; Events" shows as "News & Events".
        if (value_ == "allpages") {
            holder._textPageTitleName.text = Html.fromHtml(
                listCities.get(position).title?.rendered.toString()
            ).toString()
        }
        // The "more" row is recognised only by its displayed text, so a page whose title equals
        // that string is treated the same way.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        }

        // position is captured when the row is bound, and the click reads listCities at that index
        // when it fires.
        holder._linearPages.setOnClickListener {
            if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
                clickMore="1"
                // The bundle is nested under "all_pages", and iv_back "yes" travels with it to the
                // activity.
                val i = Intent(context, CustomerAllPagesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back","yes")
                i.putExtra("all_pages",bundle)
                context.startActivity(i)
            } else {
                // The caller is told about the tap before the fragment opens the page.
                pageClick.adapterClick(
                    "page",
                    listCities.get(position).id.toString(), listCities.get(position).title!!.rendered.toString()
                )

            // A CMS flag of "1" goes straight to the web view below. Any other non-null value
            // opens the page natively, and null opens the web view.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != "1") {
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool != null) {
                    try {
                        if (NewSharedPreference.getInstance()!!.getString("FromMenu").equals("1")) {
                            // The native view needs the link, title, content, date and id, and any
                            // exception from these lookups is swallowed, so the tap then does
                            // nothing more.
                            CustomerAllPagesFragment._clickPageEnableNativeview(
                                listCities.get(position).link,
                                listCities.get(position).title!!.rendered.toString(),
                                listCities.get(position).content!!.rendered.toString(),
                                listCities.get(position).date,
                                listCities.get(position).id.toString()
                            )
                        } else {
                            CustomerAllPagesFragment._clickPageEnableNativeview(
                                listCities.get(position).link,
                                listCities.get(position).title!!.rendered.toString(),
                                listCities.get(position).content!!.rendered.toString(),
                                listCities.get(position).date,
                                listCities.get(position).id.toString()
                            )
                        }
                    } catch (e: Exception) {

                    }
                } else {
                    try {
                        if (NewSharedPreference.getInstance()!!.getString("FromMenu").equals("1")) {
                            CustomerAllPagesFragment._clickPageEnableWebview(listCities.get(position).link.toString())
                        } else {
                            CustomerAllPagesFragment._clickPageEnableWebview(listCities.get(position).link.toString())
                        }
                    } catch (e: Exception) {
                        // If reading the preference or opening the web view throws, the web view
                        // call is made once more outside the condition.
                        CustomerAllPagesFragment._clickPageEnableWebview(listCities.get(position).link.toString())
                    }
                }
            } else {
                try {
                    if (NewSharedPreference.getInstance()!!.getString("FromMenu").equals("1")) {
                        CustomerAllPagesFragment._clickPageEnableWebview(listCities.get(position).link.toString())
                    } else {
                        CustomerAllPagesFragment._clickPageEnableWebview(listCities.get(position).link.toString())
                    }
                } catch (e: Exception) {
                    CustomerAllPagesFragment._clickPageEnableWebview(listCities.get(position).link.toString())
                }
            }
                }
        }
        // Runs after the listener is set, passing the same row data and context.
        holder.bind(listCities.get(position), context)
    }
}
