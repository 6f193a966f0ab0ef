/*
 * Sets up the category level adapter for Childrensss items. A row has children when its childrens1
 * list is non-empty, and such a row reports its own position as its code, while any other row
 * reports 5.
 */
package com.synetec.app243826.Mvvm.adapter.ProductCategory

import android.content.Context

import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod

class CustomeProductListThirdFirstAdapter(listCategory: MutableList<CustomerCategoryResponseModel.Childrensss>, context: Context, categoryClickMethod: CategoryClickMethod) :
    CategoryLevelAdapter<CustomerCategoryResponseModel.Childrensss>(listCategory, context, categoryClickMethod,
        { it.term_id }, { it.name }, { !it.childrens1.isNullOrEmpty() })
