package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.TextView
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
import com.synetec.app243826.R

// Home screen fragment. Its companion holds the shared state and the helpers
// that open product, blog and page screens in the home container.
class CustomerHomeFragment : Fragment(), BlogClickInterface, ClickHomeProductCategory,
    ClickHomeSaleProductCategory,
    ClickHomeCart,
    ClickHomeBlog,
    ClickHomePageMore,
    ClickHomeBlogCategory,
    ClickIndividualProductCategory,
    PageClickInterface,
    WebviewclickAdapter {
        /**
         * State here is process-wide and shared by every instance: setContext and setFragment must
         * run before any _click helper, or the lateinit fields throw and the helper's catch
         * swallows it, so the tap does nothing.
         */
        companion object {
            private lateinit var context: Context
            private lateinit var manager: FragmentManager
            /**
             * Shared badge view for the cart count; it may be null when no home view has set it,
             * so callers must check before use.
             */
            var cartMarker: TextView? = null

            public fun getAppContext(): Context {
                return context
            }

            fun setContext(con: Context) {
                context = con
            }

            fun setFragment(manager: FragmentManager) {
                this.manager = manager
            }

            public fun newInstance(): Fragment {
                return CustomerHomeFragment()
            }

            /**
             * Opens the product details screen over the home container; every argument is copied
             * as a string into the bundle under the key the details screen reads, so renaming a
             * key here breaks that screen silently.
             */
            fun _clickNormalProduct(id: String, sale_price: String, price: String, on_sale: String, tax_status: String, manage_stock: String, ams_price_to_display: String, name: String, short_description: String, related_ids: String, sku: String, description: String, regular_price: String, stock_status: String, average_rating: String, type: String, ams_product_discount_percentage: String, src: String, _stockQty: String, _backOrder: String, _ratingCount: String) {
                try {
                    // These three preference writes run before navigation in every helper; they
                    // mark the next screen as opened from the home page rather than from the
                    // bottom bar, and other screens read them.
                    NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                    NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")

                    val bundle = Bundle()
                    try {
                        bundle.putString("_productId", id.toString())
                    } catch (ee: Exception) {
                        bundle.putString("_productId", id.toString())
                    }
                    bundle.putString("_productSalePrice", sale_price.toString())
                    bundle.putString("_productPrice", price.toString())
                    bundle.putString("_taxStatus", tax_status.toString())
                    bundle.putString("_onSale", on_sale.toString())
                    bundle.putString("_manageStock", manage_stock.toString())
                    bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                    bundle.putString("_productName", name.toString())
                    bundle.putString("_productShortDescription", short_description.toString())
                    bundle.putString("_relatedProductId", related_ids.toString())
                    bundle.putString("_skuCode", sku.toString())
                    bundle.putString("_mainDescription", description.toString())
                    bundle.putString("_regularPrice", regular_price.toString())
                    bundle.putString("_stockStatus", stock_status.toString())
                    bundle.putString("_rating", average_rating.toString())
                    bundle.putString("_productType", type.toString())
                    bundle.putString("_amsDiscountPercent", ams_product_discount_percentage.toString())
                    // Same key and value as the earlier put, so the bundle keeps one entry.
                    bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                    try {
                        bundle.putString("_stockQty", _stockQty.toString())
                        bundle.putString("_backorder", _backOrder.toString())
                    } catch (e: Exception) {
                    }
                    try {
                        bundle.putString("_ratingCount", _ratingCount)
                    } catch (e: Exception) {
                        bundle.putString("_ratingCount", "")
                    }

                    try {
                        bundle.putString("_productImage", src.toString())
                    } catch (e: Exception) {
                        bundle.putString("_productImage", "")
                    }

                    NewSharedPreference.getInstance()!!.putString("from", "homepro")
                    val cartfragment: Fragment = BottomProductDetailsFragment()
                    // This is a new instance that was never added to the manager, so hiding it
                    // leaves the fragment already on screen visible; the product screen is drawn
                    // over it.
                    val fragment: Fragment = CustomerHomeFragment()
                    val fragmentManager: FragmentManager = manager
                    cartfragment.arguments = bundle
                    val transaction = fragmentManager.beginTransaction()
                    // Unused; the transaction does not depend on the current back stack depth.
                    val count = fragmentManager.backStackEntryCount
                    // Added to the back stack so Back removes the pushed screen and returns to the
                    // home page.
                    transaction.addToBackStack(null)
                    transaction.hide(fragment)
                    // add, not replace, keeps the home fragment alive underneath, so its scroll
                    // position and views survive the return.
                    transaction.add(R.id.homeContainer, cartfragment, "OpenProduct")
                    // commit is asynchronous and throws if called after the host has saved its
                    // state; the outer catch hides that failure.
                    transaction.commit()
                } catch (e: Exception) {

                }
            }

            /**
             * Opens the blog details screen with the post fields as arguments; "cartp" is the tag
             * later lookups must use to find it.
             */
            fun _clickNormalBlog( blogs: String, type: String, _blogId: String, body: String, slug: String, categoryId: String, image: String, date: String) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("blogs", blogs.toString())
                bundle.putString("type", type.toString())
                bundle.putString("_blogId", _blogId.toString())
                bundle.putString("body", body.toString())
                bundle.putString("slug", slug.toString())
                bundle.putString("categoryId", categoryId.toString())
                bundle.putString("image", image.toString())
                bundle.putString("date", date.toString())
                val cartfragment: Fragment = CustomerBlogDetailsFragment()
                cartfragment.arguments = bundle
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, cartfragment, "cartp")
                transaction.commit()
               } catch (e: Exception) {

               }
            }
            /**
             * Opens a page as a web view; only the link is passed, so an empty link gives an empty
             * screen rather than an error.
             */
            fun _clickPageEnableWebview(link: String) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link.toString())
                val cartfragment: Fragment = CustomerPageDetailsCustomFragment()
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                cartfragment.setArguments(bundle)
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                transaction.commit()
               } catch (e: Exception) {

               }
            }
            /**
             * type "1" means a page, shown in the page web view; any other value, including empty,
             * opens the blog web view and also sets "isClick".
             */
            fun _clickPostEnableWebview(link: String, type: String) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                // equals on a String compares content, so "1" must match exactly; " 1" or "01"
                // falls to the blog branch.
                if (type.equals("1")) {
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("link", link.toString())
                    val cartfragment: Fragment = CustomerPageDetailsCustomFragment()
                    val transaction = manager.beginTransaction()
                    val count = manager.backStackEntryCount
                    cartfragment.setArguments(bundle)
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                    transaction.commit()
                } else {
                    NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                    NewSharedPreference.getInstance()!!.putString("isClick","1")
                    val bundle = Bundle()
                    bundle.putString("link", link.toString())
                    val cartfragment: Fragment = CustomerBlogDetailsCustomFragment()
                    val transaction = manager.beginTransaction()
                    val count = manager.backStackEntryCount
                    cartfragment.setArguments(bundle)
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                    transaction.commit()
                }
               } catch (e: Exception) {

               }
            }
            /**
             * Native page view: the title is stored under "slug" and the content under "body", the
             * keys the page details screen reads.
             */
            fun _clickPageEnableNativeview(link: String, title: String, content: String, date: String, id: String) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("slug", title)
                bundle.putString("body", content)
                bundle.putString("date", date)
                bundle.putString("page_id", id)
                val cartfragment: Fragment = CustomerPageDetailsFragment()
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                cartfragment.setArguments(bundle)
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                transaction.commit()
               } catch (e: Exception) {
               }
            }
            /**
             * Opens the paged blog list for one category; sticky is passed as a Boolean while the
             * other values are strings.
             */
            fun _clickBlogCategory(sectionName: String, sectionNameLable: String, categoriesId: String, sticky: Boolean) {
               try {
                NewSharedPreference.getInstance()!!.putString("FromBottom", "")
                NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
                Log.e("isStatusBottom", "true")
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME_LABEL, sectionNameLable)
                bundle.putString(Constants.SECTION_NAME, sectionName)
                bundle.putBoolean(Constants.STICKY, sticky)
                bundle.putString(Constants.CATEGORIES_ID, categoriesId)
                val cartfragment: Fragment = CustomerBlogPaggereFregment()
                val transaction = manager.beginTransaction()
                val count = manager.backStackEntryCount
                cartfragment.setArguments(bundle)
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, cartfragment, "OpenBlog")
                transaction.commit()
               } catch (e: Exception) {

               }
            }
        }

}
