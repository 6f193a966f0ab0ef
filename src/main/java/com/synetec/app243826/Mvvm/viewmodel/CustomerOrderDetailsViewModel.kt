/*
 * Fetches one order's details and publishes them in `orderDetails`. `getOrderDetail` forwards a
 * JsonObject to the private method. That method raises `loading` and calls the service with the
 * string stored under `Constants.getOrderDetailsApi`. The request runs on a new thread and reports
 * on the main thread. A failure only lowers `loading` and logs.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerOrderDetailsViewModel : ViewModel() {
    val orderDetails = MutableLiveData<CustomerMyOrdersModel>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    /**
     * `obj` is passed unchanged as the second argument of the service call, so the caller is
     * responsible for filling in its fields.
     */
    fun getOrderDetail(obj : JsonObject) {
        getOrderDetails(obj)
    }

    private fun getOrderDetails(obj_: JsonObject) {
        loading.value = true
        disposable.addAll(spellService.orderDetails(
            NewSharedPreference.getInstance()!!.getString(Constants.getOrderDetailsApi),
            obj_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerMyOrdersModel>() {
                override fun onSuccess(t: CustomerMyOrdersModel) {
                    try {
                        // `loading` goes false before `orderDetails` is set, so observers of
                        // `loading` see it cleared before the details are dispatched.
                        loading.value = false;
                        orderDetails.value = t
                        Log.e("OrderDetailsApi", "hit")
                    } catch (e: Exception) {
                        Log.e("OrderDetailsApi", e.toString())
                    }
                }

                // A failure leaves `orderDetails` at its previous value, so an observer that only
                // watches it sees no change.
                override fun onError(e: Throwable) {
                    loading.value = false;
                    Log.e("OrderDetailsApiFail", e.toString())
                }
            })
        )
    }
}
