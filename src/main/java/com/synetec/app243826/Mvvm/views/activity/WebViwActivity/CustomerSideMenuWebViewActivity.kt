/*
 * Shows a web page whose address comes from the "url" intent extra. Links are kept inside the same
 * WebView, and a progress bar is hidden once a page finishes. A missing extra throws when the page
 * is loaded.
 */
package com.synetec.app243826.Mvvm.views.activity.WebViwActivity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.synetec.app243826.R

class CustomerSideMenuWebViewActivity : AppCompatActivity() {

    var _stringUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_terms_and_condition)

        // Null if the launching intent did not supply "url"; the load below then throws.
        _stringUrl = intent.getStringExtra("url")

        findViewById<WebView>(R.id._webViewCustomerTermsAndCondition).webViewClient = WebViewClient()

        ( findViewById<WebView>(R.id._webViewCustomerTermsAndCondition)).loadUrl(_stringUrl!!)
    }


    inner class WebViewClient : android.webkit.WebViewClient() {
        /**
         * Keeps tapped links inside this WebView so they do not open in another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Only ever hidden here, so the bar stays gone for any later page loads.
            findViewById<ProgressBar>(R.id._progressBarCustomerWebView).visibility = View.GONE

        }
    }
}
