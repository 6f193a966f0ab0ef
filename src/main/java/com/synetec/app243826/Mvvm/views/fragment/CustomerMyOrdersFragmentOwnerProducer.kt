/*
 * Returns the fixed fragment as the view model owner.
 */
package com.synetec.app243826.Mvvm.views.fragment

import androidx.fragment.app.Fragment

class CustomerMyOrdersFragmentOwnerProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke() = fragment
}
