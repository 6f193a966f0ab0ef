/*
 * Loads lists of page data through AmsServices and exposes them to the UI as LiveData. Each public
 * fetch method delegates to a private one. That method sets loading to true, subscribes to the
 * service call on a new thread and receives the result on the main thread, where setValue is
 * allowed. On success the list goes into pagesDataResponseModel and loading becomes false. On
 * error only loading changes, so pagesDataResponseModel keeps its previous value. Subscriptions
 * from both paths collect in one CompositeDisposable.
 */
package com.synetec.app243826.Mvvm.views.activity.PageDetails

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PageDetailsViewModel : ViewModel() {
    /**
     * Holds the last successful list from either fetch path, since both write to it.
     */
    val pagesDataResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    /**
     * Collects the subscription from every fetch call, from either path.
     */
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    /**
     * Set to true when a fetch starts and back to false in its success or error callback.
     */
    val loading = MutableLiveData<Boolean>()
    val loadError = MutableLiveData<Boolean>()

    fun fetchPageData(value_: String) {
        FetchPageData(value_)
    }

    fun fetchPageData_(value_: String) {
        FetchPageData_(value_)
    }

    /**
     * Fetches through getPageData_. The list is set before loading becomes false, so observers of
     * the list still see loading as true.
     */
    private fun FetchPageData_(value_: String) {
        loading.value = true
        disposable.addAll(
            spellService.getPageData_(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                    override fun onSuccess(t: List<BlogListResponseModel>) {
                        // LiveData calls observers synchronously inside setValue. If a list
                        // observer throws here, loading.setValue(false) is skipped and the catch
                        // only logs.
                        try {
                            pagesDataResponseModel.setValue(t)
                            loading.setValue(false)
                            Log.e("PageApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PageApi1", "error")
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The error path also sets loading back to false.
                        loading.setValue(false)
                        Log.e("PageApiFail", "fail")
                    }
                })
        )
    }

    /**
     * The same flow through getPageData, except that loading becomes false before the list is set.
     */
    private fun FetchPageData(value_: String) {
        loading.value = true
        disposable.addAll(
            spellService.getPageData(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                    override fun onSuccess(t: List<BlogListResponseModel>) {
                        try {
                            loading.setValue(false)
                            pagesDataResponseModel.setValue(t)
                            // Logs the first item's rendered title. For an empty list, both values
                            // are already set when [0] throws, and the catch logs the exception
                            // under "PagesReponse1". A null title also throws at the second !!.
                            Log.e(
                                "PagesReponse",
                                pagesDataResponseModel.value!![0].title!!.rendered
                                    .toString()
                            )
                        } catch (e: Exception) {
                            Log.e("PagesReponse1", e.toString())
                        }
                    }

                    // Logs the Throwable and leaves pagesDataResponseModel unchanged.
                    override fun onError(e: Throwable) {
                        loading.setValue(false)
                        Log.e("PagesReponseError", e.toString())
                    }
                })
        )
    }
}
