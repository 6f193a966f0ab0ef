/*
 * Defers the product adapter's retry until the returned lambda is run.
 */
package com.synetec.app243826.Mvvm.views.fragment

import com.synetec.app243826.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter

internal fun productRetrySecond(adapter: PagginProductAdapter): () -> Unit {
    return { adapter.retry() }
}
