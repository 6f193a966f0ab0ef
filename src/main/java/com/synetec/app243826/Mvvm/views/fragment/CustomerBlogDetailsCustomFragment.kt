/*
 * Shows a web page inside a fragment that holds two WebViews. The main WebView handles ordinary
 * links, and touchwebviewmain_ handles links that match a few URL patterns. Around them sits a
 * toolbar with header buttons and back/forward arrows, all themed from the selected store's
 * settings. The starting link comes from the host activity's "extra" bundle or from the fragment
 * arguments, but when preference flags mark an entry from the bottom or side menu, setUiColor
 * fetches a post through CustomPostViewModel and observeCustomPostDetails loads the link it
 * returns. Both load paths first inject a login cookie built from stored preferences.
 * CustomWebViewClient then routes each navigation to other apps, to a PDF fragment or back into
 * the WebView, while fields such as value, currentUrl, mFilePathCallback and mPermissionRequest
 * carry state between WebView callbacks and the later permission and activity-result callbacks.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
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
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import java.io.ByteArrayOutputStream
import java.net.URI
import java.net.URISyntaxException

import okhttp3.Cookie

/**
 * Fragment whose view is built in onViewCreated, which calls initViews before setUiColor because
 * setUiColor reads the toolbar views that initViews looks up.
 */
class CustomerBlogDetailsCustomFragment : Fragment() {
    /**
     * Holds the "link" and "home_header" values. initViews assigns it from the activity's "extra"
     * bundle, or from the fragment arguments when that bundle is absent. The first header check in
     * initViews runs before that assignment, so on a fresh fragment it throws on null and falls
     * back to showing the toolbar.
     */
    internal var c: Bundle? = null
    var webview: WebView? = null
    var relate_backfroward: RelativeLayout? = null
    var _relativebackforward: RelativeLayout? = null
    var _imageforward: ImageView? = null
    var _imageBackButton: ImageView? = null
    var touchwebviewmain_: WebView? = null
    /**
     * Link returned by the custom-post request. Refresh, copy, open-in-browser and share use it as
     * a fallback when their first attempt with c or value throws.
     */
    var _individually: String? = ""
    var customViewContainers: FrameLayout? = null
    /**
     * Starting URL, or "" when the bundle could not be read. Every navigation is compared with it
     * in shouldOverrideUrlLoading to pick which scheme-handling stage runs first.
     */
    var value: String? = null

    /**
     * Last WebView permission request seen in onPermissionRequest. It is granted later by
     * askForPermission or onRequestPermissionsResult, so it must be set before either of those
     * runs.
     */
    private var mPermissionRequest: PermissionRequest? = null
    var _imageHamburger: ImageView? = null

    var relateHamburger: RelativeLayout? = null
    var progress: ProgressBar? = null
    var mprogress: Progress? =null
     var cartMarker: TextView? =null
     var relateCart: RelativeLayout? =null
     var relativeSearch: RelativeLayout? =null
    /**
     * Request code for the contacts permission, matched in onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 5
    /**
     * When a picker returns no Intent, a non-null value here is parsed as the chosen file's Uri in
     * onActivityResult.
     */
    private var mCameraPhotoPath: String? = null
    /**
     * Pending callback from the page's file input. It must get exactly one onReceiveValue call:
     * onShowFileChooser cancels an older one with null, and onActivityResult delivers the result
     * and clears it.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null


    /**
     * Request code for the camera capture; the gallery pick uses the literal 2 and the document
     * picker uses REQUEST_CODE.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    val REQUEST_CODE = 3

    /**
     * Origin and callback kept while the location permission dialog is open, so that the result
     * for code 112 can answer the page that asked.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    var _imageBack: ImageView? = null
    var _imageCross: ImageView? = null
    var imageRefresh: ImageView? = null
    var imageElipse: ImageView? = null
    /**
     * Last URL loaded or navigated to. The options menu's refresh item reloads it, so it stays
     * null until the main WebView loads something or a navigation is intercepted.
     */
    var currentUrl: String? = null
    var _tootlbarHeading: TextView? = null
    /**
     * Header colours from the selected store theme, read in setUiColor and reused for the
     * hamburger tint.
     */
    var baseStyle: BaseStyle? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateCross: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateRefresh: RelativeLayout? = null
    var relateOptions: RelativeLayout? = null
    var relate_froward: RelativeLayout? = null
     var _floatingMyApps:FloatingActionButton? =null
    /**
     * Created in onViewCreated before setUiColor runs, because setUiColor may call
     * observeCustomPostDetails, which touches it immediately.
     */
    private lateinit var viewModelCustomPost: CustomPostViewModel

