/*
 * Places orders through one of two endpoints. getCreateOrder uses the address stored under
 * Constants.getCreateOrderApi, and getCreateGuestOrder uses the one under
 * Constants.getCreateGuestOrderApi. Both take a JsonObject body, log it, and call a private method
 * that sets loading to true, subscribes on a new thread and handles the result on the main thread.
 * Both paths publish into the same createOrderResponse and share the same loading flag. Failures
 * only clear loading and log the error.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCreateOrderViewModel : ViewModel() {
    /**
     * Shared by both order paths, so an observer cannot tell from this value alone whether it came
     * from the guest or the regular endpoint.
     */
    val createOrderResponse = MutableLiveData<CustomerCreateOrderResponse>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    /**
     * Both paths write this one flag, so with overlapping requests the first to finish sets it to
     * false while the other is still running.
     */
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getCreateOrder(obj: JsonObject) {
        // The whole request body, including any personal details the caller put in it, is written
        // to the log at error level.
        Log.e("isGuest1", obj.toString())
        getCreateOrderData(obj)
    }

   /**
    * Same flow as getCreateOrder except for the stored endpoint key, the service method and the
    * log tags.
    */
   fun getCreateGuestOrder(obj: JsonObject) {
        Log.e("isGuest2", obj.toString())
        getCreateGuestOrderData(obj)
    }

    private fun getCreateOrderData(obj_: JsonObject) {
        // Must run on the main thread because of setValue.
        loading.value = true
        disposable.addAll(
            spellService.getCreateOrder(NewSharedPreference.getInstance().getString(Constants.getCreateOrderApi),obj_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerCreateOrderResponse>() {
                    override fun onSuccess(value: CustomerCreateOrderResponse) {
                        try {
                            // Loading is cleared before the response is published, so observers of
                            // createOrderResponse already see loading as false.
                            loading.value = false
                            createOrderResponse.value = value
                            Log.e("CreateOrderApi", "hit")
                        } catch (e: Exception) {
                            Log.e("CreateOrderApi", e.toString())
                        }
                    }

                    // createOrderResponse keeps the previous order's response if there was one.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CreateOrderApiFail", e.toString())
                    }
                })
        )
    }

    private fun getCreateGuestOrderData(obj_: JsonObject) {
        // Same main thread requirement as getCreateOrderData.
        loading.value = true
        disposable.addAll(
            spellService.getCreateGuestOrder(NewSharedPreference.getInstance().getString(Constants.getCreateGuestOrderApi),obj_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerCreateOrderResponse>() {
                    override fun onSuccess(value: CustomerCreateOrderResponse) {
                        try {
                            loading.value = false
                            createOrderResponse.value = value
                            Log.e("CreateGuestOrderApi", "hit")
                        } catch (e: Exception) {
                            Log.e("CreateGuestOrderApi", e.toString())
                        }
                    }

                    // Apart from its log tags, this handler is the same as the regular order's
                    // error handler.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CreateGuestOrderApiFail", e.toString())
                    }
                })
        )
    }
}
