/*
 * Hosts CustomerBlogDetailsFragment in R.id.container and tints the status bar with the selected
 * store's header color. onCreate adds the fragment only on a fresh start and then applies the
 * color. Back presses close the activity once only the first fragment transaction is left.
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
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerBlogDetailsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null

    private val fragment: Fragment
        /**
         * The getter builds a new fragment on every read.
         */
        private get() = CustomerBlogDetailsFragment.newInstance()

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerBlogDetailsFragment.newInstance(), "BlogDetailsFragment")
            .addToBackStack("BlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        // A missing selected store or theme throws here, and nothing catches it, so onCreate does
        // not complete.
        val Store = NewSharedPreference.getInstance().selectedNewStore!!
        val themeData: Theme = Store.theme!!
        baseStyle = themeData.base_style

        // Color Selection//
        val window: Window = this@CustomerBlogDetailsActivity.window
        // Drawing system bar backgrounds and clearing translucent status are both needed for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        // Color Selection//
    }

    override fun onBackPressed() {
        // The first transaction was added to the back stack, so popping it would leave an empty
        // container; with one entry left, the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
