/*
 * Hosts the customer account screen by committing a CustomerMyAccountFragment into its container
 * on first creation. onCreate then tints the status bar from the selected store's theme with no
 * exception handling. That single back-stack entry makes onBackPressed close the activity rather
 * than pop it.
 */
package com.synetec.app243826.Mvvm.views.activity.MyAccount

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerMyAccountFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerMyAccountActivity : AppCompatActivity() {

    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerMyAccountFragment.newInstance()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_customer_my_account)

        mFragment = getFragment()
        // The FragmentManager restores the fragment and back stack after recreation, so committing
        // again would add a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container,
                CustomerMyAccountFragment.newInstance(),
                "CustomerMyAccount")
                .addToBackStack("CustomerMyAccount").commit()
        }

        // The selected store and its theme must be non-null, or these !! calls throw during
        // onCreate.
        val dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = dataStore.theme!!
        baseStyle = theme.base_style

        val window = window
        // Bar backgrounds must be drawn and translucent status cleared for statusBarColor to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // With no try block here, a failure in Color.parseColor propagates out of onCreate.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))


    }

    override fun onBackPressed() {
        // One entry left means only the initial fragment remains, so the activity finishes instead
        // of popping it.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
