/*
 * Shows a list screen's products as cards, reusing CustomerRelatedProductListAdapter's view holder
 * and layout so they look the same as related-product cards. The price and review settings given
 * at construction are passed to every bind, with nulls turned into empty strings. A tap calls
 * openProductDetails, which turns the product's fields into strings and hands them to
 * ProductListScreenFragment._clickNormalProduct; the paged product list uses the same function.
 */
package com.synetec.app243826.Mvvm.adapter.ProductList

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.R

/**
 * Product cards of a list screen, drawn by the related-product card; a tap opens the product
 * through the product list's detail sheet.
 */
class CustomerProductListAdapter(
    var listProducts: ArrayList<ProductResonseModel>,
    var activity: Activity,
    var patterType: String,
    var currencyPosition: String?,
    var priceDecimalDigit: String?,
    var taxDisplayInProductPrice: String?,
    var productReviewsOnOff: String?
) : RecyclerView.Adapter<CustomerRelatedProductListAdapter.AppListViewHolder>() {

    /**
     * Page 1 replaces the rows, later pages are appended.
     */
    fun updateAppList(newAppList: List<ProductResonseModel>, page: Int) {
        // Any page number of 1 or less, such as 0, also clears the list, so a reload from page 0
        // replaces the rows as well.
        if (page <= 1) listProducts.clear()
        listProducts.addAll(newAppList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerRelatedProductListAdapter.AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_related_product_list, parent, false)
        return CustomerRelatedProductListAdapter.AppListViewHolder(view)
    }

    override fun getItemCount() = listProducts.size

    override fun onBindViewHolder(holder: CustomerRelatedProductListAdapter.AppListViewHolder, position: Int) {
        val product = listProducts[position]
        holder.bind(product, currencyPosition ?: "", priceDecimalDigit ?: "", taxDisplayInProductPrice ?: "",
            productReviewsOnOff ?: "", activity)
        holder._linearProductList.setOnClickListener { openProductDetails(product) }
    }
}

/**
 * Opens [product] over the product list with the fields its detail sheet reads.
 */
fun openProductDetails(product: ProductResonseModel) {
    // Each field goes through toString, so a null field arrives as the text "null", and a product
    // without images sends "null" as its image source. A stock quantity of 5.0 is sent as "5".
    ProductListScreenFragment._clickNormalProduct(
        product.id.toString(),
        product.sale_price.toString(),
        product.price.toString(),
        product.on_sale.toString(),
        product.tax_status.toString(),
        product.manage_stock.toString(),
        product.ams_price_to_display.toString(),
        product.name.toString(),
        product.short_description.toString(),
        product.related_ids.toString(),
        product.sku.toString(),
        product.description.toString(),
        product.regular_price.toString(),
        product.stock_status.toString(),
        product.average_rating.toString(),
        product.type.toString(),
        product.ams_product_discount_percentage.toString(),
        product.images?.firstOrNull()?.src.toString(),
        product.stock_quantity.toString().replace(".0", ""),
        product.backorders.toString(),
        product.rating_count.toString()
    )
}
