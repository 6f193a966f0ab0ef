/*
 * Sends a customer's email to the forgot-password request and publishes the reply through
 * LiveData. `_recoverPassword` forwards to the private method. That method wraps the email in a
 * request model, raises `loading`, and subscribes to the service's Single: the work runs on a new
 * thread and the callbacks run on the main thread. A reply is stored in `forgetResponse`. A
 * failure sets `defaultLoadError` and lowers `loading`. The subscription is kept in a
 * CompositeDisposable.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.synetec.app243826.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerForgetPasswordViewModel : ViewModel() {
    val forgetResponse = MutableLiveData<ForgetResonse>()!!
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * Each call starts a separate request, so calling it again before a reply arrives leaves two
     * requests in flight, and each reply overwrites `forgetResponse` in turn.
     */
    fun _recoverPassword(customerEmail : String) {
        _customerRecoverPassword(customerEmail)
    }

    private fun _customerRecoverPassword(customerEmail : String) {
        var mCustomerForgetPaaawordRequestModel = CustomerForgetPaaawordRequestModel(customerEmail)
        // Setting a LiveData value directly must happen on the main thread, so `_recoverPassword`
        // has to be called from the main thread.
        loading.value = true;
        // The string stored under `Constants.customerForgetPasswordApi` is read at call time and
        // passed as the first argument. `getInstance()!!` throws if no instance exists.
        disposable.addAll(spellService.getCustomerForgetPassword(
            NewSharedPreference.getInstance()!!.getString(Constants.customerForgetPasswordApi),
            mCustomerForgetPaaawordRequestModel)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<ForgetResonse>() {
                override fun onSuccess(value: ForgetResonse) {
                    // Setting the value notifies active observers synchronously, so an exception
                    // thrown by an observer is caught and logged here instead of reaching the Rx
                    // chain.
                    try {
                        forgetResponse.value = value
                        loading.value = true;
                        Log.e("ForgotApi", forgetResponse.toString())

                    } catch (e: Exception) {
                        Log.e("ForgotApiError", e.toString())
                    }
                }

                // On failure logs, clears loading and sets defaultLoadError; forgetResponse keeps
                // its previous value, so observers see no new reply.
                override fun onError(e: Throwable) {
                    Log.e("ForgotApiFail",e.toString())
                    Log.e("String",e.toString())
                    defaultLoadError.value = true
                    loading.value = false
                }
            }))
    }
}
