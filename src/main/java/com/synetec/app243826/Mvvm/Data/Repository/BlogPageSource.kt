/*
 * Feeds the blog list to Paging 3: each load reads the URL, client id, secret and device id from
 * NewSharedPreference, fetches one page and wraps it in a LoadResult. These values are read on
 * every load, so a change applies from the next page.
 */
package com.synetec.app243826.Mvvm.Data.Repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp

import java.io.IOException

import retrofit2.HttpException

/**
 * Pages of up to 20 blog posts from the blog URL stored under Constants.finalUrl,
 * keyed by 1-based page number.
 */
class BlogPageSource(private val apiService: ApiServiceForPagging) : PagingSource<Int, BlogListResponseModel>() {
    private val DEFAULT_PAGE_INDEX = 1
    /**
     * Set during load when a non-empty INTENT_AMS_CLIENT_ID is stored and never reset, so every
     * later load of this source takes the demo-token branch.
     */
    private var preview= false

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BlogListResponseModel> {
        // getRefreshKey gives null, so a refresh starts again at page 1, as the first load does.
        val position = params.key ?: DEFAULT_PAGE_INDEX

        try {
            if(NewSharedPreference.instance.getString(Constants.INTENT_AMS_CLIENT_ID)!=null && NewSharedPreference.instance.getString(Constants.INTENT_AMS_CLIENT_ID)!=""){
                preview= true
            }
            // The two calls differ only in the X-App-Demo-Token argument, chosen by a demo build
            // or by preview.
            val response = if(!wacApp.IS_DEMO && !preview) {

                // The page parameters are appended with &, so the stored URL must already hold a
                // query string; page 3 adds &page=3&per_page=20.
                apiService.getAllBlogs(NewSharedPreference.instance.getString(Constants.finalUrl)+"&page=${position}&per_page=20",
                    "application/json", NewSharedPreference.instance.getString(Constants.AMS_CLIENT_ID),
                    NewSharedPreference.instance.getString(Constants.AMS_CLIENT_SECRET),"application/json","Android","",Constants.APP_CODE_VERSION,"",NewSharedPreference.instance.getString("UDID"))
            }
            else
            {
                apiService.getAllBlogs(NewSharedPreference.instance.getString(Constants.finalUrl)+"&page=${position}&per_page=20",
                    "application/json", NewSharedPreference.instance.getString(Constants.AMS_CLIENT_ID),
                    NewSharedPreference.instance.getString(Constants.AMS_CLIENT_SECRET),"application/json","Android","",Constants.APP_CODE_VERSION,"YOUR_API_KEY",NewSharedPreference.instance.getString("UDID"))
            }
            // Page 1 has no previous key and an empty page ends loading forward; a non-empty page
            // 3 gives prevKey 2 and nextKey 4.
            return LoadResult.Page(response, prevKey = if (position == DEFAULT_PAGE_INDEX) null else position - 1, nextKey = if (response.isNullOrEmpty()) null else position + 1)
        } catch (e: IOException) {
            // Only network and HTTP failures become LoadResult.Error; any other exception leaves
            // load.
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }

    }

    override fun getRefreshKey(state: PagingState<Int, BlogListResponseModel>): Int? {
        return null
    }
}
