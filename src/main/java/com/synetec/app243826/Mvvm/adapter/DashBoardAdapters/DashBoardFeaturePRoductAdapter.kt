/*
 * Shows up to four featured product cards on the dashboard and fills each card's name, image,
 * prices, rating, stock badge and discount badge. updateAppList appends products and sets the
 * count that getItemCount reports. That count starts at zero, so the list passed to the
 * constructor shows nothing until updateAppList has run. For each position, onBindViewHolder
 * re-reads the store settings saved as JSON in NewSharedPreference and picks out the currency
 * position, decimal count, review, stock-format and low-stock values. It passes these with the
 * product to AppListViewHolder.bind, which draws the card in a fixed order where later steps can
 * overwrite earlier ones and wires a tap that opens the product. Nearly every step sits in its own
 * try block, so a missing or bad field only skips that step.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Utils.getProgressDrawable
import java.text.NumberFormat
import java.util.Locale

/**
 * listCities is only ever appended to, never replaced or cleared, so products from repeated
 * updateAppList calls pile up and only the first four in the list are ever counted or drawn.
 */
class DashBoardFeaturePRoductAdapter(var listCities: ArrayList<DashboardResponseModel.Values>,var context:Context) : RecyclerView.Adapter<DashBoardFeaturePRoductAdapter.AppListViewHolder>() {
    var pageTitle:String?=null


    /**
     * Item count reported to RecyclerView. It starts at 0 and only updateAppList changes it,
     * capping it at four: a list of 2 gives 2, a list of 7 gives 4.
     */
    var size=0
    /**
     * Holds the card's views, looked up once per inflated layout, plus the price and currency
     * strings that bind rewrites on every call. A recycled holder keeps these fields, so bind
     * recomputes each price in its own try block instead of relying on what the previous product
     * left.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _textProductName: TextView
        var saleLabelnew: TextView
        var offLabelnew: TextView
        var image_backgroundbordernew: ImageView
        var image_backgroundnew: ImageView
        var saleLabelRelatenew: RelativeLayout
        var _textDiscountPrice: TextView
        var _textRatingCount: TextView
        var _productImage: ImageView
        var _textPrice: TextView
        var _relativeFeaturesProduct: LinearLayout
        var _textStockStatus: TextView
        var _relativeStockBox: CardView
        var _outOfStockF: TextView
        var _ratingBar: AppCompatRatingBar


        var progressdrawable: CircularProgressDrawable = view.context.getProgressDrawable()
        /**
         * These are holder fields, not locals. bind clears the currency strings before its
         * branches write the ones they reach.
         */
        var cuurencyPostionLeft = ""
        var cuurencyPostionRight = ""
        var cuurencyPostionLeftWithSpace = ""
        var cuurencyPostionRightWithSpace = ""
        var cuurencyPostionRegularPriceLeft = ""
        var cuurencyPostionRegularPriceRight = ""
        var cuurencyPostionRegularPriceLeftWithSpace = ""
        var cuurencyPostionRegularPriceRightWithSpace = ""
        var productPrice = ""
        var productRegularPrice = ""
        /**
         * Formatter with English digits and thousands grouping, shared by every bind of this
         * holder. bind resets its fraction digits from the store setting before each use, so with
         * 2 digits 1234.5 formats as 1,234.50.
         */
        val f = NumberFormat.getNumberInstance(Locale.ENGLISH)
        var decimal: Int? = 2
        var amsrPriceDisplay = ""
        var salePrice = ""

        /**
         * The views are looked up once here, so bind can reuse them for every product this holder
         * shows.
         */
        init {
            _textProductName = view.findViewById(R.id._textProductName)
            saleLabelnew = view.findViewById(R.id.saleLabelnew)
            offLabelnew = view.findViewById(R.id.offLabelnew)
            image_backgroundbordernew = view.findViewById(R.id.image_backgroundbordernew)
            image_backgroundnew = view.findViewById(R.id.image_backgroundnew)
            saleLabelRelatenew = view.findViewById(R.id.saleLabelRelatenew)


            _textDiscountPrice = view.findViewById(R.id._textDiscountPrice)
            _textRatingCount = view.findViewById(R.id._textRatingCount)
            _productImage = view.findViewById(R.id._productImage)
            _textPrice = view.findViewById(R.id._textPrice)
            _relativeFeaturesProduct = view.findViewById(R.id._relativeFeaturesProduct)
            _textStockStatus = view.findViewById(R.id._textStockStatus)
            _relativeStockBox = view.findViewById(R.id._relativeStockBox)
            _outOfStockF = view.findViewById(R.id._outOfStockF)
            _ratingBar = view.findViewById(R.id._ratingBar)
        }

