/*
 * Loads the product category list from the endpoint stored under
 * Constants.customerGetAllCategoryApi, with the literal text "?category=" appended to it.
 * categoryLoadData sets loading to true, runs the service's Single on a new thread and delivers
 * its result on the main thread. A successful response is published to customerCategoryRespnse.
 * After that, "1" is stored under "isSucess" and the list's JSON under "productCategoryResponse".
 * A failure clears loading and logs the error without touching any stored value.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerCategoryViewModel : ViewModel() {

    /**
     * Observers get the list before anything is written to NewSharedPreference.
     */
    val customerCategoryRespnse = MutableLiveData<List<CustomerCategoryResponseModel>>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun categoryLoadData() {
        fetchCategoryMenuData()
    }

    private fun fetchCategoryMenuData() {
        // Assigned with setValue, so the caller must be on the main thread.
        loading.value = true
        disposable.addAll(
            spellService
                .getCustomerMenuCatData( NewSharedPreference.getInstance().getString(Constants.customerGetAllCategoryApi) + "?category=")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerCategoryResponseModel>>() {
                override fun onSuccess(response: List<CustomerCategoryResponseModel>) {
                    try {
                        loading.value = false
                        customerCategoryRespnse.value = response
                        try {
                            val gson = Gson()

                            val spf = NewSharedPreference.getInstance()
                            // The flag is written before the JSON, so if Gson serialization
                            // throws, "isSucess" is already "1" while "productCategoryResponse"
                            // keeps its older content.
                            spf.putString("isSucess", "1")

                            val json = gson.toJson(response)
                            val sp = NewSharedPreference.getInstance()
                            sp.putString("productCategoryResponse", json)

                        } catch (e: Exception) {
                            Log.e("check1", e.toString())
                        }
                    } catch (e: Exception) {
                        Log.e("check2", e.toString())
                    }

                }
                // The flag and the cached list are left as they were, so they can still reflect an
                // earlier successful load.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("check3", e.toString())
                }
            })
            )
    }
}
