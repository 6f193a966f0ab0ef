package com.synetec.app243826.Mvvm.adapter.BlogCategory

import com.synetec.app243826.Mvvm.adapter.ProductCategory.CustomeProductListCategoryFirstAdapter

// The top level of the blog category tree: the same rows and clicks as the product one.
typealias CustomeBlogListCategoryFirstAdapter = CustomeProductListCategoryFirstAdapter
