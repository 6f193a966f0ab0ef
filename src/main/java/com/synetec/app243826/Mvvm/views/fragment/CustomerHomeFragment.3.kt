package com.synetec.app243826.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardBannerAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardBlogAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardBlogBannerListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardNewBlogAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardNewProductListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardProductCategoryAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter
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
import kotlin.collections.toList
import kotlin.text.equals
import kotlin.jvm.internal.Ref

// This file shows part 3 of 18 of the class CustomerHomeFragment.
// This part holds the home screen setup: it reads the dashboard data,
// hands each section to its adapter, and wires the social icons.
// Members declared in other parts and used here:
//   var dashboardResponseModel: List<DashboardResponseModel>
//   private fun onDashBoardDataSet(position: String, i: Int, activity: Activity)
//   private fun setupHome_lambda_0(customerHomeFragment: CustomerHomeFragment, view: View)
//   private fun setupHome_lambda_1(customerHomeFragment: CustomerHomeFragment, linkedin: Ref.ObjectRef<String?>, view: View)
//   private fun setupHome_lambda_2(customerHomeFragment: CustomerHomeFragment, instagram: Ref.ObjectRef<String?>, view: View)
//   private fun setupHome_lambda_3(customerHomeFragment: CustomerHomeFragment, twitter: Ref.ObjectRef<String?>, view: View)
//   private fun setupHome_lambda_4(customerHomeFragment: CustomerHomeFragment, pintrest: Ref.ObjectRef<String?>, view: View)
//   private fun setupHome_lambda_5(customerHomeFragment: CustomerHomeFragment, youtube: Ref.ObjectRef<String?>, view: View)
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
    ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    private var dashBoardBannerAdapter: DashBoardBannerAdapter? = null
    private var dashBoardFeaturesAdapter: DashBoardFeaturesAdapter? = null
    private var dashBoardSaleProductAdapter: DashBoardSaleProductAdapter? = null
    private var dashboardProductCategoryAdapter: DashBoardProductCategoryAdapter? = null
    private var dashBoardNewBlogAdapter: DashBoardNewBlogAdapter? = null
    private var dashBoardBlogAdapter: DashBoardBlogAdapter? = null
    private var dashBoardPopularBlogAdapter: DashBoardPopularBlogAdapter? = null
    private var dashBoardNewProductListAdapter: DashBoardNewProductListAdapter? = null
    private var dashBoardAllPagesAdapter: DashBoardAllPagesAdapter? = null
    private var dashBoardBlogBannerListAdapter: DashBoardBlogBannerListAdapter? = null
    private var dashBoardWebViewAdapter: DashBoardWebViewAdapter? = null
    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    /**
     * This list holds one "1" for each enabled section. It is used only to count how many sections
     * are enabled.
     */
    private var arrayListenable: ArrayList<String>? = arrayListOf()
    /**
     * These are the separator views between home sections. They are hidden together when only one
     * section is enabled.
     */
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
    private lateinit var googlePlus: ImageView
    private lateinit var instagram: ImageView
    private lateinit var linkdIn: ImageView
    private lateinit var pintrest: ImageView
    private lateinit var twitter: ImageView
    private lateinit var youtube: ImageView
    /**
     * This is the row that holds the social icons. It is made visible as soon as any one link is
     * non-empty.
     */
    private lateinit var socialIconLinear: LinearLayout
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

    /**
     * This fills the home screen from the cached dashboard response. It routes each section to its
     * adapter, applies section positions, hides the separators when only one section is enabled,
     * and shows the social icons that have links. Each adapter and view used here must already be
     * set before this is called.
     */
    fun setupHome() {

        // Parses the dashboard JSON stored in shared preferences as an array of sections. Gson
        // returns null for a missing or empty string, and toList() then throws here, outside any
        // try, so setupHome fails before any adapter is filled.
        dashboardResponseModel =
            Gson().fromJson(NewSharedPreference.instance.getString("responseDashBoardData"), Array<DashboardResponseModel>::class.java).toList()
        // One outer try covers every section. An adapter that is still null fails on !!, and the
        // sections after it in the list are then never handed to their adapters.
        try {
            // A section is routed by its item_type string. A type that matches none of the checks
            // below is ignored, and a repeated type updates the same adapter again.
            for (i in dashboardResponseModel.indices) {
                if(dashboardResponseModel[i].item_type.toString()=="main_banner") {
                    // Banner, pages, cart and recently viewed sections are passed on even when
                    // their value is empty or null, because they have no emptiness check.
                    dashBoardBannerAdapter!!.updateAppList(dashboardResponseModel[i])
                }
                if(dashboardResponseModel[i].item_type.toString()=="new_pages") {
                    dashBoardAllPagesAdapter!!.updateAppList(dashboardResponseModel[i])
                }
                if(dashboardResponseModel[i].item_type.toString()=="featured_products") {
                    try {
                        // If value is null, !! throws, the local catch swallows it, and this
                        // section is skipped without stopping the loop.
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardFeaturesAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="sale_products") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardSaleProductAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="new_blogs") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardNewBlogAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="blog_categories") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardBlogAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="product_categories") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            // A category with a null slug does not match "uncategorized", so it
                            // also triggers an update.
                            for (j in dashboardResponseModel[i].value!!.indices) {
                                // The adapter gets the whole section once for each category whose
                                // slug is not "uncategorized", not once per section. With three
                                // categories, one of them "uncategorized", updateAppList runs
                                // twice with the same section and label.
                                if (!dashboardResponseModel[i].value!![j].slug.equals("uncategorized")){
                                    dashboardProductCategoryAdapter!!.updateAppList(
                                        dashboardResponseModel[i],
                                        dashboardResponseModel[i].label.toString()
                                    )
                                }
                            }
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="sticky_blogs") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardPopularBlogAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="blog_banner") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardBlogBannerListAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="new_products") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardNewProductListAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="web_view") {
                    try {
                        if (dashboardResponseModel[i].value!!.isNotEmpty()){
                            dashBoardWebViewAdapter!!.updateAppList(dashboardResponseModel[i])
                        }
                    }catch (e:Exception){

                    }
                }
                if(dashboardResponseModel[i].item_type.toString()=="cart") {
                    dashBoardCartAdapter!!.updateAppList(dashboardResponseModel[i])
                }
                if (dashboardResponseModel[i].item_type.toString() == "recently_viewed_products") {
                    dashBoardRecentViewAdapter!!.updateAppList(dashboardResponseModel[i])
                }
            }
        }catch (e:Exception ){
            e.printStackTrace()
        }
        // A second pass, run after every adapter has been filled, hands each section's position
        // and index to onDashBoardDataSet. A null position or a failure inside that call is logged
        // and skips only that section.
        for (i in dashboardResponseModel.indices) {
            try {
                Log.e("firstposition", dashboardResponseModel[i].position!!.toString())
                // requireActivity() throws when the fragment is not attached, and the catch around
                // it turns that into the same log line for every section.
                onDashBoardDataSet(dashboardResponseModel[i].position!!.toString(), i, requireActivity())
            } catch (e: Exception) {
                Log.e("Fail", "FailHpo Gya")
            }
        }
        try {
            for (i in dashboardResponseModel.indices) {
                // A null enable is skipped, and any value other than 1 adds nothing, so only
                // enabled sections are counted.
                if(dashboardResponseModel[i].enable!=null)
                if(dashboardResponseModel[i].enable==1){
                    arrayListenable!!.add(dashboardResponseModel[i].enable.toString())
                }
            }
            // With only one enabled section the separators are hidden
            if (Collections.frequency(arrayListenable, "1")==1){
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
        }catch (e:Exception){

        }
        // Every link goes through the same !! chain on the selected store's theme settings. If any
        // step is null, the whole block exits, so no icon is shown and no click listener is set.
        try {
            val facebookstr =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook
            val googlestr =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.google
            // These links are held in Ref.ObjectRef boxes because the click lambdas take the box,
            // not the string. Facebook and Google are plain locals, and Facebook's handler takes
            // no link at all.
            val twitterstr = Ref.ObjectRef<String?>()
            twitterstr.element =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.twitter
            val instagramstr = Ref.ObjectRef<String?>()
            instagramstr.element =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.instagram
            val pintreststr = Ref.ObjectRef<String?>()
            pintreststr.element =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.pintrest
            val youtubestr = Ref.ObjectRef<String?>()
            youtubestr.element =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.youtube
            val linkedinstr = Ref.ObjectRef<String?>()
            linkedinstr.element =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.linkedin
            // An icon, and the row that holds it, become visible only when its link is not the
            // empty string. A null link is also not equal to "", so it still shows the icon.
            // Nothing here hides an icon, so any visibility set earlier remains in place.
            if (!facebookstr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                facebook.visibility = View.VISIBLE
            }
            if (!googlestr.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                googlePlus.visibility = View.VISIBLE
            }
            if (!twitterstr.element.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                twitter.visibility = View.VISIBLE
            }
            if (!instagramstr.element.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }
            if (!instagramstr.element.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                instagram.visibility = View.VISIBLE
            }
            if (!pintreststr.element.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                pintrest.visibility = View.VISIBLE
            }
            if (!youtubestr.element.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                youtube.visibility = View.VISIBLE
            }
            if (!linkedinstr.element.equals("")) {
                socialIconLinear.visibility = View.VISIBLE
                linkdIn.visibility = View.VISIBLE
            }
            // Listeners are set on all six icons whether or not they were made visible. The Google
            // icon gets no listener here.
            facebook.setOnClickListener { setupHome_lambda_0(this, it) }
            linkdIn.setOnClickListener { setupHome_lambda_1(this, linkedinstr, it) }
            instagram.setOnClickListener { setupHome_lambda_2(this, instagramstr, it) }
            twitter.setOnClickListener { setupHome_lambda_3(this, twitterstr, it) }
            pintrest.setOnClickListener { setupHome_lambda_4(this, pintreststr, it) }
            youtube.setOnClickListener { setupHome_lambda_5(this, youtubestr, it) }
        } catch (e: Exception) {

        }
        Log.e("DoneYet", "Done")
        // Nested scrolling is turned off on every list so they scroll with the outer page instead
        // of on their own. This always runs, because it sits outside the try blocks above, unless
        // the JSON parse at the top has already failed.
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
