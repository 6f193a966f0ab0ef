/*
 * Loads the product list once on creation, on the IO dispatcher, and exposes the repository's
 * pLive directly. When the view model is cleared, that LiveData is reset to null.
 */
package com.synetec.app243826.Mvvm.services

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProducytViewModel(private val repository: ProductRepository) :
    ViewModel() {
    fun getProduct(): MutableLiveData<List<ProductResonseModel>> = repository.pLive

    init {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getProduct()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Setting value directly is allowed because onCleared runs on the main thread. Null drops
        // the list held by the repository's LiveData.
        getProduct().value = null
    }
}
