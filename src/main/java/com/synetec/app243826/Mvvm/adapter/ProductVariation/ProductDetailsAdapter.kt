/*
 * Shows product image URLs as thumbnails loaded with loadImage. The framed thumbnail is the one
 * whose position, as a string, equals selected. A tap reports that thumbnail's position to
 * clickProductDetailsPage._clickProduct.
 */
package com.synetec.app243826.Mvvm.adapter.ProductVariation

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.presenter.ClickProductDetailsPage
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.R

/**
 * The thumbnail strip under the gallery; the selected image is framed, and a tap reports the
 * thumbnail's index.
 */
class ProductDetailsAdapter(
    var arrData: ArrayList<String>?,
    var context: Context,
    var selected: String,
    var clickProductDetailsPage: ClickProductDetailsPage
) : RecyclerView.Adapter<ProductDetailsAdapter.AppListViewHolder>() {

    /**
     * Only records the index; a row's frame changes the next time that row is bound.
     */
    fun updateAppList(position: Int) {
        selected = position.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_thumbnail, parent, false)
        return AppListViewHolder(view)
    }

    /**
     * A null list shows no thumbnails.
     */
    override fun getItemCount() = arrData?.size ?: 0

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder._imageThumbnail.loadImage(arrData!![position])
        // With selected "2", only the third thumbnail gets the coloured frame, and the others stay
        // transparent.
        holder._viewThumbnailFrame.setBackgroundColor(
            if (selected == position.toString()) Color.parseColor("#1E88E5") else Color.TRANSPARENT)
        // The reported position is the one captured when the row was bound.
        holder.itemView.setOnClickListener { clickProductDetailsPage._clickProduct(position) }
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _imageThumbnail: ImageView = view.findViewById(R.id._imageThumbnail)!!
        var _viewThumbnailFrame: View = view.findViewById(R.id._viewThumbnailFrame)!!
    }
}
