/*
 * Shows a password-recovery screen: it reads an email, checks it, and asks the view model to send
 * a recovery request, leaving the screen once a non-empty message comes back. onViewCreated first
 * runs initViews, which binds the views, reads the saved language code and prefilled login value,
 * and attaches the skip and submit listeners. It then runs setUiColor, which paints the
 * background, logo and controls from the theme of the store selected in NewSharedPreference.
 * Submit passes through validate and then observeForgetPassword, which starts the request and
 * hides the spinner on error, on loading false or on a response. Much of the setup sits in try
 * blocks with empty catches, so a failure partway through silently skips the rest of that block.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.AwsDirectories
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.LoginBackground
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.LoginLogo
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.LoginRegister
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerForgetPasswordViewModel
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * The fragment holds no arguments. newInstance only constructs it, and all state is filled in
 * after the view exists.
 */
class CustomerForgotPasswordFragment : Fragment() {
    var progress: ProgressBar? = null
    /**
     * Selected store data, read in setUiColor. Its theme's loginsignup_screen supplies every
     * color, image name and alignment used on this screen.
     */
    private var loginModuleColor: DataStore? = null
    internal var child_forgot: RelativeLayout? = null
    internal lateinit var inputEmailText: EditText
    internal lateinit var forgotbackgroundimage: ImageView
    internal lateinit var logo_img: ImageView
    internal var _relativeLogoWithGravity: RelativeLayout? = null

    internal lateinit var _textForgetPassword: TextView
    internal lateinit var forgotContent: TextView
    var submit: Button? = null
    internal var _relateSkip: RelativeLayout? = null
    internal var _imageCross: ImageView? = null
    /**
     * Assigned in initViews through ViewModelProvider(this), so it survives configuration changes
     * for as long as this fragment does. observeForgetPassword must not run before initViews has
     * set it.
     */
    private lateinit var viewModel: CustomerForgetPasswordViewModel
    internal var parent_forgot: RelativeLayout? = null
    companion object {

        fun newInstance(): Fragment {
            return CustomerForgotPasswordFragment()
        }

    }

