package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.RoomDatabase.RecentTableEntity
import java.util.ArrayList
import java.util.HashMap

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    private lateinit var _ratingCount: String

    companion object {
        private lateinit var manager: FragmentManager
        private lateinit var context: Context
        fun newInstance(): Fragment = BottomProductDetailsFragment()
        var arrRecentData = ArrayList<RecentTableEntity>()
        var arrCartData = ArrayList<CartTableEntity>()
        var cartMarker: TextView? = null
        var cartMarker1: TextView? = null
        var _relativeCart: RelativeLayout? = null
        var map = HashMap<Int, String>()
        var mapVariation = HashMap<Int, String>()
        var defaultArray = ArrayList<String>()
        var _VariationValue = ""
        /**
         * The manager is kept in the companion, so one value serves every instance and this must
         * be called before clickNormalProduct. If it has not been called, the lateinit read in
         * clickNormalProduct throws and the outer catch swallows it, so no fragment is shown.
         */
        fun setFragment(manager: FragmentManager) {
            BottomProductDetailsFragment.manager = manager
        }

        /**
         * This throws UninitializedPropertyAccessException if setContext has not run yet.
         */
        fun getAppContext(): Context {
            return context
        }

        fun setContext(con: Context) {
            context = con
        }

        /**
         * This builds a new BottomProductDetailsFragment with every product field as a string
         * argument and stacks it on homeContainer. Any exception inside is caught silently, so a
         * failure leaves the current screen unchanged.
         */
        fun clickNormalProduct(
            id: String,
            sale_price: String,
            price: String,
            on_sale: String,
            tax_status: String,
            manage_stock: String,
            ams_price_to_display: String,
            name: String,
            short_description: String,
            related_ids: String,
            sku: String,
            description: String,
            regular_price: String,
            stock_status: String,
            average_rating: String,
            type: String,
            ams_product_discount_percentage: String,
            src: String,
            _stockQty: String,
            _backOrder: String,
            _ratingCount: String
        ) {
            try {
                // Both preference flags are written before the transaction starts, so they stay
                // set even when showing the fragment fails.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                // The bundle keys here are the names the detail screen reads its arguments from.
                // Renaming one on either side alone drops that value.
                val bundle = Bundle()
                try {
                    bundle.putString("_productId", id.toString())
                } catch (e: Exception) {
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
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                try {
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                } catch (ex: Exception) {
                }
                try {
                    bundle.putString("_ratingCount", _ratingCount)
                } catch (ex: Exception) {
                    bundle.putString("_ratingCount", "")
                }
                try {
                    bundle.putString("_productImage", src.toString())
                } catch (ex: Exception) {
                    bundle.putString("_productImage", "")
                }
                NewSharedPreference.getInstance().putString("from", "homepro")
                val bottomProductDetailsFragment: Fragment = BottomProductDetailsFragment()
                val fragmentManager = manager
                // Arguments must be attached before commit, while the fragment has not been added
                // yet.
                bottomProductDetailsFragment.arguments = bundle
                val ft = fragmentManager.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                // This puts the transaction on the back stack, so Back removes the detail fragment
                // and shows what was under it again.
                ft.addToBackStack(null)
                // add, not replace, keeps the fragment below alive underneath. Each call stacks
                // another instance under the tag "webview", so several entries can share that tag.
                ft.add(R.id.homeContainer, bottomProductDetailsFragment, "webview")
                ft.commit()
            } catch (ex: Exception) {
            }
        }
    }

        private fun onProductDetailsLoaded(it: ProductResonseModel?) {
        }

        private fun onProductDetailsTabConfigured(tab: TabLayout.Tab, position: Int) {
        }

        private fun onProductListLoaded(it: List<*>?) {
        }

    private fun getDataFromRecentProduct() {
    }
}