        /**
         * Draws one product into the card from raw store settings that may be empty strings.
         * priceDecimalDigit falls back to 2 places, an unknown currencyPostion falls back to the
         * left layout, and _ratingDisplay decides the rating row at the very end, overriding the
         * rating checks made earlier in the method.
         */
        fun bind(portaldashboardModel: DashboardResponseModel.Values?,
                 currencyPostion: String,
                 priceDecimalDigit: String,
                 taxDisplayInProductPrice: String,
                 productReviewsOnOff: String,
                 _ratingDisplay: String,
                 context: Context,
                 _wooCommerceStockFormat: String,
                 _wooCommerceNotiFyStockFormat: String,) {


            // Loads the first image's src. A null model, a null image list or an empty list throws
            // here, and the exception is swallowed, so the image load is simply skipped.
            try {
                _productImage.loadImage(
                    portaldashboardModel!!.images!![0].src
                )
            } catch (e: Exception) {
            }

            // Stored app language, for example "en-US" or "ar". It stays null if the preference
            // read throws.
            var languageCode: String? = null
            try {
                languageCode = NewSharedPreference.getInstance().getString(Constants.languageCode)
            } catch (e: Exception) {
            }

            try {
                // a code without a region part, like "ar", is kept whole
                val languageParts = languageCode!!.split("-")
                val language = languageParts[0]
                val region = languageParts[1]
                // Reached only when the code has a region part, because languageParts[1] throws
                // first for a one-part code. For example, "ar-SA" becomes "ar".
                languageCode = language
            } catch (e: Exception) {

            }

            // Arabic, Persian and Hebrew's legacy code "iw" get right-to-left text aligned right.
            // Any other code gets left-to-right text aligned left.
            try {
                if (languageCode!! == "ar" ||
                    languageCode == "fa" ||
                    languageCode == "iw"
                ) {
                    _textProductName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    _textProductName.gravity = Gravity.RIGHT
                } else {
                    _textProductName.textDirection = View.TEXT_DIRECTION_LTR
                    _textProductName.gravity = Gravity.LEFT
                }
            } catch (e: Exception) {
                // A null languageCode lands here through the !! above. Only the direction is reset
                // to left-to-right, so the gravity is left as it was.
                try {
                    _textProductName.textDirection = View.TEXT_DIRECTION_LTR
                } catch (e: Exception) {

                }
            }

            // String interpolation turns a null model or a null name into the literal text "null".
            _textProductName.text = "${portaldashboardModel?.name}"


            // The store flag is read when the card is tapped, not when it is bound. If the
            // settings chain fails, for example because no store is selected, the outer catch
            // swallows it and the tap does nothing.
            _relativeFeaturesProduct.setOnClickListener {
                try {
                    // A flag of exactly 1 opens the product's permalink through
                    // CustomerHomeFragment. Any other value, including null, takes the
                    // product-details path below.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1) {

                        try {
                            CustomerHomeFragment._clickPostEnableWebview(
                                portaldashboardModel!!.permalink!!.toString(),
                                "",
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    } else {
                        // Stays empty only if the lookup throws, as it does for an empty image
                        // list. A null image list gives the text "null" instead.
                        var _productImages: String = ""
                        try {
                            _productImages =
                                portaldashboardModel!!.images?.get(0)?.src.toString()
                        } catch (e: Exception) {
                        }


                        try {



                            // Every field is passed as a string, so null fields arrive as "null",
                            // and stock_quantity has ".0" removed, so "5.0" becomes "5".
                            // rating_count!! throws on a null count; that, or any exception from
                            // _clickNormalProduct, drops into the direct Intent path below.
                            CustomerHomeFragment._clickNormalProduct(
                                portaldashboardModel!!.id.toString(),
                                portaldashboardModel.sale_price.toString(),
                                portaldashboardModel.price.toString(),
                                portaldashboardModel.on_sale.toString(),
                                portaldashboardModel.tax_status.toString(),
                                portaldashboardModel.manage_stock.toString(),
                                portaldashboardModel.ams_price_to_display.toString(),
                                portaldashboardModel.name.toString(),
                                portaldashboardModel.short_description.toString(),
                                portaldashboardModel.related_ids.toString(),
                                portaldashboardModel.sku.toString(),
                                portaldashboardModel.description.toString(),
                                portaldashboardModel.regular_price.toString(),
                                portaldashboardModel.stock_status.toString(),
                                portaldashboardModel.average_rating.toString(),
                                portaldashboardModel.type.toString(),
                                portaldashboardModel.ams_product_discount_percentage.toString(),
                                _productImages,
                                portaldashboardModel.stock_quantity.toString()
                                    .replace(".0", ""),
                                portaldashboardModel.backorders.toString(),
                                portaldashboardModel.rating_count!!.toString()

                            )
                        } catch (e: Exception) {
                            // Fallback path: starts CustomerProductDetailsActivity itself and
                            // passes the product fields as string extras under underscore-prefixed
                            // keys. The receiving screen reads them by those keys.
                            try{
                                val intent = Intent(context, CustomerProductDetailsActivity::class.java)
                                intent.putExtra(
                                    "_productId",
                                    portaldashboardModel!!.id.toString()
                                )
                                intent.putExtra(
                                    "_productSalePrice",
                                    portaldashboardModel.sale_price.toString()
                                )
                                intent.putExtra(
                                    "_productPrice",
                                    portaldashboardModel.sale_price.toString()
                                )
                                intent.putExtra(
                                    "_onSale",
                                    portaldashboardModel.on_sale.toString()
                                )
                                intent.putExtra(
                                    "_taxStatus",
                                    portaldashboardModel.tax_status.toString()
                                )
                                intent.putExtra(
                                    "_manageStock",
                                    portaldashboardModel.manage_stock.toString()
                                )
                                intent.putExtra(
                                    "_productName",
                                    portaldashboardModel.name.toString()
                                )
                                intent.putExtra(
                                    "_productShortDescription",
                                    portaldashboardModel.short_description.toString()
                                )
                                intent.putExtra(
                                    "_relatedProductId",
                                    portaldashboardModel.related_ids.toString()
                                )
                                intent.putExtra(
                                    "_skuCode",
                                    portaldashboardModel.sku.toString()
                                )
                                intent.putExtra(
                                    "_mainDescription",
                                    portaldashboardModel.description.toString()
                                )
                                intent.putExtra(
                                    "_regularPrice",
                                    portaldashboardModel.regular_price.toString()
                                )
                                intent.putExtra(
                                    "_stockStatus",
                                    portaldashboardModel.stock_status.toString()
                                )
                                intent.putExtra(
                                    "_stockQty",
                                    portaldashboardModel.stock_quantity.toString()
                                        .replace(".0", "")
                                )
                                intent.putExtra(
                                    "_backorder",
                                    portaldashboardModel.backorders.toString()
                                )
                                intent.putExtra(
                                    "_rating",
                                    portaldashboardModel.average_rating.toString()
                                )
                                intent.putExtra(
                                    "_productType",
                                    portaldashboardModel.type.toString()
                                )
                                intent.putExtra(
                                    "_amsDiscountPercent",
                                    portaldashboardModel.ams_product_discount_percentage
                                        .toString()
                                )
                                intent.putExtra(
                                    "_productAmsPrice",
                                    portaldashboardModel.ams_price_to_display.toString()
                                )
                                try {
                                    intent.putExtra(
                                        "_ratingCount",
                                        portaldashboardModel.rating_count.toString()
                                    )
                                } catch (e: Exception) {
                                    intent.putExtra(
                                        "_ratingCount",
                                        ""
                                    )
                                }
                                // An empty image list throws inside get(0), so an empty string is
                                // stored. A null list stores "null".
                                try {
                                    intent.putExtra(
                                        "_productImage",
                                        portaldashboardModel.images?.get(0)?.src.toString()
                                    )
                                } catch (e: Exception) {
                                    intent.putExtra(
                                        "_productImage",
                                        ""
                                    )
                                }
                                // Starts the activity with the context handed to bind. Any failure
                                // while starting it is swallowed.
                                context.startActivity(intent)
                            }catch (e: Exception) {
                            }
                        }

                    }
                } catch (e: Exception) {
                }
            }


            // Hides the rating row when the average rating prints as blank and otherwise shows the
            // stars. A value that is not a number, including a null that prints as "null", throws
            // at toFloat after both views were already made visible. The _ratingDisplay check at
            // the end of bind overwrites the visibility set here.
            try {
                if (portaldashboardModel!!.average_rating.toString().isBlank()) {
                    _ratingBar?.visibility = View.GONE
                    _textRatingCount?.visibility = View.GONE
                } else {
                    _ratingBar?.visibility = View.VISIBLE
                    _textRatingCount?.visibility = View.VISIBLE
                    _ratingBar?.rating =
                        portaldashboardModel.average_rating.toString()
                            .toFloat()

                    try {
                        // Both branches write the same text, so 12 ratings show "(12)" and none
                        // show "(0)". A null count throws at the !! and only the count is hidden.
                        if (portaldashboardModel.rating_count != 0) {
                            _textRatingCount?.text =
                                "(" + portaldashboardModel.rating_count!! + ")"
                        } else {
                            _textRatingCount?.text =
                                "(" + portaldashboardModel.rating_count!! + ")"
                        }
                    } catch (e: Exception) {
                        _textRatingCount?.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
            }

            // The decimal count comes from the store setting. An empty or non-numeric value, which
            // is what onBindViewHolder passes when the setting is absent, gives 2 places.
            try {
                f.minimumFractionDigits = priceDecimalDigit.toInt()
                f.maximumFractionDigits = priceDecimalDigit.toInt()
            } catch (e: Exception) {
                f.minimumFractionDigits = 2
                f.maximumFractionDigits = 2

            }

            try {

                productPrice =
                    f.format(
                        portaldashboardModel!!.price?.toString()
                            ?.toDouble()
                    )
            } catch (e: Exception) {
                productPrice = ""
            }

            try {
                productRegularPrice =
                    f.format(
                        portaldashboardModel!!.regular_price?.toString()?.toDouble()
                    )
            } catch (e: Exception) {
                productRegularPrice = ""
            }

            try {
                salePrice =
                    f.format(
                        portaldashboardModel!!.sale_price?.toString()?.toDouble()
                    )
            } catch (e: Exception) {
                salePrice = ""
            }

            try {
                amsrPriceDisplay = f.format(
                    portaldashboardModel!!.ams_price_to_display?.toString()?.toDouble()
                )
            } catch (e: Exception) {
                amsrPriceDisplay = ""
            }
            // Chooses the price to show. On sale, the first non-empty value among the display
            // price, sale price, regular price and price wins. For example, sale "8" and regular
            // "10" with 2 decimals show "8.00", with "10.00" struck through later. Off sale, the
            // display price wins, otherwise the plain price.
            try {
                if (portaldashboardModel!!.on_sale.toString() == "true") {
                    if (amsrPriceDisplay.isNotEmpty()) {
                        if (amsrPriceDisplay == "0.0") {
                            productPrice = "0.0"
                        } else {
                            productPrice = amsrPriceDisplay
                        }
                    } else if (salePrice.isNotEmpty()) {
                        if (salePrice == "0.0") {
                            productPrice = "0.0"
                        } else {
                            productPrice = salePrice
                        }
                    } else if (productRegularPrice.isNotEmpty()) {
                        if (productRegularPrice == "0.0") {
                            productPrice = "0.0"
                        } else {
                            productPrice = productRegularPrice
                        }
                    } else if (productPrice.isNotEmpty()) {
                        if (productPrice == "0.0") {
                            productPrice = "0.0"
                        } else {
                            productPrice = productPrice
                        }
                    } else {
                        // All four prices missing leaves "0.0", which the currency step treats as
                        // no price and leaves the shown-price text blank.
                        productPrice = "0.0"
                    }
                } else {
                    // The four prices are formatted again here with the same formatter settings
                    // before the off-sale choice, so each one gets the same empty-on-failure
                    // treatment.
                    try {
                        productPrice =
                            f.format(
                                portaldashboardModel.price?.toString()?.toDouble()
                            )
                    } catch (e: Exception) {
                        productPrice = ""
                    }

                    try {
                        productRegularPrice =
                            f.format(
                                portaldashboardModel.regular_price?.toString()?.toDouble()
                            )
                    } catch (e: Exception) {
                        productRegularPrice = ""
                    }

                    try {
                        salePrice =
                            f.format(
                                portaldashboardModel.sale_price?.toString()?.toDouble()
                            )
                    } catch (e: Exception) {
                        salePrice = ""
                    }

                    try {
                        amsrPriceDisplay = f.format(
                            portaldashboardModel.ams_price_to_display?.toString()?.toDouble()
                        )
                    } catch (e: Exception) {
                        amsrPriceDisplay = ""
                    }

                    // Off sale, the sale and regular prices are never candidates. The order is the
                    // display price, then the plain price, then "0.0".
                    if (amsrPriceDisplay.isNotEmpty()) {
                        if (amsrPriceDisplay == "0.0") {
                            productPrice = "0.0"
                        } else {
                            productPrice = amsrPriceDisplay
                        }
                    } else if (productPrice.isNotEmpty()) {
                        if (productPrice == "0.0") {
                            productPrice = "0.0"
                        } else {
                            productPrice = productPrice
                        }
                    } else {
                        productPrice = "0.0"
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                cuurencyPostionLeft = ""; cuurencyPostionRight = ""; cuurencyPostionLeftWithSpace = ""; cuurencyPostionRightWithSpace = ""
                cuurencyPostionRegularPriceLeft = ""; cuurencyPostionRegularPriceRight = ""; cuurencyPostionRegularPriceLeftWithSpace = ""; cuurencyPostionRegularPriceRightWithSpace = ""
                Log.e("ProductPrice", "$productPrice")
                // Exactly one branch runs, and it fills one field for the shown price and one for
                // the regular price. Later, the display joins all four fields of each kind, so the
                // empty ones add nothing. With a symbol of $ and a price of 8.00: left gives
                // "$8.00", right "8.00$", right_space "8.00 $" and left_space "$ 8.00".
                if (currencyPostion == "left") {
                    if (productPrice != "0.0") {
                        cuurencyPostionLeft =
                            Constants.currencySymbol + productPrice
                    }
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol + productRegularPrice
                    }
                } else if (currencyPostion == "right") {
                    if (productPrice != "0.0") {
                        cuurencyPostionRight =
                            productPrice + Constants.currencySymbol
                    }
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRight =
                            productRegularPrice + Constants.currencySymbol
                    }
                } else if (currencyPostion == "right_space") {
                    // right_space writes the LeftWithSpace fields and left_space writes the
                    // RightWithSpace ones. Because the display concatenates all four fields, only
                    // the produced text matters, not which field holds it.
                    if (productPrice != "0.0") {
                        cuurencyPostionLeftWithSpace =
                            productPrice + " " + Constants.currencySymbol
                    }
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeftWithSpace =
                            productRegularPrice + " " + Constants.currencySymbol
                    }
                } else if (currencyPostion == "left_space") {
                    if (productPrice != "0.0") {
                        cuurencyPostionRightWithSpace =
                            Constants.currencySymbol + " " + productPrice
                    }
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRightWithSpace =
                            Constants.currencySymbol + " " + productRegularPrice
                    }
                } else {
                    // Any other position, including an empty one from a missing setting, uses the
                    // left layout with no space.
                    if (productPrice != "0.0") {
                        cuurencyPostionLeft =
                            Constants.currencySymbol + productPrice
                    }
                    if (productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol + productRegularPrice
                    }
                }
            } catch (e: Exception) {
            }
            // Stock badge. The badge is shown only for products that manage stock and only when
            // the show-out-of-stock setting is 1 or null. With manage_stock true and any other
            // setting value, this block leaves the badge's visibility unchanged.
            try {
                val _manageStock = portaldashboardModel!!.manage_stock
                val _stockStatus = portaldashboardModel.stock_status

                // manage_stock is compared to true, so both false and null go to the branch that
                // hides the badge.
                if (_manageStock == true) {
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 ||
                        NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {

                        _relativeStockBox.visibility = View.VISIBLE
                        // A backorders value of "notify" shows the back-order label in green,
                        // whatever the stock status is.
                        if (portaldashboardModel.backorders == "notify") {
                            _relativeStockBox.visibility = View.VISIBLE
                            _textStockStatus.text = context.getString(R.string.back_order)
                            _textStockStatus.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.callClr1
                                )
                            )
                            _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                        } else if (portaldashboardModel.backorders == "yes") {
                            // With backorders "yes", an out-of-stock product shows the red
                            // out-of-stock label. Otherwise the in-stock label is set first and
                            // the stock format then refines it.
                            _relativeStockBox.visibility = View.GONE
                            if (_stockStatus == "outofstock") {
                                _relativeStockBox.visibility = View.VISIBLE
                                _textStockStatus.text = context.getString(R.string.outOfStock)
                                _textStockStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                                _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockred))
                            } else {
                                _relativeStockBox.visibility = View.VISIBLE
                                _textStockStatus.text = context.getString(R.string.instock)
                                _textStockStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.callClr1
                                    )
                                )
                                _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                Log.e("_wooCommerceStockFormat", "$_wooCommerceStockFormat")
                                Log.e(
                                    "_wooCommerceNotiFyStockFormat",
                                    "$_wooCommerceNotiFyStockFormat"
                                )
                                // no_amount shows the plain in-stock label with no quantity.
                                if (_wooCommerceStockFormat == "no_amount") {
                                    _relativeStockBox.visibility = View.VISIBLE
                                    _textStockStatus.text = context.getString(R.string.instock)
                                    _textStockStatus.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.callClr1
                                        )
                                    )
                                    this._relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                } else if (_wooCommerceStockFormat == "low_amount") {
                                    // low_amount compares the quantity, with ".0" removed, to the
                                    // notify threshold: a quantity of 3.0 becomes 3, and with a
                                    // threshold of 5 the label reads "Only 3 Left". Above the
                                    // threshold, the in-stock label set above stays. A null
                                    // quantity or a non-integer threshold throws, which skips the
                                    // rest of the stock block, including the out-of-stock check
                                    // below.
                                    _relativeStockBox.visibility = View.VISIBLE
                                    if (portaldashboardModel.stock_quantity?.toString()
                                            ?.replace(".0", "")
                                            ?.toInt()!! <= _wooCommerceNotiFyStockFormat.toInt()
                                    ) {
                                        _textStockStatus.text = "Only " + portaldashboardModel.stock_quantity
                                            .toString()
                                            .replace(".0", "") + " Left"
                                        _textStockStatus.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.callClr1
                                            )
                                        )
                                        this._relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                    }
                                    // In this backorder branch, a quantity that prints exactly as
                                    // "0.0" hides the badge.
                                    if (portaldashboardModel.stock_quantity.toString() == "0.0") {
                                        _relativeStockBox.visibility = View.GONE
                                    }
                                } else if (_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount") {
                                    // Any other format shows the amount followed by the in-stock
                                    // string, for example "7 " plus that string.
                                    _relativeStockBox.visibility = View.VISIBLE
                                    _textStockStatus.text =
                                        portaldashboardModel.stock_quantity.toString()
                                            .replace(".0", "") + " " + context.getString(R.string.instock)
                                    _textStockStatus.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.callClr1
                                        )
                                    )
                                    _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                    if (portaldashboardModel.stock_quantity.toString() == "0.0") {
                                        _relativeStockBox.visibility = View.GONE
                                    }
                                }
                            }
                        } else {
                            // Other backorder values, such as "no", follow the same rules as
                            // "yes", except that a zero quantity does not hide the badge here.
                            if (_stockStatus == "outofstock") {
                                _relativeStockBox.visibility = View.VISIBLE
                                _textStockStatus.text = context.getString(R.string.outOfStock)
                                _textStockStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                                _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockred))
                            } else {
                                _relativeStockBox.visibility = View.VISIBLE
                                _textStockStatus.text = context.getString(R.string.instock)
                                _textStockStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.callClr1
                                    )
                                )
                                _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                Log.e("_wooCommerceStockFormat", "$_wooCommerceStockFormat")
                                Log.e(
                                    "_wooCommerceNotiFyStockFormat",
                                    "$_wooCommerceNotiFyStockFormat"
                                )
                                if (_wooCommerceStockFormat == "no_amount") {
                                    _relativeStockBox.visibility = View.VISIBLE
                                    _textStockStatus.text = context.getString(R.string.instock)
                                    _textStockStatus.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.callClr1
                                        )
                                    )
                                    this._relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                } else if (_wooCommerceStockFormat == "low_amount") {
                                    _relativeStockBox.visibility = View.VISIBLE
                                    if (portaldashboardModel.stock_quantity?.toString()
                                            ?.replace(".0", "")
                                            ?.toInt()!! <= _wooCommerceNotiFyStockFormat.toInt()
                                    ) {
                                        _textStockStatus.text = "Only " + portaldashboardModel.stock_quantity
                                            .toString()
                                            .replace(".0", "") + " Left"
                                        _textStockStatus.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.callClr1
                                            )
                                        )
                                        this._relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                    }
                                } else if (_wooCommerceStockFormat != "low_amount" && _wooCommerceStockFormat != "no_amount") {
                                    _relativeStockBox.visibility = View.VISIBLE
                                    _textStockStatus.text =
                                        portaldashboardModel.stock_quantity.toString()
                                            .replace(".0", "") + " " + context.getString(R.string.instock)
                                    _textStockStatus.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.callClr1
                                        )
                                    )
                                    _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockgreen))
                                }

                            }
                        }


                    }
                } else {
                    // Products that don't manage stock get no stock badge here, though the
                    // out-of-stock check below can still show one for them.
                    _relativeStockBox.visibility = View.GONE
                }

                // out-of-stock badge, shown when the store allows out-of-stock products
                if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1 ||
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {

                    // Out-of-stock products get the red label, overriding whatever the branch
                    // above set, but only when the setting parses as exactly 1. A null setting
                    // prints as "null", fails toInt, keeps _outOfStock at 0 and leaves the badge
                    // as it was.
                    if (portaldashboardModel.stock_status.toString() == "outofstock") {
                        try {
                            var _outOfStock = 0
                            try {
                                _outOfStock =
                                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool.toString()
                                        .toInt()
                            } catch (e: Exception) {
                            }
                            if (_outOfStock == 1) {
                                _relativeStockBox.visibility = View.VISIBLE
                                _textStockStatus.text = context.getString(R.string.outOfStock)
                                _textStockStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                                _relativeStockBox.setBackgroundColor(context.resources.getColor(R.color.stockred))
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // Price row. The log line parses the display price first, so a missing or non-numeric
            // display price jumps straight to the catch, which shows the price text without the
            // all-empty check.
            try {
                Log.e(
                    "string",
                    "${portaldashboardModel!!.ams_price_to_display.toString().toDouble()}"
                )
                val price = portaldashboardModel.price

                val regularPrice = portaldashboardModel.regular_price

                val discountPrice = portaldashboardModel.sale_price



                // The row is hidden only when the price, regular price and sale price are all null
                // or empty at the same time.
                if ((price == "" || price == null) && (regularPrice == "" || regularPrice == null) && (discountPrice == "" || discountPrice == null)
                ) {
                    _textPrice?.visibility = View.GONE
                } else {
                    _textPrice?.visibility = View.VISIBLE
                    // After the currency step at most one of the four strings is non-empty, so
                    // joining them gives that one string, or an empty text for a zero price.
                    _textPrice?.text =
                        cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                }

            } catch (e: Exception) {
                try {
                    _textPrice?.visibility = View.VISIBLE
                    _textPrice?.text =
                        cuurencyPostionLeft + cuurencyPostionRight + cuurencyPostionLeftWithSpace + cuurencyPostionRightWithSpace
                } catch (e: Exception) {
                }
            }
            // On sale, the regular price is shown with the strike-through flag added to the view's
            // paint flags. Off sale, it is hidden.
            try {
                if (portaldashboardModel!!.on_sale.toString() == "true") {
                    _textDiscountPrice?.visibility = View.VISIBLE
                    _textDiscountPrice?.text = cuurencyPostionRegularPriceLeft + cuurencyPostionRegularPriceRight + cuurencyPostionRegularPriceLeftWithSpace + cuurencyPostionRegularPriceRightWithSpace
                    _textDiscountPrice?.paintFlags =
                        _textDiscountPrice?.paintFlags?.or(Paint.STRIKE_THRU_TEXT_FLAG)!!
                } else {
                    _textDiscountPrice?.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
            // Badge colours from the store theme: both labels and the border use the text colour,
            // and the background uses the background colour. Color.parseColor throws on a value it
            // cannot parse, and the first failure skips all the colour settings after it.
            try{
                saleLabelnew.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                        )))
                offLabelnew.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                        )))


                image_backgroundbordernew.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                        )
                    )
                )

                image_backgroundnew.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                        )
                    )
                )
            }catch (e:Exception){

            }



            //**-------------------------Discount badge---------*//


                try {
                    // When the badge setting is exactly 1, the badge follows on_sale. Any other
                    // value leaves the badge as the layout or an earlier bind set it, and a failed
                    // settings lookup hides it.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge == 1) {

                        if (portaldashboardModel!!.on_sale.toString() == "true") {
                            saleLabelRelatenew.visibility = View.VISIBLE
                        } else {
                            saleLabelRelatenew.visibility = View.GONE
                        }
                    }  } catch (e: Exception) {
                    saleLabelRelatenew.visibility = View.GONE
                }



            try {
                // Any product type other than "simple" gets the bare "%" label instead of a
                // number, and the numeric label is hidden.
                if (portaldashboardModel!!.type.toString() != "simple") {
                    offLabelnew.text = "%"
                    offLabelnew.visibility = View.VISIBLE
                    saleLabelnew.visibility = View.GONE
                } else {
                    // For simple products with the percentage setting at 1, the discount is
                    // rounded to a whole number, so 33.6 shows as "34%". A zero discount, a
                    // missing value or a non-numeric value falls back to the bare "%" label.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool == 1) {
                        try {
                            if (portaldashboardModel.ams_product_discount_percentage.toString().isNotEmpty() && portaldashboardModel.ams_product_discount_percentage?.toString()
                                    ?.toDouble() != null) {
                                val _ams_product_discount_percentage = String.format(
                                    "%.0f",
                                    portaldashboardModel.ams_product_discount_percentage?.toString()
                                        ?.toDouble()
                                )?.toDouble()
                                if (_ams_product_discount_percentage?.equals(0.0) == false) {
                                    saleLabelnew.visibility = View.VISIBLE
                                    // replace strips the ".0" from the double's text, so 34.0
                                    // shows as "34%".
                                    saleLabelnew?.text =
                                        "${_ams_product_discount_percentage}".replace(
                                            ".0",
                                            ""
                                        ) + "%"
                                    offLabelnew.visibility = View.GONE
                                } else {
                                    saleLabelnew.visibility = View.GONE
                                    saleLabelnew?.text = "%"
                                    offLabelnew.visibility = View.VISIBLE
                                }
                            } else {
                                offLabelnew?.text = "%"
                                offLabelnew?.visibility = View.VISIBLE
                                saleLabelnew?.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            offLabelnew?.text = "%"
                            offLabelnew?.visibility = View.VISIBLE
                            saleLabelnew?.visibility = View.GONE
                        }
                    } else {
                        offLabelnew?.text = "%"
                        offLabelnew?.visibility = View.VISIBLE
                        saleLabelnew?.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
            }
            // Runs last, so this check has the final say on the rating row: "yes" shows it and
            // anything else hides it. onBindViewHolder passes "no" unless reviews are enabled and
            // the review-rating setting is found.
            try {
                if (_ratingDisplay == "yes") {
                    _ratingBar?.visibility = View.VISIBLE
                    _textRatingCount?.visibility = View.VISIBLE
                } else {
                    _ratingBar?.visibility = View.GONE
                    _textRatingCount?.visibility = View.GONE
                }

            } catch (e: Exception) {
                _ratingBar?.visibility = View.GONE
                _textRatingCount?.visibility = View.GONE
            }
        }

    }

    /**
     * Appends rather than replaces, then caps the count at four: 3 items give 3, and 4 or more
     * give 4. The RecyclerView picks up the new count only when it is notified of the change.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        listCities!!.addAll(newAppList)
        try {
            if (listCities!!.size <= 3) {
                size = listCities!!.size
            } else {
                size = 4
            }
        } catch (e: Exception) {
            size = 4
        }
    }

    /**
     * Inflates the featured-product card without attaching it to the parent, as RecyclerView
     * requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_dashboard_features_productlist, parent, false
        )
        return AppListViewHolder(v)
    }

    /**
     * Filled from the saved settings JSON on every bind, then scanned for the WooCommerce setting
     * ids.
     */
    lateinit var settingResponse: List<SettingResponse>
    var dashBoardAllPagesDataAdapter:DashBoardFeaturePRoductAdapter?=null

    /**
     * Reports size rather than listCities.size, so at most four cards appear even when the list
     * holds more products.
     */
    override fun getItemCount(): Int {
        return size;
    }

    /**
     * Parses the stored settings on every bind, then scans them once per wanted id. For a repeated
     * id the last entry wins, and a missing id keeps the default declared below.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {


        try {
            // Reset first, so a failed parse, such as a missing or malformed JSON string, leaves
            // an empty list rather than the list from an earlier bind.
            settingResponse = ArrayList<SettingResponse>()
            val json: String = NewSharedPreference.getInstance()
                .getString("responseSettingData")
            val gson = Gson()
            val dataList: Array<SettingResponse> =
                gson.fromJson(json, Array<SettingResponse>::class.java)
            settingResponse = dataList.toList()
        } catch (e: Exception) {
        }

        var wooCommerceCurrencyPos = ""
        var wooCommercePriceNumDeciamal = ""
        var wooCommerceTaxDisplayShop = ""
        var wooCommerceEnableReviews = ""
        // The default of "no" keeps the rating row hidden unless the settings turn it on.
        var wooCommerceEnableReviewRating = "no"
        var wooCommerceStrockStatus = ""
        var wooCommerceNotifyStrockStatus = ""

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_currency_pos") {
                    wooCommerceCurrencyPos = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_price_num_decimals") {
                    wooCommercePriceNumDeciamal = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_tax_display_shop") {
                    wooCommerceTaxDisplayShop = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // The review-rating value is read only after woocommerce_enable_reviews has been seen with
        // the value "yes". The inner loop rescans the whole list on every later pass, so the
        // result is the same as a single lookup.
        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_enable_reviews") {
                    wooCommerceEnableReviews = settingResponse[i].value.toString()
                }
                if (wooCommerceEnableReviews == "yes") {
                    try {
                        for (i in settingResponse.indices) {
                            if (settingResponse[i].id == "woocommerce_enable_review_rating") {
                                wooCommerceEnableReviewRating =
                                    settingResponse[i].value.toString()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }


        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_stock_format") {
                    wooCommerceStrockStatus = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }

        // Low-stock threshold, compared with the product's quantity when the stock format is
        // low_amount.
        try {
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_notify_low_stock_amount") {
                    wooCommerceNotifyStrockStatus = settingResponse[i].value.toString()
                }
            }
        } catch (e: Exception) {
        }


        // Only the first four positions are drawn. A product whose name is exactly the empty
        // string skips bind, and any exception escaping bind or the list lookup hides the card.
        if (position<=3) {
            try {
                if(listCities!![position].name != "") {
                    holder.bind(
                        listCities!![position],
                        wooCommerceCurrencyPos.toString(),
                        wooCommercePriceNumDeciamal.toString(),
                        wooCommerceTaxDisplayShop.toString(),
                        wooCommerceEnableReviews.toString(),
                        wooCommerceEnableReviewRating.toString(),
                        context,
                        wooCommerceStrockStatus,
                        wooCommerceNotifyStrockStatus,
                    )
                }
            } catch (e: Exception) {
                try{
                    holder?._relativeFeaturesProduct?.visibility= View.GONE
                }catch (e:Exception){
                }
            }
        } else {

            // Positions beyond the first four get their card hidden.
            try{
                holder?._relativeFeaturesProduct?.visibility= View.GONE
            }catch (e:Exception){
            }
        }
    }
}
