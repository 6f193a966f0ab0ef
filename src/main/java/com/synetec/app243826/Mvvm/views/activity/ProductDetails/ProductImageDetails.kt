/*
 * Shows a full-screen image gallery whose image URLs come from the imageArray extra. The same list
 * feeds both a ViewPager2 and a horizontal thumbnail RecyclerView. Swiping the pager scrolls the
 * strip and passes the new position to its adapter. Tapping a thumbnail comes back through
 * _clickProduct and moves the pager, so the two stay in step. A dots indicator and a TabLayout
 * with no tab text also follow the pager. The isSkip preference is "1" while the screen is open
 * and is put back to "0" when the user leaves by the close button or back.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductDetails

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.synetec.app243826.Mvvm.adapter.ProductVariation.DotIndicatorPager3Adapter
import com.synetec.app243826.Mvvm.adapter.ProductVariation.DotIndicatorPagerImagesDetailsAdapter
import com.synetec.app243826.Mvvm.adapter.ProductVariation.ProductDetailsAdapter
import com.synetec.app243826.Mvvm.presenter.ClickProductDetailsPage
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

class ProductImageDetails : AppCompatActivity(), ClickProductDetailsPage {
    var _relateSkipImageDetails: RelativeLayout? = null
    var _relativebottom: RecyclerView? = null
    var clickProductDetailsPage: ClickProductDetailsPage? = null
    var dots_indicatordetails: SpringDotsIndicator? = null
    private var myStrings: ArrayList<String>? = null
    var productDetailsAdapter: ProductDetailsAdapter? = null
    var tab_layout: TabLayout? = null
    var view_pagerIMageDetails: ViewPager2? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_image_details)
        NewSharedPreference.getInstance().putString("isSkip", "1")
        this.clickProductDetailsPage = this
        this.view_pagerIMageDetails = findViewById(R.id.view_pagerIMageDetails)
        this.dots_indicatordetails = findViewById(R.id.dots_indicatordetails)
        this.tab_layout = findViewById(com.instabug.all.R.id.tab_layout)
        this.myStrings = intent.getStringArrayListExtra("imageArray")
        this._relativebottom = findViewById(R.id._relativebottom)
        this._relativebottom!!.visibility = View.VISIBLE
        // The activity passes itself as the click listener, so thumbnail taps arrive in
        // _clickProduct; if the extra was missing, null is passed on.
        this.productDetailsAdapter = ProductDetailsAdapter(myStrings, this, "0", this.clickProductDetailsPage!!)
        val recyclerView: RecyclerView? = this._relativebottom
        if (recyclerView != null) {
            // This vertical manager is replaced at once by the next line's, where orientation 0
            // means horizontal.
            recyclerView.setLayoutManager(LinearLayoutManager(this.clickProductDetailsPage as Context))
            this._relativebottom!!.setLayoutManager(LinearLayoutManager(this.clickProductDetailsPage as Context, 0, false))
            this._relativebottom!!.isNestedScrollingEnabled=true
            recyclerView.adapter=(this.productDetailsAdapter)
        }
        view_pagerIMageDetails!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.e("positions", position.toString() + "")
                // Every page change, by swipe or by thumbnail tap, lands here;
                // notifyDataSetChanged rebinds all rows so they reflect the new position.
                _relativebottom!!.smoothScrollToPosition(position)
                productDetailsAdapter!!.updateAppList(position)
                productDetailsAdapter!!.notifyDataSetChanged()
            }
        })

        val adapter = DotIndicatorPager3Adapter(myStrings, this@ProductImageDetails, "1000")
        this.view_pagerIMageDetails!!.setCurrentItem(4)

        this.view_pagerIMageDetails!!.adapter=adapter

        Log.e("imageArray", myStrings.toString()+"")

        try {
            DotIndicatorPagerImagesDetailsAdapter(myStrings, this)
            // The indicator takes its page count from the pager's adapter, so it is bound only
            // after the adapter is set above.
            dots_indicatordetails!!.setViewPager2(this.view_pagerIMageDetails!!)
            try {
                // Tabs only mirror the pager position; they get no text
                TabLayoutMediator(tab_layout!!,view_pagerIMageDetails!!,TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int -> }).attach()
            } catch (ep: java.lang.Exception) {
            }
        } catch (ep: java.lang.Exception) {
            // A failure while binding the indicator is logged, and the gallery still works without
            // dots or tabs.
            ep.printStackTrace()
            Log.e("exception", Unit.toString())

        }

        _relateSkipImageDetails = findViewById(R.id._relateSkipImageDetails)
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same resource.
        val drawCheck: Drawable = resources.getDrawable(R.drawable.roundedclose)
        drawCheck.mutate().setColorFilter(Color.parseColor(Helper.colorcodeverify("#F2F2F2")), PorterDuff.Mode.SRC_IN)
        _relateSkipImageDetails!!.setBackground(drawCheck)
        _relateSkipImageDetails!!.setOnClickListener(View.OnClickListener {
            // Resets isSkip before closing, the same as the back path below.
            NewSharedPreference.getInstance().putString("isSkip", "0")
            finish()
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        NewSharedPreference.getInstance().putString("isSkip", "0")
        finish()
    }

    /**
     * value is the tapped thumbnail's index; the animated page change then fires onPageSelected,
     * which scrolls and refreshes the strip.
     */
    override fun _clickProduct(value: Int) {
        try {
            getIntent()
            view_pagerIMageDetails!!.setCurrentItem(value, true)
        } catch (e: java.lang.Exception) {
        }
    }
}
