/*
 * Declares setCartTax, passing tax and total to implementers as Double values.
 */
package com.synetec.app243826.Mvvm.presenter

interface CustomerCartSetTaxPresenter {
    fun setCartTax(tax:Double,total:Double)
}
