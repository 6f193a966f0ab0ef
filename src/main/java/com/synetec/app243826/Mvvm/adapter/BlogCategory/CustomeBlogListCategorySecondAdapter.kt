package com.synetec.app243826.Mvvm.adapter.BlogCategory

import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListSecondFirstAdapter

// The second level (a category's children): the same rows and clicks as the product one.
typealias CustomeBlogListCategorySecondAdapter = CustomeProductListSecondFirstAdapter
