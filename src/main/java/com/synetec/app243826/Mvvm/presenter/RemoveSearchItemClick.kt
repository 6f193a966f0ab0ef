/*
 * Declares remove, which passes implementers one String parameter named any.
 */
package com.synetec.app243826.Mvvm.presenter

interface RemoveSearchItemClick {
    fun remove(any:String)
}
