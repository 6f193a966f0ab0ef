package com.synetec.app243826.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.adapter.Cart.CustomerCartListAdapter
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter,
    CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter, DeleteCouponAndReward {

    private lateinit var _headingName:String
    private var _pointsAndReward = false
    private lateinit var arrCartData: ArrayList<CartTableEntity>
    private lateinit var arrCartDataRecent: ArrayList<RecentTableEntity>

    private var linearEmptyCart: LinearLayout? = null
    private var nestedCartData: NestedScrollView? = null
    private var btnCheckOut: Button? = null
    private var relativeCard:RelativeLayout?= null
    private var txt_category_heading:TextView?=null
    private var relativeCartLIst:RelativeLayout?= null
    private var relativeRecentProduct:RelativeLayout?=null
    private var relativeRedeemReward:RelativeLayout?= null
    private var adapterCartListing: CustomerCartListAdapter? = null
    private var relative_final_ammount: LinearLayout? = null
    private var txt_reward_point:TextView?=null
    private var progressbar: ProgressBar? = null

    // Loads the cart rows from the database and updates the cart screen with them.
    private fun getDataFromCartTable() {
        var handler: Handler? = Handler()
        var db: AppDataBase? = AppDataBase.getAppDatabase(requireActivity())

        // The query runs on the RxJava io thread because of subscribeOn; a null database or DAO
        // makes the callable return null, which RxJava rejects as an error, and with no error
        // handler that error is not caught here.
        Observable.fromCallable {
            db?.roomDao()?.products
        }
            .doOnNext { arrData ->
                handler?.post {
                    // The list is cleared before refilling so repeated loads replace the cart
                    // contents rather than append to them.
                    arrCartData.clear()
                    if (arrData!!.isNotEmpty()) {
                        for (item in arrData) {

                            var obj = CartTableEntity(
                                item.id,
                                item.productID,
                                item.productVariation,
                                item.productNanme,
                                item.productImage,
                                item.productPrice,
                                item.productSaleprice,
                                item.stockQuantity,
                                item.productManageStock,
                                item.productSoldIndividually,
                                item.productStatus,
                                item.productOnsale,
                                item.productQuantity,
                                item.productCategory,
                                item.productParent_id,
                                item.productRewards,
                                item.amsPriceToDisplay,
                                item.variationId,
                                item.status,item.virtual,item._productType,item._amsDiscountPercentage,item.regular_price,item._productRating,item._productDefault
                            )

                            // The parsed value is discarded; the call only throws
                            // NumberFormatException when a stored quantity is not an integer,
                            // which aborts the posted runnable part way through the rows.
                            Integer.parseInt(item.productQuantity)

                            arrCartData.add(obj)
                            Log.e("string",arrCartData.toString())
                            // The adapter is refreshed after each row, so with three rows it
                            // receives lists of sizes one, two and three in turn.
                            adapterCartListing!!.updateData(arrCartData)

                            // The list has just been added to, so this check is false on every
                            // pass and only the filled-cart branch below runs.
                            if (arrCartData.isEmpty()) {
                                nestedCartData!!.visibility = View.GONE
                                try {
                                    linearEmptyCart!!.visibility = View.VISIBLE
                                } catch (E: java.lang.Exception) {

                                }

                                txt_category_heading!!.visibility = View.VISIBLE
                                txt_category_heading!!.text = _headingName
                                relativeRecentProduct!!.visibility = View.VISIBLE
                                txt_reward_point!!.visibility = View.GONE
                                relativeCard!!.visibility = View.GONE
                                relativeCartLIst!!.visibility = View.GONE
                                relativeRedeemReward!!.visibility = View.INVISIBLE
                                val params = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,  // Width
                                    ViewGroup.LayoutParams.MATCH_PARENT  // Height
                                )
                                // The final amount block gets a fixed top margin of 100 pixels,
                                // which setMargins applies as raw pixels, not dp.
                                params.setMargins(0, 100, 0, 0)
                                relative_final_ammount!!.layoutParams = params
                                relative_final_ammount!!.visibility = View.GONE
                                btnCheckOut!!.visibility = View.GONE
                                // With points and rewards enabled the redeem row is shown for
                                // guests and signed-in users alike; both branches set the same
                                // visibility.
                                if (_pointsAndReward) {
                                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                        relativeRedeemReward!!.visibility = View.VISIBLE
                                    } else {
                                        relativeRedeemReward!!.visibility = View.VISIBLE
                                    }
                                    txt_reward_point!!.visibility = View.VISIBLE
                                    relativeCard!!.visibility = View.VISIBLE
                                } else {
                                    relativeRedeemReward!!.visibility = View.INVISIBLE
                                    val params = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,  // Width
                                        ViewGroup.LayoutParams.MATCH_PARENT  // Height
                                    )
                                    params.setMargins(0, 100, 0, 0)
                                    relative_final_ammount!!.layoutParams = params
                                    txt_reward_point!!.visibility = View.GONE
                                    relativeCard!!.visibility = View.GONE
                                }

                            } else {
                                if (_pointsAndReward) {
                                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                        relativeRedeemReward!!.visibility = View.VISIBLE
                                    } else {
                                        relativeRedeemReward!!.visibility = View.VISIBLE
                                    }
                                    txt_reward_point!!.visibility = View.VISIBLE
                                    relativeCard!!.visibility = View.VISIBLE
                                } else {

                                    try {
                                        relativeRedeemReward!!.visibility = View.INVISIBLE
                                        val params = LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,  // Width
                                            ViewGroup.LayoutParams.MATCH_PARENT  // Height
                                        )
                                        // When exactly one item is in the list so far the final
                                        // amount block is pushed lower, 120 pixels instead of 100.
                                        if(arrCartData.size ==1) {
                                            params.setMargins(0, 120, 0, 0)
                                        }else{
                                            params.setMargins(0, 100, 0, 0)
                                        }
                                        relative_final_ammount!!.layoutParams = params
                                        txt_reward_point!!.visibility = View.GONE
                                        relativeCard!!.visibility = View.GONE
                                    }catch (E:java.lang.Exception){

                                    }


                                }
                                // Switching to the filled-cart layout is repeated for every row;
                                // any missing view is swallowed by the catch so the loop
                                // continues.
                                try {
                                    linearEmptyCart!!.visibility = View.GONE
                                    txt_category_heading!!.visibility = View.GONE
                                    relativeRecentProduct!!.visibility = View.GONE
                                    nestedCartData!!.visibility = View.VISIBLE
                                    relativeCartLIst!!.visibility = View.VISIBLE
                                    relative_final_ammount!!.visibility = View.VISIBLE
                                    btnCheckOut!!.visibility = View.VISIBLE
                                }catch (e:Exception){

                                }

                            }

                        // The total is recomputed once per row, so the last call reflects the full
                        // list.
                        _setCartTotal();
                        }
                        // The progress bar is made visible here and is not hidden anywhere in this
                        // method.
                        progressbar!!.visibility = View.VISIBLE

                        try {
                            // The single-product block is shown only when the cart holds zero or
                            // one item; the one-plus block is hidden in both cases.
                            if (arrCartData.size > 1) {
                                view!!.findViewById<RelativeLayout>(R.id.rvForOneProduct)!!.visibility = View.GONE
                                view!!.findViewById<RelativeLayout>(R.id.rvForOnePlus)!!.visibility = View.GONE
                            } else {
                                view!!.findViewById<RelativeLayout>(R.id.rvForOneProduct)!!.visibility = View.VISIBLE
                                view!!.findViewById<RelativeLayout>(R.id.rvForOnePlus)!!.visibility = View.GONE
                            }
                        } catch (e: Exception) {

                        }
                        // Cart verification starts only after the cart list and total are in
                        // place, and only when at least one row was loaded.
                        observeVerifyCartItem()

                    } else {

                        try {
                            // An empty cart falls back to the recent products list; any failure
                            // there, including requireContext throwing after the fragment
                            // detaches, is ignored.
                            getDataFromRecentTable(requireContext(),arrCartDataRecent)
                        }catch (e:Exception){

                        }
                        try {
                            linearEmptyCart!!.visibility = View.VISIBLE
                        }catch (e:Exception){

                        }
                        // The empty-cart layout shows the heading and recent products and hides
                        // every cart, reward and checkout view.
                        txt_category_heading!!.visibility = View.VISIBLE
                        txt_category_heading!!.text = _headingName
                        relativeRecentProduct!!.visibility = View.VISIBLE
                        nestedCartData!!.visibility = View.GONE
                        txt_reward_point!!.visibility = View.GONE
                        relativeCard!!.visibility = View.GONE
                        relativeCartLIst!!.visibility = View.GONE
                        // Here the redeem row is GONE, while the unreachable empty branch above
                        // uses INVISIBLE, so the two would lay out differently.
                        relativeRedeemReward!!.visibility = View.GONE
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,  // Width
                            ViewGroup.LayoutParams.MATCH_PARENT  // Height
                        )
                        params.setMargins(0, 100, 0, 0)
                        relative_final_ammount!!.layoutParams = params
                        relative_final_ammount!!.visibility = View.GONE
                        btnCheckOut!!.visibility = View.GONE
                    }

                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }
}
