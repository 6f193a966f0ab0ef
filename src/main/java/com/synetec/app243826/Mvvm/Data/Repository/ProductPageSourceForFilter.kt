/*
 * Loads product items page by page for the Paging library, requesting each page from a URL stored
 * in shared preferences. It sends the same request as the unfiltered product source. The demo flag
 * and a stored client id choose between two argument variants, and the returned list sets the
 * neighbouring page keys. getRefreshKey restarts each refresh from the first page.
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

    class ProductPageSourceForFilter(private val apiService: ApiServiceForPagging) : PagingSource<Int, ProductPaggingResonseModel>() {
        private val DEFAULT_PAGE_INDEX = 1
        /**
         * Becomes true once a non-empty client id is found and is never reset, so the flag sticks
         * for this source's lifetime.
         */
        private var preview= false


        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductPaggingResonseModel> {
            // A null key, on the first load or after a refresh, means page 1.
            val position = params.key ?: DEFAULT_PAGE_INDEX

            try {

                if(NewSharedPreference.instance.getString(Constants.INTENT_AMS_CLIENT_ID)!=null && NewSharedPreference.instance.getString(Constants.INTENT_AMS_CLIENT_ID)!=""){
                    preview= true
                }
                // The two branches differ only in the ninth argument: an empty string here, a
                // fixed literal in the else branch.
                val response = if(!wacApp.IS_DEMO && !preview) {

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
                // For page 2 with items, prevKey is 1 and nextKey 3. An empty response gives a
                // null nextKey and stops further loads.
                return LoadResult.Page(response, prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1, nextKey = if (response.isNullOrEmpty()) null else position + 1)
            } catch (e: IOException) {
                // Only IO and HTTP failures become error results the Paging UI can retry; other
                // exceptions propagate.
                return LoadResult.Error(e)
            } catch (e: HttpException) {
                return LoadResult.Error(e)
            }

        }

        override fun getRefreshKey(state: PagingState<Int, ProductPaggingResonseModel>): Int? {
            return null
        }
    }
