/*
 * Shows the customer post-type fragment in the container and colours the status bar with the
 * selected store's header primary colour.
 */
package com.synetec.app243826.Mvvm.views.activity.PostType

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerPostTypeFregment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class PostTypeActivity : Hilt_PostTypeActivity() {
    var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding it again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerPostTypeFregment.newInstance())
                .commitNow()
        }


        // Either !! throws if no store is selected or the store has no theme.
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style


        val window = window


        // clear FLAG_TRANSLUCENT_STATUS flag:

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)


        // finally change the color

        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))


    }

    override fun onBackPressed() {
        // With exactly one back-stack entry, the activity closes instead of popping that entry.
        if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }
}
