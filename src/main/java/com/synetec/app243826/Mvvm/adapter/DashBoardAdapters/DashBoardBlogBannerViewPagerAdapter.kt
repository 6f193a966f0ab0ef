/*
 * Shows a pager of blog banner images, one page per Values entry, with each image loaded by Glide
 * from its featured_image_src. update appends to the same list that getItemCount and
 * onBindViewHolder read. No change notification is sent from update itself.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.R

class DashBoardBlogBannerViewPagerAdapter(
    val arrData:  ArrayList<DashboardResponseModel.Values>?,
    var fragmentContext:Context
): RecyclerView.Adapter<DashBoardBlogBannerViewPagerAdapter.ViewHolder>() {

    fun update(newBlogList: List<DashboardResponseModel.Values>) {
        // arrData is nullable, so calling update when it is null throws at the !! check.
        this.arrData!!.addAll(newBlogList)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val bannerView = inflater.inflate(R.layout.custom_blog_banner, parent, false)
        return ViewHolder(bannerView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentBanner = arrData!![position]
        // thumbnail(0.1f) first shows a version at 10% of the full size while the full image loads
        // into blogBannerImage.
        Glide.with(fragmentContext).load(arrData[position].featured_image_src).thumbnail(0.1f).into(holder.blogBannerImage)
    }

    override fun getItemCount(): Int {
        return arrData!!.size
    }
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view){
        var blogBannerImage: ImageView = view.findViewById(R.id.blogBannerImage)
    }
}
