/*
 * Shows a product's customer reviews in a RecyclerView, one row per ProductReviewsResponseModel in
 * listProductReviews. onBindViewHolder first reads the store settings saved as JSON under
 * "responseSettingData" and uses them to show or hide the star rating and the verified label. It
 * then calls the view holder's bind to fill in the reviewer, stars, review text and date. The
 * settings are parsed again on every bind and kept in settingResponse, so each row reflects the
 * saved settings at the moment it is bound.
 */
package com.synetec.app243826.Mvvm.adapter.ReviewsProduct

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.text.NumberFormat
import java.util.Locale

/**
 * The list is held by reference, appended to by updateAppList, and rows are counted and bound
 * straight from it.
 */
class CustomerNewProductDetailsReview(var listProductReviews: ArrayList<ProductReviewsResponseModel>, var context: Context) :
    RecyclerView.Adapter<CustomerNewProductDetailsReview.AppListViewHolder>() {

    lateinit var settingResponse: List<SettingResponse>
    /**
     * New reviews go after the current ones, so existing positions keep their items.
     */
    fun updateAppList(newAppList: List<ProductReviewsResponseModel>) {
        listProductReviews.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerNewProductDetailsReview.AppListViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_reviews, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listProductReviews.size
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _ratingUserName: TextView = view.findViewById(R.id._ratingUserName)!!
        var _ratingStar: RatingBar = view.findViewById(R.id._ratingStar)!!
        var _linearLayoutVerified: LinearLayout = view.findViewById(R.id._linearLayoutVerified)!!
        var _textReviewDescription: TextView = view.findViewById(R.id._textReviewDescription)!!
        var _textReviewDate: TextView = view.findViewById(R.id._textReviewDate)!!

        val f = NumberFormat.getNumberInstance(Locale.ENGLISH)


        fun bind(portalAppModel: ProductReviewsResponseModel, context: Context) {

            _ratingUserName.text = portalAppModel.reviewer.toString()
            // The rating goes through its string form, so a value of 4 becomes "4" and then 4.0f.
            _ratingStar.rating = portalAppModel.rating.toString().toFloat()

            // The flags overload of Html.fromHtml exists only from API 24 (N), so older versions
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Opening <p> and <br /> tags are removed before parsing so they add no paragraph
                // or line breaks to the description.
                _textReviewDescription.text = Html.fromHtml(portalAppModel.review.toString().replace("<p>", "").replace("<br />", ""), Html.FROM_HTML_MODE_LEGACY); // for 24 api and more
            } else {
                _textReviewDescription.text = Html.fromHtml(portalAppModel.review.toString().replace("<p>", "").replace("<br />", ""))
            }

            // The selected store's date_format is tried first. If there is no selected store (the
            // !! throws) or formatting fails, the catch falls back to Helper.ChangeDateToString.
            // Both paths replace the "T" between date and time with a space, so
            // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss".
            try {
                _textReviewDate.text = Helper.exactDateFormat(NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format, portalAppModel.date_created.toString().replace("T", " "))
            } catch (e: Exception) {
                _textReviewDate.text = Helper.ChangeDateToString(portalAppModel.date_created.toString().replace("T", " "))
            }
        }
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        settingResponse = ArrayList()
        val gson1 = Gson()
        val json1 = NewSharedPreference.getInstance().getString("responseSettingData")
        // Gson reads the saved JSON as an array of SettingResponse.
        val obj = gson1.fromJson(json1, Array<SettingResponse>::class.java)
        settingResponse = obj.toList()

        // This loop and the next both set the star visibility. Because they run in this order,
        // "woocommerce_enable_review_rating" overrides "woocommerce_enable_reviews" when both are
        // present. If neither id is present, a recycled holder keeps the visibility left from its
        // previous row.
        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id == "woocommerce_enable_reviews") {
                    if (settingResponse[i].value.toString() == "yes") {
                        holder._ratingStar.visibility = View.VISIBLE
                    } else {
                        holder._ratingStar.visibility = View.GONE
                    }
                }
            }
        } catch (e: java.lang.Exception) {

        }

        try {
            for (i in 0 until settingResponse.size) {
                if (settingResponse[i].id == "woocommerce_enable_review_rating") {
                    if (settingResponse[i].value.toString() == "yes") {
                        holder._ratingStar.visibility = View.VISIBLE
                    } else {
                        holder._ratingStar.visibility = View.GONE
                    }
                }
            }
        } catch (e: java.lang.Exception) {

        }

        try {
            for (i in 0 until settingResponse.size) {
                // The settings flag sets the verified label here, and the review's own verified
                // value below then overrides it.
                if (settingResponse[i].id == "woocommerce_review_rating_verification_label") {
                    if (settingResponse[i].value.toString() == "yes") {
                        holder._linearLayoutVerified.visibility = View.VISIBLE
                    } else {
                        holder._linearLayoutVerified.visibility = View.GONE
                    }
                }
            }
        } catch (e: java.lang.Exception) {

        }

        // A true verified value shows the label and false hides it. A null value makes !! throw,
        // the catch swallows the exception, and the label keeps the visibility set by the settings
        // loop.
        try {
            if (listProductReviews!![position].verified!! == true) {
                holder._linearLayoutVerified.visibility = View.VISIBLE
            } else {
                holder._linearLayoutVerified.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {

        }

        // bind runs last, after visibility is set, and fills in the text, rating and date.
        holder.bind(listProductReviews!![position], context)
    }
}
