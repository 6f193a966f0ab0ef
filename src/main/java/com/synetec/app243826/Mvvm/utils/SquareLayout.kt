/*
 * Only the measure pass is changed; child placement is left to RelativeLayout.
 */
package com.synetec.app243826.Mvvm.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A RelativeLayout as tall as it is wide. */
class SquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed as both specs, so the height is measured under the width's
        // constraint. An exact width of 300 px gives a height of 300 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
