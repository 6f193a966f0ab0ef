/*
 * Hosts the side menu reached from bottom navigation inside the cart layout's container. On first
 * creation it pushes the side menu fragment onto the back stack. It then takes the status bar
 * colour from the saved store's theme, running the colour through the helper before parsing. Back
 * presses close the activity when only that initial entry remains.
 */
package com.synetec.app243826.Mvvm.views.activity.SideMenu

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerCartFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerSideMenuFromBottomNaviagtionActivity : AppCompatActivity() {
    var mFragment: Fragment? = null

    var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment {
        return CustomerCartFragment.newIntance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)

        mFragment = getFragment()

        // Skipped after recreation because the fragment manager restores the menu fragment itself.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerSideMenuFromBottomNaviagtionFragment.newIntance(),
                "MenuFragment"
            )
            .addToBackStack("MenuFragment").commit()

        // The store and theme are asserted non-null here, with no catch, so a missing theme
        // crashes onCreate.
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        val theme = selectedNewStore!!.theme
        baseStyle = theme!!.base_style
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // header_primary_color passes through Helper.colorcodeverify before Color.parseColor,
        // which throws on a string it cannot read.
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // The menu entry is the only one on the stack at first, so a back press from it closes the
        // activity.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
