package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.Utils.Const
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerAdditionalFieldsActivity : AppCompatActivity(), View.OnClickListener {


    private lateinit var mprogress: Progress
    private var _priceTotal = 0.0
    private var order_ID: String = ""

    private fun handleCreateOrderResponse(
        activity: CustomerAdditionalFieldsActivity,
        response: CustomerCreateOrderResponse
    ) {
        // Hiding the progress indicator is wrapped on its own so a failure there cannot stop the
        // navigation below.
        try {
            activity.mprogress.hide()
        } catch (e: Exception) {
        }

        try {
            // A zero total means nothing is left to pay, so the payment web view is skipped and
            // the order goes straight to the success screen.
            if (activity._priceTotal == 0.0) {
                activity.successpopup()
            } else {
                activity.order_ID = response.id.toString()
                val order_key = response.order_key.toString()

                var checkOutUrl = response.order_checkout_payment_url.toString()
                // When the response has no payment URL, one is built from the selected store's
                // site URL, order id and order key. For example, order 42 with key "k" gives
                // "<site_url>/checkout/order-pay/42/?pay_for_order=true&key=k".
                if (checkOutUrl == "") {
                    checkOutUrl =
                        NewSharedPreference.getInstance().selectedNewStore!!.site_url + "/checkout/order-pay/" + activity.order_ID + "/?pay_for_order=true&key=" + order_key
                }

                val intent = Intent(activity, CustomerPaymentWebviewActivity::class.java)
                val b = Bundle()
                b.putString("checkOutUrl", checkOutUrl)
                b.putString("slug", activity.getString(R.string.onlyPayment))
                b.putString("order_id", activity.order_ID)
                b.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
                // The coupon and reward values are cleared before the payment screen starts, so
                // they are not applied again to a later cart.
                NewSharedPreference.getInstance().removeCoupon()
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardPointsToCalculate, "")
                NewSharedPreference.getInstance()
                    .putString(Constants.rewardDiscountAmount, "")


                intent.putExtra("extra", b)
                activity.startActivity(intent)
            }

        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // This flag is set to "1" each time the screen comes to the foreground.
        NewSharedPreference.getInstance().putString("isDone", "1")

    }

    fun successpopup() {
        // The cart is cleared on an IO thread while this activity finishes; the delete is not
        // awaited before the success screen opens.
        getDataFromCartTable_()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART, "")
        val intent = Intent(this, CustomerOrderSuccessActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun getDataFromCartTable_() {
        var db: AppDataBase?

        db = AppDataBase.getAppDatabase(this)

        Observable.fromCallable {
            // If no database instance is returned, nothing is deleted and the stream still
            // completes.
            db?.let {
                it.roomDao()?.deleteTableCart()
            }
        }
            .doOnNext(::onCartCleared)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe() // Call subscribe() to trigger the emission of data
    }

    private fun onCartCleared(unit: Unit?) {
    }


    private fun onShippingStatusA(status: Boolean?) {

    }

    private fun onShippingStatusB(status: Boolean?) {

    }

    private fun onCreateOrderStatusA(status: Boolean?) {

    }

    private fun onCreateOrderStatusB(status: Boolean?) {

    }

}