    /**
     * The back callback is registered with this fragment as its lifecycle owner. The dispatcher
     * therefore routes back presses here only while the fragment is started, and drops the
     * callback when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Resets the shared "isClick" flag on every back press, whichever branch
                    // follows.
                    NewSharedPreference.getInstance().putString("isClick", "0")
                    // "FromBottom" set to "1" means this screen was opened from the bottom menu.
                    // Back then closes the whole activity, and the flag is cleared first so the
                    // next screen does not inherit it.
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        requireActivity().finish()
                    }  else {

                        val fm: FragmentManager = parentFragmentManager
                        // popBackStack is asynchronous: the top entry is removed on the next
                        // frame, after this callback returns.
                        fm.popBackStack()
                        val transaction = fm.beginTransaction()

                        // findFragmentByTag returns null when no fragment has the tag. The !! then
                        // throws, and each guarded remove skips just that fragment.
                        var fragment = fm.findFragmentByTag("OpenBlog")
                        val repeatFragment = fm.findFragmentByTag("isrepeat")
                        val webviewFragment = fm.findFragmentByTag("webview")
                        try {
                            transaction.remove(webviewFragment!!)
                        }catch (e:Exception){}
                        try {
                            transaction.remove(fragment!!)
                        }catch (e:Exception){}

                        // Unlike the two removes above, this one is unguarded. If no fragment is
                        // tagged "isrepeat", the exception reaches the outer catch and the back
                        // press ends silently.
                        transaction.remove(repeatFragment!!)



                    }

                } catch (e: Exception) {

                }

            }
        })
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_customer_blog_details_custom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model survives configuration changes and is the
        // same instance each time observeCustomPostDetails uses it.
        viewModelCustomPost = ViewModelProvider(this).get(CustomPostViewModel::class.java)

        try {


            _floatingMyApps=view.findViewById(R.id._floatingMyApps)
            // Partly transparent so the floating button does not fully hide the page beneath it.
            _floatingMyApps!!.alpha = 0.7f

            try {
                // Every branch here, including the catch, sets the button to GONE, so the IS_DEMO
                // and FromBottom checks do not change what is shown.
                if (wacApp.IS_DEMO==true){

                 if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                _floatingMyApps!!.visibility=View.GONE

                }else{
                _floatingMyApps!!.visibility=View.GONE

                }
                }
                else {

                     _floatingMyApps!!.visibility=View.GONE
                 }
                }catch (e:Exception){
                _floatingMyApps!!.visibility=View.GONE
            }

         
            // Vibrates for 80 ms, then opens the portal apps screen if a portal session flag is
            // stored, or the portal login screen otherwise. CLEAR_TOP and NEW_TASK plus finish()
            // leave no copy of this activity behind.
            _floatingMyApps!!.setOnClickListener {
                val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(80)
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val intent = Intent(requireContext(), Portal_MyApps_Activity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    (context as Activity).finish()
                } else {
                    val intent = Intent(requireContext(), Portal_Login_Activity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    (context as Activity).finish()
                }
            }
        }catch (e:Exception) {
        }
        Log.e("isDemo", "1")

        // Order matters: setUiColor tints and toggles views that exist only after initViews has
        // found them.
        initViews(view)
        setUiColor()
    }
    /**
     * Runs in two independent try blocks. The first tints the header from the theme. The second,
     * only when a bottom-menu or side-menu flag is set, configures the header buttons and may hide
     * the WebView and fetch a post instead of showing the initial link.
     */
    fun setUiColor(){
        try {
            // Any null link in the store, theme or base style chain throws here, and every tint in
            // this block is then skipped, leaving the layout's own colours.
            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            var unwrappedDrawable: Drawable = _imageBack!!.drawable
            unwrappedDrawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            unwrappedDrawable = _imageCross!!.drawable
            unwrappedDrawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            unwrappedDrawable = imageRefresh!!.drawable
            unwrappedDrawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            unwrappedDrawable = imageElipse!!.drawable
            unwrappedDrawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            unwrappedDrawable = _imageBackButton!!.drawable
            unwrappedDrawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            unwrappedDrawable = _imageforward!!.drawable
            unwrappedDrawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            // Fixed at 12 sp whatever the theme says, applied only when all tints above succeeded.
            _tootlbarHeading!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        } catch (e: Exception) {
        }
        try {
            // Opened from the bottom menu with a non-empty item id: the cart badge is tinted,
            // header buttons are chosen from the menu setting, and the page is loaded from the
            // fetched post rather than from the bundle link.
            if (NewSharedPreference.getInstance().getString("FromBottom") == "1" && NewSharedPreference.getInstance().getString(
                    Constants.itemId) != ""){
                _imageBack!!.visibility=View.VISIBLE
                var unwrappedDrawable = cartMarker!!.background
                // DrawableCompat.wrap returns a drawable that accepts tinting on older API levels
                // too; the tint is applied to the wrapped copy.
                var wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                DrawableCompat.setTint(
                    wrappedDrawable,
                    Color.parseColor(
                        Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                            .product_settings!!.cart_badge_counter_bg_colour.toString())

                    )
                )
                cartMarker!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                                .product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )
                // _imageBack ends GONE here even though it was just made visible. Only the
                // FromMenu branch below shows it again.
                _imageBack!!.visibility=View.GONE

                unwrappedDrawable = _imageHamburger!!.drawable
                unwrappedDrawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                // A non-empty, non-null menu type means a hamburger menu exists. A null menu type
                // passes the first test but fails the second, so it goes to the back-only layout.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!
                        .menu_type != "" && NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.app_settings!!.menu!!.menu_type != null
                ) {
                    try {
                        // Coming from the side menu shows back instead of the hamburger; otherwise
                        // the hamburger is shown and the close button hidden.
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            relateHamburger!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.VISIBLE
                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            _imageCross!!.visibility = View.GONE
                            relateCross!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        relateHamburger!!.visibility = View.VISIBLE
                        _imageCross!!.visibility = View.GONE
                        relateCross!!.visibility = View.GONE
                    }
                } else {
                    // With no menu type there is nothing for the hamburger to open, so only the
                    // back button stays.
                    relateHamburger!!.visibility = View.GONE
                    relateCross!!.visibility = View.GONE
                    relateBack!!.visibility = View.VISIBLE
                }

                // The WebView stays hidden until the post response arrives; the response observer
                // makes it visible again.
                requireView().findViewById<WebView>(R.id.webView).visibility = View.GONE

