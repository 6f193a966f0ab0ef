/*
 * Exposes a Paging 3 stream of customer order items, loaded by MyOrderPageSource through the
 * ApiServiceForPagging instance that Hilt injects. The Pager creates page sources as paging needs
 * them, and cachedIn keeps the loaded pages shared across collectors until viewModelScope ends.
 */
package com.synetec.app243826.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging
import com.synetec.app243826.Mvvm.Data.Repository.MyOrderPageSource
import com.synetec.app243826.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class MyOrderPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    val getAllMyOrder: Flow<PagingData<CustomerMyOrdersPaggerModel>> = Pager(
        config = PagingConfig(
            pageSize = 20, enablePlaceholders = false
        ),
        pagingSourceFactory = { MyOrderPageSource(apiService) }
    ).flow.cachedIn(viewModelScope)


    override fun onCleared() {
        super.onCleared()
    }

}
