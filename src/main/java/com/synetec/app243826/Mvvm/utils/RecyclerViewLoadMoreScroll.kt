/*
 * The listener and its caller work as a loop. onScrolled calls onLoadMore once and sets isLoading,
 * the caller fetches and appends the next page, and then it calls setLoaded so that the next
 * approach to the end can trigger again.
 */
package com.synetec.app243826.Mvvm.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.presenter.OnLoadMoreListener

/**
 * Asks for the next page when the list is scrolled to within visibleThreshold items of its end.
 * It asks once, then waits until setLoaded() says the page has arrived.
 */
class RecyclerViewLoadMoreScroll(private val layoutManager: RecyclerView.LayoutManager) :
    RecyclerView.OnScrollListener() {

    private var visibleThreshold = 5
    private var isLoading = false
    private var onLoadMoreListener: OnLoadMoreListener? = null

    init {
        if (layoutManager is GridLayoutManager) {
            // For a grid the threshold counts rows: with spanCount 3 it becomes 15 items.
            visibleThreshold *= layoutManager.spanCount
        }
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
    }

    fun setLoaded() {
        isLoading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return
        val lastVisible = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        // Example: itemCount 40, last visible 35 and threshold 5 give 40 <= 40, so the next page
        // is requested.
        if (!isLoading && layoutManager.itemCount <= lastVisible + visibleThreshold) {
            onLoadMoreListener?.onLoadMore()
            isLoading = true
        }
    }
}
