/*
 * Shows a web page inside a fragment and themes its toolbar from the selected store. The caller
 * passes a URL under "link" and an optional "slug" in the fragment arguments. onViewCreated reads
 * both, calls setUiColor to colour the toolbar and set its title, then configures the WebView and
 * loads the URL. The inner CustomWebViewClient keeps http and https navigation inside the same
 * WebView and, after each page finishes, injects JavaScript that removes or hides header, footer
 * and sidebar elements. The system back button and the toolbar both pop the fragment back stack.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import java.net.URI
import java.net.URISyntaxException

/**
 * Needs arguments holding "link" before the view is created. NewSharedPreference must already hold
 * a selected store whose theme is non-null; otherwise the !! dereferences in setUiColor throw out
 * of onViewCreated.
 */
class CustomerTermsandconditions : Fragment() {
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var webView: WebView? = null
    var relateClick: RelativeLayout? = null
    /**
     * URL taken from the "link" argument in onViewCreated. It is loaded into the WebView and, when
     * slug is "1", its host becomes the toolbar title.
     */
    var link: String? = ""
    /**
     * Read from the "slug" argument. Only the exact value "1" switches the toolbar title from the
     * terms string to the link's host.
     */
    var slug: String? = ""
    internal var c: Bundle? = null
    /**
     * Theme base style cached by setUiColor. It is used only for the toolbar colours.
     */
    private var baseStyle: BaseStyle? = null

