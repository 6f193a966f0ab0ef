/*
 * Hosts CustomerProductDetailsFragment in R.id.container while reusing the blog details layout,
 * and tints the status bar from the selected store's theme. onCreate commits the fragment only
 * when there is no saved state, then applies the color. Back presses close the activity once only
 * the first transaction is left.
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
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductDetailsFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerProductDetailsActivityByFragment : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null

    private val fragment: Fragment
        /**
         * Each read of this getter creates a fresh CustomerBlogDetailsFragment.
         */
        private get() = CustomerBlogDetailsFragment.newInstance()

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        // On recreation the fragment manager restores the committed fragment, so re-adding it is
        // skipped.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerProductDetailsFragment.newInstance(), "BlogDetailsFragment")
            .addToBackStack("BlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        // A null selected store or theme throws NullPointerException here and ends onCreate.
        val Store = NewSharedPreference.getInstance().selectedNewStore!!
        val themeData: Theme = Store.theme!!
        baseStyle = themeData.base_style

        // Color Selection//
        val window: Window = this@CustomerProductDetailsActivityByFragment.window
        // Both flag changes are needed for statusBarColor to be drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception also propagates out of onCreate.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        // Color Selection//
    }

    override fun onBackPressed() {
        // A count of 1 means only the initial fragment transaction remains; finishing avoids
        // popping to an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
