/*
 * Shows one page or post body in a WebView, under a header coloured from the selected store's
 * theme stored in NewSharedPreference. onViewCreated calls initViews first, which finds every
 * view, wires the WebView clients and picks a content path. Only then does it call setUiColor,
 * which dereferences those same view fields. If the input bundle has a "link" key, the HTML is
 * built locally from its "body" and "slug"; otherwise PageDetailsViewModel fetches the page by the
 * stored item id and observePagesData renders the reply.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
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
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import java.io.ByteArrayOutputStream
import java.net.URISyntaxException

/**
 * WebView requests for files, location, microphone and contacts are parked in the callback fields
 * below. They stay there until onActivityResult or onRequestPermissionsResult answers them, so
 * those two methods must keep the same request codes as the code that starts the requests.
 */
class CustomerPageDetailsFragment : Fragment() {

    private lateinit var viewModel: PageDetailsViewModel
    var baseStyle: BaseStyle? = null
    var _imageBack: ImageView? = null
    var _imageHamburger: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    /**
     * Set to 2 when an http link opens a detail fragment on top of this one, and reset to 1 in
     * onResume.
     */
    var _openState: Int? = 1
    

    /**
     * Input bundle: the host activity's "extra" bundle when present, otherwise this fragment's
     * arguments. It can stay null, in which case the c!! reads below throw into their surrounding
     * catch blocks.
     */
    internal var c: Bundle? = null
    var _tootlbarHeading: TextView? = null
    var relateBack: RelativeLayout? = null
    var webView: WebView? = null
    private lateinit var mContext: Context
    var cartMarker: TextView? = null
    var relateClick: RelativeLayout? = null
    /**
     * Request code for the camera intent; onActivityResult turns the returned thumbnail into a
     * MediaStore image URI.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    /**
     * Request code for the open-document picker. The gallery picker uses the literal 2, and both
     * are handled the same way in onActivityResult.
     */
    val REQUEST_CODE = 3


    /**
     * Pending answer for a page's file input. It is set in onShowFileChooser, then answered and
     * cleared in onActivityResult. Each WebView callback must receive exactly one value, so an
     * older one is answered with null before being replaced.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mCameraPhotoPath: String? = null
    var relativeSearch: RelativeLayout? = null
    var bodydata: String? = ""

    var getContent: String = ""
    var relateCart: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null

    /**
     * Origin and callback of a geolocation prompt, kept until the result for request code 112
     * arrives and then invoked with the user's decision.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    /**
     * WebView media or contacts request, granted in full once request code 113 or the contacts
     * code returns PERMISSION_GRANTED.
     */
    private var mPermissionRequest: PermissionRequest? = null
    /**
     * Request code shared by the contacts permission request and its branch in
     * onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 5

    var progressBar: ProgressBar? = null
    /**
     * Registers a back handler tied to this fragment's lifecycle, so it is removed automatically
     * when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            onBackPressedDispatcher?.addCallback(this@CustomerPageDetailsFragment, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // "FromBottom" equal to "1" means the screen was opened from bottom
                        // navigation. The flag is cleared before finishing so that the next screen
                        // reading it does not see a stale "1". Any exception in the handler is
                        // swallowed, so back presses never crash here.
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                            NewSharedPreference.getInstance().putString("FromBottom","")
                            requireActivity().finish()
                        } else {
                            // Otherwise the top back-stack entry is popped asynchronously. The
                            // following lookups use the "OpenBlog" and "FirstFragment" tags, the
                            // latter being the tag used when a link opens a detail fragment.
                            parentFragmentManager.popBackStack()
                            val fragmentTransaction: FragmentTransaction = parentFragmentManager.beginTransaction()
                            var fragment: Fragment? = null
                            var firstFragment: Fragment? = null
                            try {
                                firstFragment = parentFragmentManager.findFragmentByTag("FirstFragment")
                                fragment = parentFragmentManager.findFragmentByTag("OpenBlog")
                                fragmentTransaction.remove(fragment!!)
                            } catch (e: Exception) {
                            }
                            fragmentTransaction.remove(firstFragment!!)
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_page_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("isDemo","1")

        // Order matters: setUiColor uses the fields assigned in initViews and would hit a null !!
        // if called first.
        initViews(view)
        setUiColor()

    }

    /**
     * Preconditions: a selected store with a theme and base_style must already be stored. The
     * first three colour calls sit outside the try, so a missing store or an unparsable colour
     * string throws out of onViewCreated. Every colour goes through Helper.colorcodeverify before
     * Color.parseColor.
     */
    fun setUiColor() {
        baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style

        // The toolbar background uses the primary header colour; the title text and back icon are
        // tinted with the secondary one.
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
       try{
        // Bottom-navigation mode applies only when "FromBottom" is "1" and an item id is stored.
        // In that mode the header shows the stored item name in the theme's header font, loaded
        // from assets as "fonts/<name>.ttf". The back arrow is hidden and the hamburger, cart and
        // search controls are driven by theme settings.
        if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance().getString(Constants.itemId)!="") {
            try {
                val headerfont = NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
                val typeface: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/${headerfont}")
                _tootlbarHeading!!.setTypeface(typeface)
                _tootlbarHeading!!.text=NewSharedPreference.getInstance().getString(Constants.item_name)
            } catch (e: Exception) {
            }
            var drawable = cartMarker!!.background
            drawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(
                drawable, Color.parseColor(Helper.colorcodeverify(
                    "${
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour
                    }"
                ))
            )
            cartMarker!!.setTextColor(Color.parseColor(
                Helper.colorcodeverify(
                "${
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour
                }"
            )))

