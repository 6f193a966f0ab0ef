/*
 * Runs a store checkout page inside a WebView and decides, by polling the order's status, whether
 * to send the user to the order-success or order-failure screen. initViews sets up the WebView,
 * its chrome client for file, location, microphone and contacts requests, and the login cookies,
 * then loads checkOutUrl and starts two clocks: a five-minute countdown and a self-reposting poll
 * every ten seconds. Each poll asks the view model for the order; the shared "isStatus" preference
 * records a success so that a late failure status or the countdown's end cannot override it.
 * Permission answers and chooser results come back through onRequestPermissionsResult and
 * onActivityResult, which finish the WebView callbacks saved in fields. Both end screens clear the
 * local cart table and the stored cart total before this screen finishes.
 */
package com.synetec.app243826.Mvvm.views.activity.PaymentWebview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerOrderDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit

import okhttp3.Cookie

class CustomerPaymentWebviewActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Runs both the status poll (runnable) and its removal; the activity's lifecycle methods add
     * and remove that callback here.
     */
    var handler: Handler = Handler()
    /**
     * Poll interval in milliseconds, so 10000 means a status request every 10 seconds while the
     * activity is started.
     */
    var delay: Int = 10000
    val t = Timer()
    /**
     * Extras bundle from the launching intent; the code reads the keys "slug" (title HTML),
     * "checkOutUrl" (page to load) and "order_id" (order to poll), and back handling depends on
     * whether "checkOutUrl" is present.
     */
    internal var c: Bundle? = null

    var _textTimier: TextView? = null
    var _rvafterpayment: RelativeLayout? = null
    var rv_bottom: RelativeLayout? = null
    var runnable: Runnable? = null
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    /**
     * Holds "show" until the first page finishes, then "hide"; onPageStarted hides the WebView
     * only while it is "show", so only the first load is covered by the progress bar.
     */
    internal var ShowOrHideWebViewInitialUse = "show"
    var progress: ProgressBar? = null
    var webView: WebView? = null
    private lateinit var mContext: Context
    private lateinit var viewModel: CustomerOrderDetailsViewModel
    var _relativeToolbar: RelativeLayout? = null
    var baseStyle: BaseStyle? = null
    var view_timer: TextView? = null
    var relateText: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    /**
     * Five-minute checkout countdown from timecounter; successpopup, failurpopup, the cancel
     * dialog and onDestroy all cancel it.
     */
    var timer: CountDownTimer? = null
    /**
     * Store base URL; the cookie domain comes from its host, and onPageFinished checks whether
     * each loaded URL contains it.
     */
    var home_url:String?=null
    /**
     * Order id sent with every status poll; it stays null when the intent has no "extra" bundle.
     */
    var order_ID:String?=null

    //permission variables
    val REQUEST_IMAGE_CAPTURE = 1
    /**
     * Request code for the ACTION_OPEN_DOCUMENT file picker; the gallery picker uses the literal 2
     * and camera capture uses REQUEST_IMAGE_CAPTURE.
     */
    val REQUEST_CODE = 3
    /**
     * Origin and callback of a pending page location request, saved while the system permission
     * dialog (code 112) is open and answered in onRequestPermissionsResult.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    /**
     * The file chooser callback WebView is waiting on; onActivityResult delivers the picked URIs
     * to it exactly once and then clears it.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mPermissionRequest: PermissionRequest? = null
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 5
    /**
     * Same value as REQUEST_IMAGE_CAPTURE, so the chooser started after permission code 111
     * returns through the camera branch of onActivityResult.
     */
    private val INPUT_FILE_REQUEST_CODE = 1
    /**
     * Set to "file:" plus the temp image path when the 111 chooser is built; onActivityResult
     * falls back to it when a result carries no data.
     */
    private var mCameraPhotoPath: String? = null

    /**
     * Runs setup in a fixed order: reset the status flag, read home_url, find views and load the
     * page, then color the views, since setUiColor uses views that initViews looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_payment_webview)
        // Resets the success flag so that a success from an earlier checkout does not block
        // failure handling for this one.
        NewSharedPreference.getInstance().putString("isStatus", "0")
        overridePendingTransition(R.anim.enter, R.anim.exit)
        // Throws if no store is selected; home_url must be set before initViews, which builds
        // cookies from it.
        home_url= NewSharedPreference.getInstance().selectedNewStore!!.home_url.toString()
        initViews()
        setUiColor()
    }

    /**
     * Finds the views, configures the WebView and its clients, sets the login cookies, starts the
     * countdown, loads the checkout URL and schedules the first status poll 10 seconds later.
     */
    @SuppressLint("WrongConstant")
    fun initViews() {

        // Scoped to this activity, so the same view model instance serves every poll and its
        // LiveData observers.
        viewModel = ViewModelProvider(this)[CustomerOrderDetailsViewModel::class.java]

        mContext = this@CustomerPaymentWebviewActivity

        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _rvafterpayment = findViewById(R.id._rvafterpayment)
        rv_bottom = findViewById(R.id.rv_bottom)
        _textTimier = findViewById(R.id._textTimier)
        relateBack = findViewById(R.id.relateBack)
        relateText = findViewById(R.id.relateText)
        _imageBack = findViewById(R.id._imageBack)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        view_timer = findViewById(R.id.text)

        webView = findViewById(R.id.webView)
        progress = findViewById(R.id.progressBar)

        relateBack!!.setOnClickListener(this@CustomerPaymentWebviewActivity)


        c = intent.getBundleExtra("extra")
        _tootlbarHeading!!.text = Html.fromHtml(c!!.getString("slug"), FROM_HTML_MODE_LEGACY).toString()

        // JavaScript must be on for the checkout page and for the javascript: URLs that
        // onPageFinished uses to strip page elements.
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        // Cache, form data and history are cleared and caching is turned off so that each checkout
        // loads fresh from the server.
        webView!!.clearCache(true)
        webView!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        webView!!.clearFormData()
        webView!!.clearHistory()
        webView!!.settings.setAppCacheEnabled(true)
        webView!!.settings.allowFileAccess = true
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Page events and navigation go through CustomWebViewClient, which controls visibility,
        // element removal and the delayed redirect.
        webView!!.webViewClient = CustomWebViewClient()
        webView!!.isHorizontalScrollBarEnabled = false
        webView!!.settings.setSupportMultipleWindows(true)
        webView!!.isVerticalScrollBarEnabled = false
        // Blocks http resources on an https page.
        webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webView!!.overScrollMode = WebView.OVER_SCROLL_NEVER
        webView!!.visibility = View.VISIBLE
        // Custom chrome client for the page's file uploads, location and media or contacts
        // permission requests; each is switched by a 1/0 flag in the selected store's
        // android_permissions theme settings.
        webView!!.webChromeClient = object :WebChromeClient() {
            // Handles an upload field on the page: offers camera, gallery or document picking in a
            // bottom sheet and finishes the saved callback from onActivityResult.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Any null link in the store, theme, app_settings or android_permissions chain
                // throws; only the value 1 turns the chooser on.
                val permission_theme = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_camera_permission
                if (permission_theme==1) {
                    // WebView expects each chooser callback to be answered, so any earlier pending
                    // one gets null before the new one is stored.
                    if (mFilePathCallback != null) {
                        mFilePathCallback!!.onReceiveValue(null)
                    }
                    mFilePathCallback = filePathCallback
                    val PERMISSIONS = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    // Requests camera and storage with code 111 on Android 6 and newer; if
                    // granted, onRequestPermissionsResult also opens its own chooser, separate
                    // from this bottom sheet.
                    setupPermissions()

                    val bottomSheetDialog = BottomSheetDialog(this@CustomerPaymentWebviewActivity)
                    bottomSheetDialog.setContentView(R.layout.dialog_permission)

                    val cardTakePhoto = bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_takephoto)
                    val cancel = bottomSheetDialog.findViewById<ImageView>(R.id.iv_cross)

                    // Camera option: result code REQUEST_IMAGE_CAPTURE; if no camera app exists
                    // the exception is swallowed and the sheet still closes.
                    cardTakePhoto!!.setOnClickListener(View.OnClickListener {

                        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                        try {

                            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)

                        } catch (e: ActivityNotFoundException) {
                        }

                        bottomSheetDialog.dismiss()
                    })

                    val cardChoosePhoto = bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_choosephoto)
                    val cardFiles = bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_choosefile)

                    // Gallery option, result code 2; onActivityResult takes the picked image URI
                    // from the returned intent's data.
                    cardChoosePhoto!!.setOnClickListener(View.OnClickListener {
                        val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(pickPhoto, 2)
                        bottomSheetDialog.dismiss()
                    })
                    // Document option: any openable file type, result code REQUEST_CODE (3).
                    cardFiles!!.setOnClickListener(View.OnClickListener {
                        val POINTER_request = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        POINTER_request.addCategory(Intent.CATEGORY_OPENABLE)
                        POINTER_request.type = "*/*"
                        startActivityForResult(POINTER_request, REQUEST_CODE)
                        bottomSheetDialog.dismiss()
                    })

                    // Closing the sheet with the cross leaves mFilePathCallback set; it is
                    // answered with null when the next chooser opens.
                    cancel!!.setOnClickListener(View.OnClickListener { bottomSheetDialog.dismiss() })

                    bottomSheetDialog.show()
                }
                // True tells WebView that the app owns this chooser request.
                return true
            }

            // Gives the page location access: grants straight away when ACCESS_FINE_LOCATION is
            // already held, otherwise saves origin and callback and asks the user with code 112.
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                // When the location flag is not 1 the prompt is left unanswered here.
                val permission_theme = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_location_permission
                if (permission_theme == 1) {
                    // Clears any earlier origin and callback so a previous request cannot be
                    // answered by this one's result.
                    mGeoLocationRequestOrigin = null
                    mGeoLocationCallback = null
                    if (ContextCompat.checkSelfPermission(
                            this@CustomerPaymentWebviewActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this@CustomerPaymentWebviewActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            // Both the rationale and no-rationale branches store the request and
                            // ask with code 112; the answer arrives in onRequestPermissionsResult.
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            ActivityCompat.requestPermissions(
                                this@CustomerPaymentWebviewActivity,
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 112
                            )
                        } else {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            ActivityCompat.requestPermissions(
                                this@CustomerPaymentWebviewActivity,
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 112
                            )
                        }
                    } else {
                        // Arguments are origin, allow = true, retain = false, so the grant lasts
                        // only for this request.
                        callback!!.invoke(origin, true, false);
                    }
                }
            }

            // Takes media and contacts requests from the page; the microphone flag controls audio
            // capture and the contacts flag controls a separate READ_CONTACTS request.
            override fun onPermissionRequest(request: PermissionRequest?) {
                val permission_theme = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_microphone_permission
                if (permission_theme==1) {
                    mPermissionRequest = request
                    // Throws if request is null when the microphone flag is 1.
                    val resources = request!!.resources
                    for (str in resources) {
                        // Only the audio capture resource is acted on; askForPermission grants it
                        // at once if RECORD_AUDIO is already held, or requests it with code 113.
                        if (str == "android.webkit.resource.AUDIO_CAPTURE") {
                            askForPermission(
                                request.origin.toString(),
                                Manifest.permission.RECORD_AUDIO,
                                113
                            )
                        }
                    }
                } else {
                    // With the microphone flag off, the whole web request is denied before the
                    // contacts check below runs.
                    request?.deny()
                }


                // The contacts flag is read separately; when it is 1 the same request is stored
                // again and READ_CONTACTS is requested with code PERMISSIONS_REQUEST_READ_CONTACTS
                // (5).
                val permission_theme1= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.android_permissions!!.is_enable_contacts_permission
                if (permission_theme1==1) {
                    mPermissionRequest = request
                    if (ContextCompat.checkSelfPermission(
                            mContext,
                            Manifest.permission.READ_CONTACTS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                mContext as Activity,
                                Manifest.permission.READ_CONTACTS
                            )
                        ) {
                            requestPermissions(
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                mContext as Activity,
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )
                        }
                    }
                }
            }
        }


        // Builds login cookies for the store host from stored preference values; any failure, such
        // as a malformed home_url, is printed and the page still loads without them.
        try {
            val cookie: Cookie?
            cookie = Cookie.Builder()
                    .domain(URI.create(home_url).host)
                    .name("wordpress_logged_in_" + NewSharedPreference.getInstance().getString(Const.cookie_hash))
                    .path("/")
                    .value(NewSharedPreference.getInstance().getString(Const.wordpress_logged_in_))
                    .build()

            val cook: Cookie?
            cook = Cookie.Builder()
                    .domain(URI.create(home_url).host)
                    .name("wordpress_" + NewSharedPreference.getInstance().getString(Const.wordpress_))
                    .path("/")
                    .value(NewSharedPreference.getInstance().getString(Const.wordpress_))
                    .build()

            val cookieManager: CookieManager

            // Older devices need CookieSyncManager created before CookieManager is used and
            // synced.
            CookieSyncManager.createInstance(this@CustomerPaymentWebviewActivity)
            cookieManager = CookieManager.getInstance()


            // Lets the WebView keep third-party cookies on Lollipop and newer; older versions only
            // turn on general cookie acceptance.
            if (SDK_INT >= LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView!!, true)
            } else {
                cookieManager.setAcceptCookie(true)
            }

            // Removes every cookie first so that cookies from an earlier session are not sent with
            // the new ones.
            cookieManager.removeAllCookie()
            var cookieString = ""
            // Writes the first cookie as "name=value; domain=host" for its domain, then for
            // home_url; if the builder gave null, an empty string is set for home_url.
            if (cookie != null) {
                cookieString = cookie.name + "=" + cookie.value + "; domain=" + cookie.domain
                cookieManager.setCookie(cookie.domain, cookieString) //cookies is the cookie you want to set for your webview

                CookieSyncManager.getInstance().sync()
            }
            CookieManager.getInstance().setCookie(home_url, cookieString)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView!!, true)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The five-minute countdown starts before the page loads, so page load time counts against
        // it.
        timecounter()
        // Reads the order id again from the same extras bundle; polls send a null id when it is
        // missing.
        if (intent.getBundleExtra("extra") != null) {
            val c = intent.getBundleExtra("extra")
            order_ID = c!!.getString("order_id")
        }

        // Loads the checkout page from the extras; onPageStarted hides the view until this first
        // page finishes.
        webView!!.loadUrl(c!!.getString("checkOutUrl").toString())

        // Reposts itself before polling, so polling continues every delay milliseconds until a
        // handler.removeCallbacks call stops it.
        runnable = Runnable {
            handler.postDelayed(runnable!!, delay.toLong())
            observeOrderDetailsData()
        }

        // The first poll runs 10 seconds after setup, not immediately.
        runnable?.let { handler.postDelayed(it, delay.toLong()) }

    }

    //region CustomWebViewClient
    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Page events for the checkout: the first page stays hidden until it finishes, pages on
         * the store host have layout parts removed by script, and http links are opened after a
         * visible five-second countdown.
         */
        override fun onPageStarted(webview: WebView, url: String, favicon: Bitmap?) {
            Log.e("URL_STARTED",""+""+url)
            // After the first finished page the flag is "hide", so later navigations stay visible.
            if (ShowOrHideWebViewInitialUse == "show") {
                webview.visibility = View.INVISIBLE
            }
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)

        }

        override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
            super.onReceivedClientCertRequest(view, request)
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            return super.onRenderProcessGone(view, detail)
        }

        /**
         * Runs after every finished page, not only the first one.
         */
        override fun onPageFinished(view: WebView, url: String) {
            Log.e("home_url",""+this@CustomerPaymentWebviewActivity.home_url!!)
            Log.e("loadUrls",""+url)
            // Only pages whose URL contains home_url get the scripts; each script runs a
            // javascript: URL that removes or hides a header, footer, sidebar or widget element,
            // and a script that finds no element fails inside the page, so the later scripts still
            // run.
            if(url.contains(this@CustomerPaymentWebviewActivity.home_url!!)){                Log.e("tests","True")

                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('et_pb_widget woocommerce widget_product_search')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('et_pb_widget woocommerce widget_recent_reviews')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascrip ;'  t:(function() { var head = document.getElementsByClassName('et_pb_widget widget_execphp')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")
                view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
            }else{
                Log.e("tests","false")
            }

            // Deletes the local cart table and empties the stored cart total on every finished
            // page, so the cart is gone whatever the order's outcome.
            getDataFromCartTable()
            NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART, "")
            view.visibility = View.VISIBLE
            // Switches to "hide" so that later page starts no longer hide the WebView; the
            // progress bar is hidden for good.
            ShowOrHideWebViewInitialUse = "hide"
            progress!!.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        /**
         * Older string overload; returning false lets the WebView load the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.e("URL_OVERRIDE","String"+""+url)
            return false
        }

        /**
         * Handles navigation: any URL starting with "http" (so https as well) is held for five
         * seconds behind an overlay and then loaded by the activity; other schemes return false
         * and the WebView handles them.
         */
        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
            Log.e("URL_OVERRIDE","Request"+""+request.url)
            if(request.url.toString().startsWith("http")){
                Log.e("isone1","DoneTo")
                try {
                    // Shows the grey overlay with the redirect countdown over the page.
                    _rvafterpayment!!.setBackgroundColor(Color.parseColor("#a1a1a1"))
                    _rvafterpayment!!.visibility = View.VISIBLE
                    rv_bottom!!.visibility

                    // Five seconds with one-second ticks; at 4000 ms left the format gives "00:04
                    // ", removing "00:" leaves "04 ", removing "0" leaves "4 ", so the label reads
                    // "Redirecting in  4 seconds".
                    val redirectTimer = object : CountDownTimer(5000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val timerText = String.format("%02d:%02d ",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
                            _textTimier!!.text = "Redirecting in  "+timerText.replace("00:","").replace("0","") +"seconds"

                        }
                        // Loads the held URL and hides the overlay; loadUrl is not passed through
                        // shouldOverrideUrlLoading, so this does not start another countdown.
                        override fun onFinish() {
                            webView!!.loadUrl(request.url.toString())
                            cancel()
                            _rvafterpayment!!.setBackgroundColor(Color.parseColor("#a1a1a1"))
                            _rvafterpayment!!.visibility = View.GONE
                            rv_bottom!!.visibility
                        }
                    }
                    redirectTimer.start()
                }catch (e:java.lang.Exception){
                    webView!!.loadUrl(request.url.toString())
                }
                // True stops the WebView's own load, since the timer or the catch block loads the
                // URL instead.
                return  true
            }

            return false
        }
    }
    //endregion

    fun askForPermission(origin: String, permission: String, requestCode: Int) {
        // Grants the page's audio request at once when RECORD_AUDIO is already held; otherwise it
        // asks the system only when no rationale is due, and the reply with the given request code
        // reaches onRequestPermissionsResult.
        Log.d("WebView", "inside askForPermission for${origin}with$permission")
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permission
                )
            ) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            grantAudioCapture()
        }
    }

    /**
     * Answers the stored web permission request with audio capture only, and only if that resource
     * was asked for; it does nothing when no request is stored.
     */
    private fun grantAudioCapture() {
        val request = mPermissionRequest ?: return
        if (request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
            request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        }
    }

    /**
     * Creates an empty file named "JPEG_" plus a yyyyMMdd_HHmmss timestamp, a random part and
     * ".jpg" in the public Pictures folder, throwing IOException if it cannot be created.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
         val timeStamp= SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
         val imageFileName = "JPEG_" + timeStamp + "_"
         val storageDir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
         return File.createTempFile(imageFileName,  /* prefix */".jpg",  /* suffix */storageDir /* directory */)

    }
    /**
     * Turns picker and camera results into the URI array for the pending WebView chooser callback;
     * results stays null for a cancelled capture or an unknown code, which tells the page nothing
     * was chosen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Camera results (code 1, also used by the 111 chooser): the thumbnail bitmap in "data" is
        // saved to MediaStore, otherwise the returned data URI is used, otherwise the stored
        // camera path.
        var results: Array<Uri>? = null
        //Check if response is positive
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            val imageBitmap = intent?.extras?.get("data") as? Bitmap
            val pickedUri = intent?.data
            if (imageBitmap != null) {
                val tempUri: Uri = getImageUri(this, imageBitmap)
                Log.d("str", tempUri.toString())
                results = arrayOf(Uri.parse(tempUri.toString()))
            } else if (pickedUri != null) {
                results = arrayOf(pickedUri)
            } else if (mCameraPhotoPath != null) {
                results = arrayOf(Uri.parse(mCameraPhotoPath))
            }
        }

        // Document picker (3) and gallery (2) share the same logic: use the returned data URI, or
        // the stored camera path when there is no intent.
        if (requestCode == REQUEST_CODE) {
            if (null == intent) {
                if (mCameraPhotoPath != null) results = arrayOf(Uri.parse(mCameraPhotoPath))
            } else {
                val dataString = intent.data!!.toString()
                results = arrayOf(Uri.parse(dataString))
            }
        }
        if (requestCode == 2) {
            if (null == intent) {
                if (mCameraPhotoPath != null) results = arrayOf(Uri.parse(mCameraPhotoPath))
            } else {
                val dataString = intent.data!!.toString()
                results = arrayOf(Uri.parse(dataString))
            }
        }
        // The callback is cleared after use because WebView accepts one answer per chooser
        // request.
        mFilePathCallback!!.onReceiveValue(results)
        mFilePathCallback = null
    }

    /**
     * Returns false at the first permission that is not granted and true when all are granted or
     * the list is empty; context must not be null.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Finishes what each permission request started, matched by request code; granted counts only
     * the first result, and an empty result (an interrupted request) counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            // 111 (camera and storage from setupPermissions): when granted, builds a chooser of
            // image content plus, if a camera app and temp file exist, a capture intent writing to
            // that file.
            111 -> if (granted) {
                var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val resolveActivity = takePictureIntent!!.resolveActivity(packageManager)
                if (resolveActivity != null) {
                    var photoFile: File? = null
                    try {
                        photoFile = createImageFile()
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath)
                    } catch (ex: IOException) {
                        Log.e("Unable to create Image File", ex.toString())
                    }
                    if (photoFile != null) {
                        // Saved with the "file:" prefix so onActivityResult can turn it into a URI
                        // when the camera returns no data.
                        mCameraPhotoPath = "file:" + photoFile.absolutePath
                        // A content URI through the app's FileProvider: Android 7 and newer refuse
                        // a file URI handed to the camera.
                        takePictureIntent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this, "$packageName.fileprovider", photoFile)
                        )
                    } else {
                        takePictureIntent = null
                    }
                }
                // ACTION_GET_CONTENT for images is the chooser's main option; the camera intent,
                // when present, is added as an extra initial choice.
                val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                contentSelectionIntent.type = "image/*"
                val intentArray: Array<Intent?>
                intentArray = if (takePictureIntent != null) {
                    arrayOf(takePictureIntent)
                } else {
                    arrayOfNulls(0)
                }
                val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Choose an action")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                // Uses INPUT_FILE_REQUEST_CODE (1), so the result arrives in onActivityResult's
                // camera branch.
                startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE)
            } else {
                // A plain client replaces the custom one, so later file, location and media
                // requests from the page get the default WebView handling.
                webView!!.webChromeClient = WebChromeClient()
            }
            // 112 answers the stored location request with the user's choice, not retained.
            112 -> if (granted) {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, true, false)
            } else {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, false, false)
            }
            113 -> {
                Log.d("WebView", "PERMISSION FOR AUDIO")
                if (granted) {
                    grantAudioCapture()
                }
            }
            // 114 grants every resource of the stored web request.
            114 -> if (granted) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        }
    }

    /**
     * Applies the store theme: header colors to the toolbar, title, timer text, back icon and
     * status bar, plus the header font from assets.
     */
    fun setUiColor(){
        baseStyle=NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        // Throws if the store, theme or base_style is missing; colors go through
        // Helper.colorcodeverify before Color.parseColor.
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        try {
            // Loads assets/fonts/<header_font_name>.ttf; if it is missing or cannot be read, the
            // error is ignored and the default typeface stays.
            val font1 =  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name.plus(".ttf")
            _tootlbarHeading!!.typeface = Typeface.createFromAsset(assets, "fonts/$font1")
        }catch (e:Exception){

        }

        view_timer!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        // The status bar color is only drawn when the window draws system bar backgrounds and the
        // translucent status flag is cleared.
        val window: Window = getWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
    }

    /**
     * The toolbar back button follows the same rule as the system back key, except that with no
     * extras bundle it still closes the screen.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.relateBack -> {
                if(c!=null) {
                    if(c!!.containsKey("checkOutUrl")) {
                        canclepopup()
                    }  else{
                        super.onBackPressed()
                    }

                }else{
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * During checkout (extras contain checkOutUrl) back asks for confirmation; without that key it
     * closes normally; with no extras bundle at all the key press is ignored.
     */
    override fun onBackPressed() {
        if(c!=null) {
            if(c!!.containsKey("checkOutUrl")) {
                canclepopup()
            }  else{
                super.onBackPressed()
            }
        }
    }

    /**
     * Asks whether to cancel the transaction; Yes stops the countdown and calls the superclass
     * back handling directly, so the confirmation is not shown again.
     */
    private fun canclepopup() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.cancel_transaction))
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setPositiveButton(
            getString(R.string.yes)
        ) { dialogInterface, i ->
            timer!!.cancel()
            super.onBackPressed()
        }

        builder.setNeutralButton(
            getString(R.string.cancel)
        ) { dialogInterface, i ->
        }


        val alert = builder.create()
        // Not cancelable, so only a button closes the dialog.
        alert.setCancelable(false)
        alert.show()

    }

    /**
     * Shows the checkout time limit: 300000 ms (5 minutes) counting down each second in
     * view_timer.
     */
    private fun timecounter() {
        relateText!!.visibility = View.VISIBLE
        timer = object : CountDownTimer(300000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Minutes and remaining seconds: at 125000 ms, 2 minutes and 125 - 120 = 5 seconds
                // give "02:05 ".
                val timerText = String.format("%02d:%02d ",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
                view_timer!!.text = timerText + ""

            }

            // On expiry the poll stops, and the failure screen opens only if no success has been
            // recorded in "isStatus".
            override fun onFinish() {
                handler.removeCallbacks(runnable!!)
                try{
                    if(NewSharedPreference.getInstance().getString("isStatus") != "1"){
                        failurpopup()
                        timer!!.cancel()
                    }
                }catch (e:Exception){}
            }

        }

        timer!!.start()
    }

    /**
     * Success path: stops the timer and polling, clears the cart, marks "isOrder" and "isStatus"
     * as "1", then replaces this screen with the success screen.
     */
    fun successpopup(){
        try {
            timer!!.cancel()
            handler.removeCallbacks(runnable!!)
            handler.removeMessages(0)
        }catch (e:Exception){}
        getDataFromCartTable()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART, "")
        NewSharedPreference.getInstance().putString("isOrder", "1")
        handler.removeCallbacks(runnable!!)
        try {
            // Setting "isStatus" to "1" is what stops a later failure status or timer end from
            // opening the failure screen.
            NewSharedPreference.getInstance().putString("isStatus", "1")
        }catch (e:Exception){}


        val i = Intent(this, CustomerOrderSuccessActivity::class.java)
        startActivity(i)
        finish()
    }

    /**
     * Failure path: stops the timer and polling, clears the cart and total, then replaces this
     * screen with the failure screen.
     */
    fun failurpopup() {
        getDataFromCartTable()
        timer!!.cancel()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART, "")
        getDataFromCartTable()
        NewSharedPreference.getInstance().putString(Constants.TOTAL_PRICE_OF_CART, "")
        handler.removeCallbacks(runnable!!)

        val i = Intent(this, CustomerOrderFailureActivity::class.java)
        startActivity(i)
        finish()

    }

    /**
     * Saves the bitmap to the device's MediaStore image collection with the title "Title" and
     * returns the content URI that insertImage gives back.
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Requests camera and both storage permissions with code 111 on Android 6 and newer; older
     * versions grant them at install, so nothing is requested.
     */
    fun setupPermissions() {
        val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
            PERMISSIONS,
            111
        )
    }

    /**
     * Called on every poll: each call sends a new order request with the order id, but the
     * observers below are registered only on the first call.
     */
    private fun observeOrderDetailsData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("order_id", order_ID)
        viewModel.getOrderDetail(jsonObject)
        // Returns early once observers exist, so repeated polls do not stack duplicate observers
        // that would each react to the same update.
        if (viewModel.orderDetails.hasObservers()) return


        viewModel.loading.observe(this) {
        }


        viewModel.error.observe(this) {
        }


        // Chooses the outcome from the order: failure unless success is already recorded; success;
        // or no action, in which case polling goes on.
        viewModel.orderDetails.observe(this) {

            try {
                // cancelled or failed leads to failure (unless "isStatus" is "1"); processing or
                // completed leads to success; any other status with a non-null date_paid is also
                // success.
                if (it.status == "cancelled" || it.status == "failed") {
                    try{
                        if(NewSharedPreference.getInstance().getString("isStatus") != "1"){
                            handler.removeCallbacks(runnable!!)
                            failurpopup()
                        }
                    }catch (e:Exception){}
                } else if (it.status == "processing" || it.status == "completed") {
                    handler.removeCallbacks(runnable!!)
                    successpopup()
                } else {
                    if (it.date_paid != null) {
                        handler.removeCallbacks(runnable!!)
                        _rvafterpayment!!.visibility
                        rv_bottom!!.visibility

                        successpopup()
                    } else {
                        // Unpaid orders with status on-hold still count as success for bacs, cod,
                        // cheque or stripe; for example on-hold with cod leads to successpopup,
                        // while pending with cod keeps polling.
                        if (it.payment_method != "") {
                            if (it.payment_method == "bacs" || it.payment_method == "cod" || it.payment_method == "cheque" || it.payment_method == "stripe") {
                                if (it.status == "on-hold") {
                                    handler.removeCallbacks(runnable!!)
                                    _rvafterpayment!!.visibility
                                    rv_bottom!!.visibility
                                    successpopup()
                                }
                            }
                        }
                    }
                }

            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * Stops polling while the activity is not visible; the five-minute countdown keeps running.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(runnable!!)
    }

    override fun onRestart() {
        super.onRestart()
        // Removes before reposting so that only one poll chain exists; polling resumes one
        // interval after returning.
        runnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, delay.toLong())
        }
    }

    /**
     * Stops polling and the countdown so neither can open a result screen after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable!!)
        timer?.cancel()
    }

    /**
     * Deletes the local cart table on an io thread and ignores the result; if getAppDatabase
     * returns null, nothing is deleted.
     */
    private fun getDataFromCartTable(){
        val h = Handler()
        val db = AppDataBase.getAppDatabase(this)
        Observable.fromCallable {
            db?.roomDao()?.deleteTableCart()
        }.doOnNext { result -> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }

}
