/*
 * Wraps the portal sign-up call. Construction builds a new Dagger component that fills api, and
 * portalSignUp passes its model straight to requestPortal.
 */
package com.synetec.app243826.Mvvm.services

import com.example.mvvmsamplebypraroop.di.DaggerApiComponent
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.SignUpResponse

import io.reactivex.Single

import javax.inject.Inject

class PortalAmsServices {

    @Inject
    lateinit var api: PortalAmsApi

    init {
        // api must be injected here, before any method reads it.
        DaggerApiComponent.create().injects(this)
    }

    fun portalSignUp(
        submitOtpModel: RequestSignUpModel
    ): Single<SignUpResponse> = api.requestPortal(submitOtpModel)


}
