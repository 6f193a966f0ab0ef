// The view properties of layout new_activity_new_side_menu that CustomerSideMenuActivity reads by id
// name, as the Kotlin Android Extensions plugin would make them.
package kotlinx.android.synthetic.main.new_activity_new_side_menu

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.R

/**
 * Each read searches the current content view by id, with no caching, and casts to the declared
 * type. These properties work only after the activity has set a layout holding the ids.
 */
val Activity._menuItemNameMyAccont: TextView get() = findViewById(R.id._menuItemNameMyAccont)
/**
 * This has the same name and id as _progressBar in the login package, so the two can't both be
 * star-imported into one file.
 */
val Activity._progressBar: ProgressBar get() = findViewById(R.id._progressBar)
val Activity._imageCall: ImageView get() = findViewById(R.id._imageCall)
val Activity._imageEmail: ImageView get() = findViewById(R.id._imageEmail)
val Activity._imageShare: ImageView get() = findViewById(R.id._imageShare)
/**
 * Three RecyclerViews with their own ids. The cast needs an androidx RecyclerView or a subclass in
 * the layout.
 */
val Activity._recyclerMenu: RecyclerView get() = findViewById(R.id._recyclerMenu)
val Activity._recyclerMenuCategory: RecyclerView get() = findViewById(R.id._recyclerMenuCategory)
val Activity._recyclerMenuData: RecyclerView get() = findViewById(R.id._recyclerMenuData)
val Activity._menuItemNameBlog: TextView get() = findViewById(R.id._menuItemNameBlog)
val Activity._menuItemCall: TextView get() = findViewById(R.id._menuItemCall)
val Activity._menuItemShare: TextView get() = findViewById(R.id._menuItemShare)
val Activity._menuItemName: TextView get() = findViewById(R.id._menuItemName)
val Activity._menuItemNamesetting: TextView get() = findViewById(R.id._menuItemNamesetting)
val Activity._menuItemNameMyApps: TextView get() = findViewById(R.id._menuItemNameMyApps)
