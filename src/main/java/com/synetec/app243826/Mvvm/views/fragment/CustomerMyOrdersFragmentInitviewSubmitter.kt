/*
 * Shows the orders list and passes paged data to the fragment's adapter; five seconds later it
 * hides the progress view and shows the empty-orders layout if the adapter has no items. The views
 * it touches are static fields on CustomerMyOrdersFragment, so they must be set before submit
 * runs.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel

private class CustomerMyOrdersFragmentInitviewSubmitter(private val fragment: CustomerMyOrdersFragment) {

    suspend fun submit(data: PagingData<CustomerMyOrdersPaggerModel>) {
        CustomerMyOrdersFragment.myOrdersRecyclerView!!.setVisibility(View.VISIBLE)
        // Handler() binds to the calling thread's Looper, so submit must run on a looper thread.
        val handler: Handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                // After 5 seconds, show the empty state if nothing was loaded
                if (fragment.myOrderListPageAdapter.itemCount.toString().equals("0")) {
                    CustomerMyOrdersFragment.noOrderLay!!.setVisibility(View.VISIBLE)
                    CustomerMyOrdersFragment.progress!!.setVisibility(View.GONE)
                } else {
                    CustomerMyOrdersFragment.progress!!.setVisibility(View.GONE)
                }

            }
        }, 5000)
        Log.e("response", data.toString())
        // submitData suspends while this data stays current, so the timer is posted before it.
        fragment.myOrderListPageAdapter.submitData(data)
    }
}
