/*
 * Activity extension properties that fetch toolbar, cart and category-list views by id each time
 * they are read. The !! makes a missing id fail with NullPointerException at the read itself.
 */
package kotlinx.android.synthetic.main.activity_new_customer_product_category_first_level

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.R

// The views of activity_new_customer_product_category_first_level that its activities read by id name.
val Activity._relativeToolbar: RelativeLayout get() = findViewById(R.id._relativeToolbar)!!
val Activity.relateBack: RelativeLayout get() = findViewById(R.id.relateBack)!!
val Activity._imageBack: ImageView get() = findViewById(R.id._imageBack)!!
val Activity._tootlbarHeading: TextView get() = findViewById(R.id._tootlbarHeading)!!
val Activity._imageSearch: ImageView get() = findViewById(R.id._imageSearch)!!
val Activity.relateCart: RelativeLayout get() = findViewById(R.id.relateCart)!!
val Activity.imageCartIcon: ImageView get() = findViewById(R.id.imageCartIcon)!!
val Activity.cartMarker: TextView get() = findViewById(R.id.cartMarker)!!
/**
 * As with the others, this needs setContentView with a layout holding the id before the first
 * read.
 */
val Activity._recyclerProductCategory: RecyclerView get() = findViewById(R.id._recyclerProductCategory)!!
