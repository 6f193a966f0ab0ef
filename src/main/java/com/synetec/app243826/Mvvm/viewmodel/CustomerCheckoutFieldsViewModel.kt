/*
 * Requests the checkout field definitions from the endpoint stored under
 * Constants.getCheckOutFieldApi and exposes them as checkoutFieldsResponse. getCheckoutFields
 * forwards to getCheckoutFieldsLists, which sets loading to true. It then runs the service's
 * Single on a new thread and handles the result on the main thread. Success clears loading and
 * publishes the response. Failure clears loading and logs the error.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCheckoutFieldsViewModel : ViewModel() {
    val checkoutFieldsResponse = MutableLiveData<CustomerCheckoutFields>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getCheckoutFields(value_: String) {
        getCheckoutFieldsLists(value_)
    }
    private fun getCheckoutFieldsLists(value_: String) {
        // Set with setValue, so the caller must be on the main thread.
        loading.value = true
        // Each call adds a separate subscription, so repeated calls send repeated requests.
        disposable.addAll(
            spellService.getCheckoutFields(NewSharedPreference.getInstance().getString(Constants.getCheckOutFieldApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerCheckoutFields>() {
                    override fun onSuccess(value: CustomerCheckoutFields) {
                        try {
                            // Loading is cleared before the data is published, so observers of
                            // checkoutFieldsResponse already see loading as false.
                            loading.value = false
                            checkoutFieldsResponse.value = value
                            Log.e("CheckoutFieldsApi", "hit")
                        } catch (e: Exception) {
                            Log.e("CheckoutFieldsApi", e.toString())
                        }
                    }

                    // checkoutFieldsResponse stays unchanged; only the log records the failure.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CheckoutFieldsApiFail", e.toString())
                    }
                })
        )
    }
}
