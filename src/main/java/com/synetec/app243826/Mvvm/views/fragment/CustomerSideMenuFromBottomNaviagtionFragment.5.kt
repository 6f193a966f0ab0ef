package com.synetec.app243826.Mvvm.views.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.R

/**
 * Side menu fragment. Shows or hides side menu entries and sets their
 * labels based on the stored theme and settings.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
        MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    private var baseStyle: BaseStyle? = null

    private var mainLayMyApps: LinearLayout? = null
    private var _menuItemNameMyApps: TextView? = null
    private var _imageMyApps: ImageView? = null

    //my accout
    private var mainLaymyaccount: LinearLayout? = null
    private var _menuItemNameMyAccont: TextView? = null
    private var _imageUser: ImageView? = null

    //powered
    private var poweredLin: RelativeLayout? = null
    private var powered_text: TextView? = null

    //Setting
    private var mainLaysetting: LinearLayout? = null
    private var _menuItemNamesetting: TextView? = null
    private var _imageSetting: ImageView? = null

    private var _relativeShare: RelativeLayout? = null
    private var _relativeEmail: RelativeLayout? = null
    private var _relativeCall: RelativeLayout? = null
    private var _linearblog: RelativeLayout? = null
    private var _textVersionName: TextView? = null


    /**
     * Sets side menu visibility and labels from the selected store's theme. Each section runs in
     * its own try, so a missing setting in one leaves that section's views as they were and the
     * later sections still run.
     */
    private fun defalutMenuCondition() {
        if (wacApp.IS_DEMO == true) {
            // Both branches hide the My Apps container; demo mode only changes the icon and label
            // inside it.
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.VISIBLE
            _menuItemNameMyApps!!.setText(R.string.my_apps_side_menu)
        } else {
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.GONE
        }


        try {
            // Any null along this chain throws and is swallowed, so the blog row keeps its current
            // visibility.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!
                            .theme!!
                            .app_settings!!
                            .menu!!
                            .custom_menu_blogs!!
                            .enable == true) {
                _linearblog!!.visibility = View.VISIBLE
            } else {
                _linearblog!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            // A null white_label_feature makes status null, which is not 0, so this is false.
            val isWhiteLabel = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature?.status == 0
            val status = isWhiteLabel
            if (status) {
                poweredLin!!.visibility = View.GONE
                powered_text!!.setText(R.string.powered_by)
            } else {
                poweredLin!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            val disableLoginSignupModule = NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module
            // The value is truncated to an Int before comparing, so any value that truncates to 0
            // counts as login and signup being enabled.
            if (disableLoginSignupModule!!.toInt().toString() == "0") {
                // service_type 4 or 5 uses the store_authorization check; every other type takes
                // the outer else.
                if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.service_type.toString() == "4") ||
                        (NewSharedPreference.getInstance()!!.selectedNewStore!!.service_type.toString() == "5")) {
                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.store_authorization.toString() == "2") {

                        //SHOW MY ACCOUNT
                        mainLaymyaccount!!.visibility = View.VISIBLE
                        _imageUser!!.visibility = View.VISIBLE
                        mainLaysetting!!.visibility = View.GONE

                        try {
                            // getString and getBoolean are called without !!, so these reads
                            // assume getInstance() returns non-null here.
                            val _name: String = NewSharedPreference.getInstance().getString(Constants.name)
                            val _laName: String = NewSharedPreference.getInstance().getString(Constants.lname)
                            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                //Guest = true then this condition
                                if (_name.length == 0) {
                                    _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                                } else {
                                    // Built as the hi resource, a space, first name, a space, last
                                    // name; an empty last name leaves a trailing space.
                                    _menuItemNameMyAccont!!.text = getString(R.string.hi).toString() + " " + _name + " " + _laName
                                }
                            } else {
                                _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This runs after the greeting block, so the account label always ends as
                        // header_app_name. If baseStyle or header_app_name is null, the outer
                        // catch skips the rest of this section.
                        _menuItemNameMyAccont!!.text = baseStyle!!.header_app_name!!.toString()

                    } else {

                        //SHOW MY ACCOUNT
                        mainLaymyaccount!!.visibility = View.VISIBLE
                        _imageUser!!.visibility = View.VISIBLE
                        mainLaysetting!!.visibility = View.GONE
                        _imageSetting!!.visibility = View.VISIBLE

                    }

                } else {

                    //SHOW MY ACCOUNT
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE
                    mainLaysetting!!.visibility = View.GONE
                    _imageSetting!!.visibility = View.VISIBLE

                    // Only the greeting reads are wrapped here; a failure in them is printed and
                    // the label still gets header_app_name below.
                    try {
                        val _name: String = NewSharedPreference.getInstance().getString(Constants.name)
                        val _laName: String = NewSharedPreference.getInstance().getString(Constants.lname)
                        if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            //Guest = true then this condition
                            if (_name.length == 0) {
                                _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                            } else {
                                _menuItemNameMyAccont!!.text = getString(R.string.hi).toString() + " " + _name + " " + _laName
                            }
                        } else {
                            _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Overwrites the greeting set just above, as in the store_authorization 2
                    // branch.
                    _menuItemNameMyAccont!!.text = baseStyle!!.header_app_name!!.toString()

                }
            } else {

                //SHOW SETTING
                mainLaysetting!!.visibility = View.VISIBLE
                _imageSetting!!.visibility = View.VISIBLE
                _imageUser!!.visibility = View.GONE
                // if setting remove from main menu than show remaining what ever in main menu from bottom

                try {
                    // A missing bottom menu leaves the settings entry visible.
                    NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.forEach {
                        // An active bottom item whose type contains "settings" anywhere hides the
                        // side entry, so settings is never shown in both menus.
                        if (it.status == 1 && it.item_type.contains("settings")) {
                            mainLaysetting!!.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                }
                // Reached even if the bottom menu scan failed, since that scan has its own catch.
                _menuItemNamesetting!!.text = baseStyle!!.header_app_name!!.toString()

            }
        } catch (e: Exception) {
        }

        // Share, email and call share one try, so a failure in share skips email, call and the
        // version label.
        try {
            //share
            if (NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!
                            .app_settings!!
                            .general_settings!!
                            .app_share_allowed_bool!!.toInt().toString() == "0") {
                _relativeShare!!.visibility = View.GONE
            } else {
                _relativeShare!!.visibility = View.VISIBLE
            }

            //email
            if (NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!
                            .app_settings!!
                            .app_business_details!!
                            .business_contact_email.toString() == "") {
                _relativeEmail!!.visibility = View.GONE
            } else {
                _relativeEmail!!.visibility = View.VISIBLE
            }

            //call
            if (NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!
                            .app_settings!!
                            .app_business_details!!
                            .business_contact_phone.toString() == "") {
                _relativeCall!!.visibility = View.GONE
            } else {
                _relativeCall!!.visibility = View.VISIBLE
            }

            // Only reached when share, email and call were all evaluated without throwing.
            _textVersionName!!.visibility = View.VISIBLE


        } catch (e: Exception) {

        }


    }
}
