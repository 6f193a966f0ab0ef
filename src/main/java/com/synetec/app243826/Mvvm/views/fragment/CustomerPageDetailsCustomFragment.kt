/*
 * Shows a web page inside a fragment under a themed toolbar, loading the "link" string taken from
 * the activity's "extra" bundle or, failing that, from the fragment arguments. initViews finds the
 * views, applies WebView and cookie settings, and wires the toolbar buttons and options menu. It
 * also installs a WebChromeClient that turns file chooser, geolocation and web permission requests
 * into Android prompts, which onRequestPermissionsResult and onActivityResult later complete
 * through callbacks kept in fields. CustomWebViewClient intercepts each navigation, updates the
 * toolbar host text and arrow alpha, and hands telephone, mail, sms, intent and two fixed hosts to
 * other apps. Store theme settings read from NewSharedPreference pick the colors and which toolbar
 * controls are visible.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import java.io.ByteArrayOutputStream
import java.net.URI
import java.net.URISyntaxException

import okhttp3.Cookie

class CustomerPageDetailsCustomFragment : Fragment() {
    lateinit var _webview: WebView
    lateinit var progress: ProgressBar
    /**
     * Request code shared by the contacts request in onPermissionRequest and the matching branch
     * of onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 5
    lateinit var _tootlbarHeading: TextView
    /**
     * Latest WebView permission request, kept so askForPermission and onRequestPermissionsResult
     * can grant its resources later; the microphone and contacts paths both overwrite it, so only
     * the newest request can be answered.
     */
    private var mPermissionRequest: PermissionRequest? = null
    lateinit var _imageforward: ImageView


    lateinit var relate_froward: RelativeLayout
    /**
     * Read by onActivityResult as a fallback result when a gallery or document pick returns with
     * no data intent; while it is null, that branch adds no URI.
     */
    private var mCameraPhotoPath: String? = null
    /**
     * Pending callback from onShowFileChooser. onActivityResult, the sheet's close icon or its
     * cancel listener answers it and then clears it, and a new chooser request first answers an
     * older one with null so only one is ever outstanding.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Origin and callback of a geolocation prompt, held until request code 112 comes back in
     * onRequestPermissionsResult and is answered with them.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Bundle that supplied the link; the toolbar refresh button reads "link" from it again to
     * reset the heading.
     */
    internal var c: Bundle? = null
    lateinit var _relativebackforward: RelativeLayout
    lateinit var _imageBackButton: ImageView
    lateinit var customViewContainers: FrameLayout
    lateinit var _relativeToolbar: RelativeLayout
    lateinit var relate_backfroward: RelativeLayout
    lateinit var _imageBack: ImageView
    lateinit var relateBack: RelativeLayout
    lateinit var relateCross: RelativeLayout
    lateinit var relateRefresh: RelativeLayout
    lateinit var relateOptions: RelativeLayout
    lateinit var _imageCross: ImageView
    lateinit var imageRefresh: ImageView
    lateinit var imageElipse: ImageView
    /**
     * Link this fragment was opened with. The download check, cookie domain, options menu and the
     * "unchanged" test in shouldOverrideUrlLoading all use it, and it does not change as the user
     * navigates.
     */
    var value: String? = null
    /**
     * Last URL passed to shouldOverrideUrlLoading, or the opening link before any navigation; the
     * options menu's refresh entry reloads it.
     */
    var currentUrl: String? = null
    var baseStyle: BaseStyle? = null
    /**
     * Request codes matched in onActivityResult: 1 for camera capture and 3 for the document
     * picker; the gallery pick uses the literal 2.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    val REQUEST_CODE = 3


    /**
     * Sheet offering camera, gallery and file sources; it is rebuilt on every file chooser
     * request.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    companion object {
        /**
         * Returns an instance with no arguments, so the link must then come from the activity
         * intent's "extra" bundle read in initViews.
         */
        fun newInstance(): Fragment {
            return CustomerPageDetailsCustomFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so this callback only handles back
        // presses while the fragment is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {

                        // Resets the "isClick" flag to "0" before leaving this page.
                        NewSharedPreference.getInstance().putString("isClick","0")
                        val fragmentManager: FragmentManager = parentFragmentManager
                        // Pops the parent manager's top entry to go back; if no fragment is tagged
                        // "OpenBlog", the !! on the next lookup throws and the catch below
                        // swallows it.
                        fragmentManager.popBackStack()
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        val fragment = fragmentManager.findFragmentByTag("OpenBlog")
                        fragmentTransaction.remove(fragment!!)
                    } catch (ignored: Exception) {
                    }
                }
            })


    }

    /**
     * When "isBottom" is "1", marks the bottom navigation item matching the store's "home" menu
     * entry, clears the whole back stack and shows CustomerHomeFragment; otherwise, or on any
     * exception such as a missing theme field, it finishes the host activity.
     */
    private fun onBackFragment() {
        try {
            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {

                var findValue = ""
                val data = NewSharedPreference.getInstance().selectedNewStore
                // Scans every bottom menu item and keeps the index of the last one typed "home" as
                // a string; if none is found, findValue stays empty.
                for (i in 0 until data!!.getTheme()!!.getApp_settings()!!.getApp_bottom_menu()!!
                    .getBottom_menu_items()!!.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!
                            .getApp_settings()!!.getApp_bottom_menu()!!
                            .getBottom_menu_items()!![i].getItem_type() == "home"
                    ) {
                        Log.e("isBottom", i.toString())
                        findValue = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }

                // The index picks a menu id by position. For example, items typed [search, home,
                // cart] give findValue "1", so action_search is checked. An empty value or an
                // index of 5 or more matches no branch and checks nothing.
                when (findValue) {
                    "0" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.getMenu()
                            .findItem(R.id.action_home).isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.getMenu()
                            .findItem(R.id.action_search)
                            .setChecked(true)
                    }
                    "2" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.getMenu()
                            .findItem(R.id.action_category).isChecked = true
                    }
                    "3" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.getMenu()
                            .findItem(R.id.action_cart).isChecked = true
                    }
                    "4" -> {
                        (activity as NewMainActivity?)!!.getNavigationView()!!.getMenu()
                            .findItem(R.id.action_account).isChecked = true
                    }
                }

                // Clears the flag so a later back press takes the finish path unless something
                // sets it again.
                NewSharedPreference.getInstance().putString("isBottom", "0")
                var fragment: Fragment = CustomerHomeFragment()
                val fragmentManager = getFragmentManager()!!
                val fragmentTransaction = fragmentManager.beginTransaction()
                // Pops every entry including the first, then the replace below is added as one new
                // entry, so CustomerHomeFragment sits on a single back stack entry in
                // homeContainer.
                fragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                fragmentTransaction.addToBackStack(null)


                fragmentTransaction.replace(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction.commit()
            } else {
                (context as Activity).finish()
            }
        } catch (e: Exception) {
            (context as Activity).finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_page_details_custom, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)


        setUiColor()


    }

    /**
     * Colors the toolbar from the store's base style: primary header color for the background,
     * secondary for the heading text and all four icons. Every step shares one try, so the first
     * bad or missing color stops the rest, leaving later icons untinted and the text size
     * unchanged.
     */
    fun setUiColor() {
        Log.e("isDemo", "1")

        try {
            baseStyle =
                NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!
                    .getBase_style()

            // Helper.colorcodeverify output goes straight into Color.parseColor, which throws on
            // an unparseable string; the catch below absorbs that.
            _relativeToolbar.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.getHeader_primary_color()
                    )
                )
            )
            _tootlbarHeading.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.getHeader_secondary_color()
                    )
                )
            )

            // Tinting the drawable returned by the ImageView changes the image in place; no mutate
            // call is made first.
            _imageBack.getDrawable().setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.getHeader_secondary_color()
                    )
                )
            )
            _imageCross.getDrawable().setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.getHeader_secondary_color()
                    )
                )
            )
            imageRefresh.getDrawable().setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.getHeader_secondary_color()
                    )
                )
            )
            imageElipse.getDrawable().setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.getHeader_secondary_color()
                    )
                )
            )
            // Heading text is fixed at 12sp whatever the theme says.
            _tootlbarHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds the screen in order: find views, install clients and listeners, read and load the
     * link, apply WebView and cookie settings, then hide toolbar controls according to the store's
     * web view settings. The link must be read before the cookie block, which takes its domain
     * from value.
     */
    private fun initViews(view: View) {


        _webview = view.findViewById(R.id.webview)


        customViewContainers = view.findViewById(R.id.customViewContainers)



        _webview.setWebChromeClient(object : WebChromeClient() {

            // Full screen web content such as video is placed in customViewContainers, which is
            // made visible on show and hidden again by onHideCustomView.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)

                _webview.setVisibility(View.VISIBLE)

                customViewContainers.setVisibility(View.VISIBLE)

                customViewContainers.addView(view)
            }


            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?,
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }


            override fun onHideCustomView() {

                super.onHideCustomView()
                _webview.setVisibility(View.VISIBLE)



                customViewContainers.setVisibility(View.GONE)

            }
        })



        relate_froward = view.findViewById(R.id.relate_froward)
        _relativebackforward = view.findViewById(R.id._relativebackforward)
        _imageforward = view.findViewById(R.id._imageforward)
        // The progress bar id is taken from a library's R class instead of the app's; it must
        // still match the id inside this fragment's layout.
        progress = view.findViewById(com.instabug.all.R.id.progressBar)
        // Marks that a web page is open; the PDF branch of CustomWebViewClient only opens a viewer
        // fragment while this flag is "1".
        NewSharedPreference.getInstance().putString("isWebview", "1")

        _relativeToolbar = view.findViewById(R.id._relativeToolbar_)
        relateCross = view.findViewById(R.id.relateCross)
        _imageBackButton = view.findViewById(R.id._imageBackButton)
        relate_backfroward = view.findViewById(R.id.relate_backfroward)
        relateBack = view.findViewById(R.id.relateBack)
        relateRefresh = view.findViewById(R.id.relateRefresh)
        relateOptions = view.findViewById(R.id.relateOptions)
        _imageBack = view.findViewById(R.id._imageBack)
        _imageCross = view.findViewById(R.id._imageCross)
        imageRefresh = view.findViewById(R.id.imageRefresh)
        imageElipse = view.findViewById(R.id.imageElipse)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)


        // Starting visibility of the toolbar controls; the theme checks at the end of initViews
        // can still hide the heading, the arrows and the options button.
        relateBack.setVisibility(View.VISIBLE)
        _tootlbarHeading.setVisibility(View.VISIBLE)
        relateCross.setVisibility(View.GONE)
        relate_backfroward.setVisibility(View.VISIBLE)
        relateRefresh.setVisibility(View.GONE)
        relateOptions.setVisibility(View.VISIBLE)




        relateCross.setOnClickListener {


             // Goes through the activity's back dispatch, so the callback registered in onCreate
             // does the work.
             requireActivity().onBackPressed()
        }
        // Same exit as the back callback, but it also tries to remove the fragment tagged
        // "FirstFragment"; that removal has its own try so a missing fragment does not skip the
        // "OpenBlog" lookup.
        relateBack.setOnClickListener {

            try {
                NewSharedPreference.getInstance().putString("isClick","0")
                val fragmentManager: FragmentManager = parentFragmentManager
                fragmentManager.popBackStack()

                val fragmentTransaction = fragmentManager.beginTransaction()
                try {
                    val fragmentPrev = fragmentManager.findFragmentByTag("FirstFragment")
                    fragmentTransaction.remove(fragmentPrev!!)

                } catch (ignored: Exception) {
                }


                val fragment = fragmentManager.findFragmentByTag("OpenBlog")
                fragmentTransaction.remove(fragment!!)
            } catch (ignored: Exception) {
            }
        }

        // Arrow alpha is recomputed before goBack runs, so it reflects the history as it was at
        // the tap.
        _relativebackforward.setOnClickListener {
            try {
                onCheckBackHistory("")
                onCheckForwardHistory("")
                _webview.goBack()
            } catch (e: Exception) {
            }
        }
        relate_froward.setOnClickListener {
            try {
                onCheckForwardHistory("")
                onCheckBackHistory("")
                _webview.goForward()
            } catch (e: Exception) {
            }
        }


        // The activity's "extra" bundle wins over the fragment arguments, so a fragment given
        // arguments (as the PDF branch does) still shows the activity's link when the intent
        // carries one. If neither bundle exists, or it lacks "link", the !! below throws and the
        // view is not built.
        c = requireActivity().intent.getBundleExtra("extra")
        if (c == null) {
            c = arguments
        }
        value = c!!.getString("link")
        _webview.loadUrl(value!!)
        try {
            currentUrl = value.toString()
        } catch (ignored: Exception) {
        }
        try {
            try {
                var url: String = value.toString()
                val uri =
                    URI(url)
                val domain = uri.host
                _tootlbarHeading.setText(
                    domain.toString()
                        .replace("https://", "")
                        .replace("http://", "")
                )
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
        } catch (ignored: Exception) {
        }

        // Only when the opening link contains "download_file" is a download listener installed; a
        // download then opens in another app through ACTION_VIEW and the host activity finishes.
        if (value!!.contains("download_file")) {
            _webview.setDownloadListener(DownloadListener { url: String,
                                                            userAgent: String?,
                                                            contentDisposition: String?,
                                                            mimetype: String?,
                                                            contentLength: Long
                ->
                val HomePage = Uri.parse(url)
                startActivity(Intent(Intent.ACTION_VIEW, HomePage))
                (context as Activity).finish()
            })
        }


        // Enables JavaScript, DOM storage and databases, disables the HTTP cache, allows file and
        // content access, keeps geolocation data under the app's files directory, and uses a wide
        // viewport with overview mode so pages are scaled to fit.
        _webview.getSettings().setJavaScriptEnabled(true)
        _webview.getSettings().setDatabaseEnabled(true)
        _webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
        _webview.getSettings().setAllowFileAccess(true)
        _webview.getSettings().setGeolocationEnabled(true)
        _webview.getSettings().setAppCacheEnabled(true)
        _webview.getSettings().setGeolocationDatabasePath(requireContext().filesDir.path)
        _webview.getSettings().setDomStorageEnabled(true)
        _webview.getSettings().setAllowContentAccess(true)
        _webview.getSettings().setSavePassword(true)
        _webview.getSettings().setUseWideViewPort(true)
        _webview.getSettings().setSupportMultipleWindows(false)
        _webview.getSettings().setLoadWithOverviewMode(true)
        _webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)

        _webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
        _webview.setWebViewClient(CustomWebViewClient())
        _webview.setVerticalScrollBarEnabled(true)
        _webview.setHorizontalScrollBarEnabled(true)
        _webview.getSettings().setDomStorageEnabled(true)
        _webview.setWebViewClient(CustomWebViewClient())


        // Accepts first and third party cookies for this WebView before any login cookie is set
        // below.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        val instance = CookieManager.getInstance()
        instance.setAcceptThirdPartyCookies(_webview, true)
        _webview.getSettings().setAllowFileAccess(true)
        _webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)


        try {
            // Login cookies are only touched when the logged in flag is "1". With an empty stored
            // cookie hash every cookie is cleared; otherwise one login cookie is written for the
            // link's host.
            if (NewSharedPreference.getInstance().getString(Constants.isLoginTure()) == "1") {
                if (NewSharedPreference.getInstance().getString(Const.getCookie_hash())
                        .isEmpty()
                ) {
                    // Clears all stored and session cookies between startSync and stopSync, then
                    // syncs so the cleared state is written out.
                    val cookieSyncManager =
                        CookieSyncManager.createInstance(context)
                    cookieSyncManager.startSync()
                    val instance12 = CookieManager.getInstance()
                    instance12.removeAllCookie()
                    instance12.removeSessionCookie()
                    cookieSyncManager.stopSync()
                    cookieSyncManager.sync()
                } else {
                    // Host of the opening link, for example "shop.example.com". If the link has no
                    // host, building the cookie below fails and the outer catch skips all
                    // remaining cookie setup.
                    val domain = URI(
                        value!!
                    )
                        .host

                    // Cookie name is the fixed prefix plus the stored hash and the value is the
                    // stored login value; with hash "abc" the name ends in "_abc".
                    val loginCookie: Cookie? =
                        Cookie.Builder().domain(domain)
                            .name("wordpress_logged_in_" + NewSharedPreference.getInstance()
                                .getString(Const.getCookie_hash()))
                            .path("/")
                            .value(
                                NewSharedPreference.getInstance().getString(Const.getWordpress_logged_in_())
                            )
                            .build()
                    Cookie.Builder().domain(domain)
                        .name("wordpress_" + NewSharedPreference.getInstance()
                            .getString(Const.getWordpress_()))
                        .path("/")
                        .value(
                            NewSharedPreference.getInstance().getString(Const.getWordpress_())
                        ).build()

                    CookieSyncManager.createInstance(requireContext())


                    val cookieManager1 = CookieManager.getInstance()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val cookieManager = CookieManager.getInstance()
                        cookieManager.setAcceptThirdPartyCookies(_webview, true)
                    } else {
                        cookieManager1.setAcceptCookie(true)
                    }
                    // Wipes every existing cookie, for all sites, before the login cookie is
                    // written, so only the cookie set below survives.
                    cookieManager1.removeAllCookie()
                    var cookieString = ""
                    if (loginCookie != null) {
                        // Builds a header-style string, for example "prefix_abc=v123;
                        // domain=shop.example.com", and stores it under the cookie's domain.
                        cookieString =
                            loginCookie.name
                                .toString() + "=" + loginCookie.value
                                .toString() + "; domain=" + loginCookie.domain
                                .toString()
                        cookieManager1.setCookie(
                            loginCookie.domain,
                            cookieString
                        )
                        CookieSyncManager.getInstance().sync()
                    }

                    // Stores the same string again against the full opening URL so it is sent for
                    // that page.
                    CookieManager.getInstance().setCookie(value!!, cookieString)

                    val CookieManager = CookieManager.getInstance()
                    CookieManager.setAcceptThirdPartyCookies(_webview, true)


                }
            }
        } catch (ignored: java.lang.Exception) {
            // Any failure in the cookie block is only logged; the page has already been requested
            // without the cookie.
            ignored.printStackTrace()
        }


        // Shows the progress bar and resets the heading to the host of the original link; it does
        // not reload the page, so the bar stays visible until a later page finishes loading.
        relateRefresh.setOnClickListener {
            try {
                progress.setVisibility(View.VISIBLE)
                try {
                    val url: String = c!!.getString("link").toString()
                    val uri =
                        URI(url)
                    val domain = uri.host
                    _tootlbarHeading.setText(
                        domain.toString()
                            .replace("https://", "")
                            .replace("http://", "")
                    )
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            } catch (ignored: Exception) {
            }
        }
        // Options menu: "browser" opens the original link in another app, "link" copies it,
        // "share" sends it as plain text, and "refresh" reloads currentUrl, the last navigated
        // URL.
        relateOptions.setOnClickListener { v ->
            val popupMenu = PopupMenu(requireActivity(), v)
            popupMenu.inflate(R.menu.web_menu)
            popupMenu.setOnMenuItemClickListener { item ->
                when (item!!.itemId) {
                    R.id.browser -> {
                        try {
                            val HomePage = Uri.parse(value!!)
                            startActivity(Intent(Intent.ACTION_VIEW, HomePage))
                        } catch (ignored: Exception) {
                        }
                        true
                    }
                    R.id.link -> {
                        val clipboard =
                            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies value, the opening link, not the page currently shown.
                        val clip = ClipData.newPlainText("Copied Text", value!!)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.web_link_copied),
                            Toast.LENGTH_SHORT
                        ).show()
                        true
                    }
                    R.id.share -> {
                        val sendIntent = Intent()
                        val PRIVATE_FLAG_FRAGMENT_SCOPE = 0x00080000
                        sendIntent.flags = PRIVATE_FLAG_FRAGMENT_SCOPE
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_TEXT, value!!)
                        try {
                            startActivity(Intent.createChooser(sendIntent, "Share via"))
                        } catch (e: ActivityNotFoundException) {
                            startActivity(Intent.createChooser(sendIntent, "Share via"))
                        }
                        true
                    }
                    R.id.refresh -> {
                        try {
                            progress.setVisibility(View.VISIBLE)


                            // Reloads the most recent URL seen by shouldOverrideUrlLoading;
                            // onPageFinished hides the bar again.
                            _webview.loadUrl(currentUrl!!)
                            Log.e("currenturl", currentUrl.toString())
                        } catch (ignored: Exception) {
                        }
                        true
                    }
                    else -> false
                }
            }
            popupMenu.show()
        }



        // Installed last, so this is the chrome client in effect when initViews returns; it adds
        // file choosing, geolocation and web permission handling to the custom view handling.
        _webview.setWebChromeClient(object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)

                _webview.setVisibility(View.VISIBLE)

                customViewContainers.setVisibility(View.VISIBLE)

                customViewContainers.addView(view)
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?,
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                _webview.setVisibility(View.VISIBLE)

                customViewContainers.setVisibility(View.GONE)
            }


            // Only handles file input when the store enables the camera permission; in that case
            // it stores the callback, requests camera and storage access, and shows the source
            // sheet, returning true. Otherwise it returns false and the fragment does not handle
            // the request.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {

                if (NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!.getApp_settings()!!
                        .getAndroid_permissions()!!
                        .is_enable_camera_permission() == 1
                ) {
                    try {
                        // Answers any previous chooser with null so the WebView is never left with
                        // two open requests.
                        if (mFilePathCallback != null) {
                            mFilePathCallback!!.onReceiveValue(null)
                        }
                        mFilePathCallback = filePathCallback
                    } catch (ignored: Exception) {
                    }
                    // Permissions are requested at the same time as the sheet is shown; the choice
                    // of source does not wait for the answer.
                    setupPermissions()

                    bottomSheetDialog = BottomSheetDialog(requireActivity())
                    bottomSheetDialog!!.setContentView(R.layout.dialog_permission)
                    // Outside taps do not close the sheet, but a back press cancels it and the
                    // listener answers the chooser with null.
                    bottomSheetDialog!!.setCanceledOnTouchOutside(false)
                    bottomSheetDialog!!.setOnCancelListener {
                        mFilePathCallback?.onReceiveValue(null)
                        mFilePathCallback = null
                        // isStatus records how the sheet ended: "1" for cancel or close, "0" when
                        // a source was picked.
                        isStatus = "1"
                    }
                    val ll_takephoto: LinearLayout? =
                        bottomSheetDialog!!.findViewById(R.id.ll_takephoto)
                    val iv_cross =
                        bottomSheetDialog!!.findViewById<ImageView>(R.id.iv_cross)

                    // Camera capture without an output URI, so onActivityResult reads a thumbnail
                    // bitmap from the "data" extra under request code 1. If no camera app exists,
                    // nothing is delivered and the callback stays pending until the next request.
                    ll_takephoto!!.setOnClickListener {

                        isStatus = "0"
                        val takePictureIntent =
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        try {
                            startActivityForResult(
                                takePictureIntent,
                                REQUEST_IMAGE_CAPTURE
                            )
                        } catch (e: ActivityNotFoundException) {
                        }
                        bottomSheetDialog!!.dismiss()
                    }

                    val ll_choosephoto: LinearLayout? =
                        bottomSheetDialog!!.findViewById(R.id.ll_choosephoto)
                    val ll_choosefile: LinearLayout? =
                        bottomSheetDialog!!.findViewById(R.id.ll_choosefile)

                    // Gallery pick under request code 2; onActivityResult returns the chosen
                    // image's content URI.
                    ll_choosephoto!!.setOnClickListener {
                        isStatus = "0"
                        startActivityForResult(
                            Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            ), 2
                        )
                        bottomSheetDialog!!.dismiss()
                    }

                    // System document picker for any MIME type, restricted to openable items,
                    // under request code 3.
                    ll_choosefile!!.setOnClickListener {
                        isStatus = "0"

                        val i =
                            Intent(Intent.ACTION_OPEN_DOCUMENT)
                        i.addCategory(Intent.CATEGORY_OPENABLE)
                        i.type = "*/*"
                        startActivityForResult(i, REQUEST_CODE)

                        bottomSheetDialog!!.dismiss()
                    }
                    // Closing the sheet answers the chooser with null, which lets the page accept
                    // a new file request.
                    iv_cross!!.setOnClickListener {
                        try {
                            mFilePathCallback!!.onReceiveValue(null)
                            mFilePathCallback = null
                            isStatus = "1"
                        } catch (ignored: Exception) {
                        }
                        bottomSheetDialog!!.dismiss()
                    }
                    bottomSheetDialog!!.show()
                    return true
                }
                return false
            }

            // When the store enables location, asks for fine location if it is missing and holds
            // origin and callback for request code 112; both rationale branches do the same
            // request. If already granted, the page is allowed at once with retain false, so the
            // WebView does not remember the choice.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?,
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                if (NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!.getApp_settings()!!
                        .getAndroid_permissions()!!
                        .is_enable_location_permission() == 1
                ) {
                    mGeoLocationRequestOrigin = null
                    mGeoLocationCallback = null
                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                android.Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            requestPermissions(
                                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                                112
                            )
                        } else {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            requestPermissions(
                                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                                112
                            )
                        }
                    } else {
                        callback!!.invoke(origin, true, false)
                    }
                }
            }

            // With neither microphone nor contacts enabled, the request goes to the default
            // handler. Otherwise the request is stored, RECORD_AUDIO is asked for each audio
            // capture resource under code 113, and READ_CONTACTS is asked under the contacts code;
            // a later grant approves all resources of the stored request.
            override fun onPermissionRequest(request: PermissionRequest?) {
                val androidPermissions = NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!
                    .getApp_settings()!!.getAndroid_permissions()!!
                if (androidPermissions.is_enable_microphone_permission() != 1 &&
                    androidPermissions.is_enable_contacts_permission() != 1
                ) {
                    super.onPermissionRequest(request)
                }


                // Microphone
                if (NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!.getApp_settings()!!
                        .getAndroid_permissions()!!
                        .is_enable_microphone_permission() == 1
                ) {
                    mPermissionRequest = request
                    // A page may ask for several resources; only the audio capture entry triggers
                    // a runtime request, but a grant later approves every requested resource.
                    val requestedResources: Array<String> = request!!.resources
                    for (r in requestedResources) {
                        if (r == "android.webkit.resource.AUDIO_CAPTURE") {
                            val permission = "android.permission.RECORD_AUDIO"
                            askForPermission(request.origin.toString(), permission, 113)
                        }
                    }
                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!.getApp_settings()!!
                        .getAndroid_permissions()!!
                        .is_enable_contacts_permission() == 1
                ) {
                    mPermissionRequest = request
                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            android.Manifest.permission.READ_CONTACTS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(), android.Manifest.permission.READ_CONTACTS
                            )
                        ) {
                            requestPermissions(
                                arrayOf(android.Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                requireActivity(),
                                arrayOf(android.Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )
                        }
                    }
                }
            }
        })

	
        // Each setting value 0 hides its control and any other value shows it; a missing setting
        // throws through the !! chain and the catch shows the control. For example show_domain 0
        // hides the host heading.
        try {
            val hideaddressbar: Int =
                NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!
                    .getApp_settings()!!
                    .getWeb_view_settings()!!
                    .getShow_domain()!!
            Log.e("hidedomain", hideaddressbar.toString())

            if (hideaddressbar == 0) {
                _tootlbarHeading.setVisibility(View.GONE)
            } else {
                _tootlbarHeading.setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            _tootlbarHeading.setVisibility(View.VISIBLE)
        }

        try {
            // Hides or shows both history arrows together.
            val  hidebackforward: Int =
                NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!
                    .getApp_settings()!!
                    .getWeb_view_settings()!!
                    .getShow_back_and_forth_arrows()!!
            Log.e("hidebackforward", hidebackforward.toString())

            if (hidebackforward == 0) {
                _relativebackforward.setVisibility(View.GONE)
                relate_froward.setVisibility(View.GONE)

            } else {
                _relativebackforward.setVisibility(View.VISIBLE)
                relate_froward.setVisibility(View.VISIBLE)

            }
        } catch (e: Exception) {
            _relativebackforward.setVisibility(View.VISIBLE)
            relate_froward.setVisibility(View.VISIBLE)

        }


        try {
            val hideoption: Int =
                NewSharedPreference.getInstance().selectedNewStore!!.getTheme()!!
                    .getApp_settings()!!
                    .getWeb_view_settings()!!
                    .getShow_options_shortcut()!!
            Log.e("hideoption", hideoption.toString())
            if (hideoption == 0) {
                relateOptions.setVisibility(View.GONE)
            } else {
                relateOptions.setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            relateOptions.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Set by the file chooser sheet: "0" when a source was picked, "1" when it was cancelled or
     * closed.
     */
    var isStatus: String = "0"

    /**
     * Requests camera and both storage permissions with code 111 on Android 6.0 and later; earlier
     * versions grant them at install, so no request is made.
     */
    fun setupPermissions() {
        val permissions = arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 111)
        }
    }

    /**
     * Grants the stored web request at once when the Android permission is already held. Otherwise
     * it requests the permission only when no rationale is due; when a rationale is due, no
     * request is made.
     */
    fun askForPermission(origin: String, permission: String, requestCode: Int) {
        Log.d("WebView", "inside askForPermission for" + origin + "with" + permission)
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    permission
                )
            ) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(permission),
                    requestCode
                )
            }
        } else {
            mPermissionRequest!!.grant(mPermissionRequest!!.resources)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 111 only reads the first result; the file chooser flow does not wait on it.
        if (requestCode == 111) {
            if (grantResults.size > 0) {
                val cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
            }
        } else if (requestCode == 112) {
            // Answers the stored geolocation callback, allowing the page only if the first result
            // is granted, and never retaining the decision; with no stored callback nothing
            // happens.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, true, false)
            } else {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, false, false)
            }
        } else if (requestCode == 113) {
            Log.d("WebView", "PERMISSION FOR AUDIO")
            // On grant, approves every resource of the stored web request; no deny call is made on
            // refusal.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //granted
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //granted
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        }
    }


    /**
     * Turns the result into the chooser's URI array by request code: a capture thumbnail saved to
     * MediaStore for 1, the returned data URI for 2 and 3, or mCameraPhotoPath when no data came
     * back. Cancels reach the callback as null. Any exception skips delivery and leaves the
     * callback set, so the next chooser request answers it with null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            var results: Array<Uri>? = null
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // Only a successful capture yields a result; a cancelled capture leaves results
                // null, which cancels the chooser.
                if (resultCode == Activity.RESULT_OK) {
                    val extras = data!!.extras
                    val imageBitmap = extras!!["data"] as Bitmap
                    val tempUri = getImageUri(requireActivity(), imageBitmap)
                    val str: String = tempUri.toString()
                    Log.d("str", str)
                    val uri = Uri.parse(tempUri.toString())
                    results = arrayOf(uri)
                }
            }
            if (requestCode == REQUEST_CODE) {
                if (data == null) {
                    if (mCameraPhotoPath != null) {
                        val uri = Uri.parse(mCameraPhotoPath)
                        results = arrayOf(uri)
                    }
                } else { // file
                    val uri = Uri.parse(data.data!!.toString())
                    results = arrayOf(uri)
                }
            }
            if (requestCode == 2) {
                if (data == null) {
                    if (mCameraPhotoPath != null) {
                        val uri = Uri.parse(mCameraPhotoPath)
                        results = arrayOf(uri)
                    }
                } else { // file
                    val uri = Uri.parse(data.data!!.toString())
                    results = arrayOf(uri)
                }
            }
            Log.e("result", results.toString())
            // The callback is cleared right after delivery because a ValueCallback must be
            // answered only once.
            mFilePathCallback!!.onReceiveValue(results)
            mFilePathCallback = null
        } catch (ignored: Exception) {
        }
    }

    /**
     * Saves the bitmap as a new MediaStore image titled "Title" and returns the URI string
     * MediaStore gives back; if insertImage returns null, parsing fails and the caller's catch
     * skips delivery.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path: String? = MediaStore.Images.Media.insertImage(
            inContext.contentResolver,
            inImage,
            "Title",
            null
        )
        return Uri.parse(path)
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return scheme.equals("http", true) || scheme.equals("https", true)
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Dims the back arrow to 0.4 when the WebView has no back history and raises it to 0.9 when it
     * has; the forward check below does the same for forward history.
     */
    private fun onCheckBackHistory(requestUrl: String) {
        try {
            if (_webview.canGoBack()) {
                _imageBackButton.alpha = 0.9f
            } else {
                _imageBackButton.alpha = 0.4f
            }
        } catch (ignored: Exception) {
        }
    }

    private fun onCheckForwardHistory(requestUrl: String) {
        try {
            if (_webview.canGoForward()) {
                _imageforward.alpha = 0.9f
            } else {
                _imageforward.alpha = 0.4f
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Shows the progress bar when a page starts and hides it when a page finishes, and decides
     * which navigations stay in the WebView.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun onPageStarted(webview: WebView, url: String, favicon: Bitmap?) {
            Log.e("isFinished", "0")
            progress.setVisibility(View.VISIBLE)
            Log.e("URL_STARTED", url)
        }

        override fun onPageFinished(view_: WebView, url: String) {
            // Makes sure the WebView is visible once any page finishes.
            view_.setVisibility(View.VISIBLE)
            super.onPageFinished(view_, url)

            Log.e("isFinished", "1")
            progress.setVisibility(View.GONE)


        }

        /**
         * Used only where the WebView calls the string form of this hook; it returns true for
         * every URL, so the WebView does not load it through this path.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("URL_OVERRIDE", "String"+url)
            return true
        }

        /**
         * Records the target as currentUrl and refreshes the arrow alpha, then routes by URL. URLs
         * containing either fixed host go to another app and return true. Other URLs go through
         * the chain below; returning false lets the WebView load the URL itself, while true means
         * it was handled here.
         */
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest,
        ): Boolean {


            Log.e("URL_OVERRIDE", "Request"+request.getUrl())
            val target = request.getUrl()




            currentUrl = request.getUrl().toString()
            onCheckBackHistory(request.getUrl().toString())
            onCheckForwardHistory(request.getUrl().toString())
            // A URL only needs to contain one of the two host strings, anywhere, to be sent
            // outside.
            if (!target.toString().contains("youtube.com") && !target.toString()
                    .contains("whatsapp.com")
            ) {
                if (value!!.equals(request.getUrl())) {
                    Log.e("cheange", "Not Change")
                } else {
                    try {
                        // A contains test, so any URL holding "tel:" anywhere is sent to the
                        // dialer. Every "tel:" is stripped and one is put back at the front, for
                        // example "tel:123" stays "tel:123".
                        if (request.getUrl().toString().contains("tel:")) {
                            try {
                                val intent =
                                    Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse(
                                    "tel:" + request.getUrl().toString().replace("tel:", "")
                                )
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                            return true
                        } else if (request.getUrl().toString().contains(".pdf")) {
                            // PDFs open in a new instance of this fragment whose link is the
                            // viewer URL with the PDF URL appended unencoded, tagged
                            // "FirstFragment" in homeContainer, and "isBottom" set to "1" for the
                            // back handling. Returning false then also lets the current WebView
                            // load the PDF URL.
                            if(NewSharedPreference.getInstance().getString("isWebview")=="1") {

                                try {
                                    NewSharedPreference.getInstance().putString("isBottom", "1")

                                    val bundle = Bundle()
                                    bundle.putString(
                                        "link",
                                        "https://docs.google.com/viewer?url=" + request.getUrl()
                                    )

                                    val someFragment: Fragment =
                                        CustomerPageDetailsCustomFragment()
                                    val fragmentManager = fragmentManager
                                    someFragment.arguments = bundle

                                    val fragmentTransaction =
                                        fragmentManager!!.beginTransaction()
                                    val count =
                                        fragmentManager.backStackEntryCount
                                    fragmentTransaction.addToBackStack(null)



                                    fragmentTransaction.replace(
                                        R.id.homeContainer,
                                        someFragment,
                                        "FirstFragment"
                                    ).commit()
                                    return false
                                } catch (ignored: Exception) {
                                }

                            }

                        } else if (request.getUrl().toString().startsWith("intent:")) {
                            try {
                                // Reads the browser_fallback_url extra from an intent URI and
                                // loads it here when it is http or https; otherwise control falls
                                // out of the chain to the checks further down.
                                val fallbackUrl = Intent.parseUri(
                                    request.getUrl().toString(),
                                    Intent.URI_INTENT_SCHEME
                                ).getStringExtra("browser_fallback_url")
                                if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                                    webview.loadUrl(fallbackUrl)
                                    return true
                                }
                            } catch (e: URISyntaxException) {
                                e.printStackTrace()
                            }
                        } else if (request.getUrl().toString().startsWith("tel:")) {
                            try {
                                val intent =
                                    Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse(
                                    "tel:" + request.getUrl().toString().replace("tel:", "")
                                )
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                        } else if (request.getUrl().toString().startsWith("mailto:")) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(
                                    "mailto:" + request.getUrl().toString().replace("mailto:", "")
                                )
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                            return true
                        } else if (request.getUrl().toString().startsWith("sms:")) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(
                                    "sms:" + request.getUrl().toString().replace("sms:", "")
                                )
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                            return true
                        } else {
                            // Plain links update the heading to the new host and are loaded here
                            // explicitly before returning false.
                            try {
                                try {
                                    val url: String = request.getUrl().toString()
                                    val uri = URI(url)
                                    val domain = uri.host
                                    _tootlbarHeading.setText(
                                        domain.toString()
                                            .replace("https://", "")
                                            .replace("http://", "")
                                    )
                                } catch (e: URISyntaxException) {
                                    e.printStackTrace()
                                }
                            } catch (ignored: Exception) {
                            }
                            try {
                                _webview.loadUrl(request.getUrl().toString())
                            } catch (ignored: Exception) {
                            }
                            return false
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // Reached when no branch above returned, for example an intent URI without a
                // usable fallback, or a PDF while "isWebview" is not "1"; the intent, tel, mailto
                // and sms checks are repeated here.
                if (request.getUrl().toString().startsWith("intent:")) {
                    try {
                        val fallbackUrl = Intent.parseUri(
                            request.getUrl().toString(),
                            Intent.URI_INTENT_SCHEME
                        ).getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                            webview.loadUrl(fallbackUrl)
                            return true
                        }
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                }
                if (request.getUrl().toString().startsWith("tel:")) {
                    try {
                        val intent =
                            Intent(Intent.ACTION_DIAL)
                        intent.data =
                            Uri.parse("tel:" + request.getUrl().toString().replace("tel:", ""))
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                if (request.getUrl().toString().startsWith("mailto:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse("mailto:" + request.getUrl().toString().replace("mailto:", ""))
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                if (request.getUrl().toString().startsWith("sms:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse("sms:" + request.getUrl().toString().replace("sms:", ""))
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                // Anything left is loaded by the WebView itself.
                return false
            } else {
                // Hands the URL to whichever app handles ACTION_VIEW for it; if none does, the
                // failure is ignored and the WebView still does not load it.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target.toString())))
                } catch (ignored: Exception) {
                }
                return true
            }
        }
    }
}
