/*
 * Hosts the product search screen. On first creation it puts a new search fragment into the
 * container and pushes it onto the back stack. It then colours the status bar from the saved
 * store's theme. Back presses finish the activity once only that first entry is left.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductSearchFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerProductSearchActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment {
        return CustomerProductSearchFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_search)
        mFragment = getFragment()
        // On recreation the fragment manager restores the fragment it already had, so adding one
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerProductSearchFragment.newInstance(), "ProductSearch")
                .addToBackStack("ProductSearch").commit()
        }
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        // Both the saved store and its theme are asserted non-null, so onCreate throws if either
        // is missing.
        val theme = selectedNewStore!!.theme
        baseStyle = theme!!.base_style
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Drawing system bar backgrounds without translucency is what lets statusBarColor take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // A count of 1 means only the initial search entry remains; popping it would leave an
        // empty container, so the activity closes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
