/*
 * The three methods build on each other. The bottom-menu method recolours the toolbar found by
 * R.id._relativeToolbar through the scroll method, which recolours the status bar through the
 * first method; after that, it sets the bottom menu's visibility. Colours pass through
 * Helper.colorcodeverify before Color.parseColor, which throws on text it cannot read.
 */
package com.synetec.app243826.Mvvm.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * Recolours the status bar, the toolbar and the bottom menu of a screen. An empty colour or flag
 * leaves that part as it is.
 */
class wacUtility {

    fun applyToolbarStatusBarChange(activity: Activity, statusBarColor: String?) {
        if (statusBarColor.isNullOrEmpty()) return
        val window = activity.window
        // The window must draw the system bar backgrounds and must not be translucent, or the
        // status bar colour set below has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(statusBarColor))
    }

    fun applyToolbarStatusBarWithScrollChange(
        activity: Activity,
        toolbar: View?,
        statusBarColor: String?,
        toolbarColor: String?
    ) {
        applyToolbarStatusBarChange(activity, statusBarColor)
        if (!toolbarColor.isNullOrEmpty()) {
            toolbar?.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(toolbarColor)))
        }
    }

    /** bottomVisible: "1" shows the bottom menu, "0" hides it. */
    fun applyToolbarStatusBarBottomNavChange(
        activity: Activity,
        bottomVisible: String?,
        statusBarColor: String?,
        toolbarColor: String?
    ) {
        applyToolbarStatusBarWithScrollChange(
            activity, activity.findViewById(R.id._relativeToolbar), statusBarColor, toolbarColor
        )
        // A screen without the navigation view returns here, after its bars have been recoloured.
        val bottomMenu = activity.findViewById<View>(R.id.navigation) ?: return
        // Any other value, null included, leaves the menu's visibility as it was.
        when (bottomVisible) {
            "1" -> bottomMenu.visibility = View.VISIBLE
            "0" -> bottomMenu.visibility = View.GONE
        }
    }
}
