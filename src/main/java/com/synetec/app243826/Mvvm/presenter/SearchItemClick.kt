/*
 * Declares searchClick, passing implementers two Strings named value_ and text.
 */
package com.synetec.app243826.Mvvm.presenter

interface SearchItemClick {
    fun searchClick(value_: String,text:String)
}
