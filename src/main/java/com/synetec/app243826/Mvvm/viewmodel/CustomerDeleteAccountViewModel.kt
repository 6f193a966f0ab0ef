/*
 * Requests deletion of a user account through AmsServices.getAccountDelete and publishes the
 * returned CustomerUserDetailsModel to deleteAccount. Unlike the other endpoints, the address is
 * not looked up in NewSharedPreference here; the string given to fetchDeleteUser is passed to the
 * service unchanged. The request runs on a new thread and its result is handled on the main
 * thread. Failure only clears loading and logs.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerDeleteAccountViewModel : ViewModel() {

    /**
     * Receives the server's reply to the deletion and stays unset if the request fails.
     */
    val deleteAccount = MutableLiveData<CustomerUserDetailsModel>()
    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val defaultError = MutableLiveData<Boolean>()

    fun fetchDeleteUser(value_: String) {
        // Each call starts a separate deletion request.
        _fetchDeleteUser(value_)
    }


    private fun _fetchDeleteUser(value_: String) {
        // Must be called on the main thread because of setValue.
        loading.value = true
        disposable.addAll(
            spellService.getAccountDelete(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                    override fun onSuccess(value: CustomerUserDetailsModel) {
                        try {
                            // The reply is published before loading clears, so observers of
                            // deleteAccount run while loading is still true.
                            deleteAccount.value = value
                            loading.value = false
                            Log.e("UserDeleteApi", "hit")
                        } catch (e: Exception) {
                            Log.e("UserDeleteApi", e.toString())
                        }
                    }

                    // Uses the same log tag as the success path, so success and failure entries
                    // differ only in their message.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("UserDeleteApi", e.toString())
                    }
                })
        )
    }
}
