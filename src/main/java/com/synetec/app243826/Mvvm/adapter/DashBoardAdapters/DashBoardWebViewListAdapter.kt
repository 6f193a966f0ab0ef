/*
 * Shows dashboard pages inside WebViews, one RecyclerView row per entry in listCities. Each row
 * holds two WebViews. On every bind the adapter reads the stored dashboard response and counts how
 * many entries have enable equal to "1". If exactly one is enabled, the row uses single-page mode:
 * cmswebviewmain_, sized from the stored screen size, with YourwebViewTouch. Otherwise it uses
 * list mode: _webViewAdpter, at a fixed height, with YourwebView. Bind ends by writing the shared
 * loadUrl and finalloadUrl fields from the first item. Both WebView clients later compare tapped
 * links against these fields to decide whether a link stays in the WebView, opens
 * CustomerCustomPageDetailsActivity, or goes to the dialer, SMS or an intent fallback.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.TouchyWebView
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import java.net.URI
import java.net.URISyntaxException
import java.util.Collections

import okhttp3.Cookie

/**
 * Holds the live list of items and the url state shared by every row. Its inner WebView clients
 * read that state at navigation time, so one adapter instance serves all rows with a single pair
 * of loadUrl and finalloadUrl values.
 */
class DashBoardWebViewListAdapter(
   var listCities: ArrayList<DashboardResponseModel.Values>,
   var context: Context
) :
   RecyclerView.Adapter<DashBoardWebViewListAdapter.AppListViewHolder>() {
   var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapter? = null
   lateinit var settingResponse: List<SettingResponse>
   /**
    * The first item's target_url exactly as stored. It is overwritten at the end of every
    * onBindViewHolder, so it reflects the most recent bind, not the row that owns the WebView.
    */
   var loadUrl: String? = null
   var finalloadUrl: String? = null
   var pageTitle: String? = null
   /**
    * Starts true. onBindViewHolder sets it to false once any bottom menu item has status 1. The
    * only way it returns to true is the exception path of that loop, so a false value carries over
    * to later binds.
    */
   var _bottomMenuItemStatus: Boolean? = true
   var _status: Int? = 0
   /**
    * White label status read from the selected store during single-page binds. It picks the
    * smaller or larger height offset.
    */
   var _whiteLabel: Int? = 0
   /**
    * Rebuilt on each bind from the enable values of the stored dashboard entries. Its count of "1"
    * values chooses single-page or list mode, both here and when the WebView clients are
    * reassigned.
    */
   var arrayListenable: ArrayList<String>? = null



   /**
    * Replaces the contents in place, so the list object given to the constructor is the one that
    * changes. The adapter is not notified here, so rows refresh only when the caller triggers it.
    * Passing listCities itself leaves it empty, because clear runs before addAll.
    */
   fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
      listCities.clear()
      listCities.addAll(newAppList)
      Log.e("checksize", listCities.toString())
   }

   /**
    * Every row inflates the same layout, and that layout carries both WebViews; the binding step
    * decides which one is used.
    */
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      val view = inflater.inflate(R.layout.new_infulate_webview, parent, false)
      return AppListViewHolder(view)
   }

   /**
    * Client for list mode, set on _webViewAdpter. It strips page chrome after load and routes
    * tapped links by comparing them with finalloadUrl.
    */
   inner class YourwebView : WebViewClient() {
      /**
       * Runs after every page load, including pages reached by in-page navigation, so the page
       * chrome is stripped again on each page.
       */
      override fun onPageFinished(view_: WebView, url: String) {

         try {
            // Injection happens only when the selected store's dashboard theme sets
            // show_web_view_header_footer to 0. A missing store, theme or dashboard_screen makes a
            // !! throw, and the empty catch then skips every injection.
            if (NewSharedPreference.getInstance()
                  .getSelectedNewStore()!!.theme!!.dashboard_screen!!.show_web_view_header_footer != null
               && NewSharedPreference.getInstance()
                  .getSelectedNewStore()!!.theme!!.dashboard_screen!!.show_web_view_header_footer == 0
            ) {
               // Replaces each MagicZoom element with a clone whose href is '#'. cloneNode does
               // not copy listeners added with addEventListener, so the clone drops that element's
               // script behaviour and its link target.
               view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');"
                     + "for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';"
                     +"                var new_element = old_element.cloneNode(true);"
                     +"old_element.parentNode.replaceChild(new_element, old_element);"
                     +"          }})()")
               // Each removal is a separate javascript: load, so an error thrown inside one script
               // does not stop the later ones. Each script removes only the first match of its
               // selector.
               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByTagName('header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");
               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByTagName('footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");


               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('sidebar')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");


               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");


               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('.header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('.header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('.footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('.footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('#header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('#header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");


               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('#footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('#footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               // These hide sidebars with display none instead of removing them, so the elements
               // stay in the DOM.
               view_.loadUrl("javascript:(function() { "
                     + "document.getElementsByClassName('sidebar')[0].style.display='none'; "
                     + "})()")

               view_.loadUrl("javascript:(function() { "
                     + "document.getElementById('sidebar').style.display='none';"
                     + "})()")


               view_.loadUrl("javascript:(function() { "
                     + "document.getElementsByClassName('.sidebar')[0].style.display='none'; "
                     + "})()")

               view_.loadUrl("javascript:(function() { "
                     + "document.getElementById('.sidebar').style.display='none';"
                     + "})()")


               view_.loadUrl("javascript:(function() { "
                     + "document.getElementsByClassName('#sidebar')[0].style.display='none'; "
                     + "})()")

               view_.loadUrl("javascript:(function() { "
                     + "document.getElementById('#sidebar').style.display='none';"
                     + "})()")
            }
         } catch (e: Exception) {
         }

      }

      /**
       * Older string-based callback. It only logs and returns false, so the WebView loads the url
       * itself; the link routing lives in the WebResourceRequest overload below.
       */
      override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {

         Log.e("1234567890", "1")
         Log.e("URL_OVERRIDE1", "String" + url)
         Log.e("URL_OVERRIDE1", "YES First")
         Log.e("Yes", "Its fake")

         return false
      }

      @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
      override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
         Log.e("1234567890", "1")
         var url = ""
         try {
            // Insert "www." after the scheme so the url can be compared with finalloadUrl
            url = if (!request.url.toString().contains("www")) request.url.toString()
               .substring(0, 8) + "www." + request.url.toString().substring(8, request.url.toString().length)
            else request.url.toString()
         } catch (e: Exception) {

         }
         // A link equal to finalloadUrl is loaded in this same WebView. Execution then falls
         // through to the scheme checks, none of which match an http url, and ends at return true
         // because the load was already issued here.
         if (finalloadUrl!! == url && url.toString().startsWith("http")) {
            Log.e("1234567890", "1")
            webview.loadUrl(request.url.toString())
         } else if (loadUrl.toString()
               .startsWith("http") && url.toString()
               .startsWith("http")
         ) {
            Log.e("1234567890", "1")
            // Any other http link, while the first item's url is http, stops the current load and
            // opens CustomerCustomPageDetailsActivity. The original url goes into a Bundle under
            // "link", nested under "extra", and the same bundle is passed as start options.
            // Returning false lets the WebView go on with the navigation as well.
            webview.stopLoading()
            val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("link", request.url.toString())
            intent.putExtra("extra", bundle)
            ContextCompat.startActivity(context, Intent(intent), bundle)
            return false
         }
         // For intent: links, the browser_fallback_url extra is loaded in the WebView when
         // present. A url that cannot be parsed, or has no fallback, falls through to return true,
         // so nothing is loaded.
         if (request.url.toString().startsWith("intent:")) {
            try {
               val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
               val fallbackUrl = intent.getStringExtra("browser_fallback_url")
               if (fallbackUrl != null) {
                  webview.loadUrl(fallbackUrl)
                  return true
               }
            } catch (e: URISyntaxException) { //not an intent uri
            }
         }
         // tel: links open the dialer with the number re-prefixed. If no dialer exists, the stack
         // trace is printed and the link is still consumed.
         if (request.url.toString().startsWith("tel:")) {
            try {
               val intent1 = Intent(Intent.ACTION_DIAL)
               intent1.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
               context.startActivity(intent1)
            } catch (exception: ActivityNotFoundException) {
               exception.printStackTrace()
            }
         }
         // sms: links open a viewer for the sms: uri, with the same handling when no app can open
         // it.
         if (request.url.toString().startsWith("sms:")) {
            try {
               val intent1 = Intent(Intent.ACTION_VIEW)
               intent1.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
               context.startActivity(intent1)
            } catch (exception: ActivityNotFoundException) {
               exception.printStackTrace()
            }
         }
         // Every case that reaches here is treated as handled, so the WebView itself does not
         // navigate to non-http schemes or to unmatched urls.
         return true

      }
   }

   /**
    * Client for single-page mode, set on cmswebviewmain_. Its page-load injection is the same as
    * YourwebView's, but its link matching also accepts a variant of the url with "en" removed.
    */
   inner class YourwebViewTouch : WebViewClient() {

      /**
       * Same condition and same scripts as YourwebView.onPageFinished, run against
       * cmswebviewmain_.
       */
      override fun onPageFinished(view_: WebView, url: String) {

         try {
            Log.e("1234567890", "1")
            if (NewSharedPreference.getInstance()
                  .getSelectedNewStore()!!.theme!!.dashboard_screen!!.show_web_view_header_footer != null
               && NewSharedPreference.getInstance()
                  .getSelectedNewStore()!!.theme!!.dashboard_screen!!.show_web_view_header_footer == 0
            ) {
               view_.loadUrl("javascript:(function() { var slides = document.getElementsByClassName('MagicZoom');"
                     + "for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';"
                     +"                var new_element = old_element.cloneNode(true);"
                     +"old_element.parentNode.replaceChild(new_element, old_element);"
                     +"          }})()")
               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByTagName('header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");
               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByTagName('footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");


               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('sidebar')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");


               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");


               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('.header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('.header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('.footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('.footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('#header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('#header')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");


               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsById('#footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "var head = document.getElementsByClassName('#footer')[0];"
                     + "head.parentNode.removeChild(head);"
                     + "})()");

               view_.loadUrl("javascript:(function() { "
                     + "document.getElementsByClassName('sidebar')[0].style.display='none'; "
                     + "})()")

               view_.loadUrl("javascript:(function() { "
                     + "document.getElementById('sidebar').style.display='none';"
                     + "})()")


               view_.loadUrl("javascript:(function() { "
                     + "document.getElementsByClassName('.sidebar')[0].style.display='none'; "
                     + "})()")

               view_.loadUrl("javascript:(function() { "
                     + "document.getElementById('.sidebar').style.display='none';"
                     + "})()")


               view_.loadUrl("javascript:(function() { "
                     + "document.getElementsByClassName('#sidebar')[0].style.display='none'; "
                     + "})()")

               view_.loadUrl("javascript:(function() { "
                     + "document.getElementById('#sidebar').style.display='none';"
                     + "})()")
            }
         } catch (e: Exception) {
         }


      }

      /**
       * Logs and returns false, as in YourwebView; routing is done in the request overload below.
       */
      override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {

         Log.e("1234567890", "1")

         Log.e("URL_OVERRIDE1", "String" + url)

         Log.e("URL_OVERRIDE1", "YES First")
         Log.e("Yes", "Its fake")

         return false
      }

      @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
      override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
         Log.e("1234567890", "1")
         var url = ""
         if (!request.url.toString().contains("www")) {
            try {
               url = request.url.toString()
                  .substring(0, 8) + "www." + request.url.toString().substring(8, request.url.toString().length)
            } catch (e: Exception) {

            }

         } else {
            url = request.url.toString()
         }
         // Variant without "en" and without a trailing slash, compared against the trimmed finalloadUrl
         var strippedUrl = url.toString().replace("en", "")
         if (strippedUrl.endsWith("/")) {
            strippedUrl = strippedUrl.substring(0, strippedUrl.length - 1)
         }

         Log.e("1234567890", "1")
         // Trimming writes back to the shared field, so later calls and other rows see the form
         // without a slash until the next bind appends it again.
         if (finalloadUrl!!.endsWith("/")) {
            finalloadUrl = finalloadUrl!!.substring(0, finalloadUrl!!.length - 1)
         }
         // An exact match or a match with "en" removed loads the request url in this WebView and
         // returns false. Note that url still carries its trailing slash in the exact comparison.
         if (finalloadUrl!! == url.toString()
            && url.toString().startsWith("http")
         ) {
            webview.loadUrl(request.url.toString())
            Log.e("1234567890", "1")
            return false
         } else if (finalloadUrl == strippedUrl) {
            webview.loadUrl(request.url.toString())
            Log.e("1234567890", "1")
            return false
         } else if (loadUrl.toString()
               .startsWith("http")
            && url.toString()
               .startsWith("http")
         ) {
            // Other http links open CustomerCustomPageDetailsActivity exactly as in YourwebView.
            webview.stopLoading()
            val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("link", request.url.toString())
            intent.putExtra("extra", bundle)
            ContextCompat.startActivity(context, Intent(intent), bundle)
            return false
         }
         // The intent:, tel: and sms: handling below mirrors YourwebView and ends in return true.
         if (request.url.toString().startsWith("intent:")) {
            try {
               val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
               val fallbackUrl = intent.getStringExtra("browser_fallback_url")
               if (fallbackUrl != null) {
                  webview.loadUrl(fallbackUrl)
                  return true
               }
            } catch (e: URISyntaxException) { //not an intent uri
            }
         }
         if (request.url.toString().startsWith("tel:")) {
            try {
               val intent1 = Intent(Intent.ACTION_DIAL)
               intent1.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
               context.startActivity(intent1)
            } catch (exception: ActivityNotFoundException) {
               exception.printStackTrace()
            }
         }
         if (request.url.toString().startsWith("sms:")) {
            try {
               val intent1 = Intent(Intent.ACTION_VIEW)
               intent1.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
               context.startActivity(intent1)
            } catch (exception: ActivityNotFoundException) {
               exception.printStackTrace()
            }
         }
         return true
      }
   }

   /**
    * One row per entry in listCities, although several bind steps use only the first entry.
    */
   override fun getItemCount(): Int {
      return listCities.size
   }

   /**
    * Does the whole setup on every bind: it chooses the mode and its size, loads both WebViews,
    * sets an optional login cookie, applies settings, assigns the clients and finally refreshes
    * loadUrl and finalloadUrl. The clients depend on that last step, because they apply !! to
    * finalloadUrl.
    */
   override fun onBindViewHolder(
      holder: AppListViewHolder,
      position: Int
   ) {
      // Built only when a cookie hash is stored.
      var cookie: Cookie? = null

      // The stored dashboard response is parsed afresh on each bind. It is used only for its
      // enable flags, not for the row contents.
      val responseDashBoardData = NewSharedPreference
         .getInstance().getString("responseDashBoardData")
      val responseData: Array<DashboardResponseModel> =
         Gson().fromJson(responseDashBoardData, Array<DashboardResponseModel>::class.java)

      val list = responseData.toList()


      // True when any listed social link field differs from "". A null field also counts, since
      // null != "" is true in Kotlin. Any missing parent object throws, and the catch leaves the
      // value false.
      var hasSocialLinks = false
      try {
         if (NewSharedPreference.getInstance()
               .getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook != ""
            || NewSharedPreference.getInstance()
               .getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.twitter != ""
            || NewSharedPreference.getInstance()
               .getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.instagram != ""
            || NewSharedPreference.getInstance()
               .getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.instagram != ""
            || NewSharedPreference.getInstance()
               .getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.pintrest != ""
            || NewSharedPreference.getInstance()
               .getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.youtube != ""
            || NewSharedPreference.getInstance()
               .getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.youtube != ""
         ) {
            hasSocialLinks = true
         }
      } catch (e: Exception) {

      }

      try {
         // Scans the selected store's bottom menu items. Any item with status 1 marks the menu as
         // in use.
         for (i in 0 until NewSharedPreference.getInstance()
            .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {

            if (NewSharedPreference.getInstance()
                  .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i]
                  .status == 1
            ) {
               _bottomMenuItemStatus = false
            }
         }
      } catch (e: Exception) {
         // A missing menu structure counts as no active menu.
         _bottomMenuItemStatus = true
      }




      try {
         // Fresh list each bind, so counts from earlier binds do not accumulate.
         arrayListenable = ArrayList<String>()
         for (i in 0 until list.size) {
            arrayListenable!!.add(list[i].enable.toString())
         }
         // Counts entries whose enable prints as "1". Enable values of 1, 0 and 1 give 2, which
         // selects list mode; exactly 1 selects single-page mode.
         val arrayValue = Collections.frequency(arrayListenable, "1")
         Log.e("arrayListenable", "" + arrayValue.toString())
         if (arrayValue == 1) {
            val yourwebViewTouch = YourwebViewTouch()
            holder.cmswebviewmain_.webViewClient = yourwebViewTouch

            Log.e(
               "adbScreenSize", "" + NewSharedPreference
                  .getInstance().getInt(Constants.screenSize, 0).toString()
            )
            // If any part of the chain is missing, _whiteLabel keeps its previous value.
            try {
               _whiteLabel =
                  NewSharedPreference
                     .getInstance()
                     .getSelectedNewStore()!!.theme!!.subscription_add_ons!!.white_label_feature!!.status
            } catch (e: Exception) {

            }

            // Height is the stored screen size minus an offset chosen by social links, then bottom
            // menu state, then white label. With a screen size of 2000, social links present and
            // _whiteLabel 0, the height is 2000 - 390 = 1610. With no social links, no active menu
            // and _whiteLabel 1, it is 2000 - 0 = 2000.
            if (hasSocialLinks) {
               if (_whiteLabel!! == 0) {
                  holder.cmswebviewmain_.layoutParams.height =
                     NewSharedPreference
                        .getInstance()
                        .getInt(Constants.screenSize, 0) - 390
               } else {
                  holder.cmswebviewmain_.layoutParams.height =
                     NewSharedPreference
                        .getInstance()
                        .getInt(Constants.screenSize, 0) - 330
               }
            } else if (_bottomMenuItemStatus == false) {
               if (_whiteLabel!! == 0) {
                  holder.cmswebviewmain_.layoutParams.height =
                     NewSharedPreference
                        .getInstance()
                        .getInt(Constants.screenSize, 0) - 280
               } else {
                  holder.cmswebviewmain_.layoutParams.height =
                     NewSharedPreference
                        .getInstance()
                        .getInt(Constants.screenSize, 0) - 200
               }
            } else if (_bottomMenuItemStatus == true) {
               if (_whiteLabel!! == 0) {
                  holder.cmswebviewmain_.layoutParams.height =
                     NewSharedPreference
                        .getInstance()
                        .getInt(Constants.screenSize, 0) - 160
               } else {
                  holder.cmswebviewmain_.layoutParams.height =
                     NewSharedPreference
                        .getInstance()
                        .getInt(Constants.screenSize, 0) - 0
               }
            } else {
               // Reached only when _bottomMenuItemStatus is null.
               holder.cmswebviewmain_.layoutParams.height =
                  NewSharedPreference
                     .getInstance()
                     .getInt(Constants.screenSize, 0) - 70
            }
         } else {
            // List mode gives both WebViews the same fixed pixel height and puts YourwebView on
            // _webViewAdpter. Any exception in this block skips sizing and client setup and only
            // logs.
            holder.cmswebviewmain_.layoutParams.height = 4500
            holder._webViewAdpter.layoutParams.height = 4500
            val yourwebView = YourwebView()
            holder._webViewAdpter.webViewClient = yourwebView
         }
      } catch (e: Exception) {
         Log.e("arrayListenable", "Nothing")
      }



      // When offline, NoInternetActivityNew is started instead of loading. Unlike the other loads,
      // this one uses the row's own position.
      if (!Helper.isConnected(context)) {
         val intent = Intent(context, NoInternetActivityNew::class.java)
         context.startActivity(intent)
      } else {
         // Each row loads the target_url of the item at its own position.
         holder._webViewAdpter.loadUrl(listCities.get(position).target_url.toString())
      }




            // Cookie setup runs only when a cookie hash is stored. A malformed first-item url, or
            // one without a host, makes URI or Cookie.Builder throw, and the catch then skips all
            // cookie setup.
            try {
               if (NewSharedPreference.getInstance()
                     .getString(Const.cookie_hash) != ""
               ) {

                  // The cookie domain always comes from the first item's url, whatever the row
                  // position.
                  val host = URI(listCities.get(0).target_url.toString()).host



                  val key = NewSharedPreference.getInstance()
                     .getString(Const.cookie_hash)
                  // The cookie name is "wordpress_logged_in_" followed by the stored hash, and its
                  // value is the separately stored login value, scoped to path "/".
                  cookie = Cookie.Builder().domain(host).name("wordpress_logged_in_$key")
                 .path("/").value(
                     NewSharedPreference.getInstance()
                        .getString(Const.wordpress_logged_in_)
                  ).build()


                  val wordpressCookie = Cookie.Builder().domain(host).name(
                     "wordpress_" +
                           NewSharedPreference.getInstance().getString(Const.wordpress_)
                  ).path("/").value(
                     NewSharedPreference.getInstance().getString(Const.wordpress_)).build()

                  // CookieSyncManager needs createInstance before getInstance().sync() is called
                  // below.
                  CookieSyncManager.createInstance(context)
                  val cookieManager = CookieManager.getInstance()
                  // Third-party cookies are enabled per WebView on Lollipop and later. Older
                  // versions only get the global accept flag.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                     cookieManager.setAcceptThirdPartyCookies(holder._webViewAdpter, true)
                     cookieManager.setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)

                  } else {
                     cookieManager.setAcceptCookie(true)
                  }
                  // Clears every stored WebView cookie before the login cookie is added, so only
                  // that cookie is set by this step.
                  cookieManager.removeAllCookie()

                  var cookieString = ""
                  // Sets the cookie as name=value; domain=host, first by domain and then, at the
                  // next step, by the full first-item url.
                  if (cookie != null) {
                     cookieString = (cookie.name + "=" + cookie.value + "; domain="
                           + cookie.domain)
                     cookieManager.setCookie(cookie.domain, cookieString)
                     CookieSyncManager.getInstance().sync()
                  }


                  val cookieManager1 = CookieManager.getInstance()

                  cookieManager1.setCookie(listCities.get(0).target_url.toString(), cookieString)
                  try {
                     // Recounts the enable flags, so third-party cookies are enabled again for the
                     // WebView of the active mode.
                     arrayListenable = ArrayList<String>()
                     for (i in 0 until list.size) {
                        arrayListenable!!.add(list[i].enable.toString())
                     }
                     val arrayValue = Collections.frequency(arrayListenable, "1")
                     Log.e("arrayListenable", "" + arrayValue.toString())
                     if (arrayValue == 1) {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)
                     } else {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(holder._webViewAdpter, true)
                     }
                  } catch (e: Exception) {

                  }
               }
            } catch (e: Exception) {
               e.printStackTrace()
            }


      // Settings are applied on each bind. They are applied after _webViewAdpter.loadUrl has been
      // called above.
      holder._webViewAdpter.settings.javaScriptEnabled = true
      holder._webViewAdpter.settings.allowContentAccess = true
      holder.cmswebviewmain_.settings.allowContentAccess = true
      holder._webViewAdpter.settings.domStorageEnabled = true
      holder._webViewAdpter.settings.defaultZoom = WebSettings.ZoomDensity.FAR
      holder._webViewAdpter.settings.allowFileAccess = false
      // LOAD_NO_CACHE makes the WebView fetch pages from the network instead of its cache.
      holder._webViewAdpter.settings.cacheMode = WebSettings.LOAD_NO_CACHE
      holder._webViewAdpter.settings.setAppCacheEnabled(true)
      holder._webViewAdpter.settings.setSupportMultipleWindows(true);
      // Clearing form data and history on each bind means back navigation does not return to pages
      // from an earlier bind.
      holder._webViewAdpter.clearFormData()
      holder._webViewAdpter.clearHistory()
      holder._webViewAdpter.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
      holder._webViewAdpter.isHorizontalScrollBarEnabled = false
      holder._webViewAdpter.isVerticalScrollBarEnabled = false
      holder._webViewAdpter.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
      holder._webViewAdpter.settings.setLoadsImagesAutomatically(true);
      holder._webViewAdpter.settings.setJavaScriptCanOpenWindowsAutomatically(true)
      holder._webViewAdpter.overScrollMode = View.OVER_SCROLL_NEVER

      // cmswebviewmain_ always loads the first item, and only after the cookie step above has run.
      if (!Helper.isConnected(context)) {
         val intent = Intent(context, NoInternetActivityNew::class.java)
         context.startActivity(intent)
      } else {
         holder.cmswebviewmain_.loadUrl(listCities.get(0).target_url.toString())
      }

      // These set YourwebViewTouch or YourwebView for the current mode, so their header and
      // footer stripping and their link routing stay in effect.
      val singleEntry = Collections.frequency(arrayListenable, "1") == 1
      // The count is taken from arrayListenable as left by the bind. The WebView not used in the
      // chosen mode gets a plain WebViewClient, which does no stripping or routing.
      holder.cmswebviewmain_.webViewClient = if (singleEntry) YourwebViewTouch() else WebViewClient()
      holder._webViewAdpter.webViewClient = if (singleEntry) WebViewClient() else YourwebView()
      holder._webViewAdpter.settings.setSavePassword(true)
      holder.cmswebviewmain_.settings.javaScriptEnabled = true
      holder.cmswebviewmain_.settings.domStorageEnabled = true
      holder.cmswebviewmain_.settings.setSavePassword(true)
      holder.cmswebviewmain_.settings.defaultZoom = WebSettings.ZoomDensity.FAR
      holder.cmswebviewmain_.clearFormData()
      holder.cmswebviewmain_.clearHistory()
      holder.cmswebviewmain_.settings.setAppCacheEnabled(true)
      holder.cmswebviewmain_.settings.allowFileAccess = false
      holder.cmswebviewmain_.settings.cacheMode = WebSettings.LOAD_NO_CACHE
      holder.cmswebviewmain_.isHorizontalScrollBarEnabled = false
      holder.cmswebviewmain_.settings.setSupportMultipleWindows(true);
      holder.cmswebviewmain_.isVerticalScrollBarEnabled = false
      holder.cmswebviewmain_.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
      holder.cmswebviewmain_.settings.setLoadsImagesAutomatically(true);
      holder.cmswebviewmain_.settings.setJavaScriptCanOpenWindowsAutomatically(true)
      holder.cmswebviewmain_.overScrollMode = View.OVER_SCROLL_NEVER


      loadUrl = listCities.get(0).target_url.toString()
      if (loadUrl.toString().endsWith("/")) {
         finalloadUrl = loadUrl
      } else {
         finalloadUrl = "$loadUrl/"
      }
      // Insert "www." after the scheme so it matches the urls built in shouldOverrideUrlLoading
      if (!finalloadUrl!!.contains("www")) {
         // Assumes the inserted position falls right after the scheme, as in the https example
         // above. finalloadUrl values shorter than the substring bounds throw here, outside any
         // try.
         finalloadUrl = finalloadUrl!!.substring(0, 8) + "www." + finalloadUrl!!.substring(8, finalloadUrl.toString().length)
      }






   }

   /**
    * Looks up both WebViews and both progress bars once per inflated row. The adapter itself uses
    * only the two WebViews.
    */
   class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      var _progressBarWebView = view.findViewById<ProgressBar>(R.id._progressBarWebView)
      var _productProgress = view.findViewById<ProgressBar>(R.id._productProgress)
      /**
       * A progress drawable is created for each holder from the row's context.
       */
      var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)
      var cmswebviewmain_ = view.findViewById<TouchyWebView>(R.id.cmswebviewmain_)
      var _webViewAdpter = view.findViewById<WebView>(R.id._webViewAdpter)

      fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {

      }

   }
}
