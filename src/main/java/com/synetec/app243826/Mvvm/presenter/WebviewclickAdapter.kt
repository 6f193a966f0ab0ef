/*
 * Declares _ClickMethod, which passes implementers a single String parameter named value.
 */
package com.synetec.app243826.Mvvm.presenter

interface WebviewclickAdapter {
    fun _ClickMethod(value:String)
}
