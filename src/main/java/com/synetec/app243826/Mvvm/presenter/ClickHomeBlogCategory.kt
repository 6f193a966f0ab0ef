/*
 * Declares clickHomeBlogCategory, which passes implementers four String parameters in fixed order.
 */
package com.synetec.app243826.Mvvm.presenter

interface ClickHomeBlogCategory {
    fun clickHomeBlogCategory(iv_back:String,dashboard:String,sectionNameLabel:String,sectionName:String)
}
