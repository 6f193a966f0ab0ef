/*
 * Declares one method, _loadmore, which passes implementers a single Int value.
 */
package com.synetec.app243826.Mvvm.presenter

interface AppsLoadMore {
    fun _loadmore(value:Int)
}
