package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import com.synetec.app243826.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
import com.synetec.app243826.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

// Checkout step that builds the shipping request payload, fetches the applicable shipping
// methods and routes the user to the next checkout screen.
class CustomerAdditionalFieldsActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    private var mprogress: Progress? = null

    private var context: Context? = null

    private var hashMap: HashMap<String, String>? = null

    private var country_status: Boolean = false

    private var check_virtual: Boolean = false

    private var customerNotes: String? = null
    private var _priceTotal: Double? = 0.0
    private var arrCartData : ArrayList<CartTableEntity>? = null

    // if show payment methods is 1 show payments screen
    private var show_payment_methods_screen_bool: Int? = null

    private var applicableShippingReq: CustomerShippingRequest? = null

    fun observeShippingData() {
        val billingObject = JsonObject()
        // Any exception here, such as an unset applicableShippingReq, is swallowed. The request
        // below still goes out with whatever fields were added before the failure, possibly none.
        try {
            // The "billing_only" flag set to "1" sends the billing address. Any other value sends
            // the shipping address. The payload is named billingObject in both cases.
            if (NewSharedPreference.instance!!.getString("billing_only") == "1") {
                billingObject.addProperty(
                    "first_name",
                    applicableShippingReq!!.billing.first_name
                )
                billingObject.addProperty(
                    "last_name",
                    applicableShippingReq!!.billing.last_name
                )
                billingObject.addProperty(
                    "address_1",
                    applicableShippingReq!!.billing.address_1
                )
                billingObject.addProperty(
                    "address_2",
                    applicableShippingReq!!.billing.address_2
                )
                billingObject.addProperty("city", applicableShippingReq!!.billing.city)
                billingObject.addProperty(
                    "state",
                    applicableShippingReq!!.billing.state
                )
                // The postcode key is left out entirely when the postcode is empty, rather than
                // being sent as an empty string.
                if (applicableShippingReq!!.billing.postcode.length > 0) {
                    billingObject.addProperty(
                        "postcode",
                        applicableShippingReq!!.billing.postcode.replace(
                            "\\\\s+",
                            "",
                            false
                        ).trim()
                    )
                    Log.e(
                        "postalcode",
                        applicableShippingReq!!.billing.postcode.replace(
                            "\\\\s+",
                            "",
                            false
                        ).trim()
                    )
                }
                billingObject.addProperty(
                    "country",
                    applicableShippingReq!!.billing.country
                )
            } else {

                billingObject.addProperty(
                    "first_name",
                    applicableShippingReq!!.shipping.first_name
                )
                billingObject.addProperty(
                    "last_name",
                    applicableShippingReq!!.shipping.last_name
                )
                billingObject.addProperty(
                    "address_1",
                    applicableShippingReq!!.shipping.address_1
                )
                billingObject.addProperty(
                    "address_2",
                    applicableShippingReq!!.shipping.address_2
                )
                billingObject.addProperty("city", applicableShippingReq!!.shipping.city)
                billingObject.addProperty(
                    "state",
                    applicableShippingReq!!.shipping.state
                )
                // Same rule as the billing branch: an empty shipping postcode means there is no
                // "postcode" key.
                if (applicableShippingReq!!.shipping.postcode.length > 0) {
                    billingObject.addProperty(
                        "postcode",
                        applicableShippingReq!!.shipping.postcode.replace(
                            "\\\\s+",
                            "",
                            false
                        ).trim()
                    )


                    Log.e(
                        "postalcode",
                        applicableShippingReq!!.shipping.postcode.replace(
                            "\\\\s+",
                            "",
                            false
                        ).trim()
                    )
                }
                billingObject.addProperty(
                    "country",
                    applicableShippingReq!!.shipping.country
                )
            }
        } catch (e: java.lang.Exception) {
        }



        // Only a free_shipping value whose string form is "true" (any case) enables free shipping.
        // A missing coupon result or a null value throws and falls back to false.
        val is_free_shipping: Boolean = try {
            NewSharedPreference.instance!!.couponAppliedResult!!.free_shipping.toString().toBoolean()
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
        // This stays "0" unless the IS_GUEST preference is true, in which case the stored
        // "user_id" is sent.
        var customerId: String? = "0"
        if (NewSharedPreference.instance!!.getBoolean(Constants.IS_GUEST) == true) {
            customerId =
                NewSharedPreference.instance!!.getString("user_id")
        } else {
            customerId = "0"
        }

        val metaDataObj: JsonObject = JsonObject()

        /** MULTI COUPONS **/
        val coupon_lines_obj_array = ArrayList<JsonObject>()
        // Each stored coupon becomes {code, amount}. If a coupon fails partway, the entries built
        // before it are kept and the rest are dropped.
        if (NewSharedPreference.instance!!.multiCouponArrayList.size > 0) {
            try {
                for (coupons in NewSharedPreference.instance!!.multiCouponArrayList) {
                    val json_obj = JsonObject()
                    json_obj.addProperty("code", coupons.code)
                    json_obj.addProperty("amount", coupons.amount)
                    coupon_lines_obj_array.add(json_obj)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        val products = JsonArray()

        // arrCartData must be set before this runs, or the !! throws. An empty cart sends an empty
        // products array.
        arrCartData!!.let {
            for (i in it.indices) {

                val productsInnerObject = JsonObject()
                // The strings "0" and "null" both mean there is no parent, so the item's own
                // productID is sent. Any other value marks a variation, and the parent id is sent
                // as product_id.
                if (it[i].productParent_id != "0" && it[i].productParent_id != "null") {
                    // variation product: send the parent product id
                    productsInnerObject.addProperty("product_id",
                        it[i].productParent_id.toString())
                } else {
                    productsInnerObject.addProperty("product_id", it[i].productID.toString())
                }
                try {
                    // variation_id is added only when it is non-blank and differs from productID.
                    // This avoids sending a simple product as its own variation.
                    if (!it[i].variationId.isNullOrBlank() &&
                        it[i].variationId != it[i].productID) {
                        productsInnerObject.addProperty(
                            "variation_id",
                            it[i].variationId.toString()
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                productsInnerObject.addProperty("quantity", it[i].productQuantity)
                products.add(productsInnerObject)

            }
        }

        // The request starts before the observers below are attached. LiveData still hands the
        // latest value to an observer once this activity is active, so a fast response is not
        // lost.
        shippingMethodViewModel.getShippingMethods(
            billingObject,
            is_free_shipping,
            customerId,
            coupon_lines_obj_array,
            products
        )

        shippingMethodViewModel.loading.observe(this) { shipingMethodLoading ->
        }


        shippingMethodViewModel.error.observe(this) { integer -> }

        shippingMethodViewModel.shippingMethodResponse.observe(this) { shippingMethodsResponses ->
            shippingZoneMethodList = arrayListOf<ShippingMethodsResponse>()
            // The cast assumes the view model publishes an ArrayList. Any other List type throws
            // here.
            shippingZoneMethodList = shippingMethodsResponses as ArrayList<ShippingMethodsResponse>
            try {
                // Failures from hiding the progress dialog, such as mprogress being null, are
                // ignored so routing still continues.
                mprogress!!.hide()
            } catch (e: java.lang.Exception) {
            }

            // No methods with a non-zero total opens the shipping method screen. A total of
            // exactly 0.0 skips shipping and creates the order directly.
            if (shippingZoneMethodList.isEmpty()) {

                try {
                    if (_priceTotal != 0.0) {
                        val intent =  Intent(
                            this,
                            CustomerShippingMethods::class.java
                        )
                        // The shipping method screen receives the same request, flags, notes and
                        // hashMap as the other routes, so it can continue checkout without
                        // rebuilding them.
                        val bundle =  Bundle()
                        bundle.putSerializable(
                            CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ,
                            applicableShippingReq
                        )
                         bundle.putBoolean("country_status",
                             country_status)
                         bundle.putBoolean("check_virtual",
                             check_virtual)

                         bundle.putString("customer_notes",
                            customerNotes)
                        intent.putExtra("hashMap",
                            hashMap)
                        intent.putExtra(CustomerNormalCheckout.EXTRA, bundle)
                        startActivity(intent)
                    } else {
                        if (!NewSharedPreference.instance!!.getBoolean(
                                Constants.IS_GUEST)) {
                            // When offline, the no-internet screen opens instead of starting order
                            // creation.
                            if (!Helper.isConnected(this)) {
                                val i = Intent(
                                    this,
                                    NoInternetActivityNew::class.java
                                )
                                startActivity(i)
                            } else {
                                try {
                                    mprogress!!.show()
                                } catch (e: java.lang.Exception) {
                                }
                                // The argument's case differs by branch: "GUEST" when the IS_GUEST
                                // preference is false, "guest" when it is true.
                                observeCreateOrderData("GUEST")
                            }
                        } else {
                            if (!Helper.isConnected(this)) {
                                val i = Intent(
                                    this,
                                    NoInternetActivityNew::class.java
                                )
                                startActivity(i)
                            } else {
                                try {
                                    mprogress!!.show()
                                } catch (e: java.lang.Exception) {
                                }
                                observeCreateOrderData("guest")
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                }

            } else if (shippingZoneMethodList.get(0).id.equals("0") &&
                    shippingZoneMethodList.get(0).title.equals("zone_zero_with_no_shipping_methods") ||
                    country_status || check_virtual) {
                // This branch is reached when the response's first entry has id "0" and title
                // "zone_zero_with_no_shipping_methods", or when country_status or check_virtual is
                // set. The && pair binds before the || terms. Here no shipping choice is needed. A
                // show_payment_methods_screen_bool of 1 opens the payment screen; any other value,
                // including null, creates the order right away.
                if (show_payment_methods_screen_bool != 1) {
                    if (!NewSharedPreference.instance!!.getBoolean(Constants.IS_GUEST)) {
                        if (!Helper.isConnected(this)) {
                            val i = Intent(
                                this,
                                NoInternetActivityNew::class.java
                            )
                            startActivity(i)
                        } else {
                            try {
                                mprogress!!.show()
                            } catch (e: java.lang.Exception) {
                            }
                            observeCreateOrderData("GUEST")
                        }
                    } else {
                        if (!Helper.isConnected(this)) {
                            val i = Intent(
                                this,
                                NoInternetActivityNew::class.java
                            )
                            startActivity(i)
                        } else {
                            try {
                                mprogress!!.show()
                            } catch (e: java.lang.Exception) {
                            }
                            observeCreateOrderData("guest")
                        }
                    }
                } else {
                    val intent = Intent(
                        this,
                        CustomerPaymentMethodsActivity::class.java
                    )
                    val bundle =  Bundle()
                    // CustomerNormalCheckout.selectedIndex must be a valid index into this
                    // response list, and the selected method's cost must be non-null, or these
                    // lines throw.
                    bundle.putString(
                        CustomerNormalCheckout.SHIPPING_METHOD,
                        shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].id
                    )
                    bundle.putString(
                        CustomerNormalCheckout.SHIPPING_METHOD_TITLE,
                        shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].title
                    )
                    bundle.putString(
                        CustomerNormalCheckout.SHIPPING_PRICE,
                        shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].cost!!.toString()
                    )
                    bundle.putSerializable(
                        CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ,
                        applicableShippingReq
                    )
                    // The "checkout" extra carrying "checkoutClass" is set only on the path to the
                    // payment screen.
                    bundle.putString("checkout", "checkoutClass")
                     bundle.putBoolean("country_status",
                         country_status)
                     bundle.putBoolean("check_virtual",
                         check_virtual)

                     bundle.putString("customer_notes",
                        customerNotes)
                    intent.putExtra("hashMap",
                        hashMap)
                    intent.putExtra(CustomerNormalCheckout.EXTRA, bundle)
                    startActivity(intent)
                }
            } else {
                // The shipping method screen opens only when "isDone" is "1". The value is changed
                // to "2" before launching, so a later response cannot open the screen a second
                // time.
                val isDone: String? = NewSharedPreference.instance!!.getString("isDone")
                if (isDone == "1") {
                    NewSharedPreference.instance!!.putString("isDone", "2")
                    val intent =
                        Intent(
                            this,
                            CustomerShippingMethods::class.java
                        )
                    val bundle =  Bundle()
                    bundle.putSerializable(
                        CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ,
                        applicableShippingReq
                    )
                     bundle.putBoolean("country_status",
                         country_status)
                     bundle.putBoolean("check_virtual",
                         check_virtual)

                     bundle.putString("customer_notes",
                        customerNotes)
                    intent.putExtra("hashMap",
                        hashMap)
                    intent.putExtra(CustomerNormalCheckout.EXTRA, bundle)
                    startActivity(intent)
                }


            }
        }


    }


}
