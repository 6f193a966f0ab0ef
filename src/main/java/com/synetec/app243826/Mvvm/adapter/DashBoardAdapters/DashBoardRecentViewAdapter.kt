/*
 * Shows dashboard sections as rows, each with a styled heading and a horizontal strip of recently
 * viewed products read from the local Room database. onBindViewHolder colors the row from the
 * section's style, creates a new DashBoardRecentViewProductListAdapter, stores it in a field and
 * passes it to AppListViewHolder.bind. bind runs the recent-products query on an IO thread, then
 * posts back to the main thread to refill arrCartData, reverse it and give it to the child
 * adapter. The section is hidden when the table returns no rows. Every row shares the one
 * arrCartData list.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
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
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.RecentTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * listCities holds the sections shown, one row each; context serves both for opening the database
 * and for starting ProductListScreen.
 */
class DashBoardRecentViewAdapter(
    var listCities: ArrayList<DashboardResponseModel>,
    var context: Activity,
    var adapterClick: BlogClickInterface
) :
    RecyclerView.Adapter<DashBoardRecentViewAdapter.AppListViewHolder>() {
    /**
     * Overwritten on every bind, so at each bind call it holds the child adapter just created for
     * that holder, giving each row its own instance.
     */
    var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>

    /**
     * One list for the whole adapter: each load clears it, refills it from the table and reverses
     * it in place on the main thread.
     */
    var arrCartData:ArrayList<RecentTableEntity> = ArrayList()


    /**
     * Leaves exactly one section, so getItemCount becomes 1; no notify call is made here.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
        Log.e("LabeBlogs", listCities[0].label.toString())
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata: RecyclerView = view.findViewById(R.id.pagesdata)

        var _viewAllIcon: ImageView = view.findViewById(R.id._viewAllIconN)
        var _textCategoryHeading: TextView = view.findViewById(R.id._textCategoryHeading)
        var _relativeArraow: RelativeLayout = view.findViewById(R.id._relativeArraow)
        var _relativeSectionCategory: RelativeLayout = view.findViewById(R.id._relativeSectionCategory)


        fun bind(
            portaldashboardModel: DashboardResponseModel, context: Context,
            arrCartData: ArrayList<RecentTableEntity>,
            dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter?
        ) {
            // The section model is not read here; only the recent table decides what the strip
            // shows.
            getDataFromCartTable(context, arrCartData, dashBoardNewBLogListAdapter)
        }


        private fun getDataFromCartTable(
            context: Context,
            arrCartData: ArrayList<RecentTableEntity>,
            dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter?
        ) {
            // Built on the calling thread, the main thread during binding, so posted work runs
            // there even though doOnNext runs on the IO scheduler.
            val mHandler = Handler()
            val db: AppDataBase? = AppDataBase.getAppDatabase(context)

            // fromCallable runs the DAO query only on subscription, and
            // subscribeOn(Schedulers.io()) keeps it off the main thread.
            Observable.fromCallable<List<RecentTableEntity>?> { db?.recentRoomDao()?.getProductsRecent() }
                .doOnNext { list ->
                    mHandler.post {
                        arrCartData.clear()
                        if (list!!.isNotEmpty()) {
                            for (entity in list) {
                                // Each row is copied field by field into a new entity before it
                                // goes into the shared list.
                                val entityTMP = RecentTableEntity(
                                    id = entity.id,
                                    productID = entity.productID,
                                    _onSale = entity._onSale,
                                    _productSalePrice = entity._productSalePrice,
                                    _productPrice = entity._productPrice,
                                    _productAmsPrice = entity._productAmsPrice,
                                    _taxStatus = entity._taxStatus,
                                    _regularPrice = entity._regularPrice,
                                    _mainDescription = entity._mainDescription,
                                    _skuCode = entity._skuCode,
                                    _productName = entity._productName,
                                    _productShortDescription = entity._productShortDescription,
                                    _relatedProductId = entity._relatedProductId,
                                    _stockStatus = entity._stockStatus,
                                    _productImage = entity._productImage,
                                    _rating = entity._rating,
                                    _productType = entity._productType,
                                    _amsDiscountPercent = entity._amsDiscountPercent,
                                    backorder = entity.backorder,
                                    stockQty = entity.stockQty,
                                    ratingValue = entity.ratingValue
                                    )


                                arrCartData.add(entityTMP)

                            }
                        }

                        // With no rows the whole section is removed from layout and the child
                        // adapter keeps the empty list it was created with.
                        if (arrCartData.isEmpty()) {
                            _relativeSectionCategory.visibility = View.GONE
                        } else {
                            // Reversed in place, so the shared list keeps the new order
                            val list: MutableList<RecentTableEntity> = arrCartData
                            list.reverse()
                            Log.e("string", "${arrCartData.toString()}")
                            // The child adapter gets the reversed list; for example, rows returned
                            // as A, B, C are shown as C, B, A, so the last row returned appears
                            // first.
                            dashBoardNewBLogListAdapter!!.updateData(list)
                            _relativeSectionCategory.visibility = View.VISIBLE
                        }
                    }
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * One row layout per section, holding the heading, arrow and horizontal product list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.new_infulate_dashboard_new_cart_adapter,
                    parent, false
                )
        )
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        // Any failure in this block, such as a null style or an unparsable color, is swallowed and
        // the arrow keeps its default look.
        try {
            // Set before the styling steps, so the arrow stays hidden even when styling throws.
            holder._relativeArraow.visibility = View.GONE

            val drawableRegistration = GradientDrawable()
            drawableRegistration.shape = GradientDrawable.OVAL
            drawableRegistration.cornerRadius = 10f
            // The color string comes straight from the section style, so it must be in a form
            // Color.parseColor accepts, such as "#RRGGBB".
            drawableRegistration.setColor(Color.parseColor((listCities[position].style!!.section_button_color.toString())))
            holder._relativeArraow.background = drawableRegistration

            holder._viewAllIcon.drawable.setTint(
                Color.parseColor(listCities[position].style!!.section_button_text_color.toString()))

        } catch (e: java.lang.Exception) {

        }

        holder.apply {
            _textCategoryHeading.text = listCities[position].label.toString()
            _textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_heading_color.toString())))
            _relativeSectionCategory.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.section_bg_color.toString())))
            // Starts empty; bind fills it once the database query returns.
            dashBoardNewBLogListAdapter =
                DashBoardRecentViewProductListAdapter(ArrayList(), context, "")
            pagesdata.layoutManager = LinearLayoutManager(pagesdata.context)
            // Replaces the manager set just above with a horizontal, non-reversed one.
            pagesdata.layoutManager = LinearLayoutManager(pagesdata.context, RecyclerView.HORIZONTAL, false)
            pagesdata.isNestedScrollingEnabled = false
            pagesdata.adapter = dashBoardNewBLogListAdapter

            _relativeArraow.setOnClickListener {
                val intent = Intent(context, ProductListScreen::class.java)
                // A preference flag is written before launch; the screen also gets the section's
                // item_type and label in a bundle stored under Constants.DASHBOARD.
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "_saleproduct")
                val bundle = Bundle()
                bundle.putString(Constants.SECTION_NAME, listCities[position].item_type.toString())
                bundle.putString(Constants.SECTION_NAME_LABEL, listCities[position].label.toString())
                intent.putExtra(Constants.DASHBOARD, bundle)
                context.startActivity(intent)
            }

        }
        // Has to come after the assignment above, because the field's current value is what gets
        // passed to this holder.
        holder.bind(
            listCities[position],
            context,
            arrCartData,
            dashBoardNewBLogListAdapter
        )
    }

}
