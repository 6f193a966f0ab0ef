package com.synetec.app243826.Mvvm.views.fragment

import android.graphics.Paint
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.DBUtility
import com.synetec.app243826.RoomDatabase.RecentRoomDAO
import com.synetec.app243826.RoomDatabase.RecentTableEntity
import java.text.NumberFormat
import java.util.Locale

class BottomProductDetailsFragment : Fragment(), OpenVariationItem,
    VariationCondition {
    var _productName: String? = null
    var _productIdForReview: String? = null
    private var _productAmsPrice: String? = null
    /**
     * Defaults to "left", meaning the symbol is placed before the amount with no space.
     */
    private var currencyPostion: String = "left"

    private var _productShortDescription: String? = null
    private var _productManageStock: String? = null
    private var _mainDescription: String? = null
    /**
     * Starts empty rather than null, so the formatting code treats an unset price as empty and
     * skips it.
     */
    private var _regularPrice: String = ""
    private var _taxStatus: String? = null
    /**
     * Locale.ENGLISH fixes "," as the grouping separator and "." as the decimal separator whatever
     * the device locale is. Its default of three fraction digits rounds 9.9999 to "10".
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    var _productPricePrivew: String? = null
    var _productSalePricePrivew: String? = null
    private var _skuCode: String? = null
    private var _ratingCount: String? = null
    private var _relatedProductId: String? = null


    // Reads the recently viewed products from the local database
    private fun getRecentProducts(db: AppDataBase?): List<RecentTableEntity>? {
        val recentRoomDAO: RecentRoomDAO? = db?.recentRoomDao()
        return recentRoomDAO?.getProductsRecent()
    }

    // Stores the current product in the recent list unless it is already there
    private fun onRecentProductsLoaded(
        mHandler: Handler?,
        _onSale: String?,
        _stockStatus: String?,
        _productImage: String?,
        _rating: String?,
        _productType: String?,
        _amsDiscountPercent: String?,
        _backorder: String?,
        _stockQty: String?,
        list: List<RecentTableEntity>?
    ) {
        // The lookup and save run on the handler's thread, and nothing runs if the handler is
        // null.
        mHandler?.post {
            val getSingleData =
                list!!.find { it.productID == _productIdForReview }
            Log.e("LISTDATA", getSingleData.toString())
            Log.e("LISTDATA", _productIdForReview.toString())
            // An empty list skips the lookup and always saves the current product as a new recent
            // entry.
            if (list.isNotEmpty()) {
                val getProductData =
                    list.find { it.productID == _productIdForReview }
                try {
                    // When the product is not in the list, getProductData is null and the !!
                    // throws. The catch block below handles that case, so this else branch is
                    // reached only if find returns an entry with a different id, which its
                    // predicate rules out.
                    if (getProductData!!.productID == _productIdForReview) {

                    } else {
                        // The "ProductAdddedInRecent" flag is set to "1" before the save is
                        // attempted, so it stays set even if the save throws and is swallowed.
                        NewSharedPreference.getInstance()
                            .putString("ProductAdddedInRecent", "1")
                        Log.e("DataAdd", "2")
                        // Stock status and manage-stock are joined into one comma-separated field,
                        // for example "instock,yes", because the entity has a single stock column.
                        _saveDataForRecentViewProduct(
                            _productIdForReview,
                            _onSale,
                            _productSalePricePrivew,
                            _productPricePrivew,
                            _productAmsPrice,
                            _taxStatus,
                            _regularPrice,
                            _mainDescription,
                            _skuCode,
                            _productName,
                            _productShortDescription,
                            _relatedProductId,
                            "$_stockStatus,$_productManageStock",
                            _productImage,
                            _rating,
                            _productType,
                            _amsDiscountPercent,
                            _backorder!!,
                            _stockQty!!,
                            _ratingCount!!
                        )
                    }
                } catch (e: Exception) {
                    // This saves a product that is not yet in the recent list. Any other exception
                    // from the try block falls through without saving.
                    if (getProductData == null) {
                        Log.e("DataAdd", "2")
                        NewSharedPreference.getInstance()
                            .putString("ProductAdddedInRecent", "1")
                        _saveDataForRecentViewProduct(
                            _productIdForReview,
                            _onSale,
                            _productSalePricePrivew,
                            _productPricePrivew,
                            _productAmsPrice,
                            _taxStatus,
                            _regularPrice,
                            _mainDescription,
                            _skuCode,
                            _productName,
                            _productShortDescription,
                            _relatedProductId,
                            "$_stockStatus,$_productManageStock",
                            _productImage,
                            _rating,
                            _productType,
                            _amsDiscountPercent,
                            _backorder!!,
                            _stockQty!!,
                            _ratingCount!!
                        )
                    }
                }
            } else {
                Log.e("DataAdd", "2")
                NewSharedPreference.getInstance()
                    .putString("ProductAdddedInRecent", "1")
                _saveDataForRecentViewProduct(
                    _productIdForReview,
                    _onSale,
                    _productSalePricePrivew,
                    _productPricePrivew,
                    _productAmsPrice,
                    _taxStatus,
                    _regularPrice,
                    _mainDescription,
                    _skuCode,
                    _productName,
                    _productShortDescription,
                    _relatedProductId,
                    "$_stockStatus,$_productManageStock",
                    _productImage,
                    _rating,
                    _productType,
                    _amsDiscountPercent,
                    _backorder!!,
                    _stockQty!!,
                    _ratingCount!!

                )
            }
        }
    }

    /**
     * Builds a RecentTableEntity from the product fields and passes it to DBUtility together with
     * the hosting activity. The !! on description, id, sale price, AMS price, tax status, regular
     * price, backorder, stock quantity and rating count make any null among them abort the save
     * silently.
     */
    private fun _saveDataForRecentViewProduct(
        _productId: String?,
        _onSale: String?,
        _productSalePrice: String?,
        _productPrice: String?,
        _productAmsPrice: String?,
        _taxStatus: String?,
        _regularPrice: String?,
        _mainDescription: String?,
        _skuCode: String?,
        _productName: String?,
        _shortDescription: String?,
        _relatedProductid: String?,
        _stockStatus: String?,
        _productImage: String?,
        _rating: String?,
        _productType: String?,
        _amsDiscountPercent: String?,
        _backorder: String?,
        _stockQty: String?,
        _ratingCount: String?
    ) {
        try {
            val descriptionHTML = _mainDescription!!.toString()
            // The first argument is 0, the same for every entity built here.
            val recentTableEntity = RecentTableEntity(
                0,
                _productId!!,
                _onSale,
                _productSalePrice!!,
                _productPrice,
                _productAmsPrice!!,
                _taxStatus!!,
                _regularPrice!!,
                descriptionHTML, _skuCode,
                _productName, _shortDescription, _relatedProductid, _stockStatus,
                _productImage, _rating, _productType, _amsDiscountPercent, _backorder!!, _stockQty!!, _ratingCount!!
            )
            Log.e("AlexRating", _ratingCount.toString())
            // requireActivity() throws if the fragment is detached, and that exception is
            // swallowed by the empty catch below.
            DBUtility.addUpdateRecentTable(recentTableEntity, requireActivity())

        } catch (e: Exception) {

        }
    }

    /**
     * Shows or hides the struck-through regular price and formats it according to the tax status
     * and the currency position. _displayValue() runs afterwards even if formatting threw.
     */
    private fun _displayRegularPrice(
        _onSale: String
        , _regularPrice: String, _productAmsPrice: String?
        , _productSalePricePrivew: String, _taxStatus: String
    ) {
        try {
            // Any value other than "false" shows the regular price with a strike-through, since it
            // is the pre-sale price. The flag is OR-ed in so the TextView's existing paint flags
            // are kept.
            if (_onSale.toString() != "false" && _onSale != null) {
                requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags =
                    requireView().findViewById<TextView>(R.id._textRegularPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                requireView().findViewById<TextView>(R.id._textRegularPrice).visibility =
                    View.GONE
            }


            // "incl" shows the stored regular price as-is. "excl" derives a value from the AMS and
            // sale-preview prices. Any other status falls back to the stored regular price.
            if (_taxStatus == "incl") {
                if (_regularPrice.toString().isNullOrEmpty()) {

                } else {
                    // currencyPostion selects where the symbol goes. With "$" and 1234.5, the
                    // results are: "left" gives "$1,234.5", "right" gives "1,234.5$",
                    // "right_space" gives "1,234.5 $", and "left_space" gives "$ 1,234.5". Unknown
                    // values behave like "left".
                    if (currencyPostion == "left") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    } else if (currencyPostion == "right") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            ) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            ) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + " " + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    } else {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    }
                }
            } else if (_taxStatus == "excl") {
                if (_regularPrice.toString().isNullOrBlank()) {

                } else {
                    // Both _productAmsPrice and _productSalePricePrivew must parse as doubles or
                    // the catch is hit. A sale price of "0" gives Infinity, which is formatted as
                    // the infinity sign rather than throwing.
                    var _productRegularPrice =
                        (_productAmsPrice!!.toString().toDouble() * _productAmsPrice.toString().toDouble()) / _productSalePricePrivew.toString()
                            .toDouble()

                    if (currencyPostion == "left") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _productRegularPrice
                            )
                    } else if (currencyPostion == "right") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _productRegularPrice
                            ) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _productRegularPrice
                            ) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + " " + numberFormat.format(
                                _productRegularPrice
                            )
                    } else {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _productRegularPrice
                            )
                    }
                }
            } else {
                if (_regularPrice.toString().isNullOrEmpty()) {

                } else {
                    if (currencyPostion == "left") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    } else if (currencyPostion == "right") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            ) + Constants.currencySymbol
                    } else if (currencyPostion == "right_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            ) + " " + Constants.currencySymbol
                    } else if (currencyPostion == "left_space") {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + " " + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    } else {
                        requireView().findViewById<TextView>(R.id._textRegularPrice).text =
                            Constants.currencySymbol + numberFormat.format(
                                _regularPrice.toString()
                                    ?.toDouble() ?: 0.0
                            )
                    }
                }
            }

        } catch (e: Exception) {
            // Parse and view-lookup failures are only logged, so the TextView keeps whatever text
            // it had before.
            e.printStackTrace()
        }
        _displayValue()
    }

}
