/*
 * Declares cancelClick, which passes implementers one orderId given as a String.
 */
package com.synetec.app243826.Mvvm.presenter

interface CancelClick {
    fun cancelClick(orderId:String)
}
