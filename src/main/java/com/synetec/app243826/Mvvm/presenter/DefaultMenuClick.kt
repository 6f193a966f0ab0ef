/*
 * Declares defaultItemMenuClick, which passes implementers seven String parameters in a fixed
 * order.
 */
package com.synetec.app243826.Mvvm.presenter

interface DefaultMenuClick {
    fun defaultItemMenuClick(firstvalue:String,slug:String,post_type:String,invidual_selected_item_id:String,item_title:String,rest_base:String,item_name:String)
}
