package com.synetec.app243826.Mvvm.views.activity.MainActivity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.databinding.ActivityNewMainBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {
    private var _floatingMyApps : FloatingActionButton? = null
    private var baseStyle: BaseStyle? = null



    private lateinit var binding: ActivityNewMainBinding
    private var selectedNewStore: DataStore? = null

    var popupView: View? = null
    private var constraintLayoutPopUp: ConstraintLayout? = null

    private var navigation_line : TextView? = null

    private var navigationView: BottomNavigationView? = null

    private var apiResponse: MutableList<HomeMenuMapNew?>? = null

    /**
     * Read once when the activity is constructed, so later changes to the stored value are not
     * seen here.
     */
    val selectedDataURL: String? = NewSharedPreference.getInstance().selectedDataURL



    /**
     * Leaves this screen for the portal: My Apps when a portal session flag is stored, otherwise
     * the portal login. In both cases this activity finishes, and the task is cleared to the top.
     */
    private fun onVibrateClick(view: View) {
        Log.e("demo","1")
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        v.vibrate(80)
        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)){
            Log.e("demo","1")
            val intent = Intent(this, Portal_MyApps_Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent)
            finish()
        }else{
            Log.e("demo","2")
            val intent = Intent(this, Portal_Login_Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent)
            finish()
        }
    }

    private fun setUiColor() {


        // Any null theme field or unparsable colour aborts the remaining styling in this block;
        // the catch is empty, so the bottom menu and status bar keep whatever colours were set
        // before the failure.
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            // Setting color for Bottom menu's icon and text
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            // Order must match states: the first colour applies when unchecked, the second when
            // checked.
            val colors = intArrayOf(
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_and_text_colour)),
                Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_item_colour))
            )
            val myList = ColorStateList(states, colors)
            navigationView!!.itemIconTintList = myList
            navigationView!!.itemTextColor = myList


            // Setting color for Bottom menu's background
            navigationView!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour
                    )
                )
            )


            // Setting color for Bottom menu's divider line
            navigation_line!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour
                    )
                )
            )


            // Setting color for status bar
            val window = window
            // Without drawing the system bar background and clearing translucency, the status bar
            // colour set next has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            // Nested so that a failure here cannot undo the status bar colour already set; the
            // light flag gives dark status bar icons.
            try {
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }




        }catch (e : Exception){

        }


        // Runs apart from the colour block, so the demo-only button is set even when theme parsing
        // fails above; if the button itself is null, the catch throws again.
        try{
            if(wacApp.IS_DEMO) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE

            }
        }catch (e: Exception){
            _floatingMyApps!!.visibility = View.GONE
        }

    }






}
