/*
 * Swaps a menu item's icon for a bitmap once Glide finishes loading it.
 */
package com.synetec.app243826.Mvvm.views.activity.MainActivity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class MenuIconTarget4(private val menuItem: MenuItem?, private val activity: NewMainActivity) : SimpleTarget<Bitmap?>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {

        // Wraps the bitmap with the activity's resources so it is scaled for the display density;
        // a null menuItem makes this a no-op.
        menuItem?.icon = BitmapDrawable(activity.resources, resource)

    }
}
