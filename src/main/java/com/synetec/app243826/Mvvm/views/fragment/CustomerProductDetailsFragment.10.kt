package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.RoomDatabase.DBUtility

/**
 * Product detail screen. It receives variation selection callbacks through OpenVariationItem and
 * VariationCondition, and holds the product fields used to build cart rows.
 */
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    private var _productCategory:String?=null
    private var _productName: String? = null
    private var _productImage: String? = null
    private var _productPrice: String? = null
    private var _productSaleprice: String? = null
    private var _productOnsale: String? = null
    private var _productRewards: String? = null
    private var _productExternalUrl: String? = null
    /**
     * Stock is the only numeric field. It is compared against the incremented cart quantity when
     * stock is managed.
     */
    private var _productStockQuantity: Int? = null
    private var _productSoldIndividualy: String? = null
    private var _productType: String? = null
    private var _productId: String? = null
    private var _productParentId: String? = null
    private var _defaultProductId:String?=null
    /**
     * Snapshot of the cart rows, reloaded by getDataFromCart after each write. The duplicate and
     * quantity checks read only this list.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    private var _productStatus: String? = null
    /**
     * Defaults to "false", so the stock limit is skipped unless "true" is set explicitly.
     */
    private var _productManageStock: String? = "false"
    private var _variationId: String? = null
    private var _amsPriceDisplay: String? = null
    private var _amsDiscountPercentage:String?=null
    private var _virtual:String?=null
    /**
     * Starts empty rather than null, so the !! on _regularPrice does not throw when it is never
     * assigned.
     */
    private var _regularPrice:String?=""
    private var _productRating: String? = null
    private var _ratingCount: String? = null

    /**
     * Selected variation values. Its printed form, with the brackets removed, is what gets stored
     * and compared as productVariation.
     */
    private var variationArrayValue: ArrayList<String>? = null
    /**
     * Values shown in the variation selectors. It still contains the choose-option placeholder
     * until every option is picked.
     */
    private var variationValueArray: ArrayList<String>? = null

    // Opens the external link of the product, or adds the product to the cart following the
    // rules of its type and of the sold-individually setting.
    private fun _productAddFunction() {
        // A missing reward value, or the literal text "null", becomes "0" before any cart row is
        // built. Every branch below passes _productRewards with !!, so this keeps them from
        // throwing.
        if (_productRewards==null || _productRewards=="null"){
            _productRewards="0"
        }
        // The string "null" stands for no external link. The !! throws if the field itself was
        // never set, before any cart logic runs.
        if (_productExternalUrl!! != "null") {
            val extraIntent = Bundle()
            val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
            extraIntent.putString("link",_productExternalUrl.toString())
            intent.putExtra("extra",extraIntent)
            startActivity(Intent(intent))
        } else {
            // Only "variable", "simple" and the fallback branch exist. Any other type text takes
            // the fallback.
            if (_productType == "variable") {
                // While any selector still shows the choose-option placeholder, nothing is added
                // and only the prompt text is toasted.
                if (variationValueArray!!.contains(resources.getString(R.string.choose_option_))) {
                    Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.choose_option_),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // A sold-individually item may sit in the cart only once per product id,
                    // whatever variation was picked. Any existing row with the same id blocks the
                    // add.
                    if (_productSoldIndividualy == "true") {
                        var flagValue = true
                        for (i in 0 until arrCartData.size) {
                            try {
                                // Exceptions thrown while reading a row are swallowed, so that row
                                // neither blocks nor allows the add and the flag keeps its
                                // previous value.
                                if (arrCartData[i].getProductID() == _productId) {
                                    flagValue = false
                                    break
                                } else {
                                    flagValue = true
                                }
                            } catch (e: Exception) {
                            }
                        }
                        if (flagValue) {
                            // The variation list prints as "[Red, L]". Stripping the brackets
                            // stores "Red, L", the same form the comparison below uses. Commas are
                            // removed from prices, so "1,299.00" is stored as "1299.00".
                            val data = CartTableEntity(
                                id = 0,
                                productID = _productId!!,
                                productVariation = variationArrayValue!!.toString()
                                    .replace("[", "").replace("]", ""),
                                productNanme = _productName!!,
                                productImage = _productImage!!,
                                productPrice = _productPrice!!.replace(",",""),
                                productSaleprice = _productSaleprice!!.replace(",",""),
                                stockQuantity = _productStockQuantity!!.toString(),
                                productManageStock = _productManageStock!!,
                                productSoldIndividually = _productSoldIndividualy!!,
                                productStatus = _productStatus!!,
                                productOnsale = _productOnsale!!.toBoolean(),
                                productQuantity = "1",
                                productCategory = _productCategory.toString(),
                                productParent_id = _productParentId!!,
                                productRewards = _productRewards!!,
                                amsPriceToDisplay = _amsPriceDisplay!!.replace(",",""),
                                variationId = _variationId!!,
                                productStatus2 = _productStatus.toString(),
                                virtual = _virtual.toBoolean(),
                                _productType = _productType.toString(),
                                _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                                regular_price = _regularPrice!!.replace(",",""),
                                _productRating = "$_productRating,$_ratingCount",
                                _productDefault = _defaultProductId.toString()
                            )
                            // In this branch the redirection runs before the row is written. The
                            // cart list is reloaded after the write.
                            _cartRedirectionFunction()
                            DBUtility.addUpdateCartTable(data, requireActivity())
                            getDataFromCart()
                        }
                    } else if (_productSoldIndividualy == "false") {
                        // data starts null and is built inside the try, so a missing required
                        // field (any !!) is caught below and simply prints the trace without
                        // adding anything.
                        var data: CartTableEntity? = null
                        var flagValue = true
                        try {
                             data = CartTableEntity(
                                id = 0,
                                productID = _productId!!,
                                productVariation = variationArrayValue!!.toString()
                                    .replace("[", "").replace("]", ""),
                                productNanme = _productName!!,
                                productImage = _productImage!!,
                                productPrice = _productPrice!!.replace(",",""),
                                productSaleprice = _productSaleprice!!.replace(",",""),
                                stockQuantity = _productStockQuantity!!.toString(),
                                productManageStock = _productManageStock!!,
                                productSoldIndividually = _productSoldIndividualy!!,
                                productStatus = _productStatus!!,
                                productOnsale = _productOnsale!!.toBoolean(),
                                productQuantity = "1",
                                productCategory = _productCategory.toString(),
                                productParent_id = _productParentId!!,
                                productRewards = _productRewards!!,
                                amsPriceToDisplay = _amsPriceDisplay!!.replace(",",""),
                                variationId = _variationId!!,
                                productStatus2 = _productStatus.toString(),
                                virtual = _virtual.toBoolean(),
                                _productType = _productType.toString(),
                                _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                                regular_price = _regularPrice!!.replace(",",""),
                                _productRating = "$_productRating,$_ratingCount",
                                _productDefault = _defaultProductId.toString()
                            )

                            // An empty cart always accepts the new row with id 0 and quantity "1".
                            if (arrCartData.isEmpty()) {
                                flagValue = true
                            } else {
                                // flagValue is reassigned for every cart row, so the value left
                                // after the loop is the one set by the last row examined. data
                                // keeps the last matching row it was rebuilt from.
                                for (i in 0 until arrCartData.size) {
                                    try {
                                        val obtainedData: String = variationArrayValue.toString()
                                            .replace("[", "").replace("]", "")
                                        if (arrCartData[i].getProductID() == _productId) {
                                            // A row counts as the same item only when both the
                                            // product id and the joined variation text match.
                                            // Otherwise data stays the fresh row with id 0 and
                                            // becomes a new cart line.
                                            if (arrCartData[i].getProductVariation() == obtainedData) {
                                                // The stored quantity is text. A value that toInt
                                                // cannot parse throws, lands in the catch below, and
                                                // blocks the save.
                                                val setData =
                                                    arrCartData[i].getProductQuantity().toInt() + 1
                                                // Reusing the stored id lets addUpdateCartTable
                                                // update the existing row instead of inserting a new
                                                // one. Every field but the quantity and rating is
                                                // copied from the stored row, so they stay as first
                                                // saved.
                                                data = CartTableEntity(
                                                    id = arrCartData[i].getId(),
                                                    productID = arrCartData[i].getProductID()!!,
                                                    productVariation = arrCartData[i].getProductVariation()!!.toString()
                                                        .replace("[", "").replace("]", ""),
                                                    productNanme = arrCartData[i].getProductNanme()!!,
                                                    productImage = arrCartData[i].getProductImage()!!,
                                                    productPrice = arrCartData[i].getProductPrice()!!.replace(",",""),
                                                    productSaleprice = arrCartData[i].getProductSaleprice()!!.replace(",",""),
                                                    stockQuantity = arrCartData[i].getStockQuantity()!!,
                                                    productManageStock = arrCartData[i].getProductManageStock()!!,
                                                    productSoldIndividually = arrCartData[i].getProductSoldIndividually()!!,
                                                    productStatus = arrCartData[i].getProductStatus()!!,
                                                    productOnsale = arrCartData[i].getProductOnsale(),
                                                    productQuantity = setData.toString(),
                                                    productCategory = arrCartData[i].getProductCategory().toString(),
                                                    productParent_id = arrCartData[i].getProductParent_id()!!,
                                                    productRewards = arrCartData[i].getProductRewards(),
                                                    amsPriceToDisplay = arrCartData[i].getAmsPriceToDisplay().toString().replace(",",""),
                                                    variationId = arrCartData[i].getVariationId()!!,
                                                    productStatus2 = arrCartData[i].getProductStatus().toString(),
                                                    virtual = arrCartData[i].getVirtual(),
                                                    _productType = arrCartData[i].get_productType().toString(),
                                                    _amsDiscountPercentage = arrCartData[i].get_amsDiscountPercentage().toString(),
                                                    regular_price = arrCartData[i].getRegular_price()!!.replace(",","").toString(),
                                                    _productRating = arrCartData[i].get_productRating()+","+_ratingCount,
                                                    _productDefault = arrCartData[i].get_productDefault().toString()
                                                )

                                                // When stock is not managed, quantity can grow
                                                // without limit.
                                                if (_productManageStock == "true") {
                                                    // With stock managed, the new quantity may not
                                                    // exceed the stock. Example: stock 3 and 3 already
                                                    // in the cart gives setData 4, which is greater than
                                                    // 3, so nothing is saved.
                                                    if (setData > _productStockQuantity!!) {
                                                        flagValue = false
                                                    } else {
                                                        flagValue = true
                                                    }
                                                } else {
                                                    flagValue = true
                                                }
                                            } else {
                                                flagValue = true
                                            }
                                        } else {
                                            flagValue = true
                                        }
                                    } catch (e: Exception) {
                                        // Any failure while reading a cart row leaves the item
                                        // unsaved, unless a later row sets the flag back to true.
                                        flagValue = false
                                    }
                                }
                            }
                            // Both the save and the redirection happen only when the last check
                            // passed. The cart list is reloaded right after the write so later
                            // adds see the new quantity.
                            if (flagValue) {
                                DBUtility.addUpdateCartTable(data, requireActivity())
                                getDataFromCart()
                                _cartRedirectionFunction()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (_productType == "simple") {
                // Simple products follow the same one-row-per-product-id rule when sold
                // individually.
                if (_productSoldIndividualy == "true") {
                    var flagValue = true
                    for (i in 0 until arrCartData.size) {
                        try {
                            if (arrCartData[i].getProductID() == _productId) {
                                flagValue = false
                                break
                            } else {
                                flagValue = true
                            }
                        } catch (e: Exception) {
                        }
                    }
                    if (flagValue) {
                        // A simple product has no variation, so the variation text is stored
                        // empty.
                        val data =
                            CartTableEntity(
                                id = 0,
                                productID = _productId!!,
                                productVariation = "",
                                productNanme = _productName!!,
                                productImage = _productImage!!,
                                productPrice = _productPrice!!,
                                productSaleprice = _productSaleprice!!,
                                stockQuantity = _productStockQuantity!!.toString(),
                                productManageStock = _productManageStock!!,
                                productSoldIndividually = _productSoldIndividualy!!,
                                productStatus = _productStatus!!,
                                productOnsale = _productOnsale!!.toBoolean(),
                                productQuantity = "1",
                                productCategory = _productCategory.toString(),
                                productParent_id = _productParentId!!,
                                productRewards = _productRewards!!,
                                amsPriceToDisplay = _amsPriceDisplay.toString(),
                                variationId = _variationId!!,
                                productStatus2 = _productStatus.toString(),
                                virtual = _virtual.toBoolean(),
                                _productType = _productType.toString(),
                                _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                                regular_price = _regularPrice!!.replace(",","").toString(),
                                _productRating = "$_productRating,$_ratingCount",
                                _productDefault = _defaultProductId.toString()
                            )
                        // Unlike the variable branch, the row is written before the redirection
                        // here.
                        DBUtility.addUpdateCartTable(data, requireActivity())

                        _cartRedirectionFunction()
                        getDataFromCart()
                    }
                } else if (_productSoldIndividualy == "false") {
                    var data:CartTableEntity?=null
                    var flagValue = true
                    try {
                      // This repeats the rewards normalisation inside the try, so the !! on
                      // _productRewards below cannot throw on "null".
                      if (_productRewards==null || _productRewards=="null"){
                          _productRewards="0"
                      }
                      data = CartTableEntity(
                            id = 0,
                            productID = _productId!!,
                            productVariation = variationArrayValue!!.toString()
                                .replace("[", "").replace("]", ""),
                            productNanme = _productName!!,
                            productImage = _productImage!!,
                            productPrice = _productPrice!!.replace(",","")!!,
                            productSaleprice = _productSaleprice!!.replace(",",""),
                            stockQuantity = _productStockQuantity!!.toString(),
                            productManageStock = _productManageStock!!,
                            productSoldIndividually = _productSoldIndividualy!!,
                            productStatus = _productStatus!!,
                            productOnsale = _productOnsale!!.toBoolean(),
                            productQuantity = "1",
                            productCategory = _productCategory.toString(),
                            productParent_id = _productParentId!!,
                            productRewards = _productRewards!!,
                            amsPriceToDisplay = _amsPriceDisplay!!.replace(",",""),
                            variationId = _variationId!!,
                            productStatus2 = _productStatus.toString(),
                            virtual = _virtual.toBoolean(),
                            _productType = _productType.toString(),
                            _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                            regular_price = _regularPrice!!.replace(",","")!!,
                            _productRating = "$_productRating,$_ratingCount",
                            _productDefault = _defaultProductId.toString()
                        )

                        // With an empty cart the fresh row is saved as is.
                        if (arrCartData.isEmpty()) {

                            flagValue = true
                        } else {
                            for (i in 0 until arrCartData.size) {
                                try {
                                    // Simple products match on product id only. Any row with the
                                    // same id has its quantity raised by one.
                                    if (arrCartData[i].getProductID() == _productId) {
                                        // setData is the stored quantity plus one. For example,
                                        // "2" in the cart becomes 3.
                                        val setData =
                                            arrCartData[i].getProductQuantity().toInt() + 1
                                        // The stored rating text is copied unchanged here, without
                                        // appending the rating count.
                                        data = CartTableEntity(
                                            id = arrCartData[i].getId(),
                                            productID = arrCartData[i].getProductID()!!,
                                            productVariation = arrCartData[i].getProductVariation()!!.toString()
                                                .replace("[", "").replace("]", ""),
                                            productNanme = arrCartData[i].getProductNanme()!!,
                                            productImage = arrCartData[i].getProductImage()!!,
                                            productPrice = arrCartData[i].getProductPrice()!!.replace(",",""),
                                            productSaleprice = arrCartData[i].getProductSaleprice()!!.replace(",",""),
                                            stockQuantity = arrCartData[i].getStockQuantity()!!,
                                            productManageStock = arrCartData[i].getProductManageStock()!!,
                                            productSoldIndividually = arrCartData[i].getProductSoldIndividually()!!,
                                            productStatus = arrCartData[i].getProductStatus()!!,
                                            productOnsale = arrCartData[i].getProductOnsale(),
                                            productQuantity = setData.toString(),
                                            productCategory = arrCartData[i].getProductCategory().toString(),
                                            productParent_id = arrCartData[i].getProductParent_id()!!,
                                            productRewards = arrCartData[i].getProductRewards(),
                                            amsPriceToDisplay = arrCartData[i].getAmsPriceToDisplay().toString().replace(",",""),
                                            variationId = arrCartData[i].getVariationId()!!,
                                            productStatus2 = arrCartData[i].getProductStatus().toString(),
                                            virtual = arrCartData[i].getVirtual(),
                                            _productType = arrCartData[i].get_productType().toString(),
                                            _amsDiscountPercentage = arrCartData[i].get_amsDiscountPercentage().toString(),
                                            regular_price = arrCartData[i].getRegular_price()!!.replace(",","").toString(),
                                            _productRating = arrCartData[i].get_productRating().toString(),
                                            _productDefault = arrCartData[i].get_productDefault().toString()
                                        )
                                        // The same stock limit applies: the incremented quantity
                                        // must not exceed _productStockQuantity when stock is
                                        // managed.
                                        if (_productManageStock == "true") {
                                            if (setData > _productStockQuantity!!) {
                                                flagValue = false
                                            } else {
                                                flagValue = true
                                            }
                                        } else {
                                            flagValue = true
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A row that fails to parse or copy blocks the save.
                                    flagValue = false
                                }
                            }
                        }
                        // Only a passing final check writes data and refreshes the cart.
                        if (flagValue) {

                            DBUtility.addUpdateCartTable(data, requireActivity())
                            getDataFromCart()
                            _cartRedirectionFunction()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Any other product type is added at most once per product id, like a
                // sold-individually item, and always with quantity "1".
                var flagValue = true
                for (i in 0 until arrCartData.size) {
                    try {

                        if (arrCartData[i].getProductID() == _productId) {
                            flagValue = false
                            break
                        } else {
                            flagValue = true
                        }
                    } catch (e: Exception) {

                    }
                }
                if (flagValue) {
                    // No variation is stored for these types, and comma separators are stripped
                    // from all price fields.
                    val data =
                        CartTableEntity(
                            id = 0,
                            productID = _productId!!,
                            productVariation = "",
                            productNanme = _productName!!,
                            productImage = _productImage!!,
                            productPrice = _productPrice!!.replace(",",""),
                            productSaleprice = _productSaleprice!!.replace(",",""),
                            stockQuantity = _productStockQuantity!!.toString(),
                            productManageStock = _productManageStock!!,
                            productSoldIndividually = _productSoldIndividualy!!,
                            productStatus = _productStatus!!,
                            productOnsale = _productOnsale!!.toBoolean(),
                            productQuantity = "1",
                            productCategory = _productCategory.toString(),
                            productParent_id = _productParentId!!,
                            productRewards = _productRewards!!,
                            amsPriceToDisplay = _amsPriceDisplay.toString().replace(",",""),
                            variationId = _variationId!!,
                            productStatus2 = _productStatus.toString(),
                            virtual = _virtual.toBoolean(),
                            _productType = _productType.toString(),
                            _amsDiscountPercentage = _amsDiscountPercentage.toString(),
                            regular_price = _regularPrice!!.replace(",","").toString(),
                            _productRating = "$_productRating,$_ratingCount",
                            _productDefault = _defaultProductId.toString()
                        )
                    // Write, redirect, then reload the cart list.
                    DBUtility.addUpdateCartTable(data, requireActivity())
                    _cartRedirectionFunction()
                    getDataFromCart()
                }
            }
        }
    }
}
