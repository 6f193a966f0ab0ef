/*
 * Shows a customer's orders as a list in which each row shows the order number, date, status label
 * and formatted total. Each bind reads shared preferences through the NewSharedPreference
 * singleton for three things: the selected store's theme colors, the store URL used to build the
 * pay link, and stored settings JSON that decides how prices are formatted. A pending order gets a
 * themed pay button that opens the payment web view on the store's order-pay page. Tapping a row
 * opens the order details screen. Cancel clicks are passed to the CancelClick given by the caller.
 */
package com.synetec.app243826.Mvvm.adapter.MyOrders

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.CancelClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

/**
 * The adapter keeps and mutates the list it was given rather than a copy. mContext is used for
 * every bind and launch, and the pay button casts it to Activity, so it must be an Activity
 * whenever a pending order is shown.
 */
class CustomerMyOrdersListAdapter(
    internal var mContext: Context,
    private val orderList: ArrayList<CustomerMyOrdersModel>,
    var cancelClick: CancelClick,
) : RecyclerView.Adapter<CustomerMyOrdersListAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once per inflated layout. Holders are recycled across orders, so
     * bind must reset any visibility or text that a previous order set.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var orderId = itemView.findViewById<TextView>(R.id.orderId)
        var orderStatus = itemView.findViewById<TextView>(R.id.orderStatus)
        var totalPrice = itemView.findViewById<TextView>(R.id.totalPrice)
        var payButton = itemView.findViewById<TextView>(R.id.payButton)
        var cancelButton = itemView.findViewById<TextView>(R.id.cancleButton)
        var _linearOrderList = itemView.findViewById<LinearLayout>(R.id._linearOrderList)
        var orderDate = itemView.findViewById<TextView>(R.id.orderDate)

        @SuppressLint("SetTextI18n")
        fun bind(order: CustomerMyOrdersModel, context: Context, cancelClick: CancelClick) {

            // setStoreTheme
            val storeData = NewSharedPreference.getInstance().selectedNewStore
            // Needs a selected store with a theme and base style; the !! calls throw if any of
            // these is missing from preferences.
            val themeModel = storeData!!.theme
            val baseStyle = themeModel!!.base_style
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            // Color.parseColor throws IllegalArgumentException unless the stored color is a format
            // it accepts, such as "#RRGGBB".
            drawable.setColor(Color.parseColor(baseStyle!!.button_color))
            // GradientDrawable takes this radius in pixels, not dp.
            drawable.cornerRadius = 10f
            payButton.background = drawable
            payButton.setTextColor(Color.parseColor(baseStyle.button_text_color))

            orderId.text = "#" + order.id.toString()
            // Hidden before the status branches so a recycled row never keeps a visible cancel
            // button.
            cancelButton.visibility=View.GONE
            // Only pending, processing, on-hold, completed and cancelled get localized labels.
            // Other statuses show the raw status text, so "failed" appears as "failed" in red. The
            // else branch sets no color, so the row keeps whatever color it had before.
            when (order.status) {
                "pending" -> {
                    orderStatus.text = context.getString(R.string.pending)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    // Pending is the only status that shows the pay button.
                    payButton.visibility=View.VISIBLE
                    cancelButton.visibility=View.GONE
                }
                "processing" -> {
                    orderStatus.text = context.getString(R.string.processing)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.processing))
                    payButton.visibility=View.GONE
                }
                "on-hold" -> {
                    orderStatus.text = context.getString(R.string.on_hold)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility=View.GONE
                    cancelButton.visibility=View.GONE
                }
                "completed" -> {
                    orderStatus.text = context.getString(R.string.completed)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.stock))
                    payButton.visibility=View.GONE
                    cancelButton.visibility=View.GONE
                }
                "cancelled" -> {
                    orderStatus.text = context.getString(R.string.cancel_capital)
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility=View.GONE
                    cancelButton.visibility=View.GONE
                }
                "refunded" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility=View.GONE
                    cancelButton.visibility=View.GONE
                }
                "failed" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility=View.GONE
                    cancelButton.visibility=View.GONE
                }
                "trash" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility=View.GONE
                    cancelButton.visibility=View.GONE
                }
                "any" -> {
                    orderStatus.text = order.status
                    orderStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                    payButton.visibility=View.GONE
                    cancelButton.visibility=View.GONE
                }
                else -> {
                    orderStatus.text = order.status
                    payButton.visibility=View.GONE
                    cancelButton.visibility=View.GONE
                }
            }

            // The listener is attached only for pending orders. On a recycled row an earlier
            // listener can remain, but the button is hidden for every other status.
            if (order.status == "pending") {
                payButton.setOnClickListener {
                    val proceedBundle = Bundle()
                    proceedBundle.putString(
                        "order_id",
                        order.id.toString()
                    )
                    proceedBundle.putString("order_key", order.order_key)
                    proceedBundle.putString("total_amount", order.total)
                    proceedBundle.putString(
                        "total_item",
                        "" + order.line_items!!.size
                    )
                    proceedBundle.putString("calling_class", "myOrder")

                    val orderId = order.id
                    // The pay URL is built from the store's site_url plus the order id and key.
                    // For order 42 with key K it ends in
                    // "/checkout/order-pay/42/?pay_for_order=true&key=K".
                    val url = order.order_key.let {
                        val storeData = NewSharedPreference.getInstance().getSelectedNewStore()
                        storeData!!.site_url.toString() + "/checkout/order-pay/" + orderId + "/?pay_for_order=true&key=" + it
                    }

                    val itemIntent =Intent(context, CustomerPaymentWebviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("checkOutUrl", url)
                    bundle.putString("slug", context.getString(R.string.onlyPayment))
                    bundle.putString(
                        "order_id",
                        orderId.toString()
                    )
                    bundle.putString(
                        "callingClass",
                        Const.FROM_PAYMENT_ACTIVITY
                    )

                    // Both this screen and the details screen receive their arguments in a Bundle
                    // stored under "extra".
                    itemIntent.putExtra("extra", bundle)
                    // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP brings back
                    // an existing payment activity and removes any activities above it.
                    itemIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    (context as Activity).startActivity(itemIntent)
                }
            }

            // Swaps the ISO "T" between date and time for a space before Helper reformats the
            // string.
            val date = order.date_created.toString().replace("T", " ")
            orderDate.text =Helper.ChangeDateToString(date)

            // Any failure here (missing or malformed settings JSON, a non-numeric decimals
            // setting, or a total that can't be parsed) is silently swallowed. When that happens
            // totalPrice keeps its previous or layout text.
            try {
                val gson = Gson()
                val responseSetting: String =
                    NewSharedPreference.getInstance().getString("responseSettingData")
                val mModel: List<SettingResponse> =
                    gson.fromJson(responseSetting, Array<SettingResponse>::class.java).toList()
                var currencySymbolFormat = "left"
                var numberOfDecimal: Int

                // If several entries match, the last one wins. A value is used only when it is a
                // String; other types leave the default "left" in place.
                for (i in mModel.indices) {
                    if (mModel[i].id == "woocommerce_currency_pos" && mModel[i].value is String
                    ) currencySymbolFormat = (mModel[i].value as String).lowercase()
                }

                // Two decimals is the default when no String decimals setting is present.
                numberOfDecimal = 2
                for (i in mModel.indices) {
                    if (mModel[i].id == "woocommerce_price_num_decimals" && mModel[i].value is String
                    ) numberOfDecimal =
                        Integer.parseInt((mModel[i].value as String).lowercase())
                }

                // Locale.ENGLISH gives comma grouping and a dot decimal point. Setting minimum and
                // maximum to the same value fixes the number of digits, so a total of "1234.5"
                // with 2 decimals becomes "1,234.50".
                val formatter = NumberFormat.getNumberInstance(Locale.ENGLISH)
                formatter.minimumFractionDigits = numberOfDecimal
                formatter.maximumFractionDigits = numberOfDecimal

                // Places symbol S as "S1,234.50" for left, "1,234.50S" for right, "S 1,234.50" for
                // left_space, and "1,234.50 S" for right_space. Any other value falls back to the
                // left layout.
                when (currencySymbolFormat) {
                    "left" -> {
                        totalPrice.text =
                            Constants.currencySymbol + formatter.format(order.total.toFloat())
                    }
                    "right" -> {
                        totalPrice.text =
                            formatter.format(order.total.toFloat()) + Constants.currencySymbol
                    }
                    "left_space" -> {
                        totalPrice.text =
                            Constants.currencySymbol + " " + formatter.format(order.total.toFloat())
                    }
                    "right_space" -> {
                        totalPrice.text =
                            formatter.format(order.total.toFloat()) + " " + Constants.currencySymbol
                    }
                    else -> {
                        totalPrice.text =
                            Constants.currencySymbol + formatter.format(order.total.toFloat())
                    }
                }
            } catch (e: Exception) {
            }
            // The order id is passed as a string, and the CancelClick implementation decides what
            // cancelling does.
            cancelButton.setOnClickListener {
                cancelClick.cancelClick(order.id.toString())
            }
            // Unlike the pay button, this launch adds no flags and uses the context directly,
            // without casting it.
            _linearOrderList.setOnClickListener {
                var itemIntent=Intent(context, CustomerMyOrderDetailsActivity::class.java)
                var bundle=Bundle()
                bundle.putString("orderId", order.id.toString())
                itemIntent.putExtra("extra",bundle)
                context.startActivity(itemIntent)
            }
        }
    }



    /**
     * Only appends to the list and does not notify the adapter, so the caller must call a notify
     * method before new rows appear. Because the list is shared, the caller's own list grows too.
     */
    fun updateOrderList(newOrders:  ArrayList<CustomerMyOrdersModel>) {
        orderList.addAll(newOrders)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself, while parent still
     * supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_orders_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Passes the adapter's stored context rather than the holder's view context, so launches use
     * mContext.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = orderList[position]
        holder.bind(order, mContext, cancelClick)
    }

    /**
     * The count follows the shared list, so it includes items added by updateOrderList even before
     * any notify call.
     */
    override fun getItemCount(): Int = orderList.size
}
