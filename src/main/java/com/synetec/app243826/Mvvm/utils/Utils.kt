/*
 * Returns the pixel height of the activity's default display, read into a fresh DisplayMetrics on
 * every call.
 */
package com.synetec.app243826.Mvvm.utils

import android.app.Activity
import android.util.DisplayMetrics

object Utils {

    /** The height of the screen in pixels. */
    @JvmStatic
    fun getScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }
}
