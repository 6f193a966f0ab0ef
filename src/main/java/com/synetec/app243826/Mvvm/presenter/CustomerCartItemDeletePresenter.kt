/*
 * Declares CartItemDelete, passing implementers one status value typed as String.
 */
package com.synetec.app243826.Mvvm.presenter

interface CustomerCartItemDeletePresenter {
    fun CartItemDelete(status:String)
}
