package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewProductListAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.RoomDatabase.RecentTableEntity
import com.synetec.app243826.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class CustomerCartFragment : Fragment(),
    View.OnClickListener,
    CustomerCartPresenter, CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction,
    CustomerCartSetTaxPresenter, DeleteCouponAndReward {

    private var baseStyle: BaseStyle? = null
    private var arrCartData: ArrayList<CartTableEntity>? = null
    private var pagesdata: RecyclerView? = null
    private var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null
    private var progressbar: ProgressBar? = null
    private var _couponDiscount: RelativeLayout? = null
    private var _rewardBorderDisplay: RelativeLayout? = null
    private var _linearEmptyCart: LinearLayout? = null
    private var _textCategoryHeading: TextView? = null
    private var _headingName: String? = ""
    private var bundle: Bundle?=null
    private var _couponSum: Double? = 0.0
    private var _rewardSum: Double? = 0.0

    override fun cancelClick() {
        var alertStatus=""
        // A failure while reading preferences is swallowed, leaving alertStatus empty. The sheet
        // then keeps its layout text, but confirming still clears both values.
        try {
            if (!NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).isNullOrBlank()) {
                // Reward Exists Code
                alertStatus="1"
            }
            if (!NewSharedPreference.getInstance().getString(Constants.COUPON_SUM).isNullOrBlank()){
                // Coupon Exists Code
                alertStatus="2"
            }
            // This check must come after the two single checks so that when both amounts are
            // present, "3" overwrites "1" or "2".
            if (!NewSharedPreference.getInstance().getString(Constants.COUPON_SUM).isNullOrBlank() &&
                !NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount).isNullOrBlank()){
                // Coupon And Reward Exists Code
                alertStatus="3"
            }

        }catch (e:java.lang.Exception){

        }

        // Shows a sheet asking to confirm removal of any applied reward, coupon or both. The
        // message depends on which of the two stored amounts are non-blank.
        val bottomsheetDialog = BottomSheetDialog(requireContext())
        bottomsheetDialog.setContentView(R.layout.cart_bottom_dialog)
        var crossIcon = bottomsheetDialog.findViewById<ImageView>(R.id.iv_cross)
        val gotButton = bottomsheetDialog.findViewById<Button>(R.id.gotIt)
        val alertText = bottomsheetDialog.findViewById<TextView>(R.id.alert_text)

        // With an empty status no branch matches, so alertText keeps whatever text the layout
        // gives it.
        if (alertStatus=="1"){
            alertText!!.text=getString(R.string.applied_rewards_remove)
        }else if (alertStatus=="2"){
            alertText!!.text=getString(R.string.applied_coupon_remove)
        }else if (alertStatus=="3"){
           alertText!!.text=getString(R.string.applied_coupon_rewards_remove)
        }


        // Style colours may be absent before baseStyle is set, so each one passes through
        // Helper.colorcodeverify before parsing.
        gotButton!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
        gotButton!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        // Confirming always clears the reward amount, the reward points, the coupon and the coupon
        // sum, whatever alertStatus is. Only the hiding of rows and zeroing of local sums depends
        // on the status.
        gotButton!!.setOnClickListener {
            NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
            NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
            NewSharedPreference.getInstance().removeCoupon()
            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
            if (alertStatus=="1"){
                _rewardBorderDisplay!!.visibility=View.GONE
                _rewardSum=0.0
            }
            if (alertStatus=="2"){
                _couponDiscount!!.visibility=View.GONE
                _couponSum=0.0
            }
            if (alertStatus=="3"){
                _couponDiscount!!.visibility=View.GONE
                _couponSum=0.0
                _rewardBorderDisplay!!.visibility=View.GONE
                _rewardSum=0.0
            }
            // The total is recomputed only after the local sums are zeroed, so it no longer
            // includes the removed discounts.
            _setCartTotal()
            bottomsheetDialog?.dismiss()
        }
        crossIcon!!.setOnClickListener {
            bottomsheetDialog?.dismiss()
        }
        bottomsheetDialog.show()

    }

    /**
     * Loads the recent-products table off the main thread and rebuilds the horizontal list. An
     * empty result hides the heading and stretches the empty-cart layout to fill its parent.
     */
    private fun getDataFromRecentTable(context: Context, arrCartData: ArrayList<RecentTableEntity>) {
        try {
            // Handler() binds to the looper of the calling thread, so this must be called on the
            // main thread for the posted block to touch views.
            var handler: Handler = Handler()
            val db = AppDataBase.getAppDatabase(context)
            // The query runs on the io scheduler. doOnNext also runs there, which is why the list
            // and view updates are posted through the handler.
            Observable.fromCallable { db?.recentRoomDao()?.getProductsRecent() }
                .doOnNext { dataList ->
                    handler.post {
                        // Clearing first makes each load replace the caller's list instead of
                        // appending to it.
                        arrCartData.clear()
                        // This throws if the DAO or database is null. The exception ends the
                        // stream, and because subscribe() has no error handler RxJava routes it to
                        // its global handler.
                        if (dataList!!.isNotEmpty()) {
                            dataList.forEach {
                                arrCartData.add(
                                    RecentTableEntity(
                                        it.id,
                                        it.productID,
                                        it._onSale,
                                        it._productSalePrice,
                                        it._productPrice,
                                        it._productAmsPrice,
                                        it._taxStatus,
                                        it._regularPrice,
                                        it._mainDescription,
                                        it._skuCode,
                                        it._productName,
                                        it._productShortDescription,
                                        it._relatedProductId,
                                        it._stockStatus,
                                        it._productImage,
                                        it._rating,
                                        it._productType,
                                        it._amsDiscountPercent,
                                        it.backorder,
                                        it.stockQty,
                                        it.ratingValue
                                    )
                                )
                            }
                        }
                        if (arrCartData.isEmpty()) {
                            _textCategoryHeading!!.visibility=View.GONE
                            try {
                                _linearEmptyCart!!.setLayoutParams(
                                    RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                )
                            } catch (e: Exception) {

                            }
                        } else {
                            // Show the most recently viewed products first
                            arrCartData.reverse()
                            try {
                                _textCategoryHeading!!.visibility=View.VISIBLE
                                _textCategoryHeading!!.text=_headingName
                                // The adapter starts on an empty list and gets its data through
                                // updateData once it is attached to the RecyclerView.
                                val dataStore:ArrayList<RecentTableEntity> = ArrayList<RecentTableEntity>()
                                dashBoardNewBLogListAdapter =
                                    DashBoardRecentViewProductListAdapter(
                                        dataStore,
                                        requireActivity() as Activity
                                        , ""
                                    )

                                pagesdata?.apply {
                                    pagesdata!!.apply {
                                        layoutManager =
                                            LinearLayoutManager(context)

                                    }
                                    // This replaces the vertical layout manager set just above, so
                                    // the list always scrolls horizontally.
                                    pagesdata!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                                    // Nested scrolling is turned off so the horizontal strip does
                                    // not take over the scrolling of its parent.
                                    pagesdata!!.setNestedScrollingEnabled(false)
                                    adapter = dashBoardNewBLogListAdapter
                                    dashBoardNewBLogListAdapter!!.updateData(arrCartData)
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * When the fragment becomes visible again, guests have the sign-in prompt hidden. signInText
     * is shared through the companion, so the call fails quietly if it was never set.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                    signInText!!.visibility = View.GONE
                }
                Log.e("demo", "3")
            } catch (e: Exception) {

            }
        }
    }

    override fun Cart(s: String?) {
    }

    override fun cartSetTotal(db: Double, totalAmountRewards: Double) {
    }

    override fun setCartTax(tax: Double, total: Double) {
    }

    /**
     * State held here outlives any one fragment instance. setFragment must be called before
     * _clickNormalProduct, or reading the lateinit manager throws, and that is swallowed so
     * nothing opens.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    companion object {
        private var signInText: TextView? = null
        private var context: Context? = null
        private lateinit var manager: FragmentManager
        fun getSignInText(): TextView? {
            return this.signInText
        }

        fun setSignInText(signInText: TextView?) {
            this.signInText = signInText
        }

        fun setContext(con: Context) {
            context = con
        }

        fun setFragment(manager: FragmentManager) {
            this.manager = manager
        }

        fun newIntance(): Fragment {
            return CustomerCartFragment()
        }

        /**
         * Copies a product's fields into a Bundle and adds BottomProductDetailsFragment on top of
         * homeContainer. It is added rather than replaced, and it is kept on the back stack so
         * Back returns here.
         */
        fun _clickNormalProduct(
            id: String, sale_price: String, price: String, on_sale: String,
            tax_status: String, manage_stock: String, ams_price_to_display: String, name: String,
            short_description: String, related_ids: String, sku: String, description: String, regular_price: String,
            stock_status: String, average_rating: String, type: String, ams_product_discount_percentage: String,
            src: String,_stockQty:String,_backOrder:String,_ratingCount:String
        ) {
            try {
                // Records that the details screen was opened from the bottom flow before the
                // fragment is shown.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val sendDataBundle = Bundle()
                sendDataBundle.putString("_productId", id.toString())
                sendDataBundle.putString("_productSalePrice", sale_price.toString())
                sendDataBundle.putString("_productPrice", price.toString())
                sendDataBundle.putString("_taxStatus", tax_status.toString())
                sendDataBundle.putString("_onSale", on_sale.toString())
                sendDataBundle.putString("_manageStock", manage_stock.toString())
                sendDataBundle.putString(
                    "_productAmsPrice",
                    ams_price_to_display.toString()
                )
                sendDataBundle.putString("_productName", name.toString())
                sendDataBundle.putString(
                    "_productShortDescription",
                    short_description.toString()
                )
                sendDataBundle.putString("_relatedProductId", related_ids.toString())
                sendDataBundle.putString("_skuCode", sku.toString())
                sendDataBundle.putString("_mainDescription", description.toString())
                sendDataBundle.putString("_regularPrice", regular_price.toString())
                sendDataBundle.putString("_stockStatus", stock_status.toString())
                sendDataBundle.putString("_rating", average_rating.toString())
                sendDataBundle.putString("_productType", type.toString())
                sendDataBundle.putString(
                    "_amsDiscountPercent",
                    ams_product_discount_percentage.toString()
                )
                // This writes the same key again with the same value, so the stored result does
                // not change.
                sendDataBundle.putString(
                    "_productAmsPrice",
                    ams_price_to_display.toString()
                )
                try {
                    sendDataBundle.putString("_stockQty", _stockQty.toString())
                    sendDataBundle.putString("_backorder", _backOrder.toString())
                } catch (e: java.lang.Exception) {

                }
                try {
                    // putString accepts any String, so the catch blocks around these puts would
                    // only run on an unexpected failure. The empty string is their fallback.
                    sendDataBundle.putString("_ratingCount", _ratingCount)
                } catch (e: java.lang.Exception) {
                    sendDataBundle.putString("_ratingCount", "")

                }
                try {
                    sendDataBundle!!.putString("_productImage", src.toString())
                } catch (e: java.lang.Exception) {
                    sendDataBundle!!.putString("_productImage", "")
                }
                val fragment= BottomProductDetailsFragment()
                fragment.arguments=sendDataBundle
                var trans = manager.beginTransaction()
                var count = manager.backStackEntryCount
                trans.addToBackStack(null)
                // The tag "FirstFragment" is reused for every product opened this way, so a lookup
                // by tag finds only one of them.
                trans.add(R.id.homeContainer, fragment!!, "FirstFragment")
                trans.commit()
            } catch (e: java.lang.Exception) {

            }

        }
    }
}
