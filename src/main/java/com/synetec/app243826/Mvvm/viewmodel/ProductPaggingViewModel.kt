package com.synetec.app243826.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging
import com.synetec.app243826.Mvvm.Data.Repository.ProductPageSource
import com.synetec.app243826.Mvvm.Data.Repository.ProductPageSourceForFilter
import com.synetec.app243826.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Supplies three paged product streams, each with its own Pager; only the first is cached.
 */
@HiltViewModel
class ProductPaggingViewModel @Inject constructor(
    private val apiService: ApiServiceForPagging
) : ViewModel() {

    /**
     * Pages of 20 without placeholders, so the list only holds items that have loaded.
     */
    val getAllDogs: Flow<PagingData<ProductPaggingResonseModel>> = Pager(
        PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { ProductPageSource(apiService) }
    ).flow.cachedIn(viewModelScope)
    /**
     * Uses the filter page source. Each invalidation creates a new ProductPageSourceForFilter.
     * Not cached: each sort or filter collects it again and so loads from the finalUrl it just wrote.
     */
    val getAllDogs1: Flow<PagingData<ProductPaggingResonseModel>> = Pager(
        PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { ProductPageSourceForFilter(apiService) }
    ).flow
    /**
     * Built the same way as getAllDogs1 (not cached either) but kept as a separate Pager, so its
     * pages are independent of getAllDogs1.
     */
    val getAllDogs2: Flow<PagingData<ProductPaggingResonseModel>> = Pager(
        PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { ProductPageSourceForFilter(apiService) }
    ).flow

    override fun onCleared() {
        super.onCleared()
        Log.e("isClear","1")
    }
}
