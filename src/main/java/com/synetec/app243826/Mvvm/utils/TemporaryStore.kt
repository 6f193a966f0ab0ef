/*
 * Each constant's value equals its own name. Writers must store under exactly this text for
 * getTemporaryStore to find the value.
 */
package com.synetec.app243826.Mvvm.utils

/**
 * Keys under which the colours of the screen below are kept while the product details screen
 * recolours the toolbar, status bar and bottom menu (read with NewSharedPreference.getTemporaryStore).
 * These strings are storage keys.
 */
object TemporaryStore {
    const val temporaryStatusbar = "temporaryStatusbar"
    const val temporaryToolbar = "temporaryToolbar"
    const val bottom_makeVisible = "bottom_makeVisible"
}
