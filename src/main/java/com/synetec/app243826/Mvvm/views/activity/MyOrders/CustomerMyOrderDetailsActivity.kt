/*
 * Hosts the order details screen by committing a CustomerOrderDetailsFragment into its container
 * on first creation. onCreate then tints the status bar from the selected store's theme with no
 * exception handling. Back presses with only that initial entry on the stack finish the activity.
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
import com.synetec.app243826.Mvvm.views.fragment.CustomerOrderDetailsFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerMyOrderDetailsActivity : AppCompatActivity() {

    private fun getFragment(): Fragment {
        return CustomerOrderDetailsFragment.newInstance()
    }

    /**
     * Public and mutable, unlike the private baseStyle fields in the other activities; it is set
     * once in onCreate from the store theme.
     */
    var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_order_details)


       mFragment = getFragment()
        // The FragmentManager restores the fragment and back stack after recreation, so committing
        // again would add a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerOrderDetails,
                    CustomerOrderDetailsFragment.newInstance(),
                    "OrderDetailsFragment")
                .addToBackStack("OrderDetailsFragment").commit()
        }

        // The selected store and its theme must be non-null, or these !! calls throw during
        // onCreate.
        val dataStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = dataStore.theme!!
        baseStyle = theme.base_style

        val window = window
        // Bar backgrounds must be drawn and translucent status cleared for statusBarColor to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // base_style must also be non-null because of the !!, and an unparseable colour throws out
        // of onCreate.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color))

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