    companion object {
        /**
         * Returns a fragment with no arguments. The caller must attach a Bundle with "link" before
         * the view is created, because onViewCreated dereferences arguments with !!.
         */
        fun newInstance(): Fragment {
            return CustomerTermsandconditions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner makes the callback active only while
        // the fragment is at least started, and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // popBackStack can throw IllegalStateException after the state has been saved.
                    // The catch then hands the press to the activity instead.
                    parentFragmentManager.popBackStack()
                } catch (e: Exception) {
                    requireActivity().onBackPressed()
                }
            }
        })
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds the views that setUiColor and onViewCreated later dereference with !!. Those calls
        // assume this layout contains every one of these ids.
        val view = inflater.inflate(R.layout.customerproductwebview, container, false)
        webView = view.findViewById(R.id.webview_subscription)
        relateClick = view.findViewById(R.id.rl_tool_bar)
        _relativeToolbar = view.findViewById(R.id.relative_toolbar)
        _imageBack = view.findViewById(R.id.icon_back)
        _tootlbarHeading = view.findViewById(R.id.heading_toolbar)
        return view
    }

    @SuppressLint("WrongConstant", "JavascriptInterface", "SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // Throws if the fragment has no arguments. A missing "link" key leaves link null, and the
        // later loadUrl(link!!) throw is swallowed by its catch, so the page stays blank.
        link = bundle!!.getString("link")
        try {
            slug = bundle.getString("slug")
        } catch (e: Exception) {
        }
        // Must run after link and slug are read, because setUiColor picks the toolbar title from
        // them.
        setUiColor()


        val loading = view.findViewById<ProgressBar>(R.id.progressBar1)
        // The progress bar is hidden before any load starts. Nothing in this file shows it again.
        loading.visibility = View.GONE

        webView!!.settings.javaScriptEnabled = true
        webView!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                view?.loadUrl(url.toString())
                return true
            }
        }
        webView!!.visibility = View.VISIBLE
        val webSettings: WebSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        // This client is set before loadUrl below, so it handles the first page load, every later
        // navigation and the post-load scripts.
        webView!!.webViewClient = CustomWebViewClient()
        webView!!.setWebChromeClient(WebChromeClient())
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = false
        // Clearing the cache, together with LOAD_NO_CACHE below, makes every opening of the
        // fragment fetch the page from the network rather than a stored copy.
        webView!!.clearCache(true)
        webSettings.defaultZoom = WebSettings.ZoomDensity.FAR
        webView!!.clearFormData()
        webView!!.clearHistory()
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.isHorizontalScrollBarEnabled = false
        webSettings.setSupportMultipleWindows(true)
        webView!!.isVerticalScrollBarEnabled = false
        // Compatibility mode lets an https page load some http sub-resources, such as images,
        // instead of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        webSettings.loadsImagesAutomatically = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        try {
            // Any exception here, including a null link, is swallowed. The WebView then simply
            // shows nothing.
            webView!!.loadUrl(link!!)
        } catch (ignored: java.lang.Exception) {

        }
        // The toolbar back control uses the same pop-or-fallback logic as the system back callback
        // in onCreate.
        relateClick!!.setOnClickListener {
            try {
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
                requireActivity().onBackPressed()
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun setUiColor() {
        // Reads the theme from the NewSharedPreference singleton. A null store or theme throws
        // here, outside any try block, so it propagates to onViewCreated.
        val themeObj = NewSharedPreference.instance.selectedNewStore!!.theme
        baseStyle = themeObj!!.base_style
        if (baseStyle != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. These
            // colour calls are not inside the try below, so such a throw leaves setUiColor before
            // the font and title are set.
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            )
            // The back icon's drawable is tinted in place with the header secondary colour, the
            // same colour used for the heading text.
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            try {
                var themeObj= NewSharedPreference.instance.selectedNewStore!!.theme
                val baseStyle = themeObj!!.base_style
                // The asset path is built from the theme's header font name. A font name of
                // "Roboto" gives "fonts/Roboto.ttf".
                val fontname: String = baseStyle!!.header_font_name + ".ttf"
                val fontpath: String = "fonts/$fontname"
                val typeface: Typeface =
                    Typeface.createFromAsset(requireContext().assets, fontpath)
                _tootlbarHeading!!.typeface = typeface

                // Exact string comparison: "1" shows the page's host as the title, while any other
                // value, including null, shows the terms-and-conditions string.
                if (slug == "1"){

                    try {
                        // URI parsing fails with URISyntaxException on malformed links. That
                        // exception is only logged, so the heading keeps whatever text the layout
                        // gave it.
                        val uri = URI(link.toString())

                        // getHost returns null for links without an authority, such as relative
                        // paths. Assigning that null to the non-null String throws, and the outer
                        // catch sets the terms heading.
                        val domain: String = uri.getHost()
                        _tootlbarHeading!!.setText(
                        domain.toString().replace("https://", "").replace("http://", ""))

                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                }
                else{
                    // The title shown for any slug other than "1".
                    _tootlbarHeading!!.setText(R.string.terms_condition)
                }


            } catch (e: Exception) {
                // Catches font-loading failures and the null-host case above, and falls back to
                // the terms-and-conditions title.
                _tootlbarHeading!!.setText(R.string.terms_condition)
            }




        }
    }


    /**
     * Inner class so it can reach the fragment. It controls which navigations stay in this WebView
     * and trims page chrome after each load.
     */
    inner class CustomWebViewClient : WebViewClient() {

        // Injects scripts that strip header, footer and sidebar elements from the loaded page
        override fun onPageFinished(view: WebView, url: String) {
            try {
                Log.e("1234567890", "1")
                // Any null along this chain (store, theme or dashboard_screen) throws and is
                // silently caught below, so no scripts run for that page.
                val themeobj = NewSharedPreference.instance.selectedNewStore!!.theme

                // The dashboard setting read here selects between the two branches below.
                val _headerFooterOnOff=themeobj!!.dashboard_screen!!.show_web_view_header_footer

                Log.e("_headerFooterOnOff", _headerFooterOnOff.toString())


                // Taken only when the value is present and exactly 0. A null value or any other
                // number goes to the else branch.
                if (_headerFooterOnOff!=null && _headerFooterOnOff==0){
                    // Each loadUrl with a javascript: URL runs as a separate script in the page. A
                    // JavaScript error inside one stays in the page and does not reach the Kotlin
                    // catch or stop the next call.
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';" +
                            "                var new_element = old_element.cloneNode(true);" +
                            "old_element.parentNode.replaceChild(new_element, old_element);" +
                            "          }})()")
                    // Removes the first header tag in the document. On a page with no header tag,
                    // head is undefined and the script stops with an error in the page only.
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]" +
                            "element.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")
                    // Hides the sidebar with display none rather than removing it, so the element
                    // stays in the DOM for any page script that looks it up.
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                    // This script is not wrapped in a function, so footer and header become global
                    // variables on the page. It removes the element with id footer first, then the
                    // element with id header-full.
                    view.loadUrl("javascript:var footer = document.getElementById(\"footer\"); footer.parentNode.removeChild(footer); var header = document.getElementById(\"header-full\"); header.parentNode.removeChild(header);")
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
                }
                else{
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';" +
                            "                var new_element = old_element.cloneNode(true);" +
                            "old_element.parentNode.replaceChild(new_element, old_element);" +
                            "          }})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]" +
                            "element.parentNode.removeChild(head);})()")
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
            } catch (e: java.lang.Exception) {

            }

        }

        /**
         * Used on API levels that pass a WebResourceRequest. Both overloads return true, so the
         * WebView never performs a navigation on its own; only the explicit loadUrl call opens a
         * page.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val scheme = request!!.url!!.scheme
            // Only http and https links are reloaded in this WebView. A mailto: or tel: link, for
            // example, fails this check, is only logged and is not opened.
            if (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)) {
                view!!.loadUrl(request.url!!.toString())
            }
            // Throws if the request or its URL is null, like the !! dereferences above.
            Log.e("script", request.url!!.toString())
            return true
        }

        /**
         * Used on API levels that call the string overload. Returning true with no loadUrl means
         * the link is consumed and the current page stays.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }


    }



}
