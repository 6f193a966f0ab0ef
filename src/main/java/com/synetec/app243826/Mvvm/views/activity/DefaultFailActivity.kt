/*
 * A failure screen that only paints the status bar in the store's header primary colour and
 * refuses back navigation. A missing store or theme, or an unparseable colour, is swallowed by the
 * catch and leaves the default status bar colour.
 */
package com.synetec.app243826.Mvvm.views.activity

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class DefaultFailActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_fail)

           //headerfooterColor change
        try {
            val theme: Theme =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!
            baseStyle = theme.base_style

            val window = this.window

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            val baseStyle = baseStyle
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

        } catch (e: Exception) {
        }

    }

    /**
     * The empty body means the system back key does nothing, so the user stays here until the
     * activity is finished some other way.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }



}
