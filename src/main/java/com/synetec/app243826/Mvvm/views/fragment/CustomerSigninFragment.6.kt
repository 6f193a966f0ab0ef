package com.synetec.app243826.Mvvm.views.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerLoginViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserVerifyViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

class CustomerSigninFragment : Fragment(), View.OnClickListener {
    private lateinit var userVerifyViewModel: CustomerUserVerifyViewModel
    var mprogress: Progress? = null
    private lateinit var viewModelLogin: CustomerLoginViewModel
    private var do_signIn = false
    private var do_signUp = false
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var signUpLay: LinearLayout? = null
    private var passRelate: RelativeLayout? = null
    private var editEmail: ImageView? = null
    private var checkboxPassword: CheckBox? = null
    private var SOCIAL_ID: String? = ""
    private var SIGNUP_TYPE = 0
    private var googleIdToken: String? = ""
    private var fbAccessToken: String? = ""
    private var progress: ProgressBar? = null
    private var forgotPassword: TextView? = null
    /**
     * This checks only the email field and is used before the account lookup, when no password is
     * needed yet.
     */
    private fun validate_(): Boolean {
        if (!TextUtils.isEmpty(inputPhoneOrEmail.text.toString())) {
            return if (!Helper.isValidEmailCom(inputPhoneOrEmail.text.toString().trim { it <= ' ' })) {
                inputPhoneOrEmail.requestFocus()
                inputPhoneOrEmail.error = getString(R.string.valid_email)
                false
            } else {
                true
            }
        }
        // An empty field falls through to here, so it reports the empty-email message instead of
        // the format message.
        inputPhoneOrEmail.requestFocus()
        inputPhoneOrEmail.error = getString(R.string.email_empty)

        return false
    }

    private fun validate(): Boolean {

        var valid = true
        // Only the first invalid field requests the focus.
        var focusSet = false
        if (TextUtils.isEmpty(inputPhoneOrEmail.text.toString())) {
            inputPhoneOrEmail.requestFocus()
            inputPhoneOrEmail.error = getString(R.string.email_empty)
            valid = false
            focusSet = true
        }

        // An empty field also fails this check, so its error text is replaced by the format
        // message while focus stays where it was set.
        if (!Helper.isValidEmailCom(inputPhoneOrEmail.text.toString().trim { it <= ' ' })) {
            if (!focusSet) {
                inputPhoneOrEmail.requestFocus()
                focusSet = true
            }

            inputPhoneOrEmail.error = getString(R.string.valid_email)
            valid = false
        }

        if (TextUtils.isEmpty(inputPassword.text.toString())) {
            if (!focusSet) {
                inputPassword.requestFocus()
                checkboxPassword!!.visibility = View.VISIBLE
            }

            // This runs after the focus branch, so the checkbox always ends up hidden whenever the
            // password is empty.
            checkboxPassword!!.visibility = View.GONE
            inputPassword.error = getString(R.string.enter_your_password)
            valid = false
        }

        return valid
    }

    private fun observeUserVerifyData(username: String) {

        userVerifyViewModel.customerUserVerify(username)

        // The observers are tied to the activity, not the fragment view, so they stay active as
        // long as the activity lives.
        userVerifyViewModel.defaultError.observe(
            requireActivity(),
            androidx.lifecycle.Observer { t ->
                t?.let {
                    mprogress!!.hide()
                }
            },
        )

        userVerifyViewModel.loading.observe(
            requireActivity(),
            androidx.lifecycle.Observer { t ->
                t?.let {
                    Log.e("isLOading", it.toString())
                }
            },
        )
        // The progress indicator is hidden on every response before any branch is taken.
        userVerifyViewModel.userVerifyResponse.observe(
            requireActivity(),
            androidx.lifecycle.Observer { reponse ->
                mprogress!!.hide()
                Log.e("WhatIsInIt?", reponse.toString())
                // String interpolation turns a null display_name into the text "null", so this
                // branch means the lookup found an existing account; anything else is handled as
                // an unknown user.
                if ("${reponse.display_name}" != "null") {
                    do_signIn = true
                    passRelate!!.visibility = View.VISIBLE
                    view!!.findViewById<TextInputLayout>(R.id.inputPasswordText)
                        .setHint(R.string.password)
                    editEmail!!.visibility = View.VISIBLE
                    forgotPassword!!.visibility = View.VISIBLE
                    inputPhoneOrEmail.isEnabled = false
                    signUpLay!!.visibility = View.GONE

                } else {
                    do_signIn = false
                    passRelate!!.visibility = View.GONE
                    view!!.findViewById<TextInputLayout>(R.id.inputPasswordText)
                        .setHint(R.string.password)
                    editEmail!!.visibility = View.GONE
                    forgotPassword!!.visibility = View.GONE
                    inputPhoneOrEmail.isEnabled = true
                    signUpLay!!.visibility = View.VISIBLE
                    // Registration is offered only when the store allows account creation;
                    // otherwise the field stays editable and the user is asked to enter a valid
                    // email.
                    if (woocommerce_enable_myaccount_registration == true) {
                        do_signUp = true
                        passRelate!!.visibility = View.VISIBLE
                        view!!.findViewById<TextInputLayout>(R.id.inputPasswordText)
                            .setHint(R.string.changepassowrd_new_password)
                        editEmail!!.visibility = View.VISIBLE
                        inputPhoneOrEmail.isEnabled = false
                        // Any missing link in the store settings chain throws on the non-null
                        // assertions and lands in the catch, which hides the sign-up layout just
                        // like an empty terms page.
                        try {
                            val generalSettings =
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!

                            // The sign-up layout is shown only when a terms and conditions page is
                            // configured, so an empty URL hides it.
                            if (generalSettings.website_terms_conditions_page_url.equals("")) {
                                signUpLay!!.visibility = View.GONE
                            } else {
                                signUpLay!!.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            signUpLay!!.visibility = View.GONE
                        }
                    } else {
                        try {
                            inputPhoneOrEmail.requestFocus()
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.valid_email),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        } catch (e: java.lang.Exception) {
                        }


                    }
                }

            },
        )
    }

