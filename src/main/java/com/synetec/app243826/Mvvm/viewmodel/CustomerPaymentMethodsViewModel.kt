/*
 * Loads a list of payment methods for a given string and publishes it in `paymentOtionsResponse`.
 * The request runs on a new thread and its callbacks run on the main thread, so the LiveData can
 * be set directly. `loading` is raised before the call and lowered on both success and failure.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.synetec.app243826.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerPaymentMethodsViewModel : ViewModel() {
    val paymentOtionsResponse = MutableLiveData<List<PaymentMethodsResponse>>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    /**
     * `values_` reaches `getPaymentMethods` unchanged.
     */
    fun getPaymentMethods(values_ : String) {
        getPaymentOptions(values_)
    }

    private fun getPaymentOptions(value_ : String) {
        loading.value = true
        disposable.addAll(spellService.getPaymentMethods(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<PaymentMethodsResponse>>() {
                override fun onSuccess(t: List<PaymentMethodsResponse>) {
                    try {
                        // `loading` is cleared before the list is published, so a loading
                        // indicator hides before the observers of the list run.
                        loading.value = false
                        paymentOtionsResponse.value = t
                        Log.e("PaymentOptionApi", "hit")
                    } catch (e: Exception) {
                        Log.e("PaymentOptionApi", e.toString())
                    }
                }

                // A failure only lowers `loading` and logs. `paymentOtionsResponse` keeps its
                // earlier list.
                override fun onError(e: Throwable) {
                    loading.value = false;
                    Log.e("PaymentOptionApiFail", e.toString())
                }
            })
        )
    }
}
