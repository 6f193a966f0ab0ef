package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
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
import java.util.ArrayList

/**
 * Cart-add handler for the product detail sheet. Branches on the external URL first, then on
 * product type ("variable", "simple", anything else), then on the sold-individually flag, and
 * writes one cart row through DBUtility.addUpdateCartTable.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    companion object {
        /**
         * Held in the companion object, so this Context and the cart list are shared by every
         * instance of the fragment and outlive any one of them.
         */
        private lateinit var context: Context
        /**
         * Snapshot of the cart rows that every duplicate and quantity check below reads. It is
         * only as fresh as the last getDataFromCart() call, so a check run before a refresh sees
         * the old cart.
         */
        private var arrCartData = ArrayList<CartTableEntity>()
    }

    private var _productId: String? = null
    private var _productName: String? = null
    private var _productPrice: String? = null
    private var _productSaleprice: String? = null
    private var _productImage: String? = null
    private var _productManageStock: String? = null
    private var _productStatus: String? = null
    private var _productOnsale: String? = null
    private var _productStockQuantity: Int? = null
    private var _productRewards: String? = null
    private var _productSoldIndividualy: String? = null
    private var _productParentId: String? = null
    private var _productExternalUrl: String? = null
    private var _productCategory: String? = null
    private var _productRating: String? = null
    private var _ratingCount: String? = null
    private var _productType: String? = null
    private var _variationId: String? = null
    private var _virtual: String? = null
    private var _amsPriceDisplay: String? = null
    private var _amsDiscountPercentage: String? = null
    private var _defaultProductId: String? = null

    /**
     * Compared against the literal "true" only. Any other value, including the empty default,
     * leaves _productSoldIndividualy as it was.
     */
    private var main_solidIn: String = ""

    /**
     * Starts as "" rather than null. _productAddFunction turns "" into "0" before the price goes
     * into a cart row.
     */
    private var _regularPrice: String? = ""
    private lateinit var variationValueArray: ArrayList<String>

    private var variationArrayValue: ArrayList<String>? = null

    /**
     * Adds the current product to the cart, or opens its external link. Many fields are
     * force-unwrapped, so a missing id, name, image, price, stock quantity, manage-stock flag,
     * status, on-sale flag, parent id or variation id throws. In the sold-individually "false"
     * branches that throw is caught and printed; elsewhere it is not caught.
     */
    private fun _productAddFunction() {
        // Empty prices become "0" so the stored row always carries a numeric-looking string.
        if (_productSaleprice == "")
            _productSaleprice = "0"
        if (_regularPrice == "")
            _regularPrice = "0"
        try {
            // The plain string comparison cannot throw, so the catch below never runs. When
            // main_solidIn is not "true", the flag keeps whatever value it already had.
            if (main_solidIn == "true") {
                _productSoldIndividualy = "true"
            }
        } catch (e: Exception) {
            _productSoldIndividualy = "false"
        }
        // Rewards may arrive as the literal text "null" as well as a real null. Both are stored as
        // "0".
        if (_productRewards == null || _productRewards == "null")
            _productRewards = "0"
        // The literal string "null" means there is no external URL. Any other value opens the link
        // page instead of touching the cart. A real null makes the !! throw here before any cart
        // work.
        if (_productExternalUrl!! != "null") {
            val intent = Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
            val b = Bundle()
            b.putString("link", _productExternalUrl.toString())
            // The link travels inside a nested Bundle under the key "extra", so the receiving
            // activity must read getBundleExtra("extra") and then "link".
            intent.putExtra("extra", b)
            startActivity(Intent(intent))
        } else {
            if (_productType.equals("variable")) {
                // While any selector still shows the "choose option" placeholder, the variation is
                // incomplete. The placeholder text itself is shown as the toast and nothing is
                // added.
                if (variationValueArray.contains(resources.getString(R.string.choose_option_))) {
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.choose_option_),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    //Product Type Variable and sold individually is true.
                    if (_productSoldIndividualy.equals("true")) {
                        // condition stays 1 only when no cart row has this product id. Variations
                        // are not compared here, so a second variation of a sold-individually
                        // product is also refused.
                        var condition = 1
                        for (i in 0 until arrCartData.size) {
                            try {
                                if (arrCartData[i].getProductID() == _productId) {
                                    condition = 0
                                    Toast.makeText(
                                        requireContext(),
                                        "You cannot add another" + _productName + "to your cart.",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    break
                                }
                            } catch (e: Exception) {
                            }
                        }
                        if (condition == 1) {
                            // Prices have "," swapped for "." here, while the display price and
                            // regular price have "," removed. For example, "12,50" becomes "12.50"
                            // as a price, but "1,250" becomes "1250" as a display price.
                            val _productTableEntity = CartTableEntity(
                                0,
                                _productId!!,
                                variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                                _productName!!,
                                _productImage!!,
                                _productPrice!!.replace(",", "."),
                                _productSaleprice!!.replace(",", "."),
                                _productStockQuantity!!.toString(),
                                _productManageStock!!,
                                _productSoldIndividualy!!,
                                _productStatus!!,
                                _productOnsale!!.toBoolean(),
                                "1",
                                _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay!!.replace(",", "").toString(),
                                _variationId!!,
                                _productStatus.toString(),
                                _virtual.toBoolean(),
                                _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",", "").toString(),
                                "${this._productRating},${_ratingCount}",
                                _productDefault = _defaultProductId.toString()
                            )

                            // In this branch the redirect runs before the insert, unlike the other
                            // branches, which write first.
                            _cartRedirectionFunction()
                            // The refresh before the write does not affect what gets stored; only
                            // the refresh after the write picks up the new row.
                            getDataFromCart()
                            DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                            getDataFromCart()
                        }
                    } else if (_productSoldIndividualy.equals("false")) {
                        // condition 2 marks a stock overflow. checkCondition decides whether the
                        // entity is finally written.
                        var condition = 1
                        var checkCondition = false
                        try {
                            // Starts as a new row with id 0 and quantity "1". It is replaced by an
                            // update of the existing row when the same product and variation are
                            // already in the cart.
                            var _productTableEntity = CartTableEntity(
                                0,
                                _productId!!,
                                variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                                _productName!!,
                                _productImage!!,
                                _productPrice!!.replace(",", "."),
                                _productSaleprice!!.replace(",", "."),
                                _productStockQuantity!!.toString(),
                                _productManageStock!!,
                                _productSoldIndividualy!!,
                                _productStatus!!,
                                _productOnsale!!.toBoolean(),
                                "1",
                                _productCategory.toString(),
                                _productParentId!!,
                                _productRewards!!,
                                _amsPriceDisplay!!.replace(",", "").toString(),
                                _variationId!!,
                                _productStatus.toString(),
                                _virtual.toBoolean(),
                                _productType.toString(),
                                _amsDiscountPercentage.toString(),
                                _regularPrice!!.replace(",", "").toString(),
                                "${this._productRating},${_ratingCount}",
                                _productDefault = _defaultProductId.toString()

                            )
                            checkCondition = true
                            // Every row the loop visits overwrites checkCondition, and the loop
                            // breaks only on a product-and-variation match. With no match, the
                            // value left by the last row decides the write, and an exception on
                            // that last row blocks the insert.
                            if (!arrCartData.isEmpty()) {
                                for (i in 0 until arrCartData.size) {
                                    try {
                                        // A cart row with the same product and variation gets its quantity raised by one
                                        if (arrCartData[i].getProductID() == _productId) {
                                            // The variation list is flattened the same way as on
                                            // insert, so "[Red, L]" is compared as "Red, L".
                                            if (arrCartData[i].getProductVariation() == variationArrayValue.toString().replace("[", "").replace("]", "")) {
                                                // Throws when the stored quantity is not an integer
                                                // string. The catch then sets checkCondition to
                                                // false and nothing is written.
                                                val qty = arrCartData[i].getProductQuantity().toInt() + 1

                                                // Reuses the existing row id so the write updates
                                                // that row. Only the quantity changes; every other
                                                // field keeps its stored value, except the rating,
                                                // which takes the current _ratingCount.
                                                _productTableEntity = CartTableEntity(
                                                    arrCartData[i].getId(),
                                                    arrCartData[i].getProductID()!!,
                                                    arrCartData[i].getProductVariation()!!.toString()
                                                        .replace("[", "").replace("]", ""),
                                                    arrCartData[i].getProductNanme()!!,
                                                    arrCartData[i].getProductImage()!!,
                                                    arrCartData[i].getProductPrice()!!.replace(",", ""),
                                                    arrCartData[i].getProductSaleprice()!!.replace(",", ""),
                                                    arrCartData[i].getStockQuantity()!!,
                                                    arrCartData[i].getProductManageStock()!!,
                                                    arrCartData[i].getProductSoldIndividually()!!,
                                                    arrCartData[i].getProductStatus()!!,
                                                    arrCartData[i].getProductOnsale()!!,
                                                    qty.toString(),
                                                    arrCartData[i].getProductCategory().toString(),
                                                    arrCartData[i].getProductParent_id()!!,
                                                    arrCartData[i].getProductRewards(),
                                                    arrCartData[i].getAmsPriceToDisplay().toString()
                                                        .replace(",", ""),
                                                    arrCartData[i].getVariationId()!!,
                                                    arrCartData[i].getProductStatus().toString(),
                                                    arrCartData[i].getVirtual(),
                                                    arrCartData[i].get_productType().toString(),
                                                    arrCartData[i].get_amsDiscountPercentage().toString(),
                                                    arrCartData[i].getRegular_price()!!.replace(",", "")
                                                        .toString(),
                                                    "${arrCartData[i].get_productRating()},${_ratingCount}",
                                                    arrCartData[i].get_productDefault().toString()
                                                )
                                                if (_productManageStock.equals("true")) {
                                                    // With stock management on, the new total must not
                                                    // exceed stock. For example, with 3 already in the
                                                    // cart and 3 in stock, qty becomes 4, condition
                                                    // becomes 2 and nothing is written.
                                                    if (qty > _productStockQuantity!!) {
                                                        checkCondition = false
                                                        condition = 2
                                                    } else {
                                                        checkCondition = true
                                                    }
                                                } else {
                                                    checkCondition = true
                                                }
                                                break
                                            } else {
                                                checkCondition = true
                                            }
                                        } else {
                                            checkCondition = true
                                        }
                                    } catch (e: Exception) {
                                        checkCondition = false
                                    }
                                }
                            } else {
                                checkCondition = true
                                condition = 1
                            }

                            // When checkCondition is false and condition is not 2, the add fails
                            // with no message to the user.
                            if (checkCondition == true) {
                                DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                                getDataFromCart()
                                _cartRedirectionFunction()
                            } else {
                                if (condition == 2) {
                                    Toast.makeText(
                                        requireActivity(),
                                        "You cannot add that amount to the cart — we have ${_productStockQuantity} in stock and you already have${_productStockQuantity}in your cart.",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (_productType.equals("simple")) {
                // Simple products use the same product-id duplicate rule as variable ones.
                if (_productSoldIndividualy.equals("true")) {
                    var condition = 1
                    for (i in 0 until arrCartData.size) {
                        try {
                            if (arrCartData[i].getProductID() == _productId) {
                                condition = 0
                                Toast.makeText(
                                    requireContext(),
                                    "You cannot add another" + _productName + "to your cart.",
                                    Toast.LENGTH_LONG
                                ).show()
                                break
                            }
                        } catch (e: Exception) {
                        }
                    }
                    if (condition == 1) {
                        // The variation is stored as "". Unlike the variable branch, prices are
                        // stored without the "," to "." swap.
                        val _productTableEntity = CartTableEntity(
                            0,
                            _productId!!,
                            "",
                            _productName!!,
                            _productImage!!,
                            _productPrice!!,
                            _productSaleprice!!,
                            _productStockQuantity!!.toString(),
                            _productManageStock!!,
                            _productSoldIndividualy!!,
                            _productStatus!!,
                            _productOnsale!!.toBoolean(),
                            "1",
                            _productCategory.toString(),
                            _productParentId!!,
                            _productRewards!!,
                            _amsPriceDisplay.toString(),
                            _variationId!!,
                            _productStatus.toString(),
                            _virtual.toBoolean(),
                            _productType.toString(),
                            _amsDiscountPercentage.toString(),
                            _regularPrice!!.replace(",", "").toString(),
                            "${this._productRating},${_ratingCount}",
                            _productDefault = _defaultProductId.toString()
                        )

                        DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                        _cartRedirectionFunction()
                        getDataFromCart()
                    }
                } else if (_productSoldIndividualy.equals("false")) {
                    var condition = 1
                    var checkCondition = false
                    try {
                        // Already normalised at the top of the method; this repeats the same rule.
                        if (_productRewards == null || _productRewards == "null") {
                            _productRewards = "0"
                        }
                        // Requires variationArrayValue to be set even for a simple product. If it
                        // is null, the !! throws, the error is printed and nothing is added.
                        var _productTableEntity = CartTableEntity(
                            0,
                            _productId!!,
                            variationArrayValue!!.toString().replace("[", "").replace("]", ""),
                            _productName!!,
                            _productImage!!,
                            _productPrice!!.replace(",", "."),
                            _productSaleprice!!.replace(",", "."),
                            _productStockQuantity!!.toString(),
                            _productManageStock!!,
                            _productSoldIndividualy!!,
                            _productStatus!!,
                            _productOnsale!!.toBoolean(),
                            "1",
                            _productCategory.toString(),
                            _productParentId!!,
                            _productRewards!!,
                            _amsPriceDisplay!!.replace(",", "").toString(),
                            _variationId!!,
                            _productStatus.toString(),
                            _virtual.toBoolean(),
                            _productType.toString(),
                            _amsDiscountPercentage.toString(),
                            _regularPrice!!.replace(",", "").toString(),
                            "${this._productRating},${_ratingCount}",
                            _productDefault = _defaultProductId.toString()
                        )
                        checkCondition = true
                        if (!arrCartData.isEmpty()) {
                            // This loop has no break and no variation check. Each row with the
                            // same product id rebuilds the entity and resets the flags, so the
                            // last matching row decides both the update and the stock check.
                            for (i in 0 until arrCartData.size) {
                                try {
                                    if (arrCartData[i].getProductID() == _productId) {
                                        // Since checkCondition was just set true, qty is always
                                        // the stored quantity plus one.
                                        var qty = 0;
                                        checkCondition = true
                                        if (checkCondition) {
                                            qty = (arrCartData[i].getProductQuantity().toInt() + 1)
                                        }
                                        _productTableEntity = CartTableEntity(
                                            arrCartData[i].getId(),
                                            arrCartData[i].getProductID()!!,
                                            arrCartData[i].getProductVariation()!!.toString()
                                                .replace("[", "").replace("]", ""),
                                            arrCartData[i].getProductNanme()!!,
                                            arrCartData[i].getProductImage()!!,
                                            arrCartData[i].getProductPrice()!!.replace(",", ""),
                                            arrCartData[i].getProductSaleprice()!!.replace(",", ""),
                                            arrCartData[i].getStockQuantity()!!,
                                            arrCartData[i].getProductManageStock()!!,
                                            arrCartData[i].getProductSoldIndividually()!!,
                                            arrCartData[i].getProductStatus()!!,
                                            arrCartData[i].getProductOnsale()!!,
                                            qty.toString(),
                                            arrCartData[i].getProductCategory().toString(),
                                            arrCartData[i].getProductParent_id()!!,
                                            arrCartData[i].getProductRewards(),
                                            arrCartData[i].getAmsPriceToDisplay().toString()
                                                .replace(",", ""),
                                            arrCartData[i].getVariationId()!!,
                                            arrCartData[i].getProductStatus().toString(),
                                            arrCartData[i].getVirtual(),
                                            arrCartData[i].get_productType().toString(),
                                            arrCartData[i].get_amsDiscountPercentage().toString(),
                                            arrCartData[i].getRegular_price()!!.replace(",", "")
                                                .toString(),
                                            arrCartData[i].get_productRating().toString(),
                                            arrCartData[i].get_productDefault().toString()
                                        )
                                        // Same stock ceiling as the variable branch, but an
                                        // overflow here is dropped silently with no toast.
                                        if (_productManageStock.equals("true")) {
                                            if (qty > _productStockQuantity!!) {
                                                checkCondition = false
                                                condition = 2
                                            } else {
                                                checkCondition = true
                                            }
                                        } else {
                                            checkCondition = true
                                        }

                                    }
                                } catch (e: Exception) {
                                    checkCondition = false
                                }
                            }
                        } else {
                            checkCondition = true
                            condition = 1
                        }

                        // Writes only when the last row visited left checkCondition true, or when
                        // the cart was empty.
                        if (checkCondition == true) {
                            DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                            getDataFromCart()
                            _cartRedirectionFunction()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // For any other product type, a product already in the cart is silently ignored,
                // whatever its sold-individually flag, and otherwise added once with quantity "1"
                // and no variation.
                var condition = 1
                for (i in 0 until arrCartData.size) {
                    try {
                        if (arrCartData[i].getProductID() == _productId) {
                            condition = 0
                            break
                        }
                    } catch (e: Exception) {
                    }
                }
                if (condition == 1) {
                    val _productTableEntity = CartTableEntity(
                        0,
                        _productId!!,
                        "",
                        _productName!!,
                        _productImage!!,
                        _productPrice!!.replace(",", "."),
                        _productSaleprice!!.replace(",", "."),
                        _productStockQuantity!!.toString(),
                        _productManageStock!!,
                        _productSoldIndividualy!!,
                        _productStatus!!,
                        _productOnsale!!.toBoolean(),
                        "1",
                        _productCategory.toString(),
                        _productParentId!!,
                        _productRewards!!,
                        _amsPriceDisplay.toString().replace(",", ""),
                        _variationId!!,
                        _productStatus.toString(),
                        _virtual.toBoolean(),
                        _productType.toString(),
                        _amsDiscountPercentage.toString(),
                        _regularPrice!!.replace(",", "").toString(),
                        "${this._productRating},${_ratingCount}",
                        _productDefault = _defaultProductId.toString()
                    )

                    // Writes first, then redirects, then refreshes the shared cart snapshot.
                    DBUtility.addUpdateCartTable(_productTableEntity, requireActivity())
                    _cartRedirectionFunction()
                    getDataFromCart()
                }
            }
        }
    }

}
