/*
 * Constructing it only prepares the dialog; callers call show(), and removeProgressDialog() closes
 * it.
 */
package com.synetec.app243826.Mvvm.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * The loading dialog shown while a call is running: a spinner over the dimmed screen.
 */
class Progress(context: Context?) : Dialog(context!!) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        // A transparent window background leaves only the ProgressBar drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun removeProgressDialog() {
        if (isShowing) {
            dismiss()
        }
    }
}
