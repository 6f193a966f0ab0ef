/*
 * Serves the blog list as paged data for the UI, with Hilt supplying the API service that each
 * page source uses for its requests.
 */
package com.synetec.app243826.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging
import com.synetec.app243826.Mvvm.Data.Repository.BlogPageSource
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class BlogPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging ) : ViewModel() {
    /**
     * Pages hold 20 items with no placeholders; the factory builds a new BlogPageSource whenever
     * Paging invalidates, and cachedIn keeps loaded pages in viewModelScope so collectors after a
     * configuration change reuse them.
     */
    val getAllBlogData: Flow<PagingData<BlogListResponseModel>> = Pager(
        config = PagingConfig(pageSize = 20, enablePlaceholders = false),
        pagingSourceFactory = { BlogPageSource(apiService) }
    ).flow.cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
    }
}
