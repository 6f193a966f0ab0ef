/*
 * Shows the confirmation screen after a successful payment. onCreate records "isOrder" in shared
 * preferences, then initViews sets the texts, picks which home control to show from the guest flag
 * and wires the click handlers, and then setUiColor styles the buttons from the stored store
 * theme. onResume reads the stored language code, switches the app locale and calls initViews
 * again, so the texts reload in that language and the listeners are attached again. Back is
 * disabled, so the user can leave only through the buttons.
 */
package com.synetec.app243826.Mvvm.views.activity.PaymentWebview

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import java.util.Locale

class CustomerOrderSuccessActivity : AppCompatActivity() {
    var orderStatus: TextView? = null
    var orderStatusContent: TextView? = null
    var iv_ok: ImageView? = null
    var viewOrdersBtn: TextView? = null
    var text_return: TextView? = null
    var goToHome: TextView? = null
    private var baseStyle: BaseStyle? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_order_success)
        // This runs on every creation of the screen, including re-creation, so "isOrder" is "1"
        // whenever this screen has been shown.
        NewSharedPreference.getInstance().putString("isOrder", "1")
        initViews()
        setUiColor()
    }

    private fun initViews() {
        orderStatus = findViewById(R.id.orderStatus)
        orderStatus!!.setText(R.string.thank_you)
        iv_ok = findViewById(R.id.iv_ok)
        orderStatusContent = findViewById(R.id.orderStatusContent)
        text_return = findViewById(R.id.text_return)
        text_return!!.setText(R.string.gohome)
        orderStatusContent!!.setText(R.string.order_rceived)
        viewOrdersBtn = findViewById(R.id.viewOrdersBtn)
        viewOrdersBtn!!.setText(R.string.view_Orders)
        goToHome = findViewById(R.id.goToHome)
        goToHome!!.setText(R.string.gohome)
        // Both home controls carry the gohome text. A non-guest user gets goToHome and a guest
        // gets text_return. Visibility is only ever set to VISIBLE here, so the layout's defaults
        // decide which control stays hidden.
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            goToHome!!.setVisibility(View.VISIBLE)
        } else {
            text_return!!.setVisibility(View.VISIBLE)
        }
        // This handler clears every attached fragment in one transaction, vibrates for 80 ms, then
        // calls finishAffinity to close this task's activities before it opens NewMainActivity
        // with a status bundle of "1".
        text_return!!.setOnClickListener(View.OnClickListener {
            val args = Bundle()
            val type = "1"
            args.putString("status", type)
            // The preference key "STATUS" gets the literal text "status", not the "1" from the
            // bundle.
            NewSharedPreference.getInstance().putString("STATUS", "status")
            val fragments: List<Fragment> = supportFragmentManager.getFragments()
            // An empty fragment list skips the transaction, so no empty commit is made.
            if (!fragments.isEmpty()) {
                val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                for (fragment in fragments) {
                    fragmentTransaction.remove(fragment)
                }
                fragmentTransaction.commit()
            }
            // Any exception from the vibration or the navigation is caught and ignored, and the
            // user then stays on this screen.
            try {
                val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
                v.vibrate(80)
                val intent = Intent(this, NewMainActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("extra", args)
                this.finishAffinity()
                startActivity(intent)
            } catch (e: java.lang.Exception) {
            }
        })
        // This goes to the same destination with the same bundle and STATUS preference as
        // text_return, but with no vibration and no fragment removal.
        goToHome!!.setOnClickListener(View.OnClickListener {
            val args = Bundle() // To store Additional data
            val type = "1"
            args.putString("status", type)
            NewSharedPreference.getInstance().putString("STATUS", "status")
            val intent = Intent(this, NewMainActivity::class.java)
            // Here the three flags are combined, so the earlier task is cleared; finish() closes
            // this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("extra", args)
            startActivity(intent)
            finish()
        })
        // It marks "isFinalcheckout" as "1" and opens the orders screen in a fresh task with
        // iv_back "yes" and status "1". It then finishes this screen, so the orders screen does
        // not lead back here.
        viewOrdersBtn!!.setOnClickListener(View.OnClickListener {
            NewSharedPreference.getInstance().putString("isFinalcheckout", "1")
            val intent = Intent(this, CustomerMyOrdersActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val args = Bundle() // To store Additional data
            val type = "yes"
            args.putString("iv_back", type)
            val status = "1"
            args.putString("status", status)
            intent.putExtra("extra", args)
            startActivity(intent)
            this@CustomerOrderSuccessActivity.finish()
        })
        // The orders button stays visible only when IS_GUEST reads true.
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            viewOrdersBtn!!.visibility = View.GONE
        }
    }

    /**
     * The empty override swallows the Back press, so the user cannot return to the payment flow
     * from here.
     */
    override fun onBackPressed() {}
    /**
     * The selected store and its theme are dereferenced with !!, so this needs a stored store with
     * a non-null theme. Only base_style is allowed to be null, and a null one skips styling.
     */
    private fun setUiColor() {
        val selectedNewStoresLis: DataStore? =
            NewSharedPreference.getInstance().selectedNewStore
        val theme: Theme? = selectedNewStoresLis!!.theme
        baseStyle = theme!!.base_style
        if (baseStyle != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            viewOrdersBtn!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            viewOrdersBtn!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            goToHome!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            goToHome!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            // One rounded GradientDrawable with a 10 px corner radius is shared by both buttons.
            // It replaces the flat background colours set just above, and the text colours are
            // applied again afterwards.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = 10f
            drawable.setColor(Color.parseColor(baseStyle!!.button_color))
            viewOrdersBtn!!.background = drawable
            viewOrdersBtn!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            goToHome!!.background = drawable
            goToHome!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        }
    }

    /**
     * A code such as "en-US" splits into first "en" and second "US". A code with no hyphen, such
     * as "en", makes data[1] throw, and the catch then sets first to the whole code.
     */
    override fun onResume() {
        super.onResume()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val data = lan?.split("-")!!
            first = data[0]
            second = data[1]
        } catch (e: java.lang.Exception) {
            first = lan
        }
        // Only the language part is passed on; the region in second is not used here.
        applyLanguage(this, first!!)
    }

    /**
     * This changes the default Locale and updates the resource configuration in place. It then
     * reruns initViews so every setText(R.string...) call resolves in the new locale, and the
     * visibility and listeners are applied again.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val localeNew = Locale(language)
        val res: Resources = resources
        val conf: Configuration = res.getConfiguration()
        val dm: DisplayMetrics = res.getDisplayMetrics()
        Locale.setDefault(localeNew)
        conf.setLocale(localeNew)
        res.updateConfiguration(conf, dm)
        initViews()
    }
}
