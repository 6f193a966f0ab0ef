package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the owner given by [ownerProducer].
 */
class ProductListScreenFragmentViewModelsDefault2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The owner is produced lazily here, so the fragment is only read when the view model is
        // first requested.
        return ownerProducer().viewModelStore
    }
}
