/*
 * Shows a list of strings as multiple-choice rows in a given Typeface. ArrayAdapter still
 * inflates, recycles and fills each row, and this class only changes the font of the row's text.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomerAdditionalFieldsFontAdapter(
        private val activity: CustomerAdditionalFieldsActivity,
        private val font: Typeface,
        list: List<String>
) : ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, list) {

    override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ): View {
        val view = super.getView(position, convertView, parent)
        val text = view.findViewById<View>(android.R.id.text1) as TextView
        // Set on every call, so both newly inflated and recycled rows get the font.
        text.typeface = font
        return view
    }
}

/**
 * Second name for the same class; either name can be used.
 */
typealias SetLayoutOptionsAdapter = CustomerAdditionalFieldsFontAdapter
