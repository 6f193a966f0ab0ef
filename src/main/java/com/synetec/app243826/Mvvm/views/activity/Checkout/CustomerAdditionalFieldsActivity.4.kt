package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Typeface
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

/**
 * This screen collects values for checkout additional fields. Each handler first sets the single
 * shared request key/value pair for the field it serves. When the field is marked custom, it also
 * copies that pair into the map.
 */
class CustomerAdditionalFieldsActivity : AppCompatActivity(), View.OnClickListener {
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var applicableShippingReq: CustomerShippingRequest? = null

    private var hashMap: HashMap<String, String>? = null
    private var additionalMultipleOptions: List<String>? = null
    private var adapter: ArrayAdapter<String>? = null
    private var additionalMultiSelectEditetext : EditText?=null
    private var mSelectView : View ?=null
    private var additionalSelectView : View ?=null
    var additionalTestingCheckboxString: String = ""
    private var first: String? = null
    private var additionalDate : EditText ?=null

    @SuppressLint("RtlHardcoded")
    private fun setLayoutLambda5(
        activity: CustomerAdditionalFieldsActivity,
        i: Int,
        mSelectView: View
    ) {
        // The tapped view is kept on the activity, so it outlives this dialog.
        activity.mSelectView = mSelectView

        val d = Dialog(activity)
        d.setContentView(R.layout.multi_select_dialog)
        d.setCancelable(true)
        d.show()

        val editText = d.findViewById<SearchView>(R.id.search)!!
        val lv = d.findViewById<ListView>(R.id.list)
        val ok: Button = d.findViewById(R.id.ok)
        val myTypeface = Typeface.createFromAsset(activity.assets, "fonts/Poppins-Regular.ttf")
        ok.typeface = myTypeface

        val cancel: Button = d.findViewById(R.id.cancel)
        cancel.typeface = myTypeface

        editText.isActivated = true
        editText.queryHint = activity.getString(R.string.type_your_keyword)
        // Only "ar" and "fa" switch the search box to right-to-left. Any other code uses
        // left-to-right, and a null value throws.
        when (activity.first!!) {
            "ar", "fa" -> {
                editText.textDirection = View.TEXT_DIRECTION_RTL
            }
            else -> {
                editText.textDirection = View.TEXT_DIRECTION_LTR
            }
        }
        editText.onActionViewExpanded()
        editText.isIconified = false
        // The box is made unfocusable and then focus is requested from touch.
        editText.isFocusable = false
        editText.requestFocusFromTouch()

        activity.adapter =
            SetLayoutOptionsAdapter(
                activity,
                myTypeface,
                activity.additionalMultipleOptions!!
            )

        lv.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        lv.adapter = activity.adapter

        editText
            .setOnQueryTextListener(SetLayoutQueryListener(
                activity,
                lv
            ))

        cancel.setOnClickListener { d.dismiss() }

        ok.setOnClickListener {
            // Only positions whose state is true are kept, so a row that was checked and then
            // unchecked is not collected. Keys are positions in the adapter's current list, so
            // they follow whatever filtered view is shown.
            val sparseBooleanArray = lv.checkedItemPositions
            val selectPlaceUnpackList: MutableList<String?> = ArrayList()
            for (i in 0 until sparseBooleanArray.size()) {
                val key = sparseBooleanArray.keyAt(i)
                if (sparseBooleanArray.valueAt(i)) {
                    selectPlaceUnpackList.add(activity.adapter!!.getItem(key))
                }
            }
            val toUpdate: Array<String?> =
                arrayOfNulls(selectPlaceUnpackList.size)
            for (j in toUpdate.indices) {
                toUpdate[j] = selectPlaceUnpackList[j]
            }
            // Arrays.toString gives "[a, b]". The brackets are stripped below, so two picks "a"
            // and "b" are stored as "a, b", and no picks give an empty string.
            val SelectedString = Arrays.toString(toUpdate)

            Log.e("SelectedString", SelectedString)
            // The field text holds the joined list, and that text is then read back as the request
            // value.
            activity.additionalMultiSelectEditetext!!.setText(SelectedString.replace("[", "").replace("]", ""))
            activity.applicableShippingReq!!.additional.key =
                activity.customCheckoutData!!.checkout_additional_fields!![i]!!.field_name!!
            activity.applicableShippingReq!!.additional.value =
            activity.additionalMultiSelectEditetext!!.text.toString()
            // An empty selection is never written into the map. A value stored by an earlier pick
            // therefore stays in place after everything is unchecked.
            if (activity.customCheckoutData!!.checkout_additional_fields!![i]!!.custom == true && (activity.additionalMultiSelectEditetext!!.text.toString()!= "")) {
                activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
            }
            StringBuilder().append(sparseBooleanArray)
            d.dismiss()
        }
    }


