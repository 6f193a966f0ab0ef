/*
 * Defers the post adapter's retry until the returned lambda runs.
 */
package com.synetec.app243826.Mvvm.views.fragment

import com.synetec.app243826.Mvvm.adapter.PostAdapter.PagginPostAdapter

internal fun postRetrySecond(adapter: PagginPostAdapter): () -> Unit {
    return { adapter.retry() }
}
