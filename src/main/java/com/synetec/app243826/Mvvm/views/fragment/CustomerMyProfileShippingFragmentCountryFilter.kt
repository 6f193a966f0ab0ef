/*
 * Predicate that is true for each country whose code differs from the given value.
 */
package com.synetec.app243826.Mvvm.views.fragment

import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

internal class CustomerMyProfileShippingFragmentCountryFilter(private val value: String?) : (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(s: CustomerCountryDataResponse): Boolean {
        // There is no !! here, so a null code is compared instead of throwing.
        return !s.code.equals(value)
    }
}
