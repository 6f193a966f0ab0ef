/*
 * Each call re-invokes the owner supplier and returns its ViewModelStore.
 */
package com.synetec.app243826.Mvvm.views.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

fun ((() -> ViewModelStoreOwner)).storeProducerAlt(): () -> ViewModelStore =
    { this().viewModelStore }
