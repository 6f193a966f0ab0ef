/*
 * Submits a coupon code to the backend in two ways, one returning a list of coupon records and one
 * returning a validation message, and publishes each result through its own LiveData. Each request
 * runs as a Single on a new thread and is observed on the main thread, which lets the callbacks
 * assign LiveData values directly; every subscription is held in one CompositeDisposable. A
 * successful response also records a coupon status of "1" in shared preferences before the result
 * is published.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synetec.app243826.Mvvm.model.response.Coupon.CouponMessageResponseModel
import com.synetec.app243826.Mvvm.model.response.Coupon.CouponResponseModel
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CouponViewModel :ViewModel(){
    val _couponDataModel = MutableLiveData<List<CouponResponseModel>>()
    val _couponMessageDataModel = MutableLiveData<CouponMessageResponseModel>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * Public entry point; callers observe _couponDataModel and loading for the outcome.
     */
    fun couponData(coupon:String){
        fetchCouponData(coupon)
    }

    fun validCouponMessage(coupon:String){
        messageCouponData(coupon)
    }

    private fun fetchCouponData(coupon:String){
        loading.value = true
        disposable.addAll(
            spellService.getSubmitCouponData(coupon)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<CouponResponseModel>>(){
                    // If the preference write throws, the catch logs it and the list is not
                    // published.
                    override fun onSuccess(value: List<CouponResponseModel>) {

                        try {
                            NewSharedPreference.getInstance().putString(Constants.get_couponStatus(),"1")
                            _couponDataModel.value = value
                            loading.value = true

                            Log.e("check",_couponDataModel.toString())

                        } catch (e: Exception) {
                            Log.e("check",e.toString())
                        }

                    }

                    // Failure only clears loading and logs; neither result LiveData changes, so
                    // observers keep any earlier value.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks",e.toString())
                    }

                })
        )
    }
    /**
     * Same flow as fetchCouponData but for the validation message, whose result lands in
     * _couponMessageDataModel.
     */
    private fun messageCouponData(coupon:String){
        loading.value = true
        disposable.addAll(
            spellService.getSubmitCouponValidationmessage(coupon)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CouponMessageResponseModel>(){
                    // As above, a throw from the preference write skips publishing the message.
                    override fun onSuccess(value: CouponMessageResponseModel) {

                        try {
                            NewSharedPreference.getInstance().putString(Constants.get_couponStatus(),"1")
                            _couponMessageDataModel.value = value
                            loading.value = true

                            Log.e("check",_couponDataModel.toString())

                        } catch (e: Exception) {
                            Log.e("check",e.toString())
                        }

                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks",e.toString())
                    }

                })
        )
    }
}
