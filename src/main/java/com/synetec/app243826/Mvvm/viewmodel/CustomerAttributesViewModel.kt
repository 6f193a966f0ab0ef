/*
 * Loads the customer attribute definitions for a given value, publishes them through
 * attributesResponse and stores a JSON copy in shared preferences. The request runs on a new
 * thread and its callbacks run on the main thread.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.CustomerExtraData
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerAttributesViewModel : ViewModel() {
    val attributesResponse = MutableLiveData<List<CustomerExtraData>>()

    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun fetchAttributesData(valeu_: String){
        getAttributes(valeu_)
    }
    private fun getAttributes(value_ :String) {

        loading.value = true

        disposable.addAll(
            spellService.getAttributes(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : DisposableSingleObserver<List<CustomerExtraData>>() {
                    // Publishing and clearing loading come before the Gson serialization, so if
                    // serializing or saving fails the observers still have the list; the string
                    // saved under responseAttributesData is the full list, for example an empty
                    // list is stored as [].
                    override fun onSuccess(t: List<CustomerExtraData>) {

                        try {
                            attributesResponse.value = t
                            loading.value = false
                            val gson = Gson()
                            val responseString = gson.toJson(t)
                            NewSharedPreference.getInstance()!!.putString(
                                "responseAttributesData", responseString)

                            Log.e("AttributesApi","hit")

                        }catch (e:Exception){
                            Log.e("AttributesApi",e.toString())
                        }

                    }

                    // On failure only loading is cleared; attributesResponse and the stored JSON
                    // keep their previous contents.
                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("AttributesApiFail",e.toString())

                    }

                })
        )
    }


}
