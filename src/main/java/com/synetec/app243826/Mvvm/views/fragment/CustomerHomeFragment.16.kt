package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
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
import com.synetec.app243826.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.synetec.app243826.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TimerTask

/**
 * Home dashboard fragment that handles clicks from the dashboard sections. Each click either
 * stacks a fragment over R.id.homeContainer or, as a fallback, starts the matching activity.
 */
class CustomerHomeFragment : Fragment(),
    PageClickInterface, BlogClickInterface, ClickHomeProductCategory, ClickHomeSaleProductCategory,
    ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory, WebviewclickAdapter {
    var dashBoardCartAdapter: DashBoardCartAdapter? = null
    var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var timerTask: TimerTask? = null
    val handler = Handler()
    private var arrCartData = ArrayList<CartTableEntity>()
    private var bottomsize: String? = ""

    /**
     * These are shared by every instance of this fragment. manager and context are lateinit, so
     * they must be assigned before any click handler or onHiddenChanged runs, or reading them
     * throws.
     */
    companion object {
        private var cartMarker: TextView? = null
        private lateinit var context: Context
        private lateinit var manager: FragmentManager
    }

    /**
     * Pushes the all-pages screen. It is a fragment when the bottom menu exists, and an activity
     * otherwise or on any failure.
     */
    override fun clickHomePageMore(iv_back: String, dashboard: String) {
        try{
            // With the initial "" or a null or non-numeric bottomsize, parseInt throws and the
            // outer catch opens CustomerAllPagesActivity. A value of 1 or more keeps navigation
            // inside homeContainer.
            if(Integer.parseInt(bottomsize!!) >= 1){
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val fragment = CustomerAllPagesFragment()
                val fragmentManager = manager
                fragment.setArguments(bundle)
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentManager.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null)
                // add, not replace, so the home fragment stays underneath, and addToBackStack lets
                // back pop back to it.
                fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                fragmentTransaction.commit()
            }else{
                try{
                    val intent = Intent(this.context, CustomerAllPagesActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("all_pages", bundle)
                    startActivity(intent)
                }catch (e: Exception){

                }
            }

        }catch (e: Exception){
            try{

                val intent = Intent(this.context, CustomerAllPagesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("all_pages", bundle)
                startActivity(intent)
            }catch (e: Exception){

            }
        }
    }
    /**
     * Opens the blog category list. Before that, it highlights the bottom-menu item whose slug is
     * "category", when there is one.
     */
    override fun clickHomeBlogCategory(
        iv_back: String,
        dashboard: String,
        sectionNameLabel: String,
        sectionName: String
    ) {
        try{
            // Same rule as clickHomePageMore: an unparseable bottomsize falls through to
            // CustomerBlogCategoryActivity.
            if(Integer.parseInt(bottomsize!!) >= 1){
                Log.e("isStatusBottom","true")
                var isBottom = ""
                val str =  NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
                // Find the bottom menu position of the "category" entry
                for (x in 0 .. str -1){
                    if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(x).slug.equals("category")){
                        isBottom = x.toString()
                        Log.e("isBottom",x.toString())
                    }else{
                        Log.e("isBottom","2")
                    }
                }
                // Indices 0 to 4 map to the five menu ids in this fixed order. Any other index
                // checks no item.
                if(isBottom.equals("0")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }else if(isBottom.equals("1")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }else if(isBottom.equals("2")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }else if(isBottom.equals("3")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }else if(isBottom.equals("4")){
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
                // An empty isBottom means category is not in the bottom menu, so "from" is set to
                // "home". Otherwise "from" is cleared and FromBottom is set to "1".
                if(isBottom.equals("")){
                    NewSharedPreference.getInstance().putString("from","home")
                }else{
                    NewSharedPreference.getInstance().putString("from","")
                    NewSharedPreference.getInstance().putString("FromBottom","1")
                }
                // isBottom is set to "1" on this path whether or not a matching menu item was
                // found.
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                bundle.putString(Constants.SECTION_NAME, sectionName)
                val fragment= CustomerBlogCategoryFragment()
                val fragmentManager = manager
                fragment.setArguments(bundle)
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentManager.getBackStackEntryCount()
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
                fragmentTransaction.commit()
            }else{
                try{
                    val intent = Intent(this.context, CustomerBlogCategoryActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                    bundle.putString(Constants.SECTION_NAME, sectionName)
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("categories", bundle)

                    startActivity(intent)
                }catch(e: Exception){

                }
            }
        }catch(e: Exception){
            try{
                val intent = Intent(this.context, CustomerBlogCategoryActivity::class.java)
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLabel)
                bundle.putString(Constants.SECTION_NAME, sectionName)
                bundle.putString("iv_back", "yes")
                intent.putExtra("categories", bundle)

                startActivity(intent)
            }catch(e: Exception){

            }
        }
    }
    /**
     * Opens the product list for one category inside homeContainer. If any step throws, it starts
     * ProductListScreen instead.
     */
    override fun clickProductCategory(title: String, categoryId: Int) {
        try{
            Log.e("isStatusBottom","true")
            NewSharedPreference.getInstance().putString("isBottom","1")

            // args is never filled or used. Only args1 reaches the fragment.
            val args = Bundle()
            NewSharedPreference.getInstance().putString("FromBottom","")
            NewSharedPreference.getInstance().putString(Constants.itemId,"")
            NewSharedPreference.getInstance().putString("from","home")
            val _rabFragmentManager = requireFragmentManager()
            val _rabFragmentTransaction = _rabFragmentManager.beginTransaction()
            val args1 = Bundle()
            args1.putString(Constants.TITLE, title)
            args1.putInt(Constants.CATEGORY_ID, categoryId)
            args1.putString(Constants.SECTION_NAME, "")
            NewSharedPreference.getInstance().putString("isBottom","1")
            val _rabFragment = ProductListScreenFragment()
            // fragmentManager is null when the fragment is not attached. The !! then throws, and
            // the catch below starts the activity.
            val fragmentManager = fragmentManager!!
            _rabFragment.setArguments(args1)
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentManager.getBackStackEntryCount()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, _rabFragment, "FirstFragment")
            fragmentTransaction.commit()
        }catch (e: Exception){
            try{
                // The fallback bundle carries only TITLE and CATEGORY_ID, not SECTION_NAME.
                val intent = Intent(this.context, ProductListScreen::class.java)
                val args1 = Bundle()
                args1.putString(Constants.TITLE,title)
                args1.putInt(Constants.CATEGORY_ID, categoryId)
                intent.putExtra("extra", args1)
                startActivity(intent)
            }catch (e: Exception){

            }

        }
    }
    /**
     * Runs each time the fragment is shown again. It rebuilds the views and recounts the cart
     * badge from the local database.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            try{
                // Re-attach this fragment and the home fragment to refresh their views
                if (fragmentManager!=null){
                    fragmentManager?.beginTransaction()?.let {
                        it.detach(this)
                    }?.attach(this)?.commit()
                }
                val homeFragment: Fragment?

                val fragmentTag = "home"
                // If no fragment is tagged "home", the !! below throws. The catch then skips the
                // cart reload entirely.
                homeFragment = manager.findFragmentByTag(fragmentTag)
                val ft = manager.beginTransaction()
                ft.detach(homeFragment!!)
                ft.attach(homeFragment)
                ft.commit()
                // The badge is hidden first, so an empty cart leaves it hidden, because the loop
                // below never runs.
                cartMarker!!.visibility = View.GONE
                val mHandler = Handler()
                val db = AppDataBase.getAppDatabase(CustomerHomeFragment.context)
                // Reload the cart items from the local database to update the cart badge
                Observable.fromCallable {
                    // This runs on the io thread (subscribeOn below), which keeps the Room query
                    // off the main thread.
                    db?.roomDao()?.getProducts()
                }
                    .doOnNext { products: List<CartTableEntity>? ->
                        mHandler.post {
                            arrCartData.clear()
                            // A null result from the callable makes this !! throw inside the
                            // posted runnable. That happens outside the surrounding try.
                            if (products!!.isNotEmpty()) {
                                for (i in products.indices) {
                                    val product = CartTableEntity(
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

                                    val qty = products[i].productQuantity
                                    // The parsed value is discarded. A quantity that is not an
                                    // integer string throws NumberFormatException here and stops
                                    // the loop for the remaining rows.
                                    Integer.parseInt(qty)
                                    arrCartData.add(product)
                                    Log.e("string", arrCartData.toString())
                                    if (arrCartData.isEmpty()) {
                                        cartMarker!!.visibility = View.GONE
                                    } else {
                                        cartMarker!!.visibility = View.VISIBLE
                                        // The badge shows the number of cart rows, not the total
                                        // quantity. For example, two rows with quantities 3 and 1
                                        // show "2".
                                        cartMarker!!.text = arrCartData.size.toString()
                                    }
                                }
                            }

                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }catch (e: Exception){
                e.printStackTrace()
            }
            Log.e("isHidden","1")
        }else{
            Log.e("isHidden","2")
        }
    }
    /**
     * Opens blog details for the clicked link, stacked over homeContainer under the tag
     * "OpenBlog".
     */
    override fun _ClickMethod(value: String) {
        try {
            val bundle = Bundle()
            // The detail fragment reads the URL from the "link" argument.
            bundle.putString("link",value.toString())
            val fragment = CustomerBlogDetailsCustomFragment()
            val fragmentManager = fragmentManager!!
            fragment.arguments = bundle
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragment, "OpenBlog")
            fragmentTransaction.commit()
        }catch (e: Exception){
            Log.e("crash",e.toString())
        }

    }
    /**
     * Only builds the task. Nothing here schedules it, so it runs only if a timer is given
     * timerTask elsewhere.
     */
    fun initializeTimerTask() {
        try{
            // Refreshes the dashboard lists when a product was added to the recent items
            timerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on a timer thread. Posting to handler moves the adapter
                    // updates to the thread that created the handler.
                    handler.post {
                        if(NewSharedPreference.getInstance().getString("ProductAdddedInRecent")=="1"){
                            // The flag is reset to "0" before refreshing, so each addition to the
                            // recent items triggers one refresh.
                            NewSharedPreference.getInstance().putString("ProductAdddedInRecent","0")
                            // Both adapters must be set before the task fires, or the !! throws
                            // inside the posted runnable.
                            dashBoardCartAdapter!!.notifyDataSetChanged()
                            dashBoardRecentViewAdapter!!.notifyDataSetChanged()
                        }

                    }
                }
            }
        }catch(e: Exception){
            Toast.makeText(requireContext(),"Catch",Toast.LENGTH_SHORT).show()
        }

    }
}
