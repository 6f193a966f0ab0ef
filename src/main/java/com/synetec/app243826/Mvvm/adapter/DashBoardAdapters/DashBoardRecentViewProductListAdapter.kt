/*
 * Binds the recently viewed strip on the home screen from rows of the Room recent table.
 * updateData refills the held list in place and redraws every card. A tap hands the row's stored
 * fields, mostly as strings, to the static CustomerHomeFragment._clickNormalProduct, so no network
 * lookup happens before the details screen is built.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.RecentTableEntity

/**
 * The product cards of the recently viewed list (Room recent_table), side by side. A card opens
 * the product's details with the fields the table keeps of it.
 */
class DashBoardRecentViewProductListAdapter(
    var listRecent: ArrayList<RecentTableEntity>,
    var context: Context,
    var type: String
) : RecyclerView.Adapter<DashBoardRecentViewProductListAdapter.RecentViewHolder>() {

    fun updateData(newList: List<RecentTableEntity>) {
        // The list is cleared and refilled in place, so the caller's list changes too; passing
        // that same list back empties it before the refill, leaving no cards.
        listRecent.clear()
        listRecent.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_product_card, parent, false)
        return RecentViewHolder(view)
    }

    override fun getItemCount() = listRecent.size

    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        val recent = listRecent[position]
        // toString on a null field gives the text "null", so a missing name or price is shown as
        // that word.
        holder._textProductName.text = recent._productName.toString()
        holder._textPrice.text = Constants.currencySymbol + recent._productPrice.toString()
        try {
            // A failure starting the image load is ignored and the card stays without a picture.
            holder._productImage.loadImage(recent._productImage)
        } catch (e: Exception) {
        }
        holder.itemView.setOnClickListener {
            // The arguments are positional and must follow the order _clickNormalProduct declares;
            // the sixth is always passed empty, and stockQty, backorder and ratingValue go as
            // stored, with no toString.
            CustomerHomeFragment._clickNormalProduct(
                recent.productID.toString(),
                recent._productSalePrice.toString(),
                recent._productPrice.toString(),
                recent._onSale.toString(),
                recent._taxStatus.toString(),
                "",
                recent._productAmsPrice.toString(),
                recent._productName.toString(),
                recent._productShortDescription.toString(),
                recent._relatedProductId.toString(),
                recent._skuCode.toString(),
                recent._mainDescription.toString(),
                recent._regularPrice.toString(),
                recent._stockStatus.toString(),
                recent._rating.toString(),
                recent._productType.toString(),
                recent._amsDiscountPercent.toString(),
                recent._productImage.toString(),
                recent.stockQty,
                recent.backorder,
                recent.ratingValue
            )
        }
    }

    class RecentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _productImage: ImageView = view.findViewById(R.id._productImage)
        var _textProductName: TextView = view.findViewById(R.id._textProductName)
        var _textPrice: TextView = view.findViewById(R.id._textPrice)
    }
}
