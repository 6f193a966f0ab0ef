/*
 * Makes the post list visible and feeds a page stream to the product paging adapter. Ten seconds
 * later, zero adapter items swaps the list for the no-results view, otherwise the list stays
 * shown, and the progress bar is hidden either way.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import com.synetec.app243826.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

internal suspend fun CustomerPostTypeFregment.submitProductPaging(data: PagingData<ProductPaggingResonseModel>) {
    _recyclerPosts!!.visibility = View.VISIBLE
    val handler = Handler()

    // Queued before submitData suspends, so the timer starts immediately.
    handler.postDelayed({ updateProductVisibility(this) }, 10000)
    pagginProductAdapter.submitData(data)
}

private fun updateProductVisibility(fregment: CustomerPostTypeFregment) {
    if (fregment.pagginProductAdapter.itemCount.toString() == "0") {
        fregment._postProgress!!.visibility = View.GONE

        fregment._relativeNoBlogFoundFound!!.visibility = View.VISIBLE
        fregment._recyclerPosts!!.visibility = View.GONE
    } else {
        fregment._recyclerPosts!!.visibility = View.VISIBLE
        fregment._postProgress!!.visibility = View.GONE
        fregment._relativeNoBlogFoundFound!!.visibility = View.GONE
    }
    fregment._postProgress!!.visibility = View.GONE
}