    private fun observeLoginCustomer(
        username_login: String,
        password_login: String,
    ) {
    // SIGNUP_TYPE picks the social token sent with registration: 2 sends the Google ID token, 1
    // sends the Facebook access token, and any other value sends an empty string.
    if(SIGNUP_TYPE==2){
        viewModelLogin._customerRegister(username_login,password_login,SOCIAL_ID.toString(),SIGNUP_TYPE.toString(),googleIdToken)

    }else if(SIGNUP_TYPE==1){
            viewModelLogin._customerRegister(username_login,password_login,SOCIAL_ID.toString(),SIGNUP_TYPE.toString(),fbAccessToken)

        }else{
            viewModelLogin._customerRegister(username_login,password_login,SOCIAL_ID.toString(),SIGNUP_TYPE.toString(),"")

        }
        // Each call to this method adds another set of observers on the activity lifecycle, so
        // repeated submits deliver every response to all of them.
        viewModelLogin.customerLoginResponse.observe(
            requireActivity(),
            androidx.lifecycle.Observer { response -> },
        )
        viewModelLogin.defaultLoadError.observe(
            requireActivity(),
            androidx.lifecycle.Observer { t ->
                t?.let {
                    mprogress!!.hide()
                }
            },
        )

        viewModelLogin.loading.observe(
            requireActivity(),
            androidx.lifecycle.Observer { t ->
                t?.let {
                    t.equals(false)
                }
            },
        )

        viewModelLogin.customerLoginResponse.observe(
            requireActivity(),
            androidx.lifecycle.Observer { response ->
                try {

                    // A null token_type throws here and lands in the catch below, which is where
                    // the server error message gets shown; a non-empty token_type is treated as a
                    // successful login.
                    if (response.token_type!!.toString() != "") {
                        mprogress!!.hide()
                        NewSharedPreference.getInstance().putBoolean(Constants.LOGIN_SESSION, true)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_NOT_FIRSTITME, true)
                        NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, "${response.access_token}")
                        NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, "${response.refresh_token}")
                    } else {

                        Toast.makeText(
                            requireActivity(),
                            "${response.message}",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                    // These two calls run after both branches, including when token_type is empty
                    // and only a toast was shown.
                    observeUserDetails("profile")
                    observeAuthCookies()

                } catch (e: Exception) {
                    mprogress!!.hide()
                    try {
                        // A store with api_v2_status 1 puts its error text in message, while other
                        // stores use error, so the field read depends on the store.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.api_v2_status == 1) {
                            Toast.makeText(
                                requireActivity(),
                                "${response.message}".replace("Error:", "").replace("incorrect_password:", "").replace("incorrect_password:ERROR:", "").replace("[message]", ""),
                                Toast.LENGTH_SHORT,
                            ).show()
                            Log.e("Testaw", e.toString())
                            progress!!.visibility = View.GONE
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                "${response.error}".replace("incorrect_password:", "").replace("incorrect_password:", "").replace("incorrect_password:ERROR:", "").replace("[message]", ""),
                                Toast.LENGTH_SHORT,
                            ).show()
                            Log.e("Testaw", e.toString())
                            progress!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            requireActivity(),
                            "${response.error}".replace("Error:", "").replace("incorrect_password:", "").replace("incorrect_password:ERROR:", "").replace("[message]", ""),
                            Toast.LENGTH_SHORT,
                        ).show()
                        Log.e("Testaw", e.toString())
                        progress!!.visibility = View.GONE
                    }
                }
            },
        )
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }
}
