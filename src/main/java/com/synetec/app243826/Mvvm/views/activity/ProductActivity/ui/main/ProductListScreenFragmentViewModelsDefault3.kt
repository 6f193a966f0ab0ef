/*
 * Gives a fragment's view model lookup its factory. It asks the owner producer again on every
 * call, so the factory always comes from whatever owner that producer returns at the time.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default factory, falling back to the fragment's own default factory.
 */
class ProductListScreenFragmentViewModelsDefault3(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val thisViewModels: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // The as? cast yields null when the owner has no default factory, and the elvis then takes
        // the fragment's own default factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
