/*
 * Declares clickHomePageMore, with the same two-String signature as clickHomeCart.
 */
package com.synetec.app243826.Mvvm.presenter

interface ClickHomePageMore {
    fun clickHomePageMore(iv_back:String,dashboard:String)
}
