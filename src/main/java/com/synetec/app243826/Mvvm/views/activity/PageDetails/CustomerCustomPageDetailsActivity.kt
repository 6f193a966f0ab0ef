/*
 * Shows the custom page details fragment in this activity's container and colors the status bar
 * from the selected store's theme. onCreate calls addFragment only on a fresh start, but calls
 * setUiColor on every creation, so the color is set again after recreation. addFragment pushes one
 * back stack entry. onBackPressed finishes the activity when that entry is the only one left,
 * rather than popping it.
 */
package com.synetec.app243826.Mvvm.views.activity.PageDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerCustomPageDetailsActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerPageDetailsCustomFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_page_details)
        // After recreation the fragment manager has already restored the fragment and its back
        // stack entry, so adding it again is skipped.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerPageDetailsCustomFragment.newInstance(),
                "PageDetailsCustomFragment"
            ).addToBackStack("PageDetailsCustomFragment")
            .commit()
    }

    /**
     * The !! calls throw when there is no selected store or theme, and Color.parseColor throws on
     * a string it rejects. The empty catch absorbs both and leaves the default color.
     */
    private fun setUiColor() {
        try {
            val dataStore =
                NewSharedPreference.getInstance().selectedNewStore!!
            val theme =
                dataStore.theme!!
            this.baseStyle = theme.base_style

            val window = this.window
            // The status bar color only takes effect once system bar backgrounds are drawn and
            // translucency is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // At one entry, popping would leave the container blank, so the activity closes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
