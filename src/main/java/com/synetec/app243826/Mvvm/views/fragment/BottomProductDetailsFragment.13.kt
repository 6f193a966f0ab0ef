package com.synetec.app243826.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.synetec.app243826.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerReviewsViewModel
import com.synetec.app243826.R
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.ceil

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    ///////////////////////// product reviews/////////////////
    private var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null

    private var _productName: String? = null
    private var _productType: String? = null
    private var _productCount: String? = null
    private var _productShortDescription: String? = null
    private var _mainDescription: String? = null
    private var _productRating: String? = null
    private var _productIdForVariation: Int? = null
    private var _productReviews: RecyclerView? = null
    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    lateinit var docPaths: ArrayList<String>
    private var variationValueArray = ArrayList<String>()
    private var iv_allreviews: ImageView?= null
    private var iv_seeAllReviewsDetails: ImageView?= null

    private var variationHeadingArray = ArrayList<String>()
    private var variationArrayValue = ArrayList<String>()
    private var avrgRarting: String? =null
    private var reviewCount: String?= null

private var _textAvrageRating: TextView? = null
    private var _productRatingStar: RatingBar? = null
    private var _textRatingCoount: TextView? = null
    private var userRating: RatingBar? = null
    private var _textSeeAllReviews: TextView? = null
    private var _textSeeAllReviewsForDetails: TextView? = null




    private fun observeLoadReviewsLoadData(productIdParm: String,token: String) {

        val viewModelGetReviews = ViewModelProvider(this).get(CustomerReviewsViewModel::class.java)
        viewModelGetReviews._reviewsLoadData(productIdParm,token)
        // Observers are tied to the activity's lifecycle, not the fragment's view, so each call
        // adds observers that outlive this view; a repeated call delivers each emission several
        // times.
        viewModelGetReviews.reviewsAllProduct.observe(requireActivity()) {
            if (it != null) {
                customerNewProductDetailsReview!!.updateAppList(it)
            }
        }
        viewModelGetReviews.defaultLoadError.observe(requireActivity()) {
        }
        viewModelGetReviews.loading.observe(requireActivity()) {
        }
        // The second observer on the same LiveData decides layout: an empty list hides both "see
        // all" links and arrows, a non-empty one attaches the adapter only when the reviews view
        // exists.
        viewModelGetReviews.reviewsAllProduct.observe(requireActivity()){
            try {
                if(it.isNotEmpty()){
                    val reviewsView = _productReviews
                    if(reviewsView!=null ){
                        get_productReviews()!!.layoutManager= LinearLayoutManager(requireActivity())

                        get_productReviews()!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                        get_productReviews()!!.isNestedScrollingEnabled=true
                        reviewsView.adapter = customerNewProductDetailsReview
                    }
                }else{
                    _textSeeAllReviews!!.visibility=View.GONE
                    iv_allreviews!!.visibility=View.GONE
                    _textSeeAllReviewsForDetails!!.visibility=View.GONE
                    iv_seeAllReviewsDetails!!.visibility=View.GONE
                }
            }catch (e:java.lang.Exception){
                Log.e("Testaw",e.toString())
            }

        }


    }


    /**
     * Loads the product and fills the gallery, rating and variation state from the first non-null
     * detail emitted; every step is wrapped in try/catch, so a failure is only logged and the rest
     * of the screen keeps its earlier values.
     */
    private fun observeProductDetailsLoadData(productIdParm: String, view: View) {
        viewModelProductDetails._productDetailsLoadData(productIdParm)
        viewModelProductDetails.get_relatedProductDetailsResponseViewModel().observe(requireActivity()) {
        }
        viewModelProductDetails.defaultLoadError.observe(requireActivity()) {
        }
        viewModelProductDetails.loading.observe(requireActivity()) {
        }
        viewModelProductDetails.get_relatedProductDetailsResponseViewModel().observe(requireActivity()) {
            try {
                if (it.equals(null)) {
                    return@observe
                }
                // docPaths is rebuilt on every emission so the pager never shows images from an
                // earlier product; it must be initialised before this observer fires or the catch
                // swallows the error.
                docPaths.clear()
                for(i in 0..it.images!!.size-1){
                    docPaths.add(it.images!![i].src.toString())
                }


                try {
                    // A variation points at its parent, so variation lookups always use the parent
                    // id; a top-level product has parent_id 0 and uses its own id. A null
                    // parent_id throws and skips the whole block below.
                    if (it.parent_id!! == 0){
                        this._productIdForVariation = it.id!!
                    }else{
                        this._productIdForVariation = it.parent_id
                    }


                    this._productName = it.name.toString()
                    try {

                        this._productCount = it.stock_quantity.toString()
                    }catch (e:Exception){

                    }
                    try {
                        this._productShortDescription = it.short_description
                        this._mainDescription = it.description
                    }catch (e:java.lang.Exception){

                    }
                    this._productType = it.type.toString()
                    this.avrgRarting = it.average_rating.toString()
                    this.reviewCount= it.rating_count.toString()
                    // Attributes and defaults come from the copy kept in shared preferences under
                    // "_productDetailsData", not from the emitted object, so both must describe
                    // the same product.
                    var productObject: ProductResonseModel = Gson().fromJson(
                        NewSharedPreference.getInstance().getString("_productDetailsData"),
                        ProductResonseModel::class.java
                    ) as ProductResonseModel
                    this.productResponseModel=productObject
                    // For "variable" with defaults the product data is shown only through the
                    // variation path; without defaults it is shown first as well. Because the next
                    // check has its own else, a "variable" product also reaches
                    // _displayProductData there.
                    if(it.type.toString()=="variable"){
                        if(productResponseModel.default_attributes!!.isEmpty()){
                            _displayProductData(it)
                        }
                        variationValueArray.clear()
                        variationHeadingArray.clear()
                        variationArrayValue.clear()
                        setVariationAdapter(productResponseModel.attributes,productResponseModel.default_attributes)
                        observeProductList(_productIdForVariation.toString())
                    }
                    if(it.type.toString()=="variable-subscription"){
                        if(productResponseModel.default_attributes!!.isEmpty()){
                            _displayProductData(it)
                        }
                        variationValueArray.clear()
                        variationHeadingArray.clear()
                        variationArrayValue.clear()
                        setVariationAdapter(productResponseModel.attributes,productResponseModel.default_attributes)
                        observeProductList(_productIdForVariation.toString())
                    } else {
                       _displayProductData(it)
                    }

                }catch (e:Exception){
                    Log.e("WhyCrashProduct",e.toString())
                    e.printStackTrace()
                }

                try {
                    _productRating=it.average_rating.toString()
                    // _productRating is a String, so comparing it with the Double 0.0 is never
                    // equal and this branch always runs, including for unrated products.
                    if(!_productRating!!.equals(0.0)){
                        val production_avgRatingRaw = it.average_rating.toString()
                        val production_avgRating =   production_avgRatingRaw.toFloat()
                        val RatingCount=it.rating_count.toString().toFloat()
                        // Unused here; ceil(3.2) would give 4.0.
                        val ceil=ceil(production_avgRating)
                        var productRatingValue = ""
                        try{
                            val df = DecimalFormat("0.0")
                            productRatingValue = df.format(production_avgRating)
                        }catch (_: java.lang.Exception){

                        }

                        // DecimalFormat("0.0") already yields one decimal, e.g. 4.25 becomes "4.2"
                        // with half-even rounding; the replace only matters for a value ending in
                        // ".00".
                        _textAvrageRating!!.text=productRatingValue.replace(".00",".0")
                        _productRatingStar!!.rating=production_avgRating.toFloat()
                        // The count is parsed to Float, so 12 prints as "12.0" and the replace
                        // turns it into "(12)"; a value such as 10 becomes "10.0" and then "(10)"
                        // as well.
                        _textRatingCoount!!.text="("+RatingCount.toString().replace(".0","")+")"

                        userRating!!.rating=production_avgRating
                    }
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }
                val viewPager = view.findViewById<ViewPager2>(R.id.view_pager)
                val tabLayoutProduct = view.findViewById<TabLayout>(R.id.tab_layoutProduct)
                val viewPagerDotIndecator = view.findViewById<SpringDotsIndicator>(R.id._productDetailsDots)
                val viewPagerAdapter = DotIndicatorPager2Adapter(docPaths, requireActivity(), "1000")
                // Set before the adapter is attached, while the pager has no items, so it does not
                // move the opening page.
                viewPager.setCurrentItem(4)
                viewPager.adapter = viewPagerAdapter
                // An empty list shows the placeholder image instead of the pager.
                if(docPaths.isEmpty()){
                    requireView().findViewById<ImageView>(R.id.imageDefault).visibility=View.VISIBLE
                    viewPager.visibility=View.GONE
                }else{
                    viewPager.visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imageDefault).visibility=View.GONE
                }
                try {
                   // A single image whose src was null was added as the text "null", which prints
                   // as "[null]"; that case is treated as no image and also hides the tabs.
                   if( docPaths.toString().equals("[null]")){
                       requireView().findViewById<ImageView>(R.id.imageDefault).visibility=View.VISIBLE
                       viewPager.visibility=View.GONE
                       tabLayoutProduct.visibility=View.GONE
                   }
                }catch (e:java.lang.Exception){
                    Log.e("docspath1", "docPaths.toString()")
                }
                // One image needs no dots or tabs; for zero or several, the dots and a tab per
                // page are bound to the pager.
                if (docPaths.size == 1) {
                    viewPagerDotIndecator.visibility = View.GONE
                } else {
                    viewPagerDotIndecator.setViewPager2(viewPager)
                    try {
                        TabLayoutMediator(tabLayoutProduct, viewPager
                        ) { _, _ ->
                        }.attach()
                    }catch (e:java.lang.Exception){}
                }
                Log.e("detailsAdapter", viewPager.toString())


            }catch (e:Exception){
                Log.e("Testaw",e.toString())
            }


        }
    }
}
