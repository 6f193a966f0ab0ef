/*
 * A RecyclerView adapter that lists dashboard page titles in one of two modes chosen by value_.
 * The mode "allpages" shows every entry, and any other value shows five titles followed by a
 * "more" row. Each bind reads the stored language code to set the text direction. A row click
 * either hands off to clickHomePageMore, or reports the page through pageClick and then opens it
 * as a web view or native view. That choice depends on the selected store's cms setting in
 * NewSharedPreference.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.ClickHomePageMore
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.R

class DashBoardAllPagesDataAdapter(
    listCities: ArrayList<DashboardResponseModel.Values>,
    context: Context,
    value_: String,
    pageClick: PageClickInterface,
    clickHomePageMore: ClickHomePageMore
) : RecyclerView.Adapter<DashBoardAllPagesDataAdapter.AppListViewHolder>() {
    /**
     * Assigned by reference in init, so updateAppList also grows the caller's list.
     */
    var listCities: ArrayList<DashboardResponseModel.Values>
    var context: Context
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapter? = null
    var clickMore = ""
    /**
     * Only the exact string "allpages" selects the full list; every other value gives the preview
     * layout.
     */
    var value_: String
    lateinit var settingResponse: List<SettingResponse>
    /**
     * first holds the part of the language code before '-', second the part after it, and lan the
     * whole code.
     */
    var first: String? = null
    var lan: String? = null
    var second: String? = null
    var pageClick: PageClickInterface
    var clickHomePageMore: ClickHomePageMore
    var pageTitle: String? = null
    /**
     * Appends to the end without calling any notify method, so the RecyclerView sees the new items
     * only after a notify call.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        listCities.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_dashboard_all_pages_data, parent, false)
        )
    }

    /**
     * Counts every entry even in preview mode; rows from position 6 on are still bound but hidden
     * with GONE.
     */
    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // For "en-US", first becomes "en" and second "US". A code without '-', such as "ar",
        // throws at values[1], and the catch falls back to the whole code already stored in lan.
        try {
            val lan1 = NewSharedPreference.getInstance().getString(Constants.languageCode)
            lan = lan1
            val values = lan1!!.split("-")
            this.first = values[0]
            this.second = values[1]
        } catch (e: Exception) {
            this.first = lan
        }
        // Arabic and Persian codes get right-to-left titles; all others are set to left-to-right,
        // which also resets recycled holders.
        if (this.first!!.equals("ar") || this.first!!.equals("fa")) {
            holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
        } else {

            holder._textPageTitleName.setTextDirection(View.TEXT_DIRECTION_LTR)

        }
        if (value_.equals("allpages")) {
            // Both branches set the visibility because holders are recycled, so the hidden state
            // of the last row must not stick to other positions.
            if (position == listCities.size - 1) {
                holder._linear1.visibility = View.GONE
            } else {
                holder._linear1.visibility = View.VISIBLE
            }
            holder._textPageTitleName.text =
                Html.fromHtml(listCities[position].title?.rendered.toString()).toString()
        } else {
            // For 8 entries the preview shows titles at 0-4, the "more" row at 5 (its own entry's
            // title is not shown) and hides rows 6-7.
            if (position < 5) {
                holder._linear1.visibility = View.VISIBLE
                holder.arrow.visibility = View.GONE
                holder._textPageTitleName.text =
                    Html.fromHtml(listCities[position].title?.rendered.toString()).toString()
            } else {
                if (position == 5) {
                    holder._linear1.visibility = View.VISIBLE
                    holder._textPageTitleName.text = context.getString(R.string._more)
                    holder.arrow.visibility = View.VISIBLE
                } else {
                    if (position >= 6) {
                        holder._linear1.visibility = View.GONE
                    }
                }
            }
        }
        // The "more" row is recognised by comparing its text with the _more string, not by its
        // position.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {

            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"));

        }
        holder._linearPages.setOnClickListener {
            // Read at click time from the current text, so a page whose title equals the _more
            // string is also handled as the "more" row.
            val isMore = holder._textPageTitleName.text.toString() == context.getString(R.string._more)
            try {
                if (isMore) {
                    // The "more" row opens no page itself; it passes these fixed arguments to the
                    // listener.
                    clickHomePageMore.clickHomePageMore("yes", "allpages")
                } else {
                    // The page is reported with type "page", its id and its rendered title before
                    // it is opened.
                    pageClick.adapterClick(
                        "page",
                        listCities[position].id.toString(),
                        listCities[position].title!!.rendered.toString()
                    )
                    // A flag of "1", or a null flag, opens the page link in a web view; any other
                    // value takes the native path.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1") {
                        CustomerHomeFragment._clickPageEnableWebview(listCities[position].link.toString())
                    } else {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == null) {
                            CustomerHomeFragment._clickPageEnableWebview(listCities[position].link.toString())
                        } else {
                            //for native view details
                            try {
                                // If the native view throws, for example when title or content is
                                // null under !!, the catch starts CustomerPageDetailsActivity with
                                // the same five values instead.
                                CustomerHomeFragment._clickPageEnableNativeview(
                                    listCities[position].link,
                                    listCities[position].title!!.rendered.toString(),
                                    listCities[position]
                                        .content!!.rendered.toString(),
                                    listCities[position].date,
                                    listCities[position].id.toString()
                                )
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent(
                                        context,
                                        CustomerPageDetailsActivity::class.java
                                    )
                                    val bundle = Bundle()

                                    bundle.putString("link", listCities[position].link)

                                    bundle.putString(
                                        "slug",
                                        listCities[position].title!!.rendered.toString()
                                    )

                                    bundle.putString(
                                        "body",
                                        listCities[position].content!!.rendered.toString()
                                    )

                                    bundle.putString(
                                        "date", listCities[position].date
                                    )

                                    bundle.putString(
                                        "page_id",
                                        listCities[position].id.toString()
                                    )
                                    // The same bundle goes in as the "extra" and as the options
                                    // argument of startActivity.
                                    intent.putExtra("extra", bundle)
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(intent),
                                        bundle
                                    )
                                } catch (e: Exception) {
                                    try {
                                        // A failure here is only logged. The outer empty catch
                                        // drops any earlier exception, so a click can end with
                                        // nothing opened.
                                        e.printStackTrace()
                                    } catch (exception: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        // bind has an empty body, so all of the row's setup happens above.
        holder.bind(listCities[position], context)
    }

    /**
     * Looks up the four row views once from the inflated layout, so each bind reuses them.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(portaldashboardModel: DashboardResponseModel.Values, context: Context) {
        }

        var _textPageTitleName: TextView = view.findViewById(R.id._textPageTitleName)
        var _linear1: LinearLayout = view.findViewById(R.id._linear1)
        var arrow: RelativeLayout = view.findViewById(R.id.arrow)
        var _linearPages: RelativeLayout = view.findViewById(R.id._linearPages)
    }

    /**
     * Copies the constructor arguments into the properties declared above without initializers.
     */
    init {
        this.listCities = listCities
        this.context = context
        this.value_ = value_
        this.pageClick = pageClick
        this.clickHomePageMore = clickHomePageMore
    }
}
