/*
 * Shows a chat screen that wraps a script snippet, received through the launching intent, in a
 * minimal HTML page and renders it in a WebView. onCreate binds the views, reads the snippet,
 * configures the WebView, applies header colours from the stored theme through setUiColor, and
 * only then loads the page. The theme is read from the NewSharedPreference singleton, so a store
 * with a theme must already be selected before this screen opens. Link navigation inside the page
 * is routed through the inner CustomWebViewClient.
 */
package com.synetec.app243826.NewScreens

import android.annotation.TargetApi
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomScripts : AppCompatActivity() {
    lateinit var scripts: WebView
    lateinit var iv_back: ImageView
    lateinit var ll_back: LinearLayout
    lateinit var card_toolbar: CardView
    lateinit var text_toolbar: TextView
    var url: String? = null
    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_scripts)
        scripts = findViewById<WebView>(R.id.scripts)
        iv_back = findViewById<ImageView>(R.id.iv_back)
        ll_back = findViewById<LinearLayout>(R.id.ll_back)
        card_toolbar = findViewById<CardView>(R.id.card_toolbar)
        text_toolbar = findViewById<TextView>(R.id.text_toolbar)
        text_toolbar.text = "Chat with us"
        // The snippet arrives as the "URL" string inside the "extra" bundle; if the bundle is
        // missing, the exception is caught, url stays null and the page is built with an empty
        // head.
        try{
            val bundle = intent.getBundleExtra("extra")
            url = bundle!!.getString("URL")
        }catch (e:Exception){
            e.printStackTrace()
        }
        // JavaScript and DOM storage are enabled because the page's only content is the injected
        // script in its head.
        scripts.settings.setJavaScriptEnabled(true)
        scripts.webViewClient = CustomWebViewClient()
        scripts.webChromeClient = WebChromeClient()
        scripts.settings.domStorageEnabled = true
        scripts.settings.allowFileAccess = true
        // Cache, form data and history are cleared, and LOAD_NO_CACHE is set, so each opening
        // fetches the script's resources fresh.
        scripts.clearCache(true)
        scripts.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        scripts.clearFormData()
        scripts.clearHistory()
        scripts.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        scripts.isHorizontalScrollBarEnabled = false
        scripts.settings.setSupportMultipleWindows(true)
        scripts.isVerticalScrollBarEnabled = false
        scripts.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        scripts.settings.loadsImagesAutomatically = true
        scripts.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        scripts.overScrollMode = WebView.OVER_SCROLL_NEVER
        // Called after the views are bound, because it colours card_toolbar, text_toolbar and
        // iv_back.
        setUiColor()

       // The screen closes as soon as the finger goes down, not on release; the event is still
       // passed to the view's own handler, and true is returned when there is no view.
       ll_back.setOnTouchListener(object :View.OnTouchListener{
           override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when(event?.action){
                    MotionEvent.ACTION_DOWN-> this@CustomScripts.finish()
                }
               return v?.onTouchEvent(event) ?: true
           }

       })

        // Replaces the plain client set above, so the page's console output and load progress go
        // to the log under the JSINTERFACE tag.
        scripts.webChromeClient = (object : WebChromeClient(){
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Log.e("JSINTERFACE",consoleMessage!!.message().toString())
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.e("JSINTERFACE","Progress is:"+newProgress)
            }
        })
        // The page is given this base URL as its origin, and relative references in the snippet
        // resolve against it.
        val base_url: String = "http://localhost/android/"
        val mimeType: String = "text/html"
        val encoding: String = "UTF-8"
        // The received script snippet is placed into the page head
        val htmlText = "<html><head>${url.orEmpty()}</head><body></body></html>"
        // The null last argument leaves the history URL unset.
        scripts.loadDataWithBaseURL(base_url, htmlText, mimeType, encoding, null)
        // Set after loading, so the activity background shows through until the script draws its
        // own content.
        scripts.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Throws a NullPointerException if no store is selected or that store has no theme; when
     * base_style is null, nothing is recoloured.
     */
    private fun setUiColor() {
        val selectedStore: DataStore =
            NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = selectedStore.theme!!
        baseStyle = theme.base_style
        if (baseStyle != null){
            card_toolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            text_toolbar.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))//text
            iv_back.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)), PorterDuff.Mode.SRC_IN)
            // Check if device has Android Lollipop
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Change status bar color
                this.window.setFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
                // Setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing FLAG_TRANSLUCENT_STATUS
                // is what lets the statusBarColor below take effect.
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                this@CustomScripts.window.statusBarColor = Color.parseColor(Helper.colorcodeverify(
                    if(baseStyle != null) baseStyle?.header_primary_color else null
                ))
            }

        }
    }

    /**
     * Both overrides return true, so the WebView never handles a navigation itself; only the
     * request-based overload, used from API 24, actually loads the target.
     */
    inner class CustomWebViewClient : WebViewClient() {
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // The requested URL replaces the current page in this same WebView rather than opening
            // a browser.
            view.loadUrl(request.url.toString())
            Log.e("script",request.url.toString())
            return true
        }

        /**
         * On older API levels the string overload is called instead; it consumes the navigation
         * without loading anything.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }
    }
}
