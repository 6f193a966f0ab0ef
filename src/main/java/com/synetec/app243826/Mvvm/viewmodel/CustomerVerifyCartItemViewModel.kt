/*
 * Sends a cart JSON object to the endpoint stored under Constants.getVerifyCartItemApi and
 * publishes the parsed VerifyCartItem. verifyCartItem delegates to _verifyCartItem, which sets
 * loading to true and subscribes on a new thread. The callbacks run on the main thread. On success
 * the response goes to verifyCartResponse. On failure loading becomes false and the error is
 * logged.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerVerifyCartItemViewModel: ViewModel() {
    val verifyCartResponse = MutableLiveData<VerifyCartItem>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()


    fun verifyCartItem(jsonObject: JsonObject) {
        _verifyCartItem(jsonObject)
    }

    /**
     * The JsonObject is passed unchanged as the request body, so the caller decides its whole
     * shape.
     */
    private fun _verifyCartItem(jsonObject: JsonObject) {
        loading.value = true
        disposable.addAll(
            spellService.verifyCartItem(
                NewSharedPreference.getInstance().getString(Constants.getVerifyCartItemApi),jsonObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<VerifyCartItem>() {
                    // loading stays true after success. Completion is signalled by
                    // verifyCartResponse changing, not by loading.
                    override fun onSuccess(t: VerifyCartItem) {
                        try {
                           loading.value=true
                            verifyCartResponse.value=t
                            Log.e("VerifyCartItemApi", "hit")
                        }catch (e:Exception){
                            Log.e("VerifyCartItemApi", e.toString())
                        }
                    }

                    // Only loading is updated here. The error LiveData is never set in this class.
                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("VerifyCartItemApiFail", e.toString())
                    }
                })
        )
    }
}
