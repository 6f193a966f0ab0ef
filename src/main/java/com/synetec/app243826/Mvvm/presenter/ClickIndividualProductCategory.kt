/*
 * Declares clickProductCategory, passing implementers a title String and an Int categoryId.
 */
package com.synetec.app243826.Mvvm.presenter

interface ClickIndividualProductCategory {
    fun clickProductCategory(title:String,categoryId:Int)
}
