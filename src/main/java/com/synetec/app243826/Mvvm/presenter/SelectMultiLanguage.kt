/*
 * Declares languageClick, which passes implementers a single code as a String.
 */
package com.synetec.app243826.Mvvm.presenter

interface SelectMultiLanguage{
    fun languageClick(code:String)
}
