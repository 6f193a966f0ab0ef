/*
 * Gives the ViewModelStore of the owner producer's result.
 */
package com.synetec.app243826.Mvvm.views.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CustomerMyOrdersFragmentStoreProducer(private val ownerProducer: () -> Any) :
    () -> ViewModelStore {
    /**
     * The cast throws unless the owner is a ViewModelStoreOwner.
     */
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
