/*
 * Inflates the product category layout and rebuilds the category list from a JSON array cached in
 * shared preferences under productCategoryResponse. It then logs the children of any entry whose
 * term_id equals 18. The list is kept in a lateinit field filled during onCreateView.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListCategoryFirstAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerCategoryViewModel
import com.synetec.app243826.R

class CustomerProductFirstLevelCategoryFragment : Fragment() {
    var mFragment: Fragment? = null
    var customerProductListCategoryFirstAdapter: CustomeProductListCategoryFirstAdapter? = null
    private var viewModel: CustomerCategoryViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_customer_product_category, container, false)

        // If nothing is stored here, Gson returns null below and the non-null array assignment
        // throws.
        val productCategoryResponse : String? = NewSharedPreference.getInstance().getString("productCategoryResponse")

        val gson = Gson()
        val array: Array<CustomerCategoryResponseModel> = gson.fromJson(productCategoryResponse, Array<CustomerCategoryResponseModel>::class.java)
        customerCategoryResponseModel = array.toList()

        for(i in 0..customerCategoryResponseModel.size-1){
            // The !! requires every scanned entry to carry a term_id, whether it matches or not.
            if (customerCategoryResponseModel[i].term_id!!.equals(18)){
                Log.e("childeresn",customerCategoryResponseModel[i].children.toString())
            }
        }
        return view
    }
    /**
     * Reading this before onCreateView runs throws UninitializedPropertyAccessException.
     */
    lateinit var customerCategoryResponseModel : List<CustomerCategoryResponseModel>
    companion object {
        // Takes no arguments; the view gets all its data from shared preferences.
        fun newInstance(): Fragment {
            return CustomerProductFirstLevelCategoryFragment()
        }
    }
}
