package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

// This file shows part of the class BottomProductDetailsFragment: the resume handling,
// variation selection and the cart loading and display. Members used here that are
// declared in other parts of the class:
//   var productResponseModel: ProductResonseModel
//   private fun _displayProductData(it: ProductResonseModel)
//   private fun setVariationAdapter(attributes: List<Attributes>?, defaultAttributes: List<default_attributes>?)
//   private fun onVariationListLoaded(list: List<ProductResonseModel>?)
class BottomProductDetailsFragment : Fragment() , OpenVariationItem,VariationCondition {

    /**
     * These views, the context and the cart list live in the companion object, so they are shared
     * by every instance of this fragment and outlive any one view.
     */
    companion object {
        private var _relativeCart: RelativeLayout? = null
        private var cartMarker: TextView? = null
        private var cartMarker1: TextView? = null
        private lateinit var context: Context
        private var arrCartData = ArrayList<CartTableEntity>()
        private var _VariationValue =""
    }

    override
    fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("hello","onResume")
        if (!hidden) {
            try {
            _productManageStock = arguments!!.getString("_manageStock")
            // equals(null) on a non-null String is always false, so this branch never runs; a
            // missing argument instead throws on the !! above and is caught, giving "false".
            if (_productManageStock!!.equals(null)) {
                _productManageStock = "false"
            } else {
                _productManageStock = _productManageStock
            }
            }catch (e:Exception){
                _productManageStock ="false"
            }
            Log.e("_productManageStock", _productManageStock.toString())
            try {
                cartMarker!!.visibility = View.GONE
                cartMarker1!!.visibility = View.GONE
                _relativeCart!!.visibility = View.GONE
                val handler = Handler()
                val db: AppDataBase? = AppDataBase.getAppDatabase(BottomProductDetailsFragment.context)

                // The Room query runs on the io scheduler via fromCallable; the list is then
                // handed to a Handler created on the calling (main) thread, so every view change
                // happens on the UI thread even though doOnNext itself runs off it.
                Observable.fromCallable { db?.roomDao()?.products }.doOnNext { db_: List<CartTableEntity?>? ->
                    val runnable = Runnable {
                        arrCartData.clear()
                        // A null result from roomDao or a missing database makes db_ null here;
                        // the resulting exception is thrown inside the posted Runnable, outside
                        // the surrounding try block.
                        if (db_!!.isNotEmpty()) {
                            for (db_wwww in db_) {
                                val cartDataString = CartTableEntity(
                                    db_wwww!!.id,
                                    db_wwww.productID,
                                    db_wwww.productVariation,
                                    db_wwww.productNanme,
                                    db_wwww.productImage,
                                    db_wwww.productPrice,
                                    db_wwww.productSaleprice,
                                    db_wwww.stockQuantity,
                                    db_wwww.productManageStock,
                                    db_wwww.productSoldIndividually,
                                    db_wwww.productStatus,
                                    db_wwww.productOnsale,
                                    db_wwww.productQuantity,
                                    db_wwww.productCategory,
                                    db_wwww.productParent_id,
                                    db_wwww.productRewards,
                                    db_wwww.amsPriceToDisplay,
                                    db_wwww.variationId,
                                    db_wwww.status,
                                    db_wwww.virtual,
                                    db_wwww._productType,
                                    db_wwww._amsDiscountPercentage,
                                    db_wwww.regular_price,
                                    db_wwww._productRating,
                                    db_wwww._productDefault,
                                )
                                db_wwww.productQuantity.toInt()
                                arrCartData.add(cartDataString)
                                Log.e("arraycartdate", arrCartData.size.toString())
                                Log.e("string", arrCartData.toString())
                                // This check runs after an add inside the loop, so the list is
                                // never empty here; with no cart rows the loop never runs and the
                                // badges keep the GONE state set before the query.
                                if (arrCartData.isEmpty()) {
                                    cartMarker!!.visibility = View.GONE
                                    cartMarker1!!.visibility = View.GONE
                                    _relativeCart!!.visibility = View.GONE
                                } else {
                                    cartMarker!!.visibility = View.VISIBLE
                                    cartMarker1!!.visibility = View.VISIBLE
                                    _relativeCart!!.visibility = View.VISIBLE
                                    // The badge shows the number of cart rows, not the summed
                                    // productQuantity; two rows with quantities 3 and 1 show "2".
                                    cartMarker!!.text = arrCartData.size.toString()
                                    cartMarker1!!.text = arrCartData.size.toString()
                                }
                            }
                        }
                    }
                    handler.post(runnable)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

            }catch (e:Exception){
                e.printStackTrace()
                Log.e("isHidden", "crash")
            }
            Log.e("isHidden", "1")
        }else{
            Log.e("isHidden", "2")
        }
    }


