/*
 * Declares adapterClickBlog, handing implementers three Strings: value, id and title.
 */
package com.synetec.app243826.Mvvm.presenter

interface BlogClickInterface {
    fun adapterClickBlog(value:String,id:String,title:String)
}
