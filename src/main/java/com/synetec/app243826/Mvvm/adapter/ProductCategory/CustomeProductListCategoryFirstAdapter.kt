/*
 * Sets up the category level adapter for the top level of the tree, reading term_id, name and
 * children from the response model.
 */
package com.synetec.app243826.Mvvm.adapter.ProductCategory

import android.content.Context

import com.synetec.app243826.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.synetec.app243826.Mvvm.presenter.CategoryClickMethod

/**
 * A null term_id is sent as 0, and a row with children always reports -1 as its code.
 */
class CustomeProductListCategoryFirstAdapter(listCategory: MutableList<CustomerCategoryResponseModel>, context: Context, categoryClickMethod: CategoryClickMethod) :
    CategoryLevelAdapter<CustomerCategoryResponseModel>(listCategory, context, categoryClickMethod,
        // The top level's screens read 5 (a leaf) and 6 (all products) and open a parent's next level
        // by its id alone, so a parent sends neither code, whatever its row.
        { it.term_id ?: 0 }, { it.name }, { !it.children.isNullOrEmpty() }, { -1 })
