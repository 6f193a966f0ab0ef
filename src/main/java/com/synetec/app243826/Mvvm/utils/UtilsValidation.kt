/*
 * Each helper hands off to Helper or shows a plain AlertDialog; none of them keeps state.
 */
package com.synetec.app243826.Mvvm.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.synetec.app243826.Utils.Helper

/** Checks made before the login and sign-up calls. */
object UtilsValidation {

    @JvmStatic
    fun isOnline(context: Context?): Boolean = Helper.isConnected(context)

    @JvmStatic
    fun isValidEmail(email: String): Boolean = Helper.isValidEmailCom(email.trim())

    @JvmStatic
    fun hideKeyboard(activity: Activity) = Helper.closeKeyboard(activity)

    @JvmStatic
    fun showDialog(title: String, message: String, activity: Activity) {
        // A finishing activity gets no dialog; the OK button only dismisses the dialog.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
