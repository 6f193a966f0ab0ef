/*
 * Sets up the category level adapter for Childrens items. A row has children when its childrens
 * list is non-empty, and such a row reports its own position as its code, while any other row
 * reports 5.
 */
package com.synetec.app243826.Mvvm.adapter.ProductCategory

import android.content.Context

import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod

class CustomeProductListSecondFirstAdapter(listCategory: MutableList<CustomerCategoryResponseModel.Childrens>, context: Context, categoryClickMethod: CategoryClickMethod) :
    CategoryLevelAdapter<CustomerCategoryResponseModel.Childrens>(listCategory, context, categoryClickMethod,
        { it.term_id }, { it.name }, { !it.childrens.isNullOrEmpty() })
