package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    var mprogress: Progress? = null
    /**
     * "1" means every cart item is virtual and no shipping address is collected.
     */
    private var _sippingDisable: String = "0"
    var baseStyle: BaseStyle? = null

    var _imageBack: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var relateBack: RelativeLayout? = null
    private var shippingAddressParentLay: LinearLayout? = null

    internal var show_update_profile_toogle_on_checkout: Int? = null
    internal var show_payment_methods_screen_bool: Int? = null
    var woocommerce_enable_myaccount_registration: Boolean? = null
    var woocommerce_enable_guest_checkout: Boolean? = null
    var woocommerce_enable_checkout_login_reminder: Boolean? = null
    var isStatus: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_normal_checkout)
        // A failure to build the progress dialog is ignored, so mprogress may stay null.
        try {
            mprogress = Progress(this)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {
        }
        this.overridePendingTransition(R.anim.enter, R.anim.exit)
            // The cart is read before initViews runs, but the result is posted back to the main
            // thread, so the shipping views are already bound when it is used.
            getDataFromCartTable()
            initViews()
            setUiColor()
            authConditions()
        // If the extra is absent, getStringExtra returns null rather than throwing, so the "2"
        // fallback only applies when reading the intent fails.
        try {
                    isStatus = intent.getStringExtra("isStatus")
                } catch (e: Exception) {
                    "2".also { isStatus = it }
                }

    }


    /***
     *  Data get from Database; hides the shipping sections when every cart item is virtual
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    private var checkVirtual=false
    var first: String? = null
    var second: String? = null
    private fun getDataFromCartTable() {
        // Created in onCreate on the main thread, so this handler posts to the main looper.
        val handler = Handler()
        val db: AppDataBase? = AppDataBase.getAppDatabase(this)
        Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }
            .doOnNext { list ->
                handler.post {
                    arrCartData.clear()
                    // The list is rebuilt from scratch on every emission, so stale items from an
                    // earlier read never linger; a null result from a missing database throws
                    // here.
                    if (list!!.isNotEmpty()) {

                        for (i in list.indices) {
                            val entity = CartTableEntity(
                                list[i].id,
                                list.get(i).productID,
                                list.get(i).productVariation,
                                list.get(i).productNanme,
                                list.get(i).productImage,
                                list.get(i).productPrice,
                                list.get(i).productSaleprice,
                                list.get(i).stockQuantity,
                                list.get(i).productManageStock,
                                list.get(i).productSoldIndividually,
                                list.get(i).productStatus,
                                list.get(i).productOnsale,
                                list.get(i).productQuantity,
                                list.get(i).productCategory,
                                list.get(i).productParent_id,
                                list.get(i).productRewards,
                                list.get(i).amsPriceToDisplay,
                                list.get(i).variationId,
                                list.get(i).status,
                                list.get(i).virtual,
                                list.get(i)._productType,
                                list.get(i)._amsDiscountPercentage,
                                list.get(i).regular_price,
                                list.get(i)._productRating,
                                list.get(i)._productDefault,

                                )

                            arrCartData.add(entity)
                            
                            // This check runs inside the loop, so the decision is remade after
                            // each added item and only the state after the last item sticks,
                            // except that views already hidden stay hidden.
                            if (arrCartData.isNotEmpty()) {
                                // True when at least one item is not virtual; a null virtual flag
                                // also counts as not virtual because the test is an equality check
                                // against false.
                                val vlv= arrCartData.stream().anyMatch { it.virtual==false }
                                if (vlv)
                                {
                                    Log.e("VIRTUAL?","IF")
                                    checkVirtual=false
                                }
                                else
                                {

                                    checkVirtual=true
                                    Log.e("VIRTUAL?","ELSE")
                                }
                                // The shipping sections are only ever hidden, never shown again,
                                // so once an all-virtual cart is seen they stay hidden for this
                                // screen.
                                if (checkVirtual)
                                {
                                    // Marks shipping as not needed; it stays "0" whenever any
                                    // physical item is present or the cart is empty.
                                    _sippingDisable="1"
                                    shippingAddressParentLay?.visibility = View.GONE
                                    checkboxBilingLay.visibility = View.GONE
                                    shippingAddText.visibility = View.GONE
                                    shippingCheckLine.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }







    lateinit var selectBillingCountry: EditText
    lateinit var shippingLastName: EditText
    lateinit var shippingCompany: EditText
    internal lateinit var billingCountryList: ArrayList<String>
    lateinit var shippingState: EditText
    lateinit var billingState: EditText
    lateinit var billingZipCode: EditText
    internal lateinit var proceedToPayment: TextView
    internal lateinit var proceedToPaymentRelate: RelativeLayout

    lateinit var shippingFirstName: EditText
    var lan: String? = null
}
