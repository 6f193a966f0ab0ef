/*
 * Supplies banner pages for a pager from a list of image URL strings, inflating custom_blog_banner
 * for each page and loading that page's string into its ImageView with Glide. A null list yields
 * no pages.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.synetec.app243826.R

import java.util.Observable
import java.util.Observer

class DotIndicatorPagerAdapter (val arrData: ArrayList<String>?, var fragmentContext: Context) : RecyclerView.Adapter<DotIndicatorPagerAdapter.ViewHolder>(), Observer {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        var blogBannerImage: ImageView = view.findViewById(R.id.blogBannerImage)

    }

    /**
     * The Observer callback only writes a log line; it does not refresh the pages.
     */
    override fun update(observable: Observable?, arg: Any?) {
        Log.e("CA", "CA")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount follows the size of arrData, so position always falls within the list.
        val item = arrData!![position]
        // Glide first shows a thumbnail at 10% of the full image's size, then the full image from
        // the same URL string, with the request tied to fragmentContext.
        Glide.with(fragmentContext)
            .load(arrData!![position].toString())
            .thumbnail(0.10f)
            .into(holder.blogBannerImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_blog_banner, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount():Int {
        // One page per entry in arrData.
        return arrData?.size ?: 0
    }

}
