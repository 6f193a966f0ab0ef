/*
 * Fetches product lists from the service through six entry points and publishes every result into
 * one shared LiveData list. Each public method only forwards to a private fetcher. Each fetcher
 * sets loading, subscribes off the main thread and handles the callbacks on the main thread. All
 * subscriptions go into one composite that is cleared when the view model is cleared. Whichever
 * response arrives last replaces the list, no matter which request produced it.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

class ProductViewModel : ViewModel() {
    /**
     * All fetchers write here, so observers cannot tell which request produced the current list.
     * The search fetchers may also place a single parsed error object here.
     */
    val portalAppListResponseModel = MutableLiveData<List<ProductResonseModel>>()
    /**
     * A new request does not cancel an earlier one. Each subscription stays in this composite
     * until onCleared clears it.
     */
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    var _submitData: Int? = 1
    val defaultLoadError = MutableLiveData<Boolean>()
    /**
     * Every entry point must be called on the main thread, because its fetcher sets loading with
     * setValue before subscribing.
     */
    fun fetchPortalAppList(
        query: String

    ) {
        FetchProductList(query)
    }

    fun fetchFromBottomAppList(
        query: String

    ) {
        FetchBottomProductList(query)
    }

    /**
     * This method and the scroll variant below call the same search endpoint. They differ only in
     * the scheduler the request runs on.
     */
    fun fetchSearchPortalAppList(

        value: String

    ) {
        FetchSearchProductList(value)

    }

    fun fetchSearchPortalScrollAppList(

        value: String

    ) {
        FetchSearchProductScrollList(value)

    }

    /**
     * Both new-product entry points call the same endpoint. Their success handlers differ only in
     * when the load status preference is written.
     */
    fun fetchNewProductAppList(

        value: String

    ) {
        FetchNewProductList(value)

    }

    fun fetchNewScrollProductAppList(

        value: String

    ) {
        FetchNewProductSeacrhList(value)

    }

    private fun FetchProductList(locationId: String) {
        loading.value = true
        // With two subscribeOn calls, RxJava uses the one nearest the source, so the request runs
        // on the io scheduler. observeOn then returns the callbacks to the main thread.
        disposable.addAll(
            spellService.getProductList(

                locationId


            )
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                    override fun onSuccess(value: List<ProductResonseModel>) {
                        // The catch only logs; it covers exceptions that active observers throw
                        // while setValue notifies them synchronously.
                        try {
                            loading.value = true
                            portalAppListResponseModel.value = value

                            Log.e("ProductListApi", "hit")
                        } catch (e: Exception) {

                            Log.e("ProductListApi", e.toString())

                        }

                    }

                    override fun onError(e: Throwable) {

                        // Only failure clears loading, and the list keeps its previous value.
                        loading.value = false
                        Log.e("ProductListApiFail", e.toString())
                    }

                })
        )
    }

    /**
     * Same flow as FetchProductList, but with the bottom-list endpoint; its results overwrite the
     * same shared list.
     */
    private fun FetchBottomProductList(locationId: String) {
        loading.value = true
        disposable.addAll(
            spellService.getProductFromBotttomList(

                locationId

            )
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                    override fun onSuccess(value: List<ProductResonseModel>) {
                        try {
                            loading.value = true
                            portalAppListResponseModel.value = value

                            Log.e("ProductListApi", "hit")
                        } catch (e: Exception) {

                            Log.e("ProductListApi", e.toString())

                        }

                    }

                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("ProductListApiFail", e.toString())
                    }

                })
        )
    }

    private fun FetchSearchProductList(query: String) {
        loading.value = true
        disposable.addAll(
            spellService.getProductSearchList(
                query

            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                    override fun onSuccess(value: List<ProductResonseModel>) {
                        try {
                            // Stores "1" under the load status key before the list is published.
                            // The empty catch swallows observer exceptions without logging them.
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus(),"1");
                            portalAppListResponseModel.value = value;
                            loading.value = true


                        } catch (e: Exception) {

                        }

                    }

                    override fun onError(e: Throwable) {

                        Log.e("String",e.toString())
                        // HTTP error responses are parsed below. Network and other failures set
                        // loading to false, as the other fetches do.
                        if (e is HttpException) {
                            val exception: HttpException = e
                            val response = exception?.response()
                            val responseBody = response?.errorBody()
                            val gson = Gson()
                            // The adapter is for a single model, so the error body is parsed as
                            // one object, not as a list.
                            val adapter = gson.getAdapter(ProductResonseModel::class.java)

                            try {
                                // The error body can be read only once. If it is empty or not
                                // valid JSON, parsing fails and the failure is only logged.
                                val errorParser: ProductResonseModel = adapter.fromJson(responseBody?.string())
                                Log.d("test", " code = " + errorParser.message)
                                // Wraps the parsed error in a one-element list so it reaches the
                                // same observers as normal results. For example, an error body
                                // whose JSON carries a message gives a list whose only item holds
                                // that message.
                                portalAppListResponseModel.value = listOf(errorParser)
                            } catch (e1: Exception) {
                                Log.d("test", " Error in parsing")

                            }

                            // Loading ends true for any HTTP error, whether or not the body
                            // parsed.
                            loading.value = true
                        } else {
                            loading.value = false
                        }
                    }

                })
        )
    }

    /**
     * Scroll variant of the search: same endpoint and same handling, but the request runs on the
     * io scheduler instead of a new thread.
     */
    private fun FetchSearchProductScrollList(query: String) {
        loading.value = true
        disposable.addAll(
            spellService.getProductSearchList(
                query

            )
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                    override fun onSuccess(value: List<ProductResonseModel>) {
                        try {
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus(),"1");
                            portalAppListResponseModel.value = value;
                            loading.value = true


                        } catch (e: Exception) {


                        }

                    }

                    override fun onError(e: Throwable) {

                        Log.e("String",e.toString())
                        // Same branch as in FetchSearchProductList: an HTTP error with a parsable
                        // body replaces the list with one item and leaves loading true, while any
                        // other throwable sets loading false.
                        if (e is HttpException) {
                            val exception: HttpException = e
                            val response = exception?.response()
                            val responseBody = response?.errorBody()
                            val gson = Gson()
                            val adapter = gson.getAdapter(ProductResonseModel::class.java)

                            try {
                                val errorParser: ProductResonseModel = adapter.fromJson(responseBody?.string())
                                Log.d("test", " code = " + errorParser.message)
                                portalAppListResponseModel.value = listOf(errorParser)
                            } catch (e1: Exception) {
                                Log.d("test", " Error in parsing")

                            }

                            loading.value = true
                        } else {
                            loading.value = false
                        }
                    }

                })
        )
    }

    private fun FetchNewProductList(query: String) {
        loading.value = true
        disposable.addAll(
            spellService.getNewProductSearchList(
                query


            )
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                    // The preference is written after the list is published, so an exception
                    // thrown by an observer skips that write. FetchNewProductSeacrhList writes the
                    // preference first.
                    override fun onSuccess(value: List<ProductResonseModel>) {
                        try {
                            loading.value = true
                            portalAppListResponseModel.value = value
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus(),"1");

                        } catch (e: Exception) {

                            Log.e("checkss23", e.toString())

                        }

                    }

                    // This failure path clears loading without logging the throwable.
                    override fun onError(e: Throwable) {

                        loading.value = false
                    }

                })
        )
    }

    private fun FetchNewProductSeacrhList(query: String) {
        loading.value = true
        disposable.addAll(
            spellService.getNewProductSearchList(
                query


            )
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<ProductResonseModel>>() {
                    override fun onSuccess(value: List<ProductResonseModel>) {
                        try {
                            NewSharedPreference.getInstance().putString(Constants.isLoadStatus(),"1");
                            loading.value = true
                            portalAppListResponseModel.value = value

                        } catch (e: Exception) {

                            Log.e("checkss23", e.toString())

                        }

                    }

                    override fun onError(e: Throwable) {

                        loading.value = false
                    }

                })
        )
    }

    /**
     * clear() disposes every pending subscription, so no late callback writes to the LiveData
     * after the view model is gone. The composite stays usable afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()

    }

}
