/*
 * Fetches product search results and publishes them through a LiveData that view models observe.
 * The request URL is the stored search endpoint, then "?", then the query passed in. Client
 * credentials and the version name are read from shared preferences on each call. A response with
 * a non-null body is posted; otherwise the LiveData keeps its previous value.
 */
package com.synetec.app243826.Mvvm.services

import androidx.lifecycle.MutableLiveData
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

class ProductSearchRepository (
    private val ps: ProductListService,
    private val query: String
){
    private val pLive = MutableLiveData<List<ProductResonseModel>>()
    suspend fun getProductSearch(
    ) {

        // The query is appended after "?" exactly as given, so the caller must supply a ready
        // query string such as "name=abc".
        var getUrl =    NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi)+"?"+query
        var client_id =  NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)
        var secret =     NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET)
        var versionName= NewSharedPreference.getInstance().getString(Constants.VERSIONNAME)
        var appVersioncode=Constants.APP_CODE_VERSION

        val response = ps.getProductSearch( getUrl,"application/json",client_id,secret,"application/json","Android",versionName,appVersioncode)

        // A null response or a null body posts nothing, so observers get no update.
        if (response?.body() != null) {

            // postValue is used because the view model runs this call on the IO dispatcher, not
            // the main thread.
            pLive.postValue(response.body())
        }


    }

    fun getPLive(): MutableLiveData<List<ProductResonseModel>> = pLive

}
