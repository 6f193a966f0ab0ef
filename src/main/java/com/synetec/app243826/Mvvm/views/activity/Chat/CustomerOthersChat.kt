/*
 * Shows a chat web page in a WebView, with a themed toolbar above it. onCreate binds the views and
 * calls setUiColor to color the toolbar, heading, back icon and status bar from the selected
 * store's theme. It then reads the address from the "URL" string in the intent's "extra" bundle,
 * configures the WebView and loads the page. Links are routed through CustomWebViewClient, and
 * tapping the back area finishes the activity.
 */
package com.synetec.app243826.Mvvm.views.activity.Chat

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerOthersChat : AppCompatActivity() {
    var othersChat: WebView? = null
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var url: String? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Header colors from the selected store's theme; set by setUiColor, and left null when the
     * theme has no base style.
     */
    private var baseStyle: BaseStyle?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_others_chat)
        othersChat = findViewById(R.id.others)
        _imageBack = findViewById(R.id.img_back)
        relateBack = findViewById(R.id.actionbar_back_relate)
        _relativeToolbar=findViewById(R.id.toolbar)
        _tootlbarHeading=findViewById(R.id.toolbar_heading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        // Must follow the findViewById calls above, because setUiColor dereferences the toolbar
        // views with !!.
        setUiColor()

        // If the "extra" bundle is absent, bundle!! throws, the trace is printed and url stays
        // null.
        try {
            val bundle = intent.getBundleExtra("extra")
            url = bundle!!.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        relateBack!!.setOnClickListener {
            finish()
        }
        othersChat!!.getSettings().setJavaScriptEnabled(true)
        othersChat!!.setWebViewClient(CustomWebViewClient())
        othersChat!!.getSettings().setDomStorageEnabled(true)
        // Clears the cached files, including those on disk; with LOAD_NO_CACHE below, each load is
        // fetched from the network rather than from stored copies.
        othersChat!!.clearCache(true)
        othersChat!!.getSettings()
            .setDefaultZoom(WebSettings.ZoomDensity.FAR)
        othersChat!!.clearFormData()
        othersChat!!.clearHistory()
        othersChat!!.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
        othersChat!!.setHorizontalScrollBarEnabled(false)
        othersChat!!.getSettings().setSupportMultipleWindows(true)
        othersChat!!.setVerticalScrollBarEnabled(false)
        // An HTTPS page may not load subresources over plain HTTP.
        othersChat!!.getSettings()
            .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        othersChat!!.getSettings().setLoadsImagesAutomatically(true)
        othersChat!!.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        othersChat!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
        othersChat!!.loadUrl(url!!)
        // Alpha 0 makes the WebView background fully transparent, so the layout behind it shows
        // until the page paints.
        othersChat!!.setBackgroundColor(0x00000000)

    }

    private fun setUiColor() {
        // Any exception here is swallowed and the layout keeps its default colors: no selected
        // store, a null theme, or a string that Color.parseColor rejects.
        try {
            val _selectedStore = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = _selectedStore!!.getTheme()!!
            baseStyle=theme.getBase_style()
            if (baseStyle!=null){
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                _imageBack!!.drawable.setTint((Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color))))
                //set status  bar color
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // statusBarColor only takes effect when the translucent status flag is cleared and
                // the window draws the system bar backgrounds.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor=Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

            }
        }catch (e:Exception){

        }
    }


    /**
     * Both overrides return true, so the WebView never follows a link by itself. The String
     * variant loads nothing, while the request variant loads the requested URL into this same
     * view.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view!!.loadUrl(request!!.url.toString())
            return true
        }
    }
}
