/*
 * Fills each RecyclerView row with one dashboard blog section, made up of a colored heading, a
 * view-all arrow and a ViewPager2 carousel with a dots indicator. onBindViewHolder styles the row
 * from the model's style colors and picks right-to-left or left-to-right layout from the stored
 * language code. It then collects image paths, titles and dates from the model's value list and
 * hands them to DotIndicatorPagerForBlogAdapter. The adapter-level fields lan, first_, second_ and
 * the three doc lists are overwritten on every bind, so they only reflect the row bound last. bind
 * runs last and hides the banner area when the value list is empty.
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

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.synetec.app243826.Mvvm.adapter.ProductVariation.DotIndicatorPagerForBlogAdapter
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlog
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * listCities is held by reference and read by position in every bind and click, so replacing its
 * contents through updateAppList changes what later binds show.
 */
class DashBoardBlogBannerListAdapter(
    var listCities: ArrayList<DashboardResponseModel>, var context: Context, var clickhomeBlog: ClickHomeBlog
) : RecyclerView.Adapter<DashBoardBlogBannerListAdapter.AppListViewHolder>() {


    var pageTitle: String? = null
    /**
     * These lists are reassigned at the start of the list-building part of each onBindViewHolder
     * call; being lateinit, reading them before any bind throws.
     */
    lateinit var docPaths: ArrayList<String>
    lateinit var docName: ArrayList<String>
    lateinit var docDate: ArrayList<String>
    lateinit var settingResponse: List<SettingResponse>

    /**
     * These are set from the language code during bind; for example "ar-SA" gives first_ "ar" and
     * second_ "SA".
     */
    var lan: String? = ""
    var first_: String? = ""
    var second_: String? = ""


    /**
     * Update the app list in the adapter
     * @param newAppList the new app list to update
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        // After this call the list holds exactly one section, so getItemCount returns 1.
        listCities.clear()
        listCities.addAll(listOf(newAppList))
    }

    /**
     * Store and recycle each app view
     * @return instance of [AppListViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {

    val inflater = LayoutInflater.from(parent.context)

       // attachToRoot is false because the RecyclerView attaches the row view itself.
       val itemView = inflater.inflate(R.layout.new_infulate_dashboard_blogbanner_adpter, parent, false)
        return AppListViewHolder(itemView)
    }

    /**
     * Return the size of app list
     */
    override fun getItemCount(): Int {
        return listCities.size
    }

    /**
     * Bind values to each view in the list
     *
     * @param holder   instance of [AppListViewHolder]
     * @param position current position
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        try {

            // The arrow gets an oval background in section_button_color and the icon is tinted
            // with section_button_text_color; a null style or an unparsable color throws and is
            // swallowed, leaving the views as they were.
            val gd = GradientDrawable()
            gd.shape = GradientDrawable.OVAL
            gd.cornerRadius =  10f
            gd.setColor(Color.parseColor(listCities[position].style!!.section_button_color.toString()))
            holder._relativeArraow!!.background = gd
            val unwrappedDrawable = holder._viewAllIcon!!.getDrawable();
            unwrappedDrawable.setTint(Color.parseColor(listCities[position].style!!.section_button_text_color.toString()))

        } catch (e: Exception) {
        }


        try {
            // "fa-IR" yields first_ "fa" and second_ "IR"; "en" has no second part, so s[1] throws
            // and the catch sets first_ to the whole code "en"; a null code makes first_ null.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val s = lan!!.split("-")
            first_ = s[0]
            second_ = s[1]
        } catch (ex: Exception) {
            first_ = lan
        }
        try {
            // Only "ar", "fa" and "iw" switch the row to RTL, and any other code gives LTR; a null
            // first_ throws here and is swallowed, so the direction is left unchanged.
            if (first_!! == "ar" || first_!! == "fa" || first_!! == "iw") {
                holder._relativeDasboardAllPagess!!.textDirection = View.TEXT_DIRECTION_ANY_RTL
                holder._relativeDasboardAllPagess!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                holder._relativeDasboardAllPagess!!.textDirection = View.TEXT_DIRECTION_LTR
                holder._relativeDasboardAllPagess!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }


        } catch (ex: Exception) {

        }

        // New lists are created on each bind, so a recycled holder does not append to the previous
        // row's data.
        docPaths = java.util.ArrayList()
        docName = java.util.ArrayList()
        docDate = java.util.ArrayList()

  // The listener captures position at bind time and stores "0" under "Image_src" before calling
  // back with the section label, whether item_type is "sticky_blogs", and "3".
  holder._viewAllIcon!!.setOnClickListener {
      NewSharedPreference.getInstance().putString("Image_src", "0")
            val isStickyBlog =
                listCities[position].item_type.toString() == "sticky_blogs"
            clickhomeBlog.clickHomeBlog(
                listCities[position].label.toString(), isStickyBlog,"3")
        }


        // The heading text color and the section background come from the same style object as the
        // arrow colors.
        holder._textCategoryHeadingBlog.setTextColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_heading_color.toString())))


        holder._textCategoryHeadingBlog.text = listCities[position].label.toString()
        holder._relativeDasboardAllPagess.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_bg_color.toString())))

        // A missing image adds "" instead, so docPaths always gets one entry per value.
        for (k in 0 until listCities[position].value!!.size){
            try {
                docPaths.add(listCities[position].value!![k]?.featured_image_src!!.toString())
            } catch (ex: Exception) {
                docPaths.add("")
            }
        }
        // A missing title is skipped rather than replaced, so docName can be shorter than
        // docPaths; with 3 values and one missing title there are 3 paths and 2 names.
        for (k in 0 until listCities[position].value!!.size){
            try {
                docName.add(listCities[position].value!![k]?.title!!.rendered!!.toString())
            } catch (ex: Exception) {

            }
        }
        // Dates follow the same rule as titles: entries without a date are left out.
        for (k in 0 until listCities[position].value!!.size){
            try {
                docDate.add(listCities[position].value!![k]?.date!!.toString())
            } catch (ex: Exception) {

            }
        }

            Log.e("abcdesf", docPaths.toString())

        // If the pager setup throws, the stack trace is logged and bind still runs to set banner
        // visibility, then the method returns before the tab setup below.
        try {
            val pagerAdapter = DotIndicatorPagerForBlogAdapter(listCities[position], docPaths, docName, docDate, context)
            holder.view_pager.adapter = pagerAdapter
            holder.dots_indicator.setViewPager2(holder.view_pager)
        } catch (e: Exception) {

                e.printStackTrace()
                Log.e("exception", Unit.toString())
                holder.bind(listCities[position], context)
                return

        }
        try {
            // The tab configuration lambda is empty, so the tabs linked to view_pager get no text
            // or icon.
            TabLayoutMediator(
                holder.tab_layout, holder.view_pager
            ) { tab: TabLayout.Tab, position: Int -> }.attach()
            TabLayoutMediator(
                holder.tab_layout, holder.view_pager
            ) { tab: TabLayout.Tab, position: Int -> }.attach()

        }catch (exception:Exception){

        }
        // Bind model to your ViewHolder
        holder.bind(listCities[position], context)
    }
    /**
     * Views are looked up once per holder and reused on every bind; a view missing from the layout
     * makes the cast to a non-null type throw here.
     */
    class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var view_pager: ViewPager2
        var dots_indicator: SpringDotsIndicator
        var tab_layout: TabLayout
        var _relativeArraow: RelativeLayout
        var _viewAllIcon: ImageView = itemView.findViewById(R.id._viewAllIcon)
        var _relativeDasboardAllPagess: RelativeLayout
        var _relativeSectionBanner: RelativeLayout
        var _textCategoryHeadingBlog: TextView

        init {

            this.view_pager = itemView.findViewById<View>(R.id.view_pager) as ViewPager2
            dots_indicator = itemView.findViewById<View>(R.id.dots_indicator) as SpringDotsIndicator
            tab_layout = itemView.findViewById<View>(R.id.tab_layout) as TabLayout
            _relativeDasboardAllPagess = itemView.findViewById<View>(R.id._relativeDasboardAllPagess) as RelativeLayout
            _relativeArraow = itemView.findViewById<View>(R.id._relativeArraow) as RelativeLayout
            _relativeSectionBanner = itemView.findViewById<View>(R.id._relativeSectionBanner) as RelativeLayout
            _textCategoryHeadingBlog = itemView.findViewById<View>(R.id._textCategoryHeadingBlog) as TextView
        }

        /**
         * Hide the section banner when the model has an empty value list
         *
         * @param portaldashboardModel your model
         * @param context    current context
         */
        fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {
            // A null value list does not count as empty (null == true is false), so the banner
            // stays visible in that case.
            if (portaldashboardModel.value?.isEmpty() == true) {
                _relativeSectionBanner.visibility = View.GONE
            } else {
                _relativeSectionBanner.visibility = View.VISIBLE
            }
        }
    }


}
