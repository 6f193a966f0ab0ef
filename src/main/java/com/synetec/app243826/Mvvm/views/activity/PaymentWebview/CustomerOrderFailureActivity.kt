/*
 * Shows the result screen for a failed payment: it fills the status texts with failure strings,
 * wires a home button and an orders button, and tints the status bar and orders button from the
 * stored store theme. onCreate inflates the layout and runs initViews before setUiColor, because
 * setUiColor dereferences viewOrdersBtn with !! and needs it already looked up. Both buttons start
 * another activity with CLEAR_TOP and NEW_TASK.
 */
package com.synetec.app243826.Mvvm.views.activity.PaymentWebview

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerOrderFailureActivity : AppCompatActivity() {
    var orderStatus: TextView? = null
    var orderStatusContent: TextView? = null
    var iv_ok: ImageView? = null
    var viewOrdersBtn: TextView? = null
    var goToHome: TextView? = null
    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_order_failure)
        initViews()
        setUiColor()
    }

    private fun initViews() {
        orderStatus = findViewById(R.id.orderStatus)
        orderStatus!!.setText(R.string.failed)
        iv_ok = findViewById(R.id.iv_ok)
        orderStatusContent = findViewById(R.id.orderStatusContent)
        orderStatusContent!!.setText(R.string.failed_payment)
        viewOrdersBtn = findViewById(R.id.viewOrdersBtn)
        viewOrdersBtn!!.setText(R.string.try_again)
        goToHome = findViewById(R.id.goToHome)
        goToHome!!.setText(R.string.goTohome)
        // finish() after starting NewMainActivity removes this screen, so Back from home does not
        // return here.
        goToHome!!.setOnClickListener {
            val intent = Intent(this, NewMainActivity :: class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
        // The button labelled with the try_again string opens the orders screen. Unlike the home
        // button it does not finish this activity, so Back comes back here.
        viewOrdersBtn!!.setOnClickListener {
           val intent = Intent(this, CustomerMyOrdersActivity ::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
               // The "iv_back" value is nested in a Bundle stored under the "extra" key, so the
               // receiver must read it from that bundle and not as a top-level extra.
               val args = Bundle() // To store Additional data
               val type = "yes"
               args.putString("iv_back",type)
               intent.putExtra("extra", args)
            startActivity(intent)
        }
        // The button stays visible only when the IS_GUEST preference reads true; otherwise it is
        // hidden.
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            viewOrdersBtn!!.visibility = View.GONE
        }
    }

    /**
     * Styling happens only when the selected store has theme.base_style. The ?. chain means a null
     * store or theme skips it and leaves the layout's default colours.
     */
    private fun setUiColor() {
        val selectedNewStoresLis =
            NewSharedPreference.getInstance().selectedNewStore
        baseStyle = selectedNewStoresLis?.theme?.base_style
        if (baseStyle!=null){
            // Drawing system bar backgrounds and clearing translucent status are both needed for
            // statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor= Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            viewOrdersBtn!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            viewOrdersBtn!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        }
    }
}
