/*
 * Aliases Shipping, so billing and shipping addresses parse with identical fields.
 */
package com.synetec.app243826.Mvvm.model.response.UserDetails

typealias Billing = Shipping
