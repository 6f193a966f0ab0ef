/*
 * Hosts the customer profile fragment in one container and tints the status bar from the selected
 * store's theme. On a fresh start, onCreate puts the fragment into ContainerProfile and adds it to
 * the back stack, which then holds one entry. onBackPressed closes the activity at that count. The
 * status bar color is the theme's header primary color, passed through Helper.colorcodeverify and
 * then Color.parseColor.
 */
package com.synetec.app243826.Mvvm.views.activity.MyProfile

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerMyProfileFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerMyProfileActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment {
        return CustomerMyProfileFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_profile)
        mFragment = getFragment()
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment and its back stack entry itself.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.ContainerProfile,
                CustomerMyProfileFragment.newInstance(), "MyProfile"
            ).addToBackStack("MyProfile")
            .commit()
        // A missing store or theme (thrown by !!) and a color string that Color.parseColor rejects
        // all land in the empty catch, which keeps the default status bar color.
        try {

        val dataStore =
            NewSharedPreference.getInstance().selectedNewStore!!
        val theme =
            dataStore.theme!!
        this.baseStyle = theme.base_style

        val window = this.window
            // setStatusBarColor only shows when the window draws system bar backgrounds and is not
            // translucent, so both flags are changed before the color is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // With one entry left, popping it would leave an empty container, so the activity finishes
        // instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
