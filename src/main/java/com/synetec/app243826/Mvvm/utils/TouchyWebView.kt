/*
 * Only touch handling is changed; everything else is a plain WebView.
 */
package com.synetec.app243826.Mvvm.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/** A WebView inside a scrolling list that keeps its own touch gestures while touched. */
class TouchyWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Asking the parent chain not to intercept on every event stops a scrolling parent from
        // taking the gesture while the WebView scrolls its page.
        requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(event)
    }
}
