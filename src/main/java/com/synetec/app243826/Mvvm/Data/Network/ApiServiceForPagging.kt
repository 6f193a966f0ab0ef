/*
 * Declares the Retrofit calls behind the paged lists: products, blog and custom posts, the
 * customer's orders and portal apps. Each is a suspend GET whose @Url argument replaces the base
 * URL, so the page sources build the whole address themselves. The header parameters come in one
 * fixed order that callers fill positionally, so adding or moving one means changing every call
 * site. Each call decodes the body as a JSON array holding one page.
 */
package com.synetec.app243826.Mvvm.Data.Network

import com.example.example.Data
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.synetec.app243826.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * One page per call: the page sources pass the full URL, page and per_page included, and send the
 * store headers themselves; a null header value is left out of the request.
 */
interface ApiServiceForPagging {

    /**
     * Returns one page of products as ProductPaggingResonseModel; the page sources stop asking for
     * more once a call returns an empty array.
     */
    @GET
    suspend fun getAllDogs(
        @Url url: String,
        @Header("Content-Type") contentType: String?,
        @Header("AmsClientID") clientId: String?,
        @Header("AmsClientSecret") clientSecret: String?,
        @Header("Accept") accept: String?,
        @Header("X-App-Device-Type") deviceType: String?,
        @Header("X-App-Ver") appVersion: String?,
        @Header("X-App-Code-Ver") codeVersion: String?,
        @Header("X-App-Demo-Token") demoToken: String?,
        @Header("UDID") udid: String?
    ): List<ProductPaggingResonseModel>

    /**
     * Shared by BlogPageSource and PostPageSource, whose code is the same; which list comes back
     * depends on the URL stored under Constants.finalUrl when the page loads.
     */
    @GET
    suspend fun getAllBlogs(
        @Url url: String,
        @Header("Content-Type") contentType: String?,
        @Header("AmsClientID") clientId: String?,
        @Header("AmsClientSecret") clientSecret: String?,
        @Header("Accept") accept: String?,
        @Header("X-App-Device-Type") deviceType: String?,
        @Header("X-App-Ver") appVersion: String?,
        @Header("X-App-Code-Ver") codeVersion: String?,
        @Header("X-App-Demo-Token") demoToken: String?,
        @Header("UDID") udid: String?
    ): List<BlogListResponseModel>

    /**
     * Orders belong to the signed-in customer, so this call also carries the Authorization header.
     */
    @GET
    suspend fun getAllMyOrders(
        @Url url: String,
        @Header("Content-Type") contentType: String?,
        @Header("AmsClientID") clientId: String?,
        @Header("AmsClientSecret") clientSecret: String?,
        @Header("Accept") accept: String?,
        @Header("X-App-Device-Type") deviceType: String?,
        @Header("X-App-Ver") appVersion: String?,
        @Header("X-App-Code-Ver") codeVersion: String?,
        @Header("X-App-Demo-Token") demoToken: String?,
        @Header("UDID") udid: String?,
        @Header("Authorization") authorization: String?
    ): List<CustomerMyOrdersPaggerModel>

    /**
     * Decodes portal apps into the Data alias for MyAppsPageSource, which sends the same header
     * values as the blog sources.
     */
    @GET
    suspend fun getAllApps(
        @Url url: String,
        @Header("Content-Type") contentType: String?,
        @Header("AmsClientID") clientId: String?,
        @Header("AmsClientSecret") clientSecret: String?,
        @Header("Accept") accept: String?,
        @Header("X-App-Device-Type") deviceType: String?,
        @Header("X-App-Ver") appVersion: String?,
        @Header("X-App-Code-Ver") codeVersion: String?,
        @Header("X-App-Demo-Token") demoToken: String?,
        @Header("UDID") udid: String?
    ): List<Data>
}
