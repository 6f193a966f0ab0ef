/*
 * Requests a taxonomy list for the given value through AmsServices.getTaxonomyList and publishes
 * it to taxonomyResponseModel. The request runs on a new thread and the callbacks run on the main
 * thread. loading is raised before the request and cleared in both callbacks. Unlike the other
 * view models here, nothing is cached in preferences. Subscriptions are collected in a
 * CompositeDisposable.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class TaxnomyCategoies : ViewModel(){

    val blogListResponseModel = MutableLiveData<List<BlogListResponseModel>?>()
    val taxonomyResponseModel = MutableLiveData<List<BlogListResponseModel>?>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    /**
     * value_ is forwarded unchanged as the only request argument, and each call adds another
     * subscription.
     */
    fun fetchTaxonomyList(value_ :String) {
        FetchTaxonomyList(value_)
    }

    private fun FetchTaxonomyList(value_ :String) {
        loading.value=true
        disposable.addAll(
            spellService.getTaxonomyList(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                        override fun onSuccess(t: List<BlogListResponseModel>) {
                            try{
                                loading.value = false
                                taxonomyResponseModel.value = t
                                // An empty list makes [0] throw. The catch then logs it, but
                                // loading and taxonomyResponseModel are already set, so observers
                                // still receive the empty list.
                                Log.e("TaxonomyResponse", taxonomyResponseModel.value!![0].slug.toString())
                            }catch (ex:Exception){
                                ex.printStackTrace()
                                Log.e("TaxonomyResponse1", ex.toString())
                            }
                        }
                        // On failure the previously published list stays in taxonomyResponseModel.
                        override fun onError(e: Throwable) {
                            loading.value = false
                            Log.e("TaxonomyResponseError", e.toString())
                        }
                    })
        )
    }
}
