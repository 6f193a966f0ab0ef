/*
 * Declares onLoadMore, a method with no parameters whose behaviour implementers supply.
 */
package com.synetec.app243826.Mvvm.presenter

interface OnLoadMoreListener {
    fun onLoadMore()
}
