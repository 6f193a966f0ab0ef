package com.synetec.app243826.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardWebViewAdapter
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlog
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlogCategory
import com.synetec.app243826.Mvvm.presenter.ClickHomeCart
import com.synetec.app243826.Mvvm.presenter.ClickHomePageMore
import com.synetec.app243826.Mvvm.presenter.ClickHomeProductCategory
import com.synetec.app243826.Mvvm.presenter.ClickHomeSaleProductCategory
import com.synetec.app243826.Mvvm.presenter.ClickIndividualProductCategory
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.presenter.WebviewclickAdapter
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import java.util.ArrayList
import java.util.Collections

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory, WebviewclickAdapter {

    private lateinit var recyclerView1: RecyclerView
    private lateinit var recyclerView2: RecyclerView
    private lateinit var recyclerView3: RecyclerView
    private lateinit var recyclerView4: RecyclerView
    private lateinit var recyclerView5: RecyclerView
    private lateinit var recyclerView6: RecyclerView
    private lateinit var recyclerView7: RecyclerView
    private lateinit var recyclerView8: RecyclerView
    private lateinit var recyclerView9: RecyclerView
    private lateinit var recyclerView10: RecyclerView
    private lateinit var recyclerView11: RecyclerView
    private lateinit var recyclerView12: RecyclerView
    private lateinit var recyclerView13: RecyclerView

    private lateinit var _view1: View
    private lateinit var _view2: View
    private lateinit var _view3: View
    private lateinit var _view4: View
    private lateinit var _view5: View
    private lateinit var _view6: View
    private lateinit var _view7: View
    private lateinit var _view8: View
    private lateinit var _view9: View
    private lateinit var _view10: View
    private lateinit var _view11: View
    private lateinit var _view12: View
    private lateinit var facebook: ImageView
    private lateinit var instagram: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var twitter : ImageView
    private lateinit var linkdIn:ImageView
    private lateinit var googlePlus :ImageView
    private lateinit var youtube : ImageView
    private var  arrayListenable:ArrayList<String>? = null
    private lateinit var socialIconLinear:LinearLayout
    private var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null

    /**
     * Builds the home screen from the dashboard sections cached in preferences: web-view content
     * first, then each section by its position, then dividers, social icons and scrolling flags.
     */
    fun setupHomefor()
{
        val responseDashBoardData = NewSharedPreference.getInstance().getString("responseDashBoardData")
        // The cached value is a JSON array of sections, parsed straight into an array and then
        // kept as a list.
        val itemModel = Gson().fromJson(responseDashBoardData, Array<DashboardResponseModel>::class.java)
        dashboardResponseModel = itemModel.toList()
try {
    for (i in dashboardResponseModel.indices){
        // Only sections whose item type is "web_view" go to the web-view adapter; other types are
        // handled by position further down.
        if (dashboardResponseModel[i].item_type.toString().equals("web_view")) {
            try {
                val value = dashboardResponseModel[i].value
                // A null value throws here and an empty one is skipped, so in both cases the
                // adapter is left unchanged for that section.
                if (!value!!.isEmpty()) {
                    dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[i])
                }
            }catch (e:Exception){}
        }
    }

}catch (e:Exception){
    e.printStackTrace()
}
        for ( i in dashboardResponseModel.indices){

             try {
                 Log.e("firstposition",dashboardResponseModel[i].position!!.toString())
                 // Each section is dispatched with its position and its index in the list. The
                 // catch is per section, so one failing section is logged and the rest are still
                 // set up.
                 onDashBoardDataSetforone(dashboardResponseModel[i].position!!.toString(),i,requireActivity())
                }catch (e:Exception){
                    Log.e("Fail","FailHpo Gya")
               }
            }

            try{
            for (i in dashboardResponseModel.indices){
                    // Only sections with enable equal to 1 are counted. The list ends up holding
                    // one "1" per enabled section, which the frequency check below counts.
                    if (dashboardResponseModel[i].enable == 1) {
                        arrayListenable!!.add(dashboardResponseModel[i].enable.toString())
                    }
                }

            // with only one enabled section the dividers are hidden
            if (Collections.frequency(arrayListenable, "1") == 1) {
                _view1.visibility = View.GONE
                _view2.visibility = View.GONE
                _view3.visibility = View.GONE
                _view4.visibility = View.GONE
                _view5.visibility = View.GONE
                _view6.visibility = View.GONE
                _view7.visibility = View.GONE
                _view8.visibility = View.GONE
                _view9.visibility = View.GONE
                _view10.visibility = View.GONE
                _view11.visibility = View.GONE
                _view12.visibility = View.GONE

            }
      }


            catch (e:Exception){}
      try {
          // Each link is read through the full chain from the selected store. If any step is null,
          // the whole block is skipped, so no icon is shown and no click listener is set.
          val appSocialLinksFb = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
          val appSocialLinksGoogle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.google
          var appSocialLinksTwitter = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.twitter
          var appSocialLinksInsta = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.instagram
          var appSocialLinksPinterest = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.pintrest
          var appSocialLinksUtube = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.youtube
          var appSocialLinksLinkedin = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.linkedin

          // An empty link hides that icon. The icon row is shown as soon as any one link is
          // non-empty, and it is never hidden again here.
          if (!appSocialLinksFb.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              facebook.visibility = View.VISIBLE
          }
          if (!appSocialLinksGoogle.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              googlePlus.visibility = View.VISIBLE
          }
          if (!appSocialLinksTwitter.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              twitter.visibility = View.VISIBLE
          }
          if (!appSocialLinksInsta.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              instagram.visibility = View.VISIBLE
          }
          if (!appSocialLinksInsta.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              instagram.visibility = View.VISIBLE
          }
          if (!appSocialLinksPinterest.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              pintrest.visibility = View.VISIBLE
          }
          if (!appSocialLinksUtube.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              youtube.visibility = View.VISIBLE
          }
          if (!appSocialLinksLinkedin.equals("")) {
              socialIconLinear.visibility = View.VISIBLE
              linkdIn.visibility = View.VISIBLE
          }

       // Each icon opens its own link through the same web-view handler. The links are captured
       // when this method runs, so later changes in preferences are not picked up until it runs
       // again.
       facebook.setOnClickListener {


           onInstaWebView(appSocialLinksFb)}
       linkdIn.setOnClickListener {  onInstaWebView(appSocialLinksLinkedin)}
       instagram.setOnClickListener {  onInstaWebView(appSocialLinksInsta)}
       twitter.setOnClickListener {  onInstaWebView(appSocialLinksTwitter)}
       pintrest.setOnClickListener {  onInstaWebView(appSocialLinksPinterest)}
       youtube.setOnClickListener {  onInstaWebView(appSocialLinksUtube)}



      }catch (e:Exception){}

        Log.e("DoneYet","Done")

    // Nested scrolling is turned off on every list so that each one moves with the enclosing
    // scroll instead of taking scroll gestures itself.
    recyclerView1.isNestedScrollingEnabled = false
    recyclerView2.isNestedScrollingEnabled = false
    recyclerView3.isNestedScrollingEnabled = false
    recyclerView4.isNestedScrollingEnabled = false
    recyclerView5.isNestedScrollingEnabled = false
    recyclerView6.isNestedScrollingEnabled = false
    recyclerView7.isNestedScrollingEnabled = false
    recyclerView8.isNestedScrollingEnabled = false
    recyclerView9.isNestedScrollingEnabled = false
    recyclerView10.isNestedScrollingEnabled = false
    recyclerView11.isNestedScrollingEnabled = false
    recyclerView12.isNestedScrollingEnabled = false
    recyclerView13.isNestedScrollingEnabled = false



    }
}
