package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.CustomerShippingRequest
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.R
import java.util.ArrayList

// Checkout screen: reads the billing and shipping form fields, resolves state and
// country codes, and starts the next checkout step.
class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Flags here are kept as the strings "0" and "1" and compared as text, not as booleans.
     */
    private var isFirstStep = "0"
    private var shippingAddressParentLay: LinearLayout? = null
    private var checkVirtual = false
    private var manage_method = false
    private var countryDisable = false
    private var userId = ""
    private var sendingShippingCoountryCode = ""
    private var billingStateCodes = ""
    private var sendingBillingCountryCode = ""
    private var shippingStateCode = ""
    /**
     * When this is "1", signed-in users skip the shipping-fields screen.
     */
    private var _sippingDisable="0"
    private var mprogress: Progress? = null

    /**
     * A single request object is reused and changed in place on each proceed click, and it is
     * serialized into the bundle at launch.
     */
    private val applicableShippingReq=CustomerShippingRequest()

    private var selectedBillingCountry: View? = null
    private var selectedShippingCountry: View? = null

    private var selectedBillingState: View? = null
    private var selectedShippingState: View? = null
    /**
     * These lateinit lists must be assigned before the proceed button is clicked. Reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>

    companion object {
        // Both arguments may be null. A null context starts nothing, and a null bundle is stored
        // as a null extra.
        fun start(
                context: Context?,
                bundle: Bundle?
        ) {
            context?.startActivity(
                    Intent(
                            context,
                            CustomerNormalCheckout::class.java
                    ).apply {
                        // All checkout screens share the "extra" key for their bundle, as the
                        // launches in onClick show.
                        putExtra("extra", bundle)
                    }
            )
        }
    }



    /**
     * The billing and shipping state lists may be empty. Empty means free-text state entry, as
     * handled in onClick.
     */
    private lateinit var billingStateList: ArrayList<States>
    private lateinit var shippingStateList: ArrayList<States>


    override fun onClick(v: View?) {
        // Every click clears this first, so it stays set only while the billing country picker is
        // the last view clicked.
        selectedBillingCountry = null
        when (v!!.id) {
            R.id.addressCheckbox -> {
                if (addressCheckbox.isChecked) {
                    shippingAddressParentLay?.visibility = View.VISIBLE
                } else {
                    shippingAddressParentLay?.visibility = View.GONE
                    // Hiding the shipping section also clears its validation state, so hidden
                    // fields leave no errors behind.
                    clearShippingValidation()
                }
            }


            // The clicked view is kept so the popup result can be written back to the view that
            // opened it.
            R.id.selectBillingCountry -> {
                selectedBillingCountry = v
                showPopMenuBilling(v)
            }
            R.id.billingState -> {
                selectedBillingState = v
                showPopMenuBillingState(v)
            }

            // Shipping has its own country and state popups and lists, separate from billing.
            R.id.selectShippingCountry -> {
                selectedShippingCountry = v
                showPopMenuShipping(v)
            }

            R.id.shippingState -> {
                selectedShippingState = v
                showPopMenuShippingState(v)
            }

            R.id.proceedToPaymentRelate -> {
                // The shipping request is filled only while the shipping section is shown.
                // Otherwise it keeps the values from any earlier filled pass.
                if (shippingAddressParentLay?.visibility == View.VISIBLE) {
                    applicableShippingReq.userId=userId
                    applicableShippingReq.shipping.first_name=shippingFirstName.text.toString()
                    applicableShippingReq.shipping.last_name=shippingLastName.text.toString()
                    applicableShippingReq.shipping.company=(shippingCompany.text.toString())
                    applicableShippingReq.shipping.address_1=shippingAddressLine1.text.toString()
                    applicableShippingReq.shipping.address_2=shippingAddressLine2.text.toString()
                    applicableShippingReq.shipping.city=selectShippingCity.text.toString()

                    // With no states loaded for the country, the trimmed free text is sent as the
                    // state code. Trimming with it <= ' ' also drops control characters, not only
                    // spaces.
                    if(shippingStateList.isEmpty()){
                        shippingStateCode = shippingState.text.toString().trim { it <= ' ' }

                    }else {
                        for (i in 0 until shippingStateList.size) {
                            // Names are compared after HTML decoding, so an entity such as "&amp;"
                            // in the list matches the plain "&" shown in the field. The loop does
                            // not stop at the first match, so the last matching entry sets the
                            // code.
                            if (Html.fromHtml(
                                            shippingStateList[i].name!!,
                                            Html.FROM_HTML_MODE_LEGACY
                                    ).toString() ==
                                    shippingState.text!!.toString().trim { it <= ' ' }
                            ) {

                                shippingStateCode = Html.fromHtml(
                                        shippingStateList[i].code!!,
                                        Html.FROM_HTML_MODE_LEGACY
                                ).toString()
                            }
                        }
                    }
                    // If no list entry matched, shippingStateCode keeps whatever it held from an
                    // earlier click, not an empty value.
                    applicableShippingReq.shipping.state= shippingStateCode
                    applicableShippingReq.shipping.postcode=shippingZipCode.text.toString()

                    for (i in 0 until countryListForShippingPopup.size) {
                        if (Html.fromHtml(
                                        countryListForShippingPopup[i].name!!,
                                        Html.FROM_HTML_MODE_LEGACY
                                ).toString() ==
                                selectShippingCountry.text.toString()
                        ) {
                            sendingShippingCoountryCode = Html.fromHtml(
                                    countryListForShippingPopup[i].code!!,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                    // As with the state, the country code is left unchanged from an earlier pass
                    // when no name matches the selected text.
                    applicableShippingReq.shipping.country = sendingShippingCoountryCode
                }  else {
                    for (i in 0 until countryListBillingForPopup.size) {
                        if (Html.fromHtml(
                                        countryListBillingForPopup[i].name!!,
                                        Html.FROM_HTML_MODE_LEGACY
                                ).toString() ==
                                selectBillingCountry.text.toString()
                        ) {
                            sendingBillingCountryCode = Html.fromHtml(
                                    countryListBillingForPopup[i].code,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()

                        }
                    }
                    if(billingStateList.isEmpty()){
                        billingStateCodes = billingState.text.toString().trim { it <= ' ' }

                    }else {
                        try {

                            for (i in 0 until billingStateList.size) {
                                if (Html.fromHtml(
                                                billingStateList[i].name!!,
                                                Html.FROM_HTML_MODE_LEGACY
                                        ).toString() ==
                                        billingState.text.toString().trim { it <= ' ' }
                                ) {

                                    billingStateCodes = Html.fromHtml(
                                            billingStateList[i].code!!,
                                            Html.FROM_HTML_MODE_LEGACY
                                    ).toString()
                                }
                            }
                        }catch (e:Exception){

                        }
                    }
                }


                // Billing country and state codes are resolved here on both paths, so the values
                // put in the bundles below always come from this pass.
                for (i in 0 until countryListBillingForPopup.size) {
                    if (Html.fromHtml(
                                    countryListBillingForPopup[i].name!!,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString() ==
                            selectBillingCountry.text.toString()
                    ) {
                        sendingBillingCountryCode = Html.fromHtml(
                                countryListBillingForPopup[i].code!!,
                                Html.FROM_HTML_MODE_LEGACY
                        ).toString()

                    }
                }
                // Same rule as for shipping: an empty state list means the typed state text is
                // sent as the code.
                if(billingStateList.isEmpty()){
                    billingStateCodes = billingState.text.toString().trim { it <= ' ' }

                }else {
                    for (i in 0 until billingStateList.size) {
                        if (Html.fromHtml(
                                        billingStateList[i].name!!,
                                        Html.FROM_HTML_MODE_LEGACY
                                ).toString() ==
                                billingState.text.toString().trim { it <= ' ' }
                        ) {
                            billingStateCodes = Html.fromHtml(
                                    billingStateList[i].code!!,
                                    Html.FROM_HTML_MODE_LEGACY
                            ).toString()
                        }
                    }
                }
                // Nothing is launched unless validation passes. The codes above are still worked
                // out on a failed attempt.
                if (validateCheckoutDetails()) {

                    // A signed-in user goes to an address step. A guest goes to shipping fields or
                    // straight to additional fields.
                    if (!NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_GUEST)
                    ) {
                        try {
                            // "1" routes to the saved-address screen. All shipping keys are sent
                            // as empty strings so that screen reads blanks rather than missing
                            // values.
                            if(_sippingDisable=="1"){
                                val intent = Intent(this, CustomerNormalCheckoutMYAddress::class.java)
                                val bundle = Bundle()
                                bundle.putString("isFirstStep", "1")
                                bundle.putString("billingFirstName", billingFirstName.text.toString())
                                bundle.putString("billingLastName", billingLastName.text.toString())
                                bundle.putString("billingCompany", billingCompany.text!!.toString())
                                bundle.putString("billingEmail", userProfileEmail.text.toString())
                                bundle.putString("billingPhone", userProfilePhone.text.toString())
                                bundle.putString("billingState", billingStateCodes.toString())
                                bundle.putString("billingCountry", sendingBillingCountryCode)
                                bundle.putString(
                                        "billingAddressLine1",
                                        billingAddressLine1.text.toString()
                                )
                                bundle.putString(
                                        "billingAddressLine2",
                                        billingAddressLine2.text.toString()
                                )
                                bundle.putString("billingCity", selectBillingCity.text.toString())
                                bundle.putString("billingZipCode", billingZipCode.text.toString())
                                // These keys are spelled with "ppp". The reading screen must use
                                // the same spelling.
                                bundle.putString("shipppingFirstName", "")
                                bundle.putString("shipppingLastName", "")
                                bundle.putString("shipppingCompany", "")
                                bundle.putString("shipppingAddressLine1","" )

                                bundle.putString("shipppingAddressLine2", "")
                                bundle.putString("shipppingCity", "")
                                bundle.putString("shipppingPostCode", "")
                                bundle.putString("shipppingCountryCode", "")
                                bundle.putString("shipppingState", "")
                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                            }else {
                            // This path sends billing data only, with no shipping keys.
                            val intent = Intent(this, CustomerNormalCheckoutShippingFields::class.java)
                            val bundle = Bundle()
                            bundle.putString("isFirstStep", "1")
                            bundle.putString("billingFirstName", billingFirstName.text.toString())
                            bundle.putString("billingLastName", billingLastName.text.toString())
                            bundle.putString("billingCompany", billingCompany.text!!.toString())
                            bundle.putString("billingEmail", userProfileEmail.text.toString())
                            bundle.putString("billingPhone", userProfilePhone.text.toString())
                            bundle.putString("billingState", billingStateCodes.toString())
                            bundle.putString("billingCountry", sendingBillingCountryCode)
                            bundle.putString(
                                    "billingAddressLine1",
                                    billingAddressLine1.text.toString()
                            )
                            bundle.putString(
                                    "billingAddressLine2",
                                    billingAddressLine2.text.toString()
                            )
                            bundle.putString("billingCity", selectBillingCity.text.toString())
                            bundle.putString("billingZipCode", billingZipCode.text.toString())
                            intent.putExtra("extra", bundle)
                                startActivity(intent)
                            }
                        }catch(e:Exception){

                        }
                    } else {
                        // For guests, whether the scroll view is visible decides between entering
                        // shipping fields and skipping to additional fields.
                        val view =
                                findViewById<ScrollView>(R.id._scrollView)
                        if (view.visibility == View.VISIBLE) {
                            val intent = Intent(
                                    this,
                                    CustomerNormalCheckoutShippingFields::class.java
                            )
                            val bundle = Bundle()
                            bundle.putString("isFirstStep", "1")
                            bundle.putString("billingFirstName", billingFirstName.text.toString())
                            bundle.putString("billingLastName", billingLastName.text.toString())
                            bundle.putString("billingCompany", billingCompany.text!!.toString())
                            bundle.putString("billingEmail", userProfileEmail.text.toString())
                            bundle.putString("billingPhone", userProfilePhone.text.toString())
                            bundle.putString("billingState", billingStateCodes.toString())
                            bundle.putString("billingCountry", sendingBillingCountryCode)
                            bundle.putString(
                                    "billingAddressLine1",
                                    billingAddressLine1.text.toString()
                            )
                            bundle.putString(
                                    "billingAddressLine2",
                                    billingAddressLine2.text.toString()
                            )
                            bundle.putString("billingCity", selectBillingCity.text.toString())
                            bundle.putString("billingZipCode", billingZipCode.text.toString())
                            intent.putExtra("extra", bundle)
                            startActivity(intent)

                        } else {
                            try {
                                // mprogress is nullable, and !! throws when it was never set. The
                                // catch branch repeats the same launch, so the next screen opens
                                // either way.
                                mprogress!!.hide()
                                val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                val bundle = Bundle()
                                // The request goes under the key defined on
                                // CustomerNormalCheckoutMYAddress, so the receiving screen must
                                // read that same key.
                                bundle.putSerializable(CustomerNormalCheckoutMYAddress.APPLICABLE_SHIPPING_REQ,applicableShippingReq)
                                // countryDisable, manage_method and checkVirtual are passed as
                                // they stand here. This handler never changes them.
                                bundle.putBoolean("country_status",countryDisable)
                                bundle.putBoolean("manage_method",manage_method)
                                bundle.putBoolean("check_virtual",checkVirtual)
                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                                Log.e("isOne", "1")

                            } catch (e: Exception) {
                                val intent = Intent(this, CustomerAdditionalFieldsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable(CustomerNormalCheckoutMYAddress.APPLICABLE_SHIPPING_REQ,applicableShippingReq)
                                bundle.putBoolean("country_status",countryDisable)
                                bundle.putBoolean("manage_method",manage_method)
                                bundle.putBoolean("check_virtual",checkVirtual)
                                intent.putExtra("extra", bundle)
                                startActivity(intent)
                                Log.e("isOne", "1")
                            }
                        }
                    }
                }
            }
            // The slide animation is applied after finish() so the closing screen slides out to
            // the right.
            R.id.ivBackGoShopping -> {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

        }
    }


}
