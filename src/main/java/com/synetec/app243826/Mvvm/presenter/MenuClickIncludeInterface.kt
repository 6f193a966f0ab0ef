/*
 * Declares menuClickInclude, passing five Strings: link, slug, body, date and page_id.
 */
package com.synetec.app243826.Mvvm.presenter

interface MenuClickIncludeInterface {
    fun menuClickInclude(link:String,slug:String,body:String,date:String,page_id:String)
}
