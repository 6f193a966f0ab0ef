/*
 * Hosts the customer multi-language screen by committing a CustomerMultiLanguageFragment into its
 * container on first creation. It then tints the status bar from the selected store's theme. That
 * single back-stack entry makes onBackPressed close the activity rather than pop it.
 */
package com.synetec.app243826.Mvvm.views.activity.MultiLanguage

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerMultiLanguageFragment
import com.synetec.app243826.R

class CustomerMultilanguageActivity : AppCompatActivity() {

    private fun getFragment(): Fragment {
        return CustomerMultiLanguageFragment.newInstance()
    }

    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_multilanguage)

       mFragment = getFragment()
        // On recreation this is skipped, because the FragmentManager restores the fragment and its
        // back-stack entry from saved state, and committing again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.containerMultiLanguage,
                CustomerMultiLanguageFragment.newInstance(),
                "MultiLanguageFrag")
            .addToBackStack("MultiLanguageFrag").commit()
        setUiColor()

    }

    private fun setUiColor() {
        // The !! calls sit outside the try, so a null selected store or theme throws here.
        val dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = dataStore.theme!!
        baseStyle = theme.base_style
        try {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // An unparseable colour is caught and ignored, leaving the status bar colour
            // unchanged.
            window.statusBarColor = Color.parseColor(baseStyle?.header_primary_color)
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // A count of 1 means only the initial fragment entry remains, and popping it would empty
        // the container, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
