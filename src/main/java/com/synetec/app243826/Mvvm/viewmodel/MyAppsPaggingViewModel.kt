/*
 * Exposes a paged stream of Data items loaded by MyAppsPageSource, using an ApiServiceForPagging
 * that Hilt injects through the constructor.
 */
package com.synetec.app243826.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.example.example.Data
import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging
import com.synetec.app243826.Mvvm.Data.Repository.MyAppsPageSource

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class MyAppsPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {
    /**
     * Each load asks for 20 items, with no placeholders for unloaded rows. The lambda builds a new
     * MyAppsPageSource whenever the Pager needs one. cachedIn keeps loaded pages in
     * viewModelScope, so new collectors reuse them instead of reloading.
     */
    val getAllPostType: Flow<PagingData<Data>> = Pager(
        PagingConfig(pageSize = 20, enablePlaceholders = false),
    ) {
        MyAppsPageSource(apiService)
    }.flow.cachedIn(viewModelScope)
    override fun onCleared() {
        super.onCleared()
    }
}
