/*
 * Runs the customer forgot-password screen: it themes itself from saved preference strings and the
 * selected store's theme, checks the entered email and the connection, then asks the view model to
 * recover the password. onCreate must set the layout and obtain the view model before
 * getValueByPrefrence touches views or a tap reaches observeForgetPassword. Each tap sends a
 * request, but the LiveData observers that hide the progress bar and show the outcome are
 * registered only once, guarded by forgetObserversAdded.
 */
package com.synetec.app243826.Mvvm.views.activity.CustomerLoginSignUpActivity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.UtilsValidation
import com.synetec.app243826.Mvvm.viewmodel.CustomerForgetPasswordViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Utils.loadImageDownload
import kotlinx.android.synthetic.main.activity_customer_forget_password_actvity.*

class CustomerForgetPasswordActvity : AppCompatActivity() {

    // Scoped to this activity by ViewModelProviders, so it outlives configuration changes; it is
    // assigned in onCreate before any click can use it.
    private lateinit var viewModel: CustomerForgetPasswordViewModel
    var _headerType : String = "1"
    var _socialButtonSquare : String = "1"
    // Built in getValueByPrefrence only when a login background image name is saved; otherwise it
    // stays empty.
    var _backGroundImageUrl : String = ""
    var _logoImageUrl : String = ""
    // The top of a drawable alpha range, scaled by the saved opacity percentage.
    var two_five : Int = 255
    var opacityValue : Double = 0.0
    // Set on the first send so the observers are added once per activity instance; without it
    // every tap would add another set and repeat the toasts and dialogs.
    private var forgetObserversAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view properties used below look views up in this content view, so it must
        // be set first.
        setContentView(R.layout.activity_customer_forget_password_actvity)
        viewModel = ViewModelProviders.of(this).get(CustomerForgetPasswordViewModel::class.java)
        getValueByPrefrence()
        _btnSigin.setOnClickListener {
            // An invalid email only marks the field; no request is made and the progress bar stays
            // hidden.
            if (!UtilsValidation.isValidEmail(_editInputEmail.text.toString())) {
                _editInputEmail.setError(getString(R.string._email_empty))
                return@setOnClickListener
            }

            if (UtilsValidation.isOnline(this)){

                // Hidden again only by the loading or forgetResponse observers.
                _progressBarForgetPassword.visibility = ProgressBar.VISIBLE
                UtilsValidation.hideKeyboard(this);
                val email = _editInputEmail.text.toString()
                observeForgetPassword(email)

            }
            else{
                // When offline, no request is sent and the progress bar is not shown.
                UtilsValidation.showDialog("Not Done","No Internet Connection",this)
            }

        }

