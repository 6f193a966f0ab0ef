/*
 * Hosts the product list fragment and tints the status bar from the selected store's theme.
 * onCreate inflates the container and adds the fragment only on a fresh start. It then reads the
 * header color from NewSharedPreference. A missing theme or an unparsable color is swallowed,
 * which leaves the default bar. Back presses close the activity once a single back-stack entry
 * remains.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ProductListScreen : Hilt_ProductListScreen() {
    var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would create a second copy; commitNow applies the replace before the theming below runs.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProductListScreenFragment.newInstance())
                .commitNow()
        }


        try {

            NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style.also {
                baseStyle = it
            }

            val window: Window = this@ProductListScreen.window


            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // clear FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {

        }
    }


    override fun onBackPressed() {
        // The first fragment is not put on the back stack, so popping the last entry would only
        // return to it; finishing closes the screen instead.
        if(supportFragmentManager.backStackEntryCount==1){
            this@ProductListScreen.finish()
        }
        else{
            super.onBackPressed()
        }

    }
}
