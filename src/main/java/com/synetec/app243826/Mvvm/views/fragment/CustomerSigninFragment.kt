/*
 * Runs the customer sign-in screen. It styles the form and picks which Google and Facebook buttons
 * to show from the selected store's theme in NewSharedPreference. A typed email first goes to a
 * verify request, whose answer switches the form to password sign-in or to sign-up; social
 * sign-ins instead set SIGNUP_TYPE, EMAIL, SOCIAL_ID and a provider token and reuse the same login
 * call. Later clicks and callbacks read these fields, so the order in which they are written
 * matters. A login or sign-up then requests user details and auth cookies, and the cookie response
 * picks the next screen from the "from", "location", "bottom" and "isBottom" preferences.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.auth.FirebaseAuth
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerLoginViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserVerifyViewModel
import com.synetec.app243826.Mvvm.viewmodel.GoogleLoginViewModel
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.Log
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.synetec.app243826.Mvvm.utils.wacApp
import java.util.Arrays
import android.content.ContentValues.TAG
import android.widget.Toast
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FacebookAuthProvider
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Utils.Helper
import org.json.JSONObject
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.synetec.app243826.Utils.Helper.colorcodeverify
import androidx.core.content.ContextCompat
import com.synetec.app243826.Mvvm.utils.NewConstants
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import android.text.TextUtils
import com.synetec.app243826.Utils.Const
import android.content.Context
import android.os.Vibrator
import kotlin.text.equals

/**
 * Sign-in fragment that is also its own click listener: initViews registers it for four views (the
 * forgot-password link, the sign-in button, the sign-up row and the skip button), and the social
 * buttons get their own lambdas instead.
 */
class CustomerSigninFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Builds the fragment with no arguments bundle; every setting it needs is read from
         * NewSharedPreference when its view is created.
         */
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

    /**
     * All six view models come from ViewModelProvider(this) in initViews, so they belong to this
     * fragment, yet the observe methods below attach their LiveData observers with the activity as
     * lifecycle owner.
     */
    private lateinit var viewModelLogin: CustomerLoginViewModel
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    private lateinit var userVerifyViewModel: CustomerUserVerifyViewModel
    private lateinit var viewModelGoogleAuth: GoogleLoginViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel

    /**
     * View references are assigned in initViews; before that runs, the lateinit ones throw
     * UninitializedPropertyAccessException and the nullable ones fail their !! checks.
     */
    internal var _imageCross: ImageView? = null
    internal var _image_logo: ImageView? = null
    internal lateinit var inputPhoneOrEmail: EditText
    internal lateinit var inputPassword: EditText
    internal var _textSkip: TextView? = null
    private var signUpLay: LinearLayout? = null

    internal lateinit var _linearrectangle: LinearLayout
    internal lateinit var _linearsquare: LinearLayout
    /**
     * Divider lines on both sides of the "or" text; setUiColor tints them with the secondary
     * colour.
     */
    internal var view1: View? = null
    internal var view2: View? = null

    internal lateinit var _linearCircle: LinearLayout
    internal lateinit var _linearFacebookCircle: LinearLayout
    private var _linearFacebookSquare: LinearLayout? = null
    private var _linearFacebookRectangle: LinearLayout? = null
    private var _linearGoogleCircle: LinearLayout? = null
    private var _linearGoogleSquare: LinearLayout? = null
    private var _linearGoogleRectangle: LinearLayout? = null
    private var _linearOr: LinearLayout? = null
    internal var _relateSkip: RelativeLayout? = null
    internal var _relativeLogoWithGravity: RelativeLayout? = null
    internal var _textWelcomeNote: TextView? = null

    /**
     * RC_SIGN_IN is the request code of the Google sign-in intent, matched in onActivityResult;
     * GOOGLE_TYPE and FB_SIGNUP are values for SIGNUP_TYPE, and FB_SIGNUP shares the number 1 with
     * RC_SIGN_IN although the two are compared in different places.
     */
    internal var RC_SIGN_IN = 1
    internal var GOOGLE_TYPE = 2
    internal var FB_SIGNUP = 1

    /**
     * EMAIL and SOCIAL_ID are written by whichever flow ran last (typed input, Facebook profile or
     * Google account) and read later by the login, register and repeat-login paths; they keep
     * their values between attempts.
     */
    internal var EMAIL: String? = ""
    internal var SOCIAL_ID: String? = ""
    internal var EMAIL_SIGNUP = 0
    internal var GOOGLE_SIGNUP = 2
    /**
     * SIGNUP_TYPE selects the token observeLoginCustomer sends: 0 is the email path, 1 Facebook, 2
     * Google. It is also sent to the server as text, so "0", "1" or "2".
     */
    internal var SIGNUP_TYPE = 0
    internal var NORMAL_TYPE = 0
    /**
     * PASSWORD keeps the last trimmed password submitted on the email path; the Facebook profile
     * path sends whatever it holds, which is an empty string until a password has been submitted.
     */
    internal var PASSWORD = ""
    /**
     * fbAccessToken is set in the Facebook success callback and googleIdToken by
     * handleSignInResult or the Google view model response; observeLoginCustomer passes one of
     * them as its last argument, depending on SIGNUP_TYPE.
     */
    private var fbAccessToken = ""
    private var googleIdToken = ""
    internal var textOr: TextView? = null
    internal var gso: GoogleSignInOptions? = null
    /**
     * Overlay layout above the background image; setUiColor fills it with opacity_color and sets
     * its alpha from opacity_percent.
     */
    internal var child_sign_in: RelativeLayout? = null
    internal lateinit var loginbackgroundimage: ImageView
    /**
     * Three-state flag: the social-button code tests != false and == false, so null counts as
     * enabled there, while the verify observer tests == true, so null does not offer sign-up. For
     * example, a null ams_users_can_register fallback shows the Google button but still refuses
     * new accounts.
     */
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var apiclient: GoogleApiClient? = null
    internal var text_appname: TextView? = null
    /**
     * Form mode set by the verify response: do_signIn means the email has an account and the
     * password is for login, do_signUp means a new account will be registered, and both false
     * means the next sign-in press only verifies the email. onEditEmailClick clears both.
     */
    var do_signUp: Boolean = false
    var do_signIn: Boolean = false
    private lateinit var auth: FirebaseAuth
    internal var editEmail: ImageView? = null
    internal var passRelate: RelativeLayout? = null
    var btnSigin: Button? = null
    var checkboxPassword: CheckBox? = null
    internal var forgotPassword: TextView? = null
    internal var userSignup: TextView? = null
    internal var newUserText: TextView? = null
    /**
     * Created near the end of initViews; onActivityResult forwards non-Google results to it, and
     * facebookLogin registers its callback on it.
     */
    internal lateinit var callbackManager: CallbackManager
    /**
     * mprogress is the blocking dialog shown around requests; progress is the inline ProgressBar
     * from the layout, which this class only ever sets to GONE.
     */
    var mprogress: Progress? = null
    /**
     * Theme section for this screen, read from the selected store by setUiColor and read again by
     * the social-button code in initViews.
     */
    private var loginsignup_screens: LoginsignupScreen? = null

    /**
     * Server auth code of the Google account, turned into text with toString, so a missing code is
     * stored as the text "null".
     */
    private var google_token: String? = null
    /**
     * These flags keep observeLoginCustomer, observeUserVerifyData and observeRegisterCustomer
     * from attaching their observers more than once per fragment instance; a new instance starts
     * with all three false.
     */
    private var loginObserversAdded = false
    private var verifyObserversAdded = false
    private var registerObserversAdded = false
    var progress: ProgressBar? = null
    /**
     * Built at the end of initViews with forceEnableSaveDialog; it stays null if building it
     * throws.
     */
    var mCredentialsClient: CredentialsClient? = null

    internal var REQUEST_CODE_GIS_SAVE_PASSWORD: Int? = 8

    /**
     * Registers a back-press callback tied to this fragment's lifecycle, so it only takes presses
     * while the fragment is started, and the empty outer catch swallows every exception inside it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this as LifecycleOwner, object : OnBackPressedCallback(true) /* enabled by default */ {
                override fun handleOnBackPressed() {
                    try {
                        // Routing of a back press: with isBottom "1" and from "profile" the parent
                        // back stack is popped; with isBottom "1" and any other from,
                        // onBackFragment decides; with any other isBottom the press goes to the
                        // activity.
                        if (NewSharedPreference.getInstance().getString("isBottom").equals("1")) {
                            if (NewSharedPreference.getInstance().getString("from")
                                    .equals("profile")
                            ) {

                                if (!NewSharedPreference.getInstance().getString("from")
                                        .equals("profile")
                                ) {
                                    onBackFragment()
                                } else {
                                    // isBottom is reset before popping, so if the fragment manager
                                    // calls throw, the fallback onBackFragment finds "0" and takes
                                    // its last branch, which starts NewMainActivity and finishes
                                    // the current activity.
                                    NewSharedPreference.getInstance().putString("isBottom", "0")
                                    val transaction: FragmentTransaction
                                    val frag: Fragment?
                                    try {
                                        val fm = parentFragmentManager
                                        fm.popBackStack()
                                        transaction = fm.beginTransaction()
                                        frag = fm.findFragmentByTag("OpenBlog")
                                    } catch (e: java.lang.Exception) {
                                        onBackFragment()
                                        return
                                    }
                                    transaction.remove(frag!!)

                                }
                            } else {
                                onBackFragment()
                            }
                        } else {
                            // Disabled while delegating so the activity does not hand the press
                            // back to this callback.
                            isEnabled = false
                            try {
                                requireActivity().onBackPressed()
                            } finally {
                                isEnabled = true
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            })
    }

    /**
     * Leaves the sign-in screen according to isBottom: "1" adds CustomerMyAccountFragment, "2" or
     * "3" adds CustomerHomeFragment, and any other value starts NewMainActivity and finishes the
     * host activity. Each fragment branch resets isBottom to "0" first, so a second call takes the
     * activity branch.
     */
    private fun onBackFragment() {
        if ((NewSharedPreference.getInstance().getString("isBottom").equals("1"))) {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fragment = CustomerMyAccountFragment()
            val fragmentManager: FragmentManager? = fragmentManager
            val fragmentTransaction: FragmentTransaction =
                fragmentManager!!.beginTransaction()
            fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            // add rather than replace keeps the sign-in fragment in homeContainer under the new
            // one, and addToBackStack(null) lets a back press remove the added fragment again;
            // getFragmentManager returns null once the fragment is detached, which the !! above
            // turns into an exception.
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            fragmentTransaction.commit()
        } else if ((NewSharedPreference.getInstance().getString("isBottom")
                .equals("2"))
        ) {

            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fragment = CustomerHomeFragment()
            val fragmentManager: FragmentManager? = fragmentManager
            val fragmentTransaction: FragmentTransaction =
                fragmentManager!!.beginTransaction()
            fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            fragmentTransaction.commit()
        } else if ((NewSharedPreference.getInstance().getString("isBottom")
                .equals("3"))
        ) {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fragment = CustomerHomeFragment()
            val fragmentManager: FragmentManager? = fragmentManager
            val fragmentTransaction: FragmentTransaction =
                fragmentManager!!.beginTransaction()
            fragmentManager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, fragment, "FirstFragment")
            fragmentTransaction.commit()
        } else {
            // Any other isBottom value restarts NewMainActivity and finishes the activity that
            // hosts this fragment, which also drops that activity's back stack.
            val intent = Intent(
                activity, NewMainActivity::class.java
            )
            startActivity(intent)
            (context as Activity).finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_customer_signin, container, false)
        // Runs on every view creation, including when the fragment returns from the back stack, so
        // the flag is written again each time; a failing preference write is ignored and the view
        // is still returned.
        try {
            // mark the login screen as shown
            NewSharedPreference.getInstance().putString(Constants.isLoginTure(), "1")
        } catch (e: java.lang.Exception) {
        }
        return view
    }


    /**
     * initViews must run before setUiColor, because setUiColor reads the lateinit input fields
     * and, through !!, the nullable views that initViews binds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setUiColor()


    }

    /**
     * Language parts come from Constants.languageCode split on "-": "en-US" gives first "en" and
     * second "US". A code without a dash, such as "ar", throws on parts[1], and the catch sets
     * first to the whole code, so first is still "ar".
     */
    var first: String? = null
    var second: String? = null
    var lan: String? = null
    /**
     * Where the sign-in screen was opened from, read once in initViews; "cart" and "account" show
     * the skip button and steer navigation after the cookie response.
     */
    private var location: String? = null


    /**
     * Binds every view and view model, reads the registration flag, language and location, decides
     * which social sign-in containers and the skip button are visible, and wires the Google,
     * Facebook and credential clients. Each settings lookup sits in its own try, so a missing
     * store setting only skips that step.
     */
    private fun initViews(view: View) {
        // The user cannot cancel the progress dialog; it stays up until an observer or error
        // callback hides it.
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(false)
        // Registration flag: the WooCommerce account setting, else the store's own flag.
        try {
            // The loop keeps the last matching entry whose value is a String: "yes" gives true,
            // any other text gives false. If no entry matches, the flag keeps its current value.
            // The fallback to ams_users_can_register only runs when the chain throws, for example
            // on a null account_settings, and a failure there leaves false.
            for (setttings in NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!.iterator()) {
                if (setttings.id.equals("woocommerce_enable_myaccount_registration") && setttings.value is String){
                    if (setttings.value.equals("yes")){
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
            // location!! throws when the preference is missing; the catch only prints it, location
            // stays null, and the later equals("cart") and equals("account") checks are then
            // false.
            Log.e("Location", location!!)
        }catch (e: Exception){
            e.printStackTrace()
        }
        try{
            lan = NewSharedPreference.getInstance()
                    .getString(Constants.languageCode)
            val parts: List<String> = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        }catch (exc: Exception){
            first = lan
        }
        userVerifyViewModel = ViewModelProvider(this)[CustomerUserVerifyViewModel::class.java]
        viewModelLogin = ViewModelProvider(this)[CustomerLoginViewModel::class.java]
        viewModelSignUp = ViewModelProvider(this).get(CustomerRegisterViewModel::class.java)
        viewModelCookies = ViewModelProvider(this).get(CustomerAuthCookiesViewModel::class.java)
        viewModelUserDetails = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelGoogleAuth = ViewModelProvider(this).get(GoogleLoginViewModel::class.java)
        inputPhoneOrEmail = view.findViewById(R.id.inputPhoneOrEmail)
        inputPassword = view.findViewById(R.id.inputPassword)

        // Any edit of the password makes the show-password checkbox visible again, undoing
        // validate(), which hides it when the password is empty.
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
        // Arabic and Persian language codes set the email field to right-to-left and the password
        // field to ANY_RTL, which is right-to-left only when the text holds a strong right-to-left
        // character.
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


        editEmail!!.setOnClickListener { view -> }
        // Show or mask the password as the checkbox is toggled.
        checkboxPassword!!.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            if (isChecked){
                inputPassword.transformationMethod = HideReturnsTransformationMethod.getInstance() as TransformationMethod
            }else {
                inputPassword.transformationMethod = PasswordTransformationMethod.getInstance() as TransformationMethod
            }
        }
        // configureGooglesSignIn fills gso and apiclient; the GoogleSignInClient built from the
        // same options is stored on wacApp.mGoogleSignInClient, outside this fragment.
        configureGooglesSignIn()
        if (gso != null) {
            wacApp.mGoogleSignInClient =
                GoogleSignIn.getClient(requireActivity(), gso!!);
        }
        // Firebase authentication is used only by the Facebook callback, which exchanges the
        // Facebook access token for a Firebase credential.
        auth = FirebaseAuth.getInstance()
        // Only these four views go through onClick; the Google, Facebook and show-password
        // controls get their own listeners in this method.
        forgotPassword!!.setOnClickListener(this)
        btnSigin!!.setOnClickListener(this)
        signUpLay!!.setOnClickListener(this)
        _relateSkip!!.setOnClickListener(this)
        // The shape containers _linearrectangle, _linearsquare and _linearCircle follow the
        // social_icons_button_shape theme value. A null in one of the allowed-flag chains throws
        // to the outer catch and skips the rest of this block, and the containers keep their
        // layout visibility.
        try {
            // Demo builds also offer Facebook login; Google login follows the store setting in both cases.
            if (wacApp.IS_DEMO){
                // Facebook block of the demo build: registration enabled or null hides all three
                // containers; registration disabled shows the container for the configured shape
                // with its Facebook button and the "or" divider. An unknown shape changes nothing
                // here.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool!! == 1) {
                    try {
                        for (setttings in NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!.iterator()) {
                            if (setttings.id.equals("woocommerce_enable_myaccount_registration") && setttings.value is String){
                                if (setttings.value.equals("yes")){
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
                // This Google block runs after the Facebook block and writes the same three
                // containers, so it sets their final state when both providers are allowed. For
                // example, with registration disabled the Facebook block shows the circle
                // container and this block then hides it; with registration enabled this block
                // shows the configured shape with the Google button.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool!! == 1) {
                    try {
                        for (setttings in NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!.iterator()) {
                            if (setttings.id.equals("woocommerce_enable_myaccount_registration") && setttings.value is String){
                                if (setttings.value.equals("yes")){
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
                            // Unlike the Facebook block, any shape other than "rectangle" or
                            // "square" counts as circle here.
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
                // Non-demo builds consider only Google: the same registration lookup runs again,
                // then false hides all three containers, while true or null shows the configured
                // shape with the Google button.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool!! == 1) {
                try {
                    for (setttings in NewSharedPreference.getInstance().selectedNewStore!!.account_settings!!.iterator()) {
                        if (setttings.id.equals("woocommerce_enable_myaccount_registration") && setttings.value is String){
                            if (setttings.value.equals("yes")){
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
            Log.e("catch exception", e.printStackTrace().toString())
        }

        // The skip option shows for guest browsing, when opened from cart, account or the bottom bar.
        try {
            // A guest_browsing_allowed_bool of 1 shows the skip button whatever the location;
            // otherwise location, then the "bottom" preference decide, and only the last case
            // hides it. A null in the settings chain throws to the catch and leaves the layout's
            // visibility.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool!! == 1) {
                if (_relateSkip != null) {
                    _relateSkip!!.visibility = View.VISIBLE
                }
            }else{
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
        }catch (e:Exception){
            e.printStackTrace()
        }

        // The CallbackManager has to exist before any Facebook result comes back through
        // onActivityResult, which forwards to it.
        callbackManager = CallbackManager.Factory.create()

        // The three Google buttons share onGoogleSignInClick, which sets SIGNUP_TYPE to
        // GOOGLE_TYPE before the sign-in intent starts, so observeLoginCustomer later sends
        // googleIdToken.
        _linearGoogleSquare!!.setOnClickListener {
                view -> onGoogleSignInClick(view)
        }

        _linearGoogleCircle!!.setOnClickListener {
                view -> onGoogleSignInClick(view)
        }
        _linearGoogleRectangle!!.setOnClickListener {
                view -> onGoogleSignInClick(view)
        }

        // The Facebook buttons start the Facebook login with this fragment as caller, asking for
        // public_profile and email; unlike onFacebookSignInClick, they leave SIGNUP_TYPE as it
        // was.
        _linearFacebookSquare!!.setOnClickListener{
                view -> LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
        }
        _linearFacebookRectangle!!.setOnClickListener{
                view -> LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))

        }
        _linearFacebookCircle.setOnClickListener{
                view -> LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
        }
        try {
            val options = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()
            mCredentialsClient = Credentials.getClient(requireActivity(), options)
        } catch (ignored: Exception) {
        }
    }

        // Click on the edit icon: unlock the email field and reset the sign-in form
        private fun onEditEmailClick(view: View) {
            // Clearing both mode flags sends the next sign-in press back through validate_ and the
            // verify request, and the password text is emptied before the form changes mode.
            inputPhoneOrEmail.isEnabled = true
            inputPhoneOrEmail.requestFocus()
            do_signIn = false
            do_signUp = false
            passRelate!!.visibility = View.GONE
            inputPassword.setText("")
            signUpLay!!.visibility = View.GONE
            forgotPassword!!.visibility = View.GONE
            editEmail!!.visibility = View.GONE
        }

        // Shows or hides the password while keeping the cursor selection
        private fun onShowPasswordChanged(button: CompoundButton, isChecked: Boolean) {
            // The selection is read before the transformation is swapped and set back afterwards,
            // so the cursor keeps its place; a null transformation method shows the text as typed.
            if (!isChecked) {
                val selectionStart = inputPassword.selectionStart
                val selectionEnd = inputPassword.selectionEnd
                inputPassword.transformationMethod = PasswordTransformationMethod()
                inputPassword.setSelection(selectionStart, selectionEnd)
            } else {
                val selectionStart = inputPassword.selectionStart
                val selectionEnd = inputPassword.selectionEnd
                inputPassword.transformationMethod = null
                inputPassword.setSelection(selectionStart, selectionEnd)
            }
        }

        private fun onGoogleSignInClick(view: View) {
            // GOOGLE_TYPE is stored first because observeLoginCustomer, called from the sign-in
            // result, sends googleIdToken only when SIGNUP_TYPE is 2.
            SIGNUP_TYPE = GOOGLE_TYPE
            googlesignIn()
        }

        private fun onFacebookSignInClick(view: View) {
            // Starts the Facebook login with the activity as caller and registers the callback
            // right after; the result arrives later through the CallbackManager, so the callback
            // is in place by then.
            SIGNUP_TYPE = FB_SIGNUP
            LoginManager.getInstance().logInWithReadPermissions(requireActivity(),
                    Arrays.asList("public_profile", "email"))
            facebookLogin()
        }

        private fun configureGooglesSignIn() {
            // Requests the Drive app-folder scope, an ID token and a server auth code for the
            // default_web_client_id string resource, and the email address. The same options feed
            // the GoogleApiClient used by googlesignIn and the client stored in initViews.
            gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(Scope(Scopes.DRIVE_APPFOLDER))
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestServerAuthCode(getString(R.string.default_web_client_id))
                    .requestEmail()
                .build()
            apiclient = GoogleApiClient.Builder(requireActivity())
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso!!)
                    .build()
        }

        private fun googlesignIn() {
            // apiclient!! requires configureGooglesSignIn to have run; the result comes back to
            // onActivityResult under RC_SIGN_IN.
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiclient!!)
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }

        private fun facebookLogin() {
            LoginManager.getInstance().registerCallback(callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(loginResult: LoginResult) {
                            // On success the token is kept for observeLoginCustomer, then the
                            // Firebase sign-in and the Graph profile request start side by side.
                            // The login call comes from the Graph callback whatever the Firebase
                            // outcome; a Firebase failure only logs and shows a toast.
                            fbAccessToken = loginResult.accessToken.token
                            Log.e("AccessToken", loginResult.accessToken.toString())
                            val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token)
                            auth.signInWithCredential(credential)
                                    .addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            Log.d(TAG, "signInWithCredential:success")
                                            val user = auth.currentUser
                                        } else {
                                            // If sign in fails, display a message to the user.
                                            Log.w(TAG, "signInWithCredential:failure", task.exception)
                                            Toast.makeText(requireActivity(), getString(R.string._authentication_failed), Toast.LENGTH_SHORT).show()
                                        }
                                    }
                            val request = GraphRequest.newMeRequest(loginResult.accessToken, object : GraphRequest.GraphJSONObjectCallback {
                                override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {
                                    Log.e("SIGNUP_FACEBOOK", obj.toString())
                                    getfacebookProfileInfo(obj!!)
                                }
                            })
                            // Only the listed fields are requested; getfacebookProfileInfo reads
                            // id, name and email from the returned object.
                            val parameters = Bundle()
                            parameters.putString("fields", "id,name,email,gender,birthday,friends{name,id},picture.type(large)")
                            request.parameters = parameters
                            request.executeAsync()
                        }

                        // Cancel and error only log an empty message; no dialog has been shown on
                        // this path, so nothing needs hiding.
                        override fun onCancel() {
                            Log.e("AccessToken", "")
                        }

                        override fun onError(error: FacebookException) {
                            Log.e("AccessToken", "")
                        }
                    })
        }

        private fun getfacebookProfileInfo(jsonObject: JSONObject) {
            // A profile without email gives an empty EMAIL, which is still sent to the login call;
            // the Facebook id becomes SOCIAL_ID, and SIGNUP_TYPE is set to 1 so fbAccessToken goes
            // with it.
            val email = if (jsonObject.has("email")) jsonObject.optString("email") else ""
            val name: String = jsonObject.optString("name")
            val id: String = jsonObject.optString("id")
            EMAIL = email
            SOCIAL_ID = id
            SIGNUP_TYPE = FB_SIGNUP
            Log.e("PROFILE_INFO", "$email $name $id")
            // The connection check comes first: with no connection the no-internet screen opens
            // and no request is made; the sign-in button uses the same check.
            if (!Helper.isConnected(requireContext())) {
                startActivity(Intent(context, NoInternetActivityNew::class.java))
            }else{
                mprogress!!.show()
                observeLoginCustomer(EMAIL!!,PASSWORD!!)
            }
        }

        /**
         * Only stores the account email; with null, as handleSignInResult passes on failure, EMAIL
         * is left unchanged.
         */
        private fun updateUI(account: GoogleSignInAccount?) {
            if (account != null) {
                EMAIL = ""
                EMAIL = account.email
            }

        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // RC_SIGN_IN results go to the Google handler even when cancelled, since
            // getSignedInAccountFromIntent turns a cancel into a failed task; any other request
            // code reaches the Facebook CallbackManager only with RESULT_OK.
            if (requestCode == RC_SIGN_IN) {
                try {
                    // The dialog is shown before the Google result is read; the login observers
                    // hide it once a response or error arrives.
                    mprogress!!.show()
                }catch (e: Exception){}
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            } else if (resultCode == Activity.RESULT_OK) {
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }

        private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
            try {
                // getResult throws ApiException for a failed or cancelled sign-in, which is only
                // logged with its status code. On success EMAIL, SOCIAL_ID and googleIdToken are
                // stored and the login runs with an empty password; the Google token goes with it
                // because the click already set SIGNUP_TYPE to 2.
                val account = completedTask.getResult(ApiException::class.java)
                google_token = account?.serverAuthCode.toString()
                EMAIL = account?.email
                SOCIAL_ID = account?.id
                googleIdToken = account?.idToken!!
                observeLoginCustomer(EMAIL!!,"")
            } catch (e: ApiException) {
                Log.w(TAG, "signInResult:failed code=" + e.statusCode)
                updateUI(null)
            }
        }

        /**
         * Passes the five values to fetchGoogleLogin and attaches observers with this fragment as
         * owner. The second passwordResponse observer stores id_token as googleIdToken and
         * access_token as SOCIAL_ID, then logs in with EMAIL and an empty password.
         */
        private fun observeGoogleSignUpViewModel(GrantType: String,serverAuthCode: String,ClientType: String,ClientSecret: String,RedirectURI: String) {
            viewModelGoogleAuth.fetchGoogleLogin(GrantType, serverAuthCode,ClientType.toString(),ClientSecret.toString(),RedirectURI.toString())

            viewModelGoogleAuth.passwordResponse.observe(this, androidx.lifecycle.Observer {
                if (it != null) {
                    Log.e("GoogleApiLoginResponse", Gson().toJson(it))
                }
            })

            viewModelGoogleAuth.error.observe(this, androidx.lifecycle.Observer {

            })

            viewModelGoogleAuth.loading.observe(this, androidx.lifecycle.Observer {

            })

            // No added-once flag guards these observers as in observeLoginCustomer, so each call
            // registers them again; toString turns a missing id_token into the text "null".
            viewModelGoogleAuth.passwordResponse.observe(this) {
                try {
                    googleIdToken = it.id_token.toString()
                    val access_token = it.access_token.toString()
                    SOCIAL_ID = it.access_token
                    mprogress!!.show()
                    observeLoginCustomer(EMAIL!!, "")
                } catch (E: Exception) {
                    Log.e("Testaw", E.toString())
                }
            }
        }

    /**
     * Applies the theme settings of the selected store to the sign-in screen: texts, fonts,
     * colours, background and logo images, and the alignment of the logo.
     */
    private fun setUiColor() {
        // With no selected store nothing is styled, and every view keeps its layout look.
        if (NewSharedPreference.getInstance().getSelectedNewStore() != null) {
            loginsignup_screens =
                NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen

            try {
                // The font size arrives as text such as "14px": "px" is removed, giving 14f, and
                // the welcome note is drawn at 14 + 11 = 25 sp. The font is fonts/<family>.ttf in
                // assets; if it fails, the size is skipped too, as both sit in one try. A null
                // size throws to the outer catch, which hides the note.
                if (!loginsignup_screens!!.login_signup_screen_text.isNullOrEmpty()) {
                    val fonttest =
                        loginsignup_screens!!.login_signup_screen_text_font_family.toString()
                    val mFontSize =
                        loginsignup_screens!!.login_signup_screen_text_font_size?.replace(
                            "px",
                            ""
                        )!!
                            .toFloat()
                    try {
                        val font: Typeface = Typeface.createFromAsset(
                            requireActivity().assets,
                            "fonts/${fonttest}.ttf"
                        )
                        _textWelcomeNote!!.typeface = font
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
                _textWelcomeNote!!.visibility = View.GONE
            }

            // The background URL is aws_url, user_id and app_id joined by "/", then the background
            // directory value and the image name concatenated with no separator between them.
            if (!loginsignup_screens!!.login_screen_bg_image.isNullOrBlank()) {
                val img_link =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.user_id.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.app_id.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.loginRegister!!.loginBackground!!.background.toString() + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_bg_image
                Log.e("BackImage", img_link.toString())
                try {
                    // child_sign_in takes opacity_color, then opacity_percent is scaled to 0-255
                    // with integer math: "40" gives 40 * 255 = 10200, / 100 = 102, formatted
                    // "102", so alpha 102. A null percent throws into the empty catch, which also
                    // skips the Glide load below.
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
                        percentage = percentage / 100
                        val resultDouble = String.format("%.0f", percentage.toDouble()).toDouble()
                        Log.e("Opacity", resultDouble.toString())
                        child_sign_in!!.background.alpha =
                            resultDouble.toString().replace(".0", "").toInt()
                    }
                    Glide.with(this).load(img_link).into(loginbackgroundimage)
                } catch (e: java.lang.Exception) {
                }
            } else {
                // Without a background image the parent layout takes login_screen_bg_color, and an
                // empty colour string gives black.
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
            // The logo URL is built like the background URL but with the logo directory; a blank
            // name keeps the layout's logo.
            if (!loginsignup_screens!!.login_screen_app_logo_image.isNullOrBlank()) {
                val image_img_link =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_url.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.user_id.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.app_id.toString() + "/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.aws_directory!!.loginRegister!!.loginLogo!!.logo.toString() + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.loginsignup_screen!!.login_screen_app_logo_image
                Log.e("AppLogo", image_img_link.toString())
                Glide.with(this).load(image_img_link)
                    .into(_image_logo!!)
            }
            // The v2 primary colour is used only when it is exactly "#000000"; any other v2 value
            // falls back to login_screen_primary_color, e.g. v2 "#FFFFFF" with primary "#112233"
            // gives "#112233". color is the text colour below, and color2 the hint, underline and
            // icon colour.
            val color =
                if (loginsignup_screens!!.login_screen_primary_color_v2 == "#000000") loginsignup_screens!!.login_screen_primary_color_v2!! else loginsignup_screens!!.login_screen_primary_color!!
            // Falls back to the plain secondary colour when the v2 colour is missing
            val color2 =
                try {
                    if (loginsignup_screens!!.login_screen_secondary_color_v2 == "#000000") loginsignup_screens!!.login_screen_secondary_color_v2!! else loginsignup_screens!!.login_screen_secondary_color_v2!!
                } catch (e: Exception) {
                    loginsignup_screens!!.login_screen_secondary_color!!
                }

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

            view!!.findViewById<TextInputLayout>(R.id.emailTextInput)
                .setDefaultHintTextColor(colorStateList)
            view!!.findViewById<TextInputLayout>(R.id.emailTextInput)
                .setBackgroundTintList(colorStateList)

            view!!.findViewById<TextInputLayout>(R.id.inputPasswordText)
                .setDefaultHintTextColor(colorStateList)
            view!!.findViewById<TextInputLayout>(R.id.inputPasswordText)
                .setBackgroundTintList(colorStateList)

            // inputType masks the password at start whatever the checkbox shows, and the font is
            // set after it because a password input type makes TextView switch its typeface.
            inputPassword.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            inputPassword.typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/Poppins-Light.ttf")

            // The forgot-password link uses login_screen_primary_color directly, not the v2-aware
            // color.
            forgotPassword!!.setTextColor(Color.parseColor(colorcodeverify(loginsignup_screens!!.login_screen_primary_color)))

            newUserText!!.setTextColor(Color.parseColor(colorcodeverify(color)))
            userSignup!!.setTextColor(Color.parseColor(colorcodeverify(color)))
            // The sign-in and skip buttons share login_screen_button_color for their background
            // and login_screen_button_text_color for their text.
            btnSigin?.background?.setTint(Color.parseColor(colorcodeverify(loginsignup_screens!!.login_screen_button_color)))
            btnSigin!!.setTextColor(Color.parseColor(colorcodeverify(loginsignup_screens!!.login_screen_button_text_color)))
            _textSkip!!.setTextColor(Color.parseColor(colorcodeverify(loginsignup_screens!!.login_screen_button_text_color)))
            // Icon, divider and checkbox tints share one try, so the first failing colour or null
            // view skips every later step, including the skip-button alpha.
            try {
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

                // An alpha of 61 out of 255 leaves the skip button's tinted background about 24
                // percent opaque.
                _relateSkip!!.background.alpha = 61
            } catch (e: Exception) {
                Log.e("Catch2", e.toString())
            }

            try {
                // Matching is exact and case-sensitive, so only "center", "right" and "left"
                // change the logo gravity; any other value keeps the layout's gravity, and an
                // exception sets CENTER.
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
                _relativeLogoWithGravity!!.gravity = Gravity.CENTER
                Log.e("Catch3", e.toString())
            }
        }
    }

    // Click routing of the sign-in fragment: skip, sign-in or sign-up submission, Facebook,
    // forgot password, Google and terms.
    // Members used here but declared elsewhere in this class:
    //   internal inputPhoneOrEmail: EditText
    //   internal inputPassword: EditText
    //   private fun onBackFragment()
    //   private fun googlesignIn()
    //   private fun facebookLogin()
    //   private fun validate(): Boolean
    //   private fun validate_(): Boolean
    //   private fun observeUserVerifyData(username: String)
    //   private fun observeLoginCustomer(email: String, password: String)
    //   private fun observeRegisterCustomer(email: String, password: String)

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.fbLinear -> {
                try {
                    // SIGNUP_TYPE is set before the login call, so the sign-in button uses the
                    // stored-credential path afterwards while the email field is empty, even when
                    // the login call throws.
                    SIGNUP_TYPE = FB_SIGNUP
                    LoginManager.getInstance().logInWithReadPermissions(
                        requireActivity(), Arrays.asList("public_profile", "email")
                    )
                    facebookLogin()
                } catch (e: Exception) {
                }
            }

            R.id.googleLinear -> {
                // SIGNUP_TYPE is set to GOOGLE_TYPE (2) before googlesignIn(), which routes later
                // sign-in button presses with an empty email field to the else branch.
                SIGNUP_TYPE = GOOGLE_TYPE
                googlesignIn()
            }

            // A press validates the inputs when SIGNUP_TYPE is 0 or an email has been typed; only
            // when a social branch set SIGNUP_TYPE and the email field is empty does a press skip
            // validation and log in again with the stored EMAIL and PASSWORD.
            R.id.btnSigin -> if (SIGNUP_TYPE == 0 || inputPhoneOrEmail.text.isNotEmpty()) {
                // EMAIL_SIGNUP is 0, so this assignment puts SIGNUP_TYPE back on the email path
                // and later presses still take this validating path.
                SIGNUP_TYPE = EMAIL_SIGNUP
                // A first press with both flags false only checks the email with validate_ and
                // calls observeUserVerifyData, whose response sets do_signIn or do_signUp; the
                // next press then checks both fields with validate() and logs in or registers.
                if (do_signIn) {
                    if (validate()) {
                        EMAIL = inputPhoneOrEmail.text.toString().trim { it <= ' ' }
                        PASSWORD = inputPassword.text.toString().trim { it <= ' ' }
                        if (!Helper.isConnected(requireContext())) {
                            startActivity(Intent(context, NoInternetActivityNew::class.java))
                        } else {
                            mprogress!!.show()
                            observeLoginCustomer(EMAIL!!, PASSWORD!!)
                        }
                    }
                } else if (do_signUp) {
                    if (validate()) {
                        EMAIL = inputPhoneOrEmail.text.toString().trim { it <= ' ' }
                        PASSWORD = inputPassword.text.toString().trim { it <= ' ' }
                        if (!Helper.isConnected(requireContext())) {
                            startActivity(Intent(context, NoInternetActivityNew::class.java))
                        } else {
                            mprogress!!.show()
                            observeRegisterCustomer(EMAIL!!, PASSWORD!!)
                        }
                    }
                } else {
                    if (validate_()) {

                        EMAIL = inputPhoneOrEmail.text.toString().trim { it <= ' ' }
                        PASSWORD = inputPassword.text.toString().trim { it <= ' ' }
                        if (!Helper.isConnected(requireContext())) {
                            startActivity(Intent(context, NoInternetActivityNew::class.java))
                        } else {
                            mprogress!!.show()
                            observeUserVerifyData(EMAIL!!)
                        }
                    }
                }
            } else {
                if (!Helper.isConnected(requireContext())) {
                    startActivity(Intent(context, NoInternetActivityNew::class.java))
                } else {
                    mprogress!!.show()
                    observeLoginCustomer(EMAIL!!, PASSWORD!!)
                }
            }

            // Every branch clears LOGIN_SESSION, IS_GUEST and IS_PORTAL and sets IS_NOT_FIRSTITME.
            // isBottom "5" pops this fragment and any value other than "1" or "5" restarts
            // NewMainActivity; both return, as does the catch, which sends a back press to the
            // host cast as NewCustomerLoginActivity.
            R.id._relateSkip -> {
                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        NewSharedPreference.getInstance().putBoolean(Constants.LOGIN_SESSION, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_NOT_FIRSTITME, true)
                    } else if (NewSharedPreference.getInstance().getString("isBottom") == "5") {
                        NewSharedPreference.getInstance().putBoolean(Constants.LOGIN_SESSION, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_NOT_FIRSTITME, true)
                        parentFragmentManager.popBackStack()
                        return
                    } else {
                        NewSharedPreference.getInstance().putBoolean(Constants.LOGIN_SESSION, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
                        NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)
                        NewSharedPreference.getInstance()
                            .putBoolean(Constants.IS_NOT_FIRSTITME, true)
                        val intent = Intent(activity, NewMainActivity::class.java)
                        startActivity(intent)
                        (context as Activity).finish()
                        return
                    }
                } catch (e: Exception) {
                    (context as NewCustomerLoginActivity).onBackPressed()
                    NewSharedPreference.getInstance().putBoolean(Constants.LOGIN_SESSION, false)
                    NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
                    NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)
                    NewSharedPreference.getInstance()
                        .putBoolean(Constants.IS_NOT_FIRSTITME, true)
                    return
                }
                // Reached only with isBottom "1": from "profile" or "cart" resets isBottom and
                // pops the parent back stack, while any other from calls onBackFragment, which,
                // with isBottom still "1", adds CustomerMyAccountFragment.
                try {
                    if (NewSharedPreference.getInstance().getString("from") == "profile") {
                        try {
                            NewSharedPreference.getInstance().putString("isBottom", "0")
                            val fm = parentFragmentManager
                            fm.popBackStack()
                            val ft = fm.beginTransaction()
                            val f = fm.findFragmentByTag("OpenBlog")
                            try {
                                ft.remove(f!!)
                            } catch (e: Exception) {
                            }
                        } catch (e: Exception) {
                            onBackFragment()
                        }
                    } else if (NewSharedPreference.getInstance().getString("from") == "cart") {
                        try {
                            NewSharedPreference.getInstance().putString("isBottom", "0")
                            val fm = parentFragmentManager
                            fm.popBackStack()
                            val ft = fm.beginTransaction()
                            val f = fm.findFragmentByTag("OpenBlog")
                            try {
                                ft.remove(f!!)
                            } catch (e: Exception) {
                            }
                        } catch (e: Exception) {
                            onBackFragment()
                        }
                    } else {
                        onBackFragment()
                    }
                } catch (e: Exception) {
                }
            }

            R.id.forgotPassword -> try {
                // A null "from" is not equal to "" and also takes this branch, which adds the
                // forgot-password fragment to homeContainer with iv_back "yes". An empty from
                // replaces R.id.container instead. Both branches first save the typed email under
                // isLoginValue.
                if (NewSharedPreference.getInstance().getString("from") != "") {
                    Log.e("firsttime", "1")
                    NewSharedPreference.getInstance()
                        .putString("isLoginValue", inputPhoneOrEmail.getText().toString())
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val customerForgotPasswordFragment: Fragment =
                        CustomerForgotPasswordFragment()
                    customerForgotPasswordFragment.setArguments(bundle)
                    val fragmentManager = fragmentManager
                    val fragmentTransaction = fragmentManager!!.beginTransaction()
                    fragmentManager.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(
                        R.id.homeContainer,
                        customerForgotPasswordFragment,
                        "cartp"
                    )
                    fragmentTransaction.commit()
                } else {
                    NewSharedPreference.getInstance()
                        .putString("isLoginValue", inputPhoneOrEmail.getText().toString())
                    requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(
                            R.id.container,
                            CustomerForgotPasswordFragment.newInstance(),
                            NewConstants.customerForgotFrag
                        )
                        .addToBackStack(NewConstants.customerForgotFrag).commit()
                    Log.e("firsttime", "2")
                }
            } catch (e: Exception) {
            }

            R.id.signUpLay -> try {
                // Opens the terms page activity: the bundle carries the terms URL under "link" and
                // is both put in the intent as "extra" and passed as the options argument of
                // startActivity. A null in the settings chain throws, only the trace is printed,
                // and nothing opens.
                val intent = Intent(requireContext(), CustomerCustomPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString(
                    "link",
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!.general_settings!!
                        .website_terms_conditions_page_url!!.toString()
                )
                // The slug is passed with the HTML entity "&amp;" as written, not a plain
                // ampersand.
                bundle.putString("slug", "Terms &amp; Conditions")
                intent.putExtra("extra", bundle)
                ContextCompat.startActivity(requireContext(), Intent(intent), bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks only the email, for the verify step: empty gives email_empty, text that
     * Helper.isValidEmailCom rejects gives valid_email, and the field takes focus in both error
     * cases.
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
        inputPhoneOrEmail.requestFocus()
        inputPhoneOrEmail.error = getString(R.string.email_empty)

        return false
    }

    /**
     * Runs every check, so each bad field shows its error at once, while focusSet keeps the focus
     * on the first one. If Helper.isValidEmailCom also rejects an empty text, valid_email replaces
     * email_empty on the same field.
     */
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

        if (!Helper.isValidEmailCom(inputPhoneOrEmail.text.toString().trim { it <= ' ' })) {
            if (!focusSet) {
                inputPhoneOrEmail.requestFocus()
                focusSet = true
            }

            inputPhoneOrEmail.error = getString(R.string.valid_email)
            valid = false
        }

        // For an empty password the checkbox ends hidden in every case, because the GONE below
        // runs after the VISIBLE; the TextWatcher shows it again on the next edit.
        if (TextUtils.isEmpty(inputPassword.text.toString())) {
            if (!focusSet) {
                inputPassword.requestFocus()
                checkboxPassword!!.visibility = View.VISIBLE
            }

            checkboxPassword!!.visibility = View.GONE
            inputPassword.error = getString(R.string.enter_your_password)
            valid = false
        }

        return valid
    }

    /**
     * Asks whether the typed email has an account and reshapes the form from the answer: an
     * account switches to sign-in; no account switches to sign-up if registration is allowed, and
     * otherwise shows an invalid-email toast and keeps the email editable.
     */
    private fun observeUserVerifyData(username: String) {

        userVerifyViewModel.customerUserVerify(username)

        // The observers are tied to the activity, not the fragment view, so they stay active as
        // long as the activity lives. They are added on the first call only, so repeated presses
        // deliver each response to a single set of them.
        if (!verifyObserversAdded) {
        verifyObserversAdded = true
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
        userVerifyViewModel.userVerifyResponse.observe(
            requireActivity(),
            androidx.lifecycle.Observer { reponse ->
                mprogress!!.hide()
                Log.e("WhatIsInIt?", reponse.toString())
                // The string template turns a null response or a null display_name into "null", so
                // both count as no account; a display_name such as "abc" gives sign-in mode.
                if ("${reponse?.display_name}" != "null") {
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
                    // Only a true flag offers sign-up; false and null both show the toast. In
                    // sign-up mode the password field gets a new-password hint, and the sign-up
                    // row, which opens the terms page, shows only when a terms URL is set.
                    if (woocommerce_enable_myaccount_registration == true) {
                        do_signUp = true
                        passRelate!!.visibility = View.VISIBLE
                        view!!.findViewById<TextInputLayout>(R.id.inputPasswordText)
                            .setHint(R.string.changepassowrd_new_password)
                        editEmail!!.visibility = View.VISIBLE
                        inputPhoneOrEmail.isEnabled = false
                        try {
                            val generalSettings =
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!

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
    }

    /**
     * Sends one login request whose last argument is the token picked by SIGNUP_TYPE:
     * googleIdToken for 2, fbAccessToken for 1, an empty string otherwise. SOCIAL_ID.toString()
     * sends "null" when the id is null; the email path starts with SOCIAL_ID "" and type "0".
     */
    private fun observeLoginCustomer(
        username_login: String,
        password_login: String,
    ) {
    if(SIGNUP_TYPE==2){
        viewModelLogin._customerRegister(username_login,password_login,SOCIAL_ID.toString(),SIGNUP_TYPE.toString(),googleIdToken)

    }else if(SIGNUP_TYPE==1){
            viewModelLogin._customerRegister(username_login,password_login,SOCIAL_ID.toString(),SIGNUP_TYPE.toString(),fbAccessToken)

        }else{
            viewModelLogin._customerRegister(username_login,password_login,SOCIAL_ID.toString(),SIGNUP_TYPE.toString(),"")

        }
        // The observers are added on the activity lifecycle on the first call only, so repeated
        // submits deliver each response to a single set of them.
        if (!loginObserversAdded) {
        loginObserversAdded = true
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

        // A non-empty token_type counts as success: session flags and both tokens are stored, a
        // null token as "null". An empty token_type shows response.message. Either way user
        // details and auth cookies are requested next, and the cookie response hides the dialog
        // and navigates.
        viewModelLogin.customerLoginResponse.observe(
            requireActivity(),
            androidx.lifecycle.Observer { response ->
                try {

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
                    observeUserDetails("profile")
                    observeAuthCookies()

                } catch (e: Exception) {
                    // A null token_type lands here: api_v2_status 1 shows response.message,
                    // otherwise response.error, with markers stripped in order. For
                    // "incorrect_password:ERROR: bad" the "incorrect_password:" replace leaves
                    // "ERROR: bad", and neither the case-sensitive "Error:" replace nor the later
                    // "incorrect_password:ERROR:" one changes it.
                    mprogress!!.hide()
                    try {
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
    }


    private fun observeRegisterCustomer(email: String, password: String) {
        // SOCIAL_ID.toString() gives "null" when the id is null. The request takes its values by
        // position: password second, email fourth, SIGNUP_TYPE as text fifth, the social id
        // seventh, and empty strings elsewhere.
        val socialID = SOCIAL_ID.toString()
        val social_id = socialID

        viewModelSignUp._customerRegister(
            "",
            password,
            "",
            email,
            "${SIGNUP_TYPE}",
            "",
            "${social_id}",
            ""
        )
        // Observers are bound to the activity, not the fragment view. They are added on the first
        // call only, so repeated submits deliver each response to a single set of them.
        if (!registerObserversAdded) {
        registerObserversAdded = true
        viewModelSignUp.customerRegisterResponse.observe(requireActivity()) {

        }

        viewModelSignUp.defaultLoadError.observe(requireActivity()) {
            it?.let {
            mprogress!!.hide()
        } }

        viewModelSignUp.loading.observe(requireActivity()) {
            it?.let {
                if (it.equals(false)) {

                } }
        }
        // A missing token_type (an error body) or a blank one counts as a failed sign-up, and the
        // server's refusal is shown instead of storing tokens.
        viewModelSignUp.customerRegisterResponse.observe(requireActivity()) { response ->
            try {
                // On success the session flags and both tokens are stored, but IS_NOT_FIRSTITME is
                // not written, unlike the login path. User details and auth cookies are requested
                // after both outcomes, and on success the dialog stays up until the cookie
                // response hides it.
                if (response.token_type!!.toString() != "") {
                    NewSharedPreference.getInstance()?.putBoolean(
                        Constants.LOGIN_SESSION,
                        true
                    )
                    NewSharedPreference.getInstance()?.putBoolean(
                        Constants.IS_GUEST,
                        true
                    )
                    NewSharedPreference.getInstance()?.putBoolean(
                        Constants.IS_PORTAL,
                        false
                    )
                    NewSharedPreference.getInstance()?.putString(
                        Const.REFRESH_TOKEN,
                        response.refresh_token.toString()
                    )
                    NewSharedPreference.getInstance()?.putString(
                        Const.ACCESS_TOKEN,
                        response.access_token.toString()
                    )

                } else {
                    try {
                        Toast.makeText(
                            requireActivity(),
                            response.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                        mprogress!!.hide()
                    } catch (e: Exception) {
                        try {
                            Toast.makeText(requireActivity(), getString(R.string.invalid), Toast.LENGTH_SHORT)
                                .show()
                            mprogress!!.hide()
                        } catch (e: Exception) {

                        }
                    }
                }
                observeUserDetails("profile")

                observeAuthCookies()

            } catch (ex: Exception) {

                Log.e("Testaw", ex.toString())
                mprogress!!.hide()
                Toast.makeText(
                    requireActivity(),
                    response.error.toString(),
                    Toast.LENGTH_SHORT
                ).show()


            }
        }
        }

    }

    /**
     * Requests the profile named by value and copies email, names and reward balance into
     * preferences. No added-once flag guards these observers, so each call registers another pair
     * with the activity.
     */
    private fun observeUserDetails(value: String) {
        viewModelUserDetails.fetchUserDetails(value)
        viewModelUserDetails.defaultError.observe(requireActivity()) {
            mprogress!!.hide()

        }

        viewModelUserDetails.userDetails.observe(requireActivity()) { model ->
            try {

                // The templates store a null field as "null", and the checks below overwrite those
                // with "": a null last_name is first saved as "null", then as "".
                NewSharedPreference.getInstance()?.putString(Constants.email, "${model.email}")
                NewSharedPreference.getInstance()?.putString(Constants.name, "${model.first_name}")
                NewSharedPreference.getInstance()?.putString(Constants.lname, "${model.last_name}")
                NewSharedPreference.getInstance()
                    ?.putString("RewardBalance", "${model.ams_rewards_points_balance}")

                if (model.email == null) {
                    NewSharedPreference.getInstance()
                        ?.putString(Constants.email, "")
                }
                if (model.first_name == null) {
                    NewSharedPreference.getInstance()
                        ?.putString(Constants.name, "")
                }
                if (model.last_name == null) {
                    NewSharedPreference.getInstance()
                        ?.putString(Constants.lname, "")
                }
                if (model.ams_rewards_points_balance == null) {
                    NewSharedPreference.getInstance()
                        ?.putString("RewardBalance", "")
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                mprogress!!.hide()
            }
        }
    }

    private fun observeAuthCookies() {
        // Requests the "auth-cookies" values. The response is the last step of a login or sign-up:
        // it hides the dialog, vibrates for 80 ms, stores the four cookie values and then leaves
        // the screen.
        viewModelCookies.fetchCookies("auth-cookies")
        viewModelCookies.defaultError.observe(requireActivity()) {
            mprogress!!.hide()

        }
        viewModelCookies.cookiesResponse.observe(requireActivity()) { response ->
            mprogress!!.hide()
            val mVibrator: Vibrator =
                this.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
            mVibrator.vibrate(80)
            NewSharedPreference.getInstance()?.putString(Const.expiration, response.expiration.toString())
            NewSharedPreference.getInstance()?.putString(Const.cookie_hash, response.cookie_hash.toString())
            NewSharedPreference.getInstance()?.putString(Const.wordpress_logged_in_, response.wordpress_logged_in_.toString())
            NewSharedPreference.getInstance()?.putString(Const.wordpress_, response.wordpress_.toString())
            // Navigation checks in order: from "profile" or "cart" resets isBottom and pops the
            // parent back stack; location "cart" or "account" uses onBackFragment for isBottom "1"
            // and otherwise clears location and finishes; the "bottom" flag handles isBottom "1"
            // and "5" and otherwise clears itself and finishes; anything else uses onBackFragment
            // for "1" or restarts NewMainActivity.
            if (NewSharedPreference.getInstance()?.getString("from") == "profile") {
                try {
                    NewSharedPreference.getInstance()?.putString("isBottom", "0")
                    val mFragmentManager = parentFragmentManager
                    mFragmentManager.popBackStack()
                    val transaction = mFragmentManager.beginTransaction()
                    val fragment = mFragmentManager.findFragmentByTag("OpenBlog")
                    transaction.remove(fragment!!)
                    } catch (e: Exception) {
                    // isBottom is already "0" here, so this onBackFragment call restarts
                    // NewMainActivity and finishes the activity.
                    onBackFragment()
                    progress!!.visibility = View.GONE
                }
            } else if (NewSharedPreference.getInstance()?.getString("from") == "cart") {
                try {
                    NewSharedPreference.getInstance()?.putString("isBottom", "0")
                    val mFragmentManager = parentFragmentManager
                    mFragmentManager.popBackStack()
                    val transaction = mFragmentManager.beginTransaction()
                    val fragment = mFragmentManager.findFragmentByTag("OpenBlog")
                    transaction.remove(fragment!!)
                } catch (e: Exception) {
                    // As in the profile branch, isBottom is already "0", so onBackFragment
                    // restarts NewMainActivity.
                    onBackFragment()
                    progress!!.visibility = View.GONE
                }
            }
            else if (location.equals("cart")) {
                try {
                    if (NewSharedPreference.getInstance()?.getString("isBottom") == "1") {
                        onBackFragment()

                    } else {
                        NewSharedPreference.getInstance()?.putString(Constants.location, "")
                        (context as Activity).finish()

                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance()?.putString(Constants.location, "")
                    (context as Activity).finish()
                }

            }
            else if (location.equals("account")) {
                try {
                    if (NewSharedPreference.getInstance()?.getString("isBottom") == "1") {
                        onBackFragment()

                    } else {
                        NewSharedPreference.getInstance()?.putString(Constants.location, "")
                        (context as Activity).finish()

                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance()?.putString(Constants.location, "")
                    (context as Activity).finish()
                }

            }

            else if (NewSharedPreference.getInstance()?.getString("bottom") == "bottom") {
                try {
                    if (NewSharedPreference.getInstance()
                            ?.getString("isBottom") == "1"
                    ) {
                        onBackFragment()

                    } else if (NewSharedPreference.getInstance()
                            ?.getString("isBottom") == "5"
                    ) {
                        parentFragmentManager.popBackStack()

                    } else {
                        NewSharedPreference.getInstance()?.putString("bottom", "")
                        (context as Activity).finish()

                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance()?.putString("bottom", "")
                    (context as Activity).finish()
                }

            }
            else
            {
                try {
                    if (NewSharedPreference.getInstance()
                            ?.getString("isBottom") == "1"
                    ) {
                        onBackFragment()

                    } else {
                        startActivity(
                            Intent(
                                activity,
                                NewMainActivity::class.java
                            )
                        )
                        (context as Activity).finish()
                    }
                } catch (e: Exception) {
                    startActivity(
                        Intent(
                            activity,
                            NewMainActivity::class.java
                        )
                    )
                    (context as Activity).finish()
                } }

            // Runs after whichever branch was taken; the inline bar is hidden even when the
            // activity is finishing.
            progress!!.visibility = View.GONE
        }
    }

}
