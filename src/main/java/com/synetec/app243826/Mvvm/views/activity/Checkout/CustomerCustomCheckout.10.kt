package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.util.Log
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.R
import java.util.Arrays

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    var adapter: ArrayAdapter<String>? = null
    private var billingMultiSelectEditetext: EditText? = null
    private var billingMultipleOptions: List<String>? = null
    private var billingSelectView: View? = null
    private var context: Context? = null
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var first: String? = null
    private var mSelectView: View? = null
    private var selectedBillingCountry: View? = null
    private var selectedBillingState: View? = null
    private var stateEditText: EditText? = null
    private val applicableShippingReq = CustomerShippingRequest()
    private var hashMap = HashMap<String, String>()
    private var billingCountryCode: String? = null
    private var billingStateList = ArrayList<States>()
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()

    private fun showBillingCountryMenu(view: View?) {
        selectedBillingCountry = view
        val menu = PopupMenu(context!!, view!!, Gravity.RIGHT)
        // Always true here, because selectedBillingCountry was just set to this view.
        if (view.id == selectedBillingCountry!!.id) {
            for (i in 0 until countryListBillingForPopup.size) {
                menu.menu.add(
                    Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                )
            }
        }
        menu.setOnMenuItemClickListener { item -> onBillingCountrySelected(view, item) }
        // The items from R.menu.comment_menu are added after the country entries, which come
        // first.
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    private fun onBillingCountrySelected(view: View, item: MenuItem): Boolean {
        // selectedBillingCountry holds the view whose popup opened last. A click from an older
        // popup is ignored if a different field has since opened one.
        if (view.id == selectedBillingCountry!!.id) {
            for (i in 0 until countryListBillingForPopup.size) {
                // Menu titles were added as HTML-decoded text, so each name is decoded again
                // before comparing. If two countries decode to the same name, every match runs and
                // the last one's code wins.
                if (Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString() == item.title) {
                    val text = view as EditText
                    text.setText(
                        Html.fromHtml(countryListBillingForPopup[i].name!!, Html.FROM_HTML_MODE_LEGACY).toString()
                    )
                    billingCountryCode =
                        Html.fromHtml(countryListBillingForPopup[i].code!!, Html.FROM_HTML_MODE_LEGACY).toString()
                    try {
                        if (countryListBillingForPopup[i].states.isEmpty()) {
                            // No states for this country: the state field becomes free text
                            stateEditText!!.setText("")
                            stateEditText!!.isClickable = true
                            stateEditText!!.isEnabled = true
                            stateEditText!!.isFocusable = true
                            stateEditText!!.isFocusableInTouchMode = true
                            // An empty list makes the state popup show no states for countries
                            // without them.
                            billingStateList = ArrayList()
                        } else {
                            // States are picked from a popup menu instead of typed
                            stateEditText!!.isClickable = true
                            stateEditText!!.isEnabled = true
                            // A non-focusable field cannot take typed text or show the keyboard,
                            // so a tap only opens the state popup.
                            stateEditText!!.isFocusable = false
                            stateEditText!!.isFocusableInTouchMode = false
                            // The state is cleared on every country change, so a state from the
                            // previous country is never kept.
                            stateEditText!!.setText("")
                            // showBillingStateMenu reads this list, so it must be set before the
                            // state field is tapped.
                            billingStateList = countryListBillingForPopup[i].states
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // Returning true marks the click as handled whether or not a country matched, so the popup
        // takes no further action.
        return true
    }

    private fun showBillingStateMenu(view: View?) {
        selectedBillingState = view
        // PopupMenu needs both context and view to be non-null here.
        val menu = PopupMenu(context!!, view!!, Gravity.RIGHT)
        if (view.id == selectedBillingState!!.id) {
            for (i in 0 until billingStateList.size) {
                // The state list holds the selected country's states, or nothing when it has none.
                menu.menu.add(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        menu.setOnMenuItemClickListener { item -> onBillingStateSelected(view, item) }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    private fun onBillingStateSelected(view: View, item: MenuItem): Boolean {
        if (view.id == selectedBillingState!!.id) {
            for (i in 0 until billingStateList.size) {
                if (Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString() == item.title) {
                    (view as EditText).setText(
                        Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
                    )
                }
            }
        }
        return true
    }

    private fun showBillingMultiSelectDialog(index: Int, view: View?) {
        mSelectView = view
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.multi_select_dialog)
        dialog.setCancelable(true)
        dialog.show()
        val searchView = dialog.findViewById<View>(R.id.search) as SearchView
        val list: ListView = dialog.findViewById(R.id.list)
        val ok: Button = dialog.findViewById(R.id.ok)
        val typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
        ok.typeface = typeface
        val cancel: Button = dialog.findViewById(R.id.cancel)
        cancel.typeface = typeface
        searchView.isActivated = true
        searchView.queryHint = getString(R.string.type_your_keyword)
        // Right-to-left search input for Arabic and Persian
        if (first!! != "ar") {
            if (first!! != "fa") {
                searchView.textDirection = View.TEXT_DIRECTION_LTR
            } else {
                searchView.textDirection = View.TEXT_DIRECTION_RTL
            }
        } else {
            searchView.textDirection = View.TEXT_DIRECTION_RTL
        }
        // Expanding the search view and turning off iconified shows the query field at once,
        // without a tap on the search icon.
        searchView.onActionViewExpanded()
        searchView.isIconified = false
        searchView.isFocusable = false
        searchView.requestFocusFromTouch()
        adapter = object : ArrayAdapter<String>(
            this@CustomerCustomCheckout,
            android.R.layout.simple_list_item_multiple_choice,
            billingMultipleOptions!!
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = super.getView(position, convertView, parent) as TextView
                itemView.typeface = typeface
                return itemView
            }
        }
        // Multiple-choice mode is what makes checkedItemPositions track each row's checked state.
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = adapter
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filtering replaces the rows shown in the list, and the OK handler reads items by
                // their position in that filtered list.
                adapter?.filter?.filter(newText)
                return false
            }
        })
        cancel.setOnClickListener { dialog.dismiss() }
        ok.setOnClickListener {
            val checkedItemPositions: SparseBooleanArray = list.checkedItemPositions
            val selected = ArrayList<String?>()
            for (i in 0 until checkedItemPositions.size()) {
                val keyAt = checkedItemPositions.keyAt(i)
                // The array can keep entries for rows that were unchecked again, with value false,
                // so only true entries are collected.
                if (checkedItemPositions.valueAt(i)) {
                    // checkedItemPositions holds list positions, and getItem reads the adapter's
                    // current, possibly filtered, contents at that position.
                    selected.add(adapter!!.getItem(keyAt))
                }
            }
            val ss = arrayOfNulls<String>(selected.size)
            for (i in 0 until selected.size) {
                ss[i] = selected[i]
            }
            // Arrays.toString gives "[a, b]". Stripping the brackets leaves "a, b", and an empty
            // selection leaves "".
            val s = Arrays.toString(ss)
            Log.e("SelectedString", s)
            // The result goes into billingMultiSelectEditetext, not into mSelectView, so that
            // field must already point at the dialog's target.
            billingMultiSelectEditetext!!.setText(s.replace("[", "").replace("]", ""))
            // The key comes from the field at index. The options shown come from
            // billingMultipleOptions, which must be set before the dialog opens.
            applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[index].field_name!!
            applicableShippingReq.billing.value = billingMultiSelectEditetext!!.text.toString()
            // Only custom fields with a non-empty value go into hashMap. A repeat for the same
            // field_name overwrites the earlier value, and an empty value leaves any earlier entry
            // in place.
            if (customCheckoutData!!.checkout_billing_fields[index].custom == true) {
                if (billingMultiSelectEditetext!!.text.toString() != "") {
                    hashMap.put(applicableShippingReq.billing.key, applicableShippingReq.billing.value)
                }
            }
            "$checkedItemPositions"
            dialog.dismiss()
        }
    }

    private fun showBillingOptionsMenu(position: Int?, index: Int, view: View?) {
        billingSelectView = view
        val menu = PopupMenu(context!!, view!!, Gravity.RIGHT)
        if (view.id == billingSelectView!!.id) {
            // position selects whose options are listed, while index selects the field_name that
            // is stored. Both must refer to the intended field.
            val options = customCheckoutData!!.checkout_billing_fields[position!!].options!!
            for (i in 0 until options.size) {
                menu.menu.add(
                    Html.fromHtml(
                        customCheckoutData!!.checkout_billing_fields[position].options!![i].toString(),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }
        menu.setOnMenuItemClickListener { item -> onBillingOptionSelected(view, position, index, item) }
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }

    private fun onBillingOptionSelected(view: View, position: Int?, index: Int, item: MenuItem): Boolean {
        if (view.id == billingSelectView!!.id) {
            val options = customCheckoutData!!.checkout_billing_fields[position!!].options!!
            for (i in 0 until options.size) {
                // Options are compared as HTML-decoded strings of their toString() value, the same
                // way they were added to the menu.
                if (Html.fromHtml(
                        customCheckoutData!!.checkout_billing_fields[position].options!![i].toString(),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString() == item.title
                ) {
                    val text = view as EditText
                    text.setText(
                        Html.fromHtml(
                            customCheckoutData!!.checkout_billing_fields[position].options!![i].toString(),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString()
                    )
                    applicableShippingReq.billing.key = customCheckoutData!!.checkout_billing_fields[index].field_name!!
                    applicableShippingReq.billing.value = text.text!!.toString()
                    // As in the multi-select dialog, only custom fields with a non-empty value are
                    // stored, keyed by field_name.
                    if (customCheckoutData!!.checkout_billing_fields[index].custom == true) {
                        if (text.text!!.toString() != "") {
                            hashMap.put(applicableShippingReq.billing.key, applicableShippingReq.billing.value)
                        }
                    }
                }
            }
        }
        return true
    }
}