    private var _productManageStock: String? = null
    private lateinit var viewModelProductDetails: CustomerProductDetailsViewModel
    private var variationValueArray = ArrayList<String>()
    private var variationHeadingArray = ArrayList<String>()
    private var variationArrayValue = ArrayList<String>()
    private var relateCart: RelativeLayout? = null

    override fun onResume() {
        super.onResume()
        Log.e("state","1")
        try {

            // The variation block runs only once _VariationValue has been set; while it is empty
            // only the cart badge is refreshed.
            if (_VariationValue != "") {
                productResponseModel = Gson().fromJson(
                    NewSharedPreference.getInstance().getString("_productDetailsData"),
                    ProductResonseModel::class.java
                )
                //Variation
                variationValueArray.clear()
                variationHeadingArray.clear()
                variationArrayValue.clear()
                try {
                    // Lists are cleared first so setVariationAdapter starts from empty selections;
                    // for non-variable products they stay empty.
                    if (productResponseModel.type.toString() == "variable") {
                        setVariationAdapter(productResponseModel.attributes, productResponseModel.default_attributes)
                    }
                } catch (e: Exception) {
                }
                Log.e("variationArrayValue", variationArrayValue.toString())
                Log.e("map", _VariationValue)
                val profiles = Gson().fromJson(
                    NewSharedPreference.getInstance().getString("_productAttributeData"),
                    Array<ProductResonseModel>::class.java
                ).toList()
                // Every profile whose attribute option matches _VariationValue exactly
                // (case-sensitive) is displayed in turn, so with several matches the last one
                // wins.
                for (i in profiles.indices) {
                    for (z in 0 until profiles[i].attributes!!.size) {
                        if (profiles[i].attributes!![z].option.equals(_VariationValue, ignoreCase = false)) {
                            _displayProductData(profiles[i])
                        } else {
                            Log.e("Change", "Not Change Anything")
                        }
                    }
                }
            }
            // Reached only if the variation handling above did not throw; any exception there also
            // skips the cart refresh.
            getDataFromCart()
        } catch (e: Exception) {
        }
    }

    private fun observeProductList(_productId:String) {
        viewModelProductDetails._productVariationListDetailsLoadData(_productId)
        viewModelProductDetails.get_attributesResponseViewModel()
            .observe(requireActivity()) { list -> onVariationListLoaded(list) }
        viewModelProductDetails.defaultLoadError.observe(requireActivity()) { b ->
            b?.let {
            }
        }

        viewModelProductDetails.getLoading().observe(requireActivity()) { b ->
            b?.let {
            }
        }
        viewModelProductDetails.get_attributesResponseViewModel()
            .observe(requireActivity()) { list ->
                try {
                    val profiles = Gson().fromJson(
                        NewSharedPreference.getInstance().getString("_productDetailsData"),
                        ProductResonseModel::class.java
                    )
                    productResponseModel = profiles

                    //Default Attribute
                    var defaultAttribute: String? = null
                    // Only the last default attribute survives this loop; with none,
                    // defaultAttribute stays null and the base product is shown.
                    for (i in 0 until productResponseModel.default_attributes!!.size) {
                        // Options are normalised so they compare despite punctuation, e.g.
                        // "Size-(XL).v2" becomes "SIZE XL V2".
                        val oString = "${ productResponseModel.default_attributes!![i].option}"
                            .replace(".", " ")
                            .replace("-", " ")
                            .replace("(", "")
                            .replace(")", "")
                            .uppercase(Locale.ROOT)

                        defaultAttribute = oString
                    }


                    for (i in list.indices) {
                        // A variation without attributes shows the first variation of the list,
                        // not this one.
                        if (list[i]!!.attributes!!.isEmpty()) {
                            _displayProductData(list[0])
                        } else {
                            for (z in 0 until list[i]!!.attributes!!.size) {
                                val oString = "${list[i]!!.attributes!![z]!!.option}"
                                    .replace(".", " ")
                                    .replace("-", " ")
                                    .replace("(", "")
                                    .replace(")", "")
                                    .uppercase(Locale.ROOT)
                                if (oString == defaultAttribute) {
                                    _displayProductData(list[i])
                                }
                                // With no default attribute, the base product is redisplayed once
                                // per attribute of every variation.
                                if (defaultAttribute == null){
                                    _displayProductData(productResponseModel)
                                }

                            }
                        }

                    }
                } catch (e: Exception) {
                    Log.e("Testaw", e.toString())
                }
            }
    }

