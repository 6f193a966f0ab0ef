/*
 * Declares _categoryClickMethod, passing Ints value, type and position plus a name String.
 */
package com.synetec.app243826.Mvvm.presenter

interface CategoryClickMethod {
    fun _categoryClickMethod(value:Int,name:String,type:Int,position:Int)
}
