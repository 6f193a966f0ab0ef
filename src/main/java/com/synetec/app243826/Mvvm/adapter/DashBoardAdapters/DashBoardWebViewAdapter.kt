/*
 * Shows each dashboard row as a live web page inside one of the two WebViews in the row layout,
 * and decides where taps inside that page go. onBindViewHolder reads the cached dashboard JSON and
 * counts the sections whose enable value is "1". Exactly one enabled section uses the
 * TouchyWebView, sized from the stored screen height; any other count uses the plain WebView. Both
 * paths seed a login cookie when a cookie hash is stored, then load the row's first target_url.
 * The inner WebViewClient classes compare each requested URL with the start URL held in loadUrl
 * and finalloadUrl, keep matching pages in the view and pass others to
 * CustomerHomeFragment._clickPostEnableWebview or to another app, and their onPageFinished injects
 * JavaScript that removes or hides page parts named by the selected store's theme. updateAppList
 * must run before any page finishes loading, because it creates the Progress that onPageFinished
 * hides.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.utils.TouchyWebView
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import java.net.URI
import java.net.URISyntaxException
import java.util.Collections

import okhttp3.Cookie

/**
 * The adapter keeps a reference to the list it is given and edits it in place, so getItemCount
 * always mirrors its current size. context is used to start activities and to set up cookie
 * syncing, and updateAppList casts it, so it must be a FragmentActivity. All state the WebView
 * clients read lives in adapter fields rather than in the holder, so every bound row overwrites
 * the same values.
 */
