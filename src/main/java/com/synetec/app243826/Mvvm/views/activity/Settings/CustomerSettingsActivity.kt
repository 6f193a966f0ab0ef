/*
 * Hosts the settings screen and sets the status bar colour from the saved store's theme before the
 * settings fragment is added. All theme lookups and colour parsing run inside a catch-all block. A
 * missing store or theme, or an unparseable colour, therefore leaves the default status bar and
 * does not stop the screen. Back handling matches the other customer activities: it finishes the
 * activity when one entry is left.
 */
package com.synetec.app243826.Mvvm.views.activity.Settings

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerSettingsFragment
import com.synetec.app243826.R

class CustomerSettingsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null

    private fun getFragment(): Fragment {
        return CustomerSettingsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_settings)
        setUiColor()
        mFragment = getFragment()
        // Adds the fragment only on first creation; after a restore the fragment manager brings
        // back the existing one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.coniainerSettings, CustomerSettingsFragment.newInstance(), "SettingsFragment")
            .addToBackStack("SettingsFragment").commit()
    }


    /**
     * Any failure in here is swallowed, so the status bar keeps its default colour.
     */
    fun setUiColor() {
        try {

            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            val theme = selectedNewStore!!.theme
            // A null store, theme or base style throws here and lands in the empty catch.
            baseStyle = theme!!.base_style!!
            val zoomWindow = this.window
            zoomWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //below line is to make ststus bar visible
            zoomWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The raw colour string goes straight to parseColor; a malformed value throws
            // IllegalArgumentException, which the catch absorbs.
            zoomWindow.statusBarColor = Color.parseColor(baseStyle?.header_primary_color)
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // With one entry left, popping would blank the container, so the activity finishes.
        if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }
}
