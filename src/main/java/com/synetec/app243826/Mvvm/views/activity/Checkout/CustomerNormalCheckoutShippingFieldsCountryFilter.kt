/*
 * Predicate that is true for each country whose code is not countryCode. A null code compares
 * unequal and yields true.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse

internal class CustomerNormalCheckoutShippingFieldsCountryFilter(private val countryCode: String) : Function1<CustomerCountryDataResponse, Boolean> {
    override fun invoke(s: CustomerCountryDataResponse): Boolean {
        return !s.code.equals(countryCode)
    }
}
