package com.synetec.app243826.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter
import com.synetec.app243826.Mvvm.adapter.ProductVariation.DotIndicatorPager2Adapter
import com.synetec.app243826.Mvvm.model.response.ProductResponse.Attributes
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.ProductResponse.default_attributes
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.R
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import java.util.Locale

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    private var reviewCount:String? = null
    private var avrgRarting:String? = null
    private var _productName: String? = null
    private var _productType: String? = null
    private var _productRating: String? = null
    private var _productIdForVariation: Int? = null
    private var _productCount: String? = null
    private var _productManageStock: String = "false"
    private var addVariationItem:OpenVariationItem? = null
    private var variationCondition: VariationCondition? = null
    private lateinit var viewModelProductDetails : CustomerProductDetailsViewModel
    private var variationValueArray = arrayListOf<String>()
    private var variationHeadingArray = arrayListOf<String>()
    private var variationArrayValue = arrayListOf<String>()

    companion object {
        private var map = HashMap<Int, String>()
    }


    /**
     * These observers are bound to the activity's lifecycle, not the fragment's view. Every call
     * adds another set of observers, and they stay registered until the activity is destroyed.
     */
    private fun observeProductDetailsLoadData(productId: String, view: View) {

        viewModelProductDetails
            ._productDetailsLoadData(productId)
        viewModelProductDetails.get_relatedProductDetailsResponseViewModel()
            .observe(requireActivity()) {
            }

        viewModelProductDetails.getDefaultLoadError().observe(requireActivity()) { isError ->
            if (isError != null) {

            }
        }

        viewModelProductDetails.getLoading().observe(requireActivity()
        ) { isLoading ->
            if (isLoading != null) {
            }
        }
        viewModelProductDetails.get_relatedProductDetailsResponseViewModel().observe(
            requireActivity()){
            val images: ArrayList<String> = ArrayList()
            try {
                if (it.equals(null)){
                } else {
                    // If images is null, the !! throws and the outer catch only logs it. In that
                    // case neither the pager nor the ratings get populated.
                    for ( i in 0 until it.images!!.size){
                        images.add(it.images!![i].src.toString())
                    }
                    try {
                        // A parent_id of 0 marks a standalone or parent product. Otherwise this
                        // item is a variation, and the variation list is fetched for its parent's
                        // id instead.
                        if (it.parent_id!! == 0){

                            _productIdForVariation = it.id!!
                        } else {
                            _productIdForVariation = it.parent_id
                        }
                        _productName = it.name.toString()

                        try {
                            _productCount = it.stock_quantity.toString()
                        }catch (e:Exception){
                        }

                        _productType = it.type.toString()
                        avrgRarting = it.average_rating.toString()
                        reviewCount = it.rating_count.toString()

                        // The attributes and default attributes come from the product JSON cached
                        // in shared preferences, not from the observed response. They must
                        // describe the same product for the variation list to match.
                        val productDetails = "_productDetailsData"
                        val productDetailsdata: String? =
                            NewSharedPreference.getInstance().getString(productDetails)
                        val gson = Gson()
                        val productData = gson.fromJson(productDetailsdata, ProductResonseModel::class.java)

                        productResponseModel = productData

                        if (it.type.toString() == "variable"){


                            if (productResponseModel.default_attributes!!.isEmpty()){

                                _displayProductData(it)

                            }

                            // The lists are emptied before the adapter is rebuilt, so a repeated
                            // emission from the LiveData does not pile up entries from earlier
                            // responses.
                            variationValueArray.clear()
                            variationHeadingArray.clear()
                            variationArrayValue.clear()

                            setVariationAdapter(
                                productResponseModel.attributes,
                                productResponseModel.default_attributes
                            )
                            observeProductList(_productIdForVariation.toString())
                        }
                        if(it.type.toString() == "variable-subscription"){

                            if (productResponseModel.default_attributes!!.isEmpty()){
                                try {
                                    // A failed read leaves the "false" default in place, so stock
                                    // is treated as unmanaged.
                                    _productManageStock = it.manage_stock.toString()
                                    if (_productManageStock.equals(null)) {
                                        _productManageStock = "false"
                                    }
                                }catch (e:Exception){
                                    _productManageStock = "false"
                                }
                                _displayProductData(it)

                            }
                            variationValueArray.clear()
                            variationHeadingArray.clear()
                            variationArrayValue.clear()

                            setVariationAdapter(
                                productResponseModel.attributes,
                                productResponseModel.default_attributes
                            )
                            observeProductList(_productIdForVariation.toString())
                        }else{
                            _displayProductData(it)
                        }
                    }
                    catch (e:Exception){
                        Log.e("WhyCrashProduct", e.toString())
                        e.printStackTrace()
                    }

                    try {
                            _productRating = it.average_rating.toString()
                            // _productRating is a String and 0.00 is a Double, so this equals
                            // check never matches and the block runs for every rating.
                            if (!_productRating.equals(0.00)) {
                                val rating: Float = it.average_rating.toString().toFloat()
                                val ratingCount: Float = it.rating_count.toString().toFloat()
                                val avrageRating : TextView = requireView().findViewById(R.id._textAvrageRating)
                                // The rating is shown with one decimal place. For example, 4.0f
                                // gives "4.0", and 3.5f gives "3.5".
                                val replaceRating = rating.toDouble().toString().replace(".00",".0")
                                avrageRating.setText(replaceRating)
                                val productRatingStar : RatingBar = requireView().findViewById(R.id._productRatingStar)
                                productRatingStar.setRating(rating)
                                val ratingCountWithBraces: TextView = requireView().findViewById(R.id._textRatingCoount)
                                // The count is a Float, so 12 prints as "12.0". Removing ".0"
                                // turns it into "(12)".
                                val replaceCount = "(" + ratingCount.toString().replace(".0","") + ")"
                                ratingCountWithBraces.setText(replaceCount)
                                val userRating: RatingBar = requireView().findViewById(R.id.userRating)
                                userRating.setRating(rating)

                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val springDotsIndicator =
                        view.findViewById<SpringDotsIndicator>(R.id._productDetailsDots)
                    val viewPager = view.findViewById<ViewPager2>(R.id._ProductDetailsViewPager)
                    // The "1000" argument is passed through to the pager adapter unchanged.
                    val detailsAdapter =
                        DotIndicatorPager2Adapter(images, requireActivity(), "1000")
                    viewPager.currentItem = 4
                    viewPager.adapter = detailsAdapter
                    // With no images, the placeholder image is shown instead of the pager.
                    if (images.isEmpty()){
                        requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.VISIBLE
                    }else{
                        viewPager.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.imageDefault).visibility = View.GONE
                    }
                    // A single image needs no page dots. An empty list still reaches
                    // setViewPager2.
                    if (images.size == 1) {
                        springDotsIndicator.visibility = View.GONE
                    } else {
                        springDotsIndicator.setViewPager2(viewPager)
                    }
                    Log.e("detailsAdapter",viewPager.toString())
                }

            }catch (e: Exception) {
                Log.e("Testaw",e.toString())
            }



        }
    }

    /**
     * This requires addVariationItem and variationCondition to be non-null. If either is null, the
     * !! throws inside the try, the exception is swallowed, and the RecyclerView is left visible
     * with no adapter.
     */
    private fun setVariationAdapter(attribute: List<Attributes>?, defaultAttribute: List<default_attributes>?){
        try {
            requireView().findViewById<RecyclerView>(R.id._recyclerVariation).visibility =
                View.VISIBLE
            val adapter = CustomerVariationListAdapter(
                attribute,
                defaultAttribute,
                addVariationItem!!,
                requireActivity(),
                CustomerProductDetailsActivity.map,
                variationCondition!!
            )
            // The view is looked up again for every use. A vertical LinearLayoutManager shows one
            // attribute row after another.
            requireView().findViewById<RecyclerView>(R.id._recyclerVariation).layoutManager = LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL,false)
            requireView().findViewById<RecyclerView>(R.id._recyclerVariation).adapter = adapter

        }catch (e:Exception){
        }
    }

    private fun observeProductList(_productId: String) {

        viewModelProductDetails
            ._productVariationListDetailsLoadData(_productId)
        viewModelProductDetails.get_attributesResponseViewModel()
            .observe(requireActivity()) {
            }
        viewModelProductDetails.getDefaultLoadError().observe(requireActivity()) { isError ->
            if (isError != null) {
            }
        }
        viewModelProductDetails.getLoading().observe(requireActivity()
        ) { isLoading ->
            if (isLoading != null) {
            }
        }
        // Each emission re-reads the cached product, so the default attributes reflect whatever
        // was cached most recently.
        viewModelProductDetails.get_attributesResponseViewModel().observe(
            requireActivity()){

            try {
                val productDetails = "_productDetailsData"
                val productDetailsdata: String? =
                    NewSharedPreference.getInstance().getString(productDetails)
                val gson = Gson()
                val productData =
                    gson.fromJson(productDetailsdata, ProductResonseModel::class.java)

                productResponseModel = productData

                // The last default option, normalised for comparison with the variation options
                var newOptions: String? = null
                for (i in productResponseModel.default_attributes!!.indices) {
                    // Dots and hyphens become spaces, brackets are dropped, and the text is
                    // upper-cased with Locale.ROOT so the result does not depend on the device
                    // language. For example, "Size-L (Large)" becomes "SIZE L LARGE".
                    newOptions =
                        productResponseModel.default_attributes!![i]!!.option.toString().replace(".", " ")
                            .replace("-", " ")
                            .replace("(", "")
                            .replace(")", "")
                            .uppercase(Locale.ROOT)
                }

                for (i in 0 until it.size) {
                    if (it[i]!!.attributes!!.isNotEmpty()) {
                        for (j in 0 until it[i]!!.attributes!!.size) {
                            val oldoptions = it[i]!!.attributes!![j]!!.option.toString()
                                .replace(".", " ")
                                .replace("-", " ")
                                .replace("(", "")
                                .replace(")", "")
                                .uppercase(Locale.ROOT)
                            // Each variation that has an attribute matching the default option is
                            // displayed in turn, so when several match, the last one ends up on
                            // screen.
                            if (oldoptions == newOptions){
                                _displayProductData(it[i]!!)
                            }
                            // This runs once for every attribute of every variation while there is
                            // no default, and each run redisplays the same base product.
                            if (newOptions==null){
                                _displayProductData(productResponseModel)
                            }

                        }
                    }
                }
            }catch (e:Exception){
                Log.e("Testaw",e.toString())
            }
        }
    }


}
