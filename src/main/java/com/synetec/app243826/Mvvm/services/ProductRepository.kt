/*
 * Fetches one product list for a fixed query and publishes it through LiveData. getProduct reads
 * the endpoint, client credentials and version from shared preferences and calls
 * ProductListService. When the body is non-null it marks the load status and posts the list. pLive
 * hands out the MutableLiveData instance itself.
 */
package com.synetec.app243826.Mvvm.services

import androidx.lifecycle.MutableLiveData

import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

class ProductRepository(private val ps: ProductListService, private val query: String) {
    private val mutableLiveData = MutableLiveData<List<ProductResonseModel>>()
    val pLive: MutableLiveData<List<ProductResonseModel>> get() = mutableLiveData

    suspend fun getProduct() {
        // The query is appended after a literal ?, so the stored endpoint must not already carry a
        // query string. For example, an endpoint ending in products with query page=2 gives
        // products?page=2.
        val url = NewSharedPreference.getInstance()
            .getString(Constants.getCustomerProductsApi) + "?$query"
        val clientId = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
        val clientSecret = NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
        val appVersion = NewSharedPreference.getInstance().getString(Constants.VERSIONNAME)
        val codeVersion = Constants.APP_CODE_VERSION

        // The arguments are positional Strings in the interface's order: Content-Type, client id,
        // secret, Accept, device type, app version, code version. Swapping any two still compiles.
        val response = ps.getProduct(
            url,
            "application/json",
            clientId,
            clientSecret,
            "application/json",
            "Android",
            appVersion,
            codeVersion
        )
        // An error status or a missing body leaves the LiveData unchanged. Exceptions from the
        // call propagate to the calling coroutine.
        if (response.body() != null) {
            NewSharedPreference.getInstance().putString(Constants.isLoadStatus, "1")
            // postValue delivers the list on the main thread, so this works from a background
            // coroutine.
            mutableLiveData.postValue(response.body())
        }

    }
}