        _linearForgetRegestration.setOnClickListener {

            finish()
        }
    }

    // Themes the screen from NewSharedPreference strings; Color.parseColor throws
    // IllegalArgumentException for a string it cannot parse, which would stop onCreate.
    private fun getValueByPrefrence() {

        // A saved background image takes precedence over a saved background colour, which takes
        // precedence over the fixed fallback colour.
        if(NewSharedPreference.getInstance().getString("LoginBackGroundImage") != ""){
            // The URL is AwsUrl/UserId/LoginScreenAppId/ followed by the folder and file names
            // joined with no separator.
            _backGroundImageUrl = NewSharedPreference.getInstance().getString("AwsUrl")+"/"+NewSharedPreference.getInstance().getString("UserId")+"/"+NewSharedPreference.getInstance().getString("LoginScreenAppId")+"/"+ NewSharedPreference.getInstance().getString("LoginScreenBackground")+NewSharedPreference.getInstance().getString("LoginBackGroundImage")
            Log.e("login background",""+_backGroundImageUrl)
            var image = _imageBackground
            image.loadImageDownload(_backGroundImageUrl!!)
        }else {
            if(NewSharedPreference.getInstance().getString("LoginBackGroundColor") == ""){
                var relativeLayout = _relativeColorBackGround
                relativeLayout.setBackgroundColor(Color.parseColor("#000000"))

            }
            else{
                var relativeLayout = _relativeColorBackGround
                relativeLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("LoginBackGroundColor"))))

            }
        }

        // With no overlay colour, the whole overlay view, children included, gets alpha 0.62 over
        // its layout background.
        if(NewSharedPreference.getInstance().getString("LoginOpacityColor") == "" || NewSharedPreference.getInstance().getString("LoginOpacityColor") == null){
            var relativeLayout = _relativeOpacity
            relativeLayout.alpha = 0.62f

        }
        else{
            if(NewSharedPreference.getInstance().getString("LoginOpacityColor") != ""){
                var relativeLayout = _relativeOpacity
                // The opacity colour goes through colorcodeverify, like the other colours on this
                // screen.
                relativeLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("LoginOpacityColor"))))

                // Convert the opacity percentage into a 0-255 alpha value
                opacityValue = ((two_five * Integer.parseInt(NewSharedPreference.getInstance().getString("LoginOpacityPercent")))/100).toDouble()
                val roundedOpacity = String.format("%.0f", opacityValue).toDouble()
                Log.e("Opacity",""+roundedOpacity)
                val alphaText = roundedOpacity.toString().replace(".0","")
                // Unlike the view alpha above, this changes only the background drawable, not the
                // overlay's children.
                _relativeOpacity.background.setAlpha(Integer.parseInt(alphaText))
            }
        }


        // An image logo hides the text logo; otherwise the text logo shows the saved text and, if
        // set, its colour.
        if(NewSharedPreference.getInstance().getString("AppLogoImage") != ""){
            iv_headinglogo.visibility = LinearLayout.VISIBLE
            _textLogo.visibility = Button.GONE
            _logoImageUrl = NewSharedPreference.getInstance().getString("AwsUrl")+"/"+NewSharedPreference.getInstance().getString("UserId")+"/"+NewSharedPreference.getInstance().getString("LoginScreenAppId")+"/"+NewSharedPreference.getInstance().getString("AppLogo")+NewSharedPreference.getInstance().getString("AppLogoImage")
            var image = iv_headinglogo
            image.loadImageDownload(_logoImageUrl!!)
        }else{
            iv_headinglogo.visibility = LinearLayout.GONE
            _textLogo.visibility = Button.VISIBLE
            _textLogo.setText(NewSharedPreference.getInstance().getString("AppLogoText"))
            if(NewSharedPreference.getInstance().getString("AppLogoTextColor") != ""){
                _textLogo.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("AppLogoTextColor"))))
            }
        }
        // Both !! throw NullPointerException when no store is selected or it has no theme; the
        // theme supplies the login text colour.
        var newstorelogin = NewSharedPreference.getInstance().getSelectedNewStore()!!
        val LOGIN_SIGNUP_SCREEN = newstorelogin.theme!!.loginsignup_screen

        _textSkip.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _editInputEmail.setHintTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))
        _editInputEmail.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
        _createAnAccountforget.setTextColor(Color.parseColor(Helper.colorcodeverify(LOGIN_SIGNUP_SCREEN!!.login_signup_screen_text_color)))
        _textForget.setTextColor(Color.parseColor(Helper.colorcodeverify(LOGIN_SIGNUP_SCREEN.login_signup_screen_text_color)))
        _textForgetContent.setTextColor(Color.parseColor(Helper.colorcodeverify(LOGIN_SIGNUP_SCREEN.login_signup_screen_text_color)))
        _createAnAccountforget.setTextColor(Color.parseColor(Helper.colorcodeverify(LOGIN_SIGNUP_SCREEN.login_signup_screen_text_color)))
        _createSignupForget.setTextColor(Color.parseColor(Helper.colorcodeverify(LOGIN_SIGNUP_SCREEN.login_signup_screen_text_color)))
        _btnSigin.setText(R.string.send_password)
        _btnSigin.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("ButtonTextColor"))))
        // Tinting the background drawables recolours the button and the email underline without
        // replacing their shapes.
        var layoutDrawable2 = _btnSigin.getBackground()
        layoutDrawable2?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("ButtonColor"))))
        var layoutDrawable = _emailView.getBackground()
        layoutDrawable?.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("SecondaryColor"))))

        _textForget.setText(R.string.forget_password)
        _createSignupForget.setText(R.string.signin_title)
        _createAnAccountforget.setText(R.string.already_have_an_account)
        _textForgetContent.setText(R.string.forgot_enter_email)

        // The skip link shows only when the stored value is exactly "1".
        if(NewSharedPreference.getInstance().getString("DisPlaySkip") == "1"){
            _textSkip.visibility = TextView.VISIBLE
        }else{
            _textSkip.visibility = TextView.GONE
        }
    }

    private fun observeForgetPassword(email : String) {

        // Sent on every call, before the guard, so repeat taps still send new requests.
        viewModel._recoverPassword(email)
        if (forgetObserversAdded) return
        forgetObserversAdded = true
        // This empty observer and the one further down are both registered on forgetResponse. They
        // are added only on the first tap; later taps reuse the same observers.
        viewModel.forgetResponse.observe(this, Observer { response ->

        })
        // Registered with this activity as owner, so all these observers stop when it is
        // destroyed.
        viewModel.defaultLoadError.observe(this, Observer { isError ->
            isError?.let {  }
        })
        // loading turns false only when the request fails, and that shows the "incorrect email"
        // dialog.
        viewModel.loading.observe(this, Observer { isLoading ->
            isLoading?.let {
                // Only a false value acts here; true is ignored, so the progress bar stays up
                // while loading.
                if (!it) {
                    _progressBarForgetPassword.visibility = ProgressBar.GONE
                    UtilsValidation.showDialog("Unauthorized!!","Error: The email address appears to be incorrect. Please try again.",this)
                }
            }
        })

        viewModel.forgetResponse.observe(this, Observer { resonse ->
            try{
                // A non-empty message such as "{message=Mail sent}" is shown as "Mail sent" and
                // the screen closes; an empty message leaves the screen open with a "Not Done"
                // dialog.
                if(resonse.message!!.toString() != "") {
                    _progressBarForgetPassword.visibility = ProgressBar.GONE
                    Toast.makeText(this,resonse.message!!.toString().replace("{message=","").replace("}",""),Toast.LENGTH_LONG).show()
                    finish()

                }
                else{
                    _progressBarForgetPassword.visibility = ProgressBar.GONE
                    Toast.makeText(this,resonse.message!!.toString().replace("{message=","").replace("}",""),Toast.LENGTH_LONG).show()
                    UtilsValidation.showDialog("Not Done","No",this)
                }
            }catch (e : Exception){
                // A null message makes !! throw inside the try; the exception is only logged, so
                // the progress bar stays visible.
                Log.e("Testaw",e.toString())}

        })
    }
}
