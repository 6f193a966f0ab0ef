/*
 * Loads one custom post through AmsServices on a background thread and hands it to observers
 * through LiveData. Calling fetCustomPostData sets loading to true. The Single's result then
 * arrives on the main thread, where loading is cleared and, on success, the response goes into
 * customPostResponseModel. pagesDataResponseModel and errorLoading are exposed but not written
 * here.
 */
package com.synetec.app243826.Mvvm.views.activity.BlogDetails

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomPostViewModel : ViewModel() {
    val customPostResponseModel = MutableLiveData<BlogListResponseModel>()
    val pagesDataResponseModel = MutableLiveData<List<BlogListResponseModel>>()


    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val errorLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Kotlin already generates getters for these properties, so explicit functions with the same
     * names would clash on the JVM; JvmName gives them distinct names such as errorLoadingData.
     */
    @JvmName("errorLoadingData") fun getErrorLoading() = errorLoading
    @JvmName("loadingData") fun getLoading() = loading
    @JvmName("customPostResponseModelData") fun getCustomPostResponseModel() = customPostResponseModel

    fun fetCustomPostData(value_: String) {
        FetchCustomPostData(value_)
    }

    private fun FetchCustomPostData(value_: String) {
        loading.value = true
        disposable.addAll(
            spellService.getCustomPostData(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BlogListResponseModel>() {
                    override fun onSuccess(value: BlogListResponseModel) {
                        try {
                            loading.value = false
                            customPostResponseModel.value = value
                            // The response is published before this check, so a null title only
                            // logs under CustomPostResponse1; observers still receive the value.
                            val titleId = customPostResponseModel.value!!.title!!
                            Log.e("CustomPostResponse", "${titleId.rendered}")
                        } catch (e: Exception) {
                            Log.e("CustomPostResponse1", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        // On failure only loading is cleared, and customPostResponseModel keeps
                        // whatever it held before.
                        loading.value = false
                        Log.e("CustomPostError", e.toString())
                    }
                })
        )

    }


}
