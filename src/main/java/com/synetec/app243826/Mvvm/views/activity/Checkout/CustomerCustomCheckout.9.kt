package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.text.TextUtils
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Activity that builds the custom checkout form at runtime from the server's field list
 * (customCheckoutData) instead of from a fixed layout.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    private lateinit var customCheckoutData : CustomerCheckoutFields
    private lateinit var context: Context
    private lateinit var first: String
    lateinit var rg_conditionBillingEnable:ArrayList<String>
    lateinit var rg_conditionvalue:ArrayList<String>
    lateinit var rg_conditionplacelabel:ArrayList<String>
    lateinit var rg_conditionplaceholder:ArrayList<String>

    private var checkBoxVisible : String? = null
    private var destination : String? = null
    private var countryDisable : Boolean = false
    private var checkbox : CheckBox? = null
    private var textCheckbox : TextView? = null
    private lateinit var checkLinear : RelativeLayout
    private var checkVirtual : Boolean = false
    private lateinit var allBillingEdit: ArrayList<EditText>
    private var billing_FName : String? = null
    private var billing_LName : String? = null
    private var billing_Company : String? = null
    private var billing_Email : String? = null
    private var billing_Phone : String? = null
    private var billing_address_1 : String? = null
    private var billing_address_2 : String? = null
    private var billing_city : String? = null
    private var billing_postcode : String? = null
    private lateinit var billingRadioString: String
    private var billingCountryName : String? = null
    private var billingStateName : String? = null

    lateinit var conditionBillingEnable: ArrayList<String>
    lateinit var conditionBillingFieldName: ArrayList<String>
    lateinit var conditionplaceholder: ArrayList<String>
    lateinit var conditionvalue: ArrayList<String>
    lateinit var conditionplacelabel: ArrayList<String>

    private lateinit var lin : LinearLayout
    private lateinit var billingHeading : TextView
    private lateinit var billingTestingCheckbox : CheckBox
    private lateinit var billingCountryEdittext: EditText
    private lateinit var billingRadioLabel : TextView
    private lateinit var rg : RadioGroup
    private lateinit var billingSelectEditText : EditText
    private lateinit var billingDate : TextView
    private lateinit var billingEditext: EditText
    private lateinit var billingSingleOption : List<String>
    private lateinit var billingMultipleOptions: List<String>
    private lateinit var billingMultiSelectEditetext: EditText
    private lateinit var billingPassword : EditText
    private lateinit var billingTextArea : EditText
    lateinit var countryvalue: ArrayList<String>
    lateinit var countryplacelabel: ArrayList<String>
    lateinit var countryplaceholder: ArrayList<String>
    lateinit var statevaluevalue: ArrayList<String>
    lateinit var stateplacelabel: ArrayList<String>
    lateinit var stateplaceholder: ArrayList<String>

    private lateinit var stateEditText: EditText
    // Billing Layout
    private fun checkhoutBillingFields() {
        val linearHeading = LinearLayout(this)
        val textHeading = TextView(this)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(10,30,10,0)
        linearHeading.setLayoutParams(params)
        textHeading.text = getString(R.string.billingAdd)

        textHeading.setTypeface(
            Typeface.createFromAsset(
                context.getAssets(),
                "fonts/Poppins-SemiBold.ttf"
            )
        )
        textHeading.setTextColor(Color.parseColor("#000000"))

        textHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        linearHeading.addView(textHeading)
        lin.addView(linearHeading)
        // Any exception in the loop, such as a `!!` on a null label or placeholder, is caught
        // here. The remaining fields and the shipping heading are then not added, but the checkbox
        // and destination block after the catch still runs.
        try {
            val checkout_billing_fieldSize = customCheckoutData.checkout_billing_fields.size
            // A field whose type matches none of the branches below adds no view at all. Each
            // branch checks type separately, so only the order of the list decides the order on
            // screen.
            for(position in 0 until checkout_billing_fieldSize){
                Log.e("Posittion",position.toString())
                /** Billing Filed Edit Text**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("text")){

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingEditext = EditText(this)

                    // Text fields treat "ar", "fa" and "iw" as right-to-left. Every other widget
                    // below checks only "ar" and "fa".
                    if(first.equals("ar") || first.equals("fa") || first.equals("iw")){
                        billingEditext.textDirection = View.TEXT_DIRECTION_RTL
                        billingEditext.gravity = Gravity.RIGHT

                    }
                    else{
                        billingEditext.textDirection = View.TEXT_DIRECTION_LTR
                        billingEditext.gravity = Gravity.LEFT

                    }

                    billingEditext.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Regular.ttf"
                        )
                    )
                    billingEditext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingEditext.importantForAccessibility =View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    // Only enabled fields are recorded. allBillingEdit and the five condition
                    // lists grow together, so index i in each refers to the same field. A `!!`
                    // failing part way through can leave the lists different lengths, and that
                    // failure only shows the "Fail" toast.
                    try {
                        if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                            allBillingEdit.add(billingEditext)
                            conditionBillingEnable.add(customCheckoutData.checkout_billing_fields.get(position).enabled!!.toString())
                            conditionBillingFieldName.add(customCheckoutData.checkout_billing_fields.get(position).field_name!!.toString())
                            conditionvalue.add(customCheckoutData.checkout_billing_fields.get(position).required!!.toString())
                            conditionplaceholder.add(customCheckoutData.checkout_billing_fields.get(position).placeholder!!.toString())
                            conditionplacelabel.add(customCheckoutData.checkout_billing_fields.get(position).label!!.toString())
                        }
                        Log.e("Demeee",conditionvalue.toString())
                        Log.e("Demeee1",conditionplaceholder.toString())
                    }catch (e : Exception){
                        Toast.makeText(this,"Fail", Toast.LENGTH_LONG).show()
                    }

                    // Hint fallback order: the label, else the placeholder, else a built-in string
                    // chosen by field_name. A field_name not listed here gets no hint.
                    if((customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0) && (customCheckoutData.checkout_billing_fields.get(position).placeholder!!.length == 0)){
                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_first_name")){
                            billingEditext.hint = getString(R.string.userFullFName)
                        }
                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_last_name")){
                            billingEditext.hint = getString(R.string.userFullLName)
                        }


                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_company")){
                            billingEditext.hint = getString(R.string.companyOption)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_address_1")){
                            billingEditext.hint = getString(R.string.addressLine1)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_address_2")){
                            billingEditext.hint = getString(R.string.addressLin2)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_city")){
                            billingEditext.hint = getString(R.string.city)


                        }


                        // Postcodes are typed with the capital-letters flag, since many postcodes
                        // contain letters.
                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_postcode")){
                            billingEditext.hint = getString(R.string.zipCode)
                            billingEditext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_phone")){
                            billingEditext.hint = getString(R.string.Phone)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_email")){
                            billingEditext.hint = getString(R.string.email)
                        }

                    } else {


                        if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                            billingEditext.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                            Log.e("toString", customCheckoutData.checkout_billing_fields.get(position).label!!.toString())
                        }

                        else {
                            billingEditext.hint = customCheckoutData.checkout_billing_fields.get(position).label
                        }


                    }

                    // Guest checkout prefills the saved billing details
                    if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_first_name")){
                            billingEditext.setText(billing_FName)
                        }
                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_last_name")){
                            billingEditext.setText(billing_LName)
                        }


                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_company")){
                            billingEditext.setText(billing_Company)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_address_1")){
                            billingEditext.setText(billing_address_1)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_address_2")){
                            billingEditext.setText(billing_address_2)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_city")){
                            billingEditext.setText(billing_city)
                        }


                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_postcode")){
                            billingEditext.setText(billing_postcode)
                            billingEditext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_phone")){
                            billingEditext.setText(billing_Phone)
                        }

                        if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_email")){
                            billingEditext.setText(billing_Email)
                        }

                    }else{
                        billingEditext.setText("")
                    }
                    billingEditext.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingEditext.setTextColor(Color.parseColor("#000000"))
                    billingEditext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

                    // An autocomplete of "tel" replaces any input type set earlier, including the
                    // postcode one, with the phone keypad.
                    if(customCheckoutData.checkout_billing_fields.get(position).autocomplete == "tel"){
                        billingEditext.inputType = InputType.TYPE_CLASS_PHONE
                    }

                    billingEditext.setBackground(null)
                    textInputBilling.addView(billingEditext)
                    try {
                        billingEditext.hint.toString()
                    }catch (e : Exception){

                    }

                    rel.addView(textInputBilling)
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    // A disabled text field is still built and its values are read above, but the
                    // row and the divider are not attached to lin.
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                        lin.addView(line)
                    }

                }
                /** **/

                /** Billing Country Edit text **/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("country")){

                    // Country rows exist only when enabled, so countryvalue, countryplacelabel and
                    // countryplaceholder hold enabled country fields only.
                    if( customCheckoutData.checkout_billing_fields.get(position).enabled == true){

                        val rel = RelativeLayout(this)
                        val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        reparams.setMargins(0,30,0,0)
                        rel.setLayoutParams(reparams)
                        val textInputBilling = TextInputLayout(this)
                        val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textInputBilling.setLayoutParams(textInputParam)
                        textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                        billingCountryEdittext = EditText(this)

                        if(first.equals("ar") || first.equals("fa")){
                            billingCountryEdittext.textDirection = View.TEXT_DIRECTION_RTL
                            billingCountryEdittext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange, 0, 0, 0)
                            billingCountryEdittext.gravity = Gravity.RIGHT

                        } else{
                            billingCountryEdittext.textDirection = View.TEXT_DIRECTION_LTR
                            billingCountryEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downnn_orange, 0)
                            billingCountryEdittext.gravity = Gravity.LEFT

                        }

                        billingCountryEdittext.setTypeface(
                            Typeface.createFromAsset(
                                context.getAssets(),
                                "fonts/Poppins-Light.ttf"
                            )
                        )

                        billingCountryEdittext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        billingCountryEdittext.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        countryvalue.add(customCheckoutData.checkout_billing_fields.get(position).required!!.toString())
                        countryplacelabel.add(customCheckoutData.checkout_billing_fields.get(position).label!!)
                        countryplaceholder.add(customCheckoutData.checkout_billing_fields.get(position).placeholder!!)


                        if((customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0) && (customCheckoutData.checkout_billing_fields.get(position).placeholder!!.length == 0)){
                            billingCountryEdittext.hint = getString(R.string.country)
                        } else {

                            if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                                billingCountryEdittext.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                            }

                            else {
                                billingCountryEdittext.hint = customCheckoutData.checkout_billing_fields.get(position).label
                            }


                        }


                        if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                            if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_country")){
                                billingCountryEdittext.setText(billingCountryName)
                            }
                        }else{
                            billingCountryEdittext.setText("")
                        }


                        // Not focusable, so a tap fires the click listener and opens the picker
                        // instead of the keyboard.
                        billingCountryEdittext.isFocusable = false
                        billingCountryEdittext.setHintTextColor(Color.parseColor("#BBC3DB"))
                        billingCountryEdittext.setTextColor(Color.parseColor("#000000"))
                        billingCountryEdittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        billingCountryEdittext.setBackground(null)
                        textInputBilling.addView(billingCountryEdittext)
                        rel.addView(textInputBilling)
                        if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                            lin.addView(rel)
                        }
                        val line = View(this)
                        val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                        line.setLayoutParams(lineParams)
                        line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                        lin.addView(line)

                        // The stored value is cleared before picking, so the old country is not
                        // kept if the picker is cancelled.
                        billingCountryEdittext.setOnClickListener {
                            customCheckoutData.checkout_billing_fields.get(position).value = ""
                            var checkBilling = false
                            var conditionBillingField = false
                            // conditionBillingField ends true only when every entry is "true". The
                            // picker below therefore opens only when the list is empty or holds
                            // some other entry.
                            if(conditionBillingEnable!!.isNotEmpty()) {
                                val size = conditionBillingEnable!!.size
                                for(i in 0 until size){
                                    if (conditionBillingEnable!!.get(i).equals("true")) {
                                        conditionBillingField = true
                                    } else {
                                        conditionBillingField = false
                                        checkBilling = conditionBillingField
                                        break
                                    }
                                }
                            }
                            if(conditionBillingField == false){
                                if(checkBilling == false){
                                    if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_country")){
                                        if(first.equals("ar") || first.equals("fa")){
                                            // Both branches start the same picker. Request code 1
                                            // identifies a country result, and CustomBilling 0
                                            // marks it as a billing pick.
                                            val i = Intent(this, CounteryListShowCustomCheckout::class.java)
                                            val mArgs = Bundle()
                                            mArgs.putInt("Position",position)
                                            mArgs.putInt("CustomBilling",0)
                                            mArgs.putString("CustomShipping","")
                                            i.putExtras(mArgs)
                                            startActivityForResult(i,1)
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                        } else{
                                            val i = Intent(this, CounteryListShowCustomCheckout::class.java)
                                            val mArgs = Bundle()
                                            mArgs.putInt("Position",position)
                                            mArgs.putInt("CustomBilling",0)
                                            mArgs.putString("CustomShipping","")
                                            i.putExtras(mArgs)
                                            startActivityForResult(i,1)
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                /** **/

                /** Billing State Edit text **/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("state")){
                    if( customCheckoutData.checkout_billing_fields.get(position).enabled == true){

                        val rel = RelativeLayout(this)
                        val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        reparams.setMargins(0,30,0,0)
                        rel.setLayoutParams(reparams)
                        val textInputBilling = TextInputLayout(this)
                        val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textInputBilling.setLayoutParams(textInputParam)
                        textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                        stateEditText = EditText(this)

                        if(first.equals("ar") || first.equals("fa")){
                            stateEditText.textDirection = View.TEXT_DIRECTION_RTL
                            stateEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange, 0, 0, 0)
                            stateEditText.gravity = Gravity.RIGHT

                        } else{
                            stateEditText.textDirection = View.TEXT_DIRECTION_LTR
                            stateEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downnn_orange, 0)
                            stateEditText.gravity = Gravity.LEFT

                        }

                        stateEditText.setTypeface(
                            Typeface.createFromAsset(
                                context.getAssets(),
                                "fonts/Poppins-Light.ttf"
                            )
                        )

                        stateEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        stateEditText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                        statevaluevalue.add(customCheckoutData.checkout_billing_fields.get(position).required!!.toString())
                        stateplacelabel.add(customCheckoutData.checkout_billing_fields.get(position).label!!)
                        stateplaceholder.add(customCheckoutData.checkout_billing_fields.get(position).placeholder!!)

                        if((customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0) && (customCheckoutData.checkout_billing_fields.get(position).placeholder!!.length == 0)){
                            stateEditText.hint = getString(R.string.state)
                        } else {

                            if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                                stateEditText.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                            }

                            else {
                                stateEditText.hint = customCheckoutData.checkout_billing_fields.get(position).label
                            }


                        }


                        if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                            if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_state")){
                                stateEditText.setText(billingStateName)
                            }
                        }else{
                            stateEditText.setText("")
                        }


                        stateEditText.setHintTextColor(Color.parseColor("#BBC3DB"))
                        stateEditText.setTextColor(Color.parseColor("#000000"))
                        stateEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        stateEditText.setBackground(null)
                        textInputBilling.addView(stateEditText)
                        rel.addView(textInputBilling)
                        if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                            lin.addView(rel)
                        }
                        val line = View(this)
                        val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                        line.setLayoutParams(lineParams)
                        line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                        lin.addView(line)

                        // State picking depends on the country code saved in shared preferences,
                        // so a country must already be chosen. An empty code opens nothing.
                        stateEditText.setOnClickListener {
                            var countryCode = ""
                            customCheckoutData.checkout_billing_fields.get(position).value = ""
                            var checkBilling = false
                            var conditionBillingField = false
                            if(conditionBillingEnable!!.isNotEmpty()){
                                getApplicableShippingReq().billing.state == ""
                                if(NewSharedPreference.getInstance().getString(Constants.COUNTRY_CODE) != ""){
                                    // For "CN" a snackbar message is shown instead of the state
                                    // list.
                                    if(NewSharedPreference.getInstance().getString(Constants.COUNTRY_CODE).equals("CN")){
                                        customInAppSnackBar(context, binding.main, getString(R.string.countryChina))
                                    }else{
                                        if(conditionBillingEnable!!.isNotEmpty()){
                                            val size = conditionBillingEnable!!.size
                                            for(i in 0 until size){
                                                if (conditionBillingEnable!!.get(i).equals("true")) {
                                                    conditionBillingField = true
                                                } else {
                                                    conditionBillingField = false
                                                    checkBilling = conditionBillingField
                                                    break
                                                }
                                            }
                                        }
                                        if(conditionBillingField == false){
                                            if(checkBilling == false){
                                                if(customCheckoutData.checkout_billing_fields.get(position).field_name.equals("billing_state")){
                                                    if(Language.isRTL(countryCode)){
                                                        // All three branches open the same list with request
                                                        // code 2 and pass the saved country code as
                                                        // "CodeCountry".
                                                        val i = Intent(this, StateListShowCustomCheckout::class.java)
                                                        val mArgs = Bundle()
                                                        mArgs.putInt("Position",position)
                                                        mArgs.putInt("CustomBilling",0)
                                                        mArgs.putString("CustomShipping","")
                                                        mArgs.putString("CodeCountry",NewSharedPreference.getInstance().getString(Constants.COUNTRY_CODE))
                                                        i.putExtras(mArgs)
                                                        startActivityForResult(i,2)
                                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                                                    }
                                                    else if(checkStatePostcodeDD(NewSharedPreference.getInstance().getString(Constants.COUNTRY_CODE))){

                                                        val i = Intent(this, StateListShowCustomCheckout::class.java)
                                                        val mArgs = Bundle()
                                                        mArgs.putInt("Position",position)
                                                        mArgs.putInt("CustomBilling",0)
                                                        mArgs.putString("CustomShipping","")
                                                        mArgs.putString("CodeCountry",NewSharedPreference.getInstance().getString(Constants.COUNTRY_CODE))
                                                        i.putExtras(mArgs)
                                                        startActivityForResult(i,2)
                                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                                                    }
                                                    else {

                                                        val i = Intent(this, StateListShowCustomCheckout::class.java)
                                                        val mArgs = Bundle()
                                                        mArgs.putInt("Position",position)
                                                        mArgs.putInt("CustomBilling",0)
                                                        mArgs.putString("CustomShipping","")
                                                        mArgs.putString("CodeCountry",NewSharedPreference.getInstance().getString(Constants.COUNTRY_CODE))
                                                        i.putExtras(mArgs)
                                                        startActivityForResult(i,2)
                                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                                    }
                                                }
                                            }
                                        }


                                    }

                                }
                            }

                        }
                    }
                }
                /** **/

                /** Billing MultiSelect field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("multiselect")){
                    // The options of a multiselect field are cast to List<String>. Options of any
                    // other type throw here, and the outer catch stops the loop.
                    billingMultipleOptions = customCheckoutData.checkout_billing_fields.get(position).options as List<String>

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingMultiSelectEditetext = EditText(this)

                    // The arrow sits on the opposite side from the select, country and state rows:
                    // right for RTL and left otherwise.
                    if(first.equals("ar") || first.equals("fa")){
                        billingMultiSelectEditetext.textDirection = View.TEXT_DIRECTION_RTL
                        billingMultiSelectEditetext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downnn_orange, 0)
                        billingMultiSelectEditetext.gravity = Gravity.RIGHT

                    } else{
                        billingMultiSelectEditetext.textDirection = View.TEXT_DIRECTION_LTR
                        billingMultiSelectEditetext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange, 0, 0, 0)
                        billingMultiSelectEditetext.gravity = Gravity.LEFT

                    }

                    billingMultiSelectEditetext.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )

                    billingMultiSelectEditetext.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingMultiSelectEditetext.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingMultiSelectEditetext.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingMultiSelectEditetext.hint = customCheckoutData.checkout_billing_fields.get(position).label
                    }


                    billingMultiSelectEditetext.setText("")


                    billingMultiSelectEditetext.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingMultiSelectEditetext.setTextColor(Color.parseColor("#000000"))
                    billingMultiSelectEditetext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // Not focusable, so taps open the bottom sheet rather than the keyboard.
                    billingMultiSelectEditetext.isFocusable = false
                    billingMultiSelectEditetext.setBackground(null)
                    textInputBilling.addView(billingMultiSelectEditetext)
                    rel.addView(textInputBilling)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                    billingMultiSelectEditetext.setOnClickListener {
                        customCheckoutData.checkout_billing_fields.get(position).value = ""
                        var checkBilling = false
                        var conditionBillingField = false
                        if(conditionBillingEnable!!.isNotEmpty()) {
                            val size = conditionBillingEnable!!.size
                            for(i in 0 until size){
                                if (conditionBillingEnable!!.get(i).equals("true")) {
                                    conditionBillingField = true
                                } else {
                                    conditionBillingField = false
                                    checkBilling = conditionBillingField
                                    break
                                }
                            }
                        }
                        if(conditionBillingField == false){
                            if (checkBilling == false){
                                // The chosen items are joined with commas; for example ["Red",
                                // "Blue"] becomes "Red,Blue". An empty choice stores "".
                                BottomSheetDialog(context,billingMultipleOptions, customCheckoutData.checkout_billing_fields.get(position).placeholder)  { position_operations, s, stringList ->
                                    if (stringList.isEmpty()){
                                        billingMultiSelectEditetext.setText("");
                                        customCheckoutData.customcheckoutFieldChildBilling.value = ""
                                        getApplicableShippingReq().billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                                        getApplicableShippingReq().billing.value = customCheckoutData.customcheckoutFieldChildBilling.value
                                    }
                                    else{
                                        val str = TextUtils.join(",", stringList)
                                        billingMultiSelectEditetext.setText(str)
                                        customCheckoutData.customcheckoutFieldChildBilling.value = str.toString()
                                        getApplicableShippingReq().billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                                        getApplicableShippingReq().billing.value = customCheckoutData.customcheckoutFieldChildBilling.value
                                    }

                                    // billing_company is never put in the map. A value goes in
                                    // only when the key, the value and
                                    // customcheckoutFieldChildBilling.key are all non-empty.
                                    if(getApplicableShippingReq().billing.key.equals("billing_company") == false && getApplicableShippingReq().billing.key.equals("") == false){
                                        if (customCheckoutData.customcheckoutFieldChildBilling.value.toString() != "" && getApplicableShippingReq().billing.key != "" && customCheckoutData.customcheckoutFieldChildBilling.key != ""){
                                            getHashMap().put(getApplicableShippingReq().billing.key, getApplicableShippingReq().billing.value)
                                        }
                                    }
                                }.show()
                            }
                        }

                    }

                }
                /** **/

                /** Billing Select field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("select")){
                    Log.e("SelectPosition",position.toString())
                    // Stored in a field that the next select entry overwrites, so it always holds
                    // the last select's options.
                    billingSingleOption = customCheckoutData.checkout_billing_fields.get(position).options as List<String>

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingSelectEditText = EditText(this)
                    if(first.equals("ar") || first.equals("fa")){
                        billingSelectEditText.textDirection = View.TEXT_DIRECTION_RTL
                        billingSelectEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downnn_orange, 0, 0, 0)
                        billingSelectEditText.gravity = Gravity.RIGHT

                    } else{
                        billingSelectEditText.textDirection = View.TEXT_DIRECTION_LTR
                        billingSelectEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downnn_orange, 0)
                        billingSelectEditText.gravity = Gravity.LEFT

                    }
                    billingSelectEditText.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )

                    billingSelectEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingSelectEditText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingSelectEditText.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder!!
                    }

                    else {
                        billingSelectEditText.hint = customCheckoutData.checkout_billing_fields.get(position).label!!
                    }
                    billingSelectEditText.setText("")


                    billingSelectEditText.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingSelectEditText.setTextColor(Color.parseColor("#000000"))
                    billingSelectEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingSelectEditText.isFocusable = false
                    billingSelectEditText.setBackground(null)
                    textInputBilling.addView(billingSelectEditText)
                    rel.addView(textInputBilling)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                    billingSelectEditText.setOnClickListener {
                        customCheckoutData.checkout_billing_fields.get(position).value = ""
                        var checkBilling = false
                        var conditionBillingField = false
                        if(conditionBillingEnable!!.isNotEmpty()) {
                            val size = conditionBillingEnable!!.size
                            for(i in 0 until size){
                                if (conditionBillingEnable!!.get(i).equals("true")) {
                                    conditionBillingField = true
                                } else {
                                    conditionBillingField = false
                                    checkBilling = conditionBillingField
                                    break
                                }
                            }
                        }
                        if(conditionBillingField == false) {
                            if(checkBilling == false){

                                // The picker title is the placeholder, or the label when the
                                // placeholder is empty. Request code 3 marks a select result, and
                                // CustomBilling 1 separates it from the country and state picks.
                                if(customCheckoutData.checkout_billing_fields.get(position).placeholder!!.length == 0){

                                    val intent = Intent(this, BillingRadioLabelShowCustomCheckout::class.java)
                                    val myArgs =Bundle()
                                    myArgs.putInt("Position",position)
                                    myArgs.putString("TitleBilling",customCheckoutData.checkout_billing_fields.get(position).label)
                                    myArgs.putInt("CustomBilling",1)
                                    myArgs.putString("CustomShipping","")
                                    // The options must be an ArrayList of Parcelable to pass in
                                    // the Bundle. Any other list type throws ClassCastException.
                                    myArgs.putParcelableArrayList("BillingList",customCheckoutData.checkout_billing_fields.get(position).options as ArrayList<out Parcelable>?)
                                    intent.putExtras(myArgs)
                                    startActivityForResult(intent,3)
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                                } else{

                                    val intent = Intent(this, BillingRadioLabelShowCustomCheckout::class.java)
                                    val myArgs =Bundle()
                                    myArgs.putInt("Position",position)
                                    myArgs.putString("TitleBilling",customCheckoutData.checkout_billing_fields.get(position).placeholder)
                                    myArgs.putInt("CustomBilling",1)
                                    myArgs.putString("CustomShipping","")
                                    myArgs.putParcelableArrayList("BillingList",customCheckoutData.checkout_billing_fields.get(position).options as ArrayList<out Parcelable>?)
                                    intent.putExtras(myArgs)
                                    startActivityForResult(intent,3)
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                }
                            }
                        }
                    }
                }
                /** **/

                /** Billing Radio Field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("radio")) {

                    val linearTextt = LinearLayout(this)
                    linearTextt.setOrientation(LinearLayout.VERTICAL)
                    val paramsTextt = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT
                    )
                    paramsTextt.setMargins(20, 100, 20, 40)
                    linearTextt.setLayoutParams(paramsTextt)
                    billingRadioLabel = TextView(this)

                    if (first.equals("ar") || first.equals("fa")){
                        billingRadioLabel.textDirection = View.TEXT_DIRECTION_RTL
                        billingRadioLabel.gravity = Gravity.RIGHT

                    } else{
                        billingRadioLabel.textDirection= View.TEXT_DIRECTION_LTR
                        billingRadioLabel.gravity = Gravity.LEFT

                    }
                    billingRadioLabel.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-SemiBold.ttf"
                        )
                    )
                    // Unlike the other fields, radio prefers the placeholder and falls back to the
                    // label.
                    if(customCheckoutData.checkout_billing_fields.get(position).placeholder!!.length == 0){
                        billingRadioLabel.text = customCheckoutData.checkout_billing_fields.get(position).label
                    } else{
                        billingRadioLabel.text = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    // The rg_ lists record every radio field, enabled or not. Values are stored
                    // through toString(), so null becomes "null".
                    rg_conditionBillingEnable.add(customCheckoutData.checkout_billing_fields.get(position).enabled.toString())
                    rg_conditionvalue.add(customCheckoutData.checkout_billing_fields.get(position).required.toString())
                    rg_conditionplacelabel.add(customCheckoutData.checkout_billing_fields.get(position).label.toString())
                    rg_conditionplaceholder.add(customCheckoutData.checkout_billing_fields.get(position).placeholder.toString())

                    billingRadioLabel.setTextColor(Color.parseColor("#000000"))
                    billingRadioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
                    linearTextt.addView(billingRadioLabel)
                    // One slot per option, all filled in the loop below.
                    val rgs = arrayOfNulls<RadioButton>(customCheckoutData.checkout_billing_fields.get(position).options!!.size)
                    rg = RadioGroup(this) //create the RadioGroup
                    linearTextt.setOrientation(LinearLayout.VERTICAL)
                    val paramss = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT)
                    paramss.setMargins(0,0,0,0)
                    rg.setLayoutParams(paramss)
                    rg.orientation = RadioGroup.VERTICAL
                    customCheckoutData.checkout_billing_fields.get(position).options!!.forEachIndexed { index, s ->
                        rgs[index] = RadioButton(this)
                        rgs[index]!!.text = customCheckoutData.checkout_billing_fields.get(position).options!!.get(index)!!.toString()
                        val typeface = Typeface.createFromAsset(
                            assets,
                            "fonts/Poppins-Regular.ttf"
                        )
                        rgs[index]!!.typeface = typeface
                        // Ids start at 100 so they stay clear of the default ids; for example,
                        // three options get ids 100, 101 and 102. The id is used only through
                        // findViewById in the listener.
                        rgs[index]!!.id = index+100
                        rgs[index]!!.minHeight = 120
                        rgs[index]!!.layoutParams = paramss
                        // Right-to-left layout puts the button after the text in every language.
                        rgs[index]!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        rgs[index]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP,13F)

                        rg.addView(rgs[index])
                        //the RadioButtons are added to the radioGroup instead of the layout
                    }
                    linearTextt.addView(rg)//you add the whole RadioGroup to the layout
                    rg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) { // This will get the radiobutton in the radiogroup that is checked
                            // checkedId is -1 when the group is cleared. billingRadioString then
                            // keeps its previous text, and is sent again below.
                            if (checkedId != -1)
                            {
                                val radio: RadioButton = findViewById(checkedId!!)
                                billingRadioString = radio!!.text.toString()
                                Log.e("BillingRadioString",billingRadioString)
                            }
                            else
                            {
                                Log.e("BillingRadioString","Nothing")
                            }
                            getApplicableShippingReq().billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                            getApplicableShippingReq().billing.value = billingRadioString.toString()
                            // Only custom fields with a non-empty choice go into the map. Standard
                            // fields only update the shared billing key and value.
                            if(customCheckoutData.checkout_billing_fields.get(position).custom == true && billingRadioString.toString() != ""){
                                getHashMap().put(getApplicableShippingReq().billing.key, getApplicableShippingReq().billing.value)
                            }
                        }
                    })
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(linearTextt)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin.addView(line)
                }
                /** **/

                /** Billing Checkbox Field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("checkbox")){
                    val linCheckbox = LinearLayout(this)
                    val paramsCheckbox = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    paramsCheckbox.setMargins(0, 20, 20, 20)
                    linCheckbox.setLayoutParams(paramsCheckbox)
                    billingTestingCheckbox = AppCompatCheckBox(this)

                    if(first.equals("ar") || first.equals("fa")){
                        billingTestingCheckbox.layoutDirection  = View.LAYOUT_DIRECTION_RTL
                        billingTestingCheckbox.gravity = Gravity.RIGHT

                    } else{
                        billingTestingCheckbox.layoutDirection  = View.LAYOUT_DIRECTION_LTR
                        billingTestingCheckbox.gravity = Gravity.RIGHT


                    }
                    billingTestingCheckbox.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                    val typeface_start = Typeface.createFromAsset(
                        assets,
                        "fonts/Poppins-Light.ttf"
                    )

                    billingTestingCheckbox.setTypeface(typeface_start)
                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingTestingCheckbox.text = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    } else{
                        billingTestingCheckbox.text = customCheckoutData.checkout_billing_fields.get(position).label
                    }
                    billingTestingCheckbox.setTextColor(Color.parseColor("#000000"))
                    billingTestingCheckbox.setButtonDrawable(R.drawable.start_checkox)
                    billingTestingCheckbox.setPadding(40, 0, 20, 0)
                    billingTestingCheckbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    billingTestingCheckbox.setGravity(Gravity.CENTER_VERTICAL);
                    linCheckbox.addView(billingTestingCheckbox)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(linCheckbox)
                    }

                    // Both states are recorded as "true" or "false", so unchecking overwrites an
                    // earlier "true" in the map for custom fields.
                    billingTestingCheckbox.setOnCheckedChangeListener { compoundButton, isChecked ->
                        if (isChecked) {
                            getApplicableShippingReq().billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                            getApplicableShippingReq().billing.value = isChecked.toString()
                            if(customCheckoutData.checkout_billing_fields.get(position).custom == true && billingTestingCheckbox.text.toString() != ""){
                                getHashMap().put(getApplicableShippingReq().billing.key, getApplicableShippingReq().billing.value)
                            }
                        } else{
                            getApplicableShippingReq().billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                            getApplicableShippingReq().billing.value = isChecked.toString()
                            if(customCheckoutData.checkout_billing_fields.get(position).custom == true && billingTestingCheckbox.text.toString() != ""){
                                getHashMap().put(getApplicableShippingReq().billing.key, getApplicableShippingReq().billing.value)
                            }
                        }
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))
                    lin.addView(line)
                }
                /** **/

                /** Billing Date field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("date")){

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingDate = EditText(this)

                    if(first.equals("ar") || first.equals("fa")){
                        billingDate.textDirection = View.TEXT_DIRECTION_RTL
                        billingDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calendar, 0, 0, 0)
                        billingDate.gravity = Gravity.RIGHT

                    } else{
                        billingDate.textDirection = View.TEXT_DIRECTION_LTR
                        billingDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.calendar, 0)
                        billingDate.gravity = Gravity.LEFT

                    }

                    billingDate.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )

                    billingDate.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingDate.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingDate.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingDate.hint = customCheckoutData.checkout_billing_fields.get(position).label
                    }


                    billingDate.setText("")


                    billingDate.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingDate.setTextColor(Color.parseColor("#000000"))
                    billingDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    billingDate.isFocusable = false
                    billingDate.setBackground(null)
                    textInputBilling.addView(billingDate)
                    rel.addView(textInputBilling)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                    billingDate.setOnClickListener {
                        customCheckoutData.checkout_billing_fields.get(position).value = ""
                        val cal = Calendar.getInstance()

                        // DatePickerDialog gives a zero-based month, the same convention as
                        // Calendar.MONTH, so it is set without adjustment.
                        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            cal.set(Calendar.YEAR, year)
                            cal.set(Calendar.MONTH, monthOfYear)
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                            val myFormat = "yyyy-MM-dd"
                            // Locale.US keeps the digits and separators fixed, giving yyyy-MM-dd
                            // whatever the device language.
                            val sdf = SimpleDateFormat(myFormat, Locale.US)
                            billingDate.setText(sdf.format(cal.getTime()))
                            // Only custom fields send the date to the map.
                            if(customCheckoutData.checkout_billing_fields.get(position).custom == true && billingDate.text.toString() != ""){
                                getApplicableShippingReq().billing.key = customCheckoutData.checkout_billing_fields.get(position).field_name!!
                                getApplicableShippingReq().billing.value = billingDate.text.toString()
                                getHashMap().put(getApplicableShippingReq().billing.key, getApplicableShippingReq().billing.value)
                            }

                        }
                        // Opens at the current date, because cal is created fresh on each tap.
                        DatePickerDialog(
                            this@CustomerCustomCheckout, dateSetListener,
                            // set DatePickerDialog to point to today's date when it loads up
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH),
                        ).show()
                    }
                }

                /** **/

                /** Billing Password Field **/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("password")){

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    textInputBilling.setTypeface(
                        Typeface.createFromAsset(
                            getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )
                    billingPassword = EditText(this)

                    if(first.equals("ar") || first.equals("fa")){
                        billingPassword.textDirection = View.TEXT_DIRECTION_RTL
                        billingPassword.gravity = Gravity.RIGHT

                    } else{
                        billingPassword.textDirection = View.TEXT_DIRECTION_LTR
                        billingPassword.gravity = Gravity.LEFT

                    }

                    billingPassword.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )

                    billingPassword.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    billingPassword.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingPassword.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingPassword.hint = customCheckoutData.checkout_billing_fields.get(position).label
                    }


                    billingPassword.setText("")


                    billingPassword.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingPassword.setTextColor(Color.parseColor("#000000"))
                    billingPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // The password variation must be combined with TYPE_CLASS_TEXT to mask the
                    // input.
                    billingPassword.inputType= InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    // Setting the input type can reset the typeface, so the font is applied again
                    // afterwards.
                    billingPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Light.ttf"))
                    billingPassword.setBackground(null)
                    textInputBilling.addView(billingPassword)
                    rel.addView(textInputBilling)
                    if(customCheckoutData.checkout_billing_fields.get(position).enabled == true){
                        lin.addView(rel)
                    }
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)
                }
                /** **/

                /** Billing TextArea Field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("textarea")){

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(0,30,0,0)
                    rel.setLayoutParams(reparams)
                    val textInputBilling = TextInputLayout(this)
                    val textInputParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textInputBilling.setLayoutParams(textInputParam)
                    textInputBilling.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#BBC3DB")))
                    billingTextArea = EditText(this)

                    if(first.equals("ar") || first.equals("fa")){
                        billingTextArea.textDirection = View.TEXT_DIRECTION_RTL
                        billingTextArea.gravity = Gravity.RIGHT

                    } else{
                        billingTextArea.textDirection = View.TEXT_DIRECTION_LTR
                        billingTextArea.gravity = Gravity.LEFT

                    }

                    billingTextArea.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Light.ttf"
                        )
                    )
                    billingTextArea.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingTextArea.hint = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingTextArea.hint = customCheckoutData.checkout_billing_fields.get(position).label
                    }
                    billingTextArea.setText("")

                    billingTextArea.gravity = Gravity.TOP
                    billingTextArea.setHintTextColor(Color.parseColor("#BBC3DB"))
                    billingTextArea.setTextColor(Color.parseColor("#000000"))
                    billingTextArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

                    // Multi-line input with no enter action, so Enter inserts a newline. The field
                    // shows 3 lines and scrolls inside itself up to 50.
                    billingTextArea.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                    billingTextArea.setSingleLine(false)
                    billingTextArea.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION)
                    billingTextArea.setLines(3)
                    billingTextArea.setMaxLines(50)
                    billingTextArea.setVerticalScrollBarEnabled(true)
                    billingTextArea.setMovementMethod(ScrollingMovementMethod.getInstance())
                    billingTextArea.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
                    billingTextArea.setBackground(null)
                    textInputBilling.addView(billingTextArea)
                    rel.addView(textInputBilling)
                    // Textarea and heading rows are added whether or not the field is enabled.
                    lin.addView(rel)
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                }
                /** **/

                /** Billing Heading Field**/
                if(customCheckoutData.checkout_billing_fields.get(position).type.equals("heading")){

                    val rel = RelativeLayout(this)
                    val reparams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    reparams.setMargins(10,30,0,30)
                    rel.setLayoutParams(reparams)
                    billingHeading = TextView(this)
                    if(first.equals("ar") || first.equals("fa")){
                        billingHeading.textDirection = View.TEXT_DIRECTION_RTL
                        billingHeading.gravity = Gravity.RIGHT

                    } else{
                        billingHeading.textDirection = View.TEXT_DIRECTION_LTR
                        billingHeading.gravity = Gravity.LEFT

                    }
                    billingHeading.setTypeface(
                        Typeface.createFromAsset(
                            context.getAssets(),
                            "fonts/Poppins-Medium.ttf"
                        )
                    )
                    if(customCheckoutData.checkout_billing_fields.get(position).label!!.length == 0){
                        billingHeading.text = customCheckoutData.checkout_billing_fields.get(position).placeholder
                    }

                    else {
                        billingHeading.text = customCheckoutData.checkout_billing_fields.get(position).label
                    }

                    billingHeading.setTextColor(Color.parseColor("#000000"))
                    billingHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    rel.addView(billingHeading)
                    lin.addView(rel)
                    val line = View(this)
                    val lineParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5)
                    line.setLayoutParams(lineParams)
                    line.setBackgroundColor(Color.parseColor("#F3F5FC"))

                    lin.addView(line)

                }
                /** **/
            }

            // Shipping Heading
            val linearShipping = LinearLayout(this)
            View(this)
            val textShipping = TextView(this)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(10,40,10,0)
            linearShipping.setLayoutParams(params)
            textShipping.text = getString(R.string.shippinAdd)

            textShipping.setTypeface(
                Typeface.createFromAsset(
                    context.getAssets(),
                    "fonts/Poppins-SemiBold.ttf"
                )
            )
            textShipping.setTextColor(Color.parseColor("#000000"))

            textShipping.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            linearShipping.addView(textShipping)
            lin.addView(linearShipping)

        } catch (ex: Exception){

        }

        // checkBoxVisible starts null and is not "1", so the first call adds the "same address"
        // row. Once it is set to "1" below, later calls skip it.
        if (!checkBoxVisible.equals("1")) {
            checkLinear.addView(checkbox)
            checkLinear.addView(textCheckbox)
            lin.addView(checkLinear)
        }
        // A billing_only destination, a virtual order or a disabled country hides the row. A
        // shipping destination pre-checks it and builds the shipping fields. Billing only marks
        // the row as shown.
        if (destination.equals("billing_only") || checkVirtual || countryDisable) {
            checkBoxVisible = "1"
            checkLinear.visibility = View.GONE
        } else if (destination.equals("shipping")) {
            checkBoxVisible = "0"
            checkbox!!.isChecked = true
            checkhoutShippingFields("1")
        } else if (destination.equals("billing")) {
            checkBoxVisible = "0"
        }
    }
}
