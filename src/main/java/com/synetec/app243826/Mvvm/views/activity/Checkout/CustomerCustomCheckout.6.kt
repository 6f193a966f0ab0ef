package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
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
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.textfield.TextInputLayout
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import java.util.Calendar

/**
 * Checkout screen that builds its shipping form at runtime from the field definitions in
 * customCheckoutData. Each field type gets its own view, added to lins in the order of
 * checkout_shipping_fields.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {
    /**
     * Guest prefill values. They are read only when IS_GUEST is true and are otherwise ignored. A
     * null value leaves the matching field empty.
     */
    private var shippingFName:String? = null
    private var shippingLName:String? = null
    private var shipping_Company:String? = null
    private var shipping_address_1:String? = null
    private var shipping_address_2:String? = null
    private var shipping_city:String? = null
    private var shipping_postcode:String? = null

    private lateinit var context: Context
    private lateinit var customCheckoutData: CustomerCheckoutFields
    private lateinit var lins: LinearLayout
    private lateinit var checkLinear: RelativeLayout
    /**
     * Language code that picks the layout direction. "ar" and "fa" get right-to-left text, right
     * gravity and the drop-down icon on the left; every other value gets left-to-right. It must be
     * set before checkhoutShippingFields runs, or the lateinit read throws.
     */
    private lateinit var first: String


    //Shipping Custom Filed
    private lateinit var shippingEditext: EditText
    private lateinit var shippingCountryEditText: EditText
    private lateinit var shippingState: EditText
    private lateinit var shippingMultiSelectEdittext: EditText
    private lateinit var textCheckbox: TextView
    private lateinit var shippingSelectField: EditText
    /**
     * Holds only the enabled "text" fields, in form order. Index n here lines up with index n in
     * conditionShippingEnable, conditionShippingFieldName, shippingvalue, shippingplaceholder and
     * shippingplacelabel.
     */
    private var allShippingEdit = ArrayList<EditText>()
    /**
     * These five lists are appended to together, once per enabled text field. Anything that adds
     * to one must add to all of them, or the shared index stops matching across the lists.
     */
    lateinit var conditionShippingEnable: ArrayList<String>
    lateinit var conditionShippingFieldName: ArrayList<String>
    lateinit var shippingvalue: ArrayList<String>
    lateinit var shippingplaceholder: ArrayList<String>
    lateinit var shippingplacelabel: ArrayList<String>

    /**
     * These three lists get one entry per enabled "country" field, in the same order: required,
     * label, placeholder.
     */
    lateinit var countryshippingvaluevalue:ArrayList<String>
    lateinit var countryshippingplacelabel:ArrayList<String>
    lateinit var countryshippingplaceholder:ArrayList<String>

    /**
     * These three lists get one entry per enabled "state" field, in the same order: required,
     * label, placeholder.
     */
    lateinit var stateshippingvaluevalue:ArrayList<String>
    lateinit var stateshippingplacelabel:ArrayList<String>
    lateinit var stateshippingplaceholder:ArrayList<String>
    /**
     * This is overwritten by every "multiselect" field. After the loop it holds only the options
     * of the last one.
     */
    private lateinit var shippingMultipleOptions:List<String>
    private var shippingCountryName:String? = null
    private var shippingStateName:String? = null
    /**
     * This is overwritten by every "select" field. After the loop it holds only the options of the
     * last one.
     */
    private lateinit var shippingSingleOption:List<String>
    /**
     * These four lists get one entry for every "radio" field, enabled or not. Their values come
     * from toString(), so a null property is stored as the text "null".
     */
    lateinit var srg_conditionBillingEnable:ArrayList<String>

    lateinit var srg_conditionvalue:ArrayList<String>
    lateinit var srg_conditionplacelabel:ArrayList<String>
    lateinit var srg_conditionplaceholder:ArrayList<String>
    private lateinit var srg:RadioGroup
    private lateinit var shippingRadioLabel:TextView
    private lateinit var shippingTestingCheckbox:CheckBox
    private lateinit var shippingDate:EditText
    private lateinit var shippingPassword:EditText
    private lateinit var shippingTextArea:EditText
    private lateinit var shippingHeading:TextView





    // Builds the shipping form from the checkout field definitions; any status other than "1" clears the form.
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun checkhoutShippingFields(status: String) {
        // Any exception here is swallowed, so a failure inside the loop ends it early. Those
        // failures include a null label, placeholder, required or field_name reached through !!,
        // or a failed cast of options. Views added before the failure stay in lins, so the form
        // can be left half built with no error shown.
        try {
            // An empty field list leaves lins exactly as it was.
            if (customCheckoutData.checkout_shipping_fields.size > 0) {
                // Each branch below tests type on its own. A type that matches none of them adds
                // nothing, and at most one branch can match a given field.
                for (i in customCheckoutData.checkout_shipping_fields.indices) {
                    //Edittext
                    if (customCheckoutData.checkout_shipping_fields[i].type == "text") {
                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        // These margins, and the divider heights below, are raw pixels rather than
                        // dp, so the spacing changes with screen density.
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        // The shared property points at the newest text field only. Earlier text
                        // fields stay reachable through allShippingEdit, and only if they were
                        // enabled.
                        shippingEditext = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingEditext.textDirection = View.TEXT_DIRECTION_RTL
                                shippingEditext.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingEditext.textDirection = View.TEXT_DIRECTION_LTR
                                shippingEditext.gravity = Gravity.LEFT
                            }
                        }
                        shippingEditext.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        shippingEditext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

                        // The field is hidden from accessibility services, so screen readers skip
                        // it.
                        shippingEditext.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        // The enabled and field_name properties use !! here and a plain == true
                        // check further down. If field_name is null, this line throws and the
                        // catch block ends the whole build.
                        if (customCheckoutData.checkout_shipping_fields[i].enabled ==true){
                            allShippingEdit.add(shippingEditext)


                            // enabled is known to be true at this point, so this list only ever
                            // holds the text "true".
                            conditionShippingEnable.add(customCheckoutData.checkout_shipping_fields[i].enabled!!.toString())
                            conditionShippingFieldName.add(customCheckoutData.checkout_shipping_fields[i].field_name!!.toString())
                            shippingvalue.add(customCheckoutData.checkout_shipping_fields[i].required!!.toString())
                            shippingplaceholder.add(customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString())
                            shippingplacelabel.add(customCheckoutData.checkout_shipping_fields[i].label!!.toString())
                        }
                        // When both label and placeholder are empty, the hint comes from a string
                        // resource chosen by field_name. For example, "shipping_city" becomes
                        // R.string.city. A field_name not listed here gets no hint at all.
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                            && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                        ) {
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_first_name") {
                                shippingEditext.hint = getString(R.string.userFullFName)
                                Unit.toString()
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_last_name") {
                                shippingEditext.hint = getString(R.string.userFullLName)
                                Unit.toString()
                            }

                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_company") {
                                shippingEditext.hint = getString(R.string.companyOption)
                                Unit.toString()
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_address_1") {
                                shippingEditext.hint = getString(R.string.addressLine1)
                                Unit.toString()
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_address_2") {
                                shippingEditext.hint = getString(R.string.addressLin2)
                                Unit.toString()
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_city") {
                                shippingEditext.hint = getString(R.string.city)
                                Unit.toString()
                            }
                            // Postcodes turn on character capitalisation. Line 219 can still
                            // replace this input type with phone input.
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_postcode") {
                                shippingEditext.hint = getString(R.string.zipCode)
                                Unit.toString()
                                shippingEditext.inputType =
                                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                            }
                        }else{
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                shippingEditext.hint = customCheckoutData.checkout_shipping_fields[i].placeholder
                            }else{
                                shippingEditext.hint = customCheckoutData.checkout_shipping_fields[i].label
                            }
                        }
                        // Only guests get prefilled values. Signed-in users always start with an
                        // empty field.
                        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)){
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_first_name") {
                                shippingEditext.setText(shippingFName)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_last_name") {
                                shippingEditext.setText(shippingLName)
                            }

                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_company") {
                                shippingEditext.setText(shipping_Company)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_address_1") {
                                shippingEditext.setText(shipping_address_1)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_address_2") {
                                shippingEditext.setText(shipping_address_2)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_city") {
                                shippingEditext.setText(shipping_city)
                            }
                            if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_postcode") {
                                shippingEditext.setText(shipping_postcode)
                                shippingEditext.inputType =
                                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

                            }
                        }else {
                            shippingEditext.setText("")
                        }
                        shippingEditext.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingEditext.setTextColor(Color.parseColor("#000000"))
                        shippingEditext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        // A "tel" autocomplete overrides any input type set above, including the
                        // postcode capitalisation.
                        if (customCheckoutData.checkout_shipping_fields[i].autocomplete == "tel"){
                            shippingEditext.inputType = InputType.TYPE_CLASS_PHONE
                        }
                        // Removing the background takes away the default underline. The 5 px
                        // divider views added below draw the separation between fields instead.
                        shippingEditext.background = null
                        txtLay.addView(shippingEditext)
                        myLayout.addView(txtLay)


                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        // A disabled field is still built, but it is never added to the layout, so
                        // it has no effect on screen.
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                            lins.addView(myLayout)
                            lins.addView(view)

                        }
                        // Any status other than "1" wipes lins after each field is processed. The
                        // whole form, plus any views already in lins, ends up empty. The divider
                        // is only added for enabled fields, so a disabled field adds nothing.
                        if (status!="1") {

                            lins.removeAllViews()
                        }
                    }
                    //country
                    if (customCheckoutData.checkout_shipping_fields[i].type == "country") {
                        // Country fields are handled only when enabled. That makes the enabled
                        // check at line 327 always true here.
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            val myLayout = RelativeLayout(this)
                            val paramsLay =
                                RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT
                                )
                            paramsLay.setMargins(0, 30, 0, 0)
                            myLayout.layoutParams = paramsLay

                            val txtLay = TextInputLayout(this)
                            txtLay.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            txtLay.defaultHintTextColor =
                                ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                            countryshippingvaluevalue.add(
                                customCheckoutData.checkout_shipping_fields[i].required!!.toString()
                            )
                            countryshippingplacelabel.add(
                                customCheckoutData.checkout_shipping_fields[i].label!!.toString()
                            )
                            countryshippingplaceholder.add(
                                customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString()
                            )
                            // The property points at the last country field built.
                            // onActivityResult code that writes the chosen country can only reach
                            // that one field.
                            shippingCountryEditText = EditText(this)
                            when (first) {
                                "ar","fa" -> {
                                    shippingCountryEditText.gravity = Gravity.RIGHT
                                    shippingCountryEditText.textDirection =
                                        View.TEXT_DIRECTION_RTL
                                    shippingCountryEditText.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.downnn_orange, 0, 0, 0
                                    )
                                }
                                else -> {
                                    shippingCountryEditText.gravity = Gravity.LEFT
                                    shippingCountryEditText.textDirection =
                                        View.TEXT_DIRECTION_LTR
                                    shippingCountryEditText.setCompoundDrawablesWithIntrinsicBounds(
                                        0, 0, R.drawable.downnn_orange, 0
                                    )
                                }
                            }

                            shippingCountryEditText.typeface = Typeface.createFromAsset(
                                context.assets,
                                "fonts/" + "Poppins-Regular.ttf"
                            )
                            shippingCountryEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            shippingCountryEditText.importantForAccessibility =
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                                && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                            ) {
                                shippingCountryEditText.hint = getString(R.string.country)
                                Unit.toString()
                            } else {
                                if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                    shippingCountryEditText.hint =
                                        customCheckoutData.checkout_shipping_fields[i].placeholder
                                } else {
                                    shippingCountryEditText.hint =
                                        customCheckoutData.checkout_shipping_fields[i].label
                                }
                            }
                            if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                                // Only a field named "shipping_country" is prefilled for a guest.
                                // Other country-type fields stay blank.
                                if (customCheckoutData.checkout_shipping_fields[i].field_name == "shipping_country") {
                                    shippingCountryEditText.setText(shippingCountryName)
                                }
                            }else {
                                shippingCountryEditText.setText("")
                            }
                            shippingCountryEditText.setHintTextColor(Color.parseColor("#BBC3DB"))
                            shippingCountryEditText.setTextColor(Color.parseColor("#000000"))
                            shippingCountryEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                            // The field cannot take focus, so the keyboard never opens. A tap goes
                            // to the click listener, which opens the picker instead.
                            shippingCountryEditText.isFocusable = false
                            shippingCountryEditText.background = null
                            txtLay.addView(shippingCountryEditText)
                            myLayout.addView(txtLay)
                            if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                                lins.addView(myLayout)
                            }
                            val view = View(this)
                            view.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                5
                            )
                            view.setBackgroundColor(Color.parseColor("#F3F5FC"))

                            // Opens the country chooser. The result comes back under the
                            // Constants.COUNTRY_FILTER request code.
                            shippingCountryEditText.setOnClickListener{
                                val intent = Intent(context,
                                    ChooseCountryActivity::class.java).apply {
                                    putExtra("data", ArrayList(listOf("Header", "FooterPagge", "billing")))
                                }
                                startActivityForResult(intent, Constants.COUNTRY_FILTER)

                            }



                            // The divider is added only when status is "1". Any other status
                            // clears lins, removing this field along with every earlier one.
                            if (status=="1") {
                                lins.addView(view)
                            }else{
                                lins.removeAllViews()
                            }
                        }
                    }
                    //statedata
                    if (customCheckoutData.checkout_shipping_fields[i].type == "state") {
                        // State fields are handled only when enabled. That makes the enabled check
                        // at line 427 always true here.
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            val myLayout = RelativeLayout(this)
                            val paramsLay =
                                RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT
                                )
                            paramsLay.setMargins(0, 30, 0, 0)
                            myLayout.layoutParams = paramsLay

                            val txtLay = TextInputLayout(this)
                            txtLay.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            txtLay.defaultHintTextColor =
                                ColorStateList.valueOf(Color.parseColor("#BBC3DB"))

                            stateshippingvaluevalue.add(customCheckoutData.checkout_shipping_fields[i].required!!.toString())
                            stateshippingplacelabel.add(customCheckoutData.checkout_shipping_fields[i].label!!.toString())
                            stateshippingplaceholder.add(customCheckoutData.checkout_shipping_fields[i].placeholder!!.toString())
                            // The property points at the last state field built, which is the one
                            // the state result can update.
                            shippingState = EditText(this)
                            when (first) {
                                "ar","fa" -> {
                                    shippingState.gravity = Gravity.RIGHT
                                    shippingState.textDirection = View.TEXT_DIRECTION_RTL
                                    shippingState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange,0, 0, 0)
                                }
                                else -> {
                                    shippingState.gravity = Gravity.LEFT
                                    shippingState.textDirection = View.TEXT_DIRECTION_LTR
                                    shippingState.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.downnn_orange, 0)
                                }
                            }

                            shippingState.typeface = Typeface.createFromAsset(
                                context.assets,
                                "fonts/" + "Poppins-Regular.ttf"
                            )
                            shippingState.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            shippingState.importantForAccessibility =
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()
                                && customCheckoutData.checkout_shipping_fields[i].placeholder!!.isEmpty()
                            ) {
                                shippingState.hint = getString(R.string.state)
                                Unit.toString()
                            }else {
                                if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                                    shippingState.hint =
                                        customCheckoutData.checkout_shipping_fields[i].placeholder
                                } else {
                                    shippingState.hint =
                                        customCheckoutData.checkout_shipping_fields[i].label
                                }
                            }
                            if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                                // The !! means a null field_name throws here for a guest, which
                                // ends the loop through the catch block.
                                if (customCheckoutData.checkout_shipping_fields[i].field_name!! == "shipping_state") {
                                    shippingState.setText(shippingStateName)
                                }
                            }else {
                                shippingState.setText("")
                            }
                            shippingState.setHintTextColor(Color.parseColor("#BBC3DB"))
                            shippingState.setTextColor(Color.parseColor("#000000"))
                            shippingState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                            shippingState.isFocusable = false
                            shippingState.background = null
                            txtLay.addView(shippingState)
                            myLayout.addView(txtLay)
                            if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                                lins.addView(myLayout)

                            }
                            val view = View(this)
                            view.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                5
                            )
                            view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                            // Clearing Constants.StateArray before opening the chooser means no
                            // state list from a previous pick is carried over.
                            shippingState.setOnClickListener{
                                Constants.StateArray = arrayListOf()
                                val intent = Intent(context,
                                    ChooseStateActivity::class.java).apply {
                                    putExtra("data", ArrayList(listOf("Header", "FooterPagge", "billing")))
                                }
                                startActivityForResult(intent, Constants.STATE_FILTER)

                            }

                            if (status == "1") {
                                lins.addView(view)
                            }else{
                                lins.removeAllViews()
                            }
                        }
                    }

                    //multiSelectoption
                    if (customCheckoutData.checkout_shipping_fields[i].type == "multiselect") {
                        // This is an unchecked cast. The options are not checked to be strings
                        // until an element is used. A null options value makes the cast fail, and
                        // the catch block ends the build.
                        shippingMultipleOptions = customCheckoutData.checkout_shipping_fields[i].options as List<String>
                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        shippingMultiSelectEdittext = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingMultiSelectEdittext.gravity = Gravity.RIGHT
                                shippingMultiSelectEdittext.textDirection =
                                    View.TEXT_DIRECTION_RTL
                                shippingMultiSelectEdittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange,0, 0, 0)
                            }
                            else -> {
                                shippingMultiSelectEdittext.gravity = Gravity.LEFT
                                shippingMultiSelectEdittext.textDirection =
                                    View.TEXT_DIRECTION_LTR
                                shippingMultiSelectEdittext.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.downnn_orange, 0)
                            }
                        }
                        shippingMultiSelectEdittext.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        shippingMultiSelectEdittext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingMultiSelectEdittext.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        // The hint falls back only from label to placeholder, with no resource
                        // default. The !! on the chosen property throws if that property is null.
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingMultiSelectEdittext.hint =
                                customCheckoutData.checkout_shipping_fields[i].placeholder!!
                        } else {
                            shippingMultiSelectEdittext.hint =
                                customCheckoutData.checkout_shipping_fields[i].label!!
                        }
                        shippingMultiSelectEdittext.setText("")
                        shippingMultiSelectEdittext.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingMultiSelectEdittext.setTextColor(Color.parseColor("#000000"))
                        shippingMultiSelectEdittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        shippingMultiSelectEdittext.isFocusable = false
                        shippingMultiSelectEdittext.background = null
                        txtLay.addView(shippingMultiSelectEdittext)
                        myLayout.addView(txtLay)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                            lins.addView(myLayout)

                        }



                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        // A tap opens the multi-select dialog. ID is set to i, the index in
                        // checkout_shipping_fields and not a position among the visible fields,
                        // and it is set right after show() is called.
                        shippingMultiSelectEdittext.setOnClickListener {
                            MultiSelectDialogCheckout().apply {
                                this.show(supportFragmentManager,
                                    ""
                                );

                                this.ID = i;

                            }

                        }
                        if (status == "1") {
                            lins.addView(view)
                        }else{
                            lins.removeAllViews()
                        }
                    }
                    //selectDet
                    if (customCheckoutData.checkout_shipping_fields[i].type == "select") {
                        // Logs the index of every "select" field at error level.
                        Log.e("SelectPosition", i.toString())
                        shippingSingleOption = customCheckoutData.checkout_shipping_fields[i].options as List<String>
                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        shippingSelectField = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingSelectField.textDirection = View.TEXT_DIRECTION_RTL
                                shippingSelectField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange,0, 0, 0)
                                shippingSelectField.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingSelectField.gravity = Gravity.LEFT
                                shippingSelectField.textDirection = View.TEXT_DIRECTION_LTR
                                shippingSelectField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.downnn_orange, 0)
                            }
                        }
                        shippingSelectField.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        // Unlike the other drop-downs, textAlignment is not set here, so only
                        // gravity controls how the text lines up.
                        shippingSelectField.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingSelectField.hint = customCheckoutData.checkout_shipping_fields[i].placeholder
                        } else {
                            shippingSelectField.hint = customCheckoutData.checkout_shipping_fields[i].label
                        }
                        shippingSelectField.setText("")
                        shippingSelectField.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingSelectField.setTextColor(Color.parseColor("#000000"))
                        shippingSelectField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        shippingSelectField.isFocusable = false
                        shippingSelectField.background = null
                        txtLay.addView(shippingSelectField)
                        myLayout.addView(txtLay)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled==true) {
                            lins.addView(myLayout)

                        }



                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        // A tap opens the single-select dialog. ID and SelectPostion both get i,
                        // the raw index in checkout_shipping_fields.
                        shippingSelectField.setOnClickListener {
                            SingleSelectDialogShippingCheckout().apply {
                                this.show(supportFragmentManager,
                                    ""
                                );

                                this.ID = i;
                                SelectPostion = i

                            }
                        }
                        if (status == "1") {
                            lins.addView(view)
                        }else{
                            lins.removeAllViews()
                        }
                    }

                    //RadioButtonType
                    if (customCheckoutData.checkout_shipping_fields[i].type == "radio") {
                        // Radio fields use a vertical LinearLayout, with the label above and the
                        // group below. Its margins add horizontal padding that the other field
                        // types do not have.
                        val myLayout = LinearLayout(this)
                        myLayout.orientation = LinearLayout.VERTICAL
                        val paramsLay = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        paramsLay.setMargins(20, 30, 20, 20)
                        myLayout.layoutParams = paramsLay

                        shippingRadioLabel = TextView(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingRadioLabel.textDirection = View.TEXT_DIRECTION_RTL
                                shippingRadioLabel.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingRadioLabel.textDirection = View.TEXT_DIRECTION_LTR
                                shippingRadioLabel.gravity = Gravity.LEFT
                            }
                        }


                        srg_conditionBillingEnable.add(customCheckoutData.checkout_shipping_fields[i].enabled.toString())
                        srg_conditionvalue.add(customCheckoutData.checkout_shipping_fields[i].required.toString())
                        srg_conditionplacelabel.add(customCheckoutData.checkout_shipping_fields[i].label.toString())
                        srg_conditionplaceholder.add(customCheckoutData.checkout_shipping_fields[i].placeholder.toString())
                        shippingRadioLabel.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        shippingRadioLabel.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingRadioLabel.text = customCheckoutData.checkout_shipping_fields[i].label
                        shippingRadioLabel.setTextColor(Color.parseColor("#000000"))
                        shippingRadioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                        myLayout.addView(shippingRadioLabel)

                        // There is one slot per option. If options is null, !! throws and the
                        // build ends through the catch block.
                        val rb = arrayOfNulls<RadioButton>(customCheckoutData.checkout_shipping_fields[i].options!!.size)

                        // srg is replaced by each radio field, so after the loop it refers only to
                        // the last group.
                        srg = RadioGroup(this) //create the RadioGroup
                        srg.orientation = RadioGroup.VERTICAL

                        for (j in customCheckoutData.checkout_shipping_fields[i].options!!.indices) {

                            rb[j] = RadioButton(this)
                            rb[j]!!.text = customCheckoutData.checkout_shipping_fields[i].options!![j].toString()

                            rb[j]!!.typeface = Typeface.createFromAsset(assets, "fonts/Poppins-Regular.ttf")
                            // Button ids are j + 100, giving 100, 101 and so on for every group.
                            // Two radio fields therefore hand out the same ids, and the lookup by
                            // id below can find a button in a different group.
                            rb[j]!!.id = j + 100

                            rb[j]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                            srg.addView(rb[j]) //the RadioButtons are added to the radioGroup instead of the layout
                        }

                        myLayout.addView(srg)

                        // Whenever the selection changes, it shows a toast with the option text
                        // and the field label. For example, option "Yes" on label "Gift" shows
                        // "Yes Gift".
                        srg.setOnCheckedChangeListener { _, checkedId ->
                            val radio: RadioButton = findViewById(checkedId)
                            val label: String = customCheckoutData.checkout_shipping_fields[i].label.toString()
                            Toast.makeText(
                                applicationContext, radio.text.toString() + " " + label,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                            lins.addView(myLayout)


                        }
                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        if (status=="1") {
                            lins.addView(view)
                        }else{
                            lins.removeAllViews()

                        }


                    }


                    //CheckboxType

                    if (customCheckoutData.checkout_shipping_fields[i].type == "checkbox") {

                        // checkLinear and shippingTestingCheckbox are replaced by each checkbox
                        // field, so only the last one stays reachable.
                        checkLinear = RelativeLayout(this)
                        val layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // The checkbox sits at the parent's end edge. The 100 px top padding on
                        // the label lines its text up with the box, which has a 50 px top margin.
                        layoutParams.setMargins(0, 50, 25, 30)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)

                        val radioParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        radioParams.setMargins(0, 0, 100, 0)

                        shippingTestingCheckbox = AppCompatCheckBox(this)
                        shippingTestingCheckbox.layoutParams = layoutParams
                        textCheckbox = TextView(this)
                        textCheckbox.layoutParams = radioParams
                        textCheckbox.typeface =
                            Typeface.createFromAsset(assets, "fonts/" + "Poppins-Regular.ttf")
                        textCheckbox.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            textCheckbox.text = customCheckoutData.checkout_shipping_fields[i].placeholder!!
                        } else {
                            textCheckbox.text = customCheckoutData.checkout_shipping_fields[i].label!!
                        }

                        textCheckbox.setTextColor(Color.parseColor("#000000"))
                        shippingTestingCheckbox.setButtonDrawable(R.drawable.start_checkox)
                        textCheckbox.setPadding(0, 100, 0, 0)
                        textCheckbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)


                        checkLinear.addView(shippingTestingCheckbox)
                        checkLinear.addView(textCheckbox)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true) {
                            lins.addView(checkLinear)

                        }


                        // A toast with the label appears only when the box is checked. Unchecking
                        // shows nothing.
                        shippingTestingCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                            val label: String =
                                customCheckoutData.checkout_shipping_fields[i].label.toString()
                            if (isChecked) {
                                Toast.makeText(
                                    applicationContext, label.toString(),
                                    Toast.LENGTH_LONG
                                ).show()
                            }


                        }

                        val view = View(this)

                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }


                    }
                    //DateType
                    if (customCheckoutData.checkout_shipping_fields[i].type == "date") {
                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        shippingDate = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                // Date fields set layoutDirection rather than textDirection. That
                                // controls which side the calendar icon is drawn on.
                                shippingDate.layoutDirection = View.LAYOUT_DIRECTION_RTL
                                shippingDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calendar,0, 0, 0)
                                shippingDate.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingDate.gravity = Gravity.LEFT
                                shippingDate.layoutDirection = View.LAYOUT_DIRECTION_LTR
                                shippingDate.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.calendar, 0)
                            }
                        }
                        shippingDate.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/" + "Poppins-Regular.ttf"
                        )
                        shippingDate.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingDate.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingDate.hint =

                                customCheckoutData.checkout_shipping_fields[i].placeholder
                        } else {
                            shippingDate.hint =

                                customCheckoutData.checkout_shipping_fields[i].label
                        }



                        shippingDate.setText("")
                        shippingDate.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingDate.setTextColor(Color.parseColor("#000000"))
                        shippingDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        shippingDate.isFocusable = false
                        shippingDate.background = null
                        txtLay.addView(shippingDate)
                        myLayout.addView(txtLay)
                        if (customCheckoutData.checkout_shipping_fields[i].enabled == true){
                            lins.addView(myLayout)

                        }



                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        shippingDate.setOnClickListener {
                            // The picker opens on today's date every time, not on the value
                            // already in the field.
                            val calendar = Calendar.getInstance()
                            val dpd = DatePickerDialog(context,
                                R.style.DialogStyle,
                                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->



                                    shippingDate.setText(
                                        "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                                    )

                                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                            dpd.show()

                        }
                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }
                    }
                    //Password

                    if (customCheckoutData.checkout_shipping_fields[i].type == "password") {

                        val myLayout = RelativeLayout(this)
                        val paramsLay = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        txtLay.typeface = Typeface.createFromAsset(assets, "fonts/" + "Poppins-Regular.ttf")

                        shippingPassword = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingPassword.textDirection = View.TEXT_DIRECTION_RTL
                                shippingPassword.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingPassword.textDirection = View.TEXT_DIRECTION_LTR
                                shippingPassword.gravity = Gravity.LEFT
                            }

                        }

                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty() ) {
                            shippingPassword.hint = customCheckoutData.checkout_shipping_fields[i].placeholder
                        }else {
                            shippingPassword.hint = customCheckoutData.checkout_shipping_fields[i].label
                        }
                        shippingPassword.setText("")
                        shippingPassword.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingPassword.setTextColor(Color.parseColor("#000000"))
                        shippingPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)

                        // The password variation hides the typed characters. It only works
                        // together with TYPE_CLASS_TEXT.
                        shippingPassword.inputType =
                            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT

                        // The typeface is set after inputType, because the password input type can
                        // reset the typeface to monospace.
                        shippingPassword.typeface = Typeface.createFromAsset(assets, "fonts/" + "Poppins-Regular.ttf")
                        shippingPassword.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingPassword.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        shippingPassword.background = null
                        txtLay.addView(shippingPassword)

                        myLayout.addView(txtLay)


                        if (customCheckoutData.checkout_shipping_fields[i].enabled==true) {
                            lins.addView(myLayout)

                        }



                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))

                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }
                    }

                    //Textare

                    if (customCheckoutData.checkout_shipping_fields[i].type == "textarea") {

                        val myLayout = RelativeLayout(this)
                        val paramsLay = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        paramsLay.setMargins(0, 30, 0, 0)
                        myLayout.layoutParams = paramsLay

                        val txtLay = TextInputLayout(this)
                        txtLay.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        txtLay.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#BBC3DB"))
                        shippingTextArea = EditText(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingTextArea.textDirection = View.TEXT_DIRECTION_RTL
                                shippingTextArea.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingTextArea.textDirection = View.TEXT_DIRECTION_LTR
                                shippingTextArea.gravity = Gravity.LEFT
                            }
                        }

                        shippingTextArea.typeface = Typeface.createFromAsset(assets, "fonts/" + "Poppins-Regular.ttf")
                        shippingTextArea.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        shippingTextArea.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingTextArea.hint =

                                customCheckoutData.checkout_shipping_fields[i].placeholder
                        } else {
                            shippingTextArea.hint =

                                customCheckoutData.checkout_shipping_fields[i].label
                        }



                        shippingTextArea.setText("")
                        // Setting gravity to TOP replaces the right or left gravity chosen above,
                        // so text starts at the top and the text direction sets its side.
                        shippingTextArea.gravity = Gravity.TOP
                        shippingTextArea.setHintTextColor(Color.parseColor("#BBC3DB"))
                        shippingTextArea.setTextColor(Color.parseColor("#000000"))
                        shippingTextArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        // These settings together make the box start three lines tall, grow to at
                        // most 50 lines, and then scroll inside itself. The IME flag means the
                        // Enter key inserts a newline instead of running an action.
                        shippingTextArea.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        shippingTextArea.setSingleLine(false)
                        shippingTextArea.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                        shippingTextArea.setLines(3)
                        shippingTextArea.maxLines = 50
                        shippingTextArea.isVerticalScrollBarEnabled = true
                        shippingTextArea.movementMethod = ScrollingMovementMethod.getInstance()
                        shippingTextArea.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
                        shippingTextArea.background = null
                        txtLay.addView(shippingTextArea)

                        myLayout.addView(txtLay)




                        // Text areas are added even when disabled, because there is no enabled
                        // check here.
                        lins.addView(myLayout)

                        val view = View(this)
                        view.layoutParams = LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            5
                        )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }
                    }

                    //Heading

                    if (customCheckoutData.checkout_shipping_fields[i].type == "heading") {

                        val myLayout = RelativeLayout(this)
                        val paramsLay =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        paramsLay.setMargins(10, 30, 0, 30)
                        myLayout.layoutParams = paramsLay
                        shippingHeading = TextView(this)
                        when (first) {
                            "ar","fa" -> {
                                shippingHeading.textDirection = View.TEXT_DIRECTION_RTL
                                shippingHeading.gravity = Gravity.RIGHT
                            }
                            else -> {
                                shippingHeading.textDirection = View.TEXT_DIRECTION_LTR
                                shippingHeading.gravity = Gravity.LEFT
                            }
                        }
                        // Headings use the medium weight at 14 sp, so they stand apart from the 12
                        // to 13 sp regular-weight fields.
                        shippingHeading.typeface = Typeface.createFromAsset(assets, "fonts/" + "Poppins-Medium.ttf")
                        shippingHeading.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        if (customCheckoutData.checkout_shipping_fields[i].label!!.isEmpty()) {
                            shippingHeading.text =

                                customCheckoutData.checkout_shipping_fields[i].placeholder

                        } else {
                            shippingHeading.text = customCheckoutData.checkout_shipping_fields[i].label
                            }
                        shippingHeading.setTextColor(Color.parseColor("#000000"))
                        shippingHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                        myLayout.addView(shippingHeading)

                        // Headings are added even when disabled, because there is no enabled check
                        // here.
                        lins.addView(myLayout)

                        val view = View(this)
                        view.layoutParams =
                            LinearLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                5
                            )
                        view.setBackgroundColor(Color.parseColor("#F3F5FC"))
                        if (status == "1") {
                            lins.addView(view)

                        }else{
                            lins.removeAllViews()

                        }
                    }

                }
            }



        } catch (e: Exception) {
        }
    }




}
