/*
 * Loads product items page by page for the Paging library, requesting each page from a URL stored
 * in shared preferences. load first checks the stored client id and the demo flag to pick one of
 * two request variants. It then turns the returned list and page number into previous and next
 * keys. getRefreshKey sends every refresh back to the first page.
 */
package com.synetec.app243826.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging
import com.synetec.app243826.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp

import java.io.IOException

import retrofit2.HttpException

class ProductPageSource(private val apiService: ApiServiceForPagging) : PagingSource<Int, ProductPaggingResonseModel>() {
    private val DEFAULT_PAGE_INDEX = 1
    /**
     * Set once a non-empty client id is seen and never cleared, so all later loads on this
     * instance use the second request variant.
     */
    private var preview= false

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductPaggingResonseModel> {
        val position = params.key ?: DEFAULT_PAGE_INDEX

        try {
            if(NewSharedPreference.instance.getString(Constants.INTENT_AMS_CLIENT_ID)!=null && NewSharedPreference.instance.getString(Constants.INTENT_AMS_CLIENT_ID)!=""){
                preview= true
            }

            val response = if(!wacApp.IS_DEMO && !preview) {

                // Paging is appended with '&', so the stored URL must already carry a query
                // string; page 3 adds "&page=3&per_page=20".
                apiService.getAllDogs(NewSharedPreference.instance.getString(Constants.finalUrl)+"&page=${position}&per_page=20",
                    "application/json", NewSharedPreference.instance.getString(Constants.AMS_CLIENT_ID),
                    NewSharedPreference.instance.getString(Constants.AMS_CLIENT_SECRET),"application/json","Android","",Constants.APP_CODE_VERSION,"",NewSharedPreference.instance.getString("UDID"))
            }
            else
            {
                apiService.getAllDogs(NewSharedPreference.instance.getString(Constants.finalUrl)+"&page=${position}&per_page=20",
                    "application/json", NewSharedPreference.instance.getString(Constants.AMS_CLIENT_ID),
                    NewSharedPreference.instance.getString(Constants.AMS_CLIENT_SECRET),"application/json","Android","",Constants.APP_CODE_VERSION,"YOUR_API_KEY",NewSharedPreference.instance.getString("UDID"))
            }
            // Page 1 gets a null prevKey; page 3 with items gets prevKey 2 and nextKey 4. An empty
            // page ends forward loading.
            return LoadResult.Page(response, prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1, nextKey = if (response.isNullOrEmpty()) null else position + 1)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }

    }

    override fun getRefreshKey(state: PagingState<Int, ProductPaggingResonseModel>): Int? {
        // Returning null makes each refresh start again at page 1 rather than near the current
        // scroll position.
        return null
    }
}