class DashBoardWebViewAdapter(var listCities: ArrayList<DashboardResponseModel>, var context: Context) :
    RecyclerView.Adapter<DashBoardWebViewAdapter.AppListViewHolder>() {
    /**
     * Raw first target_url of the most recently bound row. The clients only test whether it starts
     * with "http". While it is null, toString() gives "null", which fails that test, so the
     * web-to-web hand-off branches do not run.
     */
    var loadUrl: String? = null
    var pageTitle: String? = null
    var finalloadUrl: String? = null
    /**
     * True when no bottom menu item has status 1. Binding only ever sets it to false, and only the
     * catch sets it back to true. A false from an earlier bind therefore carries over to later
     * binds whose menu has no active item.
     */
    var _bottomMenuItemStatus: Boolean? = true
    var _status: Int? = 0
    /**
     * Status of the store's white label add-on, read on the single-section path. When reading it
     * throws, the value from the previous bind is used, which starts at 0.
     */
    var _whiteLabel: Int? = 0
    /**
     * Text of each cached section's enable value. It is rebuilt on every bind so that
     * Collections.frequency can count the "1" entries. An absent value is stored as "null" and is
     * not counted.
     */
    var arrayListenable: ArrayList<String>? = null

    /**
     * Created by updateAppList and hidden with !! in both onPageFinished overrides. A page that
     * finishes before updateAppList has run therefore throws there.
     */
    var mprogress: Progress? = null
    var dashBoardAllPagesDataAdapter: DashBoardWebViewListAdapter? = null
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Replaces the whole list with the single given model, so afterwards getItemCount returns 1
     * whatever was there before. Each call also creates a new cancellable Progress for the hosting
     * activity; the cast throws ClassCastException when context is not a FragmentActivity. No
     * notify method is called here, so the RecyclerView is not told of the change by this method.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(true)
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        Log.e("checksize", listCities.toString())
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    /**
     * Each row inflates the same layout with attachToRoot false, because RecyclerView attaches the
     * view itself. The holder looks up both WebViews and the progress bar once, at this point.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.new_infulate_webview, parent, false)
        return AppListViewHolder(view)
    }


    override fun getItemCount(): Int {
        return listCities.size
    }

    /**
     * Runs on every bind and reads all configuration afresh from NewSharedPreference; only the
     * row's own URL comes from listCities[position]. The steps run in a fixed order: size the
     * views and choose one, seed cookies, load the page and apply settings, then record loadUrl
     * and finalloadUrl for the clients.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // The cached dashboard string must hold a JSON array of sections. Parsing and the list
        // copy below run outside any try block, so an unparsable or absent value ends the bind
        // with an exception.
        val responseData: String? = NewSharedPreference.getInstance().getString("responseDashBoardData")
        val dashboardSections = Gson().fromJson(responseData, Array<DashboardResponseModel>::class.java)
        // arrayOf(...).first() hands back the parsed array itself, which is then copied into a
        // List for the enable scan.
        val yourChoiceArray = arrayOf(dashboardSections).first()
        val yourChoiceList = yourChoiceArray.toList()
        // Rebuilding the list on each bind keeps the count in step with whatever dashboard data is
        // cached at that moment. For example, sections with enable 1, 0 and 1 give ["1","0","1"]
        // and a count of 2.
        arrayListenable =  ArrayList<String>()
        arrayListenable!!.clear()

        for (i in yourChoiceList.indices) {
            arrayListenable!!.add(yourChoiceList[i].enable.toString())
        }
        // The bar stays visible until a WebChromeClient below reports progress 100. A page that
        // never reaches 100 leaves it showing.
        holder._progressBarWebView.visibility = View.VISIBLE
        // The count drives two later decisions: how the views are sized and which WebView loads
        // the page. Exactly 1 selects the single-section path with TouchyWebView; 0, or 2 and
        // more, use the plain WebView. For example, ["1","0"] gives 1.
        val occurrences: Int = Collections.frequency(arrayListenable, "1")
        var bool = false
        var facebookLink:String?= null
        var twitterLink:String?= null
        var linkedinLink:String?= null
        var instagramLink:String?= null
        var pinterestLink:String?= null
        var youtubeLink:String?= null

        // bool is set when any social link is configured
        try {
            // All six links go through the same chain of !!. A missing store, theme, app_settings
            // or app_social_links throws before bool changes, and the outer catch then leaves bool
            // false, which the sizing step treats as no social links.
            facebookLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
            twitterLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.twitter
            instagramLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.instagram
            pinterestLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.pintrest
            youtubeLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.youtube
            linkedinLink = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.linkedin


            // The comparison is only against "", so a link that is null also counts as configured
            // and sets bool to true. The checks that follow can only turn bool on, never off.
            bool = facebookLink != ""
            try {
                if (twitterLink != "") bool = true
                if (instagramLink != "") bool = true
                if (instagramLink != "") bool = true
                if (pinterestLink != "") bool = true
                if (youtubeLink != "") bool = true
                if (youtubeLink != "") bool = true

            }catch (e:Exception){
            }

        }catch (e:Exception){
        }


        try {
            // A null anywhere along this chain, including a null item list, lands in the catch,
            // which treats the menu as having no active item.
            val _ssize = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
            for (i in 0 until _ssize) {
                // A status of exactly 1 on any item clears the flag. An empty item list leaves the
                // field as it was from the previous bind.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].status == 1) {
                    _bottomMenuItemStatus = false
                }
            }

        }catch (e:Exception){
            _bottomMenuItemStatus = true
        }



        try {
            holder._progressBarWebView.visibility = View.VISIBLE
            // Re-arms the one-shot hand-off in the WebView clients. They pass a tapped URL on only
            // while this value is "0", and set it to "1" when they do.
            NewSharedPreference.getInstance().putString("isClick", "0")
            Log.e("arrayListenable", occurrences.toString())

        // Single-section path: the TouchyWebView height is the stored screen size minus a margin
        // that depends on social links, the bottom menu and white labelling. The stored size
        // defaults to 0 when it was never saved.
        if (occurrences == 1) {
            Log.e("adbScreenSize",
                NewSharedPreference.getInstance().getInt(Constants.screenSize, 0).toString()
            )

            // If the add-on cannot be read, _whiteLabel keeps its earlier value.
            try {
                _whiteLabel =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature!!.status
            }catch (e:Exception){
            }

            // Worked margins for a stored size of 2000: social links give 1800 with or without
            // white label. No links with an active bottom menu item give 1820 without white label
            // and 1800 with it. No links and no active item give the full 2000. If _whiteLabel is
            // null, the !! throws and the outer catch only logs, leaving the height unchanged.
            if (bool){
                if (_whiteLabel!! == 0) {
                    holder.cmswebviewmain_.layoutParams.height =
                        NewSharedPreference.getInstance().getInt(Constants.screenSize, 0) - 200
                }else{
                    holder.cmswebviewmain_.layoutParams.height =
                        NewSharedPreference.getInstance().getInt(Constants.screenSize, 0) - 200
                }
            }else{
                if (_bottomMenuItemStatus == false) {
                    if (_whiteLabel!! == 0) {
                        holder.cmswebviewmain_.layoutParams.height =
                            NewSharedPreference.getInstance().getInt(Constants.screenSize, 0) - 180
                    }else{
                        holder.cmswebviewmain_.layoutParams.height =
                            NewSharedPreference.getInstance().getInt(Constants.screenSize, 0) - 200
                    }
                } else {
                    if (_bottomMenuItemStatus == true) {
                        if (_whiteLabel!! == 0) {
                            holder.cmswebviewmain_.layoutParams.height =
                                NewSharedPreference.getInstance().getInt(Constants.screenSize, 0) - 0}
                        else{
                            holder.cmswebviewmain_.layoutParams.height =
                                NewSharedPreference.getInstance().getInt(Constants.screenSize, 0) - 0
                        }
                    }else{
                        holder.cmswebviewmain_.layoutParams.height =
                            NewSharedPreference.getInstance().getInt(Constants.screenSize, 0) - 70
                    }

                }

            }


        } else {
            // Any other count collapses the TouchyWebView to height 0 and hides it, shows the
            // plain WebView, and attaches YourwebView for its navigation. Service 2 and other
            // services differ only in that the latter show the progress bar again.
            try {
                if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                    holder._webViewAdpter.visibility = View.VISIBLE
                    holder.cmswebviewmain_.visibility = View.GONE
                    holder.cmswebviewmain_.layoutParams.height =
                        0
                    holder._webViewAdpter.webViewClient = YourwebView()
                }else{
                    holder.cmswebviewmain_.visibility = View.GONE
                    holder._webViewAdpter.visibility = View.VISIBLE
                    holder._progressBarWebView.visibility = View.VISIBLE
                    holder.cmswebviewmain_.layoutParams.height =
                        0
                    holder._webViewAdpter.webViewClient = YourwebView()
                }
            } catch (e: Exception) {
                // When the store is missing, the catch still collapses the TouchyWebView and
                // attaches the client, but changes neither view's visibility.
                holder.cmswebviewmain_.layoutParams.height =
                    0
                holder._webViewAdpter.webViewClient = YourwebView()
            }
        }
        } catch (e: Exception) {
            // Any failure while sizing is only logged; binding goes on to cookies and loading.
            Log.e("arrayListenable", "Nothing")
        }



        try {
            // Cookie seeding runs only when a non-empty cookie hash is stored. A missing hash
            // makes the !! throw, and the outer catch skips the whole cookie step, so the page
            // loads with whatever the WebView cookie store already holds.
            if (NewSharedPreference.getInstance().getString(Const.cookie_hash)!! != "") {
                // The cookie domain is the host of the row's first target_url. A URL that fails to
                // parse throws URISyntaxException. One without a host gives a null domain, which
                // the OkHttp builder rejects. In either case the outer catch skips cookie setup.
                val url_stringb = listCities[position].value?.get(0)?.target_url.toString()
                val url_string2 = URI(url_stringb)
                val domain = url_string2.host
                var uri1: Cookie? = null
                val uri2: Cookie?
                uri1 = Cookie.Builder()
                    .domain(domain)
                    .name("wordpress_logged_in_" + NewSharedPreference.getInstance()
                        .getString(Const.cookie_hash).toString())
                    .path("/")
                    .value(NewSharedPreference.getInstance().getString(Const.wordpress_logged_in_)!!)
                    .build()

                var cookie: String? = ""
                uri2 = Cookie.Builder()
                    .domain(domain)
                    .name("wordpress_" + NewSharedPreference.getInstance()
                        .getString(Const.wordpress_).toString())
                    .path("/")
                    .value(NewSharedPreference.getInstance().getString(Const.wordpress_)!!)
                    .build()
                // CookieSyncManager.getInstance(), called after the cookie is set, throws
                // IllegalStateException unless createInstance has run first. This line must
                // therefore stay ahead of that call.
                CookieSyncManager.createInstance(context)
                var mCookieManager: CookieManager? = null
                mCookieManager = CookieManager.getInstance()
                // From Lollipop on, third-party cookies are allowed per WebView, so both views are
                // switched on; older systems only have the global accept switch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mCookieManager.setAcceptThirdPartyCookies(holder._webViewAdpter, true)
                    mCookieManager.setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)
                } else {
                    mCookieManager.setAcceptCookie(true)
                }

                // Clears every cookie in the app's WebView store, including those from other rows
                // and earlier binds, before the login cookie is added. Moving this after setCookie
                // would also wipe the new cookie.
                mCookieManager.removeAllCookie()
                if (uri1 != null) {
                    // Formats the cookie as name=value; domain=host and registers it under the
                    // host. For example, with hash abc, stored value v and host shop.test, the
                    // text is the name prefix followed by abc=v; domain=shop.test.
                    cookie = uri1.name + "=" + uri1.value + "; domain=" + uri1.domain
                    mCookieManager.setCookie(uri1.domain, cookie)
                    CookieSyncManager.getInstance().sync()
                }
                // The same cookie text is registered again under the full start URL. cookie!!
                // cannot throw here: build() always returns a Cookie, so uri1 is never null and
                // cookie was just assigned.
                val cookieManager = CookieManager.getInstance()
                val urlStringl = listCities[position].value?.get(0)?.target_url.toString()
                cookieManager.setCookie(urlStringl, cookie!!)
                try {
                    arrayListenable = ArrayList<String>()
                    arrayListenable!!.clear()
                    for (i in yourChoiceList.indices) {
                        arrayListenable!!.add(yourChoiceList[i].enable.toString())
                    }
                    val occurrences = Collections.frequency(arrayListenable, "1")
                    Log.e("arrayListenable", occurrences.toString())
                    if (occurrences == 1) {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)
                        CookieManager.getInstance().setAcceptThirdPartyCookies(holder._webViewAdpter, true)


                    }else{

                        CookieManager.getInstance().setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)
                        CookieManager.getInstance().setAcceptThirdPartyCookies(holder._webViewAdpter, true)

                    }
                } catch (e: Exception) {
                }


            }
        } catch (e: Exception) {
            // A failure anywhere in the cookie step is printed, and the page still loads.
            e.printStackTrace()
        }

        // The single-section path loads into the TouchyWebView. When Helper.isConnected reports no
        // connection, NoInternetActivityNew is started instead of loading, but the view is still
        // configured below.
        if (occurrences == 1){
            Log.e("webviewSingle", "1")
            if (!Helper.isConnected(context)) {
                context.startActivity(Intent(context, NoInternetActivityNew::class.java))
            } else {
                // The row must have a non-null, non-empty value list, because value!![0] runs here
                // outside any try. Whichever branch runs, targetUrl ends up as the row's
                // target_url as stored.
                val _loadUrl  = listCities[position].value!![0].target_url.toString()
                var targetUrl: String? = null
                if (!_loadUrl.contains("www")) {
                    try {
                        val url = listCities[position].value!![0].target_url.toString()
                        val side1 = url.substring(0,8)
                        val side2 = url.substring(8,url.length)

                        val sideFinal = side1+"www."+side2
                         targetUrl = listCities[position].value!![0].target_url.toString()
                        Log.e("finalurl",targetUrl.toString())

                    } catch (e:Exception) {
                         targetUrl = listCities[position].value!![0].target_url.toString()
                    }
                } else {
                     targetUrl = listCities[position].value!![0].target_url.toString()
                }
                holder.cmswebviewmain_.loadUrl(targetUrl)

            }

            // On this path the TouchyWebView replaces the plain one, and it uses YourwebView for
            // navigation, the same client as the other path.
            holder._webViewAdpter.visibility = View.GONE
            holder.cmswebviewmain_.visibility = View.VISIBLE
            holder.cmswebviewmain_.settings.userAgentString =
                "Mozilla/5.0 (iPhone; CPU iPhone OS 8_3 like Mac OS X) AppleWebKit/600.14 (KHTML, like Gecko) Mobile/12F70"
            holder.cmswebviewmain_.webViewClient = YourwebView()
            // Hides the shared progress bar when loading reaches 100; intermediate progress values
            // are ignored.
            holder.cmswebviewmain_.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (newProgress == 100) {
                        holder._progressBarWebView.visibility = View.GONE
                    }
                }
            }
            // JavaScript must stay enabled, because the header, footer and element hiding in
            // onPageFinished runs through javascript: URLs, which do nothing while it is off. DOM
            // storage lets the loaded site keep its local storage between pages.
            holder.cmswebviewmain_.settings.allowContentAccess = true
            holder.cmswebviewmain_.settings.loadWithOverviewMode = true
            holder.cmswebviewmain_.settings.useWideViewPort = true
            holder.cmswebviewmain_.settings.javaScriptEnabled = true
            holder.cmswebviewmain_.settings.domStorageEnabled = true
            holder.cmswebviewmain_.settings.savePassword = true
            holder.cmswebviewmain_.settings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
            holder.cmswebviewmain_.clearFormData()
            holder.cmswebviewmain_.clearHistory()
            holder.cmswebviewmain_.settings.setAppCacheEnabled(true)

            // Local file access is off and every load bypasses the cache, so each bind fetches the
            // page anew.
            holder.cmswebviewmain_.settings.allowFileAccess = false
            holder.cmswebviewmain_.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            holder.cmswebviewmain_.isHorizontalScrollBarEnabled = false
            holder.cmswebviewmain_.settings.setSupportMultipleWindows(true)
            holder.cmswebviewmain_.isVerticalScrollBarEnabled = false
            // MIXED_CONTENT_NEVER_ALLOW blocks http resources on an https page, so a store site
            // must serve all its assets over https to render fully.
            holder.cmswebviewmain_.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            holder.cmswebviewmain_.settings.loadsImagesAutomatically = true
            holder.cmswebviewmain_.settings.javaScriptCanOpenWindowsAutomatically = true
        }else{
            // Any count other than 1 loads into the plain WebView, with the same offline check and
            // nearly the same settings; this view also disables overscroll.
            Log.e("webviewSingle", "2 ")
            if (!Helper.isConnected(context)) {
                context.startActivity(Intent(context, NoInternetActivityNew::class.java))
            }else{
                // Same rule as the other path: the row needs a non-null, non-empty value list, and
                // targetUrl is the row's target_url as stored.
                val _loadUrl  = listCities[position].value!![0].target_url.toString()
                var targetUrl: String? = null
                if (!_loadUrl.contains("www")) {
                    try {
                        val url = listCities[position].value!![0].target_url.toString()
                        val side1 = url.substring(0,8)
                        val side2 = url.substring(8,url.length)
                        val sideFinal = side1+"www."+side2
                         targetUrl = listCities[position].value!![0].target_url.toString()
                        Log.e("finalurl",targetUrl.toString())
                    } catch (e:Exception) {
                         targetUrl = listCities[position].value!![0].target_url.toString()
                    }
                } else {
                     targetUrl = listCities[position].value!![0].target_url.toString()
                }
                holder._webViewAdpter.loadUrl(targetUrl)
            }
            holder._webViewAdpter.settings.userAgentString =
                "Mozilla/5.0 (iPhone; CPU iPhone OS 8_3 like Mac OS X) AppleWebKit/600.14 (KHTML, like Gecko) Mobile/12F70"
            holder._webViewAdpter.settings.javaScriptEnabled = true
            holder._webViewAdpter.settings.allowContentAccess = true
            holder._webViewAdpter.settings.domStorageEnabled = true
            holder._webViewAdpter.settings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
            holder._webViewAdpter.settings.allowFileAccess = false
            holder._webViewAdpter.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            holder._webViewAdpter.settings.setAppCacheEnabled(true)
            holder._webViewAdpter.settings.setSupportMultipleWindows(true)
            holder._webViewAdpter.settings.useWideViewPort = true
            holder._webViewAdpter.settings.loadWithOverviewMode = true
            holder._webViewAdpter.clearHistory()
            holder._webViewAdpter.isHorizontalScrollBarEnabled = false
            holder._webViewAdpter.isVerticalScrollBarEnabled = false
            holder._webViewAdpter.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            holder._webViewAdpter.settings.loadsImagesAutomatically = true
            holder._webViewAdpter.settings.javaScriptCanOpenWindowsAutomatically = true
            holder._webViewAdpter.overScrollMode = View.OVER_SCROLL_NEVER
            holder._webViewAdpter.settings.savePassword = true
            // Same completion rule as the other path: the bar hides only at progress 100.
            holder._webViewAdpter.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (newProgress == 100) {
                        holder._progressBarWebView.visibility = View.GONE
                    }
                }
            }
        }

    // Both fields are shared by all rows, so after several binds the clients compare against the
    // start URL of the last bound row. A missing value list leaves the previous loadUrl in place.
    try {
        loadUrl = listCities[position].value!![0].target_url.toString()
    }catch (e:Exception){} 
    try {
        if (loadUrl.toString().endsWith("/")) {
        finalloadUrl  = loadUrl!!
    }else{
        finalloadUrl  = loadUrl+"/"
    }
    }catch (e:Exception){}  
        // Normalise the start URL to its www. form for later comparisons
        if (!finalloadUrl!!.contains("www")) {
        try {
            val url = finalloadUrl!!.toString()
            val side1 = url.substring(0,8)
            val side2 = url.substring(8,url.length)
            val sideFinal = side1+"www."+side2
            finalloadUrl = sideFinal
        } catch (e:Exception) {
        }
    }

    }

    /**
     * WebViewClient that checks a tapped URL against the start page in a fixed order. Start-page
     * matches and URLs containing "redirect_to" load in this view. When both the start URL and the
     * request are web URLs, the tap is handed off and nothing later runs. Otherwise intent:
     * fallbacks, tel: and sms: are handled, and anything left over is forwarded to
     * CustomerHomeFragment. Its onPageFinished then strips parts of the page.
     */
    inner class YourwebViewTouch : WebViewClient() {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
            Log.e("1234567890","1")
            val requestUrl = request.url.toString()
            var finalURl: String
            if (!requestUrl.contains("www")) {
                finalURl = ""
                try {
                    val url = request.url.toString()
                    val side1 = url.substring(0,8)
                    val side2 = url.substring(8,url.length)
                    finalURl = side1+"www."+side2
                } catch (e:Exception) {
                }
            } else {
                finalURl = request.url.toString()
            }
            var trimmedUrl = finalURl.replace("en", "")
            if (trimmedUrl.endsWith("/")) {
                trimmedUrl = trimmedUrl.substring(0, trimmedUrl.length - 1)
            }
            Log.e("1234567890","1")
            // Strips the trailing slash from the shared field itself. After the first request,
            // finalloadUrl lacks the slash for both clients and for all later comparisons. The !!
            // assumes onBindViewHolder has already run.
            if (finalloadUrl!!.endsWith("/")) {
                finalloadUrl = finalloadUrl!!.substring(0, finalloadUrl!!.length - 1)
            }
            // An exact match with the start page reloads the request in this same view.
            if (finalloadUrl!! == finalURl && finalURl.startsWith("http")) {
                webview.loadUrl(request.url.toString())
                Log.e("1234567890","1")
                return false
            }
            if (finalloadUrl == trimmedUrl) {
                webview.loadUrl(request.url.toString())
                Log.e("1234567890","1")
                return false
            }
            // Any URL containing "redirect_to" also stays in the view, whatever its host.
            if (finalURl.contains("redirect_to")) {
                webview.loadUrl(request.url.toString())
                Log.e("1234567890","1")
                return false
            }
            // Reached only when the request is not the start page. With a web start URL and a web
            // request, loading is stopped and this block always returns, so none of the checks
            // below run for it. tel:, sms: and intent: URLs never start with "http" after the www
            // step, so they skip this block.
            if (loadUrl.toString().startsWith("http") && finalURl.startsWith("http")) {
                webview.stopLoading()
                try {
                    NewSharedPreference.getInstance().putString("isClickWebview", "0")
                }catch (e:Exception){}
                try {
                    // A request whose URL contains this short host string is opened in another app
                    // through ACTION_VIEW, instead of in the page.
                    if (request.url.toString().contains("m.me")) {
                        webview.stopLoading()
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                        context.startActivity(intent)
                        return false
                    }
                    // For URLs not containing the host string checked here, the first tap since
                    // the last bind passes the URL to CustomerHomeFragment._clickPostEnableWebview
                    // with an empty second argument and flips "isClick" to "1". Later taps stop at
                    // the return below with no hand-off, until the next bind resets the flag.
                    if (!request.url.toString().contains("whatsapp.com")) {
                        if (NewSharedPreference.getInstance().getString("isClick") == "0") {
                            NewSharedPreference.getInstance().putString("isClick", "1")
                            Log.e("isStatus", request.url.toString())
                            CustomerHomeFragment._clickPostEnableWebview(request.url.toString(), "")
                            webview.stopLoading()
                            return false
                        }
                        return false
                    }
                } catch (e:Exception){
                    // If that hand-off throws, the same one-shot hand-off is tried again, and the
                    // method returns false either way.
                    try {
                        if (NewSharedPreference.getInstance().getString("isClick") == "0") {
                            NewSharedPreference.getInstance().putString("isClick", "1")
                            CustomerHomeFragment._clickPostEnableWebview(request.url.toString(), "")
                            webview.stopLoading()
                        }
                        return false
                    } catch (e:Exception){
                        return false
                    }
                }
                // Only URLs containing that host string reach this point. They are stopped and
                // opened in another app through ACTION_VIEW; a missing handler is ignored.
                try {
                    webview.stopLoading()
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString())))
                }catch (e:Exception){
                }
                return false
            }

            // An intent: URL is parsed with URI_INTENT_SCHEME, but the intent itself is not
            // started here. Only its browser_fallback_url is loaded in this view, and only when
            // isWebUrl accepts it, in which case the method returns true. Otherwise control falls
            // through to the checks below.
            if (request.url.toString().startsWith("intent:")) {
                try {
                    val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                        webview.loadUrl(fallbackUrl)
                        return true
                    }
                } catch (e: URISyntaxException) {
                    // Not an intent uri
                }
            }

            // tel: opens the dialer through ACTION_DIAL, which places no call. Removing and
            // re-adding the prefix keeps a single "tel:", so "tel:123" stays "tel:123". When no
            // dialer exists, the exception is printed and the checks continue.
            if(request.url.toString().startsWith("tel:")){
                try {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                    context.startActivity(intent)
                    webview.stopLoading()
                    return false
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

            }
            // sms: opens an ACTION_VIEW intent for the same URI. The method then returns true.
            if(request.url.toString().startsWith("sms:")){
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                if (request.url.toString().startsWith("intent:")) {
                    try {
                        val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                            webview.loadUrl(fallbackUrl)
                            return true
                        }
                    } catch (e: URISyntaxException) {
                        // Not an intent uri
                    }
                }
                if(request.url.toString().startsWith("tel:")){
                    try {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                if(request.url.toString().startsWith("sms:")){
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                return true
            }

            // Every other request is stopped here, for example a web URL seen while loadUrl does
            // not start with "http". If it contains "http" anywhere, it is forwarded with "1" as
            // the second argument, without checking "isClick".
            webview.stopLoading()
            try {
                if (request.url.toString().contains("http")) {
                    webview.stopLoading()
                    Log.e("isStatus", request.url.toString())
                    CustomerHomeFragment._clickPostEnableWebview(request.url.toString(), "1")
                }
            } catch (e:Exception){}
            return false
        }

        /**
         * Runs after each page load in a view using this client; mprogress!! needs updateAppList
         * to have run. Driven by the store's dashboard_screen settings, it injects several groups
         * of scripts. A fixed header, footer and sidebar set runs when show_web_view_header_footer
         * is 0, the header set when the header flag is 0, the footer set when the footer flag is
         * 0, and per-entry scripts for the configured id and class lists.
         */
        override fun onPageFinished(view_: WebView, url: String) {

            mprogress!!.hide()
            try {
            Log.e("1234567890","1")
                    // The combined header/footer flag is read inside its own try, so a missing
                    // store only skips this first group of scripts.
                    val _show_web_view_header_footer =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header_footer


                    // Each snippet is a separate loadUrl call. A snippet that throws in the page
                    // because its element is absent does not stop the ones after it.
                    if (_show_web_view_header_footer == 0) {
                        // Replaces every element with class MagicZoom by a clone whose href is
                        // "#". cloneNode copies attributes but not listeners added with
                        // addEventListener, so the clone drops any script behaviour attached to
                        // the original.
                        view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';"+
                                "                var new_element = old_element.cloneNode(true);"+
                                "old_element.parentNode.replaceChild(new_element, old_element);          }})()")
                        // Removes only the first header element in the document; any later ones
                        // stay.
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]element.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")
                        // The sidebar is hidden with display none rather than removed, so it stays
                        // in the DOM.
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                        view_.loadUrl("javascript:var footer = document.getElementById(\"footer\"); footer.parentNode.removeChild(footer); var header = document.getElementById(\"header-full\"); header.parentNode.removeChild(header);")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
                    }
                }catch (e:Exception){
                }

            // Defaults to 0 when the store data is missing, and 0 triggers the header scripts
            // below, so a store without this setting loses its header.
            var _show_web_view_header: Int? = 0
            try {
                _show_web_view_header =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header
            }catch (e:Exception){
                _show_web_view_header = 0
            }

            // Also defaults to 0 on failure, which turns on the footer removal below.
            var _show_web_view_footer: Int? = 0
            try {
                _show_web_view_footer =
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header
            }catch (e:Exception){
                _show_web_view_footer = 0
            }

                // Comma-separated list from the store's theme. It is split on "," without
                // trimming, so "a, b" yields "a" and " b".
                var _expression_id_e_class: String? = ""
                try {
                    _expression_id_e_class =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.hide_html_element_by_id
                }catch (e:Exception){
                }

                // Same format for class names, also split without trimming.
                var _expression_id_class_E: String? = ""
                try {
                    _expression_id_class_E =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.hide_html_element_by_class
                }catch (e:Exception){
                }

                try {
                    if (_show_web_view_header == 0) {
                        view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';"+
                                "                var new_element = old_element.cloneNode(true);"+
                                "old_element.parentNode.replaceChild(new_element, old_element);          }})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
                    }
                }catch (e:Exception){
                }

                    if (_show_web_view_footer == 0) {
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")
                    }
                    // Runs several scripts per configured entry to hide or remove matching
                    // elements. One of them calls disableSection with the entry, which only works
                    // if the loaded page defines that function. Entries are placed inside
                    // single-quoted JavaScript strings as they are, so an entry must not contain a
                    // quote.
                    if (_expression_id_e_class != "") {
                        val someArray = _expression_id_e_class!!.split(",").toTypedArray()
                        for (_position in someArray.indices) {
                            Log.e("PageHHHH", someArray[_position].toString())
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArray[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:disableSection('"+someArray[_position]+"');")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArray[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArray[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArray[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { document.getElementById('."+someArray[_position]+"').style.display='none';})()")
                            // Hides only the first element carrying the entry as a class; the next
                            // line hides the element whose id is the entry.
                            view_.loadUrl("javascript:(function() { document.getElementsByClassName('" + someArray[_position] + "')[0].style.display='none'; })()")
                            view_.loadUrl("javascript:(function() { document.getElementById('" + someArray[_position] + "').style.display='none';})()")
                            view_.loadUrl("javascript:(function() { document.getElementsByClassName('." + someArray[_position] + "')[0].style.display='none'; })()")
                            view_.loadUrl("javascript:(function() { document.getElementById('." + someArray[_position] + "').style.display='none';})()")
                            view_.loadUrl("javascript:(function() { document.getElementsByClassName('#" + someArray[_position] + "' )[0].style.display='none'; })()")
                            view_.loadUrl("javascript:(function() { document.getElementById('#" + someArray[_position] + "' ).style.display='none';})()")
                            view_.loadUrl("javascript:(window.onload = function() { (elem1 = document.getElementById('" + someArray[_position] + "' )); elem.parentNode.removeChild(elem1); (elem2 = document.getElementById('" + someArray[_position] + "' )); elem2.parentNode.removeChild(elem2); })()")
                        }
                    }
                    // For each configured class, the MagicZoom replacement runs again. Then the
                    // first element whose tag name equals the entry is removed, followed by the
                    // first elements with that class.
                    if (_expression_id_class_E != "") {
                        val someArrayclass = _expression_id_class_E!!.split(",").toTypedArray()
                        for (_position in someArrayclass.indices) {
                            Log.e("positionSize", someArrayclass[_position].toString())

                            view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';"+
                                    "                var new_element = old_element.cloneNode(true);"+
                                    "old_element.parentNode.replaceChild(new_element, old_element);          }})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            // getElementsByClassName returns a live collection, and each call
                            // takes index 0 after the previous removal. These three calls
                            // therefore remove up to the first three elements with that class;
                            // with five matches, two remain.
                            view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                        }
                    }
        }

        /**
         * The String overload only logs and returns false. On a system that calls this overload
         * instead of the request-based one, every navigation loads in the view without any of the
         * routing above.
         */
        override fun shouldOverrideUrlLoading(
            webView: WebView,
            url: String
        ): Boolean {
            Log.e("1234567890","1")
            Log.e("URL_OVERRIDE1", "String" + url)
            Log.e("URL_OVERRIDE1", "YES First")
            Log.e("Yes", "Its fake")
            return false
        }

    }

    /**
     * Client installed by both bind paths. It compares the www form of a request against
     * finalloadUrl and reloads a start-page match in place. Web-to-web taps go to
     * CustomerHomeFragment._clickPostEnableWebview with "1", and URLs containing a particular host
     * string open in another app; the scheme checks at the end can return true. Its onPageFinished
     * injects the same kinds of scripts as YourwebViewTouch, under different conditions.
     */
    inner class YourwebView : WebViewClient() {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("1234567890","1")

            val requestUrl  = request.url.toString()
            var finalURl:String=""

            // www.-prefixed form of the requested URL, empty when it already has www
            if (!requestUrl.contains("www")) {
                try {
                    val side1 = requestUrl.substring(0,8)
                    val side2 = requestUrl.substring(8,requestUrl.length)
                    val sideFinal = side1+"www."+side2
                    finalURl = sideFinal
                } catch (e:Exception) {
                }
            }

                if (finalloadUrl!! == finalURl && finalURl.startsWith("http")){
                    Log.e("1234567890","1")
                    webview.loadUrl(request.url.toString())
                } else{
                    // Both URLs are web URLs, but the request is not the start page. Loading is
                    // stopped and "redirect_to" URLs stay in the view. Otherwise the first tap
                    // since the last bind is forwarded and "isClick" is set to "1". This block
                    // always returns false.
                    if (loadUrl.toString().startsWith("http") && finalURl.startsWith("http")) {
                        Log.e("1234567890","1")
                        webview.stopLoading()
                        try {
                            if (finalURl.contains("redirect_to")) {
                                webview.loadUrl(request.url.toString())
                                Log.e("1234567890","1")
                                return false
                            }
                            if (NewSharedPreference.getInstance().getString("isClick") == "0"){
                                NewSharedPreference.getInstance().putString("isClick", "1")
                                Log.e("isStatus",request.url.toString())
                                CustomerHomeFragment._clickPostEnableWebview(
                                    request.url.toString(), "1"
                                )
                            }
                        } catch (e:java.lang.Exception){}
                        return false
                    }
                    // Anything else whose URL lacks the host string is stopped and forwarded with
                    // "1" on every tap, without the "isClick" check. This includes requests
                    // already written with www, whose finalURl is "".
                    if(!request.url.toString().contains("whatsapp.com")) {
                        webview.stopLoading()
                        Log.e("1234567890",loadUrl!!.toString())
                        Log.e("1234567890",request.url.toString())
                        try {
                            Log.e("isStatus",request.url.toString())
                            CustomerHomeFragment._clickPostEnableWebview(
                                request.url.toString(), "1"
                            )
                        } catch (e:java.lang.Exception){}
                        return false
                    }
                    // URLs containing the host string are stopped and opened in another app
                    // through ACTION_VIEW, then fall through to the scheme checks below.
                    try {
                        webview.stopLoading()
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((request.url.toString()))))
                    }catch (e:Exception){
                    }
                }

                        // Same intent: handling as in YourwebViewTouch: only a web
                        // browser_fallback_url is loaded here, in which case the method returns
                        // true.
                        if (request.url.toString().startsWith("intent:")) {
                            try {
                                val intent =
                                    Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                                    webview.loadUrl(fallbackUrl)
                                    return true
                                }
                            } catch (e: URISyntaxException) {
                                // Not an intent uri
                            }
                        }

                        // tel: and sms: open the dialer and the messaging view as in
                        // YourwebViewTouch; neither branch stops loading here.
                        if (request.url.toString().startsWith("tel:")) {
                            try {
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data =
                                    Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }

                        }
                        if (request.url.toString().startsWith("sms:")) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data =
                                    Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }

                        }
                        // Every case that reaches the end returns true.
                        return true
        }

        /**
         * After each load, hides mprogress (which needs updateAppList to have run) and makes the
         * view visible. It then reads the header and footer flags and the id and class lists
         * before injecting scripts.
         */
        override fun onPageFinished(view_: WebView, url: String) {
            mprogress!!.hide()
            var _show_web_view_header: Int? = 0
            var _show_web_view_footer: Int? = 0
            try {
                Log.e("click", "1")
                view_.visibility = View.VISIBLE
                try {
                    _show_web_view_header =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header
                }catch (e:Exception){
                    // The fixed header, footer and sidebar set runs only when reading
                    // show_web_view_header throws and the combined show_web_view_header_footer
                    // flag is 0. If that second read throws too, the outer catch returns and no
                    // scripts run at all for this page.
                    _show_web_view_header = 0
                    val _show_web_view_header_footer =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header_footer
                    if (_show_web_view_header_footer == 0) {
                        view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';"+
                                "                var new_element = old_element.cloneNode(true);"+
                                "old_element.parentNode.replaceChild(new_element, old_element);          }})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
                    }
                }

                try {
                    _show_web_view_footer =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.show_web_view_header
                }catch (e:Exception){
                    _show_web_view_footer = 0
                }
            }catch (e:Exception){
                // Leaves onPageFinished without any injection; the progress dialog has already
                // been hidden by then.
                return
            }

                var _expression_id_e_class: String?    = ""
                try {
                    _expression_id_e_class =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.hide_html_element_by_id
                }catch (e:Exception){
                }

                var _expression_id_class_E: String?    = ""
                // This try wraps all the injection below, so any failure silently ends it,
                // including a configured list that is null, whose !! throws.
                try {
                try {
                    _expression_id_class_E =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.dashboard_screen!!.hide_html_element_by_class
                }catch (e:Exception){
                }

                try {
                    // A header flag of 0, including the default used when reading failed, runs the
                    // header and sidebar scripts.
                    if (_show_web_view_header == 0) {
                        view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';"+
                                "                var new_element = old_element.cloneNode(true);"+
                                "old_element.parentNode.replaceChild(new_element, old_element);          }})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")
                        view_.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                        view_.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
                    }
                }catch (e:Exception){
                }

                    if (_show_web_view_footer == 0) {
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                        view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")
                    }

                    // Same per-id scripts as in YourwebViewTouch, including the disableSection
                    // call that needs the page to define that function.
                    if (_expression_id_e_class != "") {
                        val someArray = _expression_id_e_class!!.split(",").toTypedArray()
                        for (_position in someArray.indices) {
                            Log.e("PageHHHH", someArray[_position].toString())
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArray[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:disableSection('"+someArray[_position]+"');")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArray[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArray[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArray[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { document.getElementById('."+someArray[_position]+"').style.display='none';})()")
                            view_.loadUrl("javascript:(function() { document.getElementsByClassName('" + someArray[_position] + "')[0].style.display='none'; })()")
                            view_.loadUrl("javascript:(function() { document.getElementById('" + someArray[_position] + "').style.display='none';})()")
                            view_.loadUrl("javascript:(function() { document.getElementsByClassName('." + someArray[_position] + "')[0].style.display='none'; })()")
                            view_.loadUrl("javascript:(function() { document.getElementById('." + someArray[_position] + "').style.display='none';})()")
                            view_.loadUrl("javascript:(function() { document.getElementsByClassName('#" + someArray[_position] + "' )[0].style.display='none'; })()")
                            view_.loadUrl("javascript:(function() { document.getElementById('#" + someArray[_position] + "' ).style.display='none';})()")
                            view_.loadUrl("javascript:(window.onload = function() { (elem1 = document.getElementById('" + someArray[_position] + "' )); elem.parentNode.removeChild(elem1); (elem2 = document.getElementById('" + someArray[_position] + "' )); elem2.parentNode.removeChild(elem2); })()")
                        }
                    }
                    // Split like the id list. For each entry, the first element with exactly that
                    // class is removed, along with lookups that use "." and "#" prefixes.
                    if (_expression_id_class_E != "") {
                        val someArrayclass = _expression_id_class_E!!.split(",").toTypedArray()
                        for (_position in someArrayclass.indices) {
                            Log.e("positionSize", someArrayclass[_position].toString())
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById(''" + someArrayclass[_position] + "'')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('." + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('." + someArrayclass[_position] + "'')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('#" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                            view_.loadUrl("javascript:(function() { var head = document.getElementsById('" + someArrayclass[_position] + "')[0];head.parentNode.removeChild(head);})()")
                        }
                    }
                } catch (e:Exception){

                }

        }

        override fun shouldOverrideUrlLoading(
            webView: WebView,
            url: String
        ): Boolean {
            Log.e("1234567890","1")
            Log.e("URL_OVERRIDE1", "String" + url)
            Log.e("URL_OVERRIDE1", "YES First")
            Log.e("Yes", "Its fake")
            return false
        }


    }

    /**
     * Holds the row's views, looked up once per inflated row. The layout must contain all three
     * ids, because the properties are non-null and a null from findViewById makes construction
     * fail.
     */
    class AppListViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        var progressdrawable: CircularProgressDrawable
        fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {

        }
        /**
         * The WebView used on the single-section path.
         */
        var cmswebviewmain_: TouchyWebView = view.findViewById(R.id.cmswebviewmain_)
        /**
         * The WebView used whenever the enabled count is not 1.
         */
        var _webViewAdpter: WebView = view.findViewById(R.id._webViewAdpter)
        /**
         * Progress bar shared by both WebViews; their chrome clients hide it at progress 100.
         */
        var _progressBarWebView: ProgressBar = view.findViewById(R.id._progressBarWebView)

        init {
            progressdrawable = view.context.getProgressDrawable()
        }
    }


}
