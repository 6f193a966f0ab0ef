package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat.startActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const

/**
 * A side menu hosted in the bottom navigation. It turns menu items into screens stacked on
 * R.id.homeContainer, or into activities when that fails.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), View.OnClickListener,
    MenuClickInterface, MenuClickIncludeInterface, DefaultMenuClick,
    MenuClickICategoryInterface {
    private lateinit var viewModelPages: PageDetailsViewModel
    private lateinit var viewModelPost: BlogListViewModel

    // Opens the screen for a clicked menu item according to its type and object.
    override fun menuClick(
        objects: String,
        type: String,
        url: String,
        id: String,
        body: String,
        title: String,
        date: String
    ) {
        // A type other than taxonomy, custom or post_type matches no branch, so the click does
        // nothing.
        when (type) {
            "taxonomy" -> {
                when (objects) {
                    "category" -> {
                        try {
                            // "isBottom" is written before the transaction, so it is stored even
                            // if the fragment never opens. Category uses "1" and product_cat uses
                            // "8".
                            NewSharedPreference.getInstance()
                                .putString("isBottom", "1")
                            val count = 0
                            val mediaCount = id.toString()
                            val bundle = Bundle()
                            bundle.putString(Constants.SECTION_NAME, title)
                            bundle.putString(Constants.SECTION_NAME_LABEL, title)
                            bundle.putString(Constants.CATEGORIES_ID, mediaCount)
                            bundle.putBoolean(Constants.STICKY, false)
                            val fragmentNewsTab: CustomerBlogPaggereFregment =
                                CustomerBlogPaggereFregment()
                            val fragMentManager = fragmentManager;
                            fragmentNewsTab.arguments = bundle
                            // If fragmentManager is null, the !! throws, and the catch opens the
                            // activity version of the same screen. This fragment-first,
                            // activity-fallback pattern repeats in every branch below.
                            val transaction = fragMentManager!!.beginTransaction()
                            val count1 = fragMentManager.backStackEntryCount
                            transaction.addToBackStack(null)
                            // add, not replace, so the screen below stays alive under the new
                            // fragment. Together with addToBackStack(null), Back pops this
                            // fragment and shows the menu host again.
                            transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                            // commit throws IllegalStateException once the host state is saved.
                            // That exception also lands in the catch, so the activity fallback
                            // runs.
                            transaction.commit()
                        } catch (e: Exception) {
                        }
                    }
                    "product_cat" -> {
                        try {
                            NewSharedPreference.getInstance()
                                .putString("isBottom", "8")
                            val count = 0
                            val mediaCount = id.toString()
                            val bundle = Bundle()
                            bundle.putString(Constants.TITLE, title.toString())
                            // A non-numeric id makes parseInt throw NumberFormatException. It is
                            // caught below, so the activity path runs instead of the fragment.
                            bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(mediaCount))
                            bundle.putString(Constants.SECTION_NAME, "")


                            val productListScreenFragment: ProductListScreenFragment =
                                ProductListScreenFragment()
                            val fragMentManager = fragmentManager
                            productListScreenFragment.arguments = bundle
                            val transaction = fragMentManager!!.beginTransaction()
                            val count1 = fragMentManager.backStackEntryCount
                            transaction.addToBackStack(null)
                            transaction.add(R.id.homeContainer, productListScreenFragment, "FirstFragment")
                            transaction.commit()
                        } catch (e: java.lang.Exception) {
                            val intent = Intent(requireActivity(), ProductListScreen::class.java)
                            val bundle = Bundle()
                            val count = 0
                            val mediaCount: String = id.toString()
                            bundle.putString(Constants.TITLE, title)
                            bundle.putInt(Constants.CATEGORY_ID, mediaCount.toInt())
                            intent.putExtra(Const.extra, bundle)
                            startActivity(intent)
                        }
                    }
                    else -> {
                        // Starts as "" and stays "" when no post type lists this taxonomy. If
                        // several match, the last one in post_types wins because the loop never
                        // breaks.
                        var rest_base: String? = ""
                        // selectedNewStore and each taxonomies list are force-unwrapped outside
                        // any try. A null here crashes instead of falling back.
                        for (postType in NewSharedPreference.getInstance()
                            .selectedNewStore!!.post_types) {
                            if (postType.taxonomies!!.contains(objects)) {
                                rest_base = postType.rest_base
                            }
                        }
                        // Any taxonomy other than category and product_cat opens the generic blog
                        // list. The list gets the taxonomy url, the term id and the resolved
                        // rest_base.
                        val intent = Intent(requireActivity(), CustomerBlogListActivity::class.java)
                        try {
                            NewSharedPreference.getInstance()
                                .putString("Image_src", "1")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val bundle = Bundle()
                        bundle.putString(Constants.SECTION_NAME, title)
                        bundle.putString(Constants.SECTION_NAME_LABEL, title)
                        bundle.putString(Constants.CATEGORIES_ID, id.toString())
                        bundle.putBoolean(Constants.STICKY, false)
                        bundle.putString("taxonomy", url)
                        bundle.putString("page_id", id.toString())
                        bundle.putString("rest_base", rest_base)
                        bundle.putString("object", objects)
                        bundle.putString("body", body)
                        intent.putExtra("blogs", bundle)
                        startActivity(intent);
                    }
                }
            }
            "custom" -> try {
                NewSharedPreference.getInstance()
                    .putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", url)
                val fragmentNewsTab: CustomerPageDetailsCustomFragment =
                    CustomerPageDetailsCustomFragment()
                val fragMentManager = fragmentManager;
                fragmentNewsTab.arguments = bundle
                val transaction = fragMentManager!!.beginTransaction()
                val count1 = fragMentManager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                transaction.commit()
            } catch (e: Exception) {
                try {
                    val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", url)
                    intent.putExtra("extra", bundle)
                    // The two-argument-plus-bundle ContextCompat.startActivity passes bundle as
                    // launch options. The "link" reaches the activity through the "extra" extra.
                    startActivity(requireActivity(), Intent(intent), bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "post_type" -> {
                when (objects) {
                    "post" -> {
                        // The fetch runs before the branch, so it happens whichever screen opens.
                        // id and title are joined into the query text as given, without encoding.
                        // viewModelPost is lateinit and must be assigned before a "post" click, or
                        // access throws UninitializedPropertyAccessException.
                        viewModelPost.fetchBlogData("blog_id=" + id + "&blog_title=" + title + "&include[]=" + id)
                        // Post settings are an Int. Any non-zero value opens the web-view
                        // fragment, and 0 opens the native blog detail activity.
                        if (NewSharedPreference.getInstance().selectedNewStore!!
                                .theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 0
                        ) {
                            try {
                                NewSharedPreference.getInstance()
                                    .putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                val fragmentNewsTab: CustomerPageDetailsCustomFragment =
                                    CustomerPageDetailsCustomFragment()
                                val fragMentManager = fragmentManager;
                                fragmentNewsTab.arguments = bundle
                                val transaction = fragMentManager!!.beginTransaction()
                                val count1 = fragMentManager.backStackEntryCount
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent(
                                        requireActivity(),
                                        CustomerCustomBlogDetailsActivity::class.java
                                    )
                                    val bundle = Bundle()
                                    bundle.putString("link", url)
                                    intent.putExtra("extra", bundle)
                                    startActivity(requireActivity(), Intent(intent), bundle)
                                } catch (e: Exception) {
                                }
                            }
                        } else {
                            val intent = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("blogs", url)
                            bundle.putString("page_id", id.toString())
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(intent);
                        }
                    }
                    "page" -> {
                        // viewModelPages is lateinit and must be assigned before a "page" click.
                        // The query is built the same way as for posts.
                        viewModelPages.fetchPageData_("page_id=" + id + "&page_title=" + title + "&include[]=" + id)
                        // Page settings are compared as the string "0", unlike posts. "0" opens
                        // the native page fragment, and any other value, null included, opens the
                        // web-view page.
                        if (NewSharedPreference.getInstance().selectedNewStore!!
                                .theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals("0")
                        ) {
                            try {
                                NewSharedPreference.getInstance()
                                    .putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                bundle.putString("slug", title)
                                bundle.putString("body", body)
                                bundle.putString("date", date)
                                bundle.putString("page_id", id.toString())
                                // The native page fragment gets link, slug, body, date and
                                // page_id. The activity fallback receives the same keys, so both
                                // paths show the same data.
                                val cpdfrgment = CustomerPageDetailsFragment()
                                val frgment = fragmentManager;
                                cpdfrgment.arguments = bundle
                                val transaction: FragmentTransaction = frgment!!.beginTransaction()
                                val stackEntryCount: Int = frgment!!.getBackStackEntryCount()
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, cpdfrgment, "FirstFragment")
                                transaction.commit();
                            } catch (e: Exception) {
                                val intent = Intent(requireActivity(),
                                    CustomerPageDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                bundle.putString("page_id", id.toString())
                                bundle.putString("slug", title)
                                bundle.putString("date", date)
                                bundle.putString("body", body)
                                intent.putExtra("extra", bundle)
                                startActivity(intent);

                            }
                        } else {
                            try {
                                NewSharedPreference.getInstance()
                                    .putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                val fragmentNewsTab: CustomerPageDetailsCustomFragment =
                                    CustomerPageDetailsCustomFragment()
                                val fragMentManager = fragmentManager;
                                fragmentNewsTab.arguments = bundle
                                val transaction = fragMentManager!!.beginTransaction()
                                val count1 = fragMentManager.backStackEntryCount
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                                transaction.commit()

                            } catch (e: Exception) {
                                val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                intent.putExtra("extra", bundle)
                                startActivity(requireActivity(), Intent(intent), bundle)
                            }
                        }
                    }
                    "product" -> {
                        // Products with the web view enabled go straight to an activity, with no
                        // fragment attempt. The same holds for their "isBottom" flag, which is
                        // never written here.
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!
                                .product_settings!!.enable_web_view_interface_bool != 0
                        ) {
                            try {
                                val intent =
                                    Intent(requireActivity(), CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                intent.putExtra("extra", bundle)
                                startActivity(requireActivity(), Intent(intent), bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            val intent = Intent(
                                requireActivity(), CustomerProductDetailsActivity::class.java)
                            try {
                                // The product screen reads the id as "var_id". "type" = "menu"
                                // tells it the launch came from the menu.
                                intent.putExtra("var_id", id.toString())
                                intent.putExtra("type", "menu")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            startActivity(intent);
                        }
                    }
                    else -> {
                        // Post types other than post, page and product reuse the post settings
                        // flag to pick web view or native.
                        if (NewSharedPreference.getInstance().selectedNewStore!!
                                .theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool != 0
                        ) {
                            try {
                                NewSharedPreference.getInstance()
                                    .putString("isBottom", "1")
                                val bundle = Bundle()
                                bundle.putString("link", url)
                                val fragmentNewsTab: CustomerPageDetailsCustomFragment =
                                    CustomerPageDetailsCustomFragment()
                                val fragMentManager = fragmentManager;
                                fragmentNewsTab.arguments = bundle
                                val transaction = fragMentManager!!.beginTransaction()
                                val count1 = fragMentManager.backStackEntryCount
                                transaction.addToBackStack(null)
                                transaction.add(R.id.homeContainer, fragmentNewsTab, "OpenBlog")
                                transaction.commit()
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent(
                                        requireActivity(),
                                        CustomerCustomBlogDetailsActivity::class.java
                                    )
                                    val bundle = Bundle()
                                    bundle.putString("link", url)
                                    intent.putExtra("extra", bundle)
                                    startActivity(requireActivity(), Intent(intent), bundle)
                                } catch (e: Exception) {
                                }
                            }
                        } else {
                            val intent = Intent(requireActivity(), CustomerBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            // Custom post types pass the url under "custom_post" rather than
                            // "blogs", and also pass the post type as "object", so the detail
                            // activity can tell them apart.
                            bundle.putString("custom_post", url)
                            bundle.putString("page_id", id.toString())
                            bundle.putString("object", objects)
                            bundle.putString("body", body)
                            intent.putExtra("extra", bundle)
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }
}
