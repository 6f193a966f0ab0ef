/*
 * Declares methodclick, passing implementers an id and a title, both Strings.
 */
package com.synetec.app243826.Mvvm.presenter

interface PaymentMethodsClick {
    fun methodclick(id:String,title:String)
}
