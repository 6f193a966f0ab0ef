/*
 * Declares selectVariation, passing a value String, an Int position and variationHeading.
 */
package com.synetec.app243826.Mvvm.presenter

interface VariationCondition {
    fun selectVariation(value:String,position:Int,variationHeading:String)
}
