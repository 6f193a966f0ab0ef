package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Checkout step after shipping details: gathers order notes and custom extra-field values, then
 * opens the payment methods screen, creates the order, or asks for shipping methods.
 */
class CustomerAdditionalFieldsActivity : AppCompatActivity(), View.OnClickListener {


    private var hashMap: HashMap<String, String>? = null
    private var customerNotes: String? = null
    private var additionalEditext: EditText? = null
    private var additionalDate: EditText? = null
    private var orderComment: EditText? = null
    private var applicableShippingReq: CustomerShippingRequest? = null


    private var manage_method: Boolean = false
    private var country_status: Boolean = false
    private var check_virtual: Boolean = false
    private var user_id: String? = null
    private var _priceTotal: Double? = 0.0
    private val allAdditionalTextArea = ArrayList<EditText>()
    private var AdditionalPassword: EditText? = null
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var wooCheckout: Boolean? = null
    private var show_payment_methods_screen_bool: Int? = null
    private var textArea: EditText? = null
    private lateinit var arrCartData: ArrayList<CartTableEntity>
    private var mprogress: Progress? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null


    private fun getDataFromCartTable() {
        val mhandler = Handler()
        val db = AppDataBase.getAppDatabase(this)
        val observable = Observable.fromCallable {
            db?.roomDao()?.getProducts()
        }
        // The cart rows are loaded on the io scheduler; the post to the Handler moves the list
        // rebuild onto the thread that created it.
        observable.doOnNext { given0 ->
            mhandler.post(
                Runnable {
                    // Cleared first so that repeated loads never duplicate rows. _priceTotal is
                    // not reset, though, so each load adds onto the previous sum.
                    arrCartData.clear()
                    if (!given0!!.isEmpty()) {
                        for (i in given0.indices) {
                            arrCartData.add(
                                CartTableEntity(
                                    given0[i].id,

                                    given0[i].productID,
                                    given0[i].productVariation,

                                    given0[i].productNanme,
                                    given0[i].productImage,
                                    given0[i].productPrice,
                                    given0[i].productSaleprice,

                                    given0[i].stockQuantity,
                                    given0[i].productManageStock,

                                    given0[i].productSoldIndividually,
                                    given0[i].productStatus,
                                    given0[i].productOnsale,
                                    given0[i].productQuantity,
                                    given0[i].productCategory,
                                    given0[i].productParent_id,
                                    given0[i].productRewards,
                                    given0[i].amsPriceToDisplay,
                                    given0[i].variationId,

                                    given0[i].status,
                                    given0[i].virtual,
                                    given0[i]._productType,
                                    given0[i]._amsDiscountPercentage,
                                    given0[i].regular_price,
                                    given0[i]._productRating,
                                    given0[i]._productDefault
                                )
                            )

                            // A productQuantity that is not a number throws here, outside the try
                            // block.
                            val qty: Int = given0[i].productQuantity.toInt()
                            Log.e("string", arrCartData.toString())
                            try {
                                // The sum adds unit prices only; quantity is not multiplied in. A
                                // price that cannot be parsed is skipped and logged.
                                val ptototal: Double = given0[i].productPrice.toDouble()
                                _priceTotal = _priceTotal!! + ptototal
                                Log.e("finalresult", _priceTotal.toString())
                            } catch (e: Exception) {
                                Log.e("finalresult", "crash")

                            }
                        }
                    }
                })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.submit -> {
                // All three branches read the same "user_id" preference, so the checkout settings
                // flags do not change the result.
                if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                    user_id = NewSharedPreference.getInstance().getString("user_id")
                } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
                    user_id = NewSharedPreference.getInstance().getString("user_id")
                } else {
                    user_id = NewSharedPreference.getInstance().getString("user_id")
                }

                if (wooCheckout == true) {
                    // The order notes text area may not exist when the layout has no such field;
                    // the catch then leaves customerNotes unchanged.
                    try {
                        customerNotes = textArea!!.text.toString()
                    } catch (e: Exception) {
                    }

                    // Every non-empty text area is written under every custom textarea field, so
                    // with several such fields each key ends up holding the text of the last
                    // non-empty area.
                    for (i in 0 until allAdditionalTextArea.size) {
                        for (j in 0 until customCheckoutData!!.checkout_additional_fields.size) {
                            if (customCheckoutData!!.checkout_additional_fields[j].type == "textarea") {
                                if (customCheckoutData!!.checkout_additional_fields[j].custom == true) {
                                    if (allAdditionalTextArea[i].text.toString().isNotEmpty()) {
                                        // Only non-empty input is stored, so an empty field leaves
                                        // any earlier value for that key in the map.
                                        hashMap!![customCheckoutData!!.checkout_additional_fields[j].field_name!!] =
                                                allAdditionalTextArea[i].text.toString()
                                    }

                                }
                            }

                        }


                    }

                    try {
                        // Password and text fields each read one shared EditText, so all custom
                        // fields of the same type get the same value.
                        for (i in 0 until customCheckoutData!!.checkout_additional_fields.size) {
                            if (customCheckoutData!!.checkout_additional_fields[i].type == "password") {
                                if (customCheckoutData!!.checkout_additional_fields[i].custom == true) {
                                    if (AdditionalPassword!!.text.toString().isNotEmpty()) {
                                        hashMap!![customCheckoutData!!.checkout_additional_fields[i].field_name!!] =
                                                AdditionalPassword!!.text.toString()
                                    }
                                }
                            }
                            if (customCheckoutData!!.checkout_additional_fields[i].type == "text") {
                                // The inner catch lets a missing text field skip only that entry;
                                // a failure in the password branch ends the whole loop through the
                                // outer catch.
                                try {
                                    if (customCheckoutData!!.checkout_additional_fields[i].custom == true) {
                                        if (additionalEditext!!.text.toString().isNotEmpty()) {
                                            hashMap!![customCheckoutData!!.checkout_additional_fields[i].field_name!!] =
                                                    additionalEditext!!.text.toString()
                                        }
                                    }

                                } catch (e: Exception) {
                                }
                            }

                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // Strips leading and trailing characters up to ' ' from the order comment
                    var intputvalue1 = orderComment!!.text.toString()
                    var start = 0
                    var end = intputvalue1.length - 1
                    var shouldTrim = true
                    // Two-phase scan: first moves start past leading characters with codes up to
                    // 32, then moves end back past trailing ones. For "  hi \n" start stops at 2
                    // and end at 3, giving "hi"; if everything is blank, start passes end and the
                    // result is "".
                    while (start <= end) {
                        val charAtStart = intputvalue1[if (shouldTrim) start else end]
                        // Every control character counts as blank here, not just the space, which
                        // makes this scan the same as Kotlin's trim with a code <= 32 rule.
                        val isWhitespace = charAtStart.toInt() <= 32
                        if (shouldTrim) {
                            if (isWhitespace) {
                                start++
                            } else {
                                shouldTrim = false
                            }
                        } else {
                            if (!isWhitespace) {
                                break
                            }
                            end--
                        }
                    }
                    // end is inclusive, so the subSequence bound is end + 1.
                    customerNotes = intputvalue1.subSequence(start, end + 1).toString()
                }


                try {
                    // The payment methods screen opens only when both flags are set; it gets the
                    // shipping request, notes and field map and creates the order itself.
                    if (manage_method == true && show_payment_methods_screen_bool == 1) {
                        val intent = Intent(this, CustomerPaymentMethodsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                        bundle.putString("checkout", "checkoutClass")
                        bundle.putBoolean("country_status", country_status)
                        bundle.putBoolean("check_virtual", check_virtual)
                        bundle.putString("customer_notes", customerNotes)
                        intent.putExtra("hashMap", hashMap)
                        intent.putExtra(CustomerNormalCheckout.EXTRA, bundle)
                        startActivity(intent)
                    } else {
                        if (manage_method == true) {
                            // The label passed is "GUEST" when the IS_GUEST preference is false
                            // and "guest" when it is true, so the two calls differ only in case.
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                try {
                                    // Showing the progress dialog is best effort; a failure there
                                    // must not stop the order request.
                                    mprogress!!.show()
                                } catch (e: Exception) {
                                }
                                observeCreateOrderData("GUEST")

                            } else {
                                try {
                                    mprogress!!.show()
                                } catch (e: Exception) {
                                }
                                observeCreateOrderData("guest")
                            }
                        } else {
                            callShippingMethodApi()
                        }
                    }
                } catch (e: Exception) {
                }


            }


        }
    }

