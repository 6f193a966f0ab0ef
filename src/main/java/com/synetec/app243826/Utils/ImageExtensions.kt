/*
 * Glide image loading with a spinning placeholder: loadImageDownload asks getProgressDrawable for
 * a CircularProgressDrawable that is already started, so it turns while the request runs.
 */
package com.synetec.app243826.Utils

import android.content.Context
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** A spinning circle shown while an image loads. */
fun Context.getProgressDrawable(): CircularProgressDrawable {
    return CircularProgressDrawable(this).apply {
        strokeWidth = 10f
        centerRadius = 50f
        start()
    }
}

/** Loads a background or logo image and keeps it in Glide's disk cache for the next start. */
fun ImageView.loadImageDownload(uri: String?) {
    Glide.with(context)
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(context.getProgressDrawable())
        .into(this)
}
