/*
 * Drives a dashboard row's loading indicator from WebChromeClient progress callbacks: every report
 * shows the holder's progress bar, and a report of 100 hides it and reveals the holder's CMS web
 * view.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

class DashBoardCmsWebChromeClient(private val holder: DashBoardWebViewAdapter.AppListViewHolder) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        holder._progressBarWebView.visibility = View.VISIBLE
        if (newProgress == 100) {
            try {
                holder._progressBarWebView.visibility = View.GONE
                holder.cmswebviewmain_.visibility = View.VISIBLE
            } catch (e: Exception) {
            }
        }
    }


}
