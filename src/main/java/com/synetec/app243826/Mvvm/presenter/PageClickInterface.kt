/*
 * Declares adapterClick with value, id and title, all passed as Strings.
 */
package com.synetec.app243826.Mvvm.presenter

interface PageClickInterface {
    fun adapterClick(value:String,id:String,title:String)
}
