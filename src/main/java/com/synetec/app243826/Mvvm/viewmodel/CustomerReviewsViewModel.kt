/*
 * Each call starts one RxJava request on a new thread and delivers the result to LiveData on the
 * main thread. loading is set to true at the start and to false on either outcome, and then the
 * list or the error flag is set. Every subscription joins one CompositeDisposable, which is
 * cleared with the ViewModel. Two calls run two requests, and whichever finishes last sets the
 * list.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.synetec.app243826.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Loads all reviews of one product (first page of 100) for the product details screen.
 */
class CustomerReviewsViewModel : ViewModel() {

    val reviewsAllProduct = MutableLiveData<List<ProductReviewsResponseModel>>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun _reviewsLoadData(productId: String, token: String) {
        loading.value = true
        disposable.add(
            spellService.getCustomerReviesProductData("1", "100", productId)!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductReviewsResponseModel?>?>() {
                    override fun onSuccess(value: List<ProductReviewsResponseModel?>) {
                        loading.value = false
                        // filterNotNull drops null entries, so observers get only non-null models,
                        // possibly fewer than the response held.
                        reviewsAllProduct.value = value.filterNotNull()
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        defaultLoadError.value = true
                        Log.e("reviewsAllProduct", e.toString())
                    }
                })
        )
    }

    /**
     * Clearing disposes pending requests, so no callback writes to the LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
