/*
 * Shows one web page in a WebView inside a fragment: it loads the URL passed in the fragment
 * arguments, colours a toolbar from the selected store's theme and places an optional banner ad
 * above or below the page. Every navigation passes through CustomWebViewClient. Links on the
 * starting site stay in this WebView, links to other hosts open a details fragment, and tel, sms,
 * mailto, intent and some external sites go to other apps. After each page finishes, injected
 * JavaScript hides headers, footers and elements named in comma-separated arguments. File uploads,
 * geolocation, camera, microphone and contact requests from the page are stored in fields, then
 * settled when onActivityResult or onRequestPermissionsResult answers them; onViewCreated runs
 * initViews before setUiColor because the second needs the views the first binds.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.URLUtil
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
import androidx.fragment.app.FragmentTransaction

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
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
import java.util.HashMap

import okhttp3.Cookie

/**
 * A fragment that expects an arguments Bundle with at least "url" before its view is created.
 * Almost every view field stays null until initViews binds it, and most methods reach them with !!
 * inside try blocks, so calls made too early fail quietly.
 */
class CustomerWebviewFragment : Fragment() {
    /**
     * Holds the inflated layout so onCreateView can add banner ads to its adViewTop or
     * adViewBottom containers before returning it.
     */
    private var mRootView: View? = null
    /**
     * The one WebView that every navigation, cookie and permission method works on; it is null
     * until initViews looks it up.
     */
    var customWebview: WebView? = null
    var progress: ProgressBar? = null
    /**
     * Start URL from the "url" argument. It is loaded, refreshed, copied and shared, and
     * shouldOverrideUrlLoading may append a trailing slash to it for good.
     */
    var myValue: String? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var no_internet_linear: RelativeLayout? = null
    var imageBackArrow: ImageView? = null
    var relateBackArrow: RelativeLayout? = null
    var relateRefresh: RelativeLayout? = null
    var relateOptions: RelativeLayout? = null
    var imageRefresh: ImageView? = null
    var imageElipse: ImageView? = null
    private lateinit var mContext: Context
    var _imageHamburger: ImageView? = null
    var customViewContainer: FrameLayout? = null
    var _imageforward: ImageView? = null
    var _imageBackButton: ImageView? = null
    var relate_backfroward: RelativeLayout? = null
    var relate_froward: RelativeLayout? = null
    var _relativebackforward: RelativeLayout? = null
    /**
     * Last URL recorded by shouldOverrideUrlLoading; the menu's refresh reloads it, or falls back
     * to myValue while it is still empty.
     */
    var currentUrl: String? = ""
    /**
     * Store home URL. Its host is the domain for the login cookie and the reference host that
     * decides whether a link leaves the site.
     */
    var home_url: String? = ""
    /**
     * Value of the "showheader" argument: "0" hides the toolbar and any other value shows it; it
     * is also passed on to the details fragment as "home_header".
     */
    var home_header: String? = ""
    /**
     * "0" makes onPageFinished strip the page's header, sidebar and MagicZoom links after every
     * load.
     */
    var showwebsiteheader: String? = ""
    /**
     * "0" makes onPageFinished remove the page's first footer element after every load.
     */
    var showwebsitefooter: String? = ""
    /**
     * Comma-separated class or tag names that onPageFinished removes or hides on every page; ""
     * turns the feature off.
     */
    var elementbyclass: String? = ""
    /**
     * Comma-separated element ids that onPageFinished removes or hides on every page; "" turns the
     * feature off.
     */
    var elementbyid: String? = ""
    var baseStyle: BaseStyle? = null
    /**
     * Created in initViews; the file chooser builds its own BottomSheetDialog each time instead of
     * using this one.
     */
    var bottomSheetDialog: BottomSheetDialog? = null


