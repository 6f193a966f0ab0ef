/*
 * Passes each change of a SearchView query to the filter of the activity's adapter and makes the
 * list visible, so typing narrows the options shown.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.SearchView

class CustomerAdditionalFieldsSearchListener(private val activity: CustomerAdditionalFieldsActivity, private val list: ListView) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Throws if the activity's adapter is still null when typing starts.
        activity.adapter!!.filter.filter(newText)
        list.visibility = View.VISIBLE
        return false
    }

}

typealias SetLayoutQueryListener = CustomerAdditionalFieldsSearchListener
