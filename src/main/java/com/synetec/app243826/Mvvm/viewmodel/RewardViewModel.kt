/*
 * Fetches reward-redeem data over the network and caches it as JSON in shared preferences rather
 * than publishing it through LiveData. The request URL is read from NewSharedPreference under
 * Constants.customerRewardsSettingApi. The call runs on a new thread and its result is delivered
 * on the main thread, where loading is toggled around the request. The subscription is held in a
 * CompositeDisposable.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.Rewards.RewardRedeem
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class RewardViewModel : ViewModel(){

    val _rewardRedeem = MutableLiveData<RewardRedeem>()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()
    private val spellService = AmsServices()


    /**
     * This entry point only delegates to fetchDefaultData, so each call starts another request and
     * adds another subscription.
     */
    fun _reedemRewardData() {
        fetchDefaultData()
    }

    private fun fetchDefaultData() {
        // LiveData.value may only be assigned on the main thread, so this method must be called
        // from there.
        loading.value=true
        disposable.addAll(
            spellService.getRedeemData(NewSharedPreference.getInstance().getString(Constants.customerRewardsSettingApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<RewardRedeem>() {
                        override fun onSuccess(value: RewardRedeem) {
                            try{
                                // The response is kept only as serialized JSON under
                                // CustomerRewardRedeemModel, and _rewardRedeem is not assigned in
                                // this class.
                                var productData =  Gson().toJson(value)
                                NewSharedPreference.getInstance().putString("CustomerRewardRedeemModel", productData)
                                // Success sets loading to false, the same as onError once the
                                // request ends.
                                loading.value = false
                                Log.e("RewardApi", "hit")
                            }catch (e: Exception){
                                Log.e("RewardApi", e.toString())
                            }
                        }
                        override fun onError(e: Throwable) {
                            loading.value = false
                            Log.e("RewardApiFail", e.toString())
                        }
                    })
        )
    }
}
