package com.synetec.app243826.RoomDatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ID is the only key, generated on insert for an entity given ID 0; an entity with the same ID replaces the stored row.
 */
@Entity(tableName = "recent_table")
data class RecentTableEntity  (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID") val id: Int ,
    @ColumnInfo(name = "PRODUCT_ID") val productID: String? = null,
    @ColumnInfo(name = "_ON_SALE") val _onSale: String? = null,
    @ColumnInfo(name = "_PRODUCT_SALE_PRICE") val _productSalePrice: String? = null,
    @ColumnInfo(name = "_PRODUCT_PRICE") val _productPrice: String? = null,
    @ColumnInfo(name = "_PRODUCT_AMS_PRICE") val _productAmsPrice: String? = null,
    @ColumnInfo(name = "_TAX_STATUS") val _taxStatus: String? = null,
    @ColumnInfo(name = "_REGULAR_PRICE") val _regularPrice: String? = null,
    @ColumnInfo(name = "_MAIN_DESCRIPTION") val _mainDescription: String? = null,
    @ColumnInfo(name = "_SKU_CODE") val _skuCode: String? = null,
    @ColumnInfo(name = "_PRODUCT_NAME") val _productName: String? = null,
    @ColumnInfo(name = "_PRODUCT_SHORT_DESCRIPTION") val _productShortDescription: String? = null,
    @ColumnInfo(name = "_RELATED_PRODUCT_ID") val _relatedProductId: String? = null,
    @ColumnInfo(name = "_STOCK_STATUS") val _stockStatus: String? = null,
    @ColumnInfo(name = "_PRODUCT_IMAGE") val _productImage: String? = null,
    @ColumnInfo(name = "_RATING") val _rating: String? = null,
    @ColumnInfo(name = "_PRODUCT_TYPE") val _productType: String? = null,
    @ColumnInfo(name = "_AMS_DISCOUNT_PERCENT") val _amsDiscountPercent: String? = null,
    @ColumnInfo(name = "BACKORDERS") val backorder: String,
    @ColumnInfo(name = "STOCKQTY") val stockQty: String,
    @ColumnInfo(name = "RATING") val ratingValue: String

    )
