/*
 * Sends a product review to an endpoint whose address is read from NewSharedPreference, and
 * publishes the server's reply through submitReviewResponse. defaultData hands its five fields to
 * reviewSubmitData. That method builds a ReviewSubmitModel, subscribes on a new thread and
 * delivers the result on the main thread.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.synetec.app243826.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Submits a product review. loading is true from the start of the request and returns to
 * false when the request ends, on success or on error.
 */
class ReviewSubmitViewModel : ViewModel(){

    /**
     * Set only on success; a failed request leaves the previous response in place.
     */
    val submitReviewResponse = MutableLiveData<SubmitReviewSubmitResponse>()
    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()
    /**
     * Keeps each review subscription so they can be disposed together.
     */
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * All five values are strings and are forwarded unchanged and in order; rating is not parsed
     * or checked here.
     */
    fun defaultData(
        product_id: String,
        rating: String,
        reviewer: String,
        reviewer_email: String,
        review: String,
    ) {
        reviewSubmitData(product_id,rating,reviewer,reviewer_email,review)
    }


    private fun reviewSubmitData(
        product_id: String,
        rating: String,
        reviewer: String,
        reviewer_email: String,
        review: String,
    ) {
        // Fields go to ReviewSubmitModel by position, so this order must match its constructor.
        val model = ReviewSubmitModel(product_id,rating,reviewer,reviewer_email,review)
        loading.value = true
        // The endpoint is read under Constants.getCustomerProductSubmitReviewApi when this call is
        // built, so it must already be stored by then; a value stored later does not affect a
        // request already sent.
        disposable.addAll(
            spellService.reviewSubmit(NewSharedPreference.getInstance().getString(Constants.getCustomerProductSubmitReviewApi),model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SubmitReviewSubmitResponse>() {
                    override fun onSuccess(value: SubmitReviewSubmitResponse) {
                        // Setting the value runs active observers at once; an exception from them
                        // is logged here and does not leave onSuccess.
                        try {
                            submitReviewResponse.value = value
                            // The request has ended, so loading returns to false.
                            loading.value = false
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    // Network or parsing failures end here; nothing is posted to
                    // submitReviewResponse.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }
                })
        )
    }
}
