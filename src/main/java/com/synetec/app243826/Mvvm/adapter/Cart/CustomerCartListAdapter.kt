/*
 * Shows the cart rows kept in the Room cart table and lets the shopper change each row's quantity
 * or remove it. Every change goes through changeRow, which writes Room on an IO thread and then,
 * on the main thread, tells the cart presenters. changeRow never edits arrCartData, so the rows on
 * screen change only when updateData hands the adapter a reloaded list.
 */
package com.synetec.app243826.Mvvm.adapter.Cart

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Rows of the Room cart table. Plus, minus and delete write the row back and report through
 * CartItemDelete, so the cart reloads and recomputes its totals; while a coupon or reward is
 * applied, a change first asks (cancelClick) to drop it.
 */
class CustomerCartListAdapter(
    var arrCartData: ArrayList<CartTableEntity>,
    internal var activity: Activity,
    var customerCartPresenter: CustomerCartPresenter,
    var customerCartItemDeletePresenter: CustomerCartItemDeletePresenter,
    var customerCartSetTotalFunction: CustomerCartSetTotalFunction,
    var customerCartSetTaxPresenter: CustomerCartSetTaxPresenter,
    var priceIncludeOrExclude: String,
    var deleteCouponAndReward: DeleteCouponAndReward
) : RecyclerView.Adapter<CustomerCartListAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cartProductImage: ImageView = itemView.findViewById(R.id.cartProductImage)
        var cartProductName: TextView = itemView.findViewById(R.id.cartProductName)
        var cartProductPrice: TextView = itemView.findViewById(R.id.cartProductPrice)
        var cartQuantity: TextView = itemView.findViewById(R.id.cartQuantity)
        var cartPlus: TextView = itemView.findViewById(R.id.cartPlus)
        var cartMinus: TextView = itemView.findViewById(R.id.cartMinus)
        var cartDelete: ImageView = itemView.findViewById(R.id.cartDelete)
    }

    fun updateData(list: ArrayList<CartTableEntity>) {
        // The list is copied, so later changes to the caller's list reach the adapter only through
        // another updateData.
        arrCartData = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.cart_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = arrCartData[position]
        // Product names may carry HTML entities or tags; fromHtml turns them into plain text for
        // display.
        holder.cartProductName.text = Html.fromHtml(item.productNanme, Html.FROM_HTML_MODE_LEGACY).toString()
        holder.cartProductPrice.text = Constants.currencySymbol + linePrice(item)
        holder.cartQuantity.text = item.productQuantity
        // Glide.with throws when the activity is already destroyed; the catch lets the row bind
        // without its image.
        try {
            Glide.with(activity).load(item.productImage).into(holder.cartProductImage)
        } catch (e: Exception) {
        }
        holder.cartPlus.setOnClickListener {
            // productQuantity is kept as text and must hold a whole number, as toInt throws
            // otherwise.
            val quantity = item.productQuantity.toInt() + 1
            // A product sold individually, or with stock managed, cannot pass its limit.
            if (item.productSoldIndividually == "true" && quantity > 1) {
                return@setOnClickListener
            }
            // The stock cap applies only when stockQuantity parses as a number: with stock 5 and 5
            // in the cart, plus does nothing (6 > 5), while unparsable stock sets no cap.
            if (item.productManageStock == "true" && item.stockQuantity.toIntOrNull() != null && quantity > item.stockQuantity.toInt()) {
                return@setOnClickListener
            }
            changeRow(item, quantity)
        }
        holder.cartMinus.setOnClickListener {
            val quantity = item.productQuantity.toInt() - 1
            // Minus stops at 1; taking a row out is left to the delete button.
            if (quantity >= 1) {
                changeRow(item, quantity)
            }
        }
        holder.cartDelete.setOnClickListener {
            // Quantity 0 makes changeRow delete the row instead of rewriting it.
            changeRow(item, 0)
        }
    }

    private fun linePrice(item: CartTableEntity): String {
        // With prices shown excluding tax ("excl") the stored display price is used; otherwise the
        // sale price is used only when the price is exactly the text 0.0, so a price of 0.0 with a
        // sale price of 9.99 shows 9.99.
        val price = if (priceIncludeOrExclude == "excl") item.amsPriceToDisplay
        else if (!item.productSaleprice.isNullOrBlank() && item.productPrice == "0.0") item.productSaleprice
        else item.productPrice
        return price
    }

    /**
     * Quantity 0 deletes the row; any other quantity rewrites it.
     */
    private fun changeRow(item: CartTableEntity, quantity: Int) {
        // A non-blank COUPON_SUM or rewardDiscountAmount blocks every change: nothing is written
        // and cancelClick is asked to drop them, so the shopper has to tap again afterwards.
        if (NewSharedPreference.getInstance().getString(Constants.COUPON_SUM).isNotBlank() ||
            NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).isNotBlank()) {
            deleteCouponAndReward.cancelClick()
            return
        }
        val db = AppDataBase.getAppDatabase(activity)
        // Room does not allow queries on the main thread by default, so the write runs on an IO
        // thread and the presenters are told on the main thread, where they may touch views.
        Observable.fromCallable {
            if (quantity == 0) {
                db?.roomDao()?.deleteProducts(item)
            } else {
                // The row goes back as a copy carrying the new quantity text, so item itself keeps
                // the old quantity until a reloaded list arrives.
                db?.roomDao()?.insertProducts(item.copy(productQuantity = quantity.toString()))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                customerCartPresenter.Cart(item.productID)
                // The presenters hear "delete" when quantity is 0 and "update" for any other
                // quantity.
                customerCartItemDeletePresenter.CartItemDelete(if (quantity == 0) "delete" else "update")
            }
    }

    override fun getItemCount(): Int {
        return arrCartData.size
    }
}
