/*
 * Hosts the blog search screen. On first creation it puts a new search fragment into the container
 * and records that step on the back stack. It then colors the status bar with the header primary
 * color from the selected store's theme. Back presses finish the activity once only that first
 * entry is left, so the user leaves in one step instead of popping to an empty container.
 */
package com.synetec.app243826.Mvvm.views.activity.BlogSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_CustomerBlogSearchActivity as the base class, and it extends the
 * AppCompatActivity named here.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogSearchActivity : Hilt_CustomerBlogSearchActivity() {

    var mFragment : Fragment? = null
    private fun getFragment(): Fragment {
        val fragment = CustomerBlogSearchFragment.newInstance()
        return fragment
    }

    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_search)

        mFragment = getFragment()
        // Skipped on restore, because the fragment manager re-creates the saved fragment and its
        // back-stack entry itself; adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CustomerBlogSearchFragment.newInstance(), "BlogSearch")
            .addToBackStack("BlogSearch")
            .commit()

        val selectedStore = NewSharedPreference.getInstance().selectedNewStore
        baseStyle = selectedStore!!.theme!!.base_style
        window.apply {
            // The window paints statusBarColor only with system-bar backgrounds enabled and the
            // translucent status flag cleared, so both flags are set before the color.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
    }


    override fun onBackPressed() {
        // A count of one means only the fragment added in onCreate is left, and popping it would
        // show an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
