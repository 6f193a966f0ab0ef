package com.synetec.app243826.Mvvm.views.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.synetec.app243826.Mvvm.adapter.ReviewsProduct.CustomerNewProductDetailsReview
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.viewmodel.CustomerProductDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity
import java.text.NumberFormat

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    lateinit var productResponseModel: ProductResonseModel
    private var viewModelProductDetails: CustomerProductDetailsViewModel? = null
    private var viewModelRelatedProductList: CustomerRelatedProductListViewModel? = null
    internal lateinit var viewProductRow1: View

    var _variationId: String? = null
    var avrgRarting: String? = null
    var _ratingCount = ""
    var _skuCode: String? = null
    var _productParentId: String? = null
    var _productIdForReview: String? = null
    var arrCartData = ArrayList<CartTableEntity>()
    var _productIdForSave: String? = null
    var _productPrice: String? = null
    var _productSaleprice: String? = null
    var _regularPrice = ""
    var _defaultProductId: String? = null
    var _productShortDescription: String? = null
    var _productName: String? = null
    var _mainDescription: String? = null
    var _productType: String? = null
    var _productVariation: String? = null
    var _productStatus: String? = null
    var _productCategory: String? = null
    var _productImage: String? = null
    var _showRelatedProduct: Int? = null
    /**
     * Starts as "1" rather than null, so the reviews setting has a value even before anything
     * assigns it.
     */
    var _productReviewsOnOffApi: String? = "1"
    var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null
    /**
     * Kept as the text "false" rather than a Boolean, so checks against it must compare strings.
     */
    var _productManageStock: String? = "false"
    var _productStockQuantity: Int? = null
    var _productOnsale: String? = null
    var _productSoldIndividualy: String? = null
    var customerNewProductDetailsReview: CustomerNewProductDetailsReview? = null
    var _productCount: String? = null
    var _showAdditionalInfo: Int? = null
    var _pointsAndReward = false
    var _relatedProductId: String? = null
    var _textRelatedProduct: TextView? = null
    var _ratingDisplay: String? = null
    var _productExternalUrl: String? = null
    var _productRewards: String? = null
    var _productSalePricePrivew: String? = null
    var _productPricePrivew: String? = null
    var _productId: String? = null
    var _productDefault: String? = null
    var rewardRatio: String? = null
    var reviewCount: String? = null
    var minPointsDiscount: String? = null
    var maxPointsDiscount: String? = null
    var redeemPointsRedemption: String? = null
    var productReviewsOnOff: String? = null
    private var _productPurchase: String? = null
    /**
     * The currency position starts as "left" when nothing overrides it.
     */
    var currencyPostion: String = "left"
    private var _productRating: String? = null
    private var baseStyle: BaseStyle? = null
    var averageRating: String? = null
    private var _productStock: String? = null
    var first: String? = null
    private var first_: String? = null
    private var second_: String? = null
    var second: String? = null
    private var _virtual: String? = null
    private var _productBackOrder: String? = null
    private var lan: String? = null

    var wcRewardPointRounding: String? = null
    var productMaxDiscount: String? = null
    var _taxStatus: String? = null

    var _productAmsPrice: String? = null
    private var _amsDiscountPercentage: String? = null
    private var _amsPriceDisplay: String? = null
    /**
     * Declared lateinit, so it must be assigned before any code reads the settings, or the read
     * throws.
     */
    lateinit var settingResponse: List<SettingResponse>
    var wcRewardEarnPointMessage: String? = null
    var _productQuantity: String? = null
    /**
     * Starts as false rather than null, and is changed only through the two callbacks below.
     */
    var _moveToDialogOrCart: Boolean? = false
    var _productReviewsOnOff: String? = null


    var _wooCommerceNotiFyStockFormat: String = ""
    var _wooCommerceStockFormat: String = ""
    /**
     * Starts at 0 instead of null, so the out-of-stock condition has a value before it is
     * assigned.
     */
    private var showOutOfStockCOndition: Int? = 0

    var addVariationItem: OpenVariationItem? = null
    var variationCondition: VariationCondition? = null
    /**
     * Starts at 0 instead of null.
     */
    var _productIdForVariation: Int? = 0
    var variationValueArray = ArrayList<String>()
    var variationHeadingArray: ArrayList<String> = java.util.ArrayList<String>()
    var variationArrayValue: ArrayList<String> = java.util.ArrayList<String>()

    /**
     * These collections live in the companion, so every instance of this fragment shares them, and
     * they outlast any single fragment. Entries left from one product stay visible to the next
     * fragment unless they are cleared.
     */
    companion object {
        private var map = HashMap<Int, String>()
        private var mapVariation = HashMap<Int, String>()
        private var defaultArray = ArrayList<String>()
        private var _VariationValue: String = ""
    }

    /**
     * Starts as "0", stored as text rather than a number.
     */
    var priceDecimalDigit:String = "0"
    var cuurencyPostionLeft:String = ""
    var cuurencyPostionRight:String = ""
    var cuurencyPostionLeftWithSpace:String = ""
    var cuurencyPostionRightWithSpace:String = ""

    /**
     * Separators and digit grouping follow the device's default locale at the moment the fragment
     * is created. A later locale change does not update this formatter.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()

    /**
     * Both callbacks write the same flag, so whichever of them fires last decides the value of
     * _moveToDialogOrCart.
     */
    override fun onVariationClick(b: Boolean) {
        _moveToDialogOrCart = b
    }

    override fun variationCondition(b: Boolean) {
        _moveToDialogOrCart = b
    }

}
