/*
 * Hosts the cart screen with the same structure as the other customer screens. On first creation a
 * new cart fragment is placed in the container and recorded on the back stack. The status bar then
 * takes the theme header primary color of the selected store. Unlike the blog search screen, theme
 * lookup and window styling each sit in their own try block, so a missing store or theme, or a
 * color that fails to parse, leaves the default status bar and does not stop the activity.
 */
package com.synetec.app243826.Mvvm.views.activity.Cart

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerCartFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerCartActivity : AppCompatActivity() {

    var mFragment: Fragment? = null
    var baseStyle : BaseStyle? = null

    private fun getFragment(): Fragment {
        val fragment =
            CustomerCartFragment.newIntance()
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)
        mFragment = getFragment()
        // Runs only without saved state; after a restore the fragment manager already rebuilds the
        // fragment and its back-stack entry.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CustomerCartFragment.newIntance(), "CartFragment")
            .addToBackStack("CartFragment")
            .commit()

        try {
            // If the store or its theme is null, the !! throws, the empty catch swallows it, and
            // baseStyle stays null.
            val selectedStore = NewSharedPreference.getInstance().selectedNewStore
            baseStyle = selectedStore!!.theme!!.base_style
        } catch (e: Exception) {
        }

        try {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // A null baseStyle passes null to Helper.colorcodeverify, and any exception from
                // it or parseColor is caught below.
                statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // The single entry is the cart fragment from onCreate, so the activity closes instead of
        // leaving the container blank.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
