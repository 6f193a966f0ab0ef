/*
 * Declares a one-String adapterClick, which can overload PageClickInterface's three-String
 * adapterClick in one class.
 */
package com.synetec.app243826.Mvvm.presenter

interface VariationItemClick {
    fun adapterClick(value:String)
}
