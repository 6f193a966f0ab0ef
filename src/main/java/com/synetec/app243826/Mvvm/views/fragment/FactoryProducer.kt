package com.synetec.app243826.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

// `by viewModels()`
fun ((() -> Any?)).factoryProducer(fragment: Fragment): () -> ViewModelProvider.Factory =
    {
        (this() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }
