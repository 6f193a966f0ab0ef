/*
 * Declares the portal account endpoints as Retrofit POSTs on fixed relative paths, so each request
 * goes to this interface's base URL plus the path. Each Single emits one decoded response or an
 * error. Sign-up, social sign-up and sign-in all decode into SignUpResponse. Separate check
 * variants post the same body to the same path but decode into a different model.
 */
package com.synetec.app243826.Mvvm.services

import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestAppListModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestSignInModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.SignUpResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalAmsApi {


    @POST("signup")
    fun requestPortal(
        @Body requestBannerModel: RequestSignUpModel?
    ): Single<SignUpResponse>

    @POST("login")
    fun requestSignInPortal(
        @Body requestSignInModel: RequestSignInModel?
    ): Single<SignUpResponse>

    /**
     * Calls the same login path with the same body as requestSignInPortal. Only the response model
     * differs, so the same server reply is read through a different type.
     */
    @POST("login")
    fun checkrequestSignInPortal(
        @Body requestSignInModel: RequestSignInModel?
    ): Single<CheckSignUpResponse>

    @POST("user-app")
    fun requestAppListPortal(
        @Body requestAppListModel: RequestAppListModel?
    ): Single<PortalAppListResponseModel>

    /**
     * The same pairing applies to user-app: the request is identical and only the decoded type
     * changes.
     */
    @POST("user-app")
    fun requestcheckAppListPortal(
        @Body requestAppListModel: RequestAppListModel?
    ): Single<PortalAppListCheckResponseModel>

    @POST("forgot-password")
    fun requestPortalForgetPassword(
        @Body requestPortalForgetPasswordModel: RequestPortalForgetPasswordModel?
    ): Single<PortalForgetPasswordResponse>

    /**
     * Logout takes a non-null JsonObject. The other methods have nullable bodies, and passing null
     * to them makes Retrofit fail the call.
     */
    @POST("logout")
    fun portalLogout(@Body logout: JsonObject): Single<PortalLogoutResponse>

    /**
     * Posts the app-list request model to token rather than user-app, and decodes the same
     * PortalAppListResponseModel as requestAppListPortal.
     */
    @POST("token")
    fun requestAppGoogleListPortal(
        @Body requestAppListModel: RequestAppListModel?
    ): Single<PortalAppListResponseModel>

    @POST("facebook")
    fun requestFaceBookSignupPortal(
        @Body requestBannerModel: RequestPortalFaceBookSignUpModel?
    ): Single<SignUpResponse>

    @POST("google")
    fun requestGoogleSignupPortal(
        @Body requestBannerModel: RequestPortalGoogleSignUpModel?
    ): Single<SignUpResponse>

}
