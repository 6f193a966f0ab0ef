/*
 * Declares clickOrderList, which passes implementers a single id as a String.
 */
package com.synetec.app243826.Mvvm.presenter

interface ClickOrderDetails {
    fun clickOrderList(id:String)
}
