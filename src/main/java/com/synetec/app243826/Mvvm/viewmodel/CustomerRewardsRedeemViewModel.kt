/*
 * Submits a reward redemption for an order and publishes the server's answer as a list of
 * RewardRedeemResponseModel. submitRewardRedeemData forwards the JSON body to fetchRewardsData.
 * That method raises loading and posts the body to the endpoint whose URL is read from
 * NewSharedPreference under Constants.getEffectiveDiscountApi. A successful reply publishes the
 * returned list. An HTTP error reply is decoded and published as a one-element list, so observers
 * read both outcomes from the same LiveData.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.synetec.app243826.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class CustomerRewardsRedeemViewModel : ViewModel(){

    val customerRewardRespnse=MutableLiveData<List<RewardRedeemResponseModel>>()
    private val disposable = CompositeDisposable()
    private val spellService= AmsServices()
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

/**
 * orderObject is sent unchanged as the request body; the caller builds its fields.
 */
fun submitRewardRedeemData(orderObject:JsonObject){
fetchRewardsData(orderObject)
}

    private fun fetchRewardsData(orderObject:JsonObject) {
        loading.value = true
        // The subscription is kept in the CompositeDisposable along with any earlier requests.
        disposable.addAll(
            spellService.reedeemReward(NewSharedPreference.getInstance().getString(Constants.getEffectiveDiscountApi),
                orderObject).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<RewardRedeemResponseModel>>() {

                    override fun onSuccess(t: List<RewardRedeemResponseModel>) {
                        try {
                            loading.value = false
                            // An empty list from the server is published as it is, so observers
                            // must not assume it has at least one element.
                            customerRewardRespnse.value = t
                            Log.e("ttttt", t.toString())
                        }catch (e:Exception){
                            Log.e("resulut", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {

                        try {
                            Log.e("String", e.toString())

                            // Non-HTTP failures do not update customerRewardRespnse; they set
                            // defaultLoadError and clear loading.
                            if (e is HttpException) {
                                val body = e.response()?.errorBody()
                                var adapter = Gson().getAdapter(RewardRedeemResponseModel::class.java)
                                try {
                                    // The error body is parsed as a single reward model and wrapped in a list
                                    val model = adapter.fromJson(body?.string()) as RewardRedeemResponseModel
                                    val errorResponse = model
                                    Log.d("test", " code = " + errorResponse.message + " message = " + errorResponse.errors)

                                    // Wrapping the model in listOf keeps a single LiveData type
                                    // for both outcomes; observers tell them apart by message or
                                    // errors.
                                    customerRewardRespnse?.value =  listOf(errorResponse)
                                } catch (ex: IOException) {
                                    Log.d("test", " Error in parsing")
                                }
                                // Reached whether or not parsing succeeded, because the
                                // IOException is caught just above.
                                loading.value = false
                            } else {
                                // Raised for network or other non-HTTP failures, which is the only
                                // case where this ViewModel sets it.
                                defaultLoadError.value = true
                                loading.value = false
                            }
                        }catch (e:Exception) {
                            Log.e("ttttt", e.toString())
                        }

                    }

                })
        )
    }

}
