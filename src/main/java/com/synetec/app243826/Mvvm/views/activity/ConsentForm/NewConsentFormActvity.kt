/*
 * Shows a consent screen styled from values in NewSharedPreference and sends the user on once they
 * accept. onCreate binds the views and click handlers through initview, then getValueByPrefrence
 * reads stored strings and the selected store's theme to set the background image or color, the
 * overlay opacity, text and button colors, the texts and the status bar. Accepting stores the
 * consent flag and opens either NewMainActivity or NewCustomerLoginActivity, while the close
 * control just finishes the screen. onResume applies the stored language's leading code as the
 * locale and reruns initview, which rebinds views and listeners but does not restyle them.
 */
package com.synetec.app243826.Mvvm.views.activity.ConsentForm

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewConstants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Utils.loadImageDownload

import java.util.Locale

class NewConsentFormActvity : AppCompatActivity() {

    var _relateCloseApp: RelativeLayout? = null
    var _textcloseapp: TextView? = null
    var _textagecontent: TextView? = null
    var _textagedesc: TextView? = null
    var _btnacceptage: TextView? = null
    private var baseStyle: BaseStyle? = null
    var opacityValue = 0.0
    /**
     * Full alpha on the 0 to 255 scale, used to turn the stored opacity percentage into a drawable
     * alpha.
     */
    var two_five = 255
    var parent_layout: RelativeLayout? = null
    var background_image: ImageView? = null
    /**
     * lan holds the raw stored language code, and first and second hold its parts split on the
     * hyphen in onResume.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    /**
     * Filled in getValueByPrefrence only when a login background image name is stored.
     */
    var _backGroundImageUrl = ""
    var _logoImageUrl: String = ""
    var child_sign_in: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_new_consent_form_actvity)

        initview()
        getValueByPrefrence()
    }

    private fun initview() {
        _relateCloseApp = findViewById(R.id._relateCloseApp)
        parent_layout = findViewById(R.id.parent_layout)
        child_sign_in = findViewById(R.id.child_sign_in)
        _textcloseapp = findViewById(R.id.textcloseapp)
        _textagecontent = findViewById(R.id._textagecontent)
        _textagedesc = findViewById(R.id._textagedesc)
        _btnacceptage = findViewById(R.id._btnacceptage)
        background_image = findViewById(R.id.background_image)

        _btnacceptage!!.setOnClickListener {

            // Written before any routing, so consent is recorded even if the routing below throws
            // and nothing is opened.
            NewSharedPreference.getInstance().putString(NewConstants.consentCheck, "1")
            try {
                // With is_login_first_screen equal to 1, service 2 goes to the main screen, and
                // other services go to main only when IS_NOT_FIRSTITME is set, otherwise to login.
                // Any other value goes straight to main. A null in this chain is caught by the
                // outer catch, so the screen stays open.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                            startActivity(
                                Intent(
                                    this,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        } else {
                            if (NewSharedPreference.getInstance().getBoolean(
                                    Constants.IS_NOT_FIRSTITME
                                )
                            ) {
                                startActivity(
                                    Intent(
                                        this,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this,
                                        NewCustomerLoginActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // Reached when reading the store's service throws, so the choice rests on
                        // the IS_NOT_FIRSTITME flag alone.
                        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_NOT_FIRSTITME)) {
                            startActivity(
                                Intent(
                                    this,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        } else {
                            startActivity(
                                Intent(
                                    this,
                                    NewCustomerLoginActivity::class.java
                                )
                            )
                            finish()
                        }
                    }

                } else {
                    startActivity(
                        Intent(
                            this,
                            NewMainActivity::class.java
                        )
                    )
                    finish()
                }
            } catch (_: Exception) {

            }


        }

        // Closing only finishes this activity and leaves the consent flag unset.
        _relateCloseApp!!.setOnClickListener {
            finish()
        }
        Log.e("ISGUESTConsent",NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST).toString())

    }

    private fun getValueByPrefrence() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
            // The URL joins AwsUrl, UserId and LoginScreenAppId with slashes, then appends
            // LoginScreenBackground and LoginBackGroundImage with no separator between them.
            if (NewSharedPreference.getInstance().getString("LoginBackGroundImage") != "") {
                _backGroundImageUrl = "" + NewSharedPreference.getInstance()
                    .getString("AwsUrl") + "/" + NewSharedPreference.getInstance()
                    .getString("UserId") + "/" + NewSharedPreference.getInstance()
                    .getString("LoginScreenAppId") + "/" + NewSharedPreference.getInstance()
                    .getString("LoginScreenBackground") + "" + NewSharedPreference.getInstance()
                    .getString("LoginBackGroundImage")
                Log.e("login background", _backGroundImageUrl)
                background_image!!.loadImageDownload(_backGroundImageUrl)
            } else {
                // With neither an image nor a stored color, the parent layout falls back to black.
                if (NewSharedPreference.getInstance().getString("LoginBackGroundColor") == "") {
                    parent_layout!!.setBackgroundColor(
                        Color.parseColor(
                            "#000000"
                        )
                    ) /*Set Default background Color */
                } else {
                    parent_layout!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance()
                                    .getString("LoginBackGroundColor")
                            )
                        )
                    )
                }
            }

            // A stored overlay color tints the child layer and sets its alpha from the percentage.
            // Without one, the background image itself is dimmed to 62 percent.
            if (NewSharedPreference.getInstance().getString("LoginOpacityColor") != "" && NewSharedPreference.getInstance()
                    .getString("LoginOpacityColor") != null
            ) {

                //opacity color apply to child layout background

                if (NewSharedPreference.getInstance().getString("LoginOpacityColor") != "") {
                    child_sign_in!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(NewSharedPreference.getInstance().getString("LoginOpacityColor"))
                        )
                    )
                    // Integer math runs before the conversion to double. For a stored percent of
                    // 40, 255 * 40 = 10200, and 10200 / 100 = 102, giving 102.0. A non-numeric
                    // percent throws here and the outer catch skips all styling below.
                    opacityValue =
                        (two_five * "${NewSharedPreference.getInstance().getString("LoginOpacityPercent")}".toInt() / 100).toDouble()

                    // Formatting to zero decimals and parsing back gives 102.0 again, which the
                    // replace below turns into "102" and then the alpha 102.
                    val formattedOpacity = String.format("%.0f", opacityValue)
                    val value = formattedOpacity.toDouble()

                    Log.e("Opacity", value.toString())
                    child_sign_in!!.background.alpha =
                        value.toString().replace(".0", "").toInt()

                }
            } else {
                background_image!!.alpha = 0.62f
            }

            // Both text views take the theme's login/signup text color. A null anywhere in the
            // theme chain throws, so the button, texts and status bar below keep their layout
            // defaults.
            _textagecontent!!.setTextColor(Color.parseColor("${Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color.toString())}"))
            _textagedesc!!.setTextColor(Color.parseColor("${Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color.toString())}"))
            _textcloseapp!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getString("PrimaryColor")
                    )
                )
            )
            _btnacceptage!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getString("ButtonTextColor")
                    )
                )
            )
            // The safe call tints only if the view has a background drawable. The close control
            // below reuses the same ButtonColor.
            _btnacceptage!!.background?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getString("ButtonColor")
                    )
                )
            )

            // Title and description come straight from stored strings, while the button and close
            // labels come from string resources of the current locale.
            _textagecontent!!.setText(
                NewSharedPreference.getInstance().getString("ConsentFormTitle")
            )
            _textagedesc!!.setText(
                NewSharedPreference.getInstance().getString("ConsentFormDescription")
            )
            _btnacceptage!!.setText(R.string.accept)
            _textcloseapp!!.setText(R.string.closeapp)
            _relateCloseApp!!.background?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getString("ButtonColor")
                    )
                )
            )
            // 61 of 255 leaves the close button's tint at about 24 percent opacity, fainter than
            // the accept button.
            _relateCloseApp!!.background.alpha = 61


            //below code used for dynamic status bar color
            val window: Window = getWindow()
            // The window must draw system bar backgrounds, with translucent status cleared, for
            // statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color
                )
            )

            // The light status bar flag gives dark status bar icons. It is set alone, replacing
            // any other system UI visibility flags, and a failure is only printed so the rest of
            // the method is unaffected.
            try {
                //below code used for dynamic status bar font color
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (_: Exception) {

        }
    }

    /**
     * Left empty so back does nothing: the user has to accept or close the app.
     */
    override fun onBackPressed() {
    }

    /**
     * Sets both the process default locale and this activity's resource configuration to the given
     * code. It then reruns initview, which finds the same views and reattaches the listeners.
     * getValueByPrefrence is not called again, so texts already set stay as they were.
     */
    private fun applyLanguage(activity: Activity, languageCode: String) {
        val locale = Locale(languageCode)
        val resources: Resources = this.resources
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics

        Locale.setDefault(locale)
        configuration.setLocale(locale)

        resources.updateConfiguration(configuration, displayMetrics)
        // Call the method to update UI elements
        initview()
    }


    override fun onResume() {
        super.onResume()
        try {
            lan = NewSharedPreference.getInstance()
                .getString(Constants.languageCode)
            // A code such as "en-US" splits into "en" and "US". A plain "en" has no second part,
            // so splits[1] throws and the catch sets first to the whole code.
            val splits = lan!!.split("-")
            first = splits[0]
            second = splits[1]
        } catch (e: java.lang.Exception) {
            first = lan
        }
        // Only the part before the hyphen is applied, so the region in the stored code never
        // reaches the locale.
        applyLanguage(this, first!!)
    }
}
