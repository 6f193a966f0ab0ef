/*
 * Declares coroutine-based Retrofit GETs for product lists. Each call suspends until the HTTP
 * exchange ends and returns the raw Response. A non-2xx status does not throw, so callers must
 * check body() or isSuccessful. Network failures and parse failures do throw. Every identity and
 * version header is a per-call argument.
 */
package com.synetec.app243826.Mvvm.services

import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ProductListService {

    @GET
    suspend fun getProduct(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") clientId: String,
        @Header("AmsClientSecret") clientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") deviceType: String,
        @Header("X-App-Ver") appVersion: String,
        @Header("X-App-Code-Ver") codeVersion: String
    ): Response<List<ProductResonseModel>>

    /**
     * Has exactly the same signature as getProduct, so only the url the caller passes separates a
     * search from a plain listing.
     */
    @GET
    suspend fun getProductSearch(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") clientId: String,
        @Header("AmsClientSecret") clientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") deviceType: String,
        @Header("X-App-Ver") appVersion: String,
        @Header("X-App-Code-Ver") codeVersion: String
    ): Response<List<ProductResonseModel>>
}
