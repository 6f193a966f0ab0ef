/*
 * Declares valueAddVariation; only its options list may be null, the others not.
 */
package com.synetec.app243826.Mvvm.presenter

import java.util.ArrayList

interface OpenVariationItem{
    fun valueAddVariation(string:String,any:Int,options:ArrayList<String>?,_defaultValue:String)
}
