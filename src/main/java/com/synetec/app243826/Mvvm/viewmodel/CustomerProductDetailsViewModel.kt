/*
 * Loads a product's details and its variation list through two independent requests, and publishes
 * each in its own LiveData. Each reply is also cached as JSON in NewSharedPreference. Both
 * requests share one `loading` flag. If they run together, the first to finish sets it to false
 * while the other is still in flight. Requests run on a new thread and report on the main thread.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerProductDetailsViewModel : ViewModel() {

    /**
     * This holds the latest details reply and is set only after that reply has been cached under
     * "_productDetailsData".
     */
    val _relatedProductDetailsResponseViewModel = MutableLiveData<ProductResonseModel>()
    /**
     * This holds the latest variation list and is set before that list is cached under
     * "_productAttributeData".
     */
    val _attributesResponseViewModel = MutableLiveData<List<ProductResonseModel>>()

    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val apiStatus = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    fun _productDetailsLoadData(_relatedProductId : String) {
        fetchProductDetailsData(_relatedProductId)
    }

    /**
     * The id is passed unchanged to `getAttributesProductList`. Inside, it is named `menuValue`
     * but it is the same string.
     */
    fun _productVariationListDetailsLoadData(_relatedProductId : String) {
        fetchProductVariationList(_relatedProductId)
    }

    private fun fetchProductDetailsData(_relatedProductId : String) {
        loading.value = true
        disposable.addAll(spellService.getCustomerProductDetailsData(_relatedProductId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<ProductResonseModel>() {
                // The inner try covers serialization, the preference write and publishing, and
                // logs as checkProduct1. The outer try only wraps the `loading` reset, which runs
                // before them.
                override fun onSuccess(value: ProductResonseModel) {
                    try {
                        loading.value = false
                        try {
                            val gson = Gson()
                            val json: String = gson.toJson(value)
                            val mNewSharedPreferences = NewSharedPreference.getInstance()!!
                            // The cache is written before the LiveData is set, so an observer that
                            // reads "_productDetailsData" during dispatch gets this reply.
                            mNewSharedPreferences.putString("_productDetailsData", json)
                            _relatedProductDetailsResponseViewModel.value =
                                value
                        } catch (e: Exception) {
                            Log.e("checkProduct1", e.toString())
                        }
                    } catch (e: Exception) {
                        Log.e("checkProduct2", e.toString())
                    }

                }

                // A failure lowers the shared `loading` flag and logs. The details LiveData keeps
                // its earlier value.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checkProduct3", e.toString())
                }
            }))
    }

    private fun fetchProductVariationList(menuValue : String) {
        loading.value = true
        disposable.addAll(spellService.getAttributesProductList(menuValue)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                override fun onSuccess(value: List<ProductResonseModel>) {
                    try {
                        loading.value = false
                        // This is published before the cache write below, so an observer that
                        // reads "_productAttributeData" during dispatch still sees the previously
                        // cached list.
                        _attributesResponseViewModel.value = value
                        val gson = Gson()
                        val json: String = gson.toJson(value)
                        val mNewSharedPreferences = NewSharedPreference.getInstance()!!
                        mNewSharedPreferences.putString("_productAttributeData", json)
                    } catch (e: Exception) {
                        Log.e("checkss23", e.toString())
                    }
                }

                // A failure here only lowers the shared `loading` flag. Nothing is logged and no
                // error value is set.
                override fun onError(e: Throwable) {
                    loading.value = false;
                }
            }))
    }
}
