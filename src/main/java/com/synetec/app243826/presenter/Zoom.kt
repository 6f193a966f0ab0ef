package com.synetec.app243826.presenter

/**
 * Callers receive the zoom result as a single string.
 */
interface Zoom {
    /**
     * After we handle the zoom, it returns the result by this interface
     */
    fun data(any: String)
}
