package kotlinx.android.synthetic.main.activity_new_customer_product_category_first_level

import android.app.Activity
import android.widget.RelativeLayout
import com.synetec.app243826.R

// The search button area of activity_new_customer_product_category_first_level, read by NewCustomerBlogCategoryFirstLevel.
val Activity.relativeSearch: RelativeLayout get() = findViewById(R.id.relativeSearch)!!
