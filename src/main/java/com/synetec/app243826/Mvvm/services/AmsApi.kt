/*
 * Declares the Retrofit contract for the store backend. Each method returns an RxJava Single that
 * sends one HTTP request when subscribed and then emits either the decoded body or an error. All
 * but three methods take the whole endpoint through @Url, so callers build the address themselves.
 * POST methods get Content-Type as a header the caller passes in. Their body is either a typed
 * request model or a raw Gson JsonObject that the caller assembles, and the configured converter
 * serializes it. The interface holds no state, and no call depends on another having run first.
 */
package com.synetec.app243826.Mvvm.services

import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.CustomerExtraData
import com.synetec.app243826.Mvvm.model.CustomerProductRatingResponse
import com.synetec.app243826.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.synetec.app243826.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.synetec.app243826.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.synetec.app243826.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.synetec.app243826.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.synetec.app243826.Mvvm.model.response.BottomSearchListData
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.Coupon.CouponMessageResponseModel
import com.synetec.app243826.Mvvm.model.response.Coupon.CouponResponseModel
import com.synetec.app243826.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.synetec.app243826.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.synetec.app243826.Mvvm.model.response.Pages.PagesData
import com.synetec.app243826.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.synetec.app243826.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.synetec.app243826.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import com.synetec.app243826.Mvvm.model.response.Rewards.RewardRedeem
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Every method is abstract, and Retrofit generates the implementation at runtime. The annotations
 * alone decide the HTTP method, path, headers and body of each request.
 */
interface AmsApi {



    @GET
    fun getCustomerSettingData(@Url url: String): Single<List<SettingResponse>>

    @GET
    fun getCountryData(@Url url: String): Single<List<CustomerCountryDataResponse>>

    /**
     * This returns one object rather than a list. If the converter cannot map the reply to
     * CustomerCheckoutFields, the Single emits an error instead of a value.
     */
    @GET
    fun getCheckoutFields(@Url url: String): Single<CustomerCheckoutFields>

    @GET
    fun getCustomerSubmitCouponMessage(@Url url: String): Single<CouponMessageResponseModel>

    /**
     * Content-Type is supplied per call rather than fixed in an annotation, so the caller must
     * pass a value that matches how the body is serialized. The order payload is a free-form
     * JsonObject, so no field is checked at compile time and the caller sets every key.
     */
    @POST
    fun getCreateOrder(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body createOrderRequest: JsonObject
    ): Single<CustomerCreateOrderResponse>

    /**
     * This shares getCreateOrder's response type. Only the url and the JsonObject body differ
     * between the two calls.
     */
    @POST
    fun getCreateGuestOrder(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body createOrderGuestRequest: JsonObject
    ): Single<CustomerCreateOrderResponse>


    @POST
    fun getCustomerUserVerify(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body customerUserVerifyRequest: CustomerUserVerifyRequest
    ): Single<CustomerUserVerifyReponse>


    @GET
    fun getMyOrders(@Url url: String): Single<List<CustomerMyOrdersModel>>

    /**
     * Posts a JsonObject to fetch one order and decodes a single CustomerMyOrdersModel, the same
     * element type that getMyOrders returns in a list.
     */
    @POST
    fun orderDetails(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body orderDetails: JsonObject
    ): Single<CustomerMyOrdersModel>

    @GET
    fun getUserDetails(@Url url: String): Single<CustomerUserDetailsModel>

    @GET
    fun getTagsTaxonomyList(@Url url: String): Single<List<CategoriesTaxonomy>>

    /**
     * Coupon data is read as a list here, while getCustomerSubmitCouponMessage reads one message
     * object. Because both are GETs with no body, any input must be carried inside the url.
     */
    @GET
    fun getCustomerSubmitCouponData(@Url url: String): Single<List<CouponResponseModel>>

    @GET
    fun getCustomerCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>

    @GET
    fun getCustomerBlogCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>

    @GET
    fun getSearchList(@Url url: String): Single<List<BottomSearchListData>>

