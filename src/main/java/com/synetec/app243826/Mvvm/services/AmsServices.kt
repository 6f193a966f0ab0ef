/*
 * Turns app requests into RxJava Single calls on three injected HTTP clients, without subscribing
 * to any of them. Most store methods build a URL on each call. They read a base path from
 * NewSharedPreference under a Constants key, append a path segment or query, log it with Log.e and
 * hand it to AmsApi. Body-carrying calls pass the literal "application/json", the URL and a
 * request model or raw JsonObject, in that order. Portal and social-login methods send only a
 * request model, so their endpoints are set by those interfaces. The preference values must be
 * stored before any URL-building method runs, because they are read on every call rather than
 * cached.
 */
package com.synetec.app243826.Mvvm.services

import android.util.Log

import com.example.mvvmsamplebypraroop.di.DaggerApiComponent
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.CustomerExtraData
import com.synetec.app243826.Mvvm.model.CustomerProductRatingResponse
import com.synetec.app243826.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.synetec.app243826.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.synetec.app243826.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.synetec.app243826.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestAppListModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestSignInModel
import com.synetec.app243826.Mvvm.model.request.PortalModel.RequestSignUpModel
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
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.synetec.app243826.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.synetec.app243826.Mvvm.model.response.Pages.PagesData
import com.synetec.app243826.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.SignUpResponse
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
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass

import io.reactivex.Single

import javax.inject.Inject

/**
 * Keeps no state beyond the three injected clients. Each construction calls
 * DaggerApiComponent.create(), so whether instances share clients depends on how that component
 * scopes them.
 */
class AmsServices {

    /**
     * Backs every method except the nine portal methods and changeGoogleLogin.
     */
    @Inject
    lateinit var api: AmsApi

    /**
     * Its methods take only a request body and no URL, so stored preferences do not affect where
     * these requests go.
     */
    @Inject
    lateinit var apiPortal: PortalAmsApi

    /**
     * Used only by changeGoogleLogin.
     */
    @Inject
    lateinit var apiPortalGoogle: PortalSocialApi

    /**
     * The lateinit fields stay unset until inject fills them. Reading one earlier throws
     * UninitializedPropertyAccessException, so injecting in init makes every method below see them
     * populated.
     */
    init {
        DaggerApiComponent.create().inject(this)
    }

    /**
     * Takes no URL, so the endpoint is fixed inside AmsApi.
     */
    fun getDefaultData(): Single<DataStore> {
        return api.getDefaultData()
    }

    /**
     * The caller supplies the complete URL, which is logged and sent unchanged.
     */
    fun getRedeemData(url: String): Single<RewardRedeem> {
        Log.e("RewardData", url.toString())
        return api.getRewardReedemData(url)
    }

