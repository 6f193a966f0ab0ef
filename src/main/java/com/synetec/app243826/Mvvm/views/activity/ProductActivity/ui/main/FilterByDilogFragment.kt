/*
 * Overrides show so the dialog itself is never added to the FragmentManager. Instead it forwards
 * to the product list fragment's filter handler.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The filter picker of the product list: showing it opens the filter screen for the list on top.
 */
class FilterByDilogFragment(private val productListActivity: ProductListActivity) : DialogFragment() {
    override fun show(manager: FragmentManager, tag: String?) {
        // Does nothing when there is no list fragment. requireView throws if that fragment has no
        // view yet.
        val listFragment = productListActivity.productListFragment() ?: return
        listFragment.onFilterWithExtrasClick(listFragment.requireView())
    }
}
