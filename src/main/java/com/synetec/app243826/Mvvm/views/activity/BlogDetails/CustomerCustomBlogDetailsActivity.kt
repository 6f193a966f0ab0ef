/*
 * Hosts CustomerBlogDetailsCustomFragment in R.id.container and sets the status bar to the
 * selected store's header color. onCreate commits the fragment only on a fresh start, then applies
 * the color inside a try block. A missing store or theme, or a color that cannot be parsed,
 * therefore leaves the default bar instead of failing. Back presses finish the activity when only
 * the first transaction remains.
 */
package com.synetec.app243826.Mvvm.views.activity.BlogDetails

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogDetailsCustomFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerCustomBlogDetailsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null

    private val fragment: Fragment
        private get() = CustomerBlogDetailsCustomFragment.newInstance()

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_blog_details)
        // Skipped on recreation because the fragment manager restores the committed fragment.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = fragment
        // Adding to the back stack makes the back-stack count 1 after the first commit, which
        // onBackPressed relies on.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerBlogDetailsCustomFragment.newInstance(), "CustomBlogDetailsFragment")
            .addToBackStack("CustomBlogDetailsFragment")
            .commit()
    }

    private fun setUiColor() {
        try {
            val Store = NewSharedPreference.getInstance().selectedNewStore!!
            val themeData: Theme = Store.theme!!
            baseStyle = themeData.base_style

            // Color Selection//
            val window: Window = this@CustomerCustomBlogDetailsActivity.window
            // Both flag changes are required before statusBarColor has any visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(baseStyle?.header_primary_color)
            )
        } catch (exception: Exception) {
            // missing store/theme or an invalid color leaves the default status bar
        }
        // Color Selection//
    }

    override fun onBackPressed() {
        // With only the initial entry left, popping would show an empty container, so the activity
        // closes.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
