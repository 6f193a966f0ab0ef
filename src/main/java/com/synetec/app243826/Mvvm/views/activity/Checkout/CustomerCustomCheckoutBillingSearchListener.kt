/*
 * Passes each query change from a SearchView to the filter of the checkout's adapter and reveals
 * the list. A submitted query is left to SearchView's default handling.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerCustomCheckoutBillingSearchListener(private val checkout: CustomerCustomCheckout, private val list: ListView) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Throws if checkout.adapter has not been set yet.
        checkout.adapter!!.filter.filter(newText)
        list.visibility = View.VISIBLE
        return false
    }

}
