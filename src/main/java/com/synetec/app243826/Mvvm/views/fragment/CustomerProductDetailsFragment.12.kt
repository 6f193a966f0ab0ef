package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.VariationListNew
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.DBUtility
import com.synetec.app243826.RoomDatabase.RecentTableEntity
import java.io.Serializable

class CustomerProductDetailsFragment: Fragment(), OpenVariationItem, VariationCondition {
    private var variationValueArray: ArrayList<String> = ArrayList()
    private var variationHeadingArray: ArrayList<String> = ArrayList()
    private var variationArrayValue: ArrayList<String> = ArrayList()

    companion object {
        fun newInstance(): Fragment{
            return CustomerProductDetailsFragment()
        }

        var map = hashMapOf<Int, String>()

        var mapVariation = hashMapOf<Int, String>()

        var defaultArray: ArrayList<String> = ArrayList()

        var _VariationValue: String = ""

    }

    private fun _saveDataForRecentViewProduct(
        _productId: String?,
        _onSale: String?,
        _productSalePrice: String?,
        _productPrice: String?,
        _productAmsPrice: String?,
        _taxStatus: String?,
        _regularPrice: String?,
        _mainDescription: String?,
        _skuCode: String?,
        _productName: String?,
        _shortDescription: String?,
        _relatedProductid: String?,
        _stockStatus: String?,
        _productImage: String?,
        _rating: String?,
        _productType: String?,
        _amsDiscountPercent: String?,
        _backorder: String?,
        _stockQty: String?,
        _ratingCount: String?
    ) {
        // Every parameter force-unwrapped here and below must be non-null, or a
        // NullPointerException is thrown before anything is saved.
        val _highLightData = _mainDescription!!.toString()

        // The leading 0 is passed as the entity's first field; addUpdateRecentTable decides
        // whether this adds or updates a row.
        val request = RecentTableEntity(
            0,
            _productId!!,
            _onSale,
            _productSalePrice!!,
            _productPrice,
            _productAmsPrice!!,
            _taxStatus!!,
            _regularPrice!!,
            _highLightData,
            _skuCode,
            _productName,
            _shortDescription,
            _relatedProductid,
            _stockStatus,
            _productImage,
            _rating,
            _productType,
            _amsDiscountPercent,
            _backorder!!,
            _stockQty!!,
            _ratingCount!!
        )
        Log.e("AlexRating",_ratingCount.toString())
        DBUtility.addUpdateRecentTable(request, requireActivity())
    }

    override fun onResume() {
        super.onResume()
        try {
            // Variation refresh runs only when the activity holds a non-empty selected variation
            // value; otherwise only the cart data is reloaded.
            if (CustomerProductDetailsActivity._VariationValue != ""){
                val mPrefs = NewSharedPreference.getInstance().getString("_productDetailsData")
                val gson = Gson()
                val productType = gson.fromJson(mPrefs,ProductResonseModel::class.java)
                setProductResponseModel(productType)
                // The three selection lists are cleared before the adapter is rebuilt, so values
                // added through selectVariation do not pile up across resumes.
                variationValueArray.clear()
                variationHeadingArray.clear()
                variationArrayValue.clear()
                try {
                    // to get Product Type

                    if ("${productType.type}" == "variable") {
                        // Only products whose type is exactly "variable" get a variation adapter;
                        // a null attributes list lands in the inner catch and is skipped.
                        setVariationAdapter(
                            getProductResponseModel()!!.attributes,
                            getProductResponseModel()!!.default_attributes
                        )
                    }
                }catch (e: Exception){

                }

                Log.e("variationArrayValue", variationArrayValue.toString())




                Log.e("map", CustomerProductDetailsActivity._VariationValue)



                // Each stored product whose attribute option matches the selected value, ignoring
                // case is false so case must match, is passed to _displayProductData; several
                // matches display in turn, leaving the last one shown.
                val mPrefs2 = NewSharedPreference.getInstance().getString("_productAttributeData")
                val gson2 = Gson()
                val productType2 = gson2.fromJson(mPrefs2,Array<ProductResonseModel>::class.java)
                val fhk = productType2.toList()
                for(it in fhk.indices){
                    for (ii in productType2[it].attributes!!.indices){
                        if (productType2[it].attributes!![ii].option.equals(CustomerProductDetailsActivity._VariationValue,false)){
                            _displayProductData(productType2[it])
                        }else{
                            Log.e("Change","Not Change Anything")
                        }
                    }
                }
            }
            // Runs whether or not a variation was selected; any exception above, such as missing
            // stored JSON, is swallowed and also skips this call.
            getDataFromCart()
        }catch (e: Exception){

        }
    }

