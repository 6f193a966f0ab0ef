/*
 * Sends a portal logout request and exposes its response through LiveData. getPortalLogout passes
 * the caller's JsonObject to AmsServices.portalLogout, which runs on a new thread. The result
 * comes back on the main thread, where it is written to logoutResponse, and failures are only
 * logged.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PortalLogoutViewModel : ViewModel() {

    val logoutResponse = MutableLiveData<PortalLogoutResponse>()

    /**
     * A new AmsServices instance is created for each ViewModel rather than injected.
     */
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()


    //function for portal logout
    fun getPortalLogout(object_: JsonObject) {
        getLogout(object_)
    }
    private fun getLogout(object_: JsonObject) {
        loading.value = true
        // The JsonObject is sent exactly as given, since this class adds no fields, so the caller
        // must build the whole request body.
        disposable.addAll(spellService.portalLogout(object_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<PortalLogoutResponse>() {

                override fun onSuccess(t: PortalLogoutResponse) {
                    try {
                        loading.value = true
                        logoutResponse.value = t
                        Log.e("PortalLogoutApi","hit")
                    } catch (e: Exception) {
                       Log.e("PortalLogoutApi",e.toString())

                    }
                }

                // A failure clears loading and writes a log entry, and logoutResponse keeps
                // whatever value it held before.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("PortalLogoutApiFail",e.toString())
                }
            }))
    }

}
