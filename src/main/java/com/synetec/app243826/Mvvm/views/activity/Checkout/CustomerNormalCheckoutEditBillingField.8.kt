package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States
import com.synetec.app243826.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.synetec.app243826.Mvvm.model.response.UserDetails.Billing
import com.synetec.app243826.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.synetec.app243826.Mvvm.model.response.UserDetails.Shipping
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {
  private lateinit var userDetailsViewModel: CustomerUserDetailsViewModel

  private var shippingAddressParentLay: LinearLayout? = null
  private lateinit var viewModelSignUp: CustomerRegisterViewModel

  private var billingCountryCode: String = ""
  private var shippingCountryCode: String = ""

  private var billingStateCodes: String = ""
  private var shippingStateCode: String = ""

  private var isStatus: String? = null

  private var billingStateList: java.util.ArrayList<States> = ArrayList()
  private var shippingStateList: java.util.ArrayList<States> = ArrayList()

  private var checkVirtual: Boolean = false

  private var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse> = ArrayList()
  private var countryListBillingForPopup: java.util.ArrayList<CustomerCountryDataResponse> = ArrayList()

  private var selectedBillingCountry: View? = null
  private var selectedShippingCountry: View? = null
  private var mprogress: Progress? = null
  private var countryDisable: Boolean = false

  fun requestUserDetails() {
    val firstName = billingFirstName.text.toString()
    val lastName = billingLastName.text.toString()

    // The country code comes from matching the decoded HTML name against the trimmed field text.
    // With no match, the code from an earlier call stays, and it starts as an empty string.
    for (i in countryListBillingForPopup.indices) {
      if (Html.fromHtml(
            countryListBillingForPopup[i].name,
            Html.FROM_HTML_MODE_LEGACY
          ).toString() == selectBillingCountry.text.toString().trim()
      ) {
        billingCountryCode = Html.fromHtml(
          countryListBillingForPopup[i].code,
          Html.FROM_HTML_MODE_LEGACY
        ).toString()
      }
    }
    // An empty state list means the country has no preset states, so the typed text is sent as the
    // state value. Otherwise the name is matched to its code, and with no match the previous value
    // is kept.
    if (billingStateList.isEmpty()) {
      billingStateCodes = billingState.text.toString()
    } else {
      for (i in billingStateList.indices) {
        if (Html.fromHtml(
            billingStateList[i].name,
            Html.FROM_HTML_MODE_LEGACY
          ).toString() == billingState.text.toString()
        ) {
          billingStateCodes = Html.fromHtml(
            billingStateList[i].code,
            Html.FROM_HTML_MODE_LEGACY
          ).toString()
        }
      }
    }

    val billingDetails = Billing(
      billingFirstName.text.toString(),
      billingLastName.text.toString(),
      billingCompany.text.toString(),
      billingAddressLine1.text.toString(),
      billingAddressLine2.text.toString(),
      selectBillingCity.text.toString(),
      billingZipCode.text.toString(),
      billingCountryCode,
      billingStateCodes,
      userProfileEmail.text.toString(),
      userProfilePhone.text.toString()
    )

    // Unlike the billing match, the shipping country text is not trimmed here, so trailing spaces
    // stop it from matching.
    for (i in countryListForShippingPopup.indices) {

      if (Html.fromHtml(
          countryListForShippingPopup[i].name,
          Html.FROM_HTML_MODE_LEGACY
        ).toString() == selectShippingCountry.text.toString()
      ) {
        shippingCountryCode = Html.fromHtml(
          countryListForShippingPopup[i].code,
          Html.FROM_HTML_MODE_LEGACY
        ).toString()
      }
    }
    if (shippingStateList.isEmpty()) {
      shippingStateCode = shippingState.text.toString()
    } else {
      for (i in shippingStateList.indices) {
        if (Html.fromHtml(
            shippingStateList[i].name,
            Html.FROM_HTML_MODE_LEGACY
          ).toString() == shippingState.text.toString()
        ) {
          shippingStateCode = Html.fromHtml(
            shippingStateList[i].code,
            Html.FROM_HTML_MODE_LEGACY
          ).toString()
        }
      }
    }

    val shippingDetails = Shipping()
    val shippingFailed = Shipping()
    // Both branches send a blank Shipping; the shipping codes worked out above are not put into
    // either object.
    if (shippingAddressParentLay!!.visibility == View.VISIBLE) {

      observeEditProfile(firstName, lastName, billingDetails, shippingDetails, ArrayList())
    } else {
      observeEditProfile(firstName, lastName, billingDetails, shippingFailed, ArrayList())
    }
  }

  fun observeEditProfile(
    fName: String,
    lName: String,
    billing: Billing,
    shipping: Shipping,
    arrayList: ArrayList<String>
  ) {
    userDetailsViewModel.sendUserDetails(fName, lName, billing, shipping, arrayList)
    // A new observer is added on every call, so calling this more than once gives several
    // callbacks for one update. Each callback hides the progress and finishes the activity.
    userDetailsViewModel.userDetails_.observe(this) { _: CustomerUserDetailsModel ->
      mprogress!!.hide()
      finish()
    }
  }

  fun observeRegisterCustomer(fname: String, lname: String, email: String, phone: String) {
    // The empty strings and "0" are passed as given for the unnamed register parameters.
    viewModelSignUp._customerRegister(
      fname,
      "",
      lname, email, "0", phone, "", ""
    )
    viewModelSignUp.customerRegisterResponse.observe(
        this
    ) { response: CustomerRegisterResponse ->
      try {
        // The guest flag and both tokens are saved before observeUserDetails runs, so that call
        // sees the new tokens. Any failure is logged and the screen stays open.
        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
        NewSharedPreference.getInstance().putString(
            Const.REFRESH_TOKEN,
          response.refresh_token.toString()
        )
        NewSharedPreference.getInstance()
          .putString(Const.ACCESS_TOKEN, response.access_token.toString())
        observeUserDetails()
      } catch (e: Exception) {
        Log.e("SignUpApiError", e.toString())
      }
    }
  }

  // Marks every empty or invalid field; focus goes to the first one found.
  private fun validateCheckoutDetails(): Boolean {
    var cancel = false
    var focusview: View? = null
    // A status of "0" skips every check, so the form is accepted even with empty fields.
    if (isStatus == "0") {
      return true
    } else {
      // Shipping fields are checked only when shipping is enabled in preferences, the address
      // checkbox is ticked, and the shipping layout is present and visible.
      if (NewSharedPreference.getInstance().getBoolean(Constants.SHIPPING_ENABLE) && addressCheckbox.isChecked) {
        if (shippingAddressParentLay != null) {
          if (shippingAddressParentLay!!.visibility == View.VISIBLE) {
            // Shipping is skipped only when both countryDisable and checkVirtual are true; either
            // one false keeps the checks.
            if (!countryDisable || !checkVirtual) {
              if (TextUtils.isEmpty(shippingFirstName.text.toString())) {
                shippingFirstName.requestFocus()
                cancel = true
                focusview = shippingFirstName
                shippingFirstName.error = getString(R.string.first_name)
              }
              if (TextUtils.isEmpty(shippingLastName.text.toString())) {
                cancel = true
                if (focusview == null) {
                  shippingLastName.requestFocus()
                  focusview = shippingLastName
                }
                shippingLastName.error = getString(R.string.last_name)
              }
              if (TextUtils.isEmpty(shippingAddressLine1.text.toString())) {
                cancel = true
                if (focusview == null) {
                  shippingAddressLine1.requestFocus()
                  focusview = shippingAddressLine1
                }
                shippingAddressLine1.error =
                  getString(R.string.enter_shipping_address)
              }
              if (TextUtils.isEmpty(selectShippingCity.text.toString())) {
                cancel = true
                if (focusview == null) {
                  selectShippingCity.requestFocus()
                  focusview = selectShippingCity
                }
                selectShippingCity.error = getString(R.string.shipping_city)
              }
              if (TextUtils.isEmpty(selectShippingCountry.text.toString())) {
                cancel = true
                if (focusview == null) {
                  selectShippingCountry.requestFocus()
                  focusview = selectShippingCountry
                }
                selectShippingCountry.error = getString(R.string.shipping_country)
              }
              if (TextUtils.isEmpty(shippingState.text.toString())) {
                cancel = true
                if (focusview == null) {
                  shippingState.requestFocus()
                  focusview = shippingState
                }
                shippingState.error = getString(R.string.shipping_state)
              }
              if (TextUtils.isEmpty(shippingZipCode.text.toString())) {
                cancel = true
                if (focusview == null) {
                  shippingZipCode.requestFocus()
                  focusview = shippingZipCode
                }
                shippingZipCode.error = getString(R.string.shipping_zipcode)
              }
            }
          }
        }
      }

      if (TextUtils.isEmpty(billingFirstName.text.toString())) {
        cancel = true
        if (focusview == null) {
          billingFirstName.requestFocus()
          focusview = billingFirstName
        }
        billingFirstName.error = getString(R.string.first_name)
      }
      if (TextUtils.isEmpty(billingLastName.text.toString())) {
        cancel = true
        if (focusview == null) {
          billingLastName.requestFocus()
          focusview = billingLastName
        }
        billingLastName.error = getString(R.string.last_name)
      }
      // The email is trimmed before it is checked, but requestUserDetails sends it untrimmed.
      if (!Helper.isValidEmailCom(userProfileEmail.text.toString().trim())) {
        cancel = true
        if (focusview == null) {
          userProfileEmail.requestFocus()
          focusview = userProfileEmail
        }
        userProfileEmail.error = getString(R.string.valid_email)
      }
      if (TextUtils.isEmpty(userProfilePhone.text.toString())) {
        cancel = true
        if (focusview == null) {
          userProfilePhone.requestFocus()
          focusview = userProfilePhone
        }
        userProfilePhone.error = getString(R.string.enter_phonenumber)
      }
      // This runs even when the phone is empty, so an empty phone ends with the length message
      // replacing the "enter phone" one. Lengths from 5 to 15 pass; for example, "1234" fails and
      // "12345" passes.
      if (userProfilePhone.text.toString().length > 15 || userProfilePhone.text.toString().length < 5) {
        cancel = true
        if (focusview == null) {
          userProfilePhone.requestFocus()
          focusview = userProfilePhone
        }
        userProfilePhone.error = getString(R.string.valid_phone_number)
      }
      if (TextUtils.isEmpty(billingAddressLine1.text.toString())) {
        cancel = true
        if (focusview == null) {
          billingAddressLine1.requestFocus()
          focusview = billingAddressLine1
        }
        billingAddressLine1.error = getString(R.string.billing_address)
      }
      if (TextUtils.isEmpty(selectBillingCity.text.toString())) {
        cancel = true
        if (focusview == null) {
          selectBillingCity.requestFocus()
          focusview = selectBillingCity
        }
        selectBillingCity.error = getString(R.string.blilling_city)
      }
      if (TextUtils.isEmpty(selectBillingCountry.text.toString())) {
        cancel = true
        if (focusview == null) {
          selectBillingCountry.requestFocus()
          focusview = selectBillingCountry
        }
        selectBillingCountry.error = getString(R.string.billing_country)
      }
      if (TextUtils.isEmpty(billingState.text.toString())) {
        cancel = true
        if (focusview == null) {
          billingState.requestFocus()
          focusview = billingState
        }
        billingState.error = getString(R.string.billing_state)
      }
      // A missing billing zip returns false at once, so it sets no focus target and skips the
      // shared cancel flag; it is also the last check, so no later field goes unmarked.
      if (TextUtils.isEmpty(billingZipCode.text.toString())) {
        if (focusview == null) {
          billingZipCode.requestFocus()
        }
        billingZipCode.error = getString(R.string.billing_zipcode)
        return false
      }
    }

    return !cancel
  }

  /**
   * Clears only the shipping error markers; billing errors stay until the fields are checked
   * again.
   */
  private fun clearShippingValidation() {
    shippingFirstName.error = null
    shippingLastName.error = null
    shippingAddressLine1.error = null
    shippingAddressLine2.error = null
    selectShippingCity.error = null
    selectShippingCountry.error = null
    shippingState.error = null
    shippingZipCode.error = null
  }

  fun showPopMenuBilling(v: View) {
    val popUpCatList = PopupMenu(this, v, Gravity.RIGHT)
    // The menu is filled only when the clicked view has the same id as the stored billing country
    // view; any other view gets an empty popup except for the inflated menu items.
    if (v.id == selectedBillingCountry!!.id) {
      for (i in countryListBillingForPopup.indices) {
        val mm = countryListBillingForPopup[i]
        popUpCatList.menu.add(
          Html.fromHtml(
            mm.name,
            Html.FROM_HTML_MODE_LEGACY
          ).toString()
        )
      }
    }
    // The tapped title is matched back to its country by decoded name, so two countries with the
    // same decoded name would both be applied in turn, and the last one wins.
    popUpCatList.setOnMenuItemClickListener { item ->
      if (v.id == selectedBillingCountry!!.id) {
        for (i in countryListBillingForPopup.indices) {
          if (Html.fromHtml(
              countryListBillingForPopup[i].name,
              Html.FROM_HTML_MODE_LEGACY
            ).toString() == item.title
          ) {
            (v as EditText).setText(
              Html.fromHtml(countryListBillingForPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
            )
            // With no states, the state field becomes free text and the list is cleared, so
            // requestUserDetails sends the typed text. With states, the field cannot take focus,
            // so the user must pick a state, and its name is later turned into a code.
            if (countryListBillingForPopup[i].states.isEmpty()) {
              billingState.setText("")
              billingState.isClickable = true
              billingState.isEnabled = true
              billingState.isFocusable = true
              billingState.isFocusableInTouchMode = true
              billingStateList = ArrayList()
            } else {
              billingState.isClickable = true
              billingState.isEnabled = true
              billingState.isFocusable = false
              billingState.isFocusableInTouchMode = false
              billingState.setText("")
              billingStateList = countryListBillingForPopup[i].states
            }
          }
        }
      }
      true
    }
    // Inflating after the countries were added puts the menu resource items after them in the same
    // popup.
    popUpCatList.inflate(R.menu.comment_menu)
    popUpCatList.show()
  }

  fun showPopMenuShipping(v: View) {
    val popUpCatList = PopupMenu(this, v, Gravity.RIGHT)
    if (v.id == selectedShippingCountry!!.id) {
      for (i in countryListForShippingPopup.indices) {
        val mm = countryListForShippingPopup[i]
        popUpCatList.menu.add(
          Html.fromHtml(
            mm.name,
            Html.FROM_HTML_MODE_LEGACY
          ).toString()
        )
      }
    }
    popUpCatList.setOnMenuItemClickListener { item ->
      if (v.id == selectedShippingCountry!!.id) {
        for (i in countryListForShippingPopup.indices) {
          if (Html.fromHtml(
              countryListForShippingPopup[i].name,
              Html.FROM_HTML_MODE_LEGACY
            ).toString() == item.title
          ) {
            (v as EditText).setText(
              Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()
            )
            // This works the same as the billing popup: with no states the field is typed freely,
            // otherwise a state must be picked from the stored list.
            if (countryListForShippingPopup[i].states.isEmpty()) {
              shippingState.setText("")
              shippingState.isClickable = true
              shippingState.isEnabled = true
              shippingState.isFocusable = true
              shippingState.isFocusableInTouchMode = true
              shippingStateList = ArrayList()
            } else {

              shippingState.isClickable = true
              shippingState.isEnabled = true
              shippingState.isFocusable = false
              shippingState.isFocusableInTouchMode = false
              shippingState.setText("")
              shippingStateList = countryListForShippingPopup[i].states
            }
          }
        }
      }
      true
    }
    popUpCatList.inflate(R.menu.comment_menu)
    popUpCatList.show()
  }

}
