package com.synetec.app243826.Mvvm.adapter.ProductCategory

import android.content.Context

import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod

class CustomeProductListCategoryFirstAdapter(listCategory: MutableList<CustomerCategoryResponseModel>, context: Context, categoryClickMethod: CategoryClickMethod) :
    CategoryLevelAdapter<CustomerCategoryResponseModel>(listCategory, context, categoryClickMethod,
        { it.term_id ?: 0 }, { it.name }, { !it.children.isNullOrEmpty() })
