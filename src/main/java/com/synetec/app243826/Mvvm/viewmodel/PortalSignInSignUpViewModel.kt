/*
 * Sends portal sign-in, sign-up (email, Facebook and Google), a check sign-in and password-reset
 * requests through AmsServices, and publishes each response as LiveData for a UI to observe. Each
 * public method hands its arguments to a private fetch method. That method builds a request model,
 * sets loading to true and subscribes to a Single that runs on a new thread and delivers on the
 * main thread. Plain sign-in, email sign-up and both social sign-ups all write to storeDataModel,
 * so an observer cannot tell from that LiveData alone which request produced a value. The check
 * sign-in and the password reset each have their own LiveData. Every subscription is added to one
 * CompositeDisposable.
 */
package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestSignInModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.synetec.app243826.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PortalSignInSignUpViewModel : ViewModel(){

    /**
     * Written by the success handlers of fetchGoogleSignupData, fetchFacebookSignupData,
     * fetchSignInData and fetchSignupData; a later result replaces an earlier one, and an inactive
     * observer sees only the latest.
     */
    val storeDataModel = MutableLiveData<SignUpResponse>()
    /**
     * Written only by checkFetchSignInData, that is, by signInData with any type other than "1".
     */
    val checkstoreDataModel = MutableLiveData<CheckSignUpResponse>()
    /**
     * Written only by fetchForgetPasswordData.
     */
    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()
    /**
     * Holds the subscription from every request made by this ViewModel, so they can be disposed
     * together.
     */
    private val disposable = CompositeDisposable()
    /**
     * One service instance, created with the ViewModel and shared by every request.
     */
    private val spellService = AmsServices()
    /**
     * Set to true before each request is sent; each onError handler sets it to false.
     */
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * The type string picks the endpoint by exact equality: "1" calls portalSignIn and fills
     * storeDataModel; anything else, such as "2", "01" or "", calls checkportalSignIn and fills
     * checkstoreDataModel.
     */
    fun signInData(_email: String, _password: String, _user_ip: String,type:String) {
        if (type == "1") {
            fetchSignInData(_email, _password, _user_ip)
        }else{
            checkFetchSignInData(_email, _password, _user_ip)
        }
    }
    /**
     * Same path as signInData with type "1": the same endpoint, request model and target LiveData.
     */
    fun signInGoogle(_email: String, _password: String, _user_ip: String) {
        fetchSignInData(_email, _password, _user_ip)
    }

    fun defaultData(name:String,email:String,owner:String,password:String, user_ip: String,user_country:String) {
        fetchSignupData(name,email,owner,password,user_ip,user_country)
    }
    fun faceBookSignUp(email: String, image: String, name: String, id: String, fb_access_token: String, user_ip: String,user_country:String) {
        // Passes fb_access_token fifth and user_ip sixth, which land in the parameters named ip
        // and fb_access_token. fetchFacebookSignupData then builds its model from fb_access_token
        // before ip, so the model receives this caller's user_ip fifth and its token sixth.
        fetchFacebookSignupData(email, image, name, id, fb_access_token, user_ip,user_country)
    }
    fun googleignUp(name: String, imageUrl: String, user_ip: String, email: String,  googleId: String , access_token: String,id: String) {
        fetchGoogleSignupData(name, imageUrl, user_ip, email, googleId, access_token, id)
    }

    fun forgetPassword(_email: String) {
        fetchForgetPasswordData(_email)
    }

    /**
     * The seven values go to RequestPortalGoogleSignUpModel by position, so their order here must
     * match that constructor's order.
     */
    private fun fetchGoogleSignupData(
        name: String,
        imageUrl: String,
        user_ip: String,
        email: String,
        googleId: String,
        access_token: String,
        id: String,
    ) {
        val model = RequestPortalGoogleSignUpModel(
            name,
            imageUrl,
            user_ip,
            email,
            googleId,
            access_token,
            id
            )
        // Set before subscribing; the result comes back on the main thread later, so observers
        // always see loading change before the response arrives.
        loading.value = true
        disposable.addAll(
            spellService.portalGoogleSignUp(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        // Setting the value runs active observers at once, so an exception thrown
                        // by an observer is caught and logged here and does not leave onSuccess.
                        try {
                            storeDataModel.value = value
                            loading.value = true
                            Log.e("check", storeDataModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    // Network or parsing failures end here. No response is posted, so observers of
                    // storeDataModel get nothing new; only loading changes.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }
                })
        )
    }

    private fun fetchFacebookSignupData(
        email: String,
        image: String,
        name: String,
        id: String,
        ip: String,
        fb_access_token: String,
        user_country: String,
    ) {
        // Built by position from the parameters, in the order shown.
        val model = RequestPortalFaceBookSignUpModel(email, image, name, id, fb_access_token, ip,user_country)
        loading.value = true
        disposable.addAll(
            spellService.portalFaceBookSignUp(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        try {
                            storeDataModel.value = value
                            loading.value = true
                            Log.e("check", storeDataModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }
                })
        )
    }

    /**
     * Email, password and IP go into RequestSignInModel; the response fills storeDataModel, the
     * same LiveData the sign-up paths use.
     */
    private fun fetchSignInData(_email: String, _password: String, _user_ip: String) {
        val model = RequestSignInModel(_email, _password, _user_ip)
        loading.value = true
        disposable.addAll(
            spellService.portalSignIn(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        try {
                            storeDataModel.value = value
                            loading.value = true
                            Log.e("PortalSignApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalSignApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PortalSignApiFail", e.toString())
                    }
                })
        )
    }
    /**
     * Sends the same RequestSignInModel as fetchSignInData, but to checkportalSignIn, and expects
     * a CheckSignUpResponse instead of a SignUpResponse.
     */
    private fun checkFetchSignInData(_email: String, _password: String, _user_ip: String) {
        val model = RequestSignInModel(_email, _password, _user_ip)
        loading.value = true
        disposable.addAll(
            spellService.checkportalSignIn(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CheckSignUpResponse>() {
                    override fun onSuccess(value: CheckSignUpResponse) {
                        try {
                            checkstoreDataModel.value = value
                            loading.value = true
                            Log.e("PortalSignApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalSignApi", e.toString())
                        }
                    }

                    // As in the other handlers, a failure leaves checkstoreDataModel unchanged.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PortalSignApiFail", e.toString())
                    }
                })
        )
    }

    /**
     * The six sign-up fields are passed to RequestSignUpModel in the order received from
     * defaultData.
     */
    private fun fetchSignupData(name:String,email: String,owner: String,password: String, user_ip: String,user_country:String) {
        val model = RequestSignUpModel(name,email,owner,password,user_ip,user_country)
        loading.value = true
        disposable.addAll(
            spellService.portalSignUp(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        try {
                            storeDataModel.value = value
                            loading.value = true
                            Log.e("PortalSignUpApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalSignUpApi", e.toString())
                        }
                    }

                    // The error goes to the log; storeDataModel keeps whatever an earlier request
                    // put there.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PortalSignUpApi", e.toString())
                    }
                })
        )
    }

    /**
     * Only the email is sent; the response fills forgetPasswordDataModel and no other result
     * LiveData.
     */
    private fun fetchForgetPasswordData(_email: String) {
        val model = RequestPortalForgetPasswordModel(_email)
        loading.value = true
        disposable.addAll(
            spellService.portalForgetPassword(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalForgetPasswordResponse>() {
                    override fun onSuccess(value: PortalForgetPasswordResponse) {
                        try {
                            forgetPasswordDataModel.value = value
                            loading.value = true
                            Log.e("check", storeDataModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    // A failed reset posts nothing to forgetPasswordDataModel; only loading is set
                    // to false.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }
                })
        )
    }
}