                // The post endpoint is the stored REST base, a slash and the item id. For example,
                // base "R" and id "42" give "R/42".
                observeCustomPostDetails(NewSharedPreference.getInstance().getString(Constants.rest_base)+"/"+
                        NewSharedPreference.getInstance().getString(Constants.itemId))

            }

            else if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {



                _imageBack!!.visibility = View.VISIBLE




                var unwrappedDrawable = cartMarker!!.background
                var wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                DrawableCompat.setTint(
                    wrappedDrawable,
                    Color.parseColor(
                        Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                            .product_settings!!.cart_badge_counter_bg_colour.toString())

                    )
                )
                cartMarker!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                                .product_settings!!.cart_badge_counter_text_colour.toString()
                        )
                    )
                )
                _imageBack!!.visibility = View.GONE
                unwrappedDrawable = _imageHamburger!!.drawable

                unwrappedDrawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color
                        )
                    )
                )
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!
                        .menu_type != "" && NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.app_settings!!.menu!!.menu_type != null
                ) {
                    try {
                        if (NewSharedPreference.getInstance().getString("FromMenu") == "1") {
                            relateHamburger!!.visibility = View.GONE
                            _imageBack!!.visibility = View.VISIBLE
                            relateBack!!.visibility = View.VISIBLE
                        } else {
                            relateHamburger!!.visibility = View.VISIBLE
                            _imageCross!!.visibility = View.GONE
                            relateCross!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        relateHamburger!!.visibility = View.VISIBLE
                        _imageCross!!.visibility = View.GONE
                        relateCross!!.visibility = View.GONE
                    }
                } else {
                    relateHamburger!!.visibility = View.GONE
                    relateCross!!.visibility = View.GONE
                    relateBack!!.visibility = View.VISIBLE
                }

                // With "isBottom" equal to "10", the link loaded by initViews stays on screen. Any
                // other value replaces it with the fetched post.
                if (NewSharedPreference.getInstance().getString("isBottom") != "10") {

                    requireView().findViewById<WebView>(R.id.webView).visibility = View.GONE

                    observeCustomPostDetails(NewSharedPreference.getInstance().getString(Constants.rest_base)+"/"+
                            NewSharedPreference.getInstance().getString(Constants.itemId)
                    )
                }
            }
        }catch (e:Exception){

        }
    }
    /**
     * Looks up every view, wires the toolbar listeners and both WebChromeClients, reads the link,
     * injects the login cookie, configures both WebViews, and finally loads the link into one of
     * them. It ends by applying the web-view display settings from the store theme.
     */
    private fun initViews(view: View) {
        webview = view.findViewById(R.id.webView)

        touchwebviewmain_ = view.findViewById(R.id.touchwebviewmain_)
        _imageforward = view.findViewById(R.id._imageforward)
        _imageBackButton = view.findViewById(R.id._imageBackButton)
        relate_backfroward = view.findViewById(R.id.relate_backfroward)
        // Placeholder clients, replaced further down in this method by clients with full-screen,
        // chooser and permission handling.
        webview!!.webChromeClient = object : WebChromeClient() {}
        touchwebviewmain_!!.webChromeClient = object : WebChromeClient() {}
        relateCart = view.findViewById(R.id.relateCart)
        relativeSearch = view.findViewById(R.id.relativesearch)
        relateHamburger = view.findViewById(R.id.relateHamburger)
        cartMarker = view.findViewById(R.id.text_MarkerCount)
        _imageHamburger = view.findViewById(R.id._imageHamburger)
        customViewContainers = view.findViewById(R.id.customViewContainers)
        progress = view.findViewById(R.id.progressBar)

        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        try {
            // On a freshly created fragment c is still null here, so this throws and the toolbar
            // is shown. The same check is repeated after c is assigned below.
            if (c!!.getString("home_header") == "0") {
                _relativeToolbar!!.visibility = View.GONE
            } else {
                _relativeToolbar!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            try {
                _relativeToolbar!!.visibility = View.VISIBLE
            } catch (e: Exception) {
            }
        }
        relateCross = view.findViewById(R.id.relateHeaderCross)
        relateBack = view.findViewById(R.id.relateHeaderBack)
        relateRefresh = view.findViewById(R.id.relateRefresh)
        relateOptions = view.findViewById(R.id.relateOptions)
        _imageBack = view.findViewById(R.id._imageBack)
        _imageCross = view.findViewById(R.id._imageCross)
        imageRefresh = view.findViewById(R.id.imageRefresh)
        imageElipse = view.findViewById(R.id.imageElipse)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        relate_froward = view.findViewById(R.id.relate_froward)
        _relativebackforward = view.findViewById(R.id._relativebackforward)
        // Default header: back, title, options and the arrow bar are shown, while close and
        // refresh are hidden until later settings change them.
        relateBack!!.visibility = View.VISIBLE
        _tootlbarHeading!!.visibility = View.VISIBLE
        relateCross!!.visibility = View.GONE
        relateRefresh!!.visibility = View.GONE
        relateOptions!!.visibility = View.VISIBLE
        relate_backfroward!!.visibility = View.VISIBLE
        // Acts only when there is back history. The arrow states are refreshed before goBack, so
        // they reflect the history as it was before this step until the next intercepted
        // navigation updates them again.
        _relativebackforward!!.setOnClickListener {
            try {
                if (webview!!.canGoBack()) {

                    onCheckBackHistory("")
                    onCheckForwardHistory("")
                    webview!!.goBack()
                }
            } catch (e: Exception) {

            }
        }
        // goForward does nothing when there is no forward history, so this needs no canGoForward
        // guard.
        relate_froward!!.setOnClickListener {
            try {
                onCheckForwardHistory("")
                onCheckBackHistory("")
                webview!!.goForward()
            } catch (e: Exception) {

            }
        }


        // Routes through the activity's back dispatch so the callback registered in onCreate
        // decides what happens. If that call throws, the activity is finished instead.
        relateCross!!.setOnClickListener {
            try {
                NewSharedPreference.getInstance().putString("isClickWebview", "0")

            } catch (e: Exception) {

            }



            try {

                requireActivity().onBackPressed()

            } catch (e: java.lang.Exception) {
                (context as Activity).finish()
            }
        }
        // Mirrors the onCreate back callback but removes the fragment tagged "FirstFragmentsearc"
        // and also resets "isBottom" to "0". An absent "isrepeat" fragment throws into the outer
        // catch.
        relateBack!!.setOnClickListener {
            try {
                NewSharedPreference.getInstance().putString("isClick", "0")
                NewSharedPreference.getInstance().putString("isClickWebview", "0")
                NewSharedPreference.getInstance().putString("isBottom", "0")
                val fm: FragmentManager = parentFragmentManager
                fm.popBackStack()
                val transaction = fm.beginTransaction()
                var fragment = fm.findFragmentByTag("FirstFragmentsearc")
                val webviewFragment = fm.findFragmentByTag("webview")
                try {
                    transaction.remove(webviewFragment!!)
                }catch (e:Exception){}
                try {
                    transaction.remove(fragment!!)
                }catch (e:Exception){}
                val repeatFragment = fm.findFragmentByTag("isrepeat")
                try {
                    transaction.remove(fragment!!)
                }catch (e:Exception){}
                transaction.remove(repeatFragment!!)
            } catch (e: Exception) {

            }
        }
        // Finds where the bottom menu holds its "main_menu" entry, marks the matching item in the
        // activity's navigation view as checked, then opens the side menu. The loop keeps
        // overwriting, so the last match wins: for items [home, search, main_menu] the index is
        // "2" and action_category gets checked.
        relateHamburger!!.setOnClickListener {
            try {
                var isBottom = ""

                for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                    .app_bottom_menu!!.bottom_menu_items!!.size) {

                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                            .app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "main_menu"
                    ) {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }

                // An index above 4, or no "main_menu" item at all (an empty string), checks
                // nothing. A host other than NewMainActivity throws into the catch.
                when (isBottom) {
                    "0" -> {

                        (activity as NewMainActivity).navigationView!!.getMenu()
                            .findItem(R.id.action_home).setChecked(true)
                    }

                    "1" -> {

                        (activity as NewMainActivity).navigationView!!.getMenu()
                            .findItem(R.id.action_search).setChecked(true)
                    }

                    "2" -> {

                        (activity as NewMainActivity).navigationView!!.getMenu()
                            .findItem(R.id.action_category).setChecked(true)
                    }

                    "3" -> {

                        (activity as NewMainActivity).navigationView!!.getMenu()
                            .findItem(R.id.action_cart).setChecked(true)
                    }

                    "4" -> {
                        (activity as NewMainActivity).navigationView!!.getMenu()
                            .findItem(R.id.action_account).setChecked(true)
                    }
                }
            } catch (e: Exception) {

            }

try {
    // "isBottom" set to "1" records that the side menu came from the bottom navigation. The
    // fragment is added, not swapped in, with a back-stack entry, so back returns to this page.
    NewSharedPreference.getInstance().putString("isBottom", "1")
    val fragment = CustomerSideMenuFromBottomNaviagtionFragment()
    val fm = fragmentManager
    val transaction = fm!!.beginTransaction()
    val stackCount = fm.backStackEntryCount
    transaction.addToBackStack(null)
    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
    transaction.commit()
}catch (e:Exception){
    // If the fragment manager is null or the transaction fails, the side menu opens as its own
    // activity instead.
    startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
}

        }
        // Full-screen handling for touchwebviewmain_: the page's full-screen view goes into
        // customViewContainers and the screen turns landscape, and onHideCustomView hides the
        // container and restores portrait.
        touchwebviewmain_!!.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                touchwebviewmain_!!.visibility = View.VISIBLE
                customViewContainers!!.visibility = View.VISIBLE
                customViewContainers!!.addView(view)
                // to use landscape mode view.
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            // Passes through to the default alert handling.
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                touchwebviewmain_!!.visibility = View.VISIBLE
                customViewContainers!!.visibility = View.GONE
                // to use portrait mode view
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        try {
            // The activity's "extra" bundle takes precedence; the fragment arguments are used only
            // when that bundle is absent.
            c = requireActivity().intent.getBundleExtra("extra")
            try {
                if (c!!.getString("home_header") == "0") {
                    _relativeToolbar!!.visibility = View.GONE
                } else {
                    _relativeToolbar!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                _relativeToolbar!!.visibility = View.VISIBLE
            }
            if (c == null) {
                c = arguments
            }
            // A null bundle throws, and value becomes "". A bundle without "link" yields null
            // without throwing.
            value = c!!.getString("link")
        } catch (e: Exception) {
            value = ""
        }
        try {
            // The login cookie is injected only when a cookie hash is stored. Its name is
            // "wordpress_logged_in_" plus that hash, its value is the stored login value and its
            // domain is the host of value. With hash "abc", value "V" and host "h", the cookie
            // string is "wordpress_logged_in_abc=V; domain=h".
            if (NewSharedPreference.getInstance().getString(Const.cookie_hash) != "") {
                val url = URI(value)
                val domain = url.host
                val COOKIES =
                    Cookie.Builder().domain(domain).name("wordpress_logged_in_" + NewSharedPreference.getInstance()
                        .getString(Const.cookie_hash)).path("/")
                        .value(NewSharedPreference.getInstance().getString(Const.wordpress_logged_in_)!!)
                        .build()
                var CSRF_TOKEN = ""
                val cookieManager = CookieManager.getInstance()
                // Third-party cookies are enabled per WebView from Lollipop on; older versions
                // only have the global accept flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(webview, true);
                    cookieManager.setAcceptThirdPartyCookies(touchwebviewmain_, true);
                } else {
                    cookieManager.setAcceptCookie(true)
                }

                // Clears every cookie in the app's WebView store, so only the login cookie set
                // just below remains for both views.
                cookieManager.removeAllCookie()
                if (COOKIES != null) {
                    CSRF_TOKEN = COOKIES!!.name + "=" + COOKIES!!.value + "; domain=" + COOKIES!!.domain
                    cookieManager.setCookie(COOKIES!!.domain, CSRF_TOKEN)
                    // CookieSyncManager.sync pushes the new cookie to persistent storage on older
                    // platform versions.
                    CookieSyncManager.getInstance().sync()
                }
                val cookieManager1 = CookieManager.getInstance()
                // Stores the same cookie string again, this time keyed by the full page URL rather
                // than by the bare domain.
                cookieManager1.setCookie(value, CSRF_TOKEN)
                CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
                CookieManager.getInstance().setAcceptThirdPartyCookies(touchwebviewmain_, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Main WebView settings. Several are set twice in this method; for each one, the last
        // assignment is the one in effect.
        webview!!.settings.javaScriptEnabled = true
        webview!!.settings.databaseEnabled = true
        webview!!.settings.setAppCacheEnabled(true)
        // Geo Location
        webview!!.settings.setGeolocationDatabasePath(requireContext().getFilesDir().path)
        webview!!.settings.domStorageEnabled = true
        webview!!.settings.allowContentAccess = true
        webview!!.settings.savePassword = true
        webview!!.settings.savePassword = true
        webview!!.getSettings().setUseWideViewPort(true);
        // Turning off multiple windows makes window.open and target="_blank" links load in this
        // same WebView.
        requireView().findViewById<WebView>(R.id.webView).settings.setSupportMultipleWindows(false);
        webview!!.getSettings().setLoadWithOverviewMode(true);
        webview!!.settings.setGeolocationEnabled(true)
        webview!!.settings.javaScriptCanOpenWindowsAutomatically = true
        Log.e(
            "Location",
            "1"
        )
        webview!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // CustomWebViewClient decides in shouldOverrideUrlLoading which navigations stay in the
        // WebView and which go to other apps.
        webview!!.setWebViewClient(CustomWebViewClient())
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)

        webview!!.settings.allowFileAccess = true
        webview!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // touchwebviewmain_ identifies itself with a fixed mobile Safari user agent, while the
        // main WebView gets the system's http.agent below.
        touchwebviewmain_!!.settings.userAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 9_3 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13E233 Safari/601.1";
        webview!!.settings.javaScriptEnabled = true
        webview!!.settings.allowFileAccess = true
        webview!!.settings.databaseEnabled = true
        webview!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webview!!.settings.setAppCacheEnabled(true)
        // Geo Location
        webview!!.settings.setGeolocationDatabasePath(requireContext().getFilesDir().path)
        webview!!.settings.domStorageEnabled = true
        webview!!.settings.allowContentAccess = true
        webview!!.settings.savePassword = true
        // Pages loaded from file URLs may not read other files or make cross-origin requests.
        webview!!.settings.setAllowUniversalAccessFromFileURLs(false)
        webview!!.settings.setAllowFileAccessFromFileURLs(false)
        webview!!.getSettings().setUseWideViewPort(true);
        webview!!.getSettings().setLoadWithOverviewMode(true);
        webview!!.settings.loadsImagesAutomatically=true
        webview!!.settings.setGeolocationEnabled(true);
        webview!!.settings.setPluginState(WebSettings.PluginState.OFF);
        // Audio and video start only after a tap on the page.
        webview!!.settings.mediaPlaybackRequiresUserGesture = true
        // The cast requires the WebView's parent to be a RelativeLayout; margins are reset to zero
        // so the page fills its area.
        val params = webview!!.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        webview!!.layoutParams = params
        val property: String =System.getProperty("http.agent")
        val defaultUsergent: String = WebView(requireContext()).settings.userAgentString
        webview!!.getSettings()
            .setUserAgentString(property)
        touchwebviewmain_!!.settings.loadsImagesAutomatically=true
        webview!!.settings.loadsImagesAutomatically=true
        touchwebviewmain_!!.settings.javaScriptCanOpenWindowsAutomatically = true
        touchwebviewmain_!!.settings.javaScriptEnabled = true
        touchwebviewmain_!!.getSettings().setUseWideViewPort(true);
        touchwebviewmain_!!.getSettings().setLoadWithOverviewMode(true);
        touchwebviewmain_!!.settings.setGeolocationEnabled(true);
        touchwebviewmain_!!.settings.defaultZoom=WebSettings.ZoomDensity.FAR
        // Form data and history are cleared before the first load, so the back arrow starts with
        // nothing to go back to.
        touchwebviewmain_!!.clearFormData()
        touchwebviewmain_!!.clearHistory()
        touchwebviewmain_!!.setWebViewClient(CustomWebViewClient())
        touchwebviewmain_!!.settings.loadsImagesAutomatically=true
        touchwebviewmain_!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // The app-version header is sent only with these initial loadUrl calls, not with later
        // link navigations or refreshes.
        val extraHeaders: MutableMap<String, String> = HashMap()
        extraHeaders["Ams-App-Ver"] = NewSharedPreference.getInstance().getString(Constants.VERSIONNAME)!!
        try {

            // Picks the view: links containing "g.page" or the Play Store prefix use
            // touchwebviewmain_ with a plain WebViewClient, so the custom link routing does not
            // apply; links containing "gospel" use touchwebviewmain_ with CustomWebViewClient;
            // everything else uses the main WebView.
            if ((value!!.contains("g.page") ||
                        value!!.contains("https://play.google.com/"))
            ) {
                touchwebviewmain_!!.visibility = View.VISIBLE
                webview!!.visibility = View.GONE
                touchwebviewmain_!!.webViewClient = WebViewClient()
                touchwebviewmain_!!.loadUrl(value!!, extraHeaders)
                try {
                    try {
                        val url = URI(value.toString())
                        val domain = url.host
                        // The title shows the link's host. An unparsable link leaves the title as
                        // it was.
                        _tootlbarHeading!!.text =
                            domain.toString().replace("https://", "").replace("http://", "")
                    } catch (s: URISyntaxException) {
                        s.printStackTrace()
                    }
                } catch (e: Exception) {
                }
                // Only this branch hides the spinner straight away; the others rely on
                // onPageStarted to hide it.
                progress!!.visibility = View.GONE
            } else {
                try {
                    if (value!!.contains("gospel")) {
                        touchwebviewmain_!!.visibility = View.GONE
                        touchwebviewmain_!!.visibility = View.VISIBLE
                        touchwebviewmain_!!.loadUrl(value!!, extraHeaders)
                        try {
                            try {
                                val url = URI(value.toString())
                                val domain = url.host
                                _tootlbarHeading!!.text =
                                    domain.toString().replace("https://", "").replace("http://", "")
                            } catch (s: URISyntaxException) {
                                s.printStackTrace()
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        touchwebviewmain_!!.visibility = View.GONE
                        webview!!.visibility = View.VISIBLE
                        webview!!.loadUrl(value!!, extraHeaders)
                        try {
                            // currentUrl is set only on the main-WebView path, so the options
                            // refresh item has nothing to reload after the touchwebviewmain_
                            // paths.
                            currentUrl = value.toString()
                        } catch (e: Exception) {
                        }
                        try {
                            try {
                                val url = URI(value.toString())
                                val domain = url.host
                                _tootlbarHeading!!.text =
                                    domain.toString().replace("https://", "").replace("http://", "")
                            } catch (s: URISyntaxException) {
                                s.printStackTrace()
                            }
                        } catch (e: Exception) {
                        }
                    }

                } catch (e: Exception) {
                    // Any failure while choosing a view falls back to loading the link in the main
                    // WebView.
                    touchwebviewmain_!!.visibility = View.GONE
                    webview!!.visibility = View.VISIBLE
                    webview!!.loadUrl(value!!, extraHeaders)
                }
            }

        } catch (e: Exception) {
            touchwebviewmain_!!.visibility = View.GONE
            webview!!.visibility = View.VISIBLE
            webview!!.loadUrl(value!!, extraHeaders)
        }
        // Reloads the bundle link. If c or its link is missing, it reloads _individually instead
        // and returns before touching the title.
        relateRefresh!!.setOnClickListener(View.OnClickListener {
            try {
                progress!!.visibility = View.VISIBLE
                webview!!.loadUrl(c!!.getString("link").toString())
            } catch (e: Exception) {
                try {
                    progress!!.visibility = View.VISIBLE
                    webview!!.loadUrl(_individually!!)
                } catch (e: Exception) {
                }
                return@OnClickListener
            }
            try {
                try {
                    val url = URI(c!!.getString("link"))
                    val domain = url.host
                    _tootlbarHeading!!.text =
                        domain.replace("https://", "").replace("http://", "")
                } catch (s: URISyntaxException) {
                    s.printStackTrace()
                }
            } catch (e: Exception) {
            }
        })
         // Options menu: copy the link, open it in a browser, reload currentUrl, or share it as
         // plain text. Each action tries value first and falls back to _individually.
         relateOptions!!.setOnClickListener { view ->
            try {
                val popup = PopupMenu(requireActivity(), view)
                //Inflating the Popup using xml file
                popup.inflate(R.menu.web_menu)
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.link -> {
                            try {

                                val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                // If value is null, the !! throws and the catch copies
                                // _individually instead. The toast below is shown either way.
                                val clip = ClipData.newPlainText("Copied Text", value!!)
                                clipboard.setPrimaryClip(clip)
                            } catch (e: Exception) {
                                try {
                                    val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    val clip = ClipData.newPlainText("Copied Text", _individually)
                                    clipboard.setPrimaryClip(clip)
                                } catch (e: Exception) {
                                }
                            }
                            Toast.makeText(
                                requireActivity(),
                                getString(R.string.web_link_copied),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Returning true marks the menu item as handled.
                            true
                        }

                        R.id.browser -> {
                            try {
                                val uri = Uri.parse(value!!)
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } catch (e: Exception) {
                                try {
                                    val uri = Uri.parse(_individually)
                                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                                } catch (e: Exception) {
                                }
                            }
                            true
                        }

                        R.id.refresh -> {
                            try {
                                progress!!.visibility = View.VISIBLE
                                // Reloads currentUrl, the last navigated URL, rather than the
                                // starting link; a null currentUrl throws and the refresh is
                                // skipped.
                                webview!!.loadUrl(currentUrl!!)
                                Log.e("currenturl", currentUrl.toString())
                            } catch (e: Exception) {
                            }
                            true
                        }


                        R.id.share -> {
                            try {
                                val intent = Intent(Intent.ACTION_SEND)
                                // NEW_DOCUMENT lets the chooser's target open as its own entry in
                                // recent tasks.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                                intent.type = "text/plain"
                                intent.putExtra(Intent.EXTRA_TEXT, value!!)
                                try {
                                    startActivity(Intent.createChooser(intent, "Share via"))
                                } catch (ex: ActivityNotFoundException) {
                                    startActivity(Intent.createChooser(intent, "Share via"))
                                }
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent(Intent.ACTION_SEND)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                                    intent.type = "text/plain"
                                    intent.putExtra(Intent.EXTRA_TEXT, _individually)
                                    try {
                                        startActivity(Intent.createChooser(intent, "Share via"))
                                    } catch (ex: ActivityNotFoundException) {
                                        startActivity(Intent.createChooser(intent, "Share via"))
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            true
                        }

                        else -> false
                    }
                }
                popup.show() //showing popup menu
            } catch (e: Exception) {
            }
        }
        // Main WebView client: in full screen, the WebView and the activity's bottom navigation
        // are hidden and the screen turns landscape, and leaving full screen reverses all three.
        webview!!.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                try {
                    requireView().findViewById<WebView>(R.id.webView).visibility = View.GONE
                    customViewContainers!!.visibility = View.VISIBLE
                    customViewContainers!!.addView(view)
                    // to use landscape mode view.
                    requireActivity().requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    (activity as NewMainActivity).navigationView!!.visibility = View.GONE
                } catch (e: Exception) {
                }
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                // to use portrait mode view
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                requireView().findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                customViewContainers!!.visibility = View.GONE
                try {
                    (activity as NewMainActivity).navigationView!!.visibility = View.VISIBLE
                } catch (e: Exception) {
                }
            }

            // The chooser is offered only when the store enables camera permission. Returning
            // false makes the WebView treat the input as cancelled; returning true means
            // mFilePathCallback must later be answered, which onActivityResult does.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                        .android_permissions!!.is_enable_camera_permission == 1) { // Double check that we don't have any existing callbacks
                    // A previous chooser still waiting is cancelled with null before the new
                    // callback replaces it.
                    if (mFilePathCallback != null) {
                        mFilePathCallback!!.onReceiveValue(null)
                    }
                    mFilePathCallback = filePathCallback
                    var takePictureIntent: Intent
                    // Asks for camera and storage permissions each time the chooser opens; the
                    // sheet is shown without waiting for the answer.
                    setupPermissions()
                    val bottomSheetDialog =
                        BottomSheetDialog(requireActivity())
                    bottomSheetDialog.setContentView(R.layout.dialog_permission)
                    val call = bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_takephoto)
                    val cross = bottomSheetDialog.findViewById<ImageView>(R.id.iv_cross)
                    // Without EXTRA_OUTPUT, the camera app returns only a small bitmap in the
                    // result extras under "data", which onActivityResult turns into a media-store
                    // Uri.
                    call!!.setOnClickListener {
                        takePictureIntent =
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        try {
                            startActivityForResult(
                                takePictureIntent,
                                REQUEST_IMAGE_CAPTURE
                            )
                        } catch (ex: ActivityNotFoundException) {
                        }
                        bottomSheetDialog.dismiss()
                    }
                    val enquiry =
                        bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_choosephoto)
                    val ll_choosefile =
                        bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_choosefile)
                    // Gallery pick; its result arrives in onActivityResult under request code 2.
                    enquiry!!.setOnClickListener {
                        startActivityForResult(
                            Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            ), 2
                        )
                        bottomSheetDialog.dismiss()
                    }
                    // Document picker for any MIME type; its result arrives under REQUEST_CODE.
                    ll_choosefile!!.setOnClickListener {
                        val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        i.addCategory(Intent.CATEGORY_OPENABLE)
                        i.type = "*/*"
                        startActivityForResult(i, REQUEST_CODE)
                        bottomSheetDialog.dismiss()
                    }
                    // Closing the sheet does not answer mFilePathCallback. It stays pending until
                    // a later chooser cancels it with null or an activity result arrives.
                    cross!!.setOnClickListener {
                        bottomSheetDialog.dismiss()
                    }
                    bottomSheetDialog.show()
                    return true
                }
                return false
            }

            // Geolocation is handled only when the store enables location permission. Without OS
            // permission, the origin and callback are saved and the permission is requested with
            // code 112.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                        .android_permissions!!.is_enable_location_permission == 1) {
                    // Clears any earlier pending request so a stale callback cannot be answered
                    // for a new origin.
                    mGeoLocationRequestOrigin = null
                    mGeoLocationCallback = null
                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            ActivityCompat.requestPermissions(
                                requireActivity(), arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ), 112
                            )
                        } else {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            ActivityCompat.requestPermissions(
                                requireActivity(), arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ), 112
                            )
                        }
                    } else {
                        // Permission already granted
                        callback!!.invoke(origin, true, false)
                    }
                }
            }

            // With neither microphone nor contacts enabled in the store settings, the default
            // handling denies the request. Otherwise the request is kept in mPermissionRequest and
            // granted once the matching OS permission is available.
            override fun onPermissionRequest(request: PermissionRequest?) {
                val permissionSettings = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                    .android_permissions!!
                if (permissionSettings.is_enable_microphone_permission != 1 &&
                    permissionSettings.is_enable_contacts_permission != 1) {
                    super.onPermissionRequest(request)
                }
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                        .android_permissions!!.is_enable_microphone_permission == 1) {
                    mPermissionRequest = request
                    // Each audio-capture resource calls askForPermission. When granted, all
                    // requested resources are granted together, including any non-audio ones.
                    for (permission in request!!.resources) {
                        when (permission) {
                            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                                askForPermission(
                                    request.origin.toString(),
                                    Manifest.permission.RECORD_AUDIO,
                                    113
                                )
                            }

                        }
                    }
                }
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                        .android_permissions!!.is_enable_contacts_permission == 1) {
                    mPermissionRequest = request
                    // When contacts permission is already held, nothing grants the request here;
                    // only a permission result with PERMISSIONS_REQUEST_READ_CONTACTS grants it.
                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.READ_CONTACTS
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.READ_CONTACTS
                            )
                        ) {
                            // The fragment's requestPermissions delivers its result to this
                            // fragment's onRequestPermissionsResult; the ActivityCompat call below
                            // delivers to the host activity's callback.
                            requestPermissions(
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                requireActivity(), arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSIONS_REQUEST_READ_CONTACTS
                            )
                        }
                    }
                }
            }
        }
        // Store setting show_domain: 0 hides the page title, any other value shows it, and a
        // missing setting also shows it.
        try {
            val Hidedomain = NewSharedPreference.getInstance().getSelectedNewStore()!!
                .theme!!.app_settings!!.web_view_settings!!.show_domain!!
            Log.e("hidedomain", Hidedomain.toString())
            if (Hidedomain == 0) {
                _tootlbarHeading!!.visibility = View.GONE
            } else {
                _tootlbarHeading!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            _tootlbarHeading!!.visibility = View.VISIBLE
        }
        // Store setting show_back_and_forth_arrows: 0 hides both arrows, any other value or a
        // missing setting shows them.
        try {
            val Hidebackforward = NewSharedPreference.getInstance().getSelectedNewStore()!!
                .theme!!.app_settings!!.web_view_settings!!.show_back_and_forth_arrows!!
            Log.e("hidebackforward", Hidebackforward.toString())
            if (Hidebackforward == 0) {
                _relativebackforward!!.visibility = View.GONE

                relate_froward!!.visibility = View.GONE
            } else {
                _relativebackforward!!.visibility = View.VISIBLE

                relate_froward!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            _relativebackforward!!.visibility = View.VISIBLE

            relate_froward!!.visibility = View.VISIBLE
        }
        // Store setting show_options_shortcut: 0 hides the options button, any other value or a
        // missing setting shows it.
        try {
            val Hideoption = NewSharedPreference.getInstance().getSelectedNewStore()!!
                .theme!!.app_settings!!.web_view_settings!!.show_options_shortcut!!
            Log.e("hideoption", Hideoption.toString())
            if (Hideoption == 0) {
                relateOptions!!.visibility = View.GONE
            } else {
                relateOptions!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            relateOptions!!.visibility = View.VISIBLE
        }
    }

    /**
     * Below API 23, permissions are granted at install, so nothing is requested. From 23 on, the
     * result comes back under code 111.
     */
    fun setupPermissions() {
        val permission = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permission, 111)
        }
    }

    /**
     * When the permission is missing and no rationale is due, it is requested with requestCode.
     * When a rationale is due, nothing happens. When the permission is already held,
     * mPermissionRequest is granted straight away, so it must have been set before this call.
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
                    requireActivity(), arrayOf(permission),
                    requestCode
                )
            }
        } else {
            mPermissionRequest!!.grant(mPermissionRequest!!.resources)
        }
    }

    /**
     * Matches request codes with the places that used them: 111 from setupPermissions, 112 for
     * geolocation, 113 for audio, and PERMISSIONS_REQUEST_READ_CONTACTS for contacts. Only the
     * first entry of grantResults is checked, because each request asks for one permission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The chooser sheet is already open by the time this result arrives, so the outcome does
        // not change it.
        if (requestCode == 111) {
            if (grantResults.size > 0) {
                val writereadpermission = grantResults[0] == PackageManager.PERMISSION_GRANTED

            }
        } else if (requestCode == 112) {
            // The saved callback answers the origin that asked, allowing or refusing without
            // retaining the decision.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                if (mGeoLocationCallback != null) {
                    mGeoLocationCallback!!.invoke(mGeoLocationRequestOrigin, true, false)
                }
            } else {
                // Permission denied
                if (mGeoLocationCallback != null) {
                    mGeoLocationCallback!!.invoke(mGeoLocationRequestOrigin, false, false)
                }
            }
        } else if (requestCode == 113) {
            Log.d("WebView", "PERMISSION FOR AUDIO")
            // Audio granted: every resource in the saved WebView request is granted; on denial the
            // request is left unanswered.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        }
    }

    /**
     * Converts a camera, gallery or document result into the Uri array the page's file input
     * expects. The array is delivered even when null, which tells the WebView nothing was chosen.
     * If no callback is pending, the !! throws and the catch drops the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
                // The capture result carries only a thumbnail bitmap, which getImageUri stores in
                // the media store to obtain a content Uri.
                val imageBitmap = data!!.extras!!["data"] as Bitmap?
                val tempUri: Uri = getImageUri(
                    requireActivity(),
                    imageBitmap!!
                )

                Log.d("str", tempUri.toString())

                val str: String = tempUri.toString()
                val imageUri: Uri = Uri.parse(str)
                val parcelableExtra: Parcelable? = imageUri
                results = arrayOf(parcelableExtra as Uri)
            }
            // Document picker: the picked Uri is taken from data. A cancelled pick usually has
            // null data, which leaves results null unless mCameraPhotoPath is set.
            if (requestCode == REQUEST_CODE) {
                if (data == null) {
                    if (mCameraPhotoPath != null) {
                        val parcelableExtra = Uri.parse(mCameraPhotoPath)
                        results = arrayOf(parcelableExtra)
                    }
                } else {
                    val s = data.data!!.toString()
                    val mPath = Uri.parse(s)
                    results = arrayOf(mPath)
                }
            }
            // Gallery pick under the literal code 2, handled the same way as the document picker.
            if (requestCode == 2) {
                try {
                    if (data == null) {
                        if (mCameraPhotoPath != null) {
                            val parcelableExtra = Uri.parse(mCameraPhotoPath)
                            results = arrayOf(parcelableExtra)
                        }
                    } else {
                        val s = data.data!!.toString()
                        val mPath = Uri.parse(s)
                        results = arrayOf(mPath)
                    }
                } catch (e: Exception) {
                }
            }
            mFilePathCallback!!.onReceiveValue(results)
            // Cleared after delivery so that a later result or chooser cannot answer the same
            // callback twice.
            mFilePathCallback = null
        } catch (e: Exception) {
        }
    }

    /**
     * MediaStore.Images.Media.insertImage writes the bitmap into the shared image collection under
     * the title "Title" and returns its content Uri as a string. Writing there is why storage
     * permission is requested alongside the camera.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path =
            MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Starts the fetch for CustomPostUrl, then observes error, loading and response LiveData with
     * viewLifecycleOwner, so the observers detach when the view is destroyed. setUiColor calls it
     * at most once per view creation.
     */
    private fun observeCustomPostDetails(CustomPostUrl: String) {
        viewModelCustomPost.fetCustomPostData(CustomPostUrl)



        // An error only hides the spinner; the WebView stays hidden and nothing is loaded.
        viewModelCustomPost.getErrorLoading()!!.observe(viewLifecycleOwner) { errorLoading  ->

            if (errorLoading != null) {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }

        }

        // A non-null loading value shows the spinner; the response observer and onPageStarted hide
        // it again.
        viewModelCustomPost.getLoading()!!.observe(viewLifecycleOwner) { loading ->

            if (loading != null) {
                try {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                } catch (e: Exception) {

                }
            }

        }
        // On a response: hide the spinner, show the WebView hidden in setUiColor, inject the login
        // cookie for the post link's host, load the link, and record it in _individually,
        // currentUrl and the title.
        viewModelCustomPost.getCustomPostResponseModel()!!.observe(viewLifecycleOwner) { homeModel  ->
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            requireView().findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
            try {
                if (NewSharedPreference.getInstance().getString(Const.cookie_hash) != "") {
                    val url = URI(homeModel.getLink().toString())
                    val domain = url.getHost()
                    val COOKIES =
                        Cookie.Builder().domain(domain).name( "wordpress_logged_in_" + NewSharedPreference.getInstance().getString(Const.cookie_hash)).path("/").value(NewSharedPreference.getInstance().getString(Const.wordpress_logged_in_)!!).build()
                    var CSRF_TOKEN = ""
                    val cookieManager = CookieManager.getInstance()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cookieManager.setAcceptThirdPartyCookies(webview, true);
                        cookieManager.setAcceptThirdPartyCookies(touchwebviewmain_, true);
                    } else {
                        cookieManager.setAcceptCookie(true)
                    }

                    cookieManager.removeAllCookie()
                    if (COOKIES!= null) {
                        CSRF_TOKEN = COOKIES!!.name + "=" + COOKIES!!.value + "; domain=" + COOKIES!!.domain
                        cookieManager.setCookie(COOKIES!!.domain, CSRF_TOKEN)
                        CookieSyncManager.getInstance().sync()
                    }
                    val cookieManager1 = CookieManager.getInstance()
                    // The URL-keyed copy of the cookie uses value, the starting link, while the
                    // domain copy above uses the post link's host.
                    cookieManager1.setCookie(value, CSRF_TOKEN)
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
                    CookieManager.getInstance().setAcceptThirdPartyCookies(touchwebviewmain_, true)
                }
            } catch (e: Exception) {

            }
            try {
                _individually=homeModel.getLink().toString()
                webview!!.loadUrl(homeModel.getLink().toString())
            } catch (e: Exception) {

                e.printStackTrace()
                // If the link cannot be read or loaded, currentUrl and the title are left
                // unchanged.
                return@observe

            }
            try {
                currentUrl = homeModel.getLink().toString()
            } catch (e: Exception) {
            }
            try {
                try {
                    val url = URI(homeModel.getLink().toString())
                    val domain = url.host
                    _tootlbarHeading!!.text = domain.toString().replace("https://", "").replace("http://", "")
                } catch (s: URISyntaxException) {
                    s.printStackTrace()
                }
            } catch (e: Exception) {
            }

        }


    }
    /**
     * Sets the back arrow to 0.9 alpha when the main WebView can go back and to 0.4 when it
     * cannot, so the alpha shows whether a tap will do anything.
     */
    private fun onCheckBackHistory(requestUrl: String) {

        try {
            if (webview!!.canGoBack()) {
                // Alpha of button
                _imageBackButton!!.setAlpha(0.9F)
            } else {
                // Alpha of button
                _imageBackButton!!.setAlpha(0.4F)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Same rule for the forward arrow: 0.9 when forward history exists, 0.4 otherwise.
     */
    private fun onCheckForwardHistory(requestUrl: String) {

        try {
            if (webview!!.canGoForward()) {

                // Alpha of button
                _imageforward!!.setAlpha(0.9F)
            }
            else {
                // Alpha of button
                _imageforward!!.setAlpha(0.4F)
            }

        } catch (e: Exception) {

        }
    }
    /**
     * Shared by the main WebView and, for "gospel" links, by touchwebviewmain_. It reads and
     * writes the fragment's fields, such as currentUrl, value and the arrow images, so it must be
     * an inner class.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun onPageStarted(webview: WebView, url: String, favicon: Bitmap?) {
            // The spinner is hidden as soon as a page starts, not when it finishes.
            progress!!.visibility = View.GONE
            Log.e("URL_STARTED", url)
        }

        override fun onPageFinished(view_: WebView, url: String) {
            // Makes the finished WebView visible even if it was hidden earlier, for example by
            // setUiColor before the post response arrived.
            view_.visibility = View.VISIBLE
            super.onPageFinished(view_, url)
        }

        /**
         * String overload, called by the WebView only on platforms before API 24. Returning true
         * stops every navigation there.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("URL_OVERRIDE", "String$url")
            return true
        }

        /**
         * Checks run in order. The URL is recorded and the arrows refreshed. Map links are
         * consumed. Video and chat links open externally. For a URL other than value, tel, PDF,
         * intent, mailto and sms links are handled before an ordinary URL is loaded here. Whatever
         * is not consumed goes through a second scheme check, and false lets the WebView load it.
         */
        @SuppressLint("QueryPermissionsNeeded")
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("URL_OVERRIDE", "Request" + request.url)
            val uri = request.url

            // Return code of shouldOverrideUrlLoading method
            // false = did not override = WebView processes click
            // true  = does override  = no further processing of click
            currentUrl = request.getUrl().toString()
            onCheckBackHistory(request.getUrl().toString())
            onCheckForwardHistory(request.getUrl().toString())

            // Map links are consumed here, so the WebView does not navigate to them.
            if (request.getUrl().toString().contains("https://www.google.com/maps/")){
                val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(request.getUrl().toString()));
                intent.setPackage("com.google.android.apps.maps");


                return true;
            }
            if (uri.toString().contains("youtube.com")||
                uri.toString().contains("whatsapp.com")){

                try {
                    // Loading stops before the external view Intent starts. The link is consumed
                    // even if no app can open it.
                    webview.stopLoading()

                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())))
                } catch (ex: Exception) {
                }

                return true
            }
            // The first stage applies only to links other than the starting URL. The starting URL
            // skips straight to the second stage below.
            if (value!! != request.getUrl().toString()) {


                try {

                    // contains matches "tel:" anywhere in the URL, so dial links are caught here
                    // ahead of the startsWith("tel:") branch further down.
                    if (request.getUrl().toString().contains("tel:")) {
                        //calling intent and launch
                        try {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data =
                                Uri.parse("tel:" + request.getUrl().toString().replace("tel:", ""))
                            this@CustomerBlogDetailsCustomFragment.startActivity(intent)
                            return true
                        } catch (exception: ActivityNotFoundException) {
                            exception.printStackTrace()
                        }
                    } else if (request.url.toString().contains(".pdf")) {
                        // PDFs are intercepted only when "isWebview" is "1". They open in
                        // CustomerPageDetailsCustomFragment through a document-viewer URL that
                        // wraps the PDF address, added on top with a back-stack entry. Otherwise
                        // the link falls through to the WebView.
                        if (NewSharedPreference.getInstance().getString("isWebview") == "1") {
                            try {
                                NewSharedPreference.getInstance().putString("isBottom", "1")
                                val pdfFragment: Fragment = CustomerPageDetailsCustomFragment()
                                var args = Bundle()
                                args.putString("link", "https://docs.google.com/viewer?url=" + request.getUrl())
                                pdfFragment.setArguments(args)
                                val fm = fragmentManager
                                val transaction = fm!!.beginTransaction()
                                val stackCount = fm.backStackEntryCount
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, pdfFragment, "FirstFragment")
                                transaction.commit()
                                return true
                            }catch (e:Exception){

                            }
                        }


                    } else if (request.getUrl().toString().startsWith("intent:")) {
                        //calling intent and launch
                        try {
                            // An intent: URI is parsed, and only an http or https
                            // browser_fallback_url is loaded here. Anything else falls through to
                            // the second stage, which parses it again.
                            val intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME)
                            if (intent != null) {
                                val fallbackUrl =
                                    intent.getStringExtra("browser_fallback_url")
                                if (fallbackUrl != null && URLUtil.isNetworkUrl(fallbackUrl)) {
                                    webview.loadUrl(fallbackUrl)
                                    return true
                                }
                            }
                        } catch (url_exception: URISyntaxException) {
                            url_exception.printStackTrace()
                        }
                    } else if (request.getUrl().toString().startsWith("tel:")) {
                        //calling intent and launch
                        try {
                            webview.stopLoading()
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse(
                                "tel:" + request.getUrl().toString().replace("tel:", "")
                            )
                            this@CustomerBlogDetailsCustomFragment.startActivity(intent)
                        } catch (exception: ActivityNotFoundException) {
                            exception.printStackTrace()
                        }
                    } else if (request.getUrl().toString().startsWith("mailto:")) {
                        //calling intent and launch
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(
                                "mailto:" + request.getUrl().toString().replace("mailto:", "")
                            )
                            this@CustomerBlogDetailsCustomFragment.startActivity(intent)
                            return true
                        } catch (exception: ActivityNotFoundException) {
                            exception.printStackTrace()
                        }
                    } else if (request.getUrl().toString().startsWith("sms:")) {
                        //calling intent and launch
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(
                                "sms:" + request.getUrl().toString().replace("sms:", "")
                            )
                            this@CustomerBlogDetailsCustomFragment.startActivity(intent)
                            return true

                        } catch (exception: ActivityNotFoundException) {
                            exception.printStackTrace()
                        }
                    } else {
                        // No special scheme: show the new domain and load the URL here
                        try {

                            try {
                                val url = URI(request.getUrl().toString())
                                val domain = url.host
                                _tootlbarHeading!!.text =
                                    domain.toString().replace("https://", "").replace("http://", "")
                            } catch (s: URISyntaxException) {
                                s.printStackTrace()
                            }
                        } catch (e: Exception) {
                        }

                        try {
                            webview.loadUrl(request.getUrl().toString())
                        } catch (e: Exception) {
                        }
                        // Returning false after loadUrl leaves the WebView free to handle the same
                        // URL as well.
                        return false
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } else {
                Log.e("cheange", "Not Change")
            }

            // Second stage: handles intent, tel, mailto and sms for the starting URL, and for
            // first-stage links that were not consumed. Unlike the first stage, its mailto and sms
            // branches do not return true.
            if (request.getUrl().toString().startsWith("intent:")) {
                //calling intent and launch
                try {
                    val intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME)
                    if (intent != null) {
                        val fallbackUrl =
                            intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null && URLUtil.isNetworkUrl(fallbackUrl)) {
                            webview.loadUrl(fallbackUrl)
                            return true
                        }
                    }
                } catch (url_exception: URISyntaxException) {
                    url_exception.printStackTrace()
                }
            } else if (request.getUrl().toString().startsWith("tel:")) {
                //calling intent and launch
                try {
                    webview.stopLoading()
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse(
                        "tel:" + request.getUrl().toString().replace("tel:", "")
                    )
                    this@CustomerBlogDetailsCustomFragment.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    exception.printStackTrace()
                }
            } else if (request.getUrl().toString().startsWith("mailto:")) {
                //calling intent and launch
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(
                        "mailto:" + request.getUrl().toString().replace("mailto:", "")
                    )
                    this@CustomerBlogDetailsCustomFragment.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    exception.printStackTrace()
                }
            } else if (request.getUrl().toString().startsWith("sms:")) {
                //calling intent and launch
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(
                        "sms:" + request.getUrl().toString().replace("sms:", "")
                    )
                    this@CustomerBlogDetailsCustomFragment.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    exception.printStackTrace()
                }
            }
            // False hands the URL back to the WebView, which loads it itself.
            return false
        }
    }
    companion object {
        /**
         * Creates the fragment with no arguments, so its link must come from the host activity's
         * "extra" bundle read in initViews.
         */
        fun newInstance(): Fragment {
            val fragment = CustomerBlogDetailsCustomFragment()
            return fragment
        }
    }
}
