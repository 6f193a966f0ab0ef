/*
 * Hosts the blog category screen: onCreate sets the layout, tints the status bar from the selected
 * store's theme, and on first creation puts the category fragment into the container and adds it
 * to the back stack. Because that first entry is on the back stack, onBackPressed finishes the
 * activity rather than pop it.
 */
package com.synetec.app243826.Mvvm.views.activity.BlogCategory

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

// An entry point because the post list it opens (CustomerBlogPaggereFregment) is injected.
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogCategoryActivity : Hilt_CustomerBlogCategoryActivity() {
    var mFragment: Fragment? = null
    /**
     * Set by _setUiColor; stays null when no store or theme is available.
     */
    var baseStyle: BaseStyle? = null


    private fun getFragment(): Fragment? {
        return CustomerBlogCategoryFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_category)
        _setUiColor()
        mFragment = this.getFragment();

        // Skipped on recreation, since the fragment manager restores the fragment it already
        // holds.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerBlogCategoryFragment.newInstance(),
                "BlogCategory"
            )
            .addToBackStack("BlogCategory")
            .commit()
    }

    private fun _setUiColor() {
        try {
            // Either !! throws when no store is selected or it has no theme, and the catch below
            // handles it.
            val store: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
            baseStyle = store.theme!!.base_style

            val window: Window = this.window
            // Both flag changes are needed for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // parseColor throws on a malformed colour string, which also ends up in the catch.
            window.setStatusBarColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            )
        } catch (e: java.lang.Exception) {
            // Keep the default status bar colour when no store theme is available
        }
    }

    override fun onBackPressed() {
        // One entry means only the category fragment remains; popping it would leave the container
        // blank.
        if (supportFragmentManager.backStackEntryCount == 1) {
            this.finish()
        } else {
            super.onBackPressed()
        }
    }

}
