package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    private var mprogress: Progress? = null
    private val applicableShippingReq: CustomerShippingRequest? = null
    private var checkVirtual = false
    private var userId: String? = null
    private var countryDisable = false
    private lateinit var arrCartData: ArrayList<CartTableEntity>

    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    private var hashMap: HashMap<String, String>? = null

    // Builds the create-order request from the address and cart data and hands it to the view model.
    // Empty address fields are left out of the request.
    fun observeCreateOrderData(value_: String) {
        // payment_method, its title and customer_note are always sent as empty strings.
        val orderReq = JsonObject()
        val billing = JsonObject()
        val shipping = JsonObject()
        orderReq.addProperty("payment_method", "")
        orderReq.addProperty("payment_method_title", "")

        // Every field is compared with "" before it is added. A blank field is left out of the
        // JSON rather than sent as an empty string. A null field still passes the check, and Gson
        // then leaves that key out.
        if (applicableShippingReq!!.billing.first_name != "") {
            billing.addProperty("first_name", applicableShippingReq.billing.first_name)
        }
        if (applicableShippingReq.billing.last_name != "") {
            billing.addProperty("last_name", applicableShippingReq.billing.last_name)
        }
        if (applicableShippingReq.billing.company != "") {
            billing.addProperty("company", applicableShippingReq.billing.company)
        }
        if (applicableShippingReq.billing.address_1 != "") {
            billing.addProperty("address_1", applicableShippingReq.billing.address_1)
        }
        if (applicableShippingReq.billing.address_2 != "") {
            billing.addProperty("address_2", applicableShippingReq.billing.address_2)
        }
        if (applicableShippingReq.billing.city != "") {
            billing.addProperty("city", applicableShippingReq.billing.city)
        }
        if (applicableShippingReq.billing.state != "") {
            billing.addProperty("state", applicableShippingReq.billing.state)
        }
        if (applicableShippingReq.billing.postcode != "") {
            // Spaces are stripped from postcodes, so "AB1 2CD" is sent as "AB12CD". The same rule
            // applies to both shipping postcodes.
            billing.addProperty("postcode", applicableShippingReq.billing.postcode.replace(" ", ""))
        }
        if (applicableShippingReq.billing.country != "") {
            billing.addProperty("country", applicableShippingReq.billing.country)
        }
        if (applicableShippingReq.billing.email != "") {
            billing.addProperty("email", applicableShippingReq.billing.email)
        }
        var tempTel = applicableShippingReq.billing.phone
        if (tempTel != "") {
            billing.addProperty("phone", tempTel)
        }
        orderReq.add("billing", billing)

        // When countryDisable is set, the shipping object is filled from the billing fields, so
        // both blocks carry the same address apart from email and phone, which shipping never
        // gets.
        if (countryDisable) {
            if (applicableShippingReq.billing.first_name != "") {
                shipping.addProperty("first_name", applicableShippingReq.billing.first_name)
            }
            if (applicableShippingReq.billing.last_name != "") {
                shipping.addProperty("last_name", applicableShippingReq.billing.last_name)
            }
            if (applicableShippingReq.billing.company != "") {
                shipping.addProperty("company", applicableShippingReq.billing.company)
            }
            if (applicableShippingReq.billing.address_1 != "") {
                shipping.addProperty("address_1", applicableShippingReq.billing.address_1)
            }
            if (applicableShippingReq.billing.address_2 != "") {
                shipping.addProperty("address_2", applicableShippingReq.billing.address_2)
            }
            if (applicableShippingReq.billing.city != "") {
                shipping.addProperty("city", applicableShippingReq.billing.city)
            }
            if (applicableShippingReq.billing.state != "") {
                shipping.addProperty("state", applicableShippingReq.billing.state)
            }
            if (applicableShippingReq.billing.postcode != "") {
                shipping.addProperty(
                    "postcode",
                    applicableShippingReq.billing.postcode.replace(" ", "")
                )
            }
            if (applicableShippingReq.billing.country != "") {
                shipping.addProperty("country", applicableShippingReq.billing.country)
            }
        } else {
            if (applicableShippingReq.shipping.first_name != "") {
                shipping.addProperty("first_name", applicableShippingReq.shipping.first_name)
            }
            if (applicableShippingReq.shipping.last_name != "") {
                shipping.addProperty("last_name", applicableShippingReq.shipping.last_name)
            }
            if (applicableShippingReq.shipping.company != "") {
                shipping.addProperty("company", applicableShippingReq.shipping.company)
            }
            if (applicableShippingReq.shipping.address_1 != "") {
                shipping.addProperty("address_1", applicableShippingReq.shipping.address_1)
            }
            if (applicableShippingReq.shipping.address_2 != "") {
                shipping.addProperty("address_2", applicableShippingReq.shipping.address_2)
            }
            if (applicableShippingReq.shipping.city != "") {
                shipping.addProperty("city", applicableShippingReq.shipping.city)
            }
            if (applicableShippingReq.shipping.state != "") {
                shipping.addProperty("state", applicableShippingReq.shipping.state)
            }
            if (applicableShippingReq.shipping.postcode.isNotEmpty()) {
                shipping.addProperty(
                    "postcode",
                    applicableShippingReq.shipping.postcode.replace(" ", "")
                )
            }
            if (applicableShippingReq.shipping.country != "") {
                shipping.addProperty("country", applicableShippingReq.shipping.country)
            }
        }
        orderReq.add("shipping", shipping)

        // The customer_id value and the view-model call below both depend on value_ being exactly
        // "guest". Any other value, including a different case, takes the second branch.
        if (value_ == "guest") {
            orderReq.addProperty("customer_id", userId)
        } else {
            orderReq.addProperty("customer_id", 0)
        }

        orderReq.addProperty("customer_note", "")
        // Throws if no store is selected, because of the !!. The store's currency is sent as its
        // toString() form.
        orderReq.addProperty(
            "currency",
            NewSharedPreference.getInstance().selectedNewStore!!
                .currency.toString()
        )


        val jsonArray = JsonArray()

        for (i in arrCartData.indices) {
            val jsonCreateOrderReq = JsonObject()

            // A parent id of "0" or the text "null" means the cart row has no parent, so the row's
            // own productID is sent instead. When a parent exists, the parent id is sent as
            // product_id and the row's variation id may follow.
            if (arrCartData[i].productParent_id != "0" && arrCartData[i].productParent_id != "null") {
                jsonCreateOrderReq.addProperty(
                    "product_id",
                    arrCartData[i].productParent_id.toString()
                )
            } else {
                jsonCreateOrderReq.addProperty(
                    "product_id",
                    arrCartData[i].productID.toString()
                )
            }

            try {
                // variation_id is sent only when it is non-blank and differs from productID. This
                // keeps a simple product, whose variation id repeats its own id, from being posted
                // as a variation of itself.
                if (!arrCartData[i].variationId.isNullOrBlank() && arrCartData[i].variationId != arrCartData[i].productID) {
                    jsonCreateOrderReq.addProperty(
                        "variation_id",
                        arrCartData[i].variationId.toString()
                    )
                }
            } catch (e: Exception) {
            }

            jsonCreateOrderReq.addProperty("quantity", arrCartData[i].productQuantity)

            Log.e("jsonItem", jsonCreateOrderReq.toString())
            Log.e("cartProduct", jsonArray.toString())
            jsonArray.add(jsonCreateOrderReq)
        }
        orderReq.add("line_items", jsonArray)

        val metaData = JsonArray()
        val activePlugins = NewSharedPreference.getInstance().selectedNewStore!!
            .active_plugins
        // Checkout-editor entries from hashMap are copied into meta_data only when a plugin with
        // exactly this name is active. The match is case-sensitive. hashMap must be non-null by
        // then, or the !! throws.
        for (plugin in activePlugins) {
            if (plugin.name == "WooCommerce Checkout Field Editor") {
                for ((key, value) in hashMap!!) {
                    val jsonObjectCheckoutEditor = JsonObject()
                    jsonObjectCheckoutEditor.addProperty("key", key)
                    jsonObjectCheckoutEditor.addProperty("value", value)
                    metaData.add(jsonObjectCheckoutEditor)
                }
            }
        }

        // A reward-points entry is added only when the stored value is non-empty. The stored
        // string is sent as is, without parsing.
        if (NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate)
                .isNotEmpty()
        ) {
            val jsonObjectRewardPoint = JsonObject()
            jsonObjectRewardPoint.addProperty("key", "_ams_wc_points_redeemed")
            jsonObjectRewardPoint.addProperty(
                "value",
                NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate)
            )
            metaData.add(jsonObjectRewardPoint)
        }
        orderReq.add("meta_data", metaData)

        val shippingLines = JsonArray()


        // Declared but never added to orderReq.
        val jsonObjectProcessingFee = JsonArray()

        when {
            !countryDisable && !checkVirtual -> {
                orderReq.add("shipping_lines", shippingLines)
            }
            else -> {
                orderReq.add("shipping_lines", shippingLines)
            }
        }

        val couponArray = JsonArray()
        // Coupon lines are built only when at least one coupon is stored. Otherwise coupon_lines
        // is sent as an empty array. Any exception while reading coupons is printed and leaves the
        // array empty.
        if (NewSharedPreference.getInstance()
                .multiCouponArrayList.size > 0
        ) {
            try {
                val couponReq = JsonObject()
                for (coupons in NewSharedPreference.getInstance()
                    .multiCouponArrayList) {
                    couponReq.addProperty("code", coupons.code)
                    couponReq.addProperty("amount", coupons.amount)
                }
                couponArray.add(couponReq)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        orderReq.add("coupon_lines", couponArray)

        // The progress dialog is shown only on the "guest" path. The response observer hides it
        // only if it is still showing, so the other path never tries to hide a dialog that was not
        // shown.
        if (value_ == "guest") {
            mprogress!!.show()
            createOrderViewModel.getCreateOrder(orderReq)
        } else {
            createOrderViewModel.getCreateGuestOrder(orderReq)
        }

        // Observers are added on every call with this activity as owner. Calling the method again
        // adds further observers to the same LiveData.
        createOrderViewModel.loading.observe(this, Observer { b: Boolean ->
            b?.let { isLoading ->

            }
        })


        createOrderViewModel.error.observe(this, Observer { b: Boolean ->
            b?.let { error ->

            }
        })

        // A null response is ignored and leaves any progress dialog visible.
        createOrderViewModel.createOrderResponse.observe(this, Observer { it ->
            it?.let { response ->
                if (mprogress!!.isShowing) {
                    mprogress!!.hide()
                }
            }
        })


    }

}
