/*
 * Binds the cart strip on the home screen: one card per cart row, with text and image only and no
 * click. updateData replaces the contents of the very list given to the constructor and redraws
 * every card.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity

/**
 * The cards of the products in the cart (Room cart_table), side by side on the home screen: image,
 * name, and quantity times price.
 */
class DashBoardCartListAdapter(
    var listCart: ArrayList<CartTableEntity>,
    var context: Activity,
    var type: String
) : RecyclerView.Adapter<DashBoardCartListAdapter.CartViewHolder>() {

    fun updateData(newList: ArrayList<CartTableEntity>) {
        // Clearing and refilling in place also changes the caller's list; if newList is that same
        // list, clear empties it first and the strip ends up empty.
        listCart.clear()
        listCart.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_product_card, parent, false)
        return CartViewHolder(view)
    }

    override fun getItemCount() = listCart.size

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val cart = listCart[position]
        holder._textProductName.text = cart.productNanme
        // The values are shown as stored text with no arithmetic: quantity 2 and price 10 read "2
        // x ", the currency symbol, then "10".
        holder._textPrice.text = cart.productQuantity + " x " + Constants.currencySymbol + cart.productPrice
        try {
            // Any failure while starting the image load is ignored, and the card is left without
            // its picture.
            holder._productImage.loadImage(cart.productImage)
        } catch (e: Exception) {
        }
    }

    class CartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _productImage: ImageView = view.findViewById(R.id._productImage)
        var _textProductName: TextView = view.findViewById(R.id._textProductName)
        var _textPrice: TextView = view.findViewById(R.id._textPrice)
    }
}
