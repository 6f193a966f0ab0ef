/*
 * Hosts the change-password screen. On first creation it places a new password fragment into its
 * own container, containerChangePassword, and records that on the back stack under
 * "ChangePassword". The status bar is recolored only when the selected store's theme supplies a
 * base style. Pressing back with only that entry left finishes the activity instead of popping it.
 */
package com.synetec.app243826.Mvvm.views.activity.ChangePassword

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerChangePasswordFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerChangePasswordActivity : AppCompatActivity() {
    var mFragment : Fragment? = null
    private fun getFragment() : Fragment {
        val fragment = CustomerChangePasswordFragment.newInstance()
        return fragment
    }

    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_change_password)

        mFragment = getFragment()
        // Skipped when restoring, since the fragment manager re-creates the fragment and
        // back-stack entry and a second add would duplicate it.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .replace(R.id.containerChangePassword,CustomerChangePasswordFragment.newInstance(),"ChangePassword")
            .addToBackStack("ChangePassword")
            .commit()

        val selectedStore = NewSharedPreference.getInstance().selectedNewStore
        baseStyle = selectedStore!!.theme!!.base_style

        // With no base style the window flags and status bar color are left unchanged.
        if (baseStyle != null) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }
        }


    }

    override fun onBackPressed() {
        // Only the fragment from onCreate is on the stack, so popping it would leave an empty
        // screen.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
