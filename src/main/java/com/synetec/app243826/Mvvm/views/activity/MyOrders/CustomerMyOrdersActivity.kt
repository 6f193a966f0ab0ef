/*
 * Hosts the customer orders list by committing a CustomerMyOrdersFragment into its container on
 * first creation. onCreate then tints the status bar from the selected store's theme. The activity
 * is a Hilt entry point extending the Hilt_ base class. All theme steps run inside a try, so a
 * missing store, theme or colour leaves the status bar untouched instead of crashing. Back presses
 * with only the initial entry left finish the activity.
 */
package com.synetec.app243826.Mvvm.views.activity.MyOrders

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class CustomerMyOrdersActivity : Hilt_CustomerMyOrdersActivity() {
    private fun getFragment(): Fragment {
        return CustomerMyOrdersFragment.newInstance()
    }

    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_orders)

            mFragment = getFragment()
            // The FragmentManager restores the fragment and back stack after recreation, so
            // committing again would add a duplicate.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .replace(R.id.containerMyOrders,
                    CustomerMyOrdersFragment.newInstance(),
                    "MyOrders")
                .addToBackStack("MyOrders")
                .commit()
            // A null store or theme, or a colour that cannot be parsed, is caught here, and
            // whatever steps already ran stay applied.
            try {
                val dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                val theme: Theme = dataStore.theme!!
                baseStyle = theme.base_style
                val window = window
                // Bar backgrounds must be drawn and translucent status cleared for statusBarColor
                // to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))


            } catch (e: Exception) {
            }

    }

    override fun onBackPressed() {
        // A count of 1 means only the initial fragment entry remains, and popping it would empty
        // the container, so the activity finishes.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