    /**
     * lan is the raw language code read from preferences. first and second are its parts before
     * and after the first hyphen. Only first is read later, to choose text direction.
     */
    var lan: String?=null
    var first: String?=null
    var second: String?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_forgot_password, container, false)
    }

    /**
     * Order matters here: initViews binds the fields that setUiColor dereferences, so painting
     * must come second.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setUiColor()
    }


    private fun initViews(view: View) {
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // For "ar-SA", the split gives first "ar" and second "SA". A code with no hyphen makes
            // locale[1] throw, and the catch then sets first to the whole code. A missing code
            // throws on lan!!, which leaves first null.
            val locale = lan!!.split("-")
            first = locale[0]
            second = locale[1]
        } catch (e: Exception) {
            first = lan
        }
        try {
            // Every lookup below is assumed to exist in fragment_customer_forgot_password. A
            // failed cast or lookup jumps to the outer catch, so later listeners are never
            // attached.
            viewModel = ViewModelProvider(this).get(CustomerForgetPasswordViewModel::class.java)
            progress = view.findViewById(R.id.progress)
            forgotbackgroundimage = view.findViewById<View>(R.id.forgotbackgroundimage) as ImageView
            logo_img = view.findViewById<View>(R.id.logo_img) as ImageView
            _relativeLogoWithGravity = view.findViewById<View>(R.id._relativeLogoWithGravity) as RelativeLayout
            parent_forgot = view.findViewById<View>(R.id.parent_forgot) as RelativeLayout
            // The empty listener makes the root layout clickable, so it consumes touches instead
            // of passing them to whatever lies behind this fragment.
            parent_forgot!!.setOnClickListener {

            }
            child_forgot = view.findViewById<View>(R.id.child_forgot) as RelativeLayout
            inputEmailText = view.findViewById(R.id.inputEmailText)
            _textForgetPassword = view.findViewById(R.id._textForgetPassword)
            forgotContent = view.findViewById(R.id.forgotContent)
            _relateSkip = view.findViewById(R.id._relateSkip)
            _imageCross = view.findViewById(R.id._imageCross)
            submit = view.findViewById(R.id.submit)
            try {
                // Prefills the field with the stored login value. A failure here is swallowed,
                // leaving the field empty without stopping the rest of the setup.
                inputEmailText.setText(NewSharedPreference.getInstance().getString("isLoginValue"))

            } catch (e: java.lang.Exception) {

            }
            // Arabic and Farsi codes switch only the email field to right-to-left. If first is
            // null, first!! throws here and the outer catch skips the skip and submit listeners.
            if (first!!.equals("ar")) {
                inputEmailText.setTextDirection(View.TEXT_DIRECTION_RTL)
            } else if (first!!.equals("fa")) {
                inputEmailText.setTextDirection(View.TEXT_DIRECTION_RTL)
            }
            _relateSkip!!.setOnClickListener {
                try {

                        // A non-empty "from" value means the fragment was shown from a stack owned
                        // by the parent fragment manager, so it pops that stack. An empty value
                        // hands the back action to NewCustomerLoginActivity. The
                        // successful-response path repeats the same choice.
                        if (NewSharedPreference.getInstance().getString("from") != "") {
                            Log.e("firsttime", "1")
                            parentFragmentManager.popBackStack()
                            val ft: FragmentTransaction = parentFragmentManager.beginTransaction()
                            // The !! throws when no fragment is tagged "cartp", and the
                            // surrounding catch absorbs it.
                            val fn: Fragment =
                                parentFragmentManager.findFragmentByTag("cartp")!!
                            try {
                                ft.remove(fn)

                            } catch (ex: Exception) {

                            }
                        } else {
                            (context as NewCustomerLoginActivity).onBackPressed()
                        }
                } catch (ex: Exception) {
                }
            }
            // Nothing is sent unless validate passes. The spinner is shown first and is hidden
            // later only by one of the observers set up in observeForgetPassword.
            submit!!.setOnClickListener(View.OnClickListener {
                if (validate()) {
                    progress!!.visibility = View.VISIBLE
                    observeForgetPassword(inputEmailText.text.toString())

                }
            })
        } catch (e: Exception) {
        }
    }

    private fun setUiColor() {
        try {
            // The !! throws when no store is selected, and the outer catch then leaves every view
            // with its layout defaults.
            loginModuleColor = NewSharedPreference.getInstance().selectedNewStore!!
            if (loginModuleColor != null) {
                val screen: LoginsignupScreen = loginModuleColor!!.theme!!.loginsignup_screen!!
                val backgroundImage: String? =
                    loginModuleColor!!.theme!!.loginsignup_screen!!.login_screen_bg_image
                // A blank or missing background image selects a plain color. An empty color string
                // falls back to black. Otherwise the color is passed through
                // Helper.colorcodeverify before parsing, and a null color also becomes black.
                if (backgroundImage == null || backgroundImage.isBlank()) {
                    val bgColor = screen.login_screen_bg_color
                    if (bgColor.equals("")) {
                        parent_forgot!!.setBackgroundColor(Color.parseColor("#000000"))
                    } else {
                        parent_forgot!!.setBackgroundColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    screen.login_screen_bg_color ?: "#000000"
                                )
                            )
                        )
                    }
                } else {
                    // The URL is aws_url, user_id and app_id joined by slashes, followed by the
                    // background directory and the image name with nothing between them. Any
                    // missing directory part becomes an empty string. A null aws_url turns into
                    // the text "null" through toString.
                    val imageUrl = loginModuleColor?.aws_url.toString() + "/" +
                            screen.user_id + "/" +
                            screen.app_id + "/" +
                            ((((loginModuleColor?.aws_directory ?: AwsDirectories()).loginRegister
                                ?: LoginRegister()).loginBackground ?: LoginBackground()).background ?: "") + "" +
                            (((loginModuleColor?.theme ?: Theme()).loginsignup_screen
                                ?: LoginsignupScreen()).login_screen_bg_image ?: "")
                    val opacity = screen.opacity_color

                    // The overlay layer child_forgot is tinted only when an opacity color is
                    // given. With no opacity color, only the image is loaded.
                    if (opacity != null && opacity.isNotEmpty()) {
                        child_forgot!!.setBackgroundColor(Color.parseColor(screen.opacity_color))
                        val opacityValue = screen.opacity_percent

                        // The percentage is scaled to a 0–255 alpha using integer arithmetic. For
                        // example, 50 gives 50*255/100 = 127, formatted as "127", parsed to 127.0,
                        // turned into the string "127.0", stripped of ".0" and read back as the
                        // alpha 127.
                        val opacity_percent =
                            java.lang.String.format("%.0f", (opacityValue!!.toInt() * 255 / 100).toDouble())

                        Log.e("Opacity", opacity_percent!!.toDouble().toString())
                        val roundOffTransparency: Double = opacity_percent.toDouble()
                        val intTransparency: Int = roundOffTransparency.toString().replace(".0", "").toInt()
                        child_forgot!!.getBackground()
                            .setAlpha(intTransparency)


                    }
                    Glide.with(this)
                        .load(imageUrl)
                        .into(forgotbackgroundimage)
                }
                // Only "center", "right" and "left" change the gravity of the logo row. Any other
                // value keeps the layout's own gravity. An exception falls back to center.
                try {
                    //set customer logo in center...
                    if (screen.login_screen_app_logo_alignment.equals("center")) {
                        _relativeLogoWithGravity!!.setGravity(Gravity.CENTER)
                    }
                    //set customer logo in right...
                    if (screen.login_screen_app_logo_alignment.equals("right")) {
                        _relativeLogoWithGravity!!.setGravity(Gravity.END)
                    }
                    //set customer logo in left...
                    if (screen.login_screen_app_logo_alignment.equals("left")) {
                        _relativeLogoWithGravity!!.setGravity(Gravity.START)
                    }
                } catch (e: Exception) {
                    _relativeLogoWithGravity!!.setGravity(Gravity.CENTER)
                }
                // A blank logo name hides the logo view. Otherwise the URL is built like the
                // background one, but with the logo directory instead.
                if (screen.login_screen_app_logo_image.isNullOrBlank()
                ) {
                    logo_img.visibility = View.GONE
                } else {
                    val imageUrl = loginModuleColor?.aws_url.toString() + "/" +
                            screen.user_id + "/" +
                            screen.app_id + "/" +
                            ((((loginModuleColor?.aws_directory ?: AwsDirectories()).loginRegister
                                ?: LoginRegister()).loginLogo ?: LoginLogo()).logo ?: "") + "" +
                            (screen.login_screen_app_logo_image ?: "")
                    Log.e("logoimageurl ", imageUrl)
                    Glide.with(this)
                        .load(imageUrl)
                        .into(logo_img)
                    Log.e("imageurl", imageUrl)
                }
                // The same alignment rules are applied again after the logo load has been
                // requested.
                try {
                    //set customer logo in center...
                    if (screen.login_screen_app_logo_alignment.equals("center")) {
                        _relativeLogoWithGravity!!.setGravity(Gravity.CENTER)
                    }
                    //set customer logo in right...
                    if (screen.login_screen_app_logo_alignment.equals("right")) {
                        _relativeLogoWithGravity!!.setGravity(Gravity.END)
                    }
                    //set customer logo in left...
                    if (screen.login_screen_app_logo_alignment.equals("left")) {
                        _relativeLogoWithGravity!!.setGravity(Gravity.START)
                    }
                } catch (e: Exception) {
                    _relativeLogoWithGravity!!.setGravity(Gravity.CENTER)

                }

                // The secondary color, or black when it is missing, tints the email field's
                // underline, the input layout's background and its resting hint.
                val colorEnable1 =
                    Helper.colorcodeverify(screen.login_screen_secondary_color_v2 ?: "#000000")
                val colors = ColorStateList.valueOf(
                    Color.parseColor(
                        colorEnable1
                    )
                )
                ViewCompat.setBackgroundTintList(
                    inputEmailText,
                    colors
                )

                val stmailInput =
                    requireView().findViewById<TextInputLayout>(R.id.forgotEmailInputLayout)
                stmailInput.defaultHintTextColor = colors
                val cardView1 = requireView().findViewById<TextInputLayout>(R.id.forgotEmailInputLayout)
                cardView1.backgroundTintList = colors

                // The primary color drives the typed text and the hint, the screen text color
                // drives both labels, and the button colors drive the submit button's fill and
                // text.
                inputEmailText.setTextColor(Color.parseColor(Helper.colorcodeverify(screen.login_screen_primary_color_v2)))
                _textForgetPassword.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            screen.login_signup_screen_text_color
                        )
                    )
                )
                forgotContent.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            screen.login_signup_screen_text_color
                        )
                    )
                )
                inputEmailText.setHintTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            screen.login_screen_primary_color_v2
                        )
                    )
                )
                submit?.background?.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            screen.login_screen_button_color
                        )
                    )
                )
                submit!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            screen.login_screen_button_text_color
                        )
                    )
                )

                // The as String cast throws when no button color is set. The outer catch then
                // absorbs it, leaving the skip button's tint and alpha unchanged.
                _relateSkip!!.background?.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            loginModuleColor?.theme?.loginsignup_screen?.login_screen_button_color as String
                        )
                    )
                )
                // A 24% opacity becomes the alpha (0.24*255).toInt() = 61 on the skip button's
                // background.
                val transparencyValue = 0.24
                val intTransparencyValue = (transparencyValue * 255).toInt() // convert to integer (0-255)

                _relateSkip!!.getBackground().setAlpha(intTransparencyValue)

            }

        }

        catch (e: Exception){

        }
    }
    /**
     * Returns false only when Helper.isValidEmailCom rejects the text. In that case focus moves to
     * the field and the valid_email message is shown as its error.
     */
    private fun validate(): Boolean {
        var blnValid = true
        if (!Helper.isValidEmailCom(inputEmailText.text.toString())) {
            blnValid = false
            inputEmailText.requestFocus()
            inputEmailText.error = getString(R.string.valid_email)
        }
        return blnValid
    }

    /**
     * Each submit replaces the previous observers. They are scoped to this fragment's view, so
     * they stop when this fragment is gone.
     */
    private fun observeForgetPassword(email: String) {
        // The request is started before the observers are attached, so whatever the view model has
        // emitted by the time of attachment is what they see first.
        viewModel._recoverPassword(email)

        viewModel.forgetResponse.removeObservers(viewLifecycleOwner)
        viewModel.defaultLoadError.removeObservers(viewLifecycleOwner)
        viewModel.loading.removeObservers(viewLifecycleOwner)
        // This empty observer and the one below both stay attached to forgetResponse until the
        // next submit removes them.
        viewModel.forgetResponse.observe(viewLifecycleOwner) {
        }
        viewModel.defaultLoadError.observe(viewLifecycleOwner) {
            progress!!.visibility = View.GONE
        }
        // When loading reports false, the spinner is hidden.
        viewModel.loading.observe(viewLifecycleOwner) { isDetailLoading ->
            if (isDetailLoading.equals(false)) {
                progress!!.visibility = View.GONE
            }
        }
        // Any response hides the spinner. Only a non-empty message also shows a toast and leaves
        // the screen. A null response or message throws, and the catch only logs it.
        viewModel.forgetResponse.observe(viewLifecycleOwner) { response ->
            try {
                if (response!!.message!!.toString() == "") {

                    progress!!.visibility = View.GONE
                } else {
                    progress!!.visibility = View.GONE
                    // Wrapper text is stripped before showing the message, so "{message=Email
                    // sent}" appears as "Email sent".
                    Toast.makeText(requireContext(), response.message!!.toString().replace("{message=", "").replace("}", ""), Toast.LENGTH_LONG)
                            .show()
                    // An empty "from" value leaves through the activity's back action. Otherwise
                    // the parent stack is popped and the fragment tagged "cartp" is looked up,
                    // with a missing tag absorbed by the catch.
                    if (NewSharedPreference.getInstance().getString("from") == "") {

                        (context as NewCustomerLoginActivity).onBackPressed()
                    } else {
                        Log.e("firsttime", "1")
                        parentFragmentManager.popBackStack()
                        val ft: FragmentTransaction = parentFragmentManager.beginTransaction()
                        val fn: Fragment? =
                            parentFragmentManager.findFragmentByTag("cartp")
                        try {
                            ft.remove(fn!!)

                        } catch (ex: Exception) {

                        }
                    }


                }
            } catch (e: Exception) {
                // Errors from parsing or navigation are only logged, so the screen stays open with
                // the spinner already hidden.
                Log.e("Testaw", e.toString())
            }

        }
    }
}
