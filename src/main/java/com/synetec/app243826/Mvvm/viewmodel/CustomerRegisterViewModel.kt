/*
 * Registers a new customer through the service and publishes the server's reply, whether success
 * or HTTP error, through one LiveData. The public _customerRegister forwards its eight strings to
 * _customerRegisters. That method builds the request model, raises loading and posts the model to
 * the register endpoint, whose URL is read from NewSharedPreference. Results arrive on the main
 * thread. An HTTP error body is decoded into the same CustomerRegisterResponse type, so observers
 * handle both outcomes alike.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class CustomerRegisterViewModel : ViewModel() {

    val customerRegisterResponse=MutableLiveData<CustomerRegisterResponse>()
    private val disposable = CompositeDisposable()
    private val spellService= AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun _customerRegister(first_name:String,
                         password: String,
                         last_name: String,
                         email: String,
                         register_type: String,
                         phone: String,
                         social_id: String,
                         social_access_token: String) {

        _customerRegisters(first_name,password,last_name,email,register_type,phone,social_id,social_access_token)

    }

    private fun _customerRegisters(first_name: String,
                                   password: String,
                                   last_name: String,
                                    email: String,
                                    register_type: String,
                                    phone: String,
                                    social_id: String,
                                    social_access_token: String) {

        // Values go to the model by position in the same order as the parameters, so password
        // comes second, between first_name and last_name.
        val customerRegisterRequestModel = CustomerRegisterRequestModel(first_name,password,last_name,email,register_type,phone,
            social_id,social_access_token)

        loading.value = true

        disposable.addAll(
            spellService
                .getCustomerRegister( NewSharedPreference.getInstance().getString(Constants.getRegisterApi),customerRegisterRequestModel)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableSingleObserver<CustomerRegisterResponse>(){
                    override fun onSuccess(value: CustomerRegisterResponse) {
                        try {
                            // The response is published before loading is cleared, so an observer
                            // of customerRegisterResponse still sees loading as true when it runs.
                            customerRegisterResponse.value=value
                            loading.value = false
                            Log.e("SignUpApi",customerRegisterResponse.toString())

                        }catch (e:Exception){
                            Log.e("SignUpApi",e.toString())
                        }

                    }

                    // Only HttpException responses are turned into a result; network or other
                    // failures are just logged, with no value published.
                    override fun onError(e: Throwable) {
                        // Cleared first so that loading stops even when the failure is not an HTTP
                        // error or when parsing throws.
                        loading.value = false



                        try {
                            Log.e("String", e.toString())

                            if (e is HttpException) {
                                // Reads the raw error body from the Retrofit response; string()
                                // consumes that body, so it can be read only once.
                                val body = e.response()?.errorBody()
                                var adapter = Gson().getAdapter(CustomerRegisterResponse::class.java)
                                try {
                                    // The error body carries the same JSON shape as a successful response
                                    val customerRegisterResonseModel = adapter.fromJson(body?.string()) as CustomerRegisterResponse
                                    val errorResponse = customerRegisterResonseModel
                                    Log.d("test", " code = " + errorResponse.message + " message = " + errorResponse.error)

                                    // A server-side rejection is delivered through the same
                                    // LiveData as a successful sign-up, so observers must inspect
                                    // message or error to tell them apart.
                                    customerRegisterResponse?.value=errorResponse
                                } catch (ex: IOException) {
                                    Log.d("test", " Error in parsing")
                                }
                                loading.value = false
                            }
                        }catch (e:Exception) {
                            // Any other exception thrown while reading or decoding the body ends
                            // up here and is only logged; nothing is published.
                            Log.e("ttttt",e.toString())
                        }
                    }
                })
        )

    }

}
