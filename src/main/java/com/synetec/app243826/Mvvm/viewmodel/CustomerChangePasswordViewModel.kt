/*
 * Submits a password change to the endpoint stored under Constants.getUserChangePasswordApi.
 * fetchChngPassResponse passes the old, new and confirmation strings on to changePass. changePass
 * wraps them in a CustomerChangePasswordRequest and sets loading to true. It then subscribes on a
 * new thread and handles the result on the main thread. A successful response is published to
 * passwordResponse. A failure only clears loading and logs.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.synetec.app243826.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerChangePasswordViewModel : ViewModel() {
    val passwordResponse = MutableLiveData<CustomerChangePasswordResponse>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun fetchChngPassResponse(old_pass: String, new_pass: String, cnfrm_pass: String) {
        changePass( old_pass, new_pass,cnfrm_pass)
    }

    private fun changePass(old_pass: String, new_pass: String,cnfrm_pass:String) {
        // Arguments go into the request in the order old, new, confirm; this method does not
        // compare the new and confirmation values.
        val chngPassObj = CustomerChangePasswordRequest(
           old_pass,new_pass,cnfrm_pass
                )
        loading.value = true
        // Every call starts a separate request, so two quick submissions send two changes, and
        // each response reaches passwordResponse as it arrives.
        disposable.addAll(
            spellService.changePassword(NewSharedPreference.getInstance().getString(Constants.getUserChangePasswordApi),chngPassObj)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerChangePasswordResponse>() {
                    override fun onSuccess(value: CustomerChangePasswordResponse) {
                        try {
                            // LiveData.setValue notifies active observers synchronously, so
                            // observers of passwordResponse run while loading is still true.
                            passwordResponse.value = value
                            loading.value = false
                            Log.e("ChangePassApi", "hit")
                        } catch (e: Exception) {
                            Log.e("ChangePassApi", e.toString())
                        }
                    }

                    // passwordResponse keeps any earlier value, so observers get no signal that
                    // this attempt failed.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("ChangePassApiFail", e.toString())
                    }
                })

        )
    }
}
