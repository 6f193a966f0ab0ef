/*
 * Hosts the blog pager fragment in a single container and tints the status bar from the selected
 * store's theme. onCreate sets the layout, plays the enter/exit animation, adds the fragment under
 * the tag "BlogListFragment" with a back-stack entry, and then applies the color. Because that
 * fragment sits on the back stack itself, onBackPressed finishes the activity when only this one
 * entry remains, rather than popping back to an empty container.
 */
package com.synetec.app243826.Mvvm.views.activity.BlogList

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_CustomerBlogListActivity as the base class, and the annotation argument
 * names the real superclass, AppCompatActivity.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogListActivity : Hilt_CustomerBlogListActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment {
        return CustomerBlogPaggereFregment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_list)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        addFragment()
        setUiColor()
        _setUiColor()
    }

    private fun addFragment() {
        mFragment = getFragment()
        // After recreation the fragment manager restores the fragment with this tag, so returning
        // early avoids adding a second copy.
        if (supportFragmentManager.findFragmentByTag("BlogListFragment") != null) return

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.coniainer,
                CustomerBlogPaggereFregment.newInstance(),
                "BlogListFragment"
            )
            .addToBackStack("BlogListFragment")
            .commit()
    }

    private fun _setUiColor() {
    }


    private fun setUiColor() {
        try {
            val store = NewSharedPreference.getInstance().selectedNewStore
            // A missing store or theme throws from !!, and an unparsable color throws from
            // parseColor. Both end in the catch, which leaves the status bar color unchanged.
            val theme = store!!.theme;
            baseStyle= theme!!.base_style;

            val window = window
            // Drawing system bar backgrounds and clearing the translucent status flag are needed
            // for statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

        } catch (e: Exception) {

        }
    }

    override fun onBackPressed() {
        // With only the pager on the back stack the count is 1 and the activity closes. If a
        // second fragment has been pushed the count is 2, and super pops it.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