    /**
     * Builds the option list for the variation screen from the stored products' attribute at index
     * any, without duplicates, then opens VariationListNew with it.
     */
    override fun valueAddVariation(
        string: String,
        any: Int,
        option: ArrayList<String>?,
        _defaultValue: String
    ) {
        try {
            var newStringArray: ArrayList<String>? = ArrayList<String>()
            try {
                val mPrefs2 = NewSharedPreference.getInstance().getString("_productAttributeData")
                val gson2 = Gson()
                val productType2 = gson2.fromJson(mPrefs2, Array<ProductResonseModel>::class.java)
                val fhk = productType2.toList()

                for (it in fhk.indices) {
                    // A product with no attributes replaces the list with the caller's options,
                    // discarding values gathered from earlier products.
                    if (fhk[it].attributes!!.isEmpty()) {
                        newStringArray = option
                    } else {
                        for (ii in fhk[it].attributes!!.indices) {
                            if (fhk[it].attributes!!.isEmpty()) {
                                newStringArray = option
                            } else {
                                // Reads the attribute at index any, not ii, so the same option is
                                // checked once per attribute; a product with fewer attributes than
                                // any throws and the catch falls back to the caller's options.
                                if (newStringArray!!.contains("${fhk[it].attributes!![any].option}")) {
                                    Log.e("No Applicable", "Not")
                                } else {
                                    newStringArray.add("${fhk[it].attributes!![any].option}")
                                }
                            }
                            Log.e("ReviewMatch", newStringArray.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                // On any failure, such as missing or unparsable stored JSON, the caller's options
                // are used unchanged.
                newStringArray = option
            }

            Log.e("option", option.toString())
            val intent = Intent(requireActivity(), VariationListNew::class.java)
            // The list is sent as Serializable; if option was null it can be null here.
            intent.putExtra("option", newStringArray as Serializable?)
            Log.e("optioon", newStringArray.toString())
            intent.putExtra("_variationPosition", any.toString())
            intent.putExtra("_defaultValue", _defaultValue.toString())
            intent.putExtra("_heading", string.toString())
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends one selection to each of the three lists in step, so index i refers to the same
     * choice in all of them; for heading "Size" and value "small" the display entry is "Size:
     * Small".
     */
    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second", value.toString())
        Log.e("second1", position.toString())
        Log.e("second2", variationHeading.toString())
        try {
            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            variationArrayValue.add(variationHeading + ": " + value.capitalize())
            Log.e("variationMapList", variationValueArray.toString() + "")
        } catch (e: Exception) {
            Log.e("second3", "faile")
        }
    }

    private fun getValueFromIntent() {}

    /**
     * The transition is applied before the sheet is dismissed.
     */
    private fun cartRedirectionFunction44(bottomSheetDialog:BottomSheetDialog) {
        requireActivity().overridePendingTransition(R.anim.slide_uppp,R.anim.stay)
        bottomSheetDialog.dismiss()
    }

    private fun cartRedirectionFunction45(bottomSheetDialog:BottomSheetDialog) {
        requireActivity().overridePendingTransition(R.anim.slide_uppp,R.anim.stay)
        bottomSheetDialog.dismiss()
    }


}
