/*
 * Fetches the customer's auth cookies and publishes the response through cookiesResponse, with
 * loading tracking the request. The request argument is the string stored in shared preferences
 * under the key from Constants, read when fetchCookie runs.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerAuthCookiesViewModel:ViewModel() {
    val cookiesResponse = MutableLiveData<CustomerAuthCookiesResponse>()

    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultError = MutableLiveData<Boolean>()

    fun fetchCookies(value_:String){
        fetchCookie(value_)
    }

    private fun fetchCookie(value_:String){
        loading.value = true
        // The !! operators throw on the caller's thread if the preference store or the stored
        // string is missing, before loading can be cleared.
        disposable.addAll(
            spellService.getAuthCookies(
                NewSharedPreference.getInstance()!!.getString(Constants.getGetUserAuthApi())!!,
               )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableSingleObserver<CustomerAuthCookiesResponse>(){
                    // cookiesResponse is set before loading clears, so an observer of loading can
                    // read the response once it turns false.
                    override fun onSuccess(t: CustomerAuthCookiesResponse) {
                        try {
                            cookiesResponse.value = t
                            loading.value = false

                            Log.e("CookiesApi","hit")
                        }catch (e:Exception){
                            Log.e("CookiesApi","fail")
                        }

                    }

                    // On failure loading clears and the error is logged without its details;
                    // cookiesResponse keeps its previous value.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CookiesApiFail","yes")
                    }

                })
        )
    }
}