    /**
     * The request URL is the stored side-menu path, then "?", then menuKey. menuKey must therefore
     * be a ready-made query string: "menu=main" gives "<path>?menu=main". Nothing is encoded here.
     */
    fun getSideMenuData(menuKey: String): Single<List<CustomerSideMenuRespnse>> {
        Log.e("SideMenuApi", NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK) +NewSharedPreference.getInstance().getString(Constants.customerSideMenuApi)+"?" +menuKey)
        return api.getCustomerSideData(NewSharedPreference.getInstance().getString(Constants.customerSideMenuApi)+"?" +menuKey)
    }

    /**
     * The full category URL comes from the caller and passes straight through.
     */
    fun getSideMenuCatData(url: String): Single<List<CustomerSideMenuCategoryRespnse>> {
        Log.e("SideMenuCategoryUrl", url.toString())
        return api.getCustomerSideMenuData(url)
    }

    /**
     * Same pattern as getSideMenuData, with the stored side-menu pages path and "?" before
     * stringvalue.
     */
    fun getSideMenuPagesData(stringvalue: String): Single<List<CustomerSideMenuIncludeRespnse>> {
        Log.e("SideMenuPagesData", NewSharedPreference.getInstance().getString(Constants.customerSideMenuPagesApi) + "?" + stringvalue)
        return api.getCustomerSideMenuPagesData(NewSharedPreference.getInstance().getString(Constants.customerSideMenuPagesApi) +"?"+stringvalue)
    }

    /**
     * The coupon value becomes a path segment after "/". For example, "SAVE10" yields
     * "<couponPath>/SAVE10", and no URL encoding is applied.
     */
    fun getSubmitCouponData(stringvalue: String): Single<List<CouponResponseModel>> {
        Log.e("CouponApi", NewSharedPreference.getInstance().getString(Constants.couponApi) +"/"+stringvalue)
        return api.getCustomerSubmitCouponData(NewSharedPreference.getInstance().getString(Constants.couponApi) +"/"+stringvalue)
    }

    /**
     * Builds the same URL as getSubmitCouponData but calls a different AmsApi method, which parses
     * one CouponMessageResponseModel instead of a list.
     */
    fun getSubmitCouponValidationmessage(stringvalue: String): Single<CouponMessageResponseModel> {
        Log.e("CouponApi", NewSharedPreference.getInstance().getString(Constants.couponApi) +"/"+stringvalue)
        return api.getCustomerSubmitCouponMessage(NewSharedPreference.getInstance().getString(Constants.couponApi) +"/"+stringvalue)
    }

    /**
     * Always asks for page 1 with 50 items. stringvalue is glued directly after "per_page=50", so
     * it must start with "&": "&category=12" gives "?page=1&per_page=50&category=12".
     */
    fun getProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("ProductSearchApi", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +"?page=1&per_page=50"+stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +"?page=1&per_page=50"+stringvalue)
    }

    /**
     * Appends stringvalue to the custom-post path with no separator, so the caller must include
     * the leading "/" or "?".
     */
    fun getProductFromBotttomList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("BottomProductProduct", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) +stringvalue)
    }

    /**
     * pageStartCount fills page and pageEndCount fills per_page. For example, ("2", "10", "55")
     * gives "?page=2&per_page=10&product_id=55", and the result is parsed as ReviewModelClass
     * items.
     */
    fun getProductReviewList(pageStartCount: String, pageEndCount: String, stringvalue: String): Single<List<ReviewModelClass>> {
        Log.e("ProductReviewsApi", NewSharedPreference.getInstance().getString(Constants.getCustomerProductReviewApi) +"?page="+pageStartCount+"&per_page="+pageEndCount+"&product_id="+stringvalue)
        return api.getProductsReviewsDetailList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductReviewApi) +"?page="+pageStartCount+"&per_page="+pageEndCount+"&product_id="+stringvalue)
    }

    /**
     * stringvalue is the entire query after "?" on the stored search path.
     */
    fun getProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("SearchProductsApi", NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) +"?"+stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi) +"?"+stringvalue)
    }

    /**
     * Same shape as getProductSearchList, but on the general products path, with no fixed paging
     * added.
     */
    fun getNewProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("ProductsApi", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +"?"+stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +"?"+stringvalue)
    }

    /**
     * stringvalue is a product id used as a path segment: "42" becomes
     * "<productsPath>/42/variations?per_page=100". Variations are parsed as ProductResonseModel
     * items, and at most 100 are requested.
     */
    fun getAttributesProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("attributesUrl", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +"/"+stringvalue+"/variations?per_page=100")
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +"/"+stringvalue+"/variations?per_page=100")
    }

    /**
     * stringvalue is the whole value of the include parameter and is inserted verbatim.
     */
    fun getCustomerRelatedProductData(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e("RelatedProduct", NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +"?include="+stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi) +"?include="+stringvalue)
    }

    /**
     * Fetches one product, with stringvalue as the last path segment, and parses a single object
     * rather than a list.
     */
    fun getCustomerProductDetailsData(stringvalue: String): Single<ProductResonseModel> {
        Log.e("ProductDetails", NewSharedPreference.getInstance().getString(Constants.getCustomerDetailsApi) +"/"+stringvalue)
        return api.getProductsDetails(NewSharedPreference.getInstance().getString(Constants.getCustomerDetailsApi) +"/"+stringvalue)
    }

    /**
     * Takes the same three values as getProductReviewList but reads a different stored path and
     * parses ProductReviewsResponseModel.
     */
    fun getCustomerReviesProductData(page: String, perPage: String, productId: String): Single<List<ProductReviewsResponseModel>> {
        Log.e("ReviewsUrl", NewSharedPreference.getInstance().getString(Constants.getCustomerReviewApi) +"?page="+page+"&per_page="+perPage+"&product_id="+productId)
        // The query here starts with "?page=". The same string is both
        // logged and sent, so the log shows what the server receives.
        return api.getProductsReviewsList(NewSharedPreference.getInstance().getString(Constants.getCustomerReviewApi) +"?page="+page+"&per_page="+perPage+"&product_id="+productId)
    }

    /**
     * stringvalue is the full query after "?" on the stored blogs path.
     */
    fun getBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("BlogsApi", NewSharedPreference.getInstance().getString(Constants.getBlogsApi) +"?"+stringvalue)
        return api.getBlogList(NewSharedPreference.getInstance().getString(Constants.getBlogsApi) +"?"+stringvalue)
    }

    /**
     * stringvalue is the complete value of the categories parameter.
     */
    fun getRelatedBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("BlogsApis", NewSharedPreference.getInstance().getString(Constants.getBlogsApi) +"?categories="+stringvalue)
        return api.getBlogList(NewSharedPreference.getInstance().getString(Constants.getBlogsApi) +"?categories="+stringvalue)
    }

    /**
     * Builds the same URL as getBlogList but goes through AmsApi.getBlogData.
     */
    fun getBlogData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("BlogData", NewSharedPreference.getInstance().getString(Constants.getBlogsApi) +"?"+stringvalue)
        return api.getBlogData(NewSharedPreference.getInstance().getString(Constants.getBlogsApi) +"?"+stringvalue)
    }

    /**
     * stringvalue is the full query after "?" on the stored pages path; results parse as
     * BlogListResponseModel.
     */
    fun getPageData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("GetPagesData", NewSharedPreference.getInstance().getString(Constants.getPagesApi) +"?"+stringvalue)
        return api.getPageData(NewSharedPreference.getInstance().getString(Constants.getPagesApi) +"?"+stringvalue)
    }

    /**
     * Same URL as getPageData, sent through the separate AmsApi.getPageData_ method.
     */
    fun getPageData_(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("GetPagesData_", NewSharedPreference.getInstance().getString(Constants.getPagesApi) +"?"+stringvalue)
        return api.getPageData_(NewSharedPreference.getInstance().getString(Constants.getPagesApi) +"?"+stringvalue)
    }

    /**
     * Fetches one post, with stringvalue as a path segment, and parses a single
     * BlogListResponseModel.
     */
    fun getCustomPostData(stringvalue: String): Single<BlogListResponseModel> {
        Log.e("GetCustomPostData", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) +"/"+stringvalue)
        return api.getCustomPostData(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) +"/"+stringvalue)
    }

    /**
     * Joins the website link directly to a fixed relative path, so the stored link must end with
     * "/". stringvalue is the query after "?".
     */
    fun getRatingStars(stringvalue: String): Single<CustomerProductRatingResponse> {
        Log.e("RatingStartApi", NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)+"products/reviews/star-ratings?" + stringvalue)
        return api.getRatingStars(NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)+"products/reviews/star-ratings?"+stringvalue)
    }

    /**
     * The sent URL appends "&page=1&per_page=50" after "/" + stringvalue, so stringvalue must
     * already contain "?". For example, "tags?x=1" becomes
     * "<customPostPath>/tags?x=1&page=1&per_page=50".
     */
    fun getTaxonomyList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e("TaxonomyList", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+stringvalue+"&page=1&per_page=50")
        return api.getTaxonomyList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) +"/"+stringvalue+"&page=1&per_page=50")
    }

    /**
     * stringvalue is a path segment with no query, because the fixed suffix here starts with "?".
     */
    fun getPagesListList(stringvalue: String): Single<List<PagesData>> {
        Log.e("PagesDataListPage", NewSharedPreference.getInstance().getString(Constants.getPagesApi)+stringvalue+"?&page=1&per_page=50")
        return api.getPagesList(NewSharedPreference.getInstance().getString(Constants.getPagesApi) +"/"+stringvalue+"?&page=1&per_page=50")
    }

    /**
     * Like getTaxonomyList, this reads the custom-post path and appends "&page=...". stringvalue
     * must therefore carry its own "?".
     */
    fun getPagesListList1(stringvalue: String): Single<List<PagesData>> {
        Log.e("PagesDataList", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+stringvalue+"&page=1&per_page=50")
        return api.getPagesList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) +"/"+stringvalue+"&page=1&per_page=50")
    }

    /**
     * stringvalue is appended after "/" on the custom-post path; results parse as
     * BottomSearchListData.
     */
    fun getBottomSearchList(stringvalue: String): Single<List<BottomSearchListData>> {
        Log.e("TaxonomyList", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+stringvalue)
        return api.getSearchList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) +"/"+stringvalue)
    }

    /**
     * stringvalue is a path segment; the suffix that is actually sent requests 100 items.
     */
    fun getTaxonomyCategoryList(stringvalue: String): Single<List<CategoriesTaxonomy>> {
        Log.e("TaxonomyList", NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+stringvalue+"?=page=1&per_page=50")
        return api.getTagsTaxonomyList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi) +"/"+stringvalue+"?=page=1&per_page=100")
    }

    /**
     * The complete URL comes from the caller and is logged and sent as given.
     */
    fun getAuthCookies(stringvalue: String): Single<CustomerAuthCookiesResponse> {
        Log.e("AuthCookies", stringvalue)
        return api.getAuthCookies(stringvalue)
    }

    /**
     * The request URL comes only from the account_delete_url string resource. appContext!! throws
     * NullPointerException if the application context has not been set.
     */
    fun getAccountDelete(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("deleteAccount", "https://v2.shop-api.example/api/user/"+stringvalue)
        return api.getAccountDelete(wacApp.appContext!!.getString(R.string.account_delete_url))
    }

    /**
     * Passes the caller's full URL through and parses the user details model.
     */
    fun getUserDetails(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("UserProfileDetails", stringvalue)
        return api.getUserDetails(stringvalue)
    }

    /**
     * Passes the caller's full URL through; the response describes checkout form fields.
     */
    fun getCheckoutFields(stringvalue: String): Single<CustomerCheckoutFields> {
        Log.e("CheckOutField", stringvalue)
        return api.getCheckoutFields(stringvalue)
    }

    /**
     * Passes the caller's full URL through and, like getUserDetails, parses
     * CustomerUserDetailsModel.
     */
    fun getUserLogout(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("LogoutApi", stringvalue)
        return api.getUserLogout(stringvalue)
    }

    /**
     * Passes the caller's full URL through and expects a list of countries.
     */
    fun getCountryData(stringvalue: String): Single<List<CustomerCountryDataResponse>> {
        Log.e("CountryApi", stringvalue)
        return api.getCountryData(stringvalue)
    }

    /**
     * Passes the caller's full URL through and expects a list of orders.
     */
    fun getMyOrders(stringvalue: String): Single<List<CustomerMyOrdersModel>> {
        Log.e("MyOrder", stringvalue)
        return api.getMyOrders(stringvalue)
    }

    /**
     * Prefixes stringvalue with the stored website link, so stringvalue is a relative path, and
     * the link must end where that path can be appended.
     */
    fun getAttributes(stringvalue: String): Single<List<CustomerExtraData>> {
        Log.e("AttributesApi", NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK) +stringvalue)
        return api.getAttributes(NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK) +stringvalue)
    }

    /**
     * Passes the caller's full URL through and expects a list of payment methods.
     */
    fun getPaymentMethods(stringvalue: String): Single<List<PaymentMethodsResponse>> {
        Log.e("PaymentOptionApi",  stringvalue)
        return api.getPaymentMethods(stringvalue)
    }

    /**
     * Passes the caller's full URL through unchanged; url.toString() on a String returns the same
     * text.
     */
    fun getSettingData(url: String): Single<List<SettingResponse>> {
        Log.e("SettingApi", url.toString())
        return api.getCustomerSettingData(url)

    }

    /**
     * Passes the caller's full URL through unchanged.
     */
    fun getDashboardData(url: String): Single<List<DashboardResponseModel>> {
        Log.e("DashBoardUrl", url.toString())
        return api.getCustomerDashboardData(url)
    }


    /**
     * The log line joins the URL and the model's toString with "-". The literal "application/json"
     * is the first argument, as in every body-carrying AmsApi call below.
     */
    fun getCustomerForgetPassword(url : String, customerForgetPaaawordRequestModel: CustomerForgetPaaawordRequestModel): Single<ForgetResonse> {
        Log.e("ForgetPasswordApi", "$url-$customerForgetPaaawordRequestModel")
        return api.requestForgetPassword(
            "application/json", url, customerForgetPaaawordRequestModel
        )
    }

    /**
     * Logs only the URL, not the registration model, before sending it with the JSON content type.
     */
    fun getCustomerRegister(url: String, customerRegisterRequestModel: CustomerRegisterRequestModel): Single<CustomerRegisterResponse> {
        Log.e("RegisterUrl", url)
        return api.requestCustomerRegister(
            "application/json",
            url,
            customerRegisterRequestModel
        )
    }

    /**
     * Logs only the URL and sends the login model as the body.
     */
    fun getCustomerLogin(url: String, customerloginRegisterrequestmodel: CustomerLoginRegisterRequestModel): Single<CustomerLoginResponse> {
        Log.e("LoginUrl", url)
        return api.requestLoginCustomer(
            "application/json",
            url,
            customerloginRegisterrequestmodel
        )
    }

    /**
     * The order body is a raw JsonObject, so the caller is responsible for every field and its
     * shape.
     */
    fun getCreateOrder(url: String, createOrderRequest: JsonObject): Single<CustomerCreateOrderResponse> {
        Log.e("CreateOrder", "$url-$createOrderRequest")
        return api.getCreateOrder("application/json", url, createOrderRequest)
    }

    /**
     * Same call shape as getCreateOrder, but a separate AmsApi method for orders placed without an
     * account.
     */
    fun getCreateGuestOrder(url: String,  createOrderGuestRequest: JsonObject): Single<CustomerCreateOrderResponse> {
        Log.e("CreateGuestOrder", "$url-$createOrderGuestRequest")
        return api.getCreateGuestOrder("application/json", url, createOrderGuestRequest)
    }

    /**
     * Sends the shipping request model and expects every applicable method back as a list.
     */
    fun getApplicableShippingMethods(url: String, shippingMethodRequest: ShippingMethodsRequest): Single<List<ShippingMethodsResponse>> {
        Log.e("ApplicableShippingRequest", "$url-$shippingMethodRequest")
        return api.getApplicableShippingMethods("application/json", url, shippingMethodRequest)
    }

    /**
     * Sends the verification model to the caller's URL and logs both.
     */
    fun getCustomerUserVerify(url: String, customerUserVerifyRequest: CustomerUserVerifyRequest): Single<CustomerUserVerifyReponse> {
        Log.e("UserVerify", "$url-$customerUserVerifyRequest")
        return api.getCustomerUserVerify("application/json", url, customerUserVerifyRequest)
    }

    /**
     * Sends only the model to the portal client; no URL or log is involved.
     */
    fun portalSignUp(
        submitOtpModel: RequestSignUpModel
    ): Single<SignUpResponse> {
        return apiPortal.requestPortal(submitOtpModel)
    }

    /**
     * Unlike the portal calls around it, this goes through the shop client, with a caller URL and
     * the JSON content type, and it does not log.
     */
    fun reviewSubmit(url: String,submitOtpModel: ReviewSubmitModel): Single<SubmitReviewSubmitResponse> {
        return api.submitReview("application/json", url, submitOtpModel)
    }
    /**
     * Same request model as checkportalSignIn, but parsed into SignUpResponse.
     */
    fun portalSignIn(
        submitOtpModel: RequestSignInModel
    ): Single<SignUpResponse> {
        return apiPortal.requestSignInPortal(submitOtpModel)
    }

    /**
     * Sends the same RequestSignInModel as portalSignIn through a different portal method and
     * parses CheckSignUpResponse.
     */
    fun checkportalSignIn(
        submitOtpModel: RequestSignInModel
    ): Single<CheckSignUpResponse> {
        return apiPortal.checkrequestSignInPortal(submitOtpModel)
    }

    /**
     * The logout body is a raw JsonObject that the caller builds.
     */
    fun portalLogout(
        object_ : JsonObject
    ): Single<PortalLogoutResponse> {
        return apiPortal.portalLogout(
            object_
        )
    }

    /**
     * Logs only the URL and sends the change-password model with the JSON content type.
     */
    fun changePassword(url: String, chngPass : CustomerChangePasswordRequest): Single<CustomerChangePasswordResponse> {
        Log.e("ChangePassword", url)
        return api.changePassword("application/json", url, chngPass)
    }

    /**
     * Despite the parameter name, this sends a Google log-in request. It is the only call on the
     * social client.
     */
    fun changeGoogleLogin(
        chngPass : CustomerGoogleLogInRequest
    ): Single<CustomerGoogleLoginResponse> {
        return apiPortalGoogle.googleLogin(
            chngPass
        )
    }

    /**
     * Logs the URL and the profile model together, then sends the model as the body.
     */
    fun sendProfileData(url: String, chngPass : CustomerEditProfileRequest): Single<CustomerUserDetailsModel> {
        Log.e("EditProfileData", "$url-$chngPass")
        return api.sendProfileData("application/json", url, chngPass)
    }

    /**
     * Sends only the Facebook sign-up model to the portal client.
     */
    fun portalFaceBookSignUp(
        submitOtpModel: RequestPortalFaceBookSignUpModel
    ): Single<SignUpResponse> {
        return apiPortal.requestFaceBookSignupPortal(submitOtpModel)
    }

    /**
     * Sends only the Google sign-up model to the portal client.
     */
    fun portalGoogleSignUp(
        submitOtpModel: RequestPortalGoogleSignUpModel
    ): Single<SignUpResponse> {
        return apiPortal.requestGoogleSignupPortal(submitOtpModel)
    }

    /**
     * Goes to the portal client, separate from getCustomerForgetPassword, which uses the shop
     * client and a caller URL.
     */
    fun portalForgetPassword(
        submitOtpModel: RequestPortalForgetPasswordModel
    ): Single<PortalForgetPasswordResponse> {
        return apiPortal.requestPortalForgetPassword(submitOtpModel)
    }

    /**
     * Same request model as checkportalAppList, but parsed into PortalAppListResponseModel.
     */
    fun portalAppList(
        submitOtpModel: RequestAppListModel
    ): Single<PortalAppListResponseModel> {
        return apiPortal.requestAppListPortal(submitOtpModel)
    }

    /**
     * Shares RequestAppListModel with portalAppList and parses PortalAppListCheckResponseModel.
     */
    fun checkportalAppList(
        submitOtpModel: RequestAppListModel
    ): Single<PortalAppListCheckResponseModel> {
        return apiPortal.requestcheckAppListPortal(submitOtpModel)
    }

    /**
     * Passes the caller's full URL through and expects a list of categories.
     */
    fun getCustomerMenuCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("CustomerMenuCategoryDate", url.toString())
        return api.getCustomerCategoryData(url)
    }

    /**
     * Same response type as getCustomerMenuCatData, but through AmsApi's blog-category method.
     */
    fun getCustomerBlogCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("BlogData", url.toString())
        return api.getCustomerBlogCategoryData(url)
    }

    /**
     * The body is a raw JsonObject, and the response is a list of redeem results rather than one
     * object.
     */
    fun reedeemReward(url: String,string: JsonObject): Single<List<RewardRedeemResponseModel>> {
        Log.e("RedeemRewardApi", "$url-$string")
        return api.reedeemReward("application/json", url, string)
    }

    /**
     * Sends the caller's JsonObject describing the cart and parses a single VerifyCartItem.
     */
    fun verifyCartItem(url: String,string: JsonObject): Single<VerifyCartItem> {
        Log.e("VerifyCartItems", "$url-$string")
        return api.verifyCartItem("application/json", url, string)
    }

    /**
     * Posts a JsonObject to the caller's URL and parses one order, the same model type getMyOrders
     * returns as a list.
     */
    fun orderDetails(url: String,orderDetails: JsonObject): Single<CustomerMyOrdersModel> {
        Log.e("OrderDetails", "$url-$orderDetails")
        return api.orderDetails("application/json", url, orderDetails)
    }

}
