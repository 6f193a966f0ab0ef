/*
 * Declares _clickProduct, which passes implementers a single Int named value.
 */
package com.synetec.app243826.Mvvm.presenter

interface ClickProductDetailsPage {
    fun _clickProduct(value:Int)
}
