/*
 * Declares clickHOmeProductCategory, spelled as shown, taking iv_back and dashboard Strings.
 */
package com.synetec.app243826.Mvvm.presenter

interface ClickHomeProductCategory{
    fun clickHOmeProductCategory(iv_back:String,dashboard:String)
}
