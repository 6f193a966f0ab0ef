package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.facebook.login.LoginManager
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewConstants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.util.Arrays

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
class CustomerSigninFragment : Fragment(), View.OnClickListener {

    private var _relateSkip: RelativeLayout? = null
    private var btnSigin: Button? = null
    private var forgotPassword: TextView? = null
    private var mprogress: Progress? = null
    private var SIGNUP_TYPE = 0
    private var GOOGLE_TYPE = 2
    private var EMAIL: String? = ""
    private var PASSWORD: String? = ""
    private var EMAIL_SIGNUP = 0
    private var FB_SIGNUP = 1
    private var do_signIn = false
    private var do_signUp = false
    private var signUpLay: LinearLayout? = null

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

    /**
     * Routes every click to one branch by view id; v is asserted non-null, so a null view throws
     * here.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.fbLinear -> {
                // Any exception from the Facebook login is swallowed, so the click then does
                // nothing visible.
                try {
                    // SIGNUP_TYPE is set before the login call, so the sign-in button uses the
                    // stored-credential path afterwards even when the login call throws.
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
                // sign-in button presses to the else branch.
                SIGNUP_TYPE = GOOGLE_TYPE
                googlesignIn()
            }

            // Only the first press with SIGNUP_TYPE 0 validates the inputs; once any branch has
            // set SIGNUP_TYPE to a non-zero value, later presses skip validation and log in again
            // with the stored EMAIL and PASSWORD.
            R.id.btnSigin -> if (SIGNUP_TYPE == 0) {
                // EMAIL_SIGNUP is also 0, so this assignment leaves SIGNUP_TYPE at 0 and later
                // presses still take this validating path.
                SIGNUP_TYPE = EMAIL_SIGNUP
                // do_signIn is checked before do_signUp, so if both flags are true the press logs
                // in rather than registers.
                if (do_signIn) {
                    if (validate()) {
                        // Both values are trimmed of every character up to and including space, so
                        // control characters at either end are dropped too.
                        EMAIL = inputPhoneOrEmail.text.toString().trim { it <= ' ' }
                        PASSWORD = inputPassword.text.toString().trim { it <= ' ' }
                        // Without a connection the no-internet screen opens and the progress
                        // indicator is never shown.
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
                // Reuses the stored EMAIL and PASSWORD, which start as empty strings, so a press
                // here before any input was captured sends empty credentials.
                if (!Helper.isConnected(requireContext())) {
                    startActivity(Intent(context, NoInternetActivityNew::class.java))
                } else {
                    mprogress!!.show()
                    observeLoginCustomer(EMAIL!!, PASSWORD!!)
                }
            }

            R.id._relateSkip -> {
                // Every branch of this block ends in a return, so the "from" handling that follows
                // is never reached.
                try {
                    // "isBottom" "1" only resets the session flags and falls through; "5" also
                    // pops the back stack, and any other value opens NewMainActivity and finishes
                    // the host activity.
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
                try {
                    if (NewSharedPreference.getInstance().getString("from") == "profile") {
                        try {
                            NewSharedPreference.getInstance().putString("isBottom", "0")
                            val fm = parentFragmentManager
                            fm.popBackStack()
                            // This transaction is never committed, so the remove has no effect.
                            val ft = fm.beginTransaction()
                            // The "OpenBlog" fragment is looked up after popBackStack, which runs
                            // asynchronously, so it may still be present; a missing fragment
                            // throws on the !! and is ignored.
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
                // A non-empty "from" value means the screen is hosted over homeContainer, so the
                // forgot-password fragment is added there with "iv_back" set; otherwise it
                // replaces the content of container.
                if (NewSharedPreference.getInstance().getString("from") != "") {
                    Log.e("firsttime", "1")
                    NewSharedPreference.getInstance()
                        .putString("isLoginValue", inputPhoneOrEmail.getText().toString())
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val customerForgotPasswordFragment: Fragment =
                        CustomerForgotPasswordFragment()
                    customerForgotPasswordFragment.setArguments(bundle)
                    // Uses the deprecated fragmentManager property; the !! throws if the fragment
                    // is detached, and the catch below swallows that.
                    val fragmentManager = fragmentManager
                    val fragmentTransaction = fragmentManager!!.beginTransaction()
                    // The back stack count is read but not used.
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
                // The bundle is sent both as the "extra" intent extra and as the start options
                // argument.
                ContextCompat.startActivity(requireContext(), Intent(intent), bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
