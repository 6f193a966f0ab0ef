/*
 * Every image load goes through loadImage, which hands the URI to Glide with a new placeholder
 * that is already spinning. The JvmName variants give Java callers separate names for the same
 * functions.
 */
package com.synetec.app243826.Mvvm.utils

import android.content.Context
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide

/** A spinning circle used as the placeholder while an image loads. */
fun getProgressDrawable(context: Context): CircularProgressDrawable {
    // Stroke width and radius are in pixels.
    return CircularProgressDrawable(context).apply {
        strokeWidth = 10f
        centerRadius = 50f
        start()
    }
}

@JvmName("getProgressDrawableOf")
fun Context.getProgressDrawable(): CircularProgressDrawable = getProgressDrawable(this)

fun ImageView.loadImage(uri: String?) {
    Glide.with(context)
        .load(uri)
        .placeholder(getProgressDrawable(context))
        .into(this)
}

@JvmName("loadImageInto")
fun loadImage(view: ImageView, uri: String?) = view.loadImage(uri)
