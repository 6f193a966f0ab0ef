/*
 * Fetches the default store data through AmsServices.getDefaultData and publishes it as a
 * DataStore through storeDataModel. On success the data is also cached as JSON under
 * responseDefaultModel. On an HTTP error the error body is parsed into a DataStore, its error
 * field is stored under Constants.defaultFail, the cached copy is cleared, and that DataStore is
 * published instead. Observers therefore receive a DataStore both when the call succeeds and when
 * the server returns a parseable error.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestOtpModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

class DefaultViewModel: ViewModel() {

    val storeDataModel = MutableLiveData<DataStore?>()

    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean?>()
    val defaultLoadError = MutableLiveData<Boolean?>()

    fun defaultData() {
        fetchDefaultData()
    }

    private fun fetchDefaultData() {
        val requestOtpModel = RequestOtpModel("")

        // loading is set to true here and is never set back to false in either callback.
        loading.value = true
        disposable.addAll(
            spellService.getDefaultData()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<DataStore>() {
                    // The response is serialized with Gson and stored before it is published, so
                    // the cached JSON matches what observers receive.
                    override fun onSuccess(value: DataStore) {
                        try {
                            val gson = Gson()
                            val json1 = gson.toJson(value)
                            NewSharedPreference.getInstance().putString("responseDefaultModel",json1
                            )
                            storeDataModel.value = value
                            loading.value = true
                            Log.e("DefaultApi", "hit")
                        }catch (e:Exception){

                            Log.e("DefaultApi", e.toString())

                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = true

                        try {
                            Log.e("String", e.toString())
                            // Only HttpException is examined; network or other errors are
                            // reported through defaultLoadError.
                            if (e !is HttpException) defaultLoadError.value = true
                            if (e is HttpException) {

                                // The 420 check matches on the exception's text. When it matches,
                                // a marker string is stored under Constants.defaultFailCode, and
                                // the body is still parsed below.
                                if (e.toString().contains("HTTP 420")) {
                                    NewSharedPreference.getInstance().putString(Constants.defaultFailCode,"HTTP 420")
                                    Log.e("HTTP", "HTTP 420")
                                }

                                // errorBody may be null. The TypeAdapter parses the body text as a
                                // DataStore, so the server's error JSON must follow the DataStore
                                // shape.
                                val errorBody = e.response()?.errorBody()
                                val exemple: TypeAdapter<DataStore> = Gson().getAdapter(DataStore::class.java)
                                try {
                                    val errorStore: DataStore = exemple.fromJson(errorBody?.string())
                                    val gson = Gson()
                                    val json1:String = gson.toJson(errorStore)
                                    loading.value = true
                                    // Saves the server's error text, then empties the cached model
                                    // so a stale successful response is not read later.
                                    NewSharedPreference.getInstance().putString(Constants.defaultFail, errorStore.error.toString())
                                    NewSharedPreference.getInstance().putString("responseDefaultModel","")
                                    storeDataModel.value=errorStore

                                } catch (e: IOException) {
                                    Log.d("test", " Error in parsing")
                                    defaultLoadError.value = true
                                }
                            }
                        }catch (e:Exception){
                            Log.e("ttttt", e.toString())
                        }
                    }
                })
        )
    }
}
