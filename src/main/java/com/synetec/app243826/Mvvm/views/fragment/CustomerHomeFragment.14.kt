package com.synetec.app243826.Mvvm.views.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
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
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerHomeFragment : Fragment(),
    PageClickInterface,
    BlogClickInterface, ClickHomeProductCategory, ClickHomeSaleProductCategory,
    ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory, WebviewclickAdapter {

    companion object {
        /**
         * Static fields outlive the fragment, so a held TextView keeps its view hierarchy in
         * memory until replaced.
         */
        private var cartMarker: TextView? = null
        private var manager: FragmentManager? = null
        fun getCartMarker(): TextView? {
            return cartMarker
        }
    }

    private lateinit var blogViewModel: BlogListViewModel
    private lateinit var viewModel: PageDetailsViewModel
    private var arrCartData: ArrayList<CartTableEntity?> = ArrayList()
    private var blogValue = ""
    private var blogId = ""
    private var blogTitle = ""

    override fun adapterClick(value:String,id:String,title:String) {
        when(value){
            "page"->{
                // id and title go into the query unencoded, so an & or = in the title adds extra
                // parameters.
                viewModel.fetchPageData_("page_id="+id+"&page_title="+title+"&include[]="+id)
            }
        }
    }
    override fun adapterClickBlog(value:String,id:String,title:String) {
        // Stored so the blog result handler can read the id and title of the tapped blog after the
        // fetch returns.
        blogValue=value
        blogId=id
        blogTitle=title
        when(value){
            "blog"->{
                blogViewModel.fetchBlogData("blog_id="+blogId+"&blog_title="+blogTitle+"&include[]="+blogId)
            }
        }
    }
    private fun getDataFromCartTable() {
        try {
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            // The query runs on the io scheduler via subscribeOn; the UI work is posted through
            // mHandler, which is bound to the looper of the thread that called this method.
            Observable.fromCallable<List<CartTableEntity>?> { db?.roomDao()?.products }
                .doOnNext { products ->
                    mHandler.post(Runnable {
                        // Clearing first keeps the marker count equal to the current table size
                        // when this runs again.
                        arrCartData.clear()
                        // The Runnable runs after this call returns, so a null list from a missing
                        // database throws on the main thread, outside the outer try.
                        if (products!!.isNotEmpty()) {
                            for (i in products.indices) {
                                val responseModel = CartTableEntity(
                                    products[i].id,
                                    products[i].productID,
                                    products[i].productVariation,
                                    products[i].productNanme,
                                    products[i].productImage,
                                    products[i].productPrice,
                                    products[i].productSaleprice,
                                    products[i].stockQuantity,
                                    products[i].productManageStock,
                                    products[i].productSoldIndividually,
                                    products[i].productStatus,
                                    products[i].productOnsale,
                                    products[i].productQuantity,
                                    products[i].productCategory,
                                    products[i].productParent_id,
                                    products[i].productRewards,
                                    products[i].amsPriceToDisplay,
                                    products[i].variationId,
                                    products[i].status,
                                    products[i].virtual,
                                    products[i]._productType,
                                    products[i]._amsDiscountPercentage,
                                    products[i].regular_price,
                                    products[i]._productRating,
                                    products[i]._productDefault
                                )
                                // The parsed value is discarded; this line only makes a
                                // non-numeric productQuantity throw, and that exception escapes
                                // the posted Runnable rather than the surrounding try.
                                Integer.parseInt(products[i].productQuantity)
                                arrCartData.add(responseModel)
                                Log.e("string", java.lang.String.valueOf(arrCartData))
                                // Checked inside the loop after an add, so arrCartData is never
                                // empty here; the marker ends up showing the number of cart rows,
                                // not the summed quantities.
                                if (arrCartData.isEmpty()) {
                                    view!!.findViewById<TextView>(R.id.cartMarker)!!.visibility = View.GONE
                                } else {
                                    try {
                                        view!!.findViewById<TextView>(R.id.cartMarker)!!.visibility = View.VISIBLE
                                        view!!.findViewById<TextView>(R.id.cartMarker)!!.text =
                                            java.lang.String.valueOf(
                                                arrCartData.size
                                            )
                                    } catch (e: java.lang.Exception) {
                                    }
                                }
                            }
                        }
                    })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Any exception, including a null store setting or an activity that is not NewMainActivity, is
     * swallowed and the navigation is silently skipped.
     */
    override fun clickHOmeProductCategory(iv_back:String,dashboard: String) {

        try {
            // These keys are reset before each open so values from an earlier navigation do not
            // carry into CustomerProductCategoryFragment.
            NewSharedPreference.getInstance()
                .putString("FromBottom", "")
            NewSharedPreference.getInstance()
                .putString(Constants.itemId,"")
            var isBottom = "true"
            Log.e("isStatusBottom", isBottom)
            var isBottomPosition = ""

            // The last matching bottom-menu item with an empty invidual_selected_item_id wins,
            // because later matches overwrite isBottomPosition.
            for(i in 0 until NewSharedPreference.getInstance().selectedNewStore!!
                .theme!!.app_settings!!
                .app_bottom_menu!!.bottom_menu_items!!.size
            ){
                if (NewSharedPreference.getInstance()
                        .selectedNewStore!!
                        .theme!!.app_settings!!
                        .app_bottom_menu!!.bottom_menu_items!![i].slug=="product_cat"||NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!.app_settings!!
                            .app_bottom_menu!!.bottom_menu_items!![i].item_type=="product_categories") {
                    if ( NewSharedPreference.getInstance()
                            .selectedNewStore!!
                            .theme!!.app_settings!!
                            .app_bottom_menu!!.bottom_menu_items!![i].invidual_selected_item_id==""){
                        Log.e("isBottom",i.toString())
                        isBottomPosition=i.toString()}
                }
                else
                {
                    Log.e("isBottom","2")
                }
            }
            // isBottomPosition is a non-null String, so this check always passes; the empty string
            // falls to the else branch.
            if (isBottomPosition != null) {
                // Positions map to fixed menu ids in order home, search, category, cart, account;
                // a match at index 5 or above checks no item.
                when (isBottomPosition) {
                    "0" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_home).isChecked = true

                    }
                    "1" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_search).isChecked = true

                    }
                    "2" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_category).isChecked = true

                    }
                    "3" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_cart).isChecked = true

                    }
                    "4" -> {
                        val bottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_account).isChecked = true

                    }
                    else -> {
                    }
                }
            }
            // An empty position means no generic category tab exists in the bottom menu, so the
            // category screen is marked as opened from home; otherwise it is marked as coming from
            // the bottom tab.
            when(isBottomPosition){
                ("")->{
                    NewSharedPreference.getInstance()
                        .putString("from","home")
                }
                else->{
                    NewSharedPreference.getInstance()
                        .putString("from","")
                    NewSharedPreference.getInstance()
                        .putString("FromBottom", "1")
                }
            }
            NewSharedPreference.getInstance()
                .putString("isBottom", "1")
            // Only transaction1 is committed; the transaction begun from fragmentManager is never
            // used, and count is unused.
            var fragmentManager = requireFragmentManager()
            var newFragment: Fragment? = null
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            var bundle = Bundle()
            bundle.putString("iv_back","yes")
            bundle.putString(Constants.SECTION_NAME_LABEL,dashboard)
            newFragment = CustomerProductCategoryFragment()
            val fragmentManager1: FragmentManager? = this.fragmentManager
            newFragment.setArguments(bundle)
            val transaction1: FragmentTransaction = fragmentManager1!!.beginTransaction()
            val count = fragmentManager1.backStackEntryCount
            // Added rather than replaced, so this fragment stays underneath and back pops straight
            // to it.
            transaction1.addToBackStack(null)
            // Both the home and category fragments share homeContainer; the tag lets the category
            // fragment be found later.
            transaction1.add(R.id.homeContainer, newFragment, "myordersfirst")
            transaction1.commit()
        } catch (e: Exception) {
        }
    }
}