    override fun selectVariation(value: String, position: Int, variationHeading: String) {
        Log.e("second",value)
        Log.e("second1",position.toString())
        Log.e("second2",variationHeading)
        try {

            variationValueArray.add(value)
            variationHeadingArray.add(variationHeading)
            // Entries are appended on every selection and never replaced, so choosing twice for
            // the same heading keeps both, e.g. "Color: Red" then "Color: Blue".
            variationArrayValue.add( variationHeading + ": "+value.capitalize())
        }catch (e:Exception){
            Log.e("second3","faile")
        }

    }

    //Get Data from DataBase
    private fun getDataFromCart(){
        val handler = Handler()
        val db: AppDataBase? = AppDataBase.getAppDatabase(requireContext())

        Observable.fromCallable { db?.roomDao()?.products }.doOnNext { db_: List<CartTableEntity?>? ->
            val runnable = Runnable {
                arrCartData.clear()
                // The shared list is emptied before refilling so the count shown always equals the
                // rows just read, never an accumulation across resumes.
                if (!db_!!.isEmpty()) {
                    for (db_wwww in db_) {
                        // Each row's update is wrapped alone, so a failing row or a missing view
                        // skips just that row's badge update and the loop continues.
                        try {
                        val cartDataString = CartTableEntity(
                            db_wwww!!.id,
                            db_wwww.productID,
                            db_wwww.productVariation,
                            db_wwww.productNanme,
                            db_wwww.productImage,
                            db_wwww.productPrice,
                            db_wwww.productSaleprice,
                            db_wwww.stockQuantity,
                            db_wwww.productManageStock,
                            db_wwww.productSoldIndividually,
                            db_wwww.productStatus,
                            db_wwww.productOnsale,
                            db_wwww.productQuantity,
                            db_wwww.productCategory,
                            db_wwww.productParent_id,
                            db_wwww.productRewards,
                            db_wwww.amsPriceToDisplay,
                            db_wwww.variationId,
                            db_wwww.status,
                            db_wwww.virtual,
                            db_wwww._productType,
                            db_wwww._amsDiscountPercentage,
                            db_wwww.regular_price.toString(),
                            db_wwww._productRating,
                            db_wwww._productDefault,
                        )
                        arrCartData.add(cartDataString)

                        if (arrCartData.isEmpty()) {
                            requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                View.GONE
                            // relateCart is a separate instance field; if it is null the !! throws
                            // after the three lookups above have already changed visibility.
                            relateCart!!.visibility = View.GONE
                        } else {
                            requireView().findViewById<TextView>(R.id.cartMarker1).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.cartMarker).visibility = View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                View.VISIBLE
                            relateCart!!.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.cartMarker1).text = arrCartData.size.toString()
                            requireView().findViewById<TextView>(R.id.cartMarker).text = arrCartData.size.toString()
                        }

                    }catch (e:Exception){

                    }
                }

                }

            }

            // The Runnable is posted after the view may have been destroyed; requireView then
            // throws, which the per-row catch absorbs.
            handler.post(runnable)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun _addRecentViewProduct(it:ProductResonseModel){
    }

}
