/*
 * Shows a chat widget delivered as markup rather than as an address. The "URL" string from the
 * "extra" bundle is wrapped inside the head of an empty HTML page. That page is then loaded into a
 * WebView with a local http base URL. The toolbar heading is fixed to the chat string, the extra
 * toolbar action is hidden, and setUiColor applies theme colors. The WebView setup installs a
 * plain chrome client that a logging one later replaces. Each stage has its own try block, so a
 * failure in one does not skip the later stages.
 */
package com.synetec.app243826.Mvvm.views.activity.Chat

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerCustomScriptActivity : AppCompatActivity() {
    var scripts: WebView? = null
    /**
     * Holds the markup to embed, not a page address; it stays null if the extra is missing.
     */
    var url: String? = null
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var relateClick: RelativeLayout? = null
    private var baseStyle: BaseStyle? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_script)
        _imageBack = findViewById(R.id.imageBack)
        relateBack = findViewById(R.id.relateBack)
        relateClick = findViewById(R.id.relateClick)
        // This screen has no secondary toolbar action, so its tap area is hidden.
        relateClick!!.visibility = View.GONE

        _relativeToolbar = findViewById(R.id.relativeToolbar)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.setText(R.string._chatwithus)

        try {
            var intent = intent
            var bundle = intent.getBundleExtra("extra")
            // A missing bundle makes the !! throw; the catch prints it and url stays null, so the
            // later load also throws and is caught, leaving a blank page.
            url = bundle!!.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            scripts = findViewById<View>(R.id.scripts) as WebView
            scripts!!.settings.javaScriptEnabled = true
            // Link handling is routed through CustomWebViewClient, which keeps navigation inside
            // this view.
            scripts!!.webViewClient = CustomWebViewClient()
            scripts!!.webChromeClient = WebChromeClient()
            scripts!!.settings.domStorageEnabled = true
            scripts!!.settings.allowFileAccess = true
            // Clearing the cache here and using LOAD_NO_CACHE below makes the widget fetch its
            // resources fresh on every load.
            scripts!!.clearCache(true)
            scripts!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
            scripts!!.clearFormData()
            scripts!!.clearHistory()
            scripts!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            scripts!!.isHorizontalScrollBarEnabled = false
            scripts!!.settings.setSupportMultipleWindows(true)
            scripts!!.isVerticalScrollBarEnabled = false
            // Lets pages served from the http base also pull resources over plain http or https
            // without being blocked.
            scripts!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            scripts!!.settings.loadsImagesAutomatically = true
            scripts!!.settings.javaScriptCanOpenWindowsAutomatically = true
            scripts!!.overScrollMode = WebView.OVER_SCROLL_NEVER
        } catch (e: Exception) {
        }

        // Called after the toolbar views are looked up, because setUiColor uses them.
        setUiColor()


        try {
            // Replaces the chrome client set above, logging JavaScript console output and load
            // progress under the "JSINTERFACE" tag.
            scripts!!.webChromeClient = object : WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    Log.e("JSINTERFACE", consoleMessage!!.message())
                    return super.onConsoleMessage(consoleMessage)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Log.e("JSINTERFACE", "Progress is:$newProgress")
                }
            }
        } catch (e: Exception) {
        }

        try {
            // The passed script is embedded in the page head
            val loadThis = "<html><head>" + url!! + "</head><body></body></html>"

            // The base URL gives the page an http origin, so relative references resolve against
            // it and DOM storage has an origin to attach to.
            scripts!!.loadDataWithBaseURL("http://localhost/android/", loadThis, "text/html", "UTF-8", null)
            // A zero color is fully transparent, so the activity background shows behind the page.
            scripts!!.setBackgroundColor(0)

        } catch (e: Exception) {
        }

    }

    /**
     * Colors the toolbar background and status bar with the header primary color, and the heading
     * text and back icon tint with the header secondary color. A missing store or theme, or any
     * parse error, is swallowed and leaves the default colors.
     */
    private fun setUiColor() {
        try {

            val selectedStore = NewSharedPreference.getInstance().selectedNewStore
            baseStyle = selectedStore!!.theme!!.base_style

            if (baseStyle != null) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

                window.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Both overloads return true, telling the WebView the client handled the navigation. The
     * string form loads nothing, while the request form loads the target into this same view
     * itself, so links never open outside the activity.
     */
    inner class CustomWebViewClient : WebViewClient() {
        // shouldOverrideUrlLoading() method handles the link inside the WebView which we specify
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Loading the request here and then returning true replaces the page in place.
            view!!.loadUrl(request!!.url.toString())
            Log.e("script", request.url.toString())

            return true
        }
    }
}
