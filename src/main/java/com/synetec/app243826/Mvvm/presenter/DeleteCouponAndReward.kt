/*
 * Declares a parameterless cancelClick, so one class can also implement CancelClick's version.
 */
package com.synetec.app243826.Mvvm.presenter

interface DeleteCouponAndReward {
    fun cancelClick()
}
