package com.synetec.app243826.Mvvm.views.fragment

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerLoginViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserVerifyViewModel
import com.synetec.app243826.Mvvm.viewmodel.GoogleLoginViewModel
import com.synetec.app243826.R
import java.util.Arrays

/**
 * Sign-in screen. It chooses the social buttons, text direction and skip option from the stored
 * store settings and the language code.
 */
class CustomerSigninFragment : Fragment(),
        View.OnClickListener {

    internal lateinit var  inputPhoneOrEmail:EditText
    internal lateinit var inputPassword:EditText
    private var btnSigin:Button? = null
    internal lateinit var loginbackgroundimage:ImageView
    private var _relativeLogoWithGravity:RelativeLayout? = null
    private var _image_logo:ImageView? = null
    private var child_sign_in:RelativeLayout? = null
    internal lateinit var _linearrectangle: LinearLayout
    internal lateinit var  _linearsquare:LinearLayout
    internal lateinit var  _linearCircle: LinearLayout
    internal lateinit var _linearFacebookCircle: LinearLayout
    private var _linearFacebookRectangle: LinearLayout? = null
    private var _linearFacebookSquare: LinearLayout? = null
    private var _linearGoogleCircle: LinearLayout? = null
    private var _linearGoogleRectangle: LinearLayout? = null
    private var _linearGoogleSquare: LinearLayout? = null
    private var text_appname: TextView? = null
    private var _imageCross: ImageView? = null
    private var _linearOr: LinearLayout? = null
    private var signUpLay: LinearLayout? = null
    private var _textWelcomeNote: TextView? = null
    private var textOr: TextView? = null
    private var forgotPassword: TextView? = null
    private var view1: View? = null
    private var view2: View? = null
    private var gso: GoogleSignInOptions? = null
    private var progress: ProgressBar? = null
    private var _textSkip: TextView? = null
    private var _relateSkip: RelativeLayout? = null
    private var passRelate: RelativeLayout? = null
    var checkboxPassword: CheckBox? = null
    private var mprogress: Progress? = null
    private var loginsignup_screens: LoginsignupScreen? = null
    private var editEmail: ImageView? = null
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null
    /**
     * Starts at false, so registration counts as disabled until the settings are read.
     */
    private var woocommerce_enable_myaccount_registration: Boolean? = false
    private var mCredentialsClient: CredentialsClient? = null
    private var location: String? = null

    private lateinit var userVerifyViewModel: CustomerUserVerifyViewModel
    private lateinit var viewModelLogin: CustomerLoginViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    private lateinit var viewModelGoogleAuth: GoogleLoginViewModel
    private var newUserText: TextView? = null
    private var userSignup: TextView? = null
    private lateinit var auth: FirebaseAuth

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

    private fun initViews(view: View) {
        // The cast needs the fragment to be attached to a FragmentActivity. The dialog cannot be
        // cancelled by the user.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        // Registration flag: the WooCommerce account setting, else the store's own flag.
        try {
            // Keeps the value of the last entry with this id whose value is a String; "yes" means
            // true and anything else means false. Entries whose value is not a String leave the
            // flag as it was.
            for (setttings in NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!.iterator()) {
                if (setttings.id.equals("woocommerce_enable_myaccount_registration") && setttings.value is String){
                    if ((setttings.value as String).equals("yes")){
                        woocommerce_enable_myaccount_registration = true
                    }else{
                        woocommerce_enable_myaccount_registration = false
                    }
                }
            }
        }catch (E: Exception){
            try {
                woocommerce_enable_myaccount_registration =
                    NewSharedPreference.getInstance().selectedNewStore!!.ams_users_can_register
            }catch (ee: Exception){
                woocommerce_enable_myaccount_registration = false
            }
        }

        try {
            location = NewSharedPreference.getInstance().getString(
                    Constants.location)
            // `location!!` throws when nothing is stored. The catch leaves location null, so none
            // of the location checks below match.
            Log.e("Location", location!!)
        }catch (e: Exception){
            e.printStackTrace()
        }
        try{
            lan = NewSharedPreference.getInstance()
                    .getString(Constants.languageCode)
            // Splits a code such as "en-US" into first = "en" and second = "US". A code without a
            // dash, such as "en", throws on parts[1]; the catch then sets first to the whole code
            // and second stays null.
            val parts: List<String> = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        }catch (exc: Exception){
            // If no language code is stored, lan is null and first becomes null too.
            first = lan
        }
        // These view models are scoped to this fragment, not to the activity, so they are cleared
        // along with the fragment.
        userVerifyViewModel = ViewModelProvider(this)[CustomerUserVerifyViewModel::class.java]
        viewModelLogin = ViewModelProvider(this)[CustomerLoginViewModel::class.java]
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        viewModelCookies = ViewModelProvider(this).get(CustomerAuthCookiesViewModel::class.java)
        viewModelUserDetails = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelGoogleAuth = ViewModelProvider(this).get(GoogleLoginViewModel::class.java)
        inputPhoneOrEmail = view.findViewById(R.id.inputPhoneOrEmail)
        inputPassword = view.findViewById(R.id.inputPassword)

        // The show/hide checkbox appears as soon as the password text changes. It is not hidden
        // again when the field is emptied.
        inputPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                checkboxPassword!!.visibility = View.VISIBLE
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkboxPassword!!.visibility = View.VISIBLE
            }
            override fun afterTextChanged(s: Editable) {

            }
        })
        progress = view.findViewById(R.id.progress)
        // The `!!` on the safe call needs first to be non-null at this point. Only "ar" and "fa"
        // switch the fields to right-to-left; every other language keeps the default direction.
        if (first?.equals("ar")!!) {
            inputPhoneOrEmail.textDirection = View.TEXT_DIRECTION_RTL
            inputPassword.textDirection = View.TEXT_DIRECTION_ANY_RTL
        }else if (first.equals("fa")) {
            inputPhoneOrEmail.textDirection = View.TEXT_DIRECTION_RTL
            inputPassword.textDirection = View.TEXT_DIRECTION_ANY_RTL
        }
        btnSigin = view.findViewById(R.id.btnSigin)
        loginbackgroundimage = view.findViewById(R.id.loginbackgroundimage)
        _relativeLogoWithGravity = view.findViewById(R.id._relativeLogoWithGravity)
        _image_logo = view.findViewById(R.id._image_logo)
        child_sign_in = view.findViewById(R.id.child_sign_in)
        _linearrectangle = view.findViewById(R.id._linearrectangle)
        _linearsquare = view.findViewById(R.id._linearsquare)
        _linearCircle = view.findViewById(R.id._linearCircle)
        _linearFacebookCircle = view.findViewById(R.id._linearFacebookCircle)
        _linearGoogleRectangle = view.findViewById(R.id._linearGoogleRectangle)
        _linearFacebookSquare = view.findViewById(R.id._linearFacebookSquare)
        _linearFacebookRectangle = view.findViewById(R.id._linearFacebookRectangle)
        _linearOr = view.findViewById(R.id._linearOr)
        signUpLay = view.findViewById(R.id.signUpLay)
        _linearGoogleCircle = view.findViewById(R.id._linearGoogleCircle)
        _linearGoogleSquare = view.findViewById(R.id._linearGoogleSquare)
        text_appname = view.findViewById(R.id.text_appname)
        _textWelcomeNote = view.findViewById(R.id._textWelcomeNote)
        textOr = view.findViewById(R.id.textOr)
        forgotPassword = view.findViewById(R.id.forgotPassword)
        view2 = view.findViewById(R.id.view2)
        view1 = view.findViewById(R.id.view1)
        _relateSkip = view.findViewById(R.id._relateSkip)
        passRelate = view.findViewById(R.id.passRelate)
        _imageCross = view.findViewById(R.id._imageCross)
        editEmail = view.findViewById(R.id.editEmail)
        checkboxPassword = view.findViewById(R.id.checkboxPassword)
        _textSkip = view.findViewById(R.id._textSkip)
        newUserText = view.findViewById(R.id.newUserText)
        userSignup = view.findViewById(R.id.userSignup)


        // The click is consumed and does nothing.
        editEmail!!.setOnClickListener { view -> }
        // Show or mask the password as the checkbox is toggled.
        checkboxPassword!!.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            if (isChecked){
                // HideReturnsTransformationMethod shows the password as plain text.
                // PasswordTransformationMethod masks it again.
                inputPassword.transformationMethod = HideReturnsTransformationMethod.getInstance() as TransformationMethod
            }else {
                inputPassword.transformationMethod = PasswordTransformationMethod.getInstance() as TransformationMethod
            }
        }
        configureGooglesSignIn()
        // The shared Google client is replaced only when sign-in options were built.
        if (gso != null) {
            wacApp.mGoogleSignInClient =
                GoogleSignIn.getClient(requireActivity(), gso!!);
        }
        auth = FirebaseAuth.getInstance()
        forgotPassword!!.setOnClickListener(this)
        btnSigin!!.setOnClickListener(this)
        signUpLay!!.setOnClickListener(this)
        _relateSkip!!.setOnClickListener(this)
        try {
            // Demo builds also offer Facebook login; Google login follows the store setting in both cases.
            if (wacApp.IS_DEMO){
                // Each `!!` in this chain throws when a settings level is missing. The outer catch
                // then skips all social-button setup.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool!! == 1) {
                    try {
                        for (setttings in NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!.iterator()) {
                            if (setttings.id.equals("woocommerce_enable_myaccount_registration") && setttings.value is String){
                                if ((setttings.value as String).equals("yes")){
                                    woocommerce_enable_myaccount_registration = true
                                }else{
                                    woocommerce_enable_myaccount_registration = false
                                }
                            }
                        }
                    }catch (E: Exception){
                        try {
                            woocommerce_enable_myaccount_registration =
                                NewSharedPreference.getInstance().selectedNewStore!!.ams_users_can_register
                        }catch (ee: Exception){
                            woocommerce_enable_myaccount_registration = false
                        }
                    }

                    try {
                        // `!= false` counts a null flag as enabled. In this demo Facebook block,
                        // all three button rows are hidden when the flag is true or null, and a
                        // shaped row is shown only when the flag is false.
                        if (woocommerce_enable_myaccount_registration != false) {
                            _linearCircle.visibility = View.GONE
                            _linearrectangle.visibility = View.GONE
                            _linearsquare.visibility = View.GONE
                        }else {
                            loginsignup_screens = (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen)
                            if (loginsignup_screens!!.social_icons_button_shape.equals("rectangle")) {
                                if (_linearFacebookRectangle != null) {
                                    _linearFacebookRectangle!!.visibility = View.VISIBLE
                                }
                                _linearCircle.visibility = View.GONE
                                _linearrectangle.visibility = View.VISIBLE
                                _linearsquare.visibility = View.GONE
                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                            }else if (loginsignup_screens!!.social_icons_button_shape.equals("square")) {
                                _linearrectangle.visibility = View.GONE
                                if (_linearFacebookSquare != null) {
                                    _linearFacebookSquare!!.visibility = View.VISIBLE
                                }
                                _linearCircle.visibility = View.GONE
                                _linearsquare.visibility = View.VISIBLE
                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }

                                _linearGoogleSquare!!.visibility = View.VISIBLE
                            }else if (loginsignup_screens!!.social_icons_button_shape.equals("circle")) {
                                _linearrectangle.visibility = View.GONE
                                if (_linearGoogleRectangle != null) {
                                    _linearGoogleRectangle!!.visibility = View.GONE
                                }
                                _linearCircle.visibility = View.VISIBLE
                                _linearsquare.visibility = View.GONE
                                if (_linearOr != null) {
                                    _linearOr!!.visibility = View.VISIBLE
                                }
                                _linearFacebookCircle.visibility = View.VISIBLE
                            }
                        }
                    }catch (ee: Exception){
                    }

                }
                // The flag is read again here, so this block does not depend on whether the
                // Facebook block ran.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool!! == 1) {
                    try {
                        for (setttings in NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!.iterator()) {
                            if (setttings.id.equals("woocommerce_enable_myaccount_registration") && setttings.value is String){
                                if ((setttings.value as String).equals("yes")){
                                    woocommerce_enable_myaccount_registration = true
                                }else{
                                    woocommerce_enable_myaccount_registration = false
                                }
                            }
                        }
                    }catch (E: Exception){
                        try {
                            woocommerce_enable_myaccount_registration =
                                NewSharedPreference.getInstance().selectedNewStore!!.ams_users_can_register
                        }catch (ee: Exception){
                            woocommerce_enable_myaccount_registration = false
                        }
                    }
                    try {
                    // The Google block works the other way round: it shows a shaped row when the
                    // flag is true or null and hides all rows when it is false. It runs after the
                    // Facebook block, so when both are allowed its visibility settings win.
                    if (woocommerce_enable_myaccount_registration != false) {
                        loginsignup_screens = (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen)
                        if (loginsignup_screens!!.social_icons_button_shape.equals("rectangle")) {
                            _linearrectangle.visibility = View.VISIBLE
                            if (_linearGoogleRectangle != null) {
                                _linearGoogleRectangle!!.visibility = View.VISIBLE
                            }
                            _linearCircle.visibility = View.GONE
                            _linearsquare.visibility = View.GONE
                            if (_linearOr != null) {
                                _linearOr!!.visibility = View.VISIBLE
                            }
                        }else if (loginsignup_screens!!.social_icons_button_shape.equals("square")) {
                            _linearrectangle.visibility = View.GONE
                            if (_linearGoogleRectangle != null) {
                                _linearGoogleRectangle!!.visibility = View.GONE
                            }
                            _linearCircle.visibility = View.GONE
                            _linearsquare.visibility = View.VISIBLE
                            if (_linearOr != null) {
                                _linearOr!!.visibility = View.VISIBLE
                            }
                            _linearGoogleSquare!!.visibility = View.VISIBLE
                        }else {
                            _linearrectangle.visibility = View.GONE
                            if (_linearGoogleRectangle != null) {
                                _linearGoogleRectangle!!.visibility = View.GONE
                            }
                            _linearCircle.visibility = View.VISIBLE
                            _linearsquare.visibility = View.GONE
                            if (_linearOr != null) {
                                _linearOr!!.visibility = View.VISIBLE
                            }
                            _linearGoogleCircle!!.visibility = View.VISIBLE
                        }
                    }else {
                        _linearCircle.visibility = View.GONE
                        _linearrectangle.visibility = View.GONE
                        _linearsquare.visibility = View.GONE
                    }
                }catch (ee: Exception){}
                }
            }else {
                // Outside demo builds only Google login is offered, and only when the store allows
                // it.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool!! == 1) {
                try {
                    for (setttings in NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!.iterator()) {
                        if (setttings.id.equals("woocommerce_enable_myaccount_registration") && setttings.value is String){
                            if ((setttings.value as String).equals("yes")){
                                woocommerce_enable_myaccount_registration = true
                            }else{
                                woocommerce_enable_myaccount_registration = false
                            }
                        }
                    }
                }catch (E: Exception){
                    try {
                        woocommerce_enable_myaccount_registration =
                            NewSharedPreference.getInstance().selectedNewStore!!.ams_users_can_register
                    }catch (ee: Exception){
                        woocommerce_enable_myaccount_registration = false
                    }
                }
                try {
                    // `== false` counts a null flag as enabled, the same as the `!= false` checks
                    // in the demo branch.
                    if (woocommerce_enable_myaccount_registration == false) {
                        _linearCircle.visibility = View.GONE
                        _linearrectangle.visibility = View.GONE
                        _linearsquare.visibility = View.GONE
                    }else {
                        loginsignup_screens = (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen)
                        if (loginsignup_screens!!.social_icons_button_shape.equals("rectangle")) {
                            _linearrectangle.visibility = View.VISIBLE
                            if (_linearGoogleRectangle != null) {
                                _linearGoogleRectangle!!.visibility = View.VISIBLE
                            }
                            _linearCircle.visibility = View.GONE
                            _linearsquare.visibility = View.GONE
                            if (_linearOr != null) {
                                _linearOr!!.visibility = View.VISIBLE
                            }
                        }else if (loginsignup_screens!!.social_icons_button_shape.equals("square")) {
                            _linearrectangle.visibility = View.GONE
                            if (_linearGoogleRectangle != null) {
                                _linearGoogleRectangle!!.visibility = View.GONE
                            }
                            _linearCircle.visibility = View.GONE
                            _linearsquare.visibility = View.VISIBLE
                            if (_linearOr != null) {
                                _linearOr!!.visibility = View.VISIBLE
                            }
                            _linearGoogleSquare!!.visibility = View.VISIBLE
                        }else {
                            _linearrectangle.visibility = View.GONE
                            if (_linearGoogleRectangle != null) {
                                _linearGoogleRectangle!!.visibility = View.GONE
                            }
                            _linearCircle.visibility = View.VISIBLE
                            _linearsquare.visibility = View.GONE
                            if (_linearOr != null) {
                                _linearOr!!.visibility = View.VISIBLE
                            }
                            _linearGoogleCircle!!.visibility = View.VISIBLE
                        }
                    }
                } catch (ee: Exception){}
                }
            }




        }catch (e:Exception){
            // printStackTrace writes the trace itself. The log line carries only its Unit result.
            Log.e("catch exception", e.printStackTrace().toString())
        }

        // The skip option shows for guest browsing, when opened from cart, account or the bottom bar.
        try {
            // Guest browsing always shows the skip option. Otherwise it shows only when opened
            // from "cart" or "account", or when the "bottom" preference equals "bottom".
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool!! == 1) {
                if (_relateSkip != null) {
                    _relateSkip!!.visibility = View.VISIBLE
                }
            }else{
                // A null location compares false here, so that case falls through to the "bottom"
                // check.
                if (location.equals("cart")) {
                    if (_relateSkip != null) {
                        _relateSkip!!.visibility = View.VISIBLE
                    }
                }else if (location.equals("account")){
                    if (_relateSkip != null) {
                        _relateSkip!!.visibility = View.VISIBLE
                    }
                }else{
                    if (NewSharedPreference.getInstance().getString("bottom") == "bottom") {
                        if (_relateSkip != null) {
                            _relateSkip!!.visibility = View.VISIBLE
                        }
                    }else {
                        if (_relateSkip != null) {
                            _relateSkip!!.visibility = View.GONE
                        }
                    }
                }

            }
        }catch (eee:Exception){
            eee.printStackTrace()
        }

        callbackManager = CallbackManager.Factory.create()

        // These listeners use `!!`, so each button view must exist in the inflated layout or setup
        // throws here.
        _linearGoogleSquare!!.setOnClickListener {
                view -> signIn()
        }

        _linearGoogleCircle!!.setOnClickListener {
                view -> signIn()
        }
        _linearGoogleRectangle!!.setOnClickListener {
                view -> signIn()
        }

        _linearFacebookSquare!!.setOnClickListener{
                // Requests only the public profile and email read permissions, the same for all
                // three Facebook buttons.
                view -> LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
        }
        _linearFacebookRectangle!!.setOnClickListener{
                view -> LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))

        }
        _linearFacebookCircle.setOnClickListener{
                view -> LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
        }
        // If building the credentials client fails, the failure is ignored and mCredentialsClient
        // stays null, so later users must handle null.
        try {
            val options = CredentialsOptions.Builder()
                .forceEnableSaveDialog_2()
                .build()
            mCredentialsClient = Credentials.getClient(requireActivity(), options)
        } catch (ignored: Exception) {
        }
    }

}
