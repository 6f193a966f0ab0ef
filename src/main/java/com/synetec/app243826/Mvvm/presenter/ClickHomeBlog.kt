/*
 * Declares clickHomeBlog, passing a section label String, a sticky Boolean and type.
 */
package com.synetec.app243826.Mvvm.presenter

interface ClickHomeBlog{
    fun clickHomeBlog(sectionNameLbel:String,sticky:Boolean,type:String)
}
