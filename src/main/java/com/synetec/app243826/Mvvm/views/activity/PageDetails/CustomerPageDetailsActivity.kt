/*
 * Shows the page details fragment in containerPageDetails and colors the status bar from the
 * selected store's theme. onCreate adds the fragment only on a fresh start, then calls setUiColor
 * on every creation. addFragment leaves one back stack entry, and onBackPressed finishes the
 * activity at that count instead of popping to an empty container.
 */
package com.synetec.app243826.Mvvm.views.activity.PageDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerPageDetailsFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerPageDetailsActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerPageDetailsFragment.newInstance()
    }

    /**
     * addFragment is skipped when savedInstanceState is present, because the fragment manager
     * restores the fragment. setUiColor still runs, since window colors are not restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_page_details)




        // replace fragment
        if (savedInstanceState == null) addFragment()
        // set ui color
        setUiColor()
    }

    /**
     * Commits a replace tagged "PageDetailsFragment" and adds it to the back stack, so the back
     * stack count becomes one on a fresh start.
     */
    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.containerPageDetails,
                CustomerPageDetailsFragment.newInstance(), "PageDetailsFragment"
            ).addToBackStack("PageDetailsFragment")
            .commit()
    }

    /**
     * Unlike the other activities, this has no try block: a color string Color.parseColor rejects
     * throws out of onCreate. A null store or theme leaves the default status bar color.
     */
    private fun setUiColor() {
        // The early returns exit before any window change, so a missing store or theme leaves the
        // window flags untouched as well.
        val dataStore =
            NewSharedPreference.getInstance().selectedNewStore ?: return
        val theme =
            dataStore.theme ?: return
        this.baseStyle = theme.base_style

        val window = this.window
        // Drawing system bar backgrounds and clearing translucency are both needed before
        // setStatusBarColor has a visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
    }

    override fun onBackPressed() {
        // With a single entry left, the activity finishes rather than popping to an empty
        // container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
