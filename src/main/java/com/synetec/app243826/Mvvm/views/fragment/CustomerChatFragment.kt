/*
 * Shows a chat screen whose content comes from the selected store's customer-support add-on
 * modules. onViewCreated binds the toolbar views and configures a WebView. It then walks the
 * enabled modules: a custom_script module supplies HTML for the WebView, while tawkto and livechat
 * modules add a CustomerTawktoFragment into homeContainer, passing either a URL or licence and
 * group ids. After the loop the WebView loads scriptData, whether or not a script was found. Most
 * ChatWindowEventsListener callbacks do nothing, the file-picker callback opens a document
 * chooser, and setUiColor colours the toolbar from the store theme.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.livechatinc.inappchat.ChatWindowErrorType
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowView
import com.livechatinc.inappchat.models.NewMessageModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.Chat.CustomerTawktoActivity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerChatFragment : Fragment(), ChatWindowEventsListener {

    var url: String? = null
    /**
     * WebView that renders the page built from a custom_script module.
     */
    var scripts: WebView? = null
    var relateBack: RelativeLayout? = null
    var _imageHamburger: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateHamburger:RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var chatWindowView: ChatWindowView? = null
    var baseStyle: BaseStyle? = null
    /**
     * Starts non-null so that the non-null assertion at load time holds when no custom_script
     * module is enabled.
     */
    var scriptData: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    /**
     * Request code passed along with the document chooser launched in onStartFilePickerActivity.
     */
    val REQUEST_CODE = 3

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_customer_chat, container, false)
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scripts = view.findViewById(R.id.scripts)
        relateBack = view.findViewById(R.id.relateBack)
        _imageHamburger = view.findViewById(R.id.imageHamburger)
        relateBack!!.visibility = View.GONE
        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        // A store whose service is 2 gets no hamburger; every other value shows it. A null
        // selected store throws here, outside any try block.
        if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
            relateHamburger = view.findViewById(R.id.relateHamburger)
            relateHamburger!!.visibility=View.GONE
        } else {
            relateHamburger = view.findViewById(R.id.relateHamburger)
            relateHamburger!!.visibility=View.VISIBLE
        }
        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)
        chatWindowView = view.findViewById(R.id.embedded_chat_window);
        _tootlbarHeading!!.text = "Chat with us"
        relateHamburger!!.setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }

        // JavaScript and DOM storage let the injected script run and keep state. Cache, form data
        // and history are cleared, and LOAD_NO_CACHE makes each load fetch its resources again.
        scripts!!.settings.javaScriptEnabled = true
        scripts!!.webViewClient = CustomWebViewClient()
        scripts!!.webChromeClient = WebChromeClient()
        scripts!!.settings.domStorageEnabled = true
        scripts!!.settings.allowFileAccess = true
        scripts!!.clearCache(true)
        val settings = scripts!!.settings
        settings.defaultZoom = WebSettings.ZoomDensity.FAR
        scripts!!.clearFormData()
        scripts!!.clearHistory()
        scripts!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        scripts!!.isHorizontalScrollBarEnabled = false
        scripts!!.settings.setSupportMultipleWindows(true)
        scripts!!.isVerticalScrollBarEnabled = false
        // The page's base URL is plain http, so this setting lets it load both http and https
        // resources.
        scripts!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        scripts!!.settings.loadsImagesAutomatically = true
        scripts!!.settings.javaScriptCanOpenWindowsAutomatically = true
        scripts!!.overScrollMode = WebView.OVER_SCROLL_NEVER
        setUiColor()


        // Replaces the WebChromeClient set above, so only this one is active; it logs console
        // output and load progress under one tag.
        scripts!!.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                Log.e("JSINTERFACE", message!!.message().toString())
                return super.onConsoleMessage(message)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.e("JSINTERFACE", "Progress is:$newProgress")
            }
        }
        // Any null hit along the non-null chain stops the module walk and is swallowed, and the
        // WebView still loads whatever scriptData holds at that point.
        try {
            val customerSupportModules =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.customer_support_modules
            // The status is compared as text, so modules are processed only when it reads exactly
            // "1".
            if (customerSupportModules!!.status.toString() == "1") {


                // Enabled modules are handled in list order. With two enabled custom_script
                // modules the later one wins, while each enabled tawkto or livechat module adds
                // its own fragment.
                for (i in customerSupportModules.data!!.indices) {
                    if (customerSupportModules.data!![i].module_status == 1) {
                        if (customerSupportModules.data!![i].module.toString() == "custom_script") {
                            // The script goes in the head so that it runs when the page loads,
                            // inside an otherwise empty body.
                            scriptData =
                                "<html><head>" + customerSupportModules.data!![i].module_data!!.module_script + "</head><body></body></html>"
                        } else if (customerSupportModules.data!![i].module.toString() == "tawkto") {
                            try {
                                // Stores the "isBottom" flag before the fragment is added.
                                NewSharedPreference.getInstance().putString("isBottom", "1")
                                var bundle = Bundle()
                                bundle.putString(
                                    "URL",
                                    customerSupportModules.data!![i].module_data!!.module_url.toString()
                                )
                                var fragment = CustomerTawktoFragment()
                                fragment!!.setArguments(bundle)
                                // The fragment is added, not used to replace the current one, and
                                // is not put on the back stack. It sits on top of whatever
                                // homeContainer holds, under the tag "FirstFragment".
                                val manager: FragmentManager = getFragmentManager()!!
                                val transaction: FragmentTransaction = manager.beginTransaction()
                                val count = manager.getBackStackEntryCount()
                                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                                transaction.commit()
                            } catch (e: Exception) {
                                // Fall back to the standalone chat activity when the fragment can't be added
                                val intent = Intent(getContext(), CustomerTawktoActivity::class.java)
                                // The URL is nested in a bundle under the "extra" key rather than
                                // set as a top-level intent extra.
                                var bundle = Bundle()
                                bundle.putString("URL",customerSupportModules.data!![i].module_data!!.module_url.toString())
                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                            }
                        } else if (customerSupportModules.data!![i].module.toString() == "livechat") {
                            try {
                                // Reuses CustomerTawktoFragment but passes LicenceNumber and
                                // GroupId instead of a URL. Unlike the tawkto branch, a failure
                                // here starts no fallback activity.
                                NewSharedPreference.getInstance().putString("livechat", "1")
                                var bundle = Bundle()
                                bundle.putString("LicenceNumber",customerSupportModules.data!![i].module_data!!.module_licence_id!!.toString())
                                bundle.putString("GroupId",customerSupportModules.data!![i].module_data!!.module_group_id!!.toString())
                                var fragment = CustomerTawktoFragment()
                                fragment!!.setArguments(bundle)
                                val manager: FragmentManager = getFragmentManager()!!
                                val transaction: FragmentTransaction = manager.beginTransaction()
                                val count = manager.getBackStackEntryCount()
                                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                                transaction.commit()
                            } catch (e: Exception) {
                            }


                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Runs after the module loop so any custom script is included. The localhost base URL
        // gives the page an origin against which its relative and script requests resolve.
        scripts!!.loadDataWithBaseURL(
            "http://localhost/android/",
            scriptData!!,
            "text/html",
            "UTF-8",
            null
        );


        // Color value 0 is fully transparent, so the layout behind the WebView shows through.
        scripts!!.setBackgroundColor(0)


    }

    /**
     * Returns false for every URI, so this fragment never claims a link raised by the chat window.
     */
    override fun handleUri(uri: Uri?): Boolean {
        return false
    }


    override fun onChatWindowVisibilityChanged(visible: Boolean) {
    }

    override fun onNewMessage(message: NewMessageModel?, windowVisible: Boolean) {
    }

    /**
     * Ignores the intent and request code it is given. It builds its own ACTION_OPEN_DOCUMENT
     * chooser for any MIME type and launches it with REQUEST_CODE, which is 3.
     */
    override fun onStartFilePickerActivity(intent: Intent?, requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onRequestAudioPermissions(permissions: Array<out String>?, requestCode: Int) {
    }

    override fun onWindowInitialized() {
    }

    /**
     * Logs the description, which throws if it is null, and returns true to report the error as
     * handled.
     */
    override fun onError(errorType: ChatWindowErrorType?, errorCode: Int, errorDescription: String?): Boolean {
        Log.e("ChatError",errorDescription!!);
        return true;
    }

    /**
     * On newer API levels the request overload loads each requested URL in the same WebView and
     * logs it; returning true means WebView itself does not navigate. The string overload also
     * returns true but loads nothing, so links on that path lead nowhere.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view!!.loadUrl(request!!.url!!.toString())
            Log.e("script",request.url!!.toString())
            return true
        }
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }
    }

    /**
     * Reads base_style from the selected store's theme. The header primary colour sets the toolbar
     * background, and the header secondary colour sets both the heading text and the hamburger
     * tint. Each value goes through Helper.colorcodeverify before Color.parseColor, which throws
     * on a string it cannot parse.
     */
    private fun setUiColor() {
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        if (baseStyle != null) {
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            )
            _tootlbarHeading!!
                .setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.header_secondary_color
                        )
                    )
                )
            // Tints the hamburger image's current drawable directly, with the same secondary
            // colour as the heading.
            _imageHamburger!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
        }
    }

}
