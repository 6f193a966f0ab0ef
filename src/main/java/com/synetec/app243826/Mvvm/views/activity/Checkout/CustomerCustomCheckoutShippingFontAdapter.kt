/*
 * Shows strings as multiple-choice rows for the checkout's shipping list. ArrayAdapter handles
 * inflation, recycling and text binding, and this class only applies the given Typeface to each
 * row.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomerCustomCheckoutShippingFontAdapter(private val checkout: CustomerCustomCheckout, private val font: Typeface, list: List<String>) :
    ArrayAdapter<String>(checkout, android.R.layout.simple_list_item_multiple_choice, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val text = view.findViewById<View>(android.R.id.text1) as TextView
        text.typeface = font
        return view
    }
}

/**
 * Second name for the same class; both names can be used.
 */
typealias ShippingOptionsAdapter = CustomerCustomCheckoutShippingFontAdapter