    @SuppressLint("RtlHardcoded")
    private fun setLayoutLambda7(
        activity: CustomerAdditionalFieldsActivity,
        i: Int,
        i1: Int,
        it: View?
    ) {
        activity.additionalSelectView = it
        // The menu is anchored to the tapped view with a hardcoded right gravity.
        val menu = PopupMenu(activity, it!!, Gravity.RIGHT)
        // This view was assigned from the tapped view just above, so the ids match here.
        if (it.id == activity.additionalSelectView!!.id) {
            for (j in 0 until activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!!.size) {
                // Options are shown as plain text after HTML is decoded, so entities and tags in
                // the options never appear in the menu.
                menu.menu.add(
                    Html.fromHtml(
                        activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!![j].toString(),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            }
        }

        menu.setOnMenuItemClickListener { item: MenuItem ->
            if (it.id == activity.additionalSelectView!!.id) {
                for (j in 0 until activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!!.size) {
                    // The picked item is found by comparing its title with each decoded option. If
                    // two options decode to the same text, the last match wins.
                    if (Html.fromHtml(
                            activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!![j].toString(),
                            Html.FROM_HTML_MODE_LEGACY
                        ).toString() == item.title
                    ) {
                        (it as EditText).setText(Html.fromHtml(activity.customCheckoutData!!.checkout_additional_fields!![i]!!.options!![j].toString(),
                            Html.FROM_HTML_MODE_LEGACY).toString())
                        // The option list comes from index i, while the key and custom flag come
                        // from index i1. These two indexes must point at the same field, or the
                        // value is saved under another field's name.
                        activity.applicableShippingReq!!.additional.key = activity.customCheckoutData!!.checkout_additional_fields!![i1]!!.field_name!!
                        activity.applicableShippingReq!!.additional.value = it.text!!.toString()
                        if (activity.customCheckoutData!!.checkout_additional_fields!![i1]!!.custom == true) {
                            if (it.text.toString() != "") {
                                try {
                                    // Any exception thrown while storing the value is swallowed,
                                    // and the map is left unchanged.
                                    activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
                                } catch (ignore: Exception) {
                                }
                            }
                        }
                    }
                }
            }
            // Returning true marks the menu click as handled.
            true
        }

        // The options are added to the menu first. The menu resource is inflated after them, so
        // its items are added to the same menu as well.
        menu.inflate(R.menu.comment_menu)
        menu.show()
    }



    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private fun setLayoutLambda8(
        activity: CustomerAdditionalFieldsActivity,
        i: Int,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // The value is written to the map for both states when the field is custom. Unchecking
        // stores "0" and does not remove the key. A null custom flag or a missing field throws,
        // and the catch below swallows it, so nothing is saved.
        try {
            if (isChecked) {
                activity.additionalTestingCheckboxString = "1"
                activity.applicableShippingReq!!.additional.key =
                    activity.customCheckoutData!!.checkout_additional_fields!![i]!!.field_name!!
                activity.applicableShippingReq!!.additional.value = activity.additionalTestingCheckboxString.toString()
                if (activity.customCheckoutData!!.checkout_additional_fields!![i]!!.custom!!) {
                    activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
                }
            } else {
                activity.additionalTestingCheckboxString = "0"
                activity.applicableShippingReq!!.additional.key =
                    activity.customCheckoutData!!.checkout_additional_fields!![i]!!.field_name!!
                activity.applicableShippingReq!!.additional.value = activity.additionalTestingCheckboxString.toString()
                if (activity.customCheckoutData!!.checkout_additional_fields!![i]!!.custom!!) {
                    activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
                }
            }
        } catch (i: Exception) {
        }
    }


    private fun setLayoutLambda11(
        activity: CustomerAdditionalFieldsActivity,
        idx: Int,
        it: View?
    ) {
        // A single calendar is shared by both the listener and the click handler. The picker
        // therefore reopens on the last date that was chosen.
        val myCalendar = Calendar.getInstance()
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = monthOfYear
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                val myFormat = "dd/MM/yyyy"
                // Using Locale.US keeps the digits ASCII, so "dd/MM/yyyy" gives text like
                // "05/03/2024" whatever the device locale is.
                val sdf = SimpleDateFormat(myFormat, Locale.US)
                activity.additionalDate!!.setText(sdf.format(myCalendar.time))
                activity.applicableShippingReq!!.additional.key =
                    activity.customCheckoutData!!.checkout_additional_fields!![idx]!!.field_name!!
                activity.applicableShippingReq!!.additional.value = activity.additionalDate!!.text!!.toString()
                if (activity.customCheckoutData!!.checkout_additional_fields!![idx]!!.custom!!) {
                    activity.hashMap!![activity.applicableShippingReq!!.additional.key] = activity.applicableShippingReq!!.additional.value
                }
            }
        // Calling this method installs the click handler. Until it is called, tapping the date
        // field opens nothing.
        activity.additionalDate!!.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                activity,
                dateSetListener,
                // set DatePickerDialog to point to today's date when it loads up
                myCalendar[Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]
            )
            when (activity.first!!) {
                "ar", "fa" -> {
                    // For "ar" and "fa" the calendar view is hidden, so only the spinner-style
                    // picker is shown.
                    datePickerDialog.datePicker.calendarViewShown = false
                    datePickerDialog.show()
                }
                else -> {
                    datePickerDialog.show()
                }
            }
        }
    }
}
