/*
 * Exposes a paged Flow of blog posts, loaded through PostPageSource from the injected
 * ApiServiceForPagging and cached for the life of this ViewModel.
 */
package com.synetec.app243826.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging
import com.synetec.app243826.Mvvm.Data.Repository.PostPageSource
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class PostPaggingViewModel @Inject constructor(
    private val apiService: ApiServiceForPagging
) : ViewModel() {

    /**
     * Loads 20 items per page with no placeholders. A new PostPageSource is made on each
     * invalidation, and cachedIn keeps the pages already loaded so a new collector does not start
     * again from the first page.
     */
    val getAllPostType: Flow<PagingData<BlogListResponseModel>> = Pager(
        PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { PostPageSource(apiService) }
    ).flow.cachedIn(viewModelScope)

    /**
     * viewModelScope is cancelled once the ViewModel is cleared, which ends the cached paging
     * stream.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
