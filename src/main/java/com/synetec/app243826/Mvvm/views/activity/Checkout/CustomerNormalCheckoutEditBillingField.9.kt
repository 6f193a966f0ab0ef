package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.R
import java.util.ArrayList

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {

    /**
     * This list is lateinit. Opening the shipping state popup before a country has been picked
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var shippingStateList: ArrayList<States>

    /**
     * This list is lateinit, and nothing here assigns it. It must be set before
     * showPopMenuBillingState runs, or reading it throws.
     */
    private lateinit var billingStateList: ArrayList<States>

    private var shippingCountryCode = ""

    private var selectedShippingCountry: View? = null

    private var selectedShippingState: View? = null

    private var selectedBillingState: View? = null
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>


    private fun showPopMenuShipping(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        // The menu is filled only when v is the shipping country view. The !! throws if
        // selectedShippingCountry is still null, so that view must be assigned before this popup
        // opens.
        if (v.id == selectedShippingCountry!!.id) {
            for (i in 0 until countryListForShippingPopup.size) {
                popup.menu.add(
                    Html.fromHtml(
                        countryListForShippingPopup[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }


        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingCountry!!.id) {
                for (i in 0 until countryListForShippingPopup.size) {
                    // Matching is by decoded name against the clicked title. If two countries
                    // decode to the same name, each match runs in turn, so the later entry's code
                    // is kept.
                    if (Html.fromHtml(
                            countryListForShippingPopup[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                countryListForShippingPopup[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )

                        // The code is HTML-decoded the same way as the name. For example, "&amp;"
                        // becomes "&".
                        shippingCountryCode = Html.fromHtml(
                            countryListForShippingPopup[i].code,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()

                        // Without a state list the state is typed in; otherwise it is picked from a popup
                        if (countryListForShippingPopup[i].states.isEmpty()) {
                            shippingState.setText("")
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            shippingState.isFocusable = true
                            shippingState.isFocusableInTouchMode = true
                            // An empty list leaves the state popup with no entries, while the
                            // field stays editable as free text.
                            shippingStateList = ArrayList()

                        } else {
                            shippingState.isClickable = true
                            shippingState.isEnabled = true
                            // The field is clickable but not focusable, so a tap opens the state
                            // popup instead of the keyboard.
                            shippingState.isFocusable = false
                            shippingState.isFocusableInTouchMode = false
                            // The old state is cleared because it may not belong to the new
                            // country.
                            shippingState.setText("")
                            shippingStateList = countryListForShippingPopup[i].states
                        }




                    }
                }
            }


            // Returning true marks the click as handled, whether or not a name matched.
            true
        }
        // Inflating after the loop appends the resource's items below the added names. Clicking
        // one of those only changes the field if its title equals a name in the list.
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    private fun showPopMenuShippingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedShippingState!!.id) {

            for (i in 0 until shippingStateList.size) {
                popup.menu.add(
                    Html.fromHtml(
                        shippingStateList[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }


        // The state is matched by decoded name, just like the country. Only the field text
        // changes; no code is stored.
        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedShippingState!!.id) {
                for (i in 0 until shippingStateList.size) {
                    if (Html.fromHtml(
                            shippingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                shippingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )

                    }
                }
            }


            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    private fun showPopMenuBillingState(v: View) {
        val popup = PopupMenu(this, v, Gravity.RIGHT)

        if (v.id == selectedBillingState!!.id) {

            for (i in 0 until billingStateList.size) {
                popup.menu.add(
                    Html.fromHtml(
                        billingStateList[i].name,
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }


        popup.setOnMenuItemClickListener { item ->
            if (v.id == selectedBillingState!!.id) {
                for (i in 0 until billingStateList.size) {
                    if (Html.fromHtml(
                            billingStateList[i].name,
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (v as EditText).setText(
                            Html.fromHtml(
                                billingStateList[i].name,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )

                    }
                }
            }


            true
        }
        popup.inflate(R.menu.comment_menu)
        popup.show()
    }

    companion object {
        val SHIPPING_METHOD = "shipping_method"
        val SHIPPING_METHOD_TITLE = "shipping_method_title"
        val SHIPPING_PRICE = "shipping_price"
        val APPLICABLE_SHIPPING_REQ = "applicable_shipping_req"
        val EXTRA = "extra"
        val COUNTRY_STATUS = "country_status"
        val CHECK_VIRTUAL = "check_virtual"
        /**
         * This lives in the companion, so its value is shared by every instance and outlives any
         * single activity.
         */
        var selectedIndex = 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // The slide animations play as the activity closes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
