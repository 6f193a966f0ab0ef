/*
 * Shows one dashboard section that lists what is saved in the local cart table. Each bind colours
 * the section header from the model's style, attaches a new empty horizontal inner list, then
 * calls the holder's bind. The holder queries the Room cart table on an IO thread and posts the
 * rows back to the main thread. There they refill the single `arrCartData` list owned by the
 * adapter, are handed to the inner adapter, and decide whether the whole section is shown or
 * hidden.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.ClickHomeCart
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * Each row's title and colours come from one `DashboardResponseModel` in `listCities`; cart rows
 * come from the database, not from that model.
 */
class DashBoardCartAdapter(
    var listCities: ArrayList<DashboardResponseModel>,
    var context: Activity,
    var adapterClick: BlogClickInterface,
    var clickHomeProductCategory: ClickHomeCart
) : RecyclerView.Adapter<DashBoardCartAdapter.AppListViewHolder>(){

    /**
     * Replaced on every bind, so it always points at the adapter created by the most recent
     * `onBindViewHolder` call.
     */
    var dashBoardNewBLogListAdapter: DashBoardCartListAdapter? = null
    lateinit var settingResponse: List<SettingResponse>
    var pageTitle:String?=null

    /**
     * A single list shared by every holder; each finished query clears it and refills it in place.
     */
    var arrCartData = ArrayList<CartTableEntity>()

    /**
     * Replaces the contents with exactly one model, so `getItemCount` becomes 1; the log line
     * reads index 0, which exists only because of the add just before it.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        Log.e("LabeBlogs", listCities.get(0).label.toString())
    }

    /**
     * Looks up all its views once, at inflation, so binds reuse them rather than searching again.
     */
    class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var pagesdata: RecyclerView = itemView.findViewById(R.id.pagesdata)
        var _viewAllIcon:ImageView=itemView.findViewById(R.id._viewAllIconN)
        var _textCategoryHeading: TextView = itemView.findViewById(R.id._textCategoryHeading)
        var _relativeArraow: RelativeLayout= itemView.findViewById(R.id._relativeArraow)
        var _relativeSectionCategory: RelativeLayout= itemView.findViewById(R.id._relativeSectionCategory)
        var relativeCartAdapter: RelativeLayout= itemView.findViewById(R.id.relativeCartAdapter)

        /**
         * The section model is accepted but not read here; only the cart query depends on the
         * arguments.
         */
        fun bind(
            portaldashboardModel: DashboardResponseModel,
            context: Context,
            arrCartData: ArrayList<CartTableEntity>,
            dashBoardNewBLogListAdapter: DashBoardCartListAdapter?,

            ) {

            getDataFromCartTable(context,arrCartData,dashBoardNewBLogListAdapter)

        }


        /*
        * Get cart data
        * */
        @SuppressLint("CheckResult")
        private fun getDataFromCartTable(
            context: Context,
            arrCartData: ArrayList<CartTableEntity>,
            dashBoardNewBLogListAdapter: DashBoardCartListAdapter?
        ) {
            // Built during a bind on the main thread, so it posts to the main looper. Work inside
            // `doOnNext` runs on the IO thread because `doOnNext` sits before `observeOn`, so the
            // view changes must go through this post.
            val mHandler: Handler? = Handler()
            val db = com.synetec.app243826.RoomDatabase.AppDataBase.getAppDatabase(context)
            // Reads every cart product through the Room DAO off the main thread.
            Observable.fromCallable(Callable<List<CartTableEntity>?> {
                db?.roomDao()?.products
            }).doOnNext { list ->
                mHandler?.post {
                    // Clearing first means a repeated bind replaces the cart rows rather than
                    // appending duplicates.
                    arrCartData!!.clear()
                    if (!list!!.isEmpty()) {
                        for (cat in list) {
                            // Each database row is copied field by field into a new entity, so the
                            // list holds fresh objects built from the query result.
                            val products1 = CartTableEntity(
                                cat.id,
                                cat.productID,
                                cat.productVariation,
                                cat.productNanme,
                                cat.productImage,
                                cat.productPrice,
                                cat.productSaleprice,
                                cat.stockQuantity,
                                cat.productManageStock,
                                cat.productSoldIndividually,
                                cat.productStatus,
                                cat.productOnsale,
                                cat.productQuantity,
                                cat.productCategory,
                                cat.productParent_id,
                                cat.productRewards,
                                cat.amsPriceToDisplay,
                                cat.variationId,
                                cat.status,
                                cat.virtual,
                                cat._productType,
                                cat._amsDiscountPercentage,
                                cat.regular_price,
                                cat._productRating,
                                cat._productDefault
                            )
                            cat.productQuantity.toInt()
                            arrCartData.add(products1)
                            Log.e("string", arrCartData.toString())
                        }
                    }
                    // An empty cart table hides both the section and its container, so the
                    // dashboard shows nothing for this section.
                    if (arrCartData.isEmpty()) {
                        _relativeSectionCategory.visibility=View.GONE
                        relativeCartAdapter.visibility=View.GONE

                    } else {
                        // onBindViewHolder creates the inner adapter before any styling step
                        // that may throw, so it is set here.
                        dashBoardNewBLogListAdapter!!.updateData(arrCartData)
                        _relativeSectionCategory.visibility=View.VISIBLE
                        relativeCartAdapter.visibility=View.VISIBLE

                    }
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe()
        }



    }

    /**
     * Inflates without attaching, since the RecyclerView adds the view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_new_cart_adapter, parent, false)
        return AppListViewHolder(view)
    }


    override fun getItemCount(): Int = listCities.size


    /**
     * The styling steps are wrapped so that a null `style` (the `!!`) or a colour string that
     * `Color.parseColor` rejects only skips that styling; the bind still goes on.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        try {
            val backgroundGradient = GradientDrawable()
            backgroundGradient.shape = GradientDrawable.OVAL
            backgroundGradient.cornerRadius = 10f
            backgroundGradient.setColor(Color.parseColor(listCities.get(position).style!!.section_button_color.toString()))
            holder._relativeArraow.background = backgroundGradient
            holder._viewAllIcon.drawable.setTint(Color.parseColor(listCities.get(position).style!!.section_button_text_color.toString()))
        } catch (e: Exception) {

        }

        // A new, empty inner adapter is created on every bind, before the styling below, so a
        // missing style or bad colour cannot leave it null; cart rows reach it only later, when
        // the database query completes.
        dashBoardNewBLogListAdapter= DashBoardCartListAdapter(ArrayList(),context,"")
        // The heading colour and background pass through `Helper.colorcodeverify` before parsing;
        // any failure leaves the previous text colour or background in place.
        try {
            holder._textCategoryHeading.text = listCities.get(position).label.toString()
            holder._textCategoryHeading.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        listCities.get(position).style!!.section_heading_color.toString()
                    )
                )
            )
            holder._relativeSectionCategory.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        listCities.get(
                            position
                        ).style!!.section_bg_color.toString()
                    )
                )
            )
        } catch (e: Exception) {

        }




        holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context)
        // The second layout manager replaces the first, so cart items scroll horizontally.
        holder.pagesdata.layoutManager = LinearLayoutManager(holder.pagesdata.context, LinearLayoutManager.HORIZONTAL, false)
        holder.pagesdata.isNestedScrollingEnabled=false
        holder.pagesdata.adapter=dashBoardNewBLogListAdapter
        // Tapping the arrow forwards fixed arguments to the `ClickHomeCart` callback; any
        // exception it throws is swallowed.
        holder._relativeArraow.setOnClickListener {
            try {
                clickHomeProductCategory.clickHomeCart("yes","b")
            }catch (e:Exception){

            }

        }
        // Passes the adapter reference and shared list from this bind. The asynchronous query
        // later fills that same adapter, even if another bind has since replaced the field.
        holder.bind(
            listCities[position],
            context,
            arrCartData,
            dashBoardNewBLogListAdapter
        )
    }


}
