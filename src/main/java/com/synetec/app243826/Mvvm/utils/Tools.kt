/*
 * Both helpers act on the UI at once, so they must be called on the main thread. showToast shows a
 * short toast, and setEditTextFocusable marks one field.
 */
package com.synetec.app243826.Mvvm.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.EditText
import android.widget.Toast
import com.synetec.app243826.Utils.Helper

/** Messages for the checkout address form. */
object Tools {

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Marks a field the user must fix: focus, the message as its error, and its underline in the
     * colour code held by the string resource colorCode.
     */
    @JvmStatic
    fun setEditTextFocusable(editText: EditText, message: String, colorCode: Int) {
        editText.requestFocus()
        editText.error = message
        // Color.parseColor throws IllegalArgumentException when the text returned by
        // Helper.colorcodeverify is not a colour it can read.
        editText.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(Helper.colorcodeverify(editText.context.getString(colorCode)))
        )
    }
}
