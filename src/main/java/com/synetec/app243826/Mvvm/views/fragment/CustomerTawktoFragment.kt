/*
 * Hosts a customer chat screen that shows either an embedded LiveChat window or a WebView loading
 * a chat URL. The choice is made in onCreateView from the stored "livechat" flag, and any
 * exception during that setup falls back to the WebView path. After the chat view is set up, the
 * toolbar is coloured from the selected store's theme. The fragment also serves as the SDK's event
 * listener. When the SDK asks for a file, it launches its own document picker and later passes the
 * result back to the chat window under the request code the SDK supplied.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowErrorType
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowUtils
import com.livechatinc.inappchat.ChatWindowView
import com.livechatinc.inappchat.models.NewMessageModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

@Suppress("DEPRECATION")
class CustomerTawktoFragment : Fragment(), ChatWindowEventsListener  {

    /**
     * Request code for the document picker this fragment launches; onActivityResult uses it to
     * recognise that picker's result.
     */
    val REQUEST_CODE = 3
    companion object {
    }

    var tawkto: WebView? = null
    var url: String? = null
    var _imageBack: ImageView? = null
    var chatWindowView: ChatWindowView? = null
    var _linearmain: LinearLayout? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    private var baseStyle : BaseStyle? = null
    /**
     * Starts at REQUEST_CODE and is overwritten with the SDK's code each time the SDK asks for a
     * file picker.
     */
    private var sdkFilePickerRequestCode: Int = REQUEST_CODE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.activity_customer_tawkto, container, false)

        tawkto = view.findViewById(R.id.tawkto)
        _linearmain = view.findViewById(R.id._linearmain)
        _imageBack = view.findViewById(R.id._imageBack)
        chatWindowView = view.findViewById(R.id.embedded_chat_window)
        relateBack = view.findViewById(R.id._relateBack)
        // The back area starts hidden, so the click listener set below only fires if the area is
        // later made visible.
        relateBack!!.visibility = View.GONE
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.setText(R.string._chatwithus)
        try {
            // Only the exact string "1" selects LiveChat; any other value, including a missing
            // one, selects the WebView branch.
            if(NewSharedPreference.getInstance().getString("livechat")=="1"){
                tawkto!!.visibility = View.GONE
                _linearmain!!.visibility = View.VISIBLE
                val args = arguments!!
                val licenseNo = args.getString("LicenceNumber")
                val groupID = args.getString("GroupId")
                // Replaces the view found in the layout above, so every later listener call and
                // onActivityResult acts on this SDK-created instance.
                chatWindowView = ChatWindowUtils.createAndAttachChatWindowInstance(requireActivity())

                val configuration = ChatWindowConfiguration.Builder()
                    .setLicenceNumber(licenseNo)
                    .setGroupId(groupID)
                    .setVisitorName(null)
                    .setVisitorEmail(null)
                    .build()

                // The configuration and listener are set before initialize and showChatWindow, so
                // the window starts with the licence and group from the arguments and sends its
                // events to this fragment.
                chatWindowView!!.setConfiguration(configuration)
                chatWindowView!!.setEventsListener(this)
                chatWindowView!!.initialize()
                chatWindowView!!.showChatWindow()
            }else {
                tawkto!!.visibility = View.VISIBLE
                _linearmain!!.visibility = View.GONE
                // The chat page address comes from the "URL" argument of the fragment.
                url = arguments!!.getString("URL")
                tawkto!!.settings.javaScriptEnabled = true
                tawkto!!.webViewClient = CustomWebViewClient()
                tawkto!!.settings.domStorageEnabled = true
                // Clearing the cache and then using LOAD_NO_CACHE makes each opening of the
                // fragment fetch the chat page fresh instead of showing stored content.
                tawkto!!.clearCache(true)
                tawkto!!.settings?.defaultZoom = WebSettings.ZoomDensity.FAR
                tawkto!!.clearFormData()
                tawkto!!.clearHistory()
                tawkto!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                tawkto!!.isHorizontalScrollBarEnabled = false
                // Multiple-window support together with automatic window opening lets the chat
                // page's scripts open windows.
                tawkto!!.settings.setSupportMultipleWindows(true)
                tawkto!!.isVerticalScrollBarEnabled = false
                tawkto!!.settings.mixedContentMode =
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW
                tawkto!!.settings.loadsImagesAutomatically = true
                tawkto!!.settings.javaScriptCanOpenWindowsAutomatically = true
                tawkto!!.overScrollMode = View.OVER_SCROLL_NEVER
                tawkto!!.loadUrl(url!!)
                // 0x00000000 is fully transparent in ARGB, so the layout behind the WebView shows
                // through.
                tawkto!!.setBackgroundColor(0x00000000)
            }
        }
        catch (e: Exception) {
            // Any exception thrown while setting up either branch ends here, and the WebView setup
            // is run again from the start.
            tawkto!!.visibility = View.VISIBLE
            _linearmain!!.visibility = View.GONE
            url = arguments!!.getString("URL")
            tawkto!!.settings.javaScriptEnabled = true
            tawkto!!.webViewClient = CustomWebViewClient()
            tawkto!!.settings.domStorageEnabled = true
            tawkto!!.clearCache(true)
            tawkto!!.settings?.defaultZoom = WebSettings.ZoomDensity.FAR
            tawkto!!.clearFormData()
            tawkto!!.clearHistory()
            tawkto!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            tawkto!!.isHorizontalScrollBarEnabled = false
            tawkto!!.settings.setSupportMultipleWindows(true)
            tawkto!!.isVerticalScrollBarEnabled = false
            tawkto!!.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_NEVER_ALLOW
            tawkto!!.settings.loadsImagesAutomatically = true
            tawkto!!.settings.javaScriptCanOpenWindowsAutomatically = true
            tawkto!!.overScrollMode = View.OVER_SCROLL_NEVER
            tawkto!!.loadUrl(url!!)
            tawkto!!.setBackgroundColor(0x00000000)
        }

        relateBack!!.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Runs after all views are bound, because it colours the toolbar, the heading and the back
        // icon.
        setUiColor()
        return  view
    }

    private fun setUiColor() {
        try {
            // Reads the theme of the currently selected store; a missing store or theme throws and
            // is swallowed below, leaving the layout's default colours.
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = selectedNewStore!!.theme!!
            baseStyle = theme.base_style
            if(baseStyle!=null) {
                // The header primary colour fills the toolbar, and the header secondary colour is
                // used for both the heading text and the back icon tint, each passed through
                // Helper.colorcodeverify before Color.parseColor.
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                val nightMode: Drawable = _imageBack!!.drawable
                nightMode.setTint(Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    )
                )
            }
        }
        catch (ignore: Exception) {}
    }

    override fun onNewMessage(message: NewMessageModel?, windowVisible: Boolean) {

    }

    /**
     * The SDK's own intent is ignored; a generic document picker for any type is started with
     * REQUEST_CODE (3), and its result is handed back under the SDK's request code.
     */
    override fun onStartFilePickerActivity(intent: Intent?, requestCode: Int) {
        // Saved so that onActivityResult can hand the picker's result back under the code the SDK
        // is waiting for.
        sdkFilePickerRequestCode = requestCode
        val pickFileIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        pickFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
        pickFileIntent.type = "*/*"
        startActivityForResult(pickFileIntent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code go only to super, and chatWindowView is not notified
        // of them.
        if (requestCode == REQUEST_CODE) {
            chatWindowView?.onActivityResult(sdkFilePickerRequestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onChatWindowVisibilityChanged(visible: Boolean) {
        // Only the hidden case changes the UI: the LiveChat container is shown again.
        if(visible) {
            Log.e("ChatWindow", "Visible")
        } else {
            Log.e("ChatWindow", "InVisible")
            _linearmain!!.visibility = View.VISIBLE
        }
    }

    override fun handleUri(uri: Uri?): Boolean {
        return false
    }

    override fun onWindowInitialized() {

    }

    override fun onRequestAudioPermissions(permissions: Array<String>?, requestCode: Int) {

    }

    /**
     * Writes the SDK's error description to the log under the "ChatError" tag.
     */
    override fun onError(errorType: ChatWindowErrorType?, errorCode: Int, errorDescription: String?): Boolean {
        Log.e("ChatError", errorDescription!!)
        return true
    }

    /**
     * Used as the WebView client in both setup paths of onCreateView.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Loads the requested address in this same WebView, so links stay inside the fragment
            // instead of opening another app.
            view!!.loadUrl(request!!.url.toString())
            return true // Return True if you are handling manually link and False if you want to load url in webview
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true // Return True if you are handling manually link and False if you want to load url in webview
        }
    }

}