    private fun callShippingMethodApi() {
        // With no connection the shipping request is never made and the no-internet screen opens
        // instead.
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            try {
                mprogress!!.show()
            } catch (e: Exception) {
            }
            observeShippingData()
        }
    }

    private fun showDatePicker(calendar: Calendar, position: Int) {
        val onDateSetListener =
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                    calendar.set(Calendar.YEAR, year)
                    // monthOfYear from the picker is zero-based, which matches Calendar.MONTH, so
                    // it is set as given.
                    calendar.set(Calendar.MONTH, monthOfYear)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val myFormat = "dd MMMM, yyyy"
                    // Locale.US keeps English month names, for example "05 March, 2024", whatever
                    // the device language.
                    val sdf: SimpleDateFormat = SimpleDateFormat(myFormat, Locale.US)
                    additionalDate!!.setText(sdf.format(calendar.time))
                    // The shipping request holds only the most recently picked date field; earlier
                    // date fields are overwritten there but stay in hashMap.
                    applicableShippingReq!!.additional.key =
                            customCheckoutData!!.checkout_additional_fields.get(position).field_name!!
                    applicableShippingReq!!.additional.value = additionalDate!!.text.toString()
                    try {
                        // Only custom fields go into hashMap, keyed by field_name; a failure here
                        // leaves the date shown and the request updated.
                        if (customCheckoutData!!.checkout_additional_fields.get(position).custom==true){
                            if (additionalDate!!.text.toString()!=""){
                                hashMap!![applicableShippingReq!!.additional.key!!] =
                                        applicableShippingReq!!.additional.value!!
                            }
                        }
                    } catch (e: Exception) {
                    }

                }

        // The picker opens on the date already in calendar, so choosing again starts from the last
        // picked value.
        DatePickerDialog(
                this,
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show()

    }
}
