/*
 * Sends a logout request to the endpoint address stored in NewSharedPreference under
 * Constants.logoutApi and reports the outcome through LiveData. fetchLogoutData forwards to
 * logoutOut, which sets loading to true and starts the AmsServices call on a new thread. Results
 * are observed on the main thread, so the callbacks can assign LiveData values directly. The
 * subscription is kept in a CompositeDisposable.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerUserLogoutViewModel: ViewModel() {

    var logoutResponse= MutableLiveData<CustomerUserDetailsModel>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultError = MutableLiveData<Boolean>()

    /**
     * Public entry point. It delegates straight to logoutOut with the same argument.
     */
    fun fetchLogoutData(value_: String) {
        logoutOut(value_)
    }

    /**
     * value_ is not used in the request. The endpoint comes only from the stored preference, so
     * the caller's string does not change what is sent.
     */
    private fun logoutOut(value_: String) {

        loading.value = true

        // addAll with one item adds this subscription to the composite, which holds it while the
        // request is pending.
        disposable.addAll(
            spellService.getUserLogout(NewSharedPreference.getInstance().getString(Constants.logoutApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                    // Success sets logoutResponse and sets loading back to false, so observers
                    // can tell that the logout finished.
                    override fun onSuccess(t: CustomerUserDetailsModel) {
                        // If an assignment here throws, the exception is only logged. If
                        // logoutResponse fails first, loading keeps its true value.
                        try {
                           logoutResponse.value=t
                           loading.value=false
                            Log.e("LogOutApi", "hit")
                        }catch (e:Exception){
                            Log.e("LogOutApi1", e.toString())
                        }
                    }

                    // The failure path sets loading back to false. defaultError is never set.
                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("LogOutApiFail", e.toString())
                    }
                })
        )
    }
}
