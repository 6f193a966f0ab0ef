/*
 * Declares Cart, which passes implementers a single id typed as String.
 */
package com.synetec.app243826.Mvvm.presenter

interface CustomerCartPresenter {
    fun Cart(id:String)
}
