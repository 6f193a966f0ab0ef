package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Context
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

/**
 * Checkout screen for editing the shipping and billing fields.
 */
class CustomerNormalCheckoutEditShippingField : AppCompatActivity(),
    View.OnClickListener
{
    private var userDetailsViewModel: CustomerUserDetailsViewModel? = null

    private var viewModelSignUp: CustomerRegisterViewModel?= null
    private var arrCartData = ArrayList<CartTableEntity>()

    private var checkVirtual = false
    private var destination: String?= null
    private var lan: String?= null
    private var first: String?= null
    private var second: String?= null

    private var show_update_profile_toogle_on_checkout:Int? = null
    private var show_payment_methods_screen_bool:Int? = null

    private fun getDataFromCartTable() {
        val handler = Handler()
        val db = AppDataBase.getAppDatabase(this as Context?)
        // The Room query runs on the io scheduler. The results are applied to arrCartData and
        // checkVirtual inside a Handler post on the thread that created the handler, not inside
        // the subscriber.
        Observable.fromCallable<List<CartTableEntity>> { db?.roomDao()?.products }

            .doOnNext { tempData ->
                handler.post {

                    // The list is cleared before refilling, so a repeated load does not duplicate
                    // cart rows.
                    arrCartData.clear()
                    if (tempData.isNotEmpty()) {
                        for (cartTableDbArrayList in tempData) {
                            // Each row is copied field by field into a new CartTableEntity, so
                            // arrCartData holds its own instances.
                            val cartTableEntity = CartTableEntity(
                                cartTableDbArrayList.id,
                                cartTableDbArrayList.productID,
                                cartTableDbArrayList.productVariation,
                                cartTableDbArrayList.productNanme,
                                cartTableDbArrayList.productImage,
                                cartTableDbArrayList.productPrice,
                                cartTableDbArrayList.productSaleprice,
                                cartTableDbArrayList.stockQuantity,
                                cartTableDbArrayList.productManageStock,
                                cartTableDbArrayList.productSoldIndividually,
                                cartTableDbArrayList.productStatus,
                                cartTableDbArrayList.productOnsale,
                                cartTableDbArrayList.productQuantity,
                                cartTableDbArrayList.productCategory,
                                cartTableDbArrayList.productParent_id,
                                cartTableDbArrayList.productRewards,
                                cartTableDbArrayList.amsPriceToDisplay,
                                cartTableDbArrayList.variationId,
                                cartTableDbArrayList.status,
                                cartTableDbArrayList.virtual,
                                cartTableDbArrayList._productType,
                                cartTableDbArrayList._amsDiscountPercentage,
                                cartTableDbArrayList.regular_price,
                                cartTableDbArrayList._productRating,
                                cartTableDbArrayList._productDefault
                            )

                            arrCartData.add(cartTableEntity)
                            // The cart counts as virtual only if no entry is marked non-virtual
                            if (arrCartData.isNotEmpty()) {
                                // A null virtual flag does not count as non-virtual. For example,
                                // flags [true, null] give checkVirtual = true, while [true, false]
                                // give false. The whole list is re-checked after each add, so the
                                // value after the last row is the one that holds.
                                if (arrCartData.stream().anyMatch { o -> o.virtual == false }) {
                                    Log.e("VIRTUAL?", "IF")

                                    checkVirtual = false
                                } else {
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

    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null

    private var relateBack: RelativeLayout? = null
   private var shippingAddressParentLay: LinearLayout? = null

    private var createAccount: CheckBox? = null
    private var createAccountLinear: LinearLayout? = null
    private var progressbar: ProgressBar? = null
    private var _tootlbarHeading: TextView? = null


    fun initViews() {
        // Both view models are scoped to this activity through ViewModelProvider(this).
        userDetailsViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code like "en-US" splits into first "en" and second "US". A bare "en" has no index
            // 1, so the catch sets first to the whole code "en" and second stays null.
            var tempLang = lan!!.split("-")
            first = tempLang[0]
            second = tempLang[1]
        }catch (e: Exception) {
            first = lan
        }

        try {
            // Any missing link in the store settings chain throws here. The catch then sets both
            // flags to 0, which later hides the update-profile rows.
            show_payment_methods_screen_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool
            show_update_profile_toogle_on_checkout = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.checkout_settings!!.show_update_profile_toogle_on_checkout
        }catch (e: java.lang.Exception) {
            show_payment_methods_screen_bool = 0
            show_update_profile_toogle_on_checkout = 0
        }

        // This call sets destination, which the visibility checks at the end of this method
        // compare against.
        getShhippingToDestination()
        _linearMain = findViewById(R.id._linearMain)
        _scrollView =findViewById(R.id._scrollView)
        billingContactLay = findViewById(R.id.billingContactLay)
        _llhideline = findViewById(R.id._llhideline)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        relateBack = findViewById(R.id.relateBack)
        _imageBack = findViewById(R.id._imageBack)
        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.shippinAdd)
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
        _llupdateTop = findViewById(R.id._llupdateTop)
        // The update rows are shown first so the default checkbox below gets checked. They are
        // hidden again only when the profile toggle is 0, and the checkbox stays checked even
        // then.
        defaultLinear.visibility = View.VISIBLE
        _llupdate.visibility = View.VISIBLE
        _llupdateTop.visibility = View.VISIBLE
        if(defaultLinear.visibility == View.VISIBLE){
            defaultCheckbox.setChecked(true);
        }
        // A null toggle leaves the rows visible. Because the catch above assigns 0, only a null
        // field inside an otherwise present settings chain reaches this case.
        if (show_update_profile_toogle_on_checkout != null) {
            if (show_update_profile_toogle_on_checkout == 0) {
                defaultLinear.visibility = View.GONE
                _llupdate.visibility = View.GONE
                _llupdateTop.visibility = View.GONE
            }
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
        _scrollView!!.visibility = View.VISIBLE
        shippingAddressParentLay!!.visibility = View.VISIBLE

        // Billing contact and the divider line are hidden, leaving only the shipping address
        // section in the scroll view.
        try {
            billingContactLay!!.visibility = View.GONE
            _llhideline!!.visibility = View.GONE
            _linearMain!!.visibility = View.VISIBLE
            shippingAddressParentLay!!.visibility = View.VISIBLE
            _scrollView!!.visibility = View.VISIBLE
        }catch (e: Exception) {

        }


        try {
            // The billing update icon is looked up here instead of stored in a field. Any failure
            // to find or wire it is swallowed.
            findViewById<ImageView>(R.id._imageBillingAddressUpdate)
                .setOnClickListener{
                    updateBillingProfile()
                }
        }catch (e: Exception) {

        }



        // These language codes switch the address fields to right-to-left text direction. Any
        // other code keeps the layout default.
        if (first!! == "ar" || first!! == "fa" || first!! == "iw") {
            shippingFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingLastName.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingFirstName.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingLastName.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfileEmail.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingCompany.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfileEmail.setTextDirection(View.TEXT_DIRECTION_RTL)
            userProfilePhone.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectBillingCountry.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingAddressLine1.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingAddressLine2.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectBillingCity.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingState.setTextDirection(View.TEXT_DIRECTION_RTL)
            billingZipCode.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingCompany.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectShippingCountry.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingAddressLine1.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingAddressLine2.setTextDirection(View.TEXT_DIRECTION_RTL)
            selectShippingCity.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingState.setTextDirection(View.TEXT_DIRECTION_RTL)
            shippingZipCode.setTextDirection(View.TEXT_DIRECTION_RTL)
        }

        selectShippingCity.setOnClickListener(this)
        selectShippingCountry.setOnClickListener(this)
        selectBillingCity.setOnClickListener(this)
        selectBillingCountry.setOnClickListener(this)
        addressCheckbox.setOnClickListener(this)
        defaultCheckbox.setOnClickListener(this)
        proceedToPaymentRelate.setOnClickListener(this)

        shippingState.setOnClickListener(this)
        // setOnClickListener makes a view clickable again, so setClickable(false) has to come
        // after it. Moving it earlier would leave the state fields clickable.
        shippingState.setClickable(false)
        billingState.setOnClickListener(this)
        // Same ordering as shippingState: clickable is switched off only after the listener is
        // attached.
        billingState.setClickable(false)
        relateBack!!.setOnClickListener(this)
        // For an all-virtual cart the shipping block, its heading and its divider are hidden.
        if(checkVirtual) {
            shippingAddressParentLay?.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // equals on a nullable String returns false for null, so an unset destination matches none
        // of these branches.
        if(destination.equals("billing_only")) {
            shippingAddressParentLay?.visibility = View.GONE
            shippingAddText.visibility = View.GONE
            shippingCheckLine.visibility = View.GONE
        }
        // With "shipping", the address checkbox is ticked and the shipping block is hidden, while
        // the heading and divider stay.
        if(destination.equals("shipping")) {
            addressCheckbox.setChecked(true);
            shippingAddressParentLay?.visibility = View.GONE
        }
        // With "billing", the checkbox row is hidden and the box is unticked, so the shipping
        // block remains as shown.
        if(destination.equals("billing")) {
            checkboxBilingLay.visibility = View.GONE
            addressCheckbox.setChecked(false);
        }
    }




}
