/*
 * Runs portal app-list requests through AmsServices with RxJava and publishes each result into
 * LiveData for the UI to observe. fetchPortalAppList uses its type argument to choose between the
 * sign-in list call and the token-check call. fetchPortalAppListSearch calls the same list
 * endpoint as sign-in, but it posts to a separate search LiveData and records a "SearchLoadStatus"
 * preference. Every request runs on a new thread and delivers its result on the main thread, and
 * all subscriptions are collected in one CompositeDisposable.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestAppListModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PortalAppListViewModel : ViewModel() {

    /**
     * Receives only the sign-in list result. Searches go to portalAppListSearchResponseModel, so
     * the two results never overwrite each other.
     */
    val portalAppListResponseModel = MutableLiveData<PortalAppListResponseModel>()
    /**
     * Set only by the token-check call, which returns a different response type from the list
     * calls.
     */
    val portalcheckAppListResponseModel = MutableLiveData<PortalAppListCheckResponseModel>()
    val portalAppListSearchResponseModel = MutableLiveData<PortalAppListResponseModel>()
    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()


    /**
     * Holds every subscription started by the private fetch methods.
     */
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    /**
     * Set to true when any request starts, and set to false by the error handlers.
     */
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    //fetches the app list for type "1", otherwise runs the token check list call
    fun fetchPortalAppList(_limit: Int, _page: Int, _portalSearc: String,type : String) {
        // Only the exact string "1" selects the sign-in list. Any other value runs the token-check
        // call, with the same limit, page and search text.
        if (type.equals("1")){
            fetchSignInData(_limit, _page, _portalSearc)
        }else{
            checkTokenData(_limit, _page, _portalSearc)
        }
    }

    //function for fetch search data
    fun fetchPortalAppListSearch(_limit: Int, _page: Int, _portalSearc: String) {
        fetchSearchData(_limit, _page, _portalSearc)
    }

    private fun fetchSignInData(_limit: Int, _page: Int, _portalSearc: String) {
        // Every call in this class packs its three arguments into the same request model.
        val requestAppListModel = RequestAppListModel(_limit, _page, _portalSearc)
        loading.value = true
        disposable.addAll(spellService.portalAppList(requestAppListModel)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<PortalAppListResponseModel>() {
                override fun onSuccess(t: PortalAppListResponseModel) {
                    // Assigning value notifies active observers synchronously, so an exception
                    // thrown by one of them is logged here instead of reaching RxJava.
                    try {
                        portalAppListResponseModel.value = t
                        loading.value = true
                        Log.e("AppsListData", t.toString())
                        Log.e("AppsListApi", "hit")
                    } catch (e: Exception) {
                        Log.e("AppsListApi", "${e.toString()}")
                    }
                }

                // Errors are not published to any LiveData. Only loading changes, and the previous
                // list value stays in place.
                override fun onError(e: Throwable) {
                    loading.value = false

                }

            }))
    }


    private fun checkTokenData(_limit: Int, _page: Int, _portalSearc: String) {
        val requestAppListModel = RequestAppListModel(_limit, _page, _portalSearc)
        loading.value = true
        // Same request shape as fetchSignInData, but it calls checkportalAppList and expects a
        // PortalAppListCheckResponseModel.
        disposable.addAll(spellService.checkportalAppList(requestAppListModel)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<PortalAppListCheckResponseModel>() {
                override fun onSuccess(t: PortalAppListCheckResponseModel) {
                    try {
                        portalcheckAppListResponseModel.value = t
                        loading.value = true
                        Log.e("AppsListData", t.toString())
                        Log.e("AppsListApi", "hit")
                    } catch (e: Exception) {
                        Log.e("AppsListApi", "${e.toString()}")
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false

                }

            }))
    }


    private fun fetchSearchData(_limit: Int, _page: Int, _portalSearc: String) {
        val requestAppListModel = RequestAppListModel(_limit, _page, _portalSearc)
        loading.value = true
        // Calls the same portalAppList endpoint as fetchSignInData; only the LiveData that
        // receives the result differs.
        disposable.addAll(spellService.portalAppList(requestAppListModel)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<PortalAppListResponseModel>() {
                override fun onSuccess(t: PortalAppListResponseModel) {
                    try {
                        // The flag is written as "1" on both success and failure, so it records
                        // that a search finished, not that it succeeded.
                        NewSharedPreference.getInstance().putString("SearchLoadStatus","1")
                        portalAppListSearchResponseModel.value = t
                        loading.value = true
                        // Logs the LiveData holder object rather than the response t.
                        Log.e("check",portalAppListSearchResponseModel.toString())

                    } catch (e: Exception) {
                        Log.e("check" ,e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    NewSharedPreference.getInstance().putString("SearchLoadStatus","1")
                    loading.value = false
                    Log.e("checks","${e.toString()}")
                }

            }))
    }


}
