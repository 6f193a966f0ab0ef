package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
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

@Suppress("UNCHECKED_CAST")
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    private val applicableShippingReq: CustomerShippingRequest?=null

    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel

    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    private var checkVirtual: Boolean = false
    private var countryDisable: Boolean = false

    private var mprogress: Progress? = null

    private var hashMap: HashMap<String, String>? = null
    private var context: Context? = null

    private var show_payment_methods_screen_bool: Int? = null


    // Requests the applicable shipping methods and routes the customer to the next screen
    // once the result arrives.
    fun observeShippingData() {
        // The applicable shipping request must be set before this is called, or the double-bang
        // throws before any request is made.
        mprogress!!.show()
        val jsonObject = JsonObject()
        jsonObject.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
        jsonObject.addProperty("last_name", applicableShippingReq.shipping.last_name)
        jsonObject.addProperty("address_1", applicableShippingReq.shipping.address_1)
        jsonObject.addProperty("address_2", applicableShippingReq.shipping.address_2)
        jsonObject.addProperty("city", applicableShippingReq.shipping.city)
        jsonObject.addProperty("state", applicableShippingReq.shipping.state)
        // Postcode is sent only when present, with every space removed, e.g. "AB1 2CD" becomes
        // "AB12CD".
        if (applicableShippingReq.shipping.postcode.isNotEmpty()) {
            jsonObject.addProperty("postcode", applicableShippingReq.shipping.postcode.replace(" ", ""))
        }
        jsonObject.addProperty("country", applicableShippingReq.shipping.country)

        var freeShipping: Boolean
        // Any failure reading the applied coupon (none applied, or a value that does not parse)
        // falls back to no free shipping.
        try {
            freeShipping =
                    NewSharedPreference.getInstance().couponAppliedResult!!.free_shipping.toString().toBoolean()
        } catch (e: Exception) {
            freeShipping = false
            e.printStackTrace()
        }
        var userId: String
        // A guest-flag value of true sends the stored user id; otherwise the id sent is "0".
        userId = if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            (NewSharedPreference.getInstance().getString("user_id"))
        } else {
            (0).toString()
        }

        val obj = JsonObject()

        val multiCouponArray = ArrayList<JsonObject>()
        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {

            // A failure partway through the coupons keeps those already added, so a partial list
            // can be sent.
            try {
                for (coupons in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val obj = JsonObject()
                    obj.addProperty("code", coupons.code)
                    obj.addProperty("amount", coupons.amount)
                    multiCouponArray.add(obj)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        val lineItemsArray = JsonArray()



        for (i in 0 until arrCartData.size) {
            val lineItemsObject = JsonObject()

            // A parent id other than "0" or the text "null" means the item is a variation, so the
            // parent is sent as the product and the variation id is sent separately.
            if (arrCartData[i].productParent_id != "0" && arrCartData[i].productParent_id != "null") {
                lineItemsObject.addProperty("product_id", arrCartData[i].productParent_id.toString())
            } else {
                lineItemsObject.addProperty("product_id", arrCartData[i].productID.toString())
            }

            try {
                if (!arrCartData[i].variationId.isNullOrBlank()) {
                    // A variation id equal to the product id is omitted, so a simple product is
                    // never sent with a variation id.
                    if (arrCartData[i].variationId != arrCartData[i].productID) {
                        lineItemsObject.addProperty("variation_id", arrCartData[i].variationId.toString())
                    }
                }
            } catch (e: Exception) {

            }

            lineItemsObject.addProperty("quantity", arrCartData[i].productQuantity)

            lineItemsArray.add(lineItemsObject)

        }


        // Observers are added on every call after the request is started; repeated calls stack
        // extra observers for this activity.
        shippingMethodViewModel.getShippingMethods(jsonObject,
                freeShipping, userId, multiCouponArray, lineItemsArray)
        shippingMethodViewModel.loading.observe(this, Observer { loading ->
        })

        shippingMethodViewModel.error.observe(this, Observer { error ->
        })
        shippingMethodViewModel.shippingMethodResponse.observe(this, Observer { shippingMethod ->
            if (NewSharedPreference.getInstance().getString(Constants.isLoadStatus()) == "1") {
                NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "0")
                shippingZoneMethodList = ArrayList()
                // The response is cast unchecked to a list of shipping methods; a different type
                // fails here with a cast exception.
                shippingZoneMethodList = shippingMethod as ArrayList<ShippingMethodsResponse>
                mprogress!!.hide()
                if (shippingZoneMethodList.isEmpty()) {
                    val intent = Intent(this, CustomerShippingMethods::class.java)
                    val b = Bundle()
                    // An empty result still opens the shipping methods screen, passing the same
                    // request, flags and hash map as the default branch.
                    b.putSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                    b.putBoolean("country_status", countryDisable)
                    b.putBoolean("check_virtual", checkVirtual)
                    b.putString("customer_notes", "")

                    intent.putExtra("hashMap", hashMap)
                    intent.putExtra(CustomerNormalCheckout.EXTRA, b)
                    startActivity(intent)
                } else if (shippingZoneMethodList[0].getId() == "0" && shippingZoneMethodList[0].getTitle().equals(
                                "zone_zero_with_no_shipping_methods",
                                ignoreCase = false
                        ) || countryDisable
                        || checkVirtual
                ) {
                    // Unless the payment screen flag is exactly 1 (null counts as not 1), the
                    // order is created directly, after a connectivity check that sends the
                    // customer to the no-internet screen instead.
                    if (show_payment_methods_screen_bool != 1) {
                        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            if (!Helper.isConnected(this))
                                startActivity(Intent(this, NoInternetActivityNew::class.java))
                            else
                                observeCreateOrderData("GUEST")
                        } else {
                            if (!Helper.isConnected(this@CustomerCustomCheckout))
                                startActivity(Intent(this@CustomerCustomCheckout, NoInternetActivityNew::class.java))
                            else
                                observeCreateOrderData("guest")
                        }
                    } else { // Task do here when payment method check
                        val intent = Intent(this, CustomerPaymentMethodsActivity::class.java)
                        val b = Bundle()
                        // The stored selected index is used unchecked against this list, so it
                        // must be below the list size; the cost must be non-null or the
                        // double-bang throws.
                        b.putString(CustomerNormalCheckout.SHIPPING_METHOD, shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].getId())
                        b.putString(CustomerNormalCheckout.SHIPPING_METHOD_TITLE, shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].getTitle())
                        b.putString(CustomerNormalCheckout.SHIPPING_PRICE, shippingZoneMethodList[CustomerNormalCheckout.selectedIndex].getCost()!!.toString())
                        b.putSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                        b.putString("checkout", "checkoutClass")
                        b.putBoolean("country_status", countryDisable)
                        b.putBoolean("check_virtual", checkVirtual)
                        b.putString("customer_notes", "")
                        intent.putExtra("hashMap", hashMap)
                        intent.putExtra(CustomerNormalCheckout.EXTRA, b)
                        startActivity(intent)
                    }

                } else {
                    val intent = Intent(this, CustomerShippingMethods::class.java)
                    Log.e("textCheck", "1")

                    val b = Bundle()
                    b.putSerializable(CustomerNormalCheckout.APPLICABLE_SHIPPING_REQ, applicableShippingReq)
                    b.putBoolean("country_status", countryDisable)
                    b.putBoolean("check_virtual", checkVirtual)
                    b.putString("customer_notes", "")

                    intent.putExtra("hashMap", hashMap)
                    intent.putExtra(CustomerNormalCheckout.EXTRA, b)
                    startActivity(intent)
                }
            }




        })
    }

}