    /**
     * Registers the back-press handler here, with this fragment as lifecycle owner, so the
     * dispatcher only uses it while the fragment is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object:
            OnBackPressedCallback(true) {
            // Steps back through the WebView history first. Only when there is nothing left does
            // it clear the stored "pageTitle" and finish the host activity. Any exception, such as
            // customWebview still being null, is swallowed, and the back press then does nothing.
            override fun handleOnBackPressed() {
                try {
                    if (customWebview!!.canGoBack()) {
                        customWebview!!.goBack()
                    } else {
                        NewSharedPreference.getInstance()!!.putString("pageTitle", "")
                        requireActivity().finish()
                    }
                } catch (e: Exception) {
                }

            }
        })
    }

    /**
     * Reads every argument into fields, inflates the layout and starts the ad SDK. No view lookups
     * happen here apart from the ad containers; the rest wait for initViews.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        Log.e("isWebview","5")
        // Writes "1" under "isValue" in the shared preferences each time the view is created.
        NewSharedPreference.getInstance()!!.putString("isValue","1")

        val fm: FragmentManager = requireActivity().supportFragmentManager
        // The lookup result is discarded, so this line changes nothing.
        fm.findFragmentByTag("testtag")
        val args = arguments
        // myValue and home_header share one try. If arguments is null, args!! throws before either
        // is set, so myValue stays null and home_header stays "".
        try {
            myValue = args!!.getString("url")

            home_header = args.getString("showheader")
            Log.e("homeheader",home_header.toString())

        } catch (e: Exception) {

        }

        // Each optional argument is read in its own try, so a null Bundle resets just that field
        // to "" without skipping the others. A key missing from a non-null Bundle gives null
        // rather than "". The checks against "" in CustomWebViewClient then enter their blocks,
        // and the !! there throws into that block's catch, so nothing is hidden.
        try {
            showwebsiteheader = args!!.getString("showwebsiteheader")
            Log.e("showwebsiteheader",showwebsiteheader.toString())

        } catch (e: Exception) {
            showwebsiteheader = ""

        }
        try {
            showwebsitefooter = args!!.getString("showwebsitefooter")
            Log.e("showwebsitefooter",showwebsitefooter.toString())

        } catch (e: Exception) {
            showwebsitefooter = ""

        }
        try {
            elementbyclass = args!!.getString("elementbyclass")
            Log.e("elementbyclass",elementbyclass.toString())

        } catch (e: Exception) {
            elementbyclass = ""

        }
        try {
            elementbyid = args!!.getString("elementbyid")
            Log.e("elementbyid",elementbyid.toString())

        } catch (e: Exception) {
            elementbyid = ""

        }

        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        mRootView = inflater.inflate(R.layout.fragment_customer_webview, container, false)
        // The completion listener is empty, and the banners below are requested without waiting
        // for initialization to finish.
        MobileAds.initialize(requireContext()) { initializationStatus ->

        }


        // Only the first entry of web_view_ads is read. An empty list or a null anywhere along the
        // chain throws; the catch logs "addcrash" and the page shows without any ad.
        try {
            if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                    .getTheme()!!.getApp_monetization() != null) {

                // Exact, case-sensitive comparison, so only "bottom" places a banner in
                // adViewBottom and only "top" in adViewTop. Both checks read the same first entry,
                // so at most one banner is added, and any other position adds none.
                if ("bottom".equals(
                        NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .getTheme()!!.getApp_monetization()!!.getAndroid()!!
                            .getWeb_view_ads()!![0].getAd_position(), false)) {
                    // A BANNER-size AdView is built in code with the ad unit id from the same
                    // first entry, then added to the chosen container before its request is sent.
                    val adView = AdView(requireContext())
                    adView.adSize = AdSize.BANNER
                    adView.adUnitId =
                        NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .getTheme()!!.getApp_monetization()!!
                            .getAndroid()!!.getWeb_view_ads()!![0].getAd_unit_id()!!
                    mRootView!!.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }

                if ("top".equals(
                        NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .getTheme()!!.getApp_monetization()!!.getAndroid()!!
                            .getWeb_view_ads()!![0].getAd_position(), false)) {
                    val adView = AdView(requireContext())
                    adView.adSize = AdSize.BANNER
                    adView.adUnitId =
                        NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .getTheme()!!.getApp_monetization()!!
                            .getAndroid()!!.getWeb_view_ads()!![0].getAd_unit_id()!!
                    mRootView!!.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }
            }
        } catch (e: Exception) {
            Log.e("addcrash","1")
        }
        return mRootView
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initViews(view)
        } catch (e: Exception) {
        }
        setUiColor()
    }



    /**
     * Applies the theme: header_primary_color becomes the toolbar background, and
     * header_secondary_color becomes the heading text colour and the tint of all six icons.
     * Helper.colorcodeverify's result goes to Color.parseColor, which throws on a string it cannot
     * parse. Because a single try wraps everything, the first failure stops every colour after it.
     */
    fun setUiColor() {
        try {
            // A null base_style gives Helper.colorcodeverify a null primary colour; the next line,
            // baseStyle!!, then throws into the catch.
            baseStyle =
                NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.getTheme()!!
                    .getBase_style()

            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color))
            )
            imageBackArrow!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            imageElipse!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            imageRefresh!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageBackButton!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageforward!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the heading is set to 12sp after the
            // colours.
            _tootlbarHeading!!.setTextSize(2, 12f)
        } catch (e: Exception) {

        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    fun initViews(v: View) {
        try {
            // mContext is assigned only here. onOptionsClick, onWebMenuItemClick and
            // askForPermission use it, so they depend on initViews having got this far.
            mContext = requireContext()

            customViewContainer = v.findViewById(R.id.customViewContainer)
            relate_backfroward = v.findViewById(R.id.relate_backfroward)
            relate_backfroward!!.visibility = View.VISIBLE
            no_internet_linear = v.findViewById(R.id.no_internet_linear)
            progress = v.findViewById(R.id.progressBar)
            customWebview = v.findViewById(R.id.fragmentwebView)


                try {
                    // Hands every page download to the system DownloadManager and sends the
                    // WebView's cookies and user agent with it, so the server sees the same
                    // session as the page.
                    customWebview!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                        Log.e("downloadurl",url.toString())
                        Log.e("downloadurl",mimetype.toString())


                        val finalurl: String = url.replace("blob:","");
                        try {
                            Log.e("downloadurl","1")
                            val request =
                                DownloadManager.Request(Uri.parse(finalurl))

                            Log.e("downloadurl","1")
                            request.setMimeType(mimetype);
                            // Copies this WebView's cookies for the download URL into the request,
                            // so downloads that need a login still work.
                            request.addRequestHeader(
                                "cookie",
                                CookieManager.getInstance().getCookie(finalurl)
                            )
                            request.addRequestHeader("User-Agent", userAgent)
                            request.setDescription("Downloading file...")
                            // The notification title and the saved file name both come from
                            // URLUtil.guessFileName, using the original url together with
                            // Content-Disposition and the MIME type.
                            request.setTitle(
                                URLUtil.guessFileName(
                                    url,
                                    contentDisposition,
                                    mimetype
                                )
                            )
                            request.allowScanningByMediaScanner()
                            // The notification stays visible during the download and after it
                            // completes, and the file goes into the public Downloads directory.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            request.setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(
                                    url, contentDisposition, mimetype
                                )
                            )
                            Log.e("downloadurl","2")
                            // requireActivity throws if the fragment has been detached by the time
                            // the download starts; the catch then only logs, and no toast appears.
                            val dm = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                            dm.enqueue(request)
                            Toast.makeText(
                                requireActivity(),
                                "Downloading File", //To notify the Client that the file is being downloaded
                                Toast.LENGTH_LONG
                            ).show()

                        } catch (e: Exception) {
                            e.printStackTrace();
                            Log.e("downloadurl","3")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("downloadurl","4")
                }



            // The cast assumes the WebView's parent is a RelativeLayout; any other parent throws
            // ClassCastException and ends initViews here. All four margins are reset to zero.
            val params: RelativeLayout.LayoutParams =
                customWebview!!.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            customWebview!!.layoutParams = params
            _relativeToolbar = v.findViewById(R.id._relativeToolbar)
            _imageforward = v.findViewById(R.id._imageforward)
            _imageBackButton = v.findViewById(R.id._imageBackButton)
            try {
                // Only the string "0" hides the toolbar. null or "" (the value left when arguments
                // were missing) shows it.
                if (home_header == "0") {
                    _relativeToolbar!!.visibility = View.GONE
                } else {
                    _relativeToolbar!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                _relativeToolbar!!.visibility = View.VISIBLE
            }


            relateBack = v.findViewById(R.id.relate_back)
            relateHamburger = v.findViewById(R.id.relate_hamburger)
            relateBackArrow = v.findViewById(R.id.relateBackArrow)
            relateRefresh = v.findViewById(R.id.relateRefresh)
            relateOptions = v.findViewById(R.id.relateOptions)
            _imageHamburger = v.findViewById(R.id._imageHamburger)
            imageBackArrow = v.findViewById(R.id.imageBackArrow)
            // The toolbar's own back arrow is hidden; back and forward in the toolbar go through
            // _relativebackforward and relate_froward instead.
            imageBackArrow!!.visibility = View.GONE
            relate_froward = v.findViewById(R.id.relate_froward)
            _relativebackforward = v.findViewById(R.id._relativebackforward)

            // relateBack is set visible here and then hidden further down; the later setting is
            // the one that stays.
            relateBack!!.visibility = View.VISIBLE

            imageRefresh = v.findViewById(R.id.imageRefresh)
            imageElipse = v.findViewById(R.id.imageElipse)
            _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
            _tootlbarHeading!!.visibility = View.VISIBLE


            // Built with the fragment's context, which requireContext only provides while the
            // fragment is attached.
            bottomSheetDialog = BottomSheetDialog(requireContext())

            // These listeners drive WebView history and also set the alpha of the back and forward
            // images through onCheckBackHistory and onCheckForwardHistory.
            _relativebackforward!!.setOnClickListener {
                onBackArrowClick()
            }
            relate_froward!!.setOnClickListener {

                onForwardClick()

            }



            relateBack!!.visibility = View.GONE

            // The hamburger shows only when menu_type is neither "" nor null: "" fails the first
            // test and null fails the inner one, so both hide it, and any other string shows it. A
            // null theme, app_settings or menu throws here and skips the rest of initViews.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!.app_settings!!.menu!!.menu_type != "") {


                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!.app_settings!!.menu!!.menu_type
                    != null) {
                    relateHamburger!!.visibility = View.VISIBLE
                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {
                relateHamburger!!.visibility = View.GONE
            }
            // The back-arrow and refresh containers are hidden, so their click listeners set below
            // are reachable only if something else makes them visible; the options menu stays.
            relateBackArrow!!.visibility = View.GONE
            relateRefresh!!.visibility = View.GONE
            relateOptions!!.visibility = View.VISIBLE

            //Store URL
            home_url =
                NewSharedPreference.getInstance()!!.selectedNewStore!!.getHome_url().toString()

            // Opens the side menu fragment over this one through onMenuClick.
            relateHamburger!!.setOnClickListener {
                onMenuClick()
            }


            // When offline, the no-internet view replaces the WebView and all WebView setup is
            // skipped, including the load, cookies and chrome client. Nothing in this fragment
            // retries when the connection returns.
            if (!Helper.isConnected(requireContext())) {
                no_internet_linear!!.visibility = View.VISIBLE
                customWebview!!.visibility = View.GONE
            } else {
                // JavaScript is needed for the element-hiding scripts in onPageFinished and for
                // evaluateJavascript in setupPermissions. File access is on, but pages loaded from
                // file URLs cannot read other files or origins.
                this.customWebview!!.settings.javaScriptEnabled = true

                customWebview!!.settings.javaScriptCanOpenWindowsAutomatically = true
                customWebview!!.settings.allowFileAccess = true
                customWebview!!.settings.databaseEnabled = true
                customWebview!!.settings.setAppCacheEnabled(true)

                // A storage path plus setGeolocationEnabled(true) let pages ask for location;
                // those requests arrive in onGeolocationPermissionsShowPrompt.
                customWebview!!.settings.setGeolocationDatabasePath(requireContext().filesDir.path)
                customWebview!!.settings.savePassword = true
                customWebview!!.settings.allowUniversalAccessFromFileURLs = false
                customWebview!!.settings.allowFileAccessFromFileURLs = false
                customWebview!!.settings.domStorageEnabled = true
                customWebview!!.settings.allowContentAccess = true
                customWebview!!.settings.useWideViewPort = true
                customWebview!!.settings.loadWithOverviewMode = true
                customWebview!!.settings.loadsImagesAutomatically = true
                customWebview!!.settings.setGeolocationEnabled(true)
                customWebview!!.settings.pluginState = WebSettings.PluginState.ON
                // Page media may start playing without a user tap.
                customWebview!!.settings.mediaPlaybackRequiresUserGesture = false
                customWebview!!.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)

                // The WebView's user agent is replaced by the JVM "http.agent" system property. ua
                // is read from a throwaway WebView only so both strings can be logged side by
                // side.
                val osagent = System.getProperty("http.agent")
                val ua = WebView(requireContext()).settings.getUserAgentString()

                customWebview!!.settings.userAgentString = osagent

                Log.e("ua1", ua.toString())
                Log.e("ua2", osagent.toString())

                // Routes every link through shouldOverrideUrlLoading and every finished page
                // through onPageFinished, both in CustomWebViewClient.
                customWebview!!.setWebViewClient(CustomWebViewClient())


                // Cookies are accepted for this WebView, including third-party cookies and,
                // process-wide, cookies for file-scheme URLs.
                val cookieManager: CookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                CookieManager.setAcceptFileSchemeCookies(true)
                cookieManager.setAcceptThirdPartyCookies(customWebview, true)
                try {
                    Log.e(
                        "serviceType",
                        NewSharedPreference.getInstance()!!.getString(Constants.isLoginTure())
                    )

                    // The login cookie is injected only when the value stored under
                    // Constants.isLoginTure() is "1" and cookie_hash is not "". Its name is
                    // "wordpress_logged_in_" followed by the hash, its value is the stored
                    // wordpress_logged_in_ string, its path is "/" and its domain is the host of
                    // home_url. For example, a hash "abc" gives the name
                    // "wordpress_logged_in_abc".
                    if (NewSharedPreference.getInstance()!!.getString(Constants.isLoginTure()) == "1") {

                        if (NewSharedPreference.getInstance()!!
                                .getString(Const.cookie_hash) != ""
                        ) {

                            Log.e(
                                "wordpressLoggedin",
                                NewSharedPreference.getInstance()!!
                                    .getString(Const.cookie_hash)
                            )
                            val host: String = URI(home_url).host
                            val cookie = Cookie.Builder()
                                .domain(host)
                                .name(
                                    "wordpress_logged_in_" + NewSharedPreference.getInstance()!!
                                        .getString(Const.cookie_hash)
                                )
                                .path("/")
                                .value(
                                    NewSharedPreference.getInstance()!!
                                        .getString(Const.wordpress_logged_in_)
                                )
                                .build()

                            Cookie.Builder()
                                .domain(host)
                                .name(
                                    "wordpress_" + NewSharedPreference.getInstance()!!
                                        .getString(Const.wordpress_)
                                )
                                .path("/")
                                .value(
                                    NewSharedPreference.getInstance()!!
                                        .getString(Const.wordpress_)
                                )
                                .build()

                            // createInstance comes before the CookieSyncManager.getInstance calls
                            // that follow, which use the instance it sets up.
                            CookieSyncManager.createInstance(requireContext())

                            val cookieManager: CookieManager = CookieManager.getInstance()

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cookieManager.setAcceptThirdPartyCookies(customWebview, true)
                            } else {
                                cookieManager.setAcceptCookie(true)
                            }

                            // Every stored cookie is removed first, so after this block the
                            // WebView holds only the login cookie written next.
                            cookieManager.removeAllCookie()


                            // Builds a cookie header string such as
                            // "wordpress_logged_in_abc=<value>; domain=<host>". It is then set
                            // twice, once keyed by the bare domain and once by home_url, so the
                            // login also applies to the exact home URL.
                            val cookieString =
                                cookie.name + "=" + cookie.value + "; domain=" + cookie.domain
                            cookieManager.setCookie(cookie.domain, cookieString)

                            CookieSyncManager.getInstance().sync()

                            CookieManager.getInstance().setCookie(home_url, cookieString)

                            CookieManager.getInstance().setAcceptThirdPartyCookies(
                                customWebview, true
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The start URL is always loaded as given first. myValue!! throws when the "url"
                // argument was missing, and that ends initViews here.
                Log.e("FINALURL", myValue!!.toString())
                this.customWebview!!.loadUrl(myValue!!)
                try {
                    // Any URL containing ".pdf" anywhere is loaded a second time through the
                    // docs.google.com viewer with the URL appended unencoded, and that load
                    // replaces the first. The progress bar is hidden at once for this case.
                    if (java.lang.String.valueOf(myValue).contains(".pdf")) {
                        progress!!.visibility = View.GONE
                        customWebview!!.loadUrl("https://docs.google.com/viewer?url=" + myValue!!)
                        Log.e("loadvalue",java.lang.String.valueOf(myValue) )
                    }
                } catch (e: Exception) {

                }

                // The heading shows the host of the start URL, which already lacks a scheme, so
                // the replace calls leave it as it is. A URL without a host shows the text "null".
                try {
                    try {
                        val uri2 = URI(java.lang.String.valueOf(myValue))
                        val domain = uri2.host
                        _tootlbarHeading!!.text =
                            domain.toString().replace("https://", "").replace("http://", "")
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {

                }

                customWebview!!.visibility = View.VISIBLE



                // Flushes the cookies set above to storage before the page needs them.
                CookieSyncManager.getInstance().startSync()
                CookieSyncManager.getInstance().sync()

                // Refresh and options are wired only on the online path, since this whole block is
                // skipped when offline.
                relateRefresh!!.setOnClickListener {
                    onRefreshClick()
                }
                relateOptions!!.setOnClickListener {
                    onOptionsClick(it)
                }

                // Handles page events that need the app: full-screen video, file chooser,
                // geolocation and device permissions.
                this.customWebview!!.webChromeClient = object : WebChromeClient() {
                    override fun onCreateWindow(
                        view: WebView?,
                        isDialog: Boolean,
                        isUserGesture: Boolean,
                        resultMsg: Message?
                    ): Boolean {

                        // The default implementation returns false, so requests to open a new
                        // window do not create one.
                        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                    }

                    // The progress bar is hidden only at 100%. Nothing here shows it again for a
                    // new page; only the refresh, back-arrow and menu-refresh paths set it
                    // VISIBLE.
                    override fun onProgressChanged(view: WebView?, progress: Int) {
                        super.onProgressChanged(view, progress)
                        Log.e("Progress1", progress.toString())
                        if (progress == 100) {
                            try {
                                // The progress parameter shadows the field, so the qualified
                                // this@CustomerWebviewFragment is needed to reach the ProgressBar.
                                this@CustomerWebviewFragment.progress!!.visibility = View.GONE
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // Full-screen video: the WebView is hidden, the video's view goes into
                    // customViewContainer, the activity is forced to landscape and
                    // NewMainActivity's bottom navigation is hidden. Errors, such as a host
                    // activity of a different type, are swallowed partway through.
                    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                        super.onShowCustomView(view, callback)
                        try {
                            customWebview!!.visibility = View.GONE
                            customViewContainer!!.visibility = View.VISIBLE
                            customViewContainer!!.addView(view)
                            requireActivity().requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            (activity as NewMainActivity).navigationView!!.visibility =
                                View.GONE
                        } catch (e: Exception) {
                        }

                    }

                    // Leaving full-screen forces portrait instead of restoring the earlier
                    // orientation, swaps the WebView and container visibility back and shows the
                    // bottom navigation again.
                    override fun onHideCustomView() {
                        super.onHideCustomView()
                        requireActivity().requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        customWebview!!.visibility = View.VISIBLE
                        customViewContainer!!.visibility = View.GONE
                        try {
                            (activity as NewMainActivity).navigationView!!.visibility = View.VISIBLE
                        } catch (e: Exception) {
                        }
                    }

                    // The chooser is offered only when is_enable_camera_permission is 1. Returning
                    // false in the other case tells the WebView no chooser was shown, so the
                    // page's file input is cancelled.
                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?
                    ): Boolean {
                        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!
                                .app_settings!!.android_permissions!!.is_enable_camera_permission
                            == 1) {
                            // A chooser still pending is answered with null before the new
                            // callback is stored, so each page request gets exactly one answer.
                            if (mFilePathCallback != null) {
                                mFilePathCallback!!.onReceiveValue(null)
                            }
                            mFilePathCallback = filePathCallback
                            // Requests camera and storage permissions and calls the page's
                            // startScan() each time the chooser opens.
                            setupPermissions()

                            val dialog = BottomSheetDialog(requireActivity())
                            dialog.setContentView(R.layout.dialog_permission)

                            val llTakePhoto = dialog.findViewById<LinearLayout>(R.id.ll_takephoto)!!
                            val ivCross = dialog.findViewById<ImageView>(R.id.iv_cross)!!
                            // The camera result comes back to onActivityResult under
                            // REQUEST_IMAGE_CAPTURE. If no camera app exists, the exception is
                            // swallowed and the callback stays pending until the next chooser or
                            // result answers it.
                            llTakePhoto.setOnClickListener {
                                val takePictureIntent: Intent =
                                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                try {
                                    startActivityForResult(
                                        takePictureIntent,
                                        REQUEST_IMAGE_CAPTURE
                                    )
                                } catch (e: ActivityNotFoundException) {
                                }
                                dialog.dismiss()
                            }

                            val llChooseImage = dialog.findViewById<LinearLayout>(R.id.ll_choosephoto)!!
                            val choose_file = dialog.findViewById<LinearLayout>(R.id.ll_choosefile)!!

                            // The gallery pick uses request code 2. When no app can handle it, the
                            // callback is answered with null right away, so the page's input is
                            // released.
                            llChooseImage.setOnClickListener {
                                val pickPhoto =
                                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                                pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                                try {
                                    startActivityForResult(pickPhoto, 2)
                                } catch (e: ActivityNotFoundException) {
                                    mFilePathCallback?.onReceiveValue(null)
                                    mFilePathCallback = null
                                }
                                dialog.dismiss()
                            }
                            // Any document type through the system picker; the result comes back
                            // under REQUEST_CODE.
                            choose_file.setOnClickListener {
                                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                                intent.addCategory(Intent.CATEGORY_OPENABLE)
                                intent.type = "*/*"
                                startActivityForResult(intent, REQUEST_CODE)
                                dialog.dismiss()
                            }
                            // Closing the dialog does not answer mFilePathCallback; the page waits
                            // until the next chooser sends null or a later activity result answers
                            // it.
                            ivCross.setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                            return true
                        }
                        return false
                    }

                    // Location requests are handled only when is_enable_location_permission is 1;
                    // otherwise the callback is never invoked. The stored origin and callback are
                    // cleared first, so a stale callback is never answered for a new origin.
                    override fun onGeolocationPermissionsShowPrompt(
                        origin: String?,
                        callback: GeolocationPermissions.Callback?
                    ) {
                        super.onGeolocationPermissionsShowPrompt(origin, callback)

                        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!
                                .app_settings!!.android_permissions!!.is_enable_location_permission
                            == 1) {

                            mGeoLocationRequestOrigin = null
                            mGeoLocationCallback = null
                            // Without ACCESS_FINE_LOCATION, both branches store the origin and
                            // callback and request the permission with code 112, and
                            // onRequestPermissionsResult answers the page. When the permission is
                            // already held, the origin is allowed at once without retaining the
                            // decision.
                            if (ContextCompat.checkSelfPermission(
                                    requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                ) {
                                    mGeoLocationRequestOrigin = origin
                                    mGeoLocationCallback = callback
                                    requestPermissions(
                                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                        112
                                    )
                                } else {
                                    mGeoLocationRequestOrigin = origin
                                    mGeoLocationCallback = callback
                                    requestPermissions(
                                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                        112
                                    )
                                    try {
                                        Log.e(
                                            "done", context!!.checkCallingOrSelfPermission(
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                            ).toString()
                                        )
                                    } catch (e: Exception) {
                                    }
                                }
                            } else {
                                callback!!.invoke(origin, true, false)
                            }
                        }

                    }

                    // The default WebChromeClient behaviour denies the request, so super runs only
                    // when neither microphone nor contacts is enabled. Enabling the camera alone
                    // only triggers setupPermissions and does not grant this request here.
                    override fun onPermissionRequest(request: PermissionRequest?) {
                        val androidPermissions = NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!
                            .app_settings!!.android_permissions!!
                        if (androidPermissions.is_enable_microphone_permission != 1 && androidPermissions.is_enable_contacts_permission != 1) {
                            super.onPermissionRequest(request)
                        }

                        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!
                                .app_settings!!.android_permissions!!.is_enable_camera_permission
                            == 1) {
                            setupPermissions()
                        }

                        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!
                                .app_settings!!.android_permissions!!.is_enable_microphone_permission
                            == 1) {
                            // The request is kept in mPermissionRequest, and every
                            // RESOURCE_AUDIO_CAPTURE resource leads to askForPermission with code
                            // 113. That method grants all requested resources at once when
                            // RECORD_AUDIO is already held.
                            mPermissionRequest = request
                            val requestedResources: Array<String> = request!!.resources
                            for (r in requestedResources) {
                                if (r == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                                    askForPermission(
                                        request.origin.toString(),
                                        Manifest.permission.RECORD_AUDIO,
                                        113
                                    )
                                }
                            }

                        }
                        if (NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!
                                .app_settings!!.android_permissions!!.is_enable_contacts_permission
                            == 1) {
                            // The same stored request is overwritten if contacts is also enabled.
                            // When READ_CONTACTS is already held, this block grants nothing here.
                            mPermissionRequest = request

                            if (ContextCompat.checkSelfPermission(
                                    requireActivity(),
                                    Manifest.permission.READ_CONTACTS
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // The rationale branch asks through the fragment, whose result
                                // reaches this class's onRequestPermissionsResult. The other
                                // branch asks through the activity, whose result reaches that
                                // activity's handler and arrives here only if the activity passes
                                // it on.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        requireActivity(), Manifest.permission.READ_CONTACTS
                                    )
                                ) {
                                    requestPermissions(
                                        arrayOf(Manifest.permission.READ_CONTACTS),
                                        PERMISSIONS_REQUEST_READ_CONTACTS
                                    );
                                } else {
                                    ActivityCompat.requestPermissions(
                                        requireActivity(),
                                        arrayOf(
                                            Manifest.permission.READ_CONTACTS
                                        ),
                                        PERMISSIONS_REQUEST_READ_CONTACTS
                                    )
                                }
                            }
                        }
                    }


                }//End Custom Web Chrome client
            }

            // The back arrow starts dimmed at 0.5 because a fresh WebView has no history;
            // onPageFinished updates it after each load.
            if (customWebview != null) {
                if (customWebview!!.canGoBack()) {
                    imageBackArrow!!.alpha = 1f
                } else {
                    imageBackArrow!!.alpha = 0.5f
                }
            } else {
                imageBackArrow!!.alpha = 0.5f
            }

            // Shows the progress bar and goes back if history allows. The progress bar stays
            // visible when there is nothing to go back to.
            relateBackArrow!!.setOnClickListener {

                progress!!.visibility = View.VISIBLE
                if (customWebview!!.canGoBack()) {
                    customWebview!!.goBack()
                }
            }
        } catch (e: Exception) {
            Log.e("crash",e.toString())
        }
    }



    /**
     * Reads forward availability before navigating, so the forward alpha reflects the state before
     * this back step. When there is no history, the back image is dimmed to 0.40 through
     * onCheckBackHistory("1") and again directly.
     */
    private fun onBackArrowClick() {



        try {
            onCheckBackHistory("")
            onCheckForwardHistory("")
            Log.e("isStatus", "1")
            if (customWebview!!.canGoBack()) {
                customWebview!!.goBack()
                Log.e("isStatus", "3")
            } else {
                onCheckBackHistory("1")
                _imageBackButton!!.alpha = 0.40f
                Log.e("isStatus", "2")

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Both alphas are set from the state before navigating. goForward does nothing when there is
     * no forward history, and the back image is set to 0.9 whether or not back history exists.
     */
    private fun onForwardClick() {


        try {

            onCheckForwardHistory("")
            onCheckBackHistory("")
            customWebview!!.goForward()
        } catch (e: Exception) {
        }
    }

    /**
     * Finds the bottom-menu entry whose item_type is "main_menu" and checks the matching bottom
     * navigation item, then opens the side menu fragment. When several entries match, the last
     * index wins.
     */
    private fun onMenuClick() {

        var updatedPosition = ""

        try {
            for (i in 0 until NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!
                .app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                // item_type.equals is a null-safe Kotlin equals, so a null item_type counts as no
                // match instead of throwing.
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.getTheme()!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i]
                        .item_type.equals(
                            "main_menu")) {
                    Log.e("isBottom", "$i")
                    updatedPosition = i.toString()
                } else {
                    Log.e("isBottom", "2")
                }
            }

            // Positions 0 to 4 map to the five fixed navigation items. For types [home, main_menu,
            // cart], position "1" checks action_search. No match or a position above 4 leaves the
            // selection unchanged.
            when (updatedPosition) {
                "0" -> {
                    (this.activity as NewMainActivity).getNavigationView()!!.menu.findItem(R.id.action_home).isChecked =
                        true
                }
                "1" -> {
                    (this.activity as NewMainActivity).getNavigationView()!!.menu.findItem(R.id.action_search).isChecked =
                        true
                }
                "2" -> {
                    (this.activity as NewMainActivity).getNavigationView()!!.menu.findItem(R.id.action_category).isChecked =
                        true
                }
                "3" -> {
                    (this.activity as NewMainActivity).getNavigationView()!!.menu.findItem(R.id.action_cart).isChecked =
                        true
                }
                "4" -> {
                    (this.activity as NewMainActivity).getNavigationView()!!.menu.findItem(R.id.action_account).isChecked =
                        true
                }
            }
        } catch (e: Exception) {
        }
        try {


            // Stores "isBottom" as "1", then adds the side menu into homeContainer on top of this
            // fragment. The transaction goes on the back stack, so back removes only the menu, and
            // this page stays loaded underneath.
            NewSharedPreference.getInstance()!!.putString("isBottom", "1")
            val newSettingsPageFragment: Fragment =
                CustomerSideMenuFromBottomNaviagtionFragment()
            val fm: FragmentManager = fragmentManager!!
            val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
            fm.getBackStackEntryCount()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, newSettingsPageFragment, "FirstFragment")
            fragmentTransaction.commit()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Reloads the start URL rather than the current page and resets the heading to the start URL's
     * host, unlike the menu refresh, which prefers currentUrl.
     */
    private fun onRefreshClick() {

        try {
            Log.e("checkValue", "1")
            progress!!.visibility = View.VISIBLE
            customWebview!!.loadUrl(myValue!!);
            try {
                val uri2 = URI(java.lang.String.valueOf(myValue))
                val domain = uri2.host
                _tootlbarHeading!!.text =
                    domain.toString().replace("https://", "").replace("http://", "")
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {

        }


    }

    /**
     * The popup is anchored to the tapped options view and filled from R.menu.web_menu; every
     * choice goes through onWebMenuItemClick.
     */
    private fun onOptionsClick(anchor: View) {
        val popup = PopupMenu(mContext, anchor)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.web_menu, popup.menu)
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            onWebMenuItemClick(
                menuItem)
        }
        popup.show()
    }


    /**
     * Returns true for the four handled items and false for anything else, which lets the popup
     * pass the click on. The copy, share and browser items all use myValue, the start URL, not the
     * page currently shown.
     */
    private fun onWebMenuItemClick(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.refresh) {
            try {
                // currentUrl!! throws when currentUrl is null; the catch then skips the reload
                // entirely, and the progress bar stays as it was.
                if (currentUrl!!.toString() != "") {
                    progress!!.visibility = View.VISIBLE
                    customWebview!!.loadUrl(currentUrl!!)
                } else {
                    progress!!.visibility = View.VISIBLE
                    customWebview!!.loadUrl(myValue!!.toString())
                }
            } catch (e: Exception) {

            }
            return true
        } else if (itemId == R.id.link) {
            Log.e("ISSSSSS", "1")
            val clipboard: ClipboardManager =
                mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clipboard gets the start URL under the label "Copied Text", followed by a short
            // confirmation toast.
            val clip = ClipData.newPlainText("Copied Text", myValue!!)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(mContext, getString(R.string.web_link_copied), Toast.LENGTH_SHORT).show()
            return true
        } else if (itemId == R.id.share) {
            // Plain-text share through a chooser. The catch makes the same call again, so a second
            // ActivityNotFoundException leaves this method unhandled.
            val i = Intent(Intent.ACTION_SEND)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_TEXT, myValue!!)
            try {
                startActivity(Intent.createChooser(i, "Share via"))
            } catch (ex: ActivityNotFoundException) {
                startActivity(Intent.createChooser(i, "Share via"))
            }
            return true
        } else if (itemId == R.id.browser) {
            try {
                // Opens the start URL in whatever app handles ACTION_VIEW; failures are swallowed
                // silently.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(myValue!!))
                startActivity(browserIntent)
            } catch (e: Exception) {
            }
            return true
        }

        return false
    }


    /**
     * The WebView permission request awaiting an answer. A later grant gives it all of its
     * requested resources; a newer request replaces it.
     */
    private var mPermissionRequest: PermissionRequest? = null
    /**
     * Hold the page's location request across the 112 permission round trip, so
     * onRequestPermissionsResult can answer the right origin.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Request code for READ_CONTACTS, checked in onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 5


    /**
     * If the permission is already held, every resource of mPermissionRequest is granted at once.
     * If it is missing, it is requested through the host activity only when no rationale needs
     * showing; when one does, nothing is requested. origin is used only for logging.
     */
    fun askForPermission(origin: String, permission: String, requestCode: Int) {
        Log.d("WebView", "inside askForPermission for${origin}with$permission")
        if (ContextCompat.checkSelfPermission(
                mContext,
                permission
            )
            != PackageManager.PERMISSION_GRANTED) {
            // getContext() is cast to Activity, which works because a fragment's context is its
            // host activity. A result sent this way reaches the activity's handler and arrives
            // here only if the activity passes it on.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    getContext() as Activity,
                    permission
                )
            ) {
                ActivityCompat.requestPermissions(
                    getContext() as Activity, arrayOf(permission),
                    requestCode
                )
            }
        } else {
            mPermissionRequest!!.grant(mPermissionRequest!!.resources)
        }
    }


    /**
     * The WebView's pending file chooser callback. onActivityResult answers it once and then sets
     * it to null.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Request codes used by the file chooser: 1 for the camera, 3 for the document picker, and the
     * literal 2 for the gallery.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    val REQUEST_CODE = 3

    private var mCameraPhotoPath: String? = null

    /**
     * Builds the Uri array for the pending chooser from the returning activity. A null array tells
     * the WebView no file was chosen. The callback is answered for any request code, so an
     * unrelated activity result also ends a pending chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            var results: Array<Uri>? = null
            //Check if response is positive
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail
                    // bitmap in the "data" extra. getImageUri saves it to MediaStore, so the page
                    // receives a content Uri. A cancelled capture leaves results null.
                    val extras = data!!.extras
                    val imageBitmap = extras!!["data"] as Bitmap?

                    val imageUri = getImageUri(
                        requireActivity(),
                        imageBitmap!!
                    )

                    Log.d("str", imageUri.toString())
                    results = arrayOf(imageUri)
                }
            }

            // resultCode is not checked for the document and gallery codes. A cancelled picker
            // returns null data, and results stays null unless mCameraPhotoPath is set.
            if (requestCode == REQUEST_CODE) {
                if (null == data) {

                    if (mCameraPhotoPath != null) {
                        results = arrayOf(Uri.parse(mCameraPhotoPath))
                    }
                } else {
                    val dataString = data.data!!.toString()
                    results = arrayOf(Uri.parse(dataString))
                }
            }

            if (requestCode == 2) {
                try {

                    if (null == data) {
                        if (mCameraPhotoPath != null) {
                            results = arrayOf(Uri.parse(mCameraPhotoPath))
                        }
                    } else {
                        val dataString = data.data!!.toString()
                        results = arrayOf(Uri.parse(dataString))
                    }
                } catch (e: Exception) {

                }
            }
            // Answers the page exactly once and clears the callback. If no chooser is pending, the
            // !! throws and the catch swallows it.
            mFilePathCallback!!.onReceiveValue(results)
            mFilePathCallback = null
        } catch (e: Exception) {
        }
    }

    /**
     * Dispatches permission results by request code. A denial for 113 or the contacts code leaves
     * the WebView request unanswered.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 111) {
            if (grantResults.isNotEmpty()) {
                // The camera and storage result for code 111 is only read into a local; nothing
                // else depends on it.
                val readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
            }
        } else if (requestCode == 112) {
            // The stored callback is always answered for 112, with true or false, and retain is
            // false, so the page may ask again later.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, true, false)
            } else {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, false, false)
            }
        } else if (requestCode == 113) {
            Log.d("WebView", "PERMISSION FOR AUDIO")
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            try {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPermissionRequest!!.grant(mPermissionRequest!!.resources)
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's back-forward list into the saved state. customWebview!! throws if
        // the view was never bound.
        customWebview!!.saveState(outState)
    }

    /**
     * An inner class, so it can read the fragment's fields, such as the hide lists, myValue and
     * the image views, and can start activities and fragment transactions.
     */
    inner class CustomWebViewClient : WebViewClient() {

        /**
         * After each page load it updates the back arrow, makes the view visible and injects
         * JavaScript. Each script runs in its own loadUrl call. A script that fails, for example
         * when indexing [0] of an empty collection, stops only that one script, and the next one
         * still runs. They run in the order they are queued.
         */
        override fun onPageFinished(view_: WebView, url: String) {
            Log.d("Cookie", "url: $url");

            if (customWebview != null) {
                if (customWebview!!.canGoBack()) {
                    imageBackArrow!!.alpha = 1f
                } else {
                    imageBackArrow!!.alpha = 0.5f
                }
            } else {
                imageBackArrow!!.alpha = 0.5f
            }

            imageBackArrow!!.isEnabled = view_.canGoBack()
            view_.visibility = View.VISIBLE


            // With showwebsiteheader "0", MagicZoom links get href '#' and are replaced by clones;
            // cloneNode does not copy listeners added with addEventListener, so those handlers are
            // dropped. Then the first <header> element, the first element with class "header" and
            // the element with id "header" are removed or hidden, and the sidebar is hidden by
            // class and by id.
            if (showwebsiteheader == "0") {
                view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');" +
                        "for(var i = 0; i < slides.length; i++){" +
                        "var old_element = slides.item(i);" +
                        "old_element.href = '#';                " +
                        "var new_element = old_element.cloneNode(true);" +
                        "old_element.parentNode.replaceChild(new_element, old_element);          }})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                view_.loadUrl("javascript:document.getElementById(\"header\").setAttribute(\"style\",\"display:none;\");")
                view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")

                view_.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                view_.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                view_.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                view_.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")
                view_.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                view_.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")

            }




           // With showwebsitefooter "0", the first <footer> element is removed from the page.
           if (showwebsitefooter == "0"){
               view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
               view_.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
               view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")

           }



            // The id list is split on commas without trimming, so "a, b" gives "a" and " b". Every
            // entry runs the whole script set again, including the fixed 'gamecontent' and
            // 'footer' scripts, which do not depend on the list.
            if (elementbyid != "") {
                try {
                    Log.e("elementID", elementbyid.toString())
                    val positionOfIdName: List<String> = elementbyid!!.split(",")

                    for ((position, value) in positionOfIdName.withIndex()) {
                        Log.e("PageHHHH", positionOfIdName[position].toString())

                        view_.loadUrl("javascript:(function() { document.getElementById('gamecontent').style.display='none';})()")



                        // Ids are pasted into the script text as they are, so the id must not
                        // contain a quote, or the string literal in the script ends early.
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('"+ positionOfIdName[position] +"')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:var footer = document.getElementById('footer'); footer.parentNode.removeChild(footer); var header = document.getElementById('gamecontent'); header.parentNode.removeChild(header);")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('"+ positionOfIdName[position] +"')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('"+ positionOfIdName[position] +"')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:var con = document.getElementById('"+ positionOfIdName[position] +"'); con.parentNode.removeChild(con); ")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('"+ positionOfIdName[position] +"')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { document.getElementById('."+ positionOfIdName[position] +"').style.display='none';})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('"+ positionOfIdName[position] +"')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('"+ positionOfIdName[position] +"').style.display='none';})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('."+ positionOfIdName[position] +"')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:document.getElementById('."+ positionOfIdName[position] +"').setAttribute(\"style\",\"display:none;\");")
                        view_.loadUrl("javascript:(function() { document.getElementById('."+ positionOfIdName[position] +"').style.display='none';})()")

                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('#"+ positionOfIdName[position] +"' )[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('#"+ positionOfIdName[position] +"' ).style.display='none';})()")
                        view_.loadUrl("javascript:(window.onload = function() { (elem1 = document.getElementById('"+ positionOfIdName[position] +"' )); elem.parentNode.removeChild(elem1); (elem2 = document.getElementById('"+ positionOfIdName[position] +"' )); elem2.parentNode.removeChild(elem2); })()")

                    }
                } catch (e: Exception) {
                    Log.e("font211","1")
                }
            }

           // The class list is split on commas without trimming. The element with class 'url' is
           // hidden once before the loop and again in every pass.
           if(elementbyclass != "") {
               try {
                   val positionOfClassName: List<String> = elementbyclass!!.split(",")

                   view_.loadUrl("javascript:document.getElementsByClassName('url')[0].style.display='none';")

                   for ((position, value) in positionOfClassName.withIndex()) {
                       Log.e("positionSize1", positionOfClassName[position].toString())

                       view_.loadUrl("javascript:if (typeof(document.getElementsByClassName('url')[0]) != 'undefined' && document.getElementsByClassName('url')[0] != null){document.getElementsByClassName('url')[0].style.display = 'none';} void 0")

                       view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');" +
                               "for(var i = 0; i < slides.length; i++){" +
                               "var old_element = slides.item(i);" +
                               "old_element.href = '#';                " +
                               "var new_element = old_element.cloneNode(true);" +
                               "old_element.parentNode.replaceChild(new_element, old_element);          }})()")




                       // getElementsByClassName returns a live collection, so each fresh call
                       // removes whatever is first at that moment. One entry can therefore remove
                       // up to six elements with that class and two with that tag name.
                       view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + positionOfClassName[position] + "')[0];head.parentNode.removeChild(head);})()")
                       view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionOfClassName[position] + "')[0];head.parentNode.removeChild(head);})()")
                       view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionOfClassName[position] + "')[0];head.parentNode.removeChild(head);})()")

                       view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionOfClassName[position] + "')[0];head.parentNode.removeChild(head);})()")

                       view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');" +
                               "for(var i = 0; i < slides.length; i++){" +
                               "var old_element = slides.item(i);" +
                               "old_element.href = '#';                " +
                               "var new_element = old_element.cloneNode(true);" +
                               "old_element.parentNode.replaceChild(new_element, old_element);          }})()")

                       view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + positionOfClassName[position] + "')[0];head.parentNode.removeChild(head);})()")
                       view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionOfClassName[position] + "')[0];head.parentNode.removeChild(head);})()")
                       view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionOfClassName[position] + "')[0];head.parentNode.removeChild(head);})()")

                       view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionOfClassName[position] + "')[0];head.parentNode.removeChild(head);})()")

                       view_.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()")
                       view_.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()")
                       view_.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()")
                       view_.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()")

                       view_.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()")
                       view_.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()")

                   }
               } catch (e: Exception) {
               }
           }

        }

        /**
         * Returning false lets the WebView load the URL itself. This older overload is used by
         * platforms that do not call the WebResourceRequest overload below, so none of the routing
         * there applies to them.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("checkClick1", url.toString())
            return false
        }

        /**
         * Routes every link. Returning true means the app dealt with the URL and the WebView will
         * not load it on its own. The order is: record history state, then special cases for
         * com.facebook.orca, youtube.com and whatsapp.com, then same page, same host, other http
         * hosts, and finally the URL schemes.
         */
        override fun shouldOverrideUrlLoading(
            view1: WebView,
            request: WebResourceRequest
        ): Boolean {

            Log.e("checkClick", request.url.toString())
            if (request.url.toString().contains("com.facebook.orca")) {
                Log.e("checkClickfacebook", request.url.toString())
            }
            val url = request.url


            // Any real URL sets the back image to 0.9, since only "1" dims it. The forward alpha
            // reflects the state before this navigation, and currentUrl is recorded for every
            // request.
            onCheckBackHistory(request.url.toString())
            currentUrl = request.url.toString()
            onCheckForwardHistory(request.url.toString())

            try {
                if (request.url.toString().contains("com.facebook.orca")) {
                    val messengerIntent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/$url"))
                    startActivity(messengerIntent)
                }
            } catch (e: Exception) {
                val uri: Uri = Uri.parse("market://search?q=com.facebook.orca")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            // These sites always go to another app, and true is returned even when no app handles
            // them, so the WebView never loads them.
            if (url.toString().contains("youtube.com") || url.toString()
                    .contains("whatsapp.com")
            ) {
                try {
                    val externalLinkIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
                    startActivity(externalLinkIntent)
                } catch (e: Exception) {
                }
                return true
            }

            // Cleared when the link checks fail; then only tel: and mailto: links are handled
            var checkSchemes = true
            try {
                if (!java.lang.String.valueOf(myValue).endsWith("/") && !java.lang.String.valueOf(myValue).contains("?")) {
                    myValue += "/"
                }
                // An exact match with the start URL reloads it with an "Ams-App-Ver" header set to
                // the stored VERSIONNAME. Control then reaches the scheme block below, which
                // returns true, so the WebView does not load the page a second time.
                if (myValue!! == request.url.toString()) {
                    // Same page: reload it with the app version header
                    try {
                        val map: MutableMap<String, String> = HashMap()
                        map["Ams-App-Ver"] =
                            NewSharedPreference.getInstance()!!.getString(Constants.VERSIONNAME)
                        customWebview!!.loadUrl(myValue!!, map)
                        Log.e("nexturl", request.url.toString())
                    } catch (e: Exception) {
                    }
                } else if (request.url.host != null && myValue!!.indexOf(request.url.host!!) > -1) {

                    // The stripped strings and hosts worked out in the next two blocks only feed
                    // the log; the branch always ends by loading the request in this WebView.
                    try {
                        val str2 = myValue!!.replace("https://www.", "")
                            .replace("http://www.", "").replace("https://", "")
                        val str3 =
                            request.url.toString()
                                .replace("https://www.", "")
                                .replace("http://www.", "").replace("https://", "")
                        Log.e("latesturl", str2)
                        Log.e("latesturl1", str3.toString())
                    } catch (e: Exception) {
                    }


                    try {


                        val uri = URI(home_url)
                        val domain: String = uri.host
                        Log.e("home", domain)
                        val uri2 =
                            URI(request.url.toString())
                        val requestDomain: String = uri2.host
                        Log.e("home", requestDomain)


                    } catch (e: Exception) {

                    }
                    try {
                        customWebview!!.loadUrl(request.url.toString())
                    } catch (ex: Exception) {
                        customWebview!!.loadUrl(request.url.toString())
                    }
                    Log.e("nexturl", request.url.toString())
                } else {
                    try {
                        // Non-http URLs skip this block and fall through to the scheme block.
                        if (request.url.toString().startsWith("http")) {

                            // Links under the google.com/maps/ prefix open in an external app, and
                            // the method returns at once.
                            if (request.url.toString()
                                    .contains("https://www.google.com/maps/")
                            ) {
                                val intent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                                startActivity(intent)
                                return true
                            }
                            try {
                                val str2 = myValue!!.replace("https://www.", "")
                                    .replace("http://www.", "").replace("http://", "")
                                    .replace("https://", "")
                                val str3 =
                                    request.url.toString()
                                        .replace("https://www.", "")
                                        .replace("http://www.", "").replace("http://", "")
                                        .replace("https://", "")
                                Log.e("latesturl", str2)
                                Log.e("latesturl1", str3.toString())
                            } catch (e: Exception) {
                            }

                            try {
                                val uri = URI(home_url)
                                val domain: String? = uri.host
                                val p1 = domain!!.replace("www.", "")
                                Log.e("home", p1.toString())



                                val uri2 =
                                    URI(request.url.toString())
                                val requestDomain: String? = uri2.host
                                val p2 = requestDomain!!.replace("www.", "")
                                Log.e("home", p2.toString())

                                if (p1 != p2) {

                                    // Sets "isHeader" to "1" in preferences and passes the link
                                    // and home_header in the bundle. The details fragment is added
                                    // over this one on the back stack under the tag "OpenBlog", so
                                    // back returns to this page.
                                    NewSharedPreference.getInstance()!!.putString("isHeader", "1")
                                    Log.e("requesturl", request.url.toString())
                                    Log.e("requesturl", myValue.toString())
                                    val bundle = Bundle()

                                    bundle.putString("link", request.url.toString())
                                    bundle.putString("home_header", home_header.toString())
                                    val newSettingsPageFragment: Fragment =
                                        CustomerPageDetailsCustomFragment()
                                    val fm: FragmentManager = fragmentManager!!
                                    newSettingsPageFragment.arguments = bundle
                                    val fragmentTransaction: FragmentTransaction =
                                        fm.beginTransaction()
                                    fm.getBackStackEntryCount()
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.add(
                                        R.id.homeContainer,
                                        newSettingsPageFragment,
                                        "OpenBlog"
                                    )
                                    fragmentTransaction.commit()


                                } else {
                                    customWebview!!.loadUrl(request.url.toString())
                                }

                            } catch (e: Exception) {

                                // If home_url or the request has no host, the !! throws, and the
                                // link is loaded in this WebView instead of being compared.
                                try {
                                    customWebview!!.loadUrl(request.url.toString())
                                } catch (ex: Exception) {
                                    try {
                                        customWebview!!.loadUrl(request.url.toString())
                                    } catch (e: Exception) {
                                    }
                                }

                            }


                            // The heading shows the new host before true is returned. Both the
                            // in-place load and the details fragment therefore change the heading.
                            try {
                                try {
                                    val uri2 = URI(request.url.toString())
                                    val domain = uri2.host
                                    _tootlbarHeading!!.text = domain.toString()
                                        .replace("https://", "").replace("http://", "")


                                } catch (e: URISyntaxException) {
                                    e.printStackTrace()
                                }
                            } catch (e: Exception) {
                            }

                            Log.e("nexturl", request.url.toString())
                            return true
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                // Any exception in the routing above, including a null myValue, clears
                // checkSchemes, so only the tel: and mailto: handling at the end runs.
                checkSchemes = false
            }

            if (checkSchemes) {
                try {
                    // intent: URIs are parsed, and the browser_fallback_url extra is loaded in
                    // this WebView when it is an http or https URL. Otherwise the URL continues to
                    // the tel: and sms: checks.
                    if (request.url.toString().startsWith("intent:")) {
                        try {
                            val fallbackUrl = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                                .getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null && URLUtil.isNetworkUrl(fallbackUrl)) {
                                view1.loadUrl(fallbackUrl)
                                return true
                            }
                        } catch (e: URISyntaxException) {
                        }
                    }

                    // The prefix is removed and added again, so "tel:123" stays "tel:123".
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    if (request.url.toString().startsWith("tel:")) {
                        try {
                            val myIntent = Intent(Intent.ACTION_DIAL)
                            myIntent.data =
                                Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                            startActivity(myIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }


                    if (request.url.toString().startsWith("sms:")) {
                        try {
                            val myIntent = Intent(Intent.ACTION_VIEW)
                            myIntent.data =
                                Uri.parse("sms:" + request.url.toString().replace("sms:", ""))

                            startActivity(myIntent)
                            return true
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            return true
                        }
                    }
                    // Every URL that reaches this point returns true, including mailto: and
                    // unknown schemes, and these are not opened here.
                    return true
                } catch (e: Exception) {
                }
            }

            // Reached only when checkSchemes was cleared, or when the scheme block threw. Here
            // mailto: opens through ACTION_SENDTO, and the method still returns true in every
            // case.
            try {
                if (request.url.toString().startsWith("tel:")) {
                    try {
                        val myIntent = Intent(Intent.ACTION_DIAL)
                        myIntent.data =
                            Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                        startActivity(myIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                if (request.url.toString().startsWith("mailto:")) {
                    startActivity(
                        Intent(
                            Intent.ACTION_SENDTO, request.url
                        )
                    )
                }


                return true
            } catch (e: Exception) {
                return true
            }
        }

    }

    /**
     * requestUrl is ignored: the forward image is 0.9 when WebView history allows going forward,
     * and 0.4 otherwise. Any exception, such as an unbound view, is swallowed.
     */
    private fun onCheckForwardHistory(requestUrl: String) {
        try {
            if (customWebview!!.canGoForward()) {
                _imageforward!!.alpha = 0.9f
            } else {
                _imageforward!!.alpha = 0.4f
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does not look at WebView history: "1" dims the back image to 0.40, and any other string,
     * including "" or a URL, sets it to 0.9. There is no try here, so a null _imageBackButton
     * throws to the caller.
     */
    private fun onCheckBackHistory(requestUrl: String) {
        if (requestUrl == "1") {
            _imageBackButton!!.alpha = 0.40f
        } else {
            _imageBackButton!!.alpha = 0.9f
        }
    }

    /**
     * The returned Uri comes only from MediaStore.Images.Media.insertImage, which saves the bitmap
     * and returns its content URI string. The row from the first insert and the JPEG bytes are not
     * used for the result. When insertImage returns null or throws, Uri.parse("path") is returned,
     * a Uri without a scheme, and it still goes to the chooser callback.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        try {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "Title")
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera")

            requireActivity().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )

            val bytes = ByteArrayOutputStream()
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val savedPath = MediaStore.Images.Media.insertImage(
                inContext.contentResolver, inImage, "Title", "null"
            )
            if (savedPath != null) return Uri.parse(savedPath)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return Uri.parse("path")
    }

    /**
     * On API 23 and above, this asks for camera and both storage permissions with code 111, whose
     * result nothing here acts on. It then calls the page's startScan() and logs the JSON-encoded
     * return value. Below API 23, permissions are granted at install, so only a log line is
     * written.
     */
    fun setupPermissions() {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 111)
            try {


                // "javascript:" is parsed by the JavaScript engine as a statement label, so the
                // script only calls startScan(). If the page defines no such function, the call
                // fails inside the page, and the callback still runs.
                customWebview!!.evaluateJavascript("javascript:startScan()") { s ->
                    Log.e(
                        "isbarcode",
                        s.toString()
                    )
                }
            } catch (e: Exception) {
            }

        }else{
            Log.e("dummy","1")

        }
    }

    companion object {
        /**
         * Returns a fragment without arguments. The caller must set a Bundle with "url" and the
         * optional keys before the view is created, because onCreateView reads them.
         */
        fun newInstance(): Fragment = CustomerWebviewFragment()
    }


}
