/*
 * Fetches the blog category list from an endpoint whose address is read from NewSharedPreference
 * under Constants.getAllBlogCategoryApi, and publishes it through LiveData. categoryLoadData sets
 * loading to true, then subscribes to the service's Single on a new thread and receives the
 * outcome on the Android main thread. On success the list goes to customerCategoryRespnse and is
 * also saved as JSON under "blogCategoryResponse". On failure only loading is cleared, and the
 * error is logged.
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

class CustomerBlogCategoryViewModel : ViewModel() {


    /**
     * Stays unset until the first successful response, so a failed load leaves observers with no
     * value at all, or with the previous list.
     */
    val customerCategoryRespnse = MutableLiveData<List<CustomerCategoryResponseModel>>()
    /**
     * Every call to categoryLoadData adds one more subscription to this container.
     */
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    fun categoryLoadData() {
        fetchCategoryMenuData()
    }

    private fun fetchCategoryMenuData() {
        // LiveData.setValue must run on the main thread, so categoryLoadData has to be called from
        // there.
        loading.value = true
        disposable.addAll(spellService.getCustomerBlogCatData( NewSharedPreference.getInstance().getString(Constants.getAllBlogCategoryApi))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerCategoryResponseModel>>() {
                override fun onSuccess(response: List<CustomerCategoryResponseModel>) {
                    try {
                        loading.value = false
                        customerCategoryRespnse.value = response
                        // The cache write comes after the list is published, so a Gson or storage
                        // failure is only logged and observers still get the data.
                        try {
                            val gson = Gson()
                            val json = gson.toJson(response)
                            val sp = NewSharedPreference.getInstance()
                            sp.putString("blogCategoryResponse", json)
                        } catch (e: Exception) {
                            Log.e("check1", e.toString())
                        }
                    } catch (e: Exception) {
                        Log.e("check2", e.toString())
                    }

                }

                // customerCategoryRespnse and the cached JSON keep whatever they held before.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("check3", e.toString())
                }
            })
        )
    }
}
