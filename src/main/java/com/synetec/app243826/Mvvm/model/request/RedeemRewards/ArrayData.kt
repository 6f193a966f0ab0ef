package com.synetec.app243826.Mvvm.model.request.RedeemRewards

/**
 * Empty class with no members; it holds no data at all.
 */
class ArrayData
