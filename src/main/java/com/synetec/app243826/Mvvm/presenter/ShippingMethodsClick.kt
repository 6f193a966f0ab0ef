/*
 * Declares methodclick with a Float cost; its signature differs from PaymentMethodsClick's, so
 * both can be overloads.
 */
package com.synetec.app243826.Mvvm.presenter

interface ShippingMethodsClick {
    fun methodclick(id:String,method_id:String,cost:Float,title:String)
}
