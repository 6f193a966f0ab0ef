/*
 * Shows dashboard page entries in a RecyclerView, one row per entry with its title, and sends a
 * tap either to the full page list or to a single page view. onBindViewHolder sets the title's
 * text direction from the stored language code and fills in the title only when value_ is
 * "allpages". It then installs a click listener that first reports the page to pageClick. After
 * that it opens the page through CustomerHomeFragment, in web view or native view depending on the
 * selected store's CMS setting, and starts a details activity if that call throws. The fields lan,
 * first and second are shared by all rows and overwritten on every bind.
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
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.R

import java.util.ArrayList

/**
 * listCities is the live backing list and is changed in place by updateAppList; value_ decides
 * whether onBindViewHolder writes titles at all.
 */
class DashBoardAllPagesDataAdapterAllPages(var listCities: ArrayList<DashboardResponseModel.Values>, var context: Context, var value_: String, var pageClick: PageClickInterface) : RecyclerView.Adapter<DashBoardAllPagesDataAdapterAllPages.AppListViewHolder>() {

    var clickMore:String = ""
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapterAllPages? = null
    lateinit var settingResponse: List<SettingResponse>
    var first: String? = null
    var second: String? = null
    var lan: String? = null
    var pageTitle: String? = null

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _textPageTitleName: TextView = view.findViewById(R.id._textPageTitleName)
        var _linear1 : LinearLayout = view.findViewById(R.id._linear1)
        var arrow : RelativeLayout = view.findViewById(R.id.arrow)
        var _linearPages : RelativeLayout = view.findViewById(R.id._linearPages)

        fun bind(portaldashboardModel: DashboardResponseModel.Values, context: Context) {

        }
    }

    /**
     * Appends to the existing list but calls no notify method itself, so already drawn rows are
     * not refreshed by this call.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        listCities.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_all_pages_data, parent, false)
        return AppListViewHolder(view)
    }

    /**
     * The count is read straight from listCities, so items appended by updateAppList are counted
     * at once.
     */
    override fun getItemCount() = listCities!!.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // The language code is split on "-", so "ar-SA" gives first "ar" and second "SA"; a code
        // with no hyphen such as "fa" throws on separated[1], and the catch then sets first to the
        // whole code, "fa".
        try {
            lan = NewSharedPreference.getInstance().getString(
                Constants.languageCode)
            val separated = lan!!.split("-").toTypedArray()

            first = separated[0]
            second = separated[1]
        } catch (e: Exception) {
            first =
                lan

        }

        // Only a first part of "fa" or "ar" gives right-to-left text; any other value, such as
        // "en", gives left-to-right.
        when (first!!) {

            "fa","ar" -> //Persian and Arabic
            {
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_RTL
            }
            else -> {
                holder._textPageTitleName.textDirection = View.TEXT_DIRECTION_LTR
            }


        }
        // The title comes as HTML, so it is parsed and flattened to plain text. Entities such as
        // &amp; then show as characters and tags are dropped.
        if (value_ == "allpages"){
            holder._textPageTitleName.text =
                Html.fromHtml(listCities!![position]!!.title?.rendered.toString())
                    .toString()
        }



        // A row whose shown title equals the _more string is coloured blue, marking it as the
        // entry that opens the full page list.
        if (holder._textPageTitleName.text.toString() == context.getString(R.string._more)) {
            holder._textPageTitleName.setTextColor(Color.parseColor("#0000FF"))
        }


        // The tap handler chooses its action from the title text on screen at the moment of the
        // tap, not from the item data.
        holder._linearPages.setOnClickListener {
            if (holder._textPageTitleName.text.toString() ==context.getString(R.string._more)){
                // clickMore is set to "1" only on this branch and is never reset in this adapter.
                clickMore = "1"
                val i = Intent(context, CustomerAllPagesActivity::class.java)
                    val extras = Bundle()
                    // The flag "iv_back" = "yes" travels inside a nested bundle under the
                    // "all_pages" extra.
                    extras.putString("iv_back", "yes")
                    i.putExtra("all_pages", extras)
                    context.startActivity(i)
            }else{
                // The page id and rendered title are reported to pageClick before any navigation,
                // so the callback runs even if both ways of opening the page fail.
                pageClick.adapterClick("page",listCities!![position]!!.id.toString(),listCities!![position]!!.title!!.rendered.toString())

                    // web view interface enabled or unset: open the page link in a web view
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == "1"|| NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool == null
                    ) {

                        try {

                            // Opens the page link through CustomerHomeFragment; if that throws,
                            // the catch starts CustomerCustomPageDetailsActivity with the link in
                            // a bundle under "extra", and the same bundle is also passed as the
                            // start options.
                            CustomerHomeFragment._clickPageEnableWebview(

                               listCities!![position]!!.link.toString()

                            )


                        } catch (e1: Exception) {
                            try {
                                val i =
                                    Intent(context,
                                        CustomerCustomPageDetailsActivity::class.java)
                                val extras = Bundle()
                                extras.putString(
                                    "link",
                                    listCities!![position]!!.link.toString()
                                )
                                i.putExtra("extra", extras)
                                ContextCompat.startActivity(context, i, extras)
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                        }

                    } else {

                        try {
                            // The native view gets the link, rendered title, rendered content,
                            // date and id, in that order.
                            CustomerHomeFragment._clickPageEnableNativeview(
                                listCities!![position]!!.link,
                                listCities!![position]!!.title!!.rendered.toString(),
                                listCities!![position]!!.content!!.rendered.toString(),
                                listCities!![position]!!.date,
                                listCities!![position]!!.id.toString()
                            )

                        } catch (e: Exception) {
                            try {
                                // The fallback bundle uses the keys link, slug (which holds the
                                // rendered title), body, date and page_id, all under the "extra"
                                // extra.
                                val i = Intent(context, CustomerPageDetailsActivity::class.java)
                                val extras = Bundle()
                                extras.putString("link", listCities!![position]!!.link)
                                extras.putString(
                                    "slug",
                                    listCities!![position]!!.title!!.rendered.toString()
                                )
                                extras.putString(
                                    "body",
                                    listCities!![position]!!.content!!.rendered.toString()
                                )
                                extras.putString("date", listCities!![position]!!.date)
                                extras.putString("page_id", listCities!![position]!!.id.toString())
                                i.putExtra("extra", extras)
                                ContextCompat.startActivity(context, i, extras)


                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                    }



            }
        }
        // bind has an empty body, so everything shown in the row comes from the steps above.
        holder.bind(listCities!![position],context)
    }


}
