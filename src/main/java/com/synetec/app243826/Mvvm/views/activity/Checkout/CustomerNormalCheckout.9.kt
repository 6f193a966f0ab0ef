package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * This is the source for the shipping country pop-up. The menu order follows this list.
     */
    private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var shippingCountryCode: String = ""
    private var selectedShippingCountry: View? = null
    private var selectedShippingState: View? = null

    private var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var selectedBillingCountry: View? = null
    private var selectedBillingState: View? = null

    companion object {
        val SHIPPING_METHOD: String = "shipping_method"
        val SHIPPING_METHOD_TITLE: String = "shipping_method_title"
        val SHIPPING_PRICE: String = "shipping_price"
        val APPLICABLE_SHIPPING_REQ: String = "applicable_shipping_req"
        val EXTRA: String = "extra"
        /**
         * This is companion state, so it is shared by every instance of the activity and lives as
         * long as the process.
         */
        var selectedIndex = 0
        val COUNTRY_STATUS: String = "country_status"
        val CHECK_VIRTUAL: String = "check_virtual"
    }

    private fun clearShippingValidation() {
        getShippingFirstName().error = null
        getShippingLastName().error = null
        getShippingAddressLine1().error = null
        getShippingAddressLine2().error = null
        getSelectShippingCity().error = null
        getSelectShippingCountry().error = null
        getShippingState().error = null
        getShippingZipCode().error = null
    }

    fun showPopMenuShipping(v: View) {
        val popup: PopupMenu = PopupMenu(this, v, Gravity.RIGHT)
        // The menu is filled only when the anchor is the shipping country field. Any other view
        // gets a menu from comment_menu alone. This throws if the field reference is still null.
        if (v.id == selectedShippingCountry!!.id) {
            for (i in countryListForShippingPopup.indices) {
                popup.menu.add("" + Html.fromHtml(countryListForShippingPopup[i].name, 0))
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in countryListForShippingPopup.indices) {
                    // Menu titles hold no index, so the tapped item is found again by comparing
                    // its title with each decoded country name. If two countries decode to the
                    // same name, each match runs in turn and the last one wins.
                    if ("" + Html.fromHtml(countryListForShippingPopup[i].name, 0) == item.title) {
                        (v as EditText).setText(
                            "" + Html.fromHtml(
                                countryListForShippingPopup[i].name, 0
                            )
                        )
                        // The code is HTML-decoded the same way as the name. The shipping state
                        // step keeps it as the country the user picked.
                        shippingCountryCode =
                            "" + Html.fromHtml(countryListForShippingPopup[i].code, 0)
                        // A country with no states turns the state field back into free text. The
                        // old state is cleared either way, so it can never belong to the previous
                        // country.
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            getShippingState().setText("")
                            getShippingState().isClickable = true
                            getShippingState().isEnabled = true
                            getShippingState().isFocusable = true
                            getShippingState().isFocusableInTouchMode = true
                            // Emptying the list leaves the state pop-up with no items for a
                            // country that has none.
                            shippingStateList = ArrayList()
                        } else {
                            // States are picked from a pop-up list, so the field takes no typing
                            getShippingState().isClickable = true
                            getShippingState().isEnabled = true
                            getShippingState().isFocusable = false
                            getShippingState().isFocusableInTouchMode = false
                            getShippingState().setText("")
                            // This holds the country's own list, not a copy. The state pop-up
                            // reads it later to build its items and to match the tapped title.
                            shippingStateList = countryListForShippingPopup[i].states
                        }
                    }
                }
            }
            // Returning true marks every click as handled, even one that matched nothing.
            true
        }
        // Inflating after the country items are added puts the comment_menu entries after the
        // list.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    private fun showPopMenuShippingState(v: View) {
        val popup: PopupMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedShippingState!!.id) {
            for (i in shippingStateList.indices) {
                popup.menu.add("" + Html.fromHtml(shippingStateList[i].name, 0))
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingState!!.id) {
                for (i in shippingStateList.indices) {
                    // The selected state is matched by its decoded name, just as the country is
                    // above.
                    if ("" + Html.fromHtml(shippingStateList[i].name, 0) == item.title) {
                        (v as EditText).setText("" + Html.fromHtml(shippingStateList[i].name, 0))
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    private var billingStateList: ArrayList<States> = ArrayList()
    private var shippingStateList: ArrayList<States> = ArrayList()

    fun showPopMenuBilling(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedBillingCountry!!.id) {
            for (i in countryListBillingForPopup.indices) {
                popup.menu.add("" + Html.fromHtml(countryListBillingForPopup[i].name, 0))
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingCountry!!.id) {
                for (i in countryListBillingForPopup.indices) {
                    // Billing compares with toString() while shipping joins with "". Both turn the
                    // decoded Spanned into the same text before comparing it with the title.
                    if (Html.fromHtml(countryListBillingForPopup[i].name, 0).toString() == item.title) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListBillingForPopup[i].name, 0
                            ).toString()
                        )
                        // This mirrors the shipping branch. No country code is stored for billing
                        // here.
                        if (countryListBillingForPopup[i].states.isEmpty()) {
                            getBillingState().setText("")
                            getBillingState().isClickable = true
                            getBillingState().isEnabled = true
                            getBillingState().isFocusable = true
                            getBillingState().isFocusableInTouchMode = true
                            billingStateList = ArrayList()
                        } else {
                            getBillingState().isClickable = true
                            getBillingState().isEnabled = true
                            getBillingState().isFocusable = false
                            getBillingState().isFocusableInTouchMode = false
                            getBillingState().setText("")
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    private fun showPopMenuBillingState(v: View) {
        val popup: PopupMenu = PopupMenu(this, v, Gravity.RIGHT)
        if (v.id == selectedBillingState!!.id) {
            for (i in billingStateList.indices) {
                popup.menu.add("" + Html.fromHtml(billingStateList[i].name, 0))
            }
        }
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingState!!.id) {
                for (i in billingStateList.indices) {
                    if ("" + Html.fromHtml(billingStateList[i].name, 0) == item.title) {
                        (v as EditText).setText("" + Html.fromHtml(billingStateList[i].name, 0))
                    }
                }
            }
            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    override fun onBackPressed() {
        // finish() after super.onBackPressed() makes sure the activity closes. The slide animation
        // then plays for the way back.
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onResume() {
        super.onResume()
        // User details are reloaded on each resume, so the fields show fresh data after returning
        // from another screen.
        getUserDetails()
        // Every resume resets the "isClick" preference to "0".
        NewSharedPreference.getInstance().putString("isClick", "0")
    }
}
