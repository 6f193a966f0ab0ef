/*
 * Runs the customer login request and publishes the reply in `customerLoginResponse`.
 * `_customerRegister` forwards to a private method. That method builds the request model, raises
 * `loading`, and subscribes on a new thread, with callbacks delivered on the main thread so the
 * LiveData can be set directly. On an HTTP error, the error body is parsed into the same response
 * type as a success and published on the same LiveData. Observers therefore see both outcomes
 * through one field and tell them apart by the reply's contents. Other failures raise
 * `defaultLoadError` instead.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

class CustomerLoginViewModel : ViewModel() {
    val customerLoginResponse = MutableLiveData<CustomerLoginResponse>()!!
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * The five strings go positionally into the request model's constructor, so the argument order
     * here has to match the model's parameter order.
     */
    fun _customerRegister(username : String,password : String,social_id : String,login_type : String,social_access_token : String) {
        _customerRegisters(username,password,social_id,login_type,social_access_token)
    }

    private fun _customerRegisters(username : String,password : String,social_id : String,login_type : String,social_access_token : String) {
        var mCustomerLoginRequestModel = CustomerLoginRegisterRequestModel(username,password,social_id,login_type,social_access_token)
        loading.value = true
        // The string stored under `Constants.getLoginApi` is read at call time and passed as the
        // first argument to the login call.
        disposable.addAll(spellService.getCustomerLogin(
            NewSharedPreference.getInstance()!!.getString(Constants.getLoginApi),
            mCustomerLoginRequestModel)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<CustomerLoginResponse>() {
                override fun onSuccess(value: CustomerLoginResponse) {
                    try {
                        // An exception thrown by an observer during this synchronous dispatch is
                        // caught below and only logged.
                        customerLoginResponse.value = value
                        loading.value = true;
                        Log.e("UserSiginApi", "hit")
                    } catch (e: Exception) {
                        Log.e("UserSiginApi", e.toString())
                    }
                }

                // The outer try makes sure that any exception raised while handling the error is
                // logged under its own tag and does not propagate out of the observer.
                override fun onError(e: Throwable) {
                    try {
                        Log.e("String",e.toString())
                        // HTTP errors publish the parsed body; network or other failures are logged
                        // and flagged through defaultLoadError.
                        if (e is HttpException){
                            // The server sends the login error details in the error body
                            val body = e.response()?.errorBody()
                            val gson = Gson()
                            // The adapter parses the error body into `CustomerLoginResponse`, the
                            // same type as a successful reply, so it can be published on the same
                            // LiveData.
                            val adapter: TypeAdapter<CustomerLoginResponse> = gson.getAdapter(CustomerLoginResponse::class.java)
                            try {
                                // If reading or parsing throws an IOException, only a debug line
                                // is logged and `customerLoginResponse` keeps its previous value.
                                val response: CustomerLoginResponse = adapter.fromJson(body?.string())
                                Log.d("test", " code = ${response.message} message = ${response.error}")
                                customerLoginResponse.value = response
                            } catch (e: IOException) {
                                // handle failure to read error
                                Log.d("test", " Error in parsing")
                            }
                            // This line is reached after the parse either succeeded or hit an
                            // IOException, so `loading` is lowered in both of those cases.
                            loading.value = false

                        } else {
                            loading.value = false
                            // `defaultLoadError` is set only on this non-HTTP path. HTTP errors
                            // report through `customerLoginResponse` instead.
                            defaultLoadError.value = true
                        }

                    }catch (e:Exception) {
                        Log.e("ttttt",e.toString())
                    }
                }
            }))
    }
}
