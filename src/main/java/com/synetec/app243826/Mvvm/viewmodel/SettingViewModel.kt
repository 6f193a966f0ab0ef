/*
 * Loads the customer settings list from a URL kept in preferences under
 * Constants.getCustomerSettingApi. It publishes the list to customerSettingModel and caches its
 * JSON under responseSettingData. The request runs on a new thread and the callbacks run on the
 * main thread. loading is set true before the request and false when it ends. Subscriptions are
 * collected in a CompositeDisposable.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class SettingViewModel : ViewModel(){

    val customerSettingModel = MutableLiveData<List<SettingResponse>?>()
    val loading = MutableLiveData<Boolean>()

    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    /**
     * Each call issues a fresh request, so the latest response overwrites both the LiveData and
     * the cached JSON.
     */
    fun fetchSetingData() {
        FetchSettingData()
    }

    private fun FetchSettingData() {
        loading.value=true
        disposable.addAll(
            spellService.getSettingData(NewSharedPreference.getInstance().getString(Constants.getCustomerSettingApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<SettingResponse>>() {
                        override fun onSuccess(value: List<SettingResponse>) {
                            try{
                                // Loading is cleared on success as well as in onError.
                                loading.value = false
                                // Observers receive the list before it is cached, so if Gson or
                                // putString then throws, the UI is already updated but the stored
                                // JSON keeps its older value.
                                customerSettingModel.value = value
                                var productData =  Gson().toJson(value)
                                NewSharedPreference.getInstance().putString("responseSettingData", productData)
                                Log.e("checkss1", NewSharedPreference.getInstance().getString(""))
                            }catch (ex:Exception){
                                Log.e("checkss23", ex.toString())
                            }
                        }
                        // On failure customerSettingModel keeps its previous value and
                        // defaultLoadError is left unchanged, so observers only see loading drop
                        // to false.
                        override fun onError(e: Throwable) {
                            loading.value = false
                            Log.e("checkss13", e.toString())
                        }
                    })
        )
    }
}
