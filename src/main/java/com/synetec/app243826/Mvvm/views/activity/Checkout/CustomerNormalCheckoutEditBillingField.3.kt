package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(),
    View.OnClickListener {

    private var lan: String? = null
    private var destination: String? = null
    private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private var shippingAddressParentLay: LinearLayout? = null
    private var createAccountLinear: LinearLayout? = null
    private var createAccount: CheckBox? = null
    /**
     * Holds 0 when the store settings cannot be read.
     */
    private var show_payment_methods_screen_bool: Int? = null
    private var relateBack: RelativeLayout? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _imageBack: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var show_update_profile_toogle_on_checkout: Int? = null
    private var progressbar: ProgressBar? = null
    private var first: String? = null
    private var second: String? = null
    private var checkVirtual = false


    private lateinit var arrCartData: ArrayList<CartTableEntity>
    private fun getDataFromCartTable() {

        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(this)

        // The query runs on the io scheduler. Its result reaches checkVirtual later, on the main
        // thread, so code that reads checkVirtual straight after this call may still see the old
        // value.
        Observable.fromCallable { db?.roomDao()?.products }
            .doOnNext { lstlist: List<CartTableEntity>? ->
                mHandler.post {
                    // Runs on the main thread through mHandler, so clearing and refilling
                    // arrCartData never races with UI code reading it. arrCartData is lateinit
                    // here, so it must be assigned before this callback fires.
                    arrCartData.clear()

                    // A null product list from the database throws here, because lstlist is
                    // force-unwrapped. An empty list leaves arrCartData empty and checkVirtual
                    // unchanged.
                    if (lstlist!!.isNotEmpty()) {
                        for (entity in lstlist) {
                            // Each row is copied into a new CartTableEntity with the same field
                            // values, so later edits to arrCartData do not touch the objects the
                            // DAO returned.
                            val entity1 = CartTableEntity(
                                entity.id,
                                entity.productID,
                                entity.productVariation,
                                entity.productNanme,
                                entity.productImage,
                                entity.productPrice,
                                entity.productSaleprice,
                                entity.stockQuantity,
                                entity.productManageStock,
                                entity.productSoldIndividually,
                                entity.productStatus,
                                entity.productOnsale,
                                entity.productQuantity,
                                entity.productCategory,
                                entity.productParent_id,
                                entity.productRewards,
                                entity.amsPriceToDisplay,
                                entity.variationId,
                                entity.status,
                                entity.virtual,
                                entity._productType,
                                entity._amsDiscountPercentage,
                                entity.regular_price,
                                entity._productRating,
                                entity._productDefault
                            )
                            arrCartData.add(entity1)
                            // The check runs after every add, so checkVirtual ends up reflecting
                            // the whole list once the loop finishes. For example, with [virtual,
                            // physical, virtual] it is true, then false, then stays false.
                            if (arrCartData.isNotEmpty()) {
                                // Any non-virtual product means the order needs shipping
                                if (arrCartData.stream().anyMatch { obj: CartTableEntity -> obj.virtual == false }) {
                                    Log.e("VIRTUAL?", "IF")
                                    checkVirtual = false
                                } else {
                                    // True only when every product in the cart has virtual ==
                                    // true. A null virtual flag is not equal to false, so such an
                                    // item counts as virtual.
                                    checkVirtual = true
                                    Log.e("VIRTUAL?", "ELSE")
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

    /**
     * Binds every form view, reads the language and checkout settings, and then sets visibility
     * and listeners. The view fields must be bound before the direction and listener code that
     * follows uses them.
     */
    fun initViews() {
        try {
            // The catch lets layouts without billingContactLay load without crashing.
            val infoOfPickUp: LinearLayout = this.findViewById(R.id.billingContactLay)
            infoOfPickUp.visibility = View.VISIBLE
        } catch (e: Exception) {

        }
        userDetailsViewModel =
            ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)

        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // Splits a code like "en-US" into first = "en" and second = "US". A code without "-"
            // makes index 1 throw, and the catch then sets first to the whole code.
            first = lan!!.split("-").toMutableList()[0]
            second = lan!!.split("-").toMutableList()[1]
        } catch (e: Exception) {
            // If lan is null, first also becomes null, and the right-to-left check below then
            // throws on first!!.
            first = lan
        }
        try {
            // Any missing link in the store settings chain throws on !!. Both flags then fall back
            // to 0, which hides the default and update rows below.
            show_payment_methods_screen_bool =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        } catch (e: Exception) {
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }
        // destination must be set before the visibility branches at the end of this method read
        // it.
        getShhippingToDestination()
        _relativeToolbar = findViewById(R.id.toolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id.imageBack)
        _tootlbarHeading = this.findViewById(R.id.toolbarHeading)
        _tootlbarHeading!!.text = getString(R.string.billingAdd)
        shippingAddressParentLay = findViewById(R.id.shippingAddressParentLay)
        createAccountLinear = findViewById(R.id.createAccountLinear)
        createAccount = findViewById(R.id.createAccountCheck)
        shippingAddText = findViewById(R.id.shippingAddText)
        shippingCheckLine = findViewById(R.id.shippingCheckLine)

        defaultLinear = findViewById(R.id.setDefault)
        checkboxBilingLay = findViewById(R.id.checkboxBilingLay)
        addressCheckbox = findViewById(R.id.addressCheckbox)
        defaultCheckbox = findViewById(R.id.setDefaultCheckbox)
        proceedToPayment = findViewById(R.id.proceedToPayment)
        proceedToPaymentRelate = findViewById(R.id.proceedToPaymentRelate)
        progressbar = findViewById(R.id.progressbar)

        defaultLinear = findViewById(R.id.setDefault)
        _llupdate = findViewById(R.id._llupdate)

        // Both rows are shown first and the default checkbox is ticked. They are hidden again
        // below only when the setting is 0, which leaves the checkbox ticked either way.
        defaultLinear.visibility = View.VISIBLE
        _llupdate.visibility = View.VISIBLE
        if(defaultLinear.visibility == View.VISIBLE)
        {
            defaultCheckbox.isChecked = true
        }

        // A null setting keeps both rows visible, and only an explicit 0 hides them.
        if (show_update_profile_toogle_on_checkout != null && show_update_profile_toogle_on_checkout == 0) {
            defaultLinear.visibility = View.GONE
            _llupdate.visibility = View.GONE
        }
        userProfilePhone = findViewById(R.id.userProfilePhone)
        userProfileEmail = findViewById(R.id.userProfileEmail)
        billingFirstName = findViewById(R.id.billingFirstName)
        billingLastName = findViewById(R.id.billingLastName)
        billingCompany = findViewById(R.id.company)
        billingAddressLine1 = findViewById(R.id.billingAddressLine1)
        billingAddressLine2 = findViewById(R.id.billingAddressLine2)
        selectBillingCity = findViewById(R.id.selectBillingCity)
        selectBillingCountry = findViewById(R.id.selectBillingCountry)
        billingState = findViewById(R.id.billingState)
        billingZipCode = findViewById(R.id.billingZipCode)

        shippingFirstName = findViewById(R.id.shippingFirstName)
        shippingLastName = findViewById(R.id.shippingLastName)
        shippingCompany = findViewById(R.id.companyShipping)
        shippingAddressLine1 = findViewById(R.id.shippingAddressLine1)
        shippingAddressLine2 = findViewById(R.id.shippingAddressLine2)
        selectShippingCity = findViewById(R.id.selectShippingCity)
        selectShippingCountry = findViewById(R.id.selectShippingCountry)
        shippingZipCode = findViewById(R.id.shippingZipCode)
        shippingState = findViewById(R.id.shippingState)

        try {
            // Opens a fresh copy of this same screen with isStatus "1". The try/catch covers
            // layouts that lack this image, where findViewById returns null and setOnClickListener
            // throws.
            findViewById<ImageView>(R.id._imageBillingAddressUpdate)
                .setOnClickListener {
                    startActivity(
                        Intent(
                            this@CustomerNormalCheckoutEditBillingField,
                            CustomerNormalCheckoutEditBillingField::class.java
                        ).putExtra("isStatus", "1")
                    )
                }
        } catch (e: Exception) {

        }
        // Right-to-left languages
        if (first!! == "ar" || first!! == "fa" || first!! == "iw") {

            shippingFirstName!!.textDirection = View.TEXT_DIRECTION_RTL
            shippingLastName!!.textDirection = View.TEXT_DIRECTION_RTL
            billingFirstName.textDirection = View.TEXT_DIRECTION_RTL
            billingLastName.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail.textDirection = View.TEXT_DIRECTION_RTL
            billingCompany.textDirection = View.TEXT_DIRECTION_RTL
            userProfileEmail.textDirection = View.TEXT_DIRECTION_RTL
            userProfilePhone.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCountry.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            billingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectBillingCity.textDirection = View.TEXT_DIRECTION_RTL
            billingState.textDirection = View.TEXT_DIRECTION_RTL
            billingZipCode.textDirection = View.TEXT_DIRECTION_RTL
            shippingCompany.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCountry.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine1.textDirection = View.TEXT_DIRECTION_RTL
            shippingAddressLine2.textDirection = View.TEXT_DIRECTION_RTL
            selectShippingCity.textDirection = View.TEXT_DIRECTION_RTL
            shippingState.textDirection = View.TEXT_DIRECTION_RTL
            shippingZipCode.textDirection = View.TEXT_DIRECTION_RTL
        }
        selectShippingCity!!.setOnClickListener(this)
        selectShippingCountry!!.setOnClickListener(this)

        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)

        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)
        shippingState.setOnClickListener(this)
        // The state fields still receive this activity as their click listener but start out
        // non-clickable, so taps are ignored until something enables them.
        shippingState!!.isClickable = false
        billingState.setOnClickListener(this)
        billingState.isClickable = false
        relateBack!!.setOnClickListener(this)
        // checkVirtual is read once here, while initViews runs. If the cart query has not finished
        // yet, the flag is still false and the shipping section stays visible.
        if (checkVirtual) {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // The destination value decides which sections show. "billing_only" hides all shipping UI,
        // "shipping" ticks addressCheckbox and hides the shipping form, and "billing" unticks it
        // while keeping the form visible.
        if (destination == "billing_only") {
            shippingAddressParentLay?.visibility = View.GONE
            checkboxBilingLay.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        } else if (destination == "shipping") {
            checkboxBilingLay.visibility = View.GONE
            addressCheckbox.isChecked = true
            shippingAddressParentLay?.visibility = View.GONE
        } else if (destination == "billing") {
            checkboxBilingLay.visibility = View.GONE
            addressCheckbox.isChecked = false
        }

    }

}
