/*
 * Supplies the factory for a lazily created view model: the owner's default factory when the owner
 * has one, otherwise the fragment's.
 */
package com.synetec.app243826.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class CustomerMyOrdersFragmentFactoryProducer(private val ownerProducer: () -> Any, private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved anew on each call.
        val owner = ownerProducer()
        // An owner without a default factory falls back to the fragment.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
