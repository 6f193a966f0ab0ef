package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity
import java.util.ArrayList
import java.util.HashMap

class CustomerAdditionalFieldsActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var applicableShippingReq: CustomerShippingRequest
    private var shippingvalue: String = ""
    private var country_status = false
    lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    lateinit var user_id: String
    lateinit var customerNotes: String
    lateinit var arrCartData: ArrayList<CartTableEntity>

    var hashMap: HashMap<String, String>? = null
    private var check_virtual: Boolean = false


    /**
     * Builds the create-order request from the billing, shipping, line item, meta data and coupon
     * data, sends it to the view model and observes the loading, error and response results.
     */
    fun observeCreateOrderData(value_: String) {
        val order = JsonObject()
        val billingData = JsonObject()
        val shippingData = JsonObject()
        // Payment method and title are always sent as empty strings from here.
        order.addProperty("payment_method", "")
        order.addProperty("payment_method_title", "")

        // Empty billing fields are left out of the JSON rather than sent as empty strings.
        if (applicableShippingReq.billing.first_name != "") {
            billingData.addProperty("first_name", applicableShippingReq.billing.first_name)
        }
        if (applicableShippingReq.billing.last_name != "") {
            billingData.addProperty("last_name", applicableShippingReq.billing.last_name)
        }
        if (applicableShippingReq.billing.company != "") {
            billingData.addProperty("company", applicableShippingReq.billing.company)
        }
        if (applicableShippingReq.billing.address_1 != "") {
            billingData.addProperty("address_1", applicableShippingReq.billing.address_1)
        }
        if (applicableShippingReq.billing.address_2 != "") {
            billingData.addProperty("address_2", applicableShippingReq.billing.address_2)
        }
        if (applicableShippingReq.billing.city != "") {
            billingData.addProperty("city", applicableShippingReq.billing.city)
        }
        if (applicableShippingReq.billing.state != "") {
            billingData.addProperty("state", applicableShippingReq.billing.state)
        }
        if (applicableShippingReq.billing.postcode != "") {
            billingData.addProperty(
                "postcode",
                applicableShippingReq.billing.postcode.replace("\\\\s+", "").trim()
            )
        }
        if (applicableShippingReq.billing.country != "") {
            billingData.addProperty("country", applicableShippingReq.billing.country)
        }
        if (applicableShippingReq.billing.email != "") {
            billingData.addProperty("email", applicableShippingReq.billing.email)
        }
        if (applicableShippingReq.billing.phone != "") {
            billingData.addProperty("phone", applicableShippingReq.billing.phone)
        }
        order.add("billing", billingData)

        // With shipping disabled the shipping object stays empty, but it is still added under
        // "shipping" below.
        if (shippingvalue != "disabled") {
            // When country_status is set, the shipping address is copied from the billing fields
            // instead of the separate shipping fields. Email and phone are billing-only and are
            // never copied here.
            if (country_status) {
                if (applicableShippingReq.billing.first_name != "") {
                    shippingData.addProperty("first_name", applicableShippingReq.billing.first_name)
                }
                if (applicableShippingReq.billing.last_name != "") {
                    shippingData.addProperty("last_name", applicableShippingReq.billing.last_name)
                }
                if (applicableShippingReq.billing.company != "") {
                    shippingData.addProperty("company", applicableShippingReq.billing.company)
                }
                if (applicableShippingReq.billing.address_1 != "") {
                    shippingData.addProperty(
                        "address_1",
                        applicableShippingReq.billing.address_1
                    )
                }
                if (applicableShippingReq.billing.address_2 != "") {
                    shippingData.addProperty(
                        "address_2",
                        applicableShippingReq.billing.address_2
                    )
                }
                if (applicableShippingReq.billing.city != "") {
                    shippingData.addProperty("city", applicableShippingReq.billing.city)
                }
                if (applicableShippingReq.billing.state != "") {
                    shippingData.addProperty("state", applicableShippingReq.billing.state)
                }
                if (applicableShippingReq.billing.postcode != "") {
                    shippingData.addProperty(
                        "postcode",
                        applicableShippingReq.billing.postcode.replace("\\\\s+", "").trim()
                    )
                }
                if (applicableShippingReq.billing.country != "") {
                    shippingData.addProperty("country", applicableShippingReq.billing.country)
                }
            } else {
                if (applicableShippingReq.shipping.first_name != "") {
                    shippingData.addProperty("first_name", applicableShippingReq.shipping.first_name)
                }
                if (applicableShippingReq.shipping.last_name != "") {
                    shippingData.addProperty("last_name", applicableShippingReq.shipping.last_name)
                }
                if (applicableShippingReq.shipping.company != "") {
                    shippingData.addProperty("company", applicableShippingReq.shipping.company)
                }
                if (applicableShippingReq.shipping.address_1 != "") {
                    shippingData.addProperty(
                        "address_1",
                        applicableShippingReq.shipping.address_1
                    )
                }
                if (applicableShippingReq.shipping.address_2 != "") {
                    shippingData.addProperty(
                        "address_2",
                        applicableShippingReq.shipping.address_2
                    )
                }
                if (applicableShippingReq.shipping.city != "") {
                    shippingData.addProperty("city", applicableShippingReq.shipping.city)
                }
                if (applicableShippingReq.shipping.state != "") {
                    shippingData.addProperty("state", applicableShippingReq.shipping.state)
                }
                if (applicableShippingReq.shipping.postcode.length > 0) {
                    shippingData.addProperty(
                        "postcode",
                        applicableShippingReq.shipping.postcode.replace("\\\\s+", "").trim()
                    )
                }
                if (applicableShippingReq.shipping.country != "") {
                    shippingData.addProperty("country", applicableShippingReq.shipping.country)
                }
            }
        }
        order.add("shipping", shippingData)

        // customer_id is user_id only when value_ is "guest"; any other value sends 0.
        if (value_ == "guest") {
            order.addProperty("customer_id", user_id)
        } else {
            order.addProperty("customer_id", 0)
        }

        order.addProperty("customer_note", customerNotes)
        // Throws if no store is selected, before any request is made.
        order.addProperty("currency", NewSharedPreference.getInstance().selectedNewStore!!.currency.toString())

        val lineItems = JsonArray()
        for (i in arrCartData.indices) {
            val lineItem = JsonObject()
            // A parent id of 0 marks a standalone product, so its own id is sent; any other value
            // means the cart row is a variation and the parent product id goes in product_id
            // instead.
            if (arrCartData[i].productParent_id.toInt() == 0) {
                lineItem.addProperty("product_id", arrCartData[i].productID.toString())
            } else {
                lineItem.addProperty("product_id", arrCartData[i].productParent_id.toString())
            }
            // variationId may be null or blank; the variation_id key is added only when it holds
            // non-blank text.
            if (arrCartData[i].variationId?.isNotBlank() == true) {
                lineItem.addProperty("variation_id", arrCartData[i].variationId.toString())
            }
            lineItem.addProperty("quantity", arrCartData[i].productQuantity)
            lineItems.add(lineItem)
        }
        order.add("line_items", lineItems)

        val metaArray = JsonArray()
        // The selected store must be non-null here as well.
        val active_plugins = NewSharedPreference.getInstance().selectedNewStore!!
        // Checkout field meta is added once for each active plugin entry with this exact name.
        // hashMap must be non-null whenever that plugin is listed, or the !! throws.
        for (n in active_plugins.active_plugins) {
            if (n.name == "WooCommerce Checkout Field Editor") {
                for ((key, value) in hashMap!!) {
                    val metaItem = JsonObject()
                    metaItem.addProperty("key", key)
                    metaItem.addProperty("value", value)
                    metaArray.add(metaItem)
                }
            }
        }
        // Redeemed reward points are sent only when the stored value is a non-empty string.
        if(NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate).length >0 ) {
            val metaItem = JsonObject()
            metaItem.addProperty("key", "_ams_wc_points_redeemed")
            metaItem.addProperty(
                "value",
                NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate)
            )
            metaArray.add(metaItem)


        }
        order.add("meta_data", metaArray)

        // This line carries only empty strings. It is sent only when shipping is enabled,
        // country_status is false and check_virtual is false.
        val shippingLinesArray = JsonArray()
        val shippingLine = JsonObject()
        shippingLine.addProperty("method_id", "")
        shippingLine.addProperty("method_title", "")
        shippingLine.addProperty("total", "")
        shippingLine.addProperty("instance_id", "")

        shippingLinesArray.add(shippingLine)


        // An empty shipping_lines array is sent when shipping is disabled, the billing address is
        // reused, or the order is virtual.
        val shippingLinesArray2 = JsonArray()
        if (shippingvalue == "disabled") {
            order.add("shipping_lines", shippingLinesArray2)
        } else if (country_status || check_virtual) {
            order.add("shipping_lines", shippingLinesArray2)
        } else {
            order.add("shipping_lines", shippingLinesArray)
        }
        // add coupon lines
        val couponArray = JsonArray()
        if (NewSharedPreference.getInstance().multiCouponArrayList.size>0) {
            // If reading a coupon throws, the loop stops there. Coupons already added are kept,
            // and the order is still sent.
            try {
                for (n in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val couponObject = JsonObject()
                    couponObject.addProperty("code", n.code)
                    couponObject.addProperty("amount", n.amount)
                    couponArray.add(couponObject)
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        order.add("coupon_lines", couponArray)

        // The same value_ test picks which view model call sends the order.
        if (value_ == "guest") {
            createOrderViewModel.getCreateOrder(order)
        } else {
            createOrderViewModel.getCreateGuestOrder(order)

        }

        // Observers are attached for this activity each time this method runs. Repeated calls add
        // further observers to the same LiveData.
        createOrderViewModel.loading.observe(this, Observer { isLoading ->
        })
        createOrderViewModel.error.observe(this, Observer { isError ->
        })
        createOrderViewModel.createOrderResponse.observe(
            this,
            Observer { response_new ->

                if (response_new != null) {
                    // Only a "processing" status builds the delivery summary and clears the cart.
                    // Any other non-null response only hides the loader.
                    if (response_new.status == "processing") {
                        // With timeSlot equal to 1, the stored hour/minute and AM/PM values are
                        // appended after the date. Otherwise only the date is shown.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.timeSlot == 1) {
                            deliveryTimeFullList = getString(R.string.delivery_date).toString() + ": " + NewSharedPreference.getInstance().getString(
                                Constants.DELIVERY_KEY).toString()+
                                    (" " + getString(R.string.delivery_time).toString() + ": " + NewSharedPreference.getInstance().getString(
                                Constants.H_M_KEY).toString()+" " + NewSharedPreference.getInstance().getString(
                                Constants.AM_PM_KEY).toString())+" "
                        }
                        else{
                            deliveryTimeFullList = getString(R.string.delivery_date).toString() + ": " + NewSharedPreference.getInstance().getString(
                                Constants.DELIVERY_KEY).toString()
                        }
                        deleteDataFromDB()
                    } else {
                        loaderEntity.visibility = View.GONE
                    }
                }

            })

    }
}
