/*
 * Runs one form in three modes. showMode decides which fields and links show and what the submit
 * button says, and onClick checks the fields for the current mode before sending the matching
 * PortalSignInSignUpViewModel request. Results come back through three observers: storeDataModel
 * for a session, forgetPasswordDataModel for a reset, and loading for any failed request, whose
 * message depends on mode at the moment it fires. Each of these paths hides the progress bar that
 * the submit showed.
 */
package com.synetec.app243826.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.PortalSignInSignUpViewModel
import com.synetec.app243826.R

import java.util.Locale

/**
 * The demo portal's sign-in, with sign-up and forgot password on the same form. A session stores the
 * portal token under "access_token" (ApiModule sends it to the portal) and opens Portal_MyApps_Activity.
 */
class Portal_Login_Activity : AppCompatActivity(), View.OnClickListener {

    /**
     * Requests start only from onClick, after the observers are attached in onCreate.
     */
    private lateinit var viewModel: PortalSignInSignUpViewModel

    /**
     * Filled by findViewById in onCreate. The later !! uses rely on the layout containing every
     * one of these ids.
     */
    var _portalName: EditText? = null
    var _portalEmail: EditText? = null
    var _portalPassword: EditText? = null
    var _portalSubmit: TextView? = null
    var _portalForgot: TextView? = null
    var _portalSignUp: TextView? = null
    var _portalSignIn: TextView? = null
    var _portalMessage: TextView? = null
    var _portalProgress: ProgressBar? = null

    // 0 sign in, 1 sign up, 2 forgot password
    var mode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portal_login)
        _portalName = findViewById(R.id._portalName)
        _portalEmail = findViewById(R.id._portalEmail)
        _portalPassword = findViewById(R.id._portalPassword)
        _portalSubmit = findViewById(R.id._portalSubmit)
        _portalForgot = findViewById(R.id._portalForgot)
        _portalSignUp = findViewById(R.id._portalSignUp)
        _portalSignIn = findViewById(R.id._portalSignIn)
        _portalMessage = findViewById(R.id._portalMessage)
        _portalProgress = findViewById(R.id._portalProgress)
        // All four views share onClick, which tells them apart by id.
        _portalSubmit!!.setOnClickListener(this)
        _portalForgot!!.setOnClickListener(this)
        _portalSignUp!!.setOnClickListener(this)
        _portalSignIn!!.setOnClickListener(this)

        viewModel = ViewModelProvider(this).get(PortalSignInSignUpViewModel::class.java)
        viewModel.storeDataModel.observe(this) { response: SignUpResponse? ->
            _portalProgress!!.visibility = View.GONE
            // A null response, or one with a null or empty access_token, counts as refused. Its
            // message is shown, or portal_refused when there is no message.
            if (response?.access_token.isNullOrEmpty()) {
                _portalMessage!!.text = response?.message ?: getString(R.string.portal_refused)
            } else {
                // The token and the session flag are saved before the next screen opens, so its
                // requests find them.
                NewSharedPreference.getInstance().putString("access_token", response!!.access_token)
                NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL_SESSION, true)
                val intent = Intent(this, Portal_MyApps_Activity::class.java)
                // CLEAR_TOP drops any activities above an existing Portal_MyApps_Activity, and
                // finish() removes this form from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
        viewModel.forgetPasswordDataModel.observe(this) { response: PortalForgetPasswordResponse? ->
            _portalProgress!!.visibility = View.GONE
            // A null response or null message still reports success with portal_reset_sent.
            _portalMessage!!.text = response?.message ?: getString(R.string.portal_reset_sent)
        }
        // The view model sets loading to false only when a request fails.
        viewModel.loading.observe(this) { loading: Boolean? ->
            if (loading == false) {
                _portalProgress!!.visibility = View.GONE
                _portalMessage!!.text = when (mode) {
                    0 -> getString(R.string.portal_signin_refused)
                    1 -> getString(R.string.portal_signup_refused)
                    else -> getString(R.string.portal_reset_refused)
                }
            }
        }
        // Runs after the views are bound, because showMode dereferences them all.
        showMode(0)
    }

    /**
     * Email is never hidden. Mode 0 shows password, forgot and sign-up; mode 1 shows name,
     * password and the sign-in link; mode 2 shows only email and the sign-in link. The message is
     * cleared on every switch.
     */
    private fun showMode(value: Int) {
        mode = value
        _portalMessage!!.text = ""
        _portalName!!.visibility = if (mode == 1) View.VISIBLE else View.GONE
        _portalPassword!!.visibility = if (mode == 2) View.GONE else View.VISIBLE
        _portalForgot!!.visibility = if (mode == 0) View.VISIBLE else View.GONE
        _portalSignUp!!.visibility = if (mode == 0) View.VISIBLE else View.GONE
        _portalSignIn!!.visibility = if (mode == 0) View.GONE else View.VISIBLE
        _portalSubmit!!.text = when (mode) {
            0 -> getString(R.string.portal_sign_in)
            1 -> getString(R.string.portal_sign_up)
            else -> getString(R.string.portal_send_reset)
        }
    }

    override fun onClick(v: View?) {
        // Only the four views registered in onCreate call this method, so v is always one of them.
        when (v!!.id) {
            R.id._portalForgot -> showMode(2)
            R.id._portalSignUp -> showMode(1)
            R.id._portalSignIn -> showMode(0)
            R.id._portalSubmit -> {
                val email = _portalEmail!!.text.toString().trim()
                val password = _portalPassword!!.text.toString()
                val name = _portalName!!.text.toString().trim()
                // Mode 2 needs only an email, mode 0 also needs a password, and mode 1 also needs
                // a name. The password is not trimmed, so spaces alone count as filled.
                if (email == "" || (mode != 2 && password == "") || (mode == 1 && name == "")) {
                    _portalMessage!!.text = getString(R.string.portal_fill_fields)
                    return
                }
                _portalMessage!!.text = ""
                // Every outcome observed in onCreate hides this bar again.
                _portalProgress!!.visibility = View.VISIBLE
                when (mode) {
                    0 -> viewModel.signInData(email, password, "", "1")
                    // Locale.getDefault().country is the device's region code, or empty when the
                    // locale has none.
                    1 -> viewModel.defaultData(name, email, name, password, "", Locale.getDefault().country)
                    else -> viewModel.forgetPassword(email)
                }
            }
        }
    }
}
