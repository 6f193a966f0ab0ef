/*
 * Gives NewCustomerLoginActivity a second name in the product list package.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity

typealias LoginScreenActivity = NewCustomerLoginActivity
