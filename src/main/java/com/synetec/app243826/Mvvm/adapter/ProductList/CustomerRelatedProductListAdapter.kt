/*
 * Shows related products in a RecyclerView, one card per ProductResonseModel, with image, name,
 * stock state, star rating, formatted prices and a discount badge. On each bind the adapter parses
 * the cached store settings JSON from NewSharedPreference, takes out the currency position,
 * decimal count, tax display and review switch, and hands them to the holder's bind. The holder
 * fills each view in turn, and the selected store's theme product settings steer stock, badge and
 * colour choices. Tapping a card passes the product's fields as strings to
 * BottomProductDetailsFragment.clickNormalProduct.
 */
package com.synetec.app243826.Mvvm.adapter.ProductList

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.Mvvm.views.fragment.BottomProductDetailsFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.text.NumberFormat
import java.util.Locale

/**
 * Adapter over a mutable list of products; the item count and each bound row come straight from
 * listCities, so any change to that list shows only after the adapter is told to refresh.
 */
class CustomerRelatedProductListAdapter(
    var listCities: ArrayList<ProductResonseModel>,
    var context: Context
) :

    RecyclerView.Adapter<CustomerRelatedProductListAdapter.AppListViewHolder>() {
        /**
         * Reassigned at the start of every onBindViewHolder call, so it always holds the settings
         * parsed for the row being bound.
         */
        lateinit var settingResponse: List<SettingResponse>

    /**
     * Only appends to listCities and sends no change notification, so the caller must notify the
     * adapter before the new rows appear.
     */
    fun updateAppList(newAppList: List<ProductResonseModel>) {
        listCities.addAll(newAppList)
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself; one
     * layout serves every position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_related_product_list, parent, false)
        return AppListViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    /**
     * Gets its settings by re-reading and re-parsing the stored settings JSON on every bind, then
     * scans the parsed list once per setting id and passes the found values, or empty strings, to
     * the holder.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        settingResponse= ArrayList()
        val shopData = NewSharedPreference.getInstance().getString("responseSettingData")
        // Parses into an array and converts it to a List, so each SettingResponse keeps its id and
        // value as the JSON gives them.
        settingResponse= Gson().fromJson(shopData, Array<SettingResponse>::class.java).toList()
        var currencyPosition=""
        var priceDecimalDigit=""
        var taxDisplayProductPrice=""
        var productReviewOnOff=""
        // Each lookup keeps the last matching setting
        try {
            // Scans the whole list rather than stopping at the first match.
            for (i in settingResponse) {
                try {
                    if (i.id.equals("woocommerce_currency_pos")) {
                        currencyPosition=i.value.toString()
                    }
                }catch (e:Exception){
                    // A failure reading one entry stops the scan, leaving whatever value was found
                    // before that entry.
                    break
                }
            }
        }catch (e:Exception){
            // If the scan itself fails, the holder falls back to its default left-placed currency
            // symbol because the empty string matches none of the named positions.
            currencyPosition=""
        }
        try {
            for (i in settingResponse) {
                try {
                    if (i.id.equals("woocommerce_price_num_decimals")) {
                        priceDecimalDigit=i.value.toString()
                    }
                }catch (e:Exception){
                    break
                }
            }
        }catch (e:Exception){
            priceDecimalDigit=""
        }
        try {
            for (i in settingResponse) {
                try {
                    if (i.id.equals("woocommerce_tax_display_shop")) {
                        taxDisplayProductPrice=i.value.toString()
                    }
                }catch (e:Exception){
                    break
                }
            }
        }catch (e:Exception){
        }

        // Unlike the three scans above, this one has no per-entry guard, so one bad entry ends the
        // whole scan through the outer catch.
        try {
            for (i in settingResponse) {
                if (i.id.equals("woocommerce_enable_review_rating")) {
                    productReviewOnOff=i.value.toString()
                }
            }
        }catch (e:Exception){
        }



        // The position indexes listCities directly, so it must stay within getItemCount's range.
        val dataModel = listCities[position]
        holder.bind(dataModel,currencyPosition,priceDecimalDigit,taxDisplayProductPrice,productReviewOnOff,context)
    }

    /**
     * Holds the card's views, looked up once per inflated row, plus working strings that bind
     * overwrites; because holders are recycled, values left in these fields carry over into the
     * next bind.
     */
    class AppListViewHolder(appView: View) : RecyclerView.ViewHolder(appView) {
        var _productImage = appView.findViewById<ImageView>(R.id._productImage)
        var _textStockStatus = appView.findViewById<TextView>(R.id._textStockStatus)
        var _relativeStockBox = appView.findViewById<RelativeLayout>(R.id._relativeStockBox)
        var _linearProductList = appView.findViewById<LinearLayout>(R.id._linearProductList)
        var saleLabelRelatenew = appView.findViewById<RelativeLayout>(R.id.saleLabelRelatenew)
        var image_backgroundbordernew = appView.findViewById<ImageView>(R.id.image_backgroundbordernew)
        var image_backgroundnew = appView.findViewById<ImageView>(R.id.image_backgroundnew)
        var saleLabelnew = appView.findViewById<TextView>(R.id.saleLabelnew)
        var offLabelnew = appView.findViewById<TextView>(R.id.offLabelnew)
        var _textProductName = appView.findViewById<TextView>(R.id._textProductName)
        var _textPrice = appView.findViewById<TextView>(R.id._textPrice)
        var _textDiscountPrice = appView.findViewById<TextView>(R.id._textDiscountPrice)
        var _ratingBar = appView.findViewById<RatingBar>(R.id._ratingBar)
        var progressdrawable = appView.context.getProgressDrawable()

        /**
         * Only one of these four price strings is filled per bind, chosen by the currency
         * position, and _textPrice is the concatenation of all four.
         */
        var cuurencyPostionLeft=""
        var cuurencyPostionRight=""
        var cuurencyPostionLeftWithSpace=""
        var cuurencyPostionRightWithSpace=""
        /**
         * Struck-through regular price strings, cleared at the start of each bind's currency step.
         */
        var cuurencyPostionRegularPriceLeft=""
        var cuurencyPostionRegularPriceRight=""
        var cuurencyPostionRegularPriceLeftWithSpace=""
        var cuurencyPostionRegularPriceRightWithSpace=""
        var productPrice=""
        var productRegularPrice=""
        /**
         * Locale.ENGLISH keeps a comma for grouping and a dot for decimals whatever the device
         * locale, which the discount maths later relies on when it strips commas.
         */
        val f = NumberFormat.getNumberInstance(Locale.ENGLISH)
        var decimal: Int? = 2
        var amsrPriceDisplay:String=""
       var salePrice:String=""



        /**
         * Fills the row in a fixed order: image, stock box, click handler, name, badge colours,
         * rating, then prices, discount badge and rating visibility. Each step is in its own try,
         * so a failure in one step leaves later steps running.
         */
        fun bind(
            portalAppModel: ProductResonseModel,
            currencyPostion: String,
            priceDecimalDigit: String,
            taxDisplayInProductPrice: String,
            productReviewsOnOff: String,
            context: Context
        ) {
            // Uses the first gallery image; a null or empty images list throws, and the single
            // image field is tried instead.
            try {
                _productImage.loadImage(
                    portalAppModel.images!![0].src
                )
            }catch (e:Exception){
                try {
                    _productImage.loadImage(portalAppModel.image.toString())
                }catch (e:Exception){
                }
            }


            // Reads the theme setting through safe calls, so a missing store or theme gives null
            // rather than an exception.
            val showOutOfStock = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1

            // Stock status is shown when the store enables it or leaves the setting unset
            if (showOutOfStock || NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {

                // Backorder state is checked before stock status, so a "notify" item shows the
                // back order label even when out of stock, and a "yes" item hides the box
                // entirely.
                _relativeStockBox.visibility = View.VISIBLE
                if (portalAppModel.backorders == "notify") {
                    _textStockStatus.text = context.getString(R.string.back_order)
                    _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.callClr1))
                } else if(portalAppModel.backorders == "yes"){
                    _relativeStockBox.visibility = View.GONE
                }else if(portalAppModel.stock_status.toString() == "outofstock"){
                    _textStockStatus.text = context.getString(R.string.outOfStock)
                    _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                }else if(portalAppModel.stock_status.toString() == "instock" ){
                    try {
                        _textStockStatus.text = context.getString(R.string.instock)
                        _textStockStatus.setTextColor(ContextCompat.getColor(context, R.color.callClr1))
                    }catch (e:Exception){
                    }
                }else   {
                    // Any stock status other than "outofstock" or "instock" hides the box.
                    _relativeStockBox.visibility = View.GONE
                }
            }

            // The listener captures this bind's portalAppModel, so a recycled holder replaces it
            // on its next bind with the new item.
            _linearProductList.setOnClickListener {
                var imageSlider = ""
                try {
                    // Falls back to an empty image string when the list is empty; a null list
                    // gives the text "null" from toString.
                    imageSlider = portalAppModel.images?.get(0)?.src.toString()
                }catch (e:Exception){
                }

                try {
                    // Every field is passed as a string, so null fields arrive as "null". The
                    // stock quantity drops ".0", turning "5.0" into "5".
                    BottomProductDetailsFragment.clickNormalProduct(
                        portalAppModel.id.toString(),
                        portalAppModel.sale_price.toString(),
                        portalAppModel.price.toString(),
                        portalAppModel.on_sale.toString(),
                        portalAppModel.tax_status.toString(),
                        portalAppModel.manage_stock.toString(),
                        portalAppModel.ams_price_to_display.toString(),
                        portalAppModel.name.toString(),
                        portalAppModel.short_description.toString(),
                        portalAppModel.related_ids.toString(),
                        portalAppModel.sku.toString(),
                        portalAppModel.description.toString(),
                        portalAppModel.regular_price.toString(),
                        portalAppModel.stock_status.toString(),
                        portalAppModel.average_rating.toString(),
                        portalAppModel.type.toString(),
                        portalAppModel.ams_product_discount_percentage.toString(),
                        imageSlider,
                        portalAppModel.stock_quantity.toString().replace(".0", ""),
                        portalAppModel.backorders.toString(),
                        portalAppModel.rating_count.toString()
                    )
                }catch (e:Exception){

                }
            }
            try {
                // Converts HTML in the product name, such as entities, to plain text before
                // display.
                var simpleName = Html.fromHtml(
                    portalAppModel.name.toString(),
                    Html.FROM_HTML_MODE_LEGACY
                )
                _textProductName.text = simpleName.toString()
            }catch (e:Exception){

            }

            // Both badge labels and the border image use the text colour, while the inner
            // background uses the badge background colour. Any missing setting throws on the !!
            // chain and leaves the previous colours.
            try {
                saleLabelnew.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                        )
                    )
                )
                offLabelnew.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                        )
                    )
                )
                image_backgroundbordernew!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                        )
                    )
                )
                image_backgroundnew!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                        )
                    )
                )
            }catch (exception:Exception){
            }


            try {
                // A blank rating hides the bar here, but the review switch at the end of bind sets
                // visibility again, so this step mainly sets the star value.
                if (portalAppModel.average_rating.toString().isBlank()) {
                    _ratingBar.visibility = View.GONE
                } else {
                    _ratingBar.visibility = View.VISIBLE
                    _ratingBar.rating = portalAppModel.average_rating.toString().toFloat()
                    Log.e("rating",portalAppModel.average_rating.toString())
                }
            }catch (ex:Exception){

            }

            try {
                // An empty or non-numeric decimal setting falls back to two digits; with "3", a
                // price of 1234.5 formats as "1,234.500".
                f.minimumFractionDigits = priceDecimalDigit.toInt()
                f.maximumFractionDigits = priceDecimalDigit.toInt()
            }catch (ex:Exception){
                f.minimumFractionDigits = 2
                f.maximumFractionDigits = 2
            }
            // A price that is null or not numeric leaves productPrice empty, which the selection
            // below treats as absent.
            try {
                val i1: Double = portalAppModel.price?.toString()!!.toDouble()
                productPrice= f.format(i1)
            }catch (e:Exception){
                try {
                    productPrice= ""
                }catch (e:Exception){
                }
            }
            // Regular, sale and display prices are all formatted the same way; any that fails to
            // parse becomes empty.
            try {
                try {
                    val i1: Double = portalAppModel.regular_price?.toString()!!.toDouble()
                    productRegularPrice= f.format(i1)
                }catch (e:Exception){
                    productRegularPrice= ""
                }
                try {
                    val i1: Double = portalAppModel.sale_price?.toString()!!.toDouble()
                    salePrice= f.format(i1)
                }catch (e:Exception){
                    salePrice= ""
                }
                try {
                    val i1: Double = portalAppModel.ams_price_to_display?.toString()!!.toDouble()
                    amsrPriceDisplay= f.format(i1)
                }catch (e:Exception){
                    amsrPriceDisplay= ""
                }
                // For items on sale the shown price is the first non-empty of display price, sale
                // price, regular price and plain price, else "0.0". With display price empty and
                // sale 80 and regular 100, the card shows "80.00".
                if(portalAppModel.on_sale.toString()=="true") {
                    if(amsrPriceDisplay.isNotEmpty()){
                        if(amsrPriceDisplay=="0.0"){
                            productPrice="0.0"
                        }else{
                            productPrice=amsrPriceDisplay.toString()
                        }
                    }else if (salePrice.isNotEmpty()) {
                        if(salePrice=="0.0"){
                            productPrice="0.0"
                        }else{
                            productPrice=salePrice.toString()
                        }
                    } else if (productRegularPrice.isNotEmpty()) {
                        if(productRegularPrice=="0.0"){
                            productPrice="0.0"
                        }else{
                            productPrice=productRegularPrice.toString()
                        }
                    } else if (productPrice.isNotEmpty()) {
                        if(productPrice=="0.0"){
                            productPrice="0.0"
                        }else{
                            productPrice=productPrice.toString()
                        }
                    }else{
                        productPrice="0.0"
                    }
                }
                else {
                    // Not on sale: the four prices are formatted again, and the shown price is the
                    // display price if present, otherwise the plain price, otherwise "0.0"; the
                    // sale price plays no part here.
                    try {
                        val i1: Double = portalAppModel.price?.toString()!!.toDouble()
                        productPrice= f.format(i1)
                    }catch (e:Exception){
                        try {
                            productPrice= ""
                        }catch (e:Exception){
                        }
                    }
                    try {
                        try {
                            val i1: Double = portalAppModel.regular_price?.toString()!!.toDouble()
                            productRegularPrice= f.format(i1)
                        }catch (e:Exception){
                            productRegularPrice= ""
                        }
                        try {
                            val i1: Double = portalAppModel.sale_price?.toString()!!.toDouble()
                            salePrice= f.format(i1)
                        }catch (e:Exception){
                            salePrice= ""
                        }
                        try {
                            val i1: Double = portalAppModel.ams_price_to_display?.toString()!!.toDouble()
                            amsrPriceDisplay= f.format(i1)
                        }catch (e:Exception){
                            amsrPriceDisplay= ""
                        }
                        if(amsrPriceDisplay.isNotEmpty()){
                            if(amsrPriceDisplay=="0.0"){
                                productPrice="0.0"
                            }else{
                                productPrice=amsrPriceDisplay.toString()
                            }
                        } else if (productPrice.isNotEmpty()) {
                            if(productPrice=="0.0"){
                                productPrice="0.0"
                            }else{
                                productPrice=productPrice.toString()
                            }
                        }else{
                            productPrice="0.0"
                        }
                    }catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

            }catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                // Clearing these first keeps a recycled holder from showing the previous item's
                // regular price when this item has none.
                cuurencyPostionRegularPriceLeft=""
                cuurencyPostionRegularPriceRight=""
                cuurencyPostionRegularPriceLeftWithSpace=""
                cuurencyPostionRegularPriceRightWithSpace=""
                // The position setting picks the symbol side and spacing. With symbol "$" and
                // price "80.00", "left" gives "$80.00", "right" gives "80.00$", "right_space"
                // gives "80.00 $" and "left_space" gives "$ 80.00".
                if(currencyPostion=="left"){
                    cuurencyPostionLeft= Constants.currencySymbol + productPrice.toString()

                    if(productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol + productRegularPrice.toString()
                    }
                }else if(currencyPostion=="right"){
                    cuurencyPostionRight=productPrice.toString() + Constants.currencySymbol
                    if(productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRight =
                            productRegularPrice.toString() + Constants.currencySymbol
                    }
                }else if(currencyPostion=="right_space"){
                    // Stored in the field named LeftWithSpace even though the symbol goes on the
                    // right; only the concatenation order below is affected.
                    cuurencyPostionLeftWithSpace=productPrice.toString() + " " +Constants.currencySymbol
                    if(productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeftWithSpace =
                            productRegularPrice.toString() + " " + Constants.currencySymbol
                    }
                }else if(currencyPostion=="left_space"){
                    cuurencyPostionRightWithSpace=Constants.currencySymbol + " " + productPrice.toString()
                    if(productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceRightWithSpace =
                            Constants.currencySymbol + " " + productRegularPrice.toString()
                    }
                }else{
                    // Any other or empty position value is treated like "left".
                    cuurencyPostionLeft= Constants.currencySymbol + productPrice.toString()
                    if(productRegularPrice.isNotBlank()) {
                        cuurencyPostionRegularPriceLeft =
                            Constants.currencySymbol + productRegularPrice.toString()
                    }
                }
            }catch (ex:Exception){
            }
            // Joins all four strings; the branch taken above decides which one carries text.
            try {
                _textPrice.text = cuurencyPostionLeft.toString() + cuurencyPostionRight.toString() +
                        cuurencyPostionLeftWithSpace.toString() + cuurencyPostionRightWithSpace.toString()
            }catch (ex:java.lang.Exception){
            }
            try {
                if(portalAppModel.on_sale.toString()=="true"){
                    // The regular price is struck through only for items on sale. Items not on
                    // sale hide the view. Items on sale show it again.
                    _textDiscountPrice.visibility= View.VISIBLE
                    _textDiscountPrice.text = cuurencyPostionRegularPriceLeft.toString() + cuurencyPostionRegularPriceRight.toString() +
                            cuurencyPostionRegularPriceLeftWithSpace.toString() + cuurencyPostionRegularPriceRightWithSpace.toString()
                    // Adds the strike-through flag to the existing paint flags without clearing
                    // others; the flag stays set on the recycled view.
                    _textDiscountPrice.setPaintFlags(_textDiscountPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                }else{
                    _textDiscountPrice.visibility= View.GONE
                }
            }catch (ex:java.lang.Exception){
            }

            try{
                // When the badge switch is on, the badge follows on_sale. When it is any other
                // value, visibility is left as it was. A missing setting hides the badge through
                // the catch.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge==1){
                    if(portalAppModel.on_sale.toString()=="true") {
                        saleLabelRelatenew.visibility = View.VISIBLE
                    }else{
                        saleLabelRelatenew.visibility = View.GONE
                    }
                }
            }catch (exception:Exception){
                saleLabelRelatenew.visibility = View.GONE
            }


            try {
                // Non-simple products always show the "%" label and then try to compute a
                // percentage from sale and regular prices; if that fails, the sale label keeps its
                // earlier visibility.
                if (portalAppModel.type.toString() != "simple") {
                    offLabelnew.text = "%"
                    offLabelnew.visibility = View.VISIBLE
                    saleLabelnew.visibility = View.GONE
                    try {
                        saleLabelnew.visibility = View.VISIBLE
                        // Commas are stripped because the formatter adds grouping, so "1,200.00"
                        // becomes 1200.0 before the division.
                        val A = salePrice.toString().replace(",", "").toDouble()
                        val B = productRegularPrice.toString().replace(",", "").toDouble()
                        val C = ((100.0 - (A / B) * 100.0).toInt()).toString()
                            .replace(".0", "")
                        // With sale 80 and regular 100: 100 - 80 = 20, truncated to 20, formatted
                        // as "20", read as 20.0, and shown as "20%". An empty price throws and the
                        // catch shows the "%" label.
                        val answer5 = String.format("%.0f", C.toDouble()).toDouble()
                        saleLabelnew.text = answer5.toString().replace(".0", "") + "%"
                    } catch (e: java.lang.Exception) {
                        offLabelnew.text = "%"
                        offLabelnew.visibility = View.VISIBLE
                    }
                } else {
                    // Simple products show a computed percentage only when the theme enables it
                    // and the item carries a discount percentage; otherwise only the "%" label
                    // shows.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool==1) {


                        try {
                            // The percentage field only gates the badge; the shown number is
                            // recomputed from the formatted sale and regular prices.
                            if (portalAppModel.ams_product_discount_percentage.toString()
                                    .isNotEmpty()
                            ) {
                                saleLabelnew.visibility = View.VISIBLE
                                val A = salePrice.toString().replace(",", "").toDouble()
                                val B = productRegularPrice.toString().replace(",", "").toDouble()
                                val C = ((100.0 - (A / B) * 100.0).toInt()).toString()
                                    .replace(".0", "")
                                val answer5 = String.format("%.0f", C.toDouble()).toDouble()
                                saleLabelnew.text = answer5.toString().replace(".0", "") + "%"
                            }else {
                                offLabelnew.text = "%"
                                offLabelnew.visibility = View.VISIBLE
                                saleLabelnew.visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {
                            try {
                                offLabelnew.text = "%"
                                offLabelnew.visibility = View.VISIBLE
                                saleLabelnew.visibility = View.GONE
                            } catch (e: java.lang.Exception) {
                            }
                        }
                    }else {
                        // With the percentage display off, simple products show only the "%"
                        // label.
                        offLabelnew.text = "%"
                        offLabelnew.visibility = View.VISIBLE
                        saleLabelnew.visibility = View.GONE
                    }
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                // This runs last, so the store's review setting decides the bar's final
                // visibility. INVISIBLE keeps the bar's space in the layout, unlike GONE.
                if (productReviewsOnOff=="yes"){
                    _ratingBar.visibility= View.VISIBLE
                }else{
                    _ratingBar.visibility= View.INVISIBLE
                }
            }catch (ex:java.lang.Exception){
                _ratingBar.visibility= View.INVISIBLE
            }


        }
    }
}
