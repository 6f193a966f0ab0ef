/*
 * Loads the dashboard list from the endpoint stored under Constants.dashBoardApi. It caches the
 * list as JSON in NewSharedPreference and publishes it through dashboardResponseModel.
 * fetchDashBoardData is the public entry point; it calls the private fetchDashboardData. That
 * method sets loading to true and subscribes on a new thread, with results observed on the main
 * thread. A failure resets loading to false and writes a log entry.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class DashboardViewModel: ViewModel() {


    /**
     * Holds the latest list from the server, so observers receive the same list that was written
     * to the preference cache.
     */
    val dashboardResponseModel = MutableLiveData<List<DashboardResponseModel>?>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()



    fun  fetchDashBoardData( ){
        fetchDashboardData()
    }

    private fun fetchDashboardData() {


        loading.value = true

        disposable.addAll(
            spellService.getDashboardData(
                NewSharedPreference.getInstance().getString(Constants.dashBoardApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<DashboardResponseModel>?>() {
                    override fun onSuccess(t: List<DashboardResponseModel>) {
                        try {

                            // The list is turned back into JSON so it can be stored as a string.
                            // Other code can then read the last dashboard under the key
                            // responseDashBoardData.
                            val gson = Gson()
                            val json1 = gson.toJson(t)
                            // The key is first written as empty and then overwritten. The value
                            // left in storage is json1.
                            NewSharedPreference.getInstance().putString("responseDashBoardData","")
                            NewSharedPreference.getInstance().putString("responseDashBoardData",json1!!)
                            dashboardResponseModel.value=t
                            // loading remains true on success. Observers should use
                            // dashboardResponseModel to detect completion.
                            loading.value=true
                            Log.e("DashboardApi", "hit")
                        }catch (e:Exception){
                            Log.e("DashboardApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value=false
                        Log.e("DashboardApiFail", e.toString())
                    }
                })
        )
    }


}
