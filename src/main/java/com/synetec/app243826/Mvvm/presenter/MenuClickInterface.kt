/*
 * Declares menuClick, which passes implementers seven String parameters, starting with objects.
 */
package com.synetec.app243826.Mvvm.presenter

interface MenuClickInterface {
    fun menuClick(objects:String,type:String,url:String,object_id:String,post_content:String,title:String,date:String)
}
