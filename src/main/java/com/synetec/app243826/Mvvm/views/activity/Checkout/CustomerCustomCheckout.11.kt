package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper.colorcodeverify
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// This file shows part 11 of the class CustomerCustomCheckout. It holds the fields and the
// billing-field listeners, the cart loading, the shipping destination lookup and the UI colour setup.
// Members used here but declared in other parts of the class:
//   internal val conti_nue: TextView
//   fun getBaseStyle(): BaseStyle?
//   internal var billingCountryList: ArrayList<String>
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    private val applicableShippingReq = CustomerShippingRequest()

    /*---Ui Declaration---*/
    private var _relativeToolbar: RelativeLayout? = null
    private var _imageBack: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var baseStyle: BaseStyle? = null
    private var checkVirtual = false
    private var context: Context? = null
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null
    private lateinit var arrCartData: ArrayList<CartTableEntity>
    private var destination: String? = null

    /*--API Response--*/
    private var customCheckoutData: CustomerCheckoutFields? = null

    private var billingDate: TextView? = null

    private var hashMap: HashMap<String, String> = HashMap()

    /*-----Checkbox value-----*/
    private var billingTestingCheckboxString: String? = null

    /*-----Billing checkbox listener: stores "1"/"0" for the field at the given position-----*/
    private fun onBillingCheckboxChanged(position: Int, isChecked: Boolean) {
        if (isChecked) {
            billingTestingCheckboxString = "1"
        } else {
            billingTestingCheckboxString = "0"
        }
        // The request holds only one billing key and value at a time, so each change overwrites
        // the previous field; only fields flagged custom are also collected into hashMap, keyed by
        // field name.
        applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[position].field_name!!
        applicableShippingReq.billing.value = billingTestingCheckboxString!!.toString()
        if (customCheckoutData!!.checkout_billing_fields[position].custom == true) {
            hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
        }
    }

    /*-----Billing date field: attaches a date picker to the billing date view-----*/
    private fun onBillingDateFieldClicked(position: Int) {
        val calendar = Calendar.getInstance()
        // The same calendar is reused, so after a pick the dialog reopens on the last chosen date
        // instead of today.
        val dateListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // Locale.US keeps month names in English whatever the device language, e.g. "05 March,
            // 2024".
            val format = SimpleDateFormat("dd MMMM, yyyy", Locale.US)
            billingDate!!.text = format.format(calendar.time)
            applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[position].field_name!!
            applicableShippingReq.billing.value = billingDate!!.text.toString()
            if (customCheckoutData!!.checkout_billing_fields[position].custom == true) {
                // An empty date text is not stored in hashMap, though the request still receives
                // it.
                if (billingDate!!.text.toString() != "") {
                    hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
                }
            }
        }
        // The picker opens on each tap of billingDate; calling this again replaces the click
        // listener and starts from a new calendar.
        billingDate!!.setOnClickListener {
            DatePickerDialog(
                this,
                dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    /*-----To Populate values-----*/
    private fun getDataFromCartTable() {
        val uiHandler = Handler()
        val db = AppDataBase.getAppDatabase(this)
        // The Room query runs on the io scheduler; a null database or dao yields a null list,
        // which the null-or-empty check treats as an empty cart.
        Observable.fromCallable {
            db?.roomDao()?.products
        }.doOnNext {
            // The query result is applied on the main thread through the handler, so arrCartData
            // is only changed where the UI reads it.
            uiHandler.post {
                // The list is cleared before refilling, so a reload never duplicates items; an
                // empty or null query result leaves it empty.
                arrCartData.clear()
                if (!it.isNullOrEmpty()) {
                    for (i in it.indices) {
                        val data = it[i]
                        val tempPost = CartTableEntity(
                            data.id,
                            data.productID,
                            data.productVariation,
                            data.productNanme,
                            data.productImage,
                            data.productPrice,
                            data.productSaleprice,
                            data.stockQuantity,
                            data.productManageStock,
                            data.productSoldIndividually,
                            data.productStatus,
                            data.productOnsale,
                            data.productQuantity,
                            data.productCategory,
                            data.productParent_id,
                            data.productRewards,
                            data.amsPriceToDisplay,
                            data.variationId,
                            data.status,
                            data.virtual,
                            data._productType,
                            data._amsDiscountPercentage,
                            data.regular_price,
                            data._productRating,
                            data._productDefault
                        )
                        arrCartData.add(tempPost)
                        // This block runs again for every added item, so billingCountryList is
                        // replaced with a new empty list and the language code is re-read on each
                        // pass; the final values come from the whole cart.
                        if (arrCartData.isNotEmpty()) {
                            context = this
                            billingCountryList = ArrayList()
                            // One cart item with virtual == FALSE is enough to mark the order as
                            // non-virtual; checkVirtual is true only when every loaded item is
                            // virtual or has a null flag.
                            if (arrCartData.stream().anyMatch { item: CartTableEntity -> item.virtual == java.lang.Boolean.FALSE }) {
                                Log.e("VIRTUAL?", "IF")
                                checkVirtual = false
                            } else {
                                checkVirtual = true
                                Log.e("VIRTUAL?", "ELSE")
                            }
                            try {
                                lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                                // A code such as "en-US" splits into first = "en" and second =
                                // "US". A code without "-" makes parts[1] throw, so first keeps
                                // the whole code and second stays as it was. A null code throws at
                                // lan!!, leaving first null.
                                val parts = lan!!.split("-").toTypedArray()
                                first = parts[0]
                                second = parts[1]
                            } catch (ex: Exception) {
                                first = lan
                            }
                        }
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /*-----To Show Shipping Address Backend Setting Values-----*/
    fun getShhippingToDestination() {
        // Missing or malformed stored settings JSON is ignored here, and destination keeps its
        // previous value.
        try{
            val gson = Gson()
            val jsonObject: String? = NewSharedPreference.getInstance().getString("responseSettingData")
            // Gson returns null for null or empty JSON, so data.toList() then throws and is caught
            // below.
            val data = gson.fromJson<Array<SettingResponse>>(jsonObject, Array<SettingResponse>::class.java)
            val data1 = data.toList()
            // Only the "woocommerce_ship_to_destination" setting is read; values other than
            // shipping, billing and billing_only leave destination unchanged.
            val currencyData = data1.filter { settingData: SettingResponse -> settingData.id == "woocommerce_ship_to_destination" }
            for (i in currencyData) {
                val value = i.value.toString()
                when(value){
                    "shipping" -> {
                        Log.e("shippingDestination", value)
                        destination = value;
                    }
                    "billing" -> {
                        Log.e("shippingDestination", value)
                        destination = value;
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination", value)
                        destination = value;
                    }
                }
            }
        }
        catch (ignored : Exception){
        }
    }

    /*-----To Set UI Color from Backend-----*/
    fun setUiColor() {
        val newStoreData: DataStore? = NewSharedPreference.getInstance().selectedNewStore
        baseStyle = newStoreData!!.theme!!.base_style
        // colorcodeverify is applied before parsing, but the button colour below is parsed
        // directly, so an invalid button_color makes parseColor throw.
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(colorcodeverify(baseStyle!!.header_primary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(colorcodeverify(baseStyle!!.header_secondary_color)))
        try {
            val newclass: DataStore? = NewSharedPreference.getInstance().selectedNewStore
            // The font file name comes from the header font setting; a missing asset or null style
            // is caught and the default typeface stays.
            val custom = Typeface.createFromAsset(assets, "fonts/" + newclass!!.theme!!.base_style!!.header_font_name + ".ttf")
            _tootlbarHeading!!.typeface = custom
        } catch (e: java.lang.Exception) {
        }
        _imageBack!!.drawable.setTint(Color.parseColor(colorcodeverify(baseStyle!!.header_secondary_color)))
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 10f
        shape.setColor(Color.parseColor(baseStyle!!.button_color))
        conti_nue.background = shape
        conti_nue.setTextColor(Color.parseColor(colorcodeverify(baseStyle?.button_text_color)))
        val window = window
        // Drawing system bar backgrounds and clearing translucent status are needed for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(colorcodeverify(getBaseStyle()?.header_primary_color))
    }

    /*-----Back button-----*/
    public override fun onBackPressed() {
        super.onBackPressed()
        // finish() after super.onBackPressed() ensures the activity closes before the slide-out
        // transition is applied.
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
