package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.textfield.TextInputLayout
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CheckoutAdditionalFields
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.R
import java.util.Locale

class CustomerAdditionalFieldsActivity : AppCompatActivity(), View.OnClickListener {

    private var lin: LinearLayout? = null
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var applicableShippingReq: CustomerShippingRequest? = null
    private var first: String? = null
    private var textArea: EditText? = null
    private var additionalEditext: EditText? = null
    /* Multiple Select Option */
    private var additionalMultipleOptions: List<String>? = null
    private var additionalMultiSelectEditetext: EditText? = null
    /* Testing Checkbox */
    private var additionalTestingCheckbox: CheckBox? = null
    /* Select Field */
    private var additonalSelectField: EditText? = null
    private var additionalSingleOption: List<String>? = null
    /* For Radio Button */
    private var additionalRadioLabel: TextView? = null
    private var additionalRadioString: String = ""
    private var additionalDate: EditText? = null
    private var additionalHeading: TextView? = null
    /* For Password */
    private var AdditionalPassword: EditText? = null
    private var hashMap: HashMap<String, String>? = null
    private var allAdditionalTextArea: ArrayList<EditText> = ArrayList()
    private var context: Context? = null


    // Builds the views for every additional checkout field according to its type
    private fun setLayout() {
        // Each field becomes its own block in lin, in list order. The type checks are separate
        // ifs, but a field has only one type, so at most one block is built per entry. A type not
        // listed here adds nothing, not even a divider.
        for (i in 0 until customCheckoutData!!.checkout_additional_fields!!.size) {
            // The listeners below capture this per-iteration copy, so every view reports the index
            // of its own field when tapped or changed.
            val x = i
            Log.e("Posittion", x.toString())

            // A label that is null (not just empty) throws here and in the other branches, because
            // of the !!, so every field the server sends needs a non-null label.
            if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).type.equals("textarea")) {
                val chececkoutContainer = LinearLayout(this)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(10, 40, 0, 0)
                chececkoutContainer.setLayoutParams(params)
                val orderNote = TextView(this)
                // An empty label falls back to a string resource, shown as-is. A server label is
                // uppercased with the device locale, so "note" shows as "NOTE".
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.length == 0) {
                    orderNote.setText(R.string.order_comments)
                    Unit.toString().uppercase(Locale.getDefault())
                } else {
                    orderNote.text = (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.uppercase(
                        Locale.getDefault()
                    )
                }
                orderNote.typeface = Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf")
                orderNote.setTextColor(Color.parseColor("#BBC3DB"))
                orderNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                chececkoutContainer.addView(orderNote)
                this.lin!!.addView(chececkoutContainer)
                val allTExt = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 0, 0, 0)
                allTExt.setLayoutParams(params1)
                // textArea is replaced on every textarea field, so it points only at the last one
                // built. allAdditionalTextArea keeps all of them in field order.
                textArea = EditText(this)
                // Arabic ("ar") and Persian ("fa") get right-to-left text. Every other language
                // code gets left-to-right. The other field types repeat this check.
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    textArea!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                } else {
                    textArea!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                }
                textArea!!.setTypeface(Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf"))
                textArea!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                allAdditionalTextArea.add(textArea!!)
                // The resource hint is used only when label and placeholder are both empty. If
                // only the label is set, the hint is the placeholder, which may be empty.
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.length == 0 && (customCheckoutData!!.checkout_additional_fields!!.get(
                        i
                    ) as CheckoutAdditionalFields).placeholder!!.length == 0
                ) {
                    textArea!!.hint = getString(R.string.extra_order_comments)
                    Unit.toString()
                } else {
                    textArea!!.hint = (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).placeholder!!
                }
                textArea!!.setText("")
                textArea!!.gravity = Gravity.TOP
                textArea!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                textArea!!.setTextColor(Color.parseColor("#000000"))
                textArea!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // Multi-line input with no enter action lets the enter key add a new line instead
                // of submitting. The box starts three lines tall and scrolls inside itself once
                // the text passes 50 lines.
                textArea!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                textArea!!.setSingleLine(false)
                textArea!!.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION)
                textArea!!.setLines(3)
                textArea!!.setMaxLines(50)
                textArea!!.setVerticalScrollBarEnabled(true)
                textArea!!.setMovementMethod(ScrollingMovementMethod.getInstance())
                textArea!!.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
                textArea!!.setBackground(null)
                allTExt.addView(textArea)
                // A field counts as enabled only when enabled is exactly true, so null hides it
                // like false. The divider below is still added, so a hidden field leaves a lone
                // divider line.
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).enabled == true) {
                    lin!!.addView(allTExt)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).type.equals("text")) {
                val allTExt = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 30, 0, 0)
                allTExt.setLayoutParams(params1)
                val orderNote = TextInputLayout(this)
                orderNote.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                orderNote.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                // additionalEditext is overwritten for each text field, so only the last text
                // field stays reachable through it.
                additionalEditext = EditText(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalEditext!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                } else {
                    additionalEditext!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                }
                additionalEditext!!.setTypeface(Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf"))
                additionalEditext!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                additionalEditext!!.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                // Text, multiselect, select, date and password fields use the label as the hint
                // and fall back to the placeholder only when the label is empty.
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.length == 0) {
                    additionalEditext!!.hint = (customCheckoutData!!.checkout_additional_fields!!.get(
                        i
                    ) as CheckoutAdditionalFields).placeholder!!
                } else {
                    additionalEditext!!.hint = (customCheckoutData!!.checkout_additional_fields!!.get(
                        i
                    ) as CheckoutAdditionalFields).label!!
                }
                additionalEditext!!.setText("")
                additionalEditext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                additionalEditext!!.setTextColor(Color.parseColor("#000000"))
                additionalEditext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // Only an autocomplete value of exactly "tel" switches to the phone keypad. Any
                // other value keeps the default text input.
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).autocomplete == "tel") {
                    additionalEditext!!.inputType = InputType.TYPE_CLASS_PHONE
                }
                additionalEditext!!.setBackground(null)
                orderNote.addView(additionalEditext!!)
                allTExt.addView(orderNote)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).enabled == true) {
                    lin!!.addView(allTExt)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).type == "multiselect") {
                // The options are cast to a list of strings with no check. This field holds the
                // options of the last multiselect field built.
                additionalMultipleOptions =
                    (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).options as List<String>
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 30, 0, 0)
                highlightsRel.setLayoutParams(params1)
                val orderNote = TextInputLayout(this)
                orderNote.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                orderNote.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                additionalMultiSelectEditetext = EditText(this)
                // In right-to-left mode the dropdown arrow moves to the left side, so it stays at
                // the end of the text.
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalMultiSelectEditetext!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                    additionalMultiSelectEditetext!!.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.downnn_orange,
                        0,
                        0,
                        0
                    )
                } else {
                    additionalMultiSelectEditetext!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                    additionalMultiSelectEditetext!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.downnn_orange,
                        0
                    )
                }
                additionalMultiSelectEditetext!!.setTypeface(
                    Typeface.createFromAsset(
                        context!!.assets,
                        "fonts/Poppins-Light.ttf"
                    )
                )
                additionalMultiSelectEditetext!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                additionalMultiSelectEditetext!!
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.length == 0) {
                    additionalMultiSelectEditetext!!.hint =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).placeholder!!
                } else {
                    additionalMultiSelectEditetext!!.hint =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!
                }
                additionalMultiSelectEditetext!!.setText("")
                additionalMultiSelectEditetext!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                additionalMultiSelectEditetext!!.setTextColor(Color.parseColor("#000000"))
                additionalMultiSelectEditetext!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // The field is not focusable, so a tap runs the click listener instead of opening
                // the keyboard. Its text is set only from code.
                additionalMultiSelectEditetext!!.isFocusable = false
                additionalMultiSelectEditetext!!.background = null
                orderNote.addView(additionalMultiSelectEditetext!!)
                highlightsRel.addView(orderNote)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
                // The click passes the captured index x, so the handler knows which field and
                // which options to use even after later fields overwrite the shared members.
                additionalMultiSelectEditetext!!.setOnClickListener(View.OnClickListener { mSelectView ->
                    onMultiSelectClick(x, mSelectView)
                })
            }
            if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).type == "select") {
                Log.e("SelectPosition", x.toString())
                // As with multiselect, this holds the options of the last select field only. The
                // click handler gets the index x, so it can look up the right field.
                additionalSingleOption =
                    (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).options as List<String>
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 30, 0, 0)
                highlightsRel.setLayoutParams(params1)
                val orderNote = TextInputLayout(this)
                orderNote.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                orderNote.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                additonalSelectField = EditText(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additonalSelectField!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                    additonalSelectField!!.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.downnn_orange,
                        0,
                        0,
                        0
                    )
                } else {
                    additonalSelectField!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                    additonalSelectField!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.downnn_orange,
                        0
                    )
                }
                additonalSelectField!!.setTypeface(
                    Typeface.createFromAsset(
                        context!!.assets,
                        "fonts/Poppins-Light.ttf"
                    )
                )
                additonalSelectField!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                additonalSelectField!!
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.length == 0) {
                    additonalSelectField!!.hint =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).placeholder!!
                } else {
                    additonalSelectField!!.hint =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!
                }
                additonalSelectField!!.setText("")
                additonalSelectField!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                additonalSelectField!!.setTextColor(Color.parseColor("#000000"))
                additonalSelectField!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                additonalSelectField!!.isFocusable = false
                additonalSelectField!!.background = null
                orderNote.addView(additonalSelectField!!)
                highlightsRel.addView(orderNote)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
                // The same captured index is passed for both index arguments of onSelectClick.
                additonalSelectField!!.setOnClickListener(View.OnClickListener { additionalSelectView ->
                    onSelectClick(
                            x,
                            x,
                            additionalSelectView
                    )
                })
            }
            if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).type == "radio") {
                val children = LinearLayout(this)
                children.orientation = LinearLayout.VERTICAL
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                params.setMargins(20, 100, 20, 40)
                children.setLayoutParams(params)
                additionalRadioLabel = TextView(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalRadioLabel!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                    additionalRadioLabel!!.gravity = Gravity.RIGHT
                } else {
                    additionalRadioLabel!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                    additionalRadioLabel!!.gravity = Gravity.LEFT
                }
                additionalRadioLabel!!.typeface = Typeface.createFromAsset(
                    context!!.assets,
                    "fonts/Poppins-SemiBold.ttf"
                )
                // For radio fields the order is reversed: the placeholder is shown when it is set,
                // and the label is used only when the placeholder is empty.
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).placeholder!!.length == 0) {
                    additionalRadioLabel!!.text =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label
                } else {
                    additionalRadioLabel!!.text =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).placeholder
                }
                additionalRadioLabel!!.setTextColor(Color.parseColor("#000000"))
                additionalRadioLabel!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
                children.addView(additionalRadioLabel!!)
                // There is one button slot per option, so an empty options list gives a group with
                // only its title. Null options throw.
                val numrbtn =
                    arrayOfNulls<RadioButton>((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).options!!.size)
                val rdogrp = RadioGroup(this)
                children.orientation = LinearLayout.VERTICAL
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, 0, 0)
                rdogrp.setLayoutParams(lp)
                rdogrp.orientation = RadioGroup.VERTICAL
                for (j in 0 until (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).options!!.size) {
                    numrbtn[j] = RadioButton(this)
                    numrbtn[j]!!.text =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).options!!.get(
                            j
                        ).toString()
                    val typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                    numrbtn[j]!!.typeface = typeface
                    // Button ids are offset by 100 from the option index, so the third option gets
                    // id 102. The ids repeat in every radio group on the page.
                    numrbtn[j]!!.id = j + 100
                    numrbtn[j]!!.layoutParams = lp
                    // Every button uses a right-to-left layout direction, whatever the language,
                    // so the circle sits on the right of its text.
                    numrbtn[j]!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                    numrbtn[j]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                    rdogrp.addView(numrbtn[j])
                }
                children.addView(rdogrp)
                // The checked button is looked up by id across the whole activity, and its text
                // becomes the chosen value.
                rdogrp.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                        // A checkedId of -1 means the group was cleared. additionalRadioString is
                        // then left as it was, and that earlier value is still written into the
                        // request below.
                        if (checkedId != -1) {
                            val btn = findViewById<View>(checkedId) as RadioButton
                            additionalRadioString = btn.text!!.toString()
                            Log.e("BillingRadioString", additionalRadioString)
                        } else {
                            Log.e("BillingRadioString", "Nothing")
                        }
                        // The request's additional entry is overwritten on every change, using the
                        // field name of the group that fired, found through the captured x.
                        applicableShippingReq!!.additional!!.key =
                            (customCheckoutData!!.checkout_additional_fields!!.get(x) as CheckoutAdditionalFields).field_name!!
                        applicableShippingReq!!.additional!!.value = additionalRadioString.toString()
                        // Only fields marked custom == true are copied into hashMap, and only when
                        // the chosen value is not empty. If hashMap is null, the put throws and
                        // the value is not copied.
                        if ((customCheckoutData!!.checkout_additional_fields!!.get(
                                x
                            ) as CheckoutAdditionalFields).custom == true
                        ) {
                            if (additionalRadioString.toString() != "") {
                                try {
                                    hashMap!!.put(
                                        applicableShippingReq!!.additional!!.key!!,
                                        applicableShippingReq!!.additional!!.value!!
                                    )
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                })
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).enabled == true) {
                    lin!!.addView(children)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).type == "checkbox") {
                val highlightsRel = RelativeLayout(this)
                val calculateParam = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                calculateParam.setMargins(0, 50, 25, 30)
                // The checkbox is pinned to the end of the row. The label's 100-unit end margin
                // below keeps long text from running under it.
                calculateParam.addRule(RelativeLayout.ALIGN_PARENT_END)
                val calculateParam1 = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                calculateParam1.setMargins(0, 0, 100, 0)
                additionalTestingCheckbox = AppCompatCheckBox(this)
                additionalTestingCheckbox!!.layoutParams = calculateParam
                val orderNote = TextView(this)
                orderNote.layoutParams = calculateParam1
                orderNote.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                orderNote.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.length == 0) {
                    orderNote.text =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).placeholder
                } else {
                    orderNote.text =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label
                }
                orderNote.setTextColor(Color.parseColor("#000000"))
                additionalTestingCheckbox!!.setButtonDrawable(R.drawable.start_checkox)
                orderNote.setPadding(0, 25, 0, 0)
                orderNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
                highlightsRel.addView(orderNote)
                highlightsRel.addView(additionalTestingCheckbox!!)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                // The listener passes the captured index, so the change handler can find which
                // checkbox field changed.
                additionalTestingCheckbox!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                    onCheckboxChanged(
                        x,
                        buttonView,
                        isChecked
                    )
                })
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).type == "date") {
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 10, 0, 0)
                highlightsRel.setLayoutParams(params1)
                val orderNote = TextInputLayout(this)
                orderNote.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                orderNote.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                // Like the other pickers, additionalDate points only at the last date field built.
                additionalDate = EditText(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalDate!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                    additionalDate!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calendar, 0, 0, 0)
                } else {
                    additionalDate!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                    additionalDate!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.calendar, 0)
                }
                additionalDate!!.setTypeface(Typeface.createFromAsset(context!!.assets, "fonts/Poppins-Light.ttf"))
                additionalDate!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                additionalDate!!
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.length == 0) {
                    additionalDate!!.hint =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).placeholder!!
                } else {
                    additionalDate!!.hint =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!
                }
                additionalDate!!.setText("")
                additionalDate!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                additionalDate!!.setTextColor(Color.parseColor("#000000"))
                additionalDate!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // The date field is not focusable, so a tap goes to onDateClick instead of the
                // keyboard. Its text is set only from code.
                additionalDate!!.isFocusable = false
                additionalDate!!.background = null
                orderNote.addView(additionalDate!!)
                highlightsRel.addView(orderNote)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
                additionalDate!!.setOnClickListener(View.OnClickListener { v -> onDateClick(x, v) })
            }
            if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).type == "password") {
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, 30, 0, 0)
                highlightsRel.setLayoutParams(params1)
                val textInputLayout = TextInputLayout(this)
                textInputLayout.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                textInputLayout.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                textInputLayout.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                AdditionalPassword = EditText(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    AdditionalPassword!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                } else {
                    AdditionalPassword!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                }
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.length == 0) {
                    AdditionalPassword!!.hint =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).placeholder!!
                } else {
                    AdditionalPassword!!.hint =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!
                }
                AdditionalPassword!!.setText("")
                AdditionalPassword!!.setHintTextColor(Color.parseColor("#BBC3DB"))
                AdditionalPassword!!.setTextColor(Color.parseColor("#000000"))
                AdditionalPassword!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                // The password variation masks the typed characters. It needs the text class to be
                // set alongside it.
                AdditionalPassword!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                AdditionalPassword!!.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Light.ttf")
                AdditionalPassword!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                AdditionalPassword!!
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                AdditionalPassword!!.background = null
                textInputLayout.addView(AdditionalPassword!!)
                highlightsRel.addView(textInputLayout)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
            // A heading only shows text and takes no input, so no listener is attached to it.
            if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).type == "heading") {
                val highlightsRel = RelativeLayout(this)
                val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(10, 30, 0, 30)
                highlightsRel.setLayoutParams(params1)
                additionalHeading = TextView(this)
                if (first!!.equals("ar") || first!!.equals("fa")) {
                    additionalHeading!!.setTextDirection(View.TEXT_DIRECTION_RTL)
                } else {
                    additionalHeading!!.setTextDirection(View.TEXT_DIRECTION_LTR)
                }
                additionalHeading!!.setTypeface(
                    Typeface.createFromAsset(
                        context!!.assets,
                        "fonts/Poppins-Medium.ttf"
                    )
                )
                additionalHeading!!.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label!!.length == 0) {
                    additionalHeading!!.text =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).placeholder
                } else {
                    additionalHeading!!.text =
                        (customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).label
                }
                additionalHeading!!.setTextColor(Color.parseColor("#000000"))
                additionalHeading!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                highlightsRel.addView(additionalHeading!!)
                if ((customCheckoutData!!.checkout_additional_fields!!.get(i) as CheckoutAdditionalFields).enabled == true) {
                    lin!!.addView(highlightsRel)
                }
                val view1 = View(this)
                view1.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    5
                )
                view1.setBackgroundColor(Color.parseColor("#F3F5FC"))
                lin!!.addView(view1)
            }
        }
    }
}
