/*
 * Shows a customer sign-up screen whose look comes from stored preference values, and sends the
 * entered email and password to CustomerRegisterViewModel. onCreate sets up the views and click
 * handlers. It then calls getValueByPrefrence, which reads NewSharedPreference keys to build image
 * URLs, pick colours, set the overlay opacity, and decide which social buttons, skip link and
 * terms link appear. Tapping the main button validates the fields, checks connectivity, shows the
 * progress bar and calls observeRegisterCustomer, which starts the request and attaches LiveData
 * observers on its first call only. Those observers hide the progress bar when loading ends, then
 * either open CustomerSideMenuActivity or show an error dialog, depending on the returned token
 * type.
 */
package com.synetec.app243826.Mvvm.views.activity.CustomerLoginSignUpActivity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.UtilsValidation
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.Mvvm.views.activity.WebViwActivity.CustomerTermsAndConditionActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Utils.loadImageDownload
import kotlinx.android.synthetic.main.activity_customer_sign_up.*

class CustomerSignUpActivity : AppCompatActivity() {
    // Obtained in onCreate before any click handler is set, so it is ready by the time
    // observeRegisterCustomer uses it.
    private lateinit var viewModel: CustomerRegisterViewModel
    // Only "1" selects the heading header in onCreate; any other value selects the normal header.
    // Nothing in this class changes it before onCreate reads it.
    var _headerType = "1"
    var _socialButtonSquare = "1"
    // Kept so the built URL can be both logged and loaded; it stays empty when no
    // LoginBackGroundImage is stored.
    var _backGroundImageUrl = ""
    // Upper end of a drawable's 0 to 255 alpha range, scaled by LoginOpacityPercent in
    // getValueByPrefrence.
    var two_five = 255
    var _logoImageUrl = ""

