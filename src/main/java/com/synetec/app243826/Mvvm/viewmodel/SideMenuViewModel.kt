/*
 * Fetches three side-menu lists, for menu items, categories and included pages, each through its
 * own AmsServices call. Each list is published to its own LiveData and cached as JSON in
 * preferences. Each public method first blanks its preference key and then starts the private
 * fetch, so readers of that key see an empty string until a response arrives, and the key stays
 * empty on failure. All three fetches share one loading flag, so when requests overlap, the first
 * to finish sets it false while the others are still running. Subscriptions are collected in one
 * CompositeDisposable.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class SideMenuViewModel : ViewModel(){

    val customeSideMenuResponseModel = MutableLiveData<List<CustomerSideMenuRespnse>?>()
    val customerSideMenuCategoryRespnse = MutableLiveData<List<CustomerSideMenuCategoryRespnse>?>()
    val customerSideMenuIncludeRespnse = MutableLiveData<List<CustomerSideMenuIncludeRespnse>?>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()

    /**
     * menuValue is passed unchanged to getSideMenuData as the only request input.
     */
    fun menuLoadData(menuValue :String) {
        NewSharedPreference.getInstance().putString("_menuData", "")
        fetchSideMenuData(menuValue)
    }
    /**
     * Blanking the cached categories first means a failed request leaves an empty string under
     * _menuCategoryData rather than an older list.
     */
    fun sideMenuCatgeGoryData(menu :String)
    {
        NewSharedPreference.getInstance().putString("_menuCategoryData", "")
        fetchSideMenuCategoryData(menu)
    }
    /**
     * The included-pages fetch follows the same sequence: clear _menuIncludeData, then request
     * with the menu string as the argument to getSideMenuPagesData.
     */
    fun sideMenuIncludeData(menu :String)
    {
        NewSharedPreference.getInstance().putString("_menuIncludeData", "")
        fetchSideMenuInclData(menu)
    }
    private fun fetchSideMenuData(menuValue :String) {
        loading.value=true
        disposable.addAll(
            spellService.getSideMenuData(menuValue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerSideMenuRespnse>>() {
                        override fun onSuccess(value: List<CustomerSideMenuRespnse>) {
                            try{
                                loading.value = false
                                // The list is published before serialization, so observers get it
                                // even if caching below fails and the key stays empty.
                                customeSideMenuResponseModel.value = value
                                var productData =  Gson().toJson(value)
                                NewSharedPreference.getInstance().putString("_menuData", productData)
                                Log.e("check", customeSideMenuResponseModel.toString())
                            }catch (ex:Exception){
                                Log.e("check", ex.toString())
                            }
                        }
                        override fun onError(e: Throwable) {
                            loading.value = false
                            Log.e("checks", e.toString())
                        }
                    })
        )
    }
    private fun fetchSideMenuCategoryData(menu :String) {
        loading.value=true
        disposable.addAll(
            spellService.getSideMenuCatData(NewSharedPreference.getInstance().getString(Constants.customerGetAllCategoryApi)+ "?type:menu")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerSideMenuCategoryRespnse>>() {
                        override fun onSuccess(value: List<CustomerSideMenuCategoryRespnse>) {
                            try{
                                loading.value = false
                                // On success the categories are published and then cached under
                                // _menuCategoryData, replacing the empty string written by
                                // sideMenuCatgeGoryData.
                                customerSideMenuCategoryRespnse.value = value
                                var productData =  Gson().toJson(value)
                                NewSharedPreference.getInstance().putString("_menuCategoryData", productData)
                                Log.e("checkss", customerSideMenuCategoryRespnse.toString())
                            }catch (ex:Exception){
                                Log.e("check", ex.toString())
                            }
                        }
                        override fun onError(e: Throwable) {
                            loading.value = false
                            Log.e("checks", e.toString())
                        }
                    })
        )
    }
    private fun fetchSideMenuInclData(menu :String) {
        loading.value=true
        disposable.addAll(
            spellService.getSideMenuPagesData(menu)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CustomerSideMenuIncludeRespnse>>() {
                        override fun onSuccess(value: List<CustomerSideMenuIncludeRespnse>) {
                            try{
                                // Success and onError both reset loading to false.
                                loading.value = false
                                // Unlike the other two fetches, this one logs nothing on success.
                                customerSideMenuIncludeRespnse.value = value
                                var productData =  Gson().toJson(value)
                                NewSharedPreference.getInstance().putString("_menuIncludeData", productData)
                            }catch (ex:Exception){
                                Log.e("check", ex.toString())
                            }
                        }
                        // The LiveData keeps its previous list and _menuIncludeData stays blank
                        // after a failure.
                        override fun onError(e: Throwable) {
                            loading.value = false
                            Log.e("checks", e.toString())
                        }
                    })
        )
    }
}
