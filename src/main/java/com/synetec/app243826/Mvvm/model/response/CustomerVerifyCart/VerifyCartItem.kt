package com.synetec.app243826.Mvvm.model.response.CustomerVerifyCart

/**
 * Empty class with no fields or methods; it carries no data.
 */
class VerifyCartItem
