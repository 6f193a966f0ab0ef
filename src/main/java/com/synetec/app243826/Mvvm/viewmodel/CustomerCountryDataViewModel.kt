/*
 * Downloads the country list from the endpoint stored under Constants.getCountryApi.
 * fetchCountryData forwards to countryData, which sets loading to true, subscribes on a new thread
 * and receives the outcome on the main thread. On success the list goes to countryResponse and is
 * then cached as JSON under "responseCountryData". On failure loading is cleared, nothing is
 * cached, and the error is logged.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCountryDataViewModel : ViewModel() {
    /**
     * Holds the latest downloaded list and stays unset until a request succeeds.
     */
    val countryResponse = MutableLiveData<List<CustomerCountryDataResponse>>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun fetchCountryData(value_: String) {
        countryData(value_)
    }
    private fun countryData(value_: String) {
        // Requires the main thread, because LiveData.setValue is used.
        loading.value = true
        disposable.addAll(
            spellService.getCountryData(NewSharedPreference.getInstance().getString(Constants.getCountryApi)
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerCountryDataResponse>>() {
                    override fun onSuccess(value: List<CustomerCountryDataResponse>) {
                        try {
                            // The list is published before loading clears, so observers of
                            // countryResponse run while loading is still true.
                            countryResponse.value = value
                            loading.value = false
                            // Serialization and storage share the try with publishing, but they
                            // run afterward, so an exception here is only logged and the published
                            // list stays.
                            val gson = Gson()
                            val json = gson.toJson(value)
                            val sp = NewSharedPreference.getInstance()
                            sp.putString("responseCountryData", json)
                            Log.e("CountryApi", "hit")
                        } catch (e: Exception) {
                            Log.e("CountryApi", e.toString())
                        }
                    }

                    // The cached "responseCountryData" keeps any older copy, so it can outlive a
                    // failed refresh.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CountryApiFail", e.toString())
                    }
                })
        )
    }
}
