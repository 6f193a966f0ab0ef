package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRegisterViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import kotlin.text.equals

/**
 * Sign-in screen that registers a customer by social ID, then loads profile and auth cookies,
 * stores them in NewSharedPreference, and navigates based on the stored "from", location, "bottom"
 * and "isBottom" values.
 */
class CustomerSigninFragment : Fragment(), View.OnClickListener {

    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    var SOCIAL_ID: String = ""
    var SIGNUP_TYPE: Int = 0

    companion object {
        fun newInstance(): Fragment = CustomerSigninFragment()
    }

    var progress: ProgressBar? = null
    var mprogress: Progress? = null
    private var location: String? = null

    private fun observeRegisterCustomer(email: String, password: String) {
        val socialID = SOCIAL_ID.toString()
        val social_id = socialID

        // Only password, email, SIGNUP_TYPE and SOCIAL_ID are sent; every other argument is passed
        // as an empty string.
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
        // Observers are bound to the activity, not the fragment view, so each call to this method
        // adds another set that lives as long as the activity.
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
        // A blank token_type counts as a failed sign-in, and the server message is shown instead
        // of storing tokens.
        viewModelSignUp.customerRegisterResponse.observe(requireActivity()) { response ->
            try {
                if (response.token_type.toString() != "") {
                    // A successful registration marks the session as logged in and IS_GUEST true
                    // while clearing IS_PORTAL.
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
                    // If the message toast throws, a generic invalid toast is tried; a second
                    // failure is swallowed.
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
                // Profile and cookie fetches run after either branch, so they also start when
                // token_type was blank.
                observeUserDetails("profile")

                observeAuthCookies()

            } catch (ex: Exception) {

                // Any exception above, including one from the preference writes, hides progress
                // and toasts the response error text.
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

    private fun observeUserDetails(value: String) {
        viewModelUserDetails.fetchUserDetails(value)
        viewModelUserDetails.defaultError.observe(requireActivity()) {
            mprogress!!.hide()

        }

        viewModelUserDetails.userDetails.observe(requireActivity()) { model ->
            try {

                // String templates turn null into the text "null", so the null checks below
                // overwrite those keys with an empty string.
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
        // Navigation happens only when cookies arrive; the profile fetch runs separately and may
        // finish later.
        viewModelCookies.fetchCookies("auth-cookies")
        viewModelCookies.defaultError.observe(requireActivity()) {
            mprogress!!.hide()

        }
        // The handler vibrates for 80 ms, stores the four cookie values, then chooses where to go.
        viewModelCookies.cookiesResponse.observe(requireActivity()) { response ->
            mprogress!!.hide()
            val mVibrator: Vibrator =
                this.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
            mVibrator.vibrate(80)
            NewSharedPreference.getInstance()?.putString(Const.expiration, response.expiration.toString())
            NewSharedPreference.getInstance()?.putString(Const.cookie_hash, response.cookie_hash.toString())
            NewSharedPreference.getInstance()?.putString(Const.wordpress_logged_in_, response.wordpress_logged_in_.toString())
            NewSharedPreference.getInstance()?.putString(Const.wordpress_, response.wordpress_.toString())
            // Branches are checked in order: stored "from" of profile, then cart, then the
            // location field, then the "bottom" flag, then the default.
            if (NewSharedPreference.getInstance()?.getString("from") == "profile") {
                try {
                    NewSharedPreference.getInstance()?.putString("isBottom", "0")
                    val mFragmentManager = parentFragmentManager
                    // The pop is only queued; the transaction removing the "OpenBlog" fragment is
                    // never committed. If that fragment is missing, the !! throws and the catch
                    // goes back instead.
                    mFragmentManager.popBackStack()
                    val transaction = mFragmentManager.beginTransaction()
                    val fragment = mFragmentManager.findFragmentByTag("OpenBlog")
                    transaction.remove(fragment!!)
                    } catch (e: Exception) {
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
                    onBackFragment()
                    progress!!.visibility = View.GONE
                }
            }
            else if (location.equals("cart")) {
                try {
                    // An "isBottom" of "1" returns within this activity; any other value clears
                    // the saved location and closes the host activity.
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
                        // An "isBottom" of "5" only pops this fragment and leaves the "bottom"
                        // flag as it is.
                        parentFragmentManager.popBackStack()

                    } else {
                        // The "bottom" flag is cleared before finishing, so it will not steer a
                        // later sign-in.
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
                        // With no matching origin, the main activity is opened and this one
                        // finished, unless "isBottom" is "1".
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

            // This runs after every branch; it throws if progress was never assigned.
            progress!!.visibility = View.GONE
        }
    }
}
