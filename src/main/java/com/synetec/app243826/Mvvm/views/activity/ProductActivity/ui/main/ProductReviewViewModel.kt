/*
 * Loads reviews for one product within a page range and publishes them through LiveData. The
 * public fetch method only forwards to the private fetcher. That fetcher sets loading, runs the
 * service call on a new thread and delivers the list on the main thread, where setValue is
 * allowed. Each request's subscription is added to one composite.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ProductReviewViewModel : ViewModel() {


    val portalAppListResponseModel = MutableLiveData<List<ReviewModelClass>>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun fetchPortalAppList(
        pageStartCount: String,
        pageEndCount: String,
        productId: String
    ) {
        FetchProductList(pageStartCount, pageEndCount, productId)
    }

    private fun FetchProductList(
        pageStartCount: String,
        pageEndCount: String,
        productId: String
    ) {
        // Uses setValue, so the caller must be on the main thread; loading turns true before the
        // request starts.
        loading.value = true
        disposable.addAll(
            spellService.getProductReviewList(
                pageStartCount,
                pageEndCount,
                productId
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ReviewModelClass>>() {
                    // The catch only logs, and it covers exceptions thrown by active observers,
                    // because setValue notifies them synchronously.
                    override fun onSuccess(value: List<ReviewModelClass>) {
                        try {
                            loading.value = true
                            portalAppListResponseModel.value = value

                            Log.e("ProductListApi", "hit")
                        } catch (e: Exception) {

                            Log.e("ProductListApi", e.toString())

                        }

                    }

                    override fun onError(e: Throwable) {

                        // Only failure clears loading; the review list keeps its previous value,
                        // so observers see no other change.
                        loading.value = false
                        Log.e("ProductListApiFail", e.toString())
                    }

                })
        )
    }


}
