/*
 * Shows a web page, whose address arrives in the launching intent, inside a themed WebView.
 * onCreate first colours the toolbar and status bar from the selected store's theme via
 * _setUiColor, then configures the WebView and loads the link. CustomWebViewClient keeps every
 * navigation inside the same WebView and, after each page finishes, injects a batch of scripts
 * that remove or hide headers, footers and sidebars and strip behaviour from MagicZoom elements.
 * The theme and the header/footer flag both come from the NewSharedPreference singleton, which
 * must hold a selected store before this screen opens.
 */
package com.synetec.app243826.Mvvm.views.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerProductWevView : AppCompatActivity() {
    internal lateinit var toolbar: Toolbar
    /**
     * Intent extras are read once in onCreate, and only the "link" key is used, as the URL to
     * load.
     */
    internal var c: Bundle? = null
    /**
     * Header styling cached by _setUiColor; it is set before any view is tinted and read by every
     * colour step after it.
     */
    private var baseStyle: BaseStyle? = null
    var ll_back: LinearLayout? = null
    var iv_back: ImageView? = null
    var text_toolbar: TextView? = null
    var card_toolbar: CardView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customerproductwebview);
        // Must follow setContentView because _setUiColor looks up toolbar views by id; a null
        // store or theme throws here and aborts onCreate.
        _setUiColor()

        // Null when the launching intent has no Bundle under "extra"; the load below then fails
        // inside its try and the WebView stays empty.
        c = this.intent.getBundleExtra("extra")

        val progressbar = findViewById<ProgressBar>(R.id.progressBar1)
        progressbar.visibility = View.GONE
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true

        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url.toString())
                return true
            }
        }

        findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        // This client governs every navigation from the initial load onward, including the script
        // injection after each page finishes.
        findViewById<WebView>(R.id.webView).webViewClient = CustomWebViewClient()
        findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).settings.allowFileAccess = true
        // Cache, form data and history are wiped before the first load, and LOAD_NO_CACHE below
        // sends every later load to the network, so each visit starts from a fresh copy of the
        // page.
        findViewById<WebView>(R.id.webView).clearCache(true)
        findViewById<WebView>(R.id.webView).settings.defaultZoom = WebSettings.ZoomDensity.FAR
        findViewById<WebView>(R.id.webView).clearFormData()
        findViewById<WebView>(R.id.webView).clearHistory()
        findViewById<WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.webView).isHorizontalScrollBarEnabled = false
        findViewById<WebView>(R.id.webView).settings.setSupportMultipleWindows(true)
        findViewById<WebView>(R.id.webView).isVerticalScrollBarEnabled = false
        // An https page loaded here will not fetch plain http subresources; such images or scripts
        // are blocked.
        findViewById<WebView>(R.id.webView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        findViewById<WebView>(R.id.webView).settings.loadsImagesAutomatically = true

        findViewById<WebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically = true

        try {
            // If c is null the !! throws and the empty catch swallows it; a missing "link" key
            // becomes the literal text "null" through toString, and that text is passed as the
            // URL.
            findViewById<WebView>(R.id.webView).loadUrl(c!!.getString("link").toString())

        } catch (e: Exception) {
        }

        // This tap closes the screen directly, so it skips the slide animation that onBackPressed
        // applies.
        findViewById<RelativeLayout>(R.id.relateClick).setOnClickListener {
            finish()
        }

    }


    /**
     * Keeps every navigation in this WebView and, after each page finishes, injects scripts that
     * strip page chrome.
     */
    inner class CustomWebViewClient : WebViewClient() {
        /**
         * The String overload returns true without loading anything, so any navigation routed
         * through it is dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }

        /**
         * Loading the target into the same view and returning true keeps links from opening an
         * outside browser; each target URL is logged under the "script" tag.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            view.loadUrl(request.url.toString())
            Log.e("script", request.url.toString())
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {

            // The whole injection sits in one try, so a null anywhere in the store, theme or
            // dashboard chain skips every script for this page.
            try {
                Log.e("1234567890", "1")
                var _headerFooterOnOff =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header_footer
                Log.e("_headerFooterOnOff", _headerFooterOnOff.toString())

                // A flag of 0 takes the first branch; every other value takes the else branch.
                if (_headerFooterOnOff == 0) {

                    // Each script is a separate loadUrl call, so one that throws because its
                    // element is absent does not stop the later ones. This one sets every
                    // MagicZoom element's href to '#' and swaps it for a clone; cloneNode copies
                    // attributes but not listeners added with addEventListener, so the zoom
                    // behaviour bound by the page's own scripts is lost.
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);old_element.parentNode.replaceChild(new_element, old_element);          }})()")

                    // Removes only the first header tag element; on a page with none, head is
                    // undefined and this script throws, which affects nothing else.
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]element.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")

                    // Sidebars are hidden with display none rather than removed, so they stay in
                    // the DOM for the page's own scripts.
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                    // Not wrapped in a function, so footer and header become page globals; it
                    // removes the element with id footer, then the one with id header-full, and
                    // stops at the first one that is missing.
                    view.loadUrl("javascript:var footer = document.getElementById(\"footer\"); footer.parentNode.removeChild(footer); var header = document.getElementById(\"header-full\"); header.parentNode.removeChild(header);")

                    view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")

                    view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")

                } else {


                    // Same order as the first branch: zoom links are neutralised before the
                    // header, footer and sidebar removals.
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);old_element.parentNode.replaceChild(new_element, old_element);          }})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]element.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")

                    view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                    view.loadUrl("javascript:var footer = document.getElementById(\"footer\"); footer.parentNode.removeChild(footer); var header = document.getElementById(\"header-full\"); header.parentNode.removeChild(header);")

                    view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")

                    view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Must run after setContentView. The theme lookup and the first colour steps use !! outside
     * any try, so a missing store, theme or base style throws out of onCreate, while the status
     * bar and font steps further down fail quietly.
     */
    private fun _setUiColor() {

        //headerfooterColor change
        val theme: Theme =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!
        baseStyle = theme.base_style


        // The primary colour fills the toolbar; every icon, the heading and the search field below
        // take the secondary colour instead.
        findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color.toString()
                )
            )
        )
        findViewById<ImageView>(R.id._imageBack).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )

        // baseStyle cannot be null here, since the !! calls above would already have thrown, so
        // these safe calls behave like the ones around them.
        findViewById<EditText>(R.id.searchEdittext).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        findViewById<EditText>(R.id.searchEdittext).setHintTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        findViewById<ImageView>(R.id.clearSearch).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )


        // Statusbar Color
        try {

            val window = this.window

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Drawing the system bar backgrounds and clearing translucency are both needed for
            // statusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            val baseStyle = baseStyle
            // The raw header_primary_color is parsed here; if parseColor rejects it, the catch
            // leaves the status bar colour unchanged.
            window.statusBarColor = Color.parseColor(baseStyle?.header_primary_color)
        } catch (e: Exception) {
        }


        try {
            // The font file name is the theme's header_font_name plus .ttf, looked up under
            // assets/fonts; for a name Lato the path is fonts/Lato.ttf.
            var fontname =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"

            // A missing asset throws here, which also skips setting the heading text below, so the
            // heading keeps its layout default.
            var typeface = Typeface.createFromAsset(assets, "fonts/" + fontname)
            var _tootlbarHeading: TextView = findViewById(R.id._tootlbarHeading)
            _tootlbarHeading.typeface = typeface

            // On success the heading shows the terms_condition string resource, whatever page is
            // loaded.
            _tootlbarHeading.setText(R.string.terms_condition)

        } catch (e: Exception) {
        }
    }


    /**
     * The toolbar home button is routed through onBackPressed so it gets the same exit animation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // overridePendingTransition applies only when called right after finish, so it must stay
        // after the two calls above.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