    var opacityValue: Double = 0.0
    // Guards observeRegisterCustomer so repeated sign-up taps do not stack more observers on the
    // same LiveData.
    private var registerObserversAdded = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_sign_up)
        viewModel = ViewModelProviders.of(this).get(CustomerRegisterViewModel::class.java)
        // With the initial value "1", the heading header is the one shown.
        if (_headerType == "1") {
            _relativeheadingheader.visibility = View.VISIBLE
            _relativenormalheader.visibility = View.GONE
        } else {
            _relativenormalheader.visibility = View.VISIBLE
            _relativeheadingheader.visibility = View.GONE
        }

        // The terms link is hidden when CustomerTermsAndCondition is empty, so the terms screen
        // can only be opened when that key holds a value.
        if (NewSharedPreference.getInstance().getString("CustomerTermsAndCondition")
                .equals("")
        ) {
            _linearTermsAndCondition.visibility = View.GONE

        } else {
            _linearTermsAndCondition.visibility = View.VISIBLE

        }
        _linearTermsAndCondition.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    CustomerTermsAndConditionActivity::class.java
                )
            )
        }

        _linearGoogleSquare.setOnClickListener {}

        _linearfaceBooksquare.setOnClickListener {}

        _btnSigin.setOnClickListener {

            // Checks run in order and stop at the first failure, so at most one field error is set
            // per tap. The password is only checked for being empty.
            if (!UtilsValidation.isValidEmail(_editInputEmail.text.toString())) {

                _editInputEmail.error = getString(R.string._email_empty)

            } else if (_editInputPassword.text.toString().equals("")) {
                _editInputPassword.error = getString(R.string.empty_password)

            } else {
                // An offline tap shows a dialog and leaves the progress bar hidden, so no request
                // is started.
                val internetAvailable = UtilsValidation.isOnline(this)
                if (internetAvailable) {
                    _progressBarRegsiter.visibility = View.VISIBLE
                    UtilsValidation.hideKeyboard(this)
                    var email = _editInputEmail.text.toString()
                    // The progress bar is made visible before this call. It is hidden again only
                    // by the loading observer attached in observeRegisterCustomer.
                    observeRegisterCustomer(email, _editInputPassword.text.toString())

                } else {
                    UtilsValidation.showDialog("Not Done", "No Internet Connection", this)
                }

            }
        }

        // getValueByPrefrence labels this link as the sign-in action. It only closes this screen,
        // returning to whichever activity is beneath it.
        _createSignup.setOnClickListener {
            finish()
        }

        // Runs after the listeners are set. It also relabels _btnSigin and _createSignup,
        // overriding their layout text.
        getValueByPrefrence()

    }


    // Styles the screen from NewSharedPreference strings. Each Color.parseColor call throws
    // IllegalArgumentException if the value returned by Helper.colorcodeverify is not a colour it
    // can parse, and that exception ends onCreate.
    private fun getValueByPrefrence() {
        if (!NewSharedPreference.getInstance().getString("LoginBackGroundImage").equals("")) {
            // The URL joins AwsUrl, UserId and LoginScreenAppId with slashes. It then appends
            // LoginScreenBackground and LoginBackGroundImage with no separator between them, so
            // any slash needed there must already be in the stored values.
            _backGroundImageUrl =
                NewSharedPreference.getInstance().getString("AwsUrl") + "/" + NewSharedPreference.getInstance()
                    .getString("UserId") +
                        "/" + NewSharedPreference.getInstance()
                    .getString("LoginScreenAppId") + "/" + NewSharedPreference.getInstance()
                    .getString("LoginScreenBackground") + NewSharedPreference.getInstance()
                    .getString("LoginBackGroundImage")
            Log.e("login background", _backGroundImageUrl)
            val view = _imageBackground
            view.loadImageDownload(_backGroundImageUrl)
        } else {
            // Without a background image, the plain colour is used, falling back to black when
            // LoginBackGroundColor is empty.
            if (NewSharedPreference.getInstance().getString("LoginBackGroundColor")
                    .equals("")
            ) {
                _relativeColorBackGround.setBackgroundColor(Color.parseColor("#000000"))
            } else {
                _relativeColorBackGround.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance().getString("LoginBackGroundColor")
                        )
                    )
                )
            }

        }

        // The overlay colour and its percentage-based alpha are used only when LoginOpacityColor
        // is non-empty. Otherwise the whole overlay view is set to 0.62 alpha instead.
        if (!NewSharedPreference.getInstance()
                .getString("LoginOpacityColor")
                .equals("") && !NewSharedPreference.getInstance().getString("LoginOpacityColor")
                .equals(null)
        ) {
            if (!NewSharedPreference.getInstance()
                    .getString("LoginOpacityColor")
                    .equals("")
            ) {
                // The overlay colour goes through Helper.colorcodeverify, like the other colours,
                // so Color.parseColor gets a value it can read.
                _relativeOpacity.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(NewSharedPreference.getInstance()
                            .getString("LoginOpacityColor"))
                    )
                )
                opacityValue =
                    (two_five * NewSharedPreference.getInstance()
                        .getString("LoginOpacityPercent").toInt() / 100)
                        .toDouble()
                var s = String.format("%.0f", opacityValue).toDouble()
                Log.e("Opacity", s.toString())

                // The double turns back into an int through text: 127.0 prints as "127.0", the
                // ".0" is stripped to leave "127", and toInt gives 127. This sets the alpha of the
                // background drawable only, so child views keep their full opacity.
                _relativeOpacity.background.alpha =
                    s.toString().replace(".0", "").toInt()
            }

        } else {
            // Unlike the branch above, this sets the alpha of the view itself, which also fades
            // anything drawn inside it.
            _relativeOpacity.alpha = 0.62f
        }

        // A stored logo image replaces the text logo. Its URL is built the same way as the
        // background URL, with AppLogo and AppLogoImage appended without a separator.
        if (!NewSharedPreference.getInstance().getString("AppLogoImage").equals("")) {
            iv_headinglogo.visibility = View.VISIBLE
            _textLogo.visibility = View.GONE
            _logoImageUrl =
                NewSharedPreference.getInstance().getString("AwsUrl") + "/" + NewSharedPreference.getInstance()
                    .getString("UserId") +
                        "/" + NewSharedPreference.getInstance()
                    .getString(
                        "LoginScreenAppId"
                    ) + "/" + NewSharedPreference.getInstance()
                    .getString("AppLogo") + NewSharedPreference.getInstance()
                    .getString("AppLogoImage")

            val view = iv_headinglogo
            view.loadImageDownload(_logoImageUrl)
        } else {
            // In the text fallback, AppLogoText is shown. Its colour is changed only when
            // AppLogoTextColor is set; otherwise the layout colour stays.
            iv_headinglogo.visibility = View.GONE
            _textLogo.visibility = View.VISIBLE
            _textLogo.text = NewSharedPreference.getInstance().getString("AppLogoText")

            if (!NewSharedPreference.getInstance().getString("AppLogoTextColor").equals("")) {
                _textLogo.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            NewSharedPreference.getInstance()
                                .getString("AppLogoTextColor")
                        )
                    )
                )
            }
        }

        // Unlike the background and logo colours, the calls from here on have no empty-value
        // check. PrimaryColor, SecondaryColor, ButtonTextColor and ButtonColor must therefore each
        // yield a parsable colour.
        _textSkip.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("PrimaryColor")
                )
            )
        )

        _editInputEmail.setHintTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("SecondaryColor")
                )
            )
        )

        _editInputPassword.setHintTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("SecondaryColor")
                )
            )
        )

        _editInputPassword.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("PrimaryColor")
                )
            )
        )

        _editInputEmail.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("PrimaryColor")
                )
            )
        )

        _createAnAccount.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("SecondaryColor")
                )
            )
        )

        _createSignup.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("PrimaryColor")
                )
            )
        )

        _textSignWithContent.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("PrimaryColor")
                )
            )
        )

        _textHeadercreateAnAccount.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("PrimaryColor")
                )
            )
        )

        _textTermsCondition.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("SecondaryColor")
                )
            )
        )


        _textTermsConditions.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("PrimaryColor")
                )
            )
        )


        // The main button is relabelled here as sign up, matching what its click handler does.
        _btnSigin.setText(R.string.signup)



        _btnSigin.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("ButtonTextColor")
                )
            )
        )

        // The ?. skips the tint when the button has no background drawable, but the colour string
        // is still parsed first.
        _btnSigin.background?.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("ButtonColor")
                )
            )
        )

        _view2.background?.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("PrimaryColor")
                )
            )
        )

        _view1.background?.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance()
                        .getString("PrimaryColor")
                )
            )
        )

        _passwordView.background
            ?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance()
                            .getString("SecondaryColor")
                    )
                )
            )

        _emailView.background
            ?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance()
                            .getString("SecondaryColor")
                    )
                )
            )

        _createAnAccount.setText(R.string.alreadyAccount)

        _createSignup.setText(R.string._signin)


        // Each social button appears only when its flag is exactly "1".
        if (NewSharedPreference.getInstance()
                .getString("FaceBookAllowed")
                .equals("1")
        ) {
            _linearfaceBooksquare.visibility = View.VISIBLE
        } else {
            _linearfaceBooksquare.visibility = View.GONE
        }

        if (NewSharedPreference.getInstance()
                .getString("GoogleAllowed")
                .equals("1")
        ) {
            _linearGoogleSquare.visibility = View.VISIBLE
        } else {
            _linearGoogleSquare.visibility = View.GONE
        }


        // The wrapper is hidden only when both flags are exactly "0". If either flag holds
        // anything else, such as an empty string, the wrapper stays visible even though both
        // buttons may be hidden.
        if (NewSharedPreference.getInstance().getString("FaceBookAllowed").equals("0")
            && NewSharedPreference.getInstance().getString("GoogleAllowed").equals("0")
        ) {
            _linearsignIn.visibility = View.GONE
        } else {
            _linearsignIn.visibility = View.VISIBLE
        }


        // The skip link, coloured above, appears only when DisPlaySkip is "1".
        if (NewSharedPreference.getInstance().getString("DisPlaySkip").equals("1")) {
            _textSkip.visibility = View.VISIBLE
        } else {
            _textSkip.visibility = View.GONE
        }
    }


    // Sends the request on every call. Once the observers exist, it returns right after the
    // request, so each tap reuses the same handlers. The entered email arrives here as username.
    private fun observeRegisterCustomer(
        username: String,
        password: String
    ) {

        // Only the password, the email and the fixed "0" carry values; the other arguments are
        // sent as empty strings.
        viewModel._customerRegister(
            "",
            password,
            "",
            username,
            "0",
            "",
            "",
            ""
        )

        // The observers are added on the first call only; later calls reuse them, so the
        // response handler below runs once per response and never replays an earlier one.
        if (registerObserversAdded) return
        registerObserversAdded = true
        viewModel.customerRegisterResponse.observe(this, Observer {

        })


        viewModel.defaultLoadError.observe(this, Observer {

        })

        // Only an explicit false hides the progress bar; null or true leave it as it is.
        viewModel.loading.observe(this, Observer {
            if (it != null) {
                if (it == false) {
                    _progressBarRegsiter.visibility = View.GONE
                }
            }
        })

        viewModel.customerRegisterResponse.observe(
            this,
            androidx.lifecycle.Observer { app ->
                try {
                    // A null token_type makes !! throw, and the catch only logs it, so in that
                    // case the user sees neither a dialog nor navigation.
                    val token_type = app.token_type!!
                    // A non-empty token_type opens CustomerSideMenuActivity without finishing this
                    // one, so Back returns to the sign-up screen. An empty one shows the error
                    // dialog instead.
                    if (!token_type.toString().equals("")) {
                        startActivity(
                            Intent(
                                this,
                                CustomerSideMenuActivity::class.java
                            )
                        )
                    } else {
                        UtilsValidation.showDialog(
                            "Unauthorized!!",
                            "Error: The email address appears to be incorrect. Please try again.", this
                        )
                    }
                } catch (e: Exception) {
                    Log.e("Testaw", e.toString())
                }
            })
    }

}
