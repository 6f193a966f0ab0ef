package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.synetec.app243826.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.services.ProductListService
import com.synetec.app243826.Mvvm.services.ProducySearchtViewModel
import com.synetec.app243826.Mvvm.services.ProducytViewModel
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.ProductPaggingViewModel
import com.synetec.app243826.Mvvm.viewmodel.SettingViewModel
import com.synetec.app243826.RoomDatabase.CartTableEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), SearchItemClick, RemoveSearchItemClick {

    /*-- Default Declaration Start --*/
    private var settingviewModel : SettingViewModel?=null
    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    lateinit var productSearchViewModel: ProducySearchtViewModel

    /**
     * Same rule as productSearchViewModel: it must be assigned before any read.
     */
    lateinit var productViewModel: ProducytViewModel
    private var viewModel: ProductViewModel?=null
    private var viewModelScroll: ProductViewModel?=null
    var _productProgress: ProgressBar?=null
    var _recyclerProducts : RecyclerView?=null
    var _imageListBy : ImageView? = null
    var _imageGridBy : ImageView? = null
    var _floatingMyApps : FloatingActionButton? = null
    var _relativeNoProductFound: RelativeLayout? = null
    var product_list_screen: RelativeLayout ?= null
    var mprogress: Progress ?=null
    var repoProductList: ProductListService ?= null
    var repoSearchProductList: ProductListService ?= null
    /**
     * Supplied by Hilt, not constructed here, so this fragment does not choose its instance.
     */
    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes; touching it before attach fails.
     */
    private val mainViewModel: ProductPaggingViewModel by viewModels<ProductPaggingViewModel>()

    /*-- Default Declaration Ends --*/


    /*-- Variable Declaration Starts --*/
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    var customerProductListAdapter : CustomerProductListAdapter?=null
    var baseStyle: BaseStyle ?=null

    /**
     * Starts in list layout until changed.
     */
    var patterType:String = "list"
    var first : Int=1
    /**
     * Paging starts at 1, not 0.
     */
    var PAGE: Int = 1
    /**
     * Page size of 100 items per request.
     */
    var PER_PAGE: Int = 100

    var searchItemClick: SearchItemClick? = null
    var removeSearch: RemoveSearchItemClick? = null

    private var sectionName:String = ""
    private var sectionNameLabel:String = ""
    private var title:String = ""
    private var categoryId:String = ""
    internal var filterValue : String? =""
    internal var sortType:String = ""
    var orderBy : String? =""
    var order_ : String? =""
    var stock_status : String? =""
    var searchKeyword:String ?=""

    /**
     * Nullable, so checks must handle null as well as true and false; it starts as true.
     */
    var isLoading : Boolean? = true
    var currentItems : Int? = 0
    var totalItems : Int? = 0
    var scrollOutItems : Int? = 0


    var lan : String?=null
    var valueStat : Boolean = false


    var currencyPostion : String ="left"
    var priceDecimalDigit : String = ""
    var taxDisplayInProductPrice : String = ""
    var productReviewsOnOff : String = ""
    var _wooCommerceNotiFyStockFormat:String =""
    var _wooCommerceStockFormat : String =""
    var _searchKeyWord :String? = ""
    var _outOfStockCondition :String = ""
    var searchList: ArrayList<String>?=null
    var searchSelect: ArrayList<String>?=null

    var b: Bundle? = null
    internal var dashboardBundle: Bundle? = null
    var first_:String? = null
    var second_:String? = null
    var justArrayList: ArrayList<String> ?= null

    /**
     * These fields belong to the class, so every instance of this fragment shares the same context
     * and manager, and they outlive any single instance.
     */
    companion object {
        private var context: Context ?=null
        private var manager: FragmentManager?=null
    }
}
