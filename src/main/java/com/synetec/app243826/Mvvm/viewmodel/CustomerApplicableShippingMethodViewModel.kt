/*
 * Asks the backend which shipping methods apply to the current cart and publishes the list for
 * observers. The first request argument is read from shared preferences under the key from
 * Constants, and the shipping address, free-shipping flag, customer id, coupon lines and line
 * items are packed into one ShippingMethodsRequest. The Single runs on a new thread and reports
 * back on the main thread, where loading, error and the result LiveData are updated.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.synetec.app243826.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomerApplicableShippingMethodViewModel: ViewModel() {
    /**
     * Holds the most recent successful list; it is not reset on failure.
     */
    val shippingMethodResponse = MutableLiveData<List<ShippingMethodsResponse>>()

    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun getShippingMethods(shipping:JsonObject,free_shipping:Boolean,customerId:String,couponLineArray:ArrayList<JsonObject>,line_items:JsonArray) {
        Log.e("shippingvalue",shipping.toString())
        getShppingMethodsData(shipping, free_shipping, customerId,couponLineArray,line_items)
    }

    private fun getShppingMethodsData(shipping: JsonObject,free_shipping: Boolean,customerId: String,couponLineArray:ArrayList<JsonObject>,line_items: JsonArray) {
        loading.value = true

        // Both !! operators require the preference store and the stored value to exist; otherwise
        // a NullPointerException is thrown here on the caller's thread, before any subscription,
        // and loading stays true.
        disposable.addAll(
            spellService.getApplicableShippingMethods(
                NewSharedPreference.getInstance()!!.getString(Constants.getGetApplicableShippingApi())!!,
                    ShippingMethodsRequest(
                    shipping,
                    free_shipping,
                    customerId,
                    couponLineArray,
                    line_items)
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    DisposableSingleObserver<List<ShippingMethodsResponse>>() {
                    // loading is cleared first, so it turns false even if the later preference
                    // write throws; the load status flag is set to "1" before the list is
                    // published.
                    override fun onSuccess(t: List<ShippingMethodsResponse>) {
                        try {
                            loading.value = false
                            NewSharedPreference.getInstance()!!.putString(Constants.isLoadStatus(),"1")
                            shippingMethodResponse.value = t
                            Log.e("ShippingMethodApi","hit")
                        }catch (e:Exception){
                            Log.e("ShippingMethodApi",e.toString())
                        }
                    }
                    // On failure, loading is cleared and error is set so observers are notified.
                    override fun onError(e: Throwable) {
                        Log.e("ShippingMethodApiFail",e.toString())
                        loading.value = false
                        error.value = true
                    }
                })
        )
    }


}