            // In this mode the back arrow and relateClick are hidden; leaving the screen happens
            // through the back handler, which finishes the activity.
            _imageBack!!.visibility = View.GONE
            relateClick!!.visibility = View.GONE

            _imageHamburger!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            // The hamburger shows only when a menu type is set and "FromMenu" is not "1". If
            // reading the flag throws, it falls back to visible.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != "" && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                try {
                    if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                        relateHamburger!!.visibility = View.GONE
                    } else {
                        relateHamburger!!.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    relateHamburger!!.visibility = View.VISIBLE
                }
            } else {
                relateHamburger!!.visibility = View.GONE
            }
            // When the cart badge is enabled, the cart shows for service types inside the range.
            // Outside it, the cart shows if the login/signup module is enabled, and is hidden if
            // the web-view interface flag is non-zero. A disabled badge always hides the cart.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                // service_type is compared as strings, so the range test is lexicographic: "2"
                // passes, "4" fails, and "10" passes because "10" sorts before "3".
                if ("${
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type
                    }" >= "1" && "${
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type
                    }" <= "3"
                ) {
                    relateCart!!.visibility = View.VISIBLE
                } else {
                    // A value of 0 for disable_login_signup_module means login is available, and
                    // that alone is enough to show the cart here.
                    if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
                    ) {
                        relateCart!!.visibility = View.VISIBLE
                    } else if (NewSharedPreference.getInstance()
                            .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0
                    ) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        if ("${
                                NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type
                            }" >= "1" && "${
                                NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type
                            }" <= "3"
                        ) {
                            relateCart!!.visibility = View.VISIBLE
                        }
                    }

                }
            } else {
                relateCart!!.visibility = View.GONE
            }
            // Search shows when either product or post search is enabled; every other combination
            // hides it.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search == 1 || NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search == 1
            ) {
                relativeSearch!!.visibility = View.VISIBLE
            } else {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0
                ) {
                    relativeSearch!!.visibility = View.GONE
                } else {
                    relativeSearch!!.visibility = View.GONE
                }

            }
        }
       }catch (e:Exception){}

    }

    /**
     * Besides finding the views, this decides what the WebView shows. With a "link" key it loads
     * the bundle body and returns early; otherwise it shows the stored title and starts the
     * network fetch. JavaScript is enabled because loaded pages and embedded media may depend on
     * it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews(view: View) {
        mContext = requireActivity()

        webView = view.findViewById(R.id.webView)
        relateCart = view.findViewById(R.id.relateCart)
        relativeSearch = view.findViewById(R.id.relativeSearch)
        _imageHamburger = view.findViewById(R.id.imageHamburger)
        cartMarker = view.findViewById(R.id.cartMarker)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        progressBar = view.findViewById(R.id.progressBar)
        _relativeToolbar = view.findViewById(R.id.relativeToolbar)
        relateBack = view.findViewById(R.id.relateBack)
        relateClick = view.findViewById(R.id.relateClick)
        _imageBack = view.findViewById(R.id.imageBack)
        _tootlbarHeading = view.findViewById(R.id.tootlbarHeading)

        // The toolbar back button pops this fragment. If the fragment manager lookup throws, the
        // host activity is finished instead. The two removals are wrapped separately, so a missing
        // tagged fragment does not stop the other removal.
        relateBack!!.setOnClickListener {
            var firstFragment: Fragment?=null
            var fragment: Fragment?=null
            lateinit var fragmentTransaction: FragmentTransaction

            try {
                parentFragmentManager.popBackStack()
                fragmentTransaction= parentFragmentManager.beginTransaction()
                fragment=parentFragmentManager.findFragmentByTag("OpenBlog")
                firstFragment= parentFragmentManager.findFragmentByTag("FirstFragment")
            }catch (e:Exception){
                (context as Activity).finish()
                return@setOnClickListener
            }
            try {
                fragmentTransaction.remove(fragment!!)
            } catch (e: java.lang.Exception) {
            }
            try {
                fragmentTransaction.remove(firstFragment!!)
            } catch (e: java.lang.Exception) { }

        }

        // CustomWebViewClient intercepts every navigation and decides whether the URL opens a
        // detail fragment, an external app or nothing.
        webView!!.settings.javaScriptEnabled = true
        webView!!.webViewClient = CustomWebViewClient()
        // Bridges page requests for native features to Android. Each feature is gated by a flag in
        // the theme's android_permissions settings, and a disabled flag leaves the WebView's
        // default handling in place.
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // With camera permission disabled in the theme, the method returns false, telling
                // the WebView that no chooser was shown for this file input.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.android_permissions!!.is_enable_camera_permission == 1)
                {
                    // A still-pending callback from an earlier chooser is answered with null
                    // first, because the WebView expects one answer per callback before it issues
                    // another.
                    if (mFilePathCallback != null) {
                        mFilePathCallback!!.onReceiveValue(null)
                    }
                    // Stored here and answered later in onActivityResult with the chosen URI, or
                    // with null if nothing was picked.
                    mFilePathCallback = filePathCallback
                    val permissionArray = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    // Camera and storage permissions are requested with code 111 each time a
                    // chooser opens. The bottom sheet appears at once, without waiting for the
                    // permission result.
                    setupPermissions()
                    val bottomSheetDialog = BottomSheetDialog(requireContext())
                    bottomSheetDialog.setContentView(R.layout.dialog_permission)
                    val llTakephoto: LinearLayout? =
                        bottomSheetDialog.findViewById(R.id.ll_takephoto)
                    val ivCross: ImageView? = bottomSheetDialog.findViewById(R.id.iv_cross)
                    // The camera option starts ACTION_IMAGE_CAPTURE with no output URI, so the
                    // result carries only a thumbnail Bitmap in its extras. With no camera app
                    // installed, the exception is ignored and the sheet still closes.
                    llTakephoto!!.setOnClickListener {
                        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        try {
                            this@CustomerPageDetailsFragment.startActivityForResult(
                                takePictureIntent,
                                REQUEST_IMAGE_CAPTURE
                            )
                        } catch (ex: ActivityNotFoundException) {
                        }
                        bottomSheetDialog.dismiss()
                    }
                    val llChoosephoto: LinearLayout? =
                        bottomSheetDialog.findViewById(R.id.ll_choosephoto)
                    val llChoosefile: LinearLayout? =
                        bottomSheetDialog.findViewById(R.id.ll_choosefile)
                    // The gallery option uses request code 2 and the file option uses
                    // REQUEST_CODE. onActivityResult reads both the same way, from data.data.
                    llChoosephoto!!.setOnClickListener {
                        val intent =
                            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        this@CustomerPageDetailsFragment.startActivityForResult(intent, 2)
                        bottomSheetDialog.dismiss()
                    }
                    llChoosefile!!.setOnClickListener {
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.type = "*/*"

                        this@CustomerPageDetailsFragment.startActivityForResult(
                            intent,
                            REQUEST_CODE
                        )
                        bottomSheetDialog.dismiss()
                    }
                    ivCross!!.setOnClickListener { bottomSheetDialog.dismiss() }
                    bottomSheetDialog.show()
                    // Returning true tells the WebView the app now owns mFilePathCallback and will
                    // answer it.
                    return true
                }
                return false
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Location requests go through only when the theme enables them. If permission is
                // already granted, the callback is invoked at once with retain false, so the grant
                // is not remembered for the origin. Otherwise origin and callback are stored for
                // the code 112 result.
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.android_permissions!!.is_enable_location_permission == 1)
                {
                    // Any previous pending prompt is forgotten before a new one is stored.
                    mGeoLocationRequestOrigin = null
                    mGeoLocationCallback = null
                    if (ContextCompat.checkSelfPermission(
                            mContext,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                mContext as Activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            ActivityCompat.requestPermissions(
                                mContext as Activity,
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                112
                            )
                        } else {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            ActivityCompat.requestPermissions(
                                mContext as Activity,
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                112
                            )
                        }
                    } else {
                        // Location is already granted at the OS level, so the page's origin is
                        // allowed immediately without a dialog.
                        callback!!.invoke(origin, true, false)
                    }
                }

            }

            // Page requests for audio capture or contacts are routed to Android permissions. When
            // neither feature is enabled in the theme, the superclass handles the request. With a
            // feature enabled, the request is stored so a later permission result can grant it.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onPermissionRequest(request: PermissionRequest?) {
                val androidPermissions = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.android_permissions!!
                if (androidPermissions.is_enable_microphone_permission != 1 && androidPermissions.is_enable_contacts_permission != 1) {
                    super.onPermissionRequest(request)
                }
                // For every audio-capture resource in the request, askForPermission is called with
                // code 113. If RECORD_AUDIO is already granted, all requested resources are
                // granted at once.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.android_permissions!!.is_enable_microphone_permission == 1)
                {
                    mPermissionRequest = request
                    for (resource in request!!.resources) {
                        if (resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                            askForPermission(
                                request.origin.toString(),
                                Manifest.permission.RECORD_AUDIO,
                                113
                            )
                        }
                    }
                }
                // Contacts: the stored request is granted only from onRequestPermissionsResult.
                // Nothing is granted here, even when READ_CONTACTS is already held.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.android_permissions!!.is_enable_contacts_permission == 1)
                {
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
                            // The fragment's own requestPermissions delivers its result to this
                            // fragment's onRequestPermissionsResult.
                            requestPermissions(
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )
                        } else {
                            // ActivityCompat.requestPermissions on the activity delivers its
                            // result to the activity's onRequestPermissionsResult.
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
        // Downloads are not handled in the WebView; the URL is handed to whatever app handles
        // ACTION_VIEW for it.
        webView!!.setDownloadListener { url, _, _, _, _ ->
            startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(url)
                )
            )
        }

        // The activity's "extra" bundle takes priority over the fragment arguments. If both are
        // absent, c stays null.
        try {
            c = requireActivity().intent.getBundleExtra("extra")
            if (c == null)
            { c = arguments
            }
        } catch (e: Exception){}
        // The view model is scoped to this fragment, so it is recreated with each new fragment
        // instance.
        viewModel = ViewModelProvider(this)[PageDetailsViewModel::class.java]

        var webviewText: String
        var pixelsForDp: Float
        try {
            // The link path: the ad, body and HTML are all built from the bundle, and the network
            // fetch is skipped. A null c throws here, and the outer catch sends control to the
            // fetch path.
            if (c!!.containsKey("link")) {
                try {
                    // Only the first entry of page_or_blog_detail_page_ads is read. Its position
                    // "top" or "bottom" selects the container that receives a banner; any other
                    // value adds no ad. A missing entry or a null ad unit id throws into the
                    // catch, and no ad is shown.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization != null) {
                        if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_toggle == 1) {
                            if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_position == "top") {
                                val adView = AdView(mContext)
                                adView.setAdSize(AdSize.BANNER)
                                adView.adUnitId =
                                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_unit_id!!
                                view.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                                val adRequest: AdRequest = AdRequest.Builder().build()
                                adView.loadAd(adRequest)
                            } else {
                                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_position == "bottom") {
                                    val adView = AdView(mContext)
                                    adView.setAdSize(AdSize.BANNER)

                                    adView.adUnitId =
                                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_monetization!!.android!!.page_or_blog_detail_page_ads!![0].ad_unit_id!!

                                    view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                                    val adRequest: AdRequest = AdRequest.Builder().build()
                                    adView.loadAd(adRequest)
                                }
                            }
                        }
                    }
                }
                catch (e: Exception) {
                   e.printStackTrace()
                }
                // Every bracketed segment found by returnsubstring is removed from the body. For
                // example, "a[x]b[y]" becomes "ab". If returnsubstring throws, bodydata keeps the
                // unstripped body already assigned.
                try {
                    bodydata = c!!.getString("body")!!
                    val substring = returnsubstring(bodydata!!)
                    for (i in substring) {
                        bodydata =bodydata!!.replace(i, "")
                    }
                } catch (e: Exception) { e.printStackTrace()
                }
                try {
                    // The progress bar is hidden at once because this path does no network work.
                    progressBar!!.visibility=View.GONE
                    webView!!.visibility = View.VISIBLE
                    c!!.getString("date")
                    if (!(c!!.getString("date")!!.isBlank())) {
                        Helper.ChangeDateToString(c!!.getString("date")!!.replace("T", " "))
                    }
                    webviewText = ""
                    // The video width is a third of the screen width minus 10 px. For example, a
                    // 1080 px wide display gives 1080 / 3 - 10 = 350 px.
                    val metrics = DisplayMetrics()
                    requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                    val width = metrics.widthPixels / 3 - 10
                    // The body font size is 7 dp converted to pixels by Helper.getPixelsForDp,
                    // while the fetched-page path uses 6 dp.
                    pixelsForDp = Helper.getPixelsForDp(resources, 7)
                    try {
                        webviewText =
                                    "<html><head><style>" +
                                            "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                                            ".wp-video-shortcode video{width:" + width + "px !important;}"+
                                            "a{text-decoration:none !important;color: #0000FF;} video{width:" + width + "px !important;}" +
                                            "td{max-width: 100% !important; height:auto;}" +
                                            "table{max-width: 100% !important; height:auto;}" +
                                            "tbody{max-width: 100% !important; height:auto; }" +
                                            "img{max-width:100% !important;height:auto}" +
                                            "image{width:100% !important;height:auto}" +
                                            "object{max-width:100%;height:auto}" +
                                            "iframe{width:100% !important;}" +
                                            "object{max-width: 100% !important;height:auto;}" +
                                            "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + pixelsForDp + "px !important;margin:20px;}" +
                                            "ul{padding-left:15px!important}" +
                                            "div{max-width: 100%;height: auto;}" +
                                            "</style></head><body><h3 class=\"entry-title\">" + c!!.getString("slug") + "</h3>" + "<div class=\"bodydata\">" + bodydata + "</div>" + "</body></html>"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    webView!!.loadDataWithBaseURL("", webviewText, "text/html", "UTF-8", null)
                    Log.e("AfterLoadUrl",webviewText)
                } catch (e: Exception)
                {
                    e.printStackTrace()
                }
                // Returning here skips the title placeholder and the fetch below; the link path
                // never calls observePagesData.
                return
            }
        } catch (e: Exception){}

        // Without a page link in the arguments: show the stored title and load the page by its id
        webView!!.visibility = View.GONE
        // Placeholder shown while the page loads: the stored item title with two leading newlines.
        // The WebView is hidden until CustomWebViewClient.onPageFinished makes it visible.
        var titletext = "\n" + "\n" + (NewSharedPreference.getInstance().getString(Constants.item_title))
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels / 3 - 10
        pixelsForDp = Helper.getPixelsForDp(resources, 7)
        // If c is null, c!! throws and titletext stays the plain title string, which is then
        // loaded as HTML without the styles.
        try {
            titletext =
                "<html><head><style>" +
                        "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                        ".wp-video-shortcode video{width:" + width + "px !important;}"+
                        "a{text-decoration:none !important;color: #0000FF;} video{width:" + width + "px !important;}" +
                        "td{max-width: 100% !important; height:auto;}" +
                        "table{max-width: 100% !important; height:auto;}" +
                        "tbody{max-width: 100% !important; height:auto; }" +
                        "img{max-width:100% !important;height:auto}" +
                        "image{width:100% !important;height:auto}" +
                        "object{max-width:100%;height:auto}" +
                        "iframe{width:100% !important;}" +
                        "object{max-width: 100% !important;height:auto;}" +
                        "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + pixelsForDp + "px !important;margin:20px;}" +
                        "ul{padding-left:15px!important}" +
                        "div{max-width: 100%;height: auto;}" +
                        "</style></head><body><h3 class=\"entry-title\">" + c!!.getString("slug") + "</h3>" + "<div class=\"bodydata\">" + titletext + "</div>" + "</body></html>"
         } catch (e: java.lang.Exception) {e.printStackTrace()}
        // The load below starts right after this call; observePagesData hides the WebView again
        // until the response arrives.
        webView!!.loadDataWithBaseURL("", titletext, "text/html", "UTF-8", null)

        // The query filters pages by the stored item id. For example, an id of "42" gives
        // "include[]=42".
        observePagesData("include[]=" + NewSharedPreference.getInstance().getString(Constants.itemId))
    }

    /**
     * Asks for one Android permission on behalf of mPermissionRequest. If it is already held,
     * every resource in the stored request is granted; otherwise the result returns under
     * requestCode. mPermissionRequest must be set before this is called.
     */
    fun askForPermission(origin: String, permission: String, requestCode: Int) {
        Log.d("WebView", "inside askForPermission for" + origin + "with" + permission)
        // When the system wants a rationale shown, this branch does nothing, so the page request
        // stays unanswered.
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)) {
            } else {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(permission), requestCode)
            }
        } else {
            mPermissionRequest!!.grant(mPermissionRequest!!.resources)
        }
    }

    /**
     * Turns a picker or camera result into the URI array expected by the WebView file input. A
     * cancelled pick leaves results null, and passing null tells the WebView the chooser was
     * cancelled. The callback is cleared afterwards, so each chooser is answered once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var results: Array<Uri>? = null
        // Code 1 is the camera. Its thumbnail Bitmap comes from the "data" extra and is saved to
        // MediaStore by getImageUri, because the WebView needs a content URI rather than a Bitmap.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                val thumbnail = data!!.extras!!["data"] as Bitmap?
                val uri = getImageUri(requireContext(), thumbnail!!)
                Log.d("str", "$uri")
                val uriarr = Uri.parse("$uri")
                results = arrayOf(uriarr)
            }
        }
        // REQUEST_CODE is the document picker and 2 is the gallery. Both take the single chosen
        // URI from data.data, and a null data falls back to mCameraPhotoPath when that is set.
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                if (mCameraPhotoPath != null) {
                    val uriarr = Uri.parse(mCameraPhotoPath)
                    results = arrayOf(uriarr)
                }
            } else {
                val str = data.data!!.toString()
                val uriarr = Uri.parse(str)
                results = arrayOf(uriarr)
            }
        }
        if (requestCode == 2) {
            if (data == null) {
                if (mCameraPhotoPath != null) {
                    val uriarr = Uri.parse(mCameraPhotoPath)
                    results = arrayOf(uriarr)
                }
            } else {
                val str = data.data!!.toString()
                val uriarr = Uri.parse(str)
                results = arrayOf(uriarr)
            }
        }
        // This requires a pending mFilePathCallback; an activity result arriving with no chooser
        // open throws on the !!.
        mFilePathCallback!!.onReceiveValue(results)
        mFilePathCallback = null
    }

    /**
     * Dispatches each request code to the WebView callback that was waiting for it: 112 for
     * location, 113 for audio and PERMISSIONS_REQUEST_READ_CONTACTS for contacts. Code 111, from
     * setupPermissions, only reads the first result.
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 111) {
            if (grantResults.isNotEmpty()) {
                val cameraPermission = grantResults[0]
            }
        } else if (requestCode == 112) {
            // Only the first result is checked, because each of these requests asks for a single
            // permission. An empty result array, as on a cancelled dialog, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mGeoLocationCallback != null) {
                    mGeoLocationCallback!!.invoke(mGeoLocationRequestOrigin, true, false)
                }
            } else if (mGeoLocationCallback != null) {
                mGeoLocationCallback!!.invoke(mGeoLocationRequestOrigin, false, false)
            }
        } else if (requestCode == 113) {
            // The try guards against the result arriving when no media request is stored.
            try {
                Log.d("WebView", "PERMISSION FOR AUDIO")
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPermissionRequest!!.grant(mPermissionRequest!!.resources)
                }
            } catch (e: Exception) {
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // The stored request is granted in full, covering every resource the page asked for.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }

        } else {
        }
    }

    /**
     * Intercepts navigation inside the WebView. Every path returns true, so the WebView never
     * loads a clicked link itself; links are only dispatched to fragments or external apps.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun onPageStarted(webview: WebView, url: String, favicon: Bitmap?) {
            Log.e("URL_STARTED", url)
        }

        /**
         * Pairs with the code that hides the WebView before a load: it becomes visible only once a
         * page has finished.
         */
        override fun onPageFinished(view_: WebView, url: String) {
            view_.visibility = View.VISIBLE
            super.onPageFinished(view_, url)
        }

        /**
         * The older String overload, used on platforms without the request-based callback, blocks
         * every navigation.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("URL_OVERRIDE", "String$url")
            return true
        }


        /**
         * URLs are checked in order. Two host substrings go to an external viewer; any other http
         * or https URL opens a detail fragment; an intent: URL loads its network fallback in
         * place; tel:, mailto: and sms: go to the phone, mail and messaging apps.
         */
        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
            Log.e("URL_OVERRIDE", "Request${request.url}")
            // A plain substring test, so any URL containing either host anywhere, including in a
            // query, takes this branch.
            if (request.url.toString().contains("youtube.com") || request.url.toString().contains("whatsapp.com")) {
                try {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(request.url.toString())
                        )
                    )
                }catch (ignore: java.lang.Exception){}

                return true
            }

            // A prefix of "http" covers both http and https. The current load is stopped, and the
            // URL is passed as "link" to a new CustomerBlogDetailsCustomFragment.
            if (request.url.toString().startsWith("http")) {
                try {
                    webView!!.stopLoading()
                    // "isBottom" is set to "10" in shared preferences before the detail fragment
                    // is created.
                    NewSharedPreference.getInstance().putString("isBottom","10")
                    val prod_fragment: Fragment = CustomerBlogDetailsCustomFragment()
                    val pref_fragment: Fragment = CustomerPageDetailsFragment()
                    val fm: FragmentManager? = fragmentManager
                    val bundle = Bundle()
                    bundle.putString("link", request.url.toString())
                    prod_fragment.arguments = bundle
                    val ft: FragmentTransaction = fm!!.beginTransaction()
                    val count: Int = fm.backStackEntryCount
                    ft.addToBackStack(null)
                    // Added on top of this fragment in homeContainer with the "FirstFragment" tag,
                    // which the back handlers here look up when leaving.
                    ft.add(R.id.homeContainer, prod_fragment, "FirstFragment" )
                    ft.addToBackStack(null)
                    ft.commit()
                } catch (e: java.lang.Exception) {
                }
                // Records that a detail fragment was opened; onResume sets it back to 1.
                _openState = 2
                return true
            }
            else if ( request.url.toString().startsWith("intent:")) {
                try {
                    // Intent.parseUri reads "browser_fallback_url" from the intent URI. Only a
                    // network URL is loaded back into this WebView. Without one, control falls
                    // through and the method ends by returning true.
                    val intent: Intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                    val fallbackUrl: String? = intent.getStringExtra("browser_fallback_url")
                    if ( fallbackUrl!=null && URLUtil.isNetworkUrl(fallbackUrl)) {
                        webview.loadUrl(fallbackUrl)
                        return true
                    }
                } catch (e: URISyntaxException) {
                }
            }
            // The dial intent only fills in the dialer, so the user still has to confirm the call.
            // The "tel:" prefix is stripped and then added back.
            if ( request.url.toString().startsWith("tel:")) {
                try {
                    val intent =
                        Intent("android.intent.action.DIAL")
                    intent.data =
                        Uri.parse("tel:" +  request.url.toString().replace("tel:", ""))
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            // After the mail app is opened, the host activity is finished; the thrown exception is
            // caught only when no mail app exists.
            if ( request.url.toString().startsWith("mailto:")) {
                try {
                    val intent2 =
                        Intent(Intent.ACTION_VIEW)
                    intent2.data =
                        Uri.parse("mailto:" +  request.url.toString().replace("mailto:", ""))
                    startActivity(intent2)
                    (context as Activity?)!!.finish()
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            // Like mailto:, opening the messaging app also finishes the host activity. Both
            // outcomes return true.
            if ( request.url.toString().startsWith("sms:")) {
                try {
                    val sendIntent =
                        Intent("android.intent.action.VIEW")
                    sendIntent.data =
                        Uri.parse("sms:" +  request.url.toString().replace("sms:", ""))
                    startActivity(sendIntent)
                    (context as Activity?)!!.finish()
                    return true
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    return true
                }
            } else {
                // Every scheme not handled above, including tel: and mailto: after they run, ends
                // here and is blocked.
                return true
            }
        }
    }

    /**
     * Starts a fetch and wires the view model's LiveData to the progress bar and WebView. The
     * observers use the activity as lifecycle owner, so they stay registered while the activity
     * lives, and each call adds a new set.
     */
    private fun observePagesData(item_id: String) {
        webView!!.visibility = View.GONE
        // The argument is passed unchanged as the query string built in initViews.
        viewModel.fetchPageData("$item_id")
        // Any non-null error value hides the progress bar, whether true or false.
        viewModel.loadError.observe(requireActivity(), androidx.lifecycle.Observer { isError ->
            isError?.let {
                progressBar!!.visibility=View.GONE
            }
        })

        // Any non-null loading value shows the progress bar, even false. Only the data or error
        // observers hide it again.
        viewModel.loading.observe(requireActivity(), androidx.lifecycle.Observer { isLoading ->
            isLoading?.let {
                progressBar!!.visibility=View.VISIBLE
            }
        })
        // Renders the first page in the response. An empty list makes data[0] throw, and the outer
        // catch leaves the title placeholder in place.
        viewModel.pagesDataResponseModel.observe(requireActivity(), Observer { data ->
            progressBar!!.visibility=View.GONE
            webView!!.visibility = View.VISIBLE
            try {
                webView!!.visibility = View.VISIBLE
                try {
                    c!!.getString("date")
                    if (!(c!!.getString("date")!!.isBlank())) {
                        Helper.ChangeDateToString(c!!.getString("date")!!.replace("T", " "))
                    }
                } catch (e: Exception) {
                }
                // The heading depends on the body: an empty rendered body uses the bundle's "slug"
                // as heading, otherwise the page's rendered title is used. Any failure gives an
                // empty heading.
                val pageContent = data[0].content!!.rendered
                var content = ""
                try {
                    content = if (pageContent == "") {
                        getContent = "" + (data[0].content!!.rendered)
                        Log.e("Content", data.toString())
                        c!!.getString("slug")!!
                    } else {
                        getContent = "" + (data[0].content!!.rendered)
                        Log.e("Content", data.toString())
                        "" + (data[0].title!!.rendered)
                    }
                } catch (e: Exception){
                    content = ""
                }
                // Same style block as the link path: video width is a third of the screen minus 10
                // px, but the body font is 6 dp here instead of 7.
                val metrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                val width = metrics.widthPixels / 3 - 10
                var htmlDataString =
                    "<html><head><style>" +
                            "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                            ".wp-video-shortcode video{width:" + width + "px !important;}"+
                            "a{text-decoration:none !important;color: #0000FF;} video{width:" + width + "px !important;}" +
                            "td{max-width: 100% !important; height:auto;}" +
                            "table{max-width: 100% !important; height:auto;}" +
                            "tbody{max-width: 100% !important; height:auto; }" +
                            "img{max-width:100% !important;height:auto}" +
                            "image{width:100% !important;height:auto}" +
                            "object{max-width:100%;height:auto}" +
                            "iframe{width:100% !important;}" +
                            "object{max-width: 100% !important;height:auto;}" +
                            "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + Helper.getPixelsForDp(resources, 6) + "px !important;margin:20px;}" +
                            "ul{padding-left:15px!important}" +
                            "div{max-width: 100%;height: auto;}" +
                            "</style></head><body><h3 class=\"entry-title\">" + content + "</h3>" + "<div class=\"bodydata\">" + pageContent + "</div>" + "</body></html>"
                // Loaded first in every case. When the body is empty it is immediately replaced
                // below by the title placeholder.
                webView!!.loadDataWithBaseURL("", htmlDataString, "text/html", "UTF-8", null)
                try {
                    // An empty body falls back to the stored item title in the 7 dp layout. The
                    // WebView is hidden until onPageFinished shows it again.
                    if (pageContent == "") {
                        webView!!.visibility = View.GONE
                        var titletext = "\n" + "\n" + (NewSharedPreference.getInstance().getString(
                            Constants.item_title))
                        val titleMetrics = DisplayMetrics()
                        requireActivity().windowManager.defaultDisplay.getMetrics(titleMetrics)
                        val titleWidth = titleMetrics.widthPixels / 3 - 10
                        val pixelsForDp = Helper.getPixelsForDp(resources, 7)
                        try {
                            titletext =
                                "<html><head><style>" +
                                        "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                                        ".wp-video-shortcode video{width:" + titleWidth + "px !important;}"+
                                        "a{text-decoration:none !important;color: #0000FF;} video{width:" + titleWidth + "px !important;}" +
                                        "td{max-width: 100% !important; height:auto;}" +
                                        "table{max-width: 100% !important; height:auto;}" +
                                        "tbody{max-width: 100% !important; height:auto; }" +
                                        "img{max-width:100% !important;height:auto}" +
                                        "image{width:100% !important;height:auto}" +
                                        "object{max-width:100%;height:auto}" +
                                        "iframe{width:100% !important;}" +
                                        "object{max-width: 100% !important;height:auto;}" +
                                        "body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:" + pixelsForDp + "px !important;margin:20px;}" +
                                        "ul{padding-left:15px!important}" +
                                        "div{max-width: 100%;height: auto;}" +
                                        "</style></head><body><h3 class=\"entry-title\">" + c!!.getString("slug") + "</h3>" + "<div class=\"bodydata\">" + titletext + "</div>" + "</body></html>"
                        } catch (e: java.lang.Exception) {e.printStackTrace()}
                        webView!!.loadDataWithBaseURL("", titletext, "text/html", "UTF-8", null)
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // Collects the segments from each '[' to the matching-position ']' so they can be stripped from the body
    fun returnsubstring(bodydata: String):ArrayList<String> {
        // Records the position of every '[' and ']', then pairs the k-th '[' with the k-th ']' for
        // as many pairs as the shorter list holds; all three branches do the same. For example,
        // "a[b]c[d]" gives "[b]" and "[d]", and the nested "[x[y]]" gives "[x[y]" and "[y]]".
        val length = bodydata.length
        var i = 0
        var first = ArrayList<Int>()
        var second = ArrayList<Int>()
        var mArray = ArrayList<String>()

        while (i < length) {
            val c = bodydata[i]
            val seq = c.toString()
            if (seq == "["){
                first.add(i)
            }else if (seq == "]"){
                second.add(i)
            }
            i++
        }

        // Extra unmatched brackets are ignored. If a ']' comes before its paired '[', the end
        // index is below the start, substring throws, and the caller's catch takes over.
        if (first.size > second.size){
            for (p in second.indices){
                var str_one = first[p]
                var str_sec = second[p]

                var subText = bodydata.substring(str_one, str_sec+1)

                mArray.add(subText)
            }
        }else if (first.size < second.size){
            for (p in first.indices){
                var str_one = first[p]
                var str_sec = second[p]

                var subText = bodydata.substring(str_one, str_sec+1)

                mArray.add(subText)
            }
        }else{
            for (p in first.indices){
                var str_one = first[p]
                var str_sec = second[p]

                var subText = bodydata.substring(str_one, str_sec+1)

                mArray.add(subText)
            }

        }

        return mArray

    }

    /**
     * Saves the bitmap to the shared image store with the title "Title" and returns the URI string
     * that insertImage gives back. The JPEG bytes written to the local stream are not passed on.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // insertImage can return null when the insert fails; Uri.parse then receives null.
        val path =
            MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Only on API 23 and above, where permissions are granted at runtime. The result comes back
     * under code 111.
     */
    fun setupPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                111
            )
        }
    }

    /**
     * Writes the WebView's navigation state into the saved bundle. Any exception is ignored,
     * including a WebView that was never created.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            webView!!.saveState(outState)
        } catch (ignore: Exception) {
        }
    }



    /**
     * Returning to this screen, for example after a detail fragment opened from a link is closed,
     * resets _openState.
     */
    override fun onResume() {
        super.onResume()
        _openState=1
        Log.e("openstate", "5")
    }

    companion object {
        /**
         * Creates the fragment without arguments. It then reads the activity's "extra" bundle, or
         * follows the fetch path when none exists.
         */
        fun newInstance(): Fragment {
            return CustomerPageDetailsFragment()
        }
    }
}
