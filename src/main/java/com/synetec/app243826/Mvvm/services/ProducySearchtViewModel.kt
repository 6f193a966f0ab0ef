/*
 * Starts one product search when the view model is created, running it on the IO dispatcher in
 * viewModelScope. Results reach the UI only through the repository's LiveData returned by
 * getProduct.
 */
package com.synetec.app243826.Mvvm.services

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProducySearchtViewModel (private val repository: ProductSearchRepository) : ViewModel() {

    fun getProduct(): MutableLiveData<List<ProductResonseModel>> = repository.getPLive()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.getProductSearch()
            } catch (e: Exception) {
                // Other exceptions are swallowed, so observers get no new value. Cancellation is
                // rethrown so the coroutine ends when the scope is cleared.
                if (e is CancellationException) throw e
            }
        }
    }
}
