/*
 * Declares clickHomeSaleProduct, taking three Strings: sectionName, sectionLable and type.
 */
package com.synetec.app243826.Mvvm.presenter

interface ClickHomeSaleProductCategory {
    fun clickHomeSaleProduct(sectionName:String,sectionLable:String,type:String)
}
