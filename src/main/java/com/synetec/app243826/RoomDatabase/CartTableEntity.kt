/*
 * Defines the Room row for one cart line. Every column is stored as text except the two Boolean
 * flags ON_SALE and VIRTUAL, so readers must parse prices and quantities themselves. Room builds
 * rows through the primary constructor. The @Ignore constructor is hidden from Room and takes the
 * status value as its last argument, where the primary one takes it between variationId and
 * virtual. As a data class, equality and copy cover every column, id included, so a row before
 * insert (id 0) is not equal to the stored row.
 */
package com.synetec.app243826.RoomDatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One cart line. New rows pass id 0, so Room assigns the key; a row with an existing ID replaces
 * the stored one on insert. Callers read the columns both as properties and as getX() calls, so
 * the getters carry other JVM names and the getX() functions below return the same values.
 */
@Entity(tableName = "cart_table")
data class CartTableEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID") @get:JvmName("id") val id: Int,
    @ColumnInfo(name = "PRODUCT_ID") @get:JvmName("productID") val productID: String,
    @ColumnInfo(name = "PRODUCT_VARIATION") @get:JvmName("productVariation") val productVariation: String,
    @ColumnInfo(name = "PRODUCT_NAME") @get:JvmName("productNanme") val productNanme: String,
    @ColumnInfo(name = "PRODUCT_IMAGE") @get:JvmName("productImage") val productImage: String,
    @ColumnInfo(name = "PRODUCT_PRICE") @get:JvmName("productPrice") val productPrice: String,
    @ColumnInfo(name = "PRODUCT_SALE_PRICE") @get:JvmName("productSaleprice") val productSaleprice: String,
    @ColumnInfo(name = "STOCK_QUANTITY") @get:JvmName("stockQuantity") val stockQuantity: String,
    @ColumnInfo(name = "MANAGE_STOCK") @get:JvmName("productManageStock") val productManageStock: String,
    @ColumnInfo(name = "SOLD_INDIVIDUALLY") @get:JvmName("productSoldIndividually") val productSoldIndividually: String,
    @ColumnInfo(name = "PRODUCT_STATUS") @get:JvmName("productStatus") val productStatus: String,
    @ColumnInfo(name = "ON_SALE") @get:JvmName("productOnsale") val productOnsale: Boolean,
    @ColumnInfo(name = "QUANTITY") @get:JvmName("productQuantity") val productQuantity: String,
    @ColumnInfo(name = "CATEGORY") @get:JvmName("productCategory") val productCategory: String,
    @ColumnInfo(name = "PARENT_ID") @get:JvmName("productParent_id") val productParent_id: String,
    @ColumnInfo(name = "REWARDS") @get:JvmName("productRewards") val productRewards: String,
    @ColumnInfo(name = "AMS_PRICE_TO_DISPLAY") @get:JvmName("amsPriceToDisplay") val amsPriceToDisplay: String,
    @ColumnInfo(name = "VARIATION_ID") @get:JvmName("variationId") val variationId: String,
    @ColumnInfo(name = "STATUS") val status: String,
    @ColumnInfo(name = "VIRTUAL") @get:JvmName("virtual") val virtual: Boolean,
    @ColumnInfo(name = "_PRODUCT_TYPE") @get:JvmName("_productType") val _productType: String,
    @ColumnInfo(name = "_AMS_DISCOUNT_PERCENTAGE") @get:JvmName("_amsDiscountPercentage") val _amsDiscountPercentage: String,
    @ColumnInfo(name = "REGULAR_PRICE") @get:JvmName("regular_price") val regular_price: String,
    @ColumnInfo(name = "_PRODUCT_RATING") @get:JvmName("_productRating") val _productRating: String,
    @ColumnInfo(name = "_PRODUCT_DEFAULT") @get:JvmName("_productDefault") val _productDefault: String
) {
    /**
     * The same row, for callers that name the status argument productStatus2.
     */
    @Ignore
    constructor(
        id: Int, productID: String, productVariation: String, productNanme: String, productImage: String,
        productPrice: String, productSaleprice: String, stockQuantity: String, productManageStock: String,
        productSoldIndividually: String, productStatus: String, productOnsale: Boolean, productQuantity: String,
        productCategory: String, productParent_id: String, productRewards: String, amsPriceToDisplay: String,
        variationId: String, virtual: Boolean, _productType: String, _amsDiscountPercentage: String,
        regular_price: String, _productRating: String, _productDefault: String, productStatus2: String
    ) : this(
        id, productID, productVariation, productNanme, productImage, productPrice, productSaleprice, stockQuantity,
        productManageStock, productSoldIndividually, productStatus, productOnsale, productQuantity, productCategory,
        productParent_id, productRewards, amsPriceToDisplay, variationId, productStatus2, virtual, _productType,
        _amsDiscountPercentage, regular_price, _productRating, _productDefault
    )

    // Each getX() here would clash on the JVM with the Kotlin getter of the same property. The
    // @get:JvmName on that property moves its getter to a plain name such as id(), which leaves
    // getId free for this function. Kotlin code reading entity.id calls the renamed getter, while
    // Java code calls getId(), and both return the same value. Room skips these @Ignore functions,
    // so they add no columns.
    @Ignore fun getId() = id
    @Ignore fun getProductID() = productID
    @Ignore fun getProductVariation() = productVariation
    @Ignore fun getProductNanme() = productNanme
    @Ignore fun getProductImage() = productImage
    @Ignore fun getProductPrice() = productPrice
    @Ignore fun getProductSaleprice() = productSaleprice
    @Ignore fun getStockQuantity() = stockQuantity
    @Ignore fun getProductManageStock() = productManageStock
    @Ignore fun getProductSoldIndividually() = productSoldIndividually
    // Returns productStatus, the PRODUCT_STATUS column, not status. The status property has no
    // JvmName and no function here, so it keeps its default getter getStatus().
    @Ignore fun getProductStatus() = productStatus
    // ON_SALE is a Boolean column, so this returns a Boolean rather than text.
    @Ignore fun getProductOnsale() = productOnsale
    @Ignore fun getProductQuantity() = productQuantity
    @Ignore fun getProductCategory() = productCategory
    @Ignore fun getProductParent_id() = productParent_id
    @Ignore fun getProductRewards() = productRewards
    @Ignore fun getAmsPriceToDisplay() = amsPriceToDisplay
    @Ignore fun getVariationId() = variationId
    // Like getProductOnsale, this returns the Boolean VIRTUAL column.
    @Ignore fun getVirtual() = virtual
    // A leading underscore stays after "get", so _productType gives get_productType and
    // _amsDiscountPercentage gives get_amsDiscountPercentage.
    @Ignore fun get_productType() = _productType
    @Ignore fun get_amsDiscountPercentage() = _amsDiscountPercentage
    // An inner underscore stays too, so regular_price gives getRegular_price, the same way
    // productParent_id gives getProductParent_id.
    @Ignore fun getRegular_price() = regular_price
    @Ignore fun get_productRating() = _productRating
    @Ignore fun get_productDefault() = _productDefault
}
