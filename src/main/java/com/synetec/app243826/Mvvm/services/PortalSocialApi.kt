/*
 * Declares a single Retrofit POST to the relative path token, which sends the Google login model
 * as the body and emits the decoded response once through a Single.
 */
package com.synetec.app243826.Mvvm.services

import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalSocialApi {


    @POST("token")
    fun googleLogin(@Body requestChngPass: CustomerGoogleLogInRequest?): Single<CustomerGoogleLoginResponse>

}
