/*
 * Hosts a product details screen. onCreate takes a product id from either of two intent extras and
 * stores it in a companion field and in shared preferences. It then puts
 * CustomerProductDetailsFragment in the container and tints the status bar from the saved store
 * theme. The companion object holds maps, the variation value and product fields shared by every
 * instance of the class. Back press finishes the activity once only the first fragment is left on
 * the back stack.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductDetails

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductDetailsFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerProductDetailsAllPageBottomBar : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private val fragment: Fragment
        get() = CustomerBlogDetailsFragment.newInstance()

    companion object {
        var map = HashMap<Int, String>()
        var mapVariation = HashMap<Int, String>()
        var _VariationValue = ""
            private set
        var _productId: String? = null
        var _productListData: Any? = null
        var _productImage: ImageView? = null

        // The property's setter is private, so outside code can write _VariationValue only through
        // this function.
        fun set_VariationValue(value: String) {
            _VariationValue = value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        // CustomerProductDetailsFragment reads the product id from the itemId preference.
        (intent.getStringExtra("var_id") ?: intent.getStringExtra("_productId"))?.let {
            // Runs only when an extra is non-null, and var_id wins over _productId; with neither
            // extra, the earlier id and preference stay as they were.
            _productId = it
            NewSharedPreference.getInstance().putString(Constants.itemId, it)
        }
        // Skipped on recreation because the fragment manager restores the fragment it already had;
        // adding again would stack a second copy.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = fragment
        // Because the transaction goes on the back stack, the count is 1 right after this, which
        // onBackPressed treats as the root.
        supportFragmentManager.beginTransaction().replace(R.id.container, CustomerProductDetailsFragment.newInstance(), "BlogDetailsFragment").addToBackStack("BlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        // Both !! calls throw if no store, or a store without a theme, has been saved to
        // preferences.
        val new_store: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme? = new_store.theme
        baseStyle = theme!!.base_style
        val window: Window = getWindow()
        // Draw the system bar backgrounds and drop the translucent status bar
        window.addFlags(Integer.MIN_VALUE)
        window.clearFlags(67108864)
        window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
    }

    override fun onBackPressed() {
        // Popping the single entry would leave an empty container, so the activity closes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
