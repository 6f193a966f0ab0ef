/*
 * Passes each query change from a SearchView to the filter of the checkout's shippingAdapter and
 * makes the list visible. A submitted query gets SearchView's default handling.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerCustomCheckoutShippingSearchListener(private val checkout: CustomerCustomCheckout, private val list: ListView) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Uses shippingAdapter, not adapter, and throws if it is still null.
        checkout.shippingAdapter!!.filter.filter(newText)
        list.visibility = View.VISIBLE
        return false
    }

}

typealias ShippingQueryListener = CustomerCustomCheckoutShippingSearchListener