    @GET
    fun getBlogList(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getBlogData(@Url url: String): Single<List<BlogListResponseModel>>


    /**
     * getPageData_ and getPageData have the same signature and response type, so at the HTTP level
     * only the url passed decides which endpoint is hit.
     */
    @GET
    fun getPageData_(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getPageData(@Url url: String): Single<List<BlogListResponseModel>>

    /**
     * Unlike getBlogData and getPageData, this decodes one BlogListResponseModel rather than a
     * list, so the endpoint behind url must return a single object.
     */
    @GET
    fun getCustomPostData(@Url url: String): Single<BlogListResponseModel>

    @GET
    fun getTaxonomyList(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getRatingStars(@Url url: String): Single<CustomerProductRatingResponse>

    @GET
    fun getRewardReedemData(@Url url: String): Single<RewardRedeem>

    /**
     * This GET decodes its reply as CustomerUserDetailsModel, the same type that getUserDetails,
     * getAccountDelete and sendProfileData use.
     */
    @GET
    fun getUserLogout(@Url url: String): Single<CustomerUserDetailsModel>

    @GET
    fun getProductsList(@Url url: String): Single<List<ProductResonseModel>>



    @GET
    fun getProductsDetails(@Url url: String): Single<ProductResonseModel>

    /**
     * The two review endpoints decode into different element types: ProductReviewsResponseModel
     * here, and ReviewModelClass from the product screen package in getProductsReviewsDetailList.
     */
    @GET
    fun getProductsReviewsList(@Url url: String): Single<List<ProductReviewsResponseModel>>

    @GET
    fun getProductsReviewsDetailList(@Url url: String): Single<List<ReviewModelClass>>

    @GET
    fun getPaymentMethods(@Url url: String): Single<List<PaymentMethodsResponse>>

    /**
     * This is one of three methods with a fixed relative path, resolved against the Retrofit base
     * URL. Each map entry becomes a URL-encoded query parameter, so the map's keys decide what is
     * sent. getCustomerCategorySideData calls the same path with the same types.
     */
    @GET("products/all-categories")
    fun getProductList(@QueryMap requestSideMenuModel: Map<String, String>): Single<List<CustomerSideMenuCategoryRespnse>>


    @GET
    fun getCustomerSideData(@Url url: String): Single<List<CustomerSideMenuRespnse>>

    @GET
    fun getPagesList(@Url url: String): Single<List<PagesData>>

    @GET
    fun getCustomerDashboardData(@Url url: String): Single<List<DashboardResponseModel>>

    @GET
    fun getAttributes(@Url url: String): Single<List<CustomerExtraData>>



    @GET
    fun getCustomerSideMenuData(@Url url: String): Single<List<CustomerSideMenuCategoryRespnse>>


    @GET
    fun getCustomerSideMenuPagesData(@Url url: String): Single<List<CustomerSideMenuIncludeRespnse>>

    @GET("products/all-categories")
    fun getCustomerCategorySideData(@QueryMap requestSideMenuModel: Map<String, String>): Single<List<CustomerSideMenuCategoryRespnse>>

    /**
     * Takes no arguments, so the request is fixed entirely by the base URL and the path default.
     */
    @GET("default")
    fun getDefaultData(
    ): Single<DataStore>

    /**
     * This returns a Single and behaves like the other Single methods.
     */
    @GET
    fun getProductsListDemo(@Url url: String): Single<List<ProductResonseModel>>


    /**
     * Uses HTTP DELETE with no body or header parameters, so the url alone identifies what is
     * deleted.
     */
    @DELETE
    fun getAccountDelete(@Url url: String): Single<CustomerUserDetailsModel>

    @POST
    fun changePassword(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body requestChngPass: CustomerChangePasswordRequest?
    ): Single<CustomerChangePasswordResponse>
    /**
     * Decodes a list of shipping methods from one POST. An empty JSON array yields an empty list,
     * not an error.
     */
    @POST
    fun getApplicableShippingMethods(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body shippingMethodRequest: ShippingMethodsRequest?
    ): Single<List<ShippingMethodsResponse>>

    @POST
    fun submitReview(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body shippingMethodRequest: ReviewSubmitModel?
    ): Single<SubmitReviewSubmitResponse>

    /**
     * Login posts a typed model to the url the caller gives. A non-2xx status such as 401 reaches
     * the subscriber as an HttpException error rather than as a decoded CustomerLoginResponse.
     */
    @POST
    fun requestLoginCustomer(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body customerLoginRegisterRequestModel: CustomerLoginRegisterRequestModel
    ): Single<CustomerLoginResponse>

    @POST
    fun requestCustomerRegister(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body customerRegisterRequestModel: CustomerRegisterRequestModel
    ): Single<CustomerRegisterResponse>

    @POST
    fun sendProfileData(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body requestChngPass: CustomerEditProfileRequest?
    ): Single<CustomerUserDetailsModel>

    /**
     * Cart contents are sent as a raw JsonObject, and the reply is decoded as one VerifyCartItem
     * object, not a list.
     */
    @POST
    fun verifyCartItem(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body requestCityListModel: JsonObject?
    ): Single<VerifyCartItem>

    /**
     * Redeeming requires a non-null JsonObject and decodes a list of RewardRedeemResponseModel,
     * while getRewardReedemData reads a single RewardRedeem.
     */
    @POST
    fun reedeemReward(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body requestCityListModel: JsonObject
    ): Single<List<RewardRedeemResponseModel>>

    @POST
    fun requestForgetPassword(
        @Header("Content-Type") contentType: String,
        @Url url: String, @Body requestForgetModel: CustomerForgetPaaawordRequestModel
    ): Single<ForgetResonse>

    /**
     * Declares no header or body, so anything the server needs to return auth cookies must already
     * be part of the url.
     */
    @GET
    fun getAuthCookies(@Url url: String, ): Single<CustomerAuthCookiesResponse>

}
