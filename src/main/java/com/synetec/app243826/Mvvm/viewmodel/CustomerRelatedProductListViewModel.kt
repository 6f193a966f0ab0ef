/*
 * Loads two lists for a product screen, related products and paged reviews, and publishes each
 * through its own LiveData. Each public method forwards to a private fetch. That fetch raises the
 * shared loading flag, subscribes to the service's Single on a new thread and handles the result
 * on the main thread. Because both fetches share one loading flag, it drops to false as soon as
 * either request finishes, even if the other is still running. Failures only clear loading and
 * log, which leaves the previously published list unchanged.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.synetec.app243826.Mvvm.services.AmsServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerRelatedProductListViewModel : ViewModel(){

    /**
     * Holds the latest related-product list; a failed fetch does not replace it.
     */
    val _relatedProductResponseViewModel=MutableLiveData<List<ProductResonseModel>>()
    val _reviewsProductResponseViewModel= MutableLiveData<List<ProductReviewsResponseModel>>()
    private val disposable = CompositeDisposable()
    private val spellService= AmsServices()


    val loading = MutableLiveData<Boolean>()
    /**
     * Set to true after a successful reviews fetch and never set back to false here, so it stays
     * true through later failed fetches.
     */
    val apiStatus=MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun _relatedProductLoadData(_relatedProductId:String){
        fetchCategoryRelatedProductData(_relatedProductId)
    }

    /**
     * The paging values reach the service as the exact strings given; no parsing or range check
     * happens here.
     */
    fun _reviewsProductLoadData(page:String,perPage:String,productId:String){
        fetchProductReviesData(page,perPage,productId)
    }

    private fun fetchCategoryRelatedProductData(_relatedProductId: String) {
        loading.value = true
        disposable.addAll(
            spellService.getCustomerRelatedProductData(_relatedProductId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {

                    override fun onSuccess(value: List<ProductResonseModel>) {
                        try {
                            loading.value = false
                            // Because of this inner try, an exception while publishing is logged
                            // under checkProduct1, and the outer catch only sees failures from
                            // clearing loading.
                            try {
                                _relatedProductResponseViewModel.value = value

                                Log.e("checkProduct", _relatedProductResponseViewModel.toString())
                            }catch (e:Exception){
                                Log.e("checkProduct1", e.toString())
                            }

                        }catch (e:Exception){
                            Log.e("checkProduct2", e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checkProduct3", e.toString())
                    }

                })
        )
    }
    private fun fetchProductReviesData(page: String,perPage: String,productId:String) {
        loading.value = true
        disposable.addAll(
            spellService.getCustomerReviesProductData(page,perPage,productId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductReviewsResponseModel>>() {

                    override fun onSuccess(value: List<ProductReviewsResponseModel>) {
                        try {
                            loading.value = false
                            // Set before the list is published, so observers of apiStatus run
                            // before observers of the reviews.
                            apiStatus.value = true
                            try {
                                _reviewsProductResponseViewModel.value = value

                                Log.e("checkProductReviews", _reviewsProductResponseViewModel.toString())
                            }catch (e:Exception){
                                Log.e("checkProduct1", e.toString())
                            }

                        }catch (e:Exception){
                            Log.e("checkProduct2", e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checkProduct3", e.toString())
                    }

                })
        )
    }
}
