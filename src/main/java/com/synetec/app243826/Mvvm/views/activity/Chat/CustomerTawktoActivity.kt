/*
 * Shows a chat page in a WebView whose address comes from the "URL" string of the intent's "extra"
 * bundle, under a toolbar whose back area closes the activity. onCreate binds the views, reads the
 * address, and configures and loads the WebView. Only then does it call setUiColor to paint the
 * toolbar, heading, back icon and status bar from the selected store's theme. Link navigation goes
 * through CustomWebViewClient.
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

class CustomerTawktoActivity : AppCompatActivity() {
    var tawkto: WebView? = null
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var url: String? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    private var baseStyle: BaseStyle?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_tawkto)
        tawkto = findViewById(R.id.tawkto)
        _imageBack = findViewById(R.id.img_back)
        relateBack = findViewById(R.id.actionbar_back_relate)

        _relativeToolbar=findViewById(R.id.toolbar)
        _tootlbarHeading=findViewById(R.id.toolbar_heading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        try {
            // If "extra" is absent, bundle!! throws, the trace is printed and url stays null.
            val bundle = intent.getBundleExtra("extra")
            url = bundle!!.getString("URL")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        relateBack!!.setOnClickListener {
            finish()

        }
        tawkto!!.getSettings().setJavaScriptEnabled(true)
        tawkto!!.setWebViewClient(CustomWebViewClient())
        tawkto!!.getSettings().setDomStorageEnabled(true)
        // Cache and form data are wiped; with LOAD_NO_CACHE, each load is fetched from the network
        // rather than from stored copies.
        tawkto!!.clearCache(true)
        tawkto!!.getSettings()
                .setDefaultZoom(WebSettings.ZoomDensity.FAR)
        tawkto!!.clearFormData()
        tawkto!!.clearHistory()
        tawkto!!.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
        tawkto!!.setHorizontalScrollBarEnabled(false)
        // Together with setJavaScriptCanOpenWindowsAutomatically below, these settings let page
        // scripts request new windows.
        tawkto!!.getSettings().setSupportMultipleWindows(true)
        tawkto!!.setVerticalScrollBarEnabled(false)
        tawkto!!.getSettings()
            .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        tawkto!!.getSettings().setLoadsImagesAutomatically(true)
        tawkto!!.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        tawkto!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
        tawkto!!.loadUrl(url!!)
        tawkto!!.setBackgroundColor(0x00000000)
        // Called last, so the page load has already started when the colors are applied. An
        // exception thrown inside setUiColor is not caught anywhere in this class.
        setUiColor()

    }
    private fun setUiColor() {
        val _selectedStore = NewSharedPreference.getInstance().selectedNewStore
        // Throws when no store is selected or the store has no theme; a null base style only skips
        // the coloring.
        val theme: Theme = _selectedStore!!.getTheme()!!
        baseStyle=theme.getBase_style()
        if (baseStyle!=null){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // stops the remaining header elements from being colored.
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            _imageBack!!.drawable.setTint((Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color))))
            //set status  bar color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Clearing the translucent flag and drawing system bar backgrounds are both needed for
            // statusBarColor to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor=Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

        }
    }

    /**
     * Both overrides return true, so the WebView never navigates on its own. The String variant
     * drops the link, and the request variant loads its URL into the same view.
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
