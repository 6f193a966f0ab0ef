/*
 * Sets up the category level adapter for Childrenes2 items and treats no row as having children.
 * No row shows an arrow, and every tap reports code 5.
 */
package com.synetec.app243826.Mvvm.adapter.ProductCategory

import android.content.Context

import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod

class CustomeProductListSixAdapter(listCategory: MutableList<CustomerCategoryResponseModel.Childrenes2>, context: Context, categoryClickMethod: CategoryClickMethod) :
    CategoryLevelAdapter<CustomerCategoryResponseModel.Childrenes2>(listCategory, context, categoryClickMethod,
        { it.term_id }, { it.name }, { false })
