/*
 * Performs a Google sign-in exchange. It sends a CustomerGoogleLogInRequest built from the grant
 * type, Google token, client type, client secret and redirect URL. Unlike the other view models
 * here, it passes no endpoint address from preferences; the call goes straight to
 * AmsServices.changeGoogleLogin. fetchGoogleLogin forwards to changePass, which sets loading to
 * true and subscribes on a new thread, with results handled on the main thread. The response is
 * published through passwordResponse.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import com.synetec.app243826.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class GoogleLoginViewModel: ViewModel() {


    /**
     * Despite its name, this carries the Google login response.
     */
    val passwordResponse = MutableLiveData<CustomerGoogleLoginResponse>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()



    fun fetchGoogleLogin(grant_type: String, google_token: String,_clientType: String, _clientScret: String,
                             _redirectUrl: String,
    ) {

        // Calling toString on a String returns the same text, so the arguments reach changePass
        // unchanged.
        changePass( grant_type,google_token, _clientType.toString(),_clientScret.toString(),_redirectUrl.toString())

    }

    private fun changePass(grant_type: String, google_token: String,_clientType: String, _clientScret: String, _redirectUrl: String) {

        // The field order of the request follows the parameter order: grant type, token, client
        // type, secret, redirect URL.
        val googlelogInRequest = CustomerGoogleLogInRequest(grant_type,google_token, _clientType.toString(),_clientScret.toString(),_redirectUrl.toString())

        loading.value = true
        disposable.addAll(
            spellService.changeGoogleLogin(
                googlelogInRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerGoogleLoginResponse>() {
                    // loading remains true after success. A change in passwordResponse is what
                    // marks completion.
                    override fun onSuccess(t: CustomerGoogleLoginResponse) {
                        try {

                            passwordResponse.value=t

                            loading.value=true

                            Log.e("ChangePassApi", "hit")
                        }catch (e:Exception){
                            Log.e("ChangePassApi", e.toString())
                        }
                    }

                    // Failures reset loading to false and are logged. The error LiveData is not
                    // set.
                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("ChangePassApiFail", e.toString())
                    }
                })
        )
    }





}
