/*
 * Predicate that is true for every country whose code does not exactly match setting.value.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse

internal class CustomerNormalCheckoutEditBillingFieldSettingCountryFilter(private val setting: SettingResponse) : Function1<CustomerCountryDataResponse, Boolean> {
    override fun invoke(s: CustomerCountryDataResponse): Boolean {
        // A null code throws here, so every entry must carry a code.
        return !(s.code!!.equals(setting.value))
    }
}
