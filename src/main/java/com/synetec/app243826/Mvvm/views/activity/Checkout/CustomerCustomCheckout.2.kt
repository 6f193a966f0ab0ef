package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import java.util.ArrayList

// Holds the lazily initialised checkout form lists (country, state, shipping
// and billing condition and placeholder values) along with the shipping zone
// and payment-screen flag accessors used by the checkout screen.
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Nullable Int rather than Boolean, so null (the starting value) stays distinct from any value
     * set later; readers must handle null.
     */
    internal var show_payment_methods_screen_bool: Int? = null
    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException,
     * and isInitialized is the only safe check.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    /**
     * Every lateinit list here throws on first read until assigned, so nothing may touch them
     * before they are created.
     */
    lateinit var countryplaceholder: ArrayList<kotlin.String>
    lateinit var countryplacelabel: ArrayList<kotlin.String>
    lateinit var stateplaceholder: ArrayList<kotlin.String>
    lateinit var stateplacelabel: ArrayList<kotlin.String>
    lateinit var countryvalue: ArrayList<String>
    lateinit var statevaluevalue: ArrayList<String>
    lateinit var shippingvalue: ArrayList<String>
    lateinit var countryshippingvaluevalue: ArrayList<String>
    lateinit var stateshippingvaluevalue: ArrayList<String>
    lateinit var countryshippingplaceholder: ArrayList<String>
    lateinit var countryshippingplacelabel: ArrayList<String>
    lateinit var stateshippingplaceholder: ArrayList<String>
    lateinit var stateshippingplacelabel: ArrayList<String>
    lateinit var shippingplaceholder: ArrayList<String>
    lateinit var shippingplacelabel: ArrayList<String>
    lateinit var rg_conditionplaceholder: ArrayList<String>
    lateinit var rg_conditionplacelabel: ArrayList<String>
    lateinit var srg_conditionplaceholder: ArrayList<String>
    lateinit var srg_conditionplacelabel: ArrayList<String>
    /**
     * Declared as separate lists rather than one list of records, so any pairing between entries
     * relies on the lists being filled in the same order.
     */
    lateinit var conditionShippingEnable: ArrayList<String>
    lateinit var conditionShippingFieldName: ArrayList<String>
    lateinit var conditionBillingEnable: ArrayList<String>
    lateinit var conditionBillingFieldName: ArrayList<String>
    lateinit var rg_conditionvalue: ArrayList<String>
    lateinit var srg_conditionvalue: ArrayList<String>
    lateinit var rg_conditionBillingEnable: ArrayList<String>
    lateinit var srg_conditionBillingEnable: ArrayList<String>
    internal lateinit var shippingZoneMethodList: ArrayList<ShippingMethodsResponse>
    /**
     * Holds a single ShippingMethodsResponse apart from shippingZoneMethodList, and carries the
     * same lateinit rule as the list.
     */
    internal lateinit var shippingZoneMethods: ShippingMethodsResponse
}
