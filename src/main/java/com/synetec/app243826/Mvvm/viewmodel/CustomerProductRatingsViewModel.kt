/*
 * Registers a new customer through the service and publishes the server's reply, whether success
 * or HTTP error, through one LiveData. The public _customerRegister forwards its eight strings to
 * _customerRegisters. That method builds the request model, raises loading and posts the model to
 * the register endpoint, whose URL is read from NewSharedPreference. Results arrive on the main
 * thread. An HTTP error body is decoded into the same CustomerRegisterResponse type, so observers
 * handle both outcomes alike.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synetec.app243826.Mvvm.model.CustomerProductRatingResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerProductRatingsViewModel : ViewModel() {

    val starRatingsResponse = MutableLiveData<CustomerProductRatingResponse>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getStarRatingData(values: String) {
        getStarRating(values)
    }

    private fun getStarRating(values: String) {
        // Raised before subscribing; each of the two callbacks lowers it again, and the
        // subscription is kept in the shared CompositeDisposable.
        loading.value = true
        disposable.addAll(spellService.getRatingStars(values)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerProductRatingResponse>() {
                override fun onSuccess(t: CustomerProductRatingResponse) {
                    try {
                        loading.value = false
                        starRatingsResponse.value = t
                        Log.e("StartRatingApi", "hit")
                    } catch (e: Exception) {
                        Log.e("StartRatingApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("StartRatingApiFail", e.toString())
                }
            })
        )
    }

}
