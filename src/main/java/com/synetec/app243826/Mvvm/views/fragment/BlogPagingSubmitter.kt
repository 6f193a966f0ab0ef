/*
 * Makes the post list visible, feeds a page stream to the blog paging adapter, and ten seconds
 * later checks it: zero items shows the no-results view and hides the list, otherwise the list
 * stays shown. The progress bar ends hidden.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

internal suspend fun CustomerPostTypeFregment.submitBlogPaging(data: PagingData<BlogListResponseModel>) {
    _recyclerPosts!!.visibility = View.VISIBLE
    val handler = Handler()

    // Posted before the suspending submitData, so the timer starts at once.
    handler.postDelayed({ updateBlogVisibility(this) }, 10000)
    paggingPostAdapter.submitData(data)

    _postProgress!!.visibility = View.GONE
}

private fun updateBlogVisibility(fregment: CustomerPostTypeFregment) {
    if (fregment.paggingPostAdapter.itemCount.toString() == "0") {
        fregment._postProgress!!.visibility = View.GONE

        fregment._relativeNoBlogFoundFound!!.visibility = View.VISIBLE
        fregment._recyclerPosts!!.visibility = View.GONE
    } else {
        fregment._postProgress!!.visibility = View.GONE
        fregment._recyclerPosts!!.visibility = View.VISIBLE
        fregment._relativeNoBlogFoundFound!!.visibility = View.GONE
    }
    fregment._postProgress!!.visibility = View.GONE
}
