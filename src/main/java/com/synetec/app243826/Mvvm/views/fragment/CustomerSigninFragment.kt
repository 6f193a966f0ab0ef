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

class CustomerSigninFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * The factory takes no arguments, so the fragment does not depend on a Bundle.
         */
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

    private var viewModelLogin: CustomerLoginViewModel? = null
    private var viewModelUserDetails: CustomerUserDetailsViewModel? = null
    private var userVerifyViewModel: CustomerUserVerifyViewModel? = null
    private var viewModelGoogleAuth: GoogleLoginViewModel? = null
    private var viewModelSignUp: CustomerRegisterViewModel? = null
    private var viewModelCookies: CustomerAuthCookiesViewModel? = null

    internal var _imageCross: ImageView? = null
    internal var _image_logo: ImageView? = null
    internal lateinit var inputPhoneOrEmail: EditText
    internal lateinit var inputPassword: EditText
    internal var _textSkip: TextView? = null
    private var signUpLay: LinearLayout? = null

    internal lateinit var _linearrectangle: LinearLayout
    internal lateinit var _linearsquare: LinearLayout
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
     * RC_SIGN_IN and FB_SIGNUP share the value 1, and GOOGLE_TYPE and GOOGLE_SIGNUP share 2. Which
     * one a value means depends on where it is compared.
     */
    internal var RC_SIGN_IN = 1
    internal var GOOGLE_TYPE = 2
    internal var FB_SIGNUP = 1

    internal var EMAIL = ""
    internal var SOCIAL_ID = ""
    /**
     * EMAIL_SIGNUP, NORMAL_TYPE and the starting SIGNUP_TYPE are all 0, so an untouched
     * SIGNUP_TYPE reads as email/normal sign-up.
     */
    internal var EMAIL_SIGNUP = 0
    internal var GOOGLE_SIGNUP = 2
    internal var SIGNUP_TYPE = 0
    internal var NORMAL_TYPE = 0
    internal var PASSWORD = ""
    private var fbAccessToken = ""
    private var googleIdToken = ""
    internal var textOr: TextView? = null
    internal var gso: GoogleSignInOptions? = null
    internal var child_sign_in: RelativeLayout? = null
    internal lateinit var loginbackgroundimage: ImageView
    var woocommerce_enable_myaccount_registration: Boolean? = false
    var apiclient: GoogleApiClient? = null
    internal var text_appname: TextView? = null
    var do_signUp: Boolean = false
    var do_signIn: Boolean = false
    private var auth: FirebaseAuth? = null
    internal var editEmail: ImageView? = null
    internal var passRelate: RelativeLayout? = null
    var btnSigin: Button? = null
    var checkboxPassword: CheckBox? = null
    internal var forgotPassword: TextView? = null
    internal var userSignup: TextView? = null
    internal var newUserText: TextView? = null
    internal lateinit var callbackManager: CallbackManager
    var mprogress: Progress? = null
    private var loginsignup_screens: LoginsignupScreen? = null

    private var google_token: String? = null
    var progress: ProgressBar? = null
    var mCredentialsClient: CredentialsClient? = null

    /**
     * This is the request code for the save-password result. It differs from RC_SIGN_IN (1) so the
     * two results can be told apart.
     */
    internal var REQUEST_CODE_GIS_SAVE_PASSWORD: Int? = 8

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only intercepts back presses
        // while the fragment is started and is removed when it is destroyed. Passing true means it
        // takes every back press from the start.
        activity?.onBackPressedDispatcher?.addCallback(
            this as LifecycleOwner, object : OnBackPressedCallback(true) /* enabled by default */ {
                override fun handleOnBackPressed() {
                    // Any exception thrown while handling back is swallowed. A back press must
                    // never crash the screen, even if that means it does nothing.
                    try {
                        // The "from" preference is only checked when "isBottom" is "1". Any other
                        // value, including an unset one, falls through to the activity's own back
                        // handling.
                        if (NewSharedPreference.getInstance().getString("isBottom").equals("1")) {
                            if (NewSharedPreference.getInstance().getString("from")
                                    .equals("profile")
                            ) {

                                if (!NewSharedPreference.getInstance().getString("from")
                                        .equals("profile")
                                ) {
                                    onBackFragment()
                                } else {
                                    // The flag is reset to "0" before popping. A later back press
                                    // then takes the plain activity path instead of re-entering
                                    // this branch.
                                    NewSharedPreference.getInstance().putString("isBottom", "0")
                                    val transaction: FragmentTransaction
                                    val frag: Fragment?
                                    try {
                                        // parentFragmentManager throws IllegalStateException when
                                        // the fragment is not attached. The catch below then falls
                                        // back to onBackFragment.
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
                            }
                        } else {
                            requireActivity().onBackPressed()
                        }
                    } catch (e: Exception) {

                    }
                }
            })
    }

    /**
     * Picks where to go back to from the "isBottom" preference. "1" opens the account screen, "2"
     * and "3" open the home screen, and anything else restarts NewMainActivity. Each fragment
     * branch resets the flag to "0" first, so the mapping is used once per setting.
     */
    private fun onBackFragment() {
        if ((NewSharedPreference.getInstance().getString("isBottom").equals("1"))) {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fragment = CustomerMyAccountFragment()
            val fragmentManager: FragmentManager? = fragmentManager
            val fragmentTransaction: FragmentTransaction =
                fragmentManager!!.beginTransaction()
            fragmentManager.backStackEntryCount
            // The transaction is put on the back stack, so popping it returns to this sign-in
            // screen.
            fragmentTransaction.addToBackStack(null)
            // add() stacks the new fragment over the current one in homeContainer rather than
            // replacing it. Every branch uses the same "FirstFragment" tag.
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
            // If no known flag is set, a fresh main activity is started and the current one is
            // finished. Back then cannot return to this screen.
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
        // The preference write is guarded so a storage failure cannot stop the layout from being
        // returned.
        try {
            // mark the login screen as shown
            NewSharedPreference.getInstance().putString(Constants.isLoginTure(), "1")
        } catch (e: java.lang.Exception) {
        }
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setUiColor()


    }

    var first: String? = null
    var second: String? = null
    var lan: String? = null
    private var location: String? = null

}
