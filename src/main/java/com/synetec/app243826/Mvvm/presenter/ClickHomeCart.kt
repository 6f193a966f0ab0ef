/*
 * Declares clickHomeCart, passing implementers two Strings named iv_back and dashboard.
 */
package com.synetec.app243826.Mvvm.presenter

interface ClickHomeCart {
    fun clickHomeCart(iv_back:String,dashboard:String)
}
