/*
 * Login screen that shows the customer sign-in fragment, offers a demo-only button that jumps to
 * the portal screens, and tints the status bar from the selected store's theme. onCreate reads the
 * saved location before the fragment is added, and customBackPress later uses it to decide where
 * back leads. Back decides between returning to the caller, opening the main activity and going
 * back to sign-in. It uses the fragment in the container, the location and "bottom" preference
 * flags and the guest-browsing setting.
 */
package com.synetec.app243826.Mvvm.views.activity.Authentication

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewConstants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.fragment.CustomerForgotPasswordFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerSigninFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class NewCustomerLoginActivity : AppCompatActivity() {
    /**
     * Shown only in demo builds; it leads to the portal login screen or the portal app list.
     */
    var _floatingMyApps: FloatingActionButton? = null
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    /**
     * Read once in onCreate; customBackPress compares it with "cart" and "account" and clears the
     * stored value before finishing.
     */
    private var location: String? = null
    private fun getFragment(): Fragment {
        return CustomerSigninFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window lay out past the screen bounds under the system bars, and the next line
        // asks for dark status-bar icons.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        window.getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR


        setContentView(R.layout.activity_customer_login)
        _floatingMyApps = findViewById(R.id._floatingMyApps)

        _floatingMyApps!!.alpha = 0.7f
        try {
            // IS_DEMO is compared with true, so a null value counts as not demo; any exception
            // also hides the button.
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }
        // After an 80 ms vibration, a stored portal session chooses the app list over the portal
        // login. Either target starts with NEW_TASK and CLEAR_TOP, and this activity finishes.
        _floatingMyApps!!.setOnClickListener {
            val vibe = this@NewCustomerLoginActivity.getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibe.vibrate(80)

            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent = Intent(this@NewCustomerLoginActivity, Portal_MyApps_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()

            }
            else
            {
                val intent = Intent(this@NewCustomerLoginActivity, Portal_Login_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }

        }
        try {
            // On failure the trace is printed and location stays null.
            location = NewSharedPreference.getInstance().getString(Constants.location)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addFrag()
        setUiColor()
    }

    public fun setUiColor() {
        try {
            baseStyle =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
        }
    }

    /**
     * The sign-in branch commits a fresh CustomerSigninFragment under the customerSignInFrag tag
     * and adds it to the back stack.
     */
    fun addFrag() {
        mFragment = getFragment()
        if (mFragment != null) {
            if (mFragment is CustomerSigninFragment) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.container, CustomerSigninFragment.newInstance(),
                    NewConstants.customerSignInFrag
                ).addToBackStack(NewConstants.customerSignInFrag).commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, mFragment!!).commit()
            }
        }
    }

    /**
     * The default back handling is never called, so the fragment back stack is not popped here;
     * customBackPress decides everything.
     */
    override fun onBackPressed() {
        customBackPress()
    }

    fun customBackPress() {
        val fm = supportFragmentManager
        val f = fm.findFragmentById(R.id.container)
        val ft = fm.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        if (f is CustomerSigninFragment) {
            // Example: location "cart" is reset to "" and the activity finishes, so back returns
            // to whichever screen opened the login. "account" is handled the same way.
            if (location!!.equals("cart")) {
                NewSharedPreference.getInstance().putString(Constants.location, "")
                finish()
            }
            else if (location!!.equals("account")) {
                NewSharedPreference.getInstance().putString(Constants.location, "")
                finish()
            }
            else if (NewSharedPreference.getInstance()
                    .getString("bottom") == "bottom"
            ) {
                NewSharedPreference.getInstance().putString("bottom", "")
                finish()
            }

            else {
                 try {
                     // Guest browsing equal to 1 opens NewMainActivity before finishing; any other
                     // value only finishes.
                     if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!
                             .app_settings!!.general_settings!!.guest_browsing_allowed_bool!! == 1
                     ) {
                         startActivity(Intent(this@NewCustomerLoginActivity, NewMainActivity::class.java))
                         finish()
                     } else {
                         finish()
                     }
                 }
                 catch (e: Exception){
                 startActivity(Intent(this@NewCustomerLoginActivity, NewMainActivity::class.java))
                  finish()
                }
            }
        } else if (f is CustomerForgotPasswordFragment) {
            // Back from forgot-password swaps in a new sign-in fragment and adds another
            // back-stack entry instead of popping; the activity stays open.
            fm.beginTransaction().replace(
                R.id.container, CustomerSigninFragment.newInstance(),
                NewConstants.customerSignInFrag
            ).addToBackStack(NewConstants.customerSignInFrag).commit()
        }
            else {
            // Any other fragment, or an empty container, closes the activity.
            finish()
        }
    }
}
