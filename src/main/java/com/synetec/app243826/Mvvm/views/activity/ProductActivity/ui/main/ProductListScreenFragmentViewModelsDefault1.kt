package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner of its view models.
 */
class ProductListScreenFragmentViewModelsDefault1(
    private val thisViewModels: Fragment
) : () -> Fragment {
    /**
     * Called each time the owner is needed, so the store and factory always resolve against this
     * same fragment instance.
     */
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
