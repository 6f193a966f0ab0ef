/*
 * Loads the customer's order list and publishes it in `myOrdersResponse`, and also caches it as
 * JSON in NewSharedPreference. There are two public entries, `fetchMyOrders` and
 * `fetchMyOrdersScroll`. They go through private methods with identical bodies: the same service
 * call, the same status flag and the same cache key. Each request runs on a new thread and reports
 * on the main thread. A successful reply replaces the whole published list.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerMyOrdersViewModel : ViewModel() {
    val myOrdersResponse = MutableLiveData<List<CustomerMyOrdersModel>>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val errorLoading = MutableLiveData<Boolean>()

    /**
     * `value_` is handed unchanged to `getMyOrders`.
     */
    fun fetchMyOrders(value_ : String) {
        myOrders(value_)
    }

    /**
     * The scroll variant publishes only the newly fetched list, not a merge with earlier results.
     * Any appending has to be done by the observer.
     */
    fun fetchMyOrdersScroll(value_ : String) {
        myOrdersScroll(value_)
    }

    private fun myOrders(value_ : String) {
        loading.value = true
        disposable.addAll(spellService.getMyOrders(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                override fun onSuccess(t: List<CustomerMyOrdersModel>) {
                    try {
                        // `Constants.isLoadStatus` is written before the list is published, so
                        // code reacting to `myOrdersResponse` already sees "1" stored under that
                        // key.
                        NewSharedPreference.getInstance()!!.putString(
                            Constants.isLoadStatus, "1"
                        )
                        myOrdersResponse.value = t
                        loading.value = false;
                        val gson = Gson()
                        // The key "responseOrdersData" holds only the latest reply. For example,
                        // after a first load of 10 orders and a scroll load of 5, the cache holds
                        // just those 5.
                        val json: String = gson.toJson(t)
                        val mNewSharedPreferences = NewSharedPreference.getInstance()!!
                        mNewSharedPreferences.putString("responseOrdersData", json)
                        Log.e("MyOrdersApi", "hit")
                    } catch (e: Exception) {
                        Log.e("MyOrdersApi", e.toString())
                    }
                }

                // A failure lowers `loading` and logs. `myOrdersResponse` keeps its previous list.
                override fun onError(e: Throwable) {
                    loading.value = false;
                    Log.e("MyOrdersApiFail", e.toString())
                }
            })
        )
    }

    /**
     * This is the same sequence as `myOrders`, with the same flag, LiveData and cache key.
     */
    private fun myOrdersScroll(value_ : String) {
        loading.value = true
        disposable.addAll(spellService.getMyOrders(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerMyOrdersModel>>() {
                override fun onSuccess(t: List<CustomerMyOrdersModel>) {
                    try {
                        NewSharedPreference.getInstance()!!.putString(
                            Constants.isLoadStatus, "1"
                        )
                        myOrdersResponse.value = t
                        loading.value = false;
                        val gson = Gson()
                        val json: String = gson.toJson(t)
                        val mNewSharedPreferences = NewSharedPreference.getInstance()!!
                        mNewSharedPreferences.putString("responseOrdersData", json)
                        Log.e("MyOrdersApi", "hit")
                    } catch (e: Exception) {
                        Log.e("MyOrdersApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false;
                    Log.e("MyOrdersApiFail", e.toString())
                }
            })
        )
    }
}
