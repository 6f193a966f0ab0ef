package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.app.DatePickerDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Handlers for custom checkout shipping fields: a checkbox change listener and a date picker
 * that fills the shipping date field.
 */
class CustomerCustomCheckout: AppCompatActivity(), View.OnClickListener {

    private lateinit var shippingTestingCheckboxString: String
    private lateinit var applicableShippingReq: CustomerShippingRequest
    private var shippingDate: EditText? = null
    private var customCheckoutData: CustomerCheckoutFields? = null
    private lateinit var hashMap: HashMap<String, String>
    private lateinit var progressView: CheckBox


    override fun onClick(v: View?) {

        TODO("Not yet implemented")
    }

    private fun checkhoutShippingFields() {

        // Throws if customCheckoutData has not been set before this runs.
        for ( index in customCheckoutData!!.checkout_shipping_fields.indices) {

               if (customCheckoutData!!.checkout_shipping_fields[index].field_type== "checkbox"){

                   // Every checkbox entry installs its listener on the same view, so only the last
                   // checkbox entry's field_name receives the value.
                   progressView.setOnCheckedChangeListener { buttonView, isChecked ->
                       if (isChecked) {
                           shippingTestingCheckboxString = "1"
                           applicableShippingReq.shipping.key = customCheckoutData!!.checkout_shipping_fields[index].field_name!!
                           applicableShippingReq.shipping.value = shippingTestingCheckboxString.toString()

                           if(customCheckoutData!!.checkout_shipping_fields[index].custom==true){
                               // The map only collects fields flagged custom; a checked box stores
                               // "1" and overwrites any earlier value for that key.
                               hashMap.put(applicableShippingReq.shipping.key, applicableShippingReq.shipping.value)
                           }


                       }    else{
                           shippingTestingCheckboxString = "0"
                           applicableShippingReq.shipping.key = customCheckoutData!!.checkout_shipping_fields[index].field_name!!
                           applicableShippingReq.shipping.value = shippingTestingCheckboxString.toString()

                           if(customCheckoutData!!.checkout_shipping_fields[index].custom==true){
                               // An unchecked box stores "0" rather than removing the key, so the
                               // field is still sent.
                               hashMap.put(applicableShippingReq.shipping.key, applicableShippingReq.shipping.value)
                           }

                       }

                   }

               }

               else if (customCheckoutData!!.checkout_shipping_fields[index].field_type== "date"){

                   // Date fields not marked "visible" get no listener.
                   if (customCheckoutData!!.checkout_shipping_fields[index].visibility=="visible"){

                       // The first click installs the date picker on the shipping date field
                       shippingDate!!.setOnClickListener {

                           // Created once per outer click and shared with the listener below, so
                           // the picker opens on the previously chosen date instead of today.
                           val c = Calendar.getInstance()

                           val dateSetListener =
                                   DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                                       c.set(Calendar.YEAR, year)
                                       // monthOfYear is zero-based, matching Calendar.MONTH, so it
                                       // is stored without adjustment.
                                       c[Calendar.MONTH] = monthOfYear
                                       c[Calendar.DAY_OF_MONTH] = dayOfMonth
                                       val myFormat = "dd MMMM, yyyy"
                                       // Locale.US keeps month names in English whatever the
                                       // device language; the result is text like "05 March,
                                       // 2024".
                                       val sdf = SimpleDateFormat(myFormat, Locale.US)
                                       shippingDate!!.setText(sdf.format(c.time))
                                       applicableShippingReq.shipping.key= customCheckoutData!!.checkout_shipping_fields[index].field_name!!
                                       applicableShippingReq.shipping.value= shippingDate!!.text.toString()

                                       if(customCheckoutData!!.checkout_shipping_fields[index].custom==true){
                                           // Only a non-empty formatted date is stored; the same
                                           // key overwrites its earlier value in the map.
                                           if (shippingDate!!.text.toString() != "") {
                                               hashMap.put(applicableShippingReq.shipping.key, applicableShippingReq.shipping.value)
                                           }
                                       }

                                   }

                           // The first click on the field only replaces this listener, so the
                           // picker opens from the second click onward; every later click reopens
                           // it with the last chosen date.
                           shippingDate!!.setOnClickListener{
                               DatePickerDialog(this, dateSetListener, c[Calendar.YEAR],
                                       c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]).show()
                           }

                       }

                   }
               }
        }
    }




}
