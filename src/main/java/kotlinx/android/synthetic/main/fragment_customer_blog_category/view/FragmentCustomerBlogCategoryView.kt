/*
 * View extension properties meant for the fragment's root view. findViewById on a View searches
 * that view and its descendants, so these work once the fragment's view is inflated and return the
 * first match under it. The !! turns a missing id into NullPointerException at the read.
 */
package kotlinx.android.synthetic.main.fragment_customer_blog_category.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.R

// The views of fragment_customer_blog_category that CustomerBlogCategoryFirstFragment reads by id name.
val View.adViewTop: RelativeLayout get() = findViewById(R.id.adViewTop)!!
val View.adViewBottom: RelativeLayout get() = findViewById(R.id.adViewBottom)!!
/**
 * FloatingActionButton comes from Material Components, and the view with this id must be one for
 * the cast to hold.
 */
val View._floatingMyApps: FloatingActionButton get() = findViewById(R.id._floatingMyApps)!!
val View._relativeToolbar: RelativeLayout get() = findViewById(R.id._relativeToolbar)!!
val View.relateBack: RelativeLayout get() = findViewById(R.id.relateBack)!!
val View.relateHamburger: RelativeLayout get() = findViewById(R.id.relateHamburger)!!
val View.relateCart: RelativeLayout get() = findViewById(R.id.relateCart)!!
val View._imageBack: ImageView get() = findViewById(R.id._imageBack)!!
val View.imageCartIcon: ImageView get() = findViewById(R.id.imageCartIcon)!!
val View._imageSearch: ImageView get() = findViewById(R.id._imageSearch)!!
val View._tootlbarHeading: TextView get() = findViewById(R.id._tootlbarHeading)!!
val View.cartMarker: TextView get() = findViewById(R.id.cartMarker)!!
