/*
 * Checks a customer user name with the server endpoint whose address is read from
 * NewSharedPreference under Constants.getVerifyUserApi. customerUserVerify forwards to userVerify,
 * which wraps the name in a CustomerUserVerifyRequest and sets loading to true. It then subscribes
 * to the AmsServices Single on a new thread and handles the result on the main thread. The
 * response is published through userVerifyResponse. A failure only sets loading to false and
 * writes a log entry.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerUserVerifyViewModel: ViewModel() {

    /**
     * Declared nullable, so observers must accept a null value. That is also the LiveData value
     * before any response arrives.
     */
    val userVerifyResponse = MutableLiveData<CustomerUserVerifyReponse?>()

    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean?>()
    val defaultError = MutableLiveData<Boolean?>()

    fun customerUserVerify(userName: String) {
        userVerify(userName)
    }

    /**
     * The request body holds only the user name. The endpoint address is looked up from
     * preferences each time the method is called.
     */
    private fun userVerify(userName: String) {
        val customerUserVerifyRequest =
            CustomerUserVerifyRequest(userName)

        loading.value = true
        disposable.addAll(
            spellService.getCustomerUserVerify(NewSharedPreference.getInstance()
                .getString(Constants.getVerifyUserApi),customerUserVerifyRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerUserVerifyReponse?>() {
                    // Runs on the main thread because of observeOn, which is why setValue can be
                    // used instead of postValue.
                    override fun onSuccess(t: CustomerUserVerifyReponse) {
                        try {
                            userVerifyResponse.value=t
                            // On success loading is set to true, not false. Observers cannot use
                            // loading alone to tell that the call has ended; they need
                            // userVerifyResponse.
                            loading.value=true

                           // Reads back the value just assigned, so it logs the display_name of t.
                           // Any exception here goes to the catch below and is only logged.
                           Log.e("UserVerifyApi",userVerifyResponse.value!!.display_name.toString())

                        }catch (e:Exception){

                            Log.e("UserVerifyApiError",e.toString())

                        }
                    }

                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("UserVerifyApiFail", e.toString())
                    }
                })
        )
    }


}
