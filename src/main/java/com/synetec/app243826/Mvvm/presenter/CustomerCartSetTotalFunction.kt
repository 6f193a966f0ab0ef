/*
 * Declares cartSetTotal, passing two Doubles, db and totalAmountRewards, to implementers.
 */
package com.synetec.app243826.Mvvm.presenter

interface CustomerCartSetTotalFunction {
    fun cartSetTotal(db:Double,totalAmountRewards:Double)
}
