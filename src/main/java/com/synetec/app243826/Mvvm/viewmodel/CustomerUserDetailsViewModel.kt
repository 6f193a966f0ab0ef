/*
 * Reads and updates the customer's profile through the service, keeping the two results apart.
 * fetchUserDetails and sendUserDetails each forward to a private method. Each of those raises the
 * shared loading flag, calls an endpoint whose URL is read from NewSharedPreference, and handles
 * the reply on the main thread. A fetched profile is published to userDetails, while the profile
 * returned after an edit goes to userDetails_. Screens can therefore observe one result without
 * reacting to the other.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synetec.app243826.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class CustomerUserDetailsViewModel : ViewModel() {

    /**
     * Filled only by fetchUserDetails_.
     */
    val userDetails = MutableLiveData<CustomerUserDetailsModel>()

     /**
      * Filled only by the edit path, with the profile the server returns after the update.
      */
     val userDetails_ = MutableLiveData<CustomerUserDetailsModel>()


    private val spellService = AmsServices()
    private val disposable = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()
    val defaultError = MutableLiveData<Boolean>()

    fun fetchUserDetails(value_:String) {
        fetchUserDetails_(value_)
    }

    fun sendUserDetails(fName:String,lName:String,biling: Billing,shipping: Shipping,mataData:ArrayList<String>){
    sendUserDetails_(fName, lName, biling, shipping, mataData)
    }

    private fun sendUserDetails_(fName: String, lName: String, biling: Billing, shipping: Shipping,mataData:ArrayList<String>) {
        // Builds the request body from the two names, the billing and shipping details and the
        // metadata list, in that order.
        val editProfile= CustomerEditProfileRequest(fName,lName,biling,shipping,mataData)
        loading.value = true

        disposable.addAll(
            spellService
                .sendProfileData(NewSharedPreference.getInstance().getString(Constants.getUserProfileApi), editProfile)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                    override fun onSuccess(t: CustomerUserDetailsModel) {
                        try {
                            // The updated profile is published before loading is cleared, so its
                            // observers run while loading is still true.
                            userDetails_.value = t
                            loading.value = false
                            Log.e("EditProfileApi", "hit")

                        } catch (e: Exception) {
                            Log.e("EditProfileApi", e.toString())
                        }
                    }
                    // A failed update clears loading and sets defaultError; the fetch path
                    // does not set defaultError.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        defaultError.value = true
                        Log.e("EditProfileApiFail", e.toString())
                    }
                })
        )
    }

    private fun fetchUserDetails_(value_: String) {
        loading.value = true

        disposable.addAll(
            spellService
                .getUserDetails(NewSharedPreference.getInstance().getString(Constants.getUserProfileDetailsApi))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CustomerUserDetailsModel>() {
                    override fun onSuccess(t: CustomerUserDetailsModel) {
                        try {
                            userDetails.value = t
                            loading.value = false
                            Log.e("UserDetailsApi", "hit")
                        } catch (e: Exception) {
                            Log.e("UserDetailsApi", e.toString())
                        }
                    }
                    // A failed fetch only clears loading and logs; userDetails keeps its last
                    // value.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("UserDetailsApiFail", e.toString())

                    }
                }))
    }
}
