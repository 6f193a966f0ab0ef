package com.synetec.app243826.Mvvm.views.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper.colorcodeverify

class CustomerSigninFragment : Fragment(), View.OnClickListener {

    private var _imageCross: ImageView? = null
    private var _image_logo: ImageView? = null
    private var _relateSkip: RelativeLayout? = null
    private var _relativeLogoWithGravity: RelativeLayout? = null
    private var _textSkip: TextView? = null
    private var _textWelcomeNote: TextView? = null
    private var btnSigin: Button? = null
    private var checkboxPassword: CheckBox? = null
    private var child_sign_in: RelativeLayout? = null
    private var editEmail: ImageView? = null
    private var forgotPassword: TextView? = null

    private var loginsignup_screens: LoginsignupScreen? = null

    private var newUserText: TextView? = null
    private var textOr: TextView? = null
    private var userSignup: TextView? = null
    private var view1: View? = null
    private var view2: View? = null

    /**
     * Applies the theme settings of the selected store to the sign-in screen: texts, fonts,
     * colours, background and logo images, and the alignment of the logo.
     */
    private fun setUiColor() {
        // Nothing is themed when no store is selected, so the layout defaults stay in place.
        if (NewSharedPreference.getInstance().getSelectedNewStore() != null) {
            loginsignup_screens =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen

            try {
                if (!loginsignup_screens!!.login_signup_screen_text.isNullOrEmpty()) {
                    val fonttest =
                        loginsignup_screens!!.login_signup_screen_text_font_family.toString()
                    // The size arrives as text such as "14px". The suffix is stripped before
                    // parsing, so "14px" becomes 14f, and a null size throws.
                    val mFontSize =
                        loginsignup_screens!!.login_signup_screen_text_font_size?.replace(
                            "px",
                            ""
                        )!!
                            .toFloat()
                    // A missing font asset is only logged. The welcome text is still shown,
                    // keeping its default typeface and size.
                    try {
                        val font: Typeface = Typeface.createFromAsset(
                            requireActivity().assets,
                            "fonts/${fonttest}.ttf"
                        )
                        _textWelcomeNote!!.typeface = font
                        // The configured size is raised by 11 sp, so "14px" is shown at 25 sp.
                        _textWelcomeNote!!.setTextSize(TypedValue.COMPLEX_UNIT_SP,mFontSize +11)
                    } catch (e: Exception) {
                        Log.e("strtrfont", e.toString())
                    }
                    _textWelcomeNote!!.visibility = View.VISIBLE
                    _textWelcomeNote!!.text =
                        loginsignup_screens!!.login_signup_screen_text.toString()
                    _textWelcomeNote!!.setTextColor(
                        Color.parseColor(
                            colorcodeverify(loginsignup_screens!!.login_signup_screen_text_color)
                        )
                    )
                } else {
                    _textWelcomeNote!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Any failure above, such as an unparsable size or colour, hides the welcome note
                // entirely rather than showing it half-styled.
                _textWelcomeNote!!.visibility = View.GONE
            }

            if (!loginsignup_screens!!.login_screen_bg_image.isNullOrBlank()) {
                // The path is aws_url/user_id/app_id/ followed by the background directory. The
                // image name is appended straight after the directory with no separator, so the
                // directory value must end with its own slash.
                val img_link =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.user_id.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.app_id.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.loginRegister!!.loginBackground!!.background.toString() + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_bg_image
                Log.e("BackImage", img_link.toString())
                try {
                    if (loginsignup_screens!!.opacity_color != null && !loginsignup_screens!!.opacity_color.isNullOrEmpty()) {
                        child_sign_in!!.setBackgroundColor(
                            Color.parseColor(
                                loginsignup_screens!!.opacity_color
                            )
                        )
                        // Opacity percentage turned into an alpha value from 0 to 255
                        var percentage =
                            loginsignup_screens!!.opacity_percent!!.toInt()
                        percentage = percentage * 255
                        // Integer division truncates: 40 gives 40 * 255 = 10200, then 10200 / 100
                        // = 102.
                        percentage = percentage / 100
                        val resultDouble = String.format("%.0f", percentage.toDouble()).toDouble()
                        Log.e("Opacity", resultDouble.toString())
                        // The alpha is the truncated value from above, so it stays within 0 to 255
                        // for percentages from 0 to 100.
                        child_sign_in!!.background.alpha =
                            resultDouble.toString().replace(".0", "").toInt()
                    }
                    // If anything in this block fails, the error is dropped silently, so the
                    // background image is not loaded and no overlay is applied.
                    Glide.with(this).load(img_link).into(loginbackgroundimage)
                } catch (e: java.lang.Exception) {
                }
            } else {
                // Only an empty string selects black. A null colour takes the else branch and goes
                // through colorcodeverify.
                if (loginsignup_screens!!.login_screen_bg_color == "") {
                    view!!.findViewById<RelativeLayout>(R.id.parent_sign)
                        .setBackgroundColor(Color.parseColor("#000000"))
                } else {
                    view!!.findViewById<RelativeLayout>(R.id.parent_sign)
                        .setBackgroundColor(
                            Color.parseColor(
                                colorcodeverify(
                                    loginsignup_screens!!.login_screen_bg_color
                                )
                            )
                        )
                }
            }
            if (!loginsignup_screens!!.login_screen_app_logo_image.isNullOrBlank()) {
                val image_img_link =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.user_id.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.app_id.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.loginRegister!!.loginLogo!!.logo.toString() + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_app_logo_image
                Log.e("AppLogo", image_img_link.toString())
                Glide.with(this).load(image_img_link)
                    .into(_image_logo!!)
            }
            // The v2 primary colour is used only when it is exactly "#000000". Any other value
            // selects the plain primary colour.
            val color =
                if (loginsignup_screens!!.login_screen_primary_color_v2 == "#000000") loginsignup_screens!!.login_screen_primary_color_v2!! else loginsignup_screens!!.login_screen_primary_color!!
            // Falls back to the plain secondary colour when the v2 colour is missing
            val color2 =
                try {
                    // When the v2 secondary colour is null, the !! throws and the catch supplies
                    // the plain secondary colour.
                    if (loginsignup_screens!!.login_screen_secondary_color_v2 == "#000000") loginsignup_screens!!.login_screen_secondary_color_v2!! else loginsignup_screens!!.login_screen_secondary_color_v2!!
                } catch (e: Exception) {
                    loginsignup_screens!!.login_screen_secondary_color!!
                }

            // The entered text uses the primary choice, while hints, underline tints and the
            // layout hints below use color2.
            inputPhoneOrEmail.setTextColor(Color.parseColor(colorcodeverify(color)))
            inputPhoneOrEmail
                .setHintTextColor(Color.parseColor(colorcodeverify(color2)))
            inputPassword.setTextColor(Color.parseColor(colorcodeverify(color)))
            inputPassword
                .setHintTextColor(Color.parseColor(colorcodeverify(color2)))
            val colorStateList =
                ColorStateList.valueOf(Color.parseColor(colorcodeverify(color2)))
            ViewCompat.setBackgroundTintList(
                inputPhoneOrEmail,
                colorStateList
            )
            ViewCompat.setBackgroundTintList(
                inputPassword,
                colorStateList
            )

            // The same ColorStateList is given to both TextInputLayouts, so their hint and
            // background tints match the fields' underlines.
            view!!.findViewById<TextInputLayout>(R.id.emailTextInput)
                .setDefaultHintTextColor(colorStateList)
            view!!.findViewById<TextInputLayout>(R.id.emailTextInput)
                .setBackgroundTintList(colorStateList)

            view!!.findViewById<TextInputLayout>(R.id.inputPasswordText)
                .setDefaultHintTextColor(colorStateList)
            view!!.findViewById<TextInputLayout>(R.id.inputPasswordText)
                .setBackgroundTintList(colorStateList)

            // Setting the input type here keeps the password masked. The Poppins-Light typeface is
            // set afterwards so the field uses that font.
            inputPassword.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Unlike the welcome-note font, this asset load is not inside a try, so a missing file
            // throws out of this method.
            inputPassword.typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/Poppins-Light.ttf")

            // The forgot-password link always uses the plain primary colour, even when the v2
            // colour was chosen for the other texts.
            forgotPassword!!.setTextColor(Color.parseColor(colorcodeverify(loginsignup_screens!!.login_screen_primary_color)))

            newUserText!!.setTextColor(Color.parseColor(colorcodeverify(color)))
            userSignup!!.setTextColor(Color.parseColor(colorcodeverify(color)))
            // The safe calls mean a button without a background is left untinted instead of
            // failing.
            btnSigin?.background?.setTint(Color.parseColor(colorcodeverify(loginsignup_screens!!.login_screen_button_color)))
            btnSigin!!.setTextColor(Color.parseColor(colorcodeverify(loginsignup_screens!!.login_screen_button_text_color)))
            _textSkip!!.setTextColor(Color.parseColor(colorcodeverify(loginsignup_screens!!.login_screen_button_text_color)))
            try {
                // Everything in this block shares one catch. The first failure stops all later
                // tints and the skip alpha, and it is only logged.
                _relateSkip!!.background?.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_button_color
                        )
                    )
                )
                _imageCross!!.drawable?.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            color2
                        )
                    )
                )
                editEmail!!.drawable?.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            color2
                        )
                    )
                )
                editEmail!!.drawable?.setTint(
                    Color.parseColor(
                        colorcodeverify(
                            color2
                        )
                    )
                )
                view1!!.setBackgroundColor(Color.parseColor(colorcodeverify(color2)))
                view2!!.setBackgroundColor(Color.parseColor(colorcodeverify(color2)))
                textOr!!.setTextColor(Color.parseColor(colorcodeverify(color2)))
                checkboxPassword!!.buttonTintList = ColorStateList.valueOf(Color.parseColor(colorcodeverify(color2)))

                // 61 of 255 leaves the skip background about 24% opaque, with its tint still
                // visible behind the text.
                _relateSkip!!.background.alpha = 61
            } catch (e: Exception) {
                Log.e("Catch2", e.toString())
            }

            try {
                // The match is case-sensitive, so "Center" or "LEFT" match none of the branches
                // and leave the layout's own gravity unchanged.
                if (loginsignup_screens!!.login_screen_app_logo_alignment.equals(
                        "center",
                        ignoreCase = false
                    )
                ) {
                    _relativeLogoWithGravity!!.gravity = Gravity.CENTER
                }
                if (loginsignup_screens!!.login_screen_app_logo_alignment.equals(
                        "right",
                        ignoreCase = false
                    )
                ) {
                    _relativeLogoWithGravity!!.gravity = Gravity.END
                }
                if (loginsignup_screens!!.login_screen_app_logo_alignment.equals(
                        "left",
                        ignoreCase = false
                    )
                ) {
                    _relativeLogoWithGravity!!.gravity = Gravity.START
                }
            } catch (e: Exception) {
                // If the alignment lookup throws, the logo is centred.
                _relativeLogoWithGravity!!.gravity = Gravity.CENTER
                Log.e("Catch3", e.toString())
            }
        }
    }

}
