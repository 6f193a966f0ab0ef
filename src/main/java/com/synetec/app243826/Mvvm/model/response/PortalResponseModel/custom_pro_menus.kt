/*
 * Holds one custom menu entry as a Serializable value object, so instances can be passed whole
 * between components. Every field has a default, so an entry can be built with no arguments.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class custom_pro_menus(
        val status:Int=0,
        val item_position:Int?=0,
        val item_name:String?="",
        val item_type:String="",
        val item_icon:String="",
        val item_icon_type:String="",
        val rest_base:String="",
        val slug:String?="",
        val post_type:String?="",
        val item_title:String="",
        val individual_selected_item_id:String="",
        val selected_item_name:String="",
        
):Serializable
