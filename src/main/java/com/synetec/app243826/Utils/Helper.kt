/*
 * Stateless helpers that Java code calls statically through @JvmStatic. colorcodeverify rewrites
 * colour codes so Color.parseColor accepts them, and hands rgb()/rgba() forms to fromRgb.
 * exactDateFormat turns a PHP date format into a SimpleDateFormat pattern through toJavaPattern
 * and appendLiteral, and ChangeDateToString is the fixed-format fallback. The rest wraps system
 * services for network state, the keyboard, dp, e-mail checks, toasts and snackbars.
 */
package com.synetec.app243826.Utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.synetec.app243826.Mvvm.utils.wacApp
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Small helpers shared by the screens: colour codes from the store's settings, the network
 * check, dates in the store's format, the keyboard and short messages.
 */
object Helper {

    private const val DEFAULT_COLOR = "#000000"
    private val HEX = Regex("[0-9a-fA-F]+")
    private val RGB = Regex("rgba?\\(([^)]*)\\)", RegexOption.IGNORE_CASE)

    /**
     * Turns a colour code from the store's settings into one Color.parseColor accepts: "fff" and
     * "#fff" become "#ffffff", "rgb(…)"/"rgba(…)" become "#aarrggbb", and null, empty or
     * unreadable codes give black.
     */
    @JvmStatic
    fun colorcodeverify(color: String?): String {
        val code = color?.trim()?.replace(" ", "") ?: return DEFAULT_COLOR
        if (code.isEmpty() || code.equals("null", true)) return DEFAULT_COLOR
        RGB.matchEntire(code)?.let { return fromRgb(it.groupValues[1]) }
        val hex = code.removePrefix("#")
        if (HEX.matches(hex)) {
            when (hex.length) {
                // Each digit is doubled, so "f0a" gives "#ff00aa". Four digits give eight, which
                // parseColor reads with alpha first.
                3, 4 -> return "#" + hex.map { "$it$it" }.joinToString("")
                6, 8 -> return "#$hex"
            }
        }
        // Other lengths, and colour names, go to parseColor itself: "red" is returned unchanged,
        // while "#12345" throws and gives black.
        return try {
            Color.parseColor(code)
            code
        } catch (e: IllegalArgumentException) {
            DEFAULT_COLOR
        }
    }

    /**
     * Turns the inside of rgb(...) into "#aarrggbb". Example "255,0,0,0.5": alpha is 0.5 × 255 =
     * 127.5, cut to 127 (7f), giving "#7fff0000". Channels are clamped, so 300 becomes 255. Fewer
     * than three parts, or a part like "50%", gives black.
     */
    private fun fromRgb(values: String): String {
        val parts = values.split(",")
        if (parts.size < 3) return DEFAULT_COLOR
        return try {
            val rgb = parts.take(3).map { it.toInt().coerceIn(0, 255) }
            val alpha = if (parts.size > 3) (parts[3].toFloat().coerceIn(0f, 1f) * 255).toInt() else 255
            String.format(Locale.US, "#%02x%02x%02x%02x", alpha, rgb[0], rgb[1], rgb[2])
        } catch (e: NumberFormatException) {
            DEFAULT_COLOR
        }
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * "2024-01-05 10:00:00" → "05 Jan 2024"; text that is not such a date is returned as it is.
     */
    @JvmStatic
    fun ChangeDateToString(date: String?): String {
        return try {
            // Locale.US keeps month names English on any device. A null date fails at !! and, like
            // unparseable text, lands in the catch, which returns the input unchanged or "" for
            // null.
            val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date!!)
            SimpleDateFormat("dd MMM yyyy", Locale.US).format(parsed!!)
        } catch (e: Exception) {
            date ?: ""
        }
    }

    /**
     * Formats "yyyy-MM-dd HH:mm:ss" with the store's WordPress (PHP) date format, e.g. "F j, Y".
     * Month and day names come from the current locale. Without a format, or with a date of
     * another shape, it throws, and callers fall back to ChangeDateToString.
     */
    @JvmStatic
    fun exactDateFormat(phpFormat: String?, date: String): String {
        // There is no catch here: a date of another shape throws ParseException and a null format
        // throws NullPointerException, both reaching the caller.
        val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)!!
        // Example: "F j, Y" becomes the pattern "MMMM d, yyyy".
        return SimpleDateFormat(toJavaPattern(phpFormat!!), Locale.getDefault()).format(parsed)
    }

    /** PHP date characters to SimpleDateFormat letters; "S" (the English ordinal suffix) is dropped. */
    private fun toJavaPattern(php: String): String {
        val out = StringBuilder()
        val literal = StringBuilder()
        // Set by a backslash, so the next character is kept as text even when it is a PHP letter.
        var escaped = false
        for (c in php) {
            val pattern = if (escaped) null else when (c) {
                'd' -> "dd"; 'j' -> "d"; 'S' -> ""; 'D' -> "EEE"; 'l' -> "EEEE"; 'N' -> "u"
                'F' -> "MMMM"; 'M' -> "MMM"; 'm' -> "MM"; 'n' -> "M"
                'Y' -> "yyyy"; 'y' -> "yy"
                'a' -> "a"; 'A' -> "a"; 'g' -> "h"; 'h' -> "hh"; 'G' -> "H"; 'H' -> "HH"
                'i' -> "mm"; 's' -> "ss"; 'T' -> "z"; 'e' -> "zzzz"
                else -> null
            }
            when {
                !escaped && c == '\\' -> escaped = true
                pattern != null -> {
                    appendLiteral(out, literal)
                    out.append(pattern)
                }
                else -> {
                    // An escape covers one character. Example "j \o\f F" gives "d' of 'MMMM": the
                    // text " of " is gathered here, then quoted when F flushes it.
                    literal.append(c)
                    escaped = false
                }
            }
        }
        appendLiteral(out, literal)
        return out.toString()
    }

    /** Literal text, quoted for SimpleDateFormat. */
    private fun appendLiteral(out: StringBuilder, literal: StringBuilder) {
        if (literal.isEmpty()) return
        val text = literal.toString().replace("'", "''")
        // Text that holds a letter is quoted, because SimpleDateFormat would read its letters as
        // pattern letters and throw on unknown ones. Text such as ", " stays bare.
        if (literal.any { it.isLetter() }) out.append("'").append(text).append("'") else out.append(text)
        literal.setLength(0)
    }

    @JvmStatic
    fun closeKeyboard(activity: Activity) {
        // With nothing focused, a new unattached View is used, and its window token is null.
        val view = activity.currentFocus ?: View(activity)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput hides the keyboard if it is showing, so this opens it only when it is
        // closed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    @JvmStatic
    fun getPixelsForDp(resources: Resources, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

    @JvmStatic
    fun isValidEmailCom(email: String): Boolean =
        email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    @JvmStatic
    fun commonToast(message: String?) {
        Toast.makeText(wacApp.appContext, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessageSnack(view: View, message: String?) {
        Snackbar.make(view, message ?: "", Snackbar.LENGTH_SHORT).show()
    }
}
