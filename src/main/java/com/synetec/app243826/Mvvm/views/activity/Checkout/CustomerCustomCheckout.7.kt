package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.R
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/*
 * Handlers for the custom shipping fields: country and state pickers, the multi-select dialog,
 * the option picker and the radio group.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    private val applicableShippingReq = CustomerShippingRequest()
    private var context: Context? = null

    private var first: String? = ""
    private var customCheckoutData: CustomerCheckoutFields? = null

    private var selectedShippingCountry: View? = null
    private var selectedShippingState: View? = null
    private var shippingStateList = ArrayList<States>()
    private var shippingMultipleOptions: MutableList<String>? = ArrayList()
    private var shippingAdapter: ArrayAdapter<String>? = null
    private var shippingMultiSelectEdittext: EditText? = null
    private var shippingSelectView: View? = null
    private var shipRadioString: String? = ""
    private var sSelectView: View? = null
    private var hashMap = HashMap<String, String>()

    private fun onShippingCountryClicked(checkout: CustomerCustomCheckout, view: View?) {
        checkout.selectedShippingCountry = view
        checkout.showPopMenuShipping(view!!)
    }

    private fun onShippingStateClicked(checkout: CustomerCustomCheckout, view: View?) {
        checkout.selectedShippingState = view
        val popUpShippingState = PopupMenu(checkout.context!!, view!!, Gravity.RIGHT)
        // selectedShippingState was just set to view, so this check always holds here; the menu
        // lists every state name with HTML entities decoded.
        if (view.id == checkout.selectedShippingState!!.id) {
            for (i in 0 until checkout.shippingStateList.size) {
                popUpShippingState.menu.add(
                    Html.fromHtml(checkout.shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                )
            }
        }
        popUpShippingState.setOnMenuItemClickListener { item ->
            if (view.id == checkout.selectedShippingState!!.id) {
                for (i in 0 until checkout.shippingStateList.size) {
                    // A state is matched by comparing its decoded name with the menu item title;
                    // when two states decode to the same text, the last match sets the text.
                    if (Html.fromHtml(checkout.shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY)
                            .toString() == item.title
                    ) {
                        // The clicked view must be an EditText, otherwise this cast throws
                        // ClassCastException.
                        val radioButton = view as EditText
                        radioButton.setText(
                            Html.fromHtml(checkout.shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                        )
                    }
                }
            }
            true
        }
        // Inflating comment_menu adds its items after the state names already added.
        popUpShippingState.inflate(R.menu.comment_menu)
        popUpShippingState.show()
    }

    private fun onMultiSelectOpened(checkout: CustomerCustomCheckout, i: Int, sSelectView: View?) {
        checkout.sSelectView = sSelectView
        val dialog = Dialog(checkout)
        dialog.setContentView(R.layout.multi_select_dialog)
        dialog.setCancelable(true)
        dialog.show()

        val search: SearchView = dialog.findViewById(R.id.search)
        val listView: ListView = dialog.findViewById(R.id.list)
        val ok: Button = dialog.findViewById(R.id.ok)
        val typeface1: Typeface = Typeface.createFromAsset(
            checkout.assets, "fonts/Poppins-Regular.ttf"
        )
        ok.typeface = typeface1
        val cancel: Button = dialog.findViewById(R.id.cancel)
        cancel.typeface = typeface1

        search.isActivated = true
        search.queryHint = checkout.getString(R.string.type_your_keyword)
        // Arabic and Farsi put the search text right to left; every other value of first,
        // including "", uses left to right.
        if (checkout.first!! == "ar") {
            search.textDirection = View.TEXT_DIRECTION_RTL
        } else if (checkout.first!! == "fa") {
            search.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            search.textDirection = View.TEXT_DIRECTION_LTR
        }
        search.onActionViewExpanded()
        search.isIconified = false
        search.isFocusable = false
        search.requestFocusFromTouch()

        // The adapter wraps shippingMultipleOptions, which must be non-null before the dialog
        // opens.
        checkout.shippingAdapter =
            ShippingOptionsAdapter(checkout, typeface1, checkout.shippingMultipleOptions!!)

        // Multiple choice mode is what fills checkedItemPositions read when OK is pressed.
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.adapter = checkout.shippingAdapter
        search.setOnQueryTextListener(ShippingQueryListener(checkout, listView))

        cancel.setOnClickListener { view -> onMultiSelectCancel(dialog, view) }

        ok.setOnClickListener { view ->
            onMultiSelectOk(
                listView, checkout, i, dialog, view
            )
        }
    }

    private fun onMultiSelectCancel(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun onMultiSelectOk(
        listView: ListView,
        checkout: CustomerCustomCheckout,
        i: Int,
        dialog: Dialog,
        view: View
    ) {
        val checked = listView.checkedItemPositions
        val selectedItems: MutableList<String?> = ArrayList()
        // The loop index shadows the parameter i; checkedItemPositions can hold positions that
        // were unchecked again with value false, so only true entries are collected, keyed by
        // their adapter position.
        for (i in 0 until checked.size()) {
            val key = checked.keyAt(i)
            if (checked.valueAt(i)) {
                // getItem uses the adapter's current item at that position, so if the list is
                // filtered by the search query the item read is the one shown at that position
                // now.
                selectedItems.add(checkout.shippingAdapter!!.getItem(key))
            }
        }
        val result = selectedItems.toTypedArray()
        val first = Arrays.toString(result)
        Log.e("SelectedString", first)
        // Arrays.toString gives "[a, b]"; stripping the brackets leaves "a, b", and an empty
        // selection gives "" instead of "[]".
        checkout.shippingMultiSelectEdittext!!.setText(
            first.replace("[", "").replace("]", "")
        )
        // The key is field_name of the field at position i, not of any selected item; the value is
        // the comma-joined text just written to the edit text, so both come from the same display
        // string.
        checkout.applicableShippingReq.shipping.key =
            checkout.customCheckoutData!!.checkout_shipping_fields!![i].field_name!!
        checkout.applicableShippingReq.shipping.value = checkout.shippingMultiSelectEdittext!!.text.toString()
        if (checkout.customCheckoutData!!.checkout_shipping_fields!![i].custom == true) {
            // Only custom fields with a non-empty value go into hashMap; an empty selection leaves
            // any earlier entry for the same key in place.
            if (checkout.shippingMultiSelectEdittext!!.text.toString() != "") {
                checkout.hashMap[checkout.applicableShippingReq.shipping.key] =
                    checkout.applicableShippingReq.shipping.value!!
            }
        }
        // This builder is filled but never read before the dialog closes.
        val str = java.lang.StringBuilder()
        str.append(checked)
        dialog.dismiss()
    }

    private fun onShippingSelectClicked(
        checkout: CustomerCustomCheckout,
        integer: Int,
        i: Int,
        shippingSelectView: View?
    ) {
        checkout.shippingSelectView = shippingSelectView
        val popUpShippingSelect = PopupMenu(checkout.context!!, shippingSelectView!!, Gravity.RIGHT)
        if (shippingSelectView.id == checkout.shippingSelectView!!.id) {
            // integer chooses which field's options fill the menu, while i chooses the field whose
            // field_name and custom flag are stored; the two are passed separately and can differ.
            for (i2 in 0 until checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!!.size) {
                popUpShippingSelect.menu.add(
                    Html.fromHtml(
                        checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!![i2].toString(),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        popUpShippingSelect.setOnMenuItemClickListener { item ->
            if (shippingSelectView.id == checkout.shippingSelectView!!.id) {
                for (i2 in 0 until checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!!.size) {
                    if (Html.fromHtml(
                            checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!![i2].toString(),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        // The value stored is the decoded option text set on the EditText, not the
                        // raw option string.
                        val radioButton = shippingSelectView as EditText
                        radioButton.setText(
                            Html.fromHtml(
                                checkout.customCheckoutData!!.checkout_shipping_fields!![integer].options!![i2].toString(),
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                        checkout.applicableShippingReq.shipping.key =
                            checkout.customCheckoutData!!.checkout_shipping_fields!![i].field_name!!
                        checkout.applicableShippingReq.shipping.value = radioButton.text.toString()
                        if (checkout.customCheckoutData!!.checkout_shipping_fields!![i].custom == true) {
                            if (radioButton.text.toString() != "") {
                                checkout.hashMap[checkout.applicableShippingReq.shipping.key] =
                                    checkout.applicableShippingReq.shipping.value!!
                            }
                        }
                    }
                }
            }
            true
        }
        popUpShippingSelect.inflate(R.menu.comment_menu)
        popUpShippingSelect.show()
    }

    @SuppressLint("SetTextI18n")
    private fun onShippingRadioChecked(
        checkout: CustomerCustomCheckout,
        i: Int,
        group: RadioGroup,
        i1: Int
    ) {
        // -1 means the group was cleared; shipRadioString then keeps the last checked text and is
        // stored again.
        if (i1 != -1) {
            // The id is looked up in the whole activity, so it must be unique across the layout.
            val radioButton = checkout.findViewById<RadioButton>(i1)
            checkout.shipRadioString = radioButton.text.toString()
        }

        checkout.applicableShippingReq.shipping.key =
            checkout.customCheckoutData!!.checkout_shipping_fields!![i].field_name!!
        checkout.applicableShippingReq.shipping.value = checkout.shipRadioString!!.toString()
        if (checkout.customCheckoutData!!.checkout_shipping_fields!![i].custom == true) {
            // A cleared group with no earlier selection leaves shipRadioString as "", so nothing
            // is added to hashMap.
            if (checkout.shipRadioString.toString() != "") {
                checkout.hashMap[checkout.applicableShippingReq.shipping.key] =
                    checkout.applicableShippingReq.shipping.value!!
            }
        }
    }

}
