/*
 * Shows the coupons applied to an order as a RecyclerView list and keeps a stored coupon total in
 * step with it. At construction it reads the saved settings JSON from NewSharedPreference to pick
 * where the currency symbol goes and how many decimals to print. Each bind formats one coupon's
 * discount and rewrites the shared COUPON_SUM from the whole list. The cancel icon opens a confirm
 * dialog that removes the coupon, saves the shorter list, clears the sum and rebinds.
 */
package com.synetec.app243826.NewScreens

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.synetec.app243826.ModelClasses.MultipleCoupons
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

import java.text.NumberFormat
import java.util.Locale

class MultiCouponAdapter(internal var context: Context, var appliedCoupons: ArrayList<MultipleCoupons>) : RecyclerView.Adapter<MultiCouponAdapter.ViewHolder>() {
    /**
     * Running total of all applied discounts, rebuilt on every bind and reset to zero when a
     * coupon is removed.
     */
    var coup: Double = 0.0
    lateinit var settingResponse: List<SettingResponse>
    internal var currencyPostion = "left"
    /**
     * One formatter shared by every row and the total. Its Locale.ENGLISH grouping gives output
     * such as "1,234.50".
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    var coupSUM = ""

    var priceDecimalDigit = ""

    init {
        settingResponse = ArrayList()
        val gsonData = NewSharedPreference.getInstance().getString("responseSettingData")
        // The stored settings are parsed as an array of SettingResponse entries, and only their id
        // and value fields are read below.
        val obj = Gson().fromJson(gsonData, Array<SettingResponse>::class.java)
        settingResponse = obj.toList()

        try {
            for (i in settingResponse.indices) {
                // If several entries share the id, the last one wins. If the loop throws, the
                // "left" default stays.
                if (settingResponse[i].id.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {

        }
        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id.equals("woocommerce_price_num_decimals")) {
                    priceDecimalDigit = settingResponse[i].value.toString()


                }
            }
        } catch (e: Exception) {

        }
        // A setting of "3" prints exactly three decimals. A missing or non-numeric setting falls
        // back to two.
        try {
            val df = priceDecimalDigit.toInt()

            numberFormat.minimumFractionDigits = df
            numberFormat.maximumFractionDigits = df

        } catch (e: Exception) {

            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal lateinit var model: MultipleCoupons
        var couponName: TextView
        var couponCode: TextView
        var text: TextView
        var couponAmount: TextView
        var cancel: ImageView

        init {
            couponName = itemView.findViewById(R.id.couponName)
            couponCode = itemView.findViewById(R.id.couponCode)
            text = itemView.findViewById(R.id.text)
            couponAmount = itemView.findViewById(R.id.savedAmount)
            cancel = itemView.findViewById(R.id.cancel)
            cancel.setOnClickListener(this)
        }

        /**
         * Must run in onBindViewHolder before any click, because onClick reads model and it is
         * lateinit.
         */
        fun setImageListener(model: MultipleCoupons) {
            this.model = model
        }

        override fun onClick(v: View?) {

            // Choosing yes removes this row's coupon and saves the list. notifyDataSetChanged then
            // rebinds the remaining rows, which rewrites COUPON_SUM. If no coupons remain, the sum
            // stays cleared.
            if (v!!.id == R.id.cancel) { AlertDialog.Builder(context)
                    .setMessage(context.resources.getString(R.string.want_remove_coupon))
                    .setPositiveButton(context.resources.getString(R.string.yes)) { _, _ ->
                        appliedCoupons.remove(model)
                        NewSharedPreference.getInstance().setMultiCouponArrayList(appliedCoupons)
                        coup = 0.0
                        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM,"")
                        notifyDataSetChanged()
                    }
                    .setNegativeButton(context.resources.getString(R.string.no), null)
                    .show()}
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with the parent's layout params and is not attached, because
        // RecyclerView attaches it itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.multi_coupon_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return appliedCoupons.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = appliedCoupons[position]

        holder.couponCode.text = model.code
        holder.couponName.text = model.code
        holder.text.text = model.description

        // With two decimals and a discount of "12.5": left gives symbol+"12.50", right_space gives
        // "12.50 "+symbol. Any unrecognised position is formatted like left. A null or non-numeric
        // discount shows as zero.
        if (currencyPostion == "left"){
            holder.couponAmount.text =
                    Constants.currencySymbol + numberFormat.format(model.discount?.toDoubleOrNull()?:"0".toDouble())

        }
        else if (currencyPostion == "right"){
            holder.couponAmount.text =
                    numberFormat.format(model.discount?.toDoubleOrNull()?:"0".toDouble()) + Constants.currencySymbol

        }
        else if (currencyPostion == "right_space"){
            holder.couponAmount.text =
                    numberFormat.format(model.discount?.toDoubleOrNull()?:"0".toDouble())+ " "+ Constants.currencySymbol

        }
        else if (currencyPostion == "left_space"){
            holder.couponAmount.text =
                    Constants.currencySymbol + " " + numberFormat.format(model.discount?.toDoubleOrNull()?:"0".toDouble())

        }else{
            holder.couponAmount.text =
                    Constants.currencySymbol + numberFormat.format(model.discount?.toDoubleOrNull()?:"0".toDouble())
        }

        // Recomputes the total from all applied coupons, so it does not depend on how many times
        // rows are bound. Like the display path, a null or non-numeric discount counts as zero.
        coup = appliedCoupons.map { it.discount?.toDoubleOrNull() ?: 0.0 }.sum()
        // Discounts "5" and "2.5" sum to 7.5 and store as "7.50" when two decimals are set.
        coupSUM =  numberFormat.format(coup)
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM,coupSUM)
        // Ties the recycled holder to this position's coupon, so cancel removes the right one.
        holder.setImageListener(model)

    }
}
