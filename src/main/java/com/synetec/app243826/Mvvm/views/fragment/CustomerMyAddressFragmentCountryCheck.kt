/*
 * Predicate for filtering a country list: true for each country whose code differs from the
 * setting's value.
 */
package com.synetec.app243826.Mvvm.views.fragment

import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse

internal class CustomerMyAddressFragmentCountryCheck(private val response: SettingResponse?) : (CustomerCountryDataResponse) -> Boolean {
    override fun invoke(s: CustomerCountryDataResponse): Boolean {
        // Both !! throw if the country code or the setting is null.
        return !s.code!!.equals(response!!.value)
    }
}
