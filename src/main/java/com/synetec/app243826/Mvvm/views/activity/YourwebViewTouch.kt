/*
 * WebViewClient that lets the WebView load ordinary links itself and turns "intent:" links into a
 * load of their fallback URL. When the selected store's dashboard setting hides the web header and
 * footer, it also strips site chrome by injecting JavaScript after each page finishes. Neither
 * override keeps state between calls; they read only the request and the shared preference store.
 */
package com.synetec.app243826.Mvvm.views.activity

import android.content.Intent
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import java.net.URISyntaxException

class YourwebViewTouch internal constructor() : WebViewClient() {
    /**
     * Legacy String overload that always returns false, so the WebView loads the URL itself. From
     * API 24 the WebView calls the WebResourceRequest overload instead.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        Log.e("1234567890", "1")
        Log.e("URL_OVERRIDE1", "String" + url)
        Log.e("URL_OVERRIDE1", "YES First")
        Log.e("Yes", "Its fake")
        return false
    }

    /**
     * Returns true only for "intent:" links, where only one with a fallback URL leads to a load;
     * any other link is loaded by the WebView itself.
     */
    override fun shouldOverrideUrlLoading(
        webview: WebView,
        request: WebResourceRequest
    ): Boolean {
        Log.e("1234567890", "1")
        var linkurl: String? = ""
        linkurl = request.url.toString()
        if (!request.url.toString().contains("www")) {
            try {
                val s = request.url.toString()
                linkurl = s.substring(0, 8) + "www." + s.substring(8, s.length)
            } catch (e: Exception) {
            }
        } else {
            linkurl = request.url.toString()
        }
        linkurl = linkurl.toString().replace("en", "")
        linkurl = if (linkurl.endsWith("/")) {
            linkurl.substring(0, linkurl.length - 1)
        } else {
            linkurl
        }
        Log.e("1234567890", "1")
        // The URI is parsed with the intent scheme, and only its browser_fallback_url extra is
        // used. With no extra, or a malformed URI whose URISyntaxException is swallowed, nothing
        // loads, and the return below still blocks the original link.
        if (request.url.toString().startsWith("intent:")) {
            try {
                val url =
                    Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                        .getStringExtra("browser_fallback_url")
                if (url != null) {
                    webview.loadUrl(url)
                }
            } catch (ex: URISyntaxException) {
            }
        }
        // True stops the WebView from navigating to the intent: URL; any other scheme returns
        // false and loads normally.
        return request.url.toString().startsWith("intent:")
    }

    override fun onPageFinished(view_: WebView, url: String) {
        // Runs after each page load. The !! chain throws if the store, theme or dashboard settings
        // are missing, and the catch then skips all injection, so the page stays as served.
        try {

            // Only exactly 0 hides the chrome; any other value leaves the page untouched.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header_footer == 0) {

                // for removing collection redirect link
                view_.loadUrl(
                    "javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');" +
                            "for(var i = 0; i < slides.length; i++){" +
                            "var old_element = slides.item(i);" +
                            "old_element.href = '#';" +
                            "                var new_element = old_element.cloneNode(true);" +
                            "old_element.parentNode.replaceChild(new_element, old_element);          }})()"
                )


                // Each script runs as its own javascript: load, so when one selector finds nothing
                // and its script throws, the scripts after it still run.
                view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")


                view_.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]element.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")
                // Sidebars are hidden with display none rather than removed, so they stay in the
                // DOM.
                view_.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                view_.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                // This one runs at top level and removes the footer id and then the header-full id
                // in a single script, so a missing footer also stops the header removal.
                view_.loadUrl("javascript:var footer = document.getElementById(\"footer\"); footer.parentNode.removeChild(footer); var header = document.getElementById(\"header-full\"); header.parentNode.removeChild(header);")
                view_.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                view_.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")
                view_.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                view_.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")

            }
        } catch (e: Exception) {
        }
    }

}
