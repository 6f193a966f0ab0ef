package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    private var mprogress: Progress? = null

    private fun onCreateOrderData(response: CustomerCreateOrderResponse) {
        // mprogress must be set before a response arrives, or !! throws here.
        mprogress!!.hide()
        val id = response.id.toString()
        val order_key = response.order_key.toString()
        val checkout_payment_url = response.order_checkout_payment_url.toString()
        var checkOutUrl = checkout_payment_url
        // An empty order_checkout_payment_url falls back to a URL built from the selected store's
        // site_url, the order id and order_key, e.g. id 42 and key k1 give
        // "<site_url>/checkout/order-pay/42/?pay_for_order=true&key=k1".
        if (checkout_payment_url == "") {
            // A selected store must already be saved, because the !! on the next line throws if it
            // is null.
            val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()
            checkOutUrl =
                "${selectedNewStore!!.site_url}/checkout/order-pay/${id}/?pay_for_order=true&key=${order_key}" // Construct the checkout URL using the order ID and key
        }

        val fpaymentIntent = Intent(this, CustomerPaymentWebviewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("checkOutUrl", checkOutUrl) // Pass the checkout URL to the payment screen
        bundle.putString("slug", getString(R.string.onlyPayment))
        bundle.putString("order_id", id)
        bundle.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
        // Coupon and reward point values are cleared before the payment screen opens, so they are
        // not applied again to a later order.
        NewSharedPreference.getInstance().removeCoupon()
        NewSharedPreference.getInstance()
            .putString(Constants.rewardPointsToCalculate, "")
        NewSharedPreference.getInstance()
            .putString(Constants.rewardDiscountAmount, "")
        fpaymentIntent.putExtra("extra", bundle)
        startActivity(fpaymentIntent)
    }

    private fun onCreateOrderError(state: Boolean?) {}

    private fun onCreateOrderLoadingState(isLoading: Boolean?) {}

    private fun onShippingError(state: Boolean?) {}

    private fun onShippingLoadingState(isLoading: Boolean?) {}

    override fun onResume() {
        super.onResume()
        // Each return to this screen resets the "isClick" flag to "0".
        NewSharedPreference.getInstance().putString("isClick", "0")
    }

    private fun onAuthCookiesState(state: Boolean?) {}

}
