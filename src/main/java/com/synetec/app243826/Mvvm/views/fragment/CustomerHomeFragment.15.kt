package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import com.synetec.app243826.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.R

/*
 * Home screen fragment. Its tap handlers send home screen sale products, cart and
 * blog entries to a fragment or an activity.
 */
class CustomerHomeFragment : Fragment(),
PageClickInterface, BlogClickInterface, ClickHomeProductCategory,
ClickHomeSaleProductCategory,
ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
ClickIndividualProductCategory, WebviewclickAdapter {

    private var clickHomeBlog: ClickHomeBlogCategory? = null
    private var  bottomsize: String?  = ""

    /**
     * The type picks the entry: "1" stores "_saleproduct" as the dashboard source, "2" stores
     * "featuresProduct", and "3" stores "featuresProduct" on the fragment path but "_saleproduct"
     * on the activity path. Any other type does nothing.
     */
    override fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String) {
        if (type == "1") {
            try {
                // These preference writes run before the transaction so the product list can read
                // them when it starts. Clearing "FromBottom" and the item id keeps a value from an
                // earlier cart or item tap from affecting this list.
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                // This bundle is filled but never attached. The fragment gets its arguments from
                // the second bundle below.
                val bundle1 = Bundle()
                bundle1.putString(Constants.sectionName, sectionName.toString())
                bundle1.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                NewSharedPreference.getInstance().putString("from", "home")
                val manager = parentFragmentManager
                manager.beginTransaction()
                val bundle = Bundle()
                bundle.putString(Constants.sectionName, sectionName.toString())
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                // The fragment reads Constants.sectionName, but the activity fallback below uses
                // Constants.SECTION_NAME inside a Constants.DASHBOARD bundle. A receiver has to
                // read the key that matches the path it was opened by.
                val fragment: Fragment = ProductListScreenFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                // The list is added over the home content in R.id.homeContainer and pushed on the
                // back stack. Back pops it and shows home again, which stays underneath instead of
                // being replaced.
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (w: Exception) {
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME, sectionName)
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                intent.putExtra(Constants.DASHBOARD, bundle)
                startActivity(intent)
            }
        } else if (type == "2") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                // A missing or non-numeric bottom menu size ends in the activity fallback below
                if (Integer.parseInt(bottomsize!!) >= 0) {
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.sectionName, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    val fragment: Fragment = ProductListScreenFragment()
                    fragment.arguments = bundle
                    val fragmentManager = fragmentManager
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                } else {
                    val intent = Intent(context, ProductListScreen::class.java)
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                    intent.putExtra(Constants.DASHBOARD, bundle)
                    startActivity(intent)
                }
            } catch (w: Exception) {
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME, sectionName.toString())
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable)
                intent.putExtra(Constants.DASHBOARD, bundle)
                startActivity(intent)
            }
        } else if (type == "3") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                // bottomsize starts as "", so parseInt throws unless a number was stored first.
                // The catch below then opens the activity. Zero or more uses the fragment path,
                // and a negative value uses the explicit activity branch.
                if (Integer.parseInt(bottomsize!!) >= 0) {
                    Log.e("isStatusBottom", "true")
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "featuresProduct")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString(Constants.sectionName, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    val fragment: Fragment = ProductListScreenFragment()
                    fragment.arguments = bundle
                    val fragmentManager = fragmentManager
                    val transaction = fragmentManager!!.beginTransaction()
                    val count = fragmentManager.backStackEntryCount
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                } else {
                    val intent = Intent(context, ProductListScreen::class.java)
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME, sectionName.toString())
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                    intent.putExtra(Constants.DASHBOARD, bundle)
                    startActivity(intent)
                }
            } catch (w: Exception) {
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME, sectionName.toString())
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionLable.toString())
                intent.putExtra(Constants.DASHBOARD, bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Unlike the product entries, the cart needs a bottom menu size of at least 1 before it uses
     * the fragment path. A size of 0 or less opens CustomerCartActivity. The values passed in are
     * not read, and "iv_back" is always "yes".
     */
    override fun clickHomeCart(iv_back: String, dashboard: String) {
        try {
            // parseInt of the initial "" throws here. The empty catch below swallows that
            // exception, so the tap then neither opens a screen nor checks a menu item.
            if (Integer.parseInt(bottomsize!!) >= 1) {
                Log.e("isStatusBottom", "true")
               var isBottom = ""
                // Find the position of the cart entry in the bottom menu
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type == "cart") {
                     Log.e("isBottom", i.toString())
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                }
                // Only positions "0" to "4" are mapped to the five menu ids. If no cart item was
                // found, isBottom stays "", no case matches, and the checked menu item is left as
                // it was. Example: a cart at index 3 checks action_cart.
                when (isBottom) {
                    "0" -> {
                        // The cast and the !! throw if the host is not a NewMainActivity or has no
                        // navigation view. The outer catch then drops the whole tap, including the
                        // cart fragment.
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1" -> {
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_search).isChecked = true
                    }
                    "2" -> {
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_category).isChecked = true
                    }
                    "3" -> {
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4" -> {
                        val activity = (activity as NewMainActivity?)
                        val bottomNavigationView = activity!!.navigationView!!
                        bottomNavigationView.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                // This is set only after the menu is updated, so a failure above leaves "isBottom"
                // unchanged.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val fragment: Fragment = CustomerCartFragment()
                fragment.arguments = bundle
                val fragmentManager = fragmentManager
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                // The cart is added on top of home with the tag "FirstFragment", the same tag the
                // product lists use. A lookup by tag can match whichever of them was added.
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } else {
                val intent = Intent(context, CustomerCartActivity::class.java)
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                intent.putExtra("extra", bundle)
                startActivity(intent)
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * The three blog types differ only in the activity fallback. "1" stores "_newBlog", "2" stores
     * "_popularBlog", and "3" leaves "_blogClickOnDashBoard" with its earlier value. Any other
     * type does nothing.
     */
    override fun clickHomeBlog(sectionNameLbel: String, sticky: Boolean, type: String) {
        if (type == "1") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                bundle.putBoolean(Constants.STICKY, sticky)
                NewSharedPreference.getInstance().putString("from", "home")
                val fragment: Fragment = CustomerBlogPaggereFregment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                // Blog pages are tagged "mycategory", not "FirstFragment", so a lookup by that tag
                // finds blogs but not product or cart screens.
                transaction.add(R.id.homeContainer, fragment, "mycategory")
                transaction.commit()
            } catch (e: Exception) {
                // The fallback has its own try, so a failure while starting
                // CustomerBlogListActivity is swallowed and the tap silently does nothing.
                try {
                    // "Image_src" is reset to "0" only on the activity path. The fragment path
                    // leaves it as it was.
                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    val intent = Intent(context, CustomerBlogListActivity::class.java)
                    NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_newBlog")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    intent.putExtra("blogs", bundle)
                    startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        } else if (type == "2") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                bundle.putBoolean(Constants.STICKY, sticky)
                NewSharedPreference.getInstance().putString("from", "home")
                NewSharedPreference.getInstance().putString("from", "home")
                val fragment: Fragment = CustomerBlogPaggereFregment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "mycategory")
                transaction.commit()
            } catch (e: Exception) {
                try {
                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    val intent = Intent(context, CustomerBlogListActivity::class.java)
                    NewSharedPreference.getInstance().putString("_blogClickOnDashBoard", "_popularBlog")
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    intent.putExtra("blogs", bundle)
                    startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        } else if (type == "3") {
            try {
                NewSharedPreference.getInstance().putString("FromBottom", "")
                NewSharedPreference.getInstance().putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                bundle.putBoolean(Constants.STICKY, sticky)
                NewSharedPreference.getInstance().putString("from", "home")
                NewSharedPreference.getInstance().putString("from", "home")
                val fragment: Fragment = CustomerBlogPaggereFregment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val transaction = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "mycategory")
                transaction.commit()
            } catch (e: Exception) {
                // Unlike types "1" and "2", this fallback does not write a dashboard source before
                // starting the blog list.
                try {
                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    val intent = Intent(context, CustomerBlogListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLbel)
                    bundle.putBoolean(Constants.STICKY, sticky)
                    intent.putExtra("blogs", bundle)
                    startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * This holder is never assigned in this class, so it stays null here.
     */
    companion object {
        private var manager: FragmentManager? = null
    }
}
