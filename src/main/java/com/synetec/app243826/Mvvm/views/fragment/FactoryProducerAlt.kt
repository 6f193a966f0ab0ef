/*
 * Builds a factory supplier that uses the owner's default ViewModel factory when the owner
 * provides one, and the given fragment's otherwise.
 */
package com.synetec.app243826.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

fun ((() -> Any?)).factoryProducerAlt(fragment: Fragment): () -> ViewModelProvider.Factory =
    {
        (this() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }
