/*
 * Hosts the customer all-pages fragment in R.id.container and tints the status bar with the
 * selected store's header color. onCreate commits the fragment once as the only back-stack entry,
 * and onBackPressed uses that count to close the activity rather than leave the container empty.
 */
package com.synetec.app243826.Mvvm.views.activity.AllPages

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerAllPagesFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerAllPagesActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_all_pages)
        mFragment = getFragment()
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment and its back-stack entry, and replacing again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.container, CustomerAllPagesFragment.newInstance(),"CustomerAllPages").addToBackStack("CustomerAllPages").commit()
        setUiColor()
    }

    private fun getFragment(): Fragment {
        return CustomerAllPagesFragment.newInstance()
    }

    private fun setUiColor() {
        // Any exception, such as a missing store or theme or a color that fails to parse, is
        // swallowed, and the status bar keeps its default color.
        try {
            baseStyle =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // With only the initial entry left, popping would empty the container, so the activity
        // finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1){
            finish()
        }
        else{
            super.onBackPressed()
        }
    }
}
